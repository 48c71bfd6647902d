/*
 * Binds NetToSerialActivity's serial-list RecyclerView, refresh image and RadarView by id, and
 * routes clicks on the refresh image and the back view to the activity's handlers. unbind reverses
 * this once and throws if it is called again.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.custom.RadarView;

public class NetToSerialActivity_ViewBinding implements Unbinder {
  private NetToSerialActivity target;

  private View imgRefreshView;

  private View backView;

  public NetToSerialActivity_ViewBinding(NetToSerialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NetToSerialActivity_ViewBinding(final NetToSerialActivity target, View source) {
    this.target = target;

    target.rlSerialList = Utils.findRequiredViewAsType(source, R.id.rl_serial_list, "field 'rlSerialList'", RecyclerView.class);
    // img_refresh is looked up once as a View, then cast to ImageView for the field and also used
    // as the click source.
    View view = Utils.findRequiredView(source, R.id.img_refresh, "field 'imgRefresh' and method 'setImgRefresh'");
    target.imgRefresh = Utils.castView(view, R.id.img_refresh, "field 'imgRefresh'", ImageView.class);
    imgRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setImgRefresh();
      }
    });
    target.rdScan = Utils.findRequiredViewAsType(source, R.id.rd_scan, "field 'rdScan'", RadarView.class);
    // back only gets a handler, so backView is its sole reference and is needed for unbind.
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
    NetToSerialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSerialList = null;
    target.imgRefresh = null;
    target.rdScan = null;

    // The listeners capture target, so they are detached here in addition to the fields being
    // cleared.
    imgRefreshView.setOnClickListener(null);
    imgRefreshView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
