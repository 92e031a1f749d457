/*
 * Static helpers that forward each call to android.util.Log with the same tag, level and
 * throwable.
 */
package com.mivavik.arcprint.map.logger;

/**
 * Logging front for the app; passes each message on to android.util.Log.
 */
public class Log {

    public static void d(String tag, String msg) {
        // String.valueOf turns a null msg into the text "null" before the platform call, and every
        // method here does the same.
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        android.util.Log.w(tag, String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        android.util.Log.e(tag, String.valueOf(msg), tr);
    }
}
