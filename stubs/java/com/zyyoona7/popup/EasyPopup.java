// Stand-in for EasyPopup 1.1.x (com.zyyoona7.popup.EasyPopup): builds a PopupWindow from a
// layout and shows it at a screen location or next to an anchor view. Anchor gravities:
// vertical 0 centre, 1 above, 2 below, 3 align top, 4 align bottom; horizontal 0 centre,
// 1 left of, 2 right of, 3 align left, 4 align right. A width or height of 0 is the content's
// own size (wrap content), as in the library.
package com.zyyoona7.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class EasyPopup {

    public interface OnViewListener {
        void initViews(View view, EasyPopup popup);
    }

    private final PopupWindow popupWindow = new PopupWindow();
    private View contentView;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int animationStyle = -1;
    private boolean focusAndOutside = true;
    private PopupWindow.OnDismissListener onDismissListener;
    private OnViewListener onViewListener;

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContentView(Context context, int layoutId) {
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        return this;
    }

    public EasyPopup setWidth(int width) {
        this.width = width == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : width;
        popupWindow.setWidth(this.width);
        return this;
    }

    public EasyPopup setHeight(int height) {
        this.height = height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height;
        popupWindow.setHeight(this.height);
        return this;
    }

    public EasyPopup setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
        return this;
    }

    /** Whether the popup takes focus and closes on a touch outside it. */
    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        focusAndOutside = enable;
        return this;
    }

    public EasyPopup setOnDismissListener(PopupWindow.OnDismissListener listener) {
        onDismissListener = listener;
        popupWindow.setOnDismissListener(listener);
        return this;
    }

    public EasyPopup setOnViewListener(OnViewListener listener) {
        onViewListener = listener;
        return this;
    }

    public EasyPopup apply() {
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        if (animationStyle != -1) {
            popupWindow.setAnimationStyle(animationStyle);
        }
        popupWindow.setFocusable(focusAndOutside);
        popupWindow.setOutsideTouchable(focusAndOutside);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(onDismissListener);
        if (onViewListener != null && contentView != null) {
            onViewListener.initViews(contentView, this);
        }
        return this;
    }

    public View getContentView() {
        return contentView;
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void showAtAnchorView(View anchor, int yGravity, int xGravity, int x, int y) {
        int w = width;
        int h = height;
        if (contentView != null && (w < 0 || h < 0)) {
            contentView.measure(w >= 0 ? View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY)
                            : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    h >= 0 ? View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY)
                            : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            if (w < 0) {
                w = w == ViewGroup.LayoutParams.MATCH_PARENT ? anchor.getRootView().getWidth() : contentView.getMeasuredWidth();
            }
            if (h < 0) {
                h = contentView.getMeasuredHeight();
            }
        }
        int[] loc = new int[2];
        anchor.getLocationOnScreen(loc);
        int ax = loc[0];
        int ay = loc[1];
        int aw = anchor.getWidth();
        int ah = anchor.getHeight();
        int px;
        switch (xGravity) {
            case 1: px = ax - w; break;
            case 2: px = ax + aw; break;
            case 3: px = ax; break;
            case 4: px = ax + aw - w; break;
            default: px = ax + (aw - w) / 2; break;
        }
        int py;
        switch (yGravity) {
            case 1: py = ay - h; break;
            case 2: py = ay + ah; break;
            case 3: py = ay; break;
            case 4: py = ay + ah - h; break;
            default: py = ay + (ah - h) / 2; break;
        }
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, px + x, py + y);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }
}
