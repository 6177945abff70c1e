/*
 * Keeps one shared switcher that puts four tab fragments (image, video, voice, mine, in that
 * order, tagged "0" to "3") into a container view of a host activity and shows one at a time by
 * hiding the rest. The constructor attaches all of them hidden in one transaction, and
 * showFragment then commits a hide-all transaction followed by a show transaction. Each
 * transaction is built only while the manager's state is not saved and is committed only while the
 * host is not finishing. The static instance outlives its host until clearInstance resets it.
 */
package com.calroza.jkyhds.activity.wxclear;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calroza.jkyhds.activity.wxclear.fragment.WxImageFragment;
import com.calroza.jkyhds.activity.wxclear.fragment.WxMineFragment;
import com.calroza.jkyhds.activity.wxclear.fragment.WxVideoFragment;
import com.calroza.jkyhds.activity.wxclear.fragment.WxVoiceFragment;

import java.util.ArrayList;

public class FragmentSwitcher {

  /**
   * Shared by every getInstance call; it stays bound to the first activity's fragment manager
   * until clearInstance sets it back to null.
   */
  private static FragmentSwitcher instance;

  private FragmentManager fragmentManager;
  private int containerId;
  private ArrayList<Fragment> fragments;
  private FragmentActivity host;

  private FragmentSwitcher(FragmentActivity activity, Bundle savedState, int containerId) {
    this.containerId = containerId;
    this.host = activity;
    this.fragments = new ArrayList<>();
    this.fragmentManager = activity.getSupportFragmentManager();
    attachFragments();
  }

  /**
   * Only the first call, or the first after clearInstance, builds a switcher; later calls return
   * that one and ignore every argument.
   */
  public static FragmentSwitcher getInstance(
          FragmentActivity activity, Bundle savedState, int containerId, boolean createIfNull) {
    if (FragmentSwitcher.instance == null) {
      FragmentSwitcher.instance = new FragmentSwitcher(activity, savedState, containerId);
    }
    return FragmentSwitcher.instance;
  }

  // Adds all tab fragments to the container, each hidden at first
  private void attachFragments() {
    WxImageFragment image=new WxImageFragment();
    WxVideoFragment video=new WxVideoFragment();
    WxVoiceFragment voice=new WxVoiceFragment();
    WxMineFragment mine=new WxMineFragment();
    this.fragments.add(image);
    this.fragments.add(video);
    this.fragments.add(voice);
    this.fragments.add(mine);
    // A re-created host gets back the tabs it had, under their index tags: those are kept.
    for (int i = 0; i < fragments.size(); i++) {
      Fragment restored = fragmentManager.findFragmentByTag("" + i);
      if (restored != null) {
        fragments.set(i, restored);
      }
    }


    if (fragmentManager != null && !fragmentManager.isStateSaved()) {
      FragmentTransaction fragmentTransaction = this.fragmentManager.beginTransaction();
      // Only fragments not yet added are added, so restored ones are not attached twice; each new
      // one is hidden until showFragment picks it.
      for (int i = 0; i < fragments.size(); i++) {
        if (!fragments.get(i).isAdded()) {
          fragmentTransaction.add(containerId, fragments.get(i),
                  "" + i);
          fragmentTransaction.hide(fragments.get(i));
        }
      }
      // Returning here leaves the transaction uncommitted, so nothing is attached while the host
      // is closing.
      if (host.isFinishing()) {
        return;
      }
      fragmentTransaction.commit();
    }
  }

  /**
   * index follows the add order: 0 image, 1 video, 2 voice, 3 mine.
   */
  public Fragment getFragment(int index) {
    return this.fragments.get(index);
  }

  public void hideAllFragments() {
    try {
      if (fragmentManager != null && !fragmentManager.isStateSaved()) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        for (Fragment f : fragments) {
          if (f != null) {
            fragmentTransaction.hide(f);
          }
        }
        if (host.isFinishing()) {
          return;
        }
        fragmentTransaction.commit();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The next getInstance call then builds a new switcher for the new host.
   */
  public void clearInstance() {
    FragmentSwitcher.instance = null;
  }

  /**
   * An index at or beyond the fragment count is ignored. hideAllFragments runs first as its own
   * transaction over all four, then a second transaction handles the chosen one. Exceptions are
   * printed, not thrown.
   */
  public void showFragment(int num) {
    try {
      if (fragmentManager != null && !fragmentManager.isStateSaved()) {
        if (fragments.size() > num) {
          hideAllFragments();
          Fragment f = fragments.get(num);
          FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
          fragmentTransaction.show(f);
          if (host.isFinishing()) {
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
