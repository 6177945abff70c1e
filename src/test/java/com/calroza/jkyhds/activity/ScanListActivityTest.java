/*
 * Starts ScanListActivity with five byte counts as long extras and checks how each text view
 * formats its count with a unit.
 */
package com.calroza.jkyhds.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.calroza.jkyhds.ViewIds;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScanListActivityTest {

    @Test
    public void showsTheFiveSizesFormatted() {
        // Worked cases: 2097152 = 2·1024² gives 2.00MB; 3221225472 = 3·1024³ gives 3.00GB; 1536 =
        // 1.5·1024 gives 1.50KB; 500 stays in bytes with two decimals, as 500.00B; zero is shown
        // as 0B with no decimals.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanListActivity.class)
                .putExtra("imgSize", 2097152L)
                .putExtra("videoSize", 3221225472L)
                .putExtra("voiceSize", 500L)
                .putExtra("qqImgSize", 0L)
                .putExtra("apkSize", 1536L);
        ActivityController<ScanListActivity> controller = Robolectric.buildActivity(ScanListActivity.class, intent).setup();
        String[] shown = new String[5];
        // Paired by index with shown and with the expected list below, in extra order: image,
        // video, voice, QQ image, APK.
        int[] ids = {ViewIds.wx_img_size_text, ViewIds.wx_video_size_text, ViewIds.wx_voice_size_text,
                ViewIds.qq_img_size_text, ViewIds.apk_size_text};
        for (int i = 0; i < 5; i++) {
            shown[i] = ((TextView) controller.get().findViewById(ids[i])).getText().toString();
        }
        assertEquals(List.of("2.00MB", "3.00GB", "500.00B", "0B", "1.50KB"), List.of(shown));
        controller.destroy();
    }
}
