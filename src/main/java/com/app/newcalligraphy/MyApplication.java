/*
 * Sets up process-wide state when the app starts: a static reference to the application for
 * getContext, the multidex install, the Mobile Ads SDK with a first native ad load, and removal of
 * the files left in the app_Images folder. It also passes memory-pressure callbacks to Glide so
 * its caches shrink or empty.
 */
package com.app.newcalligraphy;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.app.newcalligraphy.googlead.GoogleNativeAdManager;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;

public class MyApplication extends Application {

    /**
     * Assigned in attachBaseContext, which runs before onCreate; getContext needs it set.
     */
    @SuppressLint("StaticFieldLeak")
    public static MyApplication app;

    public static Context getContext() {
        return app.getApplicationContext();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
        app = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        loadAd();
        deleteAllFile();
    }

    private void loadAd() {
        // The completion listener does nothing, so the native ad load starts without waiting for
        // initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });
        GoogleNativeAdManager.getInstacenative().loadAd(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Glide.get(getContext()).trimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(getContext()).clearMemory();
    }

    // Clears the files left in the "app_Images" directory of the app's data folder
    private void deleteAllFile() {
        // The parent of getFilesDir is the app's data folder, where app_Images sits.
        File dataDir = getApplicationContext().getFilesDir().getParentFile();

        if (dataDir.isDirectory()) {
            String[] children = dataDir.list();

            for (String child : children) {
                if (child.equals("app_Images")) {
                    File dir = new File(dataDir.getAbsolutePath() + "/app_Images");

                    if (dir.isDirectory()) {
                        String[] subImages = dir.list();

                        for (String subImage : subImages) {
                            // File.delete removes files and only empty folders, so a non-empty
                            // nested folder stays.
                            new File(dir, subImage).delete();
                        }
                    }
                }
            }
        }
    }

}
