package com.zenvotor.smartphone.fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.zenvotor.smartphone.adapter.PictureChooseAdapter;
import com.zenvotor.smartphone.adapter.SeekAdapter;
import com.zenvotor.smartphone.bean.BrandBean;
import com.zenvotor.smartphone.bean.DebugBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.PictureBean;
import com.zenvotor.smartphone.bean.PropertyBean;
import com.zenvotor.smartphone.bean.RoomBean;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Dialog fragment that builds the popup windows for adding a driver and adding a zone. Picks made
 * in the shared list popup are handed back through point1, point2 and TipsDialog.point3.
 */
public class DabugFragment extends DialogFragment {

    private String operation = "";
    private String cmd = "";

    public View rootView;
    private View popupView;
    public PopupWindow popupWindow;

    private LinearLayout driver_page1;
    private LinearLayout driver_page2;
    private LinearLayout driver_page3;
    private ImageView iv_left;
    private TextView tv_tips;
    private TextView tv_right_search;
    private TextView tv_right_add;
    private TextView tv_right_save;
    private EditText et_driver_keyword;
    private RelativeLayout rl_driver_class;
    private TextView tv_driver_class;
    private RelativeLayout rl_brand_class;
    private TextView tv_brand_class;
    private RecyclerView rv_driver_list;
    private RecyclerView rv_parameter_list;
    private EditText et_driver_name;
    private TextView tv_line_help;

    private int addPosition = 0;
    /**
     * Starts at -1. The save handler uses it as an index into getList2(), so it must hold a real
     * index before saving.
     */
    private int driverDelete = -1;
    private PopupWindow popupWindow1;
    private List<DebugBean.DriveBean> driveBeans = new LinkedList<>();
    public List<PropertyBean> propertyBeans=new LinkedList<>();
    private List<DeviceBean> brandBeans1 = new LinkedList<>();
    private List<DeviceBean> brandBeans2 = new LinkedList<>();

    private View zoneView;
    private PopupWindow zoneWindow;
    /**
     * Set back to -1 whenever the zone window is closed or submitted.
     */
    private int zoneId = -1;

    public int point1 = 0;
    public int point2 = 0;
    private int DriversPage = 1;
    private View popupView1;

    private List<PictureBean> picList=new ArrayList<>();
    private PictureChooseAdapter pictureChooseAdapter;
    List<DeviceBean> roomLists=new LinkedList<>();

    private RoomBean roomBean=new RoomBean();

    private String drivername="";
    /**
     * Stays "0" until a driver class is picked from the list.
     */
    private String productsclasssid = "0";
    private String manufacturersid = "0";

    private String roomName = "";
    private String pic = "";
    private String properties = "";
    private List<BrandBean> brandBeans = new LinkedList<>();
    private List<BrandBean.ManuBean> manuBeans =new LinkedList<>();
    private String subinterfaceid;

    private Gson gson;

    /**
     * Shows a list popup at the bottom of rootView and returns its confirm button, so each caller
     * attaches its own confirm action. rootView must already be set. Each call inflates a new view
     * and replaces popupWindow.
     */
    public TextView showElseDataList(List<DeviceBean> basis) {
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.item_log_cat, null);

        RecyclerView rv_else = popupView.findViewById(R.id.rv_else);
        final SeekAdapter adapter = new SeekAdapter(R.layout.item_seek_model, basis, getContext(), false);
        rv_else.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        rv_else.setAdapter(adapter);
        TextView tv_text = popupView.findViewById(R.id.tv_seek_text);
        tv_text.setText(getString(R.string.edit_autoif));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                // TipsDialog.pageSet chooses where the tapped index goes: 1 goes to point1, 2 goes
                // to point2, and any other value (0, 3 and 4 here) goes to TipsDialog.point3.
                if(TipsDialog.pageSet==1){
                    point1 = position;
                }else if(TipsDialog.pageSet==2){
                    point2 = position;
                }else{
                    TipsDialog.point3= position;
                }
                adapter.changeItemStatus(position);
            }
        });

        TextView seek_no = popupView.findViewById(R.id.seek_no);
        seek_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(popupWindow.isShowing())
                    popupWindow.dismiss();
            }
        });
        TextView seek_yes = popupView.findViewById(R.id.seek_yes);

        // Landscape gets a fixed 500x300 dp box. Portrait uses the full width and a height of 350
        // dp.
        if(getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            popupWindow = new PopupWindow(CommonUtils.dip2px(getContext(), 500f), CommonUtils.dip2px(getContext(), 300f));
        }else{
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(getContext(), 350f));
        }

        popupWindow.setContentView(popupView);
        popupWindow.setFocusable(true);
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

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch outside the popup closes it and is consumed, so it does not reach the
                // views below.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        return seek_yes;
    }

    /**
     * 添加驱动
     */
    private void setAddDrivers() {
        // This method builds popupWindow1 but does not show it. It has three pages, and
        // DriversPage records which one is visible.
        popupView1 = LayoutInflater.from(getContext()).inflate(R.layout.layout_test_drivers, null);
        driver_page1 = popupView1.findViewById(R.id.driver_page1);
        driver_page2 = popupView1.findViewById(R.id.driver_page2);
        driver_page3 = popupView1.findViewById(R.id.driver_page3);
        iv_left = popupView1.findViewById(R.id.iv_left);
        tv_tips = popupView1.findViewById(R.id.tv_tips);
        tv_right_search = popupView1.findViewById(R.id.tv_right_search);
        tv_right_add = popupView1.findViewById(R.id.tv_right_add);
        tv_right_save = popupView1.findViewById(R.id.tv_right_save);
        et_driver_keyword = popupView1.findViewById(R.id.et_driver_keyword);
        rl_driver_class = popupView1.findViewById(R.id.rl_driver_class);
        tv_driver_class = popupView1.findViewById(R.id.tv_driver_class);
        rl_brand_class = popupView1.findViewById(R.id.rl_brand_class);
        tv_brand_class = popupView1.findViewById(R.id.tv_brand_class);
        rv_driver_list = popupView1.findViewById(R.id.rv_driver_list);
        rv_parameter_list = popupView1.findViewById(R.id.rv_parameter_list);
        et_driver_name = popupView1.findViewById(R.id.et_driver_name);
        tv_line_help = popupView1.findViewById(R.id.tv_line_help);

        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back steps one page toward page 1. On page 1 it closes the window.
                if(DriversPage == 1){
                    popupWindow1.dismiss();
                }else if(DriversPage == 2){
                    DriversPage = 1;
                    driver_page1.setVisibility(View.VISIBLE);
                    tv_right_search.setVisibility(View.VISIBLE);
                    driver_page2.setVisibility(View.GONE);
                }else if(DriversPage == 3){
                    DriversPage = 2;
                    driver_page1.setVisibility(View.GONE);
                    tv_right_add.setVisibility(View.GONE);
                    tv_right_search.setVisibility(View.GONE);
                    driver_page3.setVisibility(View.GONE);
                    driver_page2.setVisibility(View.VISIBLE);
                }
                // The keyboard is hidden after every back press, whatever page is showing.
                InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if(imm.isActive()){
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),0);        //强制隐藏键盘
                }
            }
        });
        et_driver_keyword.setText("");
        tv_right_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page number moves to 2 when the search is sent, before any results come in.
                DriversPage = 2;
                tv_tips.setText(getString(R.string.select_device));
                cmd="driver";//cmd表示功能类型,例如查询房间信息,查询驱动,查询品牌，传对应的参数就可以了
                operation="query";//operation 表示操作名,例如query，add
                drivername = et_driver_keyword.getText().toString();
                requestManage();
            }
        });

        // Stays disabled until a driver class that has manufacturers has been picked.
        rl_brand_class.setEnabled(false);

        rl_driver_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipsDialog.pageSet = 3;
                // Reset to 0 so that confirming without tapping picks the first entry.
                TipsDialog.point3 = 0;
                showElseDataList(brandBeans1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(popupWindow.isShowing()){
                            popupWindow.dismiss();
                            // One index reads both brandBeans and brandBeans1, so brandBeans1 must
                            // list the same classes in the same order.
                            productsclasssid = brandBeans.get(TipsDialog.point3).getId();

                            if(brandBeans.get(TipsDialog.point3).getManufacturers() != null){
                                rl_brand_class.setEnabled(true);

                                // brandBeans2 and manuBeans are filled from the same manufacturer
                                // list in one pass, so a single index picks the same manufacturer
                                // in both.
                                brandBeans2.clear();
                                manuBeans = brandBeans.get(TipsDialog.point3).getManufacturers();
                                for (BrandBean.ManuBean manuBean : brandBeans.get(TipsDialog.point3).getManufacturers()) {
                                    DeviceBean deviceBean = new DeviceBean();
                                    deviceBean.setClassid(manuBean.getId());
                                    deviceBean.setData(manuBean.getName());
                                    deviceBean.setNameen(manuBean.getName());
                                    deviceBean.setSelect(false);
                                    brandBeans2.add(deviceBean);
                                }
                            }

                            // When the picked class has no manufacturers, the brand list and the
                            // brand button are left unchanged.
                            tv_driver_class.setText(brandBeans1.get(TipsDialog.point3).getData());
                        }

                    }
                });
            }
        });

        rl_brand_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipsDialog.pageSet = 4;
                // Reset to 0 so that confirming without tapping picks the first manufacturer.
                TipsDialog.point3 = 0;
                showElseDataList(brandBeans2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(popupWindow.isShowing()){
                            popupWindow.dismiss();
                            manufacturersid = manuBeans.get(TipsDialog.point3).getId();
                            tv_brand_class.setText(brandBeans2.get(TipsDialog.point3).getData());
                        }
                    }
                });
            }
        });

        tv_right_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow1.dismiss();
                cmd="driver";//cmd表示功能类型,例如查询房间信息,查询驱动,查询品牌，传对应的参数就可以了
                operation="add";//operation 表示操作名,例如query，add
                drivername = et_driver_name.getText().toString();
                // addPosition must be a valid index into driveBeans.
                subinterfaceid = driveBeans.get(addPosition).getListid();
                if(propertyBeans != null){
                    // The TypeToken keeps the element type of the list for Gson. A null list is
                    // sent as "[]".
                    properties = gson.toJson(propertyBeans, new TypeToken<List<PropertyBean>>() {}.getType());
                }else{
                    properties = "[]";
                }
                requestManage();
            }
        });
        tv_right_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow1.dismiss();
                cmd="driver";//cmd表示功能类型,例如查询房间信息,查询驱动,查询品牌，传对应的参数就可以了
                operation="saveproperty";//operation 表示操作名,例如query，add
                drivername = et_driver_name.getText().toString();
                if(propertyBeans != null){
                    properties = gson.toJson(propertyBeans, new TypeToken<List<PropertyBean>>() {}.getType());
                }else{
                    properties = "[]";
                }
                // The request goes out first. After that, the local entry is renamed and the lower
                // list is rebuilt from addPosition.
                requestManage();
                driveBeans.get(addPosition).getList2().get(driverDelete).setName(drivername);
                setDriveLower(addPosition);
            }
        });
        tv_line_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLineHelp();
            }
        });

        // Pulling the page down closes the window and resets it to page 1. With a trigger rate of
        // 1, the pull must reach the full 150 header height. A rebound of 10 makes the snap back
        // almost instant.
        SmartRefreshLayout sl_page1 = popupView1.findViewById(R.id.sl_page1);
        sl_page1.setHeaderHeight(150);
        sl_page1.setHeaderTriggerRate(1);
        sl_page1.setReboundDuration(10);
        sl_page1.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                popupWindow1.dismiss();
                DriversPage = 1;
            }
        });

        // Landscape gets a 700 dp wide, full-height panel. Portrait fills the whole screen.
        if(getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            popupWindow1 = new PopupWindow(CommonUtils.dip2px(getContext(), 700f), ViewGroup.LayoutParams.MATCH_PARENT);
        }else{
            popupWindow1 = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        popupWindow1.setContentView(popupView1);
        popupWindow1.setFocusable(true);
        popupWindow1.setOutsideTouchable(true);
        popupWindow1.setAnimationStyle(R.style.anim_action_pop);
        popupWindow1.setClippingEnabled(true);
        popupWindow1.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow1.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow1.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow1.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    private void setAddZone(){
        // A second zone window is only built when none is showing.
        if(zoneWindow==null || !zoneWindow.isShowing()){
            zoneView = LayoutInflater.from(getContext()).inflate(R.layout.layout_test_zones, null);
            ImageView iv_left=zoneView.findViewById(R.id.iv_left);
            TextView tv_right=zoneView.findViewById(R.id.tv_right);
            EditText et_zone_name=zoneView.findViewById(R.id.et_zone_name);
            RecyclerView rv_zone_icon=zoneView.findViewById(R.id.rv_zone_icon);
            TextView et_zone_fixed=zoneView.findViewById(R.id.et_zone_fixed);
            RelativeLayout rl_zone_name=zoneView.findViewById(R.id.rl_zone_name);
            LinearLayout ivLayout=zoneView.findViewById(R.id.ll_icon_view);
            rl_zone_name.setVisibility(View.GONE);
            et_zone_fixed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A pageSet of 0 sends the picked index to TipsDialog.point3. point3 is not
                    // reset here, so confirming without a tap uses whatever index the last list
                    // left behind.
                    TipsDialog.pageSet = 0;
                    showElseDataList(roomLists).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            et_zone_fixed.setText(roomLists.get(TipsDialog.point3).getData());
                            et_zone_name.setText(roomLists.get(TipsDialog.point3).getData());
                            // An entry whose classid is "-1" makes the free name field visible.
                            // getClassid() must not be null.
                            if(roomLists.get(TipsDialog.point3).getClassid().equals("-1")){
                                rl_zone_name.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            });
            iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zoneWindow.dismiss();
                    zoneId =-1;
                    InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if(imm.isActive()){
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),0);        //强制隐藏键盘
                    }

                }
            });

            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty name keeps the window open and shows a toast instead of sending a
                    // request.
                    if (et_zone_name.getText().toString()!=null && et_zone_name.getText().toString().length()>0){
                        // The window is closed and roomName is set before the addroom request goes
                        // out. zoneId is cleared afterwards.
                        zoneWindow.dismiss();
                        roomName=et_zone_name.getText().toString();
                        cmd="zone";
                        operation="addroom";
                        requestZoneData();
                        zoneId =-1;
                    }else{
                        Toast.makeText(getContext(), getString(R.string.name_unempty), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            pictureChooseAdapter = new PictureChooseAdapter(R.layout.item_pic, picList,getContext(),6);    //添加picture
            // The icon grid has 3 columns.
            GridLayoutManager manager1 = new GridLayoutManager(getContext(), 3);
            // Defaults to the first image's URL, so roomBean must hold at least one image when the
            // window is built.
            pic=roomBean.getImages().get(0).getUrl();
            rv_zone_icon.setLayoutManager(manager1);
            rv_zone_icon.setAdapter(pictureChooseAdapter);

            pictureChooseAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Single choice: every check is cleared and then only the tapped one is set.
                    for (PictureBean bean : picList) {
                        bean.setCheck(false);
                    }
                    picList.get(position).setCheck(true);
                    // Positions in picList must match positions in roomBean.getImages(), because
                    // the same index reads both.
                    pic=roomBean.getImages().get(position).getUrl();
                    pictureChooseAdapter.notifyDataSetChanged();
                }
            });

            SmartRefreshLayout sl_page1 = zoneView.findViewById(R.id.sl_page1);
            sl_page1.setHeaderHeight(150);
            sl_page1.setHeaderTriggerRate(1);
            sl_page1.setReboundDuration(10);
            // Pulling down closes the zone window and clears zoneId, the same as the back button,
            // except that the keyboard is not hidden.
            sl_page1.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(final RefreshLayout refreshlayout) {
                    zoneWindow.dismiss();
                    zoneId =-1;
                }
            });

            if(getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                zoneWindow = new PopupWindow(CommonUtils.dip2px(getContext(), 700f), ViewGroup.LayoutParams.MATCH_PARENT);
            }else{
                zoneWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }

            zoneWindow.setContentView(zoneView);
            zoneWindow.setFocusable(true);
            zoneWindow.setOutsideTouchable(true);
            zoneWindow.setAnimationStyle(R.style.anim_action_pop);
            zoneWindow.setClippingEnabled(true);
            zoneWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            zoneWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

            zoneWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        zoneWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            zoneWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }
}
