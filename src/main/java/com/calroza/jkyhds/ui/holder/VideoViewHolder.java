/*
 * Caches the five views of a video row once per holder, so binding only sets their content. Each
 * cast assumes the layout's view type matches: a mismatch throws on creation, and a missing id
 * leaves that field null.
 */
package com.calroza.jkyhds.ui.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calroza.jkyhds.ViewIds;

/**
 * One row of the video_item layout: thumbnail, name, path, size and a checkbox.
 */
public class VideoViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public TextView nameView;
    public TextView pathView;
    public TextView sizeView;
    public CheckBox checkBox;

    public VideoViewHolder(View itemView) {
        super(itemView);
        iconView = (ImageView) itemView.findViewById(ViewIds.video_imageView);
        nameView = (TextView) itemView.findViewById(ViewIds.video_name);
        pathView = (TextView) itemView.findViewById(ViewIds.video_path);
        sizeView = (TextView) itemView.findViewById(ViewIds.video_size);
        checkBox = (CheckBox) itemView.findViewById(ViewIds.video_check);
    }
}
