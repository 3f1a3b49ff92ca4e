/*
 * Stand-in for QuadFlask's colour picker ColorPickerView (com.flask.colorpicker): only its
 * WHEEL_TYPE enum, which the dialog builder takes. The stand-in dialog shows the same grid of
 * swatches for every wheel type.
 */
package com.flask.colorpicker;

/**
 * Holds the shapes a colour wheel can take.
 */
public class ColorPickerView {

    private ColorPickerView() {
    }

    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }
}
