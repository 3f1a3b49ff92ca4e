/*
 * Stand-in for GPUImage's GPUImageGaussianBlurFilter (jp.co.cyberagent.android.gpuimage.filter),
 * with its default blur size: a separable Gaussian blur computed on the CPU.
 */
package jp.co.cyberagent.android.gpuimage.filter;

/**
 * Gaussian blur of radius 4 pixels (sigma 2), applied along rows and then along columns. Edge
 * pixels are repeated beyond the border.
 */
public class GPUImageGaussianBlurFilter extends GPUImageFilter {

    private static final int RADIUS = 4;
    private static final double SIGMA = 2.0;

    private final int[] weights = new int[2 * RADIUS + 1];
    private int weightSum;

    public GPUImageGaussianBlurFilter() {
        for (int i = -RADIUS; i <= RADIUS; i++) {
            weights[i + RADIUS] = (int) Math.round(1024 * Math.exp(-(i * i) / (2 * SIGMA * SIGMA)));
            weightSum += weights[i + RADIUS];
        }
    }

    @Override
    public void filter(int[] pixels, int width, int height) {
        int[] temp = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            blurLine(pixels, temp, y * width, 1, width);
        }
        for (int x = 0; x < width; x++) {
            blurLine(temp, pixels, x, width, height);
        }
    }

    /**
     * Blurs the line of count pixels that starts at offset, step apart, from src into dst.
     */
    private void blurLine(int[] src, int[] dst, int offset, int step, int count) {
        for (int i = 0; i < count; i++) {
            int a = 0, r = 0, g = 0, b = 0;
            for (int k = -RADIUS; k <= RADIUS; k++) {
                int j = Math.min(count - 1, Math.max(0, i + k));
                int color = src[offset + j * step];
                int w = weights[k + RADIUS];
                a += (color >>> 24) * w;
                r += ((color >> 16) & 0xff) * w;
                g += ((color >> 8) & 0xff) * w;
                b += (color & 0xff) * w;
            }
            int half = weightSum / 2;
            dst[offset + i * step] = ((a + half) / weightSum) << 24 | ((r + half) / weightSum) << 16
                    | ((g + half) / weightSum) << 8 | ((b + half) / weightSum);
        }
    }
}
