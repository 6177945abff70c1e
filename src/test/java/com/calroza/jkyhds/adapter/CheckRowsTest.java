/*
 * Checks that the list adapters do not write a stale tick back when a row view is reused. Each
 * adapter gets two items, the first one selected, and a listener that copies the check state into
 * the item it is given. rebind() then binds item 0 and item 1 into the same holder. If binding
 * item 1 fired the listener for item 0 with an unticked box, the first item would lose its
 * selection, and the assertions catch that.
 */
package com.calroza.jkyhds.adapter;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.calroza.jkyhds.model.ApkInfo;
import com.calroza.jkyhds.model.AppInfo;
import com.calroza.jkyhds.model.DocInfo;
import com.calroza.jkyhds.model.FileInfo;
import com.calroza.jkyhds.model.ImageInfo;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A row's check box, bound again for another item, must not untick the item it showed before. */
@RunWith(RobolectricTestRunner.class)
public class CheckRowsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Binds the first item, then the second into the same row, as scrolling does. */
    private void rebind(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        // The holder is created for item 0's view type, and the bare FrameLayout only serves as
        // the parent that inflation needs.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(context), adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        // The second bind reuses the holder that item 0 was bound to, which is where a listener
        // left attached from the first bind could fire.
        adapter.onBindViewHolder(row, 1);
    }

    @Test
    public void aRecycledRowLeavesTheTickOfItsLastItem() {
        AppInfo app = new AppInfo();
        app.setSelected(true);
        ImageAdapter images = new ImageAdapter(new ArrayList<>(Arrays.asList(app, new AppInfo())), context);
        // The listener's only effect is to store the reported state on the item, so any call made
        // for the wrong state shows up in isSelected().
        images.setListener((isChecked, info, position) -> info.setSelected(isChecked));
        rebind(images);
        assertTrue(app.isSelected());

        ApkInfo apk = new ApkInfo();
        apk.setSelected(true);
        AppAdapter apps = new AppAdapter(new ArrayList<>(Arrays.asList(apk, new ApkInfo())), context);
        apps.setListener(new AppAdapter.ActionListener() {
            public void onItemCheckChanged(int position, ApkInfo info, boolean isChecked) {
                info.setSelected(isChecked);
            }
            public void onItemClick(int position, ApkInfo info) {
            }
            public void onItemMenuClick(int position, ApkInfo info) {
            }
        });
        rebind(apps);
        assertTrue(apk.isSelected());

        ImageInfo image = new ImageInfo();
        image.setSelected(true);
        DocInfo video = new DocInfo();
        video.setSelected(true);
        FileInfo audio = new FileInfo();
        audio.setSelected(true);
        MixedAdapter.SelectionListener ticks = new MixedAdapter.SelectionListener() {
            public void onItemCheckChanged(boolean isChecked, DocInfo info, int position) {
                info.setSelected(isChecked);
            }
            public void onItemClick(int position, DocInfo info) {
            }
            public void onItemCheckChanged(boolean isChecked, ImageInfo info, int position) {
                info.setSelected(isChecked);
            }
            public void onItemClick(int position, ImageInfo info) {
            }
            public void onItemCheckChanged(boolean isChecked, FileInfo info, int position) {
                info.setSelected(isChecked);
            }
        };
        // MixedAdapter is given one list per type, each pairing a selected item with a fresh
        // unselected one of the same class, so each of its three listener overloads is exercised.
        for (Object[] pair : new Object[][] {{image, new ImageInfo()}, {video, new DocInfo()}, {audio, new FileInfo()}}) {
            MixedAdapter media = new MixedAdapter(new ArrayList<>(Arrays.asList(pair)), context);
            media.setListener(ticks);
            rebind(media);
        }
        assertTrue(image.isSelected() && video.isSelected() && audio.isSelected());
    }
}
