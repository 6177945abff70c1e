/*
 * Exercises the home screen YHDSActivity. It covers the tile size figures, a scan and a clean over
 * fixed junk and kept files, stopping a scan at once, the package size lookup, where each tile
 * leads and the usage access dialog. setUp registers the media stub and grants storage access,
 * each test must call start(), and tearDown winds that controller down. The static helpers build
 * the file sets and read or wait for view text, and YHDSMainActivityTest reuses them. Scans run on
 * background threads, so totals are asserted only after letThreadsFinish and waitForText.
 */
package com.calroza.jkyhds.activity;

import static com.calroza.jkyhds.Host.makeFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.calroza.jkyhds.Host;
import com.calroza.jkyhds.ViewIds;
import com.calroza.jkyhds.activity.file.FilesActivity;
import com.calroza.jkyhds.activity.filemanager.BigFileActivity;
import com.calroza.jkyhds.activity.filemanager.LatelyFileActivity;
import com.calroza.jkyhds.activity.qqclear.QQClearActivity;
import com.calroza.jkyhds.activity.qqclear.QQFilesActivity;
import com.calroza.jkyhds.activity.wxclear.WXClearActivity;
import com.calroza.jkyhds.activity.wxclear.WXFilesActivity;
import com.calroza.jkyhds.stub.MediaStoreProvider;
import com.calroza.jkyhds.widget.UsageAccessDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class YHDSActivityTest {

    /**
     * Set by start(); tearDown dereferences it, so a test that skips start fails in teardown.
     */
    private ActivityController<YHDSActivity> controller;
    private Activity home;

    /**
     * What a scan finds (15.00KB in all): a MicroMsg image, video and voice (the video in an
     * account without voice2), chatpic pictures and an APK.
     */
    static List<File> makeJunk() throws Exception {
        // Sizes sum to 1024+2048+3072+2048+2048+5120 = 15360 bytes, which is 15.00KB; the two
        // MobileQQ files make the 4096 reported as qqImgSize.
        return Arrays.asList(makeFile("tencent/MicroMsg/a1/image2/ab/cd/i1", 1024),
                makeFile("tencent/MicroMsg/a2/video/v1.mp4", 2048),
                makeFile("tencent/MicroMsg/a1/voice2/12/34/s1.amr", 3072),
                makeFile("tencent/MobileQQ/chatpic/chatimg/x1/p1", 2048),
                makeFile("tencent/MobileQQ/chatpic/chatthumb/y1/t1", 2048),
                makeFile("Download/game.apk", 5120));
    }

    /** What a scan leaves: a photo, a non-mp4 in video, a non-amr in voice2. */
    static List<File> makeKept() throws Exception {
        // These must survive a clean: the photo lies outside the tencent folders, and the two
        // 100-byte txt files do not have the mp4 or amr extension their folders are searched for.
        return Arrays.asList(makeFile("DCIM/photo.jpg", 7168),
                makeFile("tencent/MicroMsg/a2/video/v1.txt", 100),
                makeFile("tencent/MicroMsg/a1/voice2/12/34/s1.txt", 100));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void waitForText(Activity activity, int id, String expected) throws InterruptedException {
        try {
            // Host.waitFor gives up with an AssertionError; repeating the check as assertEquals
            // makes the failure show the expected and the actual text.
            Host.waitFor(() -> expected.equals(text(activity, id)));
        } catch (AssertionError e) {
            assertEquals(expected, text(activity, id));
        }
    }

    /**
     * Waits, without running the main looper, until no other thread runs the app's code: the scan
     * is ready when the APK search alone ends, so this lets the walks finish first.
     */
    static void letThreadsFinish() throws InterruptedException {
        // Polls 500 times at 20 ms, about ten seconds, and returns quietly on timeout so that the
        // caller's next assertion reports the failure.
        for (int i = 0; i < 500; i++) {
            Thread.sleep(20);
            // A thread counts as busy when any frame on its stack is a class from the app's
            // package; the calling test thread is excluded.
            if (Thread.getAllStackTraces().entrySet().stream().noneMatch(e -> e.getKey() != Thread.currentThread()
                    && Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().startsWith("com.calroza.jkyhds.")))) {
                return;
            }
        }
    }

    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Read and write storage are granted up front so the screen can scan and delete without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void start() {
        controller = Robolectric.buildActivity(YHDSActivity.class).setup();
        home = controller.get();
    }

    @After
    public void tearDown() {
        // Pause, stop and destroy in lifecycle order, so the activity's own teardown callbacks run
        // before the next test.
        controller.pause().stop().destroy();
    }

    @Test
    public void tilesShowTheSizesOfApksMediaAndMicroMsg() throws Exception {
        makeJunk();
        makeKept();
        start();
        // Before any scan the "not cleaned" panel is the one shown.
        assertTrue(shown(home, ViewIds.clean_none_rl));
        // One figure per tile: the 5120-byte APK, the 7168-byte photo, the 2048-byte mp4 and the
        // 3072-byte amr each appear in KB.
        waitForText(home, ViewIds.convention_apk_size_text, "5.00KB");
        waitForText(home, ViewIds.convention_photo_size_text, "7.00KB");
        waitForText(home, ViewIds.convention_video_size_text, "2.00KB");
        waitForText(home, ViewIds.convention_audio_size_text, "3.00KB");
        // 1024+2048+3072 = 6144 bytes of MicroMsg junk; the two 100-byte txt files would have made
        // it 6.20KB.
        waitForText(home, ViewIds.convention_wx_size_text, "6.00KB");
        waitForText(home, ViewIds.total_video_size_text, "清理可释放2.00KB内存");
        waitForText(home, ViewIds.total_img_num_text, "可清理1张图片垃圾");
    }

    @Test
    public void scanShowsTheTotalAndTheDetailsGetTheFiveSizes() throws Exception {
        makeJunk();
        makeKept();
        start();
        // Starting a scan swaps the button label and shows the scanning panel at once, before any
        // thread finishes.
        home.findViewById(ViewIds.saomiao_but_rl).performClick();
        assertEquals("停止扫描", text(home, ViewIds.saomiao_but_text));
        assertTrue(shown(home, ViewIds.clean_start_rl));
        // The scan reports done when the APK search ends, possibly before the other walks do, so
        // the test waits for every app thread first.
        letThreadsFinish();
        waitForText(home, ViewIds.clear_scan_finish_text, "15.00KB");
        assertTrue(shown(home, ViewIds.clean_scan_finish_rl));
        assertEquals("15.00KB", text(home, ViewIds.scaning_text));
        assertEquals("立即清理", text(home, ViewIds.saomiao_but_text));
        assertEquals("查看垃圾详情>", text(home, ViewIds.clear_text));

        home.findViewById(ViewIds.clear_text).performClick();
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(ScanListActivity.class.getName(), details.getComponent().getClassName());
        // Each extra is one category's sum: image2 1024, video 2048, voice2 3072, chatimg plus
        // chatthumb 2048+2048, APK 5120; -1 marks a missing extra.
        assertEquals(1024, details.getLongExtra("imgSize", -1));
        assertEquals(2048, details.getLongExtra("videoSize", -1));
        assertEquals(3072, details.getLongExtra("voiceSize", -1));
        assertEquals(4096, details.getLongExtra("qqImgSize", -1));
        assertEquals(5120, details.getLongExtra("apkSize", -1));
    }

    @Test
    public void cleanDeletesExactlyTheScannedFiles() throws Exception {
        List<File> junk = makeJunk();
        List<File> kept = makeKept();
        start();
        View button = home.findViewById(ViewIds.saomiao_but_rl);
        button.performClick();
        letThreadsFinish();
        waitForText(home, ViewIds.clear_scan_finish_text, "15.00KB");
        // The same button, now labelled for cleaning, deletes what the scan found; the label
        // returning to its start text marks the end.
        button.performClick();
        waitForText(home, ViewIds.saomiao_but_text, "开始扫描");
        // Every scanned file is gone and every kept file remains, so the clean touches only the
        // files the scan listed.
        for (File file : junk) {
            assertFalse(file.getPath(), file.exists());
        }
        for (File file : kept) {
            assertTrue(file.getPath(), file.exists());
        }
        assertTrue(shown(home, ViewIds.clean_done_rl));
        assertEquals("累计清理15.00KB的垃圾", text(home, ViewIds.total_clear_size_text));
        assertTrue(shown(home, ViewIds.total_clear_size_text));
        assertEquals("开始扫描", text(home, ViewIds.saomiao_but_text));
    }

    @Test
    public void stopRightAfterStartEndsTheScan() throws Exception {
        start();
        View button = home.findViewById(ViewIds.saomiao_but_rl);
        button.performClick();
        // The second click lands before the scan can finish and stops it; the button moves
        // straight to its clean label.
        button.performClick();
        assertEquals("立即清理", text(home, ViewIds.saomiao_but_text));
        // Lets the stopped walks end so they do not run on into the next test's files.
        letThreadsFinish();
    }

    @Test
    public void beforeApi26WaitsForTheAppSizeTheSystemReports() throws Exception {
        Host.installSizedApp("com.example.old");
        start();
        YHDSActivity activity = controller.get();
        // requestPackageSize is called from a worker thread and must have stored the
        // system-reported size in packageSize by the time it returns.
        Host.onWorker(() -> {
            activity.requestPackageSize(activity, "com.example.old");
            return null;
        });
        assertEquals(1230L, activity.packageSize);
    }

    @Test
    public void eachTileOpensItsScreen() {
        start();
        // Paired by index with screens; the image, video and file manager screens are each reached
        // from two tiles.
        int[] tiles = {ViewIds.memory_clean_rl, ViewIds.wx_clean_rl, ViewIds.video_clean_rl, ViewIds.image_clean_rl,
                ViewIds.uninstall_clean_rl, ViewIds.qq_clean_rl, ViewIds.info_clean_rl, ViewIds.convention_app_rl,
                ViewIds.convention_photo_rl, ViewIds.convention_video_rl, ViewIds.convention_music_rl,
                ViewIds.convention_file_rl, ViewIds.convention_wx_rl, ViewIds.convention_qq_rl, ViewIds.convention_apk_rl,
                ViewIds.all_file_rl, ViewIds.big_file_rl, ViewIds.lately_file_rl};
        Class<?>[] screens = {MemoryCleanActivity.class, WXClearActivity.class, VideoClearActivity.class,
                ImageClearActivity.class, FileManagerActivity.class, QQClearActivity.class,
                NotificationManagerActivity.class, AppsManagerActivity.class, ImageClearActivity.class,
                VideoClearActivity.class, AudioClearActivity.class, FilesActivity.class, WXFilesActivity.class,
                QQFilesActivity.class, ApkManagerActivity.class, FileManagerActivity.class, BigFileActivity.class,
                LatelyFileActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each click is checked
            // against its own intent only.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    private static void usageAccess(AppOpsManager appOps, int mode) {
        // Sets the usage stats op for this uid and package; MODE_IGNORED means access is not
        // granted.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), "com.calroza.jkyhds", mode);
    }

    @Test
    public void appManagerWithoutUsageAccessShowsTheDialogOnceThenOpens() throws Exception {
        AppOpsManager appOps = (AppOpsManager) RuntimeEnvironment.getApplication().getSystemService(Context.APP_OPS_SERVICE);
        usageAccess(appOps, AppOpsManager.MODE_IGNORED);
        start();
        // Without access the click shows UsageAccessDialog and starts no screen.
        home.findViewById(ViewIds.app_manager_rl).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UsageAccessDialog && dialog.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());

        // Its button opens the usage access settings; back with access granted, it closes.
        dialog.findViewById(ViewIds.demo_task_open_button).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
        usageAccess(appOps, AppOpsManager.MODE_ALLOWED);
        // Pausing and resuming runs the activity's resume check, which now finds access allowed
        // and closes the dialog.
        controller.pause().resume();
        assertFalse(dialog.isShowing());

        // Access is revoked again, yet the next click opens the app manager directly and the
        // shown-dialog count stays at one: the dialog is offered only once.
        usageAccess(appOps, AppOpsManager.MODE_IGNORED);
        home.findViewById(ViewIds.app_manager_rl).performClick();
        assertEquals(AppsManagerActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
