/*
 * Lists the device's videos from MediaStore, lets the user tick some, and deletes the ticked ones
 * from both MediaStore and disk. loadVideos runs on a worker thread, builds one DocInfo row per
 * video and hands the list to the handler, which swaps it into videoList on the main thread. The
 * adapter's check callback updates each row's selected flag and switches the two buttons. Both
 * buttons lead to deleteSelected, though the delete button opens a DeleteConfirmDialog instead
 * when more than two rows are ticked. After a delete the list reloads by the same worker-thread
 * path, and tapping a row opens VideoPalyerActivity for its path.
 */
package com.calroza.jkyhds.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calroza.jkyhds.DrawableIds;
import com.calroza.jkyhds.LayoutIds;
import com.calroza.jkyhds.ViewIds;
import com.calroza.jkyhds.adapter.MixedAdapter;
import com.calroza.jkyhds.model.DocInfo;
import com.calroza.jkyhds.model.FileInfo;
import com.calroza.jkyhds.model.ImageInfo;
import com.calroza.jkyhds.ad.AdController;
import com.calroza.jkyhds.util.ViewAnimator;
import com.calroza.jkyhds.widget.DeleteConfirmDialog;
import com.calroza.jkyhds.widget.ThinDividerDecoration;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class VideoClearActivity extends AppCompatActivity {
    private LinearLayout toolBarBack;
    private RelativeLayout deleteButton,clearButton;
    private RecyclerView recyclerView;
    private Context context;
    private MixedAdapter adapter;
    private ArrayList<Object> videoList;
    private LinearLayoutManager layoutManager;


    /**
     * The handler is created on the thread that constructs the activity, so its messages are
     * handled on that thread's looper. Only message 1001, which carries a fully built list, is
     * acted on.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    // A load's rows replace the list here, on the thread that draws it.
                    videoList.clear();
                    // msg.obj is the ArrayList built in loadVideos. Clearing first means a reload
                    // replaces the rows rather than appending, and every selection flag starts
                    // over as false.
                    videoList.addAll((ArrayList<Object>) msg.obj);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }

    };

    /**
     * Both callers start this on a new Thread. It never touches videoList itself; rows reach the
     * UI only through the handler message at the end.
     */
    private void loadVideos() {
        ArrayList<Object> loaded = new ArrayList<>();
        Uri mImageUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // This queries the whole table: every column, no selection and no sort order, so rows come
        // back in the provider's default order.
        Cursor mCursor = context.getContentResolver().query(mImageUri, null,
                null, null, null);
        // Null when no media provider answers: no videos.
        while (mCursor != null && mCursor.moveToNext()) {
            DocInfo imageInfo = new DocInfo();

            // Each row maps name, path, modified date and size into one DocInfo. The path kept
            // here is what deleteSelected matches against and what the player opens.
            String name = mCursor.getString(mCursor
                    .getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));

            imageInfo.setName(name);
            imageInfo.setSelected(false);

            String path = mCursor.getString(mCursor
                    .getColumnIndex(MediaStore.Video.Media.DATA));
            imageInfo.setPath(path);

            // DATE_MODIFIED is in seconds; formatDate multiplies it by 1000 to get the
            // milliseconds that Date expects.
            long date = mCursor.getLong(mCursor
                    .getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED));
            imageInfo.setSummary(formatDate(date));

            long Size = mCursor.getLong(mCursor
                    .getColumnIndex(MediaStore.Video.Media.SIZE));
            imageInfo.setSize(formatSize(Size));

            loaded.add(imageInfo);
        }
        // The cursor is closed once all rows are read. A null cursor still posts an empty list,
        // which clears the screen.
        if (mCursor != null) {
            mCursor.close();
        }
        handler.obtainMessage(1001, loaded).sendToTarget();
    }

    /**
     * Formats seconds since the epoch as year-month-day in the default locale and time zone. A new
     * formatter per call means nothing is shared with other threads.
     */
    public String formatDate(long dt) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(new Date(dt * 1000));
    }

    /**
     * Picks the largest unit the size reaches and keeps two decimals. For example, 1536 is below
     * 1048576, so it becomes 1536/1024 = 1.5 and prints as 1.50KB; 500 stays in bytes as 500.00B,
     * and exactly 0 is written 0B with no decimals.
     */
    public String formatSize(long size) {
        DecimalFormat format = new DecimalFormat("#.00");
        if (size == 0) {
            return "0B";
        } else {
            if (size < 1024) {
                return format.format((double) size) + "B";
            } else {
                if (size < (1024 * 1024)) {
                    return format.format((double) size / 1024) + "KB";
                } else {
                    // 1024*1024*1024 is 1073741824, which still fits in an int, so the int product
                    // compares correctly with the long size.
                    if (size < (1024 * 1024 * 1024)) {
                        return format.format((double) size / 1048576) + "MB";
                    } else {
                        return format.format((double) size / 1073741824) + "GB";
                    }
                }
            }
        }
    }

    /**
     * For each selected entry, deletes the MediaStore video row with the same DATA path, then
     * deletes the file at the entry's path if it exists.
     */
    public void deleteSelected() {
        // One try surrounds the whole pass. An exception stops at that entry, later selections
        // stay, and no toast, reload or ad refresh follows.
        try {

            for (int i = 0; i < videoList.size(); i++) {
                if (videoList.get(i) instanceof DocInfo) {
                    DocInfo itemData = (DocInfo) videoList.get(i);
                    if (itemData.isSelected()) {

                        Uri mImageUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        // Removes the MediaStore row whose DATA equals the stored path; deletes is
                        // the count of removed rows and is only logged.
                        int deletes = getContentResolver().delete(
                                mImageUri,
                                MediaStore.Video.VideoColumns.DATA + "=?",
                                new String[]{itemData.getPath()}
                        );
                        Log.e("视频专清", "清除: " + deletes);

                        // The file is then removed directly, so it goes even if its media row was
                        // already gone. The result of delete is not checked.
                        File file = new File(itemData.getPath());
                        Log.e("视频专清", "清除: " + file.exists());
                        if (file.exists()) {
                            file.delete();
                        }

                    }
                }
            }
            Toast.makeText(context, "删除完成", Toast.LENGTH_SHORT).show();
            // The delete button is hidden at once, because the reload drops every selection.
            ViewAnimator.getInstance().hide(deleteButton, 500);

            // The reload runs on a new thread, and the fresh list replaces videoList through the
            // handler, so deleted rows disappear once it arrives.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    loadVideos();
                }
            }).start();
            AdController.getInstance().refreshAd();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    protected void setLightStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(Color.WHITE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_video_clear);
        setLightStatusBar();
        context = this;

        toolBarBack = (LinearLayout) findViewById(ViewIds.video_tool_bar_back);
        clearButton = (RelativeLayout) findViewById(ViewIds.video_tool_bar_clear_but);
        deleteButton = (RelativeLayout) findViewById(ViewIds.video_delete_but);



        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts ticked DocInfo rows; elements of other types are skipped.
                int selectedCount=0;
                for (int i = 0; i < videoList.size(); i++) {
                    if (videoList.get(i) instanceof DocInfo) {
                        DocInfo itemData = (DocInfo) videoList.get(i);
                        if (itemData.isSelected()) {
                            selectedCount++;
                        }
                    }
                }
                // Three or more ticked rows open DeleteConfirmDialog with this activity, 2 and the
                // count. One or two ticked rows are deleted straight away.
                if (selectedCount>2){
                    new DeleteConfirmDialog(VideoClearActivity.this,2,selectedCount).show();
                }else {
                    deleteSelected();
                }
            }
        });
        // The toolbar clear button deletes ticked rows with no count check or dialog. With none
        // ticked it still shows the toast and reloads.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelected();
            }
        });

        toolBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView = (RecyclerView) findViewById(ViewIds.video_recycleview);
        videoList = new ArrayList<>();
        adapter = new MixedAdapter(videoList, context);
        // Only the DocInfo callbacks act, since every row loadVideos builds is a DocInfo; the
        // FileInfo and ImageInfo callbacks are left empty.
        adapter.setListener(new MixedAdapter.SelectionListener() {
            @Override
            public void onItemCheckChanged(boolean isSelected, FileInfo itemData, int position) {

            }

            @Override
            public void onItemCheckChanged(boolean isSelected, DocInfo itemData, int position) {
                Log.e("视频专清", "OnItemClick() returned: " + isSelected);
                try {
                    ((DocInfo) videoList.get(position)).setSelected(isSelected);
                    int selectedCount=0;
                    for (int i = 0; i <videoList.size() ; i++) {
                        if (videoList.get(i) instanceof DocInfo) {
                            DocInfo mixItemData = (DocInfo) videoList.get(i);
                            if (mixItemData.isSelected())selectedCount++;
                        }
                    }
                    // The count is rebuilt on every change. With none ticked, the clear button
                    // gets the no-selection background and the delete button hides; with any
                    // ticked, the delete button shows and the clear button gets the other
                    // background.
                    if (selectedCount <=0){
                        clearButton.setBackgroundResource(DrawableIds.drawable_delete_no_bg);
                        ViewAnimator.getInstance().hide(deleteButton,500);
                    }else {
                        ViewAnimator.getInstance().show(deleteButton,500);
                        clearButton.setBackgroundResource(DrawableIds.drawable_delete_yes_bg);

                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void onItemCheckChanged(boolean isSelected, ImageInfo itemData, int position) {

            }

            @Override
            public void onItemClick(int position, ImageInfo itemData) {

            }

            @Override
            public void onItemClick(int position, DocInfo itemData) {
                // The path set in loadVideos travels under the video_path key, which
                // VideoPalyerActivity reads.
                Intent intent = new Intent(context,VideoPalyerActivity.class);
                intent.putExtra("video_path",itemData.getPath());
                startActivity(intent);
            }
        });
        // A top-to-bottom vertical list that is not reversed.
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setReverseLayout(false);

        recyclerView.setLayoutManager(layoutManager);
        ThinDividerDecoration thinDividerDecoration = new ThinDividerDecoration(context, LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(thinDividerDecoration);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setAdapter(adapter);

      // The first load starts on a worker thread after the adapter is attached; the list stays
      // empty until its message arrives.
      new Thread(new Runnable() {
          @Override
          public void run() {
              loadVideos();
          }
      }).start();

    }

}
