package com.calroza.jkyhds.activity.qqclear;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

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
    private FragmentActivity activity;
    private FragmentManager fragmentManager;
    private ArrayList<Fragment> tabs;
    private int containerId;
    private static QQTabManager instance;

    private QQTabManager(FragmentActivity activity, Bundle savedState, int containerId) {
        this.containerId = containerId;
        this.activity = activity;
        tabs = new ArrayList<Fragment>();

        fragmentManager = activity.getSupportFragmentManager();
        initTabs();
    }

    /**
     * savedState and paused change nothing. The first caller's activity and container stay in use
     * until clearInstance.
     */
    public static QQTabManager getInstance(FragmentActivity activity, Bundle savedState, int containerId, boolean paused) {
        //we create a new instance or return the one that's already created.
        if (instance == null) {
            instance = new QQTabManager(activity, savedState, containerId);
        }
        return instance;
    }

    private void initTabs() {
        Fragment image = new QqImageFragment();
        Fragment video = new QqVideoFragment();
        Fragment voice = new QqVoiceFragment();
        Fragment file = new QqFileFragment();

        tabs.add(image);
        tabs.add(video);
        tabs.add(voice);
        tabs.add(file);
        // A re-created activity gets back the tabs it had, under their index tags: those are kept.
        for (int i = 0; i < tabs.size(); i++) {
            Fragment restored = fragmentManager.findFragmentByTag("" + i);
            if (restored != null) {
                tabs.set(i, restored);
            }
        }

        //Able to perform commits
        if (fragmentManager != null && !fragmentManager.isStateSaved()) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            for (int i = 0; i < tabs.size(); i++) {
                if (!tabs.get(i).isAdded()) {
                    //add a tab to the layout if not added before
                    fragmentTransaction.add(containerId, tabs.get(i), "" + i);
                    fragmentTransaction.hide(tabs.get(i));
                }
            }
            //Only commit while the activity isn't finishing.
            if (activity.isFinishing()) {
                return;
            }
            fragmentTransaction.commit();
        }
    }

    public Fragment getTab(int position) {
        return tabs.get(position);
    }

    public void hideAll() {
        try {
            if (fragmentManager != null && !fragmentManager.isStateSaved()) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();


                for (Fragment fragment : tabs) {
                    //hide all fragments , show tab will do the showing again
                    if (fragment != null) {
                        fragmentTransaction.hide(fragment);
                    }
                }
                if (activity.isFinishing()) {
                    return;
                }
                fragmentTransaction.commit();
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
     * Numbers at or above the tab count do nothing. hideAll commits its own transaction first,
     * and the chosen tab is then handled in a second one.
     */
    public void showTab(int tabNumber) {
        try {
            if (fragmentManager != null && !fragmentManager.isStateSaved()) {
                if (tabs.size() > tabNumber) {
                    //Able to perform commits
                    hideAll();
                    Fragment showFrag = tabs.get(tabNumber);
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.show(showFrag);

                    //Only commit while the activity isn't finishing.
                    if (activity.isFinishing()) {
                        return;
                    }
                    fragmentTransaction.commit();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
