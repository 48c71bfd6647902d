package com.zenvotor.smartphone.activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.EventAdapter;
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
import com.zenvotor.smartphone.utils.CommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MainActivity extends BaseActivity {

    private Gson gson = new Gson();

    private List<SystemModel> cancel = new ArrayList<>();


    public LinearLayout ll_set_name;
    public EditText et_name5;
    public LinearLayout ll_set_id5;
    public RelativeLayout rl_gradient_room5;
    public TextView tv_gradient_room5;
    public TextView tv_device_save;

    public String[] setEnable;


    private PopupWindow popupWindow;
    public PopupWindow shortPop;
    public SystemBean systemBean;

    public List<DeviceBean> nameLists = new LinkedList<>();

    public String set_id = "";

    public List<String> enableList = new LinkedList<>();
    public ReleveBean releveBean = new ReleveBean();

    public List<ReleveBean.ItemList> modelList = new ArrayList<>();
    public int listP = 0;
    public int enableP = 0;

    public String linkList = "";


    private LayoutInflater inflater;


    private List<DeviceBean> deviceLists = new LinkedList<>();
    private int modelNo = 0;

    /**
     * Fills the channel editor for one model. The name row shows only for "Light". Builds a
     * default entry with one empty action per slot, or takes the first saved entry from
     * releveBean, then lists the enabled slots. Views, setEnable, enableList and nameLists must be
     * set beforehand.
     */
    public void setView5(SystemModel systemModel) {
        ll_set_id5.setVisibility(View.VISIBLE);
        if (systemModel.getModel().equals("Light")) {
            ll_set_name.setVisibility(View.VISIBLE);
        } else {
            ll_set_name.setVisibility(View.GONE);
        }
        et_name5.setText(systemModel.getName());

        tv_device_save.setOnClickListener(v -> {

            boolean iscommitEnable = true;

            // The first action may not be combined with the second or third one
            ReleveBean.ItemList aaFirstitemList = modelList.get(0);
            if (aaFirstitemList.getGo_id().size() > 2) {
                String firstGoid = aaFirstitemList.getGo_id().get(0);
                String secGoid = aaFirstitemList.getGo_id().get(1);
                String thirdGoid = aaFirstitemList.getGo_id().get(2);
                // "0" marks an empty slot. go_id ["5","0","7"] blocks saving, while ["5","0","0"]
                // or ["0","3","7"] passes. With fewer than three slots no check is made.
                if (!firstGoid.equals("0") && (!secGoid.equals("0") || !thirdGoid.equals("0"))) {
                    iscommitEnable = false;
                }
            }
            if (iscommitEnable) {
                // The popup is dismissed only when the check passed; otherwise it stays open with
                // a toast.
                shortPop.dismiss();
                // The TypeToken keeps the generic element type for serialisation. The replace
                // removes only that exact text, including its space.
                linkList = gson.toJson(modelList, new TypeToken<List<ReleveBean.ItemList>>() {
                }.getType());
                linkList = linkList.replace("\"logics\": [],", "");
                // toSubpageid is whatever the zone popup last picked, or "" if none was picked.
                setNameSetRequest(et_name5.getText().toString(), toSubpageid, systemModel);
            } else {
                Toast.makeText(this, "单击和打开/关闭，只能二选一，请核实", Toast.LENGTH_SHORT).show();
            }
        });


        rl_gradient_room5.setOnClickListener(v -> {
            PopView.showChangeZone(this, systemModel, new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    DeviceBean deviceBean = (DeviceBean) (msg.obj);
                    // The picked zone's classid is kept for the save request; only the visible
                    // label shows its data.
                    toSubpageid = deviceBean.getClassid();
                    tv_gradient_room5.setText(deviceBean.getData());
                    // Returning false reports the message as not handled to the Handler.
                    return false;
                }
            });
        });

        // modelList is rebuilt to hold exactly one entry. Every handler in this class reads and
        // writes index 0 only.
        modelList.clear();


        ReleveBean.ItemList model = new ReleveBean.ItemList();
        model.setCh("1");
        model.setMode("0");
        model.setLogics(new LinkedList<>());
        List<String> data1 = new LinkedList<>();
        // Each list gets its own instance with one entry per slot, because slots are later
        // overwritten by index independently. With 4 slots each is ["0","0","0","0"], and
        // linkage_type is ["1","1","1","1"].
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
            data6.add("1");
        }

        model.setGo_name(data1);
        model.setGo_id(data2);
        model.setGo_nameen(data3);
        model.setGo_type(data4);
        model.setGo_value(data5);
        model.setLinkage_type(data6);
        // A saved first entry replaces the default wholesale. Its go_* and linkage_type lists then
        // need at least enableList.size() entries, or the get(i) calls below throw.
        if (releveBean.getList() != null && releveBean.getList().size() > 0) {
            model = releveBean.getList().get(0);
        }
        modelList.add(model);


        eventName.clear();
        // Only slots whose setEnable flag is "1" get a row, and each row keeps its slot index i in
        // position. So adapter row and slot index differ once a slot is skipped: setEnable
        // ["1","0","1"] gives rows 0 and 1 mapped to slots 0 and 2. setEnable and nameLists must
        // be at least enableList.size() long.
        for (int i = 0; i < enableList.size(); i++) {
            if (setEnable[i].equals("1")) {

                int logicscount;

                // A default entry has empty logics, so the count is 0. Once logics is non-empty it
                // must hold an entry for every slot index i.
                if (modelList.get(0).getLogics() != null && modelList.get(0).getLogics().size() > 0)
                    logicscount = modelList.get(0).getLogics().get(i).size();
                else
                    logicscount = 0;
                DeviceBean deviceBean = new DeviceBean();
                deviceBean.setClassid(nameLists.get(i).getData());
                deviceBean.setData(modelList.get(0).getGo_name().get(i));
                // go_type must be an integer string; Integer.parseInt throws NumberFormatException
                // otherwise.
                deviceBean.setType(Integer.parseInt(modelList.get(0).getGo_type().get(i)));
                deviceBean.setGovalue(modelList.get(0).getGo_value().get(i));
                deviceBean.setLink_type(modelList.get(0).getLinkage_type().get(i));
                deviceBean.setLogicscount(String.valueOf(logicscount));
                deviceBean.setPosition(i);
                eventName.add(deviceBean);
            }
        }

        eventAdapter = new EventAdapter(R.layout.item_event_view, eventName, this);
        rl_events.setLayoutManager(new CustomLinearLayoutManager(this));
        rl_events.setAdapter(eventAdapter);
        eventAdapter.addChildClickViewIds(R.id.im_press_delete);
        eventAdapter.addChildClickViewIds(R.id.tv_pleasepress);
        eventAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                TextView tv_pleasepress = (TextView) adapter.getViewByPosition(position, R.id.tv_pleasepress);
                // A row still showing this label has no mode chosen yet, so only a toast is shown
                // and no popup opens.
                if (tv_pleasepress.getText().equals("请选择模式")) {
                    Toast.makeText(MainActivity.this, "请选择模式", Toast.LENGTH_SHORT).show();
                } else {
                    listP = 0;
                    // enableP is the slot index behind the tapped row. Every write into
                    // modelList.get(0) below uses it, while eventName is indexed by the row
                    // position.
                    enableP = eventName.get(position).getPosition();

                    ActionBean actionBean = new ActionBean();
                    actionBean.setListP(listP);
                    actionBean.setMode("");
                    actionBean.setmSid(set_id);
                    actionBean.setPush(true);
                    actionBean.setMore(true);
                    // This label opens the data-list popup in mode "4". Any other chosen mode
                    // opens the else-list popup in mode "5".
                    if (tv_pleasepress.getText().equals("开关交替")) {
                        actionBean.setMode("4");
                        PopView.showElseDataList(MainActivity.this, actionBean, new PopView.OnPopCallbacks() {
                            @Override
                            public void onClick(List<ElseBean> checkList, boolean onOut) {
                                // The last checked item wins. An empty checkList would throw here.
                                ElseBean elseBean = checkList.get(checkList.size() - 1);
                                modelList.get(0).getGo_type().set(enableP, elseBean.getType());
                                modelList.get(0).getGo_id().set(enableP, elseBean.getId());
                                if (elseBean.getValue() != null) {
                                    if (elseBean.getModel().equals("analogs") || elseBean.getModel().startsWith("analogs-")) {

                                        // The decimal value is rewritten as lowercase hex before
                                        // addZero with 4, so "255" becomes "ff". Analog picks
                                        // force type "2", other picks type "1". With a null value,
                                        // type and value keep what getType and the earlier slot
                                        // held.
                                        String sixValue = CommonUtils.addZero(4, Integer.toHexString(Integer.parseInt(elseBean.getValue())));
                                        modelList.get(0).getGo_value().set(enableP, sixValue);
                                        modelList.get(0).getGo_type().set(enableP, "2");

                                        eventName.get(position).setType(2);
                                        eventName.get(position).setGovalue(sixValue);

                                    } else {
                                        modelList.get(0).getGo_value().set(enableP, elseBean.getValue());
                                        modelList.get(0).getGo_type().set(enableP, "1");

                                        eventName.get(position).setType(1);
                                        eventName.get(position).setGovalue(elseBean.getValue());

                                    }
                                }
                                modelList.get(0).getGo_name().set(enableP, elseBean.getTitle());
                                modelList.get(0).getGo_nameen().set(enableP, elseBean.getTitle());
                                // logics is created with one empty list per go_name slot so that
                                // set(enableP, ...) has a valid index to write to.
                                if (modelList.get(0).getLogics() == null) {
                                    List<List<SmartSetBean.LogicsBean>> data7 = new LinkedList<>();
                                    for (int j = 0; j < modelList.get(0).getGo_name().size(); j++) {
                                        data7.add(new LinkedList<>());
                                    }
                                    modelList.get(0).setLogics(data7);
                                } else {
                                    if (modelList.get(0).getLogics().size() == 0) {
                                        List<List<SmartSetBean.LogicsBean>> data7 = new LinkedList<>();
                                        for (int j = 0; j < modelList.get(0).getGo_name().size(); j++) {
                                            data7.add(new LinkedList<>());
                                        }
                                        modelList.get(0).setLogics(data7);
                                    } else {
                                        if (modelList.get(0).getLogics().get(enableP) == null)
                                            modelList.get(0).getLogics().set(enableP, new LinkedList<>());
                                    }
                                }
                                // In this mode the slot's logics are always emptied, whatever the
                                // branch above did.
                                modelList.get(0).getLogics().set(enableP, new LinkedList<>());

                                eventName.get(position).setData(elseBean.getTitle());
                                eventAdapter.notifyItemChanged(position);


                            }

                            @Override
                            public void cancel() {

                            }
                        });
                    } else {
                        actionBean.setMode("5");
                        actionBean.setPush(true);
                        // elseBeans must be filled for this row before showElseList reads it.
                        setElseBean(position);
                        PopView.showElseList(MainActivity.this, elseBeans, actionBean, new PopView.OnPopCallbacks() {
                            @Override
                            public void onClick(List<ElseBean> checkList, boolean onOut) {
                                if (checkList.size() > 0) {
                                    ElseBean elseBean = checkList.get(0);
                                    modelList.get(0).getGo_type().set(enableP, elseBean.getType());
                                    modelList.get(0).getGo_id().set(enableP, elseBean.getId());
                                    if (elseBean.getValue() != null) {
                                        if (elseBean.getModel().equals("analogs") || elseBean.getModel().startsWith("analogs-")) {

                                            String sixValue = CommonUtils.addZero(4, Integer.toHexString(Integer.parseInt(elseBean.getValue())));
                                            modelList.get(0).getGo_value().set(enableP, sixValue);
                                            modelList.get(0).getGo_type().set(enableP, "2");

                                            eventName.get(position).setType(2);
                                            eventName.get(position).setGovalue(sixValue);

                                        } else {
                                            modelList.get(0).getGo_value().set(enableP, elseBean.getValue());
                                            modelList.get(0).getGo_type().set(enableP, "1");

                                            eventName.get(position).setType(1);
                                            eventName.get(position).setGovalue(elseBean.getValue());

                                        }
                                    }
                                    modelList.get(0).getGo_name().set(enableP, elseBean.getTitle());
                                    modelList.get(0).getGo_nameen().set(enableP, elseBean.getTitle());
                                    if (modelList.get(0).getLogics() == null) {
                                        List<List<SmartSetBean.LogicsBean>> data7 = new LinkedList<>();
                                        for (int j = 0; j < modelList.get(0).getGo_name().size(); j++) {
                                            data7.add(new LinkedList<>());
                                        }
                                        modelList.get(0).setLogics(data7);
                                    } else {
                                        if (modelList.get(0).getLogics().size() == 0) {
                                            List<List<SmartSetBean.LogicsBean>> data7 = new LinkedList<>();
                                            for (int j = 0; j < modelList.get(0).getGo_name().size(); j++) {
                                                data7.add(new LinkedList<>());
                                            }
                                            modelList.get(0).setLogics(data7);
                                        } else {
                                            if (modelList.get(0).getLogics().get(enableP) == null)
                                                modelList.get(0).getLogics().set(enableP, new LinkedList<>());
                                        }
                                    }
                                    // The slot's logics are rebuilt from the whole selection, not
                                    // just the first item.
                                    modelList.get(0).getLogics().set(enableP, PopView.setElse(checkList, systemBean.getClientsid(), MainActivity.this));
                                    List<SmartSetBean.LogicsBean> aaLogicsBeans = modelList.get(0).getLogics().get(position);
                                    eventName.get(position).setLogicscount(String.valueOf(aaLogicsBeans.size()));
                                    eventName.get(position).setData(elseBean.getTitle());
                                    eventAdapter.notifyItemChanged(position);
                                } else {
                                    modelList.get(0).getGo_type().set(enableP, "0");
                                    modelList.get(0).getGo_id().set(enableP, "0");
                                    modelList.get(0).getGo_value().set(enableP, "0");
                                    modelList.get(0).getGo_nameen().set(enableP, "0");
                                    modelList.get(0).getGo_name().set(enableP, "0");
                                    modelList.get(0).getLogics().set(enableP, new LinkedList<>());
                                }
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                    }
                }
            }

        });
        eventAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                TextView tv_press = (TextView) adapter.getViewByPosition(position, R.id.tv_press);
                ImageView im_press_delete = (ImageView) adapter.getViewByPosition(position, R.id.im_press_delete);
                switch (view.getId()) {
                    // The delete icon resets the slot to "0" values. logics must be non-null here.
                    case R.id.im_press_delete:
                        tv_press.setText("--");
                        im_press_delete.setVisibility(View.GONE);
                        modelList.get(0).getGo_type().set(position, "0");
                        modelList.get(0).getGo_id().set(position, "0");
                        modelList.get(0).getGo_value().set(position, "0");
                        modelList.get(0).getGo_nameen().set(position, "0");
                        modelList.get(0).getGo_name().set(position, "0");
                        modelList.get(0).getLogics().set(position, new LinkedList<>());
                        break;
                    case R.id.tv_pleasepress:
                        listP = position;
                        // listP keeps the row and enableP the slot. The final 0 passed on is the
                        // modelList index, which is always 0 here.
                        enableP = eventName.get(position).getPosition();
                        selectActionMode(adapter, listP, 0);
                        break;
                }
            }
        });
    }


    /**
     * Marks the slot's current linkage type in deviceLists, then offers a subset of modes: slot 5
     * gets entries 1 to 4, every other slot entries 3 and 4. deviceLists must hold at least 5
     * entries.
     */
    public void selectActionMode(BaseQuickAdapter adapter, int listposition, int position) {
        for (int j = 0; j < deviceLists.size(); j++) {
            if (deviceLists.get(j).getClassid().equals(modelList.get(position).getLinkage_type().get(enableP))) {
                deviceLists.get(j).setSelect(true);
            } else {
                deviceLists.get(j).setSelect(false);
            }
        }
        List<DeviceBean> list = new LinkedList<>();

        if (enableP == 5) {

            list.add(deviceLists.get(1));
            list.add(deviceLists.get(2));
            list.add(deviceLists.get(3));
            list.add(deviceLists.get(4));
        } else {
            list.add(deviceLists.get(3));
            list.add(deviceLists.get(4));
        }

        // modelNo ends as the index within list of the last selected entry. If none is selected it
        // keeps its previous value, and the size check below keeps it in range.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect()) {
                modelNo = i;
            }
        }
        if (list.size() > modelNo) {
            list.get(modelNo).setSelect(true);
        }
        TextView tv_pleasepress = (TextView) adapter.getViewByPosition(listposition, R.id.tv_pleasepress);
        TextView tv_press = (TextView) adapter.getViewByPosition(listposition, R.id.tv_press);
        ImageView im_press_delete = (ImageView) adapter.getViewByPosition(listposition, R.id.im_press_delete);

        TipsDialog.showElseDataList(list, this, "")
                .setOnClickListener(v1 -> {
                    TipsDialog.popupWindow.dismiss();
                    // popupId is an index into list, not into deviceLists.
                    modelNo = TipsDialog.popupId;
                    List<String> parameters = new LinkedList<>();
                    parameters.add(getString(R.string.confirm));
                    parameters.add(getString(R.string.change_mode_tips));
                    parameters.add(getString(R.string.sure));
                    parameters.add(getString(R.string.cancel));
                    parameters.add("");
                    parameters.add("");
                    TipsDialog.showDialogcustom(parameters, this, inflater, getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
                        @Override
                        public void onClick(String result, boolean onOut) {
                            // onOut true means the change was confirmed. Changing mode clears the
                            // slot's action back to "0" and stores the new linkage type;
                            // cancelling leaves everything as it was.
                            if (onOut) {
                                tv_pleasepress.setText(list.get(TipsDialog.popupId).getData());
                                tv_press.setText("--");
                                im_press_delete.setVisibility(View.GONE);
                                modelList.get(position).getLinkage_type().set(enableP, list.get(TipsDialog.popupId).getClassid());
                                modelList.get(position).getGo_type().set(enableP, "0");
                                modelList.get(position).getGo_id().set(enableP, "0");
                                modelList.get(position).getGo_value().set(enableP, "0");
                                modelList.get(position).getGo_nameen().set(enableP, "0");
                                modelList.get(position).getGo_name().set(enableP, "0");
                                if (modelList.get(position).getLogics() != null && modelList.get(position).getLogics().size() > 0)
                                    modelList.get(position).getLogics().set(listposition, new LinkedList<>());
                                eventName.get(listposition).setData("0");
                                eventName.get(listposition).setLink_type(list.get(TipsDialog.popupId).getClassid());
                                eventAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                });
    }

    public TextView tv_press;
    public RecyclerView rl_events;
    public EventAdapter eventAdapter;

    public List<DeviceBean> eventName = new LinkedList<>();
    public List<ElseBean> elseBeans = new LinkedList<>();

    /**
     * Stays "" until a zone is picked in the popup.
     */
    public String toSubpageid = "";


  }
