/*
 * Stand-in for the PDF viewer's page-change listener (see PDFView): told the zero-based page shown
 * and the page count.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
