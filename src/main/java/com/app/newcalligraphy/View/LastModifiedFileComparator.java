/*
 * Orders File objects by modification time, oldest first, and exposes a shared instance and a
 * ReverseComparator wrapper of it as constants.
 */
package com.app.newcalligraphy.View;

import java.io.File;
import java.io.Serializable;
import java.util.Comparator;

public class LastModifiedFileComparator implements Comparator, Serializable {

    public static final Comparator LASTMODIFIED_COMPARATOR = new LastModifiedFileComparator();
    public static final Comparator LASTMODIFIED_REVERSE = new ReverseComparator(LASTMODIFIED_COMPARATOR);


    @Override
    public int compare(Object file1, Object file2) {
        // The long difference is reduced to its sign rather than cast to int, which could
        // overflow.
        long result = ((File) file1).lastModified() - ((File) file2).lastModified();
        if (result < 0) {
            return -1;
        } else if (result > 0) {
            return 1;
        } else {
            return 0;
        }
    }
}
