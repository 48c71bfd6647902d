/*
 * ButterKnife view binding for CommonOrderlistActivity. The constructor finds rv_orderlist and the
 * wanback view in the given root, which is the window's decor view for the one-argument form. It
 * stores the RecyclerView in the activity field and routes debounced clicks on wanback to setBack.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class CommonOrderlistActivity_ViewBinding implements Unbinder {
  private CommonOrderlistActivity target;

  private View wanbackView;

  public CommonOrderlistActivity_ViewBinding(CommonOrderlistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommonOrderlistActivity_ViewBinding(final CommonOrderlistActivity target, View source) {
    this.target = target;

    View view;
    target.rv_orderlist = Utils.findRequiredViewAsType(source, R.id.rv_orderlist, "field 'rv_orderlist'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.wanback, "method 'setBack'");
    wanbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
  }

  @Override
  public void unbind() {
    CommonOrderlistActivity target = this.target;
    // unbind clears the field and the listener; calling it a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_orderlist = null;

    wanbackView.setOnClickListener(null);
    wanbackView = null;
  }
}
