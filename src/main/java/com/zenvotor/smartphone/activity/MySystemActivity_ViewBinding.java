/*
 * Binds six views of a MySystemActivity to its fields and attaches debounced click handlers to
 * three of them. Those handlers call setBack, setImgAdd and setTvAccessibility. The clicked views
 * are also kept here so that unbind can null the activity's fields and then remove each listener.
 * unbind may run only once, and a second call throws IllegalStateException.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.custom.SlideRecyclerView;

public class MySystemActivity_ViewBinding implements Unbinder {
  private MySystemActivity target;

  private View backView;

  private View imgAddView;

  private View accessibilityView;

  public MySystemActivity_ViewBinding(MySystemActivity target) {
    // Searches from the decor view, so each id must be in the content view set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public MySystemActivity_ViewBinding(final MySystemActivity target, View source) {
    this.target = target;

    View view;
    // The error text names both the field and the method because this view fills a field and gets
    // a handler.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'setBack'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_add, "field 'imgAdd' and method 'setImgAdd'");
    target.imgAdd = Utils.castView(view, R.id.img_add, "field 'imgAdd'", ImageView.class);
    imgAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setImgAdd();
      }
    });
    // The layout view must be a SlideRecyclerView or subclass; otherwise the cast throws with an
    // error naming field 'rvSystem'.
    target.rvSystem = Utils.findRequiredViewAsType(source, R.id.rv_system, "field 'rvSystem'", SlideRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_accessibility, "field 'tvAccessibility' and method 'setTvAccessibility'");
    target.tvAccessibility = Utils.castView(view, R.id.tv_accessibility, "field 'tvAccessibility'", TextView.class);
    accessibilityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvAccessibility();
      }
    });
    // tv_systemtips and rl_pageguide are fields only; no click handler is attached to either, and
    // both must be TextViews.
    target.tv_systemtips = Utils.findRequiredViewAsType(source, R.id.tv_systemtips, "field 'tv_systemtips'", TextView.class);
    target.rl_pageguide = Utils.findRequiredViewAsType(source, R.id.rl_pageguide, "field 'rl_pageguide'", TextView.class);
  }

  @Override
  public void unbind() {
    MySystemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding counts as unbound even if a later step throws.
    this.target = null;

    // Nulling these drops the activity's references into the view hierarchy.
    target.back = null;
    target.imgAdd = null;
    target.rvSystem = null;
    target.tvAccessibility = null;
    target.tv_systemtips = null;
    target.rl_pageguide = null;

    // Removing the listeners, which capture the activity, stops the views from holding it; the
    // stored Views are then released.
    backView.setOnClickListener(null);
    backView = null;
    imgAddView.setOnClickListener(null);
    imgAddView = null;
    accessibilityView.setOnClickListener(null);
    accessibilityView = null;
  }
}
