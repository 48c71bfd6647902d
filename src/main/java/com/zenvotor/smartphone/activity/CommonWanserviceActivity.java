/*
 * Shows a device's remote-service expiry and opens CommonWanpayActivity to renew it. getData takes
 * the device record from the intent, and onCreate compares today with the expiry through
 * updateDaysNum. A lapsed expiry is labelled as expired and blanked, so the payment screen counts
 * the new period from today. The payment screen is started with request code 11; when it returns
 * "wxpaysuccess", the record is reloaded from the database by sn, because the payment screen saved
 * the new expiry there.
 */
package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.zenvotor.smartphone.utils.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommonWanserviceActivity extends BaseActivity {

    @BindView(R.id.wanservicedate)
    TextView wanservicedate;
    @BindView(R.id.wanservicebtn)
    Button wanservicebtn;

    private SystemBeanDao systemBeanDao = new SystemBeanDao(this);//数据库
    private List<ServersBean> serversBeans = new ArrayList<>();
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);//数据库
    private HttpUrl httpUrl;
    private SystemBean systemBean;

    /**
     * Taken from systemBean, blanked when lapsed, and passed unchanged to the payment screen.
     */
    private String remoteexpirydate = "";
    private String projectname = "";

    @OnClick(R.id.wanback)
    public void setBack() {//返回
        AppManager.finishActivity(CommonWanserviceActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_wanservice);
        ButterKnife.bind(CommonWanserviceActivity.this);
        StatusBarUtils.setRootViewFitsSystemWindows(CommonWanserviceActivity.this, true);
        StatusBarUtils.setStatusBarColor(CommonWanserviceActivity.this, getResources().getColor(R.color.back_login));

        //获取外部传入的数据
        getData();
        //计算日期
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        //现在时间
        String currentStr = formatter.format(new Date());
        try {
            //修改日期
            if (remoteexpirydate.equals("")){
                wanservicedate.setText("到期时间：" + "--");
            }else{
                // Only a positive gap shows the date plainly; a gap of 0 or less marks it as
                // expired.
                int daynum = updateDaysNum(currentStr,remoteexpirydate);
                if(daynum > 0){
                    wanservicedate.setText("到期时间：" + remoteexpirydate);
                }else{
                    wanservicedate.setText("到期时间：" + remoteexpirydate + "（已过期）");
                    // Blanking the date makes CommonWanpayActivity start the renewal from today
                    // instead of from the lapsed date.
                    remoteexpirydate = "";
                }
            }
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        //续费
        wanservicebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CommonWanserviceActivity.this, CommonWanpayActivity.class);
                intent.putExtra("systemBean", systemBean);
                intent.putExtra("remoteexpirydate",remoteexpirydate);
                // Request code 11 is matched in onActivityResult.
                startActivityForResult(intent, 11);
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The payment screen always returns RESULT_OK through its setBack, so only the
        // "wxpaysuccess" value triggers a reload.
        if (requestCode == 11 && resultCode == RESULT_OK) {
            String resultData = data.getStringExtra("data");
            if(resultData.equals("wxpaysuccess")){
                // The record is re-read by sn because the payment screen saved the new expiry
                // through systemBeanDao, not into this activity's bean.
                systemBean = systemBeanDao.queryForsn(systemBean.getSn());
                remoteexpirydate = systemBean.getRemoteexpirydate();
                wanservicedate.setText("到期时间：" + remoteexpirydate);
            }
        }
    }

    //获取外部传入的数据
    private void getData() {
        // 接收通过Intent传递的数据
        Intent intent = getIntent();
        // 获取
        systemBean = (SystemBean) intent.getExtras().get("systemBean");
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);

        // The expiry comes from the bean, not from a separate extra.
        remoteexpirydate = systemBean.getRemoteexpirydate();
    }

    /**
     * Parses both yyyy-MM-dd dates and returns TimeUtils.getGapCount for them; a malformed date
     * throws ParseException, which onCreate rethrows as an unchecked exception.
     */
    public int updateDaysNum(String one_date, String two_date) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date currentdate = format.parse(one_date);
        Date expire = format.parse(two_date);
        int time = TimeUtils.getGapCount(currentdate, expire);
        return time;
    }
}
