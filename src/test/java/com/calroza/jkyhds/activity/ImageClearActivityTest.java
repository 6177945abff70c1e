/*
 * Drives ImageClearActivity under Robolectric against files made through Host and a stub media
 * provider, then checks which rows are shown, when the delete button is visible and which files
 * survive. The static helpers shownNames and tick read and tick rows by view id, and
 * VideoClearActivityTest reuses them, so they take the list, name and check ids as arguments.
 * shownNames must run before tick, because it waits until the list has attached the expected rows.
 * tick reaches rows by child index and would find no row before that.
 */
package com.calroza.jkyhds.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calroza.jkyhds.Host;
import com.calroza.jkyhds.ViewIds;
import com.calroza.jkyhds.stub.MediaStoreProvider;
import com.calroza.jkyhds.widget.DeleteConfirmDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Text lines are tall under Robolectric: a tall screen keeps all rows laid out.
@Config(qualifiers = "h1200dp")
@RunWith(RobolectricTestRunner.class)
public class ImageClearActivityTest {

    @Before
    public void registerMedia() {
        // Runs before each test so that the activity's queries to the "media" authority reach
        // MediaStoreProvider instead of finding no provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /** The names shown by the list's rows (the name views of image_item / video_item), once it holds count rows. */
    static List<String> shownNames(Activity activity, int listId, int nameId, int count) throws InterruptedException {
        RecyclerView list = activity.findViewById(listId);
        // The adapter fills in after setup, so this polls until exactly count rows are attached;
        // getChildAt sees only attached rows, which is why the class asks for a tall screen.
        Host.waitFor(() -> list.getChildCount() == count);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(nameId)).getText().toString());
        }
        return names;
    }

    /** Ticks the rows at the given positions through their check boxes. */
    static void tick(Activity activity, int listId, int checkId, int... positions) {
        RecyclerView list = activity.findViewById(listId);
        for (int position : positions) {
            // Positions are child indexes, which equal adapter positions only while the list is
            // unscrolled and every row is attached.
            list.getChildAt(position).findViewById(checkId).performClick();
        }
    }

    @Test
    public void listsImagesAndDeletesTheTickedOne() throws Exception {
        // Two files share the name a.jpg in different folders; only the ticked DCIM one may go,
        // which shows the delete works by path and not by name.
        File a = Host.makeFile("DCIM/a.jpg", 10);
        File sameName = Host.makeFile("Pictures/a.jpg", 10);
        Host.makeFile("Pictures/b.png", 2048);
        // The mp3, mp4 and txt files must not be listed; only the two jpg files and b.png are
        // expected below.
        Host.makeFile("Music/c.mp3", 10);
        Host.makeFile("Movies/d.mp4", 10);
        Host.makeFile("Download/e.txt", 10);
        ActivityController<ImageClearActivity> controller = Robolectric.buildActivity(ImageClearActivity.class).setup();
        ImageClearActivity activity = controller.get();
        assertEquals(Arrays.asList("a.jpg", "a.jpg", "b.png"), shownNames(activity, ViewIds.image_recycleview, ViewIds.image_name, 3));
        View deleteButton = activity.findViewById(ViewIds.image_delete_but);
        // The delete button stays hidden until at least one row is ticked.
        assertEquals(View.GONE, deleteButton.getVisibility());

        tick(activity, ViewIds.image_recycleview, ViewIds.image_check, 0);
        assertEquals(View.VISIBLE, deleteButton.getVisibility());
        // With a single ticked row the click deletes at once; the next test shows that three
        // ticked rows ask first.
        deleteButton.performClick();

        assertFalse(a.exists());
        assertTrue(sameName.exists());
        assertEquals("删除完成", ShadowToast.getTextOfLatestToast());
        // The list reloads to two rows. The button hides again because the ticks are cleared.
        assertEquals(Arrays.asList("a.jpg", "b.png"), shownNames(activity, ViewIds.image_recycleview, ViewIds.image_name, 2));
        assertEquals(View.GONE, deleteButton.getVisibility());
        controller.destroy();
    }

    @Test
    public void threeTickedAskFirstAndConfirmDeletes() throws Exception {
        File a = Host.makeFile("DCIM/a.jpg", 10);
        File b = Host.makeFile("DCIM/b.jpg", 10);
        File c = Host.makeFile("DCIM/c.jpg", 10);
        File d = Host.makeFile("DCIM/d.jpg", 10);
        ActivityController<ImageClearActivity> controller = Robolectric.buildActivity(ImageClearActivity.class).setup();
        ImageClearActivity activity = controller.get();
        // Only the wait for four rows matters here; the names are not checked.
        shownNames(activity, ViewIds.image_recycleview, ViewIds.image_name, 4);

        // Ticks a, b and d, leaving c.jpg at position 2 unticked.
        tick(activity, ViewIds.image_recycleview, ViewIds.image_check, 0, 1, 3);
        activity.findViewById(ViewIds.image_delete_but).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DeleteConfirmDialog);
        // The dialog text carries the number of ticked images, 3 here, and nothing is deleted
        // until confirm is clicked.
        assertEquals("确定删除选中的3张图片吗？", ((TextView) dialog.findViewById(ViewIds.delete_confirm_text)).getText().toString());
        assertTrue(a.exists());
        dialog.findViewById(ViewIds.confirm_but).performClick();

        // Confirming closes the dialog and removes exactly the three ticked files.
        assertFalse(dialog.isShowing());
        assertFalse(a.exists() || b.exists() || d.exists());
        assertTrue(c.exists());
        assertEquals(Arrays.asList("c.jpg"), shownNames(activity, ViewIds.image_recycleview, ViewIds.image_name, 1));
        controller.destroy();
    }
}
