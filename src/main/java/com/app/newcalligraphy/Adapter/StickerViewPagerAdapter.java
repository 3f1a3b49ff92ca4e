/*
 * Builds one FragmentSticker page per title and passes it the sticker name and a color kind for
 * that index as arguments. titles set the page count and labels. stickerNames and identifiers are
 * indexed by the same position, so both must be at least as long as titles.
 */
package com.app.newcalligraphy.Adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.app.newcalligraphy.Fragment.FragmentSticker;

import java.util.ArrayList;

public class StickerViewPagerAdapter extends FragmentPagerAdapter {
    public Context _context;
    public ArrayList<String> titles;
    public ArrayList<String> stickerNames;
    /**
     * Positions 0 to 2 are "white" and 3 to 10 are "colored"; with 11 entries, a page index of 11
     * or more throws ArrayIndexOutOfBoundsException in getItem.
     */
    public String[] identifiers = {"white","white","white","colored","colored","colored","colored","colored","colored","colored","colored"};

    public StickerViewPagerAdapter(Context context, FragmentManager fm, ArrayList<String> titles, ArrayList<String> stickerNames) {
        super(fm);
        this._context = context;
        this.titles = titles;
        this.stickerNames = stickerNames;

    }


    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Fragment getItem(int position) {

        Bundle bundle = new Bundle();
        String stickerNm = stickerNames.get(position);
        // A new fragment is built on each call, and its data travels in a Bundle so the system can
        // restore it when it recreates the fragment.
        Fragment fragment = new FragmentSticker();
        bundle.putString(("stickernm"), stickerNm);
        bundle.putString(("identifySticker"), identifiers[position]);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }


}
