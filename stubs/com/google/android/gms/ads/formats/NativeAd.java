/*
 * Stand-in for Google Mobile Ads' NativeAd (com.google.android.gms.ads.formats, pre-v20 API):
 * only its Image type, the type of a native ad's icon.
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/**
 * Base of the native ad formats.
 */
public abstract class NativeAd {

    /**
     * An image asset of a native ad.
     */
    public abstract static class Image {

        /** The image, or null when the ad has none. */
        public abstract Drawable getDrawable();
    }
}
