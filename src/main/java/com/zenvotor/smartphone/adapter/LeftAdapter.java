/*
 * Binds a list of PosterLeftListBean entries to rows of the given layout. Each row's tv_left view
 * shows the entry's title, and BaseQuickAdapter does the inflating and recycling.
 */
package com.zenvotor.smartphone.adapter;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.PosterLeftListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Menu entries of the poster panel.
 */
public class LeftAdapter extends BaseQuickAdapter<PosterLeftListBean, BaseViewHolder> {

    /**
     * The layout must contain a view with id tv_left, because convert writes every title there.
     */
    public LeftAdapter(int layoutResId, List<PosterLeftListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PosterLeftListBean item) {
        helper.setText(R.id.tv_left, item.getTitle());
    }
}
