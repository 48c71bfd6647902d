package com.zenvotor.smartphone.activity;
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.PictureChooseAdapter;
import com.zenvotor.smartphone.adapter.SeekAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.BrandBean;
import com.zenvotor.smartphone.bean.DebugBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.PictureBean;
import com.zenvotor.smartphone.bean.PropertyBean;
import com.zenvotor.smartphone.bean.RoomBean;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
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

public class CloudManageActivity extends BaseActivity {
    private RelativeLayout rl_driver_class;
    private TextView tv_driver_class;
    private RelativeLayout rl_brand_class;
    private TextView tv_brand_class;
    private RecyclerView rv_driver_list;
    private RecyclerView rv_parameter_list;
    private EditText et_driver_name;
    private TextView tv_line_help;
    private View popupView;
    public PopupWindow popupWindow;
    private View popupView1;
    private PopupWindow popupWindow1;
    private View zoneView;
    private PopupWindow zoneWindow;
    /**
     * cmd and operation are set just before each request call, so they always hold the last action
     * requested.
     */
    private String operation = "";
    private String cmd = "";
    private int addPosition = 0;
    private int driverDelete = -1;
    private List<DebugBean.DriveBean> driveBeans = new LinkedList<>();
    private Gson gson;
    public List<PropertyBean> propertyBeans = new LinkedList<>();

    private List<DeviceBean> brandBeans1 = new LinkedList<>();
    private List<DeviceBean> brandBeans2 = new LinkedList<>();

    private int zoneId = -1;
    public int pageSet = 0;
    public int point1 = 0;
    public int point2 = 0;
    public int point3 = 0;
    private ImageView iv_left;
    private TextView tv_tips;

    private TextView tv_right_search;

    private TextView tv_right_add;
    private TextView tv_right_save;
    private EditText et_driver_keyword;
    private LinearLayout driver_page1;
    private LinearLayout driver_page2;
    private LinearLayout driver_page3;
    private int DriversPage = 1;
    private PictureChooseAdapter pictureChooseAdapter;
    private List<PictureBean> picList = new ArrayList<>();

    private void setAddDrivers() {

        popupView1 = LayoutInflater.from(this).inflate(R.layout.layout_test_drivers, null);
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
            public void onClick(View view) {
                // DriversPage runs from 1 to 3. Back closes the window on page 1 and otherwise
                // steps back one page, fixing which pages and header buttons are visible.
                if (DriversPage == 1) {
                    popupWindow1.dismiss();
                } else if (DriversPage == 2) {
                    DriversPage = 1;
                    driver_page1.setVisibility(View.VISIBLE);
                    tv_right_search.setVisibility(View.VISIBLE);
                    driver_page2.setVisibility(View.GONE);
                } else if (DriversPage == 3) {
                    DriversPage = 2;
                    driver_page1.setVisibility(View.GONE);
                    tv_right_add.setVisibility(View.GONE);
                    tv_right_search.setVisibility(View.GONE);
                    driver_page3.setVisibility(View.GONE);
                    driver_page2.setVisibility(View.VISIBLE);
                }
                // The keyboard is hidden after every back step so it doesn't stay over the
                // previous page.
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                }
            }
        });

        // The keyword is cleared each time the window is built, so a new search starts empty.
        et_driver_keyword.setText("");
        tv_right_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Page 2 is recorded before the query is sent, so Back then returns to page 1.
                DriversPage = 2;
                tv_tips.setText(getString(R.string.select_device));
                cmd = "driver";
                operation = "query";
                drivername = et_driver_keyword.getText().toString();
                requestManage();
            }
        });

        rl_brand_class.setEnabled(false);
        rl_driver_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageSet = 3;
                // point3 is reset before the picker opens, so confirming without tapping a row
                // picks the first entry.
                point3 = 0;
                showElseDataList(brandBeans1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Acting only while the picker is showing makes a second confirm tap after
                        // dismissal do nothing.
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                            // point3 indexes brandBeans here but brandBeans1 at the end of this
                            // handler, so the two lists must stay in the same order and length.
                            productsclasssid = brandBeans.get(point3).getId();

                            if (brandBeans.get(point3).getManufacturers() != null) {
                                rl_brand_class.setEnabled(true);

                                // The brand list is rebuilt from the chosen class's manufacturers,
                                // one entry per manufacturer in the same order. When the chosen
                                // class has no manufacturers, brandBeans2 and manuBeans keep their
                                // previous contents.
                                brandBeans2.clear();
                                manuBeans = (brandBeans.get(point3).getManufacturers());
                                for (BrandBean.ManuBean manuBean : (brandBeans.get(point3).getManufacturers())) {
                                    DeviceBean deviceBean = new DeviceBean();
                                    deviceBean.setClassid(manuBean.getId());
                                    deviceBean.setData(manuBean.getName());
                                    deviceBean.setNameen(manuBean.getName());
                                    deviceBean.setSelect(false);
                                    brandBeans2.add(deviceBean);
                                }
                            }
                            tv_driver_class.setText(brandBeans1.get(point3).getData());
                        }
                    }
                });
            }
        });

        rl_brand_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageSet = 4;
                point3 = 0;
                showElseDataList(brandBeans2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                            // manuBeans and brandBeans2 are read with the same point3, so
                            // brandBeans2 must stay built one-to-one from manuBeans.
                            manufacturersid = manuBeans.get(point3).getId();
                            tv_brand_class.setText(brandBeans2.get(point3).getData());
                        }
                    }
                });
            }
        });

        tv_right_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The window is closed before the request is sent, whatever its result.
                popupWindow1.dismiss();
                cmd = "driver";
                operation = "add";
                drivername = et_driver_name.getText().toString();
                // addPosition must index an existing entry of driveBeans when Add is pressed.
                subinterfaceid = driveBeans.get(addPosition).getListid();
                // A null property list is sent as "[]", so the request always carries a JSON
                // array.
                if (propertyBeans != null) {
                    properties = gson.toJson(propertyBeans, new TypeToken<List<PropertyBean>>() {
                    }.getType());
                } else {
                    properties = "[]";
                }

                requestManage();

            }
        });

        tv_right_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow1.dismiss();
                cmd = "driver";
                operation = "saveproperty";
                drivername = et_driver_name.getText().toString();
                if (propertyBeans != null) {
                    properties = gson.toJson(propertyBeans, new TypeToken<List<PropertyBean>>() {
                    }.getType());
                } else {
                    properties = "[]";
                }

                requestManage();

                // Needs addPosition and driverDelete to point at an existing entry of getList2().
                // The local name is changed right away so setDriveLower redraws with the new name.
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

        // Pull-down is used as a close gesture. A trigger rate of 1 means the drag must reach the
        // full 150-px header, and the 10 ms rebound makes the window close almost at once.
        SmartRefreshLayout sl_page1 = popupView1.findViewById(R.id.sl_page1);
        sl_page1.setHeaderHeight(150);
        sl_page1.setHeaderTriggerRate(1f);
        sl_page1.setReboundDuration(10);
        sl_page1.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                popupWindow1.dismiss();
                // The page counter is reset so the next opening starts from page 1.
                DriversPage = 1;
            }
        });

        // In landscape the window is 700 dp wide and full height; in portrait it covers the whole
        // screen.
        int orientation = this.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

            popupWindow1 = new PopupWindow(CommonUtils.dip2px(this, 700), ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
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
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // With outside touch enabled, a tap outside the window arrives as ACTION_OUTSIDE.
                // It closes the window and is consumed; all other events pass through.
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow1.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Builds and shows a new bottom picker on every call and replaces the popupWindow field. The
     * caller attaches its own confirm handler to the returned button and reads the selection from
     * point1, point2 or point3.
     */
    public TextView showElseDataList(List<DeviceBean> lists) {

        popupView = LayoutInflater.from(this).inflate(R.layout.item_log_cat, null);
        RecyclerView recyclerView = popupView.findViewById(R.id.rv_else);
        SeekAdapter seekAdapter = new SeekAdapter(R.layout.item_seek_model, lists, this, false);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        recyclerView.setAdapter(seekAdapter);
        ((TextView) popupView.findViewById(R.id.tv_seek_text)).setText("选择");
        seekAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // pageSet decides which index the tapped row is stored in: 1 goes to point1, 2 to
                // point2, and any other value (0, 3, 4) to point3.
                if (pageSet == 1) {
                    point1 = position;
                } else if (pageSet == 2) {
                    point2 = position;
                } else {
                    point3 = position;
                }
                seekAdapter.changeItemStatus(position);
            }
        });
        TextView seek_no = popupView.findViewById(R.id.seek_no);
        seek_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        TextView seek_yes = popupView.findViewById(R.id.seek_yes);

        // The picker is 500 x 300 dp in landscape and full width x 350 dp in portrait.
        int orientation = this.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

            popupWindow = new PopupWindow(CommonUtils.dip2px(this, 500), CommonUtils.dip2px(this, 300));
        } else {
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(this, 350));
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
        // Same outside-tap close as the driver window. Other touches reach the picker normally.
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
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);

        return seek_yes;
    }

    private String drivername = "";
    private String productsclasssid = "0";
    private String manufacturersid = "0";
    private String subinterfaceid;
    private String properties = "";
    private List<BrandBean> brandBeans = new LinkedList<>();
    private List<BrandBean.ManuBean> manuBeans = new LinkedList<>();

    private RoomBean roomBean = new RoomBean();
    private String roomName = "";
    List<DeviceBean> roomLists = new LinkedList<>();
    private String pic = "";

    private void setAddZone() {
        // The window is built only when none is showing, so repeated taps don't stack a second
        // zone window.
        if (zoneWindow == null || !zoneWindow.isShowing()) {
            zoneView = LayoutInflater.from(this).inflate(R.layout.layout_test_zones, null);
            ImageView iv_left = zoneView.findViewById(R.id.iv_left);
            TextView tv_right = zoneView.findViewById(R.id.tv_right);
            EditText et_zone_name = zoneView.findViewById(R.id.et_zone_name);
            RecyclerView rv_zone_icon = zoneView.findViewById(R.id.rv_zone_icon);
            TextView et_zone_fixed = zoneView.findViewById(R.id.et_zone_fixed);
            RelativeLayout rl_zone_name = zoneView.findViewById(R.id.rl_zone_name);

            LinearLayout ll_icon_view = zoneView.findViewById(R.id.ll_icon_view);

            rl_zone_name.setVisibility(View.GONE);

            et_zone_fixed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pageSet = 0;
                    // pageSet 0 sends the tapped row to point3, which the confirm handler below
                    // reads.
                    showElseDataList(roomLists).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popupWindow.dismiss();
                            et_zone_fixed.setText(roomLists.get(point3).getData());
                            et_zone_name.setText(roomLists.get(point3).getData());

                            // Only the entry whose classid is "-1" reveals the free-text name row.
                            // Every entry needs a non-null classid.
                            if(roomLists.get(point3).getClassid().equals("-1")){
                                rl_zone_name.setVisibility(View.VISIBLE);
                            }

                        }
                    });
                }
            });

            iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    zoneWindow.dismiss();
                    zoneId = -1;
                    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                    }

                }
            });

            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only empty input is refused; a name made of spaces passes.
                    if(et_zone_name.getText().toString()!=null&&et_zone_name.getText().toString().length()>0){
                        zoneWindow.dismiss();
                        roomName = et_zone_name.getText().toString();
                        cmd = "zone";
                        operation = "addroom";
                        // zoneId goes back to -1 after each request is issued, the same as on Back
                        // and pull-to-close.
                        requestZoneData();//区域操作
                        zoneId = -1;
                    }else{
                        Toast.makeText(CloudManageActivity.this,getString(R.string.name_unempty),Toast.LENGTH_SHORT).show();
                    }

                }
            });

            pictureChooseAdapter = new PictureChooseAdapter(R.layout.item_pic, picList, this, 6);
            // Icons are laid out three per row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);

            // roomBean.getImages() needs at least one entry before this window opens. The first
            // image is the default icon when none is tapped.
            pic = roomBean.getImages().get(0).getUrl();

            rv_zone_icon.setLayoutManager(gridLayoutManager);
            rv_zone_icon.setAdapter(pictureChooseAdapter);
            pictureChooseAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // All checks are cleared before one is set, so at most one icon is marked.
                    for (PictureBean pictureBean : picList) {
                        pictureBean.setCheck(false);
                    }
                    picList.get(position).setCheck(true);

                    // picList and roomBean.getImages() are indexed by the same position and must
                    // stay aligned.
                    pic = roomBean.getImages().get(position).getUrl();

                    pictureChooseAdapter.notifyDataSetChanged();
                }
            });

            SmartRefreshLayout sl_page1 = zoneView.findViewById(R.id.sl_page1);
            sl_page1.setHeaderHeight(150);
            sl_page1.setHeaderTriggerRate(1f);
            sl_page1.setReboundDuration(10);
            sl_page1.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    zoneWindow.dismiss();
                    zoneId = -1;
                }
            });

            int orientation = this.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

                zoneWindow = new PopupWindow(CommonUtils.dip2px(this, 700), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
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
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        zoneWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            zoneWindow.showAtLocation(zoneView, Gravity.BOTTOM, 0, 0);
        }
    }

}
