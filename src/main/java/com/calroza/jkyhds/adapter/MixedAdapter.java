/*
 * Shows one list mixing DocInfo, ImageInfo and FileInfo entries, each with a check box, and hides
 * anything else. getItemViewType maps each class to types 1, 2 and 3, with 88 for others.
 * onCreateViewHolder picks the video_item layout for type 1 and image_item for types 2 and 3, and
 * onBindViewHolder sends each type to its own bind method. Doc and image rows load their path
 * through Glide into the icon; file rows show a fixed music icon. Every event goes to one
 * SelectionListener, whose overloads are chosen by the item's class.
 */
package com.calroza.jkyhds.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.calroza.jkyhds.DrawableIds;
import com.calroza.jkyhds.LayoutIds;
import com.calroza.jkyhds.ui.holder.EmptyViewHolder;
import com.calroza.jkyhds.ui.holder.ImageViewHolder;
import com.calroza.jkyhds.ui.holder.VideoViewHolder;
import com.calroza.jkyhds.model.DocInfo;
import com.calroza.jkyhds.model.FileInfo;
import com.calroza.jkyhds.model.ImageInfo;

import java.util.ArrayList;

public class MixedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Needed by Glide to start the thumbnail loads in bindImageItem and bindDocItem.
     */
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Object> items;
    private SelectionListener listener;

    public MixedAdapter(ArrayList<Object> items, Context context) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // 88 marks an unsupported item, shown as a hidden row
        return this.items.get(position) instanceof DocInfo ? 1 : (this.items.get(position) instanceof ImageInfo ? 2 : (this.items.get(position) instanceof FileInfo ? 3 : 88));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new VideoViewHolder(this.inflater.inflate(LayoutIds.video_item, parent, false));
        } else if (viewType == 2) {
            return new ImageViewHolder(this.inflater.inflate(LayoutIds.image_item, parent, false));
        } else if (viewType == 3) {
            // Types 2 and 3 share a layout but stay separate view types, so RecyclerView pools
            // them apart and a file row never reuses a holder that carries an image row's click
            // listener or Glide image.
            return new ImageViewHolder(this.inflater.inflate(LayoutIds.image_item, parent, false));
        } else {
            return viewType == 88 ? new EmptyViewHolder(this.inflater.inflate(LayoutIds.item_defualt_nolayout, parent, false)) : null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Exceptions in any bind are printed and dropped, leaving that row partly bound while the
        // list carries on.
        try {
            int viewType = this.getItemViewType(position);
            if (viewType == 88) {
                this.bindEmptyItem(holder, position);
            } else if (viewType == 1) {
                this.bindDocItem(holder, position);
            } else if (viewType == 2) {
                this.bindImageItem(holder, position);
            } else if (viewType == 3) {
                this.bindFileItem(holder, position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * File rows report only check changes; no click listener is set on them.
     */
    public void bindFileItem(RecyclerView.ViewHolder holder, final int position) {
        ImageViewHolder fileHolder = (ImageViewHolder) holder;
        final FileInfo info = (FileInfo) this.items.get(position);
        // The icon is always the music drawable, set as the background rather than loaded.
        fileHolder.iconView.setBackgroundResource(DrawableIds.file_icon_music);
        fileHolder.nameView.setText(info.getName());
        fileHolder.pathView.setText(info.getPath());
        fileHolder.sizeView.setText(info.getSize());
        fileHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (MixedAdapter.this.listener != null) {
                    // info is declared FileInfo, so the compiler picks the FileInfo overload of
                    // onItemCheckChanged.
                    MixedAdapter.this.listener.onItemCheckChanged(isChecked, info, position);
                }

            }
        });
        fileHolder.checkBox.setChecked(info.isSelected());
    }

    public void bindImageItem(RecyclerView.ViewHolder holder, final int position) {
        ImageViewHolder imageHolder = (ImageViewHolder) holder;
        final ImageInfo info = (ImageInfo) this.items.get(position);
        // Glide loads the image from its path, crops it to fill the view and slides it in from the
        // left.
        DrawableTypeRequest<String> request = Glide.with(this.context).load(info.getPath());
        request.centerCrop();
        request.animate(android.R.anim.slide_in_left);
        request.into(imageHolder.iconView);
        imageHolder.nameView.setText(info.getName());
        imageHolder.pathView.setText(info.getPath());
        imageHolder.sizeView.setText(info.getSize());
        imageHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (MixedAdapter.this.listener != null) {
                    MixedAdapter.this.listener.onItemCheckChanged(isChecked, info, position);
                }

            }
        });
        imageHolder.checkBox.setChecked(info.isSelected());
        // A tap anywhere on the row reports onItemClick with the ImageInfo overload and the
        // position captured at bind time.
        imageHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MixedAdapter.this.listener != null) {
                    MixedAdapter.this.listener.onItemClick(position, info);
                }

            }
        });
    }

    public void bindDocItem(RecyclerView.ViewHolder holder, final int position) {
        // Doc items use the video layout and holder.
        VideoViewHolder videoHolder = (VideoViewHolder) holder;
        final DocInfo info = (DocInfo) this.items.get(position);
        // The doc path goes through the same Glide crop-and-slide load as an image.
        DrawableTypeRequest<String> request = Glide.with(this.context).load(info.getPath());
        request.centerCrop();
        request.animate(android.R.anim.slide_in_left);
        request.into(videoHolder.iconView);
        videoHolder.nameView.setText(info.getName());
        videoHolder.pathView.setText(info.getPath());
        videoHolder.sizeView.setText(info.getSize());
        videoHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (MixedAdapter.this.listener != null) {
                    MixedAdapter.this.listener.onItemCheckChanged(isChecked, info, position);
                }

            }
        });
        videoHolder.checkBox.setChecked(info.isSelected());
        // Both the name and the icon report the same onItemClick; a tap elsewhere on the row
        // reports nothing.
        videoHolder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MixedAdapter.this.listener != null) {
                    MixedAdapter.this.listener.onItemClick(position, info);
                }

            }
        });
        videoHolder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MixedAdapter.this.listener != null) {
                    MixedAdapter.this.listener.onItemClick(position, info);
                }

            }
        });
    }

    /**
     * Items of other classes are set to GONE, so they take no space.
     */
    public void bindEmptyItem(RecyclerView.ViewHolder holder, int position) {
        EmptyViewHolder emptyHolder = (EmptyViewHolder) holder;
        if (emptyHolder != null) {
            emptyHolder.itemView.setVisibility(View.GONE);
        }

    }

    /**
     * Overloads are resolved at compile time from the declared type of each bind method's info, so
     * each row kind reaches its own method; no click method takes a FileInfo.
     */
    public interface SelectionListener {
        void onItemCheckChanged(boolean isChecked, DocInfo info, int position);

        void onItemClick(int position, DocInfo info);

        void onItemCheckChanged(boolean isChecked, ImageInfo info, int position);

        void onItemClick(int position, ImageInfo info);

        void onItemCheckChanged(boolean isChecked, FileInfo info, int position);
    }
}
