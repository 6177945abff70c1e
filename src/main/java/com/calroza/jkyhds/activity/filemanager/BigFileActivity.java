/*
 * Scans external storage for files over 10 MB and lists them with tick boxes. onCreate sets the
 * status bar and title, builds an extension-free filter, sets up the list, then calls scanBigFiles
 * to create the searcher and attach its listener before starting it. The listener keeps only
 * non-directories above the size limit, wraps them in the bean FileItem, appends them to fileItems
 * and posts message 1001 so the handler refreshes the adapter. onDestroy asks the searcher to
 * stop.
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calroza.jkyhds.LayoutIds;
import com.calroza.jkyhds.ViewIds;
import com.calroza.jkyhds.activity.filemanager.adapter.FileAdapter;
import com.calroza.jkyhds.search.filter.FileFilter;
import com.calroza.jkyhds.search.scan.FileItem;
import com.calroza.jkyhds.search.scan.FileSearcher;
import com.calroza.jkyhds.widget.ThinDividerDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

//大文件扫描界面
public class BigFileActivity extends AppCompatActivity {

    private Context context;
    private LinearLayout backButton; //返回键
    private TextView titleText;  // 页面标题
    private RelativeLayout loadingLayout; //扫描进度视图


    private ArrayList<Object> fileItems;
    private RecyclerView recyclerView; //大文件列表
    private LinearLayoutManager layoutManager;//recycleview使用布局
    private FileAdapter adapter; //大文件列表适配器
    private FileSearcher scanner; //文件扫描工具
    private File rootDir; //扫描的目录
    private FileFilter filter; //扫描大文件过滤规则

    /**
     * Message 1001 triggers a full adapter refresh; any other code is ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {//更新ui线程，更新文件列表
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
     * Builds the searcher and its listener but does not start it; both filter and rootDir must be
     * set first or a NullPointerException is thrown.
     */
    private void scanBigFiles(){//大文件扫描方法
        if(filter == null || rootDir == null){
            throw new NullPointerException("the filter and path cannot be null!");
        }
        scanner = new FileSearcher(rootDir, filter);
        scanner.setListener(new FileSearcher.SearchListener() {
            @Override
            public void onResultsAdded(List<FileItem> files) {
                if(files.size() > 0){
                    for(FileItem item:files){
                        // The limit is 10*1024*1024 = 10,485,760 bytes and the test is strict, so
                        // a file of exactly that size is left out and one of 10,485,761 bytes is
                        // listed.
                        if(!item.getFile().isDirectory() && item.getFile().length()>10*1024*1024){//只保留大于10MB的文件
                            // The full name separates the list's bean FileItem from the imported
                            // search result FileItem.
                            com.calroza.jkyhds.activity.filemanager.bean.FileItem fileItem = new com.calroza.jkyhds.activity.filemanager.bean.FileItem();
                            fileItem.setFile(item.getFile());
                            fileItems.add(fileItem);
                            handler.sendEmptyMessage(1001);
                        }
                    }
                }
            }
            @Override
            public void onDirectoryChanged(File file) {

            }
            @Override
            public void onFinished() {
                // The loading view, shown at the end of onCreate, is hidden here when the search
                // finishes.
                loadingLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Applies only on API 23 (M) and later; older versions keep the default status bar.
     */
    protected void setLightStatusBar(){//设置沉浸状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(Color.WHITE);//设置状态栏为白色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏字体为黑色
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_big_file);
        setLightStatusBar();
        context = BigFileActivity.this;

        //标题控件
        backButton = findViewById(ViewIds.tool_bar_back);
        titleText = findViewById(ViewIds.tool_bar_title);
        titleText.setText("大文件管理");

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loadingLayout = findViewById(ViewIds.big_file_load_bg);

        // The filter sets no extension; the size cut is made in the listener rather than by the
        // filter.
        filter = new FileFilter();
        filter.setKeyword("");//检索关键词
        filter.setExtension("");
        filter.setSizeRange(0L, -1L);//文件大小范围
        filter.setShowHidden(false);//是否显示隐藏文件
        //扫描的目录
        if(rootDir == null){
            rootDir = Environment.getExternalStorageDirectory();
        }
        else if(!rootDir.isDirectory()){
            throw new IllegalArgumentException("the path must be a directory");
        }


       recyclerView = (RecyclerView) findViewById(ViewIds.big_file_recycleview);
       fileItems = new ArrayList<Object>();
       adapter = new FileAdapter(fileItems, context);
       // Tick changes are written to the bean FileItem at that position, so the list may hold only
       // that type.
       adapter.setListener(new FileAdapter.OnCheckListener() {
           @Override
           public void onCheckChanged(int position, boolean isCheck) {
               ((com.calroza.jkyhds.activity.filemanager.bean.FileItem) fileItems.get(position)).setChecked(isCheck);
           }
       });
       layoutManager = new LinearLayoutManager(context);
       layoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置成线性列表显示
       layoutManager.setReverseLayout(false);
       ThinDividerDecoration divider = new ThinDividerDecoration(context, LinearLayoutManager.VERTICAL);
       //设置recyclerView
       recyclerView.setLayoutManager(layoutManager);
       recyclerView.addItemDecoration(divider);//分列
       recyclerView.setAdapter(adapter);

        filter.setKeyword("");
        scanBigFiles(); //大文件扫描
        // Must follow scanBigFiles, which is where scanner is assigned.
        scanner.start();

        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The scan is stopped so it does not keep running after the screen closes.
        scanner.requestStop();
    }

}
