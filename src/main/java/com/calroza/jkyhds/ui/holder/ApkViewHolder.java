/*
 * Finds the row's three views once, when the holder is created, so binding only sets their
 * content. An id missing from the layout leaves its field null.
 */
package com.calroza.jkyhds.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calroza.jkyhds.ViewIds;

/**
 * One row of the file_item layout: icon, file name and a size or child-count line.
 */
public class ApkViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public TextView nameView;
    public TextView infoView;

    public ApkViewHolder(View itemView) {
        super(itemView);
        iconView = (ImageView) itemView.findViewById(ViewIds.file_icon);
        nameView = (TextView) itemView.findViewById(ViewIds.file_name);
        infoView = (TextView) itemView.findViewById(ViewIds.file_info);
    }
}
