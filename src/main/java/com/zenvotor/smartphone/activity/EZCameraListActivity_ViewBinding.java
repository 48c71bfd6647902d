/*
 * Attaches EZCameraListActivity's back image, title and camera list RecyclerView to its fields and
 * calls setBack on taps on back; unbind clears all of them so that the activity can be released.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class EZCameraListActivity_ViewBinding implements Unbinder {
  private EZCameraListActivity target;

  private View backView;

  public EZCameraListActivity_ViewBinding(EZCameraListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EZCameraListActivity_ViewBinding(final EZCameraListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the message names the field and method.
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
    // This lookup also throws if the view it finds is not a RecyclerView.
    target.rvCameralist = Utils.findRequiredViewAsType(source, R.id.rv_cameralist, "field 'rvCameralist'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EZCameraListActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.rvCameralist = null;

    // Detaching the listener stops the view from referring to the activity through it.
    backView.setOnClickListener(null);
    backView = null;
  }
}
