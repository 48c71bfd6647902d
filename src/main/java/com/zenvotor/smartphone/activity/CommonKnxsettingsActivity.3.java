package com.zenvotor.smartphone.activity;
import android.text.TextUtils;
import android.util.Log;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.CommonKnxAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.DaliDeviceBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用KNX加设备界面
 */
public class CommonKnxsettingsActivity extends BaseActivity {


    private SystemBean systemBean;

    private String selectcontrollsid = "";
    private List<DeviceBean> itemsBeans = new ArrayList<>();
    public DaliDeviceBean responddaliDeviceBean = new DaliDeviceBean();
    private CommonKnxAdapter knxAdapter;
    private int subinterfaceid = 3601;
    private Gson gson = new Gson();


    private void requestUpDate() {
        DialogUtils.showProgressDialog(this, getString(R.string.getui_data));

        String language = (String) MySPUtils.getParam(this, "home_language_mode", "cn");

        // The token is the MD5 of cmd, sn and idcode joined with "|". idcode itself is not sent,
        // and no other parameter enters the token.
        String md5 = "cmd=getconnection" + "|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode();
        String token = MD5Utils.md5(md5);

        // A ConcurrentSkipListMap keeps the parameters in key order and rejects null values, so a
        // null sn or controller id throws here.
        Map<String, String> map = new ConcurrentSkipListMap<>();
        map.put("cmd", "getconnection");
        map.put("sn", systemBean.getSn());
        map.put("controllersid", selectcontrollsid);
        map.put("interfaceid", "3600");
        map.put("subinterfaceid", subinterfaceid + "");

        map.put("lang", language);
        map.put("token", token);
        NetUtils netUtils = NetUtils.getInstance();
        netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + "/api/debug.aspx", map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                String result = response.body().string();
                Log.d("result", "result=" + result);

                // The dialog closes after parsing, since JSON errors are handled inside
                // parseConnection.
                parseConnection(result);
                DialogUtils.closeDialog();
            }

            @Override
            public void failed(Call call, IOException e) {
                Log.d("failed", "failed:" + e.getMessage());
                DialogUtils.closeDialog();
            }
        });
    }

    private void parseConnection(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // code and msg are read only so that a response missing either one throws and skips
            // the update.
            jsonObject.getString("code");
            jsonObject.getString("msg");
            String data = jsonObject.getString("data");

            JSONObject dataobj = new JSONObject(data);
            String connections = dataobj.getString("connections");

            if (!TextUtils.isEmpty(connections)) {
                // The list is cleared only when connections is non-empty, so an empty value keeps
                // the previous rows.
                itemsBeans.clear();

                JSONObject connectdata = new JSONObject(connections);

                // Absent keys become empty strings and are skipped below.
                String relay = !connectdata.has("relay") ? "" : connectdata.getString("relay");
                String dimmer = !connectdata.has("dimmer") ? "" : connectdata.getString("dimmer");
                String key_in = !connectdata.has("key-in") ? "" : connectdata.getString("key-in");
                String din = !connectdata.has("din") ? "" : connectdata.getString("din");
                String color = !connectdata.has("color") ? "" : connectdata.getString("color");
                String rgb = !connectdata.has("rgb") ? "" : connectdata.getString("rgb");
                String rgbw = !connectdata.has("rgbw") ? "" : connectdata.getString("rgbw");
                String touch = !connectdata.has("touch") ? "" : connectdata.getString("touch");
                String zone_out = !connectdata.has("zone-out") ? "" : connectdata.getString("zone-out");

                List<String> knxList = new ArrayList<>();
                if (!TextUtils.isEmpty(relay)) knxList.add(relay);
                if (!TextUtils.isEmpty(dimmer)) knxList.add(dimmer);
                if (!TextUtils.isEmpty(key_in)) knxList.add(key_in);
                if (!TextUtils.isEmpty(din)) knxList.add(din);
                if (!TextUtils.isEmpty(color)) knxList.add(color);
                if (!TextUtils.isEmpty(rgb)) knxList.add(rgb);
                if (!TextUtils.isEmpty(rgbw)) knxList.add(rgbw);
                if (!TextUtils.isEmpty(touch)) knxList.add(touch);
                if (!TextUtils.isEmpty(zone_out)) knxList.add(zone_out);


                //按驱动ID拆分设备
                List<DaliDeviceBean.Dimmer> relays = new LinkedList<>();
                List<DaliDeviceBean.Dimmer> dimmers = new LinkedList<>();
                List<DaliDeviceBean.Dimmer> key_ins = new LinkedList<>();
                List<DaliDeviceBean.Dimmer> dins = new LinkedList<>();
                List<DaliDeviceBean.Dimmer> colors = new LinkedList<>();
                List<DaliDeviceBean.Dimmer> rgbs = new LinkedList<>();
                List<DaliDeviceBean.Dimmer> rgbws = new LinkedList<>();
                List<DaliDeviceBean.Dimmer> touchs = new LinkedList<>();
                List<DaliDeviceBean.Dimmer> zone_outs = new LinkedList<>();
                for (int i = 0; i < knxList.size(); i++) {
                    String jsonArr = knxList.get(i);
                    JSONArray jsonArr2 = new JSONArray(jsonArr);
                    for (int j = 0; j < jsonArr2.length(); j++) {
                        String onedata2 = jsonArr2.getString(j);

                        DaliDeviceBean.Dimmer dimmer1 = gson.fromJson(onedata2, DaliDeviceBean.Dimmer.class);
                        String sequencedriverid = dimmer1.getSequencedriverid();
                        // Entries are bucketed by their own sequencedriverid, not by the array
                        // they came from. "19" joins dimmers, "18" and "26" join touchs, "20" to
                        // "25" join zone_outs, and any other id is dropped.
                        if (sequencedriverid.equals("11")) {
                            relays.add(dimmer1);
                        } else if (sequencedriverid.equals("12")) {
                            dimmers.add(dimmer1);
                        } else if (sequencedriverid.equals("13")) {
                            key_ins.add(dimmer1);
                        } else if (sequencedriverid.equals("14")) {
                            dins.add(dimmer1);
                        } else if (sequencedriverid.equals("15")) {
                            colors.add(dimmer1);
                        } else if (sequencedriverid.equals("16")) {
                            rgbs.add(dimmer1);
                        } else if (sequencedriverid.equals("17")) {
                            rgbws.add(dimmer1);
                        } else if (sequencedriverid.equals("18") || sequencedriverid.equals("26")) {
                            touchs.add(dimmer1);
                        } else if (sequencedriverid.equals("19")) {
                            dimmers.add(dimmer1);
                        } else if (sequencedriverid.equals("20")) {
                            zone_outs.add(dimmer1);
                        } else if (sequencedriverid.equals("21")) {
                            zone_outs.add(dimmer1);
                        } else if (sequencedriverid.equals("22")) {
                            zone_outs.add(dimmer1);
                        } else if (sequencedriverid.equals("23")) {
                            zone_outs.add(dimmer1);
                        } else if (sequencedriverid.equals("24")) {
                            zone_outs.add(dimmer1);
                        } else if (sequencedriverid.equals("25")) {
                            zone_outs.add(dimmer1);
                        }
                    }
                }

                // These lists are replaced on every parse that has connections.
                responddaliDeviceBean.setRelay(relays);
                responddaliDeviceBean.setDimmer(dimmers);
                responddaliDeviceBean.setKey_in(key_ins);
                responddaliDeviceBean.setDin(dins);
                responddaliDeviceBean.setColor(colors);
                responddaliDeviceBean.setRgb(rgbs);
                responddaliDeviceBean.setRgbw(rgbws);
                responddaliDeviceBean.setTouch(touchs);
                responddaliDeviceBean.setZone_out(zone_outs);


                // Each call filters its source array by the given id, so "19" is read from the
                // dimmer array, "20" to "25" from zone-out, and "26" from touch. The order of
                // these calls fixes the row order in itemsBeans.
                setKnxListdata(relay, "Light", "111", "11", "11", "开关");

                setKnxListdata(dimmer, "Light", "112", "11", "12", "调光");
                setKnxListdata(key_in, "Key-in", "113", "5", "13", "面板");

                setKnxListdata(din, "Din", "114", "13", "14", "传感器");

                setKnxListdata(color, "Light", "115", "11", "15", "双色温");
                setKnxListdata(rgb, "Light", "116", "11", "16", "RGB");
                setKnxListdata(rgbw, "Light", "117", "11", "17", "RGBW");
                setKnxListdata(touch, "Touch", "118", "5", "18", "触摸屏");
                setKnxListdata(dimmer, "Blind", "119", "12", "19", "窗帘");

                setKnxListdata(zone_out, "Blind", "120", "12", "20", "继电器窗帘");
                setKnxListdata(zone_out, "FreshAir", "121", "3", "21", "新风");
                setKnxListdata(zone_out, "Thermostat", "122", "3", "22", "空调");
                setKnxListdata(zone_out, "Thermostat", "123", "3", "23", "空调二区");
                setKnxListdata(zone_out, "Hvac", "124", "3", "24", "地暖");

                setKnxListdata(zone_out, "Hvac", "125", "3", "25", "地暖二区");
                setKnxListdata(touch, "Touch", "126", "5", "26", "智能面板");

                // Notifies the adapter on the main thread, whatever thread the parsing ran on. A
                // JSONException in any setKnxListdata call skips this notify and leaves itemsBeans
                // partly rebuilt.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        knxAdapter.notifyDataSetChanged();
                    }
                });
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds at most one summary row for a driver id, spanning the lowest-seq and highest-seq
     * matching devices. JSON errors propagate to the caller.
     */
    public void setKnxListdata(String knxStr, String models, String did, String classid, String sequencedriverid, String modelsName) throws JSONException {
        if (!TextUtils.isEmpty(knxStr)) {
            List<DeviceBean> relays = new ArrayList<>();
            JSONArray jsonArr2 = new JSONArray(knxStr);
            for (int j = 0; j < jsonArr2.length(); j++) {
                String onedata2 = jsonArr2.getString(j);
                DeviceBean mDeviceBean = gson.fromJson(onedata2, DeviceBean.class);
                String sequencedriverid1 = mDeviceBean.getSequencedriverid();
                // Only entries whose own sequencedriverid equals the argument are kept, so one
                // source array can feed several summary rows.
                if (sequencedriverid1.equals(sequencedriverid)) {
                    relays.add(mDeviceBean);
                }
            }

            // When no device matches, no row is added.
            if (relays.size() == 0) return;

            DeviceBean minDimmer = new DeviceBean();//序号最小的设备
            DeviceBean maxDimmer = new DeviceBean();//序号最大的设备
            int setKyValueId = 1;
            // Channels per device are two for "15", three for "16" and one for every other id,
            // including "17".
            if (sequencedriverid.equals("15")) {
                setKyValueId = 2;
            } else if (sequencedriverid.equals("16")) {
                setKyValueId = 3;
            } else if (sequencedriverid.equals("17")) {
                setKyValueId = 1;
            }
            int maxvalue = getMaxValue(relays);
            int minvalue = getMinValue(relays);
            for (int i = 0; i < relays.size(); i++) {
                DeviceBean dimmer1 = relays.get(i);
                String seq = dimmer1.getSeq();
                // Devices with the same seq overwrite each other here, so the last one in the
                // array wins at either end.
                if (Integer.parseInt(seq) == maxvalue) {
                    maxDimmer = dimmer1;//最大
                }
                if (Integer.parseInt(dimmer1.getSeq()) == minvalue) {
                    minDimmer = dimmer1;//最小
                }
            }

            // The last "/" segment must be a decimal integer. A parseInt failure throws
            // NumberFormatException, which the JSONException handler in parseConnection does not
            // catch.
            String[] channelArr = maxDimmer.getChannel().split("/");
            String[] channelArr2 = minDimmer.getChannel().split("/");
            // For "13", "14" and "18" both ends come from the command address, and channel is not
            // used.
            if (sequencedriverid.equals("13") || sequencedriverid.equals("14") || sequencedriverid.equals("18")) {
                //面板 传感器 触摸屏 用命令地址
                channelArr = maxDimmer.getCommand().split("/");
                channelArr2 = minDimmer.getCommand().split("/");
            } else if (sequencedriverid.equals("17")) {
                Log.d("TAG","17");
            }

            List<String> channels = new ArrayList<String>(Arrays.asList(channelArr));
            List<String> channels2 = new ArrayList<String>(Arrays.asList(channelArr2));

            String lastchannel = channels.get(channels.size() - 1);
            String lastchannel2 = channels2.get(channels2.size() - 1);

            String commandA  = maxDimmer.getCommand();
            String commandB  = minDimmer.getCommand();
            String channelA  = maxDimmer.getChannel();
            String channelB  = minDimmer.getChannel();

            if (sequencedriverid.equals("13") || sequencedriverid.equals("14") || sequencedriverid.equals("18")) {
                channelA = maxDimmer.getCommand();
                channelB = minDimmer.getCommand();
            }

            // Strips the type word so only the address remains. "26" is matched before the
            // 13/14/18 branch, and every id not listed, such as "20" to "25", falls through to
            // "zone-out".
            if (sequencedriverid.equals("11")) {//开关
                commandA = commandA.replace("relay", "");
                commandB = commandB.replace("relay", "");
            } else if (sequencedriverid.equals("12")) {//调光
                commandA = commandA.replace("dimmer", "");
                commandB = commandB.replace("dimmer", "");
            } else if (sequencedriverid.equals("15")) {//双色温
                commandA = commandA.replace("COLOR", "");
                commandB = commandB.replace("COLOR", "");
            } else if (sequencedriverid.equals("16")) {//RGB
                commandA = commandA.replace("RGB", "");
                commandB = commandB.replace("RGB", "");
            } else if (sequencedriverid.equals("17")) {//RGBW
                commandA = commandA.replace("RGBW", "");
                commandB = commandB.replace("RGBW", "");
            }  else if (sequencedriverid.equals("19")) {//窗帘
                commandA = commandA.replace("blind", "");
                commandB = commandB.replace("blind", "");
            } else if (sequencedriverid.equals("26")) {//智能面板
                commandA = commandA.replace("touch", "");
                commandB = commandB.replace("touch", "");
            } else if (sequencedriverid.equals("13") || sequencedriverid.equals("14") || sequencedriverid.equals("18")) {//面板 传感器 触摸屏
                String replacestr = "";
                if (sequencedriverid.equals("13")) {
                    replacestr = "key";
                } else if (sequencedriverid.equals("14")) {
                    replacestr = "din";
                } else if (sequencedriverid.equals("18")) {
                    replacestr = "touch";
                }
                commandA = commandA.replace(replacestr, "");
                commandB = commandB.replace(replacestr, "");
            } else {
                commandA = commandA.replace("zone-out", "");
                commandB = commandB.replace("zone-out", "");
            }

            if (setKyValueId != 1) {//多通道设备 按通道数折算结束编号
                int min = Integer.parseInt(lastchannel2);
                String[] channelC = commandB.split("/");
                List<String> channels2_ = new ArrayList<String>(Arrays.asList(channelC));
                // Keeps the first two "/" segments of the lowest device's command and replaces the
                // third with its start channel. The command must have at least two segments, or
                // get(1) throws.
                commandB = channels2_.get(0) + "/" + channels2_.get(1) + "/" + min;

                int max = Integer.parseInt(lastchannel);
                // Multi-channel devices take setKyValueId channels each, so the end number is the
                // channel span divided by that width plus one. For example, a lowest channel of 1,
                // a highest of 7 and a width of 3 give (7-1)/3+1 = 3.
                int start = (max - min) / setKyValueId + 1;

                // With a single matching device, min and max are the same entry, so the end number
                // falls back to the start channel itself.
                if (maxDimmer.getSeq().equals(minDimmer.getSeq())) {
                    start = min;
                }

                String[] channelD = commandA.split("/");
                List<String> channels_ = new ArrayList<String>(Arrays.asList(channelD));

                commandA = channels_.get(0) + "/" + channels_.get(1) + "/" + start;

            }

            if (sequencedriverid.equals("11")) {//开关
                channelA = channelA.replace("relay", "");
                channelB = channelB.replace("relay", "");
            } else if (sequencedriverid.equals("12")) {//调光
                channelA = channelA.replace("dimmer", "");
                channelB = channelB.replace("dimmer", "");
            } else if (sequencedriverid.equals("15")) {//双色温
                channelA = channelA.replace("COLOR", "");
                channelB = channelB.replace("COLOR", "");
            } else if (sequencedriverid.equals("16")) {//RGB
                channelA = channelA.replace("RGB", "");
                channelB = channelB.replace("RGB", "");
            } else if (sequencedriverid.equals("17")) {//RGBW
                channelA = channelA.replace("RGBW", "");
                channelB = channelB.replace("RGBW", "");
            }  else if (sequencedriverid.equals("19")) {//窗帘
                channelA = channelA.replace("blind", "");
                channelB = channelB.replace("blind", "");
            } else if (sequencedriverid.equals("26")) {//智能面板
                channelA = channelA.replace("touch", "");
                channelB = channelB.replace("touch", "");
            } else if (sequencedriverid.equals("13") || sequencedriverid.equals("14") || sequencedriverid.equals("18")) {//面板 传感器 触摸屏
                String replacestr = "";
                if (sequencedriverid.equals("13")) {
                    replacestr = "key";
                } else if (sequencedriverid.equals("14")) {
                    replacestr = "din";
                } else if (sequencedriverid.equals("18")) {
                    replacestr = "touch";
                }
                channelA = channelA.replace(replacestr, "");
                channelB = channelB.replace(replacestr, "");
            } else {
                channelA = channelA.replace("zone-out", "");
                channelB = channelB.replace("zone-out", "");
            }

            if (setKyValueId != 1) {//多通道设备 按通道数折算结束编号
                int min = Integer.parseInt(lastchannel2);
                String[] channelE = channelB.split("/");
                List<String> channels2_ = new ArrayList<String>(Arrays.asList(channelE));
                channelB = channels2_.get(0) + "/" + channels2_.get(1) + "/" + min;

                int max = Integer.parseInt(lastchannel);
                int start = (max - min) / setKyValueId + 1;
                if (maxDimmer.getSeq().equals(minDimmer.getSeq())) {
                    start = min;
                }

                String[] channelF = channelA.split("/");
                List<String> channels_ = new ArrayList<String>(Arrays.asList(channelF));
                channelA = channels_.get(0) + "/" + channels_.get(1) + "/" + start;
            }


            // For single-channel devices the count is the inclusive span of the last address
            // segments, so 5 to 12 gives 8.
            Integer lastchannelvalue = Integer.parseInt(lastchannel) - Integer.parseInt(lastchannel2) + 1;

            if (setKyValueId != 1) {//多通道设备
                int min = Integer.parseInt(lastchannel2);
                int max = Integer.parseInt(lastchannel);
                int start = (max - min) / setKyValueId + 1;
                if (maxDimmer.getSeq().equals(minDimmer.getSeq())) {
                    start = min;
                }
                // For multi-channel devices the count is the end number minus the start channel
                // plus one. A lowest channel of 1, a highest of 7 and a width of 3 give an end of
                // 3 and a count of 3.
                lastchannelvalue = start - min + 1;
            }

            // Sid, proxy id and connection id come from the lowest-seq device. kyvalue1 and
            // kyvalue3 hold the start and end channel, and kyvalue5 and kyvalue7 hold the start
            // and end command.
            DeviceBean dimmerList1 = new DeviceBean();
            dimmerList1.setModels(models);
            dimmerList1.setDid(did);
            dimmerList1.setClassid(classid);
            dimmerList1.setName(modelsName);
            dimmerList1.setSequencedriverid(sequencedriverid);
            dimmerList1.setBeused("0");
            dimmerList1.setSeq("0");
            dimmerList1.setSid(minDimmer.getSid());//最小
            dimmerList1.setIntproxyid(minDimmer.getIntproxyid());//最小
            dimmerList1.setConnectionid(minDimmer.getConnectionid());//最小

            dimmerList1.setKyvalue1(channelB);
            dimmerList1.setKyvalue3(channelA);
            dimmerList1.setKyvalue5(commandB);//开始编号
            dimmerList1.setKyvalue7(commandA);//结束编号
            dimmerList1.setKyvalue9(minDimmer.getInfo());//最小

            dimmerList1.setDrivercount(lastchannelvalue);//数量
            dimmerList1.setSn(systemBean.getSn());
            itemsBeans.add(dimmerList1);
        }
    }

    /**
     * The list must be non-empty and every seq must be a decimal integer.
     */
    public static int getMaxValue(List<DeviceBean> array) {
        int maxValue = Integer.parseInt(array.get(0).getSeq());
        for (int i = 1; i < array.size(); i++) {
            int value = Integer.parseInt(array.get(i).getSeq());
            if (value > maxValue) {
                maxValue = value;
            }
        }
        return maxValue;
    }

    /**
     * The same preconditions apply: a non-empty list and decimal integer seq values.
     */
    public static int getMinValue(List<DeviceBean> array) {
        int minValue = Integer.parseInt(array.get(0).getSeq());
        for (int i = 1; i < array.size(); i++) {
            int value = Integer.parseInt(array.get(i).getSeq());
            if (value < minValue) {
                minValue = value;
            }
        }
        return minValue;
    }

    /**
     * Any exception, including one from malformed text or a JSON array, gives false.
     */
    public static boolean isJsonObject(String object) {
        try {
            new JSONObject(object);
        } catch (Exception e) {
            // 捕获异常：转化失败
            return false; // 数据不合法，不是jsonObject
        }
        return true;
    }

}
