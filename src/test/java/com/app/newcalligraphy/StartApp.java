/*
 * Runs the manifest's launcher activity. If that activity finishes after starting another one, the
 * other is shown, the permission it asked for is granted, and whatever it starts next is shown.
 * show builds each activity, idles the main looper and saves a PNG of its decor view unless the
 * activity is already finishing; shot numbers the files in order.
 */
package com.app.newcalligraphy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the app the way Android does, and is not part of the test suite (its name is outside
 * surefire's default includes): mvn -q test -Dtest=StartApp
 * Robolectric creates the manifest's Application, then this starts the activity that the
 * MAIN/LAUNCHER filter names, answers a permission request as a user's "Allow" would, and writes
 * a screenshot of each screen it shows to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private int shot;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = show(launch);
        Intent next = shadowOf(app).getNextStartedActivity();
        if (activity.isFinishing() && next != null) {
            // The launcher handed over to the permission screen: the user taps "Allow".
            Activity ask = show(next);
            ShadowActivity.PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
            shadowOf(app).grantPermissions(request.requestedPermissions);
            // The grant results array is all zeros, which is PackageManager.PERMISSION_GRANTED, so
            // the callback sees every permission granted, matching the grant made on the shadow
            // application.
            ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[request.requestedPermissions.length]);
            next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                show(next);
            }
        }
    }

    private Activity show(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // An activity that finishes during setup has handed over to another one, so no screenshot
        // is taken and the caller looks for the next start.
        if (activity.isFinishing()) {
            return activity;
        }
        View root = activity.getWindow().getDecorView();
        // The decor view's size after setup sets the bitmap size, and Bitmap.createBitmap throws
        // on a zero width or height. For a second screen of an activity named X, the file is
        // target/screen-2-X.png.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screen-" + (++shot) + "-" + type.getSimpleName() + ".png").getAbsoluteFile();
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Screen " + type.getSimpleName() + " written to " + out);
        return activity;
    }
}
