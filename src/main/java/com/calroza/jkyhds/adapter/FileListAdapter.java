/*
 * Lists FolderInfo entries as file-browser rows, each showing a folder or other icon, the file
 * name and either a byte count or an entry count, and hides any other item. Items are typed 1 or
 * 88 by getItemViewType, inflated in onCreateViewHolder and bound by bindItem or bindEmptyItem.
 * Each bind reads the file system directly, so the icon and text reflect the disk at the moment
 * the row is bound. A row tap is passed to the ClickListener, which is read at tap time.
 */
package com.calroza.jkyhds.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calroza.jkyhds.DrawableIds;
import com.calroza.jkyhds.LayoutIds;
import com.calroza.jkyhds.ui.holder.ApkViewHolder;
import com.calroza.jkyhds.ui.holder.EmptyViewHolder;
import com.calroza.jkyhds.model.FolderInfo;

import java.util.ArrayList;

public class FileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ClickListener listener;
    private ArrayList<Object> items;
    private LayoutInflater inflater;

    public FileListAdapter(ArrayList<Object> items, Context context) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // 88 marks an unsupported item, shown as a hidden row
        return this.items.get(position) instanceof FolderInfo ? 1 : 88;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new ApkViewHolder(this.inflater.inflate(LayoutIds.file_item, parent, false));
        } else {
            return viewType == 88 ? new EmptyViewHolder(this.inflater.inflate(LayoutIds.item_defualt_nolayout, parent, false)) : null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding errors are printed and swallowed, so a row whose item cannot be read stops
        // binding without stopping the list.
        try {
            int viewType = this.getItemViewType(position);
            if (viewType == 88) {
                this.bindEmptyItem(holder, position);
            } else if (viewType == 1) {
                this.bindItem(holder, position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void bindItem(RecyclerView.ViewHolder holder, final int position) {
        ApkViewHolder fileHolder = (ApkViewHolder) holder;
        final FolderInfo info = (FolderInfo) this.items.get(position);
        // Directories get the folder icon; regular files and anything else get the other drawable.
        fileHolder.iconView.setImageResource(info.getFile().isDirectory() ? DrawableIds.ic_folder : DrawableIds.ic_more_vert_black_24dp);
        fileHolder.nameView.setText(info.getFile().getName());
        String infoText;
        if (info.getFile().isFile()) {
            // %,d groups digits by the default locale, so 1234567 bytes shows as 1,234,567 in an
            // English locale.
            infoText = String.format("大小：%,d 字节", Long.valueOf(info.getFile().length()));
        } else {
            // Reached for anything that is not a regular file. File.list() returns null when the
            // path is not a readable directory, which counts as no files.
            String[] names = info.getFile().list();
            int fileCount = names == null ? 0 : names.length;
            // The count covers every name list() returns, subdirectories included, so a folder
            // holding 3 files and 2 folders shows 5.
            infoText = String.format("目录：%d 个文件", Integer.valueOf(fileCount));
        }

        fileHolder.infoView.setText(infoText);
        // The whole row is the tap target; the position and item reported are the ones captured at
        // this bind.
        fileHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FileListAdapter.this.listener != null) {
                    FileListAdapter.this.listener.onItemClick(position, info);
                }

            }
        });
    }

    public void bindEmptyItem(RecyclerView.ViewHolder holder, int position) {
        EmptyViewHolder emptyHolder = (EmptyViewHolder) holder;
        if (emptyHolder != null) {
            emptyHolder.itemView.setVisibility(View.GONE);
        }

    }

    public interface ClickListener {
        void onItemClick(int position, FolderInfo info);
    }
}
