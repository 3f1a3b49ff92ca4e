/*
 * Lists gradient thumbnails from the asset folder "gradient_thumb", each file named by its
 * position. A tap asks MainActivity to apply the full image with the same number from "gradient/"
 * and makes that position the only selected one. Selection is kept in a SparseBooleanArray, and
 * notifyDataSetChanged rebinds the rows so addBorder frames the selected thumbnail. The tap
 * handler also reads MainActivity's gradientRVM to scroll the chosen item away from the list
 * edges, then calls showAd.
 */
package calligraphy.app.com.calligraphyfont.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import calligraphy.app.com.calligraphyfont.R;
import calligraphy.app.com.calligraphyfont.activities.MainActivity;

import java.io.IOException;
import java.io.InputStream;

public class GradientThumAdapter extends RecyclerView.Adapter<RecyclerViewHolder>
{
    Context context;

    private MainActivity mainActivity;
    private LayoutInflater inflater;
    private SparseBooleanArray selectedItems;
    /**
     * Number of entries listed in "gradient_thumb". It stays 0 if listing throws, which leaves the
     * list empty.
     */
    private int count;

    public GradientThumAdapter(final Context context, MainActivity mainActivity)
    {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mainActivity = mainActivity;

        try
        {
            this.count = this.mainActivity.assetManager.list("gradient_thumb").length;
        } catch (IOException e) {
            e.printStackTrace();
        }
        selectedItems = new SparseBooleanArray();
        // -1 is never an adapter position, so no thumbnail shows a frame until the user taps one.
        selectedItems.put(-1, true);
    }

    /**
     * Empties the selection and rebinds every row so no frame is drawn.
     */
    public void removeSelection() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType){
        View view = inflater.inflate(R.layout.item_list, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, @SuppressLint("RecyclerView") final int position)
    {
        holder.thumbnail.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Requests the full-size image with the thumbnail's number, so "gradient/N.jpg"
                // must exist for every "gradient_thumb/N.jpg". The value 2 is what this list
                // always passes to processEffect.
                mainActivity.processEffect("gradient/" + position + ".jpg", 2);

                selectedItems.clear();
                selectedItems.put(position, true);

                if (mainActivity.gradientRVM != null)
                {
                    // Example: with items 3 through 8 visible, tapping 3 scrolls to 2, tapping 4
                    // scrolls to 3, tapping 7 scrolls to 8, and tapping 5 leaves the list where it
                    // is.
                    int first = mainActivity.gradientRVM.findFirstVisibleItemPosition();
                    int last = mainActivity.gradientRVM.findLastVisibleItemPosition();

                    // Keep the selected item away from the edges of the visible range
                    if (position == first || position == (first + 1))
                    {
                        // Item 0 has nothing before it, so no scroll is attempted when it sits at
                        // the start of the visible range.
                        if (position != 0)
                        {
                            mainActivity.gradientRV.smoothScrollToPosition(position - 1);
                        }
                    }
                    else if (position == last || position == (last - 1))
                    {

                        mainActivity.gradientRV.smoothScrollToPosition(position + 1);
                    }
                }
                // Rebinds all rows so the old frame is removed and the new selection is drawn with
                // one.
                notifyDataSetChanged();
                mainActivity.showAd();
            }
        });

        try
        {
            Bitmap bitmap;
            // Expects the folder to hold 0.jpg up to count-1.jpg. A missing file is logged, and
            // the row keeps its earlier image.
            InputStream is = mainActivity.assetManager.open("gradient_thumb/" + position + ".jpg");
            bitmap = BitmapFactory.decodeStream(is);
            is.close();

            if (selectedItems.get(position, false))
            {
                holder.thumbnail.setImageBitmap(addBorder(bitmap, 6));
            } else
            {
                holder.thumbnail.setImageBitmap(bitmap);
            }
        } catch (IOException e)
        {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return count;
    }

    /**
     * Returns a new bitmap that is borderSize larger on each side, filled with the orange
     * selection color, with the source drawn at (borderSize, borderSize). For a 100x80 thumbnail
     * and borderSize 6, the result is 112x92 with a 6-pixel frame.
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
