/*
 * Keeps five fragments in one container of an activity, at indices 0 to 4 in the order doc, pdf,
 * ppt, xls, txt, and switches which one is visible. The constructor builds the fragments and
 * replaces any that the fragment manager already holds under the tags "0" to "4". It then adds the
 * rest hidden, and showFragment hides all of them and reveals one. A single static instance is
 * shared, and release must be called when the activity goes away so the next getInstance builds a
 * manager for the new activity.
 */
package com.calroza.jkyhds.activity.file;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calroza.jkyhds.activity.file.fragment.DocFileFragment;
import com.calroza.jkyhds.activity.file.fragment.PdfFileFragment;
import com.calroza.jkyhds.activity.file.fragment.PptFileFragment;
import com.calroza.jkyhds.activity.file.fragment.TxtFileFragment;
import com.calroza.jkyhds.activity.file.fragment.XlsFileFragment;

import java.util.ArrayList;

public class FileTabManager {
    /**
     * Indexed by tab: a fragment's position here is both its tag and the type passed to
     * showFragment.
     */
    private ArrayList<Fragment> fragments;

    private int containerId;
    private FragmentManager fragmentManager;
    private FragmentActivity activity;

    /**
     * Holds the manager of the first activity until release sets it back to null.
     */
    private static FileTabManager instance;

    private FileTabManager(FragmentActivity activity, Bundle savedInstanceState, int containerId) {
        this.containerId = containerId;
        this.activity = activity;
        fragments = new ArrayList<Fragment>();
        fragmentManager = activity.getSupportFragmentManager();
        initFragments();
    }

    /**
     * Only the first call since the last release uses its arguments; later calls return the
     * existing instance, still bound to the earlier activity and container.
     */
    public static FileTabManager getInstance(FragmentActivity activity, Bundle savedInstanceState, int containerViewId, boolean backgroundRes) {

        if (instance == null) {
            instance = new FileTabManager(activity, savedInstanceState, containerViewId);
        }
        return instance;
    }

    private void initFragments() {

        Fragment doc = new DocFileFragment();
        Fragment pdf = new PdfFileFragment();
        Fragment ppt = new PptFileFragment();
        Fragment xls = new XlsFileFragment();
        Fragment txt = new TxtFileFragment();


        fragments.add(doc);
        fragments.add(pdf);
        fragments.add(ppt);
        fragments.add(xls);
        fragments.add(txt);
        // A re-created activity gets back the tabs it had, under their index tags: those are kept.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment restored = fragmentManager.findFragmentByTag("" + i);
            if (restored != null) {
                fragments.set(i, restored);
            }
        }
        // Committing after the state is saved throws, so in that case nothing is added and the
        // fragments stay detached from the container.
        if (fragmentManager != null && !fragmentManager.isStateSaved()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // add each fragment not yet added, tagged by its index, and keep it hidden
            for (int i = 0; i < fragments.size(); i++) {
                if (!fragments.get(i).isAdded()) {
                    transaction.add(containerId, fragments.get(i), "" + i);
                    transaction.hide(fragments.get(i));
                }

            }
            // When the activity is finishing, the built transaction is dropped without being
            // committed.
            if (activity.isFinishing())
                return;
            transaction.commit();
        }

    }

    public void hideFragments() {

        try {
            if (fragmentManager != null && !fragmentManager.isStateSaved()) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                for (Fragment fragment : fragments) {
                    if (fragment != null) {
                        transaction.hide(fragment);
                    }
                }
                if (activity.isFinishing())
                    return;
                transaction.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * type is a fragment index from 0 to 4; an index past the end does nothing, while a negative
     * one hides every fragment and then throws from get, which the catch only prints.
     */
    public void showFragment(int type) {
        try {
            if (fragmentManager != null && !fragmentManager.isStateSaved() && fragments.size() > type) {
                // hideFragments runs its own transaction over all five fragments before the
                // separate transaction for the chosen one.
                hideFragments();
                Fragment toShow = fragments.get(type);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.show(toShow);
                if (activity.isFinishing())
                    return;
                transaction.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing the static reference is what lets the next getInstance create fresh fragments for a
     * new activity.
     */
    public void release() {
        instance = null;
    }
}
