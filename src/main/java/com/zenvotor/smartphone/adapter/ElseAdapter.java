/*
 * Shows a list of commands that can be picked, and lets the user add copies of them to a separate
 * checked list; each add raises a count badge on the row. Based on each row's fields, a tap adds
 * the row at once, opens a bottom popup of modes built from string resources, or first loads
 * options on a worker thread and then opens that popup on the UI thread. The options are loaded
 * either from a downloaded JSON list or from a UDP reply. Analog rows carry a slider whose release
 * stores the value, and a long press opens a second popup of four number pickers that fill the
 * row's deal fields. Every add goes to App's insertPosition when it lies inside the checked list,
 * or to its end otherwise, and then refreshes the activity's elseListAdapter.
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
import com.zenvotor.smartphone.activity.EditActivity;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.SonosBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.FixWithUdp;
import com.zenvotor.smartphone.control.SignCallBack;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.utils.ClickUtil;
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

public class ElseAdapter extends RecyclerView.Adapter<ElseAdapter.RecVH>
{
    /**
     * Owning activity. Its popupView anchors the picker popup, its popupWindow is closed in set
     * mode, and its elseListAdapter is refreshed after each change to checkedList.
     */
    private EditActivity context;

    //数据信息
    private List<ElseBean> list = new ArrayList<>();

    //数据信息
    private List<ElseBean> checkedList = new ArrayList<>();

    //是否是条件指令
    private boolean isModel = false;

    //是否跳转分页
    private boolean isSwitchPage = false;

    /**
     * Set to true when any analog slider is released, and never cleared in this adapter. While it
     * is false, appending an analog row first resets that row's value to "0".
     */
    private boolean isslidebool = false;
    /**
     * Options for the mode popup. Every showElseDataList call rebuilds them, and a tapped option
     * is read from here by index.
     */
    private List<DeviceBean> deviceBeans = new LinkedList<>();
    /**
     * Mode labels read by showElseDataList: sModes35 serves did 35 and 39, sModes82 serves did 82
     * and sModes81 serves did 81. Each label must contain text in parentheses, and that text
     * becomes the option's classid.
     */
    private String[] sModes35;
    private String[] sModes82;
    private String[] sModes81;
    /**
     * Mode popup of showElseDataList. Its confirm button only acts while the popup is showing.
     */
    public PopupWindow popupWindow;
    /**
     * Root view of the mode popup, replaced on each showElseDataList call. The picker popup
     * anchors to the activity's field of this name, not to this one.
     */
    public View popupView;
    /**
     * Adapter of the mode popup; changeItemStatus marks the chosen option in it.
     */
    private SeekAdapter seekAdapter;
    /**
     * Picker popup of showSetPicker, created anew on every call.
     */
    private EasyPopup easyPopup;
    private RecyclerView recyclerView;
    /**
     * Picker choices held as decimal strings. Null means the picker was not turned, so confirm
     * reads the picker's value instead. Both confirm and cancel set all four back to null.
     */
    private String dealTime, dealStart, dealEnd, dealStep;
    /**
     * classid of the option highlighted in the mode list, written to the row on confirm.
     */
    private String classid;
    /**
     * Gson with the project's type adapter factory, used for both the downloaded list and the UDP
     * reply.
     */
    private Gson gson;
    /**
     * Option list for did 90, 91 and 181 to 200. Worker threads replace or fill it, and
     * showElseDataList then reads it on the UI thread.
     */
    private SonosBean sonosBean = new SonosBean();

    /**
     * Counts how often each row is already in checkedList before storing the arguments. Each
     * checked entry whose action is neither 1 nor 4 raises the number of every row with the same
     * id and name, where both must be non-null. For example, two checked entries with id "7", name
     * "Lamp" and action 0 lift that row's number by 2, and onBindViewHolder shows that as the
     * badge. The counts are added to what the rows already hold.
     */
    public ElseAdapter(EditActivity context, List<ElseBean> list, boolean isModel, List<ElseBean> checkedList, boolean isSwitchPage) {
        if (checkedList != null && checkedList.size() > 0) {
            for (ElseBean elseBean : checkedList) {
                if (list != null && list.size() > 0) {
                    if (elseBean.getAction() != 1 && elseBean.getAction() != 4) {
                        for (int i = 0; i < list.size(); i++) {
                            if (elseBean.getId() != null && list.get(i).getId() != null && elseBean.getName() != null && list.get(i).getName() != null) {
                                if (elseBean.getId().equals(list.get(i).getId()) && elseBean.getName().equals(list.get(i).getName())) {
                                    int mNumber = list.get(i).getNumber();
                                    list.get(i).setNumber(mNumber + 1);
                                }
                            }
                        }
                    }
                }
            }
        }
        this.context = context;
        this.list = list;
        this.isModel = isModel;
        this.checkedList = checkedList;
        this.isSwitchPage = isSwitchPage;
        // The order of labels here is the order of options in the mode popup; index 0 is the stop
        // label.
        sModes35 = new String[]{context.getString(R.string.color_mode_stop), context.getString(R.string.color_mode1), context.getString(R.string.color_mode2), context.getString(R.string.color_mode3), context.getString(R.string.color_mode4), context.getString(R.string.color_mode5), context.getString(R.string.color_mode6), context.getString(R.string.color_mode7), context.getString(R.string.color_mode8), context.getString(R.string.color_mode9), context.getString(R.string.color_mode10), context.getString(R.string.color_mode11), context.getString(R.string.color_mode12), context.getString(R.string.color_mode13), context.getString(R.string.color_mode14), context.getString(R.string.color_mode15), context.getString(R.string.color_mode16), context.getString(R.string.color_mode17), context.getString(R.string.color_mode18), context.getString(R.string.color_mode19), context.getString(R.string.color_mode20), context.getString(R.string.color_mode_stop), context.getString(R.string.color_mode_close), context.getString(R.string.color_mode_open)};
        sModes82 = new String[]{context.getString(R.string.color_mode_stop), context.getString(R.string.color81_mode1), context.getString(R.string.color81_mode2), context.getString(R.string.color81_mode3), context.getString(R.string.color81_mode4), context.getString(R.string.color81_mode5), context.getString(R.string.color81_mode6), context.getString(R.string.color81_mode7), context.getString(R.string.color81_mode8), context.getString(R.string.color81_mode9), context.getString(R.string.color81_mode10), context.getString(R.string.color81_mode11), context.getString(R.string.color81_mode12), context.getString(R.string.color81_mode13), context.getString(R.string.color81_mode14), context.getString(R.string.color81_mode15), context.getString(R.string.color81_mode16), context.getString(R.string.color81_mode17), context.getString(R.string.color81_mode18), context.getString(R.string.color81_mode19), context.getString(R.string.color81_mode20), context.getString(R.string.color81_mode21), context.getString(R.string.color81_mode22), context.getString(R.string.color81_mode23), context.getString(R.string.color81_mode24), context.getString(R.string.color81_mode25), context.getString(R.string.color81_mode26), context.getString(R.string.color81_mode27), context.getString(R.string.color81_mode28), context.getString(R.string.color81_mode29), context.getString(R.string.color81_mode30), context.getString(R.string.color81_mode31), context.getString(R.string.color81_mode32), context.getString(R.string.color81_mode33)};
        // sModes81 takes a subset of the color81 labels, so its classids come from the same text
        // in parentheses as the matching sModes82 entries.
        sModes81 = new String[]{context.getString(R.string.color_mode_stop), context.getString(R.string.color81_mode6), context.getString(R.string.color81_mode9), context.getString(R.string.color81_mode10), context.getString(R.string.color81_mode11), context.getString(R.string.color81_mode12), context.getString(R.string.color81_mode13), context.getString(R.string.color81_mode14), context.getString(R.string.color81_mode15), context.getString(R.string.color81_mode16), context.getString(R.string.color81_mode18), context.getString(R.string.color81_mode29), context.getString(R.string.color81_mode30), context.getString(R.string.color81_mode31), context.getString(R.string.color81_mode32)};
        gson = new GsonBuilder()
                .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
                .create();
    }

    //创建ViewHolder
    @Override
    public RecVH onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflated with the parent so it gets layout params, but not attached, because
        // RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_elsedata, parent, false);
        // The tag read here is the position that onBindViewHolder stores on itemView. When no
        // listener is set, clicks report nothing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemClickListener != null) {
                    //注意这里使用getTag方法获取数据
                    mItemClickListener.onItemClick((int) view.getTag());
                }
            }
        });
        return new RecVH(view);
    }

    /**
     * Every bind sets fresh listeners on iv_add. Because getItemViewType gives each position its
     * own type, a holder is only ever rebound to the same row.
     */
    @Override
    public void onBindViewHolder(RecVH holder, int position)
    {
        //绑定数据
        holder.tv_name.setText(list.get(position).getName());
        // The number counts how many times this row was added. At zero the badge is INVISIBLE, so
        // it still keeps its space in the layout.
        if (list.get(position).getNumber() > 0) {
            holder.tvNumber.setVisibility(View.VISIBLE);
            holder.tvNumber.setText("" + list.get(position).getNumber());
        } else {
            holder.tvNumber.setVisibility(View.INVISIBLE);
        }
        // Rows that have a next level show the arrow instead of the add control. The exception is
        // switch-page mode, where grades 1 to 3 still get the add control and its bars.
        if (isModel && !list.get(position).isHasNext()) {
            holder.img_skip.setVisibility(View.GONE);
            holder.iv_add.setVisibility(View.VISIBLE);

            //展示条件指令信息
            showModelData(list.get(position), holder);
        } else {
            holder.img_skip.setVisibility(View.VISIBLE);
            holder.iv_add.setVisibility(View.GONE);

            //初始隐藏,信息栏1，信息栏2
            holder.ll_bar.setVisibility(View.GONE);
            holder.sb_bar.setVisibility(View.GONE);

            //如果跳转页
            if (isSwitchPage) {
                if (list.get(position).getGrade() == 1 || list.get(position).getGrade() == 2 || list.get(position).getGrade() == 3) {
                    holder.img_skip.setVisibility(View.GONE);
                    holder.iv_add.setVisibility(View.VISIBLE);

                    //展示条件指令信息
                    showModelData(list.get(position), holder);
                }
            }
        }

        //点击添加数据
        holder.iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There are three paths: switch-page mode adds at once unless blocked, a row named
                // "mode" may open the mode popup, and all other rows decide by did.
                if (isSwitchPage) {
                    List<Integer> integers = new ArrayList<>();
                    // Any checked entry with action 2 blocks further adds in switch-page mode and
                    // shows the toggle_push toast. An empty checkedList never blocks.
                    if (checkedList.size() > 0) {
                        for (ElseBean elseBean : checkedList) {
                            integers.add(elseBean.getAction());
                        }
                        if (integers.contains(2)) {
                            Toast.makeText(context, context.getString(R.string.toggle_push), Toast.LENGTH_SHORT).show();
                        } else {
                            //保存相同数量
                            int mNumber = list.get(position).getNumber();
                            list.get(position).setNumber(mNumber + 1);
                            holder.tvNumber.setVisibility(View.VISIBLE);
                            holder.tvNumber.setText("" + list.get(position).getNumber());

                            //按顺序添加数据信息
                            if (App.getInstance().insertPosition > -1 && checkedList.size() > App.getInstance().insertPosition) {
                                // setListData adds a copy, so later changes to the row's value do
                                // not alter entries already added.
                                checkedList.add(App.getInstance().insertPosition, setListData(list.get(position), false));
                            } else {
                                checkedList.add(setListData(list.get(position), false));
                            }

                            //刷新信息
                            context.elseListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        //保存相同数量
                        int mNumber = list.get(position).getNumber();
                        list.get(position).setNumber(mNumber + 1);
                        holder.tvNumber.setVisibility(View.VISIBLE);
                        holder.tvNumber.setText("" + list.get(position).getNumber());

                        //按顺序添加数据信息
                        if (App.getInstance().insertPosition > -1 && checkedList.size() > App.getInstance().insertPosition) {
                            checkedList.add(App.getInstance().insertPosition, setListData(list.get(position), false));
                        } else {
                            checkedList.add(setListData(list.get(position), false));
                        }

                        //刷新信息
                        context.elseListAdapter.notifyDataSetChanged();
                    }
                } else {
                    // The row's name must be non-null here.
                    if (list.get(position).getName().equals("mode")) {
                        // With the slider at 0, the mode popup opens and its confirm sets the
                        // value and adds the row. Any other slider position adds the row with its
                        // current value.
                        if (holder.isb_bar.getProgress() == 0) {
                            //展示数据列表
                            showElseDataList(position, holder);
                        } else {
                            //保存相同数量
                            int mNumber = list.get(position).getNumber();
                            list.get(position).setNumber(mNumber + 1);
                            holder.tvNumber.setVisibility(View.VISIBLE);
                            holder.tvNumber.setText("" + list.get(position).getNumber());

                            //按顺序添加数据信息
                            if (App.getInstance().insertPosition > -1 && checkedList.size() > App.getInstance().insertPosition) {
                                checkedList.add(App.getInstance().insertPosition, setListData(list.get(position), false));
                            } else {
                                checkedList.add(setListData(list.get(position), false));
                            }

                            //刷新信息
                            context.elseListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // For did 90 and 91 the option list is fetched first. The popup opens only
                        // after the fetch, and the row is then added by the popup's confirm
                        // button, not here.
                        if (list.get(position).getDid() == 90 || list.get(position).getDid() == 91) {
                            String url = "";
                            if (list.get(position).getDid() == 90) {
                                // The host comes from the hosts.cdn system property when it is
                                // set; did 90 and 91 differ only in the path.
                                url = System.getProperty("hosts.cdn", "http://cdn.vendor.example") + "/library/security/list.txt";
                            } else if (list.get(position).getDid() == 91) {
                                url = System.getProperty("hosts.cdn", "http://cdn.vendor.example") + "/library/bgm/list.txt";
                            }
                            String finalUrl = url;
                            // The download runs off the UI thread, and the popup is opened back on
                            // the UI thread through runOnUiThread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    NetUtils netUtils = NetUtils.getInstance();
                                    String response = netUtils.download(finalUrl);
                                    SonosBean parsed = null;
                                    try {
                                        // A null or empty download makes Gson return null, which
                                        // the next step replaces with an empty SonosBean.
                                        parsed = gson.fromJson(response, new TypeToken<SonosBean>() {
                                        }.getType());
                                    } catch (JsonParseException e) {
                                        // A list that is not JSON, e.g. cut off, is shown empty.
                                        e.printStackTrace();
                                    }
                                    // Replaces the whole shared sonosBean, dropping any list that
                                    // an earlier fetch stored.
                                    sonosBean = parsed != null ? parsed : new SonosBean();
                                    //更新UI
                                    context.runOnUiThread(new Runnable() {
                                        public void run() {
                                            //展示数据列表
                                            showElseDataList(position, holder);
                                        }
                                    });
                                }
                            }).start();
                        } else if (list.get(position).getDid() >= 181 && list.get(position).getDid() <= 200) {
                            // For did 181 to 200 the options come from a UDP request. The reply
                            // callback fills sonosBean and then opens the popup on the UI thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Kept as an Activity so the reply callback can call
                                    // runOnUiThread on it.
                                    Activity activity = context;
                                    SystemModel systemModel = new SystemModel();
                                    // Request parameters. The row's id goes in as the title and is
                                    // read back below as a decimal number.
                                    systemModel.setCategory("mateDid");
                                    systemModel.setType("f2");
                                    systemModel.setTitle(list.get(position).getId());
                                    systemModel.setId("1");
                                    systemModel.setModel("Scene");

                                    // Derives sidInt from the row id. The id is written as
                                    // upper-case hex; the first two hex digits are taken when
                                    // there are six, otherwise the first one. That part is read as
                                    // a decimal number and lowered by one unless it is 0. For id
                                    // "300" the hex is "12C", so "1" gives sidInt 0; for id
                                    // "1048576" the hex is "100000", so "10" gives sidInt 9.
                                    int strNumber = Integer.parseInt(systemModel.getTitle());
                                    String strhex = String.format("%02X", strNumber);
                                    int sidInt;
                                    if (strhex.length() == 6) {
                                        String substring = strhex.substring(0, 2);
                                        sidInt = Integer.parseInt(substring);
                                    } else {
                                        String substring = strhex.substring(0, 1);
                                        sidInt = Integer.parseInt(substring);
                                    }
                                    if (sidInt > 0) {
                                        sidInt = sidInt - 1;
                                    }
                                    // The did is sent as lower-case hex without padding; for
                                    // example, did 190 is sent as "be".
                                    FixWithUdp.sendUdpBag(context, sidInt, systemModel, Integer.toHexString(list.get(position).getDid()), false, new SignCallBack() {
                                        @Override
                                        public void onResult(String result) {
                                            Log.e("TAG", "result = " + result);

                                            // With no "data" key mate stays empty, and Gson
                                            // returns null for empty input, so cn and en are then
                                            // both set to an empty list.
                                            String mate = "";
                                            JSONObject jsonObject = null;
                                            try {
                                                jsonObject = new JSONObject(result);
                                                if (jsonObject.has("data")) {
                                                    mate = jsonObject.getString("data");
                                                }
                                            } catch (JSONException e) {
                                                // A reply that is not a JSON object leaves mate
                                                // empty, so an empty list is shown.
                                                Log.e("TAG", "result parse failed", e);
                                            }
                                            // This empty list is replaced by the parse result on
                                            // the next statement.
                                            List<SonosBean.ItemBean> itemBeans = new LinkedList<>();

                                            itemBeans = gson.fromJson(mate, new TypeToken<List<SonosBean.ItemBean>>() {
                                            }.getType());
                                            if (itemBeans == null) {
                                                itemBeans = new LinkedList<>();
                                            }
                                            // Both cn and en get the same list object, so each
                                            // option's data and nameen in showElseDataList come
                                            // from the same item.
                                            sonosBean.setCn(itemBeans);

                                            sonosBean.setEn(itemBeans);

                                            //更新UI
                                            activity.runOnUiThread(new Runnable() {
                                                public void run() {
                                                    //展示数据列表
                                                    showElseDataList(position, holder);
                                                }
                                            });
                                        }
                                    });
                                }
                            }).start();
                        } else {
                            //保存相同数量
                            int mNumber = list.get(position).getNumber();
                            // Rows of any other did are added straight away, with no popup.
                            list.get(position).setNumber(mNumber + 1);
                            holder.tvNumber.setVisibility(View.VISIBLE);
                            holder.tvNumber.setText("" + list.get(position).getNumber());

                            //按顺序添加数据信息
                            if (App.getInstance().insertPosition > -1 && checkedList.size() > App.getInstance().insertPosition) {
                                checkedList.add(App.getInstance().insertPosition, setListData(list.get(position), false));
                            } else {
                                // The reset to "0" applies only when appending, not when inserting
                                // at insertPosition. It also applies only while no slider has been
                                // released since the adapter was made.
                                if (!isslidebool) {
                                    if (list.get(position).getModel().equals("analogs") || list.get(position).getModel().startsWith("analogs-")) {
                                        list.get(position).setValue("0");
                                    }
                                }
                                checkedList.add(setListData(list.get(position), false));
                            }

                            //刷新信息
                            context.elseListAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });

        //为ItemView设置标签，将选择的数据传到实现方法中
        holder.itemView.setTag(position);
    }

    //获取数据的数量
    @Override
    public int getItemCount()
    {
        // One row per entry of the list given to the constructor.
        return list.size();
    }

    /**
     * Each position is its own view type, so RecyclerView never reuses a holder for another row.
     * This keeps the listeners and badge set in onBindViewHolder tied to one row.
     */
    @Override
    public int getItemViewType(int position)
    {
        //这设定为position数据
        return position;
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    public class RecVH extends RecyclerView.ViewHolder
    {
        //标题
        TextView tv_name;

        //跳转箭头
        ImageView img_skip;

        //添加箭头
        RelativeLayout iv_add;

        //信息栏1
        LinearLayout ll_bar;
        TextView tv_min;
        IndicatorSeekBar isb_bar;

        //信息栏2
        SwitchButton sb_bar;

        //添加数量
        TextView tvNumber;

        /**
         * Every id looked up here must exist in item_elsedata; iv_add refers to the RelativeLayout
         * used as the add area.
         */
        public RecVH(View view)
        {
            super(view);
            tv_name = view.findViewById(R.id.tv_title);
            img_skip = view.findViewById(R.id.img_skip);
            iv_add = view.findViewById(R.id.rl_add);
            ll_bar = view.findViewById(R.id.ll_bar);
            tv_min = view.findViewById(R.id.tv_min);
            isb_bar = view.findViewById(R.id.isb_bar);
            sb_bar = view.findViewById(R.id.sb_bar);
            tvNumber = view.findViewById(R.id.tv_number);
        }
    }

    //展示条件指令信息
    private void showModelData(ElseBean elseBean, RecVH holder) {
        if (elseBean.getModel() != null) {
            // Only digitals rows of type "4" get an on/off switch; other digitals types change
            // neither bar.
            if (elseBean.getModel().equals("digitals")) {
                if (elseBean.getType() != null && elseBean.getType().equals("4")) {
                    //显示信息栏2
                    holder.ll_bar.setVisibility(View.GONE);
                    holder.sb_bar.setVisibility(View.VISIBLE);

                    // Value "31" means on and anything else means off; the value must not be null
                    // here.
                    if (elseBean.getValue().equals("31")) {
                        holder.sb_bar.setChecked(true);
                    } else {
                        holder.sb_bar.setChecked(false);
                    }

                    //switch设置
                    holder.sb_bar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                elseBean.setValue("31");
                            } else {
                                elseBean.setValue("30");
                            }
                        }
                    });
                }
            } else if (elseBean.getModel().equals("analogs") || elseBean.getModel().startsWith("analogs-")) {
                //显示信息栏1
                if (elseBean.getDid() == 90 || elseBean.getDid() == 91) {
                    holder.ll_bar.setVisibility(View.GONE);
                } else {
                    holder.ll_bar.setVisibility(View.VISIBLE);
                }
                holder.sb_bar.setVisibility(View.GONE);
                // The label starts at the row's min, not at its current value, and follows the
                // slider from then on.
                holder.tv_min.setText("" + elseBean.getMin());

                //滑动条
                holder.isb_bar.setMin(elseBean.getMin());
                holder.isb_bar.setMax(elseBean.getMax());

                //滑动条设置
                holder.isb_bar.setOnSeekChangeListener(new OnSeekChangeListener() {
                    @Override
                    public void onSeeking(SeekParams seekParams) {
                        // Progress below min is shown as min; for example, progress 2 with min 5
                        // shows 5.
                        int progress = seekParams.progress;
                        if (progress < elseBean.getMin()) {
                            progress = elseBean.getMin();
                        }
                        holder.tv_min.setText("" + progress);
                    }

                    @Override
                    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                        // The clamped value is stored as text only on release, so dragging alone
                        // changes the label but not the row.
                        int progress = seekBar.getProgress();
                        if (progress < elseBean.getMin()) {
                            progress = elseBean.getMin();
                        }

                        isslidebool = true;
                        elseBean.setValue(String.valueOf(progress));
                    }
                });

                // Rows of type "0" get no long press. Other rows open the picker popup seeded with
                // the adapter's deal fields, which confirm and cancel set back to null.
                if (!"0".equals(elseBean.getType())) {
                    // Returning true consumes the press, so the click listener on iv_add does not
                    // also run when the finger lifts.
                    holder.iv_add.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            //展示设置选择
                            showSetPicker(elseBean, dealTime, dealStart, dealEnd, dealStep, false);
                            return true;
                        }
                    });
                }
            } else {
                //不展示信息栏
                holder.ll_bar.setVisibility(View.GONE);
                holder.sb_bar.setVisibility(View.GONE);
            }
        }
    }

    //展示设置选择
    public void showSetPicker(ElseBean elseBean, String time, String start, String end, String step, boolean isSet) {
        // Seeds the shared deal fields from the arguments; a null argument lets the matching
        // picker start at its default. With isSet false, confirm adds a copy to checkedList. With
        // isSet true, confirm only writes into the given bean and closes the activity's
        // popupWindow.
        dealTime = time;
        dealStart = start;
        dealEnd = end;
        dealStep = step;
        //视图
        easyPopup = EasyPopup.create().setWidth(context.popupView.getWidth()).setContentView(context, R.layout.item_longset).setAnimationStyle(R.style.anim_seek_select).setFocusAndOutsideEnable(true).apply();
        easyPopup.showAtAnchorView(context.popupView, 4, 0, 0, 0);

        //数字选择器-每
        NumberPicker picker_1 = (NumberPicker) easyPopup.getContentView().findViewById(R.id.picker_1);
        // The odd-numbered pickers each show a single fixed label between the value pickers.
        String[] data_1 = {context.getString(R.string.each)};
        picker_1.setDisplayedValues(data_1);

        NumberPicker picker_2 = (NumberPicker) easyPopup.getContentView().findViewById(R.id.picker_2);
        picker_2.setMinValue(1);
        picker_2.setMaxValue(60);
        // Seed values are parsed as decimal, so each non-null seed must be a numeric string.
        if (dealTime != null) {
            picker_2.setValue(Integer.parseInt(dealTime));
        } else {
            picker_2.setValue(1);
        }
        picker_2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                dealTime = String.valueOf(newVal);
            }
        });

        //数字选择器-秒从
        NumberPicker picker_3 = (NumberPicker) easyPopup.getContentView().findViewById(R.id.picker_3);
        String[] data_3 = {context.getString(R.string.second_to)};
        picker_3.setDisplayedValues(data_3);

        NumberPicker picker_4 = (NumberPicker) easyPopup.getContentView().findViewById(R.id.picker_4);
        // Start and end both range over the row's min to max, with start defaulting to min and end
        // to max. An untouched confirm on a row with min 0 and max 100 therefore stores 0 - 100.
        picker_4.setMinValue(elseBean.getMin());
        picker_4.setMaxValue(elseBean.getMax());
        if (dealStart != null) {
            picker_4.setValue(Integer.parseInt(dealStart));
        } else {
            picker_4.setValue(elseBean.getMin());
        }
        picker_4.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                dealStart = String.valueOf(newVal);
            }
        });

        //数字选择器-做到
        NumberPicker picker_5 = (NumberPicker) easyPopup.getContentView().findViewById(R.id.picker_5);
        String[] data_5 = {context.getString(R.string.do_to)};
        picker_5.setDisplayedValues(data_5);

        NumberPicker picker_6 = (NumberPicker) easyPopup.getContentView().findViewById(R.id.picker_6);
        picker_6.setMinValue(elseBean.getMin());
        picker_6.setMaxValue(elseBean.getMax());
        if (dealEnd != null) {
            picker_6.setValue(Integer.parseInt(dealEnd));
        } else {
            picker_6.setValue(elseBean.getMax());
        }
        picker_6.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                dealEnd = String.valueOf(newVal);
            }
        });

        //数字选择器-变化
        NumberPicker picker_7 = (NumberPicker) easyPopup.getContentView().findViewById(R.id.picker_7);
        String[] data_7 = {context.getString(R.string.vary)};
        picker_7.setDisplayedValues(data_7);

        NumberPicker picker_8 = (NumberPicker) easyPopup.getContentView().findViewById(R.id.picker_8);
        // Step runs from 1 to the row's max and defaults to 1.
        picker_8.setMinValue(1);
        picker_8.setMaxValue(elseBean.getMax());
        if (dealStep != null) {
            picker_8.setValue(Integer.parseInt(dealStep));
        } else {
            picker_8.setValue(1);
        }
        picker_8.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                dealStep = String.valueOf(newVal);
            }
        });

        //按钮-取消
        TextView tv_cancel = (TextView) easyPopup.getContentView().findViewById(R.id.tv_cancel);
        // Cancel drops the chosen values. In set mode it also closes the activity's popupWindow,
        // which the dismiss listener below would close as well.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //隐藏本视窗
                easyPopup.dismiss();

                dealTime = null;
                dealStart = null;
                dealEnd = null;
                dealStep = null;
                if (isSet) {
                    if (context.popupWindow.isShowing()) {
                        context.popupWindow.dismiss();
                    }
                }
            }
        });

        //按钮-确定
        TextView tv_sure = (TextView) easyPopup.getContentView().findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //隐藏本视窗
                easyPopup.dismiss();

                // Pickers the user did not turn are read directly, so each field holds the number
                // on screen. For example, time 5, start 10, end 80 and step 2 give the deal "5 :
                // 10 - 80 ± 2".
                if (dealTime == null) {
                    dealTime = String.valueOf(picker_2.getValue());
                }

                if (dealStart == null) {
                    dealStart = String.valueOf(picker_4.getValue());
                }

                if (dealEnd == null) {
                    dealEnd = String.valueOf(picker_6.getValue());
                }

                if (dealStep == null) {
                    dealStep = String.valueOf(picker_8.getValue());
                }

                elseBean.setDeal(dealTime + " : " + dealStart + " - " + dealEnd + " ± " + dealStep);
                elseBean.setDealTime(dealTime);
                elseBean.setDealStart(dealStart);
                elseBean.setDealEnd(dealEnd);
                elseBean.setDealStep(dealStep);
                // The action-2 block applies only to new entries in switch-page mode, as with the
                // add button. Edits in set mode are never blocked.
                boolean blocked = false;
                if (!isSet && isSwitchPage) {
                    for (ElseBean checked : checkedList) {
                        if (Integer.valueOf(2).equals(checked.getAction())) {
                            blocked = true;
                        }
                    }
                }
                if (blocked) {
                    Toast.makeText(context, context.getString(R.string.toggle_push), Toast.LENGTH_SHORT).show();
                } else if (!isSet) {
                    //按顺序添加数据信息
                    if (App.getInstance().insertPosition > -1 && checkedList.size() > App.getInstance().insertPosition) {
                        // setListData with isDeal true copies the deal fields and marks the copy
                        // as action 3.
                        checkedList.add(App.getInstance().insertPosition, setListData(elseBean, true));
                    } else {
                        checkedList.add(setListData(elseBean, true));
                    }
                } else {
                    if (context.popupWindow.isShowing()) {
                        context.popupWindow.dismiss();
                    }
                }

                //刷新信息
                context.elseListAdapter.notifyDataSetChanged();

                // Cleared so the next popup starts from its defaults unless new seeds are passed
                // in.
                dealTime = null;
                dealStart = null;
                dealEnd = null;
                dealStep = null;
            }
        });

        //弹出窗口关闭事件
        easyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // In set mode, closing this popup by any means, including a tap outside, also
                // closes the activity's popupWindow.
                if (isSet) {
                    if (context.popupWindow.isShowing()) {
                        context.popupWindow.dismiss();
                    }
                }
            }
        });
    }

    //数据处理
    private ElseBean setListData(ElseBean elseBean, boolean isDeal) {
        // Builds a new bean from selected fields of the source. The number is not copied, so the
        // copy keeps ElseBean's default count. Without isDeal, the deal fields stay unset and the
        // action is kept; with it, the action becomes 3.
        ElseBean mElseBean = new ElseBean();
        mElseBean.setId(elseBean.getId());
        mElseBean.setSubpageid(elseBean.getSubpageid());
        mElseBean.setName(elseBean.getName());
        if (isDeal) {
            mElseBean.setDeal(elseBean.getDeal());
            mElseBean.setDealTime(elseBean.getDealTime());
            mElseBean.setDealStart(elseBean.getDealStart());
            mElseBean.setDealEnd(elseBean.getDealEnd());
            mElseBean.setDealStep(elseBean.getDealStep());
            mElseBean.setAction(3);
        } else {
            mElseBean.setAction(elseBean.getAction());
        }
        mElseBean.setDid(elseBean.getDid());
        mElseBean.setTitle(elseBean.getTitle());
        mElseBean.setDelay(elseBean.getDelay());
        mElseBean.setCount(elseBean.getCount());
        mElseBean.setType(elseBean.getType());
        mElseBean.setModel(elseBean.getModel());
        mElseBean.setMax(elseBean.getMax());
        mElseBean.setMin(elseBean.getMin());
        mElseBean.setValue(elseBean.getValue());
        mElseBean.setObject(elseBean.getObject());
        mElseBean.setCommand(elseBean.getCommand());
        mElseBean.setGrade(elseBean.getGrade());
        mElseBean.setAppkey(elseBean.getAppkey());
        mElseBean.setSecret(elseBean.getSecret());
        mElseBean.setPreset(elseBean.getPreset());
        mElseBean.setAccessToken(elseBean.getAccessToken());
        mElseBean.setExpireTime(elseBean.getExpireTime());
        mElseBean.setTalk(elseBean.getTalk());
        mElseBean.setIndex(elseBean.getIndex());
        mElseBean.setSet(elseBean.getSet());
        mElseBean.setChannelNo(elseBean.getChannelNo());
        // deviceSerial is copied only when it is non-empty; otherwise the new bean keeps its own
        // default.
        if (!TextUtils.isEmpty(elseBean.getDeviceSerial())) {
            mElseBean.setDeviceSerial(elseBean.getDeviceSerial());
        }
        return mElseBean;
    }

    //展示数据列表
    public void showElseDataList(int index, RecVH holder) {
        //防二次点击
        if (!ClickUtil.canClick()) return;
        // When ClickUtil.canClick refuses, no popup opens and nothing is added. Options are
        // rebuilt on every opening. A did that matches none of the cases below leaves the list
        // empty, and confirm then stores the row's own value again.
        deviceBeans.clear();

        // isColor is handed to SeekAdapter. It is false only for the fetched lists of did 90, 91
        // and 181 to 200.
        boolean isColor = true;

        // For did 35 and 39 the classid is the text between "(" and ")" in each label, so every
        // label must contain "(" before ")".
        if (list.get(index).getDid() == 35 || list.get(index).getDid() == 39) {
            for (int i = 0; i < sModes35.length; i++) {
                DeviceBean deviceBean = new DeviceBean();
                deviceBean.setClassid(sModes35[i].substring(sModes35[i].indexOf("(") + 1, sModes35[i].indexOf(")")));
                deviceBean.setData(sModes35[i]);
                deviceBean.setNameen(sModes35[i]);
                deviceBeans.add(deviceBean);
            }
        } else if (list.get(index).getDid() == 4 || list.get(index).getDid() == 5) {
            // did 4 and 5 offer two options with the fixed classids "01" and "00".
            DeviceBean deviceBean1 = new DeviceBean();
            deviceBean1.setClassid("01");
            deviceBean1.setData(context.getString(R.string.color_mode1));
            deviceBean1.setNameen(context.getString(R.string.color_mode1));
            deviceBeans.add(deviceBean1);
            DeviceBean deviceBean2 = new DeviceBean();
            deviceBean2.setClassid("00");
            deviceBean2.setData(context.getString(R.string.color_mode_stop));
            deviceBean2.setNameen(context.getString(R.string.color_mode_stop));
            deviceBeans.add(deviceBean2);
        } else if (list.get(index).getDid() == 81) {
            for (int i = 0; i < sModes81.length; i++) {
                DeviceBean deviceBean = new DeviceBean();
                deviceBean.setClassid(sModes81[i].substring(sModes81[i].indexOf("(") + 1, sModes81[i].indexOf(")")));
                deviceBean.setData(sModes81[i]);
                deviceBean.setNameen(sModes81[i]);
                deviceBeans.add(deviceBean);
            }
        } else if (list.get(index).getDid() == 82) {
            for (int i = 0; i < sModes82.length; i++) {
                DeviceBean deviceBean = new DeviceBean();
                deviceBean.setClassid(sModes82[i].substring(sModes82[i].indexOf("(") + 1, sModes82[i].indexOf(")")));
                deviceBean.setData(sModes82[i]);
                deviceBean.setNameen(sModes82[i]);
                deviceBeans.add(deviceBean);
            }
        } else if (list.get(index).getDid() ==90||list.get(index).getDid() ==91) {
            isColor = false;
            // Items of cn supply classid and data. nameen comes from en at the same index, or is
            // empty when en is shorter.
            for (int i = 0; sonosBean.getCn() != null && i < sonosBean.getCn().size(); i++) {
                DeviceBean deviceBean = new DeviceBean();
                deviceBean.setClassid(sonosBean.getCn().get(i).getId());
                deviceBean.setData(sonosBean.getCn().get(i).getName());
                deviceBean.setType(1);
                if (sonosBean.getEn() != null && sonosBean.getEn().size()>i){
                    deviceBean.setNameen(sonosBean.getEn().get(i).getName());
                }else {
                    deviceBean.setNameen("");
                }
                deviceBeans.add(deviceBean);
            }
        } else if (list.get(index).getDid() >=181&&list.get(index).getDid() <=200) {
            isColor = false;
            // Here cn is read without a null check; for these dids the UDP callback always sets it
            // before this runs.
            for (int i = 0; i < sonosBean.getCn().size(); i++) {
                DeviceBean deviceBean = new DeviceBean();
                deviceBean.setClassid(sonosBean.getCn().get(i).getId());
                // The id is appended in parentheses to both labels; for example, name "Hall" with
                // id "12" shows "Hall(12)".
                deviceBean.setData(sonosBean.getCn().get(i).getName() + "(" + sonosBean.getCn().get(i).getId() + ")");
                if (sonosBean.getEn() != null && sonosBean.getEn().size()>i){
                    deviceBean.setNameen(sonosBean.getEn().get(i).getName() + "(" + sonosBean.getCn().get(i).getId() + ")");
                }else {
                    deviceBean.setNameen("");
                }
                deviceBeans.add(deviceBean);
            }
        }


        // A new view, adapter and window are made for each opening; the previous popupWindow field
        // is simply replaced.
        popupView = LayoutInflater.from(context).inflate(R.layout.item_seek_cat, null);//绑定布局
        recyclerView = popupView.findViewById(R.id.rv_else);
        seekAdapter = new SeekAdapter(R.layout.item_seek_model, deviceBeans, context, isColor);

        recyclerView.setLayoutManager(new CustomLinearLayoutManager(context));
        recyclerView.setAdapter(seekAdapter);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        //联动列表标题
        TextView tv_text = popupView.findViewById(R.id.tv_seek_text);
        tv_text.setText(context.getString(R.string.run_mode));

        //取消
        TextView seek_no = popupView.findViewById(R.id.seek_no);
        // Cancel only closes the window. classid may have changed, but the row stays as it was.
        seek_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        //确认
        TextView seek_yes = popupView.findViewById(R.id.seek_yes);
        seek_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm stores classid as the row's value, then counts and adds the row the same
                // way the add button does.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    list.get(index).setValue(classid);

                    //保存相同数量
                    int mNumber = list.get(index).getNumber();
                    list.get(index).setNumber(mNumber + 1);
                    holder.tvNumber.setVisibility(View.VISIBLE);
                    holder.tvNumber.setText("" + list.get(index).getNumber());

                    //按顺序添加数据信息
                    if (App.getInstance().insertPosition > -1 && checkedList.size() > App.getInstance().insertPosition) {
                        checkedList.add(App.getInstance().insertPosition, setListData(list.get(index), false));
                    } else {
                        checkedList.add(setListData(list.get(index), false));
                    }

                    //刷新信息
                    context.elseListAdapter.notifyDataSetChanged();
                }
            }
        });

        seekAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Tapping an option marks it in SeekAdapter and makes its classid the one that
                // confirm will store.
                seekAdapter.changeItemStatus(position);
                classid = deviceBeans.get(position).getClassid();
            }
        });
        // The first option is shown as selected on opening, and a confirm without a tap stores
        // it. With no options the row keeps its value. A cancel leaves the row as it was.
        classid = deviceBeans.isEmpty() ? list.get(index).getValue() : deviceBeans.get(0).getClassid();
        seekAdapter.changeItemStatus(0);

        //开启一个pop窗体
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(popupView);

        //设置各个控件的点击响应
        popupWindow.setFocusable(true);//设置PopupWindow可获得焦点
        popupWindow.setOutsideTouchable(true);//设置PopupWindow外部可触摸
        popupWindow.setAnimationStyle(R.style.anim_seek_select);
        popupWindow.setClippingEnabled(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        //弹出窗口关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        //点击外部消失
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            // ACTION_OUTSIDE events close the window and are consumed; all other touches go on to
            // the content.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        // Shown along the bottom edge of the screen.
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
    }

    //声明一个接口
    public interface OnItemClickListener {
        //点击事件，传递条目位置
        void onItemClick(int position);
    }

    /**
     * Set from outside through setItemClickListener; while it is null, row clicks are ignored.
     */
    private OnItemClickListener mItemClickListener;//自定义的点击事件监听

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }
}
