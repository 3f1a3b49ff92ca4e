/*
 * Frame layout that hosts one native ad. A screen hands it a loader with setNativeAdLoader,
 * optionally a strip height with setHeight, and then calls show. When the loader delivers an ad
 * through init, the view inflates the ad layout and fills only the headline, body and button that
 * the ad has text for. It then replaces any earlier content and applies the last requested
 * visibility. setVisibility records each request but keeps the view GONE until an ad is bound, and
 * detaching releases the loader only while this view is still its receiver.
 */
package com.app.newcalligraphy.googlead;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.newcalligraphy.R;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * The place of a native ad in a screen. It receives the ad of its GoogleNativeAdLoader, binds it
 * into a UnifiedNativeAdView and stays GONE while it has none, whatever visibility the screen
 * asks for; the asked visibility applies once an ad is bound. It stops receiving when detached.
 */
public class GoogleNativeAdView extends FrameLayout implements GoogleNativeAdLoader.I_ad {

    public GoogleNativeAdLoader loader;
    // true: a one-line strip (headline and button) of the height given to setHeight; false: the
    // full ad with its body text.
    public boolean small;
    public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    public UnifiedNativeAd nativeAd;
    /**
     * The visibility the screen last asked for, applied once nativeAd is set; it starts as the
     * view's visibility at construction.
     */
    private int requestedVisibility;

    public GoogleNativeAdView(Context context) {
        super(context);
        hideUntilAd();
    }

    public GoogleNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hideUntilAd();
    }

    /**
     * Calls super.setVisibility directly so that this GONE does not overwrite requestedVisibility.
     */
    private void hideUntilAd() {
        requestedVisibility = getVisibility();
        super.setVisibility(GONE);
    }

    public void setHeight(int px) {
        height = px;
    }

    public void setNativeAdLoader(GoogleNativeAdLoader loader, boolean small) {
        this.loader = loader;
        this.small = small;
    }

    /**
     * Becomes the loader's receiver: a held ad is bound at once, otherwise a load starts.
     */
    public void show() {
        if (loader != null) {
            loader.iadinstance(this);
            loader.AdShow();
        }
    }

    @Override
    public void init(UnifiedNativeAd unifiedNativeAd) {
        View content = LayoutInflater.from(getContext()).inflate(R.layout.native_ad_view, this, false);
        UnifiedNativeAdView adView = content.findViewById(R.id.nativeAdView);
        TextView headline = content.findViewById(R.id.adHeadline);
        TextView body = content.findViewById(R.id.adBody);
        TextView callToAction = content.findViewById(R.id.adCallToAction);
        headline.setText(unifiedNativeAd.getHeadline());
        adView.setHeadlineView(headline);
        // A hidden body is never registered with the ad view, so only assets that are shown are
        // passed to it.
        if (small || TextUtils.isEmpty(unifiedNativeAd.getBody())) {
            body.setVisibility(GONE);
        } else {
            body.setText(unifiedNativeAd.getBody());
            adView.setBodyView(body);
        }
        if (TextUtils.isEmpty(unifiedNativeAd.getCallToAction())) {
            callToAction.setVisibility(GONE);
        } else {
            callToAction.setText(unifiedNativeAd.getCallToAction());
            adView.setCallToActionView(callToAction);
        }
        adView.setNativeAd(unifiedNativeAd);
        removeAllViews();
        // The small-mode height counts only if setHeight ran before the ad arrived; a later call
        // does not resize content that is already bound.
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, small ? height : ViewGroup.LayoutParams.WRAP_CONTENT));
        nativeAd = unifiedNativeAd;
        super.setVisibility(requestedVisibility);
    }

    @Override
    public void setVisibility(int visibility) {
        requestedVisibility = visibility;
        super.setVisibility(nativeAd == null ? GONE : visibility);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The check stops a detached view from clearing the receiver after another view has taken
        // the loader over.
        if (loader != null && loader.receiver == this) {
            loader.iadinstnull();
        }
    }
}
