/*
 * Checks under Robolectric that the delegate forwards its intent's "caller" extra to
 * SearchFilesActivity at once when read-storage permission is held, and otherwise asks with
 * request code 888 and opens the search only on a grant; either way it must finish itself.
 */
package com.calroza.jkyhds.search.delegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.calroza.jkyhds.activity.SearchFilesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileSearcherDelegateActivityTest {

    /**
     * Both tests share this intent, and the value "x" must come back unchanged on the started
     * search intent.
     */
    private final Intent call = new Intent().putExtra("caller", "x");

    @Test
    public void withReadPermissionItOpensTheSearchAndCloses() {
        // The grant comes before setup(), which runs create, start and resume, so the delegate
        // finds the permission held from its first lifecycle call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        FileSearcherDelegateActivity delegate = Robolectric.buildActivity(FileSearcherDelegateActivity.class, call).setup().get();
        Intent next = shadowOf(delegate).getNextStartedActivity();
        assertEquals(SearchFilesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("x", next.getStringExtra("caller"));
        assertTrue(delegate.isFinishing());
    }

    @Test
    public void withoutItAsksThenOpensOnlyWhenGranted() {
        // The loop answers denied, then granted, and each pass builds a fresh delegate without the
        // permission.
        for (int answer : new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            FileSearcherDelegateActivity delegate = Robolectric.buildActivity(FileSearcherDelegateActivity.class, call).setup().get();
            assertEquals(888, shadowOf(delegate).getLastRequestedPermission().requestCode);
            // Anything started during setup is dropped, so the next check sees only what the
            // answer caused.
            shadowOf(delegate).clearNextStartedActivities();
            delegate.onRequestPermissionsResult(888, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, new int[] {answer});
            Intent next = shadowOf(delegate).getNextStartedActivity();
            if (answer == PackageManager.PERMISSION_DENIED) {
                assertNull(next);
            } else {
                assertEquals(SearchFilesActivity.class.getName(), next.getComponent().getClassName());
            }
            assertTrue(delegate.isFinishing());
        }
    }
}
