/*
 * Prints local files and WebView content through Android's PrintManager, first turning images,
 * text files and office documents into PDF. printFile stores the target FileBean and optional
 * BuilderInfo in static fields, then printFileThread runs path2PdfPath on a worker thread.
 * path2PdfPath converts by extension (a Canvas-drawn PdfDocument for images, iText for text, an
 * HTTP upload of a zipped copy for document types) and reports through IPdfCallback. Back on the
 * UI thread, openSystemPrint optionally stamps a watermark with iText and hands the PDF to
 * PosAdapter, which streams its bytes to the print framework. Because the statics are shared, a
 * second printFile call while a conversion is running changes the bean that path2PdfPath reads.
 */
package com.lm.printlibrary;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.documentfile.provider.DocumentFile;

import com.blankj.utilcode.util.GsonUtils;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfGState;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.lm.printlibrary.bean.FileBean;
import com.lm.printlibrary.util.FileUtils;
import com.ralvidex.basemodule.BaseDialog;
import com.ralvidex.basemodule.request.ApiException;
import com.ralvidex.basemodule.utils.DownloadUtils;
import com.ralvidex.basemodule.utils.LazyUtils;
import com.ralvidex.basemodule.utils.LogUtils;
import com.ralvidex.basemodule.utils.ToastUtil;
import com.ralvidex.basemodule.widget.LoadingDialog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 文档打印工具类
 */
public class PrinterHelp11 {

    /**
     * Print attributes for the current job. Each printFile call sets it, and the path-only
     * overload sets it to null. openSystemPrint reads it later, and null means no attributes are
     * passed to PrintManager.
     */
    private static BuilderInfo mBuild;
    /**
     * File of the current job, written by printFile before the worker starts and read by
     * path2PdfPath and image2Pdf from the worker thread.
     */
    private static FileBean mPickerBean;
    /**
     * Conversion endpoint, taken from the ultimate.convertUrl system property when it is set and
     * otherwise from the built-in default; path2PdfPathFromHttp posts zipped documents to it.
     */
    private static final String httpPath = System.getProperty("ultimate.convertUrl", "https://pdf.converter.example/Pdf/PdfController/converterPdf");

    /**
     * Progress and result hooks for save2Pdf. The worker posts both to the UI thread, while the
     * early validation failures call pdfResult directly on the caller's thread. pdfProgress gets
     * the zero-based index of the image about to be drawn and the total count. pdfResult gets the
     * saved path on success, or an error text in the same parameter on failure.
     */
    public interface IImgPaths2PdfCallback {
        void pdfResult(boolean isSuccess, String pdfPath);

        void pdfProgress(int position, int size);
    }

    /**
     * Conversion result from path2PdfPath; callers test result.getErrCode() against 0 for success,
     * and pdfFile is null on every failure path here. It is called on the worker thread or on
     * OkHttp's callback thread and is never posted to the UI thread by this class.
     */
    public interface IPdfCallback {
        void pdfResult(ApiException result, FileBean pdfFile);
    }

    /**
     * 打印文件，如果仅供自己使用，可以设置filePath为文件路径，
     * 处理权限，或者FileUri为文件的uri，直接使用FileBean中的
     * InputStream进行文件写入
     *
     * @param act      页面参数
     * @param filePath 本地文件路径
     */
    public static void printFile(Activity act, String filePath, IPrintCallback callback) {
        // Uses no BuilderInfo, which also clears any attributes left from an earlier call.
        printFile(act, new FileBean(filePath), callback, null);
    }

    public static void printFile(Activity act, FileBean bean, IPrintCallback callback, BuilderInfo build) {
        // A job must name either a content URI or an existing local path; with a URI the path
        // check is skipped here and the DocumentFile existence check below applies instead.
        if (bean.getFileUri() == null && !new File(bean.getFilePath()).exists()) {
            ToastUtil.showToast("未找到该文件，请重试");
            return;
        }

        DocumentFile fileFromFilePath = DocumentFile.fromSingleUri(act, bean.getFileUri());
        if (bean.getFileUri() != null && fileFromFilePath != null && !fileFromFilePath.exists()) {
            ToastUtil.showToast("未找到该文件，请重试");
            return;
        }

        // Without a caller callback, a loading dialog stays up until the job reports back, and a
        // toast is shown when it reports false.
        if (callback == null) {
            LoadingDialog dialog = new LoadingDialog(act, BaseDialog.InOutAnimation.ALPHA);
            dialog.showLoadView("正在准备打印，请稍后");
            callback = success -> {
                dialog.dismiss();
                if (!success) {
                    ToastUtil.showToast("打印取消");
                }
            };
        }

        // These statics must be set before printFileThread, because the worker reads mPickerBean
        // and openSystemPrint reads mBuild.
        mBuild = build;
        mPickerBean = bean;

        printFileThread(act, callback);
    }

    /**
     * 打印WebView内容
     */
    public static void printWeb(Context act, WebView printWeb) {
        // The job is named "Printer" and the attributes builder is left empty, so no media size or
        // color mode is preset; nothing happens when the print service is unavailable.
        PrintDocumentAdapter adapter = printWeb.createPrintDocumentAdapter("web");
        PrintManager printManager = (PrintManager) act.getSystemService(Context.PRINT_SERVICE);
        if (printManager != null) {
            printManager.print("Printer", adapter, new PrintAttributes.Builder().build());
        }
    }

    /**
     * Feeds an already built PDF to the print framework unchanged: layout reports a generic
     * document and write copies the file bytes, so page ranges chosen in the dialog are not
     * applied here.
     */
    public static class PosAdapter extends PrintDocumentAdapter {
        private final FileBean mPickerBean;
        private final Context mContext;

        public PosAdapter(Context context, FileBean mPickerBean) {
            this.mContext = context;
            this.mPickerBean = mPickerBean;
        }

        /**
         * The framework calls this on each attribute change; the new attributes are ignored and no
         * page count is given, so the dialog cannot know the number of pages in advance.
         */
        @Override
        public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle metadata) {
            try {
                if (cancellationSignal.isCanceled()) {
                    callback.onLayoutCancelled();
                } else {
                    // Describe the document for the print framework and report the layout as changed.
                    PrintDocumentInfo pdi = new PrintDocumentInfo.Builder("pdfFile").setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build();
                    callback.onLayoutFinished(pdi, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
            // Only a bean whose path ends in ".pdf", ignoring case, is written; the bytes come
            // from the bean's getInputStream, and try-with-resources closes both streams on
            // success and on failure.
            if (!TextUtils.isEmpty(mPickerBean.getFilePath()) && mPickerBean.getFilePath().toLowerCase().endsWith(".pdf")) {
                // Transfer the data from the PDF to the Android printer.
                try (InputStream fileInputStream = mPickerBean.getInputStream(mContext);
                     OutputStream outputStream = new FileOutputStream(destination.getFileDescriptor())) {
                    byte[] buf = new byte[1024];
                    int bytesRead;
                    // Copies in 1 KiB chunks until read returns 0 or less.
                    while ((bytesRead = fileInputStream.read(buf)) > 0) {
                        outputStream.write(buf, 0, bytesRead);
                    }
                    // Notify the framework that all pages were written.
                    callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onWriteFailed(e.getMessage());
                }
            }
        }

        /**
         * Runs once when the print job ends; it only logs.
         */
        @Override
        public void onFinish() {
            super.onFinish();
            Log.w("打印", "打印操作完成");
        }
    }

    /**
     * Options for the next printFile call, which openSystemPrint copies into PrintAttributes:
     * media size, color mode and minimum margins. Defaults are ISO A4, color and no margins, and
     * setters return this so calls can be chained.
     */
    public static class BuilderInfo {
        private PrintAttributes.MediaSize mMediaSize = PrintAttributes.MediaSize.ISO_A4;
        private int colorMode = PrintAttributes.COLOR_MODE_COLOR;
        private PrintAttributes.Margins margins = PrintAttributes.Margins.NO_MARGINS;
        private boolean isShowTip = false;

        /**
         * Restores the same defaults the field initialisers give, so one instance can be reused
         * across jobs.
         */
        public void init() {
            this.mMediaSize = PrintAttributes.MediaSize.ISO_A4;
            this.colorMode = PrintAttributes.COLOR_MODE_COLOR;
            this.margins = PrintAttributes.Margins.NO_MARGINS;
            this.isShowTip = false;
        }

        public BuilderInfo setColorMode(int colorMode) {
            this.colorMode = colorMode;
            return this;
        }

        public BuilderInfo setMargins(PrintAttributes.Margins margins) {
            this.margins = margins;
            return this;
        }

        public BuilderInfo setMediaSize(PrintAttributes.MediaSize mMediaSize) {
            this.mMediaSize = mMediaSize;
            return this;
        }

        public BuilderInfo setShowTip(boolean showTip) {
            isShowTip = showTip;
            return this;
        }

        public int getColorMode() {
            return colorMode;
        }

        public PrintAttributes.Margins getMargins() {
            return margins;
        }

        public PrintAttributes.MediaSize getmMediaSize() {
            return mMediaSize;
        }
    }

    /**
     * Reports on the UI thread whether the job reached openSystemPrint (true) or stopped at
     * conversion (false).
     */
    public interface IPrintCallback {
        void onComplete(boolean isPrint);
    }

    /**
     * 打开系统打印工具处理文件
     *
     * @param act        页面参数
     * @param fileObject 文件
     */
    private static void openSystemPrint(Context act, FileBean fileObject) {
        // Accepts paths ending in "pdf" in any case, without requiring the dot. When the bean asks
        // for a watermark, the mark is stamped into a new file and that file is printed instead of
        // the original.
        if (!TextUtils.isEmpty(fileObject.getFilePath()) && fileObject.getFilePath().toLowerCase().endsWith("pdf")) {
            // A reported size below 10 is refused as an empty file before any print dialog opens.
            if (fileObject.getFileSize() < 10) {
                ToastUtil.showToast("空文件，拒绝打印");
                return;
            }

            if (fileObject.isWatermark()) {
                String waterMarkPath = addWatermark(act, fileObject);
                if (TextUtils.isEmpty(waterMarkPath)) {
                    ToastUtil.showToast("文件打印出错，请重试");
                    return;
                }
                fileObject = new FileBean(waterMarkPath);
            }

            LogUtils.showLog("调起打印功能：" + fileObject.getFilePath());
            PrintManager mPrintManager = (PrintManager) act.getSystemService(Context.PRINT_SERVICE);
            PosAdapter adapter = new PosAdapter(act, fileObject);

            if (mPrintManager != null) {
                // Null attributes let PrintManager use its defaults; with a BuilderInfo, its
                // margins become the minimum margins of the job.
                PrintAttributes attributes = null;
                if (mBuild != null) {
                    PrintAttributes.Builder mPrintBuilder = new PrintAttributes.Builder();
                    mPrintBuilder.setColorMode(mBuild.getColorMode());
                    mPrintBuilder.setMediaSize(mBuild.getmMediaSize());
                    mPrintBuilder.setMinMargins(mBuild.getMargins());
                    attributes = mPrintBuilder.build();
                }

                mPrintManager.print("Printer", adapter, attributes);
            }
        } else {
            LogUtils.showLog("非PDF文件，拒绝打印");
            ToastUtil.showToast("文件格式错误，拒绝打印");
        }
    }

    /**
     * 获取pdf文件保存路径
     *
     * @param context
     * @return String
     */
    public static String getPdfSavePath(Context context) {
        // Returns pdfSave under DownloadUtils.getPath without a trailing separator, creating the
        // folder if needed; callers append File.separator and a name. A mkdirs failure is only
        // logged.
        String filePath = DownloadUtils.getPath(context) + File.separator + "pdfSave";
        File mFileParent = new File(filePath);
        if (!mFileParent.exists()) {
            boolean created = mFileParent.mkdirs();
            Log.i("pdfSave", "父文件夹创建: " + filePath + " --> " + created);
        }
        return filePath;
    }

    private static void printFileThread(Activity act, IPrintCallback callback) {
        // Captured before the thread starts, so the log and the watermark flag below come from the
        // bean of this call.
        FileBean pickerBean = mPickerBean;
        new Thread(() -> path2PdfPath(act, (result, bean) -> {
            LogUtils.showLog("文件格式转换结果: " + pickerBean.getFilePath() + " --> " + (bean != null ? bean.getFilePath() : null));
            if (bean != null) {
                // Images, text and server-converted documents come back as new FileBean objects,
                // so the watermark request is copied onto them; for PDF input, bean is the same
                // object.
                bean.setWatermark(pickerBean.isWatermark()); //重新赋值水印属性
            }

            // Both branches hop to the UI thread because the result may arrive on the worker or on
            // an OkHttp thread, and the toast, dialog and PrintManager calls run there.
            if (result.getErrCode() == 0) {
                act.runOnUiThread(() -> {
                    openSystemPrint(act, bean);

                    if (callback != null) {
                        callback.onComplete(true);
                    }
                });
            } else {
                act.runOnUiThread(() -> {
                    ToastUtil.showToast(result.getMessage());

                    if (callback != null) {
                        callback.onComplete(false);
                    }
                });
            }
        })).start();
    }

    private static void path2PdfPath(Context context, IPdfCallback callback) {
        // Chooses the conversion by the lower-cased path extension, so the path must be non-null
        // even for URI-based beans.
        String lowerCasePath = mPickerBean.getFilePath().toLowerCase();
        if (lowerCasePath.endsWith(".png") || lowerCasePath.endsWith(".jpg") || lowerCasePath.endsWith(".jpeg")) { //图片
            //图片转pdf
            FileBean fileBean = image2Pdf(context, mPickerBean);
            if (callback != null) {
                if (fileBean != null) {
                    callback.pdfResult(new ApiException(true), fileBean);
                } else {
                    callback.pdfResult(new ApiException(false), null);
                }
            }
        } else if (lowerCasePath.endsWith(".txt")) {
            // Text is read line by line and rejoined with "\n", so "a\r\nb" becomes "a\nb\n". An
            // IOException is printed, and the PDF is built from whatever was read before it.
            StringBuilder builder = new StringBuilder();

            try {
                InputStream is = mPickerBean.getInputStream(context);
                // Detects the encoding on a second stream from the same bean, before this reader
                // consumes the first.
                String encoding = getFileCharset(context, mPickerBean);
                InputStreamReader isr = new InputStreamReader(is, encoding);
                BufferedReader br = new BufferedReader(isr);
                for (String line = br.readLine(); line != null; line = br.readLine()) {
                    builder.append(line).append("\n");
                }
                br.close();
                isr.close();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            long currentTimeMillis = new Date().getTime();
            // The output name is Txt plus the current milliseconds, so two jobs in the same
            // millisecond map to the same file.
            String pdfSavePath = getPdfSavePath(context) + File.separator + "Txt" + currentTimeMillis + ".pdf";
            PdfITextHelp pdfOpen = null;

            try {
                pdfOpen = new PdfITextHelp(pdfSavePath).addTextToPdfTwo(builder.toString());
                pdfOpen.close();
                if (callback != null) {
                    callback.pdfResult(new ApiException(true), new FileBean(pdfSavePath));
                }
            } catch (IOException | DocumentException | RuntimeException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.pdfResult(new ApiException(false, e.getMessage()), null);
                }
            } finally {
                if (pdfOpen != null) {
                    pdfOpen.close();
                }
            }

        } else if (lowerCasePath.endsWith(".pdf") || lowerCasePath.endsWith(".pdfx")) {
            // PDFs, including ".pdfx", pass through unchanged as the same bean.
            if (callback != null) {
                callback.pdfResult(new ApiException(true), mPickerBean);
            }
        } else if (FileUtils.isWord(lowerCasePath)) {
            // Paths that FileUtils.isWord accepts and FileUtils.isEpub also matches are refused
            // with the unsupported-format message. The rest go to the server, whose reply arrives
            // asynchronously.
            if (FileUtils.isEpub(lowerCasePath)) {
                if (callback != null) {
                    callback.pdfResult(new ApiException(false, "不支持的文件格式"), null);
                }
            } else {
                //请求接口转文件，生成pdf文件
                path2PdfPathFromHttp(context, mPickerBean, callback);
            }
        } else {
            //其他文件暂不处理
            if (callback != null) {
                callback.pdfResult(new ApiException(false, "不支持的文件格式"), null);
            }
        }
    }

    public static void save2Pdf(final Activity context, List<String> bitmapList, final String filePath, IImgPaths2PdfCallback callback) {
        // An empty list or a path not ending in ".pdf" is refused at once, on the calling thread.
        if ((bitmapList == null || bitmapList.size() == 0) && callback != null) {
            callback.pdfResult(false, "空图片");
            return;
        }

        if ((TextUtils.isEmpty(filePath) || !filePath.toLowerCase().endsWith(".pdf")) && callback != null) {
            callback.pdfResult(false, "保存路径无效");
            return;
        }

        // The whole document is built and written on a new thread; every page shares one PageInfo
        // of the A4 size from CunZhaoHelp.Build.
        new Thread(() -> {
            PdfDocument document = new PdfDocument();
            //设置需要导出的PDF格式
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(CunZhaoHelp.Build.a4Width, CunZhaoHelp.Build.a4Height, 1).create();

            final int size = bitmapList.size();

            for (int i = 0; i < size; i++) {
                String bitmapPath = bitmapList.get(i);

                if (callback != null) {
                    final int index = i;
                    // index is copied into a final local so the posted lambda reports this
                    // iteration's value, for example 0 of 3 before the first page is drawn.
                    context.runOnUiThread(() -> callback.pdfProgress(index, size));
                }

                //添加内容页
                PdfDocument.Page page = document.startPage(pageInfo);
                Bitmap bitmap = BitmapFactory.decodeFile(bitmapPath);
                // One image that cannot be decoded aborts the whole document: the started page is
                // finished, the document is closed and nothing is written.
                if (bitmap == null) {
                    document.finishPage(page);
                    document.close();
                    if (callback != null) {
                        context.runOnUiThread(() -> callback.pdfResult(false, "图片无效"));
                    }
                    return;
                }
                Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                Rect dest = new Rect(0, 0, 0, 0);

                //按A4尺寸比例，拉伸图片
                float widthResize = CunZhaoHelp.Build.a4Width * 1.0f / bitmap.getWidth();
                float heightResize = CunZhaoHelp.Build.a4Height * 1.0f / bitmap.getHeight();

                //优先高度全屏比例拉伸，然后计算原始宽度比例，适应居中
                if (widthResize > heightResize) {
                    // Height-fit: the image is scaled by heightResize and centred horizontally.
                    // For a 600×800 page and a 300×800 image, widthResize 2.0 beats heightResize
                    // 1.0, so dest is left 150, right 450, top 0, bottom 800.
                    dest.bottom = CunZhaoHelp.Build.a4Height;
                    int width = (int) (bitmap.getWidth() * heightResize);
                    dest.left = (CunZhaoHelp.Build.a4Width - width) / 2;
                    dest.right = dest.left + width;
                } else {
                    //优先宽度全屏比例拉伸，然后计算原始高度比例，适应居中
                    dest.right = CunZhaoHelp.Build.a4Width;
                    // Width-fit: the image is scaled by widthResize and centred vertically. For a
                    // 600×800 page and a 1200×800 image, widthResize 0.5 is not above heightResize
                    // 1.0, so height becomes 400 and dest is top 200, bottom 600, left 0, right
                    // 600.
                    int height = (int) (bitmap.getHeight() * widthResize);
                    dest.top = (CunZhaoHelp.Build.a4Height - height) / 2;
                    dest.bottom = dest.top + height;
                }

                Paint paint = new Paint();
                Canvas canvas = page.getCanvas();
                canvas.drawBitmap(bitmap, src, dest, paint);
                document.finishPage(page);

                // The file is written only after the last page, so an abort on an earlier image
                // leaves no output file.
                if (i == size - 1) {
                    File pdfFile = new File(filePath);
                    // Prepares the target file through DownloadUtils before the stream opens it;
                    // an IOException while writing reports false with an empty text.
                    DownloadUtils.initFilePath(filePath, true); //创建文件
                    FileOutputStream fos;
                    try {
                        fos = new FileOutputStream(pdfFile);
                        document.writeTo(fos);
                        fos.close();

                        if (callback != null) {
                            context.runOnUiThread(() -> callback.pdfResult(true, filePath));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();

                        if (callback != null) {
                            context.runOnUiThread(() -> callback.pdfResult(false, ""));
                        }
                    }

                    document.close();
                    break;
                }
            }
        }).start();
    }

    /**
     * Renders one image onto a single A4-sized PDF page. Returns null when the bitmap cannot be
     * decoded or the PDF cannot be written.
     */
    private static FileBean image2Pdf(Context context, FileBean bean) {

        // Builds a one-page document on the caller's thread, using the same fit-and-centre scaling
        // as save2Pdf.
        PdfDocument mPdf = new PdfDocument();
        //设置需要导出的PDF格式
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(CunZhaoHelp.Build.a4Width, CunZhaoHelp.Build.a4Height, 1).create();
        PdfDocument.Page page = mPdf.startPage(pageInfo);

        //获取选择的图片
        Bitmap bmp = null;
        // A bean without a URI is decoded from its path; otherwise the image is read through the
        // ContentResolver from the job's URI.
        if (bean.getFileUri() == null) {
            bmp = BitmapFactory.decodeFile(bean.getFilePath());
        } else if (mPickerBean.getFileUri() != null) {
            //通过ContentResolver读取uri对应的文件
            try (InputStream is = context.getContentResolver().openInputStream(mPickerBean.getFileUri())) {
                bmp = BitmapFactory.decodeStream(is);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // A decode failure returns null, which path2PdfPath reports as a failed conversion.
        if(bmp == null){
            return null;
        }

        Rect src = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
        Rect dest = new Rect(0, 0, 0, 0);

        //按A4尺寸比例，拉伸图片
        float widthResize = CunZhaoHelp.Build.a4Width * 1.0f / bmp.getWidth();
        float heightResize = CunZhaoHelp.Build.a4Height * 1.0f / bmp.getHeight();

        //优先高度全屏比例拉伸，然后计算原始宽度比例，适应居中
        if (widthResize > heightResize) {
            // Uses the same branch choice as save2Pdf: whichever ratio is smaller fills its side,
            // so the whole image stays on the page.
            dest.bottom = CunZhaoHelp.Build.a4Height;
            int width = (int) (bmp.getWidth() * heightResize);
            dest.left = (CunZhaoHelp.Build.a4Width - width) / 2;
            dest.right = dest.left + width;
        } else {
            //优先宽度全屏比例拉伸，然后计算原始高度比例，适应居中
            dest.right = CunZhaoHelp.Build.a4Width;
            int height = (int) (bmp.getHeight() * widthResize);
            dest.top = (CunZhaoHelp.Build.a4Height - height) / 2;
            dest.bottom = dest.top + height;
        }

        LogUtils.showLog("图片转pdf 原始大小：" + GsonUtils.toJson(src));
        LogUtils.showLog("图片转pdf 转换大小：" + GsonUtils.toJson(dest));

        Paint mPaint = new Paint();
        Canvas mPdfCanvas = page.getCanvas();
        mPdfCanvas.drawBitmap(bmp, src, dest, mPaint);
        mPdf.finishPage(page);

        //获取系统时间，作为文件名称
        long currentTimeMillis = new Date().getTime();
        // The file is named Image plus the current milliseconds under pdfSave; any existing file
        // of that name is deleted and recreated first.
        String picImagePdf = getPdfSavePath(context) + File.separator + "Image" + currentTimeMillis + ".pdf";

        //查询文件，如果存在，删除，重新创建
        File fileP = new File(picImagePdf);
        try {
            if (fileP.exists()) {
                LogUtils.d("删除照片PDF：" + picImagePdf + " --> " + fileP.delete());
            }
            LogUtils.d("创建照片PDF：" + picImagePdf + " --> " + fileP.createNewFile());
            FileOutputStream os = new FileOutputStream(fileP);
            mPdf.writeTo(os);
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
            // On a write error, the document is closed and null is returned, the same as for a
            // decode failure.
            mPdf.close();
            return null;
        }

        mPdf.close();
        return new FileBean(fileP);
    }

    private static void path2PdfPathFromHttp(Context context, final FileBean mPickerBean, IPdfCallback pdfCallback) {
        // A timestamp plus four random characters gives the base name. The upload is base.zip, and
        // the server reply is saved beside it as base_pdf.zip in pdfSave/zip.
        String zipName = System.currentTimeMillis() + "_" + LazyUtils.getRandomString(4);
        LogUtils.showLog("提取文件名：" + mPickerBean.getFilePath() + "  -->  " + zipName);
        String zipSavePath = getPdfSavePath(context) + File.separator + "zip" + File.separator + zipName + ".zip";
        String zipUnSavePath = getPdfSavePath(context) + File.separator + "zip" + File.separator + zipName + "_pdf.zip";

        LogUtils.showLog("压缩地址：" + zipSavePath);
        File zipTempFile = new File(zipSavePath);
        // Zips the bean, whether a file or a folder, into the upload file; a failure ends the job
        // with the zip error message.
        ApiException mResult = ZipFolder(context, mPickerBean, zipTempFile);

        if (mResult.getErrCode() != 0) {
            if (pdfCallback != null) {
                pdfCallback.pdfResult(new ApiException(false, mResult.getMessage()), null);
            }
            return;
        }

        // The zip is sent as the multipart field uploadFile under its own file name; a fresh
        // OkHttp client with default settings is built for each job.
        final RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("uploadFile", zipTempFile.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), zipTempFile))
                .build();
        final Request request = new Request.Builder().url(httpPath).post(requestBody).build();
        OkHttpClient client = new OkHttpClient.Builder().build();
        Call call = client.newCall(request);

        // enqueue returns at once, so path2PdfPath and the worker thread end before the reply
        // arrives; the result comes later on an OkHttp thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.showLog(e.getMessage());

                if (pdfCallback != null) {
                    pdfCallback.pdfResult(new ApiException(false, e.getMessage()), null);
                }
            }

            // A non-null reply body is streamed to base_pdf.zip in 4 KiB chunks and then extracted
            // into pdfSave/unzip; a null body reports the response message as the failure.
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.body() != null) {
                    InputStream inputStream = response.body().byteStream();
                    FileOutputStream fileOutputStream = new FileOutputStream(zipUnSavePath);

                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = inputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, len);
                    }
                    fileOutputStream.close();
                    inputStream.close();

                    String filePath = getPdfSavePath(context) + File.separator + "unzip";
                    // The lambda receives the extracted path and reports it as the converted PDF;
                    // a false return from unZipFile reports the parse-failure message instead.
                    boolean unzipped = DownloadUtils.unZipFile(zipUnSavePath, filePath, true, unZipPath -> {
                        if (pdfCallback != null) {
                            pdfCallback.pdfResult(new ApiException(true), new FileBean(unZipPath));
                        }
                    });
                    if (!unzipped && pdfCallback != null) {
                        pdfCallback.pdfResult(new ApiException(false, "无法解析，请重试"), null);
                    }
                } else {
                    if (pdfCallback != null) {
                        pdfCallback.pdfResult(new ApiException(false, response.message()), null);
                    }
                }
            }
        });
    }

    private static String getFileCharset(Context context, FileBean mPickerBean) {
        // Falls back to GBK when no rule below picks another charset, including for an empty
        // stream.
        String charset = "GBK"; // 默认编码格式
        byte[] first3Bytes = new byte[3];

        try (BufferedInputStream bis = new BufferedInputStream(mPickerBean.getInputStream(context))) {
            boolean checked = false;
            bis.mark(0);
            // mark and reset let the byte-order-mark check peek at the first three bytes and
            // rewind, so the scan below starts again at the first byte.
            int read = bis.read(first3Bytes, 0, 3);
            if (read == -1) {
                return charset;
            }

            // A byte-order mark decides the charset outright: two bytes for UTF-16LE or UTF-16BE,
            // three for UTF-8. checked then skips the scan.
            if (first3Bytes[0] == (byte) 0xFF && first3Bytes[1] == (byte) 0xFE) {

                charset = "UTF-16LE"; // 文件编码为 Unicode

                checked = true;

            } else if (first3Bytes[0] == (byte) 0xFE && first3Bytes[1] == (byte) 0xFF) {

                charset = "UTF-16BE"; // 文件编码为 Unicode big endian

                checked = true;

            } else if (first3Bytes[0] == (byte) 0xEF && first3Bytes[1] == (byte) 0xBB

                    && first3Bytes[2] == (byte) 0xBF) {

                charset = "UTF-8"; // 文件编码为 UTF-8

                checked = true;

            }
            bis.reset();

            if (!checked) {

                // Without a mark, each byte is scanned until a rule decides. ASCII bytes below
                // 0x80 just continue, so an all-ASCII file reaches the end and keeps GBK.
                while ((read = bis.read()) != -1) {

                    // A byte of 0xF0 or above, or a lone byte in 0x80 to 0xBF, ends the scan and
                    // keeps GBK.
                    if (read >= 0xF0)

                        break;

                    // 单独出现BF以下的，也算是GBK

                    if (0x80 <= read && read <= 0xBF)

                        break;

                    // A lead byte in 0xC0 to 0xDF followed by a byte in 0x80 to 0xBF fits both
                    // UTF-8 and GBK, so scanning continues without deciding.
                    if (0xC0 <= read && read <= 0xDF) {

                        read = bis.read();

                        if (0x80 <= read && read <= 0xBF)

                            // 双字节 (0xC0 - 0xDF)

                            // (0x80 - 0xBF),也可能在GB编码内

                            continue;

                        else

                            break;

                    } else if (0xE0 <= read && read <= 0xEF) {// 也有可能出错，

                        // 但是几率较小

                        read = bis.read();

                        // Only a full three-byte pattern, a lead in 0xE0 to 0xEF and then two
                        // bytes in 0x80 to 0xBF, selects UTF-8. For example, E4 B8 AD gives UTF-8,
                        // while E4 41 stops the scan and keeps GBK.
                        if (0x80 <= read && read <= 0xBF) {

                            read = bis.read();

                            if (0x80 <= read && read <= 0xBF) {

                                charset = "UTF-8";

                                break;

                            } else

                                break;

                        } else

                            break;

                    }

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return charset;

    }

    private static boolean copyFile(String oldPath, String newPath) {
        // Copies a regular, readable file byte for byte. A missing, non-file or unreadable source
        // is logged and returns false, and any exception during the copy also returns false.
        try {
            File oldFile = new File(oldPath);
            if (!oldFile.exists()) {
                Log.e("--Method--", "copyFile:  oldFile not exist.");
                return false;
            } else if (!oldFile.isFile()) {
                Log.e("--Method--", "copyFile:  oldFile not file.");
                return false;
            } else if (!oldFile.canRead()) {
                Log.e("--Method--", "copyFile:  oldFile cannot read.");
                return false;
            }

            FileInputStream fileInputStream = new FileInputStream(oldPath);
            FileOutputStream fileOutputStream = new FileOutputStream(newPath);
            byte[] buffer = new byte[1024];
            int byteRead;
            while (-1 != (byteRead = fileInputStream.read(buffer))) {
                fileOutputStream.write(buffer, 0, byteRead);
            }
            fileInputStream.close();
            fileOutputStream.flush();
            fileOutputStream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 压缩本地文件为zip文件
     *
     * @param file   需要压缩的文件
     * @param zipOut 压缩后的zip文件
     * @return 压缩结果
     */
    public static ApiException ZipFolder(Context context, final FileBean file, File zipOut) {
        try {
            // An old zip at the target is deleted; otherwise its parent folders are created from
            // the path text before the last separator.
            if (zipOut.exists()) {
                LogUtils.d("删除文件：" + zipOut.getName() + " ---> " + zipOut.delete());
            } else {
                int separatorIndex = zipOut.getAbsolutePath().lastIndexOf(File.separator);
                String filePath = zipOut.getAbsolutePath().substring(0, separatorIndex);
                File infoFile = new File(filePath);
                if (!infoFile.exists()) {
                    LogUtils.d("创建文件路径：" + filePath + " ---> " + infoFile.mkdirs());
                }
            }

            // The result of createNewFile is only logged; the FileOutputStream below opens or
            // creates the file either way.
            LogUtils.d("创建新文件：" + zipOut.getName() + " ---> " + zipOut.createNewFile());
            try (ZipOutputStream zipOutputStream = new ZipOutputStream(new FileOutputStream(zipOut))) {

                // finish writes the zip's central directory, and try-with-resources then closes
                // the stream. Any exception from setup or writing becomes a failed ApiException
                // carrying its message.
                ZipFiles(context, file, zipOutputStream);

                zipOutputStream.finish();
            }
            return new ApiException(true);
        } catch (Exception e) {
            e.printStackTrace();
            return new ApiException(false, e.getMessage());
        }
    }

    /**
     * 压缩文件和文件夹
     *
     * @param resFile       需要压缩的文件（夹）
     * @param zipOutputStream 压缩文件输出流
     */
    private static void ZipFiles(Context context, final FileBean resFile, ZipOutputStream zipOutputStream) throws Exception {
        // Recurses through folders and adds one entry per file, named by that file's getFileName
        // alone, so nested files sit at the archive root without their folder names.
        if (zipOutputStream == null) return;

        if (resFile.getFileUri() == null) {
            final File localFile = new File(resFile.getFilePath());

            if (localFile.isFile()) {
                // Each file is copied through a 1 MiB buffer between putNextEntry and closeEntry,
                // which must bracket the entry's data.
                ZipEntry zipEntry = new ZipEntry(resFile.getFileName());
                InputStream inputStream = resFile.getInputStream(context);
                zipOutputStream.putNextEntry(zipEntry);
                int len;
                byte[] buffer = new byte[1048576];
                while ((len = inputStream.read(buffer)) != -1) {
                    zipOutputStream.write(buffer, 0, len);
                }
                inputStream.close();
                zipOutputStream.closeEntry();
            } else {
                //压缩文件夹
                String fileList[] = localFile.list();
                //有子文件则逐个压缩
                if (fileList != null && fileList.length > 0) {
                    // Each child becomes a new FileBean and is zipped into the same stream by a
                    // recursive call.
                    for (int i = 0; i < fileList.length; i++) {
                        //子文件
                        FileBean fileInfo = new FileBean(new File(localFile, fileList[i]));
                        ZipFiles(context, fileInfo, zipOutputStream);
                    }
                } else { //空文件夹
                    // An empty folder still gets an entry; the trailing separator marks it as a
                    // directory entry.
                    ZipEntry zipEntry = new ZipEntry(resFile.getFileName() + File.separator);
                    zipOutputStream.putNextEntry(zipEntry);
                    zipOutputStream.closeEntry();
                }
            }
        } else {
            // URI beans are examined through DocumentFile, and a null DocumentFile adds nothing.
            DocumentFile dFile = DocumentFile.fromSingleUri(context, resFile.getFileUri());
            if (dFile == null) return;

            if (dFile.isFile()) {
                ZipEntry zipEntry = new ZipEntry(resFile.getFileName());
                InputStream inputStream = resFile.getInputStream(context);
                zipOutputStream.putNextEntry(zipEntry);
                int len;
                byte[] buffer = new byte[1048576];
                while ((len = inputStream.read(buffer)) != -1) {
                    zipOutputStream.write(buffer, 0, len);
                }
                inputStream.close();
                zipOutputStream.closeEntry();
            } else {
                //压缩文件夹
                DocumentFile children[] = dFile.listFiles();
                //有子文件则逐个压缩
                if (children.length > 0) {
                    // Children of a DocumentFile folder are wrapped in FileBean objects and
                    // handled the same way as local folder children.
                    for (int i = 0; i < children.length; i++) {
                        //子文件
                        FileBean fileInfo = new FileBean(children[i]);
                        ZipFiles(context, fileInfo, zipOutputStream);
                    }
                } else { //空文件夹
                    ZipEntry zipEntry = new ZipEntry(resFile.getFileName() + File.separator);
                    zipOutputStream.putNextEntry(zipEntry);
                    zipOutputStream.closeEntry();
                }
            }
        }
    }

    /**
     * 处理水印，返回新创建的水印PDF文件地址
     *
     * @param context
     * @param fileObject
     * @return
     */
    public static String addWatermark(Context context, FileBean fileObject) {
        // Only paths ending in "pdf" are stamped; any other input returns an empty string, which
        // openSystemPrint treats as an error.
        if (!TextUtils.isEmpty(fileObject.getFilePath()) && fileObject.getFilePath().toLowerCase().endsWith("pdf")) {
            LogUtils.showLog("正在处理水印...");

            //复制文件到新的地址下，准备工作
            String filePath = DownloadUtils.getPath(context) + File.separator + "watermark_no.pdf";
            // Both files live at fixed names in the DownloadUtils folder, so every call replaces
            // the previous copy and the previous stamped output.
            String saveFilePath = DownloadUtils.getPath(context) + File.separator + "watermark_yes.pdf";
            DownloadUtils.initFilePath(filePath, true);
            DownloadUtils.initFilePath(saveFilePath, true);
            // Saves an unmarked copy as watermark_no.pdf; the stamping below reads a fresh stream
            // from the bean, not that copy.
            DownloadUtils.copyFile(fileObject.getInputStream(context), filePath);

            try {
                OutputStream pdfOutputStream = new FileOutputStream(saveFilePath);
                InputStream pdfInputStream = fileObject.getInputStream(context);
                // The watermark text is always 测试打印. On IOException or DocumentException, the
                // failure path below returns an empty string.
                setWatermark(pdfOutputStream, pdfInputStream, "测试打印");

                LogUtils.showLog("水印处理完成...");
                return saveFilePath;
            } catch (IOException | DocumentException e) {
                e.printStackTrace();
            }

            LogUtils.showLog("水印处理失败...");
            return "";
        } else {
            LogUtils.showLog("非PDF文件，无法添加水印");
            return "";
        }
    }

    /**
     * 添加背景水印方法
     **/
    private static void setWatermark(OutputStream os, InputStream is, String waterMarkName) throws DocumentException, IOException {
        // Stamps every page of the input and writes the result to os when the stamper closes.
        PdfReader reader = new PdfReader(is);
        PdfStamper stamper = new PdfStamper(reader, os);
        // iText numbers pages from 1, so the loop runs i from 1 through the page count; a 3-page
        // file gives total 4 and pages 1, 2 and 3.
        int total = reader.getNumberOfPages() + 1;
        // One font and one graphics state at 0.2 fill opacity are shared by every page.
        BaseFont font = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", true);
        PdfGState gs = new PdfGState();
        PdfContentByte content;
        for (int i = 1; i < total; i++) {
            //在内容上方加水印
            content = stamper.getOverContent(i);

            gs.setFillOpacity(0.2f);//透明度
            content.setGState(gs);

            content.beginText();
            // Drawing on getOverContent places the marks above the page's own content;
            // drawFullPage tiles the text across that page's size.
            drawFullPage(content, font, reader.getPageSize(i), waterMarkName);
            content.endText();
        }
        // close writes the stamped PDF to os; until then the output is incomplete.
        stamper.close();
    }

    private static void drawOne(PdfContentByte content, BaseFont font, String waterMarkName) {
        // Draws a large, light-gray diagonal notice centred at (300, 350) and a small black remark
        // line centred at (300, 10), at fixed positions whatever the page size.
        content.setColorFill(BaseColor.LIGHT_GRAY);
        content.setFontAndSize(font, 50);
        content.setTextMatrix(70, 200);
        content.showTextAligned(Element.ALIGN_CENTER,
                "公司内部文件，请注意保密！", 300, 350, 45);

        content.setColorFill(BaseColor.BLACK);
        content.setFontAndSize(font, 8);
        content.showTextAligned(Element.ALIGN_CENTER, "备注：" + waterMarkName, 300, 10, 0);
    }

    private static void drawFullPage(PdfContentByte content, BaseFont font, Rectangle rect, String waterMarkName) {
        float originX = 0;
        float originY = 0;

        float height = rect.getHeight(); //pdf 页的高度
        float width = rect.getWidth(); //pdf 页的宽度

        //水印整体大小设置
        float fontSizeF = (width / 8) / waterMarkName.length();
        // The font size is one eighth of the page width divided by the text length, truncated. For
        // a 600-wide page and the four characters of 测试打印, 600 / 8 / 4 = 18.75 gives size 18.
        int fontSize = (int) fontSizeF; //水印文字字体大小

        // Spacing follows the text width: 18 × 4 = 72, so columns are 82 apart and rows are
        // (int)(72 × 1.4) = 100 apart.
        int fontWidth = (fontSize * waterMarkName.length()); //水印文字宽度
        int xdistance = fontWidth + 10; //X轴 水印间距

        int ydistance = (int) (fontWidth * 1.4f); //Y轴 水印间距

        content.setColorFill(BaseColor.GRAY);
        content.setFontAndSize(font, fontSize);
        for (float y = originY; y < height; y += ydistance) {
            float x;
            // Rows start at y 0 and columns at x 0, and each copy is rotated 45°. After the inner
            // loop, x holds the first value at or past the width, and one more copy is drawn there
            // to cover the right edge. On a 600-wide page, columns fall at 0, 82, … 574, with the
            // extra copy at 656.
            for (x = originX; x < width; x += xdistance) {
                content.showTextAligned(Element.ALIGN_CENTER, waterMarkName, x, y, 45);
            }
            //x 轴最后多显示一次
            content.showTextAligned(Element.ALIGN_CENTER, waterMarkName, x, y, 45);
        }
    }


}
