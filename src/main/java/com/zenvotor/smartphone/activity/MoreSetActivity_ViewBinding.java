/*
 * Attaches click handlers to the back arrow and the add-widget row of a MoreSetActivity, calling
 * setBack and setAddWidget; no fields of the activity are set. Each view is kept here so unbind
 * can detach its listener. unbind may run only once, and a second call throws
 * IllegalStateException.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class MoreSetActivity_ViewBinding implements Unbinder {
  private MoreSetActivity target;

  private View backView;

  private View addWidgetView;

  public MoreSetActivity_ViewBinding(MoreSetActivity target) {
    // The decor view covers the whole window, so both ids must be in the content view set in
    // onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public MoreSetActivity_ViewBinding(final MoreSetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the text names the method for that error.
    view = Utils.findRequiredView(source, R.id.back, "method 'setBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add_widget, "method 'setAddWidget'");
    addWidgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAddWidget();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Marks the binding as cleared before the listeners are removed.
    target = null;

    // The listeners capture the activity, so clearing them releases it from these views.
    backView.setOnClickListener(null);
    backView = null;
    addWidgetView.setOnClickListener(null);
    addWidgetView = null;
  }
}
