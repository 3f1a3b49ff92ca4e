/*
 * Stand-in for Google Mobile Ads' InitializationStatus (com.google.android.gms.ads.initialization).
 * The app only receives it; it holds nothing.
 */
package com.google.android.gms.ads.initialization;

/**
 * The state of the SDK's adapters after initialization.
 */
public class InitializationStatus {
}
