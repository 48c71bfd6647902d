/*
 * Installs a filter that trims each edit to what still fits the weighted length budget.
 */
package com.zenvotor.smartphone.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

/**
 * Limits an EditText to a length in which a Chinese character counts 2 and any other 1.
 */
public class EditTextFilter {
    public void setChineseLimit(EditText editText, final int maxLength, Context context) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Budget left for the new text: the limit minus the weight of the text that stays,
                // e.g. limit 10 with "ab中" kept (weight 4) leaves 6.
                int keep = maxLength - (length(dest.toString()) - length(dest.subSequence(dstart, dend).toString()));
                StringBuilder out = new StringBuilder();
                for (int i = start; i < end; i++) {
                    int w = width(source.charAt(i));
                    if (keep < w) {
                        // Keeps the characters before the first one that does not fit and drops
                        // the rest.
                        return out.toString();
                    }
                    keep -= w;
                    out.append(source.charAt(i));
                }
                // Null tells Android to accept the source unchanged.
                return null;
            }
        }});
    }

    private static int length(String s) {
        int n = 0;
        for (int i = 0; i < s.length(); i++) {
            n += width(s.charAt(i));
        }
        return n;
    }

    private static int width(char c) {
        // The CJK ideograph block counts double.
        return (c >= 0x4e00 && c <= 0x9fa5) ? 2 : 1;
    }
}
