/*
 * Binds the address-edit screen's previous, next and address TextViews into the activity's fields
 * and nulls them on unbind. The one-argument constructor searches the window's decor view, so
 * setContentView must already have run. A missing id, or a view of another class, makes the lookup
 * throw.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class BLESystemDeviceEditaddressActivity_ViewBinding implements Unbinder {
  private BLESystemDeviceEditaddressActivity target;

  public BLESystemDeviceEditaddressActivity_ViewBinding(BLESystemDeviceEditaddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BLESystemDeviceEditaddressActivity_ViewBinding(BLESystemDeviceEditaddressActivity target,
      View source) {
    this.target = target;

    target.ble_savedevice_pre = Utils.findRequiredViewAsType(source, R.id.ble_savedevice_pre, "field 'ble_savedevice_pre'", TextView.class);
    target.ble_savedevice_next = Utils.findRequiredViewAsType(source, R.id.ble_savedevice_next, "field 'ble_savedevice_next'", TextView.class);
    target.et_zone_fixed = Utils.findRequiredViewAsType(source, R.id.et_zone_fixed, "field 'et_zone_fixed'", TextView.class);
  }

  @Override
  public void unbind() {
    BLESystemDeviceEditaddressActivity target = this.target;
    // A second unbind throws, since the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ble_savedevice_pre = null;
    target.ble_savedevice_next = null;
    target.et_zone_fixed = null;
  }
}
