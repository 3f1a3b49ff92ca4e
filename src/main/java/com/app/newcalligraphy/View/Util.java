/*
 * Reports whether the app is running for the first time on this install, using a marker file in
 * the app's internal files directory. isFirstLaunch creates the file with a random UUID when it is
 * absent and returns true only on that call. Every later call finds the file and returns false.
 */
package com.app.newcalligraphy.View;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class Util {

    public static final String INSTALLATION = "INSTALLATION";
    /**
     * The method is synchronized on the class, so two callers cannot both see the file missing and
     * both report a first launch.
     */
    public synchronized static boolean isFirstLaunch(Context context) {
        File installation = new File(context.getFilesDir(), INSTALLATION);
        try {
            boolean isFirstLaunch = false;
            if (!installation.exists())  {
                isFirstLaunch = true;
                writeInstallationFile(installation);
            }
            readInstallationFile(installation);
            return isFirstLaunch;
        } catch (Exception e) {
            // Any failure while writing or reading the file is rethrown unchecked instead of being
            // reported as false.
            throw new RuntimeException(e);
        }
    }

    public static String readInstallationFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        // The whole file is read into one buffer sized from its length, and then decoded with the
        // platform default charset.
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        return new String(bytes);
    }

    public static void writeInstallationFile(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        String id = UUID.randomUUID().toString();
        out.write(id.getBytes());
        out.close();
    }

}
