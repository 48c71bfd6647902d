/*
 * Binds each ItemsBean in a list by writing its name into the row's tv_name text view.
 */
package com.zenvotor.smartphone.adapter;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CustomAdapter extends BaseQuickAdapter<ItemsBean, BaseViewHolder> {


    public CustomAdapter(int layoutResId, List<ItemsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemsBean item) {
        helper.setText(R.id.tv_name, item.getName());
    }
}
