/*
 * Receives the reply string from a UDP send in one callback.
 */
package com.zenvotor.smartphone.control;

/**
 * sign callback
 */
public interface SignCallBack {
    void onResult(String result);
}
