/*
 * Lists non-empty .pdf files found by a FileSearcher and lets the user tick and delete them.
 * onViewCreated looks up the views, creates the shared list and adapter, wires the select-all icon
 * and row ticks, and then calls startSearch. Each result batch becomes PdfFileItem objects
 * appended to that list, and a 1001 message to the handler refreshes the view. Any tick change
 * recomputes the ticked files' total size in bytes to show or hide the delete bar. deleteSelected
 * deletes the ticked files and drops the deleted ones from the list.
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
import com.calroza.jkyhds.activity.file.model.PdfFileItem;
import com.calroza.jkyhds.search.filter.FileFilter;
import com.calroza.jkyhds.search.scan.FileItem;
import com.calroza.jkyhds.search.scan.FileSearcher;
import com.calroza.jkyhds.widget.ThickDividerDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PdfFileFragment extends Fragment implements View.OnClickListener {
    private Context context;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private FileListAdapter adapter;
    /**
     * Filled only with PdfFileItem objects although typed Object, so the casts below hold. It is
     * the same list the adapter renders, so adapter positions index it.
     */
    private ArrayList<Object> fileItems;
    private ImageView selectAllView;
    private TextView deleteText;
    private RelativeLayout deleteLayout;
    /**
     * Set by the select-all toggle to the state it has just applied.
     */
    private boolean allSelected=false;
    /**
     * Total File.length() in bytes of the ticked items. It is recomputed from zero on each change.
     */
    private long selectedSize=0;
    //搜索器
    private FileSearcher fileSearcher;
    /**
     * Null at first, so startSearch uses the external storage root. A value placed here must be a
     * directory.
     */
    private File searchDirectory;
    private FileFilter searchParams;
    private RelativeLayout loadingLayout;
    /**
     * The default Handler binds to the looper of the thread creating the fragment. Message 1001,
     * sent once per added file, redraws the whole list, and other codes are ignored.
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
     * Shows the loading overlay, builds the filter, chooses the root and starts the searcher.
     * onFinished is the only place the overlay is hidden. loadingLayout, fileItems and adapter
     * must already be set.
     */
    private void startSearch(){
        loadingLayout.setVisibility(View.VISIBLE);
        searchParams = new FileFilter();
        searchParams.setKeyword("");
        // Only one extension is given. The empty keyword and hidden-file exclusion match the
        // document list's filter.
        searchParams.setExtension("pdf");
        searchParams.setSizeRange(0L, -1L);
        searchParams.setShowHidden(false);

        if (searchDirectory == null) {
            searchDirectory = Environment.getExternalStorageDirectory();
        } else if (!searchDirectory.isDirectory()) {
            // A preset path that is not a directory stops the search with an exception.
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
                        // Skips files whose length is 0, which File.length() also returns for
                        // missing paths. Example: results sized 0 and 800 bytes add one item and
                        // post one message.
                        if(item.getFile().length()>0) {
                            PdfFileItem pdfFileItem=new PdfFileItem();
                            pdfFileItem.setFile(item.getFile());
                            fileItems.add(pdfFileItem);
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
        // The container is passed only for layout parameters. The fragment manager attaches the
        // view itself.
        return inflater.inflate(LayoutIds.fragment_pdf_file, container,false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Used by the adapter, layout manager and divider created in onViewCreated, which runs
        // after this.
        this.context=context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView=view.findViewById(ViewIds.pdf_file_recycleview);
        selectAllView=view.findViewById(ViewIds.all_pdf_file_check);
        deleteLayout=view.findViewById(ViewIds.pdf_file_delete_rl);
        deleteText=view.findViewById(ViewIds.pdf_file_delete_text);
        loadingLayout=view.findViewById(ViewIds.file_load_rl);

        // Shown only once some ticked file has a non-zero size.
        deleteLayout.setVisibility(View.GONE);
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteSelected();
            }
        });

        // Must be created before startSearch, because results are appended here and refreshes go
        // through this adapter.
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
                        PdfFileItem pdfFileItem = (PdfFileItem) fileItems.get(i);
                        pdfFileItem.setSelected(false);
                    }
                }else{
                    allSelected=true;
                    selectAllView.setBackgroundResource(DrawableIds.sel_check);
                    for (int i = 0; i < fileItems.size(); i++) {
                        PdfFileItem pdfFileItem = (PdfFileItem) fileItems.get(i);
                        pdfFileItem.setSelected(true);
                    }
                }
                adapter.notifyDataSetChanged();
                // Counts every ticked item again. Ticked files of 300 and 700 bytes give 1000,
                // which is formatted into the bar label.
                selectedSize=0;
                for(int i=0;i<fileItems.size();i++){
                    if(((PdfFileItem)fileItems.get(i)).isSelected()){
                        selectedSize=selectedSize+((PdfFileItem)fileItems.get(i)).getFile().length();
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
                // The adapter shares fileItems, so its position picks the matching item here.
                PdfFileItem pdfFileItem = (PdfFileItem) fileItems.get(position);
                pdfFileItem.setSelected(isSelect);
                selectedSize=0;
                for(int i=0;i<fileItems.size();i++){
                    if(((PdfFileItem)fileItems.get(i)).isSelected()){
                        selectedSize=selectedSize+((PdfFileItem)fileItems.get(i)).getFile().length();
                    }
                }
                if(selectedSize==0){
                    deleteLayout.setVisibility(View.GONE);
                }else{
                    deleteText.setText("清理"+FileSizeFormatter.format(selectedSize));
                    deleteLayout.setVisibility(View.VISIBLE);
                }
                // The icon is ticked only for a non-empty list whose items are all ticked.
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

        // Runs last, once views and adapter exist.
        startSearch();
    }

    /**
     * An empty list counts as not all selected, so the toggle then ticks nothing and the icon
     * stays unticked.
     */
    public boolean isAllSelected(){
        if(fileItems.size()>0){
            for(int i=0;i<fileItems.size();i++){
                PdfFileItem pdfFileItem=(PdfFileItem)fileItems.get(i);
                if(!pdfFileItem.isSelected()){
                    return false;
                }
            }
            return true;
        }else{
            return false;
        }
    }


    /**
     * Each ticked file is deleted and stays ticked only when File.delete() returned true. The
     * backward pass then removes those items. Example: [x ticked, y ticked] with y failing leaves
     * [y] unticked.
     */
    public void deleteSelected(){
        try {
            for (int i = 0; i < fileItems.size(); i++) {
                if (((PdfFileItem) fileItems.get(i)).isSelected()) {
                    boolean deleted = ((PdfFileItem) fileItems.get(i)).getFile().delete();
                    Log.d("TAG", "deleteMeth() returned: " + deleted);
                    // A file that could not be deleted stays listed, unticked.
                    ((PdfFileItem) fileItems.get(i)).setSelected(deleted);
                }
            }
            // walk backwards so removals don't skip the following item
            for(int i=fileItems.size()-1;i>=0;i--){
                if(((PdfFileItem)fileItems.get(i)).isSelected()){
                    fileItems.remove(i);
                }
            }
            adapter.notifyDataSetChanged();
            if(isAllSelected()){
                selectAllView.setBackgroundResource(DrawableIds.sel_check);
            }else{
                selectAllView.setBackgroundResource(DrawableIds.sel_nor);
            }
            // Nothing remains ticked after the passes, so the bar is hidden.
            deleteLayout.setVisibility(View.GONE);
        }catch (Exception ignored){

        }
    }

    /**
     * No-op, because the fragment's clicks go through the anonymous listeners.
     */
    @Override
    public void onClick(View view) {

    }
}
