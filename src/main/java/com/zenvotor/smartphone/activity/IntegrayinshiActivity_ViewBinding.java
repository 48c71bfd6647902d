/*
 * Binds IntegrayinshiActivity's list view and a debounced back click that calls setBack. unbind
 * clears the list field and the listener, and it throws if it runs a second time.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class IntegrayinshiActivity_ViewBinding implements Unbinder {
  private IntegrayinshiActivity target;

  private View backView;

  public IntegrayinshiActivity_ViewBinding(IntegrayinshiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IntegrayinshiActivity_ViewBinding(final IntegrayinshiActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks rv_speakers or if that view is not a RecyclerView.
    target.rvSpeakers = Utils.findRequiredViewAsType(source, R.id.rv_speakers, "field 'rvSpeakers'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.back, "method 'setBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
  }

  @Override
  public void unbind() {
    IntegrayinshiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSpeakers = null;

    // Removing the listener stops the back view from holding the activity after unbinding.
    backView.setOnClickListener(null);
    backView = null;
  }
}
