/*
 * Lists ElseBean entries and lets the user add copies of them to a checked list shared with the
 * caller, passing that list to AddActionView.addClick after each addition. A row shows either a
 * skip arrow or an add control. The add control appears for leaf entries in model mode, or for
 * grade 1–3 entries on the switch page, and it carries a switch for digital type "4" or a seek bar
 * for analogs that writes directly into the row bean's value. Long-pressing the add control on an
 * analog row that is not of type "0" opens a popup of number pickers. The four deal fields hold
 * the picker state while that popup is open.
 */
package com.zenvotor.smartphone.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.custom.AddActionView;
import com.kyleduo.switchbutton.SwitchButton;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.List;

public class ActionAdapter extends RecyclerView.Adapter<ActionAdapter.RecVH> {

    /**
     * Used for toasts, string lookups and inflating the long-press popup content.
     */
    private Activity context;

    /**
     * The caller's list replaces this empty default in the constructor, so rows reflect that list
     * as it stands at each bind.
     */
    private List<ElseBean> list = new ArrayList<>();

    /**
     * Shared with the caller and changed in place. Add actions append new beans built by
     * setListData, never the row beans themselves.
     */
    private List<ElseBean> checkedList = new ArrayList<>();

    /**
     * When true, rows whose bean reports no next level get the add control instead of the skip
     * arrow.
     */
    private boolean isModel = false;

    /**
     * When true, grade 1–3 rows also get the add control. Adding is refused while any checked
     * entry has action 2.
     */
    private boolean isSwitchPage = false;

    /*长按设置*/
    private String dealTime;
    /**
     * Long-press picker state as decimal strings. A null value means the picker was not moved, so
     * confirm reads the picker's shown value instead. Cancel and confirm reset all four to null,
     * but a dismiss by tapping outside does not.
     */
    private String dealStart;
    private String dealEnd;
    private String dealStep;

    /**
     * Replaced by a newly built popup on every showSetPicker call.
     */
    private EasyPopup easyPopup;

    /**
     * Clears in place, so the caller holding the same list reference sees it empty.
     */
    public void clearCheckList() {
        if (checkedList != null) {
            checkedList.clear();
        }
    }

    /**
     * Stores the given list references without copying them, so later changes on either side are
     * shared.
     */
    public ActionAdapter(Activity context, List<ElseBean> list, boolean isModel, List<ElseBean> checkedList, boolean isSwitchPage) {
        this.context = context;
        this.list = list;
        this.isModel = isModel;
        this.checkedList = checkedList;
        this.isSwitchPage = isSwitchPage;
    }

    @Override
    public RecVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_elsedata, parent, false);
        // The position comes from the tag written in onBindViewHolder, so the listener receives
        // the row's most recent bound position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick((Integer) view.getTag());
                }
            }
        });
        return new ActionAdapter.RecVH(view);
    }

    @Override
    public void onBindViewHolder(RecVH holder, final int position) {
        holder.tv_name.setText(list.get(position).getName());
        // Example: isModel true and hasNext false gives the add control and the model widgets.
        if (isModel && !list.get(position).isHasNext()) {
            holder.img_skip.setVisibility(View.GONE);
            holder.rl_add.setVisibility(View.VISIBLE);
            showModelData(list.get(position), holder);
        } else {
            holder.img_skip.setVisibility(View.VISIBLE);
            holder.rl_add.setVisibility(View.GONE);

            // This branch can override the skip arrow even when isModel is false. For example, a
            // grade 2 row on the switch page shows the add control.
            if (isSwitchPage && (list.get(position).getGrade() == 1 || list.get(position).getGrade() == 2 || list.get(position).getGrade() == 3) ) {
                holder.img_skip.setVisibility(View.GONE);
                holder.rl_add.setVisibility(View.VISIBLE);
                showModelData(list.get(position), holder);
            }

        }
        // Re-registered on every bind so the closure captures this bind's position.
        holder.iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSwitchPage) {
                    // Collects the action of each checked entry. If any of them is 2, a
                    // toggle_push toast is shown and nothing is added; for example, checked
                    // actions [1, 2] block the add.
                    List<Integer> integers = new ArrayList<>();
                    if (checkedList.size() > 0) {
                        for(ElseBean elseBean : checkedList) {
                            integers.add(elseBean.getAction());
                        }
                        if (integers.contains(2)) {
                            Toast.makeText(context, context.getString(R.string.toggle_push), Toast.LENGTH_SHORT).show();
                        } else {
                            // Copies without deal data, so the new entry keeps the row's own
                            // action.
                            checkedList.add(setListData(list.get(position), false));
                            AddActionView.addClick(checkedList);
                        }
                    } else {
                        checkedList.add(setListData(list.get(position), false));
                        AddActionView.addClick(checkedList);
                    }

                } else {
                    checkedList.add(setListData(list.get(position), false));
                    AddActionView.addClick(checkedList);
                }
            }
        });
        // Read back by the row click listener set in onCreateViewHolder.
        holder.itemView.setTag(position);
    }

    /*根据模式类型显示开关或滑动条*/
    private void showModelData(ElseBean elseBean, RecVH holder) {
        // A null model leaves switch and bar visibility as they were from the holder's previous
        // bind.
        if (elseBean.getModel() != null) {
            if (elseBean.getModel().equals("digitals")) {
                // Digital rows whose type is not "4" leave the switch and bar visibility
                // unchanged.
                if (elseBean.getType() != null && elseBean.getType().equals("4")) {
                    holder.ll_bar.setVisibility(View.GONE);
                    holder.sb_bar.setVisibility(View.VISIBLE);
                    if (elseBean.getValue() != null) {
                        // "31" means on and any other value means off. A null value leaves the
                        // switch in whatever state the holder last had.
                        if (elseBean.getValue().equals("31")) {
                            holder.sb_bar.setChecked(true);
                        } else {
                            holder.sb_bar.setChecked(false);
                        }
                    }
                    // Writes "31" or "30" into the row bean itself. Entries added later pick this
                    // value up through setListData.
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
                // Covers the "analogs" model and any model starting with "analogs-". The bar is
                // limited to the bean's min..max range, and the label starts at min.
                holder.ll_bar.setVisibility(View.VISIBLE);
                holder.sb_bar.setVisibility(View.GONE);
                holder.tv_min.setText("" + elseBean.getMin());
                holder.isb_bar.setMin(elseBean.getMin());
                holder.isb_bar.setMax(elseBean.getMax());
                holder.isb_bar.setOnSeekChangeListener(new OnSeekChangeListener() {
                    @Override
                    public void onSeeking(SeekParams seekParams) {
                        // Clamps the shown progress to min. For example, with min 10 and progress
                        // 4, the label reads "10".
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
                        // The value is committed only when the touch ends, stored as a decimal
                        // string clamped to min.
                        int progress = seekBar.getProgress();
                        if (progress < elseBean.getMin()) {
                            progress = elseBean.getMin();
                        }
                        elseBean.setValue(String.valueOf(progress));
                    }
                });
                // Rows of type "0" get no long-press picker. The true return consumes the long
                // press.
                if (!"0".equals(elseBean.getType())) {
                    // Passes the current deal fields. After an outside-tap dismiss these still
                    // hold the last picks, so the popup reopens with them.
                    holder.iv_add.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            showSetPicker(elseBean, dealTime,dealStart,dealEnd,dealStep, false);
                            return true;
                        }
                    });
                }

            } else {
                // Any other model hides both the switch and the bar.
                holder.ll_bar.setVisibility(View.GONE);
                holder.sb_bar.setVisibility(View.GONE);
            }
        }
    }

    /*长按设置*/
    public void showSetPicker(ElseBean elseBean, String time, String start, String end, String step, boolean isSet) {
        // Seeds the picker state from the arguments, then builds a popup anchored to
        // AddActionView.popupView with the anchor's width. With isSet true, confirm only saves the
        // deal to the bean instead of adding a copy, and closing this popup also closes
        // AddActionView.popupWindow.
        this.dealTime = time;
        this.dealStart = start;
        this.dealEnd = end;
        this.dealStep = step;
        easyPopup = EasyPopup.create().setWidth(AddActionView.popupView.getWidth())
                .setContentView(context, R.layout.item_longset)
                .setAnimationStyle(R.style.anim_seek_select)
                .setFocusAndOutsideEnable(true)
                .apply();

        easyPopup.showAtAnchorView(AddActionView.popupView, 4, 0, 0, 0);

        NumberPicker picker_1 = (NumberPicker) easyPopup.getContentView().findViewById(R.id.picker_1);
        // The odd-numbered pickers each show a single label string; only the even-numbered pickers
        // hold values.
        picker_1.setDisplayedValues(new String[]{context.getString(R.string.each)});

        final NumberPicker picker_2 = (NumberPicker) easyPopup.getContentView().findViewById(R.id.picker_2);
        // Interval range is 1..60. A non-null dealTime is parsed with Integer.parseInt, so a
        // non-numeric string throws NumberFormatException.
        picker_2.setMinValue(1);
        picker_2.setMaxValue(60);
        if (dealTime != null) {
            picker_2.setValue(Integer.parseInt(dealTime));
        } else {
            picker_2.setValue(1);
        }
        picker_2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                dealTime = String.valueOf(newVal);
            }
        });

        NumberPicker picker_3 = (NumberPicker) easyPopup.getContentView().findViewById(R.id.picker_3);
        picker_3.setDisplayedValues(new String[]{context.getString(R.string.second_to)});

        final NumberPicker picker_4 = (NumberPicker) easyPopup.getContentView().findViewById(R.id.picker_4);
        // The start range is the bean's min..max and defaults to min.
        picker_4.setMinValue(elseBean.getMin());
        picker_4.setMaxValue(elseBean.getMax());
        if (dealStart != null) {
            picker_4.setValue(Integer.parseInt(dealStart));
        } else {
            picker_4.setValue(elseBean.getMin());
        }
        picker_4.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                dealStart = String.valueOf(newVal);
            }
        });

        NumberPicker picker_5 = (NumberPicker) easyPopup.getContentView().findViewById(R.id.picker_5);
        picker_5.setDisplayedValues(new String[]{context.getString(R.string.do_to)});
        final NumberPicker picker_6 = (NumberPicker) easyPopup.getContentView().findViewById(R.id.picker_6);
        // The end range is also min..max but defaults to max. For example, with min 0 and max 100,
        // a fresh popup shows 1, 0, 100 and 1.
        picker_6.setMinValue(elseBean.getMin());
        picker_6.setMaxValue(elseBean.getMax());
        if (dealEnd != null) {
            picker_6.setValue(Integer.parseInt(dealEnd));
        } else {
            picker_6.setValue(elseBean.getMax());
        }
        picker_6.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                dealEnd = String.valueOf(newVal);
            }
        });

        NumberPicker picker_7 = (NumberPicker) easyPopup.getContentView().findViewById(R.id.picker_7);
        picker_7.setDisplayedValues(new String[]{context.getString(R.string.vary)});
        final NumberPicker picker_8 = (NumberPicker) easyPopup.getContentView().findViewById(R.id.picker_8);
        // The step range runs from 1 to the bean's max.
        picker_8.setMinValue(1);
        picker_8.setMaxValue(elseBean.getMax());
        if (dealStep != null) {
            picker_8.setValue(Integer.parseInt(dealStep));
        } else {
            picker_8.setValue(1);
        }
        picker_8.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                dealStep = String.valueOf(newVal);
            }
        });

        TextView tv_cancel = (TextView) easyPopup.getContentView().findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the state so the next popup starts from the argument values or the
                // defaults.
                easyPopup.dismiss();
                dealTime = null;
                dealStart = null;
                dealEnd = null;
                dealStep = null;
                if (isSet) {
                    if (AddActionView.popupWindow.isShowing()) {
                        AddActionView.popupWindow.dismiss();
                    }
                }
            }
        });
        TextView tv_sure = (TextView) easyPopup.getContentView().findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easyPopup.dismiss();
                // Pickers left unmoved fill in from their shown value. For example, with min 0,
                // moving only the end to 80 yields "1 : 0 - 80 ± 1".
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
                // Stores both a combined display string and the four parts on the row bean.
                elseBean.setDeal(dealTime + " : " + dealStart + " - " + dealEnd + " ± " +  dealStep);
                elseBean.setDealTime(dealTime);
                elseBean.setDealStart(dealStart);
                elseBean.setDealEnd(dealEnd);
                elseBean.setDealStep(dealStep);

                // Adding applies the same action-2 block as the add click. Otherwise the copy is
                // made with isDeal true, which sets its action to 3.
                if (!isSet) {
                    boolean blocked = false;
                    if (isSwitchPage) {
                        for (ElseBean checked : checkedList) {
                            if (Integer.valueOf(2).equals(checked.getAction())) {
                                blocked = true;
                            }
                        }
                    }
                    if (blocked) {
                        Toast.makeText(context, context.getString(R.string.toggle_push), Toast.LENGTH_SHORT).show();
                    } else {
                        checkedList.add(setListData(elseBean, true));
                        AddActionView.addClick(checkedList);
                    }
                } else {
                    if (AddActionView.popupWindow.isShowing()) {
                        AddActionView.popupWindow.dismiss();
                    }
                }
                // Reset after confirm so the next popup does not inherit these picks.
                dealTime = null;
                dealStart = null;
                dealEnd = null;
                dealStep = null;
            }
        });
        // Runs on every dismissal, including those started by cancel, confirm or an outside tap.
        // In isSet mode it also closes the outer popup.
        easyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (isSet) {
                    if (AddActionView.popupWindow.isShowing()) {
                        AddActionView.popupWindow.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Builds a new bean field by field. With isDeal true it copies the deal fields and forces
     * action 3. With isDeal false it keeps the source action and leaves the deal fields unset.
     * Because the copy holds its own references, later setValue calls on the row bean do not
     * change entries already in the list.
     */
    private ElseBean setListData(ElseBean elseBean, boolean isDeal) {
        ElseBean newElseBean = new ElseBean();
        newElseBean.setId(elseBean.getId());
        newElseBean.setSubpageid(elseBean.getSubpageid());
        newElseBean.setName(elseBean.getName());
        if (isDeal) {
            newElseBean.setDeal(elseBean.getDeal());
            newElseBean.setDealTime(elseBean.getDealTime());
            newElseBean.setDealStart(elseBean.getDealStart());
            newElseBean.setDealEnd(elseBean.getDealEnd());
            newElseBean.setDealStep(elseBean.getDealStep());
            newElseBean.setAction(3);
        } else {
            newElseBean.setAction(elseBean.getAction());
        }
        newElseBean.setTitle(elseBean.getTitle());
        newElseBean.setDelay(elseBean.getDelay());
        newElseBean.setCount(elseBean.getCount());
        newElseBean.setType(elseBean.getType());
        newElseBean.setModel(elseBean.getModel());
        newElseBean.setMax(elseBean.getMax());
        newElseBean.setMin(elseBean.getMin());
        newElseBean.setValue(elseBean.getValue());
        newElseBean.setObject(elseBean.getObject());
        newElseBean.setCommand(elseBean.getCommand());
        newElseBean.setGrade(elseBean.getGrade());
        newElseBean.setAppkey(elseBean.getAppkey());
        newElseBean.setSecret(elseBean.getSecret());
        newElseBean.setPreset(elseBean.getPreset());
        newElseBean.setAccessToken(elseBean.getAccessToken());
        newElseBean.setExpireTime(elseBean.getExpireTime());
        newElseBean.setTalk(elseBean.getTalk());
        newElseBean.setIndex(elseBean.getIndex());
        newElseBean.setSet(elseBean.getSet());
        return newElseBean;
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returning the position makes every row its own view type, so a holder is only reused for the
     * same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Holds the row views of item_elsedata, looked up once when the holder is created.
     */
    public class RecVH extends RecyclerView.ViewHolder{

        TextView tv_name;
        ImageView img_skip;
        TextView iv_add;
        LinearLayout ll_bar;
        TextView tv_min;
        IndicatorSeekBar isb_bar;
        SwitchButton sb_bar;
        RelativeLayout rl_add;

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

        }
    }


}
