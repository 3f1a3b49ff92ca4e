/*
 * Displays one saved image file, loaded with Glide, with a back button and a native ad slot 60 dp
 * high filled from the shared ad manager.
 */
package com.app.newcalligraphy.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.newcalligraphy.R;
import com.app.newcalligraphy.View.ImageUtils;
import com.app.newcalligraphy.googlead.GoogleNativeAdManager;
import com.app.newcalligraphy.googlead.GoogleNativeAdView;
import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Shows one saved picture, given by its absolute path in the extra "path", with the native ad
 * that the editor loads for this screen.
 */
public class SaveImageActivity extends AppCompatActivity {

    public ImageView savedImage;
    public GoogleNativeAdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_image);
        savedImage = findViewById(R.id.savedImage);
        String path = getIntent().getStringExtra("path");
        // With no path the image view stays empty; Glide loads the file off the main thread and
        // sets it when ready.
        if (path != null) {
            Glide.with(this).load(new File(path)).into(savedImage);
        }
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adView = findViewById(R.id.adView);
        adView.setHeight(ImageUtils.dpToPx(getApplicationContext(), 60));
        adView.setNativeAdLoader(GoogleNativeAdManager.getInstacenative().getNativeAd3(), true);
        adView.show();
    }
}
