package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.ItemListAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.control.SignCallBack;
import com.zenvotor.smartphone.control.SignWithUdp;
import com.zenvotor.smartphone.custom.CustomGridLayoutManager;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.database.ClassesBeanDao;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MainActivity extends BaseActivity {
    @BindView(R.id.ll_linkage)
    LinearLayout ll_linkage;
    @BindView(R.id.ll_zone)
    LinearLayout llZone;
    @BindView(R.id.ll_zone_view)
    LinearLayout ivZone;
    @BindView(R.id.ll_modelview)
    LinearLayout llModelview;
    @BindView(R.id.ll_model)
    LinearLayout llModel;
    @BindView(R.id.ll_custom)
    LinearLayout llCustom;
    @BindView(R.id.fl_model)
    FrameLayout flModel;
    @BindView(R.id.iv_back)
    RelativeLayout ivBack;
    @BindView(R.id.iv_home)
    LinearLayout ivHome;
    @BindView(R.id.iv_create_add)
    ImageView iv_create_add;
    @BindView(R.id.iv_setzone)
    TextView ivSetzone;
    @BindView(R.id.iv_about)
    RelativeLayout ivAbout;
    public SystemBean systemBean;
    @BindView(R.id.rv_home)
    RecyclerView rvHome;
    @BindView(R.id.rv_custom)
    RecyclerView rvCustom;
    @BindView(R.id.vp_home)
    RelativeLayout vpHome;
    @BindView(R.id.tv_system_name)
    TextView tvSystemName;
    @BindView(R.id.ll_current_zone)
    LinearLayout llCurrentZone;
    private String ipAddress;
    private List<ServersBean> serversBeans;
    private ItemListAdapter itemListAdapter;
    private List<ControllersBean> controllersBeans = new LinkedList<>();
    private String securityId;
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private ClassesBeanDao classesBeanDao = new ClassesBeanDao(this);
    private ItemsBeanDao itemsBeanDao = new ItemsBeanDao(this);
    private List<SystemModel> scenes = new ArrayList<>();
    private List<SystemModel> models = new ArrayList<>();
    private ItemsBean itemsBean, customItemsBean;
    private ClassesBean classesBean, customClassesBean;
    /**
     * Holds the subpage id of the custom item or class opened last.
     */
    private String endSubpage = "";
    private List<String> musicSubList = new ArrayList<>();
    private List<String> thermostats = new ArrayList<>();
    private List<String> posters = new ArrayList<>();
    private String systemId = "";
    private String alarmId = "";
    private List<SystemModel> cancel = new ArrayList<>();
    private List<String> players = new ArrayList<>();
    private List<String> hvacList = new ArrayList<>();
    private List<String> freshList = new ArrayList<>();
    private ZonesBean customZonesBean;
    private List<ClassesBean> classesBeans = new ArrayList<>();
    private List<ItemsBean> itemsBeans = new ArrayList<>();
    private List<SystemModel> systemModels = new LinkedList<>();
    /**
     * isZonePage, isCustomPage, subPage and zonePage record which view is showing, so the next
     * page can animate from it. subPage uses 0 to 2 and zonePage 0 to 3.
     */
    private boolean isZonePage = false;
    private boolean isCustomPage = false;
    private int subPage = 0;
    private int zonePage = 0;
    private int customPage = 0;
    private List<String> dataList = new ArrayList<>();
    private int cycle = 0;

    /*展示Custom页面*/
    private void showCustomView() {
        ivHome.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        tvSystemName.setVisibility(View.VISIBLE);
        ivAbout.setVisibility(View.GONE);
        vpHome.setVisibility(View.GONE);
        llModel.setVisibility(View.GONE);
        llZone.setVisibility(View.GONE);
        ivSetzone.setVisibility(View.GONE);
        iv_create_add.setVisibility(View.GONE);
        ll_linkage.setVisibility(View.GONE);
        llCurrentZone.setVisibility(View.GONE);
        ivZone.setVisibility(View.GONE);
        llModelview.setVisibility(View.GONE);
        rvHome.setVisibility(View.GONE);
        llCustom.setVisibility(View.VISIBLE);
        flModel.setVisibility(View.GONE);
        tvSystemName.setText(getString(R.string.equipment_kez));
        loadHomePic(false, "");
        // The animation source is picked from isZonePage, zonePage and subPage as they were before
        // this page opened. The flags are overwritten only after this, so moving these assignments
        // earlier would animate from the wrong view.
        if (isZonePage) {
            if (zonePage == 0) {
                setModelViewAnim(llZone, llCustom, true);
            } else if (zonePage == 1) {
                setModelViewAnim(llCurrentZone, llCustom, true);
            } else if (zonePage == 2) {
                setModelViewAnim(llModelview, llCustom, true);
            } else if (zonePage == 3) {
                setModelViewAnim(flModel, llCustom, true);
            }

        } else {
            if (subPage == 0) {
                setModelViewAnim(vpHome, llCustom, true);
            } else if (subPage == 1) {
                setModelViewAnim(llModel, llCustom, true);
            } else if (subPage == 2) {
                setModelViewAnim(flModel, llCustom, true);
            }
        }
        isCustomPage = true;
        isZonePage = false;
        // Custom entries are the classes with id "5"; hidden classes are skipped, and each
        // remaining class contributes all of its items.
        List<ClassesBean> classesBeans = classesBeanDao.queryForclassesid(systemBean.getSn(), "5");
        List<ItemsBean> itemsBeans = new ArrayList<>();
        if (classesBeans != null && classesBeans.size() > 0) {
            for (ClassesBean classesBean : classesBeans) {
                if (!classesBean.isHide()) {
                    List<ItemsBean> list = itemsBeanDao.queryForclassesid(systemBean.getSn(), classesBean.getSubpageid());
                    if (list != null && list.size() > 0) {
                        itemsBeans.addAll(list);
                    }
                }
            }
        }
        itemListAdapter = new ItemListAdapter(R.layout.item_model_view, itemsBeans, this);
        // Landscape shows two columns; portrait shows a single list.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rvCustom.setLayoutManager(new CustomGridLayoutManager(MainActivity.this, 2));
        } else {
            rvCustom.setLayoutManager(new CustomLinearLayoutManager(MainActivity.this));
        }
        rvCustom.setAdapter(itemListAdapter);
        itemListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Indexes the local list given to this adapter, which stays paired with this click
                // listener.
                customItemsBean = itemsBeans.get(position);
                endSubpage = customItemsBean.getSubpageid();
                showCurrentCustom(customItemsBean);
            }
        });

        // With only one custom item the list is skipped and that item opens directly.
        if (itemsBeans.size() == 1) {
            customItemsBean = itemsBeans.get(0);
            endSubpage = customItemsBean.getSubpageid();
            showCurrentCustom(customItemsBean);
        }
    }

    /*展示ZoneCustom页面*/
    private void showZoneCustomView(ClassesBean curClasses) {
        ivHome.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        tvSystemName.setVisibility(View.VISIBLE);
        ivAbout.setVisibility(View.GONE);
        vpHome.setVisibility(View.GONE);
        llModel.setVisibility(View.GONE);
        llZone.setVisibility(View.GONE);
        ivSetzone.setVisibility(View.GONE);
        iv_create_add.setVisibility(View.GONE);
        ll_linkage.setVisibility(View.GONE);
        llCurrentZone.setVisibility(View.GONE);
        ivZone.setVisibility(View.GONE);
        llModelview.setVisibility(View.GONE);
        rvHome.setVisibility(View.GONE);
        llCustom.setVisibility(View.VISIBLE);
        flModel.setVisibility(View.GONE);
        tvSystemName.setText(getString(R.string.equipment_kez));
        loadHomePic(false, "");
        if (isZonePage) {
            if (zonePage == 0) {
                setModelViewAnim(llZone, llCustom, true);
            } else if (zonePage == 1) {
                setModelViewAnim(llCurrentZone, llCustom, true);
            } else if (zonePage == 2) {
                setModelViewAnim(llModelview, llCustom, true);
            } else if (zonePage == 3) {
                setModelViewAnim(flModel, llCustom, true);
            }
        } else {
            if (subPage == 0) {
                setModelViewAnim(vpHome, llCustom, true);
            } else if (subPage == 1) {
                setModelViewAnim(llModel, llCustom, true);
            } else if (subPage == 2) {
                setModelViewAnim(flModel, llCustom, true);
            }
        }
        isCustomPage = true;
        isZonePage = true;
        // Same flow as showCustomView, but limited to the zone of curClasses, and hidden classes
        // are not filtered out. It also leaves isZonePage true afterwards.
        List<ClassesBean> classesBeans = classesBeanDao.queryZoneClassesid(systemBean.getSn(), curClasses.getZoneid(), "5");
        List<ItemsBean> itemsBeans = new ArrayList<>();
        if (classesBeans != null && classesBeans.size() > 0) {
            for (ClassesBean classesBean : classesBeans) {
                List<ItemsBean> list = itemsBeanDao.queryForclassesid(systemBean.getSn(), classesBean.getSubpageid());
                if (list != null && list.size() > 0) {
                    itemsBeans.addAll(list);
                }
            }
        }
        itemListAdapter = new ItemListAdapter(R.layout.item_model_view, itemsBeans, this);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rvCustom.setLayoutManager(new CustomGridLayoutManager(MainActivity.this, 2));
        } else {
            rvCustom.setLayoutManager(new CustomLinearLayoutManager(MainActivity.this));
        }
        rvCustom.setAdapter(itemListAdapter);
        itemListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                customItemsBean = itemsBeans.get(position);
                endSubpage = customItemsBean.getSubpageid();
                showCurrentCustom(customItemsBean);
            }
        });
        if (itemsBeans.size() == 1) {
            customItemsBean = itemsBeans.get(0);
            endSubpage = customItemsBean.getSubpageid();
            showCurrentCustom(customItemsBean);
        }
    }


    /*展示具体的模型页面*/
    private void showCurrentCustom(ItemsBean itemsBean) {
        // Light, Blind and Security items are opened in the shared model view, using a zone and
        // class built from the item's own fields. customPage 1 records this depth. Every other
        // model opens through showItemModel.
        if (itemsBean.getModels().equals("Light") || itemsBean.getModels().equals("Blind") || itemsBean.getModels().equals("Security")) {
            llCustom.setVisibility(View.GONE);
            llModelview.setVisibility(View.VISIBLE);
            setModelViewAnim(llCustom, llModelview, true);
            customPage = 1;
            customZonesBean = new ZonesBean();
            customZonesBean.setZoneid(itemsBean.getZoneid());
            customClassesBean = new ClassesBean();
            customClassesBean.setName(itemsBean.getName());
            customClassesBean.setSubpageid(itemsBean.getSubpageid());
            customClassesBean.setModels(itemsBean.getModels());
            endSubpage = customClassesBean.getSubpageid();
            showView(customZonesBean, customClassesBean, true, true);
        } else {
            showItemModel(itemsBean, true);
        }
    }

    /*查询 Media 类型的SubpageId 及各模型的 join 号*/
    private void getData() {
        List<ItemsBean> itemsBeans = itemsBeanDao.queryFormodel(systemBean.getSn(), "MediaService");
        if (itemsBeans != null) {
            // Only musicSubList is cleared; the join lists below are not, so repeated calls add
            // only joins not yet present.
            musicSubList.clear();
            for (ItemsBean itemsBean : itemsBeans) {
                musicSubList.add(itemsBean.getSubpageid());
            }
        }

        List<SystemModel> models = systemModelDao.queryFormodeltype(systemBean.getSn(), "Thermostat", "analogs");
        if (models != null) {
            for (SystemModel systemModel : models) {
                // Join number derivation: the decimal id becomes hex (lowercase), is padded to six
                // characters, and keeps its first four, uppercased; e.g. a padded "01a2b3" yields
                // "01A2". Ids that differ only in the last two hex digits map to the same join,
                // hence the contains check. Every id must parse as an int, or parseInt throws.
                String joinNum = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(systemModel.getId()))).substring(0, 4).toUpperCase();
                if (!thermostats.contains(joinNum))
                    thermostats.add(joinNum);
            }
            Log.d("MainActivity", "thermostats=" + thermostats);
        }

        List<SystemModel> posterModels = systemModelDao.queryFormodeltype(systemBean.getSn(), "PosterService", "analogs");
        if (posterModels != null) {
            for (SystemModel systemModel : posterModels) {
                String joinNum = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(systemModel.getId()))).substring(0, 4).toUpperCase();
                if (!posters.contains(joinNum))
                    posters.add(joinNum);
            }
            Log.d("MainActivity", "posters=" + posters);
        }
        List<SystemModel> systemModels = systemModelDao.queryFormodel(systemBean.getSn(), "SecuritySystem");
        if (systemModels != null && systemModels.size() > 0) {
            for (SystemModel systemModel : systemModels) {
                if (systemModel.getId() != null) {
                    String id = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(systemModel.getId())));
                    if (systemModel.getCategory().equals("digitals")) {
                        // Integer.toHexString produces lowercase, so the "0b" form is the one
                        // normally matched. Re-parsing the hex as base 16 returns the original id
                        // in decimal, e.g. 11 → "b" → "11". A later match overwrites an earlier
                        // one.
                        if (id.endsWith("0B") || id.endsWith("0b")) {
                            systemId = String.valueOf(Integer.parseInt(id, 16));
                            Log.d("MainActivity", "systemId = " + systemId);
                        } else if (id.endsWith("25")) {
                            alarmId = String.valueOf(Integer.parseInt(id, 16));
                            Log.d("MainActivity", "alarmId = " + alarmId);
                        }
                    } else if (systemModel.getCategory().equals("serials")) {
                        if (systemModel.getCommand().equalsIgnoreCase("info")) {
                            // Unlike systemId and alarmId, this keeps the four-character uppercase
                            // hex prefix rather than a decimal id.
                            securityId = id.substring(0, 4).toUpperCase();
                            Log.d("MainActivity", "securityId = " + securityId);
                        }
                    }
                }
            }
        }
        List<SystemModel> playerModels = systemModelDao.queryFormodeltype(systemBean.getSn(), "Player", "analogs");
        if (playerModels != null) {
            for (SystemModel systemModel : playerModels) {
                String joinNum = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(systemModel.getId()))).substring(0, 4).toUpperCase();
                if (!players.contains(joinNum))
                    players.add(joinNum);
            }
            Log.d("MainActivity", "players=" + players);
        }

        List<SystemModel> hvacModels = systemModelDao.queryFormodeltype(systemBean.getSn(), "Hvac", "analogs");
        if (hvacModels != null) {
            for (SystemModel systemModel : hvacModels) {
                String joinNum = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(systemModel.getId()))).substring(0, 4).toUpperCase();
                if (!hvacList.contains(joinNum))
                    hvacList.add(joinNum);
            }
            Log.d("MainActivity", "hvacList=" + hvacList);
        }

        List<SystemModel> freshModels = systemModelDao.queryFormodeltype(systemBean.getSn(), "FreshAir", "digitals");
        if (freshModels != null) {
            for (SystemModel systemModel : freshModels) {
                String joinNum = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(systemModel.getId()))).substring(0, 4).toUpperCase();
                if (!freshList.contains(joinNum))
                    freshList.add(joinNum);
            }
            Log.d("MainActivity", "freshList=" + freshList);
        }
    }

    /*心跳回调中向各控制器发送心跳包*/
    private void dealHeartBag() {
        App.getInstance().heartbeatBag(new App.OnAppCallbacks() {
            @Override
            public void onReturn(String result, boolean onOut) {
                // Heartbeats go out only when the timer reports onOut. Mode 1 sends to each
                // controller's own IP; mode 2 sends every controller's packet through the first
                // server.
                if (systemBean.getMode() == 1 && onOut) {//Lan_mode
                    // The try wraps the whole loop, so an exception for one controller also skips
                    // every controller after it.
                    try {
                        for (int i = 0; i < controllersBeans.size(); i++) {
                            MainActivity.this.sendHeartLan(i);
                            Log.d("MainActivity", "30s心跳成功");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("MainActivity", "LAN Timer 异常停止");
                    }
                } else if (systemBean.getMode() == 2 && onOut) {//Wan_mode
                    try {
                        // dataList is emptied before the WAN round, so isOnline can treat a
                        // still-empty list as no reply.
                        dataList.clear();
                        for (int i = 0; i < controllersBeans.size(); i++) {
                            MainActivity.this.sendHeartBag(i);
                            Log.d("MainActivity", "30s心跳成功");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("MainActivity", "WAN Timer 异常停止");
                    }
                }
            }

            @Override
            public void cancel(String msg) {
            }
        });
    }

    /**
     * Same per-mode sending as the timer callback, but sent at once, without the onOut check.
     */
    private void sendHeart() {
        if (systemBean.getMode() == 1) {
            int i = 0;
            try {
                for (i = 0; i < controllersBeans.size(); i++) {
                    sendHeartLan(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("MainActivity", "LAN Timer 异常停止");
            }

        } else if (systemBean.getMode() == 2) {
            try {
                dataList.clear();
                for (int i = 0; i < controllersBeans.size(); i++) {
                    sendHeartBag(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("MainActivity", "WAN Timer 异常停止");
            }

        }
    }

    /*由各控制器 idcode 异或结果生成 code*/
    private String getCode() {
        List<String> list = new ArrayList<>();
        for (int j = 0; j < controllersBeans.size(); j++) {
            String code = controllersBeans.get(j).getIdcode();
            list.add(code);
        }
        Log.d("MainActivity", "list = " + list.toString());
        List<BigInteger> bList = new ArrayList<>();
        for (int j = 0; j < list.size(); j++) {
            BigInteger bigInteger = new BigInteger(list.get(j), 16);
            bList.add(bigInteger);
        }
        Log.d("MainActivity", "bList = " + bList.toString());
        String key = "YOUR_CODE_KEY";
        // Needs at least one controller: with an empty list, get(0) throws
        // IndexOutOfBoundsException. With exactly one, its own idcode value is used unchanged.
        BigInteger bigInteger = bList.get(0);
        if (controllersBeans.size() > 1) {
            for (int i = 1; i < bList.size(); i++) {
                bigInteger = bigInteger.xor(bList.get(i));
            }
        }
        // Requires the XOR to fit a signed long, because it passes through decimal text into
        // Long.parseLong; a larger value throws NumberFormatException. The hex is then padded to
        // eight characters and appended to the key, e.g. idcodes "0F" and "05" XOR to 10, giving
        // key + the padded "a".
        String code = key + (CommonUtils.addZero(8, Long.toHexString(Long.parseLong(bigInteger.toString()))));
        return code;
    }

    /*发送心跳包  Lan*/
    private void sendHeartLan(int i) {
        // ipAddress is a shared field, overwritten with each controller's address in turn.
        ipAddress = controllersBeans.get(i).getIp();
        SignWithUdp.signUdpBag(MainActivity.this, systemBean, controllersBeans, "7f", "", i, ipAddress, "00", new SignCallBack() {
            @Override
            public void onResult(String msg) {
                // On each reply, callbacks for scenes and models are set up again before the
                // message goes on to the application-level handler.
                initCallBack(scenes, models);
                App.getInstance().back.onResult(msg);
            }
        });
    }

    /*发送心跳包  Wan*/
    private void sendHeartBag(int i) {
        // WAN mode needs at least one server; serversBeans.get(0) throws on an empty or null list.
        SignWithUdp.signUdpBag(MainActivity.this, systemBean, controllersBeans, "6f",
                "", i, serversBeans.get(0).getIp(), "", new SignCallBack() {
                    @Override
                    public void onResult(String msg) {
                        initCallBack(scenes, models);
                        App.getInstance().back.onResult(msg);
                    }
                });
    }

    /*dataList 为空时计数判断离线*/
    private void isOnline() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread, so dataList and cycle are read and changed there. Misses
                // are counted only when neither MySystemActivity nor DroppedActivity is in front
                // and no dialog is showing.
                if (dataList.size() == 0) {
                    if (!(AppManager.currentActivity() instanceof MySystemActivity ||
                            AppManager.currentActivity() instanceof DroppedActivity || DialogUtils.isDialogShow())) {
                        cycle++;
                        // The count goes 1 on the first empty check and back to 0 on the second,
                        // so it never rises above 1.
                        if (cycle == 2) {
                            cycle = 0;
                        }
                    }
                }
            }
        });
    }

    private void showOffDialog() {
        // AppManager.currentActivity() is the context given to the intent, but startActivity is
        // called on this activity.
        Intent intent = new Intent(AppManager.currentActivity(), DroppedActivity.class);
        startActivity(intent);
    }

    /*发送 7d 包*/
    private void sendHomeUpdate(int i) {
        // For a mode other than 1 or 2, the previous ipAddress is reused.
        if (systemBean.getMode() == 1) {
            ipAddress = controllersBeans.get(i).getIp();
        } else if (systemBean.getMode() == 2) {
            ipAddress = serversBeans.get(0).getIp();
        }
        String content = "0004820000510000820000520000820000530000820000540000";
        SignWithUdp.signUdpBag(MainActivity.this, systemBean, controllersBeans, "7d", "", i, ipAddress,
                content, new SignCallBack() {
                    @Override
                    public void onResult(String msg) {
                        App.getInstance().back.onResult(msg);
                    }
                });
    }

    /*发送更新包*/
    private void sendUpdateBag(int i) {
        // Address choice matches sendHomeUpdate: the controller's IP on LAN, the first server on
        // WAN.
        if (systemBean.getMode() == 1) {
            ipAddress = controllersBeans.get(i).getIp();
        } else if (systemBean.getMode() == 2) {
            ipAddress = serversBeans.get(0).getIp();
        }
        SignWithUdp.signUdpBag(MainActivity.this, systemBean, controllersBeans, "7b", "", i,
                ipAddress, "01", new SignCallBack() {
                    @Override
                    public void onResult(String msg) {
                        App.getInstance().back.onResult(msg);
                    }
                });
    }
}
