/*
 * Lists non-empty .doc and .docx files found by a FileSearcher and lets the user tick and delete
 * them. onViewCreated looks up the views, builds the list and adapter, wires the select-all icon
 * and the per-row ticks, and finally calls startSearch. Each batch of search results is wrapped as
 * DocFileItem objects and appended to the list that the adapter shares. A 1001 message to the
 * handler then refreshes the view. Every tick change recomputes the total byte size of the ticked
 * files, which decides whether the delete bar is shown. deleteSelected removes files from disk and
 * drops them from the list.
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
import com.calroza.jkyhds.util.FileSizeFormatter;
import com.calroza.jkyhds.activity.file.adapter.FileListAdapter;
import com.calroza.jkyhds.activity.file.model.DocFileItem;
import com.calroza.jkyhds.search.filter.FileFilter;
import com.calroza.jkyhds.search.scan.FileItem;
import com.calroza.jkyhds.search.scan.FileSearcher;
import com.calroza.jkyhds.widget.ThickDividerDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DocFileFragment extends Fragment implements View.OnClickListener {
    private Context context;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private FileListAdapter adapter;
    /**
     * Only DocFileItem objects are ever added despite the Object type, so the casts elsewhere
     * hold. The adapter is given this same list, so adapter positions index it directly.
     */
    private ArrayList<Object> fileItems;
    private ImageView selectAllView;
    private TextView deleteText;
    private RelativeLayout deleteLayout;
    /**
     * Written by the select-all toggle to match the state it has just applied.
     */
    private boolean allSelected=false;
    /**
     * Sum of File.length() in bytes over the ticked items. It is rebuilt from zero on every tick
     * change rather than adjusted.
     */
    private long selectedSize=0;
    //搜索器
    private FileSearcher fileSearcher;
    /**
     * Starts null, so startSearch falls back to the external storage root. A value set here must
     * be a directory.
     */
    private File searchDirectory;
    private FileFilter searchParams;
    private RelativeLayout loadingLayout;
    /**
     * A no-argument Handler runs on the looper of the thread that creates the fragment. Only
     * what==1001 triggers a full adapter refresh, and onResultsAdded sends one such message for
     * each file it adds.
     */
    public Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1001){
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Shows the loading overlay, builds the filter, picks the root and starts the searcher. The
     * overlay is hidden only in onFinished. It needs loadingLayout, fileItems and adapter already
     * set, which is why onViewCreated calls it last.
     */
    private void startSearch(){
        loadingLayout.setVisibility(View.VISIBLE);
        searchParams = new FileFilter();
        searchParams.setKeyword("");
        // Both extensions go in one semicolon-separated string. The keyword is empty and hidden
        // files are excluded.
        searchParams.setExtension("doc;docx");
        searchParams.setSizeRange(0L, -1L);
        searchParams.setShowHidden(false);

        if (searchDirectory == null) {
            searchDirectory = Environment.getExternalStorageDirectory();
        } else if (!searchDirectory.isDirectory()) {
            // Throws instead of searching when a preset path is not a directory.
            throw new IllegalArgumentException("the path must be a directory");
        }

        fileSearcher = new FileSearcher(searchDirectory, searchParams);
        fileSearcher.setListener(new FileSearcher.SearchListener() {
            @Override
            public void onFinished() {
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onDirectoryChanged(File dir) {

            }

            @Override
            public void onResultsAdded(List<FileItem> data) {
                if (data.size() > 0) {
                    for (FileItem item : data) {
                        // File.length() is 0 for empty files and for paths that no longer exist,
                        // so both are skipped. Example: a batch of files sized 0, 500 and 1200
                        // bytes adds two items and sends two refresh messages.
                        if(item.getFile().length()>0) {
                            DocFileItem docFileItem=new DocFileItem();
                            docFileItem.setFile(item.getFile());
                            fileItems.add(docFileItem);
                            handler.sendEmptyMessage(1001);
                        }
                    }
                }
            }
        });

        fileSearcher.start();
    }



    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(LayoutIds.fragment_doc_file, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the adapter, layout manager and divider built in onViewCreated, which runs
        // after onAttach.
        this.context=context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView=view.findViewById(ViewIds.doc_file_recycleview);
        selectAllView=view.findViewById(ViewIds.all_doc_file_check);
        deleteLayout=view.findViewById(ViewIds.doc_file_delete_rl);
        deleteText=view.findViewById(ViewIds.doc_file_delete_text);
        loadingLayout=view.findViewById(ViewIds.file_load_rl);

        // Stays hidden until some ticked file has a non-zero size.
        deleteLayout.setVisibility(View.GONE);
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteSelected();
            }
        });

        // The list and adapter must exist before startSearch, since results are appended here and
        // refreshes go through the adapter.
        fileItems=new ArrayList<>();
        adapter=new FileListAdapter(fileItems,context);
        recyclerView.setAdapter(adapter);

        selectAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears when every item is ticked, as the icon then shows; else ticks them all.
                if(isAllSelected()) {
                    allSelected=false;
                    selectAllView.setBackgroundResource(DrawableIds.sel_nor);
                    for (int i = 0; i < fileItems.size(); i++) {
                        DocFileItem docFileItem = (DocFileItem) fileItems.get(i);
                        docFileItem.setSelected(false);
                    }
                }else{
                    allSelected=true;
                    selectAllView.setBackgroundResource(DrawableIds.sel_check);
                    for (int i = 0; i < fileItems.size(); i++) {
                        DocFileItem docFileItem = (DocFileItem) fileItems.get(i);
                        docFileItem.setSelected(true);
                    }
                }
                adapter.notifyDataSetChanged();
                // Recomputed over all items. With ticked files of 1024 and 2048 bytes,
                // selectedSize becomes 3072 and the bar shows that size formatted after the label.
                selectedSize=0;
                for(int i=0;i<fileItems.size();i++){
                    if(((DocFileItem)fileItems.get(i)).isSelected()){
                        selectedSize=selectedSize+((DocFileItem)fileItems.get(i)).getFile().length();
                    }
                }
                if(selectedSize==0){
                    deleteLayout.setVisibility(View.GONE);
                }else{
                    deleteLayout.setVisibility(View.VISIBLE);
                    deleteText.setText("清理"+FileSizeFormatter.format(selectedSize));
                }
            }
        });

        adapter.setSelectListener(new FileListAdapter.OnItemSelectListener() {
            @Override
            public void onItemCheckChanged(int position, boolean isSelect) {
                // position indexes fileItems directly because the adapter was built over the same
                // list.
                DocFileItem docFileItem = (DocFileItem) fileItems.get(position);
                docFileItem.setSelected(isSelect);
                selectedSize=0;
                for(int i=0;i<fileItems.size();i++){
                    if(((DocFileItem)fileItems.get(i)).isSelected()){
                        selectedSize=selectedSize+((DocFileItem)fileItems.get(i)).getFile().length();
                    }
                }
                if(selectedSize==0){
                    deleteLayout.setVisibility(View.GONE);
                }else{
                    deleteText.setText("清理"+FileSizeFormatter.format(selectedSize));
                    deleteLayout.setVisibility(View.VISIBLE);
                }
                // Keeps the select-all icon in step with the rows: it is ticked only when the list
                // is non-empty and every item is ticked.
                if(isAllSelected()){
                    selectAllView.setBackgroundResource(DrawableIds.sel_check);
                }else{
                    selectAllView.setBackgroundResource(DrawableIds.sel_nor);
                }
            }
        });

        //设置布局管理器
        layoutManager=new LinearLayoutManager(context);
        //设置布局管理器
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setReverseLayout(false);
        //设置分割线
        recyclerView.setLayoutManager(layoutManager);
        ThickDividerDecoration itemDecoration = new ThickDividerDecoration(context, LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);
        //设置动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Called last so every view and the adapter are in place before results arrive.
        startSearch();
    }

    /**
     * Returns false for an empty list. With no results the icon therefore stays unticked, and
     * pressing it ticks nothing.
     */
    public boolean isAllSelected(){
        if(fileItems.size()>0){
            for(int i=0;i<fileItems.size();i++){
                DocFileItem docFileItem=(DocFileItem)fileItems.get(i);
                if(!docFileItem.isSelected()){
                    return false;
                }
            }
            return true;
        }else{
            return false;
        }
    }

    /**
     * The first pass deletes each ticked file and keeps it ticked only if File.delete() returned
     * true. The second pass removes the items still ticked. Example: [a ticked, b, c ticked] with
     * c failing becomes [b, c], neither ticked, so the icon shows sel_nor.
     */
    public void deleteSelected(){
        try {
            for (int i = 0; i < fileItems.size(); i++) {
                if (((DocFileItem) fileItems.get(i)).isSelected()) {
                    boolean deleted = ((DocFileItem) fileItems.get(i)).getFile().delete();
                    Log.d("TAG", "deleteMeth() returned: " + deleted);
                    // A file that could not be deleted stays listed, unticked.
                    ((DocFileItem) fileItems.get(i)).setSelected(deleted);
                }
            }
            // walk backwards so removals don't skip the following item
            for(int i=fileItems.size()-1;i>=0;i--){
                if(((DocFileItem)fileItems.get(i)).isSelected()){
                    fileItems.remove(i);
                }
            }
            adapter.notifyDataSetChanged();
            if(isAllSelected()){
                selectAllView.setBackgroundResource(DrawableIds.sel_check);
            }else{
                selectAllView.setBackgroundResource(DrawableIds.sel_nor);
            }
            // Hidden because nothing stays ticked: removed items are gone and failed ones were
            // unticked.
            deleteLayout.setVisibility(View.GONE);
        }catch (Exception ignored){

        }
    }

    /**
     * Empty, because clicks are handled by the anonymous listeners set in onViewCreated.
     */
    @Override
    public void onClick(View view) {

    }
}
