/*
 * Forwards each call to android.util.Log with the tag unchanged; String.valueOf turns a null
 * message into the text "null", so Log never receives null.
 */
package com.teltetec.android;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log used for all app logging.
 */
public class CFLog {

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }
}
