/*
 * Lets a row be dragged left to reveal children laid out past its right edge.
 * onInterceptTouchEvent finds the touched row on ACTION_DOWN, sums the widths of those children
 * into menuWidth, and takes over the gesture once the move is mainly horizontal. onTouchEvent then
 * scrolls that row within 0 to menuWidth and, on release, settles it open or shut through a
 * Scroller that computeScroll applies frame by frame. flingView, menuWidth and the velocity
 * tracker are shared across the handlers; a touch outside rows or a plain list gesture scrolls the
 * open row shut.
 */
package com.zenvotor.smartphone.custom;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView whose rows slide left to uncover a menu: the children a row lays out beyond its
 * right edge (e.g. a horizontal row whose first child fills the width, followed by fixed-width
 * buttons); dragging a row left scrolls them into view. Rows without such children don't slide.
 * Only one row is open at a time, and a touch elsewhere closes it. setOnSlide(false) turns the
 * sliding off.
 */
public class SlideRecyclerView extends RecyclerView {
    /**
     * Fling speed in pixels per second that decides open or close regardless of position.
     */
    private static final int SNAP_VELOCITY = 600;

    private final int touchSlop;
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private boolean onSlide = true;
    private boolean isSliding;
    private float firstX, firstY;
    private int lastX;
    /**
     * Row being dragged or left open; null when the touched row has no menu.
     */
    private ViewGroup flingView;
    private int menuWidth;
    private Rect touchFrame;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    public void setOnSlide(boolean onSlide) {
        this.onSlide = onSlide;
        // Turning sliding off also shuts any row left open.
        if (!onSlide) closeMenu();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (!onSlide) return super.onInterceptTouchEvent(e);
        int x = (int) e.getX();
        int y = (int) e.getY();
        // Movements are recorded from the intercept stage because the first moves arrive here
        // before this view takes the gesture.
        obtainVelocity(e);
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a row still settling so the new drag starts from where it is now.
                if (!scroller.isFinished()) scroller.abortAnimation();
                firstX = lastX = x;
                firstY = y;
                View view = childAt(x, y);
                if (view != null) {
                    // Another row left open is snapped shut, so only one menu shows at a time.
                    if (flingView != null && flingView != view && flingView.getScrollX() != 0) {
                        flingView.scrollTo(0, 0);
                    }
                    flingView = null;
                    menuWidth = 0;
                    if (view instanceof ViewGroup) {
                        // The menu is what the row lays out beyond its right edge.
                        ViewGroup row = (ViewGroup) view;
                        for (int i = 0; i < row.getChildCount(); i++) {
                            View child = row.getChildAt(i);
                            // Example: a 360 px row whose two 80 px buttons sit at left 360 and
                            // 440 gives a menuWidth of 160.
                            if (child.getVisibility() != GONE && child.getLeft() >= row.getWidth()) {
                                menuWidth += child.getWidth();
                            }
                        }
                        if (menuWidth > 0) flingView = row;
                    }
                } else {
                    // A touch in empty space shuts the open row.
                    closeMenu();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                velocityTracker.computeCurrentVelocity(1000);
                float xVelocity = velocityTracker.getXVelocity();
                float yVelocity = velocityTracker.getYVelocity();
                // Takes over when the fling is fast and mostly horizontal, or the finger has moved
                // past the touch slop more sideways than up or down.
                if (flingView != null && menuWidth > 0
                        && (Math.abs(xVelocity) >= SNAP_VELOCITY && Math.abs(xVelocity) > Math.abs(yVelocity)
                        || Math.abs(x - firstX) >= touchSlop && Math.abs(x - firstX) > Math.abs(y - firstY))) {
                    isSliding = true;
                    // Returning true sends the rest of the gesture to onTouchEvent and cancels it
                    // for the row's children.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                releaseVelocity();
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (isSliding && flingView != null) {
            obtainVelocity(e);
            int x = (int) e.getX();
            switch (e.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    int dx = lastX - x;
                    // Moving the finger left gives a positive dx, which scrolls the row further
                    // open; the result is clamped so it never shows less than nothing or more than
                    // the menu.
                    int target = Math.max(0, Math.min(menuWidth, flingView.getScrollX() + dx));
                    flingView.scrollTo(target, 0);
                    lastX = x;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    velocityTracker.computeCurrentVelocity(1000);
                    float xVelocity = velocityTracker.getXVelocity();
                    int scrollX = flingView.getScrollX();
                    int end;
                    // A negative velocity is a leftward fling, which opens the menu fully.
                    if (xVelocity < -SNAP_VELOCITY) {
                        end = menuWidth;
                    } else if (xVelocity > SNAP_VELOCITY) {
                        end = 0;
                    } else {
                        // Otherwise the nearer end wins; e.g. a scroll of 100 with a 160 px menu
                        // is at least 80, so the row opens.
                        end = scrollX >= menuWidth / 2 ? menuWidth : 0;
                    }
                    // Duration in milliseconds equals the distance in pixels, so a 60 px settle
                    // takes 60 ms.
                    scroller.startScroll(scrollX, 0, end - scrollX, 0, Math.abs(end - scrollX));
                    isSliding = false;
                    releaseVelocity();
                    invalidate();
                    break;
            }
            return true;
        }
        // Any gesture not handled as a slide, such as scrolling the list, shuts the open row.
        closeMenu();
        releaseVelocity();
        return super.onTouchEvent(e);
    }

    @Override
    public void computeScroll() {
        // Runs on each draw while the Scroller is active; invalidate asks for the next frame until
        // it finishes.
        if (scroller.computeScrollOffset() && flingView != null) {
            flingView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    private void closeMenu() {
        if (flingView != null && flingView.getScrollX() != 0) {
            flingView.scrollTo(0, 0);
        }
    }

    private View childAt(int x, int y) {
        if (touchFrame == null) touchFrame = new Rect();
        // Walks from the last child so the topmost row wins where views overlap.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE) {
                child.getHitRect(touchFrame);
                if (touchFrame.contains(x, y)) {
                    return child;
                }
            }
        }
        return null;
    }

    private void obtainVelocity(MotionEvent e) {
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(e);
    }

    private void releaseVelocity() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            // Clearing the field makes obtainVelocity fetch a fresh tracker for the next gesture.
            velocityTracker = null;
        }
    }
}
