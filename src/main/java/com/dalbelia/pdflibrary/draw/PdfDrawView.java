/*
 * An image view that turns touch gestures into freehand strokes, lines, rectangles, circles,
 * ovals, wavy lines, eraser marks and text, painted into an off-screen ARGB bitmap that it shows
 * as its image. Each gesture runs in order: on touch down, addDraw creates the bitmap if needed
 * and snapshots it; each move redraws the shape over that snapshot; on touch up or cancel, endDraw
 * saves the bitmap as a PNG and records its path at currStep in stepList. lastStep, nextStep and
 * clearStep move currStep through that list, decoding the saved PNGs back in. Listeners receive
 * the vertical extent of the touches, each saved file path, undo and redo availability, and
 * requests for text.
 */
package com.dalbelia.pdflibrary.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import androidx.annotation.IntDef;
import androidx.appcompat.widget.AppCompatImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.ralvidex.basemodule.utils.DownloadUtils;
import com.ralvidex.basemodule.utils.LogUtils;
import com.ralvidex.basemodule.utils.ToastUtil;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：PDF画板控件
 */
public class PdfDrawView extends AppCompatImageView {

    /*定义绘画状态*/
    @IntDef({DRAW_TYPE_FREEDOM, DRAW_TYPE_LINE, DRAW_TYPE_RECT, DRAW_TYPE_CIRCLE, DRAW_TYPE_OVAL, DRAW_TYPE_WAVY_LINE, DRAW_TYPE_ERASER,DRAW_TYPE_TXT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DrawType {
    }

    /*自由线*/
    public static final int DRAW_TYPE_FREEDOM = 1;
    /*直线*/
    public static final int DRAW_TYPE_LINE = 2;
    /*矩形*/
    public static final int DRAW_TYPE_RECT = 3;
    /*圆形*/
    public static final int DRAW_TYPE_CIRCLE = 4;
    /*椭圆*/
    public static final int DRAW_TYPE_OVAL = 5;
    /*波浪线*/
    public static final int DRAW_TYPE_WAVY_LINE = 6;
    /*橡皮擦*/
    public static final int DRAW_TYPE_ERASER = 7;
    /*文本*/
    public static final int DRAW_TYPE_TXT = 8;

    /*绘制状态*/
    private int drawType = DRAW_TYPE_FREEDOM;
    /*画笔回退步骤缓存*/
    private final List<String> stepList = new ArrayList<>();
    /*当前步骤*/
    private int currStep = -1;
    /*缓存的Bitmap*/
    private Bitmap drawBitmap = null;
    /*临时画布*/
    private Canvas drawCanvas = null;
    /*画笔*/
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /*按下时的画板快照*/
    private Bitmap drawBitmapDown = null;
    /*画板大小*/
    private final Rect drawBitmapDownRect = new Rect();
    /*记录上次点击按下的位置*/
    private final PointF downPoint = new PointF();
    /*记录上次点击原始按下的位置*/
    private final PointF downRawPoint = new PointF();
    /*记录上次按下的位置*/
    private final PointF lastPointF = new PointF();
    /*自由画笔*/
    Path freedom = new Path();
    /**
     * LINE_HEIGHT is the default stroke width and also the wave amplitude; LINE_T_WIDTH is the
     * length of one sine period along a wave; density is the spacing between sampled wave points,
     * so a 100-pixel wave gets 200 points.
     */
    private static final float LINE_HEIGHT = 5.0f;
    private static final float LINE_T_WIDTH = 20.0f;
    private static final double density = 0.5;
    /**
     * All three listeners are optional, and every call site checks for null.
     */
    private PdfSignListener pdfSignListener;
    private PdfBzListener pdfBzListener;
    private PdfTxtListener pdfTxtListener;

    public void setPdfBzListener(PdfBzListener pdfBzListener) {
        this.pdfBzListener = pdfBzListener;
    }

    /**
     * Zeroing the extent makes the next touch down seed both min and max from its Y; these fields
     * are static, so this resets them for every instance.
     */
    public void setPdfSignListener(PdfSignListener pdfSignListener) {
        this.maxSignY = 0;
        this.minSignY = 0;
        this.pdfSignListener = pdfSignListener;
    }

    public void setPdfTxtListener(PdfTxtListener pdfTxtListener) {
        this.pdfTxtListener = pdfTxtListener;
    }

    /**
     * The static field applies to shapes drawn by every instance; it is set on each per-shape
     * paint copy, not on the shared paint.
     */
    public void setAlphaPdf(int alpha) {
        this.alpha = alpha;
    }

    public interface PdfSignListener {
        void sign(float y, float y1);

        void signPath(String path);
    }

    public interface PdfBzListener {
        void endBz(boolean enableLast, boolean enableNext);
    }

    public interface PdfTxtListener {
        void startTxt();
    }

    public PdfDrawView(Context context) {
        super(context);
        reset();
    }

    /**
     * setImageBitmap(null) runs before recycle so the view no longer shows the bitmap being freed;
     * the saved PNG files are not deleted, only their list entries.
     */
    public void reset() {
        currStep = -1;
        paint.setStrokeWidth(LINE_HEIGHT);
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        setImageBitmap(null);
        stepList.clear();
        if (drawBitmap != null) {
            drawBitmap.recycle();
            drawBitmap = null;
            drawCanvas = null;
        }
    }

    /**
     * This is the live paint, so changing its color, width or style changes what every later shape
     * copies into its own paint.
     */
    public Paint getPaint() {
        return paint;
    }

    /**
     * 设置绘制类型
     *
     * @param drawType
     */
    public void setDrawType(@DrawType int drawType) {
        this.drawType = drawType;
    }


    /**
     * Last touch position, used as the control point of the next quadratic segment in a freehand
     * stroke.
     */
    private float mPosX, mPosY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downPoint.set(event.getX(), event.getY());
            downRawPoint.set(event.getRawX(), event.getRawY());
            // Zero counts as unset, so the first down after a reset seeds the extent; a touch
            // exactly at y = 0 also looks unset.
            if (maxSignY == 0) {
                maxSignY = event.getY();
            }
            if (minSignY == 0) {
                minSignY = event.getY();
            }
            if (drawType == DRAW_TYPE_FREEDOM) {
                startDrawFreedom(event);
            }
            // With a text listener, touch down returns before addDraw, so no step is opened;
            // drawTxt(String) later opens and closes its own step.
            if (drawType == DRAW_TYPE_TXT) {
                if (pdfTxtListener != null){
                    pdfTxtListener.startTxt();
                    return true;
                }
            }
            addDraw();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // The extent only widens: a down at y 120 followed by moves to 80 and 200 reports (80,
            // 200).
            if (maxSignY <= event.getY()) {
                maxSignY = event.getY();
            }
            if (minSignY >= event.getY()) {
                minSignY = event.getY();
            }
            if (pdfSignListener != null) {
                pdfSignListener.sign(minSignY, maxSignY);
            }
            // DRAW_TYPE_TXT has no case here, so moves draw nothing in text mode.
            switch (drawType) {
                case DRAW_TYPE_FREEDOM:
                    drawFreedom(event);
                    break;
                case DRAW_TYPE_LINE:
                    drawLine(event);
                    break;
                case DRAW_TYPE_RECT:
                    drawRect(event);
                    break;
                case DRAW_TYPE_CIRCLE:
                    drawCircle(event);
                    break;
                case DRAW_TYPE_OVAL:
                    drawOval(event);
                    break;
                case DRAW_TYPE_WAVY_LINE:
                    drawWaves(event);
                    break;
                case DRAW_TYPE_ERASER:
                    drawEraser(event);
                    break;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // startTxt fires on both down and up, and returning here skips endDraw, so no PNG is
            // saved for the tap itself.
            if (drawType == DRAW_TYPE_TXT) {
                if (pdfTxtListener != null){
                    pdfTxtListener.startTxt();
                    return true;
                }
            }
            endDraw();
        }
        return true;
    }

    /**
     * 初始化画板
     */
    private void addDraw() {
        // The bitmap is made lazily at the view's current size, since the size is zero before
        // layout; after an undo back to blank it is null again and a fresh blank one is made.
        if (drawBitmap == null) {
            LogUtils.showLog("绘制画布尺寸：" + getWidth() + " - " + getHeight());
            drawBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            drawCanvas = new Canvas(drawBitmap);
            this.setImageBitmap(drawBitmap);
        }
        // currStep moves here but the entry is only stored in endDraw, so during a gesture it
        // points one past the last kept step.
        currStep += 1;
        lastPointF.set(downPoint.x, downPoint.y);
        // Each move handler clears the canvas and repaints this copy, so a dragged shape replaces
        // its previous frame instead of piling up; the rect spans the full bitmap, so the copy
        // maps 1:1.
        drawBitmapDown = drawBitmap.copy(Bitmap.Config.ARGB_8888, false);
        drawBitmapDownRect.set(0, 0, drawBitmap.getWidth(), drawBitmap.getHeight());
    }

    /**
     * 结束绘画 保存当前步骤
     */
    private void endDraw() {
        // Each finished gesture becomes a PNG in the draw cache directory, named by the current
        // time in milliseconds.
        String fileName = PdfDealHelp.getDrawCacheDir() + File.separator + System.currentTimeMillis() + ".png";
        DownloadUtils.saveBitmap(drawBitmap, fileName);
        // Inserting at currStep and then removing every higher index drops the redo entries: with
        // [a,b,c], two undos give currStep 0, a new gesture makes it 1, the list becomes
        // [a,new,b,c], then b and c are removed, leaving [a,new].
        stepList.add(currStep, fileName);
        for (int i = stepList.size() - 1; i >= 0; i--) {
            if (i > currStep) {
                stepList.remove(i);
            }
        }
        // The finished stroke now lives only in the bitmap, so the path is emptied for the next
        // stroke.
        if (drawType == DRAW_TYPE_FREEDOM) {
            freedom.reset();
        }
        if (pdfSignListener != null) {
            pdfSignListener.signPath(fileName);
        }
        if (pdfBzListener != null) {
            // Redo is reported unavailable because the entries after currStep were just dropped.
            pdfBzListener.endBz(currStep >= 0, false);
        }
        // The snapshot is only needed while a gesture is in progress.
        if (drawBitmapDown != null) {
            drawBitmapDown.recycle();
            drawBitmapDown = null;
        }
    }

    /**
     * 上一步
     */
    public void lastStep() {
        // currStep -1 is the blank board, so there is nothing further to undo.
        if (currStep < 0) {
            ToastUtil.showToast("已经到顶了");
            return;
        }
        currStep -= 1;
        if (pdfBzListener != null) {
            // With three steps at currStep 2, undo gives 1, reporting undo true and redo true (1
            // <= 1).
            pdfBzListener.endBz(currStep >= 0, currStep <= stepList.size() - 2);
        }
        if (currStep < 0) {
            // A null bitmap shows a blank board; the next touch down makes a new blank bitmap in
            // addDraw.
            drawBitmap = null;
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            // Decoding as mutable lets drawCanvas paint over the restored step.
            drawBitmap = BitmapFactory.decodeFile(stepList.get(currStep), options);
            drawCanvas = new Canvas(drawBitmap);
        }
        this.setImageBitmap(drawBitmap);
    }

    /**
     * 清除全部步骤
     */
    public void clearStep() {
        // Only the pointer moves to blank; stepList keeps its entries, so nextStep can bring them
        // back, and redo reports true whenever the list is not empty.
        if (stepList.size() > 0) {
            drawBitmap = null;
            this.setImageBitmap(null);
            currStep = -1;
            if (pdfBzListener != null) {
                pdfBzListener.endBz(false, currStep <= stepList.size() - 2);
            }
        }
    }

    /**
     * 下一步
     */
    public void nextStep() {
        // At the last entry, or with an empty list where both sides are -1, there is no step to
        // redo.
        if (currStep == stepList.size() - 1) {
            ToastUtil.showToast("已经到底了");
            return;
        }
        currStep += 1;
        if (pdfBzListener != null) {
            pdfBzListener.endBz(currStep >= 0, currStep <= stepList.size() - 2);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        drawBitmap = BitmapFactory.decodeFile(stepList.get(currStep), options);
        drawCanvas = new Canvas(drawBitmap);
        this.setImageBitmap(drawBitmap);
    }

    /**
     * 画板绘画完成
     */
    public String complete() {
        // Returns the PNG path of the step on screen, or null when the board is at its blank
        // state.
        if (currStep >= 0) {
            return stepList.get(currStep);
        }
        return null;
    }

    /**
     * 开始自由绘画
     *
     * @param event
     */
    private void startDrawFreedom(MotionEvent event) {
        // The move starts the path at the touch point, and mPosX and mPosY seed the first curve's
        // control point.
        freedom.moveTo(event.getX(), event.getY());
        mPosX = event.getX();
        mPosY = event.getY();
    }

    /**
     * 自由绘画
     *
     * @param event
     */
    private void drawFreedom(MotionEvent event) {
        // Each move repaints the snapshot and then the whole path so far; quadTo uses the previous
        // point as control and ends at the midpoint, e.g. previous (10,10) and current (20,30) end
        // the segment at (15,20), giving a smooth curve.
        Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pathPaint.setColor(paint.getColor());
        pathPaint.setStrokeWidth(paint.getStrokeWidth());
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStyle(paint.getStyle());
        pathPaint.setAlpha(alpha);
        drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // The snapshot is drawn with the shared paint, so the alpha is not applied again to
        // earlier content.
        drawCanvas.drawBitmap(drawBitmapDown, drawBitmapDownRect, drawBitmapDownRect, paint);
        float endX = event.getX();
        float endY = event.getY();
        freedom.quadTo(mPosX, mPosY, (endX + mPosX) / 2, (endY + mPosY) / 2);
        drawCanvas.drawPath(freedom, pathPaint);
        mPosX = event.getX();
        mPosY = event.getY();
        invalidate();
    }

    /**
     * 橡皮擦绘画
     *
     * @param event
     */
    private void drawEraser(MotionEvent event) {
        // The eraser skips the snapshot repaint and clears pixels directly with a 10dp CLEAR line
        // from the last point, which addDraw seeds with the down point.
        Paint mPaint = new Paint();
        mPaint.setStrokeWidth(SizeUtils.dp2px(10));
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // 设定xfermode
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        drawCanvas.drawLine(lastPointF.x, lastPointF.y, event.getX(), event.getY(), mPaint);
        lastPointF.set(event.getX(), event.getY());
        invalidate();
    }

    /**
     * 划线
     *
     * @param event
     */
    private void drawLine(MotionEvent event) {
        Paint pathPaint = new Paint();
        pathPaint.setColor(paint.getColor());
        pathPaint.setStrokeWidth(paint.getStrokeWidth());
        pathPaint.setStyle(paint.getStyle());
        pathPaint.setAlpha(alpha);
        drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        drawCanvas.drawBitmap(drawBitmapDown, drawBitmapDownRect, drawBitmapDownRect, paint);
        // Only the line from the down point to the current finger position survives, because the
        // frame is rebuilt from the snapshot each move.
        drawCanvas.drawLine(downPoint.x, downPoint.y, event.getX(), event.getY(), pathPaint);
        invalidate();
    }

    /**
     *画矩形
     *
     * @param event
     */
    private void drawRect(MotionEvent event) {
        Paint pathPaint = new Paint();
        pathPaint.setColor(paint.getColor());
        pathPaint.setStrokeWidth(paint.getStrokeWidth());
        pathPaint.setStyle(paint.getStyle());
        pathPaint.setAlpha(alpha);
        drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        drawCanvas.drawBitmap(drawBitmapDown, drawBitmapDownRect, drawBitmapDownRect, paint);
        // Using min and max keeps the rectangle valid when dragging up or left of the down point.
        drawCanvas.drawRect(new RectF(Math.min(downPoint.x, event.getX()), Math.min(downPoint.y, event.getY()), Math.max(downPoint.x, event.getX()), Math.max(downPoint.y, event.getY())), pathPaint);
        invalidate();
    }

    /**
     *画圆型
     *
     * @param event
     */
    private void drawCircle(MotionEvent event) {
        Paint pathPaint = new Paint();
        pathPaint.setColor(paint.getColor());
        pathPaint.setStrokeWidth(paint.getStrokeWidth());
        pathPaint.setStyle(paint.getStyle());
        pathPaint.setAlpha(alpha);
        drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        drawCanvas.drawBitmap(drawBitmapDown, drawBitmapDownRect, drawBitmapDownRect, paint);
        // The circle is centred on the down point with a radius equal to the larger axis distance:
        // down at (100,100) and finger at (130,160) give radius 60.
        drawCanvas.drawCircle(downPoint.x, downPoint.y, Math.max(Math.abs(downPoint.x - event.getX()), Math.abs(downPoint.y - event.getY())), pathPaint);
        invalidate();
    }

    /**
     *画椭圆
     *
     * @param event
     */
    private void drawOval(MotionEvent event) {
        Paint pathPaint = new Paint();
        pathPaint.setColor(paint.getColor());
        pathPaint.setStrokeWidth(paint.getStrokeWidth());
        pathPaint.setStyle(paint.getStyle());
        pathPaint.setAlpha(alpha);
        drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        drawCanvas.drawBitmap(drawBitmapDown, drawBitmapDownRect, drawBitmapDownRect, paint);
        drawCanvas.drawOval(new RectF(Math.min(downPoint.x, event.getX()), Math.min(downPoint.y, event.getY()), Math.max(downPoint.x, event.getX()), Math.max(downPoint.y, event.getY())), pathPaint);
        invalidate();
    }

    /**
     *画波浪线
     */
    private void drawWaves(MotionEvent event) {
        Paint pathPaint = new Paint();
        pathPaint.setColor(paint.getColor());
        pathPaint.setStrokeWidth(paint.getStrokeWidth());
        // The style is forced to STROKE so a fill style on the shared paint cannot fill the wave
        // path.
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setAlpha(alpha);
        drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        drawCanvas.drawBitmap(drawBitmapDown, drawBitmapDownRect, drawBitmapDownRect, paint);

        drawWaves(downPoint.x, downPoint.y, event.getX(), event.getY(), drawCanvas, pathPaint);
        invalidate();
    }

    /**
     * 写字
     * @param txt
     */
    public void drawTxt(String txt) {
        // Text is a full step on its own: addDraw snapshots and advances currStep, the text is
        // drawn at the last down point at 15dp, centred and not bold, and endDraw saves it.
        addDraw();
        Paint pathPaint = new Paint();
        pathPaint.setColor(paint.getColor());
        pathPaint.setStrokeWidth(paint.getStrokeWidth());
        pathPaint.setStyle(paint.getStyle());
        pathPaint.setAlpha(alpha);
        drawTxt(downPoint.x, downPoint.y, txt, drawCanvas, pathPaint, false, SizeUtils.dp2px(15), true);
        invalidate();
        endDraw();
    }

    /**
     * Points are sampled every density pixels along the segment and each is pushed sideways by sin
     * × LINE_HEIGHT, with one period every LINE_T_WIDTH: at distance 5, per is 0.25, the angle is
     * 90° and the offset is a full 5 px; at distance 10 it is 0. A zero-length segment leaves only
     * the moveTo.
     */
    private void drawWaves(float x0, float y0, float x1, float y1, Canvas canvas, Paint mPaint) {
        Path path = new Path();
        PointF p1 = new PointF(x0, y0);
        PointF p2 = new PointF(x1, y1);
        path.moveTo(p1.x, p1.y);
        float linex = p2.x - p1.x;
        float liney = p2.y - p1.y;
        double lineLength = Math.sqrt(linex * linex + liney * liney);
        float angle = getAngleOfLineBetweenTwoPoints(p1.x, p2.x, p1.y, p2.y);
        float start = 0;
        double step = density;
        for (; start < lineLength; ) {
            float per = (start % LINE_T_WIDTH) / LINE_T_WIDTH;
            // 每 LINE_T_WIDTH 长度为一个正弦周期
            float angle2 = per * 360;
            double sin = Math.sin(Math.toRadians(angle2));
            double sinHeight = sin * LINE_HEIGHT;
            PointF p = calculatePoint(p1, start, angle);
            PointF p3 = calculatePoint(p, (float) sinHeight, 90 + angle);
            path.lineTo(p3.x, p3.y);
            start += step;
        }
        canvas.drawPath(path, mPaint);
    }

    /**
     * Negating corrects for screen y growing downward, so a rightward line gives 0 and a
     * straight-down line gives -90.
     */
    private float getAngleOfLineBetweenTwoPoints(float x1, float x2, float y1, float y2) {
        double atan2 = Math.atan2(y2 - y1, x2 - x1);
        return (float) (-atan2 * (180 / Math.PI));
    }

    /**
     * sin(angle - 180) equals -sin(angle), which turns the y-up angle back into screen space:
     * angle -90 with length 10 gives (x, y + 10), moving down, and 90 + angle gives the
     * perpendicular used for the wave offset.
     */
    private PointF calculatePoint(PointF start, float length, float angle) {
        double cos = length * Math.cos(Math.toRadians(angle));
        double sin = length * Math.sin(Math.toRadians(angle - 180));
        float x = start.x + (float) cos;
        float y = start.y + (float) sin;
        return new PointF(x, y);
    }

    /**
     * Static, so the vertical extent is shared by all instances.
     */
    private static float maxSignY = 0;
    private static float minSignY = 0;

    /**
     * Starts fully opaque.
     */
    private static int alpha = 255;

    /**
     * 画文字
     */
    private void drawTxt(float x, float y, String txt, Canvas canvas, Paint paint, boolean isBold, float textSize, boolean isCenter) {
        // FILL makes the glyphs solid; this changes the paint it is given, which drawTxt(String)
        // creates fresh. The baseline sits 3 px above the touch point, and centring is only set
        // when requested.
        paint.setStyle(Paint.Style.FILL);
        paint.setFakeBoldText(isBold);
        if (isCenter) {
            paint.setTextAlign(Paint.Align.CENTER);
        }
        paint.setTextSize(textSize);
        canvas.drawText(txt, x, y - 3, paint);
    }

}
