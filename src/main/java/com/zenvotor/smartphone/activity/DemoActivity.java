/*
 * Offers two ways into a demo system. One reads a bundled "demo" asset on a background thread and
 * builds a SystemBean with mode 3. The other asks for a host code, posts a token-signed "getdemo"
 * request and, when the nested result is "pass", builds a SystemBean with mode 1. Both paths show
 * a progress dialog and hand the raw data and bean to the inherited parseUIRes. Network failures
 * and errors close the dialog and show a toast on the UI thread. Language and animation settings
 * are read again on every resume.
 */
package com.zenvotor.smartphone.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.InputDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DemoActivity extends MySystemActivity{

    private final static String TAG = "DemoActivity";

    private ImageView back;
    private Button btn_mode, btn_link;
    private HttpUrl httpUrl;
    private List<ServersBean> serversBeans = new ArrayList<>();
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    private String language = "cn";
    private int enterAnim = 0, exitAnim = 0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);
        //实现沉浸式状态栏
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.back_login));

        initView();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereading on each resume means a language changed elsewhere is used by the next
        // request's "lang" parameter.
        showPageSwitchMode();
    }

    private void showPageSwitchMode(){
        enterAnim = (int)MySPUtils.getParam(this, "enterAnim", 0);
        exitAnim = (int)MySPUtils.getParam(this, "exitAnim", 0);
        language = (String)MySPUtils.getParam(this, "home_language_mode", "cn");
    }

    private void initView() {
        back = findViewById(R.id.back);
        btn_mode = findViewById(R.id.btn_mode);
        btn_link = findViewById(R.id.btn_link);
    }

    private void initData(){
        serversBeans = serversBeanDao.queryForAll();
        // The HttpUrl instance is built from the stored servers, and the request URL below is read
        // from its static fields.
        httpUrl = new HttpUrl(serversBeans);
        Log.d(TAG, "url="+HttpUrl.SERVER_URL2+HttpUrl.URL1);
    }

    private void initListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               AppManager.finishActivity(DemoActivity.this);
            }
        });

        btn_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginWithDemo();

            }
        });

        btn_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputDialog.show(DemoActivity.this, getString(R.string.host_code), "",
                        getString(R.string.sure), getString(R.string.cancel))
                        .setHintText(getString(R.string.input_sn_hint))
                        .setOnOkButtonClickListener(new OnInputDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v, String inputStr) {
                                // Any entered code goes to loginWithSn, which rejects an empty
                                // one.
                                loginWithSn(inputStr);
                                return false;
                            }
                        });

            }
        });


    }

    /**
     * 演示模式登录
     */
    private void loginWithDemo() {

        DialogUtils.showProgressDialog(this, getString(R.string.link_now));
        // The asset is read off the main thread; closing the progress dialog is left to
        // parseUIRes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String dataString = CommonUtils.readAssetsTxt(DemoActivity.this, "demo");
                SystemBean bean = new SystemBean();
                // Fixed placeholders mark this as the offline demo: mode 3, client id "000000" and
                // actor 0.
                bean.setSn("dataSn");
                bean.setMode(3);
                bean.setName(getString(R.string.demo_login));
                bean.setClientsid("000000");
                bean.setActor(0);
                parseUIRes(dataString, bean, null);
            }
        }).start();
    }

    /**
     * 输入系统识别码登录演示
     */
    private void loginWithSn(String sn) {
        // An empty code shows info_notnull, and no network shows check_net; in both cases no
        // progress dialog is opened.
        if (!sn.equals("")) {
            if (NetUtils.isNetworkAvailable(this)){
                DialogUtils.showProgressDialog(this, getString(R.string.link_now));
                // The token is the MD5 of the command string, so for code "123" the hashed text is
                // "cmd=getdemo|controllersid=123". It must be built from the same cmd and
                // controllersid values sent in params.
                final String mData = "cmd=getdemo"+ "|" +"controllersid=" + sn;
                String token = MD5Utils.md5(mData);
                Log.d(TAG, "token="+token);
                Map<String, String> params = new ConcurrentHashMap<>();
                params.put("cmd", "getdemo");
                params.put("controllersid", sn);
                params.put("lang", language);
                params.put("token", token);
                NetUtils netUtils = NetUtils.getInstance();
                netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2+ HttpUrl.URL1, params, new NetUtils.MyNetCall() {
                    @Override
                    public void success(Call call, Response response) throws IOException {
                        // This runs on the network callback thread. parseLinkRes therefore
                        // switches to the UI thread for every toast.
                        String result = response.body().string();
                        Log.d(TAG, "result="+result);
                        parseLinkRes(result);
                    }
                    @Override
                    public void failed(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtils.closeDialog();
                                Toast.makeText(DemoActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }else
                Toast.makeText(this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();

        } else
            Toast.makeText(this, getString(R.string.info_notnull), Toast.LENGTH_SHORT).show();

    }

    /**
     * 解析sn数据返回
     */
    private void parseLinkRes(String json) {
        // The reply is read as three nested layers, response, then args, then result. getString
        // returns each layer as text, which is parsed again. A null reply does nothing.
        if (json != null){
            try {
                JSONObject object = new JSONObject(json);
                String data = object.getString("response");
                Log.d(TAG, "data="+data);
                String args = new JSONObject(data).getString("args");
                Log.d(TAG, "args="+args);
                final String result = new JSONObject(args).getString("result");
                Log.d(TAG, "result="+result);
                // Only "pass" continues; it passes the full original JSON, not just args, to
                // parseUIRes, with mode 1.
                if (result.equals("pass")){//login success
                    SystemBean bean = new SystemBean();
                    bean.setSn("testSn");
                    bean.setMode(1);
                    bean.setName(getString(R.string.input_link));
                    bean.setClientsid("000000");
                    bean.setActor(0);
                    parseUIRes(json, bean, null);
                }else
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.closeDialog();
                            Toast.makeText(DemoActivity.this, result, Toast.LENGTH_SHORT).show();
                        }
                    });

            } catch (JSONException e) {
                e.printStackTrace();
                final String msg = e.toString();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                        Toast.makeText(DemoActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

}
