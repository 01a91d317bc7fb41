/*
 * Groups small Android helpers: version lookups on the app's own package, clipboard copy,
 * launching another app or the dialer, random strings and dp-to-pixel conversion. The launchers
 * add FLAG_ACTIVITY_NEW_TASK so any Context, not only an Activity, can start them.
 */
package com.ralvidex.basemodule.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.security.SecureRandom;

public class LazyUtils {
    private static final String LETTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    /**
     * Each character is drawn uniformly from the 62 letters and digits in LETTERS.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for the running app's own package, so the checked exception is wrapped
            // as an unchecked one instead of reaching callers.
            throw new IllegalStateException(e);
        }
    }

    public static long getAppVersionCode(Context context) {
        return packageInfo(context).getLongVersionCode();
    }

    public static String getAppVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    public static void copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * Opens WeChat; a toast says so when it is not installed.
     */
    public static void openWx(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        // getLaunchIntentForPackage returns null when the package is missing or has no launcher
        // activity; both cases end in the toast.
        if (intent == null) {
            ToastUtil.showToast("未安装微信");
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the dialer with the number filled in.
     */
    public static void cell(Context context, String phone) {
        // ACTION_DIAL only fills in the number and the user still presses call, so no call
        // permission is involved.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static String getRandomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(LETTERS.charAt(RANDOM.nextInt(LETTERS.length())));
        }
        return sb.toString();
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
