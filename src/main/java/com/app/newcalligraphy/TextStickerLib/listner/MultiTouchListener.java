/*
 * Moves, scales and turns a view straight from touch events. Fingers are measured in a frame that
 * does not move with the view, so each move's change equals the fingers' change. onTouch sends
 * each action its own way: down starts a gesture, pointer changes force a restart, moves check the
 * finger set with isSameGesture and then apply moveView, and up and cancel end the touch. The prev
 * fields carry the last finger state from one event to the next, so startGesture must run whenever
 * the fingers change. The setters return this so they can be chained.
 */
package com.app.newcalligraphy.TextStickerLib.listner;

import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

/**
 * Touch listener that moves the view it is set on: one finger drags it, two fingers also pinch it
 * to scale and, when rotation is enabled, turn it. Position is set with setX/setY, so getX/getY
 * give the dragged position. Every event also goes to the gesture detector, if one is set.
 */
public class MultiTouchListener implements View.OnTouchListener {

    private static final float MIN_SCALE = 0.3f;
    private static final float MAX_SCALE = 10f;

    private boolean isRotateEnabled = false;
    private TouchCallbackListener touchCallbackListener;
    private GestureDetector gestureDetector;

    // The finger positions of the last event, and the first two pointer ids they belong to.
    private final float[] prevPoint = new float[2];
    private float prevSpan, prevAngle;
    /**
     * A prevCount of 0 never equals a move's pointer count, which is at least 1, so it forces the
     * next move to restart the gesture.
     */
    private int prevCount, prevId0, prevId1;
    private float downX, downY;
    /**
     * Becomes true once the first finger has gone past the touch slop or a second finger has come
     * or gone; it is reset only on down.
     */
    private boolean isMoved;

    public MultiTouchListener enableRotation(boolean enable) {
        this.isRotateEnabled = enable;
        return this;
    }

    public MultiTouchListener setOnTouchCallbackListener(TouchCallbackListener listener) {
        this.touchCallbackListener = listener;
        return this;
    }

    public MultiTouchListener setGestureListener(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
        return this;
    }

    /**
     * Down, move and up are reported to the callback listener. Up after a touch that never moved
     * past the touch slop, with one finger only, is also reported as a click.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (gestureDetector != null) {
            // The detector's result is ignored, and this listener handles the event as well.
            gestureDetector.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                ViewParent parent = view.getParent();
                if (parent != null) {
                    // Keeps a scrolling parent from taking over the gesture once the view is
                    // touched.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                isMoved = false;
                startGesture(view, event);
                // With one finger down, startGesture leaves that finger's position in prevPoint,
                // which becomes the start point for the slop test.
                downX = prevPoint[0];
                downY = prevPoint[1];
                if (touchCallbackListener != null) {
                    touchCallbackListener.onTouchCallback(view);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // The fingers changed: the next move starts again from where they are. A touch
                // with two fingers is no click.
                isMoved = true;
                prevCount = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isSameGesture(event)) {
                    // When the finger set has changed, this move only sets a new starting point,
                    // so the view does not jump by the distance between the old and new fingers.
                    startGesture(view, event);
                    break;
                }
                if (!isMoved) {
                    int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                    float[] point = new float[2];
                    pointOf(view, event, 0, point);
                    // Example: with a slop of 16, a finger 10 px right and 10 px down is about
                    // 14.1 away and still a touch; 12 and 12 gives about 17, which is a move.
                    isMoved = Math.hypot(point[0] - downX, point[1] - downY) > slop;
                }
                moveView(view, event);
                if (isMoved && touchCallbackListener != null) {
                    touchCallbackListener.onTouchMoveCallback(view);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchCallbackListener != null) {
                    touchCallbackListener.onTouchUpCallback(view);
                    if (!isMoved) {
                        touchCallbackListener.onTouchClickCallback(view);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled touch ends like an up but is never a click.
                if (touchCallbackListener != null) {
                    touchCallbackListener.onTouchUpCallback(view);
                }
                break;
        }
        // Every event is consumed, so the view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * One finger moves the view by its own movement. Two fingers move it with their midpoint,
     * scale it by the change of their distance and turn it by the change of their angle.
     */
    private void moveView(View view, MotionEvent event) {
        float[] point = new float[2];
        if (event.getPointerCount() < 2) {
            pointOf(view, event, 0, point);
            // Example: a finger going from 100 to 130 moves the view 30 px right, because the
            // point's frame is fixed.
            view.setX(view.getX() + point[0] - prevPoint[0]);
            view.setY(view.getY() + point[1] - prevPoint[1]);
            prevPoint[0] = point[0];
            prevPoint[1] = point[1];
            return;
        }
        float[] second = new float[2];
        pointOf(view, event, 0, point);
        pointOf(view, event, 1, second);
        float midX = (point[0] + second[0]) / 2f;
        float midY = (point[1] + second[1]) / 2f;
        float span = (float) Math.hypot(second[0] - point[0], second[1] - point[1]);
        float angle = (float) Math.toDegrees(Math.atan2(second[1] - point[1], second[0] - point[0]));

        view.setX(view.getX() + midX - prevPoint[0]);
        view.setY(view.getY() + midY - prevPoint[1]);
        // A zero span on either side would divide by zero or collapse the scale, so scaling waits
        // until two fingers are apart.
        if (prevSpan > 0 && span > 0) {
            // Example: a scale of 1.0 with the span going from 200 to 300 gives 1.5; any result
            // outside 0.3 to 10 is clamped.
            float scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, view.getScaleX() * span / prevSpan));
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
        if (isRotateEnabled) {
            // The turn is taken the short way round, in (-180, 180].
            float delta = angle - prevAngle;
            // Example: an angle going from 170 to -170 gives -340, which is taken as +20.
            if (delta > 180f) {
                delta -= 360f;
            } else if (delta <= -180f) {
                delta += 360f;
            }
            view.setRotation(view.getRotation() + delta);
        }
        prevPoint[0] = midX;
        prevPoint[1] = midY;
        prevSpan = span;
        prevAngle = angle;
    }

    /**
     * Records where the fingers are, so the next move is measured from here.
     */
    private void startGesture(View view, MotionEvent event) {
        prevCount = Math.min(event.getPointerCount(), 2);
        prevId0 = event.getPointerId(0);
        // -1 marks that there is no second finger; isSameGesture then checks only the first id.
        prevId1 = prevCount > 1 ? event.getPointerId(1) : -1;
        pointOf(view, event, 0, prevPoint);
        if (prevCount > 1) {
            float[] second = new float[2];
            pointOf(view, event, 1, second);
            prevSpan = (float) Math.hypot(second[0] - prevPoint[0], second[1] - prevPoint[1]);
            prevAngle = (float) Math.toDegrees(Math.atan2(second[1] - prevPoint[1], second[0] - prevPoint[0]));
            // With two fingers the stored point becomes their midpoint, the same point that
            // moveView compares against.
            prevPoint[0] = (prevPoint[0] + second[0]) / 2f;
            prevPoint[1] = (prevPoint[1] + second[1]) / 2f;
        }
    }

    private boolean isSameGesture(MotionEvent event) {
        int count = Math.min(event.getPointerCount(), 2);
        return count == prevCount && event.getPointerId(0) == prevId0
                && (count < 2 || event.getPointerId(1) == prevId1);
    }

    /**
     * A pointer's position in a frame that does not move with the view: the screen where the
     * event has raw positions for each pointer (API 29), else the parent, by mapping the view's
     * own position through its transformation.
     */
    private void pointOf(View view, MotionEvent event, int index, float[] out) {
        if (Build.VERSION.SDK_INT >= 29) {
            // getRawX(int) exists from API 29. Raw positions are on the screen, which the view
            // never moves.
            out[0] = event.getRawX(index);
            out[1] = event.getRawY(index);
        } else {
            out[0] = event.getX(index);
            out[1] = event.getY(index);
            // getMatrix maps from the view's own coordinates, including its translation, scale and
            // rotation, to positions relative to its left and top; adding left and top gives the
            // parent's frame.
            view.getMatrix().mapPoints(out);
            out[0] += view.getLeft();
            out[1] += view.getTop();
        }
    }

    public interface TouchCallbackListener {
        void onTouchCallback(View view);

        void onTouchMoveCallback(View view);

        void onTouchUpCallback(View view);

        void onTouchClickCallback(View view);
    }
}
