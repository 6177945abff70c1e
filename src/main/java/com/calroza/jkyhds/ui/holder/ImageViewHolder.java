/*
 * Caches the five views of a file row when the holder is created, so the adapter can fill them
 * without searching the view tree on every bind. Each cast assumes the layout's view type matches:
 * a mismatch throws here, and a missing id leaves the field null.
 */
package com.calroza.jkyhds.ui.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calroza.jkyhds.ViewIds;

/**
 * One row of the image_item layout: thumbnail or icon, name, path, size and a checkbox.
 */
public class ImageViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public TextView nameView;
    public TextView pathView;
    public TextView sizeView;
    public CheckBox checkBox;

    public ImageViewHolder(View itemView) {
        super(itemView);
        iconView = (ImageView) itemView.findViewById(ViewIds.image_imageView);
        nameView = (TextView) itemView.findViewById(ViewIds.image_name);
        pathView = (TextView) itemView.findViewById(ViewIds.image_path);
        sizeView = (TextView) itemView.findViewById(ViewIds.image_size);
        checkBox = (CheckBox) itemView.findViewById(ViewIds.image_check);
    }
}
