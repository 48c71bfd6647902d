package com.zenvotor.smartphone.activity;
import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.HomeAdapter;
import com.zenvotor.smartphone.adapter.ItemAdapter;
import com.zenvotor.smartphone.adapter.ModelAdapter;
import com.zenvotor.smartphone.adapter.RadioAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.custom.CustomGridLayoutManager;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.database.ClassesBeanDao;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.zenvotor.smartphone.utils.OrderStringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MainActivity extends BaseActivity {
    public SystemBean systemBean;
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private ZonesBeanDao zonesBeanDao = new ZonesBeanDao(this);
    private ClassesBeanDao classesBeanDao = new ClassesBeanDao(this);
    private ItemsBeanDao itemsBeanDao = new ItemsBeanDao(this);
    @BindView(R.id.fl_model)
    FrameLayout flModel;
    @BindView(R.id.vp_home)
    RelativeLayout vpHome;
    @BindView(R.id.ll_home_light)
    LinearLayout llHomeLight;
    @BindView(R.id.rv_sort)
    RecyclerView rvSort;
    @BindView(R.id.rv_light_blind)
    RecyclerView rvLightBlind;
    private List<SystemModel> models = new ArrayList<>();
    private List<SystemModel> oneList = new ArrayList<>();
    private List<SystemModel> twoList = new ArrayList<>();
    private List<SystemModel> threeList = new ArrayList<>();
    private List<ZonesBean> zonesBeans = new ArrayList<>();
    private List<ItemsBean> itemsBeans = new ArrayList<>();
    private ModelAdapter modelAdapter;
    private HomeAdapter homeAdapter;
    private RadioAdapter homeLightAdapter;
    private ItemAdapter itemAdapter;
    private ZonesBean zonesBean;
    private ClassesBean curClasses;
    public boolean isZoneEdit = false;
    private int subPage = 0;
    private int sequence = 0;
    private String model;

    private int funAlpha = 0;


    /**
     * This builds the detail page for one class: it fills rvLightBlind for that class and the zone
     * filter bar in rvSort. subPage becomes 1.
     */
    private void showHomeLight(ClassesBean classesBean, boolean isModelAnim) {
        setHomeLight();
        loadHomePic(false, "");
        showSubGrade(model);
        // With animation the view moves from the home view to the light view; without it, from the
        // light view to the model frame.
        if (isModelAnim) setModelViewAnim(vpHome, llHomeLight, isModelAnim);
        else setModelViewAnim(llHomeLight, flModel, isModelAnim);
        subPage = 1;
        models.clear();
        List<DeviceBean> zoneBeans = new ArrayList<>();
        // These locals shadow the fields of the same names; the fields are not read or changed
        // through them.
        List<ZonesBean> zonesBeans = zonesBeanDao.queryForAll();
        List<SystemModel> modelsList = new LinkedList<>();
        List<SystemModel> list = new LinkedList<>();
        List<ItemsBean> list2 = new LinkedList<>();
        List<ItemsBean> itemsBeans3 = new LinkedList<>();
        // Classes "11" and "12" share the model list path, "13" is security, and "3" uses
        // thermostat, HVAC and fresh-air items. For any other class only the zone bar below is
        // rebuilt.
        if (classesBean.getClassesid().equals("11") || classesBean.getClassesid().equals("12")) {
            modelsList = systemModelDao.queryForAllDeviceBy(systemBean.getSn(), classesBean.getModels());
            if (modelsList != null && modelsList.size() > 0) {
                if (classesBean.getModels().equals("Light")) {
                    for (SystemModel systemModel : modelsList) {


                        // A light only shows when no ItemsBean exists for its subpage, its
                        // category is one of the colour, analog or digital kinds, and it is not
                        // hidden.
                        if (itemsBeanDao.queryForsub(systemBean.getSn(), systemModel.getSubpageid()) == null) {
                            if (systemModel.getCategory().equals("rgb")
                                    || systemModel.getCategory().equals("color")
                                    || systemModel.getCategory().equals("rgbw")
                                    || systemModel.getCategory().equals("rgbwa")
                                    || systemModel.getCategory().equals("rgbwaf")
                                    || systemModel.getCategory().equals("analogs")
                                    || systemModel.getCategory().equals("digitals")) {

                                if (!systemModel.isHide()) {
                                    list.add(systemModel);
                                }

                            }

                        }
                    }
                } else {

                    for (SystemModel systemModel : modelsList) {

                        // Models whose max is 180 never enter this list.
                        if (systemModel.getMax() != 180) {
                            if (!systemModel.isHide()) {
                                list.add(systemModel);
                            }
                        }

                        // This check sits inside the loop over modelsList. Once a Blind is in the
                        // list, each later pass re-runs the reduction on everything gathered so
                        // far.
                        boolean isBlindbool = false;
                        for (SystemModel model : list) {
                            if (model.getModel().equals("Blind")) {
                                isBlindbool = true;
                                break;
                            }
                        }

                        if (isBlindbool) {
                            // Keep one digital blind channel per room, unless the room has an analog channel
                            List<SystemModel> aalist = new LinkedList<>();
                            for (SystemModel blindsystemModel : list) {
                                if (blindsystemModel.getCategory().equals("digitals")) {
                                    String joinId = blindsystemModel.getId();
                                    // The join id is decimal text; in hex, the last two digits are
                                    // the channel and the digits before them are the group. For
                                    // example, 4353 is 0x1101, so the group is "11" and the
                                    // channel is 1. Ids below 16 give one hex digit, and the
                                    // substring then throws.
                                    String id_link = Integer.toHexString(Integer.parseInt(joinId));
                                    String id_link1 = id_link.substring(id_link.length() - 2, id_link.length());
                                    int id = Integer.parseInt(id_link1, 16);

                                    // Only channel 1 of a digital in a real room (room id not null
                                    // and not "0") can stand for that room, and only the first one
                                    // found per room is kept.
                                    if (id == 1 && blindsystemModel.getRoomid() != null && !blindsystemModel.getRoomid().equals("0")) {
                                        if (aalist.size() == 0) {
                                            aalist.add(blindsystemModel);
                                        } else {
                                            boolean isExistbool = false;
                                            for (SystemModel tempsystemModel : aalist) {
                                                if (tempsystemModel.getRoomid() != null && tempsystemModel.getRoomid().equals(blindsystemModel.getRoomid())) {
                                                    isExistbool = true;
                                                    break;
                                                }
                                            }
                                            if (!isExistbool) {
                                                aalist.add(blindsystemModel);
                                            }
                                        }
                                    }
                                }
                            }

                            List<SystemModel> templist = new LinkedList<>();
                            for (SystemModel blindsystemModel : aalist) {
                                boolean isaaExist = false;
                                for (SystemModel aablindsystemModel : list) {
                                    if (aablindsystemModel.getCategory().equals("analogs") && aablindsystemModel.getRoomid() != null && aablindsystemModel.getRoomid().equals(blindsystemModel.getRoomid())) {
                                        isaaExist = true;
                                        break;
                                    }
                                }

                                if (!isaaExist) {
                                    templist.add(blindsystemModel);
                                }
                            }
                            for (SystemModel aablindsystemModel : list) {
                                if (aablindsystemModel.getCategory().equals("analogs")) {
                                    templist.add(aablindsystemModel);
                                }
                            }


                            // The list is refilled in place rather than replaced, because the zone
                            // filter listener below reads this same list object.
                            list.clear();
                            list.addAll(templist);
                        }
                    }
                }

                models.addAll(list);
            }

            modelAdapter = new ModelAdapter(R.layout.item_curmodel, models, this, isModelAnim);
            modelAdapter.setSystemModelDao(systemModelDao);
            modelAdapter.setSystemBean(systemBean);
            modelAdapter.setClassesBean(curClasses);
            // Landscape shows two columns and portrait shows a single list.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                rvLightBlind.setLayoutManager(new CustomGridLayoutManager(this, 2));
            else rvLightBlind.setLayoutManager(new CustomLinearLayoutManager(MainActivity.this));
            rvLightBlind.setAdapter(modelAdapter);
            ((DefaultItemAnimator) rvLightBlind.getItemAnimator()).setSupportsChangeAnimations(false);
            modelAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

                    // The click count is raised and saved on every tap, even in edit mode, before
                    // any dialog or command.
                    models.get(position).setClick(models.get(position).getClick() + 1);
                    systemModelDao.update(models.get(position));


                    if (isZoneEdit) {
                        showSetNameDialog(models.get(position));
                    } else {
                        boolean isstopblind = false;
                        // Blind rows whose command holds open, stop or close are driven only by
                        // their child buttons, so a tap on the row sends nothing.
                        if ((models.get(position).getModel().equals("Blind")) && (models.get(position).getCommand().contains("open") || models.get(position).getCommand().contains("stop") || models.get(position).getCommand().contains("close")))
                            isstopblind = true;
                        if (!isstopblind) {
                            // Digital or analog models with a type other than "0" are sent
                            // directly with "31". Everything else is handled by the adapter's own
                            // click handling.
                            if (models.get(position).getType() != null && !"0".equals(models.get(position).getType()) && ("digitals".equals(models.get(position).getCategory()) || "analogs".equals(models.get(position).getCategory())))
                                commonSendWay(models.get(position), "31", true);
                            else
                                modelAdapter.clickItem(position);
                        }
                    }
                }
            });

            modelAdapter.addChildClickViewIds(R.id.sb_stop);
            modelAdapter.addChildClickViewIds(R.id.sb_off);
            modelAdapter.addChildClickViewIds(R.id.sb_on);
            modelAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    try {
                        switch (view.getId()) {
                            case R.id.sb_stop:
                                // Button ids map to action codes as stop to 1, on to 0 and off to
                                // 2; controlblindstopAction keys its channel ranges on these
                                // codes. Any exception from parsing ids or from the lookup is
                                // swallowed here.
                                controlblindstopAction(1, position);
                                break;
                            case R.id.sb_on:
                                controlblindstopAction(0, position);
                                break;
                            case R.id.sb_off:
                                controlblindstopAction(2, position);
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } else if (classesBean.getClassesid().equals("13")) {
            List<SystemModel> securitys = systemModelDao.queryFormodel(systemBean.getSn(), "Security");
            if (securitys != null) {
                for (SystemModel systemModel : securitys) {
                    // Hidden security models and models of the "serials" category are left out.
                    if (!systemModel.isHide() && !systemModel.getCategory().equals("serials")) {
                        list.add(systemModel);
                    }
                }
                models.addAll(list);
            }
            homeAdapter = new HomeAdapter(R.layout.item_mysecurity, models, this, true, funAlpha);
            rvLightBlind.setLayoutManager(new CustomGridLayoutManager(this, App.getInstance().arrange1));
            rvLightBlind.setAdapter(homeAdapter);
            homeAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    // Security tiles react to taps only in edit mode.
                    if (isZoneEdit) {
                        showSetNameDialog(models.get(position));
                    }
                }
            });
        } else if (classesBean.getClassesid().equals("3")) {
            // The local copy shadows the field. A value of 1 gives the queried lists sorted, 2
            // uses the queryFormodelBy lists, and any other value keeps query order.
            int sequence = this.sequence;
            if (sequence == 1) {
                List<ItemsBean> oneList = itemsBeanDao.queryFormodel(systemBean.getSn(), "Thermostat");
                List<ItemsBean> twoList = itemsBeanDao.queryFormodel(systemBean.getSn(), "Hvac");
                List<ItemsBean> threeList = itemsBeanDao.queryFormodel(systemBean.getSn(), "FreshAir");

                // Thermostat, Hvac and FreshAir are concatenated in that order, and null query
                // results are skipped.
                list2.clear();
                if (oneList != null) {
                    list2.addAll(oneList);
                }
                if (twoList != null) {
                    list2.addAll(twoList);
                }
                if (threeList != null) {
                    list2.addAll(threeList);
                }

                // Sorting covers the whole concatenated list, so types can interleave afterwards.
                list2 = OrderStringUtils.listItemSort(list2);
            } else if (sequence == 2) {
                List<ItemsBean> oneClick = itemsBeanDao.queryFormodelBy(systemBean.getSn(), "Thermostat");
                List<ItemsBean> twoClick = itemsBeanDao.queryFormodelBy(systemBean.getSn(), "Hvac");
                List<ItemsBean> thrClick = itemsBeanDao.queryFormodelBy(systemBean.getSn(), "FreshAir");

                list2.clear();
                if (oneClick != null) {
                    list2.addAll(oneClick);
                }
                if (twoClick != null) {
                    list2.addAll(twoClick);
                }
                if (thrClick != null) {
                    list2.addAll(thrClick);
                }
            } else {
                List<ItemsBean> oneList = itemsBeanDao.queryFormodel(systemBean.getSn(), "Thermostat");
                List<ItemsBean> twoList = itemsBeanDao.queryFormodel(systemBean.getSn(), "Hvac");
                List<ItemsBean> threeList = itemsBeanDao.queryFormodel(systemBean.getSn(), "FreshAir");

                list2.clear();
                if (oneList != null) {
                    list2.addAll(oneList);
                }
                if (twoList != null) {
                    list2.addAll(twoList);
                }
                if (threeList != null) {
                    list2.addAll(threeList);
                }
            }

            // itemsBeans is the list the adapter holds, so it is cleared and refilled rather than
            // reassigned. itemsBeans3 keeps the full visible set for the zone filter.
            itemsBeans.clear();
            if (list2 != null && list2.size() > 0) {
                for (ItemsBean itemsBean1 : list2) {
                    if (!itemsBean1.isHide()) {
                        itemsBeans3.add(itemsBean1);
                    }
                }
                itemsBeans.addAll(itemsBeans3);
            }
            itemAdapter = new ItemAdapter(R.layout.item_thermostat, itemsBeans, this, systemBean, false);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                rvLightBlind.setLayoutManager(new CustomGridLayoutManager(this, 2));
            } else {
                rvLightBlind.setLayoutManager(new CustomLinearLayoutManager(MainActivity.this));
            }
            rvLightBlind.setAdapter(itemAdapter);
            setItemsBeanClickListener(rvLightBlind, itemAdapter, itemsBeans);
        }
        // The zone bar is built only when zones exist. Entry 0 is the preselected "all" entry with
        // class id "0".
        if (zonesBeans != null && zonesBeans.size() > 0) {
            DeviceBean zone = new DeviceBean();
            zone.setData(getString(R.string.title_qb));
            zone.setNameen(getString(R.string.title_qb));
            zone.setClassid("0");
            zone.setSelect(true);
            zoneBeans.add(zone);
            // Zones that are not hidden are added when they contain the current class. The
            // labelled continue stops after the first matching class, so each zone appears at most
            // once.
            OUT:
            for (ZonesBean zonesBean : zonesBeans) {
                DeviceBean zone1 = new DeviceBean();
                zone1.setData(zonesBean.getName());
                zone1.setNameen(zonesBean.getName());
                zone1.setClassid(zonesBean.getZoneid());
                if (!zonesBean.isHide()) {
                    List<ClassesBean> ClassesList = classesBeanDao.queryForzoneid(systemBean.getSn(), zonesBean.getZoneid());
                    if (ClassesList != null) {
                        for (ClassesBean classesBean1 : ClassesList) {
                            String id = classesBean1.getClassesid();
                            if (id.equals(classesBean.getClassesid())) {
                                zoneBeans.add(zone1);
                                continue OUT;
                            }
                        }
                    }
                }

            }
            homeLightAdapter = new RadioAdapter(R.layout.item_device_list, zoneBeans, this);
            CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(this);
            linearLayoutManager.setOrientation(CustomLinearLayoutManager.HORIZONTAL);
            rvSort.setLayoutManager(linearLayoutManager);
            rvSort.setAdapter(homeLightAdapter);
            homeLightAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                    if (classesBean.getClassesid().equals("3")) {
                        itemsBeans.clear();
                        homeLightAdapter.changeItemStatus(position);
                        // Position 0 restores the full list, and any other position keeps items
                        // whose zone id equals that entry's class id.
                        if (position > 0) {
                            if (itemsBeans3 != null && itemsBeans3.size() > 0) {
                                for (ItemsBean itemsBean : itemsBeans3) {
                                    if (itemsBean.getZoneid().equals(zoneBeans.get(position).getClassid())) {
                                        itemsBeans.add(itemsBean);
                                    }
                                }
                            }
                        } else {
                            if (itemsBeans3 != null && itemsBeans3.size() > 0) {
                                itemsBeans.addAll(itemsBeans3);
                            }
                        }
                        if (itemAdapter != null) {
                            itemAdapter.notifyDataSetChanged();
                        }

                    } else {
                        // models backs the model adapter, so it is cleared and refilled in place.
                        // The unfiltered source is the local list captured when the screen was
                        // built.
                        models.clear();
                        homeLightAdapter.changeItemStatus(position);
                        List<SystemModel> updateList = new ArrayList<>();
                        if (position > 0) {
                            if (list != null && list.size() > 0) {
                                for (SystemModel model : list) {
                                    if (model.getZoneid().equals(zoneBeans.get(position).getClassid())) {
                                        updateList.add(model);
                                    }
                                }
                                models.addAll(updateList);
                            }
                        } else {
                            if (list != null && list.size() > 0) {
                                models.addAll(list);
                            }
                        }
                        if (modelAdapter != null) {
                            modelAdapter.notifyDataSetChanged();
                        }
                    }


                }
            });
        }
    }

    // control blind stop action
    public void controlblindstopAction(int actiontype, int position) {
        // The tapped row must be a room-bound model; its zone, room and subpage select the sibling
        // digital channels searched below.
        SystemModel item = models.get(position);
        if (actiontype == 0) {
            SystemModel model_on = new SystemModel();
            List<SystemModel> models_child = systemModelDao.queryForroomid(systemBean.getSn(), item.getZoneid(), item.getRoomid(), item.getSubpageid());
            if (models_child != null) {
                for (SystemModel systemModel : models_child) {
                    // Only digital channels in the same room as the tapped item are considered;
                    // the room id of the tapped item must not be null.
                    if (systemModel.getCategory().equals("digitals") && item.getRoomid().equals(systemModel.getRoomid())) {
                        String joinId = systemModel.getId();
                        String id_link = Integer.toHexString(Integer.parseInt(joinId));
                        // The prefix of the channel's hex id must equal the prefix of the tapped
                        // item's id, so only channels of the same group are chosen.
                        String type = id_link.substring(0, id_link.length() - 2);
                        String id_link1 = id_link.substring(id_link.length() - 2, id_link.length());
                        int id = Integer.parseInt(id_link1, 16);


                        String item_Join = item.getId();
                        String id_item = Integer.toHexString(Integer.parseInt(item_Join));
                        String id_item1 = id_item.substring(0, id_item.length() - 2);
                        if (type.equals(id_item1)) {
                            // Channels 0 to 80 (0x00 to 0x50) serve the "on" button. For example,
                            // 4353 (0x1101) has channel 1 and falls here. When several channels
                            // match, the last one in the query wins.
                            if (id >= 0 && id <= 80) {
                                model_on = systemModel;
                            }
                        }

                    }
                }
            }
            // When nothing matches, a freshly built SystemModel is sent.
            commonSendWay(model_on, "31", true);
        } else if (actiontype == 1) {

            SystemModel model_stop = new SystemModel();
            List<SystemModel> models_child = systemModelDao.queryForroomid(systemBean.getSn(), item.getZoneid(), item.getRoomid(), item.getSubpageid());
            if (models_child != null) {
                for (SystemModel systemModel : models_child) {
                    if (systemModel.getCategory().equals("digitals") && item.getRoomid().equals(systemModel.getRoomid())) {
                        String joinId = systemModel.getId();
                        String id_link = Integer.toHexString(Integer.parseInt(joinId));
                        String type = id_link.substring(0, id_link.length() - 2);
                        int id = Integer.parseInt(id_link.substring(id_link.length() - 2, id_link.length()), 16);


                        String item_Join = item.getId();
                        String id_item = Integer.toHexString(Integer.parseInt(item_Join));
                        String id_item1 = id_item.substring(0, id_item.length() - 2);
                        if (type.equals(id_item1)) {
                            // Channels 81 to 160 (0x51 to 0xA0) serve "stop". For example, 4433
                            // (0x1151) has channel 81.
                            if (80 < id && id <= 160) {
                                model_stop = systemModel;
                            }
                        }


                    }
                }
            }
            commonSendWay(model_stop, "31", true);

        } else if (actiontype == 2) {

            SystemModel model_off = new SystemModel();
            List<SystemModel> models_child = systemModelDao.queryForroomid(systemBean.getSn(), item.getZoneid(), item.getRoomid(), item.getSubpageid());
            if (models_child != null) {
                for (SystemModel systemModel : models_child) {
                    if (systemModel.getCategory().equals("digitals") && item.getRoomid().equals(systemModel.getRoomid())) {
                        String joinId = systemModel.getId();
                        String id_link = Integer.toHexString(Integer.parseInt(joinId));
                        String type = id_link.substring(0, id_link.length() - 2);
                        int id = Integer.parseInt(id_link.substring(id_link.length() - 2, id_link.length()), 16);


                        String item_Join = item.getId();
                        String id_item = Integer.toHexString(Integer.parseInt(item_Join));
                        String id_item1 = id_item.substring(0, id_item.length() - 2);
                        if (type.equals(id_item1)) {
                            // Channels 161 to 225 (0xA1 to 0xE1) serve "off". Channels above 225
                            // are never picked by any button.
                            if (160 < id && id <= 225) {
                                model_off = systemModel;
                            }
                        }

                    }
                }
            }

            commonSendWay(model_off, "31", true);
        }
    }

}
