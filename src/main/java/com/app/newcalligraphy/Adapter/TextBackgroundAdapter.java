/*
 * Shows text background textures from the TextBg asset folder and highlights one of them. The
 * selection is set by index with setSelected or by asset path with BgSet, which searches the list
 * for a matching name. Either way every row is rebound, and onBindViewHolder clears and then
 * reapplies the tint and padding, so only selectedPosition looks selected.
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

public class TextBackgroundAdapter extends RecyclerView.Adapter<TextBackgroundAdapter.MyViewHolder> {
    public Context mContext;
    public int contentPadding = 0;
    public List<String> textbgList = new ArrayList<String>();
    /**
     * 500 matches no row in a list of up to 500 textures, so nothing is highlighted at first.
     */
    public int selectedPosition = 500;

    public TextBGItemClickListener clickListener;

    public TextBackgroundAdapter(Activity mContext, List<String> textbgList) {
        this.mContext = mContext;
        this.textbgList = textbgList;
        // 2 dp in pixels; for example, density 2.625 gives 5.25, which the cast cuts to 5.
        contentPadding = (int) (2 * mContext.getResources().getDisplayMetrics().density);
    }

    /**
     * selectedbg carries the folder prefix and the list entries do not, so "TextBg/bg3.png"
     * matches the entry "bg3.png". The first match wins. With no match, selectedPosition keeps its
     * old value, but the rows are still rebound.
     */
    public void BgSet(String selectedbg) {
        for (int i = 0; i < textbgList.size(); i++) {
            if (selectedbg.equals("TextBg/" + textbgList.get(i))) {
                selectedPosition = i;
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return textbgList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are never shared between positions.
        return position;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Cleared on every bind, so a row that lost the selection goes back to plain.
        holder.all_rel.setCardBackgroundColor(Color.TRANSPARENT);
        holder.all_rel.setContentPadding(0, 0, 0, 0);


        if (position == selectedPosition) {
            holder.all_rel.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.selection));
            holder.all_rel.setContentPadding(contentPadding, contentPadding, contentPadding, contentPadding);
        }

        // Items are file names inside assets/TextBg, loaded with Glide's default options.
        Glide.with(mContext).load(Uri.parse("file:///android_asset/TextBg/" + textbgList.get(position)))
                .into(holder.imageview);


    }

    @Override
    public TextBackgroundAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_texturetext, viewGroup, false);
        return new TextBackgroundAdapter.MyViewHolder(view);
    }

    public void setSelected(int position) {
        this.selectedPosition = position;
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
            // This only reports the tap; the highlight moves when the listener calls setSelected
            // or BgSet.
            if (clickListener != null) clickListener.onItemClick(view, getAdapterPosition());
        }
    }

    public void setClickListener(TextBGItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public interface TextBGItemClickListener {
        public void onItemClick(View view, int position);
    }
}
