/*
 * Binds the fragment's frameBluetoothSet field to the FrameLayout with id frame_bluetooth_set.
 * unbind clears that field once and throws if it is called again.
 */
package com.zenvotor.smartphone.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class BluetoothSetFragment_ViewBinding implements Unbinder {
  private BluetoothSetFragment target;

  public BluetoothSetFragment_ViewBinding(BluetoothSetFragment target, View source) {
    this.target = target;

    // Fails at once if the id is missing or the view found there is not a FrameLayout.
    target.frameBluetoothSet = Utils.findRequiredViewAsType(source, R.id.frame_bluetooth_set, "field 'frameBluetoothSet'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BluetoothSetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameBluetoothSet = null;
  }
}
