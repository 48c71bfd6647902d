/*
 * Finds the add-device screen's text views, image views, layouts and back button in a root view
 * and stores each in the activity's matching field. It also wires the back button to the
 * activity's setBack method. unbind reverses this: it nulls every field it set and detaches the
 * click listener from the view it kept for that purpose. The one-argument constructor uses the
 * window's decor view as the search root, so it only works after the content view is set.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class BLESystemAddDeviceActivity_ViewBinding implements Unbinder {
  private BLESystemAddDeviceActivity target;

  /**
   * Kept apart from the activity's ble_add_back field so unbind can still remove the click
   * listener after that field has been nulled.
   */
  private View ble_add_backView;

  public BLESystemAddDeviceActivity_ViewBinding(BLESystemAddDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BLESystemAddDeviceActivity_ViewBinding(final BLESystemAddDeviceActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the requested
    // class, and the quoted text names the field in the error message.
    target.ble_tap_device_name = Utils.findRequiredViewAsType(source, R.id.ble_tap_device_name, "field 'ble_tap_device_name'", TextView.class);
    target.ble_tap_device_type = Utils.findRequiredViewAsType(source, R.id.ble_tap_device_type, "field 'ble_tap_device_type'", TextView.class);
    target.ble_tap_device_address = Utils.findRequiredViewAsType(source, R.id.ble_tap_device_address, "field 'ble_tap_device_address'", TextView.class);
    target.iv_right_ads = Utils.findRequiredViewAsType(source, R.id.iv_right_ads, "field 'iv_right_ads'", ImageView.class);
    target.ble_device_addressTitle = Utils.findRequiredViewAsType(source, R.id.ble_device_addressTitle, "field 'ble_device_addressTitle'", TextView.class);
    target.ble_device_name = Utils.findRequiredViewAsType(source, R.id.ble_device_name, "field 'ble_device_name'", TextView.class);
    target.ble_device_type = Utils.findRequiredViewAsType(source, R.id.ble_device_type, "field 'ble_device_type'", TextView.class);
    target.ble_device_address = Utils.findRequiredViewAsType(source, R.id.ble_device_address, "field 'ble_device_address'", TextView.class);
    target.ble_add_save = Utils.findRequiredViewAsType(source, R.id.ble_add_save, "field 'ble_add_save'", TextView.class);
    target.ble_add_tips = Utils.findRequiredViewAsType(source, R.id.ble_add_tips, "field 'ble_add_tips'", TextView.class);
    target.ble_device_typeTitle = Utils.findRequiredViewAsType(source, R.id.ble_device_typeTitle, "field 'ble_device_typeTitle'", TextView.class);
    target.ble_add_delete = Utils.findRequiredViewAsType(source, R.id.ble_add_delete, "field 'ble_add_delete'", TextView.class);
    target.ble_device_addressBack = Utils.findRequiredViewAsType(source, R.id.ble_device_addressBack, "field 'ble_device_addressBack'", LinearLayout.class);
    target.ble_device_typeBack = Utils.findRequiredViewAsType(source, R.id.ble_device_typeBack, "field 'ble_device_typeBack'", LinearLayout.class);
    // The back view is found once as a plain View and then cast for the field; the description
    // names both the field and setBack, so a missing view reports both uses.
    View view = Utils.findRequiredView(source, R.id.ble_add_back, "field 'ble_add_back' and method 'setBack'");
    target.ble_add_back = Utils.castView(view, R.id.ble_add_back, "field 'ble_add_back'", ImageView.class);
    ble_add_backView = view;
    // The debouncing listener suppresses clicks that follow one another too quickly, so a fast
    // double tap normally reaches setBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
    target.ble_savedevice_pre = Utils.findRequiredViewAsType(source, R.id.ble_savedevice_pre, "field 'ble_savedevice_pre'", TextView.class);
    target.ble_savedevice_next = Utils.findRequiredViewAsType(source, R.id.ble_savedevice_next, "field 'ble_savedevice_next'", TextView.class);
  }

  @Override
  public void unbind() {
    BLESystemAddDeviceActivity target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ble_tap_device_name = null;
    target.ble_tap_device_type = null;
    target.ble_tap_device_address = null;
    target.iv_right_ads = null;
    target.ble_device_addressTitle = null;
    target.ble_device_name = null;
    target.ble_device_type = null;
    target.ble_device_address = null;
    target.ble_add_save = null;
    target.ble_add_tips = null;
    target.ble_device_typeTitle = null;
    target.ble_add_delete = null;
    target.ble_device_addressBack = null;
    target.ble_device_typeBack = null;
    target.ble_add_back = null;
    target.ble_savedevice_pre = null;
    target.ble_savedevice_next = null;

    // Removing the listener drops the anonymous class's reference to the activity, which would
    // otherwise stay reachable through the view.
    ble_add_backView.setOnClickListener(null);
    ble_add_backView = null;
  }
}
