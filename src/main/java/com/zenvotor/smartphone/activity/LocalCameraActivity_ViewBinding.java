/*
 * Binds the views of the camera activity's layout into that activity's fields and routes clicks on
 * 21 of them to matching no-argument methods on the activity. It later undoes all of it in unbind.
 * The two-argument constructor looks up each id under the given root and casts it to the field's
 * type before storing it. For clickable views it also keeps the raw View in a private field of its
 * own, which unbind uses to detach the listener. Binding needs the layout to be inflated already,
 * and unbind may run only once after construction; a second call throws.
 */
package com.zenvotor.smartphone.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class LocalCameraActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the activity's fields. unbind sets it to null, and that null is
   * how a repeated unbind is detected.
   */
  private LocalCameraActivity target;

  /**
   * Each of the 21 private View fields below mirrors one clickable activity field. It is kept
   * apart from the typed field because unbind nulls the activity's fields before it clears the
   * listeners.
   */
  private View backView;

  private View imgSetView;

  private View ivScreenView;

  private View ibResetView;

  private View ibTopView;

  private View ibBottomView;

  private View ibLeftView;

  private View ibRightView;

  private View ivBackView;

  private View ivSetView;

  private View ivEnlargeView;

  private View ivShrinkView;

  private View ibStopView;

  private View ibUpView;

  private View ibDownView;

  private View ibPrefView;

  private View ibNextView;

  private View ibEnlargeMinView;

  private View ibShrinkMinView;

  private View ivVolView;

  private View ivSwitchView;

  /**
   * Uses the window's decor view as the search root, so the activity must already have called
   * setContentView. Otherwise every required lookup fails.
   */
  public LocalCameraActivity_ViewBinding(LocalCameraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Views are looked up in a fixed order, and each lookup throws if its id is missing or its type
   * differs. A layout lacking any of the 31 ids therefore stops binding at that point. The fields
   * assigned before the failure stay set.
   */
  public LocalCameraActivity_ViewBinding(final LocalCameraActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fetches the untyped view, and castView checks it against ImageView. The
    // description string names both the field and the click method, so an error message shows
    // which binding failed.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'setBack'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // A debouncing listener drops a click that arrives while another debounced click is still
    // pending on the main thread. A fast double tap on back therefore calls setBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the final target parameter, not this.target. A click on a view
        // that is still attached after unbind would therefore still reach the activity.
        target.setBack();
      }
    });
    // Views with no click handler are fetched and cast in one call and get no private View field,
    // since unbind has no listener to clear on them.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_set, "field 'imgSet' and method 'setImgSet'");
    target.imgSet = Utils.castView(view, R.id.img_set, "field 'imgSet'", ImageView.class);
    imgSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setImgSet();
      }
    });
    // The camera SurfaceView is only stored here; no listener or surface callback is attached by
    // the binding.
    target.svCamera = Utils.findRequiredViewAsType(source, R.id.sv_camera, "field 'svCamera'", SurfaceView.class);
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
    // The directional buttons from here to ib_right follow the same pattern. Each one forwards its
    // click to its own set method and nothing else.
    view = Utils.findRequiredView(source, R.id.ib_reset, "field 'ibReset' and method 'setIbReset'");
    target.ibReset = Utils.castView(view, R.id.ib_reset, "field 'ibReset'", ImageButton.class);
    ibResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbReset();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_top, "field 'ibTop' and method 'setIbTop'");
    target.ibTop = Utils.castView(view, R.id.ib_top, "field 'ibTop'", ImageButton.class);
    ibTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbTop();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_bottom, "field 'ibBottom' and method 'setIbBottom'");
    target.ibBottom = Utils.castView(view, R.id.ib_bottom, "field 'ibBottom'", ImageButton.class);
    ibBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbBottom();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_left, "field 'ibLeft' and method 'setIbLeft'");
    target.ibLeft = Utils.castView(view, R.id.ib_left, "field 'ibLeft'", ImageButton.class);
    ibLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_right, "field 'ibRight' and method 'setIbRight'");
    target.ibRight = Utils.castView(view, R.id.ib_right, "field 'ibRight'", ImageButton.class);
    ibRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbRight();
      }
    });
    target.llCamera = Utils.findRequiredViewAsType(source, R.id.ll_camera, "field 'llCamera'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'setIvBack'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_set, "field 'ivSet' and method 'setIvSet'");
    target.ivSet = Utils.castView(view, R.id.iv_set, "field 'ivSet'", ImageView.class);
    ivSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvSet();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_enlarge, "field 'ivEnlarge' and method 'setIvEnlarge'");
    target.ivEnlarge = Utils.castView(view, R.id.iv_enlarge, "field 'ivEnlarge'", ImageView.class);
    ivEnlargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvEnlarge();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shrink, "field 'ivShrink' and method 'setIvShrink'");
    target.ivShrink = Utils.castView(view, R.id.iv_shrink, "field 'ivShrink'", ImageView.class);
    ivShrinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvShrink();
      }
    });
    // The playback-style buttons from stop through next are bound the same way. The order of these
    // blocks does not matter except for which missing id is reported first.
    view = Utils.findRequiredView(source, R.id.ib_stop, "field 'ibStop' and method 'setIbStop'");
    target.ibStop = Utils.castView(view, R.id.ib_stop, "field 'ibStop'", ImageButton.class);
    ibStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbStop();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_up, "field 'ibUp' and method 'setIbUp'");
    target.ibUp = Utils.castView(view, R.id.ib_up, "field 'ibUp'", ImageButton.class);
    ibUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_down, "field 'ibDown' and method 'setIbDown'");
    target.ibDown = Utils.castView(view, R.id.ib_down, "field 'ibDown'", ImageButton.class);
    ibDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbDown();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_pref, "field 'ibPref' and method 'setIbPref'");
    target.ibPref = Utils.castView(view, R.id.ib_pref, "field 'ibPref'", ImageButton.class);
    ibPrefView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbPref();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_next, "field 'ibNext' and method 'setIbNext'");
    target.ibNext = Utils.castView(view, R.id.ib_next, "field 'ibNext'", ImageButton.class);
    ibNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbNext();
      }
    });
    // These three layouts are fetched as plain RelativeLayouts with no handlers, so the activity
    // must toggle them itself.
    target.rlScreen = Utils.findRequiredViewAsType(source, R.id.rl_screen, "field 'rlScreen'", RelativeLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.rlControl = Utils.findRequiredViewAsType(source, R.id.rl_control, "field 'rlControl'", RelativeLayout.class);
    // The small zoom buttons get separate fields and handlers from the larger ivEnlarge and
    // ivShrink images. Each of the four calls a different method.
    view = Utils.findRequiredView(source, R.id.ib_enlarge_min, "field 'ibEnlargeMin' and method 'setIbEnlargeMin'");
    target.ibEnlargeMin = Utils.castView(view, R.id.ib_enlarge_min, "field 'ibEnlargeMin'", ImageButton.class);
    ibEnlargeMinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbEnlargeMin();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_shrink_min, "field 'ibShrinkMin' and method 'setIbShrinkMin'");
    target.ibShrinkMin = Utils.castView(view, R.id.ib_shrink_min, "field 'ibShrinkMin'", ImageButton.class);
    ibShrinkMinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbShrinkMin();
      }
    });
    // Both zoom containers are required, so the layout must include both even if only one is
    // shown.
    target.llZoom = Utils.findRequiredViewAsType(source, R.id.ll_zoom, "field 'llZoom'", LinearLayout.class);
    target.llZoomRight = Utils.findRequiredViewAsType(source, R.id.ll_zoom_right, "field 'llZoomRight'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_vol, "field 'ivVol' and method 'setIvVol'");
    target.ivVol = Utils.castView(view, R.id.iv_vol, "field 'ivVol'", ImageView.class);
    ivVolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvVol();
      }
    });
    // The error TextView is bound without a listener; the activity sets its text and visibility.
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'ivSwitch' and method 'setIvSwitch'");
    target.ivSwitch = Utils.castView(view, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
    ivSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvSwitch();
      }
    });
  }

  /**
   * Order matters here. The target is captured and cleared first, then the activity's fields are
   * nulled, then the listeners are removed through the stored Views.
   */
  @Override
  public void unbind() {
    LocalCameraActivity target = this.target;
    // Calling unbind a second time, or after target was otherwise cleared, throws instead of
    // silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 31 activity fields set in the constructor are nulled, so the activity no longer holds
    // the view tree through this binding.
    target.back = null;
    target.title = null;
    target.imgSet = null;
    target.svCamera = null;
    target.ivScreen = null;
    target.rlBottom = null;
    target.ibReset = null;
    target.ibTop = null;
    target.ibBottom = null;
    target.ibLeft = null;
    target.ibRight = null;
    target.llCamera = null;
    target.ivBack = null;
    target.ivSet = null;
    target.ivEnlarge = null;
    target.ivShrink = null;
    target.ibStop = null;
    target.ibUp = null;
    target.ibDown = null;
    target.ibPref = null;
    target.ibNext = null;
    target.rlScreen = null;
    target.rlTitle = null;
    target.rlControl = null;
    target.ibEnlargeMin = null;
    target.ibShrinkMin = null;
    target.llZoom = null;
    target.llZoomRight = null;
    target.ivVol = null;
    target.tvError = null;
    target.ivSwitch = null;

    // Removing each listener drops the anonymous listener's reference to the activity. Nulling the
    // stored View afterwards releases the view itself.
    backView.setOnClickListener(null);
    backView = null;
    imgSetView.setOnClickListener(null);
    imgSetView = null;
    ivScreenView.setOnClickListener(null);
    ivScreenView = null;
    ibResetView.setOnClickListener(null);
    ibResetView = null;
    ibTopView.setOnClickListener(null);
    ibTopView = null;
    ibBottomView.setOnClickListener(null);
    ibBottomView = null;
    ibLeftView.setOnClickListener(null);
    ibLeftView = null;
    ibRightView.setOnClickListener(null);
    ibRightView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivSetView.setOnClickListener(null);
    ivSetView = null;
    ivEnlargeView.setOnClickListener(null);
    ivEnlargeView = null;
    ivShrinkView.setOnClickListener(null);
    ivShrinkView = null;
    ibStopView.setOnClickListener(null);
    ibStopView = null;
    ibUpView.setOnClickListener(null);
    ibUpView = null;
    ibDownView.setOnClickListener(null);
    ibDownView = null;
    ibPrefView.setOnClickListener(null);
    ibPrefView = null;
    ibNextView.setOnClickListener(null);
    ibNextView = null;
    ibEnlargeMinView.setOnClickListener(null);
    ibEnlargeMinView = null;
    ibShrinkMinView.setOnClickListener(null);
    ibShrinkMinView = null;
    ivVolView.setOnClickListener(null);
    ivVolView = null;
    ivSwitchView.setOnClickListener(null);
    ivSwitchView = null;
  }
}
