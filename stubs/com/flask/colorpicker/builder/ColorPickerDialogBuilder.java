/*
 * Stand-in for QuadFlask's colour picker ColorPickerDialogBuilder (com.flask.colorpicker.builder):
 * a small replacement that builds an AlertDialog with a grid of colour swatches instead of a
 * colour wheel.
 */
package com.flask.colorpicker.builder;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

/**
 * Builds the colour picker dialog. The grid has density columns and four rows: the hue circle
 * sampled density times at full colour, darker and lighter, then greys from white to black.
 * Tapping a swatch selects its colour (outlined) and tells the OnColorSelectedListener; the
 * positive button hands the selected colour to its ColorPickerClickListener. Each swatch's
 * content description is its colour as "#RRGGBB".
 */
public class ColorPickerDialogBuilder {

    private final Context context;
    private final AlertDialog.Builder builder;
    private int selectedColor;
    private int density = 10;
    private OnColorSelectedListener onColorSelectedListener;
    private View selectedSwatch;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    /**
     * Here a swatch is outlined only when the grid holds this exact colour, and none otherwise,
     * though the positive button still reports this colour until a tap; the library places its
     * wheel selector on any colour.
     */
    public ColorPickerDialogBuilder initialColor(int initialColor) {
        selectedColor = initialColor;
        return this;
    }

    /**
     * Kept for the call: every wheel type shows the same swatch grid.
     */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        return this;
    }

    /**
     * Sets the number of swatches per row (at least 2).
     */
    public ColorPickerDialogBuilder density(int density) {
        this.density = Math.max(2, density);
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        onColorSelectedListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, final ColorPickerClickListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Here allColors always holds only the selected colour; the library passes the
                // colours of all its picker slots.
                listener.onClick(dialog, selectedColor, new Integer[]{selectedColor});
            }
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog build() {
        float dp = context.getResources().getDisplayMetrics().density;
        int pad = Math.round(16 * dp);
        LinearLayout grid = new LinearLayout(context);
        grid.setOrientation(LinearLayout.VERTICAL);
        grid.setPadding(pad, pad, pad, 0);
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int i = 0; i < density; i++) {
                line.addView(swatch(colorAt(row, i), dp),
                        new LinearLayout.LayoutParams(0, Math.round(32 * dp), 1));
            }
            grid.addView(line);
        }
        builder.setView(grid);
        return builder.create();
    }

    private int colorAt(int row, int i) {
        float hue = 360f * i / density;
        switch (row) {
            case 0:
                return Color.HSVToColor(new float[]{hue, 1f, 1f});
            case 1:
                return Color.HSVToColor(new float[]{hue, 1f, 0.6f});
            case 2:
                return Color.HSVToColor(new float[]{hue, 0.4f, 1f});
            default:
                int grey = 255 * (density - 1 - i) / (density - 1);
                return Color.rgb(grey, grey, grey);
        }
    }

    private View swatch(final int color, final float dp) {
        final View view = new View(context);
        view.setContentDescription(String.format("#%06X", color & 0xFFFFFF));
        paint(view, color, dp, false);
        if (color == selectedColor && selectedSwatch == null) {
            select(view, color, dp);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(view, color, dp);
                if (onColorSelectedListener != null) {
                    onColorSelectedListener.onColorSelected(color);
                }
            }
        });
        return view;
    }

    private void select(View view, int color, float dp) {
        if (selectedSwatch != null) {
            paint(selectedSwatch, (Integer) selectedSwatch.getTag(), dp, false);
        }
        selectedSwatch = view;
        selectedColor = color;
        paint(view, color, dp, true);
    }

    /**
     * A swatch is its colour with a thin grey edge, or a thick contrasting one when selected.
     */
    private void paint(View view, int color, float dp, boolean selected) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        boolean light = Color.red(color) + Color.green(color) + Color.blue(color) > 382;
        drawable.setStroke(Math.round((selected ? 3 : 1) * dp),
                selected ? (light ? Color.BLACK : Color.WHITE) : Color.GRAY);
        view.setTag(color);
        view.setBackground(drawable);
    }
}
