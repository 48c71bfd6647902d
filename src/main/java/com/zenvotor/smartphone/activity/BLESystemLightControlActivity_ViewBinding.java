/*
 * Connects BLESystemLightControlActivity's view fields to views found by id under a root view, and
 * routes clicks on two of those views to the activity's setBlelightsetting and setBack methods.
 * The constructor does every lookup and sets up both listeners at once. unbind reverses this by
 * nulling the activity's fields and detaching both listeners, and it may run only once per
 * binding.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class BLESystemLightControlActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the binding as cleared.
   */
  private BLESystemLightControlActivity target;

  /**
   * Kept only so that unbind can remove the click listener from this view.
   */
  private View view7f0a00ee;

  private View view7f0a00de;

  /**
   * Uses the window's decor view as the root, so it must run after the activity's content view is
   * set, or every required lookup fails.
   */
  public BLESystemLightControlActivity_ViewBinding(BLESystemLightControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BLESystemLightControlActivity_ViewBinding(final BLESystemLightControlActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string is what findRequiredView puts in its exception when source has no
    // view with this id.
    view = Utils.findRequiredView(source, R.id.ble_light_setting, "field 'ble_light_setting' and method 'setBlelightsetting'");
    target.ble_light_setting = Utils.castView(view, R.id.ble_light_setting, "field 'ble_light_setting'", ImageView.class);
    view7f0a00ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBlelightsetting();
      }
    });
    target.ib_switch = Utils.findRequiredViewAsType(source, R.id.ib_switch, "field 'ib_switch'", ImageView.class);
    target.switch_gradient = Utils.findRequiredViewAsType(source, R.id.switch_gradient, "field 'switch_gradient'", ImageView.class);
    target.sb_dimming = Utils.findRequiredViewAsType(source, R.id.sb_dimming, "field 'sb_dimming'", SeekBar.class);
    target.ll_slider = Utils.findRequiredViewAsType(source, R.id.ll_slider, "field 'll_slider'", LinearLayout.class);
    // Bound without a cast, so im_switch receives the plain View.
    target.im_switch = Utils.findRequiredView(source, R.id.im_switch, "field 'im_switch'");
    target.cp_rgb = Utils.findRequiredViewAsType(source, R.id.cp_rgb, "field 'cp_rgb'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ble_control_back, "method 'setBack'");
    view7f0a00de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
  }

  @Override
  public void unbind() {
    BLESystemLightControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ble_light_setting = null;
    target.ib_switch = null;
    target.switch_gradient = null;
    target.sb_dimming = null;
    target.ll_slider = null;
    target.im_switch = null;
    target.cp_rgb = null;

    view7f0a00ee.setOnClickListener(null);
    view7f0a00ee = null;
    view7f0a00de.setOnClickListener(null);
    view7f0a00de = null;
  }
}
