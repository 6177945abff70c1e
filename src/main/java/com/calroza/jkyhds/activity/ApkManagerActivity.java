/*
 * Lists the APK files found under external storage and deletes the ones the user ticks. onCreate
 * builds a FileFilter for the "apk" extension. startSearch wraps that filter and the root folder
 * in a FileSearcher, whose listener turns each non-empty result into an AppInfo row of items. A
 * loading view stays visible until the searcher reports it has finished. Ticking rows shows or
 * hides the delete button; pressing it deletes at once for up to two ticked rows and opens a
 * DeleteConfirmDialog for more. items is shared by the listener, the adapter and deleteSelected,
 * and onDestroy asks the searcher to stop.
 */
package com.calroza.jkyhds.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calroza.jkyhds.LayoutIds;
import com.calroza.jkyhds.ViewIds;
import com.calroza.jkyhds.adapter.ImageAdapter;
import com.calroza.jkyhds.model.AppInfo;
import com.calroza.jkyhds.model.DocInfo;
import com.calroza.jkyhds.util.ApkIconUtil;
import com.calroza.jkyhds.util.ViewAnimator;
import com.calroza.jkyhds.search.filter.FileFilter;
import com.calroza.jkyhds.search.scan.FileItem;
import com.calroza.jkyhds.search.scan.FileSearcher;
import com.calroza.jkyhds.widget.DeleteConfirmDialog;
import com.calroza.jkyhds.widget.ThinDividerDecoration;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ApkManagerActivity extends AppCompatActivity {

    private LinearLayout backButton;
    private TextView clearButton;
    private Context context;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Holds the list rows; every reader checks instanceof AppInfo before casting, so rows of
     * another type are skipped.
     */
    private ArrayList<Object> items;
    private ImageAdapter adapter;
    private RelativeLayout loadingView;
    /**
     * Created by startSearch; onCreate starts it and onDestroy stops it, so startSearch must have
     * run before either.
     */
    private FileSearcher searchTask;
    private FileFilter searchFilter;
    private File rootDir;
    private RelativeLayout deleteButton;

    /**
     * Needs searchFilter and rootDir, which onCreate sets first; it only builds the searcher and
     * its listener, and the caller starts it afterwards.
     */
    private void startSearch() {
        if (searchFilter != null && rootDir != null) {
            searchTask = new FileSearcher(rootDir, searchFilter);
            searchTask.setListener(new FileSearcher.SearchListener() {
                @Override
                public void onResultsAdded(List<FileItem> results) {
                    if (results.size() > 0) {
                        for (FileItem fileItem : results) {

                            // Zero-length files are skipped, so an empty .apk never becomes a row.
                            if (fileItem.getFile().length() > 0) {

                                AppInfo appInfo = new AppInfo();
                                // The summary is the file's last-modified time in the result's own
                                // dateFormat; name and icon come from ApkIconUtil reading the
                                // package file at this path.
                                appInfo.setSummary(fileItem.dateFormat.format(new Date(fileItem.getFile().lastModified())));
                                appInfo.setName(ApkIconUtil.getApkLabel(context, fileItem.getFile().getPath()));
                                appInfo.setIcon(ApkIconUtil.getApkIcon(context, fileItem.getFile().getPath()));
                                appInfo.setSelected(false);
                                appInfo.setPath(fileItem.getFile().getPath());
                                appInfo.setSize(formatSize(fileItem.getFile().length()));

                                items.add(appInfo);
                                // Notifies once per added row, so the list grows while the search
                                // is still running.
                                adapter.notifyDataSetChanged();
                            }

                        }
                    }

                }

                @Override
                public void onDirectoryChanged(File dir) {
                }

                @Override
                public void onFinished() {
                    // Finishing hides the loading view even when no row was added.
                    loadingView.setVisibility(View.GONE);
                }


            });
        } else {
            // Fails at once when either the filter or the root directory is missing.
            throw new NullPointerException("the filter and path cannot be null!");
        }
    }

    /**
     * Picks the largest unit that keeps the value at 1 or more and prints two decimals: 1536 bytes
     * gives 1536/1024 = 1.5, printed "1.50KB"; 500 bytes gives "500.00B"; 0 gives "0B".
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

    public void deleteSelected() {
        try {
            // Walks by index so that a removed row's slot is checked again: after items.remove(i)
            // and i--, the loop's i++ lands back on slot i.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof AppInfo) {
                    AppInfo item = (AppInfo) items.get(i);
                    if (item.isSelected()) {
                        File file = new File(item.getPath());
                        Log.e("视频专清","清除: "+file.exists());
                        // A row whose file is missing, or whose delete returns false, stays in the
                        // list and stays ticked.
                        if (file != null && file.exists()) {
                            boolean delete = file.delete();
                            if (delete){
                                items.remove(i);
                                // the next item has moved into this slot
                                i--;
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
            // With no row left ticked the delete button hides, as it does when the last is unticked.
            boolean ticked = false;
            for (Object item : items) {
                ticked |= item instanceof AppInfo && ((AppInfo) item).isSelected();
            }
            if (!ticked) {
                ViewAnimator.getInstance().hide(deleteButton, 500L);
            }
            // The toast shows after the loop whatever number of files was actually deleted; an
            // exception anywhere skips it and only prints the stack trace.
            Toast.makeText(context, "删除完成", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_apk_manager);
        context = this;
        backButton = (LinearLayout) findViewById(ViewIds.apk_tool_bar_back);

        clearButton = (TextView) findViewById(ViewIds.apk_tool_bar_clear_but);
        // The button ends hidden once its listener is attached; that listener calls deleteSelected
        // with no confirmation.
        clearButton.setVisibility(View.VISIBLE);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelected();
            }
        });
        clearButton.setVisibility(View.GONE);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loadingView = (RelativeLayout) findViewById(ViewIds.apk_clear_load_bg);
        deleteButton = (RelativeLayout) findViewById(ViewIds.apk_delete_but);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectedCount = 0;
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i) instanceof AppInfo) {
                        AppInfo item = (AppInfo) items.get(i);
                        if (item.isSelected()) {
                            selectedCount++;
                        }
                    }
                }
                // Three or more ticked rows open the confirmation dialog with 2 and the count; one
                // or two are deleted at once.
                if (selectedCount > 2) {
                    new DeleteConfirmDialog(ApkManagerActivity.this, 2, selectedCount).show();
                } else {
                    deleteSelected();
                }
            }
        });

        searchFilter = new FileFilter();
        searchFilter.setKeyword("");
        searchFilter.setExtension("apk");
        searchFilter.setSizeRange(0L, -1L);
        searchFilter.setShowHidden(false);

        // Falls back to the external storage root when no directory has been set; a path that is
        // set but is not a directory is rejected.
        if (rootDir == null) {
            rootDir = Environment.getExternalStorageDirectory();
        } else if (!rootDir.isDirectory()) {
            throw new IllegalArgumentException("the path must be a directory");
        }
        recyclerView = (RecyclerView) findViewById(ViewIds.apk_recycleview);
        items = new ArrayList<>();
        adapter = new ImageAdapter(items,context);
        adapter.setListener(new ImageAdapter.CheckListener() {
            @Override
            public void onItemCheckChanged(boolean isChecked, AppInfo info, int pos) {
                Log.e("视频专清", "OnItemClick() returned: " + isChecked);
                // pos comes from the adapter; a position past the end, or a row that is not
                // AppInfo, throws, and the empty catch leaves the button as it was.
                try {
                    ((AppInfo) items.get(pos)).setSelected(isChecked);
                    int selected = 0;
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i) instanceof AppInfo) {
                            if (((AppInfo) items.get(i)).isSelected()) {
                                selected++;
                            }
                        }
                    }
                    // Recounts every row instead of keeping a running total, so the button follows
                    // the ticks actually present in items.
                    if (selected > 0) {
                        ViewAnimator.getInstance().show(deleteButton, 500L);
                    } else {
                        ViewAnimator.getInstance().hide(deleteButton, 500L);
                    }
                }catch (Exception e){

                }
            }
        });
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setReverseLayout(false);
        recyclerView.setLayoutManager(layoutManager);
        ThinDividerDecoration mItemDecoration = new ThinDividerDecoration(context, LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(mItemDecoration);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // startSearch must come before start(), because it is what creates searchTask.
        startSearch();
        searchTask.start();
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks the running search to stop once the screen is gone.
        searchTask.requestStop();
    }
}
