/*
 * Shows a paginated event log fetched over UDP, with date header rows, a text filter and pop-up
 * pickers for a source code and a category code. onCreate reads the Intent extras and builds the
 * picker labels, wires the list and refresh listeners, then loads page 1 if the network is up.
 * requestData writes the page number and fixed request fields into the shared systemModel and
 * sends it through LogWithUdp. Its callback posts parseLogResult to the UI thread, which appends
 * rows to the shared list and closes whichever progress indicator the request type opened. The
 * pickers store their chosen codes on the same systemModel, so they ride along with the next
 * request.
 */
package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.LogListAdapter;
import com.zenvotor.smartphone.adapter.SeekAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.LogBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.LogWithUdp;
import com.zenvotor.smartphone.control.SignCallBack;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class YunLogActivity extends BaseActivity {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.rv_yunlog)
    RecyclerView rvLog;
    @BindView(R.id.srl_log)
    SmartRefreshLayout srlLog;
    @BindView(R.id.rv_source)
    TextView source;
    @BindView(R.id.rv_sort)
    TextView sort;
    @BindView(R.id.int_logtext)
    EditText logtext;
    private static final String TAG = "YunLogActivity";
    private HttpUrl httpUrl;
    public PopupWindow popupWindow;
    public  View popupView;
    private RecyclerView recyclerView;
    private LogListAdapter logListAdapter;
    private List<ControllersBean> controllersBeans;
    /**
     * Taken from the "sid" Intent extra and passed unchanged into every UDP request.
     */
    private int sid;
    private String sn;
    private String idcode;
    private String ipAddress;
    /**
     * Which picker is open: 1 for source (list_source), 2 for category (list_sort); the item click
     * handler reads it to pick the field and the code table.
     */
    private int pageSet;
    /**
     * Date of the last header row added; parseLogResult inserts a new header only when a line's
     * date differs from it, and every full reload resets it to "".
     */
    private String date_not = "";
    /**
     * Backing list of the log adapter; header rows and log rows are mixed here in display order.
     */
    private List<LogBean> list = new ArrayList<>();
    private List<DeviceBean> deviceBeans = new LinkedList<>();
    private SeekAdapter seekAdapter;
    private List<String> list_source = new LinkedList<>();
    private List<String> list_sort = new LinkedList<>();;
    /**
     * Last positions picked in the source and category pickers; the Yes button turns them back
     * into label text.
     */
    private int point1 = 0;
    private int point2 = 0;
    private SystemBean systemBean;
    private SystemModel systemModel = new SystemModel();
    private ControllersBeanDao controllersBeanDao = new ControllersBeanDao(this);
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    /**
     * Log page to request next, starting at 1; it is sent in hex and raised only by load-more.
     */
    private int pagenum = 1;
    private List<ServersBean> serversBeans;
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    /**
     * Reloaded from preferences on each onResume, defaulting to 0.
     */
    private int enterAnim = 0;
    private int exitAnim = 0;

    @OnClick(R.id.rv_source)
    public void setSource(){
        // The shared deviceBeans list is rebuilt from the labels each time, so the picker shows
        // source entries only.
        deviceBeans.clear();
        for(String s : list_source){
            DeviceBean bean = new DeviceBean();
            bean.setData(s);
            bean.setNameen(s);
            deviceBeans.add(bean);
        }
        // pageSet must be set before the popup opens, because the item click handler reads it to
        // decide which field to update.
        pageSet = 1;
        showElseDataList(true);
    }
    @OnClick(R.id.rv_sort)
    public void setSort(){
        deviceBeans.clear();
        for(String s : list_sort){
            DeviceBean bean = new DeviceBean();
            bean.setData(s);
            bean.setNameen(s);
            deviceBeans.add(bean);
        }
        pageSet = 2;
        showElseDataList(true);
    }
    @OnClick(R.id.rv_select)
    public void setSelect(){
        String text = logtext.getText().toString();
        // An empty search box triggers a full reload of page 1 instead of a filter.
        if(text.equals("")){
            pagenum = 1;
            list.clear();
            date_not = "";
            requestData(1);
        }else {
            // Keeps rows whose time or text contains the query; header rows have null words and
            // can match on their date only. The list itself is replaced, so later searches narrow
            // the current result, and only an empty search or Find restores everything.
            List<LogBean> stringList = new ArrayList<>();
            for (LogBean s: list){
                String times = s.getTimes();
                String words = s.getWords();
                if (times.contains(text) || (words != null && words.contains(text))){
                    stringList.add(s);
                }
            }
            list.clear();
            list.addAll(stringList);
            logListAdapter.notifyDataSetChanged();
            // The page counter goes back to 1, so the next load-more asks for page 2.
            pagenum = 1;
        }
    }
    @OnClick(R.id.rv_find)
    public void setFind(){
        // Unlike setSelect, this ignores the search box and always reloads page 1 with the
        // progress dialog.
        pagenum = 1;
        list.clear();
        date_not = "";
        requestData(1);
    }
    @OnClick(R.id.back)
    public void setBack() {
        AppManager.finishActivity(YunLogActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yunlog);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.back_login));
        // getData must run first: it sets systemBean, the server list and the picker labels that
        // requestData and the popups rely on.
        getData();
        initView();
        initListener();
        if(NetUtils.isNetworkAvailable(this)){
            // Type 1 shows a blocking progress dialog, which parseLogResult closes again.
            list.clear();
            requestData(1);
        }else{
            Toast.makeText(this,getString(R.string.check_net),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        /* 获取设置中设置的界面切换方式 */
        showPageSwitchMode();
    }

    private void showPageSwitchMode() {
        enterAnim = (Integer) MySPUtils.getParam(this, "enterAnim",0);
        exitAnim = (Integer) MySPUtils.getParam(this, "exitAnim",0);
    }


    /**
     * Reads systemBean and sid from the Intent, loads the stored servers and fills the two picker
     * label lists. Their order must match the index-to-code switch in showElseDataList: 14 source
     * labels and 15 category labels.
     */
    private void getData() {
        Intent intent = getIntent();
        systemBean = (SystemBean) intent.getSerializableExtra("systemBean");
        sid = (Integer) intent.getSerializableExtra("sid");
        if (null != systemBean) {
            sn = systemBean.getSn();
            idcode = systemBean.getIdcode();
        }
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
        list_source.add(getString(R.string.all_from));
        list_source.add(getString(R.string.log_client));
        list_source.add(getString(R.string.log_yunhost));
        list_source.add(getString(R.string.log_yun));
        list_source.add(getString(R.string.log_scenes));
        list_source.add(getString(R.string.log_auto));
        list_source.add(getString(R.string.log_autobat));
        list_source.add(getString(R.string.log_pad));
        list_source.add(getString(R.string.log_youch));
        list_source.add(getString(R.string.scene_link));
        list_source.add(getString(R.string.edit_settime));
        list_source.add(getString(R.string.system));
        list_source.add(getString(R.string.log_voice));
        list_source.add(getString(R.string.log_error));
        list_sort.add(getString(R.string.all_type));
        list_sort.add(getString(R.string.tv_cozy));
        list_sort.add(getString(R.string.tv_light));
        list_sort.add(getString(R.string.tv_curtain));
        list_sort.add(getString(R.string.Log_sensor));
        list_sort.add(getString(R.string.log_camera));
        list_sort.add(getString(R.string.log_safety));
        list_sort.add(getString(R.string.log_combus));
        list_sort.add(getString(R.string.log_wireless));
        list_sort.add(getString(R.string.all_rs232));
        list_sort.add(getString(R.string.Log_infrared));
        list_sort.add(getString(R.string.log_videosensor));
        list_sort.add(getString(R.string.log_rs485));
        list_sort.add(getString(R.string.log_relay));
        list_sort.add(getString(R.string.log_tcpip));
    }

    private void initView() {
        // The adapter holds the same list object that parseLogResult and setSelect change, so
        // those methods call notifyDataSetChanged instead of passing a new list.
        logListAdapter = new LogListAdapter(R.layout.item_loglist, list);
        rvLog.setLayoutManager(new CustomLinearLayoutManager(this));
        rvLog.setAdapter(logListAdapter);
    }

    private void initListener() {
        srlLog.setRefreshHeader(new ClassicsHeader(this));
        srlLog.setRefreshFooter(new ClassicsFooter(this));
        /* 下拉刷新 */
        srlLog.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-down refresh drops all rows and the header marker and starts again from
                // page 1; type 2 makes parsing end the refresh animation.
                if (NetUtils.isNetworkAvailable(YunLogActivity.this)){
                    list.clear();
                    date_not = "";
                    pagenum = 1;
                    requestData(2);
                }else {
                    /* 停止动画 */
                    srlLog.finishRefresh();
                    Toast.makeText(YunLogActivity.this,getString(R.string.check_net),Toast.LENGTH_SHORT).show();
                }
            }
        });
        /* 上拉加载更多 */
        srlLog.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                /* 加载更多 */
                if (NetUtils.isNetworkAvailable(YunLogActivity.this)){
                    // The page is raised before sending; type 3 makes parsing end the load-more
                    // animation. New rows are appended after the existing ones.
                    pagenum++;
                    requestData(3);
                }else {
                    /* 停止动画 */
                    srlLog.finishLoadMore();
                    Toast.makeText(YunLogActivity.this,getString(R.string.check_net),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The type says which indicator to close: 1 closes the progress dialog, 2 ends the refresh and
     * 3 ends the load-more. Any width/height filter codes already on systemModel stay on it,
     * because the object is shared and only the fields below are overwritten.
     */
    private void requestData(int type) {
        if (type == 1) DialogUtils.showProgressDialog(this, getString(R.string.log_load));
        controllersBeans = controllersBeanDao.queryForid(systemBean.getClientsid());
        systemModel.setCategory("yunlog");
        systemModel.setType("f1");
        // The page is sent as a hex string passed through CommonUtils.addZero with width 2; for
        // example, pagenum 10 becomes "a" before padding and 26 becomes "1a".
        String data = Integer.toHexString(pagenum);
        data = CommonUtils.addZero(2, data);
        systemModel.setTitle(data);
        systemModel.setId("1");
        systemModel.setModel("Scene");
        // The first stored server supplies the address.
        ipAddress = serversBeans.get(0).getIp();
        LogWithUdp.sendUdpBag(this, systemBean, controllersBeans, sid, systemModel, ipAddress, "0001", false, new SignCallBack() {
            @Override
            public void onResult(final String result) {
                // The callback may arrive off the UI thread, and parsing changes the adapter's
                // list, so it is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        parseLogResult(result, type);
                    }
                });
            }
        });
    }

    /**
     * Splits the reply on '\n'. In each line, characters 0–5 are the date, 6–14 the time and 15
     * onward the text. For a 20-character line, date is [0,6), times is [6,15) and words is
     * [15,20). A null result does nothing, so any open indicator stays open.
     */
    private void parseLogResult(String result, int type) {
        if(result != null) {
            try {
                while (result.indexOf("\n") != -1 ){
                    String substring = result.substring(0, result.indexOf("\n"));
                    String date = substring.substring(0,6);
                    String times = substring.substring(6,15);
                    String words = substring.substring(15,substring.length());
                    // A header row with setShow(true) holds only the date and is inserted before
                    // the first row of each new date. Because date_not survives across pages, a
                    // date that spans two pages gets a single header.
                    if(!date.equals(date_not)){
                        LogBean logBean1 = new LogBean();
                        logBean1.setTimes(date);
                        logBean1.setShow(true);
                        list.add(logBean1);
                        date_not = date;
                    }
                    LogBean logBean= new LogBean();
                    logBean.setTimes(times);
                    logBean.setWords(words);
                    list.add(logBean);
                    // Removes the processed line plus its newline; the loop stops when the
                    // remainder has no '\n'.
                    result = result.substring(substring.length() + 1, result.length());
                }
                String s = "no.such.logs";
                // The last segment has no trailing newline. Only its time and text are read, so it
                // never starts a new date header.
                String date2 = result.substring(6,15);
                String words = result.substring(15,result.length());
                // If the last segment does not contain the marker "no.such.logs", it becomes a row
                // and s is set to "pass". Otherwise s keeps the marker text, which is then shown
                // as a toast and the adapter is not refreshed.
                if(!words.contains(s)){
                    LogBean logBean= new LogBean();
                    logBean.setWords(words);
                    logBean.setTimes(date2);
                    list.add(logBean);
                    s = "pass";
                }
                String finalS = s;
                int finalType = type;
                // Rows are appended above on the main thread, where onResult posts the parsing.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(finalType == 1){
                            DialogUtils.closeDialog();
                        }else if(finalType ==2){
                            srlLog.finishRefresh();
                        }else if(finalType ==3){
                            srlLog.finishLoadMore();
                        }
                        if(finalS.equals("pass")){
                            logListAdapter.notifyDataSetChanged();
                        }else {
                            Toast.makeText(YunLogActivity.this,finalS,Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                if(type == 1){
                    DialogUtils.closeDialog();
                }else if(type ==2){
                    srlLog.finishRefresh();
                }else if(type ==3){
                    srlLog.finishLoadMore();
                }
                logListAdapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * Rebuilds the picker popup on each call from the current deviceBeans. When isShow is false
     * the content is invisible on a transparent background; otherwise it gets a translucent dark
     * backdrop.
     */
    public void showElseDataList(boolean isShow) {
        popupView = LayoutInflater.from(this).inflate(R.layout.item_log_cat, null);
        recyclerView = popupView.findViewById(R.id.rv_else);
        seekAdapter = new SeekAdapter(R.layout.item_seek_model, deviceBeans, this, false);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        recyclerView.setAdapter(seekAdapter);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        final TextView textView = popupView.findViewById(R.id.tv_seek_text);
        textView.setText(getString(R.string.edit_autoif));
        final TextView tv_No = popupView.findViewById(R.id.seek_no);
        tv_No.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        final TextView tv_Yes = popupView.findViewById(R.id.seek_yes);
        tv_Yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Labels are applied only on Yes and only while the popup is showing. Codes
                // already written to systemModel by item clicks are not rolled back when No is
                // pressed.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    source.setText(list_source.get(point1));
                    sort.setText(list_sort.get(point2));
                }
            }
        });
        //设备adapter
        seekAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, final int position) {

                // The position is remembered per picker so that Yes can show the label that was
                // picked.
                if(pageSet == 1 ){
                    point1 = position;
                }else {
                    point2 = position;
                }
                //设置选中样式
                seekAdapter.changeItemStatus(position);
                // Maps the clicked index to a two-character code: for the source picker it goes to
                // systemModel width, for the category picker to height. The code reaches the
                // device with the next requestData.
                switch (position) {
                    case 0:
                        if(pageSet == 1 ){
                            systemModel.setWidth("00");
                            // Only the "all" source entry updates its label right away; other
                            // choices wait for Yes.
                            source.setText(getString(R.string.all_from));
                        }else {
                            systemModel.setHeight("00");
                        }
                        break;
                    case 1:
                        if(pageSet == 1 ){
                            systemModel.setWidth("01");
                        }else {
                            systemModel.setHeight("03");
                        }
                        break;
                    case 2:
                        if(pageSet == 1 ){
                            systemModel.setWidth("02");
                        }else {
                            systemModel.setHeight("0b");
                        }
                        break;
                    case 3:
                        if(pageSet == 1 ){
                            systemModel.setWidth("03");
                        }else {
                            systemModel.setHeight("0c");
                        }
                        break;
                    case 4:
                        if(pageSet == 1 ){
                            systemModel.setWidth("0b");
                        }else {
                            systemModel.setHeight("0d");
                        }
                        break;
                    case 5:
                        if(pageSet == 1 ){
                            systemModel.setWidth("0c");
                        }else {
                            systemModel.setHeight("0e");
                        }
                        break;
                    case 6:
                        if(pageSet == 1 ){
                            systemModel.setWidth("0d");
                        }else {
                            systemModel.setHeight("12");
                        }
                        break;
                    case 7:
                        if(pageSet == 1 ){
                            systemModel.setWidth("0e");
                        }else {
                            systemModel.setHeight("65");
                        }
                        break;
                    case 8:
                        if(pageSet == 1 ){
                            systemModel.setWidth("0f");
                        }else {
                            systemModel.setHeight("66");
                        }
                        break;
                    case 9:
                        if(pageSet == 1 ){
                            systemModel.setWidth("10");
                        }else {
                            systemModel.setHeight("67");
                        }
                        break;
                    case 10:
                        if(pageSet == 1 ){
                            systemModel.setWidth("11");
                        }else {
                            systemModel.setHeight("68");
                        }
                        break;
                    case 11:
                        if(pageSet == 1 ){
                            systemModel.setWidth("12");
                        }else {
                            systemModel.setHeight("69");
                        }
                        break;
                    case 12:
                        if(pageSet == 1 ){
                            systemModel.setWidth("13");
                        }else {
                            systemModel.setHeight("6a");
                        }
                        break;
                    case 13:
                        if(pageSet == 1 ){
                            systemModel.setWidth("63");
                        }else {
                            systemModel.setHeight("6d");
                        }
                        break;
                    case 14:
                        // Index 14 exists only in the 15-entry category list, so no source branch
                        // is needed.
                        systemModel.setHeight("6e");
                        break;
                }
            }
        });
        // The first entry is highlighted on every open, whatever point1 or point2 hold.
        seekAdapter.changeItemStatus(0);
        // 创建PopupWindow对象，指定宽度和高度
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
            popupWindow = new PopupWindow(CommonUtils.dip2px(this, 500), CommonUtils.dip2px(this, 300));
        }else{
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(this, 350));
        }
        // 设置PopupWindow的内容view
        popupWindow.setContentView(popupView);
        if (isShow) {
            popupView.setVisibility(View.VISIBLE);
            //设置背景颜色
            ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#A8000000"));
            popupWindow.setBackgroundDrawable(colorDrawable);
        } else {
            popupView.setVisibility(View.INVISIBLE);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        }
        //点击区域外，popupWindow消失
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //设置popupWindow动画
        popupWindow.setAnimationStyle(R.style.anim_seek_select);
        popupWindow.setClippingEnabled(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        //点击外部时关闭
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
        //在底部显示
        popupWindow.showAtLocation(source.getRootView(), Gravity.BOTTOM, 0, 0);
    }

}
