/*
 * Connects a NetToSerialFragment to its layout. It fills rlSerialList, imgRefresh and rdScan from
 * the source view. Taps on img_refresh go to setImgRefresh, and taps on back go to setBack. The
 * two clicked views are kept, so unbind can remove their listeners after clearing the fields and
 * stop them from calling into the fragment.
 */
package com.zenvotor.smartphone.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.custom.RadarView;

public class NetToSerialFragment_ViewBinding implements Unbinder {
  private NetToSerialFragment target;

  /**
   * Kept only so unbind can remove this view's listener.
   */
  private View imgRefreshView;

  private View backView;

  @UiThread
  public NetToSerialFragment_ViewBinding(final NetToSerialFragment target, View source) {
    this.target = target;

    target.rlSerialList = Utils.findRequiredViewAsType(source, R.id.rl_serial_list, "field 'rlSerialList'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_refresh, "field 'imgRefresh' and method 'setImgRefresh'");
    target.imgRefresh = Utils.castView(view, R.id.img_refresh, "field 'imgRefresh'", ImageView.class);
    imgRefreshView = view;
    // DebouncingOnClickListener drops a repeat tap that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setImgRefresh();
      }
    });
    target.rdScan = Utils.findRequiredViewAsType(source, R.id.rd_scan, "field 'rdScan'", RadarView.class);
    // The back view has no field; only its click listener is bound.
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
  @CallSuper
  public void unbind() {
    NetToSerialFragment target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSerialList = null;
    target.imgRefresh = null;
    target.rdScan = null;

    imgRefreshView.setOnClickListener(null);
    imgRefreshView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
