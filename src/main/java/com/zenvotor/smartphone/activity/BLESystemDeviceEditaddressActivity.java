/*
 * Shows a device's channel number as a decimal value and as four-digit hex, lets the user edit it
 * as two byte values in a bottom picker popup, and then leads on to the home screen. onCreate
 * calls getData, which pulls the system, the edit and action flags and the current device from the
 * launching intent's extras, and loads the server, controller and language settings. onCreate then
 * formats the channel into et_zone_fixed. Tapping that text runs setupDeviceAddressAction, which
 * parses the hex part back out of the text, seeds two 0–255 pickers with its high and low bytes,
 * and on confirm writes the recombined value back into the same text.
 */
package com.zenvotor.smartphone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.PictureBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BLESystemDeviceEditaddressActivity extends AppCompatActivity {
    public List<ControllersBean> controllersBeans;
    private HttpUrl httpUrl;
    @BindView(R.id.ble_savedevice_pre)
    TextView ble_savedevice_pre;
    @BindView(R.id.ble_savedevice_next)
    TextView ble_savedevice_next;
    @BindView(R.id.et_zone_fixed)
    TextView et_zone_fixed;
    /**
     * number1 and number3 hold the decimal strings of the high and low address bytes chosen in the
     * popup; they are set when the popup opens, updated by the pickers, and reset to "0" after
     * cancel or confirm.
     */
    private String number1;
    private String number2;
    private String number3 = "0";
    private int isEditType;
    private int isActionType = -1;
    private DeviceBean currentdeviceitemsBean;
    private String serverurl = "";
    private List<PictureBean> picList = new ArrayList<>();
    private List<DeviceBean> roomLists = new LinkedList<>();
    private String pic = "";
    private SystemBean systemBean;
    private String TAG = "BLESystemRoomListActivity";
    private List<DeviceBean> roomitemsBeans = new ArrayList<DeviceBean>();
    private List<DeviceBean> serviceitemsBeans = new ArrayList<DeviceBean>();
    private String lang = "cn";
    private String idcode = "";
    private String clientsid = "";
    /**
     * The DAOs are built during field initialisation with this activity as their context, before
     * onCreate runs.
     */
    private ControllersBeanDao controllersBeanDao = new ControllersBeanDao(this);
    private SystemBeanDao systemBeanDao = new SystemBeanDao(this);
    private List<ServersBean> serversBeans = new ArrayList<ServersBean>();
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);

    private Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blesystem_device_editaddress);
        ButterKnife.bind(this);

        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, this.getResources().getColor(R.color.layout_bg));
        // getData must run first: it sets currentdeviceitemsBean, whose channel string is then
        // parsed as a decimal int, so a non-numeric channel throws NumberFormatException here.
        getData();
        // 将十进制数转换为16进制的字符串表示
        String hexNumber = String.format("%04x", Integer.parseInt(currentdeviceitemsBean.getChannel()));
        // For example, a channel of "4660" is shown as "4660 (0x1234)"; setupDeviceAddressAction
        // later parses this exact layout.
        et_zone_fixed.setText(currentdeviceitemsBean.getChannel() + " (0x" + hexNumber + ")");
        et_zone_fixed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupDeviceAddressAction();
            }
        });
        //上一步
        ble_savedevice_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //完成
        ble_savedevice_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BLESystemDeviceEditaddressActivity.this, BLESystemHomeActivity.class);
                intent.putExtra("isEditNewGuide", 1);
                // With CLEAR_TOP and SINGLE_TOP, if a home activity is already in the task, the
                // activities above it are finished and that instance receives this intent instead
                // of a new one being created.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Each extra is read with a cast; the two Integer extras are unboxed, so a missing one throws
     * NullPointerException.
     */
    private void getData() {
        Intent intent = getIntent();
        systemBean = (SystemBean) intent.getExtras().get("systemBean");
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
        // Controllers are loaded for the system's client id, and the HttpUrl is built from every
        // stored server row.
        controllersBeans = controllersBeanDao.queryForid(systemBean.getClientsid());
        idcode = systemBean.getIdcode();
        clientsid = systemBean.getClientsid();
        lang = (String) MySPUtils.getParam(BLESystemDeviceEditaddressActivity.this, "home_language_mode", "cn");
        isEditType = (Integer) intent.getExtras().get("isEditType");
        isActionType = (Integer) intent.getExtras().get("isActionType");
        currentdeviceitemsBean = (DeviceBean) intent.getExtras().get("currentdeviceitemsBeans");
        gson = new GsonBuilder().setPrettyPrinting().create();
    }

    private void setupDeviceAddressAction() {
        DeviceBean deviceInfo = currentdeviceitemsBean;
        View decorView = getWindow().getDecorView();
        final EasyPopup easyPopup = EasyPopup.create()
                .setWidth(decorView.getWidth())
                .setContentView(BLESystemDeviceEditaddressActivity.this, R.layout.item_picker)
                .setAnimationStyle(R.style.anim_seek_select)
                .setFocusAndOutsideEnable(true)
                .apply();
        easyPopup.showAtLocation(decorView, Gravity.BOTTOM, 0, 0);
        // Whichever way the popup closes, the soft keyboard is hidden from the decor view's
        // window.
        easyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                InputMethodManager imm = (InputMethodManager) App.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (decorView != null) {
                    imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
                }
            }
        });

        // The address is read from the displayed text rather than from the device bean, so it
        // reflects any edit already confirmed on this screen.
        String address = (String) et_zone_fixed.getText();
        int start = address.indexOf("(");
        int end = address.indexOf(")");

        String addressHex = "";
        int num1;
        int num2;
        if (start != -1 && end != -1 && end - start >= 5) {
            // Skipping "(0x" leaves the hex digits. For "4660 (0x1234)", start is 5, end is 12 and
            // addressHex is "1234", which splits into "12" and "34", giving num1 18 and num2 52.
            addressHex = address.substring(start + 3, end);
            String part1 = addressHex.substring(0, 2);
            String part2 = addressHex.substring(2, 4);
            // 将十六进制字符转换为十进制数
            num1 = Integer.parseInt(part1, 16);
            num2 = Integer.parseInt(part2, 16);

            number1 = String.valueOf(num1);
            number3 = String.valueOf(num2);

        } else {
            // Text without a "(" and ")" at least five characters apart throws
            // IllegalArgumentException.
            throw new IllegalArgumentException("格式错误");
        }

        // Each picker covers one byte, so every picked value fits in two hex digits when
        // recombined.
        int minValue = 0;
        int maxValue = 255;
        final NumberPicker pickerH = easyPopup.getContentView().findViewById(R.id.picker_2);
        pickerH.setMinValue(minValue);
        pickerH.setMaxValue(maxValue);
        pickerH.setValue(num1);
        pickerH.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number1 = String.valueOf(newVal);
            }
        });
        // The separator column and the fifth and sixth columns of the shared picker layout are
        // hidden, leaving only the two byte pickers visible.
        final NumberPicker pickermid = easyPopup.getContentView().findViewById(R.id.picker_3);
        pickermid.setDisplayedValues(new String[]{"/"});
        pickermid.setVisibility(View.GONE);
        final NumberPicker pickerM = easyPopup.getContentView().findViewById(R.id.picker_4);
        pickerM.setMinValue(minValue);
        pickerM.setMaxValue(maxValue);
        pickerM.setValue(num2);
        pickerM.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number3 = String.valueOf(newVal);
            }
        });
        final NumberPicker pickerL = easyPopup.getContentView().findViewById(R.id.picker_6);
        easyPopup.getContentView().findViewById(R.id.picker_5).setVisibility(View.GONE);
        pickerL.setVisibility(View.GONE);
        TextView tv_title = easyPopup.getContentView().findViewById(R.id.tv_title);
        tv_title.setText("地址选择");
        final TextView tv_cancel = easyPopup.getContentView().findViewById(R.id.tv_cancel);
        // Cancel discards the picked bytes by resetting both to "0"; the displayed address stays
        // as it was.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easyPopup.dismiss();
                number1 = "0";
                number3 = "0";

            }
        });
        final TextView tv_sure = easyPopup.getContentView().findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easyPopup.dismiss();
                if (number1 != null && number3 != null
                ) {
                    // With 18 and 52 picked, each byte is formatted as two lower-case hex digits,
                    // giving "1234", which parses back to 4660 and is shown as "4660 (0x1234)".
                    String output = String.format("%02x", Integer.parseInt(number1)) + String.format("%02x", Integer.parseInt(number3));

                    long decimal = Long.parseLong(output, 16);
                    et_zone_fixed.setText(String.valueOf(decimal) + " (0x" + output + ")");
                }
                // Both bytes are reset after every confirm; the next opening sets them again from
                // the text.
                number1 = "0";
                number3 = "0";

            }
        });
    }

}
