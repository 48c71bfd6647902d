package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.MusicListBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SongListBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.custom.CirqueProgressControlView;
import com.zenvotor.smartphone.database.ClassesBeanDao;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.AnimSetUtils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.videogo.openapi.bean.EZCameraInfo;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MainActivity extends BaseActivity {
    @BindView(R.id.ll_zone)
    LinearLayout llZone;
    @BindView(R.id.vp_home)
    RelativeLayout vpHome;
    @BindView(R.id.fl_model)
    FrameLayout flModel;
    @BindView(R.id.ll_model)
    LinearLayout llModel;
    @BindView(R.id.ll_modelview)
    LinearLayout llModelview;
    @BindView(R.id.ll_custom)
    LinearLayout llCustom;
    @BindView(R.id.ll_current_zone)
    LinearLayout llCurrentZone;
    @BindView(R.id.fl_root)
    FrameLayout flRoot;
    @BindView(R.id.ccv)
    CirqueProgressControlView ccv; //temperature
    @BindView(R.id.ccv_hvac)
    CirqueProgressControlView ccvHvac; //air conditioning
    public SystemBean systemBean;
    private List<ServersBean> serversBeans; //服务器集合
    private boolean isclickpushmessage = false; //是否点击推送消息

    /**
     * 版本更新
     */
    private boolean isUpdate = false;
    boolean isPower = false;

    /**
     * 控制器集合
     */
    private List<ControllersBean> controllersBeans = new LinkedList<>();
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private ZonesBeanDao zonesBeanDao = new ZonesBeanDao(this);
    private ClassesBeanDao classesBeanDao = new ClassesBeanDao(this);
    private ItemsBeanDao itemsBeanDao = new ItemsBeanDao(this);

    private ZonesBean zonesBean;
    private ClassesBean curClasses;
    private ItemsBean curItems;
    private ItemsBean itemsBean;

    private List<SystemModel> models = new ArrayList<>();
    public String[] camera = null;
    private Intent intentCamera = null;
    private String endSubpage = "";

    private MusicListBean musicListBean;
    private SongListBean songListBean;
    private List<MusicListBean.ListBean> musicListBeanList = new ArrayList<>();
    private List<SongListBean.ListBean> songListBeanList = new ArrayList<>();

    private int mode = 0;
    private int speed = 0;
    private int Airspeed = 0;

    private Gson gson = new Gson();
    private List<ItemsBean> itemsBeans = new ArrayList<>();

    /**
     * True from a 31 switch-in until its matching 30 switches back.
     */
    private boolean isSwitch = false;
    private boolean isZonePage = false;
    private boolean isCustomPage = false;
    private int subPage = 0;
    private int zonePage = 0;
    private int customPage = 0;
    private boolean Ccv_hvac = true;
    private ItemsBean customItemsBean;
    private String backSub;
    private String backZoneId;
    private boolean backZonePage;
    private boolean backCustomPage;
    private int backSubPageNum;
    private int backZonePageNum;
    private int backCustomPageNum;

    /**
     * Subpage of the last 31 switch, and the only one a 30 may return from.
     */
    private String currentSwitchSub;
    private String currentCameraSub;
    private int currentCameraIndex;
    private int currentCameraSet;

    public void swithCameraAction(String subpageid, int index, int set) {
        // Set before the UI work is posted, so it already holds the new value when the runnable
        // runs.
        App.getInstance().setmSubpageid(subpageid);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    isclickpushmessage = true;
                    if (camera != null) {

                        EZCameraInfo cameraInfo = new EZCameraInfo();
                        // camera[0] is the device serial and camera[1] the camera number. A
                        // non-numeric number throws and is only logged by the catch below.
                        cameraInfo.setDeviceSerial(camera[0]);
                        cameraInfo.setCameraNo(Integer.parseInt(camera[1]));
                        // The intent is kept in a field and fully built before getAuthorizeToken
                        // runs.
                        intentCamera = new Intent(MainActivity.this, EZCameraPlayActivity.class);
                        intentCamera.putExtra("capability", 1);
                        intentCamera.putExtra("ptz", true);
                        intentCamera.putExtra("zoom", false);
                        intentCamera.putExtra("bean", cameraInfo);
                        intentCamera.putExtra("subpageid", subpageid);
                        intentCamera.putExtra("set", set);
                        intentCamera.putExtra("isPreset", true);
                        getAuthorizeToken(index);
                    } else {
                        switchPage(subpageid, index, set, 100000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("", e.toString());
                }
            }
        });

    }

    private int pageSwitchAnim;

    private void setAnim(View v1, View v2, boolean isEnter) {
        AnimSetUtils.setAnimView(this, v1, v2, pageSwitchAnim, isEnter);
    }

    /**
     * Animates between view and the page currently on screen, which is picked from the page flags
     * and indices. When mode matches the container already in use (1 for llModelview, 2 for
     * flModel), the direction is forced to enter.
     */
    private void setAnimSwitch(View view, boolean isEnter, int mode) {
        if (isZonePage) {
            if (zonePage == 0) {
                setAnim(llZone, view, isEnter);
            } else if (zonePage == 1) {
                setAnim(llCurrentZone, view, isEnter);
            } else if (zonePage == 2) {
                boolean z;
                if (mode == 1) {
                    z = true;
                } else {
                    z = isEnter;
                }
                setAnim(llModelview, view, z);
            } else if (zonePage == 3) {
                boolean z;
                if (mode == 2) {
                    z = true;
                } else {
                    z = isEnter;
                }
                setAnim(flModel, view, z);
            }
        } else if (isCustomPage) {
            if (customPage == 0) {
                setAnim(llCustom, view, isEnter);
            } else if (customPage == 1) {
                // Light, Blind and Security items use llModelview, and every other model uses
                // flModel. customItemsBean must be set whenever customPage is 1.
                if (customItemsBean.getModels().equals("Light") || customItemsBean.getModels().equals("Blind") || customItemsBean.getModels().equals("Security")) {
                    boolean z;
                    if (mode == 1) {
                        z = true;
                    } else {
                        z = isEnter;
                    }
                    setAnim(llModelview, view, z);
                } else {
                    boolean z;
                    if (mode == 2) {
                        z = true;
                    } else {
                        z = isEnter;
                    }
                    setAnim(flModel, view, z);
                }
            }
        } else {
            if (subPage == 0) {
                setAnim(vpHome, view, isEnter);
            } else if (subPage == 1) {
                setAnim(llModel, view, isEnter);
            } else if (subPage == 2) {
                boolean z;
                if (mode == 2) {
                    z = true;
                } else {
                    z = isEnter;
                }
                setAnim(flModel, view, z);
            }
        }
    }

    private void switchPage(String subpageid, int index, int set, int value) {
        MySPUtils.setParam(this, "endSubpage", "");
        MySPUtils.setParam(this, "modelId", "");
        MySPUtils.setParam(this, "index", 0);
        MySPUtils.setParam(this, "set", 0);
        MySPUtils.setParam(this, "jumpsign", false);
        // The return state is captured only on the first 31 while no switch is active, so a second
        // 31 cannot overwrite where 30 should return to.
        if (!isSwitch) {
            if (value == 31) {
                saveBackSign();
                isSwitch = true;
            }
        }

        // Any activity above this one is finished so the target page appears here. Both branches
        // finish only the current top activity.
        if (!(AppManager.currentActivity() instanceof MainActivity)) {
            if (AppManager.currentActivity() instanceof EZCameraPlayActivity) {
                AppManager.finishCurrentActivity();
            } else {
                AppManager.finishCurrentActivity();
            }
        }
        // Lookup order is item, then class, then zone id, and the first match decides which page
        // is shown.
        curItems = itemsBeanDao.queryForsub(systemBean.getSn(), subpageid);
        if (curItems != null) {
            endSubpage = curItems.getSubpageid();
            if (curItems.getModels().equals("Streaming")) {
                setStreamingModel(curItems, subpageid, index, set, value);
            } else if (curItems.getModels().equals("SIP")) {
                Log.e("SIP_Linphoen", "收到切换页面");
                showItemModel(curItems, false);
            } else {
                curClasses = classesBeanDao.queryForsub(systemBean.getSn(), curItems.getClassesid());
                endSubpage = curClasses.getSubpageid();
                if (AppManager.currentActivity() instanceof MainActivity) {
                    showSwitchModel(2, curClasses, curItems, subpageid, value);
                }
            }
        } else {
            curClasses = classesBeanDao.queryForsub(systemBean.getSn(), subpageid);
            if (curClasses != null) {
                endSubpage = curClasses.getSubpageid();
                if (AppManager.currentActivity() instanceof MainActivity) {
                    showSwitchModel(1, curClasses, curItems, subpageid, value);
                }
            } else {
                if (subpageid.contains("zoneid")) {
                    // The zone id is everything after the first 9 characters, so a 12-character id
                    // keeps its last 3. An id shorter than 9 characters throws.
                    zonesBean = zonesBeanDao.queryForid(subpageid.substring(9, subpageid.length()));
                    if (zonesBean != null) {
                        setZoneList();
                        showZoneData(zonesBean, true);
                    }
                }
            }
        }
    }

    private void showSwitchModel(int type, ClassesBean classesBean, ItemsBean itemsBean, String subpageid, int value) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Type 1 opens a class page in llModelview, and type 2 opens an item page in
                // flModel. Value 31 switches in and 30 switches back. Other values change no page
                // here, though the background reload below still runs.
                switch (type) {
                    case 1:
                        if (value == 31) {
                            // Class id "5" is shown as the custom page instead of a zone page.
                            if (classesBean.getClassesid().equals("5")) {
                                showCustomView();
                                showCurrentCustom(itemsBean);
                                customItemsBean = itemsBean;
                                endSubpage = customItemsBean.getSubpageid();
                            } else {
                                zonesBean = zonesBeanDao.queryForid(classesBean.getZoneid());
                                if (zonesBean != null) {
                                    setZoneList();
                                    showZoneData(zonesBean, true);
                                    showModelView(classesBean, false);
                                }
                            }
                            currentSwitchSub = subpageid;
                            setAnimSwitch(llModelview, true, 1);
                        } else {
                            if (isSwitch) {
                                if (value == 30) {
                                    // Only the page that was switched in can switch back, so a 30
                                    // for any other subpage is ignored.
                                    if (subpageid.equals(currentSwitchSub)) {
                                        getBackSign();
                                        if (isZonePage) {
                                            // After the saved state is restored, isZonePage is
                                            // inverted before setHomeZoneData runs.
                                            isZonePage = false;
                                        } else {
                                            isZonePage = true;
                                        }
                                        setHomeZoneData(true);
                                        // Clearing isSwitch lets the next 31 save a fresh return
                                        // state.
                                        isSwitch = false;
                                        setAnimSwitch(llModelview, false, 1);
                                    }
                                }
                            }
                        }
                        break;
                    case 2:
                        if (value == 31) {
                            if (classesBean.getClassesid().equals("5")) {
                                showCustomView();
                                showCurrentCustom(itemsBean);
                                customItemsBean = itemsBean;
                                endSubpage = customItemsBean.getSubpageid();
                            } else {
                                zonesBean = zonesBeanDao.queryForid(classesBean.getZoneid());
                                if (zonesBean != null) {
                                    setZoneList();
                                    showZoneData(zonesBean, true);
                                    showModelView(classesBean, false);
                                    showItemModel(itemsBean, false);
                                }
                            }
                            currentSwitchSub = subpageid;
                            setAnimSwitch(flModel, true, 2);
                        } else {
                            if (isSwitch) {
                                if (value == 30) {
                                    if (subpageid.equals(currentSwitchSub)) {
                                        getBackSign();
                                        if (isZonePage) {
                                            isZonePage = false;
                                        } else {
                                            isZonePage = true;
                                        }
                                        setHomeZoneData(true);
                                        isSwitch = false;
                                        setAnimSwitch(flModel, false, 2);
                                    }
                                }
                            }
                        }
                        break;
                }

                try {
                    // The current background is the placeholder and dontAnimate is set, so the old
                    // image stays until the new one is ready, with no fade. Any failure is only
                    // logged.
                    Glide.with(MainActivity.this).load(ContextCompat.getDrawable(MainActivity.this, R.mipmap.phone1)).placeholder(flRoot.getBackground()).dontAnimate().into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            flRoot.setBackground(resource);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("", e.toString());
                }
            }
        });

    }

    private void setZoneList() {
        showZonePageView();
        showZoneList(true);
    }

    /**
     * Snapshot of the page flags and indices that getBackSign restores. Both methods must copy the
     * same fields.
     */
    private void saveBackSign() {
        backZonePage = isZonePage;
        backCustomPage = isCustomPage;
        backSubPageNum = subPage;
        backCustomPageNum = customPage;
        backZonePageNum = zonePage;
    }

    private void getBackSign() {
        isZonePage = backZonePage;
        isCustomPage = backCustomPage;
        subPage = backSubPageNum;
        customPage = backCustomPageNum;
        zonePage = backZonePageNum;

        // Re-reads the return page from backSub, first as an item and then as a class. When
        // backZoneId is set, it overrides the class's own zone.
        if (backSub != null) {
            curItems = itemsBeanDao.queryForsub(systemBean.getSn(), backSub);
            if (curItems != null) {
                endSubpage = curItems.getSubpageid();
                curClasses = classesBeanDao.queryForsub(systemBean.getSn(), curItems.getClassesid());
                if (curClasses != null) {
                    endSubpage = curClasses.getSubpageid();
                    if (backZoneId != null) {
                        zonesBean = zonesBeanDao.queryForid(backZoneId);
                    } else {
                        zonesBean = zonesBeanDao.queryForid(curClasses.getZoneid());
                    }
                }
            } else {
                curClasses = classesBeanDao.queryForsub(systemBean.getSn(), backSub);
                if (curClasses != null) {
                    endSubpage = curClasses.getSubpageid();
                    if (backZoneId != null) {
                        zonesBean = zonesBeanDao.queryForid(backZoneId);
                    } else {
                        zonesBean = zonesBeanDao.queryForid(curClasses.getZoneid());
                    }
                }
            }
        } else {
            // With no backSub, only the zone is restored.
            if (backZoneId != null) {
                zonesBean = zonesBeanDao.queryForid(backZoneId);
            }
        }


    }

    private void setStreamingModel(ItemsBean itemsBean, String subpageid, int index, int set, int value) {
        if (AppManager.currentActivity() instanceof EZCameraPlayActivity) {
            if (value == 31) {
                // With the camera page already open, a 31 reopens it only for a different subpage
                // or index. A change of set alone does not reopen it.
                if (!subpageid.equals(currentCameraSub) || (subpageid.equals(currentCameraSub) && index != currentCameraIndex)) {
                    closeCameraPage();
                    switchPageToCamera(itemsBean, subpageid, index, set);
                }
            } else {
                if (value == 30) {
                    // A 30 closes the camera only when subpage, index and set all match the ones
                    // recorded when it opened.
                    if (subpageid.equals(currentCameraSub) && index == currentCameraIndex && set == currentCameraSet) {
                        closeCameraPage();
                    }
                }
            }
        } else {
            // 100000 comes from swithCameraAction when camera is null and opens the camera page
            // the same way 31 does.
            if (value == 31 || value == 100000) {
                switchPageToCamera(itemsBean, subpageid, index, set);
            }
        }
    }

    private void switchPageToCamera(ItemsBean itemsBean, String subpageid, int index, int set) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Recorded before showing, so later 30 and 31 values can be compared against the
                // open camera.
                currentCameraSub = subpageid;
                currentCameraIndex = index;
                currentCameraSet = set;
                showWanStreaming(itemsBean, true, index, set);
            }
        });
    }

    private void closeCameraPage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppManager.finishActivity(EZCameraPlayActivity.class);
            }
        });
    }

    /**
     * @fun 版本升级;
     */
    private void updateResult(String parse) {
        // Reads a hex string: characters 0 to 8 (4 bytes) are the controller id, 8 to 10 the type
        // byte, and 30 up to the last 2 characters the payload. The id is turned into a decimal
        // string to match getControllersid(). For example, "0000001A" gives "26", and ids above
        // 7FFFFFFF throw NumberFormatException. The string must be at least 32 characters long or
        // the payload substring throws.
        isUpdate = true;
        //1 byte type
        String type = parse.substring(8, 10);
        Log.d("MainActivity", "type = " + type);
        //4 byte Id_controllers
        String fbId = String.valueOf(Integer.parseInt(parse.substring(0, 8), 16));
        Log.d("MainActivity", "fbId = " + fbId);
        for (ControllersBean controllersBean : controllersBeans) {
            //获取对应Id_controllers的控制器
            if (controllersBean.getControllersid().equals(fbId)) {
                // Every controller with a matching id triggers dealUpdate, so a duplicated id runs
                // it once per match.
                String updateRes = parse.substring(30, parse.length() - 2);
                Log.d("MainActivity", "updateRes=" + updateRes);
                dealUpdate(type, updateRes);
            }
        }

    }


    private void refreshItemsData(SystemModel currentModel, List<ItemsBean> itemsBeans, BaseQuickAdapter adapter) {
        if (currentModel != null) {
            String currentSubpageId = currentModel.getSubpageid();
            if (itemsBeans != null && itemsBeans.size() > 0) {
                // Every position whose subpageid matches is refreshed, so duplicates all update.
                // Positions assume the list is in adapter order.
                for (int i = 0; i < itemsBeans.size(); i++) {
                    ItemsBean itemsBean = itemsBeans.get(i);
                    String subpageId = itemsBean.getSubpageid();
                    if (currentSubpageId.equals(subpageId)) {
                        if (adapter != null) {
                            adapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        }
    }

    private void freshNumber(int number, SystemModel systemModel) {
        switch (number) {
            // Leading-zero labels are octal literals, and 00 to 07 equal their decimal values. 8
            // is written without a zero because 08 would not compile.
            case 00:
                isPower = false;
                setFreshclose(Airspeed);
                break;
            case 01:
                isPower = true;
                setFreshclose(Airspeed);
                break;
            // Codes map to fan speeds: 5 to 5, 6 to 2, 7 to 3 and 8 to 4. Codes 0 and 1 only set
            // the power flag and reuse the last speed. Any other code is ignored.
            case 05:
                Airspeed = 5;
                setFreshstatSpeed(5);
                setFreshOpen(Airspeed);
                break;
            case 06:
                Airspeed = 2;
                setFreshstatSpeed(2);
                setFreshOpen(Airspeed);
                break;
            case 07:
                Airspeed = 3;
                setFreshstatSpeed(3);
                setFreshOpen(Airspeed);
                break;
            case 8:
                Airspeed = 4;
                setFreshstatSpeed(4);
                setFreshOpen(Airspeed);
                break;
            default:
                break;
        }
    }

    /**
     * @fun 只显示单个选中状态
     */
    private void refreshMode(List<SystemModel> systemModels, SystemModel currentModel, BaseQuickAdapter adapter) {
        // Two passes: every model is cleared first, then each model with the current id is marked,
        // so no earlier choice survives.
        for (SystemModel systemModel : systemModels) {
            systemModel.setChoose(false);
        }
        for (SystemModel systemModel : systemModels) {
            String id = systemModel.getId();
            if (currentModel.getId().equals(id)) {
                systemModel.setChoose(true);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void setThermostatTemp() {
        // Sends only when the dial sits at its minimum, and sends that minimum. It uses the first
        // analog model returned and the first server's ip.
        if (ccv.getCurrentProgress() == ccv.getMinProgress()) {
            List<SystemModel> analogs = systemModelDao.queryForcat(systemBean.getSn(), "Thermostat", therSubId, "analogs");
            if (analogs != null) {
                SystemModel systemModel = analogs.get(0);
                int value = ccv.getMinProgress();
                ControlWithUdp.sendUdpBag(this, systemBean, controllersBeans, therSid, systemModel, serversBeans.get(0).getIp(), String.valueOf(value), false, App.getInstance().back);
            }
        }
    }

    private void setHvacTemp() {
        // Same rule as the thermostat: only the minimum value is sent from here.
        if (ccvHvac.getCurrentProgress() == ccvHvac.getMinProgress()) {
            List<SystemModel> models = systemModelDao.queryForcat(systemBean.getSn(), "Hvac", hvacSubId, "analogs");
            if (models != null) {
                SystemModel systemModel = models.get(0);
                int currentProgress = ccvHvac.getMinProgress();
                ControlWithUdp.sendUdpBag(this, systemBean, controllersBeans, therSid, systemModel, serversBeans.get(0).getIp(), String.valueOf(currentProgress), false, App.getInstance().back);
            }
        }
    }

    private int therSid;
    private String therSubId;
    private String hvacSubId;

    private void showTherMode() {
        // The dial colour changes only while Ccv_hvac is true, but the status is updated either
        // way.
        if (Ccv_hvac) {
            ccv.setColor(ccv.getOpenStatus(), mode);
        }
        setThermostatStatus(mode);
    }

    private void showTherStyle() {
        if (Ccv_hvac) {
            ccv.setColor(ccv.getOpenStatus(), mode);
        }
        setThermostatSpeed(speed);
    }

    private void dealMusicListData(String subpageid, List<MusicListBean.ListBean> musicData, List<SongListBean.ListBean> songData) {
        //刷新音乐数据
        if (musicData != null && musicData.size() > 0) {
            // Page 0 rebuilds the adapter, and later pages go to refreshMusic. Nothing is
            // refreshed when the list bean is null or the data is empty.
            if (musicListBean != null) {
                if (musicListBean.getPage() == 0) {
                    initMusicAdapter(musicData);
                } else {
                    refreshMusic(musicData);
                }
            }
        }
        //刷新歌曲数据
        if (songData != null && songData.size() > 0) {
            if (songListBean != null) {
                if (songListBean.getPage() == 0) {
                    initSongAdapter(songData);
                } else {
                    refreshSong(songData);
                }
            }
        }
        //保存音乐数据
        List<MusicListBean.ListBean> musicDataList = new ArrayList<>();
        musicDataList.addAll(musicListBeanList);
        List<SongListBean.ListBean> songDataList = new ArrayList<>();
        songDataList.addAll(songListBeanList);
        String musicDataStr = gson.toJson(musicDataList);
        String songDataStr = gson.toJson(songDataList);
        // Keys join subpageid and a suffix, so subpageid "12" gives "12musiclist". The field lists
        // are saved rather than the passed data, and this runs even when nothing was refreshed.
        MySPUtils.setParam(this, subpageid + "musiclist", musicDataStr);
        MySPUtils.setParam(this, subpageid + "songlist", songDataStr);
    }


}
