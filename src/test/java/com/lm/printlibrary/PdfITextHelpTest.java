/*
 * Checks that PdfITextHelp's chained calls write a one-page A4 PDF. Its Chinese title and body
 * text must extract back intact, and it must hold one colour image per image call. Also checks
 * that a FileBean keeps its watermark flag through a Parcel round trip.
 */
package com.lm.printlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.Parcel;

import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfReader;
import com.lm.printlibrary.bean.FileBean;
import com.ralvidex.basemodule.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfITextHelpTest {

    @Test
    public void writesTitleTextAndImagesInAChineseFont() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        String png = PdfCheck.png(dir, "logo.png", 400, 200, Color.RED);
        String path = new File(dir, "itext.pdf").getPath();
        // close() ends the chain and writes the file, and the reader opens the path only after
        // that.
        new PdfITextHelp(path).addTitleToPdfTwo("打印标题").addTextToPdfTwo("正文内容")
                .addImageToPdfCenterHTwo(png, 100, 100).addPngToPdfTwo(new FileInputStream(png)).close();

        PdfReader pdf = new PdfReader(path);
        assertEquals(1, pdf.getNumberOfPages());
        assertEquals(PageSize.A4.getHeight(), pdf.getPageSize(1).getHeight(), 0);
        String text = PdfCheck.text(pdf, 1);
        // Extraction finds the Chinese strings only if the font used maps them to Unicode; the
        // assertion message shows the text actually found.
        assertTrue(text, text.contains("打印标题") && text.contains("正文内容"));
        // Two colour images: one from the path-based call and one from the stream-based call.
        assertEquals(2, PdfCheck.images(pdf, 1).size());
    }

    @Test
    public void fileBeanKeepsItsWatermarkRequestAcrossAParcel() {
        FileBean bean = new FileBean();
        bean.setWatermark(true);
        Parcel parcel = Parcel.obtain();
        bean.writeToParcel(parcel, 0);
        // Rewinds so that createFromParcel reads from the start of what was written.
        parcel.setDataPosition(0);
        assertTrue(FileBean.CREATOR.createFromParcel(parcel).isWatermark());
    }
}
