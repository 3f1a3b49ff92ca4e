/*
 * Contract for region decoding: init prepares a URI and returns a Point, decodeRegion returns a
 * Bitmap for a Rect at a sample size, isReady reports readiness and recycle releases it.
 */
package com.app.newcalligraphy.Interfaces;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

import java.io.IOException;

public interface ImageRegionDecoder {
    Point init(Context context, Uri uri) throws PackageManager.NameNotFoundException, IOException;
    Bitmap decodeRegion(Rect rect, int sampleSize);
    boolean isReady();
    void recycle();
}
