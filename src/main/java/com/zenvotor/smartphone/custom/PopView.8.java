package com.zenvotor.smartphone.custom;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.ElseListAdapter;
import com.zenvotor.smartphone.adapter.ReleveAdapter;
import com.zenvotor.smartphone.bean.ActionBean;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.database.ClassesBeanDao;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.zenvotor.smartphone.utils.OrderStringUtils;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Static, shared popup state. c, the views, the DAOs and sn must be set before any show method
 * runs. Each show method puts a new adapter on the shared recyclerView and rebinds the arrow
 * listener, so the latest call owns the screen.
 */
public class PopView {
    public static Activity c;
    public static TextView tv_name;
    private static boolean allScene;

    public static ClassesBeanDao classesBeanDao;
    public static ItemsBeanDao itemsBeanDao;
    public static SystemModelDao systemModelDao;
    public static ZonesBeanDao zonesBeanDao;
    public static String sn;
    public static ReleveAdapter elseAdapter;
    public static ImageView iv_up;
    public static PopupWindow popupWindow;
    public static RecyclerView recyclerView;

    public static RelativeLayout rl_page;
    public static LinearLayout reScenePage;

    private static List<SystemModel> zoneList = new ArrayList<>();
    private static List<ZonesBean> zonesBeans = new ArrayList<>();

    /**
     * This list is shared with every adapter and handed to the callback. The dialogs append
     * entries to it and never clear it.
     */
    public static List<ElseBean> checkedList = new ArrayList<>();
    public static String mode = "";
    public static String classesid;
    public static int listP = 0;
    public static int clickType = 0;
    public static int mType = 0;

    public static OnPopCallbacks mOnPopCallbacks = null;

    /**
     * Refreshes the selection list and notifies the callback after a dialog adds an entry.
     */
    public static void addClick() {
        // The popup is closed only when mMore is set. Otherwise it stays open so more entries can
        // be added.
        if (popupWindow != null && popupWindow.isShowing()){
            if (mMore){
                popupWindow.dismiss();
            }

        }
        if (null != elseListAdapter){
            elseListAdapter.notifyDataSetChanged();
        }
        if (null != mOnPopCallbacks){
            mOnPopCallbacks.onClick(checkedList,false);
        }
    }
    //切换、切换分页的界面初始化和获取数据
    public static void showZoneList(final boolean isSwitchPage) {
        if (isSwitchPage) {
            iv_up.setVisibility(View.VISIBLE);
            reScenePage.setVisibility(View.GONE);
            tv_name.setText(c.getString(R.string.page_switch));
        } else {
            iv_up.setVisibility(View.GONE);

            tv_name.setText("");
            if (allScene) {
                reScenePage.setVisibility(View.VISIBLE);
            } else {
                reScenePage.setVisibility(View.GONE);
            }
            // clickType 0 overrides the allScene choice and hides both the scene and page rows.
            if (clickType == 0) {
                reScenePage.setVisibility(View.GONE);
                rl_page.setVisibility(View.GONE);
            }
        }

        // This local list shadows the static zoneList. The click listener captures it, so position
        // indexes exactly the rows given to this adapter.
        final List<ElseBean> zoneList = new ArrayList<>();
        List<ZonesBean> zonesBeans = zonesBeanDao.queryForsn(sn);
        if (zonesBeans != null && zonesBeans.size() > 0) {
            for (ZonesBean zonesBean : zonesBeans) {
                ElseBean elseBean = new ElseBean();
                elseBean.setId(zonesBean.getZoneid());
                elseBean.setName(zonesBean.getName());
                // The switch page hides zones flagged as hidden, while the normal list shows all
                // of them.
                if (isSwitchPage){
                    if (!zonesBean.isHide()){
                        zoneList.add(elseBean);
                    }
                }else {
                    zoneList.add(elseBean);
                }

            }
        }
        //区域列表
        elseAdapter = new ReleveAdapter(c, zoneList, false, checkedList, isSwitchPage);
        recyclerView.setAdapter(elseAdapter);
        elseAdapter.setItemClickListener(new ReleveAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //空间列表

                showClassList(zoneList.get(position).getId(), zoneList.get(position).getName(), isSwitchPage, classesid);


            }
        });

        //向上箭头

        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String name = tv_name.getText().toString();
                // The title text serves as the page marker. The arrow goes back only while the
                // switch-page title is shown.
                if (name.equals(c.getString(R.string.page_switch))) {
                    showZoneList(false);
                }
            }
        });
    }

    //类列表

    public static void showClassList(final String zoneId, final String zoneName, final boolean isSwitchPage, String classid) {
        reScenePage.setVisibility(View.GONE);
        final List<ElseBean> classList = new ArrayList<>();

        List<ClassesBean> classesBeans = new LinkedList<>();

        // mode decides which class ids are queried. Mode 4 concatenates five queries in a fixed
        // order and skips null results. Unlisted modes use classid, or every class in the zone
        // when classid is empty.
        if (mode.equals("2") || mode.equals("3") || mode.equals("6")) {
            classesBeans = classesBeanDao.queryZoneClassesid(sn, zoneId, "11");

        }else if (mode.equals("4")){
            List<ClassesBean> beans = classesBeanDao.queryZoneClassesid(sn,zoneId,"11");
            List<ClassesBean> beans2 = classesBeanDao.queryZoneClassesid(sn,zoneId,"12");
            List<ClassesBean> beans3 = classesBeanDao.queryZoneClassesid(sn,zoneId,"2");
            List<ClassesBean> beans4 = classesBeanDao.queryZoneClassesid(sn,zoneId,"1");
            List<ClassesBean> beans5 = classesBeanDao.queryZoneClassesid(sn,zoneId,"5");
            if (beans != null){
                classesBeans.addAll(beans);
            }
            if (beans2 != null){
                classesBeans.addAll(beans2);
            }
            if (beans3 != null){
                classesBeans.addAll(beans3);
            }

            if (beans4 != null){
                classesBeans.addAll(beans4);
            }

            if (beans5 != null){
                classesBeans.addAll(beans5);
            }
        }else if (mode.equals("7")){
            classesBeans = classesBeanDao.queryZoneClassesid(sn,zoneId,"15");
        } else {

            // An empty or null classid means no class filter.
            if (TextUtils.isEmpty(classid)) {
                classesBeans = classesBeanDao.queryForzoneid(sn, zoneId);
            } else {
                classesBeans = classesBeanDao.queryZoneClassesid(sn, zoneId, classid);
            }
        }


        if (classesBeans != null && classesBeans.size() > 0) {
            for (ClassesBean classesBean : classesBeans) {
                ElseBean bean = new ElseBean();
                bean.setId(classesBean.getSubpageid());
                bean.setName(classesBean.getName());
                bean.setSubpageid(classesBean.getSubpageid());
                if (isSwitchPage) {
                    bean.setTitle(zoneName + "." + classesBean.getName());
                    bean.setAction(2);//页面跳转的
                } else {
                    bean.setTitle(zoneName + "." + classesBean.getName());
                }

                bean.setDelay(2);
                // In the switch page these four models become grade 1 digital entries with value
                // "31". The click handler drills down only for grade 0, so they end the navigation
                // instead of opening a model list.
                if (classesBean.getModels().equals("Scene") ||
                        classesBean.getModels().equals("Light") ||
                        classesBean.getModels().equals("Blind")||
                        classesBean.getModels().equals("Security")){
                    if (isSwitchPage){
                        bean.setGrade(1);
                        bean.setModel("digitals");
                        bean.setType("4");
                        bean.setValue("31");
                    }else {
                        bean.setModel(classesBean.getModels());
                    }

                } else {
                    bean.setModel(classesBean.getModels());
                }

                //切换分页时去掉场景
                if (isSwitchPage){
                    if (!classesBean.getModels().equals("Scene")){
                        classList.add(bean);
                    }
                }else {
                    classList.add(bean);
                }
            }

            // With clickType 0 the first built entry is dropped. This runs only when the DAO
            // returned classes.
            if (clickType == 0) {
                classList.remove(0);
            }


        }

        //类名称显示
        iv_up.setVisibility(View.VISIBLE);
        tv_name.setText(zoneName);
        elseAdapter = new ReleveAdapter(c, classList, false, checkedList, isSwitchPage);
        recyclerView.setAdapter(elseAdapter);
        elseAdapter.setItemClickListener(new ReleveAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (isSwitchPage) {
                    if (classList.get(position).getGrade() == 0) {
                        showModelList(zoneId,zoneName, classList.get(position).getName(), classList.get(position).getModel(), classList.get(position), isSwitchPage,mode);
                    }
                } else {
                    showModelList(zoneId,zoneName, classList.get(position).getName(), classList.get(position).getModel(), classList.get(position), isSwitchPage,mode);
                }

            }
        });
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = tv_name.getText().toString();
                // The title still equals the zone name only while this class list is on screen.
                // Going back keeps the same isSwitchPage mode.
                if (zoneName.equals(name)) {
                    showZoneList(isSwitchPage);
                }
            }
        });

    }

    public static ElseListAdapter elseListAdapter;
    private static boolean mMore = false;

    //把值设置给模型列表
    private static ElseBean setListData(SystemModel systemModel){
        ZonesBean zonesBean = zonesBeanDao.queryForid(systemModel.getZoneid());
        ItemsBean itemsBean = itemsBeanDao.queryForsub(sn,systemModel.getSubpageid());
        // The class comes from the item's classesid when an item exists at the subpage. Otherwise
        // the model's own subpageid is used.
        ClassesBean classesBean ;
        if (itemsBean != null){
            classesBean = classesBeanDao.queryForsub(sn,itemsBean.getClassesid());
        }else {
            classesBean = classesBeanDao.queryForsub(sn,systemModel.getSubpageid());
        }
        ElseBean bean = new ElseBean();
        bean.setId(systemModel.getId());
        bean.setName(systemModel.getName());
        // Blind and Light titles have three parts and a delay of 2. Other models add the item name
        // and use a delay of 10, so they need itemsBean to be non-null.
        if (systemModel.getModel().equals("Blind") ||systemModel.getModel().equals("Light")){
            bean.setTitle(zonesBean.getName()+"."+classesBean.getName()+"."+systemModel.getName());
            bean.setDelay(2);
        }else {
            bean.setTitle(zonesBean.getName()+"."+classesBean.getName()+"."+itemsBean.getName()+"."+systemModel.getName());
            bean.setDelay(10);
        }

        bean.setValue(systemModel.getValue()+"");
        bean.setType(systemModel.getType());
        bean.setModel(systemModel.getCategory());
        bean.setMin(systemModel.getMin());
        bean.setMax(systemModel.getMax());

        return bean;
    }


    /**
     * Lists all global scenes as digital entries with value "31". The arrow returns to the normal
     * zone list.
     */
    public static void showSysScenes() {
        reScenePage.setVisibility(View.GONE);
        List<ElseBean> modelList = new ArrayList<>();
        //查询所有的场景逻辑

       List<SystemModel> systemModels = systemModelDao.queryForscene(sn,"Scene","globals","0");
       if (systemModels != null &&systemModels.size() > 0){
           List<SystemModel> switProgress = OrderStringUtils.listSort(systemModels);
           for (SystemModel switList : switProgress) {
               ElseBean bean = new ElseBean();
               bean.setId(switList.getId());
               bean.setName(switList.getName());
               bean.setTitle(switList.getName());
               bean.setDelay(2);
               bean.setModel("digitals");
               bean.setType(switList.getType());
               bean.setValue("31");
               modelList.add(bean);
           }
       }

        elseAdapter = new ReleveAdapter(c, modelList, true, checkedList, true);
        recyclerView.setAdapter(elseAdapter);
        iv_up.setVisibility(View.VISIBLE);
        tv_name.setText(c.getString(R.string.global_scene));
        //向上箭头

        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showZoneList(false);
            }
        });
    }

    public static void showPushDialog() {
        final EditDialog editDialog = new EditDialog(c);
        editDialog.setYesOnclickListener(new EditDialog.onYesOnclickListener() {

            @Override
            public void onYesClick(String type, String content,int position) {
                // mType is set from the selected position plus one before validation, so it
                // changes even when empty content keeps the dialog open. Position 0 gives 1.
                mType = position+1;
                // Empty content only shows a toast, and the dialog stays open.
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(c, c.getString(R.string.edit_message), Toast.LENGTH_SHORT).show();
                } else {
                    editDialog.dismiss();
                    String title;
                    // A null type falls back to the default label. The title is then
                    // "label:content".
                    if (type == null){
                        title = c.getString(R.string.zntz)+":";
                    }else {
                        title = type+":";
                    }
                    ElseBean elseBean = new ElseBean();
                    elseBean.setDelay(2);
                    elseBean.setName(content);
                    elseBean.setTitle(title + content);
                    elseBean.setModel("push");
                    elseBean.setAction(1);//推送
                    elseBean.setType("1");
                    elseBean.setValue("0");
                    elseBean.setId("1");
                    // The final name is title plus content, which replaces the plain content set
                    // above.
                    elseBean.setName(title + content);
                    checkedList.add(elseBean);
                    addClick();

                }
            }
        });
        editDialog.setNoOnclickListener(new EditDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                editDialog.dismiss();
            }
        });
        editDialog.show();
    }

    //联动的列表
    public static void showLinkageList(ActionBean actionBean){
        new LinkedList<>();
        SystemModel model = null;

        if (actionBean.getId() != null){
            // Any failure in the lookup is swallowed, and model stays null. It also stays null
            // when the action has no id or the query returns nothing.
            try {
                String repeated = actionBean.getId();


                List<SystemModel> models = systemModelDao.queryForlistidByLike(sn,repeated,actionBean.getModel());
                if (models != null && models.size() > 0){
                    model = models.get(0);
                }
            }catch (Exception e){
                e.getMessage();
            }

        }
        reScenePage.setVisibility(View.GONE);
        List<ElseBean> modelList = new ArrayList<>();
        // listP picks the linkage source. 13 and 24 build the same list through showLinkageSub,
        // and any other value leaves the list empty.
        if (listP == 3){
            //(有效值为3)电动窗帘---全部电机的数据

            List<ZonesBean> zonesBeans = zonesBeanDao.queryForsn(sn);
            if (zonesBeans != null && zonesBeans.size() > 0) {
                for (ZonesBean zonesBean : zonesBeans) {
                    queryLinkageBlind(modelList,zonesBean.getName(),model);
                }
            }
        }else if (listP == 13){
            //(有效值为13)百叶窗分组 --查询所有的分项
           List<ZonesBean> zonesBeans = zonesBeanDao.queryForsn(sn);
            if (zonesBeans != null && zonesBeans.size() > 0) {
                for (ZonesBean zonesBean : zonesBeans) {
                    showLinkageSub(modelList,zonesBean.getName(),zonesBean.getZoneid(),model);
                }
            }
        }else if (listP == 24){
            //(有效值为24)灯光组
            List<ZonesBean> zonesBeans = zonesBeanDao.queryForsn(sn);
            if (zonesBeans != null && zonesBeans.size() > 0) {
                for (ZonesBean zonesBean : zonesBeans) {
                    showLinkageSub(modelList,zonesBean.getName(),zonesBean.getZoneid(),model);
                }
            }
        }
        elseAdapter = new ReleveAdapter(c, modelList, true, checkedList, false);
        recyclerView.setAdapter(elseAdapter);
        // An empty listener means rows in the linkage list do nothing when tapped.
        elseAdapter.setItemClickListener(new ReleveAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        //向上箭头
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
    public static void queryLinkageBlind(List<ElseBean> modelList,String zonesName,SystemModel model){
        //电机空间和类
        List<ClassesBean> queryclass = classesBeanDao.queryForclassesid(sn, "12");
        if (queryclass != null && queryclass.size() > 0){
            for (ClassesBean classesBean : queryclass) {
                List<SystemModel> systemModels = systemModelDao.queryFortypemodel(sn,classesBean.getSubpageid());
                if (systemModels != null && systemModels.size() > 0) {
                    for (SystemModel systemModel : systemModels) {
                        // Models with a null type or type "0" are left out.
                        if (systemModel.getType() != null &&!systemModel.getType().equals("0")) {
                            if (systemModel.getCategory().equals("analogs")){
                                //当前属于自己的模型排除本身
                                if (!model.getId().equals(systemModel.getId())){
                                    ElseBean bean = new ElseBean();
                                    //空间.逻辑组.设备名
                                    bean.setSubpageid(systemModel.getSubpageid());
                                    bean.setId(systemModel.getId());
                                    bean.setName(zonesName+ "."+classesBean.getName()+"."+systemModel.getName());
                                    bean.setTitle(zonesName+ "."+classesBean.getName()+"."+systemModel.getName());
                                    bean.setDelay(2);
                                    bean.setValue(systemModel.getCurrent()+"");
                                    bean.setType("2");
                                    bean.setModel(systemModel.getCategory());
                                    bean.setValue(systemModel.getValue()+"");
                                    bean.setMin(systemModel.getMin());
                                    bean.setMax(systemModel.getMax());

                                    modelList.add(bean);
                                }

                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Adds one entry per matching item in class "3" of the zone, labelled zone.class.item.model.
     */
    public static void showLinkageSub(List<ElseBean> modelList,String zonesName,String zonesId,SystemModel model){
        List<ClassesBean> classesBeans = classesBeanDao.queryZoneClassesid(sn, zonesId, "3");
        if (classesBeans != null && classesBeans.size() > 0){
            for (ClassesBean classesBean : classesBeans) {
                List<ItemsBean> itemsBeans = itemsBeanDao.queryForclassesid(sn,classesBean.getSubpageid());
                if (itemsBeans != null){
                    for (ItemsBean itemsBean : itemsBeans) {
                        //判断分项的模型是否和所选择的一致。一致就查询数据
                        if (itemsBean.getModels().equals(model.getModel())){
                            List<SystemModel> systemModels = systemModelDao.queryFortypemodel(sn,itemsBean.getSubpageid());
                            if (systemModels != null && systemModels.size() > 0){
                                // One bean is built per item, and every matching digital model
                                // overwrites its fields, so the last match in query order wins.
                                ElseBean bean = new ElseBean();
                                List<SystemModel> analogs = new LinkedList<>();
                                for (SystemModel systemModel : systemModels) {
                                    if (systemModel.getCategory().equals("digitals")){
                                        //判断是否为所需的数据
                                        int number = Integer.parseInt(systemModel.getId());
                                        String Id_hex = Integer.toHexString(number);
                                        // Keeps the last two hex digits of the numeric id, reads
                                        // them back as a number and takes its last decimal digit.
                                        // For example, id "257" gives hex "101", then "01", then
                                        // 1, and 1 % 10 = 1, so it passes the check below. The id
                                        // must parse as an int and be at least 16 so that its hex
                                        // form has two digits.
                                        String id = Id_hex.substring(Id_hex.length() - 2, Id_hex.length());
                                        int is = Integer.parseInt(id, 16);
                                        int result = is%10;
                                        if (result == 1 && systemModel.getType() != null &&!systemModel.getType().equals("0")){
                                            bean.setSubpageid(systemModel.getSubpageid());
                                            bean.setName(zonesName+ "."+classesBean.getName()+"."+itemsBean.getName()+"."+systemModel.getName());
                                            bean.setTitle(zonesName+ "."+classesBean.getName()+"."+itemsBean.getName()+"."+systemModel.getName());
                                            bean.setDelay(2);
                                            bean.setType("2");
                                            bean.setModel(systemModel.getCategory());
                                            bean.setValue("31");
                                            bean.setMin(systemModel.getMin());
                                            bean.setMax(systemModel.getMax());
                                        }
                                    }else if (systemModel.getCategory().equals("analogs")) {
                                        analogs.add(systemModel);
                                    }
                                }

                                // The bean is added only when its subpageid differs from the
                                // selected model's, which keeps the model's own item out of the
                                // list.
                                if (!model.getSubpageid().equals(bean.getSubpageid())){
                                    // Expects at least one analog model in the item. The bean's id
                                    // comes from the first one, not from the digital model that
                                    // filled the other fields.
                                    bean.setId(analogs.get(0).getId());
                                    modelList.add(bean);
                                }
                            }

                        }
                    }
                }

            }
        }
    }

    /**
     * Voice page. The arrow returns to the normal zone list only while the voice title is shown.
     */
    public static void showVoice(boolean isSwitchPage) {
        reScenePage.setVisibility(View.GONE);
        iv_up.setVisibility(View.VISIBLE);
        tv_name.setText(c.getString(R.string.page_voice));
        final List<ElseBean> zoneList = new ArrayList<>();
        List<ItemsBean> plays = itemsBeanDao.queryFormodel(sn, "Voice");
        // A single fixed entry appears only when at least one Voice item exists for sn. Its id is
        // empty.
        if (plays != null && plays.size() > 0) {
            ElseBean elseBean = new ElseBean();
            elseBean.setId("");
            elseBean.setName(c.getString(R.string.test_ruoqi));
            zoneList.add(elseBean);
        }

        elseAdapter = new ReleveAdapter(c, zoneList, false, checkedList, isSwitchPage);
        recyclerView.setAdapter(elseAdapter);
        elseAdapter.setItemClickListener(new ReleveAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Every row opens the same voice dialog.
                showVoiceDialog();
            }
        });
        //向上箭头

        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String name = tv_name.getText().toString();
                if (name.equals(c.getString(R.string.page_voice))) {
                    showZoneList(false);
                }
            }
        });
    }

    public static void showVoiceDialog() {
        final VoiceDialog voiceDialog = new VoiceDialog(c);
        voiceDialog.setYesOnclickListener(new VoiceDialog.onYesOnclickListener() {
            @Override
            public void onYesClick(String type,String content,int position) {
                // As in the push dialog, mType changes before the content is checked.
                mType = position+1;
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(c, c.getString(R.string.edit_message), Toast.LENGTH_SHORT).show();
                } else {
                    voiceDialog.dismiss();
                    String title;
                    if (type == null){
                        title = c.getString(R.string.Voice_broadcast)+":";
                    }else {
                        title = type+":";
                    }
                    ElseBean elseBean = new ElseBean();
                    elseBean.setDelay(2);
                    // Only the title carries the ruoqi prefix. The name below is title plus
                    // content without it.
                    elseBean.setTitle(c.getString(R.string.ruoqi) + title + content);
                    elseBean.setModel("voice");
                    elseBean.setAction(4);
                    elseBean.setType("1");
                    elseBean.setValue("0");
                    elseBean.setId("1");
                    elseBean.setName(title + content);
                    checkedList.add(elseBean);
                    addClick();

                }
            }
        });
        voiceDialog.setNoOnclickListener(new VoiceDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                voiceDialog.dismiss();
            }
        });
        voiceDialog.show();
    }

    /**
     * addClick always reports isBackVis as false, passing the shared checkedList.
     */
    public interface OnPopCallbacks {


        void onClick(List<ElseBean> checkedList,boolean isBackVis);

        void cancel();
    }
}
