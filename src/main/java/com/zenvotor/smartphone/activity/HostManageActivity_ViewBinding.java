/*
 * Attaches HostManageActivity's view fields to views found by id under a root view, and routes
 * clicks on many of them to the activity's handler methods through DebouncingOnClickListener.
 * Thirteen views are both stored in a field and clickable. Six are only stored (llSetIp,
 * llHeadView, llHeadList, rvSn, tvWeatherLocate, tvTimeZone). Five are click-only and have no
 * field (ll_weather_locate, ll_time_zone, ll_setip, ip_back, img_done). The constructor binds
 * everything once, and unbind reverses it and may be called only once.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class HostManageActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is set to null by unbind, which is how a second unbind is
   * detected.
   */
  private HostManageActivity target;

  /**
   * This and the following seventeen private View fields hold each clickable view only so unbind
   * can remove its listener. There is one for each of the thirteen clickable fields and five
   * click-only views.
   */
  private View backView;

  private View llChangeDebugView;

  private View llHostResetView;

  private View llHostTimeView;

  private View llQueryInfoView;

  private View llResetView;

  private View btDhcpView;

  private View btIpView;

  private View tvAddressView;

  private View subnetMaskView;

  private View tvGatewayView;

  private View preferredDnsView;

  private View spareDnsView;

  private View llWeatherLocateView;

  private View llTimeZoneView;

  private View llSetIpView;

  private View ipBackView;

  private View imgDoneView;

  @UiThread
  public HostManageActivity_ViewBinding(HostManageActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HostManageActivity_ViewBinding(final HostManageActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable field follows the same steps: a required lookup that throws with the quoted
    // description if the id is missing, a type-checked cast, keeping the view for unbind, then a
    // debounced listener that calls the named activity method. Debouncing suppresses rapid repeat
    // clicks.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'setBack'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
    // The whole LinearLayout row is the click target, not a child view.
    view = Utils.findRequiredView(source, R.id.ll_change_debug, "field 'llChangeDebug' and method 'setLlChangeDebug'");
    target.llChangeDebug = Utils.castView(view, R.id.ll_change_debug, "field 'llChangeDebug'", LinearLayout.class);
    llChangeDebugView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLlChangeDebug();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_host_reset, "field 'llHostReset' and method 'setLlHostReset'");
    target.llHostReset = Utils.castView(view, R.id.ll_host_reset, "field 'llHostReset'", LinearLayout.class);
    llHostResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLlHostReset();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_host_time, "field 'llHostTime' and method 'setLlHostTime'");
    target.llHostTime = Utils.castView(view, R.id.ll_host_time, "field 'llHostTime'", LinearLayout.class);
    llHostTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLlHostTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_query_info, "field 'llQueryInfo' and method 'setLlQueryInfo'");
    target.llQueryInfo = Utils.castView(view, R.id.ll_query_info, "field 'llQueryInfo'", LinearLayout.class);
    llQueryInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLlQueryInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_reset, "field 'llReset' and method 'setLlReset'");
    target.llReset = Utils.castView(view, R.id.ll_reset, "field 'llReset'", LinearLayout.class);
    llResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLlReset();
      }
    });
    // These three layouts are fetched with a combined lookup and type check and get no listener.
    target.llSetIp = Utils.findRequiredViewAsType(source, R.id.ll_set_ip, "field 'llSetIp'", LinearLayout.class);
    target.llHeadView = Utils.findRequiredViewAsType(source, R.id.ll_head_view, "field 'llHeadView'", LinearLayout.class);
    target.llHeadList = Utils.findRequiredViewAsType(source, R.id.ll_head_list, "field 'llHeadList'", LinearLayout.class);
    // bt_dhcp and bt_ip are TextViews that act as buttons.
    view = Utils.findRequiredView(source, R.id.bt_dhcp, "field 'btDhcp' and method 'setDhcp'");
    target.btDhcp = Utils.castView(view, R.id.bt_dhcp, "field 'btDhcp'", TextView.class);
    btDhcpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDhcp();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_ip, "field 'btIp' and method 'setBtIp'");
    target.btIp = Utils.castView(view, R.id.bt_ip, "field 'btIp'", TextView.class);
    btIpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtIp();
      }
    });
    // The address, subnet mask, gateway and both DNS fields are clickable TextViews, each with its
    // own handler; what a tap does is decided in the activity.
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'setTvAddress'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    tvAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvAddress();
      }
    });
    // The id (tv_subnet_mask) and the field (subnetMask) are named differently, and the
    // description quotes the field name, so renaming either must keep both sides in step.
    view = Utils.findRequiredView(source, R.id.tv_subnet_mask, "field 'subnetMask' and method 'setSubnetMask'");
    target.subnetMask = Utils.castView(view, R.id.tv_subnet_mask, "field 'subnetMask'", TextView.class);
    subnetMaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSubnetMask();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gateway, "field 'tvGateway' and method 'setGateway'");
    target.tvGateway = Utils.castView(view, R.id.tv_gateway, "field 'tvGateway'", TextView.class);
    tvGatewayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setGateway();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_preferred_dns, "field 'preferredDns' and method 'setPreferredDns'");
    target.preferredDns = Utils.castView(view, R.id.tv_preferred_dns, "field 'preferredDns'", TextView.class);
    preferredDnsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPreferredDns();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_spare_dns, "field 'spareDns' and method 'setSpareDns'");
    target.spareDns = Utils.castView(view, R.id.tv_spare_dns, "field 'spareDns'", TextView.class);
    spareDnsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSpareDns();
      }
    });
    // Display-only views: stored for the activity to fill, with no click handling here.
    target.rvSn = Utils.findRequiredViewAsType(source, R.id.rv_sn, "field 'rvSn'", RecyclerView.class);
    target.tvWeatherLocate = Utils.findRequiredViewAsType(source, R.id.tv_weather_locate, "field 'tvWeatherLocate'", TextView.class);
    target.tvTimeZone = Utils.findRequiredViewAsType(source, R.id.tv_time_zone, "field 'tvTimeZone'", TextView.class);
    // The description names only the method because no field is bound for this id.
    view = Utils.findRequiredView(source, R.id.ll_weather_locate, "method 'setWeatherLocate'");
    llWeatherLocateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setWeatherLocate();
      }
    });
    // The handler name setllTimeZone must match the activity's method exactly, including its
    // lowercase "ll".
    view = Utils.findRequiredView(source, R.id.ll_time_zone, "method 'setllTimeZone'");
    llTimeZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setllTimeZone();
      }
    });
    // ll_setip is a different id from ll_set_ip. ll_set_ip is stored in llSetIp with no listener,
    // while this one only triggers setIp, and llSetIpView holds this one.
    view = Utils.findRequiredView(source, R.id.ll_setip, "method 'setIp'");
    llSetIpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIp();
      }
    });
    // ip_back and img_done are click-only; their handlers are setIpBack and setImgDone.
    view = Utils.findRequiredView(source, R.id.ip_back, "method 'setIpBack'");
    ipBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIpBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_done, "method 'setImgDone'");
    imgDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setImgDone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HostManageActivity target = this.target;
    // Clearing target before the field resets means any later unbind call throws at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nineteen activity fields are nulled; the five click-only views have no activity field to
    // clear.
    target.back = null;
    target.llChangeDebug = null;
    target.llHostReset = null;
    target.llHostTime = null;
    target.llQueryInfo = null;
    target.llReset = null;
    target.llSetIp = null;
    target.llHeadView = null;
    target.llHeadList = null;
    target.btDhcp = null;
    target.btIp = null;
    target.tvAddress = null;
    target.subnetMask = null;
    target.tvGateway = null;
    target.preferredDns = null;
    target.spareDns = null;
    target.rvSn = null;
    target.tvWeatherLocate = null;
    target.tvTimeZone = null;

    // Each stored view has its listener removed, so it no longer holds a callback into the
    // activity, and then the view reference itself is dropped.
    backView.setOnClickListener(null);
    backView = null;
    llChangeDebugView.setOnClickListener(null);
    llChangeDebugView = null;
    llHostResetView.setOnClickListener(null);
    llHostResetView = null;
    llHostTimeView.setOnClickListener(null);
    llHostTimeView = null;
    llQueryInfoView.setOnClickListener(null);
    llQueryInfoView = null;
    llResetView.setOnClickListener(null);
    llResetView = null;
    btDhcpView.setOnClickListener(null);
    btDhcpView = null;
    btIpView.setOnClickListener(null);
    btIpView = null;
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    subnetMaskView.setOnClickListener(null);
    subnetMaskView = null;
    tvGatewayView.setOnClickListener(null);
    tvGatewayView = null;
    preferredDnsView.setOnClickListener(null);
    preferredDnsView = null;
    spareDnsView.setOnClickListener(null);
    spareDnsView = null;
    llWeatherLocateView.setOnClickListener(null);
    llWeatherLocateView = null;
    llTimeZoneView.setOnClickListener(null);
    llTimeZoneView = null;
    llSetIpView.setOnClickListener(null);
    llSetIpView = null;
    ipBackView.setOnClickListener(null);
    ipBackView = null;
    imgDoneView.setOnClickListener(null);
    imgDoneView = null;
  }
}
