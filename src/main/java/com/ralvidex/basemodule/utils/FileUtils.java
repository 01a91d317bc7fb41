/*
 * Formats epoch milliseconds in the device locale and time zone as yyyy-MM-dd HH:mm, building a
 * new formatter per call.
 */
package com.ralvidex.basemodule.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtils {

    public static String longToString(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }
}
