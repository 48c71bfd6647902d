/*
 * Handles a tap on a push notification by reading the message JSON from the intent, pulling
 * subpageid out of its n_extras object and routing from it. The first twenty characters of
 * subpageid hold, in order, an eight-digit controller id, an eight-digit model id, a two-digit
 * index and a two-digit set value. If the controller is in the local database and its sn matches
 * the saved sn, the camera is switched when MainActivity is in front. Otherwise LinkSystemActivity
 * is opened with the controller id. The model id, index and set are saved to preferences on these
 * routes, and without a usable subpageid GuideActivity is opened.
 */
package com.zenvotor.smartphone.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.MySPUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenClickActivity extends Activity {

    private static final String TAG = "OpenClickActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleOpenClick();
    }

    /**
     * 处理点击事件
     */
    private void handleOpenClick() {
        //在此处理点击消息后的操作。开发者可以根据通知内容，执行相应的操作
        MySPUtils.setParam(this,"jumpsign",true);
        Log.d(TAG, "用户点击打开了通知");
        // content is taken from the data URI when there is one, and otherwise from the
        // JMessageExtra string extra.
        String content = null;

        if (getIntent().getData() != null) {
            content = getIntent().getData().toString();
        }

        if (TextUtils.isEmpty(content) && getIntent().getExtras() != null) {
            content = getIntent().getExtras().getString("JMessageExtra");
        }


        Log.w(TAG, "msg content is " + content);
        // With no payload there is nothing to route, so the activity closes without starting
        // anything.
        if (TextUtils.isEmpty(content)) {
            finish();
            return;
        }

        // Stays empty if the JSON lacks n_extras or subpageid, or fails to parse, and that sends
        // the flow to GuideActivity below.
        String subpageid="";
        try {
            JSONObject jsonObject=new JSONObject(content);
            if (jsonObject.has("n_extras")) {
                    // n_extras holds JSON nested inside the payload, so its text is parsed again
                    // as its own object.
                    String n_extras = new JSONObject(content).getString("n_extras");
                    if (new JSONObject(n_extras).has("subpageid")){
                        subpageid=new JSONObject(n_extras).getString("subpageid");
                    }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d(TAG, "ERROR" + e);
        }

        // At least 20 characters are needed because the last field ends at index 20; for example
        // 00000012000000030102 gives controllersid 12, modelId 3, index 1 and set 2.
        if (!TextUtils.isEmpty(subpageid)&& subpageid.length() > 19) {
            try {
                // The regex strips leading zeros, so an all-zero block becomes an empty string
                // rather than 0.
                String controllersid = subpageid.substring(0, 8).replaceFirst("^0*", "");
                Log.d(TAG, "controllersid=" + controllersid);
                String modelId = subpageid.substring(8, 16).replaceFirst("^0*", "");
                Log.d(TAG, "modelId=" + modelId);
                // parseInt throws on non-digits, and the outer catch then just finishes the
                // activity.
                int index = Integer.parseInt(subpageid.substring(16, 18));
                Log.d(TAG, "index=" + index);
                int set = Integer.parseInt(subpageid.substring(18, 20));
                Log.d(TAG, "set=" + set);

                // The saved sn, empty by default, is compared with the controller's sn to choose
                // between the direct switch and the LinkSystemActivity route; the Chinese comment
                // there calls it the gateway number.
                String sn= (String) MySPUtils.getParam(OpenClickActivity.this,"sn","");

                ControllersBeanDao controllersBeanDao = new ControllersBeanDao(OpenClickActivity.this);
                ControllersBean bean = controllersBeanDao.queryFordata(controllersid);
                if (bean != null) {
                    if (bean.getSn().equals(sn)){
                        try {
                            //已经创建了 则直接切换下摄像头界面


                            Intent i = new Intent(OpenClickActivity.this, MainActivity.class);
                            // MainActivity is brought forward and told to switch camera only when
                            // it is the current activity; when EZCameraPlayActivity is current it
                            // is just finished, and in any other case nothing is started here.
                            if (AppManager.currentActivity() instanceof MainActivity) {
                                startActivity(i);
                                MainActivity mainActivity = (MainActivity) AppManager.currentActivity();
                                mainActivity.swithCameraAction(modelId, index, set);
                            } else if (AppManager.currentActivity() instanceof EZCameraPlayActivity) {
                                AppManager.finishCurrentActivity();
                            }

                            MySPUtils.setParam(OpenClickActivity.this, "modelId", modelId);//modelId
                            MySPUtils.setParam(OpenClickActivity.this, "index", index);//index
                            MySPUtils.setParam(OpenClickActivity.this, "set", set);//set
                            finish();

                        }catch (Throwable e){
                            e.printStackTrace();
                            Intent intent = new Intent(OpenClickActivity.this, GuideActivity.class);
                            MySPUtils.setParam(OpenClickActivity.this, "modelId", modelId);//modelId
                            MySPUtils.setParam(OpenClickActivity.this, "index", index);//index
                            MySPUtils.setParam(OpenClickActivity.this, "set", set);//set
                            startActivity(intent);
                            finish();
                        }



                    }else{
                        //网关号不一样
                        try {
                            MySPUtils.setParam(OpenClickActivity.this, "modelId", modelId);//modelId
                            MySPUtils.setParam(OpenClickActivity.this, "index", index);//index
                            MySPUtils.setParam(OpenClickActivity.this, "set", set);//set

                            // The controller id and a linkflag of "2" are passed to
                            // LinkSystemActivity, after the values are saved.
                            Intent intent = new Intent(OpenClickActivity.this, LinkSystemActivity.class);
                            intent.putExtra("linkflag","2");
                            intent.putExtra("controllersid",controllersid);
                            startActivity(intent);
                            finish();
                        }catch (Throwable e){
                            e.printStackTrace();
                        }

                    }
                } else {
                    // When no local record has that controller id, the same LinkSystemActivity
                    // route as for a mismatched sn is taken.
                    try {
                        Intent intent = new Intent(OpenClickActivity.this, LinkSystemActivity.class);
                        intent.putExtra("linkflag","2");
                        intent.putExtra("controllersid",controllersid);
                        startActivity(intent);
                        MySPUtils.setParam(OpenClickActivity.this, "modelId", modelId);//modelId
                        MySPUtils.setParam(OpenClickActivity.this, "index", index);//index
                        MySPUtils.setParam(OpenClickActivity.this, "set", set);//set
                        finish();
                    }catch (Throwable e){
                        e.printStackTrace();
                        finish();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "ERROR" + e);
                finish();
            }
        } else {
            //没有点击事件的推送
            Intent intent = new Intent(this, GuideActivity.class);
            // A payload without a subpageid of at least 20 characters opens GuideActivity instead.
            startActivity(intent);
            finish();
        }
    }

}
