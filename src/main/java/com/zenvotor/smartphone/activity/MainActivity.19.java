package com.zenvotor.smartphone.activity;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.custom.NoScrollViewPager;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.fragment.CustomOneFragment;
import com.zenvotor.smartphone.fragment.CustomTwoFragment;
import com.zenvotor.smartphone.fragment.PlayerOneFragment;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.receiver.RefreshReceiver;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.SerializableUtils;
import com.zenvotor.smartphone.utils.TimeUtils;
import com.zenvotor.smartphone.widget.DiyWidgetProvider;
import com.flyco.tablayout.SlidingTabLayout;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZAccessToken;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    @BindView(R.id.iv_setzone)
    TextView ivSetzone;
    private boolean isclickpushmessage = false;
    private String playerSubId;
    private String guidefromclassesid = "";
    private String bought_date = "";
    /**
     * 通道数目，-1表示未获取
     */
    private String bought_ch = "-1";
    private List<ControllersBean> controllersBeans = new LinkedList<>();
    private List<ServersBean> serversBeans;
    public SystemBean systemBean;
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private Intent intentCamera = null;
    private String endSubpage = "";

    boolean isAuthorize = false;
    private SystemModel authModel = new SystemModel();


    /**
     * 根据access token和sn获取设备列表取得设备信息
     *
     * @param mySystemModel
     * @param mItemsBean
     */
    private void setTokenData(SystemModel mySystemModel, final ItemsBean mItemsBean, boolean isSwitchPage, final int index, int set) {
        String appKey = mySystemModel.getAppkey();
        Log.d("MainActivity", "appKey=" + appKey);
        String appSecret = mySystemModel.getSecret();
        Log.d("MainActivity", "appSecret=" + (TextUtils.isEmpty(appSecret) ? "" : "***"));
        final String preset = mySystemModel.getPreset();
        Log.d("MainActivity", "preset=" + preset);
        // Both key and secret must be non-empty unless the authorized path is active. In that path
        // the key comes from App instead of the model.
        if ((appKey != null && !appKey.equals("") && appSecret != null
                && !appSecret.equals("")) || isAuthorize) {
            if (isAuthorize) {
                EZOpenSDK.initLib(getApplication(), App.getInstance().appKey);
            } else {
                EZOpenSDK.initLib(getApplication(), appKey);
            }
            // A null token in the model leaves the SDK token unchanged. If the SDK then has none,
            // a fresh one is requested below.
            if (mySystemModel.getAccessToken() != null) {
                EZOpenSDK.getInstance().setAccessToken(mySystemModel.getAccessToken());
                Log.d("MainActivity", "设置授权token");
            }
            //取得accessToken
            EZAccessToken ezAccessToken = EZOpenSDK.getInstance().getEZAccessToken();
            //取得accessToken的有效期
            if (ezAccessToken == null || mySystemModel.getExpireTime() == null) {
                getAccessToken(appKey, appSecret, mySystemModel, mItemsBean, isSwitchPage, index, set);
            } else {
                Date date1 = new Date(System.currentTimeMillis());
                Log.d("MainActivity", "current=" + System.currentTimeMillis());
                // The expiry is held as a string of epoch milliseconds and must parse as a long.
                Date date2 = new Date(Long.parseLong(mySystemModel.getExpireTime()));
                Log.d("MainActivity", "expire=" + mySystemModel.getExpireTime());
                int gapCount = TimeUtils.getGapCount(date1, date2);
                Log.d("MainActivity", "time=" + gapCount);
                // A token is reused only when TimeUtils reports a gap above 1 between now and the
                // stored expiry. The authorized path skips the gap test entirely.
                if (gapCount > 1 || isAuthorize) {
                    if (isclickpushmessage) {
                        // The push-message flag is one-shot. It is cleared before use, so the next
                        // call takes the normal path.
                        isclickpushmessage = false;
                        getDeviceList(index, set, preset, mySystemModel.getAccessToken(), mItemsBean.getSubpageid());
                    } else {
                        // The switch page is used only for the non-authorized path. An authorized
                        // or non-switch call opens the camera list with the purchase data.
                        if (isSwitchPage && !isAuthorize) {
                            getDeviceList(index, set, preset, mySystemModel.getAccessToken(), mItemsBean.getSubpageid());
                        } else {
                            Intent intent = new Intent(MainActivity.this, EZCameraListActivity.class);
                            intent.putExtra("subpageid", mItemsBean.getSubpageid());
                            intent.putExtra("title", mItemsBean.getName());
                            intent.putExtra("set", set);
                            intent.putExtra("accessToken", mySystemModel.getAccessToken());
                            intent.putExtra("preset", preset);
                            intent.putExtra("sn", systemBean.getSn());//设备序列号
                            intent.putExtra("appkey", mySystemModel.getAppkey());
                            intent.putExtra("isAuthorize", isAuthorize);
                            intent.putExtra("cloudriversid", mItemsBean.getDriverid());
                            intent.putExtra("isGetData", true);
                            intent.putExtra("bought_date", bought_date);
                            intent.putExtra("bought_ch", bought_ch);
                            startActivity(intent);
                        }
                    }
                } else {
                    getAccessToken(appKey, appSecret, mySystemModel, mItemsBean, isSwitchPage, index, set);
                }
            }
        } else {
            Toast.makeText(this, getString(R.string.nothave_onlinecamera), Toast.LENGTH_SHORT).show();
        }
    }

    private void getDeviceList(int index, int set, String preset, String accessToken, String subpageid) {
        // bought_ch "-1" means the channel count has not been fetched, and then every index is
        // allowed. Otherwise it must be a decimal string, and only indexes below it open. For
        // example, "2" allows 0 and 1 and stops index 2 with the subscription toast.
        if (!bought_ch.equals("-1")) {
            if (index >= Integer.parseInt(bought_ch)) {
                Toast.makeText(MainActivity.this, "请先支付订阅后再试", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Intent switchPageIntent = new Intent(MainActivity.this, SwitchCameraPage.class);
        switchPageIntent.putExtra("index", index);
        switchPageIntent.putExtra("set", set);
        switchPageIntent.putExtra("preset", preset);
        switchPageIntent.putExtra("accessToken", accessToken);
        switchPageIntent.putExtra("sn", systemBean.getSn());
        switchPageIntent.putExtra("subpageid", subpageid);
        startActivity(switchPageIntent);
    }

    private void getAuthorizeToken(final int finalIndex) {
        if (NetUtils.isNetworkAvailable(MainActivity.this)) {
            // The MD5 token hashes cmd, sn and idcode joined by "|". idcode is only inside the
            // hash and is never a parameter, while clientsid is sent but not hashed.
            String token = MD5Utils.md5("cmd=getdata|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode());
            // The map keeps its keys in sorted order, so iteration yields clientsid, cmd,
            // data_type, sn, token.
            Map<String, String> myParams = new ConcurrentSkipListMap<>();
            myParams.put("cmd", "getdata");
            myParams.put("sn", systemBean.getSn());
            myParams.put("clientsid", systemBean.getClientsid());
            myParams.put("data_type", "1");
            myParams.put("token", token);
            NetUtils instance = NetUtils.getInstance();
            instance.postDataAsynToNet(HttpUrl.SERVER_URL2 + HttpUrl.URL1, myParams, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    Log.d("MainActivity", "result length=" + result.length());
                    setAuthorizeToken(result, finalIndex);
                }

                @Override
                public void failed(Call call, IOException e) {
                    Log.d("MainActivity", "failed");
                }
            });
        } else {
            Toast.makeText(MainActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * intentCamera must be assigned before getAuthorizeToken runs, because the success path here
     * starts it with the token added.
     */
    private void setAuthorizeToken(final String result, final int finalIndex) {
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String result2 = "";
                if (jsonObject.has("response")) {
                    String response = jsonObject.getString("response");
                    JSONObject jsonObjectRe = new JSONObject(response);
                    if (jsonObjectRe.has("args")) {
                        String args = jsonObjectRe.getString("args");
                        JSONObject jsonObjectArgs = new JSONObject(args);
                        if (jsonObjectArgs.has("result")) {
                            result2 = jsonObjectArgs.getString("result");
                        }
                    }
                }

                String data = jsonObject.getString("data");
                JSONObject jsonObjectData = new JSONObject(data);
                String accessToken = "";
                if (jsonObjectData.has("access_token")) {
                    accessToken = jsonObjectData.getString("access_token");
                    Log.d("MainActivity", "accessToken=" + (TextUtils.isEmpty(accessToken) ? "" : "***"));
                }

                if (jsonObjectData.has("expires_in")) {
                    String expires_in = jsonObjectData.getString("expires_in");
                    Log.d("MainActivity", "expires_in=" + expires_in);
                }
                if (jsonObjectData.has("bought_ch")) {
                    // 有该字段，再往下判断
                    bought_ch = jsonObjectData.getString("bought_ch");
                    Log.d("MainActivity", "bought_ch=" + bought_ch);
                }
                if (jsonObjectData.has("bought_date")) {
                    bought_date = jsonObjectData.getString("bought_date");
                    Log.d("MainActivity", "bought_date=" + bought_date);
                }
                final String finalResult = result2;
                final String finalAccessToken = accessToken;
                // Toasts and startActivity happen here, so this work is posted to the main thread
                // from the network callback.
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (finalResult.equals("pass") || finalResult.equals("ok")) {
                            EZOpenSDK.initLib(getApplication(), App.getInstance().appKey);
                            if (finalAccessToken != null) {
                                EZOpenSDK.getInstance().setAccessToken(finalAccessToken);
                                Log.d("MainActivity", "设置授权token");
                            }
                            // This is the same channel limit as getDeviceList, but it is checked
                            // after the reply, because bought_ch may have just been updated from
                            // it.
                            if (!bought_ch.equals("-1")) {
                                if (finalIndex >= Integer.parseInt(bought_ch)) {
                                    Toast.makeText(MainActivity.this, "请先支付订阅后再试", Toast.LENGTH_SHORT).show();
                                } else {
                                    intentCamera.putExtra("accessToken", finalAccessToken);
                                    startActivity(intentCamera);
                                }
                            } else {
                                intentCamera.putExtra("accessToken", finalAccessToken);
                                startActivity(intentCamera);
                            }

                        } else {
                            Toast.makeText(MainActivity.this, finalResult, Toast.LENGTH_SHORT).show();
                        }
                    }
                });


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This is the same signed getdata request as getAuthorizeToken. Its reply goes through
     * setAuthorizeData, which stores the token and reruns setTokenData instead of starting
     * intentCamera.
     */
    private void getAuthorizeData(SystemModel mySystemModel,final ItemsBean mItemsBean,boolean isSwitchPage,int index, int set) {
        if (NetUtils.isNetworkAvailable(MainActivity.this)) {
            String token = MD5Utils.md5("cmd=getdata|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode());
            Map<String, String> myParams = new ConcurrentSkipListMap<>();
            myParams.put("cmd", "getdata");
            myParams.put("sn", systemBean.getSn());
            myParams.put("clientsid", systemBean.getClientsid());
            myParams.put("data_type", "1");
            myParams.put("token", token);
            NetUtils instance = NetUtils.getInstance();
            instance.postDataAsynToNet(HttpUrl.SERVER_URL2 + HttpUrl.URL1, myParams, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    Log.d("MainActivity", "result length=" + result.length());
                    setAuthorizeData(result,mySystemModel,mItemsBean,isSwitchPage,index, set);
                }

                @Override
                public void failed(Call call, IOException e) {
                    Log.d("MainActivity", "failed");
                }
            });
        } else {
            Toast.makeText(MainActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
        }
    }

    private void setAuthorizeData(final String result, final SystemModel mySystemModel,final ItemsBean  mItemsBean,boolean isSwitchPage,int index, int set) {
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String result2 = "";
                // Each nested value is read with getString and parsed again. This accepts it
                // whether it arrives as an object or as a JSON-encoded string. If any level is
                // missing, result2 stays empty and the toast below shows empty text.
                if (jsonObject.has("response")) {
                    String response = jsonObject.getString("response");
                    JSONObject jsonObjectRe = new JSONObject(response);
                    if (jsonObjectRe.has("args")) {
                        String args = jsonObjectRe.getString("args");
                        JSONObject jsonObjectArgs = new JSONObject(args);
                        if (jsonObjectArgs.has("result")) {
                            result2 = jsonObjectArgs.getString("result");
                        }
                    }
                }

                // "data" is required. A reply without it throws JSONException, which is only
                // printed: no toast is shown and bought_ch and bought_date stay as they were.
                String data = jsonObject.getString("data");
                JSONObject jsonObjectData = new JSONObject(data);
                String accessToken = "";
                String expireTime = "";
                if (jsonObjectData.has("access_token")) {
                    accessToken = jsonObjectData.getString("access_token");
                    Log.d("MainActivity", "accessToken=" + (TextUtils.isEmpty(accessToken) ? "" : "***"));
                }

                if (jsonObjectData.has("expires_in")) {
                    expireTime = jsonObjectData.getString("expires_in");
                    Log.d("MainActivity", "expires_in=" + expireTime);
                }
                if (jsonObjectData.has("bought_ch")) {
                    // 有该字段，再往下判断
                    bought_ch = jsonObjectData.getString("bought_ch");
                    Log.d("MainActivity", "bought_ch=" + bought_ch);
                }
                if (jsonObjectData.has("bought_date")) {
                    bought_date = jsonObjectData.getString("bought_date");
                    Log.d("MainActivity", "bought_date=" + bought_date);
                }
                // Only a non-empty token switches to the authorized path. When the reply has no
                // token, authModel keeps whatever it held before, and isAuthorize keeps its
                // earlier value.
                if (!TextUtils.isEmpty(accessToken)) {
                    // The authorized token and expiry go on authModel, which the main-thread step
                    // below passes to setTokenData in place of mySystemModel.
                    authModel = (SystemModel) SerializableUtils.copy(mySystemModel);
                    authModel.setAccessToken(accessToken);
                    authModel.setExpireTime(expireTime);
                    isAuthorize = true;
                }
                final String finalResult = result2;
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Only "pass" or "ok" count as success. Any other result text is shown to
                        // the user as is.
                        if (finalResult.equals("pass") || finalResult.equals("ok")) {
                            // Because isAuthorize is already set, setTokenData initialises the SDK
                            // with the App key and takes the authorized branch.
                            setTokenData(authModel, mItemsBean, isSwitchPage, index, set);

                        } else {
                            Toast.makeText(MainActivity.this, finalResult, Toast.LENGTH_SHORT).show();
                        }
                    }
                });


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取accessToken
     *
     * @param appKey
     * @param appSecret
     * @param mySystemModel
     */
    private void getAccessToken(String appKey, String appSecret, SystemModel mySystemModel, ItemsBean mItemsBean,boolean isSwitchPage,int index,int set) {
        // Without a network only a toast is shown. A failed request is only logged, so the caller
        // gets no further callback.
        if (NetUtils.isNetworkAvailable(MainActivity.this)) {
            Map<String, String> myParams = new ConcurrentSkipListMap<>();
            myParams.put("appKey", appKey);
            myParams.put("appSecret", appSecret);
            NetUtils instance = NetUtils.getInstance();
            // The account key and secret are exchanged for a token here. A successful reply is
            // handled by parseResult.
            instance.postDataAsynToNet("https://open.ys7.com/api/lapp/token/get", myParams, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    Log.d("MainActivity", "result length=" + result.length());
                    parseResult(result, mySystemModel, mItemsBean,isSwitchPage,index, set);
                }

                @Override
                public void failed(Call call, IOException e) {
                    Log.d("MainActivity", "failed");
                }
            });
        } else {
            Toast.makeText(MainActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
        }
    }

    private void parseResult(final String result, final SystemModel mySystemModel, final ItemsBean mItemsBean,boolean isSwitchPage,final int index,final int set) {
        if (result != null) {
            try {
                // The request reply must carry data, code and msg, and data must carry accessToken
                // and expireTime. Any missing key throws JSONException and is only printed.
                JSONObject jsonObject = new JSONObject(result);
                String data = jsonObject.getString("data");
                Log.d("MainActivity", "data length=" + data.length());
                final String code = jsonObject.getString("code");
                Log.d("MainActivity", "code=" + code);
                String msg = jsonObject.getString("msg");
                Log.d("MainActivity", "msg=" + msg);
                JSONObject jsonObject2 = new JSONObject(data);
                final String accessToken = jsonObject2.getString("accessToken");
                Log.d("MainActivity", "accessToken=" + (TextUtils.isEmpty(accessToken) ? "" : "***"));
                final String expireTime = jsonObject2.getString("expireTime");
                Log.d("MainActivity", "expireTime=" + expireTime);
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only code "200" is accepted. The new token is stored through
                        // systemModelDao so that later calls can reuse it until the gap check
                        // fails.
                        if (code.equals("200")) {
                            mySystemModel.setAccessToken(accessToken);
                            mySystemModel.setExpireTime(expireTime);
                            systemModelDao.update(mySystemModel);
                            EZOpenSDK.getInstance().setAccessToken(accessToken);
                            Log.d("MainActivity", "授权成功");
                            if (isSwitchPage) {
                                getDeviceList(index, set, mySystemModel.getPreset(), mySystemModel.getAccessToken(), mItemsBean.getSubpageid());
                            } else {
                                // The saved last subpage is cleared before the list opens.
                                endSubpage = "";
                                MySPUtils.setParam(MainActivity.this, "endSubpage", endSubpage);
                                Intent intent = new Intent(MainActivity.this, EZCameraListActivity.class);
                                intent.putExtra("subpageid", mItemsBean.getSubpageid());
                                intent.putExtra("title", mItemsBean.getName());
                                intent.putExtra("accessToken", mySystemModel.getAccessToken());
                                intent.putExtra("preset", mySystemModel.getPreset());
                                intent.putExtra("sn", systemBean.getSn());//设备序列号
                                intent.putExtra("appkey", mySystemModel.getAppkey());
                                intent.putExtra("cloudriversid", mItemsBean.getDriverid());
                                // This list is opened with isGetData false and bought_ch "-1", so
                                // no channel limit is passed on from this path.
                                intent.putExtra("isGetData", false);
                                intent.putExtra("bought_ch", "-1");
                                startActivity(intent);
                            }
                        } else {
                            Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }


                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public CustomOneFragment customOneFragment;
    public CustomTwoFragment customTwoFragment;
    @BindView(R.id.tab_custom)
    public SlidingTabLayout tabCustom;
    @BindView(R.id.vp_custom)
    public NoScrollViewPager vpCustom;
    @BindView(R.id.rl_player)
    RelativeLayout rlPlayer;
    @BindView(R.id.tv_player)
    TextView tvPlayer;
    private void initCustomView() {
        customOneFragment = new CustomOneFragment();
        customTwoFragment = new CustomTwoFragment();
        Bundle bundle = new Bundle();
        // controllersBeans is a LinkedList, which satisfies the Serializable cast. Both fragments
        // receive the same Bundle instance.
        bundle.putSerializable("controllersBeans", (Serializable) controllersBeans);
        bundle.putSerializable("systemBean", systemBean);
        // serversBeans must hold at least one entry, because only the first server's ip is passed
        // on.
        bundle.putString("ip", serversBeans.get(0).getIp());
        customOneFragment.setArguments(bundle);
        customTwoFragment.setArguments(bundle);
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(customOneFragment);
        fragmentList.add(customTwoFragment);
        final List<String> tabs = new ArrayList<>();
        tabs.add(getString(R.string.control));
        tabs.add(getString(R.string.features));
        String[] tabTitles = tabs.toArray(new String[tabs.size()]);
        // A transparent two-pixel indicator drawn on top leaves only the text colours to mark the
        // selected tab.
        tabCustom.setIndicatorColor(getResources().getColor(R.color.transparent));
        //设置指示器高度
        tabCustom.setIndicatorHeight(2);
        //指示器在标题上方
        tabCustom.setIndicatorGravity(android.view.Gravity.TOP);
        //设置选中字体颜色
        tabCustom.setTextSelectColor(getResources().getColor(R.color.white));
        //设置未选中字体颜色
        tabCustom.setTextUnselectColor(getResources().getColor(R.color.sb_line));
        tabCustom.setViewPager(vpCustom, tabTitles, this, fragmentList);
        vpCustom.setPagerEnabled(true);
    }
    private void upDataWidget() {
        AppWidgetManager mgr = AppWidgetManager.getInstance(this);
        ComponentName cn = new ComponentName(this, DiyWidgetProvider.class);
        // This refreshes the list view of every placed widget of this provider. With no widgets
        // placed, the id array is empty.
        mgr.notifyAppWidgetViewDataChanged(mgr.getAppWidgetIds(cn), R.id.widget_list);
    }
    @BindView(R.id.rl_custom)
    RelativeLayout rlCustom;
    private int customPress = 0;
    private void showCustomModel(ItemsBean mItemsBean) {
        // The height is 60 raw pixels, while both margins are converted from dp.
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 60);
        mLayoutParams.leftMargin = CommonUtils.dip2px(MainActivity.this, 25);
        // Only the "1500" value gets the larger 60dp top margin. Every other value, including the
        // empty default, gets 20dp.
        if(guidefromclassesid.equals("1500")){
            mLayoutParams.topMargin = CommonUtils.dip2px(MainActivity.this, 60);
        }else {
            mLayoutParams.topMargin = CommonUtils.dip2px(MainActivity.this, 20);
        }
        tabCustom.setLayoutParams(mLayoutParams);
        // initCustomView must already have run, since customOneFragment supplies the callback. The
        // receiver is set up before the broadcast below, which sends the subpage id.
        RefreshReceiver.initReceiver(MainActivity.this, "custom", customOneFragment.customCallBack);
        rlCustom.setVisibility(View.VISIBLE);
        vpCustom.setVisibility(View.VISIBLE);
        tabCustom.setVisibility(View.VISIBLE);
        // The range is inclusive: interface ids 400 to 408 show the player label and hide the zone
        // setting.
        if (mItemsBean.getInterfaceid() >= 400 && mItemsBean.getInterfaceid() <= 408) {//播放器
            tvPlayer.setVisibility(View.VISIBLE);
            ivSetzone.setVisibility(View.GONE);
        }
        tabCustom.setCurrentTab(0);
        // customPress 1 records that the custom panel is shown.
        customPress = 1;
        RefreshReceiver.sendBroadcast(MainActivity.this, "custom", mItemsBean.getSubpageid());
    }

    public PlayerOneFragment playerOneFragment;
    private void initPlayerView() {
        playerOneFragment = new PlayerOneFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("controllersBeans", (Serializable) controllersBeans);
        bundle.putSerializable("systemBean", systemBean);
        bundle.putString("ip", serversBeans.get(0).getIp());
        playerOneFragment.setArguments(bundle);
        // The fragment replaces anything in rl_player. initPlayerView must run before
        // showPlayerModel reads playerOneFragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.rl_player,playerOneFragment).commit();
    }
    private void showPlayerModel(final ItemsBean mItemsBean) {
        RefreshReceiver.initReceiver(MainActivity.this, "player", playerOneFragment.playerCallBack);
        rlPlayer.setVisibility(View.VISIBLE);
        if (mItemsBean.getInterfaceid() >= 400 && mItemsBean.getInterfaceid() <= 408) {//播放器
            tvPlayer.setVisibility(View.VISIBLE);
            ivSetzone.setVisibility(View.GONE);
        }
        // The player's subpage id is kept, and then the same id is broadcast to the player
        // receiver.
        playerSubId = mItemsBean.getSubpageid();
        RefreshReceiver.sendBroadcast(MainActivity.this, "player", mItemsBean.getSubpageid());

    }
}
