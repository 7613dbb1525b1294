package com.selvabex.jpush;

import android.util.Log;

/**
 * Error-level log lines; a null message is logged as "null".
 */
public class Logger {

    private static final String TAG = "selvabex";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
