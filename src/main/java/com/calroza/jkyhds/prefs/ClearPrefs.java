/*
 * Reads and writes one int flag in a private SharedPreferences file that all callers share by
 * name.
 */
package com.calroza.jkyhds.prefs;

import android.content.Context;

/**
 * The app's stored flags.
 */
public class ClearPrefs {

    private static final String NAME = "clear_prefs";
    private static final String USAGE_DIALOG_SHOWN = "usage_dialog_shown";

    /**
     * 0 until the usage access dialog has been shown once, then 1.
     */
    public static int getUsageDialogShown(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getInt(USAGE_DIALOG_SHOWN, 0);
    }

    public static void setUsageDialogShown(Context context, int shown) {
        // apply stores the value in memory at once and writes it to disk in the background, so an
        // immediate read already sees it.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putInt(USAGE_DIALOG_SHOWN, shown).apply();
    }
}
