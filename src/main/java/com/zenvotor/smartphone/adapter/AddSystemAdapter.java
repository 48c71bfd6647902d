/*
 * Renders each SystemBean as one row showing "sn(ip)" and a view_add background chosen by the
 * bean's isCheck flag. Selection state lives in the beans, and this adapter only displays it.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.SystemBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class AddSystemAdapter extends BaseQuickAdapter<SystemBean, BaseViewHolder> {

    private Context context;

    private List<SystemBean> list;

    public AddSystemAdapter(Context context, int layoutResId, List<SystemBean> datas) {
        super(layoutResId, datas);
        this.list = datas;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemBean item) {
        // Each row's text is the bean's serial, then its IP in parentheses.
        helper.setText(R.id.tv_sn, item.getSn() + "(" + item.getIp() + ")");

        if (item.isCheck()) {
            helper.setBackgroundResource(R.id.view_add, R.drawable.system_add_selected);
        } else {
            helper.setBackgroundResource(R.id.view_add, R.drawable.system_add_none);
        }
    }

    /**
     * Only delegates to the base class, which calls convert for data rows.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

}
