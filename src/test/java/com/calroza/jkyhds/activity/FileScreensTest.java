/*
 * Exercises the file screens under Robolectric: the folder browser, the big-file and recent-file
 * lists, search through its delegate activity, and the row binding of the two file adapters. Files
 * are made under shadow external storage before each screen starts, background scans are awaited
 * with Host.waitFor, and rows are read back through their file_name text. headers replays the
 * list's first item decoration onto a canvas that only records the strings it is asked to draw.
 */
package com.calroza.jkyhds.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.calroza.jkyhds.Host.makeFile;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.calroza.jkyhds.DrawableIds;
import com.calroza.jkyhds.Host;
import com.calroza.jkyhds.ViewIds;
import com.calroza.jkyhds.activity.filemanager.BigFileActivity;
import com.calroza.jkyhds.activity.filemanager.LatelyFileActivity;
import com.calroza.jkyhds.adapter.FileListAdapter;
import com.calroza.jkyhds.adapter.FileThumbnailAdapter;
import com.calroza.jkyhds.model.FolderInfo;
import com.calroza.jkyhds.search.delegate.FileSearcherDelegateActivity;
import com.calroza.jkyhds.ui.holder.ApkViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FileScreensTest {

    /** The file names of the rows on screen, top to bottom. */
    private static List<String> rows(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Only visible rows count, so hidden rows left in the list are ignored.
            if (row.getVisibility() == View.VISIBLE) {
                names.add(((TextView) row.findViewById(ViewIds.file_name)).getText().toString());
            }
        }
        return names;
    }

    private static Set<String> set(List<String> names) {
        // Sets are compared where the order within a group is not fixed.
        return new HashSet<>(names);
    }

    private static Set<String> set(String... names) {
        return new HashSet<>(Arrays.asList(names));
    }

    /** The header texts the list's HeaderDecoration draws, top to bottom. */
    private static List<String> headers(RecyclerView list) {
        final List<String> texts = new ArrayList<>();
        // Relies on the header decoration being the first one added to the list and drawing its
        // texts through drawText.
        list.getItemDecorationAt(0).onDraw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        }, list, new RecyclerView.State());
        return texts;
    }

    @Test
    public void fileManagerListsFoldersThenFilesAndWalksIntoAndOutOfFolders() throws Exception {
        makeFile("Music/song.mp3", 10);
        makeFile("Music/old/tune.mp3", 10);
        makeFile("DCIM/a.jpg", 10);
        makeFile("notes.txt", 10);
        makeFile("todo.log", 10);
        // The root holds two folders and two files; Music/old sits one level down, so it is not a
        // root row.
        ActivityController<FileManagerActivity> controller = Robolectric.buildActivity(FileManagerActivity.class).setup();
        FileManagerActivity activity = controller.get();
        RecyclerView list = activity.findViewById(ViewIds.file_recycleview);
        Host.waitFor(() -> rows(list).size() == 4);
        List<String> root = rows(list);
        // Folders come first, in either order, and files after them.
        assertEquals(set("DCIM", "Music"), set(root.subList(0, 2)));
        assertEquals(set("notes.txt", "todo.log"), set(root.subList(2, 4)));
        // 文件夹 heads the folder group and 文件 heads the file group.
        assertEquals(Arrays.asList("文件夹", "文件"), headers(list));

        // With all four rows visible, positions in root match the list's child indexes.
        list.getChildAt(root.indexOf("Music")).performClick();
        Host.waitFor(() -> set(rows(list)).equals(set("old", "song.mp3")));
        assertEquals("old", rows(list).get(0));
        assertEquals(Arrays.asList("文件夹", "文件"), headers(list));

        // Back inside a folder returns to its parent instead of closing the screen.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Host.waitFor(() -> rows(list).size() == 4);
        assertEquals(set(root), set(rows(list)));
        assertTrue(!activity.isFinishing());
        // Back at the root finishes the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        controller.destroy();
    }

    @Test
    public void bigFilesListsFilesOverTenMegabytesAndTicksThem() throws Exception {
        // 11 MiB is over the ten-megabyte threshold and 1 MiB is under it.
        makeFile("Download/big.zip", 11 * 1024 * 1024);
        makeFile("Download/small.zip", 1024 * 1024);
        ActivityController<BigFileActivity> controller = Robolectric.buildActivity(BigFileActivity.class).setup();
        Activity activity = controller.get();
        RecyclerView list = activity.findViewById(ViewIds.big_file_recycleview);
        Host.waitFor(() -> activity.findViewById(ViewIds.big_file_load_bg).getVisibility() == View.GONE);
        assertEquals(Arrays.asList("big.zip"), rows(list));

        View check = list.getChildAt(0).findViewById(ViewIds.file_check);
        check.performClick();
        // The check view is looked up again after the relayout, because rebinding may hand the row
        // to a different view; the tick must survive the rebind.
        list.getAdapter().notifyDataSetChanged();
        Host.waitFor(() -> !list.isLayoutRequested());
        check = list.getChildAt(0).findViewById(ViewIds.file_check);
        assertEquals(DrawableIds.sel_check, shadowOf(check.getBackground()).getCreatedFromResId());
        check.performClick();
        // A second click on the same view removes the tick.
        assertEquals(DrawableIds.sel_nor, shadowOf(check.getBackground()).getCreatedFromResId());
        controller.destroy();
    }

    @Test
    public void recentFilesListsOnlyFilesModifiedInTheLastFifteenDays() throws Exception {
        makeFile("Documents/today.doc", 10);
        // 30L keeps the product in long: 30 days is 2592000000 ms, which is beyond int's
        // 2147483647.
        makeFile("Documents/old.doc", 10).setLastModified(System.currentTimeMillis() - 30L * 24 * 3600 * 1000);
        ActivityController<LatelyFileActivity> controller = Robolectric.buildActivity(LatelyFileActivity.class).setup();
        Activity activity = controller.get();
        RecyclerView list = activity.findViewById(ViewIds.lately_file_recycleview);
        Host.waitFor(() -> activity.findViewById(ViewIds.lately_file_load_bg).getVisibility() == View.GONE);
        // The 30-day-old file falls outside the 15-day window.
        assertEquals(Arrays.asList("today.doc"), rows(list));
        controller.destroy();
    }

    @Test
    public void searchListsExactlyTheMatchingFilesAndFolders() throws Exception {
        makeFile("docs/Report.txt", 10);
        makeFile("reports/a.txt", 10);
        makeFile("music/song.mp3", 10);
        makeFile("notes.txt", 10);
        // Granted first, so the delegate activity goes straight on to start the search screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<FileSearcherDelegateActivity> delegate = Robolectric.buildActivity(FileSearcherDelegateActivity.class).setup();
        // The intent the delegate started is replayed to build the real search screen.
        Intent intent = shadowOf(delegate.get()).getNextStartedActivity();
        ActivityController<SearchFilesActivity> controller = Robolectric.buildActivity(SearchFilesActivity.class, intent).setup();
        Activity activity = controller.get();
        RecyclerView list = activity.findViewById(ViewIds.search_file_recycleview);
        View loading = activity.findViewById(ViewIds.search_load_bg);
        SearchView search = activity.findViewById(ViewIds.search_view);

        // Passing true submits the query, so the search runs at once.
        search.setQuery("rep", true);
        Host.waitFor(() -> loading.getVisibility() == View.GONE);
        // Matching ignores case and looks at names only: Report.txt and the folder reports match,
        // but reports/a.txt does not.
        assertEquals(set("Report.txt", "reports"), set(rows(list)));
        assertEquals(set("文件夹", "文件"), set(headers(list)));

        search.setQuery("zzz", true);
        Host.waitFor(() -> loading.getVisibility() == View.GONE);
        // A query with no matches leaves no visible rows.
        assertEquals(0, rows(list).size());

        // Two queries back to back; only the later one's result may be shown.
        search.setQuery("song", true);
        search.setQuery("notes", true);
        Host.waitFor(() -> loading.getVisibility() == View.GONE);
        // The pause gives a late result from the first query time to arrive, so the assertion
        // would catch it replacing the list.
        Thread.sleep(200);
        Host.waitFor(() -> !list.isLayoutRequested());
        assertEquals(Arrays.asList("notes.txt"), rows(list));
        // The delegate closes itself once it has handed on to the search screen.
        assertTrue(delegate.get().isFinishing());
        delegate.destroy();
        controller.destroy();
    }

    private static FolderInfo info(File file) {
        FolderInfo info = new FolderInfo();
        info.setFile(file);
        return info;
    }

    @Test
    public void aRecycledFileRowShowsOnlyItsOwnFile() throws Exception {
        File doc = makeFile("docs/a.txt", 10);
        // Items: the docs folder, a.txt inside it, and a path that does not exist.
        ArrayList<Object> items = new ArrayList<>(Arrays.asList(info(doc.getParentFile()), info(doc), info(new File(doc.getParentFile(), "gone"))));
        Context context = RuntimeEnvironment.getApplication();
        FileThumbnailAdapter thumbnails = new FileThumbnailAdapter(items, context);
        // View type 1 yields an ApkViewHolder in both adapters, and one holder is bound twice to
        // mimic recycling.
        ApkViewHolder row = (ApkViewHolder) thumbnails.onCreateViewHolder(new FrameLayout(context), 1);
        thumbnails.onBindViewHolder(row, 0);
        thumbnails.onBindViewHolder(row, 1);
        // After rebinding from the folder to a.txt, the icon holds no image, only the txt file
        // background.
        assertNull(row.iconView.getDrawable());
        assertEquals(DrawableIds.file_icon_txt, shadowOf(row.iconView.getBackground()).getCreatedFromResId());

        FileListAdapter files = new FileListAdapter(items, context);
        row = (ApkViewHolder) files.onCreateViewHolder(new FrameLayout(context), 1);
        // Bound first to a.txt, then to the missing path.
        files.onBindViewHolder(row, 1);
        files.onBindViewHolder(row, 2);
        // The missing path shows directory-style info with a count of 0 instead of keeping a.txt's
        // text.
        assertEquals("目录：0 个文件", row.infoView.getText().toString());
    }
}
