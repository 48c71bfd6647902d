/*
 * Binds a VideoCallActivity to its layout. The constructor finds each view under the root, stores
 * eleven of them in the activity's fields, and attaches debounced click handlers to nine views,
 * each calling one activity method. Three of the clickable views (back, iv_back and ib_open_door)
 * are never stored on the activity; only this binding holds them, so that unbind can reach them.
 * unbind clears the eleven fields, then removes all nine listeners, and may run only once.
 */
package com.zenvotor.smartphone.activity;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.custom.RecordView;

public class VideoCallActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind, which treats null as meaning the bindings are
   * already cleared.
   */
  private VideoCallActivity target;

  private View tvVideoView;

  private View callOnView;

  private View callOffView;

  private View screenView;

  private View settingView;

  private View talkbackControlView;

  private View backView;

  private View ivBackView;

  private View openDoorView;

  public VideoCallActivity_ViewBinding(VideoCallActivity target) {
    // The decor view covers the whole window, so the activity's content must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public VideoCallActivity_ViewBinding(final VideoCallActivity target, View source) {
    this.target = target;

    View view;
    // The TextureView serves both as the video surface field and as a click target; tapping it
    // calls setTvVideo.
    view = Utils.findRequiredView(source, R.id.tv_video, "field 'tvVideo' and method 'setTvVideo'");
    target.tvVideo = Utils.castView(view, R.id.tv_video, "field 'tvVideo'", TextureView.class);
    tvVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvVideo();
      }
    });
    // Kept as a plain View, so no cast is done and any view type with this id is accepted.
    target.videoCover = Utils.findRequiredView(source, R.id.video_cover, "field 'videoCover'");
    view = Utils.findRequiredView(source, R.id.ib_call_on, "field 'callOn' and method 'setCallOn'");
    target.callOn = Utils.castView(view, R.id.ib_call_on, "field 'callOn'", ImageButton.class);
    callOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCallOn();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_call_off, "field 'callOff' and method 'setCallOff'");
    target.callOff = Utils.castView(view, R.id.ib_call_off, "field 'callOff'", ImageButton.class);
    callOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCallOff();
      }
    });
    // The lookup throws IllegalStateException if the view with this id is not a RecordView.
    target.recordView = Utils.findRequiredViewAsType(source, R.id.record_view, "field 'recordView'", RecordView.class);
    target.callTips = Utils.findRequiredViewAsType(source, R.id.tv_call_tips, "field 'callTips'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.rlVoip = Utils.findRequiredViewAsType(source, R.id.rl_voip, "field 'rlVoip'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_screen, "field 'ivScreen' and method 'setScreen'");
    target.ivScreen = Utils.castView(view, R.id.iv_screen, "field 'ivScreen'", ImageView.class);
    screenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'setSetting'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSetting();
      }
    });
    // The view is stored in talkbackControlBtn, while clicks on it call setTalkControlBtn.
    view = Utils.findRequiredView(source, R.id.talkback_control_btn, "field 'talkbackControlBtn' and method 'setTalkControlBtn'");
    target.talkbackControlBtn = Utils.castView(view, R.id.talkback_control_btn, "field 'talkbackControlBtn'", ImageView.class);
    talkbackControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTalkControlBtn();
      }
    });
    // This lookup only attaches a handler and assigns no activity field. The description string
    // appears only in the exception thrown if R.id.back is missing.
    view = Utils.findRequiredView(source, R.id.back, "method 'setBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
    // Like back, iv_back is looked up only to hook setIvBack, and the view is kept solely in
    // ivBackView.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'setIvBack'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvBack();
      }
    });
    // The open-door button gets a handler but no field, so the activity cannot reach this view
    // except through the click callback.
    view = Utils.findRequiredView(source, R.id.ib_open_door, "method 'setOpenDoor'");
    openDoorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOpenDoor();
      }
    });
  }

  @Override
  public void unbind() {
    VideoCallActivity target = this.target;
    // Reading and nulling target before anything else makes a repeated unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the eleven views stored on the activity are cleared; back, iv_back and ib_open_door
    // were never assigned to it.
    target.tvVideo = null;
    target.videoCover = null;
    target.callOn = null;
    target.callOff = null;
    target.recordView = null;
    target.callTips = null;
    target.rlTitle = null;
    target.rlVoip = null;
    target.ivScreen = null;
    target.ivSetting = null;
    target.talkbackControlBtn = null;

    // Every listener captures the activity, so all nine are removed, including those on views the
    // activity never stored. Otherwise those views would keep the activity reachable.
    tvVideoView.setOnClickListener(null);
    tvVideoView = null;
    callOnView.setOnClickListener(null);
    callOnView = null;
    callOffView.setOnClickListener(null);
    callOffView = null;
    screenView.setOnClickListener(null);
    screenView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    talkbackControlView.setOnClickListener(null);
    talkbackControlView = null;
    backView.setOnClickListener(null);
    backView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    openDoorView.setOnClickListener(null);
    openDoorView = null;
  }
}
