/*
 * Compound button built from an inflated layout holding an image, a text and a background layout;
 * the setters choose which of those is shown. A press plays a spring scale animation. The end of a
 * press, by lifting or cancelling, is reported to an optional listener while normal view touch
 * handling still runs.
 */
package com.zenvotor.smartphone.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.inter.SmartButtonTouthListener;

public class SmartButton extends RelativeLayout {
    ImageView imageView;
    TextView textView;
    RelativeLayout relativeLayout;
    private SmartButtonTouthListener smartButtonTouthListener;

    public SmartButton(Context context) {
        this(context, null);
    }

    public SmartButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_smartbutton, this, true);
        imageView = findViewById(R.id.iv);
        textView = findViewById(R.id.tv);
        relativeLayout = findViewById(R.id.rl_back);
    }

    /**
     * The image and text setters hide each other, so the last one called decides what shows;
     * setButtonBack hides both and leaves only the background of the inner layout.
     */
    public void setImageViewResource(Bitmap bitmap) {
        textView.setVisibility(GONE);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageBitmap(bitmap);
    }

    public void setTextViewText(String text) {
        imageView.setVisibility(View.GONE);
        textView.setVisibility(View.VISIBLE);
        textView.setText(text);
    }

    public void setButtonBack(Drawable drawable) {
        imageView.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
        relativeLayout.setBackground(drawable);
    }

    /**
     * Both axes start at 0.8 of full size and spring back to 1 with stiffness 200 and damping
     * ratio 0.5; a ratio below 1 lets the scale overshoot 1 and settle after a few bounces. Any
     * exception while building or starting the animations is only printed.
     */
    public void clickAnima(){
        try {

            final SpringAnimation animationX = new SpringAnimation(this, SpringAnimation.SCALE_X, 1f);
            final SpringAnimation animationY = new SpringAnimation(this, SpringAnimation.SCALE_Y, 1f);
            //设置动画参数
            SpringForce springForceX =  animationX.getSpring();
            springForceX.setStiffness(200);                       //刚度
            springForceX.setDampingRatio(0.5f);
            animationX.setStartValue(0.8f);
            // 初始化动画（一个springAnimation 对应上面一个弹簧）
            SpringForce springForceY =  animationY.getSpring();
            springForceY.setStiffness(200);                       //刚度
            springForceY.setDampingRatio(0.5f);
            animationY.setStartValue(0.8f);
            animationX.start();
            animationY.start();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Up and cancel both reach onLongToushUp, so the listener hears the end of a press even when
     * the touch is taken away. The event then goes to the RelativeLayout handling, whose return
     * value is passed back unchanged.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction()== MotionEvent.ACTION_DOWN){
            clickAnima();
        }else if(event.getAction()==MotionEvent.ACTION_UP){
            if(smartButtonTouthListener!=null) smartButtonTouthListener.onLongToushUp();
        }else if(event.getAction()==MotionEvent.ACTION_CANCEL){
            if(smartButtonTouthListener!=null) smartButtonTouthListener.onLongToushUp();
        }
        return super.onTouchEvent(event);
    }

    public SmartButtonTouthListener getSmartButtonTouthListener() {
        return smartButtonTouthListener;
    }

    /**
     * May be null; onTouchEvent checks before each call.
     */
    public void setSmartButtonTouthListener(SmartButtonTouthListener smartButtonTouthListener) {
        this.smartButtonTouthListener = smartButtonTouthListener;
    }
}
