/*
 * Stand-in for the PDF viewer's fit policy (see PDFView): BOTH fits a page into the view's width
 * and height, which is how the stand-in always fits.
 */
package com.github.barteksc.pdfviewer.util;

public enum FitPolicy {
    /**
     * The library's enum also has WIDTH and HEIGHT.
     */
    BOTH
}
