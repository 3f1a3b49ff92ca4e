/*
 * Hosts a touch-driven drawing surface. Touch events become touchDown, touchMove, touchUp and
 * touchCancel calls on a TrailDrawer, and the draw override then paints its trail over the
 * layout's children. The public setters pass pen options such as size, shadow, eraser, color,
 * texture and mode flags to the drawer's trail options. initTrailDrawer must run before any
 * setter, touch or clear call, because the drawer field is null until then and only draw checks
 * for that.
 */
package com.app.newcalligraphy.View;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import com.orange.dgil.trail.android.ITrailDrawer;
import com.orange.dgil.trail.android.animation.IAnimListener;
import com.orange.dgil.trail.android.impl.TrailDrawer;

public class DrawingArea extends RelativeLayout implements IAnimListener{

    public ITrailDrawer trailDrawer;
    /**
     * Read only once, in initTrailDrawer, so it must be assigned before that call to take effect.
     */
    public int TRAIL_COLOR;

    public DrawingArea(final Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initTrailDrawer(){
        // A RelativeLayout skips its own drawing by default; this lets the draw override run and
        // paint the trail.
        setWillNotDraw(false);
        trailDrawer = new TrailDrawer(this);
        trailDrawer.getTrailOptions().setColor(TRAIL_COLOR);
        // animationFinished clears the trail when the drawer reports that its animation has ended.
        trailDrawer.setAnimationListener(this);}

    public void setEraserSizeset(int eraserSizeset) {
        trailDrawer.getTrailOptions().setEraserSizeset(eraserSizeset);
    }

    public void setShadowset(float sizeset) {
        trailDrawer.getTrailOptions().setShadowset(sizeset);
    }

    public void setSizeset(int sizeset) {
        trailDrawer.getTrailOptions().setSizeset(sizeset);
    }

    public void setiseraser(Boolean value) {
        trailDrawer.getTrailOptions().setiseraser(value);
    }

    public void setisnew(Boolean value) {
        trailDrawer.getTrailOptions().setisnew(value);
    }

    public void setissimple(Boolean value) {
        trailDrawer.getTrailOptions().setissimple(value);
    }

    public void setistrail(Boolean value) {
        trailDrawer.getTrailOptions().setistrail(value);
    }

    public void setiscolorSelected(Boolean value) {
        trailDrawer.getTrailOptions().setiscolorSelected(value);
    }

    public void setTextureBitstring(String texturePath) {
        trailDrawer.getTrailOptions().setTextureBitstring(texturePath);
    }

    public void setisTextureSelected(Boolean value) {
        trailDrawer.getTrailOptions().setisTextureSelected(value);
    }

    public void setcolorselected(int color) {
        trailDrawer.getTrailOptions().setcolorselected(color);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean onTouchEvent(final MotionEvent ev) {
        dispatchEvent(ev);
        return true;
    }

    private void dispatchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                trailDrawer.touchDown((int) ev.getX(), (int) ev.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                dispatchMove(ev);
                break;
            case MotionEvent.ACTION_UP:
                trailDrawer.touchUp();
                break;
            // Any other masked action, such as a cancel or an extra finger going down or up,
            // cancels the current trail.
            default:
                trailDrawer.touchCancel();
                break;
        }
    }

    private void dispatchMove(MotionEvent ev) {
        // Move events batch several samples; replaying the historical ones oldest first and then
        // the current point keeps fast strokes from skipping points. Coordinates are truncated to
        // whole pixels.
        for (int i = 0; i < ev.getHistorySize(); i++) {
            onMove(ev.getHistoricalX(i), ev.getHistoricalY(i));
        }
        onMove(ev.getX(), ev.getY());
    }

    private void onMove(float x, float y) {
        trailDrawer.touchMove((int) x, (int) y);
    }

    @Override
    public void animationFinished() {
        trailDrawer.clear();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (trailDrawer != null) {
            canvas.setDensity(DisplayMetrics.DENSITY_DEFAULT);
            trailDrawer.draw(canvas);
        }
    }

    public void onQuillSelected() {
        trailDrawer.getTrailOptions().setShadowEnabled(true);
        trailDrawer.getTrailOptions().selectQuillPen();
    }

    public void trimMemory() {
        trailDrawer.clear();
        trailDrawer.trimMemory();
    }

    public void onClearSelected() {
        trailDrawer.clear();
    }

}
