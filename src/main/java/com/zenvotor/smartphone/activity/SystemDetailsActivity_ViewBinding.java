/*
 * Connects SystemDetailsActivity to its inflated layout. The constructor finds each required view
 * by resource id, stores a typed reference in the activity's field, and gives each tappable view a
 * debounced listener that calls a no-argument handler on the activity. Every tappable view is also
 * kept in a private field of this binder, for two reasons: several rows have no activity field,
 * and unbind() clears the activity fields before it detaches listeners. unbind() may run only
 * once. After it runs, the activity's view fields are null and none of the 24 tappable views
 * reacts to clicks.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class SystemDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views. It is set in the constructor, and unbind() sets it to
   * null and uses that null to detect a second call.
   */
  private SystemDetailsActivity target;

  /**
   * Each clickable view is held here so unbind() can remove its listener. From llKnxSetView
   * downward, the activity has no field for the view, so these binder fields are the only
   * references to it.
   */
  private View backView;

  private View rlHomeSelectView;

  private View rlPersonView;

  private View rlHostView;

  private View rlTestView;

  private View rlShareView;

  private View rlUpdateView;

  private View rlBacktobeforeView;

  private View rlDeleteView;

  private View rlDailiView;

  private View rlCheckView;

  private View llBleWiressView;

  private View llKnxSetView;

  private View llDaliSetView;

  private View llYunSetView;

  private View llNetSerialView;

  private View llBluetoothSetView;

  private View llBluetoothPairView;

  private View llAdminBindView;

  private View rlIntegrationView;

  private View rlYunlogView;

  private View rlNetTestView;

  private View rlOfflineCodeView;

  private View rlWanServiceView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set.
   * Otherwise the first required lookup throws.
   */
  public SystemDetailsActivity_ViewBinding(SystemDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in a fixed order, and the first missing id or wrong widget type throws
   * IllegalStateException at that point. Views bound before that keep their fields and listeners,
   * and the later ones stay unset. The source may be any view whose subtree contains all these
   * ids.
   */
  public SystemDetailsActivity_ViewBinding(final SystemDetailsActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field and the handler. It is used only to build the
    // exception message when the id is absent.
    view = Utils.findRequiredView(source, R.id.details_back, "field 'back' and method 'setBack'");
    // castView checks that the found view is an ImageView. A layout with another widget type at
    // details_back fails here.
    target.back = Utils.castView(view, R.id.details_back, "field 'back'", ImageView.class);
    backView = view;
    // The anonymous listener captures the final target parameter rather than this.target, so it
    // keeps calling the activity until unbind() removes it. After a click, further clicks on any
    // debounced view are ignored until a posted re-enable runs on the main thread, so a fast
    // double tap calls setBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
    // Display-only views are fetched with one typed lookup and get no listener. Only their
    // activity fields are cleared in unbind().
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIp = Utils.findRequiredViewAsType(source, R.id.tv_ip, "field 'tvIp'", TextView.class);
    target.tvMac = Utils.findRequiredViewAsType(source, R.id.tv_mac, "field 'tvMac'", TextView.class);
    target.rlIp = Utils.findRequiredViewAsType(source, R.id.rl_ip, "field 'rlIp'", RelativeLayout.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvApp = Utils.findRequiredViewAsType(source, R.id.tv_app, "field 'tvApp'", TextView.class);
    target.tvSn = Utils.findRequiredViewAsType(source, R.id.tv_sn, "field 'tvSn'", TextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.tvAddtime = Utils.findRequiredViewAsType(source, R.id.tv_addtime, "field 'tvAddtime'", TextView.class);
    // Each clickable row follows the same four steps: raw lookup, cast into the activity field,
    // keep the raw view here for unbind(), then attach a listener that calls the matching handler.
    view = Utils.findRequiredView(source, R.id.rl_home_select, "field 'rlHomeSelect' and method 'setRlHomeSelect'");
    target.rlHomeSelect = Utils.castView(view, R.id.rl_home_select, "field 'rlHomeSelect'", RelativeLayout.class);
    rlHomeSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRlHomeSelect();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_person, "field 'rlPerson' and method 'setRlPerson'");
    target.rlPerson = Utils.castView(view, R.id.rl_person, "field 'rlPerson'", RelativeLayout.class);
    rlPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRlPerson();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_host, "field 'rlHost' and method 'setRlHost'");
    target.rlHost = Utils.castView(view, R.id.rl_host, "field 'rlHost'", RelativeLayout.class);
    rlHostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRlHost();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_test, "field 'rlTest' and method 'setRlTest'");
    target.rlTest = Utils.castView(view, R.id.rl_test, "field 'rlTest'", RelativeLayout.class);
    rlTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRlTest();
      }
    });
    // Handler names do not always mirror field names. This row's listener calls setShare, and the
    // description string records that pairing.
    view = Utils.findRequiredView(source, R.id.rl_share, "field 'rlShare' and method 'setShare'");
    target.rlShare = Utils.castView(view, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
    rlShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_update, "field 'rlUpdate' and method 'setRlUpdate'");
    target.rlUpdate = Utils.castView(view, R.id.rl_update, "field 'rlUpdate'", RelativeLayout.class);
    rlUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRlUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_backtobefore, "field 'rlBacktobefore' and method 'setRlBacktobefore'");
    target.rlBacktobefore = Utils.castView(view, R.id.rl_backtobefore, "field 'rlBacktobefore'", RelativeLayout.class);
    rlBacktobeforeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRlBacktobefore();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_delete, "field 'rlDelete' and method 'setRlDelete'");
    target.rlDelete = Utils.castView(view, R.id.rl_delete, "field 'rlDelete'", RelativeLayout.class);
    rlDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRlDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_daili, "field 'rlDaili' and method 'setRlDaili'");
    target.rlDaili = Utils.castView(view, R.id.rl_daili, "field 'rlDaili'", RelativeLayout.class);
    rlDailiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRlDaili();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_check, "field 'rlCheck' and method 'setRlCheck'");
    target.rlCheck = Utils.castView(view, R.id.rl_check, "field 'rlCheck'", RelativeLayout.class);
    rlCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRlCheck();
      }
    });
    // This id is cast to RelativeLayout regardless of its prefix, so the layout must declare a
    // RelativeLayout or a subclass with this id.
    view = Utils.findRequiredView(source, R.id.ll_ble_wiress, "field 'll_ble_wiress' and method 'setllblewiressSet'");
    target.ll_ble_wiress = Utils.castView(view, R.id.ll_ble_wiress, "field 'll_ble_wiress'", RelativeLayout.class);
    llBleWiressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setllblewiressSet();
      }
    });
    // The debug container and the scroll view are bound without listeners, so taps on them reach
    // no handler here.
    target.llDebug = Utils.findRequiredViewAsType(source, R.id.ll_debug, "field 'llDebug'", LinearLayout.class);
    target.slDetails = Utils.findRequiredViewAsType(source, R.id.sl_details, "field 'slDetails'", ScrollView.class);
    target.tvBindName = Utils.findRequiredViewAsType(source, R.id.tv_bind_name, "field 'tvBindName'", TextView.class);
    // rl_pageguide is bound as a TextView, so the element with that id must be a TextView whatever
    // its prefix suggests.
    target.rl_pageguide = Utils.findRequiredViewAsType(source, R.id.rl_pageguide, "field 'rl_pageguide'", TextView.class);
    // From here on, each row only needs a click handler. The view is kept only in this binder's
    // field and never stored on the activity, and the description mentions just the method.
    view = Utils.findRequiredView(source, R.id.ll_knx_set, "method 'setknvSet'");
    llKnxSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setknvSet();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dali_set, "method 'setDaliSet'");
    llDaliSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDaliSet();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yun_set, "method 'setYunSet'");
    llYunSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setYunSet();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_net_serial, "method 'setNet_Serial'");
    llNetSerialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setNet_Serial();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bluetooth_set, "method 'setBluetoothSet'");
    llBluetoothSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBluetoothSet();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bluetooth_pair, "method 'setBluetoothPair'");
    llBluetoothPairView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBluetoothPair();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_admin_bind, "method 'setllAdminBind'");
    llAdminBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setllAdminBind();
      }
    });
    // The handler is called exactly as setntegration. Renaming it on either side breaks this call
    // at compile time.
    view = Utils.findRequiredView(source, R.id.rl_integration, "method 'setntegration'");
    rlIntegrationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setntegration();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_yunlog, "method 'setYunCheck'");
    rlYunlogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setYunCheck();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_net_test, "method 'setNetTest'");
    rlNetTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setNetTest();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_offline_code, "method 'setOfflineCode'");
    rlOfflineCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOfflineCode();
      }
    });
    // This is the last lookup. If any earlier lookup threw, this listener was never attached.
    view = Utils.findRequiredView(source, R.id.rl_wan_service, "method 'setwanservice'");
    rlWanServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setwanservice();
      }
    });
  }

  /**
   * Tears down in three steps: reject a repeat call, null the activity's 25 view fields, then
   * detach the 24 listeners held here.
   */
  @Override
  public void unbind() {
    SystemDetailsActivity target = this.target;
    // A second call fails here with a clear message, instead of throwing NullPointerException on
    // the binder's already-null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the guard above trips on every later call, even if a step below throws.
    this.target = null;

    // Dropping these references lets the old view tree be reclaimed while the activity object is
    // still alive.
    target.back = null;
    target.tvName = null;
    target.tvIp = null;
    target.tvMac = null;
    target.rlIp = null;
    target.tvVersion = null;
    target.tvApp = null;
    target.tvSn = null;
    target.tvGrade = null;
    target.tvAddtime = null;
    target.rlHomeSelect = null;
    target.rlPerson = null;
    target.rlHost = null;
    target.rlTest = null;
    target.rlShare = null;
    target.rlUpdate = null;
    target.rlBacktobefore = null;
    target.rlDelete = null;
    target.rlDaili = null;
    target.rlCheck = null;
    target.ll_ble_wiress = null;
    target.llDebug = null;
    target.slDetails = null;
    target.tvBindName = null;
    target.rl_pageguide = null;

    // Each listener still references the activity through the captured target, so it is removed
    // from its view before the binder drops that view. This runs after the activity fields are
    // nulled, which is why the binder keeps its own copies.
    backView.setOnClickListener(null);
    backView = null;
    rlHomeSelectView.setOnClickListener(null);
    rlHomeSelectView = null;
    rlPersonView.setOnClickListener(null);
    rlPersonView = null;
    rlHostView.setOnClickListener(null);
    rlHostView = null;
    rlTestView.setOnClickListener(null);
    rlTestView = null;
    rlShareView.setOnClickListener(null);
    rlShareView = null;
    rlUpdateView.setOnClickListener(null);
    rlUpdateView = null;
    rlBacktobeforeView.setOnClickListener(null);
    rlBacktobeforeView = null;
    rlDeleteView.setOnClickListener(null);
    rlDeleteView = null;
    rlDailiView.setOnClickListener(null);
    rlDailiView = null;
    rlCheckView.setOnClickListener(null);
    rlCheckView = null;
    llBleWiressView.setOnClickListener(null);
    llBleWiressView = null;
    // These rows never had an activity field, so these calls are the only place their listeners
    // are removed.
    llKnxSetView.setOnClickListener(null);
    llKnxSetView = null;
    llDaliSetView.setOnClickListener(null);
    llDaliSetView = null;
    llYunSetView.setOnClickListener(null);
    llYunSetView = null;
    llNetSerialView.setOnClickListener(null);
    llNetSerialView = null;
    llBluetoothSetView.setOnClickListener(null);
    llBluetoothSetView = null;
    llBluetoothPairView.setOnClickListener(null);
    llBluetoothPairView = null;
    llAdminBindView.setOnClickListener(null);
    llAdminBindView = null;
    rlIntegrationView.setOnClickListener(null);
    rlIntegrationView = null;
    rlYunlogView.setOnClickListener(null);
    rlYunlogView = null;
    rlNetTestView.setOnClickListener(null);
    rlNetTestView = null;
    rlOfflineCodeView.setOnClickListener(null);
    rlOfflineCodeView = null;
    rlWanServiceView.setOnClickListener(null);
    rlWanServiceView = null;
  }
}
