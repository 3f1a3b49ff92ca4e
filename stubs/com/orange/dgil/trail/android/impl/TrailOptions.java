/*
 * Stand-in for the trail-drawing library's TrailOptions (com.orange.dgil.trail.android.impl), in
 * the modified form the app calls: a small replacement that holds the pen settings and writes the
 * ink ones into BitmapDrawer's paints.
 */
package com.orange.dgil.trail.android.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;

import com.orange.dgil.trail.android.drawingtool.quillpen.BitmapDrawer;

import java.io.IOException;
import java.io.InputStream;

/**
 * Pen settings. The pen is chosen by the mode flags, first set wins in the order eraser, simple,
 * new, trail (also when none is set). The ink is the texture while one is selected and colour is
 * not, else the colour. Sizes run in steps: a step of s gives a line (s + 1) * 2 dp wide, a quill
 * nib (s + 1) * 3 dp long and an eraser (s + 1) * 5 dp wide. The shadow, when enabled, is a
 * blur of shadowset dp around the ink.
 */
public class TrailOptions {

    private static final int SHADOW_COLOR = 0x99000000;

    private final Context context;
    private final float density;
    private int color = 0xFF000000;
    private boolean colorSelected = true;
    private boolean textureSelected;
    private Shader texture;
    private boolean shadowEnabled;
    private float shadowset = 1;
    private int sizeset = 2;
    private int eraserSizeset = 2;
    boolean trail = true, newPen, simple, eraser, quillPen;

    TrailOptions(Context context) {
        this.context = context;
        density = context.getResources().getDisplayMetrics().density;
        applyToPaints();
    }

    public void setColor(int color) {
        setcolorselected(color);
    }

    public void setcolorselected(int color) {
        this.color = color;
        applyToPaints();
    }

    public void setiscolorSelected(boolean value) {
        colorSelected = value;
        applyToPaints();
    }

    /**
     * Loads the texture from an asset path such as "Texture/t1.jpg". An asset that cannot be read
     * leaves no texture.
     */
    public void setTextureBitstring(String assetPath) {
        texture = null;
        try (InputStream in = context.getAssets().open(assetPath)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null) {
                texture = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        applyToPaints();
    }

    public void setisTextureSelected(boolean value) {
        textureSelected = value;
        applyToPaints();
    }

    public void setShadowEnabled(boolean enabled) {
        shadowEnabled = enabled;
        applyToPaints();
    }

    public void setShadowset(float shadowset) {
        this.shadowset = shadowset;
        applyToPaints();
    }

    public void setSizeset(int sizeset) {
        this.sizeset = sizeset;
        applyToPaints();
    }

    public void setEraserSizeset(int eraserSizeset) {
        this.eraserSizeset = eraserSizeset;
    }

    public void setistrail(boolean value) {
        trail = value;
    }

    public void setisnew(boolean value) {
        newPen = value;
    }

    public void setissimple(boolean value) {
        simple = value;
    }

    public void setiseraser(boolean value) {
        eraser = value;
    }

    /**
     * Makes the trail pen a quill with a slanted nib; before this it draws a round line.
     */
    public void selectQuillPen() {
        quillPen = true;
    }

    float eraserWidth() {
        return (eraserSizeset + 1) * 5 * density;
    }

    float density() {
        return density;
    }

    private void applyToPaints() {
        for (Paint paint : new Paint[]{BitmapDrawer.paint, BitmapDrawer.paint2, BitmapDrawer.paint3}) {
            paint.setAntiAlias(true);
            paint.setColor(color);
            paint.setShader(textureSelected && !colorSelected ? texture : null);
            if (shadowEnabled && shadowset > 0) {
                paint.setShadowLayer(shadowset * density, 0, 0, SHADOW_COLOR);
            } else {
                paint.clearShadowLayer();
            }
            paint.setStrokeWidth((sizeset + 1) * 2 * density);
        }
        BitmapDrawer.paint.setStrokeWidth((sizeset + 1) * 3 * density);
    }
}
