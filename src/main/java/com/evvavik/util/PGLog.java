package com.evvavik.util;

import android.util.Log;

/**
 * The SDK's logger. Errors are always written; debug lines only while debug logging is on.
 */
public class PGLog {
    private static boolean debug = true;
    private static String defaultTag = "---pgsdk";

    public static void init(boolean isDebug, String tag) {
        debug = isDebug;
        defaultTag = tag;
    }

    public static void d(String msg) {
        d(defaultTag, msg);
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(defaultTag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
