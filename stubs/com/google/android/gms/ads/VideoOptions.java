/*
 * Stand-in for Google Mobile Ads' VideoOptions (com.google.android.gms.ads). No video ad ever
 * plays, so the options hold nothing.
 */
package com.google.android.gms.ads;

/**
 * Options for video assets of an ad.
 */
public class VideoOptions {

    private VideoOptions() {
    }

    /**
     * Builds the video options.
     */
    public static class Builder {

        /**
         * Ignored here; the library keeps the flag for video assets.
         */
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
