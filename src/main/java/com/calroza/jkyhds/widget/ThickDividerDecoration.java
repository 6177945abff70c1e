/*
 * Reuses ThinDividerDecoration's offset and drawing logic unchanged, passing only a different size
 * and colour.
 */
package com.calroza.jkyhds.widget;

import android.content.Context;

/**
 * A 10 dp grey band after every row; below it in a vertical list, to its right otherwise.
 */
public class ThickDividerDecoration extends ThinDividerDecoration {

    public ThickDividerDecoration(Context context, int orientation) {
        super(context, orientation, 10, "#F0F0F0");
    }
}
