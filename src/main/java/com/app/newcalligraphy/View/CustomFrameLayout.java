/*
 * A FrameLayout that reports itself as square, taking its size from the width it is given, in both
 * measurement and size-change callbacks.
 */
package com.app.newcalligraphy.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CustomFrameLayout extends FrameLayout {

    public CustomFrameLayout(Context context) {
        super(context);
    }

    public CustomFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    // Keeps the layout square, using the width for both dimensions.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // Passes the new width as the height too, so the superclass sees the same square size that
        // onMeasure reports.
        super.onSizeChanged(width, width, oldWidth, oldHeight);
    }
}
