/*
 * Keeps one process-wide set of five native ad loaders and drives them from activity lifecycle
 * events. loadAd must run first, with the Application. It builds the loaders from string-resource
 * unit ids and registers the lifecycle callbacks; until then each getter returns null. Each resume
 * of an AdActivity reloads loaders 1, 4 and 5, and each resume of a CalligraphyActivity reloads
 * loaders 2 and 3. Destroying an AdActivity frees the ads held by all five loaders.
 */
package com.app.newcalligraphy.googlead;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.app.newcalligraphy.Activity.AdActivity;
import com.app.newcalligraphy.Activity.CalligraphyActivity;
import com.app.newcalligraphy.R;

public class GoogleNativeAdManager {

    public GoogleNativeAdLoader googlenativeadloader1, googlenativeadloader2, googlenativeadloader3, googlenativeadloader4, googlenativeadloader5;
    public static GoogleNativeAdManager googlenativeadmanager;

    /**
     * The instance is created lazily. The null check is repeated inside the lock so that threads
     * racing past the first check still create only one manager.
     */
    public static GoogleNativeAdManager getInstacenative() {
        if (googlenativeadmanager == null) {
            synchronized (GoogleNativeAdManager.class) {
                if (googlenativeadmanager == null) {
                    googlenativeadmanager = new GoogleNativeAdManager();
                }
            }
        }
        return googlenativeadmanager;
    }

    public void loadAd(Application application) {

        googlenativeadloader1 = new GoogleNativeAdLoader(application.getString(R.string.s_design_native_1), application.getString(R.string.s_design_native_2));
        // Loaders 2 and 5 get the same id for both units, so their fallback request repeats the
        // first unit.
        googlenativeadloader2 = new GoogleNativeAdLoader(application.getString(R.string.sticker_native_1), application.getString(R.string.sticker_native_1));
        googlenativeadloader3 = new GoogleNativeAdLoader(application.getString(R.string.save_native_1), application.getString(R.string.save_native_2));
        googlenativeadloader4 = new GoogleNativeAdLoader(application.getString(R.string.s_creation_native_1), application.getString(R.string.s_creation_native_2));
        googlenativeadloader5 = new GoogleNativeAdLoader(application.getString(R.string.exit_native_1), application.getString(R.string.exit_native_1));
        // Each loadAd call replaces the five loaders and registers another callback set. The
        // callbacks read the fields, so they act on whichever loaders are current.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                a_resume(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                a_destroy(activity);
            }
        });
    }

    public void a_destroy(Activity activity) {
        // Only AdActivity triggers cleanup. Destroying a CalligraphyActivity leaves the ads of
        // loaders 2 and 3 held.
        if (activity instanceof AdActivity) {
            googlenativeadloader1.destroy();
            googlenativeadloader2.destroy();
            googlenativeadloader3.destroy();
            googlenativeadloader4.destroy();
            googlenativeadloader5.destroy();
        }
    }

    public void a_resume(Activity activity) {
        // Because loading() destroys the held ad first, every resume discards the current ad and
        // requests a new one, even if it was never shown.
        if (activity instanceof AdActivity) {
            googlenativeadloader1.loading();
            googlenativeadloader4.loading();
            googlenativeadloader5.loading();

        } else if(activity instanceof CalligraphyActivity){
            googlenativeadloader2.loading();
            googlenativeadloader3.loading();
        }
    }

    public GoogleNativeAdLoader getNativeAd1() {
        return googlenativeadloader1;
    }

    public GoogleNativeAdLoader getNativeAd2() {
        return googlenativeadloader2;
    }

    public GoogleNativeAdLoader getNativeAd3() {
        return googlenativeadloader3;
    }

    public GoogleNativeAdLoader getNativeAd4() {
        return googlenativeadloader4;
    }

    public GoogleNativeAdLoader getNativeAd5() {
        return googlenativeadloader5;
    }
}
