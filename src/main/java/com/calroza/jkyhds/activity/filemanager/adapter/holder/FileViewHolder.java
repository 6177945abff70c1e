/*
 * Caches the four child views of a file or directory row, looked up once by id when the row is
 * created, so that binding can set the icon, name, info text and check mark without searching the
 * view tree again.
 */
package com.calroza.jkyhds.activity.filemanager.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calroza.jkyhds.ViewIds;

public class FileViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView name;
    public TextView info;
    public ImageView checkIcon;

    public FileViewHolder(View view) {
        super(view);
        icon = view.findViewById(ViewIds.file_icon);
        name = view.findViewById(ViewIds.file_name);
        info = view.findViewById(ViewIds.file_info);
        checkIcon = view.findViewById(ViewIds.file_check);
    }
}
