/*
 * Fills DaliActivity's back image, log text and name text from the layout and routes taps on back
 * to setBack; unbind reverses this. Both constructors look only inside the root view they are
 * given.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class DaliActivity_ViewBinding implements Unbinder {
  private DaliActivity target;

  private View backView;

  public DaliActivity_ViewBinding(DaliActivity target) {
    // The one-argument form searches the whole window, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  public DaliActivity_ViewBinding(final DaliActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'setBack'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // Repeated taps in quick succession are dropped, so only the first reaches setBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
    target.logsShow = Utils.findRequiredViewAsType(source, R.id.logs_show, "field 'logsShow'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    DaliActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.logsShow = null;
    target.tvName = null;

    // The listener is removed so the view no longer keeps the activity reachable.
    backView.setOnClickListener(null);
    backView = null;
  }
}
