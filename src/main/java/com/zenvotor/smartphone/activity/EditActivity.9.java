package com.zenvotor.smartphone.activity;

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
import com.zenvotor.smartphone.inter.OnStartDragListener;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import java.util.LinkedList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class EditActivity extends BaseActivity implements OnStartDragListener {
    @BindView(R.id.tv_nong)
    TextView tvNong;
    @BindView(R.id.tv_currenttime)
    TextView tvCurrenttime;
    @BindView(R.id.tv_time_clock)
    TextView time_clock;

    private TimeAdapter timeAdapter;
    private SeekAdapter seekAdapter;
    private RecyclerView recyclerView;
    private List<Timebean> SolarTime = new LinkedList<>();
    private String timeType;
    private String loopType = "single";

    private String multiple_after = "1";

    private List<String> list_clock = new LinkedList<>();

    private void setDateYang() {
        // Cleared first so that repeated calls do not duplicate entries. Dates are "MM-dd" text,
        // and the 11 entries keep this list above the size-10 check in showTimeList.
        SolarTime.clear();
        Timebean yuandan = new Timebean();
        yuandan.setFestival(getString(R.string.new_dan));
        yuandan.setDate("01-01");
        SolarTime.add(yuandan);

        Timebean funv = new Timebean();
        funv.setFestival(getString(R.string.women_day));
        funv.setDate("03-08");
        SolarTime.add(funv);

        Timebean zhishu = new Timebean();
        zhishu.setFestival(getString(R.string.arbor_day));
        zhishu.setDate("03-12");
        SolarTime.add(zhishu);

        Timebean yuerixing = new Timebean();
        yuerixing.setFestival(getString(R.string.april_fools));
        yuerixing.setDate("04-01");
        SolarTime.add(yuerixing);

        Timebean wuyi = new Timebean();
        wuyi.setFestival(getString(R.string.labor_day));
        wuyi.setDate("05-01");
        SolarTime.add(wuyi);

        Timebean qingnianjie = new Timebean();
        qingnianjie.setFestival(getString(R.string.youth_ay));
        qingnianjie.setDate("05-04");
        SolarTime.add(qingnianjie);

        Timebean ertongjie = new Timebean();
        ertongjie.setFestival(getString(R.string.child_day));
        ertongjie.setDate("06-01");
        SolarTime.add(ertongjie);

        Timebean jiandongjie = new Timebean();
        jiandongjie.setFestival(getString(R.string.party_day));
        jiandongjie.setDate("07-01");
        SolarTime.add(jiandongjie);

        Timebean jundongjie = new Timebean();
        jundongjie.setFestival(getString(R.string.army_day));
        jundongjie.setDate("08-01");
        SolarTime.add(jundongjie);

        Timebean jiaoshijie = new Timebean();
        jiaoshijie.setFestival(getString(R.string.teachers_day));
        jiaoshijie.setDate("09-10");
        SolarTime.add(jiaoshijie);

        Timebean guoqingjie = new Timebean();
        guoqingjie.setFestival(getString(R.string.national_day));
        guoqingjie.setDate("10-01");
        SolarTime.add(guoqingjie);
    }

    /**
     * Must stay parseable as an integer because showTimeList compares it numerically.
     */
    private String multiple = "2";


    /**
     * Format is "0-" followed by minutes; the default is one minute.
     */
    private String always = "0-1";
    //重复间隔
    String[] cycleValue = {"2", "4", "6", "10", "20", "30", "60", "120", "180", "240", "360", "480", "600", "720", "960", "1200"};

    //分钟
    String[] alwaysValue = {"1", "2", "3", "5", "10", "15", "30", "60"};


    /**
     * Null until setCycleTime fills it.
     */
    String[] cycleOptions;

    public PopupWindow popupWindow;
    public View popupView;
    private int piont;

    private List<DeviceBean> deviceBeans = new LinkedList<>();
    private List<Timebean> CycleTime = new LinkedList<>();

    private List<Timebean> alwaysTime = new LinkedList<>();

    private String date_time = null;

    /**
     * Builds a new popup and adapter on every call and replaces the popupWindow field. With show
     * false, the popup is still shown, focusable and catching touches, but its content is
     * invisible and its background transparent.
     */
    public void showClockList(boolean show) {
        popupView = LayoutInflater.from(this).inflate(R.layout.item_log_cat, null);
        recyclerView = popupView.findViewById(R.id.rv_else);

        seekAdapter = new SeekAdapter(R.layout.item_seek_model, deviceBeans, this, false);

        recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        recyclerView.setAdapter(seekAdapter);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        TextView seek_no = popupView.findViewById(R.id.seek_no);
        seek_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        TextView checkBox = popupView.findViewById(R.id.seek_yes);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while the popup is showing, so a late tap after dismissal changes
                // nothing.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    timeType = timeType("time");
                    // piont is the row picked in the deviceBeans list, so list_clock needs at
                    // least piont + 1 entries at the same positions.
                    date_time = list_clock.get(piont);
                    // Keeps only the last five characters, so an entry of 16 characters yields
                    // substring(11, 16); every entry in list_clock must be at least five
                    // characters long.
                    date_time = date_time.substring(date_time.length() - 5, date_time.length());
                    tvCurrenttime.setText(date_time);
                }
            }
        });
        seekAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NotNull View view, int i) {
                seekAdapter.changeItemStatus(i);
                piont = i;
            }
        });

        TextView tv_text = popupView.findViewById(R.id.tv_seek_text);
        tv_text.setText(getString(R.string.date_clock));
        // Row 0 is preselected and piont is matched to it, so confirming without a tap uses the
        // first row.
        seekAdapter.changeItemStatus(0);
        piont = 0;
        // In landscape the popup has a fixed size of 500 x 300 dp. In portrait it is full width
        // and 350 dp tall.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            popupWindow = new PopupWindow(CommonUtils.dip2px(this, 500), CommonUtils.dip2px(this, 300));
        } else {
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(this, 350));
        }
        popupWindow.setContentView(popupView);
        if (show) {
            popupView.setVisibility(View.VISIBLE);
            // ARGB colour: alpha 0xA8 (168 of 255, about 66%) over black.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#A8000000")));
        } else {
            popupView.setVisibility(View.INVISIBLE);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        popupWindow.setFocusable(true);
        // Outside-touchable is what delivers ACTION_OUTSIDE to the interceptor below.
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
                // An outside tap closes the popup without applying the selection. Returning true
                // consumes that touch.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        // Anchored to the root window at the bottom edge with no offset.
        popupWindow.showAtLocation(time_clock.getRootView(), Gravity.BOTTOM, 0, 0);
    }


    public void showTimeList(List<Timebean> allTime, TextView view) {
        popupView = LayoutInflater.from(this).inflate(R.layout.item_log_cat, null);
        recyclerView = popupView.findViewById(R.id.rv_else);

        timeAdapter = new TimeAdapter(R.layout.item_time_model, allTime, this);

        recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        recyclerView.setAdapter(timeAdapter);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        TextView tv_text = popupView.findViewById(R.id.tv_seek_text);
        tv_text.setText(getString(R.string.solar_date));

        TextView seek_no = popupView.findViewById(R.id.seek_no);
        seek_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        TextView checkBox = popupView.findViewById(R.id.seek_yes);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard: a tap after dismissal leaves the text and fields unchanged.
                if (popupWindow.isShowing()) {
                    // Picks the branch by list size: SolarTime (11 entries) and CycleTime (16)
                    // take this branch, and only alwaysTime (8) reaches the else.
                    if (allTime.size() > 10) {
                        view.setText(allTime.get(piont).getFestival() + ",");
                        multiple = allTime.get(piont).getDate();
                    } else {
                        if (loopType.equals("multiple")) {
                            // multiple must hold integer text. The chosen interval must be
                            // strictly smaller than it; with multiple "10", only 1, 2, 3 and 5
                            // minutes pass. Otherwise a toast is shown, but the popup still
                            // closes.
                            if (Integer.parseInt(multiple) > Integer.parseInt(allTime.get(piont).getDate())) {
                                view.setText(getString(R.string.interval) + "　" + allTime.get(piont).getFestival());
                                multiple_after = allTime.get(piont).getDate();
                            } else {
                                Toast.makeText(EditActivity.this, getString(R.string.Interval_cycle), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            view.setText(getString(R.string.interval) + "　" + allTime.get(piont).getFestival());
                            // Stored as "0-" plus the minutes, so picking 15 minutes gives "0-15".
                            always = "0-" + allTime.get(piont).getDate();
                        }
                    }
                    popupWindow.dismiss();
                }
            }
        });
        timeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NotNull View view, int i) {
                timeAdapter.changeItemStatus(i);
                piont = i;
            }
        });
        // Same preselection as in showClockList. piont is shared by both popups, and each call
        // resets it.
        timeAdapter.changeItemStatus(0);
        piont = 0;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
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

    private void setCycleTime() {
        // The gap between number and unit is a full-width space, the same one used when the label
        // is shown in showTimeList.
        cycleOptions = new String[]{"2　" + getString(R.string.minutes), "4　" + getString(R.string.minutes), "6　" + getString(R.string.minutes), "10　" + getString(R.string.minutes),
                "20　" + getString(R.string.minutes), "30　" + getString(R.string.minutes), "1　" + getString(R.string.hours), "2　" + getString(R.string.hours), "3　" + getString(R.string.hours),
                "4　" + getString(R.string.hours), "6　" + getString(R.string.hours), "8　" + getString(R.string.hours), "10　" + getString(R.string.hours), "12　" + getString(R.string.hours),
                "16　" + getString(R.string.hours), "20　" + getString(R.string.hours)};
        // Both lists are cleared first so that repeated calls do not append duplicate options.
        CycleTime.clear();
        alwaysTime.clear();
        // cycleOptions and cycleValue are matched by index, so both must keep the same length (16)
        // and order. The values are in minutes: "1 hours" maps to 60 and "20 hours" to 1200.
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
}
