/*
 * Runs a nine-row connection diagnostic for a controller and animates the results one row at a
 * time. onCreate loads the system record and DAO data in setData. setPhoenInst then checks
 * permissions, notifications and cell signal, sends a UDP request whose callback fills row 8, and
 * moves on to setNetInst for network type and signal. With a network up, four pings run in
 * sequence on a background thread, each adding a row, before startTimer is posted to the UI
 * thread; with none, four placeholder rows are added and the timer starts at once. The timer shows
 * rows from the parallel testTitles/testOuts lists, has setTestOutInst add rows 8 and 9 after row
 * 7, and stops after row 9, re-enabling the retry button that setAgain drives.
 */
package com.zenvotor.smartphone.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.TelephonyManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.PermissionChecker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.control.SignCallBack;
import com.zenvotor.smartphone.control.SignWithUdp;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.StatusBarUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NetTestActivity extends BaseActivity {

    @BindView(R.id.phone_set_bar)
    ProgressBar phoneSetbar;
    @BindView(R.id.phone_set_title)
    TextView phoneSettitle;
    @BindView(R.id.phone_set_error)
    TextView phoneSeterror;
    @BindView(R.id.net_set_bar)
    ProgressBar netSetbar;
    @BindView(R.id.net_set_title)
    TextView netSettitle;
    @BindView(R.id.signal_value_title)
    TextView signalValuetitle;
    @BindView(R.id.signal_value_bar)
    ProgressBar signalValuebar;
    @BindView(R.id.net_open_title)
    TextView netOpentitle;
    @BindView(R.id.net_open_bar)
    ProgressBar netOpenbar;
    @BindView(R.id.net_call_bar)
    ProgressBar netCallbar;
    @BindView(R.id.net_call_title)
    TextView netCalltitle;
    @BindView(R.id.server_open_bar)
    ProgressBar serverOpenbar;
    @BindView(R.id.server_open_title)
    TextView serverOpentitle;
    @BindView(R.id.server_call_bar)
    ProgressBar serverCallbar;
    @BindView(R.id.server_call_title)
    TextView serverCalltitle;
    @BindView(R.id.test_host_bar)
    ProgressBar testHostbar;
    @BindView(R.id.test_host_title)
    TextView testHosttitle;
    @BindView(R.id.test_out_bar)
    ProgressBar testOutbar;
    @BindView(R.id.test_out_title)
    TextView testOuttitle;
    @BindView(R.id.set_unopen)
    TextView setError;
    @BindView(R.id.tv_again)
    TextView tvAgain;
    @BindView(R.id.tv_test1)
    TextView tvTest1;
    @BindView(R.id.tv_test2)
    TextView tvTest2;
    @BindView(R.id.tv_test3)
    TextView tvTest3;
    @BindView(R.id.tv_test4)
    TextView tvTest4;
    @BindView(R.id.tv_test5)
    TextView tvTest5;
    @BindView(R.id.tv_test6)
    TextView tvTest6;
    @BindView(R.id.tv_test7)
    TextView tvTest7;
    @BindView(R.id.tv_test8)
    TextView tvTest8;
    @BindView(R.id.tv_test9)
    TextView tvTest9;

    private static final String TAG = "NetTestActivity";
    /**
     * Row 1 text. setPhoenInst builds it from the permission and notification checks, then
     * setNetInst adds the network label, so it is committed to testTitles only in setNetInst.
     */
    private String test1;

    @OnClick(R.id.back)
    public void setBack(){AppManager.finishActivity(this);}
    /**
     * Resets every row to its untested look, clears the collected results and the error line, then
     * reruns the whole chain from setPhoenInst. barID and progress are left alone: the last tick
     * of a run sets barID back to 0 with progress at 0, and retry is disabled while a run is in
     * progress, so a retry starts from row 0.
     */
    @OnClick(R.id.tv_again)
    public void setAgain(){
        testTitles.clear();
        testOuts.clear();
        for (int i=0;i<Outs.size();i++){
            Outs.get(i).setTextColor(getResources().getColor(R.color.poster_yellow));
            Outs.get(i).setText(getString(R.string.no_test));
            titles.get(i).setTextColor(getResources().getColor(R.color.ther_wind));
            titles.get(i).setText("--");
        }
        // Must be emptied because the checks append to it with a leading space.
        errorText="";
        setError.setText("");
        phoneSeterror.setTextColor(getResources().getColor(R.color.transparent));
        setPhoenInst();

    }
    public HttpUrl httpUrl;
    private String ipAddress;
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    private List<ControllersBean> controllersBeans;
    /**
     * Result of getMobileDbm. It is shared by the row 1 check in setPhoenInst and the row 3
     * strength text in setNetInst.
     */
    private int gsmsigle;
    /**
     * Ticks spent on the current row's bar, from 0 to 41. The tick after it reaches 41 reveals the
     * row and sets it back to 0.
     */
    private int progress = 0;
    /**
     * Index of the row being animated, 0 to 8. It addresses proBars, titles, Outs, testTitles and
     * testOuts in lockstep.
     */
    private int barID = 0;
    private List<ProgressBar> proBars = new ArrayList<>();
    private List<TextView> titles = new ArrayList<>();
    private List<TextView> Outs = new ArrayList<>();
    private SystemBeanDao systemBeanDao = new SystemBeanDao(this);
    private ControllersBeanDao controllersBeanDao = new ControllersBeanDao(this);
    /**
     * A TimerTask can be scheduled only once, so stopTimer nulls this and startTimer builds a
     * fresh one.
     */
    private TimerTask mTimerTask = null;
    private Timer mTimer = null;

    /**
     * Results in row order, added by the test steps. The timer reads index barID, so entries must
     * be added in exact row order; rows 8 and 9 are added by setTestOutInst only when the timer
     * reaches barID 7.
     */
    private List<String> testTitles = new ArrayList<>();
    private List<String> testOuts = new ArrayList<>();
    /**
     * Space-joined names of the failed areas, shown in setError; each failing check adds its name.
     */
    private String errorText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nettest);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.back_login));
        // Must run before setPhoenInst: it loads systemBean, controllersBeans and ipAddress for
        // the UDP call and fills the view lists the timer indexes.
        setData();

        setPhoenInst();
    }

    /**
     * 获取手机信号强度
     */
    public int getMobileDbm(Context context) {
        // Returns -2 when fine location, which getAllCellInfo needs, is not granted. Returns -1
        // when no cell info is reported. Otherwise returns the dBm of the last recognised cell in
        // the list.
        int dbm = -1;
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return -2;
        }
        List<CellInfo> cellInfoList = tm.getAllCellInfo();
        if (null != cellInfoList) {
            for (CellInfo cellInfo : cellInfoList) {
                if (cellInfo instanceof CellInfoGsm) {
                    CellSignalStrengthGsm cellSignalStrengthGsm = ((CellInfoGsm) cellInfo)
                            .getCellSignalStrength();
                    dbm = cellSignalStrengthGsm.getDbm();
                } else if (cellInfo instanceof CellInfoCdma) {
                    CellSignalStrengthCdma cellSignalStrengthCdma = ((CellInfoCdma) cellInfo)
                            .getCellSignalStrength();
                    dbm = cellSignalStrengthCdma.getDbm();
                } else if (cellInfo instanceof CellInfoWcdma) {
                    CellSignalStrengthWcdma cellSignalStrengthWcdma = ((CellInfoWcdma) cellInfo)
                            .getCellSignalStrength();
                    dbm = cellSignalStrengthWcdma.getDbm();
                } else if (cellInfo instanceof CellInfoLte) {
                    CellSignalStrengthLte cellSignalStrengthLte = ((CellInfoLte) cellInfo)
                            .getCellSignalStrength();
                    dbm = cellSignalStrengthLte.getDbm();
                }
            }
        }
        return dbm;

    }

    /**
     * 获取网络连接状态，返回丢包率和延迟时长
     */
    public String Ping(String host) {
        // Stays "faild" if exec or waitFor throws, as on a non-zero exit.
        String resault = "faild";
        Process p;
        try {
            // -c 1 sends one echo request and -w 1 caps the run at one second, so each call can
            // block its thread for about a second.
            p = Runtime.getRuntime().exec("ping -c 1 -w 1 " + host);

            // Waits for exit before reading output; exit status 0 means a reply came back.
            int status = p.waitFor();


            InputStream input = p.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuffer buffer = new StringBuffer();
            String line = "";
            // Lines are joined with no separator into one string, which callers search for
            // "time=".
            while ((line = in.readLine()) != null) {
                buffer.append(line);
            }
            if (status == 0) {
                resault = buffer.toString();
            } else {
                resault = "faild";
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return resault;
    }

    /**
     * 控件初始化数据
     */
    private void setData() {

        // The intent must carry a "systemBean" extra. Its client id selects the controllers and
        // its IP is the UDP target.
        systemBean = (SystemBean) getIntent().getSerializableExtra("systemBean");
        controllersBeans = controllersBeanDao.queryForid(systemBean.getClientsid());
        ipAddress = systemBean.getIp();
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
        // Row 8 shows the verify mark until the UDP callback reports success.
        out8 = getString(R.string.verify);

        // The three lists are filled in the same row order, so one index addresses a row's bar,
        // title and result view. clear() keeps them at nine entries each.
        proBars.clear();
        proBars.add(phoneSetbar);
        proBars.add(netSetbar);
        proBars.add(signalValuebar);
        proBars.add(netOpenbar);
        proBars.add(netCallbar);
        proBars.add(serverOpenbar);
        proBars.add(serverCallbar);
        proBars.add(testHostbar);
        proBars.add(testOutbar);

        titles.clear();
        titles.add(phoneSettitle);
        titles.add(netSettitle);
        titles.add(signalValuetitle);
        titles.add(netOpentitle);
        titles.add(netCalltitle);
        titles.add(serverOpentitle);
        titles.add(serverCalltitle);
        titles.add(testHosttitle);
        titles.add(testOuttitle);

        Outs.clear();
        Outs.add(tvTest1);
        Outs.add(tvTest2);
        Outs.add(tvTest3);
        Outs.add(tvTest4);
        Outs.add(tvTest5);
        Outs.add(tvTest6);
        Outs.add(tvTest7);
        Outs.add(tvTest8);
        Outs.add(tvTest9);
    }

    /**
     * 手机权限测试
     */
    private void setPhoenInst() {
        // Sends command "7b" to the controller at ipAddress. The callback only records row 8,
        // which setTestOutInst reads when the timer reaches barID 7, so a result that comes in
        // after that point is not shown in this run.
        SignWithUdp.signUdpBag(NetTestActivity.this, systemBean, controllersBeans, "7b", "", 0, ipAddress, "00", new SignCallBack() {
            @Override
            public void onResult(String str) {
                // Any reply other than "error" counts as success.
                if (!str.equals("error")) {
                    test8 = getString(R.string.se_re_ok);
                    out8=getString(R.string.is_ok);
                } else {
                    test8 = getString(R.string.se_re_fail);
                    out8 = getString(R.string.verify);
                }
            }
        });
        boolean isLocation1 = checkPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION);
        boolean isLocation2 = checkPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
        boolean isLocation3 = checkPermissionGranted(Manifest.permission.ACCESS_NETWORK_STATE);
        NotificationManagerCompat manager = NotificationManagerCompat.from(this);
        boolean isOpened = manager.areNotificationsEnabled();
        gsmsigle = getMobileDbm(this);

        // Row 1 starts as passed. Each failed check below sets out1 to verify and names the area
        // in errorText; each passed check adds its label to test1 instead.
        test1 = getString(R.string.on_open);
        out1 = getString(R.string.is_ok);

        if (!isLocation3) {
            out1 = getString(R.string.verify);

        }
        if (isOpened) {

            test1 = test1 + getString(R.string.net_push);

        } else {
            out1 = getString(R.string.verify);
            // Assigns rather than appends, as this is the first possible entry after errorText was
            // emptied.
            errorText = getString(R.string.net_push);
            setError.setText(errorText);
        }

        // On the brand matched here the check fails only on missing location permission (-2).
        // Other brands also fail on -1 (no cell info) or any value of -2 or above. Example: a
        // device that reports no cells gets -1, which passes here and fails in the else branch.
        if (Build.BRAND.equals("HONOR")) {
            if (!isLocation1 || !isLocation2 || gsmsigle == -2) {
                out1 = getString(R.string.verify);
                errorText = errorText + " " + getString(R.string.net_lock);
                setError.setText(errorText);
            } else {
                test1 = test1 + " " + getString(R.string.net_lock);
            }
        } else {
            if (!isLocation1 || !isLocation2 || gsmsigle >= -2) {
                out1 = getString(R.string.verify);
                errorText = errorText + " " + getString(R.string.net_lock);
                setError.setText(errorText);
            } else {
                test1 = test1 + " " + getString(R.string.net_lock);
            }
        }

        // Continues straight into the network rows. test1 and out1 are not stored yet, because
        // setNetInst may still change them.
        setNetInst();
    }


    private SystemBean systemBean;
    public List<ServersBean> serversBeans;

    /**
     * 网络测试：是否连接网络，连接网络类型，是否可上公网，可上公网的延迟，服务器是否可连接，可连接的延迟，免密是否正常
     */
    private String test2, test3, test4, test5, test6, test7, test8, test9;
    private String out1, out2, out3, out4, out5, out6, out7, out8, out9;
    private ConnectivityManager manager;
    private WifiManager wifiManager;
    private WifiInfo wifiInfo;
    private void setNetInst() {

        // Rows 2 (connection type) and 3 (signal) start as passed and are marked verify only when
        // no network is active; a weak signal alone does not fail them.
        test2 = "";
        out2 = getString(R.string.is_ok);
        test3 = "";
        out3 = getString(R.string.is_ok);
        manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        // 0 and 1 are ConnectivityManager's mobile and Wi-Fi types. Any other type, or no active
        // network, falls to the failure branch.
        if (activeNetwork != null && activeNetwork.getType() == 0) {

            test1 = test1 + getString(R.string.network);
            test2 = getString(R.string.data_network);
            // dBm are negative: below -90 is weak. -1 and -2 (no cell info, no permission) stay
            // weak, as they are no reading.
            if (gsmsigle < -90 || gsmsigle >= -2) {
                test3 = gsmsigle + "dBM " + getString(R.string.is_weak);
            } else {
                test3 = gsmsigle + "dBM " + getString(R.string.is_good);
            }

        } else if (activeNetwork != null && activeNetwork.getType() == 1) {
            wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);

            wifiInfo = wifiManager.getConnectionInfo();
            test2 = getString(R.string.wifi_network) + " " + wifiInfo.getSSID();

            // RSSI in dBm. For example, -95 is below -90 and shown as weak, while -60 is shown as
            // good.
            int level = wifiInfo.getRssi();
            if (level < -90) {
                test3 = level + "dBM " + getString(R.string.is_weak);
            } else {
                test3 = level + "dBM " + getString(R.string.is_good);
            }
            test1 = test1 + " " + getString(R.string.network);
        } else {
            out1 = getString(R.string.verify);
            test2 = getString(R.string.no_network);
            // This "wu" text is the marker tested below to skip the pings.
            test3 = getString(R.string.wu);

            out2 = getString(R.string.verify);
            out3 = getString(R.string.verify);
            errorText = errorText + " " + getString(R.string.network);
            setError.setText(errorText);
        }
        // Rows 1 to 3 are committed here, in row order, before any ping row.
        testTitles.add(test1);
        testOuts.add(out1);
        testTitles.add(test2);
        testOuts.add(out2);
        testTitles.add(test3);
        testOuts.add(out3);

        if (!test3.equals(getString(R.string.wu))){
            // The four pings wait up to a second each, so they run off the UI thread. Retry stays
            // disabled until the timer has shown the rows.
            tvAgain.setEnabled(false);
            new Thread(this::setNetOpenInst).start();
        }else {
            // Without a network, the four ping rows get the same failure text so the lists still
            // hold seven entries when the timer reaches barID 7.
            String testping = getString(R.string.no_network);
            String outping = getString(R.string.verify);
            testTitles.add(testping);
            testOuts.add(outping);
            testTitles.add(testping);
            testOuts.add(outping);
            testTitles.add(testping);
            testOuts.add(outping);
            testTitles.add(testping);
            testOuts.add(outping);
            startTimer();
        }

    }

    /**
     * 是否可上公网
     */
    private void setNetOpenInst() {

        // Runs on the background thread started in setNetInst, as do the three steps it chains
        // into. Each step adds exactly one row, keeping the order 4, 5, 6, 7.
        test4 = "";
        out4 = getString(R.string.is_ok);
        // The system property hosts.ping, when set, replaces the default host here and in rows 5
        // and 7.
        String netPing = Ping(System.getProperty("hosts.ping", "8.8.8.8"));
        if (!netPing.equals("faild")) {
            // Keeps the seven characters after "time=", so "time=23.4 ms" becomes "23.4 ms".
            netPing = netPing.substring(netPing.indexOf("time=") + "time=".length(), netPing.indexOf("time=") + "time=".length() + 7);

            // Only one packet is sent, so any success is reported as a 100% connect rate.
            test4 = getString(R.string.connect_rate) + "100%," + getString(R.string.net_latency) + netPing;

        } else {
            out4 = getString(R.string.verify);
        }

        testTitles.add(test4);
        testOuts.add(out4);
        setNetCallInst();
    }

    /**
     * 上公网的延迟
     */
    private void setNetCallInst() {

        test5 = "";
        out5 = getString(R.string.is_ok);
        // Same parse and result format as row 4, with a different default host.
        String netPing = Ping(System.getProperty("hosts.ping", "www.baidu.com"));
        if (!netPing.equals("faild")) {
            netPing = netPing.substring(netPing.indexOf("time=") + "time=".length(), netPing.indexOf("time=") + "time=".length() + 7);

            test5 = getString(R.string.connect_rate) + "100%," + getString(R.string.net_latency) + netPing;

        } else {
            out5 = getString(R.string.verify);
        }

        testTitles.add(test5);
        testOuts.add(out5);
        setServerOpenInst();
    }

    /**
     * 服务器是否可连接
     */
    private void setServerOpenInst() {

        test6 = "";
        out6 = getString(R.string.is_ok);
        // Row 6 pings the host part of SERVER_URL2, so this row ignores hosts.ping.
        String ip = android.net.Uri.parse(HttpUrl.SERVER_URL2).getHost();
        String netPing = Ping(ip);
        if (!netPing.equals("faild")) {
            netPing = netPing.substring(netPing.indexOf("time=") + "time=".length(), netPing.indexOf("time=") + "time=".length() + 7);

            test6 = getString(R.string.connect_rate) + "100%," + getString(R.string.net_latency) + netPing;

        } else {
            out6 = getString(R.string.verify);
        }
        testTitles.add(test6);
        testOuts.add(out6);
        setServerCallInst();
    }

    /**
     * 可连接的延迟
     */
    private void setServerCallInst() {

        test7 = "";
        out7 = getString(R.string.is_ok);
        // Row 7 is parsed like rows 4 to 6; it is the last row added off the UI thread.
        String netPing = Ping(System.getProperty("hosts.ping", "server.vendor.example"));
        if (!netPing.equals("faild")) {
            netPing = netPing.substring(netPing.indexOf("time=") + "time=".length(), netPing.indexOf("time=") + "time=".length() + 7);

            test7 = getString(R.string.connect_rate) + "100%," + getString(R.string.net_latency) + netPing;

        } else {
            out7 = getString(R.string.verify);
        }

        testTitles.add(test7);
        testOuts.add(out7);
        // The timer touches views, so it must start on the UI thread. Starting it only after rows
        // 1 to 7 are added means no tick reads an index that is not yet filled.
        runOnUiThread(this::startTimer);
    }


    /**
     * 测试结果
     */
    private void setTestOutInst() {
        // Row 9 passes only if all eight earlier results equal is_ok. out8 is whatever the UDP
        // callback last set, or the verify default from setData.
        if (out1.equals(getString(R.string.is_ok))&&out2.equals(getString(R.string.is_ok))&&out3.equals(getString(R.string.is_ok))&&out4.equals(getString(R.string.is_ok))&&
        out5.equals(getString(R.string.is_ok))&&out6.equals(getString(R.string.is_ok))&&out7.equals(getString(R.string.is_ok))&&out8.equals(getString(R.string.is_ok))){
            out9 = getString(R.string.is_ok);
            test9 = getString(R.string.all_ok);
        } else {
            out9 = getString(R.string.verify);
            test9 = getString(R.string.no_ok);
            // Index 8 is the row 9 title; it gets the warning colour on failure.
            titles.get(8).setTextColor(getResources().getColor(R.color.poster_yellow));
        }
        // Called from the tick that just finished row 7 (barID now 7), so these two entries land
        // at indexes 7 and 8 before the timer reads them.
        testTitles.add(test8);
        testOuts.add(out8);
        testTitles.add(test9);
        testOuts.add(out9);

    }

    private boolean checkPermissionGranted(String permission) {
        boolean flag = false;
        // Only PERMISSION_GRANTED yields true; any denial result yields false.
        if (PermissionChecker.checkPermission(this, permission, android.os.Process.myPid(), android.os.Process.myUid(), getPackageName()) == PermissionChecker.PERMISSION_GRANTED) {

            flag = true;
        }
        return flag;
    }

    /**
     * 打开定时器，开始检测
     */
    private void startTimer() {
        // An existing Timer is reused, but a new task is built after every stopTimer.
        if (mTimer == null) {
            mTimer = new Timer();
        }

        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // The rows are views, so each tick runs on the UI thread. A tick still queued
                    // there after stopTimer (this task no longer mTimerTask) does nothing.
                    NetTestActivity.this.runOnUiThread(() -> {
                    // Nulling or replacing mTimerTask in stopTimer is what makes a late tick
                    // return here.
                    if (mTimerTask != this) {
                        return;
                    }
                    try {

                        // A row's first tick shows the check_on text in its result view.
                        if (progress == 0) {
                            Outs.get(barID).setText(getString(R.string.check_on));
                        }
                        // The bar fills one step per 20 ms tick. A row takes 42 ticks: one to
                        // start and reach 1, 40 to reach 41, and one to reveal it. That is about
                        // 840 ms per row and about 7.6 s for nine rows.
                        if (progress < 41) {
                            progress++;
                            proBars.get(barID).setProgress(progress);
                        } else {
                            // A failed row 1 also makes the phoneSeterror hint visible; setAgain
                            // makes it transparent again.
                            if (barID==0&&out1.equals(getString(R.string.verify))){
                                phoneSeterror.setTextColor(getResources().getColor(R.color.ther_warm));
                            }
                            titles.get(barID).setText(testTitles.get(barID));

                            // A passed result gets the passed colour; any other result keeps its
                            // current colour.
                            if (testOuts.get(barID).equals(getString(R.string.is_ok))) {
                                Outs.get(barID).setTextColor(getResources().getColor(R.color.ther_wind));
                                Outs.get(barID).setText(testOuts.get(barID));
                            } else {
                                Outs.get(barID).setText(testOuts.get(barID));
                            }

                            progress = 0;
                            proBars.get(barID).setProgress(progress);
                            barID++;
                            // Once row 7 is shown, rows 8 and 9 are computed and added, so they
                            // exist when the timer moves on to them.
                            if (barID==7){
                                setTestOutInst();
                            }
                            // After row 9 the run ends: barID goes back to 0 for the next retry,
                            // the timer and task are cancelled and nulled, and retry is
                            // re-enabled.
                            if (barID > 8) {
                                barID = 0;
                                stopTimer();
                                NetTestActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvAgain.setEnabled(true);
                                    }
                                });
                            }
                        }
                    } catch (Exception ex) {
                        // Exceptions are printed and swallowed, so the timer keeps running.
                        ex.printStackTrace();
                    }
                    });
                }
            };
        }

        if (mTimer != null && mTimerTask != null) {
            // Starts at once and repeats every 20 ms. At a fixed rate, late ticks are run in quick
            // succession to catch up.
            mTimer.scheduleAtFixedRate(mTimerTask, 0, 20);
            // Retry stays disabled until the final tick turns it back on.
            tvAgain.setEnabled(false);
        }
    }

    /**
     * 关闭定时器
     */
    private void stopTimer() {
        // A cancelled Timer cannot schedule again and its thread ends. It is nulled so that
        // startTimer creates a new one.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            // Nulling the task makes any tick already queued on the UI thread return early.
            mTimerTask = null;
        }
    }

}
