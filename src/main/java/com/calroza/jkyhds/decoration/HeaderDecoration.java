/*
 * Turns a RecyclerView into a sectioned list. getItemOffsets reserves a strip above each row,
 * onDraw paints a band with text or a thin divider into that strip, and a gesture detector maps
 * taps on a band back to the row below it. All three use isHeader, which compares a row's text
 * with the text of the row before, so the provider must give the same answer for a position every
 * time. Instances come only from HeaderDecorationBuilder.build, because the constructor is
 * private.
 */
package com.calroza.jkyhds.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a header band with the provider's text above each row whose text differs from the
 * previous row's, and a divider above every other row. Built with HeaderDecorationBuilder.
 */
public class HeaderDecoration extends RecyclerView.ItemDecoration {

    private final HeaderTextProvider provider;
    private final int headerHeight;
    private final int dividerHeight;
    private final int textPadding;
    private final HeaderClickListener clickListener;
    private final Paint backgroundPaint = new Paint();
    private final Paint dividerPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Without a click listener this is never built, and no touch listener is added to the list.
     */
    private GestureDetector detector;

    private HeaderDecoration(HeaderDecorationBuilder builder) {
        provider = builder.provider;
        headerHeight = builder.headerHeight;
        dividerHeight = builder.dividerHeight;
        textPadding = builder.textPadding;
        clickListener = builder.clickListener;
        backgroundPaint.setColor(builder.backgroundColor);
        dividerPaint.setColor(builder.dividerColor);
        textPaint.setColor(builder.textColor);
        textPaint.setTextSize(builder.textSize);
    }

    /**
     * A row opens a section when its text is non-null and differs from the previous row's. For
     * example, texts A, A, B make rows 0 and 2 headers and row 1 a divider row. A null text always
     * gives a divider row.
     */
    private boolean isHeader(int position) {
        String text = provider.getHeaderText(position);
        return text != null && !text.equals(provider.getHeaderText(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the top is offset, and it uses the same test as onDraw, so the strip onDraw paints
        // above child.getTop() is exactly the space reserved here.
        outRect.set(0, isHeader(parent.getChildAdapterPosition(view)) ? headerHeight : dividerHeight, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, final RecyclerView parent, RecyclerView.State state) {
        // Taps are watched from the first draw on, the first moment the RecyclerView is known.
        if (detector == null && clickListener != null) {
            detector = new GestureDetector(parent.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // A band lies right above its row, so moving down by the band height lands in
                    // that row.
                    View child = parent.findChildViewUnder(e.getX(), e.getY() + headerHeight);
                    // With the lookup above, this accepts a tap only inside the headerHeight strip
                    // right above the found row. isHeader below then drops taps in the thinner
                    // gaps above divider rows.
                    if (child != null && e.getY() < child.getTop()) {
                        int position = parent.getChildAdapterPosition(child);
                        if (isHeader(position)) {
                            // Counts header rows from 0 up to the tapped one, so the top band
                            // gives 0. For example, headers at rows 0, 3 and 7 give index 2 for
                            // the band above row 7. Each tap asks the provider about every row up
                            // to that one.
                            int index = -1;
                            for (int i = 0; i <= position; i++) {
                                if (isHeader(i)) {
                                    index++;
                                }
                            }
                            clickListener.onHeaderClick(index, position);
                        }
                    }
                    return false;
                }
            });
            parent.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    detector.onTouchEvent(e);
                    // The detector only watches: returning false never takes the gesture from the
                    // list, so scrolling and row clicks keep working.
                    return false;
                }
            });
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (isHeader(position)) {
                int top = child.getTop() - headerHeight;
                c.drawRect(left, top, right, child.getTop(), backgroundPaint);
                // Centres the text in the band. Ascent is negative, so subtracting half of ascent
                // plus descent moves the baseline below the middle. For example, top 100, height
                // 40, ascent -30 and descent 8 give 100 + 20 + 11 = 131.
                float baseline = top + headerHeight / 2f - (metrics.ascent + metrics.descent) / 2f;
                c.drawText(provider.getHeaderText(position), left + textPadding, baseline, textPaint);
            } else {
                c.drawRect(left, child.getTop() - dividerHeight, right, child.getTop(), dividerPaint);
            }
        }
    }

    /**
     * Collects the colours and sizes (in pixels) of a HeaderDecoration.
     */
    public static class HeaderDecorationBuilder {

        /**
         * Any value left unset stays 0, so an unset height reserves no space and an unset colour
         * paints fully transparent.
         */
        private final HeaderTextProvider provider;
        private int backgroundColor;
        private int headerHeight;
        private int dividerColor;
        private int dividerHeight;
        private int textColor;
        private int textSize;
        private int textPadding;
        private HeaderClickListener clickListener;

        private HeaderDecorationBuilder(HeaderTextProvider provider) {
            this.provider = provider;
        }

        public static HeaderDecorationBuilder create(HeaderTextProvider provider) {
            return new HeaderDecorationBuilder(provider);
        }

        public void setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public void setHeaderHeight(int headerHeight) {
            this.headerHeight = headerHeight;
        }

        public void setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
        }

        public void setDividerHeight(int dividerHeight) {
            this.dividerHeight = dividerHeight;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public void setTextSize(int textSize) {
            this.textSize = textSize;
        }

        /**
         * Space between the left edge and the header text.
         */
        public void setTextPadding(int textPadding) {
            this.textPadding = textPadding;
        }

        public void setClickListener(HeaderClickListener clickListener) {
            this.clickListener = clickListener;
        }

        /**
         * The decoration copies every value at this point, so later setter calls on this builder
         * do not change it.
         */
        public HeaderDecoration build() {
            return new HeaderDecoration(this);
        }
    }
}
