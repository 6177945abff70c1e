/*
 * Lists AppInfo entries as selectable rows with an icon, name, path, size text and a check box,
 * and hides any other item. getItemViewType marks each item 1 or 88, onCreateViewHolder inflates
 * the image_item or empty layout, and onBindViewHolder routes to bindItem or bindEmptyItem. The
 * only outgoing event is a check change, sent to a CheckListener that is read when the box is
 * toggled, so setListener may come before or after binding.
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
import com.calroza.jkyhds.ui.holder.EmptyViewHolder;
import com.calroza.jkyhds.ui.holder.ImageViewHolder;
import com.calroza.jkyhds.model.AppInfo;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private ArrayList<Object> items;
    private CheckListener listener;

    public ImageAdapter(ArrayList<Object> items, Context context) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public void setListener(CheckListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // 88 marks an unsupported item, shown as a hidden row
        return this.items.get(position) instanceof AppInfo ? 1 : 88;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new ImageViewHolder(this.inflater.inflate(LayoutIds.image_item, parent, false));
        } else {
            return viewType == 88 ? new EmptyViewHolder(this.inflater.inflate(LayoutIds.item_defualt_nolayout, parent, false)) : null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Exceptions while binding are printed and dropped, so one bad row does not stop the list.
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
        ImageViewHolder imageHolder = (ImageViewHolder) holder;
        final AppInfo info = (AppInfo) this.items.get(position);
        // The icon is applied only when present and on API 16 or later; otherwise the view keeps
        // whatever background it already had.
        if (info.getIcon() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            imageHolder.iconView.setBackground(info.getIcon());
        }

        imageHolder.nameView.setText(info.getName());
        imageHolder.pathView.setText(info.getPath());
        imageHolder.sizeView.setText(info.getSize());
        // Attached before setChecked, so the bound state never reaches a recycled row's listener.
        // The position reported is the one captured at bind time.
        imageHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (ImageAdapter.this.listener != null) {
                    ImageAdapter.this.listener.onItemCheckChanged(isChecked, info, position);
                }

            }
        });
        // The check box mirrors the item's isSelected flag on every bind.
        imageHolder.checkBox.setChecked(info.isSelected());
    }

    /**
     * Rows for items that are not AppInfo are set to GONE, so they take no space.
     */
    public void bindEmptyItem(RecyclerView.ViewHolder holder, int position) {
        EmptyViewHolder emptyHolder = (EmptyViewHolder) holder;
        if (emptyHolder != null) {
            emptyHolder.itemView.setVisibility(View.GONE);
        }

    }

    /**
     * Arguments arrive as check state, item, then position, an order unlike AppAdapter's listener.
     */
    public interface CheckListener {
        void onItemCheckChanged(boolean isChecked, AppInfo info, int position);
    }
}
