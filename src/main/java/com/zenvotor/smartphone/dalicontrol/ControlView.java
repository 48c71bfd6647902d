/*
 * Runs a control screen for the host DaliActivity, offering exit, a log viewer, a shortcut to
 * cloud management and a sync screen that uploads lights and groups to a server. The log and sync
 * buttons both call setGroupChild first, which inflates a bottom PopupWindow and binds its views
 * into fields that the rest of the class fills. For sync, setDeviceList loads lights and groups,
 * gives each a sequence number and splits them into dimmer and relay grids. The popup's upload
 * button then runs setUpYun, which turns checked entries into Dimmer records and serializes them
 * into daliActivity.jsonString; requestUpDate posts that string, and parseResult closes the popup
 * and shows the reply. Much shared state lives on the host activity (page, dimmers, relays,
 * jsonString, daliVersion), and this code reads and writes it directly.
 */
package com.zenvotor.smartphone.dalicontrol;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.CloudManageActivity;
import com.zenvotor.smartphone.activity.DaliActivity;
import com.zenvotor.smartphone.adapter.GroupAdapter;
import com.zenvotor.smartphone.adapter.LogListAdapter;
import com.zenvotor.smartphone.bean.DaliDeviceBean;
import com.zenvotor.smartphone.bean.DaliModel;
import com.zenvotor.smartphone.bean.LogBean;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.database.DaliModelDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.DaliUtils;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.FileHelper;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.PackageUtils;
import com.zenvotor.smartphone.utils.SerializableUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The popup view fields stay null until setGroupChild runs, so any code that touches them must run
 * after it, as both button handlers do.
 */
public class ControlView extends Fragment {
    private String TAG = "DaliActivity";
    /**
     * Used both inside connectionid and as the request's subinterfaceid field, so changing it
     * moves both together.
     */
    private int subinterfaceid = 3501;

    private DaliActivity daliActivity;
    private RelativeLayout rlExit;
    private RelativeLayout rlLogs;
    private LinearLayout llDevice;
    private RelativeLayout rlSysSet;
    private RelativeLayout rl_up_yun;
    private RelativeLayout rl_debug_yun;

    private int connectionid;

    private DaliDeviceBean daliDeviceBean = new DaliDeviceBean();
    private GsonBuilder builder;
    private Gson gson;
    private List<DaliDeviceBean.Dimmer> dins = new LinkedList<DaliDeviceBean.Dimmer>();
    private List<DaliDeviceBean.Dimmer> key_ins = new LinkedList<DaliDeviceBean.Dimmer>();

    private TextView tv_version;

    public View popupView;
    public PopupWindow popupWindow;

    private DaliModelDao daliModelDao = new DaliModelDao(daliActivity);
    private List<DaliModel> lightBeans = new LinkedList<>();
    private List<DaliModel> groupBeans = new LinkedList<>();
    private List<DaliModel> allBeans = new LinkedList<>();

    /**
     * Rebuilt by setDeviceList: dimmerList and ralayList back the two grids, and lightList holds
     * every listed light and group that setUpYun uploads when it is checked.
     */
    private List<DaliModel> dimmerList = new LinkedList<>();
    private List<DaliModel> ralayList = new LinkedList<>();
    private List<DaliModel> lightList = new LinkedList<>();
    private List<DaliModel> groupList = new LinkedList<>();

    private List<DaliModel> yunBeans = new LinkedList<>();
    private List<LogBean> list = new ArrayList<>();
    private GroupAdapter yunDimmerAdapter, yunRelayAdapter;
    private LogListAdapter logListAdapter;

    private RecyclerView rv_yun_dimmer, rv_yun_relay;
    private TextView tv_empty, tv_name;
    private LinearLayout logsView;
    private String logList;
    private String[] logLists;
    private RecyclerView rvLog;
    private LinearLayout ll_up_yun;
    /**
     * Running sequence counters, seq1 for dimmer-type entries and seq2 for relay-type entries,
     * reset to 1 at the start of each setDeviceList.
     */
    private int seq1 = 1;
    private int seq2 = 1;
    private ImageView im_all_dimmer, im_all_relay;
    private TextView tv_dimmer, tv_relay;
    private ImageView iv_updata;
    private boolean isUpdata = true;
    boolean dimmersCleared = false, relaysCleared = false;
    String updatedriver = "updatedriver";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_control, container, false);
        // The cast assumes the fragment is hosted by DaliActivity; any other host throws
        // ClassCastException here.
        daliActivity = (DaliActivity) getActivity();
        initView(view);
        return view;
    }

    private void initView(View view) {
        builder = new GsonBuilder();
        gson = builder.create();

        rlExit = view.findViewById(R.id.rl_exit);
        rlLogs = view.findViewById(R.id.rl_logs);
        llDevice = view.findViewById(R.id.ll_device);
        rlSysSet = view.findViewById(R.id.rl_sys_set);
        rl_up_yun = view.findViewById(R.id.rl_up_yun);
        rl_debug_yun = view.findViewById(R.id.rl_debug_yun);
        tv_version = view.findViewById(R.id.tv_version);

        // Example: a controller sid of "2" gives 2 * 10000000 + 3501 * 1000 = 23501000, and
        // setUpYun later adds a number or seq to this base for each device. A non-numeric sid
        // throws NumberFormatException while the view is being built.
        connectionid = Integer.parseInt(daliActivity.controllersBean.getSid()) * 10000000 + subinterfaceid * 1000;
        tv_version.setText(PackageUtils.getVersionName(daliActivity));

        rlExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tips = getString(R.string.exit_edit);
                List<String> buttons = new LinkedList<>();
                buttons.add(getString(R.string.confirm));
                buttons.add(tips);
                buttons.add(getString(R.string.sure));
                buttons.add(getString(R.string.cancel));
                buttons.add("");
                buttons.add("");
                // The list order is title, message, confirm text, cancel text and two empty
                // strings; only a callback with position true closes the activity through
                // AppManager.
                TipsDialog.showDialogcustom(buttons, daliActivity, getLayoutInflater(), daliActivity.getColor(R.color.gray), new TipsDialog.OnDialogCallbacks() {
                    @Override
                    public void onClick(String item, boolean position) {
                        if (position) {
                            AppManager.finishActivity(daliActivity);
                        }
                    }

                    @Override
                    public void cancel() {
                    }
                });
            }
        });

        rlLogs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the host as showing the popup page; the pull-to-refresh handler in
                // setGroupChild sets it back to 1.
                daliActivity.page = 2;
                // Must run before rvLog, ll_up_yun and the other popup fields are used, because it
                // creates them.
                setGroupChild();
                String data = "";
                String errorData = "daliLogs.txt";
                FileHelper fHelper;
                fHelper = new FileHelper(daliActivity);
                list.clear();
                try {
                    // If reading fails, data stays "" and the log list is shown empty.
                    data = fHelper.read(errorData);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                logList = "";
                if (data.length() > 0) {
                    // Entries are comma-separated. The first 11 characters become the time and the
                    // text after index 12 becomes the words, so the character at index 11 is
                    // skipped; e.g. "ABCDEFGHIJK LAMP ON" gives "ABCDEFGHIJK" and "LAMP ON".
                    // Inserting at index 0 puts the last entry in the file at the top.
                    logLists = data.split(",");
                    for (String string : logLists) {
                        LogBean logBean = new LogBean();
                        logBean.setTimes(string.substring(0, 11));
                        logBean.setWords(string.substring(12, string.length()));
                        logBean.setShow(false);
                        list.add(0, logBean);
                    }
                }

                logListAdapter = new LogListAdapter(R.layout.item_loglist, list);
                rvLog.setLayoutManager(new CustomLinearLayoutManager(daliActivity));
                rvLog.setAdapter(logListAdapter);

                ll_up_yun.setVisibility(View.GONE);
                logsView.setVisibility(View.VISIBLE);
                iv_updata.setVisibility(View.GONE);
                // tv_empty is made visible only here, after logListAdapter exists, so its clear
                // handler has an adapter to notify.
                tv_empty.setVisibility(View.VISIBLE);
                tv_name.setText(getString(R.string.logs));

            }
        });
        rl_up_yun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same popup setup as the log button, but it fills and shows the sync grids and
                // upload icon instead of the log list.
                daliActivity.page = 2;
                setGroupChild();
                setDeviceList();
                ll_up_yun.setVisibility(View.VISIBLE);
                logsView.setVisibility(View.GONE);
                tv_empty.setVisibility(View.GONE);
                iv_updata.setVisibility(View.VISIBLE);
                tv_name.setText(getString(R.string.dali_sync));
            }
        });

        rl_debug_yun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens cloud management with mark "isDali" and the activity's systemBean as
                // extras.
                Intent intent = new Intent(daliActivity, CloudManageActivity.class);
                intent.putExtra("mark", "isDali");
                intent.putExtra("systemBean", daliActivity.systemBean);
                startActivity(intent);
            }
        });

        rlSysSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }


    /**
     * Builds the sync grids. Lights come from daliActivity.allLights when it is non-empty,
     * otherwise from the database only when isReset is set; if neither applies, lightBeans stays
     * empty. Groups and "all" entries always come from the database for the controller's sn.
     */
    private void setDeviceList() {
        isUpdata = true;
        lightBeans.clear();
        if (daliActivity.allLights != null && daliActivity.allLights.size() > 0) {
            lightBeans = SerializableUtils.deepClone(daliActivity.allLights);
        } else if (daliActivity.isReset) {
            lightBeans = daliModelDao.queryForType(daliActivity.controllersBean.getSn(), "light");
        }
        groupBeans = daliModelDao.queryForType(daliActivity.controllersBean.getSn(), "group");
        allBeans = daliModelDao.queryForType(daliActivity.controllersBean.getSn(), "all");
        // Entries of type "all" are appended to groupBeans, so they pass through the same group
        // numbering below.
        groupBeans.addAll(allBeans);
        // The host's dimmers and relays are emptied here as well; setUpYun refills them from
        // whatever is checked.
        daliActivity.dimmers.clear();
        daliActivity.relays.clear();
        dimmerList.clear();
        ralayList.clear();
        yunBeans.clear();
        lightList.clear();
        groupList.clear();

        //Count the channel number
        this.seq1 = 1;
        this.seq2 = 1;
        if (lightBeans!=null) {
            for (DaliModel lightBean : lightBeans) {
                // Any light whose change value is present and not "00" turns isUpdata off for this
                // pass.
                if (lightBean.getChange() != null && !lightBean.getChange().equals("00")) {
                    isUpdata = false;
                }

                // Only entries whose sid matches the activity's ipSid are listed; all others are
                // dropped from both grids.
                if (lightBean.getSid() == daliActivity.ipSid) {
                    lightBean.setType("yun");
                    lightBean.setChecked(true);
                    // Model "06" or "09" with one channel counts as a single-channel dimmer.
                    // Outside version "2", the counter becomes the seq only when allLights is
                    // empty (data came from the database); otherwise the seq the model already has
                    // is kept. The counter still advances either way.
                    if ((lightBean.getModel().equals("06") && lightBean.getChannel().equals("1"))
                            || (lightBean.getModel().equals("09") && lightBean.getChannel().equals("1"))) {
                        if (!daliActivity.daliVersion.equals("2")) {
                            if(daliActivity.allLights==null||daliActivity.allLights.size()<1){
                                lightBean.setSeq(seq1);
                            }
                        }else {
                            // Version "2" derives seq from number instead: number "5" gives seq 6.
                            lightBean.setSeq(Integer.parseInt(lightBean.getNumber()) + 1);
                        }
                        // Entries with contrast "1" are left out of the grids but still use up
                        // sequence numbers.
                        if (!lightBean.getContrast().equals("1")) {
                            lightList.add(lightBean);
                            dimmerList.add(lightBean);
                        }
                        seq1 = seq1 + 1;
                    } else if (lightBean.getModel().equals("07") && lightBean.getChannel().equals("1")) {
                        if (!daliActivity.daliVersion.equals("2")) {
                            if(daliActivity.allLights==null||daliActivity.allLights.size()<1){
                                lightBean.setSeq(seq2);
                            }
                        }else {
                            lightBean.setSeq(Integer.parseInt(lightBean.getNumber()) + 1);
                        }
                        if (!lightBean.getContrast().equals("1")) {
                            lightList.add(lightBean);
                            ralayList.add(lightBean);
                        }
                        seq2 = seq2 + 1;
                    } else if ((lightBean.getModel().equals("08") && lightBean.getChannel().equals("2"))
                            || (lightBean.getModel().equals("09") && lightBean.getChannel().equals("2"))) {
                        if (!daliActivity.daliVersion.equals("2")) {
                            if(daliActivity.allLights==null||daliActivity.allLights.size()<1){
                                lightBean.setSeq(seq1);
                            }
                        }else {
                            // Two-channel entries take two slots: in version "2", number "5" gives
                            // 5 * 2 + 1 = 11, and seq1 moves on by 2.
                            lightBean.setSeq(Integer.parseInt(lightBean.getNumber()) * 2 + 1);
                        }
                        if (!lightBean.getContrast().equals("1")) {
                            lightList.add(lightBean);
                            dimmerList.add(lightBean);
                        }
                        seq1 = seq1 + 2;
                    } else if (lightBean.getModel().equals("09") || lightBean.getModel().equalsIgnoreCase("0a")) {
                        if (!daliActivity.daliVersion.equals("2")) {
                            if(daliActivity.allLights==null||daliActivity.allLights.size()<1){
                                lightBean.setSeq(seq1);
                            }
                        }else {
                            lightBean.setSeq(Integer.parseInt(lightBean.getNumber()) * 5 + 1);
                        }
                        if (lightBean.getChannel().equals("3")) {
                            seq1 = seq1 + 3;
                        } else if (lightBean.getChannel().equals("4")) {
                            seq1 = seq1 + 4;
                        } else if (lightBean.getChannel().equals("5")) {
                            seq1 = seq1 + 5;
                        } else if (lightBean.getChannel().equals("6")) {
                            seq1 = seq1 + 6;
                        } else {
                            seq1 = seq1 + 5;
                        }
                        if (!lightBean.getContrast().equals("1")) {
                            lightList.add(lightBean);
                            dimmerList.add(lightBean);
                        }
                    }
                }
            }
        }

        // Restarts group numbering right after the last listed dimmer, using its seq plus its
        // channel count. Example: 06 ch1 at seq 1, 08 ch2 at seq 2 and 09 ch4 at seq 4 give 4 + 4
        // = 8.
        if (dimmerList.size() > 0) {
            DaliModel bean = dimmerList.get(dimmerList.size() - 1);
            seq1 = bean.getSeq() + Integer.parseInt(bean.getChannel());
        }
        if (ralayList.size() > 0) {
            DaliModel bean = ralayList.get(ralayList.size() - 1);
            seq2 = bean.getSeq() + Integer.parseInt(bean.getChannel());
        }

        if (groupBeans!=null) {
            for (DaliModel groupBean : groupBeans) {
                if (groupBean.getSid() == daliActivity.ipSid) {
                    groupBean.setType("yun");
                    // Groups with a seq of 0 or more start checked; a negative seq marks them
                    // unchecked, and outside version "2" any seq below 1 is replaced by the
                    // counter.
                    if (groupBean.getSeq() > -1) {
                        groupBean.setChecked(true);
                    } else {
                        groupBean.setChecked(false);
                    }

                    if ((groupBean.getModel().equals("06") && groupBean.getChannel().equals("1")) || (groupBean.getModel().equals("09") && groupBean.getChannel().equals("1"))) {
                        if (!daliActivity.daliVersion.equals("2")) {
                            if (groupBean.getSeq() <1) {
                                groupBean.setSeq(seq1);
                            }
                        }else {
                            // In version "2", group seqs come from number minus 64: number "66"
                            // gives (66 - 64) * 6 + 1 = 13, while number "80" on this dimmer
                            // branch is pinned to 97.
                            if (groupBean.getNumber().equals("80")) {
                                groupBean.setSeq(97);
                            }else {
                                groupBean.setSeq((Integer.parseInt(groupBean.getNumber()) - 64) * 6 + 1);
                            }
                        }
                        dimmerList.add(groupBean);
                        lightList.add(groupBean);
                        seq1 = seq1 + 1;
                    } else if (groupBean.getModel().equals("07") && groupBean.getChannel().equals("1")) {
                        if (!daliActivity.daliVersion.equals("2")) {
                            if (groupBean.getSeq() <1) {
                                groupBean.setSeq(seq2);
                            }
                        } else {
                            groupBean.setSeq((Integer.parseInt(groupBean.getNumber()) - 64) * 6 + 1);
                        }
                        ralayList.add(groupBean);
                        lightList.add(groupBean);
                        seq2 = seq2 + 1;
                    } else if ((groupBean.getModel().equals("08") && groupBean.getChannel().equals("2")) || (groupBean.getModel().equals("09") && groupBean.getChannel().equals("2"))) {
                        if (!daliActivity.daliVersion.equals("2")) {
                            if (groupBean.getSeq() <1) {
                                groupBean.setSeq(seq1);
                            }
                        } else {
                            groupBean.setSeq((Integer.parseInt(groupBean.getNumber()) - 64) * 6 + 1);
                        }
                        dimmerList.add(groupBean);
                        lightList.add(groupBean);
                        seq1 = seq1 + 2;
                    } else if (groupBean.getModel().equals("09") || groupBean.getModel().equalsIgnoreCase("0a")) {
                        if (!daliActivity.daliVersion.equals("2")) {
                            if (groupBean.getSeq() <1) {
                                groupBean.setSeq(seq1);
                            }
                        } else {
                            groupBean.setSeq((Integer.parseInt(groupBean.getNumber()) - 64) * 6 + 1);
                        }
                        if (groupBean.getChannel().equals("3")) {
                            seq1 = seq1 + 3;
                        } else if (groupBean.getChannel().equals("4")) {
                            seq1 = seq1 + 4;
                        } else if (groupBean.getChannel().equals("5")) {
                            seq1 = seq1 + 5;
                        } else if (groupBean.getChannel().equals("6")) {
                            seq1 = seq1 + 6;
                        } else {
                            seq1 = seq1 + 5;
                        }
                        dimmerList.add(groupBean);
                        lightList.add(groupBean);
                    } else {
                        if (!daliActivity.daliVersion.equals("2")) {
                            if (groupBean.getSeq() <1) {
                                groupBean.setSeq(seq1);
                            }
                        } else {
                            groupBean.setSeq((Integer.parseInt(groupBean.getNumber()) - 64) * 6 + 1);
                        }
                        dimmerList.add(groupBean);
                        lightList.add(groupBean);
                        seq1 = seq1 + 1;
                    }
                }
            }
        }

        // Both grids show three columns. An empty list hides its header and select-all icon
        // instead.
        if (dimmerList!=null&&dimmerList.size() > 0) {
            yunDimmerAdapter = new GroupAdapter(R.layout.light_item, dimmerList, daliActivity);
            GridLayoutManager layoutManager1 = new GridLayoutManager(daliActivity, 3);
            rv_yun_dimmer.setLayoutManager(layoutManager1);
            rv_yun_dimmer.setAdapter(yunDimmerAdapter);
        } else {
            tv_dimmer.setVisibility(View.GONE);
            im_all_dimmer.setVisibility(View.GONE);
        }
        if (ralayList !=null&& ralayList.size() > 0) {
            yunRelayAdapter = new GroupAdapter(R.layout.light_item, ralayList, daliActivity);
            GridLayoutManager layoutManager2 = new GridLayoutManager(daliActivity, 3);
            rv_yun_relay.setLayoutManager(layoutManager2);
            rv_yun_relay.setAdapter(yunRelayAdapter);
        } else {
            tv_relay.setVisibility(View.GONE);
            im_all_relay.setVisibility(View.GONE);
        }
    }

    /**
     * Converts every checked entry of lightList and then of groupList into a Dimmer record,
     * splitting them between daliActivity.dimmers and daliActivity.relays, and serializes the
     * result into daliActivity.jsonString. The counter i counts only checked entries and feeds the
     * intproxyid values outside version "2".
     */
    private void setUpYun() {
        daliActivity.dimmers.clear();
        daliActivity.relays.clear();
        int i = 0;
        yunBeans.clear();
        if (lightList!=null) {
            for (DaliModel lightBean : lightList) {
                if (lightBean.isChecked()) {
                    i++;
                    DaliDeviceBean.Dimmer dimmer = new DaliDeviceBean.Dimmer();
                    // shortaddr is read as hex and sent in decimal, so "1F" becomes channel "31";
                    // a non-hex value throws NumberFormatException.
                    String channel = "" + Integer.parseInt(lightBean.getShortaddr(), 16);
                    dimmer.setClassid("11");
                    dimmer.setModels("Light");
                    dimmer.setSid(lightBean.getSid());
                    dimmer.setBeused(lightBean.getBeused());
                    dimmer.setChannel(channel);
                    dimmer.setName(lightBean.getName());
                    dimmer.setClasscn(lightBean.getName());
                    dimmer.setClassen(lightBean.getNameen());
                    dimmer.setSeq(lightBean.getSeq());
                    dimmer.setDali_level(Integer.parseInt(lightBean.getDaliver()));
                    dimmer.setDriverid("7809");
                    dimmer.setInfo(setInfo(lightBean));
                    if (lightBean.getUuid() != null) {
                        dimmer.setUuid(lightBean.getUuid());
                    }
                    // Version "2" keys connectionid and intproxyid on the device number: number
                    // "5" gives connectionid base + 5 and intproxyid 2705. Other versions use base
                    // + seq and 2700 + the checked count.
                    if (daliActivity.daliVersion.equals("2")) {
                        dimmer.setConnectionid(connectionid + Integer.parseInt(lightBean.getNumber()));
                        dimmer.setIntproxyid(Integer.parseInt(lightBean.getNumber()) + 2700);
                    } else {
                        dimmer.setConnectionid(connectionid + lightBean.getSeq());
                        dimmer.setIntproxyid(i + 2700);
                    }

                    if ((lightBean.getModel().equals("06") && lightBean.getChannel().equals("1")) || (lightBean.getModel().equals("09") && lightBean.getChannel().equals("1"))) {
                        String command = "DIMMER" + lightBean.getNumber();
                        dimmer.setDid("62");
                        dimmer.setCommand(command);
                        daliActivity.dimmers.add(dimmer);
                    } else if (lightBean.getModel().equals("07") && lightBean.getChannel().equals("1")) {
                        String command = "RELAY" + lightBean.getNumber();
                        dimmer.setDid("61");
                        if (daliActivity.daliVersion.equals("2")) {
                            dimmer.setIntproxyid(Integer.parseInt(lightBean.getNumber()) + 900);
                        } else {
                            dimmer.setIntproxyid(i + 900);
                        }
                        dimmer.setCommand(command);
                        daliActivity.relays.add(dimmer);
                    } else if (lightBean.getModel().equals("08") && lightBean.getChannel().equals("2") || (lightBean.getModel().equals("09") && lightBean.getChannel().equals("2"))) {
                        String command = "COLOR" + lightBean.getNumber();
                        dimmer.setDid("63");
                        dimmer.setCommand(command);
                        daliActivity.dimmers.add(dimmer);
                    } else if (lightBean.getModel().equals("09") || lightBean.getModel().equalsIgnoreCase("0a")) {
                        if (lightBean.getChannel().equals("3")) {
                            String command = "RGB" + lightBean.getNumber();
                            dimmer.setDid("65");
                            dimmer.setCommand(command);
                        } else if (lightBean.getChannel().equals("4")) {
                            String command = "RGBW" + lightBean.getNumber();
                            dimmer.setDid("65");
                            dimmer.setCommand(command);
                        } else if (lightBean.getChannel().equals("5")) {
                            String command = "RGBWA" + lightBean.getNumber();
                            dimmer.setDid("65");
                            dimmer.setCommand(command);
                        } else if (lightBean.getChannel().equals("6")) {
                            String command = "RGBWAF" + lightBean.getNumber();
                            dimmer.setDid("65");
                            dimmer.setCommand(command);
                        }
                        daliActivity.dimmers.add(dimmer);
                    } else {
                        daliActivity.dimmers.add(dimmer);
                    }

                }
            }
        }
        if (groupList!=null) {
            for (DaliModel groupBean : groupList) {
                // Group records follow the light rules, except that they get no dali level or info
                // string, and a model matching no branch is not added at all.
                if (groupBean.isChecked()) {
                    i++;
                    DaliDeviceBean.Dimmer dimmer = new DaliDeviceBean.Dimmer();
                    String channel = "" + Integer.parseInt(groupBean.getShortaddr(), 16);
                    dimmer.setClassid("11");
                    dimmer.setDriverid("7809");
                    dimmer.setModels("Light");
                    dimmer.setSid(groupBean.getSid());
                    dimmer.setBeused(groupBean.getBeused());
                    dimmer.setChannel(channel);
                    dimmer.setName(groupBean.getName());
                    dimmer.setClasscn(groupBean.getName());
                    dimmer.setClassen(groupBean.getNameen());
                    dimmer.setSeq(groupBean.getSeq());
                    if (daliActivity.daliVersion.equals("2")) {
                        dimmer.setConnectionid(connectionid + Integer.parseInt(groupBean.getNumber()));
                        dimmer.setIntproxyid(Integer.parseInt(groupBean.getNumber()) + 2700);
                    } else {
                        dimmer.setConnectionid(connectionid + groupBean.getSeq());
                        dimmer.setIntproxyid(i + 2700);
                    }

                    if ((groupBean.getModel().equals("06") && groupBean.getChannel().equals("1")) || (groupBean.getModel().equals("09") && groupBean.getChannel().equals("1"))) {
                        String command = "DIMMER" + groupBean.getNumber();
                        dimmer.setDid("62");
                        dimmer.setCommand(command);
                        daliActivity.dimmers.add(dimmer);
                    } else if (groupBean.getModel().equals("07") && groupBean.getChannel().equals("1")) {
                        String command = "RELAY" + groupBean.getNumber();
                        dimmer.setDid("61");
                        if (daliActivity.daliVersion.equals("2")) {
                            dimmer.setIntproxyid(Integer.parseInt(groupBean.getNumber()) + 900);
                        } else {
                            dimmer.setIntproxyid(i + 900);
                        }
                        dimmer.setCommand(command);
                        daliActivity.relays.add(dimmer);
                    } else if (groupBean.getModel().equals("08") && groupBean.getChannel().equals("2") || (groupBean.getModel().equals("09") && groupBean.getChannel().equals("2"))) {
                        String command = "COLOR" + groupBean.getNumber();
                        dimmer.setDid("63");
                        dimmer.setCommand(command);
                        daliActivity.dimmers.add(dimmer);
                    } else if (groupBean.getModel().equals("09") || groupBean.getModel().equalsIgnoreCase("0a")) {
                        if (groupBean.getChannel().equals("3")) {
                            String command = "RGB" + groupBean.getNumber();
                            dimmer.setDid("65");
                            dimmer.setCommand(command);
                        } else if (groupBean.getChannel().equals("4")) {
                            String command = "RGBW" + groupBean.getNumber();
                            dimmer.setDid("65");
                            dimmer.setCommand(command);
                        } else if (groupBean.getChannel().equals("5")) {
                            String command = "RGBWA" + groupBean.getNumber();
                            dimmer.setDid("65");
                            dimmer.setCommand(command);
                        } else if (groupBean.getChannel().equals("6")) {
                            String command = "RGBWAF" + groupBean.getNumber();
                            dimmer.setDid("65");
                            dimmer.setCommand(command);
                        }
                        daliActivity.dimmers.add(dimmer);
                    }
                }
            }
        }
        // dins and key_ins are not filled anywhere in this class, so they are serialized as they
        // stand. jsonString must be set before requestUpDate runs, because that method sends it.
        daliDeviceBean.setDimmer(daliActivity.dimmers);
        daliDeviceBean.setRelay(daliActivity.relays);
        daliDeviceBean.setDin(dins);
        daliDeviceBean.setKey_in(key_ins);
        daliActivity.jsonString = gson.toJson(daliDeviceBean, DaliDeviceBean.class);
        Log.d("DaliDeviceBean", "jsonString = " + daliActivity.jsonString);
        // seq1 now holds the seq of the last dimmer record, not that seq plus its channel count.
        if (daliActivity.dimmers != null && daliActivity.dimmers.size() > 0) {
            seq1 = daliActivity.dimmers.get(daliActivity.dimmers.size() - 1).getSeq();
        }
        // A last dimmer seq above 250 asks for confirmation first. The click on the view returned
        // by showDialogcustom closes alert2 and then uploads; cancelling uploads nothing.
        if (seq1 > 250) {
            View view = daliActivity.showDialogcustom(getString(R.string.sure), getString(R.string.dali_up_yun), getString(R.string.sure), getString(R.string.cancel));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    daliActivity.alert2.dismiss();
                    requestUpDate();
                }
            });
        } else {
            // An empty selection asks for confirmation before uploading, since it sends empty
            // dimmer and relay lists; otherwise the upload starts at once.
            if (daliActivity.dimmers.isEmpty() && daliActivity.relays.isEmpty()) {
                View view = daliActivity.showDialogcustom(getString(R.string.sure), getString(R.string.dali_clear_yun), getString(R.string.sure), getString(R.string.cancel));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        daliActivity.alert2.dismiss();
                        requestUpDate();
                    }
                });
            } else {
                requestUpDate();
            }
        }

    }

    /**
     * Builds a new popup only when none is showing, so a second tap while it is open reuses the
     * existing views. Each new popup inflates new views and rebinds every view field to them.
     */
    private void setGroupChild() {
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupView = LayoutInflater.from(daliActivity).inflate(R.layout.layout_control, null);
            iv_updata = popupView.findViewById(R.id.iv_updata);
            rv_yun_dimmer = popupView.findViewById(R.id.rv_yun_dimmer);
            rv_yun_relay = popupView.findViewById(R.id.rv_yun_relay);
            ll_up_yun = popupView.findViewById(R.id.ll_up_yun);
            logsView = popupView.findViewById(R.id.ll_logs_view);
            tv_name = popupView.findViewById(R.id.tv_name);
            tv_empty = popupView.findViewById(R.id.tv_empty);
            rvLog = popupView.findViewById(R.id.rv_yunlog);
            im_all_dimmer = popupView.findViewById(R.id.im_all_dimmer);
            im_all_relay = popupView.findViewById(R.id.im_all_relay);
            tv_dimmer = popupView.findViewById(R.id.tv_dimmer);
            tv_relay = popupView.findViewById(R.id.tv_relay);

            // The upload icon asks for confirmation and calls setUpYun only when the dialog
            // reports position true.
            iv_updata.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tips = getString(R.string.is_up_dali);
                    List<String> buttons = new LinkedList<>();
                    buttons.add(getString(R.string.confirm));
                    buttons.add(tips);
                    buttons.add(getString(R.string.sure));
                    buttons.add(getString(R.string.cancel));
                    buttons.add("");
                    buttons.add("");
                    TipsDialog.showDialogcustom(buttons, daliActivity, getLayoutInflater(), daliActivity.getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
                        @Override
                        public void onClick(String item, boolean position) {
                            if (position) {
                                setUpYun();
                            }
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                }
            });

            tv_empty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FileHelper fHelper;
                    String errorData = "daliLogs.txt";
                    fHelper = new FileHelper(daliActivity);
                    try {
                        // Deleting the log file and clearing list keeps the file and the shown
                        // list in step; a failed delete is only printed, and the list is still
                        // cleared.
                        fHelper.delete(errorData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    list.clear();
                    logListAdapter.notifyDataSetChanged();
                }
            });
            // dimmersCleared true means the last tap cleared every dimmer, and the next tap ticks them
            // all again. The flag is a field, so it keeps its value when the lists are rebuilt.
            im_all_dimmer.setOnClickListener(v -> {
                if (dimmersCleared) {
                    dimmersCleared = false;
                    im_all_dimmer.setBackgroundResource(R.mipmap.icon_check_yes);
                    if (dimmerList!=null) {
                        for (int i = 0; i < dimmerList.size(); i++) {
                            DaliModel daliModel = dimmerList.get(i);
                            daliModel.setChecked(true);
                        }
                        yunDimmerAdapter.notifyDataSetChanged();
                    }

                } else {
                    dimmersCleared = true;
                    im_all_dimmer.setBackgroundResource(R.mipmap.icon_check_no);
                    if (dimmerList!=null) {
                        for (int i = 0; i < dimmerList.size(); i++) {
                            DaliModel daliModel = dimmerList.get(i);
                            daliModel.setChecked(false);
                        }
                        yunDimmerAdapter.notifyDataSetChanged();
                    }
                }
            });
            // Works like the dimmer toggle above, but uses relaysCleared, ralayList and
            // yunRelayAdapter.
            im_all_relay.setOnClickListener(v -> {
                if (relaysCleared) {
                    relaysCleared = false;
                    im_all_relay.setBackgroundResource(R.mipmap.icon_check_yes);
                    if (ralayList!=null) {
                        for (int i = 0; i < ralayList.size(); i++) {
                            DaliModel daliModel = ralayList.get(i);
                            daliModel.setChecked(true);
                        }
                        yunRelayAdapter.notifyDataSetChanged();
                    }
                } else {
                    relaysCleared = true;
                    im_all_relay.setBackgroundResource(R.mipmap.icon_check_no);
                    if (ralayList!=null) {
                        for (int i = 0; i < ralayList.size(); i++) {
                            DaliModel daliModel = ralayList.get(i);
                            daliModel.setChecked(false);
                        }
                        yunRelayAdapter.notifyDataSetChanged();
                    }
                }
            });
            SmartRefreshLayout srLogs = popupView.findViewById(R.id.sr_logs);
            srLogs.setHeaderHeight(150);
            srLogs.setHeaderTriggerRate(1.0f);
            srLogs.setReboundDuration(10);

            srLogs.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // Pulling the popup down returns the host to page 1 and closes the popup.
                    daliActivity.page = 1;
                    popupWindow.dismiss();
                }
            });

            // In landscape the popup is 700dp wide rather than full width; its height fills the
            // screen in both orientations.
            if (daliActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                popupWindow = new PopupWindow(CommonUtils.dip2px(daliActivity, 700.0f), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            popupWindow.setContentView(popupView);

            // Focus together with outside-touchable lets the touch interceptor below receive
            // ACTION_OUTSIDE events.
            popupWindow.setFocusable(true);//设置PopupWindow可获得焦点
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.anim_action_pop);
            popupWindow.setClippingEnabled(true);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Close the popup on a touch outside it
                    if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        popupWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            // Gravity.BOTTOM with zero offsets anchors the popup at the bottom of the window.
            popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Posts the last serialized device list to the server's debug endpoint. Version "2" uses the
     * updatedalidriver command and also sends its version; other versions use updatedriver.
     */
    private void requestUpDate() {
        if (daliActivity.daliVersion.equals("2")) {
            updatedriver = "updatedalidriver";
        } else {
            updatedriver = "updatedriver";
        }
        // The token is the MD5 of the command, sn and idcode joined with pipes, e.g.
        // "cmd=updatedriver|sn=S1|idcode=C1". idcode appears only inside the token and is not sent
        // as its own field.
        String builder = "cmd=" + updatedriver + "|sn=" + daliActivity.systemBean.getSn() + "|idcode=" + daliActivity.systemBean.getIdcode();
        String token = MD5Utils.md5(builder);
        // ConcurrentSkipListMap keeps its keys in sorted order and throws NullPointerException on
        // a null value, so every getter used below must return non-null, including jsonString and
        // language.
        Map<String, String> map = new ConcurrentSkipListMap<>();
        map.put("cmd", updatedriver);
        map.put("sn", daliActivity.systemBean.getSn());
        map.put("controllersid", daliActivity.controllersBean.getControllersid());
        map.put("clientsid", daliActivity.systemBean.getClientsid());
        map.put("interfaceid", "3500");
        map.put("subinterfaceid", subinterfaceid + "");
        map.put("clouddriveid", "7809");
        if (daliActivity.daliVersion.equals("2")) {
            map.put("version", daliActivity.daliVersion);
        }
        map.put("connections", daliActivity.jsonString);
        map.put("lang", daliActivity.language);
        map.put("token", token);

        NetUtils netUtils = NetUtils.getInstance();
        netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + "/api/debug.aspx", map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                // The response body can be read only once, so it is read here and handed to
                // parseResult as a string.
                String result = response.body().string();
                Log.d("result", "result=" + result);
                parseResult(result);
            }

            @Override
            public void failed(Call call, IOException e) {
                // On failure the request is only logged: the popup stays open and no message is
                // shown.
                Log.d("TAG", "failed");
            }
        });
    }

    /**
     * Reads code and msg from the JSON reply. A missing key throws JSONException, which is only
     * printed, so the popup then stays open and no toast appears.
     */
    private void parseResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String data = jsonObject.getString("code");
            Log.d(TAG, "data=" + data);
            String msg = jsonObject.getString("msg");
            Log.d(TAG, "data=" + msg);
            // The dialog, popup and toast are UI work, so they are posted with runOnUiThread
            // whatever thread the network callback uses.
            daliActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.closeDialog();
                    popupWindow.dismiss();
                    // Only a msg of "pass" counts as success; any other reply is shown as
                    // "code:msg".
                    if (msg.equals("pass")) {
                        Toast.makeText(daliActivity, getString(R.string.setname_success), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(daliActivity, data + ":" + msg, Toast.LENGTH_SHORT).show();
                    }

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the info string by joining shortaddr, "0" with daliver, did, channel, a change block,
     * groupinfo and the name as hex from DaliUtils. Daliver "1" uses "010" plus changetimes as the
     * change block, and any other value uses "02" plus changetimesext.
     */
    private String setInfo(DaliModel data) {
        String byteString;
        if (data.getDaliver().equals("1")) {
            byteString = "010" + data.getChangetimes();
        } else {
            byteString = "02" + data.getChangetimesext();
        }

        String name = DaliUtils.setNameHex(data.getName());
        return data.getShortaddr() + "0" + data.getDaliver() + data.getDid() + data.getChannel() + byteString + data.getGroupinfo() + name;
    }
}
