package com.app.newcalligraphy.Adapter;

import android.content.Context;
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

/**
 * The editor's strip of text textures from the assets "Texture/" folder. At most one row is
 * highlighted, at selectedPosition; 1000 means none.
 */
public class TextureTextAdapter extends RecyclerView.Adapter<TextureTextAdapter.MyViewHolder> {
    public Context mContext;
    public int contentPadding = 0;
    public List<String> textureList = new ArrayList<String>();
    public int selectedPosition = 1000;

    public TItemClickListener clickListener;

    public TextureTextAdapter(Context mContext, List<String> textureList) {
        this.mContext = mContext;
        this.textureList = textureList;
        contentPadding = (int) (2 * mContext.getResources().getDisplayMetrics().density);
    }

    /**
     * Selects the entry whose asset path ("Texture/" + name) equals texture; with no match no row
     * is highlighted.
     */
    public void TextTextureSet(String texture) {
        selectedPosition = 1000;
        for (int i = 0; i < textureList.size(); i++) {
            if (("Texture/" + textureList.get(i)).equals(texture)) {
                selectedPosition = i;
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return textureList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Reset before possibly highlighting, so a recycled row drops an old selection.
        holder.all_rel.setCardBackgroundColor(0);
        holder.all_rel.setContentPadding(0, 0, 0, 0);
        if (position == selectedPosition) {
            holder.all_rel.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.selection));
            holder.all_rel.setContentPadding(contentPadding, contentPadding, contentPadding, contentPadding);
        }
        Glide.with(mContext).load(Uri.parse("file:///android_asset/Texture/" + textureList.get(position)))
                .into(holder.imageview);
    }

    @Override
    public TextureTextAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_img, viewGroup, false);
        return new TextureTextAdapter.MyViewHolder(view);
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
            imageview = (ImageView) view.findViewById(R.id.singleimage);
            all_rel = (CardView) view.findViewById(R.id.all_rel);
            view.setOnClickListener(this);
            imageview.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) clickListener.onItemClick(view, getAdapterPosition());
        }
    }

    public void setClickListener(TItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public interface TItemClickListener {
        void onItemClick(View view, int position);
    }
}
