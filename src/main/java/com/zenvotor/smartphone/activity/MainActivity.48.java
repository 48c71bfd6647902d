package com.zenvotor.smartphone.activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import cn.jpush.android.api.JPushInterface;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.SceneAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SmartSetBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.custom.CircularProgressView;
import com.zenvotor.smartphone.custom.ReboundView;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.fragment.LinkageRealTimeFragment;
import com.zenvotor.smartphone.fragment.LinkageTimerFragment;
import com.zenvotor.smartphone.receiver.RefreshReceiver;
import com.zenvotor.smartphone.speech.Floatballview;
import com.zenvotor.smartphone.speech.SpeechPopup;
import com.zenvotor.smartphone.utils.EditTextUtils;
import com.zenvotor.smartphone.utils.LinkDialogUtils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    private ClassesBean classesBean;

    private ZonesBean zonesBean;

    @BindView(R.id.tab_linkage)
    SlidingTabLayout tab_linkage;

    @BindView(R.id.tv_info)
    public TextView tvInfo;

    ReboundView btnSecurity;
    CircularProgressView cpvSecurity;
    TextView tvDelay;
    TextView tvStatus;

    private int delayTime;
    /**
     * Seconds elapsed in the arming countdown, compared against delayTime.
     */
    private int progress = 0;

    private View local_view;
    private View local_weather;
    private View phone_view;
    private View phone_weather;

    private List<ServersBean> serversBeans;
    public SystemBean systemBean;
    private List<ControllersBean> controllersBeans = new LinkedList<>();
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private SystemModel safeModel = new SystemModel();
    public SystemModel sceneModel = new SystemModel();
    private List<SystemModel> systemModels = new LinkedList<>();
    /**
     * 1, 2 or 3. Selects which view onActivityResult refreshes.
     */
    private int scenePage = 1;
    private boolean isZonePage = false;
    private boolean isUpdateLogic = false;
    private boolean isPushLinkage = false;

    private long mExitTime;

    private Floatballview floatballview;

    private MyHandler myHandler = new MyHandler(this);//handler消息

    private boolean isSubThreadRunning = true;//子线程开启

    /**
     * Clears the cached model data before loading it again for dataSn.
     */
    public Thread threadUI = new Thread(new Runnable() {
        @Override
        public void run() {
            clearModelData();
            setUIData(dataSn);
            Log.e("RegistrationID", JPushInterface.getRegistrationID(MainActivity.this));
        }
    });//查询数据线程

    public Thread thread;//发送场景数据线程

    private int getWeather = 0;

    private LinkageTimerFragment linkageTimerFragment = null;
    private LinkageRealTimeFragment linkageRealTimeFragment = null;
    private String homeState = "";

    @Override
    protected void onStop() {
        super.onStop();
        isSubThreadRunning = true;
        // Saves the current bottom page so it can be restored when the activity returns.
        if (endSubpage != null) {
            //底部页面存储跳转
            MySPUtils.setParam(this, "endSubpage", endSubpage);
        }
        LinkDialogUtils.closeLinkDialog();
        Log.d("MainActivity", "10000 len 000 666 = Main Loght count dismiss 0000");
        floatballview.hideFloatView();
        if (SpeechPopup.popupWindow != null) {
            if (SpeechPopup.popupWindow.isShowing()) {
                SpeechPopup.popupWindow.dismiss();
            }
        }
        if (SpeechPopup.img_back != null) {
            SpeechPopup.img_back.performClick();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("MainActivity", "10000 len 000 666 = Main Loght count dismiss 1111");
        LinkDialogUtils.closeLinkDialog();
        isSubThreadRunning = true;
        stopTimer();
        stopQuery();
        stopSendTemer();
        // Clears every queued message, including countdown and alarm repeats, so none of them runs
        // after destroy.
        myHandler.removeCallbacksAndMessages(null);
        RefreshReceiver.closeBroadcast();
        stopMediaPlayer();
        stopPlayVibrator();
        if (thread != null) {
            if (thread.isAlive()) {
                thread.interrupt();
                thread = null;
            }
        }
        if (threadUI != null) {
            if (threadUI.isAlive()) {
                threadUI.interrupt();
                threadUI = null;
            }
        }
        if (dataUI != null) {
            if (dataUI.isAlive()) {
                dataUI.interrupt();
                dataUI = null;
            }
        }
        // Resets the saved model selection so the next start does not reuse it.
        MySPUtils.setParam(this, "modelId", "");
        MySPUtils.setParam(this, "index", 0);
        MySPUtils.setParam(this, "set", 0);
        if (floatballview != null) {
            floatballview.removeFloatView();
        }
        if (SpeechPopup.popupWindow != null) {
            if (SpeechPopup.popupWindow.isShowing()) {
                SpeechPopup.popupWindow.dismiss();
                SpeechPopup.popupWindow = null;
            }
        }
        if (SpeechPopup.img_back != null) {
            SpeechPopup.img_back.performClick();
        }
    }

    public PopupWindow quickPop;
    public View quickView;

    /**
     * 显示快捷面板popwindow
     */
    public void showQuickView(Context c, String cid) {
        // Returns early while the panel is showing, so a second popup is not stacked on top of it.
        if (quickPop != null) {
            if (quickPop.isShowing()) {
                return;
            }
        }
        quickView = LayoutInflater.from(c).inflate(R.layout.layout_quick, null);

        TextView seek_no = quickView.findViewById(R.id.seek_no);
        RelativeLayout rl_mediaservice = quickView.findViewById(R.id.rl_mediaservice);
        RelativeLayout rl_securitysystem = quickView.findViewById(R.id.rl_securitysystem);
        quickPop = new PopupWindow(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        quickPop.setContentView(quickView);
        quickPop.setFocusable(true);
        quickPop.setOutsideTouchable(true);
        quickPop.setAnimationStyle(R.style.anim_action_pop);

        quickPop.setClippingEnabled(true);
        quickPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        quickPop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        // ACTION_OUTSIDE reaches this listener because the popup is outside-touchable. Such a
        // touch closes the panel and is consumed.
        quickPop.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    quickPop.dismiss();
                    return true;
                }
                return false;
            }
        });

        quickPop.showAtLocation(quickView, Gravity.BOTTOM, 0, 0);
    }

    private List<SystemModel> scenes = new ArrayList<>();
    private SceneAdapter sceneAdapter;

    private int scenePos;

    private void sendSceneBag(){
        // With no scene or no scene list, command "31" goes to every controller without checking
        // the working flag.
        if(sceneModel==null || sceneModel.getList()==null){
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int j = 0; j < controllersBeans.size(); j++) {
                        try {
                            // The 5 ms pause spaces out the UDP packets, one per controller. An
                            // interrupt only skips the controller being waited on, and the loop
                            // goes on with the next one.
                            Thread.sleep(5);
                            controllersBeans.get(j).getSid();
                            // Packets always go to the first server's IP, so serversBeans needs at
                            // least one entry.
                            ControlWithUdp.sendUdpBag(MainActivity.this, systemBean, controllersBeans, j, sceneModel, serversBeans.get(0).getIp(), "31", false,App.getInstance().back);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            thread.start();
        }else{
            // Stays "0" when the JSON lacks "working" or cannot be parsed, so in that case nothing
            // is highlighted or sent.
            String working = "0";
            try {
                JSONObject jsonObject = new JSONObject(sceneModel.getJsonString());
                working = jsonObject.getString("working");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Only a working scene whose list is not "[]" is highlighted and sent.
            if(working.equals("1") && !sceneModel.getList().equals("[]")){
                scenes.get(scenePos).setChoose(true);
                if(sceneAdapter!=null){
                    sceneAdapter.notifyItemChanged(scenePos);
                }
                thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (int j = 0; j < controllersBeans.size(); j++) {
                            try {
                                Thread.sleep(5);
                                controllersBeans.get(j).getSid();
                                ControlWithUdp.sendUdpBag(MainActivity.this, systemBean, controllersBeans, j, sceneModel, serversBeans.get(0).getIp(), "31", false,App.getInstance().back);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                thread.start();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 3 reloads zones (request 6 the list, request 8 the current zone's data). Results
        // 2 and 1 follow a logic edit or delete on request 2, and 55 reloads the linkage lists. A
        // null Intent ends handling.
        if (resultCode == 3) {
            if (requestCode == 6) {
                if (data == null) {
                    return;
                }
                showZoneList(false);
            } else if (requestCode == 8) {
                if (data == null) {
                    return;
                }
                showZoneData(zonesBean, false);
            }
        } else if (resultCode == 2) {
            if (requestCode == 2) {
                if (data == null) {
                    return;
                }
                int res = data.getIntExtra("edit", 0);
                String id = data.getStringExtra("id");
                List<SmartSetBean.LogicsBean> list = (List<SmartSetBean.LogicsBean>) data.getSerializableExtra("list");
                if (res == 1) {
                    isUpdateLogic = true;
                    // An empty or missing list leaves the stored model unchanged, but the view
                    // below is still refreshed.
                    if (list != null && list.size() > 0) {
                        Gson gson = new Gson();
                        String str = gson.toJson(list);
                        Log.d("MainActivity", "str=" + str);
                        // The edited logics are stored as JSON in the "digitals" model with the
                        // returned id.
                        SystemModel systemModel = systemModelDao.queryForid(systemBean.getSn(), id, "digitals");
                        if (systemModel != null) {
                            systemModel.setList(str);
                            systemModelDao.update(systemModel);
                        }
                    }
                    // scenePage 1, 2 and 3 map to the current, system and auto views. Any other
                    // value refreshes nothing.
                    if (isZonePage) {
                        if (scenePage == 1) {
                            setTvCurrent();
                        } else if (scenePage == 2) {
                            setTvSystem();
                        } else if (scenePage == 3) {
                            setTvAuto();
                        }
                    } else {
                        systemModels = systemModelDao.queryForscene(systemBean.getSn(), "Scene", "globals", "0");
                        if (systemModels != null) {
                            showSubModels(classesBean.getSubpageid(), classesBean.getModels(), systemModels, true);
                        }
                    }
                }
            }
        } else if (resultCode == 1) {
            if (requestCode == 2) {
                if (data == null) {
                    return;
                }
                int res = data.getIntExtra("delete", 0);
                if (res == 2) {
                    isUpdateLogic = true;
                    if (isZonePage) {
                        if (scenePage == 1) {
                            setTvCurrent();
                        } else if (scenePage == 2) {
                            setTvSystem();
                        } else if (scenePage == 3) {
                            setTvAuto();
                        }
                    } else {
                        systemModels = systemModelDao.queryForscene(systemBean.getSn(), "Scene", "globals", "0");
                        if (systemModels != null) {
                            showSubModels(classesBean.getSubpageid(), classesBean.getModels(), systemModels, true);
                        } else {
                            setTvCurrent();
                        }
                    }
                }
            }
        } else if (resultCode == 55) {
            updateLinkageChangeList();
        }
    }

    public void updateLinkageChangeList() {
        if (tab_linkage != null) {
            int ctab = tab_linkage.getCurrentTab();
            // Only tabs 0 (timer) and 1 (real-time) have lists to reload. The push flag is set
            // before the reload.
            if (ctab == 0) {
                isPushLinkage = true;
                if (linkageTimerFragment != null) {
                    linkageTimerFragment.resListData();
                }
            } else if (ctab == 1) {
                isPushLinkage = true;
                if (linkageRealTimeFragment != null) {
                    linkageRealTimeFragment.resListData();
                }
            }
        }
    }

    public void changePushLinkage() {
        isPushLinkage = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // mExitTime starts at 0, so the first Back press always shows the toast. A second
            // press within 2000 ms ends the whole process.
            if (System.currentTimeMillis() - mExitTime > 2000) {
                Toast.makeText(this, getString(R.string.exit_app), Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                System.exit(0);
            }
            // Back is consumed here, so the default handling never finishes the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //页面参数
    private String endSubpage = "";

    //解析json数组数据
    private Gson gson = new Gson();

    public interface MyTouchListener {
        void onTouchEvent(MotionEvent event);
    }

    private ArrayList<MyTouchListener> myTouchListeners = new ArrayList<>();
    public void registerMyTouchListener(MyTouchListener listener) {
        myTouchListeners.add(listener);
    }
    public void unRegisterMyTouchListener(MyTouchListener listener) {
        myTouchListeners.remove(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch reaches the registered listeners before normal dispatch. Listeners cannot
        // consume it.
        for (MyTouchListener myTouchListener : myTouchListeners) {
            myTouchListener.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Maps a model code to its table name. Any code other than 81, 82 or 83 returns null, and a
     * null code throws in the String switch.
     */
    private String getModelType(String model) {
        String m = null;
        switch (model) {
            case "81":
                m = "digitals";
                break;
            case "82":
                m = "analogs";
                break;
            case "83":
                m = "serials";
                break;

        }
        return m;
    }

    private void autoHideList() {
        MyTouchListener myTouchListener = new MyTouchListener() {
            public void onTouchEvent(MotionEvent event) {
                // ACTION_DOWN cancels a pending hide and ACTION_UP schedules it again, so the
                // popup closes 15 seconds after the last touch is lifted.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        myHandler.removeCallbacks(runnable);
                        break;
                    case MotionEvent.ACTION_UP:
                        myHandler.removeCallbacks(runnable);
                        myHandler.postDelayed(runnable,15000);
                        break;
                    default:
                        break;
                }
            }
        };
        registerMyTouchListener(myTouchListener);
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    };

    @Override
    protected void attachBaseContext(Context newBase) {
        Log.i("MainActivity","getResources");
        // attachBaseContext runs before onCreate, so the chosen scale (1.3 in caring mode, 1.0
        // otherwise) applies to every resource this activity loads.
        if(App.getInstance().isCaringMode) {
            super.attachBaseContext(EditTextUtils.BaseContext(newBase,1.3f));
        }else{
            super.attachBaseContext(EditTextUtils.BaseContext(newBase,1.0f));
        }
    }

    /**
     * Static, and holds the activity only through a WeakReference, so delayed messages still in
     * the queue do not keep a finished activity in memory. Once the activity is collected, its
     * messages are dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<MainActivity> weakReference;

        public MyHandler(MainActivity mainActivity) {
            weakReference = new WeakReference<>(mainActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MainActivity mainActivity = weakReference.get();
            if (mainActivity != null) {
                switch (msg.what) {
                    case 1:
                        mainActivity.tvInfo.setVisibility(View.INVISIBLE);
                        break;
                    // Arming countdown with one tick per second. Each tick adds 1 to progress and
                    // shows delayTime - progress. With delayTime 30, ticks 1 to 20 play dududu, 21
                    // to 29 play baojing, and tick 30 plays wancheng, applies safeModel and stops
                    // rescheduling.
                    case 3:
                        //布防倒计时
                        mainActivity.tvDelay.setVisibility(View.VISIBLE);
                        mainActivity.progress = mainActivity.progress + 1;
                        mainActivity.cpvSecurity.setProgress(mainActivity.progress);
                        mainActivity.tvStatus.setText("" + (mainActivity.delayTime - mainActivity.progress));
                        mainActivity.tvStatus.setTextSize(60);
                        mainActivity.tvStatus.setTextColor(mainActivity.getResources().getColor(R.color.back_progress));
                        mainActivity.btnSecurity.setText(mainActivity.getString(R.string.security_cf));
                        // Stopping the current sound first keeps one tick's audio from overlapping
                        // the next.
                        mainActivity.stopMediaPlayer();
                        // Clearing pending ticks before rescheduling keeps at most one tick
                        // queued, so an extra message 3 cannot speed up the countdown.
                        mainActivity.myHandler.removeMessages(3);
                        if (mainActivity.progress <= mainActivity.delayTime - 10) {
                            mainActivity.myHandler.sendEmptyMessageDelayed(3, 1000);
                            mainActivity.playMediaPlayer(R.raw.dududu);
                        } else if (mainActivity.progress < mainActivity.delayTime) {
                            mainActivity.myHandler.sendEmptyMessageDelayed(3, 1000);
                            mainActivity.playMediaPlayer(R.raw.baojing);
                        } else {
                            mainActivity.playMediaPlayer(R.raw.wancheng);
                            mainActivity.setSecurityStatus(mainActivity.safeModel);
                        }
                        break;
                    // Repeats every second until message 5 removes the pending 4. Removing it
                    // first keeps a single alarm loop running.
                    case 4:
                        mainActivity.myHandler.removeMessages(4);
                        mainActivity.myHandler.sendEmptyMessageDelayed(4, 1000);
                        mainActivity.startAlarm();
                        break;
                    case 5:
                        mainActivity.myHandler.removeMessages(4);
                        mainActivity.cancelAlarm();
                        break;
                    case 7:
                        mainActivity.requestWeather(mainActivity.local_view, mainActivity.local_weather, false);
                        mainActivity.requestWeather(mainActivity.phone_view, mainActivity.phone_weather, true);
                        // Resets the weather counter once both local and phone weather have been
                        // requested.
                        mainActivity.getWeather = 0;
                        break;
                    // All four codes trigger the same full recount from homeState.
                    case 91:
                    case 92:
                    case 93:
                    case 94:
                        mainActivity.setAllStatistics(mainActivity.homeState);
                        break;
                    case 95:
                        mainActivity.getIntentData();
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
