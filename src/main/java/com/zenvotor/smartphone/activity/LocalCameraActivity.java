/*
 * Shows a live RTSP video stream from a camera on a SurfaceView through LibVLC, and sends camera
 * and preset commands over UDP. getData reads the system, controller list, address and subpage
 * from the intent. initData then reads this subpage's "digitals" rows from SystemModelDao and
 * splits them by the last byte of each id into a preset list and a direction-command list.
 * onResume rebuilds the player from the first "Streaming" property row. A portrait layout with
 * on-screen controls and a landscape full-screen layout are swapped by buttons, the back key and
 * an OrientationEventListener. One Handler holds every timed task: re-enabling the listener,
 * hiding the bottom bar and the playback timeout.
 */
package com.zenvotor.smartphone.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.PixelCopy;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.CameraAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.ControlCallBack;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.LocalCacheUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jaeger.library.StatusBarUtil;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.List;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

public class LocalCameraActivity extends BaseActivity {
    private static final String TAG = "LocalCameraActivity";
    @BindView(R.id.sv_camera)
    SurfaceView svCamera;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.img_set)
    ImageView imgSet;
    @BindView(R.id.ib_stop)
    ImageButton ibStop;
    @BindView(R.id.ib_top)
    ImageButton ibTop;
    @BindView(R.id.ib_bottom)
    ImageButton ibBottom;
    @BindView(R.id.ib_left)
    ImageButton ibLeft;
    @BindView(R.id.ib_right)
    ImageButton ibRight;
    @BindView(R.id.ib_reset)
    ImageButton ibReset;
    @BindView(R.id.ib_shrink_min)
    ImageButton ibShrinkMin;
    @BindView(R.id.ib_enlarge_min)
    ImageButton ibEnlargeMin;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.rl_control)
    RelativeLayout rlControl;
    @BindView(R.id.rl_screen)
    RelativeLayout rlScreen;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.iv_screen)
    ImageView ivScreen;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.ll_camera)
    LinearLayout llCamera;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    @BindView(R.id.iv_vol)
    ImageView ivVol;
    @BindView(R.id.iv_enlarge)
    ImageView ivEnlarge;
    @BindView(R.id.iv_shrink)
    ImageView ivShrink;
    @BindView(R.id.ll_zoom)
    LinearLayout llZoom;
    @BindView(R.id.ll_zoom_right)
    LinearLayout llZoomRight;
    @BindView(R.id.iv_set)
    ImageView ivSet;
    @BindView(R.id.ib_up)
    ImageButton ibUp;
    @BindView(R.id.ib_down)
    ImageButton ibDown;
    @BindView(R.id.ib_pref)
    ImageButton ibPref;
    @BindView(R.id.ib_next)
    ImageButton ibNext;
    /**
     * Audio on/off state. It starts false, so each new stream starts muted until the volume icon
     * is tapped.
     */
    private boolean isOpen = false;
    private Vibrator vibrator;
    private OrientationEventListener orientationEventListener;
    private EasyPopup switchEasyPopup;
    private EasyPopup easyPopup;
    private SurfaceHolder holder;
    private String ip;
    private String name;
    private SystemBean systemBean;
    private String subpageid;
    /**
     * Controller list from the intent. ControlWithUdp uses it to work out the sid and build each
     * UDP packet.
     */
    private List<ControllersBean> controllersBeans;
    /**
     * Preset rows whose id's last byte is 11 to 42; they fill the preset popup list.
     */
    private List<SystemModel> systemModels = new ArrayList<>();
    /**
     * All other digital rows; sendDataWay matches their id's last byte against a command code.
     */
    private List<SystemModel> models = new ArrayList<>();
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private CameraAdapter cameraAdapter;
    /**
     * Set to 100 once any player event reports full buffering. The 3-second timeout only shows the
     * error text while this is still 0.
     */
    private int progress = 0;
    private Handler handler = new Handler();
    /**
     * 1 after buffering reached 100 and 0 after the timeout fired; setBack takes a snapshot only
     * when it is 1.
     */
    private int isplaying = 0;
    /**
     * Turns orientation tracking back on after a manual layout switch; setScreenChange posts it
     * and onDestroy cancels it.
     */
    private Runnable enableRunnable = new Runnable() {
        @Override
        public void run() {
            orientationEventListener.enable();
        }
    };
    private MediaPlayer mediaPlayer;
    private boolean isTouchScreen;
    private LibVLC libVLC;
    /**
     * Kept so the next initStreaming can unregister it before adding a new one, leaving one
     * callback on the holder.
     */
    private SurfaceHolder.Callback surfaceCallback;

    @OnClick(R.id.back)
    public void setBack() {
        // Saves the current frame as "<subpageid>.png" before leaving, but only after playback has
        // buffered; the copy finishes asynchronously.
        if (isplaying == 1) {
            screenshot(svCamera);
        }
        AppManager.finishActivity(this);
    }

    @OnClick(R.id.img_set)
    public void setImgSet() {
        showPresetList(false);
    }

    @OnClick(R.id.iv_screen)
    public void setIvScreen() {
        setScreenChange();
    }

    @OnClick(R.id.ib_reset)
    public void setIbReset() {
        // Stop and reset both send code 5; top/up send 1, bottom/down 2, left/pref 3, right/next
        // 4, enlarge 6 and shrink 7. The popup buttons in setViewListener use the same codes.
        sendDataWay(5);
    }

    @OnClick(R.id.ib_top)
    public void setIbTop() {
        sendDataWay(1);
    }

    @OnClick(R.id.ib_bottom)
    public void setIbBottom() {
        sendDataWay(2);
    }

    @OnClick(R.id.ib_left)
    public void setIbLeft() {
        sendDataWay(3);
    }

    @OnClick(R.id.ib_right)
    public void setIbRight() {
        sendDataWay(4);
    }

    @OnClick(R.id.ib_enlarge_min)
    public void setIbEnlargeMin() {
        sendDataWay(6);
    }

    @OnClick(R.id.ib_shrink_min)
    public void setIbShrinkMin() {
        sendDataWay(7);
    }

    @OnClick(R.id.iv_back)
    public void setIvBack() {
        setScreenChange();
    }

    @OnClick(R.id.iv_set)
    public void setIvSet() {
        showPresetList(true);
    }

    @OnClick(R.id.iv_enlarge)
    public void setIvEnlarge() {
        sendDataWay(6);
    }

    @OnClick(R.id.iv_shrink)
    public void setIvShrink() {
        sendDataWay(7);
    }

    @OnClick(R.id.ib_stop)
    public void setIbStop() {
        sendDataWay(5);
    }

    @OnClick(R.id.ib_up)
    public void setIbUp() {
        sendDataWay(1);
    }

    @OnClick(R.id.ib_down)
    public void setIbDown() {
        sendDataWay(2);
    }

    @OnClick(R.id.ib_pref)
    public void setIbPref() {
        sendDataWay(3);
    }

    @OnClick(R.id.ib_next)
    public void setIbNext() {
        sendDataWay(4);
    }

    @OnClick(R.id.iv_vol)
    public void setIvVol() {
        // Flips isOpen and sets the icon and player volume to match, 100 when on and 0 when off.
        // Without a player only the flag and icon change; initStreaming applies the flag when it
        // creates the player.
        if (!isOpen) {
            isOpen = true;
            ivVol.setImageResource(R.drawable.img_open_bg);
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(100);
            }
        } else {
            isOpen = false;
            ivVol.setImageResource(R.drawable.img_close_bg);
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(0);
            }
        }
    }

    @OnClick(R.id.iv_switch)
    public void setIvSwitch() {
        // A new popup is built on every tap, so setViewListener wires fresh buttons each time.
        // switchEasyPopup always points at the latest popup for onConfigurationChanged to dismiss.
        switchEasyPopup = EasyPopup.create()
                .setContentView(this, R.layout.layout_ezscreen)
                .setWidth(CommonUtils.dip2px(this, 200))
                .setHeight(CommonUtils.dip2px(this, 250))
                .setAnimationStyle(R.style.anim_pop_right)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup easyPopup) {
                        setViewListener(view);
                    }
                })
                .setFocusAndOutsideEnable(true)
                .apply();
        switchEasyPopup.showAtAnchorView(svCamera, 0, 4, -30, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views must be bound before any layout change. getData must fill
        // systemBean and subpageid before initData queries with them. setListener creates the
        // orientation listener that onStart enables.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_localcamera);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparent(this);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        initScreen();
        getData();
        initData();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stream is rebuilt on every resume; initStreaming releases any earlier player and
        // LibVLC first.
        initStreaming();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Relies on setListener in onCreate having created the listener.
        orientationEventListener.enable();
    }

    @Override
    protected void onStop() {
        super.onStop();
        orientationEventListener.disable();
    }

    private void initScreen() {
        // Applies the layout for the orientation the activity was created in; neither branch runs
        // for an undefined orientation.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showFullScreen(); //横屏
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            showSmallScreen(); //竖屏
        }
    }

    private void setScreenChange() {
        // Orientation tracking is paused so the sensor does not flip the layout straight back to
        // the device's physical orientation after a manual switch.
        orientationEventListener.disable(); //禁止手机方向
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showSmallScreen(); //竖屏
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            showFullScreen(); //横屏
        }
        if (handler != null) {
            // The pending re-enable is removed first, so repeated taps restart one 3-second window
            // instead of stacking several.
            handler.removeCallbacks(enableRunnable);
            handler.postDelayed(enableRunnable, 3000);
        }
    }

    /**
     * Wires the buttons inside the landscape switch popup to the same command codes as the
     * portrait buttons: stop 5, up 1, down 2, pref 3, next 4.
     */
    private void setViewListener(View view) {
        ImageButton ib_stop = view.findViewById(R.id.ib_stop);
        ImageButton ib_up = view.findViewById(R.id.ib_up);
        ImageButton ib_down = view.findViewById(R.id.ib_down);
        ImageButton ib_pref = view.findViewById(R.id.ib_pref);
        ImageButton ib_next = view.findViewById(R.id.ib_next);
        ib_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendDataWay(5);
            }
        });
        ib_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendDataWay(1);
            }
        });
        ib_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendDataWay(2);
            }
        });
        ib_pref.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendDataWay(3);
            }
        });
        ib_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendDataWay(4);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reads the current resources configuration, not newConfig, to choose the branch.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showFullScreen(); //横屏
            llZoom.setVisibility(View.GONE);
            llZoomRight.setVisibility(View.GONE);
            ivSwitch.setVisibility(View.VISIBLE);
            // Landscape hides both zoom rows and shows the switch icon. An open switch popup is
            // closed. An open preset popup is reopened with the full-screen margins (54dp top).
            if (switchEasyPopup != null && switchEasyPopup.isShowing()) {
                switchEasyPopup.dismiss();
            }
            if (easyPopup != null && easyPopup.isShowing()) {
                easyPopup.dismiss();
                showPresetList(true);
            }
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Hiding the bottom bar first also cancels its pending 5-second hide, so it cannot
            // fire later in portrait. An open preset popup is reopened with the portrait margins
            // (10dp top).
            hideBottomView();
            showSmallScreen(); //竖屏
            llZoom.setVisibility(View.VISIBLE);
            llZoomRight.setVisibility(View.VISIBLE);
            ivSwitch.setVisibility(View.GONE);
            if (switchEasyPopup != null && switchEasyPopup.isShowing()) {
                switchEasyPopup.dismiss();
            }
            if (easyPopup != null && easyPopup.isShowing()) {
                easyPopup.dismiss();
                showPresetList(false);
            }
        }
        // Each handled layout change vibrates for 500 ms.
        setVibrator();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in landscape only requests portrait and keeps the activity open; back in portrait
        // finishes it. The key is consumed (true) in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //竖屏
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                AppManager.finishActivity(this);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void getData() {
        Intent intent = getIntent();
        // With no intent the fields stay null; initData and initStreaming then call
        // systemBean.getSn() on null.
        if (intent != null) {
            systemBean = (SystemBean) intent.getSerializableExtra("systemBean");
            // Unchecked cast of the serialized extra to a controller list.
            controllersBeans = (List<ControllersBean>) intent.getSerializableExtra("controllersBeans");
            ip = intent.getStringExtra("ip");
            subpageid = intent.getStringExtra("subpageid");
            name = intent.getStringExtra("name");
        }
        title.setText(name);
        imgSet.setVisibility(View.VISIBLE);
    }

    private void initStreaming() {
        // Only the first "Streaming" row of type "property" for this system serial number and
        // subpage is used. With none, no player is created and the timeout that shows the error
        // text is never posted.
        List<SystemModel> streamings = systemModelDao.queryForcat(systemBean.getSn(), "Streaming", subpageid, "property");
        if (streamings != null && streamings.size() > 0) {
            SystemModel model = streamings.get(0);
            String url = "rtsp://" + model.getUsername() + ":"
                    + model.getPassword() + "@" + model.getIp_address() + ":"
                    + model.getRstp_Port() + "/live/h264_ulaw/ch" + model.getChannel();
            // 日志中不输出账号密码
            Log.d(TAG, "url=rtsp://" + model.getIp_address() + ":"
                    + model.getRstp_Port() + "/live/h264_ulaw/ch" + model.getChannel());
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int mWidth = dm.widthPixels;
            // The earlier player is released before its LibVLC, so a second resume does not leave
            // two players running.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            if (libVLC != null) {
                libVLC.release();
            }
            libVLC = new LibVLC(this);
            mediaPlayer = new MediaPlayer(libVLC);
            holder = svCamera.getHolder();
            // The surface buffer is fixed at 1920x1080 whatever the view's on-screen size, so the
            // view's layout params only change how it is scaled.
            holder.setFixedSize(1920, 1080);
            mediaPlayer.getVLCVout().setVideoSurface(svCamera.getHolder().getSurface(), holder);
            // Video output must be attached to the surface before play so frames have a target.
            mediaPlayer.getVLCVout().attachViews();
            // Playback volume follows isOpen and the volume icon.
            mediaPlayer.setVolume(isOpen ? 100 : 0);
            Media media = new Media(libVLC, Uri.parse(url));
            mediaPlayer.setMedia(media);
            mediaPlayer.play();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //保持屏幕常亮
            Log.d(TAG, "vol=" + mediaPlayer.getVolume());
            mediaPlayer.setEventListener(new MediaPlayer.EventListener() {
                @Override
                public void onEvent(MediaPlayer.Event event) {
                    // Every player event is read as a buffering percentage. Only exactly 100 marks
                    // playback as started; lower values are only logged.
                    int last_position = (int) event.getBuffering();
                    Log.d(TAG, "buffering=" + last_position);
                    if (last_position == 100) {
                        progress = last_position;
                        isplaying = 1;
                    }
                }
            });
            // Timeout: if no event has reported 100% buffering within 3 seconds, the error text is
            // shown and snapshots are turned off.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (progress == 0) {
                        tvError.setText(getString(R.string.video_error));
                        isplaying = 0;
                    }
                }
            }, 3000);
            // Removing the earlier callback stops an old surfaceDestroyed from acting on the
            // surface a second time.
            if (surfaceCallback != null) {
                holder.removeCallback(surfaceCallback);
            }
            surfaceCallback = new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder surfaceHolder) {
                    holder = surfaceHolder;
                }

                @Override
                public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

                }

                @Override
                public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                    // When the surface goes away the current player is stopped and released here,
                    // so it stops writing to a surface that no longer exists. Errors are only
                    // printed.
                    try {
                        if (mediaPlayer != null) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                        }
                        holder = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            holder.addCallback(surfaceCallback);
        }
    }

    /**
     * Target of the pixel copy; a field so the async callback can reach the filled bitmap.
     */
    Bitmap mScreenBitmap = null;

    public void screenshot(SurfaceView surfaceView) {
        //创建位图
        int w = surfaceView.getWidth();
        int h = surfaceView.getHeight();
        // The bitmap uses the view's current pixel size; a zero width or height makes createBitmap
        // throw.
        mScreenBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        //通过PixelCopy接口拷贝出SurfaceView渲染的图像
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Pixels are copied from the SurfaceView's buffer on API 24 and up; below that the
            // bitmap is created but nothing is saved. The result listener runs on a Handler for
            // the calling thread's looper.
            PixelCopy.request(surfaceView, mScreenBitmap, new PixelCopy.OnPixelCopyFinishedListener() {
                @Override
                public void onPixelCopyFinished(int copyResult) {
                    if (copyResult == PixelCopy.SUCCESS) {
                        Log.i("gyx","SUCCESS ");
                        // The file is named by subpage id, so each camera subpage keeps one
                        // snapshot and a new one replaces it.
                        LocalCacheUtils.saveBitmap(mScreenBitmap, subpageid + ".png");
                    } else {
                        Log.i("gyx","FAILED");
                    }
                }
            }, new Handler());
        }
    }

    private void initData() {
        // Both lists are cleared first, so calling this again rebuilds them rather than adding
        // duplicates.
        systemModels.clear();
        models.clear();
        List<SystemModel> digitals = systemModelDao.queryForcat(systemBean.getSn(), "Streaming", subpageid, "digitals");
        if (digitals != null && digitals.size() > 0) {
            for (SystemModel current : digitals) {
                // The decimal id is written in hex, padded by addZero, and its last two hex digits
                // give the code. Example: id "20" gives hex 14, so 20, which is in 11..42 and
                // becomes a preset. Id "261" gives hex 105, last two digits 05, so 5, which is a
                // command. A non-numeric id throws NumberFormatException.
                String hexIdAddZero = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(current.getId())));
                String hexDi = hexIdAddZero.substring(hexIdAddZero.length() - 2);
                int deci = Integer.parseInt(hexDi, 16);
                if (deci > 10 && deci < 43) {
                    systemModels.add(current);
                } else {
                    models.add(current);
                }
            }
        }
    }

    private void setVibrator() {
        vibrator.vibrate(500);
    }

    private void setListener() {
        svCamera.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the video shows the bottom bar only in landscape. Returning false
                // leaves the event unconsumed.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    isTouchScreen = true;
                    showBottomView();
                }
                return false;
            }
        });
        orientationEventListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int i) {
                Log.d(TAG, "onOrientationChanged: " + i);
                // Angles are in degrees. Near 90 or 270 means landscape, near 180 portrait, and
                // 0-9 or 351-359 portrait. Any other angle from 10 to 350 changes nothing, so the
                // layout stays put between the zones. Example: 95 switches to full screen, 135
                // does nothing, 355 switches to small screen.
                if (i == ORIENTATION_UNKNOWN) {
                    return;
                }
                if (i <= 350 && i >= 10) {
                    if (i > 80 && i < 100) {
                        showFullScreen();
                    } else if (i > 170 && i < 190) {
                        showSmallScreen();
                    } else if (i > 260 && i < 280) {
                        showFullScreen();
                    }
                } else {
                    showSmallScreen();
                }
            }
        };
        // Enabled here, and again by onStart.
        orientationEventListener.enable();
    }

    /**
     * Hides the bottom bar 5 seconds after showBottomView posted it. Clearing isTouchScreen lets
     * the next showFullScreen hide the bar too.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            isTouchScreen = false;
            rlBottom.setVisibility(View.GONE);
            setLayoutAnimation(4, rlBottom);
        }
    };

    private void showBottomView() {
        rlBottom.setVisibility(View.VISIBLE);
        // Code 3 slides the bar up from one screen height below.
        setLayoutAnimation(3, rlBottom);
        handler.postDelayed(runnable, 5000);
    }

    private void hideBottomView() {
        if (handler != null) {
            // Cancels any pending auto-hide so it cannot act after the layout has changed.
            handler.removeCallbacks(runnable);
        }
        isTouchScreen = false;
        rlBottom.setVisibility(View.GONE);
    }

    /**
     * num must be 1 to 4; any other value leaves animation null and throws at setDuration. Each
     * code moves the view by one full screen width (1 and 2) or height (3 and 4) over 1000 ms.
     */
    private void setLayoutAnimation(int num, View v) {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int screen_x = metric.widthPixels;
        int screen_y = metric.heightPixels;
        Animation animation = null;
        if (num == 1) {
            //从右向左显示
            animation = new TranslateAnimation(screen_x, 0, 0, 0);
        } else if (num == 2) {
            //向右隐藏
            animation = new TranslateAnimation(0, screen_x, 0, 0);
        } else if (num == 3) {
            //从下向上动画
            animation = new TranslateAnimation(0, 0, screen_y, 0);
        } else if (num == 4) {
            //从上向下动画
            animation = new TranslateAnimation(0, 0, 0, screen_y);
        }
        animation.setDuration(1000);
        v.setAnimation(animation);
        animation.startNow();
    }

    private void sendDataWay(int cameraWay) {
        // Every command row whose id's last hex byte equals cameraWay is sent, so several matching
        // rows all send. With no match nothing is sent. Example: cameraWay 3 and id 259 give hex
        // 103, last digits 03, so that row is sent.
        if (models != null && models.size() > 0) {
            for (SystemModel model : models) {
                String hexIdAddZero = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(model.getId())));
                String hexDi = hexIdAddZero.substring(hexIdAddZero.length() - 2);
                int deci = Integer.parseInt(hexDi, 16);
                if (deci == cameraWay) {
                    // The sid comes from the row and the controller list. The reply is only
                    // logged.
                    int sid = ControlWithUdp.getSid(model, controllersBeans);
                    ControlWithUdp.sendUdpBag(LocalCameraActivity.this, systemBean, controllersBeans,
                            sid, model, ip, "31", false, new ControlCallBack() {
                                @Override
                                public void onResult(String result) {
                                    Log.d(TAG, "result=" + result);
                                }
                            });
                }
            }
        }
    }

    private void showFullScreen() {
        // Sets full screen, forces landscape, and makes the video fill the display height. The
        // title and portrait controls are hidden and the landscape overlay shown.
        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int mWidth = dm.widthPixels;
        int mHeight = dm.heightPixels;
        Window window = getWindow();
        window.addFlags(flag); //设置全屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); //横屏
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mHeight);  //设置值
        svCamera.setLayoutParams(lp); //重新设置SurfaceView所占区域
        rlScreen.setVisibility(View.VISIBLE);
        rlTitle.setVisibility(View.GONE);
        rlControl.setVisibility(View.GONE);
        ivScreen.setImageResource(R.drawable.img_exit_bg);
        // The bottom bar stays visible only while a touch has shown it and its hide timer has not
        // yet fired.
        if (!isTouchScreen) {
            rlBottom.setVisibility(View.GONE);
        }
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // The error text is centred over the video with no margin in full screen.
        textParams.gravity = Gravity.CENTER;
        tvError.setLayoutParams(textParams);
    }

    private void showSmallScreen() {
        // Leaves full screen, forces portrait and sets the video to 260dp tall. The title, control
        // panel and bottom bar are shown and the landscape overlay hidden.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);  //不全屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //竖屏
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(this, 260));
        svCamera.setLayoutParams(lp); //重新设置SurfaceView所占区域
        rlScreen.setVisibility(View.GONE);
        rlTitle.setVisibility(View.VISIBLE);
        rlControl.setVisibility(View.VISIBLE);
        ivScreen.setImageResource(R.drawable.img_full_bg);
        rlBottom.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER;
        // In portrait the error text keeps a 20dp bottom margin inside its centred position.
        textParams.bottomMargin = CommonUtils.dip2px(this, 20);
        tvError.setLayoutParams(textParams);
    }

    private void showPresetList(boolean isFull) {
        // Both settings icons are highlighted while the popup is open; the dismiss listener sets
        // them back.
        imgSet.setImageResource(R.mipmap.setting_act);
        ivSet.setImageResource(R.mipmap.setting_act);
        easyPopup = EasyPopup.create()
                .setContentView(this, R.layout.layout_preset)
                .setWidth(CommonUtils.dip2px(this, 140))
                .setHeight(CommonUtils.dip2px(this, 235))
                .setAnimationStyle(R.style.anim_pop_right)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        imgSet.setImageResource(R.mipmap.setting);
                        ivSet.setImageResource(R.mipmap.setting);
                    }
                })
                .setFocusAndOutsideEnable(true)
                .apply();
        easyPopup.showAtAnchorView(svCamera, 3, 4, 0, 0);
        RecyclerView rvCamera = easyPopup.getContentView().findViewById(R.id.rv_camera);
        RelativeLayout rlList = easyPopup.getContentView().findViewById(R.id.rl_list);
        // isFull only changes the list's top margin: 54dp in landscape and 10dp in portrait. Width
        // 140dp, height 235dp and the 10dp right margin are the same.
        if (isFull) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(CommonUtils.dip2px(this, 140),
                    CommonUtils.dip2px(this, 235));
            params.topMargin = CommonUtils.dip2px(this, 54);
            params.rightMargin = CommonUtils.dip2px(this, 10);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            rlList.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(CommonUtils.dip2px(this, 140),
                    CommonUtils.dip2px(this, 235));
            params.topMargin = CommonUtils.dip2px(this, 10);
            params.rightMargin = CommonUtils.dip2px(this, 10);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            rlList.setLayoutParams(params);
        }
        // A new adapter is made on each opening over the shared systemModels list, so choice flags
        // set earlier still show.
        cameraAdapter = new CameraAdapter(R.layout.item_camera, systemModels, this);
        rvCamera.setLayoutManager(new CustomLinearLayoutManager(LocalCameraActivity.this));
        rvCamera.setAdapter(cameraAdapter);
        cameraAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Sends the tapped preset's UDP command. The tapped row is then marked as the only
                // chosen one and the whole list is redrawn. The reply is only logged.
                SystemModel model = systemModels.get(position);
                int sid = ControlWithUdp.getSid(model, controllersBeans);
                ControlWithUdp.sendUdpBag(LocalCameraActivity.this, systemBean, controllersBeans,
                        sid, model, ip, "31", false, new ControlCallBack() {
                            @Override
                            public void onResult(String result) {
                                Log.d(TAG, "result=" + result);
                            }
                        });
                for (SystemModel model1 : systemModels) {
                    model1.setChoose(false);
                }
                systemModels.get(position).setChoose(true);
                cameraAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only playback is paused here. The player is released in surfaceDestroyed, when the next
        // resume replaces it, or in onDestroy.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released before the LibVLC it was created from; both fields are nulled.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (libVLC != null) {
            libVLC.release();
            libVLC = null;
        }
        if (handler != null) {
            // Removing every queued task stops the listener re-enable, the bottom-bar hide and the
            // playback timeout from running after destroy.
            handler.removeCallbacksAndMessages(null);
        }
        orientationEventListener.disable(); // 取消监听
    }
}
