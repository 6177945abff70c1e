package com.calroza.jkyhds.activity.wxclear;

import android.os.Bundle;

import b.h.a.c_2;
import b.h.a.d_2;
import b.h.a.h;
import b.h.a.m;

import com.calroza.jkyhds.activity.wxclear.fragment.WxImageFragment;
import com.calroza.jkyhds.activity.wxclear.fragment.WxMineFragment;
import com.calroza.jkyhds.activity.wxclear.fragment.WxVideoFragment;
import com.calroza.jkyhds.activity.wxclear.fragment.WxVoiceFragment;

import java.util.ArrayList;

/**
 * Process-wide single instance holding the four tab fragments at fixed indexes: 0 image, 1 video,
 * 2 voice, 3 mine. Once created, later getInstance calls return it whatever their arguments are,
 * until clearInstance runs.
 */
public class FragmentSwitcher {

  private static FragmentSwitcher instance;

  private h fragmentManager;
  private int containerId;
  private ArrayList<c_2> fragments;
  private d_2 host;

  private FragmentSwitcher(d_2 activity, Bundle savedState, int containerId) {
    this.containerId = containerId;
    this.host = activity;
    this.fragments = new ArrayList<>();
    this.fragmentManager = activity.d();
    attachFragments();
  }

  public static FragmentSwitcher getInstance(
          d_2 activity, Bundle savedState, int containerId, boolean createIfNull) {
    if (FragmentSwitcher.instance == null) {
      FragmentSwitcher.instance = new FragmentSwitcher(activity, savedState, containerId);
    }
    return FragmentSwitcher.instance;
  }

  // Adds all tab fragments to the container, each hidden at first
  private void attachFragments() {
    WxImageFragment video=new WxImageFragment();
    WxVideoFragment doc=new WxVideoFragment();
    WxVoiceFragment apk=new WxVoiceFragment();
    WxMineFragment other=new WxMineFragment();
    this.fragments.add(video);
    this.fragments.add(doc);
    this.fragments.add(apk);
    this.fragments.add(other);


    if (fragmentManager != null && !fragmentManager.c()) {
      m fragmentTransaction = this.fragmentManager.a();
      for (int i = 0; i < fragments.size(); i++) {
        if (!fragments.get(i).B()) {
          // The tag of each fragment is its index as text, "0" to "3".
          fragmentTransaction.a(containerId, fragments.get(i),
                  "" + i);
          fragmentTransaction.a(fragments.get(i));
        }
      }
      // When the host is finishing, this returns before the final call on the transaction.
      if (host.isFinishing()) {
        return;
      }
      fragmentTransaction.a();
    }
  }

  public c_2 getFragment(int index) {
    return this.fragments.get(index);
  }

  public void removeAllFragments() {
    try {
      if (fragmentManager != null && !fragmentManager.c()) {
        m fragmentTransaction = fragmentManager.a();
        for (c_2 f : fragments) {
          if (f != null) {
            fragmentTransaction.a(f);
          }
        }
        if (host.isFinishing()) {
          return;
        }
        fragmentTransaction.a();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void clearInstance() {
    FragmentSwitcher.instance = null;
  }

  /**
   * An index at or beyond the fragment count is ignored. removeAllFragments runs first as its own
   * transaction over all four, then a second transaction handles the chosen one. Exceptions are
   * printed, not thrown.
   */
  public void showFragment(int num) {
    try {
      if (fragmentManager != null && !fragmentManager.c()) {
        if (fragments.size() > num) {
          removeAllFragments();
          c_2 f = fragments.get(num);
          m fragmentTransaction = fragmentManager.a();
          fragmentTransaction.b(f);
          if (host.isFinishing()) {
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
