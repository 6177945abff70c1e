/*
 * Runs FileSearcher over files made under external storage and records what its listener reports.
 * found collects each result's path relative to the storage root, and events records the order of
 * results and the finish. search() starts a scan, waits for "finished" and checks that nothing was
 * reported after it. Each test fixes one filter setting and asserts the exact set of paths,
 * including hidden entries and matching folders.
 */
package com.calroza.jkyhds.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.calroza.jkyhds.Host.makeFile;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.calroza.jkyhds.Host;
import com.calroza.jkyhds.search.filter.FileFilter;
import com.calroza.jkyhds.search.scan.FileItem;
import com.calroza.jkyhds.search.scan.FileSearcher;

import java.io.File;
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
    /**
     * The order of reports: one "result" per item and one "finished". It lets the tests check that
     * results come before the finish and that nothing is reported twice.
     */
    private final List<String> events = new ArrayList<>();
    private final Set<String> found = new TreeSet<>();

    private FileSearcher searcher(File from, FileFilter filter) {
        FileSearcher searcher = new FileSearcher(from, filter);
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
                // Every batch of results must be delivered on the main thread.
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                for (FileItem item : items) {
                    // relativize gives a folder's path with a trailing slash, which is stripped so
                    // that a folder reads like "reports".
                    found.add(root.toURI().relativize(item.getFile().toURI()).getPath().replaceAll("/$", ""));
                    events.add("result");
                }
            }
        });
        return searcher;
    }

    private void search(FileFilter filter) throws InterruptedException {
        searcher(root, filter).start();
        Host.waitFor(() -> events.contains("finished"));
        // The finish must be the last event, so no result may arrive after onFinished.
        assertEquals("finished", events.get(events.size() - 1));
    }

    @Test
    public void findsTheFilesThatPassEveryCriterionThenFinishes() throws Exception {
        makeFile("docs/Report.TXT", 100);
        makeFile("docs/old/report.pdf", 100);
        makeFile("docs/report.doc", 100);
        makeFile("docs/notes.txt", 100);
        makeFile("docs/report-big.txt", 5000);
        makeFile("docs/report-empty.txt", 0);
        makeFile(".cache/report.txt", 100);
        makeFile("docs/.report.txt", 100);
        FileFilter filter = new FileFilter();
        filter.setExtension("txt;pdf");
        filter.setKeyword("REPORT");
        // Only Report.TXT and old/report.pdf pass every criterion. report.doc fails the extension
        // list, notes.txt the keyword, report-big.txt and report-empty.txt the 1..1000 size range,
        // and the two dotted entries are hidden. Report.TXT shows that the extension and keyword
        // match regardless of case.
        filter.setSizeRange(1, 1000);

        search(filter);

        assertEquals(new TreeSet<>(List.of("docs/Report.TXT", "docs/old/report.pdf")), found);
    }

    @Test
    public void showsHiddenEntriesAndFoldersWhenAsked() throws Exception {
        makeFile(".cache/report.txt", 100);
        makeFile("docs/.report.txt", 100);
        makeFile("reports/a.bin", 100);
        FileFilter filter = new FileFilter();
        filter.setKeyword("report");
        filter.setShowHidden(true);

        search(filter);

        // With hidden entries shown and no extension set, the folder named reports is itself a
        // result. a.bin inside it does not contain the keyword.
        assertEquals(new TreeSet<>(List.of(".cache/report.txt", "docs/.report.txt", "reports")), found);
    }

    @Test
    public void finishesWhenItsFolderIsMissing() throws Exception {
        FileFilter filter = new FileFilter();
        filter.setExtension("txt");
        // The start folder does not exist, yet the searcher must still call onFinished.
        searcher(new File(root, "missing"), filter).start();
        Host.waitFor(() -> events.contains("finished"));
    }

    @Test
    public void aSearchStartedAgainReportsOnlyOnce() throws Exception {
        makeFile("a.txt", 10);
        makeFile("docs/b.txt", 10);
        FileFilter filter = new FileFilter();
        filter.setExtension("txt");
        FileSearcher searcher = searcher(root, filter);
        searcher.start();
        searcher.start();
        Host.waitFor(() -> events.contains("finished"));
        // The pause and the extra second of looper time let any results from a second run arrive
        // before the exact event list is asserted.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Two files and one finish, so the second start() adds no duplicate results or second
        // finish.
        assertEquals(List.of("result", "result", "finished"), events);
    }
}
