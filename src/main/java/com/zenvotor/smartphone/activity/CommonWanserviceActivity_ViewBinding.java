/*
 * Copies views found under a root view into CommonWanserviceActivity's date text and button
 * fields, and sends debounced clicks on the back view to setBack. unbind clears those fields and
 * the listener. Every lookup is required, so the binding must be created after the layout exists,
 * and unbind may run only once.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class CommonWanserviceActivity_ViewBinding implements Unbinder {
  private CommonWanserviceActivity target;

  /**
   * Kept so unbind can detach the click listener, because the activity has no field that holds the
   * back view.
   */
  private View wanbackView;

  public CommonWanserviceActivity_ViewBinding(CommonWanserviceActivity target) {
    // Uses the window's decor view as the search root, so the lookups cover all the content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public CommonWanserviceActivity_ViewBinding(final CommonWanserviceActivity target, View source) {
    this.target = target;

    target.wanservicedate = Utils.findRequiredViewAsType(source, R.id.wanservicedate, "field 'wanservicedate'", TextView.class);
    target.wanservicebtn = Utils.findRequiredViewAsType(source, R.id.wanservicebtn, "field 'wanservicebtn'", Button.class);
    View view = Utils.findRequiredView(source, R.id.wanback, "method 'setBack'");
    wanbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
  }

  @Override
  public void unbind() {
    CommonWanserviceActivity target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wanservicedate = null;
    target.wanservicebtn = null;

    wanbackView.setOnClickListener(null);
    wanbackView = null;
  }
}
