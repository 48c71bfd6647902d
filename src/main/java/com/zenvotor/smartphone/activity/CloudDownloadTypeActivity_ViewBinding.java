/*
 * Connects CloudDownloadTypeActivity to its layout by looking up the orderlist button and the back
 * view, and sends back-view clicks to target.setBack. unbind clears both references and the
 * listener.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class CloudDownloadTypeActivity_ViewBinding implements Unbinder {
    private CloudDownloadTypeActivity target;

    private View backView;

    public CloudDownloadTypeActivity_ViewBinding(CloudDownloadTypeActivity target) {
        // Searches the window's decor view, so the bound views must already be in the content
        // view.
        this(target, target.getWindow().getDecorView());
    }

    public CloudDownloadTypeActivity_ViewBinding(final CloudDownloadTypeActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup, which throws if the id is missing or the view is not a Button.
        target.orderlist = Utils.findRequiredViewAsType(source, R.id.orderlist, "field 'orderlist'", Button.class);
        view = Utils.findRequiredView(source, R.id.alertdownloadback, "method 'setBack'");
        backView = view;
        // Debouncing drops rapid repeat clicks, so setBack does not run twice for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setBack();
            }
        });
    }

    @Override
    public void unbind() {
        CloudDownloadTypeActivity target = this.target;
        // The first unbind nulls target, so a second call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.orderlist = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
