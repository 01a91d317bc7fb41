/*
 * Overlays the PDF viewer with a box sized to the visible part of the current page. The box holds
 * one PdfDrawView for freehand drawing plus any SignView images placed for signing. bindPdfView
 * must be called first, since addDraw, addSign and endSign read the viewer's page size, offsets
 * and zoom. initDrawBox records the visible region divided by zoom as a PdfDrawParam. endDraw and
 * endSign turn the drawing or each signature into a PdfEditInfo, the form PdfDealHelp.addImage and
 * addImageList take.
 */
package com.dalbelia.pdflibrary.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.PDFView;
import com.shockwave.pdfium.util.SizeF;
import com.ralvidex.basemodule.utils.LazyUtils;
import com.ralvidex.basemodule.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * PdfDrawView 与 PdfView 绑定的Box
 * 用作大小的计算
 */
public class PdfDrawBox  extends RelativeLayout {

    /**
     * Created in the constructor as child 0; every child loop here stops above index 0, so this
     * layer is never removed.
     */
    private final PdfDrawView pdfDrawView;
    private PDFView pdfView;
    /**
     * Set by initDrawBox and null until addDraw or addSign has run, in which case endDraw passes
     * null as the param.
     */
    private PdfDrawParam pdfDrawBoxParam;

    public PdfDrawBox(Context context) {
        this(context,null);
    }
    public PdfDrawBox(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    public PdfDrawBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pdfDrawView = new PdfDrawView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        pdfDrawView.setLayoutParams(lp);
        addView(pdfDrawView);
    }

    public void bindPdfView(PDFView pdfView){
        this.pdfView = pdfView;
    }


    /**
     * 初始化画板
     */
    private void initDrawBox(){

        int page = pdfView.getCurrentPage();
        SizeF sizeF = pdfView.getPageSize(page);
        float pdfWidth = sizeF.getWidth();

        float topMargin = Math.max(pdfView.getCurrentYOffset(),0);
        float pdfHeight ;
        // Worked example: with yOffset -300, page height 1000, zoom 1 and view height 800, the
        // visible height is min(700, 800) = 700 and the top margin is 0. With yOffset 100 it is
        // min(1000, 700) = 700 with a 100 px margin.
        if (pdfView.getCurrentYOffset()<0){//当view上滑时 (一直滑到底部，topmargin=0)
            // pdfView.getCurrentYOffset() = 负的滑动高度
            // pdfView.getHeight() = 当前视见的view的高度（视见的view就是屏幕减去标题栏，减去底部）
            // sizeF.getHeight(); 当前的高度
            pdfHeight = Math.min(pdfView.getCurrentYOffset() + sizeF.getHeight() * pdfView.getZoom(),pdfView.getHeight());
        }else {
            pdfHeight = Math.min(sizeF.getHeight() * pdfView.getZoom(),pdfView.getHeight()-pdfView.getCurrentYOffset()) ;
        }


        // Offsets and sizes are divided by zoom. offY is the scrolled-off height, so yOffset -300
        // at zoom 1.5 gives 200; it is 0 while the page top is visible.
        float offX = Math.abs(pdfView.getCurrentXOffset()/pdfView.getZoom());
        float offY = pdfView.getCurrentYOffset()<0?-pdfView.getCurrentYOffset()/pdfView.getZoom():0;
        float fullWidth = pdfWidth/ pdfView.getZoom();
        float fullHeight = pdfHeight/ pdfView.getZoom();
        float pageWidth = sizeF.getWidth();
        float pageHeight = sizeF.getHeight();
        pdfDrawBoxParam = new PdfDrawParam(
                offX,
                offY,
                fullWidth,
                fullHeight,
                pageWidth,
                pageHeight
                );


        // The box is as wide as the page size reported for the current page and as tall as its
        // visible part, pinned to the left edge.
        LayoutParams lp = new LayoutParams((int) pdfWidth, (int) pdfHeight);
        lp.topMargin = (int) topMargin;
        lp.leftMargin = 0;
        setLayoutParams(lp);
    }

    /**
     * 完成添加，恢复
     */
    public void complete(){
        // Removing from the last child down keeps the remaining indices valid; every child except
        // the drawing layer at index 0 is removed.
        setVisibility(GONE);
        pdfDrawView.reset();
        for (int i = getChildCount();i>1;i--){
            View child = getChildAt(i-1);
            removeView(child);
        }
    }
    /**
     * 显示或隐藏绘制层
     */
    public void enableDraw(boolean draw){
        pdfDrawView.setVisibility(draw?VISIBLE:GONE);
    }

    /**
     * 添加draw
     */
    public void addDraw(){
        // Only a hidden box is re-measured and cleared, so a repeated call while editing keeps the
        // current drawing and the placement measured when it began.
        if (getVisibility()!=VISIBLE){
            setVisibility(VISIBLE);
            initDrawBox();
            pdfDrawView.reset();
        }else{
            LogUtils.showLog("已开启编辑功能，请勿重复点击");
        }
    }

    public PdfDrawInfo endDraw(){
        // The drawing is saved through pdfDrawView.complete, and PdfDrawInfo decodes the returned
        // path only when its bitmap is asked for.
        return new PdfDrawInfo(pdfDrawView.complete(),pdfDrawBoxParam);
    }

    public PdfDrawView getPdfDrawView() {
        return pdfDrawView;
    }

    /**
     * 添加签名
     */
    public void addSign(Bitmap bitmap) {
        // Unlike addDraw, this re-measures the box on every call and adds another SignView without
        // removing earlier ones.
        setVisibility(VISIBLE);
        initDrawBox();
        SignView signView = new SignView(getContext());

        //默认展示最长边不超过100dp
        int maxWH = LazyUtils.dp2px(getContext(),100);
        int width;
        int height;
        // Scales so the longer side is 100dp and the other side keeps the aspect ratio. A 400x200
        // bitmap at 3x density gives 300 x 150 px before padding is added.
        if (bitmap.getWidth()>= bitmap.getHeight()){
            width = maxWH;
            height = (int) (width*(bitmap.getHeight()*1f/bitmap.getWidth()));

        }else{
            height = maxWH;
            width = (int) (height * (bitmap.getWidth()*1f/bitmap.getHeight()));
        }
        width+=signView.getPaddingLeft()+signView.getPaddingRight();
        height+= signView.getPaddingTop()+signView.getPaddingBottom();
        LayoutParams lp = new LayoutParams(width, height);
        lp.addRule(CENTER_IN_PARENT,1);
        signView.setLayoutParams(lp);
        signView.setImageBitmap(bitmap);
        addView(signView);
    }

    /**
     * 完成签名
     */
    public List<PdfEditInfo> endSign() {

        List<PdfEditInfo> list = new ArrayList<>();
        // Walks the children from last to first, so the list holds the newest signature first;
        // only SignView children are collected.
        for (int i = getChildCount();i>1;i--){
            View child = getChildAt(i-1);
            if (child instanceof SignView){
                SignView signView = (SignView) child;
                Bitmap bitmap = signView.getBitmap();
                // The position inside the box is divided by the current zoom and added to the
                // box's page offset. For example, offY 200, view y 90 and zoom 1.5 give 200 + 60 =
                // 260. Width and height include the view's padding.
                float absoluteOffX = pdfDrawBoxParam.getOffX() +signView.getX()/pdfView.getZoom();
                float absoluteOffY = pdfDrawBoxParam.getOffY()+signView.getY()/pdfView.getZoom();//绝对的offY
                float absoluteWidth = signView.getWidth()/pdfView.getZoom();
                float absoluteHeight = signView.getHeight()/pdfView.getZoom();
                // The page size recorded at the last initDrawBox is passed on as the screen size
                // that addPdfImage divides the PDF page by.
                float absoluteScreenWidth = pdfDrawBoxParam.getScreenWidth();//pdf本界面的大小
                float absoluteScreenHeight = pdfDrawBoxParam.getScreenHeight();

                PdfDrawParam param = new PdfDrawParam(
                        absoluteOffX,
                        absoluteOffY,
                        absoluteWidth,
                        absoluteHeight,
                        absoluteScreenWidth,
                        absoluteScreenHeight
                );
                list.add(new PdfSignInfo(bitmap,param));
            }
        }
        return list;
    }

    /**
     * 移除签名
     */
    public void clearSign() {
        // Only SignView children are removed; the box stays visible and the drawing layer is left
        // untouched.
        for (int i = getChildCount();i>1;i--){
            View child = getChildAt(i-1);
            if (child instanceof SignView){
                removeView(child);
            }
        }
    }


    /**
     * The common shape for a drawing or a signature: the bitmap to stamp and its placement in view
     * units divided by zoom.
     */
    public interface PdfEditInfo{
        Bitmap getBitmap();
        PdfDrawParam getParam();
    }

    public static class PdfDrawInfo implements  PdfEditInfo{

        private final String path;
        private final PdfDrawParam param;
        public PdfDrawInfo(String path, PdfDrawParam param) {
            this.path = path;
            this.param = param;
        }
        public String getPath() {
            return path==null?"":path;
        }
        @Override
        public Bitmap getBitmap() {
            // Decodes the saved file on each call, giving a new bitmap each time; BitmapFactory
            // returns null if the file cannot be decoded.
            return BitmapFactory.decodeFile(path);
        }
        @Override
        public PdfDrawParam getParam() {
            return param;
        }
    }

    /**
     * Holds the signature bitmap itself, so every call returns the same instance.
     */
    public static class PdfSignInfo implements  PdfEditInfo{

        private final Bitmap bitmap;
        private final PdfDrawParam param;
        public PdfSignInfo(Bitmap bitmap, PdfDrawParam param) {
            this.bitmap = bitmap;
            this.param = param;
        }
        @Override
        public Bitmap getBitmap() {
            return bitmap;
        }
        @Override
        public PdfDrawParam getParam() {
            return param;
        }
    }

}
