/*
 * Stand-in, under Robolectric, for the native PDF renderer behind android.graphics.pdf.PdfDocument:
 * Robolectric's native graphics lack it (nativeCreateDocument gives 0, so startPage throws
 * "document is closed!"). Each page is drawn on a white bitmap of the page's size, and writeTo
 * writes the pages with OpenPDF, each one image filling a page of the PageInfo's size.
 */
package com.calrelio.stubshadows;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;

import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    @RealObject
    private PdfDocument realDocument;
    private final List<Bitmap> pages = new ArrayList<>();

    @Implementation
    protected long nativeCreateDocument() {
        // Any nonzero value makes the real class count the document as open, though no native
        // document stands behind it.
        return 1;
    }

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo pageInfo) {
        // Android records vector drawing, but here each page is a bitmap at one pixel per point of
        // the PageInfo, so the written page is a 72 dpi image.
        Bitmap bitmap = Bitmap.createBitmap(pageInfo.getPageWidth(), pageInfo.getPageHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        pages.add(bitmap);
        PdfDocument.Page page = ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                ClassParameter.from(Canvas.class, new Canvas(bitmap)), ClassParameter.from(PdfDocument.PageInfo.class, pageInfo));
        ReflectionHelpers.setField(realDocument, "mCurrentPage", page);
        return page;
    }

    @Implementation
    protected void nativeWriteTo(long document, OutputStream out, byte[] chunk) throws Exception {
        Document pdf = new Document();
        PdfWriter writer = PdfWriter.getInstance(pdf, out);
        writer.setCloseStream(false);
        for (int i = 0; i < realDocument.getPages().size(); i++) {
            Rectangle size = new Rectangle(pages.get(i).getWidth(), pages.get(i).getHeight());
            pdf.setPageSize(size);
            if (i == 0) {
                pdf.open();
            } else {
                pdf.newPage();
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            pages.get(i).compress(Bitmap.CompressFormat.PNG, 100, png);
            Image image = Image.getInstance(png.toByteArray());
            image.setAbsolutePosition(0, 0);
            image.scaleAbsolute(size.getWidth(), size.getHeight());
            pdf.add(image);
        }
        pdf.close();
    }
}
