/*
 * Binds the network-test screen's progress bars and text views into NetTestActivity's fields and
 * wires two click handlers, following ButterKnife's Unbinder contract. The constructor looks up
 * each view by id under the source view, and ButterKnife fails if one is missing or has the wrong
 * type. unbind then clears those same fields and detaches both listeners. The two clickable views
 * are also held in private fields so that their listeners can be removed after the activity's
 * fields are nulled.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class NetTestActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  private NetTestActivity target;

  /**
   * Kept so unbind can detach the click listener; the activity's tvAgain field points at the same
   * view but is cleared before the listener is removed.
   */
  private View tvAgainView;

  private View backView;

  /**
   * Searches from the window's decor view, so every id must exist in the activity's current
   * content hierarchy, and the content view has to be set before this runs.
   */
  public NetTestActivity_ViewBinding(NetTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NetTestActivity_ViewBinding(final NetTestActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not a ProgressBar; the quoted text
    // only names the field in that error message.
    target.phoneSetbar = Utils.findRequiredViewAsType(source, R.id.phone_set_bar, "field 'phoneSetbar'", ProgressBar.class);
    target.netSetbar = Utils.findRequiredViewAsType(source, R.id.net_set_bar, "field 'netSetbar'", ProgressBar.class);
    target.signalValuebar = Utils.findRequiredViewAsType(source, R.id.signal_value_bar, "field 'signalValuebar'", ProgressBar.class);
    target.netOpenbar = Utils.findRequiredViewAsType(source, R.id.net_open_bar, "field 'netOpenbar'", ProgressBar.class);
    target.netCallbar = Utils.findRequiredViewAsType(source, R.id.net_call_bar, "field 'netCallbar'", ProgressBar.class);
    target.serverOpenbar = Utils.findRequiredViewAsType(source, R.id.server_open_bar, "field 'serverOpenbar'", ProgressBar.class);
    target.serverCallbar = Utils.findRequiredViewAsType(source, R.id.server_call_bar, "field 'serverCallbar'", ProgressBar.class);
    target.testHostbar = Utils.findRequiredViewAsType(source, R.id.test_host_bar, "field 'testHostbar'", ProgressBar.class);
    target.testOutbar = Utils.findRequiredViewAsType(source, R.id.test_out_bar, "field 'testOutbar'", ProgressBar.class);
    // tv_again is needed both as a field and as a click source, so it is found once as a plain
    // View and then cast, instead of being looked up twice.
    View view = Utils.findRequiredView(source, R.id.tv_again, "field 'tvAgain' and method 'setAgain'");
    target.tvAgain = Utils.castView(view, R.id.tv_again, "field 'tvAgain'", TextView.class);
    tvAgainView = view;
    // The debouncing listener ignores a click that arrives before the previous one's reset has run
    // on the main thread, so a quick double tap calls setAgain only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAgain();
      }
    });
    target.phoneSettitle = Utils.findRequiredViewAsType(source, R.id.phone_set_title, "field 'phoneSettitle'", TextView.class);
    target.netSettitle = Utils.findRequiredViewAsType(source, R.id.net_set_title, "field 'netSettitle'", TextView.class);
    target.signalValuetitle = Utils.findRequiredViewAsType(source, R.id.signal_value_title, "field 'signalValuetitle'", TextView.class);
    target.netOpentitle = Utils.findRequiredViewAsType(source, R.id.net_open_title, "field 'netOpentitle'", TextView.class);
    target.netCalltitle = Utils.findRequiredViewAsType(source, R.id.net_call_title, "field 'netCalltitle'", TextView.class);
    target.serverOpentitle = Utils.findRequiredViewAsType(source, R.id.server_open_title, "field 'serverOpentitle'", TextView.class);
    target.serverCalltitle = Utils.findRequiredViewAsType(source, R.id.server_call_title, "field 'serverCalltitle'", TextView.class);
    target.testHosttitle = Utils.findRequiredViewAsType(source, R.id.test_host_title, "field 'testHosttitle'", TextView.class);
    target.testOuttitle = Utils.findRequiredViewAsType(source, R.id.test_out_title, "field 'testOuttitle'", TextView.class);
    target.phoneSeterror = Utils.findRequiredViewAsType(source, R.id.phone_set_error, "field 'phoneSeterror'", TextView.class);
    // The field setError is bound to the view with id set_unopen.
    target.setError = Utils.findRequiredViewAsType(source, R.id.set_unopen, "field 'setError'", TextView.class);
    // tvTest1 through tvTest9 map in order onto tv_test1 through tv_test9.
    target.tvTest1 = Utils.findRequiredViewAsType(source, R.id.tv_test1, "field 'tvTest1'", TextView.class);
    target.tvTest2 = Utils.findRequiredViewAsType(source, R.id.tv_test2, "field 'tvTest2'", TextView.class);
    target.tvTest3 = Utils.findRequiredViewAsType(source, R.id.tv_test3, "field 'tvTest3'", TextView.class);
    target.tvTest4 = Utils.findRequiredViewAsType(source, R.id.tv_test4, "field 'tvTest4'", TextView.class);
    target.tvTest5 = Utils.findRequiredViewAsType(source, R.id.tv_test5, "field 'tvTest5'", TextView.class);
    target.tvTest6 = Utils.findRequiredViewAsType(source, R.id.tv_test6, "field 'tvTest6'", TextView.class);
    target.tvTest7 = Utils.findRequiredViewAsType(source, R.id.tv_test7, "field 'tvTest7'", TextView.class);
    target.tvTest8 = Utils.findRequiredViewAsType(source, R.id.tv_test8, "field 'tvTest8'", TextView.class);
    target.tvTest9 = Utils.findRequiredViewAsType(source, R.id.tv_test9, "field 'tvTest9'", TextView.class);
    // back has no field in the activity, only a handler, so backView is the only reference to it
    // that unbind can use.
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
    NetTestActivity target = this.target;
    // A second unbind throws here, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these releases the activity's references to the views, so the activity must not use
    // them after unbind.
    target.phoneSetbar = null;
    target.netSetbar = null;
    target.signalValuebar = null;
    target.netOpenbar = null;
    target.netCallbar = null;
    target.serverOpenbar = null;
    target.serverCallbar = null;
    target.testHostbar = null;
    target.testOutbar = null;
    target.tvAgain = null;
    target.phoneSettitle = null;
    target.netSettitle = null;
    target.signalValuetitle = null;
    target.netOpentitle = null;
    target.netCalltitle = null;
    target.serverOpentitle = null;
    target.serverCalltitle = null;
    target.testHosttitle = null;
    target.testOuttitle = null;
    target.phoneSeterror = null;
    target.setError = null;
    target.tvTest1 = null;
    target.tvTest2 = null;
    target.tvTest3 = null;
    target.tvTest4 = null;
    target.tvTest5 = null;
    target.tvTest6 = null;
    target.tvTest7 = null;
    target.tvTest8 = null;
    target.tvTest9 = null;

    // The anonymous listeners capture target, so they are detached here so that the views no
    // longer reference the activity.
    tvAgainView.setOnClickListener(null);
    tvAgainView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
