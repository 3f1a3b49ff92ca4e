/*
 * Stand-in for Google Mobile Ads' AdRequest (com.google.android.gms.ads). It carries nothing:
 * no request is ever sent.
 */
package com.google.android.gms.ads;

/**
 * One ad request.
 */
public class AdRequest {

    private AdRequest() {
    }

    /**
     * Builds an empty request.
     */
    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
