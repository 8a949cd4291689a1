/*
 * Wraps the private aipark_share preferences file with boolean and string reads and writes.
 * getInstance builds a new wrapper each call from the application context, so callers can pass any
 * context. Writes use apply, which updates memory at once and saves to disk in the background.
 */
package com.melrario.aipark.componentlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value store (SharedPreferences).
 */
public class AppShare {
    private final SharedPreferences preferences;

    private AppShare(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("aipark_share", Context.MODE_PRIVATE);
    }

    /**
     * A view of the store; the preferences behind it are shared.
     */
    public static AppShare getInstance(Context context) {
        return new AppShare(context);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBooleanValue(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putStringValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
