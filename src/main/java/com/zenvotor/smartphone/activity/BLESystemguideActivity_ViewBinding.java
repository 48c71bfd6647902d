/*
 * Binds BLESystemguideActivity's two annotated text views by looking them up by id under a root
 * view and assigning them to the activity's fields. unbind sets those fields back to null. The
 * first constructor uses the activity window's decor view as the root, so the layout must already
 * be set.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class BLESystemguideActivity_ViewBinding implements Unbinder {
    private BLESystemguideActivity target;

    public BLESystemguideActivity_ViewBinding(BLESystemguideActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BLESystemguideActivity_ViewBinding(BLESystemguideActivity target, View source) {
        this.target = target;

        target.ble_savedevice_pre = Utils.findRequiredViewAsType(source, R.id.ble_savedevice_pre, "field 'ble_savedevice_pre'", TextView.class);
        target.ble_savedevice_next = Utils.findRequiredViewAsType(source, R.id.ble_savedevice_next, "field 'ble_savedevice_next'", TextView.class);
    }

    @Override
    public void unbind() {
        BLESystemguideActivity target = this.target;
        // Clearing target on the first call makes any second unbind throw instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ble_savedevice_pre = null;
        target.ble_savedevice_next = null;
    }
}
