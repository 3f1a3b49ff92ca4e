/*
 * Shows a pager of sticker categories, one tab per subfolder of the app's "Stickers" asset folder,
 * with a native ad strip above it. onCreate binds the views and starts StickerOperation, which
 * shows a loading dialog, lists the asset folders off the main thread and fills two static lists,
 * then builds the pager adapter from them on the main thread. The lists are index-aligned:
 * position i holds a raw folder name and its display title. Tabs are made from the adapter's page
 * titles, so tab index equals page index, and the two listeners keep tabs and pages in step.
 */
package com.app.newcalligraphy.Activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.app.newcalligraphy.Adapter.StickerViewPagerAdapter;
import com.app.newcalligraphy.R;
import com.app.newcalligraphy.View.CDialog;
import com.app.newcalligraphy.View.ImageUtils;
import com.app.newcalligraphy.googlead.GoogleNativeAdManager;
import com.app.newcalligraphy.googlead.GoogleNativeAdView;
import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.util.ArrayList;

public class StickerActivity extends AppCompatActivity implements View.OnClickListener {

    public String[] stickerFiles;
    public RelativeLayout backLayout;
    /**
     * Raw asset folder names, passed to the adapter alongside the titles at the same index.
     */
    public static ArrayList<String> stickerslistget;
    /**
     * Display titles: each folder name with its first two characters removed.
     */
    public static ArrayList<String> stickerslist;
    public static TextView txt_appname;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public StickerViewPagerAdapter pagerAdapter;
    public GoogleNativeAdView adView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);

        stickerslist = new ArrayList<>();
        stickerslistget = new ArrayList<>();
        adView=findViewById(R.id.adView);

        // Fixes the ad view at 60 dp, converted to pixels for this device's density.
        adView.setHeight(ImageUtils.dpToPx(getApplicationContext(),60));
        adView.setNativeAdLoader(GoogleNativeAdManager.getInstacenative().getNativeAd2(),true);
        adView.show();
        backLayout = findViewById(R.id.back1);
        backLayout.setOnClickListener(this);
        txt_appname = findViewById(R.id.txt_appname);
        tabLayout = findViewById(R.id.tabHost);
        viewPager = findViewById(R.id.pager);
        new StickerOperation(this).execute();
    }

    @Override
    public void onClick(View v) {
        // Clicks from any view other than the back layout are ignored.
        if (v.getId() != R.id.back1) {
            return;
        }
        onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Runs after the views are bound, because onPostExecute uses viewPager and tabLayout.
     */
    public class StickerOperation extends AsyncTask<Void, Void, String> {

        public Context context;


        public StickerOperation(Context context) {
            this.context = context;
        }

        @Override
        public String doInBackground(Void... params) {
            try {
                stickerFiles = getAssets().list("Stickers");
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Both lists are cleared before filling so their entries stay paired by index.
            StickerActivity.stickerslistget.clear();
            StickerActivity.stickerslist.clear();
            for (int i = 0; i < stickerFiles.length; i++) {
                // A folder named "01Hearts" gives the title "Hearts"; names shorter than two
                // characters would throw here.
                String title = stickerFiles[i].substring(2);
                StickerActivity.stickerslistget.add(stickerFiles[i]);
                StickerActivity.stickerslist.add(title);
            }
            return "success";
        }

        @Override
        public void onPreExecute() {
            CDialog.showLoading(this.context);
        }

        @Override
        public void onPostExecute(String result) {
            CDialog.hideLoading();
            // Keeps one page on each side of the current one alive.
            viewPager.setOffscreenPageLimit(1);
            pagerAdapter = new StickerViewPagerAdapter(this.context, getSupportFragmentManager(), StickerActivity.stickerslist, StickerActivity.stickerslistget);
            pagerAdapter.notifyDataSetChanged();
            viewPager.setAdapter(pagerAdapter);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Moves the tab indicator with the swipe; an offset of 0 snaps it to page position.
                    tabLayout.setScrollPosition(position,0f,true);
                }

                @Override
                public void onPageSelected(int position) {

                }
            });

            // Tabs are added in adapter order, so a tab's position is the page index used by
            // setCurrentItem below.
            for(int i = 0; i < pagerAdapter.getCount(); i++){
                tabLayout.addTab(tabLayout.newTab().setText(pagerAdapter.getPageTitle(i)));
            }

            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener(){
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(tab.getPosition(), true);
                    }
                }

                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                // Swiping only moves the indicator and does not select a tab, so tapping the tab
                // that is still selected arrives here and brings the pager back to its page.
                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(tab.getPosition(), true);
                    }
                }
            });

        }
    }
}
