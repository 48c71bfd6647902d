/*
 * Binds MoreInfoActivity's web view, back image and title to its fields once the layout is set,
 * and sends taps on back to back(); unbind nulls those fields and removes the listener.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class MoreInfoActivity_ViewBinding implements Unbinder {
  private MoreInfoActivity target;

  private View backView;

  public MoreInfoActivity_ViewBinding(MoreInfoActivity target) {
    // The one-argument form searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MoreInfoActivity_ViewBinding(final MoreInfoActivity target, View source) {
    this.target = target;

    View view;
    // Lookups throw when a view is missing or of the wrong type, and the message names the field.
    target.webMore = Utils.findRequiredViewAsType(source, R.id.web_more, "field 'webMore'", WebView.class);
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
    MoreInfoActivity target = this.target;
    // A repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webMore = null;
    target.back = null;
    target.title = null;

    // The listener is detached so the view stops referring to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
