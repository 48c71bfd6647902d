package com.zenvotor.smartphone.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import cn.jpush.android.api.JPushInterface;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.http.SceneData;
import com.zenvotor.smartphone.utils.LinkDialogUtils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.PopWindowUtils;
import com.zenvotor.smartphone.utils.TopBarUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;
import java.util.LinkedList;
import java.util.List;

public class MainActivity extends BaseActivity {

    /**
     * Launches the other app, or opens its market page when it is not installed.
     */
    @OnClick(R.id.ll_otherApp)
    public void setllOtherApp() {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launchable activity, so null sends the user to the market page instead.
        Intent intent = getPackageManager().getLaunchIntentForPackage(packageOther);
        if (intent != null) {
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {

            }
        } else {
            Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageOther));
            startActivity(intent2);
        }
    }

    /**
     * Creates a new timer or linkage scene for the current tab and opens its editor.
     */
    @OnClick({R.id.ll_linkage_add_img, R.id.ll_linkage_add})
    public void setCreate_add() {
        // tab_linkage is bound by ButterKnife in onCreate. Until then it is null and the click
        // does nothing.
        if (tab_linkage != null) {
            // This is set before the thread starts, so the worker sees "1" unless it is changed in
            // the meantime. That makes sceneid "0" below.
            saveOrNew = "1";
            // The tab index is read on the UI thread and captured as final so the worker thread
            // can use it. Tab 0 creates a timer scene and any other tab a linkage scene.
            final int ctab = tab_linkage.getCurrentTab();
            final Thread data = new Thread(new Runnable() {
                @Override
                public void run() {
                    String type;
                    if (ctab == 0) {
                        type = "timer";
                    } else {
                        type = "link";
                    }

                    // Zone id "0" stands for a scene not tied to a zone.
                    if (isZonePage) {
                        sceneZoneid = zonesBean.getZoneid();
                    } else {
                        sceneZoneid = "0";
                    }
                    if (saveOrNew.equals("2")) {
                        sceneid = sceneModel.getId();
                    } else {
                        sceneid = "0";
                    }
                    // The parameter list is positional: saveOrNew, scene id, zone id, type, then
                    // an empty trailing value.
                    List<String> parameter = new LinkedList<>();
                    parameter.add(saveOrNew);
                    parameter.add(sceneid);
                    parameter.add(sceneZoneid);
                    parameter.add(type);//情景模式类别
                    parameter.add("");
                    try {
                        SceneData.getData(parameter, systemBean, new SceneData.OnCallBack() {
                            @Override
                            public void soundData(final String sendData, final String id) {
                                endSubpage = "";
                                MySPUtils.setParam(MainActivity.this, "endSubpage", endSubpage);
                                // The id returned by SceneData replaces the placeholder "0" and is
                                // passed to the editor as "id".
                                sceneid = id;
                                // The callback runs off the main thread, so starting the activity
                                // is posted to the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(MainActivity.this, LinkageRealActivity.class);
                                        intent.putExtra("linkageType", ctab);
                                        intent.putExtra("sn", systemBean.getSn());
                                        intent.putExtra("clientsid", systemBean.getClientsid());
                                        intent.putExtra("idcode", systemBean.getIdcode());
                                        intent.putExtra("scenePage", scenePage);
                                        intent.putExtra("isZonePage", isZonePage);
                                        intent.putExtra("name", sceneModel.getName());
                                        intent.putExtra("id", sceneid);
                                        intent.putExtra("jsonString", sceneModel.getJsonString());
                                        intent.putExtra("saveOrNew", saveOrNew);
                                        intent.putExtra("zoneid", sceneZoneid);
                                        // Request code 44 identifies this editor's result in
                                        // onActivityResult.
                                        startActivityForResult(intent, 44);
                                    }
                                });
                            }

                            @Override
                            public void errorData(final String errorData) {
                                // Toasts must be shown on the UI thread, so the error is posted
                                // there.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(MainActivity.this, errorData, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        });
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });
            data.start();
        }
    }

    private View local_view, phone_view;
    @BindView(R.id.tab_linkage)
    SlidingTabLayout tab_linkage;
    private ZonesBean zonesBean;
    private String packageOther = "";
    private boolean isLockOn = false;
    private SystemBeanDao systemBeanDao = new SystemBeanDao(this);
    public SystemBean systemBean;
    private String endSubpage = "";
    public SystemModel sceneModel = new SystemModel();
    private int scenePage = 1;
    private String saveOrNew = "";
    private boolean isZonePage = false;
    private String dataSn = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        Log.d("MainActivity", "10000 len 000 666 = Main Loght count dismiss 2222");
        LinkDialogUtils.closeLinkDialog();
        TopBarUtil.setTransparent(this);
        // Dropping the saved fragment state keeps the framework from recreating stale fragments on
        // restore.
        if (savedInstanceState != null) {
            String FRAGMENTS_TAG = "android:support:fragments";//缓存的Fragment标记
            savedInstanceState.remove(FRAGMENTS_TAG);
            PopWindowUtils.removeAllFragments(this);
        }
        // Both coarse and fine location must already be granted for isLockOn to become true.
        if (rxPermissions.isGranted("android.permission.ACCESS_COARSE_LOCATION") && rxPermissions.isGranted("android.permission.ACCESS_FINE_LOCATION")) {
            isLockOn = true;
        }
        isSubThreadRunning = true;
        // dataSn must be loaded before threadUI starts, because that thread reads it.
        dataSn = (String) MySPUtils.getParam(this, "sn", "");
        local_view = View.inflate(this, R.layout.layout_local_weather, null);
        phone_view = View.inflate(this, R.layout.layout_phone_weather, null);
        systemBean = systemBeanDao.queryForsn(dataSn);
        // The background threads run only when a stored system matches the saved sn. Otherwise the
        // user is sent to login and this activity closes.
        if (systemBean != null) {
            threadUI.start();
            dataUI.start();
        } else {
            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent makes later getIntent calls return the newest one.
        setIntent(intent);
    }

    public RxPermissions rxPermissions = new RxPermissions(this);
    private boolean isSubThreadRunning = true;
    /**
     * A Thread can be started only once, so threadUI runs a single time per activity instance.
     */
    public Thread threadUI = new Thread(new Runnable() {
        @Override
        public void run() {
            clearModelData();
            setUIData(dataSn);
            Log.e("RegistrationID", JPushInterface.getRegistrationID(MainActivity.this));
        }
    });
    private String sceneZoneid = "0";
    private String sceneid = "";

}
