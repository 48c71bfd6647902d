/*
 * Connects the back view in the fragment's layout to the fragment's setBack method and removes
 * that link on unbind. The constructor needs a view tree that contains R.id.back, and unbind may
 * be called only once.
 */
package com.zenvotor.smartphone.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class AccessibilityFragment_ViewBinding implements Unbinder {
  private AccessibilityFragment target;

  private View backView;

  public AccessibilityFragment_ViewBinding(final AccessibilityFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id, and the quoted text names the method in the error
    // message.
    view = Utils.findRequiredView(source, R.id.back, "method 'setBack'");
    backView = view;
    // The debouncing listener ignores rapid repeat clicks, so setBack does not run twice for a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
