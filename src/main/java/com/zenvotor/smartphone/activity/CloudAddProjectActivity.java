/*
 * Creates a cloud project for the controller described by the SystemBean passed in the intent,
 * then moves on according to the caller's "mark" extra. The create button checks that a name was
 * typed and calls requestManage, which posts a signed "project/create" request. On a success code
 * the callback does one of three things: opens the management screen, finishes this screen, or,
 * for the "isfromble" mark, runs parseVerify. parseVerify passes the first returned project id to
 * requestAddZoneData, which adds a default zone, and parseAARoomVerify then opens the controller
 * list for download. getData must run in onCreate before any request, because every request reads
 * systemBean.
 */
package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ProjectBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudAddProjectActivity extends BaseActivity {

    private static final String TAG = "CloudAddProjectActivity";
    /**
     * Used by parseVerify to turn the returned controllersprojects JSON array into ProjectBean
     * objects.
     */
    private Gson gson = new Gson();
    /**
     * Copied from systemBean in getData and used to build the requestAddZoneData token.
     */
    private String idcode = "";
    private SystemBean systemBean;
    /**
     * The "mark" extra from the starting intent; null, "isfromcloudlist", "isfromble" or any other
     * value selects the branch taken after a project is created.
     */
    private String markstr;
    private EditText cloudprojname;
    private TextView cloudaddtips;

    public List<ServersBean> serversBeans;
    public HttpUrl httpUrl;
    /**
     * Receives this activity as its Context at construction; it is queried once in onCreate for
     * the server list behind httpUrl.
     */
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_cloud_add_project);

        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.back_login));

        // The stored servers feed HttpUrl, whose URL3 is appended to SERVER_URL2 for every request
        // made here.
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);

        cloudprojname = findViewById(R.id.cloudprojname);
        cloudaddtips = findViewById(R.id.cloudaddtips);

        // Runs before the click listeners are attached, because both requests and the client
        // button read systemBean.
        getData();

        Button cloudaddproj = findViewById(R.id.cloudaddproj);
        cloudaddproj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String aaproj = String.valueOf(cloudprojname.getText());
                // String.valueOf on the field text gives "" only for an empty field, so a name
                // made only of spaces passes this check.
                if (aaproj.equals("")) {
                    Toast.makeText(CloudAddProjectActivity.this, "请输入工程名称", Toast.LENGTH_SHORT).show();
                } else {
                    requestManage();
                }

            }
        });

        // Opens the management screen in client mode and hands over the same SystemBean.
        Button cloudaddclient = findViewById(R.id.cloudaddclient);
        cloudaddclient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CloudAddProjectActivity.this, CloudManageActivity.class);
                intent.putExtra("mark", "isClient");
                intent.putExtra("systemBean", systemBean);
                startActivity(intent);
            }
        });
    }

    /**
     * Bound to the back view through the view binding; also called after a successful create when
     * the caller marked itself "isfromcloudlist".
     */
    @OnClick(R.id.alertCloudaddback)
    public void setBack() {
        AppManager.finishActivity(this);
    }

    private void getData() {
        Intent intent = this.getIntent();
        if (intent != null) {
            // The intent must carry extras holding "systemBean", since getExtras() is dereferenced
            // directly and systemBean is read on the following statement.
            systemBean = (SystemBean) intent.getExtras().get("systemBean");
            markstr = (String) intent.getExtras().get("mark");
        }

        idcode = systemBean.getIdcode();

    }

    private void requestManage() {
        String cmd = "project";
        String operation = "create";
        try {
            // The token is derived from a pipe-joined string; with sn "S1" and idcode "I1" the
            // input is "cmd=project|operation=create|sn=S1|idcode=I1". The entered name is not
            // part of it.
            String data = "cmd=" + cmd
                    + "|operation=" + operation
                    + "|sn=" + systemBean.getSn()
                    + "|idcode=" + systemBean.getIdcode();
            String token = MD5Utils.md5(data);

            // Language preference stored under "home_language_mode", with "cn" used when nothing
            // is stored.
            String lang = (String) MySPUtils.getParam(this, "home_language_mode", "cn");
            //构建请求体
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", cmd);
            map.put("operation", operation);
            map.put("lang", lang);
            map.put("controllersid", systemBean.getControllersid());
            map.put("name", String.valueOf(cloudprojname.getText()));
            map.put("token", token);
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + httpUrl.URL3, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    // A response body can be read only once, so it is read before the status check
                    // and the same string is reused by getCode and parseVerify.
                    String result = response.body().string();
                    // Both the HTTP status and the JSON "code" must pass; a body that does not
                    // parse makes getCode return "" and so counts as a failure.
                    if (!response.isSuccessful() || !"0".equals(getCode(result))) {
                        showToast("创建工程失败");
                        return;
                    }
                    // A missing mark and an unrecognised mark take the same path: open the
                    // management screen with mark "isDali".
                    if (markstr == null) {
                        Intent intent = new Intent(CloudAddProjectActivity.this, CloudManageActivity.class);
                        intent.putExtra("mark", "isDali");
                        intent.putExtra("systemBean", systemBean);
                        startActivity(intent);
                    } else if (markstr.equals("isfromcloudlist")) {
                        setBack();
                    } else if (markstr.equals("isfromble")) {
                        // Only this branch goes on to add a default zone; result has already been
                        // checked to carry code "0".
                        parseVerify(result);
                    } else {
                        Intent intent = new Intent(CloudAddProjectActivity.this, CloudManageActivity.class);
                        intent.putExtra("mark", "isDali");
                        intent.putExtra("systemBean", systemBean);
                        startActivity(intent);
                    }
                }

                @Override
                public void failed(Call call, IOException e) {
                    Log.d("TAG", "failed");
                    showToast("网络异常，创建工程失败");
                }
            });
        } catch (Exception e) {
            // Exceptions raised while building the request, such as a null value put into the map,
            // end here and show the failure toast.
            Log.d("TAG", String.valueOf(e.getMessage()), e);
            showToast("创建工程失败");
        }
    }

    /**
     * Reads data.controllersprojects from a create response and, if it holds at least one project,
     * adds a default zone to the first one. A data value that is not a JSON object, a missing key
     * or an empty array ends the chain without any message.
     */
    private void parseVerify(String string) {
        try {
            JSONObject jsonObject1 = new JSONObject(string);
            jsonObject1.getString("msg");
            String code = jsonObject1.getString("code");

            if (code.equals("0")) {
                String data = jsonObject1.getString("data");
                Log.d(TAG, "data=" + data);
                if (isJsonObject(data)) {
                    JSONObject jsonObject2 = new JSONObject(data);
                    if (jsonObject2.has("controllersprojects")) {
                        String controllersprojects = jsonObject2.getString("controllersprojects");
                        Log.d(TAG, "controllersprojects=" + controllersprojects);

                        // The Gson parse and requestAddZoneData run on the UI thread, because
                        // requestAddZoneData begins by opening a progress dialog.
                        CloudAddProjectActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                List<ProjectBean> projectBeans = gson.fromJson(controllersprojects,
                                        new TypeToken<List<ProjectBean>>() {
                                        }.getType());
                                if (projectBeans != null) {
                                    if (projectBeans.size() > 0) {
                                        // Only element 0 is used; for a two-element array the zone
                                        // is added under the first project's id and the second is
                                        // ignored.
                                        ProjectBean aProjectBean= projectBeans.get(0);
                                        String projectid = aProjectBean.getId();

                                        requestAddZoneData(projectid);
                                    }

                                }
                            }
                        });

                    }
                }
            }

        } catch (JSONException e) {
            // On a parse error both the tips dialog and the progress dialog are closed.
            TipsDialog.alert1.dismiss();
            DialogUtils.closeDialog();
            e.printStackTrace();
        }
    }

    /**
     * Posts a "zone/addroom" request that creates a zone with a fixed name and picture path under
     * the given project id. The progress dialog stays open until the success, failure or exception
     * path closes it.
     */
    private void requestAddZoneData(String projectid) {
        DialogUtils.showProgressDialog(this, getString(R.string.getui_data));

        // 增加一个默认区域
        String cmd = "zone";
        String operation = "addroom";
        String lang = (String) MySPUtils.getParam(this, "home_language_mode", "cn");
        try {
            // Uses the idcode field, which getData copied from systemBean, so this token input
            // matches the one requestManage builds apart from cmd and operation.
            String data = "cmd=" + cmd
                    + "|operation=" + operation
                    + "|sn=" + systemBean.getSn()
                    + "|idcode=" + idcode;
            String token = MD5Utils.md5(data);

            //构建请求体
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", cmd);
            map.put("operation", operation);
            map.put("lang", lang);
            map.put("controllersid", systemBean.getControllersid());
            map.put("name", "默认");
            map.put("pic", "/zones/000.png");
            map.put("token", token);
            // projectid comes from parseVerify; clientsid comes from systemBean and, like every
            // value in this map, must be non-null.
            map.put("id", projectid);
            map.put("clientsid", systemBean.getClientsid());
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + httpUrl.URL3, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    // Closed before the body is read, so the dialog goes away whatever the
                    // response holds.
                    DialogUtils.closeDialog();

                    String result = response.body().string();
                    Log.d("result", "result 20260116 11225541012254 = " + result);
                    // projectid is passed along so the next screen receives the project the zone
                    // was added to.
                    parseAARoomVerify(result, projectid);
                }

                @Override
                public void failed(Call call, IOException e) {
                    DialogUtils.closeDialog();
                    Log.d("TAG", "failed");
                    showToast("添加默认区域失败");
                }
            });
        } catch (Exception e) {
            DialogUtils.closeDialog();
            showToast("添加默认区域失败");
        }
    }

    /**
     * On code "0" opens the controller list screen in "isDownload" mode with isfromble set and the
     * project id; any other code leaves the screen as it is.
     */
    private void parseAARoomVerify(String string, String projectid) {
        try {
            JSONObject jsonObject = new JSONObject(string);
            jsonObject.getString("msg");
            String code = jsonObject.getString("code");

            if (code.equals("0")) {
                Intent intent = new Intent(CloudAddProjectActivity.this, CloudDebuCtrsidListActivity.class);
                intent.putExtra("mark", "isDownload");
                intent.putExtra("isfromble", true);
                intent.putExtra("projectid", projectid);
                intent.putExtra("systemBean", systemBean);
                startActivity(intent);
            }

        } catch (JSONException e) {
            TipsDialog.alert1.dismiss();
            DialogUtils.closeDialog();
            e.printStackTrace();
        }
    }

    /**
     * Returns the top-level "code" as a string: "" when the key is absent and "" when result is
     * not a JSON object, so callers can compare against "0" without catching.
     */
    private static String getCode(String result) {
        try {
            return new JSONObject(result).optString("code");
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Posts the toast to the UI thread, so it can be called from network callbacks and catch
     * blocks alike.
     */
    private void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(CloudAddProjectActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * True only when content parses as a JSON object; a JSON array such as "[1]" or plain text
     * gives false.
     */
    public static boolean isJsonObject(String content) {
        try {
            new JSONObject(content);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
