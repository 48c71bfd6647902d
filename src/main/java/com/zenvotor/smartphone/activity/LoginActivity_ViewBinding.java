/*
 * Connects the login screen's views to fields of a LoginActivity and routes taps on nine of them
 * to its handler methods. The constructor finds each view by resource id under a source view and
 * casts it to the field's type. For each clickable view it also keeps the View in a field here and
 * attaches a DebouncingOnClickListener that calls the matching activity method. unbind reverses
 * both steps and may run only once: it clears the activity's view fields and then removes every
 * listener, and a second call throws IllegalStateException.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private LoginActivity target;

  private View btnLoginView;

  private View tvForgetView;

  private View tvDemoView;

  private View tvRegistView;

  private View tvOneKeyView;

  private View passEyeView;

  private View offlineModeView;

  private View languageView;

  /**
   * tv_login_number has no activity field, so this reference is the only one unbind can use to
   * detach its listener.
   */
  private View loginNumberView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so every id below must already be in the
    // content view; call this only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text only names the field in that error.
    target.etUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'etUser'", EditText.class);
    target.etPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'etPass'", EditText.class);
    // One local is reused for each clickable view: find it, cast it into the activity field,
    // remember it for unbind, then attach the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'setBtnLogin'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    // The debouncing listener ignores clicks that arrive before its re-enable task has run on the
    // main thread, so a fast double tap calls setBtnLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtnLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'setTvForget'");
    target.tvForget = Utils.castView(view, R.id.tv_forget, "field 'tvForget'", TextView.class);
    tvForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvForget();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_demo, "field 'tvDemo' and method 'setTvDemo'");
    target.tvDemo = Utils.castView(view, R.id.tv_demo, "field 'tvDemo'", TextView.class);
    tvDemoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvDemo();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_regist, "field 'tvRegist' and method 'setTvRegist'");
    target.tvRegist = Utils.castView(view, R.id.tv_regist, "field 'tvRegist'", TextView.class);
    tvRegistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvRegist();
      }
    });
    // rlSwitch, both delete icons, rl_pageguide and ble_setting_back are bound as fields only; no
    // click listener is attached to them here.
    target.rlSwitch = Utils.findRequiredViewAsType(source, R.id.rl_switch, "field 'rlSwitch'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_onekey, "field 'tvOneKey' and method 'setTvOneKey'");
    target.tvOneKey = Utils.castView(view, R.id.tv_onekey, "field 'tvOneKey'", TextView.class);
    tvOneKeyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvOneKey();
      }
    });
    target.et_user_del = Utils.findRequiredViewAsType(source, R.id.et_user_del, "field 'et_user_del'", ImageView.class);
    target.et_pass_del = Utils.findRequiredViewAsType(source, R.id.et_pass_del, "field 'et_pass_del'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.et_pass_eye, "field 'et_pass_eye' and method 'setPassEye'");
    target.et_pass_eye = Utils.castView(view, R.id.et_pass_eye, "field 'et_pass_eye'", ImageView.class);
    passEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPassEye();
      }
    });
    // The view with this id must be a TextView or subclass in the layout, otherwise binding
    // throws.
    target.rl_pageguide = Utils.findRequiredViewAsType(source, R.id.rl_pageguide, "field 'rl_pageguide'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_offline_mode, "field 'rl_offline_mode' and method 'setOfflineMode'");
    target.rl_offline_mode = Utils.castView(view, R.id.rl_offline_mode, "field 'rl_offline_mode'", TextView.class);
    offlineModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOfflineMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_language, "field 'rl_language' and method 'setChangeLanguage'");
    target.rl_language = Utils.castView(view, R.id.rl_language, "field 'rl_language'", TextView.class);
    languageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setChangeLanguage();
      }
    });
    target.ble_setting_back = Utils.findRequiredViewAsType(source, R.id.ble_setting_back, "field 'ble_setting_back'", ImageView.class);
    // Only a listener is bound, so the error text names just the method.
    view = Utils.findRequiredView(source, R.id.tv_login_number, "method 'setLoginNumber'");
    loginNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLoginNumber();
      }
    });
  }

  @Override
  public void unbind() {
    // The field is cleared before anything else, so the binding counts as unbound even if a later
    // step throws.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references into the view hierarchy.
    target.etUser = null;
    target.etPass = null;
    target.btnLogin = null;
    target.tvForget = null;
    target.tvDemo = null;
    target.tvRegist = null;
    target.rlSwitch = null;
    target.tvOneKey = null;
    target.et_user_del = null;
    target.et_pass_del = null;
    target.et_pass_eye = null;
    target.rl_pageguide = null;
    target.rl_offline_mode = null;
    target.rl_language = null;
    target.ble_setting_back = null;

    // Each anonymous listener captures the activity, so removing it from the view stops the view
    // from holding the activity; the stored View is then released.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvForgetView.setOnClickListener(null);
    tvForgetView = null;
    tvDemoView.setOnClickListener(null);
    tvDemoView = null;
    tvRegistView.setOnClickListener(null);
    tvRegistView = null;
    tvOneKeyView.setOnClickListener(null);
    tvOneKeyView = null;
    passEyeView.setOnClickListener(null);
    passEyeView = null;
    offlineModeView.setOnClickListener(null);
    offlineModeView = null;
    languageView.setOnClickListener(null);
    languageView = null;
    loginNumberView.setOnClickListener(null);
    loginNumberView = null;
  }
}
