/*
 * Builds an encrypted control packet for one device model and sends it over UDP, passing the reply
 * to a SignCallBack. sendUdpBag picks the thread, then sendWay writes fixed-width hex header
 * fields, uses getOrder and getContent for the command byte and payload, and encrypts "length +
 * payload" with BlowfishECB keyed by getCode. It then sends to a broadcast address or to the
 * address from getIp. Controller lists are indexed with a one-based sid, so sid must lie between 1
 * and the list size. sendWay and getContent can change the SystemModel they are given, so a
 * model's next send can differ from its first.
 */
package com.zenvotor.smartphone.control;

import android.content.Context;
import android.util.Log;

import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.blowfish.BlowfishECB;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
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

public class LogWithUdp {
    private static final String TAG = "LogWithUdp";
    private static ControllersBeanDao controllersBeanDao;
    private static SystemBeanDao systemBeanDao;
    /**
     * Shared by all callers of sendUdpBag and sized to the processor count when the class loads.
     */
    private static ExecutorService fixedThreadPool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());

    /**
     * send udp bag
     *
     * @param context
     * @param systemBean
     * @param controllersBeans
     * @param sid
     * @param systemModel
     * @param ip
     * @param content
     * @param isClick
     * @param back
     */
    public static void sendUdpBag(final Context context, final SystemBean systemBean, final List<ControllersBean> controllersBeans,
                                  final int sid, final SystemModel systemModel, final String ip, final String content,
                                  final boolean isClick, final SignCallBack back) {
        // Scene and test models are built and sent on the caller's thread; every other model is
        // queued on the shared pool, so sendUdpBag returns before that packet is built.
        if (systemModel.getModel().equals("Scene") || systemModel.getModel().equals("test")) {
            sendWay(context, systemBean, controllersBeans, sid, systemModel, ip,
                    content, isClick, back);
        } else {
            //开启异步线程发送upd包
            fixedThreadPool.execute(new Runnable() {

                @Override
                public void run() {
                    sendWay(context, systemBean, controllersBeans, sid, systemModel, ip,
                            content, isClick, back);
                }
            });
        }
    }

    /**
     * char format
     *
     * @return hex string
     */
    public static String udpFormat(int length, String string) {
        // Parses a decimal string, writes it in lowercase hex and widens it to length when
        // shorter, e.g. "100" gives "64", which addZero widens for length 4; a longer result is
        // returned as is, and non-numeric or empty input throws NumberFormatException.
        String data = Integer.toHexString(Integer.parseInt(string));
        if (data.length() < length) {
            data = CommonUtils.addZero(length, data);
        }
        return data;
    }

    /**
     * get order
     *
     * @param category
     * @return
     */
    private static String getOrder(String category) {
        String order = "";
        // Maps the model category to the one-byte command code in the packet; yunlog and mateDid
        // share "78", and any unknown category gets "50".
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
            case "yunlog":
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
     * get content
     *
     * @param systemModel
     * @param content
     * @param isClick
     * @return
     */
    private static String getContent(SystemModel systemModel, String content, boolean isClick) {
        // Digital and analog clicks ignore the passed content and derive it from the model's
        // current value; other categories reshape content into the form the packet expects.
        switch (systemModel.getCategory()) {
            //digitals 按钮
            case "digitals":
                // A click toggles the button: an unset value (0) is first stored as 30, then 30
                // sends "31" and anything else sends "30"; the value is not flipped here, so
                // repeated clicks send the same byte unless something else updates it.
                if (isClick) {
                    if (systemModel.getValue() == 0)
                        systemModel.setValue(30);
                    if (systemModel.getValue() == 30) {
                        content = "31";
                    } else {
                        content = "30";
                    }
                }
                break;
            //analogs 拖动条
            case "analogs":
                // A click on a slider jumps between the ends: value 0 sends "100", any other value
                // sends "0".
                if (isClick) {
                    if (systemModel.getValue() == 0) {
                        content = "100";
                    } else {
                        content = "0";
                    }
                }
                // Content is read as decimal and sent as four hex digits, e.g. "100" becomes 0x64.
                content = LogWithUdp.udpFormat(4, content);
                break;
            //serials 串口
            case "serials":
                // sendWay handles serials itself and never calls here with that category, so
                // content passes through unchanged.
                break;
            case "settime":
                // Text such as a time string is turned into hex through ByteUtils.str2HexStr.
                content = ByteUtils.str2HexStr(content);
                break;
            case "mateDid":
                content = CommonUtils.addZero(4, content);
                break;
            default:
                // Categories without their own branch, yunlog included, send a fixed "01" and drop
                // the passed content.
                content = "01";
                break;
        }
        return content;
    }

    /**
     * get ip
     *
     * @param systemBean
     * @param controllersBeans
     * @param sid
     * @param systemModel
     * @param ip
     * @return
     */
    private static String getIp(SystemBean systemBean, List<ControllersBean> controllersBeans, int sid,
                                SystemModel systemModel, String ip) {
        // Only mode 1 overrides the caller's ip; in any other mode the passed ip comes back
        // unchanged. Scene models go to controller sid-1, others to the controller IPAddressUtils
        // finds for the model id.
        if (systemBean.getMode() == 1) {
            if (systemModel.getModel().equals("Scene")) {
                ip = controllersBeans.get(sid - 1).getIp();
            } else {
                ip = IPAddressUtils.getSystemIPAddress(systemModel.getId(), controllersBeans);
            }
        }
        return ip;
    }

    /**
     * Derives the encryption key string: the fixed prefix followed by either one controller's
     * idcode or an eight-digit hex XOR of all idcodes.
     */
    public static String getCode(List<ControllersBean> controllersBeans,
                                 SystemModel systemModel, int sid) {
        String code = "";
        String staticKey = "KEY_PREFIX_PLACEHOLDER";
        String xorCode = "";

        // Model id "0", the broadcast case in sendWay, keys with the idcode of controller sid-1 as
        // stored, without hex conversion.
        if (systemModel.getId().equals("0")) {
            code = staticKey + controllersBeans.get(sid - 1).getIdcode();
        } else {
            List<String> list = new ArrayList<String>();
            for (ControllersBean controllersBean : controllersBeans) {
                String idcode = controllersBean.getIdcode();
                list.add(idcode);
            }
            // Each idcode must be valid hex, else new BigInteger throws NumberFormatException; an
            // empty controller list fails at bList.get(0).
            List<BigInteger> bList = new ArrayList<BigInteger>();
            for (String string : list) {
                BigInteger bigInteger = new BigInteger(string, 16);
                bList.add(bigInteger);
            }
            BigInteger bigInteger = bList.get(0);
            // E.g. idcodes "0f" and "f0" XOR to 0xff, printed as "ff" and widened to eight digits
            // by addZero; a single controller keeps its own value.
            if (controllersBeans.size() > 1) {
                for (int i = 1; i < bList.size(); i++) {
                    bigInteger = bigInteger.xor(bList.get(i));
                }
            }
            // The round trip through a decimal string and Long needs the XOR to fit in a signed
            // 64-bit long, otherwise parseLong throws.
            xorCode = Long.toHexString(Long.parseLong(bigInteger.toString()));
            xorCode = CommonUtils.addZero(8, xorCode);
            code = staticKey + xorCode;
        }
        return code;
    }

    /**
     * Takes the first two hex digits of the model id written as six hex digits, e.g. id "1193046"
     * is 0x123456 and gives "12"; a controller whose sid, widened to two characters, matches
     * ignoring case replaces it with its stored sid, else the two digits are returned.
     */
    public static String getSid(SystemModel systemModel, List<ControllersBean> controllersBeans) {
        String sid = udpFormat(6, systemModel.getId());
        sid = sid.substring(0, 2);
        Log.d(TAG, "id = " + sid);

        for (ControllersBean controllersBean : controllersBeans) {
            String dataId = CommonUtils.addZero(2, controllersBean.getSid());
            if (sid.equalsIgnoreCase(dataId)) {
                sid = controllersBean.getSid();
            }
        }
        return sid;
    }

    /**
     * send way
     *
     * @param context
     * @param systemBean
     * @param controllersBeans
     * @param sid
     * @param systemModel
     * @param ip
     * @param content
     * @param isClick
     * @param back
     */
    private static void sendWay(final Context context, SystemBean systemBean, List<ControllersBean> controllersBeans, final int sid,
                                SystemModel systemModel, String ip, String content, boolean isClick, final SignCallBack back) {
        // Nothing is built or sent while the system's sn is "dataSn", and the callback is not
        // called in that case.
        if (!systemBean.getSn().equals("dataSn")) {
            /* ed */
            String header = "ed";
            /* group ID */
            String groupId = LogWithUdp.udpFormat(2, systemBean.getGroupid());
            /* order */
            String order = getOrder(systemModel.getCategory());
            /* clientsid */
            String clientsid = LogWithUdp.udpFormat(10, systemBean.getClientsid());
            /* controllersid */
            String controllersid = LogWithUdp.udpFormat(8, controllersBeans.get(sid - 1).getControllersid());
            /* Join number */
            String joinNumber = LogWithUdp.udpFormat(6, systemModel.getTitle());
            /* type */
            String type = "";
            // A note of "action" forces type 01 for this one packet and is cleared, so the next
            // send of the same model falls back to getType.
            if (systemModel.getNote() != null && systemModel.getNote().equals("action")) {
                type = CommonUtils.addZero(2, "1");
                systemModel.setNote("");
            } else {
                type = CommonUtils.addZero(2, systemModel.getType());
            }
            /* set */
            String set = "";
            // The four-byte set field carries width and height as its middle two bytes, each
            // widened to two characters; unless both are present it is all zeros.
            if (systemModel.getWidth() != null && systemModel.getHeight() != null) {
                set = "00" + CommonUtils.addZero(2, systemModel.getWidth()) + CommonUtils.addZero(2, systemModel.getHeight()) + "00";
            } else {
                set = "00000000";
            }

            String code = getCode(controllersBeans, systemModel, sid);

            /* data */
            String data = "";
            String data_len = "";
            // Serial text is hex-encoded here and skips getContent; in both branches data_len is
            // the byte count, half the hex length, as eight hex digits.
            if (systemModel.getCategory().equals("serials")) {
                content = ByteUtils.str2HexStr(content);
                data_len = CommonUtils.addZero(8, Integer.toHexString(content.length() / 2));
            } else {
                content = getContent(systemModel, content, isClick);
                data_len = CommonUtils.addZero(8, Integer.toHexString(content.length() / 2));

            }
            // The plaintext is the eight-digit byte length followed by the payload, and that whole
            // string is encrypted with the key from getCode.
            data = data_len + content;
            byte[] bytes = code.getBytes();
            BlowfishECB blowfishECB = new BlowfishECB(bytes);
            String encrypt = blowfishECB.encrypt(data);
            int encrypt_len = encrypt.length();
            // The outer length field counts the bytes of the ciphertext hex, again half its
            // character count, and precedes the ciphertext at the end of the packet.
            String Data_Len = CommonUtils.addZero(8, Integer.toHexString(encrypt_len / 2));

            /* 合成字符串 */
            String udpData = header + groupId + order + clientsid + controllersid + joinNumber + type + set
                    + Data_Len + encrypt;
            System.out.println("=====================UPD:" + udpData);
            Log.d(TAG, "udpData = " + udpData);

            /* send upd */
            /* 确定ip */
            if (systemModel.getId().equals("0")) {
                ip = System.getProperty("hosts.broadcast", "255.255.255.255");
            }else{
                ip = getIp(systemBean, controllersBeans, sid, systemModel, ip);
                Log.d(TAG, "ip=" + ip);
            }

            // The same key is passed as both key arguments; only a success result reaches back,
            // and errors are dropped, so the caller gets no callback when sending fails.
            UdpClient.getInstance().SendData(context,
                    code, code, udpData, ip, systemBean.getMode(), new UniCallBack() {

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
