/*
 * Shows a vertical list of item records for a device serial taken from the starting intent. It
 * first asks the class DAO for the class records that match the serial and the key "5". Each class
 * record's subpageid then selects its items from the item DAO, and the results are joined into one
 * list for CustomAdapter. The back button closes the screen through AppManager.
 */
package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.CustomAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.database.ClassesBeanDao;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class CustomActivity extends BaseActivity {
    private static final String TAG = "CustomActivity";
    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.rv_custom)
    RecyclerView rvCustom;
    /**
     * Both DAOs are built when the fields are initialised, with the activity as their context,
     * before onCreate runs.
     */
    private ClassesBeanDao classesBeanDao = new ClassesBeanDao(this);
    private ItemsBeanDao itemsBeanDao = new ItemsBeanDao(this);

    private CustomAdapter customAdapter;

    /**
     * Serial read from the "sn" extra. It stays null when the activity has no intent, and the null
     * is still passed to both DAO queries.
     */
    private String sn;

    @OnClick(R.id.back)
    public void setBack() {
        AppManager.finishActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom);
        // Must follow setContentView so that the bound views exist before initData touches
        // rvCustom.
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.back_login));
        initData();

    }

    private void initData() {
        Intent intent = getIntent();
        if(intent != null){
            sn = intent.getStringExtra("sn");
        }

        List<ClassesBean> classesBeans = classesBeanDao.queryForclassesid(sn,"5");
        List<ItemsBean> itemsBeans = new ArrayList<>();
        // With no matching class records the list stays empty, and the adapter is still installed,
        // so the screen shows an empty list.
        if(classesBeans != null && classesBeans.size() > 0){
            for(ClassesBean classesBean : classesBeans){
                List<ItemsBean> items = itemsBeanDao.queryForclassesid(sn,classesBean.getSubpageid());
                // Items keep the order of their class records, then the order the item DAO returns
                // within each class. For example, classes X and Y with 2 and 3 items give 5 rows,
                // with X's rows first.
                itemsBeans.addAll(items);
            }
        }

        customAdapter = new CustomAdapter(R.layout.item_custom,itemsBeans);
        rvCustom.setLayoutManager(new CustomLinearLayoutManager(this));
        rvCustom.setAdapter(customAdapter);
        customAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

}
