/*
 * Draws a row of equal-width colour cells and turns touches into colour choices. setColors and
 * setSelectedColor only change state and redraw. selectedColor is remembered even when the strip
 * lacks it, so a later setColors can mark it again. onTouchEvent maps the touch x to a cell with
 * cellAt and routes each pick through select, the one place that updates the selection and
 * notifies the listener. notifiedIndex keeps a single gesture from reporting the same cell twice.
 */
package com.app.newcalligraphy.ColorPickerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal strip of colour cells, one per colour given to setColors. The selected cell is
 * outlined. Touching a cell, or dragging across the strip, selects the cell under the finger and
 * tells the listener its colour.
 */
public class LineColorPicker extends View {

    private static final int DEFAULT_HEIGHT_DP = 40;

    private int[] colors = new int[0];
    /**
     * getColor reports this even when no cell holds it; it stays TRANSPARENT until something is
     * picked or set.
     */
    private int selectedColor = Color.TRANSPARENT;
    /**
     * -1 when the current colours don't contain selectedColor, and no cell is outlined then.
     */
    private int selectedIndex = -1;
    // The cell the listener was last told of in the current touch, -1 for none.
    private int notifiedIndex = -1;
    private OnColorChangedListener onColorChangedListener;
    private final Paint cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 2 dp in pixels, which is also the inset step for the two outline rings.
     */
    private final float markWidth;

    public LineColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        markWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(markWidth);
    }

    /**
     * The selection stays on the selected colour if the new colours hold it.
     */
    public void setColors(int[] colors) {
        // Copied so later changes to the caller's array don't change the strip.
        this.colors = colors.clone();
        // indexOf takes the first match, so with duplicate colours the leftmost cell is marked.
        selectedIndex = indexOf(selectedColor);
        invalidate();
    }

    /**
     * Marks the colour's cell if the strip holds it. The listener is not told.
     */
    public void setSelectedColor(int color) {
        selectedColor = color;
        selectedIndex = indexOf(color);
        invalidate();
    }

    public int getColor() {
        return selectedColor;
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.onColorChangedListener = listener;
    }

    /**
     * Without an exact height the strip is 40 dp high.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The desired height is 40 dp plus vertical padding; resolveSize uses it unless the parent
        // sets the height exactly or caps it lower.
        int height = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_HEIGHT_DP,
                getResources().getDisplayMetrics())) + getPaddingTop() + getPaddingBottom();
        // The width takes whatever the parent offers.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (colors.length == 0) {
            return;
        }
        // Example: a width of 300 with no padding and six colours gives 50 px cells, cell i
        // spanning 50i to 50i + 50.
        float cellWidth = cellWidth();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        for (int i = 0; i < colors.length; i++) {
            float left = getPaddingLeft() + i * cellWidth;
            cellPaint.setColor(colors[i]);
            canvas.drawRect(left, top, left + cellWidth, bottom, cellPaint);
        }
        if (selectedIndex >= 0) {
            // A white ring inside a black one shows on light and dark colours alike.
            float left = getPaddingLeft() + selectedIndex * cellWidth;
            // Strokes are centred on the rectangle edge, so insetting by half the stroke width
            // keeps the black ring inside the cell, and insetting by three halves puts the white
            // ring just inside the black one.
            float half = markWidth / 2f;
            markPaint.setColor(Color.BLACK);
            canvas.drawRect(left + half, top + half, left + cellWidth - half, bottom - half, markPaint);
            markPaint.setColor(Color.WHITE);
            canvas.drawRect(left + half * 3, top + half * 3, left + cellWidth - half * 3, bottom - half * 3, markPaint);
        }
    }

    /**
     * A drag onto another cell selects it and tells the listener. Lifting the finger over the
     * strip selects the cell there and tells the listener, unless the drag just did, so a tap on
     * the selected colour applies it again.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (colors.length == 0) {
            return false;
        }
        // Coordinates are local to the view, so inside means the finger is over the view, padding
        // included.
        boolean inside = event.getX() >= 0 && event.getX() < getWidth()
                && event.getY() >= 0 && event.getY() < getHeight();
        int index = cellAt(event.getX());
        switch (event.getActionMasked()) {
            // A new gesture forgets what the previous one reported but selects nothing yet.
            case MotionEvent.ACTION_DOWN:
                notifiedIndex = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a change of cell is reported, so a drag within one cell stays quiet.
                if (inside && index != selectedIndex) {
                    select(index);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (inside) {
                    // Example: tapping the already selected cell 2 gives DOWN (notifiedIndex -1)
                    // and then UP on 2, so the cell is reported again. Dragging from cell 1 to
                    // cell 3 reports 2 and 3 while moving, and the UP on 3 adds nothing.
                    if (index != notifiedIndex) {
                        select(index);
                    }
                    // performClick lets accessibility services and click listeners see the tap.
                    performClick();
                }
                break;
        }
        // Claiming every event keeps the rest of the gesture coming to this view; cancel and other
        // actions change nothing.
        return true;
    }

    private void select(int index) {
        selectedIndex = index;
        // Callers pass an index from cellAt, which is already clamped to the array.
        selectedColor = colors[index];
        notifiedIndex = index;
        invalidate();
        if (onColorChangedListener != null) {
            onColorChangedListener.onColorChanged(selectedColor);
        }
    }

    private float cellWidth() {
        // The width can be zero or negative before layout or when padding fills the view.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) colors.length;
    }

    private int cellAt(float x) {
        float cellWidth = cellWidth();
        if (cellWidth <= 0) {
            // Falls back to the first cell when there is no usable width.
            return 0;
        }
        int index = (int) ((x - getPaddingLeft()) / cellWidth);
        // Padding areas map to the edge cells. For example, on a 320 px view with right padding 20
        // and six colours the cells are 50 px, so x = 310 gives 6, which is clamped to 5.
        return Math.max(0, Math.min(colors.length - 1, index));
    }

    private int indexOf(int color) {
        for (int i = 0; i < colors.length; i++) {
            if (colors[i] == color) {
                return i;
            }
        }
        return -1;
    }
}
