package com.zenvotor.smartphone.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.DaliModel;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.ControlCallBack;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.dalicontrol.DaliPop;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.DaliModelDao;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.FileHelper;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.google.android.material.tabs.TabLayout;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class AccessibilityFragment extends DialogFragment {
    Unbinder unbinder;
    public SystemBean systemBean;
    public ControllersBean controllersBean;
    public List<ControllersBean> controllersBeans;
    public List<ServersBean> serversBeans;
    private DaliModel daliModel;
    public ImageView back;//关闭返回按钮
    public LinearLayout daliView1, daliView2, ll_detail, daliView3,daliView4;
    public TabLayout tabBottom;
    public TextView tvName;
    public Animation mAction;
    public String sn;
    public String idcode;
    public HttpUrl httpUrl;
    public View rootView;
    private View initView;
    private ControllersBeanDao controllersBeanDao = new ControllersBeanDao(getContext());
    private ServersBeanDao serversBeanDao = new ServersBeanDao(getContext());
    public int ipSid;
    public List<String> snList = new ArrayList<>();
    private FileHelper fHelper = new FileHelper(getContext());
    //tips
    public TextView tv_detail, logsShow;
    //----------loadingProgress---------
    public AlertDialog alert1 = null, alert2 = null;
    private AlertDialog.Builder mBuilder1 = null, mBuilder2 = null;
    public Handler handlerTips = new Handler();
    public ImageView im_close;
    public ProgressBar pb_load;
    private View view_custom;
    //-------通信------
    private final int TIME1 = 1;
    private final int TIME2 = 1;
    private final int TIME3 = 3;
    private final int TIME4 = 4;
    private final int TIME5 = 1;
    private final int MIAO = 0;
    private Handler aiHandler = new Handler();
    private boolean daliError = false;
    private int noMoreTh = 0;
    private int seq1 = 1;
    private int seq2 = 1;
    private boolean isUpdata = true;
    boolean isCheck1 = false;
    boolean isCheck2 = false;
    String updatedriver = "updatedriver";
    private TextView tv_name;
    //dali
    private DaliModelDao daliModelDao = new DaliModelDao(getContext());
    private List<DaliModel> groupBeans = new LinkedList<>();
    private List<DaliModel> allBeans = new LinkedList<>();
    private int color = 2000;
    public String language = "cn";
    public String deviceID = "01";
    private DaliModel groupBean = new DaliModel();

    @OnClick({R.id.back})
    public void setBack() {
        // TipsDialog reads these entries by position: title, message, confirm text, cancel text,
        // then two empty values.
        List<String> tips1 = new LinkedList<>();
        tips1.add(getString(R.string.confirm));//标题
        tips1.add(getString(R.string.exit_edit));//提示
        tips1.add(getString(R.string.sure));//确定
        tips1.add(getString(R.string.cancel));//取消
        tips1.add("");
        tips1.add("");
        TipsDialog.showDialogcustom(tips1, getContext(), getLayoutInflater(), getContext().getColor(R.color.gray), new TipsDialog.OnDialogCallbacks() {
            @Override
            public void onClick(String s, boolean isOK) {
                // Closes only on confirm. Cancel leaves the editor open.
                if (isOK) dismiss();
            }

            @Override
            public void cancel() {

            }
        });
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_accessibility, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The dialog is full width and 700 dp high, anchored to the bottom.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(getContext(), 700));
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFullscreen;//设置弹出动画
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        // initData must run first because setGroup reads controllersBean and ipSid. Both run on
        // every onStart, not only the first.
        initData();//基础数据处理
        startController();
    }

    public void startController() {
        setGroup();//组设置
        bindViews();
        initView(rootView);
        iniGrouptView(rootView);
        setGroupViewData();
        initAiView(rootView);
        initYunView(rootView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            systemBean = (SystemBean) bundle.getSerializable("systemBean");
            controllersBean = (ControllersBean) bundle.getSerializable("controllersBean");
            // The arguments must carry a controllersBean whose sid parses as an int. Otherwise
            // parseInt throws before any other data is read.
            ipSid = (Integer.parseInt(controllersBean.getSid()));
            if (systemBean != null) {
                sn = systemBean.getSn();
                idcode = systemBean.getIdcode();
                controllersBeans = controllersBeanDao.queryForid(systemBean.getClientsid());
                if (controllersBeans != null) {
                    for (int i = 0; i < controllersBeans.size(); i++) {
                        snList.add(controllersBeans.get(i).getControllersid());//DALI列表
                        // Only the controller whose sid matches the passed controllersBean updates
                        // DaliPop.sid. With duplicate sids the last match wins, and with no match
                        // the previous value stays.
                        if (controllersBeans.get(i).getSid().equals(controllersBean.getSid()))//获取初始位置
                            DaliPop.sid = i;
                    }
                }
            }
        }
        if (sn == null) sn = (String) MySPUtils.getParam(getContext(), "sn", "0");
        language = (String) MySPUtils.getParam(getContext(), "home_language_mode", "cn");//显示语言
        serversBeans = serversBeanDao.queryForAll();//服务列表
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
    }


//-----------------------------公共属性-------------------------------------------------

    private void bindViews() {
        //初始界面
        tabBottom = rootView.findViewById(R.id.tab_bottom);
        daliView1 = rootView.findViewById(R.id.dali_view1);
        daliView2 = rootView.findViewById(R.id.dali_view2);
        daliView3 = rootView.findViewById(R.id.dali_view3);
        daliView4 = rootView.findViewById(R.id.dali_view4);
        back = rootView.findViewById(R.id.back);
        tvName = rootView.findViewById(R.id.tv_name);
        logsShow = rootView.findViewById(R.id.logs_show);
        //初始状态
        tabBottom.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                showViews(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // A marquee TextView scrolls only while selected.
        logsShow.setSelected(true);//开启跑马灯效果
        //---系统数据---
        tvName.setText("DALI-" + deviceID.substring(1, 2));
        mAction = AnimationUtils.loadAnimation(getContext(), R.anim.down_up);//动画效果
        showDialogProgress();
        // Shares the loaded beans through App. Any failure here is ignored, so view setup still
        // finishes.
        try {
            App.getInstance().systemBean = systemBean;
            App.getInstance().controllersBeans = controllersBeans;
            App.getInstance().serversBeans = serversBeans;
        } catch (Exception e) {
        }
    }

    private void showViews(int index) {
        // Exactly one panel is visible for tab 0 to 3. Any other index hides all four.
        daliView1.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        daliView2.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        daliView3.setVisibility(index == 2 ? View.VISIBLE : View.GONE);
        daliView4.setVisibility(index == 3 ? View.VISIBLE : View.GONE);
    }
//-----------------------------DALI区-------------------------------------------------

    //--------组分类-------
    public void setGroup() {
        List<DaliModel> groupBeans = daliModelDao.queryForType(controllersBean.getSn(), "group");//常用组
        List<DaliModel> allBeans = daliModelDao.queryForType(controllersBean.getSn(), "all");
        // Anything other than exactly 16 stored groups counts as not yet initialised, and sixteen
        // new rows are added for this controller's sn.
        if (groupBeans == null || groupBeans.size() != 16) {//未初始化
            for (int i = 0; i < 16; i++) {
                String seq = CommonUtils.addZero(2, Integer.toHexString(i));
                // Group i is addressed as i + 64. shortaddr and the id suffix hold it in hex,
                // while number holds it in decimal, so i = 10 gives hex 4a and number 74.
                String number = CommonUtils.addZero(2, Integer.toHexString(i + 64));
                DaliModel group = new DaliModel();
                group.setName("组" + CommonUtils.addZero(2, i + ""));
                group.setNameen("Group" + CommonUtils.addZero(2, i + ""));
                group.setNumber(CommonUtils.addZero(2, (i + 64) + ""));
                group.setContrast("");
                group.setLongaddr(getString(R.string.dimming));
                group.setSeq(-1);
                group.setShortaddr(number);
                group.setSid(ipSid);
                group.setSn(controllersBean.getSn());
                group.setId(controllersBean.getSn() + "-" + number);
                group.setGroupaddr(seq);
                group.setModel("06");
                group.setDaliver("1");
                group.setChannel("1");
                group.setClasses("2");
                group.setList("");
                group.setListaddr("");
                group.setType("group");
                group.setBeused(0);
                group.setChecked(false);
                daliModelDao.add(group);
            }
        } else {
            // Existing groups are rebound to the current controller sid, and auto_ai is cleared
            // every time the dialog starts.
            for (DaliModel group : groupBeans) {//统一更新线控id
                group.setSid(ipSid);
                group.setAuto_ai(false);
                daliModelDao.update(group);
            }
        }
        // Every "all" row is deleted and one is re-added below, so exactly one remains and it
        // carries the current sid.
        if (allBeans != null && allBeans.size() > 0) {
            for (int i = 0; i < allBeans.size(); i++) {
                daliModelDao.delete(allBeans.get(i));
            }
        }
        DaliModel allt = new DaliModel();
        allt.setName("所有");
        allt.setNameen("ALL");
        // Follows the same scheme as the groups: number is decimal 80 and shortaddr is its hex
        // form 50.
        allt.setNumber("80");
        allt.setSeq(-1);
        allt.setContrast("");
        allt.setLongaddr(getString(R.string.dimming));
        allt.setShortaddr("50");
        allt.setSid(ipSid);
        allt.setSn(controllersBean.getSn());
        // The id joins sn and "all" with no dash, unlike the group ids.
        allt.setId(controllersBean.getSn() + "all");
        allt.setGroupaddr("50");
        allt.setModel("06");
        allt.setDaliver("1");
        allt.setChannel("1");
        allt.setClasses("2");
        allt.setList("all");
        allt.setListaddr("all");
        allt.setType("all");
        allt.setBeused(0);
        allt.setChecked(false);
        daliModelDao.add(allt);
    }

    //----------公共---------
    public void showDialogProgress() {
        // Builds the loading dialog without showing it. tv_detail, im_close, pb_load and ll_detail
        // point into this view until it is rebuilt.
        mBuilder1 = new AlertDialog.Builder(getContext());
        view_custom = getLayoutInflater().inflate(R.layout.dali_tips, null, false);
        mBuilder1.setView(view_custom);
        mBuilder1.setCancelable(false);
        alert1 = mBuilder1.create();
        tv_detail = view_custom.findViewById(R.id.tv_detail);
        im_close = view_custom.findViewById(R.id.im_close);
        pb_load = view_custom.findViewById(R.id.pb_load);
        ll_detail = view_custom.findViewById(R.id.ll_detail);
        alert1.getWindow().setBackgroundDrawableResource(R.color.transparent);//用这个方法清除掉dialog的边角
        alert1.getWindow().setGravity(Gravity.TOP);
    }


    /**
     * The close button is returned so the caller can attach the confirm action. Only the second
     * button is wired here, and it just dismisses.
     */
    public TextView showDialogcustom(String btt, String tips, String sureString, String cancelString) {
        mBuilder2 = new AlertDialog.Builder(getContext());
        // view_custom is shared with showDialogProgress and is replaced here. The local tv_detail
        // shadows the field.
        view_custom = getLayoutInflater().inflate(R.layout.view_dialog, null, false);
        mBuilder2.setView(view_custom);
        mBuilder2.setCancelable(false);
        alert2 = mBuilder2.create();
        TextView titlelayout = view_custom.findViewById(R.id.titlelayout);
        TextView tv_detail = view_custom.findViewById(R.id.tv_detail);
        TextView btn_close = view_custom.findViewById(R.id.btn_close);
        TextView btn_blog = view_custom.findViewById(R.id.btn_blog);
        btn_close.setText(sureString);
        titlelayout.setText(btt);
        btn_blog.setText(cancelString);
        tv_detail.setText(tips);
        tv_detail.setTextColor(this.getResources().getColor(R.color.poster_red));
        btn_blog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert2.dismiss();
            }
        });
        alert2.getWindow().setBackgroundDrawableResource(R.color.transparent);//用这个方法清除掉dialog的边角
        alert2.show();
        // The size is applied after show(), copying the shown window's attributes.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(alert2.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;//设置弹框的宽
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;//设置弹框的高
        alert2.getWindow().setAttributes(params);
        return btn_close;
    }


    public void sevenLogs(String logs) {
        // The pattern "MM-dd HH:mm" is always 11 characters, e.g. "03-07 14:05", so the substring
        // keeps the whole stamp.
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String startime = formatter.format(curDate).substring(0, 11);
        // Each entry ends with a comma so consecutive entries stay separable in daliLogs.txt.
        String savesrc = startime + " " + logs + ",";
        String fileName = "daliLogs.txt";
        try {
            fHelper.save(fileName, savesrc);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showError(String showError) {//显示错误提示
        logsShow.setText(showError);
        logsShow.setVisibility(View.VISIBLE);
        // Earlier pending hides are not removed. A message shown less than 3 s after another is
        // hidden when the older timer fires.
        handlerTips.postDelayed(new Runnable() {
            @Override
            public void run() {
                logsShow.setVisibility(View.INVISIBLE);
            }
        }, 3000);//3秒
    }

    public void setDaliWithUdp(SystemModel systemModel) {//controller控制
        sevenLogs(systemModel.getCommand());
        try {
            int sid = 0;
            // The sid is the index of the last controller matching the current sid, or 0 if none
            // match.
            for (int i = 0; i < controllersBeans.size(); i++) {
                if (controllersBeans.get(i).getSid().equals(controllersBean.getSid())) {//查询当前控制器位置
                    sid = i;
                }
            }
            // Needs at least one server entry. An empty server list or a null controller list
            // throws inside the try, so nothing is sent. The command is already logged by then.
            ControlWithUdp.sendUdpBag(getContext(), systemBean, controllersBeans, sid, systemModel, serversBeans.get(0).getIp(), systemModel.getCommand(), true, new ControlCallBack() {
                @Override
                public void onResult(String result) {
                    // The reply is parsed only on API 26 and above, but it is logged on every
                    // version.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        parseResult(result);
                    }
                    Log.e("dali_result", result);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
