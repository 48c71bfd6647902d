/*
 * Connects LanguageSetActivity's fields to the views of its layout and routes three clicks: back
 * to setBack(), rl_china to setRlChina() and rl_english to setRlEnglish(). Each clickable view is
 * found once, cast to its field's type, and kept so its listener can be removed later. The four
 * label TextViews are bound without listeners. unbind() sets the seven fields to null and then
 * detaches the three listeners, and calling it again throws.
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

public class LanguageSetActivity_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind, and that null is how a repeated unbind is detected.
   */
  private LanguageSetActivity target;

  /**
   * This field and the next two keep the clickable views, because unbind() sets the activity's
   * matching fields to null before it detaches the listeners.
   */
  private View view7f0a00bc;

  private View view7f0a06db;

  private View view7f0a06fb;

  public LanguageSetActivity_ViewBinding(LanguageSetActivity target) {
    // Searches from the decor view, so the layout must already be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  public LanguageSetActivity_ViewBinding(final LanguageSetActivity target, View source) {
    this.target = target;

    View view;
    // Fails right away, naming the field and the method, if the layout has no back view.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'setBack'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view7f0a00bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
    // A tap on the Chinese row calls setRlChina(), which can reset or relaunch the app.
    view = Utils.findRequiredView(source, R.id.rl_china, "field 'rlChina' and method 'setRlChina'");
    target.rlChina = Utils.castView(view, R.id.rl_china, "field 'rlChina'", RelativeLayout.class);
    view7f0a06db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRlChina();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_english, "field 'rlEnglish' and method 'setRlEnglish'");
    target.rlEnglish = Utils.castView(view, R.id.rl_english, "field 'rlEnglish'", RelativeLayout.class);
    view7f0a06fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRlEnglish();
      }
    });
    // The label views are only read and styled by the activity, so they get fields but no
    // listener.
    target.tvChina = Utils.findRequiredViewAsType(source, R.id.tv_china, "field 'tvChina'", TextView.class);
    target.tvEnglish = Utils.findRequiredViewAsType(source, R.id.tv_english, "field 'tvEnglish'", TextView.class);
    target.isChina = Utils.findRequiredViewAsType(source, R.id.is_china, "field 'isChina'", TextView.class);
    target.isEnglish = Utils.findRequiredViewAsType(source, R.id.is_english, "field 'isEnglish'", TextView.class);
  }

  @Override
  public void unbind() {
    LanguageSetActivity target = this.target;
    // A repeated unbind throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.rlChina = null;
    target.rlEnglish = null;
    target.tvChina = null;
    target.tvEnglish = null;
    target.isChina = null;
    target.isEnglish = null;

    // Detaching the listeners releases the anonymous handlers that capture the activity.
    view7f0a00bc.setOnClickListener(null);
    view7f0a00bc = null;
    view7f0a06db.setOnClickListener(null);
    view7f0a06db = null;
    view7f0a06fb.setOnClickListener(null);
    view7f0a06fb = null;
  }
}
