/*
 * Connects HomeModeActivity's annotated fields and click methods to views in its layout through
 * ButterKnife helpers. The constructor looks up each required view by id and casts it to the
 * field's type. For the back button and the four rows it also attaches a DebouncingOnClickListener
 * that calls the matching handler. These clickable views are kept in fields so unbind can detach
 * their listeners after nulling the activity's bound fields; the four text labels get no listener.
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

public class HomeModeActivity_ViewBinding implements Unbinder {
  private HomeModeActivity target;

  /**
   * Clickable views held only so unbind can remove their listeners.
   */
  private View view7f0a00bc;

  private View view7f0a076c;

  private View view7f0a0793;

  private View view7f0a073f;

  private View view7f0a06cb;

  public HomeModeActivity_ViewBinding(HomeModeActivity target) {
    // Without an explicit source, the activity's window decor view is searched, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public HomeModeActivity_ViewBinding(final HomeModeActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'setBack'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view7f0a00bc = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables, then forwards
    // to the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_show, "field 'rlShow' and method 'setRlShow'");
    target.rlShow = Utils.castView(view, R.id.rl_show, "field 'rlShow'", RelativeLayout.class);
    view7f0a076c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRlShow();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_weather, "field 'rlWeather' and method 'setRlWeather'");
    target.rlWeather = Utils.castView(view, R.id.rl_weather, "field 'rlWeather'", RelativeLayout.class);
    view7f0a0793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRlWeather();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_none, "field 'rlNone' and method 'setRlNone'");
    target.rlNone = Utils.castView(view, R.id.rl_none, "field 'rlNone'", RelativeLayout.class);
    view7f0a073f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRlNone();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_all, "field 'rlAll' and method 'setRlAll'");
    target.rlAll = Utils.castView(view, R.id.rl_all, "field 'rlAll'", RelativeLayout.class);
    view7f0a06cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRlAll();
      }
    });
    // Labels are bound by type only, with no click handler attached.
    target.tvShow = Utils.findRequiredViewAsType(source, R.id.tv_show, "field 'tvShow'", TextView.class);
    target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tvWeather'", TextView.class);
    target.tvNone = Utils.findRequiredViewAsType(source, R.id.tv_none, "field 'tvNone'", TextView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeModeActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.rlShow = null;
    target.rlWeather = null;
    target.rlNone = null;
    target.rlAll = null;
    target.tvShow = null;
    target.tvWeather = null;
    target.tvNone = null;
    target.tvAll = null;

    // Listeners are removed from the stored views so they no longer call into the activity after
    // unbind.
    view7f0a00bc.setOnClickListener(null);
    view7f0a00bc = null;
    view7f0a076c.setOnClickListener(null);
    view7f0a076c = null;
    view7f0a0793.setOnClickListener(null);
    view7f0a0793 = null;
    view7f0a073f.setOnClickListener(null);
    view7f0a073f = null;
    view7f0a06cb.setOnClickListener(null);
    view7f0a06cb = null;
  }
}
