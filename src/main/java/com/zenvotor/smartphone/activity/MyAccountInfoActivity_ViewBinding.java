/*
 * Binds MyAccountInfoActivity's username text, title, back image and the two rows for more and
 * exit, and routes taps on the three clickable views to more, exit and back. Each clickable view
 * is also kept here so that unbind can detach its listener after nulling the activity's fields.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class MyAccountInfoActivity_ViewBinding implements Unbinder {
  private MyAccountInfoActivity target;

  private View rlMoreView;

  private View rlExitView;

  private View backView;

  public MyAccountInfoActivity_ViewBinding(MyAccountInfoActivity target) {
    // This form uses the window's decor view, so the layout has to be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public MyAccountInfoActivity_ViewBinding(final MyAccountInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    // Every required view throws here if it is absent from the layout, and the message names the
    // field and method.
    view = Utils.findRequiredView(source, R.id.rl_more, "field 'rlMore' and method 'more'");
    target.rlMore = Utils.castView(view, R.id.rl_more, "field 'rlMore'", RelativeLayout.class);
    rlMoreView = view;
    // The debouncing listener ignores extra taps that arrive before the previous tap has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.more();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_exit, "field 'rlExit' and method 'exit'");
    target.rlExit = Utils.castView(view, R.id.rl_exit, "field 'rlExit'", RelativeLayout.class);
    rlExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    MyAccountInfoActivity target = this.target;
    // A second unbind throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUsername = null;
    target.rlMore = null;
    target.rlExit = null;
    target.back = null;
    target.title = null;

    // All three listeners are removed so that none of the rows keeps the activity referenced.
    rlMoreView.setOnClickListener(null);
    rlMoreView = null;
    rlExitView.setOnClickListener(null);
    rlExitView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
