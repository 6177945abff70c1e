/*
 * Repeats the home screen scan, clean and stop checks through YHDSMainActivity, where the screen
 * lives in CleanHomeFragment. It reuses YHDSActivityTest's file sets, text helpers and thread
 * wait. It also checks that a media provider which refuses every query leaves the image count at
 * zero on both home screens. There is no shared setup or teardown, so each test registers its own
 * provider and ends its own controller.
 */
package com.calroza.jkyhds.activity;

import static com.calroza.jkyhds.activity.YHDSActivityTest.shown;
import static com.calroza.jkyhds.activity.YHDSActivityTest.text;
import static com.calroza.jkyhds.activity.YHDSActivityTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import com.calroza.jkyhds.ViewIds;
import com.calroza.jkyhds.stub.MediaStoreProvider;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The home screen as CleanHomeFragment, hosted by YHDSMainActivity. */
@RunWith(RobolectricTestRunner.class)
public class YHDSMainActivityTest {

    @Test
    public void scanThenCleanThroughTheFragment() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<File> junk = YHDSActivityTest.makeJunk();
        List<File> kept = YHDSActivityTest.makeKept();
        ActivityController<YHDSMainActivity> controller = Robolectric.buildActivity(YHDSMainActivity.class).setup();
        YHDSMainActivity home = controller.get();
        // In this host the back button is not visible.
        assertFalse(shown(home, ViewIds.back_but));
        // Waiting for the APK tile ensures the fragment's first size pass is done before the scan
        // starts.
        waitForText(home, ViewIds.convention_apk_size_text, "5.00KB");

        View button = home.findViewById(ViewIds.saomiao_but_rl);
        button.performClick();
        assertEquals("停止扫描", text(home, ViewIds.saomiao_but_text));
        // Waits for every app thread first, because the fragment's scan can report done before all
        // its walks end.
        YHDSActivityTest.letThreadsFinish();
        waitForText(home, ViewIds.clear_scan_finish_text, "15.00KB");
        assertTrue(shown(home, ViewIds.clean_scan_finish_rl));
        assertEquals("立即清理", text(home, ViewIds.saomiao_but_text));

        // The second click cleans. The label returning to its start text marks the end, after
        // which the junk is gone and the kept files remain.
        button.performClick();
        waitForText(home, ViewIds.saomiao_but_text, "开始扫描");
        for (File file : junk) {
            assertFalse(file.getPath(), file.exists());
        }
        for (File file : kept) {
            assertTrue(file.getPath(), file.exists());
        }
        assertTrue(shown(home, ViewIds.clean_done_rl));
        assertEquals("累计清理15.00KB的垃圾", text(home, ViewIds.total_clear_size_text));
        assertEquals("开始扫描", text(home, ViewIds.saomiao_but_text));
        controller.pause().stop().destroy();
    }

    @Test
    public void stopRightAfterStartEndsTheScan() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ActivityController<YHDSMainActivity> controller = Robolectric.buildActivity(YHDSMainActivity.class).setup();
        View button = controller.get().findViewById(ViewIds.saomiao_but_rl);
        button.performClick();
        button.performClick();
        assertEquals("立即清理", text(controller.get(), ViewIds.saomiao_but_text));
        // Lets the stopped scan threads end before the controller is destroyed.
        YHDSActivityTest.letThreadsFinish();
        controller.pause().stop().destroy();
    }

    /** The media index of a phone that refuses queries until the storage permission is granted. */
    public static class RefusingMediaIndex extends MediaStoreProvider {
        /**
         * Only query is overridden; every query throws, as a phone does when storage permission is
         * missing.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            throw new SecurityException("Permission Denial");
        }
    }

    @Test
    public void aRefusedMediaIndexCountsNoImages() throws Exception {
        // Takes the place of MediaStoreProvider for the "media" authority in this test.
        Robolectric.setupContentProvider(RefusingMediaIndex.class, "media");
        // Both home screens are checked in turn with the same provider, and each controller is
        // destroyed before the next one starts.
        for (Class<? extends Activity> type : List.of(YHDSActivity.class, YHDSMainActivity.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type).setup();
            // A refused query leaves the count at zero instead of ending the screen.
            waitForText(controller.get(), ViewIds.total_img_num_text, "可清理0张图片垃圾");
            controller.pause().stop().destroy();
        }
    }
}
