package com.zenvotor.smartphone.activity;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.SmartSetBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.Timebean;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.inter.OnStartDragListener;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Screen for editing a scene: its name, trigger conditions and ordered actions. On upload it
 * validates them and serializes the result as a SmartSetBean into jsonString.
 */
public class EditActivity extends BaseActivity implements OnStartDragListener {

    @BindView(R.id.et_edit)                  public EditText etEdit;
    private Gson gson;
    private String sceneid, zoneid, repeat, repeatname, working, auto, icon, repeatType, enable, lunar, timeType, timeData, platform, clientsid, logical, compare;
    private String classType, value, jPushId, pic;
    private String object;
    private int scenePage;
    private boolean isZonePage;

    private SmartSetBean.LogicsBean.PushBean pushBean = new SmartSetBean.LogicsBean.PushBean();
    private List<SmartSetBean.LogicsBean> logicsBeanList = new ArrayList<>();
    private SmartSetBean smartSetBean = new SmartSetBean();
    private List<String> chooseList = new ArrayList<>();

    // 晴
    int[] sunshine = {0, 30};
    // 云
    int[] cloudy = {1, 31};
    // 阴
    int[] overcastsky = {2};
    // 雨
    int[] rain = {3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 19, 21, 22, 23, 24, 25, 33};
    // 雪
    int[] snow = {13, 14, 15, 16, 17, 34, 26, 27, 28, 34};
    // 霾
    int[] haze = {45, 46};
    // 雾
    int[] fog = {18, 32};
    // 扬尘
    int[] raisedust = {20, 29, 30, 36, 35};

    private ElseBean elseBean = new ElseBean();
    public List<ElseBean> checkedList = new ArrayList<>();
    private int requests = 0;

    private List<SystemModel> addList = new ArrayList<>();
    private List<Timebean> SolarTime = new LinkedList<>();
    private List<Timebean> gongDates = new LinkedList<>();
    private List<Timebean> nongDates = new LinkedList<>();
    private List<Timebean> list_nong = new LinkedList<>();
    private List<String> repeatData = new LinkedList<>();
    private List<String> repeatNeme = new LinkedList<>();
    private List<SmartSetBean.IfBean.CloudserviceBean> cloudserviceBeans = new ArrayList<>();
    private List<SmartSetBean.IfBean.AnalogsBean> analogsBeans = new ArrayList<>();
    private List<SmartSetBean.IfBean.DigitalsBean> digitalsBeans = new ArrayList<>();
    private SmartSetBean.IfBean.WhenBean whenBean = new SmartSetBean.IfBean.WhenBean();
    private List<SmartSetBean.IfBean.GpsBean> gpsBeans = new ArrayList<>();
    private List<Object> serials = new ArrayList<>();

    private SmartSetBean.IfBean ifBean = new SmartSetBean.IfBean();
    private SystemModel systemModel = new SystemModel();
    private String weatherValue = "";
    private AlertDialog alert = null;
    private String jsonString;

    private void showBackDialog() {
        TextView mSure = showDialogcustom(getString(R.string.exit_title), getString(R.string.exit_tips), getString(R.string.sure), getString(R.string.cancel_no));
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this screen first, then the confirm dialog.
                AppManager.finishActivity(EditActivity.this);
                alert.dismiss();
            }
        });
    }

    private void showUploadDialog() {
        TextView mSure = showDialogcustom(getString(R.string.tips), getString(R.string.edit_upload), getString(R.string.sure), getString(R.string.cancel_no));
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (etEdit.getText().toString().equals("")) {
                    Toast.makeText(EditActivity.this, getString(R.string.input_scenename), Toast.LENGTH_SHORT).show();
                } else {
                    // Auto "0" needs at least one action. Auto "1" also needs either enable "1" or
                    // at least one condition in addList. Any other auto value sends nothing,
                    // though the dialog still closes.
                    if (auto.equals("0")) {
                        if (checkedList != null && checkedList.size() > 0) {
                            // More than 999 actions are refused before any upload work starts.
                            if (checkedList.size() > 999) {
                                Toast.makeText(EditActivity.this, getString(R.string.at_most), Toast.LENGTH_SHORT).show();
                            } else {
                                // The counter is reset before each upload attempt.
                                requests = 0;
                                uploadUrl();
                            }
                        } else {
                            Toast.makeText(EditActivity.this, getString(R.string.add_action), Toast.LENGTH_SHORT).show();
                        }
                    } else if (auto.equals("1")) {
                        if (checkedList != null && checkedList.size() > 0) {
                            if (checkedList.size() > 999) {
                                Toast.makeText(EditActivity.this, getString(R.string.at_most), Toast.LENGTH_SHORT).show();
                            } else {
                                if (enable.equals("1")) {
                                    requests = 0;
                                    uploadUrl();
                                } else {
                                    if (addList.size() > 0) {
                                        requests = 0;
                                        uploadUrl();
                                    } else {
                                        Toast.makeText(EditActivity.this, getString(R.string.add_term), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(EditActivity.this, getString(R.string.add_action), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                // Runs on every path, including validation failures, so the user must reopen the
                // dialog to retry.
                alert.dismiss();
            }
        });
    }

    /**
     * A timing conflict blocks the whole upload; nothing is built or sent. With no network, only a
     * toast is shown.
     */
    private void uploadUrl() {
        if (NetUtils.isNetworkAvailable(this)) {
            if (checkedList != null && checkedList.size() > 0) {
                List<DeviceBean> idAction = new LinkedList<>();
                String title = "";
                boolean isOK = true;
                // Only action 3 items take part in the timing check. Each one is compared with
                // every earlier action 3 item that has the same id, not just the latest one.
                for (int i = 0; i < checkedList.size(); i++) {
                    if (checkedList.get(i).getAction() == 3) {
                        DeviceBean deviceBean = new DeviceBean();
                        deviceBean.setData(checkedList.get(i).getId());
                        deviceBean.setClassid(checkedList.get(i).getDeal());
                        deviceBean.setPosition(i);
                        if (idAction.size() > 0) {
                            for (int j = 0; j < idAction.size(); j++) {
                                if (deviceBean.getData().equals(idAction.get(j).getData())) {
                                    String deal = idAction.get(j).getClassid();
                                    int v1 = Integer.parseInt(deal.substring(0, deal.indexOf(" : ")));
                                    int v2 = Integer.parseInt(deal.substring(deal.indexOf(" : ")+3, deal.indexOf(" - ")));
                                    int v3 = Integer.parseInt(deal.substring(deal.indexOf(" - ")+3, deal.indexOf(" ± ")));
                                    int v4 = Integer.parseInt(deal.substring(deal.indexOf(" ± ")+3, deal.length()));
                                    // Parsed from deal as "v1 : v2 - v3 ± v4". Each part is an
                                    // int, so the division truncates before the float conversion.
                                    // For example "2 : 10 - 50 ± 8" gives |10-50|/8*2 = 40/8*2 =
                                    // 10, and "2 : 10 - 55 ± 8" gives 45/8 = 5, so also 10. A v4
                                    // of 0 throws ArithmeticException. A deal without all three
                                    // separators throws while parsing.
                                    float time_wait = (Math.abs(v2 - v3) / v4 * v1);
                                    float time_ai = 0;
                                    // Sums the delays of every item after the earlier same-id
                                    // item, up to and including the current one. For example,
                                    // delays 30 and 80 give 110, and ai is then 11.0.
                                    for (int k = idAction.get(j).getPosition()+1; k < deviceBean.getPosition()+1; k++) {
                                        time_ai = time_ai + checkedList.get(k).getDelay();
                                    }
                                    float ai = time_ai / 10;
                                    // The current item is rejected when the span it needs
                                    // (time_wait) is not shorter than the delay gap to the earlier
                                    // item. With time_wait 10 and ai 11.0 it passes; with ai 10.0
                                    // it fails.
                                    if (time_wait >= ai) {
                                        isOK = false;
                                        title = checkedList.get(deviceBean.getPosition()).getTitle();
                                        // This break only leaves the inner scan. The outer loop
                                        // keeps going, so title ends up naming the last
                                        // conflicting action, not the first.
                                        break;
                                    }
                                }
                            }
                        }
                        // The item is recorded even after a conflict, so later items are still
                        // checked against it.
                        idAction.add(deviceBean);
                    }
                }
                // setIf, setElse and setOther must run in this order. setOther reads ifBean and
                // logicsBeanList and serializes them into jsonString.
                if (isOK) {
                    setIf();
                    setElse();
                    setOther();
                    setRequest();
                } else {
                    Toast.makeText(EditActivity.this, title + getString(R.string.time_ai_small), Toast.LENGTH_SHORT).show();
                }
            } else {
                setIf();
                setElse();
                setOther();
                setRequest();
            }
        } else {
            Toast.makeText(EditActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
        }
    }

    private void setIf() {
        // "week" uses the chosen days only when at least one is chosen. An empty choice falls to
        // the last branch and sends repeat "1" with an empty name.
        if ("week".equals(repeatType) && (chooseList != null && chooseList.size() > 0)) {
            repeat = CommonUtils.listToString(chooseList);
            repeatname = "";
        } else if ("datelist".equals(repeatType)) {
            // Lunar "0" takes the selected solar dates, fixed list first and then added dates. Any
            // other value takes the lunar lists in the same order.
            if ("0".equals(lunar)) {
                // repeatData and repeatNeme are filled together, so date and festival name share
                // an index.
                repeatData.clear();
                repeatNeme.clear();
                for (Timebean timebean : SolarTime) {
                    if (timebean.isSelect()) {
                        repeatData.add(timebean.getDate());
                        repeatNeme.add(timebean.getFestival());
                    }
                }
                if (gongDates != null && gongDates.size() > 0) {
                    for (Timebean timebean : gongDates) {
                        if (timebean.isSelect()) {
                            repeatData.add(timebean.getDate());
                            repeatNeme.add(timebean.getFestival());
                        }
                    }
                }
            } else {
                repeatData.clear();
                repeatNeme.clear();
                for (Timebean timebean : list_nong) {
                    if (timebean.isSelect()) {
                        repeatData.add(timebean.getDate());
                        repeatNeme.add(timebean.getFestival());
                    }
                }
                if (nongDates != null && nongDates.size() > 0) {
                    for (Timebean timebean : nongDates) {
                        if (timebean.isSelect()) {
                            repeatData.add(timebean.getDate());
                            repeatNeme.add(timebean.getFestival());
                        }
                    }
                }
            }
            repeat = CommonUtils.listForString(repeatData);
            repeatname = CommonUtils.listForString(repeatNeme);
        } else {
            repeat = "1";
            repeatname = "";
        }
        // enable and lunar must be decimal integer strings, or parseInt throws.
        whenBean.setEnable(Integer.parseInt(enable));
        whenBean.setTimetype(timeType);
        whenBean.setRepeattype(repeatType);
        whenBean.setIslunar(Integer.parseInt(lunar));
        whenBean.setTime(timeData);
        whenBean.setRepeat(repeat);
        whenBean.setRepeatname(repeatname);
        // Each condition category gets a fixed command code: analogs "02", digitals "01",
        // cloudservice "03", gps "04".
        if (addList != null && addList.size() > 0) {
            for (SystemModel systemModel : addList) {
                if (systemModel.getCategory().equals("analogs")) {
                    systemModel.getTitle().substring(0,2);
                    if (systemModel.getNote() != null) {
                        compare = systemModel.getNote();
                    }
                    SmartSetBean.IfBean.AnalogsBean analogsBean = new SmartSetBean.IfBean.AnalogsBean();
                    analogsBean.setSlider(systemModel.getCurrent());
                    analogsBean.setJoinnumber(Integer.parseInt(systemModel.getId()));
                    analogsBean.setClassType("");
                    // The slider value is sent as hex, passed through addZero with width 4. For
                    // example, 255 gives "ff".
                    analogsBean.setValue(CommonUtils.addZero(4, Integer.toHexString(systemModel.getCurrent())));
                    analogsBean.setType(Integer.parseInt(systemModel.getType()));
                    analogsBean.setCommand("02");
                    analogsBean.setCompare(compare);
                    analogsBean.setName(systemModel.getTitle());
                    analogsBeans.add(analogsBean);
                } else if (systemModel.getCategory().equals("digitals")) {
                    SmartSetBean.IfBean.DigitalsBean digitalsBean = new SmartSetBean.IfBean.DigitalsBean();
                    digitalsBean.setSlider(0);
                    digitalsBean.setJoinnumber(Integer.parseInt(systemModel.getId()));
                    digitalsBean.setClassType("");
                    digitalsBean.setValue(systemModel.getCurrent() + "");
                    digitalsBean.setType(Integer.parseInt(systemModel.getType()));
                    digitalsBean.setCommand("01");
                    digitalsBean.setCompare("");
                    digitalsBean.setName(systemModel.getTitle());
                    digitalsBeans.add(digitalsBean);
                } else if (systemModel.getCategory().equals("cloudservice")) {
                    classType = systemModel.getSceneType();
                    if (systemModel.getNote() != null) {
                        compare = systemModel.getNote();
                    }
                    value = systemModel.getList() + "";
                    SmartSetBean.IfBean.CloudserviceBean cloudserviceBean = new SmartSetBean.IfBean.CloudserviceBean();
                    cloudserviceBean.setSlider(0);
                    cloudserviceBean.setJoinnumber(0);
                    cloudserviceBean.setClassType(classType);
                    cloudserviceBean.setValue(value);
                    cloudserviceBean.setType(0);
                    cloudserviceBean.setCommand("03");
                    cloudserviceBean.setCompare(compare);
                    cloudserviceBean.setName(systemModel.getTitle());
                    cloudserviceBeans.add(cloudserviceBean);
                } else if (systemModel.getCategory().equals("gps")) {
                    // A gps note "<" means "reach" and ">" means "away". The note must be non-null
                    // here.
                    if (systemModel.getNote().equals("<")) {
                        compare = "<";
                        classType = "reach";
                    } else if (systemModel.getNote().equals(">")) {
                        compare = ">";
                        classType = "away";
                    }
                    SmartSetBean.IfBean.GpsBean gpsBean = new SmartSetBean.IfBean.GpsBean();
                    gpsBean.setSlider(1);
                    gpsBean.setJoinnumber(0);
                    gpsBean.setClassType(classType);
                    gpsBean.setValue(systemModel.getCurrent() + "");
                    gpsBean.setType(0);
                    gpsBean.setCommand("04");
                    gpsBean.setCompare(compare);
                    gpsBean.setName(systemModel.getTitle());
                    gpsBeans.add(gpsBean);
                }
            }
        }
        ifBean.setWhen(whenBean);
        ifBean.setAnalogs(analogsBeans);
        ifBean.setDigitals(digitalsBeans);
        ifBean.setCloudservice(cloudserviceBeans);
        ifBean.setGps(gpsBeans);
        ifBean.setSerials(serials);
    }

    /**
     * Maps the weather choice 0 to 7 to its group of codes. Any other input returns value
     * unchanged, which may be a value set earlier by setIf.
     */
    private String weatherValue(int weatherData) {
        switch (weatherData) {
            case 0://晴
                value = CommonUtils.ArrayTransformString(sunshine);
                break;
            case 1://云
                value = CommonUtils.ArrayTransformString(cloudy);
                break;
            case 2://阴
                value = CommonUtils.ArrayTransformString(overcastsky);
                break;
            case 3://雨
                value = CommonUtils.ArrayTransformString(rain);
                break;
            case 4://雪
                value = CommonUtils.ArrayTransformString(snow);
                break;
            case 5://霾
                value = CommonUtils.ArrayTransformString(haze);
                break;
            case 6://雾
                value = CommonUtils.ArrayTransformString(fog);
                break;
            case 7://扬尘
                value = CommonUtils.ArrayTransformString(raisedust);
                break;
            default:break;
        }
        return value;
    }

    /**
     * Matches against localized labels, so the result follows the current string resources. An
     * unmatched label returns the previous classType.
     */
    private String weatherType(String weatherData) {
        if (weatherData.equals(getString(R.string.tq))) {
            classType = "weather";
        } else if (weatherData.equals(getString(R.string.dqqw))) {
            classType = "temp";
        } else if (weatherData.equals(getString(R.string.zgqw))) {
            classType = "temphigh";
        } else if (weatherData.equals(getString(R.string.zdqw))) {
            classType = "templow";
        } else if (weatherData.equals(getString(R.string.sd))) {
            classType = "humidity";
        } else if (weatherData.equals(getString(R.string.fs))) {
            classType = "windspeed";
        } else if (weatherData.equals(getString(R.string.kq))) {
            classType = "aqi";
        }
        return classType;
    }

    private void setElse() {
        if (checkedList != null && checkedList.size() > 0) {
            // The action list is rebuilt from scratch on each call.
            logicsBeanList.clear();
            for (ElseBean elseBean : checkedList) {
                // Items with a null id become push notifications. Items with an id become device
                // logics only when their model matches a branch below; other models are skipped
                // without a logic.
                if (elseBean.getId() != null) {
                    if (elseBean.getModel().equals("digitals") || elseBean.getModel().startsWith("digitals-")) {
                        SmartSetBean.LogicsBean logicsBean = new SmartSetBean.LogicsBean();
                        // Keeps only the last two hex digits of clientsid. For example 300 gives
                        // "12c", which becomes "2c". A single digit such as 5 gives "5" and stays
                        // one character.
                        String dataId = Integer.toHexString(Integer.parseInt(clientsid));
                        if (!TextUtils.isEmpty(dataId) && dataId.length() >= 2) {
                            //得到后2位
                            dataId = dataId.substring(dataId.length() - 2);
                        }
                        Log.d("EditActivity", "dataId=" + dataId);
                        if (elseBean.getGrade() == 0) {
                            // Object is the id in hex, passed through addZero with width 6, then a
                            // fixed tail chosen by grade. Grade 0 also gets max 100; the other
                            // grades get max 0.
                            object = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(elseBean.getId()))) + "010000000100000001";
                        } else if (elseBean.getGrade() == 1 || elseBean.getGrade() == 2) {
                            // Grade 2 uses "F6" and grade 1 uses "F8". Both are followed by
                            // dataId.
                            String w = "F6";
                            if (elseBean.getGrade() == 1) {
                                w = "F8";
                            }
                            object = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(elseBean.getId()))) + w + dataId + "00000000000001";
                        } else if (elseBean.getGrade() == 3) {
                            // Grade 3 also appends index and set, two-wide via udpFormat. When the
                            // item has a device serial, it also sends "serial:channel" as data.
                            object = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(elseBean.getId()))) + "F8" + dataId
                                    + ControlWithUdp.udpFormat(2, String.valueOf(elseBean.getIndex()))
                                    + ControlWithUdp.udpFormat(2, String.valueOf(elseBean.getSet()))
                                    + "0000000001";
                            if (!TextUtils.isEmpty(elseBean.getDeviceSerial())) {
                                String data = elseBean.getDeviceSerial() + ":" + elseBean.getChannelNo();
                                logicsBean.setData(data);
                            }
                        }
                        Log.d("EditActivity", "object=" + object);
                        logicsBean.setObject(object);
                        // Delay is scaled by 100. For example, a delay of 5 gives a sleep of 500.
                        logicsBean.setSleep(elseBean.getDelay() * 100);
                        logicsBean.setSliderValue(0);
                        logicsBean.setMin(0);
                        logicsBean.setMin(0);
                        if(elseBean.getGrade() == 0){
                            logicsBean.setMax(100);
                        } else {
                            logicsBean.setMax(0);
                        }

                        // When the value is null or "0", the source item is changed to "31" and
                        // the logic value is not taken from it.
                        if (elseBean.getValue() != null && !elseBean.getValue().equals("0")) {
                            logicsBean.setValue(elseBean.getValue());
                        } else {
                            elseBean.setValue("31");
                        }
                        // Only type "4" keeps the item's own value with typeX 1. Every other type
                        // sends typeX 0 with value "31".
                        if (elseBean.getType() != null && elseBean.getType().equals("4")) {
                            logicsBean.setTypeX(1);
                        } else {
                            logicsBean.setTypeX(0);
                            logicsBean.setValue("31");
                        }
                        logicsBean.setAction(elseBean.getAction());
                        logicsBean.setNameX(elseBean.getTitle());
                        logicsBean.setCommand("01");
                        logicsBeanList.add(logicsBean);
                    } else if (elseBean.getModel().equals("analogs") || elseBean.getModel().startsWith("analogs-") || elseBean.getModel().equals("color") || elseBean.getModel().equals("rgb") || elseBean.getModel().equals("rgbw") || elseBean.getModel().equals("rgbwa") || elseBean.getModel().equals("rgbwaf")) {
                        if (elseBean.getDeal() == null || elseBean.getDeal().equals("")) {
                            if (elseBean.getName() != null) {
                                if (elseBean.getName().equals("mode")) {
                                    object = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(elseBean.getId()))) + "010001000000000002";
                                } else {
                                    object = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(elseBean.getId()))) + "010000000100000002";
                                }
                            } else {
                                object = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(elseBean.getId()))) + "010000000100000002";
                            }
                        } else {
                            // With a deal, count, start, end and step each go in as hex, passed
                            // through addZero with width 2. For example 3, 0, 255 and 5 give "3",
                            // "0", "ff" and "5" before padding. Each of these getters must hold
                            // decimal digits.
                            object = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(elseBean.getId())))
                                    + "01"
                                    + CommonUtils.addZero(2, Integer.toHexString(Integer.parseInt(elseBean.getDealTime())))//次数
                                    + CommonUtils.addZero(2, Integer.toHexString(Integer.parseInt(elseBean.getDealStart())))//开始值
                                    + CommonUtils.addZero(2, Integer.toHexString(Integer.parseInt(elseBean.getDealEnd())))//结束值
                                    + CommonUtils.addZero(2, Integer.toHexString(Integer.parseInt(elseBean.getDealStep())))//步值
                                    + "00000001";
                        }
                        SmartSetBean.LogicsBean logicsBean = new SmartSetBean.LogicsBean();
                        logicsBean.setObject(object);
                        logicsBean.setSleep(elseBean.getDelay() * 100);
                        // The value must be a decimal integer string here. Null or non-numeric
                        // text throws NumberFormatException.
                        logicsBean.setSliderValue(Integer.parseInt(elseBean.getValue()));
                        logicsBean.setMin(elseBean.getMin());
                        logicsBean.setMax(elseBean.getMax());
                        // A deal action always sends "00". Otherwise the value is sent as hex
                        // through addZero with width 4, so 255 gives "ff".
                        if (elseBean.getDeal() != null && !elseBean.getDeal().equals("")) {
                            logicsBean.setValue("00");
                        } else {
                            logicsBean.setValue(CommonUtils.addZero(4, Integer.toHexString(Integer.parseInt(elseBean.getValue()))));
                        }
                        logicsBean.setAction(elseBean.getAction());
                        logicsBean.setTypeX(2);
                        logicsBean.setNameX(elseBean.getTitle());
                        logicsBean.setCommand("02");
                        logicsBeanList.add(logicsBean);
                    }
                } else {
                    SmartSetBean.LogicsBean logicsBean = new SmartSetBean.LogicsBean();
                    logicsBean.setSleep(elseBean.getDelay() * 100);
                    logicsBean.setTypeX(0);
                    logicsBean.setMin(0);
                    pushBean.setPlatform(platform);
                    pushBean.setScenesid(sceneid);
                    pushBean.setContents(elseBean.getName());
                    pushBean.setTypeX(1);
                    pushBean.setDeviceToken(jPushId);
                    pushBean.setClientsidX(Integer.parseInt(clientsid));
                    logicsBean.setPush(pushBean);
                    logicsBean.setAction(elseBean.getAction());
                    logicsBean.setSliderValue(0);
                    logicsBean.setMax(0);
                    logicsBean.setNameX(elseBean.getTitle());
                    logicsBeanList.add(logicsBean);
                }
            }
        }
    }

    private void setOther() {
        // zoneid, sceneid, working, auto and clientsid must all be decimal integer strings, or
        // parseInt throws.
        smartSetBean.setZoneid(Integer.parseInt(zoneid));
        smartSetBean.setName(etEdit.getText().toString());
        smartSetBean.setLogical(logical);
        smartSetBean.setId(Integer.parseInt(sceneid));
        smartSetBean.setWorking(Integer.parseInt(working));
        smartSetBean.setIfX(ifBean);
        smartSetBean.setLogics(logicsBeanList);
        smartSetBean.setIcon(icon);
        smartSetBean.setPic(pic);
        // Type 0 applies only when the screen was opened from the zone page with scenePage 3. All
        // other cases get type 1.
        if (isZonePage && scenePage == 3) {
            smartSetBean.setType(0);
        } else {
            smartSetBean.setType(1);
        }
        smartSetBean.setAuto(Integer.parseInt(auto));
        smartSetBean.setClientsid(Integer.parseInt(clientsid));
        jsonString = gson.toJson(smartSetBean, SmartSetBean.class);
        Log.d("EditActivity", "jsonString = " + jsonString);
    }

}
