/*
 * Binds device records (SystemModel rows) into a RecyclerView list and turns taps on each row into
 * device commands sent through MainActivity.commonSendWay. The layout and controls depend on the
 * record: "Light", "Blind" and other models, and within them the category (digitals, analogs,
 * color, rgb variants) and type. Child records are read from SystemModelDao on demand, so
 * setSystemModelDao and setSystemBean must be called before rows that query are bound or tapped.
 * Color and rgb rows open a bottom sheet, which calls back into onSeeking to send and persist each
 * child value. Blind set-id and scene rows open a shared popup whose chosen option is kept in the
 * content field until its confirm button sends it.
 */
package com.zenvotor.smartphone.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.MainActivity;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ItemProcess;
import com.zenvotor.smartphone.bean.ReleveBean;
import com.zenvotor.smartphone.bean.SonosBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.control.FixWithUdp;
import com.zenvotor.smartphone.control.SignCallBack;
import com.zenvotor.smartphone.custom.BlindDialog;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.custom.ImageViewPlus;
import com.zenvotor.smartphone.custom.LightBottomSheetDialog;
import com.zenvotor.smartphone.custom.LightBottomSheetDialog2;
import com.zenvotor.smartphone.custom.SlideSeekBar;
import com.zenvotor.smartphone.database.ClassesBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.zenvotor.smartphone.utils.ColorUtil;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.SerializableUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kyleduo.switchbutton.SwitchButton;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the change listener for both light bottom sheets, so slider moves inside those sheets
 * come back through onSeeking and are sent, saved and redrawn here.
 */
public class ModelAdapter extends BaseQuickAdapter<SystemModel, BaseViewHolder>
        implements LightBottomSheetDialog.DoChangeDataClickListener, LightBottomSheetDialog2.DoChangeDataClickListener {
    /**
     * Same list object handed to the base adapter, so click handlers can re-read a row by its
     * current position through getItemPosition.
     */
    private List<SystemModel> list;
    /**
     * Injected through setSystemModelDao and never created here. While it is null, blind rows bind
     * without their buttons and loadSystemModelDataList returns null.
     */
    private SystemModelDao systemModelDao;
    /**
     * Its serial number (getSn) is the first key of every child-record query in this adapter.
     */
    private SystemBean systemBean;
    private Context context;
    /**
     * When true, row names are prefixed with the zone name, as "Zone|Name".
     */
    private boolean isShow;
    /**
     * Loaded at most once, on the first child lookup that finds it null. It is only checked for
     * presence and is never used as a query key.
     */
    private ClassesBean classesBean;
    private ClassesBeanDao classesBeanDao;
    private ZonesBeanDao zonesBeanDao;
    /**
     * Rebuilt on every showElseDataList call. Confirm and cancel handlers read this field, so they
     * act on the popup opened most recently.
     */
    private View popupView;
    public PopupWindow popupWindow;
    /**
     * Three fixed options for the blind set-id popup. Their classids stay "00", "01" and "02", and
     * their labels are rewritten before each display.
     */
    private List<DeviceBean> classBeans = new LinkedList<>();
    /**
     * Scratch fields shared by the click handlers of every row. Each handler fills them from a
     * fresh child scan before it sends anything.
     */
    private SystemModel model_stop, model_off, model_on, model_blind, model_setid;
    private MainActivity mainActivity;
    /**
     * Classid of the option currently chosen in the popup. It is reset to the first option
     * whenever a popup opens and is sent as the command value on confirm.
     */
    private String content = "";
    private Gson gson = new Gson();
    /**
     * One instance reused for every row in edit mode. Its list is replaced each time a row's
     * stored list is decoded.
     */
    public ReleveBean releveBean = new ReleveBean();

    /**
     * Compact mode: rows are drawn 160 px tall instead of 320, and all controls are hidden after
     * the normal binding.
     */
    private Boolean isLightOrBlindDebug = false;
    /**
     * Edit mode for light rows. It replaces the name with a per-key label and disables rows whose
     * key is not enabled.
     */
    private boolean editShow = false;
    /**
     * Index into the pipe-separated set_enable string and into go_name. It must be below the
     * number of fields, otherwise binding throws ArrayIndexOutOfBoundsException.
     */
    private int maxkey = 0;

    /**
     * The context must be a MainActivity, because the cast below throws ClassCastException
     * otherwise. Only the zone DAO is created here; the model DAO and the system bean come later
     * through setters.
     */
    public ModelAdapter(int layoutResId, List<SystemModel> data, Context context, boolean isShow) {
        super(layoutResId, data);
        zonesBeanDao = new ZonesBeanDao(context);
        this.context = context;
        this.list = data;
        this.isShow = isShow;
        mainActivity = (MainActivity) context;
        // Fills the three set-id options before any popup can use them.
        setCriteria();
    }

    /**
     * Clears the list first, so calling this again does not add a second set of options. The
     * classids "00", "01" and "02" are what confirm later sends.
     */
    private void setCriteria(){
        classBeans.clear();
        DeviceBean deviceBean = new DeviceBean();
        deviceBean.setClassid("00");
        deviceBean.setData("0x0101 set direction normal");
        deviceBean.setNameen("0x0101 set direction normal");
        deviceBean.setSelect(false);
        classBeans.add(deviceBean);

        DeviceBean deviceBean1 = new DeviceBean();
        deviceBean1.setClassid("01");
        deviceBean1.setData("0x0101 set direction reverse");
        deviceBean1.setNameen("0x0101 set direction reverse");
        deviceBean1.setSelect(false);
        classBeans.add(deviceBean1);

        DeviceBean deviceBean3 = new DeviceBean();
        deviceBean3.setClassid("02");
        deviceBean3.setData("0x0101 set id address");
        deviceBean3.setNameen("0x0101 set id address");
        deviceBean3.setSelect(false);
        classBeans.add(deviceBean3);
    }

    /**
     * Calls super first, which runs convert. The height is set afterwards, so debug mode always
     * wins over the layout's own height. The values are pixels, not dp.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        ViewGroup.LayoutParams layoutParams = holder.getView(R.id.item_view).getLayoutParams();
        if (isLightOrBlindDebug) {
            layoutParams.height = 160;
        } else {
            layoutParams.height = 320;
        }
        holder.getView(R.id.item_view).setLayoutParams(layoutParams);
    }

    /**
     * Branches on the model string, so getModel must not be null. The switch button is looked up
     * once and shared by every branch.
     */
    @Override
    protected void convert(BaseViewHolder helper, SystemModel item) {
        SwitchButton switchButton = helper.findView(R.id.sb_model);
        if (item.getModel().equals("Light")) {
            // An empty did counts as 0, which hides the scene button. A non-numeric did throws
            // NumberFormatException out of binding.
            int did = 0;
            if (!TextUtils.isEmpty(item.getDid())) {
                did = Integer.parseInt(item.getDid());
            }
            // Example: did "185" or "200" shows the scene button, while "180" or "201" hides it.
            if (did >= 181 && did <= 200) {
                helper.setVisible(R.id.play_scene, true);
            } else {
                helper.setVisible(R.id.play_scene, false);
            }

            // A null category skips all control setup for this light and leaves only the name
            // handling below.
            if (item.getCategory() != null) {
                if (item.getCategory().equals("digitals")) {
                    helper.setVisible(R.id.isb_progress_seekbar, false);
                    helper.setVisible(R.id.seekbar_layout, false);
                    // Type "4" shows the switch and types "1" and "0" hide it. Any other type
                    // leaves the visibility the holder already had.
                    if (item.getType().equals("4")) {
                        helper.setVisible(R.id.sb_model, true);
                    } else if (item.getType().equals("1") || item.getType().equals("0")) {
                        helper.setVisible(R.id.sb_model, false);
                    }
                    // The switch is checked only when the value is exactly 31. Any other value,
                    // including 0 or 100, shows it off.
                    if (item.getValue() == 31) {
                        switchButton.setChecked(true);
                    } else {
                        switchButton.setChecked(false);
                    }
                } else if (item.getCategory().equals("analogs") || item.getCategory().equals("color") || item.getCategory().equals("rgb")
                        || item.getCategory().equals("rgbw") || item.getCategory().equals("rgbwa") || item.getCategory().equals("rgbwaf")) {
                    // Analog-like categories show the slider. It is enabled for type "1" and
                    // disabled for type "0", and other types leave it as it was.
                    helper.setVisible(R.id.isb_progress_seekbar, true);
                    helper.setVisible(R.id.seekbar_layout, true);
                    SlideSeekBar seekBar = (SlideSeekBar) helper.getView(R.id.isb_progress_seekbar);
                    if (item.getType() != null) {
                        if (item.getType().equals("1")) {
                            seekBar.setEnabled(true);
                        } else if (item.getType().equals("0")) {
                            seekBar.setEnabled(false);
                        }
                    }
                    // Value 0 shows the slider empty and the switch off. Any other value, negative
                    // included, becomes the progress and turns the switch on.
                    if (item.getValue() == 0) {
                        seekBar.setProgress(0);
                        switchButton.setChecked(false);
                    } else {
                        seekBar.setProgress(item.getValue());
                        switchButton.setChecked(true);
                    }
                    // Wires the listeners for this row. For color and rgb categories it also
                    // overrides the progress and switch just set, using the child records.
                    setListener(helper, item);

                }
            }
            if (isShow) {
                // Looked up in both sub-branches, but used only when edit mode is off.
                ZonesBean zonesBean = zonesBeanDao.queryForid(item.getZoneid());
                if (editShow) {
                    helper.setVisible(R.id.tv_define, true);
                    helper.setText(R.id.tv_define, context.getString(R.string.undefined));
                    // Example: set_enable "1|0|1" with maxkey 2 gives "1", so the row stays
                    // enabled. With maxkey 1 it gives "0", and the row turns grey and disabled.
                    String[] isSetEnable = item.getSet_enable().split("\\|");
                    if (isSetEnable[maxkey].equals("1")) {
                        if (item.getList() != null && !item.getList().equals("[]")) {
                            // Decodes the stored JSON list, then reads only the first entry's
                            // go_name at maxkey. A value of "0" there falls back to the undefined
                            // label.
                            releveBean.setList(gson.fromJson(item.getList(), new TypeToken<List<ReleveBean.ItemList>>() {
                            }.getType()));
                            if (releveBean.getList().get(0).getGo_name().get(maxkey).equals("0")) {
                                helper.setText(R.id.tv_define, context.getString(R.string.undefined));
                            } else {
                                helper.setText(R.id.tv_define, releveBean.getList().get(0).getGo_name().get(maxkey));
                            }
                        } else {
                            helper.setText(R.id.tv_define, context.getString(R.string.undefined));
                        }
                        // Enabled keys are drawn in white and keep the row clickable. Disabled
                        // keys are drawn in grey and the whole row is disabled.
                        helper.setTextColor(R.id.tv_define, Color.parseColor("#FFFFFF"));
                        helper.setEnabled(R.id.item_view, true);
                    } else {
                        helper.setText(R.id.tv_define, context.getString(R.string.undefined));
                        helper.setTextColor(R.id.tv_define, Color.parseColor("#666666"));
                        helper.setEnabled(R.id.item_view, false);
                    }
                } else {
                    // Without a zone name, tv_name is not set here and keeps the text it had
                    // before.
                    if (zonesBean != null && zonesBean.getName() != null) {
                        helper.setText(R.id.tv_name, zonesBean.getName() + "|" + item.getName());
                    }
                    helper.setVisible(R.id.tv_define, false);
                    helper.setTextColor(R.id.tv_name, Color.parseColor("#FFFFFF"));
                    helper.setEnabled(R.id.item_view, true);
                }
            } else {
                // Same label and enabling rules as the zoned edit branch above, for lists that
                // show no zone names.
                if (editShow) {
                    helper.setVisible(R.id.tv_define, true);
                    String[] isSetEnable = item.getSet_enable().split("\\|");
                    if (isSetEnable[maxkey].equals("1")) {
                        if (item.getList() != null && !item.getList().equals("[]")) {
                            releveBean.setList(gson.fromJson(item.getList(), new TypeToken<List<ReleveBean.ItemList>>() {
                            }.getType()));
                            if (releveBean.getList().get(0).getGo_name().get(maxkey).equals("0")) {
                                helper.setText(R.id.tv_define, context.getString(R.string.undefined));
                            } else {
                                helper.setText(R.id.tv_define, releveBean.getList().get(0).getGo_name().get(maxkey));
                            }
                        } else {
                            helper.setText(R.id.tv_define, context.getString(R.string.undefined));
                        }
                        helper.setTextColor(R.id.tv_define, Color.parseColor("#FFFFFF"));
                        helper.setEnabled(R.id.item_view, true);
                    } else {
                        helper.setText(R.id.tv_define, context.getString(R.string.undefined));
                        helper.setTextColor(R.id.tv_define, Color.parseColor("#666666"));
                        helper.setEnabled(R.id.item_view, false);
                    }
                } else {
                    helper.setVisible(R.id.tv_define, false);
                    helper.setText(R.id.tv_name, item.getName());
                    helper.setTextColor(R.id.tv_name, Color.parseColor("#FFFFFF"));
                    helper.setEnabled(R.id.item_view, true);
                }
            }
        } else if (item.getModel().equals("Blind")) {
            try {
                // Loads sibling records that share this row's serial, zone, model, room and
                // subpage. Each digital sibling can reveal one blind button.
                List<SystemModel> models_child = systemModelDao.queryForroom(systemBean.getSn(), item.getZoneid(), item.getModel(), item.getRoomid(), item.getSubpageid());
                if (models_child != null) {
                    for (SystemModel systemModel : models_child) {
                        // Siblings without a category or a room id are skipped. This row's own
                        // room id must also be set for any button to appear.
                        if (systemModel.getCategory() != null && item.getRoomid() != null && systemModel.getRoomid() != null) {
                            if (systemModel.getCategory().equals("digitals")) {
                                String joinId = systemModel.getId();
                                // The id is stored as a decimal string, and the last two digits of
                                // its hex form give the low byte that picks the blind role.
                                // Example: "4353" is 0x1101, which gives "01", so id 1. The hex
                                // form is padded to two digits, so an id below 16 gives "0" and
                                // its own digit.
                                String id_link = String.format("%02x", Integer.parseInt(joinId));
                                id_link = id_link.substring(id_link.length() - 2, id_link.length());
                                int id = Integer.parseInt(id_link, 16);

                                // Low-byte bands pick the button: 0–80 shows on, 81–160 shows stop
                                // and 161–225 shows off. Example: "4433" is 0x1151, which gives 81
                                // and shows stop. Buttons are only ever shown here, never hidden.
                                if (id >= 0 && id <= 80) {
                                    helper.setVisible(R.id.sb_on, true);
                                    // The set-id button appears only with the on button and only
                                    // while MainActivity is in zone-edit mode.
                                    if (mainActivity.isZoneEdit) {
                                        helper.setVisible(R.id.sb_setid, true);
                                    } else {
                                        helper.setVisible(R.id.sb_setid, false);
                                    }
                                    helper.setVisible(R.id.sb_model, false);
                                } else if (80 < id && id <= 160) {
                                    helper.setVisible(R.id.sb_stop, true);
                                    helper.setVisible(R.id.sb_model, false);
                                } else if (160 < id && id <= 225) {
                                    helper.setVisible(R.id.sb_off, true);
                                    helper.setVisible(R.id.sb_model, false);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure in the scan, such as a DAO or system bean that is not yet set, is
                // printed. The rest of the row still binds.
                e.printStackTrace();
            }

            // Digital blinds use the same switch rules as digital lights: visible for type "4",
            // checked only at value 31.
            if (item.getCategory().equals("digitals")) {
                helper.setVisible(R.id.isb_progress_seekbar, false);
                helper.setVisible(R.id.seekbar_layout, false);
                if (item.getType().equals("4")) {
                    helper.setVisible(R.id.sb_model, true);
                } else if (item.getType().equals("1") || item.getType().equals("0")) {
                    helper.setVisible(R.id.sb_model, false);
                }
                if (item.getValue() == 31) {
                    switchButton.setChecked(true);
                } else {
                    switchButton.setChecked(false);
                }
            } else if (item.getCategory().equals("analogs") || item.getCategory().equals("color") || item.getCategory().equals("rgb")
                    || item.getCategory().equals("rgbw") || item.getCategory().equals("rgbwa") || item.getCategory().equals("rgbwaf")) {
                helper.setVisible(R.id.isb_progress_seekbar, true);
                helper.setVisible(R.id.seekbar_layout, true);
                SlideSeekBar seekBar = (SlideSeekBar) helper.getView(R.id.isb_progress_seekbar);
                // The four blind buttons are fetched here only so their enabled state can follow
                // the row type together with the slider.
                Button but_stop = (Button) helper.getView(R.id.sb_stop);
                Button but_off = (Button) helper.getView(R.id.sb_off);
                Button but_on = (Button) helper.getView(R.id.sb_on);
                Button sb_setid = (Button) helper.getView(R.id.sb_setid);
                try {
                    List<SystemModel> models_child = systemModelDao.queryForroom(systemBean.getSn(), item.getZoneid(), item.getModel(), item.getRoomid(), item.getSubpageid());
                    if (models_child != null) {
                        for (SystemModel systemModel : models_child) {
                            // An analog sibling whose command contains "angle" reveals the shutter
                            // button, which opens the full blind dialog.
                            if (systemModel.getCommand() != null && systemModel.getCategory().equals("analogs")) {
                                if (systemModel.getCommand().contains("angle")) {
                                    helper.setVisible(R.id.sb_shutter, true);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Type "1" enables the slider and all four buttons, and type "0" disables them.
                // Other types leave each as it was.
                if (item.getType() != null) {
                    if (item.getType().equals("1")) {
                        seekBar.setEnabled(true);
                        but_stop.setEnabled(true);
                        but_off.setEnabled(true);
                        but_on.setEnabled(true);
                        sb_setid.setEnabled(true);
                    } else if (item.getType().equals("0")) {
                        seekBar.setEnabled(false);
                        but_stop.setEnabled(false);
                        but_off.setEnabled(false);
                        but_on.setEnabled(false);
                        sb_setid.setEnabled(false);
                    }
                }
                // If the blind dialog is open, it gets this row's latest analog record on each
                // bind, so it shows the same position as the list.
                if (item.getValue() == 0) {
                    seekBar.setProgress(0);
                    if (mainActivity.blindDialog != null)
                        mainActivity.blindDialog.setAnalog(item);
                    switchButton.setChecked(false);
                } else {
                    seekBar.setProgress(item.getValue());
                    if (mainActivity.blindDialog != null)
                        mainActivity.blindDialog.setAnalog(item);
                    switchButton.setChecked(true);
                }
                setListener(helper, item);

            }
            // Blind names always get set, with the zone prefix when one exists and the plain name
            // otherwise.
            if (isShow) {
                ZonesBean zonesBean = zonesBeanDao.queryForid(item.getZoneid());
                if (zonesBean != null && zonesBean.getName() != null) {
                    helper.setText(R.id.tv_name, zonesBean.getName() + "|" + item.getName());
                } else {
                    helper.setText(R.id.tv_name, item.getName());
                }
            } else {
                helper.setText(R.id.tv_name, item.getName());
            }
        } else {
            // Other models never show the slider. They use the same type-"4" switch visibility and
            // value-31 check as digital rows.
            helper.setVisible(R.id.isb_progress_seekbar, false);
            helper.setVisible(R.id.seekbar_layout, false);
            if (item.getType().equals("4")) {
                helper.setVisible(R.id.sb_model, true);
            } else if (item.getType().equals("1") || item.getType().equals("0")) {
                helper.setVisible(R.id.sb_model, false);
            }
            if (item.getValue() == 31) {
                switchButton.setChecked(true);
            } else {
                switchButton.setChecked(false);
            }
        }

        // Runs after every branch, so compact mode hides every control that the branches showed.
        if (isLightOrBlindDebug) {
            helper.setVisible(R.id.sb_model, false);
            helper.setVisible(R.id.seekbar_layout, false);
            helper.setVisible(R.id.light_color_item_img, false);
            helper.setVisible(R.id.isb_progress_seekbar, false);
            helper.setVisible(R.id.sb_stop, false);
            helper.setVisible(R.id.sb_off, false);
            helper.setVisible(R.id.sb_on, false);
            helper.setVisible(R.id.sb_setid, false);
            helper.setVisible(R.id.sb_shutter, false);
        }
    }

    /**
     * Every position becomes its own view type, so RecyclerView reuses a holder only for the same
     * position. Visibility left unset by a branch therefore comes from an earlier bind of that
     * row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * Returns null when the DAO or system bean is missing, or when no classes record exists for
     * the row's serial and subpage. Callers pass a category such as "analogs-4353" to fetch the
     * channels of item 4353. An exception also yields null.
     */
    private List<SystemModel> loadSystemModelDataList(String modelName, String categoryName, SystemModel tmpModel) {
        List<SystemModel> systemModels = null;
        try {

            if (systemModelDao == null) {
                return null;
            }
            if (systemBean == null) {
                return null;
            }
            if (classesBean == null) {
                // The classes record is looked up with the first row's serial and subpage and then
                // kept, so later rows skip this lookup.
                classesBeanDao = new ClassesBeanDao(context);
                classesBean = classesBeanDao.queryForsub(tmpModel.getSn(), tmpModel.getSubpageid());
            }
            if (classesBean == null) {
                return null;
            }
            systemModels = systemModelDao.queryForcat(systemBean.getSn(), modelName, tmpModel.getSubpageid(), categoryName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return systemModels;
    }

    /**
     * Called from convert only for analog-like rows. Blind rows get five button handlers; every
     * row gets the color swatch, scene button and slider handlers.
     */
    private void setListener(BaseViewHolder helper, SystemModel item) {
        SlideSeekBar seekBar = (SlideSeekBar) helper.getView(R.id.isb_progress_seekbar);
        SwitchButton switchButton = (SwitchButton) helper.getView(R.id.sb_model);
        if (item.getModel().equals("Blind")) {
            Button but_stop = (Button) helper.getView(R.id.sb_stop);
            Button but_off = (Button) helper.getView(R.id.sb_off);
            Button but_on = (Button) helper.getView(R.id.sb_on);
            Button but_shutter = (Button) helper.getView(R.id.sb_shutter);
            Button sb_setid = (Button) helper.getView(R.id.sb_setid);

            but_shutter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    model_on = null;
                    model_stop = null;
                    model_off = null;
                    // Each tap scans the siblings again, so records changed since binding are
                    // picked up.
                    List<SystemModel> models_child = systemModelDao.queryForroom(systemBean.getSn(), item.getZoneid(), item.getModel(), item.getRoomid(), item.getSubpageid());
                    if (models_child != null) {
                        for (SystemModel systemModel : models_child) {
                            if (systemModel.getCategory().equals("digitals")) {
                                if (item.getRoomid() != null && systemModel.getRoomid() != null) {
                                    if (item.getRoomid().equals(systemModel.getRoomid())) {
                                        // The hex digits above the low byte form a group, and a
                                        // sibling counts only when its group equals this row's.
                                        // Example: item "4400" (0x1130) and sibling "4353"
                                        // (0x1101) both give "11", and the sibling's low byte 1
                                        // makes it the on record.
                                        String joinId = systemModel.getId();
                                        String id_link = String.format("%02x", Integer.parseInt(joinId));
                                        String type = id_link.substring(0, id_link.length() - 2);
                                        int id = Integer.parseInt(id_link.substring(id_link.length() - 2, id_link.length()), 16);
                                        String item_Join = item.getId();
                                        String id_item = String.format("%02x", Integer.parseInt(item_Join));
                                        String id_item1 = id_item.substring(0, id_item.length() - 2);
                                        if (type.equals(id_item1)) {
                                            // Uses the same bands as binding. When several
                                            // siblings share a band, the last one found wins.
                                            if (id >= 0 && id <= 80) {
                                                model_on = systemModel;
                                            } else if (80 < id && id <= 160) {
                                                model_stop = systemModel;
                                            } else if (160 < id && id <= 225) {
                                                model_off = systemModel;
                                            }
                                        }
                                    }
                                }
                            } else if (systemModel.getCategory().equals("analogs")) {
                                if (systemModel.getCommand() != null) {
                                    if (systemModel.getCommand().contains("angle")) {
                                        // Any analog sibling with "angle" in its command becomes
                                        // the shutter record, and the last one found wins.
                                        model_blind = systemModel;
                                    }
                                }
                            }
                        }
                    }
                    // model_on, model_stop and model_off are cleared at each click, so a role
                    // this blind lacks is passed as null. model_blind is not cleared: the shutter
                    // shows only for a blind with an angle child, which the scan above finds.
                    mainActivity.blindDialog = new BlindDialog(context, item, model_blind, model_on, model_stop, model_off);
                    mainActivity.blindDialog.show();
                }
            });
            but_stop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    model_stop = null;
                    // Uses queryForroomid, which takes no model argument. Only the group and the
                    // 81–160 band choose the stop record. Without a match, nothing is sent.
                    List<SystemModel> models_child = systemModelDao.queryForroomid(systemBean.getSn(), item.getZoneid(), item.getRoomid(), item.getSubpageid());
                    if (models_child != null) {
                        for (SystemModel systemModel : models_child) {
                            if (systemModel.getCategory().equals("digitals")) {
                                if (item.getRoomid().equals(systemModel.getRoomid())) {
                                    String joinId = systemModel.getId();
                                    String id_link = String.format("%02x", Integer.parseInt(joinId));
                                    String type = id_link.substring(0, id_link.length() - 2);
                                    int id = Integer.parseInt(id_link.substring(id_link.length() - 2, id_link.length()), 16);
                                    String item_Join = item.getId();
                                    String id_item = String.format("%02x", Integer.parseInt(item_Join));
                                    String id_item1 = id_item.substring(0, id_item.length() - 2);
                                    if (type.equals(id_item1)) {
                                        if (80 < id && id <= 160) {
                                            model_stop = systemModel;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // A local cast of the same context, which refers to the same activity as the
                    // field.
                    MainActivity mainActivity = (MainActivity) context;
                    if (model_stop != null)
                        mainActivity.commonSendWay(model_stop, "31", true);
                }
            });
            but_off.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cleared first, so a tap never reuses the off record from another row.
                    model_off = null;
                    List<SystemModel> models_child = systemModelDao.queryForroomid(systemBean.getSn(), item.getZoneid(), item.getRoomid(), item.getSubpageid());
                    if (models_child != null) {
                        for (SystemModel systemModel : models_child) {
                            if (systemModel.getCategory().equals("digitals")) {
                                if (item.getRoomid().equals(systemModel.getRoomid())) {
                                    String joinId = systemModel.getId();
                                    String id_link = String.format("%02x", Integer.parseInt(joinId));
                                    String type = id_link.substring(0, id_link.length() - 2);
                                    int id = Integer.parseInt(id_link.substring(id_link.length() - 2, id_link.length()), 16);
                                    String item_Join = item.getId();
                                    String id_item = String.format("%02x", Integer.parseInt(item_Join));
                                    String id_item1 = id_item.substring(0, id_item.length() - 2);
                                    if (type.equals(id_item1)) {
                                        // Off takes the 161–225 band of the same group. Example:
                                        // "4513" is 0x11A1, which gives 161.
                                        if (160 < id && id <= 225) {
                                            model_off = systemModel;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (model_off != null)
                        mainActivity.commonSendWay(model_off, "31", true);
                }
            });
            but_on.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cleared first, for the same reason as the stop and off handlers.
                    model_on = null;
                    List<SystemModel> models_child = systemModelDao.queryForroomid(systemBean.getSn(), item.getZoneid(), item.getRoomid(), item.getSubpageid());
                    if (models_child != null) {
                        for (SystemModel systemModel : models_child) {
                            if (systemModel.getCategory().equals("digitals")) {
                                if (item.getRoomid().equals(systemModel.getRoomid())) {
                                    String joinId = systemModel.getId();
                                    String id_link = String.format("%02x", Integer.parseInt(joinId));
                                    String type = id_link.substring(0, id_link.length() - 2);
                                    int id = Integer.parseInt(id_link.substring(id_link.length() - 2, id_link.length()), 16);
                                    String item_Join = item.getId();
                                    String id_item = String.format("%02x", Integer.parseInt(item_Join));
                                    String id_item1 = id_item.substring(0, id_item.length() - 2);
                                    if (type.equals(id_item1)) {
                                        // On takes the 0–80 band of the same group, the same
                                        // record set-id targets.
                                        if (id >= 0 && id <= 80) {
                                            model_on = systemModel;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (model_on != null)
                        mainActivity.commonSendWay(model_on, "31", true);
                }
            });
            sb_setid.setOnClickListener(v -> {
                // Finds the same-group record in the 0–80 band, whose low byte is the address put
                // into the option labels.
                List<SystemModel> models_child = systemModelDao.queryForroomid(systemBean.getSn(), item.getZoneid(), item.getRoomid(), item.getSubpageid());
                if (models_child != null) {
                    for (SystemModel systemModel : models_child) {
                        if (systemModel.getCategory().equals("digitals")) {
                            if (item.getRoomid().equals(systemModel.getRoomid())) {
                                String joinId = systemModel.getId();
                                String id_link = String.format("%02x", Integer.parseInt(joinId));
                                String type = id_link.substring(0, id_link.length() - 2);
                                int id = Integer.parseInt(id_link.substring(id_link.length() - 2, id_link.length()), 16);
                                String item_Join = item.getId();
                                String id_item = String.format("%02x", Integer.parseInt(item_Join));
                                id_item = id_item.substring(0, id_item.length() - 2);
                                if (type.equals(id_item)) {
                                    if (id >= 0 && id <= 80) {
                                        model_setid = systemModel;
                                    }
                                }
                            }
                        }
                    }
                }
                if (model_setid != null) {
                    String joinId = model_setid.getId();
                    String id_link = String.format("%02x", Integer.parseInt(joinId));
                    id_link = id_link.substring(id_link.length() - 2, id_link.length());
                    // The low byte is repeated in each label. Example: id 0x25 gives "0x2525 set
                    // direction normal", and id 1 gives back the default "0x0101" text.
                    classBeans.get(0).setData("0x" + id_link + id_link + " set direction normal");
                    classBeans.get(0).setData("0x" + id_link + id_link + " set direction normal");
                    classBeans.get(1).setData("0x" + id_link + id_link + " set direction reverse");
                    classBeans.get(1).setData("0x" + id_link + id_link + " set direction reverse");
                    classBeans.get(2).setData("0x" + id_link + id_link + " set id address");
                    classBeans.get(2).setData("0x" + id_link + id_link + " set id address");
                    // Opens the popup and returns its confirm button, which gets the send action
                    // below.
                    TextView tv_log = showElseDataList(classBeans);
                    tv_log.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends only if the popup is still showing. Type "f0" is set on the
                            // DAO-loaded record before sending, and the chosen classid ("00", "01"
                            // or "02") is the value.
                            if (popupWindow.isShowing()) {
                                popupWindow.dismiss();
                                model_setid.setType("f0");
                                mainActivity.commonSendWay(model_setid, content, false);
                            }
                        }
                    });
                }
            });
        }

        seekBar.setIndicatorTextFormat("${PROGRESS}%");
        ImageViewPlus seekBarColorView = (ImageViewPlus) helper.getView(R.id.light_color_item_img);

        // The swatch is hidden first and shown only for color and rgb categories, because the
        // holder may have shown it before.
        helper.setVisible(R.id.light_color_item_img, false);
        if (item.getCategory().equals("color")) {
            helper.setImageResource(R.id.light_color_item_img, R.mipmap.blind_relay_act_color);
            helper.setVisible(R.id.light_color_item_img, true);
            seekBar.setIndicatorTextFormat("${PROGRESS}%");
            // The progress and switch shown for color rows come from the child channels, not from
            // the row's own value.
            ItemProcess itemProcess = loadMaxChildProcess(item);
            seekBar.setProgress(itemProcess.getProcessValue());
            if (itemProcess.getProcessValue() <= 0) {
                switchButton.setChecked(false);
            } else {
                switchButton.setChecked(true);
                if (!TextUtils.isEmpty(itemProcess.getHotHexColor())) {
                    // The hex string gets a "#" prefix, so it must be in a form Color.parseColor
                    // accepts, otherwise IllegalArgumentException is thrown and caught nowhere
                    // here.
                    int hotColor = Color.parseColor("#" + itemProcess.getHotHexColor());
                    ColorDrawable colorDrawable = new ColorDrawable(hotColor);
                    helper.setImageDrawable(R.id.light_color_item_img, colorDrawable);
                }
            }
        } else if (item.getCategory().equals("rgb") || item.getCategory().equals("rgbw") || item.getCategory().equals("rgbwa") || item.getCategory().equals("rgbwaf")) {
            helper.setImageResource(R.id.light_color_item_img, R.mipmap.blind_relay_rgb);
            helper.setVisible(R.id.light_color_item_img, true);
            seekBar.setIndicatorTextFormat("${PROGRESS}%");
            ItemProcess itemProcess = loadMaxChildProcess(item);
            seekBar.setProgress(itemProcess.getProcessValue());
            if (itemProcess.getProcessValue() <= 0) {
                switchButton.setChecked(false);
            } else {
                switchButton.setChecked(true);
                // The rgb swatch takes the color built from the first three child values, and only
                // when the brightest channel is above zero.
                ColorDrawable colorDrawable = new ColorDrawable(itemProcess.getProcessColor());
                helper.setImageDrawable(R.id.light_color_item_img, colorDrawable);
            }
        }

        seekBarColorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is re-read by its current position. If the item has left the list, the
                // position is -1 and list.get throws.
                SystemModel tempPModel = list.get(getItemPosition(item));
                List<SystemModel> newLists = loadSystemModelDataList(tempPModel.getModel(), "analogs-" + tempPModel.getId(), item);
                if (newLists == null) {
                    return;
                }
                // No dialog opens when the row has no analog children.
                if (newLists.size() <= 0) {
                    return;
                }
                // Color rows use the second sheet type; all rgb variants use the first.
                if (item.getCategory().equals("color")) {
                    showColorLightDialog2(tempPModel, newLists);
                } else {
                    showColorLightDialog(tempPModel, newLists);
                }
            }
        });
        ImageView play_scene = (ImageView) helper.getView(R.id.play_scene);
        play_scene.setOnClickListener(v -> {
            // The request runs off the main thread. Its result is handled in the callback, and UI
            // work goes back through runOnUiThread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Activity activity = (Activity) context;
                    // A one-off Scene request: category "mateDid", type "f2", the row id as title
                    // and id "1". It is not stored anywhere.
                    SystemModel systemModel = new SystemModel();
                    systemModel.setCategory("mateDid");
                    systemModel.setType("f2");
                    systemModel.setTitle(item.getId());
                    systemModel.setId("1");
                    systemModel.setModel("Scene");
                    // The did is sent in hex. Example: did "185" is sent as "b9".
                    FixWithUdp.sendUdpBag(context, 0, systemModel, Integer.toHexString(Integer.parseInt(item.getDid())), false, new SignCallBack() {
                        @Override
                        public void onResult(String result) {
                            String mate = "";
                            Log.e("TAG","result = "+result);
                            // Only replies containing "{" are parsed; any other reply shows
                            // nothing. A malformed JSON reply is logged and handled as a reply
                            // with no data.
                            if (result.contains("{")) {
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    if (jsonObject.has("data")){
                                        mate = jsonObject.getString("data");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                SonosBean sonosBean = new SonosBean();
                                List<SonosBean.ItemBean> sonos = new LinkedList<>();
                                List<SonosBean.ItemBean> itemBeans = gson.fromJson(mate, new TypeToken<List<SonosBean.ItemBean>>() {
                                }.getType());
                                // A null decode result becomes an empty list, so a reply without
                                // usable data ends in the toast instead of an empty popup.
                                if (itemBeans == null) {
                                    itemBeans = new LinkedList<>();
                                }
                                sonosBean.setCn(itemBeans);
                                // Both language lists hold the same items, so each option's
                                // English label equals its main label, "name(id)", and its classid
                                // is the scene id.
                                sonosBean.setEn(itemBeans);
                                List<DeviceBean> deviceBeans = new LinkedList<>();
                                for (int i = 0; i < sonosBean.getCn().size(); i++) {
                                    DeviceBean deviceBean = new DeviceBean();
                                    deviceBean.setClassid(sonosBean.getCn().get(i).getId());
                                    deviceBean.setData(sonosBean.getCn().get(i).getName() + "(" + sonosBean.getCn().get(i).getId() + ")");
                                    if (sonosBean.getEn() != null && sonosBean.getEn().size() > i) {
                                        deviceBean.setNameen(sonosBean.getEn().get(i).getName() + "(" + sonosBean.getCn().get(i).getId() + ")");
                                    } else {
                                        deviceBean.setNameen("");
                                    }
                                    deviceBeans.add(deviceBean);
                                }
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A popup opens only when at least one scene came back.
                                        // Otherwise a short toast is shown.
                                        if (deviceBeans.size() > 0){
                                            TextView tv_log = showElseDataList(deviceBeans);
                                            tv_log.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Confirm sends the chosen scene id as the value for
                                                    // the row's current record, with the flag false.
                                                    if (popupWindow.isShowing()) {
                                                        popupWindow.dismiss();
                                                        SystemModel tempPModel = list.get(getItemPosition(item));
                                                        MainActivity mainActivity = (MainActivity) context;
                                                        mainActivity.commonSendWay(tempPModel, content, false);
                                                    }
                                                }
                                            });
                                        } else {
                                            Toast.makeText(context, context.getString(R.string.no_add_group), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            }).start();
        });
        seekBar.setThumbAdjustAuto(false);
        seekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            // Only the release sends, so dragging does not flood the device. Color and rgb rows
            // spread the value to their children; other rows send the progress as text, e.g. 45 as
            // "45". Failures are dropped silently.
            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                try {
                    SystemModel tempPModel = list.get(getItemPosition(item));
                    if (tempPModel.getCategory().equals("color") || tempPModel.getCategory().equals("rgb")
                            || tempPModel.getCategory().equals("rgbw")
                            || tempPModel.getCategory().equals("rgbwa")
                            || tempPModel.getCategory().equals("rgbwaf")
                    ) {
                        changeProcessValue(tempPModel, seekBar.getProgress());
                    } else {
                        MainActivity mainActivity = (MainActivity) context;
                        mainActivity.commonSendWay(tempPModel, String.valueOf(seekBar.getProgress()), false);
                    }
                } catch (Exception ex) {

                }
            }
        });
    }

    /**
     * Toggles a color or rgb row: if its brightest channel is 0 or below, it sends 100; otherwise
     * it sends 0. Other categories do nothing.
     */
    public void clickItem(int postion) {
        try {
            SystemModel tempPModel = list.get(postion);
            if (tempPModel.getCategory().equals("color") || tempPModel.getCategory().equals("rgb")
                    || tempPModel.getCategory().equals("rgbw")
                    || tempPModel.getCategory().equals("rgbwa")
                    || tempPModel.getCategory().equals("rgbwaf")) {
                ItemProcess itemProcess = loadMaxChildProcess(tempPModel);

                if (itemProcess.getProcessValue() <= 0) {
                    changeProcessValue(tempPModel, 100);
                } else {
                    changeProcessValue(tempPModel, 0);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns a default ItemProcess when no children load or an exception occurs, so callers
     * always get an object.
     */
    private ItemProcess loadMaxChildProcess(SystemModel item) {
        ItemProcess itemProcess = new ItemProcess();
        try {
            List<SystemModel> newChildListModel = loadLightChildModels(item, true);
            if (newChildListModel != null && newChildListModel.size() > 0) {
                if (item.getCategory().equals("color")) {
                    // One color child is brightness alone, clamped into its range. Example: min 0,
                    // max 100 and value 120 gives 100.
                    if (newChildListModel.size() == 1) {
                        SystemModel temModel = newChildListModel.get(0);
                        if (temModel.getValue() < temModel.getMin()) {
                            itemProcess.setProcessValue(temModel.getMin());
                        } else if (temModel.getValue() > temModel.getMax()) {
                            itemProcess.setProcessValue(temModel.getMax());
                        } else {
                            itemProcess.setProcessValue(temModel.getValue());
                        }
                        return itemProcess;
                    } else {
                        // With two or more color children, child 0 drives the hue and child 1 the
                        // brightness. Children after the second are ignored.
                        SystemModel temModelColor = newChildListModel.get(0);
                        SystemModel temModel = newChildListModel.get(1);
                        if (temModel.getValue() < temModel.getMin()) {
                            itemProcess.setProcessValue(temModel.getMin());
                        } else if (temModel.getValue() > temModel.getMax()) {
                            itemProcess.setProcessValue(temModel.getMax());
                        } else {
                            itemProcess.setProcessValue(temModel.getValue());
                        }

                        int hotValue = ColorUtil.progressToHotValue(temModelColor.getValue());
                        String hexColor = ColorUtil.hotProgressToHexColor(hotValue);
                        itemProcess.setHotHexColor(hexColor);
                        return itemProcess;
                    }

                } else {
                    // The first four channels decide the brightness, and only values above zero
                    // count. Example: 20, 80, 10, 50, 90 gives 80, and the color is built from 20,
                    // 80 and 10.
                    int maxProcess = 0;
                    int rP = 0 ,gP = 0 , bP = 0;
                    for (int i = 0; i < newChildListModel.size(); i++) {
                        SystemModel temp = newChildListModel.get(i);
                        if (temp.getValue() > maxProcess) {
                            if (i < 4) {
                                maxProcess = temp.getValue();
                            }
                        }

                        if (i == 0) {
                            rP = temp.getValue();
                        }
                        if (i == 1) {
                            gP = temp.getValue();
                        }
                        if (i == 2) {
                            bP = temp.getValue();
                        }
                    }
                    itemProcess.setProcessValue(maxProcess);
                    int color  = ColorUtil.progressToRGB(rP,gP,bP);
                    itemProcess.setProcessColor(color);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return itemProcess;
    }

    /**
     * Never returns null; failures and other categories give an empty list. For color rows, isAllA
     * true returns every channel, while false returns only the brightness channel.
     */
    private List<SystemModel> loadLightChildModels(SystemModel item, boolean isAllA) {
        List<SystemModel> newChildListModel = new ArrayList<>();
        try {
            List<SystemModel> newLists = loadSystemModelDataList(item.getModel(), "analogs-" + item.getId(), item);
            if (newLists == null) {
                return newChildListModel;
            }
            if (newLists.size() <= 0) {
                return newChildListModel;
            }
            if (item.getCategory().equals("color")) {
                if (isAllA) {
                    for (SystemModel tmpModel : newLists) {
                        newChildListModel.add(tmpModel);
                    }
                } else {
                    if (newLists.size() == 1) {
                        newChildListModel.add(newLists.get(0));
                    } else if (newLists.size() > 1) {
                        newChildListModel.add(newLists.get(1)); //默认把颜色过滤掉
                    }
                }
            } else {
                if (item.getCategory().equals("rgb")
                        || item.getCategory().equals("rgbw")
                        || item.getCategory().equals("rgbwa")
                        || item.getCategory().equals("rgbwaf")) {
                    for (SystemModel tmpModel : newLists) {
                        newChildListModel.add(tmpModel);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return newChildListModel;
    }

    /**
     * Only the channels from loadLightChildModels with isAllA false change, so for color rows the
     * hue is left alone. Each channel is posted 100 ms after the last: 100, 200, 300 ms and so on.
     */
    public void changeProcessValue(SystemModel item, int process) {
        try {

            List<SystemModel> newChildListModel = loadLightChildModels(item, false);
            if (newChildListModel != null && newChildListModel.size() > 0) {
                for (int i = 0; i < newChildListModel.size(); i++) {
                    SystemModel tmpChildModel = newChildListModel.get(i);
                    // Handler without a looper argument binds to the calling thread, so this must
                    // run on a thread with a Looper, such as the main thread.
                    Handler aahandler = new Handler();
                    aahandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The new value is written into the DAO-loaded record, and onSeeking
                            // then sends it and saves it.
                            tmpChildModel.setValue(process);
                            onSeeking(item, tmpChildModel);
                            Log.e("TAG","10000 len 000 666 RGBW = "+tmpChildModel.getName());
                        }
                    }, (i + 1) * 100);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public SystemModelDao getSystemModelDao() {
        return systemModelDao;
    }

    /**
     * Must be set before rows are bound or tapped, because every child query goes through it.
     */
    public void setSystemModelDao(SystemModelDao systemModelDao) {
        this.systemModelDao = systemModelDao;
    }

    public SystemBean getSystemBean() {
        return systemBean;
    }

    /**
     * Must be set before child queries, because its serial is their first key.
     */
    public void setSystemBean(SystemBean systemBean) {
        this.systemBean = systemBean;
    }

    public ClassesBean getClassesBean() {
        return classesBean;
    }

    /**
     * Setting it ahead skips the lazy lookup in loadSystemModelDataList.
     */
    public void setClassesBean(ClassesBean classesBean) {
        this.classesBean = classesBean;
    }

    /**
     * Takes effect on the next bind. The caller has to refresh the list to see it.
     */
    public void setIsLightOrBlindDebug(Boolean isLightOrBlindDebug) {
        this.isLightOrBlindDebug = isLightOrBlindDebug;
    }

    /**
     * Any open sheet is dismissed first, so only one light sheet exists at a time. This adapter is
     * its change listener.
     */
    public void showColorLightDialog(SystemModel itemModel, List<SystemModel> childModelLists) {
        try {

            if (lightDialog != null) {
                lightDialog.dismiss();
                lightDialog = null;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            lightDialog = new LightBottomSheetDialog(context, this, itemModel, systemBean, childModelLists);
            lightDialog.showSheetDialog();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Kept so updateAck can refresh the sheet with acknowledged values while it is showing.
     */
    public LightBottomSheetDialog lightDialog;

    /**
     * Same single-sheet rule as showColorLightDialog, for color rows.
     */
    public void showColorLightDialog2(SystemModel itemModel, List<SystemModel> childModelLists) {
        try {

            if (lightDialog2 != null) {
                lightDialog2.dismiss();
                lightDialog2 = null;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            lightDialog2 = new LightBottomSheetDialog2(context, this, itemModel, systemBean, childModelLists);
            lightDialog2.showSheetDialog();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public LightBottomSheetDialog2 lightDialog2;

    /**
     * Sends a copy whose category is forced to "analogs", so the send path treats every channel as
     * analog. The original, with its stored category, is then saved and all rows are redrawn. If
     * the send throws, the save is skipped.
     */
    @Override
    public void onSeeking(SystemModel itemModel, SystemModel childModel) {
        try {
            MainActivity mainActivity = (MainActivity) context;
            SystemModel newModel = (SystemModel) SerializableUtils.copy(childModel);
            newModel.setCategory("analogs");
            mainActivity.commonSendWay(newModel, String.valueOf(newModel.getValue()), false);
            systemModelDao.update(childModel);
            notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Forwards only to the first sheet type and only while it is showing. Otherwise the
     * acknowledgement is dropped.
     */
    public void updateAck(SystemModel itemModel, List<SystemModel> childModelLists) {
        try {
            if (lightDialog != null) {
                if (lightDialog.isShowing()) {
                    lightDialog.updateAck(itemModel, childModelLists);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The list must not be empty, because the first option is preselected and its classid copied
     * into content. The confirm button is returned without a listener, so each caller decides what
     * confirm sends.
     */
    public TextView showElseDataList(List<DeviceBean> basis) {
        popupView = LayoutInflater.from(context).inflate(R.layout.item_log_cat, null);
        RecyclerView recyclerView = popupView.findViewById(R.id.rv_else);
        SeekAdapter seekAdapter = new SeekAdapter(R.layout.item_seek_model, basis, context, false);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(context));
        recyclerView.setAdapter(seekAdapter);
        TextView tv_text = popupView.findViewById(R.id.tv_seek_text);
        tv_text.setText(context.getString(R.string.code_set));

        content = basis.get(0).getClassid();

        seekAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                seekAdapter.changeItemStatus(position);
                // Each selection overwrites content, so confirm sends the last option tapped.
                content = basis.get(position).getClassid();
            }
        });

        // Marks the first row as selected to match the content value set above.
        seekAdapter.changeItemStatus(0);
        TextView seek_no = popupView.findViewById(R.id.seek_no);
        seek_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        TextView seek_yes = popupView.findViewById(R.id.seek_yes);
        seek_yes.setText(context.getString(R.string.send_id));
        // Landscape uses a fixed 500×300 dp window. Portrait spans the full width at 350 dp tall.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            popupWindow = new PopupWindow(CommonUtils.dip2px(context, 500), CommonUtils.dip2px(context, 300));
        } else {
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(context, 350));
        }
        popupWindow.setContentView(popupView);//设置显示的布局
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.anim_seek_select);
        popupWindow.setClippingEnabled(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch outside the popup closes it and is consumed, in addition to the
                // outside-touchable setting.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        return seek_yes;
    }

    /**
     * Both values change together. Rows pick them up only on their next bind.
     */
    public void setEditShow(boolean editShow, int maxkey) {
        this.editShow = editShow;
        this.maxkey = maxkey;
    }

}
