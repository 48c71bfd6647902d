/*
 * Receives the id sent with a RefreshReceiver broadcast, and the receiving context.
 */
package com.zenvotor.smartphone.receiver;

import android.content.Context;

public interface ReceiverCallBack {
    void onResult(String id, Context context);
}
