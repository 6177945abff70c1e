/*
 * Measures three fixed cache directories under external storage on background threads, shows their
 * sizes and deletes the entries of the categories the user ticks. onCreate binds the views,
 * creates the path lists and starts one scan thread per category; each thread grows that
 * category's byte count and path list and posts codes to updateHandler, which refreshes labels on
 * the main thread. The check boxes set three flags that both updateTotals and clearSelected read.
 * clearSelected deletes from snapshots of the lists, zeroes counts and flags, then starts the
 * scans again.
 */
package com.calroza.jkyhds.activity.wxclear;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calroza.jkyhds.LayoutIds;
import com.calroza.jkyhds.ViewIds;
import com.calroza.jkyhds.util.FileSizeFormatter;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WXClearActivity extends AppCompatActivity {

    private static String[] PERMISSION_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private LinearLayout toolBar;
    private RelativeLayout fileManagerLayout,clearButLayout;
    private TextView rubSizeText,allRubText,otherCacheText,webCacheText,selectAllSizeText,selectAllNameText,clearButText;
    private CheckBox allCheck,rubSizeCheck,otherCacheCheck,webCacheCheck;

    /**
     * Byte counts per category, grown by the scan threads one entry at a time and zeroed by
     * clearSelected before it rescans.
     */
    private long xlogSize = 0;
    private long videoCacheSize = 0;
    private long wxaCacheSize = 0;

    private boolean allChecked;

    /**
     * Select which categories count toward the totals and get deleted; they start true, follow
     * their check boxes and are set false after a clean.
     */
    private boolean clearXlog = true;
    private boolean clearVideoCache = true;
    private boolean clearWxaCache = true;

    /**
     * Paths found by the scans, one list per category; clearSelected deletes the files these name.
     */
    private List<String> xlogFiles;
    private List<String> videoCacheFiles;
    private List<String> wxaCacheFiles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_wxclear);

        applyStatusBarColor();

        toolBar = findViewById(ViewIds.wx_tool_bar_back);
        toolBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        fileManagerLayout = findViewById(ViewIds.wx_file_manager_rl);
        fileManagerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WXClearActivity.this, WXFilesActivity.class);
                startActivity(intent);
            }
        });

        rubSizeText = findViewById(ViewIds.rub_size_text);
        allRubText = findViewById(ViewIds.all_rub_text);
        otherCacheText = findViewById(ViewIds.other_cache_text);
        webCacheText = findViewById(ViewIds.web_cache_text);
        selectAllSizeText = findViewById(ViewIds.select_all_size_text);
        selectAllNameText = findViewById(ViewIds.select_all_name_text);
        clearButText = findViewById(ViewIds.clear_but_text);


        allCheck = findViewById(ViewIds.all_rub_check);
        rubSizeCheck = findViewById(ViewIds.rub_size_check);
        otherCacheCheck = findViewById(ViewIds.other_cache_check);
        webCacheCheck = findViewById(ViewIds.web_cache_check);

        clearButLayout = findViewById(ViewIds.clear_but_rl);
        // Deletes whatever the flags currently select, without a confirmation step.
        clearButLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelected();
            }
        });

        // Overwrites all three flags; syncCheckBoxes then calls setChecked on each category box,
        // and every box whose state changes fires its own listener, so one tap can run
        // updateTotals up to four times.
        allCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                allChecked = isChecked;
                clearXlog = isChecked;
                clearVideoCache = isChecked;
                clearWxaCache = isChecked;
                syncCheckBoxes();
                updateTotals();
            }
        });

        // Changes only its own flag and leaves the select-all box as it is, so unticking one
        // category does not untick select-all.
        rubSizeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                clearXlog = isChecked;
                updateTotals();
            }
        });

        otherCacheCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                clearVideoCache = isChecked;
                updateTotals();
            }
        });

        webCacheCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                clearWxaCache = isChecked;
                updateTotals();
            }
        });

        // The lists must exist before the scans start, because the scan threads append to them.
        // The scan threads add paths while a clean may walk them.
        xlogFiles = Collections.synchronizedList(new ArrayList<String>());
        videoCacheFiles = Collections.synchronizedList(new ArrayList<String>());
        wxaCacheFiles = Collections.synchronizedList(new ArrayList<String>());

        // Each scan returns at once, so onCreate finishes before any size is known; labels fill in
        // as updateHandler receives messages.
        scanWxaCache();
        scanVideoCache();
        scanXlogCache();
    }

    /**
     * A box whose state changes fires its listener, which writes the same flag back and recomputes
     * the totals.
     */
    public void syncCheckBoxes() {
        rubSizeCheck.setChecked(clearXlog);
        otherCacheCheck.setChecked(clearVideoCache);
        webCacheCheck.setChecked(clearWxaCache);
    }

    /**
     * Sums only the ticked categories. For example, 2,048 xlog bytes and 1,048,576 video bytes
     * ticked with wxa unticked give 1,050,624, which formatSize shows as "1.00" and sizeUnit as
     * "MB".
     */
    public void updateTotals() {
        long total = 0;
        if (clearXlog) {
            total += xlogSize;
        }
        if (clearVideoCache) {
            total += videoCacheSize;
        }
        if (clearWxaCache) {
            total += wxaCacheSize;
        }
        selectAllSizeText.setText(formatSize(total));
        selectAllNameText.setText(sizeUnit(total));
        // Both labels show a fixed prefix followed by FileSizeFormatter's text for the same total.
        allRubText.setText("\u5df2\u9009" + FileSizeFormatter.format(total));
        clearButText.setText("\u6e05\u7406" + FileSizeFormatter.format(total));
    }

    /**
     * Deletes the listed paths of each ticked category and sets that category's label to a fixed
     * text, then zeroes counts, clears flags and starts the three scans again.
     */
    public void clearSelected() {
        if (clearXlog) {
            // Iterates a copy: the ArrayList constructor reads the synchronized list in one locked
            // toArray call, so a scan thread adding paths meanwhile cannot make this loop throw
            // ConcurrentModificationException.
            for (String path : new ArrayList<>(xlogFiles)) {
                // The try sits inside the loop, so an exception on one path is printed and the
                // loop continues with the next.
                try {
                    File file = new File(path);
                    // Paths already gone are skipped; delete signals failure by returning false
                    // rather than throwing, and that result is only logged.
                    if (file.exists()) {
                        boolean result = file.delete();
                        Log.e("\u5fae\u4fe1\u4e13\u6e05", "clearData() returned: " + result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            rubSizeText.setText("\u6e05\u7406\u5b8c\u6bd5");
        }
        if (clearVideoCache) {
            for (String path : new ArrayList<>(videoCacheFiles)) {
                try {
                    File file = new File(path);
                    if (file.exists()) {
                        boolean result = file.delete();
                        Log.e("\u5fae\u4fe1\u4e13\u6e05", "clearData() returned: " + result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            otherCacheText.setText("\u6e05\u7406\u5b8c\u6bd5");
        }
        if (clearWxaCache) {
            for (String path : new ArrayList<>(wxaCacheFiles)) {
                try {
                    File file = new File(path);
                    if (file.exists()) {
                        boolean result = file.delete();
                        Log.e("\u5fae\u4fe1\u4e13\u6e05", "clearData() returned: " + result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            webCacheText.setText("\u6e05\u7406\u5b8c\u6bd5");
        }

        // The scan threads only add to these counts, so they must be zero before the rescan.
        xlogSize = 0;
        videoCacheSize = 0;
        wxaCacheSize = 0;
        // With every flag false the totals read 0 afterwards, since formatSize(0) returns "0" and
        // sizeUnit(0) returns "B"; later scan messages still update each category's own label.
        clearXlog = false;
        clearVideoCache = false;
        clearWxaCache = false;
        syncCheckBoxes();
        updateTotals();
        scanWxaCache();
        scanVideoCache();
        scanXlogCache();
        // Shown as soon as the new scans have been started, before any of them reports back.
        Toast.makeText(WXClearActivity.this,"\u6e05\u7406\u5b8c\u6bd5", Toast.LENGTH_SHORT).show();
    }

    /**
     * Divides by the largest power of 1,024 the count reaches and prints two decimals; sizeUnit
     * uses the same thresholds. For example, 1,536 is below 1,048,576, so 1536 / 1024 = 1.5 is
     * printed as "1.50".
     */
    public static String formatSize(long size) {
        // "#.00" prints no digit before the point for values under 1, but each branch divides only
        // by a unit the count has reached, so every quotient is at least 1; 500 prints as
        // "500.00".
        DecimalFormat decimalFormat=new DecimalFormat("#.00");
        String fileSizeString = "";
        String wrongSize="0";
        // Without this, zero would be printed by the pattern as ".00".
        if(size==0){
            return wrongSize;
        }
        if (size < 1024) {
            fileSizeString = decimalFormat.format(size) + "";
        } else if (size < 1048576) {
            fileSizeString = decimalFormat.format((double) size / 1024) + "";
        } else if (size < 1073741824) {
            fileSizeString = decimalFormat.format((double) size / 1048576) + "";
        } else {
            fileSizeString = decimalFormat.format((double) size / 1073741824) + "";
        }
        return fileSizeString;
    }

    /**
     * Matches formatSize's branch for the same count: 1,536 gives "KB", 500 gives "B", and 0 gives
     * "B" through the early return.
     */
    public static String sizeUnit(long size){
        String fileSizeString = "B";
        String wrongSize="B";
        if(size==0){
            return wrongSize;
        }
        if (size < 1024) {
            fileSizeString = "B";
        } else if (size < 1048576) {
            fileSizeString = "KB";
        } else if (size < 1073741824) {
            fileSizeString = "MB";
        } else {
            fileSizeString = "GB";
        }
        return fileSizeString;
    }

    /**
     * Adds the length of each direct entry of one directory to wxaCacheSize and records its path;
     * entries are not walked into.
     */
    public void scanWxaCache(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/tencent/MicroMsg/wxacache");
                // If the directory is missing, no message is sent, so the labels keep what they
                // showed before.
                if (file.exists() && file.isDirectory()) {
                    File[] items = file.listFiles();
                    // listFiles returns null when the directory cannot be read; the loop is
                    // skipped but the completion message is still sent.
                    if (items != null) {
                        for (File item : items) {
                            wxaCacheSize += item.length();
                            wxaCacheFiles.add(item.getPath());
                            // One message per entry lets the label grow while scanning; views are
                            // touched only inside updateHandler, never on this thread.
                            updateHandler.sendEmptyMessage(1001);
                        }
                    }
                    updateHandler.sendEmptyMessage(1002);
                }
            }
        }).start();
    }

    /**
     * Goes exactly one level down: only entries inside each subdirectory are counted and top-level
     * files are ignored.
     */
    public void scanVideoCache(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/tencent/MicroMsg/videocache");
                if (file.exists() && file.isDirectory()) {
                    File[] items = file.listFiles();
                    if (items != null) {
                        for (File item : items) {
                            if (item.isDirectory()) {
                                File[] subs = item.listFiles();
                                // An unreadable subdirectory is skipped without ending the scan.
                                if (subs == null) {
                                    continue;
                                }
                                for (File sub : subs) {
                                    videoCacheSize += sub.length();
                                    videoCacheFiles.add(sub.getPath());
                                    updateHandler.sendEmptyMessage(1003);
                                }
                            }
                        }
                    }
                    updateHandler.sendEmptyMessage(1004);
                }
            }
        }).start();
    }

    /**
     * Measures the third directory the same flat way as scanWxaCache, posting 1005 per entry and
     * 1006 when done.
     */
    public void scanXlogCache(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/tencent/MicroMsg/xlog");
                if (file.exists() && file.isDirectory()) {
                    File[] items = file.listFiles();
                    if (items != null) {
                        for (File item : items) {
                            xlogSize += item.length();
                            xlogFiles.add(item.getPath());
                            updateHandler.sendEmptyMessage(1005);
                        }
                    }
                    updateHandler.sendEmptyMessage(1006);
                }
            }
        }).start();
    }

    // Refreshes the size labels while the cache directories are being scanned
    @SuppressLint("HandlerLeak")
    private Handler updateHandler = new Handler() {
        // The handler is created with the no-argument constructor while the activity is
        // constructed on the main thread, so this runs there and may update views.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Odd codes arrive per entry and also refresh that category's label (1001 wxa, 1003
            // video, 1005 xlog). Even codes mark a finished scan and refresh only the totals, which
            // count the ticked categories alone.
            switch (msg.what) {
                case 1001:
                    updateTotals();
                    webCacheText.setText("\u5df2\u9009"+FileSizeFormatter.format(wxaCacheSize));
                    break;
                case 1002:
                    updateTotals();
                    break;
                case 1003:
                    updateTotals();
                    otherCacheText.setText("\u5df2\u9009" + FileSizeFormatter.format(videoCacheSize));
                    break;
                case 1004:
                    updateTotals();
                    break;
                case 1005:
                    updateTotals();
                    rubSizeText.setText("\u5df2\u9009"+FileSizeFormatter.format(xlogSize));
                    break;
                case 1006:
                    updateTotals();
                    break;
            }
        }
    };

    /**
     * setStatusBarColor is called only on API level 23 and above; older devices keep the theme's
     * status bar color.
     */
    protected void applyStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(Color.parseColor("#FFB437"));
        }
    }

}
