/*
 * Shows a mixed list of files, directories and placeholder entries in a RecyclerView, one row per
 * entry. getItemViewType picks a row kind from the entry's class, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder routes to a bind method that fills in the name, a type
 * icon or thumbnail, the size with the modification time, and a check mark. Check taps go out
 * through OnCheckListener with the row's position and the requested state. The adapter keeps no
 * selection of its own and reads it from each entry's isChecked. The list given to the constructor
 * is held by reference, so changes made to it by the caller show up on the next bind.
 */
package com.calroza.jkyhds.activity.filemanager.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.calroza.jkyhds.DrawableIds;
import com.calroza.jkyhds.LayoutIds;
import com.calroza.jkyhds.activity.filemanager.adapter.holder.FileViewHolder;
import com.calroza.jkyhds.activity.filemanager.bean.DirItem;
import com.calroza.jkyhds.activity.filemanager.bean.FileItem;
import com.calroza.jkyhds.util.ApkIconUtil;
import com.calroza.jkyhds.util.FileSizeFormatter;
import com.calroza.jkyhds.ui.holder.EmptyViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Entries of any type: FileItem and DirItem get full rows, and anything else becomes a hidden
     * placeholder row.
     */
    private ArrayList<Object> items;
    private Context context;
    private LayoutInflater inflater;


    /**
     * Called from the check-mark click handlers of both row kinds; it is assigned only through
     * setListener.
     */
    private OnCheckListener listener;

    public FileAdapter(ArrayList<Object> items, Context context) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Formats epoch milliseconds as year-month-day with 24-hour time, in the device's default time
     * zone. A new formatter is built on every call, so each bound row creates one.
     */
    public String formatDate(long time) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(new Date(time));

    }


    // view types: 1 = file, 2 = directory, 88 = placeholder
    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof FileItem) {
            return 1;
        } else if (items.get(position) instanceof DirItem) {
            return 2;
        } else {
            return 88;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // File and directory rows share one layout and one holder class, so both bind methods can
        // cast to FileViewHolder. Placeholder rows get the empty layout. The holder stays null
        // only for a view type other than the three that getItemViewType returns.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1:
                holder = new FileViewHolder(inflater.inflate(LayoutIds.big_file_item, parent, false));
                break;
            case 2:
                holder = new FileViewHolder(inflater.inflate(LayoutIds.big_file_item, parent, false));
                break;
            case 88:
                holder = new EmptyViewHolder(inflater.inflate(LayoutIds.item_defualt_nolayout, parent, false));
                break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // An exception while binding one row is printed and swallowed, so a bad entry leaves that
        // row partly filled instead of ending the app.
        try {
            switch (getItemViewType(position)) {
                case 1:
                    bindFileHolder(holder, position);
                    break;
                case 2:
                    bindDirHolder(holder, position);
                    break;
                case 88:
                    bindEmptyHolder(holder, position);
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindFileHolder(RecyclerView.ViewHolder holder, int position) {
        FileViewHolder viewHolder = (FileViewHolder) holder;
        FileItem item = (FileItem) items.get(position);


        viewHolder.name.setText(item.getFile().getName());
        // A recycled row drops the thumbnail of its last item, so a type icon is not hidden by it.
        Glide.clear(viewHolder.icon);


        // The extension is the text after the last dot, lower-cased. For example, "Report.PDF"
        // gives "pdf" and the PDF icon, while "backup.tar.gz" gives "gz" and the generic icon.
        // Type icons are set as the view's background, whereas thumbnails are loaded by Glide into
        // the view's image.
        if (item.getFile().getName().contains(".")) {
            String fileEnd = item.getFile().getName().substring(item.getFile().getName().lastIndexOf(".") + 1, item.getFile().getName().length());
            if (fileEnd.toLowerCase().equals("pdf")) {
                viewHolder.icon.setBackgroundResource(DrawableIds.file_icon_pdf);
            } else if (fileEnd.toLowerCase().equals("doc") || fileEnd.toLowerCase().equals("docx")) {
                viewHolder.icon.setBackgroundResource(DrawableIds.file_icon_doc);
            } else if (fileEnd.toLowerCase().equals("xls")) {
                viewHolder.icon.setBackgroundResource(DrawableIds.file_icon_xls);
            } else if (fileEnd.toLowerCase().equals("ppt")) {
                viewHolder.icon.setBackgroundResource(DrawableIds.file_icon_ppt);
            } else if (fileEnd.toLowerCase().equals("txt")) {
                viewHolder.icon.setBackgroundResource(DrawableIds.file_icon_txt);
            } else if (fileEnd.toLowerCase().equals("mp4")) {
                // MP4 files show a thumbnail that Glide loads asynchronously from the file path,
                // cropped to fill the icon and slid in from the left.
                DrawableTypeRequest<String> requestBuilder =
                        Glide.with(context).
                                load(item.getFile().getPath());
                requestBuilder.centerCrop();
                requestBuilder.animate(android.R.anim.slide_in_left);
                requestBuilder.into(viewHolder.icon);
            } else if (fileEnd.toLowerCase().equals("apk")) {
                // setBackground(Drawable) exists only from API 16, so on older devices no icon is
                // set here for an APK row.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    viewHolder.icon.setBackground(ApkIconUtil.getApkIcon(context, item.getFile().getPath()));
                }
            } else {
                viewHolder.icon.setBackgroundResource(DrawableIds.file_icon_other);
            }

        } else if (item.getFile().getName().contains("sight_")) {
            DrawableTypeRequest<String> requestBuilder =
                    Glide.with(context).
                            load(item.getFile().getPath());
            requestBuilder.centerCrop();
            requestBuilder.animate(android.R.anim.slide_in_left);
            requestBuilder.into(viewHolder.icon);
        } else {
            viewHolder.icon.setBackgroundResource(DrawableIds.file_icon_other);
        }
        String date = formatDate(item.getFile().lastModified());
        // The info line is the formatted byte length, then five spaces, then the modification
        // time.
        viewHolder.info.setText(FileSizeFormatter.format(item.getFile().length()) + "     " + date);

        // The check mark is redrawn from the entry's stored flag on every bind, so a recycled row
        // does not keep another entry's mark.
        if (item.isChecked()) {
            viewHolder.checkIcon.setBackgroundResource(DrawableIds.sel_check);
        } else {
            viewHolder.checkIcon.setBackgroundResource(DrawableIds.sel_nor);
        }

        // A tap asks the listener for the opposite of the entry's current flag and swaps the icon
        // at once. The flag itself is not changed here, and the next tap reads item.isChecked
        // again, so it toggles back only if the listener has updated the entry. The position
        // passed is the one captured when the row was bound.
        viewHolder.checkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.isChecked()) {
                    listener.onCheckChanged(position, false);
                    viewHolder.checkIcon.setBackgroundResource(DrawableIds.sel_nor);
                } else {
                    listener.onCheckChanged(position, true);
                    viewHolder.checkIcon.setBackgroundResource(DrawableIds.sel_check);
                }
            }
        });

    }

    /**
     * Binds a DirItem row with the same steps as bindFileHolder. The icon is still chosen from the
     * name's extension, and the info line shows File.length() and the modification time of the
     * directory.
     */
    public void bindDirHolder(RecyclerView.ViewHolder holder, int position) {
        FileViewHolder viewHolder = (FileViewHolder) holder;
        DirItem item = (DirItem) items.get(position);

        viewHolder.name.setText(item.getFile().getName());
        // A recycled row drops the thumbnail of its last item, so a type icon is not hidden by it.
        Glide.clear(viewHolder.icon);

        if (item.getFile().getName().contains(".")) {
            String fileEnd = item.getFile().getName().substring(item.getFile().getName().lastIndexOf(".") + 1, item.getFile().getName().length());
            if (fileEnd.toLowerCase().equals("pdf")) {
                viewHolder.icon.setBackgroundResource(DrawableIds.file_icon_pdf);
            } else if (fileEnd.toLowerCase().equals("doc") || fileEnd.toLowerCase().equals("docx")) {
                viewHolder.icon.setBackgroundResource(DrawableIds.file_icon_doc);
            } else if (fileEnd.toLowerCase().equals("xls")) {
                viewHolder.icon.setBackgroundResource(DrawableIds.file_icon_xls);
            } else if (fileEnd.toLowerCase().equals("ppt")) {
                viewHolder.icon.setBackgroundResource(DrawableIds.file_icon_ppt);
            } else if (fileEnd.toLowerCase().equals("txt")) {
                viewHolder.icon.setBackgroundResource(DrawableIds.file_icon_txt);
            } else if (fileEnd.toLowerCase().equals("mp4")) {
                DrawableTypeRequest<String> requestBuilder =
                        Glide.with(context).
                                load(item.getFile().getPath());
                requestBuilder.centerCrop();
                requestBuilder.animate(android.R.anim.slide_in_left);
                requestBuilder.into(viewHolder.icon);
            } else if (fileEnd.toLowerCase().equals("apk")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    viewHolder.icon.setBackground(ApkIconUtil.getApkIcon(context, item.getFile().getPath()));
                }
            } else {
                viewHolder.icon.setBackgroundResource(DrawableIds.file_icon_other);
            }

        } else if (item.getFile().getName().contains("sight_")) {
            DrawableTypeRequest<String> requestBuilder =
                    Glide.with(context).
                            load(item.getFile().getPath());
            requestBuilder.centerCrop();
            requestBuilder.animate(android.R.anim.slide_in_left);
            requestBuilder.into(viewHolder.icon);
        } else {
            viewHolder.icon.setBackgroundResource(DrawableIds.file_icon_other);
        }

        String date = formatDate(item.getFile().lastModified());
        viewHolder.info.setText(FileSizeFormatter.format(item.getFile().length()) + "     " + date);

        if (item.isChecked()) {
            viewHolder.checkIcon.setBackgroundResource(DrawableIds.sel_check);
        } else {
            viewHolder.checkIcon.setBackgroundResource(DrawableIds.sel_nor);
        }

        // Uses the same check-mark toggle as file rows: it reports the bind-time position and
        // leaves updating the entry's flag to the listener.
        viewHolder.checkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.isChecked()) {
                    listener.onCheckChanged(position, false);
                    viewHolder.checkIcon.setBackgroundResource(DrawableIds.sel_nor);
                } else {
                    listener.onCheckChanged(position, true);
                    viewHolder.checkIcon.setBackgroundResource(DrawableIds.sel_check);
                }
            }
        });

    }


    /**
     * Placeholder rows are set to GONE, so entries of other classes take up no space in the list.
     */
    public void bindEmptyHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerView.ViewHolder viewHolder = (EmptyViewHolder) holder;
        if (viewHolder != null) {
            viewHolder.itemView.setVisibility(View.GONE);
        }
    }

    public void setListener(OnCheckListener listener) {
        this.listener = listener;
    }

    /**
     * position is the row's adapter position at bind time, and isCheck is the state the tap asked
     * for.
     */
    public interface OnCheckListener {
        void onCheckChanged(int position, boolean isCheck);
    }

}
