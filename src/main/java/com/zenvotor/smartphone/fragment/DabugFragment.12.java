package com.zenvotor.smartphone.fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.ClientsBean;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ProjectBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.TempBean;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

public class DabugFragment extends DialogFragment {
    String TAG="CloudManageActivity";
    public SystemBean systemBean;
    private ImageView iv_left;
    private TextView tv_right_save;
    public String lang="cn";
    private String operation="";
    private String cmd="";
    private String idcode="";
    private String projectId="";
    private String clientsid="";
    private String projectName="";
    private String deleteType="1";
    private List<ProjectBean> projectBean=new LinkedList<>();
    private List<DeviceBean> classBeans=new LinkedList<>();
    private List<DeviceBean> shareBeans=new LinkedList<>();
    private List<DeviceBean> userBeans=new LinkedList<>();
    private List<DeviceBean> classTemps=new LinkedList<>();
    private List<DeviceBean> shareTemps=new LinkedList<>();
    private int clickId=-1;
    public int point1=0,point2=0;
    private String type;
    private View tempView;
    private View clientView;
    private String backupName;
    private Handler tipsHandler=new Handler();
    private String interfaceid;
    private String subinterfaceid;
    private String driverid="";
    private String drivername="";
    private String productsclasssid="0";
    private String manufacturersid="0";
    private String keyword="";
    private String addcontrollersid="";
    private String templatetype="";
    private String tempData="";
    private String sysname="";
    private String role="1";
    private String remarks="";
    private String userName="";
    private String data="";
    private String properties="";
    private PopupWindow tempWindow,clientWindow;
    public View rootView;
    private String cloudriversid;
    private String controllersid="";
    private String controller="";
    public PopupWindow popupWindow;
    private Gson gson;
    private List<ClientsBean> clientsBeans=new LinkedList<>();
    public List<ControllersBean> controllersBeans;
    public HttpUrl httpUrl;
    private void setEditTemp(int msg){
        if (tempWindow==null||!tempWindow.isShowing()){
            tempView=LayoutInflater.from(getContext()).inflate(R.layout.layout_edit_temp,null);
            ImageView iv_left=tempView.findViewById(R.id.iv_left);
            TextView tv_sure=tempView.findViewById(R.id.tv_sure);
            RelativeLayout rl_temp_type=tempView.findViewById(R.id.rl_temp_type);
            TextView tv_temp_type=tempView.findViewById(R.id.tv_temp_type);
            RelativeLayout rl_share_mode=tempView.findViewById(R.id.rl_share_mode);
            TextView tv_share_mode=tempView.findViewById(R.id.tv_share_mode);
            EditText et_temp_name = tempView.findViewById(R.id.et_temp_name);
            EditText et_temp_explain = tempView.findViewById(R.id.et_temp_explain);
            TempBean tempBean=new TempBean();
            iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tempWindow.dismiss();
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                }
            });
            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (et_temp_name.getText().toString().length()>0){
                        tempWindow.dismiss();
                        tempBean.setTemplatename(et_temp_name.getText().toString());
                        tempBean.setTemplatenote(et_temp_explain.getText().toString());
                        cmd="project";
                        operation="template";
                        templatetype="1";
                        tempData=gson.toJson(tempBean,TempBean.class);
                        requestManage();
                        projectBean.get(msg).setIstemplets("1");
                    }else {
                        Toast.makeText(getContext(),getString(R.string.name_unempty),Toast.LENGTH_SHORT).show();
                    }

                }
            });
            rl_temp_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TipsDialog.pageSet=1;
                    point1=0;
                    showElseDataList(classTemps).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (popupWindow.isShowing()){
                                popupWindow.dismiss();
                                tempBean.setClassid(classTemps.get(point1).getClassid());
                                tv_temp_type.setText(classTemps.get(point1).getData());
                            }
                        }
                    });
                }
            });
            rl_share_mode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TipsDialog.pageSet=2;
                    point1=0;
                    showElseDataList(shareTemps).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (popupWindow.isShowing()){
                                popupWindow.dismiss();
                                tempBean.setShareid(shareTemps.get(point2).getClassid());
                                tv_share_mode.setText(shareTemps.get(point2).getData());
                            }
                        }
                    });
                }
            });
            SmartRefreshLayout smartRefreshLayout=tempView.findViewById(R.id.sl_page1);
            smartRefreshLayout.setHeaderHeight(150);
            smartRefreshLayout.setHeaderTriggerRate(1);
            smartRefreshLayout.setReboundDuration(10);
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    tempWindow.dismiss();
                }
            });
            if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                tempWindow=new PopupWindow(CommonUtils.dip2px(getContext(),700),ViewGroup.LayoutParams.MATCH_PARENT);
            }else {
                tempWindow=new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
            }
            tempWindow.setContentView(tempView);
            tempWindow.setFocusable(true);
            tempWindow.setOutsideTouchable(true);
            tempWindow.setAnimationStyle(R.style.anim_action_pop);
            tempWindow.setClippingEnabled(true);
            tempWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            tempWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            tempWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction()==MotionEvent.ACTION_OUTSIDE){
                        tempWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            tempWindow.showAtLocation(rootView, Gravity.BOTTOM,0,0);
        }
    }

    private void setClientAdd(int page) {
        if (clientWindow==null||!clientWindow.isShowing()){
            role="1";
            clientView=LayoutInflater.from(getContext()).inflate(R.layout.layout_client_view1,null);
            ImageView iv_left=clientView.findViewById(R.id.iv_left);
            TextView tv_right = clientView.findViewById(R.id.tv_right);
            TextView tv_right_save = clientView.findViewById(R.id.tv_right_save);
            TextView tv_user = clientView.findViewById(R.id.tv_user);
            RelativeLayout rl_user = clientView.findViewById(R.id.rl_user);
            TextView tv_client_tips = clientView.findViewById(R.id.tv_client_tips);
            EditText et_suer_name = clientView.findViewById(R.id.et_suer_name);
            EditText et_sys_name = clientView.findViewById(R.id.et_sys_name);
            EditText et_sys_note = clientView.findViewById(R.id.et_sys_note);
            tv_right.setVisibility(View.GONE);
            tv_right_save.setVisibility(View.GONE);
            if (page==1){
                tv_client_tips.setText(getString(R.string.add_client));
                et_sys_name.setText(controllersBeans.get(0).getControllersid()+"系统");
                et_suer_name.setEnabled(true);
                tv_right.setVisibility(View.VISIBLE);
            }else {
                tv_client_tips.setText(getString(R.string.edit_client));
                role=clientsBeans.get(clickId).getActor();
                et_suer_name.setText(clientsBeans.get(clickId).getUsername());
                et_sys_name.setText(clientsBeans.get(clickId).getName());
                if (clientsBeans.get(clickId).getRemarks()!=null){
                    et_sys_note.setText(clientsBeans.get(clickId).getRemarks());
                }
                tv_user.setText(clientsBeans.get(clickId).getActoruser());
                et_suer_name.setEnabled(false);
                tv_right_save.setVisibility(View.VISIBLE);
                if (clientsBeans.get(clickId).getActor().equals("8")){
                    userBeans.get(0).setSelect(false);
                    userBeans.get(1).setSelect(false);
                    userBeans.get(2).setSelect(true);
                }else if (clientsBeans.get(clickId).getActor().equals("6")){
                    userBeans.get(0).setSelect(false);
                    userBeans.get(1).setSelect(true);
                    userBeans.get(2).setSelect(false);
                }else {
                    userBeans.get(0).setSelect(true);
                    userBeans.get(1).setSelect(false);
                    userBeans.get(2).setSelect(false);
                }

            }
            rl_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TipsDialog.pageSet=0;
                    showElseDataList(userBeans).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (popupWindow.isShowing()){
                                popupWindow.dismiss();
                                tv_user.setText(userBeans.get(TipsDialog.point3).getData());
                                role=userBeans.get(TipsDialog.point3).getClassid();
                                for (int i = 0; i < userBeans.size(); i++) {
                                    userBeans.get(i).setSelect(false);
                                }
                                userBeans.get(TipsDialog.point3).setSelect(true);
                            }
                        }
                    });
                }
            });
            iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clientWindow.dismiss();
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                }
            });
            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clientWindow.dismiss();
                    cmd="client";
                    operation="add";
                    userName=et_suer_name.getText().toString();
                    sysname=et_sys_name.getText().toString();
                    remarks=et_sys_note.getText().toString();
                    if (sysname.length()>0&&userName.length()>0){
                        requestClientData();
                    }else {
                        Toast.makeText(getContext(),getString(R.string.sys_unempty),Toast.LENGTH_SHORT).show();
                    }

                }
            });
            tv_right_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clientWindow.dismiss();
                    cmd="client";
                    operation="save";
                    sysname=et_sys_name.getText().toString();
                    remarks=et_sys_note.getText().toString();
                    if (sysname.length()>0){
                        clientsBeans.get(clickId).setActor(role);
                        clientsBeans.get(clickId).setName(sysname);
                        clientsBeans.get(clickId).setRemarks(remarks);
                        requestClientData();
                    }else {
                        Toast.makeText(getContext(),getString(R.string.sys_unempty),Toast.LENGTH_SHORT).show();
                    }

                }
            });
            SmartRefreshLayout smartRefreshLayout=clientView.findViewById(R.id.sl_page1);
            smartRefreshLayout.setHeaderHeight(150);
            smartRefreshLayout.setHeaderTriggerRate(1);
            smartRefreshLayout.setReboundDuration(10);
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    clientWindow.dismiss();
                }
            });
            if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                clientWindow=new PopupWindow(CommonUtils.dip2px(getContext(),700),ViewGroup.LayoutParams.MATCH_PARENT);
            }else {
                clientWindow=new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
            }
            clientWindow.setContentView(clientView);
            clientWindow.setFocusable(true);
            clientWindow.setOutsideTouchable(true);
            clientWindow.setAnimationStyle(R.style.anim_action_pop);
            clientWindow.setClippingEnabled(true);
            clientWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            clientWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            clientWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction()==MotionEvent.ACTION_OUTSIDE){
                        clientWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            clientWindow.showAtLocation(rootView, Gravity.BOTTOM,0,0);
        }
    }

    private void requestTemplate() {
        tipsHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TipsDialog.alert1.hide();
            }
        },5000);
        String data="cmd="+cmd+"|operation="+operation+"|sn="+systemBean.getSn()+"|idcode="+idcode;
        String token= MD5Utils.md5(data);
        Map<String, String> params = new ConcurrentSkipListMap<>();
        params.put("cmd", cmd);
        params.put("operation", operation);
        params.put("lang", lang);
        params.put("id", "0");
        params.put("classid", classBeans.get(point1).getClassid());
        params.put("shareid",shareBeans.get(point2).getClassid());
        params.put("keyword", keyword);
        params.put("page", "1");
        params.put("limit", "99");
        params.put("controllersid", controllersid);
        params.put("token", token);
        NetUtils netUtils = NetUtils.getInstance();
        netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2+httpUrl.URL3, params, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                String result=response.body().string();
                Log.d("result","result="+result);
                parseVerify(result);
            }

            @Override
            public void failed(Call call, IOException e) {
                Log.d("TAG", "failed");

            }
        });
    }

    private void requestManage() {
        tipsHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TipsDialog.alert1.hide();
            }
        }, 5000);
        try {
            String data;
            if (!operation.equals("")) {
                data = "cmd=" + cmd + "|operation=" + operation + "|sn=" + systemBean.getSn() + "|idcode=" + idcode;
            } else {
                data = "cmd=" + cmd + "|sn=" + systemBean.getSn() + "|idcode=" + idcode;
            }
            String token = MD5Utils.md5(data);
            Map<String, String> params = new ConcurrentSkipListMap<>();
            params.put("cmd", cmd);
            if (!operation.equals("")) {
                params.put("operation", operation);
            }
            if (cmd.equals("project") && operation.equals("addtempleteproject")) {
                params.put("id", projectId);
                params.put("name", projectName);
                params.put("page", "1");
                params.put("limit", "100");
            }
            if (cmd.equals("project") && operation.equals("create")) {
                params.put("name", projectName);
            }
            if (cmd.equals("project") && operation.equals("setbackup")||operation.equals("deletebackup")) {
                params.put("id", projectId);
                params.put("name", backupName);
            }
            if (cmd.equals("project") && operation.equals("template")) {
                params.put("id", projectId);
                params.put("templatetype", templatetype);
                params.put("data",tempData);
            }
            if (cmd.equals("project") && operation.equals("download") || operation.equals("delete") || operation.equals("backup")||operation.equals("getbackup")||operation.equals("verify")) {
                params.put("id", projectId);
            }
            if (cmd.equals("project") && operation.equals("edit")) {
                params.put("id", projectId);
            }
            if (cmd.equals("driver") && operation.equals("getclass")) {
                params.put("interfaceid", interfaceid);
                params.put("subinterfaceid", subinterfaceid);
            }
            if (cmd.equals("driver") && operation.equals("add")) {
                params.put("id", projectId);
                params.put("driverid", driverid);
                params.put("interfaceid", interfaceid);
                params.put("subinterfaceid", subinterfaceid);
                params.put("properties", properties);
                params.put("drivername", drivername);
                params.put("clientsid", clientsid);
                params.put("selectcontrollerid", controller);
            }
            if (cmd.equals("driver") && operation.equals("saveproperty")) {
                params.put("id", projectId);
                params.put("interfaceid", interfaceid);
                params.put("subinterfaceid", subinterfaceid);
                params.put("properties", properties);
                params.put("drivername", drivername);
                params.put("clientsid", clientsid);
                params.put("selectcontrollerid", controller);
            }
            if (cmd.equals("driver") && operation.equals("delete")) {
                params.put("id", projectId);
                params.put("type", deleteType);
                params.put("selectcontrollerid", controller);
                if (deleteType.equals("2")) {
                    params.put("interfaceid", interfaceid);
                    params.put("driverid", driverid);
                    params.put("subinterfaceid", subinterfaceid);
                    params.put("cloudriversid", cloudriversid);
                    params.put("clientsid", clientsid);
                }
            }
            if (cmd.equals("driver") && operation.equals("query")) {
                params.put("interfaceid", interfaceid);
                params.put("subinterfaceid", subinterfaceid);
                params.put("drivername", drivername);
                params.put("productsclasssid", productsclasssid);
                params.put("manufacturersid", manufacturersid);
                params.put("page", "1");
                params.put("limit", "100");
            }
            if (cmd.equals("driver") && operation.equals("getproperty")) {
                params.put("id", projectId);
                params.put("interfaceid", interfaceid);
                params.put("subinterfaceid", subinterfaceid);
                params.put("driverid", driverid);
                params.put("type", type);
                params.put("selectcontrollerid", controller);
            }
            if (cmd.equals("driver") && operation.equals("addcontroller")) {
                params.put("id", projectId);
                params.put("addcontrollersid", addcontrollersid);
                params.put("clientsid", clientsid);
            }
            params.put("lang", lang);
            params.put("controllersid", controllersid);
            params.put("token", token);
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2+httpUrl.URL3, params, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    Log.d("result", "result=" + result);
                    parseVerify(result);
                }

                @Override
                public void failed(Call call, IOException e) {
                    TipsDialog.alert1.dismiss();
                    Log.d("TAG", "failed");
                }
            });
        }catch (Exception e){
            TipsDialog.alert1.dismiss();
            Log.d(TAG,e.getMessage());
        }
    }
}
