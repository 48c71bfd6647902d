package com.zenvotor.smartphone.activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.PictureBean;
import com.zenvotor.smartphone.bean.RoomBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.utils.LocalCacheUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudManageActivity extends BaseActivity {

    private Gson gson;
    private void parsePic(String response)
    {
        try {
            JSONObject jsonObject = new JSONObject(response);
            msg = jsonObject.getString("msg");
            Log.d(TAG, "msg=" + msg );
            code = jsonObject.getString("code");
            Log.d(TAG, "code=" + code );

            data = jsonObject.getString("data");
            Log.d(TAG, "data=" + data );

            roomBean = gson.fromJson(data, RoomBean.class);

            if (isJsonObject(data)) {
                JSONObject jsonObject1 = new JSONObject(data);
                if(jsonObject1.has("serverurl"))
                {
                    if(jsonObject1.getString("serverurl") != null && jsonObject1.getString("serverurl").length() > 0)
                    {
                        serverurl = "http://api.example" + jsonObject1.getString("serverurl");
                        Log.d(TAG, "serverurl=" + serverurl );
                        picList.clear();
                        for ( RoomBean.ImagesBean imagesBean: roomBean.getImages()) {
                            if(imagesBean.getUrl() != null && imagesBean.getUrl().length() > 0)
                            {
                                // Fetch the image over the network when it isn't cached locally
                                Bitmap bitmap = LocalCacheUtils.getBitmapFromLocal(serverurl + imagesBean.getUrl());
                                if( bitmap == null)
                                {
                                    LocalCacheUtils.getHttpBitmap(serverurl + imagesBean.getUrl());
                                }
                            }
                        }
                    }else{
                        serverurl = "noUrl";
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public static boolean isJsonObject( String jsonstr){
        try {
            JSONObject jsonObject = new JSONObject(jsonstr);
        }catch (Exception e){
            return false;
        }
        return true;
    }

    public static boolean isJsonList( String jsonstr){
        try {
            JSONArray jsonArray = new JSONArray(jsonstr);
        }catch (Exception e){
            return false;
        }
        return true;
    }

    private void setTips(String showText)
    {

    }

    String TAG = "CloudManageActivity";
    public SystemBean systemBean;
    public String lang = "cn";
    private String idcode = "";
    private String projectId = "";
    private List<PictureBean> picList = new ArrayList<PictureBean>();
    //云端平台相关数据
    private RoomBean roomBean = new RoomBean();
    private String msg = "";
    private String code = "";
    private String data = "";
    private String controllersid = "";
    private String serverurl = "";
    public Handler aHandler = new Handler();
    public void showTips()
    {
        TipsDialog.alert1.show();
        TipsDialog.ll_detail.setVisibility(View.VISIBLE);
        TipsDialog.pb_load.setVisibility(View.GONE);
        TipsDialog.tv_detail.setText(detail_text);
        aHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TipsDialog.alert1.dismiss();
            }
        },1000 );
    }
    private String detail_text = "";
    public HttpUrl httpUrl;
    private void requestPaymentAction(){
        ConcurrentSkipListMap<String, String> params = new ConcurrentSkipListMap<String, String>();

        String cmd = "order";
        String operation = "paymentcheck";
        String temp = "cmd="+cmd+"|operation="+operation+"|sn="+systemBean.getSn()+"|idcode="+idcode;
        String token = MD5Utils.md5(temp);
        params.put("cmd", cmd);
        params.put("operation", operation);
        params.put("lang", lang);
        params.put("controllersid", controllersid);
        params.put("token", token);

        NetUtils mNetUtils = NetUtils.getInstance();
        mNetUtils.postDataAsynToNet(HttpUrl.SERVER_URL2+httpUrl.URL3, params, new NetUtils.MyNetCall()
        {
            @Override
            public void success(Call call, Response response) throws IOException
            {
                String result = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    final String code = jsonObject.getString("code");
                    final String msg = jsonObject.getString("msg");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(code.equals("0"))
                            {
                                List<String> info = new LinkedList<String>();
                                info.add(getString(R.string.confirm));
                                info.add("需要支付驱动后才能下载编译，是否确定去订单列表进行支付");
                                info.add(getString(R.string.sure));
                                info.add(getString(R.string.cancel));
                                info.add("");
                                info.add("");
                                TipsDialog.showDialogcustom(info, CloudManageActivity.this, getLayoutInflater(), 0, new TipsDialog.OnDialogCallbacks() {
                                    @Override
                                    public void onClick(String currentNumber, boolean onOut) {
                                        if (onOut)
                                        {
                                            //跳到订单列表
                                            Intent intent = new Intent(CloudManageActivity.this, CommonOrderlistActivity.class);
                                            intent.putExtra("mark","isorderlist");
                                            intent.putExtra("systemBean",systemBean );
                                            startActivity(intent);
                                        }
                                    }

                                    @Override
                                    public void cancel() {
                                    }
                                });
                            }else if(code.equals("1"))
                            {
                                Toast.makeText(CloudManageActivity.this, msg, Toast.LENGTH_SHORT).show();
                            } else if (code.equals("3")) {
                                Intent intent = new Intent(CloudManageActivity.this, CloudDebuCtrsidListActivity.class);
                                intent.putExtra("mark","isDownload" );
                                intent.putExtra("projectid",projectId );
                                intent.putExtra("systemBean",systemBean);
                                startActivity(intent);
                            }
                        }
                    });

                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
            @Override
            public void failed(Call call, IOException e) {
                Log.d("TAG", "failed");
            }
        });
    }
}
