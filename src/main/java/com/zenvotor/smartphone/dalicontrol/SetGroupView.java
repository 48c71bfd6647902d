/*
 * Shows the current controller's DALI groups as a grid and drives two bottom popups: a control
 * page that switches, dims or colours the selected group, and an edit page that renames, retypes,
 * dissolves or changes the lights in it. Rows come from DaliModelDao for the controller serial.
 * onCreateView binds the grid. A tap opens setPage1, which runs setPopupView1, setModel, setData
 * and loadInitDialogView in that order, and then handler message 1003 builds the sliders in
 * initDialogView. Commands are written into the shared systemModel and sent either by the
 * activity's setDaliSwitchUdp or by setDaliWithUdp, whose replies go through parseResult to update
 * groupBean, the database and the widgets. The int field page is shared by both popups and decides
 * what each back action does.
 */
package com.zenvotor.smartphone.dalicontrol;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.DaliActivity;
import com.zenvotor.smartphone.adapter.GroupAdapter;
import com.zenvotor.smartphone.bean.DaliModel;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.ControlCallBack;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.custom.PopView;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.database.DaliModelDao;
import com.zenvotor.smartphone.utils.AnimSetUtils;
import com.zenvotor.smartphone.utils.ColorUtil;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.DaliUtils;
import com.zenvotor.smartphone.utils.SerializableUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Dali组设置
 * Fragment
 */
public class SetGroupView extends Fragment {
    /**
     * Palette on the control page; handler messages 1001 and 1002 move its selector, and setData
     * installs its colour listener.
     */
    private ColorPickerView colorPickerView;
    /**
     * Rows holding the six channel sliders; clearAllView hides all of them and initDialogView
     * shows one per channel of the group.
     */
    private LinearLayout seekbar_r_layout;//RGBW
    private LinearLayout seekbar_g_layout;
    private LinearLayout seekbar_b_layout;
    private LinearLayout seekbar_w_layout;
    private LinearLayout seekbar_a_layout;
    private LinearLayout seekbar_f_layout;
    /**
     * Channel sliders run from 0 to 100 and are converted to the 0 to 254 byte scale by
     * round(progress * 254 / 100), so 50 gives 127, sent as hex 7f.
     */
    private SeekBar seekbar_r;
    private SeekBar seekbar_g;
    private SeekBar seekbar_b;
    private SeekBar seekbar_w;
    private SeekBar seekbar_a;
    private SeekBar seekbar_f;
    /**
     * Colour temperature slider for two-channel groups; its progress times 100 is the value sent,
     * so progress 30 means 3000.
     */
    private SeekBar seekbar_color;
    private LinearLayout seekbar_color_layout;
    /**
     * Level slider for two-channel groups; only the second pass of initDialogView's loop shows it.
     */
    private SeekBar seekbar_level;
    private LinearLayout seekbar_level_layout;
    private TextView groupAddr;
    private TextView groupList;
    private TextView groupName;
    private TextView tv_group_type;
    private TextView tv_name;
    private RecyclerView rvLight;
    private RecyclerView rvGroup;
    private RelativeLayout rlDismiss;
    private ImageView iv_back2;
    private ImageView iv_back1;
    private ImageView im_down;
    private ImageView play_scene;
    /**
     * Main dimming bar on the control page; besides sending a level on release, it keeps the
     * switch icons in step with whether the level is above zero.
     */
    private SeekBar sb_dimming;
    private LinearLayout ll_light_item;
    private LinearLayout ll_group_set;
    private RelativeLayout deviceSet;
    private RelativeLayout rlGroup;
    private RelativeLayout rl_group_type;
    private ImageView ivMore;
    private LinearLayout llRgbw;
    private LinearLayout llLight;
    /**
     * Palette button; clicking it opens the per-channel colour panel and sets page to 2.
     */
    private ImageView cp_rgb;
    /**
     * Row around the dimming bar; setModel shows it for dimming models and hides it for
     * switch-only and colour models.
     */
    private LinearLayout ll_slider;
    private ImageView ivSave;
    private View im_switch;
    private ImageView switch_gradient;
    private LinearLayout ll_switch;
    private TextView tv_name1;
    private ImageView ib_switch;
    private GroupAdapter groupAdapter;
    /**
     * Grid contents: the 'group' rows of the current controller followed by its 'all' rows, in the
     * order setGroupData appends them. Grid positions index this combined list.
     */
    private List<DaliModel> groupBeans = new LinkedList<>();
    private List<DaliModel> allBeans = new LinkedList<>();
    /**
     * Edit popup built by setPage2; it is recreated only when it is null or not showing.
     */
    public PopupWindow popupWindow;
    /**
     * Control popup built by setPage1; it is recreated under the same condition.
     */
    public PopupWindow popupWindow1;
    /**
     * Group tapped in the grid; the listeners of both popups read and write this one object, and
     * the DAO update calls persist it.
     */
    private DaliModel groupBean = new DaliModel();
    /**
     * Candidate lights for membership editing; setGroupList marks each one as checked or not for
     * groupBean, and Save reads those flags.
     */
    private List<DaliModel> lightBeans = new LinkedList<>();
    /**
     * Stays true while every checked light shares one model and channel; only then does Save copy
     * them onto the group.
     */
    private boolean daliClass;
    /**
     * Hex short addresses of the checked lights, joined without separators, as sent in the
     * membership command and stored by setList.
     */
    private String addrList="";
    /**
     * Group whose dissolve command was last sent; the f0f006 reply clears this one, not whichever
     * group is selected when the reply arrives.
     */
    private DaliModel dissolveBean;
    /**
     * Navigation depth shared by both popups: 1 is the control page, 2 is the colour panel or the
     * edit popup, and 3 is the light list inside the edit popup. Back buttons, pull-to-refresh and
     * Save read and reset it.
     */
    private int page = 1;
    private DaliActivity daliActivity;
    /**
     * Colour the picker should show; while it still holds this initial value, message 1001 leaves
     * the picker alone.
     */
    private int defaultColor = -99999999;
    /**
     * Colour temperature as sent, equal to progress times 100; the e0029e reply overwrites it.
     */
    private int color = 2000;
    /**
     * Last level on the 0 to 254 scale; the initial 255 is replaced by the first slider change or
     * level reply.
     */
    private int brightness = 255;
    /**
     * Channel bytes reused in every C004 command. A slider release updates only its own byte, so
     * the other bytes keep their last values, starting at 255 (hex ff).
     */
    private int red = 255;
    private int green = 255;
    private int blue = 255;
    private int white = 255;
    private int amber = 255;
    private int fluorescent = 255;
    /**
     * Runs the delayed gradient refresh when the colour panel is closed.
     */
    private Handler groupHandler1 = new Handler();
    public View popupView;
    public View popupView1;
    private DaliModelDao daliModelDao;
    /**
     * Single command carrier for every send from this fragment. initView fixes its category,
     * model, id and type, and each action only overwrites the command string before sending.
     */
    private SystemModel systemModel = new  SystemModel();
    /**
     * Applies updates posted by listeners and by loadInitDialogView: 1001 selects defaultColor on
     * the picker, 1002 moves the selector to x 301 and defaultY, and 1003 rebuilds the channel
     * sliders.
     */
    private Handler groupHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1001:
                    try {
                        // Skips selection while defaultColor still holds its initial marker, or
                        // before the control popup has bound the picker.
                        if (defaultColor != -99999999 && colorPickerView!=null)
                            colorPickerView.selectByHsvColor(defaultColor);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case 1002:
                    try {
                        if (colorPickerView!=null)
                            colorPickerView.setSelectorPoint2(301, defaultY);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case 1003:
                    try {
                        // The message object is a string such as "false", so toString and
                        // parseBoolean turn it back into the flag; any text other than "true"
                        // (ignoring case) gives false, and a null object throws and is caught
                        // below.
                        boolean isUpdateAck = Boolean.parseBoolean(msg.obj.toString());
                        initDialogView(isUpdateAck);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
    /**
     * Type labels, in the order that mTypesId indexes; setPopupView rebuilds the array from string
     * resources each time it runs.
     */
    private String[] typesName;
    /**
     * Selector y for the colour temperature palette; it is 580 until a slider release or
     * initDialogView recomputes it with ColorUtil.progressHotToy.
     */
    private int defaultY = 580;
    /**
     * Model and channel of the checked lights, copied onto the group on Save when daliClass still
     * holds.
     */
    private String model="";
    private String channel="";
    /**
     * Rows offered by the type chooser; setPopupView clears and refills it so that repeated opens
     * do not duplicate entries.
     */
    private List<DeviceBean> dataList = new LinkedList<>();
    /**
     * Index into typesName for the group's current type, 0 to 6.
     */
    private int mTypesId=0;
    private LayoutInflater inflater;

    /**
     * Casts and caches the hosting DaliActivity before initView and setGroupData, because both
     * read it; a host of another activity type fails this cast.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_setgroup, container, false);
        daliActivity=(DaliActivity)getActivity();
        initView(view);
        setGroupData();
        return view;
    }

    /**
     * Reloads the grid from the database each time the fragment becomes visible, so groups changed
     * elsewhere show up; it relies on initView having set rvGroup and daliModelDao.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            setGroupData();
        }
    }

    /**
     *  初始化UI和布局
     */
    private void initView(View view) {
        // Binds the grid, creates the DAO and sets the fixed fields of systemModel that every
        // later command reuses.
        rvGroup = view.findViewById(R.id.rv_group);
        // Activity inflater kept for the rename dialog and for the model-mismatch prompt in
        // parseResult.
        inflater = daliActivity.getLayoutInflater();

        daliModelDao=new DaliModelDao(daliActivity);
        systemModel.setCategory("dali");
        systemModel.setModel("Scene");
        systemModel.setId("1");
        systemModel.setType("0");
    }

    /**
     *  设置组数据
     */
    private void setGroupData() {
        // Loads the three row types for the current controller serial; the 'all' rows are appended
        // after the groups, so their grid positions follow the last group.
        groupBeans = daliModelDao.queryForType(daliActivity.controllersBean.getSn(), "group");
        allBeans = daliModelDao.queryForType(daliActivity.controllersBean.getSn(), "all");
        lightBeans = daliModelDao.queryForType(daliActivity.controllersBean.getSn(), "light");
        if (groupBeans != null && allBeans != null) {
            groupBeans.addAll(allBeans);
        }
        groupAdapter = new GroupAdapter(R.layout.light_item, groupBeans, daliActivity);
        GridLayoutManager layoutManager;
        //横屏时每行6个，竖屏时每行3个
        if (daliActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutManager = new GridLayoutManager(daliActivity,6);
        } else {
            layoutManager = new GridLayoutManager(daliActivity,3);
        }
        rvGroup.setLayoutManager(layoutManager);
        rvGroup.setAdapter(groupAdapter);
        // Each tap records its position in daliActivity.mGroup, which later replies and the type
        // chooser use to redraw that one grid cell.
        groupAdapter.setOnItemClickListener(new GroupAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position, int id) {
                groupBean = groupBeans.get(position);
                daliActivity.mGroup = position;
                // Position 16 is handled as the entry that switches everything. It toggles the
                // open flag, renames itself with an -ON or -OFF suffix, sends the switch command
                // to its group address and marks every light of the first page with the same
                // state; any other position calls setPage1.
                if (position == 16) {
                    // Takes item 0 of daliActivity.mAdapter as an InitView, so its light list and
                    // adapter can be updated together with the group.
                    InitView initView = (InitView) daliActivity.mAdapter.getItem(0);
                    if (groupBean.isOpen()) {
                        groupBean.setOpen(false);
                        groupBeans.get(position).setName(daliActivity.getString(R.string.all_photo) + "-OFF");
                        groupAdapter.notifyItemChanged(16);//更改指定位置的UI
                        groupAdapter.notifyItemChanged(position);//更改组的UI

                        // The command is deviceID, then the group address, then the fixed code;
                        // the open flag, now false, selects the C006 form here, and the true
                        // branch sends the C007 form.
                        systemModel.setCommand(daliActivity.deviceID+groupBean.getGroupaddr()+"C00600");
                        setDaliWithUdp(systemModel);

                        // Each light is also saved through the DAO, so the first page keeps the
                        // same state after a reload.
                        if (initView.lightBeans != null && initView.lightBeans.size() > 0) {
                            for (int i = 0; i < initView.lightBeans.size(); i++) {
                                initView.lightBeans.get(i).setOpen(false);
                                daliModelDao.update(initView.lightBeans.get(i));
                            }
                            initView.lightAdapter.notifyDataSetChanged();
                        }
                    } else {
                        groupBean.setOpen(true);
                        groupBeans.get(position).setName(daliActivity.getString(R.string.all_photo) + "-ON");
                        groupAdapter.notifyItemChanged(16);//更改指定位置的UI
                        groupAdapter.notifyItemChanged(position);//更改组的UI

                        systemModel.setCommand(daliActivity.deviceID+groupBean.getGroupaddr()+"C00700");
                        setDaliWithUdp(systemModel);
                        if (initView.lightBeans != null && initView.lightBeans.size() > 0) {
                            for (int i = 0; i < initView.lightBeans.size(); i++) {
                                initView.lightBeans.get(i).setOpen(true);
                                daliModelDao.update(initView.lightBeans.get(i));
                            }
                            initView.lightAdapter.notifyDataSetChanged();
                        }
                    }
                    // Persists the toggled group after its lights, in both branches.
                    daliModelDao.update(groupBean);
                } else {
                    // Publishes the tapped group to the static scene fields of PopView and DaliPop
                    // before the control popup is built.
                    PopView.scene=groupBeans.get(position);
                    DaliPop.scene=groupBeans.get(position);
                    setPage1();
                }
            }
        });
    }

    /**
     *  更改组类型
     */
    private void setPopupView() {
        // Wires the edit popup: it works out the current type index, builds the chooser rows and
        // installs the listeners for back, dissolve, rename, light list, save and type change. It
        // must run after setPage2 has bound the views it uses.
        dataList.clear();
        typesName = new String[]{
                this.getString(R.string.power_on),
                this.getString(R.string.dimming),
                this.getString(R.string.two_color),
                "RGB"+this.getString(R.string.festoon),
                "RGBW"+this.getString(R.string.festoon),
                "RGBWA"+this.getString(R.string.festoon),
                "RGBWAF"+this.getString(R.string.festoon)};
        //设置默认选中类型
        if(groupBean.getModel().equals("06")&&groupBean.getChannel().equals("1")){
            mTypesId =1;
        }else if(groupBean.getModel().equals("07")&&groupBean.getChannel().equals("1")){
            mTypesId =0;
        }
        else if(groupBean.getModel().equals("08")&&groupBean.getChannel().equals("2")){
            mTypesId =2;
        }
        else if(groupBean.getModel().equals("9")||groupBean.getModel().equalsIgnoreCase("a")
                ||groupBean.getModel().equals("09")||groupBean.getModel().equalsIgnoreCase("0a")){
            mTypesId =3;
            if (groupBean.getChannel().equals("3")){
                mTypesId =3;
            }else if (groupBean.getChannel().equals("4")){
                mTypesId =4;
            }else if (groupBean.getChannel().equals("5")){
                mTypesId =5;
            }else if (groupBean.getChannel().equals("6")){
                mTypesId =6;
            }
        }else{
            mTypesId =1;
        }
        tv_group_type.setText(typesName[mTypesId]);
        // Builds one chooser row per label; classid and position carry the index, and only the
        // current index is marked selected.
        for (int i = 0; i < typesName.length; i++) {
            DeviceBean deviceBean=new DeviceBean();
            deviceBean.setClassid(""+i);
            deviceBean.setPosition(i);
            deviceBean.setData(typesName[i]);
            deviceBean.setNameen(typesName[i]);
            if (mTypesId == i) {
                deviceBean.setSelect(true);
            }
            dataList.add(deviceBean);
        }
        // Back on the edit popup: from page 2 it closes the popup, and from page 3 it only steps
        // page back to 2.
        iv_back2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (page == 2) {
                    page = 1;
                    popupWindow.dismiss();
                } else if (page == 3) {
                    page = 2;
                }
            }
        });
        // Dissolve asks for confirmation first. On confirm, the group is remembered in
        // dissolveBean and the command carries the group address followed by its stored member
        // list, so group 03 with list 050a sends deviceID+F0F00603050a.
        rlDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> parameters = new LinkedList<>();
                parameters.add(getString(R.string.confirm));
                parameters.add(getString(R.string.is_edit)+getString(R.string.dis_group));
                parameters.add(getString(R.string.sure));
                parameters.add(getString(R.string.cancel));
                parameters.add("");
                parameters.add("");
                TipsDialog.showDialogcustom(parameters, daliActivity, getLayoutInflater(),daliActivity.getColor(R.color.dali_red),new TipsDialog.OnDialogCallbacks() {
                    @Override
                    public void onClick(String result_data, boolean result) {
                        if(result){
                            dissolveBean = groupBean;
                            systemModel.setCommand(daliActivity.deviceID+"F0F006"+groupBean.getGroupaddr()+groupBean.getList());
                            setDaliWithUdp(systemModel);

                            popupWindow.dismiss();
                        }
                    }
                    @Override
                    public void cancel() {

                    }
                });


            }
        });
        // Rename reads the text from the static TipsDialog.tvDetail. An empty entry shows a toast
        // and leaves the dialog open. A non-empty entry updates the titles of both popups, is
        // stored as nameen when the activity language is en and as name otherwise, is persisted,
        // and the grid is redrawn. tv_name1 is bound here because this page is opened from the
        // control popup.
        rlGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipsDialog.showCustom(daliActivity,inflater,getString(R.string.monfy_name),"","",groupBean.getName(),new TipsDialog.OnDialogCallbacks() {
                    @Override
                    public void onClick(String result_data, boolean result) {
                        if (result) {
                            if (TipsDialog.tvDetail.getText() != null && TipsDialog.tvDetail.getText().length() > 0) {
                                String name = TipsDialog.tvDetail.getText().toString();
                                groupName.setText(name);
                                if (daliActivity.language.equals("en")) {
                                    groupBean.setNameen(name);
                                } else {
                                    groupBean.setName(name);
                                }
                                tv_name1.setText(name);
                                tv_name.setText(name);
                                daliModelDao.update(groupBean);
                                groupAdapter.notifyDataSetChanged();
                                TipsDialog.alert.dismiss();
                            } else {
                                Toast.makeText(daliActivity, getString(R.string.info_notnull), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
        });
        // Opens the light list (page 3). The list is a deep clone of daliActivity.allLights when
        // that list has entries, so ticking lights leaves the activity's copy unchanged. Otherwise
        // it is reloaded from the DAO when isReset is set, and in any other case the list loaded
        // by setGroupData is reused.
        deviceSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 3;
                ll_group_set.setVisibility(View.GONE);
                ll_light_item.setVisibility(View.VISIBLE);
                rvLight.startAnimation(daliActivity.mAction);
                if(daliActivity.allLights!=null&&daliActivity.allLights.size()>0){
                    lightBeans=SerializableUtils.deepClone(daliActivity.allLights);
                }else if(daliActivity.isReset){
                    lightBeans = daliModelDao.queryForType(daliActivity.controllersBean.getSn(), "light");
                }
                setGroupList();
            }
        });

        // Closes the light list and returns to the group details without saving, leaving page at
        // 2.
        im_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 2;
                ll_light_item.setVisibility(View.GONE);
                ll_group_set.setVisibility(View.VISIBLE);
            }
        });

        daliClass=true;//判断灯类型是否一致
        // Collects checked lights across saves made from this popup; its first entry is the
        // reference for the model and channel check.
        List<DaliModel> listGroup=new LinkedList<>();
        // Save builds two address forms from the checked lights: addrList joins the hex short
        // addresses and Listaddr joins the decimal ones with commas, so lights 05 and 0a give 050a
        // and 5,10. It then persists the group, sends the membership command and closes the popup
        // through showSave.
        ivSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addrList="";
                String Listaddr="";
                for ( DaliModel groupBean:lightBeans) {
                    if(groupBean.isChecked()){
                        addrList=addrList+groupBean.getShortaddr();//将选择的灯地址保存成字符串
                        Listaddr=Listaddr+Integer.parseInt(groupBean.getShortaddr(),16)+",";//将选择的灯地址保存成字符串
                        listGroup.add(groupBean);
                        if(listGroup.size()>0){
                            // A light whose model or channel differs from the reference light
                            // clears daliClass, and the group then keeps its own model and
                            // channel.
                            if(listGroup.get(0).getModel().equals(groupBean.getModel())&&listGroup.get(0).getChannel().equals(groupBean.getChannel())){
                                model=groupBean.getModel();
                                channel=groupBean.getChannel();
                            }else{
                                daliClass=false;
                            }
                        }
                    }
                }
                if(daliClass){
                    groupBean.setModel(model);
                    groupBean.setChannel(channel);
                }
                groupBean.setList(addrList);
                // Cuts off the trailing comma, so 5,10, is stored as 5,10.
                if(!TextUtils.isEmpty(Listaddr)){
                    groupBean.setListaddr(Listaddr.substring(0,Listaddr.length()-1));
                }else{//没有选中的灯时清空组地址
                    groupBean.setListaddr("");
                }
                // The group is persisted before sending, so the stored list changes even if the
                // controller does not answer; the f0f007 reply only redraws the grid cell.
                daliModelDao.update(groupBean);
                groupList.setText(addrList);
                //设置组的灯
                systemModel.setCommand(daliActivity.deviceID+"F0F007"+groupBean.getGroupaddr()+addrList);
                // Sends deviceID, F0F007, the group address and addrList, so group 03 with lights
                // 05 and 0a gives deviceID+F0F00703050a; with nothing checked, only the group
                // address follows the code.
                setDaliWithUdp(systemModel);
                showSave();
            }
        });
        // Type chooser: the picked index is read from the static TipsDialog.popupId. Model,
        // channel, classes and the stored label for that index are then set together and saved,
        // and the grid cell at daliActivity.mGroup is redrawn. No command goes to the controller
        // here.
        rl_group_type.setOnClickListener(v -> {
            TipsDialog.showElseDataList(dataList,daliActivity,"").setOnClickListener(v1 -> {
                TipsDialog.popupWindow.dismiss();
                mTypesId = TipsDialog.popupId;
                tv_group_type.setText(typesName[mTypesId]);
                // Every case from 0 to 6 below replaces this label with the plain resource string,
                // without the RGB-style prefix.
                groupBean.setLongaddr(typesName[mTypesId]);
                switch (mTypesId) {
                    case 0:
                        groupBean.setModel("07");
                        groupBean.setChannel("1");
                        groupBean.setClasses("1");
                        groupBean.setLongaddr(getString(R.string.power_on));
                        break;
                    case 1:
                        groupBean.setModel("06");
                        groupBean.setChannel("1");
                        groupBean.setClasses("2");
                        groupBean.setLongaddr(getString(R.string.dimming));
                        break;
                    case 2:
                        groupBean.setModel("08");
                        groupBean.setChannel("2");
                        groupBean.setClasses("3");
                        groupBean.setLongaddr(getString(R.string.two_color));
                        break;
                    case 3:
                        groupBean.setModel("09");
                        groupBean.setChannel("3");
                        groupBean.setClasses("4");
                        groupBean.setLongaddr(getString(R.string.festoon));
                        break;
                    case 4:
                        groupBean.setModel("09");
                        groupBean.setChannel("4");
                        groupBean.setClasses("4");
                        groupBean.setLongaddr(getString(R.string.festoon));
                        break;
                    case 5:
                        groupBean.setModel("09");
                        groupBean.setChannel("5");
                        groupBean.setClasses("4");
                        groupBean.setLongaddr(getString(R.string.festoon));
                        break;
                    case 6:
                        groupBean.setModel("0a");
                        groupBean.setChannel("6");
                        groupBean.setClasses("4");
                        groupBean.setLongaddr(getString(R.string.festoon));
                        break;
                }
                daliModelDao.update(groupBean);
                groupAdapter.notifyItemChanged(daliActivity.mGroup);
            });
        });
    }

    /**
     *  选中组的灯
     */
    private void setGroupList() {
        // Tags every candidate light with the group_light type and puts the group's address in its
        // ip field, then sets its checked flag from membership; an empty member list unchecks all
        // lights. Only lights whose classes is not 0 and that are neither faulty nor repeated are
        // then shown.
        if(groupBean.getList().equals("")){
            if(lightBeans!=null&&lightBeans.size()>0){
                for(int j=0;j<lightBeans.size();j++){
                    lightBeans.get(j).setType("group_light");
                    lightBeans.get(j).setIp(groupBean.getGroupaddr());
                    lightBeans.get(j).setChecked(false);
                }
            }
        }else{
            //选中组的灯地址
            List<String> members = Arrays.asList(groupBean.getListaddr().split(","));
            if(lightBeans!=null&&lightBeans.size()>0){
                for(int j=0;j<lightBeans.size();j++){
                    // Short addresses are stored as hex, so a light 0a is tested as 10 against the
                    // decimal entries.
                    int dec=Integer.parseInt(lightBeans.get(j).getShortaddr(),16);
                    String twoDigits=String.format("%02d", dec);
                    // Membership is an exact match of the decimal address, plain or two-digit (for
                    // example 5 or "05"), against the comma-separated entries of listaddr.
                    if(members.contains(String.valueOf(dec))||members.contains(twoDigits)){
                        lightBeans.get(j).setType("group_light");
                        lightBeans.get(j).setIp(groupBean.getGroupaddr());
                        lightBeans.get(j).setChecked(true);
                    }else{
                        lightBeans.get(j).setType("group_light");
                        lightBeans.get(j).setIp(groupBean.getGroupaddr());
                        lightBeans.get(j).setChecked(false);
                    }
                }
            }
        }
        // Filtered copy shown in the grid; lightBeans itself keeps every light, and Save walks
        // that unfiltered list.
        List<DaliModel> group_light = new LinkedList<>();
        if(lightBeans!=null) {
            for (DaliModel daliModel:lightBeans) {
                if(!daliModel.getClasses().equals("0")){
                    if(!daliModel.isFault()&&!daliModel.isRepeat()){
                        group_light.add(daliModel);
                    }
                }
            }
        }
        // The adapter is kept in the static PopView.addsAdapter, where other classes can reach it;
        // its click listener does nothing here.
        PopView.addsAdapter = new GroupAdapter(R.layout.light_item,group_light,daliActivity);
        GridLayoutManager layoutManager=new GridLayoutManager(daliActivity,3);
        rvLight.setLayoutManager(layoutManager);
        rvLight.setAdapter(PopView.addsAdapter);
        PopView.addsAdapter.setOnItemClickListener(new GroupAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position, int id) {

            }
        });
        PopView.addsAdapter.startUpData();
    }

    /**
     *  保存灯
     */
    private void showSave(){
        // Returns navigation to page 1 and restores the details panel before closing, so the next
        // open starts on the details view.
        page = 1;
        ll_light_item.setVisibility(View.GONE);
        ll_group_set.setVisibility(View.VISIBLE);
        popupWindow.dismiss();

    }

    /**
     *  编辑组信息
     */
    private void setPage2() {
        // Builds the edit popup only when none is showing, so repeated taps do not stack windows.
        // The views are bound before setPopupView installs listeners on them, and the details are
        // filled from groupBean with the group address shown in decimal, so 0a shows as 10.
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupView = LayoutInflater.from(daliActivity).inflate(R.layout.layout_group_page2, null);
            deviceSet = popupView.findViewById(R.id.rl_device_set);
            rlDismiss = popupView.findViewById(R.id.rl_dismiss);
            groupList = popupView.findViewById(R.id.tv_group_list);
            groupName = popupView.findViewById(R.id.tv_group_name);
            groupAddr = popupView.findViewById(R.id.tv_group_addr);
            rlGroup = popupView.findViewById(R.id.rl_group);
            rl_group_type = popupView.findViewById(R.id.rl_group_type);
            tv_group_type = popupView.findViewById(R.id.tv_group_type);
            rvLight = popupView.findViewById(R.id.rv_light);
            iv_back2 = popupView.findViewById(R.id.iv_back2);
            im_down = popupView.findViewById(R.id.im_down);
            ll_light_item = popupView.findViewById(R.id.ll_light_item);
            ll_group_set = popupView.findViewById(R.id.ll_group_set);
            tv_name = popupView.findViewById(R.id.tv_name);
            ivSave = popupView.findViewById(R.id.iv_save);
            setPopupView();
            tv_name.setText(groupBean.getName());
            groupName.setText(groupBean.getName());
            groupAddr.setText("" + (Integer.parseInt(groupBean.getGroupaddr(),16)));
            groupList.setText(groupBean.getListaddr());
            SmartRefreshLayout smartRefreshLayout = popupView.findViewById(R.id.sr_group);
            // Pulling down past the 150 header height (trigger rate 1) closes the popup and resets
            // page to 1.
            smartRefreshLayout.setHeaderHeight(150);
            smartRefreshLayout.setHeaderTriggerRate(1f);//触发刷新距离 与 HeaderHeight 的比率
            smartRefreshLayout.setReboundDuration(10);//回弹动画时长（毫秒）
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    page = 1;
                    popupWindow.dismiss();
                }
            });
            //设置横向布局的宽度
            if (daliActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape uses a 500 dp window converted to pixels; portrait fills the screen.
                popupWindow = new PopupWindow(CommonUtils.dip2px(daliActivity, 500), LinearLayout.LayoutParams.MATCH_PARENT);
            } else {
                popupWindow = new PopupWindow(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            }
            popupWindow.setContentView(popupView);
            popupWindow.setFocusable(true);// 设置弹出窗体可点击
            popupWindow.setOutsideTouchable(true);//点击外部区域弹窗消失
            popupWindow.setAnimationStyle(R.style.anim_action_pop);
            popupWindow.setClippingEnabled(true);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            // Touches outside the window are consumed and close the popup.
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                public boolean onTouch(View view, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        popupWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     *  组控制
     */
    private void setPage1() {
        // Builds the control popup when none is showing. The views must be bound before
        // clearAllView hides and resets the sliders, and before setPopupView1 installs listeners,
        // queries the group and, through setModel and setData, schedules the slider rebuild.
        if (popupWindow1 == null || !popupWindow1.isShowing()) {
            popupView1 = LayoutInflater.from(daliActivity).inflate(R.layout.layout_init_page1, null);
            llLight = popupView1.findViewById(R.id.ll_light);
            llRgbw = popupView1.findViewById(R.id.ll_rgbw);
            ivMore = popupView1.findViewById(R.id.iv_more);
            colorPickerView = popupView1.findViewById(R.id.colorPickerView);
            seekbar_r_layout = popupView1.findViewById(R.id.seekbar_r_layout);
            seekbar_g_layout = popupView1.findViewById(R.id.seekbar_g_layout);
            seekbar_b_layout = popupView1.findViewById(R.id.seekbar_b_layout);
            seekbar_w_layout = popupView1.findViewById(R.id.seekbar_w_layout);
            seekbar_a_layout = popupView1.findViewById(R.id.seekbar_a_layout);
            seekbar_f_layout = popupView1.findViewById(R.id.seekbar_f_layout);
            seekbar_r = popupView1.findViewById(R.id.seekbar_r);
            seekbar_g = popupView1.findViewById(R.id.seekbar_g);
            seekbar_b = popupView1.findViewById(R.id.seekbar_b);
            seekbar_w = popupView1.findViewById(R.id.seekbar_w);
            seekbar_a = popupView1.findViewById(R.id.seekbar_a);
            seekbar_f = popupView1.findViewById(R.id.seekbar_f);
            seekbar_color_layout = popupView1.findViewById(R.id.seekbar_color_layout);
            seekbar_level_layout = popupView1.findViewById(R.id.seekbar_level_layout);
            seekbar_color = popupView1.findViewById(R.id.seekbar_color);
            seekbar_level = popupView1.findViewById(R.id.seekbar_level);
            ll_switch = popupView1.findViewById(R.id.ll_switch);
            im_switch = popupView1.findViewById(R.id.im_switch);
            switch_gradient = popupView1.findViewById(R.id.switch_gradient);
            ib_switch = popupView1.findViewById(R.id.ib_switch);
            ll_slider = popupView1.findViewById(R.id.ll_slider);
            sb_dimming = popupView1.findViewById(R.id.sb_dimming);
            cp_rgb = popupView1.findViewById(R.id.cp_rgb);
            play_scene = popupView1.findViewById(R.id.play_scene);
            iv_back1 = popupView1.findViewById(R.id.iv_back1);
            tv_name1 = popupView1.findViewById(R.id.tv_name1);
            tv_name1.setText(groupBean.getName());
            clearAllView();
            setPopupView1();
            // Back on the control page: at page 1 it closes the popup. At page 2 it hides the
            // colour panel, restores the switch and dimming views, and after one second refreshes
            // the gradient from red, green and blue when any of them is above zero.
            iv_back1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (page == 1) {
                        popupWindow1.dismiss();
                    } else if (page == 2) {
                        page = 1;
                        llRgbw.setVisibility(View.GONE);

                        iv_back1.setVisibility(View.GONE);
                        ll_switch.setVisibility(View.VISIBLE);
                        ivMore.setVisibility(View.VISIBLE);
                        llLight.setVisibility(View.VISIBLE);
                        ll_switch.startAnimation(daliActivity.mAction);
                        groupHandler1.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (red > 0 || green > 0 || blue > 0) {
                                    //判断亮度，打开渐变
                                    AnimSetUtils.setGradient(daliActivity, im_switch, red, green, blue);
                                }
                            }
                        }, 1000);
                    }
                }
            });
            SmartRefreshLayout smartRefreshLayout = popupView1.findViewById(R.id.sl_page1);
            smartRefreshLayout.setHeaderHeight(150);
            smartRefreshLayout.setHeaderTriggerRate(1f);//触发刷新距离 与 HeaderHeight 的比率
            smartRefreshLayout.setReboundDuration(10);//回弹动画时长（毫秒）
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    page = 1;
                    popupWindow1.dismiss();
                }
            });
            //设置横向布局的宽度
            if (daliActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                popupWindow1 = new PopupWindow(CommonUtils.dip2px(daliActivity, 500), LinearLayout.LayoutParams.MATCH_PARENT);
            } else {
                popupWindow1 = new PopupWindow(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            }
            popupWindow1.setContentView(popupView1);
            popupWindow1.setFocusable(true);// 设置弹出窗体可点击
            popupWindow1.setOutsideTouchable(true);//点击外部区域弹窗消失
            popupWindow1.setAnimationStyle(R.style.anim_action_pop);
            popupWindow1.setClippingEnabled(true);
            popupWindow1.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            popupWindow1.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow1.setTouchInterceptor(new View.OnTouchListener() {
                public boolean onTouch(View view, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        popupWindow1.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            popupWindow1.showAtLocation(popupView1, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Sends the group query (F0F004 plus the group address), whose f0f004 reply refreshes
     * groupBean, then installs the control listeners and hands over to setModel.
     */
    private void setPopupView1() {
        systemModel.setCommand(daliActivity.deviceID+"F0F004"+groupBean.getGroupaddr());
        setDaliWithUdp(systemModel);
        play_scene.setVisibility(View.VISIBLE);
        cp_rgb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 2;
                llRgbw.setVisibility(View.VISIBLE);
                ivMore.setVisibility(View.GONE);
                iv_back1.setVisibility(View.VISIBLE);
                llRgbw.startAnimation(daliActivity.mAction);
            }
        });

        // While dragging, only brightness and the icons change; the level is sent once, on
        // release.
        sb_dimming.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // For example, progress 40 gives round(101.6) = 102.
                brightness=Math.round(progress * 254f / 100);
                if(brightness>0){
                    switch_gradient.setBackgroundResource(R.mipmap.dali_light_on);
                    ib_switch.setBackgroundResource(R.mipmap.dali_light_open);
                }else{
                    switch_gradient.setBackgroundResource(R.mipmap.dali_light_off);
                    ib_switch.setBackgroundResource(R.mipmap.dali_light_close);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Release sends deviceID, short address, C000 and the level as two hex digits, so
                // progress 100 gives 254, sent as fe. It goes through the activity's
                // setDaliSwitchUdp rather than setDaliWithUdp.
                String Value = CommonUtils.addZero(2,
                        Integer.toHexString(Math.round(seekBar.getProgress() * 254f / 100)));
                systemModel.setCommand(daliActivity.deviceID+groupBean.getShortaddr()+"C000"+Value);
                daliActivity.setDaliSwitchUdp(systemModel);
            }
        });

        // Toggles the open flag. When the progress changes, setProgress to 0 or 100 also fires the
        // bar's onProgressChanged, which sets brightness to 0 or 254 and the icons. The C006 form
        // is sent when turning off and the C007 form when turning on, and the flag is saved before
        // sending.
        im_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupBean.isOpen()) {
                    groupBean.setOpen(false);
                    switch_gradient.setBackgroundResource(R.mipmap.dali_light_off);
                    ib_switch.setBackgroundResource(R.mipmap.dali_light_close);
                    sb_dimming.setProgress(0);
                    systemModel.setCommand(daliActivity.deviceID+groupBean.getShortaddr()+"C00600");
                } else {
                    groupBean.setOpen(true);
                    switch_gradient.setBackgroundResource(R.mipmap.dali_light_on);
                    ib_switch.setBackgroundResource(R.mipmap.dali_light_open);
                    sb_dimming.setProgress(100);
                    systemModel.setCommand(daliActivity.deviceID+groupBean.getShortaddr()+"C00700");
                }
                daliModelDao.update(groupBean);
                daliActivity.setDaliSwitchUdp(systemModel);
            }
        });

        // Same toggle as im_switch, so either control gives the same result.
        ib_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupBean.isOpen()) {
                    groupBean.setOpen(false);
                    switch_gradient.setBackgroundResource(R.mipmap.dali_light_off);
                    ib_switch.setBackgroundResource(R.mipmap.dali_light_close);
                    sb_dimming.setProgress(0);
                    systemModel.setCommand(daliActivity.deviceID+groupBean.getShortaddr()+"C00600");
                } else {
                    groupBean.setOpen(true);
                    switch_gradient.setBackgroundResource(R.mipmap.dali_light_on);
                    ib_switch.setBackgroundResource(R.mipmap.dali_light_open);
                    sb_dimming.setProgress(100);
                    systemModel.setCommand(daliActivity.deviceID+groupBean.getShortaddr()+"C00700");
                }
                daliModelDao.update(groupBean);
                daliActivity.setDaliSwitchUdp(systemModel);
            }
        });

        // Opens the edit popup over this one and sets page to 2.
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 2;
                setPage2();
            }
        });

        // Scene play sends deviceID, short address, C005 and the group address through
        // setDaliWithUdp.
        play_scene.setOnClickListener(v -> {
            systemModel.setCommand(daliActivity.deviceID+groupBean.getShortaddr()+"C005"+groupBean.getGroupaddr());
            setDaliWithUdp(systemModel);
        });
        // setModel chooses which controls are visible, then continues into setData and
        // loadInitDialogView.
        setModel();
    }

    /**
     * Shows one slider per channel by looping parseInt(channel) times. For channel 2 the two
     * passes show colour temperature and level; otherwise passes 0 to 5 show R, G, B, W, A and F,
     * so channel 4 shows R, G, B and W. A channel that is not a number throws, the exception is
     * caught at the end, and every slider stays hidden.
     */
    private void initDialogView(boolean isUpdateAck) {
        try {
            int rProgress = 0;
            int gProgress = 0;
            int bProgress = 0;
            // This default matches the 20 that clearAllView puts on seekbar_color.
            int valueColorProgress = 20;
            int Number = Integer.parseInt(groupBean.getChannel());
            for (int i = 0; i < Number; i++) {
                SystemModel childModel = new SystemModel();
                childModel.setName("rgb");
                childModel.setMin(0);
                childModel.setMax(100);
                childModel.setValue(50);

                // On the first pass a two-channel group gets the temperature slider, and any other
                // group gets the red slider.
                if (i == 0) {
                    if (groupBean.getChannel().equals("2")) {
                        seekbar_color_layout.setVisibility(View.VISIBLE);
                        valueColorProgress = seekbar_color.getProgress();
                        seekbar_color.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                // On release the selector is moved to match through message 1002,
                                // and the temperature is sent low byte first: progress 30 gives
                                // 3000, hex 0bb8, sent as b80b.
                                childModel.setValue(seekBar.getProgress());
                                defaultY = ColorUtil.progressHotToy(seekBar.getProgress() * 100);
                                groupHandler.sendEmptyMessage(1002);
                                color = seekBar.getProgress() * 100;//保存冷暖色值
                                String Value = CommonUtils.addZero(4, Integer.toHexString(color));
                                systemModel.setCommand(daliActivity.deviceID+groupBean.getShortaddr()+"C001"+Value.substring(2, 4)+Value.substring(0, 2));
                                Log.e("Dali_color",systemModel.getCommand());
                                setDaliWithUdp(systemModel);
                            }
                        });
                    } else {
                        seekbar_r_layout.setVisibility(View.VISIBLE);
                        rProgress = seekbar_r.getProgress();
                        seekbar_r.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            // Release recomputes the picker colour from the R, G and B progress,
                            // stores red on the 0 to 254 scale and sends C004 followed by a level
                            // byte and the six channel bytes; red at 100 with the others still at
                            // 255 sends fe fe ff ff ff ff ff.
                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                childModel.setValue(seekBar.getProgress());
                                defaultColor = ColorUtil.progressToRGB(seekBar.getProgress(), seekbar_g.getProgress(), seekbar_b.getProgress());
                                groupHandler.sendEmptyMessage(1001);
                                red = Math.round(seekBar.getProgress() * 254f / 100);
                                String rValue = CommonUtils.addZero(2, Integer.toHexString(red));
                                String gValue = CommonUtils.addZero(2, Integer.toHexString(green));
                                String bValue = CommonUtils.addZero(2, Integer.toHexString(blue));
                                String wValue = CommonUtils.addZero(2, Integer.toHexString(white));
                                String aValue = CommonUtils.addZero(2, Integer.toHexString(amber));
                                String fValue = CommonUtils.addZero(2, Integer.toHexString(fluorescent));
                                String nValue = "";
                                // The level byte is 00 when red, green, blue and white are all
                                // zero, and fe (254) otherwise.
                                if (red <= 0 && green <= 0 && blue <= 0 && white <= 0) {
                                    nValue = CommonUtils.addZero(2, Integer.toHexString(0));
                                } else {
                                    nValue = CommonUtils.addZero(2, Integer.toHexString(254));
                                }
                                systemModel.setCommand(daliActivity.deviceID+groupBean.getShortaddr()+"C004"+nValue+rValue + gValue + bValue + wValue + aValue + fValue);
                                setDaliWithUdp(systemModel);
                            }
                        });
                    }
                }
                if (i == 1) {
                    if (groupBean.getChannel().equals("2")) {
                        seekbar_level_layout.setVisibility(View.VISIBLE);
                        seekbar_level.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                // Dragging updates brightness, and release sends C000 with the
                                // level byte through setDaliWithUdp.
                                brightness=Math.round(progress * 254f / 100);
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                String Value = CommonUtils.addZero(2, Integer.toHexString(Math.round(seekBar.getProgress() * 254f / 100)));
                                systemModel.setCommand(daliActivity.deviceID+groupBean.getShortaddr()+"C000"+ Value);
                                setDaliWithUdp(systemModel);
                            }
                        });
                    } else {
                        seekbar_g_layout.setVisibility(View.VISIBLE);
                        gProgress = seekbar_g.getProgress();
                        seekbar_g.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            // Green works like red: it updates the picker from all three progress
                            // values and sends the full C004 frame with its new byte.
                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                childModel.setValue(seekBar.getProgress());
                                defaultColor = ColorUtil.progressToRGB(seekbar_r.getProgress(), seekBar.getProgress(), seekbar_b.getProgress());
                                groupHandler.sendEmptyMessage(1001);
                                green = Math.round(seekBar.getProgress() * 254f / 100);
                                String rValue = CommonUtils.addZero(2, Integer.toHexString(red));
                                String gValue = CommonUtils.addZero(2, Integer.toHexString(green));
                                String bValue = CommonUtils.addZero(2, Integer.toHexString(blue));
                                String wValue = CommonUtils.addZero(2, Integer.toHexString(white));
                                String aValue = CommonUtils.addZero(2, Integer.toHexString(amber));
                                String fValue = CommonUtils.addZero(2, Integer.toHexString(fluorescent));
                                String nValue = "";
                                if (red <= 0 && green <= 0 && blue <= 0 && white <= 0) {
                                    nValue = CommonUtils.addZero(2, Integer.toHexString(0));
                                } else {
                                    nValue = CommonUtils.addZero(2, Integer.toHexString(254));
                                }
                                systemModel.setCommand(daliActivity.deviceID+groupBean.getShortaddr()+"C004"+nValue+rValue + gValue + bValue + wValue + aValue + fValue);
                                setDaliWithUdp(systemModel);
                            }
                        });
                    }
                }
                if (i == 2) {
                    seekbar_b_layout.setVisibility(View.VISIBLE);
                    bProgress = seekbar_b.getProgress();
                    seekbar_b.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        // Blue follows the same steps, with its own progress as the third colour
                        // component.
                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            childModel.setValue(seekBar.getProgress());
                            defaultColor = ColorUtil.progressToRGB(seekbar_r.getProgress(), seekbar_g.getProgress(), seekBar.getProgress());
                            groupHandler.sendEmptyMessage(1001);
                            blue = Math.round(seekBar.getProgress() * 254f / 100);
                            String rValue = CommonUtils.addZero(2, Integer.toHexString(red));
                            String gValue = CommonUtils.addZero(2, Integer.toHexString(green));
                            String bValue = CommonUtils.addZero(2, Integer.toHexString(blue));
                            String wValue = CommonUtils.addZero(2, Integer.toHexString(white));
                            String aValue = CommonUtils.addZero(2, Integer.toHexString(amber));
                            String fValue = CommonUtils.addZero(2, Integer.toHexString(fluorescent));
                            String nValue = "";
                            if (red <= 0 && green <= 0 && blue <= 0 && white <= 0) {
                                nValue = CommonUtils.addZero(2, Integer.toHexString(0));
                            } else {
                                nValue = CommonUtils.addZero(2, Integer.toHexString(254));
                            }
                            systemModel.setCommand(daliActivity.deviceID+groupBean.getShortaddr()+"C004"+nValue+rValue + gValue + bValue + wValue + aValue + fValue);
                            setDaliWithUdp(systemModel);
                        }
                    });
                }
                if (i == 3) {
                    seekbar_w_layout.setVisibility(View.VISIBLE);
                    seekbar_w.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        // White does not move the picker; it only updates its byte and sends the
                        // full C004 frame.
                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            childModel.setValue(seekBar.getProgress());
                            white = Math.round(seekBar.getProgress() * 254f / 100);
                            String rValue = CommonUtils.addZero(2, Integer.toHexString(red));
                            String gValue = CommonUtils.addZero(2, Integer.toHexString(green));
                            String bValue = CommonUtils.addZero(2, Integer.toHexString(blue));
                            String wValue = CommonUtils.addZero(2, Integer.toHexString(white));
                            String aValue = CommonUtils.addZero(2, Integer.toHexString(amber));
                            String fValue = CommonUtils.addZero(2, Integer.toHexString(fluorescent));
                            String nValue = "";
                            if (red <= 0 && green <= 0 && blue <= 0 && white <= 0) {
                                nValue = CommonUtils.addZero(2, Integer.toHexString(0));
                            } else {
                                nValue = CommonUtils.addZero(2, Integer.toHexString(254));
                            }
                            systemModel.setCommand(daliActivity.deviceID+groupBean.getShortaddr()+"C004"+nValue+rValue + gValue + bValue + wValue + aValue + fValue);
                            setDaliWithUdp(systemModel);
                        }
                    });
                }
                if (i == 4) {
                    seekbar_a_layout.setVisibility(View.VISIBLE);
                    seekbar_a.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            childModel.setValue(seekBar.getProgress());
                            amber = Math.round(seekBar.getProgress() * 254f / 100);
                            String rValue = CommonUtils.addZero(2, Integer.toHexString(red));
                            String gValue = CommonUtils.addZero(2, Integer.toHexString(green));
                            String bValue = CommonUtils.addZero(2, Integer.toHexString(blue));
                            String wValue = CommonUtils.addZero(2, Integer.toHexString(white));
                            String aValue = CommonUtils.addZero(2, Integer.toHexString(amber));
                            String fValue = CommonUtils.addZero(2, Integer.toHexString(fluorescent));
                            String nValue = "";
                            // Amber also counts in the zero test here, so the level byte is 00
                            // only when red, green, blue, white and amber are all zero.
                            if (red <= 0 && green <= 0 && blue <= 0 && white <= 0 && amber <= 0) {
                                nValue = CommonUtils.addZero(2, Integer.toHexString(0));
                            } else {
                                nValue = CommonUtils.addZero(2, Integer.toHexString(254));
                            }
                            systemModel.setCommand(daliActivity.deviceID+groupBean.getShortaddr()+"C004"+nValue+rValue + gValue + bValue + wValue + aValue + fValue);
                            setDaliWithUdp(systemModel);
                        }
                    });
                }
                if (i == 5) {
                    seekbar_f_layout.setVisibility(View.VISIBLE);
                    seekbar_f.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            childModel.setValue(seekBar.getProgress());
                            fluorescent = Math.round(seekBar.getProgress() * 254f / 100);
                            String rValue = CommonUtils.addZero(2, Integer.toHexString(red));
                            String gValue = CommonUtils.addZero(2, Integer.toHexString(green));
                            String bValue = CommonUtils.addZero(2, Integer.toHexString(blue));
                            String wValue = CommonUtils.addZero(2, Integer.toHexString(white));
                            String aValue = CommonUtils.addZero(2, Integer.toHexString(amber));
                            String fValue = CommonUtils.addZero(2, Integer.toHexString(fluorescent));
                            String nValue = "";
                            // The fluorescent slider adds its own byte to the zero test as well.
                            if (red <= 0 && green <= 0 && blue <= 0 && white <= 0 && amber <= 0 && fluorescent <= 0) {
                                nValue = CommonUtils.addZero(2, Integer.toHexString(0));
                            } else {
                                nValue = CommonUtils.addZero(2, Integer.toHexString(254));
                            }
                            systemModel.setCommand(daliActivity.deviceID+groupBean.getShortaddr()+"C004"+nValue+rValue + gValue + bValue + wValue + aValue + fValue);

                            setDaliWithUdp(systemModel);
                        }
                    });
                }
            }
            // After the loop the picker is synced, each update posted with a 10 ms delay. Channel
            // 2 moves the selector from the temperature progress. Channels 3 to 5 select the
            // colour built from the R, G and B progress, unless isUpdateAck is set and red, green
            // and blue already equal those progress values. Any other channel leaves the picker as
            // it is.
            if (groupBean.getChannel().equals("2")) {
                defaultY = ColorUtil.progressHotToy(valueColorProgress * 100);
                groupHandler.sendEmptyMessageDelayed(1002, 10);
            } else {
                if (groupBean.getChannel().equals("3")) {
                    if (red == rProgress && green == gProgress && blue == bProgress && isUpdateAck) {

                    } else {
                        defaultColor = ColorUtil.progressToRGB(rProgress, gProgress, bProgress);
                        groupHandler.sendEmptyMessageDelayed(1001, 10);
                    }

                } else {
                    if (groupBean.getChannel().equals("4")) {
                        if (red == rProgress && green == gProgress && blue == bProgress && isUpdateAck) {

                        } else {
                            defaultColor = ColorUtil.progressToRGB(rProgress, gProgress, bProgress);
                            groupHandler.sendEmptyMessageDelayed(1001, 10);
                        }

                    } else {
                        if (groupBean.getChannel().equals("5")) {
                            if (red == rProgress && green == gProgress && blue == bProgress && isUpdateAck) {

                            } else {
                                defaultColor = ColorUtil.progressToRGB(rProgress, gProgress, bProgress);
                                groupHandler.sendEmptyMessageDelayed(1001, 10);
                            }

                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Installs the picker listener. For channel 2 the selector position becomes colour temperature
     * progress; otherwise the colour's red, green and blue components fill the visible sliders.
     * Commands are sent only when isUp is set, so dragging updates the sliders and the final
     * position sends once. The method ends by calling loadInitDialogView.
     */
    private void setData() {
        colorPickerView.setACTON_UP(true);
        colorPickerView.setColorListener(new ColorEnvelopeListener() {
            @Override
            public void onColorSelected(ColorEnvelope envelope, boolean fromUser, boolean isUp) {
                int color = envelope.getColor();
                // The selector coordinates matter only for the temperature mapping; the other
                // branch uses just the colour.
                float x = colorPickerView.getSelectorX();
                float y = colorPickerView.getSelectorY();
                if (groupBean.getChannel().equals("2")) {
                    if (seekbar_color_layout.getVisibility() == View.VISIBLE) {
                        // xyToHotProgress divided by 100 gives the slider progress, and sending
                        // multiplies it back, so 3000 becomes 30 and is sent again as 3000, low
                        // byte first.
                        seekbar_color.setProgress(ColorUtil.xyToHotProgress(x, y) / 100);
                        if (isUp) {
                            int Progress = seekbar_color.getProgress() * 100;
                            String Value = CommonUtils.addZero(4, Integer.toHexString(Progress));
                            systemModel.setCommand(daliActivity.deviceID+groupBean.getShortaddr()+"C001"+ Value.substring(2, 4) + Value.substring(0, 2));
                            setDaliWithUdp(systemModel);
                        }
                    }
                } else {
                    if (seekbar_r_layout.getVisibility() == View.VISIBLE) {
                        // colorToProgress turns each 0 to 255 component into slider progress, and
                        // only visible rows are set.
                        seekbar_r.setProgress(ColorUtil.colorToProgress(Color.red(color)));
                    }
                    if (seekbar_g_layout.getVisibility() == View.VISIBLE) {
                        seekbar_g.setProgress(ColorUtil.colorToProgress(Color.green(color)));
                    }
                    if (seekbar_b_layout.getVisibility() == View.VISIBLE) {
                        seekbar_b.setProgress(ColorUtil.colorToProgress(Color.blue(color)));
                    }

                    // All six bytes are recomputed from the slider progress, so hidden sliders add
                    // whatever progress they hold: 0 after clearAllView unless a reply has set
                    // them.
                    if (isUp) {
                        red = Math.round(seekbar_r.getProgress() * 254f / 100);
                        green = Math.round(seekbar_g.getProgress() * 254f / 100);
                        blue = Math.round(seekbar_b.getProgress() * 254f / 100);
                        white = Math.round(seekbar_w.getProgress() * 254f / 100);
                        amber = Math.round(seekbar_a.getProgress() * 254f / 100);
                        fluorescent = Math.round(seekbar_f.getProgress() * 254f / 100);
                        String rValue = CommonUtils.addZero(2, Integer.toHexString(red));
                        String gValue = CommonUtils.addZero(2, Integer.toHexString(green));
                        String bValue = CommonUtils.addZero(2, Integer.toHexString(blue));
                        String wValue = CommonUtils.addZero(2, Integer.toHexString(white));
                        String aValue = CommonUtils.addZero(2, Integer.toHexString(amber));
                        String fValue = CommonUtils.addZero(2, Integer.toHexString(fluorescent));
                        String nValue = "";
                        // This zero test covers five channels but not fluorescent.
                        if (red <= 0 && green <= 0 && blue <= 0 && white <= 0 && amber <= 0) {
                            nValue = CommonUtils.addZero(2, Integer.toHexString(0));
                        } else {
                            nValue = CommonUtils.addZero(2, Integer.toHexString(254));
                        }
                        systemModel.setCommand(daliActivity.deviceID+groupBean.getShortaddr()+"C004"+nValue+rValue + gValue + bValue + wValue + aValue + fValue);
                        setDaliWithUdp(systemModel);
                    }
                }
            }
        });
        loadInitDialogView();
    }

    /**
     * Queries the group's current state with a command chosen by channel and sets the matching
     * palette image. Channel 1 sends E0A000, channel 2 sets the palette_color image and sends
     * E09E00, and channels 3 to 5 set the colour palette and send E09F00; other channels send
     * nothing. In every case it then posts message 1003 with "false" after 100 ms, so from here
     * initDialogView runs with isUpdateAck false.
     */
    private void loadInitDialogView() {
        try {
            if (groupBean.getChannel().equals("1")) {
                systemModel.setCommand(daliActivity.deviceID+groupBean.getShortaddr()+"E0A000");
                setDaliWithUdp(systemModel);
            } else if (groupBean.getChannel().equals("2")) {
                // Channel 2 uses the palette_color image, whose selector position setData's
                // channel-2 branch reads as colour temperature.
                colorPickerView.setPaletteDrawable(ContextCompat.getDrawable(daliActivity, R.mipmap.palette_color));
                systemModel.setCommand(daliActivity.deviceID+groupBean.getShortaddr()+"E09E00");
                setDaliWithUdp(systemModel);
            } else {
                if (groupBean.getChannel().equals("3")) {
                    colorPickerView.setPaletteDrawable(ContextCompat.getDrawable(daliActivity, R.drawable.palette));
                    systemModel.setCommand(daliActivity.deviceID+groupBean.getShortaddr()+"E09F00");
                    setDaliWithUdp(systemModel);
                } else {
                    if (groupBean.getChannel().equals("4")) {
                        colorPickerView.setPaletteDrawable(ContextCompat.getDrawable(daliActivity, R.drawable.palette));
                        systemModel.setCommand(daliActivity.deviceID+groupBean.getShortaddr()+"E09F00");
                        setDaliWithUdp(systemModel);
                    } else {
                        if (groupBean.getChannel().equals("5")) {
                            colorPickerView.setPaletteDrawable(ContextCompat.getDrawable(daliActivity, R.drawable.palette));
                            systemModel.setCommand(daliActivity.deviceID+groupBean.getShortaddr()+"E09F00");
                            setDaliWithUdp(systemModel);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Message msgg = Message.obtain();
        msgg.what = 1003;
        msgg.obj = "false";
        groupHandler.sendMessageDelayed(msgg, 100);
    }


    /**
     * 清除所有的sub
     */
    private void clearAllView() {
        // Hides every slider row and resets progress: 20 for colour temperature and 0 for the
        // rest. A group opened after one with a different channel count therefore starts from a
        // clean panel, and initDialogView then shows only the rows that its channel needs.
        seekbar_color_layout.setVisibility(View.GONE);
        seekbar_level_layout.setVisibility(View.GONE);
        seekbar_r_layout.setVisibility(View.GONE);
        seekbar_g_layout.setVisibility(View.GONE);
        seekbar_b_layout.setVisibility(View.GONE);
        seekbar_w_layout.setVisibility(View.GONE);
        seekbar_a_layout.setVisibility(View.GONE);
        seekbar_f_layout.setVisibility(View.GONE);
        seekbar_color.setProgress(20);
        seekbar_level.setProgress(0);
        seekbar_r.setProgress(0);
        seekbar_g.setProgress(0);
        seekbar_b.setProgress(0);
        seekbar_w.setProgress(0);
        seekbar_a.setProgress(0);
        seekbar_f.setProgress(0);
    }


    /**
     * 设置模型
     */
    private void setModel() {
        // Model strings are matched exactly, so an upper-case 0A goes to default like any unknown
        // model. Model 06 shows the dimming row, 07 shows neither dimming nor palette, 08 shows
        // the warm-cold palette, and 09 and 0a show the warm-cold palette for channel 2 and the
        // colour palette otherwise. It ends with setData, so calling it again re-registers the
        // picker listener and queries the state again.
        switch (groupBean.getModel()) {
            case "06":
                if(ll_slider!=null){
                    ll_slider.setVisibility(View.VISIBLE);
                    cp_rgb.setVisibility(View.GONE);
                }
                break;
            case "07":
                if(ll_slider!=null){
                    ll_slider.setVisibility(View.GONE);
                    cp_rgb.setVisibility(View.GONE);
                }
                break;
            case "08":
                if(ll_slider!=null){
                    ll_slider.setVisibility(View.GONE);
                    cp_rgb.setVisibility(View.VISIBLE);
                    cp_rgb.setBackgroundResource(R.mipmap.palette_color);
                }
                break;
            case "09":
            case "0a":
                if(ll_slider!=null){
                    ll_slider.setVisibility(View.GONE);
                    cp_rgb.setVisibility(View.VISIBLE);
                    if(groupBean.getChannel().equals("2")){
                        cp_rgb.setBackgroundResource(R.mipmap.palette_color);
                    }else{
                        cp_rgb.setBackgroundResource(R.drawable.palette);
                    }

                }
                break;
            default:
                ll_slider.setVisibility(View.VISIBLE);
                cp_rgb.setVisibility(View.GONE);
                break;
        }
        setData();
    }

    /**
     * 通过UDP发送命令到当前控制器
     * @param systemModel
     */
    public void setDaliWithUdp(SystemModel systemModel) {
        // Logs the command, then finds the index of the current controller in controllersBeans by
        // sid: with several matches the last one wins, and with none index 0 is used. The packet
        // goes to the IP of the first server entry, and each reply is logged and handed to
        // parseResult. Exceptions while looking up or sending are caught and printed, so callers
        // get no failure signal.
        daliActivity.sevenLogs(systemModel.getCommand());
        int position = 0;
        try {
            for (int y = 0; y < daliActivity.controllersBeans.size(); y++) {
                if (daliActivity.controllersBeans.get(y).getSid().equals(daliActivity.controllersBean.getSid())) {
                    position = y;
                }
            }
            ControlWithUdp.sendUdpBag(daliActivity,daliActivity.systemBean,daliActivity.controllersBeans,position,systemModel,daliActivity.serversBeans.get(0).getIp(),systemModel.getCommand(),true, new ControlCallBack() {
                @Override
                    public void onResult(String result_data) {
                        Log.e("dali_result", result_data);
                        parseResult(result_data);
                    }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析control反馈
     * @param result
     */
    private void parseResult(String result) {
        // Splits a reply into command and data: the first two characters are the device prefix,
        // the next six are the command and the rest is data, so 01f0f004ab gives f0f004 and ab. A
        // reply shorter than eight characters makes substring throw.
        String command = result.substring(2, 8);
        String result_data="";
        if(result.startsWith(daliActivity.deviceID + "f0e1")){
            // For a device-prefixed "f0e1" reply the command becomes those four characters and
            // the data starts at index 10.
            command = result.substring(2, 6);
            if(result.length()>10){
                result_data=result.substring(10,result.length());
            }
        }else if(result.length()>8){
            result_data=result.substring(8,result.length());
        }
        // Commands are matched in lower case, while outgoing commands are written in upper case.
        switch (command) {
            case "f0f004"://查询组
                // The previous model, channel and classes are kept so that a declined type change
                // can be restored.
                String finalModel = groupBean.getModel();
                String finalChannel = groupBean.getChannel();
                String cClasses = groupBean.getClasses();
                // parseGroup fills groupBean from the data, and the group is saved before the UI
                // check runs.
                DaliUtils.parseGroup(groupBean,result_data);
                groupBean.setAuto_ai(true);
                daliModelDao.update(groupBean);
                String finalResult_data = result_data;
                // UI work is posted with runOnUiThread, so the widgets are touched on the main
                // thread whatever thread delivers the reply.
                daliActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only data longer than six characters leads to the type check and cell
                        // refresh. If the parsed model differs from the previous one, confirming
                        // rebuilds the controls with setModel, and declining restores and saves
                        // the old values.
                        if (finalResult_data.length() > 6) {
                            if (!groupBean.getModel().equals(finalModel)) {
                                List<String> parameters = new LinkedList<>();
                                parameters.add(getString(R.string.confirm));
                                parameters.add(getString(R.string.different_types));
                                parameters.add(getString(R.string.sure));
                                parameters.add(getString(R.string.cancel));
                                parameters.add("");
                                parameters.add("");
                                TipsDialog.showDialogcustom(parameters, daliActivity, inflater,getResources().getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
                                    @Override
                                    public void onClick(String result_data, boolean result) {
                                        if(result){
                                            setModel();
                                        }else{
                                            groupBean.setModel(finalModel);
                                            groupBean.setChannel(finalChannel);
                                            groupBean.setClasses(cClasses);
                                            daliModelDao.update(groupBean);
                                        }
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                });
                            }

                            if (groupAdapter != null) {
                                groupAdapter.notifyItemChanged(daliActivity.mGroup);
                            }
                        }
                    }
                });
                break;
            // The membership reply only redraws the cell at daliActivity.mGroup; the list was
            // already saved when Save was pressed.
            case "f0f007":
                daliActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (groupAdapter != null) {
                            groupAdapter.notifyItemChanged(daliActivity.mGroup);
                        }
                    }
                });
                break;
            case "f0f006":
                // Clears the member lists of the dissolved group, falling back to the selected
                // group when no dissolve was sent from this fragment.
                DaliModel dissolved = dissolveBean != null ? dissolveBean : groupBean;
                dissolved.setList("");
                dissolved.setListaddr("");
                daliModelDao.update(dissolved);
                daliActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        groupAdapter.notifyDataSetChanged();
                    }
                });
                break;
            // Temperature reply: byte 0 is the level and bytes 1 and 2 are the temperature, low
            // byte first. Data feb80b gives level 254 and 0x0bb8 = 3000, shown as temperature
            // progress 30 and level progress 100.
            case "e0029e":
                brightness=Integer.parseInt(result_data.substring(0, 2),16);
                color=Integer.parseInt(result_data.substring(4, 6)+result_data.substring(2, 4),16);
                daliActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        seekbar_color.setProgress(color / 100);
                        sb_dimming.setProgress(Math.round(brightness * 100f / 254));
                        seekbar_level.setProgress(Math.round(brightness * 100f / 254));
                    }
                });
                break;
            // Colour reply: the level followed by red, green, blue, white and amber bytes, each
            // mapped back to 0 to 100 with round(value * 100 / 254), so 7f becomes 50. The data
            // needs at least 12 characters, and no fluorescent byte is read.
            case "e0029f":
                brightness=Integer.parseInt(result_data.substring(0, 2),16);
                red=Integer.parseInt(result_data.substring(2, 4),16);
                green=Integer.parseInt(result_data.substring(4, 6),16);
                blue=Integer.parseInt(result_data.substring(6, 8),16);
                white=Integer.parseInt(result_data.substring(8, 10),16);
                amber=Integer.parseInt(result_data.substring(10, 12),16);
                daliActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sb_dimming.setProgress(Math.round(brightness * 100f / 254));
                        seekbar_r.setProgress(Math.round(red * 100f / 254));
                        seekbar_g.setProgress(Math.round(green * 100f / 254));
                        seekbar_b.setProgress(Math.round(blue * 100f / 254));
                        seekbar_w.setProgress(Math.round(white * 100f / 254));
                        seekbar_a.setProgress(Math.round(amber * 100f / 254));
                        if (red > 0 || green > 0 || blue > 0) {
                            //判断亮度，打开渐变
                            AnimSetUtils.setGradient(daliActivity, im_switch, red, green, blue);
                        }
                    }
                });
                break;
            // Level reply: a first byte above zero marks the group open and zero marks it closed;
            // the flag is saved before the bar and icons are updated.
            case "e002a0":
                int value=Integer.parseInt(result_data.substring(0, 2),16);
                if(value>0){
                    groupBean.setOpen(true);
                }else{
                    groupBean.setOpen(false);
                }
                daliModelDao.update(groupBean);
                daliActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        brightness=value;
                        sb_dimming.setProgress(Math.round(value * 100f / 254));
                        if(value>0){
                            switch_gradient.setBackgroundResource(R.mipmap.dali_light_on);
                            ib_switch.setBackgroundResource(R.mipmap.dali_light_open);
                        }else{
                            switch_gradient.setBackgroundResource(R.mipmap.dali_light_off);
                            ib_switch.setBackgroundResource(R.mipmap.dali_light_close);
                        }
                    }
                });
                break;
            // Error reply: DaliUtils.hexToAscii turns the hex data into text, and the activity
            // shows it; empty data shows nothing.
            case "f0e1":
                if(result_data.length()>0){
                    String error=DaliUtils.hexToAscii(result_data);
                    daliActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            daliActivity.showError(error);
                        }
                    });
                }
                break;
            // d002c0 and unknown commands change nothing.
            case "d002c0":
            default:
                break;
        }
        // Replies whose first two characters equal the device ID are also written to the activity
        // log.
        if(daliActivity.deviceID.equals(result.substring(0,2))){
            daliActivity.sevenLogs(result);
        }
    }

}
