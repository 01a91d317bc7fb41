/*
 * Stamps images and text onto an existing PDF using the com.lowagie PdfReader and PdfStamper,
 * writing the result to a new timestamp-named file. addImage and addImageList open the source and
 * take the over-content layer of one page. They hand each PdfEditInfo to addPdfImage, which
 * converts view-unit placement into PDF points with a bottom-left origin. addImage and
 * addImageList return the new path, or an empty string on failure; dealCs stamps a fixed-size
 * image and a text box on page 1 and returns nothing. Exceptions are printed, not thrown, and
 * clearCache deletes both cache folders.
 */
package com.dalbelia.pdflibrary.draw;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.blankj.utilcode.util.PathUtils;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.ralvidex.basemodule.BaseApplication;
import com.ralvidex.basemodule.utils.DownloadUtils;
import com.ralvidex.basemodule.utils.LogUtils;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于处理pdf
 */
public class PdfDealHelp {
    /**
     * 获取PDF的存放地址
     */
    public static String getPdfCacheDir(){
        // Both cache folders sit under the directory DownloadUtils.getPath gives for the app,
        // named PdfDealCache and drawCache.
        return DownloadUtils.getPath(BaseApplication.getApp())+ File.separator+"PdfDealCache";
    }

    public static String getDrawCacheDir(){
        return DownloadUtils.getPath(BaseApplication.getApp())+ File.separator+"drawCache";
    }



    /**
     * Deletes both folders, including any stamped PDF from addImage or dealCs whose path a caller
     * may still hold.
     */
    public static void clearCache(){
        DownloadUtils.delFile(new File(getPdfCacheDir()));
        DownloadUtils.delFile(new File(getDrawCacheDir()));
    }



    /**
     * 对PDF添加单张图片
     * @param originPath 原始PDF的地址
     * @param page 你要插入的页码 从1开始
     * @param editInfo 你的要插入的图片和数量
     */
    public static String addImage(String originPath,int page, PdfDrawBox.PdfEditInfo editInfo) {

        // A null or empty source path returns before any output file is created.
        if (TextUtils.isEmpty(originPath)){
            LogUtils.showLog("数据源丢失");
            return "";
        }
        DownloadUtils.copyFile(originPath,DownloadUtils.getExternalStorageDirectory("Download")+File.separator+System.currentTimeMillis()+".png");

        // The file name is the current time in milliseconds, so two calls within the same
        // millisecond target the same file.
        String cachePath = getPdfCacheDir()+ File.separator+System.currentTimeMillis()+".pdf";
        DownloadUtils.initFilePath(cachePath,true);
        PdfStamper stamper = null;
        FileOutputStream out = null;
        // Any exception from opening, stamping or drawing lands in the catch and leaves the
        // returned path empty.
        try {
            PdfReader reader = new PdfReader(originPath, "PDF".getBytes());
            // 读取一个pdf文件，生成新的pdf文件
            out = new FileOutputStream(cachePath);
            stamper = new PdfStamper(reader, out);
            // The over-content layer is drawn above the existing page content, and page is 1-based
            // as in PdfReader.
            PdfContentByte over = stamper.getOverContent(page);
            // This page size in points is the target space that addPdfImage scales view
            // coordinates into.
            Rectangle pageSize = reader.getPageSize(page);
            //添加图片
            addPdfImage(0,page,over,pageSize,editInfo.getBitmap(),editInfo.getParam());
            LogUtils.showLog("添加完成");
        } catch (Exception ex) {
            ex.printStackTrace();
            cachePath = "";
        } finally {
            // Closing the stamper writes the stamped document to out; out is closed by hand only
            // when the stamper was never built, and a close failure also empties the result.
            try {
                if (stamper != null) {
                    stamper.close();
                } else if (out != null) {
                    out.close();
                }
            } catch (DocumentException | IOException e) {
                e.printStackTrace();
                cachePath = "";
            }
        }

        // Any failure above, like an empty originPath, returns an empty string.
        return cachePath;
    }


    /**
     * 对PDF添加图片（多页）
     * @param originPath 原始PDF的地址
     * @param page 你要基于第几页进行计算
     * @param editInfos 你的要插入的图片和数量
     */
    public static String addImageList(int pageNum, String originPath,int page, List<PdfDrawBox.PdfEditInfo> editInfos) {

        if (TextUtils.isEmpty(originPath)){
            LogUtils.showLog("数据源丢失");
            return "";
        }
        // Unlike addImage, the output goes straight into the app's internal files folder rather
        // than the PDF cache folder.
        String cachePath = PathUtils.getInternalAppFilesPath()+ File.separator+System.currentTimeMillis()+".pdf";
        DownloadUtils.initFilePath(cachePath,true);
        PdfStamper stamper = null;
        FileOutputStream out = null;
        try {
            PdfReader reader = new PdfReader(originPath, "PDF".getBytes());
            // 读取一个pdf文件，生成新的pdf文件
            out = new FileOutputStream(cachePath);
            stamper = new PdfStamper(reader, out);
            // Every image in editInfos is drawn onto this one page's over-content.
            PdfContentByte over = stamper.getOverContent(page);

            Rectangle pageSize = reader.getPageSize(page);
            float pageHeightDiff = 0;

            // pageNum comes from the caller, not the reader. pageHeightDiff is page 1 height minus
            // page 2 height, e.g. 842 - 792 = 50. It stays 0 for single-page callers and for pages
            // of equal height.
            if (pageNum>=2){
                Rectangle pageSize1 = reader.getPageSize(1);
                Rectangle pageSize2 = reader.getPageSize(2);
                pageHeightDiff = pageSize1.getHeight()-pageSize2.getHeight();
            }

            // Images are added in list order, so a later one is painted over an earlier one where
            // they overlap.
            for (PdfDrawBox.PdfEditInfo editInfo : editInfos) {
                //添加图片
                addPdfImage(pageHeightDiff,page,over,pageSize,editInfo.getBitmap(),editInfo.getParam());
            }

            LogUtils.showLog("添加完成");
        } catch (Exception ex) {
            ex.printStackTrace();
            cachePath = "";
        } finally {
            try {
                if (stamper != null) {
                    stamper.close();
                } else if (out != null) {
                    out.close();
                }
            } catch (DocumentException | IOException e) {
                e.printStackTrace();
                cachePath = "";
            }
        }
        return cachePath;
    }

    /**
     * 向PDF插入一张图片
     * @param pageHeightDiff 第一页与第二页 Rectangle.height 的差值
     * @param page 当前页码
     */
    private static void addPdfImage(float pageHeightDiff,int page,PdfContentByte pcb,Rectangle pageSize,Bitmap bmp, PdfDrawParam addParam) throws IOException {

        //页面尺寸与屏幕尺寸的比例
        float absoluteScaleW = pageSize.getWidth()/addParam.getScreenWidth();
        // The scale factors map view units to PDF points per axis. For example, a 595-point-wide
        // page shown 1190 units wide gives 0.5, so an offX of 200 becomes 100 points. A zero
        // screen size divides to infinity or NaN.
        float absoluteScaleH= pageSize.getHeight()/addParam.getScreenHeight();

        float absoluteWidth = addParam.getFullWidth()*absoluteScaleW;
        float absoluteHeight = addParam.getFullHeight()*absoluteScaleH;

        float absoluteLx = addParam.getOffX()*absoluteScaleW;
        float absoluteLy = addParam.getOffY()*absoluteScaleH;
        // Worked example: with page height 842, offY 400, fullHeight 100 and a scale of 0.5, the
        // lower edge lands at 842 - 200 - 50 = 592 points from the bottom.
        float absoluteBy = pageSize.getHeight() - absoluteLy-absoluteHeight;//这里y轴从上往下绘制，计算一下就OK了。

        // The map only gathers the derived values for the log line below.
        Map<String,Float> map = new HashMap<>();
        map.put("absoluteScaleW",absoluteScaleW);
        map.put("absoluteScaleH",absoluteScaleH);
        map.put("absoluteWidth",absoluteWidth);
        map.put("absoluteHeight",absoluteHeight);
        map.put("absoluteLx",absoluteLx);
        map.put("absoluteBy",absoluteBy);

        LogUtils.showLog("pdfView map--> " +map.toString());
        LogUtils.showLog("pdfView pdfDrawParam--> " +addParam.toString());
        LogUtils.showLog("pdfView pageSize--> " +pageSize.toString());
        LogUtils.showLog("pdfView page--> " +page+"   pageHeight: "+pageHeightDiff);

        //非第一页时的坐标修正
        if (page>=2){
            // Shifts x back by one page width for each preceding page: on page 3 of a
            // 595-point-wide page, an x of 1300 becomes 1300 - 1190 = 110.
            absoluteLx =absoluteLx- pageSize.getWidth()*(page-1);
            // pageHeightDiff is only used as a flag here. Whenever it is nonzero, both branches end
            // with absoluteBy raised by 10 points.
            if (pageHeightDiff!=0){//不等于0 说明两页之间有间距
                if (absoluteBy==0){
                    absoluteBy = 10;
                }else{
                    absoluteBy = absoluteBy+10; //通过计算 10为计算出来的间距
                }
            }
        }
        // The bitmap is re-encoded as PNG, and scaleAbsolute stretches it to the computed box
        // whatever its own aspect ratio.
        Image image = Image.getInstance(Bitmap2Bytes(bmp));
        image.setAlignment(Image.ALIGN_CENTER);
        image.scaleAbsolute(absoluteWidth, absoluteHeight);//宽度/高度
        image.setAbsolutePosition(absoluteLx, absoluteBy);//图片x  y
        pcb.addImage(image);

    }


    /**
     * 在第一页添加图片水印和批注
     */
    public static void dealCs(String path, Bitmap bitmap) {

        // dealCs neither returns dest nor reports failure; the stamped copy is only left in the
        // PDF cache folder.
        String dest = getPdfCacheDir()+ File.separator+System.currentTimeMillis()+".pdf";
        DownloadUtils.initFilePath(dest,true);
        PdfStamper stamper = null;
        FileOutputStream out = null;
        try {
            PdfReader reader = new PdfReader(path, "PDF".getBytes());
            // 读取一个pdf文件，生成新的pdf文件
            out = new FileOutputStream(dest);
            stamper = new PdfStamper(reader, out);
            // The page count is only logged. Both stamps go on page 1, and the default
            // PdfAddContentParam writes its default content into the 20 by 40 point box at the
            // lower-left corner.
            int numberOfPages = stamper.getReader().getNumberOfPages();
            LogUtils.showLog("总页数："+numberOfPages);
            //添加水印
            addSignature(stamper,1,bitmap);
            //添加批注
            addPiZhu(stamper,1,new PdfAddContentParam());
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (stamper != null) {
                    stamper.close();
                } else if (out != null) {
                    out.close();
                }
            } catch (DocumentException | IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 添加图片水印
     */
    private static void addSignature(PdfStamper stamper,int page,Bitmap bitmap) throws Exception {
        // The image is 100 by 100 points with its lower-left corner 100 points from the left and
        // bottom edges, whatever the bitmap's shape or the page size.
        PdfContentByte over = stamper.getOverContent(page);
        Image image = Image.getInstance(Bitmap2Bytes(bitmap));
        image.setAlignment(Image.ALIGN_CENTER);
        // 绝对位置设置100 100
        image.scaleAbsolute(100, 100);//宽度/高度
        image.setAbsolutePosition(100, 100);//图片x  y
        over.addImage(image);
        LogUtils.showLog("水印添加完成");
    }

    private static void addPiZhu(PdfStamper stamper, int page, PdfAddContentParam param) throws Exception {

        // Helvetica with Cp1252 and no embedding is one of the standard PDF fonts, so no font file
        // is read.
        BaseFont baseFont = BaseFont.createFont("Helvetica", "Cp1252", false);
        Font font = new Font(baseFont,10);
        font.setColor(Color.MAGENTA);//批注颜色

        PdfContentByte over = stamper.getOverContent(page);
        // The column is the rectangle from (llx,lly) to (urx,ury) in points from the lower-left
        // corner. go() lays the paragraph out inside it, and text that does not fit is not drawn.
        // The Float coordinates are unboxed here, so they must be non-null.
        ColumnText ct = new ColumnText(over);
        //设置批注的区域
        ct.setSimpleColumn(param.getLlx(), param.getLly(), param.getUrx(), param.getUry());
        Paragraph para = new Paragraph(param.getContent());
        para.setFont(font);
        ct.addElement(para);
        ct.go();
        LogUtils.showLog("批注添加完成");

        //test
        over.setColorStroke(Color.MAGENTA);// 修改当前的笔触颜色
        over.setColorFill(Color.GREEN); // 修改当前的非笔触颜色
        over.setFontAndSize(baseFont, 10); // 修改字体和字样
        over.moveTo(0,0); // 将当前位置移动到指定的点, 开始新的子路径

        over.lineTo(100,100); // 添加一条从当前位置到指定点的直线,并将当前位置移动到该点
        over.stroke();
    }


    /**
     * 获取bitmap的bytes内容
     */
    public static byte[] Bitmap2Bytes(Bitmap bm) {
        // PNG is lossless, so the quality argument 100 has no effect; the whole encoded image is
        // held in memory.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     *          +------------------+(urx,ury)
     *          |                  |
     *          |                  |
     *          |                  |
     *  (llx,lly)+------------------+
     *
     *  pageSize 中的 lly
     *  x（横向） 默认是从左往右绘制
     *  y（竖向） 默认是从下往上绘制
     */
    public static class PdfAddContentParam{

        /**
         * These defaults are what dealCs draws: this text in the box from (0,0) to (20,40) points.
         */
        private String content = "AQWERTYU";//写入内容
        private Integer pageNum = 1;//从第几页开始
        private String keyword = "测试";//关键字定位（不为空优先使用关键字）
        private Float llx  = 0f;//默认绘制框的x坐标从左下角开始算起
        private Float lly  = 0f;
        private Float urx  = 20f;
        private Float ury  = 40f;
        /**
         * The two coordinate constructors differ only in setting pageNum or keyword; the other of
         * the two keeps its default.
         */
        public PdfAddContentParam() {
        }
        public PdfAddContentParam(String content, Integer pageNum, Float llx, Float lly, Float urx, Float ury) {
            this.content = content;
            this.pageNum = pageNum;
            this.llx = llx;
            this.lly = lly;
            this.urx = urx;
            this.ury = ury;
        }
        public PdfAddContentParam(String content, String keyword, Float llx, Float lly, Float urx, Float ury) {
            this.content = content;
            this.keyword = keyword;
            this.llx = llx;
            this.lly = lly;
            this.urx = urx;
            this.ury = ury;
        }
        /**
         * A null content or keyword from a constructor is read back as an empty string rather than
         * null.
         */
        public String getContent() {
            return content==null?"":content;
        }
        public Integer getPageNum() {
            return pageNum;
        }
        public String getKeyword() {
            return keyword==null?"":keyword;
        }
        public Float getLlx() {
            return llx;
        }
        public Float getLly() {
            return lly;
        }
        public Float getUrx() {
            return urx;
        }
        public Float getUry() {
            return ury;
        }
    }
}
