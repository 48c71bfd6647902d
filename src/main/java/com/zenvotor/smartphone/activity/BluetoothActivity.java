/*
 * Runs a Bluetooth LE pairing screen. The user picks one receiver and any number of other devices
 * from scan popups. A run then connects to each picked module in turn, unlocks it with a password,
 * reads its settings with AT queries, and writes a fixed set of AT settings before rebooting it.
 * mLeDevices holds the receiver at index 0 and the other picks after it; devicesNo walks that
 * list, and role tells the reply handler which setting comes next. Control passes from
 * setBluetoothData through the connect listener, setEntry, the password check and setParam into
 * aiHandler. Device replies arrive as notifications, are rebroadcast inside the app, and are
 * parsed in mBroadcastReceiver, which posts the next aiHandler step. startSendByTimer resends each
 * command until a reply or a timeout moves the chain on.
 */
package com.zenvotor.smartphone.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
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
import android.os.Build;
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.zenvotor.smartphone.utils.StatusBarUtils;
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
 * All run state lives in plain fields. UI clicks, BluetoothLeClass listener callbacks, broadcast
 * receivers and java.util.Timer tasks all read and write those fields, so the order in which the
 * steps below set and clear them matters.
 */
public class BluetoothActivity extends Activity {
    /**
     * Set to this object in initData; getInstance returns null before the first initData call.
     */
    private static BluetoothActivity deviceScanActivity;
    protected LoadingDialog loadingDialog;
    private final static String TAG = BluetoothActivity.class.getSimpleName();
    RecyclerView rv_ai_log;
    RelativeLayout ai_start;
    RadarView rd_scan;
    /**
     * Created in initData. It is dismissed when a connection is set up and when one drops.
     */
    private ProgressDialog dialog;//进度对话框，显示是否连接到蓝牙
    @BindView(R.id.rw_host_list)
    RecyclerView rwHostList;
    @BindView(R.id.rw_slave_list)
    RecyclerView rwSlaveList;
    private static final int REQUEST_CODE_ACCESS_COARSE_LOCATION = 1;
    public final static int REQUEST_LOCATION_PERMISSION = 2;
    private PopupWindow menuPopup;
    private PopupWindow helpWindow;

    /**
     * Starts out pointing at the serial service's read and write characteristics when discovery
     * finishes. bindServerSubNofify then repoints both to the settings characteristic, which all
     * AT commands and replies use.
     */
    private UUIDInfo selectWrite = null;//当前选择的写UUID
    private UUIDInfo selectRead = null;//当前选择的读UUID

    /**
     * Non-null only while a password check is pending. OnWriteDataListener reads this to decide
     * whether a finished write must be followed by reading the check result.
     */
    private UUIDInfo writeCodeUUID = null;//密码写UUID
    private UUIDInfo readCodeUUID = null;//密码读UUID

    /**
     * Set both by service discovery (serial service) and by bindServerSubNofify (settings
     * service); the last writer wins.
     */
    private UUIDInfo selectServer = null;//当前选择的服务UUID

    private String strOTA_Server = "02f00000-0000-0000-0000-00000000fe00";//FOTA的服务UUID
    private String strOTA_Read = "02f00000-0000-0000-0000-00000000ff02";//FOTA的读UUID
    private String strOTA_Write = "02f00000-0000-0000-0000-00000000ff01";//FOTA的写UUID

    /**
     * The settings service and the password check share one service UUID. The settings read and
     * write share one characteristic, and so do the password read and write. The strings are
     * lowercase, so they match UUID.toString(), which always prints lowercase hex.
     */
    private String strSET_Server = "02f00000-0000-0000-0000-00000000fe00";//FOTA的服务UUID
    private String strVERSION_Read = "02f00000-0000-0000-0000-00000000ff03";//FOTA的信息读UUID
    private String strSET_Read = "02f00000-0000-0000-0000-00000000ff04";//SET的读UUID
    private String strSET_Write = "02f00000-0000-0000-0000-00000000ff04";//SET的写UUID
    private String strCHECK_Read = "02f00000-0000-0000-0000-00000000ff05";//密码的读UUID
    private String strCHECK_Write = "02f00000-0000-0000-0000-00000000ff05";//密码的写UUID

    /**
     * Searched for in mOnServiceDiscover to fill selectServer, selectRead and selectWrite right
     * after discovery.
     */
    private String strSerial_Server = "0000fff0-0000-1000-8000-00805f9b34fb";//串口的服务UUID
    private String strSerial_Read = "0000fff1-0000-1000-8000-00805f9b34fb";//串口的读UUID
    private String strSerial_Write = "0000fff2-0000-1000-8000-00805f9b34fb";//串口的写UUID

    /***********************广播定义**********************/
    private String BC_RecvData = "BC_RecvData";//广播接收数据
    /**
     * Action names for broadcasts that this class sends to its own package with setPackage.
     * mBroadcastReceiver handles them once bindReceiver has registered it.
     */
    private String BC_WriteData = "BC_WriteData";//写数据
    private String BC_ReadData = "BC_ReadData";//读数据
    private String BC_ChangeMTU = "BC_ChangeMTU";//改变MTU
    private String BC_ConnectStatus = "BC_ConnectStatus";//状态改变

    public BluetoothDevice bluetoothDevice;
    /**
     * The two adapters show hostDevices and slaveDevices. Any change to those lists must be
     * followed by a notify call on the matching adapter, or the RecyclerViews show stale rows.
     */
    public BtAdapter hostAdapter;
    public BtAdapter slaveAdapter;
    /**
     * hostDevices is replaced with a single entry each time the receiver is picked. slaveDevices
     * is replaced wholesale when the device list popup is saved.
     */
    public List<LogBean> hostDevices = new LinkedList<>();
    public List<LogBean> slaveDevices = new LinkedList<>();
    /**
     * The BluetoothDevice objects a run connects to. Index 0 is the picked receiver, and indexes 1
     * and up are the other picked devices, in the order they were ticked.
     */
    private List<BluetoothDevice> mLeDevices = new LinkedList<>();
    /**
     * Index into mLeDevices of the device the run is configuring. It is bumped when AT+REBOOT is
     * sent and reset to 0 when the run ends.
     */
    private int devicesNo = 0;// 当前配对蓝牙No

    /**
     * 0 when no run is active. During a run it picks the branch after the AT+ROLE reply: 1 skips
     * AT+PEERMAC, 2 goes through it.
     */
    private int role = 1;//配对角色 1-host->slave 2-slave->host

    public static BluetoothActivity getInstance() {
        return deviceScanActivity;
    }

    private static final long SCAN_PERIOD = 3000; // 持续扫描时间
    /**
     * Log rows of the run popup. showAIView clears it, and addAiData appends to it.
     */
    private List<LogBean> list = new ArrayList<>();

    /**
     * Value sent with AT+NAME. setImgAi takes it from the receiver's list entry, and aiHandler
     * case 10 rebuilds it for every later device from that device's address.
     */
    private String bluetoothName = "heyai.master.110";
    /**
     * For the receiver list it is emptied. For the device list it holds the receiver entry's words
     * value. From setImgAi on it holds the receiver's address, which case 3 sends as AT+PEERMAC.
     */
    private String strMac = "";
    private WebView wv_line_help;
    /**
     * Prefix handed to LeDeviceListAdapter.addDevice with every scan result. It is set to one of
     * two fixed prefixes before the matching list popup opens.
     */
    private String deviceName = "";

    public BluetoothDevice nowSelectDevice;

    private ImageView imgSearch = null;//搜索按钮
    private ListView blelv = null;//蓝牙列表

    private RotateAnimation roanimation;

    /**
     * ButterKnife.bind must run before initData, because initlayout uses the bound rwHostList and
     * rwSlaveList views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getColor(R.color.layout_bg));
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initData() {
        // A fresh screen starts with no active run.
        role = 0;
        loadingDialog = new LoadingDialog(this, R.style.dialog);
        deviceScanActivity = this;//获取当前Activity对象
        mHandler = new Handler();
        // The lists are wired before the Bluetooth checks, so they exist even if the activity
        // finishes a few lines later.
        initlayout();
        // 判断手机是否支持蓝牙
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            finish();
            return;
        }
        try {
            final BluetoothManager bluetoothManager =
                    (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            mBluetoothAdapter = bluetoothManager.getAdapter();
            // Checks if Bluetooth 开启.
            if (mBluetoothAdapter == null) {
                finish();
                return;
            } else {
                // When the adapter is off, enable() is called directly instead of showing the
                // system prompt. Scans started before it finishes turning on find nothing.
                if (!mBluetoothAdapter.isEnabled()) {
                    mBluetoothAdapter.enable();
                }
            }
        } catch (Exception ex) {
            finish();
            return;
        }

        // 检查定位权限
        if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            requestPermissions(new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION,
                    android.Manifest.permission.ACCESS_FINE_LOCATION,}, REQUEST_CODE_ACCESS_COARSE_LOCATION);
        }

        // When neither location provider is on, the system location settings open. On return,
        // onActivityResult only shows a toast if location is still off.
        if (!isLocationOpen(getApplicationContext())) {
            Intent enableLocate = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(enableLocate, REQUEST_LOCATION_PERMISSION);
        }
        // Every connect, read, write and listener registration below goes through this one mBLE
        // object.
        mBLE = new BluetoothLeClass(this, mBluetoothAdapter);

        dialog = new ProgressDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(getString(R.string.connecting));

        // searchDevices stays registered until onDestroy.
        receiveBLEBroadcast();//接收蓝牙广播
        pref = this.getSharedPreferences("SharedPreferencesInfo", MODE_PRIVATE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ACCESS_COARSE_LOCATION:
                // An empty result array counts as a denial, which happens when the request is
                // interrupted.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, getString(R.string.open_bluetooth), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    // 接收蓝牙广播
    private void receiveBLEBroadcast() {
        IntentFilter intent = new IntentFilter();
        // ACTION_FOUND feeds the same list adapter as the LE scan callbacks. Bond changes close
        // the current GATT link.
        intent.addAction(BluetoothDevice.ACTION_FOUND);// 用BroadcastReceiver来取得搜索结果
        intent.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intent.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        registerReceiver(searchDevices, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_LOCATION_PERMISSION:
                if (!isLocationOpen(getApplicationContext())) {
                    Toast.makeText(this,getString(R.string.open_bluetooth), Toast.LENGTH_SHORT).show();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns true when either the GPS or the network provider is enabled. Both off gives false.
     */
    public static boolean isLocationOpen(final Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 判断定位是否开启
        boolean isGPSProvider = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);

        boolean isNetWorkProvider = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (isGPSProvider || isNetWorkProvider) {
            return true;
        }
        return false;
    }

    //---------------返回键--------------------
    @OnClick(R.id.img_left)
    public void setImgBack() {
        try {
            finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //---------------帮助--------------------
    @OnClick(R.id.img_help)
    public void setImgHelp() {
        setLineHelp();
    }

    /**
     * Both RecyclerViews use the same row layout. Only the rl_more child view reacts to child
     * clicks: on a receiver row it opens showMenu, on a device row it opens a rename dialog.
     */
    private void initlayout() {//初始化布局
        // 初始化
        mLeDevices.clear();
        hostAdapter = new BtAdapter(R.layout.bluetooth_pair_item, hostDevices);

        rwHostList.setLayoutManager(new CustomLinearLayoutManager(this));
        rwHostList.setAdapter(hostAdapter);

        slaveAdapter = new BtAdapter(R.layout.bluetooth_pair_item, slaveDevices);

        rwSlaveList.setLayoutManager(new CustomLinearLayoutManager(this));
        rwSlaveList.setAdapter(slaveAdapter);

        hostAdapter.addChildClickViewIds(R.id.rl_more);
        slaveAdapter.addChildClickViewIds(R.id.rl_more);

        hostAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                switch (view.getId()) {
                    case R.id.rl_more:// icon button
                        showMenu(view, i);
                        break;
                    default:
                        break;
                }
            }
        });


        slaveAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                switch (view.getId()) {
                    case R.id.rl_more:// icon button
                        TipsDialog.showCustom(BluetoothActivity.this, getLayoutInflater(), getString(R.string.monfy_name), "", "", slaveDevices.get(i).getName(), new TipsDialog.OnDialogCallbacks() {
                            @Override
                            public void onClick(String result, boolean onOut) {
                                if (onOut) {
                                    // An empty text is refused with a toast. Otherwise only the
                                    // in-memory LogBean and its row change.
                                    if (TipsDialog.tvDetail.getText() != null && TipsDialog.tvDetail.getText().length() > 0) {
                                        String name = TipsDialog.tvDetail.getText().toString();
                                        slaveDevices.get(i).setName(name);
                                        slaveAdapter.notifyItemChanged(i);
                                    } else {
                                        Toast.makeText(BluetoothActivity.this, getString(R.string.info_notnull), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        });

        // Tapping the receiver row reopens the receiver picker (type 1). strMac is cleared first,
        // because it is passed to the new list adapter.
        hostAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                List<String> list = new LinkedList<>();
                list.add(getString(R.string.confirm));
                list.add(getString(R.string.powered_receiver));
                list.add(getString(R.string.next));
                list.add(getString(R.string.cancel));
                list.add("");
                list.add("");
                TipsDialog.showDialogcustom(list, BluetoothActivity.this, getLayoutInflater(), getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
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

        slaveAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Devices can be picked only after a receiver exists, since their list needs the
                // receiver's words value in strMac.
                if (hostDevices.size() > 0) {
                    List<String> list = new LinkedList<>();
                    list.add(getString(R.string.confirm));
                    list.add(getString(R.string.powered_devices));
                    list.add(getString(R.string.next));
                    list.add(getString(R.string.cancel));
                    list.add("");
                    list.add("");
                    TipsDialog.showDialogcustom(list, BluetoothActivity.this, getLayoutInflater(), getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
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
                    Toast.makeText(BluetoothActivity.this, getString(R.string.select_receiver), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Same flow as tapping the receiver row: confirm, then open the type 1 picker.
     */
    @OnClick(R.id.ll_host_name)
    public void setHostNamek() {
        List<String> list = new LinkedList<>();
        list.add(getString(R.string.confirm));
        list.add(getString(R.string.powered_receiver));
        list.add(getString(R.string.next));
        list.add(getString(R.string.cancel));
        list.add("");
        list.add("");
        TipsDialog.showDialogcustom(list, BluetoothActivity.this, getLayoutInflater(), getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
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


    @OnClick(R.id.ll_slave_name)
    public void setSlaveName() {
        // Same rule as tapping a device row: a receiver must be picked first.
        if (hostDevices.size() > 0) {
            List<String> list = new LinkedList<>();
            list.add(getString(R.string.confirm));
            list.add(getString(R.string.powered_devices));
            list.add(getString(R.string.next));
            list.add(getString(R.string.cancel));
            list.add("");
            list.add("");
            TipsDialog.showDialogcustom(list, BluetoothActivity.this, getLayoutInflater(), getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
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
            Toast.makeText(BluetoothActivity.this, getText(R.string.select_receiver), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.img_ai)
    public void setImgAi() {
        // A run needs at least the receiver in both mLeDevices and hostDevices. Other devices are
        // optional, and with none the run ends after configuring the receiver.
        if (mLeDevices == null || mLeDevices.size() <= 0 || hostDevices.size() <= 0) {
            Toast.makeText(this, getString(R.string.select_devices), Toast.LENGTH_SHORT).show();
            return;
        }
        View customView = TipsDialog.showDialogOk(this, getString(R.string.confirm), getString(R.string.modify_btooth) + "," + getString(R.string.input_ok), "");
        customView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputText = TipsDialog.tvDetail.getText().toString();
                // Only the exact text OK starts a run; anything else shows input_error and leaves
                // the dialog open.
                if (inputText != null && inputText.length() > 1 && inputText.length() < 20 && inputText.equals("OK")) {
                    EditTextUtils.setKeyboardState(1, TipsDialog.view_custom, BluetoothActivity.this);
                    TipsDialog.alert.dismiss();
                    showAIView();

                    // The run always starts with the receiver at index 0 in role 1. Its name comes
                    // from the receiver's list entry, and its address becomes strMac for the later
                    // AT+PEERMAC writes.
                    devicesNo = 0;
                    role = 1;
                    strMac = mLeDevices.get(devicesNo).getAddress();
                    int ten = Integer.parseInt(strMac.substring(strMac.length() - 5).replace(":", ""), 16);
                    bluetoothName = hostDevices.get(0).getName();

                    // Starts the connect chain. Everything after this is driven by callbacks and
                    // delayed messages.
                    setBluetoothData(mLeDevices.get(devicesNo));
                } else {
                    Toast.makeText(BluetoothActivity.this, getString(R.string.input_error), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds a new popup on every tap. The rename item edits hostDevices entry i, and the second
     * item opens NetToSerialActivity without passing any extras.
     */
    private void showMenu(View view, int i) {
        View menuView = View.inflate(this, R.layout.btooth_set_menu, null);
        View tv_name = menuView.findViewById(R.id.dali_menu1);
        View tv_connect = menuView.findViewById(R.id.dali_menu2);

        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuPopup.dismiss();
                TipsDialog.showCustom(BluetoothActivity.this, getLayoutInflater(), getString(R.string.monfy_name), "", getString(R.string.name_long), hostDevices.get(i).getName(), new TipsDialog.OnDialogCallbacks() {
                    @Override
                    public void onClick(String result, boolean onOut) {
                        if (onOut) {
                            if (TipsDialog.tvDetail.getText() != null && TipsDialog.tvDetail.getText().length() > 0) {
                                String name = TipsDialog.tvDetail.getText().toString();
                                hostDevices.get(i).setName(name);
                                hostAdapter.notifyItemChanged(i);
                            } else {
                                Toast.makeText(BluetoothActivity.this, getString(R.string.info_notnull), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
        });

        tv_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuPopup.dismiss();
                Intent intent = new Intent(BluetoothActivity.this, NetToSerialActivity.class);
                startActivity(intent);
            }
        });

        menuPopup = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        menuPopup.setContentView(menuView);
        menuPopup.setFocusable(true);
        menuPopup.setOutsideTouchable(true);
        // Outside touches are delivered to the interceptor because the popup is outside-touchable.
        // ACTION_OUTSIDE closes it and consumes the event.
        menuPopup.setClippingEnabled(true);//是否允许popupWindow的范围超过屏幕范围
        menuPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);//软键盘弹出时平移窗口
        menuPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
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

        menuPopup.showAsDropDown(view, 0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Remembers the device and asks mBLE to connect with OnConnectListener. It adds a log row
     * right away, before any connection result. checkCodeInfo also calls this to reconnect the
     * same device.
     */
    private void setBluetoothData(BluetoothDevice bluetoothDevice) {
        nowSelectDevice = bluetoothDevice;
        mBLE.connect(bluetoothDevice, OnConnectListener);
        LogBean logBean = new LogBean();
        logBean.setWords(getString(R.string.set_load)+bluetoothName);
        logBean.setTimes("");
        addAiData(logBean, bluetoothName);
    }


    /**
     * Callable from timer and callback threads, because all view and list work is posted to the UI
     * thread. tv_start_name and rv_ai_log come from showAIView, so that popup must have been built
     * first.
     */
    public void addAiData(LogBean logBean, String device) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_start_name.setText(device);
                if (logBean != null) {
                    list.add(logBean);
                }
                if (logListAdapter != null) {
                    logListAdapter.notifyDataSetChanged();
                    // Scrolls to the row just added, so the newest step stays visible.
                    rv_ai_log.smoothScrollToPosition(logListAdapter.getItemCount() - 1);
                }

            }
        });
    }

    TextView tv_start_name;
    Button bt_cancel_ai, bt_finish_ai;
    private LogListAdapter logListAdapter;
    ProgressBar seek_bar;


    public PopupWindow AIPop;
    public View AIView;

    /**
     * =============AI================
     */
    public void showAIView() {//显示AI
        // ClickUtil.canClick() decides whether this call does anything; when it returns false the
        // popup is not built.
        if (!ClickUtil.canClick()) {
            return;
        }

        // A new view and PopupWindow are made on each call, and the view fields are repointed to
        // them. Later addAiData and aiHandler calls always act on the latest popup.
        AIView = LayoutInflater.from(this).inflate(R.layout.layout_ai_start, null);
        rv_ai_log = AIView.findViewById(R.id.rv_ai_log);
        ai_start = AIView.findViewById(R.id.ai_start);
        rd_scan = AIView.findViewById(R.id.rd_scan);
        tv_start_name = AIView.findViewById(R.id.tv_start_name);
        seek_bar = AIView.findViewById(R.id.seek_bar);
        bt_cancel_ai = AIView.findViewById(R.id.bt_cancel_ai);
        bt_finish_ai = AIView.findViewById(R.id.bt_finish_ai);

        ai_start.setVisibility(View.VISIBLE);
        rd_scan.setState(true);

        // Each run starts with an empty log, and a new adapter is bound to the same list object.
        list.clear();
        logListAdapter = new LogListAdapter(R.layout.item_ailog_list, list);
        rv_ai_log.setLayoutManager(new CustomLinearLayoutManager(this));
        rv_ai_log.setAdapter(logListAdapter);
        // Cancel and finish both just close the popup and stop the radar. They do not stop the
        // connect or AT chain already running.
        bt_cancel_ai.setOnClickListener(v -> {
            AIPop.dismiss();
            rd_scan.setState(false);
        });
        bt_finish_ai.setOnClickListener(v -> {
            AIPop.dismiss();
            rd_scan.setState(false);
        });

        // In landscape the popup is 700 dp wide (converted by CommonUtils.dip2px) and full height;
        // in portrait it fills the screen.
        if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            AIPop = new PopupWindow(CommonUtils.dip2px(this,700), ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            AIPop = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        AIPop.setContentView(AIView);
        AIPop.setFocusable(true);
        AIPop.setOutsideTouchable(true);
        AIPop.setAnimationStyle(R.style.anim_action_pop);
        AIPop.setClippingEnabled(true);//是否允许popupWindow的范围超过屏幕范围
        AIPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);//软键盘弹出时平移窗口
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
        AIPop.showAtLocation(rwHostList.getRootView(), Gravity.BOTTOM, 0, 0);
    }

    public PopupWindow BtoothPop;
    public View BtoothView;
    public boolean isDefault = false;// 是否设置默认连接

    /**
     * =============Bluetooth================
     */

    public void showBluetoothList(int type) {//显示蓝牙列表 type(1-host->slave 2-slave->host)
        if (!ClickUtil.canClick()) {
            return;
        }
        // Each popup starts with the default option off, whatever the previous popup left.
        isDefault = false;
        // btDevices and bluetooths hold this popup's picks. The click listeners capture them, so
        // picks never carry over between popups.
        List<LogBean> btDevices = new LinkedList<>();
        List<BluetoothDevice> bluetooths = new LinkedList<>();
        BtoothView = LayoutInflater.from(this).inflate(R.layout.layout_bluetooth_list, null);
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

        // 蓝牙列表加载
        mLeDeviceListAdapter = new LeDeviceListAdapter(BluetoothActivity.this, strMac);
        blelv.setAdapter(mLeDeviceListAdapter);
        blelv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Any tap stops both scans first.
                scanLeDevice(false);// 停止搜索设备
                final BluetoothDevice device = mLeDeviceListAdapter.getDevice(i);
                bluetoothDevice = device;
                // Type 1 is single-select: the tapped entry is marked, replaces hostDevices, and
                // goes into mLeDevices index 0, either replacing the old receiver or becoming the
                // first element. The popup then closes with no save step.
                if (type == 1) {
                    mLeDeviceListAdapter.setLogShow();
                    btDevices.clear();
                    mLeDeviceListAdapter.getLogDevice(i).setShow(true);
                    btDevices.add(mLeDeviceListAdapter.getLogDevice(i));

                    hostDevices.clear();
                    hostDevices.addAll(btDevices);

                    if (mLeDevices.size() > 0) {
                        mLeDevices.set(0, bluetoothDevice);
                    } else {
                        mLeDevices.add(bluetoothDevice);
                    }

                    hostAdapter.notifyDataSetChanged();
                    BtoothPop.dismiss();
                    return;
                } else {
                    // Type 2 toggles the tapped entry. Removal finds the entry by equals, so the
                    // same LogBean and BluetoothDevice objects that were added must be looked up
                    // again.
                    if (mLeDeviceListAdapter.getLogDevice(i).isShow()) {
                        mLeDeviceListAdapter.getLogDevice(i).setShow(false);
                        btDevices.remove(mLeDeviceListAdapter.getLogDevice(i));
                        bluetooths.remove(device);
                    } else {
                        mLeDeviceListAdapter.getLogDevice(i).setShow(true);
                        btDevices.add(mLeDeviceListAdapter.getLogDevice(i));
                        bluetooths.add(device);
                    }
                    mLeDeviceListAdapter.notifyDataSetChanged();
                }
            }
        });

        // One full turn per second around the icon's centre; a repeat count of -1 keeps it
        // spinning until scanLeDevice(false) clears it.
        roanimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //设置线性加速器
        roanimation.setInterpolator(new LinearInterpolator());
        roanimation.setDuration(1000); //设置动画持续周期
        roanimation.setRepeatCount(-1); //设置重复次数
        imgSearch.startAnimation(roanimation);
        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scanLeDevice(!mScanning);
            }
        });
        // Toggling the default option also restarts the scan, which clears the list. The adapter
        // then gets the new flag.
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
        tv_save.setOnClickListener(v -> {
            BtoothPop.dismiss();
            // Saving matters only for type 2, because type 1 already committed on tap.
            // slaveDevices and mLeDevices index 1 and up are replaced, and index 0 is left as is.
            if (type != 1) {
                slaveDevices.clear();
                slaveDevices.addAll(btDevices);

                if (mLeDevices.size() > 1) {
                    // Removing from the end keeps the indexes still to be visited valid. For
                    // example [R, A, B] loses index 2, then index 1, leaving [R]; saving picks [C]
                    // then gives [R, C].
                    for (int y = mLeDevices.size() - 1; y > 0; y--) {
                        mLeDevices.remove(y);
                    }
                    mLeDevices.addAll(bluetooths);

                } else {
                    mLeDevices.addAll(bluetooths);
                }

                slaveAdapter.notifyDataSetChanged();
            }

        });
        // A pull-down past the 150 px header closes the popup instead of refreshing. The rebound
        // time is kept very short.
        SmartRefreshLayout smartRefreshLayout = BtoothView.findViewById(R.id.sl_page1);
        //激活触发刷新的比率
        smartRefreshLayout.setHeaderHeight(150);
        smartRefreshLayout.setHeaderTriggerRate(1f);
        smartRefreshLayout.setReboundDuration(10);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            // 下拉刷新
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                BtoothPop.dismiss();
            }
        });
        if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            BtoothPop = new PopupWindow(CommonUtils.dip2px(this,700), ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            BtoothPop = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        BtoothPop.setContentView(BtoothView);
        BtoothPop.setFocusable(true);
        BtoothPop.setOutsideTouchable(true);
        BtoothPop.setAnimationStyle(R.style.anim_action_pop);//设置动画

        BtoothPop.setClippingEnabled(true);//是否允许popupWindow的范围超过屏幕范围
        BtoothPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);//软键盘弹出时平移窗口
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
        BtoothPop.showAtLocation(rwHostList.getRootView(), Gravity.BOTTOM, 0, 0);
        // The scan starts only after the popup is shown, because scanLeDevice needs imgSearch,
        // roanimation and mLeDeviceListAdapter from this method.
        scanLeDevice(true);
    }


    private View helpView;

    private void setLineHelp() {//查看帮助
        // A second tap while help is visible does nothing. Otherwise a new view, WebView and popup
        // are built.
        if (helpWindow == null || !helpWindow.isShowing()) {
            helpView = LayoutInflater.from(this).inflate(R.layout.layout_bluetooth_help, null);
            ImageView iv_left = helpView.findViewById(R.id.iv_left);
            wv_line_help = helpView.findViewById(R.id.wv_line_help);
            iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    helpWindow.dismiss();
                }
            });
            // The page base comes from the hosts.cdn system property, with a built-in default when
            // it is unset.
            wv_line_help.loadUrl(System.getProperty("hosts.cdn", "http://cdn.vendor.example") + "/help/ble_pair.htm");
            SmartRefreshLayout smartRefreshLayout = helpView.findViewById(R.id.sl_page1);
            //激活触发刷新的比率
            smartRefreshLayout.setHeaderHeight(150);
            smartRefreshLayout.setHeaderTriggerRate(1f);
            smartRefreshLayout.setReboundDuration(10);
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                // 下拉刷新
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    helpWindow.dismiss();
                }
            });
            if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                helpWindow = new PopupWindow(CommonUtils.dip2px(this,700), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                helpWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            helpWindow.setContentView(helpView);
            helpWindow.setFocusable(true);
            helpWindow.setOutsideTouchable(true);
            helpWindow.setAnimationStyle(R.style.anim_action_pop);
            helpWindow.setClippingEnabled(true);//是否允许popupWindow的范围超过屏幕范围
            helpWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);//软键盘弹出时平移窗口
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
            helpWindow.showAtLocation(rwHostList.getRootView(), Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, for example when initData finished early. The try keeps that from stopping
        // the rest of onDestroy.
        try {
            unregisterReceiver(searchDevices);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
                mBluetoothAdapter.disable();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /******************************************************************************************************/
    /**
     * 蓝牙连接显示条件
     */
    public BluetoothLeClass mBLE;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGatt mBluetoothGatt;

    private Handler mHandler;

    private boolean mScanning;

    private LeDeviceListAdapter mLeDeviceListAdapter;


    /**
     * Needs showBluetoothList to have run first, for imgSearch, roanimation and
     * mLeDeviceListAdapter. Starting clears the list and runs two scans at once: the older adapter
     * LE scan immediately, and the BluetoothLeScanner scan 500 ms later. Stopping ends both.
     */
    private void scanLeDevice(final boolean enable) {
        if (enable) {
            imgSearch.startAnimation(roanimation);
            mScanning = true;
            mLeDeviceListAdapter.clear();
            mBluetoothAdapter.startLeScan(leScanCallback);
            // The scanner is looked up once and kept for the life of the activity.
            if (scanner == null) { //只启动一次
                scanner = mBluetoothAdapter.getBluetoothLeScanner();
            }
            Handler handler = new Handler();
            // The Handler is bound to the calling thread's looper, so the delayed start runs on
            // the UI thread when called from a click. A failing startScan is caught and printed,
            // and the older scan keeps running.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (scanner != null && scanCallback != null) {
                        try {
                            scanner.startScan(scanCallback);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }, 500);
        } else {
            mScanning = false;
            imgSearch.clearAnimation();
            mBluetoothAdapter.stopLeScan(leScanCallback);

            // stopScan is only possible once a scanner has been fetched by an earlier start.
            if (scanner != null) { //scanner为空无法停止
                scanner.stopScan(scanCallback);
            }
        }
    }

    BluetoothLeScanner scanner = null;

    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            BluetoothDevice bluetoothDevice = result.getDevice();
            Log.e(TAG, "onScanResult: " + result.toString());
            String strName = bluetoothDevice.getName();
            if (strName != null && strName.length() > 0) {
                mLeDeviceListAdapter.addDevice(bluetoothDevice, "" + result.getRssi(),deviceName);
            }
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

    private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {

            // Same rule as the newer callback: unnamed devices are skipped. A device seen by both
            // scans reaches addDevice twice.
            String strName = device.getName();
            if (strName != null && strName.length() > 0) {
                mLeDeviceListAdapter.addDevice(device, "" + rssi,deviceName);
            }
        }
    };

    /**
     * waitHandler runs every delayed step of a connection. waitTime is the 1000 ms gap used before
     * setEntry, before the first password check and before each password write.
     */
    private Handler waitHandler = new Handler();
    private int waitTime = 1000;

    private BluetoothLeClass.OnConnectListener OnConnectListener =
            new BluetoothLeClass.OnConnectListener() {

                @Override
                public void onConnectting(final BluetoothGatt gatt, int status, int newState) {
                    Log.e(TAG, "status: " + status + ",newState:" + newState);
                }

                @Override
                public void onConnected(final BluetoothGatt gatt, int status, int newState) {
                    Log.e(TAG, "status: " + status + ",newState:" + newState);
                    // Pending waitHandler posts from an earlier connection are dropped first, so
                    // stale password writes or notification setup cannot run on the new link.
                    // setEntry then runs 1 s later on the UI thread.
                    if (newState == BluetoothGatt.STATE_CONNECTED) {
                        waitHandler.removeCallbacksAndMessages(null);//清除长时间等待机制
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
                public void onDisconnect(final BluetoothGatt gatt, int status, int newState) {
                    // A drop only closes the progress dialog. It does not advance the run or
                    // reconnect.
                    Log.e(TAG, "status: " + status + ",newState:" + newState);
                    dialog.dismiss();
                }
            };

    private BluetoothLeClass.OnServiceDiscoverListener mOnServiceDiscover
            = new BluetoothLeClass.OnServiceDiscoverListener() {

        @Override
        public void onServiceDiscover(BluetoothGatt gatt) {
            // Discovery has now answered, so the 3 s getServiceByGatt poll started in setEntry
            // stops.
            startGetServerTimer(false);

            List<BluetoothGattService> gattlist = gatt.getServices();

            // The lists are rebuilt from scratch on each discovery, so they only ever describe the
            // current device.
            serverList.clear();
            readCharaMap.clear();
            writeCharaMap.clear();

            for (BluetoothGattService bluetoothGattService : gattlist) {
                UUIDInfo serverInfo = new UUIDInfo(bluetoothGattService.getUuid());
                serverInfo.setStrCharactInfo("[Server]");
                serverList.add(serverInfo);

                ArrayList<UUIDInfo> readArray = new ArrayList<UUIDInfo>();
                ArrayList<UUIDInfo> writeArray = new ArrayList<UUIDInfo>();

                List<BluetoothGattCharacteristic> Charalist = bluetoothGattService.getCharacteristics();
                for (BluetoothGattCharacteristic bluetoothGattCharacteristic : Charalist) {

                    int charaProp = bluetoothGattCharacteristic.getProperties();

                    boolean isRead = false;
                    boolean isWrite = false;
                    String strReadCharactInfo = "";
                    String strWriteCharactInfo = "";
                    // A characteristic goes into the read list for READ, NOTIFY or INDICATE, and
                    // into the write list for WRITE or WRITE_NO_RESPONSE. It can be in both. For
                    // example, properties READ|NOTIFY|WRITE give read info
                    // [PROPERTY_READ][PROPERTY_NOTIFY] and write info [PROPERTY_WRITE].
                    if ((BluetoothGattCharacteristic.PROPERTY_READ & charaProp) > 0) {
                        isRead = true;
                        strReadCharactInfo += "[PROPERTY_READ]";
                    }
                    if ((BluetoothGattCharacteristic.PROPERTY_WRITE & charaProp) > 0) {
                        isWrite = true;
                        strWriteCharactInfo += "[PROPERTY_WRITE]";
                    }
                    if ((BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE & charaProp) > 0) {
                        isWrite = true;
                        strWriteCharactInfo += "[PROPERTY_WRITE_NO_RESPONSE]";
                    }
                    if ((BluetoothGattCharacteristic.PROPERTY_NOTIFY & charaProp) > 0) {
                        isRead = true;
                        strReadCharactInfo += "[PROPERTY_NOTIFY]";
                    }
                    if ((BluetoothGattCharacteristic.PROPERTY_INDICATE & charaProp) > 0) {
                        isRead = true;
                        strReadCharactInfo += "[PROPERTY_INDICATE]";
                    }
                    if (isRead) {
                        UUIDInfo UUIDInfo = new UUIDInfo(bluetoothGattCharacteristic.getUuid());
                        UUIDInfo.setStrCharactInfo(strReadCharactInfo);
                        UUIDInfo.setBluetoothGattCharacteristic(bluetoothGattCharacteristic);
                        readArray.add(UUIDInfo);
                    }
                    if (isWrite) {
                        UUIDInfo UUIDInfo = new UUIDInfo(bluetoothGattCharacteristic.getUuid());
                        UUIDInfo.setStrCharactInfo(strWriteCharactInfo);
                        UUIDInfo.setBluetoothGattCharacteristic(bluetoothGattCharacteristic);
                        writeArray.add(UUIDInfo);
                    }
                    // The put runs inside the characteristic loop, so a service with no
                    // characteristics gets no map entry, and get returns null for it. Every lookup
                    // below checks for null.
                    readCharaMap.put(bluetoothGattService.getUuid().toString(), readArray);
                    writeCharaMap.put(bluetoothGattService.getUuid().toString(), writeArray);
                }
            }

            for (UUIDInfo UUIDInfo : serverList) {
                if (UUIDInfo.getUUIDString().equals(strSerial_Server)) {
                    selectServer = UUIDInfo;
                    break;
                }
            }

            ArrayList<UUIDInfo> readArray = readCharaMap.get(strSerial_Server);
            ArrayList<UUIDInfo> writeArray = writeCharaMap.get(strSerial_Server);
            if (readArray != null) {
                for (UUIDInfo UUIDInfo : readArray) {
                    if (UUIDInfo.getUUIDString().equals(strSerial_Read)) {
                        selectRead = UUIDInfo;
                        break;
                    }
                }
            }
            if (writeArray != null) {
                for (UUIDInfo UUIDInfo : writeArray) {
                    if (UUIDInfo.getUUIDString().equals(strSerial_Write)) {
                        selectWrite = UUIDInfo;
                        break;
                    }
                }
            }

            // Three seconds after discovery the selection switches to the settings characteristic,
            // and notifications are enabled by bindServerSubNofify.
            waitHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bindServerSubNofify();
                }
            }, 3000);
        }
    };

    String PIN = "0000";
    // 设备搜索
    private BroadcastReceiver searchDevices = new BroadcastReceiver() {
        // Logs every extra of every matching broadcast before acting on it.
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Bundle extras = intent.getExtras();
            Object[] lstName = extras.keySet().toArray();

            // 显示所有收到的消息及其细节
            for (int i = 0; i < lstName.length; i++) {
                String keyName = lstName[i].toString();
                Log.e("bluetooth", keyName + ">>>" + extras.get(keyName));
            }
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);//蓝牙设备
                // The RSSI is read by its extra key and turned into text, so a missing value
                // becomes the text null.
                String strRSSI = "" + extras.get("android.bluetooth.device.extra.RSSI");//信号强度
                String strName = device.getName();
                if (strName != null && strName.length() > 0) {
                    // 更新设备
                    mLeDeviceListAdapter.addDevice(device, strRSSI,deviceName);
                }
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                // Any bond state change closes the current GATT link through mBLE before the
                // device's row is refreshed.
                mBLE.close();
                BluetoothDevice device = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                switch (device.getBondState()) {
                    case BluetoothDevice.BOND_BONDING:
                        Log.e("BlueToothTestActivity", "正在配对......");
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        Log.e("BlueToothTestActivity", "配对结束");
                        break;
                    case BluetoothDevice.BOND_NONE:
                        Log.e("BlueToothTestActivity", "取消配对/未配对......");
                    default:
                        break;
                }
                // 状态改变的广播
                // 更新设备
                mLeDeviceListAdapter.updateDevice(device);
            }

        }
    };

    /**
     * Password sent on the first check of each connection. setParam empties it, and checkCodeInfo
     * turns an empty code back into this default, so every later device also starts with it.
     */
    private String strNowCheckCode = "HiLink";//当前检测的密码


    private SharedPreferences pref = null;

    /**
     * Keyed by service UUID string. Filled only by mOnServiceDiscover and read by checkCodeInfo,
     * bindServerSubNofify and the serial selection.
     */
    List<UUIDInfo> serverList = new LinkedList<UUIDInfo>();//服务UUID列表
    HashMap<String, ArrayList<UUIDInfo>> readCharaMap = new HashMap<String, ArrayList<UUIDInfo>>();//服务关联的读UUID列表
    HashMap<String, ArrayList<UUIDInfo>> writeCharaMap = new HashMap<String, ArrayList<UUIDInfo>>();//服务管理的写UUID列表


    /**
     * The AT retries use sendTimer instead.
     */
    private Timer timerSend = new Timer();//定时器
    private int iMaxNum = 0;
    private long iSpeed = 10;//每条指令发送最快间隔时间
    private String strWillSendData = "";//当前将要发送的数据





    /**
     * These three codes match the case labels 111, 222 and 333 in selfHandler.
     */
    int iConnectState = 111;
    int iRevDataLog = 222;
    int iSendDataLog = 333;


    /**
     * 检测蓝牙密码是否正确
     *
     * @param strCode
     */
    private void checkCodeInfo(String strCode) {
        // An empty code means use the default, so the method sets the default and calls itself
        // once with it.
        if (strCode == "") {
            strNowCheckCode = "HiLink";
            checkCodeInfo(strNowCheckCode);
        } else {
            readCodeUUID = null;
            writeCodeUUID = null;
            // The password characteristic is looked up again on each call in the latest discovery
            // results.
            final ArrayList<UUIDInfo> readArray = readCharaMap.get(strSET_Server);
            if (readArray != null && readArray.size() > 0) {
                for (UUIDInfo readInfo : readArray
                ) {
                    if (readInfo.getUuid().toString().equals(strCHECK_Read)) {
                        readCodeUUID = readInfo;
                        break;
                    }
                }
            }

            final ArrayList<UUIDInfo> writeArray = writeCharaMap.get(strSET_Server);
            if (writeArray != null && writeArray.size() > 0) {
                for (UUIDInfo writeInfo : writeArray
                ) {
                    if (writeInfo.getUuid().toString().equals(strCHECK_Write)) {
                        writeCodeUUID = writeInfo;
                        break;
                    }
                }
            }

            // If discovery has not filled the maps yet, or the device lacks the password
            // characteristic, the same device is connected again. That restarts the chain through
            // onConnected and setEntry.
            if (writeCodeUUID == null || readCodeUUID == null) {
                showToast(getString(R.string.connect_fail));
                setBluetoothData(mLeDevices.get(devicesNo));
                return;
            }

            final BluetoothGattCharacteristic mgattCharacteristic = writeCodeUUID.getBluetoothGattCharacteristic();
            // The code is written without response 1 s later. OnWriteDataListener then reads the
            // check characteristic, and onCharacteristicRead judges the first byte.
            mgattCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            mgattCharacteristic.setValue(strCode);
            waitHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mBLE.writeCharacteristic(mgattCharacteristic);
                }
            }, waitTime);
        }

    }

    private void startSendData(String strSend) {
        if (selectWrite == null) {
            return;
        }
        // selectWrite's characteristic is written without response. The sent length and text go to
        // selfHandler as message 333 before the write starts.
        final BluetoothGattCharacteristic mgattCharacteristic = selectWrite.getBluetoothGattCharacteristic();
        mgattCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        mgattCharacteristic.setValue(strSend.getBytes());

        int iNowSendLength = strSend.length();

        Bundle bundle = new Bundle();
        bundle.putInt("iLength", iNowSendLength);
        bundle.putString("strData", strSend);
        final Message msgStart = new Message();
        msgStart.what = iSendDataLog;
        msgStart.obj = bundle;
        selfHandler.sendMessage(msgStart);

        mBLE.writeCharacteristic(mgattCharacteristic);
    }

    // 定时器处理
    private void SendTimer(Boolean bTure, long lSpeed, int iCount) {
        timerSend.cancel();
        if (bTure) {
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
                        iMaxNum -= 1;
                    } else if (iMaxNum == 0) {
                        timerSend.cancel();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                    }
                }
            }, 0, lSpeed);
        }

    }


    private void updateLog(String strValue) {
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
        Date curDate = new Date(System.currentTimeMillis());//当前时间
        String str = formatter.format(curDate).substring(0, 11);
    }

    /**
     * 绑定广播接收
     */
    private void bindReceiver() {
        // Listens for the five internal actions that this class sends to its own package.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BC_ReadData);
        intentFilter.addAction(BC_WriteData);
        intentFilter.addAction(BC_RecvData);
        intentFilter.addAction(BC_ChangeMTU);
        intentFilter.addAction(BC_ConnectStatus);
        try {
            // Runs once per device of a run: a second registration would deliver every reply twice.
            unregisterReceiver(mBroadcastReceiver);
        } catch (IllegalArgumentException e) {
        }
        // From API 33 the not-exported flag is given. The senders above target this package with
        // setPackage, so they still reach the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mBroadcastReceiver, intentFilter);
        }
    }

    private BluetoothLeClass.OnDataAvailableListener OnDataAvailableListener
            = new BluetoothLeClass.OnDataAvailableListener() {
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // A read of the password characteristic while a check is pending is the check result.
            // A first byte of 1 means accepted: both password fields are cleared so later writes
            // skip this branch, and setParam starts the settings phase.
            if (readCodeUUID != null && characteristic.getUuid().toString().equals(readCodeUUID.getUUIDString())) {
                if (characteristic.getValue()[0] == 1) {
                    readCodeUUID = null;
                    writeCodeUUID = null;
                    setParam();
                } else {
                    // Any other first byte asks the user for a password on the UI thread. A
                    // non-empty entry goes back through checkCodeInfo for another write and read.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            TipsDialog.showCustom(BluetoothActivity.this, getLayoutInflater(), "请输入密码", "", "注意区分大小写", "", new TipsDialog.OnDialogCallbacks() {
                                @Override
                                public void onClick(String result, boolean onOut) {
                                    if (onOut) {
                                        if (TipsDialog.tvDetail.getText() != null && TipsDialog.tvDetail.getText().length() > 0) {
                                            String name = TipsDialog.tvDetail.getText().toString();
                                            checkCodeInfo(name);
                                        } else {
                                            Toast.makeText(BluetoothActivity.this, getString(R.string.info_notnull), Toast.LENGTH_SHORT).show();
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

            // Apart from the password check, only reads of selectRead are reported, as a status
            // text sent to selfHandler.
            if (selectRead == null || !characteristic.getUuid().equals(selectRead.getUuid())) {
                return;
            }

            final String strStatus = BluetoothLeClass.strResultInfoByStatus(status);

            final Message msgStart = new Message();
            msgStart.what = iConnectState;
            msgStart.obj = strStatus;
            selfHandler.sendMessage(msgStart);

        }
    };

    private BluetoothLeClass.OnWriteDataListener OnWriteDataListener
            = new BluetoothLeClass.OnWriteDataListener() {
        @Override
        public void OnCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

            // Every write completion is rebroadcast as BC_WriteData with the characteristic UUID
            // and the status, before any filtering.
            sendBroadcast(new Intent(BC_WriteData).setPackage(getPackageName()).putExtra("UUID", characteristic.getUuid()).putExtra("status", status));

            // While a password check is pending, a successful write triggers the read of the check
            // result. A failed write leaves the check waiting.
            if (writeCodeUUID != null) {
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    return;
                }
                mBLE.readCharacteristic(readCodeUUID.getBluetoothGattCharacteristic());
            }

            // A failed write of selectWrite is reported to selfHandler as message 111.
            if (selectWrite == null || !characteristic.getUuid().toString().equals(selectWrite.getUUIDString())) {
                return;
            }

            if (status != BluetoothGatt.GATT_SUCCESS) {
                String strStatus = BluetoothLeClass.strResultInfoByStatus(status);

                Message msgStart = new Message();
                msgStart.what = iConnectState;
                msgStart.obj = "Write,Reuslt:$strStatus";
                selfHandler.sendMessage(msgStart);
                return;
            }

        }
    };

    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every incoming action overwrites isConnectState, including actions that carry no
            // such extra, which gives false.
            isConnectState = intent.getBooleanExtra("isConnectState", false);

            String strAction = intent.getAction();
            if (strAction.equals(BC_ReadData)) {
            } else if (strAction.equals(BC_WriteData)) {
                UUID uuid = (UUID) intent.getSerializableExtra("UUID");

                if (selectWrite == null) {
                    return;
                }

                if (!uuid.toString().equals(selectWrite.getUUIDString())) {
                    return;
                }
            } else if (strAction.equals(BC_RecvData)) {
                UUID uuid = (UUID) intent.getSerializableExtra("UUID");
                byte[] dataValue = intent.getByteArrayExtra("data");

                // Only notifications from the current selectRead characteristic are parsed. After
                // bindServerSubNofify that is the settings characteristic carrying AT replies.
                if (!uuid.toString().equals(selectRead.getUUIDString())) {
                    return;
                }


                // The bytes are decoded with the platform default charset.
                final String strResultData = new String(dataValue);

                // startSendByTimer sets isQueryData and isSetData, which decide how the reply is
                // read: as a query answer passed to analyQueryData on the UI thread, or as the
                // result of a setting.
                if (isQueryData) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (strResultData != null) {
                                analyQueryData(strResultData);
                            }
                        }
                    });

                } else if (isSetData) {
                    String setNeme = "";
                    // The command name and the status line are split apart. For example
                    // AT+NAME=abc\r\nOK\r\n gives resultType AT+NAME and reusltOK true. A reply
                    // without an equals sign keeps its whole first line as the type.
                    String[] resultArray = strResultData.split("\r\n");
                    int indexOf = resultArray[0].indexOf("=");
                    String resultType = indexOf >= 0 ? resultArray[0].substring(0, indexOf) : resultArray[0];
                    boolean reusltOK = resultArray.length > 1 && resultArray[1].equals("OK");
                    // Any set reply, OK or not, stops the retry timer. A failed setting therefore
                    // ends the chain for this device, with an error row logged.
                    startSendByTimer(false, false, "");

                    if (reusltOK) {
                        Log.e("BluetoothActivity", "设置成功:" + resultType);
                        // Each accepted setting posts the next aiHandler step 1 s later: ROLE,
                        // PEERMAC (role 2 only), NAME, BAND, RFPOWER, CONNI, ADVI, then REBOOT.
                        // AT+REBOOT posts nothing, because case 9 has already scheduled case 10.
                        switch (resultType) {
                            case "AT+ROLE":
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
                            case "AT+REBOOT":
                                setNeme = getString(R.string.reboot_ok);
                                break;
                            default:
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
            } else if (strAction.equals(BC_ChangeMTU)) {
                String strMsg = intent.getStringExtra("strMsg");
                int iMTU = intent.getIntExtra("iMTU", 0);
            } else if (strAction.equals(BC_ConnectStatus)) {
                boolean isConnectState = intent.getBooleanExtra("isConnectState", false);
                String strConnectState = intent.getStringExtra("strConnectState");
                showToast(strConnectState);
                // When a link drops while the last timer data mentions REBOOT and the loading
                // dialog is up, the dialog closes and mBroadcastReceiver is unregistered.
                // bindReceiver registers it again for the next device.
                if(!isConnectState) {
                    if(strWillSendData.contains("REBOOT") && loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                        unregisterReceiver(mBroadcastReceiver);
                    }
                }
            }
        }
    };

    private BluetoothLeClass.OnRecvDataListerner OnRecvDataListerner = new BluetoothLeClass.OnRecvDataListerner() {
        @Override
        public void OnCharacteristicRecv(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {

            // Empty notifications are dropped before anything is broadcast.
            if (characteristic.getValue().length == 0) {
                return;
            }
            // Every non-empty notification is rebroadcast as BC_RecvData with its UUID and raw
            // bytes. mBroadcastReceiver does the filtering and parsing.
            sendBroadcast(new Intent(BC_RecvData).setPackage(getPackageName()).putExtra("UUID", characteristic.getUuid()).putExtra("data", characteristic.getValue()));
            if (!characteristic.getUuid().toString().equals(selectRead.getUUIDString())) {
                return;
            }

            int iNowRecvLength = characteristic.getValue().length;
            String string = String.valueOf(characteristic.getValue());

            Bundle bundle = new Bundle();
            bundle.putInt("iLength", iNowRecvLength);
            bundle.putString("strData", string);

            Message msgStart = new Message();
            msgStart.what = iRevDataLog;
            msgStart.obj = bundle;
            selfHandler.sendMessage(msgStart);

        }
    };


    private BluetoothLeClass.OnChangeMTUListener onChangeMTUListener = new BluetoothLeClass.OnChangeMTUListener() {
        @Override
        public void onChangeMTUListener(Boolean isResult, final String strMsg, final int iMTU) {
            // The MTU result is rebroadcast and passed to updateLog on the UI thread.
            sendBroadcast(new Intent(BC_ChangeMTU).setPackage(getPackageName()).putExtra("strMsg", strMsg).putExtra("iMTU", iMTU));
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateLog(strMsg);
                }
            });

        }
    };

    private int iSendLength = 0;
    private int iRecvLength = 0;
    private Timer getServerTimer = new Timer();

    /**
     * A cancelled java.util.Timer cannot schedule again, so a new Timer is made each time polling
     * starts. With isLoop true, getServiceByGatt runs at once and then every 3 s until discovery
     * calls this with false.
     */
    private void startGetServerTimer(Boolean isLoop) {
        getServerTimer.cancel();
        if (isLoop) {
            getServerTimer = new Timer();
            getServerTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    mBLE.getServiceByGatt();
                }
            }, 0, 3000);
        }
    }

    private void setEntry() {//entry建立连接阶段
        // Every listener is attached here, after the link is up, so reads, writes, notifications
        // and MTU changes reach this class from this point on.
        mBLE.setOnConnectListener(OnConnectListener);
        mBLE.setOnServiceDiscoverListener(mOnServiceDiscover);
        mBLE.setOnDataAvailableListener(OnDataAvailableListener);
        mBLE.setOnWriteDataListener(OnWriteDataListener);
        mBLE.setOnRecvDataListener(OnRecvDataListerner);
        mBLE.setOnChangeMTUListener(onChangeMTUListener);

        // MTU 512 is requested before discovery so that longer AT replies can arrive in one
        // notification.
        mBLE.requestMtu(512);

        startGetServerTimer(true);
        // The password check waits 1 s, sharing that time with the discovery polling started just
        // above.
        waitHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkCodeInfo(strNowCheckCode);
            }
        }, waitTime);
    }

    /**
     * @param strKey
     * @return
     */
    public String getValueBySharedPreferences(String strKey) {
        // Returns an empty string when the key is absent.
        return pref.getString(strKey, "");
    }

    /**
     * 发现蓝牙服务UUID之后进行的操作
     */
    private void bindServerSubNofify() {

        // 将过滤到的UUID取出
        for (int i = 0; i < serverList.size(); i++) {

            // Finds the settings service, then points selectRead and selectWrite at the settings
            // characteristic within it. When the service is absent, the earlier serial selection
            // from discovery is kept.
            UUIDInfo serverUUID = serverList.get(i);
            if (serverUUID.getUUIDString().equals(strSET_Server)) {
                selectServer = serverUUID;
                ArrayList<UUIDInfo> readArray = readCharaMap.get(serverUUID.getUUIDString());
                for (int j = 0; j < readArray.size(); j++) {
                    if (readArray.get(j).getUUIDString().equals(strSET_Read)) {
                        selectRead = readArray.get(j);
                        break;
                    }
                }

                ArrayList<UUIDInfo> writeArray = writeCharaMap.get(selectServer.getUUIDString());
                for (int j = 0; j < writeArray.size(); j++) {
                    if (writeArray.get(j).getUUIDString().equals(strSET_Write)) {
                        selectWrite = writeArray.get(j);
                        break;
                    }
                }
                break;
            }
        }

        // Notifications are enabled only when a service, a read and a write characteristic are all
        // set.
        if (selectServer == null || selectRead == null || selectWrite == null) {
            return;
        }

        // The local notification flag is set first. Only if that succeeds is
        // ENABLE_NOTIFICATION_VALUE written to each descriptor of the read characteristic, so the
        // device starts sending notifications.
        boolean isNotification = mBLE.setCharacteristicNotification(selectRead.getBluetoothGattCharacteristic(), true);
        Log.e("TestDataActivity", "isNotification:$isNotification");
        // 通知开启成功后写入描述符
        if (isNotification) {
            List<BluetoothGattDescriptor> descriptors = selectRead.getBluetoothGattCharacteristic().getDescriptors();

            for (BluetoothGattDescriptor descriptor : descriptors) {
                boolean isValueSet = descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                if (isValueSet) {
                    mBLE.writeDescriptor(descriptor);
                }
            }
        }
    }

    /**
     * Bound to the looper of the thread that builds the activity. It receives status (111),
     * receive (222) and send (333) messages from the listener callbacks.
     */
    Handler selfHandler = new Handler(Looper.myLooper()) {

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 111:
                    String writePrecent = msg.obj.toString();
                    updateLog(writePrecent);
                    break;
                case 222:
                    String dataRec = msg.obj.toString();
                    int iRec = dataRec.length();
                    // Running byte counters for the session.
                    iRecvLength += iRec;
                    updateLog("receive:" + dataRec + "length:" + dataRec);
                    break;
                case 333:
                    String dataSend = msg.obj.toString();
                    int iSend = dataSend.length();
                    iSendLength += iSend;
                    updateLog("receive:" + dataSend + "length:" + dataSend);
                    break;
                default:
                    break;
            }
        }
    };
    boolean isConnectState = false;
    /**
     * Hold the values read back by analyQueryData, one field per query.
     */
    String edPinCode, edPeerMac, swAutoSleep, ed_conni, edAutHpwg, edReconni, edUuids, edUuidr, edUuidw,
            swBind, ed_advi, edadv_data, rbClient, rbAdmin, spPower, tvParamVersion, spBand;
    /**
     * analyQueryData walks these queries in this order, each sent as name=?\r\n. After the last
     * one (AT+UUIDW) the settings phase starts.
     */
    private String[] queryATData = {
            "AT+VER",
            "AT+NAME",
            "AT+BAND",
            "AT+RFPOWER",
            "AT+SLEEPEN",
            "AT+CONNI",
            "AT+ADVI",
            "AT+ADVDATA",
            "AT+ROLE",
            "AT+ENCRYPT",
            "AT+PINCODE",
            "AT+PEERMAC",
            "AT+AUTHPWG",
            "AT+RECONNI",
            "AT+UUIDS",
            "AT+UUIDR",
            "AT+UUIDW"

    };

    /**
     * 设置参数
     */
    private void setParam() {

        try {
            // The password is emptied so that the next device's check falls back to the default.
            // Then the internal receiver is registered, notifications are enabled, and 1 s later
            // aiHandler case 0 starts the queries.
            strNowCheckCode = "";
            bindReceiver();
            bindServerSubNofify();
            aiHandler.sendEmptyMessageDelayed(0,1000);
        } catch (Exception ex) {
            ex.getMessage();
        }

    }

    /**
     * Runs on the main looper. Each case sends one AT command through startSendByTimer: case 0
     * starts the queries, and cases 1 to 9 are setting writes. The next case is posted by
     * mBroadcastReceiver when the device answers OK.
     */
    private Handler aiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            String sensdData = "";
            switch (msg.what) {
                case 0:
                    iNowQueryPosition = 0;
                    startSendByTimer(true, false, queryATData[iNowQueryPosition] + "=?\r\n");
                    break;
                // Cases 1 and 2 write role 1 or 2, chosen by analyQueryData from the role field
                // once all queries are done.
                case 1:
                    sensdData = "AT+ROLE=1\r\n";//client
                    startSendByTimer(false, true, sensdData);
                    break;
                case 2:
                    sensdData = "AT+ROLE=2\r\n";//admin
                    startSendByTimer(false, true, sensdData);
                    break;
                case 3:
                    // The receiver's address with its colons removed. For example
                    // AA:BB:CC:DD:EE:FF is sent as AT+PEERMAC=AABBCCDDEEFF.
                    String peerMac = strMac.replace(":", "");
                    sensdData = "AT+PEERMAC=" + peerMac + "\r\n";
                    startSendByTimer(false, true, sensdData);
                    break;
                case 4:
                    sensdData = "AT+NAME=" + bluetoothName + "\r\n";
                    startSendByTimer(false, true, sensdData);
                    break;
                case 5:
                    sensdData = "AT+BAND=115200\r\n";
                    startSendByTimer(false, true, sensdData);
                    break;
                case 6:
                    sensdData = "AT+RFPOWER=18\r\n";
                    startSendByTimer(false, true, sensdData);
                    break;
                case 7:
                    sensdData = "AT+CONNI=6\r\n";
                    startSendByTimer(false, true, sensdData);
                    break;
                case 8:
                    sensdData = "AT+ADVI=80\r\n";
                    startSendByTimer(false, true, sensdData);
                    break;
                case 9:
                    sensdData = "AT+REBOOT=1\r\n";
                    startSendByTimer(false, true, sensdData);
                    // Moves to the next device and drops any pending aiHandler messages from this
                    // one. Case 10 runs 5 s later, after the reboot command has been retried.
                    devicesNo ++;
                    aiHandler.removeCallbacksAndMessages(null);
                    aiHandler.sendEmptyMessageDelayed(10, 5000);
                    break;
                case 10:
                    // Every device after the receiver is configured in role 2.
                    role =2;
                    if(mLeDevices.size()>devicesNo){
                        // The name ends with the last two address octets read as one hex number.
                        // For example an address ending 1A:2F gives 1A2F, which is 6703 in
                        // decimal, so the name becomes the master prefix plus 6703.
                        String mac = mLeDevices.get(devicesNo).getAddress().substring(mLeDevices.get(devicesNo).getAddress().length() - 5);
                        int ten = Integer.parseInt(mac.replace(":", ""), 16);
                        bluetoothName = "heyai.master." + ten;
                        setBluetoothData(mLeDevices.get(devicesNo));
                    } else {
                        // No devices left: the run resets, finish becomes the only enabled button,
                        // and a completion toast shows.
                        role = 0;
                        devicesNo = 0;
                        rd_scan.setState(false);
                        bt_finish_ai.setEnabled(true);
                        bt_finish_ai.setTextColor(getColor(R.color.white));

                        bt_cancel_ai.setEnabled(false);
                        bt_cancel_ai.setTextColor(getColor(R.color.et_bg));

                        showToast("配对完成");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private int iNowQueryPosition = 0;//查询当前位置
    /**
     * Stores the value of one query reply and sends the next query. A reply that matches none of
     * the names sends nothing, so the running retry timer carries on and later times out.
     */
    private void analyQueryData(String strData) {
        String nextData = "";
        String[] resultArray = strData.split("\r\n");
        // The equals sign is searched in the whole reply, but the value is cut from the first
        // line. For example AT+BAND=115200\r\nOK\r\n gives index 7 and value 115200.
        int indexOf = strData.indexOf("=");
        String resultValue = resultArray[0].substring(indexOf + 1);

        // The branches test containment in this order. No name here is contained in a later one
        // (AT+CONNI is not inside AT+RECONNI), so each reply reaches its own branch.
        if (strData.contains("AT+VER")) {
            nextData = queryATData[1];
            if (resultArray.length > 1 && resultArray[1].equals("OK")) {
                tvParamVersion = resultValue;
            }

        } else if (strData.contains("AT+NAME")) {
            nextData = queryATData[2];
            if (resultArray.length > 1 && resultArray[1].equals("OK")) {

            }
        } else if (strData.contains("AT+BAND")) {
            nextData = queryATData[3];
            if (resultArray.length > 1 && resultArray[1].equals("OK")) {
                spBand = resultValue;
            }
        } else if (strData.contains("AT+RFPOWER")) {
            nextData = queryATData[4];
            if (resultArray.length > 1 && resultArray[1].equals("OK")) {
                spPower = resultValue;
            }
        } else if (strData.contains("AT+SLEEPEN")) {
            nextData = queryATData[5];
            if (resultArray.length > 1 && resultArray[1].equals("OK")) {

            }
            // Sleep and advertising-interval values are stored even without an OK line.
            swAutoSleep = resultValue;
        } else if (strData.contains("AT+CONNI")) {
            nextData = queryATData[6];
            if (resultArray.length > 1 && resultArray[1].equals("OK")) {
                ed_conni = resultValue;
            }
        } else if (strData.contains("AT+ADVI")) {
            nextData = queryATData[7];
            if (resultArray.length > 1 && resultArray[1].equals("OK")) {

            }
            ed_advi = resultValue;
        } else if (strData.contains("AT+ADVDATA")) {
            nextData = queryATData[8];
            if (resultArray.length > 1 && resultArray[1].equals("OK")) {
                edadv_data = resultValue;
            }
        } else if (strData.contains("AT+ROLE")) {
            nextData = queryATData[9];
            if (resultArray.length > 1 && resultArray[1].equals("OK")) {
                if ("1".equals(resultValue)) {
                    rbClient = resultValue;
                } else {
                    rbAdmin = resultValue;
                }
            }
        } else if (strData.contains("AT+ENCRYPT")) {
            nextData = queryATData[10];
            if (resultArray.length > 1 && resultArray[1].equals("OK")) {
                swBind = resultValue;
            }
        } else if (strData.contains("AT+PINCODE")) {
            nextData = queryATData[11];
            if (resultArray.length > 1 && resultArray[1].equals("OK")) {
                edPinCode = resultValue;
            }
        } else if (strData.contains("AT+PEERMAC")) {
            nextData = queryATData[12];
            if (resultArray.length > 1 && resultArray[1].equals("OK")) {
                edPeerMac = resultValue;
            }
        } else if (strData.contains("AT+AUTHPWG")) {
            if (resultArray.length > 1 && resultArray[1].equals("OK")) {
                edAutHpwg = resultValue;
            }
            nextData = queryATData[13];
        } else if (strData.contains("AT+RECONNI")) {
            nextData = queryATData[14];
            if (resultArray.length > 1 && resultArray[1].equals("OK")) {
                edReconni = resultValue;
            }
        } else if (strData.contains("AT+UUIDS")) {
            nextData = queryATData[15];
            if (resultArray.length > 1 && resultArray[1].equals("OK")) {
                edUuids = resultValue;
            }
        } else if (strData.contains("AT+UUIDR")) {
            nextData = queryATData[16];
            if (resultArray.length > 1 && resultArray[1].equals("OK")) {
                edUuidr = resultValue;
            }
        } else if (strData.contains("AT+UUIDW")) {
            // The last answer ends the query phase, stops the retry timer, and posts the first
            // role write 500 ms later according to role.
            if (resultArray.length > 1 && resultArray[1].equals("OK")) {
                edUuidw = resultValue;
            }
            isQueryData = false;
            loadingDialog.dismiss();
            startSendByTimer(false, false, "");

            if (role == 1) {//client
                aiHandler.sendEmptyMessageDelayed(1, 500);
            } else if (role == 2) {//admin
                aiHandler.sendEmptyMessageDelayed(2, 500);
            }
        }

        // Sending the next query replaces the current timer, which cancels any retries left for
        // the query just answered.
        if (!nextData.isEmpty()) {
            startSendByTimer(true, false, nextData + "=?\r\n");
        }
        Log.e("resultValue=", resultValue);
    }

    Timer sendTimer = new Timer();
    String paramSendData = "";
    int iSendCount = 0;
    private boolean isQueryData = false;
    private boolean isSetData = false;

    /**
     * 定时器,发送参数查询
     */
    private void startSendByTimer(boolean isQuery, boolean isSet, String strSendData) {
        // The old timer is always cancelled first, and a new Timer is made because a cancelled one
        // cannot schedule again. Calling with both flags false only stops sending and clears both
        // flags.
        if (sendTimer != null) {
            sendTimer.cancel();
        }
        sendTimer = null;
        isQueryData = isQuery;
        isSetData = isSet;
        if (isQuery || isSet) {
            paramSendData = strSendData;
            // A command is sent at 0, 1 and 2 s. If no reply has replaced the timer by 3 s, the
            // timeout branch runs.
            iSendCount = 3;
            sendTimer = new Timer();
            sendTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    if (iSendCount > 0) {
                        paramSendData(paramSendData);
                        iSendCount -= 1;
                    } else if (isQueryData) {
                        iNowQueryPosition += 1;
                        if (iNowQueryPosition < queryATData.length) {
                            LogBean logBean = new LogBean();
                            logBean.setWords(getString(R.string.set_error));
                            logBean.setTimes(getString(R.string.query_out));
                            addAiData(logBean, bluetoothName);
                            startSendByTimer(true, false, queryATData[iNowQueryPosition] + "=?\r\n");
                        } else {//超时处理
                            runOnUiThread(new Runnable() {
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
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.dismiss();
                                startSendByTimer(false, false, "");
                            }
                        });
                    }
                }
            }, 0, 1000);

            // The loading dialog is closed whenever a new send starts.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    protected void showToast(final String strMsg) {//弹出提示
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BluetoothActivity.this, strMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 设置写参数方法
     *
     * @param strSend
     */
    private void paramSendData(String strSend) {
        // Writes the command bytes to selectWrite's characteristic without response. Before a
        // characteristic is selected the call does nothing, and a retry tick spends one of its
        // three sends.
        if (selectWrite == null) {
            return;
        }
        final BluetoothGattCharacteristic mgattCharacteristic = selectWrite.getBluetoothGattCharacteristic();
        mgattCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        mgattCharacteristic.setValue(strSend.getBytes());
        mBLE.writeCharacteristic(mgattCharacteristic);
    }
}
