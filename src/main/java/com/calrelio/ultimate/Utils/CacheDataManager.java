/*
 * Adds up and empties the internal and external cache directories by walking them recursively.
 */
package com.calrelio.ultimate.Utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's cache folders, internal and external.
 */
public class CacheDataManager {

    /**
     * The size in KB, MB or GB with two decimals, such as "0.00KB" when empty.
     */
    public static String getTotalCacheSize(Context context) {
        // Bytes become KB first, and the loop then divides by 1024 while the value is 1024 or
        // more, so 3,145,728 bytes gives 3072 KB and then 3.00MB.
        double size = (sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir())) / 1024.0;
        String unit = "KB";
        for (String next : new String[]{"MB", "GB"}) {
            if (size < 1024) break;
            size /= 1024;
            unit = next;
        }
        // Locale.US keeps the decimal point a dot whatever the device locale.
        return String.format(Locale.US, "%.2f%s", size, unit);
    }

    public static void clearAllCache(Context context) {
        clear(context.getCacheDir());
        clear(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null) return 0;
        File[] children = file.listFiles();
        // listFiles gives null for a plain file, whose length is then its size; a null external
        // cache dir counts as 0.
        if (children == null) return file.length();
        long size = 0;
        for (File child : children) size += sizeOf(child);
        return size;
    }

    /**
     * Deletes what the folder holds; the folder stays.
     */
    private static void clear(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            // Children are emptied before deletion, since a directory can only be deleted once it
            // is empty.
            clear(child);
            child.delete();
        }
    }
}
