/*
 * Stand-in for Google Mobile Ads' AdLoader (com.google.android.gms.ads, pre-v20 API). The ad
 * service is not rebuilt: a load asks no server and always reports "no fill" to the AdListener,
 * on the main looper, so no native ad is ever delivered.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Loads native ads for one ad unit.
 */
public class AdLoader {

    /** The SDK's error code for a request that got no ad. */
    private static final int ERROR_CODE_NO_FILL = 3;

    private final AdListener adListener;

    private AdLoader(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Reports a failed load (no fill) to the AdListener, posted on the main thread as the SDK does.
     */
    public void loadAd(AdRequest request) {
        if (adListener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    /**
     * Collects the unit, options and listeners of a loader.
     */
    public static class Builder {

        private AdListener adListener;

        /**
         * The context and ad unit id are ignored here; the library's builder sends its requests
         * for that unit.
         */
        public Builder(Context context, String adUnitId) {
        }

        /**
         * Options are dropped here; the library applies them to the native ads it loads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        /**
         * Kept for the call: with no fill, the listener is never called.
         */
        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adListener);
        }
    }
}
