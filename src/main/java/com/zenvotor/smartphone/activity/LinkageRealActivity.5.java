package com.zenvotor.smartphone.activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.TrolleyAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.LinkBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.Timebean;
import com.zenvotor.smartphone.bean.TimerBean;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.inter.LinkageOperListener;
import com.zenvotor.smartphone.inter.OnStartDragListener;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.EditTextFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Edits either a timer (linkageType 0) or a linkage rule (linkageType 1), with its condition,
 * action, time type and repeat dates.
 */
public class LinkageRealActivity extends BaseActivity implements OnStartDragListener, LinkageOperListener {

    public View popupView;
    public PopupWindow popupWindow2;

    //新增日期弹出框
    private TextView dateChose;
    private EditText etContent;
    private Button mYes;
    private Button mNo;
    private TrolleyAdapter dateAdapter;
    @BindView(R.id.timerInputName)
    EditText timerInputName;
    private String name;
    @BindView(R.id.tv_currenttime)
    TextView tvCurrenttime;
    @BindView(R.id.tv_settime)
    TextView tvSettime;
    @BindView(R.id.tv_timekit)
    TextView tvTimekit;
    @BindView(R.id.tv_sunrise)
    TextView tvSunrise;
    @BindView(R.id.tv_sunset)
    TextView tvSunset;
    @BindView(R.id.tv_time_clock)
    TextView time_clock;
    @BindView(R.id.tv_frequency)
    TextView tvFrequency;
    @BindView(R.id.tv_interval)
    TextView tvInterval;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_gong)
    TextView tvGong;
    @BindView(R.id.tv_nong)
    TextView tvNong;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_action_name)
    TextView tv_action_name;
    @BindView(R.id.tv_anxia_name)
    TextView tv_anxia_name;
    private String timeData;
    private String timeType;
    private String repeatType;

    /**
     * Read at the "always" branch by dropping its first two characters, so this default shows 1
     * minute.
     */
    private String always = "0-1";
    private String saveOrNew;
    private String sn;
    private boolean isDateChoose = false;

    private String repeat;
    private String lunar;
    private List<String> repeats = new LinkedList<>();
    private List<String> repeatNemes = new LinkedList<>();
    private TimerBean timerBean = new TimerBean();
    private LinkBean linkBean = new LinkBean();
    private List<Timebean> list_nong = new LinkedList<>();//农历所有的节气
    private List<Timebean> SolarTime = new LinkedList<>();//公历所有的节气
    private List<Timebean> CycleTime = new LinkedList<>();//分钟
    private List<Timebean> gongDates = new LinkedList<>();//公日历
    private List<Timebean> nongDates = new LinkedList<>();//农日历
    private List<Timebean> uiDates = new LinkedList<>();
    private List<ElseBean> checkedIfList = new ArrayList<>();
    private List<ElseBean> checkedList = new ArrayList<>();
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    public List<ElseBean> linElses = new LinkedList<>();
    private int linkageType = 0;//0:定时器，1：联动器
    private int clickType = 0; //0：ifelse动作类型，1:go动作类型
    private EditTextFilter editTextFilter = new EditTextFilter();

    /**
     * Shows the current time, then fills the form from timerBean (linkageType 0) or linkBean
     * (linkageType 1). The saved time type and repeat type must be non-null, because switching on
     * a null String throws.
     */
    private void initViewData() {
        // HH:mm is the 24-hour clock, so 2:05 pm shows as "14:05".
        SimpleDateFormat sDateFormat = new SimpleDateFormat("HH:mm");
        Date date = new Date(System.currentTimeMillis());
        timeData = sDateFormat.format(date);
        tvCurrenttime.setText(timeData);
        // saveOrNew must be non-null. "1" means a new entry, and any other value loads the
        // existing timer or linkage for editing or viewing.
        if (!saveOrNew.equals("1")) {
            //修改和查看
            if (linkageType == 0) { //定时器
                timerInputName.setText(timerBean.getName());
                // timeData is replaced with the saved time before timeType() runs, because
                // timeType() reads timeData to pick the sunrise or sunset highlight and to show
                // the clock text.
                timeData = timerBean.getTime();
                timeType = timerBean.getTimetype();
                lunar = "" + timerBean.getIslunar();
                timeType(timeType);
                // repeats and repeatNemes are paired by index. When there are fewer names than
                // dates, the later dates get no festival text. A null festival never equals a
                // built-in one in the matching below.
                repeats = CommonUtils.stringToList(timerBean.getRepeat());
                if (timerBean.getRepeatname() != null) {
                    repeatNemes = CommonUtils.stringToList(timerBean.getRepeatname());
                }
                uiDates.clear();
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
                // A saved date that equals a built-in solar or lunar term in both date and
                // festival text marks that term selected and is dropped. Only unmatched,
                // user-added dates go into gongDates or nongDates.
                if ("datelist".equals(repeatType)) {
                    // A lunar value of "0" means the solar calendar. Any other value means the
                    // lunar calendar.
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
                // For "multiple", loop must look like "<id>-<minutes>". For example, "3-15" shows
                // 15 minutes. Without a "-", substring(0, -1) throws.
                if (loopType.equals("multiple")) {
                    for (Timebean date1 : CycleTime) {
                        if (loop.substring(0, loop.indexOf("-")).equals(date1.getDate())) {
                            tvInterval.setText(date1.getFestival());
                            break;
                        }
                    }
                    tvInterval.setText(getString(R.string.interval) + "　" + loop.substring(loop.indexOf("-") + 1, loop.length()) + "　" + getString(R.string.minutes));
                } else if (loopType.equals("always")) {
                    // For "always", loop keeps a two-character prefix such as "0-", so "0-30"
                    // shows 30 minutes. It is then stored back into always.
                    tvFrequency.setText(getString(R.string.interval) + "　" + loop.substring(2, loop.length()) + "　" + getString(R.string.minutes));
                    always = loop;
                }
                showCycle(loopType);
                repeatType(repeatType);
                ElseBean elseBean = new ElseBean();
                // Action 1 is a push and action 4 is voice, and both need a push map. If either
                // comes without one, it falls through to the device branch.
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
                    // A non-null result is assumed to hold at least one row. If that row has no
                    // type, the type stays unset instead of falling back to go_type. The bean's
                    // go_type is used only when the lookup returns null.
                    List<SystemModel> systemModels = systemModelDao.queryForlistidByLike(sn, "" + timerBean.getGo_id(), "digitals");
                    if (systemModels != null) {
                        if (systemModels.get(0).getType() != null) {
                            elseBean.setType(systemModels.get(0).getType());
                        }
                    } else {
                        elseBean.setType("" + timerBean.getGo_type());
                    }
                    // An analog value arrives as a hex string and is shown in decimal, so "1E"
                    // becomes "30". A value that is not hex throws NumberFormatException.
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
                // clickType must be set before addClick(), because it tells addClick() which list
                // it got: 0 for the condition, 1 for the go action.
                clickType = 1;
                // linElses is seeded only when it is empty, so running this again does not add a
                // second entry.
                if (linElses.size() == 0) {
                    linElses.add(elseBean);
                }
                addClick(checkedList);
            } else { //联动器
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
                // clickType is 0 here so the condition list is added first. It is switched to 1
                // before the action list is added below.
                clickType = 0;
                addClick(checkedIfList);

                ElseBean elseBean = new ElseBean();
                // Unlike the timer branch, this does not check for a null push map. For actions 1
                // and 4, getPush() must be non-null.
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
                        // The display name is cut at the first dot, so "Lamp.1" becomes "Lamp".
                        // The title keeps the full name.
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
            if (linkageType == 0) { //定时器
                // A new timer shows only the tip text. Nothing else is loaded.
                tvTips.setText((getString(R.string.link_ctions)));
            }
        }
    }

    private String loop = "1";
    /**
     * With "single", initViewData() touches neither interval label.
     */
    private String loopType = "single";

    /**
     * 选择时间类型（timer、time、sunrise）
     */
    private String timeType(String type) {
        // Unknown types leave the colours unchanged and return the current timeType field. In the
        // "timer" case timeData must be non-null. Any value other than "sunrise" highlights
        // sunset.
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
        // For "week", each entry in repeats is parsed as an int, and a non-numeric entry throws.
        // For "datelist", the calendar is switched only when lunar is non-empty. Unknown types
        // change nothing.
        switch (type) {
            case "single":
                repeatType = "single";
                showSingle();
                break;
            case "week":
                repeatType = "week";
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
                    isLunar(lunar);
                }
                break;
        }
        return repeatType;
    }

    /**
     * 新增日期弹出框
     */
    public void showAddDate(final Timebean timebean) {
        // A new popup is built only when none is showing, so repeated taps never stack windows.
        if (popupWindow2 == null || !popupWindow2.isShowing()) {
            // This local hides the popupView field, which this method leaves untouched.
            View popupView = LayoutInflater.from(this).inflate(R.layout.layout_add_date, null);
            dateChose = popupView.findViewById(R.id.tv_date_chose);
            etContent = popupView.findViewById(R.id.et_content);
            mYes = popupView.findViewById(R.id.yes);
            mNo = popupView.findViewById(R.id.no);
            // Passes a limit of 20 to EditTextFilter for the festival name.
            editTextFilter.setChineseLimit(etContent, 20, this);
            // A non-null timebean means an existing date is being edited in place. Null means a
            // new date is being added.
            if (timebean != null) {
                dateChose.setText(timebean.getDate());
                etContent.setText(timebean.getFestival());
            }
            mYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
                        // The new date goes to the solar list when lunar is "0", otherwise to the
                        // lunar list. It is added already selected.
                        if ("0".equals(lunar)) {
                            // This local is allowed to reuse the parameter's name because this
                            // branch runs only when the parameter is null.
                            Timebean timebean = new Timebean();
                            timebean.setFestival(etContent.getText().toString());
                            // The new entry's date is taken from the repeat field, not from the
                            // label text.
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

            popupWindow2 = new PopupWindow(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow2.setContentView(popupView);
            popupWindow2.setFocusable(true);
            // Outside touches are needed for ACTION_OUTSIDE to reach the interceptor below.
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

                    // A touch outside the popup dismisses it and is consumed. Other touches pass
                    // through to the content.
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
}
