/*
 * Builds a ColorMatrixColorFilter that turns each pixel's red, green and blue round the grey axis
 * by an angle taken from a 0 to 100 value. Alpha is left as it was and no offsets are added. Each
 * call makes a new matrix and filter, so callers share nothing.
 */
package com.app.newcalligraphy.TextStickerLib;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/**
 * Colour filters for sticker images.
 */
public class ColorFilterGenerator {

    // Luminance weights of red, green and blue: a turn of the hue keeps the brightness.
    private static final float LUM_R = 0.213f;
    private static final float LUM_G = 0.715f;
    private static final float LUM_B = 0.072f;

    /**
     * Turns every colour's hue round the colour wheel. The value is the sticker hue bar's progress,
     * a percentage of a full turn: 0 keeps the colours, 50 gives their complements.
     */
    public static ColorFilter adjustHue(int value) {
        // Progress becomes degrees, then radians: 25 gives 90° and 100 gives 360°, which is the
        // identity again.
        double radians = Math.toRadians(value * 3.6);
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        // At 0 the sine terms vanish. Each diagonal entry becomes, for example, LUM_R + (1 -
        // LUM_R) = 1, and the off-diagonal terms cancel, so the matrix is the identity.
        ColorMatrix matrix = new ColorMatrix(new float[]{
                LUM_R + cos * (1 - LUM_R) + sin * -LUM_R,
                LUM_G + cos * -LUM_G + sin * -LUM_G,
                LUM_B + cos * -LUM_B + sin * (1 - LUM_B), 0, 0,
                LUM_R + cos * -LUM_R + sin * 0.143f,
                LUM_G + cos * (1 - LUM_G) + sin * 0.140f,
                LUM_B + cos * -LUM_B + sin * -0.283f, 0, 0,
                LUM_R + cos * -LUM_R + sin * -(1 - LUM_R),
                LUM_G + cos * -LUM_G + sin * LUM_G,
                LUM_B + cos * (1 - LUM_B) + sin * LUM_B, 0, 0,
                0, 0, 0, 1, 0});
        return new ColorMatrixColorFilter(matrix);
    }
}
