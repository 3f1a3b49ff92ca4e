/*
 * Stand-in for Google Mobile Ads' OnInitializationCompleteListener
 * (com.google.android.gms.ads.initialization).
 */
package com.google.android.gms.ads.initialization;

/**
 * Told when MobileAds.initialize has finished.
 */
public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus initializationStatus);
}
