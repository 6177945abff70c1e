/*
 * Checks that AudioClearActivity lists only the audio files found through the stubbed media
 * provider and shows same-named files in different folders as separate rows. After a confirmed
 * deletion of three ticked rows, exactly those files and rows must be gone. It reuses the
 * row-reading and ticking helpers of ImageClearActivityTest.
 */
package com.calroza.jkyhds.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.calroza.jkyhds.Host;
import com.calroza.jkyhds.ViewIds;
import com.calroza.jkyhds.stub.MediaStoreProvider;
import com.calroza.jkyhds.widget.DeleteConfirmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

// Text lines are tall under Robolectric: a tall screen keeps all rows laid out.
@Config(qualifiers = "h1200dp")
@RunWith(RobolectricTestRunner.class)
public class AudioClearActivityTest {

    /** Three ticked audio rows must ask first: the count is over the list's own FileInfo rows. */
    @Test
    public void listsAudioAndDeletesTheTicked() throws Exception {
        // Registered before the activity is built, so its reads from the media authority reach the
        // stub.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Same file name as Music/a.mp3 but in another folder, so deleting one must leave the
        // other.
        File sameName = Host.makeFile("Backup/a.mp3", 10);
        File a = Host.makeFile("Music/a.mp3", 10);
        File b = Host.makeFile("Music/b.amr", 10);
        File c = Host.makeFile("Recordings/c.wav", 10);
        File d = Host.makeFile("Recordings/d.m4a", 10);
        // Image and video files, which must not appear in the audio list.
        Host.makeFile("DCIM/e.jpg", 10);
        Host.makeFile("DCIM/f.mp4", 10);
        ActivityController<AudioClearActivity> controller = Robolectric.buildActivity(AudioClearActivity.class).setup();
        AudioClearActivity activity = controller.get();
        assertEquals(Arrays.asList("a.mp3", "a.mp3", "b.amr", "c.wav", "d.m4a"),
                ImageClearActivityTest.shownNames(activity, ViewIds.audio_recycleview, ViewIds.image_name, 5));

        // Zero-based positions in the list above: 1 is Music/a.mp3, 3 is c.wav and 4 is d.m4a,
        // while 0, Backup/a.mp3, stays unticked.
        ImageClearActivityTest.tick(activity, ViewIds.audio_recycleview, ViewIds.image_check, 1, 3, 4);
        activity.findViewById(ViewIds.audio_delete_but).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DeleteConfirmDialog);
        assertEquals("确定删除选中的3个文件吗？", ((TextView) dialog.findViewById(ViewIds.delete_confirm_text)).getText().toString());
        dialog.findViewById(ViewIds.confirm_but).performClick();

        // Checked right after the click with no waiting, so the deletion must finish within the
        // click handling.
        assertFalse(a.exists() || c.exists() || d.exists());
        assertTrue(b.exists() && sameName.exists());
        // Backup/a.mp3 and b.amr are the two rows left.
        assertEquals(Arrays.asList("a.mp3", "b.amr"),
                ImageClearActivityTest.shownNames(activity, ViewIds.audio_recycleview, ViewIds.image_name, 2));
        controller.destroy();
    }
}
