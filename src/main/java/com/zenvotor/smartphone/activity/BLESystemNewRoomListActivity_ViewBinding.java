/*
 * Binds BLESystemNewRoomListActivity's room list, tip labels and three action labels to views
 * under a root view. It wires four debounced click listeners, on the next, previous and add labels
 * and on a back view, and each listener calls one activity method. Each listener's view is also
 * kept in a private field, so unbind can detach it after nulling the activity's six view fields.
 * Construction needs a fully inflated layout, and unbind may be called only once.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class BLESystemNewRoomListActivity_ViewBinding implements Unbinder {
  private BLESystemNewRoomListActivity target;

  /**
   * These four fields hold the clicked views only for unbind; for the back view this field is the
   * only reference, because the activity has no field for it.
   */
  private View view7f0a00fa;

  private View view7f0a00fb;

  private View view7f0a00f3;

  private View view7f0a00f8;

  public BLESystemNewRoomListActivity_ViewBinding(BLESystemNewRoomListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source must contain every bound id beneath it, or a required lookup throws at this point.
   */
  public BLESystemNewRoomListActivity_ViewBinding(final BLESystemNewRoomListActivity target,
      View source) {
    this.target = target;

    View view;
    target.ble_room_list = Utils.findRequiredViewAsType(source, R.id.ble_room_list, "field 'ble_room_list'", RecyclerView.class);
    target.ble_roomlist_tips = Utils.findRequiredViewAsType(source, R.id.ble_roomlist_tips, "field 'ble_roomlist_tips'", TextView.class);
    target.ble_room_tips = Utils.findRequiredViewAsType(source, R.id.ble_room_tips, "field 'ble_room_tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ble_savedevice_next, "field 'ble_savedevice_next' and method 'setBleDeviceNextAction'");
    target.ble_savedevice_next = Utils.castView(view, R.id.ble_savedevice_next, "field 'ble_savedevice_next'", TextView.class);
    view7f0a00fa = view;
    // The debouncing listener lets one click through and then ignores further clicks until it is
    // re-armed on the next main-thread pass, so a double tap on next does not run
    // setBleDeviceNextAction twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBleDeviceNextAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.ble_savedevice_pre, "field 'ble_savedevice_pre' and method 'setBlesavedevicepreAction'");
    target.ble_savedevice_pre = Utils.castView(view, R.id.ble_savedevice_pre, "field 'ble_savedevice_pre'", TextView.class);
    view7f0a00fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBlesavedevicepreAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.ble_room_add, "field 'ble_room_add' and method 'setBle_room_addAction'");
    target.ble_room_add = Utils.castView(view, R.id.ble_room_add, "field 'ble_room_add'", TextView.class);
    view7f0a00f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBle_room_addAction();
      }
    });
    // Found with no cast because no field receives this view.
    view = Utils.findRequiredView(source, R.id.ble_roomlist_back, "method 'setBack'");
    view7f0a00f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
  }

  @Override
  public void unbind() {
    BLESystemNewRoomListActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ble_room_list = null;
    target.ble_roomlist_tips = null;
    target.ble_room_tips = null;
    target.ble_savedevice_next = null;
    target.ble_savedevice_pre = null;
    target.ble_room_add = null;

    view7f0a00fa.setOnClickListener(null);
    view7f0a00fa = null;
    view7f0a00fb.setOnClickListener(null);
    view7f0a00fb = null;
    view7f0a00f3.setOnClickListener(null);
    view7f0a00f3 = null;
    view7f0a00f8.setOnClickListener(null);
    view7f0a00f8 = null;
  }
}
