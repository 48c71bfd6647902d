/*
 * Binds ScanActivity's light-switch button and barcode view, and routes clicks on the switch and
 * back views to setBtnSwitch and setBack. unbind clears these and may run only once.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class ScanActivity_ViewBinding implements Unbinder {
  private ScanActivity target;

  private View swichLightView;
  private View backView;

  public ScanActivity_ViewBinding(ScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanActivity_ViewBinding(final ScanActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_switch, "field 'swichLight' and method 'setBtnSwitch'");
    target.swichLight = Utils.castView(view, R.id.btn_switch, "field 'swichLight'", Button.class);
    swichLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtnSwitch();
      }
    });
    target.mDBV = Utils.findRequiredViewAsType(source, R.id.dbv_custom, "field 'mDBV'", DecoratedBarcodeView.class);
    // The back view has no field in the activity, only a click handler, so only the local
    // reference is kept, for unbind.
    view = Utils.findRequiredView(source, R.id.back, "method 'setBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
  }

  @Override
  public void unbind() {
    ScanActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swichLight = null;
    target.mDBV = null;

    swichLightView.setOnClickListener(null);
    swichLightView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
