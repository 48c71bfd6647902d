package com.zenvotor.smartphone.fragment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.DaliModel;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.LogBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.custom.RadarView;
import com.zenvotor.smartphone.utils.DaliUtils;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class AccessibilityFragment extends DialogFragment {
    private RadarView radarView;
    private TextView tv_start_name;
    private Button  bt_finish_ai;
    private CheckBox cb_open_level, cb_query_device, cb_save_device, cb_group;
    private ProgressBar seek_bar;
    private int mProgress = 0;
    private List<DaliModel> lightBeans = new LinkedList<>();
    private List<DaliModel> groupBeans = new LinkedList<>();
    private int color = 2000;
    private SystemModel systemModel = new SystemModel();
    String sendCode = "", timeCode = "", stateCode = "00", lightValue = "";
    private int startAi = -1, sendMsg = 0;
    private List<DaliModel> aiBeans = new LinkedList<>();
    private List<DaliModel> stateBeans = new LinkedList<>();
    private DaliModel mAIBean = new DaliModel();
    private List<com.zenvotor.smartphone.bean.DeviceBean> aiList2 = new LinkedList<>();
    private List<com.zenvotor.smartphone.bean.DeviceBean> aiList3 = new LinkedList<>();
    private List<com.zenvotor.smartphone.bean.LogBean> list = new ArrayList<>();
    private int timeValue = 3, stateValue = 1;
    public String deviceID = "01";

    private RelativeLayout change_time;
    private String channel = "";

    // Steps through the automatic setup: fade time, power-on level, groups, device query, device info, finish.
    Handler autoHandler = new Handler(Looper.myLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Counts every handled message, including stage changes and the final 6 and 7. A stage
            // with n entries therefore moves the bar n + 1 times.
            mProgress++;
            seek_bar.setProgress(mProgress);

            switch (msg.what) {
                case 1: {
                    // startAi starts at -1, so the first message of a stage handles entry 0. Each
                    // later message of the same stage handles the next entry.
                    startAi++;
                    if (aiBeans.size() > startAi && startAi >= 0) {
                        tv_start_name.setText(aiBeans.get(startAi).getName());
                        // Devices with daliver "2" get D0A500 first and then a D0A8 command. Every
                        // other device gets a single D0A5 command.
                        if (aiBeans.get(startAi).getDaliver().equals("2")) {
                            try {
                                systemModel.setCommand(deviceID + aiBeans.get(startAi).getShortaddr() + "D0A500");
                                mAIBean = aiBeans.get(startAi);
                                sevdUdp(systemModel);
                                // The pause runs on this handler's thread and holds the D0A8
                                // command back 500 ms after D0A500.
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            sendCode = "D0A8";
                            // The code is "1" or "2" followed by
                            // aiList2.get(timeValue).getClassid(), so aiList2 needs at least
                            // timeValue + 1 entries. A timeValue of 0 gives "10" without reading
                            // aiList2. With the default of 3 it gives "1" plus the classid of
                            // entry 3.
                            if (timeValue == 0)
                                timeCode = "10";
                            else if (timeValue>0&&timeValue<4)
                                timeCode = "1" + aiList2.get(timeValue).getClassid();
                            else
                                timeCode = "2" + aiList2.get(timeValue).getClassid();
                            com.zenvotor.smartphone.bean.LogBean logBean = new com.zenvotor.smartphone.bean.LogBean();
                            logBean.setTimes("");
                            // For index 6 the log shows a fixed "3s" instead of the aiList2 text.
                            if (timeValue == 6) {
                                logBean.setWords(getString(R.string.set_load) + aiBeans.get(startAi).getName() + getString(R.string.change_time_more) + "3s" + getString(R.string.please_wait));

                            } else {
                                logBean.setWords(getString(R.string.set_load) + aiBeans.get(startAi).getName() + getString(R.string.change_time_more) + aiList2.get(timeValue).getData() + getString(R.string.please_wait));
                            }
                            list.add(logBean);
                        } else {
                            sendCode = "D0A5";
                            // Fixed mapping: 1 to 3 share "01", 4 gives "02", 5 gives "04", 6
                            // gives "05", 7 gives "06". Both 0 and anything above 7 give "00". The
                            // log line below still reads aiList2.get(timeValue) unless timeValue
                            // is 6.
                            if (timeValue == 0)
                                timeCode = "00";
                            else if (timeValue>0&&timeValue<4)
                                timeCode = "01";
                            else if (timeValue == 4)
                                timeCode = "02";
                            else if (timeValue == 5)
                                timeCode = "04";
                            else if (timeValue == 6)
                                timeCode = "05";
                            else if (timeValue == 7)
                                timeCode = "06";
                            else
                                timeCode = "00";
                            com.zenvotor.smartphone.bean.LogBean logBean = new com.zenvotor.smartphone.bean.LogBean();
                            logBean.setTimes("");
                            // For index 6 the log shows a fixed "2.8s" instead of the aiList2
                            // text.
                            if (timeValue == 6) {
                                logBean.setWords(getString(R.string.set_load) + aiBeans.get(startAi).getName() + getString(R.string.change_time) + "2.8s" + getString(R.string.please_wait));

                            } else {
                                logBean.setWords(getString(R.string.set_load) + aiBeans.get(startAi).getName() + getString(R.string.change_time) + aiList2.get(timeValue).getData() + getString(R.string.please_wait));
                            }
                            list.add(logBean);
                        }
                        // The command is deviceID, short address, sendCode, then timeCode. With
                        // deviceID "01", a device that is not "2" and timeValue 4, this gives "01"
                        // + shortaddr + "D0A5" + "02".
                        systemModel.setCommand(deviceID + aiBeans.get(startAi).getShortaddr() + sendCode + timeCode);
                        mAIBean = aiBeans.get(startAi);
                        setAiUdp(systemModel);
                    } else {
                        // The stage is used up. Reset the index, clear the shared aiBeans list and
                        // refill it for the next checked stage, trying 2, 3, 4, 5, then 6. sendMsg
                        // becomes 2 even when stage 2 is skipped.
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
                        } else
                            autoHandler.sendEmptyMessage(6);
                    }
                    break;
                }
                case 2: {
                    startAi++;
                    sendCode = "D0A3";
                    if (aiBeans.size() > startAi && startAi >= 0) {
                        tv_start_name.setText(aiBeans.get(startAi).getName());
                        String channelCode;
                        // Channel "1" to "6" becomes "00" to "05". Any other value gives "", which
                        // falls through to the default scene below.
                        switch (aiBeans.get(startAi).getChannel()) {
                            case "1":
                                channelCode = "00";
                                break;
                            case "2":
                                channelCode = "01";
                                break;
                            case "3":
                                channelCode = "02";
                                break;
                            case "4":
                                channelCode = "03";
                                break;
                            case "5":
                                channelCode = "04";
                                break;
                            case "6":
                                channelCode = "05";
                                break;
                            default:
                                channelCode = "";
                                break;
                        }
                        String scene;
                        // The scene is stateCode followed by fixed filler. From code "03" on, the
                        // fourth byte is "00" when stateCode is "00" and "fe" otherwise. For
                        // example, stateCode "00" with channel "4" gives "00ffffff00", and
                        // stateCode "01" with channel "6" gives "01fffffffeffff".
                        switch (channelCode) {
                            case "00":
                                scene = stateCode;
                                break;
                            case "01":
                                scene = stateCode + "ffff";
                                break;
                            case "02":
                                scene = stateCode + "ffffff";
                                break;
                            case "03":
                                if (stateCode.equals("00"))
                                    scene = stateCode + "ffffff00";
                                else scene = stateCode + "fffffffe";
                                break;
                            case "04":
                                if (stateCode.equals("00"))
                                    scene = stateCode + "ffffff00ff";
                                else scene = stateCode + "fffffffeff";
                                break;
                            case "05":
                                if (stateCode.equals("00"))
                                    scene = stateCode + "ffffff00ffff";
                                else scene = stateCode + "fffffffeffff";
                                break;
                            default:
                                scene = stateCode;
                                break;
                        }
                        // The device model goes between sendCode and the scene.
                        systemModel.setCommand(deviceID + aiBeans.get(startAi).getShortaddr() + sendCode + aiBeans.get(startAi).getModel() + scene);
                        com.zenvotor.smartphone.bean.LogBean logBean = new com.zenvotor.smartphone.bean.LogBean();
                        logBean.setTimes("");
                        // aiList3 needs at least stateValue + 1 entries. The default stateValue is
                        // 1.
                        logBean.setWords(getString(R.string.set_load) + aiBeans.get(startAi).getName() + getString(R.string.dali_open_level) + aiList3.get(stateValue).getData() + getString(R.string.please_wait));
                        list.add(logBean);
                        mAIBean = aiBeans.get(startAi);
                        setAiUdp(systemModel);
                    } else {
                        // sendMsg becomes 3 even when stage 3 is skipped.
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
                        } else
                            autoHandler.sendEmptyMessage(6);
                    }
                    break;
                }
                case 3:
                    startAi++;
                    sendCode = "F0F004";
                    if (aiBeans.size() > startAi && startAi >= 0) {
                        tv_start_name.setText(aiBeans.get(startAi).getName());
                        com.zenvotor.smartphone.bean.LogBean logBean = new com.zenvotor.smartphone.bean.LogBean();
                        logBean.setTimes("");
                        logBean.setWords(getString(R.string.set_load) + aiBeans.get(startAi).getName() + getString(R.string.control_properties));
                        list.add(logBean);
                        mAIBean = aiBeans.get(startAi);
                        // This command carries the group address instead of a short address:
                        // deviceID + "F0F004" + groupaddr.
                        systemModel.setCommand(deviceID + sendCode + mAIBean.getGroupaddr());
                        setAiUdp(systemModel);
                    } else {
                        startAi = -1;
                        // sendMsg becomes 4 even when stage 4 is skipped.
                        sendMsg = 4;
                        aiBeans.clear();
                        if (cb_query_device.isChecked()) {
                            aiBeans.addAll(lightBeans);
                            autoHandler.sendEmptyMessage(4);
                        } else if (cb_save_device.isChecked()) {
                            aiBeans.addAll(lightBeans);
                            autoHandler.sendEmptyMessage(5);
                        } else
                            autoHandler.sendEmptyMessage(6);
                    }
                    break;
                case 4: {
                    startAi++;
                    sendCode = "B00100";
                    if (aiBeans.size() > startAi) {
                        tv_start_name.setText(aiBeans.get(startAi).getName());

                        mAIBean = aiBeans.get(startAi);
                        com.zenvotor.smartphone.bean.LogBean logBean = new com.zenvotor.smartphone.bean.LogBean();
                        logBean.setTimes("");
                        logBean.setWords(getString(R.string.query_now) + aiBeans.get(startAi).getName() + getString(R.string.d_id) + getString(R.string.please_wait));
                        list.add(logBean);
                        // The device query is deviceID + shortaddr + "B00100".
                        systemModel.setCommand(deviceID + aiBeans.get(startAi).getShortaddr() + sendCode);
                        setAiUdp(systemModel);
                    } else {
                        startAi = -1;
                        sendMsg = 5;
                        aiBeans.clear();
                        if (cb_save_device.isChecked()) {
                            aiBeans.addAll(lightBeans);
                            autoHandler.sendEmptyMessage(5);
                        } else
                            autoHandler.sendEmptyMessage(6);
                    }
                    break;
                }
                case 5:
                    startAi++;
                    sendCode = "B00500";
                    if (aiBeans.size() > startAi && startAi >= 0) {
                        tv_start_name.setText(aiBeans.get(startAi).getName());
                        mAIBean = aiBeans.get(startAi);
                        // The per-device work runs on its own thread so its 200 ms pauses do not
                        // hold this handler's thread. It reads mAIBean, startAi and systemModel as
                        // they stand when it runs.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                               // sendMsg stays 0 while the preliminary queries go out. It becomes
                               // 5 only just before the B00500 write.
                               sendMsg = 0;
                                // E0A500 goes out for daliver "1" when changetimes is empty. For
                                // other devices, E0A800 goes out when changetimesext is empty.
                                // Values that are already filled are not queried again.
                                if (mAIBean.getDaliver().equals("1")) {
                                    if (TextUtils.isEmpty(mAIBean.getChangetimes())) {
                                        systemModel.setCommand(deviceID + mAIBean.getShortaddr() + "E0A500");
                                        setAiUdp(systemModel);
                                        try {
                                            Thread.sleep(200);
                                        } catch (InterruptedException e) {
                                            // An interrupt ends this thread with a
                                            // RuntimeException, so the remaining queries and the
                                            // B00500 write are not sent.
                                            throw new RuntimeException(e);
                                        }
                                    }
                                } else {
                                    if (TextUtils.isEmpty(mAIBean.getChangetimesext())) {
                                        systemModel.setCommand(deviceID + mAIBean.getShortaddr() + "E0A800");
                                        setAiUdp(systemModel);
                                        try {
                                            Thread.sleep(200);
                                        } catch (InterruptedException e) {
                                            throw new RuntimeException(e);
                                        }
                                    }
                                }
                                // Group info counts as missing when it is empty or "0000", and
                                // only then is E0C000 sent.
                                if (TextUtils.isEmpty(mAIBean.getGroupinfo()) || mAIBean.getGroupinfo().equals("0000")) {
                                    systemModel.setCommand(deviceID + mAIBean.getShortaddr() + "E0C000");
                                    setAiUdp(systemModel);
                                    try {
                                        Thread.sleep(200);
                                    } catch (InterruptedException e) {
                                        throw new RuntimeException(e);
                                    }
                                }
                                sendMsg = 5;
                                com.zenvotor.smartphone.bean.LogBean logBean = new com.zenvotor.smartphone.bean.LogBean();
                                logBean.setTimes("");
                                logBean.setWords(getString(R.string.set_load) + aiBeans.get(startAi).getName() + getString(R.string.d_info) + getString(R.string.please_wait));
                                list.add(logBean);
                                // DaliUtils.setInfo builds the payload appended after B00500.
                                lightValue = DaliUtils.setInfo(mAIBean);
                                systemModel.setCommand(deviceID + aiBeans.get(startAi).getShortaddr() + sendCode + lightValue);
                                setAiUdp(systemModel);
                            }
                        }).start();
                    } else {
                        startAi = -1;
                        sendMsg = 6;
                        aiBeans.clear();
                        autoHandler.sendEmptyMessage(6);
                    }
                    break;
                case 6:
                    // Final pass. The preliminary queries are repeated here only when stage 5 did
                    // not run them.
                    sendMsg = 0;
                    // With cb_save_device checked, stage 5 already sent the queries for every
                    // lightBeans entry, so this goes straight to 7. Otherwise the same
                    // E0A500/E0A800 and E0C000 queries run for each light, 200 ms apart, and 7 is
                    // posted afterwards.
                    if (cb_save_device.isChecked())
                        autoHandler.sendEmptyMessage(7);
                    else
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < lightBeans.size(); i++) {
                                    mAIBean = lightBeans.get(i);
                                    if (mAIBean.getDaliver().equals("1")) {
                                        if (TextUtils.isEmpty(mAIBean.getChangetimes())) {
                                            systemModel.setCommand(deviceID + mAIBean.getShortaddr() + "E0A500");
                                            setAiUdp(systemModel);
                                            try {
                                                Thread.sleep(200);
                                            } catch (InterruptedException e) {
                                                throw new RuntimeException(e);
                                            }
                                        }
                                    } else {
                                        if (TextUtils.isEmpty(mAIBean.getChangetimesext())) {
                                            systemModel.setCommand(deviceID + mAIBean.getShortaddr() + "E0A800");
                                            setAiUdp(systemModel);
                                            try {
                                                Thread.sleep(200);
                                            } catch (InterruptedException e) {
                                                throw new RuntimeException(e);
                                            }
                                        }
                                    }
                                    if (TextUtils.isEmpty(mAIBean.getGroupinfo()) || mAIBean.getGroupinfo().equals("0000")) {
                                        systemModel.setCommand(deviceID + mAIBean.getShortaddr() + "E0C000");
                                        setAiUdp(systemModel);
                                        try {
                                            Thread.sleep(200);
                                        } catch (InterruptedException e) {
                                            throw new RuntimeException(e);
                                        }
                                    }
                                }
                                // Posted from the worker thread. The handler runs case 7 on the
                                // looper it was created with.
                                autoHandler.sendEmptyMessage(7);
                            }
                        }).start();
                    break;
                case 7:
                    sendMsg = 0;
                    // Restores the controls and stops the radar once every stage is done.
                    setButtonOn();
                    radarView.setState(false);
                    bt_finish_ai.setEnabled(true);
                    bt_finish_ai.setTextColor(getContext().getColor(R.color.white));
                    tv_start_name.setText(getString(R.string.open_done));
                    break;
            }
        }
    };
}
