/*
 * Binds LogWatchActivity's two image buttons and its RecyclerView, sending taps on back to back()
 * and taps on back_up to back_up(). The two clickable views are kept so that unbind can detach
 * their listeners after nulling the activity's fields.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class LogWatchActivity_ViewBinding implements Unbinder {
  private LogWatchActivity target;

  private View backView;

  private View back_upView;

  public LogWatchActivity_ViewBinding(LogWatchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LogWatchActivity_ViewBinding(final LogWatchActivity target, View source) {
    this.target = target;

    View view;
    // Each required view throws here if its id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // back_up gets its own debouncing listener, bound the same way as back.
    view = Utils.findRequiredView(source, R.id.back_up, "field 'back_up' and method 'back_up'");
    target.back_up = Utils.castView(view, R.id.back_up, "field 'back_up'", ImageView.class);
    back_upView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back_up();
      }
    });
    target.rvSn = Utils.findRequiredViewAsType(source, R.id.rv_sn, "field 'rvSn'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LogWatchActivity target = this.target;
    // Unbinding a binding that is already cleared throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.back_up = null;
    target.rvSn = null;

    // Both listeners are removed so that neither view still refers to the activity.
    backView.setOnClickListener(null);
    backView = null;
    back_upView.setOnClickListener(null);
    back_upView = null;
  }
}
