package com.pelrovo.merry.christmas.wallpaper.util;

import android.util.Log;

/**
 * Writes to the Android log. A null message, such as an exception's missing one, is logged as
 * "null", since Log refuses null.
 */
public class LogUtil {
    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
