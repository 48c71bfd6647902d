package com.zenvotor.smartphone.custom;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.ReleveBean;
import com.zenvotor.smartphone.bean.SmartSetBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.utils.ClickUtil;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Static holder for one light-settings popup at a time. Every view field is reassigned on each
 * showLightSet call, so a second call replaces the views, callback and page state of the first.
 */
public class PopView {

    public static View ElseView;
    public static PopupWindow popupElse;
    public static ImageView iv_back;
    public static EditText et_nameset;
    public static TextView tv_save;
    public static TextView tv_change_name;
    public static TextView tv_group;
    public static RecyclerView rv_group_info;
    public static LinearLayout ll_device1;
    public static RelativeLayout rl_group;
    public static RelativeLayout rl_int_dali;
    public static TextView tv_gradient_more_time;
    public static LinearLayout ll_change_more;
    public static LinearLayout ll_change_time;
    public static TextView tv_gradient_time;
    public static RelativeLayout rl_gradient_time;
    public static RelativeLayout rl_gradient_more_time;
    public static LinearLayout set_other;
    public static LinearLayout set_address_other1;
    public static RelativeLayout rl_gradient_room;
    public static TextView tv_gradient_room;
    public static LinearLayout ll_change_room;
    public static TextView address_content0;
    public static TextView address_tips0;
    public static TextView address_content1;
    public static TextView address_tips1;
    public static TextView address_content2;
    public static TextView address_tips2;
    public static TextView address_content3;
    public static TextView address_tips3;
    public static TextView address_content4;
    public static TextView address_tips4;
    public static TextView address_content5;
    public static TextView address_tips5;
    public static TextView address_content6;
    public static TextView address_tips6;
    public static TextView address_content7;
    public static TextView address_tips7;
    public static TextView address_content8;
    public static TextView address_tips8;
    public static TextView address_content9;
    public static TextView address_tips9;

    public static LinearLayout address_back0;
    public static LinearLayout address_back1;
    public static LinearLayout address_back2;
    public static LinearLayout address_back3;
    public static LinearLayout address_back4;
    public static LinearLayout address_back5;
    public static LinearLayout address_back6;
    public static LinearLayout address_back7;
    public static LinearLayout address_back8;
    public static LinearLayout address_back9;


    /**
     * Control-side address views in save order. A view's position in this list, not its row
     * number, picks its segment of the "|"-joined control string and its place in the saved
     * control string.
     */
    public static List<TextView> listctrlAddrTextViewArr = new ArrayList<>();
    /**
     * Feedback-side address views, paired by position with the segments of the feedback string in
     * the same way.
     */
    public static List<TextView> listfbAddrTextViewArr = new ArrayList<>();
    public static List<TextView> listAllAddrTextViewArr = new ArrayList<>();

    public static Gson gson = new Gson();
    public static SystemModelDao systemModelDao;
    public static String set_id = "";
    /**
     * Replaced on every showLightSet call, so all listeners in the popup report to the most recent
     * caller.
     */
    public static OnPopCallbacks mOnPopCallbacks = null;
    public static int lightSetpages = 0;
    public static String toSubpageid = "";
    /**
     * The same list instance is cleared and refilled on every save and handed to the callback. A
     * caller that keeps the reference sees it change on the next save.
     */
    public static List<ElseBean> checkedList = new ArrayList<>();

    /**
     * Only assigned when a did "126" model has a non-empty list. The prefill loop and the save
     * handler both read it, so otherwise it keeps the value from an earlier call.
     */
    public static String knxlinktypes;
    public static String knxmodels;


    /**
     * Builds and shows the settings popup for model. Style 0 hides set_other. For did "126"
     * models, style also encodes which list entry and child to load (see the decode below). The
     * callback receives the edited result on save.
     */
    public static void showLightSet(final Context context, final SystemModel model, int style, OnPopCallbacks callbacks) {
        // When ClickUtil.canClick() is false the method returns before touching any static field,
        // so the previous popup's views and callback stay in place.
        if (!ClickUtil.canClick()) {
            return;
        }
        systemModelDao = new SystemModelDao(context);

        // Reset per-popup state held in static fields, so values from a previous popup do not
        // carry into this one.
        lightSetpages = 0;
        mOnPopCallbacks = callbacks;
        toSubpageid = "";
        // Inflated without a parent, so the layout's root params are ignored and the PopupWindow
        // created below decides the size.
        ElseView = LayoutInflater.from(context).inflate(R.layout.layout_light_set, null);
        iv_back = ElseView.findViewById(R.id.iv_back);
        et_nameset = ElseView.findViewById(R.id.et_nameset);
        tv_save = ElseView.findViewById(R.id.tv_save);
        tv_change_name = ElseView.findViewById(R.id.tv_change_name);
        tv_gradient_more_time = ElseView.findViewById(R.id.tv_gradient_more_time);
        rl_gradient_time = ElseView.findViewById(R.id.rl_gradient_time);
        rl_gradient_more_time = ElseView.findViewById(R.id.rl_gradient_more_time);
        rl_group = ElseView.findViewById(R.id.rl_group);
        rl_int_dali = ElseView.findViewById(R.id.rl_int_dali);
        tv_gradient_time = ElseView.findViewById(R.id.tv_gradient_time);
        tv_group = ElseView.findViewById(R.id.tv_group);
        rv_group_info = ElseView.findViewById(R.id.rv_group_info);
        ll_device1 = ElseView.findViewById(R.id.ll_device1);
        ll_change_more = ElseView.findViewById(R.id.ll_change_more);
        ll_change_time = ElseView.findViewById(R.id.ll_change_time);
        set_other = ElseView.findViewById(R.id.set_other);
        rl_gradient_room = ElseView.findViewById(R.id.rl_gradient_room);
        tv_gradient_room = ElseView.findViewById(R.id.tv_gradient_room);
        set_address_other1 = ElseView.findViewById(R.id.set_address_other1);
        ll_change_room = ElseView.findViewById(R.id.ll_change_room);
        // A null did takes the same layout as any non-126 did: address panel hidden, room and
        // device rows shown.
        if(model.getDid() != null) {
            if (model.getDid().equals("126")) {
                address_content0 = ElseView.findViewById(R.id.address_content0);
                address_tips0 = ElseView.findViewById(R.id.address_tips0);
                address_content1 = ElseView.findViewById(R.id.address_content1);
                address_tips1 = ElseView.findViewById(R.id.address_tips1);
                address_content2 = ElseView.findViewById(R.id.address_content2);
                address_tips2 = ElseView.findViewById(R.id.address_tips2);
                address_content3 = ElseView.findViewById(R.id.address_content3);
                address_tips3 = ElseView.findViewById(R.id.address_tips3);
                address_content4 = ElseView.findViewById(R.id.address_content4);
                address_tips4 = ElseView.findViewById(R.id.address_tips4);
                address_content5 = ElseView.findViewById(R.id.address_content5);
                address_tips5 = ElseView.findViewById(R.id.address_tips5);
                address_content6 = ElseView.findViewById(R.id.address_content6);
                address_tips6 = ElseView.findViewById(R.id.address_tips6);
                address_content7 = ElseView.findViewById(R.id.address_content7);
                address_tips7 = ElseView.findViewById(R.id.address_tips7);
                address_content8 = ElseView.findViewById(R.id.address_content8);
                address_tips8 = ElseView.findViewById(R.id.address_tips8);
                address_content9 = ElseView.findViewById(R.id.address_content9);
                address_tips9 = ElseView.findViewById(R.id.address_tips9);

                address_back0 = ElseView.findViewById(R.id.address_back0);
                address_back1 = ElseView.findViewById(R.id.address_back1);
                address_back2 = ElseView.findViewById(R.id.address_back2);
                address_back3 = ElseView.findViewById(R.id.address_back3);
                address_back4 = ElseView.findViewById(R.id.address_back4);
                address_back5 = ElseView.findViewById(R.id.address_back5);
                address_back6 = ElseView.findViewById(R.id.address_back6);
                address_back7 = ElseView.findViewById(R.id.address_back7);
                address_back8 = ElseView.findViewById(R.id.address_back8);
                address_back9 = ElseView.findViewById(R.id.address_back9);

                RelativeLayout address_select0 = ElseView.findViewById(R.id.address_select0);
                RelativeLayout address_select1 = ElseView.findViewById(R.id.address_select1);
                RelativeLayout address_select2 = ElseView.findViewById(R.id.address_select2);
                RelativeLayout address_select3 = ElseView.findViewById(R.id.address_select3);
                RelativeLayout address_select4 = ElseView.findViewById(R.id.address_select4);
                RelativeLayout address_select5 = ElseView.findViewById(R.id.address_select5);
                RelativeLayout address_select6 = ElseView.findViewById(R.id.address_select6);
                RelativeLayout address_select7 = ElseView.findViewById(R.id.address_select7);
                RelativeLayout address_select8 = ElseView.findViewById(R.id.address_select8);
                RelativeLayout address_select9 = ElseView.findViewById(R.id.address_select9);

                // Row 0 only reacts while it shows the data-length tip, which only the set_id
                // "39", link type "6" branch sets. The picker is then opened with 100.
                address_select0.setOnClickListener(v -> {
                    if (address_tips0.getText().equals("数据长度")) {
                        showKnxAddressPicker(context, 100);
                    }
                });
                // Row 1 opens the picker with 10 when it holds the data length, and with 0 when it
                // holds an address.
                address_select1.setOnClickListener(v -> {
                    if (address_tips1.getText().equals("数据长度")) {
                        showKnxAddressPicker(context, 10);
                    } else {
                        showKnxAddressPicker(context, 0);
                    }
                });
                // Rows 2 to 9 always hold addresses and pass their row number minus one, so row 2
                // passes 1 and row 9 passes 8.
                address_select2.setOnClickListener(v -> {
                    showKnxAddressPicker(context, 1);
                });
                address_select3.setOnClickListener(v -> {
                    showKnxAddressPicker(context, 2);
                });
                address_select4.setOnClickListener(v -> {
                    showKnxAddressPicker(context, 3);
                });
                address_select5.setOnClickListener(v -> {
                    showKnxAddressPicker(context, 4);
                });
                address_select6.setOnClickListener(v -> {
                    showKnxAddressPicker(context, 5);
                });
                address_select7.setOnClickListener(v -> {
                    showKnxAddressPicker(context, 6);
                });
                address_select8.setOnClickListener(v -> {
                    showKnxAddressPicker(context, 7);
                });
                address_select9.setOnClickListener(v -> {
                    showKnxAddressPicker(context, 8);
                });

                // style carries the child index in its thousands and the screen position (+100) in the rest
                int idxstyle = style / 1000;
                // For example, style 2103 gives child 2 of entry 3. Style must be at least 100 for
                // did "126" models, or the entry index goes negative.
                int screenIndex = (style % 1000) - 100;
                if (model.getList() != null) {
                    // An empty JSON array or the literal text "null" skips all prefilling. The
                    // rows then keep their layout defaults and the address lists stay as the last
                    // call left them.
                    if (!model.getList().equals("[]") && !model.getList().equals("null")) {
                        List<ReleveBean.ItemList> listArr = new LinkedList<>();
                        List<ReleveBean.ItemList> relevebeans = gson.fromJson(model.getList(), new TypeToken<List<ReleveBean.ItemList>>() {
                        }.getType());
                        listArr.addAll(relevebeans);

                        // Linkage_type, Ctrl, Fb, Bit and Logics are parallel per-child lists.
                        // idxstyle must be a valid index in each of them.
                        String linktypes = listArr.get(screenIndex).getLinkage_type().get(idxstyle);
                        knxlinktypes = linktypes;
                        String ctrlinputString = listArr.get(screenIndex).getCtrl().get(idxstyle);
                        // Split on a literal "|", the same separator the save handler joins with.
                        // For example, "5/2/1|5/4/1" becomes ["5/2/1", "5/4/1"]. Trailing empty
                        // segments are dropped by split.
                        String[] ctrlstringArray = ctrlinputString.split("\\|");
                        List<String> ctrlstringList = new ArrayList<>(Arrays.asList(ctrlstringArray));

                        String cmdinputString = listArr.get(screenIndex).getFb().get(idxstyle);
                        String[] cmdstringArray = cmdinputString.split("\\|");
                        List<String> cmdstringList = new ArrayList<>(Arrays.asList(cmdstringArray));

                        String bitinputString = listArr.get(screenIndex).getBit().get(idxstyle);
                        List<SmartSetBean.LogicsBean> logics = listArr.get(screenIndex).getLogics().get(idxstyle);

                        String lightmodels = "";
                        String joinnumber;
                        String lightmodelsstr;

                        // Determines the device type shown in the address rows. Every matching
                        // logic entry overwrites lightmodels, so the last match wins. With no
                        // match it stays empty and link types 2 to 4 show no rows.
                        for (SmartSetBean.LogicsBean logistemp : logics) {
                            // The first six characters of the object are read as hex into a
                            // decimal id string. For example, "00001A" gives "26". Objects shorter
                            // than six characters or with non-hex digits throw here.
                            joinnumber = String.valueOf(Integer.parseInt(logistemp.getObject().substring(0, 6), 16));

                            SystemModel bigSysmodels = systemModelDao.queryFormodelid(model.getSn(), joinnumber);
                            String breakbreak = joinnumber;
                            lightmodelsstr = bigSysmodels.getCategory();
                            // A category of the form "analogs-<id>" points to another model.
                            // substring(8) drops the 8-character prefix, so "analogs-42" gives
                            // "42", which is then looked up among the models of the same subpage.
                            if (lightmodelsstr.contains("analogs-")) {
                                breakbreak = bigSysmodels.getCategory().substring(8, lightmodelsstr.length());
                            }
                            List<SystemModel> aaSysmodels = systemModelDao.queryFortypemodel(model.getSn(), bigSysmodels.getSubpageid());
                            for (SystemModel bbSysmodel : aaSysmodels) {
                                if (bbSysmodel.getId().equals(breakbreak)) {
                                    // The "Blind" model is checked first, so a blind reports "窗帘"
                                    // whatever its category.
                                    if (bbSysmodel.getModel().equals("Blind")) {
                                        lightmodels = "窗帘";
                                    } else {
                                        if (bbSysmodel.getCategory().equals("analogs")) {
                                            lightmodels = "调光";
                                        } else if (bbSysmodel.getCategory().equals("digitals")) {
                                            lightmodels = "开关";
                                        } else if (bbSysmodel.getCategory().equals("color")) {
                                            lightmodels = "双色温";
                                        } else if (bbSysmodel.getCategory().equals("rgb") || bbSysmodel.getCategory().equals("rgbw") || bbSysmodel.getCategory().equals("rgbwa") || bbSysmodel.getCategory().equals("rgbwaf")) {
                                            lightmodels = "彩灯";
                                        }
                                    }
                                }
                            }

                        }
                        Log.e("dali_result", lightmodels);
                        knxmodels = lightmodels;
                        // The lists are static and shared across popups, so they are emptied
                        // before this model's views are added.
                        listctrlAddrTextViewArr.clear();
                        listfbAddrTextViewArr.clear();
                        listAllAddrTextViewArr.clear();

                        listAllAddrTextViewArr.add(address_content1);
                        listAllAddrTextViewArr.add(address_content2);
                        listAllAddrTextViewArr.add(address_content3);
                        listAllAddrTextViewArr.add(address_content4);
                        listAllAddrTextViewArr.add(address_content5);
                        listAllAddrTextViewArr.add(address_content6);
                        listAllAddrTextViewArr.add(address_content7);
                        listAllAddrTextViewArr.add(address_content8);
                        listAllAddrTextViewArr.add(address_content9);

                        // Each set_id branch chooses the visible rows, their tips and default
                        // addresses, and which views go to the control and feedback lists. The
                        // order of the add calls fixes the segment each view is prefilled from and
                        // the order of the saved strings, so keep it in step with the stored data.
                        if (model.getSet_id() != null && model.getSet_id().equals("34")) {
                            // Link types "2", "3" and "4" share one layout chosen by device type.
                            // "5" and "6" do not depend on device type.
                            if (linktypes.equals("2") || linktypes.equals("3") || linktypes.equals("4")) {
                                if (lightmodels.equals("开关")) {
                                    address_back1.setVisibility(View.VISIBLE);
                                    address_back2.setVisibility(View.VISIBLE);
                                    address_tips1.setText("开关地址");
                                    address_tips2.setText("LED地址");
                                    address_content1.setText("5/2/1");
                                    address_content2.setText("6/1/1");
                                    listctrlAddrTextViewArr.add(address_content1);
                                    listfbAddrTextViewArr.add(address_content2);
                                } else if (lightmodels.equals("调光")) {
                                    address_back1.setVisibility(View.VISIBLE);
                                    address_back2.setVisibility(View.VISIBLE);
                                    address_back3.setVisibility(View.VISIBLE);
                                    address_back4.setVisibility(View.VISIBLE);
                                    address_tips1.setText("按键控制地址");
                                    address_tips2.setText("按键反馈地址");
                                    address_tips3.setText("调光控制地址");
                                    address_tips4.setText("滑动控制地址");
                                    address_content1.setText("5/2/1");
                                    address_content2.setText("5/3/1");
                                    address_content3.setText("5/4/1");
                                    address_content4.setText("5/4/1");
                                    listctrlAddrTextViewArr.add(address_content1);
                                    // Row 2 is feedback, so control views here are rows 1, 3 and
                                    // 4, which map to control segments 0, 1 and 2.
                                    listctrlAddrTextViewArr.add(address_content3);
                                    listctrlAddrTextViewArr.add(address_content4);
                                    listfbAddrTextViewArr.add(address_content2);
                                } else if (lightmodels.equals("双色温")) {
                                    address_back1.setVisibility(View.VISIBLE);
                                    address_back2.setVisibility(View.VISIBLE);
                                    address_back3.setVisibility(View.VISIBLE);
                                    address_back4.setVisibility(View.VISIBLE);
                                    address_back5.setVisibility(View.VISIBLE);
                                    address_tips1.setText("按键控制地址");
                                    address_tips2.setText("按键反馈地址");
                                    address_tips3.setText("调光控制地址");
                                    address_tips4.setText("滑动控制地址");
                                    address_tips5.setText("色温控制地址");
                                    address_content1.setText("5/2/1");
                                    address_content2.setText("5/3/1");
                                    address_content3.setText("5/4/1");
                                    address_content4.setText("5/4/1");
                                    address_content5.setText("5/6/1");
                                    listctrlAddrTextViewArr.add(address_content1);
                                    listctrlAddrTextViewArr.add(address_content3);
                                    listctrlAddrTextViewArr.add(address_content4);
                                    listctrlAddrTextViewArr.add(address_content5);
                                    listfbAddrTextViewArr.add(address_content2);
                                } else if (lightmodels.equals("彩灯")) {
                                    address_back1.setVisibility(View.VISIBLE);
                                    address_back2.setVisibility(View.VISIBLE);
                                    address_back3.setVisibility(View.VISIBLE);
                                    address_back4.setVisibility(View.VISIBLE);
                                    address_tips1.setText("按键控制地址");
                                    address_tips2.setText("按键反馈地址");
                                    address_tips3.setText("调光控制地址");
                                    address_tips4.setText("滑动控制地址");
                                    address_content1.setText("5/2/1");
                                    address_content2.setText("5/3/1");
                                    address_content3.setText("5/8/1");
                                    address_content4.setText("5/8/1");
                                    listctrlAddrTextViewArr.add(address_content1);
                                    listctrlAddrTextViewArr.add(address_content3);
                                    listctrlAddrTextViewArr.add(address_content4);
                                    listfbAddrTextViewArr.add(address_content2);
                                } else if (lightmodels.equals("窗帘")) {
                                    address_back1.setVisibility(View.VISIBLE);
                                    address_back2.setVisibility(View.VISIBLE);
                                    address_tips1.setText("开关地址");
                                    address_tips2.setText("停地址");
                                    address_content1.setText("6/10/1");
                                    address_content2.setText("6/10/1");
                                    listctrlAddrTextViewArr.add(address_content1);
                                    listctrlAddrTextViewArr.add(address_content2);
                                }
                            } else if (linktypes.equals("5")) {
                                address_back1.setVisibility(View.VISIBLE);
                                address_tips1.setText("场景地址");
                                address_content1.setText("6/0/1");
                                listctrlAddrTextViewArr.add(address_content1);
                            } else if (linktypes.equals("6")) {
                                address_back1.setVisibility(View.VISIBLE);
                                address_back2.setVisibility(View.VISIBLE);
                                address_back3.setVisibility(View.VISIBLE);
                                address_back4.setVisibility(View.VISIBLE);
                                address_back5.setVisibility(View.VISIBLE);
                                // In link type "6" the first control view is the data-length row,
                                // not an address. The prefill and save loops treat control
                                // position 0 specially for this reason.
                                address_tips1.setText("数据长度");
                                address_tips2.setText("按键控制地址");
                                address_tips3.setText("按键反馈地址");
                                address_tips4.setText("调光控制地址");
                                address_tips5.setText("滑动控制地址");
                                address_content1.setText("1 byte");
                                address_content2.setText("5/2/1");
                                address_content3.setText("5/3/1");
                                address_content4.setText("6/12/1");
                                address_content5.setText("6/12/1");
                                listctrlAddrTextViewArr.add(address_content1);
                                listctrlAddrTextViewArr.add(address_content2);
                                listctrlAddrTextViewArr.add(address_content4);
                                listctrlAddrTextViewArr.add(address_content5);
                                listfbAddrTextViewArr.add(address_content3);
                            }
                        } else if (model.getSet_id() != null && model.getSet_id().equals("38")) {
                            // For set_id "38", child 0 gets an LED feedback row and other children
                            // get only a control address. Non-zero children have no "开关" case, so
                            // a switch shows no rows there.
                            if (idxstyle == 0) {
                                if (linktypes.equals("2") || linktypes.equals("3") || linktypes.equals("4")) {
                                    if (lightmodels.equals("开关")) {
                                        address_back1.setVisibility(View.VISIBLE);
                                        address_back2.setVisibility(View.VISIBLE);
                                        address_tips1.setText("开关地址");
                                        address_tips2.setText("LED地址");
                                        address_content1.setText("5/2/1");
                                        address_content2.setText("6/1/1");
                                        listctrlAddrTextViewArr.add(address_content1);
                                        listfbAddrTextViewArr.add(address_content2);
                                    } else if (lightmodels.equals("调光")) {
                                        address_back1.setVisibility(View.VISIBLE);
                                        address_back2.setVisibility(View.VISIBLE);
                                        address_tips1.setText("调光控制地址");
                                        address_tips2.setText("LED地址");
                                        address_content1.setText("5/4/1");
                                        address_content2.setText("6/1/1");
                                        listctrlAddrTextViewArr.add(address_content1);
                                        listfbAddrTextViewArr.add(address_content2);
                                    } else if (lightmodels.equals("双色温")) {
                                        address_back1.setVisibility(View.VISIBLE);
                                        address_back2.setVisibility(View.VISIBLE);
                                        address_tips1.setText("调光控制地址");
                                        address_tips2.setText("LED地址");
                                        address_content1.setText("5/6/1");
                                        address_content2.setText("6/1/1");
                                        listctrlAddrTextViewArr.add(address_content1);
                                        listfbAddrTextViewArr.add(address_content2);
                                    } else if (lightmodels.equals("彩灯")) {
                                        address_back1.setVisibility(View.VISIBLE);
                                        address_back2.setVisibility(View.VISIBLE);
                                        address_tips1.setText("调光控制地址");
                                        address_tips2.setText("LED地址");
                                        address_content1.setText("5/8/1");
                                        address_content2.setText("6/1/1");
                                        listctrlAddrTextViewArr.add(address_content1);
                                        listfbAddrTextViewArr.add(address_content2);
                                    } else if (lightmodels.equals("窗帘")) {
                                        address_back1.setVisibility(View.VISIBLE);
                                        address_back2.setVisibility(View.VISIBLE);
                                        address_back3.setVisibility(View.VISIBLE);
                                        address_tips1.setText("开关地址");
                                        address_tips2.setText("停地址");
                                        address_tips3.setText("LED地址");
                                        address_content1.setText("6/10/1");
                                        address_content2.setText("6/10/1");
                                        address_content3.setText("6/1/1");
                                        listctrlAddrTextViewArr.add(address_content1);
                                        listctrlAddrTextViewArr.add(address_content2);
                                        listfbAddrTextViewArr.add(address_content3);
                                    }
                                } else if (linktypes.equals("5")) {
                                    address_back1.setVisibility(View.VISIBLE);
                                    address_tips1.setText("场景地址");
                                    address_content1.setText("6/0/1");
                                    listctrlAddrTextViewArr.add(address_content1);
                                } else if (linktypes.equals("6")) {
                                    address_back1.setVisibility(View.VISIBLE);
                                    address_back2.setVisibility(View.VISIBLE);
                                    address_back3.setVisibility(View.VISIBLE);
                                    address_tips1.setText("数据长度");
                                    address_tips2.setText("调光控制地址");
                                    address_tips3.setText("LED地址");
                                    address_content1.setText("1 byte");
                                    address_content2.setText("6/12/1");
                                    address_content3.setText("6/1/1");
                                    listctrlAddrTextViewArr.add(address_content1);
                                    listctrlAddrTextViewArr.add(address_content2);
                                    listfbAddrTextViewArr.add(address_content3);
                                }
                            } else {
                                if (linktypes.equals("2") || linktypes.equals("3") || linktypes.equals("4")) {
                                    if (lightmodels.equals("调光")) {
                                        address_back1.setVisibility(View.VISIBLE);
                                        address_tips1.setText("调光控制地址");
                                        address_content1.setText("5/4/1");
                                        listctrlAddrTextViewArr.add(address_content1);
                                    } else if (lightmodels.equals("双色温")) {
                                        address_back1.setVisibility(View.VISIBLE);
                                        address_tips1.setText("调光控制地址");
                                        address_content1.setText("5/6/1");
                                        listctrlAddrTextViewArr.add(address_content1);
                                    } else if (lightmodels.equals("彩灯")) {
                                        address_back1.setVisibility(View.VISIBLE);
                                        address_tips1.setText("调光控制地址");
                                        address_content1.setText("5/8/1");
                                        listctrlAddrTextViewArr.add(address_content1);
                                    } else if (lightmodels.equals("窗帘")) {
                                        address_back1.setVisibility(View.VISIBLE);
                                        address_tips1.setText("开关地址");
                                        address_content1.setText("6/10/1");
                                        listctrlAddrTextViewArr.add(address_content1);
                                    }
                                } else if (linktypes.equals("5")) {
                                    address_back1.setVisibility(View.VISIBLE);
                                    address_tips1.setText("场景地址");
                                    address_content1.setText("6/0/1");
                                    listctrlAddrTextViewArr.add(address_content1);
                                } else if (linktypes.equals("6")) {
                                    address_back1.setVisibility(View.VISIBLE);
                                    address_back2.setVisibility(View.VISIBLE);
                                    address_tips1.setText("数据长度");
                                    address_tips2.setText("调光控制地址");
                                    address_content1.setText("1 byte");
                                    address_content2.setText("6/10/1");
                                    listctrlAddrTextViewArr.add(address_content1);
                                    listctrlAddrTextViewArr.add(address_content2);
                                }
                            }

                        } else if (model.getSet_id() != null && model.getSet_id().equals("39")) {
                            if (linktypes.equals("2") || linktypes.equals("3") || linktypes.equals("4")) {
                                if (lightmodels.equals("开关")) {
                                    address_back1.setVisibility(View.VISIBLE);
                                    address_back2.setVisibility(View.VISIBLE);
                                    address_tips1.setText("开关地址");
                                    address_tips2.setText("LED地址");
                                    address_content1.setText("5/2/1");
                                    address_content2.setText("6/1/1");
                                    listctrlAddrTextViewArr.add(address_content1);
                                    listfbAddrTextViewArr.add(address_content2);
                                } else if (lightmodels.equals("调光")) {
                                    address_back1.setVisibility(View.VISIBLE);
                                    address_back2.setVisibility(View.VISIBLE);
                                    address_back3.setVisibility(View.VISIBLE);
                                    address_back4.setVisibility(View.VISIBLE);
                                    address_tips1.setText("开关控制地址");
                                    address_tips2.setText("调光控制地址");
                                    address_tips3.setText("调光反馈地址");
                                    address_tips4.setText("LED地址");
                                    address_content1.setText("5/2/1");
                                    address_content2.setText("5/4/1");
                                    address_content3.setText("5/5/1");
                                    address_content4.setText("6/1/1");
                                    listctrlAddrTextViewArr.add(address_content1);
                                    listctrlAddrTextViewArr.add(address_content2);
                                    listfbAddrTextViewArr.add(address_content3);
                                    listfbAddrTextViewArr.add(address_content4);
                                } else if (lightmodels.equals("双色温")) {
                                    address_back1.setVisibility(View.VISIBLE);
                                    address_back2.setVisibility(View.VISIBLE);
                                    address_back3.setVisibility(View.VISIBLE);
                                    address_back4.setVisibility(View.VISIBLE);
                                    address_back5.setVisibility(View.VISIBLE);
                                    address_back6.setVisibility(View.VISIBLE);
                                    address_tips1.setText("开关控制地址");
                                    address_tips2.setText("调光控制地址");
                                    address_tips3.setText("调光反馈地址");
                                    address_tips4.setText("色温控制地址");
                                    address_tips5.setText("色温反馈地址");
                                    address_tips6.setText("LED地址");
                                    address_content1.setText("5/2/1");
                                    address_content2.setText("5/4/1");
                                    address_content3.setText("5/5/1");
                                    address_content4.setText("5/6/1");
                                    address_content5.setText("5/7/1");
                                    address_content6.setText("6/1/1");
                                    listctrlAddrTextViewArr.add(address_content1);
                                    listctrlAddrTextViewArr.add(address_content2);
                                    listctrlAddrTextViewArr.add(address_content4);
                                    listfbAddrTextViewArr.add(address_content3);
                                    listfbAddrTextViewArr.add(address_content5);
                                    listfbAddrTextViewArr.add(address_content6);
                                } else if (lightmodels.equals("彩灯")) {
                                    address_back1.setVisibility(View.VISIBLE);
                                    address_back2.setVisibility(View.VISIBLE);
                                    address_back3.setVisibility(View.VISIBLE);
                                    address_back4.setVisibility(View.VISIBLE);
                                    address_back5.setVisibility(View.VISIBLE);
                                    address_back6.setVisibility(View.VISIBLE);
                                    address_back7.setVisibility(View.VISIBLE);
                                    address_back8.setVisibility(View.VISIBLE);
                                    address_back9.setVisibility(View.VISIBLE);
                                    address_tips1.setText("调光控制地址");
                                    address_tips2.setText("R控制地址");
                                    address_tips3.setText("G控制地址");
                                    address_tips4.setText("B控制地址");
                                    address_tips5.setText("R反馈地址");
                                    address_tips6.setText("G反馈地址");
                                    address_tips7.setText("B反馈地址");
                                    address_tips8.setText("调光反馈地址");
                                    address_tips9.setText("LED地址");
                                    address_content1.setText("6/8/1");
                                    address_content2.setText("6/8/1");
                                    address_content3.setText("6/8/1");
                                    address_content4.setText("6/8/1");
                                    address_content5.setText("6/9/1");
                                    address_content6.setText("6/9/1");
                                    address_content7.setText("6/9/1");
                                    address_content8.setText("6/9/1");
                                    address_content9.setText("6/1/1");
                                    listctrlAddrTextViewArr.add(address_content1);
                                    listctrlAddrTextViewArr.add(address_content2);
                                    listctrlAddrTextViewArr.add(address_content3);
                                    listctrlAddrTextViewArr.add(address_content4);
                                    listfbAddrTextViewArr.add(address_content5);
                                    listfbAddrTextViewArr.add(address_content6);
                                    listfbAddrTextViewArr.add(address_content7);
                                    listfbAddrTextViewArr.add(address_content8);
                                    listfbAddrTextViewArr.add(address_content9);
                                } else if (lightmodels.equals("窗帘")) {
                                    address_back1.setVisibility(View.VISIBLE);
                                    address_back2.setVisibility(View.VISIBLE);
                                    address_back3.setVisibility(View.VISIBLE);
                                    address_back4.setVisibility(View.VISIBLE);
                                    address_back5.setVisibility(View.VISIBLE);
                                    address_back6.setVisibility(View.VISIBLE);
                                    address_tips1.setText("开关地址");
                                    address_tips2.setText("停地址");
                                    address_tips3.setText("百分比控制地址");
                                    address_tips4.setText("角度控制地址");
                                    address_tips5.setText("百分比反馈地址");
                                    address_tips6.setText("LED地址");
                                    address_content1.setText("6/10/1");
                                    address_content2.setText("6/10/1");
                                    address_content3.setText("6/10/1");
                                    address_content4.setText("6/10/1");
                                    address_content5.setText("6/11/1");
                                    address_content6.setText("6/1/1");
                                    listctrlAddrTextViewArr.add(address_content1);
                                    listctrlAddrTextViewArr.add(address_content2);
                                    listctrlAddrTextViewArr.add(address_content3);
                                    listctrlAddrTextViewArr.add(address_content4);
                                    listfbAddrTextViewArr.add(address_content5);
                                    listfbAddrTextViewArr.add(address_content6);
                                }
                            } else if (linktypes.equals("5")) {
                                address_back1.setVisibility(View.VISIBLE);
                                address_tips1.setText("场景地址");
                                address_content1.setText("6/0/1");
                                listctrlAddrTextViewArr.add(address_content1);
                            } else if (linktypes.equals("6")) {
                                // The only branch that uses row 0. The data length sits there and
                                // the nine address rows follow.
                                address_back0.setVisibility(View.VISIBLE);
                                address_back1.setVisibility(View.VISIBLE);
                                address_back2.setVisibility(View.VISIBLE);
                                address_back3.setVisibility(View.VISIBLE);
                                address_back4.setVisibility(View.VISIBLE);
                                address_back5.setVisibility(View.VISIBLE);
                                address_back6.setVisibility(View.VISIBLE);
                                address_back7.setVisibility(View.VISIBLE);
                                address_back8.setVisibility(View.VISIBLE);
                                address_back9.setVisibility(View.VISIBLE);
                                address_tips0.setText("数据长度");
                                address_tips1.setText("调光控制地址");
                                address_tips2.setText("R控制地址");
                                address_tips3.setText("G控制地址");
                                address_tips4.setText("B控制地址");
                                address_tips5.setText("R反馈地址");
                                address_tips6.setText("G反馈地址");
                                address_tips7.setText("B反馈地址");
                                address_tips8.setText("调光反馈地址");
                                address_tips9.setText("LED地址");
                                address_content0.setText("1 byte");
                                address_content1.setText("6/12/1");
                                address_content2.setText("6/12/1");
                                address_content3.setText("6/12/1");
                                address_content4.setText("6/12/1");
                                address_content5.setText("6/13/1");
                                address_content6.setText("6/13/1");
                                address_content7.setText("6/13/1");
                                address_content8.setText("6/13/1");
                                address_content9.setText("6/1/1");
                                listctrlAddrTextViewArr.add(address_content0);
                                listctrlAddrTextViewArr.add(address_content1);
                                listctrlAddrTextViewArr.add(address_content2);
                                listctrlAddrTextViewArr.add(address_content3);
                                listctrlAddrTextViewArr.add(address_content4);
                                listfbAddrTextViewArr.add(address_content5);
                                listfbAddrTextViewArr.add(address_content6);
                                listfbAddrTextViewArr.add(address_content7);
                                listfbAddrTextViewArr.add(address_content8);
                                listfbAddrTextViewArr.add(address_content9);
                            }
                        }
                        // A bit value of "0" keeps the defaults set above. Any other value
                        // prefills from the stored strings, and saving always writes "1", "8" or
                        // "24", so a saved entry is always reloaded.
                        if (!bitinputString.equals("0")) {
                            String addressStr;
                            for (TextView tempAddTextview : listctrlAddrTextViewArr) {
                                // indexOf gives the view's position in the control list. The
                                // branches above add each view at most once, so this equals the
                                // loop count.
                                int ctrlindex = listctrlAddrTextViewArr.indexOf(tempAddTextview);
                                if (knxlinktypes.equals("6")) {
                                    // The data-length view shows "1 byte" for bit "8" and "3 byte"
                                    // for any other value. The save handler maps these back to "8"
                                    // and "24".
                                    if (ctrlindex == 0) {
                                        if (bitinputString.equals("8")) {
                                            addressStr = "1 byte";
                                        } else {
                                            addressStr = "3 byte";
                                        }
                                        tempAddTextview.setText(addressStr);
                                    } else {
                                        // Shifted by one because the data length takes control
                                        // position 0 but is not stored in the control string. For
                                        // example, in set_id "34", link type "6", control views
                                        // content2, content4 and content5 read segments 0, 1 and
                                        // 2.
                                        addressStr = ctrlstringList.get(ctrlindex - 1);
                                        // The stored control string needs at least as many
                                        // segments as there are address views here, or get throws.
                                        tempAddTextview.setText(addressStr);
                                    }
                                } else {
                                    addressStr = ctrlstringList.get(ctrlindex);
                                    tempAddTextview.setText(addressStr);
                                }
                            }
                            for (TextView tempAddTextview : listfbAddrTextViewArr) {
                                int ctrlindex = listfbAddrTextViewArr.indexOf(tempAddTextview);
                                // Feedback views map one-to-one onto feedback segments, with no
                                // shift.
                                addressStr = cmdstringList.get(ctrlindex);
                                tempAddTextview.setText(addressStr);
                            }
                        }
                    }
                }


                // Did "126" shows only the address panel, and the rename/room/device area is
                // hidden.
                set_address_other1.setVisibility(View.VISIBLE);
                ll_change_room.setVisibility(View.GONE);
                ll_device1.setVisibility(View.GONE);
            } else {
                set_address_other1.setVisibility(View.GONE);
                ll_change_room.setVisibility(View.VISIBLE);
                ll_device1.setVisibility(View.VISIBLE);
            }
        }else{
            set_address_other1.setVisibility(View.GONE);
            ll_change_room.setVisibility(View.VISIBLE);
            ll_device1.setVisibility(View.VISIBLE);
        }
        // The name is filled for every model. The did "126" save path does not read it.
        et_nameset.setText(model.getName());

        // Style 0 hides set_other, and any other style shows it. The did range check below can
        // still hide it.
        if (style == 0) {
            set_other.setVisibility(View.GONE);
        } else {
            set_other.setVisibility(View.VISIBLE);
        }

        // A non-null did must be numeric, or parseInt throws. Dids 111 to 140 always hide
        // set_other, whatever the style.
        int did = model.getDid() == null ? 0 : Integer.parseInt(model.getDid());
        if (did >= 111 && did <= 140) {
            set_other.setVisibility(View.GONE);
        }

        // The only place cancel() is called. The popup is dismissed first.
        rl_int_dali.setOnClickListener(v -> {
            popupElse.dismiss();
            mOnPopCallbacks.cancel();
        });
        iv_back.setOnClickListener(v -> {
            // A lightSetpages of 1 means the group list is showing, so back returns to the device
            // rows instead of closing the popup.
            if (lightSetpages == 1) {
                lightSetpages = 0;
                rv_group_info.setVisibility(View.GONE);
                ll_device1.setVisibility(View.VISIBLE);
            } else {
                popupElse.dismiss();
            }
        });

        //dali保存按钮
        tv_save.setOnClickListener(v -> {

            // Did "126" saves addresses. Every other did saves the chosen room and name.
            if (model.getDid() != null && model.getDid().equals("126")) {
                ElseBean elseBean = new ElseBean();
                List<String> listfbArr = new ArrayList<>();
                List<String> listctrlArr = new ArrayList<>();

                boolean isSameAllAddress = false;

                // Stays "1" unless link type "6" reads a data length, so a non-"6" save never
                // produces the "0" that skips prefilling.
                String bitStr = "1";

                for (TextView tempAddTextview : listctrlAddrTextViewArr) {
                    String tipstr = (String) tempAddTextview.getText();
                    // An entry still holding the "请选择" text stops collecting. The count check
                    // below then comes up short, and the save is refused with a toast.
                    if (tipstr.contains("请选择")) {
                        break;
                    }
                    String ctrlindex = String.valueOf(listctrlAddrTextViewArr.indexOf(tempAddTextview));
                    // Control position 0 in link type "6" holds the data length. It sets bitStr
                    // and is not added to the address list.
                    if (knxlinktypes.equals("6") && ctrlindex.equals("0")) {
                        if (tipstr.equals("1 byte")) {
                            // "1 byte" maps to "8", and any other data-length text maps to "24",
                            // mirroring the prefill at position 0.
                            bitStr = "8";
                        } else {
                            bitStr = "24";
                        }
                    } else {
                        listctrlArr.add(tipstr);
                    }
                }
                for (TextView tempAddTextview : listfbAddrTextViewArr) {
                    String tipstr = (String) tempAddTextview.getText();
                    if (tipstr.contains("请选择")) {
                        break;
                    }
                    listfbArr.add(tipstr);
                }

                // All views must be collected. For example, in set_id "39", "双色温" has 3 control
                // and 3 feedback views, so 6 entries are needed.
                if ((listfbArr.size() + listctrlArr.size()) == (listctrlAddrTextViewArr.size() + listfbAddrTextViewArr.size())) {
                    isSameAllAddress = true;
                }

                // the data-length entry is not an address, so one fewer is collected
                if (knxlinktypes.equals("6")) {
                    // For example, set_id "39", link type "6" has 5 control and 5 feedback views.
                    // 4 addresses plus 5 feedback plus 1 equals 10, which passes.
                    isSameAllAddress = (listfbArr.size() + listctrlArr.size() + 1) == (listctrlAddrTextViewArr.size() + listfbAddrTextViewArr.size());
                }

                if (isSameAllAddress) {
                    // The popup stays open on a short count, so the user can fill the remaining
                    // rows after the toast.
                    popupElse.dismiss();

                    elseBean.setBit(bitStr);
                    // Joined with "|" so the stored strings split back into the same segments when
                    // the popup is reopened.
                    String ctrlresult = String.join("|", listctrlArr);
                    String fbresult = String.join("|", listfbArr);
                    elseBean.setKnxaddress1(ctrlresult);
                    elseBean.setKnxaddress2(fbresult);

                    // Exactly one bean is reported, and revise is always true from this handler.
                    checkedList.clear();
                    checkedList.add(elseBean);
                    mOnPopCallbacks.onClick(checkedList, true);
                } else {
                    if (knxlinktypes.equals("6")) {
                        Toast.makeText(context, "请选择数据长度和所有地址后再试", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "请选择所有地址后再试", Toast.LENGTH_SHORT).show();
                    }
                }
            }else{
                // Dismissed before reporting. toSubpageid is empty unless a room was picked in
                // this popup.
                popupElse.dismiss();
                ElseBean elseBean = new ElseBean();
                elseBean.setSubpageid(toSubpageid);
                elseBean.setName(et_nameset.getText().toString());
                checkedList.clear();
                checkedList.add(elseBean);
                mOnPopCallbacks.onClick(checkedList, true);
            }
        });

        rl_gradient_room.setOnClickListener((v) -> {
            // The room picker hands back a DeviceBean. Its class id is kept for the save, and its
            // data text is shown on the room row.
            showChangeZone(context, model, new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    DeviceBean classdevice = (DeviceBean) msg.obj;
                    toSubpageid = classdevice.getClassid();
                    tv_gradient_room.setText(classdevice.getData());
                    return false;
                }
            });
        });

        SmartRefreshLayout refreshLayout = ElseView.findViewById(R.id.sl_page);
        // Pull-down is used as swipe-to-close. With a trigger rate of 1, the header must be pulled
        // its full 150 height before the refresh fires, and the refresh only dismisses the popup.
        refreshLayout.setHeaderHeight(150F);
        refreshLayout.setHeaderTriggerRate(1F);
        refreshLayout.setReboundDuration(10);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                popupElse.dismiss();
            }
        });
        // Landscape uses a fixed 700dp-wide panel at full height. Portrait fills the whole screen.
        if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            popupElse = new PopupWindow(CommonUtils.dip2px(context,700F), LinearLayout.LayoutParams.MATCH_PARENT);
        }else {
            popupElse = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        popupElse.setContentView(ElseView);
        // A transparent drawable gives the window a background without drawing anything behind the
        // layout.
        popupElse.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // Focusable so the name field can take keyboard input. Pan mode shifts the popup instead
        // of resizing it when the keyboard opens.
        popupElse.setFocusable(true);
        popupElse.setOutsideTouchable(true);
        popupElse.setClippingEnabled(true);
        popupElse.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupElse.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        // Touches outside the popup close it and are consumed. All other touches pass through to
        // the content.
        popupElse.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupElse.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupElse.showAtLocation(ElseView, Gravity.BOTTOM, 0, 0);
    }


    /**
     * onClick receives the single edited bean with revise set to true. cancel is only sent from
     * the rl_int_dali row.
     */
    public interface OnPopCallbacks {
        void onClick(List<ElseBean> listaddress, boolean revise);

        void cancel();
    }

}
