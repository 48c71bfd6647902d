package com.zenvotor.smartphone.custom;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.ElseListAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zyyoona7.popup.EasyPopup;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * All state is held in static fields, so only one picker and one page build can be in progress at
 * a time. c, tvIfElse, sn, the DAOs and elseListAdapter must be assigned before any method here
 * runs.
 */
public class PopView {

    public static EasyPopup easyPopup;
    public static Activity c;
    public static Button tvIfElse;
    public static String sn;
    public static ElseListAdapter elseListAdapter;
    public static ItemsBeanDao itemsBeanDao;
    public static SystemModelDao systemModelDao;
    private static List<SystemModel> allModels = new ArrayList<>();
    private static List<ItemsBean> itemsBeans;
    /**
     * Index of the current page in data_pagelist. It prefixes titles and is stored as each built
     * entry's count time. The -1 default is not a valid index, so it must be set before
     * setZonePage runs.
     */
    public static int point_aotu=-1;
    /**
     * The point fields hold the last picker selections. Each is an index into its picker's range,
     * except point6, which is the chosen value 0..100 itself.
     */
    public static int point2 = 0;
    public static int point3 = 0;
    public static int point4 = 0;
    public static int point6 = 0;
    public static int point7 = 0;
    public static int point8 = 0;
    /**
     * Delay choices shown by picker_7. The confirm handler stores the chosen entry times ten, so
     * "0.5" becomes 5 and "10.0" becomes 100.
     */
    private static String[] aiValue7 = {"0.1", "0.2", "0.4", "0.5", "1.0", "2.0", "4.0", "5.0", "10.0"};
    private static String[] aiValue8 = new String[45];
    private static List<String> data_pagelist = new LinkedList<>();
    /**
     * Entries that the picker's confirm button edits in place.
     */
    public static List<ElseBean> checkedList = new ArrayList<>();
    /**
     * Appends the entries for page i to datalist_0. Only pages 8 to 14 are handled; any other i
     * adds nothing. data_pagelist must hold at least i + 1 labels, because each entry's title
     * starts with the label at i.
     */
    private static void setAotuPage(int i, List<SystemModel> datalist_0) {
        if (i == 8) {
            if (itemsBeans != null) {
                for (ItemsBean itemsBean : itemsBeans) {
                    // Each item's digital streaming entries are read per subpage. The returned
                    // entries are renamed and added directly rather than copied.
                    List<SystemModel> systemModelsAudio = systemModelDao.queryForcat(sn, "Streaming", itemsBean.getSubpageid(), "digitals");
                    if (systemModelsAudio != null && systemModelsAudio.size() > 0) {
                        for (SystemModel systemModelAudio : systemModelsAudio) {
                            // Integer.parseInt throws NumberFormatException for an id that is not
                            // a decimal number, which aborts the whole page.
                            String string = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(systemModelAudio.getId())));
                            // the last hex byte of the id selects the channel number
                            int aInt = Integer.parseInt(string.substring(string.length() - 2), 16);
                            // Only channels 11 to 42 are kept. Id 4108 is hex 100c, whose last
                            // byte 0x0c = 12 is kept; id 4106 ends in 0x0a = 10 and is dropped.
                            if (aInt > 10 && aInt < 43) {
                                ElseBean elseBean = new ElseBean();
                                elseBean.setId(systemModelAudio.getId());
                                systemModelAudio.setName(itemsBean.getName() + "." + systemModelAudio.getName());
                                systemModelAudio.setTitle(data_pagelist.get(i) + "." + itemsBean.getName() + "." + systemModelAudio.getName());
                                systemModelAudio.setChecked(true);
                                systemModelAudio.setCountTime(point_aotu);
                                datalist_0.add(systemModelAudio);
                            }
                        }
                    }
                }
            }
        } else if (i == 9) {
            // Pages 9 to 14 build fixed threshold entries from string resources instead of the
            // database. Each entry gets the page label in both title and name, plus the range and
            // unit that page measures.
            String[] ddbzwz2 = new String[]{c.getString(R.string.ddzjwz), c.getString(R.string.lkzjwz)};
            for (String ddbzwz : ddbzwz2) {
                SystemModel systemModel = new SystemModel();
                systemModel.setTitle(data_pagelist.get(i) + "." + ddbzwz);
                systemModel.setName(data_pagelist.get(i) + "." + ddbzwz);
                systemModel.setMin(100);
                systemModel.setMax(1000);
                systemModel.setChecked(true);
                systemModel.setCountTime(point_aotu);
                systemModel.setUnit("m");
                datalist_0.add(systemModel);
            }
        } else if (i == 10) {
            // These entries set no range or unit, so min, max and unit keep SystemModel's
            // defaults.
            String[] jkzt2 = new String[]{c.getString(R.string.qts), c.getString(R.string.dys), c.getString(R.string.yts), c.getString(R.string.yys), c.getString(R.string.yxs), c.getString(R.string.yms), c.getString(R.string.yws), c.getString(R.string.yycs)};
            for (String jkzt : jkzt2) {
                SystemModel systemModel = new SystemModel();
                systemModel.setTitle(data_pagelist.get(i) + "." + jkzt);
                systemModel.setName(data_pagelist.get(i) + "." + jkzt);
                systemModel.setCountTime(point_aotu);
                systemModel.setChecked(true);
                datalist_0.add(systemModel);
            }
        } else if (i == 11) {
            String[] wenDu2 = new String[]{c.getString(R.string.dqqw) + c.getString(R.string.gaoyu), c.getString(R.string.dqqw) + c.getString(R.string.diyu), c.getString(R.string.zgqw) + c.getString(R.string.gaoyu), c.getString(R.string.zdqw) + c.getString(R.string.diyu)};
            for (String wenDu : wenDu2) {
                SystemModel systemModel = new SystemModel();
                systemModel.setTitle(data_pagelist.get(i) + "." + wenDu);
                systemModel.setName(data_pagelist.get(i) + "." + wenDu);
                systemModel.setMin(-32);
                systemModel.setMax(32);
                systemModel.setUnit("℃");
                systemModel.setChecked(true);
                systemModel.setCountTime(point_aotu);
                datalist_0.add(systemModel);
            }
        } else if (i == 12) {
            String[] anQuan2 = new String[]{c.getString(R.string.sd) + c.getString(R.string.gaoyu), c.getString(R.string.sd) + c.getString(R.string.diyu)};
            for (String anQuan : anQuan2) {
                SystemModel systemModel = new SystemModel();
                systemModel.setTitle(data_pagelist.get(i) + "." + anQuan);
                systemModel.setName(data_pagelist.get(i) + "." + anQuan);
                systemModel.setMin(0);
                systemModel.setMax(100);
                systemModel.setUnit("%");
                systemModel.setChecked(true);
                systemModel.setCountTime(point_aotu);
                datalist_0.add(systemModel);
            }
        } else if (i == 13) {
            String[] fengSu2 = new String[]{c.getString(R.string.fs) + c.getString(R.string.gaoyu), c.getString(R.string.fs) + c.getString(R.string.diyu)};
            for (String fengSu : fengSu2) {
                SystemModel systemModel = new SystemModel();
                systemModel.setTitle(data_pagelist.get(i) + "." + fengSu);
                systemModel.setName(data_pagelist.get(i) + "." + fengSu);
                systemModel.setMin(0);
                systemModel.setMax(220);
                systemModel.setUnit("km/h");
                systemModel.setChecked(true);
                systemModel.setCountTime(point_aotu);
                datalist_0.add(systemModel);
            }
        } else if (i == 14) {
            String[] pmHad2 = new String[]{c.getString(R.string.zsgy), c.getString(R.string.zsdy)};
            for (String pmHad : pmHad2) {
                SystemModel systemModel = new SystemModel();
                systemModel.setTitle(data_pagelist.get(i) + "." + pmHad);
                systemModel.setName(data_pagelist.get(i) + "." + pmHad);
                systemModel.setMin(0);
                systemModel.setMax(500);
                systemModel.setUnit("AQI");
                systemModel.setChecked(true);
                systemModel.setCountTime(point_aotu);
                datalist_0.add(systemModel);
            }
        }

    }

    /**
     * Copies each entry of systemModelsRoom whose zone id matches zonesBean into systemModels,
     * with a name and title that carry the zone. zonesBean.getZoneid() must be non-null because
     * equals is called on it. A null or empty source list adds nothing.
     */
    private static void setZonePage(List<SystemModel> systemModels, ZonesBean zonesBean, List<SystemModel> systemModelsRoom) {
        if (systemModelsRoom != null && systemModelsRoom.size() > 0) {
            for (SystemModel systemModel : systemModelsRoom) {
                if (zonesBean.getZoneid().equals(systemModel.getZoneid())) {
                    // When the subpage lookup finds an item, its name is prefixed; otherwise the
                    // bare device name is used.
                    ItemsBean itemsBean = itemsBeanDao.queryForsub(sn, systemModel.getSubpageid());
                    SystemModel systemModel1 = new SystemModel();
                    if (itemsBean != null) {
                        systemModel1.setName(itemsBean.getName() + "." + systemModel.getName());
                        systemModel1.setTitle(itemsBean.getName() + "." + systemModel.getName());
                    } else {
                        systemModel1.setName(systemModel.getName());
                        systemModel1.setTitle(systemModel.getName());
                    }
                    // getModel() must be non-null here because equals is called on it. The name
                    // gains the zone and a feature label for the model. For example, model "Hvac"
                    // gives zone.climate-label.item.device. Models not listed keep the
                    // item-prefixed name without the zone.
                    if (systemModel.getModel().equals("SecuritySystem")) {
                        systemModel1.setName(zonesBean.getName() + "." + c.getString(R.string.features_anfxt) + "." + systemModel1.getName());
                    } else if (systemModel.getModel().equals("Thermostat") || systemModel.getModel().equals("Hvac") || systemModel.getModel().equals("FreshAir")) {
                        systemModel1.setName(zonesBean.getName() + "." + c.getString(R.string.features_kongt) + "." + systemModel1.getName());
                    } else if (systemModel.getModel().equals("comfort")) {
                        systemModel1.setName(zonesBean.getName() + "." + c.getString(R.string.features_anfxt) + "." + systemModel1.getName());
                    } else if (systemModel.getModel().equals("Streaming")) {
                        systemModel1.setName(zonesBean.getName() + "." + c.getString(R.string.features_shext) + "." + systemModel1.getName());
                    } else if (systemModel.getModel().equals("Security")) {
                        systemModel1.setName(zonesBean.getName() + "." + c.getString(R.string.features_anq) + "." + systemModel1.getName());
                    } else if (systemModel.getModel().equals("Custom")) {
                        systemModel1.setName(zonesBean.getName() + "." + c.getString(R.string.equipment_kez) + "." + systemModel1.getName());
                    } else if (systemModel.getModel().equals("comfort")) {
                        systemModel1.setName(zonesBean.getName() + "." + c.getString(R.string.features_anfxt) + "." + systemModel1.getName());
                    } else if (systemModel.getModel().equals("PosterService")) {
                        systemModel1.setName(zonesBean.getName() + "." + c.getString(R.string.enjoy) + "." + systemModel1.getName());
                    }
                    // The title uses the page label at point_aotu, so that must be a valid index.
                    // The title includes the zone but not the feature label that the name carries.
                    systemModel1.setTitle(data_pagelist.get(point_aotu) + "." + zonesBean.getName() + "." + systemModel1.getTitle());
                    systemModel1.setChecked(true);
                    systemModel1.setCountTime(point_aotu);
                    systemModel1.setMax(systemModel.getMax());
                    systemModel1.setMin(systemModel.getMin());
                    systemModel1.setValue(systemModel.getValue());
                    systemModel1.setCurrent(systemModel.getCurrent());
                    // Null fields are skipped, so the copy keeps SystemModel's own defaults for
                    // them instead of being set to null.
                    if (systemModel.getId() != null) {
                        systemModel1.setId(systemModel.getId());
                    }
                    if (systemModel.getModel() != null) {
                        systemModel1.setModel(systemModel.getModel());
                    }
                    if (systemModel.getCategory() != null) {
                        systemModel1.setCategory(systemModel.getCategory());
                    }
                    if (systemModel.getRoomid() != null) {
                        systemModel1.setRoomid(systemModel.getRoomid());
                    }
                    if (systemModel.getZoneid() != null) {
                        systemModel1.setZoneid(systemModel.getZoneid());
                    }
                    if (systemModel.getType() != null) {
                        systemModel1.setType(systemModel.getType());
                    }
                    if (systemModel.getSn() != null) {
                        systemModel1.setSn(systemModel.getSn());
                    }
                    if (systemModel.getSubpageid() != null) {
                        systemModel1.setSubpageid(systemModel.getSubpageid());
                    }
                    if (systemModel.getUnit() != null) {
                        systemModel1.setUnit(systemModel.getUnit());
                    }
                    systemModels.add(systemModel1);
                }
            }
        }
    }
    /**
     * Shows a bottom popup of chained pickers that edits the delay or value of entries in
     * checkedList. picker_2 picks the branch. Value 0 shows picker_3 (delay or value for every
     * entry); value 1 shows picker_4 (a light category). That choice then shows exactly one of
     * picker_6 (value 0..100), picker_7 (delay) or picker_8 (colour temperature).
     */
    private static void showSextPicker() {
        easyPopup = EasyPopup.create()
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContentView(c, R.layout.item_dali_pciker2)
                .setAnimationStyle(R.style.anim_seek_select)
                .setFocusAndOutsideEnable(true)
                .apply();
        easyPopup.showAtLocation(tvIfElse, Gravity.BOTTOM, 0, 0);
        // Hides the soft keyboard whenever the popup closes, including by a touch outside it.
        easyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                InputMethodManager imm = (InputMethodManager) App.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (tvIfElse != null) {
                    imm.hideSoftInputFromWindow(tvIfElse.getWindowToken(), 0);
                }

            }
        });
        NumberPicker picker_1 = easyPopup.getContentView().findViewById(R.id.picker_1);
        final NumberPicker picker_2 = easyPopup.getContentView().findViewById(R.id.picker_2);
        final NumberPicker picker_3 = easyPopup.getContentView().findViewById(R.id.picker_3);
        final NumberPicker picker_4 = easyPopup.getContentView().findViewById(R.id.picker_4);
        NumberPicker picker_5 = easyPopup.getContentView().findViewById(R.id.picker_5);
        final NumberPicker picker_6 = easyPopup.getContentView().findViewById(R.id.picker_6);
        final NumberPicker picker_7 = easyPopup.getContentView().findViewById(R.id.picker_7);
        final NumberPicker picker_8 = easyPopup.getContentView().findViewById(R.id.picker_8);
        // A displayed-values array must cover max - min + 1 entries, because NumberPicker indexes
        // it by value - min. picker_4 has 8 labels for 0..7, picker_7 has 9 for 0..8 and picker_8
        // has 45 for 0..44.
        picker_1.setDisplayedValues(new String[]{c.getString(R.string.by)});
        picker_2.setDisplayedValues(new String[]{c.getString(R.string.all_item), c.getString(R.string.all_item)});
        picker_2.setMinValue(0);
        picker_2.setMaxValue(1);
        picker_2.setValue(0);
        picker_2.setWrapSelectorWheel(false);
        // This listener fires only on a change, so a picker left untouched leaves its point field
        // at the value from the last reset.
        NumberPicker.OnValueChangeListener o = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                point2 = newVal;
                if (newVal == 0) {
                    picker_3.setVisibility(View.VISIBLE);
                    picker_4.setVisibility(View.GONE);
                    picker_3.setValue(0);

                    picker_6.setVisibility(View.GONE);
                    picker_7.setVisibility(View.VISIBLE);
                    picker_8.setVisibility(View.GONE);
                } else {
                    picker_3.setVisibility(View.GONE);
                    picker_4.setVisibility(View.VISIBLE);
                    picker_4.setValue(0);

                    picker_6.setVisibility(View.GONE);
                    picker_7.setVisibility(View.VISIBLE);
                    picker_8.setVisibility(View.GONE);
                }

            }
        };
        picker_2.setOnValueChangedListener(o);
        picker_3.setDisplayedValues(new String[]{c.getString(R.string.delay), c.getString(R.string.value)});
        picker_3.setMinValue(0);
        picker_3.setMaxValue(1);
        picker_3.setValue(0);
        picker_3.setWrapSelectorWheel(false);
        picker_3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                point3 = newVal;
                if (newVal == 0) {
                    picker_6.setVisibility(View.GONE);
                    picker_7.setVisibility(View.VISIBLE);
                    picker_8.setVisibility(View.GONE);
                } else {
                    picker_6.setVisibility(View.VISIBLE);
                    picker_7.setVisibility(View.GONE);
                    picker_8.setVisibility(View.GONE);
                }
            }
        });
        picker_4.setDisplayedValues(new String[]{c.getString(R.string.light_delay), c.getString(R.string.tv_light), c.getString(R.string.dimming), c.getString(R.string.two_color), c.getString(R.string.festoon), c.getString(R.string.tv_curtain), c.getString(R.string.color_level), c.getString(R.string.color_temp)});
        picker_4.setMinValue(0);
        picker_4.setMaxValue(7);
        picker_4.setValue(0);
        picker_4.setWrapSelectorWheel(false);
        picker_4.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                point4 = newVal;
                if (newVal == 0) {
                    picker_6.setVisibility(View.GONE);
                    picker_7.setVisibility(View.VISIBLE);
                    picker_8.setVisibility(View.GONE);
                } else if (newVal == 7) {
                    picker_6.setVisibility(View.GONE);
                    picker_7.setVisibility(View.GONE);
                    picker_8.setVisibility(View.VISIBLE);
                } else {
                    picker_6.setVisibility(View.VISIBLE);
                    picker_7.setVisibility(View.GONE);
                    picker_8.setVisibility(View.GONE);
                }
            }
        });
        picker_5.setDisplayedValues(new String[]{c.getString(R.string.changed_to)});
        picker_6.setMinValue(0);
        picker_6.setMaxValue(100);
        picker_6.setValue(0);
        picker_6.setWrapSelectorWheel(false);
        picker_6.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                point6 = newVal;
            }
        });
        picker_7.setDisplayedValues(aiValue7);
        picker_7.setMinValue(0);
        picker_7.setMaxValue(8);
        picker_7.setValue(0);
        picker_7.setWrapSelectorWheel(false);
        picker_7.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                point7 = newVal;
            }
        });
        // colour temperatures 2000 .. 6400
        aiValue8 = new String[45];
        // The array is rebuilt on every opening. For example, index 12 shows "3200".
        for (int i = 0; i < 45; i++) {
            aiValue8[i] = (i + 20) + "00";
        }
        picker_8.setDisplayedValues(aiValue8);
        picker_8.setMinValue(0);
        picker_8.setMaxValue(44);
        picker_8.setValue(0);
        picker_8.setWrapSelectorWheel(false);
        picker_8.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                point8 = newVal;
            }
        });
        TextView tv_cancel = easyPopup.getContentView().findViewById(R.id.tv_cancel);
        // Cancel discards the selections by resetting every point field to its picker's start
        // value.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easyPopup.dismiss();
                point2 = 0;
                point3 = 0;
                point4 = 0;
                point6 = 0;
                point7 = 0;
                point8 = 0;
            }
        });
        TextView tv_sure = easyPopup.getContentView().findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies the selections. A delay choice sets each targeted entry's delay to ten
                // times the picked text. A value choice writes point6, or the colour temperature
                // text, as the entry's value.
                easyPopup.dismiss();
                if (point2 == 0) {
                    if (point3 == 0) {
                        if (checkedList != null) {
                            for (int i = 0; i < checkedList.size(); i++) {
                                // The delay goes to every checked entry, whatever its kind.
                                checkedList.get(i).setDelay((int) (Float.parseFloat(aiValue7[point7]) * 10));
                            }
                        }
                    } else {
                        if (checkedList != null) {
                            for (int i = 0; i < checkedList.size(); i++) {
                                if (checkedList.get(i).getValue() != null) {
                                    // Only entries that already have a value, whose max is at most
                                    // 100 and whose model is not "digitals" get the percentage.
                                    // getModel() must be non-null here.
                                    if (checkedList.get(i).getMax() <= 100 && !checkedList.get(i).getModel().equals("digitals")) {
                                        checkedList.get(i).setValue(point6 + "");
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // In the category branch, an entry is targeted when its title contains the
                    // localized category label. point4 0 sets a delay; the other categories set a
                    // value.
                    if (point4 == 0) {
                        for (int i = 0; i < checkedList.size(); i++) {
                            if (checkedList.get(i).getTitle().contains(c.getString(R.string.tv_light))) {
                                checkedList.get(i).setDelay((int) (Float.parseFloat(aiValue7[point7]) * 10));
                            }
                        }
                    } else if (point4 == 1) {
                        if (checkedList != null) {
                            for (int i = 0; i < checkedList.size(); i++) {
                                if (checkedList.get(i).getTitle().contains(c.getString(R.string.tv_light)) && !checkedList.get(i).getModel().equals("digitals")) {
                                    // A 0..100 value is written only to entries whose max lies in
                                    // 0..100.
                                    if (checkedList.get(i).getMax() >= 0 && checkedList.get(i).getMax() <= 100) {
                                        checkedList.get(i).setValue(point6 + "");
                                    }
                                }
                            }
                        }
                    } else if (point4 == 2) {
                        if (checkedList != null) {
                            for (int i = 0; i < checkedList.size(); i++) {
                                if (checkedList.get(i).getTitle().contains(c.getString(R.string.dimming))) {
                                    if (checkedList.get(i).getMax() >= 0 && checkedList.get(i).getMax() <= 100) {
                                        checkedList.get(i).setValue(point6 + "");
                                    }
                                }
                            }
                        }
                    } else if (point4 == 3) {
                        if (checkedList != null) {
                            for (int i = 0; i < checkedList.size(); i++) {
                                if (checkedList.get(i).getTitle().contains(c.getString(R.string.two_color))) {
                                    if (checkedList.get(i).getMax() >= 0 && checkedList.get(i).getMax() <= 100) {
                                        checkedList.get(i).setValue(point6 + "");
                                    }
                                }
                            }
                        }
                    } else if (point4 == 4) {
                        if (checkedList != null) {
                            for (int i = 0; i < checkedList.size(); i++) {
                                if (checkedList.get(i).getTitle().contains(c.getString(R.string.festoon))) {
                                    if (checkedList.get(i).getMax() >= 0 && checkedList.get(i).getMax() <= 100) {
                                        checkedList.get(i).setValue(point6 + "");
                                    }
                                }
                            }
                        }
                    } else if (point4 == 5) {
                        if (checkedList != null) {
                            for (int i = 0; i < checkedList.size(); i++) {
                                if (checkedList.get(i).getTitle().contains(c.getString(R.string.tv_curtain))) {
                                    if (checkedList.get(i).getMax() >= 0 && checkedList.get(i).getMax() <= 100) {
                                        checkedList.get(i).setValue(point6 + "");
                                    }
                                }
                            }
                        }
                    } else if (point4 == 6) {
                        if (checkedList != null) {
                            for (int i = 0; i < checkedList.size(); i++) {
                                if (checkedList.get(i).getTitle().contains(c.getString(R.string.two_color))) {
                                    if (checkedList.get(i).getMax() >= 0 && checkedList.get(i).getMax() <= 100) {
                                        checkedList.get(i).setValue(point6 + "");
                                    }
                                }
                            }
                        }
                    } else if (point4 == 7) {
                        if (checkedList != null) {
                            for (int i = 0; i < checkedList.size(); i++) {
                                if (checkedList.get(i).getTitle().contains(c.getString(R.string.two_color))) {
                                    // Colour temperatures are written only to entries whose max
                                    // lies in 2000..6500, as the displayed text, such as "3200".
                                    if (checkedList.get(i).getMax() >= 2000 && checkedList.get(i).getMax() <= 6500) {
                                        checkedList.get(i).setValue(aiValue8[point8]);
                                    }
                                }
                            }
                        }
                    }

                }
                // Redraws the list so the edited entries show, then resets the selections so the
                // next opening starts at the first picker positions.
                elseListAdapter.notifyDataSetChanged();
                point2 = 0;
                point3 = 0;
                point4 = 0;
                point6 = 0;
                point7 = 0;
                point8 = 0;
            }
        });

    }
}
