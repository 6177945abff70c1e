/*
 * Finds the four child views of one file row (icon, name, info text and tick mark) once, so each
 * rebinding of the row can reuse them.
 */
package com.calroza.jkyhds.activity.file.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calroza.jkyhds.ViewIds;

public class FileViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView name;
    public TextView info;
    public ImageView check;
    public FileViewHolder(View itemView) {
        super(itemView);

        icon=itemView.findViewById(ViewIds.file_icon);
        name=itemView.findViewById(ViewIds.file_name);
        info=itemView.findViewById(ViewIds.file_info);
        check=itemView.findViewById(ViewIds.file_check);
    }
}
