/*
 * Callback that ControlWithUdp calls with the reply string after a successful send.
 */
package com.zenvotor.smartphone.control;

public interface ControlCallBack {
    void onResult(String result);
}
