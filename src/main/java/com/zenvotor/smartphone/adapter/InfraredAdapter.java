/*
 * Shows each log entry's name as a single text line in a list.
 */
package com.zenvotor.smartphone.adapter;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.LogBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/*自定义适配器（继承BaseQuickAdapter）*/
public class InfraredAdapter extends BaseQuickAdapter<LogBean, BaseViewHolder> {

    /**
     * The layout id passed here must contain a tv_name view for convert to bind.
     */
    public InfraredAdapter(int layoutResId, List<LogBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, LogBean logBean) {
        baseViewHolder.setText(R.id.tv_name,logBean.getName());
    }
}
