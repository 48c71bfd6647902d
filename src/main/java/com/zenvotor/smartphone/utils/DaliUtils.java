/*
 * Converts between a controller's hex-string replies and DaliModel records, and between hex,
 * binary, ASCII and byte forms. parseHost and parseLights cut a reply into fixed-width records.
 * parseLights also reads the shared DaliActivity.instance for the protocol version, session id,
 * controller serial and DAO, so that instance must be set before it runs. It then checks each
 * light against the record stored under the same controller serial and short address. parseGroup
 * fills a caller-supplied group model from one group reply. setInfo and setNameHex go the other
 * way, packing one light's fields back into a hex info string.
 */
package com.zenvotor.smartphone.utils;

import android.text.TextUtils;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.DaliActivity;
import com.zenvotor.smartphone.bean.DaliModel;
import com.zenvotor.smartphone.manager.AppManager;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;

public class DaliUtils {

    /**
     * @param result
     * @return 解析主机设备
     */
    public static List<DaliModel> parseHost(String result) {
        // Each host record is 40 hex characters. The first 16 are decoded as ASCII for the name
        // and characters 16 to 31 as ASCII model text. Characters 32 to 35 are parsed as a hex
        // number appended after a space, so "0001" adds " 1"; the last four characters are not
        // read. An empty input returns an empty list.
        List<DaliModel> hostBeans = new LinkedList<>();
        while (!result.equals("")) {
            DaliModel daliModel = new DaliModel();
            String dali = result.substring(0, 40);
            daliModel.setName(hexToAscii(dali.substring(0, 16)));
            daliModel.setModel(hexToAscii(dali.substring(16, dali.length() - 8)) + " " + Integer.parseInt(dali.substring(dali.length() - 8, dali.length() - 4), 16));
            hostBeans.add(daliModel);
            result = result.substring(40, result.length());
            if (result.length() < 20) {
                break;
            }
        }
        return hostBeans;
    }

    /**
     * Each light is 6 hex characters. The first byte holds bit 7 = repeat, bit 6 = fault and bits
     * 5..0 = address index. Characters 2-3 are the model, character 3 the type digit, character 4
     * the version and character 5 the channel digit. For example a first byte of "85" gives
     * 10000101: repeat 1, fault 0, index 5.
     */
    public static List<DaliModel> parseLights(String result) {
        List<DaliModel> hostBeans = new LinkedList<>();
        try {

            // Characters left over beyond a multiple of six are never read.
            int len = result.length() / 6;
            for (int i = 0; i < len; i++) {
                DaliModel daliModel = new DaliModel();
                String dali = result.substring(i * 6, (i + 1) * 6);
                int initHex = Integer.parseInt(dali.substring(0, 2), 16);
                String initBin = Integer.toBinaryString(initHex);
                // The substrings below take fixed positions out of an 8-digit bit string, so the
                // text must be widened to eight digits first.
                initBin = CommonUtils.addZero(8, initBin);
                String repeat = initBin.substring(0, 1);
                String fault = initBin.substring(1, 2);
                String model = dali.substring(2, 4);
                // The same index is kept three ways: seq as two hex digits (short address and id
                // suffix), number as two decimal digits, and seqInt as an int. For index 12, seq
                // is "0c" and number is "12".
                String seq = CommonUtils.addZero(2, Integer.toHexString(Integer.parseInt(initBin.substring(2, 8), 2)));
                String number = CommonUtils.addZero(2, Integer.parseInt(initBin.substring(2, 8), 2) + "");
                int seqInt = Integer.parseInt(initBin.substring(2, 8), 2);
                String name;
                String nameEn;
                String did = "62";
                String channel = dali.substring(5, 6);
                String classes = "0";
                // Branch order matters: type 9 with channel 1 or 2 is claimed here or in the
                // two-colour branch before the general 9 branch can see it. Anything unmatched
                // becomes an unrecognised light with model forced to "06".
                if ((dali.substring(3, 4).equals("6") && dali.substring(5, 6).equals("1")) || (dali.substring(3, 4).equals("9") && dali.substring(5, 6).equals("1"))) {
                    name = "调光";
                    nameEn = "DIMMER";
                    channel = "1";
                    classes = "2";

                    // With daliVersion "2", seq becomes a 1-based first channel spaced by the
                    // channels each type uses: index+1 here, index*2+1 for two-colour, *5+1 for
                    // type 9 and *6+1 for type a. For example, two-colour index 3 gives 7. Under
                    // any other version setSeq is not called.
                    if (DaliActivity.instance.daliVersion.equals("2")) {
                        daliModel.setSeq(seqInt + 1);
                    }

                } else if (dali.substring(3, 4).equals("7") && dali.substring(5, 6).equals("1")) {
                    name = "开关";
                    nameEn = "RELAY";
                    channel = "1";
                    classes = "1";

                    if (DaliActivity.instance.daliVersion.equals("2")) {
                        daliModel.setSeq(seqInt + 1);
                    }

                    did = "61";
                } else if ((dali.substring(3, 4).equals("8") && dali.substring(5, 6).equals("2")) || (dali.substring(3, 4).equals("9") && dali.substring(5, 6).equals("2"))) {
                    name = "双色温";
                    nameEn = "COLOR";
                    channel = "2";
                    classes = "3";

                    if (DaliActivity.instance.daliVersion.equals("2")) {
                        daliModel.setSeq(seqInt * 2 + 1);
                    }

                    did = "63";
                } else if (dali.substring(3, 4).equals("9")) {
                    name = "彩灯";
                    nameEn = "RGB";
                    channel = dali.substring(5, 6);
                    classes = "4";

                    if (DaliActivity.instance.daliVersion.equals("2")) {
                        daliModel.setSeq(seqInt * 5 + 1);
                    }

                    did = "65";
                } else if (dali.substring(3, 4).equalsIgnoreCase("a")) {
                    name = "彩灯";
                    nameEn = "RGB";
                    channel = dali.substring(5, 6);
                    classes = "4";

                    if (DaliActivity.instance.daliVersion.equals("2")) {
                        daliModel.setSeq(seqInt * 6 + 1);
                    }

                    did = "65";
                } else {
                    name = "未识别";
                    nameEn = "Unrecogniz";
                    model = "06";
                    channel = "1";
                    classes = "0";
                    if (DaliActivity.instance.daliVersion.equals("2")) {
                        daliModel.setSeq(seqInt + 1);
                    }
                }
                // The flags override the type name and force class 0; when both are set, fault
                // wins over repeat.
                if (fault.equals("1")) {
                    name = "故障";
                    nameEn = "Fault";
                    classes = "0";
                } else if (repeat.equals("1")) {
                    name = "重复";
                    nameEn = "Repeat";
                    classes = "0";
                }
                daliModel.setShortaddr(seq);

                daliModel.setModel(model);
                // A channel character of "f" forces version "1"; otherwise the version character
                // itself is stored.
                if (dali.substring(5, 6).equals("f")) {
                    daliModel.setDaliver("1");
                } else {
                    daliModel.setDaliver(dali.substring(4, 5));
                }

                daliModel.setDid(did);
                daliModel.setChannel(channel);
                daliModel.setNumber(number);
                daliModel.setContrast("");
                daliModel.setClasses(classes);
                daliModel.setLongaddr("");
                daliModel.setType("light");
                daliModel.setBeused(0);
                daliModel.setStatus("");
                daliModel.setSid(DaliActivity.instance.ipSid);
                daliModel.setSn(DaliActivity.instance.controllersBean.getSn());

                // The id is the controller serial followed by the hex short address, so it is
                // unique per address on one controller.
                daliModel.setId(DaliActivity.instance.controllersBean.getSn() + seq);

                daliModel.setScenelevel("0");
                daliModel.setGroupinfo("0000");
                // change keeps the two flag digits in order repeat then fault, e.g. "10" for a
                // repeated light that has no fault.
                daliModel.setChange(repeat + fault);
                daliModel.setMaxlevel("");
                daliModel.setMinlevel("");
                daliModel.setOpenlevel("");
                daliModel.setErrorlevel("");
                daliModel.setMaxtemp("");
                daliModel.setMintemp("");
                daliModel.setUuid("");
                daliModel.setInfo("");
                daliModel.setChangetimes("0");
                daliModel.setChangetimesext("00");

                daliModel.setOpen(true);
                daliModel.setChecked(true);
                if (repeat.equals("1")) {
                    daliModel.setRepeat(true);
                } else {
                    daliModel.setRepeat(false);
                }
                if (fault.equals("1")) {
                    daliModel.setFault(true);
                } else {
                    daliModel.setFault(false);
                }
                // The suffix is the index in two decimal digits, so seq "0c" gives "调光12" and
                // "DIMMER12".
                daliModel.setName(name + CommonUtils.addZero(2, (Integer.parseInt(seq, 16)) + ""));
                daliModel.setNameen(nameEn + CommonUtils.addZero(2, (Integer.parseInt(seq, 16)) + ""));


                // Reconciling with storage: a flagged light, model "ff", or no stored record each
                // add the new record. A stored record whose model or channel differs is deleted
                // and replaced. Otherwise nothing is written, and the stored names are kept so
                // that names the user set survive a rescan.
                DaliModel bean = DaliActivity.instance.daliModelDao.queryForShortAddr(DaliActivity.instance.controllersBean.getSn(), daliModel.getShortaddr());
                if (repeat.equals("1") || fault.equals("1")) {
                    DaliActivity.instance.daliModelDao.add(daliModel);
                    hostBeans.add(daliModel);
                    continue;
                }
                if (model.equals("ff")) {
                    DaliActivity.instance.daliModelDao.add(daliModel);
                    hostBeans.add(daliModel);
                    continue;
                }
                if (bean == null) {
                    DaliActivity.instance.daliModelDao.add(daliModel);
                    hostBeans.add(daliModel);
                    continue;
                }
                // the stored light changed its type: replace the stored record
                if (bean != null && (!bean.getModel().equals(daliModel.getModel()) || !bean.getChannel().equals(daliModel.getChannel()))) {

                    DaliActivity.instance.daliModelDao.delete(bean);
                    DaliActivity.instance.daliModelDao.add(daliModel);
                    hostBeans.add(daliModel);
                    continue;
                }
                daliModel.setName(bean.getName());
                daliModel.setNameen(bean.getNameen());
                hostBeans.add(daliModel);
            }

        } catch (Exception e) {
            e.fillInStackTrace();
        }
        // An exception, such as a bad hex digit, ends the loop. The list then holds only the
        // lights handled before it, and DAO writes already made remain.
        return hostBeans;
    }


    /**
     * 解析分组
     */
    public static DaliModel parseGroup(DaliModel groupBean, String result) {

        // Characters 2-5 carry model, type, version and channel as in parseLights. From character
        // 6 on, each pair is a member's short address in hex; listAddr collects them as two-digit
        // decimals, so "0a0c" gives "10,12,".
        String grouppStr = "";
        if (result.length() > 6) {
            grouppStr = result.substring(6, result.length());
        }
        String listAddr = "";
        while (!grouppStr.equals("")) {
            listAddr += CommonUtils.addZero(2, Integer.parseInt(grouppStr.substring(0, 2), 16) + "") + ",";
            grouppStr = grouppStr.substring(2, grouppStr.length());
            if (result.length() < 2) {
                break;
            }
        }
        // A reply with model "ff" gets the fallback channel "1", model "06" and the dimming label.
        // That label and the channel may be replaced again by the type branches below.
        if (!result.substring(2, 4).equals("ff")) {
            groupBean.setChannel(result.substring(5, 6));
            groupBean.setModel(result.substring(2, 4));
        } else {
            groupBean.setChannel("1");
            groupBean.setModel("06");
            groupBean.setLongaddr(AppManager.currentActivity().getString(R.string.dimming));
        }
        if (result.substring(5, 6).equals("f")) {
            groupBean.setDaliver("1");
        } else {
            groupBean.setDaliver(result.substring(4, 5));
        }
        // A class change resets seq to 0, while an unchanged class keeps the existing seq.
        // getClasses must already be non-null. Type 9 or a sets channel 5 when the channel digit
        // is 1 or characters 4-5 are "ff". The final else treats type 8 as two-colour and every
        // other type as dimming.
        if ((result.substring(3, 4).equals("6") && result.substring(5, 6).equals("1")) || result.substring(3, 4).equals("9") && result.substring(5, 6).equals("1")) {
            if (!groupBean.getClasses().equals("2")) {
                groupBean.setClasses("2");
                groupBean.setSeq(0);
            }
            groupBean.setLongaddr(AppManager.currentActivity().getString(R.string.dimming));
        } else if (result.substring(3, 4).equals("7") && result.substring(5, 6).equals("1")) {
            if (!groupBean.getClasses().equals("1")) {
                groupBean.setClasses("1");
                groupBean.setSeq(0);
            }
            groupBean.setLongaddr(AppManager.currentActivity().getString(R.string.power_on));
        } else if ((result.substring(3, 4).equals("8") && result.substring(5, 6).equals("2")) || (result.substring(3, 4).equals("9") && result.substring(5, 6).equals("2"))) {
            if (!groupBean.getClasses().equals("3")) {
                groupBean.setClasses("3");
                groupBean.setSeq(0);
            }
            groupBean.setLongaddr(AppManager.currentActivity().getString(R.string.two_color));
        } else if (result.substring(3, 4).equals("9") || result.substring(3, 4).equalsIgnoreCase("a")) {
            groupBean.setLongaddr(AppManager.currentActivity().getString(R.string.festoon));
            if (result.substring(5, 6).equals("1") || result.substring(4, 6).equals("ff")) {
                groupBean.setChannel("5");
            }
            if (!groupBean.getClasses().equals("4")) {
                groupBean.setClasses("4");
                groupBean.setSeq(0);
            }
        } else {
            if (result.substring(3, 4).equals("8")) {
                groupBean.setChannel("2");
                if (!groupBean.getClasses().equals("3")) {
                    groupBean.setClasses("3");
                    groupBean.setSeq(0);
                }
            } else {
                groupBean.setChannel("1");
                if (!groupBean.getClasses().equals("2")) {
                    groupBean.setClasses("2");
                    groupBean.setSeq(0);
                }
            }

            groupBean.setLongaddr(AppManager.currentActivity().getString(R.string.dimming));
        }
        // list keeps the raw hex member addresses, and listaddr keeps the decimal form with its
        // trailing comma removed.
        if (result.length() > 6) {
            groupBean.setList(result.substring(6, result.length()));
        } else {
            groupBean.setList("");
        }

        if (!TextUtils.isEmpty(listAddr)) {
            groupBean.setListaddr(listAddr.substring(0, listAddr.length() - 1));
        } else {
            groupBean.setListaddr("");
        }

        // The passed-in object is changed in place and returned, so the caller's reference already
        // holds the result.
        groupBean.setChecked(false);
        groupBean.setAuto_ai(true);

        return groupBean;
    }

    /**
     * Reads a 4-hex-digit group mask whose low byte comes first. After hexToTwo puts it high byte
     * first, the i-th bit from the right marks group i. For example, "0100" gives "00" and "0001"
     * gives "08". Several groups are comma-joined, and a zero mask gives "".
     */
    public static String groupInfo(String hexStr) {

        String listStr = hexToTwo(hexStr);
        String groupInfo = "";
        for (int i = 0; i < listStr.length(); i++) {
            if (listStr.substring(16 - i - 1, 16 - i).equals("1")) {
                groupInfo += CommonUtils.addZero(2, i + "") + ",";
            }
        }
        if (!groupInfo.equals("")) {
            groupInfo = groupInfo.substring(0, groupInfo.length() - 1);
        }
        return groupInfo;
    }

    /**
     * Turns 4 hex digits, low byte first, into 16 binary digits high byte first by emitting digits
     * 2,3 before 0,1. For example, "0100" becomes "0000000000000001".
     */
    public static String hexToTwo(String hexStr) {

        int digit2 = Integer.parseInt(hexStr.substring(2, 3), 16);
        String bits2 = Integer.toBinaryString(digit2);
        bits2 = CommonUtils.addZero(4, bits2);
        int digit3 = Integer.parseInt(hexStr.substring(3, 4), 16);
        String bits3 = Integer.toBinaryString(digit3);
        bits3 = CommonUtils.addZero(4, bits3);
        int digit0 = Integer.parseInt(hexStr.substring(0, 1), 16);
        String bits0 = Integer.toBinaryString(digit0);
        bits0 = CommonUtils.addZero(4, bits0);
        int digit1 = Integer.parseInt(hexStr.substring(1, 2), 16);
        String bits1 = Integer.toBinaryString(digit1);
        bits1 = CommonUtils.addZero(4, bits1);

        return bits2 + bits3 + bits0 + bits1;
    }

    /**
     * Inverse of hexToTwo. Each 4-bit slice becomes one hex digit and the two bytes are swapped
     * back, so "0000000000000001" returns "0100".
     */
    public static String twoToHex(String hexStr) {
        int nibble0 = Integer.parseInt(hexStr.substring(0, 4), 2);
        String hex0 = Integer.toHexString(nibble0);

        int nibble1 = Integer.parseInt(hexStr.substring(4, 8), 2);
        String hex1 = Integer.toHexString(nibble1);

        int nibble2 = Integer.parseInt(hexStr.substring(8, 12), 2);
        String hex2 = Integer.toHexString(nibble2);

        int nibble3 = Integer.parseInt(hexStr.substring(12, 16), 2);
        String hex3 = Integer.toHexString(nibble3);

        return hex2 + hex3 + hex0 + hex1;
    }


    /**
     * Ascall 十六进制 转ASCII
     */
    public static String hexToAscii(String hexStr) {
        // Each pair of hex digits becomes one char code, e.g. "4142" gives "AB".
        StringBuilder output = new StringBuilder("");
        for (int i = 0; i < hexStr.length(); i += 2) {
            output.append((char) Integer.parseInt(hexStr.substring(i, i + 2), 16));
        }

        return output.toString();
    }

    /**
     * Reverses the byte order before parsing, reading the input as little-endian. "3412" becomes
     * "1234", which is 4660.
     */
    public static int hexToTen(String hexStr) {
        String ten = "";
        for (int i = hexStr.length(); i > 0; i -= 2) {
            ten += hexStr.substring(i - 2, i);
        }
        return Integer.parseInt(ten, 16);
    }


    //十六进制到字节数组
    public static byte[] hexString2Intger(String str) {

        // Two hex digits per byte, with values above 7f wrapping to negative bytes; "ff01" gives
        // {-1, 1}.
        byte[] byteTarget = new byte[str.length() / 2];
        for (int i = 0; i < str.length() / 2; i++) {
            byteTarget[i] = (byte) (Integer.parseInt(str.substring(i * 2, i * 2 + 2), 16) & 0xFF);
        }
        return byteTarget;

    }


    /**
     * Maps 10..15 to a..f; any other value is appended as its decimal text.
     */
    private static String tohexutil(int n) {
        String rt = "";
        switch (n) {
            case 10:
                rt += "a";
                break;
            case 11:
                rt += "b";
                break;
            case 12:
                rt += "c";
                break;
            case 13:
                rt += "d";
                break;
            case 14:
                rt += "e";
                break;
            case 15:
                rt += "f";
                break;
            default:
                rt += n;
        }
        return rt;
    }

    /**
     * Recursive base-16 conversion without padding, written for non-negative n. 26 gives tohex(1)
     * "1" followed by "a", i.e. "1a".
     */
    public static String tohex(int n) {

        StringBuilder sb = new StringBuilder();
        if (n / 16 == 0) {
            return tohexutil(n);

        } else {
            String t = tohex(n / 16);
            int nn = n % 16;
            sb.append(t).append(tohexutil(nn));
        }
        return sb.toString();
    }

    /**
     * Bytes come from the platform default charset. Each byte goes through tohex, so a byte below
     * 16 yields a single digit; "A" gives "41".
     */
    public static String parseascii(String str) {

        StringBuilder sb = new StringBuilder();
        byte[] bs = str.getBytes();
        for (int i = 0; i < bs.length; i++) {
            sb.append(tohex(bs[i]));
        }
        return sb.toString();
    }

    /**
     * Parses a decimal string, converts it to hex widened by addZero to size digits, then reverses
     * the byte order. ("4660", 4) gives "1234" and returns "3412".
     */
    public static String setTenToHex(String str, int size) {
        String hex = Integer.toHexString(Integer.parseInt(str));
        hex = CommonUtils.addZero(size, hex);
        String ten = "";
        for (int i = hex.length(); i > 0; i -= 2) {
            ten += hex.substring(i - 2, i);
        }
        return ten;
    }


    /**
     * Builds one byte from each pair of hex digits, high nibble first, and decodes the bytes in
     * the named charset. An unknown charset name makes the String constructor throw.
     */
    public static String stringToGbk(final String string, final String code) throws Exception {
        byte[] bytes = new byte[string.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            byte high = Byte.parseByte(string.substring(i * 2, i * 2 + 1), 16);
            byte low = Byte.parseByte(string.substring(i * 2 + 1, i * 2 + 2), 16);
            bytes[i] = (byte) ((high << 4) | low);
        }
        return new String(bytes, code);
    }

    /**
     * @param buffer 将byte变成hex字符串
     */
    public static String byte2hex(byte[] buffer) {
        // Masking with 0xFF keeps negative bytes in 80..ff, and single digits get a leading zero,
        // so every byte becomes exactly two characters. An empty array returns "".
        String h = "";

        for (int i = 0; i < buffer.length; i++) {
            String temp = Integer.toHexString(buffer[i] & 0xFF);
            if (temp.length() == 1) {
                temp = "0" + temp;
            }
            h = h + temp;
        }

        return h;

    }


    /**
     * 拼接info
     */
    public static String setInfo(DaliModel daliModel) {
        // changeTime starts with "01" for version 1 and with "02" otherwise. The info string then
        // joins short address, "0"+version, did, "0"+channel, changeTime, group info and the
        // length-prefixed name. With parseLights defaults for short address "05", did "62" and
        // channel "1", this gives "05" "01" "62" "01" "0100" "0000" plus the name. getDaliver must
        // be non-null.
        String changeTime;
        if (daliModel.getDaliver().equals("1")) {
            changeTime = CommonUtils.addZero(4, "01" + "0" + daliModel.getChangetimes());
        } else {
            changeTime = CommonUtils.addZero(4, "02" + daliModel.getChangetimesext());
        }

        String name = setNameHex(daliModel.getName());
        String info = daliModel.getShortaddr() + "0" + daliModel.getDaliver() + daliModel.getDid() + "0" + daliModel.getChannel()
                + changeTime + daliModel.getGroupinfo() + name;
        return info;
    }

    /**
     * Hex-encodes the UTF-8 bytes and prefixes the byte count as hex, so "AB" gives "024142". An
     * encoding failure returns "".
     */
    public static String setNameHex(String name) {
        try {
            byte[] bytes = name.getBytes("UTF-8");
            StringBuilder hexString = new StringBuilder();

            for (byte b : bytes) {
                String hex = Integer.toHexString(b & 0xFF);
                if (hex.length() == 1) {
                    hexString.append('0');
                }
                hexString.append(hex);
            }

            name = hexString.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }

        String length = CommonUtils.addZero(2, Integer.toHexString(name.length() / 2));
        name = length + name;
        return name;
    }

    /**
     * Maps exact, case-sensitive codes to display labels; any other code gets the third-party
     * driver label.
     */
    public static String setGtin(String gtin) {
        String outcome;
        if (gtin.equals("06579A27CB3B")) {
            outcome = "双色温DALI解码器";
        } else if (gtin.equals("06579A27CB42")) {
            outcome = "DALI面板";
        } else if (gtin.equals("06579A27CB35")) {
            outcome = "继电器";
        } else if (gtin.equals("06579A27CB80")) {
            outcome = "单通道DALI解码器";
        } else if (gtin.equals("06579A27CB79")) {
            outcome = "4通道DALI解码器";
        } else {
            outcome = "第三方驱动";
        }
        return outcome;
    }
}
