/*
 * Lists background thumbnails from the asset folder "thumbs", each named by its position. A tap
 * asks MainActivity to apply "backgrounds/N.jpg" with the same number. A SparseBooleanArray holds
 * the one selected position, and rebinding draws that thumbnail through addBorder. The tap handler
 * uses MainActivity's recycleViewManager and recyclerView to move the chosen item away from the
 * list edges, then calls showAd.
 */
package calligraphy.app.com.calligraphyfont.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import calligraphy.app.com.calligraphyfont.R;
import calligraphy.app.com.calligraphyfont.activities.MainActivity;

import java.io.IOException;
import java.io.InputStream;

public class ThumAdapter extends RecyclerView.Adapter<RecyclerViewHolder>
{
    Context context;
    private MainActivity mainActivity;
    private LayoutInflater inflater;
    private SparseBooleanArray selectedItems;
    /**
     * Number of entries in "thumbs", read once. It stays 0 if listing throws.
     */
    private int count;

    public ThumAdapter(Context context, MainActivity mainActivity)
    {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mainActivity = mainActivity;

        try
        {
            this.count = this.mainActivity.assetManager.list("thumbs").length;
        } catch (IOException e) {
            e.printStackTrace();
        }
        selectedItems = new SparseBooleanArray();
        // Position 0 starts selected, so the first thumbnail is framed before any tap.
        selectedItems.put(0, true);
    }

    /**
     * Drops the selection and rebinds all rows so no frame is shown.
     */
    public void removeSelection()
    {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = inflater.inflate(R.layout.item_list, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position)
    {
        // The listener is replaced on every bind and captures this position, so it matches the
        // row's current item after each rebind.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The value 1 is what this list always passes to processEffect, alongside the
                // full-size background with the thumbnail's number.
                mainActivity.processEffect("backgrounds/" + position + ".jpg", 1);

                selectedItems.clear();
                selectedItems.put(position, true);

                if (mainActivity.recycleViewManager != null)
                {
                    // Example: with items 10 through 15 visible, tapping 10 scrolls to 9, tapping
                    // 14 scrolls to 15, and tapping 12 causes no scroll.
                    int first = mainActivity.recycleViewManager.findFirstVisibleItemPosition();
                    int last = mainActivity.recycleViewManager.findLastVisibleItemPosition();

                    // Keep the selected item away from the edges of the visible range
                    if (position == first || position == (first + 1))
                    {
                        // At position 0 there is no earlier item to bring into view.
                        if (position != 0)
                        {
                            mainActivity.recyclerView.smoothScrollToPosition(position - 1);
                        }
                    }
                    else if (position == last || position == (last - 1))
                    {

                        mainActivity.recyclerView.smoothScrollToPosition(position + 1);
                    }
                }

                // Rebinding every row moves the frame from the old selection to the new one.
                notifyDataSetChanged();
                mainActivity.showAd();
            }
        });

        try {
            // Expects files 0.jpg to count-1.jpg. A missing one is logged, and the row keeps its
            // earlier picture.
            InputStream is = mainActivity.assetManager.open("thumbs/" + position + ".jpg");
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();

            if (selectedItems.get(position, false))
            {
                holder.thumbnail.setImageBitmap(addBorder(bitmap, 6));
            } else
            {
                holder.thumbnail.setImageBitmap(bitmap);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount()
    {
        return count;
    }

    /**
     * Builds a framed copy. For a 120x120 thumbnail with borderSize 6, the result is 132x132,
     * painted orange, with the source drawn at (6, 6).
     */
    private Bitmap addBorder(Bitmap bmp, int borderSize)
    {
        int srcW = bmp.getWidth();
        int trgW = srcW + borderSize * 2;

        int srcH = bmp.getHeight();
        int trgH = srcH + borderSize * 2;

        Bitmap bitmap = Bitmap.createBitmap(trgW, trgH, bmp.getConfig());

        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(ContextCompat.getColor(context, R.color.orange_sel));
        canvas.drawBitmap(bmp, borderSize, borderSize, null);

        return bitmap;
    }
}
