/*
 * Callback that receives the colour int of each cell a LineColorPicker user picks.
 */
package com.app.newcalligraphy.ColorPickerView;

/**
 * Told the colour a LineColorPicker's user picked.
 */
public interface OnColorChangedListener {
    void onColorChanged(int c);
}
