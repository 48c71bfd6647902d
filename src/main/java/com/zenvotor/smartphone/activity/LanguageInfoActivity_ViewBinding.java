/*
 * Connects LanguageInfoActivity's fields to the views of its layout and routes three clicks to its
 * methods: back to back(), ll_cn to cn() and ll_en to en(). A view that has both a field and a
 * method is found once, cast to the field's type, and kept here so its listener can be removed
 * later. unbind() sets the eight fields to null and then clears the three listeners, and a second
 * call throws.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class LanguageInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which marks the binding as used up.
   */
  private LanguageInfoActivity target;

  /**
   * This field and the next two hold the clickable views themselves, because unbind() sets the
   * activity's matching fields to null before it removes the listeners.
   */
  private View view7f0a00bc;

  private View view7f0a049e;

  private View view7f0a04b6;

  public LanguageInfoActivity_ViewBinding(LanguageInfoActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public LanguageInfoActivity_ViewBinding(final LanguageInfoActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing id reports everything that
    // depended on it.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    // castView throws if the view found is not an ImageView.
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view7f0a00bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvCn = Utils.findRequiredViewAsType(source, R.id.tv_cn, "field 'tvCn'", TextView.class);
    target.tvCnUse = Utils.findRequiredViewAsType(source, R.id.tv_cn_use, "field 'tvCnUse'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_cn, "field 'llCn' and method 'cn'");
    target.llCn = Utils.castView(view, R.id.ll_cn, "field 'llCn'", LinearLayout.class);
    view7f0a049e = view;
    // A tap calls cn(), which may finish the activity or start MainActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cn();
      }
    });
    target.tvEn = Utils.findRequiredViewAsType(source, R.id.tv_en, "field 'tvEn'", TextView.class);
    target.tvEnUse = Utils.findRequiredViewAsType(source, R.id.tv_en_use, "field 'tvEnUse'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_en, "field 'llEn' and method 'en'");
    target.llEn = Utils.castView(view, R.id.ll_en, "field 'llEn'", LinearLayout.class);
    view7f0a04b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.en();
      }
    });
  }

  @Override
  public void unbind() {
    LanguageInfoActivity target = this.target;
    // Prevents double unbinding, because the target reference is already gone after the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.tvCn = null;
    target.tvCnUse = null;
    target.llCn = null;
    target.tvEn = null;
    target.tvEnUse = null;
    target.llEn = null;

    // Works after the fields are set to null because this class keeps its own view references.
    view7f0a00bc.setOnClickListener(null);
    view7f0a00bc = null;
    view7f0a049e.setOnClickListener(null);
    view7f0a049e = null;
    view7f0a04b6.setOnClickListener(null);
    view7f0a04b6 = null;
  }
}
