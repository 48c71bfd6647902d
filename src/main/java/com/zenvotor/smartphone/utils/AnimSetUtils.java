/*
 * Runs a paired transition between two views: check leaves while checked enters, or the reverse
 * when isCheck is false. setAnimView picks the effect from an int type: clear both views, slide
 * them across the screen width, or scale them about their centres. Each effect gives both views a
 * 500 ms decelerating animation started at once, so the pair moves in step. setGradient separately
 * paints a view's background with a radial fade from an RGB colour to transparent.
 */
package com.zenvotor.smartphone.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvotor.smartphone.R;

/**
 * 界面动画和控制层变化
 */
public class AnimSetUtils {

	/**
	 * Type codes accepted by setAnimView; any other value reaches the default branch and leaves
	 * both views untouched.
	 */
	private static final int TYPE_NONE = 0;
	private static final int TYPE_SWIPE = 1;
	private static final int TYPE_STRETCH = 2;

	public static void setAnimView(AppCompatActivity activity, View check,
								   View checked, int animType, boolean isCheck) {
		switch (animType) {
			case TYPE_NONE:
				check.clearAnimation();
				checked.clearAnimation();
				break;

			case TYPE_SWIPE:
				setSwipeAnim(activity, check, checked, isCheck);
				break;

			case TYPE_STRETCH:
				setStretchAnim(activity, check, checked, isCheck);
				break;

			default:
				break;
		}
	}

	// Swipe animation
	private static void setSwipeAnim(AppCompatActivity activity, View check,
									 View checked, boolean isCheck) {
		// get screen size
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		int screen_x = metric.widthPixels;

		// check view animation
		Animation ca;
		// Offsets are the full display width in pixels, so the leaving view ends just off screen.
		// With width 1080 and isCheck true, check goes from 0 to -1080 (out left) while checked
		// comes from 1080 to 0; false plays both paths backwards.
		if (isCheck)
			ca = new TranslateAnimation(0, -screen_x, 0, 0);
		else
			ca = new TranslateAnimation(-screen_x, 0, 0, 0);
		ca.setDuration(500);
		check.setAnimation(ca);
		ca.setInterpolator(new DecelerateInterpolator());
		ca.startNow();

		// checked view animation
		Animation cba;
		if (isCheck)
			cba = new TranslateAnimation(screen_x, 0, 0, 0);
		else
			cba = new TranslateAnimation(0, screen_x, 0, 0);
		cba.setDuration(500);
		checked.setAnimation(cba);
		cba.setInterpolator(new DecelerateInterpolator());
		cba.startNow();
	}

	// Stretch animation
	private static void setStretchAnim(AppCompatActivity activity, View check,
									   View checked, boolean isCheck) {
		// get screen size
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		int widthPixels = metric.widthPixels;

		// check view animation
		Animation ca;
		// Pivots of 0.5 RELATIVE_TO_SELF scale each view about its centre; isCheck true shrinks
		// check from full size to 20% as checked grows from 20% to full, and false swaps the
		// roles.
		if (isCheck)
			ca = new ScaleAnimation(1f, 0.2f, 1f, 0.2f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		else
			ca = new ScaleAnimation(0.2f, 1, 0.2f, 1, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
		ca.setDuration(500);
		check.setAnimation(ca);
		ca.setInterpolator(new DecelerateInterpolator());
		ca.startNow();

		// checked view animation
		Animation cba;
		if (isCheck)
			cba = new ScaleAnimation(0.2f, 1, 0.2f, 1, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
		else
			cba = new ScaleAnimation(1f, 0.2f, 1f, 0.2f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		cba.setDuration(500);
		checked.setAnimation(cba);
		cba.setInterpolator(new DecelerateInterpolator());
		cba.startNow();
	}

	/**
	 * The gradient runs from (r, g, b) at alpha 150 in the centre to R.color.transparent at a
	 * third of the view's height, by integer division: a 300 px tall view gets radius 100. Size is
	 * read now, so before layout the radius is 0.
	 */
	public static void setGradient(Context context,View targer,int r,int g,int b){
		int[] colors = {Color.argb(150,r,g,b),context.getResources().getColor(R.color.transparent)};
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.RECTANGLE);
		drawable.setColors(colors);
		drawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
		drawable.setGradientRadius(targer.getHeight()/3);
		drawable.setSize(targer.getWidth(),targer.getHeight());
		targer.setBackground(drawable);
	}
}
