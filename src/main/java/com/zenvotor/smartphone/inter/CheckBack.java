/*
 * Callback carrying an id, a flag, a serial number and a number, all as strings.
 */
package com.zenvotor.smartphone.inter;

public interface CheckBack {
    void onResult(String id,String flag,String sn,String number);
}
