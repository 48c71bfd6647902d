/*
 * Starts a connection to a stored system, choosing the path from the linkflag intent extra. Flag
 * "1" reads the login result and current sn from preferences and looks up the system row. If the
 * user is logged in and the row has a non-empty guid, it shows a link dialog chosen by the
 * system's mode and calls enterAppSign. Flag "2" maps a controller id to its system through the
 * controllers and system tables, shows dialog "9" and calls chooseLinkApp. The shared link dialog
 * is closed when the activity is destroyed.
 */
package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.LinkDialogUtils;
import com.zenvotor.smartphone.utils.MySPUtils;

import java.util.List;

public class LinkSystemActivity extends MySystemActivity{
    private static final String TAG = "LinkSystemActivity";
    private String guid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linksystem);
        getIntentData();
    }

    /**
     * Any other linkflag value, an unknown controller id or an sn with no system row ends here
     * with no dialog and no link attempt.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if(intent!=null){
            String linkflag = intent.getStringExtra("linkflag");
            if(linkflag.equals("1")){
                initData();
            }else if(linkflag.equals("2")){
                String controllersid = intent.getStringExtra("controllersid");
                Log.d(TAG, "controllersid=" + controllersid);
                ControllersBeanDao controllersBeanDao = new ControllersBeanDao(this);
                ControllersBean controllersBean = controllersBeanDao.queryFordata(controllersid);
                if(controllersBean!=null){
                    SystemBeanDao systemBeanDao = new SystemBeanDao(this);
                    SystemBean systemBean = systemBeanDao.queryForsn(controllersBean.getSn());//查询数据库找到sn所对应的system表中的数据
                    if(systemBean==null){return;}
                    List<ControllersBean> controllersBeans = controllersBeanDao.queryForid(systemBean.getClientsid());//查询数据库找到system的id所对应的controllers表中的数据
                    LinkDialogUtils.showLinkDialog(AppManager.currentActivity(),"9","");
                    chooseLinkApp(1,systemBean,controllersBeans,2);
                }
            }
        }
    }

    private void initData() {
        //获取登录信息
        String login = (String) MySPUtils.getParam(this,"login","");
        String sn = (String) MySPUtils.getParam(this,"sn","");
        SystemBeanDao systemBeanDao = new SystemBeanDao(this);
        SystemBean systemBean = systemBeanDao.queryForsn(sn);
        // guid is assigned only when a system row is found. The check below also requires it to be
        // non-empty.
        if(systemBean!=null){guid = systemBean.getGuid();}
        if(login.equals("success") && guid!=null && !TextUtils.isEmpty(guid)){
            // Mode 1 shows dialog "7" and mode 2 shows dialog "9". Any other mode shows no dialog,
            // yet enterAppSign still runs.
            if(systemBean.getMode()==1){
               LinkDialogUtils.showLinkDialog(AppManager.currentActivity(),"7",getString(R.string.try_again));
            }else if(systemBean.getMode()==2){
               LinkDialogUtils.showLinkDialog(AppManager.currentActivity(),"9",getString(R.string.try_again));
            }
            ControllersBeanDao controllersBeanDao = new ControllersBeanDao(this);
            List<ControllersBean> controllersBeans = controllersBeanDao.queryForid(String.valueOf(systemBean.getClientsid()));//查询数据库找到system的id所对应的controllers表中的数据
            enterAppSign(1,systemBean,controllersBeans);
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog lives in a static on LinkDialogUtils, so it is closed here, before
        // super.onDestroy, and only when one exists.
        if(LinkDialogUtils.dialog!=null){
            LinkDialogUtils.closeLinkDialog();
        }
        super.onDestroy();
    }
}
