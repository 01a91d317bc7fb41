/*
 * Checks the photo-sheet PDFs that CunZhaoHelp.Img2Pdf lays out from one or more images, reading
 * them back with iText and sampling pixels of the decoded page image. Inputs are solid colour
 * fills written to the cache dir by PdfCheck.png, so any non-white pixel marks a tile. The tile
 * pitch is 317 x 435 px: a 295 x 413 photo plus 11 px padding on each side. A layout that cannot
 * be built or written is reported as an empty path.
 */
package com.lm.printlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.calrelio.stubshadows.ShadowPdfDocument;
import com.itextpdf.text.pdf.PdfReader;
import com.ralvidex.basemodule.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Arrays;

/**
 * Native graphics makes Bitmap pixels real, which the pixel sampling below depends on; the
 * PdfDocument shadow is installed alongside.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, shadows = ShadowPdfDocument.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CunZhaoHelpTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final File dir = context.getCacheDir();

    @Test
    public void onePhotoFillsAPageTurnedWhenMoreFit() throws Exception {
        String photo = PdfCheck.png(dir, "photo.png", 400, 300, Color.RED);
        PdfReader pdf = new PdfReader(CunZhaoHelp.Img2Pdf(context, photo, new CunZhaoHelp.Build()));

        // 10 x 5 photos of 295 x 413 px, 11 px padding, fit an A4 sheet turned; 7 x 7 upright
        assertEquals(1, pdf.getNumberOfPages());
        assertEquals(CunZhaoHelp.Build.a4Height, pdf.getPageSize(1).getWidth(), 0);
        Bitmap page = PdfCheck.images(pdf, 1).get(0);
        // 98 and 81 are where the turned grid starts on the page image, and adding the 11 px
        // padding gives the first photo's top-left corner at (109, 92).
        int left = 98 + 11, top = 81 + 11;
        // Row 206 is about mid-height of a 413 px photo. One px inside its left edge is photo,
        // while two px outside either edge of its 295 px width is padding.
        assertNotEquals(Color.WHITE, page.getPixel(left + 1, top + 206));
        assertEquals(Color.WHITE, page.getPixel(left - 2, top + 206));
        assertEquals(Color.WHITE, page.getPixel(left + 295 + 2, top + 206));
        // This is the last tile, column 9 and row 4: x = 109 + 2853 + 147 = 3109, near mid-width.
        // y = 92 + 1740 + 412 is the photo's bottom row, and 415 lies in the padding below it.
        assertNotEquals(Color.WHITE, page.getPixel(left + 9 * 317 + 147, top + 4 * 435 + 412));
        assertEquals(Color.WHITE, page.getPixel(left + 9 * 317 + 147, top + 4 * 435 + 415));

        String small = new File(dir, "small.jpg").getPath();
        // compImage returns the target path and scales to exactly the given size, whatever the 4:3
        // ratio of the source.
        assertEquals(small, CunZhaoHelp.compImage(photo, small, 295, 413));
        Bitmap scaled = BitmapFactory.decodeFile(small);
        assertEquals(295 + "x" + 413, scaled.getWidth() + "x" + scaled.getHeight());
        // compImage2Width keeps the ratio: 400 x 300 scaled to width 200 gives a height of 300 *
        // 200 / 400 = 150.
        assertEquals(small, CunZhaoHelp.compImage2Width(photo, small, 200));
        scaled = BitmapFactory.decodeFile(small);
        assertEquals(200 + "x" + 150, scaled.getWidth() + "x" + scaled.getHeight());
    }

    @Test
    public void sizesAndCountsRunOnOverPages() throws Exception {
        String red = PdfCheck.png(dir, "red.png", 295, 413, Color.RED);
        String blue = PdfCheck.png(dir, "blue.png", 295, 413, Color.BLUE);
        // Each entry is a path and a count of copies; the entry with count 0 adds no tile.
        PdfReader pdf = new PdfReader(CunZhaoHelp.Img2Pdf(context, Arrays.asList(new CunZhaoHelp.ImageConfig(red, 60),
                new CunZhaoHelp.ImageConfig(blue, 10), new CunZhaoHelp.ImageConfig(red, 0)), new CunZhaoHelp.Build()));

        // 49 a page, upright: 49 red, then 11 red and 10 blue
        assertEquals(2, pdf.getNumberOfPages());
        assertEquals(CunZhaoHelp.Build.a4Height, pdf.getPageSize(2).getHeight(), 0);
        Bitmap first = PdfCheck.images(pdf, 1).get(0);
        Bitmap second = PdfCheck.images(pdf, 2).get(0);
        int[] expected = {Color.RED, Color.RED, Color.BLUE, Color.BLUE, Color.WHITE};
        // Tile 48 is the last on page one. On page two, tiles 0 to 10 are the remaining 11 red,
        // tiles 11 to 20 are the 10 blue, and tile 21 is empty.
        int[] tiles = {48, 10, 11, 20, 21};
        for (int i = 0; i < tiles.length; i++) {
            Bitmap page = i == 0 ? first : second;
            // Upright tiles are located from the image origin. For example, tile 20 is column 6,
            // row 2, and is sampled at x = 1902 + 158 = 2060, y = 870 + 217 = 1087.
            int x = tiles[i] % 7 * 317 + 11 + 147, y = tiles[i] / 7 * 435 + 11 + 206;
            assertEquals("tile " + tiles[i], expected[i], page.getPixel(x, y));
        }
    }

    @Test
    public void noPdfIsReportedWhenNothingCanBeLaidOutOrWritten() throws Exception {
        String red = PdfCheck.png(dir, "red.png", 295, 413, Color.RED);
        // A count of 0 leaves nothing to lay out, and a missing file gives no image; both yield
        // the empty path.
        assertEquals("", CunZhaoHelp.Img2Pdf(context, Arrays.asList(new CunZhaoHelp.ImageConfig(red, 0)), new CunZhaoHelp.Build()));
        assertEquals("", CunZhaoHelp.Img2Pdf(context, new File(dir, "gone.png").getPath(), new CunZhaoHelp.Build()));

        // a folder holding a file where CunZhao.pdf goes cannot be replaced by the PDF
        assertTrue(new File(context.getFilesDir(), "CunZhao.pdf/kept").mkdirs());
        assertEquals("", CunZhaoHelp.Img2Pdf(context, red, new CunZhaoHelp.Build()));
        // Both calls run with the blocking folder in place; the second also passes a null Build.
        assertEquals("", CunZhaoHelp.Img2Pdf(context, Arrays.asList(new CunZhaoHelp.ImageConfig(red, 1)), null));
    }
}
