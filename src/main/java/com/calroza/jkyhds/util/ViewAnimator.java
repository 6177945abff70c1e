/*
 * Fades views through their ViewPropertyAnimator: show makes the view visible and fades it to
 * opaque, and hide fades it out and then sets it GONE. It keeps no state, so the one instance only
 * gives callers a shared entry point. Calls must come from the UI thread, since they touch views.
 */
package com.calroza.jkyhds.util;

import android.view.View;

/**
 * Fades the delete and uninstall buttons in and out.
 */
public class ViewAnimator {

    private static ViewAnimator instance;

    private ViewAnimator() {
    }

    public static ViewAnimator getInstance() {
        if (instance == null) {
            instance = new ViewAnimator();
        }
        return instance;
    }

    /**
     * A hidden view starts from transparent; a view already shown stays opaque, so repeated calls
     * do not flicker.
     */
    public void show(View view, long ms) {
        if (view.getVisibility() != View.VISIBLE) {
            // Setting alpha to 0 before making the view visible keeps it from appearing at full
            // opacity for a frame before the fade starts.
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
        }
        view.animate().alpha(1f).setDuration(ms);
    }

    /**
     * The view is gone once the fade ends. A show started meanwhile cancels the fade, and with it
     * the end action.
     */
    public void hide(final View view, long ms) {
        view.animate().alpha(0f).setDuration(ms).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
            }
        });
    }
}
