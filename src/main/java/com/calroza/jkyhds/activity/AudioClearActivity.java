/*
 * Lists the audio files known to MediaStore and deletes the ones the user ticks. A worker thread
 * reads every audio row into FileInfo objects and hands the batch to a main-thread handler, which
 * refreshes the adapter. Ticking rows shows or hides the delete button; pressing it deletes at
 * once for up to two ticked rows and opens a DeleteConfirmDialog for more. deleteSelected removes
 * both the MediaStore row and the file, then reloads from MediaStore on a new thread instead of
 * editing items in place.
 */
package com.calroza.jkyhds.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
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

import com.calroza.jkyhds.LayoutIds;
import com.calroza.jkyhds.ViewIds;
import com.calroza.jkyhds.adapter.MixedAdapter;
import com.calroza.jkyhds.model.DocInfo;
import com.calroza.jkyhds.model.FileInfo;
import com.calroza.jkyhds.model.ImageInfo;
import com.calroza.jkyhds.util.ViewAnimator;
import com.calroza.jkyhds.widget.DeleteConfirmDialog;
import com.calroza.jkyhds.widget.ThinDividerDecoration;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AudioClearActivity extends AppCompatActivity {

    private LinearLayout backButton;
    private RecyclerView audioRecyclerView;
    private Context context;
    /**
     * Replaced as a whole by the handler; only the main thread changes it.
     */
    private ArrayList<Object> items;
    private MixedAdapter adapter;
    private LinearLayoutManager layoutManager;
    private RelativeLayout deleteButton;

    /**
     * The handler is created with the activity on the main thread, so messages posted by the
     * loader threads are handled there.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A load's rows replace the list here, on the thread that draws it.
            if (msg.what == 1001) {
                items.clear();
                items.addAll((ArrayList<Object>) msg.obj);
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Runs on a worker thread. It reads every MediaStore audio row with all columns, then sends
     * them in one message that replaces items.
     */
    private void loadAudioFiles() {
        // Filled on this worker thread only; items itself is left to the handler.
        ArrayList<Object> loaded = new ArrayList<>();
        Uri mAudioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(mAudioUri, null, null, null, null);
        // Null when no media provider answers: no audio.
        while (cursor != null && cursor.moveToNext()) {
            FileInfo fileInfo = new FileInfo();
            String name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
            fileInfo.setName(name);
            fileInfo.setSelected(false);
            String data = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
            fileInfo.setPath(data);
            // DATE_MODIFIED is in seconds; formatDate turns it into milliseconds.
            String date = formatDate(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_MODIFIED)));
            fileInfo.setSummary(date);
            // SIZE is in bytes and becomes a display string here, so rows carry text and not a
            // number.
            String size = formatSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE)));
            fileInfo.setSize(size);
            loaded.add(fileInfo);
        }
        if (cursor != null) {
            cursor.close();
        }
        // An empty list is still sent, which clears the rows when no audio remains.
        handler.obtainMessage(1001, loaded).sendToTarget();
    }

    /**
     * Multiplies seconds by 1000 to get milliseconds and prints year-month-day in the default time
     * zone; for example, 86,400 s becomes 86,400,000 ms, one day after the epoch.
     */
    public String formatDate(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(time * 1000L);
        return format.format(date);
    }

    /**
     * Uses the largest unit that keeps the value at 1 or more, with two decimals: 5,242,880 bytes
     * / 1,048,576 = 5, printed "5.00MB"; 0 gives "0B".
     */
    public String formatSize(long size) {
        String fileSizeString = "";
        DecimalFormat df = new DecimalFormat("#.00");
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

    /**
     * For each ticked row, removes the MediaStore row whose DATA equals the row's path, then
     * deletes the file at its path.
     */
    public void deleteSelected() {
        // An exception stops the loop partway and skips both the toast and the reload.
        try {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof FileInfo) {
                    FileInfo fileInfo = (FileInfo) items.get(i);
                    if (fileInfo.isSelected()) {
                        Uri mAudioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        // Deletes the MediaStore rows whose DATA equals this path, so the entry
                        // goes even when the file is already gone; the count is only logged.
                        int delete = getContentResolver().delete(mAudioUri, MediaStore.Audio.Media.DATA + "=?", new String[]{fileInfo.getPath()});
                        Log.e("视频专清","清除: "+delete);
                        File file = new File(fileInfo.getPath());
                        Log.e("视频专清","清除: "+file.exists());
                        if (file != null && file.exists()) {
                            // Rows are not removed from items here; the reload below rebuilds the
                            // list from MediaStore.
                            file.delete();
                        }
                    }
                }
            }
            Toast.makeText(context, "删除完成", Toast.LENGTH_SHORT).show();
            // The reload runs off the main thread and replaces items through the handler once its
            // query finishes.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    loadAudioFiles();
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_audio_clear);
        context = this;

        backButton = (LinearLayout) findViewById(ViewIds.audio_tool_bar_back);
        deleteButton = (RelativeLayout) findViewById(ViewIds.audio_delete_but);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectedCount = 0;
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i) instanceof FileInfo) {
                        FileInfo item = (FileInfo) items.get(i);
                        if (item.isSelected()) {
                            selectedCount++;
                        }
                    }
                }
                // Three or more ticked rows open the confirmation dialog with 2 and the count; one
                // or two are deleted at once.
                if (selectedCount > 2) {
                    new DeleteConfirmDialog(AudioClearActivity.this, 2, selectedCount).show();
                } else {
                    deleteSelected();
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        audioRecyclerView = (RecyclerView) findViewById(ViewIds.audio_recycleview);
        items = new ArrayList<>();
        adapter = new MixedAdapter(items, context);
        adapter.setListener(new MixedAdapter.SelectionListener() {
            @Override
            public void onItemClick(int pos, ImageInfo info) {

            }

            @Override
            public void onItemClick(int pos, DocInfo info) {

            }

            @Override
            public void onItemCheckChanged(boolean isChecked, FileInfo info, int pos) {
                // A position past the end, or a row that is not FileInfo, throws here, and the
                // empty catch leaves the button as it was.
                try {
                    ((FileInfo) items.get(pos)).setSelected(isChecked);
                    int selected = 0;
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i) instanceof FileInfo) {
                            if (((FileInfo) items.get(i)).isSelected()) {
                                selected++;
                            }
                        }
                    }
                    // Counts every ticked row again, so the button shows while at least one row is
                    // ticked.
                    if (selected > 0) {
                        ViewAnimator.getInstance().show(deleteButton, 500L);
                    } else {
                        ViewAnimator.getInstance().hide(deleteButton, 500L);
                    }
                }catch (Exception e){

                }
            }

            @Override
            public void onItemCheckChanged(boolean isChecked, ImageInfo info, int pos) {

            }

            @Override
            public void onItemCheckChanged(boolean isChecked, DocInfo info, int pos) {

            }
        });
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setReverseLayout(false);
        audioRecyclerView.setLayoutManager(layoutManager);
        ThinDividerDecoration mItemDecoration = new ThinDividerDecoration(context, LinearLayoutManager.VERTICAL);
        audioRecyclerView.addItemDecoration(mItemDecoration);
        audioRecyclerView.setItemAnimator(new DefaultItemAnimator());

        audioRecyclerView.setAdapter(adapter);
        // The first load starts only after the adapter and its listener are set, so the handler's
        // notify has an adapter to refresh.
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadAudioFiles();
            }
        }).start();
    }
}
