package com.zenvotor.smartphone.fragment;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.GroupAdapter;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.DaliModel;
import com.zenvotor.smartphone.bean.LogBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.custom.PopView;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.dalicontrol.DaliPop;
import com.zenvotor.smartphone.database.DaliModelDao;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.EditTextUtils;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class AccessibilityFragment extends DialogFragment {

    private int progress = 0,mProgress=0,number =0;//进度
    private String daliMark = "";
    private LinearLayout ll_light_item,ll_name,llDevice1,llDevice2;
    private View view_custom;
    private ImageView ivMenu;
    private DaliModel daliModel;
    public GroupAdapter lightAdapter;
    public GroupAdapter addsAdapter;
    public ControllersBean controllersBean;
    public int mGroup = 0, mLight = 0;
    public List<DaliModel> yunLights = new LinkedList<>();
    public List<DaliModel> allLights = new LinkedList<>();
    public boolean isReset = false;
    public LinearLayout ll_detail;//详细信息

    private DaliModelDao daliModelDao = new DaliModelDao(getContext());
    private List<DaliModel> lightBeans = new LinkedList<>();
    private List<DaliModel> groupBeans = new LinkedList<>();
    private List<DaliModel> groupList = new LinkedList<>();
    public List<DaliModel> newLights = new LinkedList<>();
    public List<DaliModel> oldLights = new LinkedList<>();
    public List<DaliModel> daliModels = new LinkedList<>();
    private List<DaliModel> addressBeans = new LinkedList<>();
    private TextView min_level_value,max_level_value,open_level_value,error_level_value,max_temp_value,min_temp_value,gradual_time_value,more_gradual_value;
    private SystemModel systemModel = new SystemModel();
    private int page2 = 1;
    private String replace = "";
    public ProgressBar pb_load;
    private TextView replaceAdds;
    private RecyclerView rvLight,rvAddress,rv_group_info;
    private List<String> addressList = new LinkedList<>();
    private List<String> addsLights = new LinkedList<>();
    private List<LogBean> list = new ArrayList<>();
    private DaliModel groupBean = new DaliModel();
    public ImageView im_close;
    public String deviceID = "01";
    private PopupWindow mPopupWindow;
    public AlertDialog alert1 = null;
    private ImageView iv_group_sure;
    public Animation mAction;
    private Handler handler2 = new Handler();
    /**
     * There are 16 labels for the fade time, indexed by the decimal value of Changetimes.
     */
    private String[] disValue1 = {"0s", "0.7s ", "1s", "1.4s", "2s", "2.8s", "4s", "5.7s", "8s", "11.3s ", "16s",
            "22.6s", "23s", "45.3s", "64s", "90.5s"};
    /**
     * These are the base step sizes in seconds, indexed by the first hex digit of Changetimesext.
     */
    private double[] times = {0.0, 0.1, 1.0, 10.0, 60.0};


    /**
     * This builds the address picker. It offers every address no stored light uses, plus the
     * selected light's own address pre-checked, plus a final "FF" entry for clearing. daliModel
     * must already be set, because the loop reads its short address.
     */
    private void setChangeAdrss() {

        page2 = 4;
        llDevice2.setVisibility(View.GONE);
        iv_group_sure.setVisibility(View.GONE);
        rvAddress.setVisibility(View.VISIBLE);
        ll_light_item.setVisibility(View.VISIBLE);
        rvAddress.startAnimation(mAction);

        addressBeans.clear();
        addsLights.clear();

        daliModels = daliModelDao.queryForType(controllersBean.getSn(), "light");

        // This falls back to allLights when the database query returns null.
        if(daliModels!=null){
            for (DaliModel light : daliModels) {
                addsLights.add(light.getShortaddr());
            }
        }else{
            for (DaliModel light : allLights) {
                addsLights.add(light.getShortaddr());
            }
        }

        for (String adds:addressList){
            if (!addsLights.contains(adds)){
                DaliModel groupBean = new DaliModel();
                // Names show the hex short address as a two-digit decimal, so "1A" becomes "26". A
                // non-hex entry in addressList throws.
                String index = CommonUtils.addZero(2, "" + Integer.parseInt(adds,16));
                groupBean.setName(index);
                groupBean.setShortaddr(adds);
                groupBean.setType("address");
                groupBean.setChecked(false);
                addressBeans.add(groupBean);

            } else {
                if (daliModel.getShortaddr().equals(adds)){
                    DaliModel groupBean = new DaliModel();
                    String index = CommonUtils.addZero(2, "" + Integer.parseInt(adds,16));
                    groupBean.setName(index);
                    groupBean.setShortaddr(adds);
                    groupBean.setType("address");
                    groupBean.setChecked(true);
                    addressBeans.add(groupBean);
                }
            }
        }

        DaliModel groupBean = new DaliModel();
        groupBean.setName("清空");
        groupBean.setNameen("Empty");
        groupBean.setShortaddr("FF");
        groupBean.setType("address");
        groupBean.setChecked(false);
        addressBeans.add(groupBean);

        addsAdapter = new GroupAdapter(R.layout.light_item,addressBeans,getContext());
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(),3);
        rvAddress.setLayoutManager(linearLayoutManager);
        rvAddress.setAdapter(addsAdapter);

        addsAdapter.setOnItemClickListener(new GroupAdapter.OnItemClickListener() {

            @Override
            public void OnClick(int position, int id) {
                // page2 goes back to 3 once an address is chosen. The picker itself set it to 4.
                page2 = 3;
                rvAddress.setVisibility(View.GONE);
                ll_light_item.setVisibility(View.GONE);
                llDevice2.setVisibility(View.VISIBLE);
                llDevice2.startAnimation(mAction);
                // replace keeps the hex form. The label shows decimal followed by hex, for example
                // "26(0×1A)", or "255(0×FF)" for the clear entry.
                replace = addressBeans.get(position).getShortaddr();
                replaceAdds.setText(Integer.parseInt(addressBeans.get(position).getShortaddr(),16)+"(0×"+addressBeans.get(position).getShortaddr()+")");
            }
        });

    }

    private void setDeviceValue(DaliModel daliModel) {
        if (!daliModel.getMaxlevel().equals("")) {
            // Levels are hex and are scaled against 254 for the percentage. For example, "FE"
            // shows "100%(0×FE)" and "7F" shows "50%(0×7F)". An empty string shows the default
            // text, but a null getter result throws here.
            max_level_value.setText(Math.round(Integer.parseInt(daliModel.getMaxlevel(), 16) * 100.0f / 254) + "%(0×" + daliModel.getMaxlevel() + ")");
        } else {
            max_level_value.setText(getString(R.string.dali_default));
        }

        if (!daliModel.getMinlevel().equals("")) {
            min_level_value.setText(Math.round(Integer.parseInt(daliModel.getMinlevel(), 16) * 100.0f / 254) + "%(0×" + daliModel.getMinlevel() + ")");
        } else {
            min_level_value.setText(getString(R.string.dali_default));
        }

        if (!daliModel.getOpenlevel().equals("")) {
            open_level_value.setText(Math.round(Integer.parseInt(daliModel.getOpenlevel(), 16) * 100.0f / 254) + "%(0×" + daliModel.getOpenlevel() + ")");
        } else {
            open_level_value.setText(getString(R.string.dali_default));
        }

        if (!daliModel.getErrorlevel().equals("")) {
            error_level_value.setText(Math.round(Integer.parseInt(daliModel.getErrorlevel(), 16) * 100.0f / 254) + "%(0×" + daliModel.getErrorlevel() + ")");
        } else {
            error_level_value.setText(getString(R.string.dali_default));
        }

        if (!daliModel.getMintemp().equals("")) {
            // Colour temperatures are hex read straight as Kelvin with no scaling.
            min_temp_value.setText(Integer.parseInt(daliModel.getMintemp(), 16) + "K");
        } else {
            min_temp_value.setText(getString(R.string.dali_default));
        }

        if (!daliModel.getMaxtemp().equals("")) {
            max_temp_value.setText(Integer.parseInt(daliModel.getMaxtemp(), 16) + "K");
        } else {
            max_temp_value.setText(getString(R.string.dali_default));
        }

        if (!daliModel.getChangetimes().equals("")) {
            // Changetimes is parsed as decimal, not hex, and used as an index into disValue1, so
            // it must be 0 to 15 or the lookup throws.
            gradual_time_value.setText(disValue1[Integer.parseInt(daliModel.getChangetimes())]);
        } else {
            gradual_time_value.setText(getString(R.string.dali_default));
        }

        if (!daliModel.getChangetimesext().equals("")) {
            // The first hex digit picks a base step in seconds from times, and the second hex
            // digit plus one is the multiplier. For example, "23" gives 1.0 * 4 = 4.0 s and "4F"
            // gives 60.0 * 16 = 960 s, shown as "16.0 min". The value needs at least two
            // characters, and a first digit above 4 throws.
            double init_time = times[Integer.parseInt(daliModel.getChangetimesext().substring(0, 1), 16)];
            double moreTime = init_time * (Integer.parseInt(daliModel.getChangetimesext().substring(1, 2), 16) + 1);
            String sunTime = "";
            // Only values strictly above 60 s switch to minutes, so exactly 60 s shows as "60.0
            // s".
            if (moreTime > 60) {
                moreTime = moreTime / 60;
                sunTime = String.format("%.1f", moreTime) + " min";
            } else {
                sunTime = moreTime + " s";
            }

            more_gradual_value.setText(sunTime);
        } else {
            more_gradual_value.setText(getString(R.string.dali_default));
        }
    }

    private void setLightAdapter(List<DaliModel> lightBeans) {
        lightAdapter = new GroupAdapter(R.layout.light_item, lightBeans, getContext());
        GridLayoutManager linearLayoutManager;
        // The grid uses 6 columns in landscape and 3 in portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            linearLayoutManager = new GridLayoutManager(getContext(), 6);
        } else {
            linearLayoutManager = new GridLayoutManager(getContext(), 3);
        }
        rvLight.setLayoutManager(linearLayoutManager);
        rvLight.setAdapter(lightAdapter);

        lightAdapter.setOnItemClickListener(new GroupAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position, int id) {
                // mLight records the clicked position for every click type, including the on/off
                // icon.
                mLight = position;
                switch (id){
                    case R.id.iv_lights:

                        // The flag is flipped before sending. A light marked open gets the command
                        // ending "C00600" and is marked closed, and the reverse sends "C00700".
                        // Either way the command is deviceID, then the short address, then the
                        // suffix.
                        if (lightBeans.get(position).isOpen()){
                            lightBeans.get(position).setOpen(false);
                            SystemModel systemModel = new SystemModel();
                            systemModel.setCategory("dali");
                            systemModel.setCommand(deviceID + lightBeans.get(position).getShortaddr() + "C00600");
                            systemModel.setModel("Scene");
                            systemModel.setId("00");
                            systemModel.setType("0");
                            setDaliWithUdp(systemModel);

                        } else {
                            lightBeans.get(position).setOpen(true);
                            SystemModel systemModel = new SystemModel();
                            systemModel.setCategory("dali");
                            systemModel.setCommand(deviceID + lightBeans.get(position).getShortaddr() + "C00700");
                            systemModel.setModel("Scene");
                            systemModel.setId("00");
                            systemModel.setType("0");
                            setDaliWithUdp(systemModel);

                        }

                        daliModelDao.update(daliModel);
                        break;
                    default:
                        // The plain item click is the only place daliModel is set. setChangeAdrss
                        // and setGroupList depend on it.
                        daliModel = lightBeans.get(position);
                        //判断是否多灯集控
                        if(!TextUtils.isEmpty(daliModel.getContrast()) && daliModel.getContrast().equals("1")) {

                            // For a multi-light entry, oldLights holds only the selected light and
                            // newLights holds every other light in the list.
                            oldLights.clear();
                            newLights.clear();
                            oldLights.add(daliModel);
                            newLights.addAll(lightBeans);
                            newLights.remove(daliModel);

                            setReplace();
                        } else {
                            page2 = 1;
                            // Both static holders must point at the same light before setPage1
                            // runs.
                            PopView.scene = lightBeans.get(position);
                            DaliPop.scene = lightBeans.get(position);
                            setPage1();
                        }

                        break;
                }
            }
        });
    }

    private void setGroupInfo() {
        setGroupList();
        page2 = 3;
        rv_group_info.setVisibility(View.VISIBLE);
        ll_light_item.setVisibility(View.VISIBLE);
        llDevice1.setVisibility(View.GONE);
        ll_name.setVisibility(View.GONE);
        rv_group_info.startAnimation(mAction);
    }

    private void setGroupList() {
        groupBeans.clear();
        // This creates 15 groups, 0 to 14. The short address is lowercase hex padded to two
        // digits, while the name uses decimal. For example, j = 10 gives "0a" and "...10".
        for (int j = 0; j < 15; j++) {
            DaliModel groupBean = new DaliModel();
            String index = CommonUtils.addZero(2, Integer.toHexString(j));
            groupBean.setName(getString(R.string.dali_groups) + CommonUtils.addZero(2, "" + j));
            groupBean.setShortaddr(index);
            // Each group keeps the selected light's short address in its ip field, along with the
            // light's model and channel.
            groupBean.setIp(daliModel.getShortaddr());
            groupBean.setModel(daliModel.getModel());
            groupBean.setChannel(daliModel.getChannel());
            if(daliModel.getScenelevel()!=null){
                groupBean.setScenelevel(daliModel.getScenelevel());
            }

            groupBean.setType("light_group");
            groupBean.setChecked(false);
            groupBeans.add(groupBean);
        }

        // The adapter is stored in the static PopView.addsAdapter so code outside this fragment
        // reads the same instance.
        PopView.addsAdapter = new GroupAdapter(R.layout.light_item, groupBeans, getContext());
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(),3);
        rv_group_info.setLayoutManager(linearLayoutManager);
        rv_group_info.setAdapter(PopView.addsAdapter);

        PopView.addsAdapter.setOnItemClickListener(new GroupAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position, int id) {
                mGroup = position;
            }
        });

    }

    private void showMenu(){
        View menuView = View.inflate(getContext(), R.layout.popup_menu_main, null);
        // The counters restart every time the menu opens.
        progress = 0;
        mProgress = 0;
        number = 0;

        menuView.findViewById(R.id.dali_menu1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                // Stored lights are deleted and the list emptied before the command goes out, so
                // the grid shows no lights while the device rebuilds. This option only checks for
                // null, while the others also skip an empty list.
                if(daliModels!=null){
                    for (DaliModel daliModel : daliModels) {
                        daliModelDao.delete(daliModel);
                    }
                    daliModels.clear();
                    if(lightAdapter!=null){
                        lightAdapter.notifyDataSetChanged();
                    }
                }

                // The three menu actions differ only in the byte after "F0F0": 00, 01 or 02.
                systemModel.setCommand(deviceID + "F0F00000");
                startSend();
            }
        });

        menuView.findViewById(R.id.dali_menu2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                if(daliModels!=null&&daliModels.size()>0){
                    for (DaliModel daliModel : daliModels) {
                        daliModelDao.delete(daliModel);
                    }
                    daliModels.clear();
                    if(lightAdapter!=null){
                        lightAdapter.notifyDataSetChanged();
                    }
                }

                systemModel.setCommand(deviceID + "F0F00100");
                startSend();
            }
        });

        menuView.findViewById(R.id.dali_menu3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                TipsDialog.showDialogOk(getActivity(), getString(R.string.confirm), getString(R.string.dali_tips1), "")
                        .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String isOk = TipsDialog.tvDetail.getText().toString();
                        // Only the exact text "OK" passes. The length checks never admit anything
                        // that equals() would reject.
                        if (isOk == null || isOk.length() <= 1 || isOk.length() >= 20 || !isOk.equals("OK")) {
                            Toast.makeText(getContext(), getString(R.string.input_error), Toast.LENGTH_SHORT).show();
                        } else {
                            EditTextUtils.setKeyboardState(1, TipsDialog.view_custom, getContext());
                            TipsDialog.alert.dismiss();
                            systemModel.setCommand(deviceID+"F0F00200");
                            if(daliModels!=null&&daliModels.size()>0){
                                for (DaliModel daliModel : daliModels) {
                                    daliModelDao.delete(daliModel);
                                }
                                daliModels.clear();
                                if(lightAdapter!=null){
                                    lightAdapter.notifyDataSetChanged();
                                }
                            }

                            // Stored groups are renumbered by list position as "组NN"/"GroupNN",
                            // their settings are reset to fixed values, and they are saved again
                            // through add().
                            List<DaliModel> groupList = daliModelDao.queryForType(controllersBean.getSn(), "group");
                            if(groupList!=null&&groupList.size()>0){
                                for (int i=0; i<groupList.size(); i++){
                                    groupList.get(i).setName("组"+CommonUtils.addZero(2,""+i));
                                    groupList.get(i).setNameen("Group"+CommonUtils.addZero(2,""+i));
                                    groupList.get(i).setContrast("");
                                    groupList.get(i).setModel("06");
                                    groupList.get(i).setDaliver("1");
                                    groupList.get(i).setChannel("1");
                                    groupList.get(i).setClasses("2");
                                    groupList.get(i).setList("");
                                    groupList.get(i).setListaddr("");
                                    groupList.get(i).setType("group");
                                    groupList.get(i).setChecked(false);
                                    daliModelDao.add(groupList.get(i));
                                }
                            }

                            // yunLights is emptied only for the third option.
                            yunLights.clear();
                            startSend();
                        }
                    }
                });
            }
        });

        mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setContentView(menuView);

        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setClippingEnabled(true);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        // A touch outside the popup dismisses it and consumes the event.
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE){
                    mPopupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        mPopupWindow.showAsDropDown(ivMenu, 0, 0);
    }

    /**
     * daliMark and isReset are set before the send. The command is whatever each caller last put
     * into the shared systemModel.
     */
    private void startSend(){
        daliMark = "mark";
        isReset = true;//清空多灯集控
        setDaliWithUdp(systemModel);
        // The dialog, close handler, timeout and timer are set up only when alert1 exists and is
        // not already showing. A repeat call while it is open still sends but adds no second
        // timeout.
        if (alert1!=null&&!alert1.isShowing()){
            alert1.show();

            im_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert1.dismiss();
                    stopTimer();
                    // This overwrites the shared command, so any later startSend resends
                    // "F0F0FF00" unless the caller sets a new one.
                    systemModel.setCommand(deviceID + "F0F0FF00");
                    setDaliWithUdp(systemModel);
                }
            });
            // After 10 s with the dialog opened, this shows the no-data toast and stops the timer.
            handler2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getContext(), getString(R.string.dali_nodata), Toast.LENGTH_SHORT).show();
                    stopTimer();
                }
            }, 10000);

            pb_load.setVisibility(View.VISIBLE);
            ll_detail.setVisibility(View.GONE);
            startTimer();
        }
    }

}
