/*
 * Stand-in for Google Mobile Ads' AdListener (com.google.android.gms.ads, pre-v20 API).
 */
package com.google.android.gms.ads;

/**
 * Receives the outcome of an ad load. Both callbacks do nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
