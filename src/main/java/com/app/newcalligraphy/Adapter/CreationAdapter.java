/*
 * Backs a grid of saved images with a list of absolute file paths, reusing one ImageView cell
 * layout per item. getView inflates or reuses the cell and hands it to loadThumb. TemplateAdapter
 * calls loadThumb too, so both grids load and cache thumbnails the same way.
 */
package com.app.newcalligraphy.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.app.newcalligraphy.R;
import com.app.newcalligraphy.View.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of saved pictures, one square thumbnail per file path.
 */
public class CreationAdapter extends BaseAdapter {
    public Context context;
    /**
     * The list is held by reference; after changing it, the owner must call notifyDataSetChanged
     * for the grid to follow.
     */
    public ArrayList<String> imagePaths;

    public CreationAdapter(Context context, ArrayList<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public Object getItem(int position) {
        return imagePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an item's id changes when the list shifts.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The cast below needs the root of item_thumb to be an ImageView.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_thumb, parent, false);
        }
        loadThumb(context, imagePaths.get(position), (ImageView) convertView);
        return convertView;
    }

    /**
     * Loads a file's thumbnail; a file saved again under the same name is not taken from the cache.
     */
    static void loadThumb(Context context, String path, ImageView imageView) {
        File file = new File(path);
        // lastModified is 0 for a missing file. Glide cancels any earlier load into a reused view,
        // so a late thumbnail can't land in the wrong cell.
        Glide.with(context).load(file).apply(ImageUtils.albumoption)
                .signature(new ObjectKey(file.lastModified())).into(imageView);
    }
}
