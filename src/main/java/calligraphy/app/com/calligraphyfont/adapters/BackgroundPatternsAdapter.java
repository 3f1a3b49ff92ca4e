/*
 * Shows texture images from the asset folder "Texture", one per file name in the given list, and
 * passes taps to a listener set through setClickListener. On each bind, the row whose position
 * equals the shared value Utils.selectiontexture gets an orange card background and a small inner
 * padding. The adapter only reads that value, so whatever changes it must also refresh the adapter
 * before the highlight moves.
 */
package calligraphy.app.com.calligraphyfont.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import calligraphy.app.com.calligraphyfont.R;
import calligraphy.app.com.calligraphyfont.View.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BackgroundPatternsAdapter extends RecyclerView.Adapter<BackgroundPatternsAdapter.MyViewHolder> {

    private List<String> albumList = new ArrayList<>();
    private BackgroundPatternsItemClickListener clickListener;

    /**
     * Used for the color lookup and for loading assets during binding.
     */
    private Context mContext;
    int padding = 0;


    public BackgroundPatternsAdapter(Activity mContext, List<String> albumList) {
        this.mContext = mContext;

        this.albumList = albumList;

        // Converts 2 dp into pixels for the highlight padding. At density 3.0 this gives 6, and at
        // 1.75 the int cast drops 3.5 to 3.
        padding = (int) (2 * mContext.getResources().getDisplayMetrics().density);


    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageview;
        public CardView all_rel;
        public MyViewHolder(View view) {
            super(view);
            imageview= view.findViewById(R.id.singleimage);
            all_rel= view.findViewById(R.id.all_rel);

            view.setTag(view);
            view.setOnClickListener(this);
            // Both the whole row and its image report clicks, so the listener receives whichever
            // view was touched.
            imageview.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder has no
                // current position, so listeners may receive -1.
                clickListener.onItemClick(view, getAdapterPosition());
            }
        }


    }


    @Override
    public long getItemId(int position) {
        // Each row's id is its position, so ids change whenever the list order changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so RecyclerView only reuses a holder for the same
        // position it was created for.
        return position;
    }


    public void setClickListener(BackgroundPatternsItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public interface BackgroundPatternsItemClickListener {
        void onItemClick(View view, int position);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_img, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position)
    {
        // Resets the card to the unselected look first, so a card that was highlighted before does
        // not keep its orange background after a rebind.
        holder.all_rel.setCardBackgroundColor(Color.TRANSPARENT);
        holder.all_rel.setContentPadding(0,0,0,0);
        if (position == Utils.selectiontexture){
            holder.all_rel.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.orange_sel));
            holder.all_rel.setContentPadding(padding, padding, padding, padding);
        }


        Bitmap assetImage = null;
        try {

            // Loads "Texture/" plus the name at this position. If that fails, the trace is printed
            // and the image view keeps whatever it showed before.
            assetImage = Utils.getBitmapFromAsset(mContext, "Texture/" + albumList.get(position));
            holder.imageview.setImageBitmap(assetImage);

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount()
    {
        return albumList.size();
    }


}
