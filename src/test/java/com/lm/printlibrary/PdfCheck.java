/*
 * Helpers shared by the print tests. They make solid-colour input images, wait for work posted
 * back to the main looper, and pull text and colour images out of written PDFs through iText.
 * await connects the tests to code that answers on a callback: a test passes a condition on the
 * state its callback sets.
 */
package com.lm.printlibrary;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;

import com.itextpdf.text.pdf.PRStream;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfImageObject;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.ralvidex.basemodule.utils.DownloadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: input images, waiting on worker threads, and reading back the PDFs written.
 */
final class PdfCheck {

    /** A width x height PNG filled with colour, drawn with Canvas. */
    static String png(File dir, String name, int width, int height, int colour) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(colour);
        String path = new File(dir, name).getAbsolutePath();
        // saveBitmap must succeed, so a failed write stops the test here instead of surfacing
        // later as a missing input.
        assertTrue(DownloadUtils.saveBitmap(bitmap, path));
        return path;
    }

    /** Idles the main looper until done holds, for at most 20 s. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // 400 rounds of 50 ms give the 20 s limit. Each round idles the looper so that posted
        // callbacks run before the condition is checked again.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One last idle and check catch a condition that became true during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    static String text(PdfReader reader, int page) throws Exception {
        return PdfTextExtractor.getTextFromPage(reader, page);
    }

    /** The colour images a page's resources hold, decoded (their grey alpha masks left out). */
    static List<Bitmap> images(PdfReader reader, int page) throws Exception {
        List<Bitmap> images = new ArrayList<>();
        // Assumes the page has a resources dictionary; a page without an XObject dictionary gives
        // an empty list.
        PdfDictionary xObjects = reader.getPageN(page).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
        for (PdfName name : xObjects == null ? new ArrayList<PdfName>() : xObjects.getKeys()) {
            PRStream stream = (PRStream) PdfReader.getPdfObject(xObjects.get(name));
            // The subtype check skips form XObjects, and each stream is assumed to be a PRStream.
            if (PdfName.IMAGE.equals(stream.getAsName(PdfName.SUBTYPE)) && !PdfName.DEVICEGRAY.equals(stream.getAsName(PdfName.COLORSPACE))) {
                byte[] bytes = new PdfImageObject(stream).getImageAsBytes();
                images.add(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
            }
        }
        return images;
    }
}
