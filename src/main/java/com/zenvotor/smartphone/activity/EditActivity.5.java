package com.zenvotor.smartphone.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.AddListAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.SmartSetBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.Timebean;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.http.SceneData;
import com.zenvotor.smartphone.inter.OnStartDragListener;
import com.zenvotor.smartphone.utils.ByteUtils;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.google.gson.Gson;
import com.kyleduo.switchbutton.SwitchButton;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Edits one scene: its enable switch, timer, condition list and action list, plus delete and copy.
 */
public class EditActivity extends BaseActivity implements OnStartDragListener {

    private String sn;
    private int scenePage;
    private boolean isZonePage;
    private String zoneid;
    private String model;
    private Gson gson;
    private String jsonString;
    @BindView(R.id.sb_edit)
    SwitchButton sbEdit;
    @BindView(R.id.sb_timer)
    SwitchButton sbTimer;
    @BindView(R.id.tv_settime)
    TextView tvSettime;
    @BindView(R.id.tv_currenttime)
    TextView tvCurrenttime;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_time_area)
    TextView tvTimeArea;
    @BindView(R.id.tv_timekit)
    TextView tvTimekit;
    @BindView(R.id.tv_sunrise)
    TextView tvSunrise;
    @BindView(R.id.tv_sunset)
    TextView tvSunset;
    @BindView(R.id.et_edit)
    public EditText etEdit;
    private String sceneid;
    public AddListAdapter addListAdapter;
    private List<Timebean> list_nong = new LinkedList<>();
    private String timeType;
    private String repeatType;
    private String lunar;
    private String enable;
    private String logical;
    private List<SystemModel> addList = new ArrayList<>();
    /**
     * Copy switches this to "3".
     */
    private String saveOrNew = "2";
    private int ifNumber = 0;//if的个数
    public SystemBean systemBean;
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private SmartSetBean smartSetBean = new SmartSetBean();
    private ElseBean elseBean = new ElseBean();
    public List<ElseBean> checkedList = new ArrayList<>();
    /**
     * Passed to showCycle when a saved timer is loaded.
     */
    private String loopType = "single";//循环类型single,repeat,period,cycletting   周期设置
    private String clientsid;
    private String idcode;
    private String uuid;
    private String language = "cn";
    private String auto;
    private String contents;//通知内容

    /**
     * Fills the switches, the condition list (addList) and the action list (checkedList) from
     * jsonString. It needs gson, the adapter and the bound views ready. null, "{}" and "null" text
     * are skipped, and a null parse result becomes an empty bean. Entries are appended and never
     * cleared here, so a second call adds them again.
     */
    private void setJsonString() {
                if (jsonString != null && !jsonString.equals("{}") && !jsonString.equals("null")) {
                    smartSetBean = gson.fromJson(jsonString, SmartSetBean.class);
                    if (smartSetBean == null) {
                        smartSetBean = new SmartSetBean();
                    }
                    // Only working == 1 turns the switch on.
                    if (smartSetBean.getWorking() == 1) {
                        sbEdit.setChecked(true);

                    } else {
                        sbEdit.setChecked(false);
                    }
                    if (smartSetBean.getIfX() != null) {
                        if (smartSetBean.getIfX().getWhen() != null) {
                            // enable becomes "1" or "0" here and is checked by copy. When ifX is
                            // absent it keeps its earlier value.
                            if (smartSetBean.getIfX().getWhen().getEnable() == 1) {
                                sbTimer.setChecked(true);
                                enable = "1";
                                if (smartSetBean.getIfX().getWhen().getTime() != null) {
                                    // "sunrise" highlights the sunrise label; any other non-null
                                    // time highlights sunset.
                                    if (smartSetBean.getIfX().getWhen().getTime().equals("sunrise")) {
                                        tvSettime.setTextColor(Color.WHITE);
                                        tvCurrenttime.setTextColor(Color.WHITE);
                                        tvArea.setTextColor(Color.WHITE);
                                        tvTimeArea.setTextColor(Color.WHITE);
                                        tvTimekit.setTextColor(getResources().getColor(R.color.colorAccent));
                                        tvSunrise.setTextColor(getResources().getColor(R.color.colorAccent));
                                        tvSunset.setTextColor(Color.WHITE);
                                    } else {
                                        tvSettime.setTextColor(Color.WHITE);
                                        tvCurrenttime.setTextColor(Color.WHITE);
                                        tvArea.setTextColor(Color.WHITE);
                                        tvTimeArea.setTextColor(Color.WHITE);
                                        tvTimekit.setTextColor(getResources().getColor(R.color.colorAccent));
                                        tvSunrise.setTextColor(Color.WHITE);
                                        tvSunset.setTextColor(getResources().getColor(R.color.colorAccent));
                                    }
                                    // 24-hour format, so 2:05 pm shows as "14:05".
                                    SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                                    Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                                    String strs = format.format(curDate);
                                    tvCurrenttime.setText(strs);
                                }
                                // Concatenation makes the value text, so the lunar check below
                                // compares it with "0".
                                lunar = smartSetBean.getIfX().getWhen().getIslunar() + "";

                                if (smartSetBean.getIfX().getWhen().getRepeatname() != null) {
                                    repeatNemes = CommonUtils.stringToList(smartSetBean.getIfX().getWhen().getRepeatname());
                                }
                                // Names pair with dates by index. If there are fewer names than
                                // dates, the extra dates have no festival. uiDates is rebuilt from
                                // scratch, and every entry starts selected.
                                if (smartSetBean.getIfX().getWhen().getRepeat() != null) {
                                    repeats = CommonUtils.stringToList(smartSetBean.getIfX().getWhen().getRepeat());
                                    uiDates.clear();
                                    for (int i = 0; i < repeats.size(); i++) {
                                        Timebean timebean = new Timebean();
                                        timebean.setDate(repeats.get(i));
                                        timebean.setSelect(true);
                                        if (repeatNemes != null && repeatNemes.size() > i) {
                                            timebean.setFestival(repeatNemes.get(i));
                                        }
                                        uiDates.add(timebean);
                                    }
                                }
                                repeatType = smartSetBean.getIfX().getWhen().getRepeattype();
                                // Only a "datelist" repeat is split. A saved date whose date and
                                // festival both equal a preset marks that preset selected and
                                // clears its own flag. Only dates left selected are custom and go
                                // to the extra list. Example: saved {A, B} with preset A gives
                                // preset A selected and only B added.
                                if ("datelist".equals(repeatType)) {

                                    if ("0".equals(lunar)) {
                                        for (Timebean timebean : uiDates) {
                                            for (int i = 0; i < SolarTime.size(); i++) {
                                                if ((SolarTime.get(i).getDate().equals(timebean.getDate()) && SolarTime.get(i).getFestival().equals(timebean.getFestival()))) {
                                                    SolarTime.get(i).setSelect(true);
                                                    timebean.setSelect(false);
                                                }
                                            }
                                            if (timebean.isSelect()) {
                                                gongDates.add(timebean);
                                            }

                                        }

                                    } else {
                                        //农历去除时间重复
                                        for (Timebean timebean : uiDates) {
                                            for (int i = 0; i < SolarTime.size(); i++) {
                                                if ((list_nong.get(i).getDate().equals(timebean.getDate()) && list_nong.get(i).getFestival().equals(timebean.getFestival()))) {
                                                    list_nong.get(i).setSelect(true);
                                                    timebean.setSelect(false);
                                                }
                                            }
                                            if (timebean.isSelect()) {
                                                nongDates.add(timebean);
                                            }
                                        }
                                    }
                                }
                               // These run only when the timer is enabled, after the date lists
                               // are filled.
                               showCycle(loopType);
                               timeType(smartSetBean.getIfX().getWhen().getTimetype());
                               repeatType(smartSetBean.getIfX().getWhen().getRepeattype());
                            } else {
                                sbTimer.setChecked(false);
                                enable = "0";
                            }
                        } else {
                            sbTimer.setChecked(false);
                            enable = "0";
                        }
                    }
                    logical = smartSetBean.getLogical();
                    if (smartSetBean != null) {
                        if (smartSetBean.getIfX() != null) {

                            if (smartSetBean.getIfX().getDigitals() != null && smartSetBean.getIfX().getDigitals().size() > 0) {

                                for (int i = 0; i < smartSetBean.getIfX().getDigitals().size(); i++) {
                                    SmartSetBean.IfBean.DigitalsBean ds = smartSetBean.getIfX().getDigitals().get(i);
                                    SystemModel systemModel = new SystemModel();
                                    systemModel.setId(ds.getJoinnumber() + "");
                                    systemModel.setTitle(ds.getName());
                                    systemModel.setType(ds.getType() + "");
                                    systemModel.setCurrent(Integer.parseInt(ds.getValue()));
                                    systemModel.setCommand(ds.getCommand());
                                    systemModel.setCategory("digitals");
                                    systemModel.setValue(Integer.parseInt(ds.getValue()));
                                    if (ds.getCompare() != null) {
                                        systemModel.setNote(ds.getCompare());
                                    }
                                     addList.add(systemModel);
                                }
                            }
                            if (smartSetBean.getIfX().getAnalogs() != null && smartSetBean.getIfX().getAnalogs().size() > 0) {

                                for (int i = 0; i < smartSetBean.getIfX().getAnalogs().size(); i++) {
                                    SmartSetBean.IfBean.AnalogsBean ds = smartSetBean.getIfX().getAnalogs().get(i);
                                    SystemModel systemModel = new SystemModel();
                                    systemModel.setId(ds.getJoinnumber() + "");
                                    systemModel.setTitle(ds.getName());
                                    systemModel.setType(ds.getType() + "");
                                    // Analog values are hex text, so "1F" becomes 31. Digital and
                                    // gps values are parsed as decimal. A parse failure is not
                                    // caught here and stops the rest of the load.
                                    systemModel.setCurrent(Integer.parseInt(ds.getValue(), 16));
                                    systemModel.setCommand(ds.getCommand());
                                    systemModel.setValue(Integer.parseInt(ds.getValue(), 16));
                                    systemModel.setCategory("analogs");
                                    if (ds.getCompare() != null) {
                                        systemModel.setNote(ds.getCompare());
                                    }
                                     addList.add(systemModel);
                                }
                            }
                            if (smartSetBean.getIfX().getCloudservice() != null && smartSetBean.getIfX().getCloudservice().size() > 0) {

                                for (int i = 0; i < smartSetBean.getIfX().getCloudservice().size(); i++) {
                                    SmartSetBean.IfBean.CloudserviceBean ds = smartSetBean.getIfX().getCloudservice().get(i);
                                    SystemModel systemModel = new SystemModel();
                                    systemModel.setId(ds.getJoinnumber() + "");
                                    systemModel.setTitle(ds.getName());
                                    systemModel.setType(ds.getType() + "");
                                    systemModel.setCategory("cloudservice");
                                    // Cloudservice keeps its value as a list and sets no current
                                    // or value number.
                                    systemModel.setList(ds.getValue());
                                    if (ds.getCompare() != null) {
                                        systemModel.setNote(ds.getCompare());
                                    }
                                    if (ds.getClassType() != null) {
                                        systemModel.setSceneType(ds.getClassType());
                                    }
                                    systemModel.setCommand(ds.getCommand());
                                     addList.add(systemModel);
                                }
                            }
                            if (smartSetBean.getIfX().getGps() != null && smartSetBean.getIfX().getGps().size() > 0) {

                                for (int i = 0; i < smartSetBean.getIfX().getGps().size(); i++) {
                                    SmartSetBean.IfBean.GpsBean ds = smartSetBean.getIfX().getGps().get(i);
                                    SystemModel systemModel = new SystemModel();
                                    systemModel.setId(ds.getJoinnumber() + "");
                                    systemModel.setTitle(ds.getName());
                                    systemModel.setType(ds.getType() + "");
                                    // Gps sets only current, not value.
                                    systemModel.setCurrent(Integer.parseInt(ds.getValue()));
                                    systemModel.setCommand(ds.getCommand());
                                    systemModel.setCategory("gps");
                                    if (ds.getCompare() != null) {
                                        systemModel.setNote(ds.getCompare());
                                    }
                                    if (ds.getClassType() != null) {
                                        systemModel.setSceneType(ds.getClassType());
                                    }
                                     addList.add(systemModel);
                                }
                            }
                            // Refreshed once after all four groups. Digitals, analogs,
                            // cloudservice, then gps sets the list order.
                            addListAdapter.notifyDataSetChanged();
                        }
                        if (smartSetBean.getLogics() != null && smartSetBean.getLogics().size() > 0) {
                            for (int i = 0; i < smartSetBean.getLogics().size(); i++) {
                                SmartSetBean.LogicsBean ds = smartSetBean.getLogics().get(i);
                                if (ds.getValue() != null && !ByteUtils.isHex(ds.getValue())){
                                    ds.setValue(Integer.parseInt(ds.getValue(),16)+"");
                                }
                                ElseBean elseBean1 = new ElseBean();
                                // Actions 0, 2, 3, 5 and 6 address an object; actions 1 and 4 are
                                // push notifications and only carry contents. The first six hex
                                // characters of the object are the id, so "00000A…" gives id "10".
                                // A short or non-hex object is caught below and leaves the id
                                // null, so the did lookup further down is skipped.
                                if (ds.getAction() == 0 || ds.getAction() == 2 || ds.getAction() == 3 || ds.getAction() == 5 || ds.getAction() == 6) {
                                    if (ds.getObject() != null) {
                                        try {
                                            elseBean1.setId(Integer.parseInt(ds.getObject().substring(0, 6), 16) + "");
                                            // When characters 6 to 8 are "F8", data is read as
                                            // "serial:channel". For example "ABC123:2" gives
                                            // serial "ABC123" and channel 2. Data without a colon
                                            // sets neither.
                                            if (ds.getObject().substring(6, 8).equalsIgnoreCase("F8") && !TextUtils.isEmpty(ds.getData())) {
                                                String[] datas = ds.getData().split(":");
                                                if (datas.length > 1) {
                                                    elseBean1.setDeviceSerial(datas[0]);
                                                    elseBean1.setChannelNo(Integer.parseInt(datas[1]));
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // An action without an object gets id "0".
                                        elseBean1.setId("0");
                                    }
                                    elseBean1.setObject(ds.getObject());
                                    elseBean1.setCommand(ds.getCommand());
                                    // typeX 2 takes its value from the slider; other types keep
                                    // the logic value.
                                    if (ds.getTypeX() == 2) {//判断是数字键还是模拟
                                        elseBean1.setValue( String.valueOf(ds.getSliderValue()));
                                    } else {
                                        elseBean1.setValue(ds.getValue());
                                    }
                                    if (ds.getAction() == 3) {
                                        // Action 3 packs four bytes as hex in object characters 8
                                        // to 16. For example "0A141E05" gives 10, 20, 30 and 5,
                                        // shown as "10 : 20 - 30 ± 5" and kept as time, start, end
                                        // and step.
                                        String data = ds.getObject().substring(8, 16);
                                         int number1 = Integer.parseInt(data.substring(0, 2), 16);
                                         int number2 = Integer.parseInt(data.substring(2, 4), 16);
                                         int number3 = Integer.parseInt(data.substring(4, 6), 16);
                                         int number4 = Integer.parseInt(data.substring(6, 8), 16);
                                        elseBean1.setDeal(number1 + " : " + number2 + " - " + number3 + " ± " + number4);
                                        elseBean1.setDealTime(String.valueOf(number1));
                                        elseBean1.setDealStart(String.valueOf(number2));
                                        elseBean1.setDealEnd(String.valueOf(number3));
                                        elseBean1.setDealStep(String.valueOf(number4));
                                    }
                                } else if (ds.getAction() == 1 || ds.getAction() == 4){//通知内容获取
                                    // Each push action overwrites contents, so the last push in
                                    // the list wins.
                                    contents =ds.getPush().getContents();
                                }
                                elseBean1.setName(ds.getNameX());
                                elseBean1.setTitle(ds.getNameX());
                                elseBean1.setAction(ds.getAction());
                                // sleep is divided by 100 for the delay, so 2500 gives 25.
                                elseBean1.setDelay(ds.getSleep() / 100);
                                elseBean1.setMin(ds.getMin());
                                elseBean1.setMax(ds.getMax());
                                if (ds.getNameen() != null) {
                                    elseBean1.setNameen(ds.getNameen());
                                }
                                if (ds.getCompare() != null) {
                                    elseBean1.setCompare(ds.getCompare());
                                }
                                // The order of these branches decides the model. typeX 1 on a
                                // non-push action is digitals, typed from the first stored match
                                // or "0" if none is found. typeX 2 is always analogs with type
                                // "2", even on a push action. Push is type "1", and anything else
                                // is digitals type "1".
                                if (ds.getTypeX() == 1 && ds.getAction() != 1 && ds.getAction() != 4) {
                                    //数字键
                                    SystemModel systemModel = null;
                                    elseBean1.setModel("digitals");
                                    List<SystemModel> systemModelList = new LinkedList<>();
                                    if (ds.getObject() != null) {
                                        try {
                                            // A failed lookup or parse is swallowed here, which
                                            // leaves the type at "0".
                                            systemModelList = systemModelDao.queryForlistidByLike(sn, Integer.parseInt(ds.getObject().substring(0, 6), 16) + "", elseBean1.getModel());
                                            if (systemModelList != null && systemModelList.size() > 0) {
                                                systemModel = systemModelList.get(0);
                                            }
                                        } catch (Exception e) {
                                          e.getMessage();
                                        }
                                    }
                                    if (systemModel != null) {
                                        elseBean1.setType(systemModel.getType());
                                    } else {
                                        elseBean1.setType("0");
                                    }
                                } else if (ds.getTypeX() == 2) {
                                    //模拟量
                                    elseBean1.setModel("analogs");
                                    elseBean1.setType("2");
                                } else if (ds.getAction() == 1 || ds.getAction() == 4) {
                                    //    推送通知
                                    elseBean1.setModel("push");
                                    elseBean1.setType("1");
                                } else {
                                    elseBean1.setModel("digitals");
                                    elseBean1.setType("1");
                                }
                                // The second lookup only fills did, parsed as an int from the
                                // first stored match. It runs only when an id was decoded or
                                // defaulted.
                                if (elseBean1.getId() != null) {
                                    List<SystemModel> systemModelList = systemModelDao.queryForlistidByLike(sn, elseBean1.getId(), elseBean1.getModel());
                                    if (systemModelList != null && systemModelList.size() > 0) {
                                        if (systemModelList.get(0).getDid() != null) {
                                            elseBean1.setDid(Integer.parseInt(systemModelList.get(0).getDid()));
                                        }
                                    }
                                }
                                checkedList.add(elseBean1);
                            }
                        }
                        // ifNumber counts every condition in addList, including any present before
                        // this load.
                        if (addList != null) {
                            ifNumber = addList.size();
                        }
                         // Runs last, so the mode display sees the complete condition and action
                         // lists.
                         showIfMode(smartSetBean.getLogical());
                    }
                }
    }
    /**
     * Preset dates that saved dates are matched against when loading.
     */
    private List<Timebean> SolarTime = new LinkedList<>();
    private List<Timebean> gongDates = new LinkedList<>();
    private List<Timebean> nongDates = new LinkedList<>();
    private List<Timebean> uiDates = new LinkedList<>();
    private List<String> repeats = new LinkedList<>();
    private List<String> repeatNemes = new LinkedList<>();
    private SystemModel systemModel = new SystemModel();
    /**
     * The network is checked when the user confirms, not when the dialog opens, and the dialog
     * closes either way.
     */
    private void showDeleteDialog() {
        final TextView mSure = showDialogcustom(getString(R.string.tips), getString(R.string.deletescene_title), getString(R.string.sure), getString(R.string.cancel_no));
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtils.isNetworkAvailable(EditActivity.this)) {
                    deleteScene();
                } else {
                    Toast.makeText(EditActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
                }
                alert.dismiss();
            }
        });

    }

    /**
     * The dialog is closed before any check. Copy marks saveOrNew "3" and needs a non-empty name
     * and 1 to 999 actions. With auto "1" it also needs the timer on or at least one condition.
     * Any other auto value does nothing further.
     */
    private void showCopyDialog() {
        final TextView mSure = showDialogcustom(getString(R.string.tips), getString(R.string.is_copy_scenes), getString(R.string.sure), getString(R.string.cancel_no));
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                if (NetUtils.isNetworkAvailable(EditActivity.this)) {
                    saveOrNew = "3";
                    // The copy suffix is appended on every confirm, so two confirms add it twice.
                    etEdit.setText(etEdit.getText() + EditActivity.this.getString(R.string.this_copy));
                    if (etEdit.getText().toString().equals("")) {
                        Toast.makeText(EditActivity.this, getString(R.string.input_scenename), Toast.LENGTH_SHORT).show();
                    } else if (auto.equals("0")) {
                        if (checkedList != null && checkedList.size() > 0) {
                            if (checkedList.size() > 999) {
                                Toast.makeText(EditActivity.this, getString(R.string.at_most), Toast.LENGTH_SHORT).show();
                            } else {
                                setCopyData();
                            }
                        } else {
                            Toast.makeText(EditActivity.this, getString(R.string.add_action), Toast.LENGTH_SHORT).show();
                        }
                    } else if (auto.equals("1")) {
                        if (checkedList != null && checkedList.size() > 0) {
                            if (checkedList.size() > 999) {
                                Toast.makeText(EditActivity.this, getString(R.string.at_most), Toast.LENGTH_SHORT).show();
                            } else if (enable.equals("1") || addList.size() > 0) {
                                setCopyData();
                            } else {
                                Toast.makeText(EditActivity.this, getString(R.string.add_term), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(EditActivity.this, getString(R.string.add_action), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(EditActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Asks SceneData for a new scene on a worker thread. The parameter order is "3", "0", zoneid,
     * type, "". type is "globals" unless this is a zone page. Exceptions are swallowed, so a
     * failure before the callback shows nothing.
     */
    private void setCopyData(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                String type = "globals";
                if (isZonePage) {
                    type = switchType(scenePage);
                }
                List<String> parameter = new LinkedList<>();
                parameter.add("3");
                parameter.add("0");
                parameter.add(zoneid);
                parameter.add(type);
                parameter.add("");
                try {
                    SceneData.getData(parameter, systemBean, new SceneData.OnCallBack() {
                        @Override
                        public void soundData(String result,final String sceneids) {
                            // The new id is stored on the callback thread before the UI work is
                            // posted, so uploadUrl sees it.
                            sceneid = sceneids;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // requests restarts at zero for each copy before the upload
                                    // chain begins.
                                    requests = 0;
                                    uploadUrl();
                                }
                            });
                        }

                        @Override
                        public void errorData(final String result) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(EditActivity.this, result, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });

                } catch (Exception e) {
                  e.getMessage();
                }
            }
        }).start();
    }

    /**
     * Shared by the delete and copy dialogs, whose click handlers dismiss it.
     */
    private AlertDialog alert = null;

    private void deleteScene() {
        DialogUtils.showProgressDialog(EditActivity.this, getString(R.string.deletescene_load));
        // idcode goes into the MD5 token only and is never sent as a field. The hashed text is
        // exactly "cmd=deletescene|sn=<sn>|idcode=<idcode>".
        String token = "cmd=deletescene|sn=" + sn + "|idcode=" + idcode;
        token = MD5Utils.md5(token);
        // ConcurrentSkipListMap keeps the keys sorted (clientsid, cmd, lang, model, scenesid, sn,
        // token, uuid). It throws NullPointerException on a null value, so every field put here
        // must already be set.
        Map<String, String> map = new ConcurrentSkipListMap<>();
        map.put("cmd", "deletescene");
        map.put("sn", sn);
        map.put("clientsid", clientsid);
        map.put("scenesid", sceneid);
        map.put("model", model);
        map.put("uuid", uuid);
        map.put("lang", language);
        map.put("token", token);
        NetUtils.getInstance().postDataAsynToNet(HttpUrl.SERVER_URL2 + HttpUrl.URL1, map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                String result = response.body().string();
                Log.d("EditActivity", "result=" + result);
                dealDeleteBackRes(result);
            }

            @Override
            public void failed(Call call, IOException e) {
            }
        });
    }

    /**
     * Reset to zero before each copy upload starts.
     */
    private int requests = 0;

}
