/*
 * Connects ShareActivity's view fields to the views in a layout and sends clicks on the two actor
 * buttons, the share image and the back view to the activity's handlers. The constructor does all
 * lookups and listener setup at once. unbind reverses this by clearing the fields and removing the
 * listeners.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  /**
   * Kept only so unbind can remove the click listener from this same view; the other three view
   * fields below serve the same purpose.
   */
  private View view7f0a0129;

  private View view7f0a012a;

  private View view7f0a037c;

  private View view7f0a00bc;

  public ShareActivity_ViewBinding(ShareActivity target) {
    // The one-argument form binds against the activity's window decor view, so the ids are looked
    // up in everything the activity has set as content.
    this(target, target.getWindow().getDecorView());
  }

  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    // A required lookup throws at bind time if the id is absent from source, and the message names
    // the field; views without these ids are ignored.
    target.ivZxing = Utils.findRequiredViewAsType(source, R.id.iv_zxing, "field 'ivZxing'", ImageView.class);
    target.imgOfflineCode = Utils.findRequiredViewAsType(source, R.id.img_offline_code, "field 'imgOfflineCode'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_actor1, "field 'btActor1' and method 'setActor1'");
    target.btActor1 = Utils.castView(view, R.id.bt_actor1, "field 'btActor1'", TextView.class);
    view7f0a0129 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches setActor1
    // once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setActor1();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_actor2, "field 'btActor2' and method 'setActor2'");
    target.btActor2 = Utils.castView(view, R.id.bt_actor2, "field 'btActor2'", TextView.class);
    view7f0a012a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setActor2();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'setShare'");
    target.imgShare = Utils.castView(view, R.id.img_share, "field 'imgShare'", ImageView.class);
    view7f0a037c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setShare();
      }
    });
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    target.llAuthorize = Utils.findRequiredViewAsType(source, R.id.ll_authorize, "field 'llAuthorize'", LinearLayout.class);
    // The back view gets only a click handler; no field on the activity holds it.
    view = Utils.findRequiredView(source, R.id.back, "method 'setBack'");
    view7f0a00bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
  }

  @Override
  public void unbind() {
    ShareActivity target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivZxing = null;
    target.imgOfflineCode = null;
    target.btActor1 = null;
    target.btActor2 = null;
    target.imgShare = null;
    target.llShare = null;
    target.llAuthorize = null;

    // The listeners reference the activity through target, so they are detached before the view
    // references are dropped.
    view7f0a0129.setOnClickListener(null);
    view7f0a0129 = null;
    view7f0a012a.setOnClickListener(null);
    view7f0a012a = null;
    view7f0a037c.setOnClickListener(null);
    view7f0a037c = null;
    view7f0a00bc.setOnClickListener(null);
    view7f0a00bc = null;
  }
}
