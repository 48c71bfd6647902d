/*
 * ButterKnife binding for BLESystemDeviceListActivity. It looks up the radar, scan, label, list
 * and button views under a root view and assigns them to the activity's fields. Four views also
 * get debounced click listeners that call setBleNextAction, setBack, setbleaddlistAdd and
 * setAddDeviceListSave. Those views are kept in fields so unbind can detach their listeners. The
 * save view is bound only for its click and gives the activity no field. unbind clears every field
 * and listener, and throws if called a second time.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.custom.RadarView;

public class BLESystemDeviceListActivity_ViewBinding implements Unbinder {
  private BLESystemDeviceListActivity target;

  private View nextClickView;
  private View backClickView;
  private View addClickView;
  private View saveClickView;

  public BLESystemDeviceListActivity_ViewBinding(BLESystemDeviceListActivity target) {
    // Without an explicit root, views are searched under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BLESystemDeviceListActivity_ViewBinding(final BLESystemDeviceListActivity target,
      View source) {
    this.target = target;

    target.rl_radar_view = Utils.findRequiredViewAsType(source, R.id.rl_radar_view, "field 'rl_radar_view'", RelativeLayout.class);
    target.rd_scan = Utils.findRequiredViewAsType(source, R.id.rd_scan, "field 'rd_scan'", RadarView.class);
    target.tv_start_name = Utils.findRequiredViewAsType(source, R.id.tv_start_name, "field 'tv_start_name'", TextView.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    // The ble_device_list field is filled from the view whose id is ble_adddevice_list.
    target.ble_device_list = Utils.findRequiredViewAsType(source, R.id.ble_adddevice_list, "field 'ble_device_list'", RecyclerView.class);
    View view;
    // findRequiredView throws when the id is absent; castView then checks the type before the
    // assignment.
    view = Utils.findRequiredView(source, R.id.ble_addlist_next, "field 'ble_addlist_next' and method 'setBleNextAction'");
    target.ble_addlist_next = Utils.castView(view, R.id.ble_addlist_next, "field 'ble_addlist_next'", TextView.class);
    nextClickView = view;
    // Debounced: after one click, clicks on any debounced view are ignored until the re-enable
    // posted to the main thread has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBleNextAction();
      }
    });
    target.ble_savedevice_pre = Utils.findRequiredViewAsType(source, R.id.ble_savedevice_pre, "field 'ble_savedevice_pre'", TextView.class);
    target.ble_savedevice_next = Utils.findRequiredViewAsType(source, R.id.ble_savedevice_next, "field 'ble_savedevice_next'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ble_addlist_back, "field 'ble_addlist_back' and method 'setBack'");
    target.ble_addlist_back = Utils.castView(view, R.id.ble_addlist_back, "field 'ble_addlist_back'", ImageView.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.ble_addlist_add, "field 'ble_addlist_add' and method 'setbleaddlistAdd'");
    target.ble_addlist_add = Utils.castView(view, R.id.ble_addlist_add, "field 'ble_addlist_add'", ImageView.class);
    addClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setbleaddlistAdd();
      }
    });
    target.ble_list_viewtips = Utils.findRequiredViewAsType(source, R.id.ble_list_viewtips, "field 'ble_list_viewtips'", TextView.class);
    target.ble_list_tips = Utils.findRequiredViewAsType(source, R.id.ble_list_tips, "field 'ble_list_tips'", TextView.class);
    // Save has no field in the activity; only the view is kept here so its listener can be
    // removed.
    view = Utils.findRequiredView(source, R.id.ble_addlist_save, "method 'setAddDeviceListSave'");
    saveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAddDeviceListSave();
      }
    });
  }

  @Override
  public void unbind() {
    BLESystemDeviceListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the check above.
    this.target = null;

    target.rl_radar_view = null;
    target.rd_scan = null;
    target.tv_start_name = null;
    target.tv_cancel = null;
    target.ble_device_list = null;
    target.ble_addlist_next = null;
    target.ble_savedevice_pre = null;
    target.ble_savedevice_next = null;
    target.ble_addlist_back = null;
    target.ble_addlist_add = null;
    target.ble_list_viewtips = null;
    target.ble_list_tips = null;

    // Listeners are detached so these views no longer call into the activity after unbinding.
    nextClickView.setOnClickListener(null);
    nextClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    addClickView.setOnClickListener(null);
    addClickView = null;
    saveClickView.setOnClickListener(null);
    saveClickView = null;
  }
}
