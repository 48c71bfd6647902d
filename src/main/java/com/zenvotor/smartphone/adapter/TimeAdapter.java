/*
 * Lists Timebean festival names and highlights the selected ones; changeItemStatus leaves at most
 * one of them selected and then redraws every row.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.Timebean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class TimeAdapter extends BaseQuickAdapter<Timebean, BaseViewHolder> {

    private Context c;

    public TimeAdapter(int layoutResId, @Nullable List<Timebean> data, Context context) {
        super(layoutResId, data);
        c = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Timebean item) {
        helper.setText(R.id.tv_festival,item.getFestival());
        if (item.isSelect()) {
            helper.setBackgroundResource(R.id.item_view, R.drawable.seek_text_bg);
        } else {
            helper.setBackgroundResource(R.id.item_view, R.color.cancel_dialog);
        }
    }

    public void changeItemStatus(int targetPos) {
        // Selects only targetPos and clears the rest; a position outside the list, such as -1,
        // clears all of them.
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).setSelect(i == targetPos);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are not shared between positions.
        return position;
    }

}
