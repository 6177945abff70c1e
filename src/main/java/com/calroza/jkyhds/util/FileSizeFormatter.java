/*
 * Turns byte counts into short size text and dp values into pixels. Both methods are static and
 * keep no state.
 */
package com.calroza.jkyhds.util;

import android.content.Context;

import java.text.DecimalFormat;

/**
 * Size text and dp conversion shared by the screens.
 */
public class FileSizeFormatter {

    /**
     * Byte count as "#.00" with B, KB, MB or GB in steps of 1024, e.g. 1536 gives "1.50KB".
     * Zero is special-cased because the pattern would render it as ".00".
     */
    public static String format(long bytes) {
        DecimalFormat df = new DecimalFormat("#.00");
        if (bytes == 0) {
            return "0B";
        } else if (bytes < 1024) {
            // Counts under 1024 keep the two decimals, so 512 gives "512.00B". Negative counts
            // also land in this branch.
            return df.format((double) bytes) + "B";
        } else if (bytes < 1048576) {
            return df.format((double) bytes / 1024) + "KB";
        } else if (bytes < 1073741824) {
            return df.format((double) bytes / 1048576) + "MB";
        }
        // Everything from 1024 cubed upward stays in GB. For example, 5 × 1024⁴ bytes gives
        // "5120.00GB".
        return df.format((double) bytes / 1073741824) + "GB";
    }

    /**
     * dp to pixels at the screen density, rounded to the nearest pixel.
     */
    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 3 dp at density 1.5
        // is 4.5, plus 0.5 gives 5.0, which casts to 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
