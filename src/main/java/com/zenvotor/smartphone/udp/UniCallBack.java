/*
 * Listener for hex-string replies (onSuccess) and error messages (onError).
 */
package com.zenvotor.smartphone.udp;

public interface UniCallBack {
    public void onSuccess(String value);
    public void onError(String value);
}
