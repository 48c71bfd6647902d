/*
 * Draws a square view with a grey ring carrying round, labelled items at equal angles and a scaled
 * icon in the middle, and turns drags into ring rotation and short taps into item clicks.
 * showItems supplies the items and sets their positions to NaN. Each onDraw lays the items out
 * from the current rotation and writes their coordinates, relative to the view centre, back into
 * the point objects. onTouchEvent updates the rotation while dragging and, on a quick release
 * without movement, passes the release point to handleClickTap, which hit-tests the stored
 * coordinates. Radii come from onSizeChanged, so layout must happen before drawing or tapping
 * gives sensible results.
 */
package com.zenvotor.smartphone.speech;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.zenvotor.smartphone.R;

import java.util.ArrayList;
import java.util.List;

public class OribitView extends View {
    private final String TAG = "OribitView";
    /*外围圆的半径*/
    private float mOutlineRaduis;
    /*内部圆环的半径*/
    private float mInlineRadius;


    /*圆环的宽度*/
    private float lineWidth = 5;
    /*文字的大小*/
    private float textSize = 12;

    /**
     * Used for angular spacing; stays 5 until showItems sets it to the list size.
     */
    private int itemCount = 5;
    private final List<OribitItemPoint> mOribitItemPoints;
    private DisplayMetrics displayMetrics;

    private int height, width; // 整个控件的高度，宽度
    private TextPaint mPaint;
    private int mTouchSlop = 0;

    /*绘制当前旋转度数*/
    private float rotateDegreeRadian = 0;
    /**
     * Last accepted touch point, relative to the view centre.
     */
    private float eStartX = 0, eStartY = 0;
    private boolean isMoveTouch = false;
    /**
     * Angle in radians of the last accepted touch point, from atan2.
     */
    private float startDegreeRadian = 0;

    private long startDownTime = 0;

    Rect bounds = new Rect();

    private int radiusCenter;
    private Paint paintCenter;
    private Bitmap image;
    private int iconSrc;

    public OribitView(Context context) {
        this(context, null);
    }

    public OribitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OribitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mOribitItemPoints = new ArrayList<OribitItemPoint>();
        displayMetrics = context.getResources().getDisplayMetrics();
        initPaint();
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A software layer lets the shadow that onDraw sets on the paint render on the ring shape.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paintCenter = new Paint();
        paintCenter.setAntiAlias(true);


        // 解析自定义属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.oribitview);
        // Index 0 is the first attribute of the oribitview styleable; 0 means none was set.
        iconSrc = ta.getResourceId(0,0);
        ta.recycle();

        if (iconSrc!=0){
            image = BitmapFactory.decodeResource(getResources(), iconSrc);
        }else {
            // With no icon attribute, the voice_ai drawable is used as the centre image.
            image = BitmapFactory.decodeResource(getResources(), R.drawable.voice_ai);
        }
    }


    private void initPaint() {
        mPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(dpToPx(textSize));

    }

    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize = 0;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Any mode other than EXACTLY falls back to half the screen width, e.g. 540 px on a 1080
        // px wide screen.
        if (widthMode != MeasureSpec.EXACTLY) {
            widthSize = displayMetrics.widthPixels / 2;
        }

        int heightSize = 0;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY) {
            heightSize = displayMetrics.widthPixels / 2;
        }
        //高度和宽度一样
        widthSize = heightSize = Math.min(widthSize, heightSize);
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        /*外围圆的半径*/
        mOutlineRaduis = w / 2f - dpToPx(lineWidth);
        /*内部圆环的半径*/
        mInlineRadius = (mOutlineRaduis * 3 / 5) - dpToPx(lineWidth);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        width = getWidth();
        height = getWidth();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dpToPx(lineWidth / 4));
        mPaint.setColor(Color.GRAY);

        int id = canvas.save();
        float outlineRaduis = mOutlineRaduis;
        float inlineRadius = mInlineRadius;

        // Items sit on the middle circle between the two radii: (260 + 146) / 2 = 203 in the
        // example.
        float raduis = (outlineRaduis + inlineRadius) / 2;


        // Item radius is half the band width: (260 − 146) / 2 = 57.
        float itemRaduis = (outlineRaduis - inlineRadius) / 2;

        /*移动画布的坐标*/
        canvas.translate((float) width / 2, (float) height / 2);

        float strokeWidth = mPaint.getStrokeWidth();
        // A stroke about as wide as the band, drawn on the middle radius, paints the whole ring;
        // the shadow set next stays on the paint for the items and text too.
        mPaint.setStrokeWidth(itemRaduis * 2 - dpToPx(lineWidth / 2));
        mPaint.setColor(Color.DKGRAY);
        mPaint.setShadowLayer(10,0,10,Color.DKGRAY);
        canvas.drawCircle(0, 0, raduis, mPaint);
        mPaint.setStrokeWidth(strokeWidth);

        /*每个item所占的角度*/
        float degree = (float) (2 * (Math.asin(itemRaduis / raduis)));
        /*每两个item之间的间隔角度*/
        float itemSpaceDegree = (float) (((Math.PI * 2) - itemCount * degree) / itemCount);

        /*绘制item*/
        for (int i = 0; i < mOribitItemPoints.size(); i++) {

            OribitItemPoint itemPoint = mOribitItemPoints.get(i);
            float canvasX = (float) (raduis * Math.cos(rotateDegreeRadian + i * (itemSpaceDegree + degree)));
            float canvasY = (float) (raduis * Math.sin(rotateDegreeRadian + i * (itemSpaceDegree + degree)));

            //记录item在画布上的位置，供点击判断
            itemPoint.x = canvasX;
            itemPoint.y = canvasY;

            OribitItem oribitItem = itemPoint.getOribitItem();
            /*绘制背景色*/
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(oribitItem.backgroundColor);
            float bug2 = dpToPx(lineWidth / 2); //自己的bug，偏移几个像素
            canvas.drawCircle(canvasX, canvasY, itemRaduis - bug2, mPaint);
            // 绘制文字
            mPaint.setColor(oribitItem.textColor);
            String text = String.valueOf(oribitItem.text);
            mPaint.getTextBounds(text, 0, text.length(), bounds);
            float baseLine2 = getTextPaintBaseline(mPaint); //居中文字Y值，大了，焦点偏移
            // Combines the font's centre offset with the glyph bounds; the result is negated below
            // to get the drawn y.
            float baseLine = baseLine2 - canvasY - bounds.height() + bug2;
            canvas.drawText(text, canvasX - bounds.width() / 2f, -baseLine, mPaint);

        }

        // Returns to view coordinates, which is why the icon's left/top below are absolute.
        canvas.restoreToCount(id);


        int radiusOfCircle = Math.min(width / 4, height / 4);
        radiusCenter = radiusOfCircle / 2;


        // 计算左上角坐标使得图片居中
        int left = (width / 2 - width / 8);
        int top = (height / 2 - height / 8);
        // 缩放图片到合适的大小（可根据需要调整）
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(image, width / 4, height / 4, true);
        // 绘制缩放后的图片
        canvas.drawBitmap(scaledBitmap, left, top, paintCenter);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                eStartX = event.getX() - getWidth() / 2f;
                eStartY = event.getY() - getHeight() / 2f;
                //与ACTION_MOVE使用同一种角度计算方式
                startDegreeRadian = (float) Math.atan2(eStartY, eStartX);
                startDownTime = System.currentTimeMillis();
                // Keeps a scrolling parent from taking over the gesture while the ring is dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                super.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX() - getWidth() / 2f;
                float moveY = event.getY() - getHeight() / 2f;
                float slideSlop = (float) Math.sqrt(Math.pow(moveX - eStartX, 2) + Math.pow(moveY - eStartY, 2));
                if (slideSlop > mTouchSlop) {
                    isMoveTouch = true;
                }

                // Slop is measured from the last accepted point, so tiny moves are ignored but
                // steady drags keep rotating.
                if (slideSlop > mTouchSlop) {
                    float nowRadius = (float) Math.sqrt(Math.pow(moveX, 2) + Math.pow(moveY, 2));
                    float nowDegreeRadian = (float) (Math.asin(moveY / nowRadius));
                    //判断旋转的量
                    float nowRotateY = (float) (Math.atan2(moveY, moveX));
                    // Adds the change in angle since the last point; a ±2π jump where atan2 wraps
                    // leaves the drawn positions unchanged, because cos and sin are periodic.
                    rotateDegreeRadian += nowRotateY - startDegreeRadian;
                    startDegreeRadian = nowRotateY;
                    eStartX = moveX;
                    eStartY = moveY;
                    postInvalidate();
                }
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                getParent().requestDisallowInterceptTouchEvent(false);
                // A drag ends the gesture without a click and clears the flag for the next
                // gesture.
                if (isMoveTouch) {
                    isMoveTouch = false;
                    return super.onTouchEvent(event);
                }
                // Presses held longer than 500 ms are not treated as taps.
                if (System.currentTimeMillis() - startDownTime > 500) {
                    return super.onTouchEvent(event);
                }
                float upX = event.getX() - getWidth() / 2f;
                float upY = event.getY() - getHeight() / 2f;
                handleClickTap(upX, upY);
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private void handleClickTap(float upX, float upY) {
        // With no items (itemCount 0), even a centre tap is ignored.
        if (0 == itemCount || null == mOribitItemPoints) {
            return;
        }

        float itemRaduis = (mOutlineRaduis - mInlineRadius) / 2;

        OribitItemPoint clickItemPoint = null;
        int x = Math.abs((int) upX);
        int y = Math.abs((int) upY);
        // A release within 100 px of the centre on both axes reports a built-in item with id "0"
        // instead of a ring item.
        if(x<100 && y<100){
            if (mOribitItemPoints != null) {
                OribitItem oribitItem = new OribitItem();
                oribitItem.text = "AI智能";
                oribitItem.textColor = Color.WHITE;
                oribitItem.id = "0";
                onItemClickListener.onItemClick(this, oribitItem);
            }
            return;
        }


        for (OribitItemPoint itemPoint : mOribitItemPoints) {
            // Points still at NaN have not been drawn since showItems, so they cannot be hit.
            if (Float.isNaN(itemPoint.x) || Float.isNaN(itemPoint.y)) {
                continue;
            }
            float dx = itemPoint.x - upX;
            float dy = itemPoint.y - upY;
            //判断点击事件的是否是当前远点，半径区域为item半径
            float dis = (float) Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
            // A hit must be strictly inside the item radius; the first matching item in list order
            // wins.
            if (dis >= itemRaduis) {
                Log.d("点击位置1",
                        "upX" + upX + "  upX" + upY + "  clickSlop" + dis + "  itemRadius" + itemRaduis);
                continue;
            }

            Log.d("点击位置2",
                    "dx" + dx + "  dy" + dy + "  clickSlop" + dis + "  itemRadius" + itemRaduis);

            //发射item点击事件
            clickItemPoint = itemPoint;
            break;
        }

        if (null == clickItemPoint) {
            return;
        }

        if (null != mOribitItemPoints) {
            onItemClickListener.onItemClick(this, clickItemPoint.oribitItem);
        }

    }


    public int getItemCount() {
        return itemCount;
    }


    /**
     * Distance from the vertical centre of the text to its baseline, e.g. ascent −28, descent 7
     * gives 17.5 − 7 = 10.5.
     */
    public static float getTextPaintBaseline(Paint p) {
        Paint.FontMetrics fm = p.getFontMetrics();
        return (fm.descent - fm.ascent) / 2f - fm.descent;
    }



    public void showItems(List<OribitItem> oribitItems) {
        // Existing items are dropped; a null list leaves the view empty with itemCount 0.
        mOribitItemPoints.clear();
        if (null != oribitItems) {
            //加载第一批次的数据
            for (OribitItem oribitItem : oribitItems) {
                OribitItemPoint<OribitItem> point = new OribitItemPoint<>();
                // NaN marks the point as not yet laid out, until the next onDraw sets it.
                point.x = Float.NaN;
                point.y = Float.NaN;
                point.oribitItem = oribitItem;
                mOribitItemPoints.add(point);
            }

        }
        itemCount = mOribitItemPoints.size();
        // postInvalidate lets this be called from outside the UI thread.
        postInvalidate();
    }

    /**
     * A PointF whose x and y hold the item's drawn centre, relative to the view centre.
     */
    static class OribitItemPoint<T extends OribitItem> extends PointF {
        private T oribitItem;

        public void setOribitItem(T oribitItem) {
            this.oribitItem = oribitItem;
        }

        public T getOribitItem() {
            return oribitItem;
        }
    }

    /**
     * Display data for one ring item; id is handed back unchanged in click callbacks.
     */
    public static class OribitItem {
        /**
         * text绘制文字
         */
        public String text;
        public int textColor;
        public int backgroundColor;
        public String id;
    }


    /**
     * Called for both ring items and the centre tap; handleClickTap does not check it for null.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

        public void onItemClick(View view, OribitItem oribitItem);
    }
}
