/*
 * Checks the document screen against a storage tree built before each test: which files each of
 * the five tabs lists, how ticking rows or select-all drives the delete bar and its size text, and
 * what a delete click removes from disk. Setup writes the files through Host.makeFile, starts
 * FilesActivity and waits until every tab has finished loading. Fragments are reached by their
 * tags "0" to "4", and the view-id arrays are indexed by the same number. Row lookups read only
 * views that are laid out, so the main looper is idled after clicks before rows or ticks are read.
 */
package com.calroza.jkyhds.activity.file;

import static com.calroza.jkyhds.Host.makeFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calroza.jkyhds.DrawableIds;
import com.calroza.jkyhds.Host;
import com.calroza.jkyhds.ViewIds;

import java.io.File;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FilesActivityTest {

    /**
     * The six id arrays run in parallel: index i holds tab i's header, title, list, select-all
     * box, delete bar and bar text, and i is also the tag of that tab's fragment.
     */
    private static final int[] TABS = {ViewIds.file_tab1, ViewIds.file_tab2, ViewIds.file_tab3, ViewIds.file_tab4, ViewIds.file_tab5};
    private static final int[] TITLES = {ViewIds.file_title1, ViewIds.file_title2, ViewIds.file_title3, ViewIds.file_title4, ViewIds.file_title5};
    private static final int[] LISTS = {ViewIds.doc_file_recycleview, ViewIds.pdf_file_recycleview, ViewIds.ppt_file_recycleview, ViewIds.xls_file_recycleview, ViewIds.txt_file_recycleview};
    private static final int[] ALLS = {ViewIds.all_doc_file_check, ViewIds.all_pdf_file_check, ViewIds.all_ppt_file_check, ViewIds.all_xls_file_check, ViewIds.all_txt_file_check};
    private static final int[] DELETES = {ViewIds.doc_file_delete_rl, ViewIds.pdf_file_delete_rl, ViewIds.ppt_file_delete_rl, ViewIds.xls_file_delete_rl, ViewIds.txt_file_delete_rl};
    private static final int[] TEXTS = {ViewIds.doc_file_delete_text, ViewIds.pdf_file_delete_text, ViewIds.ppt_file_delete_text, ViewIds.xls_file_delete_text, ViewIds.txt_file_delete_text};
    /**
     * Rows expected on each later tab. Entry 0 is unused because the doc tab is asserted on its
     * own. For example, tab 3 expects both t.xls at the root and u.xls under docs.
     */
    private static final List<Set<String>> OTHERS = List.of(Set.of(), Set.of("p.pdf"), Set.of("s.ppt"), Set.of("t.xls", "u.xls"), Set.of("n.txt"));

    private ActivityController<FilesActivity> controller;
    private FilesActivity activity;
    private File docA, docB, docC;

    @Before
    public void startFromStorage() throws Exception {
        // Of the .doc-like files, only a.doc, b.docx and c.DOC should reach the doc tab. empty.doc
        // has zero bytes, h.doc sits in a hidden folder and readme has no extension.
        docA = makeFile("docs/a.doc", 1000);
        docB = makeFile("docs/b.docx", 2048);
        docC = makeFile("docs/old/c.DOC", 3000);
        makeFile("docs/empty.doc", 0);
        makeFile(".hidden/h.doc", 500);
        makeFile("p.pdf", 300);
        makeFile("docs/s.ppt", 400);
        makeFile("t.xls", 600);
        makeFile("docs/u.xls", 100);
        makeFile("docs/n.txt", 700);
        makeFile("docs/readme", 100);
        // As the home's file tile starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilesActivity.class);
        controller = Robolectric.buildActivity(FilesActivity.class, intent).setup();
        activity = controller.get();
        // Returns true only once every tab's loading panel is GONE, so no test reads rows while a
        // scan is still running.
        Host.waitFor(() -> {
            for (int tag = 0; tag < 5; tag++) {
                if (fragmentView(tag).findViewById(ViewIds.file_load_rl).getVisibility() != View.GONE) {
                    return false;
                }
            }
            return true;
        });
    }

    @After
    public void destroy() {
        controller.pause().stop().destroy();
    }

    private View fragmentView(int tag) {
        // The fragment tag is the tab index as a string, so tab 2 is found under "2".
        return activity.getSupportFragmentManager().findFragmentByTag("" + tag).getView();
    }

    private <T extends View> T docView(int id) {
        return fragmentView(0).findViewById(id);
    }

    private Set<String> rows(int tab) {
        // Idles first so that adapter updates posted to the main looper are laid out before the
        // children are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = fragmentView(tab).findViewById(LISTS[tab]);
        Set<String> names = new TreeSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(ViewIds.file_name)).getText().toString());
        }
        // Fails if a name repeats or if some item has no child view, so rows() only works while
        // every item of the list fits on screen.
        assertEquals(list.getAdapter().getItemCount(), names.size());
        return names;
    }

    /**
     * Searches only the doc tab's list and throws when no laid-out row shows that name.
     */
    private View check(String name) {
        RecyclerView list = docView(ViewIds.doc_file_recycleview);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(ViewIds.file_name)).getText().toString().equals(name)) {
                return row.findViewById(ViewIds.file_check);
            }
        }
        throw new AssertionError(name + " not listed");
    }

    private void tick(String... names) {
        for (String name : names) {
            check(name).performClick();
            // Idles after each click so the next tick, and any later read, sees the updated rows
            // and delete bar.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private boolean ticked(String name) {
        // Whether a row is ticked is read from the resource its check view's background came from:
        // sel_check means ticked, and anything else means not.
        return shadowOf(check(name).getBackground()).getCreatedFromResId() == DrawableIds.sel_check;
    }

    private String deleteBar() {
        View bar = docView(ViewIds.doc_file_delete_rl);
        // Returns the bar's text only while it is VISIBLE; any other visibility reads as "hidden".
        return bar.getVisibility() == View.VISIBLE ? ((TextView) docView(ViewIds.doc_file_delete_text)).getText().toString() : "hidden";
    }

    @Test
    public void docTabListsNonEmptyDocFilesAndEachTabItsOwnType() {
        assertEquals(Set.of("a.doc", "b.docx", "c.DOC"), rows(0));
        // #00C554 marks the current tab's title and #333333 the other titles. Only the current
        // tab's fragment reports isShown().
        assertEquals(Color.parseColor("#00C554"), ((TextView) activity.findViewById(TITLES[0])).getCurrentTextColor());

        for (int tab = 1; tab < 5; tab++) {
            activity.findViewById(TABS[tab]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (int other = 0; other < 5; other++) {
                assertEquals(other == tab, fragmentView(other).isShown());
                assertEquals(other == tab ? Color.parseColor("#00C554") : Color.parseColor("#333333"),
                        ((TextView) activity.findViewById(TITLES[other])).getCurrentTextColor());
            }
            assertEquals(OTHERS.get(tab), rows(tab));
        }
    }

    @Test
    public void tickingRowsShowsCleanWithTheirTotalSize() {
        assertEquals("hidden", deleteBar());
        tick("a.doc", "b.docx");
        assertTrue(ticked("a.doc") && ticked("b.docx") && !ticked("c.DOC"));
        // 1000 + 2048 = 3048 bytes, and 3048 / 1024 = 2.977, shown as 2.98KB. After a.doc is
        // unticked, 2048 bytes remain, shown as 2.00KB.
        assertEquals("清理2.98KB", deleteBar());
        tick("a.doc");
        assertFalse(ticked("a.doc"));
        assertEquals("清理2.00KB", deleteBar());
        tick("b.docx");
        assertEquals("hidden", deleteBar());
    }

    @Test
    public void selectAllTicksEveryRowAndAgainUnticksThem() {
        View all = docView(ViewIds.all_doc_file_check);
        // One row is ticked beforehand, so the first select-all click must tick every row rather
        // than flip each one.
        tick("a.doc");
        all.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ticked("a.doc") && ticked("b.docx") && ticked("c.DOC"));
        // 1000 + 2048 + 3000 = 6048 bytes, and 6048 / 1024 = 5.906, shown as 5.91KB.
        assertEquals("清理5.91KB", deleteBar());
        assertEquals(DrawableIds.sel_check, shadowOf(all.getBackground()).getCreatedFromResId());

        all.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!ticked("a.doc") && !ticked("b.docx") && !ticked("c.DOC"));
        assertEquals("hidden", deleteBar());
        assertEquals(DrawableIds.sel_nor, shadowOf(all.getBackground()).getCreatedFromResId());
    }

    @Test
    public void deleteRemovesExactlyTheTickedFiles() {
        tick("a.doc", "c.DOC");
        // The delete runs without an explicit idle. rows() idles before reading the list.
        docView(ViewIds.doc_file_delete_rl).performClick();

        assertFalse(docA.exists() || docC.exists());
        assertTrue(docB.exists());
        assertEquals(Set.of("b.docx"), rows(0));
        assertFalse(ticked("b.docx"));
        assertEquals("hidden", deleteBar());
    }

    @Test
    public void otherTabsSelectAllAndDeleteTheirOwnFiles() {
        // Expected bar sizes per tab: 300 B for the pdf, 400 B for the ppt, 600 + 100 = 700 B for
        // the two xls files and 700 B for the txt.
        List<String> sizes = List.of("", "300.00B", "400.00B", "700.00B", "700.00B");
        for (int tab = 1; tab < 5; tab++) {
            activity.findViewById(TABS[tab]).performClick();
            fragmentView(tab).findViewById(ALLS[tab]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("清理" + sizes.get(tab), ((TextView) fragmentView(tab).findViewById(TEXTS[tab])).getText().toString());
            fragmentView(tab).findViewById(DELETES[tab]).performClick();
            assertEquals(Set.of(), rows(tab));
            assertEquals(View.GONE, fragmentView(tab).findViewById(DELETES[tab]).getVisibility());
        }
        // root is the folder that makeFile paths are relative to. Afterwards only docs and .hidden
        // remain there, and docs keeps its zero-byte, extensionless and .doc files, so p.pdf,
        // t.xls, s.ppt, u.xls and n.txt are the only files deleted.
        File root = docA.getParentFile().getParentFile();
        assertEquals(Set.of("docs", ".hidden"), Set.of(root.list()));
        assertEquals(Set.of("a.doc", "b.docx", "empty.doc", "old", "readme"), Set.of(docA.getParentFile().list()));
    }

    @Test
    public void aRecreatedScreenKeepsItsFiveTabs() {
        controller.recreate();
        activity = controller.get();
        // A recreated activity must hold exactly five fragments, which fails if restored tabs are
        // added a second time.
        assertEquals(5, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void aFileThatCannotBeDeletedStaysListed() throws Exception {
        activity.findViewById(TABS[4]).performClick();
        // n.txt becomes a folder with a file in it, which delete() refuses.
        new File(docA.getParentFile(), "n.txt").delete();
        makeFile("docs/n.txt/inner", 10);
        // The txt tab was already loaded with n.txt as a file. Select-all and delete act on that
        // row, delete() fails on the non-empty folder, and the row is expected to remain.
        fragmentView(4).findViewById(ALLS[4]).performClick();
        fragmentView(4).findViewById(DELETES[4]).performClick();
        assertEquals(Set.of("n.txt"), rows(4));
    }
}
