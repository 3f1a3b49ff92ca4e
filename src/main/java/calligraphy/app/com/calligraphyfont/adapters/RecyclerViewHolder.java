/*
 * Holds the single thumbnail ImageView of an item_list row, which ThumAdapter and
 * GradientThumAdapter bind images and clicks to.
 */
package calligraphy.app.com.calligraphyfont.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import calligraphy.app.com.calligraphyfont.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder
{
    ImageView thumbnail;

    public RecyclerViewHolder(View itemView)
    {
        super(itemView);

        thumbnail = itemView.findViewById(R.id.list_thum);
    }
}
