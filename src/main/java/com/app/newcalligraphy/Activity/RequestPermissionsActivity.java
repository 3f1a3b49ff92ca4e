/*
 * Makes sure the storage permissions a screen needs are granted before that screen runs. A screen
 * calls startPermissionActivity first. When anything is missing, that call finishes the screen and
 * starts this one with the screen's class. This screen requests the missing permissions and, once
 * all are granted, restarts the screen from its class. getMissingPermissions is run again at each
 * step, so every decision uses the current grants.
 */
package com.app.newcalligraphy.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.newcalligraphy.R;

import java.util.ArrayList;

/**
 * Asks for the storage permission that a screen needs and then starts that screen again: reading
 * pictures (from Android 13 on, the images permission that replaced it), and writing up to
 * Android 9. The app keeps its own files in its own folders.
 */
public class RequestPermissionsActivity extends AppCompatActivity {

    public static final String PREVIOUS_ACTIVITY = "previous_activity";
    private static final int REQUEST_CODE = 1;

    /**
     * Returns an empty array when everything is granted; callers only test its length.
     */
    private static String[] getMissingPermissions(Activity activity) {
        ArrayList<String> missing = new ArrayList<>();
        String read = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(activity, read) != PackageManager.PERMISSION_GRANTED) {
            missing.add(read);
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return missing.toArray(new String[0]);
    }

    /**
     * When a permission is missing, starts this screen to ask for it, finishes the caller and
     * returns true; the caller starts again once it is granted. Otherwise returns false.
     */
    public static boolean startPermissionActivity(Activity activity) {
        if (getMissingPermissions(activity).length == 0) {
            return false;
        }
        Intent intent = new Intent(activity, RequestPermissionsActivity.class);
        // A Class is Serializable, so the caller's class travels in the extra and startPrevious
        // can start it again.
        intent.putExtra(PREVIOUS_ACTIVITY, activity.getClass());
        activity.startActivity(intent);
        // The caller is finished so that only the instance restarted after the grant remains.
        activity.finish();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh start asks. A screen recreated while the first request is still open, for
        // example after rotation, would otherwise ask a second time.
        if (savedInstanceState == null) {
            String[] missing = getMissingPermissions(this);
            // This happens when the permissions were granted between the caller's check and this
            // start; the screen then goes straight back.
            if (missing.length == 0) {
                startPrevious();
            } else {
                ActivityCompat.requestPermissions(this, missing, REQUEST_CODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is not read; the permissions are checked afresh, so a partial grant counts
        // as refused and the toast is shown.
        if (getMissingPermissions(this).length == 0) {
            startPrevious();
        } else {
            Toast.makeText(this, getString(R.string.permission_msg), Toast.LENGTH_LONG).show();
            finish();
        }
    }

    private void startPrevious() {
        // When the extra is missing, previous is null and the screen just finishes.
        Class<?> previous = (Class<?>) getIntent().getSerializableExtra(PREVIOUS_ACTIVITY);
        if (previous != null) {
            startActivity(new Intent(this, previous));
        }
        finish();
    }
}
