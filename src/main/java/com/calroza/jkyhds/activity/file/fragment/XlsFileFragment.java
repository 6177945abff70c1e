/*
 * Finds .xls files under the external storage root, lists them with tick boxes, totals the size of
 * the ticked files on a delete bar, and deletes the ticked files on request. onViewCreated wires
 * the views, the adapter and the listeners, then calls loadXlsFiles to start a FileSearcher. Each
 * non-empty result is wrapped in an ApkFileItem and appended to fileItems, and message 1001 is
 * posted so the handler refreshes the adapter. Selection lives on the items themselves, and the
 * size total and the select-all icon are recomputed from the whole list after each change.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calroza.jkyhds.DrawableIds;
import com.calroza.jkyhds.LayoutIds;
import com.calroza.jkyhds.ViewIds;
import com.calroza.jkyhds.activity.file.adapter.FileListAdapter;
import com.calroza.jkyhds.activity.file.model.ApkFileItem;
import com.calroza.jkyhds.search.filter.FileFilter;
import com.calroza.jkyhds.search.scan.FileItem;
import com.calroza.jkyhds.search.scan.FileSearcher;
import com.calroza.jkyhds.util.FileSizeFormatter;
import com.calroza.jkyhds.widget.ThickDividerDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

//xls文件扫描
public class XlsFileFragment extends Fragment implements View.OnClickListener {

    private Context context;
    /**
     * The same list instance is handed to the adapter, so appends and removals appear after a
     * notify; every reader casts entries to ApkFileItem, so nothing else may be added.
     */
    private ArrayList<Object> fileItems;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private FileListAdapter adapter;
    private ImageView selectAllView;
    private RelativeLayout deleteLayout;
    private TextView deleteText;
    private boolean allSelected = false; //是否全部选中标志
    /**
     * Byte total of the ticked files, rebuilt from zero on each change rather than adjusted; zero
     * means the delete bar is hidden.
     */
    private long selectedSize = 0;
    private RelativeLayout loadingLayout;
    private FileSearcher scanner;
    /**
     * Left null here, so loadXlsFiles falls back to the external storage root.
     */
    private File rootDir;
    private FileFilter filter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_xls_file, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(ViewIds.xls_file_recycleview);
        selectAllView = view.findViewById(ViewIds.all_xls_file_check);
        deleteLayout = view.findViewById(ViewIds.xls_file_delete_rl);
        deleteText = view.findViewById(ViewIds.xls_file_delete_text);
        loadingLayout = view.findViewById(ViewIds.file_load_rl);

        // Hidden until at least one ticked file gives a non-zero total.
        deleteLayout.setVisibility(View.GONE);
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelected(); // 执行实际删除操作
            }
        });

        // Created before the adapter so the adapter and the fragment share this instance.
        fileItems = new ArrayList<>();
        adapter = new FileListAdapter(fileItems, context);
        recyclerView.setAdapter(adapter);

        //全选和全不选
        selectAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears when every item is ticked, as the icon then shows; else ticks them all.
                if (isAllSelected()){
                    allSelected = false;
                    selectAllView.setBackgroundResource(DrawableIds.sel_nor);
                    for(int i=0; i<fileItems.size(); i++){
                        ((ApkFileItem) fileItems.get(i)).setSelected(false);
                    }
                }else{
                    allSelected = true;
                    selectAllView.setBackgroundResource(DrawableIds.sel_check);
                    for(int i=0; i<fileItems.size(); i++){
                        ((ApkFileItem) fileItems.get(i)).setSelected(true);
                    }
                }

                adapter.notifyDataSetChanged();
                // Example: ticked files of 1,048,576 and 524,288 bytes give 1,572,864, which
                // FileSizeFormatter turns into the label text.
                selectedSize = 0;
                for(int i = 0; i< fileItems.size(); i++){
                    if(((ApkFileItem) fileItems.get(i)).isSelected()){
                        selectedSize = selectedSize+((ApkFileItem) fileItems.get(i)).getFile().length();
                    }
                }
                // A total of zero hides the bar; otherwise the label is refreshed and the bar
                // shown.
                if(selectedSize == 0){
                    deleteLayout.setVisibility(View.GONE);
                }else{
                    deleteLayout.setVisibility(View.VISIBLE);
                    deleteText.setText("清理"+ FileSizeFormatter.format(selectedSize));
                }
            }
        });

        // The adapter's position indexes fileItems directly, so the two must stay in step.
        adapter.setSelectListener(new FileListAdapter.OnItemSelectListener() {
            @Override
            public void onItemCheckChanged(int position, boolean isSelected) {
                ((ApkFileItem) fileItems.get(position)).setSelected(isSelected);
                selectedSize = 0;
                for(int i = 0; i< fileItems.size(); i++){
                    if(((ApkFileItem) fileItems.get(i)).isSelected()){
                        selectedSize = selectedSize+((ApkFileItem) fileItems.get(i)).getFile().length();
                    }
                }
                if(selectedSize == 0){
                    deleteLayout.setVisibility(View.GONE);
                }else{
                    deleteText.setText("清理"+ FileSizeFormatter.format(selectedSize));
                    deleteLayout.setVisibility(View.VISIBLE);
                }
                // The select-all icon is resynced after every single tick so it turns on when the
                // last unticked item is ticked.
                if(isAllSelected()){
                    selectAllView.setBackgroundResource(DrawableIds.sel_check);
                }else{
                    selectAllView.setBackgroundResource(DrawableIds.sel_nor);
                }
            }
        });

        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置成线性列表显示
        layoutManager.setReverseLayout(false);
        recyclerView.setLayoutManager(layoutManager);

        ThickDividerDecoration divider = new ThickDividerDecoration(context, LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(divider);
        recyclerView.setItemAnimator(new DefaultItemAnimator());//增加动画

        // The scan starts last, after the adapter and listeners exist, so results land in a ready
        // list.
        loadXlsFiles();//加载文档数据
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Returns false for an empty list, so an empty list shows the unticked icon and a select-all
     * click takes the tick branch with nothing to tick; with three items and the second unticked
     * it returns false at index 1.
     */
    public boolean isAllSelected(){
        if(fileItems.size() > 0){
            for (int i=0; i<fileItems.size(); i++){
                if(!((ApkFileItem) fileItems.get(i)).isSelected()){
                    return false;
                }
            }
            return true;
        }else{
            return false;
        }
    }

    /**
     * Runs in two passes: the first calls File.delete on each ticked item and reuses the selected
     * flag to mark success, and the second removes the marked items. An exception ends the method
     * early and skips the refresh and the hiding of the bar.
     */
    public void deleteSelected(){
        try{
            for(int i=0; i<fileItems.size(); i++){
                if(((ApkFileItem) fileItems.get(i)).isSelected()){
                    boolean deleted = ((ApkFileItem) fileItems.get(i)).getFile().delete();
                    Log.d("TAG", "deleteMeth() returned: " + deleted);
                    // A file that could not be deleted stays listed, unticked.
                    ((ApkFileItem) fileItems.get(i)).setSelected(deleted);
                }
            }
            // Deletion runs first and list removal second; an item whose delete() failed was
            // unticked above, so it stays in the list.
            for(int i=0; i<fileItems.size(); i++){
                if(((ApkFileItem) fileItems.get(i)).isSelected()){
                    // After a removal the next element shifts into index i, so i is stepped back
                    // to recheck it; with ticked A and B at 0 and 1, A is removed, B moves to 0
                    // and is checked next.
                    fileItems.remove(i);
                    i--;
                }
            }
            adapter.notifyDataSetChanged();

            // Every remaining item is unticked at this point, so this settles on the unticked
            // icon.
            if(isAllSelected()){
                selectAllView.setBackgroundResource(DrawableIds.sel_check);
            }else{
                selectAllView.setBackgroundResource(DrawableIds.sel_nor);
            }
            // selectedSize keeps its old value until the next tick change recomputes it.
            deleteLayout.setVisibility(View.GONE);
        }catch (Exception e){}
    }


    /**
     * Shows the loading view, builds a filter for the "xls" extension without hidden files, and
     * starts the search; a rootDir that is set but not a directory raises
     * IllegalArgumentException.
     */
    private void loadXlsFiles(){
        loadingLayout.setVisibility(View.VISIBLE);
        filter = new FileFilter();
        filter.setKeyword("");//检索关键词
        filter.setExtension("xls");//检索的文件类型
        filter.setSizeRange(0L, -1L);//文件大小范围
        filter.setShowHidden(false);//是否显示隐藏文件
        //扫描的目录
        if(rootDir == null){
            rootDir = Environment.getExternalStorageDirectory();
        }
        else if(!rootDir.isDirectory()){
            throw new IllegalArgumentException("the path must be a directory");
        }
        scanner = new FileSearcher(rootDir, filter);
        scanner.setListener(new FileSearcher.SearchListener() {
            @Override
            public void onResultsAdded(List<FileItem> files) {
                if(files.size() > 0){
                    for (FileItem item : files){//跳过空文件
                        // Zero-length files are skipped; each file kept posts its own 1001
                        // message, so the list refreshes once per added file.
                        if(item.getFile().length()>0){
                            ApkFileItem fi = new ApkFileItem();
                            fi.setFile(item.getFile());
                            fileItems.add(fi);
                            handler.sendEmptyMessage(1001);
                        }
                    }
                }
            }
            @Override
            public void onFinished() {
                // The loading view is hidden only when the searcher reports it has finished.
                loadingLayout.setVisibility(View.GONE);
            }
            @Override
            public void onDirectoryChanged(File file) {

            }
        });
        scanner.start();
    }

    //Handler更新
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
