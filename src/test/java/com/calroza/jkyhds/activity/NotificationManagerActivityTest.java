/*
 * Starts NotificationManagerActivity, waits for Glide to put an animated GifDrawable into its
 * image view, then clicks the button and checks that the next started intent asks for the
 * notification listener settings.
 */
package com.calroza.jkyhds.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.calroza.jkyhds.Host;
import com.calroza.jkyhds.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NotificationManagerActivityTest {

    @Test
    public void playsTheGifAndOpensTheNotificationListenerSettings() throws Exception {
        ActivityController<NotificationManagerActivity> controller =
                Robolectric.buildActivity(NotificationManagerActivity.class).setup();
        NotificationManagerActivity activity = controller.get();
        ImageView gif = activity.findViewById(ViewIds.notifition_gif);
        // Glide loads off the main thread, so the drawable is null until the load lands.
        Host.waitFor(() -> gif.getDrawable() != null);
        assertTrue(gif.getDrawable() instanceof GifDrawable);

        activity.findViewById(ViewIds.clear_notification_but).performClick();
        // Matches the action string of Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS.
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(activity).getNextStartedActivity().getAction());
        controller.destroy();
    }
}
