/*
 * Shows the font files of one category in a horizontal list, marks the font saved in preferences,
 * and on a tap saves and reports the chosen font. onCreateView reads the category from the
 * arguments and, if CalligraphyActivity.fontlistget contains it, lists the asset folder
 * "fonts/<category>" for FontstextAdapter. The Preference key "fontName" holds the full asset path
 * of the selection. onCreateView and setMenuVisibility both re-mark the row whose path equals it.
 * The host activity must implement OnTextFontSelected, since it is cast to that type.
 */
package com.app.newcalligraphy.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.newcalligraphy.Activity.CalligraphyActivity;
import com.app.newcalligraphy.Adapter.FontstextAdapter;
import com.app.newcalligraphy.Interfaces.OnTextFontSelected;
import com.app.newcalligraphy.R;
import com.app.newcalligraphy.View.Preference;
import com.app.newcalligraphy.View.RecyclerItemClickListener;

import java.io.IOException;

public class FragmentFont2  extends Fragment {

    public RecyclerView fontRecyclerView;
    public String categoryName;
    public OnTextFontSelected fontSelectedListener;
    public String[] fontNames;
    public FontstextAdapter fontsAdapter;
    public Preference preference;

    /**
     * Returns the names of the entries directly under the given asset folder, or the initial empty
     * array if listing throws IOException.
     */
    private String[] getFont_array(String fontCategoryNm) {
        String[] file_list = new String[0];
        try {
            file_list = getActivity().getAssets().list(fontCategoryNm);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file_list;
    }
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.fragment_my_fonttext, viewGroup, false);
        preference = new Preference(getContext());
        // Callers must pass "categoryName", because the category check below calls equals on it.
        if (getArguments() != null) {
            categoryName = getArguments().getString("categoryName");
        }
        // Throws ClassCastException here if the hosting activity does not implement
        // OnTextFontSelected.
        fontSelectedListener = (OnTextFontSelected) getActivity();
        // fontNames is filled only when the category is one of fontlistget's entries; otherwise it
        // stays null when handed to the adapter.
        for (int i=0; i<CalligraphyActivity.fontlistget.size(); i++) {
            if (categoryName.equals(CalligraphyActivity.fontlistget.get(i))){
                fontNames = getFont_array("fonts/"+categoryName);
            }
        }
        fontsAdapter = new FontstextAdapter(getActivity(), categoryName, fontNames);
        fontRecyclerView = rootView.findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        fontRecyclerView.setLayoutManager(linearLayoutManager);
        fontRecyclerView.setHasFixedSize(true);
        fontRecyclerView.setAdapter(fontsAdapter);

        // Clears the mark with -1, then marks the index whose rebuilt path matches; for category
        // "A" and file "b.ttf" the match is "fonts/A/b.ttf".
        String storedFont = this.preference.getString("fontName", null);
        if (storedFont != null) {
            this.fontsAdapter.setSelected(-1);
            for (int i = 0; i < this.fontNames.length; i++) {
                if ((("fonts/" + this.categoryName) + "/" + this.fontNames[i]).equals(storedFont)) {
                    fontsAdapter.setSelected(i);
                }
            }
        }
        // The tapped position indexes fontNames directly, so adapter rows must follow the same
        // order as that array.
        fontRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    // Stored in the editor's form, the asset path "fonts/A/b.ttf".
                    preference.setString("fontName", "fonts/" + categoryName + "/" + fontNames[position]);
                    fontSelectedListener.onFontsText(categoryName, "fonts/" + categoryName + "/" + fontNames[position]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
        return rootView;
    }

    /**
     * Re-marks the stored font whenever this page becomes visible, comparing the same
     * "fonts/category/file" form that onItemClick stores.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // This can run before onCreateView, while preference or fontsAdapter is still null; the
        // catch swallows that NullPointerException.
        if(menuVisible){
            try {
                String storedFont = preference.getString("fontName", null);
                if (storedFont != null) {
                    fontsAdapter.setSelected(-1);
                    for (int i = 0; i < fontNames.length; i++) {
                        if (("fonts/" + categoryName + "/" + fontNames[i]).equals(storedFont)) {
                            fontsAdapter.setSelected(i);
                        }
                    }
                }
            } catch (NullPointerException npe) {

            }
        }

        // The superclass call comes after the re-mark so the menu state is still updated when the
        // lookup fails.
        super.setMenuVisibility(menuVisible);
    }
}
