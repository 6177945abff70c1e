/*
 * Browses external storage one directory level at a time. pathStack holds the directories opened
 * so far, with the storage root at index 0. Tapping a directory pushes its path and the back key
 * pops one, and each time listDirectory reads the directory on top. listDirectory puts directories
 * ahead of plain files, gives each entry a kind label, and posts the joined list to the handler,
 * which replaces fileList and refreshes the adapter. HeaderDecoration reads those same labels
 * through getHeaderText.
 */
package com.calroza.jkyhds.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calroza.jkyhds.LayoutIds;
import com.calroza.jkyhds.ViewIds;
import com.calroza.jkyhds.adapter.FileListAdapter;
import com.calroza.jkyhds.decoration.HeaderClickListener;
import com.calroza.jkyhds.decoration.HeaderDecoration;
import com.calroza.jkyhds.decoration.HeaderTextProvider;
import com.calroza.jkyhds.model.FolderInfo;
import com.calroza.jkyhds.util.FileSizeFormatter;

import java.io.File;
import java.util.ArrayList;

public class FileManagerActivity extends AppCompatActivity {
    private Context context;
    private RecyclerView recyclerView;
    /**
     * The one list the adapter was built with. It is changed in place and never reassigned, so the
     * adapter keeps drawing it. Every item is a FolderInfo, which getHeaderText casts to.
     */
    private ArrayList<Object> fileList;
    private FileListAdapter adapter;
    private LinearLayout backButton;
    private TextView titleView;
    /**
     * Paths of the opened directories, root first; the last entry is the directory on screen. It
     * is assigned near the end of onCreate, before the first listing starts.
     */
    private ArrayList<String> pathStack;

    /**
     * Built with no Looper argument during activity construction on the main thread, so
     * handleMessage runs there. listDirectory posts 1001 with its listing from worker threads, so
     * that the list the adapter draws changes only here, whole.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1001){
                fileList.clear();
                fileList.addAll((ArrayList<Object>) msg.obj);
                adapter.notifyDataSetChanged();
            }
        }
    };


    /**遍历文件夹
     * @param path
     */
    public void listDirectory(String path) {
        File root = new File(path);
        File[] files = root.listFiles(); // 当前文件系统下的所有文件夹和文件
        if (files == null) {
            // 无法读取时按空文件夹处理
            files = new File[0];
        }
        // Directories and files are gathered separately so that every directory comes before every
        // file. Within each group the order is the order listFiles returned.
        ArrayList<Object> folderInfos = new ArrayList<>();
        ArrayList<Object> fileInfos = new ArrayList<>();
        for (File file : files) {
            // The name is set to a kind label, not to the file's own name. getHeaderText returns
            // that label for the header.
            FolderInfo folderInfo = new FolderInfo();
            if (file.isDirectory()) {
                folderInfo.setName("文件夹");
                folderInfo.setFile(file);
                folderInfos.add(folderInfo);
            } else {
                folderInfo.setName("文件");
                folderInfo.setFile(file);
                fileInfos.add(folderInfo);
            }
        }
        // Files are appended after directories, so [dir A, file b, dir C] becomes [dir A, dir C,
        // file b].
        folderInfos.addAll(fileInfos);
        // Sent only after both buckets are joined, so the message always carries a complete list.
        handler.obtainMessage(1001, folderInfos).sendToTarget();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_file_manager);
        context = this;
        backButton = (LinearLayout)findViewById(ViewIds.tool_bar_back);
        titleView = (TextView)findViewById(ViewIds.tool_bar_title);
        titleView.setText("所有文件");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = (RecyclerView)findViewById(ViewIds.file_recycleview);
        fileList = new ArrayList<>();
        adapter = new FileListAdapter(fileList,context);
        adapter.setListener(new FileListAdapter.ClickListener() {
            @Override
            public void onItemClick(int position, FolderInfo data) {
                // 打开文件夹并遍历
                if(data.getFile().isDirectory()){
                    // The path is pushed before the worker starts, and the worker reads the top of
                    // pathStack rather than keeping this path itself.
                    pathStack.add(data.getFile().getPath());
                    // listDirectory reads the disk, so here it runs off the main thread, and its
                    // result comes back through the handler.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            int index = pathStack.size()-1;
                            listDirectory(pathStack.get(index));
                        }
                    }).start();
                }
            }
        });

        HeaderDecoration.HeaderDecorationBuilder builder = HeaderDecoration.HeaderDecorationBuilder.create(new HeaderTextProvider() {
            @Override
            public String getHeaderText(int position) {
                // The decoration may ask for any position. An index of -1, or one at or past
                // fileList.size(), gets null instead of an exception.
                if(fileList.size()>position && position > -1){
                    FolderInfo folderInfo = (FolderInfo)fileList.get(position);
                    return folderInfo.getName();
                }
                return null;
            }
        });
        builder.setBackgroundColor(Color.parseColor("#fff0f0f0"));
        // Header height, divider height, text size and padding are given in dp and passed on as
        // pixels through FileSizeFormatter.dpToPx.
        builder.setHeaderHeight(FileSizeFormatter.dpToPx(context, 35));
        builder.setDividerColor(Color.parseColor("#ffeeeeee"));
        builder.setDividerHeight(FileSizeFormatter.dpToPx(context, 1));
        builder.setTextColor(Color.BLACK);
        builder.setTextSize(FileSizeFormatter.dpToPx(context, 15));
        builder.setTextPadding(FileSizeFormatter.dpToPx(context, 10));
        // Header taps have no effect.
        builder.setClickListener(new HeaderClickListener() {
            @Override
            public void onHeaderClick(int headerId, int position) {

            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
        HeaderDecoration headerDecoration = builder.build();

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(headerDecoration);
        recyclerView.setAdapter(adapter);
        // The storage root sits at the bottom of the stack. onKeyDown never pops below it, so
        // index 0 stays valid for the first listing.
        pathStack = new ArrayList<>();
        pathStack.add(Environment.getExternalStorageDirectory().getPath());
        new Thread(new Runnable() {
            @Override
            public void run() {
                listDirectory(pathStack.get(0));
            }
        }).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back pops one level when deeper than the root and lists the new top: [root, root/DCIM]
        // becomes [root], and root is listed again. At the root it closes the activity, and the
        // key is consumed either way. Here listDirectory runs on the thread that delivers the key
        // event, and its result still arrives through the handler.
        if(keyCode == KeyEvent.KEYCODE_BACK ){
            if(pathStack.size() > 1){
                int index = pathStack.size()-1;
                pathStack.remove(index);
                int index1 = pathStack.size()-1;
                listDirectory(pathStack.get(index1));
            }else {
                finish();
            }
            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
