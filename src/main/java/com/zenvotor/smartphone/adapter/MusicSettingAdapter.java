/*
 * Lists SystemModel entries by name and colours the chosen one with colorAccent and the rest
 * black, so a reused row never keeps an earlier highlight.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.SystemModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MusicSettingAdapter extends BaseQuickAdapter<SystemModel, BaseViewHolder> {

    private Context mContext;
    private List<SystemModel> list;

    public MusicSettingAdapter(int layoutResId, List<SystemModel> data, Context context) {
        super(layoutResId, data);
        mContext = context;
        list = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemModel item) {
        helper.setText(R.id.tv_name, item.getName());
        if (item.isChoose()) {
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.colorAccent));
        } else {
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.black));
        }


    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so RecyclerView reuses a row's holder only for
        // that same position and never carries one row's view over to another.
        return position;
    }
}
