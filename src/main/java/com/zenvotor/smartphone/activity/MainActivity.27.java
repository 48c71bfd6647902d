package com.zenvotor.smartphone.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.VisualAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ActionBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.ReleveBean;
import com.zenvotor.smartphone.bean.SmartSetBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.custom.PopView;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Screen that edits per-channel linkage targets. The model for the 255 view is eight channels,
 * each holding one slot per entry of enableList.
 */
public class MainActivity extends BaseActivity {

    public VisualAdapter deviceAdapter;

    /**
     * Flags indexed like enableList and nameLists; "1" means that entry gets a tab. It must have
     * at least enableList.size() elements.
     */
    public String[] setEnable;

    public SystemBean systemBean;

    private Gson gson = new Gson();

    private List<SystemModel> cancel = new ArrayList<>();

    public List<DeviceBean> nameLists = new LinkedList<>();


    /**
     * Passed as mSid on every ActionBean built for the target pickers.
     */
    public String set_id = "";
    public List<String> enableList = new LinkedList<>();
    private String model;
    private PopupWindow popupWindow;

    public ReleveBean releveBean = new ReleveBean();

    private LayoutInflater inflater;
    public PopupWindow shortPop;



    public List<DeviceBean> pickerList = new ArrayList<>();
    public List<ReleveBean.ItemList> modelList = new ArrayList<>();


    /**
     * Position of the channel last clicked in the grid.
     */
    public int listP = 0;
    /**
     * Slot in each channel's per-target lists for the selected tab. It is taken from the tab's
     * DeviceBean, so it may differ from the tab position.
     */
    public int enableP = 0;
    /**
     * Tab position of the selected tab, as opposed to the slot in enableP.
     */
    public int index = 0;
    /**
     * JSON array of the channels that have a target, or "[]" when none do. Rebuilt on each save.
     */
    public String linkList = "";
    //联动的模式
    private List<DeviceBean> deviceLists = new LinkedList<>();

    private int modelNo = 0;



    public TextView tv_model_set1;

    //RecyclerView和保存按钮


    public TabLayout tab_picker_255;
    public RecyclerView rv_grid_255;
    public TextView tv_device_save;
    public EditText et_name64;

    public List<ElseBean> elseBeans=new LinkedList<>();
    public String toSubpageid = "";

    /**
     * Builds the channel grid and the target tabs for the 255 view. Call it after enableList,
     * setEnable, nameLists and releveBean are filled. pickerList.get(0) throws when no entry of
     * setEnable is "1".
     */
    public void setView255(SystemModel systemModel) {

        // The popup is dismissed before anything is serialized. Channels whose go_name slots are
        // all "0" are left out of linkList.
        tv_device_save.setOnClickListener(v -> {
            shortPop.dismiss();
            List<ReleveBean.ItemList> releveList = new ArrayList<>();

            // keep only channels that have at least one assigned target
            for (int i = 0; i < modelList.size(); i++) {
                for (int j = 0; j < modelList.get(i).getGo_name().size(); j++) {
                    if (!modelList.get(i).getGo_name().get(j).equals("0")) {
                        releveList.add(modelList.get(i));
                        break;
                    }
                }
            }
            if (releveList.size() > 0) {
                linkList = gson.toJson(releveList,new TypeToken<List<ReleveBean.ItemList>>() {}.getType());
            } else {
                linkList = "[]";
            }
            setNameSetRequest(et_name64.getText().toString(), toSubpageid, systemModel);
        });

        ReleveBean.ItemList model;

        modelList.clear();
        // Always eight channels, ch "1" to "8". Every per-target list starts as "0" with one slot
        // per enableList entry. For example, 3 entries give go_id ["0","0","0"].
        for (int i = 0; i < 8; i++) {
            model = new ReleveBean.ItemList();
            model.setCh("" + (i + 1));
            model.setMode("0");
            List<String> data1 = new LinkedList<>();
            for (int j = 0; j < enableList.size(); j++) {
                data1.add("0");
            }
            List<String> data2 = new LinkedList<>();
            for (int j = 0; j < enableList.size(); j++) {
                data2.add("0");
            }
            List<String> data3 = new LinkedList<>();
            for (int j = 0; j < enableList.size(); j++) {
                data3.add("0");
            }
            List<String> data4 = new LinkedList<>();
            for (int j = 0; j < enableList.size(); j++) {
                data4.add("0");
            }
            List<String> data5 = new LinkedList<>();
            for (int j = 0; j < enableList.size(); j++) {
                data5.add("0");
            }
            List<String> data6 = new LinkedList<>();
            for (int j = 0; j < enableList.size(); j++) {
                data6.add("0");
            }
            List<List<SmartSetBean.LogicsBean>> data7 = new LinkedList<>();
            for (int j = 0; j < enableList.size(); j++) {
                data7.add(new LinkedList<SmartSetBean.LogicsBean>());
            }
            model.setGo_name(data1);
            model.setGo_id(data2);
            model.setGo_nameen(data3);
            model.setGo_type(data4);
            model.setGo_value(data5);
            model.setLinkage_type(data6);
            model.setLogics(data7);

            // prefer the saved channel entry, filling in missing lists with defaults
            if (releveBean.getList() != null && releveBean.getList().size() > 0) {
                for (int j = 0; j < releveBean.getList().size(); j++) {
                    if (releveBean.getList().get(j).getCh().equals("" + (i + 1))) {
                        // A saved channel replaces the default one. If several saved entries share
                        // this ch, the last one wins. Its go_* lists are used as saved, so they
                        // need enableList.size() slots for the set(enableP, ...) calls below.
                        model = releveBean.getList().get(j);
                        if (model.getLinkage_type() == null || model.getLinkage_type().size() < 1) {
                            model.setLinkage_type(data6);
                        }
                        if (model.getLogics() == null || model.getLogics().size() < 1) {
                            model.setLogics(data7);
                        }
                    }
                }
            }
            modelList.add(model);
        }
        List<String> list = new LinkedList<>();

        pickerList.clear();
        List<DeviceBean> nameData = new LinkedList<>();

        // Each enabled entry adds one tab. Each channel's logics list grows by one when it is
        // shorter than the number of tabs so far, so saved channels with short logics still get a
        // slot per tab.
        for (int i = 0; i < enableList.size(); i++) {
            if (setEnable[i].equals("1")) {
                pickerList.add(nameLists.get(i));
                list.add(nameLists.get(i).getData());
                for (int j = 0; j < modelList.size(); j++) {
                    if (modelList.get(j).getLogics() != null) {
                        if (modelList.get(j).getLogics().size() < list.size()) {
                            modelList.get(j).getLogics().add(new LinkedList<SmartSetBean.LogicsBean>());
                        }
                    }
                }
            }
            // The adapter receives every entry, enabled or not. Only enabled entries become tabs.
            nameData.add(nameLists.get(i));
        }
        pickerList.get(0).setSelect(true);
        deviceAdapter = new VisualAdapter(R.layout.item_visual_cut, modelList, nameData,deviceLists,this);
        // With HORIZONTAL orientation the span count is the number of rows. The eight channels
        // fill 4 rows by 2 columns.
        rv_grid_255.setLayoutManager(new StaggeredGridLayoutManager(4,StaggeredGridLayoutManager.HORIZONTAL));
        rv_grid_255.setHasFixedSize(true);
        rv_grid_255.setAdapter(deviceAdapter);
        deviceAdapter.addChildClickViewIds(R.id.delete_data);
        deviceAdapter.addChildClickViewIds(R.id.tv_model_set);
        deviceAdapter.addChildClickViewIds(R.id.tv_model_set1);

        deviceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                listP = position;
                ActionBean actionBean=new ActionBean();
                actionBean.setListP(listP);
                // The channel's linkage type in the selected slot decides the picker. "0" means no
                // mode has been chosen yet, and "1" does nothing.
                actionBean.setMode(modelList.get(listP).getLinkage_type().get(enableP));
                actionBean.setZoneid(systemModel.getZoneid());
                actionBean.setmSid(set_id);
                actionBean.setMore(true);
                switch (actionBean.getMode()) {
                    case "0":
                        Toast.makeText(MainActivity.this, getString(R.string.p_select_mode), Toast.LENGTH_SHORT).show();
                        break;
                    case "1":
                        break;
                    case "2":
                    case "3":
                    case "4":
                        actionBean.setPush(false);
                        PopView.showElseDataList(MainActivity.this, actionBean, new  PopView.OnPopCallbacks() {
                            @Override
                            public void onClick(List<ElseBean> checkList, boolean onOut) {
                                // Single-choice picker. Only the last checked item is used, and
                                // its logic replaces the slot's logics.
                                ElseBean elseBean=checkList.get(checkList.size()-1);
                                modelList.get(listP).getGo_id().set(enableP, elseBean.getId());
                                // A null value leaves go_value and go_type as they were.
                                if (elseBean.getValue() != null) {
                                    // Analog values are stored as lowercase hex with go_type "2",
                                    // for example "255" becomes "ff". The value must be a decimal
                                    // integer string or parseInt throws. Other values are stored
                                    // as given with go_type "1".
                                    if(elseBean.getModel().equals("analogs")||elseBean.getModel().startsWith("analogs-")){
                                        modelList.get(listP).getGo_value().set(enableP,Integer.toHexString(Integer.parseInt(elseBean.getValue())));
                                        modelList.get(listP).getGo_type().set(enableP, "2");
                                    }else {
                                        modelList.get(listP).getGo_value().set(enableP, elseBean.getValue());
                                        modelList.get(listP).getGo_type().set(enableP, "1");
                                    }

                                }
                                modelList.get(listP).getGo_name().set(enableP, elseBean.getTitle());
                                modelList.get(listP).getGo_nameen().set(enableP, elseBean.getTitle());
                                List<ElseBean> elseBeans=new LinkedList<>();
                                elseBeans.add(elseBean);

                                modelList.get(listP).getLogics().set(enableP,PopView.setElse(elseBeans,systemBean.getClientsid(),MainActivity.this));
                                // Resets the channel's mode field to "0" after a target is set.
                                modelList.get(listP).setMode("0");
                                deviceAdapter.notifyDataSetChanged();
                            }
                            @Override
                            public void cancel() {
                            }
                        });
                        break;
                    case "5":
                        actionBean.setPush(true);
                        // Refills elseBeans for the current slot before the multi-choice list
                        // opens.
                        setElseBean(enableP);
                        PopView.showElseList(MainActivity.this,elseBeans, actionBean, new  PopView.OnPopCallbacks() {
                            @Override
                            public void onClick(List<ElseBean> checkList, boolean onOut) {
                                // Logics come from every checked item. The go_* fields take the
                                // first entry of elseBeans, not of checkList.
                                if(checkList.size()>0){
                                    modelList.get(listP).getLogics().set(enableP,PopView.setElse(checkList,systemBean.getClientsid(),MainActivity.this));
                                    modelList.get(listP).getGo_id().set(enableP, elseBeans.get(0).getId());
                                    if (elseBeans.get(0).getValue() != null) {
                                        if(elseBeans.get(0).getModel().equals("analogs")||elseBeans.get(0).getModel().startsWith("analogs-")){
                                            modelList.get(listP).getGo_value().set(enableP,Integer.toHexString(Integer.parseInt(elseBeans.get(0).getValue())) );
                                            modelList.get(listP).getGo_type().set(enableP, "2");
                                        }else {
                                            modelList.get(listP).getGo_value().set(enableP, elseBeans.get(0).getValue());
                                            modelList.get(listP).getGo_type().set(enableP, "1");
                                        }

                                    }
                                    modelList.get(listP).getGo_name().set(enableP, elseBeans.get(0).getTitle());
                                    modelList.get(listP).getGo_nameen().set(enableP, elseBeans.get(0).getTitle());
                                    deviceAdapter.notifyDataSetChanged();
                                }else {
                                    modelList.get(listP).getLogics().set(index,new LinkedList<>());
                                    modelList.get(listP).getGo_id().set(enableP,"0" );
                                    modelList.get(listP).getGo_value().set(enableP, "0" );
                                    modelList.get(listP).getGo_type().set(enableP, "0");
                                    modelList.get(listP).getGo_name().set(enableP, "0");
                                    modelList.get(listP).getGo_nameen().set(enableP, "0");
                                    deviceAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void cancel() {
                            }
                        });
                        break;
                }
            }
        });
        deviceAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                listP = position;
                // These views are looked up by adapter position and can be null when the row is
                // not bound on screen.
                TextView tv_class = (TextView) adapter.getViewByPosition(position, R.id.tv_class);
                TextView tv_class1 = (TextView) adapter.getViewByPosition(position, R.id.tv_class1);
                TextView tv_model_set = (TextView) adapter.getViewByPosition(position, R.id.tv_model_set);
                TextView tv_model_set1 = (TextView) adapter.getViewByPosition(position, R.id.tv_model_set1);
                ImageView delete_data = (ImageView) adapter.getViewByPosition(position, R.id.delete_data);
                switch (view.getId()) {
                    case R.id.tv_model_set:
                    case R.id.tv_model_set1:
                        // Marks the option whose classid matches the slot's current linkage type.
                        // The dialog opens with it preselected.
                        for (int j = 0; j < deviceLists.size(); j++) {
                            if (deviceLists.get(j).getClassid().equals(modelList.get(position).getLinkage_type().get(enableP))) {
                                deviceLists.get(j).setSelect(true);
                            } else {
                                deviceLists.get(j).setSelect(false);
                            }
                        }
                        List<DeviceBean> list = new LinkedList<>();
                        // The options are fixed positions in deviceLists. Slot 5 offers entries 1
                        // to 4, other slots offer 3 and 4, and did "126" adds entry 5. deviceLists
                        // needs at least six entries in that case.
                        if (enableP == 5) {
                            list.add(deviceLists.get(1));
                            list.add(deviceLists.get(2));
                            list.add(deviceLists.get(3));
                            list.add(deviceLists.get(4));
                        } else {
                            list.add(deviceLists.get(3));
                            list.add(deviceLists.get(4));
                        }
                        if (systemModel.getDid() != null) {
                            if (systemModel.getDid().equals("126")) {
                                list.add(deviceLists.get(5));
                            }
                        }
                        // modelNo ends on the last selected option. If none matched, it keeps its
                        // earlier value, which is why the size check follows.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isSelect()) {
                                modelNo = i;
                            }
                        }

                        if (list.size()>modelNo)
                        {
                            list.get(modelNo).setSelect(true);
                        }

                        TipsDialog.showElseDataList(list, MainActivity.this, "").setOnClickListener(v -> {
                            TipsDialog.popupWindow.dismiss();
                            // TipsDialog.popupId holds the option picked in the dialog and indexes
                            // into list.
                            modelNo = TipsDialog.popupId;
                            // changing the mode of an already configured channel needs confirmation
                            if (!tv_class.getText().equals("--") && !tv_class1.getText().equals("--")) {
                                List<String> parameters = new LinkedList<>();
                                parameters.add(getString(R.string.confirm));
                                parameters.add(getString(R.string.change_mode_tips));
                                parameters.add(getString(R.string.sure));
                                parameters.add(getString(R.string.cancel));
                                parameters.add("");
                                parameters.add("");
                                TipsDialog.showDialogcustom(parameters,MainActivity.this, inflater, getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {

                                    @Override
                                    public void onClick(String result, boolean onOut) {
                                        // onOut signals confirmation. The new mode clears the
                                        // slot's target because the old target belongs to the
                                        // previous mode.
                                        if (onOut) {
                                            modelList.get(position).getLinkage_type().set(enableP, list.get(TipsDialog.popupId).getClassid());
                                            tv_model_set.setText(list.get(TipsDialog.popupId).getData());
                                            tv_model_set1.setText(list.get(TipsDialog.popupId).getData());
                                            modelList.get(position).getGo_type().set(enableP, "0");
                                            modelList.get(position).getGo_id().set(enableP, "0");
                                            modelList.get(position).getGo_value().set(enableP, "0");
                                            modelList.get(position).getGo_nameen().set(enableP, "0");
                                            modelList.get(position).getGo_name().set(enableP, "0");
                                            modelList.get(position).getLogics().set(index,new LinkedList<>());
                                            deviceAdapter.notifyItemChanged(listP);
                                        } else {
                                            // On refusal the selection flags return to the slot's
                                            // unchanged mode, so the next dialog shows it
                                            // preselected.
                                            for (int i = 0; i < list.size(); i++) {
                                                list.get(i).setSelect(false);
                                                if (list.get(i).getClassid().equals(modelList.get(listP).getLinkage_type().get(enableP))) {
                                                    list.get(i).setSelect(true);
                                                }
                                            }
                                        }
                                    }
                                    @Override
                                    public void cancel() {
                                    }
                                });
                            } else {
                                modelList.get(position).getLinkage_type().set(enableP, list.get(TipsDialog.popupId).getClassid());
                                tv_model_set.setText(list.get(TipsDialog.popupId).getData());
                                tv_model_set1.setText(list.get(TipsDialog.popupId).getData());
                            }
                        });
                        break;
                    case R.id.delete_data:
                        // Clears the slot to the "0" defaults. Setting the labels to "--" also
                        // lets the next mode change skip the confirmation prompt.
                        modelList.get(position).getGo_type().set(enableP, "0");
                        modelList.get(position).getGo_id().set(enableP, "0");
                        modelList.get(position).getGo_value().set(enableP, "0");
                        modelList.get(position).getGo_nameen().set(enableP, "0");
                        modelList.get(position).getGo_name().set(enableP, "0");
                        modelList.get(position).getLogics().set(index,new LinkedList<>());
                        tv_class.setText("--");
                        tv_class1.setText("--");
                        delete_data.setVisibility(View.GONE);
                        break;
                }
            }
        });
        tab_picker_255.removeAllTabs();
        // One tab per enabled entry, in the same order as pickerList, so tab position i matches
        // pickerList.get(i).
        for (int i = 0; i < list.size(); i++)
        {
            tab_picker_255.addTab(tab_picker_255.newTab().setText(list.get(i)));
        }
        tab_picker_255.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only the selected tab's DeviceBean stays selected. Its position becomes enableP,
                // the slot all later edits write to.
                index = tab.getPosition();
                for (int i = 0; i < pickerList.size(); i++) {
                    if (i == tab.getPosition()) {
                        pickerList.get(i).setSelect(true);
                        enableP = pickerList.get(i).getPosition();
                    } else {
                        pickerList.get(i).setSelect(false);
                    }
                }
                deviceAdapter.notifyDataSetChanged();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }




}
