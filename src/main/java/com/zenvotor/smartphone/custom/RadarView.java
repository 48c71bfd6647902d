/*
 * Draws a radar: a disk filled with a rotating blue sweep gradient and three outlined rings around
 * the view's center. While threadFlag is set, each run() pass advances the angle, requests a
 * redraw and queues itself again on the view. setState starts or stops that loop, and detaching
 * from the window stops it.
 */
package com.zenvotor.smartphone.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * 自定义雷达的view
 */

public class RadarView extends View implements Runnable{
    /**
     * Gates the animation loop; run() reschedules itself only while this is true.
     */
    public boolean threadFlag = false;
    /**
     * Sweep angle in degrees, stepped by 4 and reset to 0 on reaching 360.
     */
    private int rotate = 0;
    int x;
    int y;
    Matrix matrix = new Matrix();
    Shader mShader;
    private Paint circlePaint = new Paint();
    private Paint shaderPaint;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        circlePaint.setColor(Color.BLUE);
        circlePaint.setStrokeWidth(1f);

        circlePaint.setAntiAlias(true);
        circlePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.STROKE);

        shaderPaint = new Paint();
        shaderPaint.setAntiAlias(true);
        shaderPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        shaderPaint.setStyle(Paint.Style.FILL);
        // This first pass runs after 100 ms but does nothing unless setState(true) was called
        // before then.
        postDelayed(this, 100);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        y = getMeasuredHeight() / 2;
        x = getMeasuredWidth() / 2;
        matrix.setRotate(rotate, x, y);
        // Built once with the center found on the first draw; later draws only turn it through the
        // local matrix.
        if (mShader == null)
            mShader = new SweepGradient(x, y, Color.TRANSPARENT,
                    Color.argb(150, 0, 0, 250));// 设置shader
        mShader.setLocalMatrix(matrix);
        shaderPaint.setShader(mShader);
        canvas.drawCircle(x, y, x, shaderPaint);
        canvas.drawCircle(x, y, x - 5, circlePaint);// 外边框
        // Integer division: with x = 100 the inner rings get radii 66 and 33.
        canvas.drawCircle(x,y,(x / 3 * 2),circlePaint);
        canvas.drawCircle(x,y,(x / 3),circlePaint);

    }

    @Override
    public void run() {
        if (threadFlag) {
            rotate+=4;
            postInvalidate();
            rotate = (rotate == 360) ? 0 : rotate;
            postDelayed(this,1);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the flag makes the next queued run() return without reposting, which ends the
        // loop.
        threadFlag = false;
    }

    /**
     * Passing true calls run() at once to start the loop; false lets the pending pass lapse.
     */
    public void setState(boolean state){
        threadFlag = state;
        if (threadFlag){
            run();
        }
    }
}
