package com.zenvotor.smartphone.activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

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
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.custom.PopView;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class MainActivity extends BaseActivity {

    public EditText et_name64;
    private LayoutInflater inflater;
    private String model;
    public PopupWindow shortPop;
    private Gson gson = new Gson();
    public SystemBean systemBean;
    private List<SystemModel> cancel = new ArrayList<>();
    private List<String> screenList = new ArrayList<>();
    public String set_id = "";
    public RecyclerView rv_screen;
    public TextView sync_screen, tv_device_save;
    public DeviceAdapter screenAdapter;
    public ReleveBean releveBean = new ReleveBean();
    public List<ReleveBean.ItemList> modelList = new ArrayList<>();
    public int listP = 0, enableP = 0, index = 0;
    public String linkList = "";
    private List<DeviceBean> deviceLists = new LinkedList<>();
    public List<ElseBean> elseBeans = new LinkedList<>();
    public String toSubpageid = "";
    public List<TextView> textView240 = new LinkedList<>();
    public List<ImageView> dalete240 = new LinkedList<>();
    private Handler ScreenHandler = new Handler();

    private void setCall240(String zoneid) {
        // The field is cleared before each call so entries from an earlier key are not carried
        // over.
        elseBeans.clear();
        ActionBean actionBean = new ActionBean();
        actionBean.setListP(listP);
        // The mode comes from the linkage type of the selected key and slot; listP and enableP
        // must both be in range.
        actionBean.setMode(modelList.get(listP).getLinkage_type().get(enableP));
        actionBean.setZoneid(zoneid);
        actionBean.setmSid(set_id);
        actionBean.setMore(true);
        switch (actionBean.getMode()) {
            case "0":
                // Mode "0" means no mode is chosen, so only a prompt is shown. Mode "1" does
                // nothing.
                Toast.makeText(this, getString(R.string.p_select_mode), Toast.LENGTH_SHORT).show();
                break;
            case "1":
                break;
            case "2":
            case "3":
            case "4":  //按键
                actionBean.setPush(false);
                PopView.showElseDataList(this, actionBean, new PopView.OnPopCallbacks() {
                    @Override
                    public void onClick(List<ElseBean> checkList, boolean onOut) {
                        // Only the last picked entry is used; an empty list would throw here, so
                        // the popup must return at least one item.
                        ElseBean elseBean = checkList.get(checkList.size() - 1);
                        modelList.get(listP).getGo_id().set(enableP, elseBean.getId());
                        if (elseBean.getValue() != null) {
                            if (elseBean.getModel().equals("analogs") || elseBean.getModel().startsWith("analogs-")) {
                                // Analog values arrive as decimal text and are stored as hex with
                                // type "2", e.g. "255" becomes "ff"; other values are kept as they
                                // are with type "1". A null value leaves go_value and go_type
                                // unchanged.
                                modelList.get(listP).getGo_value().set(enableP, Integer.toHexString(Integer.parseInt(elseBean.getValue())));
                                modelList.get(listP).getGo_type().set(enableP, "2");
                            } else {
                                modelList.get(listP).getGo_value().set(enableP, elseBean.getValue());
                                modelList.get(listP).getGo_type().set(enableP, "1");
                            }
                        }
                        modelList.get(listP).getGo_name().set(enableP, elseBean.getTitle());
                        modelList.get(listP).getGo_nameen().set(enableP, elseBean.getTitle());
                        // This local list shadows the field, so only the picked entry goes into
                        // the logics slot and the field stays as cleared above.
                        List<ElseBean> elseBeans = new LinkedList<>();
                        elseBeans.add(elseBean);
                        modelList.get(listP).getLogics().set(enableP, PopView.setElse(elseBeans, systemBean.getClientsid(), MainActivity.this));
                        modelList.get(listP).setMode("0");
                        // textView240 and dalete240 are indexed by listP and must hold an entry
                        // for each row.
                        textView240.get(listP).setText(elseBean.getTitle());
                        dalete240.get(listP).setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void cancel() {

                    }
                });
                break;
            case "5": //一键多动
                actionBean.setPush(true);
                setElseBean(enableP);
                PopView.showElseList(this, this.elseBeans, actionBean, new PopView.OnPopCallbacks() {
                    @Override
                    public void onClick(List<ElseBean> checkList, boolean onOut) {
                        if (checkList.size() > 0) {
                            // Logics are built from checkList, while the id, value and title below
                            // are read from the elseBeans field.
                            modelList.get(listP).getLogics().set(enableP, PopView.setElse(checkList, systemBean.getClientsid(), MainActivity.this));
                            modelList.get(listP).getGo_id().set(enableP, elseBeans.get(0).getId());
                            if (elseBeans.get(0).getValue() != null) {
                                if (elseBeans.get(0).getModel().equals("analogs") || elseBeans.get(0).getModel().startsWith("analogs-")) {
                                    modelList.get(listP).getGo_value().set(enableP, Integer.toHexString(Integer.parseInt(elseBeans.get(0).getValue())));
                                    modelList.get(listP).getGo_type().set(enableP, "2");
                                } else {
                                    modelList.get(listP).getGo_value().set(enableP, elseBeans.get(0).getValue());
                                    modelList.get(listP).getGo_type().set(enableP, "1");
                                }
                            }
                            modelList.get(listP).getGo_name().set(enableP, elseBeans.get(0).getTitle());
                            modelList.get(listP).getGo_nameen().set(enableP, elseBeans.get(0).getTitle());
                            String total = "";
                            if (elseBeans != null && elseBeans.size() > 1) {
                                int logics = elseBeans.size();
                                // The label shows a count when more than one entry is held, e.g.
                                // three entries give "Title(3)".
                                total = "(" + logics + ")";
                            }
                            textView240.get(listP).setText(elseBeans.get(0).getTitle() + total);
                            dalete240.get(listP).setVisibility(View.VISIBLE);
                        } else {
                            modelList.get(listP).getLogics().set(index, new LinkedList<>());
                            // "0" in every go_* slot is the marker for an unassigned key; the save
                            // filter and the delete handler test go_name for it.
                            modelList.get(listP).getGo_id().set(enableP, "0");
                            modelList.get(listP).getGo_value().set(enableP, "0");
                            modelList.get(listP).getGo_type().set(enableP, "0");
                            modelList.get(listP).getGo_name().set(enableP, "0");
                            modelList.get(listP).getGo_nameen().set(enableP, "0");
                            textView240.get(listP).setText("--");
                            dalete240.get(listP).setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                });
                break;
        }
    }

    // 屏设置界面
    public void setView24(SystemModel systemModel) {
        tv_device_save.setOnClickListener(v -> {
            shortPop.dismiss();
            List<ReleveBean.ItemList> releveList = new ArrayList<>();
            for (int i = 0; i < modelList.size(); i++) {
                // Rows whose first go_name is still "0" are unassigned and are left out of the
                // saved list.
                if (!modelList.get(i).getGo_name().get(0).equals("0")) {
                    releveList.add(modelList.get(i));
                }
            }
            if (releveList.size() > 0) {
                // The TypeToken keeps the generic element type for Gson when the list is
                // serialized.
                linkList = gson.toJson(releveList, new TypeToken<List<ReleveBean.ItemList>>() {
                }.getType());
            } else {
                // An empty selection still gives a valid JSON array rather than an empty string.
                linkList = "[]";
            }
            setNameSetRequest(et_name64.getText().toString(), toSubpageid, systemModel);
        });

        sync_screen.setOnClickListener(v -> {
            List<String> parameters = new LinkedList<>();
            parameters.add(getString(R.string.confirm));
            parameters.add(getString(R.string.sync_check));
            parameters.add(getString(R.string.sure));
            parameters.add(getString(R.string.cancel));
            parameters.add("");
            parameters.add("");
            TipsDialog.showDialogcustom(parameters, this, inflater, getResources().getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {


                @Override
                public void onClick(String result, boolean onOut) {
                    // Nothing is sent unless onOut is true.
                    if (onOut) {
                        //同步  "type": "f1",
                        DialogUtils.showProgressDialog(MainActivity.this, getString(R.string.save_load));
                        // The type must be set before commonSendWay so the sync is sent as "f1".
                        systemModel.setType("f1");
                        // The progress dialog and popup close after 1000 ms on a timer, whatever
                        // the outcome of the send.
                        ScreenHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtils.closeDialog();
                                shortPop.dismiss();
                            }
                        }, 1000);
                        // screenList is reset so it holds only the screen being synced.
                        screenList.clear();
                        screenList.add(systemModel.getId());
                        commonSendWay(systemModel, "0000", false);
                    }
                }

                @Override
                public void cancel() {
                }
            });
        });

        // The list is rebuilt from scratch on every call, so earlier unsaved edits are dropped and
        // rows are taken again from releveBean.
        modelList.clear();

        // name24 must hold at least 28 entries, one per row built below.
        String[] name24 = scene24;

        // Every row starts with a single "0" in each go_* list, so only index 0 is valid unless a
        // saved item brings more.
        for (int i = 0; i < 28; i++) {
            ReleveBean.ItemList model = new ReleveBean.ItemList();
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
            List<String> d = new LinkedList<>();
            d.add("1");
            List<List<SmartSetBean.LogicsBean>> data6 = new LinkedList<>();
            List<SmartSetBean.LogicsBean> child = new LinkedList<>();
            data6.add(child);
            model.setGo_name(data1);
            model.setGo_id(data2);
            model.setGo_nameen(data3);
            model.setGo_type(data4);
            model.setGo_value(data5);
            model.setLogics(data6);
            // the last four keys use channels 50, 51, 90 and 91; the others use their position + 1
            switch (i) {
                case 24:
                    model.setCh("50");
                    if (releveBean.getList() != null && releveBean.getList().size() > 0) {
                        for (int i1 = 0; i1 < releveBean.getList().size(); i1++) {
                            if (releveBean.getList().get(i1).getCh().equals("50")) {
                                // The saved item itself replaces the fresh default, so edits to
                                // the row also change releveBean's list. If several saved items
                                // share a channel, the last one wins.
                                model = releveBean.getList().get(i1);
                            }
                        }
                    }
                    break;
                case 25:
                    model.setCh("51");
                    if (releveBean.getList() != null && releveBean.getList().size() > 0) {
                        for (int i1 = 0; i1 < releveBean.getList().size(); i1++) {
                            if (releveBean.getList().get(i1).getCh().equals("51")) {
                                model = releveBean.getList().get(i1);
                            }
                        }
                    }
                    break;
                case 26:
                    model.setCh("90");
                    if (releveBean.getList() != null && releveBean.getList().size() > 0) {
                        for (int i1 = 0; i1 < releveBean.getList().size(); i1++) {
                            if (releveBean.getList().get(i1).getCh().equals("90")) {
                                model = releveBean.getList().get(i1);
                            }
                        }
                    }
                    break;
                case 27:
                    model.setCh("91");
                    if (releveBean.getList() != null && releveBean.getList().size() > 0) {
                        for (int i1 = 0; i1 < releveBean.getList().size(); i1++) {
                            if (releveBean.getList().get(i1).getCh().equals("91")) {
                                model = releveBean.getList().get(i1);
                            }
                        }
                    }
                    break;
                default:
                    model.setCh((i + 1) + "");
                    if (releveBean.getList() != null && releveBean.getList().size() > 0) {
                        for (int i1 = 0; i1 < releveBean.getList().size(); i1++) {
                            if (releveBean.getList().get(i1).getCh().equals((i + 1) + "")) {
                                model = releveBean.getList().get(i1);
                            }
                        }
                    }
                    break;
            }

            // Arrays.asList gives a fixed-size list, so set(0) works but adding a second name
            // would throw. The name always comes from name24, even for a saved item.
            List<String> name = Arrays.asList("");
            model.setName(name);
            model.getName().set(0, name24[i]);
            // A saved item with no logics gets the fresh single empty entry, so index 0 is always
            // there for the handlers.
            if (model.getLogics() == null || model.getLogics().size() < 1) {
                model.setLogics(data6);
            }
            // linkage_type is always reset to ["1"], so with enableP 0 setCall240 reads mode "1",
            // which takes no action.
            model.setLinkage_type(d);
            modelList.add(model);
        }

        List<DeviceBean> nameData = new LinkedList<>();
        DeviceBean name = new DeviceBean();
        name.setSelect(true);
        nameData.add(name);
        screenAdapter = new DeviceAdapter(R.layout.item_screen_cut, modelList, nameData, deviceLists, this);
        rv_screen.setLayoutManager(new CustomLinearLayoutManager(this));
        rv_screen.setAdapter(screenAdapter);

        screenAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                // A row click always edits slot 0 and resets enableP, so a later setCall240 works
                // on slot 0 of this row.
                listP = position;
                enableP = 0;
                ActionBean actionBean = new ActionBean();
                actionBean.setListP(listP);
                // An empty mode is passed here, unlike setCall240, which passes the key's linkage
                // type.
                actionBean.setMode("");
                actionBean.setmSid(set_id);
                actionBean.setPush(false);
                actionBean.setMore(true);
                PopView.showElseDataList(MainActivity.this, actionBean, new PopView.OnPopCallbacks() {
                    @Override
                    public void onClick(List<ElseBean> checkList, boolean onOut) {
                        ElseBean elseBean = checkList.get(checkList.size() - 1);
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
                        // Unlike setCall240, this leaves the logics slot unchanged.
                        modelList.get(listP).getGo_name().set(0, elseBean.getTitle());
                        modelList.get(listP).getGo_nameen().set(0, elseBean.getTitle());

                        // Only this row is redrawn to show the new assignment.
                        screenAdapter.notifyItemChanged(listP);
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
        });

        screenAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The label is cleared and the delete icon hidden for every registered child view,
                // including tv_model_set; only delete_data also resets the data.
                TextView tv_class = (TextView) adapter.getViewByPosition(position, R.id.tv_class);
                ImageView delete_data = (ImageView) adapter.getViewByPosition(position, R.id.delete_data);
                tv_class.setText("--");
                delete_data.setVisibility(View.GONE);
                switch (view.getId()) {
                    case R.id.delete_data:
                        // Only assigned rows are reset, so an unassigned row keeps its "0" markers
                        // as they are.
                        if (!modelList.get(position).getGo_name().get(0).equals("0")) {
                            modelList.get(position).getGo_type().set(0, "0");
                            modelList.get(position).getGo_id().set(0, "0");
                            modelList.get(position).getGo_value().set(0, "0");
                            modelList.get(position).getGo_nameen().set(0, "0");
                            modelList.get(position).getGo_name().set(0, "0");
                        }
                        break;
                }
            }
        });
        // Child clicks reach the listener above only for view ids registered here.
        screenAdapter.addChildClickViewIds(R.id.delete_data);
        screenAdapter.addChildClickViewIds(R.id.tv_model_set);
    }
}
