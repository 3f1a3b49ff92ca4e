/*
 * Backs the saved-design grid with TemplatePojo entries and reuses CreationAdapter.loadThumb for
 * each entry's THUMB_URI, so its thumbnails follow the same cache rules.
 */
package com.app.newcalligraphy.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.app.newcalligraphy.R;
import com.app.newcalligraphy.View.TemplatePojo;

import java.util.ArrayList;

/**
 * Grid of saved designs, one square thumbnail (THUMB_URI) per design.
 */
public class TemplateAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<TemplatePojo> templateList;

    public TemplateAdapter(Context context, ArrayList<TemplatePojo> templateList) {
        this.context = context;
        this.templateList = templateList;
    }

    @Override
    public int getCount() {
        return templateList.size();
    }

    @Override
    public Object getItem(int position) {
        return templateList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the design rather than the position, so each design keeps its id when the
        // list shifts.
        return templateList.get(position).getTEMPLATE_ID();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_thumb, parent, false);
        }
        // loadThumb treats THUMB_URI as a file path.
        CreationAdapter.loadThumb(context, templateList.get(position).getTHUMB_URI(), (ImageView) convertView);
        return convertView;
    }
}
