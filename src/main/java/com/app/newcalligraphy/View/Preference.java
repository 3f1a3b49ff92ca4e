/*
 * Wraps the app's private SharedPreferences file with typed getters and setters; every setter
 * writes through one shared editor and commits at once.
 */
package com.app.newcalligraphy.View;

import android.content.Context;
import android.content.SharedPreferences;

public class Preference {

    public static final String PREF_NAME = "app.calli";
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    public int counter = 0;


    public Preference(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // One editor made here is shared by every setter and by clearPrefrence; each of them
        // commits synchronously right after its change.
        editor = preferences.edit();
    }

    public String getString(String key) {
        // Returns null when the key is absent; the two-argument form lets the caller choose the
        // default.
        return preferences.getString(key, null);
    }

    public String getString(String key,String value) {
        return preferences.getString(key, value);
    }

    public void setString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public Boolean getBoolean(String key,boolean value) {
        return preferences.getBoolean(key,value);
    }

    public void setBoolean(String key, Boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public Integer getInteger(String key) {
        // A missing key reads as 0.
        return preferences.getInt(key,0);
    }

    public void setInteger(String key, Integer value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public void clearPrefrence(){
        editor.clear();
        editor.commit();
    }
}
