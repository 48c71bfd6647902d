/*
 * A full-screen bottom sheet for one light item, where each child value of the item gets its own
 * slider and a color picker drives the red, green and blue sliders together. The full constructor
 * stores the item, its child list and a listener. onCreate wires the views, builds the run-mode
 * list and calls loadInitDialogView, which resets every slider row and posts message 1003 to
 * lightHandler so that initDialogView lays out one row per child. Every slider release, every
 * picker release outside the "color" category, and the popup's Yes button hand the parent item and
 * the changed child to DoChangeDataClickListener.onSeeking. Acks arrive through updateAck, which
 * swaps in new models and rebuilds through the same handler, except during the first build or
 * within 2000 ms of the last picker touch.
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

import androidx.annotation.NonNull;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.LinkedList;
import java.util.List;

/**
 * 自定义的dialog 继承自Dialog
 */
public class LightBottomSheetDialog extends Dialog implements View.OnClickListener {
    /**
     * Full-screen backdrop behind the sheet. onCreate gives it a click listener that dismisses the
     * whole dialog, so a tap that lands beside the sheet closes it.
     */
    private RelativeLayout sheet_dialog_bg;
    /**
     * The sheet itself. onCreate sizes it to 95% of the screen height and sends every touch on it
     * through mGestureDetector, so a fast downward fling closes the dialog.
     */
    private LinearLayout messageBarContentLayout;
    private ColorPickerView colorPickerView;

    /**
     * Red, green and blue values last sent from a picker release. initDialogView compares them
     * with the values rebuilt from an ack, so an ack that only echoes them back does not move the
     * picker selector again.
     */
    private int redProgress;
    private int greenProgress;
    private int blueProgress;

    /**
     * Values of the w and a sliders recorded on a picker release, taken from the sliders for child
     * indices 3 and 4.
     */
    private int whiteProgress;
    private int alphaProgress;
    /**
     * One row per slider. initDialogView makes a row visible only for a child index that exists,
     * and the picker copies a channel into the r, g or b slider only while that slider's row is
     * visible.
     */
    private LinearLayout seekbar_r_layout, seekbar_g_layout, seekbar_b_layout, seekbar_w_layout,
            seekbar_a_layout,seekbar_f_layout;
    /**
     * Row labels. Each is filled with the first character of its child's name by convertName, and
     * cleared by clearAllView.
     */
    private TextView seekbar_r_txt, seekbar_g_txt, seekbar_b_txt, seekbar_w_txt, seekbar_a_txt,seekbar_f_txt;
    /**
     * Sliders are bound by child index: r to 0, g to 1, b to 2, w to 3, a to 4 and f to 5.
     * Children past index 5 get no slider and are never shown or sent.
     */
    private IndicatorSeekBar seekbar_r, seekbar_g, seekbar_b, seekbar_w, seekbar_a,seekbar_f;

    /**
     * Built by initGestureDetector and fed from the sheet's touch listener. onCreate creates it
     * before it installs that listener, so no touch reaches a null detector.
     */
    private GestureDetector mGestureDetector;
    /**
     * Image button that opens the run-mode popup. It shows big_rgb2 while the popup is open, and
     * the No and Yes buttons set it back to big_rgb1.
     */
    private ImageView seekbar_act;
    private SystemModelDao systemModelDao;
    /**
     * Replaced on every showElseDataList call. The No, Yes and outside-touch handlers close over
     * these fields, so they always act on the most recently built popup.
     */
    public PopupWindow popupWindow;
    public View popupView;
    /**
     * List and adapter inside the popup. Both are created anew for each popup over the same
     * deviceBeans list, so row marks from an earlier popup are not carried over.
     */
    private RecyclerView recyclerView;
    private SeekAdapter seekAdapter;
    /**
     * Run-mode rows, built by intData when the sheet is created. Each row's classid becomes the
     * middle part of the msg_extend command that Yes sends.
     */
    private List<DeviceBean> deviceBeans;
    private ControllersBeanDao controllersBeanDao;
    private List<ControllersBean> controllersBeans;

    /**
     * Color that message 1001 moves the picker to. The constructors set it to -99999999, which
     * 1001 treats as "nothing chosen yet" and skips.
     */
    private int defaultColor;
    /**
     * Vertical selector position used by message 1002. It starts at 580, and initDialogView
     * replaces it for the "color" category before it posts 1002.
     */
    private int defaultY;
    /**
     * True from the full constructor until the first 1003 message has run initDialogView. While it
     * is true, updateAck ignores every ack, so no ack can overtake the first build.
     */
    private boolean isCreate;
    /**
     * Time in milliseconds of the most recent picker callback, or 0 before the first one.
     * updateAck drops acks that arrive within 2000 ms after it, so values the user is still
     * choosing are not overwritten.
     */
    private long beginToush;
    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that builds the dialog. Picker moves and slider rebuilds therefore run in that thread's
     * message queue, one message at a time.
     */
    private Handler lightHandler;
    /**
     * Mode label tables read by intData. Every entry must contain "(" followed later by ")",
     * because the entry's classid is cut out from between those two characters.
     */
    private String[] sModes35;
    private String[] sModes81;
    private String[] sModes82;
    private Context mContext;

    /**
     * Called for every value the sheet sends. model is the parent item shown by the sheet, and
     * childModel is the child whose value or msg_extend has just changed.
     */
    public interface DoChangeDataClickListener {
        void onSeeking(SystemModel model, SystemModel childModel);
    }

    private LightBottomSheetDialog.DoChangeDataClickListener doChangeDataClickListener;
    /**
     * itemModel's category picks the palette and which rows appear. In childModelLists, a child's
     * position picks its slider, and the first child's did picks the run-mode list.
     */
    private SystemBean systemBean;
    private SystemModel itemModel;
    private List<SystemModel> childModelLists;

    /**
     * Context-only constructor. It builds the handler and the sModes35 and sModes82 tables, but it
     * sets no listener, item model, child list or sModes81. onCreate and the slider callbacks read
     * all of these.
     */
    public LightBottomSheetDialog(Context context) {
        super(context, R.style.message_bar_dialog_style);
        systemModelDao = new SystemModelDao(mContext);
        deviceBeans = new LinkedList<>();
        controllersBeanDao = new ControllersBeanDao(mContext);
        defaultColor = -99999999;
        defaultY = 580;
        isCreate = false;
        beginToush = 0;
        // Each case wraps its work in try/catch and only prints failures, so an error never leaves
        // the handler. Case 1003 turns msg.obj into a boolean with toString and parseBoolean, so
        // "true" marks an ack rebuild and "false" marks the first build. isCreate is cleared right
        // after that rebuild.
        lightHandler = new Handler() {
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
                            initDialogView(Boolean.parseBoolean(msg.obj.toString()));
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

        // 24 labels in this order: the stop label, color_mode1 to color_mode20, then the stop
        // label again, close and open. A label's array position becomes its row position in the
        // popup.
        sModes35 = new String[]{
                getContext().getString(R.string.color_mode_stop),

                getContext().getString(R.string.color_mode1),
                getContext().getString(R.string.color_mode2),
                getContext().getString(R.string.color_mode3),
                getContext().getString(R.string.color_mode4),
                getContext().getString(R.string.color_mode5),
                getContext().getString(R.string.color_mode6),
                getContext().getString(R.string.color_mode7),
                getContext().getString(R.string.color_mode8),
                getContext().getString(R.string.color_mode9),
                getContext().getString(R.string.color_mode10),
                getContext().getString(R.string.color_mode11),
                getContext().getString(R.string.color_mode12),
                getContext().getString(R.string.color_mode13),
                getContext().getString(R.string.color_mode14),
                getContext().getString(R.string.color_mode15),
                getContext().getString(R.string.color_mode16),
                getContext().getString(R.string.color_mode17),
                getContext().getString(R.string.color_mode18),
                getContext().getString(R.string.color_mode19),
                getContext().getString(R.string.color_mode20),

                getContext().getString(R.string.color_mode_stop),
                getContext().getString(R.string.color_mode_close),
                getContext().getString(R.string.color_mode_open)
        };

        // 34 labels: the stop label followed by color81_mode1 to color81_mode33. intData uses this
        // table for did 82.
        sModes82 = new String[]{
                getContext().getString(R.string.color_mode_stop),

                getContext().getString(R.string.color81_mode1),
                getContext().getString(R.string.color81_mode2),
                getContext().getString(R.string.color81_mode3),
                getContext().getString(R.string.color81_mode4),
                getContext().getString(R.string.color81_mode5),
                getContext().getString(R.string.color81_mode6),
                getContext().getString(R.string.color81_mode7),
                getContext().getString(R.string.color81_mode8),
                getContext().getString(R.string.color81_mode9),
                getContext().getString(R.string.color81_mode10),
                getContext().getString(R.string.color81_mode11),
                getContext().getString(R.string.color81_mode12),
                getContext().getString(R.string.color81_mode13),
                getContext().getString(R.string.color81_mode14),
                getContext().getString(R.string.color81_mode15),
                getContext().getString(R.string.color81_mode16),
                getContext().getString(R.string.color81_mode17),
                getContext().getString(R.string.color81_mode18),
                getContext().getString(R.string.color81_mode19),
                getContext().getString(R.string.color81_mode20),
                getContext().getString(R.string.color81_mode21),
                getContext().getString(R.string.color81_mode22),
                getContext().getString(R.string.color81_mode23),
                getContext().getString(R.string.color81_mode24),
                getContext().getString(R.string.color81_mode25),
                getContext().getString(R.string.color81_mode26),
                getContext().getString(R.string.color81_mode27),
                getContext().getString(R.string.color81_mode28),
                getContext().getString(R.string.color81_mode29),
                getContext().getString(R.string.color81_mode30),
                getContext().getString(R.string.color81_mode31),
                getContext().getString(R.string.color81_mode32),
                getContext().getString(R.string.color81_mode33)
        };
        mContext = context;
    }

    /**
     * Same setup as the context-only constructor plus the listener. The item model, child list and
     * sModes81 still stay unset.
     */
    public LightBottomSheetDialog(Context context, LightBottomSheetDialog.DoChangeDataClickListener onDialogClickListener) {
        super(context, R.style.message_bar_dialog_style);
        systemModelDao = new SystemModelDao(mContext);
        deviceBeans = new LinkedList<>();
        controllersBeanDao = new ControllersBeanDao(mContext);
        defaultColor = -99999999;
        defaultY = 580;
        isCreate = false;
        beginToush = 0;
        lightHandler = new Handler() {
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
                            initDialogView(Boolean.parseBoolean(msg.obj.toString()));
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

        sModes35 = new String[]{
                getContext().getString(R.string.color_mode_stop),

                getContext().getString(R.string.color_mode1),
                getContext().getString(R.string.color_mode2),
                getContext().getString(R.string.color_mode3),
                getContext().getString(R.string.color_mode4),
                getContext().getString(R.string.color_mode5),
                getContext().getString(R.string.color_mode6),
                getContext().getString(R.string.color_mode7),
                getContext().getString(R.string.color_mode8),
                getContext().getString(R.string.color_mode9),
                getContext().getString(R.string.color_mode10),
                getContext().getString(R.string.color_mode11),
                getContext().getString(R.string.color_mode12),
                getContext().getString(R.string.color_mode13),
                getContext().getString(R.string.color_mode14),
                getContext().getString(R.string.color_mode15),
                getContext().getString(R.string.color_mode16),
                getContext().getString(R.string.color_mode17),
                getContext().getString(R.string.color_mode18),
                getContext().getString(R.string.color_mode19),
                getContext().getString(R.string.color_mode20),

                getContext().getString(R.string.color_mode_stop),
                getContext().getString(R.string.color_mode_close),
                getContext().getString(R.string.color_mode_open)
        };

        sModes82 = new String[]{
                getContext().getString(R.string.color_mode_stop),

                getContext().getString(R.string.color81_mode1),
                getContext().getString(R.string.color81_mode2),
                getContext().getString(R.string.color81_mode3),
                getContext().getString(R.string.color81_mode4),
                getContext().getString(R.string.color81_mode5),
                getContext().getString(R.string.color81_mode6),
                getContext().getString(R.string.color81_mode7),
                getContext().getString(R.string.color81_mode8),
                getContext().getString(R.string.color81_mode9),
                getContext().getString(R.string.color81_mode10),
                getContext().getString(R.string.color81_mode11),
                getContext().getString(R.string.color81_mode12),
                getContext().getString(R.string.color81_mode13),
                getContext().getString(R.string.color81_mode14),
                getContext().getString(R.string.color81_mode15),
                getContext().getString(R.string.color81_mode16),
                getContext().getString(R.string.color81_mode17),
                getContext().getString(R.string.color81_mode18),
                getContext().getString(R.string.color81_mode19),
                getContext().getString(R.string.color81_mode20),
                getContext().getString(R.string.color81_mode21),
                getContext().getString(R.string.color81_mode22),
                getContext().getString(R.string.color81_mode23),
                getContext().getString(R.string.color81_mode24),
                getContext().getString(R.string.color81_mode25),
                getContext().getString(R.string.color81_mode26),
                getContext().getString(R.string.color81_mode27),
                getContext().getString(R.string.color81_mode28),
                getContext().getString(R.string.color81_mode29),
                getContext().getString(R.string.color81_mode30),
                getContext().getString(R.string.color81_mode31),
                getContext().getString(R.string.color81_mode32),
                getContext().getString(R.string.color81_mode33)
        };
        mContext = context;
        doChangeDataClickListener = onDialogClickListener;
    }

    /**
     * The only constructor that sets itemModel, childModelLists, systemBean and sModes81, and the
     * only one that raises isCreate. These are the values onCreate, intData and the first build
     * read.
     */
    public LightBottomSheetDialog(Context context, LightBottomSheetDialog.DoChangeDataClickListener onDialogClickListener, SystemModel nb, SystemBean mb, List<SystemModel> cb) {
        super(context, R.style.message_bar_dialog_style);
        systemModelDao = new SystemModelDao(mContext);
        deviceBeans = new LinkedList<>();
        controllersBeanDao = new ControllersBeanDao(mContext);
        defaultColor = -99999999;
        defaultY = 580;
        isCreate = false;
        beginToush = 0;
        lightHandler = new Handler() {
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
                            initDialogView(Boolean.parseBoolean(msg.obj.toString()));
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

        sModes35 = new String[]{
                getContext().getString(R.string.color_mode_stop),

                getContext().getString(R.string.color_mode1),
                getContext().getString(R.string.color_mode2),
                getContext().getString(R.string.color_mode3),
                getContext().getString(R.string.color_mode4),
                getContext().getString(R.string.color_mode5),
                getContext().getString(R.string.color_mode6),
                getContext().getString(R.string.color_mode7),
                getContext().getString(R.string.color_mode8),
                getContext().getString(R.string.color_mode9),
                getContext().getString(R.string.color_mode10),
                getContext().getString(R.string.color_mode11),
                getContext().getString(R.string.color_mode12),
                getContext().getString(R.string.color_mode13),
                getContext().getString(R.string.color_mode14),
                getContext().getString(R.string.color_mode15),
                getContext().getString(R.string.color_mode16),
                getContext().getString(R.string.color_mode17),
                getContext().getString(R.string.color_mode18),
                getContext().getString(R.string.color_mode19),
                getContext().getString(R.string.color_mode20),

                getContext().getString(R.string.color_mode_stop),
                getContext().getString(R.string.color_mode_close),
                getContext().getString(R.string.color_mode_open)
        };

        sModes82 = new String[]{
                getContext().getString(R.string.color_mode_stop),

                getContext().getString(R.string.color81_mode1),
                getContext().getString(R.string.color81_mode2),
                getContext().getString(R.string.color81_mode3),
                getContext().getString(R.string.color81_mode4),
                getContext().getString(R.string.color81_mode5),
                getContext().getString(R.string.color81_mode6),
                getContext().getString(R.string.color81_mode7),
                getContext().getString(R.string.color81_mode8),
                getContext().getString(R.string.color81_mode9),
                getContext().getString(R.string.color81_mode10),
                getContext().getString(R.string.color81_mode11),
                getContext().getString(R.string.color81_mode12),
                getContext().getString(R.string.color81_mode13),
                getContext().getString(R.string.color81_mode14),
                getContext().getString(R.string.color81_mode15),
                getContext().getString(R.string.color81_mode16),
                getContext().getString(R.string.color81_mode17),
                getContext().getString(R.string.color81_mode18),
                getContext().getString(R.string.color81_mode19),
                getContext().getString(R.string.color81_mode20),
                getContext().getString(R.string.color81_mode21),
                getContext().getString(R.string.color81_mode22),
                getContext().getString(R.string.color81_mode23),
                getContext().getString(R.string.color81_mode24),
                getContext().getString(R.string.color81_mode25),
                getContext().getString(R.string.color81_mode26),
                getContext().getString(R.string.color81_mode27),
                getContext().getString(R.string.color81_mode28),
                getContext().getString(R.string.color81_mode29),
                getContext().getString(R.string.color81_mode30),
                getContext().getString(R.string.color81_mode31),
                getContext().getString(R.string.color81_mode32),
                getContext().getString(R.string.color81_mode33)
        };
        // The 15 modes of did 81, in the order of LightBottomSheetDialog2 and ElseListAdapter.
        sModes81 = new String[]{getContext().getString(R.string.color_mode_stop), getContext().getString(R.string.color81_mode6), getContext().getString(R.string.color81_mode9), getContext().getString(R.string.color81_mode10), getContext().getString(R.string.color81_mode11), getContext().getString(R.string.color81_mode12), getContext().getString(R.string.color81_mode13), getContext().getString(R.string.color81_mode14), getContext().getString(R.string.color81_mode15), getContext().getString(R.string.color81_mode16), getContext().getString(R.string.color81_mode18), getContext().getString(R.string.color81_mode29), getContext().getString(R.string.color81_mode30), getContext().getString(R.string.color81_mode31), getContext().getString(R.string.color81_mode32)};
        mContext = context;
        // Keeps updateAck out until the delayed 1003 message, posted by loadInitDialogView, has
        // run the first build.
        isCreate = true;
        itemModel = nb;
        childModelLists = cb;
        doChangeDataClickListener = onDialogClickListener;
        systemBean = mb;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.light_color_bottom_sheet_dialog);
        sheet_dialog_bg = findViewById(R.id.sheet_dialog_bg);
        messageBarContentLayout = findViewById(R.id.message_bar_content_layout);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window win = getWindow();
        // Makes the dialog window fill the screen. The translucent status flag lets its content
        // extend under the status bar, so the backdrop covers the whole display.
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //全屏
        win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        sheet_dialog_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        intData();
        initGestureDetector();
        // The listener returns true for every event, so the sheet consumes its own touches. Only
        // the fling rules in initGestureDetector act on them, and a tap on the sheet does not
        // reach the backdrop's dismiss.
        messageBarContentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mGestureDetector.onTouchEvent(event);
                return true;
            }
        });

        colorPickerView=findViewById(R.id.colorPickerView);
        colorPickerView.setACTON_UP(true);
        // Runs for every picker callback and always stamps beginToush first. In categories other
        // than "color", it copies the picked color's red, green and blue into the visible sliders
        // through ColorUtil.colorToProgress. Values go out only when isUp is set, so dragging
        // moves the sliders without sending anything.
        colorPickerView.setColorListener(new ColorEnvelopeListener() {
            @Override
            public void onColorSelected(ColorEnvelope envelope, boolean fromUser,boolean isUp) {
                int color = envelope.getColor();
                int cx = colorPickerView.getSelectorX();
                int cy = colorPickerView.getSelectorY();
                beginToush = System.currentTimeMillis();
                if (!itemModel.getCategory().equals("color")) {
                    if (seekbar_r_layout.getVisibility() == View.VISIBLE) {
                        seekbar_r.setProgress(ColorUtil.colorToProgress(Color.red(color)));
                    }
                    if (seekbar_g_layout.getVisibility() == View.VISIBLE) {
                        seekbar_g.setProgress(ColorUtil.colorToProgress(Color.green(color)));
                    }
                    if (seekbar_b_layout.getVisibility() == View.VISIBLE) {
                        seekbar_b.setProgress(ColorUtil.colorToProgress(Color.blue(color)));
                    }
                    if(isUp) {
                        // On release, each child up to index 4 receives the value of the slider at
                        // its index, with one onSeeking call per child. With four children, the r,
                        // g, b and w values go out in that order. A sixth child, on the f slider,
                        // is never sent from here.
                        for (int i = 0; i < childModelLists.size(); i++) {
                            SystemModel model = childModelLists.get(i);
                            if (i == 0) {
                                redProgress = seekbar_r.getProgress();
                                model.setValue(seekbar_r.getProgress());
                                doChangeDataClickListener.onSeeking(itemModel, model);
                            }
                            if (i == 1) {
                                greenProgress = seekbar_g.getProgress();
                                model.setValue(seekbar_g.getProgress());
                                doChangeDataClickListener.onSeeking(itemModel, model);
                            }
                            if (i == 2) {
                                blueProgress = seekbar_b.getProgress();
                                model.setValue(seekbar_b.getProgress());
                                doChangeDataClickListener.onSeeking(itemModel, model);
                            }
                            if (i == 3) {
                                whiteProgress = seekbar_w.getProgress();
                                model.setValue(seekbar_w.getProgress());
                                doChangeDataClickListener.onSeeking(itemModel, model);
                            }
                            if (i == 4) {
                                alphaProgress = seekbar_a.getProgress();
                                model.setValue(seekbar_a.getProgress());
                                doChangeDataClickListener.onSeeking(itemModel, model);
                            }
                        }
                    }
                }
            }
        });

        seekbar_r_layout = findViewById(R.id.seekbar_r_layout);
        seekbar_g_layout = findViewById(R.id.seekbar_g_layout);
        seekbar_b_layout = findViewById(R.id.seekbar_b_layout);
        seekbar_w_layout = findViewById(R.id.seekbar_w_layout);
        seekbar_a_layout = findViewById(R.id.seekbar_a_layout);
        seekbar_f_layout = findViewById(R.id.seekbar_f_layout);
        seekbar_r_txt = findViewById(R.id.seekbar_r_txt);
        seekbar_g_txt = findViewById(R.id.seekbar_g_txt);
        seekbar_b_txt = findViewById(R.id.seekbar_b_txt);
        seekbar_w_txt = findViewById(R.id.seekbar_w_txt);
        seekbar_a_txt = findViewById(R.id.seekbar_a_txt);
        seekbar_f_txt = findViewById(R.id.seekbar_f_txt);
        seekbar_r = findViewById(R.id.seekbar_r);
        seekbar_g = findViewById(R.id.seekbar_g);
        seekbar_b = findViewById(R.id.seekbar_b);
        seekbar_w = findViewById(R.id.seekbar_w);
        seekbar_a = findViewById(R.id.seekbar_a);
        seekbar_f = findViewById(R.id.seekbar_f);
        seekbar_act = findViewById(R.id.seekbar_act);
        // Shown only for dids 35, 39, 4, 5, 81 and 82, the same dids intData builds modes for. Any
        // other did, or a null did, leaves the button as the layout defines it.
        if(childModelLists.get(0).getDid()!=null &&(childModelLists.get(0).getDid().equals("35")||childModelLists.get(0).getDid().equals("39")
                ||childModelLists.get(0).getDid().equals("4")||childModelLists.get(0).getDid().equals("5")||childModelLists.get(0).getDid().equals("81")||childModelLists.get(0).getDid().equals("82"))){
            seekbar_act.setVisibility(View.VISIBLE);
        }
        // A tap swaps the image to big_rgb2 and opens a new popup with its content and dark
        // background visible.
        seekbar_act.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seekbar_act.setBackgroundResource(R.mipmap.big_rgb2);
                showElseDataList(true);
            }
        });

        // Example: a screen 2400 pixels high gives a sheet of (int)(2400 * 0.95) = 2280 pixels.
        int screenHeight = ScreenUtil.getScreenHeight(mContext);
        int newWinH = (int) (screenHeight * 0.95);
        ViewGroup.LayoutParams pp = messageBarContentLayout.getLayoutParams();
        pp.height = newWinH;
        messageBarContentLayout.setLayoutParams(pp);

        // Runs last, after colorPickerView and every slider are bound, because it clears the
        // sliders and sets the palette.
        loadInitDialogView();
    }

    public void intData() {
        // Only dids 35 and 39 (the 24 sModes35 entries), 4 and 5 (two fixed entries, "01" then
        // "00"), 81 (the 15 sModes81 entries) and 82 (the 34 sModes82 entries) fill deviceBeans. Any
        // other did leaves the mode list empty. Every call appends, so calling this twice would
        // duplicate the rows.
        if (childModelLists.get(0).getDid() != null) {
            if (childModelLists.get(0).getDid().equals("35") || childModelLists.get(0).getDid().equals("39")) {
                for (int i = 0; i < sModes35.length; i++) {
                    DeviceBean mBean = new DeviceBean();
                    // Example: an entry reading "Mode (12)" gives classid "12". An entry without
                    // both brackets makes substring throw, and nothing in this method catches it.
                    mBean.setClassid(sModes35[i].substring(sModes35[i].indexOf("(") + 1, sModes35[i].indexOf(")")));
                    mBean.setData(sModes35[i]);
                    mBean.setNameen(sModes35[i]);
                    deviceBeans.add(mBean);
                }
            } else if (childModelLists.get(0).getDid().equals("4") || childModelLists.get(0).getDid().equals("5")) {
                // Dids 4 and 5 get fixed classids instead of parsed ones: "01" for color_mode1,
                // then "00" for the stop label.
                DeviceBean mBean0 = new DeviceBean();
                mBean0.setClassid("01");
                mBean0.setData(getContext().getString(R.string.color_mode1));
                mBean0.setNameen(getContext().getString(R.string.color_mode1));
                deviceBeans.add(mBean0);

                DeviceBean mBean1 = new DeviceBean();
                mBean1.setClassid("00");
                mBean1.setData(getContext().getString(R.string.color_mode_stop));
                mBean1.setNameen(getContext().getString(R.string.color_mode_stop));
                deviceBeans.add(mBean1);
            }else if (childModelLists.get(0).getDid().equals("81")) {
                for (int i = 0; i < sModes81.length; i++) {
                    DeviceBean mBean = new DeviceBean();
                    mBean.setClassid(sModes81[i].substring(sModes81[i].indexOf("(") + 1, sModes81[i].indexOf(")")));
                    mBean.setData(sModes81[i]);
                    mBean.setNameen(sModes81[i]);
                    deviceBeans.add(mBean);
                }
            }else if (childModelLists.get(0).getDid().equals("82")) {
                for (int i = 0; i < sModes82.length; i++) {
                    DeviceBean mBean = new DeviceBean();
                    mBean.setClassid(sModes82[i].substring(sModes82[i].indexOf("(") + 1, sModes82[i].indexOf(")")));
                    mBean.setData(sModes82[i]);
                    mBean.setNameen(sModes82[i]);
                    deviceBeans.add(mBean);
                }
            }
        }

    }

    /**
     * Builds and shows a new full-screen popup on every call. With b true, the list appears over a
     * semi-transparent black background. With b false, the content is invisible and the background
     * transparent. Opening it also resets itemModel's msg_extend to row 0's command before any
     * tap.
     */
    public void showElseDataList(boolean b) {
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.item_seek_cat, null);
        recyclerView = popupView.findViewById(R.id.rv_else);
        seekAdapter = new SeekAdapter(R.layout.item_seek_model, deviceBeans,mContext,true);
        CustomLinearLayoutManager customLinearLayoutManager = new CustomLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(customLinearLayoutManager);//设置布局管理器
        recyclerView.setAdapter(seekAdapter);//设置适配器
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        TextView tv_text = popupView.findViewById(R.id.tv_seek_text);
        tv_text.setText(getContext().getString(R.string.run_mode));

        // No closes the popup and restores big_rgb1 without sending anything. itemModel still
        // keeps the msg_extend of whichever row was last marked.
        TextView seek_no = popupView.findViewById(R.id.seek_no);
        seek_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();          // 取消
                    seekbar_act.setBackgroundResource(R.mipmap.big_rgb1);
                }
            }
        });

        TextView seek_yes = popupView.findViewById(R.id.seek_yes);
        seek_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Yes copies itemModel's msg_extend, the marked row's, onto the first child and
                // sends it.
                if (popupWindow.isShowing()) {
                    SystemModel model=childModelLists.get(0);
                    model.setMsg_extend(itemModel.getMsg_extend());
                    doChangeDataClickListener.onSeeking(itemModel, model);
                    popupWindow.dismiss();          // 取消
                    seekbar_act.setBackgroundResource(R.mipmap.big_rgb1);
                }
            }
        });


        seekAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                seekAdapter.changeItemStatus(position);
                // The command is "0000" + classid + "00". Classid "12" gives "00001200".
                itemModel.setMsg_extend("0000"+deviceBeans.get(position).getClassid() + "00");
            }
        });
        // Row 0 starts out marked as selected, and is what Yes sends without a tap.
        if (!deviceBeans.isEmpty()) {
            itemModel.setMsg_extend("0000" + deviceBeans.get(0).getClassid() + "00");
        }
        // Marks row 0 even when deviceBeans is empty; in that case msg_extend was not reset above.
        seekAdapter.changeItemStatus(0);

        // Covers the whole screen, so the list's own layout decides where the rows appear inside
        // it.
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(popupView);
        if (b) {
            popupView.setVisibility(View.VISIBLE);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#A8000000")));
        } else {
            popupView.setVisibility(View.INVISIBLE);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        }
        // Being focusable and outside-touchable lets the back key and outside touches close the
        // popup. Those closes, like the ACTION_OUTSIDE branch below, leave the act button showing
        // big_rgb2, because only No and Yes set big_rgb1 again.
        popupWindow.setFocusable(true);//点击空白处时，隐藏掉pop窗口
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
        // Only ACTION_OUTSIDE is consumed, and it closes the popup. Returning false for every
        // other event lets the popup handle it as usual, so list taps and the buttons keep
        // working.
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
        // Anchored to the root view of the act button so the popup attaches to the dialog's
        // window, placed at the bottom with no offset.
        popupWindow.showAtLocation(seekbar_act.getRootView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * A fling with vertical speed under 100 px/s is consumed and ignored. Downward travel of more
     * than 200 raw pixels dismisses the dialog, and upward travel of more than 200 is consumed
     * with no action. Anything else falls back to the default, which returns false. Example: a
     * fling from y 400 to y 700 at 1500 px/s travels 300 and dismisses; the same travel at 60 px/s
     * does nothing.
     */
    private void initGestureDetector() {
        mGestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityY) < 100) {
                    return true;
                }
                //向下滑动
                if (e2.getRawY() - e1.getRawY() > 200) {
                    dismiss();
                    return true;
                }
                //向上滑动放行
                if (e1.getRawY() - e2.getRawY() > 200) {
                    return true;
                }
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });
    }

    /**
     * Shows the dialog. If show throws, it prints the error and calls dismiss, so callers never
     * see the exception.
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
     * Applies an ack only while the dialog is showing and after the first build. Example: with the
     * last picker callback at 10000 ms, an ack at 11500 is 1500 ms later, inside (0, 2000], and is
     * dropped; an ack at 12100 is applied. A difference of 0 or less is also applied. The rebuild
     * skips clearAllView and does not refill deviceBeans.
     */
    public void updateAck(SystemModel nb, List<SystemModel> cb) {
        try {
            if (isShowing() && !isCreate) {
                long cctime = System.currentTimeMillis();
                if (cctime - beginToush > 0 && cctime - beginToush <= 2000) {
                    return;
                }
                itemModel = nb;
                childModelLists = cb;
                Message msgg = Message.obtain();
                msgg.what = 1003;
                msgg.obj = "true";
                lightHandler.sendMessage(msgg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the sliders, then picks the palette by category. "color" gets palette_color, and rgb,
     * rgbw, rgbwa and rgbwaf all share the palette drawable; any other category keeps the view's
     * current palette. A failure reading the category is printed, and the first build is still
     * posted.
     */
    private void loadInitDialogView() {
        clearAllView();
        try {
            if (itemModel.getCategory().equals("color")) {
                colorPickerView.setPaletteDrawable(ContextCompat.getDrawable(mContext,R.mipmap.palette_color));
            } else if (itemModel.getCategory().equals("rgb")) {
                colorPickerView.setPaletteDrawable(ContextCompat.getDrawable(mContext,R.drawable.palette));
            } else if (itemModel.getCategory().equals("rgbw")) {
                colorPickerView.setPaletteDrawable(ContextCompat.getDrawable(mContext,R.drawable.palette));
            } else if (itemModel.getCategory().equals("rgbwa")) {
                colorPickerView.setPaletteDrawable(ContextCompat.getDrawable(mContext,R.drawable.palette));
            } else if (itemModel.getCategory().equals("rgbwaf")) {
                colorPickerView.setPaletteDrawable(ContextCompat.getDrawable(mContext,R.drawable.palette));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posted with a 100 ms delay rather than called directly, so the first build runs on a
        // later pass of the handler's queue. "false" tells initDialogView that this is not an ack.
        Message msgg = Message.obtain();
        msgg.what = 1003;
        msgg.obj = "false";
        lightHandler.sendMessageDelayed(msgg, 100);
    }

    /**
     * Lays out one row per child at indices 0 to 5, clamps each slider to the child's range and
     * installs a release listener that stores and sends the new value. In the "color" category,
     * indices 0 and 1 get no row, so only b and later rows appear. Any exception stops the
     * remaining rows and skips the picker placement below.
     */
    private void initDialogView(boolean isUpdateAck) {
        int rProgress = 0;
        int gProgress = 0;
        int bProgress = 0;
        // Fixed at 2000 in this method; it only feeds ColorUtil.progressHotToy for the "color"
        // category.
        int valueColorProgress = 2000;
        try {
            for (int i = 0; i < childModelLists.size(); i++) {
                final SystemModel model = childModelLists.get(i);
                if (i == 0) {
                    if (!itemModel.getCategory().equals("color")) {
                        seekbar_r_txt.setText(convertName(model.getName()));
                        seekbar_r_layout.setVisibility(View.VISIBLE);
                        seekbar_r.setMin(model.getMin());
                        seekbar_r.setMax(model.getMax());
                        seekbar_r.setIndicatorTextFormat("${PROGRESS}");
                        // Clamp example with min 0 and max 255: a value of 300 shows as 255, -4
                        // shows as 0 and 128 shows as 128. Only the slider is clamped; the child's
                        // own value changes only when the slider is released.
                        if (model.getValue() < model.getMin()) {
                            seekbar_r.setProgress(model.getMin());
                        }else if (model.getValue() > model.getMax()) {
                            seekbar_r.setProgress(model.getMax());
                        } else {
                            seekbar_r.setProgress(model.getValue());
                        }
                        // Keeps the clamped value for placing the picker after the loop. It stays
                        // 0 when the category is "color", because this branch is skipped.
                        rProgress = seekbar_r.getProgress();
                        seekbar_r.setOnSeekChangeListener(new OnSeekChangeListener() {
                            @Override
                            public void onSeeking(SeekParams seekParams) {

                            }

                            @Override
                            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                                // On release, stores the value on the child and rebuilds
                                // defaultColor from this slider and the current g and b sliders.
                                // It then queues 1001 to move the picker and notifies the
                                // listener.
                                model.setValue(seekBar.getProgress());
                                defaultColor = ColorUtil.progressToRGB(seekBar.getProgress(), seekbar_g.getProgress(), seekbar_b.getProgress());
                                lightHandler.sendEmptyMessage(1001);
                                doChangeDataClickListener.onSeeking(itemModel, model);
                            }
                        });
                    }
                } else if (i == 1) {
                    if (!itemModel.getCategory().equals("color")) {
                        seekbar_g_txt.setText(convertName(model.getName()));
                        seekbar_g_layout.setVisibility(View.VISIBLE);
                        seekbar_g.setMin(model.getMin());
                        seekbar_g.setMax(model.getMax());
                        seekbar_g.setIndicatorTextFormat("${PROGRESS}");
                        seekbar_g.setProgress(model.getMin());
                        if (model.getValue() < model.getMin()) {
                            seekbar_g.setProgress(model.getMin());
                        } else if (model.getValue() > model.getMax()) {
                            seekbar_g.setProgress(model.getMax());
                        } else {
                            seekbar_g.setProgress(model.getValue());
                        }
                        gProgress = seekbar_g.getProgress();
                        seekbar_g.setOnSeekChangeListener(new OnSeekChangeListener() {
                            @Override
                            public void onSeeking(SeekParams seekParams) {

                            }

                            @Override
                            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                                model.setValue(seekBar.getProgress());
                                // Same as the r release, with this slider as the green part and
                                // the current r and b sliders for the other two.
                                defaultColor = ColorUtil.progressToRGB(seekbar_r.getProgress(), seekBar.getProgress(), seekbar_b.getProgress());
                                lightHandler.sendEmptyMessage(1001);
                                doChangeDataClickListener.onSeeking(itemModel, model);
                            }
                        });
                    }
                } else if (i == 2) {
                    seekbar_b_txt.setText(convertName(model.getName()));
                    seekbar_b_layout.setVisibility(View.VISIBLE);
                    seekbar_b.setIndicatorTextFormat("${PROGRESS}");
                    seekbar_b.setMin(model.getMin());
                    seekbar_b.setMax(model.getMax());
                    seekbar_b.setProgress(model.getMin());
                    if (model.getValue() < model.getMin()) {
                        seekbar_b.setProgress(model.getMin());
                    } else if (model.getValue() > model.getMax()) {
                        seekbar_b.setProgress(model.getMax());
                    } else {
                        seekbar_b.setProgress(model.getValue());
                    }
                    bProgress = seekbar_b.getProgress();
                    seekbar_b.setOnSeekChangeListener(new OnSeekChangeListener() {
                        @Override
                        public void onSeeking(SeekParams seekParams) {

                        }

                        @Override
                        public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                            // Same pattern for blue. This row also appears in the "color"
                            // category, where the picker shows palette_color.
                            model.setValue(seekBar.getProgress());
                            defaultColor = ColorUtil.progressToRGB(seekbar_r.getProgress(), seekbar_g.getProgress(), seekBar.getProgress());
                            lightHandler.sendEmptyMessage(1001);
                            doChangeDataClickListener.onSeeking(itemModel, model);
                        }
                    });
                } else if (i == 3) {
                    seekbar_w_txt.setText(convertName(model.getName()));
                    seekbar_w_layout.setVisibility(View.VISIBLE);
                    seekbar_w.setIndicatorTextFormat("${PROGRESS}");
                    seekbar_w.setMin(model.getMin());
                    seekbar_w.setMax(model.getMax());
                    seekbar_w.setProgress(model.getMin());
                    if (model.getValue() < model.getMin()) {
                        seekbar_w.setProgress(model.getMin());
                    } else if (model.getValue() > model.getMax()) {
                        seekbar_w.setProgress(model.getMax());
                    } else {
                        seekbar_w.setProgress(model.getValue());
                    }
                    // The w release only stores and sends the value. The picker does not move,
                    // because defaultColor is built from r, g and b alone.
                    seekbar_w.setOnSeekChangeListener(new OnSeekChangeListener() {
                        @Override
                        public void onSeeking(SeekParams seekParams) {

                        }

                        @Override
                        public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                            model.setValue(seekBar.getProgress());
                            doChangeDataClickListener.onSeeking(itemModel, model);
                        }
                    });
                } else if (i == 4) {
                    seekbar_a_txt.setText(convertName(model.getName()));
                    seekbar_a_layout.setVisibility(View.VISIBLE);
                    seekbar_a.setIndicatorTextFormat("${PROGRESS}");
                    seekbar_a.setMin(model.getMin());
                    seekbar_a.setMax(model.getMax());
                    seekbar_a.setProgress(model.getMin());
                    if (model.getValue() < model.getMin()) {
                        seekbar_a.setProgress(model.getMin());
                    } else if (model.getValue() > model.getMax()) {
                        seekbar_a.setProgress(model.getMax());
                    } else {
                        seekbar_a.setProgress(model.getValue());
                    }
                    // Same as w: the a release stores and sends the value and leaves the picker
                    // alone.
                    seekbar_a.setOnSeekChangeListener(new OnSeekChangeListener() {
                        @Override
                        public void onSeeking(SeekParams seekParams) {

                        }

                        @Override
                        public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                            model.setValue(seekBar.getProgress());
                            doChangeDataClickListener.onSeeking(itemModel, model);
                        }
                    });

                }else if (i == 5) {
                    seekbar_f_txt.setText(convertName(model.getName()));
                    seekbar_f_layout.setVisibility(View.VISIBLE);
                    seekbar_f.setIndicatorTextFormat("${PROGRESS}");
                    seekbar_f.setMin(model.getMin());
                    seekbar_f.setMax(model.getMax());
                    seekbar_f.setProgress(model.getMin());
                    if (model.getValue() < model.getMin()) {
                        seekbar_f.setProgress(model.getMin());
                    } else if (model.getValue() > model.getMax()) {
                        seekbar_f.setProgress(model.getMax());
                    } else {
                        seekbar_f.setProgress(model.getValue());
                    }
                    // The f slider sends its value only from here, since the picker release stops
                    // at child index 4.
                    seekbar_f.setOnSeekChangeListener(new OnSeekChangeListener() {
                        @Override
                        public void onSeeking(SeekParams seekParams) {

                        }

                        @Override
                        public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                            model.setValue(seekBar.getProgress());
                            doChangeDataClickListener.onSeeking(itemModel, model);
                        }
                    });
                }
            }

            // "color" places the selector through 1002 after 10 ms. For rgb and rgbw, the picker
            // moves only on the first build or when an ack brings r, g or b values that differ
            // from the last picker release. Example: after a release sent 120, 40, 0, an ack with
            // the same values leaves the picker alone, while 120, 60, 0 moves it. rgbwa and rgbwaf
            // never place the picker here.
            if (itemModel.getCategory().equals("color")) {
                defaultY = ColorUtil.progressHotToy(valueColorProgress);
                lightHandler.sendEmptyMessageDelayed(1002, 10);
            } else if (itemModel.getCategory().equals("rgb")) {
                if (redProgress != rProgress || greenProgress != gProgress || blueProgress != bProgress || !isUpdateAck) {
                    defaultColor = ColorUtil.progressToRGB(rProgress, gProgress, bProgress);
                    lightHandler.sendEmptyMessageDelayed(1001, 10);
                }
            } else if (itemModel.getCategory().equals("rgbw")) {
                if (redProgress != rProgress || greenProgress != gProgress || blueProgress != bProgress || !isUpdateAck) {
                    defaultColor = ColorUtil.progressToRGB(rProgress, gProgress, bProgress);
                    lightHandler.sendEmptyMessageDelayed(1001, 10);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the first character of the name. An empty name throws
     * StringIndexOutOfBoundsException and a null name throws NullPointerException;
     * initDialogView's try catches either and stops building the remaining rows.
     */
    private String convertName(String name) {
        return name.substring(0, 1);
    }

    /**
     * Hides all six rows, clears their labels and resets every slider to a 0 to 100 range at 0, so
     * rows for absent children keep no old range or value. Only loadInitDialogView calls it.
     */
    private void clearAllView() {
        // 隐藏所有组件
        seekbar_r_layout.setVisibility(View.GONE);
        seekbar_g_layout.setVisibility(View.GONE);
        seekbar_b_layout.setVisibility(View.GONE);
        seekbar_w_layout.setVisibility(View.GONE);
        seekbar_a_layout.setVisibility(View.GONE);
        seekbar_f_layout.setVisibility(View.GONE);
        // 清除数据
        seekbar_r_txt.setText("");
        seekbar_g_txt.setText("");
        seekbar_b_txt.setText("");
        seekbar_w_txt.setText("");
        seekbar_a_txt.setText("");
        seekbar_f_txt.setText("");

        seekbar_r.setMin(0);
        seekbar_r.setMax(100);
        seekbar_r.setProgress(0);
        seekbar_r.setIndicatorTextFormat("${PROGRESS}");

        seekbar_g.setMin(0);
        seekbar_g.setMax(100);
        seekbar_g.setProgress(0);
        seekbar_g.setIndicatorTextFormat("${PROGRESS}");

        seekbar_b.setMin(0);
        seekbar_b.setMax(100);
        seekbar_b.setProgress(0);
        seekbar_b.setIndicatorTextFormat("${PROGRESS}");

        seekbar_w.setMin(0);
        seekbar_w.setMax(100);
        seekbar_w.setProgress(0);
        seekbar_w.setIndicatorTextFormat("${PROGRESS}");

        seekbar_a.setMin(0);
        seekbar_a.setMax(100);
        seekbar_a.setProgress(0);
        seekbar_a.setIndicatorTextFormat("${PROGRESS}");

        seekbar_f.setMin(0);
        seekbar_f.setMax(100);
        seekbar_f.setProgress(0);
        seekbar_f.setIndicatorTextFormat("${PROGRESS}");
    }

    /**
     * Calls super.show first so the window is showing, then forces full width and height and
     * removes the decor view's padding, so the backdrop and sheet reach every screen edge.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);//消除边距
        getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
