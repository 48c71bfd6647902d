/*
 * Finds the two RecyclerViews and five clickable views in the Bluetooth pairing fragment's layout,
 * stores the lists in the fragment's fields and routes each click to a fragment method. The
 * clickable views are kept in this object only so that unbind can detach their listeners. unbind
 * reverses all of this once: it clears the fragment fields, removes each listener and drops the
 * view references. A second call throws.
 */
package com.zenvotor.smartphone.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class BluetoothPairFragment_ViewBinding implements Unbinder {
  private BluetoothPairFragment target;

  private View imgBackView;

  private View imgHelpView;

  private View llHostView;

  private View llSlaveView;

  private View imgAiView;

  public BluetoothPairFragment_ViewBinding(final BluetoothPairFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds the view and casts it, so a missing id or a wrong view
    // type fails here rather than later in the fragment.
    target.rwHostList = Utils.findRequiredViewAsType(source, R.id.rw_host_list, "field 'rwHostList'", RecyclerView.class);
    target.rwSlaveList = Utils.findRequiredViewAsType(source, R.id.rw_slave_list, "field 'rwSlaveList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'setImgBack'");
    imgBackView = view;
    // Each click listener is debounced, so quick repeat taps reach the fragment method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setImgBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_help, "method 'setImgHelp'");
    imgHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setImgHelp();
      }
    });
    // The quoted method name only feeds the error message when the view is missing; setHostNamek
    // is called as it stands.
    view = Utils.findRequiredView(source, R.id.ll_host, "method 'setHostNamek'");
    llHostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setHostNamek();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_slave, "method 'setSlaveName'");
    llSlaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSlaveName();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_ai, "method 'setImgAi'");
    imgAiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setImgAi();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is taken before the field is cleared, so the fragment's fields can still be
    // nulled after this object lets go of it.
    BluetoothPairFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rwHostList = null;
    target.rwSlaveList = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold
    // callbacks into the fragment.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgHelpView.setOnClickListener(null);
    imgHelpView = null;
    llHostView.setOnClickListener(null);
    llHostView = null;
    llSlaveView.setOnClickListener(null);
    llSlaveView = null;
    imgAiView.setOnClickListener(null);
    imgAiView = null;
  }
}
