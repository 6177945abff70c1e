/*
 * Launches the app inside Robolectric the way the launcher would, then prints its visible text.
 * Before launch it points external storage at an optional folder, copies that folder's real disk
 * figures into ShadowStatFs, registers the media provider and grants every requested permission.
 * It then picks the launcher activity or a named exported one and follows activities that finish
 * after starting another. Finally it waits until threads running the app's code have gone quiet
 * and prints every shown TextView's text, depth first.
 */
package com.calroza.jkyhds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calroza.jkyhds.stub.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.Set;

/**
 * The start command (README "Start"), not a test: starts the app as Android does, with Robolectric
 * as the host, and prints the texts its screen shows.
 * mvn -B -q test -Dtest=AppStart [-Dstorage=folder] [-Dactivity=YHDSMainActivity]
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // An empty or missing storage property keeps Robolectric's default external storage
        // folder.
        String storage = System.getProperty("storage", "");
        if (!storage.isEmpty()) {
            ShadowEnvironment.setExternalStorageDirectory(Paths.get(storage).toAbsolutePath());
        }
        // The folder's disk gives the storage figures; the app's unclosed cursors are not reported.
        java.nio.file.FileStore disk = java.nio.file.Files.getFileStore(Environment.getExternalStorageDirectory().toPath());
        // Byte counts become counts of ShadowStatFs.BLOCK_SIZE blocks, so StatFs queries on the
        // storage path report the host disk's total, free and available space.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory().getPath(), (int) (disk.getTotalSpace() / ShadowStatFs.BLOCK_SIZE),
                (int) (disk.getUnallocatedSpace() / ShadowStatFs.BLOCK_SIZE), (int) (disk.getUsableSpace() / ShadowStatFs.BLOCK_SIZE));
        dalvik.system.CloseGuard.setEnabled(false);
        // Registered under the media authority before any activity starts, so the app's MediaStore
        // queries are answered by MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        String pkg = app.getPackageName();
        // The user grants what the manifest asks for.
        shadowOf(app).grantPermissions(pm.getPackageInfo(pkg, PackageManager.GET_PERMISSIONS).requestedPermissions);

        String name = System.getProperty("activity", "");
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        if (name.isEmpty()) {
            // Without a name, the first launcher activity the package manager returns is used.
            intent.setClassName(pkg, pm.queryIntentActivities(intent, 0).get(0).activityInfo.name);
        } else {
            // A fresh intent without the launcher category, so any exported activity can be named;
            // if several match, the last one in the package's list wins.
            intent = new Intent(Intent.ACTION_MAIN);
            for (ActivityInfo info : pm.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES).activities) {
                // The "." prefix makes a short name match only a whole simple class name, so
                // MainActivity would not select YHDSMainActivity.
                if (info.exported && (info.name.equals(name) || info.name.endsWith("." + name))) {
                    intent.setClassName(pkg, info.name);
                }
            }
            if (intent.getComponent() == null) {
                throw new IllegalArgumentException("no exported activity " + name);
            }
        }

        // Threads alive before launch, such as the runner's own, are left out of the busy check.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        Activity activity = start(intent);
        // An entry that hands on to another screen and closes: follow it.
        Intent next;
        while (activity.isFinishing() && (next = shadowOf(activity).getNextStartedActivity()) != null) {
            activity = start(next);
        }
        // Until the app's worker threads have ended, then what they posted is shown.
        for (int quiet = 0, i = 0; quiet < 3 && i < 1500; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            quiet = busy(before) ? 0 : quiet + 1;
        }
        // One last second of looper time runs whatever the final worker posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        System.out.println("== " + activity.getClass().getName() + " (storage " + Environment.getExternalStorageDirectory() + ")");
        print(activity.getWindow().getDecorView());
        activity.finish();
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, resume and visible, so its window exists
        // by the time it is printed.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Whether a thread started since launch is still running the app's code. */
    private static boolean busy(Set<Thread> before) {
        for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            // The current thread is skipped because its own frames, in AppStart, carry the app's
            // package prefix.
            if (before.contains(e.getKey()) || e.getKey() == Thread.currentThread()) {
                continue;
            }
            for (StackTraceElement frame : e.getValue()) {
                // Any frame in the package counts, so a thread that is blocked in library code the
                // app called still counts as busy.
                if (frame.getClassName().startsWith("com.calroza.jkyhds.")) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void print(View view) {
        // A view that is not shown hides its whole subtree, so nothing under it is printed.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped; buttons are TextViews, so their labels print as well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
