/*
 * Pairs one BLE serial receiver with a set of devices and writes matching AT settings into each of
 * them over GATT. The user picks the receiver and the devices in a scan popup; the picks go into
 * hostDevices, slaveDevices and the ordered run list mLeDevices. A run connects to each device in
 * turn through mBLE. setEntry discovers services, checkCodeInfo writes a check code and the read
 * callback verifies it, and setParam enables notifications on the settings characteristic.
 * aiHandler then steps through a query pass (analyQueryData) and a set pass, with each OK reply
 * that mBroadcastReceiver receives posting the next step. Every command is resent by
 * startSendByTimer until a reply arrives; after a reboot the next device in mLeDevices is
 * configured, until the list is done.
 */
package com.zenvotor.smartphone.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.BtAdapter;
import com.zenvotor.smartphone.adapter.LeDeviceListAdapter;
import com.zenvotor.smartphone.adapter.LogListAdapter;
import com.zenvotor.smartphone.bean.LogBean;
import com.zenvotor.smartphone.bluetooth.UUIDInfo;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.custom.LoadingDialog;
import com.zenvotor.smartphone.custom.RadarView;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.inter.BluetoothLeClass;
import com.zenvotor.smartphone.utils.ClickUtil;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.EditTextUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * Shown as a bottom-sheet dialog whose views ButterKnife binds in onCreateView and unbinds in
 * onDestroyView. The nested popups (device picker, run progress, help page, row menu) are plain
 * PopupWindows built on demand and anchored to the dialog's root view.
 */
public class BluetoothPairFragment extends DialogFragment {
    private static final String TAG = "BluetoothActivity";

    /**
     * UUID strings are compared with the output of UUID.toString(), which prints lowercase hex, so
     * these constants must stay lowercase or no lookup will match.
     */
    private String strOTA_Server = "02f00000-0000-0000-0000-00000000fe00";
    private String strOTA_Read = "02f00000-0000-0000-0000-00000000ff02";
    private String strOTA_Write = "02f00000-0000-0000-0000-00000000ff01";

    /**
     * Settings service and characteristic used by bindServerSubNofify. Read and write name the
     * same characteristic, so AT commands and their notified replies share one UUID. The service
     * string is the same value as the OTA server string above.
     */
    private String strSET_Server = "02f00000-0000-0000-0000-00000000fe00";
    private String strVERSION_Read = "02f00000-0000-0000-0000-00000000ff03";
    private String strSET_Read = "02f00000-0000-0000-0000-00000000ff04";
    private String strSET_Write = "02f00000-0000-0000-0000-00000000ff04";

    /**
     * Check-code characteristic used by checkCodeInfo: the code is written to it, and the flag
     * byte is read back from the same UUID.
     */
    private String strCHECK_Read = "02f00000-0000-0000-0000-00000000ff05";
    private String strCHECK_Write = "02f00000-0000-0000-0000-00000000ff05";

    /**
     * Serial service and characteristics that the discovery callback picks first;
     * bindServerSubNofify later replaces those picks with the settings characteristic when the
     * settings service is present.
     */
    private String strSerial_Server = "0000fff0-0000-1000-8000-00805f9b34fb";
    private String strSerial_Read = "0000fff1-0000-1000-8000-00805f9b34fb";
    private String strSerial_Write = "0000fff2-0000-1000-8000-00805f9b34fb";

    /**
     * Intent actions that carry GATT callback data to mBroadcastReceiver. Only BC_RecvData drives
     * the configuration steps, and it does so only after bindReceiver has registered the receiver.
     */
    private String BC_RecvData = "BC_RecvData";
    private String BC_WriteData = "BC_WriteData";
    private String BC_ReadData = "BC_ReadData";
    private String BC_ChangeMTU = "BC_ChangeMTU";
    private String BC_ConnectStatus = "BC_ConnectStatus";

    @BindView(R.id.rw_host_list)
    RecyclerView rwHostList;//主机列表
    @BindView(R.id.rw_slave_list)
    RecyclerView rwSlaveList;//从机列表

    /**
     * Backing lists of the two BtAdapters. The receiver picker clears hostDevices before adding,
     * so it holds at most one entry; slaveDevices is replaced wholesale when the device picker is
     * saved.
     */
    public List<LogBean> hostDevices = new LinkedList<>();
    public List<LogBean> slaveDevices = new LinkedList<>();

    /**
     * Ordered devices of a run: slot 0 holds the chosen receiver and the following slots hold the
     * selected devices in tap order. devicesNo walks this list while a run is in progress.
     */
    private List<BluetoothDevice> mLeDevices = new LinkedList<>();
    private LeDeviceListAdapter mLeDeviceListAdapter;
    private static final long SCAN_PERIOD = 3000;
    private static final int REQUEST_CODE_ACCESS_COARSE_LOCATION = 1;
    public static final int REQUEST_LOCATION_PERMISSION = 2;

    private BluetoothAdapter mBluetoothAdapter;
    /**
     * True between a scan start and stop. The delayed start of the newer scanner checks it, so a
     * stop within 500 ms cancels that start; the search icon also toggles scanning based on it.
     */
    private boolean mScanning;
    private Handler mHandler;

    public View rootView;
    /**
     * 中间多开AI列表窗口
     **/
    public View AIView;
    /**
     * Progress popup of the current run. showAIView rebuilds it each time, so rd_scan, the log
     * list and the two buttons below refer to the latest popup.
     */
    public PopupWindow AIPop;
    private RotateAnimation roanimation;
    /**
     * AI日志接口
     **/
    RecyclerView rv_ai_log;
    RelativeLayout ai_start;
    RadarView rd_scan;
    TextView tv_start_name;
    ProgressBar seek_bar;
    Button bt_cancel_ai, bt_finish_ai;
    public PopupWindow BtoothPop;
    public View BtoothView;
    /**
     * Index into mLeDevices of the device being configured. Step 9 of aiHandler advances it, and
     * step 10 resets it to 0 once the list is exhausted.
     */
    private int devicesNo = 0;//0主机 1-n从机
    /**
     * Chooses the command path after AT+ROLE. Role 1 goes straight to AT+NAME, while role 2 sends
     * AT+PEERMAC first. A run starts with 1 and switches to 2 from the second device on; the final
     * query reply also branches on it.
     */
    private int role = 1;//0未配置 1配置主机 2配置从机
    /**
     * Name prefix handed to LeDeviceListAdapter.addDevice with each scan hit. The receiver or
     * device picker sets it before the scan list opens.
     */
    private String deviceName = "";
    private ImageView imgSearch = null;
    private ListView blelv = null;
    protected LoadingDialog loadingDialog;
    private BluetoothGatt mBluetoothGatt;
    private LogListAdapter logListAdapter;
    /**
     * Name sent by AT+NAME and shown as the progress header. The first device gets the receiver's
     * listed name; each later device gets the master prefix followed by a decimal number taken
     * from its MAC tail.
     */
    private String bluetoothName = "heyai.master.110";
    /**
     * Also passed to each new LeDeviceListAdapter. During a run it holds the receiver's address,
     * which is sent to every later device with its colons removed in AT+PEERMAC.
     */
    private String strMac = "";//选定的主机mac
    public BluetoothLeClass mBLE;
    /**
     * Progress dialog built in initData. The connect and disconnect callbacks dismiss it.
     */
    private ProgressDialog dialog;
    String edPinCode;//密码
    String edPeerMac;//mac
    String edAutHpwg;
    String ed_conni;//连接间隔
    String ed_advi;//广播间隔
    String edadv_data;
    String tvParamVersion;//版本号
    String spBand;//波特率
    String spPower;//功率
    String swAutoSleep;//是否自动休眠
    String swBind;


    /**
     * 页面对象
     */
    public BtAdapter hostAdapter;
    public BtAdapter slaveAdapter;


    private PopupWindow menuPopup;
    private WebView wv_line_help;
    private View helpView;
    private PopupWindow helpWindow;


    /**
     * Any exception from dismiss() is printed and swallowed, so the back icon cannot crash the
     * screen.
     */
    @OnClick(R.id.img_back)
    public void setImgBack() {
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.img_help)
    public void setImgHelp() {
        setLineHelp();
    }

    /**
     * Asks the user to power the receiver and, on confirm, opens the scan popup in receiver mode
     * with strMac cleared. The six-entry list fills TipsDialog's title, message and button texts,
     * and its last two entries are left empty.
     */
    @OnClick(R.id.ll_host)
    public void setHostNamek() {
        List<String> parameters = new LinkedList<>();
        parameters.add(getString(R.string.confirm));
        parameters.add(getString(R.string.powered_receiver));
        parameters.add(getString(R.string.next));
        parameters.add(getString(R.string.cancel));
        parameters.add("");
        parameters.add("");
        TipsDialog.showDialogcustom(parameters, getContext(), getLayoutInflater(), getContext().getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
            @Override
            public void onClick(String result, boolean onOut) {
                if (onOut) {
                    strMac = "";
                    deviceName = "heyai.receive.";
                    showBluetoothList(1);
                }
            }

            @Override
            public void cancel() {

            }
        });


    }

    /**
     * Devices can be chosen only after a receiver exists. On confirm, strMac is taken from the
     * receiver row's words, so the device scan list gets the receiver's value.
     */
    @OnClick(R.id.ll_slave)
    public void setSlaveName() {
        if (hostDevices.size() > 0) {

            List<String> parameters = new LinkedList<>();
            parameters.add(getString(R.string.confirm));
            parameters.add(getString(R.string.powered_devices));
            parameters.add(getString(R.string.next));
            parameters.add(getString(R.string.cancel));
            parameters.add("");
            parameters.add("");
            TipsDialog.showDialogcustom(parameters, getContext(), getLayoutInflater(), getContext().getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
                @Override
                public void onClick(String result, boolean onOut) {
                    if (onOut) {

                        if (hostDevices.size() > 0) {
                            strMac = hostDevices.get(0).getWords();
                            deviceName = "heyai.master.";
                        }
                        showBluetoothList(2);
                    }
                }

                @Override
                public void cancel() {

                }
            });

        } else {
            Toast.makeText(getContext(), getText(R.string.select_receiver), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts a one-tap run. It needs a receiver plus at least one entry in mLeDevices, and the
     * typed confirmation must equal OK exactly; the length bounds always admit that text, so
     * equals decides.
     */
    @OnClick(R.id.img_ai)
    public void setImgAi() {
        if (mLeDevices != null && mLeDevices.size() > 0 && hostDevices.size() > 0) {
            TipsDialog.showDialogOk(getActivity(), getString(R.string.confirm), getString(R.string.modify_btooth) + "," + getString(R.string.input_ok), "").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String inputText = TipsDialog.tvDetail.getText().toString();
                    if (inputText != null && inputText.length() > 1 && inputText.length() < 20 && inputText.equals("OK")) {
                        EditTextUtils.setKeyboardState(1, TipsDialog.view_custom, getContext());
                        TipsDialog.alert.dismiss();
                        // The progress popup must exist before setBluetoothData runs, because
                        // addAiData writes into its header and log list.
                        showAIView();
                        devicesNo = 0;
                        role = 1;
                        // A run always starts at slot 0 as role 1, so the receiver is configured
                        // first, and its address in strMac stays fixed for the rest of the run.
                        strMac = mLeDevices.get(devicesNo).getAddress();
                        Integer.parseInt(strMac.substring(strMac.length() - 5).replace(":", ""), 16);
                        bluetoothName = hostDevices.get(0).getName();
                        setBluetoothData(mLeDevices.get(devicesNo));
                    } else {
                        Toast.makeText(getContext(), getString(R.string.input_error), Toast.LENGTH_SHORT).show();
                    }

                }
            });

        } else {
            Toast.makeText(getContext(), getString(R.string.select_devices), Toast.LENGTH_SHORT).show();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is kept because every popup of this screen is anchored to it or to its root.
        unbinder = ButterKnife.bind(this, rootView = inflater.inflate(R.layout.activity_bluetooth, container, false));
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once per view, so adapters, mBLE, the progress dialog and the receiver
        // registration are built together with the view.
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Sized again on each start: full width, 700 dp high and pinned to the bottom, with
            // the full-screen window animation.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(getContext(), 700));
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFullscreen;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        try {
            // Switches Bluetooth back on if it was turned off while the screen was away; a failing
            // enable() is printed and ignored.
            if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
                mBluetoothAdapter.enable();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    Unbinder unbinder;


    /**
     * Tears down what initData and a run set up. Each receiver is unregistered in its own try,
     * because either may never have been registered: initData can dismiss early, and bindReceiver
     * runs only after a code check passes.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        try {
            getActivity().unregisterReceiver(searchDevices);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            getActivity().unregisterReceiver(mBroadcastReceiver);
        } catch (IllegalArgumentException e) {
        }
        // Dropping queued steps and cancelling every timer stops a run mid-sequence. Without this,
        // a delayed step could reconnect or write after the views are gone.
        aiHandler.removeCallbacksAndMessages(null);
        waitHandler.removeCallbacksAndMessages(null);
        startSendByTimer(false, false, "");
        startGetServerTimer(false);
        SendTimer(false, 0, 0);
        if (mBLE != null) {
            mBLE.close();
        }
    }

    /**
     * 创建全局对象
     */
    private void initData() {
        // Runs from onViewCreated. It resets role, then builds the lists and dialogs. When the
        // phone lacks BLE, has no adapter, or the adapter lookup throws, the dialog is dismissed
        // and mBLE stays null, which onDestroyView allows for.
        role = 0;
        loadingDialog = new LoadingDialog(getContext(), R.style.dialog);
        mHandler = new Handler();
        initlayout();
        //判断手机是否支持BLE蓝牙设备
        if (!getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            dismiss();
            return;
        }

        try {
            final BluetoothManager bluetoothManager = (BluetoothManager) getActivity().getSystemService(Context.BLUETOOTH_SERVICE);
            mBluetoothAdapter = bluetoothManager.getAdapter();
            if (mBluetoothAdapter == null) {
                dismiss();
                return;
            }

            //默认打开
            if (!mBluetoothAdapter.isEnabled()) {
                mBluetoothAdapter.enable();
            }
        } catch (Exception e) {
            dismiss();
            return;
        }

        //扫描权限
        if (getContext().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Location access is required for BLE scan results on these platform versions. The
            // request goes through the activity, and the code below carries on without waiting for
            // the answer.
            getActivity().requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_ACCESS_COARSE_LOCATION);
        }

        //是否打开定位
        if (!isLocationOpen(getActivity().getApplicationContext())) {
            // Opens the system location settings when no provider is on; onActivityResult checks
            // the result again with the same test.
            Intent enableLocate = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(enableLocate, REQUEST_LOCATION_PERMISSION);
        }
        // Created only after every check above has passed; all connection work goes through this
        // object.
        mBLE = new BluetoothLeClass(getContext(), mBluetoothAdapter);

        dialog = new ProgressDialog(getContext());
        //设置点击屏幕不让取消
        dialog.setCanceledOnTouchOutside(false);
        //设置ProgressDialog 提示信息
        dialog.setMessage(getString(R.string.connecting));

        //注册广播接收器，接收并处理搜索结果
        receiveBLEBroadcast();
        // Private preferences file that getValueBySharedPreferences reads from; it stays null
        // until this line runs.
        pref = getActivity().getSharedPreferences("SharedPreferencesInfo", Activity.MODE_PRIVATE);
    }

    /**
     * 广播接收的扫描结果
     */
    private void receiveBLEBroadcast() {
        // Classic discovery hits feed the same list as the two LE scanners. Bond changes close the
        // GATT link and refresh the device's row.
        IntentFilter intent = new IntentFilter();
        intent.addAction(BluetoothDevice.ACTION_FOUND);
        intent.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intent.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        getActivity().registerReceiver(searchDevices, intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles only the coarse-location request code. A denial, or an empty result from a
        // cancelled dialog, shows the open-Bluetooth hint; scanning is not retried here.
        switch (requestCode) {
            case REQUEST_CODE_ACCESS_COARSE_LOCATION:
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getContext(), this.getActivity().getResources().getString(R.string.open_bluetooth), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the location-settings return is checked. If location is still off, the hint is
        // shown and nothing else changes.
        switch (requestCode) {
            case REQUEST_LOCATION_PERMISSION:
                if (!isLocationOpen(getActivity().getApplicationContext())) {
                    Toast.makeText(getContext(), this.getActivity().getResources().getString(R.string.open_bluetooth), Toast.LENGTH_SHORT).show();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 判断是否打开了定位功能
    public static boolean isLocationOpen(final Context context) {
        // Counts location as on when either the GPS or the network provider is enabled; with both
        // off it returns false.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        boolean isGpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetWorkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (isGpsProvider || isNetWorkProvider) {
            return true;
        }
        return false;
    }

    private void initlayout() {
        // The run list is emptied each time the view is built. The adapters hold the hostDevices
        // and slaveDevices fields themselves, so clear/addAll on those lists followed by a notify
        // call updates the rows.
        mLeDevices.clear();
        hostAdapter = new BtAdapter(R.layout.bluetooth_pair_item, hostDevices);
        rwHostList.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        rwHostList.setAdapter(hostAdapter);

        slaveAdapter = new BtAdapter(R.layout.bluetooth_pair_item, slaveDevices);
        rwSlaveList.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        rwSlaveList.setAdapter(slaveAdapter);

        // The more icon of a row opens the action menu on the receiver list and a rename dialog on
        // the device list.
        hostAdapter.addChildClickViewIds(R.id.rl_more);
        slaveAdapter.addChildClickViewIds(R.id.rl_more);
        hostAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                switch (view.getId()) {
                    case R.id.rl_more:
                        showMenu(view, i);
                        break;
                }
            }
        });
        slaveAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                switch (view.getId()) {
                    case R.id.rl_more:
                        // Renames only the displayed row and sends nothing to the device. Empty
                        // input is rejected with a toast.
                        TipsDialog.showCustom(getContext(), getLayoutInflater(), getString(R.string.monfy_name), "", "", slaveDevices.get(i).getName(), new TipsDialog.OnDialogCallbacks() {
                            @Override
                            public void onClick(String result, boolean onOut) {
                                if (onOut) {
                                    if (TipsDialog.tvDetail.getText() != null && TipsDialog.tvDetail.getText().length() > 0) {
                                        String name = TipsDialog.tvDetail.getText().toString();
                                        slaveDevices.get(i).setName(name);
                                        slaveAdapter.notifyItemChanged(i);
                                    } else {
                                        Toast.makeText(getContext(), getString(R.string.info_notnull), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                        break;
                }
            }
        });

        // Tapping the receiver row reopens the receiver picker, exactly like the receiver header.
        hostAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                List<String> parameters = new LinkedList<>();
                parameters.add(getString(R.string.confirm));
                parameters.add(getString(R.string.powered_receiver));
                parameters.add(getString(R.string.next));
                parameters.add(getString(R.string.cancel));
                parameters.add("");
                parameters.add("");
                TipsDialog.showDialogcustom(parameters, getContext(), getLayoutInflater(), getContext().getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
                    @Override
                    public void onClick(String result, boolean onOut) {
                        if (onOut) {
                            strMac = "";
                            deviceName = "heyai.receive.";
                            showBluetoothList(1);
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
        });
        // Tapping a device row behaves like the device header, including the requirement that a
        // receiver exists.
        slaveAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                if (hostDevices.size() > 0) {
                    List<String> parameters = new LinkedList<>();
                    parameters.add(getString(R.string.confirm));
                    parameters.add(getString(R.string.powered_devices));
                    parameters.add(getString(R.string.next));
                    parameters.add(getString(R.string.cancel));
                    parameters.add("");
                    parameters.add("");
                    TipsDialog.showDialogcustom(parameters, getContext(), getLayoutInflater(), getContext().getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
                        @Override
                        public void onClick(String result, boolean onOut) {
                            if (onOut) {

                                if (hostDevices.size() > 0) {
                                    strMac = hostDevices.get(0).getWords();
                                    deviceName = "heyai.master.";
                                }
                                showBluetoothList(2);
                            }
                        }

                        @Override
                        public void cancel() {

                        }
                    });

                } else {
                    Toast.makeText(getContext(), getString(R.string.select_receiver), Toast.LENGTH_SHORT).show();
                }

            }
        });


    }

    /**
     * Drop-down under the tapped row with two actions: rename the receiver row, or open
     * NetToSerialFragment as its own dialog. A new PopupWindow is built on each tap, and any
     * outside touch closes it.
     */
    private void showMenu(View v, int i) {

        View menuView = View.inflate(getContext(), R.layout.btooth_set_menu, null);
        menuView.findViewById(R.id.dali_menu1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuPopup.dismiss();
                TipsDialog.showCustom(getContext(), getLayoutInflater(), getString(R.string.monfy_name), "", getString(R.string.name_long), hostDevices.get(i).getName(), new TipsDialog.OnDialogCallbacks() {
                    @Override
                    public void onClick(String result, boolean onOut) {
                        if (onOut) {
                            if (TipsDialog.tvDetail.getText() != null && TipsDialog.tvDetail.getText().length() > 0) {
                                String name = TipsDialog.tvDetail.getText().toString();
                                hostDevices.get(i).setName(name);
                                hostAdapter.notifyItemChanged(i);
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
        });

        menuView.findViewById(R.id.dali_menu2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuPopup.dismiss();
                NetToSerialFragment fragment = new NetToSerialFragment();
                fragment.show(getActivity().getSupportFragmentManager(), "");
            }
        });
        menuPopup = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        menuPopup.setContentView(menuView);

        menuPopup.setFocusable(true);
        menuPopup.setOutsideTouchable(true);
        menuPopup.setClippingEnabled(true);
        menuPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        menuPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // An outside touch is consumed after dismissing, so the tap does not also reach the view
        // underneath.
        menuPopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    menuPopup.dismiss();
                    return true;
                }
                return false;
            }
        });
        menuPopup.showAsDropDown(v, 0, 0);
    }

    /**
     * 连接设备并开始配置
     *
     * @param device
     */
    private void setBluetoothData(BluetoothDevice device) {
        // Entry point for each device of a run. It remembers the device, starts the GATT
        // connection whose success leads to setEntry through OnConnectListener, and logs a loading
        // line. checkCodeInfo also calls it to retry the same device.
        nowSelectDevice = device;
        mBLE.connect(device, OnConnectListener);
        LogBean logBean = new LogBean();
        logBean.setWords(getString(R.string.set_load) + bluetoothName);
        logBean.setTimes("");
        addAiData(logBean, bluetoothName);

    }

    public BluetoothDevice nowSelectDevice;
    /**
     * Step machine of a run on the main looper; message numbers are steps. Step 0 starts the query
     * pass, 1 and 2 send AT+ROLE, 3 to 8 send one setting each, 9 reboots and moves on, and 10
     * connects the next device or finishes. Set steps are chained by the replies in
     * mBroadcastReceiver, where each OK posts the next number one second later.
     */
    private Handler aiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The query pass restarts at the first entry. Later queries are chained by
                    // analyQueryData from each reply, or by the timeout path of startSendByTimer.
                    iNowQueryPosition = 0;
                    startSendByTimer(true, false, queryATData[0] + "=?\r\n");
                    break;
                case 1:
                    startSendByTimer(false, true, "AT+ROLE=1\r\n");
                    break;
                case 2:
                    startSendByTimer(false, true, "AT+ROLE=2\r\n");
                    break;
                case 3:
                    // Example: a receiver address of 11:22:33:44:55:66 is sent as
                    // AT+PEERMAC=112233445566.
                    String peerMac = strMac.replace(":", "");
                    startSendByTimer(false, true, "AT+PEERMAC=" + peerMac + "\r\n");
                    break;
                case 4:
                    startSendByTimer(false, true, "AT+NAME=" + bluetoothName + "\r\n");
                    break;
                case 5:
                    // Fixed values are written to every device. Each step moves to the next one
                    // only when its reply's second line is OK.
                    startSendByTimer(false, true, "AT+BAND=115200\r\n");
                    break;
                case 6:
                    startSendByTimer(false, true, "AT+RFPOWER=18\r\n");
                    break;
                case 7:
                    startSendByTimer(false, true, "AT+CONNI=6\r\n");
                    break;
                case 8:
                    startSendByTimer(false, true, "AT+ADVI=80\r\n");
                    break;
                case 9:
                    // The reboot step does not wait for an OK. Pending steps are cleared and step
                    // 10 is scheduled on a fixed 5 s delay, with devicesNo already pointing at the
                    // next device.
                    startSendByTimer(false, true, "AT+REBOOT=1\r\n");
                    devicesNo++;
                    aiHandler.removeCallbacksAndMessages(null);
                    aiHandler.sendEmptyMessageDelayed(10, 5000);
                    break;
                case 10:
                    // Every device after the receiver is configured as role 2.
                    role = 2;
                    if (mLeDevices.size() > devicesNo) {
                        // The name number comes from the last two MAC bytes. For example, an
                        // address ending A1:B2 gives the tail "A1:B2", then "A1B2", which parses
                        // as hex to 41394 and makes the master prefix followed by 41394.
                        final String mac = mLeDevices.get(devicesNo).getAddress().substring(mLeDevices.get(devicesNo).getAddress().length() - 5);
                        int ten = Integer.parseInt(mac.replace(":", ""), 16);
                        bluetoothName = "heyai.master." + ten;
                        setBluetoothData(mLeDevices.get(devicesNo));
                    } else {
                        // No devices remain: state is reset, the radar stops, Finish is enabled
                        // and Cancel is greyed out.
                        role = 0;
                        devicesNo = 0;
                        rd_scan.setState(false);
                        bt_finish_ai.setEnabled(true);
                        bt_finish_ai.setTextColor(getContext().getColor(R.color.white));
                        bt_cancel_ai.setEnabled(false);
                        bt_cancel_ai.setTextColor(getContext().getColor(R.color.et_bg));
                        showToast("配对完成");
                    }
                    break;
            }
        }
    };

    /**
     * Log lines of the current run, backing LogListAdapter. showAIView clears it at the start of
     * each run.
     */
    private List<LogBean> list = new ArrayList<>();

    /**
     * AI滚动更新
     *
     * @param logBean
     * @param device
     */
    public void addAiData(LogBean logBean, String device) {
        // Called from timer and GATT callback threads, so all view work is posted to the UI
        // thread. A null logBean only updates the header name; after each add the list scrolls to
        // its last row.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_start_name.setText(device);
                if (logBean != null) {
                    list.add(logBean);
                }
                if (logListAdapter != null) {
                    logListAdapter.notifyDataSetChanged();
                    rv_ai_log.smoothScrollToPosition(logListAdapter.getItemCount() - 1);
                }
            }
        });
    }

    public void showAIView() {
        // ClickUtil.canClick() gates repeated taps, and the run popup is not rebuilt when it
        // returns false.
        if (!ClickUtil.canClick()) {
            return;
        }
        AIView = LayoutInflater.from(getContext()).inflate(R.layout.layout_ai_start, null);
        rv_ai_log = AIView.findViewById(R.id.rv_ai_log);
        ai_start = AIView.findViewById(R.id.ai_start);
        rd_scan = AIView.findViewById(R.id.rd_scan);

        tv_start_name = AIView.findViewById(R.id.tv_start_name);
        seek_bar = AIView.findViewById(R.id.seek_bar);
        bt_cancel_ai = AIView.findViewById(R.id.bt_cancel_ai);
        bt_finish_ai = AIView.findViewById(R.id.bt_finish_ai);


        // Each run gets a fresh popup with the radar animating and an empty log bound to a new
        // adapter.
        ai_start.setVisibility(View.VISIBLE);
        rd_scan.setState(true);
        list.clear();
        logListAdapter = new LogListAdapter(R.layout.item_ailog_list, list);
        rv_ai_log.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        rv_ai_log.setAdapter(logListAdapter);


        // Cancel and Finish both close the popup and stop the radar; step 10 enables Finish when
        // the last device is done.
        bt_cancel_ai.setOnClickListener(v -> {
            AIPop.dismiss();
            rd_scan.setState(false);
        });
        bt_finish_ai.setOnClickListener(v -> {
            AIPop.dismiss();
            rd_scan.setState(false);
        });
        // In landscape the popup is 700 dp wide instead of full width; the device picker and help
        // page use the same rule.
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            AIPop = new PopupWindow(CommonUtils.dip2px(getContext(), 700), ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            AIPop = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        AIPop.setContentView(AIView);
        AIPop.setFocusable(true);
        AIPop.setOutsideTouchable(true);
        AIPop.setAnimationStyle(R.style.anim_action_pop);
        AIPop.setClippingEnabled(true);
        AIPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        AIPop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        AIPop.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    AIPop.dismiss();
                    return true;
                }
                return false;
            }
        });
        AIPop.showAtLocation(rootView.getRootView(), Gravity.BOTTOM, 0, 0);


    }

    /**
     * Toggled by the default row in the scan popup and passed to LeDeviceListAdapter.setDefault.
     * It is reset to false each time the popup opens.
     */
    public boolean isDefault = false;

    /**
     * 显示蓝牙设备名称
     *
     * @param type 1主机，2从机
     */
    public void showBluetoothList(int type) {
        // One popup serves both pickers. In receiver mode (type 1) a tap picks exactly one device,
        // writes it to hostDevices and slot 0 of mLeDevices, and closes. In device mode taps
        // toggle rows into local lists that reach slaveDevices and mLeDevices only when Save is
        // pressed.
        if (!ClickUtil.canClick()) {
            return;
        }
        isDefault = false;
        // Local to this popup, so closing it any way other than Save drops the device toggles.
        List<LogBean> btDevices = new LinkedList<>();
        List<BluetoothDevice> bluetooths = new LinkedList<>();
        BtoothView = LayoutInflater.from(getContext()).inflate(R.layout.layout_bluetooth_list, null);
        ImageView iv_close = BtoothView.findViewById(R.id.iv_close);
        TextView tv_save = BtoothView.findViewById(R.id.tv_save);
        LinearLayout ll_default = BtoothView.findViewById(R.id.ll_default);
        ImageView img_default = BtoothView.findViewById(R.id.img_default);
        TextView tv_tips = BtoothView.findViewById(R.id.tv_tips);
        if (type == 1) {
            tv_tips.setText(getString(R.string.select) + getString(R.string.receiver));
        } else {
            tv_tips.setText(getString(R.string.select_device));
        }

        imgSearch = BtoothView.findViewById(R.id.search_img);
        blelv = BtoothView.findViewById(R.id.blelv);
        // Initializes list view adapter.
        mLeDeviceListAdapter = new LeDeviceListAdapter(getActivity(), strMac);
        // The adapter is replaced on each open, and the scan callbacks add into whichever adapter
        // is current, which starts empty.
        blelv.setAdapter(mLeDeviceListAdapter);
        blelv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Scanning stops on every row tap, before the tapped device is read from the
                // adapter.
                scanLeDevice(false);
                final BluetoothDevice device = mLeDeviceListAdapter.getDevice(position);
                bluetoothDevice = device;
                // Receiver mode: every row's mark is cleared, then only the tapped row is marked
                // and becomes the single receiver.
                if (type == 1) {
                    mLeDeviceListAdapter.setLogShow();
                    btDevices.clear();
                    mLeDeviceListAdapter.getLogDevice(position).setShow(true);
                    btDevices.add(mLeDeviceListAdapter.getLogDevice(position));

                    hostDevices.clear();
                    hostDevices.addAll(btDevices);
                    // Slot 0 is replaced when the run list already has entries, so previously
                    // picked devices keep their slots behind it.
                    if (mLeDevices.size() > 0) {
                        mLeDevices.set(0, bluetoothDevice);
                    } else {
                        mLeDevices.add(bluetoothDevice);
                    }

                    hostAdapter.notifyDataSetChanged();
                    BtoothPop.dismiss();
                } else {
                    // Device mode: a tap flips the row's mark and adds the row to, or removes it
                    // from, both local lists, keeping them in step.
                    if (mLeDeviceListAdapter.getLogDevice(position).isShow()) {
                        mLeDeviceListAdapter.getLogDevice(position).setShow(false);
                        btDevices.remove(mLeDeviceListAdapter.getLogDevice(position));
                        bluetooths.remove(device);
                    } else {
                        mLeDeviceListAdapter.getLogDevice(position).setShow(true);
                        btDevices.add(mLeDeviceListAdapter.getLogDevice(position));
                        bluetooths.add(device);
                    }

                    mLeDeviceListAdapter.notifyDataSetChanged();
                }
            }
        });

        // Spins the search icon around its centre, one turn per second, repeating without end
        // while scanning.
        roanimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lir = new LinearInterpolator();
        roanimation.setInterpolator(lir);
        roanimation.setDuration(1000);// 设置动画持续周期
        roanimation.setRepeatCount(-1);  //设置重复次数
        imgSearch.startAnimation(roanimation);

        //手动扫描更新
        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon toggles scanning, using mScanning as the current state.
                scanLeDevice(!mScanning);
            }
        });

        // Flipping the default row restarts the scan so the list is rebuilt under the new setting.
        ll_default.setOnClickListener(v -> {
            isDefault = !isDefault;
            scanLeDevice(true);
            if (isDefault) {
                img_default.setBackgroundResource(R.mipmap.pick_on);
            } else {
                img_default.setBackgroundResource(R.mipmap.pick_up);
            }
            mLeDeviceListAdapter.setDefault(isDefault);
        });

        iv_close.setOnClickListener(v -> {
            BtoothPop.dismiss();
        });
        // Save has an effect only in device mode; in receiver mode the pick was already stored by
        // the tap.
        tv_save.setOnClickListener(v -> {
            BtoothPop.dismiss();
            if (type != 1) {
                //存储数据
                slaveDevices.clear();
                slaveDevices.addAll(btDevices);
                // Keeps slot 0 and replaces the rest. Example: with [R, A, B] and new picks [C],
                // indices 2 and 1 are removed, leaving [R], then C is appended to give [R, C].
                if (mLeDevices.size() > 1) {
                    // 只保留第一个（主机），移除之前选择的从机
                    for (int i = mLeDevices.size() - 1; i > 0; i--) {
                        mLeDevices.remove(i);
                    }
                    mLeDevices.addAll(bluetooths);
                } else {
                    mLeDevices.addAll(bluetooths);
                }
                slaveAdapter.notifyDataSetChanged();
            }
        });


        // Pulling the list down past the header closes the popup instead of refreshing.
        SmartRefreshLayout smartRefreshLayout = BtoothView.findViewById(R.id.sl_page1);
        smartRefreshLayout.setHeaderHeight(150);
        smartRefreshLayout.setHeaderTriggerRate(1.0f);
        smartRefreshLayout.setReboundDuration(10);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                BtoothPop.dismiss();
            }
        });

        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            BtoothPop = new PopupWindow(CommonUtils.dip2px(getContext(), 700), ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            BtoothPop = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        BtoothPop.setContentView(BtoothView);
        // Every close path, including outside touch, pull-down, close icon and Save, ends up
        // stopping the scan through this listener.
        BtoothPop.setOnDismissListener(() -> scanLeDevice(false));
        BtoothPop.setFocusable(true);
        BtoothPop.setOutsideTouchable(true);
        BtoothPop.setAnimationStyle(R.style.anim_action_pop);
        BtoothPop.setClippingEnabled(true);
        BtoothPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        BtoothPop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        BtoothPop.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    BtoothPop.dismiss();
                    return true;
                }
                return false;
            }
        });
        BtoothPop.showAtLocation(rootView.getRootView(), Gravity.BOTTOM, 0, 0);
        // Scanning starts as soon as the popup is shown.
        scanLeDevice(true);
    }

    /**
     * The help popup is built only when none is showing, so repeated taps do not stack windows.
     */
    private void setLineHelp() {
        if (helpWindow == null || !helpWindow.isShowing()) {
            helpView = LayoutInflater.from(getContext()).inflate(R.layout.layout_bluetooth_help, null);
            ImageView iv_left = helpView.findViewById(R.id.iv_left);
            wv_line_help = helpView.findViewById(R.id.wv_line_help);
            iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    helpWindow.dismiss();
                }
            });
            // Page base is read from the hosts.cdn system property, with a built-in default when
            // the property is unset.
            wv_line_help.loadUrl(System.getProperty("hosts.cdn", "http://cdn.example") + "/help/ble_pair.htm");

            SmartRefreshLayout smartRefreshLayout = helpView.findViewById(R.id.sl_page1);
            smartRefreshLayout.setHeaderHeight(150);
            smartRefreshLayout.setHeaderTriggerRate(1.0f);
            smartRefreshLayout.setReboundDuration(10);
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    helpWindow.dismiss();
                }
            });

            if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                helpWindow = new PopupWindow(CommonUtils.dip2px(getContext(), 700), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                helpWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }

            helpWindow.setContentView(helpView);
            helpWindow.setFocusable(true);
            helpWindow.setOutsideTouchable(true);
            helpWindow.setAnimationStyle(R.style.anim_action_pop);
            helpWindow.setClippingEnabled(true);
            helpWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            helpWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

            helpWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        helpWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });

            // Anchored to rootView itself, whereas the other popups use rootView's root.
            helpWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }

    }

    /**
     * 开始扫描
     *
     * @param enable
     */
    private void scanLeDevice(final boolean enable) {
        // Runs two scanners together: the legacy startLeScan immediately and BluetoothLeScanner
        // 500 ms later, both reporting into mLeDeviceListAdapter. Nothing stops scanning on a
        // timer here; it ends on a row tap, an icon tap or when the popup closes.
        if (enable) {
            imgSearch.startAnimation(roanimation);
            mScanning = true;
            // The list is cleared at each start, so rows come only from the current scan.
            mLeDeviceListAdapter.clear();
            mBluetoothAdapter.startLeScan(leScanCallback);
            // The newer scanner is fetched lazily and cached in the field for later stops.
            if (scanner == null) {
                scanner = mBluetoothAdapter.getBluetoothLeScanner();
            }
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mScanning && scanner != null && scanCallback != null) {
                        try {
                            scanner.startScan(scanCallback);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, 500);
        } else {
            // Stop reverses both scanners and the icon spin; stopScan is skipped if the newer
            // scanner was never fetched.
            mScanning = false;
            imgSearch.clearAnimation();
            mBluetoothAdapter.stopLeScan(leScanCallback);
            if (scanner != null) {
                scanner.stopScan(scanCallback);
            }
        }
    }

    BluetoothLeScanner scanner = null;
    /**
     * Results without a name are dropped; the rest are added with their RSSI as text and the
     * current name prefix. Batch results and failures only reach the base class.
     */
    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            BluetoothDevice bluetoothDevice = result.getDevice();
            Log.e(TAG, "onScanResult: " + result.toString());

            String strName = bluetoothDevice.getName();
            if (strName == null || strName.length() <= 0) {
                return;
            }
            mLeDeviceListAdapter.addDevice(bluetoothDevice, "" + result.getRssi(), deviceName);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
        }
    };

    /**
     * Same name filter and adapter call as the newer scanner, fed by the legacy API.
     */
    private BluetoothAdapter.LeScanCallback leScanCallback =
            new BluetoothAdapter.LeScanCallback() {
                @Override
                public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {

                    String strName = device.getName();
                    if (strName == null || strName.length() <= 0) {
                        return;
                    }
                    mLeDeviceListAdapter.addDevice(device, "" + rssi, deviceName);
                }
            };

    /**
     * Carries the fixed delays between connection steps. onConnected clears it first, so repeated
     * connect events leave only one pending setEntry.
     */
    private Handler waitHandler = new Handler();
    /**
     * Delay in milliseconds used before setEntry, before the check-code write and inside
     * checkCodeInfo.
     */
    private int waitTime = 1000;
    private BluetoothLeClass.OnConnectListener OnConnectListener = new BluetoothLeClass.OnConnectListener() {
        @Override
        public void onConnectting(BluetoothGatt gatt, int status, int newState) {
            Log.e(TAG, "status: " + status + ",newState:" + newState);
        }

        @Override
        public void onConnected(BluetoothGatt gatt, int status, int newState) {
            Log.e(TAG, "status: " + status + ",newState:" + newState);
            // Only the connected state moves the run on; other states are just logged.
            if (newState == BluetoothProfile.STATE_CONNECTED) {

                waitHandler.removeCallbacksAndMessages(null);
                waitHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        setEntry();
                    }
                }, waitTime);

            }
        }

        @Override
        public void onDisconnect(BluetoothGatt gatt, int status, int newState) {
            Log.e(TAG, "status: " + status + ",newState:" + newState);
            // A disconnect only closes the progress dialog and does not advance or restart the
            // run.
            dialog.dismiss();
        }
    };

    /**
     * Runs 1 s after connecting. It re-registers every listener on mBLE, asks for a 512-byte MTU,
     * polls service discovery every 3 s until onServiceDiscover stops the poll, and writes the
     * check code 1 s later. If discovery has not filled the maps by then, checkCodeInfo reconnects
     * and this sequence repeats.
     */
    private void setEntry() {
        mBLE.setOnConnectListener(OnConnectListener);
        mBLE.setOnServiceDiscoverListener(mOnServiceDiscover);
        mBLE.setOnDataAvailableListener(OnDataAvailableListener);
        mBLE.setOnWriteDataListener(OnWriteDataListener);
        mBLE.setOnRecvDataListener(OnRecvDataListerner);
        mBLE.setOnChangeMTUListener(onChangeMTUListener);
        mBLE.requestMtu(512);

        startGetServerTimer(true);

        waitHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkCodeInfo(strNowCheckCode);
            }
        }, waitTime);
    }

    /**
     * A cancelled java.util.Timer cannot schedule again, so each start builds a new one.
     * Cancelling first means two pollers never run at once.
     */
    private Timer getServerTimer = new Timer();

    private void startGetServerTimer(Boolean isRun) {
        getServerTimer.cancel();
        if (isRun) {
            getServerTimer = new Timer();
            getServerTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the timer thread at once and then every 3000 ms.
                    mBLE.getServiceByGatt();
                }
            }, 0, 3000);
        }
    }

    public BluetoothDevice bluetoothDevice;

    /**
     * Stops the discovery poll and rebuilds the service list plus the read and write
     * characteristic maps, keyed by service UUID string. It then picks the serial service's
     * characteristics and, 3 s later, enables notifications on the settings characteristic.
     */
    private BluetoothLeClass.OnServiceDiscoverListener mOnServiceDiscover = new BluetoothLeClass.OnServiceDiscoverListener() {
        @Override
        public void onServiceDiscover(BluetoothGatt gatt) {

            startGetServerTimer(false);
            List<BluetoothGattService> gattlist = gatt.getServices();

            // Cleared each time because the poll can report discovery again for the same link.
            serverList.clear();
            readCharaMap.clear();
            writeCharaMap.clear();
            for (BluetoothGattService bluetoothGattService : gattlist) {
                UUIDInfo serverInfo = new UUIDInfo(bluetoothGattService.getUuid());
                serverInfo.setStrCharactInfo("[Server]");
                serverList.add(serverInfo);

                ArrayList<UUIDInfo> readArray = new ArrayList<>();
                ArrayList<UUIDInfo> writeArray = new ArrayList<>();
                List<BluetoothGattCharacteristic> characteristics = bluetoothGattService.getCharacteristics();
                for (BluetoothGattCharacteristic characteristic : characteristics) {
                    int charaProp = characteristic.getProperties();
                    boolean isRead = false, isWrite = false;
                    String strReadCharactInfo = "", strWriteCharactInfo = "";

                    if (charaProp > 0) {
                        isRead = true;
                        strReadCharactInfo += "[PROPERTY_READ]";
                    }

                    if (charaProp > 0) {
                        isWrite = true;
                        strWriteCharactInfo += "[PROPERTY_WRITE]";
                    }

                    if (charaProp > 0) {
                        isWrite = true;
                        strWriteCharactInfo += "[PROPERTY_WRITE_NO_RESPONSE]";
                    }

                    if (charaProp > 0) {
                        isRead = true;
                        strReadCharactInfo += "[PROPERTY_NOTIFY]";
                    }

                    if (charaProp > 0) {
                        isRead = true;
                        strReadCharactInfo += "[PROPERTY_INDICATE]";
                    }

                    if (isRead) {
                        UUIDInfo uuidInfo = new UUIDInfo(characteristic.getUuid());
                        uuidInfo.setStrCharactInfo(strReadCharactInfo);
                        uuidInfo.setBluetoothGattCharacteristic(characteristic);
                        readArray.add(uuidInfo);
                    }

                    if (isWrite) {
                        UUIDInfo uuidInfo = new UUIDInfo(characteristic.getUuid());
                        uuidInfo.setStrCharactInfo(strWriteCharactInfo);
                        uuidInfo.setBluetoothGattCharacteristic(characteristic);
                        writeArray.add(uuidInfo);
                    }

                    readCharaMap.put(bluetoothGattService.getUuid().toString(), readArray);
                    writeCharaMap.put(bluetoothGattService.getUuid().toString(), writeArray);
                }
            }

            //查找
            for (UUIDInfo serverInfo : serverList) {
                // The first service whose UUID string matches wins; with no match selectServer
                // keeps its earlier value.
                if (serverInfo.getUUIDString().equals(strSerial_Server)) {
                    selectServer = serverInfo;
                    break;
                }
            }


            // Both lookups give null when the serial service is absent, and then the previous
            // picks stay.
            ArrayList<UUIDInfo> readArray = readCharaMap.get(strSerial_Server);
            ArrayList<UUIDInfo> writeArray = writeCharaMap.get(strSerial_Server);
            if (readArray != null) {
                for (UUIDInfo readInfo : readArray) {
                    if (readInfo.getUUIDString().equals(strSerial_Read)) {
                        selectRead = readInfo;
                        break;
                    }
                }
            }

            if (writeArray != null) {
                for (UUIDInfo writeInfo : writeArray) {
                    if (writeInfo.getUUIDString().equals(strSerial_Write)) {
                        selectWrite = writeInfo;
                        break;
                    }
                }
            }

            //绑定接受通知
            waitHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bindServerSubNofify();
                }
            }, 3000);
        }
    };

    String PIN = "0000";


    //广播接受者：负责获取蓝牙设备
    private BroadcastReceiver searchDevices = new BroadcastReceiver() {
        // Every extra of the broadcast is logged before the action is handled.
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            Bundle extras = intent.getExtras();
            Object[] lstName = extras.keySet().toArray();

            // 显示所有收到的消息及其细节
            for (int i = 0; i < lstName.length; i++) {
                String keyName = lstName[i].toString();
                Log.e("bluetooth", keyName + ">>>" + extras.get(keyName));
            }

            // Classic discovery hit: devices without a name are skipped, and the rest join the
            // picker list with the RSSI extra as text.
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                String strRSSI = "" + extras.get("android.bluetooth.device.extra.RSSI");
                String strName = device.getName();
                if (strName == null || strName.length() <= 0) {
                    return;
                }
                mLeDeviceListAdapter.addDevice(device, strRSSI, deviceName);

            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                //绑定状态改变
                mBLE.close();
                // Bond change: the GATT link has just been closed, the new bond state is logged
                // and the device's row is refreshed.
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                //显示不同的广播信息
                switch (device.getBondState()) {
                    case BluetoothDevice.BOND_NONE:
                        Log.e("BlueToothTestActivity", "取消配对/未配对......");
                        break;
                    case BluetoothDevice.BOND_BONDING:
                        Log.e("BlueToothTestActivity", "正在配对......");
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        Log.e("BlueToothTestActivity", "配对结束");
                        break;
                }
                mLeDeviceListAdapter.updateDevice(device);
            }
        }
    };

    //蓝牙数据处理
    private String strNowCheckCode = "HiLink";

    /**
     * 写入校验码
     *
     * @param strCode
     */
    private void checkCodeInfo(String strCode) {

        // Finds the check characteristics under the settings service and writes the code as a
        // no-response write after waitTime. The result comes back through callbacks:
        // OnWriteDataListener reads the flag back, and onCharacteristicRead either calls setParam
        // or asks for a password and returns here.
        if (strCode == "") {
            strNowCheckCode = "HiLink";
            checkCodeInfo("HiLink");
        } else {
            readCodeUUID = null;
            writeCodeUUID = null;

            // Both picks are cleared first, so a failed lookup cannot reuse characteristics from
            // an earlier device.
            List<UUIDInfo> readArray = readCharaMap.get(strSET_Server);
            if (readArray != null && readArray.size() > 0) {
                for (UUIDInfo readInfo : readArray) {
                    if (readInfo.getUuid().toString().equals(strCHECK_Read)) {
                        readCodeUUID = readInfo;
                        break;
                    }
                }
            }

            List<UUIDInfo> writeArray = writeCharaMap.get(strSET_Server);
            if (writeArray != null && writeArray.size() > 0) {
                for (UUIDInfo writeInfo : writeArray) {
                    if (writeInfo.getUuid().toString().equals(strCHECK_Write)) {
                        writeCodeUUID = writeInfo;
                        break;
                    }
                }
            }

            // Either characteristic missing, for example when discovery is not done yet, counts as
            // a connection failure, and the same device is connected again.
            if (writeCodeUUID == null || readCodeUUID == null) {
                showToast(getString(R.string.connect_fail));
                setBluetoothData(mLeDevices.get(devicesNo));
                return;
            }

            final BluetoothGattCharacteristic mgattCharacteristic = writeCodeUUID.getBluetoothGattCharacteristic();
            mgattCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);

            mgattCharacteristic.setValue(strCode);

            // Written after waitTime on the main thread; while writeCodeUUID is set, the write
            // callback treats this as the code write.
            waitHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mBLE.writeCharacteristic(mgattCharacteristic);
                }
            }, waitTime);

        }
    }

    /**
     * Characteristics used for AT traffic. They start as the serial pair from discovery and are
     * replaced by the settings characteristic in bindServerSubNofify.
     */
    private UUIDInfo selectWrite;
    private UUIDInfo selectRead;
    /**
     * Non-null only while a check code is being verified. OnWriteDataListener uses writeCodeUUID
     * to tell the code write apart from AT writes, and a passed check nulls both.
     */
    private UUIDInfo readCodeUUID;
    private UUIDInfo writeCodeUUID;
    private UUIDInfo selectServer;
    /**
     * Filled by onServiceDiscover and read by checkCodeInfo and bindServerSubNofify. They are
     * keyed by the lowercase service UUID string.
     */
    List<UUIDInfo> serverList = new LinkedList<>();
    HashMap<String, ArrayList<UUIDInfo>> readCharaMap = new HashMap<>();
    HashMap<String, ArrayList<UUIDInfo>> writeCharaMap = new HashMap<>();

    /**
     * Running byte totals that selfHandler adds to for send and receive log messages.
     */
    private int iSendLength = 0;

    /**
     * Remaining sends for SendTimer: -1 means without limit, and 0 stops the timer on its next
     * tick.
     */
    private int iMaxNum = 0;
    private long iSpeed = 10;
    private Timer timerSend = new Timer();
    private String strWillSendData = "";

    /**
     * Writes one string with no response, after posting a length log message to selfHandler. It
     * returns silently when no write characteristic has been found.
     */
    private void startSendData(String strSend) {
        if (selectWrite == null) {
            return;
        }

        final BluetoothGattCharacteristic mgattCharacteristic = selectWrite.getBluetoothGattCharacteristic();
        mgattCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        mgattCharacteristic.setValue(strSend.getBytes());

        //调试Log
        int iNowSendLength = strSend.length();
        Bundle bundle = new Bundle();
        bundle.putInt("iLength", iNowSendLength);
        bundle.putString("strData", strSend);
        Message msgStart = new Message();
        msgStart.what = iSendDataLog;
        msgStart.obj = bundle;
        selfHandler.sendMessage(msgStart);

        mBLE.writeCharacteristic(mgattCharacteristic);
    }

    /**
     * Repeats strWillSendData every lSpeed ms on a new Timer. An iCount of 0 means repeat until
     * cancelled. For example, a count of 3 sends three times and cancels on the fourth tick.
     */
    private void SendTimer(Boolean isRun, long lSpeed, int iCount) {
        timerSend.cancel();

        if (isRun) {
            iMaxNum = iCount;
            if (iCount == 0) {
                iMaxNum = -1;
            }
            iSpeed = lSpeed;
            timerSend = new Timer();
            timerSend.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (iMaxNum == -1) {
                        startSendData(strWillSendData);
                    } else if (iMaxNum > 0) {
                        startSendData(strWillSendData);
                        iMaxNum--;
                    } else if (iMaxNum == 0) {
                        // Cancelling from inside the task is allowed and ends this timer's thread
                        // after the current tick.
                        timerSend.cancel();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                }
            }, 0, iSpeed);
        }
    }

    /**
     * 更新Log数据
     *
     * @param strValue
     */
    private void updateLog(String strValue) {
        // The pattern yields exactly 11 characters, so substring(0, 11) keeps the whole formatted
        // time.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        Date d = new Date(System.currentTimeMillis());
        String inputHD = sdf.format(d).substring(0, 11);
    }

    /**
     * These values equal the case labels in selfHandler, so changing one requires changing the
     * other.
     */
    int iConnectState = 111;
    int iRevDataLog = 222;
    int iSendDataLog = 333;
    /**
     * Bound to the looper of the thread that creates the fragment. Messages are handled in
     * dispatchMessage after the base class has run.
     */
    Handler selfHandler = new Handler(Looper.myLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);

            switch (msg.what) {
                case 111: {

                    String writePrecent = msg.obj.toString();
                    updateLog(writePrecent);
                    break;
                }

                case 222: {
                    String dataRec = msg.obj.toString();
                    int iRec = dataRec.length();
                    iRecvLength += iRec;
                    updateLog("receive:" + dataRec + "length:" + dataRec);
                    break;
                }

                case 333: {
                    String dataSend = msg.obj.toString();
                    int iSend = dataSend.length();
                    iSendLength += iSend;
                    updateLog("receive:" + dataSend + "length:" + dataSend);
                    break;
                }
            }
        }
    };

    /**
     * Last connection flag seen in any broadcast.
     */
    boolean isConnectState = false;

    //发送接收广播
    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Every broadcast overwrites the field, and actions without the extra set it to false.
            isConnectState = intent.getBooleanExtra("isConnectState", false);
            final String action = intent.getAction();
            if (action.equals(BC_ReadData)) {//读取数据

            } else if (action.equals(BC_WriteData)) {//写入数据
                UUID changeUUID = (UUID) intent.getSerializableExtra("UUID");

                if (selectWrite == null) {
                    return;
                }
                changeUUID.toString().equals(selectWrite.getUUIDString());

            } else if (action.equals(BC_RecvData)) {//接收到数据

                // Only data from selectRead is handled. The mode flags set by startSendByTimer
                // decide whether it is a query reply or a set reply.
                UUID changeUUID = (UUID) intent.getSerializableExtra("UUID");
                byte[] dataValue = intent.getByteArrayExtra("data");

                if (changeUUID.toString().equals(selectRead.getUUIDString())) {
                    String strResultData = new String(dataValue);
                    // Query replies are parsed on the UI thread because analyQueryData touches the
                    // loading dialog.
                    if (isQueryData) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (strResultData != null) {
                                    analyQueryData(strResultData);
                                }
                            }
                        });
                    } else if (isSetData) {

                        String setNeme = "";
                        // Set reply example: "AT+NAME=abc\r\nOK" gives resultType AT+NAME with OK
                        // true, so step 5 follows after 1 s. A first line without '=' is used
                        // whole as the type.
                        String[] resultArray = strResultData.split("\r\n");
                        int eqIndex = resultArray[0].indexOf("=");
                        String resultType = eqIndex >= 0 ? resultArray[0].substring(0, eqIndex) : resultArray[0];
                        boolean reusltOK = resultArray.length > 1 && resultArray[1].equals("OK");
                        // Any reply, OK or not, stops the resends. A non-OK reply only logs an
                        // error, and the run does not advance.
                        startSendByTimer(false, false, "");
                        if (reusltOK) {
                            Log.e(TAG, "设置成功:" + resultType);
                            switch (resultType) {
                                case "AT+ROLE":
                                    // Role 1 skips AT+PEERMAC and goes straight to the name step;
                                    // role 2 sets the peer address first.
                                    if (role == 1) {
                                        aiHandler.sendEmptyMessageDelayed(4, 1000);
                                    } else if (role == 2) {
                                        aiHandler.sendEmptyMessageDelayed(3, 1000);
                                    }
                                    break;
                                case "AT+PEERMAC":
                                    setNeme = "MAC" + getString(R.string.set_success);
                                    aiHandler.sendEmptyMessageDelayed(4, 1000);
                                    break;
                                case "AT+NAME":
                                    setNeme = getString(R.string.btooth_name) + getString(R.string.set_success);
                                    aiHandler.sendEmptyMessageDelayed(5, 1000);
                                    break;
                                case "AT+BAND":
                                    setNeme = getString(R.string.efficiency) + getString(R.string.set_success);
                                    aiHandler.sendEmptyMessageDelayed(6, 1000);
                                    break;
                                case "AT+RFPOWER":
                                    setNeme = getString(R.string.connect) + getString(R.string.interval) + getString(R.string.set_success);
                                    aiHandler.sendEmptyMessageDelayed(7, 1000);
                                    break;
                                case "AT+CONNI":
                                    setNeme = getString(R.string.broadcast) + getString(R.string.interval) + getString(R.string.set_success);
                                    aiHandler.sendEmptyMessageDelayed(8, 1000);
                                    break;
                                case "AT+ADVI":
                                    aiHandler.sendEmptyMessageDelayed(9, 1000);
                                    break;
                                // No next step is posted here, because step 9 has already
                                // scheduled step 10.
                                case "AT+REBOOT":
                                    setNeme = getString(R.string.reboot_ok);
                                    break;
                            }
                            if (!TextUtils.isEmpty(setNeme)) {
                                LogBean logBean = new LogBean();
                                logBean.setWords(setNeme);
                                logBean.setTimes("");
                                addAiData(logBean, bluetoothName);
                            }

                            loadingDialog.dismiss();
                        } else {
                            loadingDialog.dismiss();
                            LogBean logBean = new LogBean();
                            logBean.setWords(getString(R.string.set_error));
                            logBean.setTimes("");
                            addAiData(logBean, bluetoothName);
                        }
                    }
                }
            } else if (action.equals(BC_ChangeMTU)) {
                String strMsg = intent.getStringExtra("strMsg");
                int iMTU = intent.getIntExtra("iMTU", 0);
            } else if (action.equals(BC_ConnectStatus)) {
                boolean isConnectState = intent.getBooleanExtra("isConnectState", false);
                String strConnectState = intent.getStringExtra("strConnectState");
                showToast(strConnectState);
                if (!isConnectState && strWillSendData.contains("REBOOT") && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    getActivity().unregisterReceiver(mBroadcastReceiver);
                }
            }

        }
    };

    /**
     * 连接蓝牙成功执行
     */
    private void bindReceiver() {
        // Registers mBroadcastReceiver for the five actions as not exported, so only broadcasts
        // from this app reach it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BC_ReadData);
        intentFilter.addAction(BC_WriteData);
        intentFilter.addAction(BC_RecvData);
        intentFilter.addAction(BC_ChangeMTU);

        intentFilter.addAction(BC_ConnectStatus);
        try {
            // Runs once per device of a run: a second registration would deliver every reply twice.
            getActivity().unregisterReceiver(mBroadcastReceiver);
        } catch (IllegalArgumentException e) {
        }
        ContextCompat.registerReceiver(getActivity(), mBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 查找设置服务及其读写特征，并开启读特征的通知
     */
    private void bindServerSubNofify() {
        //查找 根据Sever，获取选中的
        for (int i = 0; i < serverList.size(); i++) {
            // Picks the settings service and its read and write characteristics by UUID string.
            // When the settings service is absent, the serial picks from discovery remain.
            UUIDInfo serverUUID = serverList.get(i);

            //发现设备Server符合要求
            if (serverUUID.getUUIDString().equals(strSET_Server)) {
                selectServer = serverUUID;

                //Read、Write 都去查找 目标
                ArrayList<UUIDInfo> readArray = readCharaMap.get(serverUUID.getUUIDString());
                for (int j = 0; j < readArray.size(); j++) {
                    if (readArray.get(j).getUUIDString().equals(strSET_Read)) {
                        selectRead = readArray.get(j);
                        break;
                    }
                }

                ArrayList<UUIDInfo> writeArray = writeCharaMap.get(selectServer.getUUIDString());
                for (int j = 0; j < readArray.size(); j++) {
                    if (writeArray.get(j).getUUIDString().equals(strSET_Write)) {
                        selectWrite = writeArray.get(j);
                        break;
                    }
                }
                break;
            }
        }

        // Without all three picks it returns without enabling notifications.
        if (selectServer == null || selectRead == null || selectWrite == null) {
            return;
        }

        //绑定接受通知
        boolean isNotification = mBLE.setCharacteristicNotification(selectRead.getBluetoothGattCharacteristic(), true);
        Log.e("TestDataActivity", "isNotification:$isNotification");
        if (isNotification) {
            // After the local notification switch, ENABLE_NOTIFICATION_VALUE is written to every
            // descriptor of the characteristic, so the peripheral itself starts sending
            // notifications.
            List<BluetoothGattDescriptor> descriptors = selectRead.getBluetoothGattCharacteristic().getDescriptors();
            for (BluetoothGattDescriptor descriptor : descriptors) {
                boolean valueSet = descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                if (valueSet) {
                    mBLE.writeDescriptor(descriptor);
                }
            }
        }

    }

    /**
     * Read results drive the check-code handshake; reads of selectRead are also passed to
     * selfHandler as a status log.
     */
    private BluetoothLeClass.OnDataAvailableListener OnDataAvailableListener = new BluetoothLeClass.OnDataAvailableListener() {
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (readCodeUUID != null && characteristic.getUuid().toString().equals(readCodeUUID.getUUIDString())) {
                // A first byte of 1 accepts the code: the code picks are cleared and configuration
                // begins. Any other value opens a password prompt whose input is sent back through
                // checkCodeInfo.
                if (characteristic.getValue()[0] == (byte) 1) {
                    readCodeUUID = null;
                    writeCodeUUID = null;
                    setParam();
                } else {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            TipsDialog.showCustom(getContext(), getLayoutInflater(), "请输入密码", "", "注意区分大小写", "", new TipsDialog.OnDialogCallbacks() {
                                @Override
                                public void onClick(String result, boolean onOut) {
                                    if (onOut) {
                                        if (TipsDialog.tvDetail.getText() != null && TipsDialog.tvDetail.getText().length() > 0) {
                                            String name = TipsDialog.tvDetail.getText().toString();
                                            checkCodeInfo(name);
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
                    });
                }
            }
            // Reads of any characteristic other than selectRead end here without logging.
            if (selectRead == null || !characteristic.getUuid().equals(selectRead.getUuid())) {
                return;
            }

            String strStatus = BluetoothLeClass.strResultInfoByStatus(status);

            Message msgStart = new Message();
            msgStart.what = iConnectState;
            msgStart.obj = strStatus;
            selfHandler.sendMessage(msgStart);

        }
    };

    private BluetoothLeClass.OnWriteDataListener OnWriteDataListener = new BluetoothLeClass.OnWriteDataListener() {
        @Override
        public void OnCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Every write result is broadcast first, whatever phase the run is in.
            getActivity().sendBroadcast(new Intent(BC_WriteData).putExtra("UUID", characteristic.getUuid()).putExtra("status", status));
            // While a code check is pending, a successful write triggers the read of the check
            // flag, and a failed write ends the handshake without a retry.
            if (writeCodeUUID != null) {
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    return;
                } else {
                    mBLE.readCharacteristic(readCodeUUID.getBluetoothGattCharacteristic());
                }
            }
            // For AT writes only failures are logged; success needs nothing, because the reply
            // arrives as a notification.
            if (selectWrite == null || !characteristic.getUuid().toString().equals(selectWrite.getUUIDString())) {
                return;
            }
            if (status != BluetoothGatt.GATT_SUCCESS) {
                String strStatus = BluetoothLeClass.strResultInfoByStatus(status);

                Message msgStart = new Message();
                msgStart.what = iConnectState;
                msgStart.obj = "Write,Reuslt:$strStatus";
                selfHandler.sendMessage(msgStart);
            }
        }
    };


    private BluetoothLeClass.OnRecvDataListerner OnRecvDataListerner = new BluetoothLeClass.OnRecvDataListerner() {
        @Override
        public void OnCharacteristicRecv(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            // Empty notifications are ignored before any broadcast.
            if (characteristic.getValue().length == 0) {
                return;
            }

            // The broadcast is limited to this app's package and carries the raw bytes with their
            // UUID; this is how replies reach mBroadcastReceiver.
            getActivity().sendBroadcast(new Intent(BC_RecvData).setPackage(getActivity().getPackageName()).putExtra("UUID", characteristic.getUuid()).putExtra("data", characteristic.getValue()));

            // Only notifications from selectRead go on to the receive log.
            if (!characteristic.getUuid().toString().equals(selectRead.getUUIDString())) {
                return;
            }

            int iNowRecvLength = characteristic.getValue().length;

            Bundle bundle = new Bundle();
            bundle.putInt("iLength", iNowRecvLength);
            bundle.putString("strData", String.valueOf(characteristic.getValue()));
            Message msgStart = new Message();
            msgStart.what = iRevDataLog;
            msgStart.obj = bundle;
            selfHandler.sendMessage(msgStart);
        }
    };

    private BluetoothLeClass.OnChangeMTUListener onChangeMTUListener = new BluetoothLeClass.OnChangeMTUListener() {
        @Override
        public void onChangeMTUListener(Boolean isResult, String strMsg, int iMTU) {
            // The MTU result is rebroadcast and logged on the UI thread.
            getActivity().sendBroadcast(new Intent(BC_ChangeMTU).putExtra("strMsg", strMsg).putExtra("iMTU", iMTU));

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateLog(strMsg);
                }
            });
        }
    };

    private int iRecvLength = 0;

    /**
     * Posts the toast to the UI thread, so timer and GATT threads can call it.
     */
    protected void showToast(final String strMsg) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), strMsg, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Returns an empty string for a missing key; pref is null until initData has run.
     */
    public String getValueBySharedPreferences(String strKey) {
        return pref.getString(strKey, "");
    }

    private SharedPreferences pref = null;

    /**
     * Moves from the code check to configuration: it registers the reply receiver, enables
     * notifications on the settings characteristic, and starts the query pass 1 s later. Any
     * exception is caught and dropped.
     */
    private void setParam() {
        try {
            strNowCheckCode = "";
            bindReceiver();
            bindServerSubNofify();
            aiHandler.sendEmptyMessageDelayed(0, 1000);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    Timer sendTimer = new Timer();
    String paramSendData = "";
    int iSendCount = 0;

    /**
     * timer发送指令
     *
     * @param isRead
     * @param isWrite
     * @param strSendData
     */
    private void startSendByTimer(boolean isRead, boolean isWrite, String strSendData) {
        // Sends one AT command up to three times, 1 s apart, until a reply cancels it. Example:
        // writes go out at 0 s, 1 s and 2 s; at 3 s with no reply, a query moves on to the next
        // queryATData entry with a timeout log line, while a set just stops. With both flags false
        // it only cancels, which is how replies and onDestroyView stop it.
        if (sendTimer != null) {
            sendTimer.cancel();
        }
        sendTimer = null;
        // These flags tell mBroadcastReceiver how to route the next reply.
        isQueryData = isRead;
        isSetData = isWrite;

        if (isRead || isWrite) {
            paramSendData = strSendData;
            // Count of attempts for this command; a new call resets it, because one shared timer
            // serves every command.
            iSendCount = 3;

            sendTimer = new Timer();
            sendTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the timer thread, so the view work below is posted to the UI thread.
                    if (iSendCount > 0) {
                        paramSendData(paramSendData);
                        iSendCount--;
                    } else {
                        if (isQueryData) {
                            iNowQueryPosition++;
                            if (iNowQueryPosition < queryATData.length) {

                                LogBean logBean = new LogBean();
                                logBean.setWords(getString(R.string.set_error));
                                logBean.setTimes(getString(R.string.query_out));
                                addAiData(logBean, bluetoothName);
                                startSendByTimer(true, false, queryATData[iNowQueryPosition] + "=?\r\n");
                            } else {
                                // Past the last entry the pass ends on a timeout and no set step
                                // is posted.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingDialog.dismiss();
                                        LogBean logBean = new LogBean();
                                        logBean.setWords(getString(R.string.set_error));
                                        logBean.setTimes(getString(R.string.query_out));
                                        addAiData(logBean, bluetoothName);
                                        startSendByTimer(false, false, "");
                                    }
                                });
                            }
                        } else if (isSetData) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadingDialog.dismiss();
                                    startSendByTimer(false, false, "");
                                }
                            });
                        }
                    }
                }
            }, 0, 1000L);
            // A loading dialog still open from an earlier step is closed whenever a command
            // starts.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Writes the command bytes in the platform default charset to selectWrite without response,
     * and does nothing until a write characteristic has been chosen.
     */
    private void paramSendData(String strSend) {
        if (selectWrite == null) {
            return;
        }

        final BluetoothGattCharacteristic mgattCharacteristic = selectWrite.getBluetoothGattCharacteristic();
        mgattCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        mgattCharacteristic.setValue(strSend.getBytes());
        mBLE.writeCharacteristic(mgattCharacteristic);
    }

    /**
     * 查询指示参数值
     */
    String edReconni;
    String edUuids;
    String edUuidr;
    String edUuidw;
    String rbClient;
    String rbAdmin;


    /**
     * Parses one query reply and picks the next query from the command found in the reply, not
     * from iNowQueryPosition. A value is stored only when the second line is OK, except for
     * SLEEPEN and ADVI, which store it regardless. The UUIDW reply ends the pass and posts step 1
     * or 2 by role after 500 ms.
     */
    private void analyQueryData(String strResult) {

        String resultValue = "";
        String[] resultArray = strResult.split("\r\n");

        // Example: "AT+BAND=115200\r\nOK" splits into "AT+BAND=115200" and "OK"; '=' is at index
        // 7, so the value is "115200". A reply with no '=' gives the whole first line.
        resultValue = resultArray[0].substring(strResult.indexOf("=") + 1);
        // Separate from the field of the same name; left empty, no further query is sent.
        String strWillSendData = "";

        // 根据AT指令内容解析返回值


        if (strResult.contains("AT+VER")) {

            // The checks run in this fixed order using contains on the whole reply. For example, a
            // reply with AT+RECONNI does not match AT+CONNI, because the text before CONNI
            // differs.
            if (resultArray.length > 1) {
                if (resultArray[1].equals("OK")) {
                    tvParamVersion = resultValue;
                }
            }


            strWillSendData = queryATData[1];
        } else if (strResult.contains("AT+NAME")) {
            if (resultArray.length > 1) {
                String reusltOK = resultArray[1];
            }

            strWillSendData = queryATData[2];
        } else if (strResult.contains("AT+BAND")) {
            if (resultArray.length > 1) {
                if (resultArray[1].equals("OK")) {
                    spBand = resultValue;
                }
            }

            strWillSendData = queryATData[3];
        } else if (strResult.contains("AT+RFPOWER")) {
            if (resultArray.length > 1) {
                if (resultArray[1].equals("OK")) {
                    spPower = resultValue;
                }
            }

            strWillSendData = queryATData[4];
        } else if (strResult.contains("AT+SLEEPEN")) {

            if (resultArray.length > 1) {
                boolean reusltOK = resultArray[1].equals("OK");
            }
            swAutoSleep = resultValue;
            strWillSendData = queryATData[5];
        } else if (strResult.contains("AT+CONNI")) {
            if (resultArray.length > 1) {
                if (resultArray[1].equals("OK")) {
                    ed_conni = resultValue;
                }
            }

            strWillSendData = queryATData[6];
        } else if (strResult.contains("AT+ADVI")) {
            if (resultArray.length > 1) {
                boolean reusltOK = resultArray[1].equals("OK");
            }
            ed_advi = resultValue;
            strWillSendData = queryATData[7];
        } else if (strResult.contains("AT+ADVDATA")) {
            if (resultArray.length > 1) {
                if (resultArray[1].equals("OK")) {
                    edadv_data = resultValue;
                }
            }

            strWillSendData = queryATData[8];
        } else if (strResult.contains("AT+ROLE")) {
            if (resultArray.length > 1) {
                if (resultArray[1].equals("OK")) {
                    // A role value of "1" is stored in rbClient; any other value goes to rbAdmin.
                    if ("1".equals(resultValue)) {
                        rbClient = resultValue;
                    } else {
                        rbAdmin = resultValue;
                    }
                }
            }

            strWillSendData = queryATData[9];
        } else if (strResult.contains("AT+ENCRYPT")) {
            if (resultArray.length > 1) {
                if (resultArray[1].equals("OK")) {
                    swBind = resultValue;
                }
            }

            strWillSendData = queryATData[10];
        } else if (strResult.contains("AT+PINCODE")) {
            if (resultArray.length > 1) {
                if (resultArray[1].equals("OK")) {
                    edPinCode = resultValue;
                }
            }

            strWillSendData = queryATData[11];
        } else if (strResult.contains("AT+PEERMAC")) {

            if (resultArray.length > 1) {
                if (resultArray[1].equals("OK")) {
                    edPeerMac = resultValue;
                }
            }

            strWillSendData = queryATData[12];
        } else if (strResult.contains("AT+AUTHPWG")) {

            if (resultArray.length > 1 && resultArray[1].equals("OK")) {
                edAutHpwg = resultValue;
            }

            strWillSendData = queryATData[13];
        } else if (strResult.contains("AT+RECONNI")) {

            if (resultArray.length > 1) {
                if (resultArray[1].equals("OK")) {
                    edReconni = resultValue;
                }
            }

            strWillSendData = queryATData[14];
        } else if (strResult.contains("AT+UUIDS")) {

            if (resultArray.length > 1) {
                if (resultArray[1].equals("OK")) {
                    edUuids = resultValue;
                }
            }

            strWillSendData = queryATData[15];
        } else if (strResult.contains("AT+UUIDR")) {

            if (resultArray.length > 1) {
                if (resultArray[1].equals("OK")) {
                    edUuidr = resultValue;
                }
            }

            strWillSendData = queryATData[16];
        } else if (strResult.contains("AT+UUIDW")) {

            if (resultArray.length > 1) {
                if (resultArray[1].equals("OK")) {
                    edUuidw = resultValue;
                }
            }

            //查询结束，开始设置
            strWillSendData = "";
            // End of the query pass: the resend timer is cleared before the role step is posted,
            // so no stale query goes out.
            isQueryData = false;
            loadingDialog.dismiss();
            startSendByTimer(false, false, "");
            if (role == 1) {
                aiHandler.sendEmptyMessageDelayed(1, 500);
            } else if (role == 2) {
                aiHandler.sendEmptyMessageDelayed(2, 500);
            }

        }

        // Chains the next query with the "=?" suffix and CR LF.
        if (!strWillSendData.isEmpty()) {
            startSendByTimer(true, false, strWillSendData + "=?\r\n");
        }
        Log.e("resultValue=", resultValue);

    }

    /**
     * Set by startSendByTimer; only one mode is active per command.
     */
    private boolean isQueryData = false;
    private boolean isSetData = false;
    /**
     * Step 0 resets it, and only the timeout path advances it.
     */
    private int iNowQueryPosition = 0;

    /**
     * Order of the query pass. Step 0 sends index 0, and each reply for an entry asks for the
     * entry after it, ending with the UUIDW reply.
     */
    private String[] queryATData = {
            "AT+VER"
            , "AT+NAME"
            , "AT+BAND"
            , "AT+RFPOWER"
            , "AT+SLEEPEN"
            , "AT+CONNI"
            , "AT+ADVI"
            , "AT+ADVDATA"
            , "AT+ROLE"
            , "AT+ENCRYPT"
            , "AT+PINCODE"
            , "AT+PEERMAC"
            , "AT+AUTHPWG"
            , "AT+RECONNI"
            , "AT+UUIDS"
            , "AT+UUIDR"
            , "AT+UUIDW"
    };

}
