/*
 * Shows a short toast through the application context, so callers need no Activity of their own.
 */
package com.ralvidex.basemodule.utils;

import android.widget.Toast;

import com.ralvidex.basemodule.BaseApplication;

public class ToastUtil {

    /**
     * Call on the UI thread.
     */
    public static void showToast(String msg) {
        Toast.makeText(BaseApplication.getApp(), msg, Toast.LENGTH_SHORT).show();
    }
}
