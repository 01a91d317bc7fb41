/*
 * Drives PrinterHelp11.printFile over three file kinds under Robolectric, with shadow classes for
 * PdfDocument and PrintManager whose static lastFile and lastJobName the test reads after each
 * job. Each input is written first, then printed in turn by print, which waits for the result
 * callback and copies the spooled file out. The same picture also goes through CunZhaoHelp.Img2Pdf
 * with default settings. Finally the guide dialog is shown, drawn to a PNG and its print button
 * clicked.
 */
package com.lm.printlibrary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;

import com.calrelio.stubshadows.ShadowPdfDocument;
import com.calrelio.stubshadows.ShadowPrintManager;
import com.lm.printlibrary.dialog.TiShiDialog;
import com.ralvidex.basemodule.BaseApplication;
import com.ralvidex.basemodule.utils.DownloadUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The print library's example: makes an image, a text file and an office-type file (converted
 * through the conversion server stand-in), prints each through
 * PrinterHelp11.printFile, makes an ID-photo sheet and opens the guide dialog. Results go to
 * target/examples/print/. Run: mvn -B -q test -Dtest=PrintExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, shadows = {ShadowPdfDocument.class, ShadowPrintManager.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrintExample {
    private final File out = new File("target/examples/print");
    // Built once per test instance with setup(), so it is resumed and usable as the context for
    // printing and dialogs.
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void run() throws Exception {
        out.mkdirs();
        Bitmap picture = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.rgb(255, 236, 179));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(26, 187, 169));
        // A circle of radius 150 centred at (300, 200) on the 600 by 400 bitmap, leaving 50 pixels
        // above and below it.
        canvas.drawCircle(300, 200, 150, paint);
        String image = new File(out, "picture.png").getAbsolutePath();
        DownloadUtils.saveBitmap(picture, image);
        File text = new File(out, "notes.txt");
        Files.write(text.toPath(), "打印示例\nA text file made into a PDF.\n".getBytes(StandardCharsets.UTF_8));

        File office = new File(out, "report.docx");
        // The bytes are plain text; only the .docx ending makes FileUtils.isWord true for this
        // path.
        Files.write(office.toPath(), "An office-type file, converted by the conversion server.".getBytes(StandardCharsets.UTF_8));

        print(image, "printed-picture.pdf");
        print(text.getPath(), "printed-notes.pdf");
        print(office.getPath(), "printed-report.pdf");

        String sheet = CunZhaoHelp.Img2Pdf(activity, image, new CunZhaoHelp.Build());
        DownloadUtils.copyFile(sheet, new File(out, "id-photos.pdf").getPath());

        StringBuilder told = new StringBuilder();
        TiShiDialog dialog = new TiShiDialog(activity, new TiShiDialog.OnCompleteListener() {
            @Override
            public void goPrint() {
                told.append("goPrint");
            }

            @Override
            public void cancel() {
                told.append("cancel");
            }
        });
        dialog.show();
        // Idling lets the dialog lay out, so its decor view has a non-zero size for the bitmap
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        View root = dialog.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        DownloadUtils.saveBitmap(screen, new File(out, "guide-dialog.png").getPath());
        // Afterwards told holds whichever listener methods the click called.
        dialog.findViewById(R.id.btnPrint).performClick();
        System.out.println("guide dialog: " + told + "; results in " + out.getAbsolutePath());
    }

    /** Prints the file and keeps what the print spooler received. */
    private void print(String path, String name) throws Exception {
        // An array slot lets the lambda store the callback's value; null means no callback yet,
        // which is what await polls for.
        Boolean[] printed = new Boolean[1];
        // Cleared first so a file left by the previous job is never copied as this one's.
        ShadowPrintManager.lastFile = null;
        PrinterHelp11.printFile(activity, path, isPrint -> printed[0] = isPrint);
        PdfCheck.await(() -> printed[0] != null);
        DownloadUtils.copyFile(ShadowPrintManager.lastFile.getPath(), new File(out, name).getPath());
        System.out.println(path + " -> print job \"" + ShadowPrintManager.lastJobName + "\" -> " + name);
    }
}
