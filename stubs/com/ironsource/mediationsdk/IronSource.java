/*
 * Stand-in for the IronSource mediation SDK's IronSource class (com.ironsource.mediationsdk,
 * legacy interstitial API). The ad service is not rebuilt: no interstitial is ever loaded or
 * shown, and the listener is kept but never called.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.sdk.InterstitialListener;

/**
 * Static entry point of the SDK.
 */
public class IronSource {

    private static InterstitialListener interstitialListener;

    private IronSource() {
    }

    /**
     * Requests nothing: there is no ad service.
     */
    public static void loadInterstitial() {
    }

    /**
     * Empty here; the SDK needs these lifecycle calls from each activity.
     */
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    /**
     * Always false: no interstitial is ever loaded.
     */
    public static boolean isInterstitialReady() {
        return false;
    }

    /**
     * Shows nothing.
     */
    public static void showInterstitial(String placementName) {
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }
}
