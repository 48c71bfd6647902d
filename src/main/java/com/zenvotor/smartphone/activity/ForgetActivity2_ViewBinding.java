/*
 * Wires ForgetActivity2's annotated fields and click handlers to the views of its layout, and
 * tears that wiring down again. The constructor looks up each id under the given root view, casts
 * it to the field's type and assigns it directly onto the activity. For the five clickable views
 * it also installs a listener that calls the matching activity method. Those five views are kept
 * in fields only so unbind can detach their listeners.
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

public class ForgetActivity2_ViewBinding implements Unbinder {
  private ForgetActivity2 target;

  private View backView;
  private View tvGetcodeView;
  private View btnRegisterView;
  private View passEye1View;
  private View passEye2View;

  /**
   * Uses the window's decor view as the lookup root, which holds the content set by
   * setContentView, so this must run after that call.
   */
  public ForgetActivity2_ViewBinding(ForgetActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetActivity2_ViewBinding(final ForgetActivity2 target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the layout; the description text names the field and method
    // for that error message.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'setBack'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // The debouncing listener drops a further click that arrives before the previous one has been
    // handled, so a fast double tap runs setBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
    // Views without click handlers are found and cast in one step.
    target.etUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'etUser'", EditText.class);
    target.etPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'etPass'", EditText.class);
    target.etPassAgain = Utils.findRequiredViewAsType(source, R.id.et_pass_again, "field 'etPassAgain'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_getcode, "field 'tvGetcode' and method 'setTvGetcode'");
    target.tvGetcode = Utils.castView(view, R.id.tv_getcode, "field 'tvGetcode'", TextView.class);
    tvGetcodeView = view;
    // Each accepted click runs the full setTvGetcode flow, countdown and request included.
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
    target.et_user_del = Utils.findRequiredViewAsType(source, R.id.et_user_del, "field 'et_user_del'", ImageView.class);
    target.et_pass_del = Utils.findRequiredViewAsType(source, R.id.et_pass_del, "field 'et_pass_del'", ImageView.class);
    target.et_pass_again_del = Utils.findRequiredViewAsType(source, R.id.et_pass_again_del, "field 'et_pass_again_del'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.et_pass_eye1, "field 'et_pass_eye1' and method 'setPassEye1'");
    target.et_pass_eye1 = Utils.castView(view, R.id.et_pass_eye1, "field 'et_pass_eye1'", ImageView.class);
    passEye1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPassEye1();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_pass_eye2, "field 'et_pass_eye2' and method 'setPassEye2'");
    target.et_pass_eye2 = Utils.castView(view, R.id.et_pass_eye2, "field 'et_pass_eye2'", ImageView.class);
    passEye2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPassEye2();
      }
    });
  }

  @Override
  public void unbind() {
    ForgetActivity2 target = this.target;
    // A second unbind fails fast instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above catches any later call.
    this.target = null;

    target.back = null;
    target.etUser = null;
    target.etPass = null;
    target.etPassAgain = null;
    target.etCode = null;
    target.tvGetcode = null;
    target.btnRegister = null;
    target.et_user_del = null;
    target.et_pass_del = null;
    target.et_pass_again_del = null;
    target.et_pass_eye1 = null;
    target.et_pass_eye2 = null;

    // Removing the listeners drops their references to the activity, so views that outlive it do
    // not keep it reachable.
    backView.setOnClickListener(null);
    backView = null;
    tvGetcodeView.setOnClickListener(null);
    tvGetcodeView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    passEye1View.setOnClickListener(null);
    passEye1View = null;
    passEye2View.setOnClickListener(null);
    passEye2View = null;
  }
}
