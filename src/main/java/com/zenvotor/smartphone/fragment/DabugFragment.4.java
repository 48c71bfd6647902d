package com.zenvotor.smartphone.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.ProjectAdapter;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.DebugBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ProjectBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.EditTextUtils;
import com.zenvotor.smartphone.utils.GsonTypeAdapterFactory;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DabugFragment extends DialogFragment {

    @BindView(R.id.ll_test_verify)
    LinearLayout llTestVerify;
    //外部调用传入信息
    public SystemBean systemBean;
    public String sn;
    Unbinder unbinder;
    public HttpUrl httpUrl;
    public List<ServersBean> serversBeans;
    public List<ControllersBean> controllersBeans;
    private ControllersBeanDao controllersBeanDao = new ControllersBeanDao(getContext());
    private ServersBeanDao serversBeanDao = new ServersBeanDao(getContext());
    //驱动器列表
    public List<String> snList = new ArrayList<>();
    public String lang = "cn";//默认中文
    private String operation = "";
    private String cmd = "";
    private String username = "";
    private String passWord = "";
    private String idcode = "";
    private String clientsid = "";
    private int controllerP = 0;     //点击列表的位置
    public String mark = "";

    public View rootView;
    private LayoutInflater inflater;
    @BindView(R.id.et_pass)
    EditText etPass;
    @BindView(R.id.ll_project_test)
    LinearLayout llProjectTest;
    @BindView(R.id.project_list)
    RecyclerView projectList;
    @BindView(R.id.rl_on_project)
    RelativeLayout rlOnProject;
    @BindView(R.id.ll_project_view)
    LinearLayout llProjectView;
    @BindView(R.id.ll_driver_view)
    LinearLayout llDriverView;
    @BindView(R.id.ll_zone_set)
    LinearLayout llZoneSet;

    //调试设置数据
    private DebugBean debugBean = new DebugBean();
    //项目列表
    private List<ProjectBean> projectBean = new LinkedList<>();
    //分类数据
    private List<DeviceBean> classBeans = new LinkedList<>();
    //共享数据
    private List<DeviceBean> shareBeans = new LinkedList<>();
    //用户数据
    private List<DeviceBean> userBeans = new LinkedList<>();
    //分类数据
    private List<DeviceBean> classTemps = new LinkedList<>();
    //共享数据
    private List<DeviceBean> shareTemps = new LinkedList<>();
    //zone数据
    List<DebugBean.ZonesBean> zoneBeans = new LinkedList<>();
    //项目adapter
    private ProjectAdapter projectAdapter;
    //classes数据
    List<DebugBean.ClasseBean> driveIdBeans = new LinkedList<>();
    /**
     * -1 means no class is selected in the zone tree.
     */
    public int deviceId = 0;
    //items数据
    List<DebugBean.ItemsBean> driveLowerBeans1 = new LinkedList<>();
    //digital数据
    List<DebugBean.DigitalBean> lowerBeans = new LinkedList<>();

    /**
     * -1 means no zone has been chosen yet.
     */
    private int zoneId = -1;
    private Gson gson;
    private String addcontrollersid = "";
    private String rowindex = "";
    private String moveData = "";
    @BindView(R.id.et_user)
    TextView et_user;

    //添加主机
    @OnClick(2131362581)
    public void setAddHost() {
        TipsDialog.showCustom(getContext(), inflater, getString(R.string.add_host), "",
                getString(R.string.please_host_no), "", new TipsDialog.OnDialogCallbacks() {
            @Override
            public void onClick(String result, boolean isOut) {
                // Nothing happens unless the callback reports the confirm action.
                if (isOut) {
                    // The host number must be 2 to 19 characters long. Only valid input closes the
                    // dialog; otherwise it stays open and a toast is shown.
                    if (TipsDialog.tvDetail.getText() != null && TipsDialog.tvDetail.getText().length() > 1
                            && TipsDialog.tvDetail.getText().length() < 20) {
                        TipsDialog.alert.dismiss();
                        cmd = "driver";
                        operation = "addcontroller";
                        addcontrollersid = TipsDialog.tvDetail.getText().toString();
                        requestManage();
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

    //替换主机，输入"OK"后才能确认
    @OnClick(2131362619)
    public void setImSetHost() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = inflater.inflate(R.layout.home_replace_view, null, false);
        builder.setView(view);
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        EditText etInputSn = (EditText) view.findViewById(R.id.et_input_sn);
        EditText etInputOk = (EditText) view.findViewById(R.id.et_input_ok);
        TextView btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
        TextView btnSure = (TextView) view.findViewById(R.id.btn_sure);
        etInputSn.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etInputOk.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The match is exact and case-sensitive. The confirm button is re-enabled or
                // disabled after every edit, so it is only usable while the field holds "OK".
                if (etInputOk.getText().toString().equals("OK")) {
                    btnSure.setTextColor(getContext().getColor(R.color.colorAccent));
                    btnSure.setEnabled(true);
                } else {
                    btnSure.setTextColor(getContext().getColor(R.color.upload_bg));
                    btnSure.setEnabled(false);
                }
            }
        });
        btnSure.setOnClickListener(v -> {
            EditTextUtils.setKeyboardState(1, etInputOk, getContext());
            // The new serial number is read before dismiss() and is passed on without any check.
            String newSn = etInputSn.getText().toString();
            alertDialog.dismiss();
            // controllerP picks the driver to replace and defaults to 0. getDriver() must hold an
            // entry at that index.
            requestReplace(newSn, ((DebugBean.DataBean) debugBean.getDriver().get(controllerP)).getControllersid());
        });
        btnCancel.setOnClickListener(v -> {
            EditTextUtils.setKeyboardState(1, etInputOk, getContext());
            alertDialog.dismiss();
        });
        // The background is set before show() so that the first frame is already transparent.
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
        // The current attributes are copied first so that only width and height change. This runs
        // after show(), once the dialog window holds its attributes.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(alertDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alertDialog.getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This releases the views bound in onCreateView, so bound fields must not be used after
        // this point.
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_cloudmanage, container, false);
        // The @BindView fields are null until this bind call, and initData later writes to etPass
        // and et_user.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // getDialog() is null when the fragment is not shown as a dialog. The height is fixed
            // at 700dp converted to pixels, and the width fills the screen.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(getContext(), 700));
            //改变显现动画，从底部显现
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFullscreen;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        // These TipsDialog fields are static, so they are reset on every start to drop any state
        // left by an earlier screen.
        TipsDialog.point3 = 0;
        TipsDialog.pageSet = 0;
        TipsDialog.isLong = false;
        TipsDialog.isUpdata = false;
        // initData must run before initView, because initView uses the inflater that initData
        // assigns.
        initData();
        initView();
        //组态软件房间调试
        if (!TextUtils.isEmpty(mark) && mark.equals("isDali")) {
            btnVerify();
        }
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            systemBean = (SystemBean) bundle.getSerializable("systemBean");
            mark = bundle.getString("mark");
            if (null != systemBean) {
                sn = systemBean.getSn();
                // These are the controllers stored for this client. When the query returns null,
                // snList gets no new entries.
                controllersBeans = controllersBeanDao.queryForid(systemBean.getClientsid());
                if (null != controllersBeans) {
                    for (ControllersBean controllersBean :
                            controllersBeans) {
                        snList.add(controllersBean.getControllersid());
                    }
                }

                idcode = systemBean.getIdcode();
                clientsid = systemBean.getClientsid();
            }
        }
        // This inflater is kept in a field for the dialogs opened later from click handlers.
        inflater = getActivity().getLayoutInflater();
        setCriteria();
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
        username = (String) MySPUtils.getParam(getContext(), "user", "");
        passWord = (String) MySPUtils.getParam(getContext(), "password", "");
        // The saved password is filled in only when one exists, while the saved username is always
        // set, even if empty.
        if (!passWord.equals(""))
            etPass.setText(passWord);
        et_user.setText(username);
        // The language falls back to "cn" when none has been saved.
        lang = (String) MySPUtils.getParam(getContext(), "home_language_mode", "cn");
        // All zone JSON sent from this screen goes through this Gson instance with the custom
        // adapter factory.
        gson = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create();
    }

    private void initView() {
        TipsDialog.showDialogProgress(getContext(), inflater);
        setAddDrivers();
        setZoneView();
    }

    //列表条件初始化
    private void setCriteria() {
        // Only classBeans is cleared here; the other lists are only added to.
        classBeans.clear();
        //设备分类列表
        DeviceBean classData1 = new DeviceBean();
        // classBeans starts with an "All" entry (id 123) that classTemps does not have. After
        // that, both lists hold the same category objects with ids 1 to 10, 97, 98 and 99.
        classData1.setClassid(123 + "");
        classData1.setData("全部分类");
        classData1.setNameen("All");
        classData1.setSelect(false);
        classBeans.add(classData1);

        DeviceBean classData2 = new DeviceBean();
        classData2.setClassid(1 + "");
        classData2.setData("影院");
        classData2.setNameen("Cinema");
        classData2.setSelect(false);
        classBeans.add(classData2);
        // The same DeviceBean instance goes into both lists, so changing its selection in one list
        // also shows in the other.
        classTemps.add(classData2);

        DeviceBean classData3 = new DeviceBean();
        classData3.setClassid(2 + "");
        classData3.setData("家居");
        classData3.setNameen("Home");
        classData3.setSelect(false);
        classBeans.add(classData3);
        classTemps.add(classData3);

        DeviceBean classData4 = new DeviceBean();
        classData4.setClassid(3 + "");
        classData4.setData("别墅");
        classData4.setNameen("Villa");
        classData4.setSelect(false);
        classBeans.add(classData4);
        classTemps.add(classData4);

        DeviceBean classData5 = new DeviceBean();
        classData5.setClassid(4 + "");
        classData5.setData("展厅");

        classData5.setNameen("Exhibition");
        classData5.setSelect(false);
        classBeans.add(classData5);
        classTemps.add(classData5);

        DeviceBean classData6 = new DeviceBean();
        classData6.setClassid(5 + "");
        classData6.setData("酒店");
        classData6.setNameen("Hotel");
        classData6.setSelect(false);
        classBeans.add(classData6);
        classTemps.add(classData6);

        DeviceBean classData7 = new DeviceBean();
        classData7.setClassid(6 + "");
        classData7.setData("办公");

        classData7.setNameen("Office");
        classData7.setSelect(false);
        classBeans.add(classData7);
        classTemps.add(classData7);

        DeviceBean classData8 = new DeviceBean();
        classData8.setClassid(7 + "");
        classData8.setData("会议");

        classData8.setNameen("Meeting");
        classData8.setSelect(false);
        classBeans.add(classData8);
        classTemps.add(classData8);

        DeviceBean classData9 = new DeviceBean();
        classData9.setClassid(8 + "");
        classData9.setData("教育");

        classData9.setNameen("Education");
        classData9.setSelect(false);
        classBeans.add(classData9);
        classTemps.add(classData9);

        DeviceBean classData10 = new DeviceBean();
        classData10.setClassid(9 + "");
        classData10.setData("实验室");

        classData10.setNameen("Lab");
        classData10.setSelect(false);
        classBeans.add(classData10);
        classTemps.add(classData10);

        DeviceBean classData11 = new DeviceBean();
        classData11.setClassid(10 + "");
        classData11.setData("楼宇");

        classData11.setNameen("Building");
        classData11.setSelect(false);
        classBeans.add(classData11);
        classTemps.add(classData11);

        DeviceBean classData12 = new DeviceBean();
        classData12.setClassid(97 + "");
        classData12.setData("演示");

        classData12.setNameen("Demo");
        classData12.setSelect(false);
        classBeans.add(classData12);
        classTemps.add(classData12);

        DeviceBean classData13 = new DeviceBean();
        classData13.setClassid(98 + "");
        classData13.setData("测试");

        classData13.setNameen("Test");
        classData13.setSelect(false);
        // For this entry the add order is reversed, but it still ends up last in both lists.
        classTemps.add(classData13);
        classBeans.add(classData13);

        DeviceBean classData14 = new DeviceBean();
        classData14.setClassid(99 + "");
        classData14.setData("未分类");

        classData14.setNameen("Undefine");
        classData14.setSelect(false);
        classBeans.add(classData14);
        classTemps.add(classData14);
        //设备共享列表
        DeviceBean shareData1 = new DeviceBean();
        // The first share entry has id 0 in both lists but a different label: "所有" for filtering
        // and "公开" as a value to assign.
        shareData1.setClassid(0 + "");
        shareData1.setData("所有");
        shareData1.setNameen("All");
        shareData1.setSelect(false);
        shareBeans.add(shareData1);

        // This is a separate object from shareData1, so selecting one does not select the other.
        DeviceBean shareTemp1 = new DeviceBean();
        shareTemp1.setClassid(0 + "");
        shareTemp1.setNameen("All");
        shareTemp1.setSelect(false);
        shareTemp1.setData("公开");
        shareTemps.add(shareTemp1);

        DeviceBean shareData2 = new DeviceBean();
        shareData2.setClassid(3 + "");
        shareData2.setData("公司");

        shareData2.setNameen("Company");
        shareData2.setSelect(false);
        shareBeans.add(shareData2);
        shareTemps.add(shareData2);

        DeviceBean shareData3 = new DeviceBean();
        shareData3.setClassid(9 + "");
        shareData3.setData("私有");

        shareData3.setNameen("Private");
        shareData3.setSelect(false);
        shareBeans.add(shareData3);
        shareTemps.add(shareData3);
        //设备用户列表
        DeviceBean userData1 = new DeviceBean();
        // The user role ids are 1, 6 and 8 for user, admin and super admin.
        userData1.setClassid(1 + "");
        userData1.setData("普通用户");

        userData1.setNameen("User");
        userData1.setSelect(false);
        userBeans.add(userData1);
        DeviceBean userData2 = new DeviceBean();
        userData2.setClassid(6 + "");
        userData2.setData("管理员");

        userData2.setNameen("Admin");
        userData2.setSelect(false);
        userBeans.add(userData2);

        DeviceBean userData3 = new DeviceBean();
        userData3.setClassid(8 + "");
        userData3.setData("超级管理员");

        userData3.setNameen("Super Admin");
        userData3.setSelect(false);
        userBeans.add(userData3);
    }


    private void setImUpdata() {
        List<String> params = new LinkedList<>();
        params.add(getString(R.string.confirm));
        params.add(getString(R.string.upload_sort));
        params.add(getString(R.string.sure));
        params.add(getString(R.string.cancel));
        params.add("");
        params.add("");
        TipsDialog.showDialogcustom(params, getContext(), inflater, getResources().getColor(R.color.gray), new TipsDialog.OnDialogCallbacks() {
            @Override
            public void onClick(String result, boolean isOut) {
                if (isOut) {
                    cmd = "zone";
                    // Row index "4" sends only a re-sort of the digital list; every other value
                    // sends a "move" carrying the whole zone tree.
                    if (rowindex.equals("4")) {
                        operation = "sort";

                        if (null != lowerBeans && lowerBeans.size() > 0) {
                            // Sort numbers are 1-based and follow list order, so three entries get
                            // 1, 2 and 3.
                            for (int i = 0; i < lowerBeans.size(); i++) {
                                lowerBeans.get(i).setSort(i + 1);
                            }
                        }
                        deviceId = -1;
                        // The TypeToken keeps the element type so Gson writes each entry as a
                        // DigitalBean.
                        moveData = gson.toJson(lowerBeans, new TypeToken<List<DebugBean.DigitalBean>>() {
                        }.getType());
                        requestZoneData();
                    } else {
                        operation = "move";
                        if (rowindex.equals("1")) {
                            // Copying into a new list means later clear or add calls on zoneBeans
                            // no longer change the list stored in debugBean.
                            List<DebugBean.ZonesBean> zones1 = new LinkedList<>();
                            zones1.addAll(zoneBeans);
                            debugBean.getZone().setZones(zones1);
                        } else if (rowindex.equals("2")) {
                            // Rows "2" and "3" index the zone list by zoneId, so zoneId must
                            // already point at an existing zone; it starts at -1.
                            List<DebugBean.ClasseBean> classes = new LinkedList<>();
                            classes.addAll(driveIdBeans);
                            ((DebugBean.ZonesBean) debugBean.getZone().getZones().get(zoneId)).setClasses(classes);
                        } else if (rowindex.equals("3")) {
                            List<DebugBean.ItemsBean> items = new LinkedList<>();
                            items.addAll(driveLowerBeans1);
                            // A deviceId of -1 means no class is selected, and then the items list
                            // is not written back.
                            if(deviceId> -1)
                                ((DebugBean.ClasseBean) ((DebugBean.ZonesBean) debugBean.getZone().getZones().get(zoneId))
                                        .getClasses().get(deviceId)).setItems(items);
                        }
                        // deviceId is reset before each request so that a later move does not
                        // reuse the old class selection.
                        deviceId = -1;
                        DebugBean.ZonesData zonesBean = new DebugBean.ZonesData();
                        zonesBean.setZones(debugBean.getZone().getZones());
                        moveData = gson.toJson(zonesBean, DebugBean.ZonesData.class);
                        requestZoneData();
                    }

                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    private void setProjectList() {
        llTestVerify.setVisibility(View.GONE);
        llProjectTest.setVisibility(View.VISIBLE);
        llProjectView.setVisibility(View.VISIBLE);
        llDriverView.setVisibility(View.GONE);
        llZoneSet.setVisibility(View.GONE);
        // The empty-project view is hidden only when projects exist and is never shown again here.
        if (null != projectBean && projectBean.size() > 0) {
            rlOnProject.setVisibility(View.GONE);
        }
        // A new adapter is built on each call over the same projectBean list, and it receives the
        // handler for its row events.
        projectAdapter = new ProjectAdapter(R.layout.test_project_item, projectBean, getContext(), handler);
        CustomLinearLayoutManager mLayoutManager = new CustomLinearLayoutManager(getContext());
        projectList.setLayoutManager(mLayoutManager);
        projectList.setAdapter(projectAdapter);
    }

}
