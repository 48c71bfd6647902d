/*
 * Renders a sequence of ElseBean steps, each with a delay in tenths, a title prefixed by its
 * action, and a control area picked by the bean's model: a switch for "digitals", a value bar for
 * "analogs" and nothing for "push". Binding also writes into the beans, filling in each step's
 * running count and a default value where the value is null, so displaying the list changes it.
 * Actions 5 and 6 replace the delay figures with an edit label, while other actions show the
 * delay. Every row uses the same layout.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.List;

public class ElseItemAdapter extends RecyclerView.Adapter<ElseItemAdapter.RecVH> {

    private List<ElseBean> mDrives;
    private Context mContext;

    public ElseItemAdapter(Context context, List<ElseBean> mDatas) {
        mDrives = mDatas;
        mContext = context;
    }

    /**
     * Turns a delay in tenths into the shown number: 25 gives 2.5 and 30 gives 3.0, because the
     * float is printed with its decimal.
     */
    private float convertProgress(int cur) {
        float target;
        target = (float) cur / 10;
        return target;
    }

    /**
     * Actions 1 to 4 put their string resource and a space before the title; any other action
     * returns the title unchanged.
     */
    private String dealTitle(ElseBean elseBean) {
        String title = elseBean.getTitle();
        switch (elseBean.getAction()) {
            case 1:
                title = mContext.getString(R.string.push_note) + " " + title;
                break;
            case 2:
                title = mContext.getString(R.string.page_switch) + " " + title;
                break;
            case 3:
                title = mContext.getString(R.string.some_deal) + " " + title;
                break;
            case 4:
                title = mContext.getString(R.string.page_voice) + " " + title;
                break;
            default:
                break;
        }
        return title;
    }

    /**
     * viewType is ignored, so every row inflates item_elselist1.
     */
    @Override
    public ElseItemAdapter.RecVH onCreateViewHolder(ViewGroup parent, int viewType) {

        // 实例化展示的view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_elselist1, parent, false);
        // 实例化viewholder
        return new ElseItemAdapter.RecVH(v);
    }

    @Override
    public void onBindViewHolder(ElseItemAdapter.RecVH holder, int position) {
        // Positions past the end of the list bind nothing and leave the row's views as they were.
        if (position < mDrives.size()) {
            holder.tv_delay.setText(convertProgress(mDrives.get(position).getDelay()) + "");
            // count is a running total of delays, so delays 5, 10, 3 give counts 5, 15, 18. The
            // counts of all rows up to this one are recomputed, so bind order does not matter.
            for (int i = 0; i <= position; i++) {
                if (i == 0) {
                    mDrives.get(i).setCount(mDrives.get(i).getDelay());
                } else {
                    mDrives.get(i).setCount(mDrives.get(i - 1).getCount() + mDrives.get(i).getDelay());
                }
            }
            // The prefixed title is used both for display and for the highlight key below.
            String title = dealTitle(mDrives.get(position));
            if (mDrives.get(position).getAction() > 0 && mDrives.get(position).getAction() < 5) {
                // The first four characters of the title are the highlight key. Only actions 1 to
                // 4 get here; their key is the start of the prefixed label.
                String key = title.substring(0, 4);
                SpannableString spannableString = CommonUtils.matcherSearchText(mContext, title, key, 2);
                holder.tv_title.setText(spannableString);
            } else {
                holder.tv_title.setText(title);
            }

            // All optional controls start hidden so a recycled row never keeps the previous row's
            // controls; the model branch below shows only what it needs.
            holder.switchButton.setVisibility(View.GONE);
            holder.ll_bar.setVisibility(View.GONE);
            holder.rl_data.setVisibility(View.GONE);
            holder.tv_deal.setVisibility(View.GONE);

            // A null model skips this part, and models other than the three below leave every
            // optional control hidden.
            if (mDrives.get(position).getModel() != null) {
                if (mDrives.get(position).getModel().equals("digitals")) {
                    // Only "31" checks the switch. A missing value is stored as "30", and the
                    // switch is unchecked.
                    if (mDrives.get(position).getValue() != null) {
                        if (mDrives.get(position).getValue().equals("31")) {
                            holder.switchButton.setChecked(true);
                        } else {

                            holder.switchButton.setChecked(false);
                        }
                    } else {
                        if (mDrives != null && mDrives.size() > 0) {
                            // The default is written into the bean itself, so later reads of the
                            // list see "30" rather than null.
                            mDrives.get(position).setValue("30");

                        }
                        holder.switchButton.setChecked(false);
                    }

                    // The switch and rl_data only appear for type "4"; getType must not be null
                    // here.
                    if (mDrives.get(position).getType().equals("4")) {
                        holder.switchButton.setVisibility(View.VISIBLE);
                        holder.ll_bar.setVisibility(View.GONE);

                        holder.rl_data.setVisibility(View.VISIBLE);

                    }
                } else if (mDrives.get(position).getModel().equals("analogs")) {

                    if (mDrives.get(position).getValue() != null) {
                        holder.tv_value.setText(mDrives.get(position).getValue());
                    } else {
                        // A missing value is stored as "0" and shown in tv_value.
                        if (mDrives != null && mDrives.size() > 0) {
                            mDrives.get(position).setValue("0");
                        }
                        holder.tv_value.setText(mDrives.get(position).getValue());
                    }

                    holder.switchButton.setVisibility(View.GONE);
                    holder.ll_bar.setVisibility(View.VISIBLE);
                    holder.rl_data.setVisibility(View.VISIBLE);

                    // Analog steps show the bar and the data area, but a non-empty deal hides the
                    // data area and shows the deal text instead.
                    if (mDrives.get(position).getDeal() != null && !mDrives.get(position).getDeal().equals("")) {
                        holder.rl_data.setVisibility(View.GONE);
                        holder.tv_deal.setVisibility(View.VISIBLE);
                        holder.tv_deal.setText(mDrives.get(position).getDeal());
                    }
                } else if (mDrives.get(position).getModel().equals("push")) {
                    // Push steps show no control; these views were already hidden above.
                    holder.rl_data.setVisibility(View.GONE);
                    holder.switchButton.setVisibility(View.GONE);
                    holder.ll_bar.setVisibility(View.GONE);
                }
            }

            // Actions 5 and 6 hide the delay figures and show an edit label in rgb_mode7. Every
            // other action shows the delay figures under a white "Delay" label, which also resets
            // what a recycled row may have set.
            if (mDrives.get(position).getAction() == 5) {
                holder.llDelayData.setVisibility(View.GONE);
                holder.tvDelay1.setText(mContext.getString(R.string.edit_all));
                holder.tvDelay1.setTextColor(mContext.getColor(R.color.rgb_mode7));
            } else if (mDrives.get(position).getAction() == 6) {
                holder.tvDelay1.setTextColor(mContext.getColor(R.color.rgb_mode7));
                holder.llDelayData.setVisibility(View.GONE);
                holder.tvDelay1.setText(mContext.getString(R.string.edit_any));
            } else {
                holder.llDelayData.setVisibility(View.VISIBLE);
                holder.tvDelay1.setText("Delay");
                holder.tvDelay1.setTextColor(mContext.getColor(R.color.white));
            }

        }
    }

    @Override
    public int getItemCount() {
        return mDrives.size();
    }

    /**
     * Holds the row's views, looked up once when the holder is created.
     */
    public class RecVH extends RecyclerView.ViewHolder {
        private TextView tv_delay;
        private TextView tv_small;
        private TextView tv_big;
        private TextView tv_title;
        private RelativeLayout rl_data;
        private LinearLayout ll_bar;
        private TextView tv_small_bar;
        private TextView tv_big_bar;
        private TextView tv_value;
        private SwitchButton switchButton;
        private ImageView iv_delete;
        private TextView tv_deal;
        private LinearLayout editItem;
        private LinearLayout llDelayData;
        private TextView tvDelay1;

        public RecVH(View itemView) {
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
            iv_delete = itemView.findViewById(R.id.iv_delete);
            tv_deal = itemView.findViewById(R.id.tv_deal);
            editItem = itemView.findViewById(R.id.edit_item);
            llDelayData = itemView.findViewById(R.id.ll_delay_data);
            tvDelay1 = itemView.findViewById(R.id.tv_delay1);
        }
    }
}
