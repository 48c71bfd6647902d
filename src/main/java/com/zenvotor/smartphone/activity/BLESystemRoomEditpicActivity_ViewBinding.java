/*
 * Connects the room picture screen to its layout. The constructor looks up the picture grid and
 * the Next and Back buttons by id and stores them in the activity's fields, and unbind clears
 * them. The one-argument constructor searches the window's decor view.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class BLESystemRoomEditpicActivity_ViewBinding implements Unbinder {
  private BLESystemRoomEditpicActivity target;

  public BLESystemRoomEditpicActivity_ViewBinding(BLESystemRoomEditpicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BLESystemRoomEditpicActivity_ViewBinding(BLESystemRoomEditpicActivity target,
      View source) {
    this.target = target;

    // Each lookup fails, with the given field description, if the id is missing from the layout or
    // the view is not of the requested type.
    target.rv_zone_icon = Utils.findRequiredViewAsType(source, R.id.rv_zone_icon, "field 'rv_zone_icon'", RecyclerView.class);
    target.ble_savedevice_next = Utils.findRequiredViewAsType(source, R.id.ble_savedevice_next, "field 'ble_savedevice_next'", TextView.class);
    target.ble_savedevice_pre = Utils.findRequiredViewAsType(source, R.id.ble_savedevice_pre, "field 'ble_savedevice_pre'", TextView.class);
  }

  @Override
  public void unbind() {
    BLESystemRoomEditpicActivity target = this.target;
    // The target is cleared right after this check, so a second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_zone_icon = null;
    target.ble_savedevice_next = null;
    target.ble_savedevice_pre = null;
  }
}
