/*
 * Lists files found with the extension filter "ppt", lets the user tick them, shows the total size
 * of the ticked files on a delete bar and deletes them from disk. onViewCreated binds the views,
 * builds the adapter over the shared items list, wires the select-all and per-item listeners, then
 * calls startSearch. Search results are appended to items, and the handler refreshes the list.
 * Both tick listeners recompute selectedSize from scratch and update the bar and the select-all
 * icon, while deleteSelected removes files and prunes the list. Every read of items casts to
 * ImageFileItem, so only that type may be stored there.
 */
package com.calroza.jkyhds.activity.file.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.calroza.jkyhds.DrawableIds;
import com.calroza.jkyhds.LayoutIds;
import com.calroza.jkyhds.ViewIds;
import com.calroza.jkyhds.activity.file.adapter.FileListAdapter;
import com.calroza.jkyhds.activity.file.model.ImageFileItem;
import com.calroza.jkyhds.util.FileSizeFormatter;
import com.calroza.jkyhds.search.filter.FileFilter;
import com.calroza.jkyhds.search.scan.FileItem;
import com.calroza.jkyhds.search.scan.FileSearcher;
import com.calroza.jkyhds.widget.ThickDividerDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PptFileFragment extends Fragment implements View.OnClickListener {

    private Context context;
    private RecyclerView recyclerView;
    private FileListAdapter adapter;
    /**
     * The adapter holds this same list instance, so adding or removing entries here changes what
     * it shows once notifyDataSetChanged runs.
     */
    private ArrayList<Object> items;
    private LinearLayoutManager layoutManager;

    private FileSearcher searcher;
    private File rootDir; // 搜索根目录
    private FileFilter searchParams; // 搜索参数
    private ImageView allCheckView;
    private RelativeLayout deleteLayout,loadingLayout;
    private TextView deleteText;
    private boolean allChecked = false;
    /**
     * Sum in bytes of File.length() over the ticked entries. It is rebuilt by a full scan after
     * each tick change, never adjusted step by step.
     */
    private long selectedSize = 0l;

    /**
     * Built with no Looper argument, so it is bound to the Looper of the thread that constructs
     * the fragment, and handleMessage runs there. Only what == 1001 acts, and it triggers a full
     * list refresh rather than a per-item insert.
     */
    public Handler handler = new Handler() {//搜索到新文件时刷新列表
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the adapter, layout manager and divider built in onViewCreated, which runs
        // after attach.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_ppt_file, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(ViewIds.ppt_file_recycleview);
        allCheckView = view.findViewById(ViewIds.all_ppt_file_check);
        deleteLayout = view.findViewById(ViewIds.ppt_file_delete_rl);
        deleteText = view.findViewById(ViewIds.ppt_file_delete_text);
        loadingLayout = view.findViewById(ViewIds.file_load_rl);
        // The bar stays hidden until a tick gives a nonzero total.
        deleteLayout.setVisibility(View.GONE);
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteSelected();
            }
        });

        // The list is created before the adapter, the listeners and the search, so all of them
        // work on one shared instance.
        items = new ArrayList<>();
        adapter = new FileListAdapter(items, context);
        recyclerView.setAdapter(adapter);

        //全选
        allCheckView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears when every item is ticked, as the icon then shows; else ticks them all.
                if (isAllChecked()) {
                    allChecked = false;
                    allCheckView.setBackgroundResource(DrawableIds.sel_nor);
                    for (int i = 0; i < items.size(); i++) {
                        ((ImageFileItem) items.get(i)).setSelected(false);
                    }
                } else {
                    allChecked = true;
                    allCheckView.setBackgroundResource(DrawableIds.sel_check);
                    for (int i = 0; i < items.size(); i++) {
                        ((ImageFileItem) items.get(i)).setSelected(true);
                    }
                }
                adapter.notifyDataSetChanged();
                // Reset before summing. For example, ticked files of 1,000 and 2,500 bytes give
                // 3,500, which is passed to FileSizeFormatter.format.
                selectedSize = 0l;
                for (int i = 0; i < items.size(); i++) {
                    if (((ImageFileItem) items.get(i)).isSelected()) {
                        selectedSize = selectedSize+( ((ImageFileItem) items.get(i)).getFile().length());
                    }
                }
                // A zero total hides the bar. The search adds only files longer than zero bytes,
                // so a zero total normally means nothing is ticked.
                if(selectedSize == 0l){
                    deleteLayout.setVisibility(View.GONE);
                }else{
                    deleteLayout.setVisibility(View.VISIBLE);
                    deleteText.setText("清理"+ FileSizeFormatter.format(selectedSize));
                }
            }
        });
        adapter.setSelectListener(new FileListAdapter.OnItemSelectListener() {
            @Override
            public void onItemCheckChanged(int position, boolean checked) {
                ((ImageFileItem) items.get(position)).setSelected(checked);
                selectedSize = 0l;
                for (int i = 0; i < items.size(); i++) {
                    if (((ImageFileItem) items.get(i)).isSelected()) {
                        selectedSize = selectedSize+( ((ImageFileItem) items.get(i)).getFile().length());
                    }
                }
                if(selectedSize == 0l){
                    deleteLayout.setVisibility(View.GONE);
                }else{
                    deleteText.setText("清理"+FileSizeFormatter.format(selectedSize));
                    deleteLayout.setVisibility(View.VISIBLE);
                }
                // The icon is derived from the items rather than from allChecked, so unticking any
                // single entry switches it back to sel_nor.
                if (isAllChecked()) {
                    allCheckView.setBackgroundResource(DrawableIds.sel_check);
                }else{
                    allCheckView.setBackgroundResource(DrawableIds.sel_nor);
                }
            }
        });

        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setReverseLayout(false);
        recyclerView.setLayoutManager(layoutManager);
        ThickDividerDecoration itemDividerDecoration = new ThickDividerDecoration(context, LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(itemDividerDecoration);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Runs last so that the adapter and listeners exist before results start arriving in
        // items.
        startSearch();
    }

    @Override
    public void onClick(View view) {

    }


    /**
     * 开始搜索
     */
    private void startSearch() {
        // The loading overlay stays up until onFinished hides it.
        loadingLayout.setVisibility(View.VISIBLE);
        // A fresh filter is built on each call: an empty keyword, the extension "ppt", the size
        // range given here, and hidden files excluded.
        searchParams = new FileFilter();
        searchParams.setKeyword("");
        searchParams.setExtension("ppt");
        searchParams.setSizeRange(0L, -1L);
        searchParams.setShowHidden(false);

        // rootDir is assigned only here, so the first call falls back to external storage. A later
        // call, such as after the view is recreated, keeps that directory and rejects it if it is
        // no longer a directory.
        if (rootDir == null) {
            rootDir = Environment.getExternalStorageDirectory();
        } else if (!rootDir.isDirectory()) {
            throw new IllegalArgumentException("the path must be a directory");
        }

        // A new searcher is created on each call, and results are reported through the listener
        // set below.
        searcher = new FileSearcher(rootDir, searchParams);
        searcher.setListener(new FileSearcher.SearchListener() {
            @Override
            public void onDirectoryChanged(File dir) {

            }

            @Override
            public void onFinished() {
                // Ends the loading state, whether or not any files were added.
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onResultsAdded(List<FileItem> results) {
                if (results.size() > 0) {
                    for (FileItem result : results) {
                        // Empty files are skipped, so every listed entry contributes a positive
                        // size when ticked.
                        if(result.getFile().length()>0L) {
                            ImageFileItem imageFileItem = new ImageFileItem();
                            imageFileItem.setFile(result.getFile());
                            // Each accepted file is appended, then one refresh message is posted.
                            // Three files in one batch post three messages.
                            items.add(imageFileItem);
                            // 通知列表添加了数据
                            handler.sendEmptyMessage(1001);
                        }
                    }
                }
            }
        });
        searcher.start();

    }

    public boolean isAllChecked() {
        // Returns true only if the list is non-empty and every entry is ticked. For ticks [yes,
        // no, yes], the loop stops at index 1 and returns false.
        boolean isAllChecked = false;
        if (items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (((ImageFileItem) items.get(i)).isSelected()) {
                    isAllChecked = true;
                } else {
                    isAllChecked = false;
                    break;
                }
            }
            return isAllChecked;
        } else {
            // An empty list counts as not all-ticked. Select-all on an empty list therefore takes
            // the tick branch: allChecked becomes true and the icon becomes sel_check, but no
            // sizes are added and the bar stays hidden.
            return false;
        }
    }

    //删除所选
    public void deleteSelected(){
        try {
            // The first pass deletes on disk. A file that could not be removed is unticked, so it
            // stays listed.
            for (int i = 0; i < items.size(); i++) {
                if (((ImageFileItem) items.get(i)).isSelected()) {
                    // File.delete returns false instead of throwing when removal fails. The result
                    // then decides whether the entry stays ticked.
                    boolean deleted = ((ImageFileItem) items.get(i)).getFile().delete();
                    Log.d("TAG", "deleteMeth() returned: " + deleted);
                    ((ImageFileItem) items.get(i)).setSelected(deleted);
                }
            }

            // The second pass removes entries that are still ticked, meaning the successful
            // deletions. After each removal the later entries shift left, so i-- checks the same
            // index again. With [A ticked, B ticked, C], A is removed at 0, i goes back to 0, and
            // B is removed next.
            for (int i = 0; i < items.size(); i++) {
                if (((ImageFileItem) items.get(i)).isSelected()) {
                    items.remove(i);
                    i--;
                }
            }
            adapter.notifyDataSetChanged();

            // By this point every ticked entry has been removed or unticked, so the icon reflects
            // only the entries left over.
            if (isAllChecked()) {
                allCheckView.setBackgroundResource(DrawableIds.sel_check);
            }else{
                allCheckView.setBackgroundResource(DrawableIds.sel_nor);
            }
            // The bar is hidden because no ticked entries remain after the two passes.
            deleteLayout.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    @Override
    public void onStart(){
        // The lifecycle overrides only defer to the base class, and neither touches the search or
        // the list.
        super.onStart();
    }
    @Override
    public void onStop() {
        super.onStop();

    }
}
