/*
 * Reuses BPatternsAdapter's strip for text textures and adds selecting an entry by its asset path.
 */
package com.app.newcalligraphy.Adapter;

import android.app.Activity;

import java.util.List;

/**
 * The editor's strip of text textures: the drawing screen's picker of the assets "Texture/"
 * folder (1000 selects none), which can also select an entry by its asset path.
 */
public class TextureTextAdapter extends BPatternsAdapter {

    public TextureTextAdapter(Activity mContext, List<String> textureList) {
        super(mContext, textureList);
    }

    /**
     * Selects the entry whose asset path ("Texture/" + name) equals texture; with no match no row
     * is highlighted.
     */
    public void TextTextureSet(String texture) {
        // Only the part after the last '/' is compared: "Texture/wood.png" is looked up as
        // "wood.png", and a name without '/' is compared whole.
        int position = albumList.indexOf(texture.substring(texture.lastIndexOf('/') + 1));
        // An unknown texture maps to 1000, the no-selection value.
        setSelected(position < 0 ? 1000 : position);
    }

    public interface TItemClickListener extends BackgroundPatternsItemClickListener {
    }
}
