/*
 * Lays out photos as a grid of equal-size cells on fixed-size PDF pages using Android's
 * PdfDocument, writes CunZhao.pdf under DownloadUtils.getPath(context), and returns that path or
 * "" on failure. All sizes are pixels at 300 dpi, held in the static Build mBuild, so settings
 * from one call carry into later calls. The single-image route scales the source to one cell with
 * compImage and fills one page with copies of it. The list route draws each ImageConfig its
 * requested number of times, carrying over to new pages as needed. decodeBuildBitmap loads every
 * bitmap before it is drawn.
 */
package com.lm.printlibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.pdf.PdfDocument;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralvidex.basemodule.utils.DownloadUtils;
import com.ralvidex.basemodule.utils.GsonUtils;
import com.ralvidex.basemodule.utils.LogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CunZhaoHelp {
    /**
     * Null until the first call, which installs the caller's Build or the defaults; the
     * orientation swap in the single-image entry changes it in place.
     */
    private static Build mBuild;
    private static Paint mPaint = new Paint();
    private static ImageView imageView;

    /**
     * Single-image entry. A non-null build replaces the shared settings. With null, the previous
     * Build is reused, or the defaults when none was set.
     */
    public static String Img2Pdf(Context context, String paths, Build build) {
        if (build != null) {
            mBuild = build;
            imageView = new ImageView(context.getApplicationContext());
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The view is sized to exactly one photo cell in pixels.
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mBuild.getPhoneWidth(), mBuild.getPhoneHeight());
            imageView.setLayoutParams(layoutParams);
        }
        if (mBuild == null) {
            mBuild = new Build();
        }
        // Each cell is the photo plus padding on both sides. With the defaults (cell 295+22=317 by
        // 413+22=435, A4 2338×3366) this gives 2338/317=7 columns and 3366/435=7 rows, 49 cells.
        int rows = mBuild.paperHeight / (mBuild.phoneHeight + mBuild.padding * 2);
        int columns = mBuild.paperWidth / (mBuild.phoneWidth + mBuild.padding * 2);
        LogUtils.w("\u5f53\u524d\u6392\u7248\u6570\uff1a" + columns + "*" + rows);

        // 更节约纸张的方式是将图片旋转90度
        int turnedRows = mBuild.paperWidth / (mBuild.phoneHeight + mBuild.padding * 2);
        // The same defaults turned give 2338/435=5 rows and 3366/317=10 columns, 50 cells.
        int turnedColumns = mBuild.paperHeight / (mBuild.phoneWidth + mBuild.padding * 2);
        LogUtils.w("\u65cb\u8f6c90\u5ea6\u540e\u6392\u7248\u6570\uff1a" + turnedColumns + "*" + turnedRows);

        // Only a strict gain swaps, so a tie keeps the orientation; with the defaults 50 > 49
        // makes the page landscape. The swap is written into the shared Build, so a later call
        // with null starts from the swapped paper, and there the unswapped count wins (50 vs 49)
        // and it stays.
        if (turnedColumns * turnedRows > columns * rows) {
            LogUtils.w("\u65cb\u8f6c90\u5ea6\u540e \u53ef\u6392\u7248\u6570\u91cf\u66f4\u591a\uff0c\u81ea\u52a8\u65cb\u8f6c");
            int temp = mBuild.paperWidth;
            mBuild.paperWidth = mBuild.paperHeight;
            mBuild.paperHeight = temp;
        }
        return Img2Pdf(context, paths);
    }

    /**
     * Unlike the single-image entry, this one never checks orientation; the paper is used as the
     * Build gives it.
     */
    public static String Img2Pdf(Context context, List<ImageConfig> list, Build build) {
        if (build != null) {
            mBuild = build;
        }
        List<ImageConfig> newList = new ArrayList<>();
        for (ImageConfig imageConfig : list) {
            // The counter is reset before filtering, so passing the same list again starts every
            // entry from zero, including entries that are then dropped.
            imageConfig.completeNumber = 0;
            // Entries asking for zero or fewer copies, or with a null or empty path, would never
            // be drawn, so they are dropped here.
            if (imageConfig.number <= 0 || TextUtils.isEmpty(imageConfig.path)) {
                continue;
            }
            newList.add(imageConfig);
        }
        return Img2Pdf(context, newList);
    }

    /**
     * Starts pages until fillPage reports every entry done, and each page resumes from the first
     * incomplete entry. An empty list gives no PDF and "", as does a failed write.
     */
    private static String Img2Pdf(Context context, List<ImageConfig> list) {
        // Returns before mBuild is read or created.
        if (list.isEmpty()) {
            return "";
        }
        if (mBuild == null) {
            mBuild = new Build();
        }
        LogUtils.d(GsonUtils.toJson(mBuild));
        //创建一个PdfDocument对象
        PdfDocument pdfDocument = new PdfDocument();
        //得到一个页面的描述信息
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(mBuild.paperWidth, mBuild.paperHeight, 1).create();
        //在这个页面上放什么内容，以及怎么放
        boolean isComplete = false;
        // Each pass hands a fresh page to fillPage, which resumes from the first unfinished entry.
        while (!isComplete) {
            PdfDocument.Page page = pdfDocument.startPage(pageInfo);
            isComplete = fillPage(page, list);
            pdfDocument.finishPage(page);
        }
        //文件输出到目标中
        String targetPdf = DownloadUtils.getPath(context) + File.separator + "CunZhao.pdf";
        File cunzhaoFile = new File(targetPdf);
        try {
            // The results of delete and createNewFile are only logged; FileOutputStream creates or
            // truncates the file either way.
            if (cunzhaoFile.exists()) {
                LogUtils.d("\u5220\u9664\u5bf8\u7167PDF\uff1a" + targetPdf + " --> " + cunzhaoFile.delete());
            }
            LogUtils.d("\u521b\u5efa\u5bf8\u7167PDF\uff1a" + targetPdf + " --> " + cunzhaoFile.createNewFile());
            try (FileOutputStream outputStream = new FileOutputStream(cunzhaoFile)) {
                pdfDocument.writeTo(outputStream);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write still falls through to close the document below.
            targetPdf = "";
        }
        //关闭文档
        pdfDocument.close();
        return targetPdf;
    }

    /**
     * 图片转Pdf
     **/
    public static String Img2Pdf(Context context, String paths) {
        //打印信息
        if (mBuild == null) {
            // Without an earlier Build the defaults apply: one-inch photos on A4, no orientation
            // check.
            mBuild = new Build();
        }
        LogUtils.d("\u6253\u5370\u4fe1\u606f -->" + GsonUtils.toJson(mBuild));
        //准备素材 压缩成 寸照大小
        String fileName = DownloadUtils.getPath(context) + File.separator + "compImg.jpg";
        // compImage returns "" when the source cannot be decoded, the JPEG cannot be written, or
        // an I/O error occurs, so no PDF is made.
        if (TextUtils.isEmpty(compImage(paths, fileName, mBuild.getPhoneWidth(), mBuild.getPhoneHeight()))) {
            return "";
        }
        //创建一个PdfDocument对象
        PdfDocument pdfDocument = new PdfDocument();
        //得到一个页面的描述信息
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(mBuild.paperWidth, mBuild.paperHeight, 1).create();
        //在这个页面上放什么内容，以及怎么放
        PdfDocument.Page page = pdfDocument.startPage(pageInfo);
        // Only one page is produced: every cell that fits gets the same scaled copy.
        fillPage(page, fileName);
        //内容放上去后，结束这一页
        pdfDocument.finishPage(page);
        //文件输出到目标中
        String targetPdf = DownloadUtils.getPath(context) + File.separator + "CunZhao.pdf";
        File cunzhaoFile = new File(targetPdf);
        try {
            if (cunzhaoFile.exists()) {
                LogUtils.d("\u5220\u9664\u5bf8\u7167PDF\uff1a" + targetPdf + " --> " + cunzhaoFile.delete());
            }
            LogUtils.d("\u521b\u5efa\u5bf8\u7167PDF\uff1a" + targetPdf + " --> " + cunzhaoFile.createNewFile());
            try (FileOutputStream outputStream = new FileOutputStream(cunzhaoFile)) {
                pdfDocument.writeTo(outputStream);
            }
        } catch (IOException e) {
            e.printStackTrace();
            targetPdf = "";
        }
        //关闭文档
        pdfDocument.close();
        return targetPdf;
    }

    /**
     * 返回是否所有相同大小的照片都已经添加
     */
    private static boolean fillPage(PdfDocument.Page page, List<ImageConfig> list) {
        Canvas canvas = page.getCanvas();
        boolean isComplete = false;
        // Stays 0 if no entry is unfinished; the caller only asks for a page while some entry is
        // still unfinished.
        int currentIndex = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isComplete()) {
                continue;
            }
            currentIndex = i;
            break;
        }
        LogUtils.d("\u65b0\u7684\u4e00\u9875\u5f00\u59cb\u6392\u7248\uff1a" + currentIndex + " path:" + list.get(currentIndex).path);
        Bitmap sourceBitmap = decodeBuildBitmap(list.get(currentIndex).path);
        // A row is accepted if it overruns the paper by up to 2 px, unlike the single-image
        // fillPage. With the default A4 the bound is 3368, so 7 rows of 435 fit (3045) and an 8th
        // (3480) does not.
        for (int y = 0; (y + 1) * (mBuild.phoneHeight + mBuild.padding * 2) <= mBuild.paperHeight + 2; y++) {
            for (int x = 0; (x + 1) * (mBuild.phoneWidth + mBuild.padding * 2) <= mBuild.paperWidth + 2; x++) {
                //图片的源矩形
                Rect src = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
                //在页面上的目标矩形
                Rect dest = new Rect();
                // Cells start at the page origin plus padding; this variant does not centre the
                // grid.
                dest.left = x * (mBuild.phoneWidth + mBuild.padding * 2) + mBuild.padding;
                dest.top = y * (mBuild.phoneHeight + mBuild.padding * 2) + mBuild.padding;
                dest.right = dest.left + mBuild.phoneWidth;
                dest.bottom = dest.top + mBuild.phoneHeight;
                //在画布上放图片，以及图片的怎么放置
                canvas.drawBitmap(sourceBitmap, src, dest, mPaint);
                // 这里的添加图片可能出现此照片已添加完，按照这个规格的照片都已添加完了
                if (list.get(currentIndex).addCompleteNumber()) {
                    sourceBitmap.recycle();
                    currentIndex++;
                    if (currentIndex < list.size()) {
                        sourceBitmap = decodeBuildBitmap(list.get(currentIndex).path);
                    } else {
                        // The last entry is finished, so the remaining cells stay blank.
                        break;
                    }
                }
            }
            if (currentIndex >= list.size()) {
                break;
            }
        }
        // True only when the last entry finished on this page; a full page with work left returns
        // false, and the caller starts another page.
        if (currentIndex >= list.size()) {
            isComplete = true;
        }
        return isComplete;
    }

    /**
     * 向PDF页中添加数据
     */
    private static void fillPage(PdfDocument.Page page, String path) {
        Canvas canvas = page.getCanvas();
        Bitmap sourceBitmap = decodeBuildBitmap(path);
        // Leftover space is split evenly to centre the grid. After the default landscape swap
        // (3366×2338): marginY = (2338 % 435)/2 = 163/2 = 81 and marginX = (3366 % 317)/2 = 196/2
        // = 98.
        int marginY = (mBuild.paperHeight % (mBuild.phoneHeight + mBuild.padding * 2)) / 2;
        int marginX = (mBuild.paperWidth % (mBuild.phoneWidth + mBuild.padding * 2)) / 2;
        Log.w("\u591a\u51fa\u6765\u7684\u8ddd\u79bb", "\u591a\u51fa\u6765\u7684\u8ddd\u79bb: " + marginX + " : " + marginY);
        // No slack here: a row must fit fully inside the paper.
        for (int y = 0; (y + 1) * (mBuild.phoneHeight + mBuild.padding * 2) <= mBuild.paperHeight; y++) {
            for (int x = 0; (x + 1) * (mBuild.phoneWidth + mBuild.padding * 2) <= mBuild.paperWidth; x++) {
                //图片的源矩形
                Rect src = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
                //在页面上的目标矩形
                Rect dest = new Rect();
                dest.left = x * (mBuild.phoneWidth + mBuild.padding * 2) + mBuild.padding + marginX;
                dest.top = y * (mBuild.phoneHeight + mBuild.padding * 2) + mBuild.padding + marginY;
                dest.right = dest.left + mBuild.phoneWidth;
                dest.bottom = dest.top + mBuild.phoneHeight;
                //在画布上放图片，以及图片的怎么放置
                canvas.drawBitmap(sourceBitmap, src, dest, mPaint);
            }
        }
        // The one bitmap serves every cell and is released only after the whole grid is drawn.
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
        }
    }

    /**
     * 读取图片并缩小到 99%
     */
    private static Bitmap decodeBuildBitmap(String path) {
        // BitmapFactory.decodeFile returns null when the file cannot be read or decoded.
        Bitmap sourceBitmap = BitmapFactory.decodeFile(path);

        Matrix m = new Matrix();
        // drawBitmap stretches the whole bitmap into the cell rectangle anyway, so this only
        // reduces the source pixels, not the drawn size.
        m.postScale(0.99f, 0.99f);
        Bitmap scaledBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), m, true);
        // The full-size original is released once the scaled copy exists; only the copy is
        // returned.
        sourceBitmap.recycle();
        return scaledBitmap;
    }

    /***
     * 图片的缩放方法
     * @param srcPath :源图片路径
     * @param distPath :缩放后图片路径
     * @param width  :缩放后的宽度
     * @param height :缩放后的高度
     * @return 缩放后图片路径，失败时返回空字符串
     */
    public static String compImage(String srcPath, String distPath, int width, int height) {
        try {
            //读取图片
            Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
            if (bitmap == null) {
                return "";
            }
            //获取图片宽高
            int bitW = bitmap.getWidth();
            int bitH = bitmap.getHeight();
            //声明一个矩阵
            Matrix matrix = new Matrix();
            //缩放图片动作
            matrix.postScale(width / (float) bitW, height / (float) bitH);
            // filter is false, so the resize uses no bilinear filtering.
            Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitW, bitH, matrix, false);

            File distFile = new File(distPath);//保存路径下的文件名字
            // FileOutputStream creates or truncates the file at distPath.
            FileOutputStream fileOutputStream = new FileOutputStream(distFile);//文件输出流
            //通过压缩把图片输出到磁盘
            if (scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)) {
                //刷新流
                fileOutputStream.flush();
                //关闭流
                fileOutputStream.close();
                //返回生成图片的路径信息
                return distPath;
            }
            fileOutputStream.close();
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            if (!scaledBitmap.isRecycled()) {
                scaledBitmap.recycle();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";

    }


    /***
     * 图片的缩放方法
     *
     * @param srcPath :源图片路径
     * @param distPath :缩放后图片路径
     * @param width :缩放后的宽度
     * @return 缩放后图片路径，失败时返回空字符串
     */
    public static String compImage2Width(String srcPath, String distPath, int width) {

        try {
            //读取图片
            Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
            if (bitmap == null) {
                return "";
            }
            //获取图片宽高
            int bitW = bitmap.getWidth();
            int bitH = bitmap.getHeight();
            //根据图片宽度缩放。

            int height = getBindImgHeight(width, bitmap);
            //声明一个矩阵
            Matrix matrix = new Matrix();
            //缩放图片动作
            matrix.postScale(width / (float) bitW, height / (float) bitH);
            Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitW, bitH, matrix, false);
            File distFile = new File(distPath);//保存路径下的文件名字
            FileOutputStream fileOutputStream = new FileOutputStream(distFile);//文件输出流
            //通过压缩把图片输出到磁盘
            if (scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)) {
                //刷新流
                fileOutputStream.flush();
                //关闭流
                fileOutputStream.close();
                //返回生成图片的路径信息
                return distPath;
            }
            fileOutputStream.close();
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            if (!scaledBitmap.isRecycled()) {
                scaledBitmap.recycle();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }


    public static int getBindImgHeight(int width, Bitmap bitmap) {
        int oriwidth = bitmap.getWidth();               //原图宽
        int oriheight = bitmap.getHeight();             //原图高
        // Multiplies before dividing so truncation happens once at the end: width 600 on 1200×900
        // gives 600*900/1200 = 450.
        return width * oriheight / oriwidth;
    }

    public static int getBindImgWidth(int height, Bitmap bitmap) {
        int oriwidth = bitmap.getWidth();               //原图宽
        // Inverse of getBindImgHeight: height 400 on 1200×900 gives 1200*400/900 = 533, truncated
        // from 533.3.
        return oriwidth * height / bitmap.getHeight();
    }

    /**
     * Layout settings in pixels at 300 dpi; the defaults are a 25×35 mm photo on A4 less a 12 mm
     * margin.
     */
    public static class Build {
        /**
         * 每英寸像素数（dpi）
         */
        private static final int dpi = 300;
        /**
         * 单位毫米
         */
        private static final float offset = 12;

        /**
         * 25 mm at 300 dpi is 295.27 px, truncated to 295.
         */
        private static final int cunPhoneWidth = (int) (dpi * 25 / 25.4);            //一寸照片的宽度（像素）
        /**
         * 35 mm gives 413.38 px, truncated to 413.
         */
        private static final int cunPhoneHeight = (int) (dpi * 35 / 25.4);           //一寸照片的高度（像素）
        // 各纸张尺寸（毫米）减去 12 毫米边距后按 300dpi 换算的像素宽高
        public static final int Width5x7 = (int) (((178 - offset) / 25.4) * dpi);
        /**
         * The Width and Height names do not share one orientation: for 5x7 and 8x10 the width is
         * the long side, for 4x6, Legal, Letter and A4 it is the short side.
         */
        public static final int Height5x7 = (int) (((127 - offset) / 25.4) * dpi);
        public static final int Width4x6 = (int) (((102 - offset) / 25.4) * dpi);
        public static final int Height4x6 = (int) (((152 - offset) / 25.4) * dpi);
        public static final int Width8x10 = (int) (((254 - offset) / 25.4) * dpi);
        public static final int Height8x10 = (int) (((203 - offset) / 25.4) * dpi);
        public static final int WidthLegal = (int) (((215 - offset) / 25.4) * dpi);
        public static final int HeightLegal = (int) (((355 - offset) / 25.4) * dpi);
        public static final int WidthLetter = (int) (((215 - offset) / 25.4) * dpi);
        public static final int HeightLetter = (int) (((279 - offset) / 25.4) * dpi);
        public static final int WidthJISB5 = (int) (((182 - offset) / 25.4) * dpi);
        public static final int HeightJISB5 = (int) (((257 - offset) / 25.4) * dpi);
        public static final int WidthHagaki = (int) (((200 - offset) / 25.4) * dpi);
        public static final int HeightHagaki = (int) (((148 - offset) / 25.4) * dpi);
        /**
         * A4 example: (210 - 12) / 25.4 * 300 = 2338.58, truncated to 2338; the height below gives
         * 3366.
         */
        public static final int a4Width = (int) (((210 - offset) / 25.4) * dpi);
        public static final int a4Height = (int) (((297 - offset) / 25.4) * dpi);
        public static final int a5Width = (int) (((148 - offset) / 25.4) * dpi);
        public static final int a5Height = (int) (((210 - offset) / 25.4) * dpi);

        /**
         * About 1 mm, 11 px, on every side of a photo, so neighbouring photos sit 22 px apart.
         */
        private int padding = (int) (dpi / 25.4);
        private int phoneWidth = cunPhoneWidth;
        private int phoneHeight = cunPhoneHeight;
        private int paperWidth = a4Width;
        private int paperHeight = a4Height;

        /**
         * 毫米转像素
         *
         * @param cunWidth  单位毫米
         * @param cunHeight 单位毫米
         */
        public Build setCunSize(float cunWidth, float cunHeight) {
            // Converts millimetres at 300 dpi and truncates: 33×48 mm gives 389×566 px.
            phoneWidth = (int) (dpi * cunWidth / 25.4);
            phoneHeight = (int) (dpi * cunHeight / 25.4);
            return this;
        }

        public int getPadding() {
            return padding;
        }

        /**
         * Padding is taken in pixels, unlike setCunSize, which takes millimetres; setters return
         * this so calls can be chained.
         */
        public Build setPadding(int padding) {
            this.padding = padding;
            return this;
        }

        public int getPhoneWidth() {
            return phoneWidth;
        }

        public Build setPhoneWidth(int phoneWidth) {
            this.phoneWidth = phoneWidth;
            return this;
        }

        public int getPhoneHeight() {
            return phoneHeight;
        }

        public Build setPhoneHeight(int phoneHeight) {
            this.phoneHeight = phoneHeight;
            return this;
        }

        public int getPaperWidth() {
            return paperWidth;
        }

        public Build setPaperWidth(int paperWidth) {
            this.paperWidth = paperWidth;
            return this;
        }

        public int getPaperHeight() {
            return paperHeight;
        }

        public Build setPaperHeight(int paperHeight) {
            this.paperHeight = paperHeight;
            return this;
        }
    }

    /**
     * One photo and its number of copies; completeNumber counts the cells already drawn for it
     * during a list layout.
     */
    public static class ImageConfig {
        /**
         * 图片本地地址
         */
        private String path;
        /**
         * 图片数量
         */
        private int number;
        /**
         * 已完成数量
         */
        private int completeNumber = 0;

        public ImageConfig(String path, int number) {
            this.path = path;
            this.number = number;
        }

        public int getNumber() {
            return number;
        }

        public String getPath() {
            // Null is returned as "", while the layout code reads the field directly and relies on
            // the list entry having dropped null or empty paths.
            return path == null ? "" : path;
        }

        /**
         * Counts one drawn cell, then reports whether the requested number has been reached.
         */
        boolean addCompleteNumber() {
            completeNumber++;
            return isComplete();
        }

        boolean isComplete() {
            // Uses >= so a count of zero or less counts as done at once; the list entry drops such
            // entries before layout.
            return completeNumber >= number;
        }
    }
}
