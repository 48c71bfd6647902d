package com.zenvotor.smartphone.activity;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ReleveBean;
import com.zenvotor.smartphone.bean.SmartSetBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.custom.PopView;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Screen for editing linkage settings. setView240 edits four channels, each with eight slots, and
 * setView3 edits one item. Both fill modelList, and the save button serializes it into linkList.
 */
public class MainActivity extends BaseActivity {

    private LayoutInflater inflater;
    private Gson gson=new Gson();
    private List<SystemModel> cancel=new ArrayList<>();
    public ImageView delete240_data1,delete240_data2,delete240_data3,delete240_data4;
    public List<DeviceBean> nameLists = new LinkedList<>();
    public String set_id = "";
    public List<String> enableList = new LinkedList<>();
    public ReleveBean releveBean = new ReleveBean();
    public List<DeviceBean> pickerList=new ArrayList<>();
    public List<ReleveBean.ItemList> modelList = new ArrayList<>();
    /**
     * listP is the row (0..3) being edited and enableP is the slot index into each row's per-slot
     * lists. index is the selected tab position, which can differ from enableP.
     */
    public int listP=0,enableP=0,index=0;
    public String linkList = "";//联动局部变量配置信息提交平台
    private List<DeviceBean> deviceLists = new LinkedList<>();
    private PopupWindow popupWindow;
    private int modelNo = 0;
    public String toSubpageid = "";
    private String model;
    public List<TextView> textView240=new LinkedList<>();//存储4个通道下所有联动目标控件
    public List<TextView> modeView240=new LinkedList<>();//存储4个通道下所有控制方式控件
    public List<ImageView> dalete240=new LinkedList<>();//存储4个通道下所有删除联动图标
    public List<LinearLayout> screen240=new LinkedList<>();//存储4个LinearLayout点击区域
    public PopupWindow shortPop;
    public boolean seekBar=false;

    //保存配置信息
    public TextView tv_device_save;
    //初始化页面
    public TextView tv_linkage_way,tv_linkage_target,tv_gradient_room3;
    public LinearLayout ll_remote1,ll_remote2,ll_remote3,ll_remote4;
    public TextView tv_remote1,tv_remote2,tv_remote3,tv_remote4;
    public TextView tv_mode240_set1,tv_mode240_set2,tv_mode240_set3,tv_mode240_set4;


    // set id=3
    public EditText et_name3;
    public LinearLayout ll_set_id3;
    public RelativeLayout rl_gradient_room3, rl_linkage_way, rl_linkage_target;
    public ImageView im_way_delete,im_target_delete;
    public LinearLayout ll_linkage_target;

    public TabLayout tab_picker_240;
    // set id=240
    public EditText et_name64;

    public String[] setEnable;


    @SuppressLint("WrongConstant")
    public void setView240(SystemModel systemModel) {
        // Only rows with at least one go_name that is not "0" are sent. If no row qualifies,
        // linkList becomes "[]" rather than an empty string.
        tv_device_save.setOnClickListener(v -> {
            shortPop.dismiss();
            List<ReleveBean.ItemList> releveList = new ArrayList<>();
            for (int i = 0; i < modelList.size(); i++) {
                for (int j = 0; j < modelList.get(i).getGo_name().size(); j++) {
                    if (!modelList.get(i).getGo_name().get(j).equals("0")) {
                        releveList.add(modelList.get(i));
                        break;
                    }
                }
            }
            if (releveList.size() > 0) {
                linkList = gson.toJson(releveList, new TypeToken<List<ReleveBean.ItemList>>() {}.getType());
            } else {
                linkList = "[]";
            }
            setNameSetRequest(et_name64.getText().toString(), toSubpageid, systemModel);
        });
        // These four lists are index-aligned with channels 1..4, so position i in each refers to
        // the same row. Repeated calls clear them first to keep four entries.
        textView240.clear();
        textView240.add(tv_remote1);
        textView240.add(tv_remote2);
        textView240.add(tv_remote3);
        textView240.add(tv_remote4);
        dalete240.clear();
        dalete240.add(delete240_data1);
        dalete240.add(delete240_data2);
        dalete240.add(delete240_data3);
        dalete240.add(delete240_data4);
        screen240.clear();
        screen240.add(ll_remote1);
        screen240.add(ll_remote2);
        screen240.add(ll_remote3);
        screen240.add(ll_remote4);
        modeView240.clear();
        modeView240.add(tv_mode240_set1);
        modeView240.add(tv_mode240_set2);
        modeView240.add(tv_mode240_set3);
        modeView240.add(tv_mode240_set4);
        modelList.clear();
        //数据初始化
        for (int i=0;i<4;i++){
            ReleveBean.ItemList model = new ReleveBean.ItemList();
            model.setCh(""+(i+1));
            model.setMode("0");
            List<String> data1 = new LinkedList<>();
            for (int j = 0; j < 8; j++) {
                data1.add("0");
            }
            List<String> data2 = new LinkedList<>();
            for (int j = 0; j < 8; j++) {
                data2.add("0");
            }
            List<String> data3 = new LinkedList<>();
            for (int j = 0; j < 8; j++) {
                data3.add("0");
            }
            List<String> data4 = new LinkedList<>();
            for (int j = 0; j < 8; j++) {
                data4.add("0");
            }
            List<String> data5 = new LinkedList<>();
            for (int j = 0; j < 8; j++) {
                data5.add("0");
            }
            List<String> data6 = new LinkedList<>();
            for (int j = 0; j < 8; j++) {
                data6.add("0");
            }
            List<List<SmartSetBean.LogicsBean>> data7 = new LinkedList<>();
            for (int j = 0; j < 8; j++) {
                data7.add(new LinkedList<>());
            }
            model.setGo_name(data1);
            model.setGo_id(data2);
            model.setGo_nameen(data3);
            model.setGo_type(data4);
            model.setGo_value(data5);
            model.setLinkage_type(data6);
            model.setLogics(data7);
            //查询是否有已配置的信息,直接覆盖
            if (releveBean.getList() != null && releveBean.getList().size() > 0) {
                for(int j=0;j<releveBean.getList().size();j++){
                    if (releveBean.getList().get(j).getCh().equals(""+(i+1))) {
                        model = releveBean.getList().get(j);
                        if (!model.getGo_name().get(0).equals("0")){
                            String total="";
                            // A "(n)" count is appended only when there is more than one logics
                            // slot and slot 0 has linkage type "5". For example, three logics in
                            // slot 0 show "Name(3)".
                            if(model.getLogics()!=null&&model.getLogics().size()>1&&model.getLinkage_type().get(0).equals("5")){
                                int totalNum=model.getLogics().get(0).size();
                                total="("+totalNum+")";
                            }
                            textView240.get(i).setText(model.getGo_name().get(0)+total);
                            dalete240.get(i).setVisibility(View.VISIBLE);
                        }
                        // Saved items without linkage_type or logics get the eight-slot defaults,
                        // so the indexed reads and sets below do not fail.
                        if (model.getLinkage_type()==null||model.getLinkage_type().size()<1){
                            model.setLinkage_type(data6);
                        }
                        if (model.getLogics()==null||model.getLogics().size()<1){
                            model.setLogics(data7);
                        }
                    }
                }
            }
            modelList.add(model);
            int type=0;
            // The linkage type must be a numeric string. A value of n above 0 maps to deviceLists
            // entry n-1, so "4" shows deviceLists.get(3).
            if (modelList.get(i).getLinkage_type().get(enableP)!=null){
                type=Integer.parseInt(modelList.get(i).getLinkage_type().get(enableP));
            }
            if (type>0){
                modeView240.get(i).setText(deviceLists.get(type - 1).getData());
            }else {
                modeView240.get(i).setText(getString(R.string.select_mode));
            }
            int finalI = i;
            //删除按钮
            dalete240.get(i).setOnClickListener(v -> {
                dalete240.get(finalI).setVisibility(View.GONE);
                textView240.get(finalI).setText("--");
                modelList.get(finalI).getGo_id().set(enableP, "0");
                modelList.get(finalI).getGo_name().set(enableP, "0");
                modelList.get(finalI).getLogics().set(enableP,new LinkedList<>());
            });
            //多联动逻辑
            screen240.get(i).setOnClickListener(v -> {
                listP = finalI;
                setCall240(systemModel.getZoneid());
            });
            //多控制
            modeView240.get(i).setOnClickListener(v -> {
                listP = finalI;
                // Marks the deviceLists entry whose classid equals this slot's linkage type, so
                // the picker opens with it selected.
                for(int j=0;j<deviceLists.size();j++){
                    if (deviceLists.get(j).getClassid().equals(modelList.get(finalI).getLinkage_type().get(enableP))){
                        deviceLists.get(j).setSelect(true);
                    }else {
                        deviceLists.get(j).setSelect(false);
                    }
                }
                List<DeviceBean> list=new LinkedList<>();
                // Slot 5 offers deviceLists entries 1..4, other slots offer entries 3 and 4, and
                // did "126" adds entry 5. deviceLists must hold at least six entries when did is
                // "126".
                if (enableP==5){
                    list.add(deviceLists.get(1));
                    list.add(deviceLists.get(2));
                    list.add(deviceLists.get(3));
                    list.add(deviceLists.get(4));
                }else{
                    list.add(deviceLists.get(3));
                    list.add(deviceLists.get(4));
                }
                if (systemModel.getDid()!=null&&systemModel.getDid().equals("126")){
                    list.add(deviceLists.get(5));
                }
                // modelNo becomes the position of the last selected entry within the offered list.
                // If none is selected, the previous modelNo is used.
                for(int j=0;j<list.size();j++){
                    if (list.get(j).isSelect()){
                        modelNo=j;
                    }
                }
                list.get(modelNo).setSelect(true);
                TipsDialog.showElseDataList(list, this, "").setOnClickListener(v1 -> {
                    TipsDialog.popupWindow.dismiss();
                    modelNo = TipsDialog.popupId;
                    // With no target set, the new mode is stored at once. Otherwise the user must
                    // confirm, because changing the mode clears the target.
                    if (textView240.get(finalI).getText().equals("--")) {
                        modelList.get(listP).getLinkage_type().set(enableP, list.get(TipsDialog.popupId).getClassid());
                        modeView240.get(finalI).setText(list.get(TipsDialog.popupId).getData());
                    } else {
                        List<String> parameters = new LinkedList<>();
                        parameters.add(getString(R.string.confirm));
                        parameters.add(getString(R.string.change_mode_tips));
                        parameters.add(getString(R.string.sure));
                        parameters.add(getString(R.string.cancel));
                        parameters.add("");
                        parameters.add("");
                        TipsDialog.showDialogcustom(parameters, this, inflater,getColor(R.color.dali_red),new TipsDialog.OnDialogCallbacks() {
                            @Override
                            public void onClick(String result, boolean isOut) {
                                // Confirming stores the new mode and clears go_id and go_name at
                                // slot 0, but clears logics at the current slot.
                                if (isOut) {
                                    modelList.get(listP).getLinkage_type().set(enableP, list.get(TipsDialog.popupId).getClassid());
                                    modeView240.get(finalI).setText(list.get(TipsDialog.popupId).getData());
                                    dalete240.get(finalI).setVisibility(View.GONE);
                                    textView240.get(finalI).setText("--");
                                    modelList.get(finalI).getGo_id().set(0, "0");
                                    modelList.get(finalI).getGo_name().set(0, "0");
                                    modelList.get(finalI).getLogics().set(enableP,new LinkedList<>());
                                } else {
                                    // On decline, the selection flags are restored to match the
                                    // stored linkage type so the next opening shows the unchanged
                                    // mode.
                                    for(int i=0;i<list.size();i++){
                                        list.get(i).setSelect(false);
                                        if (list.get(i).getClassid().equals(modelList.get(listP).getLinkage_type().get(enableP))){
                                            list.get(i).setSelect(true);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                    }
                });
            });
        }
        List<String> list=new LinkedList<>();
        pickerList.clear();
        // setEnable must be at least as long as enableList. Only slots marked "1" become tabs, in
        // slot order.
        for(int i=0;i<enableList.size();i++){
            if (setEnable[i].equals("1")){
                pickerList.add(nameLists.get(i));
                list.add(nameLists.get(i).getData());
            }
        }
        // At least one slot must be enabled, otherwise get(0) throws.
        pickerList.get(0).setSelect(true);
        tab_picker_240.removeAllTabs();
        for(int i=0;i<list.size();i++){
            tab_picker_240.addTab(tab_picker_240.newTab().setText(list.get(i)));
        }
        // A new listener is added on every call and earlier ones are not removed.
        tab_picker_240.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                index=tab.getPosition();
                for(int i=0;i<pickerList.size();i++){
                    if (i==tab.getPosition()){
                        pickerList.get(i).setSelect(true);
                        // enableP takes the DeviceBean's position (its slot index), not the tab
                        // index. For example, if slots 2 and 5 are enabled, the second tab sets
                        // enableP to 5.
                        enableP=pickerList.get(i).getPosition();
                    }else{
                        pickerList.get(i).setSelect(false);
                    }
                }
                // Redraws all four rows for the newly selected slot. Here the "(n)" count depends
                // only on there being more than one logics slot.
                for (int i=0;i<4;i++){
                    String mName=modelList.get(i).getGo_name().get(enableP);
                    if (mName.equals("0")){
                        textView240.get(i).setText("--");
                        dalete240.get(i).setVisibility(View.GONE);
                    }else{
                        String total="";
                        if (modelList.get(i).getLogics()!=null){
                            if (modelList.get(i).getLogics().size()>1){
                                int totalNum=modelList.get(i).getLogics().get(0).size();
                                total="("+totalNum+")";
                            }
                        }
                        textView240.get(i).setText(mName+total);
                        dalete240.get(i).setVisibility(View.VISIBLE);
                    }
                    int type=0;
                    if (modelList.get(i).getLinkage_type().get(enableP)!=null){
                        type=Integer.parseInt(modelList.get(i).getLinkage_type().get(enableP));
                    }
                    if (type>0){
                        modeView240.get(i).setText(deviceLists.get(type - 1).getData());
                    }else {
                        modeView240.get(i).setText(getString(R.string.select_mode));
                    }
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }

    //set id = 3  页面初始化
    public void setView3(SystemModel systemModel) {
        // Single-item layout: one entry with ch "1", whose target lives in the last slot
        // (enableList.size() - 1).
        ll_set_id3.setVisibility(View.VISIBLE);
        et_name3.setText(systemModel.getName());
        rl_gradient_room3.setOnClickListener(v ->
                PopView.showChangeZone(this, systemModel, msg -> {
                    DeviceBean deviceBean = (DeviceBean) msg.obj;
                    // The chosen zone's classid is kept in toSubpageid and sent with the name on
                    // save.
                    toSubpageid = deviceBean.getClassid();
                    tv_gradient_room3.setText(deviceBean.getData());
                    return false;
                }));
        tv_device_save.setOnClickListener(v -> {
            shortPop.dismiss();
            List<ReleveBean.ItemList> releveList = new ArrayList<>();
            for (int i = 0; i < modelList.size(); i++) {
                for (int j = 0; j < modelList.get(i).getGo_name().size(); j++) {
                    if (!modelList.get(i).getGo_name().get(j).equals("0")) {
                        releveList.add(modelList.get(i));
                        break;
                    }
                }
            }
            if (releveList.size() > 0) {
                linkList = gson.toJson(releveList, new TypeToken<List<ReleveBean.ItemList>>() {
                }.getType());
            } else {
                linkList = "[]";
            }
            setNameSetRequest(et_name3.getText().toString(), toSubpageid, systemModel);
        });
        rl_linkage_way.setOnClickListener(v -> showLinkageWay(systemModel));
        rl_linkage_target.setOnClickListener(v -> showLinkageTarget(systemModel));
        modelList.clear();
        ReleveBean.ItemList model = new ReleveBean.ItemList();
        model.setCh("1");
        model.setMode("0");
        // With saved data and at least one enabled slot, the first saved item is used as is.
        // Default lists are built only when nothing is saved.
        if (releveBean.getList() != null && releveBean.getList().size() > 0) {
            for (int i = 0; i < enableList.size(); i++) {
                if (setEnable[i].equals("1")) {
                    model = releveBean.getList().get(0);
                }
            }
        } else {
            List<String> data1 = new LinkedList<>();
            List<String> data2 = new LinkedList<>();
            List<String> data3 = new LinkedList<>();
            List<String> data4 = new LinkedList<>();
            List<String> data5 = new LinkedList<>();
            List<String> data6 = new LinkedList<>();
            // Default lists have one entry per slot of enableList. linkage_type is "1" where
            // enableList has "1" and "0" elsewhere.
            for (int i = 0; i < enableList.size(); i++) {
                data1.add("0");
                data2.add("0");
                data3.add("0");
                data4.add("0");
                data5.add("0");
                if (enableList.get(i).equals("1")) {
                    data6.add("1");
                } else {
                    data6.add("0");
                }
            }
            model.setGo_name(data1);
            model.setGo_id(data2);
            model.setGo_nameen(data3);
            model.setGo_type(data4);
            model.setGo_value(data5);
            model.setLinkage_type(data6);
        }
        modelList.add(model);
        if (!modelList.get(0).getMode().equals("0")) {
            // For set_id "3", modes 1 and 2 (over sync, plain and reverse) set seekBar to true,
            // and modes 3 and 4 (ratio sync) set it to false. Other set_ids show only the
            // over-sync label.
            if (set_id.equals("3")){
                if (modelList.get(0).getMode().equals("1")){
                    tv_linkage_way.setText(getString(R.string.over_sync)+"(*%->*%)");
                    seekBar=true;
                }else if (modelList.get(0).getMode().equals("2")){
                    tv_linkage_way.setText(getString(R.string.over_sync)+getString(R.string.reverse_sync)+"(*%->(100-*)%)");
                    seekBar=true;
                }else if (modelList.get(0).getMode().equals("3")){
                    tv_linkage_way.setText(getString(R.string.ratio_sync)+"(n%->n%)");
                    seekBar=false;
                }else if (modelList.get(0).getMode().equals("4")){
                    tv_linkage_way.setText(getString(R.string.ratio_sync)+getString(R.string.reverse_sync)+"(n%->(100-n)%)");
                    seekBar=false;
                }
            }else{
                tv_linkage_way.setText(getString(R.string.over_sync));
            }
            ll_linkage_target.setVisibility(View.VISIBLE);
            im_way_delete.setVisibility(View.VISIBLE);
            // A target is shown only when the last slot's go_name is not "0".
            if (!modelList.get(0).getGo_name().get(enableList.size() - 1).equals("0")) {
                im_target_delete.setVisibility(View.VISIBLE);
                tv_linkage_target.setText(modelList.get(0).getGo_name().get(enableList.size() - 1));
            }
        } else {
            ll_linkage_target.setVisibility(View.VISIBLE);
            im_way_delete.setVisibility(View.VISIBLE);
            if (!modelList.get(0).getGo_name().get(enableList.size() - 1).equals("0")) {
                im_target_delete.setVisibility(View.VISIBLE);
                tv_linkage_target.setText(modelList.get(0).getGo_name().get(enableList.size() - 1));
            }
        }

        // Deleting the way resets mode to "0" and also clears the target fields in the last slot,
        // then hides the target row.
        im_way_delete.setOnClickListener(v -> {
            tv_linkage_way.setText("--");
            modelList.get(0).setMode("0");
            modelList.get(0).getGo_type().set(enableList.size() - 1, "0");
            modelList.get(0).getGo_id().set(enableList.size() - 1, "0");
            modelList.get(0).getGo_value().set(enableList.size() - 1, "0");
            modelList.get(0).getGo_name().set(enableList.size() - 1, "0");
            modelList.get(0).getGo_nameen().set(enableList.size() - 1, "0");
            ll_linkage_target.setVisibility(View.GONE);
            im_way_delete.setVisibility(View.GONE);
        });

        // Deleting the target clears the same last-slot fields but keeps the mode.
        im_target_delete.setOnClickListener(v -> {
            tv_linkage_target.setText("--");
            modelList.get(0).getGo_type().set(enableList.size() - 1, "0");
            modelList.get(0).getGo_id().set(enableList.size() - 1, "0");
            modelList.get(0).getGo_value().set(enableList.size() - 1, "0");
            modelList.get(0).getGo_name().set(enableList.size() - 1, "0");
            modelList.get(0).getGo_nameen().set(enableList.size() - 1, "0");
            im_target_delete.setVisibility(View.GONE);
        });
    }
}
