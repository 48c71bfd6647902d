/*
 * Shows a bottom dialog that finds network-to-serial converters by UDP broadcast and lets the user
 * rename one, set its address, mask, gateway and port and its serial line settings, or reset it.
 * Every request goes through sendFindBag, which broadcasts a hex string through the UdpSerial
 * singleton and routes the reply by comparing the sent string with NetUtils.SEARCH and the PARAM,
 * senUDP and CLEAR fields. A search reply becomes a list row in setSearch. Tapping a row opens
 * setSerial's popup and requests that device's parameters, which setParam writes into the popup.
 * Saving rebuilds a packet from the header setParam stored, fixed hex blocks and the edited
 * fields.
 */
package com.zenvotor.smartphone.fragment;

import android.app.Dialog;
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

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.SerialAdapter;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ProjectBean;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.custom.RadarView;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.udp.UdpSerial;
import com.zenvotor.smartphone.udp.UniCallBack;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.DaliUtils;
import com.zenvotor.smartphone.utils.InputFilterMinMax;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.PickerUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;

//网络转串口
public class NetToSerialFragment extends DialogFragment {

    private String TAG = "NetToSerialActivity";

    @BindView(R.id.rd_scan)
    RadarView rdScan;
    @BindView(R.id.img_refresh)
    ImageView imgRefresh;

    /**
     * Each send posts a delayed stop of the radar animation here.
     */
    private Handler rdHandler = new Handler();
    /**
     * Rows shown by serialAdapter, one per found device: usersid holds the colon-separated MAC, id
     * the dotted IP, name the display name. setSearch adds a row only for a MAC not yet listed.
     */
    private List<ProjectBean> projectBeans = new LinkedList<>();
    @BindView(R.id.rl_serial_list)
    RecyclerView rlSerialList;
    private SerialAdapter serialAdapter;
    private View popupView;

    /**
     * Views of the settings popup, replaced each time setSerial inflates a new one; setParam
     * writes into whichever popup is current, so they are null until the first popup is built.
     */
    private TextView et_data1, tv_data2, tv_data3, tv_data4;
    private EditText tv_port;
    private PopupWindow popupWindow;

    /**
     * Values decoded from the latest replies: the s fields from a search reply, the p, d and b
     * fields from a parameter reply. dBaudRate, bDataSize and bStopBits only mark the current
     * choice in the pickers.
     */
    private String sName = "", sIP = "", sMAC = "", pAddr = "", pSubnet = "", pGateway = "", pPort = "", dBaudRate = "", bDataSize = "", bStopBits = "";
    /**
     * Fixed hex fields placed between the port and the baud rate in every save packet.
     */
    private String ipFlag = "c0a800cf", wNetPort = "e803";
    /**
     * Index into verify, where 4 is the last entry (no parity). It marks the parity picker's
     * choice and is sent in the save packet as "0" plus this one digit.
     */
    private int bParity = 4;
    /**
     * Set when a name containing "master" forced the baud rate away from another value; the save
     * reply then shows an extra notice dialog and clears it.
     */
    private boolean isDefault = false;

    /**
     * pMode is the 32-character header from the latest parameter reply and opens each save packet;
     * pData1 and pData2 are fixed blocks placed before and after the padded name.
     */
    private String pMode = "", pData1 = "a8a15925ba15cc2121010203", pName = "", pData2 = "383b2682dbc5";
    /**
     * pInnate1 holds address, gateway and mask in hex; the fixed block pData3 follows it in the
     * save packet.
     */
    private String pInnate1 = "", pData3 = "0050000000000000000000000000000000000000ff00ffffffffffffffff00000201b80bc0a80164d007802500000801040100020000000000000000000000000000000000000000000000000000000000ffffffffffffffffffffffffffff01010200";
    /**
     * pInnate2 holds port through parity in hex; the fixed block pData4 closes the save packet.
     */
    private String pInnate2 = "", pData4 = "0000020000000000000000000000000000000000000000000000000000000000ffffffffffffffffffffffffffff000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000";

    /**
     * head1 and head3 are copied from the latest search reply by setSearch.
     */
    private String head1 = "", head2 = "", head3 = "";
    /**
     * Hold the last parameter and reset requests so the reply callback can tell which request
     * answered; each is emptied once its reply is handled.
     */
    public String CLEAR = "", PARAM = "";
    /**
     * Zero padding placed after the MAC in a reset request.
     */
    public String CLEAR1 = "000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000";
    /**
     * Zero padding placed after the MAC in a parameter request.
     */
    public String PARAM1 = "000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000";
    TextView tv_address, tv_subnet_mask, tv_gateway;

    /**
     * Last save packet, kept so the reply callback can recognise it.
     */
    String senUDP = "";
    /**
     * Option list shared by all four pickers; each picker clears and refills it, and
     * TipsDialog.popupId indexes it when an option is chosen.
     */
    private List<DeviceBean> dataList = new LinkedList<>();
    /**
     * Baud rate options; the array position becomes each option's picker index.
     */
    private String[] baud = {"1200", "2400", "4800", "9600", "14400", "19200", "38400", "57600", "115200", "230400", "460800", "921600"};
    /**
     * Parity labels filled in setProjectList, ordered to match bParity values 0 to 4.
     */
    private String[] verify;

    public View rootView;

    Unbinder unbinder;
    @OnClick(R.id.tv_new_right)
    public void setBack() {
        rdScan.setState(false);
        UdpSerial.getInstance().cleanSocket();
        dismiss();
    }

    @OnClick(R.id.img_refresh)
    public void setImgRefresh() {
        projectBeans.clear();
        if (serialAdapter != null) {
            serialAdapter.notifyDataSetChanged();
        }
        rdScan.setState(true);
        sendFindBag(NetUtils.SEARCH);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_nettoserial, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int heightPixels = CommonUtils.dip2px(getContext(), 700);
            //设置宽度
            dialog.getWindow().setLayout(width, heightPixels);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFullscreen;
            dialog.getWindow().setGravity(Gravity.BOTTOM);    //设置在底部弹出
        }
        UdpSerial.getInstance().reciveQueue();

        setProjectList();

        rdScan.setState(true);
        sendFindBag(NetUtils.SEARCH);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        UdpSerial.getInstance().cleanSocket();
    }

    /**
     * Builds a new adapter over projectBeans and wires its row tap to the settings popup and its
     * delete action to a factory-reset request.
     */
    private void setProjectList() {
        verify = new String[]{getString(R.string.even_s), getString(R.string.odd_s), getString(R.string.mark_s), getString(R.string.space_s), getString(R.string.no_parity)};

        serialAdapter = new SerialAdapter(R.layout.net_serial_item, projectBeans);

        rlSerialList.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        rlSerialList.setAdapter(serialAdapter);

        serialAdapter.setNetToSerial(new SerialAdapter.NetToSerial() {
            // Opens the popup first, then asks for the row's parameters: head1 + "02" + MAC
            // without colons + PARAM1, so "01:02:03:04:05:06" is sent as "010203040506". Storing
            // the request in PARAM lets the reply reach setParam.
            @Override
            public void OnSerial(int position) {
                setSerial(position, getContext());
                PARAM = head1 + "02" + projectBeans.get(position).getUsersid().replace(":", "") + PARAM1;
                sendFindBag(PARAM);
            }
        });

        serialAdapter.setNetDelete(new SerialAdapter.NetDelete() {
            @Override
            public void OnDelete(int position) {
                List<String> parameters = new LinkedList<>();
                parameters.add(getString(R.string.factory_reset));
                parameters.add(getString(R.string.factory_reset_tips));
                parameters.add(getString(R.string.sure));
                parameters.add(getString(R.string.cancel));
                parameters.add("");
                parameters.add("");
                // The request is sent only when the confirmation dialog reports onOut as true;
                // cancel does nothing.
                TipsDialog.showDialogcustom(parameters, getContext(), getLayoutInflater(), getResources().getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
                    @Override
                    public void onClick(String result, boolean onOut) {
                        if (onOut) {
                            // Falls back to head3, the MAC of the latest search reply, when
                            // position is no longer inside the list.
                            String mac = head3;
                            if (projectBeans != null && projectBeans.size() > position) {
                                mac = projectBeans.get(position).getUsersid().replace(":", "");
                                projectBeans.remove(position);
                                serialAdapter.notifyDataSetChanged();
                            }
                            // Reset request: head1 + "03" + MAC + CLEAR1, stored in CLEAR so its
                            // reply can be recognised.
                            CLEAR = head1 + "03" + mac + CLEAR1;
                            sendFindBag(CLEAR);
                        }
                    }

                    @Override
                    public void cancel() {
                    }
                });
            }
        });
    }

    /**
     * 网络转串口设置界面
     */
    public void setSerial(int position, Context context) {
        if (popupWindow == null || !popupWindow.isShowing()) {
            // Inflated fresh on every open, so all view fields point at this popup from here on.
            popupView = LayoutInflater.from(getContext()).inflate(R.layout.layout_set_serial, null);

            ImageView pp_back = popupView.findViewById(R.id.pp_back);
            TextView tv_saver = popupView.findViewById(R.id.tv_saver);
            //波特率，校验方式，数据位，停止位
            et_data1 = popupView.findViewById(R.id.et_data1);
            tv_data2 = popupView.findViewById(R.id.tv_data2);
            tv_data3 = popupView.findViewById(R.id.tv_data3);
            tv_data4 = popupView.findViewById(R.id.tv_data4);

            RelativeLayout rl_data1 = popupView.findViewById(R.id.rl_data1);
            RelativeLayout rl_data2 = popupView.findViewById(R.id.rl_data2);
            RelativeLayout rl_data3 = popupView.findViewById(R.id.rl_data3);
            RelativeLayout rl_data4 = popupView.findViewById(R.id.rl_data4);
            //地址，子网掩码，网关，端口
            tv_address = popupView.findViewById(R.id.tv_address);
            tv_subnet_mask = popupView.findViewById(R.id.tv_subnet_mask);
            tv_gateway = popupView.findViewById(R.id.tv_gateway);
            tv_port = popupView.findViewById(R.id.tv_port);

            EditText et_name = popupView.findViewById(R.id.et_name);
            TextView tv_title_name = popupView.findViewById(R.id.tv_title_name);
            et_name.setText(projectBeans.get(position).getName());
            tv_title_name.setText(projectBeans.get(position).getName());

            pp_back.setOnClickListener(view -> {
                popupWindow.dismiss();
            });

            // Save closes the popup, writes the name and address into the row, then broadcasts a
            // full settings packet and refreshes the row.
            tv_saver.setOnClickListener(view -> {
                popupWindow.dismiss();
                String etName = et_name.getText().toString();
                // An empty name falls back to "heyai.ip2serial." plus the last octet of this row's
                // IP.
                if (TextUtils.isEmpty(etName)) {
                    String rowIP = projectBeans.get(position).getId();
                    etName = "heyai.ip2serial." + rowIP.substring(rowIP.lastIndexOf(".") + 1);
                }
                projectBeans.get(position).setName(etName);
                projectBeans.get(position).setId(tv_address.getText().toString());

                byte[] bb = null;
                try {
                    // Name bytes in GB2312 as hex, two characters per byte, fixed at 42 characters
                    // (21 bytes). "abc" gives "616263", padded with 36 zeros; longer names are
                    // cut. If encoding fails pName keeps its earlier value.
                    bb = etName.getBytes("gb2312");
                    pName = DaliUtils.byte2hex(bb);
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                int len = pName.length();
                if (len > 42) {
                    pName = pName.substring(0, 42);
                } else if (len < 42) {
                    String cover = "";
                    for (int i = 0; i < 42 - len; i++) {
                        cover += "0";
                    }
                    pName += cover;
                }

                projectBeans.get(position).setName(etName);
                projectBeans.get(position).setId(tv_address.getText().toString());

                String addressHex = setIPToHex(tv_address.getText().toString());  //文本框地址转十六进制
                String gatewayHex = setIPToHex(tv_gateway.getText().toString());
                String subnetMaskHex = setIPToHex(tv_subnet_mask.getText().toString());

                String port = tv_port.getText().toString();
                String baudRate = et_data1.getText().toString();
                String dataBits = tv_data2.getText().toString();
                String stopBits = tv_data3.getText().toString();

                // A name containing "master" in any case, such as "Master1", forces 115200 baud, 8
                // data bits, 1 stop bit and no parity whatever the popup shows.
                if (etName.toLowerCase().contains("master")) {
                    if (!baudRate.equals("115200")) {
                        isDefault = true;
                    }
                    baudRate = "115200";
                    dataBits = "8";
                    stopBits = "1";
                    bParity = 4;
                }

                pInnate1 = addressHex + gatewayHex + subnetMaskHex;

                // Port, ipFlag, wNetPort, baud rate, "00", data bits, stop bits, then "0" and the
                // parity digit, with the hex widths passed to setTenToHex.
                pInnate2 = DaliUtils.setTenToHex(port, 4) + ipFlag + wNetPort + DaliUtils.setTenToHex(baudRate, 6) +
                        "00" + DaliUtils.setTenToHex(dataBits, 2) + DaliUtils.setTenToHex(stopBits, 2) + "0" + bParity;

                // Save packet: pMode, "01", the row's MAC without colons, fixed block, padded
                // name, fixed block, address fields, fixed block, port and line fields, fixed
                // block. Kept in senUDP so the reply can be recognised.
                senUDP = pMode + "01" + projectBeans.get(position).getUsersid().replace(":", "") + pData1 + pName + pData2 + pInnate1 + pData3 + pInnate2 + pData4;
                sendFindBag(senUDP);

                serialAdapter.notifyItemChanged(position);

            });

            // The address, mask and gateway pickers write their result straight into these text
            // views, which the save handler reads.
            tv_address.setOnClickListener(v -> {
                PickerUtils.showPicker(tv_address, rlSerialList, context);
            });

            tv_subnet_mask.setOnClickListener(v -> {
                PickerUtils.showPicker(tv_subnet_mask, rlSerialList, context);
            });

            tv_gateway.setOnClickListener(v -> {
                PickerUtils.showPicker(tv_gateway, rlSerialList, context);
            });

            //设置输入限制的最大最小值
            tv_port.setFilters(new InputFilter[]{new InputFilterMinMax("0", "65507")});

            // Baud picker: the option equal to dBaudRate from the last parameter reply is marked,
            // not the text now shown; the chosen option's text goes into et_data1.
            rl_data1.setOnClickListener(view -> {
                dataList.clear();
                for (int i = 0; i < baud.length; i++) {
                    DeviceBean deviceBean1 = new DeviceBean();
                    deviceBean1.setClassid(i + "");
                    deviceBean1.setPosition(i);
                    deviceBean1.setData(baud[i]);
                    deviceBean1.setNameen(baud[i]);
                    if (dBaudRate.equals(baud[i])) {
                        deviceBean1.setSelect(true);
                    } else {
                        deviceBean1.setSelect(false);
                    }
                    dataList.add(deviceBean1);
                }
                TipsDialog.showNewElseDataList(rootView, dataList, getContext(), "").setOnClickListener(v -> {
                    TipsDialog.popupWindow.dismiss();
                    et_data1.setText(dataList.get(TipsDialog.popupId).getData());
                });
            });

            // Data bits 5 to 8, held at list indices 0 to 3 while their position fields carry 5 to
            // 8.
            rl_data2.setOnClickListener(view -> {
                dataList.clear();
                for (int i = 5; i < 9; i++) {
                    DeviceBean deviceBean1 = new DeviceBean();
                    deviceBean1.setClassid(i + "");
                    deviceBean1.setPosition(i);
                    deviceBean1.setData(i + "");
                    deviceBean1.setNameen(i + "");
                    if (bDataSize.equals("" + i)) {
                        deviceBean1.setSelect(true);
                    } else {
                        deviceBean1.setSelect(false);
                    }
                    dataList.add(deviceBean1);
                }
                TipsDialog.showNewElseDataList(rootView, dataList, getContext(), "").setOnClickListener(v -> {
                    TipsDialog.popupWindow.dismiss();
                    tv_data2.setText(dataList.get(TipsDialog.popupId).getData());
                });
            });

            // Stop bits 1 and 2.
            rl_data3.setOnClickListener(view -> {
                dataList.clear();
                for (int i = 1; i < 3; i++) {
                    DeviceBean deviceBean1 = new DeviceBean();
                    deviceBean1.setClassid(i + "");
                    deviceBean1.setPosition(i);
                    deviceBean1.setData(i + "");
                    deviceBean1.setNameen(i + "");
                    if (bStopBits.equals("" + i)) {
                        deviceBean1.setSelect(true);
                    } else {
                        deviceBean1.setSelect(false);
                    }
                    dataList.add(deviceBean1);
                }
                TipsDialog.showNewElseDataList(rootView, dataList, getContext(), "").setOnClickListener(v -> {
                    TipsDialog.popupWindow.dismiss();
                    tv_data3.setText(dataList.get(TipsDialog.popupId).getData());
                });
            });

            // Parity picker: the chosen index is stored in bParity, which the save packet sends,
            // as well as shown as text.
            rl_data4.setOnClickListener(view -> {
                dataList.clear();
                for (int i = 0; i < verify.length; i++) {
                    DeviceBean deviceBean1 = new DeviceBean();
                    deviceBean1.setClassid(i + "");
                    deviceBean1.setPosition(i);
                    deviceBean1.setData(verify[i]);
                    deviceBean1.setNameen(verify[i]);
                    if (bParity == i) {
                        deviceBean1.setSelect(true);
                    } else {
                        deviceBean1.setSelect(false);
                    }
                    dataList.add(deviceBean1);
                }
                TipsDialog.showNewElseDataList(rootView, dataList, getContext(), "").setOnClickListener(v -> {
                    TipsDialog.popupWindow.dismiss();
                    bParity = TipsDialog.popupId;
                    tv_data4.setText(dataList.get(TipsDialog.popupId).getData());
                });
            });

            //下拉刷新时关闭弹窗
            SmartRefreshLayout smartRefreshLayout = popupView.findViewById(R.id.sl_page1);
            // Pulling the page down past the 150-pixel header closes the popup instead of
            // refreshing.
            smartRefreshLayout.setHeaderHeight(150);
            smartRefreshLayout.setHeaderTriggerRate(1.0f);
            smartRefreshLayout.setReboundDuration(10);
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    popupWindow.dismiss();
                }
            });
            // In landscape the popup is 500 dp wide; otherwise it fills the screen.
            if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { //land
                popupWindow = new PopupWindow(CommonUtils.dip2px(getContext(), 500), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            popupWindow.setContentView(popupView);

            popupWindow.setFocusable(true);// 取得焦点
            //点击外部消失
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.anim_action_pop);
            popupWindow.setClippingEnabled(true);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

            // A touch outside the popup closes it; returning false for other events lets the popup
            // handle them normally.
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        popupWindow.dismiss();
                        return true;
                    }
                    return false;  //这里如果返回true的话，touch事件将被拦截
                    //拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                }
            });
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }

    private void sendFindBag(String udpData) {

        // The radar stops 2 seconds after every send, whether or not a reply came.
        rdHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rdScan != null) rdScan.setState(false);
            }
        }, 2000);
        UdpSerial.getInstance().SendData(getContext(), "", "", udpData, System.getProperty("hosts.broadcast", "255.255.255.255"), 0, new UniCallBack() {
            @Override
            public void onSuccess(String msg) {
                Log.d(TAG, "msg=" + msg);
                if (udpData.equals(NetUtils.SEARCH)) {
                    setSearch(msg);
                } else if (udpData.equals(PARAM)) {
                    PARAM = "";
                    setParam(msg);
                } else if (udpData.equals(senUDP)) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            senUDP = "";
                            serialAdapter.notifyDataSetChanged();
                            Toast.makeText(getContext(), getString(R.string.set_ok), Toast.LENGTH_SHORT).show();
                            // Only a save that forced the "master" settings shows this notice;
                            // both of its callbacks are empty.
                            if (isDefault) {
                                isDefault = false;
                                List<String> parameters = new LinkedList<>();
                                parameters.add(getString(R.string.confirm));
                                parameters.add(getString(R.string.serial_verify));
                                parameters.add(getString(R.string.sure));
                                parameters.add(getString(R.string.cancel));
                                parameters.add("");
                                parameters.add("");
                                TipsDialog.showDialogcustom(parameters, getContext(), getLayoutInflater(), 0, new TipsDialog.OnDialogCallbacks() {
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
                    CLEAR = "";
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            serialAdapter.notifyDataSetChanged();
                            Toast.makeText(getContext(), getString(R.string.reset_ok), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            // Send and receive errors are ignored.
            @Override
            public void onError(String err) {

            }
        });
    }

    /**
     * Turns one search reply into a list row. Hex offsets: header 0–31, MAC 34–45, IP 60–67 (four
     * bytes), name 68–109 decoded as GBK.
     */
    public void setSearch(String recive) {

        // head1 (chars 0–31) heads every later request, which carries its row's MAC (chars 34–45,
        // kept in head3 for the latest reply). Chars 32–33 are left out because requests put "01",
        // "02" or "03" in that place.
        head1 = recive.substring(0, 32);
        head3 = recive.substring(34, 46);

        ProjectBean projectBean = new ProjectBean();
        try {
            // If decoding throws, sName keeps the name from the previous reply.
            sName = DaliUtils.stringToGbk(recive.substring(68, 110), "gbk");
        } catch (Exception e) {
            e.printStackTrace();
        }

        sIP = setHexToIP(recive.substring(60, 68));
        sMAC = setHexToMAC(recive.substring(34, 46));
        Log.e("substring", sMAC + sIP + sName);

        if (sName.toUpperCase().contains("CH")) {
            sName = "heyai.ip2serial." + sIP.substring(sIP.lastIndexOf(".") + 1, sIP.length());
        }
        projectBean.setUsersid(sMAC);
        projectBean.setId(sIP);
        projectBean.setName(sName);

        final String mac = sMAC;

        Log.e("receive:", recive.substring(68, 110));
        Log.e("sName:", sName);

        // Duplicates are checked by MAC on the UI thread; a device already listed keeps its old
        // row unchanged.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean isAdd = true;
                if (projectBeans != null && projectBeans.size() > 0) {
                    for (int i = 0; i < projectBeans.size(); i++) {
                        if (mac.equals(projectBeans.get(i).getUsersid())) {
                            isAdd = false;
                        }
                    }
                }
                if (isAdd) {
                    projectBeans.add(projectBean);
                }
                if (serialAdapter != null) serialAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Reads one parameter reply by fixed hex offsets and shows it in the open popup: header 0–31,
     * address 124–131, mask 132–139, gateway 140–147, port 346–349, baud 362–367, data bits
     * 370–371, stop bits 372–373, parity 374–375.
     */
    public void setParam(String receive) {

        pMode = receive.substring(0, 32);

        pName = receive.substring(70, 106);

        pInnate1 = receive.substring(124, 148);
        // The 30 characters from port through parity, the span the save packet rebuilds as
        // pInnate2.
        pInnate2 = receive.substring(346, 376);

        pAddr = setHexToIP(receive.substring(124, 132));
        pSubnet = setHexToIP(receive.substring(132, 140));
        pGateway = setHexToIP(receive.substring(140, 148));

        pPort = "" + DaliUtils.hexToTen(receive.substring(346, 350));

        dBaudRate = "" + DaliUtils.hexToTen(receive.substring(362, 368));
        bDataSize = "" + DaliUtils.hexToTen(receive.substring(370, 372));
        bStopBits = "" + DaliUtils.hexToTen(receive.substring(372, 374));
        bParity = DaliUtils.hexToTen(receive.substring(374, 376));

        Log.e("substring", pAddr + pSubnet + pGateway);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Needs popupView, which OnSerial builds through setSerial before sending the
                // request that leads here.
                popupView.post(new Runnable() {
                    @Override
                    public void run() {
                        tv_address.setText(pAddr);
                        tv_subnet_mask.setText(pGateway);
                        tv_gateway.setText(pSubnet);

                        tv_port.setText(pPort);

                        et_data1.setText(dBaudRate);//波特率
                        tv_data2.setText(bDataSize);//数据位
                        tv_data3.setText(bStopBits);//停止位
                        // Parity 4 shows the no-parity label; any other value indexes verify.
                        if (bParity == 4) {
                            tv_data4.setText(getString(R.string.no_parity));//校验方式
                        } else {
                            tv_data4.setText(verify[bParity]);//校验方式
                        }
                    }
                });
            }
        });

    }

    public static String setHexToIP(String hex) {
        String ip = "";
        for (int i = 0; i < hex.length() / 2; i++) {
            ip += (Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16)) + ".";
        }
        ip = ip.substring(0, ip.length() - 1);
        return ip;
    }

    //ip地址转十六进制
    public static String setIPToHex(String addr) {
        String[] ip = addr.split("\\.");
        String pHex = "";
        for (int i = 0; i < ip.length; i++) {
            pHex += CommonUtils.addZero(2, Integer.toHexString(Integer.parseInt(ip[i])));
        }
        return pHex;
    }

    /**
     * Joins each pair of hex digits with colons, keeping their case: "a1b2c3d4e5f6" becomes
     * "a1:b2:c3:d4:e5:f6". Empty input throws when the last colon is cut.
     */
    public static String setHexToMAC(String hex) {
        String mac = "";
        for (int i = 0; i < hex.length() / 2; i++) {
            mac += hex.substring(i * 2, i * 2 + 2) + ":";
        }
        mac = mac.substring(0, mac.length() - 1);
        return mac;
    }

}
