/*
 * Checks that both loading spinners keep requesting frames while attached and stop once removed
 * from their window. It counts invalidate() calls through anonymous subclasses while Robolectric's
 * main-looper clock is advanced.
 */
package com.calroza.jkyhds.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingViewTest {

    /**
     * A one-element array lets the anonymous subclasses increment the count. It is never reset, so
     * each pass compares against its own snapshot.
     */
    private final int[] frames = new int[1];

    @Test
    public void bothSpinnersStopTurningOnceOffTheirWindow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (int i = 0; i < 2; i++) {
            View view = i == 0 ? new LoadingView(activity) {
                @Override
                public void invalidate() {
                    frames[0]++;
                }
            } : new LoadingRedView(activity) {
                @Override
                public void invalidate() {
                    frames[0]++;
                }
            };
            activity.setContentView(view);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ((ViewGroup) view.getParent()).removeView(view);
            int turned = frames[0];
            // Equal counts after three more seconds mean no frame was asked for after removal.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertTrue(turned > 0);
            assertEquals(turned, frames[0]);
        }
    }
}
