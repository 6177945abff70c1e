/*
 * Caches the six views of an app row when the holder is created, so the adapter can bind icon,
 * texts, checkbox and click handlers without searching the view tree each time. Each cast assumes
 * the layout's view type matches: a mismatch throws here, and a missing id leaves the field null.
 */
package com.calroza.jkyhds.ui.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calroza.jkyhds.ViewIds;

/**
 * One row of the item_app_layout layout: app icon, name, size, a checkbox, the uninstall button
 * and the view that opens the app's details.
 */
public class AppViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public TextView nameView;
    public TextView sizeView;
    public CheckBox checkBox;
    public TextView uninstallButton;
    public ImageView infoView;

    public AppViewHolder(View itemView) {
        super(itemView);
        iconView = (ImageView) itemView.findViewById(ViewIds.app_icon);
        nameView = (TextView) itemView.findViewById(ViewIds.app_name);
        sizeView = (TextView) itemView.findViewById(ViewIds.app_size);
        checkBox = (CheckBox) itemView.findViewById(ViewIds.app_check);
        uninstallButton = (TextView) itemView.findViewById(ViewIds.uninstall_but);
        infoView = (ImageView) itemView.findViewById(ViewIds.app_info);
    }
}
