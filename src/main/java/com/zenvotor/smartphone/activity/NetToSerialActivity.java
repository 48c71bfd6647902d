/*
 * Finds network-to-serial converters by UDP broadcast, lists them, and lets the user read, edit
 * and write one device's network and serial settings or reset it to factory defaults. Every packet
 * goes out through sendFindBag, which routes a reply by comparing the packet it sent with the
 * current SEARCH, PARAM, senUDP or CLEAR value. Search replies are parsed by setSearch into list
 * rows keyed by MAC, and parameter replies by setParam into the popup built by setSerial. Fields
 * shared across these steps carry state: head1 and head3 come from the latest search reply, and
 * pMode comes from the latest parameter reply. pMode stays empty until a parameter reply has
 * arrived, so a save sent before then starts with the command byte.
 */
package com.zenvotor.smartphone.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.SerialAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ProjectBean;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.custom.RadarView;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.udp.UdpSerial;
import com.zenvotor.smartphone.udp.UniCallBack;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.DaliUtils;
import com.zenvotor.smartphone.utils.InputFilterMinMax;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.PickerUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;

/**
 * 网络转串口界面
 */
public class NetToSerialActivity extends BaseActivity {

    /**
     * Tag for the debug log of each reply in sendFindBag.
     */
    private String TAG = "NetToSerialActivity";

    @BindView(R.id.img_refresh)
    ImageView imgRefresh;//刷新扫描的按钮

    @BindView(R.id.rl_serial_list)
    RecyclerView rlSerialList;//网络转串口列表

    @BindView(R.id.rd_scan)
    RadarView rdScan;//扫描控件


    /**
     * Posts the delayed stop of the radar animation after each send; it is created with the looper
     * of the thread that constructs the activity.
     */
    private Handler rdHandler = new Handler();
    /**
     * Shared with serialAdapter; a row keeps the MAC in usersid, the IP in id and the display name
     * in name. Search replies add rows only on the UI thread.
     */
    private List<ProjectBean> projectBeans = new LinkedList<>();//网络转串口列表
    private PopupWindow popupWindow;//pop弹窗参数
    /**
     * Parity labels in code order, so a list index is the parity code itself; index 4 is no
     * parity, which is also the starting value of bParity.
     */
    private String[] verify;//详情奇偶检验选择
    /**
     * Overwritten by every search reply, so they only describe the most recent device that
     * answered.
     */
    private String sName = "", sIP = "", sMAC = "";//网络转串口名称，MAC，与IP

    private String pAddr = "", pSubnet = "", pGateway = "", pPort = "", dBaudRate = "";//设置IP，子网掩码，网关，端口，波特率
    /**
     * ipFlag and wNetPort are copied verbatim into pInnate2 between the port and the baud rate
     * when saving.
     */
    private String bDataSize = "", bStopBits = "", ipFlag = "c0a800cf", wNetPort = "e803";//数据位，停止位，IP标志，网络端口号
    /**
     * Index into verify, written into the set packet as "0" followed by the number, so 4 becomes
     * "04".
     */
    private int bParity = 4;//奇偶校验
    /**
     * Set when a save forces master defaults over a different baud rate; the set reply then shows
     * a warning dialog and clears it.
     */
    private boolean isDefault = false;

    /**
     * Holds the first 32 hex characters of the last parameter reply and is reused as the prefix of
     * the set packet.
     */
    private String pMode = "";//数据头，需由查询中获取，用于设置
    /**
     * Fixed hex segments go between the variable fields of the set packet in the order pData1,
     * name, pData2, pInnate1, pData3, pInnate2, pData4.
     */
    private String pData1 = "a8a15925ba15cc2121010203";//固定数据
    private String pName = "";//设置名称
    private String pData2 = "383b2682dbc5";//固定数据
    /**
     * 24 hex characters: three 4-byte addresses, taken from characters 124 to 148 of a parameter
     * reply.
     */
    private String pInnate1 = "";//详情缩小菜单的IP地址、子网掩码、网关，用于设置
    private String pData3 = "0050000000000000000000000000000000000000ff00ffffffffffffffff00000201b80bc0a80164d007802500000801040100020000000000000000000000000000000000000000000000000000000000ffffffffffffffffffffffffffff01010200";
    /**
     * 30 hex characters, read from characters 346 to 376 of a parameter reply and rebuilt with the
     * same width on save.
     */
    private String pInnate2 = "";//详情缩小菜单的端口、波特率、数据位、停止位、奇偶校验值，用于设置
    private String pData4 = "0000020000000000000000000000000000000000000000000000000000000000ffffffffffffffffffffffffffff000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000";//固定数据

    /**
     * head1 is the first 32 hex characters of the latest search reply and prefixes the query and
     * reset packets; head3 is the 12-character MAC from that reply.
     */
    private String head1 = "", head2 = "", head3 = "";//查询中获取数据由此拼接
    /**
     * CLEAR and PARAM keep the last reset and query packets so that sendFindBag can recognise
     * their replies; each is emptied once its reply is handled.
     */
    public String CLEAR = "";//恢复出厂设置的数据
    public String PARAM = "";//用于查询该串口的参数
    /**
     * Padding appended after the command byte and MAC in reset and query packets.
     */
    public String CLEAR1 = "000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000";
    public String PARAM1 = "000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000";

    /**
     * Last set packet sent; emptied when its reply is handled.
     */
    String senUDP = "";
    /**
     * The popup views are looked up again on each setSerial, and setParam writes into whichever
     * set is current.
     */
    TextView et_data1, tv_data2, tv_data3, tv_data4;//详情界面下拉选择框，_data1为波特率，_data2为数据位，_data3为停止位，_data4为奇偶检验
    TextView tv_address, tv_subnet_mask, tv_gateway;
    EditText tv_port;
    /**
     * Reused by all four choosers; each chooser clears and refills it, and TipsDialog.popupId
     * indexes into it.
     */
    private List<DeviceBean> dataList = new LinkedList<>();//下拉菜单数据
    /**
     * Baud rate options; chooser row j shows baud[j].
     */
    private String[] baud = {"1200", "2400", "4800", "9600", "14400", "19200", "38400", "57600", "115200", "230400", "460800", "921600"};//波特率数据

    private SerialAdapter serialAdapter;//网络串口列表adapter
    private View popupView;//下拉框

    @OnClick(R.id.img_back)
    public void setBack() {
        // Stops the scan animation and closes the UDP socket before the activity is finished.
        rdScan.setState(false);
        UdpSerial.getInstance().cleanSocket();
        AppManager.finishActivity(this);//退出此页面
    }

    @OnClick(R.id.img_refresh)
    public void setImgRefresh() {
        //点击重新扫描网络串口
        projectBeans.clear();
        if (serialAdapter != null) serialAdapter.notifyDataSetChanged();
        rdScan.setState(true);
        sendFindBag(NetUtils.SEARCH);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nettoserial);
        // Views must be bound before setProjectList uses rlSerialList and before rdScan is
        // started.
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);//设置layout_main是否填充状态栏
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.layout_bg));//给状态栏设置背景颜色
        // The receive loop is started before the first search broadcast is sent.
        UdpSerial.getInstance().reciveQueue();//启动UDP数据监听
        setProjectList();//设置网络串口列表adpater

        rdScan.setState(true);//启动扫描
        sendFindBag(NetUtils.SEARCH);//发送广播扫描网络串口数据
    }

    //创建项目列表
    private void setProjectList() {
        // Built here because it needs the activity's string resources; its order fixes the parity
        // codes.
        verify = new String[]{getString(R.string.even_s), getString(R.string.odd_s), getString(R.string.mark_s), getString(R.string.space_s), getString(R.string.no_parity)};
        serialAdapter = new SerialAdapter(R.layout.net_serial_item, projectBeans);
        rlSerialList.setLayoutManager(new CustomLinearLayoutManager(this));
        rlSerialList.setAdapter(serialAdapter);
        //每一项进行操作，包括删除与进入详情后的设置
        serialAdapter.setNetToSerial(new SerialAdapter.NetToSerial() {
            @Override
            public void OnSerial(int position) {
                // The popup is opened before the query is sent, so its views exist when setParam
                // fills them from the reply.
                setSerial(position, NetToSerialActivity.this);//进入该网络串口设置页面
                // The query is head1 + "02" + the selected row's MAC + padding. It is stored in PARAM because
                // sendFindBag routes the reply by comparing against that string.
                PARAM = head1 + "02" + projectBeans.get(position).getUsersid().replace(":", "") + PARAM1;//查询参数
                sendFindBag(PARAM);//发送广播查询网络串口数据
            }
        });

        serialAdapter.setNetDelete(new SerialAdapter.NetDelete() {
            @Override
            public void OnDelete(int position) {
                // TipsDialog reads six entries: title, message, confirm label, cancel label, and
                // two empty strings.
                List<String> parameters = new LinkedList<>();
                parameters.add(getString(R.string.factory_reset));//标题
                parameters.add(getString(R.string.factory_reset_tips));//提示内容
                parameters.add(getString(R.string.sure));//确定
                parameters.add(getString(R.string.cancel));//取消
                parameters.add("");
                parameters.add("");
                TipsDialog.showDialogcustom(parameters, NetToSerialActivity.this, getLayoutInflater(), getResources().getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
                    @Override
                    public void onClick(String result, boolean onOut) {
                        // The reset is sent only when the dialog reports onOut as true; cancel
                        // does nothing.
                        if (onOut) {
                            // The row is removed locally before the reset is sent, and the adapter
                            // is refreshed at once.
                            String mac = head3;
                            if (projectBeans != null && projectBeans.size() > position) {
                                mac = projectBeans.get(position).getUsersid().replace(":", "");
                                projectBeans.remove(position);//执行删除操作
                                serialAdapter.notifyDataSetChanged();
                            }
                            // Command byte "03" followed by the 12-hex-character MAC makes the
                            // reset packet; CLEAR keeps it for reply matching.
                            CLEAR = head1 + "03" + mac + CLEAR1;//恢复出厂设置，网络转串口，清除此项目数据
                            sendFindBag(CLEAR);//发送广播恢复该出厂设置
                        }
                    }

                    @Override
                    public void cancel() {
                    }
                });
            }
        });

    }

    /*
    *进入该网络串口设置页面
    */
    public void setSerial(int i, Context context) {
        // A new popup is built only when none is showing, so a second tap while it is open is
        // ignored.
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupView = LayoutInflater.from(this).inflate(R.layout.layout_set_serial, null); //加载pop布局
            ImageView pp_back = popupView.findViewById(R.id.pp_back);//弹窗的返回按钮
            TextView tv_saver = popupView.findViewById(R.id.tv_saver);//下拉框的保存
            et_data1 = popupView.findViewById(R.id.et_data1);//波特率
            tv_data2 = popupView.findViewById(R.id.tv_data2);//数据位
            tv_data3 = popupView.findViewById(R.id.tv_data3);//停止位
            tv_data4 = popupView.findViewById(R.id.tv_data4);//奇偶检验

            RelativeLayout rl_data1 = popupView.findViewById(R.id.rl_data1);//波特率
            RelativeLayout rl_data2 = popupView.findViewById(R.id.rl_data2);//数据位
            RelativeLayout rl_data3 = popupView.findViewById(R.id.rl_data3);//停止位
            RelativeLayout rl_data4 = popupView.findViewById(R.id.rl_data4);//奇偶检验

            tv_address = popupView.findViewById(R.id.tv_address);
            tv_subnet_mask = popupView.findViewById(R.id.tv_subnet_mask);
            tv_gateway = popupView.findViewById(R.id.tv_gateway);
            tv_port = popupView.findViewById(R.id.tv_port);

            EditText et_name = popupView.findViewById(R.id.et_name);
            TextView tv_title_name = popupView.findViewById(R.id.tv_title_name);

            // Both the editable name and the title start from the row's current name.
            et_name.setText(projectBeans.get(i).getName());
            tv_title_name.setText(projectBeans.get(i).getName());

            pp_back.setOnClickListener(v -> {
                popupWindow.dismiss();
            });

            //保存
            tv_saver.setOnClickListener(v -> {
                // The popup is dismissed first; its views stay readable for the rest of the
                // handler.
                popupWindow.dismiss();//退出该菜单
                String etName = et_name.getText().toString();

                if (TextUtils.isEmpty(etName)) {
                    etName = "heyai.ip2serial." + projectBeans.get(i).getId().substring(projectBeans.get(i).getId().lastIndexOf(".") + 1);
                }

                projectBeans.get(i).setName(etName);
                projectBeans.get(i).setId(tv_address.getText().toString());

                // The name is sent as GB2312 bytes in hex, two characters per byte; if the
                // encoding fails, pName keeps its previous value.
                try {
                    byte[] bb = etName.getBytes("gb2312");
                    pName = DaliUtils.byte2hex(bb);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The name field is exactly 42 hex characters (21 bytes): longer text is cut and
                // shorter text is padded with zeros, e.g. "abc" gives "616263" plus 36 zeros.
                int len = pName.length();

                if (len > 42) {
                    pName = pName.substring(0, 42);
                } else if (len < 42) {
                    String cover = "";
                    for (int j = 0; j < 42 - len; j++) {
                        cover += "0";
                    }
                    pName = pName + cover;
                }
                projectBeans.get(i).setName(etName);
                projectBeans.get(i).setId(tv_address.getText().toString());

                // Each dotted address becomes 8 hex characters through setIPToHex; a non-numeric
                // part throws NumberFormatException from Integer.parseInt.
                String ipHex = setIPToHex(tv_address.getText().toString());
                String gatewayHex = setIPToHex(tv_gateway.getText().toString());
                String maskHex = setIPToHex(tv_subnet_mask.getText().toString());

                String portText = tv_port.getText().toString();
                String baudText = et_data1.getText().toString();
                String dataBitsText = tv_data2.getText().toString();
                String stopBitsText = tv_data3.getText().toString();


                // Any name containing "master", in any letter case, forces 115200 baud, 8 data
                // bits, 1 stop bit and no parity; isDefault is raised only if the chosen baud rate
                // differed.
                if (etName.toLowerCase().contains("master")) {
                    if (!baudText.equals("115200")) {
                        isDefault = true;
                    }
                    baudText = "115200";
                    dataBitsText = "8";
                    stopBitsText = "1";
                    bParity = 4;
                }

                pInnate1 = ipHex + gatewayHex + maskHex;
                // Width arguments 4, 6, 2 and 2, together with ipFlag (8), wNetPort (4), "00" and
                // "0" plus the parity digit, add up to the 30 characters read back by setParam.
                pInnate2 = DaliUtils.setTenToHex(portText, 4) + ipFlag + wNetPort + DaliUtils.setTenToHex(baudText, 6) + "00" + DaliUtils.setTenToHex(dataBitsText, 2) + DaliUtils.setTenToHex(stopBitsText, 2) + "0" + bParity;
                // Command byte "01" plus the row's MAC with its colons removed identifies the
                // target device; senUDP keeps the packet for reply matching.
                senUDP = pMode + "01" + projectBeans.get(i).getUsersid().replace(":", "") + pData1 + pName + pData2 + pInnate1 + pData3 + pInnate2 + pData4;
                sendFindBag(senUDP);//发送广播同步数据
                // The row is redrawn with the new name and IP before any reply arrives.
                serialAdapter.notifyItemChanged(i);
            });
            tv_address.setOnClickListener(v -> {
                // Each picker writes its result back into the tapped text view.
                PickerUtils.showPicker(tv_address, rlSerialList, context);
            });

            tv_subnet_mask.setOnClickListener(v -> {
                PickerUtils.showPicker(tv_subnet_mask, rlSerialList, context);
            });
            tv_gateway.setOnClickListener(v -> {
                PickerUtils.showPicker(tv_gateway, rlSerialList, context);
            });
            // Limits typed port values to the range 0 to 65507.
            tv_port.setFilters(new InputFilter[]{new InputFilterMinMax("0", "65507")});

            // Each chooser marks as selected the value last reported by setParam (dBaudRate here),
            // not the text currently shown.
            rl_data1.setOnClickListener(v -> {
                dataList.clear();
                for (int j = 0; j < baud.length; j++) {
                    DeviceBean deviceBean = new DeviceBean();
                    deviceBean.setClassid(j + "");
                    deviceBean.setPosition(j);
                    deviceBean.setData(baud[j]);
                    deviceBean.setNameen(baud[j]);
                    if (dBaudRate.equals(baud[j])) {
                        deviceBean.setSelect(true);
                    } else {
                        deviceBean.setSelect(false);
                    }
                    dataList.add(deviceBean);
                }
                // TipsDialog.popupId holds the tapped row's index, and the text of that row is
                // copied into the field.
                TipsDialog.showElseDataList(dataList, this, "").setOnClickListener(v1 -> {
                    TipsDialog.popupWindow.dismiss();
                    et_data1.setText(dataList.get(TipsDialog.popupId).getData());
                });
            });

            rl_data2.setOnClickListener(v -> {
                dataList.clear();
                // Offers data bit counts 5 to 8.
                for (int j = 5; j < 9; j++) {
                    DeviceBean deviceBean = new DeviceBean();
                    deviceBean.setClassid(j + "");
                    deviceBean.setPosition(j);
                    deviceBean.setData("" + j);
                    deviceBean.setNameen("" + j);
                    if (bDataSize.equals("" + j)) {
                        deviceBean.setSelect(true);
                    } else {
                        deviceBean.setSelect(false);
                    }
                    dataList.add(deviceBean);
                }
                TipsDialog.showElseDataList(dataList, this, "").setOnClickListener(v1 -> {
                    TipsDialog.popupWindow.dismiss();
                    tv_data2.setText(dataList.get(TipsDialog.popupId).getData());
                });
            });

            rl_data3.setOnClickListener(v -> {
                dataList.clear();
                // Offers stop bit counts 1 and 2.
                for (int j = 1; j < 3; j++) {
                    DeviceBean deviceBean = new DeviceBean();
                    deviceBean.setClassid(j + "");
                    deviceBean.setPosition(j);
                    deviceBean.setData("" + j);
                    deviceBean.setNameen("" + j);
                    if (bStopBits.equals("" + j)) {
                        deviceBean.setSelect(true);
                    } else {
                        deviceBean.setSelect(false);
                    }
                    dataList.add(deviceBean);
                }
                TipsDialog.showElseDataList(dataList, this, "").setOnClickListener(v1 -> {
                    TipsDialog.popupWindow.dismiss();
                    tv_data3.setText(dataList.get(TipsDialog.popupId).getData());
                });
            });

            rl_data4.setOnClickListener(v -> {
                dataList.clear();
                for (int j = 0; j < verify.length; j++) {
                    DeviceBean deviceBean = new DeviceBean();
                    deviceBean.setClassid(j + "");
                    deviceBean.setPosition(j);
                    deviceBean.setData(verify[j]);
                    deviceBean.setNameen(verify[j]);
                    if (bParity == j) {
                        deviceBean.setSelect(true);
                    } else {
                        deviceBean.setSelect(false);
                    }
                    dataList.add(deviceBean);
                }
                TipsDialog.showElseDataList(dataList, this, "").setOnClickListener(v1 -> {

                    TipsDialog.popupWindow.dismiss();
                    // The row index is stored directly as the parity code, because the rows follow
                    // the order of verify.
                    bParity = TipsDialog.popupId;
                    tv_data4.setText(dataList.get(TipsDialog.popupId).getData());
                });
            });
            SmartRefreshLayout smartRefreshLayout = popupView.findViewById(R.id.sl_page1);
            smartRefreshLayout.setHeaderHeight(150);
            smartRefreshLayout.setHeaderTriggerRate(1f);
            smartRefreshLayout.setReboundDuration(10);

            // Pulling down on the popup's refresh layout closes the popup instead of refreshing.
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    popupWindow.dismiss();//退出该菜单
                }
            });

            // In landscape the popup is 500dp wide (converted with dip2px); in portrait it fills
            // the screen.
            if (getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE) {
                //land
                popupWindow = new PopupWindow(CommonUtils.dip2px(this, 500), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);//全屏弹窗
            }
            //点击任何地方关闭
            popupWindow.setContentView(popupView);
            // Focus is needed so the name and port fields can take keyboard input; the window pans
            // instead of resizing when the keyboard opens.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.anim_action_pop);
            popupWindow.setClippingEnabled(true);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            // Touches outside the popup dismiss it and are consumed by returning true.
            popupWindow.setTouchInterceptor((view, motionEvent) -> {
                if (MotionEvent.ACTION_OUTSIDE == motionEvent.getAction()) {
                    //点击外部关闭
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            });
            popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);//显示菜单
        }
    }

    /*
     * 发送广播数据，根据接受的数据判断要进行下一步设置
     * */
    private void sendFindBag(String code) {
        String udpData = code;
        // Every send schedules the scan animation to stop two seconds later, whether or not a
        // reply comes.
        rdHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rdScan.setState(false);
            }
        }, 2000);
        UdpSerial.getInstance().SendData(NetToSerialActivity.this, "", "", udpData, System.getProperty("hosts.broadcast", "255.255.255.255"), 0, new UniCallBack() {
            @Override
            public void onSuccess(String msg) {
                Log.d(TAG, "msg=" + msg);
                // Routing compares the packet captured for this send with the field values at
                // reply time, so a query whose PARAM was replaced by a newer query is no longer
                // matched.
                if (udpData.equals(NetUtils.SEARCH)) {
                    setSearch(msg);//获取扫描的网络串口列表
                } else if (udpData.equals(PARAM)) {
                    // Cleared before parsing, so further replies to the same query are ignored.
                    PARAM = "";
                    setParam(msg);//获取该网络串口的参数
                } else if (udpData.equals(senUDP)) {
                    // UI updates from this callback are posted through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            senUDP = "";
                            serialAdapter.notifyDataSetChanged();
                            Toast.makeText(NetToSerialActivity.this, getString(R.string.set_ok), Toast.LENGTH_SHORT).show();
                            // The warning dialog only informs the user; both of its callbacks are
                            // empty.
                            if (isDefault) {
                                isDefault = false;
                                List<String> parameters = new LinkedList<>();
                                parameters.add(getString(R.string.confirm));//确认
                                parameters.add(getString(R.string.serial_verify));//串口校验可能出错，建议重新配置

                                parameters.add(getString(R.string.sure));//确定
                                parameters.add(getString(R.string.cancel));//取消
                                parameters.add("");
                                parameters.add("");
                                TipsDialog.showDialogcustom(parameters, NetToSerialActivity.this, getLayoutInflater(), 0, new TipsDialog.OnDialogCallbacks() {
                                    @Override
                                    public void onClick(String result, boolean onOut) {
                                    }

                                    @Override
                                    public void cancel() {
                                    }
                                });
                            }
                        }


                    });
                } else if (udpData.equals(CLEAR)) {
                    // Cleared so a repeated reset reply is not announced twice.
                    CLEAR = "";
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            serialAdapter.notifyDataSetChanged();
                            Toast.makeText(NetToSerialActivity.this, getString(R.string.reset_ok), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            // Errors are ignored; the delayed post still stops the scan animation.
            @Override
            public void onError(String err) {
            }
        });
    }

    //获取扫描的网络串口列表
    public void setSearch(String receive) {
        // The reply is a hex string, and fields reach character 110, so shorter replies are
        // dropped.
        if (receive == null || receive.length() < 110) {
            return;
        }
        String ipAddress;
        try {
            // Characters 60 to 68 hold the device IP as four bytes; a parse failure returns before
            // head1 and head3 change.
            ipAddress = setHexToIP(receive.substring(60, 68));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        // Characters 32 to 34 are skipped; 34 to 46 hold the 6-byte MAC.
        head1 = receive.substring(0, 32);
        head3 = receive.substring(34, 46);
        ProjectBean projectBean = new ProjectBean();
        try {
            // Characters 68 to 110 hold the 21-byte name, the same width as the save packet uses;
            // if decoding fails, sName keeps the previous reply's value.
            sName = DaliUtils.stringToGbk(receive.substring(68, 110), "gbk");
        } catch (Exception e) {
            e.printStackTrace();
        }
        sIP = ipAddress;
        sMAC = setHexToMAC(receive.substring(34, 46));
        Log.e("substring", sMAC + sIP + sName);
        if (sName.toUpperCase().contains("CH")) {
            sName = "heyai.ip2serial." + sIP.substring(sIP.lastIndexOf(".") + 1, sIP.length());
        }
        //添加该项目
        projectBean.setUsersid(sMAC);
        projectBean.setId(sIP);
        projectBean.setName(sName);
        // A new bean and a copy of the MAC are captured per reply, because sName and sMAC change
        // with the next reply.
        final String mac = sMAC;
        Log.e("receive:", receive.substring(68, 110));
        Log.e("sName:", sName);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Duplicates are detected by MAC on the UI thread; an already-listed device keeps
                // its old IP and name.
                boolean isAdd = true;
                if (projectBeans != null && projectBeans.size() > 0) {
                    for (int i = 0; i < projectBeans.size(); i++) {
                        if (mac.equals(projectBeans.get(i).getUsersid())) {
                            isAdd = false;
                        }
                    }
                }
                if (isAdd) {//mac不存在时添加
                    projectBeans.add(projectBean);
                }
                if (serialAdapter != null) {
                    serialAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    //获取该网络串口的参数并进行显示
    public void setParam(String receive) {
        // Fields reach character 376, so shorter replies are dropped.
        if (receive == null || receive.length() < 376) {
            return;
        }
        String addr, subnet, gateway, port, baudRate, dataSize, stopBits;
        int parity;
        // All values are parsed into locals first, so a NumberFormatException leaves the stored
        // settings untouched.
        try {
            addr = setHexToIP(receive.substring(124, 132));
            subnet = setHexToIP(receive.substring(132, 140));
            gateway = setHexToIP(receive.substring(140, 148));
            port = DaliUtils.hexToTen(receive.substring(346, 350)) + "";
            baudRate = DaliUtils.hexToTen(receive.substring(362, 368)) + "";
            dataSize = DaliUtils.hexToTen(receive.substring(370, 372)) + "";
            stopBits = DaliUtils.hexToTen(receive.substring(372, 374)) + "";
            parity = DaliUtils.hexToTen(receive.substring(374, 376));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        // A parity code outside the verify range drops the whole reply.
        if (parity < 0 || parity >= verify.length) {
            return;
        }
        pMode = receive.substring(0, 32);
        // This slice is 36 hex characters; a save rebuilds pName at 42 characters from the edited
        // text.
        pName = receive.substring(70, 106);
        pInnate1 = receive.substring(124, 148);
        pInnate2 = receive.substring(346, 376);
        pAddr = addr;
        pSubnet = subnet;
        pGateway = gateway;

        pPort = port;
        dBaudRate = baudRate;
        bDataSize = dataSize;
        bStopBits = stopBits;
        bParity = parity;
        Log.e("substring", pAddr + pSubnet + pGateway);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // popupView was set by the setSerial call that preceded this query.
                popupView.post(new Runnable() {
                    @Override
                    public void run() {
                        tv_address.setText(pAddr);
                        tv_subnet_mask.setText(pGateway);
                        tv_gateway.setText(pSubnet);
                        tv_port.setText(pPort);
                        et_data1.setText(dBaudRate);
                        tv_data2.setText(bDataSize);
                        tv_data3.setText(bStopBits);
                        // Code 4 and verify[4] give the same label, so both branches show the
                        // parity name for that code.
                        if (bParity == 4) {
                            tv_data4.setText(getString(R.string.no_parity));
                        } else if (bParity >= 0 && bParity < verify.length) {
                            tv_data4.setText(verify[bParity]);
                        }
                    }
                });
            }
        });

    }


    /*
    * 将16进制的IP地址转换为正常可读的IP地址
    * 16进制字符串IP地址
    * 字符串IP地址
    * */
    public static String setHexToIP(String hex) {
        String ip = "";
        for (int i = 0; i < hex.length() / 2; i++) {
            int x = Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
            ip = ip + x + ".";
        }
        return ip.substring(0, ip.length() - 1);
    }


    /*
     * 将正常可读的IP地址转换为16进制的IP地址
     * 字符串IP地址
     * 16进制字符串IP地址
     * */
    public static String setIPToHex(String address) {
        String pHex = "";
        String[] ip = address.split("\\.");

        for (int j = 0; j < ip.length; j++) {
            String hex = Integer.toHexString(Integer.parseInt(ip[j]));
            hex = CommonUtils.addZero(2, hex);
            pHex = pHex + hex;
        }
        return pHex;
    }


    /*
     * 将16进制的MAC地址转换为正常可读的MAC地址
     * 16进制字符串MAC地址
     * 字符串MAC地址
     */
    public static String setHexToMAC(String hex) {
        String ip = "";
        for (int i = 0; i < hex.length() / 2; i++) {
            String s = hex.substring(i * 2, i * 2 + 2);
            ip = ip + s + ":";
        }
        return ip.substring(0, ip.length() - 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the UDP socket whenever the activity is destroyed, including after the back
        // button path.
        UdpSerial.getInstance().cleanSocket();
    }
}
