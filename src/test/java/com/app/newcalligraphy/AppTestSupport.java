package com.app.newcalligraphy;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.app.newcalligraphy.Activity.AdActivity;
import com.app.newcalligraphy.Activity.CalligraphyActivity;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Shared steps of the tests: the user's "Allow", the home screen's start button, and waiting for
 * the app's AsyncTasks, which run on real background threads and post back to the main looper.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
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
        Intent intent = shadowOf(home).getNextStartedActivity();
        CalligraphyActivity editor = Robolectric.buildActivity(CalligraphyActivity.class, intent).setup().get();
        waitFor(() -> editor.canvasLayout.getChildCount() > 0);
        return editor;
    }
}
