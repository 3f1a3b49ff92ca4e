/*
 * Stand-in for the trail-drawing library's TrailDrawer (com.orange.dgil.trail.android.impl), in
 * the modified form the app calls: a small replacement that keeps every stroke, with no fade-out.
 */
package com.orange.dgil.trail.android.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;

import com.orange.dgil.trail.android.ITrailDrawer;
import com.orange.dgil.trail.android.animation.IAnimListener;
import com.orange.dgil.trail.android.drawingtool.quillpen.BitmapDrawer;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the strokes drawn on a view and draws them, with no need to be shown first. Strokes
 * are painted into a transparent bitmap of the view's size, so the eraser clears earlier strokes
 * and nothing under them. Strokes stay until clear(): there is no fade-out, so the animation
 * listener is kept but never called.
 */
public class TrailDrawer implements ITrailDrawer {

    private final View view;
    private final TrailOptions options;
    private final List<Stroke> strokes = new ArrayList<>();
    private Stroke current;
    private IAnimListener animListener;
    /** The finished strokes, painted in order; the first painted strokes of the list. */
    private Bitmap layer;
    private Canvas layerCanvas;
    private int painted;
    /** The finished strokes with the current one over them. */
    private Bitmap frame;
    private Canvas frameCanvas;

    public TrailDrawer(View view) {
        this.view = view;
        options = new TrailOptions(view.getContext());
    }

    @Override
    public TrailOptions getTrailOptions() {
        return options;
    }

    @Override
    public void setAnimationListener(IAnimListener listener) {
        animListener = listener;
    }

    @Override
    public void touchDown(int x, int y) {
        current = new Stroke(options);
        current.add(x, y);
        view.invalidate();
    }

    @Override
    public void touchMove(int x, int y) {
        if (current != null) {
            current.add(x, y);
            view.invalidate();
        }
    }

    @Override
    public void touchUp() {
        if (current != null) {
            strokes.add(current);
            current = null;
            view.invalidate();
        }
    }

    @Override
    public void touchCancel() {
        current = null;
        view.invalidate();
    }

    @Override
    public void clear() {
        strokes.clear();
        current = null;
        painted = 0;
        if (layer != null) {
            layer.eraseColor(Color.TRANSPARENT);
        }
        view.invalidate();
    }

    @Override
    public void trimMemory() {
        clear();
        layer = null;
        layerCanvas = null;
        frame = null;
        frameCanvas = null;
    }

    @Override
    public void draw(Canvas canvas) {
        int width = view.getWidth(), height = view.getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        if (layer == null || layer.getWidth() != width || layer.getHeight() != height) {
            layer = newBitmap(width, height);
            layerCanvas = new Canvas(layer);
            frame = newBitmap(width, height);
            frameCanvas = new Canvas(frame);
            painted = 0;
        }
        while (painted < strokes.size()) {
            strokes.get(painted++).draw(layerCanvas);
        }
        Bitmap shown = layer;
        if (current != null) {
            frame.eraseColor(Color.TRANSPARENT);
            frameCanvas.drawBitmap(layer, 0, 0, null);
            current.draw(frameCanvas);
            shown = frame;
        }
        canvas.drawBitmap(shown, 0, 0, null);
    }

    /**
     * A transparent bitmap drawn at its own size whatever the canvas density.
     */
    private static Bitmap newBitmap(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setDensity(Bitmap.DENSITY_NONE);
        return bitmap;
    }

    /**
     * One stroke: its points, its pen and a copy of its ink as they were at touch down.
     */
    private static class Stroke {

        private static final int ERASER = 0, SIMPLE = 1, NEW = 2, ROUND = 3, QUILL = 4;
        /** Each coordinate of half a nib of unit length, slanted at 45 degrees. */
        private static final float NIB = (float) Math.sqrt(0.5) / 2;

        private final int pen;
        private final Paint paint;
        private final float width;
        private final float density;
        private float[] points = new float[64];
        private int count;

        Stroke(TrailOptions options) {
            density = options.density();
            if (options.eraser) {
                pen = ERASER;
                paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                width = options.eraserWidth();
            } else {
                pen = options.simple ? SIMPLE : options.newPen ? NEW : options.quillPen ? QUILL : ROUND;
                paint = new Paint(pen == SIMPLE ? BitmapDrawer.paint3
                        : pen == NEW ? BitmapDrawer.paint2 : BitmapDrawer.paint);
                width = paint.getStrokeWidth();
            }
        }

        void add(float x, float y) {
            if (count > 0 && points[count - 2] == x && points[count - 1] == y) {
                return;
            }
            if (count == points.length) {
                float[] bigger = new float[count * 2];
                System.arraycopy(points, 0, bigger, 0, count);
                points = bigger;
            }
            points[count++] = x;
            points[count++] = y;
        }

        void draw(Canvas canvas) {
            if (pen == QUILL) {
                drawQuill(canvas);
            } else if (pen == NEW) {
                drawNew(canvas);
            } else if (count == 2) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(points[0], points[1], width / 2, paint);
            } else {
                drawLine(canvas);
            }
        }

        /**
         * A round line of constant width, smoothed through the midpoints of the samples.
         */
        private void drawLine(Canvas canvas) {
            Path path = new Path();
            path.moveTo(points[0], points[1]);
            for (int i = 2; i < count - 2; i += 2) {
                path.quadTo(points[i], points[i + 1],
                        (points[i] + points[i + 2]) / 2, (points[i + 1] + points[i + 3]) / 2);
            }
            path.lineTo(points[count - 2], points[count - 1]);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(width);
            canvas.drawPath(path, paint);
        }

        /**
         * The quill: each segment sweeps the slanted nib, and the sweeps are filled as one shape.
         * A thin outline keeps strokes along the nib visible.
         */
        private void drawQuill(Canvas canvas) {
            float nx = width * NIB, ny = -width * NIB;
            Path path = new Path();
            for (int i = 0; i < count; i += 2) {
                int j = Math.max(0, i - 2);
                addQuad(path, points[j] + nx, points[j + 1] + ny, points[i] + nx, points[i + 1] + ny,
                        points[i] - nx, points[i + 1] - ny, points[j] - nx, points[j + 1] - ny);
            }
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(density);
            canvas.drawPath(path, paint);
        }

        /**
         * The new pen: width follows speed, thick when slow and thin when fast. Each segment is
         * the hull of two discs, and all are filled as one shape.
         */
        private void drawNew(Canvas canvas) {
            Path path = new Path();
            float radius = width / 2;
            path.addCircle(points[0], points[1], radius, Path.Direction.CW);
            for (int i = 2; i < count; i += 2) {
                float dx = points[i] - points[i - 2], dy = points[i + 1] - points[i - 1];
                float length = (float) Math.hypot(dx, dy);
                float target = width / 2 * Math.max(0.4f, Math.min(1.5f, 1.5f - length / (4 * width)));
                float next = radius * 0.7f + target * 0.3f;
                float px = -dy / length, py = dx / length;
                addQuad(path, points[i - 2] + px * radius, points[i - 1] + py * radius,
                        points[i] + px * next, points[i + 1] + py * next,
                        points[i] - px * next, points[i + 1] - py * next,
                        points[i - 2] - px * radius, points[i - 1] - py * radius);
                path.addCircle(points[i], points[i + 1], next, Path.Direction.CW);
                radius = next;
            }
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(path, paint);
        }

        /**
         * Adds a quadrilateral turning the same way as Path.Direction.CW circles, so that
         * overlapping parts add up under the winding fill rule instead of cancelling out.
         */
        private static void addQuad(Path path, float x0, float y0, float x1, float y1,
                                    float x2, float y2, float x3, float y3) {
            float area = (x0 * y1 - x1 * y0) + (x1 * y2 - x2 * y1) + (x2 * y3 - x3 * y2) + (x3 * y0 - x0 * y3);
            if (area < 0) {
                path.moveTo(x3, y3);
                path.lineTo(x2, y2);
                path.lineTo(x1, y1);
                path.lineTo(x0, y0);
            } else {
                path.moveTo(x0, y0);
                path.lineTo(x1, y1);
                path.lineTo(x2, y2);
                path.lineTo(x3, y3);
            }
            path.close();
        }
    }
}
