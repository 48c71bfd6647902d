/*
 * Sends an updatelogic command for a controller to a server and reports the outcome with toasts.
 * updateLogic may show a progress dialog, builds a token with MD5Utils.md5 and posts the fields
 * asynchronously. A successful response body goes to dealRes, which unwraps nested JSON. Every
 * dialog and toast call is posted through runOnUiThread. isShowLoading runs through both paths:
 * the dialog is closed only when it was opened, and the flag picks which success message appears.
 */
package com.zenvotor.smartphone.utils;

import android.app.Activity;
import android.widget.Toast;

import com.zenvotor.smartphone.R;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PushLogicUtil {

    public static void updateLogic(final Activity mContext,
                                   String serverUrl,
                                   String mSN, String controllersid,
                                   String mIdCode, final boolean isShowLoading) {
        if (isShowLoading){
            DialogUtils.showProgressDialog(mContext, mContext.getString(R.string.push_load));
        }

        String cmd = "updatelogic";
        // The token covers cmd, sn and idcode, while the posted fields are cmd, sn, cid and token.
        // For sn A1 and idcode X9, the hashed text is cmd=updatelogic|sn=A1|idcode=X9.
        String srcStr = "cmd=" + cmd + "|sn=" + mSN + "|idcode=" + mIdCode;
        String token = MD5Utils.md5(srcStr);

        // The skip-list map keeps keys sorted, so the fields iterate as cid, cmd, sn, token.
        Map<String, String> map = new ConcurrentSkipListMap<>();

        map.put("cmd", cmd);
        map.put("sn", mSN);
        map.put("cid", controllersid);
        map.put("token", token);

        NetUtils netUtils = NetUtils.getInstance();
        netUtils.postDataAsynToNet(serverUrl, map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                // Reads the whole body as text in one go before parsing.
                String string = response.body().string();
                dealRes(mContext, string,isShowLoading);
            }

            @Override
            public void failed(Call call, IOException e) {
                // Dialog and Toast must be touched on the main thread, so the failure branch posts
                // there before closing the dialog and showing the network message.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isShowLoading){
                            DialogUtils.closeDialog();
                        }
                        Toast.makeText(mContext, mContext.getString(R.string.check_net), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Expects a body like {"response":{"args":{"result":"pass"}}}. Each level is read with
     * getString and parsed again, so a level can be an object or a string holding JSON text. That
     * example yields result "pass".
     */
    private static void dealRes(final Activity mContext, String string, final boolean isShowLoading) {
        // A null body does nothing here, so no toast is shown and an open dialog is not closed.
        if (string != null) {
            try {
                String response = new JSONObject(string).
                        getString("response");
                String args = new JSONObject(response).
                        getString("args");
                final String result = new JSONObject(args).
                        getString("result");
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isShowLoading){
                            DialogUtils.closeDialog();
                        }
                        // Only the exact text pass counts as success. Loading calls then show
                        // push_success and silent calls show save_ok, while any other result
                        // string is shown as the toast text.
                        if (result.equals("pass")){
                            if (isShowLoading){
                                Toast.makeText(mContext, mContext.getString(R.string.push_success), Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(mContext, mContext.getString(R.string.save_ok), Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                // When any level is missing or not JSON, the raw body itself becomes the toast
                // text.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isShowLoading){
                            DialogUtils.closeDialog();
                        }
                        Toast.makeText(mContext, string, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }
}
