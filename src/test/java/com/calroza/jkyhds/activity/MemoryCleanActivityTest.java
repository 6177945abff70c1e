/*
 * Tests MemoryCleanActivity's kill-and-measure flow against a shadowed ActivityManager. clean()
 * installs two running processes, one for another app and one for this app. It starts the screen
 * with 800 MB free, then raises free memory by the amount under test. It then advances the main
 * looper four seconds so that the delayed result text is set. The two tests compare that text for
 * a positive and a zero gain, and the first also checks which package was killed last.
 */
package com.calroza.jkyhds.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import com.calroza.jkyhds.ViewIds;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MemoryCleanActivityTest {

    /**
     * Bytes in a megabyte (2^20), so 800 * MB is shown as "800.00MB".
     */
    private static final long MB = 1048576L;
    private final Context context = RuntimeEnvironment.getApplication();
    private final ActivityManager activityManager = context.getSystemService(ActivityManager.class);

    private void setFreeMemory(long bytes) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = bytes;
        shadowOf(activityManager).setMemoryInfo(info);
    }

    /** Starts the screen with 800 MB free and freed bytes more once the kill is done; returns the result text. */
    private String clean(long freed) {
        // Another app with two packages plus this app itself, so the test can check that the kill
        // reaches the other app's packages but not this one.
        shadowOf(activityManager).setProcesses(List.of(
                new ActivityManager.RunningAppProcessInfo("com.example.music", 1234,
                        new String[] {"com.example.music", "com.example.player"}),
                new ActivityManager.RunningAppProcessInfo(context.getPackageName(), Process.myPid(),
                        new String[] {context.getPackageName()})));
        setFreeMemory(800 * MB);
        ActivityController<MemoryCleanActivity> controller = Robolectric.buildActivity(MemoryCleanActivity.class).setup();
        TextView result = controller.get().findViewById(ViewIds.clear_finish_text);
        // The starting figure is read during setup, before free memory is raised below.
        assertEquals("800.00MB", ((TextView) controller.get().findViewById(ViewIds.memory_size_text)).getText().toString());
        // Raised only after setup, so the later reading sees the difference. For example, 50 MB
        // freed makes 850 MB available, and the text reports 50.00MB.
        setFreeMemory(800 * MB + freed);
        // Four seconds of looper time run the activity's delayed posts; the result text is read
        // only after they have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        String text = result.getText().toString();
        controller.destroy();
        return text;
    }

    @Test
    public void killsTheOtherAppsAndShowsTheMemoryFreed() {
        assertEquals("累计清理50.00MB的垃圾", clean(50 * MB));
        // the last package killed is the other process's last, not this app's own
        assertEquals("com.example.player", shadowOf(activityManager).getBackgroundPackage());
    }

    @Test
    public void saysThePhoneIsCleanWhenNoMemoryWasFreed() {
        // A zero gain selects the other message instead of a "0.00MB" total.
        assertEquals("您的手机已经很干净了哦", clean(0));
    }
}
