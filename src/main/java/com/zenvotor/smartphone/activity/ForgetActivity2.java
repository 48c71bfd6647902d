/*
 * Lets a user reset a forgotten password, identified by phone number or email, through two
 * requests to the same endpoint. setTvGetcode validates the username, starts a 60-second resend
 * countdown and posts a getcode command. setBtnRegister validates all four fields, hashes the new
 * password with MD5 and posts a setpass command with the entered code. Both responses are
 * unwrapped through three nested JSON levels down to a result string, and any value other than
 * pass is shown to the user verbatim. The language sent with each request is refreshed from
 * preferences in onResume, and network callbacks hand UI work back to the main thread.
 */
package com.zenvotor.smartphone.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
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

public class ForgetActivity2 extends BaseActivity {

    private static final String TAG = "ForgetActivity2";
    @BindView(R.id.back)
    ImageView back;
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
    @BindView(R.id.et_user_del)
    ImageView et_user_del;
    @BindView(R.id.et_pass_del)
    ImageView et_pass_del;
    @BindView(R.id.et_pass_again_del)
    ImageView et_pass_again_del;
    @BindView(R.id.et_pass_eye1)
    ImageView et_pass_eye1;
    @BindView(R.id.et_pass_eye2)
    ImageView et_pass_eye2;

    private String lang;
    private String model;
    /**
     * Track whether each password field is currently shown as plain text; both start masked.
     */
    private boolean isOpenEye1 = false;
    private boolean isOpenEye2 = false;
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    private List<ServersBean> serversBeans;
    private HttpUrl httpUrl;

    /**
     * Replaced in every onResume by the home_language_mode preference, which also defaults to cn,
     * so requests carry the stored value.
     */
    private String language = "cn";
    private int enterAnim = 0;  //定义进入和退出的动画
    private int exitAnim = 0;

    ///////////////////////////////////////////////////////////////////////////
    //点击
    ///////////////////////////////////////////////////////////////////////////
    @OnClick(R.id.back)
    public void setBack() {
        AppManager.finishActivity(this);
    }

    @OnClick(R.id.et_pass_eye1)
    public void setPassEye1() {
        // The icon, the transformation and the flag change together, so the next tap inverts all
        // three.
        if (isOpenEye1) {
            et_pass_eye1.setImageResource(R.mipmap.eye_close);
            etPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
            isOpenEye1 = false;
        } else {
            et_pass_eye1.setImageResource(R.mipmap.eye_open);
            etPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            isOpenEye1 = true;
        }
    }

    @OnClick(R.id.et_pass_eye2)
    public void setPassEye2() {
        // Same toggle for the confirmation field, with its own flag.
        if (isOpenEye2) {
            et_pass_eye2.setImageResource(R.mipmap.eye_close);
            etPassAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
            isOpenEye2 = false;
        } else {
            et_pass_eye2.setImageResource(R.mipmap.eye_open);
            etPassAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            isOpenEye2 = true;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    //生命周期
    ///////////////////////////////////////////////////////////////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget2);
        ButterKnife.bind(this);

        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        //设置状态栏颜色
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.layout_bg));

        //清除
        EditTextUtils.clearButtonListener(etUser, et_user_del);
        // Like the call above, this pairs a field with its clear icon; all three calls need the
        // views injected by ButterKnife.bind first.
        EditTextUtils.clearButtonListener(etPass, et_pass_del);
        EditTextUtils.clearButtonListener(etPassAgain, et_pass_again_del);

        // Fills model before any click can send setpass.
        getData();
    }

    /*
     * 恢复
     * */
    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading on every resume means a language change made on another screen reaches the
        // next request.
        showPageSwitchMode();
    }

    /*
     * 显示切换模式
     */
    private void showPageSwitchMode() {
        // The casts assume MySPUtils hands back the stored type; an entry of another type would
        // throw ClassCastException here.
        enterAnim = (int) MySPUtils.getParam(ForgetActivity2.this, "enterAnim", 0);
        exitAnim = (int) MySPUtils.getParam(ForgetActivity2.this, "exitAnim", 0);
        language = (String) MySPUtils.getParam(ForgetActivity2.this, "home_language_mode", "cn");
    }

    /*
     * 获取数据
     * */
    private void getData() {
        lang = getSharedPreferences("language_sp", MODE_PRIVATE).getString("language", "");
        // Sent as clientmodel with setpass.
        model = Build.MODEL;

        //DBserver
        serversBeans = serversBeanDao.queryForAll();

        //HttpUrl
        httpUrl = new HttpUrl(serversBeans);
    }

    @OnClick(R.id.tv_getcode)
    public void setTvGetcode() {
        // An empty username only shows a warning; no countdown starts and nothing is sent.
        if (etUser.getText().toString().equals("") || TextUtils.isEmpty(etUser.getText().toString())) {
            Toast.makeText(ForgetActivity2.this, getString(R.string.input_username), Toast.LENGTH_SHORT).show();
        } else {
            // The username must look like a mobile number or an email; anything else gets the
            // name_error toast.
            if (FormatUtils.isMobileNO(etUser.getText().toString())
                    || FormatUtils.isEmail(etUser.getText().toString())) {
                // Offline, only the check_net toast appears. Online, the 60000 ms resend countdown
                // starts at once, before the request is sent and whatever its result.
                if (NetUtils.isNetworkAvailable(ForgetActivity2.this)) {
                    //倒计时
                    new CountDownUtils(ForgetActivity2.this, tvGetcode, getString(R.string.send_again))
                            .setCountDownMillis(60000)
                            .setCountDownColor(R.color.white, R.color.upload_bg)
                            .start();

                    //联网获取验证码
                    Map<String, String> map = new ConcurrentSkipListMap<>();
                    // A sorted map, so parameters iterate in key order (cmd, lang, type, user); it
                    // rejects null keys and values, so a null language would throw here.
                    map.put("cmd", "getcode");
                    map.put("user", etUser.getText().toString());
                    map.put("lang", language);
                    map.put("type", "2");
                    // For one specific application package name, a dealer_id of 30 is added; other
                    // packages send no dealer_id.
                    if (getPackageName().equals("com.jojo.smarthome")) {
                        map.put("dealer_id", "30");
                    }
                    NetUtils netUtils = NetUtils.getInstance();
                    // The callback may run off the main thread, which is why parseJson posts its
                    // toast with runOnUiThread.
                    netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + HttpUrl.URL1, map, new NetUtils.MyNetCall() {
                        @Override
                        public void success(Call call, Response response) throws IOException {
                            // string() consumes the body, so it is read once and passed along as
                            // text.
                            String result = response.body().string();
                            Log.d(TAG, "result=" + result);
                            parseJson(result);
                        }

                        @Override
                        public void failed(Call call, IOException e) {
                            // Only logged; the user sees no message and the countdown keeps
                            // running.
                            Log.d(TAG, "failed");
                        }
                    });

                } else {
                    Toast.makeText(ForgetActivity2.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(ForgetActivity2.this, getString(R.string.name_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Unwraps three levels: the top object's response value is re-parsed, then its args value, and
     * then result is read, so response → args → result = "pass" yields pass.
     */
    private void parseJson(final String Json) {
        // A null body is ignored with no message.
        if (Json != null) {

            final String result;
            try{
                JSONObject jsonObject = new JSONObject(Json);
                String response = jsonObject.getString("response");
                Log.d(TAG, "data=" + response);

                jsonObject = new JSONObject(response);
                String args = jsonObject.getString("args");
                Log.d(TAG, "args=" + args);

                jsonObject = new JSONObject(args);
                // getString coerces non-string values, so a numeric or boolean result still
                // arrives as text.
                result = jsonObject.getString("result");
                Log.d(TAG, "result=" + result);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // pass shows the success string; any other result text is shown exactly as
                        // received.
                        if (result.equals("pass") ) {
                            Toast.makeText(ForgetActivity2.this, getString(R.string.getcode_success), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ForgetActivity2.this, result, Toast.LENGTH_SHORT).show();
                        }
                    }
                });



            }catch (JSONException e) {
                // A missing key or a malformed level ends parsing with only a stack trace; no
                // toast is shown.
                e.printStackTrace();
            }
        }
    }

    @OnClick(R.id.btn_register)
    public void setBtnRegister() {
        // An empty value in any of the four fields stops here with one combined info_notnull
        // message.
        if (etUser.getText().toString().equals("") || TextUtils.isEmpty(etUser.getText().toString())
                || etPass.getText().toString().equals("") || TextUtils.isEmpty(etPass.getText().toString())
                || etPassAgain.getText().toString().equals("") || TextUtils.isEmpty(etPassAgain.getText().toString())
                || etCode.getText().toString().equals("") || TextUtils.isEmpty(etCode.getText().toString())) {
            Toast.makeText(ForgetActivity2.this, getString(R.string.info_notnull), Toast.LENGTH_SHORT).show();
        } else {
            if (FormatUtils.isMobileNO(etUser.getText().toString())
                    || FormatUtils.isEmail(etUser.getText().toString())) {
                // Both entries must be 8 to 20 characters long, and this is checked before
                // validatePass and the match test; for example, entries of 10 and 7 characters
                // give pass_lengtherror, not pass_notsame.
                if (etPass.getText().toString().length() >= 8 && etPass.getText().toString().length() <= 20
                        && etPassAgain.getText().toString().length() >= 8 && etPassAgain.getText().toString().length() <= 20) {
                    // Only the first entry goes through validatePass; the second passes the same
                    // rule because it must equal the first.
                    if (CommonUtils.validatePass(etPass.getText().toString())) {
                        //密码一致
                        if (etPass.getText().toString().equals(etPassAgain.getText().toString())) {
                            if (NetUtils.isNetworkAvailable(ForgetActivity2.this)) {
                                // The progress dialog opened here is closed by the failed
                                // callback, by parseRegist after a result is parsed, and by its
                                // JSON error handler.
                                DialogUtils.showProgressDialog(ForgetActivity2.this, getString(R.string.regist_load));
                                // The new password is sent as the MD5Utils.md5 value of the text
                                // rather than as typed.
                                String userPass = MD5Utils.md5(etPass.getText().toString());

                                //联网重置密码
                                Map<String, String> map = new ConcurrentSkipListMap<>();
                                map.put("cmd", "setpass");
                                // This request uses the key username where getcode used user.
                                map.put("username", etUser.getText().toString());
                                map.put("vcode", etCode.getText().toString());
                                map.put("pass", userPass);
                                map.put("lang", language);
                                map.put("clientmodel", model);
                                if (getPackageName().equals("com.jojo.smarthome")) {
                                    map.put("dealer_id", "30");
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
                                        // Unlike getcode, a failed reset closes the dialog and
                                        // shows check_net, on the main thread.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                DialogUtils.closeDialog();
                                                Toast.makeText(ForgetActivity2.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                });

                            } else {
                                Toast.makeText(ForgetActivity2.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(ForgetActivity2.this, getString(R.string.pass_notsame), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ForgetActivity2.this, getString(R.string.pass_grouperror), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ForgetActivity2.this, getString(R.string.pass_lengtherror), Toast.LENGTH_SHORT).show();
                }


            } else {
                Toast.makeText(ForgetActivity2.this, getString(R.string.name_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same three-level unwrapping as parseJson; on pass it confirms the update and closes the
     * screen through AppManager.
     */
    private void parseRegist(final String Json) {
        if (Json != null) {

            final String result;
            try{
                JSONObject jsonObject = new JSONObject(Json);
                String response = jsonObject.getString("response");
                Log.d(TAG, "data=" + response);

                jsonObject = new JSONObject(response);
                String args = jsonObject.getString("args");
                Log.d(TAG, "args=" + args);

                jsonObject = new JSONObject(args);
                result = jsonObject.getString("result");
                Log.d(TAG, "result=" + result);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                        // Closed before either toast, so it is dismissed whether or not the reset
                        // passed.
                        if (result.equals("pass") ) {
                            Toast.makeText(ForgetActivity2.this, getString(R.string.update_pwd_success), Toast.LENGTH_SHORT).show();
                            AppManager.finishActivity(ForgetActivity2.this);
                        } else {
                            Toast.makeText(ForgetActivity2.this, result, Toast.LENGTH_SHORT).show();
                        }
                    }
                });



            }catch (JSONException e) {
                e.printStackTrace();
                // The dialog must still be dismissed on a parse error, or it would stay up with no
                // result.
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
