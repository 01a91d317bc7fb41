/*
 * Stacks a PDF viewer with a PdfDrawBox editing overlay on top of it and binds the two together.
 * initHandler must be called before loadPdf. loadPdf sets up horizontal, page-snapped viewing and
 * forwards render and page events to the listener. saveDraw gathers signatures and the freehand
 * drawing, merges them into a new file on a worker thread, then posts back through the handler to
 * reload and clear the overlay. currLoadPath is the source for each save and is replaced by the
 * saved file's path.
 */
package com.dalbelia.pdflibrary.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.ralvidex.basemodule.utils.LogUtils;
import com.ralvidex.basemodule.utils.ToastUtil;
import com.dalbelia.pdflibrary.draw.PdfDealHelp;
import com.dalbelia.pdflibrary.draw.PdfDrawBox;
import com.dalbelia.pdflibrary.draw.PdfDrawView;

import java.io.File;
import java.util.List;

public class PdfView extends RelativeLayout {
    private final PDFView pdfView;
    public onPdfPageChangeListener onPdfPageChangeListener;
    private final PdfDrawBox pdfDrawBox;
    private String currLoadPath = null;
    /**
     * Stays null until initHandler; loadPdf returns early while it is null, and saveDraw posts its
     * results to it.
     */
    private Handler handler = null;
    private boolean isScroll = true;

    public void setOnPdfPageChangeListener(onPdfPageChangeListener listener) {
        this.onPdfPageChangeListener = listener;
    }

    public PdfView(@NonNull Context context) {
        this(context, null);
    }

    public PdfView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PdfView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pdfView = new PDFView(context, attrs);
        pdfView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(pdfView);

        // Added after the PDF view, so it draws above it; it starts GONE.
        pdfDrawBox = new PdfDrawBox(context, attrs, defStyleAttr);
        pdfDrawBox.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pdfDrawBox.setVisibility(View.GONE);
        addView(pdfDrawBox);

        pdfDrawBox.bindPdfView(pdfView);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // While isScroll is false this reports that no vertical scroll is possible, in either
        // direction.
        if (isScroll) {
            return super.canScrollVertically(direction);
        }
        return isScroll;
    }

    public boolean getScroll(boolean b) {
        getPDFView().jumpTo(2, false);
        return isScroll;
    }

    public interface onPdfPageChangeListener {
        void onPageChanged(int page, int pageCount);

        void onInitiallyRendered(int nbPages);
    }

    /**
     * 初始化Handler，加载PDF前必须调用
     *
     * @param handler
     */
    public void initHandler(Handler handler) {
        this.handler = handler;
    }

    public String getCurrLoadPath() {
        // Never returns null; it is empty before any load.
        return currLoadPath == null ? "" : currLoadPath;
    }

    public PdfDrawBox getPdfDrawBox() {
        return pdfDrawBox;
    }

    public PDFView getPDFView() {
        return pdfView;
    }

    public PdfDrawView getPdfDrawView() {
        return pdfDrawBox.getPdfDrawView();
    }

    public void loadPdf(String path, boolean isNight) {
        if (handler == null) {
            LogUtils.showLog("未初始化，请先执行初始化：initHandler");
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            ToastUtil.showToast("文件不存在：" + path);
            LogUtils.showLog("文件不存在：" + path);
            return;
        }
        if (pdfView == null) {
            LogUtils.showLog("等待加载新PDF: " + path);
            // Retries on a later pass of the view's message loop.
            this.post(() -> loadPdf(path, isNight));
            return;
        } else {
            LogUtils.showLog("加载新PDF: " + path);
        }
        // Recorded before loading so that saveDraw reads this file as its source.
        this.currLoadPath = path;
        pdfView.fromFile(file)
                .swipeHorizontal(true)//设置是否由竖向滑动翻页变为横向滑动翻页
                .enableSwipe(true)//启用滑动
                .enableDoubletap(true)//设置启用双击鼠标后，缩放将被启用
                .pageSnap(true)//翻页后对齐到页面
                .enableAnnotationRendering(true)//渲染注释
                .enableAntialiasing(true)//启用抗锯齿
                .pageFitPolicy(FitPolicy.BOTH)//设置页面填充的模式
                .fitEachPage(true).onRender(new OnRenderListener() {
                    @Override
                    public void onInitiallyRendered(int nbPages) {
                        // The listener is read when each callback fires, so one set after loadPdf
                        // still receives it.
                        if (PdfView.this.onPdfPageChangeListener != null) {
                            PdfView.this.onPdfPageChangeListener.onInitiallyRendered(nbPages);
                        }
                    }
                }).onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        if (onPdfPageChangeListener != null) {
                            onPdfPageChangeListener.onPageChanged(page, pageCount);
                        }
                    }
                }).nightMode(isNight)
                .load();
    }

    /**
     * 开启手写模式
     */
    public void startDraw() {
        pdfDrawBox.addDraw();
    }

    /**
     * 开启签名模式
     */
    public void startSign(Bitmap signBitmap) {
        pdfDrawBox.addSign(signBitmap);
    }

    /**
     * 取消编辑模式
     */
    public void cancel() {
        //结束手写
        pdfDrawBox.endDraw();
        //清除所有
        pdfDrawBox.complete();
    }

    /**
     * 保存结果
     *
     * @param listener
     */
    public void saveDraw(EditListener listener) {
        // The returned list must be modifiable, because the drawing is inserted at index 0 ahead
        // of the signatures.
        List<PdfDrawBox.PdfEditInfo> signList = pdfDrawBox.endSign();
        LogUtils.showLog("签章数量：" + signList.size());
        PdfDrawBox.PdfDrawInfo pdfDrawInfo = pdfDrawBox.endDraw();
        if (pdfDrawInfo != null && !TextUtils.isEmpty(pdfDrawInfo.getPath())) {
            signList.add(0, pdfDrawInfo);
            LogUtils.showLog("存在绘制信息：true");
        }
        // With nothing to save, no file is written, no loading dialog is shown and the listener
        // receives null.
        if (signList.size() == 0) {
            //清除所有
            pdfDrawBox.complete();
            if (listener != null) {
                listener.complete(null);
            }
            return;
        } else {
            if (listener != null) {
                listener.showLoadingDialog();
            }
        }

        // The page argument below is the zero-based current page plus one.
        LogUtils.showLog("保存文件源地址：" + currLoadPath);
        new Thread(() -> {
            //创建新的路径
            currLoadPath = PdfDealHelp.addImageList(pdfView.getPageCount(), currLoadPath, pdfView.getCurrentPage() + 1, signList);
            // Returns to the handler's thread to touch views. currLoadPath now names the new file,
            // or is empty when saving failed, which loadPdf refuses with a toast.
            // If the listener returns false the reload is skipped, but the overlay is cleared
            // either way.
            handler.post(() -> {
                if (listener != null) {
                    if (listener.complete(currLoadPath)) {
                        loadPdf(currLoadPath, false);
                    }
                } else {
                    loadPdf(currLoadPath, false);
                }
                //清除所有
                pdfDrawBox.complete();
            });
        }).start();
    }

    /**
     * 手动清除存储
     */
    public void clearCache() {
        PdfDealHelp.clearCache();
    }

    /**
     * Both methods have defaults; the default complete returns true, so the saved file is
     * reloaded.
     */
    public interface EditListener {
        /**
         * 完成
         *
         * @param newPath
         */
        default boolean complete(String newPath) {
            return true;
        }

        /**
         * 显示弹窗
         */
        default void showLoadingDialog() {
        }
    }
}
