/*
 * Stand-in for QuadFlask's colour picker ColorPickerClickListener (com.flask.colorpicker.builder).
 */
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

/**
 * Told when the picker dialog's positive button is pressed, with the selected colour.
 */
public interface ColorPickerClickListener {

    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
