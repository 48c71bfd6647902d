/*
 * Connects CheckLogActivity's three annotated fields to their views and routes taps on the back
 * image, through a debounced listener, to setBack. The back view is both a bound field and a click
 * source, so it is looked up once, then cast for the field and kept for unbind. unbind clears the
 * three fields and removes that listener, and a second unbind throws.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CheckLogActivity_ViewBinding implements Unbinder {
    private CheckLogActivity target;

    private View backView;

    public CheckLogActivity_ViewBinding(CheckLogActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CheckLogActivity_ViewBinding(final CheckLogActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'setBack'");
        // castView checks that the view already found is an ImageView and fails with a message
        // naming the field if not, so the view is not looked up a second time.
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setBack();
            }
        });
        target.rvLog = Utils.findRequiredViewAsType(source, R.id.rv_log, "field 'rvLog'", RecyclerView.class);
        target.srlLog = Utils.findRequiredViewAsType(source, R.id.srl_log, "field 'srlLog'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CheckLogActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.rvLog = null;
        target.srlLog = null;

        // backView is held apart from target.back, which has just been nulled, so the listener can
        // still be removed here.
        backView.setOnClickListener(null);
        backView = null;
    }
}
