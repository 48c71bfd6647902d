/*
 * Binds CommonWanpayActivity's annotated view fields and wires the back button to setBack, and
 * unbind undoes both. The one-argument constructor looks views up in the window's decor view, so
 * it needs setContentView to have run first. findRequiredView and findRequiredViewAsType throw
 * when an id is missing or has the wrong type.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class CommonWanpayActivity_ViewBinding implements Unbinder {
  private CommonWanpayActivity target;

  private View wanbackView;

  public CommonWanpayActivity_ViewBinding(CommonWanpayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommonWanpayActivity_ViewBinding(final CommonWanpayActivity target, View source) {
    this.target = target;

    View view;
    target.rv_wan_datelist = Utils.findRequiredViewAsType(source, R.id.rv_wan_datelist, "field 'rv_wan_datelist'", RecyclerView.class);
    target.wanpay_date = Utils.findRequiredViewAsType(source, R.id.wanpay_date, "field 'wanpay_date'", TextView.class);
    target.wanpay_price = Utils.findRequiredViewAsType(source, R.id.wanpay_price, "field 'wanpay_price'", TextView.class);
    target.wanpay_message = Utils.findRequiredViewAsType(source, R.id.wanpay_message, "field 'wanpay_message'", TextView.class);
    target.payagrees = Utils.findRequiredViewAsType(source, R.id.payagrees, "field 'payagrees'", ImageView.class);
    target.wanbtn_pay = Utils.findRequiredViewAsType(source, R.id.wanbtn_pay, "field 'wanbtn_pay'", Button.class);
    view = Utils.findRequiredView(source, R.id.wanback, "method 'setBack'");
    wanbackView = view;
    // Back clicks go through ButterKnife's debouncing listener before calling setBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
  }

  @Override
  public void unbind() {
    CommonWanpayActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_wan_datelist = null;
    target.wanpay_date = null;
    target.wanpay_price = null;
    target.wanpay_message = null;
    target.payagrees = null;
    target.wanbtn_pay = null;

    // The listener is removed so the back view no longer holds the activity.
    wanbackView.setOnClickListener(null);
    wanbackView = null;
  }
}
