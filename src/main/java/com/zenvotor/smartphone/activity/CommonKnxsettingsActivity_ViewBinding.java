/*
 * Wires CommonKnxsettingsActivity's views: the list view and the add and done image views are
 * found by id and stored in the target's fields. Clicks on the back view call setBack through a
 * debouncing listener. unbind nulls each field and the click listener, and throws
 * IllegalStateException once the bindings are already cleared.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class CommonKnxsettingsActivity_ViewBinding implements Unbinder {
  private CommonKnxsettingsActivity target;

  private View knxListBackView;

  public CommonKnxsettingsActivity_ViewBinding(CommonKnxsettingsActivity target) {
    // Searches under the window's decor view, so the activity's layout must already be set, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public CommonKnxsettingsActivity_ViewBinding(final CommonKnxsettingsActivity target,
      View source) {
    this.target = target;

    View view;
    target.rv_knxlist = Utils.findRequiredViewAsType(source, R.id.rv_knxlist, "field 'rv_knxlist'", RecyclerView.class);
    target.img_knxadd = Utils.findRequiredViewAsType(source, R.id.img_knxadd, "field 'img_knxadd'", ImageView.class);
    target.img_knxdone = Utils.findRequiredViewAsType(source, R.id.img_knxdone, "field 'img_knxdone'", ImageView.class);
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
    CommonKnxsettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_knxlist = null;
    target.img_knxadd = null;
    target.img_knxdone = null;

    // The listener is removed before the reference is dropped, so the back view no longer calls
    // into the released activity.
    knxListBackView.setOnClickListener(null);
    knxListBackView = null;
  }
}
