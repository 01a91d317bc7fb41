/*
 * Stand-in for the PDF viewer, whose renderer needs the native pdfium library: a plain view that
 * renders nothing. Page count and page sizes are read from the file with OpenPDF; each page is
 * fitted into the view, the pages lie side by side as a horizontal swipe lays them out, at zoom 1.
 * Only the members the project calls are here.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfReader;
import com.shockwave.pdfium.util.SizeF;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

public class PDFView extends View {
    private final List<Rectangle> pages = new ArrayList<>();
    private int currentPage;
    private OnPageChangeListener onPageChangeListener;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return pages.size();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void jumpTo(int page, boolean withAnimation) {
        // withAnimation is ignored here, where the library animates the move.
        currentPage = Math.max(0, Math.min(page, pages.size() - 1));
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(currentPage, pages.size());
        }
    }

    /**
     * The page's size in the view: the file's size scaled to fit the view's width and height.
     */
    public SizeF getPageSize(int pageIndex) {
        Rectangle page = pages.get(pageIndex);
        float scale = Math.min(getWidth() / page.getWidth(), getHeight() / page.getHeight());
        return new SizeF(page.getWidth() * scale, page.getHeight() * scale);
    }

    /**
     * The pages before the current one lie to its left.
     */
    public float getCurrentXOffset() {
        float offset = 0;
        for (int i = 0; i < currentPage; i++) {
            offset -= getPageSize(i).getWidth();
        }
        return offset;
    }

    public float getCurrentYOffset() {
        // Fixed at 0 here, while the library returns the current vertical scroll offset.
        return 0;
    }

    public float getZoom() {
        // Fixed at 1 here, while the library returns the current zoom level.
        return 1;
    }

    /**
     * The display options are taken and left aside: nothing is rendered.
     */
    public class Configurator {
        private final File file;
        private OnRenderListener onRenderListener;
        private OnPageChangeListener onPageChangeListener;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            return this;
        }

        public Configurator pageSnap(boolean pageSnap) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        public Configurator enableAntialiasing(boolean antialiasing) {
            return this;
        }

        public Configurator pageFitPolicy(FitPolicy pageFitPolicy) {
            return this;
        }

        public Configurator fitEachPage(boolean fitEachPage) {
            return this;
        }

        public Configurator nightMode(boolean nightMode) {
            return this;
        }

        public Configurator onRender(OnRenderListener onRenderListener) {
            this.onRenderListener = onRenderListener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        /**
         * Opens the file and shows its first page.
         */
        public void load() {
            pages.clear();
            try {
                PdfReader reader = new PdfReader(file.getAbsolutePath());
                for (int i = 1; i <= reader.getNumberOfPages(); i++) {
                    pages.add(reader.getPageSize(i));
                }
                reader.close();
            } catch (IOException e) {
                // An unreadable file throws here, while the library reports load errors to its
                // error listener instead.
                throw new UncheckedIOException(e);
            }
            PDFView.this.onPageChangeListener = onPageChangeListener;
            if (onRenderListener != null) {
                // Called synchronously inside load here, before any drawing. The library calls it
                // after its background loading.
                onRenderListener.onInitiallyRendered(pages.size());
            }
            jumpTo(0, false);
        }
    }
}
