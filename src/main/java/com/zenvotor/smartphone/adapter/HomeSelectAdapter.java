/*
 * Shows each zone's name in a selection list, coloured with the accent colour when the zone is
 * checked and white otherwise.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class HomeSelectAdapter extends BaseQuickAdapter<ZonesBean, BaseViewHolder> {
    private Context context;
    public HomeSelectAdapter(Context context, int layoutResId, List<ZonesBean> data) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ZonesBean item) {
        helper.setText(R.id.tv_zone, item.getName());
        // Both branches set a colour, so a recycled row never keeps the colour from its previous
        // zone.
        if (item.isChecked()) {
            helper.setTextColor(R.id.tv_zone, context.getResources().getColor(R.color.colorAccent));
        } else {
            helper.setTextColor(R.id.tv_zone, context.getResources().getColor(R.color.white));
        }
    }
}
