/*
 * Draws a horizontal row of equal dots and animates one highlighted dot that bounces from end to
 * end. Construction converts the sizes to pixels, sets up the two paints and calls start().
 * start() posts a self-repeating runnable on a Handler bound to the constructing thread's looper.
 * Each tick moves mIndex by step, reverses at either end and invalidates the view, so onDraw
 * repaints with the new highlight. onMeasure stores the width and height that onDraw uses for
 * layout. The running flag lets a started animation resume after the view is re-attached.
 */
package com.app.newcalligraphy.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.app.newcalligraphy.R;

public class ProgressView extends View {
  public Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
  public float mRadius;
  public Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public int widthSize;
  public int heightSize;
  public Handler mHandler = new Handler();
  public Runnable mRunnable = new DotAnimator();
  public int mIndex = 0;
  public float margin = 2;
  public int mDotCount = 5;
  public int step = 1;
  public boolean running;

  public class DotAnimator implements Runnable {

    @Override public void run() {
      // moves the highlighted dot back and forth between the first and the last dot
      mIndex+=step;
      // Bounce off the left end. From index 0 with step -1, the next position becomes 1 rather
      // than -1, and the direction turns forward again.
      if(mIndex<0){
        mIndex=1;
        step=1;
      }else if(mIndex>(mDotCount-1)){
        // Bounce off the right end. With 5 dots, index 4 + 1 = 5 becomes 3 and step turns to -1.
        // With a single dot there is no second-to-last index, so the index stays at 0.
        if((mDotCount-2)>=0){
          mIndex=mDotCount-2;
          step=-1;
        }else {
          mIndex=0;
          step=1;
        }
      }
      invalidate();
      // The runnable posts itself again, so it keeps running until stop() removes it or the view
      // leaves its window.
      mHandler.postDelayed(mRunnable, 300);
    }
  }

  public ProgressView(Context context) {
    super(context);
    init(context);
  }

  public ProgressView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public ProgressView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  private void init(Context context) {

    DisplayMetrics metrics = getResources().getDisplayMetrics();

    // Radius 5dp and margin 2dp are converted to pixels. At density 2 that gives a radius of 10px
    // and a margin of 4px.
    mRadius = 5.0f * metrics.density;
    margin = margin * metrics.density;

    mPaintFill.setStyle(Paint.Style.FILL);
    mPaintFill.setColor(ContextCompat.getColor(context,R.color.white));

    mPaint.setStyle(Paint.Style.FILL);
    mPaint.setColor(ContextCompat.getColor(context,R.color.transparent_black));
    // The animation begins as soon as the view is constructed, without any call from the owner.
    start();
  }

  @Override public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int yPos = heightSize / 2;
    // c is the first dot's center. The span from the first to the last center is (n-1) diameters
    // plus (n-1) margins, and half the leftover width centers that span. For width 200, 5 dots,
    // radius 10 and margin 4: (200 - 80 - 16) / 2 = 52. The centers then fall at 52, 76, 100, 124
    // and 148, symmetric about 100.
    float c = (float) widthSize
        - (mDotCount - 1.0f) * mRadius * 2.0f
        - (float) ((mDotCount - 1) * margin);
    c = c / 2f;
    for (int i = 0; i < mDotCount; i++) {
      // The highlighted dot differs from the others only by paint: mPaintFill for the highlighted
      // dot, mPaint for the rest.
      canvas.drawCircle(c, yPos, i == mIndex ? mRadius : mRadius, i == mIndex ? mPaintFill : mPaint);
      c += mRadius * 2 + margin;
    }
  }

  @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    widthSize = MeasureSpec.getSize(widthMeasureSpec);
    // The height is one dot diameter plus vertical padding, and the width is the spec size
    // whatever the mode. The int cast applies to mRadius before doubling, so a radius of 10.5
    // gives 20.
    int h = heightSize =
        (int) mRadius * 2 + getPaddingBottom() + getPaddingTop();
    setMeasuredDimension(widthSize, h);
  }

  public void setDotsCount(int mCount) {
    this.mDotCount = mCount;
  }

  public void start() {
    // With mIndex at -1, the first tick lands on index 0. Removing pending callbacks first keeps
    // repeated start() calls from running two loops at double speed.
    mIndex = -1;
    running = true;
    mHandler.removeCallbacks(mRunnable);
    mHandler.post(mRunnable);
  }

  public void stop() {
    // Clearing running stops onAttachedToWindow from restarting the animation later.
    running = false;
    mHandler.removeCallbacks(mRunnable);
  }

  // A running animation pauses while the view is out of its window and starts again once it is
  // back in one.
  @Override public void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (running) {
      start();
    }
  }

  @Override public void onDetachedFromWindow() {
    // Only the callbacks are removed here and running stays set, which is how re-attachment knows
    // to resume.
    mHandler.removeCallbacks(mRunnable);
    super.onDetachedFromWindow();
  }
}
