/*
 * Binds the previous and next TextViews from a root view into the activity's fields and clears
 * them again on unbind. The one-argument constructor searches the window's decor view, so it only
 * works after the activity's content view has been set; otherwise the required-view lookups throw.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class BLESystemActionTypeActivity_ViewBinding implements Unbinder {
  private BLESystemActionTypeActivity target;

  public BLESystemActionTypeActivity_ViewBinding(BLESystemActionTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BLESystemActionTypeActivity_ViewBinding(BLESystemActionTypeActivity target, View source) {
    this.target = target;

    target.ble_savedevice_pre = Utils.findRequiredViewAsType(source, R.id.ble_savedevice_pre, "field 'ble_savedevice_pre'", TextView.class);
    target.ble_savedevice_next = Utils.findRequiredViewAsType(source, R.id.ble_savedevice_next, "field 'ble_savedevice_next'", TextView.class);
  }

  @Override
  public void unbind() {
    BLESystemActionTypeActivity target = this.target;
    // Unbinding works only once: target is cleared before the fields are nulled, so a second call
    // throws instead of writing to the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ble_savedevice_pre = null;
    target.ble_savedevice_next = null;
  }
}
