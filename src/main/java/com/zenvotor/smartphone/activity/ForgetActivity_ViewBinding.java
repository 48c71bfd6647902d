/*
 * Binds ForgetActivity's back image, title and web view from the layout and routes taps on back to
 * setBack through a debouncing listener; unbind nulls the fields and removes that listener.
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

public class ForgetActivity_ViewBinding implements Unbinder {
  private ForgetActivity target;

  private View backView;

  public ForgetActivity_ViewBinding(ForgetActivity target) {
    // The decor view is used as the root, so the layout must already be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetActivity_ViewBinding(final ForgetActivity target, View source) {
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
    // Throws if web_forget is missing or is not a WebView.
    target.webForget = Utils.findRequiredViewAsType(source, R.id.web_forget, "field 'webForget'", WebView.class);
  }

  @Override
  public void unbind() {
    ForgetActivity target = this.target;
    // Bindings can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.webForget = null;

    // Without this step, the listener would still reference the target after unbinding.
    backView.setOnClickListener(null);
    backView = null;
  }
}
