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
import com.zenvotor.smartphone.adapter.DeviceAdapter;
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

public class MainActivity extends BaseActivity {

    public DeviceAdapter screenAdapter;
    public EditText et_name64;
    public TabLayout tab_picker_16;
    public RecyclerView rv_grid_16;
    public SystemBean systemBean;
    public TextView tv_device_save;
    private Gson gson = new Gson();
    private List<SystemModel> cancel = new ArrayList<>();
    public List<DeviceBean> nameLists = new LinkedList<>();
    public String set_id = "";
    public List<String> enableList = new LinkedList<>();
    public ReleveBean releveBean = new ReleveBean();
    public List<DeviceBean> pickerList = new ArrayList<>();
    public List<ReleveBean.ItemList> modelList = new ArrayList<>();
    public int listP = 0, enableP = 0;
    public int index = 0;
    public String linkList = "";
    public PopupWindow shortPop;
    public String[] setEnable;
    private LayoutInflater inflater;
    private String model;
    private List<DeviceBean> deviceLists = new LinkedList<>();
    private int modelNo = 0;
    public List<ElseBean> elseBeans = new LinkedList<>();
    private PopupWindow popupWindow;
    public String toSubpageid = "";

    /**
     * Builds the 8-channel linkage editor: default rows merged with releveBean, slot tabs from
     * setEnable, and the grid's click handlers. Each call resets modelList, pickerList and the
     * tabs.
     */
    public void setView16(SystemModel systemModel) {
        // The handler reads modelList at click time, so it sees the rows built below and any later
        // edits.
        tv_device_save.setOnClickListener(v -> {
            shortPop.dismiss();
            List<ReleveBean.ItemList> releveList = new ArrayList<>();
            for (int i = 0; i < modelList.size(); i++) {
                for (int j = 0; j < modelList.get(i).getGo_name().size(); j++) {
                    // Only channels with at least one slot whose go_name is not "0" are saved.
                    // Fully empty channels are dropped.
                    if (!modelList.get(i).getGo_name().get(j).equals("0")) {
                        releveList.add(modelList.get(i));
                        break;
                    }
                }
            }
            if (releveList.size() > 0) {
                linkList = gson.toJson(releveList, new TypeToken<List<ReleveBean.ItemList>>() {
                }.getType());
            } else {
                // With nothing to save, a JSON empty array is sent rather than an empty string.
                linkList = "[]";
            }
            setNameSetRequest(et_name64.getText().toString(), toSubpageid, systemModel);
        });
        // modelList is cleared in place because the adapter created below holds this same list.
        modelList.clear();
        // One row is built per channel, ch "1" to "8". Every per-slot list starts with one "0" per
        // enable slot, and "0" marks an empty entry.
        for (int i = 0; i < 8; i++) {
            ReleveBean.ItemList model = new ReleveBean.ItemList();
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
            // logics always gets 8 slots, whatever enableList.size() is.
            List<List<SmartSetBean.LogicsBean>> data7 = new LinkedList<>();
            for (int j = 0; j < 8; j++) {
                data7.add(new LinkedList<>());
            }
            // ctrl, fb and bit get 8 "0" entries only for did "126". For other devices these lists
            // are not set here.
            if (systemModel.getDid() != null && systemModel.getDid().equals("126")) {
                List<String> data8 = new LinkedList<>();
                for (int j = 0; j < 8; j++) {
                    data8.add("0");
                }
                List<String> data9 = new LinkedList<>();
                for (int j = 0; j < 8; j++) {
                    data9.add("0");
                }
                List<String> data10 = new LinkedList<>();
                for (int j = 0; j < 8; j++) {
                    data10.add("0");
                }
                model.setCtrl(data8);
                model.setFb(data9);
                model.setBit(data10);
            }
            model.setGo_name(data1);
            model.setGo_id(data2);
            model.setGo_nameen(data3);
            model.setGo_type(data4);
            model.setGo_value(data5);
            model.setLinkage_type(data6);
            model.setLogics(data7);
            if (releveBean.getList() != null && releveBean.getList().size() > 0) {
                for (int j = 0; j < releveBean.getList().size(); j++) {
                    // A saved entry whose ch matches replaces the default row entirely, and if
                    // several match the last one wins. Only linkage_type and logics are
                    // backfilled, so the entry's other lists keep their saved sizes.
                    if (releveBean.getList().get(j).getCh().equals("" + (i + 1))) {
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
        for (int i = 0; i < enableList.size(); i++) {
            // setEnable and nameLists must hold at least enableList.size() entries. Only slots
            // flagged "1" become tabs, but nameData keeps every slot so the adapter stays indexed
            // by slot.
            if (setEnable[i].equals("1")) {
                pickerList.add(nameLists.get(i));
                list.add(nameLists.get(i).getData());
            }
            nameData.add(nameLists.get(i));
        }
        // At least one slot must be enabled, or this get(0) throws.
        pickerList.get(0).setSelect(true);
        screenAdapter = new DeviceAdapter(R.layout.item_short_cut16, modelList, nameData, deviceLists, MainActivity.this);
        // Four spans are laid out horizontally, so the 8 channel rows fill 4 rows by 2 columns and
        // scroll sideways.
        rv_grid_16.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.HORIZONTAL));
        rv_grid_16.setHasFixedSize(true);
        rv_grid_16.setAdapter(screenAdapter);
        screenAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                listP = position;
                ActionBean actionBean = new ActionBean();
                actionBean.setListP(listP);
                // linkage_type at the current slot picks the editor. "0" means no mode is chosen
                // yet, and "1" opens nothing.
                actionBean.setMode(modelList.get(listP).getLinkage_type().get(enableP));
                actionBean.setZoneid(systemModel.getZoneid());
                actionBean.setmSid(set_id);
                actionBean.setMore(true);
                switch (actionBean.getMode()) {
                    case "0":
                        Toast.makeText(MainActivity.this, getString(R.string.p_up_mode), Toast.LENGTH_SHORT).show();
                        break;
                    case "1":
                        break;
                    case "2":
                    case "3":
                    case "4":
                        actionBean.setPush(false);
                        PopView.showElseDataList(MainActivity.this, actionBean, new PopView.OnPopCallbacks() {
                            @Override
                            public void onClick(List<ElseBean> checkList, boolean onOut) {
                                // Only the last checked item is used in these modes, so an empty
                                // checkList would throw here.
                                ElseBean elseBean = checkList.get(checkList.size() - 1);
                                modelList.get(listP).getGo_id().set(enableP, elseBean.getId());
                                // When the chosen item has no value, go_value and go_type keep
                                // their previous contents.
                                if (elseBean.getValue() != null) {
                                    if (elseBean.getModel().equals("analogs") || elseBean.getModel().startsWith("analogs-")) {
                                        // Analog values arrive as decimal strings and are stored
                                        // as lowercase hex, so "255" becomes "ff". A non-numeric
                                        // value throws NumberFormatException. go_type is "2" for
                                        // analog models and "1" otherwise.
                                        modelList.get(listP).getGo_value().set(enableP, Integer.toHexString(Integer.parseInt(elseBean.getValue())));
                                        modelList.get(listP).getGo_type().set(enableP, "2");
                                    } else {
                                        modelList.get(listP).getGo_value().set(enableP, elseBean.getValue());
                                        modelList.get(listP).getGo_type().set(enableP, "1");
                                    }
                                }
                                modelList.get(listP).getGo_name().set(enableP, elseBean.getTitle());
                                modelList.get(listP).getGo_nameen().set(enableP, elseBean.getTitle());
                                List<ElseBean> elseBeans = new LinkedList<>();
                                elseBeans.add(elseBean);
                                modelList.get(listP).getLogics().set(enableP, PopView.setElse(elseBeans, systemBean.getClientsid(), MainActivity.this));
                                screenAdapter.notifyItemChanged(listP);
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                        break;
                    case "5":
                        actionBean.setPush(true);
                        setElseBean(enableP);
                        PopView.showElseList(MainActivity.this, elseBeans, actionBean, new PopView.OnPopCallbacks() {
                            @Override
                            public void onClick(List<ElseBean> checkList, boolean onOut) {
                                if (checkList.size() > 0) {
                                    modelList.get(listP).getLogics().set(enableP, PopView.setElse(checkList, systemBean.getClientsid(), MainActivity.this));
                                    // The go_* fields come from the first entry of the elseBeans
                                    // field, while logics come from the checked list.
                                    if (elseBeans.get(0).getValue() != null) {
                                        if (elseBeans.get(0).getModel().equals("analogs") || elseBeans.get(0).getModel().startsWith("analogs-")) {
                                            modelList.get(listP).getGo_value().set(enableP, Integer.toHexString(Integer.parseInt(elseBeans.get(0).getValue())));
                                            modelList.get(listP).getGo_type().set(enableP, "2");
                                        } else {
                                            modelList.get(listP).getGo_value().set(enableP, elseBeans.get(0).getValue());
                                            modelList.get(listP).getGo_type().set(enableP, "1");
                                        }
                                    }
                                    modelList.get(listP).getGo_id().set(enableP, elseBeans.get(0).getId());
                                    modelList.get(listP).getGo_name().set(enableP, elseBeans.get(0).getTitle());
                                    modelList.get(listP).getGo_nameen().set(enableP, elseBeans.get(0).getTitle());
                                    screenAdapter.notifyItemChanged(listP);
                                } else {
                                    modelList.get(listP).getLogics().set(index, new LinkedList<>());
                                    modelList.get(listP).getGo_id().set(enableP, "0");
                                    modelList.get(listP).getGo_value().set(enableP, "0");
                                    modelList.get(listP).getGo_type().set(enableP, "0");
                                    modelList.get(listP).getGo_name().set(enableP, "0");
                                    modelList.get(listP).getGo_nameen().set(enableP, "0");
                                    screenAdapter.notifyItemChanged(listP);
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
        screenAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                listP = position;
                TextView tv_class = (TextView) adapter.getViewByPosition(position, R.id.tv_class);
                ImageView delete_data = (ImageView) adapter.getViewByPosition(position, R.id.delete_data);
                TextView tv_model_set = (TextView) adapter.getViewByPosition(position, R.id.tv_model_set);
                switch (view.getId()) {
                    case R.id.delete_data:
                        modelList.get(position).getGo_type().set(enableP, "0");
                        modelList.get(position).getGo_id().set(enableP, "0");
                        modelList.get(position).getGo_value().set(enableP, "0");
                        modelList.get(position).getGo_nameen().set(enableP, "0");
                        modelList.get(position).getGo_name().set(enableP, "0");
                        modelList.get(position).getLogics().set(enableP, new LinkedList<>());
                        // The row views are updated directly instead of through notifyItemChanged.
                        // The "--" text is what the mode-change handler reads as an empty slot.
                        tv_class.setText("--");
                        delete_data.setVisibility(View.GONE);
                        break;
                    case R.id.tv_model_set:
                        for (int j = 0; j < deviceLists.size(); j++) {
                            if (deviceLists.get(j).getClassid().equals(modelList.get(position).getLinkage_type().get(enableP))) {
                                deviceLists.get(j).setSelect(true);
                            } else {
                                deviceLists.get(j).setSelect(false);
                            }
                        }
                        List<DeviceBean> list = new LinkedList<>();
                        // The choices depend on the slot. Slot 5 offers deviceLists entries 1 to 4
                        // and other slots only 3 and 4. Did "126" adds entry 5, so deviceLists
                        // then needs at least six entries.
                        if (enableP == 5) {
                            list.add(deviceLists.get(1));
                            list.add(deviceLists.get(2));
                            list.add(deviceLists.get(3));
                            list.add(deviceLists.get(4));
                        } else {
                            list.add(deviceLists.get(3));
                            list.add(deviceLists.get(4));
                        }
                        if (systemModel.getDid() != null && systemModel.getDid().equals("126")) {
                            list.add(deviceLists.get(5));
                        }
                        // modelNo becomes the last option matching the current mode. With no match
                        // it keeps its previous value.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isSelect()) {
                                modelNo = i;
                            }
                        }
                        list.get(modelNo).setSelect(true);
                        TipsDialog.showElseDataList(list, MainActivity.this, "").setOnClickListener(v -> {
                            TipsDialog.popupWindow.dismiss();
                            modelNo = TipsDialog.popupId;
                            // An empty slot changes mode without asking. A filled slot asks first,
                            // because a confirmed change wipes its target.
                            if (tv_class.getText().equals("--")) {
                                modelList.get(listP).getLinkage_type().set(enableP, list.get(TipsDialog.popupId).getClassid());
                                tv_model_set.setText(list.get(TipsDialog.popupId).getData());
                            } else {
                                List<String> parameters = new LinkedList<>();
                                parameters.add(getString(R.string.confirm));
                                parameters.add(getString(R.string.change_mode_tips));
                                parameters.add(getString(R.string.sure));
                                parameters.add(getString(R.string.cancel));
                                parameters.add("");
                                parameters.add("");
                                TipsDialog.showDialogcustom(parameters, MainActivity.this, inflater, getResources().getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
                                    @Override
                                    public void onClick(String result, boolean onOut) {
                                        if (onOut) {
                                            modelList.get(listP).getLinkage_type().set(enableP, list.get(TipsDialog.popupId).getClassid());
                                            tv_model_set.setText(list.get(TipsDialog.popupId).getData());
                                            modelList.get(position).getGo_type().set(enableP, "0");
                                            modelList.get(position).getGo_id().set(enableP, "0");
                                            modelList.get(position).getGo_value().set(enableP, "0");
                                            modelList.get(position).getGo_nameen().set(enableP, "0");
                                            modelList.get(position).getGo_name().set(enableP, "0");
                                            // ctrl, fb and bit are cleared only when set_id is
                                            // "38".
                                            if (set_id.equals("38")) {
                                                modelList.get(position).getCtrl().set(enableP, "0");
                                                modelList.get(position).getFb().set(enableP, "0");
                                                modelList.get(position).getBit().set(enableP, "0");
                                            }
                                            modelList.get(position).getLogics().set(index, new LinkedList<>());
                                            screenAdapter.notifyItemChanged(listP);
                                        } else {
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
                            }
                        });
                        break;
                    case R.id.tv_screen8_address1:
                        setupscreenInfoAddressAction(position, enableP, systemModel);
                        break;
                }
            }
        });
        // BaseQuickAdapter reports child clicks only for view ids registered here.
        screenAdapter.addChildClickViewIds(R.id.delete_data);
        screenAdapter.addChildClickViewIds(R.id.tv_model_set);
        screenAdapter.addChildClickViewIds(R.id.tv_screen8_address1);
        tab_picker_16.removeAllTabs();
        // Tabs are built from the same setEnable filter as pickerList, so tab position i maps to
        // pickerList entry i.
        for (int i = 0; i < list.size(); i++) {
            tab_picker_16.addTab(tab_picker_16.newTab().setText(list.get(i)));
        }
        // This listener is attached after the tabs are added, so the automatic selection of the
        // first tab is not reported. enableP and index keep their earlier values until the user
        // picks a tab.
        tab_picker_16.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                index = tab.getPosition();
                for (int i = 0; i < pickerList.size(); i++) {
                    if (i == tab.getPosition()) {
                        pickerList.get(i).setSelect(true);
                        // enableP is the slot index used in every per-slot list and comes from the
                        // picker entry's getPosition(). index stays the tab position, and the two
                        // need not match.
                        enableP = pickerList.get(i).getPosition();
                    } else {
                        pickerList.get(i).setSelect(false);
                    }
                }
                // All rows are rebound because each row shows the newly selected slot.
                screenAdapter.notifyDataSetChanged();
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
