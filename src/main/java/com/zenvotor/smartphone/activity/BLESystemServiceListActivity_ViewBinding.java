/*
 * Connects BLESystemServiceListActivity's annotated fields and click handlers to views found by
 * id. It gives the next and previous buttons debounced click listeners that call the activity's
 * handlers. unbind releases the views and listeners and can only be called once.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class BLESystemServiceListActivity_ViewBinding implements Unbinder {
  private BLESystemServiceListActivity target;

  private View nextView;

  private View preView;

  public BLESystemServiceListActivity_ViewBinding(BLESystemServiceListActivity target) {
    // Searches the whole window, through the decor view, for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  public BLESystemServiceListActivity_ViewBinding(final BLESystemServiceListActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the layout lacks the id or the view has a different type,
    // so the layout must contain all four fields.
    target.ble_service_list = Utils.findRequiredViewAsType(source, R.id.ble_service_list, "field 'ble_service_list'", RecyclerView.class);
    target.ble_service_add = Utils.findRequiredViewAsType(source, R.id.ble_service_add, "field 'ble_service_add'", TextView.class);
    target.ble_roomlist_tips = Utils.findRequiredViewAsType(source, R.id.ble_roomlist_tips, "field 'ble_roomlist_tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ble_savedevice_next, "field 'ble_savedevice_next' and method 'setBlesavedeviceNextAction'");
    target.ble_savedevice_next = Utils.castView(view, R.id.ble_savedevice_next, "field 'ble_savedevice_next'", TextView.class);
    // The button is kept here so that unbind can remove its listener.
    nextView = view;
    // The debouncing listener drops a click that follows another too quickly, which keeps a double
    // tap from sending the request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBlesavedeviceNextAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.ble_savedevice_pre, "method 'setBlesavedevicepreAction'");
    preView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBlesavedevicepreAction();
      }
    });
  }

  @Override
  public void unbind() {
    BLESystemServiceListActivity target = this.target;
    // Setting target to null marks the binding as cleared, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ble_service_list = null;
    target.ble_service_add = null;
    target.ble_roomlist_tips = null;
    target.ble_savedevice_next = null;

    nextView.setOnClickListener(null);
    nextView = null;
    preView.setOnClickListener(null);
    preView = null;
  }
}
