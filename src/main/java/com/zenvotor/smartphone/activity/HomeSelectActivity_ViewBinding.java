/*
 * Connects HomeSelectActivity's back and rvHomeSelect fields to views found by id under a root
 * view. Clicks on back are routed to setBack through a debouncing listener. The one-argument
 * constructor uses the activity window's decor view as the root. unbind clears both fields and the
 * listener, and throws if called a second time.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class HomeSelectActivity_ViewBinding implements Unbinder {
  private HomeSelectActivity target;

  private View backView;

  @UiThread
  public HomeSelectActivity_ViewBinding(HomeSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeSelectActivity_ViewBinding(final HomeSelectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, quoting this description, if the id is absent from the root.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'setBack'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
    target.rvHomeSelect = Utils.findRequiredViewAsType(source, R.id.rv_home_select, "field 'rvHomeSelect'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSelectActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails here instead of touching
    // cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.rvHomeSelect = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
