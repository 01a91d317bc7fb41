/*
 * Runs the whole draw, sign and save flow of PdfDemoActivity headlessly under Robolectric with
 * native graphics. An A4 input PDF is written with OpenPDF, the activity is launched on it, and
 * buttons are clicked and touches dispatched straight to the PdfView. After each click the main
 * looper is idled so tasks the view posted run before the next step. Saving finishes
 * asynchronously, so the test polls the activity's saved field, then copies the result and reads
 * it back to print its page count and its first page's content stream.
 */
package com.dalbelia.pdflibrary.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.blankj.utilcode.util.Utils;
import com.dalbelia.pdflibrary.draw.PdfDrawView;
import com.dalbelia.pdflibrary.pdf.PdfView;
import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.ralvidex.basemodule.BaseApplication;
import com.ralvidex.basemodule.utils.DownloadUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The PDF library's example, run under Robolectric: makes a two-page PDF, opens it on
 * PdfDemoActivity, draws a rectangle and a line on the first page, adds a signature, drags it,
 * saves, and writes the input and the saved PDF to target/examples/pdf/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfExample {
    /**
     * Relative to the working directory, so results land under the build's target folder.
     */
    private static final File OUT = new File("target/examples/pdf");

    @Test
    public void drawSignAndSave() throws Exception {
        // what utilcode's file provider does when Android starts the app (Robolectric installs no providers)
        Utils.init(BaseApplication.getApp());
        OUT.mkdirs();
        File input = new File(OUT, "input.pdf");
        Document document = new Document(PageSize.A4);
        PdfWriter.getInstance(document, new FileOutputStream(input));
        document.open();
        document.add(new Paragraph("A contract of two pages. Page 1."));
        document.newPage();
        document.add(new Paragraph("Page 2."));
        document.close();

        PdfDemoActivity activity = Robolectric.buildActivity(PdfDemoActivity.class,
                new Intent().putExtra("path", input.getAbsolutePath())).setup().get();
        PdfView pdfView = activity.findViewById(com.dalbelia.pdflibrary.R.id.pdfView);
        activity.findViewById(com.dalbelia.pdflibrary.R.id.btnEdit).performClick();
        // Runs what the click posted to the main looper, so draw mode is active before the draw
        // type is set.
        idle();
        pdfView.getPdfDrawView().setDrawType(PdfDrawView.DRAW_TYPE_RECT);
        touch(pdfView, 30, 40, 200, 120);
        pdfView.getPdfDrawView().setDrawType(PdfDrawView.DRAW_TYPE_LINE);
        touch(pdfView, 30, 150, 200, 150);
        activity.findViewById(com.dalbelia.pdflibrary.R.id.btnSign).performClick();
        idle();
        // Presses at the view's centre and drags straight down to 80 pixels above its bottom edge.
        touch(pdfView, pdfView.getWidth() / 2f, pdfView.getHeight() / 2f, pdfView.getWidth() / 2f, pdfView.getHeight() - 80);
        activity.findViewById(com.dalbelia.pdflibrary.R.id.btnSave).performClick();
        // Waits at most 1000 × 10 ms, about ten seconds, idling the looper each turn so posted
        // completion work, such as the listener setting saved, can run.
        for (int i = 0; i < 1000 && activity.saved == null; i++) {
            Thread.sleep(10);
            idle();
        }
        File signed = new File(OUT, "signed.pdf");
        DownloadUtils.copyFile(activity.saved, signed.getPath());
        PdfReader reader = new PdfReader(signed.getPath());
        System.out.println("PdfExample: wrote " + input + " and " + signed + " (" + reader.getNumberOfPages()
                + " pages, page 1 content: " + new String(reader.getPageContent(1), "ISO-8859-1").replaceAll("\\s+", " ") + ")");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger down at (x0, y0), moved to (x1, y1) and lifted there. */
    private static void touch(PdfView view, float x0, float y0, float x1, float y1) {
        // All three events share one timestamp, so the gesture is a press, a single jump to the
        // end point and a lift, with no intermediate moves.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x1, y1, 0));
    }
}
