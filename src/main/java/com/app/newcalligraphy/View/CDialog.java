/*
 * Keeps at most one loading dialog in a static field. showLoading dismisses any current dialog
 * before it builds a new one, and hideLoading stops the dots, dismisses the dialog and clears the
 * field.
 */
package com.app.newcalligraphy.View;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.app.newcalligraphy.R;

/**
 * The one app-wide loading dialog: a row of animated dots (ProgressView) that can't be cancelled.
 */
public class CDialog {

    /**
     * The field is static, so it keeps its Activity's context reachable until hideLoading runs.
     */
    private static Dialog dialog;

    /**
     * Shows the dialog over the given screen, replacing one still showing.
     */
    public static void showLoading(Context context) {
        hideLoading();
        // A finishing Activity gets no dialog; the field stays null, so a later hide does nothing.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            // A transparent window background leaves only the layout's own content visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
    }

    public static void hideLoading() {
        if (dialog == null) {
            return;
        }
        // The dots animate until stopped.
        ProgressView progressView = dialog.findViewById(R.id.progressView);
        if (progressView != null) {
            progressView.stop();
        }
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            // Its screen is already gone.
            e.printStackTrace();
        }
        // The field is cleared even when dismiss fails, so the next show or hide starts afresh.
        dialog = null;
    }
}
