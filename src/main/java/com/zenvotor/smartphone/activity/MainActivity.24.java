package com.zenvotor.smartphone.activity;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.ModelAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.custom.CustomGridLayoutManager;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.utils.OrderStringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class MainActivity extends BaseActivity {

    @BindView(R.id.ll_current)
    LinearLayout llCurrent;

    @BindView(R.id.rv_view)
    RecyclerView rvView;

    @BindView(R.id.rv_current)
    RecyclerView rvCurrent;

    private ModelAdapter modelAdapter;
    public String[] setEnable;
    private SystemModelDao systemModelDao = new SystemModelDao(MainActivity.this);
    private ItemsBeanDao itemsBeanDao = new ItemsBeanDao(MainActivity.this);

    public SystemBean systemBean;
    private List<SystemModel> models = new ArrayList<>();
    public boolean isZoneEdit = false;//是否处于配置状态
    public List<DeviceBean> enableBeans = new LinkedList<>();
    /**
     * Chooses the query and filter in showLightOrBlind: 0, 1 or 2.
     */
    private int sequence = 0;
    public List<DeviceBean> nameLists = new LinkedList<>();
    /**
     * Set to 2 when any set_id "5" model has an enabled flag.
     */
    private int customPress = 0;

    /**
     * Rebuilds models for the given class or zone, then creates a fresh adapter and layout
     * manager. sequence chooses the query and filtering; values other than 0, 1 and 2 leave models
     * empty.
     */
    private void showLightOrBlind(ZonesBean zonesBean, ClassesBean curClasses, boolean needRefreshData) {
        String classid = curClasses.getModels();
        rvCurrent.setVisibility(View.GONE);
        llCurrent.setVisibility(View.VISIBLE);
        List<SystemModel> list = new LinkedList<>();
        String classic = "Blind";
        if (sequence == 2) {
            // sequence 2 queries by subpage through queryForsubBy for every class, including
            // Blind.
            list = systemModelDao.queryForsubBy(systemBean.getSn(), classid, curClasses.getSubpageid());
        } else {
            if(classid.equals("Blind")){
                list = systemModelDao.queryForsub(systemBean.getSn(), classid, curClasses.getSubpageid());
                // Fallback when the subpage query returns nothing: scan every Blind model of this
                // system. Keep visible ones with a category, max other than 180, and the same
                // subpage.
                if(list== null || list.size()==0){
                    if (list == null)  list = new LinkedList<>();
                    List<SystemModel> temp = systemModelDao.queryFormodel(systemBean.getSn(),"Blind");
                    if(temp!=null && temp.size()>0){
                        for(SystemModel bb: temp){
                            if(bb.getModel().equals("Blind") && bb.getCategory()!=null && bb.getMax()!=180 && !bb.isHide() && curClasses.getSubpageid().equals(bb.getSubpageid())){
                                list.add(bb);
                            }
                        }
                    }
                }
            }
            else {
                if (curClasses.getZoneid() == null) {//获取房间数据
                    List<SystemModel> list1 = systemModelDao.queryForcat(systemBean.getSn(), classid, curClasses.getSubpageid(), "analogs");
                    List<SystemModel> list2 = systemModelDao.queryForcat(systemBean.getSn(), classid, curClasses.getSubpageid(), "digitals");
                    if (list1 != null)
                        list.addAll(list1);
                    if (list2 != null)
                        list.addAll(list2);
                } else {
                    // With a zone set, only the zone's Light models are listed.
                    List<SystemModel> temp = systemModelDao.queryForMzone(systemBean.getSn(), curClasses.getZoneid(), curClasses.getSubpageid(), "Light");
                    if (temp != null) {

                        List<SystemModel> colorlist = new LinkedList<>();
                        List<SystemModel> rgblist = new LinkedList<>();
                        List<SystemModel> rgbwlist = new LinkedList<>();
                        List<SystemModel> rgbwalist = new LinkedList<>();
                        List<SystemModel> rgbwaflist = new LinkedList<>();
                        List<SystemModel> analoglist = new LinkedList<>();
                        List<SystemModel> digitallist = new LinkedList<>();
                        // Only models whose subpage has no ItemsBean are kept. They are grouped so
                        // the result runs color, rgb, rgbw, rgbwa, rgbwaf, analogs, digitals,
                        // keeping the DAO order within each group. Category must be non-null here.
                        for (SystemModel model : temp) {
                            ItemsBean itemsBean = itemsBeanDao.queryForsub(systemBean.getSn(), model.getSubpageid());
                            if(itemsBean==null){
                            if (model.getCategory().equals("rgb") || model.getCategory().equals("color") ||
                                    model.getCategory().equals("rgbw") || model.getCategory().equals("rgbwa")||
                                    model.getCategory().equals("rgbwaf") || model.getCategory().equals("analogs") ||
                                    model.getCategory().equals("digitals")) {
                                if (model.getCategory().equals("color")) {
                                    colorlist.add(model);
                                }
                                if (model.getCategory().equals("rgb")) {
                                    rgblist.add(model);
                                }
                                if (model.getCategory().equals("rgbw")) {
                                    rgbwlist.add(model);
                                }
                                if (model.getCategory().equals("rgbwa")) {
                                    rgbwalist.add(model);
                                }
                                if (model.getCategory().equals("rgbwaf")) {
                                    rgbwaflist.add(model);
                                }
                                if (model.getCategory().equals("analogs")) {
                                    analoglist.add(model);
                                }
                                if (model.getCategory().equals("digitals")) {
                                    digitallist.add(model);
                                }
                            }
                            }
                        }
                        list.addAll(colorlist);
                        list.addAll(rgblist);
                        list.addAll(rgbwlist);
                        list.addAll(rgbwalist);
                        list.addAll(rgbwaflist);
                        list.addAll(analoglist);
                        list.addAll(digitallist);
                    }
                }
            }

        }
        // The previous adapter is notified before models is refilled below.
        models.clear();
        if (modelAdapter != null)
            modelAdapter.notifyDataSetChanged();

        // With no results models stays empty, but the adapter is still rebuilt so the view shows
        // an empty list.
        if (list != null && list.size() > 0) {
            if (sequence == 2) {
                if (list != null && list.size() > 0) {

                    for (SystemModel m : list) {
                        if (m.getModel() != null) {
                            if (m.getModel().equals(classic)) {
                                // Blind models with max 180 are left out, matching the fallback
                                // filter above. Other models pass only in the seven light/IO
                                // categories, and models without a model name are skipped.
                                if (m.getMax() != 180) {
                                    models.add(m);
                                }
                            } else {
                                if (m.getCategory().equals("digitals")||m.getCategory().equals("analogs") ||
                                    m.getCategory().equals("color") || m.getCategory().equals("rgb") ||
                                        m.getCategory().equals("rgbw") || m.getCategory().equals("rgbwa")||
                                        m.getCategory().equals("rgbwaf")){
                                    models.add(m);
                                }
                            }
                        }
                    }
                }
            } else if (sequence == 0) {
                if (classid.equals("Blind")) {
                    for (SystemModel m : list) {
                        if (m.getCategory() != null) {
                            if (m.getMax() != 180) {
                                models.add(m);
                            }
                        }
                    }
                    if (models != null) {
                        boolean isBlind = false;
                        for (SystemModel blind : models) {
                            if (blind.getModel().equals("Blind")) {

                                isBlind = true;
                                break;
                            }
                        }
                        if (isBlind) {
                            List<SystemModel> aalist = new LinkedList<>();
                            for (SystemModel blind : models) {
                                if (blind.getCategory().equals("digitals")) {
                                    String id_decimal = blind.getId();
                                    // The id is decimal text; its last two hex digits (the low
                                    // byte) must equal roomid. For example, id "4660" is hex
                                    // "1234", giving "34", which is 52, so it matches roomid "52".
                                    // The id must parse as an int and be at least 16, so that the
                                    // hex form has two digits for substring.
                                    String id_link = Integer.toHexString(Integer.parseInt(id_decimal));//10转16进制
                                    String res = id_link.substring(id_link.length()-2,id_link.length());
                                    int result = Integer.parseInt(res,16);
                                    Log.d("result", "result 20260128 11225541012254 = " + result);
                                    // Only digitals whose low id byte matches a non-zero roomid
                                    // are kept here, one per roomid, and the first one wins.
                                    if (blind.getRoomid() != null && String.valueOf(result).equals(blind.getRoomid()) && !blind.getRoomid().equals("0")) {
                                        if (aalist.size() == 0) {
                                            aalist.add(blind);
                                        } else {
                                            boolean isExist = false;
                                            for (SystemModel model : aalist) {
                                                if (model.getRoomid() != null && model.getRoomid().equals(blind.getRoomid())) {
                                                    isExist = true;
                                                    break;
                                                }
                                            }
                                            if (!isExist) {
                                                aalist.add(blind);
                                            }
                                        }
                                    }
                                }
                            }
                            // Digitals are dropped when an analogs model shares their roomid. The
                            // rest come first, then every analogs model. Any other category is
                            // removed from models.
                            List<SystemModel> tempList = new LinkedList<>();
                            for (SystemModel blind : aalist) {

                                boolean isaaExist = false;
                                for (SystemModel model : models) {
                                    if (model.getCategory().equals("analogs") && model.getRoomid() != null && model.getRoomid().equals(blind.getRoomid())) {
                                        isaaExist = true;
                                        break;
                                    }
                                }
                                if (!isaaExist) {
                                    tempList.add(blind);
                                }
                            }
                            for (SystemModel blind : models) {
                                if (blind.getCategory().equals("analogs")) {
                                    tempList.add(blind);
                                }
                            }
                            models.clear();
                            models.addAll(tempList);

                        }
                    }
                } else {
                    if (list != null && list.size() > 0) {
                        // Ascending by sort. Collections.sort is stable, so equal sort values keep
                        // query order.
                        Collections.sort(list, new Comparator<SystemModel>() {
                            @Override
                            public int compare(SystemModel t1, SystemModel t2) {
                                return t1.getSort() - t2.getSort();
                            }
                        });
                        models.addAll(list);
                    }
                }
            } else if (sequence == 1) {

                for (SystemModel m : list) {
                    if (m.getModel() != null) {
                        if (m.getModel().equals(classic)) {
                            if (m.getMax() != 180) {
                                models.add(m);
                            }
                        } else {
                            if (m.getCategory().equals("digitals")||m.getCategory().equals("analogs") ||
                                    m.getCategory().equals("color") || m.getCategory().equals("rgb") ||
                                    m.getCategory().equals("rgbw") || m.getCategory().equals("rgbwa")||
                                        m.getCategory().equals("rgbwaf")) {
                                models.add(m);
                            }
                        }
                    }
                }
                if (models != null) {
                    // listSort's result replaces models, and the adapter created below receives
                    // this list.
                    models =  OrderStringUtils.listSort(models);
                }
            }
            // Runs for every sequence, without the id/roomid byte check, so digitals with a null
            // roomid are all kept. For the sequence 0 Blind path the list is already grouped, and
            // this pass leaves it unchanged.
            if (models != null) {
                boolean isBlind = false;
                for (SystemModel blind : models) {
                    if (blind.getModel().equals("Blind")) {
                        isBlind = true;
                        break;
                    }
                }
                if (isBlind) {
                    List<SystemModel> aalist = new LinkedList<>();
                    for (SystemModel blind : models) {
                        if (blind.getCategory().equals("digitals")) {
                            if (aalist.size() == 0) {
                                aalist.add(blind);
                            } else {
                                boolean isExist = false;
                                for (SystemModel model : aalist) {
                                    if (model.getRoomid() != null && model.getRoomid().equals(blind.getRoomid())) {
                                        isExist = true;
                                        break;
                                    }
                                }
                                if (!isExist) {
                                    aalist.add(blind);
                                }
                            }
                        }
                    }
                    List<SystemModel> tempList = new LinkedList<>();
                    for (SystemModel blind : aalist) {

                        boolean isaaExist = false;
                        for (SystemModel model : models) {
                            if (model.getCategory().equals("analogs") && model.getRoomid() != null && model.getRoomid().equals(blind.getRoomid())) {
                                isaaExist = true;
                                break;
                            }
                        }
                        if (!isaaExist) {
                            tempList.add(blind);
                        }
                    }
                    for (SystemModel blind : models) {
                        if (blind.getCategory().equals("analogs")) {
                            tempList.add(blind);
                        }
                    }
                    models.clear();
                    models.addAll(tempList);

                }
            }
        }
        // A new adapter is built on every call, so the click listener below always reads the
        // current models.
        modelAdapter = new ModelAdapter(R.layout.item_curmodel, models,MainActivity.this,needRefreshData);
        modelAdapter.setSystemModelDao(systemModelDao);
        modelAdapter.setSystemBean(systemBean);
        modelAdapter.setClassesBean(curClasses);
        // Landscape shows two columns; portrait shows a single list.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            CustomGridLayoutManager mLayoutManager = new CustomGridLayoutManager(MainActivity.this,2);
            rvView.setLayoutManager(mLayoutManager);
        }else {
            CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(MainActivity.this);
            rvView.setLayoutManager(linearLayoutManager);
        }
        rvView.setAdapter(modelAdapter);
        ((DefaultItemAnimator) rvView.getItemAnimator()).setSupportsChangeAnimations(false);
        modelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click count is incremented and saved before the click is handled, including
                // in edit mode.
                models.get(position).setClick(models.get(position).getClick() + 1);
                systemModelDao.update(models.get(position));
                // In zone edit mode a click opens the rename dialog instead of controlling the
                // device.
                if (isZoneEdit) {
                    showSetNameDialog(models.get(position));
                } else {
                    // Digitals and analogs with a type other than null or "0" are sent directly
                    // with "31"; every other item is handled by the adapter.
                    if (models.get(position).getType()!=null && !"0".equals(models.get(position).getType()) && ("digitals".equals(models.get(position).getCategory()) || "analogs".equals(models.get(position).getCategory()))){
                        commonSendWay(models.get(position),"31",true);
                    }
                    else{
                    modelAdapter.clickItem(position);}
                }
            }
        });


        // setEnableName resets nameLists to all unselected before the flags are applied.
        enableBeans.clear();
        setEnableName();

        // set_enable is a "|"-separated flag list whose index i maps to nameLists[i], so it may
        // hold at most 12 entries. Only set_id "5" applies the flags. For example, "0|1|0|0|0|1"
        // selects Open and Long Press.
        for (int j=0;j<models.size();j++){
            if (models.get(j).getSet_enable() != null){
                String[] set_enable = models.get(j).getSet_enable().split("\\|");
                for (int i = 0; i < set_enable.length; i++) {
                    if (set_enable[i].equals("1")) {
                        if (models.get(j).getSet_id().equals("5")){
                            nameLists.get(i).setSelect(true);
                            customPress = 2;
                        }
                    }
                }
            }
        }

        // enableBeans is rebuilt in position order from the flags set above. It was cleared first
        // so repeated calls do not add duplicates.
        for (int i = 0;i<nameLists.size();i++){
            if (nameLists.get(i).isSelect()){
                enableBeans.add(nameLists.get(i));
            }
        }
    }

    /**
     * Rebuilds the 12 fixed entries, each unselected, with position equal to its index. The order
     * must stay fixed because set_enable flags address entries by index.
     */
    public void setEnableName() {
        nameLists.clear();
        for (int i = 0; i < 12; i++) {
            DeviceBean deviceBean = new DeviceBean();
            switch (i) {
                case 11:
                    deviceBean.setPosition(i);
                    deviceBean.setSelect(false);
                    deviceBean.setData("\u9884\u75593");
                    deviceBean.setNameen("Plan C");
                    break;
                case 10:
                    deviceBean.setPosition(i);
                    deviceBean.setSelect(false);
                    deviceBean.setData("\u9884\u75592");
                    deviceBean.setNameen("Plan B");
                    break;
                case 9:
                    deviceBean.setPosition(i);
                    deviceBean.setSelect(false);
                    deviceBean.setData("\u9884\u75591");
                    deviceBean.setNameen("Plan A");
                    break;
                case 8:
                    deviceBean.setPosition(i);
                    deviceBean.setSelect(false);
                    deviceBean.setData("\u4e09\u51fb");
                    deviceBean.setNameen("Three Click");
                    break;
                case 7:
                    deviceBean.setPosition(i);
                    deviceBean.setSelect(false);
                    deviceBean.setData("\u53cc\u51fb");
                    deviceBean.setNameen("Double Click");
                    break;
                case 6:
                    deviceBean.setPosition(i);
                    deviceBean.setSelect(false);
                    deviceBean.setData("\u5f39\u8d77");
                    deviceBean.setNameen("Press Up");
                    break;
                case 5:
                    deviceBean.setPosition(i);
                    deviceBean.setSelect(false);
                    deviceBean.setData("\u957f\u6309");
                    deviceBean.setNameen("Long Press");
                    break;
                case 4:
                    deviceBean.setPosition(i);
                    deviceBean.setSelect(false);
                    deviceBean.setData("\u6574\u4f53\u8054\u52a8");
                    deviceBean.setNameen("Block Linkage");
                    break;
                case 3:
                    deviceBean.setPosition(i);
                    deviceBean.setSelect(false);
                    deviceBean.setData("\u5207\u6362");
                    deviceBean.setNameen("Toogle");
                    break;
                case 2:
                    deviceBean.setPosition(i);
                    deviceBean.setSelect(false);
                    deviceBean.setData("\u5173\u95ed");
                    deviceBean.setNameen("Close");
                    break;
                case 1:
                    deviceBean.setPosition(i);
                    deviceBean.setSelect(false);
                    deviceBean.setData("\u6253\u5f00");
                    deviceBean.setNameen("Open");
                    break;
                case 0:
                    deviceBean.setPosition(i);
                    deviceBean.setSelect(false);
                    deviceBean.setData("\u5355\u51fb");
                    deviceBean.setNameen("Press");
                    break;
            }
            nameLists.add(deviceBean);
        }
    }
}
