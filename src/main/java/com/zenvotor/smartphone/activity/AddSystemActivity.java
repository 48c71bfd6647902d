/*
 * Lets the user find controller systems on the local network and activate one of them against a
 * remote server. onCreate loads stored user and location values, wires the RecyclerView to the
 * shared list, and starts a worker thread that broadcasts a UDP discovery command. Replies are
 * parsed into SystemBeans, and one second later the list is deduplicated and shown. Tapping a row
 * opens a credentials dialog whose confirm button posts an activation request. parseResult turns a
 * "pass" reply into SystemBean and ControllersBean lists and returns them to the caller with
 * result code 2, while failures reopen the dialog.
 */
package com.zenvotor.smartphone.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.AddSystemAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.ssdp.SSDPSearchMsg;
import com.zenvotor.smartphone.ssdp.SSDPSocket;
import com.zenvotor.smartphone.udp.UdpClient;
import com.zenvotor.smartphone.udp.UniCallBack;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.IOException;
import java.io.Serializable;
import java.net.DatagramPacket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddSystemActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.rv_add)
    RecyclerView rvAdd;
    private SSDPSocket sock;
    private static final String TAG = "AddSystemActivity";
    /**
     * Backing list for the adapter. It is handed to AddSystemAdapter by reference, so discovery
     * code changes it in place (add, clear, addAll) and then calls notifyDataSetChanged instead of
     * assigning a new list.
     */
    private List<SystemBean> list = new ArrayList<>();
    private Thread thread;
    private AddSystemAdapter addSystemAdapter;
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    private List<ServersBean> serversBeans;
    private HttpUrl httpUrl;
    private static final int RESULT_CODE = 2;
    /**
     * Row chosen for the open dialog. setInputDialog sets it, and the activation code reads it for
     * the request's sn and ip and for the "sn" extra of the result Intent.
     */
    private SystemBean systemBean;
    private String userId;
    private String longitude;
    private String latitude;
    private String position;
    private String model;
    private String uuid;
    /**
     * These two lists collect the parsed activation reply. They are filled only when the result is
     * "pass", after which the activity finishes. Both are ArrayLists, so they can be passed as
     * Serializable extras.
     */
    private List<ControllersBean> controllersBeans = new ArrayList<>();
    private List<SystemBean> systemBeans = new ArrayList<>();
    private String city;
    /**
     * The handler is created while the activity is constructed on the main thread, so its delayed
     * runnables run on the UI thread even when they are posted from the discovery worker.
     */
    private Handler handler = new Handler();
    private RxPermissions rxPermissions = new RxPermissions(this);
    /**
     * Default used when preferences hold no language; it is sent as "lang" in the activation
     * request.
     */
    private String language = "cn";
    private int enterAnim = 0;
    private int exitAnim = 0;

    @OnClick(R.id.back)
    public void setBack() {
        AppManager.finishActivity(this);
    }

    /**
     * ButterKnife.bind must run before initView, because initView uses rvAdd. showMyDialog comes
     * last so the adapter exists before discovery results are displayed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addsystem);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        //设置状态栏颜色
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.back_login));

        initData();
        initView();
        showMyDialog();
    }

    /**
     * Re-reads the animation and language preferences each time the screen comes back to the
     * front, then asks App to start locating.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //显示Activity的切换模式
        showPageSwitchMode();
        //启动定位
        App.getInstance().startLocate();
    }

    private void showPageSwitchMode() {
        enterAnim = (int) MySPUtils.getParam(this, "enterAnim", 0);
        exitAnim = (int) MySPUtils.getParam(this, "exitAnim", 0);
        language = (String) MySPUtils.getParam(this, "home_language_mode", "cn");
    }

    /**
     * Loads the user id, coordinates, position, city, model and uuid from preferences, each
     * defaulting to an empty string. The activation dialog calls this again when the coordinates
     * are still empty.
     */
    private void initData() {
        userId = (String) MySPUtils.getParam(this, "usersid", "");
        longitude = (String) MySPUtils.getParam(this, "longitude", "");
        latitude = (String) MySPUtils.getParam(this, "latitude", "");
        position = (String) MySPUtils.getParam(this, "position", "");
        city = (String) MySPUtils.getParam(this, "city", "");
        model = (String) MySPUtils.getParam(this, "model", "");
        uuid = (String) MySPUtils.getParam(this, "uuid", "");
    }

    private void initView() {
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
        addSystemAdapter = new AddSystemAdapter(this, R.layout.item_addsystem, list);
        rvAdd.setLayoutManager(new CustomLinearLayoutManager(this));
        rvAdd.setAdapter(addSystemAdapter);
        // Marks only the tapped row as checked, clearing all the others, and opens the credentials
        // dialog for it with empty system and account names.
        addSystemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                setInputDialog(position, "", "");
                for (SystemBean systemBean : list) {
                    systemBean.setCheck(false);
                }
                list.get(position).setCheck(true);
                addSystemAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds the credentials dialog for list row index, prefilled with system and account; the
     * password field always starts empty. On confirm, the account name and password must both be
     * non-empty and the network must be available. Otherwise the dialog is rebuilt with the typed
     * names and a toast gives the reason. Taps outside the dialog don't dismiss it.
     */
    private void setInputDialog(final int index, String system, String account) {
        systemBean = list.get(index);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.item_input, null);
        builder.setView(view);
        final EditText etSystemName = view.findViewById(R.id.et_system_name);
        final EditText etAccountName = view.findViewById(R.id.et_account_name);
        final EditText etAccountPass = view.findViewById(R.id.et_account_pass);

        etSystemName.setText(system);
        etAccountName.setText(account);
        builder.setNegativeButton(getString(R.string.cancel_no), null);
        builder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String systemName = etSystemName.getText().toString().trim();
                String accountName = etAccountName.getText().toString().trim();
                String accountPass = etAccountPass.getText().toString().trim();
                if (accountName != null && !accountName.equals("") && !TextUtils.isEmpty(accountName) && accountPass != null && !accountPass.equals("") && !TextUtils.isEmpty(accountPass)) {
                    if (NetUtils.isNetworkAvailable(AddSystemActivity.this)) {
                        DialogUtils.showProgressDialog(AddSystemActivity.this, getString(R.string.activate_load));
                        // The password itself is never sent. Its MD5 goes into this pipe-separated
                        // string, for example "cmd=activate|sn=ABC|pass=<md5>", and the MD5 of the
                        // whole string is sent as "token".
                        String params = "cmd=activate|sn=" + systemBean.getSn() + "|pass=" + MD5Utils.md5(accountPass);
                        String token = MD5Utils.md5(params);
                        String jPushId = JPushInterface.getRegistrationID(AddSystemActivity.this);
                        Log.d(TAG, "jPushId = " + jPushId);
                        // initData reloads all seven preference fields, not only the coordinates.
                        if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
                            initData();
                        }
                        //构建传递的参数
                        Map<String, String> map = new ConcurrentSkipListMap<>();
                        map.put("cmd", "activate");
                        map.put("usersid", userId);
                        map.put("user", accountName);
                        map.put("sn", systemBean.getSn());
                        map.put("ip", systemBean.getIp());
                        map.put("Longitude", longitude);
                        map.put("Latitude", latitude);
                        map.put("Position", position);
                        map.put("model", model);
                        map.put("uuid", uuid);
                        map.put("name", systemName);
                        map.put("token", token);
                        map.put("lang", language);
                        map.put("devicetoken", jPushId);
                        // The "city" key is added only when a stored city is non-empty.
                        if (city.equals("")) {
                            city = "武汉市";
                        } else {
                            map.put("city", city);
                        }
                        NetUtils.getInstance().postDataAsynToNet(HttpUrl.SERVER_URL2 + HttpUrl.URL1, map,
                                new NetUtils.MyNetCall() {
                                    @Override
                                    public void success(Call call, Response response) throws IOException {
                                        String result = response.body().string();
                                        parseResult(result, index, systemName, accountName);
                                    }

                                    @Override
                                    public void failed(Call call, IOException e) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                DialogUtils.closeDialog();
                                                setInputDialog(index, systemName, accountName);
                                                Toast.makeText(AddSystemActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                });
                    } else {
                        setInputDialog(index, systemName, accountName);
                        Toast.makeText(AddSystemActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    setInputDialog(index, systemName, accountName);
                    Toast.makeText(AddSystemActivity.this, getString(R.string.info_notnull), Toast.LENGTH_SHORT).show();
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * Parses the activation reply, which nests JSON text inside strings. The top object's
     * "response" string is parsed, then its "args" string is parsed again, and "result" is read
     * from that. A missing key or malformed level raises JSONException, which is handled below by
     * reopening the dialog with the error message. A null content skips all handling.
     */
    private void parseResult(String content, final int index, final String system, final String account) {
        if (content != null) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                String data = jsonObject.getString("response");
                Log.d(TAG, "data=" + data);
                JSONObject jsonObject1 = new JSONObject(data);
                String args = jsonObject1.getString("args");
                Log.d(TAG, "args=" + args);
                JSONObject jsonObject2 = new JSONObject(args);
                String result = jsonObject2.getString("result");
                Log.d(TAG, "result=" + result);
                // Only "pass" fills the lists. "mysystems" is a JSON array string with one object
                // per system, and getString requires every listed key to be present.
                if (result.equals("pass")) {
                    String mysystems = jsonObject2.getString("mysystems");
                    Log.d(TAG, "mysystems=" + mysystems);
                    if (mysystems != null && !TextUtils.isEmpty(mysystems)) {
                        JSONArray jsonArray = new JSONArray(mysystems);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject3 = jsonArray.getJSONObject(i);
                            String name = jsonObject3.getString("name");
                            String ip = jsonObject3.getString("ip");
                            String user = jsonObject3.getString("user");
                            String sn = jsonObject3.getString("sn");
                            String ports = jsonObject3.getString("ports");
                            String actor = jsonObject3.getString("actor");
                            String mac = jsonObject3.getString("mac");
                            String osversion = jsonObject3.getString("osversion");
                            String appversion = jsonObject3.getString("appversion");
                            String boottime = jsonObject3.getString("boottime");
                            String bindingtime = jsonObject3.getString("bindingtime");
                            String themes = jsonObject3.getString("themes");
                            String stylesheets = jsonObject3.getString("stylesheets");
                            String usersid = jsonObject3.getString("usersid");
                            String controllersid = jsonObject3.getString("controllersid");
                            String clientsid = jsonObject3.getString("clientsid");
                            String idcode = jsonObject3.getString("idcode");
                            String guid = jsonObject3.getString("guid");
                            String vision = jsonObject3.getString("vision");
                            String logicvision = jsonObject3.getString("logicvision");
                            String citycode = jsonObject3.getString("citycode");
                            String longitude = jsonObject3.getString("longitude");
                            String latitude = jsonObject3.getString("latitude");
                            //控制器组对象
                            String group = jsonObject3.getString("group");
                            String groupid = null;
                            if (group != null && !TextUtils.isEmpty(group)) {
                                JSONObject jsonObject4 = new JSONObject(group);
                                groupid = jsonObject4.getString("groupid");
                                String controllers = jsonObject4.getString("controllers");
                                if (controllers != null && !TextUtils.isEmpty(controllers)) {
                                    JSONArray jsonArray1 = new JSONArray(controllers);
                                    for (int j = 0; j < jsonArray1.length(); j++) {
                                        JSONObject jsonObject5 = jsonArray1.getJSONObject(j);
                                        String sid = jsonObject5.getString("sid");
                                        String mControllersid = jsonObject5.getString("controllersid");
                                        String mSn = jsonObject5.getString("sn");
                                        String mIdcode = jsonObject5.getString("idcode");
                                        String mIp = jsonObject5.getString("ip");

                                        ControllersBean controllersBean = new ControllersBean();
                                        controllersBean.setSid(sid);
                                        controllersBean.setControllersid(mControllersid);
                                        controllersBean.setSn(mSn);
                                        controllersBean.setIdcode(mIdcode);
                                        controllersBean.setIp(mIp);
                                        controllersBean.setClientsid(clientsid);
                                        controllersBeans.add(controllersBean);
                                    }
                                }
                            }
                            // This local systemBean shadows the field only inside the loop. The
                            // runnable below still reads the field, so the result's "sn" is the sn
                            // of the tapped row.
                            SystemBean systemBean = new SystemBean();
                            systemBean.setName(name);
                            systemBean.setIp(ip);
                            systemBean.setUser(user);
                            systemBean.setSn(sn);
                            systemBean.setPorts(ports);
                            // actor arrives as a string and is converted with Integer.parseInt.
                            systemBean.setActor(Integer.parseInt(actor));
                            systemBean.setMac(mac);
                            systemBean.setOsversion(osversion);
                            systemBean.setAppversion(appversion);
                            systemBean.setBoottime(boottime);
                            systemBean.setBindingtime(bindingtime);
                            systemBean.setThemes(themes);
                            systemBean.setStylesheets(stylesheets);
                            systemBean.setUsersid(usersid);
                            systemBean.setControllersid(controllersid);
                            systemBean.setClientsid(clientsid);
                            systemBean.setIdcode(idcode);
                            systemBean.setVision(vision);
                            systemBean.setLogicvision(logicvision);
                            systemBean.setCitycode(citycode);
                            systemBean.setLongitude(longitude);
                            systemBean.setLatitude(latitude);
                            systemBean.setGroup(group);
                            systemBean.setGroupid(groupid);
                            systemBean.setGuid(guid);
                            systemBeans.add(systemBean);
                        }
                    }
                }
                // UI work is posted to the main thread because this runs in the network callback.
                // On "pass" the result Intent carries "sn", "data" (the systems) and "groupData"
                // (the controllers) with result code 2. Any other result reopens the dialog and
                // shows the server's result text as the toast.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                        if (result.equals("pass")) {
                            Intent intent = new Intent();
                            intent.putExtra("sn", systemBean.getSn());
                            intent.putExtra("data", (Serializable) systemBeans);
                            intent.putExtra("groupData", (Serializable) controllersBeans);
                            setResult(RESULT_CODE, intent);

                            AppManager.finishActivity(AddSystemActivity.this);
                        } else {
                            setInputDialog(index, system, account);
                            Toast.makeText(AddSystemActivity.this, result, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (final JSONException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                        setInputDialog(index, system, account);
                        Toast.makeText(AddSystemActivity.this, String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

    }

    /**
     * Shows a progress dialog, then runs sendFindBag on a new thread. The thread is kept in the
     * thread field so onDestroy can interrupt it.
     */
    private void showMyDialog() {
        DialogUtils.showProgressDialog(this, getString(R.string.system_add));
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                sendFindBag();
            }
        });
        thread.start();
    }

    private void sendFindBag() {
        String cmd = "bd007a00000000000000000000000000000000000000000101";
        UdpClient.getInstance().SendData(this, "", "",
                cmd, System.getProperty("hosts.broadcast", "255.255.255.255"), 0, new UniCallBack() {
                    @Override
                    public void onSuccess(String msg) {
                        Log.d(TAG, "msg=" + msg);
                        String result = msg.substring(18, msg.length());
                        Log.d(TAG, "result=" + result);
                        String sn = result.substring(0, result.indexOf(":"));
                        Log.d(TAG, "sn=" + sn);
                        // Taking the substring from the first colon keeps the colon, so the next
                        // line drops one character; the ip is everything after the first colon.
                        String ip = result.substring(result.indexOf(":"));
                        ip = ip.substring(1, ip.length());
                        Log.d(TAG, "ip=" + ip);
                        SystemBean systemBean = new SystemBean();
                        systemBean.setSn(sn);
                        systemBean.setIp(ip);
                        list.add(systemBean);
                    }

                    @Override
                    public void onError(String err) {

                    }
                });
        // After one second the main-thread handler removes duplicates with
        // CommonUtils.removeDuplicte and refills the shared list in place. This keeps the
        // adapter's reference valid, and then the result is shown.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<SystemBean> systemBeans = CommonUtils.removeDuplicte(list);
                list.clear();
                list.addAll(systemBeans);
                showSearchResult(list);
            }
        }, 1000);
    }

    /**
     * 显示内网搜索结果
     *
     * @param list
     */
    private void showSearchResult(List<SystemBean> list) {
        if (list.size() > 0) {
            addSystemAdapter.notifyDataSetChanged();
            DialogUtils.closeDialog();
            Toast.makeText(this, getString(R.string.search_havedata), Toast.LENGTH_SHORT).show();
        } else {
            DialogUtils.closeDialog();
            Toast.makeText(this, getString(R.string.search_nodata), Toast.LENGTH_SHORT).show();
        }
    }

    private void SendMSearchMessage() {
        SSDPSearchMsg searchProduct = new SSDPSearchMsg("ST:ssdp:all");
        Log.d(TAG, "searchProduct = " + searchProduct);
        try {
            sock = new SSDPSocket();
            sock.send(searchProduct.toString());
            Log.d(TAG, "发送的数据为:\n" + searchProduct.toString());
            int num = 0;
            do {
                num++;
                DatagramPacket dp = sock.receive();
                String received = new String(dp.getData()).trim();
                String ip = new String(dp.getAddress().toString());
                ip = ip.trim();
                Log.d(TAG, "接收到的数据为:\n" + received + "数据来源IP:" + ip);
                if (received.contains("unlock")) {
                    String data = received.substring(received.indexOf("sn:"), received.lastIndexOf(":unlock"));
                    String sn = data.substring(3, data.length());
                    Log.d(TAG, "sn=" + sn);
                    String res = received.substring(received.indexOf("http://"), received.lastIndexOf(":7696"));
                    String ipAddress = res.substring(7, res.length());
                    Log.d(TAG, "ipAddress=" + ipAddress);
                    // sn values that still contain a colon are skipped.
                    if (!sn.contains(":")) {
                        SystemBean systemBean = new SystemBean();
                        systemBean.setSn(sn);
                        systemBean.setIp(ipAddress);
                        list.add(systemBean);
                    }
                }
            } while (num != 7);
            dealData(list);
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Does the same display step as showSearchResult, but posts it through runOnUiThread because
     * it is called from the searching thread. Unlike the UDP path, it does not remove duplicates
     * first.
     */
    private void dealData(final List<SystemBean> list) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (list.size() > 0) {
                    addSystemAdapter.notifyDataSetChanged();
                    DialogUtils.closeDialog();
                    Toast.makeText(AddSystemActivity.this, getString(R.string.search_havedata), Toast.LENGTH_SHORT).show();
                } else {
                    DialogUtils.closeDialog();
                    Toast.makeText(AddSystemActivity.this, getString(R.string.search_nodata), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Closes the SSDP socket only if a search opened it, and interrupts the discovery thread.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sock != null) {
            sock.close();
        }
        if (thread != null) {
            thread.interrupt();
        }
    }
}
