/*
 * Binds the views of EZCameraPlayActivity's layout to its fields and click methods with
 * ButterKnife, and later undoes those bindings. The constructor finds each view by resource id
 * under a source view, casts it to the field's declared type and stores it on the activity. For
 * clickable views it also keeps its own reference and installs a listener that forwards taps to
 * the matching activity method. unbind() reverses both steps once: it nulls every activity field,
 * then detaches each stored listener. Construction must come after the activity's layout is in
 * place, or the first required lookup throws.
 */
package com.zenvotor.smartphone.activity;

import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.custom.RippleBackground;
import com.videogo.widget.PinnedHeaderListView;

public class EZCameraPlayActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields receive the views; set to null by unbind(), which is how a second
   * unbind() is detected.
   */
  private EZCameraPlayActivity target;

  /**
   * Each of the eighteen View fields from here down holds a view that got a click listener, so
   * unbind() can detach it after the activity's own field for it has already been nulled.
   */
  private View backView;

  private View ivScreenView;

  private View ivBackView;

  private View ivSetView;

  private View imgSetView;

  private View ivVolView;

  private View ibSwitchView;

  private View ivSwitchView;

  private View tvDateView;

  private View errorReplayView;

  private View ibPlayView;

  private View ibListView;

  private View ibTalkView;

  private View talkbackCloseBtnView;

  private View ibVoiceTalkView;

  private View llGotoEzvizView;

  private View imgHelpView;

  private View cameraEditView;

  public EZCameraPlayActivity_ViewBinding(EZCameraPlayActivity target) {
    // Uses the window's decor view as the search root, so every id looked up below must lie
    // somewhere under it; calling this before the activity's content view is set makes the first
    // lookup fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Performs the lookups in a fixed order, and any failure stops construction at that point,
   * leaving earlier activity fields assigned and later ones untouched.
   */
  public EZCameraPlayActivity_ViewBinding(final EZCameraPlayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws instead of returning null when the id is absent; the description
    // string goes into that error, so a layout missing R.id.back reports both field 'back' and
    // method 'setBack'.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'setBack'");
    // castView checks the found view against ImageView and throws with the field description if it
    // is another type, so a type mismatch fails here rather than at a later cast in the activity.
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a rapid double tap on back calls setBack() once; the listener captures target,
    // which is why unbind() removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
    // Views without a click method use findRequiredViewAsType, which does the lookup and the type
    // check in one call and keeps no extra reference here.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.svCamera = Utils.findRequiredViewAsType(source, R.id.sv_camera, "field 'svCamera'", SurfaceView.class);
    // Same three steps as for back: required lookup, checked cast, then storing the raw view for
    // unbind() before attaching the forwarding listener.
    view = Utils.findRequiredView(source, R.id.iv_screen, "field 'ivScreen' and method 'setIvScreen'");
    target.ivScreen = Utils.castView(view, R.id.iv_screen, "field 'ivScreen'", ImageView.class);
    ivScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvScreen();
      }
    });
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.ibTop = Utils.findRequiredViewAsType(source, R.id.ib_top, "field 'ibTop'", ImageButton.class);
    target.ibBottom = Utils.findRequiredViewAsType(source, R.id.ib_bottom, "field 'ibBottom'", ImageButton.class);
    target.ibLeft = Utils.findRequiredViewAsType(source, R.id.ib_left, "field 'ibLeft'", ImageButton.class);
    target.ibRight = Utils.findRequiredViewAsType(source, R.id.ib_right, "field 'ibRight'", ImageButton.class);
    target.rlControl = Utils.findRequiredViewAsType(source, R.id.rl_control, "field 'rlControl'", RelativeLayout.class);
    // ivBack and back are separate ids with separate handlers, setIvBack() and setBack(); neither
    // view's click reaches the other method.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'setIvBack'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvBack();
      }
    });
    target.ibEnlarge = Utils.findRequiredViewAsType(source, R.id.ib_enlarge, "field 'ibEnlarge'", ImageButton.class);
    target.ibShrink = Utils.findRequiredViewAsType(source, R.id.ib_shrink, "field 'ibShrink'", ImageButton.class);
    target.ibUp = Utils.findRequiredViewAsType(source, R.id.ib_up, "field 'ibUp'", ImageButton.class);
    target.ibDown = Utils.findRequiredViewAsType(source, R.id.ib_down, "field 'ibDown'", ImageButton.class);
    target.ibPref = Utils.findRequiredViewAsType(source, R.id.ib_pref, "field 'ibPref'", ImageButton.class);
    target.ibNext = Utils.findRequiredViewAsType(source, R.id.ib_next, "field 'ibNext'", ImageButton.class);
    target.rlScreen = Utils.findRequiredViewAsType(source, R.id.rl_screen, "field 'rlScreen'", RelativeLayout.class);
    target.ibEnlargeMin = Utils.findRequiredViewAsType(source, R.id.ib_enlarge_min, "field 'ibEnlargeMin'", ImageButton.class);
    target.ibShrinkMin = Utils.findRequiredViewAsType(source, R.id.ib_shrink_min, "field 'ibShrinkMin'", ImageButton.class);
    // ivSet and imgSet below come from different ids and call different methods, setIvSet() and
    // setImgSet(), even though both are ImageViews.
    view = Utils.findRequiredView(source, R.id.iv_set, "field 'ivSet' and method 'setIvSet'");
    target.ivSet = Utils.castView(view, R.id.iv_set, "field 'ivSet'", ImageView.class);
    ivSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvSet();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_set, "field 'imgSet' and method 'setImgSet'");
    target.imgSet = Utils.castView(view, R.id.img_set, "field 'imgSet'", ImageView.class);
    imgSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setImgSet();
      }
    });
    target.llCamera = Utils.findRequiredViewAsType(source, R.id.ll_camera, "field 'llCamera'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_vol, "field 'ivVol' and method 'setIvVol'");
    target.ivVol = Utils.castView(view, R.id.iv_vol, "field 'ivVol'", ImageView.class);
    ivVolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvVol();
      }
    });
    target.llZoom = Utils.findRequiredViewAsType(source, R.id.ll_zoom, "field 'llZoom'", LinearLayout.class);
    // ibSwitch must be an ImageButton, while ivSwitch below must be an ImageView; each forwards to
    // its own handler.
    view = Utils.findRequiredView(source, R.id.ib_switch, "field 'ibSwitch' and method 'setIbSwitch'");
    target.ibSwitch = Utils.castView(view, R.id.ib_switch, "field 'ibSwitch'", ImageButton.class);
    ibSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbSwitch();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'ivSwitch' and method 'setIvSwitch'");
    target.ivSwitch = Utils.castView(view, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
    ivSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvSwitch();
      }
    });
    // Lookup goes purely by resource id, so the layout element R.id.rcrl_set must be a
    // RelativeLayout or a subclass of it.
    target.rcrlSet = Utils.findRequiredViewAsType(source, R.id.rcrl_set, "field 'rcrlSet'", RelativeLayout.class);
    // A TextView can take a click listener like any other view, so tapping the date text calls
    // setTvDate().
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'setTvDate'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    tvDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvDate();
      }
    });
    target.tvNoLocal = Utils.findRequiredViewAsType(source, R.id.tv_no_local, "field 'tvNoLocal'", TextView.class);
    // The field name and the id differ: the activity's pinnedHeaderListView is filled from
    // R.id.listview_device, and only the id matters for the lookup.
    target.pinnedHeaderListView = Utils.findRequiredViewAsType(source, R.id.listview_device, "field 'pinnedHeaderListView'", PinnedHeaderListView.class);
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
    target.progressArea = Utils.findRequiredViewAsType(source, R.id.progress_area, "field 'progressArea'", LinearLayout.class);
    target.beginTimeTV = Utils.findRequiredViewAsType(source, R.id.begin_time_tv, "field 'beginTimeTV'", TextView.class);
    target.endTimeTV = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'endTimeTV'", TextView.class);
    target.progressSeekbar = Utils.findRequiredViewAsType(source, R.id.progress_seekbar, "field 'progressSeekbar'", SeekBar.class);
    // Declared only as ViewGroup, so any layout container under R.id.vg_error_tips passes the type
    // check.
    target.errorTipsVg = Utils.findRequiredViewAsType(source, R.id.vg_error_tips, "field 'errorTipsVg'", ViewGroup.class);
    // The id ends in _btn but the field is errorReplay; the description strings use the field and
    // method names so errors point at the activity's members.
    view = Utils.findRequiredView(source, R.id.error_replay_btn, "field 'errorReplay' and method 'setErrorReplay'");
    target.errorReplay = Utils.castView(view, R.id.error_replay_btn, "field 'errorReplay'", ImageButton.class);
    errorReplayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setErrorReplay();
      }
    });
    target.llReplay = Utils.findRequiredViewAsType(source, R.id.ll_replay, "field 'llReplay'", LinearLayout.class);
    target.rlZoom = Utils.findRequiredViewAsType(source, R.id.rl_zoom, "field 'rlZoom'", RelativeLayout.class);
    target.flReplayStatus = Utils.findRequiredViewAsType(source, R.id.fl_replay_status, "field 'flReplayStatus'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_play, "field 'ibPlay' and method 'setIbPlay'");
    target.ibPlay = Utils.castView(view, R.id.ib_play, "field 'ibPlay'", ImageButton.class);
    ibPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbPlay();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_list, "field 'ibList' and method 'setIbList'");
    target.ibList = Utils.castView(view, R.id.ib_list, "field 'ibList'", ImageButton.class);
    ibListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbList();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_talk, "field 'ibTalk' and method 'setIbTalk'");
    target.ibTalk = Utils.castView(view, R.id.ib_talk, "field 'ibTalk'", ImageButton.class);
    ibTalkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbTalk();
      }
    });
    target.rlPop = Utils.findRequiredViewAsType(source, R.id.rl_pop, "field 'rlPop'", RelativeLayout.class);
    // The activity handler is named setmTalkBackCloseBtn, with a lowercase m, and is called
    // exactly as spelled.
    view = Utils.findRequiredView(source, R.id.talkback_close_btn, "field 'mTalkBackCloseBtn' and method 'setmTalkBackCloseBtn'");
    target.mTalkBackCloseBtn = Utils.castView(view, R.id.talkback_close_btn, "field 'mTalkBackCloseBtn'", ImageButton.class);
    talkbackCloseBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setmTalkBackCloseBtn();
      }
    });
    // RippleBackground is a custom view class; the inflated view under R.id.talkback_rb must be
    // that class or a subclass, or the cast check throws.
    target.mTalkBackRipple = Utils.findRequiredViewAsType(source, R.id.talkback_rb, "field 'mTalkBackRipple'", RippleBackground.class);
    // The talkback control button is bound as a field only and gets no listener here, so any click
    // handling for it has to be set up by the activity itself.
    target.mTalkBackControlBtn = Utils.findRequiredViewAsType(source, R.id.talkback_control_btn, "field 'mTalkBackControlBtn'", Button.class);
    view = Utils.findRequiredView(source, R.id.ib_voice_talk, "field 'ibVoiceTalk' and method 'setIbVoiceTalk'");
    target.ibVoiceTalk = Utils.castView(view, R.id.ib_voice_talk, "field 'ibVoiceTalk'", ImageButton.class);
    ibVoiceTalkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbVoiceTalk();
      }
    });
    target.tvPtz = Utils.findRequiredViewAsType(source, R.id.tv_ptz, "field 'tvPtz'", TextView.class);
    // Field and click method share the name llGotoEzviz, which Java allows; the listener calls the
    // method, not the field.
    view = Utils.findRequiredView(source, R.id.ll_goto_ezviz, "field 'llGotoEzviz' and method 'llGotoEzviz'");
    target.llGotoEzviz = Utils.castView(view, R.id.ll_goto_ezviz, "field 'llGotoEzviz'", LinearLayout.class);
    llGotoEzvizView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llGotoEzviz();
      }
    });
    // Like llGotoEzviz, imgHelp names both a field and the method invoked on click.
    view = Utils.findRequiredView(source, R.id.img_help, "field 'imgHelp' and method 'imgHelp'");
    target.imgHelp = Utils.castView(view, R.id.img_help, "field 'imgHelp'", ImageView.class);
    imgHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgHelp();
      }
    });
    // camera_edit keeps its underscore name on the activity, while the handler it forwards to is
    // cameraEdit().
    view = Utils.findRequiredView(source, R.id.camera_edit, "field 'camera_edit' and method 'cameraEdit'");
    target.camera_edit = Utils.castView(view, R.id.camera_edit, "field 'camera_edit'", TextView.class);
    cameraEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cameraEdit();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local before clearing the field so the rest of the method can still
    // reach the activity after this.target is null.
    EZCameraPlayActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException with the message
    // shown, so unbind() is single use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first lets this binding drop its hold on the activity even if a later
    // line throws.
    this.target = null;

    // Nulls every field the constructor assigned so the activity holds no views after unbinding;
    // reading any of them afterwards gives null.
    target.back = null;
    target.title = null;
    target.rlTitle = null;
    target.svCamera = null;
    target.ivScreen = null;
    target.rlBottom = null;
    target.ibTop = null;
    target.ibBottom = null;
    target.ibLeft = null;
    target.ibRight = null;
    target.rlControl = null;
    target.ivBack = null;
    target.ibEnlarge = null;
    target.ibShrink = null;
    target.ibUp = null;
    target.ibDown = null;
    target.ibPref = null;
    target.ibNext = null;
    target.rlScreen = null;
    target.ibEnlargeMin = null;
    target.ibShrinkMin = null;
    target.ivSet = null;
    target.imgSet = null;
    target.llCamera = null;
    target.ivVol = null;
    target.llZoom = null;
    target.ibSwitch = null;
    target.ivSwitch = null;
    target.rcrlSet = null;
    target.tvDate = null;
    target.tvNoLocal = null;
    target.pinnedHeaderListView = null;
    target.rlVideo = null;
    target.progressArea = null;
    target.beginTimeTV = null;
    target.endTimeTV = null;
    target.progressSeekbar = null;
    target.errorTipsVg = null;
    target.errorReplay = null;
    target.llReplay = null;
    target.rlZoom = null;
    target.flReplayStatus = null;
    target.ibPlay = null;
    target.ibList = null;
    target.ibTalk = null;
    target.rlPop = null;
    target.mTalkBackCloseBtn = null;
    target.mTalkBackRipple = null;
    target.mTalkBackControlBtn = null;
    target.ibVoiceTalk = null;
    target.tvPtz = null;
    target.llGotoEzviz = null;
    target.imgHelp = null;
    target.camera_edit = null;

    // Listeners are removed through the references kept in this class because the activity's
    // fields are already null; removing them also drops the anonymous listeners that capture the
    // activity.
    backView.setOnClickListener(null);
    backView = null;
    ivScreenView.setOnClickListener(null);
    ivScreenView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivSetView.setOnClickListener(null);
    ivSetView = null;
    imgSetView.setOnClickListener(null);
    imgSetView = null;
    ivVolView.setOnClickListener(null);
    ivVolView = null;
    ibSwitchView.setOnClickListener(null);
    ibSwitchView = null;
    ivSwitchView.setOnClickListener(null);
    ivSwitchView = null;
    tvDateView.setOnClickListener(null);
    tvDateView = null;
    errorReplayView.setOnClickListener(null);
    errorReplayView = null;
    ibPlayView.setOnClickListener(null);
    ibPlayView = null;
    ibListView.setOnClickListener(null);
    ibListView = null;
    ibTalkView.setOnClickListener(null);
    ibTalkView = null;
    talkbackCloseBtnView.setOnClickListener(null);
    talkbackCloseBtnView = null;
    ibVoiceTalkView.setOnClickListener(null);
    ibVoiceTalkView = null;
    llGotoEzvizView.setOnClickListener(null);
    llGotoEzvizView = null;
    imgHelpView.setOnClickListener(null);
    imgHelpView = null;
    // cameraEditView is the last of the eighteen stored views; after this line the binding holds
    // no views, listeners or activity.
    cameraEditView.setOnClickListener(null);
    cameraEditView = null;
  }
}
