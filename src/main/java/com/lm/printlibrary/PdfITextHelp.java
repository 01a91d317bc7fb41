package com.lm.printlibrary;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.codec.PngImage;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Builds an A4 PDF with iText and zero margins. Content flows top to bottom in the order the add
 * methods are called. The document is opened in the constructor, and close must be called to
 * finish the file.
 */
public class PdfITextHelp {
    private Document document;

    /**
     * 创建新的pdf
     */
    public PdfITextHelp(String dest) throws FileNotFoundException, DocumentException {
        //1. 创建Document对象并设置纸张大小。
        document = new Document(PageSize.A4, 0, 0, 0, 0);
        //2. 创建 PdfWriter 实例
        PdfWriter.getInstance(document, new FileOutputStream(dest));
        //3. 打开文档
        document.open();
    }

    /**
     * 关闭文档
     */
    public void close() {
        // Closing is skipped when the document is not open, so a second call does nothing. Any
        // exception, such as the one for a document with no pages, reaches the caller.
        if (document.isOpen()) {
            document.close();
        }
    }

    /**
     * 添加图片到pdf，居中并按给定宽高缩放
     */
    public PdfITextHelp addImageToPdfCenterHTwo(String absolutePicPath, float width, float height) throws IOException, DocumentException {
        Image img = Image.getInstance(absolutePicPath);
        img.setAlignment(Element.ALIGN_CENTER);
        // scaleToFit keeps the aspect ratio, so the image fits inside width x height without
        // stretching.
        img.scaleToFit(width, height);
        document.add(img);
        return this;
    }

    /**
     * 添加png图片到pdf
     */
    public PdfITextHelp addPngToPdfTwo(InputStream stream) throws DocumentException, IOException {
        Image png = PngImage.getImage(stream);
        png.setAlignment(Element.ALIGN_CENTER);
        document.add(png);
        return this;
    }

    /**
     * 添加文字
     */
    public PdfITextHelp addTextToPdfTwo(String content) throws DocumentException {
        Paragraph paragraph = new Paragraph(content, setChineseFontTwo());
        paragraph.setAlignment(Element.ALIGN_BASELINE);
        document.add(paragraph);
        return this;
    }

    public PdfITextHelp addTitleToPdfTwo(String title) {
        // Unlike the other add methods, a DocumentException here is printed and swallowed, so the
        // chain continues.
        try {
            Paragraph p = new Paragraph(title, setChineseTitleFontTwo(18));
            p.setAlignment(Element.ALIGN_CENTER);
            document.add(p);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return this;
    }


    /**
     * 设置中文字体
     */
    private Font setChineseFontTwo() throws DocumentException {
        return setChineseFontTwo(12);
    }

    /**
     * 设置中文字体
     */
    private Font setChineseFontTwo(int size) throws DocumentException {
        //准备设置中文字体
        BaseFont bf;
        Font fontChinese = null;
        try {
            // STSong-Light with UniGB-UCS2-H is an iText CJK font that is not embedded; it needs
            // the iText Asian font package at runtime. On failure a DocumentException is thrown.
            bf = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", BaseFont.NOT_EMBEDDED);
            //设置字体大小
            fontChinese = new Font(bf, size, Font.NORMAL);
        } catch (IOException e) {
            throw new DocumentException(e);
        }
        return fontChinese;
    }

    private Font setChineseTitleFontTwo(int size) throws DocumentException {
        //准备设置中文字体
        BaseFont bf;
        Font fontChinese = null;
        try {
            bf = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", BaseFont.NOT_EMBEDDED);
            //设置字体大小
            fontChinese = new Font(bf, size, Font.BOLD);
        } catch (IOException e) {
            throw new DocumentException(e);
        }
        return fontChinese;
    }
}
