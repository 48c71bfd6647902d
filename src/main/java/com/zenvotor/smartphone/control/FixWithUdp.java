/*
 * Builds and sends encrypted UDP control packets, loading its own context for each call.
 * sendUdpBag reads the stored sn, looks up the system, its controllers and the server list through
 * the DAOs, and takes the first server's IP as the default address. sendWay joins a header,
 * getOrder's code, the group, client and controller numbers, a join number from the model title, a
 * type, width and height extension info, and a length-prefixed payload encrypted by BlowfishECB
 * with getCode's key. Static fields keep the last loaded DAOs and beans between calls, and the
 * SignCallBack hears only successful replies.
 */
package com.zenvotor.smartphone.control;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.blowfish.BlowfishECB;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.udp.UdpClient;
import com.zenvotor.smartphone.udp.UniCallBack;
import com.zenvotor.smartphone.utils.ByteUtils;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.IPAddressUtils;
import com.zenvotor.smartphone.utils.MySPUtils;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FixWithUdp {
    private static final String TAG = "LogWithUdp";
    /**
     * 创建固定大小的线程池
     */
    private static ExecutorService fixedThreadPool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());

    /**
     * Every sendUdpBag call overwrites these shared statics, and they keep their last values
     * between calls.
     */
    private static SystemBeanDao systemBeanDao;
    private static ControllersBeanDao controllersBeanDao;

    /**
     * The system and controllers are reassigned only when a stored sn exists. With an empty sn
     * they keep whatever an earlier call loaded, or null on the first call.
     */
    private static SystemBean systemBean;
    private static List<ControllersBean> controllersBeans;
    private static String ip;
    private static List<ServersBean> serversBeans;
    private static ServersBeanDao serversBeanDao;


    /**
     * The DAO lookups run on the calling thread before the threading choice, so pooled sends still
     * do their reads synchronously here.
     */
    public static void sendUdpBag(Context context, int sid,
                                  final SystemModel systemModel, final String content, final boolean isClick, final SignCallBack back) {
        // Read through MySPUtils with default "", which TextUtils.isEmpty treats as no system.
        String systemSn = (String) MySPUtils.getParam(context, "sn", "");
        systemBeanDao = new SystemBeanDao(context);
        controllersBeanDao = new ControllersBeanDao(context);
        serversBeanDao = new ServersBeanDao(context);
        serversBeans = serversBeanDao.queryForAll();
        if (!TextUtils.isEmpty((systemSn))) {
            systemBean = systemBeanDao.queryForsn(systemSn);
            controllersBeans = controllersBeanDao.queryForid(systemBean.getClientsid());
        }
        // The server list must not be empty, since its first entry's IP becomes the address that
        // getIp may replace.
        ip = serversBeans.get(0).getIp();
        // Copies the statics into finals, so the pooled task sends with the values this call
        // loaded even if another call reassigns the fields first.
        final SystemBean curSystem = systemBean;
        final List<ControllersBean> curControllers = controllersBeans;
        final String curIp = ip;


        // Scene and test models send on this thread and all others on the shared pool; the model
        // name must not be null.
        if (systemModel.getModel().equals("Scene") || systemModel.getModel().equals("test")) {//场景、测试界面不开线程
            sendWay(context, curSystem, curControllers, sid, systemModel, curIp, content, isClick, back);
        } else {
            fixedThreadPool.execute(new Runnable() {   //普通按钮开启线程
                @Override
                public void run() {
                    sendWay(context, curSystem, curControllers, sid, systemModel, curIp, content, isClick, back);
                }
            });
        }
    }

    // udp格式化
    public static String udpFormat(int len, String data) {
        // Turns decimal text into hex. Shorter hex goes through addZero(len, ...), and longer hex
        // is returned unchanged. Example: "255" becomes "ff", and with len 2 no padding call is
        // made.
        data = Integer.toHexString(Integer.parseInt(data));
        if (data.length() < len) {
            data = CommonUtils.addZero(len, data);
        }
        return data;
    }

    ///指令MODEL(命令1字节)
    ///01:数字量；02:模拟量；03:串口；70:DALI；78:发送LOG网络日志；79:设置固定ip；50:其他
    private static String getOrder(String category) {  //指令类型
        // Yunlog and mateDid share code "78"; unlisted categories, bluetooth included, fall back
        // to "50".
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
            case "yunlog":  //工具发log
            case "mateDid":
                order = "78";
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
        // Serials, dali and time keep their content. MateDid content goes through addZero(4, ...)
        // with no hex conversion, and any unlisted category, bluetooth included, sends "01".
        switch (model.getCategory()) {
            case "serials":
                break;
            case "digitals":  //数字类型   30为开 31为关
                if (isClick) {
                    // A zero value is stored back as 30 before the toggle, so the first click
                    // sends "31"; the model value is not flipped here.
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
                    // A click sends "100" for value 0 and "0" otherwise. In every case the decimal
                    // text then becomes hex, for example "100" to "64", before addZero(4, ...).
                    if (model.getValue() == 0) {
                        content = "100";
                    } else {
                        content = "0";
                    }
                }
                content = udpFormat(4, content);
                break;
            case "dali":
                break;
            case "settime":
                content = ByteUtils.str2HexStr(content);
                break;
            case "mateDid":
                content = CommonUtils.addZero(4, content);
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
        // In mode 1, Scene and Dali models take the IP of the controller at sid and others are
        // looked up by model id through IPAddressUtils. Other modes keep the first server's IP
        // passed in by sendUdpBag.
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
        String smartinZenvotor = "SmartINZenvoTor";
        String keyCode;
        if (system.getId().equals("0")) {  //如果id为0 说明所有控制器
            // For id "0" the controller at sid supplies the idcode with no fallback for a sid past
            // the end, so sid must be a valid index.
            keyCode = smartinZenvotor + controllerList.get(sid).getIdcode();
        } else {
            List<String> ids = new ArrayList<>();  //id数组
            for (ControllersBean controller : controllerList) {
                String id = controller.getIdcode();  //机箱串号
                ids.add(id);
            }
            Log.d(TAG, "list = " + ids.toString());
            List<BigInteger> digits = new ArrayList<>();  //需要转换成大数的集合

            for (String id : ids) {
                // Idcodes are parsed as hex, so each must be non-null hex text.
                BigInteger bigInteger = new BigInteger(id, 16);//变成大数
                digits.add(bigInteger);   //存起来
            }
            Log.d(TAG, "bList = " + digits.toString());
            // At least one controller is required. Example of the fold: "0A" xor "06" is 10 xor 6
            // = 12.
            BigInteger result = digits.get(0);
            if (controllerList.size() > 1)
                for (int i = 1; i < digits.size(); i++) {
                    result = result.xor(digits.get(i));

                }
            // The XOR result passes through its decimal string into a long, so it must fit in a
            // long. 12 then becomes hex "c" and goes to addZero(8, ...).
            long longresult = Long.parseLong(result.toString());
            String hex = Long.toHexString(longresult);
            keyCode = smartinZenvotor + CommonUtils.addZero(8, hex);
        }

        return keyCode;
    }

    /**
     * Compares the first two hex characters of udpFormat(6, id), ignoring case, with each
     * controller sid after addZero(2, ...). With id "2097152" (hex "200000") the prefix is "20".
     * Returns the last matching index, or 0 if none matches.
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

    private static void sendWay(final Context context, SystemBean system, List<ControllersBean> controllers, int sid,
                                SystemModel model, String ip, String content,
                                boolean isClick, SignCallBack back) {

        // Nothing is sent for sn "dataSn"; sn must not be null, since equals is called on it.
        if (!system.getSn().equals("dataSn")) {

            // The header is "ed" for every category, setip included.
            String headString = "ed";   //apk

            String groupid = udpFormat(2, system.getGroupid());  //手机APP通信号
            String order = getOrder(model.getCategory());  //指令类型
            String clientSid = udpFormat(10, system.getClientsid());  //系统通信号
            // The controller at sid is read directly, so sid must be inside the list.
            String contrillsSid = udpFormat(8, controllers.get(sid).getControllersid());  //控制器通信号
            // The join number is the model title as decimal text, while broadcast is still decided
            // by the model id below.
            String joinNumber = udpFormat(6, model.getTitle());  //串号
            String type;
            //类型
            if (model.getNote() != null && model.getNote().equals("action")) { //场景模式
                type = CommonUtils.addZero(2, "1");
                model.setNote("");
            } else {
                type = CommonUtils.addZero(2, model.getType()); //开关类型
            }

            String extendInfo;//码包信息扩充信息
            // Both width and height must be non-null to fill the middle of the field. Their text
            // goes through addZero but not udpFormat, unlike the numbers above. Otherwise the
            // field is eight zeros.
            if (model.getWidth() != null && model.getHeight() != null) {

                extendInfo = "00" + CommonUtils.addZero(2, model.getWidth()) + CommonUtils.addZero(2, model.getHeight()) + "00";
            } else {
                extendInfo = "00000000";
            }


            String key = getCode(controllers, model, sid);

            String contentHex;  //具体内容，如串口等
            // Either branch puts a byte count, half the hex length, through addZero(8, ...) in
            // front. A clicked digitals "30" gives count 1.
            if (model.getCategory().equals("serials")) { //串口数据 ASCII码转16进制
                contentHex = ByteUtils.str2HexStr(content);
                String len = CommonUtils.addZero(8, Integer.toHexString(contentHex.length() / 2));
                content = len + contentHex;
            } else { //非串口数据
                contentHex = getContent(model, content, isClick);
                String len = CommonUtils.addZero(8, Integer.toHexString(contentHex.length() / 2));
                content = len + contentHex;
            }
            // The key's bytes come from the platform default charset. BlowfishECB encrypts the
            // whole length-prefixed payload, and half its output length becomes the outer count.
            byte[] bkey = key.getBytes();//加密密钥
            BlowfishECB b = new BlowfishECB(bkey);
            String datanow = b.encrypt(content);
            String udp = headString + groupid + order + clientSid + contrillsSid + joinNumber + type + extendInfo + CommonUtils.addZero(8, Integer.toHexString(datanow.length() / 2)) + datanow;
            System.out.println("=====================UPD:" + udp);
            Log.d(TAG, "udpData = " + udp);

            String sendIP;  //如果是广播
            if (model.getId().equals("0")) {
                sendIP = System.getProperty("hosts.broadcast", "255.255.255.255");
            } else {
                sendIP = getIp(system, controllers, sid, model, ip);
                Log.d(TAG, "ip=" + sendIP);
            }


            // On success the reply goes to the SignCallBack. onError is empty, so back is not
            // called when a send fails.
            UdpClient.getInstance().SendData(context, key, key, udp, sendIP, system.getMode(), new UniCallBack() {
                @Override
                public void onSuccess(String result) {
                    back.onResult(result);

                }

                @Override
                public void onError(String error) {
                }

            });
        }
    }
}
