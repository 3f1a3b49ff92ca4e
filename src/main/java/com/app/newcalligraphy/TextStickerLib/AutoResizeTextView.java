/*
 * Fits its text to the space it is measured in. setTextSize records the requested size as the
 * ceiling, and setMinTextSize records the floor. Each onMeasure with bounded width and height runs
 * fitText, which searches between the two using fits and applies the result through
 * super.setTextSize, so the ceiling survives. The size therefore follows every change in bounds or
 * text that triggers a new measure.
 */
package com.app.newcalligraphy.TextStickerLib;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that shrinks its text until it fits its bounds. The size given to setTextSize is the
 * largest size used; setMinTextSize sets the smallest, below which the text is not shrunk.
 */
public class AutoResizeTextView extends AppCompatTextView {

    // Both in pixels. A max of 0 means the size set so far is taken as the max.
    private float maxTextSize;
    private float minTextSize;

    public AutoResizeTextView(Context context) {
        super(context);
    }

    /**
     * The size is in scaled pixels, like setTextSize(float).
     */
    public void setMinTextSize(float minTextSize) {
        this.minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, minTextSize,
                getResources().getDisplayMetrics());
        // A new floor only takes effect at the next measure, hence the layout request.
        requestLayout();
    }

    @Override
    public void setTextSize(int unit, float size) {
        // setTextSize(float) goes through this method too, so every size set from outside becomes
        // the new ceiling.
        maxTextSize = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
        super.setTextSize(unit, size);
    }

    /**
     * The size is fitted to the space the measure specs give before the text view measures.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Compound padding covers the padding plus any compound drawables, leaving the area the
        // text itself gets.
        int width = View.MeasureSpec.getSize(widthMeasureSpec) - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = View.MeasureSpec.getSize(heightMeasureSpec) - getCompoundPaddingTop() - getCompoundPaddingBottom();
        // When a dimension is unspecified there is no bound to fit to, so the size stays as last
        // set.
        if (View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.UNSPECIFIED
                && View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.UNSPECIFIED
                && width > 0 && height > 0) {
            fitText(width, height);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Finds the largest size from min to max at which the text fits, by halving the range.
     */
    private void fitText(int width, int height) {
        if (maxTextSize <= 0) {
            // This happens when no size was ever set through this class; the current size then
            // becomes the ceiling from now on.
            maxTextSize = getTextSize();
        }
        CharSequence text = getText();
        float size;
        if (text.length() == 0 || fits(text, maxTextSize, width, height)) {
            size = maxTextSize;
        } else {
            // Taking the minimum keeps the range valid when the floor was set above the ceiling.
            float low = Math.min(minTextSize, maxTextSize);
            float high = maxTextSize;
            // Stops once the range is within half a pixel; a range from 20 px to 100 px takes
            // eight halvings (80 / 256 ≈ 0.31).
            while (high - low > 0.5f) {
                float mid = (low + high) / 2f;
                if (fits(text, mid, width, height)) {
                    low = mid;
                } else {
                    high = mid;
                }
            }
            // low only moves to sizes that fit, so if none does, the floor is used even though the
            // text overflows.
            size = low;
        }
        if (size != getTextSize()) {
            // super is called so the fitted size doesn't overwrite maxTextSize, which would cap
            // every later fit at this size.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    /**
     * The text fits when its lines are no taller than the height and no word is wider than the
     * width, so no word is broken.
     */
    private boolean fits(CharSequence text, float size, int width, int height) {
        // The paint is copied, so trying sizes never changes the paint the view draws with.
        TextPaint paint = new TextPaint(getPaint());
        paint.setTextSize(size);
        // Leading whitespace yields an empty first word, which measures 0 and does not fail the
        // check.
        for (String word : text.toString().split("\\s+")) {
            if (paint.measureText(word) > width) {
                return false;
            }
        }
        // Uses the same line spacing and font padding as the view, so the measured height matches
        // what the view will draw.
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        return layout.getHeight() <= height;
    }
}
