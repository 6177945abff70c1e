/*
 * Lists the device's images from MediaStore and lets the user delete the selected ones. loadImages
 * runs on a worker thread, builds one ImageInfo per row with a formatted date and size, and posts
 * the list to the handler, which replaces mediaList and refreshes the MixedAdapter. Check changes
 * reported by the adapter set the flag on the matching mediaList item, then show or hide the
 * delete button according to how many are selected. Deletion goes through deleteSelected, either
 * directly or, from the delete button with more than two selected, through a DeleteConfirmDialog.
 * Afterwards the images are loaded again.
 */
package com.calroza.jkyhds.activity;

import android.annotation.SuppressLint;
import android.content.Context;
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
import android.view.Window;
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
import com.calroza.jkyhds.ad.AdController;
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

public class ImageClearActivity extends AppCompatActivity {
    private Context context;
    private LinearLayout backButton;
    private RecyclerView recyclerView;
    /**
     * Shared with the adapter and changed in place. Readers check instanceof ImageInfo before
     * casting an item.
     */
    private ArrayList<Object> mediaList;
    private MixedAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * clearButton's background shows whether anything is selected. deleteButton is faded in and
     * out by ViewAnimator over 500 ms.
     */
    private RelativeLayout clearButton, deleteButton;

    /**
     * loadImages runs on a worker thread and posts 1001 here, so adapter.notifyDataSetChanged() is called on the main
     * thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A load's rows replace the list here, on the thread that draws it.
            if(msg.what == 1001){
                mediaList.clear();
                mediaList.addAll((ArrayList<Object>) msg.obj);
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Queries every image row with no projection or selection, so all columns come back. Its only
     * output is the message posted to the handler.
     */
    private void loadImages(){
        ArrayList<Object> loaded = new ArrayList<>();
        Uri uriImages = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // 图片
        Cursor cursor = context.getContentResolver().query(uriImages, null, null, null, null);

        // Null when no media provider answers: no images.
        while (cursor != null && cursor.moveToNext()) {
            ImageInfo info = new ImageInfo();
            // Column indexes are looked up by name on each row. DATA holds the file path that
            // deleteSelected later matches and deletes.
            info.setName(cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME)));// 文件名
            info.setSelected(false);
            info.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)));
            // DATE_MODIFIED is in seconds since the epoch, which formatDate turns into
            // milliseconds.
            info.setSummary(formatDate(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_MODIFIED))));
            info.setSize(formatSize(cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE))));
            loaded.add(info);

        }
        // The cursor is closed before the result is posted.
        if (cursor != null) {
            cursor.close();
        }
        // Posted even when empty, so a load that finds nothing still clears the old rows.
        handler.obtainMessage(1001, loaded).sendToTarget();
    }


    /**
     * Takes seconds, not milliseconds. For example, 86400 gives 1970-01-02 in a UTC time zone; the
     * device's default zone is used, so other zones can shift the date.
     */
    public String formatDate(long time){
        SimpleDateFormat simple=new SimpleDateFormat("yyyy-MM-dd");
        Date date=new Date(time*1000L);
        return simple.format(date);
    }

    /**
     * Picks the unit by binary thresholds: 1024, 1048576 (1024²) and 1073741824 (1024³). It then
     * prints two decimals, so 1536 gives 1.50KB and 1048576 gives 1.00MB. Zero is handled first
     * because the #.00 pattern would print it as .00. Negative sizes fall into the bytes branch.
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


    /**
     * For each selected image, removes the MediaStore row whose DATA equals its path,
     * then deletes the file at its stored path if it still exists. Any exception ends the loop and
     * skips the toast, button fade, ad and reload.
     */
    public void deleteSelected(){
        try {
            // The list is walked by index and not changed here. Deleted rows stay on screen until
            // the reload at the end replaces them.
            for (int i = 0; i < mediaList.size(); i++) {
                    if (mediaList.get(i) instanceof ImageInfo) {
                        ImageInfo imageInfo = (ImageInfo) mediaList.get(i);
                        if (imageInfo.isSelected()) {
                            Uri uriImages = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            // The provider row is matched by its DATA path. deletedRows is only
                            // logged, so a count of zero does not stop the file deletion below.
                            int deletedRows = getContentResolver().delete(uriImages, MediaStore.MediaColumns.DATA + "=?", new String[]{imageInfo.getPath()});
                            Log.e("视频专清","清除: "+ deletedRows);
                            File file = new File(imageInfo.getPath());
                            Log.e("视频专清","清除: "+ file.exists());
                            if(file.exists()){
                               file.delete();
                            }
                        }
                    }
            }
            Toast.makeText(context,"删除完成",Toast.LENGTH_SHORT).show();
            // The reload below builds new ImageInfo items with selected set to false, so no
            // selection survives a delete pass.
            ViewAnimator.getInstance().hide(deleteButton,500L);
            AdController.getInstance().showAd();
            // As in onCreate, the reload runs off the main thread and returns through the handler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    loadImages();
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets a white status bar with dark icons. SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23 (M),
     * so older versions keep the default bar.
     */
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
        setContentView(LayoutIds.activity_image_clear);
        applyStatusBarStyle();
        context = this;
        backButton = (LinearLayout)findViewById(ViewIds.img_tool_bar_back);
        clearButton = (RelativeLayout)findViewById(ViewIds.img_tool_bar_clear_but);
        deleteButton = (RelativeLayout)findViewById(ViewIds.image_delete_but);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts the current selection. More than two selected asks for confirmation
                // through DeleteConfirmDialog first, so three selected opens the dialog with num
                // 3, while one or two are deleted at once.
                int num = 0;
                for (int i = 0; i < mediaList.size(); i++) {
                    if(mediaList.get(i) instanceof ImageInfo && ((ImageInfo) mediaList.get(i)).isSelected()){
                        num++;
                    }
                }
                if(num > 2){
                    DeleteConfirmDialog deleteConfirmDialog = new DeleteConfirmDialog(ImageClearActivity.this,1, num);
                    deleteConfirmDialog.show();
                }else {
                    deleteSelected();
                }
            }
        });
        // clearButton calls deleteSelected with no count check or dialog. With nothing selected,
        // the loop deletes nothing but still shows the toast and the ad, and reloads.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelected();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = (RecyclerView)findViewById(ViewIds.image_recycleview);
        mediaList = new ArrayList<>();

        adapter = new MixedAdapter(mediaList,context);
        // Only the ImageInfo check callback acts. The click callback and the DocInfo and FileInfo
        // callbacks are empty here.
        adapter.setListener(new MixedAdapter.SelectionListener() {
            @Override
            public void onItemClick(int position, ImageInfo data) {

            }

            @Override
            public void onItemCheckChanged(boolean isSelected, ImageInfo data, int position) {
                Log.e("视频专清","OnItemClick() returned: " + isSelected);
                // position is used as an index into mediaList. An out-of-range index or a non-ImageInfo
                // there throws and is swallowed, leaving the buttons as they were.
                try {
                    ((ImageInfo) mediaList.get(position)).setSelected(isSelected);
                    // The flag is set on the list item at position rather than on data. All items
                    // are then recounted, so the button state follows the whole selection, not
                    // just this change.
                    int num = 0;
                    for (int i = 0; i < mediaList.size(); i++) {
                        if(mediaList.get(i) instanceof ImageInfo && ((ImageInfo) mediaList.get(i)).isSelected()){
                            num++;
                        }
                    }
                    // Any selection shows the delete button and switches clearButton's background.
                    // No selection switches the background back and hides the button.
                    if(num > 0){
                        ViewAnimator.getInstance().show(deleteButton, 500L);
                        clearButton.setBackgroundResource(DrawableIds.drawable_delete_yes_bg);
                    }else {
                        clearButton.setBackgroundResource(DrawableIds.drawable_delete_no_bg);
                        ViewAnimator.getInstance().hide(deleteButton, 500L);
                    }
                }catch (Exception e){

                }

            }

            @Override
            public void onItemClick(int position, DocInfo data) {
            }

            @Override
            public void onItemCheckChanged(boolean isSelected, DocInfo data, int position) {
            }

            @Override
            public void onItemCheckChanged(boolean isSelected, FileInfo data, int position) {
            }
        });
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        layoutManager.setReverseLayout(false);
        recyclerView.setLayoutManager(layoutManager);
        ThinDividerDecoration mdDecoration = new ThinDividerDecoration(context,LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(mdDecoration);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // The first load starts only after the adapter exists, since handleMessage calls
        // adapter.notifyDataSetChanged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadImages();
            }
        }).start();
    }
}
