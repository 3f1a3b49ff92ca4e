/*
 * Turns press-and-hold on a view into repeated clicks and shows a guideline image for the length
 * of the touch. On ACTION_DOWN it shows the guideline, clicks once and schedules handlerRunnable
 * after initialInterval. The runnable then reschedules itself every normalInterval and clicks
 * again. ACTION_UP hides the guideline and then runs the cancel steps, which stop the repeats and
 * clear the pressed state.
 */
package com.app.newcalligraphy.View;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class RepeatListener implements View.OnTouchListener {
    public Handler handler = new Handler();

    public int initialInterval;
    public final int normalInterval;
    public final View.OnClickListener clickListener;
    public View downView;
    public ImageView guideline;

    public Runnable handlerRunnable = new Runnable() {
        @Override
        public void run() {
            // The next repeat is posted before the click runs, so the loop keeps going until
            // onTouch removes the callback.
            handler.postDelayed(this, normalInterval);
            clickListener.onClick(downView);
        }
    };

    public RepeatListener(int initialInterval, int normalInterval, ImageView guideline,View.OnClickListener clickListener) {
        if (clickListener == null)
            throw new IllegalArgumentException("null runnable");
        // Zero is accepted for either interval and makes the repeat run as soon as the handler
        // gets to it.
        if (initialInterval < 0 || normalInterval < 0)
            throw new IllegalArgumentException("negative interval");

        this.initialInterval = initialInterval;
        this.normalInterval = normalInterval;
        this.clickListener = clickListener;
        this.guideline = guideline;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (guideline.getVisibility() == View.GONE) {
                    guideline.setVisibility(View.VISIBLE);
                }
                // Removing any pending repeat before posting keeps a second down event from
                // starting a parallel loop.
                handler.removeCallbacks(handlerRunnable);
                handler.postDelayed(handlerRunnable, initialInterval);
                downView = view;
                downView.setPressed(true);
                clickListener.onClick(view);
                return true;
            case MotionEvent.ACTION_UP:
                // There is no break here, so up falls through to the cancel steps below. A cancel
                // by itself leaves the guideline's visibility unchanged.
                guideline.setVisibility(View.GONE);
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(handlerRunnable);
                downView.setPressed(false);
                downView = null;
                return true;
        }
        // Other actions, such as moves, are reported as not handled.
        return false;
    }
}
