/*
 * Batches search results from the scanning thread and delivers them on the main thread. The first
 * addItem or setDirectory creates a main-looper Handler and posts PosterTask. Every interval ms,
 * that task hands the pending items and the latest directory to the listener, then reschedules
 * itself until stop has been called, when it reports onFinished instead. The listener object is
 * the lock guarding pending across the two threads, and a cancelled poster stops at its next run
 * without calling the listener.
 */
package com.calroza.jkyhds.search.scan;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ResultPoster {
    private final FileSearcher.SearchListener listener;
    private final long interval;
    private List<FileItem> pending = new ArrayList<>();
    private File directory;
    private volatile Handler handler;
    private volatile boolean stopped;
    private volatile boolean cancelled;

    ResultPoster(FileSearcher.SearchListener listener, long interval) {
        // The storage root is the directory reported if stop comes before any setDirectory.
        this.directory = Environment.getExternalStorageDirectory();

        this.listener = listener;
        this.interval = interval;
    }

    void stop() {
        this.stopped = true;
        // Starts the polling loop if nothing did, so a search that found nothing still finishes.
        this.setDirectory(this.directory);
    }

    void cancel() {
        this.cancelled = true;
    }

    void addItem(FileItem item) {
        if (this.handler == null) {
            this.handler = new Handler(Looper.getMainLooper());
            this.handler.post(new PosterTask());
        }

        synchronized (this.listener) {
            this.pending.add(item);
        }
    }

    void setDirectory(File directory) {
        if (this.handler == null) {
            this.handler = new Handler(Looper.getMainLooper());
            this.handler.post(new PosterTask());
        }

        this.directory = directory;
    }

    class PosterTask implements Runnable {
        public void run() {
            if (cancelled) {
                return;
            }
            synchronized (listener) {
                listener.onResultsAdded(pending);
                // The listener gets the live list, which is emptied right after, so it must copy
                // any items it keeps.
                pending.clear();
                listener.onDirectoryChanged(directory);
                // stopped is checked after the final flush, so items added before stop are
                // delivered before onFinished.
                if (stopped) {
                    listener.onFinished();
                } else {
                    handler.postDelayed(this, interval);
                }

            }
        }
    }
}
