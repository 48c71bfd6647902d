/*
 * Binds the fragment's rv_custom view to its rvCustom field when ButterKnife binds the fragment,
 * and clears that field again on unbind.
 */
package com.zenvotor.smartphone.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.custom.SlideRecyclerView;

public class LinkageTimerFragment_ViewBinding implements Unbinder {
  private LinkageTimerFragment target;

  @UiThread
  public LinkageTimerFragment_ViewBinding(LinkageTimerFragment target, View source) {
    this.target = target;

    // Throws if the layout has no rv_custom view or that view is not a SlideRecyclerView.
    target.rvCustom = Utils.findRequiredViewAsType(source, R.id.rv_custom, "field 'rvCustom'", SlideRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LinkageTimerFragment target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of running
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCustom = null;
  }
}
