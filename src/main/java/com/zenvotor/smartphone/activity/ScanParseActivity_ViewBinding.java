/*
 * Binds and unbinds the two @BindView fields of ScanParseActivity, assigning them views looked up
 * by id and setting them back to null on unbind.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class ScanParseActivity_ViewBinding implements Unbinder {
  private ScanParseActivity target;

  public ScanParseActivity_ViewBinding(ScanParseActivity target) {
    // Uses the window's decor view as the root, so both ids are searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ScanParseActivity_ViewBinding(ScanParseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has the wrong view type, naming the
    // field in its message.
    target.swichLight = Utils.findRequiredViewAsType(source, R.id.btn_switch, "field 'swichLight'", Button.class);
    target.mDBV = Utils.findRequiredViewAsType(source, R.id.dbv_custom, "field 'mDBV'", DecoratedBarcodeView.class);
  }

  @Override
  public void unbind() {
    ScanParseActivity target = this.target;
    // unbind works only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swichLight = null;
    target.mDBV = null;
  }
}
