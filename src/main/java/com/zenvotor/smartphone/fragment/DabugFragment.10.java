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

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.DriveAdapter;
import com.zenvotor.smartphone.adapter.LimitAdapter;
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
 * Dialog that opens two full-screen popups: a zone category picker and a zone client-limit editor.
 * Each action sets cmd, operation and the fields it needs, then calls requestZoneData, so those
 * fields must be assigned before that call.
 */
public class DabugFragment extends DialogFragment {
    private String operation = "";
    private String cmd = "";
    private LimitAdapter limitAdapter;
    private List<LimitBean> limitBeans = new LinkedList<>();
    private DeviceTypeBean deviceTypeBean = new DeviceTypeBean();

    public View rootView;
    private DriveAdapter classAdapter1;
    private RecyclerView rv_zone_limit;
    private TextView tv_device_save;

    private EditText et_class_name;
    private RecyclerView rv_class_other;
    private RecyclerView rv_vol_class1;
    private RecyclerView rv_chose_class1;
    //灯光
    private RecyclerView rv_light_class;

    //安防
    private RecyclerView rv_security_class15;
    private RecyclerView rv_security_time;

    /** 设备大类 弹窗**/
    private ImageView iv_left;
    private TextView tv_device_right;
    private RecyclerView rv_type_class1;
    private RecyclerView rv_type_class2;
    private LinearLayout ll_class_other;
    private LinearLayout ll_class1;
    private LinearLayout ll_type_class1;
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
    //全选
    private ImageView im_all_class1;
    private ImageView im_all_class2;
    private ImageView im_all_class3;
    private ImageView im_all_class10;
    private ImageView im_all_class11;
    private LinearLayout ll_class15;

    private PopupWindow categoryWindow;
    private View categoryView;
    private DriveAdapter classAdapter2;

    private Gson gson;
    private int classPage = 1;
    private String classid = "";
    private String classData = "";
    private String className = "";

    List<LogBean> classLists1 = new LinkedList<>();
    List<LogBean> classLists2 = new LinkedList<>();
    private PopupWindow LimitWindow;
    private View LimitView;
    private TextView tv_tips;
    private String limitsType = "";
    private String limitsData = "";

    private void setZoneCategory()
    {
        // Builds the popup only when none exists or the last one is closed, so repeated taps never
        // stack windows. Each build re-inflates the layout and rebinds every view field to the new
        // views.
        if (categoryWindow==null||!categoryWindow.isShowing())
        {
            // classPage 1 is the category list; 2 means an item was picked. The back button uses
            // this to decide between closing and returning to the list.
            classPage = 1;
            categoryView = LayoutInflater.from(getContext()).inflate(R.layout.layout_zone_category,null);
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
            classAdapter1 = new DriveAdapter(R.layout.test_drives_item,classLists1,true);
            rv_type_class1.setLayoutManager(new CustomLinearLayoutManager(getContext()));
            rv_type_class1.setAdapter(classAdapter1);
            rv_type_class1.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                    .color(getResources().getColor(R.color.upload_bg))
                    .marginResId(R.dimen.dp_20, R.dimen.dp_20)
                    .build());
            // The position indexes classLists1, so this list must be the same instance the adapter
            // displays.
            classAdapter1.setOnItemClickListener(new DriveAdapter.OnItemClickListener() {
                @Override
                public void OnClick(int position, int viewmId) {
                    // Page 2 is set before the request so that a back tap during loading returns
                    // to the list.
                    classPage = 2;
                    cmd = "zone";
                    operation = "getdevice";
                    classid = classLists1.get(position).getId();
                    className = classLists1.get(position).getWords();
                    requestZoneData();
                    et_class_name.setText(className);
                    // Hides the TipsDialog detail and shows its progress bar while the zone data
                    // loads.
                    TipsDialog.ll_detail.setVisibility(View.GONE);
                    TipsDialog.pb_load.setVisibility(View.VISIBLE);
                }
            });

            classAdapter2 = new DriveAdapter(R.layout.test_drives_item,classLists2,true);
            rv_type_class2.setLayoutManager(new CustomLinearLayoutManager(getContext()));
            rv_type_class2.setAdapter(classAdapter2);
            rv_type_class2.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                    .color(getResources().getColor(R.color.upload_bg))
                    .marginResId(R.dimen.dp_20, R.dimen.dp_20)
                    .build());
            classAdapter2.setOnItemClickListener(new DriveAdapter.OnItemClickListener() {
                @Override
                public void OnClick(int position, int viewmId) {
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
                public void onClick(View v) {
                    // On page 1 back closes the popup; on page 2 it shows the type list again and
                    // hides every detail section. The keyboard is hidden in both cases.
                    if (classPage==1) {
                        categoryWindow.dismiss();
                    }else if (classPage==2){
                        classPage = 1;
                        ll_type_class1.setVisibility(View.VISIBLE);
                        ll_class_all.setVisibility(View.GONE);
                        ll_class_other.setVisibility(View.GONE);
                        ll_class1.setVisibility(View.GONE);
                        ll_class15.setVisibility(View.GONE);
                        rv_light_class.setVisibility(View.GONE);
                    }
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),0);
                    }
                }
            });
            tv_device_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    categoryWindow.dismiss();
                    // classid picks the bean that is serialized: "1" enjoy, "11" or "7" light,
                    // "18" security, anything else ordinary. The initial empty classid also falls
                    // through to ordinary.
                    if(classid.equals("1")){
                        classData = gson.toJson(deviceTypeBean.getEnjoyBean(), DeviceTypeBean.EnjoyBean.class);
                    }else if(classid.equals("11")|| classid.equals("7")){
                        classData = gson.toJson(deviceTypeBean.getLightBean(), DeviceTypeBean.LightBean.class);
                    }else if(classid.equals("18")){
                        classData = gson.toJson(deviceTypeBean.getSecurityBean(), DeviceTypeBean.SecurityBean.class);
                    }else{
                        classData = gson.toJson(deviceTypeBean.getOrdinaryBean(), DeviceTypeBean.OrdinaryBean.class);
                    }
                    // The name is read from the edit box at tap time, so a user edit overrides the
                    // picked item's words.
                    className = et_class_name.getText().toString();
                    cmd = "zone";
                    // Same payload as the save button below; only the operation differs ("add"
                    // here, "appendsave" there).
                    operation = "add";
                    requestZoneData();
                }
            });
            tv_device_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    categoryWindow.dismiss();
                    if(classid.equals("1")){
                        classData = gson.toJson(deviceTypeBean.getEnjoyBean(), DeviceTypeBean.EnjoyBean.class);
                    }else if(classid.equals("11")|| classid.equals("7")){
                        classData = gson.toJson(deviceTypeBean.getLightBean(), DeviceTypeBean.LightBean.class);
                    }else if(classid.equals("18")){
                        classData = gson.toJson(deviceTypeBean.getSecurityBean(), DeviceTypeBean.SecurityBean.class);
                    }else{
                        classData = gson.toJson(deviceTypeBean.getOrdinaryBean(), DeviceTypeBean.OrdinaryBean.class);
                    }
                    className = et_class_name.getText().toString();
                    cmd = "zone";
                    operation = "appendsave";
                    requestZoneData();
                }
            });
            SmartRefreshLayout smartRefreshLayout = categoryView.findViewById(R.id.sl_page1);
            // The pull-down refresh works as a swipe-to-close gesture. A trigger rate of 1 means
            // the full 150 header height must be pulled, and the 10 ms rebound makes the snap-back
            // almost instant.
            smartRefreshLayout.setHeaderHeight(150);
            smartRefreshLayout.setHeaderTriggerRate(1F);
            smartRefreshLayout.setReboundDuration(10);
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    categoryWindow.dismiss();
                }
            });
            // In landscape the popup is a fixed 700 dp wide, converted to pixels; in portrait it
            // fills the screen.
            if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                categoryWindow = new PopupWindow(CommonUtils.dip2px(getContext(), 700), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                categoryWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            categoryWindow.setContentView(categoryView);
            // Focus is needed so the edit box can take keyboard input. ADJUST_PAN moves the
            // content instead of resizing it when the keyboard opens.
            categoryWindow.setFocusable(true);
            categoryWindow.setOutsideTouchable(true);
            categoryWindow.setAnimationStyle(R.style.anim_action_pop);
            categoryWindow.setClippingEnabled(true);
            categoryWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            categoryWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            // A touch outside the popup closes it and is consumed, so it never reaches the views
            // underneath.
            categoryWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        categoryWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            // rootView must already be set and attached, because the popup is anchored to the
            // bottom of its window.
            categoryWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }

    private void setZoneLimit(){
        // Same rule as the category popup: it is rebuilt only when not already showing.
        if (LimitWindow == null || !LimitWindow.isShowing()){
            LimitView = LayoutInflater.from(getContext()).inflate(R.layout.layout_zone_limit, null);
            ImageView iv_left = LimitView.findViewById(R.id.iv_left);
            // These locals shadow the fields of the same name, so the fields keep their earlier
            // values.
            TextView tv_device_save = LimitView.findViewById(R.id.tv_device_save);
            TextView tv_tips = LimitView.findViewById(R.id.tv_tips);
            rv_zone_limit = LimitView.findViewById(R.id.rv_zone_limit);
            // The lambda reads LimitWindow when tapped, so it closes the window created below.
            iv_left.setOnClickListener(v -> LimitWindow.dismiss());
            tv_device_save.setOnClickListener(v -> {
                cmd = "zone";
                operation = "clientsroomslimits";
                limitsType = "2";
                // The TypeToken keeps the List<LimitBean> element type for Gson. The whole list is
                // sent, including the checked flags toggled in setLimitView.
                limitsData = gson.toJson(limitBeans, new TypeToken<List<LimitBean>>(){}.getType());
                // Here the request is sent before the window closes, the reverse of the category
                // save buttons.
                requestZoneData();
                LimitWindow.dismiss();
            });
            tv_tips.setText("");
            SmartRefreshLayout smartRefreshLayout = LimitView.findViewById(R.id.sl_page1);
            smartRefreshLayout.setHeaderHeight(150);
            smartRefreshLayout.setHeaderTriggerRate(1F);
            smartRefreshLayout.setReboundDuration(10);
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    LimitWindow.dismiss();
                }
            });
            if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                LimitWindow = new PopupWindow(CommonUtils.dip2px(getContext(), 700), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                LimitWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            LimitWindow.setContentView(LimitView);
            LimitWindow.setFocusable(true);
            LimitWindow.setOutsideTouchable(true);
            LimitWindow.setAnimationStyle(R.style.anim_action_pop);
            LimitWindow.setClippingEnabled(true);
            LimitWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            LimitWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            LimitWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        LimitWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            LimitWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Requires setZoneLimit to have run first so rv_zone_limit is bound. limitBeans must also be
     * non-empty: get(0) throws on an empty list. Only the first bean's client list is shown and
     * edited.
     */
    private void setLimitView(){
        limitAdapter = new LimitAdapter(R.layout.test_drives_item, limitBeans.get(0).getListclients());
        rv_zone_limit.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        rv_zone_limit.setAdapter(limitAdapter);
        rv_zone_limit.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(getResources().getColor(R.color.upload_bg))
                .marginResId(R.dimen.dp_20, R.dimen.dp_20)
                .build());

        limitAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The checked state is stored in the bean itself, so the next save serializes the
                // user's choices. Every row is then redrawn.
                if (limitBeans.get(0).getListclients().get(position).isChecked()){
                    limitBeans.get(0).getListclients().get(position).setChecked(false);
                }else{
                    limitBeans.get(0).getListclients().get(position).setChecked(true);
                }
                limitAdapter.notifyDataSetChanged();
            }
        });
    }

}
