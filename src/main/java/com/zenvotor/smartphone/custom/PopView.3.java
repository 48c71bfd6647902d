package com.zenvotor.smartphone.custom;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.GroupAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.DaliModel;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.control.ControlCallBack;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.dalicontrol.DaliPop;
import com.zenvotor.smartphone.database.ClassesBeanDao;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.zenvotor.smartphone.utils.ClickUtil;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.MySPUtils;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * All state is static, so each call overwrites the previous activity, DAOs, views and callbacks.
 * Only one popup is driven at a time.
 */
public class PopView {
    /**
     * 回调接口
     */
    public static OnPopCallbacks mOnPopCallbacks = null;


    /**
     * 设备页面
     */
    public static Activity c;
    private static Context dali;
    public static ZonesBeanDao zonesBeanDao;
    public static ClassesBeanDao classesBeanDao;
    public static ItemsBeanDao itemsBeanDao;
    public static String sn;

    public static GroupAdapter addsAdapter;
    public static PopupWindow popupElse;
    public static LinearLayout ll_device1;
    public static RecyclerView rv_group_info;
    public static LinearLayout ll_change_time, ll_change_more;
    public static RelativeLayout rl_gradient_time, rl_gradient_more_time, rl_group;
    public static TextView tv_gradient_time, tv_gradient_more_time, tv_group;
    public static EditText et_nameset;
    public static ImageView iv_back;
    public static TextView tv_save;
    public static int lightSetpages = 0;
    public static String addrList = "";
    public static String toSubpageid = "";
    public static int updata = -1;
    private static List<DaliModel> prDaliModels;
    public static Handler againHandler = new Handler();
    public static boolean isAgain = false;

    /**
     * Sixteen labels, indexed by the scene's countTime.
     */
    private static String[] disValue1 = {
            "0s", "0.7s ", "1s", "1.4s",
            "2s", "2.8s", "4s", "5.7s",
            "8s", "11.3s ", "16s", "22.6s",
            "23s", "45.3s", "64s", "90.5s"
    };
    /**
     * Indexed by the first hex digit of dateTime, so only 0–4 are valid.
     */
    public static double[] times = {0, 0.1, 1, 10, 60,};

    private static List<ZonesBean> zonesBeans = new ArrayList<>();
    public static List<ElseBean> checkedList = new ArrayList<>();
    private static int number1 = 0;
    private static int number2 = 0;
    private static int changeType = 1;

    public static void showChangeZone(Context context, SystemModel systemModel, Handler.Callback callback) {
        // Ignores rapid repeat taps.
        if (!ClickUtil.canClick()) {
            return;
        }
        c = (Activity) context;
        zonesBeanDao = new ZonesBeanDao(c);
        classesBeanDao = new ClassesBeanDao(c);
        itemsBeanDao = new ItemsBeanDao(c);
        sn = (String) MySPUtils.getParam(context, "sn", "");
        List<ElseBean> classList = new ArrayList<>();
        List<DeviceBean> data = new LinkedList<>();
        String classid = systemModel.getSubpageid();
        // If the subpage belongs to an item, that item's class id is used instead.
        ItemsBean itemsBean = itemsBeanDao.queryForsub(sn, systemModel.getSubpageid());
        if (itemsBean != null) {
            classid = itemsBean.getClassesid();
        }
        ClassesBean classesBean = classesBeanDao.queryForsub(sn, classid);
        //查询当前区域分类
        List<ZonesBean> zonesBeans = zonesBeanDao.queryForsn(sn);
        if (zonesBeans != null && zonesBeans.size() > 0) {
            for (ZonesBean zonesBean : zonesBeans) {
                List<ClassesBean> classesBeans = new LinkedList<>();
                // Lists, per zone, the classes sharing the current class id. The current subpage
                // itself is excluded below.
                classesBeans = classesBeanDao.queryZoneClassesid(sn, zonesBean.getZoneid(), classesBean.getClassesid());
                if (classesBeans != null && classesBeans.size() > 0) {
                    for (ClassesBean yClassesBean : classesBeans) {
                        if (!yClassesBean.getSubpageid().equals(classid)) {
                            ElseBean elseBean = new ElseBean();
                            elseBean.setId(yClassesBean.getSubpageid());
                            elseBean.setName(zonesBean.getName() + "." + yClassesBean.getName());
                            // Entries with class id "5" point to their first item's subpage. With
                            // no items, subpageid stays unset.
                            if (yClassesBean.getClassesid().equals("5")) {
                                List<ItemsBean> itemsBeans = itemsBeanDao.queryForclassesid(sn, yClassesBean.getSubpageid());
                                if (itemsBeans != null && itemsBeans.size() > 0) {
                                    elseBean.setSubpageid(itemsBeans.get(0).getSubpageid());
                                }
                            } else {
                                elseBean.setSubpageid(yClassesBean.getSubpageid());
                            }
                            elseBean.setTitle(zonesBean.getName() + "." + yClassesBean.getName());
                            elseBean.setDelay(2);
                            elseBean.setModel(yClassesBean.getModels());
                            classList.add(elseBean);
                            DeviceBean bean = new DeviceBean();
                            bean.setClassid(elseBean.getSubpageid());
                            bean.setData(elseBean.getName());
                            bean.setNameen(elseBean.getName());
                            data.add(bean);
                        }

                    }
                }
            }
        }
        TipsDialog.showElseDataList(data, context, "").setOnClickListener(v -> {
            TipsDialog.popupWindow.dismiss();
            Message message = new Message();
            // data is built in the same order as the dialog list, so popupId indexes it directly.
            message.obj = data.get(TipsDialog.popupId);
            callback.handleMessage(message);
        });

    }

    /**
     * The static views and popupElse must already be assigned. Listeners installed here capture
     * groupBeans and context.
     */
    public static void setLightView(Context context, SystemModel systemModel, List<DaliModel> groupBeans) {
        et_nameset.setText(systemModel.getName());
        // countTime must be 0–15 to index disValue1.
        String set = disValue1[systemModel.getCountTime()];
        tv_gradient_time.setText(set);
        if (systemModel.getSceneType().equals("1")) {
            ll_change_more.setVisibility(View.GONE);
        } else {
            ll_change_more.setVisibility(View.VISIBLE);
            if (systemModel.getDateTime().length() > 1) {
                // The first hex digit of dateTime picks a base from times and the second digit
                // plus one multiplies it. For example, "2F" gives 1 × 16 = 16.0 s and "43" gives
                // 60 × 4 = 240, shown as "4.0 min". A first digit above 4 throws. Exactly 60 stays
                // in seconds.
                double xians = times[Integer.parseInt(systemModel.getDateTime().substring(0, 1), 16)] * (Integer.parseInt(systemModel.getDateTime().substring(1, 2), 16) + 1);
                String time = String.format("%.1f", xians);
                if (xians > 60) {
                    set = String.format("%.1f", xians / 60) + " min";
                } else {
                    set = time + " s";
                }
            }
            tv_gradient_more_time.setText(set);
        }
        // An sip_ip of "07" hides both time rows, whatever the scene type.
        if (systemModel.getSip_ip() != null && systemModel.getSip_ip().equals("07")) {
            ll_change_time.setVisibility(View.GONE);
            ll_change_more.setVisibility(View.GONE);
        }
        addrList = "";
        String addrlist = "";
        for (int j = 0; j < groupBeans.size(); j++) {
            if (groupBeans.get(j).isChecked()) {
                addrlist = addrlist + CommonUtils.addZero(2, "" + j) + ",";
                // Each flag is prepended, so group 0 ends up as the rightmost character. With
                // three groups where 0 and 2 are checked, this gives "101" and the label "00,02".
                addrList = "1" + addrList;
            } else {
                addrList = "0" + addrList;
            }
        }
        if (addrlist.equals("")) {
            tv_group.setText("");
        } else {
            // Drops the trailing comma.
            tv_group.setText(addrlist.substring(0, addrlist.length() - 1));
        }
        iv_back.setOnClickListener(v -> {
            // While the group page is open, back and save return to the device page instead of
            // closing the popup.
            if (lightSetpages == 1) {
                lightSetpages = 0;
                rv_group_info.setVisibility(View.GONE);
                ll_device1.setVisibility(View.VISIBLE);
            } else {
                popupElse.dismiss();
            }
        });
        tv_save.setOnClickListener(v -> {
            // Rebuilt on save because checks may have changed on the group page.
            addrList = "";
            String addrlist1 = "";
            for (int j = 0; j < groupBeans.size(); j++) {
                if (groupBeans.get(j).isChecked()) {
                    addrlist1 = addrlist1 + CommonUtils.addZero(2, "" + j) + ",";
                    addrList = "1" + addrList;
                } else {
                    addrList = "0" + addrList;
                }
            }
            if (addrlist1.equals("")) {
                tv_group.setText("");
            } else {
                tv_group.setText(addrlist1.substring(0, addrlist1.length() - 1));
            }
            if (lightSetpages == 1) {
                lightSetpages = 0;
                rv_group_info.setVisibility(View.GONE);
                ll_device1.setVisibility(View.VISIBLE);
            } else {
                popupElse.dismiss();
                ElseBean elseBean = new ElseBean();
                elseBean.setName(et_nameset.getText().toString());
                elseBean.setMax(number1);
                elseBean.setMin(number2);
                elseBean.setCount(changeType);
                // The title carries the group bitmask string, not a display title.
                elseBean.setTitle(addrList);
                elseBean.setSubpageid(toSubpageid);
                checkedList.clear();
                checkedList.add(elseBean);
                mOnPopCallbacks.onClick(checkedList, true);
            }
        });
        rl_gradient_time.setOnClickListener(v -> {
            showChangePicker(context);
        });
        rl_gradient_more_time.setOnClickListener(v -> {
            showExtendPicker(context);
        });
        rl_group.setOnClickListener(v -> {
            lightSetpages = 1;
            rv_group_info.setVisibility(View.VISIBLE);
            ll_device1.setVisibility(View.GONE);
            setGroupList(context, groupBeans);
        });

    }


    private static void setGroupList(Context context, List<DaliModel> groupBeans) {
        addsAdapter = new GroupAdapter(R.layout.light_item, groupBeans, context);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        rv_group_info.setLayoutManager(layoutManager);
        rv_group_info.setAdapter(addsAdapter);
        // Clicks do nothing here. Check state lives in each DaliModel and is read on save.
        addsAdapter.setOnItemClickListener(new GroupAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position, int id) {

            }
        });
        addsAdapter.startUpData();
    }

    public static void setSceneLevel(Context context, List<DaliModel> daliModels) {
        dali = context;
        c = (Activity) context;
        prDaliModels = daliModels;
        // Starts before the first entry. The handler's first message arrives after 1 s.
        updata = -1;
        lHandler.sendEmptyMessageDelayed(0, 1000);
    }

    public static void setDaliSwitchUdp(Context context, SystemModel systemModel) {
        SystemBean systemBean = App.getInstance().systemBean;
        List<ControllersBean> controllersBeans = App.getInstance().controllersBeans;
        List<ServersBean> serversBeans = App.getInstance().serversBeans;
        try {
            // updata must already index a valid entry. An out-of-range index, including the
            // initial -1, throws and is swallowed below, so no packet is sent.
            if (prDaliModels.get(updata).isAssign()) {
                // This 2 s timer fires only if no reply comes first, because onResult clears all
                // of againHandler's callbacks.
                againHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isAgain) {
                            updata--;
                            lHandler.sendEmptyMessageDelayed(3, 0);
                        } else {
                            lHandler.sendEmptyMessageDelayed(0, 0);
                        }
                    }
                }, 2000);
            }
            // An empty server list throws here and is caught below.
            ControlWithUdp.sendUdpBag(context, systemBean, controllersBeans, DaliPop.sid, systemModel, serversBeans.get(0).getIp(), systemModel.getCommand(), true, new ControlCallBack() {
                @Override
                public void onResult(String result) {
                    againHandler.removeCallbacksAndMessages(null);
                    parseDali(result);
                    Log.e("dali_result", result);
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void parseDali(String result) {
        String command = "";
        String data = "";
        if (result.startsWith("01f0f0")) {
            command = result.substring(2, 8);
            if (result.length() > 10) {
                data = result.substring(8, result.length());
            }
        } else if (result.startsWith("01f0e1")) {
            command = result.substring(2, 6);
            if (result.length() > 10) {
                data = result.substring(10, result.length());
            }
        } else {
            // A result shorter than nine characters throws here. Data stays empty unless the
            // result is longer than ten characters.
            command = result.substring(4, 9);
            if (result.length() > 10) {
                data = result.substring(10, result.length());

            }
        }
        // Only the else branch yields a five-character command. The two prefixed branches give six
        // or four characters, so they never match these cases.
        switch (command) {
            case "e002b":
                // The brightness byte is at data characters 2–3. "ff" is read as 0. Empty or short
                // data throws.
                String bright = data.substring(2, 4);
                if (bright.equalsIgnoreCase("ff")) {
                    bright = "0";
                }
                int brightness = Integer.parseInt(bright, 16);
                int level = brightness * 100 / 254;
                // Stores the raw hex from the brightness byte onward, not the percentage.
                prDaliModels.get(updata).setScenelevel(data.substring(2));
                lHandler.sendEmptyMessageDelayed(2, 0);
                // Message 2 is sent at once and message 0 is queued 500 ms later, so the two
                // always arrive in that order.
                lHandler.sendEmptyMessageDelayed(0, 500);
                break;
            case "d002b":
                break;
        }
    }


}
