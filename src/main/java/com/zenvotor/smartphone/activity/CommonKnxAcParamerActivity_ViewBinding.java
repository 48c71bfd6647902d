/*
 * Connects CommonKnxAcParamerActivity to its layout. The constructors look up six views by id and
 * store them in the activity's fields, and route clicks on the back view to setBack.
 * findRequiredViewAsType fails when an id is missing or its view has another type. unbind drops
 * these references and the click listener, and can succeed only once.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class CommonKnxAcParamerActivity_ViewBinding implements Unbinder {
  private CommonKnxAcParamerActivity target;

  private View knxAcBackView;

  public CommonKnxAcParamerActivity_ViewBinding(CommonKnxAcParamerActivity target) {
    // With no explicit root, the activity's decor view is searched, so the whole window counts as
    // the source.
    this(target, target.getWindow().getDecorView());
  }

  public CommonKnxAcParamerActivity_ViewBinding(final CommonKnxAcParamerActivity target,
      View source) {
    this.target = target;

    target.modetipTextview = Utils.findRequiredViewAsType(source, R.id.acmodetips, "field 'modetipTextview'", TextView.class);
    target.speedmodetips = Utils.findRequiredViewAsType(source, R.id.speedmodetips, "field 'speedmodetips'", TextView.class);
    target.actoptips = Utils.findRequiredViewAsType(source, R.id.actoptips, "field 'actoptips'", TextView.class);
    target.paramerbtn = Utils.findRequiredViewAsType(source, R.id.paramerbtn, "field 'paramerbtn'", Button.class);
    target.modeedittext = Utils.findRequiredViewAsType(source, R.id.modeedittext, "field 'modeedittext'", TextView.class);
    target.speededittext = Utils.findRequiredViewAsType(source, R.id.speededittext, "field 'speededittext'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.knx_acback, "method 'setBack'");
    knxAcBackView = view;
    // DebouncingOnClickListener filters rapid repeat taps before it calls setBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
  }

  @Override
  public void unbind() {
    CommonKnxAcParamerActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modetipTextview = null;
    target.speedmodetips = null;
    target.actoptips = null;
    target.paramerbtn = null;
    target.modeedittext = null;
    target.speededittext = null;

    knxAcBackView.setOnClickListener(null);
    knxAcBackView = null;
  }
}
