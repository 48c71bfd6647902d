/*
 * Static helpers for text inputs: a clear button shown only while its field has text, text
 * stretching for a larger-text mode, and a context with a chosen font scale. They also show or
 * hide the soft keyboard and copy text to the clipboard. The only state shared between calls is
 * the cached clipboard manager.
 */
package com.zenvotor.smartphone.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

/**
 * Edittext的一些操作设置
 *
 */

public class EditTextUtils {
    private static ClipboardManager manager;
    private static final int HIDE_KEYBOARD = 1;
    private static final int SHOW_KEYBOARD = 2;

    /**
     * The button's visibility is set once from the current text and then kept in sync by the
     * watcher. Clicking it empties the field, which fires the watcher and hides the button.
     */
    public static void clearButtonListener(final EditText et, final View view) {
        String etInputString = et.getText().toString();
        if (TextUtils.isEmpty(etInputString)) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et.setText("");
                // Gives focus back to the emptied field so typing can resume.
                et.requestFocusFromTouch();
            }
        });

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //nothing
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    view.setVisibility(View.INVISIBLE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * With isCaring, each view is stretched 1.5 times horizontally and given a 25 dp height
     * converted to pixels. Otherwise the scale returns to 1 and the height is 20, passed straight
     * to setHeight, which takes pixels.
     */
    public static void setTextSize(List<TextView> textView,boolean isCaring, Context context){
        if (isCaring) {
            for (int i = 0; i < textView.size(); i++) {
                textView.get(i).setTextScaleX((float)1.5);
                textView.get(i).setHeight(CommonUtils.dip2px(context,25));
            }
        }else{
            for (int i = 0; i < textView.size(); i++) {
                textView.get(i).setTextScaleX(1);
                textView.get(i).setHeight(20);
            }
        }
    }


    /**
     * Works on a copy of the configuration, so the given context is unchanged. The returned
     * context scales sp text by fontScale; for example, 1.3 makes it 30% larger.
     */
    public static Context BaseContext(Context context,float fontScale) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.fontScale = fontScale;

        return context.createConfigurationContext(config);

    }

    /**
     * 控制软键盘显示隐藏
     */
    public static void setKeyboardState(int flag, View view, Context context) {
        //获取InputMethodManager，隐藏软键盘
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Only flag 1 hides and flag 2 shows; any other value does nothing. Hiding uses the
            // view's window token, so the view must be attached to a window.
            if (flag == HIDE_KEYBOARD) {
                //隐藏软件盘
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            } else if (flag == SHOW_KEYBOARD) {
                //显示软键盘
                view.requestFocus();
                // Focus is requested first because the soft keyboard opens for the focused view.
                imm.showSoftInput(view, 0);
            }
        }
    }

    /* 调用剪贴板 */
    public static void CopyText(Context context,String texts) {
        // 得到剪贴板管理器
        manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label only describes the clip; the text that gets copied is texts.
        ClipData mClipData = ClipData.newPlainText("Label", texts);
// 将ClipData内容放到系统剪贴板里。
        manager.setPrimaryClip(mClipData);
    }
}
