/*
 * Builds a two-level list: each outer row shows a group of chat files with a title, a count and a
 * group check mark, and holds a nested RecyclerView whose SelectableItemAdapter lists that group's
 * files. getItemViewType picks one of five group layouts from the folder's runtime class, and
 * onBindViewHolder sends each row to the matching bind method. Each bind copies the folder's files
 * into a new list, paints the group mark from the children's selection, and wires the child
 * adapter so that a child tap sets the file's flag, reports to GroupCheckListener and repaints the
 * mark. Taps on both the group mark and the child marks do nothing until setListener has been
 * given a non-null listener.
 */
package com.calroza.jkyhds.activity.wxclear.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.calroza.jkyhds.DrawableIds;
import com.calroza.jkyhds.LayoutIds;
import com.calroza.jkyhds.activity.wxclear.holder.DownloadFileGroupHolder;
import com.calroza.jkyhds.activity.wxclear.holder.EmojiGroupHolder;
import com.calroza.jkyhds.activity.wxclear.holder.ImageGroupHolder;
import com.calroza.jkyhds.activity.wxclear.holder.VideoGroupHolder;
import com.calroza.jkyhds.activity.wxclear.holder.VoiceGroupHolder;
import com.calroza.jkyhds.model.ApkFile;
import com.calroza.jkyhds.model.ApkFolder;
import com.calroza.jkyhds.model.AudioFile;
import com.calroza.jkyhds.model.AudioFolder;
import com.calroza.jkyhds.model.DocFile;
import com.calroza.jkyhds.model.DocFolder;
import com.calroza.jkyhds.model.PhotoFile;
import com.calroza.jkyhds.model.PhotoFolder;
import com.calroza.jkyhds.model.VideoFile;
import com.calroza.jkyhds.model.VideoFolder;
import com.calroza.jkyhds.ui.holder.EmptyViewHolder;
import com.calroza.jkyhds.widget.SpaceDividerDecoration;
import com.calroza.jkyhds.widget.ThinDividerDecoration;

import java.util.ArrayList;

/**
 * Keeps the list it was given, not a copy, so getItemCount and every bind read it as it is at that
 * moment.
 */
public class ChatGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * Mixed list of folder objects: DocFolder, AudioFolder, ApkFolder, PhotoFolder and VideoFolder
     * entries get real rows, and any other entry gets a hidden placeholder row.
     */
    private ArrayList<Object> items;
    private Context context;
    /**
     * Receives group and child check events. While it is null, the child callback returns before
     * setting any flag, and the group mark click reports nothing.
     */
    private GroupCheckListener listener;

    public ChatGroupAdapter(ArrayList<Object> items, Context context) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(GroupCheckListener listener) {
        this.listener = listener;
    }

    /**
     * Tests the entry's class in a fixed order and returns a code that onCreateViewHolder matches
     * by number. The pairing is 1 DocFolder to the video group row, 2 AudioFolder to the image
     * row, 3 ApkFolder to the voice row, 4 PhotoFolder to the download-file row, and 5 VideoFolder
     * to the emoji row.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof DocFolder) {
            return 1;
        } else if (items.get(position) instanceof AudioFolder) {
            return 2;
        } else if (items.get(position) instanceof ApkFolder) {
            return 3;
        } else if (items.get(position) instanceof PhotoFolder) {
            return 4;
        } else if (items.get(position) instanceof VideoFolder) {
            return 5;
        }
        // Unknown entries fall back to a hidden placeholder row.
        return 88;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each layout is inflated with attachToRoot false so that RecyclerView attaches the view
        // itself. getItemViewType only returns 1 to 5 or 88, so through it the default branch is
        // not reached.
        switch (viewType) {
            case 1:
                return new VideoGroupHolder(inflater.inflate(LayoutIds.wx_video_item, parent, false));
            case 2:
                return new ImageGroupHolder(inflater.inflate(LayoutIds.wx_image_item, parent, false));
            case 3:
                return new VoiceGroupHolder(inflater.inflate(LayoutIds.wx_voice_item, parent, false));
            case 4:
                return new DownloadFileGroupHolder(inflater.inflate(LayoutIds.wx_download_file_item, parent, false));
            case 5:
                return new EmojiGroupHolder(inflater.inflate(LayoutIds.wx_emoji_item, parent, false));
            case 88:
                return new EmptyViewHolder(inflater.inflate(LayoutIds.item_defualt_nolayout, parent, false));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is computed again from the entry instead of being read from the holder. Any
        // exception, such as a failed cast, is printed and swallowed, so the row keeps whatever
        // its previous binding showed.
        try {
            int viewType = getItemViewType(position);
            if (viewType == 88) {
                bindEmpty(holder, position);
            } else if (viewType == 1) {
                bindVideoGroup(holder, position);
            } else if (viewType == 2) {
                bindImageGroup(holder, position);
            } else if (viewType == 3) {
                bindVoiceGroup(holder, position);
            } else if (viewType == 4) {
                bindDownloadGroup(holder, position);
            } else if (viewType == 5) {
                bindEmojiGroup(holder, position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds a PhotoFolder row: its title comes from getName and its count from the size of
     * getFiles. The row's children show in a vertical list with a thin divider, and position stays
     * fixed in the click closures at the value it had when this bind ran.
     */
    public void bindDownloadGroup(RecyclerView.ViewHolder holder, final int position) {
        DownloadFileGroupHolder item = (DownloadFileGroupHolder) holder;
        final PhotoFolder folder = (PhotoFolder) items.get(position);
        item.timeText.setText(folder.getName());
        item.numberText.setText("接收的文件" + folder.getFiles().size() + "项");

        final ArrayList<Object> files = new ArrayList<>();
        // The copy is a new list holding the same file objects, so a setSelected call made through
        // it changes the folder's files too. The child adapter reads this copy.
        files.addAll(folder.getFiles());

        // The group check mark shows as checked only while every child is selected.
        for (int i = 0; i < files.size(); i++) {
            // Each selected child sets the checked image, and the first unselected child sets the
            // unchecked image and ends the walk. For example, [selected, selected, unselected]
            // ends unchecked after three steps, and three selected children end checked. With zero
            // files the loop never runs, and the view keeps the background it already had.
            if (!((PhotoFile) files.get(i)).isSelected()) {
                item.checkView.setBackgroundResource(DrawableIds.sel_nor);
                break;
            } else {
                item.checkView.setBackgroundResource(DrawableIds.sel_check);
            }
        }

        final SelectableItemAdapter adapter = new SelectableItemAdapter(files, context);
        // Child taps come back here with the child's index and the requested state. The flag is
        // set first so that the listener and the repaint loop both see the new value.
        adapter.setListener(new SelectableItemAdapter.ItemCheckListener() {
            @Override
            public void onItemChecked(int childPosition, boolean isChecked) {
                if (listener != null) {
                    ((PhotoFile) files.get(childPosition)).setSelected(isChecked);
                    // The first argument is the group row's position as fixed at this bind, and
                    // the second is the tapped child's index within the group.
                    listener.onChildChecked(position, childPosition, isChecked);
                    // Runs the all-selected rule again so the group mark follows single taps. For
                    // example, ticking the last unselected child of three turns the mark to
                    // checked.
                    for (int j = 0; j < files.size(); j++) {
                        if (!((PhotoFile) files.get(j)).isSelected()) {
                            item.checkView.setBackgroundResource(DrawableIds.sel_nor);
                            break;
                        } else {
                            item.checkView.setBackgroundResource(DrawableIds.sel_check);
                        }
                    }
                    // Only the tapped child is rebound, so its own mark picks up the flag set
                    // above. The child adapter never changes a flag by itself.
                    adapter.notifyItemChanged(childPosition);
                }
            }
        });

        item.checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = !folder.isExpanded();
                // The requested state is the inverse of folder.isExpanded(). This adapter changes
                // no flag and refreshes nothing here, and leaves both to the listener.
                if (listener != null) listener.onGroupChecked(position, isChecked);
            }
        });

        // A new layout manager and child adapter are built on every bind. They replace the manager
        // and adapter the recycled row had before.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setReverseLayout(false);
        item.recyclerView.setLayoutManager(manager);
        ThinDividerDecoration spaceDividerDecoration = new ThinDividerDecoration(context, RecyclerView.VERTICAL);
        // A recycled row keeps the divider it got at its first bind.
        if (item.recyclerView.getItemDecorationCount() == 0) {
            // addItemDecoration appends to the RecyclerView's decoration list, so without the
            // count check each rebind of a recycled row would stack one more divider.
            item.recyclerView.addItemDecoration(spaceDividerDecoration);
        }
        item.recyclerView.setItemAnimator(new DefaultItemAnimator());
        item.recyclerView.setAdapter(adapter);
    }

    /**
     * Binds a VideoFolder row with the same check-mark wiring as bindDownloadGroup, but lays the
     * children out in a four-column vertical staggered grid with no decoration.
     */
    public void bindEmojiGroup(RecyclerView.ViewHolder holder, final int position) {
        EmojiGroupHolder item = (EmojiGroupHolder) holder;
        final VideoFolder folder = (VideoFolder) items.get(position);
        item.timeText.setText(folder.getName());
        item.numberText.setText("聊天的表情" + folder.getFiles().size() + "项");

        final ArrayList<Object> files = new ArrayList<>();
        files.addAll(folder.getFiles());
        for (int i = 0; i < files.size(); i++) {
            if (!((VideoFile) files.get(i)).isSelected()) {
                item.checkView.setBackgroundResource(DrawableIds.sel_nor);
                break;
            } else {
                item.checkView.setBackgroundResource(DrawableIds.sel_check);
            }
        }

        final SelectableItemAdapter adapter = new SelectableItemAdapter(files, context);
        adapter.setListener(new SelectableItemAdapter.ItemCheckListener() {
            @Override
            public void onItemChecked(int childPosition, boolean isChecked) {
                if (listener != null) {
                    ((VideoFile) files.get(childPosition)).setSelected(isChecked);
                    listener.onChildChecked(position, childPosition, isChecked);
                    for (int j = 0; j < files.size(); j++) {
                        if (!((VideoFile) files.get(j)).isSelected()) {
                            item.checkView.setBackgroundResource(DrawableIds.sel_nor);
                            break;
                        } else {
                            item.checkView.setBackgroundResource(DrawableIds.sel_check);
                        }
                    }
                    adapter.notifyItemChanged(childPosition);
                }
            }
        });

        item.checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = !folder.isExpanded();
                if (listener != null) listener.onGroupChecked(position, isChecked);
            }
        });

        // A new manager is set on every bind and replaces the one the recycled row had. Each row
        // of the grid holds up to four children.
        item.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        // With nested scrolling off, the inner grid does not take part in the outer list's
        // scrolling, so the outer list carries the scroll.
        item.recyclerView.setNestedScrollingEnabled(false);
        item.recyclerView.setAdapter(adapter);
    }

    /**
     * Binds an AudioFolder row in the same way as bindEmojiGroup: a four-column staggered grid
     * with no decoration, and every child is cast to AudioFile.
     */
    public void bindImageGroup(RecyclerView.ViewHolder holder, final int position) {
        ImageGroupHolder item = (ImageGroupHolder) holder;
        final AudioFolder folder = (AudioFolder) items.get(position);
        item.timeText.setText(folder.getName());
        item.numberText.setText("聊天的图片" + folder.getFiles().size() + "项");

        final ArrayList<Object> files = new ArrayList<>();
        files.addAll(folder.getFiles());
        for (int i = 0; i < files.size(); i++) {
            if (!((AudioFile) files.get(i)).isSelected()) {
                item.checkView.setBackgroundResource(DrawableIds.sel_nor);
                break;
            } else {
                item.checkView.setBackgroundResource(DrawableIds.sel_check);
            }
        }

        final SelectableItemAdapter adapter = new SelectableItemAdapter(files, context);
        adapter.setListener(new SelectableItemAdapter.ItemCheckListener() {
            @Override
            public void onItemChecked(int childPosition, boolean isChecked) {
                if (listener != null) {
                    ((AudioFile) files.get(childPosition)).setSelected(isChecked);
                    listener.onChildChecked(position, childPosition, isChecked);
                    for (int j = 0; j < files.size(); j++) {
                        if (!((AudioFile) files.get(j)).isSelected()) {
                            item.checkView.setBackgroundResource(DrawableIds.sel_nor);
                            break;
                        } else {
                            item.checkView.setBackgroundResource(DrawableIds.sel_check);
                        }
                    }
                    adapter.notifyItemChanged(childPosition);
                }
            }
        });

        item.checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = !folder.isExpanded();
                if (listener != null) listener.onGroupChecked(position, isChecked);
            }
        });

        item.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        item.recyclerView.setNestedScrollingEnabled(false);
        item.recyclerView.setAdapter(adapter);
    }

    /**
     * Binds a DocFolder row as a four-column staggered grid. It is the grid row that also gets a
     * spacing decoration and a default item animator, and its children are cast to DocFile.
     */
    public void bindVideoGroup(RecyclerView.ViewHolder holder, final int position) {
        VideoGroupHolder item = (VideoGroupHolder) holder;
        final DocFolder folder = (DocFolder) items.get(position);
        item.timeText.setText(folder.getName());
        item.numberText.setText("聊天的视频" + folder.getFiles().size() + "项");

        final ArrayList<Object> files = new ArrayList<>();
        files.addAll(folder.getFiles());
        for (int i = 0; i < files.size(); i++) {
            if (!((DocFile) files.get(i)).isSelected()) {
                item.checkView.setBackgroundResource(DrawableIds.sel_nor);
                break;
            } else {
                item.checkView.setBackgroundResource(DrawableIds.sel_check);
            }
        }

        final SelectableItemAdapter adapter = new SelectableItemAdapter(files, context);
        adapter.setListener(new SelectableItemAdapter.ItemCheckListener() {
            @Override
            public void onItemChecked(int childPosition, boolean isChecked) {
                if (listener != null) {
                    ((DocFile) files.get(childPosition)).setSelected(isChecked);
                    listener.onChildChecked(position, childPosition, isChecked);
                    for (int j = 0; j < files.size(); j++) {
                        if (!((DocFile) files.get(j)).isSelected()) {
                            item.checkView.setBackgroundResource(DrawableIds.sel_nor);
                            break;
                        } else {
                            item.checkView.setBackgroundResource(DrawableIds.sel_check);
                        }
                    }
                    adapter.notifyItemChanged(childPosition);
                }
            }
        });

        item.checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = !folder.isExpanded();
                if (listener != null) listener.onGroupChecked(position, isChecked);
            }
        });

        item.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        SpaceDividerDecoration spaceDividerDecoration = new SpaceDividerDecoration(context, RecyclerView.VERTICAL);
        // A recycled row keeps the divider it got at its first bind.
        if (item.recyclerView.getItemDecorationCount() == 0) {
            // Same single-decoration guard as in bindDownloadGroup, here adding spacing between
            // the grid's cells instead of a line divider.
            item.recyclerView.addItemDecoration(spaceDividerDecoration);
        }
        item.recyclerView.setItemAnimator(new DefaultItemAnimator());
        item.recyclerView.setAdapter(adapter);
    }

    /**
     * Binds an ApkFolder row as a vertical list with a thin divider, like bindDownloadGroup, and
     * its children are cast to ApkFile.
     */
    public void bindVoiceGroup(RecyclerView.ViewHolder holder, final int position) {
        VoiceGroupHolder item = (VoiceGroupHolder) holder;
        final ApkFolder folder = (ApkFolder) items.get(position);
        item.timeText.setText(folder.getName());
        item.numberText.setText("聊天的语音" + folder.getFiles().size() + "项");

        final ArrayList<Object> files = new ArrayList<>();
        files.addAll(folder.getFiles());
        for (int i = 0; i < files.size(); i++) {
            if (!((ApkFile) files.get(i)).isSelected()) {
                item.checkView.setBackgroundResource(DrawableIds.sel_nor);
                break;
            } else {
                item.checkView.setBackgroundResource(DrawableIds.sel_check);
            }
        }

        final SelectableItemAdapter adapter = new SelectableItemAdapter(files, context);
        adapter.setListener(new SelectableItemAdapter.ItemCheckListener() {
            @Override
            public void onItemChecked(int childPosition, boolean isChecked) {
                if (listener != null) {
                    ((ApkFile) files.get(childPosition)).setSelected(isChecked);
                    // The group position and child index go out only after the ApkFile's flag is
                    // set, so the listener reads the new state.
                    listener.onChildChecked(position, childPosition, isChecked);
                    for (int j = 0; j < files.size(); j++) {
                        if (!((ApkFile) files.get(j)).isSelected()) {
                            item.checkView.setBackgroundResource(DrawableIds.sel_nor);
                            break;
                        } else {
                            item.checkView.setBackgroundResource(DrawableIds.sel_check);
                        }
                    }
                    adapter.notifyItemChanged(childPosition);
                }
            }
        });

        item.checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = !folder.isExpanded();
                if (listener != null) listener.onGroupChecked(position, isChecked);
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setReverseLayout(false);
        item.recyclerView.setLayoutManager(manager);
        ThinDividerDecoration spaceDividerDecoration = new ThinDividerDecoration(context, RecyclerView.VERTICAL);
        // A recycled row keeps the divider it got at its first bind.
        if (item.recyclerView.getItemDecorationCount() == 0) {
            item.recyclerView.addItemDecoration(spaceDividerDecoration);
        }
        item.recyclerView.setItemAnimator(new DefaultItemAnimator());
        item.recyclerView.setAdapter(adapter);
    }

    /**
     * Hides the placeholder with GONE, so an unknown entry takes no space in the list. The null
     * check only covers a null holder, because a holder of another class fails the cast first, and
     * onBindViewHolder catches that failure.
     */
    public void bindEmpty(RecyclerView.ViewHolder holder, int position) {
        EmptyViewHolder item = (EmptyViewHolder) holder;
        if (item != null) {
            item.itemView.setVisibility(View.GONE);
        }
    }

    /**
     * onGroupChecked gets the group row's position and the requested state. onChildChecked gets
     * the group position, the tapped child's index within that group, and the state already
     * written to the child's flag.
     */
    public interface GroupCheckListener {
        void onGroupChecked(int position, boolean isChecked);
        void onChildChecked(int position, int childCount, boolean isChecked);
    }
}
