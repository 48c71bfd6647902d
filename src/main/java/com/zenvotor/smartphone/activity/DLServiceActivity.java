/*
 * Service menu for one system, with four rows. Two rows open other screens (work orders, payment)
 * and two ask the server something (the programmer's phone number, the acceptance-check state).
 * The SystemBean from the starting intent supplies the serial and idcode; getData precomputes MD5
 * tokens for the screens this one opens, and each server query builds its own token per click.
 * Each query shows a progress dialog and posts asynchronously. Its parser then walks the nested
 * "response", "args" and "result" JSON and switches to the UI thread to close the dialog and act.
 * getData must run before any click handler, since they all read systemBean or the tokens.
 */
package com.zenvotor.smartphone.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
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

public class DLServiceActivity extends BaseActivity {

    private static final String TAG = "DLServiceActivity";
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rl_call)
    RelativeLayout rlCall;
    @BindView(R.id.rl_system)
    RelativeLayout rlSystem;
    @BindView(R.id.rl_request)
    RelativeLayout rlRequest;
    @BindView(R.id.rl_pay)
    RelativeLayout rlPay;


    /**
     * Serial and idcode copied from systemBean. The request bodies send this sn field, while the
     * tokens are hashed from systemBean directly.
     */
    private String sn;
    private String idcode;
    private HttpUrl httpUrl;
    private SystemBean systemBean;
    /**
     * These three tokens are hashed once in getData and only passed on as "token" extras to the
     * work-order, payment and upload screens.
     */
    private String orderToken;
    private String payToken;
    private String uploadToken;
    private List<ServersBean> serversBeans;
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);

    /**
     * In landscape the back button does not close this screen. It shows SystemDetailsActivity for
     * the same systemBean, inside SystemSetActivity's right pane when that instance exists, or
     * otherwise as a new activity. In portrait it just finishes this activity.
     */
    @OnClick(R.id.back)
    public void setBack() {
        if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            Intent intent = new Intent(this,SystemDetailsActivity.class);
            intent.putExtra("bean",systemBean);
            if(SystemSetActivity.getInstance() != null){
                SystemSetActivity.getInstance().startRightActivity(intent);
            }else {
                startActivity(intent);
            }
        }else {
            AppManager.finishActivity(this);
        }
    }

    @OnClick(R.id.rl_call)
    public void setRlCall() {
        if (NetUtils.isNetworkAvailable(this)) {
            DialogUtils.showProgressDialog(DLServiceActivity.this, getString(R.string.call_load));
            // Token for "getprogrammer". For example, serial A1 and idcode B2 hash the string
            // "cmd=getprogrammer|sn=A1|idcode=B2", and the same cmd value is also sent as a
            // parameter.
            String token = MD5Utils.md5("cmd=getprogrammer|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode());
            // ConcurrentSkipListMap keeps the parameters sorted by key, so they iterate as cmd,
            // sn, token whatever the insertion order.
            Map<String, String> params = new ConcurrentSkipListMap<>();
            params.put("cmd", "getprogrammer");
            params.put("sn", sn);
            params.put("token", token);
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + HttpUrl.URL1, params, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    // The body is parsed inside the network callback, and only the later dialog,
                    // toast and dialer steps are sent to the UI thread.
                    parseCallResult(result);
                }

                @Override
                public void failed(Call call, IOException e) {
                    // A transport failure closes the dialog and shows the check-network message.
                    closeDialogOnUi(getString(R.string.check_net));
                }
            });
        } else {
            Toast.makeText(this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each JSON level is read as a string and parsed again: the top object's "response", then its
     * "args", then the "result" value inside args.
     */
    private void parseCallResult(String string) {
        if (string != null) {
            try {
                JSONObject jsonObject = new JSONObject(string);
                String data = jsonObject.getString("response");
                Log.d(TAG, "data=" + data);
                JSONObject jsonObject1 = new JSONObject(data);
                String args = jsonObject1.getString("args");
                Log.d(TAG, "args=" + args);
                JSONObject jsonObject2 = new JSONObject(args);
                String result = jsonObject2.getString("result");
                Log.d(TAG, "result=" + result);
                if (result.equals("pass")) {
                    // On "pass" the programmerinfo object must contain both name and tel. A
                    // missing key throws JSONException and ends in the catch below.
                    String programmerinfo = jsonObject2.getString("programmerinfo");
                    Log.d(TAG, "programmerinfo=" + programmerinfo);
                    JSONObject jsonObject3 = new JSONObject(programmerinfo);
                    String name = jsonObject3.getString("name");
                    Log.d(TAG, "name=" + name);
                    String tel = jsonObject3.getString("tel");
                    Log.d(TAG, "tel=" + tel);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.closeDialog();
                            if (result.equals("pass")) {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    // Opens the dialer prefilled with "tel:" plus the number, for
                                    // example "tel:12345". ACTION_DIAL does not place the call
                                    // itself; the user still confirms. If no app handles the
                                    // intent, ActivityNotFoundException is caught and only
                                    // printed.
                                    intent.setData(Uri.parse("tel:" + tel));
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }else {
                                Toast.makeText(DLServiceActivity.this, result, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    // Any result other than "pass" is shown verbatim as a toast after the dialog
                    // closes.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.closeDialog();
                            Toast.makeText(DLServiceActivity.this, result, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Malformed or incomplete JSON closes the dialog without a toast, because the
                // message is null.
                closeDialogOnUi(null);
            }
        }
    }

    @OnClick(R.id.rl_system)
    public void setRlSystem() {
        // Opens the work-order screen with the precomputed workorders token and the serial.
        Intent intent = new Intent(DLServiceActivity.this, OrderSystemActivity.class);
        intent.putExtra("token", orderToken);
        intent.putExtra("sn", systemBean.getSn());
        startActivity(intent);
    }

    @OnClick(R.id.rl_request)
    public void setRlRequest() {
        if (NetUtils.isNetworkAvailable(this)) {
            DialogUtils.showProgressDialog(DLServiceActivity.this, getString(R.string.request_load));
            // Same token scheme as the call query, with the command "getcheckaccept".
            String token = MD5Utils.md5("cmd=getcheckaccept|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode());
            Map<String, String> params = new ConcurrentSkipListMap<>();
            params.put("cmd", "getcheckaccept");
            params.put("sn", sn);
            params.put("token", token);
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + HttpUrl.URL1, params, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    parseRequestResult(result);
                }

                @Override
                public void failed(Call call, IOException e) {
                    closeDialogOnUi(getString(R.string.check_net));
                }
            });
        } else {
            Toast.makeText(this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike parseCallResult, every parsed result goes to the UI thread, which then chooses the
     * reaction.
     */
    private void parseRequestResult(String string) {
        if (string != null) {
            try {
                JSONObject jsonObject = new JSONObject(string);
                String data = jsonObject.getString("response");
                Log.d(TAG, "data=" + data);
                JSONObject jsonObject1 = new JSONObject(data);
                String args = jsonObject1.getString("args");
                Log.d(TAG, "args=" + args);
                JSONObject jsonObject2 = new JSONObject(args);
                String result = jsonObject2.getString("result");
                Log.d(TAG, "result=" + result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                        // "pass" opens UploadActivity with the upload token. "review", "completed"
                        // and "failure" each map to a fixed message, and any other value is shown
                        // as the server sent it.
                        if (result.equals("pass")) {
                            Intent intent = new Intent(DLServiceActivity.this, UploadActivity.class);
                            intent.putExtra("token", uploadToken);
                            intent.putExtra("sn", systemBean.getSn());
                            startActivity(intent);
                        } else if (result.equals("review")) {
                            Toast.makeText(DLServiceActivity.this, getString(R.string.checking), Toast.LENGTH_SHORT).show();
                        } else if (result.equals("completed")) {
                            Toast.makeText(DLServiceActivity.this, getString(R.string.check_success), Toast.LENGTH_SHORT).show();
                        } else if (result.equals("failure")) {
                            Toast.makeText(DLServiceActivity.this, getString(R.string.check_failed), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(DLServiceActivity.this, result, Toast.LENGTH_SHORT).show();
                        }

                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
                // A parse failure closes the dialog silently, the same as in parseCallResult.
                closeDialogOnUi(null);
            }
        }
    }

    @OnClick(R.id.rl_pay)
    public void setRlPay() {
        // Opens the payment screen with the precomputed pay token and the serial.
        Intent intent = new Intent(DLServiceActivity.this, PayActivity.class);
        intent.putExtra("token", payToken);
        intent.putExtra("sn", systemBean.getSn());
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dlservice);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.layout_bg));
        // getData runs before initView, and ButterKnife.bind has already filled the view fields
        // that initView uses.
        getData();
        initView();
    }

    private void getData() {
        Intent intent = getIntent();
        // Expects the system record as a Serializable extra under "systemBean".
        systemBean = (SystemBean) intent.getSerializableExtra("systemBean");
        if (systemBean != null) {
            sn = systemBean.getSn();
            idcode = systemBean.getIdcode();
        }
        // Each token hashes "cmd=<command>|sn=<serial>|idcode=<idcode>". Only the command differs:
        // workorders, pay or uploadcheckaccept.
        orderToken = MD5Utils.md5("cmd=workorders|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode());
        payToken = MD5Utils.md5("cmd=pay|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode());
        uploadToken = MD5Utils.md5("cmd=uploadcheckaccept|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode());

        serversBeans = serversBeanDao.queryForAll();
        // HttpUrl is built from every server record stored in the database.
        httpUrl = new HttpUrl(serversBeans);
    }

    private void initView() {
        title.setText(getString(R.string.dl_service));
    }

    /**
     * Dialogs and toasts must be touched on the UI thread, so network callbacks come through here.
     * A null message only closes the dialog.
     */
    private void closeDialogOnUi(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.closeDialog();
                if (message != null) {
                    Toast.makeText(DLServiceActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
