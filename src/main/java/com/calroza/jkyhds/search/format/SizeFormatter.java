/*
 * Formats a byte count in steps of 1024 with up to two decimals; 1536 gives index floor(log1024
 * 1536) = 1 and "1.5kb".
 */
package com.calroza.jkyhds.search.format;

import java.text.DecimalFormat;

public class SizeFormatter {

    public static String formatSize(long bytes) {
        // Zero returns early because log10(0) is negative infinity.
        if (bytes == 0) return "0b";
        String[] suffixes = {"b","kb","mb","gb"};
        double divisor = Math.log10(1024);
        int suffixIndex = (int) (Math.log10(bytes) / divisor);
        double size = Math.pow(1024, suffixIndex);
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(bytes / size) + suffixes[suffixIndex];
    }
}
