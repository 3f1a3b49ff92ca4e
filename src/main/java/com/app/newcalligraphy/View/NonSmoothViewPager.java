/*
 * A ViewPager whose swiping can be switched off and whose page changes always jump without a
 * scrolling animation.
 */
package com.app.newcalligraphy.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NonSmoothViewPager extends ViewPager {
    /**
     * When false, both touch handlers return false without calling the superclass, so the pager
     * neither intercepts nor handles drags.
     */
    public boolean mIsEnabledSwipe = true;

    public NonSmoothViewPager(Context context) {
        super(context);
    }

    public NonSmoothViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return mIsEnabledSwipe && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mIsEnabledSwipe && super.onTouchEvent(event);
    }

    public void setEnabledSwipe(boolean val) {
        mIsEnabledSwipe = val;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }

    @Override
    public void setCurrentItem(int item, boolean isSmoothScroll) {
        // The requested smooth flag is ignored; both overloads pass false.
        super.setCurrentItem(item,false);
    }
}
