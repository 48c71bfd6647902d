/*
 * Shows a list of ElseBean items from which the user adds actions to a shared checkedList, with a
 * badge on each row counting how many times that item was added. The constructor resets every
 * count to zero and rebuilds it from the entries already checked. Pressing a row's add control
 * either copies the item straight into checkedList or first opens a popup of options: built-in
 * mode tables, a list downloaded on a background thread, or a list fetched over UDP. Confirming
 * that popup writes the chosen classid into the item and then adds a copy. Analog rows also offer
 * a long-press picker that stores a timed range in the deal fields and adds a copy with action 3.
 * Every added entry is a fresh ElseBean built by setListData, and each add is followed by
 * PopView.addClick().
 */
package com.zenvotor.smartphone.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.SonosBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.FixWithUdp;
import com.zenvotor.smartphone.control.SignCallBack;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.custom.PopView;
import com.zenvotor.smartphone.utils.GsonTypeAdapterFactory;
import com.zenvotor.smartphone.utils.NetUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.kyleduo.switchbutton.SwitchButton;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReleveAdapter extends RecyclerView.Adapter<ReleveAdapter.RecVH> {

    /**
     * Rows on screen. Each bean's number field holds its badge count, and its value is overwritten
     * when a mode option is confirmed, so the caller's beans are changed in place.
     */
    private List<ElseBean> list;
    /**
     * Entries chosen so far, shared with the caller by reference. Most paths append to it; the
     * mode paths may insert at App's insertPosition instead.
     */
    private  List<ElseBean> checkedList;
    /**
     * When true, rows whose item has no next level show the add controls instead of the skip
     * arrow.
     */
    private boolean isModel;
    /**
     * When true, rows of grade 1 to 3 also get add controls. Adding is refused with a toast while
     * any checked entry has action 2.
     */
    private boolean isSwitchPage;
    private Activity context;
    /**
     * Option labels for did 35/39, did 82 and did 81. Each label must contain "(" before ")",
     * because showElseDataList cuts the classid from between them and substring would throw
     * otherwise.
     */
    private String[] sModes35;
    private String[] sModes82;
    private String[] sModes81;
    private RecyclerView recyclerView;
    /**
     * Rebuilt on every showElseDataList call; its confirm and cancel handlers close the current
     * instance.
     */
    public PopupWindow popupWindow;
    private SeekAdapter seekAdapter;
    /**
     * Option rows for the mode popup. The list is cleared and refilled on each showElseDataList
     * call and is handed to the new SeekAdapter.
     */
    private List<DeviceBean> deviceBeans = new LinkedList<>();
    public View popupView;

    private Gson gson;
    /**
     * Last fetched option list. A background thread or the UDP callback writes it, then posts
     * showElseDataList to the UI thread, which reads it. It starts empty so a read before any
     * fetch finds nothing.
     */
    private SonosBean sonosBean = new SonosBean();

    private EasyPopup easyPopup;
    /**
     * Pending picker values held as decimal strings; null means the picker was not touched yet.
     * They are reset after confirm or cancel but not when the picker is closed by an outside
     * touch, so the next long press reopens with the last values.
     */
    private String dealTime;
    private String dealStart;
    private String dealEnd;
    private String dealStep;
    /**
     * classid of the option highlighted in the mode list, written to the item on confirm.
     */
    private String classid;

    /**
     * Badge counts are derived here: every item's number is set to 0, then each checked entry
     * whose action is neither 1 nor 4 adds one to every item with equal id and model. For example,
     * two checked entries with id "a" and model "analogs" and action 0 give the matching item a
     * count of 2, while an action 4 entry adds nothing.
     */
    public ReleveAdapter(Activity context, List<ElseBean> list, boolean isModel, List<ElseBean> checkedList, boolean isSwitchPage){

        if (list != null){
            for (ElseBean elseBean : list) {
                elseBean.setNumber(0);
            }
        }

        if (checkedList != null && checkedList.size() > 0){
            for (ElseBean elseBean : checkedList) {
                // An empty or null list has nothing to count, and action 1 and 4 entries are never
                // counted.
                if (list == null || list.size() <= 0 || elseBean.getAction() == 1 || elseBean.getAction() == 4 )continue;
                for (int i = 0; i < list.size(); i++) {
                    // Entries or items lacking an id or a model cannot be matched and are skipped
                    // rather than compared.
                    if (elseBean.getId() == null || list.get(i).getId() == null
                            || elseBean.getModel() == null || list.get(i).getModel() == null) {
                        continue;
                    }
                    if (elseBean.getId().equals(list.get(i).getId()) && elseBean.getModel().equals(list.get(i).getModel())){
                        int mNumber = list.get(i).getNumber();
                        list.get(i).setNumber(mNumber + 1);
                    }
                }
            }
        }

        this.context = context;
        this.list = list;
        this.isModel = isModel;
        this.checkedList = checkedList;
        this.isSwitchPage = isSwitchPage;
        // Labels are read from resources once here, so they follow the locale active when the
        // adapter is created.
        sModes35 = new String[]{context.getString(R.string.color_mode_stop), context.getString(R.string.color_mode1), context.getString(R.string.color_mode2),
                context.getString(R.string.color_mode3), context.getString(R.string.color_mode4), context.getString(R.string.color_mode5),
                context.getString(R.string.color_mode6), context.getString(R.string.color_mode7), context.getString(R.string.color_mode8),
                context.getString(R.string.color_mode9), context.getString(R.string.color_mode10), context.getString(R.string.color_mode11),
                context.getString(R.string.color_mode12), context.getString(R.string.color_mode13), context.getString(R.string.color_mode14),
                context.getString(R.string.color_mode15), context.getString(R.string.color_mode16), context.getString(R.string.color_mode17),
                context.getString(R.string.color_mode18), context.getString(R.string.color_mode19), context.getString(R.string.color_mode20),
                context.getString(R.string.color_mode_stop), context.getString(R.string.color_mode_close), context.getString(R.string.color_mode_open),
        };
        sModes82 = new String[]{context.getString(R.string.color_mode_stop),
                context.getString(R.string.color81_mode1),context.getString(R.string.color81_mode2),
                context.getString(R.string.color81_mode3),context.getString(R.string.color81_mode4),
                context.getString(R.string.color81_mode5),context.getString(R.string.color81_mode6),
                context.getString(R.string.color81_mode7),context.getString(R.string.color81_mode8),
                context.getString(R.string.color81_mode9),context.getString(R.string.color81_mode10),
                context.getString(R.string.color81_mode11),context.getString(R.string.color81_mode12),
                context.getString(R.string.color81_mode13),context.getString(R.string.color81_mode14),
                context.getString(R.string.color81_mode15),context.getString(R.string.color81_mode16),
                context.getString(R.string.color81_mode17),context.getString(R.string.color81_mode18),
                context.getString(R.string.color81_mode19),context.getString(R.string.color81_mode20),
                context.getString(R.string.color81_mode21),context.getString(R.string.color81_mode22),
                context.getString(R.string.color81_mode23),context.getString(R.string.color81_mode24),
                context.getString(R.string.color81_mode25),context.getString(R.string.color81_mode26),
                context.getString(R.string.color81_mode27),context.getString(R.string.color81_mode28),
                context.getString(R.string.color81_mode29),context.getString(R.string.color81_mode30),
                context.getString(R.string.color81_mode31),context.getString(R.string.color81_mode32),
                context.getString(R.string.color81_mode33)
        };
        sModes81 = new String[]{context.getString(R.string.color_mode_stop),
                context.getString(R.string.color81_mode6),
                context.getString(R.string.color81_mode9),context.getString(R.string.color81_mode10),
                context.getString(R.string.color81_mode11),context.getString(R.string.color81_mode12),
                context.getString(R.string.color81_mode13),context.getString(R.string.color81_mode14),
                context.getString(R.string.color81_mode15),context.getString(R.string.color81_mode16),
                context.getString(R.string.color81_mode18),context.getString(R.string.color81_mode29),
                context.getString(R.string.color81_mode30),context.getString(R.string.color81_mode31),
                context.getString(R.string.color81_mode32)
        };

        // Parser shared by the download and UDP paths, with GsonTypeAdapterFactory registered on
        // it.
        gson = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create();
    }

    /**
     * Empties the shared list in place so the caller's reference sees it; the items' number fields
     * and badges are left unchanged.
     */
    public void clearCheckList(){
        if (checkedList != null){
            checkedList.clear();
        }
    }

    /**
     * 点击事件
     **/
    public interface OnItemClickListener {
        /**
         * Receives the adapter position stored in the row's tag during binding.
         */
        void onItemClick(int position);
    }

    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }


    @Override
    public RecVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the parent's layout params,
        // while RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_elsedata, parent, false);
        // Set once per holder; the position is read from the tag at click time so it matches the
        // latest bind.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick((Integer) v.getTag());
                }
            }
        });

        return new RecVH(view);
    }

    /**
     * Returning the position makes every row its own view type, and RecyclerView reuses a holder
     * only for a row of the same type, so a holder and the listeners captured in it stay with one
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    @Override
    public void onBindViewHolder(RecVH holder, final int position) {

        holder.tv_name.setText(list.get(position).getName());
        // INVISIBLE rather than GONE keeps the badge's space so the row layout does not shift when
        // the count goes from 0 to 1.
        if (list.get(position).getNumber() > 0){
            holder.tvNumber.setVisibility(View.VISIBLE);
            holder.tvNumber.setText(""+list.get(position).getNumber());
        }else {
            holder.tvNumber.setVisibility(View.INVISIBLE);
        }
        // Add controls appear for leaf items in model mode or, on the switch page, for grade 1 to
        // 3 items; every other row shows only the skip arrow.
        if (isModel && !list.get(position).isHasNext()){
            holder.img_skip.setVisibility(View.GONE);
            holder.rl_add.setVisibility(View.VISIBLE);
            showModelData(list.get(position), holder);
        }else {
            holder.img_skip.setVisibility(View.VISIBLE);
            holder.rl_add.setVisibility(View.GONE);
            if (isSwitchPage && (list.get(position).getGrade() == 1 || list.get(position).getGrade() == 2 || list.get(position).getGrade() == 3)){
                holder.img_skip.setVisibility(View.GONE);
                holder.rl_add.setVisibility(View.VISIBLE);
                showModelData(list.get(position), holder);
            }
        }

        // The add handler picks one of five routes: switch page, a "mode" item, did 90/91, did 181
        // to 200, or any other item. Only the mode-popup routes may insert at insertPosition; the
        // others append.
        holder.iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSwitchPage){
                    List<Integer> integers = new ArrayList<>();
                    // An empty checkedList cannot hold an action 2 entry, so the item is added
                    // without a check.
                    if (checkedList.size() > 0){
                        for (ElseBean elseBean : checkedList) {
                            integers.add(elseBean.getAction());
                        }
                        if (integers.contains(2)){
                            Toast.makeText(context, context.getString(R.string.toggle_push), Toast.LENGTH_SHORT).show();
                        }else {
                            // Raises the badge, shows it and appends a copy, so later edits to the
                            // item do not reach the entry already added.
                            int mNumber = list.get(position).getNumber();
                            list.get(position).setNumber(mNumber + 1);
                            holder.tvNumber.setVisibility(View.VISIBLE);
                            holder.tvNumber.setText(""+list.get(position).getNumber());
                            checkedList.add(setListData(list.get(position), false));
                            PopView.addClick();
                        }
                    }else {
                        int mNumber = list.get(position).getNumber();
                        list.get(position).setNumber(mNumber + 1);
                        holder.tvNumber.setVisibility(View.VISIBLE);
                        holder.tvNumber.setText(""+list.get(position).getNumber());
                        checkedList.add(setListData(list.get(position), false));
                        PopView.addClick();
                    }
                }else {
                    // A "mode" item whose slider is at 0 asks for an option through the popup. Any
                    // other slider position adds the item with the value last stored by
                    // onStopTrackingTouch.
                    if (list.get(position).getName().equals("mode")){
                        if (holder.isb_bar.getProgress() == 0){
                            showElseDataList(position, holder);
                        }else {
                            int mNumber = list.get(position).getNumber();
                            list.get(position).setNumber(mNumber + 1);
                            holder.tvNumber.setVisibility(View.VISIBLE);
                            holder.tvNumber.setText(""+list.get(position).getNumber());
                            // insertPosition is used as an insertion index only while it is a valid
                            // position inside checkedList. Otherwise the entry is appended, so an
                            // index equal to the size appends as well.
                            if (App.getInstance().insertPosition > -1 && checkedList.size() > App.getInstance().insertPosition){
                                checkedList.add(App.getInstance().insertPosition, setListData(list.get(position), false));
                            }else {
                                checkedList.add(setListData(list.get(position), false));
                            }
                            PopView.addClick();
                        }
                    }else {
                        // The option list is downloaded on a new thread because Android forbids
                        // network I/O on the main thread. The base address comes from the
                        // hosts.cdn system property, with a built-in default when it is unset.
                        if (list.get(position).getDid() == 90 || list.get(position).getDid() == 91){
                            String url = "";
                            if (list.get(position).getDid() == 90){
                                url = System.getProperty("hosts.cdn", "http://cdn.smarthome.example") + "/library/security/list.txt";
                            }else if (list.get(position).getDid() == 91){
                                url = System.getProperty("hosts.cdn", "http://cdn.smarthome.example") + "/library/bgm/list.txt";
                            }
                            String finalUrl = url;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    NetUtils instance = NetUtils.getInstance();
                                    String response = instance.download(finalUrl);
                                    SonosBean parsed = null;
                                    try {
                                        // Gson returns null for a null or empty response, and that
                                        // case is handled below the same way as a parse failure.
                                        parsed = gson.fromJson(response,
                                                new TypeToken<SonosBean>() {
                                                }.getType());
                                    } catch (JsonParseException e) {
                                        // A list that is not JSON, e.g. cut off, is shown empty.
                                        e.printStackTrace();
                                    }
                                    // An empty bean has a null cn list, which the did 90/91 loop
                                    // in showElseDataList checks before reading.
                                    sonosBean = parsed != null ? parsed : new SonosBean();
                                    // Views may only be touched on the UI thread, so the popup is
                                    // opened there once the list is in place.
                                    context.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showElseDataList(position, holder);
                                        }
                                    });
                                }
                            }).start();
                        }else if(list.get(position).getDid() >= 181 && list.get(position).getDid() <= 200){
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    SystemModel systemModel = new SystemModel();
                                    systemModel.setCategory("mateDid");
                                    systemModel.setType("f2");
                                    // The item's id is sent as the title; the remaining fields are
                                    // fixed for this request.
                                    systemModel.setTitle(list.get(position).getId());
                                    systemModel.setId("1");
                                    systemModel.setModel("Scene");
                                    FixWithUdp.sendUdpBag(context, 0, systemModel, Integer.toHexString(list.get(position).getDid()), false, new SignCallBack() {
                                        @Override
                                        public void onResult(String result) {
                                            Log.e("TAG", "result = " + result);
                                            String mate = "";
                                            try {
                                                JSONObject jsonObject = new JSONObject(result);
                                                if (jsonObject.has("data")){
                                                    mate = jsonObject.getString("data");
                                                }
                                            } catch (JSONException e) {
                                                // A reply that is not a JSON object leaves mate
                                                // empty, so an empty list is shown.
                                                Log.e("TAG", "result parse failed", e);
                                            }
                                            // The data field is read as a JSON array of ItemBean.
                                            List<SonosBean.ItemBean> itemBeans = new LinkedList<>();
                                            itemBeans = gson.fromJson(mate, new TypeToken<List<SonosBean.ItemBean>>() {
                                            }.getType());
                                            // A null parse result, for example from an empty data
                                            // string, becomes an empty list so the loop in
                                            // showElseDataList can call size().
                                            if (itemBeans == null) {
                                                itemBeans = new LinkedList<>();
                                            }
                                            // The same list serves both languages, so data and
                                            // nameen hold the same names at each index.
                                            sonosBean.setCn(itemBeans);
                                            sonosBean.setEn(itemBeans);
                                            context.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    showElseDataList(position, holder);
                                                }
                                            });
                                        }
                                    });
                                }
                            }).start();
                        }else {
                            int mNumber = list.get(position).getNumber();
                            list.get(position).setNumber(mNumber + 1);
                            holder.tvNumber.setVisibility(View.VISIBLE);
                            holder.tvNumber.setText(""+list.get(position).getNumber());
                            checkedList.add(setListData(list.get(position), false));
                            PopView.addClick();
                        }
                    }
                }
            }
        });
        // Written after the listeners so the row's click handler from onCreateViewHolder reports
        // this position.
        holder.itemView.setTag(position);
    }


    /**
     * Chooses the row's value control from the item's model: a switch for "digitals" of type "4",
     * a slider for "analogs" or any model starting with "analogs-", and neither for other models.
     * A null model, or a digitals item of another type, leaves both controls as they were.
     */
    private void showModelData(ElseBean elseBean,RecVH holder){
        if (elseBean.getModel() != null){
            if (elseBean.getModel().equals("digitals")) {
                if (elseBean.getType() != null && elseBean.getType().equals("4")){
                    holder.ll_bar.setVisibility(View.GONE);
                    holder.sb_bar.setVisibility(View.VISIBLE);
                    if (elseBean.getValue() != null){
                        // The switch shows on only for the value "31"; other values show off, and
                        // a null value leaves the switch as it was.
                        if (elseBean.getValue().equals("31")){
                            holder.sb_bar.setChecked(true);
                        }else {
                            holder.sb_bar.setChecked(false);
                        }
                    }
                    // Toggling writes "31" for on and "30" for off straight into the item bean,
                    // which is what a later add copies.
                    holder.sb_bar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked){
                                elseBean.setValue("31");
                            }else {
                                elseBean.setValue("30");
                            }
                        }
                    });
                }
            }else if (elseBean.getModel().equals("analogs") || elseBean.getModel().startsWith("analogs-")){
                // The label starts at the item's min rather than its current value and tracks the
                // thumb while dragging.
                holder.ll_bar.setVisibility(View.VISIBLE);
                holder.sb_bar.setVisibility(View.GONE);

                holder.tv_min.setText(""+elseBean.getMin());
                holder.isb_bar.setMin(elseBean.getMin());
                holder.isb_bar.setMax(elseBean.getMax());
                holder.isb_bar.setOnSeekChangeListener(new OnSeekChangeListener() {
                    @Override
                    public void onSeeking(SeekParams seekParams) {
                        // Progress below the minimum is shown as the minimum, so with min 10 a
                        // reported 5 displays 10.
                        int progress = seekParams.progress;
                        if (progress < elseBean.getMin()){
                            progress = elseBean.getMin();
                        }
                        holder.tv_min.setText(""+progress);
                    }

                    @Override
                    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                        // The value is stored only on release and as a string; with min 0 and max
                        // 100, releasing at 40 stores "40".
                        int progress = seekBar.getProgress();
                        if (progress < elseBean.getMin()){
                            progress = elseBean.getMin();
                        }
                        elseBean.setValue(String.valueOf(progress));
                    }
                });
                // Items of any type except "0" get the timed-range picker on long press, and a
                // null type counts as not "0".
                if (!"0".equals(elseBean.getType())){
                    holder.iv_add.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // isSet false makes a confirm add a checked entry instead of only
                            // closing the outer popup.
                            showSetPicker(elseBean, dealTime, dealStart,dealEnd, dealStep,false);
                            // Returning true consumes the long press, so the release does not also
                            // deliver the regular click on the same view.
                            return true;
                        }
                    });
                }
            }else {
                holder.ll_bar.setVisibility(View.GONE);
                holder.sb_bar.setVisibility(View.GONE);
            }
        }

    }



    /**
     * Opens a picker over PopView.popupView at that view's width, so the view must already be laid
     * out. Four value columns (interval 1 to 60, start and end within the item's min and max, step
     * 1 to max) are separated by single-entry label columns. Changes go to the deal fields, and
     * confirm fills untouched ones from the pickers. It then writes all of them into the bean and
     * either adds a copy (isSet false) or closes PopView.popupWindow (isSet true).
     */
    public void showSetPicker(ElseBean elseBean,String time,String start,String end ,String step ,boolean isSet) {
        dealTime = time;
        dealStart = start;
        dealEnd = end;
        dealStep = step;
        easyPopup = EasyPopup.create()
                .setWidth(PopView.popupView.getWidth())
                .setContentView(context, R.layout.item_longset)
                .setAnimationStyle(R.style.anim_seek_select)
                .setFocusAndOutsideEnable(true)
                .apply();
        easyPopup.showAtAnchorView(PopView.popupView, 4, 0, 0, 0);


        NumberPicker picker_1 = easyPopup.getContentView().findViewById(R.id.picker_1);
        // A picker with one displayed entry cannot scroll, so it works as a fixed label between
        // value columns.
        picker_1.setDisplayedValues(new String[]{context.getString(R.string.each)});

        NumberPicker picker_2 = easyPopup.getContentView().findViewById(R.id.picker_2);
        picker_2.setMinValue(1);
        picker_2.setMaxValue(60);
        // A stored value must be a decimal integer string, because it is parsed and handed to the
        // picker as its value.
        if (dealTime != null){
            picker_2.setValue(Integer.parseInt(dealTime));
        }else {
            picker_2.setValue(1);
        }
        // Only changed pickers write their field; an untouched one leaves it null until confirm
        // reads the picker directly.
        picker_2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                dealTime = String.valueOf(newVal);
            }
        });

        NumberPicker picker_3 = easyPopup.getContentView().findViewById(R.id.picker_3);
        picker_3.setDisplayedValues(new String[]{context.getString(R.string.second_to)});

        NumberPicker picker_4 = easyPopup.getContentView().findViewById(R.id.picker_4);
        picker_4.setMinValue(elseBean.getMin());
        picker_4.setMaxValue(elseBean.getMax());
        // Start defaults to the item's min and end to its max, so an untouched confirm covers the
        // full range.
        if (dealStart != null){
            picker_4.setValue(Integer.parseInt(dealStart));
        }else {
            picker_4.setValue(elseBean.getMin());
        }
        picker_4.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                dealStart = String.valueOf(newVal);
            }
        });

        NumberPicker picker_5 = easyPopup.getContentView().findViewById(R.id.picker_5);
        picker_5.setDisplayedValues(new String[]{context.getString(R.string.do_to)});

        NumberPicker picker_6 = easyPopup.getContentView().findViewById(R.id.picker_6);
        picker_6.setMinValue(elseBean.getMin());
        picker_6.setMaxValue(elseBean.getMax());
        if (dealEnd != null){
            picker_6.setValue(Integer.parseInt(dealEnd));
        }else {
            picker_6.setValue(elseBean.getMax());
        }
        picker_6.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                dealEnd = String.valueOf(newVal);
            }
        });

        NumberPicker picker_7 = easyPopup.getContentView().findViewById(R.id.picker_7);
        picker_7.setDisplayedValues(new String[]{context.getString(R.string.vary)});

        NumberPicker picker_8 = easyPopup.getContentView().findViewById(R.id.picker_8);
        picker_8.setMinValue(1);
        // The step can be as large as the item's max but never below 1.
        picker_8.setMaxValue(elseBean.getMax());
        if (dealStep != null){
            picker_8.setValue(Integer.parseInt(dealStep));
        }else {
            picker_8.setValue(1);
        }
        picker_8.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                dealStep = String.valueOf(newVal);
            }
        });




        // Clears the pending values so the next long press starts from the defaults.
        TextView tv_cancel = easyPopup.getContentView().findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easyPopup.dismiss();
                dealTime = null;
                dealStart = null;
                dealEnd = null;
                dealStep = null;
                // In set mode the outer popup closes too. dismiss() also fires the dismiss
                // listener below, and the isShowing checks stop a second dismiss.
                if (isSet){
                    if (PopView.popupWindow.isShowing()){
                        PopView.popupWindow.dismiss();
                    }
                }
            }
        });

        TextView tv_sure = easyPopup.getContentView().findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easyPopup.dismiss();
                // Untouched pickers are read here. With min 0 and max 100 and no changes, the
                // fields become "1", "0", "100" and "1", and the deal text reads "1 : 0 - 100 ±
                // 1".
                if (dealTime == null){
                    dealTime = String.valueOf(picker_2.getValue());
                }
                if (dealStart == null){
                    dealStart = String.valueOf(picker_4.getValue());
                }
                if (dealEnd == null){
                    dealEnd = String.valueOf(picker_6.getValue());
                }
                if (dealStep == null){
                    dealStep = String.valueOf(picker_8.getValue());
                }
                elseBean.setDeal(dealTime+" : "+dealStart+" - "+ dealEnd+" ± "+dealStep);
                elseBean.setDealTime(dealTime);
                elseBean.setDealStart(dealStart);
                elseBean.setDealEnd(dealEnd);
                elseBean.setDealStep(dealStep);

                // The same action 2 block as the add button applies, but only on the switch page.
                if (!isSet){
                    boolean blocked = false;
                    if (isSwitchPage){
                        for (ElseBean checked : checkedList) {
                            if (Integer.valueOf(2).equals(checked.getAction())){
                                blocked = true;
                            }
                        }
                    }
                    if (blocked){
                        Toast.makeText(context, context.getString(R.string.toggle_push), Toast.LENGTH_SHORT).show();
                    }else {
                        // The copy carries the deal fields and action 3; this route does not
                        // change the item's number or badge.
                        checkedList.add(setListData(elseBean,true));
                        PopView.addClick();
                    }
                }else {
                    if (PopView.popupWindow.isShowing()){
                        PopView.popupWindow.dismiss();
                    }
                }
                // Reset after a confirm too, so an entry already added keeps its own copies of the
                // values.
                dealTime = null;
                dealStart = null;
                dealEnd = null;
                dealStep = null;
            }
        });
        // Also runs when the picker is closed by an outside touch, so in set mode closing it in
        // any way also closes PopView.popupWindow.
        easyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (isSet){
                    if (PopView.popupWindow.isShowing()){
                        PopView.popupWindow.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Builds a new entry from the item field by field. With isDeal true it takes the deal fields
     * and action 3; otherwise it keeps the item's action and leaves the deal fields unset. Fields
     * not copied here, such as number, keep the new bean's defaults.
     */
    private ElseBean setListData(ElseBean old,boolean isDeal){
        ElseBean elseBean = new ElseBean();
        elseBean.setId(old.getId());
        elseBean.setSubpageid(old.getSubpageid());
        elseBean.setName(old.getName());
        if (isDeal){
            elseBean.setDeal(old.getDeal());
            elseBean.setDealTime(old.getDealTime());
            elseBean.setDealStart(old.getDealStart());
            elseBean.setDealEnd(old.getDealEnd());
            elseBean.setDealStep(old.getDealStep());
            elseBean.setAction(3);
        }else {
            elseBean.setAction(old.getAction());
        }
        elseBean.setTitle(old.getTitle());
        elseBean.setDelay(old.getDelay());
        elseBean.setDid(old.getDid());
        elseBean.setCount(old.getCount());
        elseBean.setType(old.getType());
        elseBean.setModel(old.getModel());
        elseBean.setMax(old.getMax());
        elseBean.setMin(old.getMin());
        elseBean.setValue(old.getValue());
        elseBean.setObject(old.getObject());
        elseBean.setCommand(old.getCommand());
        elseBean.setGrade(old.getGrade());
        elseBean.setAppkey(old.getAppkey());
        elseBean.setSecret(old.getSecret());
        elseBean.setPreset(old.getPreset());
        elseBean.setAccessToken(old.getAccessToken());
        elseBean.setExpireTime(old.getExpireTime());
        elseBean.setTalk(old.getTalk());
        elseBean.setIndex(old.getIndex());
        elseBean.setSet(old.getSet());
        elseBean.setChannelNo(old.getChannelNo());
        // An empty or null serial is not copied, leaving the new bean's default.
        if (!TextUtils.isEmpty(old.getDeviceSerial())){
            elseBean.setDeviceSerial(old.getDeviceSerial());
        }
        return elseBean;
    }


    /**
     * Fills deviceBeans according to the item's did and shows them in a fresh full-screen popup at
     * the bottom with a single-choice list. Confirm stores the chosen classid as the item's value,
     * raises its badge, and inserts a copy at App's insertPosition when that is a valid index,
     * appending otherwise.
     */
    public void showElseDataList(int position,RecVH holder) {
        deviceBeans.clear();
        boolean isColor = true;

        // Dids 35 and 39 list the sModes35 labels. A label such as name(07) gives the classid 07,
        // taken from between the first "(" and the first ")".
        if (list.get(position).getDid() == 35 || list.get(position).getDid() == 39) {
            for (int j = 0; j < sModes35.length; j++) {
                DeviceBean deviceBean = new DeviceBean();
                deviceBean.setClassid(sModes35[j].substring(sModes35[j].indexOf("(") + 1, sModes35[j].indexOf(")")));
                deviceBean.setData(sModes35[j]);
                deviceBean.setNameen(sModes35[j]);
                deviceBeans.add(deviceBean);
            }
        } else {
            // Dids 4 and 5 offer two fixed options with classids "01" and "00".
            if (list.get(position).getDid() == 4 || list.get(position).getDid() == 5) {
                DeviceBean deviceBean = new DeviceBean();
                deviceBean.setClassid("01");
                deviceBean.setData(context.getString(R.string.color_mode1));
                deviceBean.setNameen(context.getString(R.string.color_mode1));
                deviceBeans.add(deviceBean);
                DeviceBean deviceBean2 = new DeviceBean();
                deviceBean2.setClassid("00");
                deviceBean2.setData(context.getString(R.string.color_mode_stop));
                deviceBean2.setNameen(context.getString(R.string.color_mode_stop));
                deviceBeans.add(deviceBean2);
            } else {
                if (list.get(position).getDid() == 81) {
                    for (int j = 0; j < sModes81.length; j++) {
                        DeviceBean deviceBean = new DeviceBean();
                        deviceBean.setClassid(sModes81[j].substring(sModes81[j].indexOf("(") + 1, sModes81[j].indexOf(")")));
                        deviceBean.setData(sModes81[j]);
                        deviceBean.setNameen(sModes81[j]);
                        deviceBeans.add(deviceBean);
                    }
                } else if (list.get(position).getDid() == 82) {
                    for (int j = 0; j < sModes82.length; j++) {
                        DeviceBean deviceBean = new DeviceBean();
                        deviceBean.setClassid(sModes82[j].substring(sModes82[j].indexOf("(") + 1, sModes82[j].indexOf(")")));
                        deviceBean.setData(sModes82[j]);
                        deviceBean.setNameen(sModes82[j]);
                        deviceBeans.add(deviceBean);
                    }
                } else if (list.get(position).getDid() == 90 || list.get(position).getDid() == 91){
                    // Fetched lists clear isColor for the SeekAdapter, and each option takes its
                    // classid from the fetched item's id. The loop checks cn for null because the
                    // download path may leave an empty bean.
                    isColor = false;
                    for (int j = 0; sonosBean.getCn() != null && j < sonosBean.getCn().size(); j++) {
                        DeviceBean deviceBean = new DeviceBean();
                        deviceBean.setClassid(sonosBean.getCn().get(j).getId());
                        deviceBean.setData(sonosBean.getCn().get(j).getName());
                        deviceBean.setNameen(sonosBean.getEn().get(j).getName());
                        deviceBeans.add(deviceBean);
                    }
                }
                else {
                    if(list.get(position).getDid() >= 181 && list.get(position).getDid() <= 200){
                        isColor = false;
                        // The UDP path always sets cn, so it is not checked for null here. A
                        // missing English entry gives a blank name.
                        for (int j = 0; j < sonosBean.getCn().size(); j++) {
                            DeviceBean deviceBean = new DeviceBean();
                            deviceBean.setClassid(sonosBean.getCn().get(j).getId());
                            deviceBean.setData(sonosBean.getCn().get(j).getName());
                            if (sonosBean.getEn() != null && sonosBean.getEn().size() > j){
                                deviceBean.setNameen(sonosBean.getEn().get(j).getName());
                            }else {
                                deviceBean.setNameen("");
                            }
                            deviceBeans.add(deviceBean);
                        }
                    }
                }
            }
        }
        // The first option, if any, is preselected and is what a confirm without a tap writes into
        // the item's value; an empty list (a did outside these branches, or a list that could not
        // be fetched) is shown empty and keeps the value. A cancel leaves the item as it was.
        classid = deviceBeans.isEmpty() ? list.get(position).getValue() : deviceBeans.get(0).getClassid();
        // A null root lets the popup window size the layout; a new view is built on every call, so
        // no earlier state carries over.
        popupView = LayoutInflater.from(context).inflate(R.layout.item_seek_cat,null);
        recyclerView = popupView.findViewById(R.id.rv_else);
        seekAdapter= new SeekAdapter(R.layout.item_seek_model, deviceBeans, context,isColor);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(context));
        recyclerView.setAdapter(seekAdapter);
        ((DefaultItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        TextView tv_text = popupView.findViewById(R.id.tv_seek_text);
        tv_text.setText(context.getString(R.string.run_mode));
        TextView seek_no = popupView.findViewById(R.id.seek_no);
        // Cancelling only closes the popup, so the item's value and the checked list stay
        // unchanged.
        seek_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        TextView seek_yes = popupView.findViewById(R.id.seek_yes);
        seek_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acting only while the popup is showing prevents a repeated tap on a closed popup
                // from adding the entry twice.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    list.get(position).setValue(classid);
                    int mNumber = list.get(position).getNumber();
                    list.get(position).setNumber(mNumber + 1);
                    holder.tvNumber.setVisibility(View.VISIBLE);
                    holder.tvNumber.setText(""+list.get(position).getNumber());
                    if (App.getInstance().insertPosition > -1 && checkedList.size() > App.getInstance().insertPosition){
                        checkedList.add(App.getInstance().insertPosition, setListData(list.get(position), false));
                    }else {
                        checkedList.add(setListData(list.get(position), false));
                    }
                    PopView.addClick();
                }
            }
        });

        seekAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int optionPosition) {
                    seekAdapter.changeItemStatus(optionPosition);
                    // The chosen option's class id becomes the item's value on confirm and is
                    // copied into the checked entry.
                    classid = deviceBeans.get(optionPosition).getClassid();
            }
        });

        // Marks the first option as selected to match the classid set above.
        seekAdapter.changeItemStatus(0);

        // Filling the screen means only touches outside the window's bounds count as outside;
        // focus lets the back key close it.
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(popupView);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        popupWindow.setAnimationStyle(R.style.anim_seek_select);


        popupWindow.setClippingEnabled(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });


        // An outside touch closes the popup, and returning true consumes that touch so it does not
        // reach views beneath.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        // The popup is placed at the bottom of the window with no offset.
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Requires list to be non-null.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds one row's views, looked up once per holder: name, skip arrow, add control, slider row
     * with its value label, switch, add container and badge.
     */
    public class RecVH extends RecyclerView.ViewHolder {

        TextView tv_name;
        ImageView img_skip;
        TextView iv_add;
        LinearLayout ll_bar;
        TextView tv_min;
        IndicatorSeekBar isb_bar;
        SwitchButton sb_bar;
        RelativeLayout rl_add;
        TextView tvNumber;
        public RecVH(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_title);
            img_skip = itemView.findViewById(R.id.img_skip);
            iv_add = itemView.findViewById(R.id.iv_add);
            ll_bar = itemView.findViewById(R.id.ll_bar);
            tv_min = itemView.findViewById(R.id.tv_min);
            isb_bar = itemView.findViewById(R.id.isb_bar);
            sb_bar = itemView.findViewById(R.id.sb_bar);
            rl_add = itemView.findViewById(R.id.rl_add);
            tvNumber = itemView.findViewById(R.id.tv_number);
        }
    }
}
