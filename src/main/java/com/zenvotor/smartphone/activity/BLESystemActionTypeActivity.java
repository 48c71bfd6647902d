/*
 * Shows three action buttons (delete, edit, add) for one kind of item chosen by the isActionType
 * extra: 0, 1, 2 or 3, with a matching label for each. onCreate reads the extras first, because
 * initViews builds the labels from isActionType and setClickListeners chooses targets from it.
 * Each button starts another activity for a result, passing isEditType 0 for delete, 1 for edit
 * and 2 for add, together with isActionType and systemBean. Types 0 and 3 open
 * BLESystemDeviceListActivity with request code 3 and also pass the device list. Other types open
 * BLESystemNewRoomListActivity or BLESystemRoomEditnameActivity with request code 1.
 */
package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.utils.StatusBarUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BLESystemActionTypeActivity extends AppCompatActivity {
    /**
     * Bound by ButterKnife in onCreate; the previous-step button is hidden and the next-step
     * button closes this screen.
     */
    @BindView(R.id.ble_savedevice_pre)
    TextView ble_savedevice_pre;
    @BindView(R.id.ble_savedevice_next)
    TextView ble_savedevice_next;

    private ImageView ivBack;
    private TextView top_title;

    private Button btnDevice;
    private Button btnRoom;
    private Button btnClassify;
    private Button btnLightGroup;

    /**
     * Received from the caller and passed unchanged to every activity started here.
     */
    private SystemBean systemBean;
    /**
     * Passed on only to BLESystemDeviceListActivity, the target for types 0 and 3.
     */
    private List<DeviceBean> deviceitemsBeans=new ArrayList<>();

    /**
     * Stays -1 only until getData runs; any value outside 0 to 3 gives an empty label and the else
     * branches below.
     */
    private int isActionType=-1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ble_system_guide);
        // Binding must come before the ble_savedevice views are used further down in onCreate.
        ButterKnife.bind(this);

        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.layout_bg));

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        getData();
        // 初始化视图
        initViews();

        // 设置点击事件
        setClickListeners();

        ble_savedevice_pre.setVisibility(View.GONE);
        // The text is two lines joined by "\n"; despite sitting in the next slot, the button only
        // calls finish to go back.
        ble_savedevice_next.setText("上一步"+"\n"+"向导首页");
        ble_savedevice_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * All three values come from the launching Intent's extras; the casts require that extra's
     * stored type to match.
     */
    private void getData() {
        Intent intent =getIntent();
        systemBean= (SystemBean) intent.getExtras().get("systemBean");
        // The extra is unboxed into an int, so the caller must put an int under "isActionType".
        isActionType= (int) intent.getExtras().get("isActionType");
        deviceitemsBeans= (List<DeviceBean>) intent.getExtras().get("deviceitemsBeans");
    }

    /**
     * The type label typeStr is used as the title and prefixed with a verb on each button, so for
     * type 1 the add button reads "添加" followed by "房间".
     */
    private void initViews() {
        ivBack = findViewById(R.id.iv_back);

        String typeStr="";
        if (isActionType==0){
            typeStr="设备";

        }
        else if (isActionType==1){
            typeStr="房间";

        }
        else if (isActionType==2){
            typeStr="分类";

        }
        else if (isActionType==3){
            typeStr="灯组";
        }
        top_title=findViewById(R.id.top_title);
        top_title.setText(typeStr);

        btnDevice = findViewById(R.id.btn_device);
        btnDevice.setText("删除"+typeStr);
        // Only the delete and edit buttons get a tint; the add button keeps its default look.
        int colorInt= Color.parseColor("#222222");
        ColorStateList colorStateList= ColorStateList.valueOf(colorInt);
        ViewCompat.setBackgroundTintList(btnDevice,colorStateList);
        btnRoom = findViewById(R.id.btn_room);
        btnRoom.setText("编辑"+typeStr);
        int colorInt2= Color.parseColor("#2563EB");
        ColorStateList colorStateList2= ColorStateList.valueOf(colorInt2);
        ViewCompat.setBackgroundTintList(btnRoom,colorStateList2);
        btnClassify = findViewById(R.id.btn_classify);
        btnClassify.setText("添加"+typeStr);
        btnLightGroup = findViewById(R.id.btn_light_group);
        // The fourth button is hidden for every type.
        btnLightGroup.setVisibility(View.GONE);

    }

    /**
     * Must run after initViews, since it attaches listeners to the views found there.
     */
    private void setClickListeners() {
        // 返回按钮
        ivBack.setOnClickListener(v -> {
            // 处理返回操作
            finish();
        });

        // 设备按钮
        btnDevice.setOnClickListener(v -> {
            // Delete opens the list with isEditType 0: types 0 and 3 go to the device list with
            // the devices and request code 3, all others to the new-room list with request code 1.
            if (isActionType==0){
                Intent intent1 = new Intent(this, BLESystemDeviceListActivity.class);
                intent1.putExtra("isEditType",0);
                intent1.putExtra("isActionType",isActionType);
                intent1.putExtra("systemBean",systemBean);
                intent1.putExtra("deviceitemsBeans", (Serializable) deviceitemsBeans);
                startActivityForResult(intent1,3);
            }
            else if (isActionType==1){
                // Types 1 and 2 and the fallback else build the same Intent; only isActionType
                // differs, and it carries the type.
                Intent intent1 = new Intent(this, BLESystemNewRoomListActivity.class);
                intent1.putExtra("isEditType",0);
                intent1.putExtra("isActionType",isActionType);
                intent1.putExtra("systemBean",systemBean);
                startActivityForResult(intent1,1);

            }
            else if (isActionType==2){
                Intent intent1 = new Intent(this, BLESystemNewRoomListActivity.class);
                intent1.putExtra("isEditType",0);
                intent1.putExtra("isActionType",isActionType);
                intent1.putExtra("systemBean",systemBean);
                startActivityForResult(intent1,1);

            }
            else if (isActionType==3){
                Intent intent1 = new Intent(this, BLESystemDeviceListActivity.class);
                intent1.putExtra("isEditType",0);
                intent1.putExtra("isActionType",isActionType);
                intent1.putExtra("systemBean",systemBean);
                intent1.putExtra("deviceitemsBeans", (Serializable) deviceitemsBeans);
                startActivityForResult(intent1,3);
            }
            else {
                Intent intent1 = new Intent(this, BLESystemNewRoomListActivity.class);
                intent1.putExtra("isEditType",0);
                intent1.putExtra("isActionType",isActionType);
                intent1.putExtra("systemBean",systemBean);
                startActivityForResult(intent1,1);
            }

        });

        // 房间按钮
        btnRoom.setOnClickListener(v -> {
            // Edit follows the same routing as delete but passes isEditType 1.
            if (isActionType==0){
                Intent intent1 = new Intent(this, BLESystemDeviceListActivity.class);
                intent1.putExtra("isEditType",1);
                intent1.putExtra("isActionType",isActionType);
                intent1.putExtra("systemBean",systemBean);
                intent1.putExtra("deviceitemsBeans", (Serializable) deviceitemsBeans);
                startActivityForResult(intent1,3);
            }
            else if (isActionType==1){
                Intent intent1 = new Intent(this, BLESystemNewRoomListActivity.class);
                intent1.putExtra("isEditType",1);
                intent1.putExtra("isActionType",isActionType);
                intent1.putExtra("systemBean",systemBean);
                startActivityForResult(intent1,1);

            }
            else if (isActionType==2){
                Intent intent1 = new Intent(this, BLESystemNewRoomListActivity.class);
                intent1.putExtra("isEditType",1);
                intent1.putExtra("isActionType",isActionType);
                intent1.putExtra("systemBean",systemBean);
                startActivityForResult(intent1,1);

            }
            else if (isActionType==3){
                Intent intent1 = new Intent(this, BLESystemDeviceListActivity.class);
                intent1.putExtra("isEditType",1);
                intent1.putExtra("isActionType",isActionType);
                intent1.putExtra("systemBean",systemBean);
                intent1.putExtra("deviceitemsBeans", (Serializable) deviceitemsBeans);
                startActivityForResult(intent1,3);
            }
            else {
                Intent intent1 = new Intent(this, BLESystemNewRoomListActivity.class);
                intent1.putExtra("isEditType",1);
                intent1.putExtra("isActionType",isActionType);
                intent1.putExtra("systemBean",systemBean);
                startActivityForResult(intent1,1);
            }
        });

        // 分类按钮
        btnClassify.setOnClickListener(v -> {
            // Add passes isEditType 2 and mostly follows the same routing, except that type 1 and
            // the fallback go straight to BLESystemRoomEditnameActivity.
            if (isActionType==0){
                Intent intent1 = new Intent(this, BLESystemDeviceListActivity.class);
                intent1.putExtra("isEditType",2);
                intent1.putExtra("isActionType",isActionType);
                intent1.putExtra("systemBean",systemBean);
                intent1.putExtra("deviceitemsBeans", (Serializable) deviceitemsBeans);
                startActivityForResult(intent1,3);
            }
            else if (isActionType==1){

                Intent intent1 = new Intent(this, BLESystemRoomEditnameActivity.class);
                intent1.putExtra("isEditType",2);
                intent1.putExtra("isActionType",isActionType);
                intent1.putExtra("systemBean",systemBean);
                // A zoneid of 0 with an empty zonename is passed here for a new entry rather than
                // an existing one.
                intent1.putExtra("zoneid",0);
                intent1.putExtra("zonename","");
                startActivityForResult(intent1,1);
            }
            else if (isActionType==2){
                // Type 2 still opens the new-room list rather than the name editor used for type
                // 1.
                Intent intent1 = new Intent(this, BLESystemNewRoomListActivity.class);
                intent1.putExtra("isEditType",2);
                intent1.putExtra("isActionType",isActionType);
                intent1.putExtra("systemBean",systemBean);
                startActivityForResult(intent1,1);

            }
            else if (isActionType==3){
                Intent intent1 = new Intent(this, BLESystemDeviceListActivity.class);
                intent1.putExtra("isEditType",2);
                intent1.putExtra("isActionType",isActionType);
                intent1.putExtra("systemBean",systemBean);
                intent1.putExtra("deviceitemsBeans", (Serializable) deviceitemsBeans);
                startActivityForResult(intent1,3);
            }
            else {
                Intent intent1 = new Intent(this, BLESystemRoomEditnameActivity.class);
                intent1.putExtra("isEditType",2);
                intent1.putExtra("isActionType",isActionType);
                intent1.putExtra("systemBean",systemBean);
                intent1.putExtra("zoneid",0);
                intent1.putExtra("zonename","");
                startActivityForResult(intent1,1);
            }
        });


    }


}
