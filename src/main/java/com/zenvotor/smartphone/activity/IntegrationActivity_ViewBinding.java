/*
 * Connects IntegrationActivity to its layout. The constructor looks up each bound view by id under
 * the given root and casts it into the activity's field. It then attaches debounced click
 * listeners that call setRlInviteCode, setTvUpdate, setTvUnbind and setBack. The four clickable
 * views are also kept here so that unbind can detach their listeners; unbind nulls the activity's
 * view fields, clears those listeners and drops the target, and a second call throws.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;
import com.kyleduo.switchbutton.SwitchButton;

public class IntegrationActivity_ViewBinding implements Unbinder {
  private IntegrationActivity target;

  private View rlInviteCodeView;

  private View tvUpdateView;

  private View tvUnbindView;

  private View backView;

  /**
   * Uses the window's decor view as the search root, so ids are looked up across the whole
   * activity window.
   */
  public IntegrationActivity_ViewBinding(IntegrationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IntegrationActivity_ViewBinding(final IntegrationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with a message naming the field if the id is absent or the
    // view has another type, so the layout must contain every bound id.
    target.rvSpeakers = Utils.findRequiredViewAsType(source, R.id.rv_speakers, "field 'rvSpeakers'", RecyclerView.class);
    target.llBindingView = Utils.findRequiredViewAsType(source, R.id.ll_binding_view, "field 'llBindingView'", LinearLayout.class);
    target.llEzvizView = Utils.findRequiredViewAsType(source, R.id.ll_ezviz_view, "field 'llEzvizView'", RelativeLayout.class);
    target.wvEzvizAuthorize = Utils.findRequiredViewAsType(source, R.id.wv_ezviz_authorize, "field 'wvEzvizAuthorize'", WebView.class);
    target.llInviteCode = Utils.findRequiredViewAsType(source, R.id.ll_invite_code, "field 'llInviteCode'", LinearLayout.class);
    target.llBindFinish = Utils.findRequiredViewAsType(source, R.id.ll_bind_finish, "field 'llBindFinish'", LinearLayout.class);
    target.swAccess = Utils.findRequiredViewAsType(source, R.id.sw_access, "field 'swAccess'", SwitchButton.class);
    // Each clickable view is found once and then cast, so the same view object serves both the
    // field and its listener.
    view = Utils.findRequiredView(source, R.id.rl_invite_code, "field 'rlInviteCode' and method 'setRlInviteCode'");
    target.rlInviteCode = Utils.castView(view, R.id.rl_invite_code, "field 'rlInviteCode'", RelativeLayout.class);
    rlInviteCodeView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRlInviteCode();
      }
    });
    target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'tvInviteCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_update, "field 'tvUpdate' and method 'setTvUpdate'");
    target.tvUpdate = Utils.castView(view, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    tvUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unbind, "field 'tvUnbind' and method 'setTvUnbind'");
    target.tvUnbind = Utils.castView(view, R.id.tv_unbind, "field 'tvUnbind'", TextView.class);
    tvUnbindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvUnbind();
      }
    });
    target.pbEzviz = Utils.findRequiredViewAsType(source, R.id.pb_ezviz, "field 'pbEzviz'", ProgressBar.class);
    // back is bound only for its click handler; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.back, "method 'setBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
  }

  @Override
  public void unbind() {
    IntegrationActivity target = this.target;
    // Guards against a second unbind, after which target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSpeakers = null;
    target.llBindingView = null;
    target.llEzvizView = null;
    target.wvEzvizAuthorize = null;
    target.llInviteCode = null;
    target.llBindFinish = null;
    target.swAccess = null;
    target.rlInviteCode = null;
    target.tvInviteCode = null;
    target.tvUpdate = null;
    target.tvUnbind = null;
    target.pbEzviz = null;

    // Listeners are cleared so these views no longer reference the activity after unbinding.
    rlInviteCodeView.setOnClickListener(null);
    rlInviteCodeView = null;
    tvUpdateView.setOnClickListener(null);
    tvUpdateView = null;
    tvUnbindView.setOnClickListener(null);
    tvUnbindView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
