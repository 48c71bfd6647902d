/*
 * Binds PageSwitchAnimSet's back image, title, the two option labels and their rows by id, and
 * sends clicks on back, rl_swipe and rl_none to setBack, setRlSwipe and setRlNone. Each clickable
 * view is found once, cast for its field, and also kept in a private field so unbind can detach
 * its listener after the activity's fields are nulled. unbind may run once, and a repeat throws
 * IllegalStateException.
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

public class PageSwitchAnimSet_ViewBinding implements Unbinder {
  private PageSwitchAnimSet target;

  private View backView;

  private View rlSwipeView;

  private View rlNoneView;

  /**
   * Searches the window's decor view, so the activity's layout must already be set.
   */
  public PageSwitchAnimSet_ViewBinding(PageSwitchAnimSet target) {
    this(target, target.getWindow().getDecorView());
  }

  public PageSwitchAnimSet_ViewBinding(final PageSwitchAnimSet target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'setBack'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvSwipe = Utils.findRequiredViewAsType(source, R.id.tv_swipe, "field 'tvSwipe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_swipe, "field 'rlSwipe' and method 'setRlSwipe'");
    target.rlSwipe = Utils.castView(view, R.id.rl_swipe, "field 'rlSwipe'", RelativeLayout.class);
    rlSwipeView = view;
    // The debouncing listener ignores a click that arrives before the previous one's reset runs on
    // the main thread, so a fast double tap on the row opens one confirmation dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRlSwipe();
      }
    });
    target.tvNone = Utils.findRequiredViewAsType(source, R.id.tv_none, "field 'tvNone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_none, "field 'rlNone' and method 'setRlNone'");
    target.rlNone = Utils.castView(view, R.id.rl_none, "field 'rlNone'", RelativeLayout.class);
    rlNoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRlNone();
      }
    });
  }

  @Override
  public void unbind() {
    PageSwitchAnimSet target = this.target;
    // target is set to null just after this check, so a second unbind is stopped here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.tvSwipe = null;
    target.rlSwipe = null;
    target.tvNone = null;
    target.rlNone = null;

    // The listeners capture target, so they are removed here so that the views no longer reach the
    // activity.
    backView.setOnClickListener(null);
    backView = null;
    rlSwipeView.setOnClickListener(null);
    rlSwipeView = null;
    rlNoneView.setOnClickListener(null);
    rlNoneView = null;
  }
}
