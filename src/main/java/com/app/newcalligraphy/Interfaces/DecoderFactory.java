/*
 * Creates a T on each call; the checked exceptions are those of reflective construction.
 */
package com.app.newcalligraphy.Interfaces;

import java.lang.reflect.InvocationTargetException;

public interface DecoderFactory<T> {
    T make() throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;
}
