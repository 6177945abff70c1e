/*
 * Tests AppsManagerActivity with a shadow StorageStatsManager whose code sizes, per volume and per
 * uid, come from a static map the tests fill. addVolumes lists an internal volume, an SD card with
 * a UUID and a card whose id is not a UUID. install registers a package and files its bytes for
 * the internal and SD volumes under the key form the shadow reads. The first test checks the
 * listed sizes, the uninstall total and the intents the buttons start; the second calls
 * loadPackageSize directly on a worker thread.
 */
package com.calroza.jkyhds.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calroza.jkyhds.Host;
import com.calroza.jkyhds.ViewIds;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.StorageVolumeBuilder;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppsManagerActivityTest.StorageStatsStandIn.class)
public class AppsManagerActivityTest {

    /**
     * A filesystem id in UUID form, so it can be parsed into the UUID the shadow receives.
     */
    private static final String SD_CARD = "5d9a3c2e-1f4b-4c8e-9a7d-2b6e8f0c1a3d";

    /** Stands in for the phone's storage statistics: the bytes the test gives per volume and app uid. */
    @Implements(StorageStatsManager.class)
    public static class StorageStatsStandIn {
        /**
         * Static, so entries persist across tests in the same JVM; each key is the volume UUID's
         * string form, a slash and the uid.
         */
        static final Map<String, Long> BYTES = new HashMap<>();

        @Implementation
        protected StorageStats queryStatsForUid(UUID volume, int uid) {
            StorageStats stats = new StorageStats();
            // A volume and uid the test never filed report 0 bytes, and codeBytes is the only
            // figure set.
            stats.codeBytes = BYTES.getOrDefault(volume + "/" + uid, 0L);
            return stats;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    /** The phone's internal storage and an SD card, as StorageManager lists them. */
    private void addVolumes() {
        StorageManager storage = context.getSystemService(StorageManager.class);
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("internal",
                Environment.getExternalStorageDirectory(), "内部存储", Process.myUserHandle(), "mounted")
                .setFsUuid(null).build());
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("sd",
                Environment.getExternalStorageDirectory(), "SD卡", Process.myUserHandle(), "mounted")
                .setIsPrimary(false).setFsUuid(SD_CARD).build());
        // A card whose id is no UUID: it has no figures and is left out.
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("fat",
                Environment.getExternalStorageDirectory(), "U盘", Process.myUserHandle(), "mounted")
                .setIsPrimary(false).setFsUuid("1234-ABCD").build());
    }

    private void install(String pkg, String label, int uid, boolean system, long internal, long sd) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.uid = uid;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(context.getPackageManager()).installPackage(info);
        // Both keys must use the same volume + "/" + uid form as the shadow's lookup, or the
        // screen would see 0 bytes.
        StorageStatsStandIn.BYTES.put(StorageManager.UUID_DEFAULT + "/" + uid, internal);
        StorageStatsStandIn.BYTES.put(SD_CARD + "/" + uid, sd);
    }

    /**
     * Finds a visible row by its app name; a missing row fails the test at once.
     */
    private View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(ViewIds.app_name)).getText().toString().equals(name)) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void listsTheUserAppsWithTheirSizesAndUninstallsTheTickedOnes() throws Exception {
        addVolumes();
        // One's 1048576 bytes on each volume add up to 2097152 bytes, which shows as 2.00MB.
        install("com.example.one", "One", 10101, false, 1048576, 1048576);
        install("com.example.two", "Two", 10102, false, 1536, 0);
        // A system app, which must not get a row.
        install("com.android.sys", "Sys", 1000, true, 5000, 0);
        ActivityController<AppsManagerActivity> controller = Robolectric.buildActivity(AppsManagerActivity.class).setup();
        AppsManagerActivity activity = controller.get();
        RecyclerView list = activity.findViewById(ViewIds.apps_recyclerview);
        // Three rows are expected: One, Two, and a row named 手机清理 whose size text is this
        // package's name, as asserted below; Sys is absent.
        Host.waitFor(() -> list.getChildCount() == 3);

        Map<String, String> rows = new TreeMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.put(((TextView) list.getChildAt(i).findViewById(ViewIds.app_name)).getText().toString(),
                    ((TextView) list.getChildAt(i).findViewById(ViewIds.app_size)).getText().toString());
        }
        assertEquals(Map.of("One", "应用大小:2.00MB", "Two", "应用大小:1.50KB", "手机清理", context.getPackageName()), rows);

        row(list, "One").findViewById(ViewIds.app_check).performClick();
        row(list, "Two").findViewById(ViewIds.app_check).performClick();
        // One and Two ticked: 2097152 + 1536 = 2098688 bytes, about 2.0015 MB, shown as 2.00MB.
        assertEquals("卸载2.00MB", ((TextView) activity.findViewById(ViewIds.unload_text)).getText().toString());
        activity.findViewById(ViewIds.unload_but).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Set<String> uninstalled = new TreeSet<>();
        // One ACTION_DELETE intent per ticked app; collecting them in a set makes the check
        // independent of the order they start in.
        for (int i = 0; i < 2; i++) {
            Intent intent = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_DELETE, intent.getAction());
            uninstalled.add(intent.getDataString());
        }
        assertEquals(Set.of("package:com.example.one", "package:com.example.two"), uninstalled);

        // The row's own uninstall button starts a delete for that package only.
        row(list, "Two").findViewById(ViewIds.uninstall_but).performClick();
        assertEquals("package:com.example.two", shadow.getNextStartedActivity().getDataString());
        row(list, "Two").findViewById(ViewIds.app_info).performClick();
        Intent details = shadow.getNextStartedActivity();
        // The info button opens the system's app details settings for that package.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
        assertEquals("package:com.example.two", details.getDataString());
        controller.destroy();
    }

    @Test
    public void beforeApi26WaitsForTheSizeTheSystemReports() throws Exception {
        // Registers com.example.old with PackageStats of 1000, 200 and 30 bytes.
        Host.installSizedApp("com.example.old");
        ActivityController<AppsManagerActivity> controller = Robolectric.buildActivity(AppsManagerActivity.class).setup();
        AppsManagerActivity activity = controller.get();
        // Runs off the main thread while Host keeps idling the main looper, so a result delivered
        // through the looper can reach the waiting call.
        Host.onWorker(() -> {
            activity.loadPackageSize(activity, "com.example.old");
            return null;
        });
        // Code, data and cache summed: 1000 + 200 + 30 = 1230.
        assertEquals(1230L, activity.totalSize);
        controller.destroy();
    }
}
