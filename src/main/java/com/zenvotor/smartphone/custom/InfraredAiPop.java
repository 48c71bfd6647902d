/*
 * Shows a bottom popup that teaches an infrared key under a name: the user types a name or picks a
 * preset one, taps learn, and the name goes out over UDP while a countdown of about 20 s runs. The
 * popup builder, the learn handler, the countdown timer and the preset picker all share the same
 * static fields, so each call to showInfraredAI replaces the views, activity and callback that the
 * others read. A reply whose id matches the model and which contains "30" saves the name through
 * SystemModelDao, reports it through OnPopCallbacks, and closes the popup after 500 ms. If the
 * countdown reaches 0 first, the controls are unlocked and a timeout label is shown. The picker
 * writes into the name field, so showInfraredAI must have run before it opens.
 */
package com.zenvotor.smartphone.custom;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.LogBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.ControlCallBack;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.utils.ClickUtil;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zyyoona7.popup.EasyPopup;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Only static members and a private constructor, so there is no instance; a second popup
 * overwrites the fields of the first, including the callback that a late UDP reply will use.
 */
public class InfraredAiPop {

    public static View popupView;
    private static TextView tv_learn,tv_time_out;
    private static EditText tv_set_name;
    private static List<LogBean> logBeans1 = new LinkedList<>();
    private static List<LogBean> logBeans2 = new LinkedList<>();
    private static List<LogBean> logBeans3 = new LinkedList<>();
    public static PopupWindow popupWindow;
    private static RelativeLayout rl_shortcut_into;
    private static Activity activity;
    public static OnPopCallbacks mOnPopCallbacks = null;
    private static BubbleProgressBar bp_seek_learn;
    /**
     * Countdown shared by the timer task and the reply handler: values 100 to 1 mean waiting, 0
     * triggers the timeout reset, and -1 makes the next tick only stop the timer.
     */
    private static int seekLearn = 100;
    private static SystemModelDao systemModelDao;
    /**
     * Holds the last hex payload built by the learn handler.
     */
    private static String content = "";
    /**
     * Name captured when learn is tapped; this value, not the current field text, is saved and
     * passed to the callback on success.
     */
    private static String keyName = "";
    /**
     * Model type saved before the model is switched to "f2" for sending, so the reply callback can
     * put it back.
     */
    private static String type = "";
    /**
     * When true, the name field and picker row stay disabled after each learn attempt ends, not
     * only when the popup opens.
     */
    private static boolean isEditMode = false;
    /**
     * Runs the 500 ms delayed unlock and dismiss after a successful learn.
     */
    private static Handler blackHandler = new Handler();
    private static Timer mTimer = null;
    private static TimerTask mTimerTask = null;
    public static EasyPopup easyPopup;
    /**
     * Index of the group chosen in the first picker; it selects both the row of secondPickerValue
     * and the visible second picker.
     */
    public static int changeVal = 0;
    /**
     * Index inside the chosen group, read again from that picker when the choice is confirmed.
     */
    public static int secondVal = 0;

    /**
     * Row i fills the i-th second picker and matches the i-th label of the first picker; the first
     * six rows are three pairs of Chinese and English labels. For example, changeVal 5 and
     * secondVal 5 give "DOWN".
     */
    private static String[][] secondPickerValue = {
            {"播放", "播放/暂停", "暂停", "停止", "快退", "快进", "上一曲", "下一曲"},
            {"Play", "Play/Pause", "Pause", "STOP", "RW", "FW", "PREV", "NEXT"},

            {"音量-", "音量+", "静音"},
            {"VOL-", "VOL+", "MUTE"},
            {"首页", "主页", "设置", "菜单", "上", "下", "左", "右", "确定", "返回", "频道-", "频道+", "电源", "关机", "开机"},
            {"HOME", "MAIN", "SETTING", "MENU", "UP", "DOWN", "LEFT", "RIGHT", "ENTER", "RETURN", "CH-", "CH+", "POWER", "OPEN", "CLOSE"},
            {"BD", "CBL", "GAME", "MUSIC", "MOVIE", "MPLAY", "TV", "CD", "SAT", "AUX1", "AUX2", "AUX3", "VIDEO", "HDMI1", "HDMI2", "HDMI3", "HDMI4", "HDMI5", "HDMI6", "INPUT1", "INPUT2", "INPUT3", "INPUT4", "INPUT5", "INPUT6"},
            {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "*", "#", "-", "--", "---"}
    };

    private InfraredAiPop() {}

    /**
     * Inflates the learn layout, wires the close, picker, learn, name-limit and pull-to-dismiss
     * handlers, then shows the popup at the bottom. In edit mode the name cannot be changed, but
     * learning still works.
     */
    public static void showInfraredAI(Activity context, SystemBean systemBean,
                                      List<ControllersBean> controllersBeans,
                                      final SystemModel systemModel,
                                      final String IP,
                                      boolean isEdit,
                                      OnPopCallbacks onPopCallbacks) {
        // Returns without building anything when ClickUtil.canClick() is false, so the static
        // fields from the previous popup stay as they were.
        if (!ClickUtil.canClick()){
            return;
        }
        activity = context;
        seekLearn = 100;
        mOnPopCallbacks = onPopCallbacks;
        systemModelDao = new SystemModelDao(context);
        // Read before any handler changes the model's type, so the later restore uses the real
        // type and not "f2".
        final String modelType = systemModel.getType();
        isEditMode = isEdit;
        popupView = LayoutInflater.from(activity).inflate(R.layout.layouy_infrared_view, null, false);
        TextView tv_qselect = popupView.findViewById(R.id.tv_qselect);
        ImageView iv_left = popupView.findViewById(R.id.iv_left);
        tv_set_name = popupView.findViewById(R.id.tv_set_name);
        tv_learn = popupView.findViewById(R.id.tv_learn);
        tv_time_out = popupView.findViewById(R.id.tv_time_out);
        bp_seek_learn = popupView.findViewById(R.id.bp_seek_learn);
        View v_back = popupView.findViewById(R.id.v_back);
        rl_shortcut_into = popupView.findViewById(R.id.rl_shortcut_into);
        tv_set_name.setText(systemModel.getName());
        tv_time_out.setVisibility(View.GONE);
        // Edit mode locks and greys the name and preset row only; the learn button stays active.
        if (isEdit) {
            tv_set_name.setEnabled(false);
            rl_shortcut_into.setEnabled(false);
            tv_set_name.setTextColor(activity.getColor(R.color.upload_bg));
            tv_qselect.setTextColor(activity.getColor(R.color.upload_bg));
        }
        iv_left.setOnClickListener(v -> {
            popupWindow.dismiss();
        });
        rl_shortcut_into.setOnClickListener(v -> {
            showSextPicker();
        });
        tv_learn.setOnClickListener(v -> {
            tv_time_out.setVisibility(View.GONE);
            // sendBag is false while a learn is pending and is set true again by either the
            // success path or the timeout.
            App.getInstance().sendBag = false;
            tv_learn.setEnabled(false);
            tv_set_name.setEnabled(false);
            rl_shortcut_into.setEnabled(false);
            tv_learn.setBackgroundResource(R.color.transparent);
            tv_learn.setText(activity.getString(R.string.wait_learn));
            seekLearn = 100;
            // Stopping first clears both fields, so startTimer builds a new Timer and TimerTask; a
            // cancelled java.util.Timer cannot be scheduled again.
            stopTemer();
            startTimer();
            // With no model id nothing is sent, but the timer was already started, so the controls
            // stay locked until the timeout unlocks them.
            if (systemModel.getId() != null) {
                int devId = ControlWithUdp.getSid(systemModel, controllersBeans);
                type = modelType;
                keyName = tv_set_name.getText().toString();
                if (!TextUtils.isEmpty(keyName)) {
                    String lengthHex;
                    String name = "";
                    try {
                        // Each UTF-8 byte becomes two lowercase hex digits; for example, "A1"
                        // gives bytes 0x41 0x31 and "4131".
                        byte[] bytes = keyName.getBytes("UTF-8"); // 可以自定义编码
                        StringBuilder sb = new StringBuilder();
                        for (byte b : bytes) {
                            String str = Integer.toHexString(b & 0xff);
                            if (str.length() == 1) {
                                sb.append('0');
                            }
                            sb.append(str);
                        }
                        name = sb.toString();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // The byte count is the hex length divided by 2; "4131" gives "2" before
                    // CommonUtils.addZero(2, …). The watcher caps names at 23 bytes (0x17), so the
                    // count fits in two hex digits.
                    lengthHex = Integer.toHexString(name.length() / 2);
                    lengthHex = CommonUtils.addZero(2, lengthHex);
                    // The payload is "31", then the byte count, then the name bytes.
                    String devStatus = "31" + lengthHex + name;
                    content = devStatus;
                    // The model carries type "f2" only for this send; the first line of the reply
                    // callback restores the saved type.
                    systemModel.setType("f2");
                    ControlWithUdp.sendUdpBag(context, systemBean, controllersBeans, devId, systemModel, IP, devStatus, false, result -> {
                        systemModel.setType(type);
                        Log.d("InfraredAiPop", "UDP_result=" + result);
                        String idHex = "";
                        // The first six hex digits of the reply are parsed and turned into a
                        // decimal string to compare with the model id; for example, "00002a…"
                        // gives "42". Replies of six characters or fewer leave idHex empty.
                        if (result.length() > 6) {
                            idHex = String.valueOf(Integer.parseInt(result.substring(0, 6), 16));
                        }
                        // Replies for other ids are ignored, and the countdown keeps running
                        // toward the timeout.
                        if (systemModel.getId().equals(idHex)) {
                            // The success path runs only if "30" appears anywhere in the reply;
                            // otherwise the timeout still ends the attempt.
                            if (result.contains("30")) activity.runOnUiThread(() -> {
                                App.getInstance().sendBag = true;
                                tv_learn.setBackgroundResource(R.drawable.circle_shape3_green);
                                tv_learn.setText(activity.getString(R.string.learned));
                                // The timer is stopped here, and -1 makes a tick already running
                                // stop instead of running the timeout branch.
                                stopTemer();
                                seekLearn = -1;
                                // The model takes the captured name and is written back through
                                // the DAO, and the app-wide isUpdata flag is set.
                                App.getInstance().isUpdata = true;
                                systemModel.setName(keyName);
                                systemModelDao.update(systemModel);
                                // The controls are unlocked and the popup dismissed 500 ms later,
                                // so the "learned" state stays visible briefly.
                                blackHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        tv_learn.setEnabled(true);
                                        tv_set_name.setEnabled(!isEditMode);
                                        rl_shortcut_into.setEnabled(!isEditMode);
                                        popupWindow.dismiss();
                                    }
                                },500);
                                // The callback fires right away with del false, before the delayed
                                // dismiss.
                                if (mOnPopCallbacks!=null)
                                    mOnPopCallbacks.onClick(keyName,false);
                            });
                        }
                    });
                }else{
                    Toast.makeText(activity,activity.getString(R.string.name_unempty),Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Enforces the name length in encoded bytes, using the same hex encoding as the learn
        // handler, so the limit matches the payload size.
        tv_set_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String textName = charSequence.toString();
                String name = "";
                try {
                    byte[] bytes = textName.getBytes("UTF-8"); // 可以自定义编码
                    StringBuilder sb = new StringBuilder();
                    for (byte b : bytes) {
                        String str = Integer.toHexString(b & 0xff);
                        if (str.length() == 1) {
                            sb.append('0');
                        }
                        sb.append(str);
                    }
                    name = sb.toString();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // 48 hex chars means 24 UTF-8 bytes, so the name can hold at most 23 bytes: 23
                // ASCII chars or 7 three-byte CJK chars. An edit that reaches the limit has its
                // inserted text removed, and the text after it is kept.
                // The setText call re-enters this watcher with shorter text, so it does not trim
                // again.
                if (name.length() >= 48) {
                    tv_set_name.setText(TextUtils.concat(charSequence.subSequence(0,start), charSequence.subSequence(start + count, charSequence.length())));
                    // The cursor goes back to where the rejected insertion began.
                    Selection.setSelection(tv_set_name.getText(), start);
                    Toast.makeText(activity,activity.getString(R.string.name_long),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // The back view closes the popup without stopping a running countdown.
        v_back.setOnClickListener(view -> {
            popupWindow.dismiss();
        });
        // Pulling the page down by the full 150 px header (trigger rate 1.0) starts a refresh, and
        // the refresh handler closes the popup.
        SmartRefreshLayout smartRefreshLayout = popupView.findViewById(R.id.sl_page1);
        smartRefreshLayout.setHeaderHeight(150);
        smartRefreshLayout.setHeaderHeight(150);
        smartRefreshLayout.setHeaderTriggerRate(1.0f);
        smartRefreshLayout.setReboundDuration(10);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                popupWindow.dismiss();
            }
        });
        // Landscape uses a fixed 700 dp square; portrait fills the screen.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            popupWindow = new PopupWindow(CommonUtils.dip2px(activity, 700), CommonUtils.dip2px(activity, 700));
        } else {
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        popupWindow.setContentView(popupView);
        // A focusable popup lets the name field get the keyboard, and ADJUST_PAN keeps the field
        // in view when the keyboard opens.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.anim_action_pop);
        popupWindow.setClippingEnabled(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        //控制点击弹窗外部消失
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Ticks every 200 ms from 100 down to 0, so the timeout is about 20 s. At 0, the UI reset is
     * posted once and the timer stops. Progress is set
     * from the Timer thread, while the reset runs on the UI thread.
     */
    private static void startTimer() {
        // Both objects are rebuilt only when null, which stopTemer ensures; otherwise the existing
        // task would be scheduled a second time.
        if (mTimer == null)
            mTimer = new Timer();
        if (mTimerTask == null)
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    if (seekLearn > 0) {
                        seekLearn--;
                        bp_seek_learn.setProgress(seekLearn);
                    } else if (seekLearn == 0) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                App.getInstance().sendBag = true;
                                tv_learn.setEnabled(true);
                                tv_set_name.setEnabled(!isEditMode);
                                rl_shortcut_into.setEnabled(!isEditMode);
                                tv_time_out.setVisibility(View.VISIBLE);
                                tv_learn.setBackgroundResource(R.drawable.circle_shape3);
                                tv_learn.setText(activity.getString(R.string.learn));
                            }
                        });
                        // The timer is cancelled from inside its own task, so no later tick runs.
                        stopTemer();
                    } else {
                        // Reached when the success path has set the count to -1.
                        stopTemer();
                    }
                }
            };
        if (mTimer != null && mTimerTask != null)
            mTimer.schedule(mTimerTask, 0, 200);
    }

    /**
     * Cancels and clears both the Timer and the TimerTask; calling it again with both null does
     * nothing. It is called from the UI thread and from the timer's own thread.
     */
    private static void stopTemer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Builds a new two-level picker popup on each call; confirming writes the chosen label into
     * the name field.
     */
    private static void showSextPicker() {
        easyPopup = EasyPopup.create()
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContentView(activity, R.layout.layout_infrare_pciker)
                .setAnimationStyle(R.style.anim_seek_select)
                .setFocusAndOutsideEnable(true)
                .apply();
        easyPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // On close, the keyboard is hidden from the activity window, because the name field may
        // still have focus behind the picker.
        easyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                InputMethodManager imm = (InputMethodManager) App.getInstance()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (activity.getWindow().getDecorView() != null) {
                    imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
                }
            }
        });
        // Resets the selection to group 0, entry 0, matching the initial picker values set below.
        changeVal = 0;
        secondVal = 0;
        NumberPickerView firstPicker = easyPopup.getContentView().findViewById(R.id.first_picker);
        NumberPickerView secondPicker1 = easyPopup.getContentView().findViewById(R.id.second_picker1);
        NumberPickerView secondPicker2 = easyPopup.getContentView().findViewById(R.id.second_picker2);
        NumberPickerView secondPicker3 = easyPopup.getContentView().findViewById(R.id.second_picker3);
        NumberPickerView secondPicker4 = easyPopup.getContentView().findViewById(R.id.second_picker4);
        NumberPickerView secondPicker5 = easyPopup.getContentView().findViewById(R.id.second_picker5);
        NumberPickerView secondPicker6 = easyPopup.getContentView().findViewById(R.id.second_picker6);
        NumberPickerView secondPicker7 = easyPopup.getContentView().findViewById(R.id.second_picker7);
        NumberPickerView secondPicker8 = easyPopup.getContentView().findViewById(R.id.second_picker8);
        // List order must match the rows of secondPickerValue and the labels in values, because
        // one index addresses all three.
        List<NumberPickerView> listPickers = new LinkedList<>();
        listPickers.add(secondPicker1);
        listPickers.add(secondPicker2);
        listPickers.add(secondPicker3);
        listPickers.add(secondPicker4);
        listPickers.add(secondPicker5);
        listPickers.add(secondPicker6);
        listPickers.add(secondPicker7);
        listPickers.add(secondPicker8);
        String[] values = {
                activity.getString(R.string.play_cn),
                activity.getString(R.string.play_en),
                activity.getString(R.string.volume_cn),
                activity.getString(R.string.volume_en),
                activity.getString(R.string.menu_cn),
                activity.getString(R.string.menu_en),
                activity.getString(R.string.signal_source),
                activity.getString(R.string.keypad)
        };

        firstPicker.setDisplayedValues(values);
        firstPicker.setMinValue(0);
        firstPicker.setMaxValue(values.length - 1);
        firstPicker.setValue(0);
        firstPicker.setWrapSelectorWheel(false);
        // Only the second picker at the new index is made visible; the others are hidden.
        firstPicker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                changeVal = newVal;
                for (int i = 0; i < listPickers.size(); i++) {
                    if (newVal == i) {
                        listPickers.get(i).setVisibility(View.VISIBLE);
                    } else {
                        listPickers.get(i).setVisibility(View.GONE);
                    }
                }
            }
        });

        // 初始化SecondPickerView
        for (int i = 0; i < listPickers.size(); i++) {
            listPickers.get(i).setDisplayedValues(secondPickerValue[i]);
            listPickers.get(i).setMinValue(0);
            listPickers.get(i).setMaxValue(secondPickerValue[i].length - 1);
            listPickers.get(i).setValue(0);
            listPickers.get(i).setWrapSelectorWheel(false);
            listPickers.get(i).setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                    // Updated on scroll, but the confirm handler reads the picker value again, so
                    // this value is not relied upon.
                    secondVal = newVal;
                }
            });
        }
        TextView tv_cancel = easyPopup.getContentView().findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easyPopup.dismiss();
            }
        });
        TextView tv_sure = easyPopup.getContentView().findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the text triggers the name watcher; every preset label is far below the
                // 23-byte limit, so it is never cut. For example, "播放/暂停" takes 13 bytes.
                easyPopup.dismiss();
                // secondVal is read from the second picker of the chosen group.
                secondVal = listPickers.get(changeVal).getValue();
                tv_set_name.setText(secondPickerValue[changeVal][secondVal]);
            }
        });
    }

    /**
     * The only onClick call shown passes the saved key name and false after a successful learn.
     */
    public interface OnPopCallbacks {
        void onClick(String str, boolean del);

        void cancel();
    }
}
