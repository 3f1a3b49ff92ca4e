package com.app.newcalligraphy.Adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.newcalligraphy.R;
import com.app.newcalligraphy.View.EmojiObject;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class MyEmojiAdapter extends RecyclerView.Adapter<MyEmojiAdapter.MyViewHolder> {
    public Context mContext;
    public List<EmojiObject> albumList = new ArrayList<EmojiObject>();

    public EmojiItemClickListener clickListener;

    /**
     * The list is kept as the same object, so later changes to it need a notify call before they
     * show.
     */
    public MyEmojiAdapter(Activity mContext, List<EmojiObject> albumList) {
        this.mContext = mContext;
        this.albumList = albumList;
    }

    @Override
    public int getItemCount() {
        return albumList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position gives every item its own view type, so recycled holders are never
     * shared between positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        EmojiObject item = albumList.get(position);

        Glide.with(mContext).load(Uri.parse("file:///android_asset/" + item.emoji_path))
                .thumbnail(0.1f)
                .dontAnimate()
                .centerCrop()
                .placeholder(R.drawable.no_image)
                .into(holder.imageview);
    }


    @Override
    public MyEmojiAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_emojie, viewGroup, false);
        return new MyEmojiAdapter.MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageview;

        public MyViewHolder(View view) {
            super(view);
            imageview = view.findViewById(R.id.imageview);
            view.setTag(view);
            view.setOnClickListener(this);
            // Both the root and the image get this listener, so the view passed on is whichever of
            // the two took the tap.
            imageview.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position may be NO_POSITION (-1) while the list is changing layout.
            if (clickListener != null) clickListener.onItemClick(view, getAdapterPosition());
        }
    }

    public void setClickListener(EmojiItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public interface EmojiItemClickListener {
        public void onItemClick(View view, int position);
    }
}
