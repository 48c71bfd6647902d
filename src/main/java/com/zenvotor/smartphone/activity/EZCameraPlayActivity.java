/*
 * Shows one camera's live picture and the recordings stored on the device, with PTZ buttons,
 * two-way talk, a preset list and switching between portrait and full screen. onCreate reads the
 * camera, feature flags and system record, lays out the screen and starts a recording search for
 * today. onResume starts live play through a single EZPlayer whose messages go to handler. Picking
 * a recording moves that same player over to playBackHandler, starts playback and starts a
 * one-second Timer that moves the seek bar, while the status field tracks pause, resume and stop.
 * The handlers, the player and the SurfaceHolder are shared fields, and onStop and onDestroy stop
 * playback, talk and any running query.
 */
package com.zenvotor.smartphone.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.PixelCopy;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.CameraAdapter;
import com.zenvotor.smartphone.adapter.PresetAdapter;
import com.zenvotor.smartphone.adapter.SectionListAdapter;
import com.zenvotor.smartphone.adapter.StandardArrayAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ClickedListItem;
import com.zenvotor.smartphone.bean.CloudPartInfoFileEx;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.ControlCallBack;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.custom.PopView;
import com.zenvotor.smartphone.custom.RippleBackground;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.inter.QueryDeviceRecordFilesAsyncTask;
import com.zenvotor.smartphone.inter.QueryPlayBackListTaskCallback;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.manager.DataManager;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.DemoConfig;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.FileUtils;
import com.zenvotor.smartphone.utils.LocalCacheUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.RemoteListUtil;
import com.zenvotor.smartphone.utils.VideoFileUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jaeger.library.StatusBarUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.openapi.bean.resp.CloudPartInfoFile;
import com.videogo.remoteplayback.RemoteFileInfo;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.videogo.widget.PinnedHeaderListView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.zyyoona7.popup.EasyPopup;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own recording-query callback, adapter change listener and list-item click
 * listener. Each of these is registered with this when the query task or the adapters are built.
 */
public class EZCameraPlayActivity extends BaseActivity implements QueryPlayBackListTaskCallback, StandardArrayAdapter.ArrayAdapterChangeListener, SectionListAdapter.OnHikItemClickListener {
    private static final String TAG = "EZCameraPlayActivity";
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.sv_camera)
    SurfaceView svCamera;
    @BindView(R.id.ib_up)
    ImageButton ibUp;
    @BindView(R.id.ib_pref)
    ImageButton ibPref;
    @BindView(R.id.ib_next)
    ImageButton ibNext;
    @BindView(R.id.ib_down)
    ImageButton ibDown;
    @BindView(R.id.ib_enlarge)
    ImageButton ibEnlarge;
    @BindView(R.id.ib_shrink)
    ImageButton ibShrink;
    @BindView(R.id.talkback_control_btn)
    Button mTalkBackControlBtn;
    @BindView(R.id.ll_zoom)
    LinearLayout llZoom;
    @BindView(R.id.rl_zoom)
    RelativeLayout rlZoom;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ib_top)
    ImageButton ibTop;
    @BindView(R.id.ib_left)
    ImageButton ibLeft;
    @BindView(R.id.ib_right)
    ImageButton ibRight;
    @BindView(R.id.ib_bottom)
    ImageButton ibBottom;
    @BindView(R.id.ib_enlarge_min)
    ImageButton ibEnlargeMin;
    @BindView(R.id.ib_shrink_min)
    ImageButton ibShrinkMin;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_no_local)
    TextView tvNoLocal;
    @BindView(R.id.listview_device)
    PinnedHeaderListView pinnedHeaderListView;
    @BindView(R.id.talkback_rb)
    RippleBackground mTalkBackRipple;
    @BindView(R.id.iv_screen)
    ImageView ivScreen;
    @BindView(R.id.error_replay_btn)
    ImageButton errorReplay;
    @BindView(R.id.vg_error_tips)
    ViewGroup errorTipsVg;
    @BindView(R.id.progress_seekbar)
    SeekBar progressSeekbar;
    @BindView(R.id.begin_time_tv)
    TextView beginTimeTV;
    @BindView(R.id.end_time_tv)
    TextView endTimeTV;
    @BindView(R.id.progress_area)
    LinearLayout progressArea;
    @BindView(R.id.img_set)
    ImageView imgSet;
    @BindView(R.id.rcrl_set)
    RelativeLayout rcrlSet;
    @BindView(R.id.ll_camera)
    LinearLayout llCamera;
    @BindView(R.id.ib_play)
    ImageButton ibPlay;
    @BindView(R.id.talkback_close_btn)
    ImageButton mTalkBackCloseBtn;
    @BindView(R.id.ll_replay)
    LinearLayout llReplay;
    @BindView(R.id.fl_replay_status)
    FrameLayout flReplayStatus;
    @BindView(R.id.tv_ptz)
    TextView tvPtz;
    @BindView(R.id.ll_goto_ezviz)
    LinearLayout llGotoEzviz;
    @BindView(R.id.rl_control)
    RelativeLayout rlControl;
    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;
    @BindView(R.id.ib_list)
    ImageButton ibList;
    @BindView(R.id.ib_switch)
    ImageButton ibSwitch;
    @BindView(R.id.ib_talk)
    ImageButton ibTalk;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.ib_voice_talk)
    ImageButton ibVoiceTalk;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    @BindView(R.id.rl_pop)
    RelativeLayout rlPop;
    @BindView(R.id.iv_set)
    ImageView ivSet;
    @BindView(R.id.rl_screen)
    RelativeLayout rlScreen;
    @BindView(R.id.iv_vol)
    ImageView ivVol;
    @BindView(R.id.img_help)
    ImageView imgHelp;
    @BindView(R.id.camera_edit)
    TextView camera_edit;

    /**
     * Value that handler uses for the microphone-granted message posted by setPermissions. The
     * other codes handled in handler are not defined in this class.
     */
    private static final int MSG_PERMISSION_GRANTED = 1;

    /**
     * Parcelable read from the "bean" extra in getData. Its serial and camera number key every SDK
     * call, the saved verify code and the snapshot file name.
     */
    private EZCameraInfo cameraInfo;
    private String accessToken;
    /**
     * One player serves both live view and playback. showVideoPlayer replaces it and initEZPlayer
     * reuses or creates it. Its messages go to whichever handler was set on it last.
     */
    private EZPlayer ezPlayer;
    /**
     * Kept in step with the surface callbacks: set when the surface is created, null after it is
     * destroyed, and handed to each new player.
     */
    private SurfaceHolder holder;
    /**
     * Intent value. 1 shows the preset controls, the same as isPreset being true.
     */
    private int ptz_preset = 0;
    private boolean ptz;
    private boolean zoom;
    /**
     * True while the user has paused playback with ib_play. While it is true, showPlayStatus does
     * not schedule the status bar to hide.
     */
    private boolean isPause = false;
    private Thread thread;
    private EasyPopup easyPopup;
    private EasyPopup switchEasyPopup;
    private RemoteFileInfo fileInfo;
    private LocalInfo localInfo;
    private Vibrator vibrator;
    private RxPermissions rxPermissions;
    private SectionListAdapter mSectionAdapterForLocal;
    private StandardArrayAdapter mDeviceRecordsAdapter;
    private boolean isPreset;
    private CameraAdapter cameraAdapter;
    private PresetAdapter presetAdapter;
    /**
     * DAOs are built in field initialisers with this activity as context, which happens before
     * onCreate runs.
     */
    private SystemBeanDao systemBeanDao = new SystemBeanDao(this);
    private ControllersBeanDao controllersBeanDao = new ControllersBeanDao(this);
    private List<ControllersBean> controllersBeans;
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    private List<ServersBean> serversBeans;
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private List<SystemModel> systemModels;
    private SystemBean systemBean;
    private HttpUrl httpUrl;
    /**
     * Day whose recordings are searched. getData sets it to now, and the date dialog changes it.
     */
    private Date queryDate = null;
    private QueryDeviceRecordFilesAsyncTask queryDeviceRecordFilesAsyncTask;
    /**
     * Start and stop times of the chosen device recording. It stays null until a non-cloud item is
     * clicked, and seeking and startPlayback do nothing without it.
     */
    private EZDeviceRecordFile mDeviceRecordInfo = null;
    //播放状态: 1:停止, 3:暂停, 4:退出, 5:播放中
    private int status = 0;
    /**
     * Runs once a second during playback and posts message 5000 to playBackHandler. Only
     * startUpdateTimer and stopUpdateTimer create or clear it.
     */
    private Timer mUpdateTimer = null;
    private TimerTask mUpdateTimerTask = null;
    /**
     * List item being played. Its begin and end times in milliseconds scale the seek bar range
     * 0..MAX_PROGRESS to real time.
     */
    private ClickedListItem currentClickItemFile;
    /**
     * Code typed into the check dialog. Handler case 102 stores it per device serial once live
     * play succeeds.
     */
    private String videoPass = null;
    /**
     * Intent value, used with the system's serial in setData to pick the preset models.
     */
    private String subpageid;
    /**
     * True in live-control mode and false in recording-list mode. showSmallScreen uses it to
     * choose which panel to show.
     */
    private boolean controlStatus = true;
    private List<String> presetList = new ArrayList<>();
    /**
     * True while the talk panel is open. In landscape it makes the floating talk button visible.
     */
    private boolean isShow = false;
    /**
     * Set when the picture is touched in landscape, so showFullScreen keeps the bottom bar up. It
     * is cleared when the bar hides.
     */
    private boolean isTouchScreen;
    /**
     * Talkback capability from the intent. It is compared with EZTalkbackCapability values to
     * refuse talk or to start full-duplex mode.
     */
    private int capability;
    private AlertDialog tryDialog;
    /**
     * 1 once live play has been started on a player, 0 if showVideoPlayer could not make one.
     * setBack saves a snapshot only when it is 1.
     */
    private int isplaying = 0;
    private Bitmap mScreenBitmap = null;
    private boolean isNvr_ipc = false;//false表示ipc
    /**
     * Intent value. 0 makes the first start muted; 2 also opens talkback after the first
     * successful start, and is then reset to 0.
     */
    private int set;
    /**
     * Makes startPlay apply the set-based sound choice only once, so later restarts keep the
     * user's own choice.
     */
    private boolean soundInitialized = false;
    private boolean iscamerapresetedit = false;//是否是编辑位置
    /**
     * Created in initListener. Enabled in onStart and again after setScreenChange's pause;
     * disabled in onStop, onDestroy and setScreenChange.
     */
    private OrientationEventListener orientationEventListener;

    /**
     * Live-view handler. It receives the player's messages while live play runs, the permission
     * message, and the delayed runnables that hide bars and re-enable the orientation listener.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PERMISSION_GRANTED://语音对讲
                    // Opens the talk panel with its slide-in animation and, for full-duplex
                    // devices, starts the ripple.
                    isShow = true;
                    ibTalk.setBackgroundResource(R.mipmap.camera_intercom_act);
                    rlPop.setVisibility(View.VISIBLE);
                    setLayoutAnimation(3, rlPop);
                    setViewListener();
                    // Live sound is muted before talk starts. setmTalkBackCloseBtn restores it
                    // later from localInfo.
                    if (ezPlayer != null) {
                        ezPlayer.closeSound();
                    }
                    // isNvr_ipc was set by the choice made in selectTalkbackItems.
                    ezPlayer.startVoiceTalk(isNvr_ipc);
                    // setIbSwitch then puts the screen back in live-control mode and restarts real
                    // play on the live handler.
                    setIbSwitch();
                    break;
                case 110:
                    // Retries live play at most twice: times goes 0 to 1 to 2, and any further 110
                    // messages are ignored. onResume and the error dialog's retry reset the count.
                    if (times < 2) {
                        times++;
                        startPlay();
                    }
                    break;
                case 102:

                    // Applies the sound flag to the stream that just started.
                    setRealPlaySound();
                    // Stores a code typed into the check dialog, so the next player made by
                    // showVideoPlayer reads it back through DataManager.
                    if (videoPass != null) {
                        DataManager.getInstance().setDeviceSerialVerifyCode(EZCameraPlayActivity.this, cameraInfo.getDeviceSerial(), videoPass);
                        Log.d(TAG, "videoPass=" + (TextUtils.isEmpty(videoPass) ? "" : "***"));
                    }
                    // Opens talkback once, after the first successful start, when the intent asked
                    // for it. Resetting set keeps later starts from reopening it.
                    if (set==2)
                    {
                        setIbTalk();
                        set=0;
                    }
                    break;
                case 103:

                    ErrorInfo errorinfo = (ErrorInfo) msg.obj;
                    String data = errorinfo.description;
                    int code = errorinfo.errorCode;
                    Log.d(TAG, "code=" + code);
                    // For 400035 the code saved earlier under serial plus camera number is tried
                    // first. The user is asked only when none is saved; showCheckDialog saves the
                    // typed code under that same key.
                    if (code == 400035) {
                        String pass = "";
                        if (cameraInfo != null) {
                            pass = (String) MySPUtils.getParam(EZCameraPlayActivity.this, cameraInfo.getDeviceSerial() + cameraInfo.getCameraNo(), "");
                        }

                        if (TextUtils.isEmpty(pass)) {
                            showCheckDialog();
                        } else {
                            ezPlayer.setHandler(handler);
                            ezPlayer.setPlayVerifyCode(pass);
                            ezPlayer.startRealPlay();
                        }
                    } else if (code == 400036) {
                        // 400036 shows a retry prompt whose confirm button opens the check dialog.
                        showTryAgainDialog();
                    } else if (code == 395546 || code == 395547) {
                        setErrorDialog(getString(R.string.start_charge), 2);
                    } else {
                        setErrorDialog(getString(R.string.errortps_ago) + code + errorinfo.description+"," + getString(R.string.errortps_after), 1);
                    }
                    break;
                case 114:

                    // The error code is only logged.
                    ErrorInfo errorInfo = (ErrorInfo) msg.obj;
                    int errorCode = errorInfo.errorCode;
                    Log.d(TAG, "data=" + errorCode);
                    break;
                case 124:
                    // Same error mapping as case 103, without the verify-code branches.
                    ErrorInfo errorInfo1 = (ErrorInfo) msg.obj;
                    String data2 = errorInfo1.description;
                    int code1 = errorInfo1.errorCode;
                    if (code1 == 395546 || code1 == 395547) {
                        setErrorDialog(getString(R.string.start_charge), 2);
                    } else {
                        setErrorDialog(getString(R.string.errortps_ago) + code1 + errorInfo1.description + "," + getString(R.string.errortps_after), 1);
                    }

                    break;
            }
        }
    };

    /**
     * Receives the player's messages during recording playback, after onHikItemClickListener calls
     * setHandler with it. It also receives the timer's message 5000.
     */
    private Handler playBackHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 201:
                    Log.d(TAG, "MSG_REMOTEPLAYBACK_PLAY_FINISH");
                    // The segment has finished: stop the player and show the end state.
                    handlePlaySegmentOver();
                    break;
                case 205:
                    // On the first frame status becomes 5, which lets the timer ticks move the
                    // seek bar.
                    handleFirstFrame(msg);
                    break;
                case 206:
                    ErrorInfo errorInfo = (ErrorInfo) msg.obj;
                    LogUtil.d(TAG, "handlePlayFail. Playback failed. error info is " + errorInfo.toString());
                    // After a failure, status 1 stops the ticks from updating the bar, because
                    // updateRemotePlayUI acts only at status 5.
                    status = 1;
                    stopRemoteListPlayer();
                    break;
                case 221:
                    LogUtil.d(TAG, "stop playback success");
                    break;
                case 4012:
                    // Only arg1 380061 ends the segment here; other 4012 messages are ignored.
                    if (msg.arg1 == 380061) {
                        handlePlaySegmentOver();
                    }
                    break;
                case 5000: // 定时器发出的进度刷新消息
                    updateRemotePlayUI();
                    break;
                case 380061:
                    Log.d(TAG, "ERROR_CAS_RECORD_SEARCH_START_TIME_ERROR");
                    handlePlaySegmentOver();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Retry counter for message 110; see handler case 110.
     */
    int times = 0;

    /**
     * Hides the replay status bar. It is posted 5 s after a touch or a resume, and removed while
     * playback is paused.
     */
    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            flReplayStatus.setVisibility(View.GONE);
        }
    };

    /**
     * Hides the landscape bottom bar 5 s after showBottomView. hideBottomView removes it early.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            isTouchScreen = false;
            rlBottom.setVisibility(View.GONE);
            setLayoutAnimation(4, rlBottom);
        }
    };

    /**
     * Turns orientation sensing back on 3 s after setScreenChange turned it off, so a manual
     * switch is not undone at once by the sensor.
     */
    private Runnable enableRunnable = new Runnable() {
        @Override
        public void run() {
            orientationEventListener.enable();
        }
    };

    /**
     * Clears the app's current subpage id and saves a snapshot if live play was started. It then
     * closes the activity and applies the transition read in onResume; 0 means no transition was
     * set.
     */
    @OnClick(R.id.back)
    public void setBack() {
        App.getInstance().setmSubpageid("");
        if (isplaying == 1) {
            // screenshot names the saved image by serial plus camera number.
            screenshot(svCamera);
        }
        AppManager.finishActivity(this);
        if (enterAnim != 0) {
            overridePendingTransition(enterAnim, exitAnim);
        }
    }

    /**
     * Transition resources read from preferences by showPageSwitchMode on every onResume; 0 keeps
     * the default transition.
     */
    private int enterAnim = 0;
    private int exitAnim = 0;

    /**
     * Re-reads the two transition ids on each resume, so a change made on another screen applies
     * on the next exit.
     */
    private void showPageSwitchMode() {
        enterAnim = (Integer) MySPUtils.getParam(this, "enterAnim", 0);
        exitAnim = (Integer) MySPUtils.getParam(this, "exitAnim", 0);
    }

    /**
     * Order matters here. ButterKnife must bind before getData touches views, initListener must
     * create orientationEventListener before onStart enables it, and the streams folder is cleared
     * before the first recording search starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ezcameraplay);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparent(this);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // initScreen picks the full or small layout from the current orientation before any data
        // is read.
        initScreen();
        getData();
        setData();
        initListener();
        clearVideoData();
        onDateChanged();
    }

    /**
     * Every resume resets the retry count and restarts live play.
     */
    @Override
    protected void onResume() {
        super.onResume();
        times = 0;
        // Status 4 means closePlayBack ran, which onStop does. The screen is then put back into
        // live mode, with the recording list and date hidden, before play restarts.
        if (status == 4) {
            controlStatus = true;
            ibSwitch.setBackgroundResource(R.mipmap.camera_operation_act);
            ibList.setBackgroundResource(R.mipmap.camera_playback);
            showPtzControl();
            rlVideo.setVisibility(View.GONE);
            tvDate.setVisibility(View.GONE);
            updateUIView(1);
            startPlay();
        } else {
            controlStatus = true;
            startPlay();
        }
        showPageSwitchMode();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the disable in onStop, so the sensor is read only while the activity is
        // visible.
        orientationEventListener.enable();
    }

    @Override
    protected void onStop() {
        super.onStop();
        orientationEventListener.disable();
        // Stops playback, which sets status 4 for onResume to check, and then closes talkback.
        closePlayBack();
        setmTalkBackCloseBtn();
    }


    /**
     * sure picks the confirm label and action: 1 retries play, 2 opens the subscription page. Any
     * other value leaves an empty label, and the confirm button then only closes the dialog.
     */
    private void setErrorDialog(String tipes, int sure) {
        String sure_ok = "";
        if (sure == 1) {
            sure_ok = getString(R.string.try_check);
        } else if (sure == 2) {
            sure_ok = getString(R.string.subscribe);
        }
        showDialogcustom(this, tipes, sure_ok, sure);
    }

    /**
     * Single error dialog reused across calls. showDialogcustom dismisses the old one before
     * building a new one.
     */
    public Dialog dialog = null;
    /**
     * Content view of the last dialog built by the four-string showDialogcustom.
     */
    private View view_custom;

    /**
     * Only one error dialog is kept: an earlier one is dismissed first. The dialog cannot be
     * cancelled, so it closes only through its buttons. Mode 1 retries playback with a fresh retry
     * counter; mode 2 opens IntegrationActivity.
     */
    public void showDialogcustom(Context context, String describe, String sure, int mode) {
        if (dialog != null)
            dialog.dismiss();
        View view_custom = getLayoutInflater().inflate(R.layout.ezviz_error_dialog, null, false);
        dialog = new Dialog(context);
        dialog.setContentView(view_custom);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView tvDetail = view_custom.findViewById(R.id.tv_detail);
        tvDetail.setText(describe);
        TextView mHelp = view_custom.findViewById(R.id.btn_help);
        TextView mSure = view_custom.findViewById(R.id.btn_close);
        mSure.setText(sure);
        TextView mCancel = view_custom.findViewById(R.id.btn_blog);
        // The help button opens the help page under the host taken from the hosts.cdn system
        // property, or under the built-in default when that property is unset.
        mHelp.setOnClickListener(v -> {
            dialog.dismiss();
            PopView.setLineHelp(this, System.getProperty("hosts.cdn", "http://help.example") + "/help/camera_ys.htm");
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mode == 1) {
                    times = 0;
                    startPlay();
                }else if (mode==2)
                {
                    Intent intent=new Intent(EZCameraPlayActivity.this,IntegrationActivity.class);
                    intent.putExtra("systemBean",systemBean);
                    startActivity(intent);
                }
            }
        });
        // The window is stretched to fill the screen in both directions.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
        // show can throw once the activity's window is no longer valid; the exception is caught
        // and ignored.
        try {
            dialog.show();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Requests the microphone on every talk attempt. If granted, it posts MSG_PERMISSION_GRANTED
     * so talk starts on the main thread in handler; if refused, it shows a toast.
     */
    private void setPermissions() {
        rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.RECORD_AUDIO).subscribe(granted -> {
            if (granted) {
                Message message = new Message();
                message.what = MSG_PERMISSION_GRANTED;
                handler.sendMessage(message);
            } else {
                Toast.makeText(this, getString(R.string.open_permission_tips), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Also called from handler case 102 when the intent's set value is 2.
     */
    @OnClick(R.id.ib_talk)
    public void setIbTalk() {
        if (capability == EZConstants.EZTalkbackCapability.EZTalkbackNoSupport.getCapability()) { //不支持对讲
            Toast.makeText(EZCameraPlayActivity.this, getString(R.string.no_support_talk), Toast.LENGTH_SHORT).show();
        } else { //请求麦克风权限
         selectTalkbackItems();
        }
    }

    /**
     * Bottom sheet offering two talk targets. Either choice records isNvr_ipc and goes on to the
     * permission request; cancel only closes the sheet.
     */
    private void selectTalkbackItems() {
        View view=LayoutInflater.from(this).inflate(R.layout.select_talkback_items,null,false);
        AlertDialog dialog=new AlertDialog.Builder(this).setView(view).create();
        Button nvr_talkback = view.findViewById(R.id.select_nvr_talkback);
        Button ipc_talkback = view.findViewById(R.id.select_ipc_talkback);
        Button select_cancel = view.findViewById(R.id.select_cancel);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
        nvr_talkback.setOnClickListener(v -> {
            isNvr_ipc=true;
            dialog.dismiss();
            setPermissions();
        }); ipc_talkback.setOnClickListener(v -> {
            isNvr_ipc=false;
            dialog.dismiss();
            setPermissions();
        }); select_cancel.setOnClickListener(v->{
            dialog.dismiss();
        });
    }

    /**
     * Closes the talk panel, stops talk and restores sound from localInfo. It is also run from
     * onStop and ib_voice_talk, so ezPlayer must already exist when any of these calls it.
     */
    @OnClick(R.id.talkback_close_btn)
    public void setmTalkBackCloseBtn() {
        isShow = false;
        ibTalk.setBackgroundResource(R.mipmap.camera_intercom);
        rlPop.setVisibility(View.GONE);
        setLayoutAnimation(4, rlPop);
        mTalkBackRipple.stopRippleAnimation();
        ezPlayer.stopVoiceTalk();
        setRealPlaySound();
    }

    /**
     * Floating landscape button that hides itself and then closes talk.
     */
    @OnClick(R.id.ib_voice_talk)
    public void setIbVoiceTalk() {
        ibVoiceTalk.setVisibility(View.GONE);
        setmTalkBackCloseBtn();
    }

    /**
     * Opens the preset list in its portrait position.
     */
    @OnClick(R.id.img_set)
    public void setImgSet() {
        showPresetList(false);
    }

    /**
     * Starts the app with package com.videogo if it has a launch intent; otherwise opens that
     * package's store page through a market URI.
     */
    @OnClick(R.id.ll_goto_ezviz)
    public void llGotoEzviz() {
        //跳转至 萤石客户端
        String packageName = "com.videogo";
        Intent launchAppIntent = this.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchAppIntent != null) {
            try {
                this.startActivity(launchAppIntent);     //应用有安装直接运行该应用
            } catch (ActivityNotFoundException e) {
            }
        } else {
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            this.startActivity(marketIntent);
        }
    }

    @OnClick(R.id.img_help)
    public void imgHelp() {
        PopView.setLineHelp(this, System.getProperty("hosts.cdn", "http://help.example") + "/help/camera_ys.htm");
    }

    /**
     * Toggles rename mode for the preset list. Turning it on also opens the list, and dismissing
     * the list turns it off again.
     */
    @OnClick(R.id.camera_edit)
    public void cameraEdit() {
        if (iscamerapresetedit) {
            iscamerapresetedit = false;
            camera_edit.setTextColor(getResources().getColor(R.color.white));
        } else {
            iscamerapresetedit = true;
            camera_edit.setTextColor(getResources().getColor(R.color.blue));
            showPresetList(false);
        }
    }

    /**
     * Landscape variant of the preset list, with margins that clear the full-screen bar.
     */
    @OnClick(R.id.iv_set)
    public void setIvSet() {
        showPresetList(true);
    }

    /**
     * Flips the sound flag in LocalInfo, which setRealPlaySound reads on every start, and applies
     * the change to the current stream.
     */
    @OnClick(R.id.iv_vol)
    public void setIvVol() {
        if (localInfo.isSoundOpen()) {
            localInfo.setSoundOpen(false);
            ivVol.setImageResource(R.drawable.img_close_bg);
            ezPlayer.closeSound();
        } else {
            localInfo.setSoundOpen(true);
            ivVol.setImageResource(R.drawable.img_open_bg);
            ezPlayer.openSound();
        }
    }

    /**
     * Switches to recording-list mode by hiding PTZ and talk and showing the list and date. Live
     * play keeps running until a recording is chosen.
     */
    @OnClick(R.id.ib_list)
    public void setIbList() {
        controlStatus = false;
        ibTalk.setVisibility(View.GONE);
        ibSwitch.setBackgroundResource(R.mipmap.camera_operation);
        ibList.setBackgroundResource(R.mipmap.camera_playback_act);
        rlControl.setVisibility(View.GONE);
        tvPtz.setVisibility(View.GONE);
        rlVideo.setVisibility(View.VISIBLE);
        tvDate.setVisibility(View.VISIBLE);
    }

    /**
     * Both the back arrow and the screen icon toggle the orientation through setScreenChange.
     */
    @OnClick(R.id.iv_back)
    public void setIvBack() {
        setScreenChange();
    }

    @OnClick(R.id.iv_screen)
    public void setIvScreen() {
        setScreenChange();
    }

    /**
     * Returns to live-control mode. With an existing player, playback is stopped, messages are
     * routed back to handler and live play restarts on that same player; without one,
     * showVideoPlayer makes a new player.
     */
    @OnClick(R.id.ib_switch)
    public void setIbSwitch() {
        controlStatus = true;
        ibTalk.setVisibility(View.VISIBLE);
        ibSwitch.setBackgroundResource(R.mipmap.camera_operation_act);
        ibList.setBackgroundResource(R.mipmap.camera_playback);
        showPtzControl();
        rlVideo.setVisibility(View.GONE);
        tvDate.setVisibility(View.GONE);
        if (ezPlayer != null) {
            isplaying = 1;
            closePlayBack();
            ezPlayer.setHandler(handler);
            ezPlayer.startRealPlay();
        } else {
            showVideoPlayer();
        }
        updateUIView(1);
    }

    /**
     * Landscape popup with a second set of PTZ buttons. setListener wires them to the shared touch
     * listener.
     */
    @OnClick(R.id.iv_switch)
    public void setIvSwitch() {
        switchEasyPopup = EasyPopup.create()
                .setContentView(this, R.layout.layout_screen)
                .setWidth(CommonUtils.dip2px(this, 200))
                .setHeight(CommonUtils.dip2px(this, 250))
                .setAnimationStyle(R.style.anim_pop_right)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup popup) {
                        setListener(view);
                    }
                })
                .setFocusAndOutsideEnable(true)
                .apply();
        switchEasyPopup.showAtAnchorView(svCamera, 0, 4, -30, 0);
    }

    @OnClick(R.id.error_replay_btn)
    public void setErrorReplay() {
        onReplayBtnClick();
    }

    /**
     * Toggles pause. Pausing keeps the status bar up by cancelling its scheduled hide; resuming
     * schedules the hide again after 5 s.
     */
    @OnClick(R.id.ib_play)
    public void setIbPlay() {
        if (!isPause) {
            isPause = true;
            ibPlay.setBackgroundResource(R.drawable.img_pause_bg);
            handler.removeCallbacks(dismissRunnable);
            onPlayPauseBtnClick(isPause);
        } else {
            isPause = false;
            ibPlay.setBackgroundResource(R.drawable.img_play_bg);
            handler.postDelayed(dismissRunnable, 5000);
            onPlayPauseBtnClick(isPause);
        }
    }

    /**
     * Half-second vibration, run from onConfigurationChanged on each orientation change.
     */
    private void setVibrator() {
        vibrator.vibrate(500);
    }

    /**
     * Without PTZ support, the direction pad is hidden and the tvPtz notice is shown instead.
     */
    private void showPtzControl() {
        if (ptz == false) {
            rlControl.setVisibility(View.GONE);
            tvPtz.setVisibility(View.VISIBLE);
        } else {
            rlControl.setVisibility(View.VISIBLE);
            tvPtz.setVisibility(View.GONE);
        }
    }

    /**
     * The zoom rows follow the zoom flag. The external-app entry is shown only when the
     * com.videogo package has a launch intent.
     */
    private void showZoomControl() {
        if (zoom == false) {
            llZoom.setVisibility(View.GONE);
            rlZoom.setVisibility(View.GONE);
        } else {
            llZoom.setVisibility(View.VISIBLE);
            rlZoom.setVisibility(View.VISIBLE);
        }
        // 已安装萤石客户端时才显示跳转入口
        String packageName = "com.videogo";
        Intent launchAppIntent = this.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchAppIntent != null) {
            llGotoEzviz.setVisibility(View.VISIBLE);
        } else {
            llGotoEzviz.setVisibility(View.GONE);
        }
    }

    /**
     * Orientations other than landscape and portrait leave the layout unchanged.
     */
    private void initScreen() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showFullScreen();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            showSmallScreen();
        }
    }

    /**
     * These are the popup layout's own buttons, separate from the bound fields of the same ids.
     * Because onTouchListener dispatches by view id, they send the same PTZ commands.
     */
    private void setListener(View view) {
        ImageButton ib_up = view.findViewById(R.id.ib_up);
        ImageButton ib_down = view.findViewById(R.id.ib_down);
        ImageButton ib_pref = view.findViewById(R.id.ib_pref);
        ImageButton ib_next = view.findViewById(R.id.ib_next);
        ib_up.setOnTouchListener(onTouchListener);
        ib_down.setOnTouchListener(onTouchListener);
        ib_pref.setOnTouchListener(onTouchListener);
        ib_next.setOnTouchListener(onTouchListener);
    }


    /**
     * For full-duplex devices talk is always on: the ripple runs, and the hold-to-talk button is
     * disabled and relabelled.
     */
    private void setViewListener() {
        if (capability == EZConstants.EZTalkbackCapability.EZTalkbackFullDuplex.getCapability()) { //支持全双工对讲
            mTalkBackRipple.startRippleAnimation();
            mTalkBackControlBtn.setEnabled(false);
            mTalkBackControlBtn.setText(R.string.talking);
        }
    }

    /**
     * Allocates a bitmap the size of the view, so the view must already be laid out with a
     * non-zero size. Pixels are copied asynchronously and only on API 24+. The callback saves the
     * bitmap once the copy succeeds and logs the result.
     */
    public void screenshot(SurfaceView view) {
        int width = view.getWidth();
        int height = view.getHeight();
        mScreenBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            PixelCopy.request(view, mScreenBitmap, new PixelCopy.OnPixelCopyFinishedListener() {
                @Override
                public void onPixelCopyFinished(int copyResult) {
                    if (copyResult == PixelCopy.SUCCESS) {
                        // The file name is serial plus camera number, the same key used for the
                        // saved verify code.
                        LocalCacheUtils.saveBitmap(mScreenBitmap, cameraInfo.getDeviceSerial() + cameraInfo.getCameraNo() + ".png");
                        Log.i("ScreenShot", "SUCCESS ");
                    } else {
                        Log.i("ScreenShot", "FAILED");
                    }
                }
            }, new Handler());
        }
    }

    /**
     * Reads the intent extras and decides whether preset controls show. It then loads the system
     * for the saved "sn" preference, with its controllers and servers, and prepares the seek bar
     * and talk animation. cameraInfo must be present, because its name goes into the title at
     * once.
     */
    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            capability = intent.getIntExtra("capability", 0);
            Log.d(TAG, "capability=" + capability);
            ptz = intent.getBooleanExtra("ptz", false);
            Log.d(TAG, "ptz=" + ptz);
            zoom = intent.getBooleanExtra("zoom", false);
            Log.d(TAG, "zoom=" + zoom);
            cameraInfo = intent.getParcelableExtra("bean");
            title.setText(cameraInfo.getCameraName());
            accessToken = intent.getStringExtra("accessToken");
            Log.d(TAG, "accessToken=" + (TextUtils.isEmpty(accessToken) ? "" : "***"));
            subpageid = intent.getStringExtra("subpageid");
            Log.d(TAG, "subpageid=" + subpageid);
            isPreset = intent.getBooleanExtra("isPreset", false);
            ptz_preset = intent.getIntExtra("ptz_preset", 0);
            cloudriversid = intent.getIntExtra("cloudriversid", 0);
            Log.d(TAG, "isPreset=" + isPreset);
            // Preset controls show when either isPreset is true or ptz_preset is 1. Otherwise they
            // are hidden and rename mode is cleared.
            if (isPreset == false && ptz_preset != 1) {
                rcrlSet.setVisibility(View.GONE);
                imgSet.setVisibility(View.GONE);
                camera_edit.setVisibility(View.GONE);
                iscamerapresetedit = false;
                camera_edit.setTextColor(getResources().getColor(R.color.white));
            } else {
                rcrlSet.setVisibility(View.VISIBLE);
                imgSet.setVisibility(View.VISIBLE);
                camera_edit.setVisibility(View.VISIBLE);
            }
            set=intent.getIntExtra("set",0);
        }
        String sn = (String) MySPUtils.getParam(this, "sn", "");
        // systemBean can be null when no system matches the saved serial. controllersBeans then
        // stays null, and setData skips the model query.
        systemBean = systemBeanDao.queryForsn(sn);
        if (systemBean != null)
            controllersBeans = controllersBeanDao.queryForid(systemBean.getClientsid());
        serversBeans = serversBeanDao.queryForAll();
        // HttpUrl is built from every stored server.
        httpUrl = new HttpUrl(serversBeans);
        queryDate = Calendar.getInstance().getTime();
        Log.d(TAG, "queryDate=" + queryDate);
        // The bar runs 0..MAX_PROGRESS (1000), so one step is a thousandth of the recording. The
        // next line requires the talk button's background to be an AnimationDrawable.
        progressSeekbar.setMax(MAX_PROGRESS);
        ((AnimationDrawable) ibVoiceTalk.getBackground()).start();
        // The sound flag on this LocalInfo instance is the one that setIvVol, startPlay and
        // setRealPlaySound read and write.
        localInfo = LocalInfo.getInstance();

        showPtzControl();
        showZoomControl();
    }

    private void initView() {
        imgSet.setVisibility(View.VISIBLE);
    }

    /**
     * Intent value. setData shows the help icon and the external-app entry only when it is 78.
     */
    private int cloudriversid;

    /**
     * Collects this system's "Streaming"/"digitals" models for the subpage into systemModels, the
     * preset list's data. Only ids whose low byte is 11 to 42 are kept.
     */
    private void setData() {
        systemModels = new ArrayList<>();
        List<SystemModel> list = systemBean == null ? null : systemModelDao.queryForcat(systemBean.getSn(), "Streaming", subpageid, "digitals");
        if (list != null && list.size() > 0) {
            for (SystemModel systemModel : list) {
                // The last two hex digits give the low byte. For example, id "276" is hex 114,
                // "14" gives 20 and is kept; id "300" is hex 12c, "2c" gives 44 and is dropped. A
                // non-numeric id throws NumberFormatException.
                String id = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(systemModel.getId())));
                int hid = Integer.parseInt(id.substring(id.length() - 2), 16);
                if (hid > 10 && hid < 0x2b) {
                    systemModels.add(systemModel);
                }
            }
        }

        // Overrides the external-app entry visibility that showZoomControl set during getData.
        if (cloudriversid==78)
        {
            imgHelp.setVisibility(View.VISIBLE);
            llGotoEzviz.setVisibility(View.VISIBLE);
        }else
        {
            imgHelp.setVisibility(View.GONE);
            llGotoEzviz.setVisibility(View.GONE);
        }
    }

    /**
     * Fills twelve preset labels, for i from 1 to 12, into the popup's list. A tap moves the
     * camera to preset position + 1 through requestData. easyPopup must already exist.
     */
    private void initData() {
        presetList.clear();
        for (int i = 1; i < 13; i++) {
            String data = "Preset" + CommonUtils.addZero(3, String.valueOf(i));
            presetList.add(data);
        }
        RecyclerView rvCamera = easyPopup.getContentView().findViewById(R.id.rv_camera);
        presetAdapter = new PresetAdapter(R.layout.item_camera, presetList);
        rvCamera.setLayoutManager(new CustomLinearLayoutManager(this));
        rvCamera.setAdapter(presetAdapter);
        rvCamera.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.line_bg)).marginResId(R.dimen.dp_10, R.dimen.dp_10).build());
        presetAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                requestData(position);
            }
        });
    }

    /**
     * POSTs the token, serial, channel and a 1-based preset index to the preset-move endpoint on
     * the host from the hosts.camera property. The reply is only logged, and a failed call does
     * nothing.
     */
    private void requestData(int position) {
        if (NetUtils.isNetworkAvailable(this)) {

            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("accessToken", accessToken);
            map.put("deviceSerial", cameraInfo.getDeviceSerial());
            map.put("channelNo", String.valueOf(cameraInfo.getCameraNo()));
            map.put("index", String.valueOf(position + 1));
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(System.getProperty("hosts.camera", "https://open.ys7.com") + "/api/lapp/device/preset/move", map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    String message = response.body().string();
                    Log.d(TAG, "result=" + message);
                    parseRes(message);
                }

                @Override
                public void failed(Call call, IOException e) {

                }
            });
        } else {
            Toast.makeText(this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads code and msg from the JSON reply and logs them. A reply missing either field throws
     * JSONException, which is printed.
     */
    private void parseRes(String string) {
        if (string != null) {
            try {
                JSONObject jsonObject = new JSONObject(string);
                String code = jsonObject.getString("code");
                Log.d(TAG, "code=" + code);
                String msg = jsonObject.getString("msg");
                Log.d(TAG, "msg=" + msg);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "msg=" + msg);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Wires the surface callbacks, the PTZ and talk touch handling, the orientation listener and
     * seeking on the seek bar.
     */
    private void initListener() {
        holder = svCamera.getHolder();
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                // A player created before the surface existed receives the surface here.
                if (ezPlayer != null) {
                    ezPlayer.setSurfaceHold(surfaceHolder);
                }
                holder = surfaceHolder;
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                // Losing the surface stops and releases the player; showVideoPlayer makes a new
                // one on the next start.
                if (ezPlayer != null) {
                    ezPlayer.setSurfaceHold(null);
                    ezPlayer.stopRealPlay();
                    ezPlayer.release();
                }
                holder = null;
            }


        });
        ibTop.setOnTouchListener(onTouchListener);
        ibBottom.setOnTouchListener(onTouchListener);
        ibLeft.setOnTouchListener(onTouchListener);
        ibRight.setOnTouchListener(onTouchListener);
        ibEnlargeMin.setOnTouchListener(onTouchListener);
        ibShrinkMin.setOnTouchListener(onTouchListener);

        ibUp.setOnTouchListener(onTouchListener);
        ibDown.setOnTouchListener(onTouchListener);
        ibPref.setOnTouchListener(onTouchListener);
        ibNext.setOnTouchListener(onTouchListener);
        ibEnlarge.setOnTouchListener(onTouchListener);
        ibShrink.setOnTouchListener(onTouchListener);
        // The hold-to-talk button shares this listener: pressing opens the microphone and
        // releasing closes it.
        mTalkBackControlBtn.setOnTouchListener(onTouchListener);

        svCamera.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touching the picture shows the replay status while the seek area is visible, and
                // in landscape raises the bottom bar.
                if (progressArea.getVisibility() == View.VISIBLE) {
                    showPlayStatus();
                }
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    isTouchScreen = true;
                    showBottomView();
                }
                // Returning false lets the event continue to other handlers.
                return false;
            }
        });

        orientationEventListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                Log.d(TAG, "onOrientationChanged: " + orientation);
                // -1 is ORIENTATION_UNKNOWN, for example with the device lying flat; the layout is
                // left as it is.
                if (orientation == -1) {
                    return;
                }
                // Between 10 and 350 degrees, 81-99 and 261-279 go full screen and 171-189 goes
                // small; other angles in that range keep the current layout. 0-9 and 351-359 go
                // small. Example: 90 gives full screen, 5 gives small, 45 changes nothing.
                if (orientation <= 350 && orientation >= 10) {
                    if (orientation > 80 && orientation < 100) {
                        showFullScreen();
                    } else if (orientation > 170 && orientation < 190) {
                        showSmallScreen();
                    } else if (orientation > 260 && orientation < 280) {
                        showFullScreen();
                    }
                } else {
                    showSmallScreen();
                }
            }
        };
        orientationEventListener.enable();

        progressSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Shows the seek position as elapsed time. For example, a 3,600,000 ms recording
                // at progress 250 gives 900,000 ms, so 900 s.
                if (currentClickItemFile != null) {
                    long totalTime = currentClickItemFile.getEndTime() - currentClickItemFile.getBeginTime();
                    int totalSeconds = (int) (totalTime * progress / MAX_PROGRESS) / 1000;
                    String timeString = RemoteListUtil.convToUIDuration(totalSeconds);
                    beginTimeTV.setText(timeString);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int value = seekBar.getProgress();
                // Dragging to the very end counts as finishing the segment.
                if (value == MAX_PROGRESS) {
                    stopRemoteListPlayer();
                    handlePlaySegmentOver();
                    return;
                }
                if (currentClickItemFile != null) {
                    long t1 = currentClickItemFile.getBeginTime();
                    long t2 = currentClickItemFile.getEndTime();
                    // Maps progress back to a time. For a 3,600,000 ms span, avg is 3,600 ms per
                    // step, so value 500 seeks to begin + 1,800,000 ms.
                    long avg = (t2 - t1) / MAX_PROGRESS;
                    long trackTime = avg * value + t1;
                    // newPlayInit puts the bar back to 0, so the dragged value is set again
                    // afterwards.
                    newPlayInit();
                    progressSeekbar.setProgress(value);
                    LogUtil.i(TAG, "onSeekBarStopTracking, begin time:" + t1 + " endtime:" + t2 + " avg:" + avg + " MAX:" + MAX_PROGRESS + " tracktime:" + trackTime);
                    if (ezPlayer != null && mDeviceRecordInfo != null) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(new Date(trackTime));
                        // Each seek opens a new origin-video file, then plays from the chosen time
                        // up to the record's stop time.
                        startRecordOriginVideo();
                        ezPlayer.startPlayback(calendar, mDeviceRecordInfo.getStopTime());
                    }
                }
            }
        });
    }

    /**
     * While paused, no hide is scheduled, so the status bar stays up.
     */
    private void showPlayStatus() {
        flReplayStatus.setVisibility(View.VISIBLE);
        if (!isPause) {
            handler.removeCallbacks(dismissRunnable);
            handler.postDelayed(dismissRunnable, 5000);
        }
    }

    /**
     * Each call restarts the 5 s hide timer, so repeated touches keep the bar up.
     */
    private void showBottomView() {
        rlBottom.setVisibility(View.VISIBLE);
        setLayoutAnimation(3, rlBottom);
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 5000);
    }

    /**
     * Used when returning to portrait; it hides the bar without animation.
     */
    private void hideBottomView() {
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        isTouchScreen = false;
        rlBottom.setVisibility(View.GONE);
    }

    /**
     * type 1 slides in from the right and 2 slides out to the right; 3 rises from the bottom edge
     * and 4 drops below it. Offsets are the full screen size. The callers in this class pass only
     * 3 and 4.
     */
    private void setLayoutAnimation(int type, View view) {
        Animation animation = null;
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int screen_x = metric.widthPixels;  // 屏幕宽度（像素）
        int screen_y = metric.heightPixels;  // 屏幕高度（像素）

        if (type == 1) {
            animation = new TranslateAnimation(screen_x, 0, 0, 0);
        } else if (type == 2) {
            animation = new TranslateAnimation(0, screen_x, 0, 0);
        } else if (type == 3) {
            animation = new TranslateAnimation(0, 0, screen_y, 0);
        } else if (type == 4) {
            animation = new TranslateAnimation(0, 0, 0, screen_y);
        }
        animation.setDuration(500);//设置动画持续时间
        view.setAnimation(animation);
        animation.startNow();
    }

    /**
     * Sets the video level on a worker thread that runs alongside the player creation below, so
     * the order of the two is not fixed.
     */
    private void startPlay() {
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EZOpenSDK.getInstance().setVideoLevel(cameraInfo.getDeviceSerial(), cameraInfo.getCameraNo(), 2);
                } catch (BaseException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();

        showVideoPlayer();
        // Keeps the screen on while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // On the first start, set == 0 starts muted; any other value starts with sound, and set
        // == 2 later opens talkback as well. Later starts keep the current sound choice.
        if (!soundInitialized)
        {
            soundInitialized = true;
            if (set==0)
            {
                localInfo.setSoundOpen(false);
            }else
            {
                localInfo.setSoundOpen(true);
            }
        }

    }

    /**
     * Stops and releases any earlier player, creates a new one and sends its messages to the
     * live-view handler. isplaying records whether a player was created, and setBack uses it to
     * decide whether to save a snapshot.
     */
    private void showVideoPlayer() {
        if (ezPlayer != null) {
            ezPlayer.stopRealPlay();
            ezPlayer.release();
        }
        ezPlayer = EZOpenSDK.getInstance().createPlayer(cameraInfo.getDeviceSerial(), cameraInfo.getCameraNo());
        if (ezPlayer == null) {
            isplaying = 0;
            return;
        }
        if (cameraInfo == null) {
            isplaying = 0;
            return;
        }
        isplaying = 1;
        ezPlayer.setHandler(handler);
        ezPlayer.setSurfaceHold(holder);
        // Uses the verify code DataManager holds for this serial, which handler case 102 may have
        // stored earlier.
        ezPlayer.setPlayVerifyCode(DataManager.getInstance().getDeviceSerialVerifyCode(this, cameraInfo.getDeviceSerial()));
        ezPlayer.startRealPlay();
    }

    /**
     * Kept so that onDestroy can dismiss it.
     */
    private AlertDialog checkDialog;

    /**
     * Asks for the device verify code. Confirm applies it to the current player, restarts live
     * play and saves it under serial plus camera number, where handler case 103 looks first next
     * time. Cancel only closes, and neither back nor an outside touch closes the dialog.
     */
    private void showCheckDialog() {
        View view = View.inflate(this, R.layout.player_check, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        final EditText et_pass = view.findViewById(R.id.et_pass);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                videoPass = et_pass.getText().toString();
                ezPlayer.setHandler(handler);
                ezPlayer.setPlayVerifyCode(videoPass);
                ezPlayer.startRealPlay();
                if (cameraInfo != null) {
                    MySPUtils.setParam(EZCameraPlayActivity.this, cameraInfo.getDeviceSerial() + cameraInfo.getCameraNo(), videoPass);
                }
            }
        });

        checkDialog = builder.create();
        checkDialog.setCancelable(false);
        checkDialog.setCanceledOnTouchOutside(false);
        checkDialog.show();
    }

    private AlertDialog.Builder mBuilder = null;
    private AlertDialog alert = null;

    /**
     * Builds a dialog with title, content and two buttons, and returns the confirm TextView for
     * the caller to wire. The dialog is kept in alert so that listener can dismiss it; only cancel
     * is wired here.
     */
    private TextView showDialogcustom(String tips, String content, String sure, String cancel) {
        mBuilder = new AlertDialog.Builder(this);
        view_custom = getLayoutInflater().inflate(R.layout.view_dialog, null, false);
        mBuilder.setView(view_custom);
        mBuilder.setCancelable(false);
        alert = mBuilder.create();
        TextView title = view_custom.findViewById(R.id.titlelayout);
        title.setText(tips);
        TextView tvDetail = view_custom.findViewById(R.id.tv_detail);
        tvDetail.setText(content);
        TextView mSure = view_custom.findViewById(R.id.btn_close);
        mSure.setText(sure);
        TextView mCancel = view_custom.findViewById(R.id.btn_blog);
        mCancel.setText(cancel);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alert.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(alert.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alert.getWindow().setAttributes(lp);
        return mSure;
    }

    /**
     * Retry prompt for code 400036. Its confirm button opens the verify-code dialog.
     */
    private void showTryAgainDialog() {
        TextView mSure = showDialogcustom(getString(R.string.try_tips), getString(R.string.try_msg), getString(R.string.try_check), getString(R.string.cancel));
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                showCheckDialog();
            }
        });
    }


    // 手势控制
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    switch (v.getId()) {
                        case R.id.talkback_control_btn: //长按说话
                            mTalkBackRipple.startRippleAnimation();
                            ezPlayer.setVoiceTalkStatus(true);
                            break;
                        case R.id.ib_up: //上
                            ptzOption(EZConstants.EZPTZCommand.EZPTZCommandUp, EZConstants.EZPTZAction.EZPTZActionSTART);
                            break;
                        case R.id.ib_top: //上
                            ptzOption(EZConstants.EZPTZCommand.EZPTZCommandUp, EZConstants.EZPTZAction.EZPTZActionSTART);
                            break;
                        case R.id.ib_pref: //左
                            ptzOption(EZConstants.EZPTZCommand.EZPTZCommandLeft, EZConstants.EZPTZAction.EZPTZActionSTART);
                            break;
                        case R.id.ib_left: //左
                            ptzOption(EZConstants.EZPTZCommand.EZPTZCommandLeft, EZConstants.EZPTZAction.EZPTZActionSTART);
                            break;
                        case R.id.ib_next: //右
                            ptzOption(EZConstants.EZPTZCommand.EZPTZCommandRight, EZConstants.EZPTZAction.EZPTZActionSTART);
                            break;
                        case R.id.ib_right: //右
                            ptzOption(EZConstants.EZPTZCommand.EZPTZCommandRight, EZConstants.EZPTZAction.EZPTZActionSTART);
                            break;
                        case R.id.ib_down: //下
                            ptzOption(EZConstants.EZPTZCommand.EZPTZCommandDown, EZConstants.EZPTZAction.EZPTZActionSTART);
                            break;
                        case R.id.ib_bottom: //下
                            ptzOption(EZConstants.EZPTZCommand.EZPTZCommandDown, EZConstants.EZPTZAction.EZPTZActionSTART);
                            break;
                        case R.id.ib_enlarge: //放大
                            ptzOption(EZConstants.EZPTZCommand.EZPTZCommandZoomIn, EZConstants.EZPTZAction.EZPTZActionSTART);
                            break;
                        case R.id.ib_enlarge_min: //放大
                            ptzOption(EZConstants.EZPTZCommand.EZPTZCommandZoomIn, EZConstants.EZPTZAction.EZPTZActionSTART);
                            break;
                        case R.id.ib_shrink: //缩小
                            ptzOption(EZConstants.EZPTZCommand.EZPTZCommandZoomOut, EZConstants.EZPTZAction.EZPTZActionSTART);
                            break;
                        case R.id.ib_shrink_min: //缩小
                            ptzOption(EZConstants.EZPTZCommand.EZPTZCommandZoomOut, EZConstants.EZPTZAction.EZPTZActionSTART);
                            break;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    switch (v.getId()) {
                        case R.id.talkback_control_btn: //长按说话
                            ezPlayer.setVoiceTalkStatus(false);
                            mTalkBackRipple.stopRippleAnimation();
                            break;
                        case R.id.ib_up: //上
                            ptzOption(EZConstants.EZPTZCommand.EZPTZCommandUp, EZConstants.EZPTZAction.EZPTZActionSTOP);
                            break;
                        case R.id.ib_top: //上
                            ptzOption(EZConstants.EZPTZCommand.EZPTZCommandUp, EZConstants.EZPTZAction.EZPTZActionSTOP);
                            break;
                        case R.id.ib_pref: //左
                            ptzOption(EZConstants.EZPTZCommand.EZPTZCommandLeft, EZConstants.EZPTZAction.EZPTZActionSTOP);
                            break;
                        case R.id.ib_left: //左
                            ptzOption(EZConstants.EZPTZCommand.EZPTZCommandLeft, EZConstants.EZPTZAction.EZPTZActionSTOP);
                            break;
                        case R.id.ib_next:  //右
                            ptzOption(EZConstants.EZPTZCommand.EZPTZCommandRight, EZConstants.EZPTZAction.EZPTZActionSTOP);
                            break;
                        case R.id.ib_right:  //右
                            ptzOption(EZConstants.EZPTZCommand.EZPTZCommandRight, EZConstants.EZPTZAction.EZPTZActionSTOP);
                            break;
                        case R.id.ib_down:  //下
                            ptzOption(EZConstants.EZPTZCommand.EZPTZCommandDown, EZConstants.EZPTZAction.EZPTZActionSTOP);
                            break;
                        case R.id.ib_bottom:  //下
                            ptzOption(EZConstants.EZPTZCommand.EZPTZCommandDown, EZConstants.EZPTZAction.EZPTZActionSTOP);
                            break;
                        case R.id.ib_enlarge: //放大
                            ptzOption(EZConstants.EZPTZCommand.EZPTZCommandZoomIn, EZConstants.EZPTZAction.EZPTZActionSTOP);
                            break;
                        case R.id.ib_enlarge_min: //放大
                            ptzOption(EZConstants.EZPTZCommand.EZPTZCommandZoomIn, EZConstants.EZPTZAction.EZPTZActionSTOP);
                            break;
                        case R.id.ib_shrink: //缩小
                            ptzOption(EZConstants.EZPTZCommand.EZPTZCommandZoomOut, EZConstants.EZPTZAction.EZPTZActionSTOP);
                            break;
                        case R.id.ib_shrink_min: //缩小
                            ptzOption(EZConstants.EZPTZCommand.EZPTZCommandZoomOut, EZConstants.EZPTZAction.EZPTZActionSTOP);
                            break;
                    }
                    break;
            }
            return false;
        }
    };

    /**
     * Runs controlPTZ on its own thread at speed 1. SDK errors come back as toasts on the UI
     * thread: 110029 shows the wait message, and any other code shows the SDK's description.
     */
    private void ptzOption(EZConstants.EZPTZCommand command, EZConstants.EZPTZAction action) {
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ptz_result = false;
                try {
                    ptz_result = EZOpenSDK.getInstance().controlPTZ(cameraInfo.getDeviceSerial(), cameraInfo.getCameraNo(), command, action, 1);
                } catch (BaseException e) {
                    e.printStackTrace();
                    final ErrorInfo errorInfo = e.getErrorInfo();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 检测云台控操作正确与否，错误码说明
                            if (errorInfo.errorCode == 110029) {
                                Toast.makeText(EZCameraPlayActivity.this, getString(R.string.wait_tips), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(EZCameraPlayActivity.this, errorInfo.description, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                LogUtil.i(TAG, "controlPTZ ptzCtrl result: " + ptz_result);
            }
        });
        thread.start();
    }

    /**
     * Leaves rename mode and restores the edit label's colour.
     */
    private void setCameraEditAction() {
        iscamerapresetedit = false;
        camera_edit.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Builds a new popup on each call, anchored to the picture. isFull moves the list 54 dp down
     * and 10 dp in from the right for landscape; otherwise it sits at the corner. Dismissing the
     * popup also leaves rename mode.
     */
    private void showPresetList(boolean isFull) {
        imgSet.setImageResource(R.mipmap.video_top_setting);
        ivSet.setImageResource(R.mipmap.video_top_setting);
        easyPopup = EasyPopup.create()
                .setContentView(this, R.layout.layout_preset)
                .setWidth(CommonUtils.dip2px(this, 140))
                .setHeight(CommonUtils.dip2px(this, 235))
                .setAnimationStyle(R.style.anim_pop_right)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        imgSet.setImageResource(R.mipmap.video_top_setting);
                        ivSet.setImageResource(R.mipmap.video_top_setting);
                        setCameraEditAction();
                    }
                })
                .setFocusAndOutsideEnable(true)
                .apply();
        easyPopup.showAtAnchorView(svCamera, 3, 4, 0, 0);
        RecyclerView rvCamera = easyPopup.getContentView().findViewById(R.id.rv_camera);
        RelativeLayout rlList = easyPopup.getContentView().findViewById(R.id.rl_list);
        if (isFull) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(CommonUtils.dip2px(this, 140), CommonUtils.dip2px(this, 235));
            layoutParams.topMargin = CommonUtils.dip2px(this, 54);
            layoutParams.rightMargin = CommonUtils.dip2px(this, 10);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            rlList.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(CommonUtils.dip2px(this, 140), CommonUtils.dip2px(this, 235));
            layoutParams.topMargin = CommonUtils.dip2px(this, 0);
            layoutParams.rightMargin = CommonUtils.dip2px(this, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            rlList.setLayoutParams(layoutParams);
        }
        cameraAdapter = new CameraAdapter(R.layout.item_camera, systemModels, this);
        rvCamera.setLayoutManager(new CustomLinearLayoutManager(this));
        rvCamera.setAdapter(cameraAdapter);
        cameraAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In rename mode a tap opens the name dialog. Otherwise it sends command "31" for
                // that model over UDP to the first stored server and marks only that row as
                // chosen, so serversBeans must not be empty.
                if (iscamerapresetedit) {
                    updatenameAction(position);
                } else {
                    SystemModel systemModel = systemModels.get(position);
                    int sid = ControlWithUdp.getSid(systemModel, controllersBeans);
                    ControlWithUdp.sendUdpBag(EZCameraPlayActivity.this, systemBean, controllersBeans,
                            sid,
                            systemModel,
                            serversBeans.get(0).getIp(), "31", false, new ControlCallBack() {
                                @Override
                                public void onResult(String result) {
                                    Log.d(TAG, "result=" + result);
                                }
                            });
                    for (SystemModel model : systemModels) {
                        model.setChoose(false);
                    }
                    systemModels.get(position).setChoose(true);
                    cameraAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Rename dialog prefilled with the model's name, with the cursor at the end. Confirm sends the
     * rename request.
     */
    private void updatenameAction(int position) {
        SystemModel systemModel = systemModels.get(position);
        View view = View.inflate(this, R.layout.item_nameset, null);
        final EditText et_name = view.findViewById(R.id.et_nameset);
        et_name.setText(systemModel.getName());
        et_name.setSelection(et_name.getText().length());
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                setNameSetRequest(et_name, systemModel, position);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    //点击按钮修改名称
    private void setNameSetRequest(EditText et_name2, SystemModel systemModel, int position) {
        if (NetUtils.isNetworkAvailable(this)) {
            DialogUtils.showProgressDialog(this, getString(R.string.setname_loading));
            // The token is the MD5 of "cmd=updatename|sn=<sn>|idcode=<idcode>", built from the
            // system's serial and idcode.
            String md5 = "cmd=updatename" + "|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode();
            String token = MD5Utils.md5(md5);
            String url = HttpUrl.SERVER_URL2 + HttpUrl.URL1;
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", "updatename");
            map.put("sn", systemBean.getSn());
            map.put("clientsid", systemBean.getClientsid());
            map.put("zoneid", systemModel.getZoneid());
            map.put("drivername", systemModel.getName());
            // App language "1" sends the new name as nameen; any other language sends it as name.
            if (App.getInstance().lang.equals("1")) {
                map.put("nameen", et_name2.getText().toString());
            } else {
                map.put("name", et_name2.getText().toString());
            }
            map.put("joinnumber", systemModel.getId());
            map.put("model", systemModel.getModel());
            // Category "digitals" sends type 1; any other category sends type 2.
            if (systemModel.getCategory().equals("digitals")) {
                map.put("type", "1");
            } else {
                map.put("type", "2");
            }
            map.put("lang", App.getInstance().lang);
            map.put("token", token);
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(url, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    String message = response.body().string();
                    // The new name is read from the field again when the reply arrives, on the
                    // network callback's thread. The progress dialog opened above is closed in the
                    // failure callback and in parseSetName's branches.
                    parseSetName(message, systemModel, et_name2.getText().toString(), position);
                }

                @Override
                public void failed(Call call, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.closeDialog();
                            Toast.makeText(EZCameraPlayActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });

        } else {
            Toast.makeText(this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
        }

    }

    //解析返回结果
    private void parseSetName(String message, SystemModel systemModel, String i, int position) {
        if (message != null) {
            try {
                JSONObject jsonObject = new JSONObject(message);
                String data = jsonObject.getString("response");
                JSONObject jsonObject1 = new JSONObject(data);
                String data1 = jsonObject1.getString("args");
                JSONObject jsonObject2 = new JSONObject(data1);
                String result = jsonObject2.getString("result");
                // On "pass" the name changes in memory and in the DAO on this thread, then the
                // list refreshes on the UI thread. Any other result is shown as a toast.
                if (result.equals("pass")) {
                    //update name
                    systemModel.setName(i);
                    systemModelDao.update(systemModel);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.closeDialog();
                            cameraAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.closeDialog();
                            Toast.makeText(EZCameraPlayActivity.this, result, Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            } catch (JSONException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                    }
                });
            }
        }
    }

    /**
     * Manual toggle: flips the orientation and pauses the sensor for 3 s through enableRunnable.
     */
    private void setScreenChange() {
        orientationEventListener.disable();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showSmallScreen();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            showFullScreen();
        }
        if (handler != null) {
            handler.removeCallbacks(enableRunnable);
            handler.postDelayed(enableRunnable, 3000);
        }
    }

    /**
     * Portrait layout: the surface is 260 dp high and the title bar returns. Either the PTZ area
     * or the recording list shows, depending on controlStatus.
     */
    private void showSmallScreen() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(this, 260));
        svCamera.setLayoutParams(layoutParams);
        rlScreen.setVisibility(View.GONE);
        rlTitle.setVisibility(View.VISIBLE);
        ivScreen.setImageResource(R.drawable.img_full_bg);
        if (controlStatus) {
            ibSwitch.setBackgroundResource(R.mipmap.camera_operation_act);
            showPtzControl();
            rlVideo.setVisibility(View.GONE);
            tvDate.setVisibility(View.GONE);
        } else {
            ibSwitch.setBackgroundResource(R.mipmap.camera_operation);
            rlControl.setVisibility(View.GONE);
            tvPtz.setVisibility(View.GONE);
            rlVideo.setVisibility(View.VISIBLE);
            tvDate.setVisibility(View.VISIBLE);
        }
        rlBottom.setVisibility(View.VISIBLE);
        setLayoutArea(2);
    }

    /**
     * Landscape layout: fullscreen window, the surface fills its parent, and the title and PTZ pad
     * are hidden. The bottom bar stays only if isTouchScreen is set.
     */
    private void showFullScreen() {
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        svCamera.setLayoutParams(layoutParams);
        rlScreen.setVisibility(View.VISIBLE);
        rlTitle.setVisibility(View.GONE);


        rlControl.setVisibility(View.GONE);
        ivScreen.setImageResource(R.drawable.img_full_bg);
        if (!isTouchScreen) {
            rlBottom.setVisibility(View.GONE);
        }
        setLayoutArea(1);
    }

    /**
     * 1 centres a 350 dp seek area and the play button. 2 uses a 250 dp area and lifts the replay
     * row 44 dp and the button 20 dp from the bottom.
     */
    private void setLayoutArea(int num) {
        if (num == 1) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(CommonUtils.dip2px(this, 350), CommonUtils.dip2px(this, 20));
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            progressArea.setLayoutParams(layoutParams);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams2.gravity = Gravity.CENTER;
            llReplay.setLayoutParams(layoutParams2);
            FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(CommonUtils.dip2px(this, 72), CommonUtils.dip2px(this, 72));
            layoutParams3.gravity = Gravity.CENTER;
            ibPlay.setLayoutParams(layoutParams3);
        } else if (num == 2) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(CommonUtils.dip2px(this, 250), CommonUtils.dip2px(this, 20));
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            progressArea.setLayoutParams(layoutParams);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams2.gravity = Gravity.CENTER;
            layoutParams2.bottomMargin = CommonUtils.dip2px(this, 44);
            llReplay.setLayoutParams(layoutParams2);
            FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(CommonUtils.dip2px(this, 72), CommonUtils.dip2px(this, 72));
            layoutParams3.gravity = Gravity.CENTER;
            layoutParams3.bottomMargin = CommonUtils.dip2px(this, 20);
            ibPlay.setLayoutParams(layoutParams3);
        }
    }

    /**
     * 1 is live view: the seek area and error tips are hidden, zoom is re-evaluated, and preset
     * controls return if allowed. 2 is playback: the seek area shows, zoom and preset controls are
     * hidden, and rename mode is turned off.
     */
    private void updateUIView(int num) {
        if (num == 1) {
            progressArea.setVisibility(View.GONE);
            errorTipsVg.setVisibility(View.GONE);
            showZoomControl();
            if (isPreset || ptz_preset == 1) {
                rcrlSet.setVisibility(View.VISIBLE);
                imgSet.setVisibility(View.VISIBLE);
                camera_edit.setVisibility(View.VISIBLE);
            }
        } else if (num == 2) {
            progressArea.setVisibility(View.VISIBLE);
            llZoom.setVisibility(View.GONE);
            rcrlSet.setVisibility(View.GONE);
            imgSet.setVisibility(View.GONE);
            camera_edit.setVisibility(View.GONE);
            iscamerapresetedit = false;
            camera_edit.setTextColor(getResources().getColor(R.color.white));
            rlZoom.setVisibility(View.GONE);
        }
    }

    /**
     * Deletes the streams folder where startRecordOriginVideo writes, and logs whether the delete
     * worked.
     */
    private void clearVideoData() {
        boolean result = FileUtils.delete(DemoConfig.getStreamsFolder());
        Log.d(TAG, "result=" + result);
    }

    /**
     * Does nothing when there is no player.
     */
    private void setRealPlaySound() {
        if (ezPlayer != null) {
            if (localInfo.isSoundOpen()) {
                ezPlayer.openSound();
            } else {
                ezPlayer.closeSound();
            }
        }
    }

    @OnClick(R.id.tv_date)
    public void setTvDate() {
        showDateDialog();
    }

    /**
     * Opens on queryDate. Confirm finds the dialog's picker by reflection on a declared field
     * named mDatePicker; if no such field is found, nothing changes. Only year, month and day are
     * set, so queryDate keeps the current time of day.
     */
    private void showDateDialog() {
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTime(queryDate);
        int targetYear = nowCalendar.get(Calendar.YEAR);
        int targetMonth = nowCalendar.get(Calendar.MONTH);
        int targetDay = nowCalendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dpd = new DatePickerDialog(this, null, targetYear, targetMonth, targetDay);
        dpd.setCancelable(true);
        dpd.setTitle(R.string.select_date);
        dpd.setCanceledOnTouchOutside(true);
        dpd.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DatePicker dp = null;
                Field[] fields = dialog.getClass().getDeclaredFields();

                for (Field field : fields) {

                    field.setAccessible(true);

                    if (field.getName().equals("mDatePicker")) {
                        try {
                            dp = (DatePicker) field.get(dialog);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (dp != null) {
                    dp.clearFocus();
                    Calendar selectCalendar = Calendar.getInstance();
                    selectCalendar.set(Calendar.YEAR, dp.getYear());
                    selectCalendar.set(Calendar.MONTH, dp.getMonth());
                    selectCalendar.set(Calendar.DAY_OF_MONTH, dp.getDayOfMonth());
                    queryDate = selectCalendar.getTime();
                    onDateChanged();
                }
            }
        });
        dpd.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Skips the dismiss once the activity is finishing.
                if (isFinishing()) {
                    return;
                }
                dialog.dismiss();
            }
        });
        dpd.show();
    }

    /**
     * Shows queryDate's month and day, then restarts the recording search for that date.
     */
    private void onDateChanged() {
        if (queryDate != null) {
            String date = RemoteListUtil.converToMonthAndDay(queryDate);
            tvDate.setText(date);
        }
        startQueryDeviceRecordFiles();
    }

    // 开始搜索设备录像
    private void startQueryDeviceRecordFiles() {
        // Passes "100000" as the task argument and calls setOnlyHasLocal(true). Results come back
        // through the QueryPlayBackListTaskCallback methods at the end of the class.
        int cloudTotal = 100000;
        stopQueryTask();

        queryDeviceRecordFilesAsyncTask = new QueryDeviceRecordFilesAsyncTask(cameraInfo.getDeviceSerial(), cameraInfo.getCameraNo(), this);
        queryDeviceRecordFilesAsyncTask.setQueryDate(queryDate);
        queryDeviceRecordFilesAsyncTask.setOnlyHasLocal(true);
        queryDeviceRecordFilesAsyncTask.execute(String.valueOf(cloudTotal));
    }

    // 停止设备录像搜索
    private void stopQueryTask() {
        if (queryDeviceRecordFilesAsyncTask != null) {
            queryDeviceRecordFilesAsyncTask.cancel(true);
            queryDeviceRecordFilesAsyncTask.setAbort(true);
            queryDeviceRecordFilesAsyncTask = null;
        }
    }


    /**
     * Parses the API level from Build.VERSION.SDK, returning 0 if it is not a number.
     */
    private int getAndroidOSVersion() {
        int osVersion;
        try {
            osVersion = Integer.parseInt(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            osVersion = 0;
        }
        return osVersion;
    }


    /**
     * Reuses the player after stopping local recording and playback, or creates one with the
     * stored verify code. It sets no handler or surface; callers do that.
     */
    private void initEZPlayer() {
        if (ezPlayer != null) {
            ezPlayer.stopLocalRecord();
            ezPlayer.stopPlayback();
        } else {
            ezPlayer = EZOpenSDK.getInstance().createPlayer(cameraInfo.getDeviceSerial(), cameraInfo.getCameraNo());
            ezPlayer.setPlayVerifyCode(DataManager.getInstance().getDeviceSerialVerifyCode(this, cameraInfo.getDeviceSerial()));
        }
    }

    // 进度模块的起始时间和结束时间
    private void timeBucketUIInit(long beginTime, long endTime) {
        // Elapsed time starts at 00:00:00, and the end label shows the length: 3,600,000 ms
        // becomes 3600 s before convToUIDuration formats it.
        int totalSeconds = (int) (endTime - beginTime) / 1000;
        String timeString = RemoteListUtil.convToUIDuration(totalSeconds);
        beginTimeTV.setText("00:00:00");
        endTimeTV.setText(timeString);
    }


    // 录像回放时segment结束的处理逻辑
    private void handlePlaySegmentOver() {
        LogUtil.e(TAG, "handlePlaySegmentOver");
        stopRemoteListPlayer();
        beginTimeTV.setText(endTimeTV.getText());
        status = 1;
        progressArea.setVisibility(View.INVISIBLE);
        errorTipsVg.setVisibility(View.VISIBLE);
    }

    /**
     * Exceptions from the SDK are printed and swallowed, so callers carry on.
     */
    private void stopRemoteListPlayer() {
        try {
            if (ezPlayer != null) {
                ezPlayer.stopPlayback();
                ezPlayer.stopLocalRecord();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Seek-bar range. Every conversion between time and progress divides the span by it.
     */
    private static final int MAX_PROGRESS = 1000;

    /**
     * Copies only the start and stop times, each converted with Utils.convert14Calender.
     */
    private void convertCloudPartInfoFile2EZDeviceRecordFile(EZDeviceRecordFile dst, CloudPartInfoFile src) {
        dst.setStartTime(Utils.convert14Calender(src.getStartTime()));
        dst.setStopTime(Utils.convert14Calender(src.getEndTime()));
    }

    /**
     * Records the stream to a .ps file in the streams folder, named with a time stamp from
     * VideoFileUtil. It is called before each playback start.
     */
    private void startRecordOriginVideo() {
        String recordFile = DemoConfig.getStreamsFolder() + "/origin_video_play_back_" + VideoFileUtil.getSimpleTimeInfoForTmpFile() + ".ps";
        VideoFileUtil.startRecordOriginVideo(ezPlayer, recordFile);
    }


    private void handleFirstFrame(Message msg) {
        status = 5;
        progressArea.setVisibility(View.VISIBLE);
        errorTipsVg.setVisibility(View.GONE);
        setRealPlaySound();
    }

    /**
     * Timer tick. It acts only at status 5 with a player, and only when the player reports an OSD
     * time.
     */
    private void updateRemotePlayUI() {

        // 更新播放时候的UI
        if (ezPlayer != null && status == 5) {
            Calendar osdTime = ezPlayer.getOSDTime();
            if (osdTime != null) {
                handlePlayProgress(osdTime);
            }
        }
    }

    /**
     * Converts the player's OSD time into the seek position and the elapsed-time label.
     * currentClickItemFile must be set.
     */
    private void handlePlayProgress(Calendar osdTime) {
        long ot = osdTime.getTimeInMillis();
        long rt1 = currentClickItemFile.getBeginTime();
        long rt2 = currentClickItemFile.getEndTime();

        // Progress is 1000 × elapsed / span. For example, 900,000 ms into a 3,600,000 ms file
        // gives 900,000,000 / 3,600,000 = 250, and the label shows 900 s.
        long diff1 = 1000 * (ot - rt1);
        double diff2 = (double) diff1 / (rt2 - rt1);
        int progress = (int) (diff2);
        progressSeekbar.setProgress(progress);
        LogUtil.i(TAG, "handlePlayProgress, begin time:" + rt1 + " endtime:" + rt2 + " osdTime:" + osdTime.getTimeInMillis() + " progress:" + progress);
        int currentSeconds = (int) ((ot - rt1) / 1000);
        String timeString = RemoteListUtil.convToUIDuration(currentSeconds);
        beginTimeTV.setText(timeString);
    }

    /**
     * Replays the whole chosen record: reapplies the verify code, opens a new origin file and
     * plays from the record's start to its stop. Nothing happens without mDeviceRecordInfo.
     */
    private void startPlayback() {
        if (mDeviceRecordInfo != null) {
            if (ezPlayer != null) {
                ezPlayer.setPlayVerifyCode(DataManager.getInstance().getDeviceSerialVerifyCode(this, cameraInfo.getDeviceSerial()));
            }
            startRecordOriginVideo();
            ezPlayer.startPlayback(mDeviceRecordInfo.getStartTime(), mDeviceRecordInfo.getStopTime());
        }
    }

    /**
     * Resets for a new playback: player ready, error tips hidden, bar at 0, state unpaused, and
     * the status bar set to hide in 5 s.
     */
    private void newPlayInit() {
        initEZPlayer();
        errorTipsVg.setVisibility(View.GONE);
        progressSeekbar.setProgress(0);
        isPause = false;
        ibPlay.setBackgroundResource(R.drawable.img_play_bg);
        handler.removeCallbacks(dismissRunnable);
        handler.postDelayed(dismissRunnable, 5000);
    }

    /**
     * Replaces any old timer. The first tick fires at once and then every 1000 ms on the Timer
     * thread, which only posts a message.
     */
    private void startUpdateTimer() {
        stopUpdateTimer();
        mUpdateTimer = new Timer();
        mUpdateTimerTask = new TimerTask() {
            @Override
            public void run() {
                sendMessage(5000, 0, 0);
            }
        };
        mUpdateTimer.schedule(mUpdateTimerTask, 0, 1000);
    }

    /**
     * Cancels both the timer and its task and clears the references, so startUpdateTimer can
     * create new ones.
     */
    private void stopUpdateTimer() {
        if (mUpdateTimer != null) {
            mUpdateTimer.cancel();
            mUpdateTimer = null;
        }
        if (mUpdateTimerTask != null) {
            mUpdateTimerTask.cancel();
            mUpdateTimerTask = null;
        }
    }


    /**
     * Hands each tick from the Timer thread to playBackHandler, which handles it on the thread the
     * handler was created on.
     */
    private void sendMessage(int type, int arg1, int arg2) {
        if (playBackHandler == null) {
            return;
        }
        Message msg = playBackHandler.obtainMessage();
        msg.what = type;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        playBackHandler.sendMessage(msg);
    }


    /**
     * Status 4 marks the stop as done, so repeat calls from onStop, setIbSwitch and onDestroy
     * return early. onResume reads that 4 to rebuild live mode.
     */
    private void closePlayBack() {
        if (status == 4) {
            return;
        }
        LogUtil.d(TAG, "停止运行.........");
        stopRemoteListPlayer();
        stopUpdateTimer();
        status = 4;

    }

    /**
     * A null token removes every pending message and posted runnable on that handler.
     */
    private void removeHandler(Handler handler) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * With a saved stop time it reconnects at that time; otherwise, if status is 4, it replays the
     * current record from its start.
     */
    private void onActivityResume() {
        if (currentClickItemFile != null) {
            if (currentClickItemFile.getUiPlayTimeOnStop() != null) {
                int type = currentClickItemFile.getType();
                Calendar playTime = currentClickItemFile.getUiPlayTimeOnStop();
                reConnectPlay(type, playTime);
            } else {
                if (status == 4) {
                    onReplayBtnClick();
                }
            }
        }
    }

    /**
     * Prepares the player through initEZPlayer. For a non-zero type it also copies fileInfo with
     * playTime as the copy's start time.
     */
    private void reConnectPlay(int type, Calendar playTime) {
        initEZPlayer();
        if (type != 0) {
            RemoteFileInfo copy = fileInfo.copy();
            copy.setStartTime(playTime);
        }
    }

    /**
     * Replays the current record from its start; currentClickItemFile must be set.
     */
    private void onReplayBtnClick() {
        newPlayInit();
        timeBucketUIInit(currentClickItemFile.getBeginTime(), currentClickItemFile.getEndTime());
        startPlayback();
    }

    /**
     * Pausing at status 5 pauses the player and sets status 3; at any other status, playback
     * stops. Resuming at status 3 resumes the player and sets status 5; at any other status,
     * pausePlay reconnects.
     */
    private void onPlayPauseBtnClick(boolean isPause) {
        if (isPause) {
            // 从播放到暂停
            if (status != 5) {
                pauseStop();
            } else {
                status = 3;
                if (ezPlayer != null) {
                    // The pause call is passed to getTaskManager's submit rather than run inline.
                    getTaskManager().submit(new Runnable() {
                        @Override
                        public void run() {
                            ezPlayer.pausePlayback();
                        }
                    });

                }

            }
        } else {
            // 从暂停到播放
            if (status != 3) {
                pausePlay();
            } else {
                if (ezPlayer != null) {
                    getTaskManager().submit(new Runnable() {
                        @Override
                        public void run() {
                            ezPlayer.resumePlayback();
                        }
                    });
                }
                status = 5;
            }
        }

    }


    /**
     * Used when pausing while not playing. Status 1 stops the ticks from updating the bar.
     */
    private void pauseStop() {
        status = 1;
        stopRemoteListPlayer();
    }

    /**
     * The resume position prefers the player's OSD time and falls back to the seek-bar time from
     * getTimeBarSeekTime.
     */
    private void pausePlay() {
        Calendar ct = getTimeBarSeekTime();
        Calendar od = null;
        if (ezPlayer != null) {
            od = ezPlayer.getOSDTime();
        }
        Calendar temp = Calendar.getInstance();
        long time = od != null ? od.getTimeInMillis() : ct.getTimeInMillis();
        temp.setTimeInMillis(time);
        LogUtil.i(TAG, "pausePlay:" + temp);
        if (currentClickItemFile != null) {
            reConnectPlay(currentClickItemFile.getType(), temp);
        }
    }

    /**
     * Returns the bar position as a Calendar: progress 250 over a 3,600,000 ms span gives begin +
     * 900,000 ms. Returns null when no item has been chosen.
     */
    private Calendar getTimeBarSeekTime() {
        if (currentClickItemFile != null) {
            long ct1 = currentClickItemFile.getBeginTime();
            long ct2 = currentClickItemFile.getEndTime();
            int progress = progressSeekbar.getProgress();
            long ctn = progress * (ct2 - ct1) / MAX_PROGRESS;
            long ctc = ct1 + ctn;
            Calendar st = Calendar.getInstance();
            st.setTimeInMillis(ctc);
            return st;
        }
        return null;
    }

    /**
     * Re-lays out the screen for the new orientation, then adjusts the controls the layouts do not
     * cover. The landscape PTZ popup button shows only in live view with PTZ, and the talk button
     * only while talk is open. Any open popup is closed, and the preset list reopens in its new
     * position.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showFullScreen();
            llZoom.setVisibility(View.GONE);

            if (progressArea.getVisibility() == View.GONE) {
                if (ptz) {
                    ivSwitch.setVisibility(View.VISIBLE);
                } else {
                    ivSwitch.setVisibility(View.GONE);
                }
            } else {
                ivSwitch.setVisibility(View.GONE);
            }
            if (isShow) {
                ibVoiceTalk.setVisibility(View.VISIBLE);
            } else {
                ibVoiceTalk.setVisibility(View.GONE);
            }

            if (switchEasyPopup != null && switchEasyPopup.isShowing()) {
                switchEasyPopup.dismiss();
            }
            if (easyPopup != null && easyPopup.isShowing()) {
                easyPopup.dismiss();
                showPresetList(true);
            }

        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            hideBottomView();
            showSmallScreen();

            if (progressArea.getVisibility() == View.GONE) {
                showZoomControl();
            } else {
                llZoom.setVisibility(View.GONE);
            }
            ivSwitch.setVisibility(View.GONE);
            ibVoiceTalk.setVisibility(View.GONE);

            if (switchEasyPopup != null && switchEasyPopup.isShowing()) {
                switchEasyPopup.dismiss();
            }
            if (easyPopup != null && easyPopup.isShowing()) {
                easyPopup.dismiss();
                showPresetList(false);
            }
        }
        // Vibrates on every orientation change, landscape or portrait.
        setVibrator();
        super.onConfigurationChanged(newConfig);
    }


    /**
     * Back in landscape only turns the screen upright; in portrait it finishes the activity.
     * Either way the key is consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                AppManager.finishActivity(this);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Releases in this order: stop playback, cancel the query, stop talk and release the player,
     * clear pending handler work, disable the sensor, and close any open verify dialogs.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        closePlayBack();
        stopQueryTask();
        if (ezPlayer != null) {
            ezPlayer.stopRealPlay();
            ezPlayer.stopVoiceTalk();
            ezPlayer.release();
        }
        removeHandler(handler);
        removeHandler(playBackHandler);
        orientationEventListener.disable();
        if (checkDialog != null && checkDialog.isShowing()) {
            checkDialog.dismiss();
        }
        if (tryDialog != null && tryDialog.isShowing()) {
            tryDialog.dismiss();
        }
    }


    //========================QueryPlayBackListTaskCallback Start=================================================
    @Override
    public void queryHasNoData() {
        // Shows the empty-list notice in place of the recording list.
        tvNoLocal.setVisibility(View.VISIBLE);
        pinnedHeaderListView.setVisibility(View.GONE);
    }

    /**
     * Restarts the search for the same date with argument "0"; stopQueryTask first cancels the
     * task that made this call.
     */
    @Override
    public void queryOnlyHasLocalFile() {
        stopQueryTask();
        queryDeviceRecordFilesAsyncTask = new QueryDeviceRecordFilesAsyncTask(cameraInfo.getDeviceSerial(), cameraInfo.getCameraNo(), this);
        queryDeviceRecordFilesAsyncTask.setQueryDate(queryDate);
        queryDeviceRecordFilesAsyncTask.setOnlyHasLocal(true);
        queryDeviceRecordFilesAsyncTask.execute(String.valueOf(0));
    }

    @Override
    public void queryOnlyLocalNoData() {
        tvNoLocal.setVisibility(View.VISIBLE);
        pinnedHeaderListView.setVisibility(View.GONE);
    }

    @Override
    public void queryLocalException() {
    }

    @Override
    public void querySuccessFromCloud(List<CloudPartInfoFileEx> cloudPartInfoFileExs, int queryMLocalStatus, List<CloudPartInfoFile> cloudPartInfoFile) {
    }

    /**
     * The first result builds the record adapter and the pinned section list, with this as their
     * listener. Later results refill the adapter and scroll near the end: to the second-last
     * entry, clamped to 0, smooth-scrolling on API 14 and up. Both paths then select the position
     * equal to the result count.
     */
    @Override
    public void querySuccessFromDevice(List<CloudPartInfoFileEx> cloudPartInfoFileExs, int queryMLocalStatus, List<CloudPartInfoFile> cloudPartInfoFile) {
        tvNoLocal.setVisibility(View.GONE);
        pinnedHeaderListView.setVisibility(View.VISIBLE);
        if (mDeviceRecordsAdapter != null) {
            mDeviceRecordsAdapter.clear();
            mDeviceRecordsAdapter.addLocalFileExAll(cloudPartInfoFileExs);
            mDeviceRecordsAdapter.notifyDataSetChanged();
            // With five entries, selPosition is 3; with one entry it is -1 and is clamped to 0.
            int selPosition = mDeviceRecordsAdapter.getCloudFileEx().size() - 2;
            if (getAndroidOSVersion() < 14) {
                pinnedHeaderListView.setSelection(selPosition > 0 ? selPosition : 0);
            } else {
                pinnedHeaderListView.smoothScrollToPositionFromTop(selPosition > 0 ? selPosition : 0, 100, 500);
            }
        } else {
            mDeviceRecordsAdapter = new StandardArrayAdapter(this, R.id.layout, cloudPartInfoFileExs);
            mDeviceRecordsAdapter.setAdapterChangeListener(this);
            mSectionAdapterForLocal = new SectionListAdapter(this, getLayoutInflater(), mDeviceRecordsAdapter, cameraInfo.getDeviceSerial());
            pinnedHeaderListView.setAdapter(mSectionAdapterForLocal);
            pinnedHeaderListView.setOnScrollListener(mSectionAdapterForLocal);
            pinnedHeaderListView.setPinnedHeaderView(getLayoutInflater().inflate(R.layout.list_section, pinnedHeaderListView, false));
            pinnedHeaderListView.startAnimation();
            mSectionAdapterForLocal.setOnHikItemClickListener(this);
        }
        pinnedHeaderListView.setSelection(cloudPartInfoFileExs.size());
    }

    @Override
    public void queryLocalNoData() {
        tvNoLocal.setVisibility(View.VISIBLE);
        pinnedHeaderListView.setVisibility(View.GONE);
    }

    @Override
    public void queryException() {
    }

    @Override
    public void queryTaskOver(int queryCount, int type, int localStatus, String localErrorString) {
    }

    @Override
    public void onDeleteCloudFileCompleteListener(boolean isOver) {

    }

    /**
     * Resets the UI and records the clicked item first. newPlayInit makes sure a player exists
     * before playback starts below.
     */
    @Override
    public void onHikItemClickListener(CloudPartInfoFile cloudPartInfoFile, ClickedListItem clickedListItem) {
        newPlayInit();
        timeBucketUIInit(clickedListItem.getBeginTime(), clickedListItem.getEndTime());
        mDeviceRecordInfo = null;
        currentClickItemFile = clickedListItem;
        // Only device files continue from here. The file's times become mDeviceRecordInfo, and the
        // row is highlighted and scrolled to. The player is switched to playBackHandler and the
        // current surface, a new origin file opens and playback starts. The screen then switches
        // to playback mode and the one-second timer starts.
        if (!cloudPartInfoFile.isCloud()) {
            RemoteFileInfo remoteFileInfo = cloudPartInfoFile.getRemoteFileInfo();
            fileInfo = remoteFileInfo.copy();
            mDeviceRecordInfo = new EZDeviceRecordFile();
            convertCloudPartInfoFile2EZDeviceRecordFile(mDeviceRecordInfo, cloudPartInfoFile);
            mSectionAdapterForLocal.setSelection(cloudPartInfoFile.getPosition());
            if (getAndroidOSVersion() < 14) {
                pinnedHeaderListView.setSelection(clickedListItem.getPosition());
            } else {
                pinnedHeaderListView.smoothScrollToPositionFromTop(clickedListItem.getPosition(), 100, 500);
            }
            ezPlayer.setHandler(playBackHandler);
            ezPlayer.setSurfaceHold(holder);
            startRecordOriginVideo();
            ezPlayer.startPlayback(mDeviceRecordInfo);
            updateUIView(2);

            startUpdateTimer();
        }
    }

    @Override
    public void onHikMoreClickListener(boolean isOpen) {
    }

    @Override
    public void onSelectedChangeListener(int selectNum) {
    }

}
