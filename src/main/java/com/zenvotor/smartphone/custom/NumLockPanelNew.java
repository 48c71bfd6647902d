/*
 * Draws a four-digit keypad on one canvas and turns taps into digits. Touches are mapped to a cell
 * of a five-row grid, the top row holding the dots and the lower four the keys in a 3-column
 * layout. Digits collect in a shared buffer that onDraw reads to fill the dots; the fourth digit
 * empties the buffer and hands the code to the listener. The error flag colours all dots red until
 * delete or the next key clears it.
 */
package com.zenvotor.smartphone.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Keypad of the security panel. The top row shows one dot per digit of the code; below are keys
 * 1 to 9 and 0. When the fourth digit is pressed the code goes to the InputListener and the entry
 * starts over. showErrorStatus draws the dots red until the next key; delete removes the last
 * digit.
 */
public class NumLockPanelNew extends View {
    static final int CODE_LENGTH = 4;
    /**
     * Four rows of three; the empty entries are blank cells, which puts 0 in the middle column of
     * the last row.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", ""};

    private final StringBuilder input = new StringBuilder();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint keyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private InputListener inputListener;
    private boolean error;
    /**
     * Index into KEYS of the key under the finger, or -1 when none is held.
     */
    private int pressed = -1;

    public interface InputListener {
        void inputFinish(String pass);
    }

    public NumLockPanelNew(Context context) {
        this(context, null);
    }

    public NumLockPanelNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        keyPaint.setStyle(Paint.Style.STROKE);
        keyPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        keyPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    public void showErrorStatus() {
        error = true;
        invalidate();
    }

    public void delete() {
        if (input.length() > 0) {
            input.deleteCharAt(input.length() - 1);
        }
        error = false;
        invalidate();
    }

    private void press(String key) {
        // Taps on blank cells are ignored and do not clear the error state.
        if (key.isEmpty()) return;
        error = false;
        input.append(key);
        if (input.length() == CODE_LENGTH) {
            String code = input.toString();
            // The buffer is emptied before the listener runs, so the dots are already reset when
            // the listener reacts, e.g. by calling showErrorStatus.
            input.setLength(0);
            if (inputListener != null) inputListener.inputFinish(code);
        }
        invalidate();
    }

    private float rowHeight() {
        // One row for the dots plus four key rows.
        return getHeight() / 5f;
    }

    private int keyAt(float x, float y) {
        float top = rowHeight();
        if (y < top || x < 0 || x >= getWidth()) return -1;
        // Example in a 300 x 500 view: rowHeight is 100, so a touch at (250, 350) gives row 2,
        // column 2, index 8, the key "9".
        int row = (int) ((y - top) / rowHeight());
        int col = (int) (x / (getWidth() / 3f));
        int index = row * 3 + col;
        // Touches in the lowest pixel rows or past the grid give an index of 12 or more and count
        // as no key.
        return index >= 0 && index < KEYS.length ? index : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = keyAt(event.getX(), event.getY());
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                int key = keyAt(event.getX(), event.getY());
                // The key only counts if the finger lifts over the same cell it went down on, so
                // sliding off cancels the press.
                if (key != -1 && key == pressed) {
                    // Lets accessibility services see the tap as a click.
                    performClick();
                    press(KEYS[key]);
                }
                pressed = -1;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                pressed = -1;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Size used where the layout leaves it open (wrap_content).
        float density = getResources().getDisplayMetrics().density;
        // Defaults to 280 x 350 dp when the parent leaves the size open.
        setMeasuredDimension(resolveSize((int) (280 * density), widthMeasureSpec),
                resolveSize((int) (350 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float rowH = rowHeight();
        float cellW = getWidth() / 3f;
        float dotR = rowH / 8f;
        float gap = dotR * 4;
        // Centres the row of dots; e.g. rowH 100 gives radius 12.5, spacing 50 and dots at the
        // middle minus 75, 25 and plus 25, 75.
        float startX = getWidth() / 2f - gap * (CODE_LENGTH - 1) / 2f;
        dotPaint.setColor(error ? Color.RED : Color.WHITE);
        for (int i = 0; i < CODE_LENGTH; i++) {
            // Entered digits are filled, the rest outlined; in the error state every dot is
            // filled.
            dotPaint.setStyle(i < input.length() || error ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(startX + gap * i, rowH / 2f, dotR, dotPaint);
        }
        float keyR = Math.min(cellW, rowH) * 0.4f;
        textPaint.setTextSize(keyR);
        for (int i = 0; i < KEYS.length; i++) {
            if (KEYS[i].isEmpty()) continue;
            float cx = cellW * (i % 3) + cellW / 2f;
            // Integer division picks the key row, and the added 1 skips the dot row at the top.
            float cy = rowH * (1 + i / 3) + rowH / 2f;
            keyPaint.setStyle(i == pressed ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
            canvas.drawCircle(cx, cy, keyR, keyPaint);
            textPaint.setColor(i == pressed ? Color.BLACK : Color.WHITE);
            // Shifting the baseline by half of ascent plus descent centres the digit vertically on
            // the key.
            canvas.drawText(KEYS[i], cx, cy - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
        }
    }
}
