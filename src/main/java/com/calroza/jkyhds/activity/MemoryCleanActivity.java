/*
 * Shows the device's available memory and, four seconds later, asks the system to kill the
 * background processes of other running apps, then reports the change. onCreate samples available
 * memory into leftMemory and displays it. It also records the running process list and this app's
 * process name. The delayed callback runs killBackgroundApps, which uses all three.
 * killBackgroundApps skips this app's own process, passes every package of the other processes to
 * killBackgroundProcesses, swaps the start layout for the done layout, and compares a second
 * memory sample with the first to choose its message.
 */
package com.calroza.jkyhds.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calroza.jkyhds.LayoutIds;
import com.calroza.jkyhds.ViewIds;
import com.calroza.jkyhds.ad.AdController;

import java.text.DecimalFormat;
import java.util.List;

public class MemoryCleanActivity extends AppCompatActivity {
    private ActivityManager mActivityManager;
    /**
     * The process list captured in onCreate. killBackgroundApps iterates this snapshot, not a
     * fresh query.
     */
    private List<ActivityManager.RunningAppProcessInfo> appProcessInfos= null;
    private String mOwnProcessName = "";

    private RelativeLayout startLayout, doneLayout;
    private LinearLayout backButton;

    private TextView clearFinishText, memorySizeText;
    /**
     * Available bytes at onCreate, the baseline that killBackgroundApps subtracts from the later
     * sample.
     */
    private long leftMemory = 0l;

    private long getAvailMemory(Context context) {// 获取android当前可用内存大小
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // The value is in bytes, as ActivityManager.MemoryInfo reports it.
        return mi.availMem;
    }

    private void killBackgroundApps(){
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfos) {
            String processName = appProcess.processName;
            String[] packageNameList = appProcess.pkgList;
            // 判断不是自己
            if(processName.equals(mOwnProcessName)){
                continue;
            }
            // Every package hosted in the process is passed, because killBackgroundProcesses takes
            // a package name, not a process name.
            for (String packageName : packageNameList) {
                mActivityManager.killBackgroundProcesses(packageName);
            }
        }

        // This runs on the main thread, so the layouts switch only after all the kill calls have
        // returned.
        startLayout.setVisibility(View.GONE);
        doneLayout.setVisibility(View.VISIBLE);
        clearFinishText.setVisibility(View.VISIBLE);
        // The second sample is taken right after the kill calls, with no wait in between.
        long currentMemory = getAvailMemory(this);
        // The amount is shown only when the second sample exceeds the first; for example, 750 MiB
        // then 800 MiB gives "50.00MB". Zero or less shows the other message.
        if((currentMemory - leftMemory) > 0){
            clearFinishText.setText("累计清理"+formatSize(currentMemory - leftMemory)+"的垃圾");
        }else {
            clearFinishText.setText("您的手机已经很干净了哦");
        }
        AdController.getInstance().showResultAd();
    }

    /**
     * Uses the same binary units as ImageClearActivity.formatSize. Here it formats either an
     * available-memory figure or a byte difference; for example, 1073741824 gives 1.00GB. Zero is
     * handled first because #.00 would print it as .00.
     */
    public String formatSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (size == 0) {
            fileSizeString = "0B";
        } else if (size < 1024) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) size / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    protected void applyStatusBarStyle() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.setStatusBarColor(Color.WHITE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_memory_clean);
        applyStatusBarStyle();

        backButton = (LinearLayout)findViewById(ViewIds.memory_tool_bar_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        startLayout = (RelativeLayout)findViewById(ViewIds.memory_clean_start_rl);
        doneLayout = (RelativeLayout)findViewById(ViewIds.memory_clean_done_rl);
        clearFinishText = (TextView)findViewById(ViewIds.clear_finish_text);
        memorySizeText = (TextView)findViewById(ViewIds.memory_size_text);
        startLayout.setVisibility(View.VISIBLE);
        doneLayout.setVisibility(View.GONE);
        clearFinishText.setVisibility(View.GONE);
        // The callback runs four seconds later on the main thread, after onCreate has returned, so
        // mActivityManager, appProcessInfos and mOwnProcessName set below are ready by then.
        Handler handler = new Handler();
        //使用Handler的postDelayed方法，4秒后执行清理
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                killBackgroundApps();
            }
        }, 4000L);
        // Sampled here, in onCreate and therefore before the delayed kill, so it serves as the
        // "before" figure.
        leftMemory = getAvailMemory(this);
        memorySizeText.setText(formatSize(leftMemory));


        //获取当前系统已经启动的所有进程信息
        mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        appProcessInfos = mActivityManager.getRunningAppProcesses();

        // killBackgroundApps compares each process name with this one to leave this app's own
        // process running.
        mOwnProcessName = getApplicationInfo().processName;
    }
}
