/*
 * Loads one Google Mobile Ads unified native ad for a slot. It tries unit nid1 first and falls
 * back once to nid2 if that request fails. loading() marks the state LOADING, destroys any held ad
 * and starts the request. The load callback keeps the first ad in unified and passes it to the
 * registered receiver. The ad listener moves dconst to SUCCESS or FAILURE. AdShow() lets a
 * receiver registered later take the held ad, or start a new load when none is in flight.
 */
package com.app.newcalligraphy.googlead;

import android.util.Log;

import com.app.newcalligraphy.MyApplication;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class GoogleNativeAdLoader {

    public String nid1, nid2;
    public UnifiedNativeAd unified;
    public I_ad receiver;
    /**
     * dconst gates AdShow only. LOADING suppresses a second request, and any other state lets one
     * start.
     */
    public GoogleConstants.eConst dconst=GoogleConstants.eConst.DEFAULT;

    public GoogleNativeAdLoader(String nid1, String nid2) {
        this.nid1 = nid1;
        this.nid2 = nid2;
    }

    private void refresh() {
        AdLoader.Builder builder = new AdLoader.Builder(MyApplication.getContext(),nid1);
        // Video in loaded ads starts muted.
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions
                (new VideoOptions.Builder().setStartMuted(true).build()).build();

        builder.withNativeAdOptions(adOptions);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    // While an ad is already held, any newly delivered ad is destroyed and dropped.
                    if(unified!=null){
                        unifiedNativeAd.destroy();
                    }else {
                        unified=unifiedNativeAd;
                        try{
                            if(receiver!=null){
                                // The receiver is told at load time only if one is set then.
                                // Otherwise it gets the ad on a later AdShow(). Exceptions it
                                // throws are logged here.
                                receiver.init(unifiedNativeAd);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                }
            });
         builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // On failure of the first unit the same load continues with nid2, and dconst stays
                // LOADING. A failure there ends in FAILURE with no further retry.
                againRefresh();
            }
            @Override
            public void onAdLoaded() {
                dconst=GoogleConstants.eConst.SUCCESS;
            }
        });
        builder.build().loadAd(new AdRequest.Builder().build());
    }
    public void AdShow() {
        try{
            // Without a receiver nothing loads. A held ad waits for a later call after
            // iadinstance.
            if(receiver==null){
                return;
            }
            if(unified!=null){
                receiver.init(unified);
            }else if(GoogleConstants.eConst.LOADING != dconst){
                loading();
            }
        }catch (Exception e){
            Log.i("eeeeeeeee",e.toString());
        }
    }

    public void againRefresh() {
        AdLoader.Builder builder = new AdLoader.Builder(MyApplication.getContext(),nid2);
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions
                (new VideoOptions.Builder().setStartMuted(true).build()).build();

        builder.withNativeAdOptions(adOptions);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Same rule as the first attempt: a newly delivered ad is destroyed while one is
                // already held.
                if(unified!=null){
                    unifiedNativeAd.destroy();
                }else {
                    unified=unifiedNativeAd;
                    try{
                        if(receiver!=null){
                            receiver.init(unifiedNativeAd);
                        }
                    }catch (Exception e){
                    }
                }

            }
        });
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                dconst=GoogleConstants.eConst.FAILURE;
            }
            @Override
            public void onAdLoaded() {
                dconst=GoogleConstants.eConst.SUCCESS;
            }
        });
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    public void destroy() {
        // Nulling the field after destroying it matters because the load callbacks keep a new ad
        // only while unified is null.
        if (unified != null) {
            unified.destroy();
            unified=null;
        }
    }

    public void iadinstance(I_ad receiver) {
        this.receiver=receiver;
    }
    /**
     * Clearing the receiver leaves the held ad in place for the next receiver's AdShow.
     */
    public void iadinstnull() {
        this.receiver=null;
    }
    public void loading(){
        dconst=GoogleConstants.eConst.LOADING;
        // The held ad is destroyed before requesting, so the ad that arrives is kept rather than
        // dropped by the unified != null check.
        destroy();
        refresh();
    }
    public interface I_ad {
        void init(UnifiedNativeAd unifiedNativeAd);
    }
}
