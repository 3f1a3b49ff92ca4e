/*
 * Builds one FragmentFont2 page per font category for a ViewPager, passing the category name as
 * the "categoryName" argument and using titles for the tab labels. The page count comes from
 * titles but page content comes from categoryNames, so the two lists must be index-aligned, with
 * categoryNames at least as long.
 */
package com.app.newcalligraphy.Adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.app.newcalligraphy.Fragment.FragmentFont2;

import java.util.ArrayList;

public class FontspagerAdapter extends FragmentPagerAdapter {

    public Context _context;
    public ArrayList<String> titles;
    public ArrayList<String> categoryNames;

    public FontspagerAdapter(Context context, FragmentManager supportFragmentManager, ArrayList<String> titles,ArrayList<String> categoryNames) {
        super(supportFragmentManager);
        _context = context;
        this.titles = titles;
        this.categoryNames = categoryNames;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Fragment getItem(int position) {
        String name = categoryNames.get(position);
        Fragment fragment = new FragmentFont2();
        Bundle args = new Bundle();
        args.putString("categoryName", name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager re-create its pages on each
        // notifyDataSetChanged instead of keeping them in place.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
