/*
 * Backs a drag-to-reorder list in which each item pairs a unique id with a sticker view or a text
 * view. Binding draws a thumbnail of that view's content into the row. For stickers this is the
 * visible part of the image; for text it is a background swatch with a snapshot of the text laid
 * over it. Each row also has a lock icon that shows the view's isMultiTouchEnabled flag and
 * toggles it through setDefaultTouchListener. Reordering is done by the DragItemAdapter base
 * class, using getUniqueItemId and the grab handle given to each holder.
 */
package com.app.newcalligraphy.Adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.app.newcalligraphy.R;
import com.app.newcalligraphy.TextStickerLib.StickerAutoResizeView;
import com.app.newcalligraphy.TextStickerLib.TextAutoFitRelLayout;
import com.app.newcalligraphy.View.Constants;
import com.app.newcalligraphy.View.ImageUtils;
import com.woxthebox.draglistview.DragItemAdapter;

import java.util.ArrayList;

public class LayeringAdapter extends DragItemAdapter<Pair<Long, View>, LayeringAdapter.ViewHolder> {
    public FrameLayout frameLayout;
    public LinearLayout linearLayout;
    public int mLayoutId;
    public int mGrabHandleId;
    public boolean mDragOnLongPress;
    public Activity activity;

    /**
     * layoutId is the row layout to inflate, and grabHandleId is the view inside it that starts a
     * drag. The list is handed to the base class through setItemList.
     */
    public LayeringAdapter(Activity activity, ArrayList<Pair<Long, View>> list, int layoutId, int grabHandleId, boolean dragOnLongPress, FrameLayout mainFrameLayout, LinearLayout flAddTextContainer) {

        frameLayout = mainFrameLayout;
        linearLayout = flAddTextContainer;
        mLayoutId = layoutId;
        mGrabHandleId = grabHandleId;
        this.activity = activity;
        mDragOnLongPress = dragOnLongPress;
        setItemList(list);
    }

    @Override
    public long getUniqueItemId(int position) {
        // The Long in each pair is the id the drag library uses to track an item while it moves,
        // so the ids must be distinct.
        return mItemList.get(position).first;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(mLayoutId, parent, false);

        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Lets the drag library bind its own state for this row before the thumbnail is drawn.
        super.onBindViewHolder(holder, position);
        final View item = mItemList.get(position).second;

        try {

            if (item instanceof StickerAutoResizeView) {
                // Child 1 of a sticker view is treated as its ImageView and drawn at its full
                // laid-out size. A view with zero width or height makes createBitmap throw, and
                // the catch below absorbs that.
                View content = ((StickerAutoResizeView) item).getChildAt(1);
                Bitmap b = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(b);
                content.draw(c);

                float[] matrix = new float[9];

                ((ImageView) content).getImageMatrix().getValues(matrix);

                // The image matrix scale gives the size at which the drawable is actually shown
                // inside the view.
                float scaleX = matrix[Matrix.MSCALE_X];
                float scaleY = matrix[Matrix.MSCALE_Y];

                Drawable d = ((ImageView) content).getDrawable();
                int origW = d.getIntrinsicWidth();
                int origH = d.getIntrinsicHeight();

                // Displayed size of the image: a 200x100 drawable at scale 1.5 shows as 300x150.
                final int width = Math.round(origW * scaleX);
                final int height = Math.round(origH * scaleY);

                // Crops the centered image out of the snapshot. In a 300x300 view, the 300x150
                // image starts at (0, 75), half of the leftover space on each axis.
                Bitmap selectedBitmap = Bitmap.createBitmap(b, (b.getWidth() - width) / 2, (b.getHeight() - height) / 2, width, height);

                holder.firstImage.setImageBitmap(selectedBitmap);
                // Copies the horizontal flip, so the thumbnail faces the same way as the sticker.
                holder.firstImage.setRotationY(content.getRotationY());
                holder.firstImage.setTag(mItemList.get(position));
                holder.firstImage.setAlpha(1.0f);
                // Sticker rows have no text layer, so any text bitmap left in this holder is
                // cleared.
                holder.textImage.setImageBitmap(null);
            }

            if (item instanceof TextAutoFitRelLayout) {

                // Background swatches are a fixed 150x150 pixels, whatever the size of the text
                // view.
                int bwidth = 150;
                int bheight = 150;
                // A nonzero BG_COLOR takes precedence over any background drawable. BG_ALPHA in
                // the range 0 to 255 is mapped to 0 to 1, so 128 gives about 0.5.
                if (((TextAutoFitRelLayout) item).getTextInfo().getBG_COLOR() != 0) {
                    Bitmap output = Bitmap.createBitmap(bwidth, bheight, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(output);
                    canvas.drawColor(((TextAutoFitRelLayout) item).getTextInfo().getBG_COLOR());
                    holder.firstImage.setImageBitmap(output);
                    holder.firstImage.setAlpha(((TextAutoFitRelLayout) item).getTextInfo().getBG_ALPHA() / 255.0f);
                } else {
                    // A BG_DRAWABLE of "0" means no background image and shows the transparent
                    // placeholder. Any other value is an asset path, tiled to fill the swatch.
                    if (((TextAutoFitRelLayout) item).getTextInfo().getBG_DRAWABLE().equals("0")) {
                        holder.firstImage.setAlpha(1.0f);
                        holder.firstImage.setImageResource(R.drawable.trans);
                    } else {
                        holder.firstImage.setImageBitmap(ImageUtils.getTiledBitmap1(activity,
                                Constants.getBitmapFromAsset(activity, ((TextAutoFitRelLayout) item).getTextInfo().getBG_DRAWABLE()), bwidth, bheight));
                        holder.firstImage.setAlpha(((TextAutoFitRelLayout) item).getTextInfo().getBG_ALPHA() / 255.0f);
                    }
                }

                // Child 2 of a text layout is drawn as the text snapshot that sits over the
                // swatch.
                View content = ((TextAutoFitRelLayout) item).getChildAt(2);
                Bitmap b = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(b);
                content.draw(c);
                holder.textImage.setImageBitmap(b);
            }

        } catch (Exception e) {
            // Any failure while drawing, such as a zero-sized view or a crop outside the snapshot,
            // is logged, and binding goes on to set the lock icon.
            e.printStackTrace();
        }

        if (item instanceof StickerAutoResizeView) {
            // When multi-touch is enabled, the row shows the open lock at 25% alpha. When it is
            // disabled, the row shows the closed lock at full alpha. The white tint is the same in
            // both cases.
            if (((StickerAutoResizeView) item).isMultiTouchEnabled) {
                holder.lockIcon.setImageResource(R.drawable.ic_unlock);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.lockIcon.setColorFilter(ContextCompat.getColor(activity, R.color.white));
                } else {
                    holder.lockIcon.setColorFilter(activity.getResources().getColor(R.color.white));
                }
                holder.lockIcon.setAlpha(0.25f);
            } else {
                holder.lockIcon.setImageResource(R.drawable.ic_lock);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.lockIcon.setColorFilter(ContextCompat.getColor(activity, R.color.white));
                } else {
                    holder.lockIcon.setColorFilter(activity.getResources().getColor(R.color.white));
                }
                holder.lockIcon.setAlpha(1.0f);
            }

        }

        if (item instanceof TextAutoFitRelLayout) {
            if (((TextAutoFitRelLayout) item).isMultiTouchEnabled) {
                holder.lockIcon.setImageResource(R.drawable.ic_unlock);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.lockIcon.setColorFilter(ContextCompat.getColor(activity, R.color.white));
                } else {
                    holder.lockIcon.setColorFilter(activity.getResources().getColor(R.color.white));
                }
                holder.lockIcon.setAlpha(0.25f);
            } else {
                holder.lockIcon.setImageResource(R.drawable.ic_lock);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.lockIcon.setColorFilter(ContextCompat.getColor(activity, R.color.white));
                } else {
                    holder.lockIcon.setColorFilter(activity.getResources().getColor(R.color.white));
                }
                holder.lockIcon.setAlpha(1.0f);
            }
        }

        // The listener captures this bind's item, so a tap acts on the view the row held when it
        // was bound.
        holder.lockIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (item instanceof StickerAutoResizeView) {

                    // The flag is set to whatever setDefaultTouchListener returns, and the icon
                    // switches to match without rebinding the row.
                    if (((StickerAutoResizeView) item).isMultiTouchEnabled) {
                        ((StickerAutoResizeView) item).isMultiTouchEnabled = ((StickerAutoResizeView) item).setDefaultTouchListener(false);
                        holder.lockIcon.setImageResource(R.drawable.ic_lock);
                        holder.lockIcon.setAlpha(1.0f);
                    } else {
                        ((StickerAutoResizeView) item).isMultiTouchEnabled = ((StickerAutoResizeView) item).setDefaultTouchListener(true);
                        holder.lockIcon.setImageResource(R.drawable.ic_unlock);
                        holder.lockIcon.setAlpha(0.25f);
                    }
                }

                // Items that are not text layouts stop here, after the sticker branch above.
                if (!(item instanceof TextAutoFitRelLayout)) {
                    return;
                }
                if (item instanceof TextAutoFitRelLayout) {
                    if (((TextAutoFitRelLayout) item).isMultiTouchEnabled) {
                        ((TextAutoFitRelLayout) item).isMultiTouchEnabled = ((TextAutoFitRelLayout) item).setDefaultTouchListener(false);
                        holder.lockIcon.setImageResource(R.drawable.ic_lock);
                        holder.lockIcon.setAlpha(1.0f);
                    } else {
                        ((TextAutoFitRelLayout) item).isMultiTouchEnabled = ((TextAutoFitRelLayout) item).setDefaultTouchListener(true);
                        holder.lockIcon.setImageResource(R.drawable.ic_unlock);
                        holder.lockIcon.setAlpha(0.25f);
                    }
                }
            }
        });
    }

    public class ViewHolder extends DragItemAdapter.ViewHolder {
        public ImageView firstImage;
        public ImageView textImage;
        public ImageView lockIcon;

        public ViewHolder(final View itemView) {
            // Tells the base holder which child view is the drag handle and whether a long press
            // starts a drag.
            super(itemView, mGrabHandleId, mDragOnLongPress);
            firstImage = itemView.findViewById(R.id.image1);
            textImage = itemView.findViewById(R.id.auto_fit_edit_text);
            lockIcon = itemView.findViewById(R.id.img_lock);
        }

        @Override
        public void onItemClicked(View view) {

        }

        @Override
        public boolean onItemLongClicked(View view) {
            // Reports every long press on the row as handled.
            return true;
        }
    }
}
