/*
 * Runs a purchase screen for a service bought by count and end date. It loads the account's
 * current purchase from the server, lets the user choose a count and an end date, prices that
 * choice locally, and starts a WeChat payment for it. onCreate reads the SystemBean from the
 * intent and the server list from the database, then fires an asynchronous fetch whose reply fills
 * bought_ch and bought_date. Every later step depends on those two fields: the count buttons keep
 * the count at or above bought_ch, the date picker starts at bought_date, and getpriceAction
 * recomputes pricestr after each change. Paying posts an order signed with the device identity,
 * and the server's prepay data is handed to the WeChat SDK.
 */
package com.zenvotor.smartphone.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.SeekAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.zenvotor.smartphone.utils.TimeUtils;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class IntegrayinshipayActivity extends BaseActivity {
    private static final String TAG = "IntegrayinshipayActivity";
    /**
     * Shows the count already bought (bought_ch) from the server. The other bound views are the
     * editable count, its minus and plus buttons, the end-date field, the pay button, the
     * agreement toggle, the price label and the agreement link.
     */
    @BindView(R.id.currentnum)
    TextView yinshiyuncurrentnum;
    @BindView(R.id.currentdate)
    TextView currentdate;
    @BindView(R.id.yinshireduce)
    TextView yinshireduce;
    @BindView(R.id.yinshinum)
    TextView yinshinum;
    @BindView(R.id.yinshiadd)
    TextView yinshiadd;
    @BindView(R.id.dateselect)
    TextView dateselect;
    @BindView(R.id.btn_pay)
    Button btn_pay;
    @BindView(R.id.payagrees)
    ImageView payagrees;
    @BindView(R.id.pricetextview)
    TextView pricetextview;
    @BindView(R.id.pay_message)
    TextView pay_message;

    private View popupView;
    public PopupWindow popupWindow;
    /**
     * Index of the last tapped row in the count popup. It starts at 0 and is never reset between
     * openings, so confirming without a tap picks row 0 (count "1") the first time and the
     * previous choice after that.
     */
    public int point3 = 0;
    /**
     * Agreement toggle state; the pay button does nothing while it is false.
     */
    private Boolean isCheck = false;
    /**
     * Count already bought, as the server's string. "0" selects the first-purchase pricing branch
     * and a default end date one year ahead; any other value must parse as an int for the buttons
     * and pricing.
     */
    private String bought_ch = "0";
    /**
     * Current end date in yyyy-MM-dd. The date picker and the renewal pricing parse it, so
     * setAuthorizeData must fill it before either runs.
     */
    private String bought_date = "";
    /**
     * Last computed total, as produced by String.valueOf(double). The exact text "0.0" blocks
     * payment, and setAuthorizeData resets it to that after each server load.
     */
    private String pricestr = "0.0";//总金额
    private SystemBean systemBean;
    private List<ServersBean> serversBeans = new ArrayList<>();
    /**
     * Built with the activity during field initialization; getData reads all ServersBean rows
     * through it.
     */
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    private HttpUrl httpUrl;
    /**
     * The same value is passed to WXAPIFactory.createWXAPI and set as PayReq.appId in parseVerify.
     */
    private String wxappid = "WX_APP_ID_PLACEHOLDER";
    @OnClick(R.id.btn_back)
    public void setBack() {
        AppManager.finishActivity(this);
    }

    /**
     * Order matters here: ButterKnife.bind must run before any bound view is touched, and getData
     * must fill systemBean before getAuthorizeData reads its sn and idcode.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integrayinshi);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getColor(R.color.back_login));
        getData();
        getAuthorizeData();
        dateselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker's earliest date is bought_date, so a renewal can't end before the
                // current end date. bought_date must already hold a yyyy-MM-dd value; otherwise
                // the ParseException is rethrown unchecked.
                Calendar startDate = Calendar.getInstance();

                SimpleDateFormat aaformat;
                aaformat = new SimpleDateFormat("yyyy-MM-dd");
                Date currentdate = null;
                try {
                    currentdate = aaformat.parse(bought_date);
                } catch (ParseException e) {
                    throw new RuntimeException(e);
                }
                startDate.setTime(currentdate);

                Calendar endDate = Calendar.getInstance();
                // Calendar months are 0-based, so month 6 is July and the latest selectable date
                // is 2075-07-23.
                endDate.set(2075, 6, 23);

                TimePickerView pvTime = new TimePickerBuilder(IntegrayinshipayActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        SimpleDateFormat format;
                        String timeData;
                        format = new SimpleDateFormat("yyyy-MM-dd");
                        // Writes the chosen day back in the same yyyy-MM-dd form that
                        // getpriceAction and requestWechatPayManage parse.
                        timeData = format.format(date);
                        dateselect.setText(timeData);
                        try {
                            getpriceAction();
                        } catch (ParseException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }).setRangDate(startDate, endDate)
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setCancelText(getString(R.string.cancel))
                        .setSubmitText(getString(R.string.sure))
                        .setTitleSize(15)
                        .setTitleText(getString(R.string.date_select))
                        .setOutSideCancelable(true)
                        .isCyclic(false)
                        .setTitleColor(getResources().getColor(R.color.gray))
                        .setSubmitColor(getResources().getColor(R.color.gray))
                        .setCancelColor(getResources().getColor(R.color.gray))
                        .setLabel(getString(R.string.year), getString(R.string.month), getString(R.string.day), getString(R.string.hour), getString(R.string.minute), getString(R.string.second))
                        .isCenterLabel(false)
                        .isDialog(true)
                        .build();
                // The picker is built as a dialog, so its window is moved to the bottom and
                // stretched to full width before it is shown.
                pvTime.getDialog().getWindow().setGravity(Gravity.BOTTOM);//底部显示
                pvTime.getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                pvTime.show();
            }
        });
        yinshireduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The floor depends on the purchase. With bought_ch above 0 the count can't drop
                // below it (bought_ch "4": 5 goes to 4, and 4 stays 4). With bought_ch "0" the
                // count can't drop below 1.
                int aacurrentnum = Integer.parseInt((String) yinshinum.getText());
                int requestNum = Integer.parseInt(bought_ch);
                if (aacurrentnum > requestNum && requestNum > 0) {
                    aacurrentnum = aacurrentnum - 1;
                    yinshinum.setText(String.valueOf(aacurrentnum));
                } else if (requestNum <= 0 && aacurrentnum > 1) {
                    aacurrentnum = aacurrentnum - 1;
                    yinshinum.setText(String.valueOf(aacurrentnum));
                }
                // The price is recomputed even when the count did not change.
                try {
                    getpriceAction();
                } catch (ParseException e) {
                    throw new RuntimeException(e);
                }
            }
        });
        yinshinum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offers counts 1 through 32, since the loop stops before 33; this matches the cap
                // of the plus button. Each row's classid, data and nameen all hold the count as
                // text.
                int aalength = 33;
                List<DeviceBean> numlist = new ArrayList<>();
                for (int i = 1; i < aalength; i++) {
                    DeviceBean deviceBean = new DeviceBean();
                    deviceBean.setClassid(String.valueOf(i));
                    deviceBean.setData(String.valueOf(i));
                    deviceBean.setNameen(String.valueOf(i));
                    deviceBean.setSelect(false);
                    numlist.add(deviceBean);
                }
                TextView seek_yes = showElseDataList(numlist);
                seek_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                            // Row i holds count i + 1, so the classid read through point3 is the
                            // chosen count.
                            String aclassid = numlist.get(point3).getClassid();
                            yinshinum.setText(aclassid);
                            try {
                                getpriceAction();
                            } catch (ParseException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    }
                });
            }
        });
        yinshiadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int currentnum = Integer.parseInt((String) yinshinum.getText());
                // Caps the count at 32. At the cap a tap changes nothing and no repricing happens.
                if (currentnum < 32) {
                    currentnum = currentnum + 1;
                    yinshinum.setText(String.valueOf(currentnum));
                    try {
                        getpriceAction();
                    } catch (ParseException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        });
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Payment starts only when the count is not "0", a non-zero price has been
                // computed and the agreement is ticked; otherwise the tap is ignored without any
                // message.
                if (yinshinum.getText().equals("0") || pricestr.equals("0.0") || !isCheck) {
                } else {
                    try {
                        requestWechatPayManage();
                    } catch (ParseException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        });
        payagrees.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps both the tick icon and the pay button background, so the button's look
                // follows isCheck.
                if (isCheck) {
                    isCheck = false;
                    payagrees.setImageResource(R.mipmap.agree);
                    btn_pay.setBackgroundResource(R.drawable.btn_exit_bg);
                } else {
                    isCheck = true;
                    payagrees.setImageResource(R.mipmap.agree_act);
                    btn_pay.setBackgroundResource(R.drawable.btn_radius);
                }
            }
        });
        pay_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the user agreement HTML bundled in the app's assets, in a WebView inside a
                // dialog whose single confirm button just closes it.
                View view_intro = View.inflate(IntegrayinshipayActivity.this, R.layout.note_view, null);
                // 2.获得控件
                WebView webView = (WebView) view_intro.findViewById(R.id.note_web);
                WebSettings set = webView.getSettings();
                set.setJavaScriptEnabled(true);
                set.setAllowFileAccess(true);
                webView.loadUrl("file:///android_asset/agreement/heyai/user_agreement.html");
                // 3.显示弹窗
                AlertDialog.Builder builder = new AlertDialog.Builder(IntegrayinshipayActivity.this);
                builder.setTitle(getString(R.string.user_note));
                builder.setView(view_intro);
                builder.setPositiveButton(getString(R.string.sure), null);
                builder.show();
            }
        });
    }

    private void getData() {
        // Expects the launching intent to carry a SystemBean under the "systemBean" extra; the
        // requests below read sn, idcode, clientsid and controllersid from it.
        Intent getintent = getIntent();
        systemBean = (SystemBean) getintent.getExtras().get("systemBean");
        serversBeans = serversBeanDao.queryForAll();
        // HttpUrl is built from the stored server rows; requestWechatPayManage reads URL3 through
        // it.
        httpUrl = new HttpUrl(serversBeans);
    }

    /**
     * Parses both yyyy-MM-dd strings and asks TimeUtils.getGapCount for the day gap between them.
     * A malformed string raises ParseException to the caller.
     */
    public void updateprice(String current, String lastdatestr) throws ParseException {
        Date currentdate;
        Date expire;
        SimpleDateFormat aaformat;
        aaformat = new SimpleDateFormat("yyyy-MM-dd");
        currentdate = aaformat.parse(current);
        expire = aaformat.parse(lastdatestr);
        int time = TimeUtils.getGapCount(currentdate, expire);
    }

    /**
     * Each call builds and shows a new bottom popup listing basis, replaces the popupWindow field,
     * and returns the confirm button so the caller can attach what confirming does. Cancel and
     * outside taps only dismiss.
     */
    public TextView showElseDataList(List<DeviceBean> basis) {//弹窗
        //底部弹窗
        LayoutInflater inflater = LayoutInflater.from(this);
        // 引入窗口配置文件
        popupView = inflater.inflate(R.layout.item_log_cat, null);
        RecyclerView recyclerView = popupView.findViewById(R.id.rv_else);
        SeekAdapter seekAdapter = new SeekAdapter(R.layout.item_seek_model, basis, this, false);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        recyclerView.setAdapter(seekAdapter);
        TextView seek_title = popupView.findViewById(R.id.tv_seek_text);
        String aastring = "数量选择";
        seek_title.setText(aastring);
        seekAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> quickAdapter, View view, int position) {
                // Records the tapped row for the caller's confirm handler and lets SeekAdapter
                // update the row highlight.
                point3 = position;
                seekAdapter.changeItemStatus(position);
            }
        });
        TextView seek_no = popupView.findViewById(R.id.seek_no);
        seek_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//取消
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        TextView seek_yes = popupView.findViewById(R.id.seek_yes);
        // Landscape gets a fixed 500 x 300 dp window; portrait gets full width and 350 dp height.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            popupWindow = new PopupWindow(CommonUtils.dip2px(this, 500), CommonUtils.dip2px(this, 300));
        } else {
            popupWindow = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(this, 350));
        }
        popupWindow.setContentView(popupView);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.anim_seek_select);
        popupWindow.setClippingEnabled(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
            }
        });
        // Outside touches dismiss the popup and are consumed; all other touches pass through.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        return seek_yes;
    }

    /**
     * 获取授权数据
     */
    private void getAuthorizeData() {
        // Without a network only a toast is shown, so bought_ch and bought_date keep their initial
        // values.
        if (NetUtils.isNetworkAvailable(this)) {
            //获取校验码
            String token = MD5Utils.md5("cmd=getdata|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode());
            // ConcurrentSkipListMap keeps the request parameters sorted by key.
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", "getdata");
            map.put("sn", systemBean.getSn());
            map.put("clientsid", systemBean.getClientsid());
            map.put("data_type", "1");
            map.put("refresh", "1");
            map.put("token", token);
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + HttpUrl.URL1, map, new NetUtils.MyNetCall() {


                @Override
                public void success(Call call, Response response) throws IOException {
                    // The body is read in the network callback, and the view updates are posted to
                    // the main thread with runOnUiThread.
                    String result = response.body().string();
                    runOnUiThread(() -> setAuthorizeData(result));
                }

                @Override
                public void failed(Call call, IOException e) {
                    // A failed request is only logged, and the screen keeps its initial values.
                    Log.d(TAG, "failed");
                }
            });
        } else {
            Toast.makeText(this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 设置授权数据
     *
     * @param string
     */
    private void setAuthorizeData(String string) {
        // Expects a JSON object with a "data" object holding bought_ch and bought_date. The nested
        // response.args.result path is read only when present, and a missing "data" ends in the
        // JSONException catch with no views updated.
        if (string != null) {
            try {
                JSONObject jsonObject = new JSONObject(string);
                if (jsonObject.has("response")) {
                    String response = jsonObject.getString("response");
                    JSONObject jsonObject2 = new JSONObject(response);
                    if (jsonObject2.has("args")) {
                        String args = jsonObject2.getString("args");
                        JSONObject jsonObject3 = new JSONObject(args);
                        if (jsonObject3.has("result")) {
                            String result = jsonObject3.getString("result");
                        }
                    }
                }

                String data = jsonObject.getString("data");
                JSONObject jsonObject4 = new JSONObject(data);
                if (jsonObject4.has("bought_ch")) {
                    bought_ch = jsonObject4.getString("bought_ch");
                    Log.d(TAG, "bought_ch=" + bought_ch);
                }
                if (jsonObject4.has("bought_date")) {
                    bought_date = jsonObject4.getString("bought_date");
                    Log.d(TAG, "bought_date=" + bought_date);
                }
                yinshiyuncurrentnum.setText(bought_ch);
                currentdate.setText(bought_date);
                // The editable count starts at what is already bought, so the minus button's floor
                // applies from the start.
                yinshinum.setText(bought_ch);
                // The price is reset to "0.0", so payment stays blocked until a count or date
                // change runs getpriceAction.
                pricestr = "0.0";
                // With nothing bought yet, the end date defaults to one year from today.
                // bought_date takes that value too, so the date picker then opens no earlier than
                // that default.
                if (Integer.parseInt(bought_ch) == 0) {
                    dateselect.setText(beforeAfterDate(365));
                    bought_date = beforeAfterDate(365);
                } else {
                    dateselect.setText(bought_date);
                }
                pricetextview.setText("总金额：￥" + pricestr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 申请微信SDK支付
     */
    private void requestWechatPayManage() throws ParseException {
        // Today is formatted and parsed back so it becomes a plain date at midnight, giving a
        // whole-day gap to the selected end date.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date nowdate = new Date(System.currentTimeMillis());
        String current = simpleDateFormat.format(nowdate);
        Date aacurrentdate = simpleDateFormat.parse(current);
        String lastdatestr = (String) dateselect.getText();
        Date expire = simpleDateFormat.parse(lastdatestr);
        int timeDays = TimeUtils.getGapCount(aacurrentdate, expire);
        // The order is dropped without any message unless getGapCount reports the end date as
        // lying after today.
        if (timeDays <= 0) {//选择时间必须大于当前日期
            return;
        }
        String boughtchStr = (String) yinshinum.getText();
        String boughtdateStr = (String) dateselect.getText();

        try {
            String cmd = "order";
            String operation = "paytransactions";
            // Signed the same way as the data fetch: the MD5 of cmd, operation, sn and idcode
            // joined by "|".
            String data = "cmd=" + cmd + "|operation=" + operation + "|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode();
            String token = MD5Utils.md5(data);
            // The language comes from the stored "home_language_mode" preference and defaults to
            // "cn".
            String lang = (String) MySPUtils.getParam(IntegrayinshipayActivity.this, "home_language_mode", "cn");
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", cmd);
            map.put("operation", operation);
            map.put("lang", lang);
            map.put("controllersid", systemBean.getControllersid());
            // outtradeno is sent empty and type is "3". days is the gap just checked,
            // plan_bought_ch and bought_end are the shown count and date, and prices is the
            // locally computed total.
            map.put("outtradeno", "");
            map.put("type", "3");
            map.put("days", String.valueOf(timeDays));
            map.put("plan_bought_ch", boughtchStr);
            map.put("bought_end", boughtdateStr);
            map.put("prices", pricestr);
            map.put("token", token);
            NetUtils netUtils = NetUtils.getInstance();

            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + httpUrl.URL3, map, new NetUtils.MyNetCall() {


                @Override
                public void success(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    parseVerify(result);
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
     * 调用SDK验证微信支付
     *
     * @param string
     */
    private void parseVerify(String string) {
        // Proceeds only when "code" is "0" and "data" parses as a JSON object containing prepayId;
        // every other reply is ignored. A missing msg or code field ends in the catch.
        try {
            JSONObject jsonObject1 = new JSONObject(string);
            String msg = jsonObject1.getString("msg");
            String code = jsonObject1.getString("code");
            if (code.equals("0")) {
                String data = jsonObject1.getString("data");       //判断是不是json结构
                if (isJsonObject(data)) {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.has("prepayId")) {
                        // Every request field comes from the server reply except appId and
                        // packageValue, which are fixed here. sendReq hands the request to the
                        // installed WeChat app.
                        IWXAPI api = WXAPIFactory.createWXAPI(IntegrayinshipayActivity.this, wxappid, false);
                        if (api.isWXAppInstalled()) {
                            PayReq request = new PayReq();
                            request.appId = wxappid;
                            request.partnerId = jsonObject.getString("partnerId");
                            request.prepayId = jsonObject.getString("prepayId");
                            request.packageValue = "Sign=WXPay";
                            request.nonceStr = jsonObject.getString("nonceStr");
                            request.timeStamp = jsonObject.getString("timeStamp");
                            request.sign = jsonObject.getString("sign");
                            api.sendReq(request);
                        } else {
                            // Without WeChat installed, only a toast is shown.
                            Toast.makeText(this, "未安装微信，请安装微信", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是不是json结构
     *
     * @param content
     * @return
     */
    public static boolean isJsonObject(String content) {
        // Returns true exactly when org.json can parse content as an object; any exception gives
        // false.
        try {
            JSONObject jasonObject = new JSONObject(content);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 输入正数，获取当前日期几天后的日期
     */
    public static String beforeAfterDate(int beforeAfterDate) {
        // Adds whole days, in milliseconds, to the current time. The cast to long comes before the
        // multiplication because 365 days is 31,536,000,000 ms, far past the int limit of
        // 2,147,483,647. A negative input gives an earlier date.
        long nowTime = System.currentTimeMillis();
        long changeTimes = (long) beforeAfterDate * 24 * 60 * 60 * 1000;//86400000
        long aftertimes = nowTime + changeTimes;
        // Formatted as yyyy-MM-dd in the device's default time zone.
        return getStrTime(String.valueOf(aftertimes), "yyyy-MM-dd");
    }

    /**
     * 时间戳转换成字符串
     */
    public static String getStrTime(String cc_time, String format) {
        // cc_time is milliseconds since the epoch as decimal text; Long.valueOf throws
        // NumberFormatException for anything else.
        String re_StrTime = null;
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        long lcc_time = Long.valueOf(cc_time);
        re_StrTime = sdf.format(new Date(lcc_time));
        return re_StrTime;
    }

    /**
     * 计算金额
     *
     * @throws ParseException
     */
    public void getpriceAction() throws ParseException {
        // Each unit-day is priced at 0.09863, and the total is rounded half-up to two decimals.
        float diffprice = 0.0f;
        int cameranum = 0;
        Date expire;
        Date onedate;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // First purchase charges the whole count for the days from today to the selected date.
        // Example: if getGapCount gives 365 and the count is 2, 365 × 0.09863 × 2 = 71.9999, which
        // rounds to 72.00 and is stored as "72.0".
        if (bought_ch.equals("0")) {   //首次开通

            Date nowdate = new Date(System.currentTimeMillis());
            String current = simpleDateFormat.format(nowdate);
            String lastdatestr = (String) dateselect.getText();
            Date aacurrentdate = simpleDateFormat.parse(current);
            expire = simpleDateFormat.parse(lastdatestr);
            int time = TimeUtils.getGapCount(aacurrentdate, expire);
            cameranum = Integer.parseInt((String) yinshinum.getText());
            diffprice = (float) (time * 0.09863 * cameranum);
            // The float is widened to double, so BigDecimal holds the float's binary approximation
            // of the product, and setScale rounds that value to two places.
            BigDecimal aatotalprice = new BigDecimal(diffprice);
            double totalprice = aatotalprice.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            pricestr = String.valueOf(totalprice);
        } else {
            // On renewal, units added beyond bought_ch pay from today to the new end date, and
            // units already bought pay only from bought_date to it. Example: bought_ch "2", count
            // 3, 100 days from today and 30 from bought_date give 100 × 0.09863 × 1 = 9.863 plus
            // 30 × 0.09863 × 2 = 5.9178, a total of 15.7808, stored as "15.78". A count below
            // bought_ch makes the first term negative.
            Date nowdate = new Date(System.currentTimeMillis());
            String current = simpleDateFormat.format(nowdate);
            Date aacurrentdate = simpleDateFormat.parse(current);

            String lastdatestr = (String) dateselect.getText();
            expire = simpleDateFormat.parse(lastdatestr);
            int time = TimeUtils.getGapCount(aacurrentdate, expire);

            String lastNum = (String) yinshinum.getText();
            String requestNum = bought_ch;
            int cameradiffnum = Integer.parseInt(lastNum) - Integer.parseInt(requestNum);
            diffprice = (float) (time * 0.09863 * cameradiffnum);
            String onedatestr = bought_date;
            onedate = simpleDateFormat.parse(onedatestr);
            int onetime = TimeUtils.getGapCount(onedate, expire);
            int onenum = Integer.parseInt(requestNum);
            float oneprice = (float) (onetime * 0.09863 * onenum);
            BigDecimal aatotalprice = new BigDecimal(diffprice + oneprice);
            double totalprice = aatotalprice.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            pricestr = String.valueOf(totalprice);
        }
        // The label shows the total after the "总金额：￥" prefix. pricestr is also what the pay button
        // checks and what the order sends as prices.
        pricetextview.setText("总金额：￥" + pricestr);
    }
}
