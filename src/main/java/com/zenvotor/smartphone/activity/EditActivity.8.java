package com.zenvotor.smartphone.activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.SmartSetBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.inter.OnStartDragListener;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class EditActivity extends BaseActivity implements OnStartDragListener {

    private List<ItemsBean> itemsBeans;
    private String repeatType;
    private String sn;
    private String timeData;
    private String timeType;
    @BindView(R.id.tv_time_clock)
    TextView time_clock;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_currenttime)
    TextView tvCurrenttime;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_gong)
    TextView tvGong;
    @BindView(R.id.tv_nong)
    TextView tvNong;
    @BindView(R.id.tv_settime)
    TextView tvSettime;
    @BindView(R.id.tv_sunrise)
    TextView tvSunrise;
    @BindView(R.id.tv_sunset)
    TextView tvSunset;
    @BindView(R.id.tv_time_area)
    TextView tvTimeArea;
    @BindView(R.id.tv_timekit)
    TextView tvTimekit;
    private List<String> data_pagelist = new LinkedList<>();
    private List<ElseBean> modelList = new ArrayList<>();
    private List<SystemModel> allModels = new ArrayList<>();
    /**
     * -1 means no automatic page is selected yet. The value is stored as countTime on every entry
     * built here, and setZonePage uses it as a list index.
     */
    public int point_aotu = -1;
    /**
     * Both DAOs are built during field initialisation with this activity as their argument.
     */
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private ItemsBeanDao itemsBeanDao = new ItemsBeanDao(this);
    private SmartSetBean smartSetBean = new SmartSetBean();
    private boolean isDateChoose = false;
    private List<String> repeats = new LinkedList<>();
    private SystemModel systemModel = new SystemModel();

    /**
     * This adds the automatic-condition entries for one page. Position 8 takes digital points from
     * the database. Positions 9 to 14 add fixed entries with a category, range and unit. Any other
     * position adds nothing. data_pagelist must hold at least position + 1 entries.
     */
    private void setAotuPage(int position, List<SystemModel> modelList) {
        if (position == 8) {
            //数字量
            if (itemsBeans != null) {
                for (ItemsBean itemsBean : itemsBeans) {
                    List<SystemModel> systemModels
                            = systemModelDao.queryForcat(sn, "Streaming", itemsBean.getSubpageid(), "digitals");
                    if (systemModels != null && systemModels.size() > 0) {
                        for (SystemModel systemModel : systemModels) {
                            // The id is decimal text, so a non-numeric id throws
                            // NumberFormatException. It is re-read in hex so that its last two hex
                            // digits can be taken as the low byte.
                            String id = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(systemModel.getId())));
                            // The low byte comes from the last two hex digits. For example, id
                            // "4107" is 0x100B, its tail "0B" gives 11, and the entry is kept.
                            // Only low bytes 11 to 42 pass the check below.
                            int number = Integer.parseInt(id.substring(id.length() - 2), 16);
                            if (number > 10 && number < 43) {
                                // This renames the object returned by the query before it is
                                // added.
                                systemModel.setName(itemsBean.getName() + "." + systemModel.getName());
                                systemModel.setTitle(data_pagelist.get(position) + "." + itemsBean.getName() + "." + systemModel.getName());
                                systemModel.setChecked(true);
                                systemModel.setCountTime(point_aotu);
                                modelList.add(systemModel);
                            }
                        }
                    }
                }
            }
        } else if (position == 9) {
            // Position 9 entries are analogs from 100 to 1000 in metres.
            String[] arry = {getString(R.string.ddzjwz), getString(R.string.lkzjwz)};
            for (String string : arry) {
                SystemModel systemModel = new SystemModel();
                systemModel.setCategory("analogs");
                systemModel.setTitle(data_pagelist.get(position) + "." + string);
                systemModel.setName(data_pagelist.get(position) + "." + string);
                systemModel.setMin(100);
                systemModel.setMax(1000);
                systemModel.setChecked(true);
                systemModel.setCountTime(point_aotu);
                systemModel.setUnit("m");
                modelList.add(systemModel);
            }
        } else if (position == 10) {
            // Position 10 entries carry no category, range or unit.
            String[] arry = {getString(R.string.qts), getString(R.string.dys), getString(R.string.yts), getString(R.string.yys),
                    getString(R.string.yxs), getString(R.string.yms), getString(R.string.yws), getString(R.string.yycs)};
            for (String string: arry) {
                SystemModel systemModel = new SystemModel();
                systemModel.setTitle(data_pagelist.get(position) + "." + string);
                systemModel.setName(data_pagelist.get(position) + "." + string);
                systemModel.setCountTime(point_aotu);
                systemModel.setChecked(true);
                modelList.add(systemModel);
            }
        } else if (position == 11) {
            String[] arry = {getString(R.string.dqqw) + getString(R.string.gaoyu),
                    getString(R.string.dqqw) + getString(R.string.diyu),
                    getString(R.string.zgqw) + getString(R.string.gaoyu),
                    getString(R.string.zdqw) + getString(R.string.diyu)};
            for (String string : arry) {
                SystemModel systemModel = new SystemModel();
                systemModel.setCategory("analogs");
                systemModel.setTitle(data_pagelist.get(position) + "." + string);
                systemModel.setName(data_pagelist.get(position) + "." + string);
                // Temperature conditions range from -32 to 32 degrees Celsius.
                systemModel.setMin(-32);
                systemModel.setMax(32);
                systemModel.setUnit("℃");
                systemModel.setChecked(true);
                systemModel.setCountTime(point_aotu);
                modelList.add(systemModel);
            }
        } else if (position == 12) {
            String[] arry = {getString(R.string.sd) + getString(R.string.gaoyu), getString(R.string.sd) + getString(R.string.diyu)};
            for (String string : arry) {
                SystemModel systemModel = new SystemModel();
                systemModel.setCategory("analogs");
                systemModel.setTitle(data_pagelist.get(position) + "." + string);
                systemModel.setName(data_pagelist.get(position) + "." + string);
                // Humidity conditions range from 0 to 100 percent.
                systemModel.setMin(0);
                systemModel.setMax(100);
                systemModel.setUnit("%");
                systemModel.setChecked(true);
                systemModel.setCountTime(point_aotu);
                modelList.add(systemModel);
            }
        } else if (position == 13) {
            String[] arry = {getString(R.string.fs) + getString(R.string.gaoyu), getString(R.string.fs) + getString(R.string.diyu)};
            for (String string : arry) {
                SystemModel systemModel = new SystemModel();
                systemModel.setCategory("analogs");
                systemModel.setTitle(data_pagelist.get(position) + "." + string);
                systemModel.setName(data_pagelist.get(position) + "." + string);
                // Wind speed conditions range from 0 to 220 km/h.
                systemModel.setMin(0);
                systemModel.setMax(220);
                systemModel.setUnit("km/h");
                systemModel.setChecked(true);
                systemModel.setCountTime(point_aotu);
                modelList.add(systemModel);
            }
        } else if (position == 14) {
            String[] arry = {getString(R.string.zsgy), getString(R.string.zsdy)};
            for (String string : arry) {
                SystemModel systemModel = new SystemModel();
                systemModel.setCategory("analogs");
                systemModel.setTitle(data_pagelist.get(position) + "." + string);
                systemModel.setName(data_pagelist.get(position) + "." + string);
                // AQI conditions range from 0 to 500.
                systemModel.setMin(0);
                systemModel.setMax(500);
                systemModel.setUnit("AQI");
                systemModel.setChecked(true);
                systemModel.setCountTime(point_aotu);
                modelList.add(systemModel);
            }
        }
    }

    /**
     * This adds one condition entry for each model in allModels whose zone id matches the zone.
     * The name is prefixed with the item name, or with the name of a related analog entry, and
     * then with the zone and a feature label taken from the model type. The title is prefixed with
     * the page name and the zone. A null zone id on the zone throws.
     */
    private void setZonePage(List<SystemModel> modelList, ZonesBean zonesBean, List<SystemModel> allModels) {
        if (allModels != null && allModels.size() > 0) {
            for (SystemModel systemModel : allModels) {
                if (zonesBean.getZoneid().equals(systemModel.getZoneid())) {
                    ItemsBean itemsBean = itemsBeanDao.queryForsub(sn, systemModel.getSubpageid());
                    SystemModel ifModel = new SystemModel();
                    if (itemsBean != null) {
                        ifModel.setName(itemsBean.getName() + "." + systemModel.getName());
                        ifModel.setTitle(itemsBean.getName() + "." + systemModel.getName());
                    } else {
                        if (systemModel.getCategory().contains("analogs-")) {
                            // The 8 is the length of "analogs-", so a category such as
                            // "analogs-12" gives "12". This only holds when the prefix starts the
                            // string, but contains() also accepts it further in.
                            String s = systemModel.getCategory().substring(8);
                            List<SystemModel> systemModels =
                                    systemModelDao.queryForcatId(sn, systemModel.getModel(), systemModel.getSubpageid(), s);
                            if (systemModels != null) {
                                // Every entry whose category differs overwrites the name and
                                // title, so the last such entry wins.
                                for (SystemModel systemModel1 : systemModels) {
                                    if (!systemModel1.getCategory().equals(systemModel.getCategory())) {
                                        ifModel.setName(systemModel1.getName() + "." + systemModel.getName());
                                        ifModel.setTitle(systemModel1.getName() + "." + systemModel.getName());
                                    }
                                }
                            } else {
                                ifModel.setName(systemModel.getName());
                                ifModel.setTitle(systemModel.getName());
                            }
                        } else {
                            ifModel.setName(systemModel.getName());
                            ifModel.setTitle(systemModel.getName());
                        }
                    }

                    if (systemModel.getModel().equals("SecuritySystem")) {
                        ifModel.setName(zonesBean.getName() + "." + getString(R.string.features_anfxt) + "." + ifModel.getName());
                    } else if (systemModel.getModel().equals("Thermostat")
                            || systemModel.getModel().equals("Hvac")
                            || systemModel.getModel().equals("FreshAir")) {
                        ifModel.setName(zonesBean.getName() + "." +
                                getString(R.string.features_kongt) + "." + ifModel.getName());
                    } else if (systemModel.getModel().equals("comfort")) {
                        ifModel.setName(zonesBean.getName() + "." +
                                getString(R.string.features_anfxt) + "." + ifModel.getName());
                    } else if (systemModel.getModel().equals("Streaming")) {
                        ifModel.setName(zonesBean.getName() + "." +
                                getString(R.string.features_shext) + "." + ifModel.getName());
                    } else if (systemModel.getModel().equals("Security")) {
                        ifModel.setName(zonesBean.getName() + "." +
                                getString(R.string.features_anq) + "." + ifModel.getName());
                    } else if (systemModel.getModel().equals("Custom")) {
                        ifModel.setName(zonesBean.getName() + "." +
                                getString(R.string.equipment_kez) + "." + ifModel.getName());
                    } else if (systemModel.getModel().equals("comfort")) {
                        ifModel.setName(zonesBean.getName() + "." +
                                getString(R.string.features_anfxt) + "." + ifModel.getName());
                    } else if (systemModel.getModel().equals("PosterService")) {
                        ifModel.setName(zonesBean.getName() + "." +
                                getString(R.string.enjoy) + "." + ifModel.getName());
                    }

                    // point_aotu is used as an index here. It must be set to a valid page before
                    // this runs, because its initial -1 would throw.
                    ifModel.setTitle(data_pagelist.get(point_aotu) + "." + zonesBean.getName() + "." + ifModel.getTitle());
                    ifModel.setChecked(true);
                    ifModel.setCountTime(point_aotu);
                    ifModel.setMax(systemModel.getMax());
                    ifModel.setMin(systemModel.getMin());
                    ifModel.setValue(systemModel.getValue());
                    ifModel.setCurrent(systemModel.getCurrent());
                    // Each field is copied only when it is non-null, so unset source fields leave
                    // the new model's defaults in place.
                    if (systemModel.getId() != null) {
                        ifModel.setId(systemModel.getId());
                    }
                    if (systemModel.getModel() != null) {
                        ifModel.setModel(systemModel.getModel());
                    }
                    if (systemModel.getCategory() != null) {
                        ifModel.setCategory(systemModel.getCategory());
                    }
                    if (systemModel.getRoomid() != null) {
                        ifModel.setRoomid(systemModel.getRoomid());
                    }
                    if (systemModel.getZoneid() != null) {
                        ifModel.setZoneid(systemModel.getZoneid());
                    }
                    if (systemModel.getType() != null) {
                        ifModel.setType(systemModel.getType());
                    }
                    if (systemModel.getSn() != null) {
                        ifModel.setSn(systemModel.getSn());
                    }
                    if (systemModel.getSubpageid() != null) {
                        ifModel.setSubpageid(systemModel.getSubpageid());
                    }
                    if (systemModel.getUnit() != null) {
                        ifModel.setUnit(systemModel.getUnit());
                    }
                    modelList.add(ifModel);
                }
            }
        }
    }


    /**
     * This highlights the views for the chosen trigger kind and loads any saved value into
     * timeData. An unknown type changes nothing and returns the previous timeType.
     */
    private String timeType(String type) {
        switch (type) {
            case "time":
                timeType = "time";
                tvSettime.setTextColor(getResources().getColor(R.color.colorAccent));
                tvCurrenttime.setTextColor(getResources().getColor(R.color.colorAccent));
                tvArea.setTextColor(Color.WHITE);
                tvTimeArea.setTextColor(Color.WHITE);
                tvTimekit.setTextColor(Color.WHITE);
                tvSunrise.setTextColor(Color.WHITE);
                tvSunset.setTextColor(Color.WHITE);
                // This shows the current clock time first. A saved time, if present, replaces it
                // below.
                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
                Date time = new Date(System.currentTimeMillis());
                tvCurrenttime.setText(timeFormat.format(time));
                if (smartSetBean != null && smartSetBean.getIfX() != null
                        && smartSetBean.getIfX().getWhen() != null
                        && smartSetBean.getIfX().getWhen().getTime() != null) {
                    String showTime = smartSetBean.getIfX().getWhen().getTime();
                    tvCurrenttime.setText(showTime);
                    timeData = showTime;
                }
                break;
            case "timer":
                timeType = "timer";
                // timeData must be non-null here. "sunrise" highlights sunrise, and every other
                // value highlights sunset.
                if (timeData.equals("sunrise")) {
                    tvSettime.setTextColor(Color.WHITE);
                    tvCurrenttime.setTextColor(Color.WHITE);
                    tvArea.setTextColor(Color.WHITE);
                    tvTimeArea.setTextColor(Color.WHITE);
                    tvTimekit.setTextColor(getResources().getColor(R.color.colorAccent));
                    tvSunrise.setTextColor(getResources().getColor(R.color.colorAccent));
                    tvSunset.setTextColor(Color.WHITE);
                    time_clock.setTextColor(Color.WHITE);
                } else {
                    tvSettime.setTextColor(Color.WHITE);
                    tvCurrenttime.setTextColor(Color.WHITE);
                    tvArea.setTextColor(Color.WHITE);
                    tvTimeArea.setTextColor(Color.WHITE);
                    tvTimekit.setTextColor(getResources().getColor(R.color.colorAccent));
                    tvSunrise.setTextColor(Color.WHITE);
                    tvSunset.setTextColor(getResources().getColor(R.color.colorAccent));
                    time_clock.setTextColor(Color.WHITE);
                }
                break;
            case "space":
                timeType = "space";
                tvSettime.setTextColor(Color.WHITE);
                tvCurrenttime.setTextColor(Color.WHITE);
                tvArea.setTextColor(getResources().getColor(R.color.colorAccent));
                tvTimeArea.setTextColor(getResources().getColor(R.color.colorAccent));
                tvTimekit.setTextColor(Color.WHITE);
                tvSunrise.setTextColor(Color.WHITE);
                tvSunset.setTextColor(Color.WHITE);
                tvTimeArea.setText(getString(R.string.edit_exp));
                // Without a saved time, the area text keeps the example prompt and timeData is not
                // changed.
                if (smartSetBean != null && smartSetBean.getIfX() != null
                        && smartSetBean.getIfX().getWhen() != null
                        && smartSetBean.getIfX().getWhen().getTime() != null) {
                    // The saved time is read at fixed positions, with hours at 0-1 and 3-4, as in
                    // "08-17" written by the area picker. A value shorter than five characters
                    // throws.
                    String time1 = smartSetBean.getIfX().getWhen().getTime().substring(0, 2);
                    String time2 = smartSetBean.getIfX().getWhen().getTime().substring(3, 5);
                    tvTimeArea.setText(time1 + getString(R.string.hour) + getString(R.string.to) + time2 + getString(R.string.hour));
                    timeData = time1 + "-" + time2;
                    SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                    Date curDate = new Date(System.currentTimeMillis());
                    tvCurrenttime.setText(format.format(curDate));
                }
                break;
        }
        return timeType;
    }

    /**
     * 选择时间对话框
     */
    private void showTimePicker(String showTime) {
        tvCurrenttime.setText(showTime);
        // timeData takes the shown time before the dialog opens, so cancelling keeps it.
        timeData = showTime;
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
                tvCurrenttime.setText(timeFormat.format(date));
                timeData = timeFormat.format(date);
                time_clock.setTextColor(Color.WHITE);
            }
        }).setType(new boolean[]{false, false, false, true, true, false})
                .setCancelText(getString(R.string.cancel))
                .setSubmitText(getString(R.string.sure))
                .setTitleSize(15)
                .setTitleText(getString(R.string.time_select))
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setTitleColor(getResources().getColor(R.color.gray))
                .setSubmitColor(getResources().getColor(R.color.gray))
                .setCancelColor(getResources().getColor(R.color.gray))
                .setLabel(getString(R.string.year), getString(R.string.month), getString(R.string.day),
                        getString(R.string.hour), getString(R.string.minute), getString(R.string.second))
                .isCenterLabel(false)
                .build();
        pvTime.show();
    }

    /**
     * 选择时间区域对话框
     */
    private void showAreaPicker(String showAreaTime) {
        //选项1
        String[] array1 = {"00:00", "01:00", "02:00", "03:00", "04:00", "05:00",
                "06:00", "07:00", "08:00", "09:00", "10:00", "11:00", "12:00",
                "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00",
                "20:00", "21:00", "22:00", "23:00"};
        //选项2
        String[] array2 = {"00:59", "01:59", "02:59", "03:59", "04:59", "05:59",
                "06:59", "07:59", "08:59", "09:59", "10:59", "11:59", "12:59",
                "13:59", "14:59", "15:59", "16:59", "17:59", "18:59", "19:59",
                "20:59", "21:59", "22:59", "23:59"};
        final List<String> options1Items = Arrays.asList(array1);
        final List<String> options2Items = Arrays.asList(array2);

        tvTimeArea.setText(showAreaTime);
        String dfStr = tvTimeArea.getText().toString();
        // split() treats the separator string as a regular expression. With fewer than two parts,
        // timeData is left unchanged.
        String[] dfStrArray = dfStr.split(getString(R.string.to));
        if (dfStrArray.length >= 2) {
            String bt = dfStrArray[0];
            String et = dfStrArray[1];
            timeData = bt + "-" + et;
        }

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tvTimeArea.setText(options1Items.get(options1) + " " + getString(R.string.to) + " " + options2Items.get(option2));
                // Only the hours are kept. For example, 08:00 to 17:59 gives "08-17", the form the
                // "space" branch reads back.
                timeData = options1Items.get(options1).substring(0, 2) + "-" + options2Items.get(option2).substring(0, 2);
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {

            }
        })
                .setSubmitText(getString(R.string.sure))
                .setCancelText(getString(R.string.cancel))
                .setTitleText(getString(R.string.area_select))
                .setSubCalSize(15)
                .setTitleSize(13)
                .setTitleColor(getResources().getColor(R.color.gray))
                .setSubmitColor(getResources().getColor(R.color.gray))
                .setCancelColor(getResources().getColor(R.color.gray))
                .setContentTextSize(18)
                .isCenterLabel(false)
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .isRestoreItem(true)
                .build();
        // These are non-linked wheels, so the second list does not depend on the first selection.
        pvOptions.setNPicker(options1Items, options2Items, null);
        pvOptions.show();
    }

    /**
     * 重复周期处理
     */
    private String repeatType(String type) {
        switch (type) {
            case "single":
                repeatType = "single";
                showSingle();
                break;
            case "week":
                repeatType = "week";
                if (smartSetBean != null && smartSetBean.getIfX() != null
                        && smartSetBean.getIfX().getWhen() != null
                        && smartSetBean.getIfX().getWhen().getRepeat() != null) {
                    // Each entry must be numeric text, or parseInt throws.
                    for (String s : repeats) {
                        showWeekData(Integer.parseInt(s));
                    }
                }
                break;
            case "datelist":
                repeatType = "datelist";
                tvDate.setTextColor(getResources().getColor(R.color.colorAccent));
                tvGong.setTextColor(getResources().getColor(R.color.colorAccent));
                tvNong.setTextColor(Color.WHITE);

                showDate();
                // This marks that a date view is active for later handling.
                isDateChoose = true;

                SimpleDateFormat dateAndTime = new SimpleDateFormat("MM 月 dd 日");
                Date curDate = new Date(System.currentTimeMillis());
                if (smartSetBean != null && smartSetBean.getIfX() != null
                        && smartSetBean.getIfX().getWhen() != null
                        && smartSetBean.getIfX().getWhen().getRepeat() != null) {
                    // The lunar flag is passed on as its string form.
                    String lunar = String.valueOf(smartSetBean.getIfX().getWhen().getIslunar());
                    isLunar(lunar);
                }
                break;
        }
        return repeatType;
    }

}
