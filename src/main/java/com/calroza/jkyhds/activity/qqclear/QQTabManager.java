package com.calroza.jkyhds.activity.qqclear;

import android.os.Bundle;

import b.h.a.c_2;
import b.h.a.d_2;
import b.h.a.h;
import b.h.a.m;

import com.calroza.jkyhds.activity.qqclear.fragment.QqFileFragment;
import com.calroza.jkyhds.activity.qqclear.fragment.QqImageFragment;
import com.calroza.jkyhds.activity.qqclear.fragment.QqVideoFragment;
import com.calroza.jkyhds.activity.qqclear.fragment.QqVoiceFragment;

import java.util.ArrayList;

/**
 * One process-wide instance. It holds four tab fragments in a fixed order (image, video, voice,
 * file), and getTab(i) returns the i-th.
 */
public class QQTabManager {
    private d_2 activity;
    private h fragmentManager;
    private ArrayList<c_2> tabs;
    private int containerId;
    private static QQTabManager instance;

    private QQTabManager(d_2 activity, Bundle savedState, int containerId) {
        this.containerId = containerId;
        this.activity = activity;
        tabs = new ArrayList<c_2>();

        fragmentManager = activity.d();
        initTabs();
    }

    /**
     * savedState and paused change nothing. The first caller's activity and container stay in use
     * until clearInstance.
     */
    public static QQTabManager getInstance(d_2 activity, Bundle savedState, int containerId, boolean paused) {
        //we create a new instance or return the one that's already created.
        if (instance == null) {
            instance = new QQTabManager(activity, savedState, containerId);
        }
        return instance;
    }

    private void initTabs() {
        c_2 tab1 = new QqImageFragment();
        c_2 tab2 = new QqVideoFragment();
        c_2 tab3 = new QqVoiceFragment();
        c_2 tab4 = new QqFileFragment();

        tabs.add(tab1);
        tabs.add(tab2);
        tabs.add(tab3);
        tabs.add(tab4);

        //Able to perform commits
        if (fragmentManager != null && !fragmentManager.c()) {
            m fragmentTransaction = fragmentManager.a();
            for (int i = 0; i < tabs.size(); i++) {
                if (!tabs.get(i).B()) {
                    //add a tab to the layout if not added before
                    fragmentTransaction.a(containerId, tabs.get(i), "" + i);
                    fragmentTransaction.a(tabs.get(i));
                }
            }
            //Only commit while the activity isn't finishing.
            if (activity.isFinishing()) {
                return;
            }
            fragmentTransaction.a();
        }
    }

    public c_2 getTab(int position) {
        return tabs.get(position);
    }

    public void detachAll() {
        try {
            if (fragmentManager != null && !fragmentManager.c()) {
                m fragmentTransaction = fragmentManager.a();


                for (c_2 fragment : tabs) {
                    //detach all fragments , show tab will do the attaching again
                    if (fragment != null) {
                        fragmentTransaction.a(fragment);
                    }
                }
                if (activity.isFinishing()) {
                    return;
                }
                fragmentTransaction.a();
            }
        } catch (Exception e) {
            // Failures are printed and swallowed, so the caller cannot tell whether the tabs
            // changed.
            e.printStackTrace();
        }
    }

    public void clearInstance() {
        instance = null;
    }

    /**
     * Numbers at or above the tab count do nothing. detachAll commits its own transaction first,
     * and the chosen tab is then handled in a second one.
     */
    public void showTab(int tabNumber) {
        try {
            if (fragmentManager != null && !fragmentManager.c()) {
                if (tabs.size() > tabNumber) {
                    //Able to perform commits
                    detachAll();
                    c_2 showFrag = tabs.get(tabNumber);
                    m fragmentTransaction = fragmentManager.a();
                    fragmentTransaction.b(showFrag);

                    //Only commit while the activity isn't finishing.
                    if (activity.isFinishing()) {
                        return;
                    }
                    fragmentTransaction.a();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
