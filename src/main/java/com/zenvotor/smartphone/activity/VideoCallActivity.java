/*
 * Shows an incoming call from the address in the "sip_ip" and "ports" extras and keeps only its
 * on-screen and app-wide state. Answering sets App.intoCall to 1, swaps the answer button for
 * hang-up and removes the video cover; hanging up, through the hang-up button or either back
 * control, resets intoCall to 0 and finishes. The other buttons only toggle panels, the title bar
 * and the talk button's selected state.
 */
package com.zenvotor.smartphone.activity;

import android.os.Bundle;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.custom.RecordView;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.StatusBarUtils;

/**
 * SIP intercom screen for the door station at extras sip_ip:ports (type, dali_ro). The project
 * names no SIP stack, so the screen keeps the call state only (no audio or video).
 */
public class VideoCallActivity extends BaseActivity {

    @BindView(R.id.tv_video)
    TextureView tvVideo;
    @BindView(R.id.video_cover)
    View videoCover;
    @BindView(R.id.ib_call_on)
    ImageButton callOn;
    @BindView(R.id.ib_call_off)
    ImageButton callOff;
    @BindView(R.id.record_view)
    RecordView recordView;
    @BindView(R.id.tv_call_tips)
    TextView callTips;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rl_voip)
    RelativeLayout rlVoip;
    @BindView(R.id.iv_screen)
    ImageView ivScreen;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.talkback_control_btn)
    ImageView talkbackControlBtn;

    private String sipIp;
    private String ports;
    private boolean isFull = false;
    private boolean isTalk = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videocall);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.back_login));
        sipIp = getIntent().getStringExtra("sip_ip");
        ports = getIntent().getStringExtra("ports");
        // A missing extra shows as "null", e.g. "null:null".
        callTips.setText(sipIp + ":" + ports);
        // Hang-up appears only after answering; before that the screen is left through the back
        // controls.
        callOff.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_video)
    public void setTvVideo() {
        // Each tap flips the control panel between shown and hidden; the settings button does the
        // same.
        rlVoip.setVisibility(rlVoip.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.ib_call_on)
    public void setCallOn() {
        // intoCall is shared through the App instance, so it stays 1 until setCallOff clears it.
        App.getInstance().intoCall = 1;
        callOn.setVisibility(View.GONE);
        callOff.setVisibility(View.VISIBLE);
        videoCover.setVisibility(View.GONE);
    }

    @OnClick(R.id.ib_call_off)
    public void setCallOff() {
        App.getInstance().intoCall = 0;
        AppManager.finishActivity(this);
    }

    @OnClick(R.id.iv_screen)
    public void setScreen() {
        isFull = !isFull;
        // Full screen only hides the title bar; the video view itself is not resized here.
        rlTitle.setVisibility(isFull ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.iv_setting)
    public void setSetting() {
        setTvVideo();
    }

    @OnClick(R.id.talkback_control_btn)
    public void setTalkControlBtn() {
        isTalk = !isTalk;
        // The selected state mirrors isTalk and is the only effect of the talk button.
        talkbackControlBtn.setSelected(isTalk);
    }

    @OnClick(R.id.back)
    public void setBack() {
        // Both back controls hang up, so intoCall is reset even when the call was never answered.
        setCallOff();
    }

    @OnClick(R.id.iv_back)
    public void setIvBack() {
        setCallOff();
    }

    @OnClick(R.id.ib_open_door)
    public void setOpenDoor() {
        // the door relay is driven through the SIP stack, which the project does not name
    }
}
