/*
 * Shows overlay thumbnails from the Overlay asset folder and highlights the one whose index equals
 * selectionoverlay. setSelected stores a new index and rebinds every row. onBindViewHolder first
 * clears the card's tint and padding, then adds the selection color and padding only at the chosen
 * index. Taps are only reported through clickListener, so moving the highlight needs a separate
 * setSelected call.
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

import java.util.List;

public class RecyclerEffectAdapter extends RecyclerView.Adapter<RecyclerEffectAdapter.MyViewHolder> {
    public Context mContext;
    public List<String> albumList;
    /**
     * Width of the selection border in pixels: 2 dp scaled by density, e.g. 6 px at density 3.0,
     * with any fraction dropped by the cast.
     */
    public int contentPadding = 0;
    /**
     * The starting index of 500 matches no row in a list of up to 500 items, so nothing is
     * highlighted until setSelected is called.
     */
    public int selectionoverlay = 500;

    public OverlayClickListener clickListener;

    public RecyclerEffectAdapter(Activity mContext, List<String> albumList) {
        this.mContext = mContext;
        this.albumList = albumList;
        contentPadding = (int) (2 * mContext.getResources().getDisplayMetrics().density);
    }

    @Override
    public int getItemCount() {
        return albumList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Reset first because a bound holder keeps its last styling; without this a card that was
        // selected would stay tinted after the selection moves.
        holder.all_rel.setCardBackgroundColor(Color.TRANSPARENT);
        holder.all_rel.setContentPadding(0,0,0,0);

        if(position == selectionoverlay){
            holder.all_rel.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.selection));
            holder.all_rel.setContentPadding(contentPadding, contentPadding, contentPadding, contentPadding);
        }

        String item = albumList.get(position);

        // Items are file names inside assets/Overlay; a missing file shows no_image both while
        // loading and on failure.
        Glide.with(mContext).load(Uri.parse("file:///android_asset/Overlay/" + item))
                .thumbnail(0.1f)
                .dontAnimate()
                .centerCrop()
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(holder.imageview);
    }


    @Override
    public RecyclerEffectAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_adapter, viewGroup, false);
        return new RecyclerEffectAdapter.MyViewHolder(view);
    }

    public void setSelected(int position) {
        this.selectionoverlay = position;
        // Every row is rebound, since both the old and the new highlighted rows change.
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CardView all_rel;
        public ImageView imageview;

        public MyViewHolder(View view) {
            super(view);
            imageview = view.findViewById(R.id.singleimage);
            all_rel = view.findViewById(R.id.all_rel);
            view.setTag(view);
            view.setOnClickListener(this);
            imageview.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) clickListener.onItemClick(view, getAdapterPosition());
        }
    }

    public void setClickListener(OverlayClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public interface OverlayClickListener {
        public void onItemClick(View view, int position);
    }
}
