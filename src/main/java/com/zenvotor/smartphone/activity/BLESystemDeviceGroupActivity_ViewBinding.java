/*
 * ButterKnife binding for BLESystemDeviceGroupActivity. It looks up the back and next TextViews
 * and the group RecyclerView under the given root, or under the window's decor view when no root
 * is given, and assigns them to the activity's fields. unbind clears those fields and may run only
 * once.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class BLESystemDeviceGroupActivity_ViewBinding implements Unbinder {
  private BLESystemDeviceGroupActivity target;

  public BLESystemDeviceGroupActivity_ViewBinding(BLESystemDeviceGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BLESystemDeviceGroupActivity_ViewBinding(BLESystemDeviceGroupActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type.
    target.ble_savedevice_pre = Utils.findRequiredViewAsType(source, R.id.ble_savedevice_pre, "field 'ble_savedevice_pre'", TextView.class);
    target.ble_savedevice_next = Utils.findRequiredViewAsType(source, R.id.ble_savedevice_next, "field 'ble_savedevice_next'", TextView.class);
    target.ble_devicegroup_list = Utils.findRequiredViewAsType(source, R.id.ble_devicegroup_list, "field 'ble_devicegroup_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BLESystemDeviceGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here makes a second unbind fail the check above.
    this.target = null;

    target.ble_savedevice_pre = null;
    target.ble_savedevice_next = null;
    target.ble_devicegroup_list = null;
  }
}
