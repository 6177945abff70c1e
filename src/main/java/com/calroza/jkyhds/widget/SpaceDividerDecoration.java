/*
 * Gives every grid cell the same margin on all four sides, so the grid's outer edge gets one
 * margin while the gap between two cells is both margins added.
 */
package com.calroza.jkyhds.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calroza.jkyhds.util.FileSizeFormatter;

/**
 * Empty space of 2 dp around every cell of a grid, so neighbouring cells are 4 dp apart whatever
 * the grid's orientation.
 */
public class SpaceDividerDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceDividerDecoration(Context context, int orientation) {
        // Converted to pixels once, at construction, and reused on every layout pass.
        space = FileSizeFormatter.dpToPx(context, 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
