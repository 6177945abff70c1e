// Stand-in for the third-party loading spinner com.wang.avi.AVLoadingIndicatorView, which no registry here serves.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain placeholder view that SearchFilesActivity's layout can hold; it draws no animation.
 */
public class AVLoadingIndicatorView extends View {

    public AVLoadingIndicatorView(Context context) {
        super(context);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        // The library's own attributes, such as indicatorColor, are ignored here.
        super(context, attrs);
    }
}
