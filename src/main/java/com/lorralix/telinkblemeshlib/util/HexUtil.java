/*
 * Turns bytes into uppercase hex with two digits each: {0x0A, (byte) 0xFF} gives "0AFF", and null
 * gives "".
 */
package com.lorralix.telinkblemeshlib.util;

public class HexUtil {

    public static String getStringByBytes(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }
}
