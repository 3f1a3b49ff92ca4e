/*
 * Shows a grid of background choices in which the first three slots are fixed entry tiles and the
 * rest come from albumList. getItemViewType maps positions 0, 1 and 2 to a color tile, a gradient
 * tile and an image tile. onCreateViewHolder inflates a matching layout and holder class for each
 * type, and onBindViewHolder casts the holder back to that class, so the three switches must stay
 * in step. The color tile opens a color picker seeded with selectedColor and may hand the choice
 * back to the hosting activity. Other taps go to whichever of the three listener fields is set.
 */
package com.app.newcalligraphy.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.newcalligraphy.R;
import com.app.newcalligraphy.View.BgCatObject;
import com.app.newcalligraphy.View.CustomFrameLayout;
import com.app.newcalligraphy.View.CustomImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import yuku.ambilwarna.AmbilWarnaDialog;

public class MyBgcatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context mContext;
    /**
     * When true, confirming a color in the first tile ends the hosting activity with the color as
     * its result; when false the pick only updates selectedColor.
     */
    public Boolean finishOnSelect;
    /**
     * Starting color of the picker dialog; each confirmed pick overwrites it, so the next dialog
     * opens on the last choice.
     */
    public int selectedColor;
    /**
     * Backs every position, including 0 to 2, whose entries are never read but still count toward
     * getItemCount.
     */
    public List<BgCatObject> albumList = new ArrayList<BgCatObject>();

    public BGCatItemClickListener clickListener;
    public BGGradientclickListener2 gradientclick;
    public BGImageclickListener2 imageclick;
    /**
     * The context must be an Activity, since the color tile casts mContext back to Activity to set
     * a result and finish.
     */
    public MyBgcatAdapter(Activity mContext, ArrayList<BgCatObject> albumList, int selectedColor, Boolean finishOnSelect) {
        this.mContext = mContext;
        this.albumList = albumList;
        this.selectedColor = selectedColor;
        this.finishOnSelect = finishOnSelect;
    }

    /**
     * View type constants; each of the first three is produced by exactly one position, equal to
     * its value.
     */
    public static final int TYPE_FIRST_ITEM = 0;
    public static final int TYPE_SECOND_ITEM = 1;
    public static final int TYPE_THIRD_ITEM = 2;
    public static final int TYPE_ITEM = 3;

    @Override
    public int getItemCount() {
        return albumList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type depends only on position, so position 5 gives TYPE_ITEM and binds albumList.get(5);
        // a list shorter than three items shows only the leading fixed tiles.
        if (position == 0) {
            return TYPE_FIRST_ITEM;
        } else if (position == 1) {
            return TYPE_SECOND_ITEM;
        } else if (position == 2) {
            return TYPE_THIRD_ITEM;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Switches on the holder's own type rather than on position, and each cast below matches
        // the class built for that type in onCreateViewHolder.
        switch (holder.getItemViewType()) {
            case TYPE_FIRST_ITEM:
                // first item UI
                ColorViewHolder firstholderview = (ColorViewHolder) holder;
                // Center-crop runs first, then the 16 px corner rounding, so the corners are cut
                // on the cropped image.
                RequestOptions RequestOptions1 = new RequestOptions()
                        .transforms(new CenterCrop(), new RoundedCorners(16));
                // Loads the icon by resource name; a request at 1% size is shown first, and no
                // crossfade is used.
                Glide.with(mContext).load(mContext.getResources().getIdentifier("ic_color_icon1", "drawable", mContext.getPackageName())).thumbnail(0.01f).dontAnimate()
                        .placeholder(R.drawable.no_image)
                        .apply(RequestOptions1)
                        .into(firstholderview.imageView);
                // Only this inner frame opens the picker; ColorViewHolder puts no listener on its
                // root, so none of the listener fields hears taps on this tile.
                firstholderview.choose_color_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AmbilWarnaDialog dialog = new AmbilWarnaDialog(mContext, selectedColor,
                                new AmbilWarnaDialog.OnAmbilWarnaListener() {
                                    @Override
                                    public void onCancel(AmbilWarnaDialog dialog) {
                                    }

                                    @Override
                                    public void onOk(AmbilWarnaDialog dialog, int color) {
                                        // For an opaque color toHexString gives eight digits, e.g.
                                        // 0xFFFF0000 becomes "ffff0000", which parseColor reads as
                                        // #AARRGGBB and turns back into the same int.
                                        String hexColor = Integer.toHexString(color);
                                        int PickedColor = Color.parseColor("#" + hexColor);
                                        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
                                        bitmap.eraseColor(PickedColor);
                                        // Stored before the result is built, so the intent and any
                                        // later dialog both use the new color.
                                        selectedColor = PickedColor;
                                        if(finishOnSelect){
                                            Intent returnIntent = new Intent();
                                            returnIntent.putExtra("profile", "Color");
                                            // Result extras are "profile", always "Color" here,
                                            // and "selectedcolor", an int color.
                                            returnIntent.putExtra("selectedcolor", selectedColor);
                                            ((Activity) mContext).setResult(Activity.RESULT_OK, returnIntent);
                                            ((Activity) mContext).finish();
                                        }
                                    }
                                });
                        dialog.show();
                    }
                });
                break;
            case TYPE_SECOND_ITEM:
                // second item UI
                GradientViewHolder secondholderview = (GradientViewHolder) holder;
                RequestOptions RequestOptions2 = new RequestOptions()
                        .transforms(new CenterCrop(), new RoundedCorners(16));
                Glide.with(mContext).load(mContext.getResources().getIdentifier("ic_gradient_icon1", "drawable", mContext.getPackageName())).thumbnail(0.01f).dontAnimate()
                        .placeholder(R.drawable.no_image)
                        .apply(RequestOptions2)
                        .into(secondholderview.imageView);
                break;
            case TYPE_THIRD_ITEM:
                // third item UI
                ImageViewHolder thirdholderview = (ImageViewHolder) holder;
                RequestOptions RequestOptions3 = new RequestOptions()
                        .transforms(new CenterCrop(), new RoundedCorners(16));
                Glide.with(mContext).load(mContext.getResources().getIdentifier("ic_image_icon1", "drawable", mContext.getPackageName())).thumbnail(0.01f).dontAnimate()
                        .placeholder(R.drawable.no_image)
                        .apply(RequestOptions3)
                        .into(thirdholderview.imageView);
                break;
            case TYPE_ITEM:
                // default item UI
                MyViewHolder holderview = (MyViewHolder) holder;

                // The position is the list index directly, so entries from index 3 on are the
                // category items.
                BgCatObject item = albumList.get(position);
                RequestOptions RequestOptions = new RequestOptions()
                        .transforms(new CenterCrop(), new RoundedCorners(16));
                // cat_path holds a drawable resource name looked up in the app package, not a file
                // path.
                int imageResource = mContext.getResources().getIdentifier(item.cat_path, "drawable", mContext.getPackageName());
                Glide.with(mContext)
                        .load(imageResource)
                        .placeholder(R.drawable.no_image)
                        .thumbnail(0.01f).dontAnimate()
                        .apply(RequestOptions)
                        .into(holderview.imageview);

                holderview.catName.setText(item.cat_name);
                break;


        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Each branch inflates its own layout without attaching it, since RecyclerView attaches
        // the view itself.
        switch (viewType) {
            case TYPE_FIRST_ITEM:
                // first item inflate
                View firstviews = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lay_color_item, viewGroup, false);
                return new ColorViewHolder(firstviews);
            case TYPE_SECOND_ITEM:
                // second item inflate
                View secondviews = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lay_gradient_item, viewGroup, false);
                return new GradientViewHolder(secondviews);
            case TYPE_THIRD_ITEM:
                // third item inflate
                View thirdviews = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lay_image_item, viewGroup, false);
                return new ImageViewHolder(thirdviews);
            case TYPE_ITEM:
                View views = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_bgcat, viewGroup, false);
                return new MyViewHolder(views);
        }
        // Reached only for a type outside 0 to 3, which getItemViewType never returns.
        return null;
    }

    /**
     * Holder for the category items; a tap anywhere on the row reports its adapter position to
     * clickListener.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CustomImageView imageview;
        public TextView catName;

        public MyViewHolder(View view) {
            super(view);
            imageview = view.findViewById(R.id.imageview);
            catName = view.findViewById(R.id.cat_name);
            view.setTag(view);
            view.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the item is removed or
            // not yet laid out, and that value is passed on unchanged.
            if (clickListener != null) clickListener.onItemClick(view, getAdapterPosition());
        }
    }
    /**
     * Holder for position 1; taps on the root go to gradientclick. The image is cast to
     * CustomImageView, so the layout must use that class for this id.
     */
    public class GradientViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CustomFrameLayout choose_color_img;
        public ImageView imageView;

        public GradientViewHolder(View view) {
            super(view);
            choose_color_img = view.findViewById(R.id.choose_color_img);
            imageView = (CustomImageView) view.findViewById(R.id.imageview);
            view.setTag(view);
            view.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {
            if (gradientclick != null) gradientclick.onItemClick(view, getAdapterPosition());
        }
    }
    /**
     * Same shape as GradientViewHolder, but for position 2, with root taps sent to imageclick.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CustomFrameLayout choose_color_img;
        public ImageView imageView;

        public ImageViewHolder(View view) {
            super(view);
            choose_color_img = view.findViewById(R.id.choose_color_img);
            imageView = (CustomImageView) view.findViewById(R.id.imageview);
            view.setTag(view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (imageclick != null) imageclick.onItemClick(view, getAdapterPosition());
        }
    }
    /**
     * Holder for position 0; its click handling is set in onBindViewHolder on choose_color_img,
     * not here.
     */
    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public CustomFrameLayout choose_color_img;
        public ImageView imageView;

        public ColorViewHolder(View view) {
            super(view);
            choose_color_img = view.findViewById(R.id.choose_color_img);
            imageView = (CustomImageView) view.findViewById(R.id.imageview);
            view.setTag(view);
        }
    }
    /**
     * The three overloads differ only by parameter type, and the three interfaces share one method
     * shape, so a lambda argument is ambiguous; pass an instance typed to the intended interface.
     */
    public void setClickListener(BGCatItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public void setClickListener(BGGradientclickListener2 itemClickListener) {
        this.gradientclick = itemClickListener;
    }
    public void setClickListener(BGImageclickListener2 imageclickListener) {
        this.imageclick = imageclickListener;
    }

    /**
     * Receives taps on category items at positions 3 and up.
     */
    public interface BGCatItemClickListener {
        public void onItemClick(View view, int position);
    }
    /**
     * Receives taps on the gradient tile at position 1.
     */
    public interface BGGradientclickListener2 {
        public void onItemClick(View view, int position);
    }
    /**
     * Receives taps on the image tile at position 2.
     */
    public interface BGImageclickListener2 {
        public void onItemClick(View view, int position);
    }
}
