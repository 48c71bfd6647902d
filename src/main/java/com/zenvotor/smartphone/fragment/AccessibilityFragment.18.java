package com.zenvotor.smartphone.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.DaliModel;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.LogBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.custom.RadarView;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.database.DaliModelDao;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.SerializableUtils;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Dialog that runs a batch of automatic steps over the controller's lights and groups. The user
 * picks a light class and a value for two of the steps, ticks any of five options, then starts the
 * run and watches a radar, a log list and a progress bar.
 */
public class AccessibilityFragment extends DialogFragment {

    private TextView tv_start_ai, tv_start_name, tv_time1, tv_time2, tv_time3,
            tv_time4, tv_time5, tv_class1, tv_class2, tv_class_value1, tv_class_value2,
            tv_change_time, tv_open_level, tv_attribute, tv_rl_query_name, tv_save_device;
    private CheckBox cb_change_time, cb_open_level, cb_group, cb_query_device, cb_save_device;
    private LinearLayout ll_start_ai,ll_ai_set;
    private RelativeLayout ai_start,rl_class_view1,rl_value_view1,rl_class_view2,rl_value_view2;
    //自动灯控搜索View
    private Button bt_cancel_ai,bt_finish_ai;
    private RadarView radarView;
    //子设备展示View
    private RecyclerView rv_ai_log;
    //进度条View
    private ProgressBar seek_bar;

    private int mProgress = 0;
    public View rootView;
    public PopupWindow popupWindow;
    public ControllersBean controllersBean;
    private DaliModel daliModel;
    public List<DaliModel> allLights = new LinkedList<>();
    public boolean isReset = false;
    private DaliModelDao daliModelDao = new DaliModelDao(getContext());
    private List<DaliModel> lightBeans = new LinkedList<>(), groupBeans = new LinkedList<>();
    private int color = 2000;
    private SystemModel systemModel = new SystemModel();

    String sendCode = "";
    String stateCode="00";
    private int startAi = -1;
    private int sendMsg = 0;
    private List<DaliModel> aiBeans = new LinkedList<>();
    private List<DaliModel> timeBeans = new LinkedList<>();
    private List<DaliModel> stateBeans = new LinkedList<>();

    private List<DeviceBean> aiList1 = new LinkedList<>();
    private List<DeviceBean> aiList2 = new LinkedList<>();
    private List<DeviceBean> aiList3 = new LinkedList<>();

    private List<LogBean> list = new ArrayList<>();

    private String[] listName = {"开关", "调光", "双色温", "彩灯", "所有灯具"};
    private String[] listNameen = {"Relay", "Dimming", "Color", "RGB", "All"};
    private int timeNo = 0, timeValue = 3, stateNo = 0, stateValue = 1;
    private Handler aiHandler;

    /**
     * Binds the views, builds the three pick lists, loads lights and groups for controllersBean's
     * serial number and wires every listener. It must run after the fragment is attached, because
     * it calls getContext() and getString(), and controllersBean must be set, because it is read
     * without a null check.
     */
    private void initAiView(View view) {
        ll_start_ai = view.findViewById(R.id.ll_start_ai);
        ll_ai_set = view.findViewById(R.id.ll_ai_set);
        //灯控搜索
        ai_start = view.findViewById(R.id.ai_start);
        //自动灯控
        cb_change_time = view.findViewById(R.id.cb_change_time);
        cb_open_level = view.findViewById(R.id.cb_open_level);
        cb_group = view.findViewById(R.id.cb_group);
        cb_query_device = view.findViewById(R.id.cb_query_device);
        cb_save_device = view.findViewById(R.id.cb_save_device);

        rl_class_view1 = view.findViewById(R.id.rl_class_view1);
        rl_value_view1 = view.findViewById(R.id.rl_value_view1);
        rl_class_view2 = view.findViewById(R.id.rl_class_view2);
        rl_value_view2 = view.findViewById(R.id.rl_value_view2);

        tv_change_time = view.findViewById(R.id.tv_change_time);
        tv_class1 = view.findViewById(R.id.tv_class1);
        tv_class_value1 = view.findViewById(R.id.tv_class_value1);
        tv_open_level = view.findViewById(R.id.tv_open_level);
        tv_class2 = view.findViewById(R.id.tv_class2);
        tv_class_value2 = view.findViewById(R.id.tv_class_value2);
        tv_attribute = view.findViewById(R.id.tv_attribute);
        tv_start_ai = view.findViewById(R.id.tv_start_ai);
        tv_start_name = view.findViewById(R.id.tv_start_name);
        tv_rl_query_name = view.findViewById(R.id.tv_rl_query_name);
        tv_save_device = view.findViewById(R.id.tv_save_device);
        tv_time1 = view.findViewById(R.id.tv_time1);
        tv_time2 = view.findViewById(R.id.tv_time2);
        tv_time3 = view.findViewById(R.id.tv_time3);
        tv_time4 = view.findViewById(R.id.tv_time4);
        tv_time5 = view.findViewById(R.id.tv_time5);
        //子设备展示View
        rv_ai_log = view.findViewById(R.id.rv_ai_log);
        //进度条View
        seek_bar = view.findViewById(R.id.seek_bar);
        //取消完成
        bt_cancel_ai = view.findViewById(R.id.bt_cancel_ai);
        bt_finish_ai = view.findViewById(R.id.bt_finish_ai);
        //灯控搜索雷达
        radarView = view.findViewById(R.id.rd_scan);
        systemModel.setCategory("dali");
        systemModel.setModel("Dali");
        systemModel.setId("00");
        systemModel.setType("0");
        // This overrides the field default of 3. Here it is an index into aiList1, so index 4
        // ("所有灯具"/"All") is the starting label at 207 and 208. Once the user picks a value at 247,
        // it holds an aiList2 position instead.
        timeValue = 4;
        aiList1.clear();
        aiList2.clear();
        aiList3.clear();
        // The five class entries line up index for index with listName and listNameen, so both
        // arrays must keep exactly five items in the same order.
        for (int i = 0; i < 5; i++) {
            DeviceBean deviceBean = new DeviceBean();
            deviceBean.setClassid(i + "");
            deviceBean.setData(listName[i]);
            deviceBean.setNameen(listNameen[i]);
            deviceBean.setSelect(false);
            aiList1.add(deviceBean);
        }
        //时间
        DeviceBean deviceBean = new DeviceBean();
        // Classid values repeat in this list ("0" and "1" each appear twice), so an entry is
        // identified by its position (0 to 7), which is also the index that a pick stores.
        deviceBean.setClassid("0");
        deviceBean.setPosition(0);
        deviceBean.setData("0s");
        deviceBean.setNameen("0s");
        deviceBean.setSelect(false);
        aiList2.add(deviceBean);
        deviceBean = new DeviceBean();
        deviceBean.setClassid("1");
        deviceBean.setPosition(1);
        deviceBean.setData("0.2s");
        deviceBean.setNameen("0.2s");
        deviceBean.setSelect(false);
        aiList2.add(deviceBean);
        deviceBean = new DeviceBean();
        deviceBean.setClassid("4");
        deviceBean.setPosition(2);
        deviceBean.setData("0.5s");
        deviceBean.setNameen("0.5s");
        deviceBean.setSelect(false);
        aiList2.add(deviceBean);
        deviceBean = new DeviceBean();
        deviceBean.setClassid("6");
        deviceBean.setPosition(3);
        deviceBean.setData("0.7s");
        deviceBean.setNameen("0.7s");
        deviceBean.setSelect(false);
        aiList2.add(deviceBean);
        deviceBean = new DeviceBean();
        deviceBean.setClassid("0");
        deviceBean.setPosition(4);
        deviceBean.setData("1s");
        deviceBean.setNameen("1s");
        deviceBean.setSelect(false);
        aiList2.add(deviceBean);
        deviceBean = new DeviceBean();
        deviceBean.setClassid("1");
        deviceBean.setPosition(5);
        deviceBean.setData("2s");
        deviceBean.setNameen("2s");
        deviceBean.setSelect(false);
        aiList2.add(deviceBean);
        deviceBean = new DeviceBean();
        deviceBean.setClassid("2");
        deviceBean.setPosition(6);
        deviceBean.setData("2.8s~3s");
        deviceBean.setNameen("2.8s~3s");
        deviceBean.setSelect(false);
        aiList2.add(deviceBean);
        deviceBean = new DeviceBean();
        deviceBean.setClassid("3");
        deviceBean.setPosition(7);
        deviceBean.setData("4s");
        deviceBean.setNameen("4s");
        deviceBean.setSelect(false);
        aiList2.add(deviceBean);
        for (int i = 0; i < 2; i++) {
            deviceBean = new DeviceBean();
            deviceBean.setClassid(i + "");
            if (i == 0) {
                deviceBean.setData("最大亮度");
                deviceBean.setNameen("Max Level");
            } else {
                deviceBean.setData("关闭状态");
                deviceBean.setNameen("Closed State");
            }
            deviceBean.setSelect(false);
            aiList3.add(deviceBean);
        }
        tv_class1.setText(aiList1.get(timeValue).getData());
        tv_class2.setText(aiList1.get(timeValue).getData());
        // Index 1 ("Closed State") matches the defaults stateValue = 1 and stateCode = "00".
        tv_class_value2.setText(aiList3.get(1).getData());
        // The DAO is created again here, because the context is only available once the fragment
        // is attached.
        daliModelDao = new DaliModelDao(getContext());
        lightBeans = new LinkedList<>();
        // A deep clone of allLights is preferred, so changes made in this dialog do not reach the
        // caller's list. The database is read only when no lights were passed in and isReset is
        // set.
        if (this.allLights != null && this.allLights.size() > 0) {
            lightBeans = SerializableUtils.deepClone(this.allLights);
        } else if (isReset) {
            lightBeans = daliModelDao.queryForType(controllersBean.getSn(), "light");
        }
        groupBeans = daliModelDao.queryForType(controllersBean.getSn(), "group");
        if(groupBeans==null) groupBeans = new LinkedList<>();
        if(lightBeans==null) lightBeans = new LinkedList<>();
        // Both target lists start with every light, to match the initial "All" label. If there are
        // no lights, both lists keep whatever they already held.
        if (lightBeans != null && lightBeans.size() > 0) {
            timeBeans.clear();
            timeBeans.addAll(lightBeans);
            stateBeans.clear();
            stateBeans.addAll(lightBeans);
        }
        rl_class_view1.setOnClickListener(v -> {
            // TipsDialog.popupId holds the tapped row index. It is read right after the popup is
            // dismissed and before another list can be shown.
            TipsDialog.showNewElseDataList(rootView, aiList1, getContext(), "").setOnClickListener(v1 -> {
                TipsDialog.popupWindow.dismiss();
                // Row index p maps to class p + 2. For example, row 0 keeps lights whose classes
                // equal "2". The value 5 (row 3) takes every light unfiltered, and row 4 gives 6,
                // which is compared like any other class.
                timeNo = TipsDialog.popupId + 2;
                timeBeans.clear();
                if (timeNo == 5) {
                    timeBeans.addAll(lightBeans);
                } else {
                    if(lightBeans!=null)
                    for (DaliModel daliModel : lightBeans) {
                        if (daliModel.getClasses().equals(timeNo + ""))
                            timeBeans.add(daliModel);
                    }
                }
                tv_time1.setText(getTimes(1));
                tv_class1.setText(aiList1.get(TipsDialog.popupId).getData());
            });
        });
        rl_value_view1.setOnClickListener(v -> {
            TipsDialog.showNewElseDataList(rootView, aiList2, getContext(), "").setOnClickListener(v1 -> {
                TipsDialog.popupWindow.dismiss();
                timeValue = TipsDialog.popupId;
                tv_class_value1.setText(aiList2.get(TipsDialog.popupId).getData());
            });
        });
        rl_class_view2.setOnClickListener(v -> {
            TipsDialog.showNewElseDataList(rootView, aiList1, getContext(), "").setOnClickListener(v1 -> {
                TipsDialog.popupWindow.dismiss();
                // This uses the same row-to-class mapping as the time selection: row p maps to p +
                // 2, and 5 takes all lights.
                stateNo = TipsDialog.popupId + 2;
                stateBeans.clear();
                if (stateNo == 5) {
                    if(lightBeans!=null)
                    stateBeans.addAll(lightBeans);
                } else {
                    if(lightBeans!=null)
                    for (DaliModel daliModel : lightBeans) {
                        if (daliModel.getClasses().equals(stateNo + ""))
                            stateBeans.add(daliModel);
                    }
                }
                tv_time2.setText(getTimes(2));
                tv_class2.setText(aiList1.get(TipsDialog.popupId).getData());
            });
        });
        rl_value_view2.setOnClickListener(v -> {
            TipsDialog.showNewElseDataList(rootView, aiList3, getContext(), "").setOnClickListener(v1 -> {
                TipsDialog.popupWindow.dismiss();
                stateValue = TipsDialog.popupId;
                tv_class_value2.setText(aiList3.get(TipsDialog.popupId).getData());
                // Row 0 ("Max Level") sends "FE" and row 1 ("Closed State") sends "00". No other
                // row exists in aiList3.
                if(stateValue==0)stateCode="FE";
                else stateCode="00";
            });
        });
        tv_time1.setText(getTimes(1));
        tv_time2.setText(getTimes(2));
        tv_time3.setText(getTimes(3));
        tv_time4.setText(getTimes(4));
        tv_time5.setText(getTimes(5));
        tv_start_ai.setText(CommonUtils.matcherSearchText(getContext(), getString(R.string.auto_ai) + "(" + getTimes(0) + ")",getTimes(0),2));
        // A click listener is used instead of a checked-change listener, so the confirmation
        // appears only on a user tap and not when 312 unchecks the box. isChecked is captured
        // before the dialog opens, so inside the callback it is always true.
        cb_change_time.setOnClickListener(v -> {
            boolean isChecked = cb_change_time.isChecked();
            if (isChecked) {
                List<String> list = new LinkedList<>();
                list.add(getString(R.string.confirm));
                list.add(getString(R.string.ai_change_time));
                list.add(getString(R.string.sure));
                list.add(getString(R.string.cancel));
                list.add("");
                list.add("");
                TipsDialog.showDialogcustom(list, getContext(), getLayoutInflater(), getContext().getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
                    @Override
                    public void onClick(String type, boolean onOut) {
                        if (onOut) {
                            if (!isChecked && !cb_open_level.isChecked() && !cb_group.isChecked()&&!cb_save_device.isChecked() && !cb_query_device.isChecked()) {
                                tv_start_ai.setTextColor(getContext().getColor(R.color.et_bg));
                                tv_start_ai.setEnabled(false);
                            } else {
                                tv_start_ai.setTextColor(getContext().getColor(R.color.white));
                                tv_start_ai.setEnabled(true);
                            }
                            if (isChecked) {
                                tv_change_time.setTextColor(getContext().getColor(R.color.white));
                            } else {
                                tv_change_time.setTextColor(getContext().getColor(R.color.et_bg));
                            }
                        } else {
                            // Declining the confirmation reverts the tick. setChecked does not
                            // fire this click listener again.
                            cb_change_time.setChecked(false);
                        }
                        tv_start_ai.setText(CommonUtils.matcherSearchText(getContext(), getString(R.string.auto_ai) + "(" + getTimes(0) + ")",getTimes(0),2));
                    }

                    @Override
                    public void cancel() {
                    }
                });
            }
            tv_start_ai.setText(CommonUtils.matcherSearchText(getContext(), getString(R.string.auto_ai) + "(" + getTimes(0) + ")",getTimes(0),2));
        });
        cb_open_level.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean flag) {
                // Start is enabled only while at least one of the five options is ticked. Each
                // listener repeats this rule, using its own new state in place of its box's
                // isChecked().
                if (!flag && !cb_change_time.isChecked() && !cb_group.isChecked()&&!cb_save_device.isChecked()&& !cb_query_device.isChecked()) {
                    tv_start_ai.setTextColor(getContext().getColor(R.color.et_bg));
                    tv_start_ai.setEnabled(false);
                } else {
                    tv_start_ai.setTextColor(getContext().getColor(R.color.white));
                    tv_start_ai.setEnabled(true);
                }
                if (flag) {
                    tv_open_level.setTextColor(getContext().getColor(R.color.white));
                } else {
                    tv_open_level.setTextColor(getContext().getColor(R.color.et_bg));
                }
                tv_start_ai.setText(CommonUtils.matcherSearchText(getContext(), getString(R.string.auto_ai) + "(" + getTimes(0) + ")", getTimes(0), 2));
            }
        });
        cb_group.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean flag) {
                if (!flag && !cb_open_level.isChecked() && !cb_change_time.isChecked() &&!cb_save_device.isChecked()&& !cb_query_device.isChecked()) {
                    tv_start_ai.setTextColor(getContext().getColor(R.color.et_bg));
                    tv_start_ai.setEnabled(false);
                } else {
                    tv_start_ai.setTextColor(getContext().getColor(R.color.white));
                    tv_start_ai.setEnabled(true);
                }
                if (flag) {
                    tv_attribute.setTextColor(getContext().getColor(R.color.white));
                } else {
                    tv_attribute.setTextColor(getContext().getColor(R.color.et_bg));
                }
                tv_start_ai.setText(CommonUtils.matcherSearchText(getContext(), getString(R.string.auto_ai) + "(" + getTimes(0) + ")", getTimes(0), 2));
            }
        });
        cb_query_device.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean flag) {
                if (!flag && !cb_open_level.isChecked() && !cb_change_time.isChecked() &&!cb_save_device.isChecked()&& !cb_group.isChecked()) {
                    tv_start_ai.setTextColor(getContext().getColor(R.color.et_bg));
                    tv_start_ai.setEnabled(false);
                } else {
                    tv_start_ai.setTextColor(getContext().getColor(R.color.white));
                    tv_start_ai.setEnabled(true);
                }
                if (flag) {
                    tv_rl_query_name.setTextColor(getContext().getColor(R.color.white));
                } else {
                    tv_rl_query_name.setTextColor(getContext().getColor(R.color.et_bg));
                }
                tv_start_ai.setText(CommonUtils.matcherSearchText(getContext(), getString(R.string.auto_ai) + "(" + getTimes(0) + ")", getTimes(0), 2));
            }
        });
        cb_save_device.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean flag) {
                if (!flag && !cb_open_level.isChecked() && !cb_change_time.isChecked() && !cb_query_device.isChecked()&& !cb_group.isChecked()) {
                    tv_start_ai.setTextColor(getContext().getColor(R.color.et_bg));
                    tv_start_ai.setEnabled(false);
                } else {
                    tv_start_ai.setTextColor(getContext().getColor(R.color.white));
                    tv_start_ai.setEnabled(true);
                }
                if (flag) {
                    tv_save_device.setTextColor(getContext().getColor(R.color.white));
                } else {
                    tv_save_device.setTextColor(getContext().getColor(R.color.et_bg));
                }
                tv_start_ai.setText(CommonUtils.matcherSearchText(getContext(), getString(R.string.auto_ai) + "(" + getTimes(0) + ")", getTimes(0),2));
            }
        });
        // Only the first ticked option, in this order (time, level, group, query, save), is
        // started here. sendMsg and the message code (1 to 5) both record which step is running.
        tv_start_ai.setOnClickListener(v -> {
            ll_ai_set.setVisibility(View.GONE);
            ai_start.setVisibility(View.VISIBLE);
            radarView.setState(true);
            list.clear();
            setLogShow();
            // The progress maximum counts one unit per light or group only for the time, level and
            // group steps. Query and save add nothing. For example, 3 time lights, 3 level lights
            // and 2 groups give a maximum of 8.
            int max = 0;
            if (cb_change_time.isChecked()){
                max += timeBeans.size();
            }
            if (cb_open_level.isChecked()){
                max += stateBeans.size();
            }
            if (cb_group.isChecked()){
                max += groupBeans.size();
            }
            seek_bar.setMax(max);
            seek_bar.setProgress(0);
            // -1 marks that no item of the step has been processed yet.
            startAi = -1;
            if (cb_change_time.isChecked()) {
                setButtonOff();
                sendMsg = 1;
                aiBeans.clear();
                aiBeans.addAll(timeBeans);
                autoHandler.sendEmptyMessage(1);
            } else if (cb_open_level.isChecked()) {
                setButtonOff();
                sendMsg = 2;
                // mProgress is reset only on this branch.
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
        // Cancelling clears every pending message on both handlers, so no queued send fires after
        // the dialog returns to the settings view. sendMsg 0 and startAi -1 mark the idle state.
        bt_cancel_ai.setOnClickListener(v -> {
            ll_ai_set.setVisibility(View.VISIBLE);
            ai_start.setVisibility(View.GONE);
            startAi = -1;
            sendMsg = 0;
            setButtonOn();
            radarView.setState(false);
            bt_finish_ai.setEnabled(false);
            bt_finish_ai.setTextColor(getContext().getColor(R.color.et_bg));
            if (autoHandler != null)
                autoHandler.removeCallbacksAndMessages(null);
            if (aiHandler != null)
                aiHandler.removeCallbacksAndMessages(null);
        });
        // Finish resets the UI and the state flags only. It does not clear the handler queues the
        // way cancel does.
        bt_finish_ai.setOnClickListener(v -> {
            setButtonOn();
            ll_ai_set.setVisibility(View.VISIBLE);
            ai_start.setVisibility(View.GONE);
            startAi = -1;
            sendMsg = 0;
            bt_finish_ai.setEnabled(false);
            bt_finish_ai.setTextColor(getContext().getColor(R.color.et_bg));
        });

    }

}
