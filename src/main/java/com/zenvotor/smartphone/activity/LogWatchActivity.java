/*
 * Lists the controllers of one system and opens a log screen for the row tapped. onCreate reads a
 * SystemBean and a "log" type from the launching Intent, then getData turns the bean's group JSON
 * into one SystemBean per controller in list. initLogType then builds the RecyclerView adapter
 * over that list. A "system" type opens CheckLogActivity, and any other type opens YunLogActivity
 * with a 1-based index. getData must run before initLogType, since both logType and list come from
 * it.
 */
package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.LogAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogWatchActivity extends BaseActivity {

    private static final String TAG = "LogWatchActivity";
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.back_up)
    ImageView back_up;
    @BindView(R.id.rv_sn)
    RecyclerView rvSn;
    private LogAdapter logAdapter;
    private SystemBean systemBean;
    private List<DeviceBean> deviceBeans = new ArrayList<>();
    private List<SystemBean> list = new ArrayList<>();
    /**
     * Built at object construction with this activity as context, before onCreate has run.
     */
    private SystemBeanDao systemBeanDao = new SystemBeanDao(this);
    /**
     * Read from the "log" extra; initLogType calls equals on it, so the Intent must carry that
     * extra.
     */
    private String logType;
    // 页面切换模式
    private int enterAnim = 0;
    private int exitAnim = 0;

    @OnClick(R.id.back)
    public void back() {
        // In landscape, back shows SystemDetailsActivity with the bean under the key "bean". It
        // goes through SystemSetActivity's right-hand pane when that instance exists, and
        // otherwise starts it normally. In portrait it just finishes this screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Intent intent = new Intent(this, SystemDetailsActivity.class);
            intent.putExtra("bean", systemBean);
            if (SystemSetActivity.getInstance()!=null) {
                SystemSetActivity.getInstance().startRightActivity(intent);
            }else {
                startActivity(intent);
            }
        } else {
            AppManager.finishActivity(LogWatchActivity.this);
        }
    }

    /**
     * Rebuilds the adapter over the same list without re-reading the Intent or the JSON, so the
     * rows stay the same. Only the click target is re-chosen from logType.
     */
    @OnClick(R.id.back_up)
    public void back_up() {
        //刷新页面
        initLogType();
        // 隐藏刷新按钮
        back_up.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logwatch);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.back_login));
        // getData fills systemBean, logType and list, and initLogType depends on all three.
        getData();
        initLogType();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 页面切换模式
        showPageSwitchMode();
    }

    // 页面切换模式
    private void showPageSwitchMode() {
        // Both values are re-read from preferences on every resume and default to 0 when nothing
        // is saved.
        enterAnim = (int) MySPUtils.getParam(this, "enterAnim", 0);
        exitAnim = (int) MySPUtils.getParam(this, "exitAnim", 0);
    }

    private void getData() {
        Intent intent = getIntent();
        // If systemBean is missing, getGroup throws inside the try below. The exception is caught
        // and list stays empty.
        systemBean = (SystemBean) intent.getSerializableExtra("systemBean");
        logType = intent.getStringExtra("log");
        list.clear();
        List<SystemBean> lbeans = new ArrayList<>();
        try {
            String group = systemBean.getGroup();
            // The group string must be an object with a "controllers" array. For example, two
            // entries each holding controllersid, sn, idcode and ip give two rows, and each row
            // copies clientsid, groupid and mode from the parent bean.
            JSONArray groupArray = new JSONObject(group).getJSONArray("controllers");
            for (int i = 0; i < groupArray.length(); i++) {
                JSONObject controllerJson = groupArray.getJSONObject(i);
                SystemBean controllerBean = new SystemBean();
                controllerBean.setControllersid(controllerJson.getString("controllersid"));
                controllerBean.setSn(controllerJson.getString("sn"));
                controllerBean.setIdcode(controllerJson.getString("idcode"));
                controllerBean.setIp(controllerJson.getString("ip"));
                controllerBean.setClientsid(systemBean.getClientsid());
                controllerBean.setGroupid(systemBean.getGroupid());
                controllerBean.setMode(systemBean.getMode());
                lbeans.add(controllerBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // list is filled only after parsing ends, so a parse failure still leaves the successfully
        // parsed controllers in list.
        for (SystemBean sbean : lbeans) {
            list.add(sbean);
        }
    }

    private void initLogType() {
        if (logType.equals("system")) {
            initView();
        } else {
            initYunlog();
        }
    }

    private void initView() {
        // The old adapter is notified and then replaced at once, so the list is shown again
        // through a brand-new adapter.
        if (logAdapter != null) {
            logAdapter.notifyDataSetChanged();
        }
        // The adapter wraps the same list object the click handler indexes, so positions map
        // directly to controllers.
        logAdapter = new LogAdapter(R.layout.item_logwatch, list);
        rvSn.setLayoutManager(new CustomLinearLayoutManager(this));
        rvSn.setAdapter(logAdapter);
        logAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(LogWatchActivity.this, CheckLogActivity.class);
                intent.putExtra("systemBean", list.get(position));
                startActivity(intent);
            }
        });
    }

    private void initYunlog() {
        if (logAdapter != null) {
            logAdapter.notifyDataSetChanged();
        }
        logAdapter = new LogAdapter(R.layout.item_logwatch, list);
        rvSn.setLayoutManager(new CustomLinearLayoutManager(this));
        rvSn.setAdapter(logAdapter);
        logAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(LogWatchActivity.this, YunLogActivity.class);
                intent.putExtra("systemBean", list.get(position));
                // sid is the row position plus one, so tapping the first row sends 1.
                intent.putExtra("sid",position+1);
                startActivity(intent);
            }
        });
    }
}
