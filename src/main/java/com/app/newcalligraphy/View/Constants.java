/*
 * Static helpers in one class: folder getters that create their folder on first use, bitmap
 * writers that share saveBitmap and return a path-only Uri, asset and drawable bitmap makers, a
 * guide-line overlay and two panel slide animations. The class holds no state apart from rateCnt,
 * so the helpers can be called in any order from any screen that has a Context.
 */
package com.app.newcalligraphy.View;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * App-wide values and static helpers: the storage folders, saving a bitmap to a file, loading an
 * asset bitmap, the canvas guide lines and the panels' slide animations.
 */
public class Constants {

    /**
     * Number of back presses on the home screen between two rating prompts.
     */
    public static int rateCnt = 5;

    public static boolean isTablet(Context context) {
        // Screen size buckets are ordered, so LARGE and XLARGE count as tablets and SMALL and
        // NORMAL do not.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    // Returns the folder, creating it (and its parents) when it is missing.
    private static File makeDir(File dir) {
        if (!dir.exists()) {
            // Creating the folder is best effort: the same File is returned whether or not mkdirs
            // succeeds.
            dir.mkdirs();
        }
        return dir;
    }

    // The app's own external folder, or its internal files folder when no external storage is
    // mounted. Neither needs a storage permission.
    private static File getStorageRoot(Context context) {
        File root = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable.
        return root != null ? root : context.getFilesDir();
    }

    /**
     * Thumbnails of saved designs (THUMB_URI).
     */
    public static File getsavedir(Context context) {
        // The folder is under the internal files folder rather than getStorageRoot, so it never
        // moves to external storage.
        return makeDir(new File(context.getFilesDir(), "Designs"));
    }

    /**
     * Background pictures of saved designs (TEMP_PATH).
     */
    public static File getsavedir2(Context context) {
        return makeDir(new File(context.getFilesDir(), "Backgrounds"));
    }

    /**
     * Sticker bitmaps of saved designs (STKR_PATH).
     */
    public static File getSavestickerDir(Context context) {
        return makeDir(new File(context.getFilesDir(), "Stickers"));
    }

    /**
     * Saved pictures, the folder that the saved-creations screen lists.
     */
    public static File getsaveImageOnly(Context context) {
        File pictures = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Falls back to a Pictures folder inside internal storage when external storage is
        // unavailable.
        return makeDir(pictures != null ? pictures : new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES));
    }

    /**
     * Saves a temporary PNG under app_Images, which MyApplication empties at each start. The Uri
     * is the plain absolute path, so toString() and getPath() both give it.
     */
    public static Uri saveImageToInternalStorage(Context context, Bitmap bitmap) {
        File dir = makeDir(context.getDir("Images", Context.MODE_PRIVATE));
        File file;
        try {
            // createTempFile picks a new unused name on each call; if it throws, a millisecond
            // timestamp names the file instead.
            file = File.createTempFile("Img-", ".png", dir);
        } catch (IOException e) {
            file = new File(dir, "Img-" + System.currentTimeMillis() + ".png");
        }
        return saveBitmap(bitmap, file);
    }

    /**
     * Saves the picture to share as one PNG in the app's external folder (served by the
     * FileProvider), replacing the one shared before.
     */
    public static Uri saveImageToExternalStorage(Context context, Bitmap bitmap) {
        File dir = makeDir(new File(getStorageRoot(context), "Share"));
        return saveBitmap(bitmap, new File(dir, "share.png"));
    }

    private static Uri saveBitmap(Bitmap bitmap, File file) {
        try {
            OutputStream out = new FileOutputStream(file);
            // PNG is lossless, so compress ignores the quality of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Uri.parse(file.getAbsolutePath());
    }

    /**
     * Decodes an asset such as "Texture/t1.jpg"; null when it can't be read.
     */
    public static Bitmap getBitmapFromAsset(Context context, String path) {
        try {
            InputStream in = context.getAssets().open(path);
            // decodeStream itself returns null when the data is not an image, so a null result can
            // come from either branch.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int radius) {
        // ARGB_8888 keeps an alpha channel, so the cut-off corners stay transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The rounded rectangle is drawn first as the mask; only its coverage matters, not its
        // colour.
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        // Keeps the bitmap's pixels only where the rounded rectangle was drawn.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A drawable draws into its bounds, so setting them here makes it fill the whole bitmap
        // whatever its own size.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * A transparent bitmap of the canvas size with guide lines: the thirds of each side, and the
     * centre lines drawn stronger.
     */
    public static Bitmap drawlines_bitmap(Context context, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        float density = context.getResources().getDisplayMetrics().density;
        Paint thirds = new Paint(Paint.ANTI_ALIAS_FLAG);
        thirds.setColor(Color.argb(110, 255, 255, 255));
        // A stroke of density pixels is one dp wide on any screen.
        thirds.setStrokeWidth(density);
        Paint centre = new Paint(Paint.ANTI_ALIAS_FLAG);
        centre.setColor(Color.argb(200, 255, 255, 255));
        centre.setStrokeWidth(density);
        for (int i = 1; i <= 2; i++) {
            // Example: a width of 900 puts the vertical thirds at 300 and 600.
            canvas.drawLine(width * i / 3f, 0, width * i / 3f, height, thirds);
            canvas.drawLine(0, height * i / 3f, width, height * i / 3f, thirds);
        }
        // These are drawn after the thirds, so the more opaque centre lines lie on top.
        canvas.drawLine(width / 2f, 0, width / 2f, height, centre);
        canvas.drawLine(0, height / 2f, width, height / 2f, centre);
        return bitmap;
    }

    /**
     * Slides a panel up into place from below its own height.
     */
    public static Animation getAnimUp(Context context) {
        // A from-Y of 1 relative to self starts the panel one of its own heights below its place,
        // and it ends at 0.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        // The length is the platform's short animation time.
        animation.setDuration(context.getResources().getInteger(android.R.integer.config_shortAnimTime));
        return animation;
    }

    /**
     * Slides a panel down out of place by its own height.
     */
    public static Animation getAnimDown(Context context) {
        // Y goes from 0 to 1 of the panel's own height. No fill-after is set, so the view shows
        // back in place when the animation ends unless its visibility is changed.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        animation.setDuration(context.getResources().getInteger(android.R.integer.config_shortAnimTime));
        return animation;
    }
}
