package com.app.newcalligraphy;

import android.content.res.AssetManager;
import android.os.Build;

import java.io.IOException;
import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * AssetManager.list as a device answers it: the names in the folder itself. Robolectric lists
 * every file under the folder with its sub-path ("a_Circles/1.png" under "Stickers"), so the
 * asset folders the app lists (Stickers, fonts) would come out as files. Named in
 * robolectric.properties.
 */
@Implements(value = AssetManager.class, minSdk = Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
public class DeviceAssetListing extends ShadowArscAssetManager14 {

    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] all = ShadowArscAssetManager14.nativeList(ptr, path);
        if (all == null) {
            return null;
        }
        return Arrays.stream(all).map(name -> name.split("/", 2)[0]).distinct().toArray(String[]::new);
    }
}
