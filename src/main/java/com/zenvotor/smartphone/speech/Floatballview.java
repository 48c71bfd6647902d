/*
 * Keeps one floating ball in its own window, added through WindowManager. getInstance replaces the
 * ball when it is called with a different context. createFloatView attaches the window, and waits
 * until an activity's window has a token. The BallView both drags the window and reports taps. The
 * shared params object holds the window geometry: the constructor sets it, drags rewrite x and y,
 * and taps read it to find the ball centre. The added flag keeps addView and removeViewImmediate
 * paired.
 */
package com.zenvotor.smartphone.speech;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

/**
 * Float ball of the main screen that opens the speech popup. It lives in its own window over the
 * activity that made it; a drag moves it, a tap calls the OnBallClickListener with the screen
 * height and the ball's position.
 */
public class Floatballview {
    /**
     * Passed to the listener as thisId on every tap.
     */
    private static final String BALL_ID = "floatball";
    /**
     * The one live ball; getInstance swaps it when called with another context.
     */
    private static Floatballview instance;

    private final Context context;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private BallView ballView;
    /**
     * True only after addView succeeded; drag updates and removeFloatView check it, so the window
     * manager is only asked about a view it holds.
     */
    private boolean added;
    /**
     * Set while an add waits for the window token; removeFloatView clears it, so a pending post
     * adds nothing after removal.
     */
    private boolean wanted;
    private OnBallClickListener listener;

    public interface OnBallClickListener {
        void onClick(View floatView, String thisId, int h, int y, int x);
    }

    private Floatballview(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // A 56 dp square; at density 3 that is 168 px.
        int size = (int) (56 * metrics.density);
        // With an activity the ball is an application window tied to that activity; any other
        // context needs an overlay window.
        params.type = context instanceof Activity ? WindowManager.LayoutParams.TYPE_APPLICATION
                : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        params.format = PixelFormat.TRANSLUCENT;
        // Not focusable, so input focus stays with the window below; no-limits lets the ball be
        // dragged partly off screen.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        params.gravity = Gravity.TOP | Gravity.START;
        params.width = size;
        params.height = size;
        // Starts at the right edge, two thirds down: on a 1080x2400 screen with size 168 that is x
        // 912, y 1600.
        params.x = metrics.widthPixels - size;
        params.y = metrics.heightPixels * 2 / 3;
    }

    /** The ball of this activity; a new activity gets a new ball and the old one is removed. */
    public static synchronized Floatballview getInstance(Context context) {
        // Compared by reference. The old ball's window is removed before the new one is built, so
        // only one ball is attached.
        if (instance == null || instance.context != context) {
            if (instance != null) instance.removeFloatView();
            instance = new Floatballview(context);
        }
        return instance;
    }

    /**
     * Read at each tap, so it may be set before or after createFloatView.
     */
    public void onFloatViewClick(OnBallClickListener listener) {
        this.listener = listener;
    }

    public void createFloatView() {
        // The view is built once and reused when it is added again.
        if (ballView == null) ballView = new BallView(context);
        if (context instanceof Activity) {
            // Before the activity window is attached there is no token to add the ball with.
            View decor = ((Activity) context).getWindow().getDecorView();
            if (decor.getWindowToken() == null) {
                wanted = true;
                // Runs from the decor view's queue; if there is still no token, it posts again.
                decor.post(() -> {
                    if (wanted) createFloatView();
                });
                return;
            }
        }
        // Guards against adding twice; if addView throws, added stays false and a later call tries
        // again.
        if (!added) {
            try {
                windowManager.addView(ballView, params);
                added = true;
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    public void showFloatView() {
        if (ballView != null) ballView.setVisibility(View.VISIBLE);
    }

    public void hideFloatView() {
        // GONE hides the ball but leaves its window attached.
        if (ballView != null) ballView.setVisibility(View.GONE);
    }

    public void removeFloatView() {
        // Cleared first, so an add that was deferred earlier does nothing.
        wanted = false;
        if (ballView != null && added) {
            try {
                // Immediate, so the window is gone before getInstance builds the next ball.
                windowManager.removeViewImmediate(ballView);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        // Reset even if removal threw, so createFloatView can add again.
        added = false;
    }

    private class BallView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int touchSlop;
        /**
         * Press-time finger and window positions; moves are offsets from these, not from the last
         * event, so rounding does not add up.
         */
        private float downRawX, downRawY;
        private int downX, downY;
        private boolean moved;

        BallView(Context context) {
            super(context);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    downX = params.x;
                    downY = params.y;
                    moved = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downRawX;
                    float dy = event.getRawY() - downRawY;
                    // Once past the slop, moved stays true until the next press, so small moves
                    // still drag and the release is not a tap. With slop 24, a 10 px move does
                    // nothing; a 30 px move shifts the window 30 px.
                    if (moved || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                        moved = true;
                        params.x = downX + (int) dx;
                        params.y = downY + (int) dy;
                        if (added) windowManager.updateViewLayout(this, params);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    // A tap passes the screen height and the ball centre, y before x: with
                    // params.y 1600 and a height of 168, y is 1684.
                    if (!moved && listener != null) {
                        int h = getResources().getDisplayMetrics().heightPixels;
                        listener.onClick(this, BALL_ID, h, params.y + getHeight() / 2, params.x + getWidth() / 2);
                    }
                    return true;
            }
            // Other actions such as cancel go to View; moved is reset at the next press.
            return super.onTouchEvent(event);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The outer circle's radius is half the shorter side; the white dot has a third of
            // that.
            float r = Math.min(getWidth(), getHeight()) / 2f;
            paint.setColor(0xCC3FA9F5);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r / 3f, paint);
        }
    }
}
