/*
 * Binds an about screen's views to an AboutActivity by looking each one up by resource id in a
 * root view and storing it in the activity's fields. Five of the views also get click listeners
 * that call setAboutBack, setVrivacy, setAgreement, setFunIntro or setVersionUp on the activity.
 * The constructor does all the lookup and wiring at once. unbind must then be called at most once:
 * it nulls the activity's fields and removes the listeners.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the bound activity and the five clickable views, so that unbind can undo exactly what the
 * constructor set up.
 */
public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. The null check in unbind relies on this to catch a
   * second call.
   */
  private AboutActivity target;

  /**
   * Keeps the about_back view, which got a click listener, so unbind can detach that listener. The
   * four view fields below do the same for their own clickable views.
   */
  private View view7f0a0029;

  private View view7f0a0790;

  private View view7f0a06c8;

  private View view7f0a0702;

  private View view7f0a078b;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // before this runs, or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field if the id is absent from the layout or the view is
    // not the expected type.
    target.imBack = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'imBack'", ImageView.class);
    // Looked up first as a plain View because the same object is cast into the field, kept for
    // unbind, and given a listener. The description string names both the field and the method for
    // error messages.
    view = Utils.findRequiredView(source, R.id.about_back, "field 'aboutBack' and method 'setAboutBack'");
    target.aboutBack = Utils.castView(view, R.id.about_back, "field 'aboutBack'", RelativeLayout.class);
    view7f0a0029 = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a double
    // tap triggers setAboutBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAboutBack();
      }
    });
    target.imLogo = Utils.findRequiredViewAsType(source, R.id.im_logo, "field 'imLogo'", ImageView.class);
    target.rlLogo = Utils.findRequiredViewAsType(source, R.id.rl_logo, "field 'rlLogo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_vrivacy, "field 'rlVrivacy' and method 'setVrivacy'");
    target.rlVrivacy = Utils.castView(view, R.id.rl_vrivacy, "field 'rlVrivacy'", RelativeLayout.class);
    view7f0a0790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setVrivacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_agreement, "field 'rlAgreement' and method 'setAgreement'");
    target.rlAgreement = Utils.castView(view, R.id.rl_agreement, "field 'rlAgreement'", RelativeLayout.class);
    view7f0a06c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fun_intro, "field 'rlFunIntro' and method 'setFunIntro'");
    target.rlFunIntro = Utils.castView(view, R.id.rl_fun_intro, "field 'rlFunIntro'", RelativeLayout.class);
    view7f0a0702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setFunIntro();
      }
    });
    target.tvVersionReplace = Utils.findRequiredViewAsType(source, R.id.tv_version_replace, "field 'tvVersionReplace'", TextView.class);
    target.tvVersionBer = Utils.findRequiredViewAsType(source, R.id.tv_version_ber, "field 'tvVersionBer'", TextView.class);
    target.imVersionUp = Utils.findRequiredViewAsType(source, R.id.im_version_up, "field 'imVersionUp'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_version_up, "field 'rlVersionUp' and method 'setVersionUp'");
    target.rlVersionUp = Utils.castView(view, R.id.rl_version_up, "field 'rlVersionUp'", RelativeLayout.class);
    view7f0a078b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setVersionUp();
      }
    });
    target.llAboutTerm = Utils.findRequiredViewAsType(source, R.id.ll_about_term, "field 'llAboutTerm'", LinearLayout.class);
    // Bound as a RecyclerView even though the field name starts with tv.
    target.tvVersionItem = Utils.findRequiredViewAsType(source, R.id.tv_version_item, "field 'tvVersionItem'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llSubpage = Utils.findRequiredViewAsType(source, R.id.ll_subpage, "field 'llSubpage'", LinearLayout.class);
    target.llMasterPage = Utils.findRequiredViewAsType(source, R.id.ll_master_page, "field 'llMasterPage'", LinearLayout.class);
    target.llAboutView = Utils.findRequiredViewAsType(source, R.id.ll_about_view, "field 'llAboutView'", RelativeLayout.class);
    target.srlLog = Utils.findRequiredViewAsType(source, R.id.srl_log, "field 'srlLog'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws here instead of failing later on null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the activity's fields are nulled, so this binding stops pointing at the
    // activity.
    this.target = null;

    target.imBack = null;
    target.aboutBack = null;
    target.imLogo = null;
    target.rlLogo = null;
    target.rlVrivacy = null;
    target.rlAgreement = null;
    target.rlFunIntro = null;
    target.tvVersionReplace = null;
    target.tvVersionBer = null;
    target.imVersionUp = null;
    target.rlVersionUp = null;
    target.llAboutTerm = null;
    target.tvVersionItem = null;
    target.tvTitle = null;
    target.llSubpage = null;
    target.llMasterPage = null;
    target.llAboutView = null;
    target.srlLog = null;

    // The anonymous listeners capture the activity, so detaching them keeps the views from holding
    // a reference to it after unbind.
    view7f0a0029.setOnClickListener(null);
    view7f0a0029 = null;
    view7f0a0790.setOnClickListener(null);
    view7f0a0790 = null;
    view7f0a06c8.setOnClickListener(null);
    view7f0a06c8 = null;
    view7f0a0702.setOnClickListener(null);
    view7f0a0702 = null;
    view7f0a078b.setOnClickListener(null);
    view7f0a078b = null;
  }
}
