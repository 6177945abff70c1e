package com.calroza.jkyhds.activity.file;

import android.os.Bundle;

import b.h.a.c_2;
import b.h.a.d_2;
import b.h.a.h;
import b.h.a.m;

import com.calroza.jkyhds.activity.file.fragment.DocFileFragment;
import com.calroza.jkyhds.activity.file.fragment.PdfFileFragment;
import com.calroza.jkyhds.activity.file.fragment.PptFileFragment;
import com.calroza.jkyhds.activity.file.fragment.TxtFileFragment;
import com.calroza.jkyhds.activity.file.fragment.XlsFileFragment;

import java.util.ArrayList;

/**
 * One shared instance holds the five tab fragments. Their list order (doc, pdf, ppt, xls, txt) is
 * the index that showFragment expects.
 */
public class FileTabManager {
    private ArrayList<c_2> fragments;

    private int containerId;
    private h fragmentManager;
    private d_2 activity;

    private static FileTabManager instance;

    private FileTabManager(d_2 activity, Bundle savedInstanceState, int containerId) {
        this.containerId = containerId;
        this.activity = activity;
        fragments = new ArrayList<c_2>();
        fragmentManager = activity.d();
        initFragments();
    }

    /**
     * Only the first call builds the manager. Later calls return the same instance, with its
     * original activity and container, until release() runs.
     */
    public static FileTabManager getInstance(d_2 activity, Bundle savedInstanceState, int containerViewId, boolean backgroundRes) {

        if (instance == null) {
            instance = new FileTabManager(activity, savedInstanceState, containerViewId);
        }
        return instance;
    }

    private void initFragments() {

        c_2 doc = new DocFileFragment();
        c_2 pdf = new PdfFileFragment();
        c_2 ppt = new PptFileFragment();
        c_2 xls = new XlsFileFragment();
        c_2 txt = new TxtFileFragment();


        fragments.add(doc);
        fragments.add(pdf);
        fragments.add(ppt);
        fragments.add(xls);
        fragments.add(txt);

        if (fragmentManager != null && !fragmentManager.c()) {
            m transaction = fragmentManager.a();
            // add each fragment not yet added, tagged by its index, and keep it hidden
            for (int i = 0; i < fragments.size(); i++) {

                boolean b = fragments.get(i).B();

                if (!b) {
                    transaction.a(containerId, fragments.get(i), "" + i);
                    transaction.a(fragments.get(i));
                }

            }
            // If the activity is finishing, the transaction is dropped and its closing call below
            // is skipped.
            if (activity.isFinishing())
                return;
            transaction.a();
        }

    }

    public void detachFragments() {

        try {
            if (fragmentManager != null && !fragmentManager.c()) {
                m transaction = fragmentManager.a();
                for (c_2 fragment : fragments) {
                    if (fragment != null) {
                        transaction.a(fragment);
                    }
                }
                if (activity.isFinishing())
                    return;
                transaction.a();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showFragment(int type) {
        try {
            // An index of 5 or more does nothing. A negative index throws inside the try, and the
            // exception is only printed, so the previously shown tab stays as it was.
            if (fragmentManager != null && !fragmentManager.c() && fragments.size() > type) {
                // detachFragments runs its own transaction over all five fragments before the
                // separate transaction for the chosen one.
                detachFragments();
                c_2 toShow = fragments.get(type);
                m transaction = fragmentManager.a();
                transaction.b(toShow);
                if (activity.isFinishing())
                    return;
                transaction.a();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the static reference is cleared. The fragments already given to the fragment manager
     * are not touched here.
     */
    public void release() {
        instance = null;
    }
}
