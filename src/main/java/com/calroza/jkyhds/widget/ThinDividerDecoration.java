/*
 * Reserves a strip after each item and paints it in onDraw, so the two overrides must agree on
 * side and size. getItemOffsets makes room below the item in a vertical list and to its right
 * otherwise, and onDraw fills exactly that room with one paint whose colour is set at
 * construction.
 */
package com.calroza.jkyhds.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calroza.jkyhds.util.FileSizeFormatter;

/**
 * A 1 dp light grey line after every row; below it in a vertical list, to its right otherwise.
 */
public class ThinDividerDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int size;
    private final Paint paint = new Paint();

    public ThinDividerDecoration(Context context, int orientation) {
        this(context, orientation, 1, "#EEEEEE");
    }

    /**
     * Another width (dp) and colour, for ThickDividerDecoration.
     */
    protected ThinDividerDecoration(Context context, int orientation, int dp, String color) {
        this.orientation = orientation;
        // Stored in pixels; the same value sizes both the reserved gap and the painted rectangle.
        size = FileSizeFormatter.dpToPx(context, dp);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a bad
        // colour fails here rather than when drawing.
        paint.setColor(Color.parseColor(color));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any orientation other than VERTICAL is treated as horizontal.
        if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == RecyclerView.VERTICAL) {
                // Spans the list's width inside its padding, starting at the child's bottom edge,
                // which is where the bottom offset left empty space.
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + size, paint);
            } else {
                // Mirror of the vertical case: a column starting at the child's right edge,
                // running between the list's top and bottom padding.
                c.drawRect(child.getRight(), parent.getPaddingTop(), child.getRight() + size, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
