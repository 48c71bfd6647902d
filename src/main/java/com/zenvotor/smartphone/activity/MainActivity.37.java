package com.zenvotor.smartphone.activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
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
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.ReleveBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.custom.CustomGridLayoutManager;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.database.ClassesBeanDao;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MainActivity extends BaseActivity {
    @BindView(R.id.iv_about)
    RelativeLayout ivAbout;
    @BindView(R.id.iv_back)
    RelativeLayout ivBack;
    @BindView(R.id.iv_home)
    LinearLayout ivHome;
    @BindView(R.id.vp_home)
    RelativeLayout vpHome;
    @BindView(R.id.rv_home)
    RecyclerView rvHome;
    @BindView(R.id.ll_home_light)
    LinearLayout llHomeLight;
    @BindView(R.id.ll_custom)
    LinearLayout llCustom;
    @BindView(R.id.tv_system_name)
    TextView tvSystemName;
    @BindView(R.id.ll_decive)
    LinearLayout lldecive;
    @BindView(R.id.rv_decive_list)
    RecyclerView rvdecive_list;
    @BindView(R.id.fl_model)
    FrameLayout flModel;

    private ItemsBean itemsBean;
    private ClassesBean classesBean;
    public SystemBean systemBean;
    public boolean isZoneEdit = false;
    private boolean isHomeDevice = false;
    private int subPage = 0;
    private int funAlpha = 0;
    private int targetPos = -1;

    private RadioAdapter radioAdapter;
    private ModelAdapter modelAdapter;
    private ItemAdapter itemAdapter;
    private HomeAdapter homeAdapter;
    /**
     * new Handler() binds to the Looper of the thread that builds the activity.
     */
    private Handler Handler3 = new Handler();

    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private ClassesBeanDao classesBeanDao = new ClassesBeanDao(this);
    private ItemsBeanDao itemsBeanDao = new ItemsBeanDao(this);

    private List<SystemModel> models = new ArrayList<>();
    private List<ClassesBean> classesBeans = new ArrayList<>();
    private List<ItemsBean> itemsBeans = new ArrayList<>();

    private List<SystemModel> modelLight = new ArrayList<>();//灯光模块
    private List<SystemModel> modelSerial = new ArrayList<>();//串口类编号
    private List<ItemsBean> iTemair = new ArrayList<>();  //空调

    private List<SystemModel> systemModels = new LinkedList<>();

    public List<ReleveBean.ItemList> modelList = new ArrayList<>();

    //窗帘联动
    //获取当前模块id所在的zones下的Blind信息
    public void queryBlind(List<ElseBean> elseBeans, ZonesBean zonesBean, SystemModel systemModel) {
        // Only classes of kind "12" in this zone are searched, and each one's subpage is scanned
        // for its modules.
        List<ClassesBean> classesBeans = classesBeanDao.queryZoneClassesid(systemBean.getSn(), zonesBean.getZoneid(), "12");
        if (classesBeans != null && classesBeans.size() > 0) {
            for (ClassesBean classesBean : classesBeans) {
                List<SystemModel> systemModels = systemModelDao.queryFortypemodel(systemBean.getSn(), classesBean.getSubpageid());
                if (systemModels != null && systemModels.size() > 0) {
                    for (SystemModel systems : systemModels) {
                        // Takes analogs modules whose type is set and not "0". Category is read
                        // without a null check, so every module on these subpages needs one.
                        if (systems.getType() != null && !systems.getType().equals("0") && systems.getCategory().equals("analogs")) {
                            // Skips the source module itself and any module with max 180. The
                            // Blind tab in showDevice drops the same max-180 modules.
                            if (!systemModel.getId().equals(systems.getId()) && systems.getMax() != 180) {  //模块id不同
                                ElseBean elseBean = new ElseBean();
                                elseBean.setSubpageid(systems.getSubpageid());
                                elseBean.setId(systems.getId());
                                elseBean.setName(systems.getName());
                                // The title is zone.class.module, such as "Living.Blinds.Left".
                                elseBean.setTitle(zonesBean.getName() + "." + classesBean.getName() + "." + systems.getName());
                                elseBean.setDelay(2);
                                elseBean.setValue("" + systems.getCurrent());
                                elseBean.setType("2");
                                elseBean.setModel(systems.getCategory());
                                elseBean.setValue("" + systemModel.getValue());
                                elseBean.setMin(systems.getMin());
                                elseBean.setMax(systems.getMax());
                                elseBeans.add(elseBean);
                            }
                        }
                    }
                }
            }
        }
    }

    //Model联动
    //获取当前zones下设备信息
    public void showSubModel(List<ElseBean> elseBeans, String zonesName, String zonesId, SystemModel systemModel) {
        // Classes of kind "3" in the zone are searched for items of the same model as the source
        // module.
        List<ClassesBean> classesBeans = classesBeanDao.queryZoneClassesid(systemBean.getSn(), zonesId, "3");
        if (classesBeans != null && classesBeans.size() > 0) {
            for (ClassesBean classesBean : classesBeans) {
                List<ItemsBean> itemsBeans = itemsBeanDao.queryForclassesid(systemBean.getSn(), classesBean.getSubpageid());
                if (itemsBeans != null) {
                    for (ItemsBean itemsBean : itemsBeans) {
                        if (itemsBean.getModels().equals(systemModel.getModel())) {
                            List<SystemModel> systemModels = systemModelDao.queryFortypemodel(systemBean.getSn(), itemsBean.getSubpageid());
                            if (systemModels != null && systemModels.size() > 0) {
                                // One ElseBean is built per matching item. If several digital
                                // modules pass the checks below, each overwrites the fields, so
                                // the last one wins.
                                ElseBean elseBean = new ElseBean();
                                List<SystemModel> aalist = new LinkedList<>();
                                for (SystemModel systems : systemModels) {
                                    if (systems.getCategory().equals("digitals")) {
                                        // Keeps the id's low byte in decimal. For example, id
                                        // "4660" gives hex "1234", then "34", then 52. Only ids
                                        // whose low byte ends in decimal 1 (such as 0x15 = 21) are
                                        // used.
                                        int number = Integer.parseInt(systems.getId());
                                        String Id_hex = Integer.toHexString(number);
                                        int everseId = Integer.parseInt(Id_hex.substring(Id_hex.length() - 2, Id_hex.length()), 16);
                                        if (everseId % 10 == 1) {
                                            if (systems.getType() != null && !systems.getType().equals("0")) {
                                                elseBean.setSubpageid(systems.getSubpageid());
                                                elseBean.setName(systems.getName());
                                                elseBean.setTitle(zonesName + "." + classesBean.getName() + "." + itemsBean.getName() + "." + systems.getName());
                                                elseBean.setDelay(2);
                                                elseBean.setType("2");
                                                elseBean.setModel(systems.getCategory());
                                                elseBean.setValue("31");
                                                elseBean.setMin(systems.getMin());
                                                elseBean.setMax(systems.getMax());
                                            }
                                        }
                                    } else if (systems.getCategory().equals("analogs")) {
                                        aalist.add(systems);
                                    }
                                }
                                // The entry is added only when its subpage differs from the source
                                // module's. Its id comes from the first analogs module of the
                                // item, not from the digital module whose name and range it
                                // carries.
                                if (!systemModel.getSubpageid().equals(elseBean.getSubpageid())) {  //子页不同时取第一个模拟量模块的id
                                    elseBean.setId(aalist.get(0).getId());
                                    elseBeans.add(elseBean);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    //显示设备列表
    private void showDevice(String id, ClassesBean classesBean, boolean isHoemLeft) {
        ivHome.setVisibility(View.GONE);
        ivAbout.setVisibility(View.GONE);
        vpHome.setVisibility(View.GONE);
        rvHome.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        tvSystemName.setVisibility(View.VISIBLE);
        lldecive.setVisibility(View.VISIBLE);
        loadHomePic(false, "");
        showSubGrade(id);
        // Coming from the home left side animates vpHome into the device panel. Otherwise the
        // device panel animates into flModel.
        if (isHoemLeft) {
            setModelViewAnim(vpHome, lldecive, isHoemLeft);
        } else {
            setModelViewAnim(lldecive, flModel, isHoemLeft);
        }
        subPage = 1;
        if (radioAdapter != null) {
            // models is refilled in place from modelLight, so modelLight itself is left unchanged.
            // The same happens for tab 0 below.
            models.clear();
            models.addAll(modelLight);
            if (models != null) {
                modelAdapter = new ModelAdapter(R.layout.item_curmodel, models, this, isHoemLeft);
                modelAdapter.setSystemModelDao(systemModelDao);
                modelAdapter.setSystemBean(systemBean);
                modelAdapter.setClassesBean(classesBean);
                // Landscape shows two columns. Portrait shows a single list. Tabs 0 to 2 follow
                // the same rule.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    rvdecive_list.setLayoutManager(new CustomGridLayoutManager(this, 2));
                } else {
                    rvdecive_list.setLayoutManager(new CustomLinearLayoutManager(this));
                }
                // The item animator must be a DefaultItemAnimator for the cast below. Turning off
                // change animations stops changed rows from cross-fading when the adapter
                // refreshes them.
                rvdecive_list.setAdapter(modelAdapter);
                ((DefaultItemAnimator) rvdecive_list.getItemAnimator()).setSupportsChangeAnimations(false);
                // Unlike the tab listeners below, this first listener does not count clicks in the
                // database.
                modelAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int positions) {
                        // In zone edit mode a click opens the rename dialog instead of sending a
                        // command.
                        if (isZoneEdit) {
                            showSetNameDialog(models.get(positions));
                        } else {
                            // Modules with a set, non-"0" type in the digitals or analogs category
                            // send "31" through commonSendWay. Every other module is handled by
                            // the adapter's clickItem.
                            if (models.get(positions).getType() != null && !"0".equals(models.get(positions).getType())) {
                                if ("digitals".equals(models.get(positions).getCategory()) || "analogs".equals(models.get(positions).getCategory())) {
                                    commonSendWay(models.get(positions), "31", true);
                                } else {
                                    modelAdapter.clickItem(positions);
                                }
                            } else {
                                modelAdapter.clickItem(positions);
                            }
                        }
                    }
                });
            }

            // targetPos follows the selected tab: 0 lights, 1 blinds, 2 thermostats, 3 serial
            // modules.
            targetPos = 0;
            radioAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    radioAdapter.changeItemStatus(position);
                    switch (position) {
                        case 0:
                            targetPos = 0;
                            models.clear();
                            models.addAll(modelLight);
                            if (models != null) {
                                modelAdapter = new ModelAdapter(R.layout.item_curmodel, models, MainActivity.this, isHoemLeft);
                                modelAdapter.setSystemModelDao(systemModelDao);
                                modelAdapter.setSystemBean(systemBean);
                                modelAdapter.setClassesBean(classesBean);
                                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                    rvdecive_list.setLayoutManager(new CustomGridLayoutManager(MainActivity.this, 2));
                                } else {
                                    rvdecive_list.setLayoutManager(new CustomLinearLayoutManager(MainActivity.this));
                                }
                                rvdecive_list.setAdapter(modelAdapter);
                                ((DefaultItemAnimator) rvdecive_list.getItemAnimator()).setSupportsChangeAnimations(false);
                                modelAdapter.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // Each click raises the module's click count and saves it
                                        // before the click is handled.
                                        models.get(position).setClick(models.get(position).getClick() + 1);
                                        systemModelDao.update(models.get(position));
                                        if (isZoneEdit) {
                                            showSetNameDialog(models.get(position));
                                        } else {
                                            if (models.get(position).getType() != null && !"0".equals(models.get(position).getType())) {
                                                if ("digitals".equals(models.get(position).getCategory()) || "analogs".equals(models.get(position).getCategory())) {
                                                    commonSendWay(models.get(position), "31", true);
                                                } else {
                                                    modelAdapter.clickItem(position);
                                                }
                                            } else {
                                                modelAdapter.clickItem(position);
                                            }
                                        }
                                    }
                                });
                            }
                            break;
                        case 1:
                            targetPos = 1;
                            // Every pending callback and message on Handler3 is dropped before the
                            // blind list is rebuilt.
                            Handler3.removeCallbacksAndMessages(null);
                            // Blind modules are read fresh from the database each time this tab
                            // opens. The other tabs reuse lists prepared earlier.
                            List<SystemModel> List2 = systemModelDao.queryFormodel(systemBean.getSn(), "Blind");
                            if (models != null) {
                                models.clear();
                            } else {
                                models = new LinkedList<>();
                            }
                            if (List2 != null && List2.size() > 0) {
                                for (SystemModel sys : List2) {
                                    // A null category is excluded because the filters below call
                                    // equals on it.
                                    if (sys.getModel().equals("Blind") && sys.getCategory() != null) {
                                        if (!sys.isHide() && sys.getMax() != 180) {  //非隐藏
                                            models.add(sys);
                                        }
                                    }
                                }
                                if (models != null) {
                                    // Every entry added above is a Blind model, so this is true
                                    // whenever at least one module passed the filter. When none
                                    // did, models stays empty.
                                    boolean isBlindbool = false;
                                    for (SystemModel model : models) {
                                        if (model.getModel().equals("Blind")) {
                                            isBlindbool = true;
                                            break;
                                        }
                                    }
                                    if (isBlindbool) {
                                        List<SystemModel> aalist = new LinkedList<>();
                                        for (SystemModel systems : models) {
                                            // Takes digital modules whose id's low byte, written
                                            // in decimal, equals their roomid, leaving out roomid
                                            // "0". Only the first such module per roomid is kept.
                                            if (systems.getCategory().equals("digitals")) {
                                                int number = Integer.parseInt(systems.getId());
                                                String Id_hex = Integer.toHexString(number);
                                                int everseId = Integer.parseInt(Id_hex.substring(Id_hex.length() - 2, Id_hex.length()), 16);
                                                if (systems.getRoomid() != null && String.valueOf(everseId).equals(systems.getRoomid()) &&
                                                        !systems.getRoomid().equals("0")) {
                                                    if (aalist.size() == 0) {
                                                        aalist.add(systems);
                                                    } else {
                                                        boolean isExistbool = false;
                                                        for (SystemModel sysexit : aalist) {
                                                            if (sysexit.getRoomid() != null && sysexit.getRoomid().equals(systems.getRoomid())) {
                                                                isExistbool = true;
                                                                break;
                                                            }
                                                        }
                                                        if (!isExistbool) {
                                                            aalist.add(systems);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // Digital modules are dropped when an analogs module
                                        // shares their roomid. For example, digitals in rooms 3
                                        // and 5 with an analogs module in room 3 leave only the
                                        // room 5 digital.
                                        List<SystemModel> templist = new LinkedList<>();
                                        for (SystemModel systemModel : aalist) {
                                            boolean isaaExist = false;
                                            for (SystemModel blindModel : models) {
                                                if (blindModel.getCategory().equals("analogs")) {
                                                    if (blindModel.getRoomid() != null && blindModel.getRoomid().equals(systemModel.getRoomid())) {
                                                        isaaExist = true;
                                                        break;
                                                    }
                                                }
                                            }
                                            if (!isaaExist) {
                                                templist.add(systemModel);
                                            }
                                        }

                                        // The final list holds the remaining digitals first, then
                                        // all analogs in their original order. Modules of any
                                        // other category are left out.
                                        for (SystemModel blindModel : models) {
                                            if (blindModel.getCategory().equals("analogs")) {
                                                templist.add(blindModel);
                                            }
                                        }
                                        models.clear();
                                        models.addAll(templist);
                                    }
                                }
                            }
                            modelAdapter = new ModelAdapter(R.layout.item_curmodel, models, MainActivity.this, isHoemLeft);
                            modelAdapter.setSystemModelDao(systemModelDao);
                            modelAdapter.setSystemBean(systemBean);
                            modelAdapter.setClassesBean(classesBean);
                            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                rvdecive_list.setLayoutManager(new CustomGridLayoutManager(MainActivity.this, 2));
                            } else {
                                rvdecive_list.setLayoutManager(new CustomLinearLayoutManager(MainActivity.this));
                            }
                            rvdecive_list.setAdapter(modelAdapter);
                            ((DefaultItemAnimator) rvdecive_list.getItemAnimator()).setSupportsChangeAnimations(false);
                            modelAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    models.get(position).setClick(models.get(position).getClick() + 1);
                                    systemModelDao.update(models.get(position));
                                    if (isZoneEdit) {
                                        showSetNameDialog(models.get(position));
                                    } else {
                                        if (models.get(position).getType() != null && !"0".equals(models.get(position).getType())) {
                                            if ("digitals".equals(models.get(position).getCategory()) || "analogs".equals(models.get(position).getCategory())) {
                                                commonSendWay(models.get(position), "31", true);
                                            } else {
                                                modelAdapter.clickItem(position);
                                            }
                                        } else {
                                            modelAdapter.clickItem(position);
                                        }
                                    }
                                }
                            });
                            break;
                        case 2:
                            targetPos = 2;
                            itemsBeans.clear();
                            itemsBeans.addAll(iTemair);
                            // itemsBeans is refilled from iTemair and handed to a new ItemAdapter
                            // each time the tab is chosen.
                            itemAdapter = new ItemAdapter(R.layout.item_thermostat, itemsBeans, MainActivity.this, systemBean, false);
                            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                rvdecive_list.setLayoutManager(new CustomGridLayoutManager(MainActivity.this, 2));
                            } else {
                                rvdecive_list.setLayoutManager(new CustomLinearLayoutManager(MainActivity.this));
                            }
                            rvdecive_list.setAdapter(itemAdapter);
                            setItemsClickListener(rvdecive_list, itemAdapter, itemsBeans);
                            break;
                        case 3:
                            targetPos = 3;
                            // Serial modules are shown straight from modelSerial. The column count
                            // comes from App's arrange1 whatever the orientation.
                            homeAdapter = new HomeAdapter(R.layout.item_mysecurity, modelSerial, MainActivity.this, isHoemLeft, funAlpha);
                            rvdecive_list.setLayoutManager(new CustomGridLayoutManager(MainActivity.this, App.getInstance().arrange1));
                            rvdecive_list.setAdapter(homeAdapter);

                            homeAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // Clicks here only act in zone edit mode, where they open the
                                    // rename dialog. Otherwise they do nothing.
                                    if (isZoneEdit) {
                                        showSetNameDialog(modelSerial.get(position));
                                    }
                                }
                            });
                            ((DefaultItemAnimator) rvdecive_list.getItemAnimator()).setSupportsChangeAnimations(false);
                            break;
                        default:
                            break;
                    }
                }
            });
            // Highlights tab 0 to match the light list already bound above.
            radioAdapter.changeItemStatus(0);
        }
    }

    //显示主页
    public void setHomeLight() {
        tvSystemName.setText(getString(R.string.host_page) + classesBean.getName());
        isHomeDevice = false;
        subPage = 1;
        ivHome.setVisibility(View.GONE);
        ivAbout.setVisibility(View.GONE);
        vpHome.setVisibility(View.GONE);
        rvHome.setVisibility(View.GONE);
        llCustom.setVisibility(View.GONE);
        flModel.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        tvSystemName.setVisibility(View.VISIBLE);
        llHomeLight.setVisibility(View.VISIBLE);
    }


}
