/*
 * Shows an image as a movable overlay that can be resized, hidden and removed, drawn with a frame
 * and three corner icons (hide top-left, delete top-right, resize bottom-right). The mode in
 * contentType drives both drawing and touch handling. ACTION_DOWN picks a mode from the corner
 * touched, ACTION_MOVE drags or resizes, and ACTION_UP acts only on taps that moved less than 5
 * px. getBitmap renders the view without the frame and icons.
 */
package com.dalbelia.pdflibrary.draw;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.ralvidex.basemodule.utils.LazyUtils;
import com.ralvidex.basemodule.utils.LogUtils;
import com.dalbelia.pdflibrary.R;

public class SignView extends AppCompatImageView {
    private final Paint paint = new Paint();
    private final Rect bitmapRect = new Rect();
    private final RectF drawRect = new RectF();
    private Bitmap bitmapHide, bitmapDel, bitmapRotate;
    /**
     * Side of each square corner icon, set to twice the padding; with 10dp padding at density 3
     * that is 30 px padding and 60 px icons.
     */
    private int controlWH = 0;

    private final int CONTROL_TYPE_HIDE = 0;//隐藏控制
    private final int CONTROL_TYPE_SHOW = 1;//显示控制
    private final int CONTROL_TYPE_MOVE = 2;//移动
    private final int CONTROL_TYPE_DEL = 3;//右上角删除
    private final int CONTROL_TYPE_SCALE = 4;//右下角缩放
    private final int CONTROL_TYPE_TO_HIDE = 5;//左上角隐藏
    /**
     * Touch-state machine. HIDE suppresses the frame and icons and is left only by a tap; every
     * other value draws them.
     */
    private int contentType = CONTROL_TYPE_SHOW;

    /**
     * Snapshots taken at ACTION_DOWN that later move and up events measure against.
     */
    private final PointF downPoint = new PointF();
    private final PointF downRawPoint = new PointF();
    private final PointF downViewPoint = new PointF();
    private final PointF downViewCenterPoint = new PointF();

    /**
     * Resizing reads this for the aspect ratio, so the image must be set through setImageBitmap
     * before a resize drag.
     */
    private Bitmap signBitmap = null;

    public SignView(Context context) {
        this(context, null);
    }

    public SignView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // FIT_XY stretches the image over the content area; resizing computes the height so the
        // ratio is still kept.
        setScaleType(ImageView.ScaleType.FIT_XY);
        initView(context);
    }

    private void initView(Context context) {
        // Padding reserves the border where the frame and corner icons sit, outside the image.
        int padding = LazyUtils.dp2px(context, 10);
        setPadding(padding, padding, padding, padding);
        controlWH = padding * 2;
        bitmapHide = BitmapFactory.decodeResource(context.getResources(), R.drawable.hide);
        bitmapDel = BitmapFactory.decodeResource(context.getResources(), R.drawable.del);
        bitmapRotate = decodeBitmapFromResource(context, R.drawable.ic_round_rotate);
        LogUtils.showLog("SignView 初始化 ：" + (bitmapDel != null));

    }

    /**
     * Below Lollipop the resource is decoded directly, because Drawable.setTint needs API 21.
     * Otherwise the drawable is tinted black and rasterized at its intrinsic size.
     */
    public static Bitmap decodeBitmapFromResource(Context context, int resId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return BitmapFactory.decodeResource(context.getResources(), resId);
        }

        Drawable drawable = ContextCompat.getDrawable(context, resId);
        drawable.setTint(Color.BLACK);
        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        this.signBitmap = bm;
    }

    /**
     * Switches to HIDE only while drawing, so the snapshot has no frame or icons, then restores
     * the mode. The view must be laid out, because createBitmap throws when its width or height is
     * zero.
     */
    public Bitmap getBitmap() {
        int previousType = contentType;
        contentType = CONTROL_TYPE_HIDE;
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        contentType = previousType;
        return bitmap;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (contentType != CONTROL_TYPE_HIDE) {
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            // Inset by half an icon, which is the padding, so the frame runs along the image edge
            // through the middle of each corner icon.
            canvas.drawRect(
                    controlWH / 2f,
                    controlWH / 2f,
                    getWidth() - controlWH / 2f,
                    getHeight() - controlWH / 2f,
                    paint
            );
            bitmapRect.set(0, 0, bitmapHide.getWidth(), bitmapHide.getHeight());
            drawRect.set(0, 0, controlWH, controlWH);
            canvas.drawBitmap(bitmapHide, bitmapRect, drawRect, paint);

            bitmapRect.set(0, 0, bitmapDel.getWidth(), bitmapDel.getHeight());
            drawRect.set(getWidth() - controlWH, 0, getWidth(), controlWH);
            canvas.drawBitmap(bitmapDel, bitmapRect, drawRect, paint);

            bitmapRect.set(0, 0, bitmapRotate.getWidth(), bitmapRotate.getHeight());
            drawRect.set(getWidth() - controlWH, getHeight() - controlWH, getWidth(), getHeight());
            canvas.drawBitmap(bitmapRotate, bitmapRect, drawRect, paint);
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downPoint.set(event.getX(), event.getY());
            // Raw screen coordinates are kept because setX/setY move the view during a drag, which
            // shifts the view-local coordinates of later events.
            downRawPoint.set(event.getRawX(), event.getRawY());
            downViewPoint.set(getX(), getY());
            downViewCenterPoint.set(getX() + getWidth() / 2f, getY() + getHeight() / 2f);

            // In HIDE the mode stays HIDE, so the corners do nothing and the only response is the
            // tap test on ACTION_UP.
            if (contentType != CONTROL_TYPE_HIDE) {
                // Corner hits are controlWH squares, tested in order: top-left, then top-right,
                // then bottom-right; anywhere else starts a drag.
                if (event.getX() <= controlWH && event.getY() <= controlWH) {
                    contentType = CONTROL_TYPE_TO_HIDE;
                } else if (event.getX() >= getWidth() - controlWH && event.getY() <= controlWH) {
                    contentType = CONTROL_TYPE_DEL;
                } else if (event.getX() >= getWidth() - controlWH && event.getY() >= getHeight() - controlWH) {
                    contentType = CONTROL_TYPE_SCALE;
                } else {
                    contentType = CONTROL_TYPE_MOVE;
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (contentType == CONTROL_TYPE_MOVE) {
                // New position is the start position plus the finger's screen offset since down.
                setX(event.getRawX() - downRawPoint.x + downViewPoint.x);
                setY(event.getRawY() - downRawPoint.y + downViewPoint.y);
            } else if (contentType == CONTROL_TYPE_SCALE) {
                // event.getX() + getX() is the finger's x in parent coordinates, and the width is
                // twice its distance from the centre recorded at down. Example: centre 300, finger
                // 450, width 300.
                float x = (event.getX() + getX() - downViewCenterPoint.x) * 2f;
                // Floor of two icon widths keeps the two right icons from overlapping the left
                // one.
                x = Math.max(x, controlWH * 2f);
                ViewGroup.LayoutParams params = getLayoutParams();
                params.width = (int) x;
                // Height = content width × bitmap height/width + vertical padding. Example:
                // 200×100 bitmap, 30 px padding, width 300: content 240, height 120 + 60 = 180.
                params.height = (int) (signBitmap.getHeight() * 1f / signBitmap.getWidth() * (x - getPaddingLeft() - getPaddingRight())) + getPaddingTop() + getPaddingBottom();
                setLayoutParams(params);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Tap threshold is under 5 px on each axis; a longer slide does nothing.
            if (contentType == CONTROL_TYPE_HIDE) {
                if (Math.abs(event.getRawX() - downRawPoint.x) < 5 && Math.abs(event.getRawY() - downRawPoint.y) < 5) {
                    contentType = CONTROL_TYPE_SHOW;
                    invalidate();
                }
            } else if (contentType == CONTROL_TYPE_DEL) {
                if (Math.abs(event.getRawX() - downRawPoint.x) < 5 && Math.abs(event.getRawY() - downRawPoint.y) < 5) {
                    // Removes itself, which assumes the parent is a ViewGroup.
                    ViewGroup vg = (ViewGroup) getParent();
                    vg.removeView(SignView.this);
                }
            } else if (contentType == CONTROL_TYPE_TO_HIDE) {
                if (Math.abs(event.getRawX() - downRawPoint.x) < 5 && Math.abs(event.getRawY() - downRawPoint.y) < 5) {
                    contentType = CONTROL_TYPE_HIDE;
                    invalidate();
                }
            }
        }
        // Consuming every event, including ACTION_DOWN, keeps the move and up events coming to
        // this view.
        return true;
    }
}
