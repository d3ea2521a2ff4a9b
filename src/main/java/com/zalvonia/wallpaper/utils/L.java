/*
 * Wraps android.util.Log with a fixed app tag and writes only while DEBUG is true. DEBUG is a
 * compile-time constant set to true, so every call currently logs.
 */
package com.zalvonia.wallpaper.utils;

import android.util.Log;

public class L {
    private static final String TAG = "PipiWallpaper";
    private static final boolean DEBUG = true;

    public static void i(String text) {
        if (DEBUG) {
            Log.i(TAG, text);
        }
    }

    /**
     * The parameter TAG shadows the field, so this overload logs under the caller's tag.
     */
    public static void i(String TAG, String text) {
        if (DEBUG) {
            Log.i(TAG, text);
        }
    }

    public static void d(String text) {
        if (DEBUG) {
            Log.d(TAG, text);
        }
    }

    public static void w(String text) {
        if (DEBUG) {
            Log.w(TAG, text);
        }
    }

    public static void v(String text) {
        if (DEBUG) {
            Log.v(TAG, text);
        }
    }

    public static void e(String text) {
        if (DEBUG) {
            Log.e(TAG, text);
        }
    }
}
