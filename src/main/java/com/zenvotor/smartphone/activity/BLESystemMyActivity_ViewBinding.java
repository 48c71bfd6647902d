/*
 * Fills BLESystemMyActivity's tip, delete, list and previous/next text fields from views under a
 * root view. It also sends debounced clicks on the back image to the activity's setBack. All
 * lookups happen once in the constructor, and unbind nulls those fields and removes the one
 * listener it registered.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class BLESystemMyActivity_ViewBinding implements Unbinder {
  private BLESystemMyActivity target;

  private View view7f0a0101;

  /**
   * Roots the lookups at the decor view, so the content view must already be set.
   */
  public BLESystemMyActivity_ViewBinding(BLESystemMyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BLESystemMyActivity_ViewBinding(final BLESystemMyActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is not of the given class, so a
    // layout mismatch fails here at bind time.
    target.ble_setting_tips = Utils.findRequiredViewAsType(source, R.id.ble_setting_tips, "field 'ble_setting_tips'", TextView.class);
    target.ble_settings_delete = Utils.findRequiredViewAsType(source, R.id.ble_settings_delete, "field 'ble_settings_delete'", TextView.class);
    target.ble_setting_list = Utils.findRequiredViewAsType(source, R.id.ble_setting_list, "field 'ble_setting_list'", RecyclerView.class);
    target.ble_savedevice_pre = Utils.findRequiredViewAsType(source, R.id.ble_savedevice_pre, "field 'ble_savedevice_pre'", TextView.class);
    target.ble_savedevice_next = Utils.findRequiredViewAsType(source, R.id.ble_savedevice_next, "field 'ble_savedevice_next'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ble_setting_back, "field 'ble_setting_back' and method 'setBack'");
    target.ble_setting_back = Utils.castView(view, R.id.ble_setting_back, "field 'ble_setting_back'", ImageView.class);
    view7f0a0101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
  }

  @Override
  public void unbind() {
    BLESystemMyActivity target = this.target;
    // Clearing target before the fields makes any second unbind call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ble_setting_tips = null;
    target.ble_settings_delete = null;
    target.ble_setting_list = null;
    target.ble_savedevice_pre = null;
    target.ble_savedevice_next = null;
    target.ble_setting_back = null;

    // The anonymous listener captures target, so removing it stops the view from keeping the
    // activity reachable.
    view7f0a0101.setOnClickListener(null);
    view7f0a0101 = null;
  }
}
