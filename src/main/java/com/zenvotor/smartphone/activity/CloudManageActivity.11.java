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
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.DriveAdapter;
import com.zenvotor.smartphone.adapter.LimitAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.DeviceTypeBean;
import com.zenvotor.smartphone.bean.LimitBean;
import com.zenvotor.smartphone.bean.LogBean;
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
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import java.util.LinkedList;
import java.util.List;

/**
 * Zone management screen. It shows two bottom popups, one for adding a zone by device type and one
 * for per-client zone limits, and it shares its request state fields between them.
 */
public class CloudManageActivity extends BaseActivity {

    private TextView tv_device_right;
    private View categoryView;
    private TextView tv_device_save;
    private RecyclerView rv_type_class1;
    private DriveAdapter classAdapter1;
    private RecyclerView rv_type_class2;
    private DriveAdapter classAdapter2;
    private LinearLayout ll_class_other;
    private LinearLayout ll_class1;
    private LinearLayout ll_type_class1;
    private PopupWindow categoryWindow;
    private EditText et_class_name;
    private RecyclerView rv_class_other;
    private RecyclerView rv_vol_class1;
    private RecyclerView rv_chose_class1;
    private RecyclerView rv_light_class;
    private RecyclerView rv_security_time;
    private RecyclerView rv_security_class15;
    private RelativeLayout tv_class1;
    private RelativeLayout tv_class2;
    private RelativeLayout tv_class3;
    private RelativeLayout tv_class10;
    private RelativeLayout tv_class11;
    private LinearLayout ll_all_class1;
    private LinearLayout ll_all_class2;
    private LinearLayout ll_all_class3;
    private LinearLayout ll_all_class10;
    private LinearLayout ll_all_class11;
    private LinearLayout ll_class_all;
    private ImageView im_all_class1;
    private ImageView im_all_class2;
    private ImageView im_all_class3;
    private ImageView im_all_class10;
    private ImageView im_all_class11;
    private LinearLayout ll_class15;
    private TextView tv_tips;
    private PopupWindow LimitWindow;
    private View LimitView;
    private RecyclerView rv_zone_limit;
    private LimitAdapter limitAdapter;
    private String operation = "";
    private String cmd = "";
    private List<LimitBean> limitBeans = new LinkedList<>();
    private Gson gson;
    private ImageView iv_left;
    private DeviceTypeBean deviceTypeBean = new DeviceTypeBean();
    private int classPage = 1;
    List<LogBean> classLists1 = new LinkedList<>();
    List<LogBean> classLists2 = new LinkedList<>();
    private String classid = "";
    private String classData = "";
    private String className = "";
    private String limitsType = "";
    private String limitsData = "";

    /**
     * 添加分区
     */
    private void setZoneCategory() {
        // A new popup is built only when none is showing. Every build re-inflates the layout and
        // rebinds all view fields, and it always starts on page 1.
        if (categoryWindow == null || !categoryWindow.isShowing()) {
            classPage = 1;
            categoryView = LayoutInflater.from(CloudManageActivity.this).inflate(R.layout.layout_zone_category, null);
            ImageView iv_left = categoryView.findViewById(R.id.iv_left);
            tv_device_right = categoryView.findViewById(R.id.tv_right);
            tv_device_save = categoryView.findViewById(R.id.tv_device_save);
            rv_type_class1 = categoryView.findViewById(R.id.rv_type_class1);
            rv_type_class2 = categoryView.findViewById(R.id.rv_type_class2);
            ll_class_other = categoryView.findViewById(R.id.ll_class_other);
            ll_class1 = categoryView.findViewById(R.id.ll_class1);
            ll_type_class1 = categoryView.findViewById(R.id.ll_type_class1);
            ll_class15 = categoryView.findViewById(R.id.ll_class15);
            et_class_name = categoryView.findViewById(R.id.et_class_name);
            rv_class_other = categoryView.findViewById(R.id.rv_class_other);
            rv_vol_class1 = categoryView.findViewById(R.id.rv_vol_class1);
            rv_chose_class1 = categoryView.findViewById(R.id.rv_chose_class1);
            rv_light_class = categoryView.findViewById(R.id.rv_light_class);
            rv_security_class15 = categoryView.findViewById(R.id.rv_security_class15);

            rv_security_time = categoryView.findViewById(R.id.rv_security_time);
            tv_class1 = categoryView.findViewById(R.id.tv_class1);
            tv_class2 = categoryView.findViewById(R.id.tv_class2);
            tv_class3 = categoryView.findViewById(R.id.tv_class3);
            tv_class10 = categoryView.findViewById(R.id.tv_class10);
            tv_class11 = categoryView.findViewById(R.id.tv_class11);
            ll_all_class1 = categoryView.findViewById(R.id.ll_all_class1);
            ll_all_class2 = categoryView.findViewById(R.id.ll_all_class2);
            ll_all_class3 = categoryView.findViewById(R.id.ll_all_class3);
            ll_all_class10 = categoryView.findViewById(R.id.ll_all_class10);
            ll_all_class11 = categoryView.findViewById(R.id.ll_all_class11);
            ll_class_all = categoryView.findViewById(R.id.ll_class_all);
            im_all_class1 = categoryView.findViewById(R.id.im_all_class1);
            im_all_class2 = categoryView.findViewById(R.id.im_all_class2);
            im_all_class3 = categoryView.findViewById(R.id.im_all_class3);
            im_all_class10 = categoryView.findViewById(R.id.im_all_class10);
            im_all_class11 = categoryView.findViewById(R.id.im_all_class11);


            // Both type lists use the same row layout and divider style. They differ only in the
            // backing list that a tap reads from.
            classAdapter1 = new DriveAdapter(R.layout.test_drives_item, classLists1, true);
            rv_type_class1.setLayoutManager(new CustomLinearLayoutManager(CloudManageActivity.this));
            rv_type_class1.setAdapter(classAdapter1);
            rv_type_class1.addItemDecoration(new HorizontalDividerItemDecoration.Builder(CloudManageActivity.this)
                    .color(getResources().getColor(R.color.upload_bg))
                    .marginResId(R.dimen.dp_20, R.dimen.dp_20).build());
            classAdapter1.setOnItemClickListener(new DriveAdapter.OnItemClickListener() {
                @Override
                public void OnClick(int position, int location) {
                    // The detail page is entered at the same time the device request for the
                    // tapped class goes out.
                    classPage = 2;
                    cmd = "zone";
                    operation = "getdevice";
                    // position indexes classLists1 directly, so that list must be the one the
                    // adapter is displaying.
                    classid = classLists1.get(position).getId();
                    className = classLists1.get(position).getWords();
                    requestZoneData();
                    et_class_name.setText(className);
                    // These are static views of TipsDialog. They switch it to its loading state
                    // while the device request is running.
                    TipsDialog.ll_detail.setVisibility(View.GONE);
                    TipsDialog.pb_load.setVisibility(View.VISIBLE);

                }
            });

            classAdapter2 = new DriveAdapter(R.layout.test_drives_item, classLists2, true);
            rv_type_class2.setLayoutManager(new CustomLinearLayoutManager(CloudManageActivity.this));
            rv_type_class2.setAdapter(classAdapter2);
            rv_type_class2.addItemDecoration(new HorizontalDividerItemDecoration.Builder(CloudManageActivity.this)
                    .color(getResources().getColor(R.color.upload_bg))
                    .marginResId(R.dimen.dp_20, R.dimen.dp_20).build());
            classAdapter2.setOnItemClickListener(new DriveAdapter.OnItemClickListener() {
                @Override
                public void OnClick(int position, int location) {
                    classPage = 2;
                    cmd = "zone";
                    operation = "getdevice";
                    classid = classLists2.get(position).getId();
                    className = classLists2.get(position).getWords();
                    requestZoneData();
                    et_class_name.setText(className);
                    TipsDialog.ll_detail.setVisibility(View.GONE);
                    TipsDialog.pb_load.setVisibility(View.VISIBLE);

                }
            });

            iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // classPage 1 is the type list and 2 is the detail page. Back on page 2
                    // returns to the list instead of closing, and any other value only hides the
                    // keyboard.
                    if (classPage == 1) {
                        categoryWindow.dismiss();
                    } else if (classPage == 2) {
                        classPage = 1;
                        ll_type_class1.setVisibility(View.VISIBLE);
                        ll_class_all.setVisibility(View.GONE);
                        ll_class_other.setVisibility(View.GONE);
                        ll_class1.setVisibility(View.GONE);
                        ll_class15.setVisibility(View.GONE);
                        rv_light_class.setVisibility(View.GONE);
                    }
                    // 隐藏输入法
                    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The token comes from the clicked view, so the keyboard is hidden for the
                    // popup's window.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                    }
                }
            });

            tv_device_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    categoryWindow.dismiss();
                    // The classid set by the last list tap picks which settings bean is sent: "1"
                    // enjoy, "11" or "7" light, "18" security. Anything else, including the
                    // initial "", sends the ordinary bean.
                    if (classid.equals("1")) {
                        classData = gson.toJson(deviceTypeBean.getEnjoyBean(), DeviceTypeBean.EnjoyBean.class);
                    } else if (classid.equals("11") || classid.equals("7")) {
                        classData = gson.toJson(deviceTypeBean.getLightBean(), DeviceTypeBean.LightBean.class);
                    } else if (classid.equals("18")) {
                        classData = gson.toJson(deviceTypeBean.getSecurityBean(), DeviceTypeBean.SecurityBean.class);
                    } else {
                        classData = gson.toJson(deviceTypeBean.getOrdinaryBean(), DeviceTypeBean.OrdinaryBean.class);
                    }
                    // The name is read from the edit text after dismiss(). Dismissing only
                    // detaches the popup, so the field still holds its text.
                    className = et_class_name.getText().toString();
                    cmd = "zone";
                    // This must match the save button below, except that this one sends "add" and
                    // the save button sends "appendsave".
                    operation = "add";
                    requestZoneData();
                }
            });

            tv_device_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup is dismissed before the request, so it is gone when the response
                    // is handled.
                    categoryWindow.dismiss();
                    if (classid.equals("1")) {
                        classData = gson.toJson(deviceTypeBean.getEnjoyBean(), DeviceTypeBean.EnjoyBean.class);
                    } else if (classid.equals("11") || classid.equals("7")) {
                        classData = gson.toJson(deviceTypeBean.getLightBean(), DeviceTypeBean.LightBean.class);
                    } else if (classid.equals("18")) {
                        classData = gson.toJson(deviceTypeBean.getSecurityBean(), DeviceTypeBean.SecurityBean.class);
                    } else {
                        classData = gson.toJson(deviceTypeBean.getOrdinaryBean(), DeviceTypeBean.OrdinaryBean.class);
                    }
                    className = et_class_name.getText().toString();
                    cmd = "zone";
                    operation = "appendsave";
                    requestZoneData();
                }
            });

            SmartRefreshLayout smartRefreshLayout = categoryView.findViewById(R.id.sl_page1);
            // Pulling down acts as a close gesture rather than a reload. With a trigger rate of
            // 1.0, the full 150 header height has to be pulled, and the 10 ms rebound makes it
            // snap back almost at once.
            smartRefreshLayout.setHeaderHeight(150);
            smartRefreshLayout.setHeaderTriggerRate(1.0f);
            smartRefreshLayout.setReboundDuration(10);
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // The popup is closed here without finishing the refresh. The next open builds
                    // a new layout anyway.
                    categoryWindow.dismiss();
                }
            });
            //设置宽高
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // In landscape the width is capped at 700 dp, converted to pixels. In portrait the
                // popup fills the screen.
                categoryWindow = new PopupWindow(CommonUtils.dip2px(CloudManageActivity.this, 700), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                categoryWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            categoryWindow.setContentView(categoryView);
            // The popup has to be focusable so that et_class_name can take text.
            // INPUT_METHOD_NEEDED together with ADJUST_PAN keeps the field above the keyboard.
            categoryWindow.setFocusable(true);
            categoryWindow.setOutsideTouchable(true);
            categoryWindow.setAnimationStyle(R.style.anim_action_pop);  //设置加载动画
            categoryWindow.setClippingEnabled(true);
            categoryWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            categoryWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            categoryWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A touch outside the popup closes it and is consumed. All other events return
                    // false so the content gets them as usual.
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        categoryWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            //这里最终显示出来的效果就是你在xml中定义的样式了
            categoryWindow.showAtLocation(categoryView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 设置分区限制
     */
    private void setZoneLimit() {
        // Same guard as the category popup: a fresh layout is built only when no limit popup is
        // showing.
        if (LimitWindow == null || !LimitWindow.isShowing()) {
            LimitView = LayoutInflater.from(CloudManageActivity.this).inflate(R.layout.layout_zone_limit, null);
            // These locals shadow the fields of the same names, so the iv_left, tv_device_save and
            // tv_tips fields keep the views from the category popup.
            ImageView iv_left = LimitView.findViewById(R.id.iv_left);
            TextView tv_device_save = LimitView.findViewById(R.id.tv_device_save);
            TextView tv_tips = LimitView.findViewById(R.id.tv_tips);
            rv_zone_limit = LimitView.findViewById(R.id.rv_zone_limit);

            iv_left.setOnClickListener(view -> {
                LimitWindow.dismiss();
            });
            // limitsType is always "2" for this save, and the popup closes right after the request
            // is issued.
            tv_device_save.setOnClickListener(view -> {
                cmd = "zone";
                operation = "clientsroomslimits";
                // These fields are set just before requestZoneData runs. Each handler overwrites
                // cmd and operation first, so earlier values do not leak into the next request.
                limitsType = "2";
                // The TypeToken keeps the List<LimitBean> element type, so Gson serializes the
                // whole list of limit beans.
                limitsData = gson.toJson(limitBeans, new TypeToken<List<LimitBean>>() {
                }.getType());
                requestZoneData();
                LimitWindow.dismiss();
            });
            // The tips text starts empty each time the popup is built.
            tv_tips.setText("");

            SmartRefreshLayout smartRefreshLayout = LimitView.findViewById(R.id.sl_page1);
            smartRefreshLayout.setHeaderHeight(150);
            smartRefreshLayout.setHeaderTriggerRate(1.0f);
            smartRefreshLayout.setReboundDuration(10);
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    LimitWindow.dismiss();
                }
            });
            //设置宽高
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                LimitWindow = new PopupWindow(CommonUtils.dip2px(CloudManageActivity.this, 700), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                LimitWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            LimitWindow.setContentView(LimitView);
            LimitWindow.setFocusable(true);
            LimitWindow.setOutsideTouchable(true);
            LimitWindow.setAnimationStyle(R.style.anim_action_pop);  //设置加载动画
            LimitWindow.setClippingEnabled(true);
            LimitWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            LimitWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            LimitWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        LimitWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            //这里最终显示出来的效果就是你在xml中定义的样式了
            LimitWindow.showAtLocation(LimitView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 控件数据设置
     */
    private void setLimitView() {
        //设置分区限制
        limitAdapter = new LimitAdapter(R.layout.test_drives_item, limitBeans.get(0).getListclients());
        rv_zone_limit.setLayoutManager(new CustomLinearLayoutManager(CloudManageActivity.this));
        rv_zone_limit.setAdapter(limitAdapter);
        rv_zone_limit.addItemDecoration(new HorizontalDividerItemDecoration.Builder(CloudManageActivity.this).color(getResources().getColor(R.color.upload_bg))
                .marginResId(R.dimen.dp_20, R.dimen.dp_20).build());
        limitAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The toggle is written to the bean itself, not only to the row view, so the save
                // handler in setZoneLimit serializes the user's current choices from limitBeans.
                if (limitBeans.get(0).getListclients().get(i).isChecked())
                    limitBeans.get(0).getListclients().get(i).setChecked(false);
                else
                    limitBeans.get(0).getListclients().get(i).setChecked(true);
                // The whole list is refreshed after a single toggle.
                limitAdapter.notifyDataSetChanged();
            }
        });
    }

}
