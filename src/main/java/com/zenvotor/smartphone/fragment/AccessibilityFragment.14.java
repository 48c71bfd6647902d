package com.zenvotor.smartphone.fragment;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.GroupAdapter;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.DaliModel;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.custom.PopView;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.database.DaliModelDao;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.SerializableUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import java.util.LinkedList;
import java.util.List;

public class AccessibilityFragment extends DialogFragment {
    private RelativeLayout deviceSet;
    private TextView groupName, groupAddr, tv_name, tvGroupList, tv_name1, tv_group_type;
    private RelativeLayout rlGroup, rl_group_type, rlDismiss;
    private ImageView iv_back2, im_down,ivSave;
    private LinearLayout ll_light_item, ll_group_set;
    private RecyclerView rvLight;
    public int page = 1;
    public Animation mAction;
    public int mGroup = 0;
    private String[] typesName;
    private boolean daliClass;
    public String language = "cn";
    public List<DaliModel> allLights = new LinkedList<>();
    public boolean isReset = false;
    private DaliModelDao daliModelDao = new DaliModelDao(getContext());
    public ControllersBean controllersBean;
    private GroupAdapter groupAdapter;
    private List<DaliModel> lightBeans = new LinkedList<>();
    private int color = 2000;
    private SystemModel systemModel = new SystemModel();
    private String addrList = "";
    private DaliModel groupBean = new DaliModel();
    public String deviceID = "01";
    private List<DeviceBean> dataList = new LinkedList<>();
    private String model = "";
    private String channel = "";
    private DaliModel daliModel;
    private int mTypesId = 0;
    /**
     * 设置分组popview
     */
    private void setPopupView() {
        dataList.clear();
        // The order of these names must match the index mapping below and the switch cases in the
        // type picker, since both use the same index.
        typesName = new String[]{getString(R.string.power_on), getString(R.string.dimming), getString(R.string.two_color), "RGB" + getString(R.string.festoon), "RGBW" + getString(R.string.festoon), "RGBWA" + getString(R.string.festoon), "RGBWAF" + getString(R.string.festoon)};
        // Maps the stored model and channel to an index into typesName. Model 9, 09, a or 0a picks
        // index 3 to 6 from channel 3 to 6 and stays at 3 for any other channel; an unmatched
        // model falls back to 1, dimming.
        if (groupBean.getModel().equals("06") && groupBean.getChannel().equals("1")) {
            mTypesId = 1;
        } else if (groupBean.getModel().equals("07")&&groupBean.getChannel().equals("1")) {
            mTypesId = 0;
        }else if (groupBean.getModel().equals("08")&&groupBean.getChannel().equals("2")) {
            mTypesId = 2;
        }else if (groupBean.getModel().equals("9") || groupBean.getModel().equals("09") || groupBean.getModel().equalsIgnoreCase("a") || groupBean.getModel().equalsIgnoreCase("0a")) {
            mTypesId = 3;
            if(groupBean.getChannel().equals("3"))mTypesId = 3;else if(groupBean.getChannel().equals("4"))mTypesId = 4;
            else if(groupBean.getChannel().equals("5"))mTypesId = 5;
            else if(groupBean.getChannel().equals("6"))mTypesId = 6;
        }else{
            mTypesId = 1;
        }
        tv_group_type.setText(typesName[mTypesId]);
        // Each option carries its index as classid and position; only the entry equal to mTypesId
        // starts selected.
        for (int i = 0; i < typesName.length; i++) {
            DeviceBean deviceBean = new DeviceBean();
            deviceBean.setClassid(i + "");
            deviceBean.setPosition(i);
            deviceBean.setData(typesName[i]);
            deviceBean.setNameen(typesName[i]);
            if (mTypesId == i) {
                deviceBean.setSelect(true);
            }
            dataList.add(deviceBean);
        }
        // Page 2 is the group settings and page 3 is the light list; back from page 2 closes the
        // popup, and back from page 3 sets page to 2.
        iv_back2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (page == 2) {
                    page = 1;
                    popupWindow.dismiss();
                } else if (page == 3) {
                    page = 2;
                }
            }
        });
        /**
         * 解散分组
         */
        rlDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> parameters = new LinkedList<>();
                parameters.add(getString(R.string.confirm));
                parameters.add(getString(R.string.is_edit) + getString(R.string.dis_group));
                parameters.add(getString(R.string.sure));
                parameters.add(getString(R.string.cancel));
                parameters.add("");
                parameters.add("");
                TipsDialog.showDialogcustom(parameters, getContext(), getLayoutInflater(), getContext().getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
                    @Override
                    public void onClick(String result, boolean onOut) {
                        if (onOut) {
                            // The dismiss command is deviceID, "F0F006", the group address and the
                            // stored member list; it is sent only when the dialog is confirmed.
                            systemModel.setCommand(deviceID + "F0F006" + groupBean.getGroupaddr()+groupBean.getList());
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
        /**
         * 修改分组名
         */
        rlGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TipsDialog.showCustom(getContext(), inflater, getString(R.string.monfy_name), "", "", groupBean.getName(), new TipsDialog.OnDialogCallbacks() {
                    @Override
                    public void onClick(String result, boolean onOut) {
                        if (onOut) {
                            // An empty name is rejected with a toast and the dialog stays open.
                            if (!(TipsDialog.tvDetail.getText() == null || TipsDialog.tvDetail.getText().length() <= 0)) {
                                String name = TipsDialog.tvDetail.getText().toString();
                                groupName.setText(name);
                                // The new name goes into the English name when language is "en"
                                // and into the default name otherwise, but every label shows it
                                // either way.
                                if (language.equals("en")) {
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
                                Toast.makeText(getContext(), getString(R.string.info_notnull), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
        });
        /**
         * 设置设备
         */
        deviceSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                page = 3;
                ll_group_set.setVisibility(View.GONE);
                ll_light_item.setVisibility(View.VISIBLE);
                rvLight.startAnimation(mAction);
                // A deep copy of allLights lets ticking lights change only this copy. With no
                // lights loaded, the list is read from the database only when isReset is set;
                // otherwise the previous lightBeans is kept.
                if (allLights != null && allLights.size() > 0) {
                    lightBeans = SerializableUtils.deepClone(allLights);
                } else if (isReset) {
                    lightBeans  = daliModelDao.queryForType(controllersBean.getSn(),  "light");
                }

                setLightList();
            }
        });
        /**
         * 收起灯具列表,返回分组设置
         */
        im_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                page = 2;
                ll_light_item.setVisibility(View.GONE);
                ll_group_set.setVisibility(View.VISIBLE);
            }
        });

        // daliClass and listGroup are set once per popup setup, not on each save click.
        daliClass = true;
        List<DaliModel> listGroup = new LinkedList<>();
        ivSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addrList = "";
                String Listaddr = "";
                // The loop variable shadows the groupBean field, so inside this loop groupBean is
                // a light and the field is untouched until the loop ends.
                for (DaliModel groupBean : lightBeans) {
                    if (groupBean.isChecked()) {
                        // addrList joins the hex short addresses with no separator, while Listaddr
                        // holds them as decimal with commas; for short addresses "0A" and "1F"
                        // these become "0A1F" and "10,31,". parseInt throws NumberFormatException
                        // on a non-hex short address.
                        addrList = addrList + groupBean.getShortaddr();
                        Listaddr = Listaddr + Integer.parseInt(groupBean.getShortaddr(), 16) + ",";
                        listGroup.add(groupBean);
                        if (listGroup.size() > 0) {
                            // A checked light whose model or channel differs from the first entry
                            // in listGroup sets daliClass to false, and then the group keeps its
                            // own model and channel. The continue stops that light from
                            // overwriting model and channel.
                            if (!listGroup.get(0).getModel().equals(groupBean.getModel()) || !listGroup.get(0).getChannel().equals(groupBean.getChannel())) {
                                daliClass = false;
                                continue;
                            }
                            model = groupBean.getModel();
                            channel = groupBean.getChannel();
                        }
                    }
                }
                if (daliClass) {
                    groupBean.setModel(model);
                    groupBean.setChannel(channel);
                }

                groupBean.setList(addrList);
                // Strips the trailing comma, so "10,31," is stored as "10,31"; an empty selection
                // stores "".
                if (!TextUtils.isEmpty(Listaddr))
                    groupBean.setListaddr(Listaddr.substring(0, Listaddr.length() - 1));
                else
                    groupBean.setListaddr("");
                daliModelDao.update(groupBean);
                tvGroupList.setText(addrList);
                // The group membership command is deviceID, "F0F007", the group address and the
                // concatenated hex list, and is sent after the database update.
                systemModel.setCommand(deviceID + "F0F007" + groupBean.getGroupaddr() + addrList);
                setDaliWithUdp(systemModel);
                showSave();
            }
        });

        rl_group_type.setOnClickListener(v -> {
            TipsDialog.showNewElseDataList(rootView, dataList, getContext(), "").setOnClickListener(v1 -> {
                TipsDialog.popupWindow.dismiss();
                // The chosen index comes from TipsDialog.popupId and must be within 0 to 6, or
                // typesName throws ArrayIndexOutOfBoundsException.
                mTypesId = TipsDialog.popupId;
                tv_group_type.setText(typesName[mTypesId]);
                // Each case below overwrites this with the base name, so festoon types store the
                // festoon string without the RGB prefix. Indexes 3 to 5 use model 09 and index 6
                // uses 0a, all with classes 4.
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
                // Only the row at mGroup is refreshed in the group list.
                groupAdapter.notifyItemChanged(mGroup);
            });

        });
    }
    /**
     * 设置可选灯具列表
     */
    private void setLightList() {
        // An empty member list means every light starts unchecked.
        if (groupBean.getList().equals("")) {
            if (lightBeans != null && lightBeans.size() > 0) {
                for (int i = 0; i < lightBeans.size(); i++) {
                    lightBeans.get(i).setType("group_light");
                    lightBeans.get(i).setIp(groupBean.getGroupaddr());
                    lightBeans.get(i).setChecked(false);
                }
            }
        } else {
            if (lightBeans != null && lightBeans.size() > 0) {
                for (int i = 0; i < lightBeans.size(); i++) {
                    // 分组地址和组里的灯,组里的地址都有,默认打钩
                    if (groupBean.getList().contains(lightBeans.get(i).getShortaddr())) {
                        lightBeans.get(i).setType("group_light");
                        lightBeans.get(i).setIp(groupBean.getGroupaddr());
                        lightBeans.get(i).setChecked(true);
                    } else {
                        lightBeans.get(i).setType("group_light");
                        lightBeans.get(i).setIp(groupBean.getGroupaddr());
                        lightBeans.get(i).setChecked(false);
                    }
                }
            }
        }

        List<DaliModel> group_light = new LinkedList<>();
        if (lightBeans != null) {
            for (DaliModel light : lightBeans) {
                // Lights with classes "0", faulty lights and repeated lights are not offered for
                // grouping.
                if (!light.getClasses().equals("0") && !light.isFault() && !light.isRepeat()) {
                    group_light.add(light);
                }
            }
        }

        // The adapter is kept in the static PopView.addsAdapter and is replaced each time the list
        // is shown.
        PopView.addsAdapter = new GroupAdapter(R.layout.light_item, group_light, getContext());
        // Lights are shown three per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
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
     * 显示设置分组的编辑状态
     */
    private void showSave() {
        // Resets to page 1 and the settings panel before dismissing, so the next opening starts on
        // the settings.
        page = 1;
        ll_light_item.setVisibility(View.GONE);
        ll_group_set.setVisibility(View.VISIBLE);
        popupWindow.dismiss();
    }
    private LayoutInflater inflater;
    public View popupView;
    public PopupWindow popupWindow;
    public View rootView;
    /**
     * 设置分组popview的布局
     */
    private void setGroupPage2() {
        // Builds a new popup only when none is showing, so a second call while open does nothing.
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupView = LayoutInflater.from(getContext()).inflate(R.layout.layout_group_page2, null);
            deviceSet = popupView.findViewById(R.id.rl_device_set);
            rlDismiss = popupView.findViewById(R.id.rl_dismiss);
            tvGroupList = popupView.findViewById(R.id.tv_group_list);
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

            // Needs every view above to be found first, because it attaches listeners to them.
            setPopupView();

            tv_name.setText(groupBean.getName());
            groupName.setText(groupBean.getName());
            // The group address is stored as hex and shown in decimal; "1F" displays as 31.
            groupAddr.setText(Integer.parseInt(groupBean.getGroupaddr(), 16) + "");
            tvGroupList.setText(groupBean.getListaddr());

            SmartRefreshLayout smartRefreshLayout = popupView.findViewById(R.id.sr_group);
            // Pulling down the 150 px header fully triggers a refresh, which closes the popup.
            smartRefreshLayout.setHeaderHeight(150);
            smartRefreshLayout.setHeaderTriggerRate(1.0f);
            smartRefreshLayout.setReboundDuration(10);
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    page = 1;
                    popupWindow.dismiss();
                }
            });

            // Landscape uses a 500 dp wide popup; portrait fills the screen.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏
                popupWindow = new PopupWindow(CommonUtils.dip2px(getContext(), 500), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                //竖屏
                popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }

            popupWindow.setContentView(popupView);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.anim_action_pop);
            popupWindow.setClippingEnabled(true);

            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            // A touch outside the popup closes it and is consumed; other touches pass through.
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

            // rootView must be set before this call, since it anchors the popup.
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }
}
