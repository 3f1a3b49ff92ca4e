/*
 * Stand-in for GPUImage's GPUImageFilter (jp.co.cyberagent.android.gpuimage.filter): the base
 * filter, which leaves the image as it is. Filters here work on ARGB pixels on the CPU.
 */
package jp.co.cyberagent.android.gpuimage.filter;

/**
 * A filter over the pixels of an image. The base filter is the identity.
 */
public class GPUImageFilter {

    /**
     * Filters the ARGB pixels of a width x height image in place.
     */
    public void filter(int[] pixels, int width, int height) {
    }
}
