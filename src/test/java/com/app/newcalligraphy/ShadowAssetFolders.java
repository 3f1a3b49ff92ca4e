/*
 * Replaces the asset manager's folder listing so a listing holds only a folder's direct entries,
 * cutting each returned path down to its first segment.
 */
package com.app.newcalligraphy;

import android.content.res.AssetManager;

import java.io.IOException;
import java.util.LinkedHashSet;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * Host fix: Robolectric 4.18.1's asset manager lists every file below a folder ("a/1.png")
 * where Android lists the folder's own entries ("a"). This keeps the first part of each name,
 * so that the app's listings of asset folders see what they see on Android.
 */
@Implements(value = AssetManager.class, isInAndroidSdk = false)
public class ShadowAssetFolders extends ShadowArscAssetManager14 {

    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] names = ShadowArscAssetManager14.nativeList(ptr, path);
        if (names == null) {
            return null;
        }
        // A LinkedHashSet drops repeats and keeps first-seen order: "a/1.png", "a/2.png", "b.png"
        // become "a", "b.png".
        LinkedHashSet<String> entries = new LinkedHashSet<>();
        for (String name : names) {
            entries.add(name.split("/")[0]);
        }
        return entries.toArray(new String[0]);
    }
}
