package com.ralvidex.basemodule.utils;

/**
 * Holds the update section of the server's config.
 */
public class AutoUpDataUtil {

    /**
     * The JSON key "upInfo" of the config; nothing in the app reads its fields.
     */
    public static class UpDataInfo {
    }
}
