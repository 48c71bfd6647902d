/*
 * Binds DLServiceActivity's back image, title and four row layouts from a root view. Each of the
 * five clickable views gets a debounced listener that calls its handler: setBack, setRlCall,
 * setRlSystem, setRlRequest or setRlPay. Each clickable view is also kept in a private field, so
 * unbind can remove its listener after nulling the activity's fields. A second unbind throws.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class DLServiceActivity_ViewBinding implements Unbinder {
  private DLServiceActivity target;

  /**
   * The clickable views are held here as well as in the activity, because unbind nulls the
   * activity's fields before it removes the listeners.
   */
  private View backView;

  private View callView;

  private View systemView;

  private View requestView;

  private View payView;

  public DLServiceActivity_ViewBinding(DLServiceActivity target) {
    // Uses the window's decor view as the root, covering the whole layout set in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public DLServiceActivity_ViewBinding(final DLServiceActivity target, View source) {
    this.target = target;

    // One local variable is reused for every clickable view. Each view is found with
    // findRequiredView, cast to its field type, saved, and then given its listener.
    View view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'setBack'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
    // The title has no click handler, so it is found and cast in one step and needs no saved view.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_call, "field 'rlCall' and method 'setRlCall'");
    target.rlCall = Utils.castView(view, R.id.rl_call, "field 'rlCall'", RelativeLayout.class);
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRlCall();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_system, "field 'rlSystem' and method 'setRlSystem'");
    target.rlSystem = Utils.castView(view, R.id.rl_system, "field 'rlSystem'", RelativeLayout.class);
    systemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRlSystem();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_request, "field 'rlRequest' and method 'setRlRequest'");
    target.rlRequest = Utils.castView(view, R.id.rl_request, "field 'rlRequest'", RelativeLayout.class);
    requestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRlRequest();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pay, "field 'rlPay' and method 'setRlPay'");
    target.rlPay = Utils.castView(view, R.id.rl_pay, "field 'rlPay'", RelativeLayout.class);
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRlPay();
      }
    });
  }

  @Override
  public void unbind() {
    DLServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.rlCall = null;
    target.rlSystem = null;
    target.rlRequest = null;
    target.rlPay = null;

    // Removing each listener drops the anonymous listener's reference to the activity. This works
    // after the fields are cleared because the saved views are separate references.
    backView.setOnClickListener(null);
    backView = null;
    callView.setOnClickListener(null);
    callView = null;
    systemView.setOnClickListener(null);
    systemView = null;
    requestView.setOnClickListener(null);
    requestView = null;
    payView.setOnClickListener(null);
    payView = null;
  }
}
