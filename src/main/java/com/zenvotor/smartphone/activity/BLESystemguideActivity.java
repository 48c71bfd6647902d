/*
 * Shows a guide screen that takes a SystemBean and a device list from the launching intent and
 * passes both on to BLESystemActionTypeActivity. Four buttons differ only in the integer
 * "isActionType" extra they add, and each starts that activity for a result with request code 1.
 * The back image and the relabelled next text view both just finish this screen, and the previous
 * text view is hidden. onCreate binds the annotated views through ButterKnife and the buttons
 * through findViewById, and must do both before setClickListeners attaches anything.
 */
package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.utils.StatusBarUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BLESystemguideActivity extends AppCompatActivity {
    private ImageView ivBack;
    private Button btnDevice, btnRoom, btnClassify, btnLightGroup;
    private SystemBean systemBean;
    /**
     * The initial empty list is replaced in getData by whatever the intent carries under
     * "deviceitemsBeans". That value is null when the extra is absent.
     */
    private List<DeviceBean> deviceitemsBeans = new ArrayList<>();

    /**
     * Filled by ButterKnife.bind in onCreate through BLESystemguideActivity_ViewBinding, not by
     * findViewById.
     */
    @BindView(R.id.ble_savedevice_pre)
    TextView ble_savedevice_pre;
    @BindView(R.id.ble_savedevice_next)
    TextView ble_savedevice_next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ble_system_guide);
        // Binding searches the window's views by id, so it must follow setContentView; before it,
        // both text views are null.
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.layout_bg));
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        getData();
        // initViews must run before setClickListeners, which calls setOnClickListener on the
        // fields it fills.
        initViews();
        setClickListeners();

        // Only the next view stays in use on this screen: its text is replaced and a tap on it
        // closes the activity, like the back image.
        ble_savedevice_pre.setVisibility(View.GONE);
        ble_savedevice_next.setText("\u4e0a\u4e00\u6b65\n\u9996\u9875");
        ble_savedevice_next.setOnClickListener((View v) -> finish());
    }

    //获取上一个页面传递过来的数据
    private void getData() {
        Intent intent = getIntent();
        // getExtras() is null for an intent without extras, so the caller must always put these
        // extras.
        systemBean = (SystemBean) intent.getExtras().get("systemBean");
        // The list arrives as a Serializable extra, so this cast is unchecked.
        deviceitemsBeans = (List<DeviceBean>) intent.getExtras().get("deviceitemsBeans");
    }

    //初始化
    private void initViews() {
        ivBack = findViewById(R.id.iv_back);
        btnDevice = findViewById(R.id.btn_device);
        btnRoom = (Button) findViewById(R.id.btn_room);
        btnClassify = (Button) findViewById(R.id.btn_classify);
        btnLightGroup = (Button) findViewById(R.id.btn_light_group);
    }

    //添加监听
    private void setClickListeners() {
        ivBack.setOnClickListener((View v) -> BLESystemguideActivity.this.finish());
        // The four listeners build the same intent except for isActionType: 0 here, then 1, 2 and
        // 3 for the room, classify and light-group buttons.
        btnDevice.setOnClickListener((View v) -> {
            Intent intent = new Intent(BLESystemguideActivity.this, BLESystemActionTypeActivity.class);
            intent.putExtra("isActionType", 0);
            intent.putExtra("systemBean", systemBean);
            // The cast makes putExtra pick its Serializable overload, because a List has no
            // overload of its own.
            intent.putExtra("deviceitemsBeans",(Serializable)deviceitemsBeans);
            startActivityForResult(intent, 1);
        });
        btnRoom.setOnClickListener((View v) -> {
            Intent intent = new Intent(BLESystemguideActivity.this, BLESystemActionTypeActivity.class);
            intent.putExtra("isActionType", 1);
            intent.putExtra("systemBean", systemBean);
            intent.putExtra("deviceitemsBeans",(Serializable)deviceitemsBeans);
            startActivityForResult(intent, 1);
        });
        btnClassify.setOnClickListener((View v) -> {
            Intent intent = new Intent(BLESystemguideActivity.this, BLESystemActionTypeActivity.class);
            intent.putExtra("isActionType", 2);
            intent.putExtra("systemBean", systemBean);
            intent.putExtra("deviceitemsBeans",(Serializable)deviceitemsBeans);
            startActivityForResult(intent, 1);
        });
        btnLightGroup.setOnClickListener((View v) -> {
            Intent intent = new Intent(BLESystemguideActivity.this, BLESystemActionTypeActivity.class);
            intent.putExtra("isActionType", 3);
            intent.putExtra("systemBean", systemBean);
            intent.putExtra("deviceitemsBeans",(Serializable)deviceitemsBeans);
            startActivityForResult(intent, 1);
        });
    }
}
