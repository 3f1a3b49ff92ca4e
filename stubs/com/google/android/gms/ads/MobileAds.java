/*
 * Stand-in for Google Mobile Ads' MobileAds (com.google.android.gms.ads, pre-v20 API). The ad
 * service is not rebuilt: initialization contacts nothing and reports completion at once.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Entry point of the ads SDK.
 */
public class MobileAds {

    private MobileAds() {
    }

    /**
     * Calls the listener right away: there is nothing to initialize.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Runs synchronously here; the SDK calls it later, once its adapters have started.
        if (listener != null) {
            listener.onInitializationComplete(new InitializationStatus());
        }
    }
}
