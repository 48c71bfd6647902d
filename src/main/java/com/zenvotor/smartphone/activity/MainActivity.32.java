package com.zenvotor.smartphone.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.ReleveBean;
import com.zenvotor.smartphone.bean.SmartSetBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.custom.PopView;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MainActivity extends BaseActivity {

    private Gson gson = new Gson();
    private List<SystemModel> cancel = new ArrayList<>();
    public List<DeviceBean> nameLists = new LinkedList<>();
    public String set_id = "";

    public List<String> enableList = new LinkedList<>();
    public ReleveBean releveBean = new ReleveBean();
    public List<DeviceBean> pickerList = new ArrayList<>();
    public List<ReleveBean.ItemList> modelList = new ArrayList<>();
    public int listP = 0, enableP = 0, index = 0;
    public String linkList = "";
    private List<DeviceBean> deviceLists = new LinkedList<>();
    private int modelNo = 0;

    public String toSubpageid = "";

    public List<TextView> textView240 = new LinkedList<>();
    public List<TextView> modeView240 = new LinkedList<>();
    public List<ImageView> dalete240 = new LinkedList<>();
    public List<LinearLayout> screen240 = new LinkedList<>();

    private PopupWindow popupWindow;
    private LayoutInflater inflater;
    private  String model;
    public PopupWindow shortPop;

    public String[] setEnable;

    public LinearLayout ll_screen1, ll_screen2, ll_screen3, ll_screen4;
    public ImageView delete_data1, delete_data2, delete_data3, delete_data4, tv_screen_address1, tv_screen_address2, tv_screen_address3, tv_screen_address4;
    public TextView tv_screen_name1, tv_screen_name2, tv_screen_name3, tv_screen_name4, tv_model_set1, tv_model_set2, tv_model_set3, tv_model_set4, tv_device_save;
    public EditText et_name64;
    public TabLayout tab_picker_15;

    /**
     * Wires the four channel rows and the slot tabs to modelList, seeding each channel from
     * releveBean when a saved entry matches its ch.
     */
    public void setView15(SystemModel systemModel) {
        tv_device_save.setOnClickListener(v -> {
            // The popup is closed before the save request is built.
            shortPop.dismiss();
            List<ReleveBean.ItemList> releveList = new ArrayList<>();
            // A channel is saved if any of its slots has a name. The break keeps it from being
            // added once per named slot.
            for (int i = 0; i < modelList.size(); i++) {
                for (int j = 0; j < modelList.get(i).getGo_name().size(); j++) {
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
                // With nothing bound, an empty JSON array is sent rather than the four default
                // channels.
                linkList = "[]";
            }
            setNameSetRequest(et_name64.getText().toString(), toSubpageid, systemModel);

        });

        // These four lists are rebuilt on every call. Index i in each one refers to the same
        // channel row.
        textView240.clear();
        textView240.add(tv_screen_name1);
        textView240.add(tv_screen_name2);
        textView240.add(tv_screen_name3);
        textView240.add(tv_screen_name4);
        dalete240.clear();
        dalete240.add(delete_data1);
        dalete240.add(delete_data2);
        dalete240.add(delete_data3);
        dalete240.add(delete_data4);
        screen240.clear();
        screen240.add(ll_screen1);
        screen240.add(ll_screen2);
        screen240.add(ll_screen3);
        screen240.add(ll_screen4);
        modeView240.clear();
        modeView240.add(tv_model_set1);
        modeView240.add(tv_model_set2);
        modeView240.add(tv_model_set3);
        modeView240.add(tv_model_set4);
        modelList.clear();
        // Builds four channels with ch "1" to "4". Each has eight slots per list, all set to "0",
        // and logics start as eight empty lists.
        for (int i = 0; i < 4; i++) {
            ReleveBean.ItemList model = new ReleveBean.ItemList();
            model.setCh((i + 1) + "");
            model.setMode("0");
            List<String> data1 = new LinkedList<>();
            for (int j = 0; j < 8; j++) {
                data1.add("0");
            }
            List<String> data2 = new LinkedList<>();
            for (int j = 0; j < 8; j++) {
                data2.add("0");
            }
            List<String> data3 = new LinkedList<>();
            for (int j = 0; j < 8; j++) {
                data3.add("0");
            }
            List<String> data4 = new LinkedList<>();
            for (int j = 0; j < 8; j++) {
                data4.add("0");
            }
            List<String> data5 = new LinkedList<>();
            for (int j = 0; j < 8; j++) {
                data5.add("0");
            }
            List<String> data6 = new LinkedList<>();
            for (int j = 0; j < 8; j++) {
                data6.add("0");
            }
            List<List<SmartSetBean.LogicsBean>> data7 = new LinkedList<>();
            for (int j = 0; j < 8; j++) {
                data7.add(new LinkedList<>());
            }

            // Only device type 126 gets ctrl, fb and bit lists. For other types these stay as the
            // bean leaves them.
            if (systemModel.getDid()!=null &&systemModel.getDid().equals("126")){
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
                    if (releveBean.getList().get(j).getCh().equals((i + 1) + "")) {
                        // A saved entry for this channel replaces the zero-filled defaults. Only
                        // its missing linkage_type or logics fall back to those defaults.
                        model = releveBean.getList().get(j);
                        // The string "0" marks an unassigned slot. Slot 0 decides whether the row
                        // shows a name and a delete button.
                        if (!model.getGo_name().get(0).equals("0")) {
                            String total = "";
                            // A count suffix such as "(3)" is shown only when slot 0 has linkage
                            // type "5" and there is more than one logics list. The count is the
                            // size of the first list.
                            if (model.getLogics() != null && model.getLogics().size() > 1) {
                                if (model.getLinkage_type().get(0).equals("5")) {
                                    int logics = model.getLogics().get(0).size();
                                    total = "(" + logics + ")";
                                }
                            }
                            textView240.get(i).setText(model.getGo_name().get(0) + total);
                            dalete240.get(i).setVisibility(View.VISIBLE);
                        }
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
            int linkage_type = 0;
            if (modelList.get(i).getLinkage_type().get(enableP) != null) {
                // The stored linkage type is a 1-based class id used as an index into deviceLists,
                // so "3" shows the label of deviceLists.get(2). "0" means no mode and falls
                // through to the select_mode text.
                linkage_type = Integer.parseInt(modelList.get(i).getLinkage_type().get(enableP));
            }
            if (linkage_type > 0) {
                modeView240.get(i).setText(deviceLists.get(linkage_type - 1).getData());
            } else {
                modeView240.get(i).setText(getString(R.string.select_mode));
            }

            // Copied into a final local so each listener keeps its own channel index.
            final int finalI = i;
            dalete240.get(i).setOnClickListener(v -> {
                dalete240.get(finalI).setVisibility(View.GONE);
                textView240.get(finalI).setText("--");
                // Deleting clears only the tab's current slot. The linkage type of that slot is
                // kept.
                modelList.get(finalI).getGo_id().set(enableP, "0");
                modelList.get(finalI).getGo_name().set(enableP, "0");
                modelList.get(finalI).getLogics().set(enableP, new LinkedList<>());
            });
            screen240.get(i).setOnClickListener(v -> {
                listP = finalI;
                setCall15(systemModel.getZoneid());
            });

            modeView240.get(i).setOnClickListener(v -> {
                listP = finalI;

                // Marks the device whose class id matches this slot's linkage type, so the dialog
                // opens with the current mode selected.
                for (int j = 0; j < deviceLists.size(); j++) {
                    if (deviceLists.get(j).getClassid().equals(modelList.get(finalI).getLinkage_type().get(enableP))) {
                        deviceLists.get(j).setSelect(true);
                    } else {
                        deviceLists.get(j).setSelect(false);
                    }
                }

                List<DeviceBean> list1 = new LinkedList<>();
                // Tab slot 5 offers deviceLists entries 1 to 4, and every other slot offers
                // entries 3 and 4. Device type 126 also appends entry 5.
                if (enableP == 5) {
                    list1.add(deviceLists.get(1));
                    list1.add(deviceLists.get(2));
                    list1.add(deviceLists.get(3));
                    list1.add(deviceLists.get(4));
                } else {
                    list1.add(deviceLists.get(3));
                    list1.add(deviceLists.get(4));
                }
                if (systemModel.getDid()!=null &&systemModel.getDid().equals("126")){
                    list1.add(deviceLists.get(5));
                }
                // modelNo ends as the last selected position in list1. If nothing in list1 is
                // selected, it keeps its value from the previous dialog.
                for (int j = 0; j < list1.size(); j++) {
                    if (list1.get(j).isSelect()) {
                        modelNo = j;
                    }
                }
                list1.get(modelNo).setSelect(true);
                TipsDialog.showElseDataList(list1, this, "").setOnClickListener(v1 -> {
                    TipsDialog.popupWindow.dismiss();
                    modelNo = TipsDialog.popupId;
                    // A row showing "--" has no binding, so the mode changes at once. Otherwise
                    // the user must confirm, because changing the mode clears the existing
                    // binding.
                    if (textView240.get(finalI).getText().equals("--")) {
                        modelList.get(listP).getLinkage_type().set(enableP, list1.get(TipsDialog.popupId).getClassid());
                        modeView240.get(finalI).setText(list1.get(TipsDialog.popupId).getData());
                    } else {
                        List<String> parameters = new LinkedList<>();
                        parameters.add(getString(R.string.confirm));
                        parameters.add(getString(R.string.change_mode_tips));
                        parameters.add(getString(R.string.sure));
                        parameters.add(getString(R.string.cancel));
                        parameters.add("");
                        parameters.add("");
                        TipsDialog.showDialogcustom(parameters, this, inflater, getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
                            @Override
                            public void cancel() {
                            }

                            @Override
                            public void onClick(String result, boolean onOut) {
                                if (onOut) {
                                    modelList.get(listP).getLinkage_type().set(enableP, list1.get(TipsDialog.popupId).getClassid());
                                    modeView240.get(finalI).setText(list1.get(TipsDialog.popupId).getData());
                                    dalete240.get(finalI).setVisibility(View.GONE);
                                    textView240.get(finalI).setText("--");
                                    modelList.get(finalI).getGo_id().set(0, "0");
                                    modelList.get(finalI).getGo_name().set(0, "0");
                                    modelList.get(finalI).getLogics().set(enableP, new LinkedList<>());

                                    if (set_id.equals("34")) {
                                        modelList.get(finalI).getCtrl().set(0, "0");
                                        modelList.get(finalI).getFb().set(0, "0");
                                        modelList.get(finalI).getBit().set(0, "0");
                                    }

                                } else {
                                    // On cancel, the selection flags are reset to the stored
                                    // linkage type, so the next dialog shows the unchanged mode as
                                    // selected.
                                    for (int i = 0; i < list1.size(); i++) {
                                        list1.get(i).setSelect(false);
                                        if (list1.get(i).getClassid().equals(modelList.get(listP).getLinkage_type().get(enableP))) {
                                            list1.get(i).setSelect(true);
                                        }
                                    }
                                }
                            }
                        });
                    }
                });
            });
        }

        List<String> list = new LinkedList<>();
        pickerList.clear();
        // Only entries whose setEnable flag is "1" become tabs, so tab position indexes
        // pickerList, not nameLists. At least one entry must be enabled for pickerList.get(0).
        for (int i = 0; i < enableList.size(); i++) {
            if (setEnable[i].equals("1")) {
                pickerList.add(nameLists.get(i));
                list.add(nameLists.get(i).getData());
            }
        }
        pickerList.get(0).setSelect(true);

        tab_picker_15.removeAllTabs();
        for (int i = 0; i < list.size(); i++) {
            tab_picker_15.addTab(tab_picker_15.newTab().setText(list.get(i)));
        }
        tab_picker_15.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs re-renders all four rows from the newly selected slot.
                index = tab.getPosition();
                for (int i = 0; i < pickerList.size(); i++) {
                    if (i == tab.getPosition()) {
                        pickerList.get(i).setSelect(true);
                        // enableP is the slot index stored on the picked bean. Every later read
                        // and write of the per-slot lists uses it.
                        enableP = pickerList.get(i).getPosition();
                    } else {
                        pickerList.get(i).setSelect(false);
                    }
                }

                for (int i = 0; i < 4; i++) {
                    String mName = modelList.get(i).getGo_name().get(enableP);

                    if (mName.equals("0")) {
                        textView240.get(i).setText("--");
                        dalete240.get(i).setVisibility(View.GONE);
                    } else {
                        String total = "";

                        // Here the suffix depends only on there being more than one logics list;
                        // the linkage type is not checked.
                        if (modelList.get(i).getLogics() != null && modelList.get(i).getLogics().size() > 1) {
                            int logics = modelList.get(i).getLogics().get(0).size();
                            total = "(" + logics + ")";
                        }
                        textView240.get(i).setText(mName + total);
                        dalete240.get(i).setVisibility(View.VISIBLE);
                    }
                    int linkage_type = 0;
                    if (modelList.get(i).getLinkage_type().get(enableP) != null) {
                        linkage_type = Integer.parseInt(modelList.get(i).getLinkage_type().get(enableP));
                    }
                    if (linkage_type > 0) {
                        modeView240.get(i).setText(deviceLists.get(linkage_type - 1).getData());
                    } else {
                        modeView240.get(i).setText(getString(R.string.select_mode));
                    }

                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Screen address settings, only for device type 126
        if (systemModel.getDid()!=null &&systemModel.getDid().equals("126")) {
            tv_screen_address1.setOnClickListener(v -> {
                setupscreenInfoAddressAction(0, 0, systemModel);

            });
            tv_screen_address2.setOnClickListener(v -> {
                setupscreenInfoAddressAction(1, 0, systemModel);

            });
            tv_screen_address3.setOnClickListener(v -> {
                setupscreenInfoAddressAction(2, 0, systemModel);
            });


            tv_screen_address4.setOnClickListener(v -> {
                setupscreenInfoAddressAction(3, 0, systemModel);
            });

        }

    }

    public void setupscreenInfoAddressAction(int position, int childIndex, SystemModel tempaasystemModel) {

        // Addresses can only be set once the channel's slot has at least one logic entry.
        // Otherwise the method shows a toast and returns without opening the popup.
        List<SmartSetBean.LogicsBean> logics = modelList.get(position).getLogics().get(childIndex);
        if (logics.size() == 0) {
            Toast.makeText(MainActivity.this, "请先选择联动类型和动作", Toast.LENGTH_SHORT).show();
            return;
        }
        // The whole modelList, including unsaved edits, is serialized into the model before the
        // popup opens, so the popup works on the current state.
        String modellistStr = gson.toJson(modelList);
        tempaasystemModel.setList(modellistStr);
        // The popup id encodes channel and slot as position + 100 + childIndex * 1000. For
        // example, channel 2 in slot 0 gives 102, and in slot 1 gives 1102.
        PopView.showLightSet(this, tempaasystemModel, position + 100 + (childIndex * 1000), new PopView.OnPopCallbacks() {
            @Override
            public void onClick(List<ElseBean> output, boolean isSure) {
                // Only the last entry the popup returns is used. Its addresses and bit go into the
                // same slot of ctrl, fb and bit.
                ElseBean elseBean = output.get(output.size() - 1);

                String ctrladdressLast = elseBean.getKnxaddress1();
                String commondaddressLast = elseBean.getKnxaddress2();

                modelList.get(position).getCtrl().set(childIndex, ctrladdressLast);
                modelList.get(position).getFb().set(childIndex, commondaddressLast);
                modelList.get(position).getBit().set(childIndex, elseBean.getBit());
            }

            @Override
            public void cancel() {

            }
        });
    }

}
