package com.zenvotor.smartphone.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView nested in a row of another list; its adapter keeps the parent from intercepting
 * drags so this list scrolls on its own.
 */
public class ChildRecyclerview extends RecyclerView {

    public ChildRecyclerview(Context context) {
        super(context);
    }

    public ChildRecyclerview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
