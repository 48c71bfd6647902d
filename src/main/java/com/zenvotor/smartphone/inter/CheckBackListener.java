/*
 * Stores one CheckBack and forwards the four strings from setCheckBack to it.
 */
package com.zenvotor.smartphone.inter;

import android.content.Context;

public class CheckBackListener {

    private CheckBack checkBack;

    public CheckBackListener(Context context) {
    }

    public void setCheckBackListener(CheckBack checkBack) {
        this.checkBack = checkBack;
    }

    /**
     * setCheckBackListener must run first, since the stored callback is called directly.
     */
    public void setCheckBack(String sign,String type,String sn,String number) {
        checkBack.onResult(sign,type,sn,number);
    }

}
