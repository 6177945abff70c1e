package com.calroza.jkyhds.search.scan;

import com.calroza.jkyhds.search.filter.FileFilter;

import java.io.File;
import java.util.List;

public class FileSearcher {
    private final FileFilter filter;
    private final File rootDir;
    private volatile ResultPoster poster;
    private SearchListener listener;
    private volatile boolean stopRequested;
    private boolean running;

    public FileSearcher(File rootDir, FileFilter filter) {
        this.rootDir = rootDir;
        this.filter = filter;
    }

    /**
     * Depth-first: children are reported before their directory, which is descended into even if
     * it fails the filter; hidden entries skip their whole subtree unless shown. A search that a
     * later one has replaced stops.
     */
    private void scan(File dir, ResultPoster poster) {
        if (!stopRequested && poster == this.poster && (filter.isShowHidden() || !dir.getName().startsWith("."))) {
            if (dir.isDirectory()) {
                File[] foundFiles = dir.listFiles();
                // Null for unreadable directories; the directory itself can still match.
                if (foundFiles != null) {
                    poster.setDirectory(dir);
                    for (File file : foundFiles) {
                        scan(file, poster);
                    }
                }
                if (!filter.accept(dir)) {
                    return;
                }
                FileItem fileItem = new FileItem(dir);
                poster.addItem(fileItem);
            } else {
                if (!filter.accept(dir)) {
                    return;
                }
                FileItem fileItem = new FileItem(dir);
                poster.addItem(fileItem);
            }


        }

    }

    public void setListener(SearchListener listener) {
        this.listener = listener;
    }

    public boolean isRunning() {
        return this.running;
    }

    public void start() {
        if (this.listener != null) {
            this.startSearch(this.listener);
        }

    }

    public void startSearch(SearchListener listener) {
        this.running = true;
        this.stopRequested = false;
        // A fresh poster per search, flushing every 200 ms; the one of a search still running is
        // cancelled, so its results and its end never reach the listener.
        if (this.poster != null) {
            this.poster.cancel();
        }
        final ResultPoster poster = new ResultPoster(listener, 200L);
        this.poster = poster;
        new Thread(new Runnable() {
            public void run() {
                scan(rootDir, poster);
                // Stopping the poster makes its next tick flush the rest and call onFinished.
                poster.stop();
                if (FileSearcher.this.poster == poster) {
                    running = false;
                }
            }
        }).start();
    }

    public void requestStop() {
        // Only flags a running search; when idle it clears the flag.
        this.stopRequested = this.running;
    }

    public interface SearchListener {
        void onFinished();

        void onDirectoryChanged(File directory);

        void onResultsAdded(List<FileItem> items);
    }
}
