/*
 * Passes its two arguments to the wrapped comparator in swapped order, so a sort gives the wrapped
 * order backwards and ties stay ties.
 */
package com.app.newcalligraphy.View;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Reverses the order of the comparator it wraps.
 */
class ReverseComparator implements Comparator, Serializable {

    private final Comparator delegate;

    ReverseComparator(Comparator delegate) {
        this.delegate = delegate;
    }

    @Override
    public int compare(Object file1, Object file2) {
        return delegate.compare(file2, file1);
    }
}
