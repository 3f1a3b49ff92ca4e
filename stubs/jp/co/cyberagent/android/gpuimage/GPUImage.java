/*
 * Stand-in for GPUImage's GPUImage (jp.co.cyberagent.android.gpuimage). The served library needs
 * OpenGL ES 2.0; this one runs its filter on the CPU, over the bitmap's pixels.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Applies a filter to a bitmap.
 */
public class GPUImage {

    private GPUImageFilter filter = new GPUImageFilter();

    /**
     * The context is ignored here, so this constructor never fails; the library's GPUImage
     * constructor throws IllegalStateException when the device does not support OpenGL ES 2.0.
     */
    public GPUImage(Context context) {
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    /**
     * Nothing to render ahead: the filter runs in getBitmapWithFilterApplied.
     */
    public void requestRender() {
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size as the source, with the filter applied. The
     * source is left as it is.
     */
    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        filter.filter(pixels, width, height);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }
}
