/*
 * Drives the WeChat clean and file screens over files written under tencent/MicroMsg/, each dated
 * to a chosen day. Tests build the tree with make(), start an activity and wait until the scan
 * shows. They then tick rows, groups or select-all boxes, read the clean label's byte total and
 * click delete, and gone() reports which made files were removed. Screens reached by a click are
 * built from the intent the clicked activity started, through next(). Every click idles the main
 * looper for 500 ms so delayed posts run before the next read.
 */
package com.calroza.jkyhds.activity.wxclear;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calroza.jkyhds.Host;
import com.calroza.jkyhds.R;
import com.calroza.jkyhds.ViewIds;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WeChatScreensTest {

    private static final String MM = "tencent/MicroMsg/";
    private static final String DAY1 = "2024-03-01";
    private static final String DAY2 = "2024-03-02";

    /**
     * Every file made by a test, in creation order. gone() lists names in this order, so expected
     * strings follow the order of make() calls.
     */
    private final List<File> made = new ArrayList<>();

    /** A file of size bytes under MicroMsg, last modified at noon of day. */
    private File make(String path, int size, String day) throws Exception {
        File file = Host.makeFile(MM + path, size);
        // SimpleDateFormat parses in the default time zone, so the file's time is noon of that day
        // in the zone the screens run in.
        file.setLastModified(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(day + " 12:00").getTime());
        made.add(file);
        return file;
    }

    /** Names of the made files that are gone. */
    private String gone() {
        List<String> names = new ArrayList<>();
        for (File file : made) {
            if (!file.exists()) {
                names.add(file.getName());
            }
        }
        return names.toString();
    }

    private static void idle() {
        // Advances the looper clock by 500 ms, which runs delayed posts as well as those already
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    /** The shown row of list whose TextView textId reads text. */
    private static View row(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i);
            if (text.equals(((TextView) view.findViewById(textId)).getText().toString())) {
                return view;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static String rowText(RecyclerView list, int textId, String text, int otherId) {
        return ((TextView) row(list, textId, text).findViewById(otherId)).getText().toString();
    }

    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // Takes the next intent the activity started, asserts its target class, and builds and
        // sets up that activity from it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    @Test
    public void wechatCleanShowsTheThreeSizesAndCleansOnlyTheTickedCategory() throws Exception {
        make("xlog/a.xlog", 1000, DAY1);
        make("xlog/b.xlog", 24, DAY2);
        make("videocache/v1/x", 2048, DAY1);
        make("videocache/loose", 500, DAY1);
        make("wxacache/w", 3072, DAY2);
        ActivityController<WXClearActivity> controller = Robolectric.buildActivity(WXClearActivity.class).setup();
        WXClearActivity activity = controller.get();
        // Waits for the clean button's total: 1024 B of xlog, 2048 B under videocache/v1 and 3072
        // B of wxacache make 6144 B, shown as 6.00KB. The 500-byte videocache/loose adds nothing
        // to it.
        Host.waitFor(() -> text(activity, ViewIds.clear_but_text).equals("清理6.00KB"));
        // The xlog pair is 1000 + 24 = 1024 bytes, shown as 1.00KB.
        assertEquals("已选1.00KB", text(activity, ViewIds.rub_size_text));
        assertEquals("已选2.00KB", text(activity, ViewIds.other_cache_text));
        assertEquals("已选3.00KB", text(activity, ViewIds.web_cache_text));
        // The select-all total is split into a number and a unit shown in two views.
        assertEquals("6.00", text(activity, ViewIds.select_all_size_text));
        assertEquals("KB", text(activity, ViewIds.select_all_name_text));

        // Everything starts ticked, so this click unticks all three categories, and an empty
        // selection reads 0B with no decimals.
        click(activity.findViewById(ViewIds.all_rub_check));
        assertEquals("清理0B", text(activity, ViewIds.clear_but_text));
        click(activity.findViewById(ViewIds.rub_size_check));
        assertEquals("清理1.00KB", text(activity, ViewIds.clear_but_text));
        click(activity.findViewById(ViewIds.clear_but_rl));
        // Cleaning finishes asynchronously, so the test waits for the web cache label rather than
        // reading at once.
        Host.waitFor(() -> text(activity, ViewIds.web_cache_text).equals("已选3.00KB"));
        // Only the ticked category's files are removed. The videocache and wxacache files are
        // untouched.
        assertEquals("[a.xlog, b.xlog]", gone());
        assertEquals("清理完毕", text(activity, ViewIds.rub_size_text));
        assertEquals("已选2.00KB", text(activity, ViewIds.other_cache_text));
        assertEquals("清理0B", text(activity, ViewIds.clear_but_text));

        click(activity.findViewById(ViewIds.wx_file_manager_rl));
        assertEquals(WXFilesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        controller.destroy();
    }

    @Test
    public void wechatFilesTabsCountGroupTickAndDelete() throws Exception {
        make("aaaa1111/image2/ab/cd/img1", 100, DAY1);
        make("aaaa1111/image2/ab/ef/img2", 200, DAY2);
        make("bbbb2222/image2/12/34/img3", 400, DAY1);
        make("bbbb2222/image2/12/34/empty", 0, DAY1);
        make("aaaa1111/video/v1.mp4", 1000, DAY1);
        make("aaaa1111/video/v2.mp4", 2000, DAY2);
        make("aaaa1111/video/v1.jpg", 300, DAY2);
        make("bbbb2222/video/v3.mp4", 4000, DAY1);
        make("aaaa1111/voice2/x/y/m1.amr", 10, DAY1);
        make("aaaa1111/voice2/x/y/m2.amr", 20, DAY2);
        make("bbbb2222/voice2/z/w/m3.amr", 40, DAY1);
        make("bbbb2222/voice2/z/w/m3.tmp", 80, DAY1);
        ActivityController<WXFilesActivity> controller = Robolectric.buildActivity(WXFilesActivity.class).setup();
        WXFilesActivity activity = controller.get();
        RecyclerView images = activity.findViewById(ViewIds.wx_image_recycleview);
        // Each tab's count must reach 3 before the test reads on. The zero-byte image, the .jpg
        // under video and the .tmp under voice2 are not counted, while both account folders are
        // scanned.
        Host.waitFor(() -> images.getChildCount() == 2 && text(activity, R.id.wx_file_size1).equals("3")
                && text(activity, R.id.wx_file_size2).equals("3") && text(activity, R.id.wx_file_size3).equals("3"));
        // Images are grouped by modification day: DAY1 holds img1 and img3, and DAY2 holds img2.
        assertEquals("聊天的图片2项", rowText(images, ViewIds.img_time_text, DAY1, ViewIds.img_number_text));
        assertEquals("聊天的图片1项", rowText(images, ViewIds.img_time_text, DAY2, ViewIds.img_number_text));
        View delete = activity.findViewById(ViewIds.wx_image_delete_rl);
        click(row(images, ViewIds.img_time_text, DAY1).findViewById(ViewIds.img_check));
        // Ticking the DAY1 group adds its items: 100 + 400 = 500 bytes.
        assertEquals("清理500.00B", text(activity, ViewIds.wx_image_delete_text));
        // With one group ticked, select-all ticks everything: 500 + 200 = 700 bytes. A second
        // click unticks all and hides the delete bar.
        click(activity.findViewById(ViewIds.all_image_check));
        assertEquals("清理700.00B", text(activity, ViewIds.wx_image_delete_text));
        click(activity.findViewById(ViewIds.all_image_check));
        assertEquals(View.GONE, delete.getVisibility());
        RecyclerView day2 = row(images, ViewIds.img_time_text, DAY2).findViewById(ViewIds.item_img_recycleview);
        // The first child of DAY2's inner list is img2, the day's only image, so the total is 200
        // bytes.
        click(day2.getChildAt(0).findViewById(ViewIds.item_img_check));
        assertEquals("清理200.00B", text(activity, ViewIds.wx_image_delete_text));
        click(delete);
        assertEquals("[img2]", gone());
        assertEquals(View.GONE, delete.getVisibility());
        // Once emptied by the delete, the DAY2 group stays listed with a count of 0.
        assertEquals("聊天的图片0项", rowText(images, ViewIds.img_time_text, DAY2, ViewIds.img_number_text));

        click(activity.findViewById(R.id.wx_file_tab2));
        RecyclerView videos = activity.findViewById(ViewIds.wx_video_recycleview);
        // Video days count only .mp4 files, so DAY2 has v2.mp4 alone although v1.jpg is also dated
        // DAY2.
        assertEquals("聊天的视频2项", rowText(videos, ViewIds.video_time_text, DAY1, ViewIds.video_number_text));
        assertEquals("聊天的视频1项", rowText(videos, ViewIds.video_time_text, DAY2, ViewIds.video_number_text));

        click(activity.findViewById(R.id.wx_file_tab3));
        RecyclerView voices = activity.findViewById(ViewIds.wx_voice_recycleview);
        assertEquals("聊天的语音1项", rowText(voices, ViewIds.voice_time_text, DAY2, ViewIds.voice_number_text));
        RecyclerView voiceDay1 = row(voices, ViewIds.voice_time_text, DAY1).findViewById(ViewIds.item_voice_recycleview);
        // DAY1's voice list holds m1.amr and m3.amr. m3.tmp from the same folder is not listed.
        assertEquals(2, voiceDay1.getChildCount());
        click(row(voiceDay1, ViewIds.wx_voice_item_name, "m3.amr").findViewById(ViewIds.item_voice_check));
        assertEquals("清理40.00B", text(activity, ViewIds.wx_voice_delete_text));
        click(activity.findViewById(ViewIds.wx_voice_delete_rl));
        assertEquals("[img2, m3.amr]", gone());
        voiceDay1 = row(voices, ViewIds.voice_time_text, DAY1).findViewById(ViewIds.item_voice_recycleview);
        // The inner list is found again after the delete. It must carry exactly one item
        // decoration, which fails if rebinding the group adds another.
        assertEquals(1, voiceDay1.getItemDecorationCount());
        controller.destroy();
    }

    @Test
    public void downloadsAndEmojiFromTheFourthTabListByDayAndDeleteTheTicked() throws Exception {
        make("Download/a.pdf", 100, DAY1);
        make("Download/b.doc", 200, DAY1);
        make("Download/c.zip", 300, DAY2);
        make("Download/sub/d.txt", 400, DAY2);
        make("aaaa1111/emoji/s1/e1", 10, DAY1);
        make("aaaa1111/emoji/e2", 20, DAY2);
        make("bbbb2222/emoji/s2/e3", 30, DAY1);
        make("bbbb2222/emoji/s2/e4", 0, DAY2);
        ActivityController<WXFilesActivity> files = Robolectric.buildActivity(WXFilesActivity.class).setup();
        click(files.get().findViewById(R.id.wx_file_tab4));

        click(files.get().findViewById(ViewIds.wx_download_rl));
        ActivityController<WXDownloadActivity> download = next(files.get(), WXDownloadActivity.class);
        RecyclerView downloads = download.get().findViewById(ViewIds.wx_download_recycleview);
        // Download days: DAY1 holds a.pdf and b.doc. DAY2 shows a count of 1 although c.zip and
        // sub/d.txt both carry that day.
        Host.waitFor(() -> downloads.getChildCount() == 2);
        assertEquals("接收的文件2项", rowText(downloads, ViewIds.download_file_time_text, DAY1, ViewIds.download_file_number_text));
        assertEquals("接收的文件1项", rowText(downloads, ViewIds.download_file_time_text, DAY2, ViewIds.download_file_number_text));
        RecyclerView day1 = row(downloads, ViewIds.download_file_time_text, DAY1).findViewById(ViewIds.item_download_file_recycleview);
        // A single file inside a day group is ticked, so only its 200 bytes are counted.
        click(row(day1, ViewIds.wx_download_file_item_name, "b.doc").findViewById(ViewIds.item_download_file_check));
        assertEquals("清理200.00B", text(download.get(), ViewIds.wx_download_file_delete_text));
        click(download.get().findViewById(ViewIds.wx_download_file_delete_rl));
        assertEquals("[b.doc]", gone());
        download.destroy();

        click(files.get().findViewById(ViewIds.wx_emoji_rl));
        ActivityController<WXEmojiActivity> emoji = next(files.get(), WXEmojiActivity.class);
        RecyclerView emojis = emoji.get().findViewById(ViewIds.wx_emoji_recycleview);
        Host.waitFor(() -> emojis.getChildCount() == 2);
        assertEquals("聊天的表情2项", rowText(emojis, ViewIds.emoji_time_text, DAY1, ViewIds.emoji_number_text));
        assertEquals("聊天的表情1项", rowText(emojis, ViewIds.emoji_time_text, DAY2, ViewIds.emoji_number_text));
        click(row(emojis, ViewIds.emoji_time_text, DAY1).findViewById(ViewIds.emoji_check));
        // The DAY1 emoji group is e1 and e3, which gives 10 + 30 = 40 bytes. These sit in
        // subfolders of two different account folders.
        assertEquals("清理40.00B", text(emoji.get(), ViewIds.wx_emoji_delete_text));
        click(emoji.get().findViewById(ViewIds.wx_emoji_delete_rl));
        // gone() accumulates over the test, so b.doc from the download screen is still listed
        // ahead of the emoji files.
        assertEquals("[b.doc, e1, e3]", gone());
        emoji.destroy();

        files.recreate();
        // A recreated file screen must hold exactly its four tab fragments.
        assertEquals(4, files.get().getSupportFragmentManager().getFragments().size());
        files.destroy();
    }

    @Test
    public void aVoiceThatCannotBeDeletedStaysListed() throws Exception {
        // A folder named like a voice file, with a file in it: delete() refuses it.
        make("aaaa1111/voice2/x/y/kept.amr/inner", 10, DAY1);
        ActivityController<WXFilesActivity> controller = Robolectric.buildActivity(WXFilesActivity.class).setup();
        WXFilesActivity activity = controller.get();
        // The folder named kept.amr counts as one voice item before the delete is tried.
        Host.waitFor(() -> text(activity, R.id.wx_file_size3).equals("1"));
        click(activity.findViewById(R.id.wx_file_tab3));
        click(activity.findViewById(ViewIds.all_voice_check));
        click(activity.findViewById(ViewIds.wx_voice_delete_rl));
        RecyclerView voices = activity.findViewById(ViewIds.wx_voice_recycleview);
        // After select-all and delete, the only row still reports one item, since delete() could
        // not remove the non-empty folder.
        assertEquals("聊天的语音1项", ((TextView) voices.getChildAt(0).findViewById(ViewIds.voice_number_text)).getText().toString());
        controller.destroy();
    }
}
