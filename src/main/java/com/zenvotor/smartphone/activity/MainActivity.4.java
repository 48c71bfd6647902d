package com.zenvotor.smartphone.activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.ModelAdapter;
import com.zenvotor.smartphone.adapter.RadioAdapter;
import com.zenvotor.smartphone.adapter.SceneAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.custom.CustomGridLayoutManager;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.custom.MarqueeView;
import com.zenvotor.smartphone.database.ClassesBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.zenvotor.smartphone.fragment.CustomOneFragment;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.OrderStringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.tablayout.SlidingTabLayout;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Home screen activity holding scene lists, music playback controls, thermostat and fresh-air
 * buttons, and the zone edit mode. All click handlers work on shared fields, so the order in which
 * fields are set matters.
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.rl_current)
    RelativeLayout rl_current;
    @BindView(R.id.tv_auto)
    TextView tvAuto;
    @BindView(R.id.ll_home_light)
    LinearLayout llHomeLight;
    @BindView(R.id.rv_sort)
    RecyclerView rvSort;
    @BindView(R.id.rv_current)
    RecyclerView rvCurrent;
    @BindView(R.id.iv_create)
    ImageView ivCreate;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_name1)
    TextView tvName1;
    @BindView(R.id.tv_name)
    MarqueeView tvName;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.iv_setzone)
    TextView ivSetzone;
    @BindView(R.id.tv_ico_change)
    TextView tvIcoChange;
    @BindView(R.id.ib_hvac)
    TextView ibHvac;
    @BindView(R.id.tv_system)
    TextView tvSystem;
    @BindView(R.id.rv_light_blind)
    RecyclerView rvLightBlind;
    @BindView(R.id.ll_zone_view)
    LinearLayout ivZone;
    @BindView(R.id.ll_model)
    LinearLayout llModel;
    @BindView(R.id.fl_model)
    FrameLayout flModel;
    @BindView(R.id.tv_current)
    TextView tvCurrent;
    @BindView(R.id.tab_linkage)
    SlidingTabLayout tab_linkage;
    @BindView(R.id.ll_current_zone)
    LinearLayout llCurrentZone;
    @BindView(R.id.ll_modelview)
    LinearLayout llModelview;
    @BindView(R.id.tv_system_name)
    TextView tvSystemName;

    private RadioAdapter homeLightAdapter;
    private ZonesBean zonesBean;
    private ClassesBean curClasses;
    private SceneAdapter sceneAdapter;
    public SystemBean systemBean;
    private int freshSid;
    private int therSid;
    private Animation mActionSun;
    private ModelAdapter modelAdapter;
    private SystemModel musicModel;
    public CustomOneFragment customOneFragment;
    @OnClick(R.id.tv_auto)
    public void setTvAuto(){
        scenePage = 3;
        tvCurrent.setTextColor(getResources().getColor(R.color.sb_line));
        tvCurrent.setTextSize(14);
        tvSystem.setTextColor(getResources().getColor(R.color.sb_line));
        tvSystem.setTextSize(14);
        tvAuto.setTextColor(getResources().getColor(R.color.white));
        tvAuto.setTextSize(16);
        List<SystemModel> list = new ArrayList<>();
        if(guidefromclassesid.equals("11000")){
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            param.leftMargin = CommonUtils.dip2px(this,25);
            param.rightMargin = CommonUtils.dip2px(this, 25);
            param.topMargin = CommonUtils.dip2px(this,20);
            rvCurrent.setLayoutParams(param);

            LinearLayout.LayoutParams rlparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100);
            rlparam.rightMargin =  CommonUtils.dip2px(this, 25);
            rlparam.topMargin = CommonUtils.dip2px(this,50);
            rl_current.setLayoutParams(rlparam);

            classesBean = new ClassesBean();
            classesBean.setName("");
            classesBean.setModels("Scene");
            classesBean.setSubpageid("76");
            classesBean.setClassesid("15");

            showSubModels(classesBean.getSubpageid(),classesBean.getModels(),list,true);
            llModel.setVisibility(View.GONE);
            llModelview.setVisibility(View.VISIBLE);
            ivCreate.setVisibility(View.VISIBLE);
            tvSystem.setVisibility(View.GONE);
            tvCurrent.setVisibility(View.GONE);
            rl_current.setVisibility(View.VISIBLE);
            rvCurrent.setVisibility(View.VISIBLE);
            llHomeLight.setVisibility(View.VISIBLE);
            rvLightBlind.setVisibility(View.GONE);
            isZonePage = true;
            scenePage = 3;
            List<DeviceBean> zoneBeans = new ArrayList<>();
            List<ZonesBean> zonesBeans = zonesBeanDao.queryForAll();
            // Stays "1" unless the current zone is found in the strip, so the first scene query
            // may use this default id.
            String classid = "1";
            if(zonesBeans != null && zonesBeans.size() > 0) {
                for(ZonesBean bean : zonesBeans){
                    DeviceBean deviceBean = new DeviceBean();
                    deviceBean.setData(bean.getName());
                    deviceBean.setNameen(bean.getName());
                    deviceBean.setClassid(bean.getZoneid());
                    if(!bean.isHide()){
                        List<ClassesBean> ClassesList = classesBeanDao.queryForzoneid(systemBean.getSn(),bean.getZoneid());
                        if(ClassesList != null){
                            // only zones that hold at least one class are listed
                            for(ClassesBean bean1 : ClassesList){
                                // Only one strip entry is added per zone, however many classes the
                                // zone holds.
                                zoneBeans.add(deviceBean);
                                break;
                            }
                        }
                    }
                }
                homeLightAdapter = new RadioAdapter(R.layout.item_device_list,zoneBeans,this);
                CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(this);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rvSort.setLayoutManager(linearLayoutManager);
                rvSort.setAdapter(homeLightAdapter);
                // Defaults to 0, so the first strip item is highlighted when the current zone is
                // not listed.
                int position = 0;
                if(this.zonesBean != null){
                    for(DeviceBean deviceBean : zoneBeans){
                        if(deviceBean.getClassid().equals(this.zonesBean.getZoneid())){
                            position = zoneBeans.indexOf(deviceBean);
                            classid = deviceBean.getClassid();
                            break;
                        }
                    }
                }else {
                    this.zonesBean = zonesBeans.get(0);
                }
                homeLightAdapter.changeItemStatus(position);
                homeLightAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                        homeLightAdapter.changeItemStatus(i);
                        zonesBean = zonesBeans.get(i);
                        // Scenes are refilled in place in the shared list, so the existing adapter
                        // picks them up through notifyDataSetChanged.
                        List<SystemModel> finalList = systemModelDao.queryForscene(systemBean.getSn(),"Scene","Trigger",zonesBean.getZoneid());

                        // A null query result leaves the list empty rather than keeping the
                        // previous zone's scenes.
                        scenes.clear();
                        if(finalList != null){
                            finalList = OrderStringUtils.listSort(finalList);
                            scenes.addAll(finalList);
                        }
                        if(sceneAdapter != null){
                            sceneAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }

            list = systemModelDao.queryForscene(systemBean.getSn(),"Scene","Trigger",classid);
            tvSystemName.setText("自动化");
        }else {
            list = systemModelDao.queryForscene(systemBean.getSn(),"Scene","Trigger",zonesBean.getZoneid());
            LinearLayout.LayoutParams rlparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100);
            rlparam.leftMargin = CommonUtils.dip2px(this,25);
            rlparam.rightMargin =  CommonUtils.dip2px(this, 25);
            rlparam.topMargin =  CommonUtils.dip2px(this, 10);
            rl_current.setLayoutParams(rlparam);
        }
        // The list object is cleared and refilled, never replaced, because sceneAdapter holds this
        // same reference.
        scenes.clear();
        if(list != null){
            list = OrderStringUtils.listSort(list);
            this.scenes.addAll(list);
        }
        if(sceneAdapter != null){
            sceneAdapter.notifyDataSetChanged();
        }
        // A new adapter is built on every call. The notify above only refreshes the previous
        // adapter before it is swapped out.
        sceneAdapter = new SceneAdapter(R.layout.item_auto_scene,this.scenes,this);
        // Landscape shows scenes in two columns; portrait shows them in a single list.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            rvCurrent.setLayoutManager(new CustomGridLayoutManager(this,2));
        } else {
            rvCurrent.setLayoutManager(new CustomLinearLayoutManager(this));
        }
        rvCurrent.setAdapter(sceneAdapter);
        Boolean clickAgain = false;
        // Only the "11000" guide passes true for clickAgain to sceneControl.
        if(guidefromclassesid.equals("11000")){
            clickAgain = true;
        }
        sceneControl(this.scenes,rvCurrent,sceneAdapter,clickAgain);
        setCheck(this.scenes,sceneAdapter);
    }

    @OnClick(R.id.iv_create)
    public void setIvCreate() {
        saveOrNew = "1";
        toEditView();
    }

    @OnLongClick(R.id.iv_create)
    public boolean setIvCreatePush(){
        showUpdateLogicDialog();
        return true;
    }

    @OnClick(R.id.iv_create_home)
    public void setIvCreateHome() {
       // Delegates so both create buttons start the same flow.
       setIvCreate();
    }

    @OnLongClick(R.id.iv_create_home)
    public boolean setIvCreateHomePush(){
        showUpdateLogicDialog();
        return true;
    }

    private String endSubpage = "";
    private boolean isPause = false;

    @OnClick(R.id.iv_set)
    public void setIvSet() {
        showMusicSet();
    }

    @OnClick(R.id.iv_folder)
    public void setIvFolder() {
        // Any exception from showMusicFolder is caught and not rethrown, so the click just does
        // nothing further.
        try {
            showMusicFolder();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @OnClick(R.id.iv_status)
    public void setIvStatus() {
        // isPause true means playback is paused and the play icon is shown. The views switch
        // before the command is sent.
        if (!isPause) {
            isPause = true;
            ivStatus.setImageResource(R.mipmap.play);
            ivImage.clearAnimation();
            tvName.stopScroll();
            tvName1.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.GONE);
            // Playback commands use code 2 throughout, while play-mode settings use code 4.
            switchMusic(2, "playCmd", "pause", musicModel);
        } else {
            isPause = false;
            ivStatus.setImageResource(R.mipmap.playpause);
            tvName1.setVisibility(View.GONE);
            tvName.setVisibility(View.VISIBLE);
            ivImage.startAnimation(mActionSun);
            // The marquee is re-initialised with the window manager each time before scrolling
            // restarts.
            tvName.init(getWindowManager());
            tvName.startScroll();
            switchMusic(2, "playCmd", "resume", musicModel);
        }
    }

    @OnClick(R.id.iv_prev)
    public void setIvPrevView() {
        switchMusic(2, "playCmd", "prev", musicModel);
    }

    @OnClick(R.id.iv_next)
    public void setIvNextView() {
        switchMusic(2, "playCmd", "next", musicModel);
    }

    @OnClick(R.id.iv_list)
    public void setIvList() {
        switchMusic(4, "setPlayMode", "normal", musicModel);
    }

    @OnClick(R.id.iv_circle)
    public void setIvCircle() {
        switchMusic(4, "setPlayMode", "circle", musicModel);
    }

    @OnClick(R.id.iv_shuffle)
    public void setIvShuffle() {
        switchMusic(4, "setPlayMode", "shuffle", musicModel);
    }

    @OnClick(R.id.iv_single)
    public void setIvSingle() {
        switchMusic(4, "setPlayMode", "single", musicModel);
    }

    @OnClick(2131362805)
    public void setIvMost() {
        showSetTemName(setTemName);
    }

    @OnLongClick(2131362805)
    public boolean setIvMostPush(){
        showUpdateLogicDialog();
        return true;
    }

    @OnClick(2131362835)
    public void setIvSetzone() {
        // each press steps to the next editable entry, after the last one edit mode ends
        if (isZoneEdit && presskey >= enableBeans.size() - 1) {
            // Resetting to -1 makes the next press start again at index 0. With an empty
            // enableBeans, presses just toggle edit mode on and off: presskey goes -1 to 0 and
            // back.
            isZoneEdit = false;
            presskey = -1;
            ivSetzone.setTextColor(getResources().getColor(R.color.white));
        } else {
            isZoneEdit = true;
            presskey++;
            ivSetzone.setTextColor(getResources().getColor(R.color.colorAccent));
        }
        if (modelAdapter != null) {
            modelAdapter.notifyDataSetChanged();
        }
        // This guard keeps enableBeans.get(presskey) in range. presskey only reaches size-1 before
        // edit mode ends.
        if (enableBeans.size() > 0) {
            // customPress 2 drives modelAdapter and customPress 1 drives the fragment's
            // posterAdapter. Any other value only changes state and button colour. For value 1,
            // customOneFragment must be non-null.
            if (customPress == 2 && modelAdapter != null) {
                if (isZoneEdit) {
                    ivSetzone.setText(enableBeans.get(presskey).getData());
                    modelAdapter.setEditShow(isZoneEdit, enableBeans.get(presskey).getPosition());
                    modelAdapter.notifyDataSetChanged();
                } else {
                    ivSetzone.setText(getString(R.string.edit));
                    // Leaving edit mode always passes position 0.
                    modelAdapter.setEditShow(isZoneEdit, 0);
                    modelAdapter.notifyDataSetChanged();
                }
            } else if (customPress == 1 && customOneFragment.posterAdapter != null) {
                if (isZoneEdit) {
                    ivSetzone.setText(enableBeans.get(presskey).getData());
                    customOneFragment.posterAdapter.setEditShow(isZoneEdit, enableBeans.get(presskey).getPosition());
                    customOneFragment.posterAdapter.notifyDataSetChanged();
                } else {
                    ivSetzone.setText(getString(R.string.edit));
                    customOneFragment.posterAdapter.setEditShow(isZoneEdit, 0);
                    customOneFragment.posterAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @OnLongClick(2131362835)
    public boolean setIvSetzonePush(){
        showUpdateLogicDialog();
        return true;
    }

    @OnClick(2131364375)
    public void setIcoChange() {
        // The text colour shows the isHomePage state: back_btn when on, white when off.
        if (!isHomePage) {
            isHomePage = true;
            tvIcoChange.setTextColor(getResources().getColor(R.color.back_btn));
        } else {
            isHomePage = false;
            tvIcoChange.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @OnLongClick(2131364375)
    public boolean setIcoChangePush(){
        showUpdateLogicDialog();
        return true;
    }

    @OnClick(2131362782)
    public void setIvHome() {
        setHomeZoneData(false);
    }

    @OnClick(2131362178)
    public void setIvHomeSet() {
        // Uses the same fixed scene class as the automation tab: models "Scene", subpage "76",
        // class "15".
        classesBean = new ClassesBean();
        classesBean.setName("");
        classesBean.setModels("Scene");
        classesBean.setSubpageid("76");
        classesBean.setClassesid("15");
        // Global scenes are queried with type "globals" and zone "0".
        systemModels = systemModelDao.queryForscene(systemBean.getSn(), classesBean.getModels(), "globals", "0");
        tvSystemName.setText(classesBean.getName());
        if (systemModels != null) {
            showSubModels(classesBean.getSubpageid(), classesBean.getModels(), systemModels, true);
        } else {
            // A null result is replaced with an empty list, so showSubModels always receives a
            // list.
            systemModels = new LinkedList<>();
            showSubModels(classesBean.getSubpageid(), classesBean.getModels(), systemModels, true);
        }
    }

    @OnClick(2131362708)
    public void setIvDevice() {
        tvSystemName.setText(getResources().getString(R.string.device_status));
        showDevice("Scene", null, true);
    }

    @OnClick(2131362180)
    public void setIvZoneSet() {
        // Requires zonesBean to be non-null. It looks up class "15" for the current zone. When
        // there is none, it falls back to the scene grade view with zonePage 2.
        ClassesBean bean = classesBeanDao.queryForid(zonesBean.getZoneid(), "15");
        curClasses = bean;
        if (bean != null) {
            // endSubpage keeps its previous value when no class is found.
            endSubpage = bean.getSubpageid();
        }
        if (curClasses != null) {
            showModelView(curClasses, true);
        } else {
            zonePage = 2;
            loadHomePic(false, "");
            llCurrentZone.setVisibility(View.GONE);
            ivZone.setVisibility(View.GONE);
            llModelview.setVisibility(View.VISIBLE);
            flModel.setVisibility(View.GONE);
            setTvCurrent();
            showViewGrade("Scene");
        }
    }

    /**
     * Each thermostat button sends one of these: 2 cold, 3 hot, 4 fan, 5 auto, 6 high, 7 middle, 8
     * low, 9 water.
     */
    private SystemModel thermList2 = new SystemModel();
    private SystemModel thermList3 = new SystemModel();
    private SystemModel thermList4 = new SystemModel();
    private SystemModel thermList5 = new SystemModel();
    private SystemModel thermList6 = new SystemModel();
    private SystemModel thermList7 = new SystemModel();
    private SystemModel thermList8 = new SystemModel();
    private SystemModel thermList9 = new SystemModel();

    /**
     * Fresh-air buttons send these: 2 high, 3 middle, 4 low, 5 auto. Airspeed uses the same
     * numbers.
     */
    private SystemModel freshList2 = new SystemModel();
    private SystemModel freshList3 = new SystemModel();
    private SystemModel freshList4 = new SystemModel();
    private SystemModel freshList5 = new SystemModel();

    private int Airspeed = 0;
    private List<SystemModel> airStatusList = new ArrayList<>();

    private List<ZonesBean> zonesBeans = new ArrayList<>();

    @OnClick(R.id.ib_cold)
    public void setIbCold() {
        controlSwitch(therSid, thermList2);
    }

    @OnClick(R.id.ib_hot)
    public void setIbHot() {
        controlSwitch(therSid, thermList3);
    }

    @OnClick(R.id.ib_fan)
    public void setIbFan() {
        controlSwitch(therSid, thermList4);
    }

    @OnClick(R.id.ib_water)
    public void setIbWater() {
        // A null id means no model is assigned to the water button, so a toast is shown instead of
        // sending.
        if(thermList9.getId() != null) {
            controlSwitch(therSid, thermList9);
            // An icon containing "hvac" also fires the hvac button's click handler after the
            // command.
            if(thermList9.getIcon().contains("hvac")) {
                ibHvac.performClick();
            }
        }else{
            Toast.makeText(this, getString(R.string.on_fun), Toast.LENGTH_SHORT).show();
        }
    }


    @OnClick(R.id.ib_auto)
    public void setIbAuto() {
        controlSwitch(therSid, thermList5);
    }

    @OnClick(R.id.ib_high)
    public void setIbHigh() {
        controlSwitch(therSid, thermList6);
    }

    @OnClick(R.id.ib_middle)
    public void setIbMiddle() {
        controlSwitch(therSid, thermList7);
    }

    @OnClick(R.id.ib_low)
    public void setIbLow() {
        controlSwitch(therSid, thermList8);
    }

    @OnClick(R.id.fb_high)
    public void setFbHigh() {
        // Speed and open state are updated before the command is sent with freshSid.
        Airspeed = 2;
        setFreshstatSpeed(Airspeed);
        setFreshOpen(Airspeed);
        controlSwitch(freshSid, freshList2);
    }

    @OnClick(R.id.fb_middle)
    public void setFbMiddle() {
        Airspeed = 3;
        setFreshstatSpeed(Airspeed);
        setFreshOpen(Airspeed);
        controlSwitch(freshSid, freshList3);
    }

    @OnClick(R.id.fb_low)
    public void setFbLow() {
        Airspeed = 4;
        setFreshstatSpeed(Airspeed);
        setFreshOpen(Airspeed);
        controlSwitch(freshSid, freshList4);
    }

    @OnClick(R.id.fb_auto)
    public void setFbAuto() {
        // Auto is ignored unless airStatusList holds more than 5 entries; nothing tells the user.
        if (airStatusList.size() > 5) {
            Airspeed = 5;
            setFreshstatSpeed(Airspeed);
            setFreshOpen(Airspeed);
            controlSwitch(freshSid, freshList5);
        }
    }

    private List<SystemModel> systemModels = new LinkedList<>();
    private ClassesBean classesBean;
    private String guidefromclassesid = "";
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private ZonesBeanDao zonesBeanDao = new ZonesBeanDao(this);
    private ClassesBeanDao classesBeanDao = new ClassesBeanDao(this);
    private List<SystemModel> scenes = new ArrayList<>();


    /**
     * 设置是可编辑
     */
    public boolean isZoneEdit = false;

    /**
     * Starts at 1. The automation tab sets it to 3.
     */
    private int scenePage = 1;
    private String saveOrNew = "";
    private boolean isHomePage = false;
    private boolean isZonePage = false;
    private int zonePage = 0;
    /**
     * -1 means no editable entry is selected. The first press in edit mode moves to index 0.
     */
    private int presskey = -1;
    public List<DeviceBean> enableBeans = new LinkedList<>();
    private SystemModel setTemName = new SystemModel();
    /**
     * Selects which adapter the zone edit button drives: 1 or 2. Any other value drives none.
     */
    private int customPress = 0;

    @OnLongClick({2131362767, 2131362768})
    public boolean setCreate_add_long(){
        if(tab_linkage != null) {
            int ctab = tab_linkage.getCurrentTab();
            if(ctab == 0){
                showUpdateLogicDialog();
            }else if(ctab == 1){
                showUpdateLogicDialog();
            }
        }
        return true;
    }
}
