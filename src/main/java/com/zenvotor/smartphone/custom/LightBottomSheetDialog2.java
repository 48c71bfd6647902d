/*
 * Shows a full-screen sheet for one lighting item (itemModel) and its child values
 * (childModelLists). The sheet has a color palette, a color-temperature bar, a brightness bar and
 * a popup list of run modes. onCreate binds the views, builds the mode rows from the first child's
 * did and sizes the content. loadInitDialogView then resets the controls and posts message 1003,
 * whose handler runs initDialogView to fill the controls from the children. Every committed change
 * goes out through DoChangeDataClickListener.onSeeking. Callers may push newer values with
 * updateAck while the sheet is showing. onCreate reads childModelLists.get(0), so the list must be
 * non-empty before show.
 */
package com.zenvotor.smartphone.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.SeekAdapter;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.utils.ColorUtil;
import com.zenvotor.smartphone.utils.ScreenUtil;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.LinkedList;
import java.util.List;

/**
 * State is shared between the UI callbacks and lightHandler: the handler reads defaultColor and
 * defaultY, and initDialogView writes them before posting messages 1001 and 1002.
 */
public class LightBottomSheetDialog2 extends Dialog implements View.OnClickListener {

    /**
     * Parent item. getCategory() ("color", "rgb" or "rgbw") picks the palette drawable and decides
     * which bars appear; msg_extend holds the run-mode code chosen in the popup.
     */
    private SystemModel itemModel;

    /**
     * Last red, green and blue values applied to the palette, starting at 0. On an ack,
     * initDialogView moves the selector only when one of these differs from the incoming children.
     */
    private int red, green, blue;

    private RelativeLayout sheet_dialog_bg;
    private LinearLayout messageBarContentLayout;
    /**
     * Child values of itemModel. For "color", index 0 drives the color-temperature bar, palette
     * release and mode confirm, and index 1 drives brightness. For "rgb" and "rgbw", children are
     * matched by the names red, green and blue.
     */
    private List<SystemModel> childModelLists;

    // 颜色选择控件
    private ColorPickerView colorPickerView;
    /**
     * Fed every touch on the content layout; a fast downward fling dismisses the sheet.
     */
    private GestureDetector mGestureDetector;
    private SystemModelDao systemModelDao = new SystemModelDao(this.mContext);
    private LinearLayout seekbar_color_layout;
    private LinearLayout seekbar_brightness_layout;
    private TextView seekbar_color_txt;
    private TextView seekbar_brightness_txt;
    private IndicatorSeekBar seekbar_color;
    private IndicatorSeekBar seekbar_brightness;
    public PopupWindow popupWindow;
    public View popupView;
    /**
     * Run-mode rows, appended by intData and handed to each new SeekAdapter. Each row's classid
     * becomes the middle part of itemModel's msg_extend.
     */
    private List<DeviceBean> deviceBeans = new LinkedList<>();
    private SeekAdapter seekAdapter;
    private RecyclerView recyclerView;
    private ControllersBeanDao controllersBeanDao = new ControllersBeanDao(this.mContext);
    private List<ControllersBean> controllersBeans;
    private SystemBean systemBean;
    private ImageView seekbar_act;
    /**
     * Sentinel meaning no color has been computed yet. Message 1001 selects a color only once
     * initDialogView has replaced this value for "rgb" or "rgbw".
     */
    private int defaultColor = -99999999;
    /**
     * Y coordinate that message 1002 moves the palette selector to, always with x 301. It is
     * recomputed from color-temperature progress through ColorUtil.progressHotToy.
     */
    private int defaultY = 580;
    /**
     * Labels for did "81". intData uses each label's text between the first "(" and the first ")"
     * as the row classid, so every label needs a ")" or substring throws.
     */
    private String[] sModes81;
    /**
     * Set only by the full constructor, and cleared after the first 1003 message is handled. While
     * it is true, updateAck does nothing.
     */
    private boolean isCreate = false;
    /**
     * Time in milliseconds of the latest palette callback; updateAck ignores acks that arrive
     * within 2000 ms after it.
     */
    private long beginToush = 0;

    /**
     * Runs on the looper of the thread that creates the dialog. 1001 selects defaultColor on the
     * palette, 1002 moves the selector to (301, defaultY), and 1003 refills all controls. Each
     * case catches and prints its own exceptions, so a failure never reaches the caller.
     */
    private Handler lightHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    try {
                        if (defaultColor != -99999999 && colorPickerView != null) {
                            colorPickerView.selectByHsvColor(defaultColor);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1002:
                    try {
                        if (colorPickerView != null) {
                            colorPickerView.setSelectorPoint2(301, defaultY);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1003:
                    try {
                        // msg.obj is the string "true" from updateAck or "false" from
                        // loadInitDialogView. parseBoolean turns it into initDialogView's
                        // isUpdateAck flag.
                        initDialogView(Boolean.parseBoolean(msg.obj.toString()));
                        // Runs after the refill, so updateAck stays inactive until the first fill
                        // has been handled.
                        isCreate = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Receives itemModel plus the changed child each time a control commits a value.
     */
    private DoChangeDataClickListener doChangeDataClickListener;

    /**
     * Replaces the models and queues a refill, but only while showing and after the first fill.
     * Example: with a palette touch at 10000 ms, an ack at 11500 gives a gap of 1500, which is
     * inside (0, 2000], so it is dropped. An ack at 12500 is applied. A gap of exactly 0 is not
     * dropped.
     */
    public void updateAck(SystemModel itemModel, List<SystemModel> childModelLists) {
        try {
            if (isShowing() && !isCreate) {
                long ctime = System.currentTimeMillis();
                if ((ctime - beginToush) > 0 && (ctime - beginToush) <= 2000) {
                    return;
                }
                this.itemModel = itemModel;
                this.childModelLists = childModelLists;
                Message msgg = Message.obtain();
                msgg.what = 1003;
                // "true" marks this as an ack, so the rgb palette is reselected only when a
                // channel value changed.
                msgg.obj = "true";
                lightHandler.sendMessage(msgg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Context mContext;

    public LightBottomSheetDialog2(Context context) {
        super(context, R.style.message_bar_dialog_style);
        this.mContext = context;
        sModes81 = new String[]{getContext().getString(R.string.color_mode_stop), getContext().getString(R.string.color81_mode6), getContext().getString(R.string.color81_mode9), getContext().getString(R.string.color81_mode10), getContext().getString(R.string.color81_mode11), getContext().getString(R.string.color81_mode12), getContext().getString(R.string.color81_mode13), getContext().getString(R.string.color81_mode14), getContext().getString(R.string.color81_mode15), getContext().getString(R.string.color81_mode16), getContext().getString(R.string.color81_mode18), getContext().getString(R.string.color81_mode29), getContext().getString(R.string.color81_mode30), getContext().getString(R.string.color81_mode31), getContext().getString(R.string.color81_mode32)};
    }

    public LightBottomSheetDialog2(Context context, DoChangeDataClickListener doChangeDataClickListener) {
        super(context, R.style.message_bar_dialog_style);
        this.mContext = context;
        sModes81 = new String[]{getContext().getString(R.string.color_mode_stop), getContext().getString(R.string.color81_mode6), getContext().getString(R.string.color81_mode9), getContext().getString(R.string.color81_mode10), getContext().getString(R.string.color81_mode11), getContext().getString(R.string.color81_mode12), getContext().getString(R.string.color81_mode13), getContext().getString(R.string.color81_mode14), getContext().getString(R.string.color81_mode15), getContext().getString(R.string.color81_mode16), getContext().getString(R.string.color81_mode18), getContext().getString(R.string.color81_mode29), getContext().getString(R.string.color81_mode30), getContext().getString(R.string.color81_mode31), getContext().getString(R.string.color81_mode32)};
        this.doChangeDataClickListener = doChangeDataClickListener;
    }

    /**
     * Supplies the models that onCreate and initDialogView read, and sets isCreate so updateAck
     * waits until the first refill has run.
     */
    public LightBottomSheetDialog2(Context context, DoChangeDataClickListener doChangeDataClickListener, SystemModel itemModel, SystemBean systemBean, List<SystemModel> childModelLists) {
        super(context, R.style.message_bar_dialog_style);
        this.mContext = context;
        sModes81 = new String[]{getContext().getString(R.string.color_mode_stop), getContext().getString(R.string.color81_mode6), getContext().getString(R.string.color81_mode9), getContext().getString(R.string.color81_mode10), getContext().getString(R.string.color81_mode11), getContext().getString(R.string.color81_mode12), getContext().getString(R.string.color81_mode13), getContext().getString(R.string.color81_mode14), getContext().getString(R.string.color81_mode15), getContext().getString(R.string.color81_mode16), getContext().getString(R.string.color81_mode18), getContext().getString(R.string.color81_mode29), getContext().getString(R.string.color81_mode30), getContext().getString(R.string.color81_mode31), getContext().getString(R.string.color81_mode32)};
        isCreate = true;
        this.itemModel = itemModel;
        this.childModelLists = childModelLists;
        this.doChangeDataClickListener = doChangeDataClickListener;
        this.systemBean = systemBean;
    }

    /**
     * Single callback used for palette release, color-temperature and brightness bar release, and
     * mode confirm. childModel carries the new value or msg_extend.
     */
    public interface DoChangeDataClickListener {

        void onSeeking(SystemModel itemModel, SystemModel childModel);
    }


    /**
     * Order matters here. The palette listener reads seekbar_color_layout and seekbar_color, which
     * are assigned further down. loadInitDialogView must come last because clearAllView touches
     * every seek-bar view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.light_color_sheet_dialog2);

        sheet_dialog_bg = findViewById(R.id.sheet_dialog_bg);
        messageBarContentLayout = findViewById(R.id.message_bar_content_layout);

        setCancelable(true);

        // 点击对话框外部时关闭对话框
        setCanceledOnTouchOutside(true);

        // 宽高铺满屏幕
        final Window window = getWindow();
        // Sets the window to full screen before content sizing; show() sets the same size again
        // after the window is displayed.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 透明状态栏
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // 点击半透灰底关闭
        sheet_dialog_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Fills deviceBeans before any popup is built; showElseDataList reuses that list.
        intData();
        initGestureDetector();

        // 手势处理
        messageBarContentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every event, so the detector sees the whole sequence
                // from the down event that onFling receives as e1.
                mGestureDetector.onTouchEvent(event);
                return true;
            }
        });

        colorPickerView = findViewById(R.id.colorPickerView);
        colorPickerView.setACTON_UP(true);
        colorPickerView.setColorListener(new ColorEnvelopeListener() {
            @Override
            public void onColorSelected(ColorEnvelope envelope, boolean fromUser, boolean isUp) {
                envelope.getColor();
                float x = colorPickerView.getSelectorX();
                float y = colorPickerView.getSelectorY();
                beginToush = System.currentTimeMillis();
                if (itemModel.getCategory().equals("color") && seekbar_color_layout.getVisibility() == View.VISIBLE) {
                    seekbar_color.setProgress(ColorUtil.xyToHotProgress(x, y));
                    if (isUp) {
                        // Only index 0 is acted on, so an empty list sends nothing and extra
                        // children are skipped.
                        for (int i = 0; i < childModelLists.size(); i++) {
                            SystemModel childModel = childModelLists.get(i);
                            if (i == 0) {
                                childModel.setValue(seekbar_color.getProgress());

                                doChangeDataClickListener.onSeeking(itemModel, childModel);
                            }
                        }
                    }
                }
            }
        });

        seekbar_color_layout = findViewById(R.id.seekbar_color_layout);
        seekbar_brightness_layout = findViewById(R.id.seekbar_brightness_layout);
        seekbar_color_txt = findViewById(R.id.seekbar_color_txt);
        seekbar_brightness_txt = findViewById(R.id.seekbar_brightness_txt);
        seekbar_color = findViewById(R.id.seekbar_color);
        seekbar_brightness = findViewById(R.id.seekbar_brightness);
        seekbar_act = findViewById(R.id.seekbar_act);
        // The mode button is shown only when the first child's did is "35", "39", "4", "5", "81"
        // or "82". A null did keeps the visibility set in the layout.
        if (childModelLists.get(0).getDid() != null && (childModelLists.get(0).getDid().equals("35") || childModelLists.get(0).getDid().equals("39") || childModelLists.get(0).getDid().equals("4") || childModelLists.get(0).getDid().equals("5") || childModelLists.get(0).getDid().equals("81") || childModelLists.get(0).getDid().equals("82"))) {
            seekbar_act.setVisibility(View.VISIBLE);
        }
        seekbar_act.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon switches to big_rgb2 while the popup is open; the cancel and confirm
                // buttons set it back to big_rgb1.
                seekbar_act.setBackgroundResource(R.mipmap.big_rgb2);
                showElseDataList(true);
            }
        });

        int screenHeight = ScreenUtil.getScreenHeight(mContext);
        // The content takes 95% of the screen height; for example, a 2000 px screen gives 1900 px.
        int winH = (int) (screenHeight * 0.95);

        ViewGroup.LayoutParams pp = messageBarContentLayout.getLayoutParams();
        pp.height = winH;

        messageBarContentLayout.setLayoutParams(pp);

        loadInitDialogView();
    }

    /**
     * Picks rows by the first child's did. "35" or "39" adds seven fixed rows with classids 01 to
     * 05, 99 and 100. "4" or "5" adds two rows, 01 and 00. "81" adds one row per sModes81 label.
     * Any other did, or null, adds nothing. The list is appended to, never cleared.
     */
    public void intData() {
        if (childModelLists.get(0).getDid() != null) {
            if (childModelLists.get(0).getDid().equals("35") || childModelLists.get(0).getDid().equals("39")) {
                DeviceBean deviceBean = new DeviceBean();
                deviceBean.setClassid("01");
                deviceBean.setData(getContext().getString(R.string.color_mode1));
                deviceBean.setNameen(getContext().getString(R.string.color_mode1));
                deviceBeans.add(deviceBean);

                DeviceBean deviceBean2 = new DeviceBean();
                deviceBean2.setClassid("02");
                deviceBean2.setData(getContext().getString(R.string.color_mode2));
                deviceBean2.setNameen(getContext().getString(R.string.color_mode2));
                deviceBeans.add(deviceBean2);

                DeviceBean deviceBean3 = new DeviceBean();
                deviceBean3.setClassid("03");
                deviceBean3.setData(getContext().getString(R.string.color_mode3));
                deviceBean3.setNameen(getContext().getString(R.string.color_mode3));
                deviceBeans.add(deviceBean3);

                DeviceBean deviceBean4 = new DeviceBean();
                deviceBean4.setClassid("04");
                deviceBean4.setData(getContext().getString(R.string.color_mode4));
                deviceBean4.setNameen(getContext().getString(R.string.color_mode4));
                deviceBeans.add(deviceBean4);

                DeviceBean deviceBean5 = new DeviceBean();
                deviceBean5.setClassid("05");
                deviceBean5.setData(getContext().getString(R.string.color_mode_stop));
                deviceBean5.setNameen(getContext().getString(R.string.color_mode_stop));
                deviceBeans.add(deviceBean5);

                DeviceBean deviceBean6 = new DeviceBean();
                deviceBean6.setClassid("99");
                deviceBean6.setData(getContext().getString(R.string.color_mode_close));
                deviceBean6.setNameen(getContext().getString(R.string.color_mode_close));
                deviceBeans.add(deviceBean6);

                DeviceBean deviceBean7 = new DeviceBean();
                deviceBean7.setClassid("100");
                deviceBean7.setData(getContext().getString(R.string.color_mode_open));
                deviceBean7.setNameen(getContext().getString(R.string.color_mode_open));
                deviceBeans.add(deviceBean7);
            } else if (childModelLists.get(0).getDid().equals("4") || childModelLists.get(0).getDid().equals("5")) {
                DeviceBean deviceBean = new DeviceBean();
                deviceBean.setClassid("01");
                deviceBean.setData(getContext().getString(R.string.color_mode1));
                deviceBean.setNameen(getContext().getString(R.string.color_mode1));
                deviceBeans.add(deviceBean);

                DeviceBean deviceBean6 = new DeviceBean();
                deviceBean6.setClassid("00");
                deviceBean6.setData(getContext().getString(R.string.color_mode_stop));
                deviceBean6.setNameen(getContext().getString(R.string.color_mode_stop));
                deviceBeans.add(deviceBean6);
            } else if (childModelLists.get(0).getDid().equals("81")) {
                for (int i = 0; i < sModes81.length; i++) {
                    DeviceBean deviceBean = new DeviceBean();
                    // A label such as "X (0A)" yields classid "0A". A label without "(" starts at
                    // index 0, because indexOf returns -1 and adding 1 gives 0.
                    deviceBean.setClassid(sModes81[i].substring(sModes81[i].indexOf("(") + 1, sModes81[i].indexOf(")")));
                    deviceBean.setData(sModes81[i]);
                    deviceBean.setNameen(sModes81[i]);
                    deviceBeans.add(deviceBean);
                }
            }
        }
    }

    /**
     * Builds a fresh popup on every call. The first row is marked and its mode set on itemModel's
     * msg_extend, so confirming without a tap sends that row.
     */
    public void showElseDataList(boolean isShow) {
        // The popup view, adapter and window are created fresh on each call, while deviceBeans is
        // shared across calls.
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.item_seek_cat, null);
        recyclerView = popupView.findViewById(R.id.rv_else);
        seekAdapter = new SeekAdapter(R.layout.item_seek_model, deviceBeans, mContext, true);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        recyclerView.setAdapter(seekAdapter);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);// 取消item条目刷新时的闪动

        TextView tv_text = popupView.findViewById(R.id.tv_seek_text);
        tv_text.setText(getContext().getString(R.string.run_mode));
        // cancel && sure
        TextView seek_no = popupView.findViewById(R.id.seek_no);
        seek_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the popup without sending anything, but itemModel's msg_extend
                // keeps whatever row was last marked.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    seekbar_act.setBackgroundResource(R.mipmap.big_rgb1);
                }
            }
        });

        TextView seek_yes = popupView.findViewById(R.id.seek_yes);
        seek_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow.isShowing()) {
                    // Confirm copies itemModel's current msg_extend onto the first child and sends
                    // that child, even when the popup list has no rows.
                    SystemModel childModel = childModelLists.get(0);
                    childModel.setMsg_extend(itemModel.getMsg_extend());
                    doChangeDataClickListener.onSeeking(itemModel, childModel);

                    popupWindow.dismiss();
                    seekbar_act.setBackgroundResource(R.mipmap.big_rgb1);
                }
            }
        });

        seekAdapter.setOnItemClickListener((adapter, view, position) -> {
            seekAdapter.changeItemStatus(position);

            // The mode code is "0000" + classid + "00"; for example, classid "03" gives
            // "00000300", and classid "100" gives the nine-character "000010000".
            itemModel.setMsg_extend("0000" + deviceBeans.get(position).getClassid() + "00");
        });
        if (!deviceBeans.isEmpty()) {
            itemModel.setMsg_extend("0000" + deviceBeans.get(0).getClassid() + "00");
        }
        seekAdapter.changeItemStatus(0);

        // -1 equals ViewGroup.LayoutParams.MATCH_PARENT, so the popup covers the whole window.
        popupWindow = new PopupWindow(-1, -1);
        popupWindow.setContentView(popupView);
        // When isShow is false, the content is invisible and the background is fully transparent.
        // The only call site in this class passes true.
        if (isShow) {
            popupView.setVisibility(View.VISIBLE);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#A8000000")));
        } else {
            popupView.setVisibility(View.INVISIBLE);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        }
        popupWindow.setFocusable(true);
        // allow outside touch
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.anim_seek_select);
        popupWindow.setClippingEnabled(true);
        int softMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
        popupWindow.setSoftInputMode(softMode);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // ACTION_OUTSIDE events reach this interceptor because the popup is outside-touchable;
        // they dismiss the popup. All other events pass on to the popup content.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        // Anchors the popup at the bottom of the window that holds seekbar_act.
        popupWindow.showAtLocation(seekbar_act.getRootView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Flings with vertical speed under 100 px/s are swallowed. A downward travel over 200 px
     * dismisses the sheet, and an upward one over 200 px is swallowed. Example: 250 px down at 800
     * px/s dismisses, while 250 px down at 50 px/s does nothing.
     */
    private void initGestureDetector() {
        mGestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityY) < 100) { // 处理手势误操作
                    return true;
                }
                if (e2.getRawY() - e1.getRawY() > 200) { // 向下滑动处理
                    dismiss();
                    return true;
                }

                if (e1.getRawY() - e2.getRawY() > 200) { // 向上滑动处理
                    return true;
                }

                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });
    }

    /**
     * If show() throws, the exception is printed and the dialog is dismissed instead of crashing
     * the caller.
     */
    public void showSheetDialog() {
        try {
            show();
        } catch (Exception e) {
            e.printStackTrace();
            dismiss();
        }
    }

    /**
     * Resets both bars, then sets the palette drawable by category; "rgb" and "rgbw" share one
     * drawable, and other categories keep the layout's palette. The refill is posted 100 ms later
     * with "false", so an rgb color is always reselected on this first fill.
     */
    private void loadInitDialogView() {
        clearAllView();
        try {
            if (itemModel.getCategory().equals("color")) {
                colorPickerView.setPaletteDrawable(ContextCompat.getDrawable(mContext, R.mipmap.palette_color));
            } else if (itemModel.getCategory().equals("rgb")) {
                colorPickerView.setPaletteDrawable(ContextCompat.getDrawable(mContext, R.drawable.palette));
            } else if (itemModel.getCategory().equals("rgbw")) {
                colorPickerView.setPaletteDrawable(ContextCompat.getDrawable(mContext, R.drawable.palette));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Message msgg = Message.obtain();
        msgg.what = 1003;
        msgg.obj = "false";
        lightHandler.sendMessageDelayed(msgg, 100);
    }

    /**
     * In one pass over the children, it collects red, green and blue for the rgb categories and
     * configures the bars for "color". It then schedules the palette selector update for the
     * category. Errors are printed, and the controls already set stay as they are.
     */
    private void initDialogView(boolean isUpdateAck) {
        int rProgress = 0;
        int gProgress = 0;
        int bProgress = 0;
        // Defaults to 2000, the minimum set by clearAllView; it is used for defaultY when no first
        // child configures the color bar.
        int valueColorProgress = 2000;
        try {
            for (int i = 0; i < childModelLists.size(); i++) {
                final SystemModel childModel = childModelLists.get(i);

                if (itemModel.getCategory().equals("rgb") || itemModel.getCategory().equals("rgbw")) {
                    if ("red".equals(childModel.getName())) {
                        rProgress = childModel.getValue();
                    } else if ("green".equals(childModel.getName())) {
                        gProgress = childModel.getValue();
                    } else if ("blue".equals(childModel.getName())) {
                        bProgress = childModel.getValue();
                    }
                }

                if (i == 0) {
                    if (itemModel.getCategory().equals("color")) {
                        seekbar_color_txt.setText(convertName(childModel.getName()));
                        seekbar_color_layout.setVisibility(View.VISIBLE);

                        seekbar_color.setMin(childModel.getMin());
                        seekbar_color.setMax(childModel.getMax());
                        seekbar_color.setIndicatorTextFormat("${PROGRESS}" + childModel.getUnit());
                        // The stored value is converted by ColorUtil.progressToHotValue and
                        // clamped to the child's range. For example, a minimum of 2700, a maximum
                        // of 6500 and a converted 2000 give a progress of 2700.
                        if (ColorUtil.progressToHotValue(childModel.getValue()) < childModel.getMin()) {
                            seekbar_color.setProgress(childModel.getMin());
                        } else if (ColorUtil.progressToHotValue(childModel.getValue()) > childModel.getMax()) {
                            seekbar_color.setProgress(childModel.getMax());
                        } else {
                            seekbar_color.setProgress(ColorUtil.progressToHotValue(childModel.getValue()));
                        }

                        valueColorProgress = seekbar_color.getProgress();

                        // Replaces any earlier listener and captures this call's childModel. On
                        // release, it stores the progress, moves the palette selector to the
                        // matching y and notifies the listener.
                        seekbar_color.setOnSeekChangeListener(new OnSeekChangeListener() {
                            @Override
                            public void onSeeking(SeekParams seekParams) {

                            }

                            @Override
                            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                                childModel.setValue(seekBar.getProgress());
                                defaultY = ColorUtil.progressHotToy(seekBar.getProgress());
                                // The selector move goes through the handler as message 1002
                                // rather than calling the picker directly.
                                lightHandler.sendEmptyMessage(1002);
                                doChangeDataClickListener.onSeeking(itemModel, childModel);
                            }
                        });

                    }
                }

                if (i == 1) {
                    if (itemModel.getCategory().equals("color")) {
                        seekbar_brightness_txt.setText(convertName(childModel.getName()));
                        seekbar_brightness_layout.setVisibility(View.VISIBLE);

                        seekbar_brightness.setMin(childModel.getMin());
                        seekbar_brightness.setMax(childModel.getMax());
                        seekbar_brightness.setIndicatorTextFormat("${PROGRESS}" + childModel.getUnit());
                        seekbar_brightness.setProgress(childModel.getMin());

                        // Brightness is clamped without conversion; for example, a range of 0 to
                        // 100 with a value of 130 shows 100.
                        if (childModel.getValue() < childModel.getMin()) {
                            seekbar_brightness.setProgress(childModel.getMin());
                        } else if (childModel.getValue() > childModel.getMax()) {
                            seekbar_brightness.setProgress(childModel.getMax());
                        } else {
                            seekbar_brightness.setProgress(childModel.getValue());
                        }

                        seekbar_brightness.setOnSeekChangeListener(new OnSeekChangeListener() {
                            @Override
                            public void onSeeking(SeekParams seekParams) {

                            }

                            @Override
                            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                                childModel.setValue(seekBar.getProgress());

                                doChangeDataClickListener.onSeeking(itemModel, childModel);
                            }
                        });
                    }
                }

            }
            if (itemModel.getCategory().equals("color")) {
                // The selector y follows the progress the bar actually shows after clamping.
                defaultY = ColorUtil.progressHotToy(valueColorProgress);

                lightHandler.sendEmptyMessageDelayed(1002, 10);

            } else if (itemModel.getCategory().equals("rgb")) {
                // On an ack, nothing moves unless a channel changed; the first fill always moves.
                // Example: the last applied values were (255, 0, 0). An ack of (255, 0, 0) does
                // nothing, while (255, 10, 0) computes a new defaultColor and posts 1001.
                if (red != rProgress || green != gProgress || blue != bProgress || !isUpdateAck) {
                    red = rProgress;
                    green = gProgress;
                    blue = bProgress;

                    defaultColor = ColorUtil.progressToRGB(rProgress, gProgress, bProgress);

                    lightHandler.sendEmptyMessageDelayed(1001, 10);
                }
            } else if (itemModel.getCategory().equals("rgbw")) {
                // The "rgbw" case uses the same logic as "rgb"; no white channel is read into the
                // palette color.
                if (red != rProgress || green != gProgress || blue != bProgress || !isUpdateAck) {
                    red = rProgress;
                    green = gProgress;
                    blue = bProgress;

                    defaultColor = ColorUtil.progressToRGB(rProgress, gProgress, bProgress);

                    lightHandler.sendEmptyMessageDelayed(1001, 10);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the known child names to the Chinese labels for color temperature, brightness, red,
     * green, blue and white; any other name is returned unchanged. A null name throws.
     */
    private String convertName(String name) {
        if (name.equals("color")) {
            return "色温";
        } else if (name.equals("brightness")) {
            return "亮度";
        } else if (name.equals("red")) {
            return "红";
        } else if (name.equals("green")) {
            return "绿";
        } else if (name.equals("blue")) {
            return "蓝";
        } else if (name.equals("white")) {
            return "白";
        }
        return name;
    }

    /**
     * Hides both bars and resets them to 2000–6500 K and 0–100 %. It must run after onCreate has
     * found these views.
     */
    private void clearAllView() {
        seekbar_color_layout.setVisibility(View.GONE);
        seekbar_brightness_layout.setVisibility(View.GONE);
        seekbar_color_txt.setText("");
        seekbar_brightness_txt.setText("");
        seekbar_color.setMin(2000);
        seekbar_color.setMax(6500);
        seekbar_color.setProgress(2000);
        seekbar_color.setIndicatorTextFormat("${PROGRESS}" + "K");
        seekbar_brightness.setMin(0);
        seekbar_brightness.setMax(100);
        seekbar_brightness.setProgress(0);
        seekbar_brightness.setIndicatorTextFormat("${PROGRESS}" + "%");
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onClick(View arg0) {
        arg0.getId();
    }


}
