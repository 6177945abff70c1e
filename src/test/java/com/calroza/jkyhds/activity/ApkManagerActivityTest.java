/*
 * Drives ApkManagerActivity against files made under shadow external storage. Each test waits for
 * the scan's loading background to disappear, reads the visible rows into a map from path to size
 * text, ticks rows by path and then checks which files remain on disk. The controller kept in a
 * field is destroyed at the end of each test.
 */
package com.calroza.jkyhds.activity;

import static com.calroza.jkyhds.Host.makeFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calroza.jkyhds.Host;
import com.calroza.jkyhds.ViewIds;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ApkManagerActivityTest {

    private ActivityController<ApkManagerActivity> controller;
    private RecyclerView list;

    private ApkManagerActivity start() throws InterruptedException {
        controller = Robolectric.buildActivity(ApkManagerActivity.class).setup();
        ApkManagerActivity activity = controller.get();
        View loading = activity.findViewById(ViewIds.apk_clear_load_bg);
        // The scan runs off the main thread; the loading view turning GONE marks that the list has
        // been filled.
        Host.waitFor(() -> loading.getVisibility() == View.GONE);
        list = activity.findViewById(ViewIds.apk_recycleview);
        return activity;
    }

    /** Path of each row -> its size text. */
    private Map<String, String> rows() {
        // Sorted by path, so the result does not depend on the order of the rows.
        Map<String, String> rows = new TreeMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.put(((TextView) row.findViewById(ViewIds.image_path)).getText().toString(),
                    ((TextView) row.findViewById(ViewIds.image_size)).getText().toString());
        }
        return rows;
    }

    /**
     * Clicks the tick box of every visible row whose path matches exactly; a path with no row does
     * nothing.
     */
    private void tick(String path) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(ViewIds.image_path)).getText().toString().equals(path)) {
                row.findViewById(ViewIds.image_check).performClick();
            }
        }
    }

    @Test
    public void listsTheApksWithTheirSizesAndDeletesOnlyTheTickedOne() throws Exception {
        File a = makeFile("Download/a.apk", 1536);
        File b = makeFile("b.apk", 2048);
        // Neither a file that is not an apk nor a zero-byte apk should get a row.
        makeFile("notes.txt", 100);
        makeFile("empty.apk", 0);
        ApkManagerActivity activity = start();
        // Sizes are in units of 1024: 1536 bytes is 1.5 KB, shown with two decimals as 1.50KB, and
        // 2048 bytes is 2.00KB.
        assertEquals(Map.of(a.getPath(), "1.50KB", b.getPath(), "2.00KB"), rows());
        View delete = activity.findViewById(ViewIds.apk_delete_but);
        // The delete button stays hidden until at least one row is ticked.
        assertEquals(View.GONE, delete.getVisibility());

        tick(a.getPath());
        assertEquals(View.VISIBLE, delete.getVisibility());
        // With one ticked file the deletion starts at once, with no confirm dialog.
        delete.performClick();
        Host.waitFor(() -> list.getChildCount() == 1);

        assertFalse(a.exists());
        assertTrue(b.exists());
        assertEquals(Map.of(b.getPath(), "2.00KB"), rows());
        controller.destroy();
    }

    @Test
    public void asksBeforeDeletingMoreThanTwo() throws Exception {
        // Three ticked files, one more than the screen deletes without asking.
        File[] files = {makeFile("a.apk", 10), makeFile("b.apk", 10), makeFile("c.apk", 10)};
        ApkManagerActivity activity = start();
        for (File file : files) {
            tick(file.getPath());
        }
        activity.findViewById(ViewIds.apk_delete_but).performClick();

        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The prompt carries the ticked count, here 3.
        assertEquals("确定删除选中的3个文件吗？",
                ((TextView) dialog.findViewById(ViewIds.delete_confirm_text)).getText().toString());
        // Nothing is deleted while the dialog waits for confirmation.
        assertTrue(files[0].exists());
        dialog.findViewById(ViewIds.confirm_but).performClick();
        Host.waitFor(() -> list.getChildCount() == 0);
        for (File file : files) {
            assertFalse(file.exists());
        }
        controller.destroy();
    }
}
