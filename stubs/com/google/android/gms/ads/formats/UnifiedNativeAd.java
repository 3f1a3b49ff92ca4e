/*
 * Stand-in for Google Mobile Ads' UnifiedNativeAd (com.google.android.gms.ads.formats, pre-v20
 * API). The stand-in AdLoader never delivers one; its getters return empty text and an empty
 * icon rather than null, so a view that binds one never meets a null.
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/**
 * A loaded native ad: headline, body, call to action and icon.
 */
public abstract class UnifiedNativeAd extends NativeAd {

    public String getHeadline() {
        return "";
    }

    public String getBody() {
        return "";
    }

    public String getCallToAction() {
        return "";
    }

    /**
     * Never null here; the library gives null for an ad without an icon.
     */
    public NativeAd.Image getIcon() {
        return new NativeAd.Image() {
            @Override
            public Drawable getDrawable() {
                return null;
            }
        };
    }

    /**
     * Releases the ad. The stand-in holds nothing to release.
     */
    public void destroy() {
    }

    /**
     * Told when a native ad has loaded.
     */
    public interface OnUnifiedNativeAdLoadedListener {

        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
