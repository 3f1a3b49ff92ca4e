package com.app.newcalligraphy.View;

import android.graphics.Bitmap;

import java.util.Arrays;

/**
 * Trims the empty border around a bitmap by scanning whole rows, then columns.
 */
public class CropTransparent {

    public Bitmap crop(Bitmap bitmap) {

        int height = bitmap.getHeight();
        int width = bitmap.getWidth();

        int[] colorsTemp = new int[width];
        int[] colorsTemp2 = new int[width];

        int top = 0;
        int left = 0;

        for (int y = 0; y < height; y++) {
            bitmap.getPixels(colorsTemp, 0, width, 0, y, width, 1);
            Arrays.fill(colorsTemp2, 0);
            // Only the value 0 counts as empty, so a pixel with zero alpha but non-zero colour
            // bits still counts as content.
            if (!Arrays.equals(colorsTemp, colorsTemp2)) {
                top = y;
                break;
            }
        }

        // Scans upward from the last row but stops at top, so the lower edge is never above the
        // upper edge. height and width become exclusive ends, one past the last row and column of ink.
        for (int y = height-1; y >= top; y--) {
            bitmap.getPixels(colorsTemp, 0, width, 0, y, width, 1);
            if (!Arrays.equals(colorsTemp, colorsTemp2)) {
                height = y + 1;
                break;
            }
        }

        colorsTemp = new int[height - top];
        colorsTemp2 = new int[height - top];

        // Columns are checked only within the rows kept by the row scans.
        for (int x = 0; x < width; x++) {
            bitmap.getPixels(colorsTemp, 0, 1, x, top, 1, height - top);
            Arrays.fill(colorsTemp2, 0);
            if (!Arrays.equals(colorsTemp, colorsTemp2)) {
                left = x;
                break;
            }
        }

        for (int x = width-1; x >= left; x--) {
            bitmap.getPixels(colorsTemp, 0, 1, x, top, 1, height - top);
            Arrays.fill(colorsTemp2, 0);
            if (!Arrays.equals(colorsTemp, colorsTemp2)) {
                width = x + 1;
                break;
            }
        }

        return Bitmap.createBitmap(bitmap, left, top, width - left, height - top);

    }
}
