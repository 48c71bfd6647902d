package com.zenvotor.smartphone.utils;

import java.nio.charset.StandardCharsets;

public class ByteUtils {
    /**
     * "0a1B" -> {0x0a, 0x1b}. An odd last digit is dropped.
     */
    public static byte[] HexString2Bytes(String src) {
        byte[] ret = new byte[src.length() / 2];
        for (int i = 0; i < ret.length; i++) {
            ret[i] = (byte) Integer.parseInt(src.substring(i * 2, i * 2 + 2), 16);
        }
        return ret;
    }

    /**
     * Uppercase hex; null for an empty array. The UDP reply parsers compare it with "F8", "81"...
     */
    public static String bytesToHexString(byte[] src) {
        if (src == null || src.length <= 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : src) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * Hex text to the ASCII/UTF-8 text it encodes: "3132" -> "12".
     */
    public static String toStringHex(String s) {
        return new String(HexString2Bytes(s.replace(" ", "")), StandardCharsets.UTF_8);
    }

    /**
     * Text to uppercase hex of its UTF-8 bytes: "12" -> "3132".
     */
    public static String str2HexStr(String str) {
        StringBuilder sb = new StringBuilder();
        for (byte b : str.getBytes(StandardCharsets.UTF_8)) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    public static String hexStrToStr(String hexStr) {
        return toStringHex(hexStr);
    }

    public static boolean isHex(String s) {
        return s != null && s.length() > 0 && s.matches("[0-9a-fA-F]+");
    }
}
