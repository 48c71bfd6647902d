/*
 * Wires an UpdateListActivity to the views of its layout. The constructor looks up each view by id
 * under a root view, stores it in the activity's fields, and attaches click handlers that call
 * back into the activity. The three clickable views are also kept in this object's own fields so
 * that unbind can later detach their listeners. Binding must happen after the activity's layout is
 * inflated, and unbind may run only once.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class UpdateListActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind, which uses null as its already-cleared flag.
   */
  private UpdateListActivity target;

  private View backView;

  private View profilerView;

  private View onlineUpView;

  /**
   * Uses the window's decor view as the lookup root so that every view in the activity's content
   * can be found. The content must already be set, or the first required lookup throws.
   */
  public UpdateListActivity_ViewBinding(UpdateListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdateListActivity_ViewBinding(final UpdateListActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming this field and method if the layout has no R.id.back.
    // The cast on the next line throws the same way if that view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'setBack'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // The debouncing listener drops a click that arrives before the main thread resets it, so a
    // fast double tap calls setBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
    target.rvUpdate = Utils.findRequiredViewAsType(source, R.id.rv_update, "field 'rvUpdate'", RecyclerView.class);
    target.rvSn = Utils.findRequiredViewAsType(source, R.id.rv_sn, "field 'rvSn'", RecyclerView.class);
    target.llUpdataSet = Utils.findRequiredViewAsType(source, R.id.ll_updata_set, "field 'llUpdataSet'", LinearLayout.class);
    target.tvCoreVer = Utils.findRequiredViewAsType(source, R.id.tv_core_ver, "field 'tvCoreVer'", TextView.class);
    target.tvHeadName = Utils.findRequiredViewAsType(source, R.id.tv_head_name, "field 'tvHeadName'", TextView.class);
    // Clicks on this layout are routed to seProfiler, the name as the activity declares it, while
    // the view itself is stored in rlProfiler.
    view = Utils.findRequiredView(source, R.id.rl_profiler, "field 'rlProfiler' and method 'seProfiler'");
    target.rlProfiler = Utils.castView(view, R.id.rl_profiler, "field 'rlProfiler'", RelativeLayout.class);
    profilerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seProfiler();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_online_up, "field 'rlOnlineUp' and method 'setOnlineUp'");
    target.rlOnlineUp = Utils.castView(view, R.id.rl_online_up, "field 'rlOnlineUp'", RelativeLayout.class);
    onlineUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnlineUp();
      }
    });
    target.wbProfiler = Utils.findRequiredViewAsType(source, R.id.wb_profiler, "field 'wbProfiler'", WebView.class);
    target.sfProfiler = Utils.findRequiredViewAsType(source, R.id.sf_profiler, "field 'sfProfiler'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    UpdateListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.rvUpdate = null;
    target.rvSn = null;
    target.llUpdataSet = null;
    target.tvCoreVer = null;
    target.tvHeadName = null;
    target.rlProfiler = null;
    target.rlOnlineUp = null;
    target.wbProfiler = null;
    target.sfProfiler = null;

    // Removing each listener drops the anonymous class's captured reference to the activity, so
    // the views no longer keep the finished activity alive.
    backView.setOnClickListener(null);
    backView = null;
    profilerView.setOnClickListener(null);
    profilerView = null;
    onlineUpView.setOnClickListener(null);
    onlineUpView = null;
  }
}
