/*
 * Connects CloudDebugNewActivity's back view to setBack through a debounced click listener and
 * removes that listener on unbind, which may be called only once. The one-argument constructor
 * searches the window's decor view.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class CloudDebugNewActivity_ViewBinding implements Unbinder {
    private CloudDebugNewActivity target;

    private View view7f0a00a1;

    public CloudDebugNewActivity_ViewBinding(CloudDebugNewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CloudDebugNewActivity_ViewBinding(final CloudDebugNewActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout has no view with this id, naming setBack in the
        // message.
        view = Utils.findRequiredView(source, R.id.alertCloudback, "method 'setBack'");
        view7f0a00a1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setBack();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Clearing the listener drops its reference to the activity.
        view7f0a00a1.setOnClickListener(null);
        view7f0a00a1 = null;
    }
}
