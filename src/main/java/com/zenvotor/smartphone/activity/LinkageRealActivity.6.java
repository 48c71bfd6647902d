package com.zenvotor.smartphone.activity;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.SeekAdapter;
import com.zenvotor.smartphone.adapter.TimeAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.Timebean;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.inter.LinkageOperListener;
import com.zenvotor.smartphone.inter.OnStartDragListener;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Screen for picking a trigger time: weekday toggles, a clock list popup, and interval popups
 * built from the Timebean lists below.
 */
public class LinkageRealActivity extends BaseActivity implements OnStartDragListener, LinkageOperListener {

    @BindView(R.id.tv_time_clock)
    TextView time_clock;
    @BindView(R.id.tv_currenttime)
    TextView tvCurrenttime;
    @BindView(R.id.tv_five)
    TextView tvFive;
    @BindView(R.id.tv_four)
    TextView tvFour;
    @BindView(R.id.tv_nong)
    TextView tvNong;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_seven)
    TextView tvSeven;
    @BindView(R.id.tv_six)
    TextView tvSix;
    @BindView(R.id.tv_three)
    TextView tvThree;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.tv_week)
    TextView tvWeek;

    /**
     * One flag per weekday toggle. Each flag must stay in step with whether its digit is in
     * chooseList.
     */
    private boolean isOneChoose = false;
    private boolean isTwoChoose = false;
    private boolean isThreeChoose = false;
    private boolean isFourChoose = false;
    private boolean isFiveChoose = false;
    private boolean isSixChoose = false;
    private boolean isSevenChoose = false;
    /**
     * Holds the selected weekdays as the strings "1" to "7", in the order they were tapped.
     */
    private List<String> chooseList = new ArrayList<>();

    public View popupView;
    public PopupWindow popupWindow;
    private String date_time = null;
    String[] cycleOptions;
    private String timeType;
    private String loopType = "single";
    /**
     * The cycle and its follow-up interval are minute counts kept as strings. Their defaults, 2
     * and 1, already satisfy the rule in showTimeList that multiple_after stays below multiple.
     */
    private String multiple = "2";//周期的默认值
    /**
     * Takes the form "0-" plus a minute count. The default matches the first entry of alwaysValue.
     */
    private String always = "0-1";
    private String multiple_after = "1";//周期后的默认值

    /**
     * Row last tapped in whichever popup is open. Both popups read it when the yes button is
     * pressed.
     */
    private int piont;
    private List<DeviceBean> deviceBeans = new LinkedList<>();
    private List<String> list_clock = new LinkedList<>();


    /**
     * Toggles one weekday (1 to 7); any other number does nothing. Selecting a day switches to the
     * weekly view. Clearing the last selected day falls back to the single view.
     */
    private void showWeekData(int number) {
        switch (number) {
            case 1:
                // The week label is highlighted on every toggle, including a deselect.
                tvWeek.setTextColor(getResources().getColor(R.color.colorAccent));
                if (!isOneChoose) {//星期1不是被选中的状态
                    tvOne.setTextColor(getResources().getColor(R.color.colorAccent));
                    isOneChoose = true;
                    chooseList.add("1");
                    showWeek();
                } else {
                    tvOne.setTextColor(Color.WHITE);
                    isOneChoose = false;
                    // The argument is a String, so this removes by value, not by index.
                    chooseList.remove("1");
                }

                // Checked after every toggle, so only the deselect that empties the list reaches
                // showSingle.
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

    private RecyclerView recyclerView;
    private SeekAdapter seekAdapter;

    /**
     * Builds and shows the clock list popup. It does nothing while a popup is already showing, so
     * repeated taps never stack a second window.
     */
    public void showClockList(boolean isShow) {
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupView = LayoutInflater.from(this).inflate(R.layout.item_log_cat, null);
            recyclerView = popupView.findViewById(R.id.rv_else);
            // This adapter and the popup keep references to deviceBeans. Whatever the list holds
            // when the popup is built is what gets shown.
            seekAdapter = new SeekAdapter(R.layout.item_seek_model, deviceBeans, this, false);

            recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
            // The cast assumes the default item animator. Turning off change animations stops a
            // row from cross-fading each time changeItemStatus redraws the selection.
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
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        timeType = timeType("time");
                        // Keeps only the last five characters of the chosen entry, e.g. "...
                        // 08:30" becomes "08:30". Entries must therefore be at least five
                        // characters long, and list_clock must have a row at piont.
                        date_time = list_clock.get(piont);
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
            // The first row is shown as selected when the popup opens.
            seekAdapter.changeItemStatus(0);

            // Landscape uses a 500x300 dp window. Portrait uses full width by 350 dp.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                popupWindow = new PopupWindow(CommonUtils.dip2px(this, 500), CommonUtils.dip2px(this, 300));
            } else {
                popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(this, 350));
            }
            popupWindow.setContentView(popupView);
            // When isShow is false, the popup is still created and focusable, but its content is
            // invisible over a transparent background.
            if (isShow) {

                popupView.setVisibility(View.VISIBLE);
                // Alpha 0xA8 is 168/255, roughly a 66% black dim.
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
            // A touch outside the window dismisses it and is consumed, so it does not reach the
            // views underneath.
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

    private TimeAdapter timeAdapter;
    private List<Timebean> SolarTime = new LinkedList<>();
    private List<Timebean> CycleTime = new LinkedList<>();
    private List<Timebean> alwaysTime = new LinkedList<>();

    /**
     * Shows timeList in a popup and writes the confirmed choice into textView. The list's size
     * decides how the choice is applied.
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

                        // Only the cycle list (16 entries) is longer than 10. The interval list
                        // has 8. Here getDate holds a minute count parsed as an integer.
                        if (timebeans.size() > 10) {//周期时间
                            // A cycle must be strictly longer than the current follow-up interval.
                            // For example, with multiple_after "5", picking 4 minutes only shows a
                            // toast and keeps the old value.
                            if (Integer.parseInt(timebeans.get(piont).getDate()) > Integer.parseInt(multiple_after)) {
                                textView.setText(timebeans.get(piont).getFestival() + ",");
                                multiple = timebeans.get(piont).getDate();
                            } else {
                                Toast.makeText(LinkageRealActivity.this, getString(R.string.Interval_cycle), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            if (loopType.equals("multiple")) {
                                // In multiple mode the interval must be strictly shorter than the
                                // cycle. For example, with multiple "10", picking 10 minutes is
                                // rejected.
                                if (Integer.parseInt(multiple) > Integer.parseInt(timebeans.get(piont).getDate())) {
                                    textView.setText(getString(R.string.interval) + "　" + timebeans.get(piont).getFestival());
                                    multiple_after = timebeans.get(piont).getDate();

                                } else {
                                    Toast.makeText(LinkageRealActivity.this, getString(R.string.Interval_cycle), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                textView.setText(getString(R.string.interval) + "　" + timebeans.get(piont).getFestival());
                                // Outside multiple mode the choice is stored as a range from zero,
                                // e.g. 15 minutes becomes "0-15".
                                always = "0-" + timebeans.get(piont).getDate();
                            }

                        }
                        // The popup closes even when a toast rejected the choice.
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
     * Minute values paired by index with cycleOptions. The hour labels convert at 60 per hour,
     * e.g. "8 hours" is "480" and "20 hours" is "1200".
     */
    String[] cycleValue = {"2", "4", "6", "10", "20", "30", "60", "120", "180", "240", "360", "480", "600", "720",
            "960", "1200"};
    String[] alwaysValue = {"1", "2", "3", "5", "10", "15", "30", "60"};

    /**
     * Rebuilds CycleTime and alwaysTime. Clearing them first keeps repeated calls from duplicating
     * rows.
     */
    private void setCycleTime() {
        // The labels use a full-width space before the unit. Keep these 16 labels in the same
        // order and count as cycleValue, since the loop below indexes cycleValue by the label
        // index.
        cycleOptions = new String[]{
                "2　" + getString(R.string.minutes), "4　" + getString(R.string.minutes), "6　" + getString(R.string.minutes), "10　" + getString(R.string.minutes), "20　" + getString(R.string.minutes), "30　" + getString(R.string.minutes),
                "1　" + getString(R.string.hours), "2　" + getString(R.string.hours), "3　" + getString(R.string.hours), "4　" + getString(R.string.hours), "6　" + getString(R.string.hours),
                "8　" + getString(R.string.hours), "10　" + getString(R.string.hours), "12　" + getString(R.string.hours), "16　" + getString(R.string.hours), "20　" + getString(R.string.hours)
        };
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
            // Interval labels are always in minutes, and each date holds the bare number.
            timebean.setFestival(alwaysValue[i] + "　" + getString(R.string.minutes));
            timebean.setDate(alwaysValue[i]);
            alwaysTime.add(timebean);
        }
    }

    /**
     * Rebuilds the fixed solar holiday list. Each date is in MM-dd form, and clearing first keeps
     * repeated calls from adding the holidays twice.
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

}
