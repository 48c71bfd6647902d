/*
 * Connects the payment screen's layout to IntegrayinshipayActivity and undoes that link on
 * request. The two-argument constructor looks up ten views by id under a root view, checks each
 * one's type and stores it in the activity's fields, then attaches a click handler to the back
 * view. unbind() sets those fields to null and removes the handler, and it may run only once per
 * binding.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class IntegrayinshipayActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind() sets it to null, and that null is how a second unbind is
   * detected.
   */
  private IntegrayinshipayActivity target;

  /**
   * The back view is bound only for its click method and has no field on the activity, so this
   * reference is the only way unbind() can reach it to remove the listener.
   */
  private View view7f0a00bc;

  public IntegrayinshipayActivity_ViewBinding(IntegrayinshipayActivity target) {
    // Searches the whole window through its decor view, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public IntegrayinshipayActivity_ViewBinding(final IntegrayinshipayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the quoted field if the id is missing
    // or the view has another type, so a layout change shows up here rather than later as a null.
    target.yinshiyuncurrentnum = Utils.findRequiredViewAsType(source, R.id.currentnum, "field 'yinshiyuncurrentnum'", TextView.class);
    target.currentdate = Utils.findRequiredViewAsType(source, R.id.currentdate, "field 'currentdate'", TextView.class);
    target.dateselect = Utils.findRequiredViewAsType(source, R.id.dateselect, "field 'dateselect'", TextView.class);
    target.yinshireduce = Utils.findRequiredViewAsType(source, R.id.yinshireduce, "field 'yinshireduce'", TextView.class);
    target.yinshinum = Utils.findRequiredViewAsType(source, R.id.yinshinum, "field 'yinshinum'", TextView.class);
    target.yinshiadd = Utils.findRequiredViewAsType(source, R.id.yinshiadd, "field 'yinshiadd'", TextView.class);
    target.btn_pay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btn_pay'", Button.class);
    target.payagrees = Utils.findRequiredViewAsType(source, R.id.payagrees, "field 'payagrees'", ImageView.class);
    target.pay_message = Utils.findRequiredViewAsType(source, R.id.pay_message, "field 'pay_message'", TextView.class);
    target.pricetextview = Utils.findRequiredViewAsType(source, R.id.pricetextview, "field 'pricetextview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'setBack'");
    view7f0a00bc = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the main thread
    // re-enables clicks, so a double tap calls setBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
  }

  @Override
  public void unbind() {
    IntegrayinshipayActivity target = this.target;
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yinshiyuncurrentnum = null;
    target.currentdate = null;
    target.dateselect = null;
    target.yinshireduce = null;
    target.yinshinum = null;
    target.yinshiadd = null;
    target.btn_pay = null;
    target.payagrees = null;
    target.pay_message = null;
    target.pricetextview = null;

    // Removing the listener stops the view holding the anonymous class, which captures the
    // activity.
    view7f0a00bc.setOnClickListener(null);
    view7f0a00bc = null;
  }
}
