/*
 * Connects a LinkageRealActivity's views to its fields and click handlers, and later takes that
 * wiring apart. The constructor looks up each view by resource id under a root view, checks that
 * it is the declared widget type and assigns it to the matching activity field. Nine of these
 * views also get a debouncing click listener that calls a no-argument method on the activity.
 * Those nine views are kept in this object's own fields so unbind can detach their listeners.
 * unbind may be called once after the constructor has finished; it nulls every activity field and
 * listener and rejects a second call.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;
import com.kyleduo.switchbutton.SwitchButton;

public class LinkageRealActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is non-null from construction until unbind, and unbind uses a null
   * value here to detect that the bindings were already cleared.
   */
  private LinkageRealActivity target;

  /**
   * These nine fields keep the views that received click listeners, apart from the activity's
   * typed fields, so unbind can still reach them after it has nulled the activity's fields.
   */
  private View imgDoneView;
  private View imgBackView;
  private View tvTipsView;
  private View cycleSingleView;
  private View tvMultipleView;
  private View cycleLengthView;
  private View tvIntervalView;
  private View tvAlwaysView;
  private View tvFrequencyView;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole window. The
   * activity's content view must already be set, or the required lookups fail.
   */
  public LinkageRealActivity_ViewBinding(LinkageRealActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Bindings are made in order. If any id is absent or has the wrong widget type, an exception is
   * thrown partway through, and the fields assigned before it stay set on the target.
   */
  public LinkageRealActivity_ViewBinding(final LinkageRealActivity target, View source) {
    this.target = target;

    // Scratch variable for views that need both a field and a listener; it is reassigned for each
    // of them.
    View view;
    // The description names the field and the handler method and is used only in the error message
    // when the id is not found.
    view = Utils.findRequiredView(source, R.id.img_done, "field 'imgDone' and method 'setImgDone'");
    // castView checks the widget type. For example, if img_done were a TextView, this would throw
    // with a message naming field 'imgDone'.
    target.imgDone = Utils.castView(view, R.id.img_done, "field 'imgDone'", ImageView.class);
    imgDoneView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before an earlier click
    // from any such listener has finished being handled, so a rapid double tap on two bound views
    // runs only one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener holds the final constructor parameter, not this.target, so it keeps calling
        // the activity until unbind removes it.
        target.setImgDone();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'setImgBack'");
    // The back control is cast to RelativeLayout, so the element with this id in the layout must
    // be a RelativeLayout or a subclass.
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", RelativeLayout.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setImgBack();
      }
    });
    // These views have no click handler. Lookup and type check happen in one call, and the view is
    // not kept here because unbind only has to null the activity field.
    target.rvDown = Utils.findRequiredViewAsType(source, R.id.rv_down, "field 'rvDown'", RelativeLayout.class);
    // The id and the field name differ here. The string only feeds error messages, so it must name
    // the assigned field for those messages to be accurate.
    target.rv_action_layout = Utils.findRequiredViewAsType(source, R.id.rv_action, "field 'rv_action_layout'", RelativeLayout.class);
    target.tv_anxia_name = Utils.findRequiredViewAsType(source, R.id.tv_anxia_name, "field 'tv_anxia_name'", TextView.class);
    target.tv_action_name = Utils.findRequiredViewAsType(source, R.id.tv_action_name, "field 'tv_action_name'", TextView.class);
    target.setValue = Utils.findRequiredViewAsType(source, R.id.set_item_value, "field 'setValue'", LinearLayout.class);
    target.llSwitch = Utils.findRequiredViewAsType(source, R.id.ll_switch, "field 'llSwitch'", LinearLayout.class);
    // SwitchButton comes from the kyleduo switch library; the layout element must be that class or
    // a subclass for the cast to pass.
    target.sbSwitch = Utils.findRequiredViewAsType(source, R.id.sb_switch, "field 'sbSwitch'", SwitchButton.class);
    target.downSwitch = Utils.findRequiredViewAsType(source, R.id.sb_down_switch, "field 'downSwitch'", SwitchButton.class);
    target.rlPart = Utils.findRequiredViewAsType(source, R.id.rl_part, "field 'rlPart'", RelativeLayout.class);
    // Tips text is both a field and a click target, so it follows the same pattern as imgDone: the
    // field, the stored view and the listener.
    view = Utils.findRequiredView(source, R.id.tv_tips, "field 'tvTips' and method 'setTvTips'");
    target.tvTips = Utils.castView(view, R.id.tv_tips, "field 'tvTips'", TextView.class);
    tvTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvTips();
      }
    });
    target.toAction = Utils.findRequiredViewAsType(source, R.id.to_action, "field 'toAction'", RelativeLayout.class);
    target.toAnxia = Utils.findRequiredViewAsType(source, R.id.to_anxia, "field 'toAnxia'", ImageView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.tvAnxiaDelay = Utils.findRequiredViewAsType(source, R.id.tv_anxia_delay, "field 'tvAnxiaDelay'", TextView.class);
    target.tvAnxiaSmall = Utils.findRequiredViewAsType(source, R.id.tv_anxia_small, "field 'tvAnxiaSmall'", TextView.class);
    target.tvAnxiaBig = Utils.findRequiredViewAsType(source, R.id.tv_anxia_big, "field 'tvAnxiaBig'", TextView.class);
    // Id set_anxia_value is bound to field llAnxiaTop and must be a LinearLayout.
    target.llAnxiaTop = Utils.findRequiredViewAsType(source, R.id.set_anxia_value, "field 'llAnxiaTop'", LinearLayout.class);
    target.llDownSwitch = Utils.findRequiredViewAsType(source, R.id.ll_down_switch, "field 'llDownSwitch'", LinearLayout.class);
    target.anxiaTips = Utils.findRequiredViewAsType(source, R.id.tv_anxia_tips, "field 'anxiaTips'", TextView.class);
    target.anxiaPart = Utils.findRequiredViewAsType(source, R.id.ll_anxia_part, "field 'anxiaPart'", RelativeLayout.class);
    target.itemName1 = Utils.findRequiredViewAsType(source, R.id.tv_item_name1, "field 'itemName1'", TextView.class);
    target.tvAnxiaValue = Utils.findRequiredViewAsType(source, R.id.tv_anxia_value, "field 'tvAnxiaValue'", TextView.class);
    target.tvSmall = Utils.findRequiredViewAsType(source, R.id.tv_small, "field 'tvSmall'", TextView.class);
    target.tvDelay = Utils.findRequiredViewAsType(source, R.id.tv_delay, "field 'tvDelay'", TextView.class);
    target.tvBig = Utils.findRequiredViewAsType(source, R.id.tv_big, "field 'tvBig'", TextView.class);
    target.ds_tv = Utils.findRequiredViewAsType(source, R.id.ds_tv, "field 'ds_tv'", TextView.class);
    target.timerInput_layout = Utils.findRequiredViewAsType(source, R.id.timerInput_layout, "field 'timerInput_layout'", RelativeLayout.class);
    // The only EditText bound here; every other text field is a TextView.
    target.timerInputName = Utils.findRequiredViewAsType(source, R.id.timerInputName, "field 'timerInputName'", EditText.class);
    target.del_imput_img = Utils.findRequiredViewAsType(source, R.id.del_imput_img, "field 'del_imput_img'", ImageView.class);
    target.ll_timer = Utils.findRequiredViewAsType(source, R.id.ll_timer, "field 'll_timer'", LinearLayout.class);
    target.danganxia_tv = Utils.findRequiredViewAsType(source, R.id.danganxia_tv, "field 'danganxia_tv'", TextView.class);
    target.tvSettime = Utils.findRequiredViewAsType(source, R.id.tv_settime, "field 'tvSettime'", TextView.class);
    target.tvCurrenttime = Utils.findRequiredViewAsType(source, R.id.tv_currenttime, "field 'tvCurrenttime'", TextView.class);
    target.tvTimekit = Utils.findRequiredViewAsType(source, R.id.tv_timekit, "field 'tvTimekit'", TextView.class);
    target.tvSunrise = Utils.findRequiredViewAsType(source, R.id.tv_sunrise, "field 'tvSunrise'", TextView.class);
    target.tvSunset = Utils.findRequiredViewAsType(source, R.id.tv_sunset, "field 'tvSunset'", TextView.class);
    target.tvSingle = Utils.findRequiredViewAsType(source, R.id.tv_single, "field 'tvSingle'", TextView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
    target.tvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tvThree'", TextView.class);
    target.tvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'tvFour'", TextView.class);
    target.tvFive = Utils.findRequiredViewAsType(source, R.id.tv_five, "field 'tvFive'", TextView.class);
    target.tvSix = Utils.findRequiredViewAsType(source, R.id.tv_six, "field 'tvSix'", TextView.class);
    target.tvSeven = Utils.findRequiredViewAsType(source, R.id.tv_seven, "field 'tvSeven'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvGong = Utils.findRequiredViewAsType(source, R.id.tv_gong, "field 'tvGong'", TextView.class);
    target.tvNong = Utils.findRequiredViewAsType(source, R.id.tv_nong, "field 'tvNong'", TextView.class);
    target.time_clock = Utils.findRequiredViewAsType(source, R.id.tv_time_clock, "field 'time_clock'", TextView.class);
    // Id tv_cycle_single feeds field cycleSingle, and clicks go to setCycleSingle.
    view = Utils.findRequiredView(source, R.id.tv_cycle_single, "field 'cycleSingle' and method 'setCycleSingle'");
    target.cycleSingle = Utils.castView(view, R.id.tv_cycle_single, "field 'cycleSingle'", TextView.class);
    cycleSingleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCycleSingle();
      }
    });
    // The field is tvMultiple but the handler is setMultiple. Renaming either one means updating
    // both this call and the description string.
    view = Utils.findRequiredView(source, R.id.tv_multiple, "field 'tvMultiple' and method 'setMultiple'");
    target.tvMultiple = Utils.castView(view, R.id.tv_multiple, "field 'tvMultiple'", TextView.class);
    tvMultipleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMultiple();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cycle_length, "field 'cycleLength' and method 'setCycleLength'");
    target.cycleLength = Utils.castView(view, R.id.tv_cycle_length, "field 'cycleLength'", TextView.class);
    cycleLengthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCycleLength();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_interval, "field 'tvInterval' and method 'setInterval'");
    target.tvInterval = Utils.castView(view, R.id.tv_interval, "field 'tvInterval'", TextView.class);
    tvIntervalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setInterval();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_always, "field 'tvAlways' and method 'setAlways'");
    target.tvAlways = Utils.castView(view, R.id.tv_always, "field 'tvAlways'", TextView.class);
    tvAlwaysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAlways();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_frequency, "field 'tvFrequency' and method 'setFrequency'");
    target.tvFrequency = Utils.castView(view, R.id.tv_frequency, "field 'tvFrequency'", TextView.class);
    tvFrequencyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setFrequency();
      }
    });
  }

  /**
   * Reverses the constructor: the activity fields are cleared first, then the listeners on the
   * nine stored views are removed.
   */
  @Override
  public void unbind() {
    LinkageRealActivity target = this.target;
    // A second unbind call fails here, because the first call set this.target to null before doing
    // any other work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree, so the views are no
    // longer held through the activity after unbind.
    target.imgDone = null;
    target.imgBack = null;
    target.rvDown = null;
    target.rv_action_layout = null;
    target.tv_anxia_name = null;
    target.tv_action_name = null;
    target.setValue = null;
    target.llSwitch = null;
    target.sbSwitch = null;
    target.downSwitch = null;
    target.rlPart = null;
    target.tvTips = null;
    target.toAction = null;
    target.toAnxia = null;
    target.tvValue = null;
    target.tvAnxiaDelay = null;
    target.tvAnxiaSmall = null;
    target.tvAnxiaBig = null;
    target.llAnxiaTop = null;
    target.llDownSwitch = null;
    target.anxiaTips = null;
    target.anxiaPart = null;
    target.itemName1 = null;
    target.tvAnxiaValue = null;
    target.tvSmall = null;
    target.tvDelay = null;
    target.tvBig = null;
    target.ds_tv = null;
    target.timerInput_layout = null;
    target.timerInputName = null;
    target.del_imput_img = null;
    target.ll_timer = null;
    target.danganxia_tv = null;
    target.tvSettime = null;
    target.tvCurrenttime = null;
    target.tvTimekit = null;
    target.tvSunrise = null;
    target.tvSunset = null;
    target.tvSingle = null;
    target.tvWeek = null;
    target.tvOne = null;
    target.tvTwo = null;
    target.tvThree = null;
    target.tvFour = null;
    target.tvFive = null;
    target.tvSix = null;
    target.tvSeven = null;
    target.tvDate = null;
    target.tvGong = null;
    target.tvNong = null;
    target.time_clock = null;
    target.cycleSingle = null;
    target.tvMultiple = null;
    target.cycleLength = null;
    target.tvInterval = null;
    target.tvAlways = null;
    target.tvFrequency = null;

    // The stored views are used here because the activity's fields are already null. Each listener
    // is detached before its view reference is dropped. All nine views are non-null only when the
    // constructor completed, which is why unbind requires a fully built binding.
    imgDoneView.setOnClickListener(null);
    imgDoneView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvTipsView.setOnClickListener(null);
    tvTipsView = null;
    cycleSingleView.setOnClickListener(null);
    cycleSingleView = null;
    tvMultipleView.setOnClickListener(null);
    tvMultipleView = null;
    cycleLengthView.setOnClickListener(null);
    cycleLengthView = null;
    tvIntervalView.setOnClickListener(null);
    tvIntervalView = null;
    tvAlwaysView.setOnClickListener(null);
    tvAlwaysView = null;
    // This is the last listener removed. After this, clicks on these views no longer reach the
    // activity, and this object holds no views or target.
    tvFrequencyView.setOnClickListener(null);
    tvFrequencyView = null;
  }
}
