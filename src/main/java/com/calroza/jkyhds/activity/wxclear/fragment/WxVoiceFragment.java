/*
 * Lists the voice file groups held by the hosting WXFilesActivity, lets the user check groups or
 * single files, and deletes the checked files from disk. The adapter is bound in onViewCreated to
 * an empty items list, which handler fills when message code 1005 arrives by appending the
 * activity's ApkFolder objects. Because the objects are shared, checking a file here changes the
 * activity's groups too. Every selection change (select-all, group or child) updates flags, then
 * sums File.length() over all checked files to show or hide the delete bar and set its label.
 * Tapping the bar calls deleteSelected.
 */
package com.calroza.jkyhds.activity.wxclear.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calroza.jkyhds.DrawableIds;
import com.calroza.jkyhds.LayoutIds;
import com.calroza.jkyhds.ViewIds;
import com.calroza.jkyhds.activity.wxclear.WXFilesActivity;
import com.calroza.jkyhds.activity.wxclear.adapter.ChatGroupAdapter;
import com.calroza.jkyhds.model.ApkFolder;
import com.calroza.jkyhds.util.FileSizeFormatter;
import com.calroza.jkyhds.widget.ThickDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class WxVoiceFragment extends Fragment implements View.OnClickListener {
    private boolean allSelected = false;
    private Context context;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Holds ApkFolder entries only, since each loop casts to ApkFolder; empty until handler
     * appends the scanned groups.
     */
    private ArrayList<Object> items;
    private ChatGroupAdapter adapter;
    private ImageView selectAllView;
    private RelativeLayout deleteLayout;
     private TextView deleteText;
    /**
     * Taken from the activity in onViewCreated; appended to items on the scan message.
     */
    private List<ApkFolder> fileGroups ;
    /**
     * Sum in bytes of every checked file, rebuilt from zero after each change; a zero value keeps
     * the delete bar hidden.
     */
    private long selectedSize=0;
    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_wx_voice, container, false);
        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Used later for the adapter, the layout manager and the cast to WXFilesActivity.
        this.context = context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Works only inside WXFilesActivity; another host makes this cast throw
        // ClassCastException.
        fileGroups=((WXFilesActivity) context).getVoiceGroups();
        recyclerView = view.findViewById(ViewIds.wx_voice_recycleview);
        selectAllView = view.findViewById(ViewIds.all_voice_check);
        deleteLayout = view.findViewById(ViewIds.wx_voice_delete_rl);
       deleteText = view.findViewById(ViewIds.wx_voice_delete_text);
        // Stays hidden until the checked files add up to more than zero bytes.
        deleteLayout.setVisibility(View.GONE);
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteSelected();
            }
        });

        items = new ArrayList<>();
        // items is shared by reference with the adapter, so later appends only need a notify call
        // to appear.
        adapter = new ChatGroupAdapter(items, context);
        recyclerView.setAdapter(adapter);
        selectAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips all groups together: the checked state expands each group and marks each
                // file, the unchecked state collapses and unmarks them.
                if(allSelected){
                    allSelected = false;
                    selectAllView.setBackgroundResource(DrawableIds.sel_nor);
                    for (int i = 0; i < items.size(); i++) {
                        ((ApkFolder) (items.get(i))).setExpanded(false);
                        for (int j=0;j<((ApkFolder) items.get(i)).getFiles().size();j++) {
                            ((ApkFolder) items.get(i)).getFiles().get(j).setSelected(false);
                        }
                    }
                }else{
                    allSelected = true;
                    selectAllView.setBackgroundResource(DrawableIds.sel_check);
                    for (int i = 0; i < items.size(); i++) {
                        ((ApkFolder) (items.get(i))).setExpanded(true);
                        for (int j=0;j<((ApkFolder) items.get(i)).getFiles().size();j++) {
                            ((ApkFolder) items.get(i)).getFiles().get(j).setSelected(true);

                        }
                    }
                }
                // Whole-list refresh, since every row may have changed.
                adapter.notifyDataSetChanged();
                // Full re-sum; e.g. two checked files of 400 and 600 bytes give 1,000. A checked
                // file that no longer exists adds 0, because File.length() returns 0 for it.
                selectedSize=0;
                for (int k = 0; k < items.size(); k++) {
                    for (int j=0;j<((ApkFolder) items.get(k)).getFiles().size();j++){
                        if(((ApkFolder) items.get(k)).getFiles().get(j).isSelected()){
                            selectedSize= selectedSize+((ApkFolder) items.get(k)).getFiles().get(j).getFile().length();
                        }
                    }
                }
                // Checked files that total zero bytes still leave the bar hidden.
                if (selectedSize == 0) {
                    deleteLayout.setVisibility(View.GONE);
                    deleteText.setText("清理");
                } else {
                    deleteLayout.setVisibility(View.VISIBLE);
                    deleteText.setText("清理" + FileSizeFormatter.format(selectedSize));
                }
            }
        });
        // The adapter's indexes are used as they are on items and on each group's file list.
        adapter.setListener(new ChatGroupAdapter.GroupCheckListener() {
            @Override
            public void onChildChecked(int groupIndex, int childIndex,boolean isChecked) {
               ((ApkFolder) items.get(groupIndex)).getFiles().get(childIndex).setSelected(isChecked);
                // Recomputed the same way as in select-all; allSelected and its icon are not
                // touched here.
                selectedSize=0;
                for (int k = 0; k < items.size(); k++) {
                    for (int j=0;j<((ApkFolder) items.get(k)).getFiles().size();j++){
                        if(((ApkFolder) items.get(k)).getFiles().get(j).isSelected()){
                            selectedSize= selectedSize+((ApkFolder) items.get(k)).getFiles().get(j).getFile().length();
                        }
                    }
                }
                if (selectedSize == 0) {
                    deleteLayout.setVisibility(View.GONE);
                    deleteText.setText("清理");
                } else {
                    deleteLayout.setVisibility(View.VISIBLE);
                    deleteText.setText("清理" + FileSizeFormatter.format(selectedSize));
                }
            }
            @Override
            public void onGroupChecked(int groupPosition,boolean isExpanded ) {
               ((ApkFolder) items.get(groupPosition)).setExpanded(isExpanded);
                // isExpanded also serves as the check state for each file in the group.
                for(int i=0;i<((ApkFolder) items.get(groupPosition)).getFiles().size();i++){
                    ((ApkFolder) items.get(groupPosition)).getFiles().get(i).setSelected(isExpanded);
                }
                // Rebinds only the tapped group's row.
                adapter.notifyItemChanged(groupPosition);
                selectedSize=0;
                for (int j = 0; j < items.size(); j++) {
                    for (int i=0;i<((ApkFolder) items.get(j)).getFiles().size();i++){
                        if(((ApkFolder) items.get(j)).getFiles().get(i).isSelected()){
                            selectedSize= selectedSize+((ApkFolder) items.get(j)).getFiles().get(i).getFile().length();
                        }
                    }
                }
                if (selectedSize == 0) {
                    deleteLayout.setVisibility(View.GONE);
                    deleteText.setText("清理");
                } else {
                    deleteLayout.setVisibility(View.VISIBLE);
                    deleteText.setText("清理" + FileSizeFormatter.format(selectedSize));
                }
            }
        });
        // Vertical list, not reversed, with thick dividers and default animations.
        layoutManager = new LinearLayoutManager(context);
        //设置方向横向或者纵向滚动。默认值是Vertical。
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        //再看此属性,两个取宜值（true/false),是指从左到右的显示方式(类似爬楼)和从右到左的显示方式（类似坐滑梯）
        layoutManager.setReverseLayout(false);
        recyclerView.setLayoutManager(layoutManager);
        ThickDividerDecoration dividerDecoration = new ThickDividerDecoration(context, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerDecoration);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }
    /**
     * Handles scan-complete messages; items must already exist, so this has to run after
     * onViewCreated.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // 语音分组扫描完成
            if (msg.what == 1005) {
                // Appends the groups; a repeated 1005 message adds them a second time.
                items.addAll(fileGroups);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };
    /**
     * Empty; the clickable views here use listeners attached in onViewCreated.
     */
    @Override
    public void onClick(View view) {

    }
    /**
     * Deletes each selected file from disk and removes it from its group. Entries whose file no
     * longer exists or cannot be deleted are skipped and stay selected. Any exception ends the
     * pass silently, keeping whatever was removed so far.
     */
    public void deleteSelected() {
        try{
            for (int i = 0; i < items.size(); i++) {
                // Size is read again on each pass, as removals shorten the list.
                for (int j=0;j<((ApkFolder) items.get(i)).getFiles().size();j++) {
                    if (((ApkFolder) items.get(i)).getFiles().get(j).isSelected()) {
                        if(((ApkFolder) items.get(i)).getFiles().get(j).getFile().exists()
                                && ((ApkFolder) items.get(i)).getFiles().get(j).getFile().delete()) {
                            ((ApkFolder) items.get(i)).getFiles().remove(j);
                            // Keeps the scan position on the entry that moved into slot j; e.g.
                            // with [a, b, c] all checked, removing a shifts b to slot 0, and this
                            // step makes the next pass test it.
                            j--;
                        }
                    }
                }

            }
            // Runs only after a full pass; hides the bar while leaving selectedSize, allSelected
            // and the label text unchanged.
            adapter.notifyDataSetChanged();
            deleteLayout.setVisibility(View.GONE);

        }catch (Exception e){

        }
    }

}
