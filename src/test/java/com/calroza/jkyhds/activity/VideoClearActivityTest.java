/*
 * Checks that VideoClearActivity lists only video files from the media stub. Tapping a row's name
 * must start VideoPalyerActivity with that file's path. The player, built from that same intent,
 * must set the path on its VideoView and start it. A second test starts the player with no path
 * and expects a toast and a finishing activity. Row names are read with
 * ImageClearActivityTest.shownNames.
 */
package com.calroza.jkyhds.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.calroza.jkyhds.Host;
import com.calroza.jkyhds.ViewIds;
import com.calroza.jkyhds.stub.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VideoClearActivityTest {

    @Test
    public void listsVideosAndATappedRowPlaysInThePlayer() throws Exception {
        // Registered inside this test rather than in a @Before method, since the player-only test
        // needs no media index.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Host.makeFile("DCIM/a.mp4", 10);
        // Kept for its path; a .3gp file counts as video, while the jpg and mp3 are left out of
        // the list.
        File b = Host.makeFile("Movies/b.3gp", 10);
        Host.makeFile("DCIM/c.jpg", 10);
        Host.makeFile("Music/d.mp3", 10);
        ActivityController<VideoClearActivity> controller = Robolectric.buildActivity(VideoClearActivity.class).setup();
        VideoClearActivity activity = controller.get();
        assertEquals(Arrays.asList("a.mp4", "b.3gp"),
                ImageClearActivityTest.shownNames(activity, ViewIds.video_recycleview, ViewIds.video_name, 2));

        RecyclerView list = activity.findViewById(ViewIds.video_recycleview);
        // The tap goes to the name view of row 1, which is b.3gp, not to the row as a whole.
        list.getChildAt(1).findViewById(ViewIds.video_name).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPalyerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(b.getPath(), intent.getStringExtra("video_path"));

        // Building the player from the captured intent replays the hand-off between the two
        // screens.
        ActivityController<VideoPalyerActivity> player = Robolectric.buildActivity(VideoPalyerActivity.class, intent).setup();
        ShadowVideoView video = shadowOf((VideoView) player.get().findViewById(ViewIds.video_payer));
        assertEquals(b.getPath(), video.getVideoPath());
        // START means start() ran after setVideoPath set the path.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        player.destroy();
        controller.destroy();
    }

    @Test
    public void playerWithoutPathSaysSoAndCloses() {
        // Built with no intent extras, so no video_path reaches the player.
        ActivityController<VideoPalyerActivity> player = Robolectric.buildActivity(VideoPalyerActivity.class).setup();
        assertEquals("播放失败", ShadowToast.getTextOfLatestToast());
        assertTrue(player.get().isFinishing());
        player.destroy();
    }
}
