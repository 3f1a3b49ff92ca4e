/*
 * Stand-in for SimpleCropView's CropImageView (com.isseiaoki.simplecropview): a small replacement
 * with a free-ratio crop frame, a quarter turn and the cropped pixels.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows a bitmap fitted to the view's centre with a crop frame over it. Dragging near a corner of
 * the frame moves that corner (any ratio); dragging inside the frame moves the frame. The frame
 * is kept in bitmap coordinates, starts as the whole image and stays inside it.
 */
public class CropImageView extends ImageView {

    /**
     * Only FREE exists here; the library also has fixed-ratio modes such as SQUARE and FIT_IMAGE.
     */
    public enum CropMode {
        FREE
    }

    /**
     * Only a quarter turn exists here; the library also has other angles, such as ROTATE_180D.
     */
    public enum RotateDegrees {
        ROTATE_90D(90);

        private final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    private static final float HANDLE_DP = 24;
    private static final float MIN_FRAME_DP = 32;

    private final float density;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dimPaint = new Paint();
    private Bitmap bitmap;
    private final RectF frame = new RectF();
    private CropMode cropMode = CropMode.FREE;
    /** -1 when idle, 0 to 3 for the corner being dragged (left-top, right-top, right-bottom, left-bottom), 4 for a move. */
    private int dragging = -1;
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * density);
        dimPaint.setColor(0x99000000);
    }

    /**
     * The mode is stored but never read, so the frame's ratio stays free whatever the mode; the
     * library reshapes the frame to fit it.
     */
    public void setCropMode(CropMode mode) {
        cropMode = mode;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        synchronized (frame) {
            bitmap = bm;
            if (bm != null) {
                frame.set(0, 0, bm.getWidth(), bm.getHeight());
            }
        }
        super.setImageBitmap(bm);
    }

    /**
     * Turns the image by the given angle. The frame becomes the whole turned image.
     */
    public void rotateImage(RotateDegrees degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix rotation = new Matrix();
        rotation.postRotate(degrees.degrees);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotation, true));
    }

    /**
     * Returns the pixels of the bitmap inside the frame, or null when there is no bitmap. It may
     * be called from any thread.
     */
    public Bitmap getCroppedBitmap() {
        Bitmap source;
        int left, top, right, bottom;
        synchronized (frame) {
            source = bitmap;
            if (source == null) {
                return null;
            }
            left = Math.max(0, Math.round(frame.left));
            top = Math.max(0, Math.round(frame.top));
            right = Math.min(source.getWidth(), Math.max(left + 1, Math.round(frame.right)));
            bottom = Math.min(source.getHeight(), Math.max(top + 1, Math.round(frame.bottom)));
        }
        return Bitmap.createBitmap(source, left, top, right - left, bottom - top);
    }

    /**
     * The fit-centre mapping from bitmap to view coordinates, as ImageView draws it.
     */
    private Matrix imageToView() {
        Matrix matrix = new Matrix();
        RectF src = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF dst = new RectF(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        return matrix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        Matrix matrix = imageToView();
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF shown = new RectF();
        synchronized (frame) {
            matrix.mapRect(shown, frame);
        }
        matrix.mapRect(image);
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(image, Path.Direction.CW);
        outside.addRect(shown, Path.Direction.CW);
        canvas.drawPath(outside, dimPaint);
        canvas.drawRect(shown, framePaint);
        float handle = HANDLE_DP * density / 3;
        for (float[] corner : corners(shown)) {
            canvas.drawCircle(corner[0], corner[1], handle, framePaint);
        }
    }

    private static float[][] corners(RectF rect) {
        return new float[][]{{rect.left, rect.top}, {rect.right, rect.top},
                {rect.right, rect.bottom}, {rect.left, rect.bottom}};
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        Matrix toView = imageToView();
        Matrix toImage = new Matrix();
        toView.invert(toImage);
        float[] point = {event.getX(), event.getY()};
        toImage.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = hitTest(toView, event.getX(), event.getY());
                lastX = point[0];
                lastY = point[1];
                if (dragging >= 0 && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return dragging >= 0;
            case MotionEvent.ACTION_MOVE:
                if (dragging < 0) {
                    return false;
                }
                drag(point[0], point[1], MIN_FRAME_DP * density / toView.mapRadius(1));
                lastX = point[0];
                lastY = point[1];
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = -1;
                return true;
            default:
                return dragging >= 0;
        }
    }

    /**
     * Returns the nearest corner within reach of the touch, else 4 when the touch is inside the
     * frame, else -1.
     */
    private int hitTest(Matrix toView, float x, float y) {
        RectF shown = new RectF();
        synchronized (frame) {
            toView.mapRect(shown, frame);
        }
        float reach = HANDLE_DP * density;
        int nearest = -1;
        float best = reach * reach;
        float[][] corners = corners(shown);
        for (int i = 0; i < 4; i++) {
            float dx = corners[i][0] - x, dy = corners[i][1] - y;
            if (dx * dx + dy * dy <= best) {
                best = dx * dx + dy * dy;
                nearest = i;
            }
        }
        if (nearest < 0 && shown.contains(x, y)) {
            nearest = 4;
        }
        return nearest;
    }

    /**
     * Applies a drag to (x, y), in bitmap coordinates. The frame keeps at least minSize per side
     * (or the image's size if smaller) and stays inside the image.
     */
    private void drag(float x, float y, float minSize) {
        synchronized (frame) {
            float width = bitmap.getWidth(), height = bitmap.getHeight();
            if (dragging == 4) {
                float dx = Math.max(-frame.left, Math.min(width - frame.right, x - lastX));
                float dy = Math.max(-frame.top, Math.min(height - frame.bottom, y - lastY));
                frame.offset(dx, dy);
                return;
            }
            float minW = Math.min(minSize, width), minH = Math.min(minSize, height);
            x = Math.max(0, Math.min(width, x));
            y = Math.max(0, Math.min(height, y));
            if (dragging == 0 || dragging == 3) {
                frame.left = Math.min(x, frame.right - minW);
            } else {
                frame.right = Math.max(x, frame.left + minW);
            }
            if (dragging == 0 || dragging == 1) {
                frame.top = Math.min(y, frame.bottom - minH);
            } else {
                frame.bottom = Math.max(y, frame.top + minH);
            }
        }
    }
}
