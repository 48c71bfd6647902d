/*
 * Runs an automated DALI setup sequence from a fragment. The user ticks which steps to run, picks
 * light classes, a fade time and a switch-on level, and one button starts the chain. autoHandler
 * acts as a state machine whose message codes 1 to 7 are the steps. Steps 1 to 5 each walk a
 * working list with the index startAi and send one UDP command per item through setAiUdp.
 * parseResult decodes each reply, writes the learned value into the targeted DaliModel and the
 * DAO, then re-sends the current step's message to reach the next item, while a 4-second timeout
 * on aiHandler retries or skips silent items. The fields startAi, sendMsg, mAIBean and systemModel
 * are shared by both handlers, the reply callback and two background threads.
 */
package com.zenvotor.smartphone.dalicontrol;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.DaliActivity;
import com.zenvotor.smartphone.adapter.LogListAdapter;
import com.zenvotor.smartphone.bean.DaliModel;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.LogBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.ControlCallBack;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.custom.RadarView;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.database.DaliModelDao;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.DaliUtils;
import com.zenvotor.smartphone.utils.SerializableUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

//自动AI流程: 1改时间, 2改开关线, 3读取灯组属性, 4读取灯具ID, 5写入灯具信息, 6补查灯具参数, 7完成
public class AiView extends Fragment {
    /**
     * Root view inflated in onCreateView; initView looks up every widget from it.
     */
    private View aiView;
    /**
     * Host activity, obtained by a cast in onCreateView. It supplies deviceID, the controller and
     * server lists used for sending, the command log and the four buttons that are locked while a
     * run is in progress.
     */
    private DaliActivity daliActivity;

    private LinearLayout ll_start_ai, ll_ai_set;
    private RelativeLayout ai_start;
    /**
     * One checkbox per step. The handler runs the ticked steps in the fixed order fade time,
     * switch-on level, group properties, ID query, device info, whatever order they were ticked
     * in.
     */
    private CheckBox cb_change_time, cb_open_level, cb_group, cb_query_device, cb_save_device;
    private RelativeLayout rl_class_view1, rl_value_view1, rl_class_view2, rl_value_view2;
    private TextView tv_change_time, tv_class1, tv_class_value1, tv_open_level, tv_class2, tv_class_value2, tv_attribute, tv_start_ai, tv_start_name, tv_save_device, tv_rl_query_name;
    private TextView tv_time1, tv_time2, tv_time3, tv_time4, tv_time5;
    private RecyclerView rv_ai_log;
    private Button bt_cancel_ai, bt_finish_ai;
    /**
     * Shows mProgress against the maximum computed when the run starts.
     */
    private ProgressBar seek_bar;
    /**
     * Animates while a run is active; it is switched off by step 7 and by the cancel button.
     */
    private RadarView radarView;

    /**
     * Working list for the step now running. When a step reaches its end, the handler clears it
     * and refills it from timeBeans, stateBeans, groupBeans or lightBeans before queueing the next
     * step.
     */
    private List<DaliModel> aiBeans = new LinkedList<>();
    /**
     * Lights that the fade-time step visits, filtered by the class picked in rl_class_view1; it
     * starts as all lights.
     */
    private List<DaliModel> timeBeans = new LinkedList<>();
    /**
     * Lights that the switch-on-level step visits, filtered by the class picked in rl_class_view2;
     * it starts as all lights.
     */
    private List<DaliModel> stateBeans = new LinkedList<>();
    /**
     * One command holder reused for every send, including sends from background threads. Its
     * command string is overwritten just before each send, and its category, model, id and type
     * are fixed in initView.
     */
    private SystemModel systemModel = new SystemModel();
    /**
     * Groups of the current controller read from the DAO; they are reloaded each time a run
     * starts.
     */
    private List<DaliModel> groupBeans = new LinkedList<>();
    /**
     * Every light known for this controller. The ID query, device info and final query steps walk
     * this list.
     */
    private List<DaliModel> lightBeans = new LinkedList<>();
    /**
     * The item that the latest command targets. parseResult writes each reply into this object and
     * saves it, so it has to be set before the command that will produce the reply is sent.
     */
    private DaliModel mAIBean = new DaliModel();

    /**
     * Option lists for the TipsDialog pickers: classes, fade times and switch-on levels. A
     * picker's popupId is read as an index into the list it was opened with.
     */
    private List<DeviceBean> aiClasses = new LinkedList<>();
    private List<DeviceBean> aiTimes = new LinkedList<>();
    private List<DeviceBean> aiLevels = new LinkedList<>();
    private LogListAdapter logListAdapter;
    /**
     * Log entries shown in rv_ai_log. It is appended to from the handlers, the timeout and the
     * reply path, and is cleared at each start.
     */
    private List<LogBean> list = new ArrayList<>();

    /**
     * Class labels in two languages. Entry i gets classid i, and i + 1 is the class number
     * compared with a light's getClasses, so the fifth entry (5) selects every light.
     */
    private String[] listName = new String[]{"开关", "调光", "双色温", "彩灯", "所有灯具"};
    private String[] listNameen = new String[]{"Relay", "Dimming", "Color", "RGB", "All"};

    /**
     * Estimated seconds per item for each step; getTimes multiplies them by list sizes to build
     * the duration labels.
     */
    private final int TIME1 = 1, TIME2 = 1, TIME3 = 3, TIME4 = 4, TIME5 = 1, MIAO = 0;
    /**
     * timeNo and stateNo hold the class number picked for steps 1 and 2 (1 to 5). timeValue
     * indexes aiTimes and stateValue indexes aiLevels.
     */
    private int timeNo = 0, timeValue = 3, stateNo = 0, stateValue = 1;

    /**
     * Counted up on every autoHandler message, including retries and step changes, so it can pass
     * the maximum set at start.
     */
    private int mProgress = 1;
    /**
     * sendCode is the command code of the running step, timeCode the fade-time suffix, stateCode
     * the switch-on level ("00" or "FE"), and lightValue the info string written in step 5 and
     * stored again when its reply arrives.
     */
    String sendCode = "", timeCode = "", stateCode = "00", lightValue = "";
    /**
     * startAi indexes aiBeans and is -1 before a step's first item. sendMsg names the message that
     * continues the current step; while it is 0, setAiUdp arms no timeout and parseResult does not
     * advance.
     */
    private int startAi = -1, sendMsg = 0;
    /**
     * State machine for the run. Each message number is a step; a step advances by one item each
     * time its number is dispatched, until aiBeans runs out and the next ticked step is queued.
     */
    Handler autoHandler = new Handler(Looper.myLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Advances the bar on every dispatched message, even one whose number matches no case
            // below.
            mProgress++;
            seek_bar.setProgress(mProgress);
            switch (msg.what) {
                case 1: //改时间
                    // Moves to the next item. A timeout retry first lowers startAi, so after this
                    // increment the same item is sent again.
                    startAi++;
                    if (aiBeans.size() > startAi && startAi >= 0) {
                        tv_start_name.setText(aiBeans.get(startAi).getName());
                        // DALI2 lights ("2") first get a D0A500 command through sevdUdp, whose
                        // reply is ignored. A 500 ms pause on this handler's thread follows before
                        // the fade-time write is built.
                        if (aiBeans.get(startAi).getDaliver().equals("2")) {
                            try {
                                systemModel.setCommand(daliActivity.deviceID + aiBeans.get(startAi).getShortaddr() + "D0A500");
                                mAIBean = aiBeans.get(startAi);
                                sevdUdp(systemModel);
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            sendCode = "D0A8";
                            // DALI2 timeCode is a range digit followed by the aiTimes classid.
                            // Index 0 gives "10", indexes 1 to 3 give "1" + classid, and 4 and
                            // above give "2" + classid. For example, index 2 (0.5s, classid "4")
                            // gives "14", and index 5 (2s, classid "1") gives "21".
                            if (timeValue == 0) {
                                timeCode = "10";
                            } else if (timeValue > 0 && timeValue < 4) {
                                timeCode = "1" + aiTimes.get(timeValue).getClassid();
                            } else {
                                timeCode = "2" + aiTimes.get(timeValue).getClassid();
                            }

                            // For index 6, the log shows "3s" here and "2.8s" in the DALI1 branch,
                            // in place of the "2.8s~3s" label.
                            LogBean logBean1 = new LogBean();
                            logBean1.setTimes("");
                            if (timeValue == 6) {
                                logBean1.setWords(daliActivity.getString(R.string.set_load) + aiBeans.get(startAi).getName() + daliActivity.getString(R.string.change_time_more) + "3s" + daliActivity.getString(R.string.please_wait));
                            } else {
                                logBean1.setWords(daliActivity.getString(R.string.set_load) + aiBeans.get(startAi).getName() + daliActivity.getString(R.string.change_time_more) + aiTimes.get(timeValue).getData() + daliActivity.getString(R.string.please_wait));
                            }
                            list.add(logBean1);
                        } else {
                            sendCode = "D0A5";
                            // DALI1 maps the aiTimes index to a fixed code: 0 gives "00", 1 to 3
                            // give "01", 4 "02", 5 "04", 6 "05", 7 "06". Any other index falls
                            // back to "00".
                            if (timeValue == 0) {
                                timeCode = "00";
                            } else if (timeValue > 0 && timeValue < 4) {
                                timeCode = "01";
                            } else if (timeValue == 4) {
                                timeCode = "02";
                            } else if (timeValue == 5) {
                                timeCode = "04";
                            } else if (timeValue == 6) {
                                timeCode = "05";
                            } else if (timeValue == 7) {
                                timeCode = "06";
                            } else {
                                timeCode = "00";
                            }

                            LogBean logBean1 = new LogBean();
                            logBean1.setTimes("");
                            if (timeValue == 6) {
                                logBean1.setWords(daliActivity.getString(R.string.set_load) + aiBeans.get(startAi).getName() + daliActivity.getString(R.string.change_time) + "2.8s" + daliActivity.getString(R.string.please_wait));
                            } else {
                                logBean1.setWords(daliActivity.getString(R.string.set_load) + aiBeans.get(startAi).getName() + daliActivity.getString(R.string.change_time) + aiTimes.get(timeValue).getData() + daliActivity.getString(R.string.please_wait));
                            }
                            list.add(logBean1);
                        }
                        // Command layout is deviceID + short address + sendCode + timeCode. For
                        // example, a DALI1 light with timeValue 4 ends in "D0A502".
                        systemModel.setCommand(daliActivity.deviceID + aiBeans.get(startAi).getShortaddr() + sendCode + timeCode);
                        mAIBean = aiBeans.get(startAi);
                        // Because sendMsg is 1, setAiUdp arms the 4-second timeout; the reply
                        // (d002a5 or d002a8) advances through addFinish.
                        setAiUdp(systemModel);
                    } else {
                        // End of the list. startAi resets to -1 for the next step, sendMsg is set
                        // to that step's number, and the remaining checkboxes are tested in step
                        // order. When none is ticked, control passes to message 6.
                        startAi = -1;
                        sendMsg = 2;
                        aiBeans.clear();
                        if (cb_open_level.isChecked()) {
                            aiBeans.addAll(stateBeans);
                            autoHandler.sendEmptyMessage(2);
                        } else if (cb_group.isChecked()) {
                            aiBeans.addAll(groupBeans);
                            autoHandler.sendEmptyMessage(3);
                        } else if (cb_query_device.isChecked()) {
                            aiBeans.addAll(lightBeans);
                            autoHandler.sendEmptyMessage(4);
                        } else if (cb_save_device.isChecked()) {
                            aiBeans.addAll(lightBeans);
                            autoHandler.sendEmptyMessage(5);
                        } else {
                            autoHandler.sendEmptyMessage(6);
                        }
                    }
                    break;
                case 2:
                    startAi++;
                    sendCode = "D0A3";
                    if (aiBeans.size() > startAi && startAi >= 0) {
                        tv_start_name.setText(aiBeans.get(startAi).getName());

                        // The level byte is padded to the width that the light's channel count
                        // needs. Channel "1" keeps the byte alone, and a channel value outside "1"
                        // to "6" also keeps it alone.
                        String mCode = stateCode;
                        switch (aiBeans.get(startAi).getChannel()) {
                            case "1":
                                mCode = stateCode;
                                break;
                            case "2":
                                mCode = stateCode + "ffff";
                                break;
                            case "3":
                                mCode = stateCode + "ffffff";
                                break;
                            case "4":
                                // For 4 to 6 channels, the fourth byte follows the chosen level:
                                // "00" when switching off, "fe" otherwise. For example, channel
                                // "4" with stateCode "FE" gives "FEfffffffe".
                                if (stateCode.equals("00")) {
                                    mCode = stateCode + "ffffff00";
                                } else {
                                    mCode = stateCode + "fffffffe";
                                }
                                break;
                            case "5":
                                if (stateCode.equals("00")) {
                                    mCode = stateCode + "ffffff00ff";
                                } else {
                                    mCode = stateCode + "fffffffeff";
                                }
                                break;
                            case "6":
                                if (stateCode.equals("00")) {
                                    mCode = stateCode + "ffffff00ffff";
                                } else {
                                    mCode = stateCode + "fffffffeffff";
                                }
                                break;
                        }

                        // The light's model code sits between D0A3 and the padded level, e.g.
                        // deviceID + shortaddr + "D0A3" + "06" + "00" for a single-channel light
                        // set to off.
                        systemModel.setCommand(daliActivity.deviceID + aiBeans.get(startAi).getShortaddr() + sendCode + aiBeans.get(startAi).getModel() + mCode);
                        LogBean logBean1 = new LogBean();
                        logBean1.setTimes("");
                        // The log text is taken from aiLevels at stateValue, which the level
                        // picker keeps in step with stateCode.
                        logBean1.setWords(daliActivity.getString(R.string.set_load) + aiBeans.get(startAi).getName() + daliActivity.getString(R.string.dali_open_level) + aiLevels.get(stateValue).getData() + daliActivity.getString(R.string.please_wait));
                        list.add(logBean1);
                        mAIBean = aiBeans.get(startAi);
                        setAiUdp(systemModel);
                    } else {
                        startAi = -1;
                        sendMsg = 3;
                        aiBeans.clear();
                        if (cb_group.isChecked()) {
                            aiBeans.addAll(groupBeans);
                            autoHandler.sendEmptyMessage(3);
                        } else if (cb_query_device.isChecked()) {
                            aiBeans.addAll(lightBeans);
                            autoHandler.sendEmptyMessage(4);
                        } else if (cb_save_device.isChecked()) {
                            aiBeans.addAll(lightBeans);
                            autoHandler.sendEmptyMessage(5);
                        } else {
                            autoHandler.sendEmptyMessage(6);
                        }
                    }
                    break;
                case 3:
                    startAi++;
                    sendCode = "F0F004";
                    if (aiBeans.size() > startAi && startAi >= 0) {
                        tv_start_name.setText(aiBeans.get(startAi).getName());

                        LogBean logBean1 = new LogBean();
                        logBean1.setTimes("");
                        logBean1.setWords(daliActivity.getString(R.string.set_load) + aiBeans.get(startAi).getName() + daliActivity.getString(R.string.control_properties));
                        list.add(logBean1);
                        mAIBean = aiBeans.get(startAi);
                        // Group properties are requested by group address, with no short address
                        // in the command. The reply is handled in parseResult case 3, which
                        // advances by itself and does not go through addFinish.
                        systemModel.setCommand(daliActivity.deviceID + sendCode + mAIBean.getGroupaddr());
                        setAiUdp(systemModel);
                    } else {
                        startAi = -1;
                        sendMsg = 4;
                        aiBeans.clear();
                        if (cb_query_device.isChecked()) {
                            aiBeans.addAll(lightBeans);
                            autoHandler.sendEmptyMessage(4);
                        } else if (cb_save_device.isChecked()) {
                            aiBeans.addAll(lightBeans);
                            autoHandler.sendEmptyMessage(5);
                        } else {
                            autoHandler.sendEmptyMessage(6);
                        }
                    }
                    break;
                case 4:
                    startAi++;
                    sendCode = "B00100";
                    // This condition checks only the upper bound of startAi.
                    if (aiBeans.size() > startAi) {
                        tv_start_name.setText(aiBeans.get(startAi).getName());
                        mAIBean = aiBeans.get(startAi);

                        LogBean logBean1 = new LogBean();
                        logBean1.setTimes("");
                        logBean1.setWords(daliActivity.getString(R.string.query_now) + aiBeans.get(startAi).getName() + daliActivity.getString(R.string.d_id) + daliActivity.getString(R.string.please_wait));
                        list.add(logBean1);
                        // Reads the light's ID; parseResult case 4 stores the reply payload as the
                        // light's uuid.
                        systemModel.setCommand(daliActivity.deviceID + aiBeans.get(startAi).getShortaddr() + sendCode);
                        setAiUdp(systemModel);
                    } else {
                        startAi = -1;
                        sendMsg = 5;
                        aiBeans.clear();
                        if (cb_save_device.isChecked()) {
                            aiBeans.addAll(lightBeans);
                            autoHandler.sendEmptyMessage(5);
                        } else {
                            autoHandler.sendEmptyMessage(6);
                        }
                    }
                    break;
                case 5:
                    startAi++;
                    sendCode = "B00500";
                    if (aiBeans.size() > startAi && startAi >= 0) {
                        tv_start_name.setText(aiBeans.get(startAi).getName());
                        mAIBean = aiBeans.get(startAi);
                        // Runs on a new thread so the pauses between commands do not hold up
                        // autoHandler.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // While sendMsg is 0, the query commands below arm no timeout, and
                                // replies to them (cases 6, 7 and 8 in parseResult) only update
                                // mAIBean.
                                sendMsg = 0;
                                // DALI1 lights query their fade time with E0A5 and other lights
                                // with E0A8, but only when the stored value is empty. Each query
                                // is followed by a 200 ms pause.
                                if (mAIBean.getDaliver().equals("1")) {
                                    if (TextUtils.isEmpty(mAIBean.getChangetimes())) {
                                        systemModel.setCommand(daliActivity.deviceID + mAIBean.getShortaddr() + "E0A500");
                                        setAiUdp(systemModel);
                                        try {
                                            Thread.sleep(200);
                                        } catch (InterruptedException e) {
                                            throw new RuntimeException(e);
                                        }
                                    }
                                } else {
                                    if (TextUtils.isEmpty(mAIBean.getChangetimesext())) {
                                        systemModel.setCommand(daliActivity.deviceID + mAIBean.getShortaddr() + "E0A800");
                                        setAiUdp(systemModel);
                                        try {
                                            Thread.sleep(200);
                                        } catch (InterruptedException e) {
                                            throw new RuntimeException(e);
                                        }
                                    }
                                }

                                // Group membership is queried when it is empty or "0000".
                                if (TextUtils.isEmpty(mAIBean.getGroupinfo()) || mAIBean.getGroupinfo().equals("0000")) {
                                    systemModel.setCommand(daliActivity.deviceID + mAIBean.getShortaddr() + "E0C000");
                                    setAiUdp(systemModel);
                                    try {
                                        Thread.sleep(200);
                                    } catch (InterruptedException e) {
                                        throw new RuntimeException(e);
                                    }
                                }
                                // A cancel sets startAi to -1 during the pauses; returning here
                                // skips the write, which would otherwise index aiBeans with -1.
                                if (startAi < 0) {
                                    return;
                                }
                                // Restoring sendMsg to 5 before the final send arms the timeout
                                // for the info write, and lets its b00205 reply advance the step.
                                sendMsg = 5;

                                LogBean logBean1 = new LogBean();
                                logBean1.setTimes("");
                                logBean1.setWords(daliActivity.getString(R.string.set_load) + aiBeans.get(startAi).getName() + daliActivity.getString(R.string.d_info) + daliActivity.getString(R.string.please_wait));
                                list.add(logBean1);
                                // The info string is built from the light as it stands now and
                                // kept in lightValue, so parseResult case 5 can store exactly what
                                // was written.
                                lightValue = DaliUtils.setInfo(mAIBean);
                                systemModel.setCommand(daliActivity.deviceID + aiBeans.get(startAi).getShortaddr() + sendCode + lightValue);
                                setAiUdp(systemModel);
                            }
                        }).start();

                    } else {
                        // Device info is the last per-item step, so its end always leads to
                        // message 6.
                        startAi = -1;
                        sendMsg = 6;
                        aiBeans.clear();
                        autoHandler.sendEmptyMessage(6);
                    }
                    break;
                case 6:
                    sendMsg = 0;
                    // When step 5 ran, each light already had its missing fade time and group data
                    // queried. Otherwise the same queries run here over every light on a
                    // background thread, and then message 7 is sent.
                    if (!cb_save_device.isChecked()) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < lightBeans.size(); i++) {
                                    // mAIBean moves through lightBeans, so query replies are
                                    // stored on the light currently being queried.
                                    mAIBean = lightBeans.get(i);
                                    if (mAIBean.getDaliver().equals("1")) {
                                        if (TextUtils.isEmpty(mAIBean.getChangetimes())) {
                                            systemModel.setCommand(daliActivity.deviceID + mAIBean.getShortaddr() + "E0A500");
                                            setAiUdp(systemModel);
                                            try {
                                                Thread.sleep(200);
                                            } catch (InterruptedException e) {
                                                throw new RuntimeException(e);
                                            }
                                        }
                                    } else {
                                        if (TextUtils.isEmpty(mAIBean.getChangetimesext())) {
                                            systemModel.setCommand(daliActivity.deviceID + mAIBean.getShortaddr() + "E0A800");
                                            setAiUdp(systemModel);
                                            try {
                                                Thread.sleep(200);
                                            } catch (InterruptedException e) {
                                                throw new RuntimeException(e);
                                            }
                                        }
                                    }

                                    if (TextUtils.isEmpty(mAIBean.getGroupinfo()) || mAIBean.getGroupinfo().equals("0000")) {
                                        systemModel.setCommand(daliActivity.deviceID + mAIBean.getShortaddr() + "E0C000");
                                        setAiUdp(systemModel);
                                        try {
                                            Thread.sleep(200);
                                        } catch (InterruptedException e) {
                                            throw new RuntimeException(e);
                                        }
                                    }
                                }
                                autoHandler.sendEmptyMessage(7);
                            }
                        }).start();
                    } else {
                        autoHandler.sendEmptyMessage(7);
                    }
                    break;
                case 7:
                    // Run complete: the host activity's buttons are re-enabled, the radar stops,
                    // and the finish button becomes usable.
                    sendMsg = 0;
                    setButtonOn();
                    radarView.setState(false);
                    bt_finish_ai.setEnabled(true);
                    bt_finish_ai.setTextColor(daliActivity.getColor(R.color.white));
                    tv_start_name.setText(daliActivity.getString(R.string.open_done));
                    break;
            }
        }
    };

    /**
     * Holds the 4-second reply timeouts posted by setAiUdp. addFinish, parseResult and the cancel
     * button remove them once an item is answered or the run stops.
     */
    private Handler aiHandler = new Handler();

    /**
     * Created in initView and used to save each updated DaliModel and to load lights and groups
     * per controller serial number.
     */
    private DaliModelDao daliModelDao;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        daliActivity = (DaliActivity) getActivity();
        aiView = inflater.inflate(R.layout.view_ai, container, false);
        initView(aiView);

        return aiView; // 返回片段对应的视图布局
    }

    /**
     * Binds the widgets, fills the picker option lists, loads lights and groups, and wires all
     * listeners. Everything reads from daliActivity, so it must run after the cast in
     * onCreateView.
     */
    private void initView(View aiView) {
        ll_start_ai = aiView.findViewById(R.id.ll_start_ai);
        ll_ai_set = aiView.findViewById(R.id.ll_ai_set);
        ai_start = aiView.findViewById(R.id.ai_start);
        cb_change_time = aiView.findViewById(R.id.cb_change_time);
        cb_open_level = aiView.findViewById(R.id.cb_open_level);
        cb_group = aiView.findViewById(R.id.cb_group);
        cb_query_device = aiView.findViewById(R.id.cb_query_device);
        cb_save_device = aiView.findViewById(R.id.cb_save_device);
        rl_class_view1 = aiView.findViewById(R.id.rl_class_view1);
        rl_value_view1 = aiView.findViewById(R.id.rl_value_view1);
        rl_class_view2 = aiView.findViewById(R.id.rl_class_view2);
        rl_value_view2 = aiView.findViewById(R.id.rl_value_view2);
        tv_change_time = aiView.findViewById(R.id.tv_change_time);
        tv_class1 = aiView.findViewById(R.id.tv_class1);
        tv_class_value1 = aiView.findViewById(R.id.tv_class_value1);
        tv_open_level = aiView.findViewById(R.id.tv_open_level);
        tv_class2 = aiView.findViewById(R.id.tv_class2);
        tv_class_value2 = aiView.findViewById(R.id.tv_class_value2);
        tv_attribute = aiView.findViewById(R.id.tv_attribute);
        tv_start_ai = aiView.findViewById(R.id.tv_start_ai);
        tv_start_name = aiView.findViewById(R.id.tv_start_name);
        tv_rl_query_name = aiView.findViewById(R.id.tv_rl_query_name);
        tv_save_device = aiView.findViewById(R.id.tv_save_device);
        tv_time1 = aiView.findViewById(R.id.tv_time1);
        tv_time2 = aiView.findViewById(R.id.tv_time2);
        tv_time3 = aiView.findViewById(R.id.tv_time3);
        tv_time4 = aiView.findViewById(R.id.tv_time4);
        tv_time5 = aiView.findViewById(R.id.tv_time5);
        rv_ai_log = aiView.findViewById(R.id.rv_ai_log);
        seek_bar = aiView.findViewById(R.id.seek_bar);
        bt_cancel_ai = aiView.findViewById(R.id.bt_cancel_ai);
        bt_finish_ai = aiView.findViewById(R.id.bt_finish_ai);
        radarView = aiView.findViewById(R.id.rd_scan);

        // These fields stay fixed; only the command changes from one send to the next.
        systemModel.setCategory("dali");
        systemModel.setModel("Dali");
        systemModel.setId("00");
        systemModel.setType("0");
        // The time entry starts at index 4 of aiTimes ("1s"). Index 4 of aiClasses is the "All"
        // entry shown as the class.
        timeValue = 4;

        // Clearing stops the option lists from doubling if the view is created again for the same
        // fragment.
        aiClasses.clear();
        aiTimes.clear();
        aiLevels.clear();

        for (int i = 0; i < listName.length; i++) {
            DeviceBean deviceBean = new DeviceBean();
            deviceBean.setClassid(i + "");
            deviceBean.setData(listName[i]);
            deviceBean.setNameen(listNameen[i]);
            deviceBean.setSelect(false);
            aiClasses.add(deviceBean);
        }

        // Eight fade-time options. Position equals list index, and classid is the digit that the
        // DALI2 branch appends to its range digit.
        DeviceBean deviceBean0 = new DeviceBean();
        deviceBean0.setClassid("0");
        deviceBean0.setPosition(0);
        deviceBean0.setData("0s");
        deviceBean0.setNameen("0s");
        deviceBean0.setSelect(false);
        aiTimes.add(deviceBean0);

        DeviceBean deviceBean1 = new DeviceBean();
        deviceBean1.setClassid("1");
        deviceBean1.setPosition(1);
        deviceBean1.setData("0.2s");
        deviceBean1.setNameen("0.2s");
        deviceBean1.setSelect(false);
        aiTimes.add(deviceBean1);

        DeviceBean deviceBean2 = new DeviceBean();
        deviceBean2.setClassid("4");
        deviceBean2.setPosition(2);
        deviceBean2.setData("0.5s");
        deviceBean2.setNameen("0.5s");
        deviceBean2.setSelect(false);
        aiTimes.add(deviceBean2);

        DeviceBean deviceBean3 = new DeviceBean();
        deviceBean3.setClassid("6");
        deviceBean3.setPosition(3);
        deviceBean3.setData("0.7s");
        deviceBean3.setNameen("0.7s");
        deviceBean3.setSelect(false);
        aiTimes.add(deviceBean3);

        DeviceBean deviceBean4 = new DeviceBean();
        deviceBean4.setClassid("0");
        deviceBean4.setPosition(4);
        deviceBean4.setData("1s");
        deviceBean4.setNameen("1s");
        deviceBean4.setSelect(false);
        aiTimes.add(deviceBean4);

        DeviceBean deviceBean5 = new DeviceBean();
        deviceBean5.setClassid("1");
        deviceBean5.setPosition(5);
        deviceBean5.setData("2s");
        deviceBean5.setNameen("2s");
        deviceBean5.setSelect(false);
        aiTimes.add(deviceBean5);

        DeviceBean deviceBean6 = new DeviceBean();
        deviceBean6.setClassid("2");
        deviceBean6.setPosition(6);
        deviceBean6.setData("2.8s~3s");
        deviceBean6.setNameen("2.8s~3s");
        deviceBean6.setSelect(false);
        aiTimes.add(deviceBean6);

        DeviceBean deviceBean7 = new DeviceBean();
        deviceBean7.setClassid("3");
        deviceBean7.setPosition(7);
        deviceBean7.setData("4s");
        deviceBean7.setNameen("4s");
        deviceBean7.setSelect(false);
        aiTimes.add(deviceBean7);


        // Two switch-on levels: index 0 is maximum brightness and index 1 is the closed state.
        for (int i = 0; i < 2; i++) {
            DeviceBean deviceBean = new DeviceBean();
            deviceBean.setClassid(i + "");
            if (i == 0) {
                deviceBean.setData("最大亮度");
                deviceBean.setNameen("Max Level");
            } else {
                deviceBean.setData("关闭状态");
                deviceBean.setNameen("Closed State");
            }
            deviceBean.setSelect(false);
            aiLevels.add(deviceBean);
        }

        tv_class1.setText(aiClasses.get(timeValue).getData());
        tv_class2.setText(aiClasses.get(timeValue).getData());
        // Shows the closed-state label, matching the defaults stateValue 1 and stateCode "00".
        tv_class_value2.setText(aiLevels.get(1).getData());

        daliModelDao = new DaliModelDao(daliActivity);
        lightBeans.clear();
        // Lights come from the activity's allLights when that list is non-empty. Otherwise they
        // are read from the DAO only when isReset is set, and lightBeans stays empty in every
        // other case.
        if (daliActivity.allLights != null && daliActivity.allLights.size() > 0) {
            lightBeans = SerializableUtils.deepClone(daliActivity.allLights);
        } else {
            if (daliActivity.isReset) {
                lightBeans = daliModelDao.queryForType(daliActivity.controllersBean.getSn(), "light");
            }
        }
        groupBeans = daliModelDao.queryForType(daliActivity.controllersBean.getSn(), "group");
        // A null DAO result is replaced by an empty list so the size calls in getTimes and the
        // start handler do not fail.
        if (groupBeans == null) {
            groupBeans = new LinkedList<>();
        }
        if (lightBeans == null) {
            lightBeans = new LinkedList<>();
        }
        // Both per-step lists start with every light, matching the "All" class shown by default.
        if (lightBeans != null && lightBeans.size() > 0) {
            timeBeans.clear();
            timeBeans.addAll(lightBeans);
            stateBeans.clear();
            stateBeans.addAll(lightBeans);
        }

        rl_class_view1.setOnClickListener(v -> TipsDialog.showElseDataList(aiClasses, daliActivity, "").setOnClickListener(v1 -> {
            TipsDialog.popupWindow.dismiss();
            // popupId + 1 is the class number compared with getClasses. A value of 5 takes every
            // light.
            timeNo = TipsDialog.popupId + 1;
            // The list is rebuilt on each pick, so a new class replaces the old selection rather
            // than adding to it.
            timeBeans.clear();
            if (timeNo == 5) {
                timeBeans.addAll(lightBeans);
            } else {
                if (lightBeans != null) {
                    for (DaliModel daliModel : lightBeans) {
                        if (daliModel.getClasses().equals("" + timeNo)) {
                            timeBeans.add(daliModel);
                        }
                    }
                }
            }
            tv_time1.setText(getTimes(1));
            tv_class1.setText(aiClasses.get(TipsDialog.popupId).getData());
        }));
        // Stores only the index. The DALI1 or DALI2 code is derived from it per light when step 1
        // runs.
        rl_value_view1.setOnClickListener(v -> TipsDialog.showElseDataList(aiTimes, daliActivity, "").setOnClickListener(v1 -> {
            TipsDialog.popupWindow.dismiss();
            timeValue = TipsDialog.popupId;
            tv_class_value1.setText(aiTimes.get(TipsDialog.popupId).getData());
        }));

        rl_class_view2.setOnClickListener(v -> TipsDialog.showElseDataList(aiClasses, daliActivity, "").setOnClickListener(v1 -> {
            TipsDialog.popupWindow.dismiss();
            // Same filtering as the fade-time class picker, applied to stateBeans.
            stateNo = TipsDialog.popupId + 1;
            stateBeans.clear();
            if (stateNo == 5) {
                if (lightBeans != null) {
                    stateBeans.addAll(lightBeans);
                }
            } else {
                if (lightBeans != null) {
                    for (DaliModel daliModel : lightBeans) {
                        if (daliModel.getClasses().equals("" + stateNo)) {
                            stateBeans.add(daliModel);
                        }
                    }
                }
            }
            tv_time2.setText(getTimes(2));
            tv_class2.setText(aiClasses.get(TipsDialog.popupId).getData());
        }));
        rl_value_view2.setOnClickListener(v -> TipsDialog.showElseDataList(aiLevels, daliActivity, "").setOnClickListener(v1 -> {
            TipsDialog.popupWindow.dismiss();
            stateValue = TipsDialog.popupId;
            tv_class_value2.setText(aiLevels.get(TipsDialog.popupId).getData());
            // The first aiLevels entry (Max Level) sets "FE" and the second (Closed State) sets
            // "00". The defaults, stateValue 1 and stateCode "00", match the label shown at
            // startup.
            if (stateValue == 0) {
                stateCode = "FE";
            } else {
                stateCode = "00";
            }
        }));

        // Duration estimates for each step and for the whole run; type 0 counts only the ticked
        // steps.
        tv_time1.setText(getTimes(1));
        tv_time2.setText(getTimes(2));
        tv_time3.setText(getTimes(3));
        tv_time4.setText(getTimes(4));
        tv_time5.setText(getTimes(5));
        tv_start_ai.setText(CommonUtils.matcherSearchText(daliActivity, getString(R.string.auto_ai) + "(" + getTimes(0) + ")", getTimes(0), 2));

        // Uses a click listener, so the confirmation dialog appears only when the box becomes
        // ticked. Unticking skips the dialog, and only the start label's estimate is refreshed.
        cb_change_time.setOnClickListener(v -> {
            boolean isChecked = cb_change_time.isChecked();
            if (isChecked) {
                List<String> parameters = new LinkedList<>();
                parameters.add(getString(R.string.confirm));
                parameters.add(getString(R.string.ai_change_time));
                parameters.add(getString(R.string.sure));
                parameters.add(getString(R.string.cancel));
                parameters.add("");
                parameters.add("");
                TipsDialog.showDialogcustom(parameters, daliActivity, getLayoutInflater(), daliActivity.getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
                    @Override
                    public void onClick(String times, boolean isClose) {
                        // When the dialog is confirmed, the start button is enabled if any step is
                        // ticked and the step label is coloured. Any other answer unticks the box
                        // again.
                        if (isClose) {
                            if (isChecked || cb_open_level.isChecked() || cb_group.isChecked() || cb_save_device.isChecked() || cb_query_device.isChecked()) {
                                tv_start_ai.setTextColor(daliActivity.getColor(R.color.white));
                                tv_start_ai.setEnabled(true);
                            } else {
                                tv_start_ai.setTextColor(daliActivity.getColor(R.color.et_bg));
                                tv_start_ai.setEnabled(false);
                            }

                            if (isChecked) {
                                tv_change_time.setTextColor(daliActivity.getColor(R.color.white));
                            } else {
                                tv_change_time.setTextColor(daliActivity.getColor(R.color.et_bg));
                            }
                        } else {
                            cb_change_time.setChecked(false);
                        }
                        tv_start_ai.setText(CommonUtils.matcherSearchText(daliActivity, getString(R.string.auto_ai) + "(" + getTimes(0) + ")", getTimes(0), 2));
                    }

                    @Override
                    public void cancel() {
                    }
                });
            }
            tv_start_ai.setText(CommonUtils.matcherSearchText(daliActivity, getString(R.string.auto_ai) + "(" + getTimes(0) + ")", getTimes(0), 2));
        });

        // Each remaining checkbox enables the start button while at least one of the five steps is
        // ticked, colours its own label, and refreshes the duration estimate.
        cb_open_level.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {

                if (isChecked || cb_change_time.isChecked() || cb_group.isChecked() || cb_save_device.isChecked() || cb_query_device.isChecked()) {
                    tv_start_ai.setTextColor(daliActivity.getColor(R.color.white));
                    tv_start_ai.setEnabled(true);
                } else {
                    tv_start_ai.setTextColor(daliActivity.getColor(R.color.et_bg));
                    tv_start_ai.setEnabled(false);
                }

                if (isChecked) {
                    tv_open_level.setTextColor(daliActivity.getColor(R.color.white));
                } else {
                    tv_open_level.setTextColor(daliActivity.getColor(R.color.et_bg));
                }
                tv_start_ai.setText(CommonUtils.matcherSearchText(daliActivity, getString(R.string.auto_ai) + "(" + getTimes(0) + ")", getTimes(0), 2));

            }
        });

        cb_group.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {

                if (isChecked || cb_open_level.isChecked() || cb_change_time.isChecked() || cb_save_device.isChecked() || cb_query_device.isChecked()) {
                    tv_start_ai.setTextColor(daliActivity.getColor(R.color.white));
                    tv_start_ai.setEnabled(true);
                } else {
                    tv_start_ai.setTextColor(daliActivity.getColor(R.color.et_bg));
                    tv_start_ai.setEnabled(false);
                }

                if (isChecked) {
                    tv_attribute.setTextColor(daliActivity.getColor(R.color.white));
                } else {
                    tv_attribute.setTextColor(daliActivity.getColor(R.color.et_bg));
                }
                tv_start_ai.setText(CommonUtils.matcherSearchText(daliActivity, getString(R.string.auto_ai) + "(" + getTimes(0) + ")", getTimes(0), 2));

            }
        });

        cb_query_device.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                if (isChecked || cb_open_level.isChecked() || cb_change_time.isChecked() || cb_save_device.isChecked() || cb_group.isChecked()) {
                    tv_start_ai.setTextColor(daliActivity.getColor(R.color.white));
                    tv_start_ai.setEnabled(true);
                } else {
                    tv_start_ai.setTextColor(daliActivity.getColor(R.color.et_bg));
                    tv_start_ai.setEnabled(false);
                }

                if (isChecked) {
                    tv_rl_query_name.setTextColor(daliActivity.getColor(R.color.white));
                } else {
                    tv_rl_query_name.setTextColor(daliActivity.getColor(R.color.et_bg));
                }
                tv_start_ai.setText(CommonUtils.matcherSearchText(daliActivity, getString(R.string.auto_ai) + "(" + getTimes(0) + ")", getTimes(0), 2));

            }
        });

        cb_save_device.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {

                if (isChecked || cb_open_level.isChecked() || cb_change_time.isChecked() || cb_query_device.isChecked() || cb_group.isChecked()) {
                    tv_start_ai.setTextColor(daliActivity.getColor(R.color.white));
                    tv_start_ai.setEnabled(true);
                } else {
                    tv_start_ai.setTextColor(daliActivity.getColor(R.color.et_bg));
                    tv_start_ai.setEnabled(false);
                }

                if (isChecked) {
                    tv_save_device.setTextColor(daliActivity.getColor(R.color.white));
                } else {
                    tv_save_device.setTextColor(daliActivity.getColor(R.color.et_bg));
                }
                tv_start_ai.setText(CommonUtils.matcherSearchText(daliActivity, getString(R.string.auto_ai) + "(" + getTimes(0) + ")", getTimes(0), 2));

            }
        });

        tv_start_ai.setOnClickListener(v -> {
            ll_ai_set.setVisibility(View.GONE);
            ai_start.setVisibility(View.VISIBLE);
            radarView.setState(true);
            list.clear();
            setLogShow();
            // The bar's maximum counts items for steps 1 to 3 only, while mProgress also grows in
            // later steps and on retries.
            int max = 0;
            if (cb_change_time.isChecked()) {
                max += timeBeans.size();
            }
            if (cb_open_level.isChecked()) {
                max += stateBeans.size();
            }
            if (cb_group.isChecked()) {
                max += groupBeans.size();
            }
            seek_bar.setMax(max);
            seek_bar.setProgress(0);

            startAi = -1;
            // Groups are read again from the DAO, so changes made since initView are picked up.
            groupBeans.clear();
            groupBeans = daliModelDao.queryForType(daliActivity.controllersBean.getSn(), "group");
            // The first ticked step in the fixed order starts the run. setButtonOff locks the host
            // activity's buttons and resets mProgress. sendMsg is set before the first message so
            // that its send arms a timeout.
            if (cb_change_time.isChecked()) {
                setButtonOff();
                sendMsg = 1;
                aiBeans.clear();
                aiBeans.addAll(timeBeans);
                autoHandler.sendEmptyMessage(1);
            } else if (cb_open_level.isChecked()) {
                setButtonOff();
                sendMsg = 2;
                mProgress = 0;
                aiBeans.clear();
                aiBeans.addAll(stateBeans);
                sendCode = "D0A3";
                autoHandler.sendEmptyMessage(2);
            } else if (cb_group.isChecked()) {
                setButtonOff();
                sendMsg = 3;
                aiBeans.clear();
                aiBeans.addAll(groupBeans);
                sendCode = "F0F004";
                autoHandler.sendEmptyMessage(3);
            } else if (cb_query_device.isChecked()) {
                setButtonOff();
                sendMsg = 4;
                aiBeans.clear();
                aiBeans.addAll(lightBeans);
                sendCode = "B00100";
                autoHandler.sendEmptyMessage(4);
            } else if (cb_save_device.isChecked()) {
                setButtonOff();
                sendMsg = 5;
                aiBeans.clear();
                aiBeans.addAll(lightBeans);
                sendCode = "B00500";
                autoHandler.sendEmptyMessage(5);
            }
        });

        // Cancel stops future steps by removing every pending step message and timeout and by
        // resetting startAi and sendMsg. A step 5 thread that is still running sees startAi below
        // 0 and returns before its write.
        bt_cancel_ai.setOnClickListener(v -> {
            ll_ai_set.setVisibility(View.VISIBLE);
            ai_start.setVisibility(View.GONE);
            startAi = -1;
            sendMsg = 0;
            setButtonOn();
            radarView.setState(false);
            bt_finish_ai.setEnabled(false);
            bt_finish_ai.setTextColor(daliActivity.getColor(R.color.et_bg));
            if (autoHandler != null) {
                autoHandler.removeCallbacksAndMessages(null);
            }
            if (aiHandler != null) {
                aiHandler.removeCallbacksAndMessages(null);
            }
        });
        // Leaves the run screen and switches the activity's pager to page 3.
        bt_finish_ai.setOnClickListener(v -> {
            setButtonOn();
            ll_ai_set.setVisibility(View.VISIBLE);
            ai_start.setVisibility(View.GONE);
            startAi = -1;
            sendMsg = 0;
            bt_finish_ai.setEnabled(false);
            bt_finish_ai.setTextColor(daliActivity.getColor(R.color.et_bg));
            daliActivity.vpager.setCurrentItem(3);
        });
    }

    /**
     * Builds the "about N s" label. Types 1 to 5 give one step's estimate. Any other type sums
     * only the ticked steps. Example: 10 lights (all in timeBeans and stateBeans), 2 groups and
     * every box ticked gives 10 + 10 + 30 + 40 + 2 = 92 s.
     */
    private String getTimes(int type) {
        int timess = 0;
        switch (type) {
            case 1:
                timess = TIME1 * timeBeans.size();
                break;
            case 2:
                timess = TIME2 * stateBeans.size();
                break;
            case 3:
                timess = TIME3 * lightBeans.size();
                break;
            case 4:
                timess = TIME4 * lightBeans.size();
                break;
            case 5:
                timess = TIME5 * groupBeans.size();
                break;
            default:
                int time1 = TIME1 * timeBeans.size();
                int time2 = TIME2 * stateBeans.size();
                int time3 = TIME3 * lightBeans.size();
                int time4 = TIME4 * lightBeans.size();
                int time5 = TIME5 * groupBeans.size();
                if (!cb_change_time.isChecked()) {
                    time1 = 0;
                }
                if (!cb_open_level.isChecked()) {
                    time2 = 0;
                }
                if (!cb_query_device.isChecked()) {
                    time3 = 0;
                }
                if (!cb_save_device.isChecked()) {
                    time4 = 0;
                }
                if (!cb_group.isChecked()) {
                    time5 = 0;
                }
                timess = time1 + time2 + time3 + time4 + time5;
                break;
        }
        return getString(R.string.spend_about) + ":" + timess + "s";
    }

    /**
     * Marks the run as active on the activity and locks its four buttons until setButtonOn.
     */
    private void setButtonOff() {
        mProgress = 0;
        daliActivity.aiStart = true;
        daliActivity.button1.setEnabled(false);
        daliActivity.button2.setEnabled(false);
        daliActivity.button3.setEnabled(false);
        daliActivity.button4.setEnabled(false);
    }

    private void setButtonOn() {
        daliActivity.aiStart = false;
        daliActivity.button1.setEnabled(true);
        daliActivity.button2.setEnabled(true);
        daliActivity.button3.setEnabled(true);
        daliActivity.button4.setEnabled(true);
    }

    /**
     * A new adapter is bound to the shared list at each start, after the list is cleared.
     */
    private void setLogShow() {
        logListAdapter = new LogListAdapter(R.layout.item_ailog_list, list);
        rv_ai_log.setLayoutManager(new CustomLinearLayoutManager(daliActivity));
        rv_ai_log.setAdapter(logListAdapter);
    }

    /**
     * Success path for one item. It cancels the pending timeout, resets the retry count, logs the
     * finish and refreshes the log on the UI thread, then waits 800 ms and re-sends the current
     * step's message.
     */
    private void addFinish() {
        if (aiHandler != null) {
            aiHandler.removeCallbacksAndMessages(null);
        }
        noMoreTh = 0;
        LogBean logBean1 = new LogBean();
        logBean1.setTimes("");
        logBean1.setWords(getString(R.string.finish));
        logBean1.setError(0);
        list.add(logBean1);
        daliActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (logListAdapter != null) {
                    logListAdapter.notifyDataSetChanged();
                    rv_ai_log.smoothScrollToPosition(logListAdapter.getItemCount() - 1);
                }
            }
        });
        // sendMsg is read after the pause. If the run was cancelled in the meantime, message 0 is
        // sent, which matches no step and only moves the bar.
        try {
            Thread.sleep(800);
            autoHandler.sendEmptyMessage(sendMsg);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Counts consecutive timeouts. It is reset when an item is given up or answered.
     */
    private int noMoreTh = 0;

    /**
     * Logs the command through the activity, arms a retry timeout when a step is running (sendMsg
     * above 0), and sends the command to the active controller. Every reply goes to parseResult.
     */
    public void setAiUdp(SystemModel systemModel) {
        daliActivity.sevenLogs(systemModel.getCommand());
        if (sendMsg > 0) {
            aiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Up to two retries per item. Lowering startAi makes the step message resend
                    // the same item. After the third silent attempt the item is logged as failed
                    // and skipped. For example, item 3 times out twice (startAi back to 2 each
                    // time) and is left on the third timeout.
                    if (noMoreTh < 2) {
                        startAi--;
                        noMoreTh++;
                        LogBean logBean1 = new LogBean();
                        logBean1.setTimes("");
                        logBean1.setWords(daliActivity.getString(R.string.set_again));
                        logBean1.setError(1);
                        list.add(logBean1);
                    } else {
                        noMoreTh = 0;
                        // The failure text depends on whether an f0e1 error reply arrived for this
                        // item.
                        if (daliError) {
                            LogBean logBean1 = new LogBean();
                            logBean1.setTimes("");
                            logBean1.setWords(daliActivity.getString(R.string.set_error));
                            logBean1.setError(2);
                            list.add(logBean1);
                        } else {
                            LogBean logBean1 = new LogBean();
                            logBean1.setTimes("");
                            logBean1.setWords(daliActivity.getString(R.string.timeout));
                            logBean1.setError(2);
                            list.add(logBean1);
                        }
                    }
                    if (logListAdapter != null) {
                        logListAdapter.notifyDataSetChanged();
                        rv_ai_log.smoothScrollToPosition(logListAdapter.getItemCount() - 1);
                    }
                    // The error flag is cleared for the next item, and the step message is sent
                    // again whether it is a retry or a move to the next item.
                    daliError = false;
                    autoHandler.sendEmptyMessage(sendMsg);
                }
            }, 4000);
        }
        // Picks the index of the controller whose sid matches the current one; it stays 0 when
        // none matches. The send uses the first server's IP. The timeout above is already armed,
        // so a failed send still ends in a retry.
        try {
            int active = 0;
            for (int i = 0; i < daliActivity.controllersBeans.size(); i++) {
                if (daliActivity.controllersBeans.get(i).getSid().equals(daliActivity.controllersBean.getSid())) {
                    active = i;
                }
            }
            ControlWithUdp.sendUdpBag(daliActivity, daliActivity.systemBean, daliActivity.controllersBeans, active, systemModel, daliActivity.serversBeans.get(0).getIp(), systemModel.getCommand(), true, new ControlCallBack() {
                @Override
                public void onResult(String result) {
                    parseResult(result);
                    Log.e("dali_result", result);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends like setAiUdp but arms no timeout, writes nothing to the activity log, and ignores the
     * reply. Step 1 uses it for the DALI2 pre-command.
     */
    private void sevdUdp(SystemModel systemModel) {
        try {
            int active = 0;
            for (int i = 0; i < daliActivity.controllersBeans.size(); i++) {
                if (daliActivity.controllersBeans.get(i).getSid().equals(daliActivity.controllersBean.getSid())) {
                    active = i;
                }
            }
            ControlWithUdp.sendUdpBag(daliActivity, daliActivity.systemBean, daliActivity.controllersBeans, active, systemModel, daliActivity.serversBeans.get(0).getIp(), systemModel.getCommand(), true, new ControlCallBack() {
                @Override
                public void onResult(String result) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set by an f0e1 reply and read only when an item finally times out.
     */
    private boolean daliError = false;

    /**
     * Extracts a message type and payload from a reply, maps the type to an action number, and
     * applies it to mAIBean. For an f0f0 reply such as deviceID "01" + "f0f004abcdef12", MsgTyp is
     * "f0f004" and Msg is "abcdef12". Msg stays empty for replies of 10 characters or fewer.
     */
    private void parseResult(final String Back) {
        String MsgTyp = "";
        String Msg = "";
        if (Back.startsWith(daliActivity.deviceID + "f0f0")) {
            MsgTyp = Back.substring(2, 8);
            if (Back.length() > 10) {
                Msg = Back.substring(8, Back.length());
            }
        } else if (Back.startsWith(daliActivity.deviceID + "f0e1")) {
            MsgTyp = Back.substring(2, 6);
            if (Back.length() > 10) {
                Msg = Back.substring(10, Back.length());
            }
        } else {
            if (Back.contains(daliActivity.deviceID + "c002")) {
                MsgTyp = Back.substring(4, 9);
                if (Back.length() > 10) {
                    Msg = Back.substring(10, Back.length());
                }
            } else {
                // Other replies skip the first four characters and read the next six as the type,
                // e.g. d002a5 for a DALI1 fade-time answer.
                MsgTyp = Back.substring(4, 10);
                if (Back.length() > 10) {
                    Msg = Back.substring(10, Back.length());
                }
            }
        }

        // Types with no case below, including "f0f000", leave num at -1 and change nothing.
        int num = -1;
        switch (MsgTyp) {
            case "f0e1"://返回错误
                num = 10;
                break;
            case "d002a5"://改时间返回(DALI1)
                num = 0;
                break;
            case "d002a8"://改时间返回(DALI2)
                num = 1;
                break;
            case "e002a5"://查询改时间(DALI1)
                num = 6;
                break;
            case "e002a8"://查询改时间(DALI2)
                num = 7;
                break;
            case "d002a3"://改开关线返回
                num = 2;
                break;
            case "f0f000":
                break;
            case "f0f004"://灯组属性
                num = 3;
                break;
            case "e002c0"://查询分组信息
                num = 8;
                break;
            case "b00201"://读取灯具ID
                num = 4;
                break;
            case "b00205"://写入灯具信息返回
                num = 5;
                break;
        }

        switch (num) {
            case 0:
                // Stores the second digit of the DALI1 code, e.g. "02" becomes "2". Only a reply
                // during step 1 advances the run, so replies to the step 5 or step 6 queries do
                // not.
                mAIBean.setChangetimes(timeCode.substring(1, 2));
                daliModelDao.update(mAIBean);
                if (sendMsg == 1) {
                    addFinish();
                }
                break;
            case 1:
                // DALI2 keeps the whole two-character code, e.g. "21" for 2 s.
                mAIBean.setChangetimesext(timeCode);
                daliModelDao.update(mAIBean);
                if (sendMsg == 1) {
                    addFinish();
                }
                break;
            case 6:
                // Replies to the E0A5, E0A8 and E0C0 queries only fill in the stored value. Those
                // sends run with sendMsg 0, so no timeout waits on them.
                mAIBean.setChangetimes(Msg);
                daliModelDao.update(mAIBean);
                break;
            case 7:
                mAIBean.setChangetimesext(Msg);
                daliModelDao.update(mAIBean);
                break;
            case 2:
                // Stores the level that was just written ("00" or "FE").
                mAIBean.setOpenlevel(stateCode);
                daliModelDao.update(mAIBean);
                if (sendMsg == 2) {
                    addFinish();
                }
                break;
            case 3:
                // Handles its own advance: it cancels the timeout, clears the retry count and
                // marks the group as set up by this flow.
                aiHandler.removeCallbacksAndMessages(null);
                noMoreTh = 0;
                mAIBean.setAuto_ai(true);
                // Payloads of more than 6 characters are parsed by DaliUtils.parseGroup. Shorter
                // ones reset the group to a single-channel "06" model, which the checks below
                // classify as dimming.
                if (Msg.length() > 6) {
                    DaliUtils.parseGroup(mAIBean, Msg);
                } else {
                    mAIBean.setListaddr("");
                    mAIBean.setList("");
                    mAIBean.setSeq(0);
                    mAIBean.setChannel("1");
                    mAIBean.setModel("06");
                }

                String attName = "";
                // Model "06" or "09" with one channel counts as dimming, "07" with one channel as
                // switching, "08" or "09" with two channels as two-colour, any other "09" or "0a"
                // as RGB, and everything else as dimming.
                if ((mAIBean.getModel().equals("06") && mAIBean.getChannel().equals("1")) || (mAIBean.getModel().equals("09") && mAIBean.getChannel().equals("1"))) {//调光
                    attName = getString(R.string.dimming);
                    mAIBean.setLongaddr(getString(R.string.dimming));
                } else if (mAIBean.getModel().equals("07") && mAIBean.getChannel().equals("1")) {//开关
                    attName = getString(R.string.power_on);
                    mAIBean.setLongaddr(getString(R.string.power_on));
                } else if ((mAIBean.getModel().equals("08") && mAIBean.getChannel().equals("2")) || (mAIBean.getModel().equals("09") && mAIBean.getChannel().equals("2"))) {//双色温
                    attName = getString(R.string.two_color);
                    mAIBean.setLongaddr(getString(R.string.two_color));
                } else if (mAIBean.getModel().equals("09") || mAIBean.getModel().equalsIgnoreCase("0a")) {//彩灯
                    mAIBean.setLongaddr(getString(R.string.festoon));
                    if (mAIBean.getChannel().equals("3")) {
                        attName = "3" + getString(R.string.channel_rgb);
                    } else if (mAIBean.getChannel().equals("4")) {
                        attName = "4" + getString(R.string.channel_rgb);
                    } else if (mAIBean.getChannel().equals("5")) {
                        attName = "5" + getString(R.string.channel_rgb);
                    } else if (mAIBean.getChannel().equals("6")) {
                        attName = "6" + getString(R.string.channel_rgb);
                    } else {
                        attName = "4" + getString(R.string.channel_rgb);
                    }
                } else { //其他类型按调光处理
                    attName = getString(R.string.dimming);
                    mAIBean.setLongaddr(getString(R.string.dimming));
                }
                daliModelDao.update(mAIBean);
                LogBean logBean1 = new LogBean();
                logBean1.setTimes("");
                logBean1.setWords(getString(R.string.obtained) + mAIBean.getName() + getString(R.string.is_properties) + attName);
                logBean1.setError(0);
                list.add(logBean1);
                daliActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (logListAdapter != null) {
                            logListAdapter.notifyDataSetChanged();
                            rv_ai_log.smoothScrollToPosition(logListAdapter.getItemCount() - 1);
                        }
                    }
                });
                // Pauses 1 s on the reply thread, then sends sendMsg without the step check that
                // the other cases make.
                try {
                    Thread.sleep(1000);
                    autoHandler.sendEmptyMessage(sendMsg);
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
                break;
            case 4:
                aiHandler.removeCallbacksAndMessages(null);
                // The raw payload becomes the light's uuid. The timeout is removed here, and
                // addFinish removes it again when this is the ID step.
                mAIBean.setUuid(Msg);
                daliModelDao.update(mAIBean);
                if (sendMsg == 4) {
                    addFinish();
                }
                break;
            case 10: //返回错误
                // Only flags the error; the pending timeout still decides whether to retry or
                // skip, and uses the flag to choose its message.
                daliError = true;
                break;
            case 5:
                aiHandler.removeCallbacksAndMessages(null);
                // Stores the info string prepared in step 5, not the reply payload.
                mAIBean.setInfo(lightValue);
                daliModelDao.update(mAIBean);
                if (sendMsg == 5) {
                    addFinish();
                }
                break;
            case 8:
                mAIBean.setGroupinfo(Msg);
                daliModelDao.update(mAIBean);
                break;
            default:
                break;
        }
        // Replies that begin with this device's ID are also written to the activity's command log.
        if (daliActivity.deviceID.equals(Back.substring(0, 2))) {
            daliActivity.sevenLogs(Back);
        }
    }
}
