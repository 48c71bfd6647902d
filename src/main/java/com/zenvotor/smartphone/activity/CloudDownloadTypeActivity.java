/*
 * Shows a menu screen that reads a SystemBean from the launching intent and passes it on to
 * whichever screen the user picks. Three buttons open CloudManageActivity and differ only in the
 * "mark" extra they send ("isDali", "isDownload", "isClient"). One opens CloudAddProjectActivity
 * with the bean alone, and orderlist opens CommonOrderlistActivity with mark "isorderlist".
 * getData runs before any listener is attached, so every click forwards the bean read at creation.
 * If the intent has no extras, null is forwarded.
 */
package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.activity.EdgeToEdge;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.StatusBarUtils;

public class CloudDownloadTypeActivity extends BaseActivity {
    /**
     * Set once in getData; it stays null when the intent has no extras, and each button then
     * forwards that null.
     */
    private SystemBean systemBean;
    /**
     * Filled by ButterKnife.bind, so it is null until that call and must not be used before it.
     */
    @BindView(R.id.orderlist)
    Button orderlist;
    @OnClick(R.id.alertdownloadback)
    public void setBack(){
        AppManager.finishActivity(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_cloud_download_type);
        // Must come after setContentView, because binding looks up orderlist and alertdownloadback
        // in the inflated layout; bound any earlier, orderlist stays null and the
        // setOnClickListener call on it throws.
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this,true);
        StatusBarUtils.setStatusBarColor(this,getResources().getColor(R.color.back_login));
        // Reads the intent before the listeners are attached, so every click forwards the bean as
        // it was at creation.
        getData();
        Button cloudedit = findViewById(R.id.cloudedit);
        cloudedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CloudDownloadTypeActivity.this, com.zenvotor.smartphone.activity.CloudManageActivity.class);
                // The mark value is the only thing that sets this button apart from the download
                // and client buttons, which open the same activity with the same bean.
                intent.putExtra("mark", "isDali");
                intent.putExtra("systemBean", systemBean);
                startActivity(intent);
            }
        });
        Button cloudadd = findViewById(R.id.cloudadd);
        cloudadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CloudDownloadTypeActivity.this, com.zenvotor.smartphone.activity.CloudAddProjectActivity.class);
                // Unlike the other buttons, this one sends no mark extra.
                intent.putExtra("systemBean", systemBean);
                startActivity(intent);
            }
        });
        //下载模式
        Button clouddownload = findViewById(R.id.clouddownload);
        clouddownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CloudDownloadTypeActivity.this, com.zenvotor.smartphone.activity.CloudManageActivity.class);
                intent.putExtra("mark", "isDownload");
                intent.putExtra("systemBean", systemBean);
                startActivity(intent);
            }
        });
        //客户端
        Button cloudclient = findViewById(R.id.cloudclient);
        cloudclient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CloudDownloadTypeActivity.this, com.zenvotor.smartphone.activity.CloudManageActivity.class);
                intent.putExtra("mark", "isClient");
                intent.putExtra("systemBean", systemBean);
                startActivity(intent);
            }
        });
        //orderlist
        orderlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CloudDownloadTypeActivity.this, CommonOrderlistActivity.class);
                intent.putExtra("mark", "isorderlist");
                intent.putExtra("systemBean", systemBean);
                startActivity(intent);
            }
        });
    }
    private void getData() {
        Intent mintent = getIntent();
        if (mintent != null && mintent.getExtras() != null) {
            // A missing key yields null. A value of another type stored under "systemBean" makes
            // this cast throw ClassCastException.
            systemBean  = (SystemBean) mintent.getExtras().get("systemBean");
        }
    }
}
