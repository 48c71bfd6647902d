/*
 * Connects YunLogActivity's annotated fields and click handlers to its layout views, and
 * disconnects them again. The constructor looks up each view by id, assigns it to the activity
 * field and, for clickable ids, installs a DebouncingOnClickListener that calls the matching
 * handler. unbind reverses this and can run only once.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class YunLogActivity_ViewBinding implements Unbinder {
  private YunLogActivity target;

  /**
   * The view2131… fields keep each clickable view so unbind can remove its listener; rv_select and
   * rv_find have no matching activity field.
   */
  private View view2131361980;

  private View view2131363832;

  private View view2131363831;

  private View view2131363827;

  private View view2131363789;

  @UiThread
  public YunLogActivity_ViewBinding(YunLogActivity target) {
    // Binds against the window's decor view, so every id must be present in the layout already set
    // by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YunLogActivity_ViewBinding(final YunLogActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing, so a layout without
    // a required id fails at bind time instead of later.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'setBack'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131361980 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
    target.rvLog = Utils.findRequiredViewAsType(source, R.id.rv_yunlog, "field 'rvLog'", RecyclerView.class);
    target.srlLog = Utils.findRequiredViewAsType(source, R.id.srl_log, "field 'srlLog'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.rv_source, "field 'source' and method 'setSource'");
    target.source = Utils.castView(view, R.id.rv_source, "field 'source'", TextView.class);
    view2131363832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSource();
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_sort, "field 'sort' and method 'setSort'");
    target.sort = Utils.castView(view, R.id.rv_sort, "field 'sort'", TextView.class);
    view2131363831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSort();
      }
    });
    target.logtext = Utils.findRequiredViewAsType(source, R.id.int_logtext, "field 'logtext'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rv_select, "method 'setSelect'");
    view2131363827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSelect();
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_find, "method 'setFind'");
    view2131363789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setFind();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YunLogActivity target = this.target;
    // A second call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.rvLog = null;
    target.srlLog = null;
    target.source = null;
    target.sort = null;
    target.logtext = null;

    // Listeners are removed so the saved views no longer call back into the released activity.
    view2131361980.setOnClickListener(null);
    view2131361980 = null;
    view2131363832.setOnClickListener(null);
    view2131363832 = null;
    view2131363831.setOnClickListener(null);
    view2131363831 = null;
    view2131363827.setOnClickListener(null);
    view2131363827 = null;
    view2131363789.setOnClickListener(null);
    view2131363789 = null;
  }
}
