/*
 * Helpers the Robolectric tests share. makeFile writes zero-filled files under the shadow external
 * storage, and waitFor alternates real sleeps with main-looper time so that results posted from
 * background threads get delivered. installSizedApp registers a package together with fixed
 * PackageStats. onWorker runs a call off the main thread while waitFor keeps the looper moving.
 */
package com.calroza.jkyhds;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** What the tests share: files made under the phone's storage, and waiting for worker threads. */
public final class Host {

    /** Makes a file of size bytes at path under external storage, with its folders. */
    public static File makeFile(String path, int size) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // Creates any missing folders on the way; a path with no folder part uses the storage root
        // itself.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Zero-filled bytes; a size of 0 leaves an empty file.
            out.write(new byte[size]);
        }
        return file;
    }

    /** Lets worker threads run and the main looper handle what they post, until done holds. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 250 rounds, about 5 s of sleeping and 50 s of looper time; the condition is
        // tested before each round, so one that already holds returns at once.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        // Tested once more, so a condition that became true during the last round still passes.
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Installs package pkg, whose code, data and cache the system reports as 1000, 200 and 30 bytes. */
    public static void installSizedApp(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        PackageStats stats = new PackageStats(pkg);
        stats.codeSize = 1000;
        stats.dataSize = 200;
        stats.cacheSize = 30;
        // The three sizes add up to 1000 + 200 + 30 = 1230 bytes.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage(info, stats);
    }

    /** Runs work on a worker thread, as the screens do, and waits until it returns. */
    public static void onWorker(Callable<?> work) throws InterruptedException {
        Thread worker = new Thread(() -> {
            try {
                work.call();
            } catch (Exception e) {
                // Callable may throw checked exceptions and a Runnable may not, so they are
                // wrapped.
                throw new AssertionError(e);
            }
        });
        worker.start();
        // Returns once the thread has ended, whether it returned normally or threw.
        waitFor(() -> !worker.isAlive());
    }
}
