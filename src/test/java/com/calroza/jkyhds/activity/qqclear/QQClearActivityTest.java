/*
 * Follows the QQ clean screen into its file screen and checks tab switching there. The test clicks
 * the file-manager entry, takes the started intent and builds QQFilesActivity from it. It then
 * checks which title is highlighted and which tagged fragment is visible, both before and after
 * the third tab is clicked, and that a recreated activity holds four fragments.
 */
package com.calroza.jkyhds.activity.qqclear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.calroza.jkyhds.ViewIds;
import com.calroza.jkyhds.activity.qqclear.fragment.QqImageFragment;
import com.calroza.jkyhds.activity.qqclear.fragment.QqVoiceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class QQClearActivityTest {

    @Test
    public void opensQqFilesWhoseTabsSwitch() {
        ActivityController<QQClearActivity> clear = Robolectric.buildActivity(QQClearActivity.class).setup();
        clear.get().findViewById(ViewIds.qq_file_manager_rl).performClick();
        Intent intent = shadowOf(clear.get()).getNextStartedActivity();
        // The entry must start QQFilesActivity. The same intent is then used to build that screen,
        // as a real start would.
        assertEquals(QQFilesActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<QQFilesActivity> files = Robolectric.buildActivity(QQFilesActivity.class, intent).setup();
        QQFilesActivity activity = files.get();
        FragmentManager fragments = activity.getSupportFragmentManager();
        TextView title1 = activity.findViewById(ViewIds.qq_file_title1);
        TextView title3 = activity.findViewById(ViewIds.qq_file_title3);
        assertEquals(Color.parseColor("#00C554"), title1.getCurrentTextColor());
        assertTrue(fragments.findFragmentByTag("0") instanceof QqImageFragment);
        assertFalse(fragments.findFragmentByTag("0").isHidden());
        // Tabs are fragments tagged by index. Only the current tab is not hidden; tab 3 is tag
        // "2".
        assertTrue(fragments.findFragmentByTag("2").isHidden());

        activity.findViewById(ViewIds.qq_file_tab3).performClick();
        // The click's effects are posted to the main looper, so it is idled before the colours and
        // visibility are read.
        ShadowLooper.idleMainLooper();
        assertEquals(Color.parseColor("#00C554"), title3.getCurrentTextColor());
        assertEquals(Color.parseColor("#333333"), title1.getCurrentTextColor());
        assertTrue(fragments.findFragmentByTag("2") instanceof QqVoiceFragment);
        assertFalse(fragments.findFragmentByTag("2").isHidden());
        assertTrue(fragments.findFragmentByTag("0").isHidden());

        files.recreate();
        // Four fragments after recreation, which fails if restored tabs are added again.
        assertEquals(4, files.get().getSupportFragmentManager().getFragments().size());
        files.destroy();
        clear.destroy();
    }
}
