/*
 * Shows an editable list of ElseBean action rows in a RecyclerView, each with a delay in tenths of
 * a second, a running total of delays, a prefixed title and, depending on its model, a switch, a
 * minus/plus stepper or a value field. Most handlers write edits straight into the shared list and
 * call notifyDataSetChanged, so the next bind recomputes the running totals. Choice-type rows open
 * showElseDataList, whose entries come from fixed mode arrays, from two JSON lists downloaded when
 * the adapter is built, or from a UDP request for dids 181 to 200. Selection lives on each bean
 * and in App.insertPosition, and a long press groups the checked rows before the holder goes to
 * the drag listener.
 */
package com.zenvotor.smartphone.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.EditActivity;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.bean.ActionBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.SonosBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.FixWithUdp;
import com.zenvotor.smartphone.control.SignCallBack;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.custom.EditDialog;
import com.zenvotor.smartphone.custom.PopView;
import com.zenvotor.smartphone.custom.VoiceDialog;
import com.zenvotor.smartphone.inter.OnStartDragListener;
import com.zenvotor.smartphone.utils.ClickUtil;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.GsonTypeAdapterFactory;
import com.zenvotor.smartphone.utils.NetUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.kyleduo.switchbutton.SwitchButton;
import com.zyyoona7.popup.EasyPopup;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listeners capture the position from the last bind, so any change to list must be followed by a
 * notify call that rebinds the rows before those listeners run again. Several handlers cast the
 * context to Activity, and deal rows cast it to EditActivity, so the context must be one of those.
 */
public class ElseListAdapter extends RecyclerView.Adapter<ElseListAdapter.RecVH> {
    /**
     * Raw JSON for the did 90 and did 91 choice lists. The constructor's background thread fills
     * these fields, and they are parsed into sonosBean each time the value controls of such a row
     * are tapped.
     */
    private String securityListJson = "";
    private String bgmListJson = "";
    /**
     * Entries of the choice popup. showElseDataList clears and refills this one list and passes it
     * to SeekAdapter, so item taps in the popup index into it by position.
     */
    private List<DeviceBean> deviceBeans = new LinkedList<>();
    /**
     * Choice source for dids 90, 91 and 181 to 200. Each tap on those rows replaces it, either
     * from the downloaded JSON or from a UDP reply. showElseDataList shows a no-scene toast
     * instead of a popup when it or its cn list is null.
     */
    private SonosBean sonosBean = new SonosBean();
    /**
     * Filled by a long press: list1 gets the unchecked beans and list_check the checked ones, both
     * in list order. Both are cleared first, so they reflect only the latest long press.
     */
    public List<ElseBean> list1 = new LinkedList<>();
    public List<ElseBean> list_check = new LinkedList<>();
    /**
     * Choice popup and its inflated content, replaced by every call to showElseDataList that gets
     * past its checks.
     */
    public PopupWindow popupWindow;
    public View popupView;
    /**
     * Id of the entry picked in the choice popup. showElseDataList seeds it from the row's value
     * and an item tap overwrites it. Only the confirm button writes it back to the row.
     */
    String Classid = "1";
    /**
     * Index of the entry highlighted when the choice popup opens. It changes only when an entry
     * matches, so with no match it keeps the index from an earlier popup.
     */
    int current = 0;
    private RecyclerView recyclerView;
    private SeekAdapter seekAdapter;
    /**
     * Holds whichever picker popup was opened last, by showAnalogsPicker or showPicker. Their
     * cancel and confirm buttons dismiss it through this field.
     */
    private EasyPopup easyPopup;
    OnStartDragListener draglistener;
    private Context context;
    private List<ElseBean> list;
    private Gson gson;
    private View view;
    /**
     * Measured height of the llHigh view, set from a runnable posted in each bind. It holds the
     * value from the row whose runnable ran last.
     */
    public int Vheight;
    /**
     * While this is true, bind hides each row's nested grouped list. A long press sets it back to
     * false.
     */
    public boolean isLong;
    /**
     * Digits chosen on the delay wheels, stored as strings. Null means that wheel was not turned,
     * and the confirm button then reads the wheel's own value. Cancel and confirm both reset them
     * to null.
     */
    private String number2;
    private String number3;
    private String number4;
    private String number5;
    /**
     * Value picked in the analog picker. It stays null while the wheel has not moved and is
     * cleared on cancel and confirm.
     */
    private String pickerValue;
    /**
     * Mode labels whose id is the text between the first '(' and the following ')'.
     * showElseDataList parses them for dids 35 and 39, 81, and 82. When sModes82 is null, did 82
     * gets the plain numbers 0 to 33 instead.
     */
    private String[] sModes35;
    private String[] sModes81;
    private String[] sModes82;

    /**
     * v is the anchor view: the picker popups take its width and are centred on it, and its window
     * token is used to hide the keyboard. The list is kept by reference, so the caller sees every
     * edit.
     */
    public ElseListAdapter(Context context, List<ElseBean> list, View v) {
        // insertPosition is reset to -1, the same value the row click handler uses when a row is
        // deselected.
        App.getInstance().insertPosition = -1;
        this.context = context;
        this.list = list;
        this.view = v;
        // This single Gson instance, built with the custom type adapter factory, parses the
        // downloaded lists and the UDP replies.
        gson = new GsonBuilder()
                .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
                .create();

        // Load the remote lists used for dids 90 and 91
        String securityListUrl = System.getProperty("hosts.cdn", "http://cdn.vendor.example") + "/library/security/list.txt";
        String bgmListUrl = System.getProperty("hosts.cdn", "http://cdn.vendor.example") + "/library/bgm/list.txt";
        // Both downloads run one after the other on a plain thread, security list first. Nothing
        // notifies the adapter when they finish, so the fields are read as they stand at tap time.
        new Thread(new Runnable() {
            @Override
            public void run() {
                NetUtils netUtils = NetUtils.getInstance();
                securityListJson = netUtils.download(securityListUrl);
                bgmListJson = netUtils.download(bgmListUrl);
            }
        }).start();
    }

    /**
     * Must be set before the first long press, because onLongClick calls draglistener.onStartDrag
     * with no null check.
     */
    public void setDraglistener(OnStartDragListener draglistener) {
        this.draglistener = draglistener;
    }

    @NonNull
    @Override
    public RecVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated against parent to get layout params but is not attached;
        // RecyclerView attaches the holder's view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_elselist, parent, false);
        return new RecVH(view);
    }

    /**
     * Every bind reattaches all listeners, because holders are recycled and each listener captures
     * the bound position. Bind also repairs derived state in the list itself: it recomputes the
     * running totals for all rows up to this one and stores defaults for null digital and analog
     * values.
     */
    @SuppressLint({"ClickableViewAccessibility", "UseRequireInsteadOfGet"})
    @Override
    public void onBindViewHolder(@NonNull final RecVH holder, @SuppressLint("RecyclerView") final int position) {

        // Checked rows get the radius2 background. Unchecked rows with action 5 or 6 get radius3
        // and the rest get radius1; the click handler makes the same choice when a row is
        // unchecked.
        if (!list.get(position).isIscheck()) {
            if (list.get(position).getAction() == 5 || list.get(position).getAction() == 6) {
                holder.llItem.setBackground(context.getDrawable(R.drawable.common_radius3));
            } else {
                holder.llItem.setBackground(context.getDrawable(R.drawable.common_radius1));
            }
        } else {
            holder.llItem.setBackground(context.getDrawable(R.drawable.common_radius2));
        }
        if (isLong) {
            holder.rvElseItem.setVisibility(View.GONE);
        }
        // A long press can hide llItem in favour of the grouped list, so bind shows it again for
        // the recycled holder.
        holder.llItem.setVisibility(View.VISIBLE);

        if (position < list.size()) {
            // Delays are stored in tenths of a second, so a stored 25 is shown as 2.5.
            holder.tv_delay.setText("" + convertProgress(list.get(position).getDelay()));
            holder.tv_delay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When ClickUtil.canClick() returns false, the tap is dropped and no picker
                    // opens.
                    if (!ClickUtil.canClick()) {
                        return;
                    }
                    showPicker(holder, position);
                }
            });

            // Splits the list into checked and unchecked beans, then starts the drag. With more
            // than one checked row, the held row swaps its own content for a nested list of every
            // checked bean, so they move as one block. For example, with rows 1 and 3 checked out
            // of five, list_check is [1, 3] and list1 is [0, 2, 4]. Returning false leaves the
            // long click unconsumed.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    list_check.clear();
                    isLong = false;
                    list1.clear();
                    for (ElseBean selectBean : list) {
                        if (selectBean.isIscheck()) {
                            list_check.add(selectBean);
                        } else {
                            list1.add(selectBean);
                        }
                    }
                    draglistener.onStartDrag(holder);
                    if (list_check.size() > 1) {
                        holder.rvElseItem.setVisibility(View.VISIBLE);
                        holder.llItem.setVisibility(View.GONE);
                        holder.rvElseItem.setLayoutManager(new CustomLinearLayoutManager(context));
                        holder.rvElseItem.setAdapter(new ElseItemAdapter(context, list_check));
                    }
                    return false;
                }
            });

            // Posting delays the read until after layout, when the measured height is known;
            // before the first measure it is 0.
            holder.llHigh.post(new Runnable() {
                @Override
                public void run() {
                    Vheight = holder.llHigh.getMeasuredHeight();
                }
            });

            // Toggles this row's selection. Other rows keep their flags, so several rows can be
            // checked at once while insertPosition holds only the last one selected; for example,
            // tapping the row at adapter position 2 stores 3.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!list.get(position).isIscheck()) {
                        // The selected row is stored 1-based in insertPosition, and -1 means nothing is
                        // selected.
                        App.getInstance().insertPosition = holder.getAdapterPosition() + 1;
                        list.get(position).setIscheck(true);
                        holder.llItem.setBackground(context.getDrawable(R.drawable.common_radius2));
                    } else {
                        App.getInstance().insertPosition = -1;
                        list.get(position).setIscheck(false);
                        if (list.get(position).getAction() == 5 || list.get(position).getAction() == 6) {
                            holder.llItem.setBackground(context.getDrawable(R.drawable.common_radius3));
                        } else {
                            holder.llItem.setBackground(context.getDrawable(R.drawable.common_radius1));
                        }
                    }
                }
            });

            // count is a running total of delays. For example, delays 10, 25 and 5 give counts 10,
            // 35 and 40, shown as 1.0s, 3.5s and 4.0s. The counts of all rows up to this one are
            // recomputed, so bind order does not matter. Any delay change is followed by
            // notifyDataSetChanged so that the later rows recompute their totals.
            for (int i = 0; i <= position; i++) {
                if (i == 0) {
                    list.get(i).setCount(list.get(i).getDelay());
                } else {
                    list.get(i).setCount(list.get(i - 1).getCount() + list.get(i).getDelay());
                }
            }
            // Shows the running total in seconds, so a count of 35 shows 3.5s. Action 3 rows with
            // a deal text overwrite this label further down.
            holder.tv_deal.setText("" + convertProgress(list.get(position).getCount()) + "s");
            // Adds one tenth of a second. The limit test runs on the old value, so 600 still steps
            // to 601, and 601 is the highest delay this button reaches.
            holder.tv_big.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int value = list.get(position).getDelay();
                    if (list.get(position).getDelay() == 2) {
                        holder.tv_delay.setText("" + convertProgress(2));
                    }
                    if (value <= 600) {
                        holder.tv_delay.setText("" + convertProgress(value + 1));
                        list.get(position).setDelay(value + 1);
                        // The total shown here is provisional. notifyDataSetChanged rebinds every
                        // row, and the loop above then recomputes all totals from the delays.
                        list.get(position).setCount(list.get(position).getCount() + list.get(position).getDelay());
                        holder.tv_deal.setText("" + convertProgress(list.get(position).getCount()) + "s");
                        notifyDataSetChanged();
                    }
                }
            });
            // Removes one tenth of a second down to a floor of 2 (0.2s): a delay of 3 steps to 2,
            // and a delay of 2 stays where it is.
            holder.tv_small.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int value = list.get(position).getDelay();
                    if (list.get(position).getDelay() == 2) {
                        holder.tv_delay.setText("" + convertProgress(2));
                    }
                    if (value > 2) {
                        holder.tv_delay.setText("" + convertProgress(value - 1));
                        list.get(position).setDelay(value - 1);
                        // Lowering the delay by one lowers this row's running total by one as
                        // well.
                        list.get(position).setCount(list.get(position).getCount() - 1);
                        holder.tv_deal.setText("" + convertProgress(list.get(position).getCount()) + "s");
                        notifyDataSetChanged();
                    }
                }
            });

            // dealTitle adds a localized prefix for actions 1 to 4. For those rows, the first four
            // characters of the prefixed title are passed to CommonUtils.matcherSearchText and its
            // styled result is shown; other actions show the plain title.
            String title = dealTitle(list.get(position));
            if (list.get(position).getAction() > 0 && list.get(position).getAction() < 5) {
                SpannableString spannableString = CommonUtils.matcherSearchText(context, title, title.substring(0, 4), 2);
                holder.tv_title.setText(spannableString);
            } else {
                holder.tv_title.setText(title);
            }
            // Only action 1 and action 4 rows react to a title tap, opening the push and voice
            // dialogs respectively; each dialog rewrites the bean's name and title.
            holder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list.get(position).getAction() == 1) {
                        showPushDialog(position);
                    } else if (list.get(position).getAction() == 4) {
                        showVoiceDialog(position);
                    }
                }
            });

            // All value widgets start hidden because holders are recycled. Each model branch below
            // shows only the widgets it uses, and rows with no model keep all three hidden.
            holder.switchButton.setVisibility(View.GONE);
            holder.ll_bar.setVisibility(View.GONE);
            holder.rl_data.setVisibility(View.GONE);

            if (list.get(position).getModel() != null) {
                // For digital rows, "31" means on and any other value means off. For action 5 and
                // 6 rows, any positive number also turns the switch on. A null value is stored as
                // "30" during bind, so later handlers see off rather than null.
                if (list.get(position).getModel().equals("digitals")) {
                    if (list.get(position).getValue() != null) {
                        if (list.get(position).getValue().equals("31")) {
                            holder.switchButton.setChecked(true);
                        } else {
                            holder.switchButton.setChecked(false);
                        }
                        if (list.get(position).getAction() == 5 || list.get(position).getAction() == 6) {
                            if (Integer.parseInt(list.get(position).getValue()) > 0) {
                                holder.switchButton.setChecked(true);
                            }
                        }
                    } else {
                        list.get(position).setValue("30");
                    }
                    // The switch and its container are shown only for type "4"; other digital rows
                    // keep the widgets hidden.
                    if (list.get(position).getType().equals("4")) {
                        holder.switchButton.setVisibility(View.VISIBLE);
                        holder.ll_bar.setVisibility(View.GONE);
                        holder.rl_data.setVisibility(View.VISIBLE);
                    }

                    // Flips the stored value between "31" and "30", and any value other than "31"
                    // becomes "31". The switch state and the value change together without a
                    // rebind.
                    holder.switchButton.setOnClickListener((v) -> {
                        if (list.get(position).getValue() != null) {
                            if (list.get(position).getValue().equals("31")) {
                                if (list != null && list.size() > 0 && position < list.size()) {
                                    list.get(position).setValue("30");
                                }
                            } else {
                                if (list != null && list.size() > 0 && position < list.size()) {
                                    list.get(position).setValue("31");
                                }
                            }
                        }
                    });

                } else if (list.get(position).getModel().equals("analogs")
                        || list.get(position).getModel().startsWith("analogs-")
                        || list.get(position).getModel().equals("color")
                        || list.get(position).getModel().equals("rgb")
                        || list.get(position).getModel().equals("rgbw")
                        || list.get(position).getModel().equals("rgbwa")
                        || list.get(position).getModel().equals("rgbwaf")) {

                    // Analog and colour models show the minus/plus bar and the value text. A null
                    // value is stored as "0" in the bean.
                    if (list.get(position).getValue() != null) {
                        holder.tv_value.setText(list.get(position).getValue());
                    } else {
                        if (list != null && list.size() > 0) {
                            list.get(position).setValue("0");
                        }
                    }
                    holder.switchButton.setVisibility(View.GONE);
                    holder.ll_bar.setVisibility(View.VISIBLE);
                    holder.rl_data.setVisibility(View.VISIBLE);
                    // The minus button, the plus button and a tap on the value all share one
                    // dispatch on did. Dids 90, 91, 4, 5, 35, 39, 81 and 82 open the choice popup,
                    // dids 181 to 200 first fetch their choices over UDP, and any other did steps
                    // the number.
                    holder.tv_small_bar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (list.get(position).getDid() == 90
                                    || list.get(position).getDid() == 91
                                    || list.get(position).getDid() == 4
                                    || list.get(position).getDid() == 5
                                    || list.get(position).getDid() == 35
                                    || list.get(position).getDid() == 39
                                    || list.get(position).getDid() == 81
                                    || list.get(position).getDid() == 82) {

                                // Dids 90 and 91 reparse the downloaded JSON on every tap. The
                                // other dids in this group build their entries from fixed arrays
                                // inside showElseDataList.
                                if (list.get(position).getDid() == 90) {
                                    // securityListJson holds whatever the constructor's download thread
                                    // has stored. Until that thread has written it, the field
                                    // holds its empty initial value.
                                    sonosBean = gson.fromJson(securityListJson, new TypeToken<SonosBean>() {
                                    }.getType());
                                } else if (list.get(position).getDid() == 91) {
                                    sonosBean = gson.fromJson(bgmListJson, new TypeToken<SonosBean>() {
                                    }.getType());
                                }
                                showElseDataList(position);
                            } else if (list.get(position).getDid() >= 181
                                    && list.get(position).getDid() <= 200) {

                                // The request goes out on a new thread with category "mateDid",
                                // type "f2", the row's id as title and the did in hex; for
                                // example, did 181 is sent as "b5" and did 200 as "c8". The
                                // callback replaces sonosBean and then opens the popup.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The context must be an Activity, because the reply is
                                        // posted back with runOnUiThread.
                                        Activity activity = (Activity) context;
                                        SystemModel systemModel = new SystemModel();
                                        systemModel.setCategory("mateDid");
                                        systemModel.setType("f2");
                                        systemModel.setTitle(list.get(position).getId());
                                        systemModel.setId("1");
                                        systemModel.setModel("Scene");

                                        FixWithUdp.sendUdpBag(context, 0, systemModel,
                                                Integer.toHexString(list.get(position).getDid()),
                                                false, new SignCallBack() {
                                                    @Override
                                                    public void onResult(String result) {
                                                        // The reply's "data" member holds the item list as a
                                                        // JSON string. A reply without that member leaves
                                                        // mate empty.
                                                        Log.e("TAG", "result = " + result);

                                                        String mate = "";
                                                        try {
                                                            JSONObject jsonObject = new JSONObject(result);

                                                            if (jsonObject.has("data")) {
                                                                mate = jsonObject.getString("data");
                                                            }
                                                        } catch (JSONException e) {
                                                            // A reply that is not valid JSON is logged and
                                                            // leaves mate empty.
                                                            Log.e("TAG", "result is not JSON", e);
                                                        }

                                                        // The parsed list fills both the cn and en sides of
                                                        // a new SonosBean, so all popup labels come from the
                                                        // same items.
                                                        List<SonosBean.ItemBean> itemBeans =
                                                                gson.fromJson(mate,
                                                                        new TypeToken<List<SonosBean.ItemBean>>() {
                                                                        }.getType());
                                                        sonosBean = new SonosBean();
                                                        sonosBean.setCn(itemBeans);
                                                        sonosBean.setEn(itemBeans);

                                                        // The popup is a view, so it must be built on the
                                                        // main thread rather than on the callback's thread.
                                                        activity.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                showElseDataList(position);
                                                            }
                                                        });
                                                    }
                                                });
                                    }
                                }).start();

                            } else {
                                // A null value counts as 0 before the step.
                                int min = list.get(position).getMin();
                                int max = list.get(position).getMax();
                                int value = 0;
                                if (list.get(position).getValue() != null) {
                                    value = Integer.parseInt(list.get(position).getValue());
                                }

                                // Large ranges step by 100: with max 6500, a value of 2700 steps
                                // down to 2600, and with min 2000, a value of 2050 is held at
                                // 2000. With max 2000 or less, the step is 1.
                                int kg = 1;
                                if (max > 2000) {
                                    kg = 100;
                                }

                                // A step that would reach or pass min is held at min. Otherwise the
                                // step is subtracted.
                                if (value - kg <= min) {
                                    list.get(position).setValue(String.valueOf(min));
                                } else {
                                    list.get(position).setValue(String.valueOf(value - kg));
                                }
                                // The value text updates at once. No notify call follows, so only
                                // the bean and this holder change.
                                holder.tv_value.setText(list.get(position).getValue());
                            }
                        }
                    });

                    // Uses the same did dispatch as the minus button. Only the numeric fallback
                    // differs: it steps up and checks max alone.
                    holder.tv_big_bar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (list.get(position).getDid() == 90
                                    || list.get(position).getDid() == 91
                                    || list.get(position).getDid() == 4
                                    || list.get(position).getDid() == 5
                                    || list.get(position).getDid() == 35
                                    || list.get(position).getDid() == 39
                                    || list.get(position).getDid() == 81
                                    || list.get(position).getDid() == 82) {

                                if (list.get(position).getDid() == 90) {
                                    sonosBean = gson.fromJson(securityListJson, new TypeToken<SonosBean>() {
                                    }.getType());
                                } else if (list.get(position).getDid() == 91) {
                                    sonosBean = gson.fromJson(bgmListJson, new TypeToken<SonosBean>() {
                                    }.getType());
                                }
                                showElseDataList(position);

                            } else if (list.get(position).getDid() >= 181
                                    && list.get(position).getDid() <= 200) {

                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Activity activity = (Activity) context;
                                        SystemModel systemModel = new SystemModel();
                                        systemModel.setCategory("mateDid");
                                        systemModel.setType("f2");
                                        systemModel.setTitle(list.get(position).getId());
                                        systemModel.setId("1");
                                        systemModel.setModel("Scene");

                                        FixWithUdp.sendUdpBag(context, 0, systemModel,
                                                Integer.toHexString(list.get(position).getDid()),
                                                false, new SignCallBack() {
                                                    @Override
                                                    public void onResult(String result) {
                                                        Log.e("TAG", "result = " + result);

                                                        String mate = "";
                                                        try {
                                                            JSONObject jsonObject = new JSONObject(result);

                                                            if (jsonObject.has("data")) {
                                                                mate = jsonObject.getString("data");
                                                            }
                                                        } catch (JSONException e) {
                                                            Log.e("TAG", "result is not JSON", e);
                                                        }

                                                        List<SonosBean.ItemBean> itemBeans =
                                                                gson.fromJson(mate,
                                                                        new TypeToken<List<SonosBean.ItemBean>>() {
                                                                        }.getType());
                                                        sonosBean = new SonosBean();
                                                        sonosBean.setCn(itemBeans);
                                                        sonosBean.setEn(itemBeans);

                                                        activity.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                showElseDataList(position);
                                                            }
                                                        });
                                                    }
                                                });
                                    }
                                }).start();

                            } else {
                                int max = list.get(position).getMax();
                                int value = 0;
                                if (list.get(position).getValue() != null) {
                                    value = Integer.parseInt(list.get(position).getValue());
                                }

                                // Same step-size rule as the minus button. With max 100, 99 goes
                                // to 100 and 100 stays at 100; with max 6500, 6450 is held at
                                // 6500.
                                int kg = 1;
                                if (max > 2000) {
                                    kg = 100;
                                }

                                // A step that would reach or pass max is held at max. Otherwise the
                                // step is added.
                                if (value + kg >= max) {
                                    list.get(position).setValue(String.valueOf(max));
                                } else {
                                    list.get(position).setValue(String.valueOf(value + kg));
                                }

                                holder.tv_value.setText(list.get(position).getValue());
                            }
                        }
                    });
                    // A tap on the value runs the same did dispatch, but its numeric fallback
                    // opens showAnalogsPicker instead of stepping.
                    holder.tv_value.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (list.get(position).getDid() == 90
                                    || list.get(position).getDid() == 91
                                    || list.get(position).getDid() == 4
                                    || list.get(position).getDid() == 5
                                    || list.get(position).getDid() == 35
                                    || list.get(position).getDid() == 39
                                    || list.get(position).getDid() == 81
                                    || list.get(position).getDid() == 82) {

                                if (list.get(position).getDid() == 90) {
                                    sonosBean = gson.fromJson(securityListJson, new TypeToken<SonosBean>() {
                                    }.getType());
                                } else if (list.get(position).getDid() == 91) {
                                    sonosBean = gson.fromJson(bgmListJson, new TypeToken<SonosBean>() {
                                    }.getType());
                                }
                                showElseDataList(position);

                            } else if (list.get(position).getDid() >= 181
                                    && list.get(position).getDid() <= 200) {

                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Activity activity = (Activity) context;
                                        SystemModel systemModel = new SystemModel();
                                        systemModel.setCategory("mateDid");
                                        systemModel.setType("f2");
                                        systemModel.setTitle(list.get(position).getId());
                                        systemModel.setId("1");
                                        systemModel.setModel("Scene");

                                        FixWithUdp.sendUdpBag(context, 0, systemModel,
                                                Integer.toHexString(list.get(position).getDid()),
                                                false, new SignCallBack() {
                                                    @Override
                                                    public void onResult(String result) {
                                                        Log.e("TAG", "result = " + result);

                                                        String mate = "";
                                                        try {
                                                            JSONObject jsonObject = new JSONObject(result);

                                                            if (jsonObject.has("data")) {
                                                                mate = jsonObject.getString("data");
                                                            }
                                                        } catch (JSONException e) {
                                                            Log.e("TAG", "result is not JSON", e);
                                                        }

                                                        List<SonosBean.ItemBean> itemBeans =
                                                                gson.fromJson(mate,
                                                                        new TypeToken<List<SonosBean.ItemBean>>() {
                                                                        }.getType());
                                                        sonosBean = new SonosBean();
                                                        sonosBean.setCn(itemBeans);
                                                        sonosBean.setEn(itemBeans);

                                                        activity.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                showElseDataList(position);
                                                            }
                                                        });
                                                    }
                                                });
                                    }
                                }).start();

                            } else {
                                // For other dids, the user picks the number from a wheel.
                                showAnalogsPicker(holder, position);
                            }
                        }
                    });

                    // Action 3 rows with a deal text show that text in tv_deal in place of the
                    // running total and hide the stepper. Tapping the text first calls
                    // showElseDataList(false) on the activity. It then passes the bean with its
                    // deal time, start, end and step to the activity's own adapter picker, so the
                    // context must be an EditActivity here.
                    if (list.get(position).getAction() == 3 && list.get(position).getDeal() != null && !list.get(position).getDeal().equals("")) {
                        holder.ll_bar.setVisibility(View.GONE);
                        holder.rl_data.setVisibility(View.VISIBLE);
                        holder.tv_deal.setText(list.get(position).getDeal());
                        holder.tv_deal.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!ClickUtil.canClick()) {
                                    return;
                                }
                                EditActivity activity = ((EditActivity) context);
                                activity.showElseDataList(false);
                                activity.elseAdapter.showSetPicker(list.get(position), list.get(position).getDealTime(),
                                        list.get(position).getDealStart(), list.get(position).getDealEnd(), list.get(position).getDealStep(), true);
                            }
                        });
                    }
                } else if (list.get(position).getModel().equals("push")) {
                    // Push rows show no value widgets at all.
                    holder.rl_data.setVisibility(View.GONE);
                    holder.switchButton.setVisibility(View.GONE);
                    holder.ll_bar.setVisibility(View.GONE);
                }
            }

            // Action 5 and 6 rows label the delay slot with the edit_all or edit_any string in the
            // rgb_mode7 colour. They hide the delay controls with INVISIBLE, which keeps their
            // space so the layout stays aligned. Other rows restore the Delay label, white text
            // and visible controls for recycled holders.
            if (list.get(position).getAction() == 5) {
                holder.llDelayData.setVisibility(View.INVISIBLE);
                holder.tvDelay1.setText(context.getString(R.string.edit_all));
                holder.tvDelay1.setTextColor(context.getColor(R.color.rgb_mode7));
            } else if (list.get(position).getAction() == 6) {
                holder.tvDelay1.setTextColor(context.getColor(R.color.rgb_mode7));
                holder.llDelayData.setVisibility(View.INVISIBLE);
                holder.tvDelay1.setText(context.getString(R.string.edit_any));
            } else {
                holder.llDelayData.setVisibility(View.VISIBLE);
                holder.tvDelay1.setText("Delay");
                holder.tvDelay1.setTextColor(context.getColor(R.color.white));
            }

            holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Before removal, the bean's value is reset: digitals to "30", and the listed
                    // analog and colour models to "0" with any deal text cleared.
                    if (list.get(position).getModel() != null) {
                        if (list.get(position).getModel().equals("digitals")) {
                            list.get(position).setValue("30");

                        } else if (list.get(position).getModel().equals("analogs")
                                || list.get(position).getModel().equals("color")
                                || list.get(position).getModel().equals("rgb")
                                || list.get(position).getModel().equals("rgbw")
                                || list.get(position).getModel().equals("rgbwa")
                                || list.get(position).getModel().equals("rgbwaf")) {
                            list.get(position).setValue("0");
                            if (list.get(position).getDeal() != null && !list.get(position).getDeal().equals("")) {
                                list.get(position).setDeal("");
                            }
                        }
                    }
                    // notifyDataSetChanged rebinds all rows, so the positions captured by every
                    // listener shift to match the shorter list.
                    list.remove(list.get(position));
                    notifyDataSetChanged();
                }
            });
            // Opens the PopView choice list with a fixed ActionBean setup. On confirm, the last
            // bean in the returned list replaces this row if the row still exists; cancel leaves
            // the list untouched.
            holder.tvReplace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Activity activity = (Activity) context;
                    ActionBean actionBean = new ActionBean();
                    actionBean.setModel("");
                    actionBean.setListP(0);
                    actionBean.setMode("0");
                    actionBean.setZoneid("");
                    actionBean.setmSid("5");
                    actionBean.setMore(true);
                    actionBean.setPush(true);
                    // The shared checked list is reset so that choices from an earlier PopView do
                    // not carry over.
                    PopView.checkedList = new LinkedList<>();
                    PopView.showElseDataList(activity, actionBean, new PopView.OnPopCallbacks() {
                        @Override
                        public void onClick(List<ElseBean> checkList, boolean onOut) {
                            if (list != null && list.size() > position) {
                                list.set(position, checkList.get(checkList.size() - 1));
                            }
                            notifyDataSetChanged();
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returns the position as the id, so ids follow positions rather than beans.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Turns tenths into seconds, so 35 becomes 3.5.
     */
    private float convertProgress(int intVal) {
        return intVal / 10.0F;
    }

    /**
     * Caches the views of item_elselist once per holder; the switch is the view with id sb_bar.
     */
    public class RecVH extends RecyclerView.ViewHolder {
        TextView tv_delay;
        TextView tv_small;
        TextView tv_big;
        TextView tv_title;
        LinearLayout rl_data;
        LinearLayout ll_bar;
        TextView tv_small_bar;
        TextView tv_big_bar;
        TextView tv_value;
        SwitchButton switchButton;
        TextView tv_deal;
        LinearLayout editItem;
        LinearLayout llHigh;
        TextView tvReplace;
        TextView tvDelete;
        LinearLayout llDelayData;
        TextView tvDelay1;
        RecyclerView rvElseItem;
        LinearLayout llItem;

        public RecVH(@NonNull View itemView) {
            super(itemView);
            tv_delay = itemView.findViewById(R.id.tv_delay);
            tv_small = itemView.findViewById(R.id.tv_small);
            tv_big = itemView.findViewById(R.id.tv_big);
            tv_title = itemView.findViewById(R.id.tv_title);
            rl_data = itemView.findViewById(R.id.rl_data);
            ll_bar = itemView.findViewById(R.id.ll_bar);
            tv_small_bar = itemView.findViewById(R.id.tv_small_bar);
            tv_big_bar = itemView.findViewById(R.id.tv_big_bar);
            tv_value = itemView.findViewById(R.id.tv_value);
            switchButton = itemView.findViewById(R.id.sb_bar);
            tv_deal = itemView.findViewById(R.id.tv_deal);
            editItem = itemView.findViewById(R.id.edit_item);
            llHigh = itemView.findViewById(R.id.ll_high);
            tvReplace = itemView.findViewById(R.id.tv_replace);
            tvDelete = itemView.findViewById(R.id.tv_delete);
            llDelayData = itemView.findViewById(R.id.ll_delay_data);
            tvDelay1 = itemView.findViewById(R.id.tv_delay1);
            rvElseItem = itemView.findViewById(R.id.rv_else_item);
            llItem = itemView.findViewById(R.id.ll_item);
        }
    }

    /**
     * Adds a localized label and a space in front of the title for actions 1 to 4. For example,
     * action 2 with title Home gives the page_switch label followed by " Home". Any other action
     * returns the title unchanged.
     */
    private String dealTitle(ElseBean bean) {
        String title = bean.getTitle();
        switch (bean.getAction()) {
            case 1: //推送通知
                title = context.getString(R.string.push_note) + " " + title;
                break;
            case 2: // 页面切换
                title = context.getString(R.string.page_switch) + " " + title;
                break;
            case 3:
                title = context.getString(R.string.some_deal) + " " + title;
                break;
            case 4: // 播报语音
                title = context.getString(R.string.page_voice) + " " + title;
                break;
            default:
                break;
        }
        return title;
    }

    /**
     * Opens a centred wheel popup, as wide as the anchor view, for a numeric value. Rows with a
     * min of 2000 or more pick in steps of 100 from 2000 up to max, using displayed labels. Other
     * rows pick any integer from min to max directly.
     */
    private void showAnalogsPicker(RecVH holder, int position) {
        easyPopup = EasyPopup.create()
                .setWidth(view.getWidth())
                .setContentView(context, R.layout.item_analogs)
                .setAnimationStyle(R.style.anim_seek_select)
                .setFocusAndOutsideEnable(true)
                .apply();
        easyPopup.showAtLocation(view, Gravity.CENTER, 0, 0);

        NumberPicker picker = easyPopup.getContentView().findViewById(R.id.value_picker);
        // In the branch for min below 2000, this array is never read, because the change listener
        // indexes it only when min is 2000 or more.
        String[] numbers = new String[44];
        if (list.get(position).getMin() >= 2000) {
            // Example: max 6500 gives 65, so the array holds 46 labels "2000" to "6500", the wheel
            // runs from 0 to 45, and a value of 2700 selects index 27 - 20 = 7.
            int max = list.get(position).getMax() / 100;
            numbers = new String[max - 19];
            for (int i = 20; i < max + 1; i++) {
                numbers[i - 20] = "" + i * 100;
            }
            picker.setDisplayedValues(numbers);
            picker.setMinValue(0);
            picker.setMaxValue(max - 20);
            if (list.get(position).getValue() != null) {
                picker.setValue(Integer.parseInt(list.get(position).getValue()) / 100 - 20);
            }
        } else {
            picker.setMinValue(list.get(position).getMin());
            picker.setMaxValue(list.get(position).getMax());
            if (list.get(position).getValue() != null) {
                picker.setValue(Integer.parseInt(list.get(position).getValue()));
            }
        }
        // Wrapping is off so the wheel stops at its first and last entries.
        picker.setWrapSelectorWheel(false);
        String[] finalNumbers = numbers;
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (list.get(position).getMin() >= 2000) {
                    // Maps the wheel index back to its label; index 7 gives "2700".
                    pickerValue = finalNumbers[newVal];
                } else {
                    pickerValue = String.valueOf(newVal);
                }

            }
        });

        TextView tv_cancel = easyPopup.getContentView().findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easyPopup.dismiss();
                pickerValue = null;
            }
        });
        TextView tv_sure = easyPopup.getContentView().findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easyPopup.dismiss();
                // Confirming without turning the wheel writes the row's current value back
                // unchanged. Only this row is rebound, since its value does not feed any other
                // row.
                if (pickerValue == null) {
                    pickerValue = String.valueOf(list.get(position).getValue());
                }
                holder.tv_value.setText(pickerValue);
                list.get(position).setValue(pickerValue);
                notifyItemChanged(position);
                pickerValue = null;
            }
        });
    }

    /**
     * Opens a centred delay editor with four digit wheels and a fixed dot wheel. Confirm joins the
     * digits into a delay in tenths, so from left to right the wheels read hundreds, tens and
     * units of seconds and then tenths of a second. The first wheel stops at 5, so the highest
     * delay it can produce is 599.9s.
     */
    private void showPicker(RecVH holder, int position) {
        easyPopup = EasyPopup.create()
                .setWidth(view.getWidth())
                .setContentView(context, R.layout.item_picker)
                .setAnimationStyle(R.style.anim_seek_select)
                .setFocusAndOutsideEnable(true)
                .apply();
        easyPopup.showAtLocation(view, Gravity.CENTER, 0, 0);

        // On dismiss, the soft keyboard is hidden from the anchor view's window.
        easyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                InputMethodManager imm = (InputMethodManager) App.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (view != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });

        // Seeds the wheels from the current delay. The delay is formatted as seconds, the dot is
        // removed, and the result goes through CommonUtils.addZero with 5; characters 1 to 4 of
        // that string become the four wheel values.
        String res = String.valueOf(convertProgress(list.get(position).getDelay())).replace(".", "");
        String str = CommonUtils.addZero(5, res);
        int delay2 = Integer.parseInt(str.substring(1, 2));
        int delay3 = Integer.parseInt(str.substring(2, 3));
        int delay4 = Integer.parseInt(str.substring(3, 4));
        int delay5 = Integer.parseInt(str.substring(4, 5));
        NumberPicker picker2 = easyPopup.getContentView().findViewById(R.id.picker_2);
        picker2.setMinValue(0);
        picker2.setMaxValue(5);
        picker2.setValue(delay2);
        picker2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number2 = String.valueOf(newVal);
            }
        });
        NumberPicker picker3 = easyPopup.getContentView().findViewById(R.id.picker_3);
        picker3.setMinValue(0);
        picker3.setMaxValue(9);
        picker3.setValue(delay3);
        picker3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number3 = String.valueOf(newVal);
            }
        });
        NumberPicker picker4 = easyPopup.getContentView().findViewById(R.id.picker_4);
        picker4.setMinValue(0);
        picker4.setMaxValue(9);
        picker4.setValue(delay4);
        picker4.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number4 = String.valueOf(newVal);
            }
        });

        // This wheel only shows a dot between the units wheel and the tenths wheel. It has no
        // listener and takes no part in the value.
        String[] number = new String[]{"."};
        NumberPicker picker5 = easyPopup.getContentView().findViewById(R.id.picker_5);
        picker5.setDisplayedValues(number);

        NumberPicker picker6 = easyPopup.getContentView().findViewById(R.id.picker_6);
        picker6.setMinValue(0);
        picker6.setMaxValue(9);
        picker6.setValue(delay5);
        picker6.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number5 = String.valueOf(newVal);
            }
        });

        // Cancel discards the turned digits, so the next picker starts from the row's delay.
        TextView tv_cancel = easyPopup.getContentView().findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easyPopup.dismiss();
                number2 = null;
                number3 = null;
                number4 = null;
                number5 = null;
            }
        });

        TextView tv_sure = easyPopup.getContentView().findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easyPopup.dismiss();
                if (number2 == null) {
                    number2 = String.valueOf(picker2.getValue());
                }
                if (number3 == null) {
                    number3 = String.valueOf(picker3.getValue());
                }
                if (number4 == null) {
                    number4 = String.valueOf(picker4.getValue());
                }
                if (number5 == null) {
                    number5 = String.valueOf(picker6.getValue());
                }
                // When the three seconds wheels are all 0, the tenths digit is raised to at least
                // 2. This keeps the same 0.2s floor as the minus button, so 0, 0, 0, 1 becomes
                // 0.2s.
                if (Integer.parseInt(number2) < 1 && Integer.parseInt(number3) < 1 && Integer.parseInt(number4) < 1) {
                    if (Integer.parseInt(number5) < 2) {
                        number5 = "2";
                    }
                }

                // Joins the digits into a delay in tenths; for example, 1, 2, 3, 4 gives "1234",
                // which is stored as 1234 and shown as 123.4.
                String value = number2 + number3 + number4 + number5;
                if (Integer.parseInt(value) > 36000) {
                    value = "36000";
                }

                holder.tv_delay.setText("" + convertProgress(Integer.parseInt(value)));
                list.get(position).setDelay(Integer.parseInt(value));
                // Sets this row's total from the previous row's total plus the new delay.
                // notifyDataSetChanged then rebinds every row so the later totals follow.
                if (position > 0) {
                    list.get(position).setCount(list.get(position - 1).getCount()
                            + list.get(position).getDelay());
                } else {
                    list.get(position).setCount(list.get(position).getDelay());
                }
                holder.tv_deal.setText("" + convertProgress(list.get(position).getCount()) + "s");
                notifyDataSetChanged();

                number2 = null;
                number3 = null;
                number4 = null;
                number5 = null;
            }
        });
    }

    /**
     * Opens EditDialog to set the text of an action 1 row. Inside the yes callback, position is
     * the dialog's own argument and hides this method's parameter, so the bean updated is the one
     * at the index the dialog reports.
     */
    private void showPushDialog(int position) {
        EditDialog editDialog = new EditDialog(context);
        editDialog.setYesOnclickListener(new EditDialog.onYesOnclickListener() {
            @Override
            public void onYesClick(String ma, String name, int position) {
                // An empty name keeps the dialog open and shows the edit_message toast.
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(context, context.getString(R.string.edit_message), Toast.LENGTH_SHORT).show();
                } else {
                    // The title becomes a prefix, a colon and the name. The prefix is ma when the
                    // dialog supplies one and the zntz string otherwise, so ma Alarm with name
                    // Door gives "Alarm:Door".
                    String mode = context.getString(R.string.zntz) + ":";
                    if (ma != null) {
                        mode = ma + ":";
                    }
                    list.get(position).setName(name);
                    list.get(position).setTitle(mode + name);
                    notifyDataSetChanged();
                    editDialog.dismiss();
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

    /**
     * Opens VoiceDialog for an action 4 row. Unlike showPushDialog, it updates the bean at this
     * method's position and ignores the id the dialog passes.
     */
    private void showVoiceDialog(int position) {
        VoiceDialog voiceDialog = new VoiceDialog(context);
        voiceDialog.setYesOnclickListener(new VoiceDialog.onYesOnclickListener() {
            @Override
            public void onYesClick(String ma, String name, int id) {
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(context, context.getString(R.string.edit_message), Toast.LENGTH_SHORT).show();
                } else {
                    voiceDialog.dismiss();
                    // Same title rule as the push dialog, but with the Voice_broadcast string as
                    // the fallback prefix.
                    String mode = context.getString(R.string.Voice_broadcast) + ":";
                    if (ma != null) {
                        mode = ma + ":";
                    }
                    list.get(position).setName(name);
                    list.get(position).setTitle(mode + name);
                    notifyDataSetChanged();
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
     * Builds the choice entries for row i from its did, marks the entry to highlight, and opens a
     * full-screen popup at the bottom; its confirm button writes the chosen id into the row's
     * value. It returns with no popup when ClickUtil.canClick() is false, when sonosBean or its cn
     * list is null for dids 90, 91 and 181 to 200, or when the row's value matches no entry id.
     */
    public void showElseDataList(int i) {
        if (!ClickUtil.canClick()) {
            return;
        }
        deviceBeans.clear();
        boolean isColor = true;
        // A null row value leaves Classid as it was, either from the previous popup or at its
        // initial "1".
        if (list.size() > 0 && list.get(i).getValue() != null) {
            Classid = list.get(i).getValue();
        }
        if (list.get(i).getDid() == 35 || list.get(i).getDid() == 39) {
            String[] sMode35 = sModes35;
            for (int j = 0; j < sMode35.length; j++) {
                DeviceBean deviceBean = new DeviceBean();
                String data = sModes35[j];
                // The id is the text inside the parentheses; for example, an entry "Fade(3)" gets
                // id "3" and is selected when the row's value is exactly "3".
                deviceBean.setClassid(data.substring(data.indexOf("(") + 1, sModes35[j].indexOf(")")));
                deviceBean.setData(sMode35[j]);
                deviceBean.setNameen(sMode35[j]);
                if (deviceBean.getClassid().equals(Classid)) {
                    current = j;
                }
                deviceBeans.add(deviceBean);
            }
        } else if (list.get(i).getDid() == 4 || list.get(i).getDid() == 5) {
            // Did 4 and 5 rows get two fixed entries from string resources, with ids "01" and
            // "00".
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
            // The row's value marks its entry, as the other dids do: 0 is stop, 1 mode 1.
            current = Classid.matches("0+") ? 1 : 0;
        } else if (list.get(i).getDid() == 81) {
            String[] strs = sModes81;
            for (int j = 0; j < strs.length; j++) {
                DeviceBean deviceBean = new DeviceBean();
                String data = strs[j];
                deviceBean.setClassid(data.substring(data.indexOf("(") + 1, sModes81[j].indexOf(")")));
                deviceBean.setData(strs[j]);
                deviceBean.setNameen(strs[j]);
                if (deviceBean.getClassid().equals(Classid)) {
                    current = j;
                }
                deviceBeans.add(deviceBean);
            }
        } else if (list.get(i).getDid() == 82) {
            if (sModes82 != null) {
                String[] strs = sModes82;
                for (int j = 0; j < strs.length; j++) {
                    DeviceBean deviceBean = new DeviceBean();
                    String data = strs[j];
                    deviceBean.setClassid(data.substring(data.indexOf("(") + 1, sModes82[j].indexOf(")")));
                    deviceBean.setData(strs[j]);
                    deviceBean.setNameen(strs[j]);
                    // Did 82 compares ids as integers, so a row value of "03" matches an entry id
                    // of "3".
                    if (Integer.parseInt(deviceBean.getClassid()) == Integer.parseInt(Classid)) {
                        current = j;
                    }
                    deviceBeans.add(deviceBean);
                }
            } else {
                // Without sModes82, the entries are the numbers 0 to 33, each serving as its own
                // id and label.
                for (int j = 0; j < 34; j++) {
                    DeviceBean deviceBean = new DeviceBean();
                    deviceBean.setClassid(String.valueOf(j));
                    deviceBean.setData(String.valueOf(j));
                    deviceBean.setNameen(String.valueOf(j));
                    if (Integer.parseInt(deviceBean.getClassid()) == Integer.parseInt(Classid)) {
                        current = j;
                    }
                    deviceBeans.add(deviceBean);
                }
            }
        } else if (list.get(i).getDid() == 90 || list.get(i).getDid() == 91) {
            // Dids 90 and 91, like 181 to 200, pass isColor false to SeekAdapter; the mode lists
            // pass true.
            isColor = false;
            if (sonosBean == null || sonosBean.getCn() == null) {
                Toast.makeText(context, context.getString(R.string.this_noscene), Toast.LENGTH_SHORT).show();
                return;
            }
            for (int j = 0; j < sonosBean.getCn().size(); j++) {
                DeviceBean deviceBean = new DeviceBean();
                deviceBean.setClassid(sonosBean.getCn().get(j).getId());
                deviceBean.setData(sonosBean.getCn().get(j).getName());
                // When the en list is shorter or missing, the extra entries get an empty nameen.
                if (sonosBean.getEn() != null && sonosBean.getEn().size() > j) {
                    deviceBean.setNameen(sonosBean.getEn().get(j).getName());
                } else {
                    deviceBean.setNameen("");
                }

                if (sonosBean.getCn().get(j).getId().equals(Classid)) {
                    current = j;
                }
                deviceBeans.add(deviceBean);
            }
        } else if (list.get(i).getDid() >= 181 && list.get(i).getDid() <= 200) {
            isColor = false;
            if (sonosBean == null || sonosBean.getCn() == null) {
                Toast.makeText(context, context.getString(R.string.this_noscene), Toast.LENGTH_SHORT).show();
                return;
            }
            for (int j = 0; j < sonosBean.getCn().size(); j++) {
                DeviceBean deviceBean = new DeviceBean();
                deviceBean.setClassid(sonosBean.getCn().get(j).getId());
                // Labels carry the id in parentheses; for example, name Evening with id 7 shows
                // "Evening(7)".
                deviceBean.setData(sonosBean.getCn().get(j).getName() + "(" + sonosBean.getCn().get(j).getId() + ")");

                if (sonosBean.getEn() != null && sonosBean.getEn().size() > j) {
                    deviceBean.setNameen(sonosBean.getEn().get(j).getName() + "(" + sonosBean.getCn().get(j).getId() + ")");
                } else {
                    deviceBean.setNameen("");
                }

                if (sonosBean.getCn().get(j).getId().equals(Classid)) {
                    current = j;
                }
                deviceBeans.add(deviceBean);
            }
        }

        // The popup opens only if some entry id equals the row's value as an integer; for example,
        // value "07" matches id "7". Otherwise the no-scene toast is shown and nothing else
        // happens.
        boolean istip = true;
        if (deviceBeans != null && deviceBeans.size() > 0 && list.get(i).getValue() == null) {
            // Classid falls back to the first entry's id only when the row has no value. Otherwise
            // confirming without tapping an entry writes the row's current value back.
            Classid = deviceBeans.get(0).getClassid();
        }
        for (DeviceBean bean : deviceBeans) {
            if (Integer.parseInt(bean.getClassid()) == Integer.parseInt(list.get(i).getValue())) {
                istip = false;
            }
        }
        if (istip) {
            Toast.makeText(context, context.getString(R.string.this_noscene), Toast.LENGTH_SHORT).show();
            return;
        }
        // Each call makes a new popup view, list and SeekAdapter, and the adapter receives the
        // deviceBeans list itself.
        popupView = LayoutInflater.from(context).inflate(R.layout.item_seek_cat, null);
        recyclerView = popupView.findViewById(R.id.rv_else);
        seekAdapter = new SeekAdapter(R.layout.item_seek_model, deviceBeans, context, isColor);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(context));
        recyclerView.setAdapter(seekAdapter);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        TextView tv_text = popupView.findViewById(R.id.tv_seek_text);
        tv_text.setText(context.getString(R.string.run_mode));

        TextView seek_no = popupView.findViewById(R.id.seek_no);
        // Cancel only dismisses the popup. Classid may still hold a tapped entry, but the next
        // call reseeds it from the row's value unless that value is null.
        seek_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        TextView seek_yes = popupView.findViewById(R.id.seek_yes);
        // Confirm stores Classid as the row's value, so picking the entry with id "12" sets the
        // value to "12", and then rebinds all rows.
        seek_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    list.get(i).setValue(Classid);
                    notifyDataSetChanged();
                }
            }
        });

        // A tap marks the entry and remembers its id; nothing is written to the row until confirm.
        seekAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                seekAdapter.changeItemStatus(position);
                Classid = deviceBeans.get(position).getClassid();
            }
        });

        // Highlights the entry at current before the popup shows.
        seekAdapter.changeItemStatus(current);
        // The popup fills the screen and takes focus, and a touch outside it dismisses it through
        // the touch interceptor.
        popupWindow = new PopupWindow(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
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
        // The popup is shown anchored to the bottom of the screen.
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
    }
}
