/*
 * Lists FolderInfo entries as file rows with a preview: image and video paths get a Glide
 * thumbnail, directories a folder icon, and other files an icon chosen by extension, while any
 * other item is hidden. getItemViewType sorts items into type 1 or 88, onCreateViewHolder inflates
 * a holder, and onBindViewHolder routes to bindItem or bindEmptyItem. The item list is shared by
 * reference with the caller, and addItem appends to it directly. Size text for files comes from
 * formatSize, and row taps go to a ClickListener read at tap time.
 */
package com.calroza.jkyhds.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.calroza.jkyhds.DrawableIds;
import com.calroza.jkyhds.LayoutIds;
import com.calroza.jkyhds.ui.holder.ApkViewHolder;
import com.calroza.jkyhds.ui.holder.EmptyViewHolder;
import com.calroza.jkyhds.model.FolderInfo;
import com.calroza.jkyhds.util.MediaTypes;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FileThumbnailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept for Glide, which needs a context to start each thumbnail load.
     */
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Object> items;
    private ClickListener listener;

    public FileThumbnailAdapter(ArrayList<Object> items, Context context) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Picks the largest unit the value reaches, with 1024 between units, and prints two decimals:
     * 512 gives 512.00B, 1536 gives 1.50KB and 1073741824 gives 1.00GB. Zero is handled first as
     * 0B, since the #.00 pattern would print .00 for it.
     */
    public String formatSize(long bytes) {
        DecimalFormat format = new DecimalFormat("#.00");
        if (bytes == 0) {
            return "0B";
        }
        if (bytes < 1024) {
            return format.format((double) bytes) + "B";
        }
        if (bytes < 1048576) {
            return format.format((double) bytes / 1024) + "KB";
        }
        if (bytes < 1073741824) {
            return format.format((double) bytes / 1048576) + "MB";
        }

        return format.format((double) bytes / 1073741824) + "GB";
    }

    public void addItem(FolderInfo info) {

        this.items.add(info);
        // notifyDataSetChanged rebinds every row, not only the new one.
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // 88 marks an unsupported item, shown as a hidden row
        return this.items.get(position) instanceof FolderInfo ? 1 : 88;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        if (type == 1) {
            return new ApkViewHolder(this.inflater.inflate(LayoutIds.file_item, parent, false));
        } else {
            return type == 88 ? new EmptyViewHolder(this.inflater.inflate(LayoutIds.item_defualt_nolayout, parent, false)) : null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding errors are printed and swallowed, so one unreadable item leaves its row half
        // bound without stopping the list.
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
        // A recycled row drops the thumbnail of its last item, and any load still under way for it.
        Glide.clear(fileHolder.iconView);
        // Image and video paths are handed to Glide, which crops the result to fill the view and
        // slides it in from the left once loaded.
        if (MediaTypes.isImage(info.getFile().getPath()) || MediaTypes.isVideo(info.getFile().getPath())) {
            DrawableTypeRequest<String> request = Glide.with(this.context)
                    .load(info.getFile().getPath());
            request.centerCrop();
            request.animate(android.R.anim.slide_in_left);
            request.into(fileHolder.iconView);
        } else if (info.getFile().isDirectory()) {
            // Directories use the image slot, while the file-type icons below are set as the
            // background.
            fileHolder.iconView.setImageResource(DrawableIds.ic_folder);
        } else {
            ImageView iconView;
            int iconRes;
            if (info.getFile().getName().contains(".")) {
                // The extension is the text after the last dot, compared in lower case:
                // Report.Final.DOCX gives docx and the doc icon, while xlsx or a name ending in a
                // dot matches nothing and gets the other icon.
                String extension = info.getFile().getName().substring(info.getFile().getName().lastIndexOf(".") + 1, info.getFile().getName().length());
                if (extension.toLowerCase().equals("pdf")) {
                    iconView = fileHolder.iconView;
                    iconRes = DrawableIds.file_icon_pdf;
                } else if (extension.toLowerCase().equals("doc") || extension.toLowerCase().equals("docx")) {
                    iconView = fileHolder.iconView;
                    iconRes = DrawableIds.file_icon_doc;
                } else if (extension.toLowerCase().equals("xls")) {
                    iconView = fileHolder.iconView;
                    iconRes = DrawableIds.file_icon_xls;
                } else if (extension.toLowerCase().equals("ppt")) {
                    iconView = fileHolder.iconView;
                    iconRes = DrawableIds.file_icon_ppt;
                } else if (extension.toLowerCase().equals("txt")) {
                    iconView = fileHolder.iconView;
                    iconRes = DrawableIds.file_icon_txt;
                } else {
                    iconView = fileHolder.iconView;
                    iconRes = DrawableIds.file_icon_other;
                }
            } else {
                iconView = fileHolder.iconView;
                iconRes = DrawableIds.file_icon_other;
            }

            // The type icon is the background, so no image may stay in front of it.
            iconView.setImageDrawable(null);
            iconView.setBackgroundResource(iconRes);
        }

        fileHolder.nameView.setText(info.getFile().getName());
        String infoText;
        // Every bind asks the file system again, so sizes and counts reflect the disk when the row
        // is bound.
        if (info.getFile().isFile()) {
            infoText = "大小：" + formatSize(info.getFile().length());
        } else {
            // Directories and missing paths land here. File.list() returns null for a missing or
            // unreadable path, which counts as no files.
            String[] names = info.getFile().list();
            int fileCount = names == null ? 0 : names.length;
            infoText = String.format("目录：%d 个文件", Integer.valueOf(fileCount));
        }

        fileHolder.infoView.setText(infoText);
        // The whole row is the tap target, reporting the position and item captured at this bind.
        fileHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FileThumbnailAdapter.this.listener != null) {
                    FileThumbnailAdapter.this.listener.onItemClick(position, info);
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
