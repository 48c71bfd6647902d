/*
 * Binds the views of AppIconChangeActivity's layout to its fields and routes clicks on the back
 * image and the reset text to setBack and setTvReset. The constructor must run before the activity
 * uses those fields, and unbind later clears both the fields and the click listeners.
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

public class AppIconChangeActivity_ViewBinding implements Unbinder {
  private AppIconChangeActivity target;

  private View backView;

  private View tvResetView;

  public AppIconChangeActivity_ViewBinding(AppIconChangeActivity target) {
    // The window's decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AppIconChangeActivity_ViewBinding(final AppIconChangeActivity target, View source) {
    this.target = target;

    View view;
    // A view missing from the layout throws here, and the message names the field and method.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'setBack'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // The debouncing listener ignores extra taps that arrive before the previous tap has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'setTvReset'");
    target.tvReset = Utils.castView(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
    tvResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvReset();
      }
    });
    target.rvIcon = Utils.findRequiredViewAsType(source, R.id.rv_icon, "field 'rvIcon'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AppIconChangeActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.tvReset = null;
    target.rvIcon = null;

    backView.setOnClickListener(null);
    backView = null;
    tvResetView.setOnClickListener(null);
    tvResetView = null;
  }
}
