package com.zenvotor.smartphone.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.AutoAdapter;
import com.zenvotor.smartphone.adapter.ElseListAdapter;
import com.zenvotor.smartphone.adapter.GroupAdapter;
import com.zenvotor.smartphone.adapter.ReleveAdapter;
import com.zenvotor.smartphone.bean.ActionBean;
import com.zenvotor.smartphone.bean.DaliModel;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.database.ClassesBeanDao;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.zenvotor.smartphone.inter.OnStartDragListener;
import com.zenvotor.smartphone.treeview.TreeNode;
import com.zenvotor.smartphone.treeview.TreeView;
import com.zenvotor.smartphone.utils.ClickUtil;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.zyyoona7.popup.EasyPopup;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * All popup state lives in static fields, so only one instance of each popup is tracked at a time,
 * and showing a popup again replaces the stored views, adapters and callbacks. The Handlers below
 * are created when the class loads, so it must first be loaded on a thread with a Looper, normally
 * the main thread.
 */
public class PopView {

    public static EasyPopup easyPopup = null;
    public static PopupWindow popupSmart, popupElse, popupChangeZone;
    public static PopupWindow popupWindow;

    public static ElseListAdapter elseListAdapter = null;
    public static AutoAdapter autoAdapter;

    public static ImageView iv_back;
    public static ImageView iv_up;

    public static Button tvIfElse;

    public static EditText et_nameset;
    public static Activity c;
    private static Context dali;
    private static String jPushId;
    public static View popupView;

    public static RecyclerView rv_group_info;
    public static RecyclerView rv_zone_list;
    public static RecyclerView recyclerView;
    public static ItemsBeanDao itemsBeanDao;
    private static List<ItemsBean> itemsBeans;
    public static RelativeLayout rl_group;
    public static View ElseView, SmartView, ChangeZoneView;
    private static ItemTouchHelper mItemTouchHelper;
    private static int fromPosition, toPosition;
    public static ReleveAdapter elseAdapter = null;

    public static GroupAdapter addsAdapter = null;

    private static View helpView;
    private static PopupWindow helpWindow;
    private static WebView wv_line_help;
    private static TreeNode root;
    private static TreeView treeView;
    private static List<DaliModel> prDaliModels;

    public static List<TextView> listctrlAddrTextViewArr = new ArrayList<>();
    public static List<TextView> listfbAddrTextViewArr = new ArrayList<>();
    public static List<TextView> listAllAddrTextViewArr = new ArrayList<>();

    public static SystemModelDao systemModelDao;
    public static ZonesBeanDao zonesBeanDao;

    public static Gson gson = new Gson();

    public static TextView tv_group, tv_name, tv_save;

    public static LinearLayout address_back0, address_back1, address_back2, address_back3, address_back4, address_back5, address_back6, address_back7, address_back8, address_back9, reScenePage, ll_device1;
    public static TextView address_tips0, address_content0, address_tips1, address_content1, address_tips2, address_content2, address_tips3, address_content3, address_tips4, address_content4, address_tips5, address_content5, address_tips6, address_content6, address_tips7, address_content7, address_tips8, address_content8, address_tips9, address_content9;
    public static RelativeLayout sysScenes, rl_page, relativeLayout;
    public static boolean isZonePage = false;
    public static RelativeLayout yy_page, rl_int_dali;
    public static String mode = "", subModel = "", set_id = "", model_id = "";
    public static int listP = 0;


    public static LinearLayout set_other;


    public static LinearLayout set_address_other1;
    public static TextView tv_change_name;

    public static LinearLayout ll_change_room, ll_change_time, ll_change_more;
    public static RelativeLayout rl_gradient_room, rl_gradient_time, rl_gradient_more_time;
    public static TextView tv_gradient_room, tv_gradient_time, tv_gradient_more_time;

    public static String classesid;
    public static String classid;
    private static String zoneid;

    public static int isColor = 0;

    public static int clickType = 0;

    public static String sn;

    private static boolean allScene = false;

    public static int scenePage;

    private static List<SystemModel> elseList = new ArrayList<>();

    private static List<SystemModel> allModels = new ArrayList<>();

    private static List<SystemModel> addList = new ArrayList<>();


    private static List<SystemModel> zoneList = new ArrayList<>();

    public static int page_aotu = 1;
    public static int point_aotu = -1;
    public static ClassesBeanDao classesBeanDao;

    public static int lightSetpages = 0;
    public static String addrList = "";
    public static String toSubpageid = "";
    /**
     * Index into prDaliModels of the model being processed. -1 means none yet, so the first
     * message 0 or 3 starts at index 0.
     */
    public static int updata = -1;
    public static Handler upHandler = new Handler();

    /**
     * Sends the DALI scene command for each checked model in turn, one step per message.
     */
    public static Handler lHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Each message 0 or 3 advances exactly one model. Message 0 sets isAgain to
                    // true and message 3 sets it to false.
                    updata++;
                    isAgain = true;
                    if (updata < prDaliModels.size()) {
                        DaliModel daliModel = prDaliModels.get(updata);
                        if (daliModel.isChecked()) {
                            SystemModel systemModel = new SystemModel();
                            systemModel.setCategory("dali");
                            // For a light_group the scene's address goes first and the group
                            // supplies the single character. Otherwise the roles swap. Example:
                            // model shortaddr "12" and scene shortaddr "34" give "01" + "12" +
                            // "E0B" + "4" + the model value. Both shortaddr values need at least
                            // two characters.
                            if (daliModel.getType().equals("light_group")) {
                                systemModel.setCommand("01" + scene.getShortaddr() + "E0B" + daliModel.getShortaddr().substring(1, 2) + scene.getModel());
                            } else {
                                systemModel.setCommand("01" + daliModel.getShortaddr() + "E0B" + scene.getShortaddr().substring(1, 2) + daliModel.getModel());
                            }
                            systemModel.setModel("Scene");
                            systemModel.setId("00");
                            systemModel.setType("0");
                            // The assign flag is set only while an adapter is attached. Adapter
                            // positions are assumed to match prDaliModels indices.
                            if (addsAdapter != null) {
                                daliModel.setAssign(true);
                                if (addsAdapter != null) {
                                    addsAdapter.notifyItemChanged(updata);
                                }
                            }
                            // Message 1 only clears the assign highlight after 500 ms. It does not
                            // move on to the next model.
                            lHandler.sendEmptyMessageDelayed(1, 500);
                            setDaliSwitchUdp(dali, systemModel);
                            break;
                        }
                        // Unchecked models are skipped by posting message 0 at once, so a run
                        // started by message 3 continues as message 0 and ends with isAgain true.
                        lHandler.sendEmptyMessageDelayed(0, 0);
                        break;
                    }
                    // Past the end, the index is stepped back to size - 1 so a later message 1 or
                    // 2 reads a valid entry. With an empty list it returns to -1.
                    updata--;
                    break;
                case 1:
                case 2:
                    // Uses the current index rather than one carried in the message, so it clears
                    // whichever model updata points at when the delay expires.
                    prDaliModels.get(updata).setAssign(false);
                    if (addsAdapter != null) {
                        addsAdapter.notifyItemChanged(updata);
                    }
                    break;
                case 3:
                    updata++;
                    isAgain = false;
                    if (updata < prDaliModels.size()) {
                        DaliModel daliModel = prDaliModels.get(updata);
                        if (daliModel.isChecked()) {
                            SystemModel systemModel = new SystemModel();
                            systemModel.setCategory("dali");
                            if (daliModel.getType().equals("light_group")) {
                                systemModel.setCommand("01" + scene.getShortaddr() + "E0B" + daliModel.getShortaddr().substring(1, 2) + scene.getModel());
                            } else {
                                systemModel.setCommand("01" + daliModel.getShortaddr() + "E0B" + scene.getShortaddr().substring(1, 2) + daliModel.getModel());
                            }
                            systemModel.setModel("Scene");
                            systemModel.setId("00");
                            systemModel.setType("0");
                            if (addsAdapter != null) {
                                daliModel.setAssign(true);
                                if (addsAdapter != null) {
                                    addsAdapter.notifyItemChanged(updata);
                                }
                            }
                            lHandler.sendEmptyMessageDelayed(1, 500);
                            setDaliSwitchUdp(dali, systemModel);
                            break;
                        }
                        lHandler.sendEmptyMessageDelayed(0, 0);
                        break;
                    }
                    updata--;
                    break;
                default:
                    break;
            }
            return false;
        }
    });
    public static int end = 0;
    /**
     * The commands built above read this scene's shortaddr and model, so it must be filled in
     * before messages 0 or 3 are sent.
     */
    public static DaliModel scene = new DaliModel();
    public static Handler againHandler = new Handler();
    public static boolean isAgain = false;

    private static String[] disValue1 = {"0s", "0.7s ", "1s", "1.4s", "2s", "2.8s", "4s", "5.7s", "8s", "11.3s ", "16s", "22.6s", "23s", "45.3s", "64s", "90.5s",};
    private static String[] disValue2 = {"0s", "100ms ", "1s", "10s", "1min"};
    private static String[] disValue3 = {"1", "2 ", "3", "4", "5", "6", "7", "8", "9", "10 ", "11", "12", "13", "14", "15", "16"};
    /**
     * Seconds matching disValue2 by position: 0s, 100ms = 0.1, 1s, 10s and 1min = 60.
     */
    public static double[] times = {0, 0.1, 1, 10, 60,};
    public static int point2 = 0;
    public static int point3 = 0;
    public static int point4 = 0;
    public static int point6 = 0;
    public static int point7 = 0;
    public static int point8 = 0;
    private static String[] aiValue7 = {"0.1", "0.2", "0.4", "0.5", "1.0", "2.0", "4.0", "5.0", "10.0"};
    private static String[] aiValue8 = new String[45];
    private static boolean isSwitchPage = false;
    private static List<SystemModel> model1 = new ArrayList<>();
    private static List<SystemModel> model2 = new ArrayList<>();
    private static List<SystemModel> model3 = new ArrayList<>();
    private static List<SystemModel> model4 = new ArrayList<>();
    private static List<String> data_page = new LinkedList<>();

    private static List<String> data_pagelist = new LinkedList<>();
    private static List<ZonesBean> zonesBeans = new ArrayList<>();

    private static boolean mMore = false;

    public static int max = 100;
    public static int min = 0;
    public static List<ElseBean> checkedList = new ArrayList<>();

    public static String knxlinktypes;
    public static String knxmodels;
    public static int knxAddrNum = 0;

    public static int mType = 0;
    public static String classmodel = "";

    static boolean isAuthorize = false;
    private static ElseBean authModel = new ElseBean();
    public static List<EZDeviceInfo> deviceInfos = new ArrayList<>();
    private static String object = "";
    private static String platform = "android";
    private static int number1 = 0;
    private static int number2 = 0;
    private static int number3 = 0;
    private static int changeType = 1;
    private String mValue = "";

    public interface OnPopCallbacks {
        void onClick(List<ElseBean> eLseBeans, boolean onOut);

        void cancel();
    }

    public static OnPopCallbacks mOnPopCallbacks = null;

    /**
     * Drag is vertical only and swipe is off. onMove reorders only the views, and the backing list
     * is rebuilt on ACTION_UP in the rvElse touch listener.
     */
    private static ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int swipFlag = 0;
            int dragflag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            return makeMovementFlags(dragflag, swipFlag);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // The last source and target of a drag are kept for the touch listener, which reads
            // them when the finger lifts.
            fromPosition = viewHolder.getAdapterPosition();
            toPosition = target.getAdapterPosition();
            elseListAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // Long-press drag is off. Drags start only through the adapter's OnStartDragListener.
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
            return true;
        }
    };

    public static void showElseList(Activity context, List<ElseBean> lists, ActionBean actionBean, OnPopCallbacks callbacks) {
        // The call is dropped when ClickUtil.canClick() refuses it, so nothing is inflated or
        // shown and no fields change.
        if (!ClickUtil.canClick())
            return;
        mOnPopCallbacks = callbacks;
        set_id = actionBean.getmSid();
        zoneid = actionBean.getZoneid();
        listP = actionBean.getListP();
        c = context;
        // This holds the caller's own list, not a copy, so every edit made in the popup is visible
        // to the caller.
        checkedList = lists;
        ElseView = LayoutInflater.from(context).inflate(R.layout.layout_logic_view, null);
        sn = (String) MySPUtils.getParam(c, "sn", "");
        systemModelDao = new SystemModelDao(c);
        zonesBeanDao = new ZonesBeanDao(c);
        classesBeanDao = new ClassesBeanDao(c);
        itemsBeanDao = new ItemsBeanDao(c);
        SlideRecyclerView rvElse = ElseView.findViewById(R.id.rv_else);
        Button imgElseadd = ElseView.findViewById(R.id.img_elseadd);
        Button ivClear = ElseView.findViewById(R.id.iv_clear);
        Button tvAction = ElseView.findViewById(R.id.tv_action);

        tvIfElse = ElseView.findViewById(R.id.tv_if_else);
        ImageView iv_left = ElseView.findViewById(R.id.iv_left);
        TextView tv_device_save = ElseView.findViewById(R.id.tv_device_save);
        // Back and save behave the same: both close the popup and report the list with onOut
        // false.
        iv_left.setOnClickListener(v -> {
            popupElse.dismiss();
            if (mOnPopCallbacks != null)
                mOnPopCallbacks.onClick(checkedList, false);
        });
        tv_device_save.setOnClickListener(v -> {
            popupElse.dismiss();
            if (mOnPopCallbacks != null)
                mOnPopCallbacks.onClick(checkedList, false);
        });
        imgElseadd.setOnClickListener(v -> {
            // Writes the current listP and set_id back into actionBean, because these statics may
            // have changed since the popup opened.
            actionBean.setListP(listP);
            actionBean.setmSid(set_id);
            actionBean.setPush(true);
            actionBean.setMore(false);
            showElseDataList(context, actionBean, callbacks);
        });

        ivClear.setOnClickListener(v -> showClearDialog(context, lists));

        tvIfElse.setOnClickListener(v -> showIfElse(callbacks));

        tvAction.setOnClickListener(v -> showActionTakeDialog(context, callbacks));

        elseListAdapter = new ElseListAdapter(context, lists, context.getWindow().getDecorView());
        rvElse.setLayoutManager(new CustomLinearLayoutManager(context));
        rvElse.setAdapter(elseListAdapter);
        ((DefaultItemAnimator) rvElse.getItemAnimator()).setSupportsChangeAnimations(false);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(rvElse);

        rvElse.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Multi-item moves are handled here only when more than one item is checked.
                // Returning false lets the RecyclerView still process every event.
                if (elseListAdapter.list_check.size() > 1) {
                    int i = (int) event.getY();
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_MOVE:

                            break;
                        case MotionEvent.ACTION_UP:
                            elseListAdapter.isLong = true;
                            if (elseListAdapter.list_check.size() > 1) {
                                // When moving down, the checked block is placed so that it ends at
                                // toPosition. Example: 3 checked items dropped down at 7 go to 5,
                                // 6 and 7. When moving up, the block starts at toPosition.
                                int number = elseListAdapter.list_check.size() - 1;
                                for (int i1 = 0; i1 < elseListAdapter.list_check.size(); i1++) {
                                    if (toPosition < fromPosition) {
                                        elseListAdapter.list1.add(toPosition + i1, elseListAdapter.list_check.get(i1));
                                    } else {
                                        elseListAdapter.list1.add(toPosition - number + i1, elseListAdapter.list_check.get(i1));
                                    }
                                }
                                // The caller's list is replaced with the adapter's rebuilt list1,
                                // so both hold the same order.
                                lists.clear();
                                lists.addAll(elseListAdapter.list1);
                                elseListAdapter.notifyDataSetChanged();

                            }
                            // Cleared on every lift, so each multi-item move starts from a fresh
                            // selection.
                            elseListAdapter.list_check.clear();

                            break;
                    }
                }
                return false;

            }
        });

        elseListAdapter.setDraglistener(new OnStartDragListener() {
            @Override
            public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
                if (mItemTouchHelper != null)
                    mItemTouchHelper.startDrag(viewHolder);
            }
        });
        SmartRefreshLayout smartRefreshLayout = ElseView.findViewById(R.id.sl_page1);
        smartRefreshLayout.setHeaderHeight(150f);
        smartRefreshLayout.setHeaderTriggerRate(1f);
        smartRefreshLayout.setReboundDuration(10);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                popupElse.dismiss();
            }
        });
        // In landscape the popup is a fixed 700 dp wide, and in portrait it fills the screen.
        if (c.getResources().getConfiguration().orientation == 2) {//旋转成横屏了
            popupElse = new PopupWindow(CommonUtils.dip2px(c, 700f), WindowManager.LayoutParams.MATCH_PARENT);
        } else {
            popupElse = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        popupElse.setContentView(ElseView);
        // A transparent background keeps outside touches and the back key able to dismiss the
        // popup on older platform versions.
        popupElse.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        popupElse.setFocusable(true);
        popupElse.setOutsideTouchable(true);
        popupElse.setClippingEnabled(true);
        popupElse.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupElse.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupElse.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touches outside the window close the popup and are consumed, so they do not
                // reach the views underneath.
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupElse.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupElse.showAtLocation(ElseView, Gravity.BOTTOM, 0, 0);
    }

    private static void showClearDialog(Activity context, List<ElseBean> lists) {
        List<String> list = new LinkedList<>();
        list.add(context.getString(R.string.tips));
        list.add(context.getString(R.string.clear_action));
        list.add(context.getString(R.string.sure));
        list.add(context.getString(R.string.cancel));
        list.add("");
        list.add("");
        TipsDialog.showDialogcustom(list, context, context.getLayoutInflater(), context.getColor(R.color.gray), new TipsDialog.OnDialogCallbacks() {
            @Override
            public void onClick(String result, boolean onOut) {
                // Clearing happens only when onOut is true. An empty list shows a toast and does
                // not notify the caller.
                if (onOut) {
                    if (lists != null && lists.size() > 0) {
                        lists.clear();
                        // Both lists are cleared, because checkedList may refer to a different
                        // list than lists if another popup reassigned it.
                        checkedList.clear();
                        elseListAdapter.notifyDataSetChanged();
                        // onOut is true here, which tells the caller the actions were cleared,
                        // unlike back or save.
                        if (mOnPopCallbacks != null)
                            mOnPopCallbacks.onClick(checkedList, true);
                    } else {
                        Toast.makeText(context, context.getString(R.string.no_action), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void cancel() {
            }
        });
    }
}
