/*
 * Lets the user choose a background from a two-column grid of three placeholder entries followed
 * by the ten categories in bgCatlist, and returns the choice to the calling activity. onCreate
 * reads the caller's extras and starts BgAsync, which builds the grid list off the main thread. In
 * onPostExecute it wires the adapter's click listeners and builds a ViewPager with one
 * DynamicFragment per category, linked to a TabLayout. Choosing a category hides the grid and
 * shows that page, and back reverses this. A gallery pick goes through StartCropActivity and its
 * cropped path is returned only when isBackground is set, while a GradientActivity result is
 * always returned; each return ends the activity with RESULT_OK.
 */
package com.app.newcalligraphy.Activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.app.newcalligraphy.Adapter.MyBgcatAdapter;
import com.app.newcalligraphy.Fragment.DynamicFragment;
import com.app.newcalligraphy.Fragment.FragmentSticker;
import com.app.newcalligraphy.R;
import com.app.newcalligraphy.View.BgCatObject;
import com.app.newcalligraphy.View.CDialog;
import com.app.newcalligraphy.View.ImageUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class BackgroundActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult: crop,
     * gradient and gallery pick.
     */
    public static final int CROP_IMAGE = 100;
    public static final int GRADIENT_RESULT = 102;
    public static final int SELECT_PICTURE_FROM_GALLERY = 101;
    /**
     * Holds category entries only, in bgCatlist order; getTabView indexes it by tab position, so
     * it must not contain the three grid placeholders.
     */
    public ArrayList<BgCatObject> bgCatObjectArrayList = new ArrayList<>();
    /**
     * Display names in bgCatlist order, later copied into titles for the pager and tabs.
     */
    public ArrayList<String> arrcatlist = new ArrayList<>();
    public RelativeLayout backLayout;
    /**
     * True while the category pager is shown in place of the grid; onBackPressed uses it to go
     * back to the grid.
     */
    public Boolean categorySelected = Boolean.FALSE;
    public DynamicFragment dynamicFragment;
    /**
     * Indexed by pager position. It is first filled with a placeholder so setupViewPager can
     * replace each slot with set(i, ...), and ViewPagerAdapter.currentFragment reads it when
     * results are forwarded.
     */
    public ArrayList<Fragment> fragments;
    public RecyclerView recyclerView;
    public LinearLayout mainContent;

    public TabLayout tabLayout;
    public static String[] titles;
    public ViewPager viewPager;

    public ViewPagerAdapter adapter;
    /**
     * Tab index of the last category chosen from the grid, held in a static field so it can be
     * read without an instance of this activity.
     */
    public static int s_bgget;

    public Boolean isBackground;

    public TextView appNameText;
    /**
     * Caller-supplied gradient settings (colors) and selection type (profile); profile is
     * overwritten with "Image" or "Gradient" when a result comes back.
     */
    public String profile,colors;
    public CircleImageView imageView;
    public TextView catNameText;
    public int selectedColor,progRadius;
    public String orientation;

    /**
     * Static, set in onCreate from the display metrics.
     */
    public static float screenWidth;
    public static float screenHeight;
    /**
     * Each entry names the drawable shown on its tab and is passed as the c_name argument of its
     * page. Dropping the two-character prefix and capitalising gives the title, e.g. "h_music"
     * becomes "Music".
     */
    public String[] bgCatlist = {"a_paint", "b_nature", "c_abstract", "d_motivation", "e_emotional", "f_city", "g_food",
            "h_music", "i_mattecolor", "j_texture"};

    /**
     * Starts at 1000, which matches no tab index, so the tab setup in onPostExecute highlights no
     * tab until a category is chosen.
     */
    public int selectedTab = 1000;
    @Override
    @RequiresApi(api = 17)
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Every result is first forwarded to the fragment at the pager's current position. Any
        // exception there is printed, and the activity's own handling below still runs.
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (viewPager != null && viewPager.getChildCount() != 0
                    && adapter.currentFragment(viewPager.getCurrentItem()) != null) {
                Fragment currentFragment = adapter
                        .currentFragment(viewPager.getCurrentItem());
                currentFragment.onActivityResult(requestCode, resultCode,
                        data);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A gallery pick is sent on to StartCropActivity as a URI string; a cancelled pick ends
        // here with no result.
        if (requestCode == SELECT_PICTURE_FROM_GALLERY) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            } else {
                Uri imageUri = data.getData();
                Intent intent = new Intent(getApplicationContext(), StartCropActivity.class);
                intent.putExtra("picture", imageUri.toString());
                startActivityForResult(intent, CROP_IMAGE);
            }
        }
        // The cropped path goes back to the caller, tagged "Image", only when this screen was
        // opened with isBackground set; otherwise the activity stays open.
        if (requestCode == CROP_IMAGE && resultCode == Activity.RESULT_OK) {
            String urlPath = data.getStringExtra("croppedImagePath");
            profile="Image";
           if (isBackground){
               Intent intent =new Intent();
               intent.putExtra("profile",profile);
               intent.putExtra("croppedImagePath",urlPath);
               setResult(Activity.RESULT_OK,intent);
               finish();
               }
        }

        //gradient result
        if (requestCode == GRADIENT_RESULT && resultCode == Activity.RESULT_OK) {
            // Gradient settings from GradientActivity are copied under the same extra keys, tagged
            // "Gradient", and returned whatever isBackground holds.
            profile="Gradient";
            final String typeGradient =data.getStringExtra("typeGradient");
            int prog_radious =data.getIntExtra("prog_radious",0);
            String ortnIs =data.getStringExtra("ortnIs");
            String colors =data.getStringExtra("colors");
            Intent intent =new Intent();
            intent.putExtra("profile",profile);
            intent.putExtra("typeGradient",typeGradient);
            intent.putExtra("prog_radious",prog_radious);
            intent.putExtra("ortnIs",ortnIs);
            intent.putExtra("colors",colors);
            setResult(Activity.RESULT_OK,intent);
            finish();
        }
    }


    @Override
    public void onBackPressed() {
        // With a category page showing, back returns to the grid instead of leaving the activity.
        if (categorySelected) {
            mainContent.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            categorySelected = false;
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void onClick(View view) {
        // Only the back1 layout is given this listener in onCreate, and its click behaves like the
        // system back.
        if (view.getId() != R.id.back1) {
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // setting viewPager and tabLayout after execute still works, because onPostExecute is
        // posted to the main thread and cannot run until onCreate returns.
        super.onCreate(bundle);
        setContentView(R.layout.activity_background);
        profile = getIntent().getStringExtra("profile");
        selectedColor = getIntent().getIntExtra("selectedcolor",0);
        isBackground = getIntent().getBooleanExtra("isBackground",false);
        progRadius = getIntent().getIntExtra("prog_radious",0);
        orientation = getIntent().getStringExtra("ortnIs");
        colors = getIntent().getStringExtra("colors");
        this.backLayout = findViewById(R.id.back1);
        this.backLayout.setOnClickListener(this);
        this.appNameText = findViewById(R.id.txt_appname);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        // Height left for content: full pixel height less what ImageUtils.dpToPx gives for 105 in
        // this context.
        screenHeight = displayMetrics.heightPixels - ImageUtils.dpToPx(this, 105);
        this.recyclerView = findViewById(R.id.recyclerview);
        this.mainContent = findViewById(R.id.main_content);
        new BgAsync().execute(new Void[0]);
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabHost);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds the grid's item list in doInBackground, then on the main thread installs the grid
     * adapter, the pager and the tabs; the loading dialog stays up between the two.
     */
    public class BgAsync extends AsyncTask<Void, Void, ArrayList<BgCatObject>> {
        public final ArrayList<BgCatObject> allItems = new ArrayList<>();
        public final ArrayList<BgCatObject> catItems = new ArrayList<>();


        @Override
        public void onPreExecute() {
            super.onPreExecute();
            CDialog.showLoading(BackgroundActivity.this);
        }

        @Override
        public ArrayList<BgCatObject> doInBackground(Void... params) {
            // Clearing first stops repeated runs from duplicating entries in the shared lists.
            BackgroundActivity.this.bgCatObjectArrayList.clear();
            BackgroundActivity.this.arrcatlist.clear();
            this.catItems.clear();
            allItems.clear();
            for (int i = 0; i < BackgroundActivity.this.bgCatlist.length; i++) {
                BgCatObject bgCatObject = new BgCatObject();
                bgCatObject.cat_path = BackgroundActivity.this.bgCatlist[i];
                // substring(2) drops the prefix and the next line capitalises the rest, e.g.
                // "c_abstract" becomes "abstract", then "Abstract".
                String substring = BackgroundActivity.this.bgCatlist[i].substring(2);
                bgCatObject.cat_name = substring.substring(0, 1).toUpperCase() + substring.substring(1).toLowerCase();
                BackgroundActivity.this.arrcatlist.add(substring.substring(0, 1).toUpperCase() + substring.substring(1).toLowerCase());
                BackgroundActivity.this.bgCatObjectArrayList.add(bgCatObject);
                catItems.add(bgCatObject);
            }
            // Three leading placeholder items precede the categories
            for (int i = 0; i < 3; i++) {
                BgCatObject bgCatObject = new BgCatObject();
                // cat_path holds the index as text ("0", "1", "2"); cat_name is not set here.
                bgCatObject.cat_path = "" + i;
                allItems.add(bgCatObject);
            }
            // Placeholders come first, so grid position p shows category p - 3.
            allItems.addAll(catItems);
            return allItems;
        }

        @Override
        public void onPostExecute(ArrayList<BgCatObject> arrayList) {
            super.onPostExecute(arrayList);
            CDialog.hideLoading();
            BackgroundActivity.this.recyclerView.setHasFixedSize(true);
            // Two vertical spans; the gap strategy lets items move between spans to fill gaps left
            // by uneven heights.
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
            BackgroundActivity.this.recyclerView.setLayoutManager(staggeredGridLayoutManager);
            MyBgcatAdapter myBgcatAdapter = new MyBgcatAdapter(BackgroundActivity.this, arrayList, selectedColor,isBackground);
            BackgroundActivity.this.recyclerView.setAdapter(myBgcatAdapter);

            myBgcatAdapter.setClickListener(new MyBgcatAdapter.BGImageclickListener2() {
                @Override
                public void onItemClick(View view, int position) {
                    // Opens a picker for any image type; the choice arrives in onActivityResult as
                    // SELECT_PICTURE_FROM_GALLERY.
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(intent, SELECT_PICTURE_FROM_GALLERY);
                }
            });

            myBgcatAdapter.setClickListener(new MyBgcatAdapter.BGGradientclickListener2() {
                @Override
                public void onItemClick(View view, int position) {
                    // Passes the gradient settings read in onCreate so GradientActivity can start
                    // from them.
                    Intent intent = new Intent(getApplicationContext(), GradientActivity.class);
                    intent.putExtra("prog_radious",progRadius);
                    intent.putExtra("ortnIs",orientation);
                    intent.putExtra("colors",colors);
                    startActivityForResult(intent, GRADIENT_RESULT);

                }
            });

            myBgcatAdapter.setClickListener(new MyBgcatAdapter.BGCatItemClickListener() {
                @Override
                @RequiresApi(api = 17)
                public void onItemClick(View view, int position) {
                    // Grid position minus the three placeholders gives the tab index: position 3
                    // is tab 0 ("Paint"), position 12 is tab 9 ("Texture").
                    selectedTab = position - 3;
                    if (isBackground){
                        // When page 0 is already current, setCurrentItem(0) below fires no
                        // page-selected callback, so tab 0 is highlighted here directly.
                        if (position==3){
                            updateTab(tabLayout.getTabAt(0), true);
                        }
                    }else {
                        // dynamicFragment refers to the last fragment created in setupViewPager.
                        dynamicFragment.backgroundImagesAdapter.notifyDataSetChanged();
                    }
                    categorySelected = true;
                    recyclerView.setVisibility(View.GONE);
                    mainContent.setVisibility(View.VISIBLE);
                    BackgroundActivity.s_bgget = selectedTab;
                    getViewPager(BackgroundActivity.this).setCurrentItem(selectedTab);
                }
            });
            myBgcatAdapter.notifyDataSetChanged();
            titles = new String[arrcatlist.size()];
            for (int i = 0; i < arrcatlist.size(); i++) {
                titles[i] = arrcatlist.get(i);
            }
            fragments = new ArrayList<>();
            // One shared placeholder fills every slot so fragments has titles.length entries for
            // setupViewPager's set calls.
            FragmentSticker backgroundSpecializerFragment = new FragmentSticker();
            for (int size = 0; size < titles.length; size++) {
                fragments.add(backgroundSpecializerFragment);
            }

            // This adapter is replaced inside setupViewPager, which builds the one the pager is
            // given.
            BackgroundActivity.setViewPagerAdapter(BackgroundActivity.this, new ViewPagerAdapter(BackgroundActivity.this.getSupportFragmentManager()));
            BackgroundActivity.this.setupViewPager(BackgroundActivity.this.getViewPager(BackgroundActivity.this));
            BackgroundActivity.this.getTabLayout(BackgroundActivity.this).setupWithViewPager(BackgroundActivity.this.getViewPager(BackgroundActivity.this));

            // Each tab gets its own inflated view; with selectedTab still 1000, every tab is drawn
            // unselected.
            for (int i = 0; i < BackgroundActivity.this.getTabLayout(BackgroundActivity.this).getTabCount(); i++) {
                BackgroundActivity.this.getTabLayout(BackgroundActivity.this).getTabAt(i).setCustomView(BackgroundActivity.this.getViewPagerAdapter(BackgroundActivity.this).getTabView(i));
                BackgroundActivity.this.updateTab(BackgroundActivity.this.getTabLayout(BackgroundActivity.this).getTabAt(i), selectedTab == i);
            }

            getViewPager(BackgroundActivity.this).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Keeps the tab strip scrolled to the page being shown.
                    getTabLayout(BackgroundActivity.this).setScrollPosition(position, 0f, true);
                }

                @Override
                public void onPageSelected(int position) {
                    // Recolours every tab, so only the new page's tab shows the selection colour.
                    for (int i = 0; i < getTabLayout(BackgroundActivity.this).getTabCount(); i++) {
                        updateTab(getTabLayout(BackgroundActivity.this).getTabAt(i), position == i);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // Tapping a tab records it in selectedTab and smooth-scrolls the pager to that page.
            getTabLayout(BackgroundActivity.this).setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    Log.i("tabposition", String.valueOf(tab.getPosition()));
                    selectedTab = tab.getPosition();
                    getViewPager(BackgroundActivity.this).setCurrentItem(tab.getPosition(), true);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            getTabLayout(BackgroundActivity.this).setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    Log.i("tabposition", String.valueOf(tab.getPosition()));
                    selectedTab = tab.getPosition();
                    getViewPager(BackgroundActivity.this).setCurrentItem(tab.getPosition(), true);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    tab.getPosition();
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }

    /**
     * Builds a new adapter with one DynamicFragment per title, passing its index and bgCatlist
     * name as arguments, and stores each in fragments at the same index. titles and fragments must
     * already hold one entry per category.
     */
    public void setupViewPager(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        for (int i = 0; i < titles.length; i++) {
            dynamicFragment = new DynamicFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);
            bundle.putString("c_name", bgCatlist[i]);
            dynamicFragment.setArguments(bundle);
            adapter.addFragment(dynamicFragment, titles[i]);
            fragments.set(i, dynamicFragment);
        }
        viewPager.setAdapter(adapter);

    }

    public static TabLayout getTabLayout(BackgroundActivity activity) {
        return activity.tabLayout;
    }

    public static void setTabSelected(BackgroundActivity activity, TabLayout.Tab tab, boolean selected) {
        activity.updateTab(tab, selected);
    }

    // Recolors the tab's custom view (label and image border) for its selection state
    private void updateTab(TabLayout.Tab tab, boolean selected) {
        try {
            // getCustomView is called by reflection. Any failure, including a tab with no custom
            // view, is printed and leaves the tab unchanged.
            Method method = TabLayout.Tab.class.getDeclaredMethod("getCustomView");
            method.setAccessible(true);
            View view = (View) method.invoke(tab);
            // Overwrites the shared catNameText and imageView fields, which getTabView also
            // writes.
            catNameText = view.findViewById(R.id.cat_name);
            imageView = view.findViewById(R.id.imageview);
            if (selected) {
                if (Build.VERSION.SDK_INT >= 23) {
                    catNameText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.selection));
                    imageView.setBorderColor(ContextCompat.getColor(getApplicationContext(), R.color.selection));
                } else {
                    catNameText.setTextColor(getApplicationContext().getResources().getColor(R.color.selection));
                    imageView.setBorderColor(getApplicationContext().getResources().getColor(R.color.selection));
                }
            } else if (Build.VERSION.SDK_INT >= 23) {
                catNameText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                imageView.setBorderColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
            } else {
                catNameText.setTextColor(getApplicationContext().getResources().getColor(R.color.colorAccent));
                imageView.setBorderColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
            }
            // Reattaches the recoloured view as the tab's custom view.
            tab.setCustomView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ViewPager getViewPager(BackgroundActivity activity) {
        return activity.viewPager;
    }

    public static ViewPagerAdapter getViewPagerAdapter(BackgroundActivity activity) {
        return activity.adapter;
    }

    /**
     * Stores the adapter on the activity and hands the same adapter back.
     */
    public static ViewPagerAdapter setViewPagerAdapter(BackgroundActivity activity, ViewPagerAdapter viewPagerAdapter) {
        activity.adapter = viewPagerAdapter;
        return viewPagerAdapter;
    }

    /**
     * addFragment grows mFragmentList and mFragmentTitleList together, so one position indexes
     * both.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> mFragmentList = new ArrayList();
        public final List<String> mFragmentTitleList = new ArrayList();


        public ViewPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);

        }

        /**
         * Reads the activity's fragments list rather than mFragmentList; after setupViewPager both
         * hold the same fragment at each position.
         */
        public Fragment currentFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE reports every page as moved, so notifyDataSetChanged makes ViewPager
            // rebuild all pages.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        @RequiresApi(api = 16)
        public View getTabView(int position) {
            View view = LayoutInflater.from(BackgroundActivity.this).inflate(R.layout.item_bgcat2, null, false);
            catNameText = view.findViewById(R.id.cat_name);
            catNameText.setText(getPageTitle(position));
            imageView = view.findViewById(R.id.imageview);
            BgCatObject bgCatObject = bgCatObjectArrayList.get(position);
            int drawableResourceId = getResources().getIdentifier(bgCatObject.cat_path, "drawable", getPackageName());
            Glide.with(getApplicationContext()).load(drawableResourceId).thumbnail(0.01f).dontAnimate().placeholder(R.drawable.no_image).into(imageView);
            return view;
        }

    }
}
