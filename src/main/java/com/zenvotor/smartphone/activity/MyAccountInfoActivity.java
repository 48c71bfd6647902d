/*
 * Account screen that shows the user name passed in the launching Intent, with rows that open
 * MoreInfoActivity and sign the user out. Signing out needs confirmation in a dialog. On
 * confirming, the "login" and "sn" preferences are set to empty strings, LoginActivity starts as
 * the root of a fresh task, and this activity finishes. The back arrow finishes the activity
 * through AppManager.
 */
package com.zenvotor.smartphone.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;

import java.util.List;

public class MyAccountInfoActivity extends BaseActivity {

    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.rl_more)
    RelativeLayout rlMore;
    @BindView(R.id.rl_exit)
    RelativeLayout rlExit;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;

    private static final String TAG = "MyAccountInfoActivity";
    private SystemBeanDao systemBeanDao = new SystemBeanDao(this);
    private ControllersBeanDao controllersBeanDao = new ControllersBeanDao(this);
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.layout_bg));
        // initView reads Intent extras, so it runs after binding, when tvUsername and title are
        // set.
        initView();
    }

    @OnClick(R.id.back)
    public void back() {
        AppManager.finishActivity(this);
    }

    @OnClick(R.id.rl_more)
    public void more() {
        // No extras are passed; MoreInfoActivity reads the user and id from shared preferences
        // itself.
        Intent intent = new Intent(this, MoreInfoActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_exit)
    public void exit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.tips));
        builder.setMessage(getString(R.string.exit_message));
        // A null listener means Cancel only dismisses the dialog and leaves every preference as it
        // was.
        builder.setNegativeButton(getString(R.string.cancel_no), null);
        builder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The keys are kept with empty values rather than removed.
                MySPUtils.setParam(MyAccountInfoActivity.this, "login", "");
                MySPUtils.setParam(MyAccountInfoActivity.this, "sn", "");
                Intent intent = new Intent(MyAccountInfoActivity.this, LoginActivity.class);
                // NEW_TASK with CLEAR_TASK finishes every activity already in the task, so
                // pressing back from the login screen cannot return to the account screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                // Also finishes this activity through AppManager, the same call the back arrow
                // uses.
                AppManager.finishActivity(MyAccountInfoActivity.this);

            }
        });
        builder.show();
    }

    private void initView() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Whoever starts this screen must supply extras, because getExtras returns null when there
        // are none; if the "user" key is missing, getString returns null and the TextView shows no
        // text.
        String user = bundle.getString("user");
        tvUsername.setText(user);
        // The title comes from a string resource, so it follows the app's current language.
        title.setText(getString(R.string.my_account));
    }

    private void deleteLocalData() {
        List<SystemBean> systemBeans = systemBeanDao.queryForAll();
        if (null != systemBeans) {
            if (systemBeans.size() > 0) {
                for (SystemBean systemBean : systemBeans) {
                    systemBeanDao.delete(systemBean);
                }
            }
        }
        List<ControllersBean> controllersBeans = controllersBeanDao.queryForAll();
        if (null != controllersBeans) {
            if (controllersBeans.size() > 0) {
                for (ControllersBean controllersBean : controllersBeans) {
                    controllersBeanDao.delete(controllersBean);
                }
            }
        }
        List<ServersBean> serversBeans = serversBeanDao.queryForAll();
        if (null != serversBeans) {
            if (serversBeans.size() > 0) {
                for (ServersBean serversBean : serversBeans) {
                    serversBeanDao.delete(serversBean);
                }
            }
        }
    }
}
