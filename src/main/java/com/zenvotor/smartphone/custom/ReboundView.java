/*
 * Draws an icon scaled to half the view's width at the top, and below it a translucent disk of
 * radius half the width with centered text. A touch drags the disk vertically within bounds, and
 * lifting the finger snaps it back to the bottom. Sizes, the scaled icon and the disk paint color
 * are computed in onMeasure, so onDraw and the touch handlers rely on a measure pass having run
 * first.
 */
package com.zenvotor.smartphone.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenvotor.smartphone.R;

public class ReboundView extends View {
    private Paint mPaint;
    private String mText = "";
    private int mTextColor = Color.WHITE;
    /**
     * Read from resources at construction and applied to the paint only in onMeasure.
     */
    private int innerColor = getResources().getColor(R.color.back_view);

    private Paint innerCirclePaint;
    /**
     * Disk center; x stays at half the width while y follows the finger.
     */
    private double innerCenterX;
    private double innerCenterY;
    private int innerCircleRadius;
    private Paint imgPaint = new Paint();

    private int width;
    private int hight;
    private Bitmap scaledIcon;
    private Bitmap zoneIcon;

    public ReboundView(Context context) {
        super(context);
        init();
    }

    public ReboundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint = new Paint();
        // 去除锯齿
        mPaint.setAntiAlias(true);
        // 控制写的字处于整个画面的中心位置
        mPaint.setTextAlign(Paint.Align.CENTER);
        innerCirclePaint = new Paint();
        // 灰度值Alpha值（0~255,0完全透明，255完全不透明）
        innerCirclePaint.setAlpha(130);
        innerCirclePaint.setAntiAlias(true);
        imgPaint.setAntiAlias(true);
        imgPaint.setStyle(Paint.Style.STROKE);
        zoneIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.security_zone);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Text height scales with the width: a 200 px wide view gets 50 px text.
        mPaint.setTextSize(getMeasuredWidth() / 4);
        mPaint.setColor(mTextColor);

        width=getMeasuredWidth();
        hight=getMeasuredHeight();
        innerCenterX = width / 2;
        // The rest position puts the disk's bottom edge on the view's bottom: width 200 and hight
        // 800 give y = 700.
        innerCenterY = hight - width/ 2;

        innerCircleRadius = width / 2;

        innerCirclePaint.setColor(innerColor);
        //对图片进行 缩放
        scaledIcon=width/2>0?imageScale(zoneIcon,width/2,width/2):null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(scaledIcon!=null){
            // A left offset of width/4 centers the half-width icon: width 200 places it from x 50
            // to 150.
            canvas.drawBitmap(scaledIcon, width/4, 0, imgPaint);
        }
        canvas.drawCircle((float) innerCenterX, (float) innerCenterY, innerCircleRadius, innerCirclePaint);
        // Dividing by 0.94 drops the baseline below the center, e.g. a center y of 700 gives about
        // 744.7.
        canvas.drawText(mText, (float) innerCenterX, (float) (innerCenterY/0.94), mPaint);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // the finger's drag is this view's, also on a scrolling page
                getParent().requestDisallowInterceptTouchEvent(true);
                handleEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                handleEvent(event);
                break;

            case MotionEvent.ACTION_UP:
                restorePosition();
                break;
            default:
                break;
        }
        // Returning true for every action keeps this view receiving the rest of the gesture,
        // including the move and up events.
        return true;
    }

    private void handleEvent(MotionEvent event) {
        // Strict bounds keep the whole disk inside the view vertically: with width 200 and hight
        // 800 only y in (100, 700) moves it, and touches outside leave it where it was.
        if(event.getY()<hight-width/2&&event.getY()>width/2) {
            innerCenterY = event.getY();
            invalidate();
        }
    }

    private void restorePosition() {
        innerCenterX = width / 2;
        innerCenterY = hight - width/ 2;

        invalidate();
    }

    public void setText(String text) {
        // No redraw is requested, so the new text shows on the next draw.
        mText = text;
    }

    public void setInnerColor(int color) {
        // Takes effect only after the next onMeasure copies it into the paint.
        innerColor = color;
    }

    /**
     * Scales each axis separately to exactly dst_w by dst_h with filtering, so the aspect ratio is
     * not kept: 64x32 to 100x100 uses factors 1.5625 and 3.125.
     */
    public Bitmap imageScale(Bitmap qipan, int dst_w, int dst_h) {
        int src_w = qipan.getWidth();
        int src_h = qipan.getHeight();
        float scale_w = ((float) dst_w) / src_w;
        float scale_h = ((float) dst_h) / src_h;
        Matrix matrix = new Matrix();
        matrix.postScale(scale_w, scale_h);
        return Bitmap.createBitmap(qipan, 0, 0, src_w, src_h, matrix, true);
    }

}
