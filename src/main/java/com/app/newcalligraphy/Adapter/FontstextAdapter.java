/*
 * Lists the fonts of one asset folder, drawing the same label in each font so they can be
 * compared, and marks a single selected row by text color. A tap moves selectedPosition and
 * refreshes only the old and new rows, while setSelected lets callers set the selection and redraw
 * everything. The font files are expected under fonts/<folder>/ in assets.
 */
package com.app.newcalligraphy.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.newcalligraphy.R;

public class FontstextAdapter extends RecyclerView.Adapter<FontstextAdapter.ViewHolder> {

    public String fontFolder;
    public String[] fontNames;
    public Context context;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public RelativeLayout itemLayout;

        public ViewHolder(View v) {
            super(v);
            textView = v.findViewById(R.id.grid_text);
            itemLayout = v.findViewById(R.id.layItem);
        }
    }

    public FontstextAdapter(Context context, String fontFolder, String[] fontNames) {
        this.context = context;
        this.fontNames = fontNames;
        this.fontFolder = fontFolder;
    }

    @NonNull
    @Override
    public FontstextAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        FontstextAdapter.ViewHolder vh = new FontstextAdapter.ViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.font_grid_item2, viewGroup, false));
        // Clears focusability on the parent list each time a holder is created, so the list itself
        // does not take focus.
        viewGroup.setFocusable(false);
        viewGroup.setFocusableInTouchMode(false);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull final FontstextAdapter.ViewHolder viewHolder, final int position) {


        // The label is the folder name without its first two characters, so "abStyle" shows as
        // "Style". A folder name shorter than two characters throws here.
        viewHolder.textView.setText(fontFolder.substring(2));
        try {
            // A font that fails to load is only logged, and the row's typeface stays unchanged.
            viewHolder.textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fontFolder + "/" + fontNames[position]));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (selectedPosition == position) {

            // Before API 23 the color is read directly from resources; on newer levels it goes
            // through ContextCompat.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                viewHolder.textView.setTextColor(context.getResources().getColor(R.color.selection));
            } else {
                viewHolder.textView.setTextColor(ContextCompat.getColor(context, R.color.selection));
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            viewHolder.textView.setTextColor(context.getResources().getColor(R.color.colorAccent));
        } else {
            viewHolder.textView.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
        }

        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // position is the index captured at bind time. Notifying the old index first
                // redraws it unselected, then the new index is redrawn as selected.
                if (selectedPosition != position) {
                    Log.i("TextLayoutView", " : Click In");
                    notifyItemChanged(selectedPosition);
                    selectedPosition = position;
                    notifyItemChanged(selectedPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return fontNames.length;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Starts at 500, so no row below that index is selected until a tap or a call to setSelected.
     */
    public int selectedPosition = 500;

    public void setSelected(int pos) {
        selectedPosition = pos;
        notifyDataSetChanged();
    }
}
