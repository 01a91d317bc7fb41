/*
 * Drives PrinterHelp11.printFile end to end for images, text, PDFs and office files under
 * Robolectric, with shadows for PdfDocument and the print manager. The tests read back the job
 * name, attributes and file that the print manager shadow recorded. Results arrive on a callback,
 * so each case resets printed and waits on it with PdfCheck.await. Also covers save2Pdf, which
 * builds image-album PDFs and reports progress and errors through a callback, and the entry layout
 * of ZipFolder's archives.
 */
package com.lm.printlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.print.PrintAttributes;

import com.calrelio.stubshadows.ShadowPdfDocument;
import com.calrelio.stubshadows.ShadowPrintManager;
import com.itextpdf.text.Document;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;
import com.lm.printlibrary.bean.FileBean;
import com.ralvidex.basemodule.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, shadows = {ShadowPdfDocument.class, ShadowPrintManager.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrinterHelp11Test {
    private Activity activity;
    private File dir;
    // A one-slot array so the callback lambdas can write to it; null means the callback has not
    // fired yet.
    private final Boolean[] printed = new Boolean[1];

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        dir = activity.getCacheDir();
        // Cleared so a file left by an earlier test cannot pass the no-print check.
        ShadowPrintManager.lastFile = null;
    }

    private PdfReader print(FileBean bean, PrintAttributes.MediaSize size) throws Exception {
        // A null size means no builder at all, which is how the no-attributes case is reached;
        // otherwise the given size is paired with monochrome.
        PrinterHelp11.BuilderInfo build = size == null ? null : new PrinterHelp11.BuilderInfo()
                .setMediaSize(size).setColorMode(PrintAttributes.COLOR_MODE_MONOCHROME);
        PrinterHelp11.printFile(activity, bean, isPrint -> printed[0] = isPrint, build);
        // Waits for the callback, then requires success and the "Printer" job name before opening
        // the printed PDF.
        PdfCheck.await(() -> printed[0] != null);
        assertTrue(printed[0]);
        assertEquals("Printer", ShadowPrintManager.lastJobName);
        return new PdfReader(ShadowPrintManager.lastFile.getPath());
    }

    @Test
    public void printFileMakesAnImageIntoOneCentredPage() throws Exception {
        String image = PdfCheck.png(dir, "tall.png", 300, 600, Color.RED);
        PdfReader pdf = print(new FileBean(image), null);

        // Without a builder, no print attributes are passed along.
        assertNull(ShadowPrintManager.lastAttributes);
        assertEquals(1, pdf.getNumberOfPages());
        assertEquals(CunZhaoHelp.Build.a4Width, pdf.getPageSize(1).getWidth(), 0);
        assertEquals(CunZhaoHelp.Build.a4Height, pdf.getPageSize(1).getHeight(), 0);
        Bitmap page = PdfCheck.images(pdf, 1).get(0);
        // A 300 x 600 image on an A4 page leaves white side margins: the centre pixel is the
        // image, and 5 px from the left edge is blank.
        assertEquals(Color.RED, page.getPixel(page.getWidth() / 2, page.getHeight() / 2));
        assertEquals(Color.WHITE, page.getPixel(5, page.getHeight() / 2));
    }

    @Test
    public void printFileWritesTextInChineseWithTheBuildersAttributes() throws Exception {
        File txt = new File(dir, "note.txt");
        Files.write(txt.toPath(), "Hello 打印\n第二行".getBytes(StandardCharsets.UTF_8));
        PdfReader pdf = print(new FileBean(txt), PrintAttributes.MediaSize.ISO_A5);

        // The builder's A5 and monochrome settings reach the print attributes, yet the PDF page
        // itself stays A4 wide.
        assertEquals(PrintAttributes.MediaSize.ISO_A5, ShadowPrintManager.lastAttributes.getMediaSize());
        assertEquals(PrintAttributes.COLOR_MODE_MONOCHROME, ShadowPrintManager.lastAttributes.getColorMode());
        assertEquals(1, pdf.getNumberOfPages());
        assertEquals(PageSize.A4.getWidth(), pdf.getPageSize(1).getWidth(), 0);
        String text = PdfCheck.text(pdf, 1);
        assertTrue(text, text.contains("Hello 打印") && text.contains("第二行"));

        // an empty text makes no page, so there is nothing to print
        File empty = new File(dir, "empty.txt");
        Files.write(empty.toPath(), new byte[0]);
        // Reset before the second run, or the true left from the first run would end the wait at
        // once.
        printed[0] = null;
        // Passes a null builder; the empty file gives no page, so the callback reports false.
        PrinterHelp11.printFile(activity, new FileBean(empty), isPrint -> printed[0] = isPrint, null);
        PdfCheck.await(() -> printed[0] != null);
        assertFalse(printed[0]);
    }

    @Test
    public void printFileWatermarksAPdfSeeThrough() throws Exception {
        File source = new File(dir, "two.pdf");
        Document document = new Document(PageSize.A5);
        PdfWriter.getInstance(document, new FileOutputStream(source));
        document.open();
        document.add(new Paragraph("page one"));
        document.newPage();
        document.add(new Paragraph("page two"));
        document.close();
        FileBean bean = new FileBean(source);
        bean.setWatermark(true);
        // The watermark request travels on the bean, not on a builder.
        PdfReader pdf = print(bean, null);

        assertEquals(2, pdf.getNumberOfPages());
        assertEquals(PageSize.A5.getHeight(), pdf.getPageSize(2).getHeight(), 0);
        for (int page = 1; page <= 2; page++) {
            assertTrue(PdfCheck.text(pdf, page).contains("测试打印"));
            // The first graphics state on each page carries fill opacity ca 0.2, which makes the
            // watermark see-through.
            PdfDictionary states = pdf.getPageN(page).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.EXTGSTATE);
            PdfDictionary state = states.getAsDict(states.getKeys().iterator().next());
            assertEquals(0.2f, state.getAsNumber(PdfName.ca).floatValue(), 0.001f);
        }
        // addWatermark given an image instead of a PDF returns an empty path.
        assertEquals("", PrinterHelp11.addWatermark(activity, new FileBean(PdfCheck.png(dir, "w.png", 2, 2, Color.RED))));
    }

    @Test
    public void printFileHasAnOfficeFileConvertedByTheServer() throws Exception {
        File doc = new File(dir, "report.docx");
        Files.write(doc.toPath(), "report body".getBytes(StandardCharsets.UTF_8));
        PdfReader pdf = print(new FileBean(doc), null);

        assertEquals(1, pdf.getNumberOfPages());
        // The PDF made from the .docx has text that names the source file.
        assertTrue(PdfCheck.text(pdf, 1).contains("report.docx"));
    }

    @Test
    public void printFileRefusesAMissingFileAndUnsupportedTypes() throws Exception {
        // A missing file is refused at once with a toast and the callback is never called, so
        // printed stays null without any wait.
        PrinterHelp11.printFile(activity, new File(dir, "gone.pdf").getPath(), isPrint -> printed[0] = isPrint);
        assertEquals("未找到该文件，请重试", ShadowToast.getTextOfLatestToast());
        assertNull(printed[0]);

        for (String name : new String[]{"book.epub", "song.mp3"}) {
            File file = new File(dir, name);
            // 64 zero bytes under an unsupported extension make the callback report false and show
            // the unsupported-format toast.
            Files.write(file.toPath(), new byte[64]);
            printed[0] = null;
            PrinterHelp11.printFile(activity, file.getPath(), isPrint -> printed[0] = isPrint);
            PdfCheck.await(() -> printed[0] != null);
            assertFalse(printed[0]);
            assertEquals("不支持的文件格式", ShadowToast.getTextOfLatestToast());
        }
        // None of the refused files reached the print manager.
        assertNull(ShadowPrintManager.lastFile);
    }

    @Test
    public void save2PdfPutsEachImageOnAnA4PageWithProgress() throws Exception {
        String wide = PdfCheck.png(dir, "wide.png", 600, 300, Color.BLUE);
        String tall = PdfCheck.png(dir, "tall.png", 300, 600, Color.GREEN);
        String target = new File(dir, "out/album.pdf").getPath();
        List<String> events = new ArrayList<>();
        PrinterHelp11.IImgPaths2PdfCallback callback = new PrinterHelp11.IImgPaths2PdfCallback() {
            @Override
            public void pdfResult(boolean isSuccess, String pdfPath) {
                events.add(isSuccess + " " + pdfPath);
            }

            @Override
            public void pdfProgress(int position, int size) {
                events.add(position + "/" + size);
            }
        };
        // Both early failures are reported synchronously and in call order, with no wait: first
        // for an empty list, then for a .png target.
        PrinterHelp11.save2Pdf(activity, new ArrayList<>(), target, callback);
        PrinterHelp11.save2Pdf(activity, Arrays.asList(wide), new File(dir, "album.png").getPath(), callback);
        assertEquals(Arrays.asList("false 空图片", "false 保存路径无效"), events);
        events.clear();

        // The target sits in an out folder that does not exist yet; reading it afterwards shows
        // save2Pdf creates it.
        PrinterHelp11.save2Pdf(activity, Arrays.asList(wide, tall), target, callback);
        PdfCheck.await(() -> events.size() == 3);
        // Progress is reported as 0/2 and then 1/2, one event per image, followed by the success
        // result carrying the target path.
        assertEquals(Arrays.asList("0/2", "1/2", "true " + target), events);
        PdfReader pdf = new PdfReader(target);
        assertEquals(2, pdf.getNumberOfPages());
        assertEquals(CunZhaoHelp.Build.a4Height, pdf.getPageSize(2).getHeight(), 0);
        Bitmap first = PdfCheck.images(pdf, 1).get(0);
        assertEquals(Color.BLUE, first.getPixel(first.getWidth() / 2, first.getHeight() / 2));
        // The 600 x 300 image is wider than tall, so the decoded page image is white 5 px from its
        // top, above the picture.
        assertEquals(Color.WHITE, first.getPixel(first.getWidth() / 2, 5));
        Bitmap second = PdfCheck.images(pdf, 2).get(0);
        assertEquals(Color.GREEN, second.getPixel(second.getWidth() / 2, second.getHeight() / 2));

        events.clear();
        // A missing second image makes the third event a failure; the first two events are not
        // checked here.
        PrinterHelp11.save2Pdf(activity, Arrays.asList(wide, new File(dir, "gone.png").getPath()), target, callback);
        PdfCheck.await(() -> events.size() == 3);
        assertEquals("false 图片无效", events.get(2));
    }

    @Test
    public void zipFolderStoresEachFileAndEmptyFolderByName() throws Exception {
        File folder = new File(dir, "folder");
        new File(folder, "empty").mkdirs();
        Files.write(new File(folder, "a.txt").toPath(), "A".getBytes());
        Files.write(new File(folder, "b.txt").toPath(), "BB".getBytes());
        File zip = new File(dir, "zips/folder.zip");

        // ZipFolder reports error code 0 and creates the zips folder along the way.
        assertEquals(0, PrinterHelp11.ZipFolder(activity, new FileBean(folder), zip).getErrCode());
        // TreeMap sorts the entry names, so the string comparison does not depend on the order of
        // entries in the archive.
        Map<String, String> entries = new TreeMap<>();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                entries.put(entry.getName(), new String(in.readAllBytes()));
            }
        }
        // Names are relative to the zipped folder, and the empty folder is kept as an empty
        // directory entry.
        assertEquals("{a.txt=A, b.txt=BB, empty/=}", entries.toString());
    }
}
