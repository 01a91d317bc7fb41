/*
 * Stand-in for the ad service, which is not rebuilt: there is no splash ad, and the ad page shows
 * nothing.
 */
package com.ralvidex.ad;

import android.app.Activity;
import android.content.Context;

public class AdHelp {
    public static final int REQUEST_CODE_SPLASH = 1001;

    /**
     * Returns whether a splash ad was started (its result would come back with
     * REQUEST_CODE_SPLASH); never, here.
     */
    public static boolean showSplash(Activity activity, int logoRes, String appName) {
        return false;
    }

    public static void openStyleAdActivity(Context context) {
    }
}
