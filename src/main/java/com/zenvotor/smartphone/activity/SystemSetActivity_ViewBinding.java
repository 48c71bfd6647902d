/*
 * Connects SystemSetActivity to its layout. Each required id is found under a source view and cast
 * to the widget type the activity field expects. Tappable views also get a debounced listener that
 * calls a no-argument handler on the activity. Views with listeners are remembered in this binder
 * so unbind() can detach them after it clears the activity's fields. Binding stops with
 * IllegalStateException at the first missing id or mismatched type, and unbind() may run only
 * once.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class SystemSetActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), and that null marks the bindings as already released.
   */
  private SystemSetActivity target;

  /**
   * One field per clickable view, read only by unbind() to remove that view's listener.
   */
  private View backView;

  private View rlCustomView;

  private View rlSystemView;

  private View rlSystemSetView;

  private View rlHistoryView;

  private View rlClearView;

  private View rlSecurityView;

  private View rlVersionView;

  private View btnExitView;

  private View rlLanguageView;

  private View ivPhotoView;

  /**
   * Uses the activity window's decor view as the search root, which works only once the content
   * view has been set.
   */
  public SystemSetActivity_ViewBinding(SystemSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any view whose subtree holds every id below can serve as the source. The lookups run top to
   * bottom and stop at the first failure.
   */
  public SystemSetActivity_ViewBinding(final SystemSetActivity target, View source) {
    this.target = target;

    View view;
    // On this screen back is cast to RelativeLayout, so the layout's back id must name a
    // RelativeLayout or a subclass.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'setBack'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    backView = view;
    // The listener captures the final target parameter. After one tap, taps on any debounced view
    // are ignored until a re-enable posted to the main thread runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
    // Text views are fetched with one typed lookup and no listener. Their only teardown is nulling
    // the field.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tv_user_host = Utils.findRequiredViewAsType(source, R.id.tv_user_host, "field 'tv_user_host'", TextView.class);
    target.tv_user_host_net = Utils.findRequiredViewAsType(source, R.id.tv_user_host_net, "field 'tv_user_host_net'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_custom, "field 'rlCustom' and method 'setRlCustom'");
    target.rlCustom = Utils.castView(view, R.id.rl_custom, "field 'rlCustom'", RelativeLayout.class);
    rlCustomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRlCustom();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_system, "field 'rlSystem' and method 'setRlSystem'");
    target.rlSystem = Utils.castView(view, R.id.rl_system, "field 'rlSystem'", RelativeLayout.class);
    rlSystemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRlSystem();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_system_set, "field 'rlSystemSet' and method 'setRlSystemSet'");
    target.rlSystemSet = Utils.castView(view, R.id.rl_system_set, "field 'rlSystemSet'", RelativeLayout.class);
    rlSystemSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRlSystemSet();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_history, "field 'rlHistory' and method 'setRlHistory'");
    target.rlHistory = Utils.castView(view, R.id.rl_history, "field 'rlHistory'", RelativeLayout.class);
    rlHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRlHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear, "field 'rlClear' and method 'setRlClear'");
    target.rlClear = Utils.castView(view, R.id.rl_clear, "field 'rlClear'", RelativeLayout.class);
    rlClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRlClear();
      }
    });
    // The listener calls setSecurity, not a name derived from the field. The description string
    // records that pairing.
    view = Utils.findRequiredView(source, R.id.rl_security, "field 'rlSecurity' and method 'setSecurity'");
    target.rlSecurity = Utils.castView(view, R.id.rl_security, "field 'rlSecurity'", RelativeLayout.class);
    rlSecurityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSecurity();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_version, "field 'rlVersion' and method 'setrlVersion'");
    target.rlVersion = Utils.castView(view, R.id.rl_version, "field 'rlVersion'", RelativeLayout.class);
    rlVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setrlVersion();
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // btnExit must be a Button. castView rejects any other widget found at btn_exit.
    view = Utils.findRequiredView(source, R.id.btn_exit, "field 'btnExit' and method 'setBtnExit'");
    target.btnExit = Utils.castView(view, R.id.btn_exit, "field 'btnExit'", Button.class);
    btnExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtnExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_language, "field 'rl_language' and method 'setChangeLanguage'");
    target.rl_language = Utils.castView(view, R.id.rl_language, "field 'rl_language'", RelativeLayout.class);
    rlLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setChangeLanguage();
      }
    });
    target.tv_language = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tv_language'", TextView.class);
    // iv_photo is both an ImageView field and a tap target that calls setIvPhoto.
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'iv_photo' and method 'setIvPhoto'");
    target.iv_photo = Utils.castView(view, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
    ivPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvPhoto();
      }
    });
    // rlFrame is bound last and has no listener, so unbind() only clears its field.
    target.rlFrame = Utils.findRequiredViewAsType(source, R.id.rl_frame, "field 'rlFrame'", RelativeLayout.class);
  }

  /**
   * Releases the activity's 17 view references and removes the 11 click listeners. A second call
   * throws.
   */
  @Override
  public void unbind() {
    SystemSetActivity target = this.target;
    // The guard reads the local copy so the field can be cleared on the next line. A repeat call
    // therefore throws here, rather than dereferencing the binder's already-null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.tvName = null;
    target.tv_user_host = null;
    target.tv_user_host_net = null;
    target.rlCustom = null;
    target.rlSystem = null;
    target.rlSystemSet = null;
    target.rlHistory = null;
    target.rlClear = null;
    target.rlSecurity = null;
    target.rlVersion = null;
    target.tvVersion = null;
    target.btnExit = null;
    target.rl_language = null;
    target.tv_language = null;
    target.iv_photo = null;
    target.rlFrame = null;

    // Listener removal comes after the fields are cleared and uses this binder's own copies of the
    // views. The activity fields are already null at this point, and each listener still holds the
    // activity through its captured target.
    backView.setOnClickListener(null);
    backView = null;
    rlCustomView.setOnClickListener(null);
    rlCustomView = null;
    rlSystemView.setOnClickListener(null);
    rlSystemView = null;
    rlSystemSetView.setOnClickListener(null);
    rlSystemSetView = null;
    rlHistoryView.setOnClickListener(null);
    rlHistoryView = null;
    rlClearView.setOnClickListener(null);
    rlClearView = null;
    rlSecurityView.setOnClickListener(null);
    rlSecurityView = null;
    rlVersionView.setOnClickListener(null);
    rlVersionView = null;
    btnExitView.setOnClickListener(null);
    btnExitView = null;
    rlLanguageView.setOnClickListener(null);
    rlLanguageView = null;
    ivPhotoView.setOnClickListener(null);
    ivPhotoView = null;
  }
}
