/*
 * Stand-in for QuadFlask's colour picker OnColorSelectedListener (com.flask.colorpicker).
 */
package com.flask.colorpicker;

/**
 * Told each time the user taps a colour in the picker.
 */
public interface OnColorSelectedListener {

    void onColorSelected(int selectedColor);
}
