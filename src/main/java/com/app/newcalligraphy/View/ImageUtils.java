/*
 * Static helpers turn dp into pixels, read the screen size, check connectivity, shift dates, fit
 * bitmaps into bounds and tile pattern bitmaps. The one shared instance, built on the application
 * context, decodes a picked picture from its Uri in two passes. The first pass reads only the
 * bounds, to pick a power-of-two sample size against the screen. The second decodes with that
 * sample. getScaledBitmap or resizeBitmap can then shrink the result further to fit the screen.
 */
package com.app.newcalligraphy.View;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;

/**
 * Bitmap, screen and network helpers. Most are static; getInstant gives the instance that decodes
 * and scales picked pictures.
 */
public class ImageUtils {

    /**
     * Glide options for icon and picture thumbnails.
     */
    public static RequestOptions albumoption = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL);

    /**
     * Only the application context is stored, as the constructor shows, so the static field holds
     * no Activity; the annotation silences the lint warning about a static Context holder.
     */
    @SuppressLint("StaticFieldLeak")
    private static ImageUtils instance;
    private final Context context;

    private ImageUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The first call creates the instance, and later calls ignore their context argument;
     * synchronized keeps two threads from each building one.
     */
    public static synchronized ImageUtils getInstant(Context context) {
        if (instance == null) {
            instance = new ImageUtils(context);
        }
        return instance;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and an absent active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Calendar carries the days over month and year ends: adding 3 to the 30th of a 31-day month
     * gives the 2nd of the next month. Negative days move back.
     */
    public static Date addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which gives 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Scales the bitmap to the largest size that fits in maxWidth x maxHeight, keeping its
     * aspect ratio.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        // The smaller ratio makes the tighter side fit exactly: a 4000x3000 bitmap in 1080x1920
        // gives min(0.27, 0.64) = 0.27, so 1080x810. A bitmap smaller than both bounds is scaled
        // up.
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        // Clamped to 1 because rounding a very thin bitmap can give 0, and createScaledBitmap
        // rejects a zero size.
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * The file path behind a picked picture (or its display name when the provider gives no
     * path), so that the caller can tell its type by the extension.
     */
    public static String getRealPathFromURI(Uri uri, Context context) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    // getColumnIndex returns -1 when the provider lacks the column, hence the
                    // check before each read.
                    int data = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (data >= 0 && cursor.getString(data) != null) {
                        return cursor.getString(data);
                    }
                    int name = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (name >= 0 && cursor.getString(name) != null) {
                        return cursor.getString(name);
                    }
                }
            } catch (Exception e) {
                // A failed query is only logged, and the path fallback below still runs.
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // toString() covers an opaque Uri, whose getPath() is null.
        return uri.getPath() != null ? uri.getPath() : uri.toString();
    }

    /**
     * The largest sample size that still leaves the longer side at least maxDim pixels, and at
     * least 1.
     */
    public static int getClosestResampleSize(int cx, int cy, int maxDim) {
        // Integer division rounds down: 4000x3000 with maxDim 1000 gives 4, and with maxDim 1500
        // it gives 2. A maxDim of 0 or less gives 1 and never divides.
        int max = Math.max(cx, cy);
        return maxDim > 0 ? Math.max(1, max / maxDim) : 1;
    }

    /**
     * A width x height bitmap covered with repeats of the tile.
     */
    public static Bitmap getTiledBitmap(Bitmap tile, int width, int height) {
        // The shader repeats the tile unscaled from the top-left corner in both directions.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        new Canvas(bitmap).drawRect(0, 0, width, height, paint);
        return bitmap;
    }

    /**
     * getTiledBitmap for a thumbnail: the tile is first shrunk by the thumbnail's share of the
     * screen width, so the thumbnail looks like a small copy of the tiled background.
     */
    public static Bitmap getTiledBitmap1(Activity activity, Bitmap tile, int width, int height) {
        // Capped at 1 so a thumbnail wider than the screen never enlarges the tile: a 270-pixel
        // thumbnail on a 1080-pixel screen turns a 200x200 tile into 50x50.
        float scale = Math.min(1f, (float) width / getScreenWidth(activity));
        int tileWidth = Math.max(1, Math.round(tile.getWidth() * scale));
        int tileHeight = Math.max(1, Math.round(tile.getHeight() * scale));
        return getTiledBitmap(Bitmap.createScaledBitmap(tile, tileWidth, tileHeight, true), width, height);
    }

    /**
     * Decodes a content://, file:// or plain-path picture, sampled down to about the screen
     * size. Throws IOException when it can't be read or is no picture.
     */
    public Bitmap getCompressedBitmap(Uri uri, Activity activity) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // In this pass only outWidth and outHeight are filled, and no pixels are allocated.
        options.inJustDecodeBounds = true;
        // Each pass opens its own stream because a decode consumes the one it reads.
        InputStream in = open(uri);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        // Zero or negative bounds mean the decoder did not recognise the data.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("Not a picture: " + uri);
        }
        int maxWidth = getScreenWidth(activity);
        int maxHeight = getScreenHeight(activity);
        int sample = 1;
        // Doubles the sample while one more halving would still leave a side at or above the
        // screen. For 4000x3000 on a 1080x1920 screen, sample 2 gives 2000x1500, and 4 would give
        // 1000x750, below both, so the loop stops at 2. The decoded bitmap can therefore still
        // exceed the screen.
        while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        in = open(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        if (bitmap == null) {
            throw new IOException("Not a picture: " + uri);
        }
        return bitmap;
    }

    private InputStream open(Uri uri) throws IOException {
        // A Uri with no scheme is read as a plain file path.
        if (uri.getScheme() == null) {
            return new FileInputStream(uri.getPath());
        }
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Can't open " + uri);
        }
        return in;
    }

    /**
     * Shrinks the bitmap to fit the screen, keeping its aspect ratio; a bitmap that already fits
     * is returned as it is.
     */
    public Bitmap getScaledBitmap(Bitmap bitmap, Activity activity) {
        int maxWidth = getScreenWidth(activity);
        int maxHeight = getScreenHeight(activity);
        // The input object itself is returned here, not a copy.
        if (bitmap.getWidth() <= maxWidth && bitmap.getHeight() <= maxHeight) {
            return bitmap;
        }
        return resizeBitmap(bitmap, maxWidth, maxHeight);
    }
}
