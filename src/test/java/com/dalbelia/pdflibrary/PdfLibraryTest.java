/*
 * Runs PdfView and PdfDealHelp end to end under Robolectric with native graphics. Real PDFs are
 * made with OpenPDF, loaded into the view, drawn on or signed through simulated touches, saved,
 * and read back with PdfReader. placements parses each page's content stream for image positions
 * in points, and pixels returns the decoded samples of an embedded image; together they check
 * where each drawing landed and which pixels it inked. The events list, filled by the page
 * listener, records in order what the view reports.
 */
package com.dalbelia.pdflibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.Utils;
import com.dalbelia.pdflibrary.draw.PdfDealHelp;
import com.dalbelia.pdflibrary.draw.PdfDrawBox;
import com.dalbelia.pdflibrary.draw.PdfDrawParam;
import com.dalbelia.pdflibrary.draw.PdfDrawView;
import com.dalbelia.pdflibrary.pdf.PdfView;
import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PRStream;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.ralvidex.basemodule.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfLibraryTest {
    /**
     * Filled in call order by the listener set in show; each test instance gets its own list.
     */
    private final List<String> events = new ArrayList<>();
    private PdfView view;

    /** An A4 PDF of the given pages, made with OpenPDF. */
    private static String makePdf(File file, int pages) throws Exception {
        Document document = new Document(PageSize.A4);
        PdfWriter.getInstance(document, new FileOutputStream(file));
        document.open();
        for (int i = 1; i <= pages; i++) {
            // Every page gets a "page N" paragraph followed by newPage. The tests read back
            // exactly the requested number of pages, so the final newPage adds none.
            document.add(new Paragraph("page " + i));
            document.newPage();
        }
        document.close();
        return file.getAbsolutePath();
    }

    /** A PdfView filling an activity's screen (320x470), its listener noting what it is told. */
    private String show(int pages) throws Exception {
        // what utilcode's file provider does when Android starts the app (Robolectric installs no providers)
        Utils.init(BaseApplication.getApp());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new PdfView(activity);
        activity.setContentView(view);
        // Idling the main looper lets the view measure and lay out before the listener is set and
        // any PDF is loaded.
        idle();
        view.setOnPdfPageChangeListener(new PdfView.onPdfPageChangeListener() {
            public void onPageChanged(int page, int pageCount) {
                events.add("page " + page + "/" + pageCount);
            }

            public void onInitiallyRendered(int nbPages) {
                events.add("pages " + nbPages);
            }
        });
        // The listener is attached before any loadPdf call, so the first reports are captured.
        return makePdf(new File(activity.getFilesDir(), "in.pdf"), pages);
    }

    private String load(int pages) throws Exception {
        String pdf = show(pages);
        // The handler is created on the main looper, so work posted to it runs when idle() drains
        // the looper. The first test shows that loadPdf does nothing without it.
        view.initHandler(new Handler(Looper.getMainLooper()));
        view.loadPdf(pdf, false);
        return pdf;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger down at the first point, moved through the others, up at the last. */
    private void touch(float... xy) {
        // All events share one down time and one event time, so the view sees no time pass between
        // them.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            // Points come in pairs: the first pair is DOWN, the last is UP and any in between are
            // MOVE. A tap repeats one point, so touch(150, 300, 150, 300) gives DOWN then UP.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(t, t, action, xy[i], xy[i + 1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** saveDraw, waited for: the path it reports, null when nothing was saved. */
    private String save() throws InterruptedException {
        // The sentinel stays in place until complete is called.
        String[] result = {"waiting"};
        view.saveDraw(new PdfView.EditListener() {
            public boolean complete(String newPath) {
                result[0] = newPath;
                return true;
            }
        });
        // Polls up to 1000 times at 10 ms, about 10 seconds, idling the main looper each time so
        // callbacks posted by the save run. If complete never arrives, the sentinel is returned.
        for (int i = 0; i < 1000 && "waiting".equals(result[0]); i++) {
            Thread.sleep(10);
            idle();
        }
        return result[0];
    }

    /** The images drawn on a page: width, height, x and y in points. */
    private static List<float[]> placements(PdfReader reader, int page) throws Exception {
        // Matches a placement matrix "a 0 0 d e f cm" followed by an XObject Do, giving width a,
        // height d and origin (e, f). Rotated or skewed placements do not match.
        Matcher m = Pattern.compile("([-\\d.]+) 0 0 ([-\\d.]+) ([-\\d.]+) ([-\\d.]+) cm\\s*/\\w+ Do")
                .matcher(new String(reader.getPageContent(page), "ISO-8859-1"));
        List<float[]> list = new ArrayList<>();
        while (m.find()) {
            list.add(new float[]{Float.parseFloat(m.group(1)), Float.parseFloat(m.group(2)), Float.parseFloat(m.group(3)), Float.parseFloat(m.group(4))});
        }
        return list;
    }

    /** The decoded samples of the page's image in that colour space (an image's alpha is its DeviceGray mask). */
    private static byte[] pixels(PdfReader reader, int page, PdfName colorSpace) throws Exception {
        PdfDictionary xObjects = reader.getPageN(page).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
        for (PdfName key : xObjects.getKeys()) {
            PRStream image = (PRStream) PdfReader.getPdfObject(xObjects.get(key));
            // Returns the first XObject whose ColorSpace equals the requested one; getStreamBytes
            // returns the samples after the stream's filters are applied.
            if (colorSpace.equals(image.get(PdfName.COLORSPACE))) {
                return PdfReader.getStreamBytes(image);
            }
        }
        return null;
    }

    /** Whether a 320 pixels wide mask is opaque anywhere within r of (x, y). */
    private static boolean ink(byte[] mask, int x, int y, int r) {
        // Scans the (2r+1)-square around the point in a row-major mask 320 wide, with no bounds
        // check. For example, ink(mask, 40, 20, 2) reads rows 18 to 22 and columns 38 to 42.
        for (int j = y - r; j <= y + r; j++) {
            for (int i = x - r; i <= x + r; i++) {
                if (mask[j * 320 + i] != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void loadReportsPagesAndRefusesWithoutHandlerOrFile() throws Exception {
        String pdf = show(3);
        // Without initHandler, loadPdf changes nothing: the path stays empty and no event fires.
        view.loadPdf(pdf, false);
        assertEquals("", view.getCurrLoadPath());

        view.initHandler(new Handler(Looper.getMainLooper()));
        view.loadPdf(pdf + ".gone", false);
        // A missing file is reported in a toast that includes its path, and no event fires.
        assertEquals("文件不存在：" + pdf + ".gone", ShadowToast.getTextOfLatestToast());
        assertTrue(events.isEmpty());

        view.loadPdf(pdf, false);
        view.getPDFView().jumpTo(2, false);
        // Loading reports the page count and then page 0/3, and jumpTo(2) adds page 2/3, so pages
        // are counted from 0.
        assertEquals(List.of("pages 3", "page 0/3", "page 2/3"), events);
        assertEquals(pdf, view.getCurrLoadPath());
    }

    @Test
    public void eachDrawingTypeIsSavedWithUndoRedoAndClear() throws Exception {
        load(3);
        // Page index 1 is the second page; in the saved file it is page 2, since PdfReader counts
        // from 1.
        view.getPDFView().jumpTo(1, false);
        view.startDraw();
        idle();
        PdfDrawView draw = view.getPdfDrawView();
        // A first stroke drawn before any setDrawType call.
        touch(20, 20, 50, 20, 80, 20, 80, 20);
        // line, rect, circle, oval, wavy line, then the eraser across the line
        float[][] strokes = {{20, 60, 100, 60}, {20, 100, 100, 140}, {200, 60, 230, 60}, {140, 100, 220, 140}, {20, 200, 200, 200}, {60, 40, 60, 80}};
        // Relies on the type constants running consecutively from LINE to ERASER to match the six
        // strokes. Each stroke is DOWN at the start, a MOVE to the end and UP at the end.
        for (int type = PdfDrawView.DRAW_TYPE_LINE; type <= PdfDrawView.DRAW_TYPE_ERASER; type++) {
            draw.setDrawType(type);
            float[] s = strokes[type - PdfDrawView.DRAW_TYPE_LINE];
            touch(s[0], s[1], s[2], s[3], s[2], s[3]);
        }
        draw.setDrawType(PdfDrawView.DRAW_TYPE_TXT);
        int[] asked = {0};
        draw.setPdfTxtListener(() -> asked[0]++);
        touch(150, 300, 150, 300);
        draw.drawTxt("PDF");
        // The text-mode tap and drawTxt together leave the listener called twice.
        assertEquals(2, asked[0]);
        draw.setDrawType(PdfDrawView.DRAW_TYPE_LINE);
        touch(20, 400, 100, 400, 100, 400);
        // the last line and the text undone, the text redone
        draw.lastStep();
        draw.lastStep();
        draw.nextStep();

        String saved = save();
        PdfReader reader = new PdfReader(saved);
        assertEquals(3, reader.getNumberOfPages());
        assertTrue(placements(reader, 1).isEmpty());
        // Page 2 gets one full-page image of 595x842 points (A4) at the origin, with a tolerance
        // of 1.
        assertArrayEquals(new float[]{595, 842, 0, 0}, placements(reader, 2).get(0), 1);
        byte[] mask = pixels(reader, 2, PdfName.DEVICEGRAY);
        // Each probe lies on a stroke, because the mask is 320 wide like the view. (40, 20) is on
        // the first stroke, (30, 60) on the line, (20, 120) on the rect's left edge, (170, 60) on
        // the circle's left edge (centre 200, radius 30), (180, 100) on the oval's top, and (110,
        // 200) on the wavy line with radius 6 to allow for its wave.
        assertTrue(ink(mask, 40, 20, 2) && ink(mask, 30, 60, 2) && ink(mask, 20, 120, 2) && ink(mask, 170, 60, 2) && ink(mask, 180, 100, 2) && ink(mask, 110, 200, 6));
        // The text tapped at (150, 300) leaves ink near y 292.
        assertTrue(ink(mask, 150, 292, 8));
        // (60, 60) is where the eraser crossed the line, and the undone line at y 400 has left no
        // ink.
        assertFalse(ink(mask, 60, 60, 1) || ink(mask, 60, 400, 3));
        // After saving, the view loads the saved file: its path becomes current and a new "pages
        // 3" report is the second-to-last event.
        assertEquals(saved, view.getCurrLoadPath());
        assertEquals("pages 3", events.get(events.size() - 2));

        view.startDraw();
        idle();
        touch(20, 20, 50, 20, 80, 20, 80, 20);
        draw.clearStep();
        // A stroke removed by clearStep leaves nothing to save, so complete receives null.
        assertNull(save());
        assertTrue(new File(PdfDealHelp.getDrawCacheDir()).exists());
        view.clearCache();
        // clearCache deletes the draw cache dir, which drawing had created.
        assertFalse(new File(PdfDealHelp.getDrawCacheDir()).exists());
    }

    @Test
    public void signatureIsMovedScaledAndSavedAsAnImage() throws Exception {
        load(1);
        Bitmap sign = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        sign.eraseColor(Color.BLUE);
        view.startSign(sign);
        idle();
        // Child 1 of the draw box is the signature view, which starts at x 100.
        View signView = view.getPdfDrawBox().getChildAt(1);
        assertEquals(100, signView.getX(), 0);
        // A drag from (160, 226) to (210, 276) moves it by 50 in each direction: x goes from 100
        // to 150, and a y of 241 means it started at 191.
        touch(160, 226, 210, 276, 210, 276);
        assertEquals(150, signView.getX(), 0);
        assertEquals(241, signView.getY(), 0);
        // This horizontal drag must leave the width at 200 and make the height 110.
        touch(265, 306, 310, 306, 310, 306);
        idle();
        assertEquals(200, signView.getWidth());
        assertEquals(110, signView.getHeight());
        view.startSign(sign);
        idle();
        touch(215, 196, 215, 196);
        // The tap at (215, 196), above the signature, after a second startSign leaves the box with
        // two children, so no second signature was added.
        assertEquals(2, view.getPdfDrawBox().getChildCount());
        touch(115, 226, 115, 226);
        touch(210, 276, 250, 300, 250, 300);
        assertEquals(110, signView.getX(), 0);

        String saved = save();
        PdfReader reader = new PdfReader(saved);
        List<float[]> images = placements(reader, 1);
        assertEquals(1, images.size());
        // View pixels become points: the view is 320x452.8 for a 595x842 page, so x 110 gives 110
        // * 595 / 320 ≈ 204.5. y is flipped from the top as 842 - 331 * 842 / 452.8, where 331 is
        // the image's bottom edge in view pixels.
        assertArrayEquals(new float[]{200 * 595 / 320f, 110 * 842 / 452.8f, 110 * 595 / 320f, 842 - 331 * 842 / 452.8f}, images.get(0), 1);
        byte[] rgb = pixels(reader, 1, PdfName.DEVICERGB);
        // The middle sample (row 55, column 100) of the 200-wide RGB data has blue -1, that is
        // 255, and red 0, so the blue bitmap was kept.
        assertEquals(-1, rgb[(55 * 200 + 100) * 3 + 2]);
        assertEquals(0, rgb[(55 * 200 + 100) * 3]);

        view.startSign(sign);
        // cancel after startSign drops the signature: save reports null and the current path stays
        // the last saved file.
        view.cancel();
        assertNull(save());
        assertEquals(saved, view.getCurrLoadPath());
    }

    @Test
    public void addImageAndDealCsStampAPage() throws Exception {
        String pdf = show(2);
        Bitmap bitmap = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        PdfDrawBox.PdfSignInfo sign = new PdfDrawBox.PdfSignInfo(bitmap, new PdfDrawParam(100, 100, 200, 100, 595, 842));
        PdfReader reader = new PdfReader(PdfDealHelp.addImage(pdf, 1, sign));
        // PdfDrawParam(100, 100, 200, 100, 595, 842) gives a 200x100 image at (100, 642), since y
        // is flipped from the top: 842 - 100 - 100 = 642.
        assertArrayEquals(new float[]{200, 100, 100, 642}, placements(reader, 1).get(0), 0);
        assertTrue(placements(reader, 2).isEmpty());

        PdfDealHelp.dealCs(pdf, bitmap);
        String[] files = new File(PdfDealHelp.getPdfCacheDir()).list();
        Arrays.sort(files);
        // The cache dir is listed in name order and the second file is read as the stamped output.
        reader = new PdfReader(PdfDealHelp.getPdfCacheDir() + File.separator + files[1]);
        assertArrayEquals(new float[]{100, 100, 100, 100}, placements(reader, 1).get(0), 0);
        // Page 1 gets a 100x100 image at (100, 100) along with text containing "AQ", and the page
        // count stays 2.
        assertTrue(new PdfTextExtractor(reader).getTextFromPage(1).contains("AQ"));
        assertEquals(2, reader.getNumberOfPages());
        // a page the PDF lacks: failure, not a path
        assertEquals("", PdfDealHelp.addImage(pdf, 3, sign));
        assertEquals("", PdfDealHelp.addImageList(2, pdf, 3, List.of(sign)));
    }
}
