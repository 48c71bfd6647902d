/*
 * ButterKnife view binding for CommonPresentDebugActivity. The constructor looks up alertback once
 * in the given root, which is the decor view by default. It casts that view to ImageView for the
 * activity's back field and sends its debounced clicks to setBack.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class CommonPresentDebugActivity_ViewBinding implements Unbinder {
  private CommonPresentDebugActivity target;

  private View alertbackView;

  public CommonPresentDebugActivity_ViewBinding(CommonPresentDebugActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommonPresentDebugActivity_ViewBinding(final CommonPresentDebugActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.alertback, "field 'back' and method 'setBack'");
    target.back = Utils.castView(view, R.id.alertback, "field 'back'", ImageView.class);
    alertbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
  }

  @Override
  public void unbind() {
    CommonPresentDebugActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of touching views that have
    // already been released.
    this.target = null;

    target.back = null;

    alertbackView.setOnClickListener(null);
    alertbackView = null;
  }
}
