/*
 * A BaseAdapter whose rows each show an image loaded from assets, at the path built from the
 * constructor's folder name and the list entry at that position. Rows are recycled through a
 * Holder kept in the view's tag, but every getView call decodes the bitmap from assets again.
 */
package calligraphy.app.com.calligraphyfont.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import calligraphy.app.com.calligraphyfont.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class SymbolAdapter extends BaseAdapter {

    Context context;
    ArrayList<String> names;
    LayoutInflater inflater;
    String folder;

    public SymbolAdapter(Context con, ArrayList<String> files, String folderName) {

        context = con;
        names = files;
        folder = folderName;

        inflater = LayoutInflater.from(this.context);
        // Logs the number of file names at debug level when the adapter is created.
        Log.d("aaaaaaaaaaaaaaa", names.size() + "");

    }

    public String getName(int position)
    {
        // Returns the bare file name at this position, without the folder prefix.
        return names.get(position);
    }

    @Override
    public int getCount()
    {
        return names.size();
    }

    @Override
    public Object getItem(int position)
    {
        return getName(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    class Holder {
        ImageView image;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        Holder holder = null;

        // A new row is inflated only when there is no view to recycle. Otherwise the Holder stored
        // in its tag gives the ImageView without another lookup.
        if (convertView == null) {
            holder = new Holder();
            View view = inflater.inflate(R.layout.items, null);

            holder.image = view.findViewById(R.id.symbol);
            convertView = view;
            convertView.setTag(holder);

        } else {
            holder = (Holder) convertView.getTag();
        }

        Bitmap bit;
        try {
            // Opens "folder/name". If that fails, the trace is printed and a recycled row keeps
            // the image from its previous position.
            InputStream is = context.getAssets().open(folder + "/" + names.get(position));
            bit = BitmapFactory.decodeStream(is);
            is.close();
            holder.image.setImageBitmap(bit);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return convertView;
    }
}
