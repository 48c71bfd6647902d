/*
 * Looks up the fragment's rvCustom view on construction and sets it to null on unbind. Because
 * unbind clears the target the first time, a second call throws IllegalStateException.
 */
package com.zenvotor.smartphone.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.custom.SlideRecyclerView;

public class LinkageRealTimeFragment_ViewBinding implements Unbinder {
  private LinkageRealTimeFragment target;

  @UiThread
  public LinkageRealTimeFragment_ViewBinding(LinkageRealTimeFragment target, View source) {
    this.target = target;

    // Fails if the layout lacks this id or the view is not a SlideRecyclerView.
    target.rvCustom = Utils.findRequiredViewAsType(source, R.id.rv_custom, "field 'rvCustom'", SlideRecyclerView.class);
  }

  @Override
  public void unbind() {
    LinkageRealTimeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCustom = null;
  }
}
