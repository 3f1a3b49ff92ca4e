/*
 * Lets the user build a two-colour gradient on a preview and hands it back to the caller. onCreate
 * seeds the colours, orientation and radius from the intent extras. Each control (the two colour
 * buttons, the type toggle, the orientation cycler and the radius bar) changes a field and calls
 * updatePreview, which rebuilds the preview drawable and relabels the controls from those fields.
 * The fields are the only state, so done just writes them into the result intent, and cancel
 * returns no data.
 */
package com.app.newcalligraphy.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.newcalligraphy.R;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Gradient editor opened by BackgroundActivity for request 102. It edits two colours, the linear
 * or radial type, the orientation and the radial radius (a percentage of the shorter side) on a
 * preview, and returns them as RESULT_OK with "typeGradient" ("LINEAR" or "RADIAL"),
 * "prog_radious", "ortnIs" (a GradientDrawable.Orientation name) and "colors" ("hex1:hex2"
 * without '#').
 */
public class GradientActivity extends AppCompatActivity implements View.OnClickListener {
    public View preview;
    public Button color1Button, color2Button, typeButton, orientationButton;
    public SeekBar radiusSeekBar;
    /**
     * Fallback colours, kept when the extra is missing or can't be parsed; the picker overwrites
     * the entries in place.
     */
    public int[] colors = {0xFFFFCDD2, 0xFF90CAF9};
    /**
     * Always starts linear, because onCreate never reads a type from the intent.
     */
    public boolean isRadial = false;
    /**
     * Stays TOP_BOTTOM unless the "ortnIs" extra names an orientation.
     */
    public GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gradient);
        preview = findViewById(R.id.gradient_preview);
        color1Button = findViewById(R.id.btn_color1);
        color2Button = findViewById(R.id.btn_color2);
        typeButton = findViewById(R.id.btn_type);
        orientationButton = findViewById(R.id.btn_orientation);
        radiusSeekBar = findViewById(R.id.seek_radius);
        TextView doneText = findViewById(R.id.txt_done);
        TextView cancelText = findViewById(R.id.txt_cancel);

        // The caller sends the colours as hex without '#' and without leading zeros ("ff00" for
        // 0x0000FF00), and "null" when no orientation was set yet.
        String colorsExtra = getIntent().getStringExtra("colors");
        if (colorsExtra != null) {
            String[] parts = colorsExtra.split(":");
            try {
                if (parts.length >= 2) {
                    // Parsed as a long because an eight-digit value above 7fffffff overflows
                    // parseInt; the cast keeps the low 32 bits, so "ffff0000" becomes 0xFFFF0000.
                    // If only the second part is bad, the first colour has already been replaced.
                    colors[0] = (int) Long.parseLong(parts[0], 16);
                    colors[1] = (int) Long.parseLong(parts[1], 16);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        String orientationExtra = getIntent().getStringExtra("ortnIs");
        // A missing extra or the text "null" matches no name, so the default stays.
        for (GradientDrawable.Orientation o : GradientDrawable.Orientation.values()) {
            if (o.name().equals(orientationExtra)) {
                orientation = o;
            }
        }
        radiusSeekBar.setMax(100);
        // Defaults to 50 when the caller sent no radius. The listener is attached only afterwards,
        // so setting the start value doesn't redraw.
        radiusSeekBar.setProgress(getIntent().getIntExtra("prog_radious", 50));
        radiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for programmatic changes too, not only for drags.
                updatePreview();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        color1Button.setOnClickListener(this);
        color2Button.setOnClickListener(this);
        typeButton.setOnClickListener(this);
        orientationButton.setOnClickListener(this);
        doneText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        // First draw happens before layout, so a radial preview would get radius 0 here because
        // the view has no size yet.
        updatePreview();
        // The radial radius depends on the preview's size, known only after layout.
        preview.post(new Runnable() {
            @Override
            public void run() {
                updatePreview();
            }
        });
    }

    public void updatePreview() {
        // A new drawable is built from the current fields each time, so nothing from an earlier
        // type or radius lingers.
        GradientDrawable drawable = new GradientDrawable(orientation, colors);
        if (isRadial) {
            drawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
            int shorterSide = Math.min(preview.getWidth(), preview.getHeight());
            // Integer maths: a 720×400 preview at progress 50 gives 400 * 50 / 100 = 200 px.
            drawable.setGradientRadius(shorterSide * radiusSeekBar.getProgress() / 100);
        } else {
            drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        }
        preview.setBackground(drawable);
        color1Button.setBackgroundColor(colors[0]);
        color1Button.setTextColor(readableOn(colors[0]));
        color2Button.setBackgroundColor(colors[1]);
        color2Button.setTextColor(readableOn(colors[1]));
        typeButton.setText(isRadial ? R.string.gradient_radial : R.string.gradient_linear);
        orientationButton.setText(orientation.name());
        // The bar only matters for radial gradients, so it is disabled otherwise, but its value is
        // still returned.
        radiusSeekBar.setEnabled(isRadial);
    }

    /**
     * Black on light colours, white on dark ones.
     */
    public int readableOn(int color) {
        // Weighted sum of the channels using the usual luma weights, ranging from 0 to 255000; a
        // sum above 128000 counts as light. Channels (255, 0, 0) give 76245, so the text is white;
        // (255, 255, 0) give 225930, so the text is black.
        return Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114 > 128000 ? Color.BLACK : Color.WHITE;
    }

    /**
     * index 0 or 1 picks which colour the dialog edits. The dialog opens on the current colour;
     * cancelling changes nothing, and OK stores the pick and redraws.
     */
    public void pickColor(final int index) {
        new AmbilWarnaDialog(this, colors[index], new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                colors[index] = color;
                updatePreview();
            }
        }).show();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_color1) {
            pickColor(0);
        } else if (id == R.id.btn_color2) {
            pickColor(1);
        } else if (id == R.id.btn_type) {
            isRadial = !isRadial;
            updatePreview();
        } else if (id == R.id.btn_orientation) {
            GradientDrawable.Orientation[] values = GradientDrawable.Orientation.values();
            // Steps to the next orientation in declaration order, wrapping from the last back to
            // the first.
            orientation = values[(orientation.ordinal() + 1) % values.length];
            updatePreview();
        } else if (id == R.id.txt_done) {
            Intent intent = new Intent();
            intent.putExtra("typeGradient", isRadial ? "RADIAL" : "LINEAR");
            // Sent even when the gradient is linear.
            intent.putExtra("prog_radious", radiusSeekBar.getProgress());
            intent.putExtra("ortnIs", orientation.name());
            // Eight hex digits each, so the caller's Color.parseColor("#" + part) accepts them.
            intent.putExtra("colors", String.format("%08x:%08x", colors[0], colors[1]));
            setResult(RESULT_OK, intent);
            finish();
        } else if (id == R.id.txt_cancel) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
