/*
 * Stand-in for the trail-drawing library's BitmapDrawer (com.orange.dgil.trail.android.drawingtool
 * .quillpen), in the modified form the app calls: only its three public static paints.
 */
package com.orange.dgil.trail.android.drawingtool.quillpen;

import android.graphics.Paint;

/**
 * The inks of the pens: paint for the trail (quill) pen, paint2 for the new pen, paint3 for the
 * simple pen. TrailOptions sets their colour, texture, shadow and width; each stroke draws with a
 * copy taken when it starts. Being static, they outlive a drawing screen until reset.
 */
public class BitmapDrawer {

    public static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static Paint paint3 = new Paint(Paint.ANTI_ALIAS_FLAG);

    private BitmapDrawer() {
    }
}
