/*
 * Shows a device's order list and starts a WeChat payment for an order that can still be paid.
 * onCreate reads the SystemBean from the intent and the server list from the database, then builds
 * HttpUrl and the RecyclerView adapter over the shared itemsBeans list. It then posts an
 * "orderlist" request, and parseVerify refills that list from the reply. Tapping a payable row
 * stores its outtradeno in outtradenostr and posts a "paytransactions" request; aaparseVerify
 * turns a reply that holds a prepayId into a PayReq for the WeChat SDK. onResume checks an
 * "errCode" flag in the "info" preferences, shows a dialog when it is 1, and then resets it to
 * 100.
 */
package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.CommonOrderlistAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.text.ParseException;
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

public class CommonOrderlistActivity extends BaseActivity {

    @BindView(R.id.rv_orderlist)
    RecyclerView rv_orderlist;

    /**
     * Built in the constructor with the activity as context, before onCreate runs.
     */
    private SystemBeanDao systemBeanDao;
    /**
     * Taken from the launching intent; its sn, idcode and controllersid feed every request this
     * screen sends.
     */
    private SystemBean systemBean;
    private List<ServersBean> serversBeans;
    private ServersBeanDao serversBeanDao;
    private HttpUrl httpUrl;
    private CommonOrderlistAdapter orderlistAdapter;
    /**
     * The adapter is given this exact list object, so parseVerify clears and refills it in place
     * rather than assigning a new list.
     */
    private List<DeviceBean> itemsBeans;
    /**
     * Set by a row tap just before requestWechatPayManage, which reads it as the "outtradeno" form
     * field; it stays empty until a row is tapped.
     */
    private String outtradenostr = "";

    public CommonOrderlistActivity() {
        systemBeanDao = new SystemBeanDao(this);
        serversBeans = new ArrayList<>();
        serversBeanDao = new ServersBeanDao(this);
        itemsBeans = new ArrayList<>();
    }

    /**
     * Also called from the payment-result dialog when the user chooses to leave.
     */
    @OnClick(R.id.wanback)
    public void setBack() {
        AppManager.finishActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_orderlist);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.back_login));
        // getData must run first because the request needs systemBean and httpUrl, and setView
        // must run before the request so the adapter exists when the reply arrives.
        getData();
        setView();
        try {
            requestOrderlistManage();
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    private void getData() {
        Intent intent = getIntent();
        // The launching intent must carry extras with a SystemBean under "systemBean"; without
        // extras getExtras() returns null and this line throws.
        systemBean = (SystemBean) intent.getExtras().get("systemBean");
        // Replaces the empty list made in the constructor with every stored server record; HttpUrl
        // is built from it and supplies URL3.
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
    }

    private void setView() {
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);//设置列表为垂直方向
        orderlistAdapter = new CommonOrderlistAdapter(R.layout.item_common_orderlist, itemsBeans, this);
        rv_orderlist.setLayoutManager(layoutManager);
        rv_orderlist.setAdapter(orderlistAdapter);
        orderlistAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The position indexes itemsBeans directly, which works because the adapter shows
                // this same list in the same order.
                DeviceBean tapdeviceBean = itemsBeans.get(position);
                outtradenostr = tapdeviceBean.getOuttradeno();
                String paidstr = tapdeviceBean.getPaid();
                String tradetypestr = tapdeviceBean.getTradetype();
                // A row is payable when paid is "0", or when paid is "2" and tradetype is also
                // "2"; for example paid "1" or paid "2" with tradetype "1" makes the tap do
                // nothing.
                if ( paidstr.equals("0")||
                        (paidstr.equals("2")&&tradetypestr.equals("2")) ){
                    try {
                        requestWechatPayManage();
                    } catch (ParseException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        });
    }

    /**
     * The token is the MD5 of "cmd=order|operation=orderlist|sn=<sn>|idcode=<idcode>"; for sn "A1"
     * and idcode "B2" it hashes "cmd=order|operation=orderlist|sn=A1|idcode=B2". sn and idcode are
     * sent only inside this hash.
     */
    private void requestOrderlistManage() throws ParseException {
        try {
            final String cmd = "order";
            final String operation = "orderlist";
            String str = "cmd=" + cmd + "|operation=" + operation + "|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode();
            String token = MD5Utils.md5(str);
            // The language code comes from the "home_language_mode" preference and is "cn" when
            // that preference is not set.
            String lang = (String) MySPUtils.getParam(this, "home_language_mode", "cn");
            // A skip-list map iterates its keys in sorted order (cmd, controllersid, lang,
            // operation, token), whatever order they are put in.
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", cmd);
            map.put("operation", operation);
            map.put("lang", lang);
            map.put("controllersid", systemBean.getControllersid());
            map.put("token", token);
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + httpUrl.URL3, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    // The body can be read only once, so it is turned into a string here and
                    // passed on.
                    final String result = response.body().string();
                    // parseVerify rewrites the adapter's list, so it runs on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            parseVerify(result);
                        }
                    });
                }

                @Override
                public void failed(Call call, IOException e) {
                    // On failure the request is only logged, and the list keeps whatever it showed
                    // before.
                    Log.d("TAG", "failed");
                }
            });
        } catch (Exception e) {
            // Any exception while building the request, such as a null systemBean, is logged, and
            // nothing is sent.
            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * Only a reply whose "code" is "0" changes the list; in that case "data" must be the text of a
     * JSON array whose elements each have all ten keys read below.
     */
    private void parseVerify(String result) {
        try {
            JSONObject resultJson = new JSONObject(result);
            // The value is discarded, but getString throws when "msg" is missing, so such a reply
            // goes to the catch block and the list is left as it was.
            resultJson.getString("msg");
            String codestr = resultJson.getString("code");
            if (codestr.equals("0")) {
                String data = resultJson.getString("data");
                JSONArray contentjsonarray = new JSONArray(data);
                // Clearing first keeps a reload, such as the one from the payment dialog, from
                // adding the same orders twice. If a later element lacks a key, the loop stops
                // with the list cleared or only partly filled and without the adapter refresh.
                itemsBeans.clear();
                for (int j = 0; j < contentjsonarray.length(); j++) {
                    JSONObject itemjsonobject = contentjsonarray.getJSONObject(j);
                    String contents = itemjsonobject.getString("contents");
                    String totalprice = itemjsonobject.getString("totalprice");
                    String paynote = itemjsonobject.getString("paynote");
                    String transactionnumber = itemjsonobject.getString("transactionnumber");
                    String outtradeno = itemjsonobject.getString("outtradeno");
                    String createtime = itemjsonobject.getString("createtime");
                    String transactionstime = itemjsonobject.getString("transactionstime");
                    String paymenttime = itemjsonobject.getString("paymenttime");
                    String paid = itemjsonobject.getString("paid");
                    String tradetype = itemjsonobject.getString("tradetype");
                    DeviceBean deviceBean = new DeviceBean();
                    deviceBean.setContents(contents);
                    deviceBean.setTotalprice(totalprice);
                    deviceBean.setPaynote(paynote);
                    deviceBean.setTransactionnumber(transactionnumber);
                    deviceBean.setOuttradeno(outtradeno);
                    deviceBean.setCreatetime(createtime);
                    deviceBean.setTransactionstime(transactionstime);
                    deviceBean.setPaymenttime(paymenttime);
                    deviceBean.setPaid(paid);
                    deviceBean.setTradetype(tradetype);
                    itemsBeans.add(deviceBean);
                }
                // The adapter refresh touches views, so it runs on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        orderlistAdapter.notifyDataSetChanged();
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the text parses as a JSON object; for example "[]", "" or a plain
     * word give false.
     */
    public static boolean isJsonObject(String content) {
        try {
            new JSONObject(content);
            return true;
        } catch(Exception e) {
            return false;
        }
    }

    /**
     * The token hashes the same pattern as the order-list request, with operation
     * "paytransactions"; the tapped order's outtradeno is sent as a plain field and is not part of
     * the hash.
     */
    private void requestWechatPayManage() throws ParseException {
        try {
            final String cmd = "order";
            final String operation = "paytransactions";
            String str = "cmd=" + cmd + "|operation=" + operation + "|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode();
            String token = MD5Utils.md5(str);
            String lang = (String) MySPUtils.getParam(this, "home_language_mode", "cn");
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", cmd);
            map.put("operation", operation);
            map.put("lang", lang);
            map.put("controllersid", systemBean.getControllersid());
            map.put("outtradeno", outtradenostr);
            map.put("type", "1");
            map.put("days", "");
            map.put("token", token);
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + httpUrl.URL3, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    // Unlike the order-list reply, this one is parsed directly inside the callback
                    // without runOnUiThread.
                    aaparseVerify(result);
                }

                @Override
                public void failed(Call call, IOException e) {
                    Log.d("TAG", "failed");
                }
            });
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
    }
    /**
     * A payment starts only when "code" is "0" and "data" is a JSON object that contains
     * "prepayId"; a data array, a plain string or an object without that key does nothing.
     */
    private void aaparseVerify(String result) {
        try {
            JSONObject registerinfojson = new JSONObject(result);
            registerinfojson.getString("msg");
            String codestr = registerinfojson.getString("code");
            if (codestr.equals("0")) {
                String data = registerinfojson.getString("data");
                boolean isJson=isJsonObject(data);
                if (isJson == true){
                    JSONObject datainfojson = new JSONObject(data);
                    if (datainfojson.has("prepayId")){
                        String wx_appid = "YOUR_WECHAT_APP_ID";
                        // The SDK handle is created with signature checking turned off, and the
                        // same app id is copied into the request.
                        IWXAPI api = WXAPIFactory.createWXAPI(this, wx_appid,false);
                        PayReq req = new PayReq();
                        req.appId = wx_appid;
                        req.partnerId = datainfojson.getString("partnerId");;//微信支付分配的商户号
                        req.prepayId = datainfojson.getString("prepayId");
                        // The WeChat app-pay API requires the fixed package value "Sign=WXPay";
                        // the other signed fields come unchanged from the server reply.
                        req.packageValue = "Sign=WXPay";
                        req.nonceStr = datainfojson.getString("nonceStr");;//デバイスのランダムな文字列
                        req.timeStamp = datainfojson.getString("timeStamp");;//タイムstamp(UNIX)
                        req.sign = datainfojson.getString("sign");;//署名
                        // The payment result is not returned here, so this screen learns of
                        // success only through the errCode check in onResume.
                        api.sendReq(req);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = getSharedPreferences("info", MODE_PRIVATE);
        int errCode = sharedPreferences.getInt("errCode", 100);
        if (errCode == 1){
            // TipsDialog receives six strings: the confirm label, three fixed Chinese texts and
            // two empty entries.
            List<String> parameters = new LinkedList<>();
            parameters.add(getString(R.string.confirm));
            parameters.add("支付成功");
            parameters.add("返回上一页");
            parameters.add("留在当前");
            parameters.add("");
            parameters.add("");
            TipsDialog.showDialogcustom(parameters, this, getLayoutInflater(), 0, new TipsDialog.OnDialogCallbacks() {
                @Override
                public void onClick(String clickWhich, boolean isOk) {
                    // The positive choice closes this screen; the other choice reloads the order
                    // list so that the paid order shows its new state.
                    if (isOk) {
                        setBack();
                    }else {
                        try {
                            requestOrderlistManage();
                        } catch (ParseException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }

                @Override
                public void cancel() {
                }
            });
        }
        // The flag is reset on every resume, so one stored 1 opens the dialog only once; commit
        // writes synchronously before onResume returns.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("errCode", 100);
        editor.commit();
    }
}
