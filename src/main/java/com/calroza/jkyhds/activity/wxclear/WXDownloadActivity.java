/*
 * Lists the plain files sitting directly in a fixed Download folder under external storage,
 * grouped by the local day each was last modified. The user can tick whole days, single files or
 * everything, then delete the ticked files. onCreate wires the views and the adapter's check
 * callbacks, then loadFiles scans the folder on a worker thread and posts the finished groups to
 * the handler. The handler appends them to groups on the main thread and refreshes the list. Every
 * check action recounts selectedSize over all groups, then shows the delete bar with the formatted
 * total or hides it at zero; deleteSelected removes ticked files from disk and model.
 */
package com.calroza.jkyhds.activity.wxclear;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calroza.jkyhds.DrawableIds;
import com.calroza.jkyhds.LayoutIds;
import com.calroza.jkyhds.ViewIds;
import com.calroza.jkyhds.activity.wxclear.adapter.ChatGroupAdapter;
import com.calroza.jkyhds.model.PhotoFile;
import com.calroza.jkyhds.model.PhotoFolder;
import com.calroza.jkyhds.util.FileSizeFormatter;
import com.calroza.jkyhds.widget.ThickDividerDecoration;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

// 微信下载文件
public class WXDownloadActivity extends AppCompatActivity {

    private LinearLayout toolBarBack;
    private RecyclerView recyclerView;

    private Context context;
    private ChatGroupAdapter adapter;

    private ImageView checkAll;
    /**
     * Sets the direction of the next tap on checkAll: false means that tap selects everything,
     * true means it clears everything.
     */
    private boolean allChecked = false;

    /**
     * Byte total of every selected file, rebuilt from scratch after each check change so it always
     * matches the selection flags.
     */
    private long selectedSize = 0;
    /**
     * Day keys that already have a group from the scan; containsDate reads it so each day is
     * created once.
     */
    public List<String> dates;
    /**
     * Backing list shared with the adapter; every element is cast to PhotoFolder, so only
     * PhotoFolder objects may go in. It stays empty until the scan result arrives.
     */
    private ArrayList<Object> groups;

    private RelativeLayout deleteLayout;
    private TextView deleteText;

    private LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_wx_download);
        context = WXDownloadActivity.this;

        toolBarBack = (LinearLayout)findViewById(ViewIds.wx_download_tool_bar_back);
        toolBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WXDownloadActivity.this.finish();
            }
        });

        deleteLayout = (RelativeLayout) findViewById(ViewIds.wx_download_file_delete_rl);
        deleteText = (TextView) findViewById(ViewIds.wx_download_file_delete_text);

        recyclerView = (RecyclerView)findViewById(ViewIds.wx_download_recycleview);
        checkAll = (ImageView) findViewById(ViewIds.all_download_file_check);

        dates = new ArrayList<>();
        groups = new ArrayList<>();

        // Hidden until the selection has a non-zero size; the check callbacks below decide its
        // visibility.
        deleteLayout.setVisibility(View.GONE);
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelected();
            }
        });

        // The adapter receives this same groups object, so the handler's addAll followed by a
        // notify is what makes scanned groups appear.
        adapter = new ChatGroupAdapter(groups, context);

        recyclerView.setAdapter(adapter);

        checkAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (allChecked) { //全不选
                    allChecked = false;
                    checkAll.setBackgroundResource(DrawableIds.sel_nor);
                    // Clearing also collapses every group, while selecting below expands each
                    // group so the ticked files are shown.
                    for (int i = 0; i < groups.size(); i ++) {
                        ((PhotoFolder)groups.get(i)).setExpanded(false);
                        for (int j = 0; j < ((PhotoFolder)groups.get(i)).getFiles().size(); j ++) {
                            ((PhotoFolder)groups.get(i)).getFiles().get(j).setSelected(false);
                        }
                    }
                }
                else { //设置全选
                    allChecked = true;
                    checkAll.setBackgroundResource(DrawableIds.sel_check);
                    for (int i = 0; i < groups.size(); i ++) {
                        ((PhotoFolder)groups.get(i)).setExpanded(true);
                        for (int j = 0; j < ((PhotoFolder)groups.get(i)).getFiles().size(); j ++) {
                            ((PhotoFolder)groups.get(i)).getFiles().get(j).setSelected(true);
                        }
                    }
                }
                // One full redraw covers every group and file flag changed above.
                adapter.notifyDataSetChanged();

                {   //刷新选中下载文件大小
                    // Sums File.length() of every selected file in every group; for example,
                    // selected files of 1024 and 2048 bytes give 3072, which FileSizeFormatter
                    // turns into the label. A total of 0, including a selection made only of empty
                    // files, hides the bar.
                    selectedSize = 0;
                    for (int i = 0; i < groups.size(); i ++) {
                        for (int j = 0; j < ((PhotoFolder)groups.get(i)).getFiles().size(); j ++) {
                            {
                                if (((PhotoFolder)groups.get(i)).getFiles().get(j).isSelected()) {
                                    selectedSize = selectedSize + ((PhotoFolder)groups.get(i)).getFiles().get(j).getFile().length();
                                }
                            }
                        }
                    }
                    if (selectedSize == 0) {
                        deleteLayout.setVisibility(View.GONE);
                    } else {
                        deleteLayout.setVisibility(View.VISIBLE);
                        deleteText.setText("清理" + FileSizeFormatter.format(selectedSize));
                    }
                }
            }
        });
        // The adapter reports taps by position: groupPosition indexes groups directly and
        // childPosition indexes that group's file list.
        adapter.setListener(new ChatGroupAdapter.GroupCheckListener() {
            @Override
            public void onGroupChecked(int groupPosition, boolean isChecked) {
                ((PhotoFolder)groups.get(groupPosition)).setExpanded(isChecked);
                // Ticking a day expands it and selects all its files; unticking collapses it and
                // clears them.
                for (int i = 0; i < ((PhotoFolder)groups.get(groupPosition)).getFiles().size(); i ++) {
                    ((PhotoFolder)groups.get(groupPosition)).getFiles().get(i).setSelected(isChecked);
                }
                // Only this group's row is redrawn, since no other group changed.
                adapter.notifyItemChanged(groupPosition);

                {   //刷新选中下载文件大小
                    // Same full recount as for checkAll, so the total is right whatever mix of
                    // group and file taps came before.
                    selectedSize = 0;
                    for (int i = 0; i < groups.size(); i ++) {
                        for (int j = 0; j < ((PhotoFolder)groups.get(i)).getFiles().size(); j ++) {
                            {
                                if (((PhotoFolder)groups.get(i)).getFiles().get(j).isSelected()) {
                                    selectedSize = selectedSize + ((PhotoFolder)groups.get(i)).getFiles().get(j).getFile().length();
                                }
                            }
                        }
                    }
                    if (selectedSize == 0) {
                        deleteLayout.setVisibility(View.GONE);
                    } else {
                        deleteLayout.setVisibility(View.VISIBLE);
                        deleteText.setText("清理" + FileSizeFormatter.format(selectedSize));
                    }
                }
            }

            @Override
            public void onChildChecked(int groupPosition, int childPosition, boolean isChecked) {
                ((PhotoFolder)groups.get(groupPosition)).getFiles().get(childPosition).setSelected(isChecked);

                {   //刷新选中下载文件大小
                    // Only this file's flag changes and no redraw is requested here; the recount
                    // still walks every group.
                    selectedSize = 0;
                    for (int i = 0; i < groups.size(); i ++) {
                        for (int j = 0; j < ((PhotoFolder)groups.get(i)).getFiles().size(); j ++) {
                            {
                                if (((PhotoFolder)groups.get(i)).getFiles().get(j).isSelected()) {
                                    selectedSize = selectedSize + ((PhotoFolder)groups.get(i)).getFiles().get(j).getFile().length();
                                }
                            }
                        }
                    }
                    if (selectedSize == 0) {
                        deleteLayout.setVisibility(View.GONE);
                    } else {
                        deleteText.setText("清理" + FileSizeFormatter.format(selectedSize));
                        deleteLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        layoutManager.setReverseLayout(false);
        recyclerView.setLayoutManager(layoutManager);

        ThickDividerDecoration dividerItemDecoration = new ThickDividerDecoration(context, RecyclerView.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Runs last, once the adapter and listeners are attached, so the handler's notify has an
        // adapter to refresh.
        loadFiles();
    }

    private void loadFiles() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                File downloadDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/tencent/MicroMsg/Download");

                // Nothing is posted when the folder is missing, so the list stays empty and the
                // bar hidden.
                if (!downloadDir.exists() || !downloadDir.isDirectory()) {
                    return;
                }

                File[] entries = downloadDir.listFiles();
                // An unreadable folder lists as null, and counts as empty.
                if (entries == null) {
                    return;
                }

                // The groups are built here and handed to the main thread whole, which draws them.
                ArrayList<Object> found = new ArrayList<>();
                for (File entry : entries) {
                    // Subfolders are skipped; only plain files are grouped, zero-length ones
                    // included.
                    if (entry.isFile()) {
                        // Two files changed at 08:00 and 22:30 on the same local day format to the
                        // same yyyy-MM-dd key, so the second joins the group the first created,
                        // found by name in the loop below.
                        if (!containsDate(formatDate(entry.lastModified()))) {
                            PhotoFolder photoFolder = new PhotoFolder();
                            photoFolder.setName(formatDate(entry.lastModified()));

                            List<PhotoFile> files = new ArrayList<>();
                            PhotoFile file = new PhotoFile();
                            file.setFile(entry);
                            file.setSelected(false);
                            files.add(file);
                            photoFolder.setFiles(files);

                            found.add(photoFolder);
                            // Added only together with a new group, which keeps dates and the
                            // group names in found one to one.
                            dates.add(formatDate(entry.lastModified()));
                        } else {
                            for (int i = 0; i < found.size(); i ++) {
                                if (((PhotoFolder)found.get(i)).getName().equals(formatDate(entry.lastModified()))) {
                                    PhotoFile file = new PhotoFile();
                                    file.setFile(entry);
                                    file.setSelected(false);
                                    ((PhotoFolder)found.get(i)).getFiles().add(file);
                                }
                            }
                        }
                    }
                }
                // 1001 carries the finished list to the handler; 1002 follows and only logs the
                // count.
                handler.obtainMessage(1001, found).sendToTarget();
                handler.sendEmptyMessage(1002);
            }
        }).start();
    }

    /**
     * Builds a new SimpleDateFormat on each call, so the worker thread shares no formatter; the
     * day is taken in the device's default time zone.
     */
    public String formatDate(long timestamp) {
        // 创建日期格式化器
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        // 将时间戳转换为日期
        Date date = new Date(timestamp);

        // 使用日期格式化器进行格式化
        return sdf.format(date);
    }
    /**
     * Linear string-equality search over dates, one comparison per day already grouped.
     */
    public boolean containsDate(String date) {
        for (String s: dates) {
            if (s.equals(date)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Deletes from disk and from the model every file that is both selected and still present; a
     * selected file that no longer exists stays listed.
     */
    public void deleteSelected() {
        try {
            for (int i = 0; i < groups.size(); i ++) {
                for (int j = 0; j < ((PhotoFolder)groups.get(i)).getFiles().size(); j ++) {
                    if (((PhotoFolder)groups.get(i)).getFiles().get(j).isSelected() && ((PhotoFolder)groups.get(i)).getFiles().get(j).getFile().exists()) {
                        ((PhotoFolder)groups.get(i)).getFiles().get(j).getFile().delete();
                        ((PhotoFolder)groups.get(i)).getFiles().remove(j);
                        // Steps back because remove shifted the next file into slot j: with A, B,
                        // C where A and B are ticked, A goes at j=0, B is then checked at 0 and
                        // removed, then C is checked at 0.
                        j --;
                    }
                }
            }

            // Redraws once after all removals and hides the bar; if any step throws, the catch
            // ends the pass and neither of these runs.
            adapter.notifyDataSetChanged();
            deleteLayout.setVisibility(View.GONE);
        }
        catch (Exception e) {
        }
    }

    /**
     * Created by the no-argument constructor while the activity is built on the main thread, so it
     * uses the main looper; handleMessage, and every change to groups, runs there.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    // Appends the scanned list in one step; an empty scan leaves groups empty.
                    groups.addAll((ArrayList<Object>) msg.obj);
                    adapter.notifyDataSetChanged();
                    Log.e("TAG", "handleMessage() returned: " + groups.size());
                    break;
                case 1002:
                    Log.e("TAG", "handleMessage() returned:------ " + groups.size());
                    break;
            }
        }
    };
}
