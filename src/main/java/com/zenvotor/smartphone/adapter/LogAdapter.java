/*
 * Shows SystemBean items as a one-field list: each row's tv_sn gets the bean's sn, and binding
 * otherwise follows the base adapter.
 */
package com.zenvotor.smartphone.adapter;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.SystemBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class LogAdapter extends BaseQuickAdapter<SystemBean, BaseViewHolder> {
    private List<SystemBean> list;

    public LogAdapter(int layoutResId, List<SystemBean> data) {
        super(layoutResId, data);
        this.list = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemBean item) {
        helper.setText(R.id.tv_sn, item.getSn());

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Only delegates to the base bind; no per-position wiring is added.
        super.onBindViewHolder(holder, position);
    }
}
