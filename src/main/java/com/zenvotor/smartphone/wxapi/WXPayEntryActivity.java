/*
 * Receives the pay SDK's callback intent and hands it to the SDK's handler. For pay responses it
 * writes the result where the pay screens read it, then closes.
 */
package com.zenvotor.smartphone.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The pay SDK's result screen: stores the pay result in SharedPreferences "info" key "errCode"
 * (1 = paid, otherwise the SDK's code) for the pay screens to read on resume.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // When the SDK does not recognize the intent, the screen closes without storing a result.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() returning the latest callback rather than the one that first started
        // the screen.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            SharedPreferences.Editor editor = getSharedPreferences("info", MODE_PRIVATE).edit();
            editor.putInt("errCode", resp.errCode == BaseResp.ErrCode.ERR_OK ? 1 : resp.errCode);
            // commit() writes synchronously, so the code is stored before this screen closes and
            // the pay screen resumes.
            editor.commit();
        }
        finish();
    }
}
