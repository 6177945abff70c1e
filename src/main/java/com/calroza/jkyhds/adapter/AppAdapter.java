/*
 * Shows a list of ApkInfo entries as rows with an icon, name, size line, check box and two
 * tappable views, and hides every other kind of item. getItemViewType sorts each item into type 1
 * or type 88, onCreateViewHolder inflates a matching holder, and onBindViewHolder sends it to
 * bindItem or bindEmptyItem. The item list is the caller's own list, held by reference, so the
 * caller changes it and then notifies the adapter. Taps and check changes go out through one
 * ActionListener, which is read when the event fires, so it may be set before or after binding.
 */
package com.calroza.jkyhds.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.calroza.jkyhds.LayoutIds;
import com.calroza.jkyhds.ui.holder.AppViewHolder;
import com.calroza.jkyhds.ui.holder.EmptyViewHolder;
import com.calroza.jkyhds.model.ApkInfo;
import com.calroza.jkyhds.util.FileSizeFormatter;

import java.util.ArrayList;

public class AppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private ArrayList<Object> items;
    private ActionListener listener;

    public AppAdapter(ArrayList<Object> items, Context context) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // 88 marks an unsupported item, shown as a hidden row
        return this.items.get(position) instanceof ApkInfo ? 1 : 88;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new AppViewHolder(this.inflater.inflate(LayoutIds.item_app_layout, parent, false));
        } else {
            return viewType == 88 ? new EmptyViewHolder(this.inflater.inflate(LayoutIds.item_defualt_nolayout, parent, false)) : null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any exception in binding, such as a failed cast, is printed and dropped, so one bad row
        // stops partway through its bind without taking down the list.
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
        AppViewHolder appHolder = (AppViewHolder) holder;
        final ApkInfo info = (ApkInfo) this.items.get(position);
        // setBackground needs API 16; on older versions the icon view is left untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            appHolder.iconView.setBackground(info.getIcon());
        }

        appHolder.nameView.setText(info.getName());
        if (info.getSize() > 0L) {
            long sizeInMb = info.getSize() / 1048576L;
        }

        // A positive size shows a label plus the formatted size; a size of 0 or below shows the
        // file path instead, so an entry with an unknown size still shows something.
        String sizeText = info.getSize() > 0L ? "应用大小:" + FileSizeFormatter.format(info.getSize()) : info.getPath();
        appHolder.sizeView.setText(sizeText);
        // Registered before setChecked, so the bound state never reaches a recycled row's listener.
        appHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (AppAdapter.this.listener != null) {
                    AppAdapter.this.listener.onItemCheckChanged(position, info, isChecked);
                }

            }
        });
        appHolder.checkBox.setChecked(info.isSelected());
        // The uninstall button reports onItemClick and the info view reports onItemMenuClick; each
        // handler passes the position and item captured when this row was bound.
        appHolder.uninstallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppAdapter.this.listener != null) {
                    AppAdapter.this.listener.onItemClick(position, info);
                }

            }
        });
        appHolder.infoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppAdapter.this.listener != null) {
                    AppAdapter.this.listener.onItemMenuClick(position, info);
                }

            }
        });
    }

    /**
     * Hides rows for items that are not ApkInfo, so they take no space in the list.
     */
    public void bindEmptyItem(RecyclerView.ViewHolder holder, int position) {
        EmptyViewHolder emptyHolder = (EmptyViewHolder) holder;
        if (emptyHolder != null) {
            emptyHolder.itemView.setVisibility(View.GONE);
        }

    }

    /**
     * Receives row events; while no listener is set, the events are dropped.
     */
    public interface ActionListener {
        void onItemCheckChanged(int position, ApkInfo info, boolean isChecked);

        void onItemClick(int position, ApkInfo info);

        void onItemMenuClick(int position, ApkInfo info);
    }
}
