/*
 * Stand-in for the trail-drawing library's ITrailDrawer (com.orange.dgil.trail.android), in the
 * modified form the app calls: a small replacement, see impl/TrailDrawer.
 */
package com.orange.dgil.trail.android;

import android.graphics.Canvas;

import com.orange.dgil.trail.android.animation.IAnimListener;
import com.orange.dgil.trail.android.impl.TrailOptions;

/**
 * Turns finger movement into pen strokes and draws them.
 */
public interface ITrailDrawer {

    TrailOptions getTrailOptions();

    void setAnimationListener(IAnimListener listener);

    void touchDown(int x, int y);

    void touchMove(int x, int y);

    void touchUp();

    void touchCancel();

    /** Drops every stroke. */
    void clear();

    /** Drops every stroke and the drawing bitmaps. */
    void trimMemory();

    void draw(Canvas canvas);
}
