/*
 * Lets the user choose which page the app opens into, from a list holding a fixed "home" entry, a
 * fixed "room" entry and every zone stored in the local zone table. onCreate binds the views, then
 * initView reads the stored serial (sn) and, in landscape only, the SystemBean extra. initData
 * builds the list and adapter, and initSign then marks the saved choice, so initSign must run
 * after initData. Tapping a row opens a confirm dialog; confirming moves the single checked mark
 * to that row and saves its zone id under "homeselect" plus sn. Back either opens the system
 * details screen (landscape) or finishes the activity (portrait).
 */
package com.zenvotor.smartphone.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.HomeSelectAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class HomeSelectActivity extends BaseActivity {
    private static final String TAG = HomeSelectActivity.class.getSimpleName();

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.rv_home_select)
    RecyclerView rvHomeSelect;
    private HomeSelectAdapter homeSelectAdapter;
    private SystemBean systemBean;
    /**
     * Backs the adapter: index 0 is home, index 1 is room, then the database zones in query order.
     * Click positions index straight into this list.
     */
    private List<ZonesBean> zonesBeans = new ArrayList<>();
    private View view_custom;
    private AlertDialog.Builder mBuilder;
    /**
     * Holds the dialog most recently built by showDialogcustom, which replaces it on each call.
     * The button listeners dismiss whatever it holds when clicked.
     */
    private AlertDialog alert = null;
    /**
     * Serial read from preferences; it is appended to the preference key so each serial keeps its
     * own saved choice.
     */
    private String sn;
    private ZonesBeanDao zonesBeanDao = new ZonesBeanDao(this);

    @OnClick(R.id.back)
    public void setBack() {
        // In landscape, back opens SystemDetailsActivity with the SystemBean this screen was
        // launched with. If a SystemSetActivity instance exists, the intent goes to its
        // startRightActivity instead of being started directly. In portrait the activity simply
        // finishes through AppManager.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Intent mIntent = new Intent(HomeSelectActivity.this, SystemDetailsActivity.class);
            mIntent.putExtra("bean", systemBean);
            if (SystemSetActivity.getInstance() != null) {
                SystemSetActivity.getInstance().startRightActivity(mIntent);
            } else {
                startActivity(mIntent);
            }
        } else {
            AppManager.finishActivity(HomeSelectActivity.this);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homeselect);
        // Binding must come before initData, which uses rvHomeSelect.
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(HomeSelectActivity.this, true);
        StatusBarUtils.setStatusBarColor(HomeSelectActivity.this, getResources().getColor(R.color.back_login));
        // Order matters: initSign calls notifyDataSetChanged on the adapter that initData creates.
        initView();
        initData();
        initSign();
    }

    private void initView() {
        sn = (String) MySPUtils.getParam(HomeSelectActivity.this, "sn", "");
        Intent mIntent = getIntent();
        // In portrait, systemBean stays null; setBack reads it only in landscape.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            systemBean = (SystemBean) mIntent.getExtras().get("bean");
        }
    }


    /**
     * 初始化adapter数据
     */
    private void initData() {

        // The two fixed entries use the ids "home" and "room" and always come before stored zones.
        ZonesBean homePage = new ZonesBean();
        homePage.setZoneid("home");
        homePage.setName(getString(R.string.host_page));

        ZonesBean room = new ZonesBean();
        room.setZoneid("room");
        room.setName(getString(R.string.room));


        zonesBeans.add(homePage);
        zonesBeans.add(room);
        // A null or empty query result leaves only the two fixed entries.
        List<ZonesBean> zonesBeanList = zonesBeanDao.queryForAll();
        if (zonesBeanList != null && zonesBeanList.size() > 0) {
            zonesBeans.addAll(zonesBeanList);
        }


        homeSelectAdapter = new HomeSelectAdapter(HomeSelectActivity.this, R.layout.item_homeselect, zonesBeans);
        rvHomeSelect.setLayoutManager(new CustomLinearLayoutManager(HomeSelectActivity.this));
        rvHomeSelect.setAdapter(homeSelectAdapter);
        homeSelectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                showSelectDialog(position);
            }
        });
    }

    /**
     * Builds and shows a non-cancelable dialog from view_dialog with a title, detail text and two
     * button labels. The second button only dismisses. The first button is returned with no
     * listener so the caller can attach the confirm action. Each call overwrites mBuilder,
     * view_custom and alert.
     */
    private TextView showDialogcustom(String title, String details, String oneBtn, String twoBtn) {
        mBuilder = new AlertDialog.Builder(this);
        view_custom = this.getLayoutInflater().inflate(R.layout.view_dialog, null, false);
        mBuilder.setView(view_custom);
        mBuilder.setCancelable(false);
        alert = mBuilder.create();

        TextView tvTitle = view_custom.findViewById(R.id.titlelayout);
        tvTitle.setText(title);
        TextView tvDetails = view_custom.findViewById(R.id.tv_detail);
        tvDetails.setText(details);
        TextView mSure = view_custom.findViewById(R.id.btn_close);
        mSure.setText(oneBtn);
        TextView mCancel = view_custom.findViewById(R.id.btn_blog);
        mCancel.setText(twoBtn);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        // A transparent window background lets the layout's own background show through.
        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alert.show();

        // Size is set after show(): the current window attributes are copied, then width and
        // height are set to wrap content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(alert.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alert.getWindow().setAttributes(lp);
        return mSure;
    }

    private void showSelectDialog(final int position) {
        // The detail text is the change_enter string followed by the tapped entry's name.
        TextView sure = showDialogcustom(getString(R.string.tips), getString(R.string.change_enter) + zonesBeans.get(position).getName(), getString(R.string.sure), getString(R.string.cancel_no));
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecking every entry first leaves exactly one checked after the tapped entry
                // is set.
                for (ZonesBean bean : zonesBeans) {
                    bean.setChecked(false);
                }
                zonesBeans.get(position).setChecked(true);
                homeSelectAdapter.notifyDataSetChanged();
                // Stores the zone id, not the position. For example, tapping "room" with sn "A1"
                // saves "room" under key "homeselectA1".
                MySPUtils.setParam(HomeSelectActivity.this, "homeselect" + sn, zonesBeans.get(position).getZoneid());
                alert.dismiss();
            }
        });
    }

    private void initSign() {
        // Defaults to "home" when nothing is stored, so the fixed home entry is marked on a first
        // visit. If no entry carries the stored id, nothing is marked here.
        String id = (String) MySPUtils.getParam(HomeSelectActivity.this, "homeselect" + sn, "home");
        if (zonesBeans != null && zonesBeans.size() > 0) {
            for (ZonesBean zonesBean : zonesBeans) {
                // Every entry whose id matches is marked, so duplicate ids would mark more than
                // one row.
                if (id.equals(zonesBean.getZoneid())) {
                    zonesBean.setChecked(true);
                    homeSelectAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
