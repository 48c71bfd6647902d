/*
 * Shows the signed-in user name and the device model, and lets the user log off after typing a
 * confirmation into a dialog. onCreate calls getData, which loads stored params and the saved
 * server list, and then initData fills the two text views. The log-out click opens a TipsDialog,
 * and its button handler calls requestLogOff only when the typed text is accepted. requestLogOff
 * shows a progress dialog and posts a sorted parameter map asynchronously. parseResult or
 * showFailure then close that dialog through runOnUiThread, so the network callbacks may arrive on
 * any thread.
 */
package com.zenvotor.smartphone.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.EditTextUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SecuritySetActivity extends BaseActivity {
    /**
     * Log tag shared by most of the debug output here; the success callback in requestLogOff
     * writes the same text as a literal.
     */
    private static final String TAG = "SecuritySetActivity";
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.tv_device)
    TextView tvDevice;
    /**
     * Defaults to "cn" until getData replaces it with the stored "home_language_mode" value, which
     * is sent as the "lang" parameter.
     */
    private String language = "cn";
    private String longitude;
    private String latitude;
    private String position;
    private String user;

    private String uuid;
    private List<ServersBean> serversBeans = new ArrayList<>();
    /**
     * Opened with this activity as its context; getData reads every stored ServersBean from it.
     */
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    private HttpUrl httpUrl;
    private String model;
    /**
     * alert and view_custom are overwritten each time showDialogcustom runs, so they only ever
     * refer to the most recently built dialog.
     */
    private AlertDialog alert = null;
    private AlertDialog.Builder mBuilder = null;
    private View view_custom;

    @OnClick(R.id.back)
    public void setBack() {
        AppManager.finishActivity(SecuritySetActivity.this);
    }

    @OnClick(R.id.rl_log_out)
    public void setLogOut() {

        TipsDialog.showDialogOk(SecuritySetActivity.this,getString(R.string.confirm), getString(R.string.is_log_out),"")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the static TipsDialog.tvDetail field rather than any view returned
                        // by showDialogOk, so this text belongs to whichever TipsDialog last set
                        // that field.
                        String inputText = TipsDialog.tvDetail.getText().toString();
                        // Only the exact text "OK" passes; the length bounds are already met by
                        // it. Input such as "ok" or " OK" gets the input error toast, and the
                        // dialog stays open.
                        if (inputText != null && inputText.length() > 1 && inputText.length() < 20 && inputText.equals("OK")) {
                            // The keyboard is hidden through the dialog's view before the dialog
                            // is dismissed, while that view is still attached.
                            EditTextUtils.setKeyboardState(InputMethodManager.HIDE_IMPLICIT_ONLY, TipsDialog.view_custom, SecuritySetActivity.this);
                            TipsDialog.alert.dismiss();
                            requestLogOff();
                        } else {
                            Toast.makeText(SecuritySetActivity.this, getString(R.string.input_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.back_login));
        // getData must run before initData, because initData shows the user and model values that
        // getData loads.
        getData();
        initData();
    }


    private void getData() {
        // Every param is read with a default ("cn" or an empty string), so the later map.put calls
        // receive non-null values whenever the params hold strings.
        language = (String) MySPUtils.getParam(SecuritySetActivity.this, "home_language_mode", "cn");
        user = (String) MySPUtils.getParam(this, "user", "");
        uuid = (String) MySPUtils.getParam(this, "uuid", "");
        longitude = (String) MySPUtils.getParam(this, "longitude", "");
        latitude = (String) MySPUtils.getParam(this, "latitude", "");
        position = (String) MySPUtils.getParam(this, "position", "");
        user = (String) MySPUtils.getParam(this, "user", "");
        model = android.os.Build.MODEL;
        // requestLogOff builds its address from the static HttpUrl.SERVER_URL2 and URL1 fields,
        // which are logged here right after the HttpUrl is built.
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
        Log.d(TAG, "url=" + HttpUrl.SERVER_URL2 + HttpUrl.URL1);
    }

    private void initData() {
        tvUser.setText(user);
        tvDevice.setText(model);
    }

    /*
     * 自定义布局
     * */
    private TextView showDialogcustom(String tips, String content, final String sure, String cancel) {
        // Builds a dialog that cannot be cancelled, fills its title, detail and both button
        // labels, and wires only the cancel button to dismiss it. It returns the confirm button,
        // so the caller attaches its own action to that button.
        mBuilder = new AlertDialog.Builder(SecuritySetActivity.this);

        view_custom = getLayoutInflater().inflate(R.layout.view_dialog, null, false);
        //给mBuilder设置布局文件view_dialog
        mBuilder.setView(view_custom);
        // With cancelable off, the back key and outside taps leave the dialog open, so the cancel
        // button is the only built-in way to close it.
        mBuilder.setCancelable(false);
        alert = mBuilder.create();
        TextView title = view_custom.findViewById(R.id.titlelayout);
        title.setText(tips);
        TextView tvDetail = view_custom.findViewById(R.id.tv_detail);
        tvDetail.setText(content);

        TextView mSure = view_custom.findViewById(R.id.btn_close);
        mSure.setText(sure);
        TextView mCancel = view_custom.findViewById(R.id.btn_blog);
        mCancel.setText(cancel);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        // A transparent window background lets the custom layout's own background and shape show
        // without the default dialog frame.
        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alert.show();
        //修改自定义窗体大小
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The attributes are copied from the live window after show(), and only width and height
        // are changed to WRAP_CONTENT, so the dialog sizes to its content.
        lp.copyFrom(alert.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alert.getWindow().setAttributes(lp);
        return mSure;
    }

    private void requestLogOff() {
        String password = "PASSWORD_PLACEHOLDER";
        // The token is the MD5 of this pipe-joined string, which embeds the MD5 of a fixed
        // password. For user "alice", md5 is taken over "cmd=logoff|user=alice|pass=" followed by
        // that hash. Only the token is sent.
        String data = "cmd=logoff|user=" + user + "|pass=" + MD5Utils.md5(password);
        String token = MD5Utils.md5(data);
        // This progress dialog stays up until parseResult's Runnable or showFailure closes it.
        DialogUtils.showProgressDialog(this, getString(R.string.set_load));
        // A ConcurrentSkipListMap keeps its String keys in natural order, so they iterate as
        // Latitude, Longitude, Position, cmd, lang, model, token, user, uuid, with capitals first.
        // It throws NullPointerException on a null value.
        final Map<String, String> map = new ConcurrentSkipListMap<>();//排序
        map.put("cmd", "logoff");
        map.put("user", user);
        map.put("Longitude", longitude);
        map.put("Latitude", latitude);
        map.put("Position", position);
        map.put("model", model);
        map.put("uuid", uuid);
        map.put("lang", language);
        map.put("token", token);
        final NetUtils netUtils = NetUtils.getInstance();
        netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + HttpUrl.URL1, map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                // The response body can be read only once, so the whole text is captured here and
                // then handed to parseResult.
                String result = response.body().string();
                Log.d("SecuritySetActivity", "result=" + result);
                parseResult(result);
            }

            @Override
            public void failed(Call call, IOException e) {
                Log.d(TAG, "failed");
                // Network failures end the same way as parse errors: the progress dialog closes
                // and the exception text is shown.
                showFailure(e.toString());
            }
        });
    }

    /**
     * Expects a shape like {"response":{"args":{"result":"pass"}},"servers":...}. Each level is
     * read with getString and parsed again, so nested objects and JSON-encoded strings both work.
     * A missing "servers" key also raises JSONException, even though that value is only logged.
     */
    private void parseResult(String string) {
        if (string != null) {
            try {
                JSONObject jsonObject = new JSONObject(string);
                String data = jsonObject.getString("response");
                Log.d(TAG, "data=" + data);
                String servers = jsonObject.getString("servers");
                Log.d(TAG, "servers=" + servers);
                String args = new JSONObject(data).getString("args");
                Log.d(TAG, "args=" + args);
                final String result = new JSONObject(args).getString("result");
                Log.d(TAG, "result=" + result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                        // Only the exact result "pass" logs the user off; any other result string
                        // is shown to the user as a toast.
                        if (result.equals("pass")) {
                            // Clearing "login" and "sn" before LoginActivity starts means the
                            // login screen sees no stored session.
                            MySPUtils.setParam(SecuritySetActivity.this, "login", "");
                            MySPUtils.setParam(SecuritySetActivity.this, "sn", "");
                            Intent intent = new Intent(SecuritySetActivity.this, LoginActivity.class);
                            // NEW_TASK together with CLEAR_TASK removes every existing activity in
                            // the task, so back cannot return into the logged-in screens.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            AppManager.finishActivity(SecuritySetActivity.this);
                        } else {
                            Toast.makeText(SecuritySetActivity.this, result, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                // Parse errors close the progress dialog and show the exception text instead of
                // leaving the spinner up.
                showFailure(e.toString());
            }
        }
    }

    private void showFailure(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.closeDialog();
                Toast.makeText(SecuritySetActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
