package com.zenvotor.smartphone.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.fragment.app.DialogFragment;
import com.zenvotor.smartphone.bean.DaliDeviceBean;
import com.zenvotor.smartphone.bean.DaliModel;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.SystemModel;
import java.util.LinkedList;
import java.util.List;

public class AccessibilityFragment extends DialogFragment {

    private DaliModel daliModel;
    //设置消息
    private SystemModel systemModel = new SystemModel();
    private String replace = "";

    String lightValue = ""; //亮度
    public String deviceID = "01";
    // Builds the command for the message code and sends it over UDP
    private Handler sendBroadcast = new Handler(Looper.myLooper()) {
        // The handler is tied to the looper of the thread that builds this fragment, and daliModel
        // must be set before any handled code arrives, since each case reads its short address.
        @Override
        public void dispatchMessage(Message msg) {
            // Base dispatch runs first, so a callback or handleMessage for this message still sees
            // the command from the previous message.
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 100:
                    // Command layout is device ID, short address, four-character code,
                    // two-character parameter; with short address "05", code 100 gives
                    // "0105E0A100".
                    systemModel.setCommand(
                            deviceID + daliModel.getShortaddr() + "E0A1" + "00");
                    break;
                case 101:
                    systemModel.setCommand(
                            deviceID + daliModel.getShortaddr() + "E0A2" + "00");
                    break;
                case 102:
                    systemModel.setCommand(
                            deviceID + daliModel.getShortaddr() + "E0A3" + "06");
                    break;
                case 103:
                    systemModel.setCommand(
                            deviceID + daliModel.getShortaddr() + "E0A4" + "06");
                    break;
                case 104:
                    systemModel.setCommand(
                            deviceID + daliModel.getShortaddr() + "E0C0" + "00");
                    break;
                case 105:
                    systemModel.setCommand(
                            deviceID + daliModel.getShortaddr() + "E0A5" + "00");
                    break;
                case 106:
                    systemModel.setCommand(
                            deviceID + daliModel.getShortaddr() + "E0A8" + "00");
                    break;
                case 107:
                    systemModel.setCommand(deviceID + daliModel.getShortaddr() + "B001" + "00");
                    break;
                case 108:
                    systemModel.setCommand(deviceID + daliModel.getShortaddr() + "B002" + "00");
                    break;
                case 109:
                    systemModel.setCommand(deviceID + daliModel.getShortaddr() + "B003" + "00");
                    break;

                case 110:
                    systemModel.setCommand(
                            deviceID + daliModel.getShortaddr() + "B004" + "00" + lightValue);
                    break;
                case 200:
                    // Here the short address follows the fixed "F0F003" prefix instead of
                    // preceding the code, and replace is appended.
                    systemModel.setCommand(deviceID + "F0F003" + daliModel.getShortaddr() + replace);
                    break;
                case 201:
                    // Codes 201 to 207 use the same codes as 100 to 106 with a D0 prefix, carrying
                    // lightValue in place of the fixed parameter.
                    systemModel.setCommand(deviceID + daliModel.getShortaddr() + "D0A1" + lightValue);
                    break;
                case 202:
                    systemModel.setCommand(deviceID + daliModel.getShortaddr() + "D0A2" + lightValue);
                    break;
                case 203:
                    systemModel.setCommand(deviceID + daliModel.getShortaddr() + "D0A3" + lightValue);
                    break;
                case 204:
                    systemModel.setCommand(deviceID + daliModel.getShortaddr() + "D0A4" + lightValue);
                    break;
                case 205:
                    systemModel.setCommand(deviceID + daliModel.getShortaddr() + "D0C0" + lightValue);
                    break;
                case 206:
                    systemModel.setCommand(deviceID + daliModel.getShortaddr() + "D0A5" + lightValue);
                    break;
                case 207:
                    systemModel.setCommand(deviceID + daliModel.getShortaddr() + "D0A8" + lightValue);
                    break;
                case 208:
                    systemModel.setCommand(deviceID + daliModel.getShortaddr() + "B005" + "00" + lightValue);
                    break;
                default:
                    break;
            }
            // This runs for every message, including unmatched codes, so an unknown code sends
            // again whatever command systemModel last held.
            setDaliWithUdp(systemModel);
        }
    };

    private List<DaliDeviceBean.Dimmer> yunDimmers = new LinkedList<>();

    private String quireCode = "";
    private String sendValue = "0";//发送数值
    private String changeTime = "0";
    private String timeSext = "";//时间
    private String symbol = "%";//符号
    private int daliI=-1;
    //一般模式
    private List<DeviceBean> lightMode = new LinkedList<>();
    private List<DeviceBean> dataList = new LinkedList<>();
    private int number1 = -1;
    private int number2 = -1;
    private String[] disValue1 = {"0s", "0.7s ", "1s", "1.4s", "2s", "2.8s", "4s",
            "5.7s", "8s", "11.3s ", "16s", "22.6s", "23s", "45.3s", "64s", "90.5s"};
    private String[] disValue2 = {"0s", "100ms ", "1s", "10s", "1min"};
    private String[] disValue3 = {"1", "2 ", "3", "4", "5",
            "6", "7", "8", "9", "10 ",
            "11", "12", "13", "14", "15", "16"};

    /**
     * Seconds for each entry of disValue2, in the same order ("100ms" is 0.1, "1min" is 60), so
     * both arrays must keep the same length.
     */
    private double[] times = {0, 0.1, 1, 10, 60};
    private String model = "";
    private String channel = "";
    private int mTypesId = 0;

}
