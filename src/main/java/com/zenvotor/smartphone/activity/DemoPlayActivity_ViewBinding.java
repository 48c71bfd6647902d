/*
 * Connects DemoPlayActivity's SurfaceView field to the layout view with id sf_play_wiew and sends
 * taps on it to setPlayWiew, which closes the screen. unbind clears both the field and the
 * listener.
 */
package com.zenvotor.smartphone.activity;

import android.view.SurfaceView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class DemoPlayActivity_ViewBinding implements Unbinder {
  private DemoPlayActivity target;

  private View sfPlayWiewView;

  public DemoPlayActivity_ViewBinding(DemoPlayActivity target) {
    // Uses the window's decor view as the root to search, so the view must be in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public DemoPlayActivity_ViewBinding(final DemoPlayActivity target, View source) {
    this.target = target;

    View view;
    // The description text names the field and method that need this view and is used in the error
    // if the id is missing.
    view = Utils.findRequiredView(source, R.id.sf_play_wiew, "field 'playWiew' and method 'setPlayWiew'");
    target.playWiew = Utils.castView(view, R.id.sf_play_wiew, "field 'playWiew'", SurfaceView.class);
    sfPlayWiewView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPlayWiew();
      }
    });
  }

  @Override
  public void unbind() {
    DemoPlayActivity target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playWiew = null;

    sfPlayWiewView.setOnClickListener(null);
    sfPlayWiewView = null;
  }
}
