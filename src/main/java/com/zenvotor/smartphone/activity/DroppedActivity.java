/*
 * Offers a choice of how to reconnect, using data stored on the device. getData looks up the saved
 * system record by the "sn" preference and then its controllers. Three tiles act on that data: the
 * local and remote tiles pass it to the inherited chooseLinkApp, close this screen and show a
 * progress dialog on the activity underneath. The switch tile opens MySystemActivity. The back key
 * does nothing, so one of the tiles must be used to leave.
 */
package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.MySPUtils;

import java.util.List;

public class DroppedActivity extends MySystemActivity {

    private static final String TAG = "DroppedActivity";
    private RelativeLayout rl_local, rl_remote,rl_switch;

    /**
     * Both DAOs are created during field initialisation, with this activity as the argument.
     */
    private SystemBeanDao systemBeanDao = new SystemBeanDao(this);
    private ControllersBeanDao controllersBeanDao = new ControllersBeanDao(this);

    private SystemBean systemBean;

    private List<ControllersBean> controllersBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dropped);
        getData();
        initView();
        initListener();
    }

    /**
     * 方法描述：掉线情况下获取本地数据
     */
    private void getData() {
        // If no serial is saved, the empty-string default is passed on to the query.
        String sn = (String) MySPUtils.getParam(this, "sn", "");
        systemBean = systemBeanDao.queryForsn(sn);
        // When no matching system is found, controllersBeans stays null, and both values reach
        // chooseLinkApp as null.
        if (systemBean != null) {
            controllersBeans = controllersBeanDao.queryForid(systemBean.getClientsid());
        }
    }

    /*
     * 方法描述：初始化View
     */
    private void initView() {
        rl_local = findViewById(R.id.rl_local);
        rl_remote = findViewById(R.id.rl_remote);
        rl_switch = findViewById(R.id.rl_switch);
    }

    /*
     * 方法描述：初始化点击事件
     */
    private void initListener() {
        rl_local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 方法描述：直接进入本地连接页面
                 */
                chooseLinkApp(2, systemBean, controllersBeans, 1);
                /**
                 * 方法描述：销毁本页面
                 */
                AppManager.finishActivity(DroppedActivity.this);
                /**
                 * 方法描述：销毁完成显示加载动画
                 */
                if (AppManager.currentActivity() != null) {
                    // Runs after this screen is finished, so the dialog attaches to whichever
                    // activity AppManager now reports as current. The dialog is skipped if there
                    // is none.
                    DialogUtils.showProgressDialog(AppManager.currentActivity(), getString(R.string.try_again));
                }
            }
        });
        rl_remote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 方法描述：直接进入远程连接页面
                 */
                chooseLinkApp(2, systemBean, controllersBeans, 2);
                /**
                 * 方法描述：销毁本页面
                 */
                AppManager.finishActivity(DroppedActivity.this);
                /**
                 * 方法描述：销毁完成显示加载动画
                 */
                if (AppManager.currentActivity() != null) {
                    DialogUtils.showProgressDialog(AppManager.currentActivity(), getString(R.string.try_again));
                }
            }
        });
        // Unlike the other tiles, this one does not finish the current screen, so it stays beneath
        // the new MySystemActivity.
        rl_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DroppedActivity.this, MySystemActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * The empty body replaces the default back behaviour, so pressing back does not close the
     * screen.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

}
