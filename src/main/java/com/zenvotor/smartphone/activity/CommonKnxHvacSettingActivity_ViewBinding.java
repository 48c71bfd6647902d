/*
 * Wires CommonKnxHvacSettingActivity's views: it stores the RecyclerView in rv_knxinfolist and
 * sends clicks on the back view to setBack through a debouncing listener. unbind clears these
 * references and may run only once; a second call throws IllegalStateException.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class CommonKnxHvacSettingActivity_ViewBinding implements Unbinder {
  private CommonKnxHvacSettingActivity target;

  private View knxListBackView;

  public CommonKnxHvacSettingActivity_ViewBinding(CommonKnxHvacSettingActivity target) {
    // Searches the window's decor view for both ids, so the layout must already be set, or
    // findRequiredView throws.
    this(target, target.getWindow().getDecorView());
  }

  public CommonKnxHvacSettingActivity_ViewBinding(final CommonKnxHvacSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.rv_knxinfolist = Utils.findRequiredViewAsType(source, R.id.rv_knxinfolist, "field 'rv_knxinfolist'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.knx_listback, "method 'setBack'");
    knxListBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
  }

  @Override
  public void unbind() {
    CommonKnxHvacSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_knxinfolist = null;

    knxListBackView.setOnClickListener(null);
    knxListBackView = null;
  }
}
