/*
 * Builds encrypted control packets for a system's controllers and sends them over UDP. sendUdpBag
 * chooses a thread. sendWay then joins hex fields in order: a header, getOrder's command code, the
 * group, client, controller and join numbers, a type byte, extension info, and a length-prefixed
 * payload. getContent shapes that payload and BlowfishECB encrypts it with a key from getCode. The
 * destination is a broadcast address when the model id is "0" and getIp's choice otherwise, and
 * the UdpClient reply reaches the ControlCallBack only on success. Every member is static, and a
 * send may change the passed SystemModel's value, note and title.
 */
package com.zenvotor.smartphone.control;

import android.content.Context;
import android.util.Log;

import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.blowfish.BlowfishECB;
import com.zenvotor.smartphone.udp.UdpClient;
import com.zenvotor.smartphone.udp.UniCallBack;
import com.zenvotor.smartphone.utils.ByteUtils;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.IPAddressUtils;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @desc : udp通信-公用控制类
 */

public class ControlWithUdp {
    private static final String TAG = "ControlWithUdp";
    /**
     * 创建固定大小的线程池
     */
    private static ExecutorService fixedThreadPool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());

    /**
     * Nothing is sent when the model name is null. Scene and test models run sendWay on the
     * calling thread, so the caller waits for it and those sends keep call order. Every other
     * model goes to the shared fixed pool, which runs at most one task per available processor and
     * queues the rest, so button sends may overlap and finish in any order.
     */
    public static void sendUdpBag(final Context context, final SystemBean systemBean, final List<ControllersBean> controllersBeans, final int sid,
                                  final SystemModel systemModel, final String ip,
                                  final String content, final boolean isClick, final ControlCallBack back) {

        if (systemModel.getModel() != null) {
            if (systemModel.getModel().equals("Scene") || systemModel.getModel().equals("test")) {//场景、测试界面不开线程
                sendWay(context, systemBean, controllersBeans, sid, systemModel, ip, content, isClick, back);
            } else {
                fixedThreadPool.execute(new Runnable() {   //普通按钮开启线程
                    @Override
                    public void run() {
                        sendWay(context, systemBean, controllersBeans, sid, systemModel, ip, content, isClick, back);
                    }
                });
            }
        }
    }

    // udp格式化
    public static String udpFormat(int len, String data) {
        // Parses data as a decimal int, so non-numeric text makes Integer.parseInt throw, and
        // returns its hex. Only hex shorter than len goes through CommonUtils.addZero; longer hex
        // comes back unchanged. Example: len 4 and "100" give hex "64", two characters, so the
        // result is addZero(4, "64").
        data = Integer.toHexString(Integer.parseInt(data));
        if (data.length() < len) {
            data = CommonUtils.addZero(len, data);
        }
        return data;
    }

    ///指令MODEL(命令1字节)
    ///01:数字量；02:模拟量；03:串口；70:DALI；71:蓝牙；79:设置固定ip；50:其他
    private static String getOrder(String category) {  //指令类型
        // Maps the model category to the one-byte command code that follows the group id in the
        // packet; any unrecognised category falls back to "50".
        String order;
        switch (category) {
            case "digitals":
                order = "01";
                break;
            case "analogs":
                order = "02";
                break;
            case "serials":
                order = "03";
                break;
            case "setip":  //固定ip
                order = "79";
                break;
            case "dali":
                order = "70";
                break;
            case "bluetooth":
                order = "71";
                break;
            default:
                order = "50";
                break;
        }
        return order;
    }


    /**
     * UDP包的指令内容
     */
    private static String getContent(SystemModel model, String content, boolean isClick) {
        // Returns the payload text that sendWay length-prefixes. Only the digitals and analogs
        // cases look at isClick. sendWay handles serials itself and never passes them here. Dali,
        // bluetooth and time keep their content, while any unlisted category sends "01" whatever
        // content was given.
        switch (model.getCategory()) {
            case "serials":
                break;
            case "digitals":  //数字类型   30为开 31为关
                if (isClick) {
                    // A value of 0 is treated as on (30) and written back into the model, so the
                    // first click sends "31". After that, 30 sends "31" and any other value sends
                    // "30"; the value itself is not flipped here.
                    if (model.getValue() == 0) {
                        model.setValue(30);
                    }
                    //如按钮开，则发关的字段，反之
                    if (model.getValue() == 30) {
                        content = "31";   //将关
                    } else {
                        content = "30";   //将开
                    }
                }
                break;
            case "analogs":   //模拟类型  灯泡
                if (isClick) {  //点击开关控制点
                    // A click sends "100" when the value is 0 and "0" otherwise. Without a click,
                    // the given content must be decimal text because udpFormat follows.
                    if (model.getValue() == 0) {
                        content = "100";
                    } else {
                        content = "0";
                    }
                }
                // Converts the decimal level to hex with width 4, so "100" becomes "64" before
                // addZero.
                content = udpFormat(4, content);
                break;
            case "dali":
                break;
            case "bluetooth":
                break;
            case "settime":
                content = ByteUtils.str2HexStr(content);
                break;
            case "time":
                break;
            default:
                content = "01";
                break;
        }
        return content;
    }

    /**
     * 获取发送的IP地址
     *
     * @param system      当前所在系统
     * @param controllers 控制器列表
     * @param sid         所以模块中的第几个控制器
     * @param model       具体指令信息BodyBean
     * @param ip          广播IP
     * @return str
     */
    private static String getIp(SystemBean system, List<ControllersBean> controllers, int sid,
                                SystemModel model, String ip) {
        // Only mode 1 replaces the given ip: Scene and Dali models take the IP of the controller
        // at index sid, and other models look up their address by model id through IPAddressUtils.
        // In any other mode the ip argument is returned.
        if (system.getMode() == 1) {
            if (model.getModel().equals("Scene") || model.getModel().equals("Dali")) {
                ip = controllers.get(sid).getIp();
            } else {
                ip = IPAddressUtils.getSystemIPAddress(model.getId(), controllers);  // 获取该指令所在系统模块的IP
            }
        }
        return ip;
    }

    /**
     * 拿到加密密钥
     * id为0时用 SmartINZenvoTor+该控制器串号
     * 否则用 SmartINZenvoTor+全部控制器串号异或
     */
    public static String getCode(List<ControllersBean> controllerList, SystemModel system, int sid) {
        // Both branches put a fixed text before a part taken from the controllers. The result is
        // passed twice to UdpClient and, as bytes, keys BlowfishECB.
        String smartinZenvotor = "SmartINZenvoTor";
        String keyCode;
        if (system.getId().equals("0")) {  //如果id为0 说明所有控制器
            // For id "0" the idcode comes from the controller at sid, or from the first controller
            // when sid is past the end of the list.
            keyCode = smartinZenvotor + controllerList.get(controllerList.size() <= sid ? 0 : sid).getIdcode();
        } else {
            List<String> ids = new ArrayList<>();  //id数组
            for (ControllersBean controller : controllerList) {
                String id = controller.getIdcode();  //机箱串号
                ids.add(id);
            }
            Log.d(TAG, "list = " + ids.toString());
            List<BigInteger> digits = new ArrayList<>();  //需要转换成大数的集合

            for (String id : ids) {
                // Each idcode must be hex text; a null or non-hex code makes the BigInteger
                // constructor throw.
                BigInteger bigInteger = new BigInteger(id, 16);//变成大数
                digits.add(bigInteger);   //存起来
            }
            Log.d(TAG, "bList = " + digits.toString());
            // At least one controller is required, since digits.get(0) is read. XOR does not
            // depend on order, so list order does not change the key. Example: idcodes "0F" and
            // "03" give 15 xor 3 = 12.
            BigInteger result = digits.get(0);
            if (controllerList.size() > 1)
                for (int i = 1; i < digits.size(); i++) {
                    result = result.xor(digits.get(i));
                    Log.e("", result.toString());

                }
            // Goes through the decimal string to a long and back to hex, so 12 becomes "c" and is
            // passed to addZero with width 8. A XOR result outside the long range makes
            // Long.parseLong throw.
            long longresult = Long.parseLong(result.toString());
            String hex = Long.toHexString(longresult);
            keyCode = smartinZenvotor + CommonUtils.addZero(8, hex);
        }

        return keyCode;
    }

    /**
     * Finds the list index of the controller a model id addresses. The first two hex characters of
     * udpFormat(6, id) are compared, ignoring case, with each controller's sid after addZero(2,
     * ...). Example: id "1048576" is hex "100000", which gives "10". The last match wins, and no
     * match returns 0, the same as a match at index 0.
     */
    public static int getSid(SystemModel model, List<ControllersBean> controllerList) {
        String id = udpFormat(6, model.getId()).substring(0, 2);
        Log.d(TAG, "id = " + id);
        int sid = 0;
        for (int i = 0; i < controllerList.size(); i++) {
            String controllerSid = CommonUtils.addZero(2, controllerList.get(i).getSid());
            if (id.equalsIgnoreCase(controllerSid)) {
                sid = i;
            }
        }
        return sid;
    }


    /**
     * 下发码包
     *
     * @param system      要控制的系统
     * @param controllers 控制器总集合
     * @param sid         该指令下的第几个模块,从0开始
     * @param model       控制model的类型  数字量 模拟量 串口...
     * @param ip          广播接收的IP
     * @param content     具体码包内容
     * @param isClick     是否通过点按钮开关来控制设备
     * @param back        UDP接收之后的回调
     */

    private static void sendWay(Context context, SystemBean system, List<ControllersBean> controllers, int sid,
                                SystemModel model, String ip, String content,
                                boolean isClick, ControlCallBack back) {
        // Nothing is sent and the callback is not called when the system sn is null or equals
        // "dataSn".
        if (system.getSn() != null && !system.getSn().equals("dataSn")) {
            String headString = "ed";
            // Setip packets get header "bd"; every other category keeps "ed".
            if (model.getCategory() != null && model.getCategory().equals("setip")) {
                headString = "bd";
            }
            // Each number here is decimal text converted by udpFormat, with width arguments 2, 10,
            // 8 and 6 for the group, client, controller and join numbers.
            String groupid = udpFormat(2, system.getGroupid());
            String order = getOrder(model.getCategory());

            String clientSid = udpFormat(10, system.getClientsid());

            String contrillsSid;
            // A sid past the end of the list falls back to the first controller, as getCode does
            // for id "0".
            if (controllers.size() <= sid) {
                contrillsSid = udpFormat(8, controllers.get(0).getControllersid());//sid越界时用第一个控制器
            } else {
                contrillsSid = udpFormat(8, controllers.get(sid).getControllersid());
            }
            // The join number comes from the model id, the same id that decides broadcast below.
            String joinNumber = udpFormat(6, model.getId());//开关串号
            String type;
            // A note of "action" sends type 1 only once. The note is cleared right away, so the
            // next send with the same model uses its own type again.
            if (model.getNote() != null && model.getNote().equals("action")) { //场景模式
                type = CommonUtils.addZero(2, "1");
                model.setNote("");
            } else {
                type = CommonUtils.addZero(2, model.getType()); //开关类型
            }

            // Defaults to eight zeros. A non-null msg_extend is copied as given, with no length
            // check.
            String extendInfo = "00000000";//码包信息扩充信息
            if (model.getMsg_extend() != null) {
                extendInfo = model.getMsg_extend();
            }


            String key = getCode(controllers, model, sid);

            // A missing title becomes "0"; in this method the title is read only by the setip
            // packet.
            if (model.getTitle() == null) {
                model.setTitle("0");
            }
            // Serial text is turned into hex by ByteUtils.str2HexStr, and other categories go
            // through getContent. Either way an eight-character byte count, half the hex length,
            // goes in front: "31" from a click gives count 1, hex "1", before addZero.
            if (model.getCategory().equals("serials")) { //串口数据 ASCII码转16进制
                String contentHex = ByteUtils.str2HexStr(content);
                String len = CommonUtils.addZero(8, Integer.toHexString(contentHex.length() / 2));
                content = len + contentHex;
            } else { //非串口数据
                String contentHex = getContent(model, content, isClick);
                String len = CommonUtils.addZero(8, Integer.toHexString(contentHex.length() / 2));
                content = len + contentHex;
            }
            Log.d(TAG, "333 receiveInfoStr Data = " + content);
            // The key's bytes come from the platform default charset, and the whole
            // length-prefixed payload is encrypted.
            byte[] bkey = key.getBytes();//加密密钥
            BlowfishECB b = new BlowfishECB(bkey);
            String datanow = b.encrypt(content);
            // The outer length is half the encrypted string's length, again a byte count given to
            // addZero with width 8, followed by the encrypted data.
            String udp = headString + groupid + order + clientSid + contrillsSid + joinNumber + type + extendInfo + CommonUtils.addZero(8, Integer.toHexString(datanow.length() / 2)) + datanow;
            // For setip the packet is rebuilt: the title goes through addZero(8, ...) and the step
            // and command follow unencrypted. The encrypted data is dropped, but the key still
            // goes to UdpClient.
            if (model.getCategory().equals("setip")) { //设置IP
                udp = headString + groupid + order + clientSid + contrillsSid + joinNumber + type + extendInfo + CommonUtils.addZero(8, model.getTitle()) + model.getStep() + model.getCommand();

            }
            System.out.println("=====================UPD:" + udp);
            Log.d(TAG, "333 receiveInfoStr udpData = " + udp);


            String sendIP;  //如果是广播
            // Model id "0" means broadcast: the hosts.broadcast system property if set, otherwise
            // 255.255.255.255. Neither getIp nor the ip argument is used.
            if (model.getId().equals("0")) {
                sendIP = System.getProperty("hosts.broadcast", "255.255.255.255");
            } else {
                sendIP = getIp(system, controllers, sid, model, ip);
                Log.d(TAG, "333 receiveInfoStr udpData ip=" + sendIP);
            }
            // On success the reply goes to the ControlCallBack. On error the message is only
            // printed and back is not called.
            UdpClient.getInstance().SendData(context, key, key, udp, sendIP, system.getMode(), new UniCallBack() {
                @Override
                public void onSuccess(String result) {
                    back.onResult(result);
                    Log.d(TAG, "result=" + result);
                }

                @Override
                public void onError(String error) {
                    System.out.println("================错误：" + error);
                }
            });
        }
    }
}
