package com.zenvotor.smartphone.activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ActionBean;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.ReleveBean;
import com.zenvotor.smartphone.bean.SmartSetBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.custom.PopView;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MainActivity extends BaseActivity {
    public TextView tv_device_save;
    public EditText et_name64;
    public TextView sync_screen_12;
    public TabLayout tab_picker_12;
    public RelativeLayout rl_19_screen12;

    public TextView tv_model12_set1;
    public TextView tv_model12_set2;
    public TextView tv_model12_set3;
    public TextView tv_model12_set4;

    public TextView tv_action12_neme1;
    public TextView tv_action12_neme2;
    public TextView tv_action12_neme3;
    public TextView tv_action12_neme4;

    public ImageView tv_screen19_address1;
    public ImageView tv_screen19_address2;
    public ImageView tv_screen19_address3;
    public ImageView tv_screen19_address4;

    public ImageView img12_delete1;
    public ImageView img12_delete2;
    public ImageView img12_delete3;
    public ImageView img12_delete4;

    public ImageView img_delete_temp;
    public TextView tv_temp_neme;

    private List<ControllersBean> controllersBeans = new LinkedList<>();
    private int mode = 0;
    private Gson gson = new Gson();
    private List<SystemModel> cancel = new ArrayList<SystemModel>();

    private List<String> screenList = new ArrayList<>();

    public String set_id = "";
    public ReleveBean releveBean = new ReleveBean();
    /**
     * Holds the 15 entries built by setView12, indexed as tab * 4 + slot for entries 0-11.
     */
    public List<ReleveBean.ItemList> modelList = new ArrayList<>();
    /**
     * listP is the modelList index being edited. enableP is the selected tab, from 0 to 2.
     */
    public int listP = 0;
    public int enableP = 0;
    public String linkList = "";
    private List<DeviceBean> deviceLists = new LinkedList<>();
    private int modelNo = 0;
    public List<ElseBean> elseBeans = new LinkedList<>();
    public String toSubpageid = "";

    private Handler ScreenHandler = new Handler();

    private List<TextView> model_sets = new LinkedList<>();
    private List<TextView> action_nemes = new LinkedList<>();
    private List<ImageView> img12_delete = new LinkedList<>();

    private float x1;
    private float x2;
    /**
     * The horizontal swipe threshold, in pixels.
     */
    private float MIN_DISTANCE = 20;

    public PopupWindow shortPop;
    private PopupWindow popupWindow;
    public SystemBean systemBean;

    private LayoutInflater inflater;
    private String model;

    /**
     * Builds the screen editor for one panel: 15 entries in modelList, shown four at a time on
     * three tabs. It also wires the save, sync, mode, action, delete and swipe handlers. set_id
     * and the did of systemModel decide which controls appear.
     */
    public void setView12(SystemModel systemModel) {
        tv_device_save.setOnClickListener(v -> {
            shortPop.dismiss();
            List<ReleveBean.ItemList> releveList = new ArrayList<>();
            for (int i1 = 0; i1 < modelList.size(); i1++) {
                // A go_name of "0" marks an empty entry. Only entries with an action are
                // serialized. If none has one, linkListe is "[]" rather than an empty string.
                if (!modelList.get(i1).getGo_name().get(0).equals("0")) {
                    releveList.add(modelList.get(i1));
                }
            }
            if (releveList.size() > 0) {
                linkList = gson.toJson(releveList,
                        new TypeToken<List<ReleveBean.ItemList>>() {
                        }.getType());
            } else {
                linkList = "[]";
            }
            setNameSetRequest(et_name64.getText().toString(), toSubpageid, systemModel);
        });
        sync_screen_12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View z) {
                List<String> parameters = new LinkedList<>();
                parameters.add(getString(R.string.confirm));
                parameters.add(getString(R.string.sync_check));
                parameters.add(getString(R.string.sure));
                parameters.add(getString(R.string.cancel));
                parameters.add("");
                parameters.add("");
                TipsDialog.showDialogcustom(parameters, MainActivity.this, inflater,
                        getResources().getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
                            @Override
                            public void onClick(String name, boolean feedback) {
                                if (feedback) {
                                    DialogUtils.showProgressDialog(MainActivity.this,
                                            getString(R.string.save_load));
                                    // The type is set to "f1" on the shared systemModel before
                                    // getSid. The same object then goes to commonSendWay.
                                    systemModel.setType("f1");
                                    ControlWithUdp.getSid(systemModel, controllersBeans);
                                    // The progress dialog and popup close after a fixed 1000 ms,
                                    // whether or not anything has replied.
                                    ScreenHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            DialogUtils.closeDialog();
                                            shortPop.dismiss();
                                        }
                                    }, 1000);
                                    // During a sync screenList holds only this screen's id.
                                    screenList.clear();
                                    screenList.add(systemModel.getId());
                                    commonSendWay(systemModel, "0000", false);
                                }
                            }

                            @Override
                            public void cancel() {

                            }
                        });
            }
        });
        // The slot view lists are rebuilt on each call, so index i always pairs the i-th mode
        // label, action label and delete icon.
        model_sets.clear();
        action_nemes.clear();
        img12_delete.clear();
        model_sets.add(tv_model12_set1);
        model_sets.add(tv_model12_set2);
        model_sets.add(tv_model12_set3);
        model_sets.add(tv_model12_set4);
        action_nemes.add(tv_action12_neme1);
        action_nemes.add(tv_action12_neme2);
        action_nemes.add(tv_action12_neme3);
        action_nemes.add(tv_action12_neme4);
        img12_delete.add(img12_delete1);
        img12_delete.add(img12_delete2);
        img12_delete.add(img12_delete3);
        img12_delete.add(img12_delete4);
        modelList.clear();
        // Entries 0-11 are the three tabs of four slots. Entries 12-14 are single entries used by
        // the set_id 6 and 7 views.
        for (int i = 0; i < 15; i++) {
            ReleveBean.ItemList model = new ReleveBean.ItemList();
            // entries 12-14 use the channels 22-24
            if (i > 11) {
                model.setCh("" + (i + 10));
            } else {
                model.setCh("" + (i + 1));
            }
            model.setMode("0");
            List<String> data1 = new LinkedList<>();
            data1.add("0");
            List<String> data2 = new LinkedList<>();
            data2.add("0");
            List<String> data3 = new LinkedList<>();
            data3.add("0");
            List<String> data4 = new LinkedList<>();
            data4.add("0");
            List<String> data5 = new LinkedList<>();
            data5.add("0");
            List<String> data6 = new LinkedList<>();
            // The default linkage type is "0" for set_id 39 and 12. For other set_ids it is "5"
            // for entries 0-11 and "1" for entries 12-14.
            if (set_id.equals("39")) {
                data6.add("0");
            } else if (!set_id.equals("12") && i < 12) {
                data6.add("5");
            } else if (!set_id.equals("12") && i >= 12) {
                data6.add("1");
            } else {
                data6.add("0");
            }
            // For did "126" every default entry gets ctrl, fb and bit lists of eight "0"s.
            if (systemModel.getDid()!=null&&systemModel.getDid().equals("126")){
                List<String> data8 = new LinkedList<>();
                for (int j=0;j<8;j++){
                    data8.add("0");
                }
                List<String> data9 = new LinkedList<>();
                for (int j=0;j<8;j++){
                    data9.add("0");
                }
                List<String> data10 = new LinkedList<>();
                for (int j=0;j<8;j++){
                    data10.add("0");
                }
                model.setCtrl(data8);
                model.setFb(data9);
                model.setBit(data10);
            }

            // logics holds one inner list per entry. It starts empty so that set(0, ...) always
            // has a position to replace.
            List<List<SmartSetBean.LogicsBean>> data7 = new LinkedList<>();
            data7.add(new LinkedList<>());
            model.setGo_name(data1);
            model.setGo_id(data2);
            model.setGo_nameen(data3);
            model.setGo_type(data4);
            model.setGo_value(data5);
            model.setLinkage_type(data6);
            model.setLogics(data7);
            // A saved entry with the same channel replaces the default object, and if several
            // match, the last one wins. A saved entry with missing or empty linkage_type or logics
            // gets the defaults, so the later get(0) calls always find an element.
            if (releveBean.getList() != null && releveBean.getList().size() > 0) {
                for (int j = 0; j < releveBean.getList().size(); j++) {
                    if (releveBean.getList().get(j).getCh().equals(model.getCh())) {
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
        // Rendering starts on the first tab, so the slots show entries 0-3.
        enableP = 0;
        for (int i = 0; i < 4; i++) {
            int linkage_type = 0;
            // Linkage type "0" means no mode. A positive value n labels the slot with deviceLists
            // entry n - 1, so "5" reads deviceLists.get(4). A non-numeric value makes parseInt
            // throw.
            if (modelList.get(enableP * 4 + i).getLinkage_type().get(0) != null) {
                linkage_type = Integer.parseInt(modelList.get(enableP * 4 + i).getLinkage_type().get(0));
            }
            // On this first render a zero type leaves the label text unchanged. Tab changes show
            // the select-mode hint instead.
            if (linkage_type > 0) {
                model_sets.get(i).setText(deviceLists.get(linkage_type - 1).getData());
            }
            if (modelList.get(enableP * 4 + i).getGo_name().get(0).equals("0")) {
                action_nemes.get(i).setText("--");
                img12_delete.get(i).setVisibility(View.GONE);
            } else {
                action_nemes.get(i).setText(modelList.get(enableP * 4 + i).getGo_name().get(0));
                img12_delete.get(i).setVisibility(View.VISIBLE);
            }
            // These listeners are installed once per slot. Each reads enableP when clicked, so
            // slot finalI on tab n edits entry n * 4 + finalI; slot 3 on tab 2 is entry 11.
            int finalI = i;
            if (set_id.equals("12") || set_id.equals("39")) {
                model_sets.get(i).setOnClickListener(v -> {
                    for (int j = 0; j < deviceLists.size(); j++) {
                        if (deviceLists.get(j).getClassid().equals(modelList.get(enableP * 4 + finalI).getLinkage_type().get(0))) {
                            deviceLists.get(j).setSelect(true);
                        } else {
                            deviceLists.get(j).setSelect(false);
                        }
                    }
                    List<DeviceBean> list1 = new LinkedList<>();
                    // The picker offers only deviceLists entries 3 and 4, plus entry 5 when did is
                    // "126". deviceLists must therefore hold at least five entries, or six for did
                    // "126".
                    list1.add(deviceLists.get(3));
                    list1.add(deviceLists.get(4));
                    if (systemModel.getDid()!=null&&systemModel.getDid().equals("126")){
                        list1.add(deviceLists.get(5));
                    }
                    // modelNo becomes the last offered mode that is marked selected. If none is
                    // marked, it keeps its previous value.
                    for (int j = 0; j < list1.size(); j++) {
                        if (list1.get(j).isSelect()) {
                            modelNo = j;
                        }
                    }
                    list1.get(modelNo).setSelect(true);
                    TipsDialog.showElseDataList(list1, this, "").setOnClickListener(v1 -> {
                        TipsDialog.popupWindow.dismiss();
                        modelNo = TipsDialog.popupId;
                        // An empty slot switches mode at once. A slot that already has an action
                        // asks first, because confirming clears its go_id, go_name and logics.
                        if (action_nemes.get(finalI).getText().equals("--")) {
                            modelList.get(enableP * 4 + finalI).getLinkage_type().set(0, list1.get(TipsDialog.popupId).getClassid());
                            model_sets.get(finalI).setText(list1.get(TipsDialog.popupId).getData());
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
                                public void onClick(String name, boolean feedback) {
                                    if (feedback) {
                                        modelList.get(finalI + enableP * 4).getLinkage_type().set(0, list1.get(TipsDialog.popupId).getClassid());
                                        model_sets.get(finalI).setText(list1.get(TipsDialog.popupId).getData());
                                        action_nemes.get(finalI).setText("--");
                                        modelList.get(finalI + enableP * 4).getGo_id().set(0, "0");
                                        modelList.get(finalI + enableP * 4).getGo_name().set(0, "0");
                                        modelList.get(finalI + enableP * 4).getLogics().set(0, new LinkedList<>());
                                        // The defaults create ctrl, fb and bit only when did is
                                        // "126", so this set_id 39 reset relies on the entry
                                        // carrying those lists.
                                        if(set_id.equals("39")){
                                            modelList.get(finalI + enableP * 4).getCtrl().set(0, "0");
                                            modelList.get(finalI + enableP * 4).getFb().set(0, "0");
                                            modelList.get(finalI + enableP * 4).getBit().set(0, "0");
                                        }
                                    } else {
                                        // On cancel the selection flags are reset to match the
                                        // mode still stored for the entry.
                                        for (int i = 0; i < list1.size(); i++) {
                                            list1.get(i).setSelect(false);
                                            if (list1.get(i).getClassid().equals(modelList.get(finalI + enableP * 4).getLinkage_type().get(0))) {
                                                list1.get(i).setSelect(true);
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
                });
            } else {
                // For set_ids other than 12 and 39 the mode cannot be picked here. The label
                // always shows deviceLists.get(4), the same entry the default type "5" points to.
                linkage_type = 5;
                model_sets.get(i).setText(deviceLists.get(linkage_type - 1).getData());
            }
            action_nemes.get(i).setOnClickListener(v -> {
                // listP is fixed when the slot is clicked. The popup callbacks write into that
                // entry even if the tab changes meanwhile.
                listP = enableP * 4 + finalI;
                ActionBean actionBean = new ActionBean();
                actionBean.setListP(listP);
                actionBean.setMode(modelList.get(listP).getLinkage_type().get(0));
                actionBean.setZoneid(systemModel.getZoneid());
                actionBean.setmSid(set_id);
                actionBean.setMore(true);
                // Mode "0" only shows a hint and "1" does nothing. Mode "5" opens a multi-item
                // list. Modes "2", "3", "4" and "6" open a single-item picker.
                switch (actionBean.getMode()) {
                    case "0":
                        Toast.makeText(this, getString(R.string.p_up_mode), Toast.LENGTH_SHORT).show();
                        break;
                    case "5":
                        actionBean.setPush(true);
                        // elseBeans is refilled before the popup opens. The popup callback then
                        // reads its first element.
                        setElseBean(0);
                        PopView.showElseList(this, elseBeans, actionBean, new PopView.OnPopCallbacks() {
                            @Override
                            public void onClick(List<ElseBean> checkList, boolean feedback) {
                                // An empty selection resets every go_ field of the entry to the
                                // "0" sentinel and empties its logics. This leaves the slot
                                // showing "--".
                                if (checkList.size()>0) {
                                    modelList.get(listP).getLogics().set(0, PopView.setElse(checkList, systemBean.getClientsid(), MainActivity.this));
                                    // The go_ fields take id, title and value from the first
                                    // element of elseBeans, while logics are built from the whole
                                    // checkList.
                                    if (elseBeans.get(0).getValue() != null) {
                                        if (elseBeans.get(0).getModel().equals("analogs") || elseBeans.get(0).getModel().startsWith("analogs-")) {
                                            // Analog values are stored as lowercase hex with
                                            // go_type "2", so "255" becomes "ff". Other values are
                                            // stored as given with go_type "1". A value that is
                                            // not a decimal integer makes parseInt throw. A null
                                            // value leaves go_value and go_type as they were.
                                            modelList.get(listP).getGo_value().set(0, Integer.toHexString(Integer.parseInt(elseBeans.get(0).getValue())));
                                            modelList.get(listP).getGo_type().set(0, "2");
                                        } else {
                                            modelList.get(listP).getGo_value().set(0, elseBeans.get(0).getValue());
                                            modelList.get(listP).getGo_type().set(0, "1");
                                        }
                                    }
                                    modelList.get(listP).getGo_id().set(0, elseBeans.get(0).getId());
                                    modelList.get(listP).getGo_name().set(0, elseBeans.get(0).getTitle());
                                    modelList.get(listP).getGo_nameen().set(0, elseBeans.get(0).getTitle());
                                    action_nemes.get(finalI).setText(modelList.get(listP).getGo_name().get(0));
                                    img12_delete.get(finalI).setVisibility(View.VISIBLE);
                                }else {
                                    modelList.get(listP).getLogics().set(0, new LinkedList<>());
                                    modelList.get(listP).getGo_id().set(0, "0");
                                    modelList.get(listP).getGo_value().set(0, "0");
                                    modelList.get(listP).getGo_type().set(0, "0");
                                    modelList.get(listP).getGo_name().set(0, "0");
                                    modelList.get(listP).getGo_nameen().set(0, "0");
                                    action_nemes.get(finalI).setText("--");
                                    img12_delete.get(finalI).setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                        break;
                    case "1":
                        break;
                    case "2":
                    case "3":
                    case "4":
                    case "6":
                        actionBean.setPush(false);
                        PopView.showElseDataList(this, actionBean, new PopView.OnPopCallbacks() {
                            @Override
                            public void onClick(List<ElseBean> checkList, boolean feedback) {
                                // Only the last element of checkList is used, so the list must
                                // hold at least one item.
                                ElseBean elseBean=checkList.get(checkList.size()-1);
                                modelList.get(listP).getGo_id().set(0, elseBean.getId());
                                if (elseBean.getValue() != null) {
                                    if (elseBean.getModel().equals("analogs") || elseBean.getModel().startsWith("analogs-")) {
                                        modelList.get(listP).getGo_value().set(0, Integer.toHexString(Integer.parseInt(elseBean.getValue())));
                                        modelList.get(listP).getGo_type().set(0, "2");
                                    } else {
                                        modelList.get(listP).getGo_value().set(0, elseBean.getValue());
                                        modelList.get(listP).getGo_type().set(0, "1");
                                    }
                                }
                                modelList.get(listP).getGo_name().set(0, elseBean.getTitle());
                                modelList.get(listP).getGo_nameen().set(0, elseBean.getTitle());
                                // This local list shadows the field, so setElse sees only the
                                // chosen item.
                                List<ElseBean> elseBeans = new LinkedList<>();
                                elseBeans.add(elseBean);
                                modelList.get(listP).getLogics().set(0, PopView.setElse(elseBeans, systemBean.getClientsid(), MainActivity.this));
                                action_nemes.get(finalI).setText(modelList.get(listP).getGo_name().get(0));
                                img12_delete.get(finalI).setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                        break;
                }
            });
            img12_delete.get(i).setOnClickListener(v -> {
                modelList.get(enableP * 4 + finalI).getGo_name().get(0);
                modelList.get(enableP * 4 + finalI).getGo_nameen().get(0);
                modelList.get(enableP * 4 + finalI).getGo_type().get(0);
                modelList.get(enableP * 4 + finalI).getGo_id().get(0);
                modelList.get(enableP * 4 + finalI).getGo_value().get(0);
                action_nemes.get(finalI).setText("--");
                img12_delete.get(finalI).setVisibility(View.GONE);
            });
        }
        // set_id 6 and 7 hide sync. Their single field edits entry listP, which the tab handling
        // sets to 12, 13 or 14.
        if (set_id.equals("6") || set_id.equals("7")) {
            sync_screen_12.setVisibility(View.GONE);
            tv_temp_neme.setOnClickListener(v -> {
                int mlistP = 0;
                // mlistP is the entry's channel minus one. Entry 12 (channel 22) gives 21 and
                // entry 13 gives 22. Any other listP, in practice 14 (channel 24), gives 23.
                if (listP == 12) {
                    mlistP = 21;
                } else if (listP == 13) {
                    mlistP = 22;
                } else {
                    mlistP = 23;
                }
                ActionBean actionBean = new ActionBean();
                actionBean.setListP(mlistP);
                actionBean.setMode("");
                actionBean.setmSid(set_id);
                actionBean.setPush(false);
                actionBean.setMore(true);
                PopView.showElseDataList(this, actionBean, new PopView.OnPopCallbacks() {
                    @Override
                    public void onClick(List<ElseBean> checkList, boolean feedback) {
                        // The chosen value goes into entry listP. The picker itself is opened with
                        // the channel-based mlistP.
                        ElseBean elseBean=checkList.get(checkList.size()-1);
                        modelList.get(listP).getGo_id().set(0, elseBean.getId());
                        if (elseBean.getValue() != null) {
                            if (elseBean.getModel().equals("analogs") || elseBean.getModel().startsWith("analogs-")) {
                                modelList.get(listP).getGo_value().set(0, Integer.toHexString(Integer.parseInt(elseBean.getValue())));
                                modelList.get(listP).getGo_type().set(0, "2");
                            } else {
                                modelList.get(listP).getGo_value().set(0, elseBean.getValue());
                                modelList.get(listP).getGo_type().set(0, "1");
                            }
                        }
                        modelList.get(listP).getGo_name().set(0, elseBean.getTitle());
                        modelList.get(listP).getGo_nameen().set(0, elseBean.getTitle());
                        tv_temp_neme.setText(modelList.get(listP).getGo_name().get(0));
                        img_delete_temp.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void cancel() {

                    }
                });
            });
            // Clearing resets the five go_ fields to "0" but leaves logics and linkage_type
            // untouched.
            img_delete_temp.setOnClickListener(v -> {
                modelList.get(listP).getGo_value().set(0, "0");
                modelList.get(listP).getGo_type().set(0, "0");
                modelList.get(listP).getGo_name().set(0, "0");
                modelList.get(listP).getGo_nameen().set(0, "0");
                modelList.get(listP).getGo_id().set(0, "0");
                tv_temp_neme.setText("--");
                img_delete_temp.setVisibility(View.GONE);
            });
        }
        // set_id 7 opens on entry 13, which matches its first tab.
        if (set_id.equals("7")) {
            tv_temp_neme.setVisibility(View.VISIBLE);
            for (TextView p : model_sets) {
                p.setVisibility(View.GONE);
            }
            for (TextView p : action_nemes) {
                p.setVisibility(View.GONE);
            }
            // The four slots are hidden here. The single field shows entry 13 or "--" when it is
            // empty.
            if (modelList.get(13).getGo_name().get(0).equals("0")) {
                tv_temp_neme.setText("--");
                img_delete_temp.setVisibility(View.GONE);
            } else {
                tv_temp_neme.setText(modelList.get(13).getGo_name().get(0));
                img_delete_temp.setVisibility(View.VISIBLE);
            }
            listP = 13;
        }

        List<String> list = new LinkedList<>();
        if (set_id.equals("6")) {
            list.add(getString(R.string.input_scene));
            list.add(getString(R.string.scene23));
            list.add(getString(R.string.scene22));
        } else if (set_id.equals("7")) {
            list.add(getString(R.string.scene23));
            list.add(getString(R.string.scene22));
            list.add(getString(R.string.scene24));
        } else {
            for (int i = 0; i < 3; i++) {
                // The tab labels read "1 - 4", "5 - 8" and "9 - 12".
                list.add((i * 4 + 1) + " - " + (i * 4 + 4));
            }
        }
        // Tabs are rebuilt from the label list on each call. All three variants produce exactly
        // three tabs.
        tab_picker_12.removeAllTabs();
        for (int i = 0; i < list.size(); i++) {
            tab_picker_12.addTab(tab_picker_12.newTab().setText(CommonUtils.matcherSearchText(this, list.get(i), i)));
        }
        tab_picker_12.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                enableP = tab.getPosition();
                // For set_id 6, tab 0 shows the four slots for entries 0-3, tab 1 shows entry 13
                // and tab 2 shows entry 12.
                if (set_id.equals("6")) {
                    switch (enableP) {
                        case 0:
                            listP = 0;
                            tv_temp_neme.setVisibility(View.GONE);
                            for (int i = 0; i < 4; i++) {
                                model_sets.get(i).setVisibility(View.VISIBLE);
                                action_nemes.get(i).setVisibility(View.VISIBLE);
                            }
                            for (int i = 0; i < 4; i++) {
                                int linkage_type = 0;
                                if (modelList.get(enableP * 4 + i).getLinkage_type().get(0) != null) {
                                    linkage_type = Integer.parseInt(modelList.get(enableP * 4 + i).getLinkage_type().get(0));
                                }
                                if (linkage_type > 0) {
                                    model_sets.get(i).setText(deviceLists.get(linkage_type - 1).getData());
                                } else {
                                    model_sets.get(i).setText(getString(R.string.select_mode));
                                }
                                if (modelList.get(enableP * 4 + i).getGo_name().get(0).equals("0")) {
                                    action_nemes.get(i).setText("--");
                                    img12_delete.get(i).setVisibility(View.GONE);
                                } else {
                                    action_nemes.get(i).setText(modelList.get(enableP * 4 + i).getGo_name().get(0));
                                    img12_delete.get(i).setVisibility(View.VISIBLE);
                                }
                                if (enableP == 0) {
                                    action_nemes.get(i).setTextColor(getColor(R.color.btn_login));
                                } else if (enableP == 1) {
                                    action_nemes.get(i).setTextColor(getColor(R.color.blue));
                                } else if (enableP == 2) {
                                    action_nemes.get(i).setTextColor(getColor(R.color.rgb_mode19));
                                }
                            }
                            break;
                        case 1:
                            // Because the slots stay hidden on this tab, only the single field can
                            // change entry 13.
                            listP = 13;
                            tv_temp_neme.setVisibility(View.VISIBLE);
                            for (TextView p : model_sets) {
                                p.setVisibility(View.GONE);
                            }
                            for (TextView p : action_nemes) {
                                p.setVisibility(View.GONE);
                            }
                            if (modelList.get(13).getGo_name().get(0).equals("0")) {
                                tv_temp_neme.setText("--");
                                img_delete_temp.setVisibility(View.GONE);
                            } else {
                                tv_temp_neme.setText(modelList.get(13).getGo_name().get(0));
                                img_delete_temp.setVisibility(View.VISIBLE);
                            }
                            break;
                        case 2:
                            listP = 12;
                            tv_temp_neme.setVisibility(View.VISIBLE);
                            for (TextView p : model_sets) {
                                p.setVisibility(View.GONE);
                            }
                            for (TextView p : action_nemes) {
                                p.setVisibility(View.GONE);
                            }
                            if (modelList.get(12).getGo_name().get(0).equals("0")) {
                                tv_temp_neme.setText("--");
                                img_delete_temp.setVisibility(View.GONE);
                            } else {
                                tv_temp_neme.setText(modelList.get(12).getGo_name().get(0));
                                img_delete_temp.setVisibility(View.VISIBLE);
                            }
                            break;
                    }
                } else if (set_id.equals("7")) {
                    // For set_id 7, tab 0 shows entry 13, tab 1 entry 12 and tab 2 entry 14. The
                    // slots stay hidden on every tab.
                    switch (enableP) {
                        case 0:
                            listP = 13;
                            for (TextView p : model_sets) {
                                p.setVisibility(View.GONE);
                            }
                            for (TextView p : action_nemes) {
                                p.setVisibility(View.GONE);
                            }
                            if (modelList.get(13).getGo_name().get(0).equals("0")) {
                                tv_temp_neme.setText("--");
                                img_delete_temp.setVisibility(View.GONE);
                            } else {
                                tv_temp_neme.setText(modelList.get(13).getGo_name().get(0));
                                img_delete_temp.setVisibility(View.VISIBLE);
                            }
                            break;
                        case 1:
                            listP = 12;
                            if (modelList.get(12).getGo_name().get(0).equals("0")) {
                                tv_temp_neme.setText("--");
                                img_delete_temp.setVisibility(View.GONE);
                            } else {
                                tv_temp_neme.setText(modelList.get(12).getGo_name().get(0));
                                img_delete_temp.setVisibility(View.VISIBLE);
                            }
                            break;
                        case 2:
                            listP = 14;
                            if (modelList.get(14).getGo_name().get(0).equals("0")) {
                                tv_temp_neme.setText("--");
                                img_delete_temp.setVisibility(View.GONE);
                            } else {
                                tv_temp_neme.setText(modelList.get(14).getGo_name().get(0));
                                img_delete_temp.setVisibility(View.VISIBLE);
                            }
                            break;
                    }
                } else {
                    // Tab n shows entries n * 4 to n * 4 + 3; tab 1 covers entries 4-7.
                    for (int i = 0; i < 4; i++) {
                        int linkage_type = 0;
                        if (modelList.get(enableP * 4 + i).getLinkage_type().get(0) != null) {
                            linkage_type = Integer.parseInt(modelList.get(enableP * 4 + i).getLinkage_type().get(0));
                        }
                        if (linkage_type > 0) {
                            model_sets.get(i).setText(deviceLists.get(linkage_type - 1).getData());
                        } else {
                            model_sets.get(i).setText(getString(R.string.select_mode));
                        }
                        if (modelList.get(enableP * 4 + i).getGo_name().get(0).equals("0")) {
                            action_nemes.get(i).setText("--");
                            img12_delete.get(i).setVisibility(View.GONE);
                        } else {
                            action_nemes.get(i).setText(modelList.get(enableP * 4 + i).getGo_name().get(0));
                            img12_delete.get(i).setVisibility(View.VISIBLE);
                        }
                        // The action text colour marks which of the three tabs is showing.
                        if (enableP == 0) {
                            action_nemes.get(i).setTextColor(getColor(R.color.btn_login));
                        } else if (enableP == 1) {
                            action_nemes.get(i).setTextColor(getColor(R.color.blue));
                        } else if (enableP == 2) {
                            action_nemes.get(i).setTextColor(getColor(R.color.rgb_mode19));
                        }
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
        // a horizontal swipe on the screen moves to the previous or next tab, wrapping around
        rl_19_screen12.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        x1 = motionEvent.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        x2 = motionEvent.getX();
                        float deltaX = x2 - x1;
                        // MIN_DISTANCE is in pixels, as getX returns. A shorter movement is
                        // ignored. A positive deltaX, a rightward swipe, moves to the previous
                        // tab.
                        if (Math.abs(deltaX) > MIN_DISTANCE) {
                            TabLayout.Tab tab = null;
                            if (deltaX > 0) {
                                if (enableP > 0) {
                                    tab = tab_picker_12.getTabAt(enableP - 1);
                                } else {
                                    // The wrap-around indices assume exactly three tabs, numbered
                                    // 0-2.
                                    tab = tab_picker_12.getTabAt(2);
                                }
                            } else {
                                if (enableP < 2) {
                                    tab = tab_picker_12.getTabAt(enableP + 1);
                                } else {
                                    tab = tab_picker_12.getTabAt(0);
                                }
                            }

                            if (tab != null) {
                                tab.select();
                            }
                        }
                        break;
                }
                // Returning true on ACTION_DOWN is what lets this view receive the matching
                // ACTION_UP. It also consumes every touch on the view.
                return true;
            }
        });

        // The address icons act only for did "126". Each reads enableP when clicked, so icon 4 on
        // tab 1 passes entry 7.
        if (systemModel.getDid()!=null&&systemModel.getDid().equals("126")){
            tv_screen19_address1.setOnClickListener(v->{
                setupscreenInfoAddressAction(enableP * 4 + 0,0,systemModel);
            });
            tv_screen19_address2.setOnClickListener(v->{
                setupscreenInfoAddressAction(enableP * 4 + 1,0,systemModel);
            });
            tv_screen19_address3.setOnClickListener(v->{
                setupscreenInfoAddressAction(enableP * 4 + 2,0,systemModel);
            });
            tv_screen19_address4.setOnClickListener(v->{
                setupscreenInfoAddressAction(enableP * 4 + 3,0,systemModel);
            });
        }
    }
}
