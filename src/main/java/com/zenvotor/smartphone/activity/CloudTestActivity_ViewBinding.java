/*
 * Connects CloudTestActivity's title, back image and web view to its fields once the layout is
 * set, and sends taps on the back image to its back method; unbind clears the fields and the
 * listener.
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

public class CloudTestActivity_ViewBinding implements Unbinder {
  private CloudTestActivity target;

  private View backView;

  public CloudTestActivity_ViewBinding(CloudTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CloudTestActivity_ViewBinding(final CloudTestActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // A missing or mistyped view throws here, and the message names the field.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.webTest = Utils.findRequiredViewAsType(source, R.id.web_test, "field 'webTest'", WebView.class);
  }

  @Override
  public void unbind() {
    CloudTestActivity target = this.target;
    // Unbinding twice throws, because the target has already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.back = null;
    target.webTest = null;

    // Removing the listener stops the view from holding the activity through the click handler.
    backView.setOnClickListener(null);
    backView = null;
  }
}
