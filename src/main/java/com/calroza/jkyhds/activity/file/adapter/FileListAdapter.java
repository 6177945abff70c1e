/*
 * Shows a mixed list of file items in a RecyclerView, one row per item with name, icon, size,
 * modification time and a check mark for selection. getItemViewType sorts items by class into
 * types 1 to 5, with 88 for anything else. onCreateViewHolder inflates the same row layout for
 * types 1 to 5 and an empty layout for 88, and onBindViewHolder sends each type to its own bind
 * method. Check taps are reported through OnItemSelectListener with the row index and the opposite
 * of the item's current flag, and the adapter never changes that flag itself. The list is held by
 * reference, so changes the caller makes to it show after a notify call.
 */
package com.calroza.jkyhds.activity.file.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calroza.jkyhds.DrawableIds;
import com.calroza.jkyhds.LayoutIds;
import com.calroza.jkyhds.activity.file.adapter.holder.FileViewHolder;
import com.calroza.jkyhds.activity.file.model.ApkFileItem;
import com.calroza.jkyhds.activity.file.model.DocFileItem;
import com.calroza.jkyhds.activity.file.model.ImageFileItem;
import com.calroza.jkyhds.activity.file.model.MusicFileItem;
import com.calroza.jkyhds.activity.file.model.PdfFileItem;
import com.calroza.jkyhds.util.FileSizeFormatter;
import com.calroza.jkyhds.ui.holder.EmptyViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<Object> items;
    private LayoutInflater inflater;
    /**
     * Must be set before any check is tapped: the click handlers call it without a null check,
     * outside the try in onBindViewHolder.
     */
    private OnItemSelectListener selectListener;

    public interface OnItemSelectListener {
        /**
         * index is the adapter position at bind time; selected is the new state the user asked
         * for.
         */
        void onItemCheckChanged(int index, boolean selected);
    }

    public FileListAdapter(ArrayList<Object> items, Context cxt) {
        this.items = items;
        inflater = LayoutInflater.from(cxt);
    }

    /**
     * Counts type-88 items too, even though their rows are hidden.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Takes milliseconds since the epoch, as File.lastModified returns them, and renders them in
     * the default time zone as year-month-day and 24-hour time to the second; a missing file gives
     * 0, so its row shows the epoch instant.
     */
    public String formatDate(long data) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(data));
    }

    public void setSelectListener(OnItemSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public int getItemViewType(int position) {

        // Each item is tested by class; an item of none of the five classes, including null, fails
        // every instanceof and becomes type 88, which is bound as a hidden row.
        if (items.get(position) instanceof DocFileItem) {
            return 1;
        } else if (items.get(position) instanceof PdfFileItem) {
            return 2;
        } else if (items.get(position) instanceof ImageFileItem) {
            return 3;
        } else if (items.get(position) instanceof MusicFileItem) {
            return 4;
        } else if (items.get(position) instanceof ApkFileItem) {
            return 5;
        }

        return 88;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {


        // All five file types share one layout and holder; only the icon set during binding tells
        // them apart.
        switch (viewType) {

            case 1:
                return new FileViewHolder(inflater.inflate(LayoutIds.my_file_item, viewGroup, false));

            case 2:
                return new FileViewHolder(inflater.inflate(LayoutIds.my_file_item, viewGroup, false));

            case 3:
                return new FileViewHolder(inflater.inflate(LayoutIds.my_file_item, viewGroup, false));

            case 4:
                return new FileViewHolder(inflater.inflate(LayoutIds.my_file_item, viewGroup, false));

            case 5:
                return new FileViewHolder(inflater.inflate(LayoutIds.my_file_item, viewGroup, false));


            case 88:
                return new EmptyViewHolder(inflater.inflate(LayoutIds.item_defualt_nolayout, viewGroup, false));
        }
        // Not reached for types from getItemViewType, which returns only these six values.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        // The type is recomputed from the item rather than taken from the holder; any exception,
        // such as a failing cast, is printed and leaves the row showing whatever it showed before.
        try {
            int type = getItemViewType(i);

            if (type == 88) {
                bindEmptyItem(viewHolder, i);
            } else if (type == 1) {
                bindDocItem(viewHolder, i);
            } else if (type == 2) {
                bindPdfItem(viewHolder, i);
            } else if (type == 3) {
                // Type 3 holds ImageFileItem objects and bindPptItem casts to that class; in the
                // same way, type 4 goes with MusicFileItem and type 5 with ApkFileItem.
                bindPptItem(viewHolder, i);
            } else if (type == 4) {
                bindTxtItem(viewHolder, i);
            } else if (type == 5) {
                bindXlsItem(viewHolder, i);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the steps all five bind methods share: name from the file, a fixed icon, size and time
     * joined by five spaces, and the check drawn from the item's flag. Because holders are
     * recycled, the check icon and its listener are set on every bind so nothing from an earlier
     * row remains.
     */
    public void bindDocItem(RecyclerView.ViewHolder viewHolder, int index) {

        final FileViewHolder holder = (FileViewHolder) viewHolder;
        final DocFileItem item = (DocFileItem) items.get(index);
        holder.name.setText(item.getFile().getName());
        holder.icon.setBackgroundResource(DrawableIds.file_icon_doc);

        String time = formatDate(item.getFile().lastModified());
        // File.length is 0 for a missing file, so such a row shows the formatter's result for 0.
        String size = FileSizeFormatter.format(item.getFile().length());

        holder.info.setText(size + "     " + time);

        if (item.isSelected()) {
            holder.check.setBackgroundResource(DrawableIds.sel_check);
        } else {
            holder.check.setBackgroundResource(DrawableIds.sel_nor);
        }

        // Captured at bind time; if the list changes without a rebind, taps report this old index.
        final int position = index;


        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag is only read here, so the listener must update the item; otherwise the
                // next tap reports the same state again while the icon has already flipped.
                if (item.isSelected()) {
                    selectListener.onItemCheckChanged(position, false);
                    holder.check.setBackgroundResource(DrawableIds.sel_nor);
                } else {
                    selectListener.onItemCheckChanged(position, true);
                    holder.check.setBackgroundResource(DrawableIds.sel_check);
                }


            }
        });

    }

    /**
     * Same steps as bindDocItem, for PdfFileItem with the pdf icon.
     */
    public void bindPdfItem(RecyclerView.ViewHolder viewHolder, int index) {

        final FileViewHolder holder = (FileViewHolder) viewHolder;
        final PdfFileItem item = (PdfFileItem) items.get(index);
        holder.name.setText(item.getFile().getName());
        holder.icon.setBackgroundResource(DrawableIds.file_icon_pdf);

        String time = formatDate(item.getFile().lastModified());
        String size = FileSizeFormatter.format(item.getFile().length());

        holder.info.setText(size + "     " + time);

        if (item.isSelected()) {
            holder.check.setBackgroundResource(DrawableIds.sel_check);
        } else {
            holder.check.setBackgroundResource(DrawableIds.sel_nor);
        }

        final int position = index;


        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (item.isSelected()) {
                    selectListener.onItemCheckChanged(position, false);
                    holder.check.setBackgroundResource(DrawableIds.sel_nor);
                } else {
                    selectListener.onItemCheckChanged(position, true);
                    holder.check.setBackgroundResource(DrawableIds.sel_check);
                }


            }
        });

    }

    /**
     * Binds type 3, so the item is cast to ImageFileItem; it is drawn with the ppt icon.
     */
    public void bindPptItem(RecyclerView.ViewHolder viewHolder, int index) {

        final FileViewHolder holder = (FileViewHolder) viewHolder;
        final ImageFileItem item = (ImageFileItem) items.get(index);
        holder.name.setText(item.getFile().getName());
        holder.icon.setBackgroundResource(DrawableIds.file_icon_ppt);

        String time = formatDate(item.getFile().lastModified());
        String size = FileSizeFormatter.format(item.getFile().length());

        holder.info.setText(size + "     " + time);

        if (item.isSelected()) {
            holder.check.setBackgroundResource(DrawableIds.sel_check);
        } else {
            holder.check.setBackgroundResource(DrawableIds.sel_nor);
        }

        final int position = index;


        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (item.isSelected()) {
                    selectListener.onItemCheckChanged(position, false);
                    holder.check.setBackgroundResource(DrawableIds.sel_nor);
                } else {
                    selectListener.onItemCheckChanged(position, true);
                    holder.check.setBackgroundResource(DrawableIds.sel_check);
                }


            }
        });


    }

    /**
     * Binds type 4, casting to MusicFileItem and using the txt icon.
     */
    public void bindTxtItem(RecyclerView.ViewHolder viewHolder, int index) {

        final FileViewHolder holder = (FileViewHolder) viewHolder;
        final MusicFileItem item = (MusicFileItem) items.get(index);
        holder.name.setText(item.getFile().getName());
        holder.icon.setBackgroundResource(DrawableIds.file_icon_txt);

        String time = formatDate(item.getFile().lastModified());
        String size = FileSizeFormatter.format(item.getFile().length());

        holder.info.setText(size + "     " + time);

        if (item.isSelected()) {
            holder.check.setBackgroundResource(DrawableIds.sel_check);
        } else {
            holder.check.setBackgroundResource(DrawableIds.sel_nor);
        }

        final int position = index;


        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (item.isSelected()) {
                    selectListener.onItemCheckChanged(position, false);
                    holder.check.setBackgroundResource(DrawableIds.sel_nor);
                } else {
                    selectListener.onItemCheckChanged(position, true);
                    holder.check.setBackgroundResource(DrawableIds.sel_check);
                }


            }
        });

    }

    /**
     * Binds type 5, casting to ApkFileItem and using the xls icon.
     */
    public void bindXlsItem(RecyclerView.ViewHolder viewHolder, int index) {

        final FileViewHolder holder = (FileViewHolder) viewHolder;
        final ApkFileItem item = (ApkFileItem) items.get(index);
        holder.name.setText(item.getFile().getName());
        holder.icon.setBackgroundResource(DrawableIds.file_icon_xls);

        String time = formatDate(item.getFile().lastModified());
        String size = FileSizeFormatter.format(item.getFile().length());

        holder.info.setText(size + "     " + time);

        if (item.isSelected()) {
            holder.check.setBackgroundResource(DrawableIds.sel_check);
        } else {
            holder.check.setBackgroundResource(DrawableIds.sel_nor);
        }

        final int position = index;


        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (item.isSelected()) {
                    selectListener.onItemCheckChanged(position, false);
                    holder.check.setBackgroundResource(DrawableIds.sel_nor);
                } else {
                    selectListener.onItemCheckChanged(position, true);
                    holder.check.setBackgroundResource(DrawableIds.sel_check);
                }


            }
        });

    }


    /**
     * Type-88 rows stay in the list but are set to GONE, so an unknown item takes no space; the
     * holder is the EmptyViewHolder created for that type.
     */
    public void bindEmptyItem(RecyclerView.ViewHolder viewHolder, int index) {
        EmptyViewHolder holder = (EmptyViewHolder) viewHolder;
        if (holder != null)
            holder.itemView.setVisibility(View.GONE);
    }

}
