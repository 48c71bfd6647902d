/*
 * Lists ElseBean entries for LinkageRealActivity. Leaf entries in model mode, and entries of grade
 * 1 to 3 on the switch page, show an add area with a switch or a seek bar instead of the skip
 * arrow. Tapping add appends a copy of the entry to checkedList, which the caller passes in, and
 * hands the whole list to the activity's addClick. A long press on an analog add button opens a
 * popup of number pickers. On confirm, those values are written into the entry, and unless isSet
 * is true, a copy with action 3 is added. The popup's draft values live in the deal fields and are
 * reset to null after cancel or confirm.
 */
package com.zenvotor.smartphone.adapter;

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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.LinkageRealActivity;
import com.zenvotor.smartphone.bean.ElseBean;
import com.kyleduo.switchbutton.SwitchButton;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.List;

public class LinkageRealAdapter extends RecyclerView.Adapter<LinkageRealAdapter.RecVH> {
    private List<ElseBean> list = new ArrayList<>();
    private List<ElseBean> checkedList = new ArrayList<>();
    private LinkageRealActivity context;
    private OnItemClickListener mItemClickListener;
    /**
     * Draft values of the range popup, kept as strings. Null means the user has not chosen a
     * value, so the picker's default is used instead.
     */
    private String dealTime, dealStart, dealEnd, dealStep;
    private boolean isModel = false;
    private boolean isSwitchPage = false;
    private EasyPopup easyPopup;

    public LinkageRealAdapter(LinkageRealActivity context, List<ElseBean> list, boolean isModel, List<ElseBean> checkedList, boolean isSwitchPage) {
        this.context = context;
        this.list = list;
        this.isModel = isModel;
        this.checkedList = checkedList;
        this.isSwitchPage = isSwitchPage;
    }

    /**
     * Empties the list shared with the caller in place, so the caller's reference sees the change.
     */
    public void clearCheckList() {
        if (checkedList != null) {
            checkedList.clear();
        }
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @NonNull
    @Override
    public RecVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_elsedata, parent, false);
        // The listener is attached once per holder and reads the position from the view tag
        // written in onBindViewHolder, so it reports the most recently bound position.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick((int) v.getTag());
                }
            }
        });
        return new RecVH(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecVH holder, int position) {
        holder.tv_name.setText(list.get(position).getName());
        // In model mode, only entries without a next level get the add area. Other entries keep
        // the skip arrow unless the switch-page rule below applies.
        if (isModel && !list.get(position).isHasNext()) {
            holder.img_skip.setVisibility(View.GONE);
            holder.rl_add.setVisibility(View.VISIBLE);
            showModelData(list.get(position), holder);
        } else {
            holder.img_skip.setVisibility(View.VISIBLE);
            holder.rl_add.setVisibility(View.GONE);
            // On the switch page, grades 1, 2 and 3 also get the add area even when they have a
            // next level.
            if (isSwitchPage && (list.get(position).getGrade() == 1 || list.get(position).getGrade() == 2 || list.get(position).getGrade() == 3)) {
                holder.img_skip.setVisibility(View.GONE);
                holder.rl_add.setVisibility(View.VISIBLE);
                showModelData(list.get(position), holder);
            }
        }
        holder.iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSwitchPage) {
                    List<Integer> integers = new ArrayList<>();
                    // On the switch page, nothing more can be added once any checked entry has
                    // action 2. For checked actions [1, 2], the toggle_push toast is shown and the
                    // list is left unchanged. An empty list always accepts the entry.
                    if (checkedList.size() > 0) {
                        for (ElseBean elseBean : checkedList) {
                            integers.add(elseBean.getAction());
                        }
                        if (integers.contains(2)) {
                            Toast.makeText(context, context.getString(R.string.toggle_push), Toast.LENGTH_SHORT).show();
                        } else {
                            // Adds a copy that keeps the entry's own action, so later edits to the
                            // row do not change the checked item.
                            checkedList.add(setListData(list.get(position), false));
                            context.addClick(checkedList);
                        }
                    } else {
                        checkedList.add(setListData(list.get(position), false));
                        context.addClick(checkedList);
                    }
                } else {
                    checkedList.add(setListData(list.get(position), false));
                    context.addClick(checkedList);
                }
            }
        });
        // Written on every bind so the item click listener above reads the current position.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class RecVH extends RecyclerView.ViewHolder {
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

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * An entry with a null model leaves the views as they were. A "digitals" entry whose type is
     * not "4" also leaves the bar and switch visibility unchanged.
     */
    private void showModelData(ElseBean elseBean, RecVH holder) {
        if (elseBean.getModel() != null) {
            if (elseBean.getModel().equals("digitals")) {
                if (elseBean.getType() != null && elseBean.getType().equals("4")) {
                    holder.ll_bar.setVisibility(View.GONE);
                    holder.sb_bar.setVisibility(View.VISIBLE);
                    // The switch shows on only when the stored value is "31". A null value leaves
                    // the switch in its current state.
                    if (elseBean.getValue() != null) {
                        if (elseBean.getValue().equals("31")) {
                            holder.sb_bar.setChecked(true);
                        } else {
                            holder.sb_bar.setChecked(false);
                        }
                    }
                    // Flipping the switch writes "31" or "30" into the displayed entry itself.
                    // Copies already in checkedList are unaffected.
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
                holder.ll_bar.setVisibility(View.VISIBLE);
                holder.sb_bar.setVisibility(View.GONE);
                // The label starts at the entry's minimum, and the seek bar's range follows the
                // entry's min and max.
                holder.tv_min.setText(elseBean.getMin() + "");
                holder.isb_bar.setMin(elseBean.getMin());
                holder.isb_bar.setMax(elseBean.getMax());
                holder.isb_bar.setOnSeekChangeListener(new OnSeekChangeListener() {
                    @Override
                    public void onSeeking(SeekParams seekParams) {
                        // Progress below the minimum is shown as the minimum. For example, with
                        // min 10 and progress 4, the label reads 10.
                        int min = seekParams.progress;
                        if (seekParams.progress < elseBean.getMin()) {
                            min = elseBean.getMin();
                        }
                        holder.tv_min.setText(min + "");
                    }

                    @Override
                    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                        // The value is stored only when the drag ends, clamped the same way as the
                        // label and kept as a string.
                        int min = seekBar.getProgress();
                        if (seekBar.getProgress() < elseBean.getMin()) {
                            min = elseBean.getMin();
                        }
                        elseBean.setValue(String.valueOf(min));
                    }
                });
                // Only entries whose type is not "0" get the long press, and a null type counts as
                // not "0". It calls showSetPicker with the current draft fields, which after any
                // finished popup are all null.
                if (!"0".equals(elseBean.getType())) {
                    holder.iv_add.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            showSetPicker(elseBean, dealTime, dealStart, dealEnd, dealStep, false);
                            return true;
                        }
                    });
                }
            } else {
                holder.ll_bar.setVisibility(View.GONE);
                holder.sb_bar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens a popup, anchored to the activity's popupView and matching its width, for choosing an
     * interval, a start and end within the entry's min and max, and a step. With isSet false,
     * confirming appends a copy to checkedList. With isSet true, confirming only updates the entry
     * and closes the activity's popupWindow.
     */
    public void showSetPicker(ElseBean elseBean, String time, String start, String end, String step, boolean isSet) {
        this.dealTime = time;
        this.dealStart = start;
        this.dealEnd = end;
        this.dealStep = step;
        easyPopup = EasyPopup.create()
                .setWidth(context.popupView.getWidth())
                .setContentView(context, R.layout.item_longset)
                .setAnimationStyle(R.style.anim_seek_select)
                .setFocusAndOutsideEnable(true)
                .apply();
        easyPopup.showAtAnchorView(context.popupView, 4, 0, 0, 0);

        NumberPicker picker_1 = easyPopup.getContentView().findViewById(R.id.picker_1);
        // The odd-numbered pickers each display a single fixed label. The even-numbered pickers
        // carry the values.
        picker_1.setDisplayedValues(new String[]{context.getString(R.string.each)});
        NumberPicker picker_2 = easyPopup.getContentView().findViewById(R.id.picker_2);
        // Interval runs from 1 to 60 and defaults to 1. A non-null draft must parse as an int, or
        // parseInt throws.
        picker_2.setMinValue(1);
        picker_2.setMaxValue(60);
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
        NumberPicker picker_3 = easyPopup.getContentView().findViewById(R.id.picker_3);
        picker_3.setDisplayedValues(new String[]{context.getString(R.string.second_to)});
        NumberPicker picker_4 = easyPopup.getContentView().findViewById(R.id.picker_4);
        // Start defaults to the entry's minimum and end to its maximum, both limited to the
        // entry's range.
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
        NumberPicker picker_5 = easyPopup.getContentView().findViewById(R.id.picker_5);
        picker_5.setDisplayedValues(new String[]{context.getString(R.string.do_to)});
        NumberPicker picker_6 = easyPopup.getContentView().findViewById(R.id.picker_6);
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
        NumberPicker picker_7 = easyPopup.getContentView().findViewById(R.id.picker_7);
        picker_7.setDisplayedValues(new String[]{context.getString(R.string.vary)});
        NumberPicker picker_8 = easyPopup.getContentView().findViewById(R.id.picker_8);
        // Step runs from 1 to the entry's maximum and defaults to 1.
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
        TextView tv_cancel = easyPopup.getContentView().findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel discards every draft, so the next popup starts from the defaults. When
                // editing with isSet, it also closes the activity's popupWindow.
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
        TextView tv_sure = easyPopup.getContentView().findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easyPopup.dismiss();
                // A picker the user never touched never fired its listener, so its draft is still
                // null. In that case its value is read directly from the picker.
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
                // For example, interval 5, start 10, end 80 and step 2 produce "5 : 10 - 80 ± 2".
                // The four parts are also stored separately on the entry.
                elseBean.setDeal(dealTime + " : " + dealStart + " - " + dealEnd + " ± " + dealStep);
                elseBean.setDealTime(dealTime);
                elseBean.setDealStart(dealStart);
                elseBean.setDealEnd(dealEnd);
                elseBean.setDealStep(dealStep);
                if (!isSet) {
                    // The copy is made with isDeal true, so it carries the deal fields and action
                    // 3.
                    checkedList.add(setListData(elseBean, true));
                    context.addClick(checkedList);
                } else {
                    if (context.popupWindow.isShowing()) {
                        context.popupWindow.dismiss();
                    }
                }
                // Drafts are cleared after every confirm so they do not carry over to the next
                // entry's popup.
                dealTime = null;
                dealStart = null;
                dealEnd = null;
                dealStep = null;
            }
        });

        // Dismissal can also come from tapping outside, because outside touches are enabled. With
        // isSet, any dismissal closes the activity's popupWindow, and the isShowing check avoids
        // closing it twice.
        easyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (isSet) {
                    if (context.popupWindow.isShowing()) {
                        context.popupWindow.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Builds a new ElseBean from the source's fields, so later setValue or setDeal calls on the
     * source do not change entries already in checkedList. With isDeal true, the deal fields are
     * copied and the action is forced to 3. Otherwise the source's action is kept and the deal
     * fields keep ElseBean's defaults.
     */
    private ElseBean setListData(ElseBean bean, boolean isDeal) {
        ElseBean elseBean = new ElseBean();
        elseBean.setId(bean.getId());
        elseBean.setSubpageid(bean.getSubpageid());
        elseBean.setName(bean.getName());
        if (isDeal) {
            elseBean.setDeal(bean.getDeal());
            elseBean.setDealTime(bean.getDealTime());
            elseBean.setDealStart(bean.getDealStart());
            elseBean.setDealEnd(bean.getDealEnd());
            elseBean.setDealStep(bean.getDealStep());
            elseBean.setAction(3);
        } else {
            elseBean.setAction(bean.getAction());
        }
        elseBean.setTitle(bean.getTitle());
        elseBean.setDelay(bean.getDelay());
        elseBean.setCount(bean.getCount());
        elseBean.setType(bean.getType());
        elseBean.setModel(bean.getModel());
        elseBean.setMax(bean.getMax());
        elseBean.setMin(bean.getMin());
        elseBean.setValue(bean.getValue());
        elseBean.setObject(bean.getObject());
        elseBean.setCommand(bean.getCommand());
        elseBean.setGrade(bean.getGrade());
        elseBean.setAppkey(bean.getAppkey());
        elseBean.setSecret(bean.getSecret());
        elseBean.setPreset(bean.getPreset());
        elseBean.setAccessToken(bean.getAccessToken());
        elseBean.setExpireTime(bean.getExpireTime());
        elseBean.setTalk(bean.getTalk());
        elseBean.setIndex(bean.getIndex());
        elseBean.setSet(bean.getSet());
        return elseBean;
    }
}
