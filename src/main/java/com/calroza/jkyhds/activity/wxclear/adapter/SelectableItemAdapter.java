/*
 * Lists one group's files as selectable rows and picks one of five row layouts from each entry's
 * runtime class. Binding paints the check mark from the file's isSelected flag, then fills in
 * either a Glide-loaded thumbnail or a name and a formatted size. A tap on the mark only works out
 * the opposite of the current flag and passes it, with the row position, to ItemCheckListener. The
 * adapter never writes a flag itself, so the mark moves only if the listener sets the flag and
 * calls notifyItemChanged, as ChatGroupAdapter's callback does.
 */
package com.calroza.jkyhds.activity.wxclear.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.calroza.jkyhds.DrawableIds;
import com.calroza.jkyhds.LayoutIds;
import com.calroza.jkyhds.activity.wxclear.holder.DownloadFileItemHolder;
import com.calroza.jkyhds.activity.wxclear.holder.EmojiItemHolder;
import com.calroza.jkyhds.activity.wxclear.holder.ImageItemHolder;
import com.calroza.jkyhds.activity.wxclear.holder.VideoItemHolder;
import com.calroza.jkyhds.activity.wxclear.holder.VoiceItemHolder;
import com.calroza.jkyhds.model.ApkFile;
import com.calroza.jkyhds.model.AudioFile;
import com.calroza.jkyhds.model.DocFile;
import com.calroza.jkyhds.model.PhotoFile;
import com.calroza.jkyhds.model.VideoFile;
import com.calroza.jkyhds.util.FileSizeFormatter;
import com.calroza.jkyhds.ui.holder.EmptyViewHolder;

import java.util.ArrayList;

public class SelectableItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * Read as it is at each bind. ChatGroupAdapter passes a fresh copy of the folder's files every
     * time it binds a group.
     */
    private ArrayList<Object> items;
    private Context context;
    /**
     * While null, taps on the check marks have no effect.
     */
    private ItemCheckListener listener;

    public SelectableItemAdapter(ArrayList<Object> items, Context context) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(ItemCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same numbering scheme as the group adapter: 1 DocFile gets the video item
        // layout, 2 AudioFile the image layout, 3 ApkFile the voice layout, 4 PhotoFile the
        // download-file layout, and 5 VideoFile the emoji layout.
        if (items.get(position) instanceof DocFile) {
            return 1;
        } else if (items.get(position) instanceof AudioFile) {
            return 2;
        } else if (items.get(position) instanceof ApkFile) {
            return 3;
        } else if (items.get(position) instanceof PhotoFile) {
            return 4;
        } else if (items.get(position) instanceof VideoFile) {
            return 5;
        }
        // Unknown entries fall back to a hidden placeholder row.
        return 88;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new VideoItemHolder(inflater.inflate(LayoutIds.wx_item_video_layout, parent, false));
            case 2:
                return new ImageItemHolder(inflater.inflate(LayoutIds.wx_item_img_layout, parent, false));
            case 3:
                return new VoiceItemHolder(inflater.inflate(LayoutIds.wx_item_voice_layout, parent, false));
            case 4:
                return new DownloadFileItemHolder(inflater.inflate(LayoutIds.wx_item_download_file_layout, parent, false));
            case 5:
                return new EmojiItemHolder(inflater.inflate(LayoutIds.wx_item_emoji_layout, parent, false));
            case 88:
                return new EmptyViewHolder(inflater.inflate(LayoutIds.item_defualt_nolayout, parent, false));
            default:
                return null;

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // Exceptions are printed and swallowed, so a row that fails to bind keeps the content
            // of its previous binding.
            int viewType = getItemViewType(position);
            if (viewType == 88) {
                bindEmpty(holder, position);
            } else if (viewType == 1) {
                bindVideoItem(holder, position);
            } else if (viewType == 2) {
                bindImageItem(holder, position);
            } else if (viewType == 3) {
                bindVoiceItem(holder, position);
            } else if (viewType == 4) {
                bindFileItem(holder, position);
            } else if (viewType == 5) {
                bindEmojiItem(holder, position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds a PhotoFile row with a check mark, a file-type icon, the file name and a formatted
     * size.
     */
    public void bindFileItem(RecyclerView.ViewHolder holder, final int position) {
        DownloadFileItemHolder item = (DownloadFileItemHolder) holder;
        final PhotoFile file= (PhotoFile) items.get(position);
        if (file.isSelected()) {
            item.checkView.setBackgroundResource(DrawableIds.sel_check);
        } else {
            item.checkView.setBackgroundResource(DrawableIds.sel_nor);
        }

        // Pick the file-type icon from the extension found in the name.
        if (file.getFile().getName().contains(".apk")) {
            // The tests are case-sensitive substring matches taken in order. For example, "a.docx"
            // gets the doc icon, "notes.txt" the xls icon, "x.apk.zip" the apk icon because .apk
            // is tested first, and "A.PDF" falls through to the other icon.
            item.thumbView.setBackgroundResource(DrawableIds.file_icon_apk);
        } else if (file.getFile().getName().contains(".doc")) {
            item.thumbView.setBackgroundResource(DrawableIds.file_icon_doc);
        } else if (file.getFile().getName().contains(".xlsx") || file.getFile().getName().contains(".txt")) {
            item.thumbView.setBackgroundResource(DrawableIds.file_icon_xls);
        } else if (file.getFile().getName().contains(".pdf")) {
            item.thumbView.setBackgroundResource(DrawableIds.file_icon_pdf);
        } else if (file.getFile().getName().contains(".zip")) {
            item.thumbView.setBackgroundResource(DrawableIds.file_icon_zip);
        } else if (file.getFile().getName().contains(".ppt")) {
            item.thumbView.setBackgroundResource(DrawableIds.file_icon_ppt);
        } else {
            item.thumbView.setBackgroundResource(DrawableIds.file_icon_other);
        }

        item.nameText.setText(file.getFile().getName());
        // The size text is FileSizeFormatter applied to the byte count from length().
        item.sizeText.setText(FileSizeFormatter.format(file.getFile().length()));

        // The closure holds the file and position from this bind. A selected file asks for false,
        // and an unselected one asks for true.
        item.checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = !file.isSelected();
                if (listener != null) {
                    listener.onItemChecked(position, isChecked);
                }
            }
        });
    }

    /**
     * Binds a VideoFile row as a center-cropped thumbnail with a check mark.
     */
    public void bindEmojiItem(RecyclerView.ViewHolder holder, final int position) {
        EmojiItemHolder item = (EmojiItemHolder) holder;
        final VideoFile file= (VideoFile) items.get(position);
        // Glide loads from the path string. into() replaces any earlier request on the recycled
        // view, so a late load for an older row does not land here.
        DrawableTypeRequest<String> request = Glide.with(context).load(file.getFile().getPath());
        request.centerCrop();
        request.into(item.thumbView);
        if (file.isSelected()) {
            item.checkView.setBackgroundResource(DrawableIds.sel_check);
        } else {
            item.checkView.setBackgroundResource(DrawableIds.sel_nor);
        }

        item.checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = !file.isSelected();
                if (listener != null) {
                    listener.onItemChecked(position, isChecked);
                }
            }
        });
    }

    /**
     * Binds an AudioFile row as a center-cropped thumbnail, in the same way as bindEmojiItem.
     */
    public void bindImageItem(RecyclerView.ViewHolder holder, final int position) {
        ImageItemHolder item = (ImageItemHolder) holder;
        final AudioFile file= (AudioFile) items.get(position);
        DrawableTypeRequest<String> request = Glide.with(context).load(file.getFile().getPath());
        request.centerCrop();
        request.into(item.thumbView);
        if (file.isSelected()) {
            item.checkView.setBackgroundResource(DrawableIds.sel_check);
        } else {
            item.checkView.setBackgroundResource(DrawableIds.sel_nor);
        }

        item.checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = !file.isSelected();
                if (listener != null) {
                    listener.onItemChecked(position, isChecked);
                }
            }
        });
    }

    /**
     * Binds a DocFile row as a center-cropped thumbnail, in the same way as bindEmojiItem.
     */
    public void bindVideoItem(RecyclerView.ViewHolder holder, final int position) {
        VideoItemHolder item = (VideoItemHolder) holder;
        final DocFile file = (DocFile) items.get(position);
        DrawableTypeRequest<String> request = Glide.with(context).load(file.getFile().getPath());
        request.centerCrop();
        request.into(item.thumbView);
        if (file.isSelected()) {
            item.checkView.setBackgroundResource(DrawableIds.sel_check);
        } else {
            item.checkView.setBackgroundResource(DrawableIds.sel_nor);
        }

        item.checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = !file.isSelected();
                if (listener != null) {
                    listener.onItemChecked(position, isChecked);
                }
            }
        });
    }

    /**
     * Binds an ApkFile row with a check mark, a name and a formatted size, and no thumbnail.
     */
    public void bindVoiceItem(RecyclerView.ViewHolder holder, final int position) {
        VoiceItemHolder item = (VoiceItemHolder) holder;
        final ApkFile file = (ApkFile) items.get(position);

        if (file.isSelected()) {
            item.checkView.setBackgroundResource(DrawableIds.sel_check);
        } else {
            item.checkView.setBackgroundResource(DrawableIds.sel_nor);
        }
        item.nameText.setText(file.getFile().getName());
        item.sizeText.setText(FileSizeFormatter.format(file.getFile().length()));

        item.checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = !file.isSelected();
                if (listener != null) {
                    listener.onItemChecked(position, isChecked);
                }
            }
        });

    }

    /**
     * Collapses the placeholder row so that entries of unknown type take no space.
     */
    public void bindEmpty(RecyclerView.ViewHolder holder, int position) {
        EmptyViewHolder item = (EmptyViewHolder) holder;
        if (item != null) {
            item.itemView.setVisibility(View.GONE);
        }
    }

    /**
     * position is the child's index in this adapter's list, and isChecked is the requested state,
     * which has not been applied when the call arrives.
     */
    public interface ItemCheckListener {
        void onItemChecked(int position, boolean isChecked);
    }
}
