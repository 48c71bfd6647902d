/*
 * Edits one timer rule or one linkage rule, then saves it to a server and to the local SystemModel
 * table. getData reads the intent and builds the fixed festival, clock and interval lists. When
 * saveOrNew is not "1", getData also parses the existing rule's JSON into timerBean or linkBean.
 * initView then wires the listeners, rebuilds the action list linElses through setLogics and fills
 * the screen through initViewData. Popup pickers walk zone, class, item and data-point levels and
 * hand the chosen ElseBean to addClick, which fills checkedIfList on the trigger side (clickType
 * 0) or checkedList on the action side (clickType 1). On confirm, saveSubmit validates, setOther
 * serialises the UI state into jsonString, setRequest posts it, and dealSaveRes updates the local
 * table and closes the screen on a pass.
 */
package com.zenvotor.smartphone.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.DateAdapter;
import com.zenvotor.smartphone.adapter.LinkageRealAdapter;
import com.zenvotor.smartphone.adapter.SeekAdapter;
import com.zenvotor.smartphone.adapter.TimeAdapter;
import com.zenvotor.smartphone.adapter.TrolleyAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.LinkBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SmartSetBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.Timebean;
import com.zenvotor.smartphone.bean.TimerBean;
import com.zenvotor.smartphone.custom.SlideRecyclerView;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.database.ClassesBeanDao;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.inter.LinkageOperListener;
import com.zenvotor.smartphone.inter.OnStartDragListener;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.EditTextFilter;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.kyleduo.switchbutton.SwitchButton;
import com.videogo.openapi.bean.EZDeviceInfo;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.custom.PopView;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.ez.stream.JsonUtils;
import java.util.HashMap;
import java.util.Map;
import com.zenvotor.smartphone.bean.ActionBean;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import java.io.IOException;
import java.util.concurrent.ConcurrentSkipListMap;
import okhttp3.Call;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import android.graphics.Color;
import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.utils.DateUtils;
import android.view.View.OnClickListener;
import com.zenvotor.smartphone.utils.ByteUtils;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.custom.EditDialog;
import com.zenvotor.smartphone.custom.VoiceDialog;
import com.zenvotor.smartphone.utils.OrderStringUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.utils.TimeUtils;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;

/**
 * Passed as the context and listener argument to TrolleyAdapter, SeekAdapter, TimeAdapter and
 * LinkageRealAdapter; its onStartDrag from OnStartDragListener does nothing.
 */
public class LinkageRealActivity extends BaseActivity implements OnStartDragListener, LinkageOperListener {
    private static final String TAG = "LinkageRealActivity";

    private ImageView addDate;
    /**
     * getData builds this builder once and creates gson from it; setOther uses gson to turn
     * timerBean or linkBean into the jsonString that setRequest sends as "logic".
     */
    private GsonBuilder builder;
    /**
     * Subpage id of the last class opened through the SubMenu, Camera or Blind branch of
     * showModelList; back-arrow handlers pass it to showItemList to rebuild that level.
     */
    private String classid;
    private String clientsid;
    /**
     * Adapter over the user-added date list, gongDates or nongDates depending on lunar; built in
     * showDatePick and refreshed by showAddDate after an entry is added or edited.
     */
    private TrolleyAdapter dateAdapter;
    /**
     * Adapter over the built-in holiday list, SolarTime or list_nong depending on lunar; its item
     * clicks toggle isSelect on the backing entries.
     */
    private DateAdapter dateAdapter1;
    //新增日期弹出框
    private TextView dateChose;
    private TextView datePick;
    private SlideRecyclerView dateRecycler;
    private Gson gson;
    private RecyclerView holidayRecycler;
    /**
     * Built in getData from every ServersBean row; setRequest posts to the static
     * HttpUrl.SERVER_URL2 and HttpUrl.URL1 fields, not to this instance.
     */
    private HttpUrl httpUrl;
    private String idcode;
    private RelativeLayout imBack;
    /**
     * Read from the intent; together with scenePage == 2 it makes showClassList leave out a class
     * whose name equals the inter_ai string.
     */
    private boolean isZonePage;
    private ImageView iv_up;
    /**
     * In edit mode this first holds the rule JSON from the intent. setOther then overwrites it
     * with the serialised bean, which is also what dealSaveRes stores locally.
     */
    private String jsonString;
    private Button mNo;
    private Button mYes;
    private String name;
    private RecyclerView recyclerView;
    private RelativeLayout relativeLayout;
    private RelativeLayout rl_page;
    private int scenePage;
    private SeekAdapter seekAdapter;
    private ScrollView svSoard;
    private RelativeLayout sysScenes;
    private TextView tv_name;
    private View view_custom;
    private RelativeLayout yy_page;

    @BindView(R.id.img_back)
    RelativeLayout imgBack;
    @BindView(R.id.img_done)
    ImageView imgDone;
    @BindView(R.id.ds_tv)
    TextView ds_tv;
    @BindView(R.id.danganxia_tv)
    TextView danganxia_tv;
    @BindView(R.id.to_action)
    RelativeLayout toAction;
    /**
     * Set to true by most edit actions, such as picking a time, repeat day or value. A back press
     * while it is true shows the exit confirmation instead of closing.
     */
    private boolean isUpdata = false;
    @BindView(R.id.sb_switch)
    SwitchButton sbSwitch;
    private String date_time = null;//时间段
    /**
     * Either an HH:mm text or the literal "sunrise" or "sunset". initViewData seeds it with the
     * current time, so saveSubmit's check on it rarely fails.
     */
    private String timeData;
    private TimeAdapter timeAdapter;
    /**
     * Model name of the class opened in showModelList's SubMenu/Camera/Blind branch.
     * showItemList's Blind query and showModelList's Blind branches read it, and the back arrow in
     * showItemList resets it to "".
     */
    private String classmodel = "";
    /**
     * Content view of whichever popup was built last; showDateDialog shows its picker against this
     * view.
     */
    public View popupView;

    /**
     * enterAnim and exitAnim are reloaded from preferences in onResume through showPageSwitchMode.
     */
    private int enterAnim = 0;
    private int exitAnim = 0;

    @BindView(R.id.tv_currenttime)
    TextView tvCurrenttime;
    @BindView(R.id.tv_settime)
    TextView tvSettime;
    @BindView(R.id.tv_sunrise)
    TextView tvSunrise;
    @BindView(R.id.tv_sunset)
    TextView tvSunset;
    @BindView(R.id.tv_timekit)
    TextView tvTimekit;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_value)
    TextView tvValue;
    @BindView(R.id.tv_small)
    TextView tvSmall;
    @BindView(R.id.tv_big)
    TextView tvBig;
    @BindView(R.id.to_anxia)
    ImageView toAnxia;
    private int linkageType = 0;//0定时器，1是联动
    /**
     * 0 when the trigger row (rvDown) opened the picker, 1 when the action row did. addClick fills
     * checkedIfList or checkedList by this value, and the list builders hide push, voice and scene
     * rows when it is 0.
     */
    private int clickType = 0;
    @BindView(R.id.set_anxia_value)
    LinearLayout llAnxiaTop;
    @BindView(R.id.set_item_value)
    LinearLayout setValue;
    @BindView(R.id.tv_anxia_tips)
    TextView anxiaTips;
    @BindView(R.id.tv_anxia_value)
    TextView tvAnxiaValue;
    @BindView(R.id.tv_anxia_small)
    TextView tvAnxiaSmall;
    @BindView(R.id.tv_anxia_big)
    TextView tvAnxiaBig;
    @BindView(R.id.tv_anxia_delay)// 延时
            TextView tvAnxiaDelay;
    @BindView(R.id.sb_down_switch)
    SwitchButton downSwitch;
    /**
     * Set only in addClick's trigger branch from the matched SystemModel's model: "Blind" gives 3,
     * "FreshAir", "Hvac" or "Thermostat" give 13, and anything else or no match gives 0. setTvTips
     * and the action picker (as listP) read it.
     */
    private int model_type = 0;
    @BindView(R.id.rl_part)
    RelativeLayout rlPart;
    @BindView(R.id.ll_anxia_part)
    RelativeLayout anxiaPart;
    @BindView(R.id.ll_switch)
    LinearLayout llSwitch;
    @BindView(R.id.ll_down_switch)
    LinearLayout llDownSwitch;
    @BindView(R.id.ll_timer)
    LinearLayout ll_timer;
    @BindView(R.id.tv_action_name)
    TextView tv_action_name;
    @BindView(R.id.tv_anxia_name)
    TextView tv_anxia_name;
    @BindView(R.id.del_imput_img)
    ImageView del_imput_img;
    private EditText etContent;
    @BindView(R.id.timerInput_layout)
    RelativeLayout timerInput_layout;
    @BindView(R.id.timerInputName)
    EditText timerInputName;
    @BindView(R.id.tv_item_name1)
    TextView itemName1;
    /**
     * -1 until a mode is known. Values 1 to 5 are a deviceLists position plus one, and 0 shows the
     * scene_link text. initView forces timer rules to 5.
     */
    private int linkage_type = -1;
    LinearLayout reScenePage;
    private int listP = 0;
    /**
     * loop and loopType start at "1" and "single"; initViewData parses loop as "cycle-interval"
     * for "multiple" or as "0-minutes" for "always".
     */
    private String loop = "1";
    private String loopType = "single";
    /**
     * multiple is the chosen cycle value and multiple_after the chosen interval, both in the
     * minute units of cycleValue and alwaysValue. showTimeList only accepts a cycle larger than
     * multiple_after and an interval smaller than multiple, so with the defaults "2" and "1" any
     * cycle passes.
     */
    private String multiple = "2";
    private String always = "0-1";//总是
    private String multiple_after = "1";//循环后
    /**
     * Set to true by repeatType("datelist") and to false by showWeek and showSingle.
     */
    private boolean isDateChoose = false;
    @BindView(R.id.tv_single)
    TextView tvSingle;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_gong)
    TextView tvGong;
    @BindView(R.id.tv_nong)
    TextView tvNong;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.tv_three)
    TextView tvThree;
    @BindView(R.id.tv_four)
    TextView tvFour;
    @BindView(R.id.tv_five)
    TextView tvFive;
    @BindView(R.id.tv_six)
    TextView tvSix;
    @BindView(R.id.tv_seven)
    TextView tvSeven;
    @BindView(R.id.tv_cycle_length)
    TextView cycleLength;
    @BindView(R.id.tv_interval)
    TextView tvInterval;
    @BindView(R.id.tv_frequency)
    TextView tvFrequency;
    @BindView(R.id.tv_time_clock)
    TextView time_clock;
    @BindView(R.id.tv_cycle_single)
    TextView cycleSingle;
    @BindView(R.id.tv_multiple)
    TextView tvMultiple;
    @BindView(R.id.tv_delay)
    TextView tvDelay;
    @BindView(R.id.tv_always)
    TextView tvAlways;

    /**
     * The add-date popup, kept apart from popupWindow so that it can open while the calendar popup
     * held in popupWindow is still showing.
     */
    public PopupWindow popupWindow2;

    /**
     * Repeat values parsed from timerBean.getRepeat() in initViewData: weekday numbers for "week"
     * rules or date strings for "datelist" rules. repeatType("week") replays them through
     * showWeekData.
     */
    private List<String> repeats = new LinkedList<>();
    /**
     * Names parallel to repeats by index; an index with no name leaves that Timebean's festival
     * unset.
     */
    private List<String> repeatNemes = new LinkedList<>();
    /**
     * repeatData and repeatNeme are cleared and refilled by setOther for "datelist" rules, keeping
     * each selected date and its name at the same index.
     */
    private List<String> repeatData = new LinkedList<>();
    private List<String> repeatNeme = new LinkedList<>();
    /**
     * Index into the one- or two-entry list built by setTvTips, remembered so the same entry is
     * preselected the next time.
     */
    private int modelNo = 0;
    /**
     * One flag per weekday, 1 to 7, kept in step with chooseList by showWeekData; a set flag means
     * the day is in chooseList.
     */
    private boolean isOneChoose = false;
    private boolean isTwoChoose = false;
    private boolean isThreeChoose = false;
    private boolean isFourChoose = false;
    private boolean isFiveChoose = false;
    private boolean isSixChoose = false;
    private boolean isSevenChoose = false;

    private String sceneid;//场景id
    private String zoneid;
    /**
     * Row index picked in the clock or time-list popup. Each popup resets it to 0 and highlights
     * row 0 when it opens, so confirming without a tap uses the first row.
     */
    private int piont;
    private String repeatname;//周期
    private String repeatType;
    private String repeat;//循环执行
    private String lunar;//农历，公历
    /**
     * "1" means a new rule and maps to operation "add"; "0" maps to "edit". dealSaveRes may switch
     * "0" to "1" when the server hands back a new id.
     */
    private String saveOrNew;//保存 修改
    private String uuid;
    private String sn;
    private String model;
    /**
     * Key used by dealSaveRes to find and update the local SystemModel row after an edit is saved;
     * with no key, no local row is updated.
     */
    private String modelkey;
    /**
     * Selected weekday numbers "1" to "7" in click order. setOther joins them into repeat only
     * when repeatType is "week" and the list is not empty.
     */
    private List<String> chooseList = new ArrayList<>();
    /**
     * timerBean and linkBean are replaced by the parsed intent JSON in edit mode; only the one
     * that matches linkageType is sent.
     */
    private TimerBean timerBean = new TimerBean();
    private LinkBean linkBean = new LinkBean();
    /**
     * Logics of the parsed rule, read before getData applies its one-element fallback, so this can
     * be null; setLogics checks for that.
     */
    private List<SmartSetBean.LogicsBean> LogicsBeans = new LinkedList<>();
    /**
     * Filled in initView with the five mode entries (position 0 to 4, classid "1" to "5");
     * setTvTips and the tvTips label index into it.
     */
    private List<DeviceBean> deviceLists = new LinkedList<>();
    private List<ServersBean> serversBeans = new ArrayList<>();
    private ServersBeanDao serversBeanDao = new ServersBeanDao(LinkageRealActivity.this);
    /**
     * Clock entries shown by showClockList; the time_clock click clears and rebuilds it from
     * list_clock so entries do not pile up.
     */
    private List<DeviceBean> deviceBeans = new LinkedList<>();
    /**
     * Built-in festival list for the non-solar calendar, filled once by setDataNong; its entries
     * are matched and selected by date and festival.
     */
    private List<Timebean> list_nong = new LinkedList<>();
    /**
     * Twelve clock labels added at the end of setDataNong; showClockList takes the last five
     * characters of the chosen one.
     */
    private List<String> list_clock = new LinkedList<String>();
    /**
     * Eleven fixed solar festival entries from setDateYang; CycleTime and alwaysTime are the
     * interval lists built by setCycleTime.
     */
    private List<Timebean> SolarTime = new LinkedList<>();
    private List<Timebean> CycleTime = new LinkedList<>();//间隔
    private List<Timebean> alwaysTime = new LinkedList<>();//持续
    /**
     * Four-digit MMDD strings from DateUtils.getSolarDate for the current year; setDataNong reads
     * indexes 0 to 23 and turns each into "MM-DD".
     */
    private List<String> leapdates = new LinkedList<>();
    /**
     * User-added solar dates plus any loaded dates that match no SolarTime entry; nongDates plays
     * the same role for the other calendar.
     */
    private List<Timebean> gongDates = new LinkedList<>();
    private List<Timebean> nongDates = new LinkedList<>();
    /**
     * Scratch list in initViewData holding each stored repeat entry before it is matched against
     * the built-in lists.
     */
    private List<Timebean> uiDates = new LinkedList<>();
    /**
     * Sixteen values in step with cycleOptions by index; the labels read them as minutes, so "60"
     * is shown as 1 hour and "120" as 2 hours.
     */
    String[] cycleValue = {"2", "4", "6", "10", "20", "30", "60", "120", "180", "240", "360", "480", "600", "720", "960", "1200"};
    /**
     * Eight minute values for the interval and frequency lists, each labelled "value minutes" by
     * setCycleTime.
     */
    String[] alwaysValue = {"1", "2", "3", "5", "10", "15", "30", "60"};

    @BindView(R.id.rv_action)
    RelativeLayout rv_action_layout;
    @BindView(R.id.rv_down)
    RelativeLayout rvDown;
    public PopupWindow popupWindow;
    /**
     * Trigger-side selection, at most one entry after addClick; setOther reads index 0 for the
     * if_* fields of a link.
     */
    private List<ElseBean> checkedIfList = new ArrayList<>();
    /**
     * Action-side selection; saveSubmit requires between 1 and 999 entries, and addClick replaces
     * it with a new one-element list.
     */
    private List<ElseBean> checkedList = new ArrayList<>();

    /**
     * Written by the background thread in getDeviceList and read in the runOnUiThread block posted
     * right after.
     */
    private List<EZDeviceInfo> deviceInfos = new ArrayList<>();
    /**
     * 数据库
     **/
    private SystemModelDao systemModelDao = new SystemModelDao(LinkageRealActivity.this);
    private ZonesBeanDao zonesBeanDao = new ZonesBeanDao(LinkageRealActivity.this);
    private ClassesBeanDao classesBeanDao = new ClassesBeanDao(LinkageRealActivity.this);
    private ItemsBeanDao itemsBeanDao = new ItemsBeanDao(LinkageRealActivity.this);
    private AlertDialog.Builder mBuilder = null;
    /**
     * "add" or "edit", chosen by saveSubmit from saveOrNew and sent as the "operation" field.
     */
    private String operation = "";
    /**
     * Number of sends since the last confirm. setRequest sends only while it is below 3, and
     * saveSubmit resets it to 0.
     */
    private int requests = 0;
    /**
     * Hex form of sceneid, computed in getData and only written to the log in this class.
     */
    private String hexSceneId;//场景id
    String[] cycleOptions;
    /**
     * Language mode from preferences, default "cn", sent as the "lang" field of the save request.
     */
    private String language = "cn";
    private EditTextFilter editTextFilter = new EditTextFilter();
    private int max = 100;
    private int min = 0;
    /**
     * Text of the last value computed by a plus or minus tap; it is set before the range check, so
     * it can hold a rejected value.
     */
    private String mValue = "";
    /**
     * Push type from the push or voice dialog (the dialog's index plus one); timer rules send it
     * as "type" in the push map, while links always send 1.
     */
    private int mType = 0;

    /**
     * Clears isUpdata before showing the exit dialog, so if that dialog is cancelled the next back
     * tap closes the screen at once.
     */
    @OnClick(R.id.img_back)
    public void setImgBack() {
        if (isUpdata) {
            isUpdata = false;
            showBackDialog();
        } else {
            AppManager.finishActivity(this);
        }
    }

    /**
     * Only opens the confirmation; validation and upload happen in saveSubmit after the user
     * confirms.
     */
    @OnClick(R.id.img_done)
    public void setImgDone() {
        showUploadDialog();
    }

    /**
     * Selects one-shot looping; only the highlight changes and no value list opens.
     */
    @OnClick(R.id.tv_cycle_single)
    public void setCycleSingle() {
        loopType = "single";
        showCycle("single");

    }

    /**
     * Selects the cycle/interval mode and highlights its two rows without opening a list.
     */
    @OnClick(R.id.tv_multiple)
    public void setMultiple() {
        loopType = "multiple";
        showCycle("multiple");
    }

    /**
     * Opens the cycle list (sixteen entries), so showTimeList takes its cycle branch and writes
     * the pick into multiple.
     */
    @OnClick(R.id.tv_cycle_length)
    public void setCycleLength() {
        loopType = "multiple";
        showCycle("multiple");
        showTimeList(CycleTime, cycleLength);
    }

    /**
     * Opens the eight-entry interval list in "multiple" mode, so the pick must be smaller than the
     * chosen cycle.
     */
    @OnClick(R.id.tv_interval)
    public void setInterval() {
        loopType = "multiple";
        showCycle("multiple");
        showTimeList(alwaysTime, tvInterval);
    }

    /**
     * Selects "always" mode; the frequency value itself is picked through tv_frequency.
     */
    @OnClick(R.id.tv_always)
    public void setAlways() {
        loopType = "always";
        showCycle("always");
    }

    /**
     * Opens the eight-entry list in "always" mode, which stores the pick in always as "0-" plus
     * the minutes.
     */
    @OnClick(R.id.tv_frequency)
    public void setFrequency() {
        loopType = "always";
        showCycle("always");
        showTimeList(alwaysTime, tvFrequency);
    }

    /**
     * Lets the user change the linkage mode of a link rule; for a timer rule the list is built but
     * nothing is shown.
     */
    @OnClick(R.id.tv_tips)
    public void setTvTips() {
        List<DeviceBean> list = new LinkedList<>();
        // Picks mode entries from deviceLists by model_type: with model_type 0, a link gets
        // positions 3 and 4 and a timer only 4; any other model_type gets positions 0 and 4.
        if (model_type == 0 && linkageType == 1) {
            list.add(deviceLists.get(3));
            list.add(deviceLists.get(4));
        } else if (model_type == 0 && linkageType == 0) {
            list.add(deviceLists.get(4));
        } else {
            list.add(deviceLists.get(0));
            list.add(deviceLists.get(4));
        }
        // Only link rules go on, and only once a trigger is in checkedIfList.
        if (linkageType == 1) {
            if (checkedIfList != null && checkedIfList.size() > 0) {
                // Marks the previously chosen entry; modelNo indexes this short list, not
                // deviceLists.
                list.get(modelNo).setSelect(true);
                TipsDialog.showElseDataList(list, this, "").setOnClickListener(view -> {
                    TipsDialog.popupWindow.dismiss();
                    // TipsDialog.popupId holds the tapped row's index in the list passed to
                    // showElseDataList.
                    modelNo = TipsDialog.popupId;
                    // Existing actions belong to the old mode, so the user must confirm;
                    // confirming clears linElses before the new mode is applied.
                    if (linElses != null && linElses.size() > 0) {
                        List<String> parameters = new LinkedList<>();
                        parameters.add(getString(R.string.confirm));
                        parameters.add(getString(R.string.change_mode_tips));
                        parameters.add(getString(R.string.sure));
                        parameters.add(getString(R.string.cancel));
                        parameters.add("");
                        parameters.add("");
                        TipsDialog.showDialogcustom(parameters, this, getLayoutInflater(), getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
                            @Override
                            public void onClick(String id, boolean isOut) {
                                if (isOut) {
                                    linElses.clear();
                                    // The mode is the entry's deviceLists position plus one, so
                                    // choosing the entry at position 3 sets linkage_type 4.
                                    linkage_type = list.get(TipsDialog.popupId).getPosition() + 1;
                                    tvTips.setText(list.get(TipsDialog.popupId).getData());
                                    // Hides the action detail and shows the add-action row, since
                                    // the cleared actions must be chosen again.
                                    rlPart.setVisibility(View.GONE);
                                    toAction.setVisibility(View.VISIBLE);
                                }

                            }

                            @Override
                            public void cancel() {

                            }
                        });
                    } else {
                        // With no actions yet, the new mode is applied without asking.
                        linkage_type = list.get(TipsDialog.popupId).getPosition() + 1;
                        tvTips.setText(list.get(TipsDialog.popupId).getData());
                        rlPart.setVisibility(View.GONE);
                    }
                });
            } else {
                // Shown when no trigger has been chosen yet.
                Toast.makeText(this, "请先选择触发条件", Toast.LENGTH_SHORT).show();

            }


        }
    }


    /**
     * Adapter of the picker list currently on screen; each picker level replaces it, and the
     * trigger and action rows clear its check list before reopening the picker.
     */
    public LinkageRealAdapter elseAdapter;
    /**
     * Actions of the rule, one ElseBean per logic. setOther turns them into logics and reads index
     * 0 for the go_* or push fields, so it must hold at least one entry when saving.
     */
    public List<ElseBean> linElses = new LinkedList<>();

    /**
     * Views are bound before getData so that initView can use them. initView needs the beans and
     * lists that getData prepared, and showLinkageType then shows the section for linkageType.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linkage_real);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(LinkageRealActivity.this, true);
        StatusBarUtils.setStatusBarColor(LinkageRealActivity.this, getResources().getColor(R.color.back_login));
        getData();
        initView();
        showLinkageType();

    }

    /**
     * Preferences are read again on every resume, so a language change made on another screen is
     * used by the next save request.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showPageSwitchMode();
    }

    /**
     * enterAnim and exitAnim default to 0 and language to "cn" when the preference keys are
     * absent.
     */
    private void showPageSwitchMode() {
        enterAnim = (Integer) MySPUtils.getParam(this, "enterAnim", 0);
        exitAnim = (Integer) MySPUtils.getParam(this, "exitAnim", 0);
        language = (String) MySPUtils.getParam(LinkageRealActivity.this, "home_language_mode", "cn");
    }

    /**
     * A timer rule shows the name field, the time and repeat block and the timer title; a link
     * rule shows the trigger row and its title instead.
     */
    private void showLinkageType() {
        if (linkageType == 0) {
            ds_tv.setVisibility(View.VISIBLE);
            timerInput_layout.setVisibility(View.VISIBLE);
            ll_timer.setVisibility(View.VISIBLE);
            danganxia_tv.setVisibility(View.GONE);
            rvDown.setVisibility(View.GONE);
        } else {
            ds_tv.setVisibility(View.GONE);
            timerInput_layout.setVisibility(View.GONE);
            ll_timer.setVisibility(View.GONE);
            danganxia_tv.setVisibility(View.VISIBLE);
            rvDown.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Used when a calendar repeat is picked: clears the single and weekday highlights but leaves
     * the date rows' colours to the caller.
     */
    private void showDate() {
        tvSingle.setTextColor(Color.WHITE);
        tvWeek.setTextColor(Color.WHITE);
        tvOne.setTextColor(Color.WHITE);
        tvTwo.setTextColor(Color.WHITE);
        tvThree.setTextColor(Color.WHITE);
        tvFour.setTextColor(Color.WHITE);
        tvFive.setTextColor(Color.WHITE);
        tvSix.setTextColor(Color.WHITE);
        tvSeven.setTextColor(Color.WHITE);
    }

    /**
     * Called when a weekday becomes selected: clears the single and date highlights and marks the
     * rule as not date-based.
     */
    private void showWeek() {
        isDateChoose = false;
        tvSingle.setTextColor(Color.WHITE);
        tvDate.setTextColor(Color.WHITE);
        tvGong.setTextColor(Color.WHITE);
        tvNong.setTextColor(Color.WHITE);
    }

    /**
     * Restores the single-run look: only tvSingle is highlighted and every weekday and date row is
     * white.
     */
    private void showSingle() {
        isDateChoose = false;
        tvSingle.setTextColor(getResources().getColor(R.color.colorAccent));
        tvWeek.setTextColor(Color.WHITE);
        tvOne.setTextColor(Color.WHITE);
        tvTwo.setTextColor(Color.WHITE);
        tvThree.setTextColor(Color.WHITE);
        tvFour.setTextColor(Color.WHITE);
        tvFive.setTextColor(Color.WHITE);
        tvSix.setTextColor(Color.WHITE);
        tvSeven.setTextColor(Color.WHITE);
        tvDate.setTextColor(Color.WHITE);
        tvGong.setTextColor(Color.WHITE);
        tvNong.setTextColor(Color.WHITE);
    }

    /**
     * Colours the loop rows for "single", "multiple" or "always"; any other value leaves the
     * colours as they are.
     */
    private void showCycle(String data) {
        switch (data) {
            case "single":
                cycleSingle.setTextColor(getResources().getColor(R.color.colorAccent));
                tvMultiple.setTextColor(Color.WHITE);
                cycleLength.setTextColor(Color.WHITE);
                tvInterval.setTextColor(Color.WHITE);
                tvAlways.setTextColor(Color.WHITE);
                tvFrequency.setTextColor(Color.WHITE);
                break;
            case "multiple":
                cycleSingle.setTextColor(Color.WHITE);
                tvMultiple.setTextColor(getResources().getColor(R.color.colorAccent));
                cycleLength.setTextColor(getResources().getColor(R.color.colorAccent));
                tvInterval.setTextColor(getResources().getColor(R.color.colorAccent));
                tvAlways.setTextColor(Color.WHITE);
                tvFrequency.setTextColor(Color.WHITE);
                break;
            case "always":
                cycleSingle.setTextColor(Color.WHITE);
                tvMultiple.setTextColor(Color.WHITE);
                cycleLength.setTextColor(Color.WHITE);
                tvInterval.setTextColor(Color.WHITE);
                tvAlways.setTextColor(getResources().getColor(R.color.colorAccent));
                tvFrequency.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
        }
    }

    /**
     * The existing rule's row passed in the intent extras; dealSaveRes deletes it when a failed
     * edit is resent as a new rule.
     */
    public SystemModel sceneModel = new SystemModel();
    /**
     * The dialog from the last showDialogcustom call; the confirm listeners set by the callers
     * dismiss it through this field.
     */
    private AlertDialog alert = null;

    private String timeType;//时间类型


    /**
     * Reads the intent into fields and prepares the lists that initViewData later matches against
     * stored rules.
     */
    private void getData() {
        Intent intent = getIntent();
        // Without an intent only the server list, gson and the fixed lists are set up.
        if (intent != null) {
            saveOrNew = intent.getStringExtra("saveOrNew");
            linkageType = intent.getIntExtra("linkageType",0);
            sn = intent.getStringExtra("sn");
            scenePage = intent.getIntExtra("scenePage",0);
            isZonePage = intent.getBooleanExtra("isZonePage",false);
            // Any value other than "1" is treated as an existing rule whose JSON arrives in the
            // intent.
            if (!saveOrNew.equals("1")) {
                jsonString = intent.getStringExtra("jsonString");
                // One empty LogicsBean, used as the logics when the parsed rule has none.
                List<SmartSetBean.LogicsBean> data = new LinkedList<>();
                data.add(new SmartSetBean.LogicsBean());
                if(linkageType==0){
                    // Timer rules parse as TimerBean; LogicsBeans takes their logics before the
                    // fallback is set, so it may stay null.
                    timerBean = JsonUtils.fromJson(jsonString,TimerBean.class);
                    LogicsBeans = timerBean.getLogics();
                    if(timerBean.getLogics()==null){
                        timerBean.setLogics(data);
                    }
                    // linkage_type comes from the stored rule, but initView later overrides it to
                    // 5 for every timer rule.
                    linkage_type=timerBean.getLinkage_type();
                }else if(linkageType==1){
                    linkBean=JsonUtils.fromJson(jsonString,LinkBean.class);
                    LogicsBeans = linkBean.getLogics();
                    if(linkBean.getLogics()==null){
                        linkBean.setLogics(data);
                    }
                    linkage_type=linkBean.getLinkage_type();
                }
            }
            name = intent.getStringExtra("name");
            // A missing name becomes "" so later string use does not see null.
            if(name==null){
                name="";
            }
            sceneid = intent.getStringExtra("id");
            if(sceneid!=null){
                // sceneid must be decimal text: "26" gives "1a", and a non-numeric id throws
                // NumberFormatException.
                hexSceneId = Integer.toHexString(Integer.parseInt(sceneid));
                Log.d("LinkageRealActivity", "hexSceneId=" + hexSceneId);
            }
            modelkey = intent.getStringExtra("modelkey");
            zoneid = intent.getStringExtra("zoneid");
            clientsid = intent.getStringExtra("clientsid");
            idcode = intent.getStringExtra("idcode");
            // The extras must carry "sceneModel"; a missing entry leaves sceneModel null, which
            // dealSaveRes checks before deleting.
            sceneModel = (SystemModel) intent.getExtras().get("sceneModel");
            model = (String) MySPUtils.getParam(LinkageRealActivity.this, "model", "");
            uuid = (String) MySPUtils.getParam(LinkageRealActivity.this, "uuid", "");
        }
        // The server list is loaded on every launch whether or not an intent was found.
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);

        builder = new GsonBuilder();
        gson = builder.create();
        // The built-in date, clock and interval lists are built here, before initView, because
        // initViewData matches stored repeat dates against them.
        setDataNong();
        setDateYang();
        setCycleTime();
    }

    /**
     * Builds and shows a non-cancelable dialog with the given title, text and button labels, and
     * returns the confirm view so the caller can attach its action; the cancel button only
     * dismisses.
     */
    private TextView showDialogcustom(String tips, String content, String sure, String cancel) {
        mBuilder = new AlertDialog.Builder(LinkageRealActivity.this);
        view_custom = getLayoutInflater().inflate(R.layout.view_dialog, null, false);
        mBuilder.setView(view_custom);
        // Back and outside taps do not close it, so it ends only through one of its two buttons.
        mBuilder.setCancelable(false);
        alert = mBuilder.create();
        TextView title = view_custom.findViewById(R.id.titlelayout);
        title.setText(tips);
        TextView tvDetail = view_custom.findViewById(R.id.tv_detail);
        tvDetail.setText(content);
        TextView mSure = view_custom.findViewById(R.id.btn_close);
        mSure.setText(sure);
        TextView mCancel = view_custom.findViewById(R.id.btn_blog);
        mCancel.setText(cancel);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        // The window background is set to the transparent colour resource, so only the inflated
        // view_dialog layout is drawn.
        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alert.show();
        // The window size is set after show(), copying the current attributes and making width and
        // height WRAP_CONTENT.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(alert.getWindow().getAttributes());
        lp.width=WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
        alert.getWindow().setAttributes(lp);
        return mSure;

    }

    //退出弹框
    private void showBackDialog() {
        // Confirming closes the screen without saving; cancelling keeps the edits, though isUpdata
        // was already cleared by the caller.
        TextView mSure = showDialogcustom(getString(R.string.exit_title), getString(R.string.exit_tips), getString(R.string.sure), getString(R.string.cancel_no));
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.finishActivity(LinkageRealActivity.this);
                alert.dismiss();
            }
        });
    }

    //保存弹框
    private void showUploadDialog() {
        // The dialog is dismissed and App's push flag is set on every confirm, even when
        // saveSubmit stops early with a toast.
        TextView mSure = showDialogcustom(getString(R.string.tips), getString(R.string.edit_upload), getString(R.string.sure), getString(R.string.cancel));
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                saveSubmit();
                App.getInstance().setPush(true);
                alert.dismiss();
            }
        });
    }

    /**
     * Checks the rule in a fixed order and stops at the first failure with a toast; only a
     * complete rule reaches uploadUrl.
     */
    private void saveSubmit(){
        if (linkageType == 0){
            // A timer rule needs a name, a time type and time value, and a repeat type; timeType
            // stays null until a time option is picked or loaded.
            if(timerInputName.getText().toString().equals("")){//名字是否正确
                Toast.makeText(LinkageRealActivity.this, getString(R.string.input_scenename), Toast.LENGTH_SHORT).show();
                return;
            }
            if(TextUtils.isEmpty(timeType)||  TextUtils.isEmpty(timeData)){
                Toast.makeText(LinkageRealActivity.this, getString(R.string.please_time), Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(repeatType)){
                Toast.makeText(LinkageRealActivity.this, getString(R.string.please_way), Toast.LENGTH_SHORT).show();
                return;
            }

        } else if(linkageType == 1) {
            // A link rule needs a trigger entry and a trigger label.
            if(checkedIfList==null||checkedIfList.size()<=0){
                Toast.makeText(LinkageRealActivity.this, getString(R.string.please_term), Toast.LENGTH_SHORT).show();
                return;
            }
            if(TextUtils.isEmpty(tv_anxia_name.getText().toString())){
                Toast.makeText(LinkageRealActivity.this, getString(R.string.please_term), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Both kinds need an action label and between 1 and 999 entries in checkedList.
        if(TextUtils.isEmpty(tv_action_name.getText().toString())){
            Toast.makeText(LinkageRealActivity.this, getString(R.string.please_action), Toast.LENGTH_SHORT).show();
            return;
        }
        if(checkedList!=null&&checkedList.size()>0){
            if (checkedList.size()>999){
                Toast.makeText(LinkageRealActivity.this, getString(R.string.at_most), Toast.LENGTH_SHORT).show();
                return ;
            }
        }else {
            Toast.makeText(LinkageRealActivity.this, getString(R.string.please_action), Toast.LENGTH_SHORT).show();
            return;
        }
        // Each confirm starts a new round of up to three sends.
        requests =0;
        operation = "";
        // "1" becomes "add" and "0" becomes "edit"; any other value sends an empty operation.
        if(saveOrNew.equals("1")){
            operation = "add";
        }else if(saveOrNew.equals("0")){
            operation = "edit";
        }
        uploadUrl();

    }

    //网络状态判断
    private void uploadUrl(){
        // setOther runs only when a network is available, so the bean is rebuilt from the current
        // screen state on each attempt, including the retries started by dealSaveRes.
        if(NetUtils.isNetworkAvailable(LinkageRealActivity.this)){
            setOther();
            setRequest();
        }else {
            Toast.makeText(LinkageRealActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();

        }
    }

    //返回一些其他的参数
    private void setOther() {
        // Copies the timer's screen state into timerBean. sceneid and zoneid must be decimal text,
        // since parseInt throws on anything else.
        if(linkageType==0){
            timerBean.setName(timerInputName.getText().toString());
            timerBean.setTimerid(Integer.parseInt(sceneid));
            timerBean.setZoneid(Integer.parseInt(zoneid));
            timerBean.setWorking(1);
            timerBean.setTime(timeData);
            timerBean.setTimetype(timeType);
            timerBean.setLinkage_type(linkage_type);
            // Logics are built from linElses before the first action's value is converted to hex
            // below.
            timerBean.setLogics(PopView.setElse(linElses, clientsid, LinkageRealActivity.this));
            // A "week" rule with no chosen day falls through to the last branch and is saved as
            // repeat "1".
            if ("week".equals(repeatType) && chooseList != null && chooseList.size() > 0) {
                repeat = CommonUtils.listToString(chooseList);
                repeatname = "";
            }else if ("datelist".equals(repeatType)){
                //阳历展示
                if("0".equals(lunar)){
                    repeatData.clear();
                    repeatNeme.clear();
                    for (Timebean timebean:SolarTime){
                        if(timebean.isSelect()){
                            repeatData.add(timebean.getDate());
                            repeatNeme.add(timebean.getFestival());
                        }
                    }
                    if (gongDates!=null&&gongDates.size()>0){
                        for (Timebean bean : gongDates){
                            if (bean.isSelect()){
                                repeatData.add(bean.getDate());
                                repeatNeme.add(bean.getFestival());
                            }
                        }
                    }

                }else{
                    repeatData.clear();
                    repeatNeme.clear();
                    for (Timebean timebean:list_nong){
                        if(timebean.isSelect()){
                            repeatData.add(timebean.getDate());
                            repeatNeme.add(timebean.getFestival());
                        }
                    }

                    if(nongDates!=null&&nongDates.size()>0){
                        for (Timebean bean : nongDates){
                            if (bean.isSelect()){
                                repeatData.add(bean.getDate());
                                repeatNeme.add(bean.getFestival());
                            }
                        }
                    }

                }
                // Both lists are joined with CommonUtils.listForString; initViewData splits them
                // back with CommonUtils.stringToList.
                repeat = CommonUtils.listForString(repeatData);
                repeatname = CommonUtils.listForString(repeatNeme);
            }else {
                repeat = "1";
                repeatname = "";
            }
            timerBean.setRepeat(repeat);//重复数据
            timerBean.setRepeatname(repeatname);
            timerBean.setRepeattype(repeatType);
            Map<String, Object> pushMap;
            // Only the first action drives the go_* and push fields; an empty linElses throws
            // IndexOutOfBoundsException here.
            ElseBean else1= linElses.get(0);
            // Actions 1 and 4 build the same push map with the title as both contents fields; they
            // differ only in the action number stored.
            if (else1.getAction()==1){
                pushMap = new HashMap<>();
                pushMap.put("clientsid", clientsid);
                pushMap.put("contents", else1.getTitle());
                pushMap.put("contentsen", else1.getTitle());
                pushMap.put("platform", "android");
                pushMap.put("platformen", "android");
                // Timers send the type chosen in the dialog; the link branch below always sends 1.
                pushMap.put("type", mType);
                pushMap.put("scenesid", timerBean.getTimerid());
                timerBean.setPush(pushMap);
                // Push actions clear every go_* field so the rule carries no data-point target.
                timerBean.setGo_type(0);
                timerBean.setGo_id(0);
                timerBean.setGo_name(null);
                timerBean.setGo_value(null);
                timerBean.setAction(1);
            }else if(else1.getAction()==4){
                pushMap = new HashMap<>();
                pushMap.put("clientsid", clientsid);
                pushMap.put("contents", else1.getTitle());
                pushMap.put("contentsen", else1.getTitle());
                pushMap.put("platform", "android");
                pushMap.put("platformen", "android");
                pushMap.put("type", mType);
                pushMap.put("scenesid", timerBean.getTimerid());
                timerBean.setPush(pushMap);
                timerBean.setGo_type(0);
                timerBean.setGo_id(0);
                timerBean.setGo_name(null);
                timerBean.setGo_value(null);
                timerBean.setAction(4);
            }else {
                timerBean.setPush(null);

                // go_type is 1 for a digital point and 2 for an analog one. The value is converted
                // to its hex form before it is copied into the bean; only a digital value is also
                // rewritten in place on the list entry.
                int gotype=1;
                String goValue;
                // Analog values become four hex digits: "50" is sent as "0032".
                if("analogs".equals(else1.getModel())){
                    gotype=2;
                    //模拟量十六进制
                    goValue = toAnalogsHex(else1.getValue());

                }else{
                    //数字量十六进制
                    String i = toDigitalsHex(else1.getValue());
                    else1.setValue(i);
                    goValue = i;
                }

                timerBean.setAction(else1.getAction());
                timerBean.setGo_type(gotype);
                // The action's id must be decimal text; a non-numeric id throws
                // NumberFormatException.
                timerBean.setGo_id(Integer.parseInt(else1.getId()));
                timerBean.setGo_name(else1.getTitle());
                timerBean.setGo_value(goValue);

            }

            // islunar is set only once a calendar mode was picked or loaded; otherwise the bean
            // keeps its parsed or default value.
            if (!TextUtils.isEmpty(lunar)) {
                timerBean.setIslunar(Integer.parseInt(lunar));

            }

            // The serialised bean is what setRequest sends and what dealSaveRes stores locally.
            jsonString = gson.toJson(timerBean, TimerBean.class);
        }else {
            // Link rules use the same id, zone and action handling as timers but take the linkid
            // and a fixed push type of 1.
            linkBean.setLinkid(Integer.parseInt(sceneid));
            linkBean.setZoneid(Integer.parseInt(zoneid));
            linkBean.setWorking(1);
            linkBean.setLinkage_type(linkage_type);

            //保存设置数据
            linkBean.setLogics(PopView.setElse(linElses, clientsid, LinkageRealActivity.this));
            Map<String, Object> pushMap;
            ElseBean else1= linElses.get(0);
            if (else1.getAction()==1){
                pushMap = new HashMap<>();
                pushMap.put("clientsid", clientsid);
                pushMap.put("contents", else1.getTitle());
                pushMap.put("contentsen", else1.getTitle());
                pushMap.put("platform", "android");
                pushMap.put("platformen", "android");
                pushMap.put("type", 1);
                pushMap.put("scenesid",linkBean.getLinkid());
                linkBean.setPush(pushMap);
                linkBean.setGo_type(0);
                linkBean.setGo_id(0);
                linkBean.setGo_name(null);
                linkBean.setGo_value(null);
                linkBean.setAction(1);
            }else if(else1.getAction()==4){
                pushMap = new HashMap<>();
                pushMap.put("clientsid", clientsid);
                pushMap.put("contents", else1.getTitle());
                pushMap.put("contentsen", else1.getTitle());
                pushMap.put("platform", "android");
                pushMap.put("platformen", "android");
                pushMap.put("type", 1);
                pushMap.put("scenesid",linkBean.getLinkid());
                linkBean.setPush(pushMap);
                linkBean.setGo_type(0);
                linkBean.setGo_id(0);
                linkBean.setGo_name(null);
                linkBean.setGo_value(null);
                linkBean.setAction(4);
            }else {
                linkBean.setPush(null);

                int gotype=1;
                String goValue;
                if("analogs".equals(else1.getModel())){
                    gotype=2;
                    //模拟量十六进制
                    goValue = toAnalogsHex(else1.getValue());

                }else{
                    //数字量十六进制
                    String i = toDigitalsHex(else1.getValue());
                    else1.setValue(i);
                    goValue = i;
                }

                linkBean.setAction(else1.getAction());
                linkBean.setGo_type(gotype);
                linkBean.setGo_id(Integer.parseInt(else1.getId()));
                linkBean.setGo_name(else1.getTitle());
                linkBean.setGo_value(goValue);

            }


            // saveSubmit has already made sure checkedIfList has an entry, so index 0 is the
            // trigger.
            ElseBean ifBean= checkedIfList.get(0);
            int ifgotype=1;
            String ifValue;
            // The trigger value is encoded like an action value: analog "25" becomes "0019",
            // digital "0" becomes "30".
            if("analogs".equals(ifBean.getModel())){
                ifgotype=2;
                //模拟量十六进制
                ifValue = toAnalogsHex(ifBean.getValue());

            }else{
                //数字量十六进制
                String i = toDigitalsHex(ifBean.getValue());
                ifBean.setValue(i);
                ifValue = i;
            }


            // if_type is 2 for an analog trigger and 1 otherwise, matching go_type for actions.
            linkBean.setIf_type(ifgotype);
            linkBean.setIf_id(Integer.parseInt(ifBean.getId()));
            linkBean.setIf_name(ifBean.getTitle());
            linkBean.setIf_value(ifValue);
            jsonString = gson.toJson(linkBean, LinkBean.class);
        }
    }

    /**
     * Maps a digital value to its sent form: "0" to "30", "1" to "31", "30" and "31" unchanged,
     * and null, empty or any other text such as "5" to "31".
     */
    private String toDigitalsHex(String yourValue) {
        String retVal = "31";
        try {
            if(!TextUtils.isEmpty(yourValue)){
                // Already-encoded values pass through, so encoding the same entry twice gives the
                // same result.
                if("31".equals(yourValue)||"30".equals(yourValue)){
                    return yourValue;
                }
                if("0".equals(yourValue)){
                    retVal="30";
                }else if("1".equals(yourValue)){
                    retVal="31";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retVal;
    }

    /**
     * Encodes a non-negative decimal value as at least four hex digits: "50" gives "0032", "300"
     * gives "012c", and "70000" gives "11170" with no padding.
     */
    private String toAnalogsHex(String yourValue) {
        String retVal = "0000";
        try {
            if(!TextUtils.isEmpty(yourValue)){
                // "0", empty, null, negative and non-numeric text all give "0000"; the parse error
                // is caught below.
                if("0".equals(yourValue)){
                    return retVal;
                }
                int htvalue = Integer.parseInt(yourValue);
                if(htvalue<=0){
                    return retVal;
                }
                String htHexValue = Integer.toHexString(htvalue);
                // Left-pads to four characters; longer hex strings are returned as they are.
                if(htHexValue.length()==1){
                    htHexValue="000"+htHexValue;
                }else if(htHexValue.length()==2){
                    htHexValue="00"+htHexValue;
                }else if(htHexValue.length()==3){
                    htHexValue="0"+htHexValue;
                }
                return htHexValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retVal;
    }
    /**
     * Builds the on or off suffix for a digital value: "31" or "1" gives "." plus the dakai
     * string, any other value gives "." plus the guanbi string.
     */
    private String toDigitals(String yourValue, String actiontxt) {
        String retVal = "."+getString(R.string.guanbi);
        // When the existing label already ends with either suffix, "" is returned so the suffix is
        // not added twice; addClick always passes null here.
        if(!TextUtils.isEmpty(actiontxt)){
            if(actiontxt.endsWith("."+getString(R.string.dakai))||actiontxt.endsWith("."+getString(R.string.guanbi))){
                return "";
            }
        }
        try {
            if(!TextUtils.isEmpty(yourValue)){
                if("31".equals(yourValue)||"1".equals(yourValue)){
                    retVal="."+getString(R.string.dakai);
                }else{
                    retVal="."+getString(R.string.guanbi);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retVal;
    }

    /**
     * Builds a percent suffix: "40" gives ".40%" and empty or null gives ".0%". A label that
     * already ends in "%" gets "".
     */
    private String toAnalogs(String yourValue, String actiontxt) {
        String retVal = ".0%";
        if(!TextUtils.isEmpty(actiontxt)){
            if(actiontxt.endsWith("%")){
                return "";
            }
        }
        try {
            if(!TextUtils.isEmpty(yourValue)){
                retVal = "."+yourValue+"%";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retVal;
    }


    /**
     * Sends the serialised rule; requests caps the attempts from one confirm at three.
     */
    private void setRequest(){
        // The first confirm sends with requests 1, and the retries from dealSaveRes send with 2
        // and 3. A fourth call sends nothing and only resets the counter to 0.
        if (requests < 3) {
            requests++;
            // The progress dialog is closed by the failed callback or by dealSaveRes.
            DialogUtils.showProgressDialog(LinkageRealActivity.this, getString(R.string.save_load));
            // The token is the MD5 of the pipe-joined command, sn and idcode: sn "A1" and idcode
            // "B2" hash "cmd=savescene|sn=A1|idcode=B2".
            final String token = MD5Utils.md5("cmd=savescene" + "|" + "sn=" + sn + "|" + "idcode=" + idcode);
            Log.d("LinkageRealActivity", "token=" + token);

            final String type;
            if (linkageType == 0) {
                type = "timer";
            } else {
                type = "link";
            }
            // ConcurrentSkipListMap keeps the keys sorted and throws NullPointerException on a
            // null value, so sn, operation, clientsid, sceneid, jsonString, model, uuid and
            // language must all be non-null before the request is built.
            Map<String, String> params = new ConcurrentSkipListMap<>();
            params.put("cmd", "savescene");
            params.put("sn", sn);
            params.put("operation", operation);
            params.put("clientsid", clientsid);
            params.put("scenesid", sceneid);
            params.put("logic", jsonString);
            params.put("model", model);
            params.put("uuid", uuid);
            params.put("scenetype", type);
            params.put("token", token);
            params.put("lang", language);
            String data = params.toString();
            System.out.println(data);

            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + HttpUrl.URL1, params, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    // The body is read in full once; dealSaveRes gets the text.
                    String result = response.body().string();
                    Log.d("LinkageRealActivity", "result=" + result);

                    // The App push flag is set for any reply, before the reply is checked.
                    App.getInstance().isPush = true;
                    dealSaveRes(result);// 处理返回的数据
                }

                @Override
                public void failed(Call call, IOException e) {
                    // On a network failure the dialog closes with a toast; requests is not reset,
                    // so the next confirm starts again from saveSubmit's reset.
                    runOnUiThread(() -> {
                        DialogUtils.closeDialog();
                        Toast.makeText(LinkageRealActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
                    });
                }
            });
        }else{
            requests = 0;
        }

    }

    /**
     * Parses the save reply and, on the UI thread, either stores the rule locally and closes, or
     * resends under an id supplied by the server.
     */
    private void dealSaveRes(String strResult) {
        // A null reply is ignored.
        if (strResult != null) {
            try {
                // The reply must look like {"response":{"args":{"result":...}},"data":{...}}.
                // getString returns a nested object's JSON text, which is parsed again below. A
                // missing key throws JSONException, which closes the progress dialog and shows the
                // raw reply.
                JSONObject object = new JSONObject(strResult);
                String response = object.getString("response");
                Log.d("LinkageRealActivity", "data=" + response);
                String data = object.getString("data");
                Log.d("LinkageRealActivity", "senceData=" + data);

                JSONObject responseJson = new JSONObject(response);
                String args = responseJson.getString("args");
                Log.d("LinkageRealActivity", "args=" + args);

                JSONObject argsJson = new JSONObject(args);
                String result = argsJson.getString("result");
                Log.d("LinkageRealActivity", "result=" + result);

                JSONObject senceJson = new JSONObject(data);
                // The server may send a "sceneid" in data; without one the current sceneid is
                // kept.
                String ts;
                if (senceJson.has("sceneid")) {
                    ts = senceJson.getString("sceneid");
                } else {
                    ts = sceneid;
                }
                final String finalTs = ts;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();

                        // Only an exact "pass" result counts as saved.
                        if (result.equals("pass")) {
                            String type;
                            if (linkageType == 0) {
                                type = "timer";
                            } else {
                                type = "link";
                            }
                            // A new rule adds a SystemModel row with model "Linkage", category
                            // "timer" or "link", and subpage id "75".
                            if (saveOrNew.equals("1")) {
                                SystemModel model = new SystemModel();
                                model.setZoneid(zoneid);
                                model.setSn(sn);
                                model.setId(sceneid);
                                model.setJsonString(jsonString);
                                model.setModel("Linkage");
                                model.setCategory(type);
                                model.setSubpageid("75");
                                systemModelDao.add(model);
                            } else {
                                // An edit updates the row found by sn, modelkey and "Linkage";
                                // without a key or a matching row, nothing local changes.
                                if (!TextUtils.isEmpty(modelkey)) {
                                    SystemModel model = systemModelDao.queryForKey(sn, modelkey, "Linkage");
                                    if (model != null) {
                                        model.setZoneid(zoneid);
                                        model.setSn(sn);
                                        model.setModel("Linkage");
                                        model.setCategory(type);
                                        model.setJsonString(jsonString);
                                        systemModelDao.update(model);
                                    }
                                }
                            }

                            // The caller receives result code 55 with edit = 1 and the rule's id.
                            Intent intent = new Intent();
                            intent.putExtra("edit", 1);
                            intent.putExtra("id", sceneid);
                            setResult(55, intent);
                            AppManager.finishActivity(LinkageRealActivity.this);
                            Toast.makeText(LinkageRealActivity.this, getString(R.string.save_success), Toast.LENGTH_SHORT).show();
                        } else {
                            // A failed save with no usable id (null, empty or "0") just shows the
                            // server's result text.
                            if(TextUtils.isEmpty(finalTs)||finalTs.equals("0")){
                                Toast.makeText(LinkageRealActivity.this, result, Toast.LENGTH_SHORT).show();
                            }else {
                                // Otherwise the server's id replaces sceneid and the rule is sent
                                // again. An edit first deletes its old local row and becomes an
                                // add locally, so a later pass inserts a new row; the operation
                                // field keeps the value saveSubmit chose.
                                sceneid = finalTs;
                                if (saveOrNew.equals("0")) {
                                    if (sceneModel != null) {
                                        systemModelDao.delete(sceneModel);
                                    }
                                    saveOrNew = "1";
                                }
                                uploadUrl();
                            }
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                runOnUiThread(() -> {
                    DialogUtils.closeDialog();
                    Toast.makeText(LinkageRealActivity.this, strResult, Toast.LENGTH_SHORT).show();
                });
            }
        }
    }


    /**
     * Wires the screen's listeners and fills it. setLogics runs before deviceLists is built, and
     * initViewData runs after, because initViewData relies on linElses and the tips label relies
     * on deviceLists.
     */
    private void initView() {
        // The clear button only empties the timer name field.
        del_imput_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timerInputName.setText("");
            }
        });

        // Opens the picker for the trigger side; clickType 0 makes addClick fill checkedIfList and
        // hides push, voice and scene rows.
        rvDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickType = 0;
                if (elseAdapter != null) {
                    elseAdapter.clearCheckList();
                }
                isUpdata = true;
                showElseDataList(true);
            }
        });

        setLogics();

        // Opens the action picker; which picker opens depends on linkage_type.
        rv_action_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickType = 1;

                // A link with no mode yet only shows a prompt to pick a mode first; both callbacks
                // are empty.
                if (linkage_type == -1 && linkageType == 1) {
                    //选择模式
                    List<String> strings = new LinkedList<>();
                    strings.add(getString(R.string.confirm));
                    strings.add(getString(R.string.p_select_mode));
                    strings.add(getString(R.string.sure));
                    strings.add(getString(R.string.cancel));
                    strings.add("");
                    strings.add("");

                    TipsDialog.showDialogcustom(strings, LinkageRealActivity.this, getLayoutInflater(), getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
                        @Override
                        public void onClick(final String result, boolean isOut) {}

                        @Override
                        public void cancel() {}
                    });
                } else if (linkage_type == 0) {
                    List<String> strings = new LinkedList<>();
                    strings.add(getString(R.string.confirm));
                    strings.add(getString(R.string.p_up_mode));
                    strings.add(getString(R.string.sure));
                    strings.add(getString(R.string.cancel));
                    strings.add("");
                    strings.add("");

                    TipsDialog.showDialogcustom(strings, LinkageRealActivity.this, getLayoutInflater(), getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
                        @Override
                        public void onClick(final String result, boolean isOut) {}

                        @Override
                        public void cancel() {}
                    });
                } else {
                    if (elseAdapter != null) {
                        elseAdapter.clearCheckList();
                    }
                    isUpdata = true;

                    // The trigger's id and model are passed to the picker, or empty strings when
                    // no trigger is chosen.
                    String id = "";
                    String model = "";
                    if (checkedIfList != null && checkedIfList.size() > 0) {
                        id = checkedIfList.get(0).getId();
                        model = checkedIfList.get(0).getModel();
                    }

                    ActionBean actionBean = new ActionBean();
                    actionBean.setId(id);
                    actionBean.setModel(model);
                    // The device class found for the trigger (model_type) is passed to the picker
                    // as listP.
                    actionBean.setListP(model_type);
                    actionBean.setMode("0");
                    actionBean.setZoneid(zoneid);
                    actionBean.setmSid("" + linkage_type);
                    actionBean.setMore(true);
                    //判定模式
                    if (linkage_type == 5) {
                        actionBean.setPush(true);
                        PopView.showElseList(LinkageRealActivity.this, linElses, actionBean, new PopView.OnPopCallbacks() {
                            @Override
                            public void onClick(final List<ElseBean> checkList, boolean isOut) {
                                PopView.elseListAdapter.notifyDataSetChanged();

                                if (checkList.size() > 0) {
                                    rlPart.setVisibility(View.VISIBLE);
                                    toAction.setVisibility(View.GONE);

                                    List<ElseBean> lielBeans = new LinkedList<>();
                                    lielBeans.add(linElses.get(0));
                                    addClick(lielBeans);
                                } else {
                                    rlPart.setVisibility(View.GONE);
                                    toAction.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void cancel() {}
                        });
                    } else {
                        // Other modes open the single-pick list; PopView.checkedList is reset
                        // first, and the last checked entry replaces everything in linElses.
                        actionBean.setPush(false);
                        PopView.checkedList = new LinkedList<>();
                        PopView.showElseDataList(LinkageRealActivity.this, actionBean, new PopView.OnPopCallbacks() {
                            @Override
                            public void onClick(final List<ElseBean> checkList, boolean isOut) {
                                if (checkList.size() > 0) {
                                    rlPart.setVisibility(View.VISIBLE);
                                    toAction.setVisibility(View.GONE);

                                    linElses.clear();
                                    linElses.add(checkList.get(checkList.size() - 1));
                                    addClick(linElses);
                                } else {
                                    rlPart.setVisibility(View.GONE);
                                    toAction.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void cancel() {}
                        });
                    }
                }
            }
        });
        //定时具体时间
        tvCurrenttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimePicker();
                isUpdata = true;
            }
        });
        //日出
        tvSunrise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timeData = "sunrise";
                timeType = timeType("timer");

                isUpdata = true;
            }
        });
        //日落
        tvSunset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timeData = "sunset";
                timeType = timeType("timer");

                isUpdata = true;
            }
        });
        //单次
        tvSingle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                repeat = "1";
                repeatType = repeatType("single");

                isUpdata = true;
            }
        });


        //循环日期
        showWeekChoose();

        //公历选择日期
        tvGong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                repeatType = repeatType("datelist");
                lunar = "0";
                showCalendarType(lunar);
                showDatePick();
                isUpdata = true;
            }
        });
        //农历选择日期
        tvNong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                repeatType = repeatType("datelist");
                lunar = "1";
                showCalendarType(lunar);
                showDatePick();
                isUpdata = true;
            }
        });
        //scene clock list
        time_clock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deviceBeans.clear();
                for (String s : list_clock) {
                    DeviceBean  bean = new DeviceBean();
                    bean.setData(s);
                    bean.setNameen(s);
                    deviceBeans.add(bean);
                }

                time_clock.setTextColor(getResources().getColor(R.color.colorAccent));
                showClockList(true);
                isUpdata = true;
            }
        });
        // Five mode titles; entry j gets classid j + 1 and position j, which is why linkage_type
        // equals position plus one.
        String[] titles = {getString(R.string.all_link), getString(R.string.aut_add), getString(R.string.aut_lower), getString(R.string.on_swap), getString(R.string.link_ctions)};
        for (int j = 0; j < titles.length; j++) {
            DeviceBean deviceBean = new DeviceBean();
            deviceBean.setClassid("" + (j + 1));//1~5 Linkage mode
            deviceBean.setPosition(j);
            deviceBean.setData(titles[j]);
            deviceBean.setNameen(titles[j]);
            deviceBean.setSelect(false);

            deviceLists.add(deviceBean);
        }

        // initViewData runs after deviceLists exists.
        initViewData();

        // Every timer rule gets mode 5, the link_ctions entry. An edited link takes linkBean's
        // value again, and a new link keeps -1.
        if (!saveOrNew.equals("1")) {
            if (linkageType == 0) {
                linkage_type = 5;
            } else if (linkageType == 1) {
                linkage_type = linkBean.getLinkage_type();
            }
        } else {
            if (linkageType == 0) {
                linkage_type = 5;
            }
        }

        tvTips.setVisibility(View.VISIBLE);
        // Positive modes show their deviceLists title, mode 0 shows the scene_link string, and -1
        // leaves the layout's text.
        if (linkage_type > 0) {
            tvTips.setText(deviceLists.get(linkage_type - 1).getData());
        } else if (linkage_type == 0){
            tvTips.setText(getString(R.string.scene_link));
        }
    }

    /**
     * Turns the stored logics into ElseBeans in linElses, decoding ids and extra data from each
     * logic's hex object string.
     */
    private void setLogics() {
        linElses.clear();
        if (LogicsBeans != null && LogicsBeans.size() > 0) {
            for (int i = 0; i < LogicsBeans.size(); i++) {
                SmartSetBean.LogicsBean item = LogicsBeans.get(i);
                ElseBean elseBean = new ElseBean();
                elseBean.setName(item.getNameX());
                elseBean.setTitle(item.getNameX());
                // Actions 0, 2, 3, 5 and 6 address a device and are decoded from their object
                // string; other actions keep the logic's name.
                if (item.getAction() == 0 || item.getAction() == 2 || item.getAction() == 3 || item.getAction() == 5 || item.getAction() == 6) {
                    if (TextUtils.isEmpty(item.getObject())) {
                        elseBean.setId("0");
                    } else {
                        // The first six hex characters are the id: an object starting "00010A"
                        // gives id "266". The string must be at least eight characters long for
                        // the next check.
                        elseBean.setId(String.valueOf(Integer.parseInt(item.getObject().substring(0, 6), 16)));
                        // "F8" objects carry "deviceSerial:channelNo" in their data
                        if (item.getObject().substring(6, 8).equalsIgnoreCase("F8")){
                            if (!TextUtils.isEmpty(item.getData())){
                                String[] deviceSerialAndChannel = item.getData().split(":");
                                if (deviceSerialAndChannel.length>1){
                                    elseBean.setDeviceSerial(deviceSerialAndChannel[0]);
                                    // The channel part must be a decimal number; data without ":"
                                    // leaves serial and channel unset.
                                    elseBean.setChannelNo(Integer.parseInt(deviceSerialAndChannel[1]));
                                }
                            }
                        }
                    }
                    elseBean.setObject(item.getObject());
                    elseBean.setCommand(item.getCommand());
                    // typeX 2 takes the slider value as the entry's value; all other types take
                    // the raw value.
                    if (item.getTypeX() == 2) {
                        elseBean.setValue(String.valueOf(item.getSliderValue()));
                    } else {
                        elseBean.setValue(item.getValue());
                    }
                    // Action 3 packs time, start, end and step as hex bytes after the id
                    if (item.getAction() == 3) {
                        // Characters 8 to 16 hold four hex bytes: "0A001E05" gives time 10, start
                        // 0, end 30 and step 5, shown as "10 : 0 - 30 ± 5".
                        String dealData = item.getObject().substring(8, 16);
                        int dealTime = Integer.parseInt(dealData.substring(0, 2), 16);
                        int dealStart = Integer.parseInt(dealData.substring(2, 4), 16);
                        int dealEnd = Integer.parseInt(dealData.substring(4, 6), 16);
                        int dealStep = Integer.parseInt(dealData.substring(6, 8), 16);
                        elseBean.setDeal(dealTime + " : " + dealStart + " - " + dealEnd + " \u00b1 " + dealStep);

                        elseBean.setDealTime(String.valueOf(dealTime));
                        elseBean.setDealStart(String.valueOf(dealStart));
                        elseBean.setDealEnd(String.valueOf(dealEnd));
                        elseBean.setDealStep(String.valueOf(dealStep));
                    }
                } else {
                    // Push (1) and voice (4) actions show the push contents as name and title.
                    if (item.getAction() == 1 || item.getAction() == 4) {
                        elseBean.setName(item.getPush().getContents());
                        elseBean.setTitle(item.getPush().getContents());
                    }
                }
                elseBean.setAction(item.getAction());
                // The logic's sleep is divided by 100: a sleep of 200 gives a delay of 2.
                elseBean.setDelay(item.getSleep() / 100);
                elseBean.setMin(item.getMin());
                elseBean.setMax(item.getMax());
                if (item.getNameen() != null) {
                    elseBean.setNameen(item.getNameen());
                }
                if (item.getCompare() != null) {
                    elseBean.setCompare(item.getCompare());
                }
                // typeX 1 non-push logics become "digitals", with the type read from the matching
                // SystemModel row or "0" when there is none. typeX 2 becomes "analogs", push and
                // voice become "push", and anything else "digitals"; the last three get type "1".
                if (item.getTypeX() == 1 && (item.getAction() != 1 && item.getAction() != 4)) {
                    elseBean.setModel("digitals");
                    List<SystemModel> systemModels = new LinkedList<>();
                    SystemModel systemModel = null;
                    if (item.getObject() != null) {
                        try {
                            // The same six-hex-digit id decoded above is looked up; a short or
                            // missing object is skipped by the catch.
                            String modelId = "" + Integer.parseInt(item.getObject().substring(0, 6), 16);
                            systemModels = systemModelDao.queryForlistidByLike(sn, modelId, elseBean.getModel());
                            if (systemModels != null && systemModels.size() > 0) {
                                systemModel = systemModels.get(0);
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                    if (systemModel != null) {
                        elseBean.setType(systemModel.getType());
                    } else {
                        elseBean.setType("0");
                    }
                } else if (item.getTypeX() == 2) {
                    elseBean.setModel("analogs");
                    elseBean.setType("1");
                } else if (item.getAction() == 1 || item.getAction() == 4) {
                    elseBean.setModel("push");
                    elseBean.setType("1");
                } else {
                    elseBean.setModel("digitals");
                    elseBean.setType("1");
                }
                // When a SystemModel row matches the id and model and has a did, that did is
                // copied as a number.
                if (elseBean.getId() != null) {
                    List<SystemModel> systemModels = systemModelDao.queryForlistidByLike(sn, elseBean.getId(), elseBean.getModel());
                    if (systemModels != null && systemModels.size() > 0) {
                        if (systemModels.get(0).getDid() != null) {
                            elseBean.setDid(Integer.parseInt(systemModels.get(0).getDid()));
                        }
                    }
                }
                linElses.add(elseBean);
            }
        }
        // For a new entry, add a default action built from the trigger
        if (!saveOrNew.equals("1")) {
            // Runs only for an existing rule. It builds a fallback action from the rule's go_*
            // fields, which is added only when the logics produced nothing and the go_id is not 0.
            ElseBean elseBean = new ElseBean();
            elseBean.setAction(0);

            elseBean.setMin(0);
            elseBean.setMax(100);

            elseBean.setDelay(2);
            if (linkageType == 0) {
                elseBean.setType("" + timerBean.getGo_type());
                elseBean.setId("" + timerBean.getGo_id());
                if (timerBean.getGo_value() != null) {
                    // go_value is stored as hex text and turned back into decimal: "0032" gives
                    // "50"; non-hex text throws NumberFormatException here.
                    elseBean.setValue("" + Integer.parseInt(timerBean.getGo_value(), 16));
                } else {
                    elseBean.setValue("0");
                }
                elseBean.setName(timerBean.getGo_name());
                elseBean.setNameen(timerBean.getGo_nameen());
                elseBean.setTitle(timerBean.getGo_name());
                // A digital target takes its type, min and max from the SystemModel row for the
                // id, or type "0" if there is none.
                if (timerBean.getGo_type() == 1) {
                    elseBean.setModel("digitals");
                    elseBean.setCommand("01");
                    String id = "" + timerBean.getGo_id();
                    SystemModel systemModel = null;
                    try {
                        systemModel = systemModelDao.queryFormodelid(sn, id);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    if (systemModel != null) {
                        elseBean.setType(systemModel.getType());
                        elseBean.setMin(systemModel.getMin());
                        elseBean.setMax(systemModel.getMax());
                    } else {
                        elseBean.setType("0");
                    }
                } else if (timerBean.getGo_type() == 2) {
                    elseBean.setModel("analogs");
                    elseBean.setType("2");
                    elseBean.setCommand("02");
                } else {
                    elseBean.setModel("digitals");
                    elseBean.setType("1");
                    elseBean.setCommand("01");
                }
            } else if (linkageType == 1) {
                elseBean.setType("" + linkBean.getGo_type());
                elseBean.setId("" + linkBean.getGo_id());
                if (linkBean.getGo_value() != null) {
                    elseBean.setValue("" + Integer.parseInt(linkBean.getGo_value(), 16));
                } else {
                    elseBean.setValue("0");
                }
                elseBean.setName(linkBean.getGo_name());
                elseBean.setNameen(linkBean.getGo_nameen());
                elseBean.setTitle(linkBean.getGo_name());
                if (linkBean.getGo_type() == 1) {
                    elseBean.setModel("digitals");
                    elseBean.setCommand("01");
                    String id = "" + linkBean.getGo_id();
                    SystemModel systemModel = null;
                    try {
                        systemModel = systemModelDao.queryFormodelid(sn, id);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    if (systemModel != null) {
                        elseBean.setType(systemModel.getType());
                        elseBean.setMin(systemModel.getMin());
                        elseBean.setMax(systemModel.getMax());
                    } else {
                        elseBean.setType("0");
                    }
                } else if (linkBean.getGo_type() == 2) {
                    elseBean.setModel("analogs");
                    elseBean.setType("2");
                    elseBean.setCommand("01");
                } else {
                    elseBean.setModel("digitals");
                    elseBean.setType("1");
                    elseBean.setCommand("01");
                }
            }
            // The fallback is only used when the logics gave no entries and the id is not "0".
            if (linElses.size() == 0){
                if (!elseBean.getId().equals("0")){
                    linElses.add(elseBean);
                }
            }
        }

    }

    private void showWeekChoose(){
        // Each weekday row sets repeatType to "week", toggles its day and marks the screen as
        // changed.
        tvOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatType = "week";
                showWeekData(1);
                isUpdata = true;
            }
        });
        tvTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatType = "week";
                showWeekData(2);
                isUpdata = true;
            }
        });
        tvThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatType = "week";
                showWeekData(3);
                isUpdata = true;
            }
        });
        tvFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatType = "week";
                showWeekData(4);
                isUpdata = true;
            }
        });
        tvFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatType = "week";
                showWeekData(5);
                isUpdata = true;
            }
        });
        tvSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatType = "week";
                showWeekData(6);
                isUpdata = true;
            }
        });
        tvSeven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatType = "week";
                showWeekData(7);
                isUpdata = true;
            }
        });
    }


    private void showDateDialog(){
        // The range runs from now to a fixed end; Calendar.set takes a zero-based month.
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        endDate.set(2075, 6, 23);
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The pick is stored as "MM-dd" in repeat, which showAddDate reads when it creates
                // a new entry, and is shown in dateChose.
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
                repeat = dateFormat.format(date);
                dateChose.setText(repeat);
            }
        })
                .setRangDate(startDate, endDate)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText(getString(R.string.cancel))
                .setSubmitText(getString(R.string.sure))
                .setTitleSize(15)
                .setTitleText(getString(R.string.date_select))
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setTitleColor(getResources().getColor(R.color.gray))
                .setSubmitColor(getResources().getColor(R.color.gray))
                .setCancelColor(getResources().getColor(R.color.gray))
                .setLabel(getString(R.string.year), getString(R.string.month), getString(R.string.day), getString(R.string.hour), getString(R.string.minute), getString(R.string.second))
                .isCenterLabel(false)
                .isDialog(true)
                .build();
        // The picker's container is laid out full width and pinned to the bottom.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        params.leftMargin = 0;
        params.rightMargin = 0;
        ViewGroup dialogContainerLayout = pvTime.getDialogContainerLayout();
        dialogContainerLayout.setLayoutParams(params);
        Window window = pvTime.getDialog().getWindow();
        // Show the picker dialog full width at the bottom
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The picker opens over popupView, the calendar popup's content.
        pvTime.show(popupView);
    }

    /**
     * Full-screen calendar popup with the built-in holidays and the user's own dates for the
     * calendar chosen by lunar.
     */
    private void showDatePick() {
        // Shares popupWindow with the clock and list popups, so only one of them can be open at a
        // time.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        popupView = LayoutInflater.from(this).inflate(R.layout.layout_calendars, null);
        dateRecycler = popupView.findViewById(R.id.sf_pick_item);
        holidayRecycler = popupView.findViewById(R.id.sf_holiday);
        addDate = popupView.findViewById(R.id.iv_add_date);
        datePick = popupView.findViewById(R.id.tv_pick);
        svSoard = popupView.findViewById(R.id.sv_board);
        imBack = popupView.findViewById(R.id.img_back);
        // lunar "0" shows the solar lists; any other value shows list_nong and nongDates.
        if ("0".equals(lunar)) {
            datePick.setText(getString(R.string.gong_on));
            dateAdapter = new TrolleyAdapter(R.layout.item_date, gongDates, this);
            dateAdapter1 = new DateAdapter(R.layout.item_date, SolarTime);
        } else {
            datePick.setText(getString(R.string.nong_on));
            dateAdapter = new TrolleyAdapter(R.layout.item_date, nongDates, this);
            dateAdapter1 = new DateAdapter(R.layout.item_date, list_nong);
        }
        GridLayoutManager manager =  new GridLayoutManager(this,1);
        dateRecycler.setLayoutManager(manager);
        dateRecycler.setAdapter(dateAdapter);
        GridLayoutManager manager1 = new GridLayoutManager(this,1);
        holidayRecycler.setLayoutManager(manager1);
        holidayRecycler.setAdapter(dateAdapter1);

        // The add button opens the add-date popup for a new entry.
        addDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddDate(null);
            }
        });

        // Toggle selection of a holiday entry
        dateAdapter1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Toggles isSelect on the backing entry; setOther later saves every selected
                // entry.
                if ("0".equals(lunar)) {
                    if (SolarTime.get(position).isSelect()) {
                        SolarTime.get(position).setSelect(false);
                    } else {
                        SolarTime.get(position).setSelect(true);
                    }
                } else {
                    if (list_nong.get(position).isSelect()) {
                        list_nong.get(position).setSelect(false);
                    } else {
                        list_nong.get(position).setSelect(true);
                    }
                }
                dateAdapter1.notifyDataSetChanged();

            }
        });

        // Toggle selection of a custom date entry
        dateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if ("0".equals(lunar)) {
                    if (gongDates.get(position).isSelect()) {
                        gongDates.get(position).setSelect(false);
                    } else {
                        gongDates.get(position).setSelect(true);
                    }
                } else {
                    if (nongDates.get(position).isSelect()) {
                        nongDates.get(position).setSelect(false);
                    } else {
                        nongDates.get(position).setSelect(true);
                    }
                }

                dateAdapter.notifyDataSetChanged();
            }
        });
        imBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Full-screen popup; focusable and outside-touchable, with outside touches also dismissing
        // it through the interceptor.
        popupWindow = new PopupWindow(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(popupView);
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
        // Dismiss the popup when touched outside of it
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }


    /**
     * Fills the screen. A new rule gets the current time and default labels; an existing rule gets
     * its name, time, repeat days or dates, loop and action (and for links, its trigger).
     */
    private void initViewData() {
        // The current time is shown first; an existing timer replaces timeData with its stored
        // time.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("HH:mm");
        Date date = new Date(System.currentTimeMillis());
        timeData = sDateFormat.format(date);
        tvCurrenttime.setText(timeData);
        if (!saveOrNew.equals("1")) {
            //修改和查看
            if (linkageType == 0) { //定时器
                timerInputName.setText(timerBean.getName());
                timeData = timerBean.getTime();
                timeType = timerBean.getTimetype();
                // islunar 0 becomes "0" and 1 becomes "1", which selects the calendar for the date
                // matching below.
                lunar = "" + timerBean.getIslunar();
                // Called to refresh the highlight; the returned value is not needed because the
                // method also writes timeType.
                timeType(timeType);
                repeats = CommonUtils.stringToList(timerBean.getRepeat());
                if (timerBean.getRepeatname() != null) {
                    repeatNemes = CommonUtils.stringToList(timerBean.getRepeatname());
                }
                uiDates.clear();
                // Each stored repeat entry becomes a selected Timebean, named from repeatNemes at
                // the same index when one exists.
                for (int i = 0; i < repeats.size(); i++) {
                    Timebean date1 = new Timebean();
                    date1.setDate(repeats.get(i));
                    date1.setSelect(true);
                    if (repeatNemes != null && repeatNemes.size() > i) {
                        date1.setFestival(repeatNemes.get(i));
                    }
                    uiDates.add(date1);
                }
                repeatType = timerBean.getRepeattype();
                // A stored date whose date and name both equal a built-in entry selects that entry
                // and is dropped. The rest stay selected and become the user's own dates, so they
                // appear in the TrolleyAdapter list.
                if ("datelist".equals(repeatType)) {
                    if ("0".equals(lunar)) {
                        for (Timebean date1 : uiDates) {
                            for (int i = 0; i < SolarTime.size(); i++) {
                                if (SolarTime.get(i).getDate().equals(date1.getDate())
                                        && SolarTime.get(i).getFestival().equals(date1.getFestival())) {
                                    SolarTime.get(i).setSelect(true);
                                    date1.setSelect(false);
                                }
                            }
                            if (date1.isSelect()) {
                                gongDates.add(date1);
                            }
                        }
                    } else {
                        for (Timebean date1 : uiDates) {
                            for (int i = 0; i < list_nong.size(); i++) {
                                if (list_nong.get(i).getDate().equals(date1.getDate())
                                        && list_nong.get(i).getFestival().equals(date1.getFestival())) {
                                    list_nong.get(i).setSelect(true);
                                    date1.setSelect(false);
                                }
                            }
                            if (date1.isSelect()) {
                                nongDates.add(date1);
                            }

                        }
                    }
                }
                // For "multiple", loop "20-5" shows an interval of 5 minutes, taken from the text
                // after the first "-".
                if (loopType.equals("multiple")) {
                    for (Timebean date1 : CycleTime) {
                        if (loop.substring(0, loop.indexOf("-")).equals(date1.getDate())) {
                            tvInterval.setText(date1.getFestival());
                            break;
                        }
                    }
                    tvInterval.setText(getString(R.string.interval) + "　" + loop.substring(loop.indexOf("-") + 1, loop.length()) + "　" + getString(R.string.minutes));
                } else if (loopType.equals("always")) {
                    // For "always", loop "0-5" shows 5 minutes, cutting the first two characters;
                    // always takes the whole loop string.
                    tvFrequency.setText(getString(R.string.interval) + "　" + loop.substring(2, loop.length()) + "　" + getString(R.string.minutes));
                    always = loop;
                }
                showCycle(loopType);
                // Re-applies the repeat highlight; for "week" this toggles each stored day on
                // through showWeekData.
                repeatType(repeatType);
                ElseBean elseBean = new ElseBean();
                // A push action with a push map rebuilds the push label from the map's contents.
                if (1 == timerBean.getAction() && timerBean.getPush() != null) {
                    Map<String, Object> push = timerBean.getPush();
                    String title = push.get("contents") != null ? push.get("contents").toString() : "";
                    elseBean.setTitle(title);
                    elseBean.setModel("push");
                    elseBean.setName(getString(R.string.push_notice));
                    elseBean.setAction(timerBean.getAction());
                    tv_action_name.setText(getString(R.string.push_notice) + ":" + elseBean.getTitle());
                    checkedList.clear();
                    checkedList.add(elseBean);
                } else if (4 == timerBean.getAction() && timerBean.getPush() != null) {
                    Map<String, Object> push = timerBean.getPush();
                    elseBean.setAction(timerBean.getAction());
                    String title = push.get("contents") != null ? push.get("contents").toString() : "";
                    elseBean.setTitle(title);
                    elseBean.setModel("voice");
                    elseBean.setName(getString(R.string.page_voice));
                    tv_action_name.setText(getString(R.string.page_voice) + ":" + elseBean.getTitle());
                    checkedList.clear();
                    checkedList.add(elseBean);
                } else {
                    List<SystemModel> systemModels = systemModelDao.queryForlistidByLike(sn, "" + timerBean.getGo_id(), "digitals");
                    if (systemModels != null) {
                        if (systemModels.get(0).getType() != null) {
                            elseBean.setType(systemModels.get(0).getType());
                        }
                    } else {
                        elseBean.setType("" + timerBean.getGo_type());
                    }
                    if (timerBean.getGo_type() == 2) {
                        elseBean.setModel("analogs");
                        elseBean.setValue("" + Integer.parseInt(timerBean.getGo_value(), 16));
                    } else {
                        elseBean.setModel("digitals");
                        elseBean.setValue(timerBean.getGo_value());
                    }
                    elseBean.setMax(100);
                    elseBean.setMin(0);
                    elseBean.setAction(timerBean.getAction());
                    elseBean.setId("" + timerBean.getGo_id());
                    String title = timerBean.getGo_name();
                    elseBean.setTitle(title);
                    elseBean.setName(timerBean.getName());
                    checkedList.clear();
                    checkedList.add(elseBean);
                    tv_action_name.setText(checkedList.get(0).getTitle());
                }
                // clickType 1 makes the following addClick fill the action side.
                clickType = 1;
                // The rebuilt action is used as linElses only if setLogics found none.
                if (linElses.size() == 0) {
                    linElses.add(elseBean);
                }
                addClick(checkedList);
            } else { //联动器
                // A link rule's trigger is rebuilt from the if_* fields the same way an action is
                // rebuilt from go_*.
                ElseBean if_elseBean = new ElseBean();
                List<SystemModel> systemModel = systemModelDao.queryForlistidByLike(sn, "" + linkBean.getIf_id(), "digitals");
                if (systemModel != null) {
                    if (systemModel.get(0).getType() != null) {
                        if_elseBean.setType(systemModel.get(0).getType());
                    }
                } else {
                    if_elseBean.setType("" + linkBean.getIf_type());
                }
                if (linkBean.getIf_type() == 2) {
                    if_elseBean.setModel("analogs");
                    if_elseBean.setValue("" + Integer.parseInt(linkBean.getIf_value(), 16));
                } else {
                    if_elseBean.setModel("digitals");
                    if_elseBean.setValue(linkBean.getIf_value());
                }
                if_elseBean.setId("" + linkBean.getIf_id());
                if_elseBean.setTitle(linkBean.getIf_name());
                if (linkBean.getIf_name() != null) {
                    String name = linkBean.getIf_name();
                    if_elseBean.setName(name);
                }
                checkedIfList.clear();
                checkedIfList.add(if_elseBean);
                tv_anxia_name.setText(checkedIfList.get(0).getTitle());
                // clickType 0 makes addClick fill checkedIfList and set model_type from the
                // trigger's device class.
                clickType = 0;
                addClick(checkedIfList);

                // The action part mirrors the timer branch, using linkBean's go_* and push fields.
                ElseBean elseBean = new ElseBean();
                if (linkBean.getAction() == 1) {
                    Map<String, Object> push = linkBean.getPush();
                    String title = push.get("contents") != null ? push.get("contents").toString() : "";
                    elseBean.setTitle(title);
                    elseBean.setModel("push");
                    elseBean.setName(getString(R.string.push_notice));
                    elseBean.setAction(linkBean.getAction());
                    tv_action_name.setText(getString(R.string.push_notice) + ":" + elseBean.getTitle());
                    checkedList.clear();
                    checkedList.add(elseBean);
                } else if (linkBean.getAction() == 4) {
                    Map<String, Object> push = linkBean.getPush();
                    String title = push.get("contents") != null ? push.get("contents").toString() : "";
                    elseBean.setTitle(title);
                    elseBean.setModel("voice");
                    elseBean.setName(getString(R.string.page_voice));
                    elseBean.setAction(linkBean.getAction());
                    tv_action_name.setText(getString(R.string.page_voice) + ":" + elseBean.getTitle());
                    checkedList.clear();
                    checkedList.add(elseBean);
                } else {
                    List<SystemModel> systemModels = systemModelDao.queryForlistidByLike(sn, "" + linkBean.getGo_id(), "digitals");
                    //型号数据库查不到，取从接口传的参数
                    if (systemModels != null) {
                        if (systemModels.get(0).getType() != null) {
                            elseBean.setType(systemModels.get(0).getType());
                        }
                    } else {
                        elseBean.setType("" + linkBean.getGo_type());
                    }
                    if (linkBean.getGo_type() == 2) {
                        elseBean.setModel("analogs");
                        elseBean.setValue("" + Integer.parseInt(linkBean.getGo_value(), 16));
                    } else {
                        elseBean.setModel("digitals");
                        elseBean.setValue(linkBean.getGo_value());
                    }
                    elseBean.setMax(100);
                    elseBean.setMin(0);
                    elseBean.setAction(linkBean.getAction());
                    elseBean.setId("" + linkBean.getGo_id());
                    elseBean.setTitle(linkBean.getGo_name());
                    if (linkBean.getGo_name() != null) {
                        String name = linkBean.getGo_name();
                        // The name is cut at the first "."; a go_name of "Hall.Lamp" becomes
                        // "Hall".
                        if (name.contains(".")) {
                            name = name.substring(0, name.indexOf("."));
                        }
                        elseBean.setName(name);
                    }
                    checkedList.clear();
                    checkedList.add(elseBean);
                    tv_action_name.setText(checkedList.get(0).getTitle());
                }
                clickType = 1;
                if (linElses.size() == 0) {
                    linElses.add(elseBean);
                }
                addClick(checkedList);
            }
        } else {
            // A new timer shows the link_ctions title.
            if (linkageType == 0) { //定时器
                tvTips.setText((getString(R.string.link_ctions)));
            }
        }
    }

    /**
     * 选择时间类型（timer、time、sunrise）
     */
    private String timeType(String type) {
        // Stores and returns the time type and colours the time rows. "timer" highlights sunrise
        // when timeData is "sunrise" and sunset otherwise, and "time" highlights the clock row and
        // shows timeData. Other values change nothing.
        switch (type) {
            case "timer":
                timeType = "timer";
                if (timeData.equals("sunrise")) {
                    tvSettime.setTextColor(Color.WHITE);
                    tvCurrenttime.setTextColor(Color.WHITE);
                    tvTimekit.setTextColor(getResources().getColor(R.color.colorAccent));
                    tvSunrise.setTextColor(getResources().getColor(R.color.colorAccent));
                    tvSunset.setTextColor(Color.WHITE);
                    time_clock.setTextColor(Color.WHITE);

                } else {
                    tvSettime.setTextColor(Color.WHITE);
                    tvCurrenttime.setTextColor(Color.WHITE);
                    tvTimekit.setTextColor(getResources().getColor(R.color.colorAccent));
                    tvSunrise.setTextColor(Color.WHITE);
                    tvSunset.setTextColor(getResources().getColor(R.color.colorAccent));
                    time_clock.setTextColor(Color.WHITE);
                }
                break;
            case "time":
                timeType = "time";
                tvSettime.setTextColor(getResources().getColor(R.color.colorAccent));
                tvCurrenttime.setTextColor(getResources().getColor(R.color.colorAccent));
                tvTimekit.setTextColor(Color.WHITE);
                tvSunrise.setTextColor(Color.WHITE);
                tvSunset.setTextColor(Color.WHITE);
                tvCurrenttime.setText(timeData);
                break;
        }
        return timeType;
    }

    /**
     * 重复执行类型
     *
     * @param type
     */
    private String repeatType(String type) {
        // Stores and returns the repeat type and refreshes the highlights. "week" replays the
        // loaded repeats, and "datelist" highlights the chosen calendar when lunar is set; other
        // values only return the current repeatType.
        switch (type) {
            case "single":
                repeatType = "single";
                showSingle();
                break;
            case "week":
                repeatType = "week";
                // Each loaded day toggles through showWeekData, so a day turns on only if it was
                // off.
                if (repeats != null) {
                    for (String list : repeats) {
                        showWeekData(Integer.parseInt(list));
                    }
                }
                break;
            case "datelist":
                repeatType = "datelist";
                tvDate.setTextColor(getResources().getColor(R.color.colorAccent));
                tvGong.setTextColor(getResources().getColor(R.color.colorAccent));
                tvNong.setTextColor(Color.WHITE);
                showDate();
                isDateChoose = true;
                if (!TextUtils.isEmpty(lunar)) {
                    showCalendarType(lunar);
                }
                break;
        }
        return repeatType;
    }

    /**
     * 新增日期弹出框
     */
    public void showAddDate(final Timebean timebean) {
        // Opens the add-date popup only when it is not already showing; a non-null timebean is
        // edited in place, while null creates a new selected entry.
        if (popupWindow2 == null || !popupWindow2.isShowing()) {
            View popupView = LayoutInflater.from(this).inflate(R.layout.layout_add_date, null);
            dateChose = popupView.findViewById(R.id.tv_date_chose);
            etContent = popupView.findViewById(R.id.et_content);
            mYes = popupView.findViewById(R.id.yes);
            mNo = popupView.findViewById(R.id.no);
            // The name field is limited through EditTextFilter.setChineseLimit with 20 as the
            // limit.
            editTextFilter.setChineseLimit(etContent, 20, this);
            if (timebean != null) {
                dateChose.setText(timebean.getDate());
                etContent.setText(timebean.getFestival());
            }
            mYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Editing writes the field values straight into the existing entry and
                    // refreshes the user-date list.
                    if (timebean != null) {
                        timebean.setFestival(etContent.getText().toString());
                        timebean.setDate(dateChose.getText().toString());
                        dateAdapter.notifyDataSetChanged();
                        popupWindow2.dismiss();
                    } else if (getString(R.string.chose_date).equals(dateChose.getText())) {
                        Toast.makeText(LinkageRealActivity.this, getString(R.string.p_chose), Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(etContent.getText().toString()) || etContent.getText().toString().replaceAll(" ", "").length() == 0) {
                        Toast.makeText(LinkageRealActivity.this, getString(R.string.p_name), Toast.LENGTH_SHORT).show();
                    } else {
                        // The new entry takes its date from repeat, set by showDateDialog, and
                        // goes into the list for the current calendar as a selected entry.
                        if ("0".equals(lunar)) {
                            Timebean timebean = new Timebean();
                            timebean.setFestival(etContent.getText().toString());
                            timebean.setDate(repeat);
                            timebean.setSelect(true);
                            gongDates.add(timebean);
                            dateAdapter.notifyDataSetChanged();
                        } else {
                            Timebean timebean = new Timebean();
                            timebean.setFestival(etContent.getText().toString());
                            timebean.setDate(repeat);
                            timebean.setSelect(true);
                            nongDates.add(timebean);
                            dateAdapter.notifyDataSetChanged();
                        }
                        popupWindow2.dismiss();
                    }
                }
            });
            mNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow2.dismiss();
                }
            });

            dateChose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDateDialog();
                }
            });

            // Sized to its content and shown centred; outside touches dismiss it through the
            // interceptor.
            popupWindow2 = new PopupWindow(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow2.setContentView(popupView);
            popupWindow2.setFocusable(true);
            popupWindow2.setOutsideTouchable(true);
            popupWindow2.setAnimationStyle(R.style.anim_seek_select);
            popupWindow2.setClippingEnabled(true);
            popupWindow2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            popupWindow2.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
                public void onDismiss() {

                }
            });

            popupWindow2.setTouchInterceptor(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {

                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        popupWindow2.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            //主页面布局弹出
            popupWindow2.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        }
    }


    /**
     * Toggles one weekday: the first tap adds its number to chooseList and highlights it, and a
     * second tap removes it. When the last day is removed, showSingle restores the single-run
     * highlight.
     */
    private void showWeekData(int number) {
        switch (number) {
            case 1:
                tvWeek.setTextColor(getResources().getColor(R.color.colorAccent));
                if (!isOneChoose) {//星期1不是被选中的状态
                    tvOne.setTextColor(getResources().getColor(R.color.colorAccent));
                    isOneChoose = true;
                    chooseList.add("1");
                    showWeek();
                } else {
                    tvOne.setTextColor(Color.WHITE);
                    isOneChoose = false;
                    chooseList.remove("1");
                }

                if (chooseList.size() == 0) {
                    showSingle();
                }
                break;
            case 2:
                tvWeek.setTextColor(getResources().getColor(R.color.colorAccent));
                if (!isTwoChoose) {
                    tvTwo.setTextColor(getResources().getColor(R.color.colorAccent));
                    isTwoChoose = true;
                    chooseList.add("2");
                    showWeek();
                } else {
                    tvTwo.setTextColor(Color.WHITE);
                    isTwoChoose = false;
                    chooseList.remove("2");
                }
                if (chooseList.size() == 0) {
                    showSingle();
                }
                break;
            case 3:
                tvWeek.setTextColor(getResources().getColor(R.color.colorAccent));
                if (!isThreeChoose) {
                    tvThree.setTextColor(getResources().getColor(R.color.colorAccent));
                    isThreeChoose = true;
                    chooseList.add("3");
                    showWeek();
                } else {
                    tvThree.setTextColor(Color.WHITE);
                    isThreeChoose = false;
                    chooseList.remove("3");
                }
                if (chooseList.size() == 0) {
                    showSingle();
                }
                break;
            case 4:
                tvWeek.setTextColor(getResources().getColor(R.color.colorAccent));
                if (!isFourChoose) {
                    tvFour.setTextColor(getResources().getColor(R.color.colorAccent));
                    isFourChoose = true;
                    chooseList.add("4");
                    showWeek();
                } else {
                    tvFour.setTextColor(Color.WHITE);
                    isFourChoose = false;
                    chooseList.remove("4");
                }
                if (chooseList.size() == 0) {
                    showSingle();
                }
                break;
            case 5:
                tvWeek.setTextColor(getResources().getColor(R.color.colorAccent));
                if (!isFiveChoose) {
                    tvFive.setTextColor(getResources().getColor(R.color.colorAccent));
                    isFiveChoose = true;
                    chooseList.add("5");
                    showWeek();
                } else {
                    tvFive.setTextColor(Color.WHITE);
                    isFiveChoose = false;
                    chooseList.remove("5");
                }
                if (chooseList.size() == 0) {
                    showSingle();
                }
                break;
            case 6:
                tvWeek.setTextColor(getResources().getColor(R.color.colorAccent));
                if (!isSixChoose) {
                    tvSix.setTextColor(getResources().getColor(R.color.colorAccent));
                    isSixChoose = true;
                    chooseList.add("6");
                    showWeek();
                } else {
                    tvSix.setTextColor(Color.WHITE);
                    isSixChoose = false;
                    chooseList.remove("6");
                }
                if (chooseList.size() == 0) {
                    showSingle();
                }
                break;
            case 7:
                tvWeek.setTextColor(getResources().getColor(R.color.colorAccent));
                if (!isSevenChoose) {
                    tvSeven.setTextColor(getResources().getColor(R.color.colorAccent));
                    isSevenChoose = true;
                    chooseList.add("7");
                    showWeek();
                } else {
                    tvSeven.setTextColor(Color.WHITE);
                    isSevenChoose = false;
                    chooseList.remove("7");
                }
                if (chooseList.size() == 0) {
                    showSingle();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Popup listing the twelve clock labels; a confirm switches the time type to "time" and shows
     * the chosen label's last five characters.
     */
    public void showClockList(boolean isShow) {
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupView = LayoutInflater.from(this).inflate(R.layout.item_log_cat, null);
            recyclerView = popupView.findViewById(R.id.rv_else);
            // The SeekAdapter shows deviceBeans, which the time_clock click rebuilt from
            // list_clock.
            seekAdapter = new SeekAdapter(R.layout.item_seek_model, deviceBeans, this, false);

            recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
            recyclerView.setAdapter(seekAdapter);
            ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);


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
            seek_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // timeType("time") shows timeData first; the label is then overwritten with
                    // the chosen clock text.
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        timeType = timeType("time");
                        date_time = list_clock.get(piont);
                        // The chosen label must be at least five characters long, or substring
                        // throws.
                        date_time = date_time.substring(date_time.length() - 5, date_time.length());

                        tvCurrenttime.setText(date_time);
                    }
                }
            });
            seekAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                    seekAdapter.changeItemStatus(position);
                    piont = position;

                }
            });
            TextView tv_text = popupView.findViewById(R.id.tv_seek_text);
            tv_text.setText(getString(R.string.date_clock));
            // The first row is highlighted and piont reset, so a confirm without a tap uses row 0.
            seekAdapter.changeItemStatus(0);
            piont = 0;

            // Landscape gets a fixed 500 by 300 dp window; portrait gets full width and 350 dp.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                popupWindow = new PopupWindow(CommonUtils.dip2px(this, 500), CommonUtils.dip2px(this, 300));
            } else {
                popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(this, 350));
            }
            popupWindow.setContentView(popupView);
            // With isShow false the content is invisible and the background fully transparent.
            if (isShow) {

                popupView.setVisibility(View.VISIBLE);
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#A8000000")));
            } else {
                popupView.setVisibility(View.INVISIBLE);
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
            }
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
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        popupWindow.dismiss();
                        return true;
                    }
                    return false;

                }
            });
            popupWindow.showAtLocation(time_clock.getRootView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Shared popup for the cycle list (sixteen rows) and the interval/frequency list (eight rows);
     * the confirm checks the pick and writes it to textView.
     */
    public void showTimeList(List<Timebean> timeList, TextView textView) {
        if (popupWindow == null || !popupWindow.isShowing()) {
            List<Timebean> timebeans = timeList;
            popupView = LayoutInflater.from(this).inflate(R.layout.item_log_cat, null);
            recyclerView = popupView.findViewById(R.id.rv_else);
            timeAdapter = new TimeAdapter(R.layout.item_time_model, timeList, this);

            recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
            recyclerView.setAdapter(timeAdapter);
            ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

            TextView tv_text = popupView.findViewById(R.id.tv_seek_text);
            tv_text.setText(getString(R.string.solar_date));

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
            seek_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (popupWindow.isShowing()) {

                        // Only the cycle list has more than ten rows, so size tells the two lists
                        // apart.
                        if (timebeans.size() > 10) {//周期时间
                            // A cycle must exceed the chosen interval: with multiple_after "5",
                            // picking "4" shows a toast and picking "6" stores multiple "6".
                            if (Integer.parseInt(timebeans.get(piont).getDate()) > Integer.parseInt(multiple_after)) {
                                textView.setText(timebeans.get(piont).getFestival() + ",");
                                multiple = timebeans.get(piont).getDate();
                            } else {
                                Toast.makeText(LinkageRealActivity.this, getString(R.string.Interval_cycle), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            // In "multiple" mode the interval must be below the cycle: with
                            // multiple "10", "5" is accepted into multiple_after and "15" is
                            // refused.
                            if (loopType.equals("multiple")) {
                                if (Integer.parseInt(multiple) > Integer.parseInt(timebeans.get(piont).getDate())) {
                                    textView.setText(getString(R.string.interval) + "　" + timebeans.get(piont).getFestival());
                                    multiple_after = timebeans.get(piont).getDate();

                                } else {
                                    Toast.makeText(LinkageRealActivity.this, getString(R.string.Interval_cycle), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // In "always" mode the pick is stored as "0-" plus the minutes,
                                // for example "0-5".
                                textView.setText(getString(R.string.interval) + "　" + timebeans.get(piont).getFestival());
                                always = "0-" + timebeans.get(piont).getDate();
                            }

                        }
                        // The popup closes even after a refusal toast.
                        popupWindow.dismiss();
                    }
                }
            });
            timeAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                    timeAdapter.changeItemStatus(position);
                    piont = position;
                }
            });
            timeAdapter.changeItemStatus(0);
            piont = 0;

            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                popupWindow = new PopupWindow(CommonUtils.dip2px(this, 500), CommonUtils.dip2px(this, 300));
            } else {
                popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(this, 350));
            }
            popupWindow.setContentView(popupView);

            popupView.setVisibility(View.VISIBLE);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#A8000000")));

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
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        popupWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            popupWindow.showAtLocation(tvNong.getRootView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Builds CycleTime and alwaysTime. Each cycleOptions label must have a cycleValue at the same
     * index, and both arrays have sixteen entries.
     */
    private void setCycleTime() {
        cycleOptions = new String[]{
                "2　" + getString(R.string.minutes), "4　" + getString(R.string.minutes), "6　" + getString(R.string.minutes), "10　" + getString(R.string.minutes), "20　" + getString(R.string.minutes), "30　" + getString(R.string.minutes),
                "1　" + getString(R.string.hours), "2　" + getString(R.string.hours), "3　" + getString(R.string.hours), "4　" + getString(R.string.hours), "6　" + getString(R.string.hours),
                "8　" + getString(R.string.hours), "10　" + getString(R.string.hours), "12　" + getString(R.string.hours), "16　" + getString(R.string.hours), "20　" + getString(R.string.hours)
        };
        // Both lists are cleared first, so rebuilding does not duplicate entries.
        CycleTime.clear();
        alwaysTime.clear();
        for (int i = 0; i < cycleOptions.length; i++) {
            Timebean timebean = new Timebean();
            timebean.setFestival(cycleOptions[i]);
            timebean.setDate(cycleValue[i]);
            CycleTime.add(timebean);
        }
        for (int i = 0; i < alwaysValue.length; i++) {
            Timebean timebean = new Timebean();
            timebean.setFestival(alwaysValue[i] + "　" + getString(R.string.minutes));
            timebean.setDate(alwaysValue[i]);
            alwaysTime.add(timebean);
        }
    }

    /**
     * Rebuilds the eleven fixed solar festival entries in a set order; setOther and initViewData
     * match them by date and festival text.
     */
    private void setDateYang() {
        SolarTime.clear();
        Timebean timebean = new Timebean();
        timebean.setFestival(getString(R.string.new_dan));
        timebean.setDate("01-01");
        SolarTime.add(timebean);

        Timebean timebean1 = new Timebean();
        timebean1.setFestival(getString(R.string.women_day));
        timebean1.setDate("03-08");
        SolarTime.add(timebean1);

        Timebean timebean2 = new Timebean();
        timebean2.setFestival(getString(R.string.arbor_day));
        timebean2.setDate("03-12");
        SolarTime.add(timebean2);

        Timebean timebean3 = new Timebean();
        timebean3.setFestival(getString(R.string.april_fools));
        timebean3.setDate("04-01");
        SolarTime.add(timebean3);

        Timebean timebean4 = new Timebean();
        timebean4.setFestival(getString(R.string.labor_day));
        timebean4.setDate("05-01");
        SolarTime.add(timebean4);

        Timebean timebean5 = new Timebean();
        timebean5.setFestival(getString(R.string.youth_ay));
        timebean5.setDate("05-04");
        SolarTime.add(timebean5);

        Timebean timebean6 = new Timebean();
        timebean6.setFestival(getString(R.string.child_day));
        timebean6.setDate("06-01");
        SolarTime.add(timebean6);

        Timebean timebean7 = new Timebean();
        timebean7.setFestival(getString(R.string.party_day));
        timebean7.setDate("07-01");
        SolarTime.add(timebean7);

        Timebean timebean8 = new Timebean();
        timebean8.setFestival(getString(R.string.army_day));
        timebean8.setDate("08-01");
        SolarTime.add(timebean8);

        Timebean timebean9 = new Timebean();
        timebean9.setFestival(getString(R.string.teachers_day));
        timebean9.setDate("09-10");
        SolarTime.add(timebean9);

        Timebean timebean10 = new Timebean();
        timebean10.setFestival(getString(R.string.national_day));
        timebean10.setDate("10-01");
        SolarTime.add(timebean10);
    }


    private void setDataNong(){
        // Builds list_nong from the MMDD strings for the current year. Each computed date is
        // paired with a fixed festival, and the pair is ordered by comparing the MMDD value as a
        // number.
        int nowYear = Calendar.getInstance().get(Calendar.YEAR);
        leapdates = DateUtils.getInstance().getSolarDate(nowYear,LinkageRealActivity.this);
        // lastDay is the number of days DateUtils reports for the previous year's December, used
        // for the final entry.
        int lastDay=DateUtils.getInstance().monthDays(nowYear-1,12);

        Timebean in=new Timebean();
        in.setDate("01-01");
        in.setFestival(getString(R.string.new_year));
        list_nong.add(in);
        // The index 2 entry is listed near the start when its MMDD value is below index 3's;
        // otherwise it is added near the end under the new_year name.
        if (Integer.parseInt(leapdates.get(2))<Integer.parseInt(leapdates.get(3))){
            Timebean in2=new Timebean();
            in2.setDate(leapdates.get(2).substring(0,2)+"-"+leapdates.get(2).substring(2,4));
            in2.setFestival(getString(R.string.date_solar3));
            list_nong.add(in2);
        }
        // The comparison with the fixed entry's MMDD value (115 here) decides which of the pair
        // comes first, so the pair is in ascending month-day order.
        if (Integer.parseInt(leapdates.get(3))>115){
            Timebean in3=new Timebean();
            in3.setDate("01-15");
            in3.setFestival(getString(R.string.date_lantern));
            list_nong.add(in3);
            Timebean in4=new Timebean();
            in4.setDate(leapdates.get(3).substring(0,2)+"-"+leapdates.get(3).substring(2,4));
            in4.setFestival(getString(R.string.date_solar4));
            list_nong.add(in4);
        }else {
            Timebean in4=new Timebean();
            in4.setDate(leapdates.get(3).substring(0,2)+"-"+leapdates.get(3).substring(2,4));
            in4.setFestival(getString(R.string.date_solar4));
            list_nong.add(in4);
            Timebean in3=new Timebean();
            in3.setDate("01-15");
            in3.setFestival(getString(R.string.date_lantern));
            list_nong.add(in3);
        }

        Timebean in5=new Timebean();
        in5.setDate(leapdates.get(4).substring(0,2)+"-"+leapdates.get(4).substring(2,4));
        in5.setFestival(getString(R.string.date_solar5));
        list_nong.add(in5);

        Timebean in6=new Timebean();
        in6.setDate(leapdates.get(5).substring(0,2)+"-"+leapdates.get(5).substring(2,4));
        in6.setFestival(getString(R.string.date_solar6));
        list_nong.add(in6);

        Timebean in7=new Timebean();
        in7.setDate(leapdates.get(6).substring(0,2)+"-"+leapdates.get(6).substring(2,4));
        in7.setFestival(getString(R.string.date_solar7));
        list_nong.add(in7);

        Timebean in8=new Timebean();
        in8.setDate(leapdates.get(7).substring(0,2)+"-"+leapdates.get(7).substring(2,4));
        in8.setFestival(getString(R.string.date_solar8));
        list_nong.add(in8);

        Timebean in9=new Timebean();
        in9.setDate(leapdates.get(8).substring(0,2)+"-"+leapdates.get(8).substring(2,4));
        in9.setFestival(getString(R.string.date_solar9));
        list_nong.add(in9);

        Timebean in10=new Timebean();
        in10.setDate(leapdates.get(9).substring(0,2)+"-"+leapdates.get(9).substring(2,4));
        in10.setFestival(getString(R.string.date_solar10));
        list_nong.add(in10);

        if (Integer.parseInt(leapdates.get(10))>505){
            Timebean in11=new Timebean();
            in11.setDate("05-05");
            in11.setFestival(getString(R.string.date_duanwu));
            list_nong.add(in11);
            Timebean in12=new Timebean();
            in12.setDate(leapdates.get(10).substring(0,2)+"-"+leapdates.get(10).substring(2,4));
            in12.setFestival(getString(R.string.date_solar11));
            list_nong.add(in12);
        }else {
            Timebean in12=new Timebean();
            in12.setDate(leapdates.get(10).substring(0,2)+"-"+leapdates.get(10).substring(2,4));
            in12.setFestival(getString(R.string.date_solar11));
            list_nong.add(in12);
            Timebean in11=new Timebean();
            in11.setDate("05-05");
            in11.setFestival(getString(R.string.date_duanwu));
            list_nong.add(in11);
        }

        Timebean in13=new Timebean();
        in13.setDate(leapdates.get(11).substring(0,2)+"-"+leapdates.get(11).substring(2,4));
        in13.setFestival(getString(R.string.date_solar12));
        list_nong.add(in13);

        Timebean in14=new Timebean();
        in14.setDate(leapdates.get(12).substring(0,2)+"-"+leapdates.get(12).substring(2,4));
        in14.setFestival(getString(R.string.date_solar13));
        list_nong.add(in14);

        Timebean in15=new Timebean();
        in15.setDate(leapdates.get(13).substring(0,2)+"-"+leapdates.get(13).substring(2,4));
        in15.setFestival(getString(R.string.date_solar14));
        list_nong.add(in15);

        if (Integer.parseInt(leapdates.get(14))>707){
            Timebean in16=new Timebean();
            in16.setDate("07-07");
            in16.setFestival(getString(R.string.date_qixi));
            list_nong.add(in16);
            Timebean in17=new Timebean();
            in17.setDate(leapdates.get(14).substring(0,2)+"-"+leapdates.get(14).substring(2,4));
            in17.setFestival(getString(R.string.date_solar15));
            list_nong.add(in17);
        }else {
            Timebean in17=new Timebean();
            in17.setDate(leapdates.get(14).substring(0,2)+"-"+leapdates.get(14).substring(2,4));
            in17.setFestival(getString(R.string.date_solar15));
            list_nong.add(in17);
            Timebean in16=new Timebean();
            in16.setDate("07-07");
            in16.setFestival(getString(R.string.date_qixi));
            list_nong.add(in16);
        }

        Timebean in18=new Timebean();
        in18.setDate(leapdates.get(15).substring(0,2)+"-"+leapdates.get(15).substring(2,4));
        in18.setFestival(getString(R.string.date_solar16));
        list_nong.add(in18);

        if (Integer.parseInt(leapdates.get(16))>815){
            Timebean in19=new Timebean();
            in19.setDate("08-15");
            in19.setFestival(getString(R.string.date_zhongqiu));
            list_nong.add(in19);
            Timebean in20=new Timebean();
            in20.setDate(leapdates.get(16).substring(0,2)+"-"+leapdates.get(16).substring(2,4));
            in20.setFestival(getString(R.string.date_solar17));
            list_nong.add(in20);
        }else {
            Timebean in20=new Timebean();
            in20.setDate(leapdates.get(16).substring(0,2)+"-"+leapdates.get(16).substring(2,4));
            in20.setFestival(getString(R.string.date_solar17));
            list_nong.add(in20);
            Timebean in19=new Timebean();
            in19.setDate("08-15");
            in19.setFestival(getString(R.string.date_zhongqiu));
            list_nong.add(in19);
        }

        Timebean in21=new Timebean();
        in21.setDate(leapdates.get(17).substring(0,2)+"-"+leapdates.get(17).substring(2,4));
        in21.setFestival(getString(R.string.date_solar18));
        list_nong.add(in21);

        if (Integer.parseInt(leapdates.get(18))>909){
            Timebean in22=new Timebean();
            in22.setDate("09-09");
            in22.setFestival(getString(R.string.date_chongyang));
            list_nong.add(in22);
            Timebean in23=new Timebean();
            in23.setDate(leapdates.get(18).substring(0,2)+"-"+leapdates.get(18).substring(2,4));
            in23.setFestival(getString(R.string.date_solar19));
            list_nong.add(in23);
        }else {
            Timebean in23=new Timebean();
            in23.setDate(leapdates.get(18).substring(0,2)+"-"+leapdates.get(18).substring(2,4));
            in23.setFestival(getString(R.string.date_solar19));
            list_nong.add(in23);
            Timebean in22=new Timebean();
            in22.setDate("09-09");
            in22.setFestival(getString(R.string.date_chongyang));
            list_nong.add(in22);
        }

        Timebean in24=new Timebean();
        in24.setDate(leapdates.get(19).substring(0,2)+"-"+leapdates.get(19).substring(2,4));
        in24.setFestival(getString(R.string.date_solar20));
        list_nong.add(in24);


        Timebean in25=new Timebean();
        in25.setDate(leapdates.get(20).substring(0,2)+"-"+leapdates.get(20).substring(2,4));
        in25.setFestival(getString(R.string.date_solar21));
        list_nong.add(in25);

        Timebean in26=new Timebean();
        in26.setDate(leapdates.get(21).substring(0,2)+"-"+leapdates.get(21).substring(2,4));
        in26.setFestival(getString(R.string.date_solar22));
        list_nong.add(in26);

        Timebean in27=new Timebean();
        in27.setDate(leapdates.get(22).substring(0,2)+"-"+leapdates.get(22).substring(2,4));
        in27.setFestival(getString(R.string.date_solar23));
        list_nong.add(in27);

        Timebean in28=new Timebean();
        in28.setDate(leapdates.get(23).substring(0,2)+"-"+leapdates.get(23).substring(2,4));
        in28.setFestival(getString(R.string.date_solar24));
        list_nong.add(in28);

        if (Integer.parseInt(leapdates.get(0))>1208){
            Timebean in29=new Timebean();
            in29.setDate("12-08");
            in29.setFestival(getString(R.string.date_laba));
            list_nong.add(in29);
            Timebean in30=new Timebean();
            in30.setDate(leapdates.get(0).substring(0,2)+"-"+leapdates.get(0).substring(2,4));
            in30.setFestival(getString(R.string.date_solar1));
            list_nong.add(in30);
        }else {
            Timebean in30=new Timebean();
            in30.setDate(leapdates.get(0).substring(0,2)+"-"+leapdates.get(0).substring(2,4));
            in30.setFestival(getString(R.string.date_solar1));
            list_nong.add(in30);
            Timebean in29=new Timebean();
            in29.setDate("12-08");
            in29.setFestival(getString(R.string.date_laba));
            list_nong.add(in29);
        }

        Timebean in31=new Timebean();
        in31.setDate(leapdates.get(1).substring(0,2)+"-"+leapdates.get(1).substring(2,4));
        in31.setFestival(getString(R.string.date_solar2));
        list_nong.add(in31);

        if (Integer.parseInt(leapdates.get(2))>Integer.parseInt(leapdates.get(3))){
            Timebean in33=new Timebean();
            in33.setDate(leapdates.get(2).substring(0,2)+"-"+leapdates.get(2).substring(2,4));
            in33.setFestival(getString(R.string.new_year));
            list_nong.add(in33);
        }

        Timebean in32=new Timebean();
        // The last entry's day part is lastDay, so it follows the month length DateUtils returned.
        in32.setDate("12-"+lastDay);
        in32.setFestival(getString(R.string.date_chuxi));
        list_nong.add(in32);

        // The twelve clock labels are added here; showClockList expects each to end in a
        // five-character time.
        list_clock.add(getString(R.string.date_clock1));
        list_clock.add(getString(R.string.date_clock2));
        list_clock.add(getString(R.string.date_clock3));
        list_clock.add(getString(R.string.date_clock4));
        list_clock.add(getString(R.string.date_clock5));
        list_clock.add(getString(R.string.date_clock6));
        list_clock.add(getString(R.string.date_clock7));
        list_clock.add(getString(R.string.date_clock8));
        list_clock.add(getString(R.string.date_clock9));
        list_clock.add(getString(R.string.date_clock10));
        list_clock.add(getString(R.string.date_clock11));
        list_clock.add(getString(R.string.date_clock12));
    }


    /**
     * "0" highlights the solar row, anything else the other calendar row; showDate then clears the
     * single and weekday highlights.
     */
    private void showCalendarType(String s) {
        if (s.equals("0")){
            tvDate.setTextColor(getResources().getColor(R.color.colorAccent));
            tvGong.setTextColor(getResources().getColor(R.color.colorAccent));
            tvNong.setTextColor(Color.WHITE);
        }else {
            tvDate.setTextColor(getResources().getColor(R.color.colorAccent));
            tvNong.setTextColor(getResources().getColor(R.color.colorAccent));
            tvGong.setTextColor(Color.WHITE);
        }
        showDate();
    }

    /**
     * 设置联动界面
     * <p>
     * to_anxia 到安匣
     * to_action 到执行
     * <p>
     * tv_tips   提示文字
     * tv_value  值文字
     * tv_delay  延迟文字
     * tv_big   增益符号
     * tv_small  减益符号
     * tv_anxia_tips   安匣提示文字
     * tv_anxia_value   安匣值文字
     * tv_anxia_delay  安匣延迟文字
     * tv_anxia_big    安匣增益符号
     * tv_anxia_small  安匣减益符号
     * tv_anxia_name 安匣名字
     * set_item_value 设置数值模型的东西
     */

  public void addClick(List<ElseBean> linkageList) {
    // Closes any open picker popup, since a selection ends the picking.
    if (popupWindow != null && popupWindow.isShowing()) {//取消泡泡
      popupWindow.dismiss();
    }
    //选择的值
    final ElseBean choseBean = linkageList.get(linkageList.size() - 1);//选中的Dp
    if (choseBean.getValue() != null) {
      //因为dp的状态值 16进制要转换成10进制后面才好加减,不然要处理麻烦
      if (!ByteUtils.isHex(choseBean.getValue())) {//不是16进制
        choseBean.setValue(Integer.parseInt(choseBean.getValue(), 16) + "");
      }
    }

    // Trigger side: sets up the trigger value controls and records model_type from the trigger's
    // device class.
    if (clickType == 0) {//安匣
      int max = choseBean.getMax();//最大值
      int min = choseBean.getMin();//最小值
      //设置值部分
      tvTips.setVisibility(View.VISIBLE);
      anxiaTips.setVisibility(View.GONE);
      anxiaPart.setVisibility(View.VISIBLE);
      toAnxia.setVisibility(View.GONE);
      tvAnxiaValue.setVisibility(View.GONE);
      // An analog trigger shows the plus/minus controls; a missing value starts at min.
      if ("analogs".equals(choseBean.getModel())) {//模拟
        llAnxiaTop.setVisibility(View.VISIBLE);
        llDownSwitch.setVisibility(View.GONE);
        tvAnxiaValue.setVisibility(View.VISIBLE);
        if (choseBean.getValue() != null) {
          tvAnxiaDelay.setText(choseBean.getValue());
        } else {
          tvAnxiaDelay.setText(min + "");
          choseBean.setValue(min + "");
        }
        itemName1.setText(getString(R.string.value_on));
        tvAnxiaValue.setText(choseBean.getValue());
      } else {//不是模拟
        llAnxiaTop.setVisibility(View.GONE);
        llDownSwitch.setVisibility(View.GONE);
        // A type "4" digital trigger shows a switch that flips the value between "31" and "30" and
        // keeps checkedIfList pointing at this entry.
        if ("4".equals(choseBean.getType())) {
          llDownSwitch.setVisibility(View.VISIBLE);
          tvAnxiaValue.setText(toDigitals(choseBean.getValue(), null));
          tvAnxiaValue.setVisibility(View.VISIBLE);
          if (choseBean.getValue().equals("31")) {
            downSwitch.setChecked(true);
          } else {
            downSwitch.setChecked(false);
          }
          downSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
              if (choseBean.getValue().equals("31")) {
                tvAnxiaValue.setText(getString(R.string.guanbi));
                choseBean.setValue("30");
                checkedIfList.clear();
                checkedIfList.add(choseBean);
              } else {
                tvAnxiaValue.setText(getString(R.string.dakai));
                choseBean.setValue("31");
                checkedIfList.clear();
                checkedIfList.add(choseBean);
              }
            }
          });
          itemName1.setText(getString(R.string.power_on));
        } else {
          // Other digital triggers only get the input_scene label.
          itemName1.setText(getString(R.string.input_scene));
        }
      }
      tv_anxia_name.setText(choseBean.getTitle());
      // Minus steps the value down unless the result would fall below min: with min 0, value 1
      // becomes 0, while value 0 is left alone.
      tvAnxiaSmall.setOnClickListener(new OnClickListener() {//减益符号
        @Override
        public void onClick(View v) {//增加/减益
          isUpdata = true;
          if (choseBean != null) {
            int i = Integer.parseInt(choseBean.getValue()) - 1;
            mValue = String.valueOf(i);

            if (min > i) {
              return;
            }
            choseBean.setValue(mValue);
            checkedIfList.clear();//清除之前选中的
            checkedIfList.add(choseBean);//添加选中的

            tvAnxiaDelay.setText(mValue);
            tvAnxiaValue.setText(toAnalogs(mValue, null));
          }
        }
      });

      // Plus steps the value up unless the result would pass max: with max 100, value 100 is left
      // alone.
      tvAnxiaBig.setOnClickListener(new OnClickListener() {////增益符号
        @Override
        public void onClick(View v) {//增加/减益
          isUpdata = true;
          if (choseBean != null) {
            int i = Integer.parseInt(choseBean.getValue()) + 1;
            mValue = String.valueOf(i);
            if (i > max) {
              return;
            }
            choseBean.setValue(mValue);
            checkedIfList.clear();//清除之前选中的
            checkedIfList.add(choseBean);//添加选中的

            tvAnxiaDelay.setText(mValue);
            tvAnxiaValue.setText(toAnalogs(mValue, null));
          }
        }
      });


      // A new trigger replaces checkedIfList and clears checkedList, so the action has to be
      // picked again.
      if (choseBean != null) {
        checkedIfList.clear();
        checkedList.clear();//清除之前选中的
        checkedIfList = new ArrayList<>();
        checkedIfList.add(choseBean);//添加选中的
      }

      // The trigger's model is looked up by id; a missing row or a failed query gives model_type
      // 0.
      List<SystemModel> list = new LinkedList<>();
      SystemModel model = null;
      if (choseBean.getId() != null) {
        try {
          String modelId = choseBean.getId();//获取此dp的数据表唯一id 查询出model 获取设备分类
          list = systemModelDao.queryForlistidByLike(sn, modelId, choseBean.getModel());
          if (list != null && list.size() > 0) {
            model = list.get(0);
          }
        } catch (Exception e) {
          e.getMessage();
        }
      }
      if (model != null) {
        switch (model.getModel()) {
          case "Blind":
            model_type = 3;
            break;
          case "FreshAir":
          case "Hvac":
          case "Thermostat":
            model_type = 13;
            break;
          default:
            model_type = 0;
            break;
        }
      } else {
        model_type = 0;
      }
    } else if (clickType == 1) {//执行
      int max = choseBean.getMax();//最大值
      int min = choseBean.getMin();//最小值

      toAction.setVisibility(View.GONE);
      rlPart.setVisibility(View.VISIBLE);
      llSwitch.setVisibility(View.GONE);//开关
      setValue.setVisibility(View.GONE);//设置值
      tvValue.setVisibility(View.GONE);//设置值

      // A push action shows its title, and tapping the label opens the push dialog again.
      if (choseBean.getAction() == 1) {//推送
        tv_action_name.setText(getString(R.string.push_notice) + ":" + choseBean.getTitle());
        tv_action_name.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            showPushDialog();
          }
        });
      } else if (choseBean.getAction() == 4) {//语音提示
        tv_action_name.setText(getString(R.string.page_voice) + ":" + choseBean.getTitle());
        tv_action_name.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            showVoiceDialog();
          }

        });
      } else {//Dp点
        // An analog action shows the value controls; a missing value starts at min.
        if ("analogs".equals(choseBean.getModel())) {//模拟
          setValue.setVisibility(View.VISIBLE);//设置值
          llSwitch.setVisibility(View.GONE);//开关
          tvValue.setVisibility(View.VISIBLE);//设置值

          if (choseBean.getValue() != null) {
            tvDelay.setText(choseBean.getValue());
          } else {
            tvDelay.setText(min + "");
            choseBean.setValue(min + "");
          }
          tvValue.setText(choseBean.getValue());
        } else {//不是模拟
          setValue.setVisibility(View.GONE);
          llSwitch.setVisibility(View.GONE);
          // A type "4" digital action shows a switch that flips between "31" and "30" and keeps
          // checkedList pointing at this entry.
          if ("4".equals(choseBean.getType())) {
            llSwitch.setVisibility(View.VISIBLE);
            tvValue.setText(toDigitals(choseBean.getValue(), null));
            tvValue.setVisibility(View.VISIBLE);
            if (choseBean.getValue().equals("31")) {
              sbSwitch.setChecked(true);
            } else {
              sbSwitch.setChecked(false);
            }
            sbSwitch.setOnClickListener(new OnClickListener() {
              @Override
              public void onClick(View v) {
                isUpdata = true;
                if (choseBean.getValue().equals("31")) {
                  tvValue.setText(getString(R.string.guanbi));
                  choseBean.setValue("30");
                  checkedList.clear();//清除之前选中的
                  checkedList.add(choseBean);//添加选中的
                } else {
                  tvValue.setText(getString(R.string.dakai));
                  choseBean.setValue("31");
                  checkedList.clear();//清除之前选中的
                  checkedList.add(choseBean);//添加选中的
                }
              }
            });
          }
        }

        // For data points the label shows the title, and its click listener is replaced with an
        // empty one so an earlier push or voice listener no longer fires.
        tv_action_name.setText(choseBean.getTitle());
        tv_action_name.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {

          }
        });
      }

      // Minus and plus also copy the value into linElses[0], because setOther reads the saved
      // action value from there.
      tvSmall.setOnClickListener(new OnClickListener() {//减益符号
        @Override
        public void onClick(View v) {//增加/减益
          isUpdata = true;
          if (choseBean != null) {
            int i = Integer.parseInt(choseBean.getValue()) - 1;
            mValue = String.valueOf(i);
            if (min > i) {
              return;
            }
            choseBean.setValue(mValue);
            checkedList.clear();//清除之前选中的
            checkedList.add(choseBean);//添加选中的
            if (linElses != null && linElses.size() > 0) {
              linElses.get(0).setValue(mValue);
            }

            tvDelay.setText(mValue);
            tvValue.setText(mValue);
          }
        }
      });

      tvBig.setOnClickListener(new OnClickListener() {//增益符号
        @Override
        public void onClick(View v) {//增加/减益
          isUpdata = true;
          if (choseBean != null) {
            int i = Integer.parseInt(choseBean.getValue()) + 1;
            mValue = String.valueOf(i);
            if (i > max) {
              return;
            }
            choseBean.setValue(mValue);
            checkedList.clear();//清除之前选中的
            checkedList.add(choseBean);//添加选中的
            if (linElses != null && linElses.size() > 0) {
              linElses.get(0).setValue(mValue);
            }

            tvDelay.setText(mValue);
            tvValue.setText(mValue);
          }
        }
      });

      // The chosen action replaces checkedList as a new one-element list.
      if (choseBean != null) {
        checkedList.clear();//清除之前选中的
        checkedList = new ArrayList<>();
        checkedList.add(choseBean);//添加选中的
      }
    }
  }

    /**
     * Opens the picker popup at the zone level. The push, voice, scene and page rows start
     * navigation; with isShow false it is built invisible over a transparent background.
     */
    public void showElseDataList(boolean isShow) {
        //把Recycleview嵌套进PopupWindow显示
        // 一个自定义的布局，作为显示的内容
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupView = LayoutInflater.from(this).inflate(R.layout.item_datalist, null);
            recyclerView = popupView.findViewById(R.id.rv_else);
            recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
            iv_up = popupView.findViewById(R.id.iv_up);
            tv_name = popupView.findViewById(R.id.tv_up);
            TextView tv_cancel = popupView.findViewById(R.id.tv_cancel);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });
            //推送点击事件
            relativeLayout = popupView.findViewById(R.id.rl_push);
            // Push actions can only be chosen on the action side; on the trigger side a toast says
            // they are not supported.
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickType == 0) {
                        Toast.makeText(LinkageRealActivity.this, getString(R.string.unsupport_push), Toast.LENGTH_SHORT).show();
                    } else {
                        showPushDialog();
                    }
                }
            });

            reScenePage = popupView.findViewById(R.id.re_scene_page);
            rl_page = popupView.findViewById(R.id.rl_page);
            yy_page = popupView.findViewById(R.id.yy_page);
            rl_page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showZoneList(true);
                }
            });
            sysScenes = popupView.findViewById(R.id.sys_scenes);
            sysScenes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSysScenes();
                }
            });
            // The voice row follows the same rule as the push row.
            yy_page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickType == 0) {
                        Toast.makeText(LinkageRealActivity.this, getString(R.string.unsupport_push), Toast.LENGTH_SHORT).show();
                    } else {
                        showVoice(true);
                    }
                }
            });
            // showVoice sets up the list first, and showZoneList then replaces it, so the popup
            // opens on the zone list; showZoneList hides the scene rows on the trigger side.
            showVoice(false);
            showZoneList(false);
            if (clickType == 0) {
                reScenePage.setVisibility(View.GONE);
            }
            rl_page.setVisibility(View.GONE);

            // Pulling the list down closes the popup.
            SmartRefreshLayout slPage1 = popupView.findViewById(R.id.sl_page1);
            slPage1.setHeaderHeight(150);
            slPage1.setHeaderTriggerRate(1);
            slPage1.setReboundDuration(10);
            slPage1.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    popupWindow.dismiss();
                }
            });
            // Landscape uses a fixed 700 dp width; portrait fills the screen.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏
                popupWindow = new PopupWindow(CommonUtils.dip2px(this, 700),
                        ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                //竖屏
                popupWindow = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT);
            }
            popupWindow.setContentView(popupView);

            if (isShow) {
                popupView.setVisibility(View.VISIBLE);
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#A8000000")));
            } else {
                popupView.setVisibility(View.INVISIBLE);
                popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            }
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
                // 用于消耗事件使用 当用户点击外部的时将会自动消失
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
    }

    /**
     * Asks for a push message and turns it into a push action (action 1, model "push", delay 2)
     * passed to addClick.
     */
    private void showPushDialog() {
        EditDialog editDialog = new EditDialog(this);
        editDialog.setYesOnclickListener(new EditDialog.onYesOnclickListener() {
            @Override
            public void onYesClick(String yesStr, String content, int type) {
                // The dialog's type index plus one is kept for the timer's push map.
                mType = type + 1;
                Log.d("LinkageRealActivity", "type = " + yesStr);
                Log.d("LinkageRealActivity", "content = " + content);
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(LinkageRealActivity.this, getString(R.string.edit_message), Toast.LENGTH_SHORT).show();
                } else {
                    editDialog.dismiss();
                    String title = "";
                    // The title starts with the chosen label, or with the zntz string when no
                    // label is given, followed by the message.
                    if (yesStr == null) {
                        title = getString(R.string.zntz) + ":";
                    } else {
                        title = yesStr + ":";
                    }
                    ElseBean eBean = new ElseBean();
                    eBean.setDelay(2);
                    eBean.setName(content);
                    eBean.setTitle(title + content);
                    eBean.setModel("push");
                    eBean.setAction(1);
                    List<ElseBean> eBeans = new ArrayList<>();
                    eBeans.add(eBean);
                    addClick(eBeans);
                }
            }
        });

        editDialog.setNoOnclickListener(new EditDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                editDialog.dismiss();

            }
        });
        editDialog.show();

    }

    /**
     * Asks for a voice message and turns it into a voice action (action 4, model "voice", delay 2)
     * passed to addClick.
     */
    private void showVoiceDialog() {
        VoiceDialog voiceDialog = new VoiceDialog(this);
        voiceDialog.setYesOnclickListener(new VoiceDialog.onYesOnclickListener() {
            @Override
            public void onYesClick(String yesStr, String content, int type) {
                mType = type + 1;
                Log.d("LinkageRealActivity", "type = " + yesStr);
                Log.d("LinkageRealActivity", "content = " + content);
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(LinkageRealActivity.this, getString(R.string.edit_message), Toast.LENGTH_SHORT).show();
                } else {
                    voiceDialog.dismiss();
                    String titleName = "";
                    if (yesStr == null) {
                        titleName = getString(R.string.Voice_broadcast) + ":";
                    } else {
                        titleName = yesStr + ":";
                    }
                    ElseBean eBean = new ElseBean();
                    eBean.setDelay(2);
                    eBean.setName(content);
                    eBean.setTitle(getString(R.string.ruoqi) + titleName + content);
                    eBean.setModel("voice");
                    eBean.setAction(4);
                    // The entry is appended here, and addClick then replaces checkedList with a
                    // list holding only this entry when clickType is 1.
                    checkedList.add(eBean);
                    List<ElseBean> eBeans = new ArrayList<>();
                    eBeans.add(eBean);
                    addClick(eBeans);
                }
            }
        });

        voiceDialog.setNoOnclickListener(new VoiceDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                voiceDialog.dismiss();

            }
        });

        voiceDialog.show();
    }


    //展示全局场景
    private void showSysScenes() {
        // Lists the global scenes (category "globals", zone "0"), sorted by OrderStringUtils, each
        // as a digital entry with value "31".
        reScenePage.setVisibility(View.GONE);
        List<ElseBean> eBeans = new ArrayList<>();
        List<SystemModel> systemModels = systemModelDao.queryForscene(sn, "Scene", "globals", "0");
        if (systemModels != null && systemModels.size() > 0) {
            List<SystemModel> scenes = OrderStringUtils.listSort(systemModels);
            for (SystemModel s : scenes) {
                ElseBean eBean = new ElseBean();
                eBean.setId(s.getId());
                eBean.setName(s.getName());
                eBean.setTitle(s.getName());
                eBean.setDelay(2);
                eBean.setModel("digitals");
                eBean.setType(s.getType());
                eBean.setValue("31");
                eBeans.add(eBean);
            }
        }
        elseAdapter = new LinkageRealAdapter(this, eBeans, true, checkedList, true);
        recyclerView.setAdapter(elseAdapter);
        iv_up.setVisibility(View.VISIBLE);
        tv_name.setText(getString(R.string.global_scene));
        // The up arrow returns to the zone list.
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showZoneList(false);
            }
        });
    }

    private void showZoneList(boolean isSwitchPage) {
        // In switch-page mode the scene rows are hidden and the page_switch title is shown;
        // otherwise the scene rows are shown with no title. The trigger side always hides them.
        if (isSwitchPage) {
            reScenePage.setVisibility(View.GONE);
            iv_up.setVisibility(View.VISIBLE);
            tv_name.setText(getString(R.string.page_switch));
        } else {
            reScenePage.setVisibility(View.VISIBLE);
            iv_up.setVisibility(View.GONE);
            tv_name.setText("");
        }
        if (clickType == 0) {
            reScenePage.setVisibility(View.GONE);
        }
        rl_page.setVisibility(View.GONE);
        List<ElseBean> eBeans = new ArrayList<>();
        List<ZonesBean> zonesBeans = zonesBeanDao.queryForsn(sn);
        if (zonesBeans != null && zonesBeans.size() > 0) {
            for (ZonesBean z : zonesBeans) {
                ElseBean eBean = new ElseBean();
                eBean.setId(z.getZoneid());
                eBean.setName(z.getName());
                // Switch-page mode leaves out hidden zones; the normal mode lists every zone for
                // the sn.
                if (isSwitchPage) {
                    if (!z.isHide()) {
                        eBeans.add(eBean);
                    }
                } else {
                    eBeans.add(eBean);
                }
            }
        }
        elseAdapter = new LinkageRealAdapter(this, eBeans, false, checkedList, isSwitchPage);
        recyclerView.setAdapter(elseAdapter);
        // Tapping a zone opens its classes, keeping the switch-page mode.
        elseAdapter.setItemClickListener(new LinkageRealAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                showClassList(eBeans.get(position).getId(), eBeans.get(position).getName(), isSwitchPage);
            }
        });
        // The up arrow acts only while the title is page_switch and returns to the normal zone
        // list.
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String string = tv_name.getText().toString();
                if (string.equals(getString(R.string.page_switch))) {
                    showZoneList(false);
                }
            }
        });
    }

    private void showVoice(boolean isSwitchPage) {
        // Shows a single entry with the test_ruoqi name; tapping it opens the voice dialog.
        if (isSwitchPage) {
            reScenePage.setVisibility(View.GONE);
            iv_up.setVisibility(View.VISIBLE);
            tv_name.setText(getString(R.string.page_voice));
        } else {
            reScenePage.setVisibility(View.VISIBLE);
            iv_up.setVisibility(View.GONE);
            tv_name.setText("");
        }
        List<ElseBean> eBeans = new ArrayList<>();
        ElseBean z = new ElseBean();
        z.setId("");
        z.setName(getString(R.string.test_ruoqi));
        eBeans.add(z);
        elseAdapter = new LinkageRealAdapter(this, eBeans, false, checkedList, isSwitchPage);
        recyclerView.setAdapter(elseAdapter);
        elseAdapter.setItemClickListener(new LinkageRealAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                showVoiceDialog();
            }
        });
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String string = tv_name.getText().toString();
                if (string.equals(getString(R.string.page_voice))) {
                    showZoneList(false);
                }
            }
        });
    }

    //分类列表
    private void showClassList(final String zoneId, final String zoneName, boolean isSwitchPage) {
        // Lists the classes of one zone. In switch-page mode, Scene, Light, Blind and Security
        // classes become selectable digital entries (grade 1, type "4", value "31") and Scene
        // classes are left out.
        reScenePage.setVisibility(View.GONE);
        List<ElseBean> classList = new ArrayList<>();
        List<ClassesBean> classesBeans = classesBeanDao.queryForzoneid(sn, zoneId);
        if (classesBeans != null && classesBeans.size() > 0) {
            for (ClassesBean classesBean : classesBeans) {
                ElseBean z = new ElseBean();
                z.setId(classesBean.getSubpageid());
                z.setName(classesBean.getName());
                z.setSubpageid(classesBean.getSubpageid());
                if (isSwitchPage) {
                    z.setTitle(zoneName + "." + classesBean.getName());
                    z.setAction(2);
                } else {
                    z.setTitle(zoneName + "." + classesBean.getName());
                }
                z.setDelay(2);
                // Outside switch-page mode these four models keep their model name, so a tap opens
                // their model list.
                if (classesBean.getModels().equals("Scene") || classesBean.getModels().equals("Light") ||
                        classesBean.getModels().equals("Blind") || classesBean.getModels().equals("Security")) {
                    if (isSwitchPage) {
                        z.setGrade(1);
                        z.setModel("digitals");
                        z.setType("4");
                        z.setValue("31");
                    } else {
                        z.setModel(classesBean.getModels());
                    }
                } else {
                    z.setModel(classesBean.getModels());
                }

                // With isZonePage and scenePage 2, a class named inter_ai is also left out.
                if (isZonePage) {
                    if (scenePage == 2) {
                        if (!(classesBean.getName().equals(getString(R.string.inter_ai))
                        )) {
                            if (isSwitchPage) {
                                if (!classesBean.getModels().equals("Scene")) {
                                    classList.add(z);
                                }
                            } else {
                                classList.add(z);
                            }
                        }
                    } else {
                        if (isSwitchPage) {
                            if (!classesBean.getModels().equals("Scene")) {
                                classList.add(z);
                            }
                        } else {
                            classList.add(z);
                        }
                    }
                } else {
                    if (isSwitchPage) {
                        if (!classesBean.getModels().equals("Scene")) {
                            classList.add(z);
                        }
                    } else {
                        classList.add(z);
                    }
                }
            }
            // The trigger side drops the first class of the list.
            if (clickType == 0 && !classList.isEmpty()) {
                classList.remove(0);
            }
        }
        iv_up.setVisibility(View.VISIBLE);
        tv_name.setText(zoneName);
        elseAdapter = new LinkageRealAdapter(this, classList, false, checkedList, isSwitchPage);
        recyclerView.setAdapter(elseAdapter);
        elseAdapter.setItemClickListener(new LinkageRealAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // In switch-page mode only grade 0 entries open a deeper level; grade 1 entries
                // are selected by the adapter.
                if (isSwitchPage) {
                    if (classList.get(position).getGrade() == 0) {
                        showModelList(zoneId, zoneName, classList.get(position).getName(),
                                classList.get(position).getModel(), classList.get(position), isSwitchPage);
                    }
                } else {
                    showModelList(zoneId, zoneName, classList.get(position).getName(),
                            classList.get(position).getModel(), classList.get(position), isSwitchPage);
                }
            }
        });
        // The up arrow acts only while the title still equals this zone's name.
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String string = tv_name.getText().toString();
                if (zoneName.equals(string)) {
                    showZoneList(isSwitchPage);
                }
            }
        });


    }


    /**
     * 显示二级模型
     */
    private void showModelList(final String zoneId, final String zoneName, final String className, String classModel, ElseBean subpageid, boolean isSwitchPage) {
        // SubMenu, Camera and Blind classes go to the item list. classid is recorded after
        // showItemList, so later back arrows use it.
        if (classModel.equals("SubMenu") || classModel.equals("Camera") || classModel.equals("Blind")) {
            classmodel = classModel;
            showItemList(zoneId, zoneName, className, subpageid.getSubpageid(), isSwitchPage);
            classid = subpageid.getSubpageid();
        } else {
            reScenePage.setVisibility(View.GONE);
            List<ElseBean> modelList = new ArrayList<>();
            ItemsBean itemsBean = itemsBeanDao.queryForsub(sn, subpageid.getSubpageid());
            String itemName = null;
            if (itemsBean != null) {
                itemName = itemsBean.getName();
            }
            // Scene classes list the zone's diys and systems scenes together, sorted, each as a
            // digital entry with value "31".
            if (classModel.equals("Scene")) {
                List<SystemModel> sceneList = new LinkedList<>();
                List<SystemModel> sceneList1 = systemModelDao.queryForscene(sn, "Scene", "diys", zoneId);
                List<SystemModel> sceneList2 = systemModelDao.queryForscene(sn, "Scene", "systems", zoneId);
                if (sceneList1 != null) {
                    sceneList.addAll(sceneList1);
                }
                if (sceneList2 != null) {
                    sceneList.addAll(sceneList2);
                }
                if (sceneList.size() > 0) {
                    List<SystemModel> systemModelList = OrderStringUtils.listSort(sceneList);
                    for (SystemModel systemModel : systemModelList) {
                        ElseBean elseBean = new ElseBean();
                        elseBean.setId(systemModel.getId());
                        elseBean.setName(systemModel.getName());
                        elseBean.setTitle(zoneName + "." + className + "." + systemModel.getName());
                        elseBean.setDelay(2);
                        elseBean.setModel("digitals");
                        elseBean.setType(systemModel.getType());
                        elseBean.setValue("31");
                        modelList.add(elseBean);
                    }
                }
            } else if (classModel.equals("Light")) {
                queryLightDevice(modelList, zoneId, zoneName, className, classModel, subpageid);
            } else if (classmodel.equals("Blind")) {
                queryBlind(modelList, zoneId, zoneName, className, subpageid);
            } else if (classModel.equals("Security")) {
                queryDevice(modelList, zoneId, zoneName, className, classModel, subpageid);//显示设备名称
            } else {
                // Other classes list the subpage's data points through showSubModel.
                showSubModel(modelList, zoneId, zoneName, className, itemName, subpageid);
            }

            elseAdapter = new LinkageRealAdapter(this, modelList, true, checkedList, isSwitchPage);
            recyclerView.setAdapter(elseAdapter);
            final String finalItemName = itemName;
            // Only entries with hasNext open a further level (the colour light groups).
            elseAdapter.setItemClickListener(new LinkageRealAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    ElseBean elseBean = modelList.get(position);
                    if (elseBean.isHasNext()) {
                        showLightChildModelList(zoneId, zoneName, className, classModel, subpageid, isSwitchPage, elseBean);
                    }
                }
            });

            // For the four known models the up arrow returns to the class list; for a Blind
            // reached through the item list it returns to the item list; otherwise the title is
            // the item name.
            if (classModel.equals("Scene") || classModel.equals("Light") || classModel.equals("Blind") || classModel.equals("Security")) {
                tv_name.setText(className);
                iv_up.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String name = tv_name.getText().toString();
                        if (className.equals(name)) {
                            tv_name.setText(zoneName);
                            showClassList(zoneId, zoneName, isSwitchPage);
                        }
                    }
                });
            } else if (classmodel.equals("Blind")) {
                tv_name.setText(className);
                iv_up.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String name = tv_name.getText().toString();
                        if (className.equals(name)) {
                            tv_name.setText(zoneName);
                            showItemList(zoneId, zoneName, className, classid, isSwitchPage);
                        }
                    }
                });
            } else {
                tv_name.setText(itemName);
                iv_up.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String name = tv_name.getText().toString();
                        if (finalItemName.equals(name)) {
                            tv_name.setText(className);
                            showItemList(zoneId, zoneName, className, classid, isSwitchPage);
                        }
                    }
                });
            }
        }
    }

    /**
     * Lists the items of a subpage. For Blind classes these are analog data points; otherwise they
     * are items from itemsBeanDao, shown as selectable digital entries in switch-page mode or as
     * navigable entries for triggers.
     */
    private void showItemList(final String zoneId, final String zoneName, final String className, String subpageid, final boolean isSwitchPage) {
        reScenePage.setVisibility(View.GONE);
        List<ElseBean> itemList = new ArrayList<>();
        if (classmodel.equals("Blind")) {
            List<SystemModel> systemModels = systemModelDao.queryForcat(sn, "Blind", subpageid, "analogs");
            if (systemModels != null && systemModels.size() > 0) {
                for (SystemModel systemModel : systemModels) {
                    if (systemModel.getCommand() != null) {
                        // Blind points whose command mentions "angle", or whose type is null or
                        // "0", are left out.
                        if (!systemModel.getCommand().contains("angle") && systemModel.getType() != null && !systemModel.getType().equals("0")) {
                            ElseBean elseBean = new ElseBean();
                            elseBean.setId(systemModel.getId());
                            elseBean.setName(systemModel.getName());
                            elseBean.setTitle(zoneName + "." + className + "." + systemModel.getName());
                            elseBean.setDelay(2);
                            elseBean.setValue("" + systemModel.getCurrent());
                            elseBean.setType(systemModel.getType());
                            elseBean.setPreset(systemModel.getRoomid());
                            elseBean.setModel("analogs");
                            elseBean.setMin(systemModel.getMin());
                            elseBean.setMax(systemModel.getMax());
                            elseBean.setSubpageid("" + systemModel.getSubpageid());
                            itemList.add(elseBean);
                        }
                    } else {
                        if (systemModel.getType() != null && !systemModel.getType().equals("0")) {
                            ElseBean elseBean = new ElseBean();
                            elseBean.setId(systemModel.getId());
                            elseBean.setName(systemModel.getName());
                            elseBean.setTitle(zoneName + "." + className + "." + systemModel.getName());
                            elseBean.setDelay(2);
                            elseBean.setValue("" + systemModel.getCurrent());
                            elseBean.setType(systemModel.getType());
                            elseBean.setPreset(systemModel.getRoomid());
                            elseBean.setModel("analogs");
                            elseBean.setMin(systemModel.getMin());
                            elseBean.setMax(systemModel.getMax());
                            elseBean.setSubpageid("" + systemModel.getSubpageid());
                            itemList.add(elseBean);
                        }
                    }
                }
            }
        } else {
            List<ItemsBean> itemsBeans = itemsBeanDao.queryFordata(sn, zoneId, subpageid);//显示出设备的名字
            if (itemsBeans != null && itemsBeans.size() > 0) {
                for (ItemsBean itemsBean : itemsBeans) {
                    ElseBean elseBean = new ElseBean();
                    elseBean.setId(itemsBean.getSubpageid());
                    elseBean.setSubpageid(itemsBean.getSubpageid());//二级面id
                    elseBean.setName(itemsBean.getName());//设备的名字
                    if (isSwitchPage) {
                        elseBean.setTitle(zoneName + "." + className + "." + itemsBean.getName());//房间、面板、设备
                        elseBean.setAction(2);
                    } else {
                        elseBean.setAction(0);
                        elseBean.setTitle(zoneName + "." + className + "." + itemsBean.getName());//房间、面板、设备
                    }
                    elseBean.setDelay(2);
                    // In switch-page mode, Streaming items are shown only when isShowStreaming
                    // finds camera credentials. Every other item becomes a grade 2 digital entry
                    // with value "31".
                    if (isSwitchPage) {//如果是跳转页面则是执行状态，或跳转页面，判断是否全部
                        if (itemsBean.getModels().equals("Streaming")) {
                            elseBean.setModel(itemsBean.getModels());
                            if (isShowStreaming(itemsBean, elseBean)) {
                                itemList.add(elseBean);
                            }
                        } else {
                            elseBean.setGrade(2);
                            elseBean.setModel("digitals");
                            elseBean.setType("4");
                            elseBean.setValue("31");
                            itemList.add(elseBean);
                        }
                    } else {//如果是触发的时候
                        elseBean.setModel(itemsBean.getModels());
                        itemList.add(elseBean);
                    }
                }
            }
        }
        tv_name.setText(className);
        elseAdapter = new LinkageRealAdapter(this, itemList, false, checkedList, isSwitchPage);
        recyclerView.setAdapter(elseAdapter);
        elseAdapter.setItemClickListener(new LinkageRealAdapter.OnItemClickListener() {
            // Outside switch-page mode a tap opens the item's model list; in switch-page mode only
            // Streaming items react, by loading their cameras.
            @Override
            public void onItemClick(int position) {
                if (!isSwitchPage) {
                    showModelList(zoneId, zoneName, className, itemList.get(position).getModel(), itemList.get(position), isSwitchPage);
                } else {
                    if (itemList.get(position).getModel().equals("Streaming")) {
                        getCameraList(itemList.get(position), zoneId, zoneName, className, itemList.get(position).getName(), subpageid, isSwitchPage);
                    }
                }
            }
        });
        // The up arrow clears classmodel and, when the title still names this class, returns to
        // the class list.
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                classmodel = "";
                String name = tv_name.getText().toString();
                if (className.equals(name)) {
                    tv_name.setText(zoneName);
                    showClassList(zoneId, zoneName, isSwitchPage);
                }
            }
        });
    }

    /**
     * Sets up the camera SDK for this item's app key and then lists cameras. A new access token is
     * fetched first when the SDK has none, when no expiry is stored, or when TimeUtils.getGapCount
     * between now and the expiry is 1 or less.
     */
    private void getCameraList(ElseBean elseBean, final String zoneId, final String zoneName, final String className, final String itemName, final String subpageid, final boolean isSwitchPage) {
        EZOpenSDK.initLib(getApplication(), elseBean.getAppkey());
        if (elseBean.getAccessToken() != null) {
            EZOpenSDK.getInstance().setAccessToken(elseBean.getAccessToken());
            Log.d("LinkageRealActivity", "设置授权token");
        }
        if (EZOpenSDK.getInstance().getEZAccessToken() == null || elseBean.getExpireTime() == null) {
            getAccessToken(elseBean, zoneId, zoneName, className, itemName, subpageid, isSwitchPage);
        } else {
            Date current = new Date(System.currentTimeMillis());
            Log.d("LinkageRealActivity", "current=" + System.currentTimeMillis());

            // expireTime must be a decimal number of milliseconds; other text throws
            // NumberFormatException.
            Date expire = new Date(Long.parseLong(elseBean.getExpireTime()));
            Log.d("LinkageRealActivity", "expire=" + elseBean.getExpireTime());


            int time = TimeUtils.getGapCount(current, expire);
            Log.d("LinkageRealActivity", "time=" + time);
            if (time <= 1) {
                getAccessToken(elseBean, zoneId, zoneName, className, itemName, subpageid, isSwitchPage);
            } else {
                getDeviceList(elseBean, zoneId, zoneName, className, itemName, subpageid, isSwitchPage);
            }
        }
    }

    /**
     * Requests an access token with the item's app key and secret; without a network only a toast
     * is shown.
     */
    private void getAccessToken(final ElseBean elseBean, final String zoneId, final String zoneName, final String className, final String itemName, final String subpageid, final boolean isSwitchPage) {
        if (NetUtils.isNetworkAvailable(this)) {
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("appKey", elseBean.getAppkey());
            map.put("appSecret", elseBean.getSecret());

            NetUtils netUtils = NetUtils.getInstance();
            // The host comes from the hosts.camera system property when it is set, and from the
            // built-in default otherwise.
            netUtils.postDataAsynToNet(System.getProperty("hosts.camera", "https://open.ys7.com") + "/api/lapp/token/get", map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    Log.d("LinkageRealActivity", "result received");
                    parseResult(result, elseBean, zoneId, zoneName, className, itemName, subpageid, isSwitchPage);

                }

                @Override
                public void failed(Call call, IOException e) {
                    // A network failure is only logged, so the picker stays on the item list.
                    Log.d("LinkageRealActivity", "failed");
                }
            });
        } else {
            Toast.makeText(this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A null reply is ignored. A reply lacking data, accessToken or expireTime still reaches the
     * code check, so a failed code shows its message.
     */
    private void parseResult(String string, final ElseBean elseBean, final String zoneId, final String zoneName, final String className, final String itemName, final String subpageid, final boolean isSwitchPage) {
        if (string != null) {
            try {
                JSONObject jsonObject = new JSONObject(string);
                // A null "data" is replaced by "{}", so optString then yields "" for the token and
                // expiry.
                String data = jsonObject.isNull("data") ? "{}" : jsonObject.getString("data");
                Log.d("LinkageRealActivity", "data received");
                // A reply without "code" or "msg" throws JSONException, which is only printed.
                final String code = jsonObject.getString("code");
                Log.d("LinkageRealActivity", "code=" + code);
                final String msg = jsonObject.getString("msg");
                Log.d("LinkageRealActivity", "msg=" + msg);

                JSONObject jsonObject1 = new JSONObject(data);
                final String accessToken = jsonObject1.optString("accessToken");
                Log.d("LinkageRealActivity", "accessToken received");
                final String expireTime = jsonObject1.optString("expireTime");
                Log.d("LinkageRealActivity", "expireTime=" + expireTime);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only code "200" stores the token and expiry on the item and in the SDK,
                        // then lists the devices; any other code shows msg.
                        if (code.equals("200")) {
                            elseBean.setAccessToken(accessToken);
                            elseBean.setExpireTime(expireTime);
                            EZOpenSDK.getInstance().setAccessToken(accessToken);
                            Log.d("LinkageRealActivity", "授权成功");
                            getDeviceList(elseBean, zoneId, zoneName, className, itemName, subpageid, isSwitchPage);
                        } else {
                            Toast.makeText(LinkageRealActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Lists the cameras of the account on a background thread, since getDeviceList blocks, and
     * builds the camera list on the UI thread.
     */
    private void getDeviceList(final ElseBean elseBean, final String zoneId, final String zoneName, final String className, final String itemName, final String subpageid, final boolean isSwitchPage) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only the first page of 20 devices is fetched.
                    deviceInfos = EZOpenSDK.getInstance().getDeviceList(0, 20);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (deviceInfos != null && deviceInfos.size() > 0) {
                                final List<ElseBean> cameraList = new ArrayList<>();
                                for (EZDeviceInfo deviceInfo : deviceInfos) {
                                    List<EZCameraInfo> list = deviceInfo.getCameraInfoList();
                                    if (list != null && list.size() > 0) {
                                        for (EZCameraInfo ezCameraInfo : list) {
                                            ElseBean bean = new ElseBean();
                                            bean.setId(elseBean.getId());
                                            bean.setSubpageid(elseBean.getSubpageid());
                                            bean.setTitle(zoneName + "." + className + "." + elseBean.getName() + "." + ezCameraInfo.getCameraName());
                                            bean.setName(ezCameraInfo.getCameraName());
                                            // The talk capability is copied so showCameraSet can
                                            // decide whether to offer an intercom entry.
                                            bean.setTalk(deviceInfo.isSupportTalk().getCapability());//是否支持对讲
                                            cameraList.add(bean);
                                        }
                                    }
                                }
                                elseAdapter = new LinkageRealAdapter(LinkageRealActivity.this, cameraList, false, checkedList, isSwitchPage);
                                recyclerView.setAdapter(elseAdapter);
                                elseAdapter.setItemClickListener(new LinkageRealAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        // Cameras are numbered from 1 in list order, and the
                                        // number is passed as the entry index.
                                        showCameraSet(cameraList.get(position), zoneId, zoneName, className, itemName, subpageid, isSwitchPage, position + 1);
                                    }
                                });
                                tv_name.setText(itemName);
                                iv_up.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        String name = tv_name.getText().toString();
                                        if (itemName.equals(name)) {
                                            tv_name.setText(className);
                                            showItemList(zoneId, zoneName, className, subpageid, isSwitchPage);
                                        }
                                    }
                                });

                            } else {
                                Toast.makeText(LinkageRealActivity.this, getString(R.string.no_camera), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } catch (BaseException e) {
                    e.printStackTrace();
                    final ErrorInfo errorInfo = e.getErrorInfo();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Error code 110029 shows the wait_tips string; other errors show the
                            // SDK's description.
                            if (errorInfo.errorCode == 110029) {
                                Toast.makeText(LinkageRealActivity.this, getString(R.string.wait_tips), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(LinkageRealActivity.this, errorInfo.description, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        }).start();
    }


    /**
     * Lists the child data points of a colour light group, queried with the group's model, its
     * subpage id and the category "analogs-" plus the group id.
     */
    private void showLightChildModelList(final String id, final String idName, final String className, String model, final ElseBean subpageid, boolean isSwitchPages, final ElseBean item) {
        reScenePage.setVisibility(View.GONE);
        List<ElseBean> modelList = new ArrayList<>();
        List<SystemModel> system = null;
        system = loadSystemModelDataList(item.getModel(), item.getSubpageid(), "analogs-" + item.getId());
        if (system != null && system.size() > 0) {
            for (SystemModel da : system) {
                ElseBean elseBean = new ElseBean();
                elseBean.setId(da.getId());
                elseBean.setName(da.getName());
                elseBean.setTitle(idName + "." + item.getName() + "." + da.getName());
                elseBean.setDelay(2);
                elseBean.setAction(0);
                elseBean.setValue(da.getCurrent() + "");
                elseBean.setType(da.getType());
                String modelItem = da.getCategory();
                // Categories such as "analogs-12" are cut to "analogs" so later code sees the
                // plain model.
                if (modelItem.startsWith("analogs-")) {
                    String temp[] = modelItem.split("-");
                    modelItem = temp[0];
                }
                elseBean.setModel(modelItem);
                elseBean.setMin(da.getMin());
                elseBean.setMax(da.getMax());
                modelList.add(elseBean);
            }
        }
        if (system != null && system.size() > 0 && system.get(0).getDid() != null) {
            // When the first point's did is one of 35, 39, 4, 5, 81 or 82, an extra entry named
            // "mode" is added, carrying the did both as text (deal) and as a number.
            if (system.get(0).getDid().equals("35") || system.get(0).getDid().equals("39") || system.get(0).getDid().equals("4") || system.get(0).getDid().equals("5") || system.get(0).getDid().equals("81") || system.get(0).getDid().equals("82")) {
                ElseBean elseBean = new ElseBean();
                elseBean.setId(system.get(0).getId());
                elseBean.setName("mode");
                elseBean.setDeal(system.get(0).getDid());
                elseBean.setDid(Integer.parseInt(system.get(0).getDid()));
                elseBean.setTitle(idName + "." + item.getName() + "." + system.get(0).getName());
                elseBean.setDelay(2);
                elseBean.setAction(0);
                elseBean.setValue(system.get(0).getCurrent() + "");
                elseBean.setType(system.get(0).getType());
                String modelItem = system.get(0).getCategory();
                if (modelItem.startsWith("analogs-")) {
                    String temp[] = modelItem.split("-");
                    modelItem = temp[0];
                }
                elseBean.setModel(modelItem);
                elseBean.setMin(system.get(0).getMin());
                elseBean.setMax(system.get(0).getMax());
                modelList.add(elseBean);
            }
        }

        elseAdapter = new LinkageRealAdapter(this, modelList, true, checkedList, isSwitchPages);
        recyclerView.setAdapter(elseAdapter);
        tv_name.setText(item.getName());
        // The up arrow returns to the model list of the class.
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_name.setText(className);
                showModelList(id, idName, className, model, subpageid, isSwitchPages);
            }
        });
    }


    /**
     * Offers the monitor entry (set 1) and, when the camera supports talk, the intercom entry (set
     * 2). Both are grade 3 digital entries with value "31" and the camera's index.
     */
    private void showCameraSet(final ElseBean item, final String id, final String idName, final String className, final String model, final String subpageid, final boolean isSwitchPages, int index) {
        List<ElseBean> modelList = new ArrayList<>();
        ElseBean elseBean = new ElseBean();
        elseBean.setId(item.getId());
        elseBean.setSubpageid(item.getSubpageid());
        elseBean.setTitle(item.getTitle() + "." + getString(R.string.monitor));
        elseBean.setDelay(2);
        elseBean.setIndex(index);
        elseBean.setSet(1);
        elseBean.setName(getString(R.string.monitor));
        elseBean.setGrade(3);
        elseBean.setModel("digitals");
        elseBean.setType("4");
        elseBean.setValue("31");
        ElseBean elseBeanSpeak = new ElseBean();
        elseBeanSpeak.setId(item.getId());
        elseBeanSpeak.setSubpageid(item.getSubpageid());
        elseBeanSpeak.setTitle(item.getTitle() + "." + getString(R.string.intercom));
        elseBeanSpeak.setDelay(2);
        elseBeanSpeak.setIndex(index);
        elseBeanSpeak.setSet(2);
        elseBeanSpeak.setName(getString(R.string.intercom));
        elseBeanSpeak.setGrade(3);
        elseBeanSpeak.setModel("digitals");
        elseBeanSpeak.setType("4");
        elseBeanSpeak.setValue("31");

        modelList.add(elseBean);
        if (item.getTalk() != 0) modelList.add(elseBeanSpeak);

        elseAdapter = new LinkageRealAdapter(this, modelList, false, checkedList, isSwitchPages);
        recyclerView.setAdapter(elseAdapter);
        tv_name.setText(item.getName());
        // The up arrow reloads the camera list when the title still names this camera.
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = tv_name.getText().toString();
                if (item.getName().equals(name)) {
                    tv_name.setText(model);
                    getDeviceList(item, id, idName, className, model, subpageid, isSwitchPages);
                }
            }
        });


    }


    /**
     * Returns null when there is no DAO or the query throws, and the query result otherwise.
     */
    private List<SystemModel> loadSystemModelDataList(String id, String name, String category) {
        List<SystemModel> query = null;
        try {
            if (systemModelDao == null) {
                return null;
            }
            query = systemModelDao.queryForcat(sn, id, name, category);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return query;
    }


    /**
     * Adds the zone's points of the given type for the item's subpage, skipping points whose type
     * is null or "0" and keeping each point's category as the model.
     */
    private void queryDevice(List<ElseBean> modelList, String zoneId, String zoneName, String className, String type, ElseBean item) {
        List<SystemModel> system = null;
        system = systemModelDao.queryFordata(sn, type, zoneId, item.getSubpageid());
        if (system != null && system.size() > 0) {
            for (SystemModel da : system) {
                if (da.getType() == null || da.getType().equals("0")) continue;

                ElseBean elseBean = new ElseBean();
                elseBean.setId(da.getId());
                elseBean.setName(da.getName());
                elseBean.setTitle(zoneName + "." + className + "." + da.getName());
                elseBean.setDelay(2);
                elseBean.setAction(0);
                elseBean.setValue(da.getCurrent() + "");
                elseBean.setType(da.getType());
                elseBean.setModel(da.getCategory());
                elseBean.setMin(da.getMin());
                elseBean.setMax(da.getMax());
                modelList.add(elseBean);
            }
        }
    }

    /**
     * Adds Blind points from the same group. The first three hex digits of the point id must equal
     * the item's; a point whose second-to-last hex digit is "f" is always kept, and any other
     * point only when its last hex digit matches. For example, an item id in hex "1234" keeps
     * "123f0" and "12354" but not "12353". Both ids need at least three hex digits.
     */
    private void queryBlind(List<ElseBean> modelList, String zoneId, String zoneName, String className, ElseBean item) {
        List<SystemModel> system = null;
        system = systemModelDao.queryForzoneid(sn, zoneId, item.getSubpageid());
        int hex = Integer.parseInt(item.getId());
        String typeId = Integer.toHexString(hex);
        String id1 = typeId.substring(0, 3);
        String id2 = typeId.substring(typeId.length() - 1, typeId.length());
        if (system != null && system.size() > 0) {
            for (SystemModel da : system) {
                if (da.getType() == null || da.getType().equals("0")) continue;
                int hex2 = Integer.parseInt(da.getId());
                String typeId2 = Integer.toHexString(hex2);
                String id3 = typeId2.substring(0, 3);
                String id4 = typeId2.substring(typeId2.length() - 1, typeId2.length());
                String id5 = typeId2.substring(typeId2.length() - 2, typeId2.length() - 1);
                if (id3.equals(id1)) {
                    if (id5.equals("f")) {
                        ElseBean elseBean = new ElseBean();
                        elseBean.setId(da.getId());
                        elseBean.setName(da.getName());
                        elseBean.setTitle(zoneName + "." + className + "." + da.getName());
                        elseBean.setDelay(2);
                        elseBean.setValue(da.getCurrent() + "");
                        elseBean.setType(da.getType());
                        elseBean.setModel(da.getCategory());
                        elseBean.setMin(da.getMin());
                        elseBean.setMax(da.getMax());
                        modelList.add(elseBean);
                    } else {
                        if (id4.equals(id2)) {
                            ElseBean elseBean = new ElseBean();
                            elseBean.setId(da.getId());
                            elseBean.setName(da.getName());
                            elseBean.setTitle(zoneName + "." + className + "." + da.getName());
                            elseBean.setDelay(2);
                            elseBean.setValue(da.getCurrent() + "");
                            elseBean.setType(da.getType());
                            elseBean.setModel(da.getCategory());
                            elseBean.setMin(da.getMin());
                            elseBean.setMax(da.getMax());
                            modelList.add(elseBean);
                        }
                    }
                }
            }
        }

    }


    /**
     * Adds plain digital and analog light points as leaf entries, and colour, rgb, rgbw, rgbwa and
     * rgbwaf points as groups (hasNext) that open showLightChildModelList.
     */
    private void queryLightDevice(List<ElseBean> modelList, String zoneId, String zoneName, String className, String type, ElseBean item) {
        List<SystemModel> system = null;
        system = systemModelDao.queryFordata(sn, type, zoneId, item.getSubpageid());
        if (system != null && system.size() > 0) {
            for (SystemModel da : system) {
                if (da.getType() != null && !da.getType().equals("0") && ("digitals".equals(da.getCategory()) || "analogs".equals(da.getCategory()))) {
                    if (da.getCategory().contains("-")) {
                        continue;
                    }
                    ElseBean elseBean = new ElseBean();
                    elseBean.setId(da.getId());
                    elseBean.setName(da.getName());
                    elseBean.setTitle(zoneName + "." + className + "." + da.getName());
                    elseBean.setDelay(2);
                    elseBean.setAction(0);
                    elseBean.setValue(da.getCurrent() + "");
                    elseBean.setType(da.getType());
                    elseBean.setModel(da.getCategory());
                    elseBean.setMin(da.getMin());
                    elseBean.setMax(da.getMax());
                    elseBean.setHasNext(false);
                    modelList.add(elseBean);
                } else if ("color".equals(da.getCategory()) || "rgb".equals(da.getCategory()) || "rgbw".equals(da.getCategory()) || "rgbwa".equals(da.getCategory()) || "rgbwaf".equals(da.getCategory())) {
                    ElseBean elseBean = new ElseBean();
                    elseBean.setId(da.getId());
                    elseBean.setName(da.getName());
                    elseBean.setTitle(zoneName + "." + className + "." + da.getName());
                    elseBean.setDelay(2);
                    elseBean.setAction(0);
                    elseBean.setModel(da.getModel());
                    elseBean.setHasNext(true);
                    elseBean.setSubpageid(da.getSubpageid());
                    modelList.add(elseBean);

                }

            }
        }

    }

    /**
     * Adds the subpage's digital and analog points. Digital points whose last two hex digits
     * modulo 10 are 1 or 0 also yield extra scene23 entries with value "10"; for example, id 4107
     * is hex "100b", 0x0b is 11, and 11 mod 10 is 1. Those extras are added only when an analog
     * Thermostat point with a result of 2 was found.
     */
    private void showSubModel(List<ElseBean> modelList, String zoneId, String zoneName, String className, String itemName, ElseBean item) {
        List<SystemModel> system = null;
        system = systemModelDao.queryForzoneid(sn, zoneId, item.getSubpageid());
        if (system != null && system.size() > 0) {
            List<ElseBean> thermBeans = new LinkedList<>();
            boolean isHvac = false;
            for (SystemModel da : system) {
                if (da.getType() == null || da.getType().equals("0")) continue;
                ElseBean elseBean = new ElseBean();
                elseBean.setId(da.getId());
                elseBean.setName(da.getName());
                elseBean.setTitle(zoneName + "." + className + "." + itemName + "." + da.getName());
                elseBean.setDelay(2);
                elseBean.setAction(0);
                elseBean.setType(da.getType());
                elseBean.setModel(da.getCategory());
                elseBean.setMin(da.getMin());
                elseBean.setMax(da.getMax());
                if (elseBean.getModel() != null) {
                    if (elseBean.getModel().equals("digitals") || elseBean.getModel().equals("analogs")) {
                        modelList.add(elseBean);
                    }
                    if (elseBean.getModel().equals("digitals")) {
                        int number = Integer.parseInt(da.getId());
                        String Id_hex = Integer.toHexString(number);
                        int finalNumber = Integer.parseInt(Id_hex.substring(Id_hex.length() - 2, Id_hex.length()), 16) % 10;
                        if (finalNumber == 1) {
                            ElseBean thermBean = new ElseBean();
                            thermBean.setId(da.getId());
                            thermBean.setName(getString(R.string.scene23) + getString(R.string.open_on));
                            thermBean.setTitle(zoneName + "." + className + "." + itemName + "." + thermBean.getName());
                            thermBean.setDelay(2);
                            elseBean.setAction(0);
                            thermBean.setType(da.getType());
                            thermBean.setModel(da.getCategory());
                            thermBean.setMin(da.getMin());
                            thermBean.setMax(da.getMax());
                            thermBean.setValue("10");
                            thermBeans.add(thermBean);
                        } else if (finalNumber == 0) {
                            ElseBean thermBean = new ElseBean();
                            thermBean.setId(da.getId());
                            thermBean.setName(getString(R.string.scene23) + getString(R.string.open_off));
                            thermBean.setTitle(zoneName + "." + className + "." + itemName + "." + thermBean.getName());
                            thermBean.setDelay(2);
                            elseBean.setAction(0);
                            thermBean.setType(da.getType());
                            thermBean.setModel(da.getCategory());
                            thermBean.setMin(da.getMin());
                            thermBean.setMax(da.getMax());
                            thermBean.setValue("10");
                            thermBeans.add(thermBean);
                        }
                    }
                    if (elseBean.getModel().equals("analogs")) {
                        if (da.getModel().equals("Thermostat")) {
                            int number = Integer.parseInt(da.getId());
                            String Id_hex = Integer.toHexString(number);
                            int finalNumber = Integer.parseInt(Id_hex.substring(Id_hex.length() - 2, Id_hex.length()), 16) % 10;
                            if (finalNumber == 2) {
                                isHvac = true;
                            }
                        }
                    }
                }
            }
            if (isHvac) {
                modelList.addAll(thermBeans);
            }
        }

    }

    /**
     * A Streaming item is shown only when its "property" row has a non-empty app key and secret;
     * these, with the preset, token and expiry, are copied onto the entry for getCameraList.
     */
    private boolean isShowStreaming(ItemsBean item, ElseBean elseBean) {
        boolean isShow = false;
        List<SystemModel> systemModels = systemModelDao.queryForcat(sn, "Streaming", item.getSubpageid(), "property");
        if (systemModels != null && systemModels.size() > 0) {
            SystemModel systemModel = systemModels.get(0);
            if (systemModel.getAppkey() != null && !systemModel.getAppkey().equals("") && systemModel.getSecret() != null && !systemModel.getSecret().equals("")) {
                isShow = true;
                elseBean.setAppkey(systemModel.getAppkey());
                elseBean.setSecret(systemModel.getSecret());
                elseBean.setPreset(systemModel.getPreset());
                elseBean.setAccessToken(systemModel.getAccessToken());
                elseBean.setExpireTime(systemModel.getExpireTime());
            }
        }
        return isShow;
    }

    /**
     * Hour-and-minute picker; a pick stores "HH:mm" in timeData, sets the type to "time" and
     * resets the clock row's colour.
     */
    private void showTimePicker() {
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //自定义配置时间格式
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                timeData = simpleDateFormat.format(date);
                timeType = timeType("time");
                time_clock.setTextColor(Color.WHITE);
            }
        })
                .setType(new boolean[]{false, false, false, true, true, false})
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setSubmitText(getString(R.string.sure))//确认按钮文字
                .setTitleSize(15)//标题文字大小
                .setTitleText(getString(R.string.time_select))//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(getResources().getColor(R.color.gray))//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.gray))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.gray))//取消按钮文字颜色
                .setLabel(getString(R.string.year), getString(R.string.month), getString(R.string.day), getString(R.string.hour), getString(R.string.minute), getString(R.string.second))
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .build();
        pvTime.show();

    }


    /**
     * Only calls the superclass; popups and dialogs are not closed here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Same rule as the back button: unsaved changes first show the exit dialog, and isUpdata is
     * cleared so the next press closes.
     */
    @Override
    public void onBackPressed() {
        if (this.isUpdata) {
            this.isUpdata = false;
            showBackDialog();
        } else AppManager.finishActivity(this);
    }

    /**
     * Dragging needs no handling here.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {

    }
}
