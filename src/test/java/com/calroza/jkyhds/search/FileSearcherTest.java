package com.calroza.jkyhds.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.calroza.jkyhds.search.filter.FileFilter;
import com.calroza.jkyhds.search.scan.FileItem;
import com.calroza.jkyhds.search.scan.FileSearcher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileSearcherTest {

    private final File root = Environment.getExternalStorageDirectory();
    private final List<String> events = new ArrayList<>();
    private final Set<String> found = new TreeSet<>();

    static File makeFile(File dir, String path, int size) throws IOException {
        File file = new File(dir, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    private void search(FileFilter filter) throws InterruptedException {
        FileSearcher searcher = new FileSearcher(root, filter);
        searcher.setListener(new FileSearcher.SearchListener() {
            @Override
            public void onFinished() {
                events.add("finished");
            }

            @Override
            public void onDirectoryChanged(File directory) {
            }

            @Override
            public void onResultsAdded(List<FileItem> items) {
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                for (FileItem item : items) {
                    found.add(root.toURI().relativize(item.getFile().toURI()).getPath().replaceAll("/$", ""));
                    events.add("result");
                }
            }
        });
        searcher.start();
        for (int i = 0; i < 200 && !events.contains("finished"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertEquals("finished", events.get(events.size() - 1));
    }

    @Test
    public void findsTheFilesThatPassEveryCriterionThenFinishes() throws Exception {
        makeFile(root, "docs/Report.TXT", 100);
        makeFile(root, "docs/old/report.pdf", 100);
        makeFile(root, "docs/report.doc", 100);
        makeFile(root, "docs/notes.txt", 100);
        makeFile(root, "docs/report-big.txt", 5000);
        makeFile(root, "docs/report-empty.txt", 0);
        makeFile(root, ".cache/report.txt", 100);
        makeFile(root, "docs/.report.txt", 100);
        FileFilter filter = new FileFilter();
        filter.setExtension("txt;pdf");
        filter.setKeyword("REPORT");
        filter.setSizeRange(1, 1000);

        search(filter);

        assertEquals(new TreeSet<>(List.of("docs/Report.TXT", "docs/old/report.pdf")), found);
    }

    @Test
    public void showsHiddenEntriesAndFoldersWhenAsked() throws Exception {
        makeFile(root, ".cache/report.txt", 100);
        makeFile(root, "docs/.report.txt", 100);
        makeFile(root, "reports/a.bin", 100);
        FileFilter filter = new FileFilter();
        filter.setKeyword("report");
        filter.setShowHidden(true);

        search(filter);

        assertEquals(new TreeSet<>(List.of(".cache/report.txt", "docs/.report.txt", "reports")), found);
    }
}
