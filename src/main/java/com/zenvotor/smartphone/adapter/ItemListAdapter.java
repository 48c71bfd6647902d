/*
 * Binds each ItemsBean to a row showing its name and, when its zone id resolves through
 * ZonesBeanDao, the zone's name.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ItemListAdapter extends BaseQuickAdapter<ItemsBean, BaseViewHolder> {

    // Created before the constructor body runs, so the context is still null here
    private ZonesBeanDao zonesBeanDao = new ZonesBeanDao(this.context);
    private Context context;

    public ItemListAdapter(int layoutResId, List<ItemsBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemsBean item) {
        helper.setText(R.id.tv_class,item.getName());
        // A null zone id skips the lookup; when no zone is found, tv_zone is not written and keeps
        // whatever text the reused view last held.
        if(item.getZoneid() != null){
            ZonesBean zonesBean = zonesBeanDao.queryForid(item.getZoneid());
            if(zonesBean != null){
                helper.setText(R.id.tv_zone,zonesBean.getName());
            }
        }
    }
}
