/*
 * Runs the sign-up screen: it checks the account, password and code fields, asks the server for a
 * verification code, and submits the registration as POST requests. Both requests parse the same
 * nested reply shape (response, then args, then result). The isCheck flag is flipped by the
 * agreement icon and must be true before registration is sent. getData in onCreate loads location,
 * uuid, the language preference and the server list. onResume reloads the request language each
 * time the screen shows. Network replies are parsed in the callbacks, then handed to runOnUiThread
 * before any toast or dialog is touched.
 */
package com.zenvotor.smartphone.activity;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.CountDownUtils;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.EditTextUtils;
import com.zenvotor.smartphone.utils.FormatUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistActivity extends BaseActivity {

    private static final String TAG = "RegistActivity";
    @BindView(R.id.et_user)
    EditText etUser;
    @BindView(R.id.et_pass)
    EditText etPass;
    @BindView(R.id.et_pass_again)
    EditText etPassAgain;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_getcode)
    TextView tvGetcode;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.agrees)
    ImageView agrees;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.et_user_del)
    ImageView et_user_del;
    @BindView(R.id.et_pass_del)
    ImageView et_pass_del;
    @BindView(R.id.et_pass_again_del)
    ImageView et_pass_again_del;

    //记录是否同意用户条约
    private boolean isCheck = false;
    //个人信息
    private String longitude;
    private String latitude;
    private String position;
    private String model;
    private String uuid;
    //本地http链接
    private List<ServersBean> serversBeans;
    /**
     * Built when the field is initialised with this activity; it is only queried later, in
     * getData.
     */
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    /**
     * Built in getData from the stored server list; setTvMessage reads its agreement URLs from it.
     */
    private HttpUrl httpUrl;
    /**
     * Sent as the "lang" parameter. It starts as "cn" and is replaced in onResume from
     * "home_language_mode", so it holds the stored value before any click can use it.
     */
    private String language = "cn";
    //切换模式
    private int enterAnim = 0;
    private int exitAnim = 0;
    /**
     * Reassigned to a freshly inflated WebView each time the agreement dialog is opened.
     */
    private WebView webView;
    /**
     * Read from the separate "language_sp" preferences in getData, defaulting to "", which
     * setTvMessage treats the same as "cn".
     */
    private String lang;

    @OnClick(R.id.tv_getcode)
    //获取验证码
    public void setTvGetcode() {
        // An empty account is rejected first; otherwise it must pass either the mobile-number or
        // the email check in FormatUtils, else the format toast is shown.
        if (etUser.getText().toString().equals("") || TextUtils.isEmpty(etUser.getText().toString())) {
            //请填写账号
            Toast.makeText(RegistActivity.this, getString(R.string.input_username), Toast.LENGTH_SHORT).show();
        } else if (!FormatUtils.isMobileNO(etUser.getText().toString())
                && !FormatUtils.isEmail(etUser.getText().toString())) {
            //账号格式错误
            Toast.makeText(RegistActivity.this, getString(R.string.name_error), Toast.LENGTH_SHORT).show();
        } else {
            if (NetUtils.isNetworkAvailable(RegistActivity.this)) {
                // The countdown on the get-code label starts only once the network check passes,
                // and before the request is sent; 60000L ms is 60 seconds.
                CountDownUtils timer = new CountDownUtils(this, tvGetcode, getString(R.string.send_again));
                timer.setCountDownMillis(60000L)
                        .setCountDownColor(R.color.white, R.color.upload_bg)
                        .start();
                // ConcurrentSkipListMap keeps keys sorted, so the parameters iterate as cmd,
                // dealer_id (when present), lang, type, user. It throws on null values, so every
                // value put here must be non-null.
                Map<String, String> map = new ConcurrentSkipListMap<>();
                map.put("cmd", "getcode");
                map.put("user", etUser.getText().toString());
                map.put("lang",language);
                // dealer_id "30" is added only when the app's package name equals this hard-coded
                // one.
                if (getPackageName().equals("com.jojo.smarthome")){
                    map.put("dealer_id","30");
                }
                map.put("type","1");
                NetUtils netUtils = NetUtils.getInstance();
                netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + HttpUrl.URL1, map, new NetUtils.MyNetCall() {
                    @Override
                    public void success(Call call, Response response) throws IOException {
                        // The body can be read only once, so it is read into a String here and
                        // passed on.
                        String result = response.body().string();
                        Log.d(TAG, "result=" + result);
                        parseJson(result);
                    }

                    @Override
                    public void failed(Call call, IOException e) {
                        // On failure only a log line is written; the countdown already running
                        // keeps going and the user sees no toast.
                        Log.d(TAG, "failed");
                    }
                });
            } else {
                Toast.makeText(RegistActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @OnClick(R.id.btn_register)
    //注册
    public void setBtnRegister() {
        // The checks run in order and stop at the first failure: empty fields, account format, 8
        // to 20 characters for both passwords, composition via CommonUtils.validatePass, match,
        // agreement ticked. For example, "abc12345" has 8 characters and passes the length check.
        if (etUser.getText().toString().equals("") || TextUtils.isEmpty(etUser.getText().toString())
                || etPass.getText().toString().equals("") || TextUtils.isEmpty(etPass.getText().toString())
                || etPassAgain.getText().toString().equals("") || TextUtils.isEmpty(etPassAgain.getText().toString())
                || etCode.getText().toString().equals("") || TextUtils.isEmpty(etCode.getText().toString())) {
            //所有信息不能为空
            Toast.makeText(RegistActivity.this, getString(R.string.info_notnull), Toast.LENGTH_SHORT).show();
        } else if (!FormatUtils.isMobileNO(etUser.getText().toString())
                && !FormatUtils.isEmail(etUser.getText().toString())) {
            //账号格式错误
            Toast.makeText(RegistActivity.this, getString(R.string.name_error), Toast.LENGTH_SHORT).show();
        } else if (etPass.getText().toString().length() < 8
                || etPass.getText().toString().length() > 20
                || etPassAgain.getText().toString().length() < 8
                || etPassAgain.getText().toString().length() > 20) {
            //长度错误
            Toast.makeText(RegistActivity.this, getString(R.string.pass_lengtherror), Toast.LENGTH_SHORT).show();
        } else if (!CommonUtils.validatePass(etPass.getText().toString())) {
            //组合错误
            Toast.makeText(RegistActivity.this, getString(R.string.pass_grouperror), Toast.LENGTH_SHORT).show();
            return;
        } else if (!etPass.getText().toString().equals(etPassAgain.getText().toString())) {
            //密码不相同
            Toast.makeText(RegistActivity.this, getString(R.string.pass_notsame), Toast.LENGTH_SHORT).show();
        } else if (!isCheck) {
            //未同意条约
            Toast.makeText(RegistActivity.this, getString(R.string.agree_note), Toast.LENGTH_SHORT).show();
        } else {
            if (NetUtils.isNetworkAvailable(RegistActivity.this)) {
                // The progress dialog opened here is closed by the failed callback or by
                // parseRegist.
                DialogUtils.showProgressDialog(this, getString(R.string.regist_load));
                // Only the MD5 hash of the password is put in the request, never the typed text.
                String userPass = MD5Utils.md5(etPass.getText().toString());
                // Sorted key order puts the capitalised keys first: Latitude, Longitude, Position,
                // cmd, code, then the rest. The location, position and uuid values come from
                // getData with "" defaults, because the map rejects nulls.
                Map<String, String> map = new ConcurrentSkipListMap<>();
                map.put("cmd", "signin");
                map.put("user", etUser.getText().toString());
                map.put("code", etCode.getText().toString());
                map.put("pass", userPass);
                map.put("Longitude", longitude);
                map.put("Latitude", latitude);
                map.put("Position", position);
                map.put("model", model);
                map.put("lang",language);
                map.put("uuid", uuid);
                if (getPackageName().equals("com.jojo.smarthome")){
                    map.put("dealer_id","30");
                }
                NetUtils netUtils = NetUtils.getInstance();
                netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + HttpUrl.URL1, map, new NetUtils.MyNetCall() {
                    @Override
                    public void success(Call call, Response response) throws IOException {
                        String result = response.body().string();
                        Log.d(TAG, "result=" + result);
                        parseRegist(result);
                    }

                    @Override
                    public void failed(Call call, IOException e) {
                        Log.d(TAG, "failed");
                        //关闭加载框
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtils.closeDialog();
                            }
                        });
                    }
                });
            } else {
                Toast.makeText(RegistActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @OnClick(R.id.agrees)
    //换图标
    public void setAgrees() {
        // Each tap flips isCheck and swaps the icon to match. setBtnRegister refuses to send while
        // isCheck is false.
        if (isCheck) {
            isCheck = false;
            agrees.setImageResource(R.mipmap.agree);
        } else {
            isCheck = true;
            agrees.setImageResource(R.mipmap.agree_act);
        }
    }

    @OnClick(R.id.tv_message)
    //条约详情
    public void setTvMessage() {
        // A new view and WebView are inflated on every tap, so each dialog shows its own page.
        View view = View.inflate(this, R.layout.note_view, null);
        webView = view.findViewById(R.id.note_web);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        // A lang of "" or "cn" selects the Chinese text and "en" selects English. No other value
        // loads a URL, though the dialog is still shown.
        if (lang.equals("") || lang.equals("cn")) {
            if (getPackageName().equals("com.jojo.smarthome")){
                // For the matching package the page comes from the URL held by httpUrl; other
                // packages load the bundled asset file for both languages.
                webView.loadUrl(httpUrl.jojo_cn);
            }else {
                webView.loadUrl("file:///android_asset/agreement/heyai/user_agreement.html");
            }
        } else if (lang.equals("en")) {
            if (getPackageName().equals("com.jojo.smarthome")){
                webView.loadUrl(httpUrl.jojo_en);
            }else {
                webView.loadUrl("file:///android_asset/agreement/heyai/user_agreement.html");
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.user_note));
        builder.setView(view);
        // A null listener means the button only dismisses the dialog.
        builder.setPositiveButton(getString(R.string.sure), null);
        builder.show();
    }

    @OnClick(R.id.tv_login)
    //登录
    public void setTvLogin() {
        // Closes this screen through AppManager, returning to whatever started it.
        AppManager.finishActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        // Binding has to follow setContentView, because the bound views are looked up in the
        // layout just set; the code below uses those fields.
        ButterKnife.bind(this);
        //设置状态栏颜色
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.back_login));
        //清除文本
        EditTextUtils.clearButtonListener(etUser, et_user_del);
        EditTextUtils.clearButtonListener(etPass, et_pass_del);
        EditTextUtils.clearButtonListener(etPassAgain, et_pass_again_del);
        // Runs after binding so the location, uuid and server data are ready before any click.
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here means a language changed on another screen is picked up when this one
        // returns to the front.
        showPageSwitchMode();
    }

    private void showPageSwitchMode() {
        // The casts require the stored values to be an Integer and a String; any other stored type
        // would throw ClassCastException.
        enterAnim = (int) MySPUtils.getParam(this, "enterAnim", 0);
        exitAnim = (int) MySPUtils.getParam(this, "exitAnim", 0);
        language = (String) MySPUtils.getParam(this, "home_language_mode", "cn");
    }

    private void getData() {
        // This language comes from a different preferences file than the request language in
        // showPageSwitchMode, so the two can differ.
        SharedPreferences preferences = getSharedPreferences("language_sp", MODE_PRIVATE);
        lang = preferences.getString("language", "");
        longitude = (String) MySPUtils.getParam(this, "longitude", "");
        latitude = (String) MySPUtils.getParam(this, "latitude", "");
        position = (String) MySPUtils.getParam(this, "position", "");
        uuid = (String) MySPUtils.getParam(this, "uuid", "");
        // The device model reported by the platform, sent as "model" at registration.
        model = Build.MODEL;
        Log.d(TAG, model);
        Log.d(TAG, uuid);
        //获取本地服务器列表
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
    }

    /**
     * Expects a reply like {"response":{"args":{"result":"pass"}}}. getString returns a nested
     * object as JSON text, which is parsed again, so nested objects and JSON-encoded strings both
     * work. A result of "pass" shows the success toast; any other result is shown as-is. A
     * JSONException only prints a stack trace.
     */
    private void parseJson(String json) {
        if (json != null) {
            try {
                JSONObject object = new JSONObject(json);
                String data = object.getString("response");
                Log.d(TAG, "data=" + data);
                JSONObject responseObject = new JSONObject(data);
                String args = responseObject.getString("args");
                Log.d(TAG, "args=" + args);
                final JSONObject argsObject = new JSONObject(args);
                final String result = argsObject.getString("result");
                Log.d(TAG, "result=" + result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The comparison is exact and case-sensitive, so "Pass" would be shown as
                        // a message instead.
                        if (result.equals("pass")) {
                            Toast.makeText(RegistActivity.this, getString(R.string.getcode_success), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(RegistActivity.this, result, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same reply shape as parseJson, but it also closes the progress dialog opened by
     * setBtnRegister. A result of "pass" shows the success toast and finishes the screen.
     */
    private void parseRegist(String json) {
        if (json != null) {
            try {
                JSONObject object = new JSONObject(json);
                String data = object.getString("response");
                Log.d(TAG, "data=" + data);
                JSONObject responseObject = new JSONObject(data);
                String args = responseObject.getString("args");
                Log.d(TAG, "args=" + args);
                final JSONObject argsObject = new JSONObject(args);
                final String result = argsObject.getString("result");
                Log.d(TAG, "result=" + result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                        if (result.equals("pass")) {
                            Toast.makeText(RegistActivity.this, getString(R.string.regist_success), Toast.LENGTH_SHORT).show();
                            AppManager.finishActivity(RegistActivity.this);
                        } else {
                            Toast.makeText(RegistActivity.this, result, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                // The dialog is also closed when the reply can't be parsed, so the progress dialog
                // is not left showing.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                    }
                });
            }
        }
    }
}
