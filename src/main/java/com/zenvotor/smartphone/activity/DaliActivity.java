/*
 * Hosts a four-page DALI control screen for one controller, picked from a system and controller
 * passed in the launching intent. onCreate must run initData first, because setGroup reads
 * controllersBean and ipSid, and then bindViews, which attaches the pager adapter built just
 * before it. setGroup makes sure the database holds 16 group rows and exactly one "all" row for
 * the controller's sn. Commands go out through setDaliSwitchUdp, and each reply comes back through
 * parseResult. parseResult may show a hint via showError and appends matching replies to a log
 * file via sevenLogs. Fragments can reach this screen through the static instance and the many
 * public fields.
 */
package com.zenvotor.smartphone.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.FPagerAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.DaliDeviceBean;
import com.zenvotor.smartphone.bean.DaliModel;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.ControlCallBack;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.custom.CustomViewPager;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.dalicontrol.DaliPop;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.DaliModelDao;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.DaliUtils;
import com.zenvotor.smartphone.utils.FileHelper;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Tab buttons and pager stay in sync both ways: a checked button moves the pager, and a settled
 * swipe checks the matching button.
 */
public class DaliActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
        ViewPager.OnPageChangeListener, TextToSpeech.OnInitListener{

    private RadioGroup rg_tab_bar;
    /**
     * 4个切换按钮
     */
    public RadioButton button1, button2, button3, button4;
    /**
     * Set in onCreate to the newest DaliActivity so other classes can reach its public fields and
     * methods.
     */
    public static DaliActivity instance = null;
    public CustomViewPager vpager;
    public static final int PAGE_ONE = 0;
    public static final int PAGE_TWO = 1;
    public static final int PAGE_THREE = 2;
    public static final int PAGE_FOUR = 3;
    /**
     * Device address used as the reply prefix in parseResult and, through its second character, as
     * the title digit.
     */
    public int page1 = 1;

    public int page = 1;
    @BindView(R.id.back)
    public ImageView back;
    public ProgressBar pb_load;
    public TextView tv_detail;
    public ImageView im_close;
    public LinearLayout ll_detail;

    public int mGroup = 0;
    public int mLight = 0;
    public ControllersBean controllersBean;
    public SystemBean systemBean;
    public List<ControllersBean> controllersBeans;
    public List<ServersBean> serversBeans;
    public String daliVersion = "";
    public Animation mAction;
    public HttpUrl httpUrl;
    public FPagerAdapter mAdapter;//fragment的适配器
    @BindView(R.id.logs_show)
    public TextView logsShow;
    @BindView(R.id.tv_name)
    public TextView tvName;
    public String sn, jsonString, idcode;
    public String language = "cn";
    public int ipSid;
    private ControllersBeanDao controllersBeanDao = new ControllersBeanDao(this);
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    public List<String> snList = new ArrayList<>();
    public List<DaliModel> yunLights = new LinkedList<>();
    public List<DaliModel> allLights = new LinkedList<>();
    public List<DaliDeviceBean.Dimmer> dimmers = new LinkedList<>();
    public List<DaliDeviceBean.Dimmer> relays = new LinkedList<>();
    private FileHelper fHelper = new FileHelper(this);
    public boolean aiStart = false;
    public boolean firstInto = false;
    private View view_custom;
    public boolean isReset = false;
    /**
     * With "01", substring(1,2) gives "1", so the title reads "DALI-1"; parseResult also compares
     * reply prefixes against this value.
     */
    public String deviceID = "01";
    public AlertDialog alert1 = null, alert2 = null;
    private AlertDialog.Builder mBuilder1 = null, mBuilder2 = null;
    public DaliModelDao daliModelDao = new DaliModelDao(this);
    public Handler handler = new Handler();



    //返回
    @OnClick(R.id.back)
    public void setBack(){
        List<String> dataStrList = new LinkedList<>();
        dataStrList.add(getString(R.string.confirm));
        dataStrList.add(getString(R.string.exit_edit));
        dataStrList.add(getString(R.string.sure));
        dataStrList.add(getString(R.string.cancel));
        dataStrList.add("");
        dataStrList.add("");

        // Only a confirmed choice, where isYes is true, closes the activity; cancelling the dialog
        // leaves the screen open.
        TipsDialog.showDialogcustom(dataStrList, this,
                getLayoutInflater(), getColor(R.color.gray),
                new TipsDialog.OnDialogCallbacks() {
                    @Override
                    public void onClick(String info, boolean isYes) {
                        if (isYes){
                            AppManager.finishActivity(DaliActivity.this);
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                });
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dali);
        // Binding must come before bindViews, which uses the injected logsShow and tvName.
        ButterKnife.bind(this);
        // Each new instance replaces the previous one in the static field.
        instance = this;
        //实现沉浸式状态栏
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.back_login));
        // initData runs before setGroup because setGroup reads controllersBean and ipSid, which
        // initData fills.
        initData();
        setGroup();
        // The adapter is created before bindViews, which hands it to the pager.
        mAdapter = new FPagerAdapter(getSupportFragmentManager());
        bindViews();
    }

    /**
     * Reads the system and controller from the intent. The controller extra is required and its
     * sid must parse as an int, since ipSid comes straight from it. DaliPop.sid is set to the
     * index of the controller whose sid matches; with several matches, the last one wins. If no sn
     * came from the intent, the stored "sn" preference is used, with "0" as the default.
     */
    private void initData() {
        Intent intent = getIntent();
        if(intent != null){
            systemBean = (SystemBean) intent.getSerializableExtra("systemBean");
            controllersBean = (ControllersBean) intent.getSerializableExtra("controllersBean");
            ipSid = Integer.parseInt(controllersBean.getSid());
            if (systemBean != null) {
                sn = systemBean.getSn();
                idcode = systemBean.getIdcode();
                controllersBeans = controllersBeanDao.queryForid(systemBean.getClientsid());
                if (controllersBeans != null){
                    for (int i = 0; i < controllersBeans.size(); i++) {
                        snList.add(controllersBeans.get(i).getControllersid());
                        if (controllersBeans.get(i).getSid().equals(controllersBean.getSid()))
                            DaliPop.sid = i;
                    }
                }
            }
        }
        if (sn == null)
            sn = (String) MySPUtils.getParam(this, "sn", "0");
        language = (String) MySPUtils.getParam(this, "home_language_mode", "cn");
        serversBeans = serversBeanDao.queryForAll();
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
    }

    private void bindViews() {
        rg_tab_bar = findViewById(R.id.rg_tab_bar);
        button1 = (RadioButton) findViewById(R.id.rb_butt1);
        button2 = (RadioButton) findViewById(R.id.rb_butt2);
        button3 = (RadioButton) findViewById(R.id.rb_butt3);
        button4 = (RadioButton) findViewById(R.id.rb_butt4);
        rg_tab_bar.setOnCheckedChangeListener(this);
        vpager = findViewById(R.id.vpager);
        // Keeps one page on each side of the current page alive.
        vpager.setOffscreenPageLimit(1);
        // 关联Adapter

        vpager.setAdapter(mAdapter);
        vpager.setCurrentItem(PAGE_ONE);
        vpager.addOnPageChangeListener(this);
        //初始页面选择设置
        button1.setChecked(true);
        logsShow.setSelected(true);
        // With deviceID "01", substring(1,2) is "1", giving the title "DALI-1".
        tvName.setText("DALI-"+ deviceID.substring(1,2));
        mAction = AnimationUtils.loadAnimation(this, R.anim.down_up);
        // Only builds the progress dialog and looks up its child views; nothing here shows it.
        showDialogProgress();
        // Shares the loaded system, controllers and servers with the App singleton for other
        // screens; any exception is ignored.
        try {
            App.getInstance().systemBean = systemBean;
            App.getInstance().controllersBeans = controllersBeans;
            App.getInstance().serversBeans = serversBeans;
        }catch (Exception e){

        }

    }

    /**
     * If exactly 16 group rows exist for this controller's sn, each one is kept, given the current
     * ipSid and has its auto_ai flag cleared. Any other count adds 16 new group rows. Every
     * existing "all" row is then deleted and a single new one added, so there is one per sn after
     * each call.
     */
    public void setGroup() {
        List<DaliModel> groupBeans = daliModelDao.queryForType(controllersBean.getSn(), "group");
        List<DaliModel> allBeans = daliModelDao.queryForType(controllersBean.getSn(), "all");
        if (groupBeans != null && groupBeans.size() == 16) {
            for (DaliModel groupBean : groupBeans){
                groupBean.setSid(ipSid);
                groupBean.setAuto_ai(false);
                daliModelDao.update(groupBean);
            }
        } else {
            for (int i = 0; i < 16; i++) {
                // Both addresses use Integer.toHexString padded by addZero to width 2. For i=0,
                // the group address comes from "0" and the short address from "40", since 0+64 is
                // 64. For i=15 the sources are "f" and "4f", since 15+64 is 79.
                String address = CommonUtils.addZero(2, Integer.toHexString(i));//组十六进制地址
                String shortAddr = CommonUtils.addZero(2, Integer.toHexString(i + 64));//dali短地址
                DaliModel groupBean = new DaliModel();
                groupBean.setName("组" + CommonUtils.addZero(2, i + ""));
                groupBean.setNameen("Group" + CommonUtils.addZero(2, i + ""));
                // Number is the decimal of i+64: "64" for group 0 and "79" for group 15.
                groupBean.setNumber(CommonUtils.addZero(2, (i + 64) + ""));
                groupBean.setContrast("");
                groupBean.setLongaddr(getString(R.string.dimming));
                groupBean.setSeq(-1);
                groupBean.setShortaddr(shortAddr);
                groupBean.setSid(ipSid);
                groupBean.setSn(controllersBean.getSn());
                // The row id joins the sn and the short address with "-", so group 0 gets id sn +
                // "-40".
                groupBean.setId(controllersBean.getSn() + "-" + shortAddr);
                groupBean.setGroupaddr(address);
                groupBean.setModel("06");
                groupBean.setDaliver("1");
                groupBean.setChannel("1");
                groupBean.setClasses("2");
                groupBean.setList("");
                groupBean.setListaddr("");
                groupBean.setType("group");
                groupBean.setBeused(0);
                groupBean.setChecked(false);
                daliModelDao.add(groupBean);
            }
        }
        if (allBeans != null && allBeans.size()>0){
            for (DaliModel daliModel:allBeans)
                daliModelDao.delete(daliModel);
        }
        // The broadcast row uses fixed number "80" and addresses "50". Its id is sn + "all", with
        // no separator, so it cannot clash with the group ids.
        DaliModel groupBean = new DaliModel();
        groupBean.setName("所有");
        groupBean.setNameen("ALL");
        groupBean.setNumber("80");
        groupBean.setSeq(-1);
        groupBean.setContrast("");
        groupBean.setLongaddr(getString(R.string.dimming));
        groupBean.setShortaddr("50");
        groupBean.setSid(ipSid);
        groupBean.setSn(controllersBean.getSn());
        groupBean.setId(controllersBean.getSn() + "all");
        groupBean.setGroupaddr("50");
        groupBean.setModel("06");
        groupBean.setDaliver("1");
        groupBean.setChannel("1");
        groupBean.setClasses("2");
        groupBean.setList("all");
        groupBean.setListaddr("all");
        groupBean.setType("all");
        groupBean.setBeused(0);
        groupBean.setChecked(false);
        daliModelDao.add(groupBean);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // While aiStart is true, tab taps leave the pager where it is.
        if(!aiStart) {
            switch (checkedId) {
                case R.id.rb_butt1:
                    vpager.setCurrentItem(PAGE_ONE);
                    break;
                case R.id.rb_butt2:
                    vpager.setCurrentItem(PAGE_TWO);
                    break;
                case R.id.rb_butt3:
                    vpager.setCurrentItem(PAGE_THREE);
                    break;
                case R.id.rb_butt4:
                    vpager.setCurrentItem(PAGE_FOUR);
                    break;
            }
        }
    }

    @Override
    public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 2 is ViewPager.SCROLL_STATE_SETTLING, so the button is synced only once a swipe is
        // landing. Checking the button calls onCheckedChanged, which sets the same current item
        // again.
        if(state == 2)
            switch (vpager.getCurrentItem()) {
                case PAGE_ONE:
                    button1.setChecked(true);
                    break;
                case PAGE_TWO:
                    button2.setChecked(true);
                    break;
                case PAGE_THREE:
                    button3.setChecked(true);
                    break;
                case PAGE_FOUR:
                    button4.setChecked(true);
                    break;
            }
    }

    @Override
    public void onInit(int status) {

    }

    /**
     * Builds a non-cancelable dialog, pinned to the top, with the detail text, close icon and
     * progress bar stored in fields for callers to fill. Each call replaces alert1.
     */
    public void showDialogProgress() {
        mBuilder1 = new AlertDialog.Builder(this);
        view_custom = getLayoutInflater().inflate(R.layout.dali_tips, null, false);
        mBuilder1.setView(view_custom);
        mBuilder1.setCancelable(false);
        alert1 = mBuilder1.create();
        tv_detail = view_custom.findViewById(R.id.tv_detail);
        im_close = view_custom.findViewById(R.id.im_close);
        pb_load = view_custom.findViewById(R.id.pb_load);
        ll_detail = view_custom.findViewById(R.id.ll_detail);
        alert1.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alert1.getWindow().setGravity(Gravity.TOP);
    }

    /**
     * Shows a two-button dialog with the detail text in red. The second button only dismisses,
     * while the first is returned without a listener so the caller attaches its own action.
     */
    public TextView showDialogcustom(String tips, String text, String button1, String button2) {
        mBuilder2 = new AlertDialog.Builder(this);
        view_custom = getLayoutInflater().inflate(R.layout.view_dialog, null, false);
        mBuilder2.setView(view_custom);
        mBuilder2.setCancelable(false);
        alert2 = mBuilder2.create();

        TextView title = view_custom.findViewById(R.id.titlelayout);
        TextView detail = view_custom.findViewById(R.id.tv_detail);
        TextView btn_1 = view_custom.findViewById(R.id.btn_close);
        TextView btn_2 = view_custom.findViewById(R.id.btn_blog);
        btn_1.setText(button1);
        title.setText(tips);
        btn_2.setText(button2);
        detail.setText(text);
        detail.setTextColor(getResources().getColor(R.color.poster_red));
        btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert2.dismiss();
            }
        });
        alert2.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alert2.show();
        // Width and height are set to WRAP_CONTENT on a copy of the window attributes, and the
        // copy is applied after show().
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(alert2.getWindow().getAttributes());
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        alert2.getWindow().setAttributes(lp);
        return btn_1;
    }

    //日志写入文件
    public void sevenLogs(String info) {

        // The "MM-dd HH:mm" pattern always yields 11 characters, so substring(0, 11) keeps the
        // whole stamp.
        SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm");//设置日期格式
        Date ct = new Date(System.currentTimeMillis());// 获取当前的日期
        String date = df.format(ct).substring(0, 11);

        // Each entry is the stamp, a space, the text and a trailing comma; failures while saving
        // are only printed.
        String txtDetail = date + " " + info + ",";
        String txtName = "daliLogs.txt";
        try {
            fHelper.save(txtName, txtDetail);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Shows the text in the log view, then hides it after 3000 ms through the shared handler.
     * INVISIBLE keeps the view's layout space.
     */
    public void showError(String content) {
        logsShow.setText(content);
        logsShow.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                logsShow.setVisibility(View.INVISIBLE);
            }
        }, 3000);
    }

    public void setDaliSwitchUdp(SystemModel systemModel) {
        // The command is logged before it is sent. controllerIndex is the index of the current controller, the
        // last match, or 0 if none match. The first stored server's IP is used.
        sevenLogs(systemModel.getCommand());
        int controllerIndex = 0;
        try {
            for (int i = 0; i < controllersBeans.size(); i++) {
                if (controllersBeans.get(i).getSid().equals(controllersBean.getSid())) {
                    controllerIndex = i;
                }
            }

            // The reply callback parses the result first and then logs it to Logcat under
            // "dali_result".
            ControlWithUdp.sendUdpBag(this, systemBean, controllersBeans, controllerIndex, systemModel, serversBeans.get(0).getIp(), systemModel.getCommand(), true,
                    new ControlCallBack() {
                        @Override
                        public void onResult(String result) {
                            parseResult(result);
                            Log.e("dali_result", result);
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showError(getString(R.string.se_re_fail));
                }
            });
        }
    }

    /**
     * 解析数据
     */
    private void parseResult(String data) {
        // The key is chosen by prefix. For deviceID+"f0f0", the key is characters 2–7, the prefix
        // part plus the next two characters, and the data starts at 8. For deviceID+"f0e1", the
        // key is "f0e1" and the data starts at 10. Any other reply takes characters 4–8 as a
        // five-character key, such as "e002b", with data from 10. Replies of 10 characters or
        // fewer keep empty data.
        String key = "";
        String mData = "";
        if (data.startsWith(deviceID + "f0f0")) {
            key = data.substring(2, 8);
            if (data.length() > 10)
                mData = data.substring(8, data.length());
        } else if (data.startsWith(deviceID + "f0e1")) {
            key = data.substring(2, 6);
            if (data.length() > 10)
                mData = data.substring(10, data.length());
        } else {
            key = data.substring(4, 9);
            if (data.length() > 10)
                mData = data.substring(10, data.length());
        }

        switch (key) {
            case "e002b": //亮度
                // Brightness is characters 2–3 of the data read as hex and scaled to percent, and
                // "ff" counts as 0. For example, "fe" gives 254*100/254 = 100, and "7f" gives
                // 12700/254 = 50 with integer division.
                String lightStr = mData.substring(2, 4);
                if(lightStr.equalsIgnoreCase("ff"))
                    lightStr = "0";
                int light = Integer.parseInt(lightStr,16) * 100 / 254;
                break;
            case "f0e1"://提示
                if (mData.length() > 0) {
                    // The hex data is turned into text by DaliUtils.hexToAscii. It is shown on the
                    // UI thread because this runs in the send callback.
                    String tips = DaliUtils.hexToAscii(mData);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showError(tips);
                        }
                    });
                }
                break;
            case "d002b":
                break;
        }
        // deviceID has two characters, so this holds only when the reply starts with exactly "01";
        // only those replies go to the log file.
        if (deviceID.startsWith(data.substring(0, 2)))
            sevenLogs(data);
    }

}
