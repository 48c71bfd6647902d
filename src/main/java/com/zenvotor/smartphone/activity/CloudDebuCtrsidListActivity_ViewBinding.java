/*
 * Binds CloudDebuCtrsidListActivity's cloudLinksys field to its Button and its back view to
 * setBack, and clears both on unbind. The one-argument constructor uses the window's decor view as
 * the search root.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class CloudDebuCtrsidListActivity_ViewBinding implements Unbinder {
    private CloudDebuCtrsidListActivity target;

    private View view7f0a00a4;

    public CloudDebuCtrsidListActivity_ViewBinding(CloudDebuCtrsidListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CloudDebuCtrsidListActivity_ViewBinding(final CloudDebuCtrsidListActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the view is missing or is not a Button.
        target.cloudLinksys = Utils.findRequiredViewAsType(source, R.id.cloudLinksys, "field 'cloudLinksys'", Button.class);
        // Missing back view also throws, with setBack named in the message.
        view = Utils.findRequiredView(source, R.id.alertctrsidback, "method 'setBack'");
        view7f0a00a4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setBack();
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy keeps the activity reachable after this.target is cleared, so its field
        // can still be nulled below.
        CloudDebuCtrsidListActivity target = this.target;
        // Unbinding twice throws, since this.target is null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cloudLinksys = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        view7f0a00a4.setOnClickListener(null);
        view7f0a00a4 = null;
    }
}
