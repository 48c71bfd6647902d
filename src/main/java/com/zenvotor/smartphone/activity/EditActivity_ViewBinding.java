/*
 * Connects an EditActivity instance to the widgets of its inflated layout: the constructor looks
 * up each view by resource id, stores it in the matching activity field, and attaches click
 * handlers that forward to activity methods. Thirteen of the widgets get such a handler; their
 * View references are also kept in this object's own fields so the handlers can be detached later.
 * unbind() reverses the work: it nulls every activity field, removes each handler and forgets the
 * activity. The object is meant to be constructed once after the layout exists and unbound once
 * when the screen is torn down; a second unbind() throws.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.custom.SlideRecyclerView;
import com.zenvotor.smartphone.manager.MaxHeightRecyclerView;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Implements the ButterKnife Unbinder contract, so callers can hold it as an Unbinder and release
 * all bindings with one unbind() call.
 */
public class EditActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses a null value to detect a repeated
   * call.
   */
  private EditActivity target;

  /**
   * Each of these thirteen fields keeps the raw View that received a click handler, independent of
   * the activity's typed fields, so unbind() can still reach the views after it has cleared those
   * fields.
   */
  private View imgAddWhenView;
  private View tvIfElseView;
  private View imgDoneView;
  private View imgBackView;
  private View rlAddActionView;
  private View locLibView;
  private View inLibView;
  private View cycleSingleView;
  private View tvMultipleView;
  private View cycleLengthView;
  private View tvIntervalView;
  private View tvAlwaysView;
  private View tvFrequencyView;

  /**
   * Binds against the window's decor view, so the activity's content must already be set;
   * otherwise the required lookups below find nothing and throw.
   */
  public EditActivity_ViewBinding(EditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in a fixed sequence and the first one that fails throws IllegalStateException, so
   * a layout missing any of these ids stops construction partway, with earlier activity fields
   * already assigned and no Unbinder returned.
   */
  public EditActivity_ViewBinding(final EditActivity target, View source) {
    this.target = target;

    // The quoted description is used only to build the exception message when the id is absent or
    // the view has another type.
    target.etEdit = Utils.findRequiredViewAsType(source, R.id.et_edit, "field 'etEdit'", EditText.class);
    target.tvTheme = Utils.findRequiredViewAsType(source, R.id.tv_theme, "field 'tvTheme'", TextView.class);
    target.sbEdit = Utils.findRequiredViewAsType(source, R.id.sb_edit, "field 'sbEdit'", SwitchButton.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    // The field name suggests an image, but the code requires a RelativeLayout at this id, so
    // changing the layout element's type breaks binding.
    target.ivCopy = Utils.findRequiredViewAsType(source, R.id.iv_copy, "field 'ivCopy'", RelativeLayout.class);
    target.rlPic = Utils.findRequiredViewAsType(source, R.id.rl_pic, "field 'rlPic'", RelativeLayout.class);
    target.rvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'rvPic'", RecyclerView.class);
    target.sbTimer = Utils.findRequiredViewAsType(source, R.id.sb_timer, "field 'sbTimer'", SwitchButton.class);
    target.rlTimer = Utils.findRequiredViewAsType(source, R.id.rl_timer, "field 'rlTimer'", RelativeLayout.class);
    target.tvSettime = Utils.findRequiredViewAsType(source, R.id.tv_settime, "field 'tvSettime'", TextView.class);
    target.tvCurrenttime = Utils.findRequiredViewAsType(source, R.id.tv_currenttime, "field 'tvCurrenttime'", TextView.class);
    // Field name and resource id differ here (time_clock versus tv_time_clock); renaming either
    // side needs the other updated to match.
    target.time_clock = Utils.findRequiredViewAsType(source, R.id.tv_time_clock, "field 'time_clock'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvTimeArea = Utils.findRequiredViewAsType(source, R.id.tv_time_area, "field 'tvTimeArea'", TextView.class);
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
    target.llTimer = Utils.findRequiredViewAsType(source, R.id.ll_timer, "field 'llTimer'", LinearLayout.class);
    target.rlGo = Utils.findRequiredViewAsType(source, R.id.rl_go, "field 'rlGo'", RelativeLayout.class);
    // For clickable widgets the view is first fetched untyped, so the same reference can serve
    // both the typed field and the handler registration.
    View view = Utils.findRequiredView(source, R.id.img_add_when, "field 'imgAddWhen' and method 'setImgAdd'");
    // castView checks the view is a Button and throws with the field description if the layout
    // uses another type.
    target.imgAddWhen = Utils.castView(view, R.id.img_add_when, "field 'imgAddWhen'", Button.class);
    // Saved here because unbind() needs this exact view to remove the handler.
    imgAddWhenView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls the activity
    // method once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous handler captures the final target parameter, so the view keeps the
        // activity reachable until unbind() removes the handler.
        target.setImgAdd();
      }
    });
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.tvAny = Utils.findRequiredViewAsType(source, R.id.tv_any, "field 'tvAny'", TextView.class);
    target.llAuto = Utils.findRequiredViewAsType(source, R.id.ll_auto, "field 'llAuto'", LinearLayout.class);
    // Requires the custom MaxHeightRecyclerView type at this id; a plain RecyclerView in the
    // layout would fail the type check.
    target.rvIf = Utils.findRequiredViewAsType(source, R.id.rv_if, "field 'rvIf'", MaxHeightRecyclerView.class);
    target.ivEditPic = Utils.findRequiredViewAsType(source, R.id.iv_edit_pic, "field 'ivEditPic'", ImageView.class);
    target.llEditControl = Utils.findRequiredViewAsType(source, R.id.ll_edit_control, "field 'llEditControl'", LinearLayout.class);
    target.slPicAuto = Utils.findRequiredViewAsType(source, R.id.sl_pic_auto, "field 'slPicAuto'", LinearLayout.class);
    // Bound as a field only; no click handler is registered on this button in this class.
    target.imgElseadd = Utils.findRequiredViewAsType(source, R.id.img_elseadd, "field 'imgElseadd'", Button.class);
    // Requires the custom SlideRecyclerView type at this id; the other lists here only need
    // RecyclerView.
    target.rvElse = Utils.findRequiredViewAsType(source, R.id.rv_else, "field 'rvElse'", SlideRecyclerView.class);
    // Like imgElseadd and iv_clear, this Button is bound with no handler from this class.
    target.tv_action = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tv_action'", Button.class);
    // The local variable view is reused for each clickable widget; only the saved field keeps each
    // reference.
    view = Utils.findRequiredView(source, R.id.tv_if_else, "field 'tvIfElse' and method 'setTvIfElse'");
    target.tvIfElse = Utils.castView(view, R.id.tv_if_else, "field 'tvIfElse'", Button.class);
    tvIfElseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvIfElse();
      }
    });
    // Bound without a handler here, unlike the neighbouring imgDone and imgBack.
    target.iv_clear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'iv_clear'", Button.class);
    // Tapping this image calls setImgDone on the activity.
    view = Utils.findRequiredView(source, R.id.img_done, "field 'imgDone' and method 'setImgDone'");
    target.imgDone = Utils.castView(view, R.id.img_done, "field 'imgDone'", ImageView.class);
    imgDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setImgDone();
      }
    });
    // Tapping this image calls setImgBack on the activity.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'setImgBack'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setImgBack();
      }
    });
    // The whole RelativeLayout is the click target here, so a tap anywhere inside it calls
    // setAddAction unless a child consumes the touch.
    view = Utils.findRequiredView(source, R.id.rl_add_action, "field 'rlAddAction' and method 'setAddAction'");
    target.rlAddAction = Utils.castView(view, R.id.rl_add_action, "field 'rlAddAction'", RelativeLayout.class);
    rlAddActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAddAction();
      }
    });
    target.llItemElse = Utils.findRequiredViewAsType(source, R.id.ll_item_else, "field 'llItemElse'", LinearLayout.class);
    target.tvHaxname = Utils.findRequiredViewAsType(source, R.id.tv_haxname, "field 'tvHaxname'", TextView.class);
    target.tv_enable = Utils.findRequiredViewAsType(source, R.id.tv_enable, "field 'tv_enable'", TextView.class);
    // These two TextViews at photo_loclib and photo_inlib each forward clicks to their own setter,
    // setLocLib and setInLib.
    view = Utils.findRequiredView(source, R.id.photo_loclib, "field 'locLib' and method 'setLocLib'");
    target.locLib = Utils.castView(view, R.id.photo_loclib, "field 'locLib'", TextView.class);
    locLibView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLocLib();
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_inlib, "field 'inLib' and method 'setInLib'");
    target.inLib = Utils.castView(view, R.id.photo_inlib, "field 'inLib'", TextView.class);
    inLibView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setInLib();
      }
    });
    // The container and its three lists are bound as plain fields with no handlers.
    target.typePhoto = Utils.findRequiredViewAsType(source, R.id.type_photo, "field 'typePhoto'", LinearLayout.class);
    target.phNet = Utils.findRequiredViewAsType(source, R.id.ph_net, "field 'phNet'", RecyclerView.class);
    target.poClass = Utils.findRequiredViewAsType(source, R.id.po_class, "field 'poClass'", RecyclerView.class);
    target.poZone = Utils.findRequiredViewAsType(source, R.id.po_zone, "field 'poZone'", RecyclerView.class);
    // This and the five bindings after it attach handlers to TextViews, each forwarding to a
    // distinct no-argument method on the activity.
    view = Utils.findRequiredView(source, R.id.tv_cycle_single, "field 'cycleSingle' and method 'setCycleSingle'");
    target.cycleSingle = Utils.castView(view, R.id.tv_cycle_single, "field 'cycleSingle'", TextView.class);
    cycleSingleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCycleSingle();
      }
    });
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
    // Last binding; if the constructor gets this far, every field listed in unbind() has been
    // assigned.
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
   * Must be called at most once, after construction has finished.
   */
  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the activity's fields are nulled.
    EditActivity target = this.target;
    // A second call finds target already null and throws rather than touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing first means that if a later step throws, a repeat call still reports the bindings
    // as cleared.
    this.target = null;

    // Nulls every field assigned in the constructor, so the activity must not use these widgets
    // after unbind() or it will hit NullPointerException.
    target.etEdit = null;
    target.tvTheme = null;
    target.sbEdit = null;
    target.ivDelete = null;
    target.ivCopy = null;
    target.rlPic = null;
    target.rvPic = null;
    target.sbTimer = null;
    target.rlTimer = null;
    target.tvSettime = null;
    target.tvCurrenttime = null;
    target.time_clock = null;
    target.tvArea = null;
    target.tvTimeArea = null;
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
    target.llTimer = null;
    target.rlGo = null;
    target.imgAddWhen = null;
    target.tvAll = null;
    target.tvAny = null;
    target.llAuto = null;
    target.rvIf = null;
    target.ivEditPic = null;
    target.llEditControl = null;
    target.slPicAuto = null;
    target.imgElseadd = null;
    target.rvElse = null;
    target.tv_action = null;
    target.tvIfElse = null;
    target.iv_clear = null;
    target.imgDone = null;
    target.imgBack = null;
    target.rlAddAction = null;
    target.llItemElse = null;
    target.tvHaxname = null;
    target.tv_enable = null;
    target.locLib = null;
    target.inLib = null;
    target.typePhoto = null;
    target.phNet = null;
    target.poClass = null;
    target.poZone = null;
    target.cycleSingle = null;
    target.tvMultiple = null;
    target.cycleLength = null;
    target.tvInterval = null;
    target.tvAlways = null;
    target.tvFrequency = null;

    // Removing each handler drops the captured activity reference from the view; nulling the
    // stored view afterwards releases this object's reference to it.
    imgAddWhenView.setOnClickListener(null);
    imgAddWhenView = null;
    tvIfElseView.setOnClickListener(null);
    tvIfElseView = null;
    imgDoneView.setOnClickListener(null);
    imgDoneView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    rlAddActionView.setOnClickListener(null);
    rlAddActionView = null;
    locLibView.setOnClickListener(null);
    locLibView = null;
    inLibView.setOnClickListener(null);
    inLibView = null;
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
    // The handlers are removed in the order they were added, and each of the thirteen saved views
    // is handled the same way.
    tvFrequencyView.setOnClickListener(null);
    tvFrequencyView = null;
  }
}
