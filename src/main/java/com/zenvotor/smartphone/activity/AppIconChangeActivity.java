/*
 * Lets the user pick one of four alternative launcher icons shown as a two-column grid of
 * pictures, and restore the default launcher entry. Each choice is applied by enabling one app
 * component and disabling the others through PackageManager. onCreate runs initData, getData and
 * setData in that order: initData builds the component names, getData fills pictureBeans from
 * assets and creates the adapter, and setData marks the tile whose component is already enabled.
 * Both the picker and the reset button show a progress dialog and do their work in a Handler
 * callback 5000 ms later, then close the dialog and show a toast.
 */
package com.zenvotor.smartphone.activity;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.PictureChooseAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.PictureBean;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppIconChangeActivity extends BaseActivity {
    private static final String TAG = "AppIconChangeActivity";

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.rv_icon)
    RecyclerView rvIcon;

    /**
     * Set once in initData; the reset runnable, showChooseIcon and setAppIcon all read it, so none
     * of them may run before initData.
     */
    private PackageManager packageManager;

    /**
     * Default launcher component; the reset path enables it and every icon choice disables it.
     */
    private ComponentName launcherComponent;

    /**
     * icon1 to icon4 map in order to grid positions 0 to 3, both in setAppIcon and in setData.
     */
    private ComponentName icon1;
    private ComponentName icon2;
    private ComponentName icon3;
    private ComponentName icon4;



    /**
     * Closes this screen through AppManager instead of calling finish directly.
     */
    @OnClick(R.id.back)
    public void setBack(){
        AppManager.finishActivity(this);
    }

    @OnClick(R.id.tv_reset)
    public void setTvReset(){
        // The dialog stays up for the whole 5000 ms delay and is closed inside the posted
        // runnable.
        DialogUtils.showProgressDialog(AppIconChangeActivity.this,getString(R.string.setname_loading));
        //耗时操作
        Handler handler = new Handler();
        // new Handler() binds to the looper of the thread running the click, the main thread here,
        // so the runnable may touch views and the adapter.
        handler.postDelayed(new Runnable(){
            public void run(){
                // The launcher component is enabled before the four icon components are disabled,
                // so at no step in this sequence are all five off at once.
                CommonUtils.enableComponent(packageManager,launcherComponent);
                CommonUtils.disableComponent(packageManager,icon1);
                CommonUtils.disableComponent(packageManager,icon2);
                CommonUtils.disableComponent(packageManager,icon3);
                CommonUtils.disableComponent(packageManager,icon4);

                // All ticks are cleared because the default launcher has no tile of its own in the
                // grid.
                for (PictureBean pictureBean : pictureBeans) {
                    pictureBean.setCheck(false);
                    adapter.notifyDataSetChanged();
                }
                DialogUtils.closeDialog();
                Toast.makeText(AppIconChangeActivity.this,getString(R.string.reset_success),Toast.LENGTH_SHORT).show();
            }
        }, 5000);
    }

    private PictureChooseAdapter adapter;
    private List<PictureBean> pictureBeans=new ArrayList<>();

    /**
     * The call order below matters: setData needs the adapter made in getData and the components
     * made in initData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iconchange);
        ButterKnife.bind(this);

        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.layout_bg));
        initData();
        getData();
        setData();
    }

    private void initData() {
        title.setText(getString(R.string.img_change));
        tvReset.setVisibility(View.VISIBLE);
        // Component names are built against the application package, so the class names must match
        // components declared for this app.
        packageManager = getApplicationContext().getPackageManager();
        launcherComponent = new ComponentName(getApplication(), "com.zenvotor.smartphone.activity.GuideActivity");

        icon1 = new ComponentName(getApplication(), "com.zenvotor.smartphone.icon1");
        icon2 = new ComponentName(getApplication(), "com.zenvotor.smartphone.icon2");
        icon3 = new ComponentName(getApplication(), "com.zenvotor.smartphone.icon3");
        icon4 = new ComponentName(getApplication(), "com.zenvotor.smartphone.icon4");
    }

    /**
     * Ticks the tile only for an explicit ENABLED state; a component left at
     * COMPONENT_ENABLED_STATE_DEFAULT is not ticked even if the manifest enables it.
     */
    private void showChooseIcon(ComponentName componentName,int position){
        int enabledState=packageManager.getComponentEnabledSetting(componentName);
        if (enabledState== PackageManager.COMPONENT_ENABLED_STATE_ENABLED){
            pictureBeans.get(position).setCheck(true);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Each PictureBean's index in pictureBeans is the position setAppIcon maps to a component, so
     * the asset order decides which picture selects which icon.
     */
    private void getData() {
        AssetManager assetManager = getResources().getAssets();
        String[] str_list = null;
        try {
            // list returns bare file names inside the AppIcons folder, so the stored path has no
            // folder prefix.
            str_list = assetManager.list("AppIcons");
        } catch (IOException e) {
            e.printStackTrace();
        }
        List<String> list = Arrays.asList(str_list);

        pictureBeans.clear();

        if (list != null && list.size() > 0) {
            for (String s : list) {
                if (s.endsWith("@2x.png")){
                    PictureBean pictureBean=new PictureBean();
                    pictureBean.setPath(s);
                    pictureBean.setCheck(false);
                    pictureBeans.add(pictureBean);
                }
            }
            Log.d(TAG,"icon="+pictureBeans.size());
        }



        adapter =new PictureChooseAdapter(R.layout.item_iconchange,pictureBeans,this,1);
        // Two columns, so four icons fill a two-by-two grid.
        GridLayoutManager layoutManager=new GridLayoutManager(this,2);
        rvIcon.setLayoutManager(layoutManager);
        rvIcon.setAdapter(adapter);

        // A tap waits 5000 ms, then moves the single tick to the tapped tile and switches the
        // components for that position.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DialogUtils.showProgressDialog(AppIconChangeActivity.this,getString(R.string.setname_loading));
                //耗时操作
                Handler handler = new Handler();
                handler.postDelayed(new Runnable(){
                    public void run(){
                        for (PictureBean pictureBean : pictureBeans) {
                            pictureBean.setCheck(false);
                        }
                        // The tick is set even for a position above 3, where setAppIcon changes no
                        // component.
                        pictureBeans.get(position).setCheck(true);
                        adapter.notifyDataSetChanged();
                        setAppIcon(position);
                        DialogUtils.closeDialog();
                        Toast.makeText(AppIconChangeActivity.this,getString(R.string.reset_success),Toast.LENGTH_SHORT).show();
                    }
                }, 5000);



            }
        });
    }

    /**
     * Each case enables exactly one icon component and disables the other four plus the launcher;
     * enabling comes first so one component stays on throughout. A position outside 0 to 3 matches
     * no case and changes nothing.
     */
    private void setAppIcon(int position) {
        switch (position){
            case 0:
                CommonUtils.enableComponent(packageManager,icon1);
                CommonUtils.disableComponent(packageManager,launcherComponent);
                CommonUtils.disableComponent(packageManager,icon2);
                CommonUtils.disableComponent(packageManager,icon3);
                CommonUtils.disableComponent(packageManager,icon4);
                break;

            case 1:
                CommonUtils.enableComponent(packageManager,icon2);
                CommonUtils.disableComponent(packageManager,launcherComponent);
                CommonUtils.disableComponent(packageManager,icon1);
                CommonUtils.disableComponent(packageManager,icon3);
                CommonUtils.disableComponent(packageManager,icon4);
                break;

            case 2:
                CommonUtils.enableComponent(packageManager,icon3);
                CommonUtils.disableComponent(packageManager,launcherComponent);
                CommonUtils.disableComponent(packageManager,icon1);
                CommonUtils.disableComponent(packageManager,icon2);
                CommonUtils.disableComponent(packageManager,icon4);
                break;

            case 3:
                CommonUtils.enableComponent(packageManager,icon4);
                CommonUtils.disableComponent(packageManager,launcherComponent);
                CommonUtils.disableComponent(packageManager,icon1);
                CommonUtils.disableComponent(packageManager,icon2);
                CommonUtils.disableComponent(packageManager,icon3);
                break;
        }
    }

    /**
     * Runs after getData, so each position must already exist in pictureBeans; if none of icon1 to
     * icon4 is explicitly enabled, no tile is ticked.
     */
    private void setData() {
        showChooseIcon(icon1,0);
        showChooseIcon(icon2,1);
        showChooseIcon(icon3,2);
        showChooseIcon(icon4,3);
    }
}
