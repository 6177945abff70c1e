/*
 * Lists files whose last-modified date falls within the 15 calendar days ending today, found by
 * scanning external storage. onCreate builds dateList with initDateList, sets up the list and a
 * filter, then scanLatelyFiles creates the searcher and its listener before it is started. For
 * each non-directory result the listener formats the modification time as "yyyy-MM-dd" and
 * compares it with each entry of dateList; a match is wrapped in a DirItem, appended to fileItems,
 * and message 1001 makes the handler refresh the adapter. dateList must be built before the scan
 * starts because the listener reads it, and onDestroy asks the searcher to stop if one was
 * created.
 */
package com.calroza.jkyhds.activity.filemanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calroza.jkyhds.LayoutIds;
import com.calroza.jkyhds.ViewIds;
import com.calroza.jkyhds.activity.filemanager.adapter.FileAdapter;
import com.calroza.jkyhds.activity.filemanager.bean.DirItem;
import com.calroza.jkyhds.search.filter.FileFilter;
import com.calroza.jkyhds.search.scan.FileItem;
import com.calroza.jkyhds.search.scan.FileSearcher;
import com.calroza.jkyhds.widget.ThinDividerDecoration;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

//最近15天内容扫描
public class LatelyFileActivity extends AppCompatActivity {


    private Context context;
    private LinearLayout backLayout;
    private ArrayList<Object> fileItems;
    private RecyclerView recyclerView; //实体文件列表
    private FileAdapter adapter; //文件列表适配器
    private LinearLayoutManager layoutManager; //recycleview使用布局
    private RelativeLayout loadingLayout; //扫描进度视图
    private FileSearcher scanner; //文件扫描
    private File rootDir; //扫描的目录
    private FileFilter filter; //扫描过滤规则
    /**
     * Holds 15 "yyyy-MM-dd" strings, today first, each a day earlier than the one before.
     */
    private ArrayList<String> dateList; //最近日期时间列表


    /**
     * Message 1001 triggers a full adapter refresh; any other code is ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Builds the searcher and listener without starting it; filter and rootDir must be set first
     * or a NullPointerException is thrown.
     */
    private void scanLatelyFiles() {
        if (filter == null || rootDir == null) {
            throw new NullPointerException("the filter and path cannot be null!");
        }
        scanner = new FileSearcher(rootDir, filter);
        scanner.setListener(new FileSearcher.SearchListener() {
            @Override
            public void onResultsAdded(List<FileItem> files) {
                if (files.size() > 0) {
                    for(FileItem item:files){
                        if(!item.getFile().isDirectory()) {
                            // The dates in the list are distinct, so a file matches at most one
                            // entry and is added at most once; formatDate is called again for each
                            // entry.
                            for(String date :dateList){
                                if(date.equals(formatDate(item.getFile().lastModified()))){
                                    DirItem dirItem = new DirItem();
                                    dirItem.setFile(item.getFile());
                                    fileItems.add(dirItem);
                                    handler.sendEmptyMessage(1001);
                                }
                            }


                        }
                    }
                }
            }

            @Override
            public void onDirectoryChanged(File file) {

            }

            @Override
            public void onFinished() {
                // The loading view shown at the end of onCreate is hidden when the search
                // finishes.
                loadingLayout.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Compares calendar days in the default time zone rather than elapsed hours, so a file
     * modified late yesterday counts as yesterday even if less than a day has passed.
     */
    public  String formatDate(long timeMillis){
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date(timeMillis));
    }

    /**
     * Entry 0 is today and entry 14 is fourteen days back, so a file modified fourteen days ago
     * matches and one from fifteen days ago does not; Calendar.add carries across month and year
     * boundaries.
     */
    public void initDateList(){//最近日期时间插入列表
        dateList = new ArrayList<>();
        //获取本地日期
        Calendar c = Calendar.getInstance();
        for (int i = 0; i < 15; i++) {
            String nextDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(c.getTimeInMillis()));
            dateList.add(nextDate);
            c.add(Calendar.DATE, -1);
        }
    }

    /**
     * Applies only on API 23 (M) and later; older versions keep the default status bar.
     */
    protected void setLightStatusBar(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(Color.WHITE);//设置状态栏为白色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏字体为黑色
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_date_file);
        setLightStatusBar();
        context = LatelyFileActivity.this;
        backLayout = findViewById(ViewIds.lately_tool_bar_back);
        recyclerView = findViewById(ViewIds.lately_file_recycleview);
        loadingLayout = findViewById(ViewIds.lately_file_load_bg);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Built before the scan starts, since the listener reads dateList for every result.
        initDateList();


        fileItems = new ArrayList<>();
        adapter = new FileAdapter(fileItems, context);
        // Tick changes are written to the DirItem at that position, so the list may hold only
        // DirItem entries.
        adapter.setListener(new FileAdapter.OnCheckListener() {
            @Override
            public void onCheckChanged(int position, boolean isCheck) {
                ((DirItem) fileItems.get(position)).setChecked(isCheck);
            }
        });
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setReverseLayout(false);
        ThinDividerDecoration divider = new ThinDividerDecoration(context, LinearLayoutManager.VERTICAL);

        //设置recyclerView
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(divider);
        recyclerView.setAdapter(adapter);

        //扫描条件设置
        filter = new FileFilter();
        filter.setKeyword("");//检索关键词
        // The filter sets no extension; the date test is made in the listener.
        filter.setExtension("");
        filter.setSizeRange(0L, -1L);//文件大小范围
        filter.setShowHidden(false);//是否显示隐藏文件
        //扫描的目录
        if (rootDir == null) {
            rootDir = Environment.getExternalStorageDirectory();
        } else if (!rootDir.isDirectory()) {
            throw new IllegalArgumentException("the path must be a directory");
        }

        scanLatelyFiles();
        // Must follow scanLatelyFiles, which is where scanner is assigned.
        scanner.start();


        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // scanner stays null if onCreate ended before scanLatelyFiles ran, so it is checked before
        // stopping.
        if (scanner != null) {
            scanner.requestStop();
        }
    }



}
