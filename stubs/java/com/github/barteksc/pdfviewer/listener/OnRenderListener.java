/*
 * Stand-in for the PDF viewer's render listener (see PDFView): told the page count once the file
 * is open.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnRenderListener {
    void onInitiallyRendered(int nbPages);
}
