/*
 * Finds each child of the MicroMsg folder under external storage that holds an entry named emoji.
 * It collects the non-empty files in those emoji folders and one subfolder level below, and groups
 * them by the local day of their last change. onCreate builds the views, adapter and check
 * callbacks, then loadFiles runs this two-stage scan on a worker thread. The worker posts the
 * whole group list with code 1002, and the handler appends it to groups on the main thread. Each
 * check action recounts selectedSize across all groups to show or hide the delete bar, and
 * deleteSelected removes ticked files from disk and from the model.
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
import com.calroza.jkyhds.model.VideoFile;
import com.calroza.jkyhds.model.VideoFolder;
import com.calroza.jkyhds.util.FileSizeFormatter;
import com.calroza.jkyhds.widget.ThickDividerDecoration;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

// 微信表情
public class WXEmojiActivity extends AppCompatActivity {

    private LinearLayout toolBarBack;

    private Context context;

    /**
     * Day keys that already have a group from the scan; containsDate reads it so each day is
     * created once.
     */
    public List<String> dates;
    /**
     * Backing list shared with the adapter; every element is cast to VideoFolder, so only
     * VideoFolder objects may go in.
     */
    private ArrayList<Object> groups;

    private ChatGroupAdapter adapter;

    private RecyclerView recyclerView;

    private RelativeLayout deleteLayout;
    private TextView deleteText;

    private LinearLayoutManager layoutManager;
    private ImageView checkAll;
    /**
     * Byte total of all selected files, rebuilt by a full recount after each change.
     */
    private long selectedSize = 0;
    /**
     * false means the next tap on checkAll selects everything; true means it clears everything.
     */
    private boolean allChecked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_wx_emoji);
        context = WXEmojiActivity.this;

        toolBarBack = (LinearLayout)findViewById(ViewIds.wx_emoji_tool_bar_back);
        toolBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WXEmojiActivity.this.finish();
            }
        });

        deleteLayout = (RelativeLayout) findViewById(ViewIds.wx_emoji_delete_rl);
        deleteText = (TextView) findViewById(ViewIds.wx_emoji_delete_text);

        recyclerView = (RecyclerView)findViewById(ViewIds.wx_emoji_recycleview);
        checkAll = (ImageView) findViewById(ViewIds.all_emoji_check);

        dates = new ArrayList<>();
        groups = new ArrayList<>();

        // Hidden until the selection has a non-zero size.
        deleteLayout.setVisibility(View.GONE);
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelected();
            }
        });
        // The adapter gets this same groups object, so appending to groups and notifying is how
        // scan results appear.
        adapter = new ChatGroupAdapter(groups, context);

        recyclerView.setAdapter(adapter);

        checkAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (allChecked) { //全不选
                    allChecked = false;
                    checkAll.setBackgroundResource(DrawableIds.sel_nor);
                    // Clearing collapses each group and unticks its files; selecting below expands
                    // each group so the ticked files show.
                    for (int i = 0; i < groups.size(); i ++) {
                        ((VideoFolder)groups.get(i)).setExpanded(false);
                        for (int j = 0; j < ((VideoFolder)groups.get(i)).getFiles().size(); j ++) {
                            ((VideoFolder)groups.get(i)).getFiles().get(j).setSelected(false);
                        }
                    }
                }
                else { //设置全选
                    allChecked = true;
                    checkAll.setBackgroundResource(DrawableIds.sel_check);
                    for (int i = 0; i < groups.size(); i ++) {
                        ((VideoFolder)groups.get(i)).setExpanded(true);
                        for (int j = 0; j < ((VideoFolder)groups.get(i)).getFiles().size(); j ++) {
                            ((VideoFolder)groups.get(i)).getFiles().get(j).setSelected(true);
                        }
                    }
                }
                // One full redraw for all flags changed above.
                adapter.notifyDataSetChanged();

                {   //刷新选中下载文件大小
                    // Adds File.length() of every selected file in every group; for example, two
                    // selected files of 300 and 700 bytes give 1000, which
                    // FileSizeFormatter.format turns into the label, while a total of 0 hides the
                    // bar.
                    selectedSize = 0;
                    for (int i = 0; i < groups.size(); i ++) {
                        for (int j = 0; j < ((VideoFolder)groups.get(i)).getFiles().size(); j ++) {
                            {
                                if (((VideoFolder)groups.get(i)).getFiles().get(j).isSelected()) {
                                    selectedSize = selectedSize + ((VideoFolder)groups.get(i)).getFiles().get(j).getFile().length();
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
        // Positions from the adapter index groups directly, and childPosition indexes that group's
        // file list.
        adapter.setListener(new ChatGroupAdapter.GroupCheckListener() {
            @Override
            public void onGroupChecked(int groupPosition, boolean isChecked) {
                ((VideoFolder)groups.get(groupPosition)).setExpanded(isChecked);
                // A group tick gives every file in the group the same state and expands or
                // collapses the group to match.
                for (int i = 0; i < ((VideoFolder)groups.get(groupPosition)).getFiles().size(); i ++) {
                    ((VideoFolder)groups.get(groupPosition)).getFiles().get(i).setSelected(isChecked);
                }
                // Only this group's row is redrawn.
                adapter.notifyItemChanged(groupPosition);

                {   //刷新选中下载文件大小
                    // Recounts across all groups, not just this one, because selections in other
                    // groups still count.
                    selectedSize = 0;
                    for (int i = 0; i < groups.size(); i ++) {
                        for (int j = 0; j < ((VideoFolder)groups.get(i)).getFiles().size(); j ++) {
                            {
                                if (((VideoFolder)groups.get(i)).getFiles().get(j).isSelected()) {
                                    selectedSize = selectedSize + ((VideoFolder)groups.get(i)).getFiles().get(j).getFile().length();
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
                ((VideoFolder)groups.get(groupPosition)).getFiles().get(childPosition).setSelected(isChecked);

                {   //刷新选中下载文件大小
                    // Only the model flag changes here and no redraw is requested; the recount
                    // then covers every group.
                    selectedSize = 0;
                    for (int i = 0; i < groups.size(); i ++) {
                        for (int j = 0; j < ((VideoFolder)groups.get(i)).getFiles().size(); j ++) {
                            {
                                if (((VideoFolder)groups.get(i)).getFiles().get(j).isSelected()) {
                                    selectedSize = selectedSize + ((VideoFolder)groups.get(i)).getFiles().get(j).getFile().length();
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

        // Called last, once the adapter and listeners are attached, so the handler's notify has an
        // adapter to refresh.
        loadFiles();
    }

    private void loadFiles() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Collects the paths of direct children of MicroMsg that contain an entry named
                // emoji.
                List<String> emojiList = new ArrayList<>();
                File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/tencent/MicroMsg");
                String sonFiles[] = dir.list();
                // A missing or empty MicroMsg folder skips this search and leaves emojiList empty.
                if (sonFiles != null && sonFiles.length != 0) {
                    for (int i=0;i<sonFiles.length;i++) {
                        // The path is the folder's string form plus a slash and the entry name.
                        String path = dir + "/" + sonFiles[i];
                        try {
                            File directory = new File(path);
                            boolean containEmoji = false;
                            // list() on a child that is a plain file or cannot be read returns
                            // null, the length access throws, and the catch skips only that child.
                            for (int j = 0; j < directory.list().length; j ++) {
                                // Only an exact, case-sensitive match on the name emoji counts,
                                // and the search stops at the first hit.
                                if (directory.list()[j].equals("emoji")) {
                                    containEmoji = true;
                                    break;
                                }
                            }
                            if (containEmoji) {
                                emojiList.add(path);
                            }
                        }
                        catch (Exception e) {
                        }
                    }
                }
                // Logs how many children were found to contain an emoji entry.
                Log.e("TAG", "run() returned: ----------" + emojiList.size());
                // Each matching child contributes its emoji folder, and files from all of them
                // merge into the same day groups. They are built here and handed to the main
                // thread whole, which draws them.
                ArrayList<Object> found = new ArrayList<>();
                for (String emoji_path : emojiList) {

                    // Each listed child contributes only its emoji entry.
                    File emoji = new File(emoji_path + "/emoji");

                    File[] files = emoji.listFiles();
                    // An entry that cannot be listed (a file named emoji, an unreadable folder)
                    // holds no files.
                    if (files == null) {
                        continue;
                    }

                    for (File file : files) {
                        // Subfolders are walked one level only: their plain, non-empty files are
                        // grouped, and anything nested deeper is ignored.
                        if (file.isDirectory()) {
                            File[] subFiles = file.listFiles();

                            // A subfolder that cannot be listed yields null, replaced by an empty
                            // array so the loop runs zero times.
                            for (File subFile : subFiles != null ? subFiles : new File[0]) {

                                // Zero-length files are left out, so they never enter the list or
                                // the size total.
                                if (subFile.isFile() && subFile.length() > 0) {
                                    // The key is the yyyy-MM-dd string of the last change; a day
                                    // not yet seen opens a new group, otherwise the loop below
                                    // adds the file to the group with that name. Three files from
                                    // one day and one from the next give two groups, of three and
                                    // one.
                                    if (!containsDate(formatDate(subFile.lastModified()))) {

                                        VideoFolder videoFolder = new VideoFolder();
                                        videoFolder.setName(formatDate(subFile.lastModified()));

                                        List<VideoFile> videoFiles = new ArrayList<>();
                                        VideoFile videoFile = new VideoFile();
                                        videoFile.setFile(subFile);
                                        videoFile.setSelected(false);
                                        videoFiles.add(videoFile);

                                        videoFolder.setFiles(videoFiles);
                                        found.add(videoFolder);
                                        // Added only together with a new group, which keeps dates
                                        // and the group names in found one to one.
                                        dates.add(formatDate(subFile.lastModified()));

                                    } else {
                                        // Group names are unique within found, so the file is
                                        // added to exactly one group.
                                        for (int i = 0; i < found.size(); i++) {
                                            if (((VideoFolder) found.get(i)).getName().equals(formatDate(subFile.lastModified()))) {
                                                VideoFile videoFile = new VideoFile();
                                                videoFile.setFile(subFile);
                                                videoFile.setSelected(false);
                                                ((VideoFolder) found.get(i)).getFiles().add(videoFile);
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (file.length() > 0) {
                            // Files lying directly in the emoji folder go through the same day
                            // grouping as files one level down, with the same zero-length
                            // exclusion.
                            if (!containsDate(formatDate(file.lastModified()))) {
                                VideoFolder videoFolder = new VideoFolder();
                                videoFolder.setName(formatDate(file.lastModified()));

                                List<VideoFile> videoFiles = new ArrayList<>();
                                VideoFile videoFile = new VideoFile();
                                videoFile.setFile(file);
                                videoFile.setSelected(false);
                                videoFiles.add(videoFile);

                                videoFolder.setFiles(videoFiles);
                                found.add(videoFolder);
                                dates.add(formatDate(file.lastModified()));
                            } else {
                                for (int i = 0; i < found.size(); i++) {
                                    if (((VideoFolder) found.get(i)).getName().equals(formatDate(file.lastModified()))) {
                                        VideoFile videoFile = new VideoFile();
                                        videoFile.setFile(file);
                                        videoFile.setSelected(false);
                                        ((VideoFolder) found.get(i)).getFiles().add(videoFile);
                                    }
                                }
                            }
                        }
                    }
                }
                // The list is refreshed only once, after the whole scan; 1001 is never sent here. This is sent even when no emoji folder was found.
                handler.obtainMessage(1002, found).sendToTarget();
            }
        }).start();
    }

    /**
     * Builds a fresh formatter on each call, so the worker thread shares none; the day is taken in
     * the device's default time zone.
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
     * Linear string search over dates, one comparison per day already grouped.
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
     * Removes from disk and from the model every file that is selected and still exists; a
     * selected file that is already missing stays listed.
     */
    public void deleteSelected() {
        try {
            for (int i = 0; i < groups.size(); i ++) {
                for (int j = 0; j < ((VideoFolder)groups.get(i)).getFiles().size(); j ++) {
                    if (((VideoFolder)groups.get(i)).getFiles().get(j).isSelected() && ((VideoFolder)groups.get(i)).getFiles().get(j).getFile().exists()) {
                        ((VideoFolder)groups.get(i)).getFiles().get(j).getFile().delete();
                        ((VideoFolder)groups.get(i)).getFiles().remove(j);
                        // Steps back because remove shifts the next file into slot j: with A, B, C
                        // where A and B are ticked, A goes at j=0, B is then checked at 0 and
                        // removed, then C is checked at 0.
                        j --;
                    }
                }
            }

            // Redraws once after all removals and hides the bar; if anything throws, the catch
            // ends the pass before both.
            adapter.notifyDataSetChanged();
            deleteLayout.setVisibility(View.GONE);
        }
        catch (Exception e) {
        }
    }

    /**
     * Built on the main thread while the activity is created, so its messages are handled there
     * and groups changes only on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Log.e("TAG", "handleMessage() returned: " + groups.size());
                    break;
                case 1002:
                    // Appends the worker's finished list in one step; an empty result leaves
                    // groups empty and the list blank.
                    groups.addAll((ArrayList<Object>) msg.obj);
                    adapter.notifyDataSetChanged();
                    Log.e("TAG", "handleMessage() returned:------ " + groups.size());
                    break;
            }
        }
    };
}
