package com.zenvotor.smartphone.activity;

import android.util.Log;
import android.widget.Toast;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonKnxsettingsActivity extends BaseActivity{

    private String knxjsonstr = "";
    private SystemBean systemBean;
    private String selectcontrollsid = "";

    //子系统ID
    private int subinterfaceid = 3601;

    /**
     * 上传数据
     */
    private void requestUpKnxData() {
        setUpYun();
        if (knxjsonstr.length() == 0){
            return;
        }
        DialogUtils.showProgressDialog(this, getString(R.string.getui_data));
        String updatedriver = "updateknxdriver";
        String lang = (String) MySPUtils.getParam(this, "home_language_mode", "cn");
        String data = "cmd=" + updatedriver + "|" +"sn="+systemBean.getSn()+ "|"+ "idcode=" + systemBean.getIdcode();
        String token = MD5Utils.md5(data);

        Map<String, String> map = new ConcurrentSkipListMap<>();
        map.put("cmd",updatedriver);
        map.put("sn",systemBean.getSn());
        map.put("controllersid",selectcontrollsid);
        map.put("clientsid",systemBean.getClientsid());
        map.put("interfaceid",  "3600");
        map.put("subinterfaceid", "" + subinterfaceid);
        map.put("clouddriveid", "9070");
        map.put("connections", knxjsonstr);
        map.put("lang", lang);
        map.put("token",token);

        NetUtils netUtils = NetUtils.getInstance();
        netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2+"/api/debug.aspx", map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                String result = response.body().string();
                parseResult(result);
                DialogUtils.closeDialog();


            }
            @Override
            public void failed(Call call, IOException e) {
                DialogUtils.closeDialog();
                Log.d("TAG","failed");
            }
        });
    }
    /**
     * 解析结果
     */
    private void parseResult(String string) {
        try {
            JSONObject jsonObject = new JSONObject(string);
            jsonObject.getString("code");
            String msg = jsonObject.getString("msg");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (msg.equals("pass")){
                        Toast.makeText(CommonKnxsettingsActivity.this,"上传成功",Toast.LENGTH_SHORT).show();
                        AppManager.finishActivity(CommonKnxsettingsActivity.class);
                    }else {
                        Toast.makeText(CommonKnxsettingsActivity.this,msg,Toast.LENGTH_SHORT).show();
                    }
                }
            });


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
