/*
 * Encodes text as Base64 of its UTF-8 bytes, with NO_WRAP keeping the value on one line as a
 * header needs; getVersionName reports that scheme.
 */
package com.ralvidex.basemodule.request;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes the request header data: Base64 of the UTF-8 text, without line breaks.
 */
public class EnDeHelp {

    public static String enCode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * Names the encoding, so the server knows how to read the data header.
     */
    public static String getVersionName() {
        return "base64";
    }
}
