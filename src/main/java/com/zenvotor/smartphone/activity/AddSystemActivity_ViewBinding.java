/*
 * Binds AddSystemActivity's views. The constructor looks up the required back and rv_add views
 * under source, assigns them to the activity's fields, and routes back clicks through a debouncing
 * listener to setBack. unbind clears those fields and the click listener.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class AddSystemActivity_ViewBinding implements Unbinder {
  private AddSystemActivity target;

  private View backView;

  /**
   * Uses the window's decor view as the root for the view lookups.
   */
  public AddSystemActivity_ViewBinding(AddSystemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddSystemActivity_ViewBinding(final AddSystemActivity target, View source) {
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
    target.rvAdd = Utils.findRequiredViewAsType(source, R.id.rv_add, "field 'rvAdd'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddSystemActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.rvAdd = null;

    // Removing the listener stops clicks from reaching the unbound activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
