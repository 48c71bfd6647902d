// Stand-in for the app's modified ColorPickerView (com.skydoves.colorpickerview.ColorPickerView):
// an HSV colour wheel (hue by angle, saturation by distance from the centre) or the palette
// drawable given, with a selector the user drags. The colour under the selector goes to the
// ColorEnvelopeListener while dragging (isUp false) and, with setACTON_UP(true), once more when
// the finger is lifted (isUp true).
package com.skydoves.colorpickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

public class ColorPickerView extends View {

    private Drawable paletteDrawable;
    private Bitmap palette;
    private ColorEnvelopeListener listener;
    private boolean actionUp;
    private int selectorX = -1;
    private int selectorY = -1;
    private Integer pendingHsvColor;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint selectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float selectorRadius;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        selectorRadius = 10 * context.getResources().getDisplayMetrics().density;
        selectorPaint.setStyle(Paint.Style.STROKE);
        selectorPaint.setStrokeWidth(selectorRadius / 3);
        selectorPaint.setColor(Color.WHITE);
    }

    public void setColorListener(ColorEnvelopeListener listener) {
        this.listener = listener;
    }

    /** Whether lifting the finger sends one more report, with isUp true. */
    public void setACTON_UP(boolean actionUp) {
        this.actionUp = actionUp;
    }

    public void setPaletteDrawable(Drawable drawable) {
        paletteDrawable = drawable;
        buildPalette(getWidth(), getHeight());
        invalidate();
    }

    public int getSelectorX() {
        return selectorX;
    }

    public int getSelectorY() {
        return selectorY;
    }

    /** Moves the selector to the point without reporting a colour. */
    public void setSelectorPoint2(int x, int y) {
        selectorX = getWidth() == 0 ? x : clamp(x, getWidth());
        selectorY = getHeight() == 0 ? y : clamp(y, getHeight());
        invalidate();
    }

    /** Moves the selector to where the colour's hue and saturation lie on the wheel and reports it. */
    public void selectByHsvColor(int color) {
        if (getWidth() == 0 || getHeight() == 0) {
            pendingHsvColor = color;
            return;
        }
        // The library allows this call only on its own HSV palette; here the selector is placed by
        // wheel geometry over any palette drawable too, and the colour reported is whatever that
        // drawable shows at that point.
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        float r = Math.min(getWidth(), getHeight()) / 2f;
        double angle = Math.toRadians(hsv[0]);
        selectorX = clamp((int) (getWidth() / 2f + Math.cos(angle) * hsv[1] * r), getWidth());
        selectorY = clamp((int) (getHeight() / 2f - Math.sin(angle) * hsv[1] * r), getHeight());
        invalidate();
        notifyColor(false, false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        buildPalette(w, h);
        if (selectorX < 0 || selectorY < 0) {
            selectorX = w / 2;
            selectorY = h / 2;
        } else {
            selectorX = clamp(selectorX, w);
            selectorY = clamp(selectorY, h);
        }
        if (pendingHsvColor != null) {
            int c = pendingHsvColor;
            pendingHsvColor = null;
            selectByHsvColor(c);
        }
    }

    private void buildPalette(int w, int h) {
        if (w <= 0 || h <= 0) {
            palette = null;
            return;
        }
        palette = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        if (paletteDrawable != null) {
            Canvas canvas = new Canvas(palette);
            paletteDrawable.setBounds(0, 0, w, h);
            paletteDrawable.draw(canvas);
            return;
        }
        float r = Math.min(w, h) / 2f;
        float cx = w / 2f;
        float cy = h / 2f;
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float dx = x - cx;
                float dy = cy - y;
                double d = Math.sqrt(dx * dx + dy * dy);
                if (d > r) {
                    continue;
                }
                double hue = Math.toDegrees(Math.atan2(dy, dx));
                pixels[y * w + x] = hsvToColor(hue < 0 ? hue + 360 : hue, d / r);
            }
        }
        palette.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (palette != null) {
            canvas.drawBitmap(palette, 0, 0, bitmapPaint);
        }
        if (selectorX >= 0 && selectorY >= 0) {
            // The selector is drawn as a plain white ring, not as the library's selector drawable.
            canvas.drawCircle(selectorX, selectorY, selectorRadius, selectorPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || palette == null) {
            return false;
        }
        int x = clamp((int) event.getX(), getWidth());
        int y = clamp((int) event.getY(), getHeight());
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE
                && action != MotionEvent.ACTION_UP) {
            return true;
        }
        // A touch on a transparent pixel leaves the selector where it was and reports the colour
        // under it again, whereas the library snaps such a touch to the nearest coloured point.
        if (Color.alpha(palette.getPixel(x, y)) != 0) {
            selectorX = x;
            selectorY = y;
            invalidate();
        }
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP);
        }
        if (action == MotionEvent.ACTION_UP) {
            if (actionUp) {
                notifyColor(true, true);
            }
        } else {
            notifyColor(true, false);
        }
        return true;
    }

    private void notifyColor(boolean fromUser, boolean isUp) {
        if (listener == null || palette == null || selectorX < 0 || selectorY < 0) {
            return;
        }
        int color = palette.getPixel(clamp(selectorX, palette.getWidth()), clamp(selectorY, palette.getHeight()));
        listener.onColorSelected(new ColorEnvelope(color), fromUser, isUp);
    }

    /** Colour of the given hue (degrees) and saturation at full value. */
    private static int hsvToColor(double hue, double sat) {
        double c = sat;
        double x = c * (1 - Math.abs((hue / 60) % 2 - 1));
        double m = 1 - c;
        double r;
        double g;
        double b;
        switch ((int) (hue / 60) % 6) {
            case 0: r = c; g = x; b = 0; break;
            case 1: r = x; g = c; b = 0; break;
            case 2: r = 0; g = c; b = x; break;
            case 3: r = 0; g = x; b = c; break;
            case 4: r = x; g = 0; b = c; break;
            default: r = c; g = 0; b = x; break;
        }
        return Color.rgb((int) Math.round((r + m) * 255), (int) Math.round((g + m) * 255), (int) Math.round((b + m) * 255));
    }

    private static int clamp(int v, int size) {
        return Math.max(0, Math.min(size - 1, v));
    }
}
