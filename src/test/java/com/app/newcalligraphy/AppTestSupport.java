/*
 * Holds the steps the editor tests share. openEditorFromHome grants the storage permission, starts
 * the home screen, clicks its start button and builds the editor from the intent sent, then
 * waitFor idles until the first text box exists. tap and drag send raw touch events straight to a
 * view, in that view's own coordinates.
 */
package com.app.newcalligraphy;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.app.newcalligraphy.Activity.AdActivity;
import com.app.newcalligraphy.Activity.CalligraphyActivity;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Shared steps of the tests: the user's "Allow", the home screen's start button, a finger's tap
 * and drag, and waiting for the app's AsyncTasks, which run on real background threads and post
 * back to the main looper.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        // The limit is wall-clock time because the awaited work runs on real threads. The
        // condition is checked after each idle and before the time check, and the 10 ms sleep
        // gives those threads time to post.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Opens the editor as the home screen's start button does, and waits for its first text box. */
    public static CalligraphyActivity openEditorFromHome() {
        grantStorage();
        AdActivity home = Robolectric.buildActivity(AdActivity.class).setup().get();
        home.findViewById(R.id.btn_start).performClick();
        // Reusing the home screen's intent hands the editor whatever extras the start button set.
        Intent intent = shadowOf(home).getNextStartedActivity();
        CalligraphyActivity editor = Robolectric.buildActivity(CalligraphyActivity.class, intent).setup().get();
        waitFor(() -> editor.canvasLayout.getChildCount() > 0);
        return editor;
    }

    /** A finger's tap at (x, y) in the view. */
    public static void tap(View view, float x, float y) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up comes 50 ms after down, at the same point and with the same down time, so the pair
        // reads as one short tap.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A finger's drag across the view, in even steps 20 ms apart. */
    public static void drag(View view, float fromX, float fromY, float toX, float toY, int steps) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= steps; i++) {
            // Step i lies i / steps of the way along: two steps from (0, 0) to (60, 40) move to
            // (30, 20) at 20 ms and (60, 40) at 40 ms, with up at 60 ms.
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / steps, fromY + (toY - fromY) * i / steps, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + (steps + 1) * 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }
}
