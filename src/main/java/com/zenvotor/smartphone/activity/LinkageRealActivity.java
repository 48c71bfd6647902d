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

public class LinkageRealActivity extends BaseActivity implements OnStartDragListener, LinkageOperListener {
    private static final String TAG = "LinkageRealActivity";

    private ImageView addDate;
    private GsonBuilder builder;
    private String classid;
    private String clientsid;
    private TrolleyAdapter dateAdapter;
    private DateAdapter dateAdapter1;
    private TextView dateChose;
    private TextView datePick;
    private SlideRecyclerView dateRecycler;
    private Gson gson;
    private RecyclerView holidayRecycler;
    private HttpUrl httpUrl;
    private String idcode;
    private RelativeLayout imBack;
    private boolean isZonePage;
    private ImageView iv_up;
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
    private boolean isUpdata = false;
    @BindView(R.id.sb_switch)
    SwitchButton sbSwitch;
    private String date_time = null;//时间段
    private String timeData;
    private TimeAdapter timeAdapter;
    private String classmodel = "";
    public View popupView;

    /**
     * Both default to 0 until the stored "enterAnim" and "exitAnim" values are read in onResume.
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
    /**
     * Chooses between the timer and linkage layouts in showLinkageType and gates the mode picker
     * in setTvTips.
     */
    private int linkageType = 0;//0定时器，1是联动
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
     * -1 means no mode has been chosen yet.
     */
    private int linkage_type = -1;
    LinearLayout reScenePage;
    private int listP = 0;
    private String loop = "1";
    /**
     * Starts as "single" to match the default highlight chosen by showCycle.
     */
    private String loopType = "single";
    private String multiple = "2";
    private String always = "0-1";//总是
    private String multiple_after = "1";//循环后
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

    public PopupWindow popupWindow2;

    /**
     * Insertion-ordered lists. Index access on a LinkedList walks the list, which is fine at these
     * sizes.
     */
    private List<String> repeats = new LinkedList<>();
    private List<String> repeatNemes = new LinkedList<>();
    private List<String> repeatData = new LinkedList<>();
    private List<String> repeatNeme = new LinkedList<>();
    private int modelNo = 0;
    private boolean isOneChoose = false;
    private boolean isTwoChoose = false;
    private boolean isThreeChoose = false;
    private boolean isFourChoose = false;
    private boolean isFiveChoose = false;
    private boolean isSixChoose = false;
    private boolean isSevenChoose = false;

    private String sceneid;//场景id
    private String zoneid;
    private int piont;
    private String repeatname;//周期
    private String repeatType;
    private String repeat;//循环执行
    private String lunar;//农历，公历
    private String saveOrNew;//保存 修改
    private String uuid;
    private String sn;
    private String model;
    private String modelkey;
    private List<String> chooseList = new ArrayList<>();
    private TimerBean timerBean = new TimerBean();
    private LinkBean linkBean = new LinkBean();
    private List<SmartSetBean.LogicsBean> LogicsBeans = new LinkedList<>();
    private List<DeviceBean> deviceLists = new LinkedList<>();
    private List<ServersBean> serversBeans = new ArrayList<>();
    private ServersBeanDao serversBeanDao = new ServersBeanDao(LinkageRealActivity.this);
    private List<DeviceBean> deviceBeans = new LinkedList<>();
    private List<Timebean> list_nong = new LinkedList<>();
    private List<String> list_clock = new LinkedList<String>();
    private List<Timebean> SolarTime = new LinkedList<>();
    private List<Timebean> CycleTime = new LinkedList<>();//间隔
    private List<Timebean> alwaysTime = new LinkedList<>();//持续
    private List<String> leapdates = new LinkedList<>();
    private List<Timebean> gongDates = new LinkedList<>();
    private List<Timebean> nongDates = new LinkedList<>();
    private List<Timebean> uiDates = new LinkedList<>();
    /**
     * Fixed ascending option values, kept as strings.
     */
    String[] cycleValue = {"2", "4", "6", "10", "20", "30", "60", "120", "180", "240", "360", "480", "600", "720", "960", "1200"};
    String[] alwaysValue = {"1", "2", "3", "5", "10", "15", "30", "60"};

    @BindView(R.id.rv_action)
    RelativeLayout rv_action_layout;
    @BindView(R.id.rv_down)
    RelativeLayout rvDown;
    public PopupWindow popupWindow;
    private List<ElseBean> checkedIfList = new ArrayList<>();
    private List<ElseBean> checkedList = new ArrayList<>();

    private List<EZDeviceInfo> deviceInfos = new ArrayList<>();
    /**
     * 数据库
     **/
    private SystemModelDao systemModelDao = new SystemModelDao(LinkageRealActivity.this);
    private ZonesBeanDao zonesBeanDao = new ZonesBeanDao(LinkageRealActivity.this);
    private ClassesBeanDao classesBeanDao = new ClassesBeanDao(LinkageRealActivity.this);
    private ItemsBeanDao itemsBeanDao = new ItemsBeanDao(LinkageRealActivity.this);
    private AlertDialog.Builder mBuilder = null;
    private String operation = "";
    private int requests = 0;
    private String hexSceneId;//场景id
    String[] cycleOptions;
    /**
     * Default until onResume reads the stored "home_language_mode" setting.
     */
    private String language = "cn";
    private EditTextFilter editTextFilter = new EditTextFilter();
    /**
     * Default range bounds, 0 to 100, with min at or below max.
     */
    private int max = 100;
    private int min = 0;
    private String mValue = "";
    private int mType = 0;

    @OnClick(R.id.img_back)
    public void setImgBack() {
        // With unsaved changes, the first back press shows the confirm dialog. The flag is cleared
        // first, so a second press finishes the activity.
        if (isUpdata) {
            isUpdata = false;
            showBackDialog();
        } else {
            AppManager.finishActivity(this);
        }
    }

    @OnClick(R.id.img_done)
    public void setImgDone() {
        showUploadDialog();
    }

    @OnClick(R.id.tv_cycle_single)
    public void setCycleSingle() {
        loopType = "single";
        showCycle("single");

    }

    @OnClick(R.id.tv_multiple)
    public void setMultiple() {
        loopType = "multiple";
        showCycle("multiple");
    }

    @OnClick(R.id.tv_cycle_length)
    public void setCycleLength() {
        // Picking a cycle length implies multiple mode, so the mode is set before the value list
        // opens.
        loopType = "multiple";
        showCycle("multiple");
        showTimeList(CycleTime, cycleLength);
    }

    @OnClick(R.id.tv_interval)
    public void setInterval() {
        loopType = "multiple";
        showCycle("multiple");
        // Interval choices come from alwaysTime, the same list used for frequency.
        showTimeList(alwaysTime, tvInterval);
    }

    @OnClick(R.id.tv_always)
    public void setAlways() {
        loopType = "always";
        showCycle("always");
    }

    @OnClick(R.id.tv_frequency)
    public void setFrequency() {
        loopType = "always";
        showCycle("always");
        showTimeList(alwaysTime, tvFrequency);
    }

    @OnClick(R.id.tv_tips)
    public void setTvTips() {
        // The fixed indices 0, 3 and 4 need deviceLists to hold at least five entries. With
        // model_type 0, linkage mode offers entries 3 and 4, and timer mode offers only entry 4.
        // Any other model_type offers entries 0 and 4.
        List<DeviceBean> list = new LinkedList<>();
        if (model_type == 0 && linkageType == 1) {
            list.add(deviceLists.get(3));
            list.add(deviceLists.get(4));
        } else if (model_type == 0 && linkageType == 0) {
            list.add(deviceLists.get(4));
        } else {
            list.add(deviceLists.get(0));
            list.add(deviceLists.get(4));
        }
        // Only linkage mode (linkageType 1) acts on the tap. In timer mode the option list is
        // built but never shown.
        if (linkageType == 1) {
            // A trigger condition must be chosen before the mode can change. Otherwise only a
            // toast is shown.
            if (checkedIfList != null && checkedIfList.size() > 0) {
                // modelNo must stay below the size of this list, which has one or two entries.
                // Otherwise get throws.
                list.get(modelNo).setSelect(true);
                TipsDialog.showElseDataList(list, this, "").setOnClickListener(view -> {
                    TipsDialog.popupWindow.dismiss();
                    // modelNo takes the new pick at once, before the confirmation below is
                    // answered.
                    modelNo = TipsDialog.popupId;
                    // Actions already added may not fit the new mode, so the user must confirm
                    // that they will be cleared.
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
                                // Only a confirmed change clears the actions and applies the mode.
                                // Cancelling keeps the old mode and actions.
                                if (isOut) {
                                    linElses.clear();
                                    // linkage_type is the chosen entry's position plus one, so
                                    // position 0 is stored as 1. It stays -1 until a mode is
                                    // picked.
                                    linkage_type = list.get(TipsDialog.popupId).getPosition() + 1;
                                    tvTips.setText(list.get(TipsDialog.popupId).getData());
                                    rlPart.setVisibility(View.GONE);
                                    toAction.setVisibility(View.VISIBLE);
                                }

                            }

                            @Override
                            public void cancel() {

                            }
                        });
                    } else {
                        // With no existing actions there is nothing to clear, so the mode is
                        // applied without asking.
                        linkage_type = list.get(TipsDialog.popupId).getPosition() + 1;
                        tvTips.setText(list.get(TipsDialog.popupId).getData());
                        rlPart.setVisibility(View.GONE);
                    }
                });
            } else {
                Toast.makeText(this, "请先选择触发条件", Toast.LENGTH_SHORT).show();

            }


        }
    }


    public LinkageRealAdapter elseAdapter;
    /**
     * Holds the actions added so far. setTvTips clears it when the mode changes.
     */
    public List<ElseBean> linElses = new LinkedList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linkage_real);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(LinkageRealActivity.this, true);
        StatusBarUtils.setStatusBarColor(LinkageRealActivity.this, getResources().getColor(R.color.back_login));
        // showLinkageType reads linkageType, so it must run after getData and initView.
        // ButterKnife.bind must come before any bound view is used.
        getData();
        initView();
        showLinkageType();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The animation and language settings are read again on every resume, so changes made on
        // other screens apply when the user returns.
        showPageSwitchMode();
    }

    private void showPageSwitchMode() {
        enterAnim = (Integer) MySPUtils.getParam(this, "enterAnim", 0);
        exitAnim = (Integer) MySPUtils.getParam(this, "exitAnim", 0);
        language = (String) MySPUtils.getParam(LinkageRealActivity.this, "home_language_mode", "cn");
    }

    /**
     * 0 is timer mode, which shows the timer name input and the schedule. Any other value shows
     * the trigger section.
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

    private void showDate() {
        // -1 is the colour int 0xFFFFFFFF, opaque white, used here as the unselected colour. This
        // resets the single and weekday labels but leaves the date, solar and lunar labels as they
        // are.
        tvSingle.setTextColor(-1);
        tvWeek.setTextColor(-1);
        tvOne.setTextColor(-1);
        tvTwo.setTextColor(-1);
        tvThree.setTextColor(-1);
        tvFour.setTextColor(-1);
        tvFive.setTextColor(-1);
        tvSix.setTextColor(-1);
        tvSeven.setTextColor(-1);
    }

    private void showWeek() {
        // Weekday mode clears the date flag and resets the single and date-mode labels. The
        // weekday labels keep their own highlight state.
        isDateChoose = false;
        tvSingle.setTextColor(-1);
        tvDate.setTextColor(-1);
        tvGong.setTextColor(-1);
        tvNong.setTextColor(-1);
    }

    private void showSingle() {
        // Single mode excludes every other repeat choice, so all the other labels are reset.
        isDateChoose = false;
        tvSingle.setTextColor(getResources().getColor(R.color.colorAccent));
        tvWeek.setTextColor(-1);
        tvOne.setTextColor(-1);
        tvTwo.setTextColor(-1);
        tvThree.setTextColor(-1);
        tvFour.setTextColor(-1);
        tvFive.setTextColor(-1);
        tvSix.setTextColor(-1);
        tvSeven.setTextColor(-1);
        tvDate.setTextColor(-1);
        tvGong.setTextColor(-1);
        tvNong.setTextColor(-1);
    }

    /**
     * In "multiple" mode the cycle length and interval labels are highlighted along with the mode
     * label. In "always" mode the frequency label is highlighted. Any other string changes
     * nothing.
     */
    private void showCycle(String data) {
        switch (data) {
            case "single":
                cycleSingle.setTextColor(getResources().getColor(R.color.colorAccent));
                tvMultiple.setTextColor(-1);
                cycleLength.setTextColor(-1);
                tvInterval.setTextColor(-1);
                tvAlways.setTextColor(-1);
                tvFrequency.setTextColor(-1);
                break;
            case "multiple":
                cycleSingle.setTextColor(-1);
                tvMultiple.setTextColor(getResources().getColor(R.color.colorAccent));
                cycleLength.setTextColor(getResources().getColor(R.color.colorAccent));
                tvInterval.setTextColor(getResources().getColor(R.color.colorAccent));
                tvAlways.setTextColor(-1);
                tvFrequency.setTextColor(-1);
                break;
            case "always":
                cycleSingle.setTextColor(-1);
                tvMultiple.setTextColor(-1);
                cycleLength.setTextColor(-1);
                tvInterval.setTextColor(-1);
                tvAlways.setTextColor(getResources().getColor(R.color.colorAccent));
                tvFrequency.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
        }
    }

    public SystemModel sceneModel = new SystemModel();
    private AlertDialog alert = null;
}
