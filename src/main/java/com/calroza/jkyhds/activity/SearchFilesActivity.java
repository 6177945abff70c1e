/*
 * Lets the user search storage for files by a submitted keyword and shows the matches in a list
 * with header rows. onCreate sets up the toolbar, a FileFilter with defaults, the search root, and
 * a RecyclerView whose HeaderDecoration reads its header text from the same fileItems list the
 * adapter shows. Each submitted query stops the running FileSearcher, builds a new one through
 * startSearch and starts it. That searcher's listener turns each FileItem into a FolderInfo row
 * and hides the loading overlay when it is done. Only the searcher currently stored in the field
 * may change the list or the overlay.
 */
package com.calroza.jkyhds.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calroza.jkyhds.LayoutIds;
import com.calroza.jkyhds.ViewIds;
import com.calroza.jkyhds.adapter.FileThumbnailAdapter;
import com.calroza.jkyhds.decoration.HeaderClickListener;
import com.calroza.jkyhds.decoration.HeaderDecoration;
import com.calroza.jkyhds.decoration.HeaderTextProvider;
import com.calroza.jkyhds.model.FolderInfo;
import com.calroza.jkyhds.util.FileSizeFormatter;
import com.calroza.jkyhds.search.filter.FileFilter;
import com.calroza.jkyhds.search.scan.FileItem;
import com.calroza.jkyhds.search.scan.FileSearcher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SearchFilesActivity extends AppCompatActivity {
    private LinearLayout toolBarBack;
    private TextView toolBarTitle;
    private RelativeLayout loadingBg;
    private SearchView searchView;
    private FileFilter filter;
    private RecyclerView recyclerView;
    private File rootPath;
    private FileThumbnailAdapter adapter;
    private FileSearcher searcher;
    private ArrayList<Object> fileItems;
    private Context context;


    /**
     * On API 23 and up this gives a white status bar with dark icons; older versions keep the
     * theme's bar.
     */
    protected void setLightStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(Color.WHITE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_search_files);
        setLightStatusBar();
        context = this;

        //初始化ToolBar
        toolBarBack = (LinearLayout) findViewById(ViewIds.tool_bar_back);
        toolBarTitle = (TextView) findViewById(ViewIds.tool_bar_title);
        toolBarTitle.setText("搜索文件");
        toolBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        loadingBg = (RelativeLayout) findViewById(ViewIds.search_load_bg);
        searchView = (SearchView) findViewById(ViewIds.search_view);

        // These are the filter defaults before any query: empty keyword and extension, size range
        // (0, -1), and hidden files left out. Only the keyword changes later, on submit.
        filter = new FileFilter();
        filter.setKeyword("");
        filter.setExtension("");
        filter.setSizeRange(0, -1);
        filter.setShowHidden(false);


            // Nothing earlier in onCreate sets rootPath, so the search root becomes the external
            // storage directory. A preset path that is not a directory is refused.
            if (rootPath == null) {
                rootPath = Environment.getExternalStorageDirectory();
            } else if (!rootPath.isDirectory()) {
                throw new IllegalArgumentException("the path must be a directory");
            }
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                filter.setKeyword(query);
                // The search of an earlier query stops, and what it still reports is dropped.
                if (searcher != null) {
                    searcher.requestStop();
                }
                // startSearch replaces the searcher field first, so start() here runs the new
                // search. Late callbacks from the stopped search then fail the identity check in
                // its listener.
                startSearch();
                searcher.start();
                loadingBg.setVisibility(View.VISIBLE);
                // The list empties and redraws at once, so the previous query's rows vanish while
                // the overlay shows that the new search is running.
                fileItems.clear();
                adapter.notifyDataSetChanged();
                // Returning false leaves the SearchView's default submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone starts nothing; a search runs only on submit.
                return false;
            }
        });

        recyclerView = (RecyclerView) findViewById(ViewIds.search_file_recycleview);
        fileItems = new ArrayList<>();
        adapter = new FileThumbnailAdapter(fileItems, context);



        // Header text comes from the row at the header position, whose name startSearch sets to a
        // folder label or a file label. Positions outside the list give null.
        final HeaderDecoration.HeaderDecorationBuilder builder = HeaderDecoration.HeaderDecorationBuilder.create(
                new HeaderTextProvider() {
                    @Override
                    public String getHeaderText(int headerPosition) {
                        if (fileItems.size() > headerPosition && headerPosition > -1) {
                            FolderInfo folderInfo = (FolderInfo) fileItems.get(headerPosition);
                            return folderInfo.getName();
                        }
                        return null;
                    }
                });
        builder.setBackgroundColor(Color.parseColor("#fff0f0f0"));
        // Sizes are given in dp and converted to pixels for this screen's density: a 35 dp header,
        // 1 dp divider, 15 dp text and 10 dp padding.
        builder.setHeaderHeight(FileSizeFormatter.dpToPx(context, 35));
        builder.setDividerColor(Color.parseColor("#ffeeeeee"));
        builder.setDividerHeight(FileSizeFormatter.dpToPx(context, 1));
        builder.setTextColor(Color.BLACK);
        builder.setTextSize(FileSizeFormatter.dpToPx(context, 15));

        builder.setTextPadding(FileSizeFormatter.dpToPx(context, 10));
        builder.setClickListener(new HeaderClickListener() {
            @Override
            public void onHeaderClick(int index, int headerPosition) {
                //用户点击事件
            }
        });


        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        HeaderDecoration headerDecoration = builder.build();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(headerDecoration);
        recyclerView.setAdapter(adapter);

    }


    private void startSearch() {
        // Both must be set before a searcher can be built; onCreate sets them before any query can
        // be submitted.
        if (filter == null || rootPath == null) {
            throw new NullPointerException("the filter and path cannot be null!");
        }
        // current is captured so the listener compares against the searcher it belongs to. After a
        // new submit the field points elsewhere, and the old search's results and finish are
        // ignored.
        final FileSearcher current = searcher = new FileSearcher(rootPath, filter);
        searcher.setListener(new FileSearcher.SearchListener() {
            @Override
            public void onResultsAdded(List<FileItem> results) {
                // Empty batches add nothing. Each FileItem becomes a FolderInfo whose name marks
                // it as a folder or a file, which is the text the header provider shows.
                if (searcher == current && results.size() > 0) {
                    for (FileItem item : results) {
                        FolderInfo folderInfo = new FolderInfo();
                        folderInfo.setName(item.getFile().isDirectory() ? "文件夹" : "文件");
                        folderInfo.setFile(item.getFile());
                        adapter.addItem(folderInfo);
                    }
                }
            }

            @Override
            public void onFinished() {
                // Only the latest search hides the overlay, so a stopped search that finishes late
                // cannot hide it while the new one still runs.
                if (searcher == current) {
                    loadingBg.setVisibility(View.GONE);
                }
            }

            @Override
            public void onDirectoryChanged(File newDirectory) {
            }
        });
    }


}
