package com.zenvotor.smartphone.activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.AddListAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.zenvotor.smartphone.inter.OnStartDragListener;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.manager.MaxHeightRecyclerView;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.kyleduo.switchbutton.SwitchButton;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class EditActivity extends BaseActivity implements OnStartDragListener {
    @BindView(R.id.iv_edit_pic)
    ImageView ivEditPic;
    @BindView(R.id.sb_edit)
    SwitchButton sbEdit;
    @BindView(R.id.et_edit)
    public EditText etEdit;

    @BindView(R.id.ll_timer)
    LinearLayout llTimer;//定时控制的布局
    @BindView(R.id.sb_timer)
    SwitchButton sbTimer;
    @BindView(R.id.tv_currenttime)
    TextView tvCurrenttime;//选择时间
    @BindView(R.id.tv_time_area)
    TextView tvTimeArea;
    @BindView(R.id.tv_sunset)
    TextView tvSunset;
    @BindView(R.id.tv_sunrise)
    TextView tvSunrise;
    @BindView(R.id.tv_single)
    TextView tvSingle;
    @BindView(R.id.tv_gong)
    TextView tvGong;
    @BindView(R.id.tv_nong)
    TextView tvNong;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_any)
    TextView tvAny;
    @BindView(R.id.ll_edit_control)
    LinearLayout llEditControl;

    @BindView(R.id.rv_if)
    MaxHeightRecyclerView rvIf;

    @BindView(R.id.sl_pic_auto)
    LinearLayout slPicAuto;
    @BindView(R.id.tv_time_clock)
    TextView time_clock;

    private List<DeviceBean> deviceBeans = new LinkedList<>();
    private List<String> list_clock = new LinkedList<>();


    private List<SystemModel> model0 = new ArrayList<>();
    private List<SystemModel> model1 = new ArrayList<>();
    private List<SystemModel> model2 = new ArrayList<>();
    private List<SystemModel> model3 = new ArrayList<>();
    private List<SystemModel> model4 = new ArrayList<>();
    private List<String> data_page = new LinkedList<>();
    private List<String> data_pagelist = new LinkedList<>();
    private String repeat, repeatType, lunar, timeData, working, enable, logical, timeType;
    private String model, sn, sceneid;
    private boolean isZonePage;
    private List<SystemModel> elseList = new ArrayList<>();
    private List<SystemModel> zoneList = new ArrayList<>();
    public AddListAdapter addListAdapter;
    private List<SystemModel> addList = new ArrayList<>();
    private List<ItemsBean> itemsBeans;
    private int inPage = 0;
    private int ifNumber = 0;
    private boolean isUpData = false;
    private int scenePage;
    private List<ZonesBean> zonesBeans = new ArrayList<>();

    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private ZonesBeanDao zonesBeanDao = new ZonesBeanDao(this);
    private ItemsBeanDao itemsBeanDao = new ItemsBeanDao(this);
    private ElseBean elseBean = new ElseBean();
    private SystemModel systemModel = new SystemModel();

    /**
     * The reply nests JSON inside strings. The outer "response" string is itself JSON holding
     * "args", and "args" holds "result". Only a result of exactly "pass" counts as success; any
     * other result text is shown to the user as is. A null response does nothing.
     */
    private void dealDeleteBackRes(String response) {
        if (null != response) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String data = jsonObject.getString("response");
                Log.d("EditActivity", "data=" + data);
                JSONObject jsonObject1 = new JSONObject(data);
                String args = jsonObject1.getString("args");
                Log.d("EditActivity", "args=" + args);
                JSONObject jsonObject2 = new JSONObject(args);
                String result = jsonObject2.getString("result");
                Log.d("EditActivity", "result=" + result);
                // The dialog, DAO delete and toasts run inside runOnUiThread, so they happen on
                // the UI thread whichever thread hands in the response.
                runOnUiThread(() -> {
                    DialogUtils.closeDialog();
                    if (result.equals("pass")) {
                        String getname = sceneid;
                        SystemModel scene = systemModelDao.queryForid(sn, getname, "digitals");
                        if (scene != null) {
                            systemModelDao.delete(scene);
                            Intent intent = new Intent();
                            intent.putExtra("delete", 2);
                            // Result code 1 with extra "delete"=2 tells the caller the scene was
                            // removed. If no local row matches sn and sceneid in "digitals", the
                            // screen closes with no result and no toast.
                            setResult(1, intent);
                            AppManager.finishActivity(this);
                            Toast.makeText(this, getString(R.string.deletescene_success), Toast.LENGTH_SHORT).show();
                        } else {
                            AppManager.finishActivity(this);
                        }
                    } else Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tapping the picture switches to the picture panel and marks it as page 2.
     */
    private void initIfView() {
        ivEditPic.setOnClickListener(view -> {
            inPage = 2;
            slPicAuto.setVisibility(View.VISIBLE);
            llEditControl.setVisibility(View.GONE);
            isUpData = true;
        });
        time_clock.setOnClickListener(v -> {
            // The clock entries are rebuilt from list_clock on each tap. Clearing first keeps
            // repeated taps from adding duplicates.
            deviceBeans.clear();
            for (String string : list_clock) {
                DeviceBean deviceBean = new DeviceBean();
                deviceBean.setData(string);
                deviceBean.setNameen(string);
                deviceBeans.add(deviceBean);
            }
            time_clock.setTextColor(getResources().getColor(R.color.colorAccent));
            showClockList(true);
            isUpData = true;
        });
    }

    private void initIfData() {
        tvTimeArea.setText(getString(R.string.edit_exp));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM 月 dd 日");
        Date curDate = new Date(System.currentTimeMillis());
        // Both lists come from the same query. model0 entries are given value and current 31, and
        // model1 entries 30.
        List<SystemModel> json_device = systemModelDao.queryForcategory(sn, "digitals","0");
        List<SystemModel> json_device1 = systemModelDao.queryForcategory(sn, "digitals","0");
        List<SystemModel> json_device2 = systemModelDao.queryForcat(sn, "analogs");

        List<SystemModel> aa = systemModelDao.queryForname(sn, "red");
        List<SystemModel> aa2 = systemModelDao.queryForname(sn, "green");
        List<SystemModel> aa3 = systemModelDao.queryForname(sn, "blue");
        List<SystemModel> aa4 = systemModelDao.queryForname(sn, "white");
        List<SystemModel> aa5 = systemModelDao.queryForname(sn, "color");
        List<SystemModel> aa6 = systemModelDao.queryForname(sn, "brightness");
        List<SystemModel> cj3= systemModelDao.queryFortype(sn,"4");
        List<SystemModel> cj = systemModelDao.queryFormodeltype(sn,"Thermostat", "digitals");
        List<SystemModel> cj1 = systemModelDao.queryFormodeltype(sn,"Hvac", "digitals");
        List<SystemModel> cj2 = systemModelDao.queryFormodeltype(sn, "FreshAir", "digitals");
        List<SystemModel> cj4 = systemModelDao.queryFormodeltype(sn, "Light", "digitals");
        List<SystemModel> cj5 = systemModelDao.queryFormodeltype(sn, "Light", "digitals");
        itemsBeans= itemsBeanDao.queryFormodel(sn, "Streaming");

        // Each query result is skipped when it is null. Entries whose model is "Scene" are left
        // out of model0 and model1.
        if (json_device != null) {
            for (SystemModel model : json_device) {
                if (!model.getModel().equals("Scene")) {
                    model.setValue(31);
                    model.setCurrent(31);
                    model0.add(model);
                }
            }
        }
        if (json_device1 != null) {
            for (SystemModel model : json_device1) {
                if (!model.getModel().equals("Scene")) {
                    model.setValue(30);
                    model.setCurrent(30);
                    model1.add(model);
                }
            }
        }
        // model2 gathers Thermostat, Hvac, FreshAir and Light digitals set to 31. model3 takes
        // Light digitals set to 30.
        if (cj != null) {
            for (SystemModel model : cj) {
                model.setValue(31);
                model.setCurrent(31);
                model2.add(model);
            }
        }
        if (cj1 != null) {
            for (SystemModel model : cj1) {
                model.setValue(31);
                model.setCurrent(31);
                model2.add(model);
            }
        }
        if (cj2 != null) {
            for (SystemModel model : cj2) {
                model.setValue(31);
                model.setCurrent(31);
                model2.add(model);
            }
        }
        if (cj4 != null) {
            for (SystemModel model : cj4) {
                model.setValue(31);
                model.setCurrent(31);
                model2.add(model);
            }
        }
        if (cj5 != null) {
            for (SystemModel model : cj5) {
                model.setValue(30);
                model.setCurrent(30);
                model3.add(model);
            }
        }
        // model4 gathers analogs plus every entry named red, green, blue, white, color or
        // brightness.
        if (json_device2 != null) {
            model4.addAll(json_device2);
        }
        if (aa != null) {
            model4.addAll(aa);
        }
        if (aa2 != null) {
            model4.addAll(aa2);
        }


        if (aa3 != null) {
            model4.addAll(aa3);
        }

        if (aa4 != null) {
            model4.addAll(aa4);
        }

        if (aa5 != null) {
            model4.addAll(aa5);
        }

        if (aa6 != null) {
            model4.addAll(aa6);
        }

        // data_pagelist holds the bare labels in the same order as data_page, so index i in both
        // lists refers to the same category.
        data_pagelist.add(getString(R.string.chufa));
        data_pagelist.add(getString(R.string.fuwei));
        data_pagelist.add(getString(R.string.dakai));
        data_pagelist.add(getString(R.string.guanbi));
        data_pagelist.add(getString(R.string.dayu));
        data_pagelist.add(getString(R.string.dengyu));
        data_pagelist.add(getString(R.string.xiaoyu));
        data_pagelist.add(getString(R.string.budengyu));
        data_pagelist.add(getString(R.string.preset));
        data_pagelist.add(getString(R.string.weizhi));
        data_pagelist.add(getString(R.string.tq));
        data_pagelist.add(getString(R.string.qiwen));
        data_pagelist.add(getString(R.string.sd));
        data_pagelist.add(getString(R.string.fs));
        data_pagelist.add(getString(R.string.kqzl));
        // Trigger and reset both show model1's size, open shows model2's, close shows model3's,
        // and the four comparisons all show model4's. model0 is not counted here.
        data_page.add(getString(R.string.chufa) + "(" + model1.size() + getString(R.string.ge) + ")");
        data_page.add(getString(R.string.fuwei) + "(" + model1.size() + getString(R.string.ge) + ")");
        data_page.add(getString(R.string.dakai) + "(" + model2.size() + getString(R.string.ge) + ")");
        data_page.add(getString(R.string.guanbi) + "(" + model3.size() + getString(R.string.ge) + ")");
        data_page.add(getString(R.string.dayu) + "(" + model4.size() + getString(R.string.ge) + ")");
        data_page.add(getString(R.string.dengyu) + "(" + model4.size() + getString(R.string.ge) + ")");
        data_page.add(getString(R.string.xiaoyu) + "(" + model4.size() + getString(R.string.ge) + ")");
        data_page.add(getString(R.string.budengyu) + "(" + model4.size() + getString(R.string.ge) + ")");

        if (itemsBeans!=null) {
            // Each streaming item counts as 32 presets. For example, 3 items show "(96" plus the
            // unit text.
            data_page.add(getString(R.string.preset) + "(" + (itemsBeans.size()*32) + getString(R.string.ge) + ")");
        } else {

            data_page.add(getString(R.string.preset) + "(0" + getString(R.string.ge) + ")");
        }
        // The remaining categories show fixed counts, not counts from the database.
        data_page.add(getString(R.string.weizhi) + "(2" + getString(R.string.ge) + ")");
        data_page.add(getString(R.string.tq) + "(8" + getString(R.string.ge) + ")");
        data_page.add(getString(R.string.qiwen) + "(4" + getString(R.string.ge) + ")");
        data_page.add(getString(R.string.sd) + "(2" + getString(R.string.ge) + ")");
        data_page.add(getString(R.string.fs) + "(2" + getString(R.string.ge) + ")");
        data_page.add(getString(R.string.kqzl) + "(2" + getString(R.string.ge) + ")");

        zonesBeans = zonesBeanDao.queryForAll();


        zoneList.clear();
        // Zone entries use the zone name as both name and title.
        for (ZonesBean zonesBean : zonesBeans) {
            SystemModel systemModel = new SystemModel();
            systemModel.setName(zonesBean.getName());
            systemModel.setTitle(zonesBean.getName());
            zoneList.add(systemModel);
        }

        elseList.clear();
        // elseList titles include the count suffix, because they are built from data_page.
        for (String string : data_page) {
            SystemModel systemModel = new SystemModel();
            systemModel.setName(string);
            systemModel.setTitle(string);
            elseList.add(systemModel);
        }
        // An empty label falls back to timeData only when it contains ':', as in "07:30".
        // Otherwise the current label text becomes timeData.
        tvCurrenttime.setOnClickListener(v -> {
            String defaultShowText = "";
            if (TextUtils.isEmpty(tvCurrenttime.getText().toString())) {
                if (!TextUtils.isEmpty(timeData)) {
                    String[] ttt2 = timeData.split(":");
                    if (ttt2.length >= 2) {
                        defaultShowText = timeData;
                    }
                }
            } else {
                timeData = tvCurrenttime.getText().toString();
                defaultShowText = tvCurrenttime.getText().toString();
            }
            isUpData = true;
            timeType = timeType("time");
            showTimePicker(defaultShowText);
        });
        // timeData holds a span as "begin-end", and the label shows it as begin+hour+to+end+hour.
        // For example, "8-18" becomes "8", hour, to, "18", hour. When the label is filled in, it
        // is parsed back the same way with the hour text stripped. If it does not split into two
        // parts, timeData keeps its old value.
        tvTimeArea.setOnClickListener(v -> {
            String defaultShowText = "";
            if (TextUtils.isEmpty(tvTimeArea.getText().toString())) {//设置默认选中的点
                if (!TextUtils.isEmpty(timeData)) {
                    String[] ttt = timeData.split("-");
                    if (ttt.length >= 2) {
                        defaultShowText = ttt[0] + getString(R.string.hour) + getString(R.string.to) + ttt[1] + getString(R.string.hour);
                    }
                }
            } else {
                String dfStr = tvTimeArea.getText().toString();
                String[] dfStrArray = dfStr.split(getString(R.string.to));
                if (dfStrArray.length >= 2) {
                    String bt = dfStrArray[0];
                    String et = dfStrArray[1];
                    bt = bt.replace(getString(R.string.hour), "");
                    et = et.replace(getString(R.string.hour), "");
                    timeData = bt + "-" + et;
                }
                defaultShowText = tvTimeArea.getText().toString();//设置默认选中的点
            }
            isUpData = true;
            timeType = timeType("space");
            showAreaPicker(defaultShowText);
        });
        // Sunrise and sunset are stored as keywords in timeData under the "timer" type, not as
        // clock times.
        tvSunrise.setOnClickListener(v -> {
            timeData = "sunrise";
            timeType = timeType("timer");
            isUpData = true;
        });
        tvSunset.setOnClickListener(v -> {
            timeData = "sunset";
            timeType = timeType("timer");
            isUpData = true;
        });
        // A single run always sets repeat to "1".
        tvSingle.setOnClickListener(v -> {
            repeat = "1";
            repeatType = repeatType("single");
            isUpData = true;
        });
        showWeekChoose();
        tvGong.setOnClickListener(v -> {
            repeatType = repeatType("datelist");
            lunar = "0";
            isLunar(lunar);
            showDatePick();
            isUpData = true;
        });
        // The lunar flag ("0" here for gong, "1" for nong) is set before the date picker opens.
        tvNong.setOnClickListener(v -> {
            repeatType = repeatType("datelist");
            lunar = "1";
            isLunar(lunar);
            showDatePick();
            isUpData = true;
        });
        // "All" is highlighted at start, and the count appears only on the selected mode's label.
        tvAll.setTextColor(getResources().getColor(R.color.colorAccent));
        tvAny.setText(getString(R.string.edit_any) + "(" + ifNumber + ")");
        tvAny.setOnClickListener(v -> {
            logical = "or";
            showIfMode(logical);
            isUpData = true;
            tvAny.setText(getString(R.string.edit_any) + "(" + ifNumber + ")");
            tvAll.setText(getString(R.string.edit_all));
        });
        tvAll.setOnClickListener(v -> {
            logical = "and";
            showIfMode(logical);
            isUpData = true;
            tvAny.setText(getString(R.string.edit_any));
            tvAll.setText(getString(R.string.edit_all) + "(" + ifNumber + ")");
        });
        // The switch starts checked, but working is written only when the switch changes.
        sbEdit.setChecked(true);
        // Every listener sets isUpData, so any user change on this screen marks the scene as
        // modified.
        sbEdit.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked) {
                working = "0";
            } else {
                working = "1";
            }
            isUpData = true;
        });
        // The cursor stays hidden until the field is tapped, and the tap also counts as an edit.
        etEdit.setCursorVisible(false);
        etEdit.setOnClickListener(v -> {
            isUpData = true;
            etEdit.setCursorVisible(true);
        });
        // enable ("1" or "0") follows the visibility of the timer panel. Turning it on resets the
        // display to the time and single-repeat choices.
        sbTimer.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                llTimer.setVisibility(View.VISIBLE);
                enable = "1";
                timeType("time");
                repeatType("single");
                showCycle("single");
            } else {
                llTimer.setVisibility(View.GONE);
                enable = "0";
            }
            isUpData = true;
        });
        // The picture chooser is hidden only when this is a zone page and scenePage is 3.
        if (!isZonePage || scenePage != 3) {
            showPictureChoose();
        }

        addListAdapter = new AddListAdapter(this, addList);
        rvIf.setLayoutManager(new CustomLinearLayoutManager(this));
        rvIf.setAdapter(addListAdapter);
        // After an item click, the condition count is recomputed from addList. It is shown only on
        // the label of the active mode ("or" for any, otherwise all).
        addListAdapter.setOnItemClickListener(position -> {
            ifNumber = addList.size();
            if (logical.equals("or")) {
                tvAny.setText(getString(R.string.edit_any) + "(" + ifNumber + ")");
                tvAll.setText(getString(R.string.edit_all));
            } else {
                tvAny.setText(getString(R.string.edit_any));
                tvAll.setText(getString(R.string.edit_all) + "(" + ifNumber + ")");
            }
        });
    }
}
