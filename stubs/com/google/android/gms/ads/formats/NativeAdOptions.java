/*
 * Stand-in for Google Mobile Ads' NativeAdOptions (com.google.android.gms.ads.formats, pre-v20
 * API). No ad is ever loaded, so the options hold nothing.
 */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

/**
 * Options of a native ad request.
 */
public class NativeAdOptions {

    private NativeAdOptions() {
    }

    /**
     * Builds the native ad options.
     */
    public static class Builder {

        /**
         * Ignored here; the library keeps these options for the ad's video.
         */
        public Builder setVideoOptions(VideoOptions videoOptions) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
