/*
 * Lets the user pick a service plan, shows the resulting expiry date and price, and submits a
 * WeChat Pay order for it. onCreate reads the device record and current expiry from the intent,
 * sets up the horizontal plan list, and fetches the plans in the background; parsing them fills
 * itemsBeans and preselects the first plan. Picking a plan updates boughtday and lastdateStr,
 * which the pay button sends once the agreement toggle is on, and the server reply becomes a
 * PayReq. The payment outcome is read from the "errCode" entry of the "info" preferences: initData
 * sets it to 0, onResume reads it and resets it to 100, and a value of 1 saves lastdateStr as the
 * new expiry so setBack can report "wxpaysuccess" to the caller.
 */
package com.zenvotor.smartphone.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.WanServiceDateAdapter;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonWanpayActivity extends BaseActivity {

    @BindView(R.id.rv_wan_datelist)
    RecyclerView rv_wan_datelist;
    @BindView(R.id.wanpay_date)
    TextView wanpay_date;
    @BindView(R.id.wanpay_price)
    TextView wanpay_price;
    @BindView(R.id.wanpay_message)
    TextView wanpay_message;
    @BindView(R.id.payagrees)
    ImageView payagrees;
    @BindView(R.id.wanbtn_pay)
    Button wanbtn_pay;

    /**
     * Plan list shared by reference with the adapter, so it must be created in initData before
     * setView hands it over; parseWanserviceVerify appends to it and then notifies the adapter.
     */
    private List<DeviceBean> itemsBeans;
    private SystemBeanDao systemBeanDao = new SystemBeanDao(this);//数据库

    private List<ServersBean> serversBeans = new ArrayList<>();
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);//数据库

    private HttpUrl httpUrl;
    private SystemBean systemBean;

    private WanServiceDateAdapter wanDateAdapter;

    /**
     * An empty string means there is no current expiry to extend, so the new period is counted
     * from today; otherwise it is counted from this yyyy-MM-dd date.
     */
    private String remoteexpirydate = "";
    /**
     * Agreement toggle; the pay button ignores clicks while it is false.
     */
    private boolean isCheck = false;
    /**
     * Day count sent with the order. The default of 30 matches the expiry that onCreate shows
     * first; it is replaced by the first plan's days once plans load, and by each later selection.
     */
    private String boughtday = "30";
    private String wxappid = "YOUR_WECHAT_APP_ID";

    /**
     * Set in onResume after a successful payment and read by setBack to build the result for the
     * caller.
     */
    private boolean ispaysuccess = false;
    /**
     * The expiry currently shown; it is the value written to the database when payment succeeds.
     */
    private String lastdateStr = "";
    @OnClick(R.id.wanback)
    public void setBack() {//返回
        // The result is always RESULT_OK, and only the "data" extra tells the caller whether
        // payment succeeded, so the caller reloads only on "wxpaysuccess".
        Intent intent = new Intent();
        if (ispaysuccess) {
            intent.putExtra("data", "wxpaysuccess");
        } else {
            intent.putExtra("data", "");
        }
        setResult(RESULT_OK, intent);
        AppManager.finishActivity(CommonWanpayActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_wanpay);
        ButterKnife.bind(CommonWanpayActivity.this);
        StatusBarUtils.setRootViewFitsSystemWindows(CommonWanpayActivity.this, true);
        StatusBarUtils.setStatusBarColor(CommonWanpayActivity.this, getResources().getColor(R.color.back_login));
        //初始化数据
        initData();
        //获取外部传入的数据
        getData();
        //初始化界面
        setView();
        //获取服务和价格列表
        requestWanservieDataAction();
        //更新日期
        if(remoteexpirydate.equals("")){
            // With no current expiry, the default 30-day period starts today.
            lastdateStr = beforeAfterDate(30);
            wanpay_date.setText("有效期至：" + lastdateStr);
        }else{
            try {
                // With a current expiry, the 30 days are added to that date, so renewing early
                // keeps the remaining days; a malformed stored date is rethrown as an unchecked
                // exception.
                lastdateStr = getOldDate(remoteexpirydate,30);
                wanpay_date.setText("有效期至：" + lastdateStr);
            } catch (ParseException e) {
                throw new RuntimeException(e);
            }
        }
        //支付
        wanbtn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order is sent only after the agreement is ticked; otherwise the click does
                // nothing.
                if(isCheck){
                    try {
                        requestWechatPayManage();
                    } catch (ParseException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        });
        //是否同意
        payagrees.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the agreement state, and the icon and button background follow
                // it.
                if(isCheck) {
                    //未同意
                    isCheck = false;
                    payagrees.setImageResource(R.mipmap.agree);
                    wanbtn_pay.setBackgroundResource(R.drawable.btn_exit_bg);
                }else{
                    //同意了
                    isCheck = true;
                    payagrees.setImageResource(R.mipmap.agree_act);
                    wanbtn_pay.setBackgroundResource(R.drawable.btn_radius);
                }
            }
        });
        //用户协议
        wanpay_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user agreement is a bundled HTML asset shown in a WebView inside a dialog,
                // and its only button just dismisses it.
                View contentView = View.inflate(CommonWanpayActivity.this, R.layout.note_view, null);
                WebView webView = contentView.findViewById(R.id.note_web);
                WebSettings setting = webView.getSettings();
                setting.setJavaScriptEnabled(true);
                setting.setAllowFileAccess(true);//设置可以访问文件
                webView.loadUrl("file:///android_asset/agreement/heyai/user_agreement.html");//指定html的本地文件路径
                AlertDialog.Builder builder = new AlertDialog.Builder(CommonWanpayActivity.this);
                builder.setTitle(CommonWanpayActivity.this.getString(R.string.user_note));
                builder.setView(contentView);
                builder.setPositiveButton(CommonWanpayActivity.this.getString(R.string.sure), null);
                builder.show();
            }
        });
    }

    //初始化数据
    private void initData() {
        itemsBeans = new ArrayList<>();
        // errCode is reset to 0 before the screen's first onResume, so an earlier value is not
        // acted on; commit writes synchronously before onCreate continues.
        SharedPreferences sp = getSharedPreferences("info", MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt("errCode",0);
        edit.commit();//提交修改
    }

    //获取外部传入的数据
    private void getData() {
        // 接收通过Intent传递的数据
        Intent intent = getIntent();
        // 获取
        systemBean = (SystemBean) intent.getExtras().get("systemBean");
        // The server list from the database builds the HttpUrl whose URL3 path the order request
        // uses.
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);

        // CommonWanserviceActivity sends an empty string here when the stored expiry has already
        // lapsed, so a lapsed plan renews from today.
        remoteexpirydate = (String)intent.getExtras().get("remoteexpirydate");
    }

    //初始化界面
    private void setView() {
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(CommonWanpayActivity.this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);//设置为横向滑动

        wanDateAdapter = new WanServiceDateAdapter(R.layout.item_wanservice_datelist, itemsBeans, this);

        rv_wan_datelist.setLayoutManager(layoutManager);
        rv_wan_datelist.setAdapter(wanDateAdapter);
        //刷新界面
        wanDateAdapter.notifyItemChanged(0);
        //注册事件
        wanDateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                DeviceBean deviceBean = itemsBeans.get(i);
                int dateNum = Integer.parseInt(deviceBean.getDays());
                // The price is price times discount divided by 100.0; for example, a price of 100
                // with a discount of 80 gives "80.0". Both fields must be integer strings, or
                // parseInt throws.
                String priceStr = (Integer.parseInt(deviceBean.getPrice()) * Integer.parseInt(deviceBean.getDiscount())) / 100.0 + "";
                for(int j = 0; j < itemsBeans.size(); j++){
                    DeviceBean itemsBean = itemsBeans.get(j);
                    if(j == i){
                        itemsBean.setSelect(true);
                    }else{
                        itemsBean.setSelect(false);
                    }
                }
                //刷新选择
                wanDateAdapter.notifyDataSetChanged();
                //更新日期
                boughtday = String.valueOf(dateNum);
                // Same expiry rule as onCreate, but using the tapped plan's day count.
                if(remoteexpirydate.equals("")){
                    lastdateStr = beforeAfterDate(dateNum);
                    wanpay_date.setText("有效期至：" + lastdateStr);
                }else{
                    try {
                        lastdateStr = getOldDate(remoteexpirydate, dateNum);
                        wanpay_date.setText("有效期至：" + lastdateStr);
                    } catch (ParseException e) {
                        throw new RuntimeException(e);
                    }
                }
                wanpay_price.setText("总金额：￥" + priceStr);
            }
        });
    }

    /**
     * 提交订单
     */
    private void requestWechatPayManage() throws ParseException {
        try {
            String cmd = "order";
            String operation = "paytransactions";
            // The token is the MD5 of this pipe-joined string. The idcode goes only into the hash
            // and is not sent as a field.
            String signStr = "cmd=" + cmd + "|operation=" + operation + "|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode();
            String token = MD5Utils.md5(signStr);
            String lang = (String) MySPUtils.getParam(CommonWanpayActivity.this, "home_language_mode", "cn");
            // A ConcurrentSkipListMap keeps the form fields sorted by key.
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", cmd);
            map.put("operation", operation);
            map.put("lang", lang);
            map.put("controllersid", systemBean.getControllersid());
            map.put("outtradeno", "");// 商户订单号
            map.put("type", "2");
            // days carries the selected plan's length, and outtradeno is sent empty.
            map.put("days", boughtday);
            map.put("token", token);
            NetUtils netUtils = NetUtils.getInstance();
            // The whole response body is read and handed to parseVerify; a network failure is only
            // logged, so the user sees no error.
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + httpUrl.URL3, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    //回调成功
                    String result = response.body().string();
                    parseVerify(result);
                }

                @Override
                public void failed(Call call, IOException e) {
                    Log.d("TAG","failed");
                }
            });

        } catch (Exception e) {
            // Any exception while building or sending the request is logged, and the click has no
            // visible effect.
            Log.d("TAG",e.getMessage());
        }
    }

    /**
     * WeChat is launched only when code is "0" and data is a JSON object containing prepayId; any
     * other reply is dropped without notice.
     */
    private void parseVerify(String result) {
        try {
            JSONObject jsonObj = new JSONObject(result);
            // getString throws when msg is absent, so such a reply is discarded even when code is
            // "0".
            jsonObj.getString("msg");
            String code = jsonObj.getString("code");
            if (code.equals("0")) {//请求成功
                String data = jsonObj.getString("data");
                // data arrives as a string, so a value that is not a JSON object (such as an
                // array) ends the parse here.
                if(isJsonObject(data)==false){return;}
                JSONObject obj = new JSONObject(data);
                if (obj.has("prepayId")) {
                    // 调起微信支付
                    IWXAPI msgApi = WXAPIFactory.createWXAPI(CommonWanpayActivity.this, wxappid, false);
                    PayReq request = new PayReq();
                    request.appId = wxappid;
                    request.partnerId = obj.getString("partnerId");
                    request.prepayId = obj.getString("prepayId");
                    request.packageValue = "Sign=WXPay";
                    request.nonceStr = obj.getString("nonceStr");
                    request.timeStamp = obj.getString("timeStamp");
                    request.sign = obj.getString("sign");
                    msgApi.sendReq(request);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the string parses as a JSON object; any exception means false.
     */
    public static boolean isJsonObject(String content) {
        try {
            new JSONObject(content);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Adds day times 86,400,000 ms to the current time and formats the result as yyyy-MM-dd in the
     * default time zone; for day 30 that adds 2,592,000,000 ms. The L suffix keeps the
     * multiplication in long arithmetic.
     */
    public static String beforeAfterDate(int day) {
        long nowTime = System.currentTimeMillis();
        long changeTimes = 24 * 60 * 60 * 1000L;//默认增加1天
        changeTimes *= day;
        return getStrTime(String.valueOf(nowTime + changeTimes), "yyyy-MM-dd");
    }

    /**
     * The timestamp is a decimal string of milliseconds; a non-numeric value makes Long.valueOf
     * throw NumberFormatException.
     */
    public static String getStrTime(String timeStamp,String timeFormate){
        String timeString = "";
        SimpleDateFormat sdf = new SimpleDateFormat(timeFormate);
        long l = Long.valueOf(timeStamp);
        timeString = sdf.format(new Date(l));
        return timeString;
    }

    /**
     * Adds distanceDay days to a yyyy-MM-dd date. Setting DATE past the end of the month relies on
     * the lenient Calendar to carry over; for example, day 20 plus 30 becomes day 50, which rolls
     * into the following month.
     */
    public static String getOldDate(String dateStr,int distanceDay) throws ParseException {
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
        Date beginDate = dft.parse(dateStr);
        Calendar date = Calendar.getInstance();
        date.setTime(beginDate);
        date.set(Calendar.DATE, date.get(Calendar.DATE) + distanceDay);
        Date endDate = null;
        try {
            endDate = dft.parse(dft.format(date.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dft.format(endDate);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = getSharedPreferences("info",
                MODE_PRIVATE);
        // A missing entry reads as 100; 1 marks a successful payment. On the first resume the
        // value is the 0 written by initData.
        int isSuccess = sharedPreferences.getInt("errCode", 100);
        if (isSuccess == 1) {//表示支付成功
            // The new expiry is saved to the database so the caller can reload it, and the flag
            // makes setBack report success.
            systemBean.setRemoteexpirydate(lastdateStr);
            systemBeanDao.update(systemBean);
            ispaysuccess = true;
            // Dialog texts in the fixed positional order that TipsDialog.showDialogcustom takes.
            List<String> parameters = new LinkedList<String>();
            parameters.add(getString(R.string.confirm));
            parameters.add("支付成功");
            parameters.add("返回上一页");
            parameters.add("留在当前");
            parameters.add("");
            parameters.add("");
            TipsDialog.showDialogcustom(parameters, this, getLayoutInflater(), 0, new TipsDialog.OnDialogCallbacks() {
                @Override
                public void onClick(String str, boolean onOrOut) {
                    // The back button sends onOrOut true, which leaves through setBack; the stay
                    // button keeps the screen open.
                    if(onOrOut){
                        setBack();
                    }
                }
                @Override
                public void cancel() {

                }
            });
        }
        // errCode is always reset, so the same result is not handled again on the next resume.
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt("errCode",100);
        edit.commit();//提交修改
    }

    //获取万家用服务和价格列表
    private void requestWanservieDataAction() {
        try {
            // The host comes from the hosts.server system property, with a built-in default,
            // rather than from the HttpUrl server list.
            String url = System.getProperty("hosts.server", "http://server.example") + "/api/query.aspx";//万家用默认使用此地址
            String cmd = "remotelist";
            Map<String,String> map = new ConcurrentSkipListMap<>();
            map.put("cmd",cmd);
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(url, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    //回调成功
                    String result = response.body().string();
                    parseWanserviceVerify(result);
                }
                @Override
                public void failed(Call call, IOException e) {
                    //回调失败
                    Log.d("TAG","failed");
                }
            });
        } catch (Exception e) {
            Log.d("TAG",e.getMessage());
        }
    }

    //解析返回结果
    private void parseWanserviceVerify(String result) {
        // Each element of the data array becomes a DeviceBean with classid i+1. A missing field or
        // a non-integer price or discount aborts the parse with a log entry, and beans added
        // before the failure stay in the list.
        try {
            JSONObject jsonObj = new JSONObject(result);
            String data = jsonObj.getString("data");
            JSONArray dataObj = new JSONArray(data); //转换为JSONArray，从中取出事件信息
            // Beans are appended without clearing the list, which relies on the list being
            // requested only once, from onCreate.
            int lenght = dataObj.length();
            DeviceBean min_bean = new DeviceBean();
            for (int i = 0; i < lenght; i++) {
                JSONObject object = dataObj.getJSONObject(i);
                String days = object.getString("days");
                String name = object.getString("name");
                String nameen = object.getString("nameen");
                String price = object.getString("price");
                String discount = object.getString("discount");
                DeviceBean bean = new DeviceBean();
                bean.setClassid(String.valueOf(i+1));
                // The first plan starts selected, and its days become boughtday so that paying
                // without tapping orders that plan.
                if(i == 0){
                    bean.setSelect(true);
                    boughtday = days;
                }else{
                    bean.setSelect(false);
                }
                bean.setName(name);
                bean.setNameen(nameen);
                bean.setDays(days);
                bean.setPrice(price);
                bean.setDiscount(discount);
                itemsBeans.add(bean);
                if(i == 0){
                    min_bean = bean;
                }
            }
            // Uses the same price formula as the item click, applied to the first plan.
            String priceStr = (Integer.parseInt(min_bean.getPrice()) * Integer.parseInt(min_bean.getDiscount())) / 100.0 + "";

            // View updates are posted to the main thread with runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    wanpay_price.setText("总金额：￥" + priceStr);
                    wanDateAdapter.notifyDataSetChanged();
                }
            });

        } catch (Exception e) {
            Log.d("TAG",e.getMessage());
        }
    }
}
