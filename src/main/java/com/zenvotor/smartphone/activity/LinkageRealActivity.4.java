package com.zenvotor.smartphone.activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.DateAdapter;
import com.zenvotor.smartphone.adapter.TrolleyAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.LinkBean;
import com.zenvotor.smartphone.bean.SmartSetBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.Timebean;
import com.zenvotor.smartphone.bean.TimerBean;
import com.zenvotor.smartphone.custom.SlideRecyclerView;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.inter.LinkageOperListener;
import com.zenvotor.smartphone.inter.OnStartDragListener;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class LinkageRealActivity extends BaseActivity implements OnStartDragListener, LinkageOperListener {
    private TextView datePick;
    public View popupView;
    public PopupWindow popupWindow;
    private SlideRecyclerView dateRecycler;
    private RecyclerView holidayRecycler;
    private DateAdapter dateAdapter1;
    private ImageView addDate;
    private RelativeLayout imBack;
    private TrolleyAdapter dateAdapter;
    private ScrollView svSoard;
    private String lunar;
    private TextView dateChose;
    private boolean isUpdata = false;
    private String repeat;
    private String repeatType;
    private String saveOrNew;
    private String sn;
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
    private int linkageType = 0;
    private TimerBean timerBean = new TimerBean();
    private LinkBean linkBean = new LinkBean();
    private List<SmartSetBean.LogicsBean> LogicsBeans = new LinkedList<>();
    private List<Timebean> list_nong = new LinkedList<>();
    private List<Timebean> SolarTime = new LinkedList<>();
    private List<Timebean> gongDates = new LinkedList<>();
    private List<Timebean> nongDates = new LinkedList<>();
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    public List<ElseBean> linElses = new LinkedList<>();

    /**
     * Rebuilds linElses from LogicsBeans, one ElseBean per logic entry and in the same order. When
     * saveOrNew is not "1" and no entries were built, it may add one default action built from the
     * timer or linkage target.
     */
    private void setLogics() {
        // Clear first, so calling this again replaces the rows instead of appending duplicates.
        linElses.clear();
        if (LogicsBeans != null && LogicsBeans.size() > 0) {
            for (int i = 0; i < LogicsBeans.size(); i++) {
                SmartSetBean.LogicsBean item = LogicsBeans.get(i);
                ElseBean elseBean = new ElseBean();
                elseBean.setName(item.getNameX());
                elseBean.setTitle(item.getNameX());
                // Only these action codes get an id, object, command and value. Other codes keep a
                // null id, so the did lookup below skips them.
                if (item.getAction() == 0 || item.getAction() == 2 || item.getAction() == 3 || item.getAction() == 5 || item.getAction() == 6) {
                    if (TextUtils.isEmpty(item.getObject())) {
                        elseBean.setId("0");
                    } else {
                        // The first six hex characters of the object are the id, so the object
                        // needs at least six characters or substring throws. For example, "00001A"
                        // gives the id "26". An "F8" check below also needs eight characters.
                        elseBean.setId(String.valueOf(Integer.parseInt(item.getObject().substring(0, 6), 16)));
                        // "F8" objects carry "deviceSerial:channelNo" in their data
                        if (item.getObject().substring(6, 8).equalsIgnoreCase("F8")){
                            if (!TextUtils.isEmpty(item.getData())){
                                String[] deviceSerialAndChannel = item.getData().split(":");
                                // A serial and channel are stored only when the data has a colon.
                                // The part after the first colon must be a plain integer, or
                                // parseInt throws here.
                                if (deviceSerialAndChannel.length>1){
                                    elseBean.setDeviceSerial(deviceSerialAndChannel[0]);
                                    elseBean.setChannelNo(Integer.parseInt(deviceSerialAndChannel[1]));
                                }
                            }
                        }
                    }
                    elseBean.setObject(item.getObject());
                    elseBean.setCommand(item.getCommand());
                    // A typeX of 2 takes its value from the slider. Other types take the stored
                    // value string unchanged.
                    if (item.getTypeX() == 2) {
                        elseBean.setValue(String.valueOf(item.getSliderValue()));
                    } else {
                        elseBean.setValue(item.getValue());
                    }
                    // Action 3 packs time, start, end and step as hex bytes after the id
                    if (item.getAction() == 3) {
                        // Action 3 needs an object of at least sixteen hex characters. For
                        // example, "1E0A6405" gives time 30, start 10, end 100 and step 5, shown
                        // as "30 : 10 - 100 ± 5".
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
                    // Push actions are labelled with their push contents, so getPush() must not be
                    // null for codes 1 and 4.
                    if (item.getAction() == 1 || item.getAction() == 4) {
                        elseBean.setName(item.getPush().getContents());
                        elseBean.setTitle(item.getPush().getContents());
                    }
                }
                elseBean.setAction(item.getAction());
                // Integer division truncates, so a sleep of 250 gives a delay of 2 and anything
                // under 100 gives 0.
                elseBean.setDelay(item.getSleep() / 100);
                elseBean.setMin(item.getMin());
                elseBean.setMax(item.getMax());
                if (item.getNameen() != null) {
                    elseBean.setNameen(item.getNameen());
                }
                if (item.getCompare() != null) {
                    elseBean.setCompare(item.getCompare());
                }
                // Digital non-push entries take their type from the first local model whose id
                // matches. If the lookup fails or finds nothing, the type falls back to "0".
                if (item.getTypeX() == 1 && (item.getAction() != 1 && item.getAction() != 4)) {
                    elseBean.setModel("digitals");
                    List<SystemModel> systemModels = new LinkedList<>();
                    SystemModel systemModel = null;
                    if (item.getObject() != null) {
                        try {
                            // This parses the same six-character id again. A short object throws
                            // inside the try, and the type stays "0".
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
                // The did comes from the first matching model and must be a decimal integer
                // string. Unlike the lookup above, a parse failure here is not caught.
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
            ElseBean elseBean = new ElseBean();
            elseBean.setAction(0);

            elseBean.setMin(0);
            elseBean.setMax(100);

            elseBean.setDelay(2);
            // linkageType 0 builds the default from timerBean and 1 from linkBean. Any other value
            // leaves the id null.
            if (linkageType == 0) {
                elseBean.setType("" + timerBean.getGo_type());
                elseBean.setId("" + timerBean.getGo_id());
                if (linkBean.getGo_value() != null) {
                    elseBean.setValue("" + Integer.parseInt(linkBean.getGo_value(), 16));
                } else {
                    elseBean.setValue("0");
                }
                elseBean.setName(timerBean.getGo_name());
                elseBean.setNameen(timerBean.getGo_nameen());
                elseBean.setTitle(timerBean.getGo_name());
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
                    // The go value is hex, so "1F" is stored as "31". A null value becomes "0".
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
                    // When the model is found, its type and range replace the defaults. Otherwise
                    // the type is "0" and the range stays 0 to 100.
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
            // The default is added only when no stored logic produced a row. An id of "0" means
            // there is no target, so nothing is added.
            if (linElses.size() == 0){
                if (!elseBean.getId().equals("0")){
                    linElses.add(elseBean);
                }
            }
        }

    }

    /**
     * Each weekday label sets the repeat type to "week" and passes its day index, 1 for tvOne
     * through 7 for tvSeven. It also marks the entry as changed.
     */
    private void showWeekChoose(){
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


    /**
     * Opens a bottom date dialog from today up to the end date. The year, month and day columns
     * are shown, but only month and day are kept.
     */
    private void showDateDialog(){
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months start at zero, so 6 is July.
        endDate.set(2075, 6, 23);
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The year is dropped, so the same month and day repeat every year. Example:
                // 2030-03-05 gives "03-05".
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
        pvTime.show(popupView);
    }

    /**
     * Opens the calendar popup with custom dates in dateRecycler and holidays in holidayRecycler.
     * A lunar value of "0" selects the solar lists. Any other value, including null, selects the
     * lunar lists.
     */
    private void showDatePick() {
        // Returning early stops a second tap from stacking another popup over the one already
        // open.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        // Views and adapters are rebuilt on every open, so listeners always bind to the lists
        // chosen by the current lunar value.
        popupView = LayoutInflater.from(this).inflate(R.layout.layout_calendars, null);
        dateRecycler = popupView.findViewById(R.id.sf_pick_item);
        holidayRecycler = popupView.findViewById(R.id.sf_holiday);
        addDate = popupView.findViewById(R.id.iv_add_date);
        datePick = popupView.findViewById(R.id.tv_pick);
        svSoard = popupView.findViewById(R.id.sv_board);
        imBack = popupView.findViewById(R.id.img_back);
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
                // The list is chosen by lunar at click time, while the adapter's list was chosen
                // when the popup opened. lunar must not change while the popup is showing, or
                // position indexes the wrong list.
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
                // This follows the same rule as the holiday list: gongDates or nongDates must be
                // the list this adapter was built with.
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
                // This reads the field, so it dismisses whichever popup was shown last.
                popupWindow.dismiss();
            }
        });

        // A full-screen popup with focus takes key and touch input away from the activity until it
        // is dismissed.
        popupWindow = new PopupWindow(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(popupView);
        popupWindow.setFocusable(true);
        // Outside touches are reported only when this is enabled. The interceptor below depends on
        // it.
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


}
