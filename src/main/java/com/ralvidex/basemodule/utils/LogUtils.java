/*
 * Writes every message under the one tag at info, debug or warning level; String.valueOf turns a
 * null message into the text null instead of failing.
 */
package com.ralvidex.basemodule.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "basemodule";

    public static void showLog(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }
}
