/*
 * Shows a second two-entry menu for the controller passed in as the systemBean extra. It reuses
 * the activity_integration layout but binds only its list and back control. The first entry opens
 * an authorization URL through ACTION_VIEW, with the controller id as the state parameter. The
 * second entry opens IntegrayinshipayActivity with the same systemBean, and back closes the screen
 * through AppManager.
 */
package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.ItemListAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.custom.CustomGridLayoutManager;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import android.content.res.Configuration;

public class IntegrayinshiActivity extends BaseActivity {
    @BindView(R.id.rv_speakers)
    RecyclerView rvSpeakers;

    private ItemListAdapter itemListAdapter;
    private HttpUrl httpUrl;
    private SystemBean systemBean;
    private List<ServersBean> serversBeans = new ArrayList<>();
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);

    @OnClick(R.id.back)
    public void setBack() {
        AppManager.finishActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared layout also holds IntegrationActivity's panel views; they are not bound here
        // and keep whatever visibility the layout gives them.
        setContentView(R.layout.activity_integration);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getColor(R.color.back_login));
        getData();
        setView();
    }

    private void getData() {
        Intent intent = getIntent();
        // The starting intent must carry a systemBean extra; the first entry's URL reads its
        // controllersid.
        systemBean = (SystemBean) intent.getExtras().get("systemBean");
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
    }

    private void setView() {
        List<ItemsBean> itemsBeans = new ArrayList<>();
        ItemsBean itemsBean1 = new ItemsBean();
        itemsBean1.setName("订阅萤石云");
        itemsBean1.setClassesid("1");
        itemsBeans.add(itemsBean1);
        ItemsBean itemsBean2 = new ItemsBean();
        itemsBean2.setName("根据订阅支付");
        itemsBean2.setClassesid("2");
        itemsBeans.add(itemsBean2);
        itemListAdapter = new ItemListAdapter(R.layout.item_model_view, itemsBeans, this);
        //判断系统横竖屏状态
        int ori = getResources().getConfiguration().orientation;
        // Orientation is read once at setup: landscape gives a two-column grid, and anything else
        // gives a single-column list.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            rvSpeakers.setLayoutManager(new CustomGridLayoutManager(this, 2));
        } else {
            rvSpeakers.setLayoutManager(new CustomLinearLayoutManager(this));
        }
        rvSpeakers.setAdapter(itemListAdapter);
        itemListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position == 0) {
                    // The host comes from the hosts.camera system property, falling back to the
                    // built-in default, and the controller id is appended as the state value, so a
                    // controllersid of 42 ends the URL with state=42.
                    String mUrl = System.getProperty("hosts.camera", "https://openstatic.ys7.com") + "/openweb_unidevicetrust/index.html?client_id=YOUR_CLIENT_ID&response_type=code&state=" + systemBean.getControllersid();
                    // ACTION_VIEW hands the URL to whichever app handles it; if none does,
                    // startActivity throws ActivityNotFoundException.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
                    startActivity(intent);
                } else if (position == 1) {
                    // The systemBean is passed on so the next screen receives the same controller.
                    Intent intent = new Intent(IntegrayinshiActivity.this, IntegrayinshipayActivity.class);
                    intent.putExtra("systemBean", systemBean);
                    startActivity(intent);
                }
            }
        });
    }
}
