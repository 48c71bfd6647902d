/*
 * Butter Knife binding for BLESystemRoomEditnameActivity: the constructor fills its four TextView
 * fields from a root view, and unbind sets them back to null.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class BLESystemRoomEditnameActivity_ViewBinding implements Unbinder {
  private BLESystemRoomEditnameActivity target;

  public BLESystemRoomEditnameActivity_ViewBinding(BLESystemRoomEditnameActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public BLESystemRoomEditnameActivity_ViewBinding(BLESystemRoomEditnameActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView, naming the
    // field in its message.
    target.et_zone_fixed = Utils.findRequiredViewAsType(source, R.id.et_zone_fixed, "field 'et_zone_fixed'", TextView.class);
    target.ble_savedevice_next = Utils.findRequiredViewAsType(source, R.id.ble_savedevice_next, "field 'ble_savedevice_next'", TextView.class);
    target.ble_savedevice_pre = Utils.findRequiredViewAsType(source, R.id.ble_savedevice_pre, "field 'ble_savedevice_pre'", TextView.class);
    target.ble_roomlist_tips = Utils.findRequiredViewAsType(source, R.id.ble_roomlist_tips, "field 'ble_roomlist_tips'", TextView.class);
  }

  @Override
  public void unbind() {
    BLESystemRoomEditnameActivity target = this.target;
    // Clearing target on the first call makes any second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_zone_fixed = null;
    target.ble_savedevice_next = null;
    target.ble_savedevice_pre = null;
    target.ble_roomlist_tips = null;
  }
}
