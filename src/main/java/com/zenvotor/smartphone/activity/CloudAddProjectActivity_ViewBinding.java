/*
 * Wires the back view of CloudAddProjectActivity to its setBack method and removes that wiring on
 * unbind. The one-argument constructor searches the window's decor view, and unbind may be called
 * only once.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class CloudAddProjectActivity_ViewBinding implements Unbinder {
    private CloudAddProjectActivity target;

    private View view7f0a00a0;

    public CloudAddProjectActivity_ViewBinding(CloudAddProjectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CloudAddProjectActivity_ViewBinding(final CloudAddProjectActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout has no view with this id; the description names
        // setBack in that message.
        view = Utils.findRequiredView(source, R.id.alertCloudaddback, "method 'setBack'");
        view7f0a00a0 = view;
        // DebouncingOnClickListener drops a click that arrives right after another one, so setBack
        // is not triggered twice by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setBack();
            }
        });
    }

    @Override
    public void unbind() {
        // A second call throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listener releases the anonymous class's reference to the activity.
        view7f0a00a0.setOnClickListener(null);
        view7f0a00a0 = null;
    }
}
