/*
 * Contract for decoding the whole image at a URI into one Bitmap, with a Context passed in.
 */
package com.app.newcalligraphy.Interfaces;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.IOException;

public interface ImageDecoder {

    Bitmap decode(Context context, Uri uri) throws PackageManager.NameNotFoundException, IOException;
}
