/*
 * Connects RegistActivity's annotated fields to the views in a layout root and gives five of them
 * click listeners that call the matching activity handlers. The one-argument constructor uses the
 * window's decor view as that root. unbind undoes all of it: it nulls the fields, detaches the
 * listeners and marks the binding as cleared, so it may run only once.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class RegistActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings were already cleared.
   */
  private RegistActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View tvGetcodeView;
  private View btnRegisterView;
  private View agreesView;
  private View tvMessageView;
  private View tvLoginView;

  public RegistActivity_ViewBinding(RegistActivity target) {
    // The decor view holds the content set by setContentView, so this must run after the layout is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public RegistActivity_ViewBinding(final RegistActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the given type; the quoted
    // text names the field in that error.
    target.etUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'etUser'", EditText.class);
    target.etPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'etPass'", EditText.class);
    target.etPassAgain = Utils.findRequiredViewAsType(source, R.id.et_pass_again, "field 'etPassAgain'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // The view is found once, then cast for the field and kept for unbind, so one lookup serves
    // both the field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_getcode, "field 'tvGetcode' and method 'setTvGetcode'");
    target.tvGetcode = Utils.castView(view, R.id.tv_getcode, "field 'tvGetcode'", TextView.class);
    tvGetcodeView = view;
    // The debouncing listener suppresses a second click arriving right after the first, so a quick
    // double tap doesn't run setTvGetcode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvGetcode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'setBtnRegister'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtnRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.agrees, "field 'agrees' and method 'setAgrees'");
    target.agrees = Utils.castView(view, R.id.agrees, "field 'agrees'", ImageView.class);
    agreesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAgrees();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message, "field 'tvMessage' and method 'setTvMessage'");
    target.tvMessage = Utils.castView(view, R.id.tv_message, "field 'tvMessage'", TextView.class);
    tvMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'setTvLogin'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvLogin();
      }
    });
    // The three delete icons get fields only, with no click listener here; RegistActivity wires
    // them up through EditTextUtils.
    target.et_user_del = Utils.findRequiredViewAsType(source, R.id.et_user_del, "field 'et_user_del'", ImageView.class);
    target.et_pass_del = Utils.findRequiredViewAsType(source, R.id.et_pass_del, "field 'et_pass_del'", ImageView.class);
    target.et_pass_again_del = Utils.findRequiredViewAsType(source, R.id.et_pass_again_del, "field 'et_pass_again_del'", ImageView.class);
  }

  @Override
  public void unbind() {
    RegistActivity target = this.target;
    // Calling unbind a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUser = null;
    target.etPass = null;
    target.etPassAgain = null;
    target.etCode = null;
    target.tvGetcode = null;
    target.btnRegister = null;
    target.agrees = null;
    target.tvMessage = null;
    target.tvLogin = null;
    target.et_user_del = null;
    target.et_pass_del = null;
    target.et_pass_again_del = null;

    // The listeners hold the activity through target, so they are removed as well as the field
    // references.
    tvGetcodeView.setOnClickListener(null);
    tvGetcodeView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    agreesView.setOnClickListener(null);
    agreesView = null;
    tvMessageView.setOnClickListener(null);
    tvMessageView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
  }
}
