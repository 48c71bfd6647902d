/*
 * Connects SecuritySetActivity's two text view fields and its back and log-out handlers to views
 * found under a root view, and undoes all of that in unbind. The one-argument constructor searches
 * the activity window's decor view. Each click view is kept in a field so unbind can detach its
 * listener.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class SecuritySetActivity_ViewBinding implements Unbinder {
  private SecuritySetActivity target;

  private View view7f0a00bc;

  private View view7f0a072b;

  public SecuritySetActivity_ViewBinding(SecuritySetActivity target) {
    // The window's decor view is the root of the whole content hierarchy, so every bound id is
    // searched under it.
    this(target, target.getWindow().getDecorView());
  }

  public SecuritySetActivity_ViewBinding(final SecuritySetActivity target, View source) {
    this.target = target;

    // The quoted text names the target member in the error raised when the id is missing or has
    // the wrong type.
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    target.tvDevice = Utils.findRequiredViewAsType(source, R.id.tv_device, "field 'tvDevice'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'setBack'");
    view7f0a00bc = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, which prevents the handler from running twice on a fast double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_log_out, "method 'setLogOut'");
    view7f0a072b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLogOut();
      }
    });
  }

  @Override
  public void unbind() {
    SecuritySetActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUser = null;
    target.tvDevice = null;

    // Detaching the listeners drops their references to the activity, so the views no longer keep
    // it reachable.
    view7f0a00bc.setOnClickListener(null);
    view7f0a00bc = null;
    view7f0a072b.setOnClickListener(null);
    view7f0a072b = null;
  }
}
