/*
 * Classifies a path by its ending with case-sensitive endsWith, so callers pass a lower-cased
 * path; a .epub path is true for both methods.
 */
package com.lm.printlibrary.util;

/**
 * File types by the lower-cased path's extension.
 */
public class FileUtils {
    private static final String[] WORD = {".doc", ".docx", ".xls", ".xlsx", ".ppt", ".pptx", ".epub"};

    /**
     * Office documents the conversion server turns into PDF; EPUB counts too.
     */
    public static boolean isWord(String path) {
        for (String end : WORD) {
            if (path.endsWith(end)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEpub(String path) {
        return path.endsWith(".epub");
    }
}
