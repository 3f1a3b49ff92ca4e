/*
 * Builds one page of background choices by looking up drawable resources by name, and ends the
 * host activity with the picked one when tapped. onCreateView reads the category from the "c_name"
 * argument, collects the consecutively numbered names into bgImageList and attaches the inner
 * adapter. The adapter's view holders route clicks to selectBackground. The adapter and the click
 * path read the list and the category directly from the fragment's fields.
 */
package com.app.newcalligraphy.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.newcalligraphy.R;
import com.app.newcalligraphy.View.BgImageObject;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * One background category page of BackgroundActivity. It shows the drawables named after the
 * category ("a_paint1", "a_paint2", …) in a grid, and a tap hands the picked drawable's name back
 * to the editor as the host activity's result.
 */
public class DynamicFragment extends Fragment {
    /**
     * Prefix of the drawable names, set from the "c_name" argument in onCreateView.
     */
    public String categoryName;
    public ArrayList<BgImageObject> bgImageList = new ArrayList<>();
    public BackgroundImagesAdapter backgroundImagesAdapter;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.fragment_dynamic, viewGroup, false);
        if (getArguments() != null) {
            categoryName = getArguments().getString("c_name");
        }
        // The category's pictures are numbered from 1; the first missing number ends the list.
        bgImageList.clear();
        Context context = getContext();
        for (int i = 1; ; i++) {
            String name = categoryName + i;
            // getIdentifier returns 0 when no drawable has that name. For example, with a_paint1
            // to a_paint12 present the list holds 12 names; if a_paint5 were absent, it would stop
            // at 4.
            if (context.getResources().getIdentifier(name, "drawable", context.getPackageName()) == 0) {
                break;
            }
            BgImageObject bgImageObject = new BgImageObject();
            bgImageObject.image_path = name;
            bgImageList.add(bgImageObject);
        }
        RecyclerView recyclerView = rootView.findViewById(R.id.bg_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        backgroundImagesAdapter = new BackgroundImagesAdapter();
        recyclerView.setAdapter(backgroundImagesAdapter);
        return rootView;
    }

    /**
     * Returns the pick: "Texture" for the texture category, whose picture the editor tiles, else
     * "Background"; serverbgurl is the drawable's name.
     */
    public void selectBackground(int index) {
        Intent intent = new Intent();
        intent.putExtra("profile", "j_texture".equals(categoryName) ? "Texture" : "Background");
        // This is the list position, one below the number in the name, so a_paint3 sends 2.
        intent.putExtra("postexturebg", index);
        intent.putExtra("serverbgurl", bgImageList.get(index).image_path);
        // getActivity() is non-null only while the fragment is attached.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    public class BackgroundImagesAdapter extends RecyclerView.Adapter<BackgroundImagesAdapter.MyViewHolder> {

        @Override
        public int getItemCount() {
            return bgImageList.size();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_bgimage, viewGroup, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int index) {
            Context context = holder.imageview.getContext();
            // The id is looked up again from the stored name rather than kept in the list.
            int resId = context.getResources().getIdentifier(bgImageList.get(index).image_path, "drawable", context.getPackageName());
            // centerCrop fills the cell, cropping whatever overflows it.
            Glide.with(context).load(resId).centerCrop().into(holder.imageview);
        }

        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public ImageView imageview;

            public MyViewHolder(View view) {
                super(view);
                imageview = view.findViewById(R.id.imageview);
                view.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // NO_POSITION occurs while the item is being removed or the adapter is changing;
                // such clicks are ignored.
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    selectBackground(getAdapterPosition());
                }
            }
        }
    }
}
