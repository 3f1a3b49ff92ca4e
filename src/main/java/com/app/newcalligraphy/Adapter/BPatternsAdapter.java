/*
 * Shows texture thumbnails from the asset Texture folder in a RecyclerView grid and passes taps to
 * a registered listener. Each row's file name becomes an asset URI that Glide loads into the row
 * image. The row whose index equals selectiontexture gets a highlight color and an inset. Callers
 * change the selection through setSelected, which redraws every row, and receive clicks through
 * setClickListener.
 */
package com.app.newcalligraphy.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.newcalligraphy.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class BPatternsAdapter extends RecyclerView.Adapter<BPatternsAdapter.MyViewHolder>  {
    public List<String> albumList = new ArrayList<>();
    public Context mContext;
    public BackgroundPatternsItemClickListener clickListener;
    /**
     * Highlight inset in pixels, computed once in the constructor from the screen density.
     */
    public int padding =0;

    public interface BackgroundPatternsItemClickListener {
        void onItemClick(View itemView, int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public ImageView imageview;
        public CardView all_rel;
        public MyViewHolder(View view) {
            super(view);
            imageview = view.findViewById(R.id.singleimage);
            all_rel = view.findViewById(R.id.all_rel);
            view.setTag(view);
            // Both the row and its image forward clicks, so the listener gets whichever view was
            // tapped, along with the holder's current adapter position.
            view.setOnClickListener(this);
            imageview.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            if (clickListener != null){
                clickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public BPatternsAdapter(Activity mContext, List<String> albumList) {
        this.mContext = mContext;
        this.albumList = albumList;

        // Converts 2 dp to pixels: at density 3.0 this gives 6 px, and the int cast truncates, so
        // density 2.625 gives 5 px.
        int horizontal_padding = 2;
        final float scale = mContext.getResources().getDisplayMetrics().density;
        padding = (int) (horizontal_padding * scale);
    }

    public BPatternsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_img, parent, false);
        return new MyViewHolder(itemView);
    }

    public void onBindViewHolder(final BPatternsAdapter.MyViewHolder holder, int position) {
        // Reset to the unselected look first, because a rebound holder may still carry the
        // highlight from an earlier selection.
        holder.all_rel.setCardBackgroundColor(Color.TRANSPARENT);
        holder.all_rel.setContentPadding(0,0,0,0);

        if(position==selectiontexture){
            holder.all_rel.setCardBackgroundColor(ContextCompat.getColor(mContext,R.color.selection));
            holder.all_rel.setContentPadding(padding,padding,padding,padding);
        }
        Glide.with(mContext)
                .load(Uri.parse("file:///android_asset/Texture/" + albumList.get(position)))
                .into(holder.imageview);
    }

    public void setClickListener(BackgroundPatternsItemClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * Starts at 1000, so no row below that index is highlighted until setSelected is called.
     */
    public int selectiontexture = 1000;

    public void setSelected(int position) {
        selectiontexture = position;
        // A full refresh redraws both the previously highlighted row and the new one.
        notifyDataSetChanged();
    }



    public int getItemCount() {
        return albumList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the same position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
