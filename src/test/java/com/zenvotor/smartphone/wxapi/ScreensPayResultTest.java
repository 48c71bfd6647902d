/*
 * Drives WXPayEntryActivity with a PayResp that carries a chosen WeChat error code. It checks that
 * the activity finishes itself and which code it leaves under errCode in the "info" preferences.
 */
package com.zenvotor.smartphone.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** PA-5: the pay result screen hands the result to the pay screens through info/errCode. */
@RunWith(RobolectricTestRunner.class)
public class ScreensPayResultTest {

    private int payAndRead(int sdkCode) {
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).create().get();
        PayResp resp = new PayResp();
        resp.errCode = sdkCode;
        activity.onResp(resp);
        assertTrue(activity.isFinishing());
        // 100 comes back only when no errCode was stored, a value neither test expects.
        return activity.getSharedPreferences("info", Context.MODE_PRIVATE).getInt("errCode", 100);
    }

    @Test
    public void paidResultIsStoredAsOne() {
        // Success is stored as 1, not as the SDK's ERR_OK value.
        assertEquals(1, payAndRead(BaseResp.ErrCode.ERR_OK));
    }

    @Test
    public void cancelledPayStaysUnpaid() {
        // A cancel is stored as the SDK's code, unchanged.
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, payAndRead(BaseResp.ErrCode.ERR_USER_CANCEL));
    }
}
