/*
 * Shows client rows with their username and seq, and hides the arrow icon. A checked row gets a
 * rounded background chosen by where it sits in the list, so a run of rows looks like one card. An
 * unchecked row gets circle_shape6.
 */
package com.zenvotor.smartphone.adapter;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.LimitBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class LimitAdapter extends BaseQuickAdapter<LimitBean.ListClients, BaseViewHolder> {

    /**
     * This is the same list object passed to the base adapter, so its size matches the adapter's
     * data.
     */
    private List<LimitBean.ListClients> listClients;

    public LimitAdapter(int layoutRes, List<LimitBean.ListClients> data) {
        super(layoutRes, data);
        this.listClients = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, LimitBean.ListClients item) {
        helper.setText(R.id.tv_name, item.getUsername());
        helper.setText(R.id.tv_name_id, item.getSeq());
        helper.setVisible(R.id.im_into, false);
        if (item.isChecked()) {
            // A lone item uses the shape rounded on all sides. Otherwise the first row uses the
            // top shape, the last row uses the bottom shape and middle rows use the plain shape.
            // For example, with three items, index 2 gives 2 + 1 == 3 and takes the bottom shape.
            if (listClients.size() == 1) {
                helper.getView(R.id.bg_change).setBackgroundResource(R.drawable.circle_shape7_all);
            } else {
                if (getItemPosition(item) == 0) {
                    helper.getView(R.id.bg_change).setBackgroundResource(R.drawable.circle_shape7_up);
                } else if (getItemPosition(item) + 1 == listClients.size()) {
                    helper.getView(R.id.bg_change).setBackgroundResource(R.drawable.circle_shape7_down);
                } else {
                    helper.getView(R.id.bg_change).setBackgroundResource(R.drawable.circle_shape7);
                }
            }
        } else {
            helper.getView(R.id.bg_change).setBackgroundResource(R.drawable.circle_shape6);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are not shared between positions.
        return position;
    }
}
