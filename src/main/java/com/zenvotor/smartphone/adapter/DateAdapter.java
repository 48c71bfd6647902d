/*
 * Shows a row of dates: each Timebean's date and festival text, with a highlighted background when
 * the item is selected.
 */
package com.zenvotor.smartphone.adapter;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.Timebean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class DateAdapter extends BaseQuickAdapter<Timebean, BaseViewHolder> {

    private List<Timebean> date;

    public DateAdapter(int layoutResId, List<Timebean> data) {
        super(layoutResId, data);
        date = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, Timebean item) {

        // A null festival clears tv_gala.
        if (item.getFestival() != null) {
            helper.setText(R.id.tv_gala, item.getFestival());
        } else {
            helper.setText(R.id.tv_gala, "");
        }
        helper.setText(R.id.iv_date, item.getDate());
            // Selected items get circle_shape2 and unselected ones circle_shape; both branches set
            // a background, so recycled rows never keep the wrong one.
            if(item.isSelect()){
                helper.setBackgroundResource(R.id.rl_add,R.drawable.circle_shape2);
            }else{
                helper.setBackgroundResource(R.id.rl_add,R.drawable.circle_shape);
            }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    /**
     * Giving every position its own view type means a holder is only ever reused for the same
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
