/*
 * Shows a single-choice list of device entries whose select flag picks a highlighted or plain
 * background, with changeItemStatus moving the choice and getSelectPosition reading it back.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class RadioAdapter extends BaseQuickAdapter<DeviceBean, BaseViewHolder> {


    private Context c;
    private List<DeviceBean> deviceBeans;

    public RadioAdapter(int layoutResId, List<DeviceBean> data, Context context) {
        super(layoutResId, data);
        c=context;
        deviceBeans=data;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }


    @Override
    protected void convert(BaseViewHolder helper, DeviceBean item) {
        helper.setText(R.id.tv_class, item.getData());
        if (item.isSelect()){
            helper.setBackgroundResource(R.id.item_view,R.drawable.circle_shape4);
        }else {
            helper.setBackgroundResource(R.id.item_view,R.drawable.circle_shape);
        }
    }
    /**
     * Sets the flag on exactly the target index and clears all others, then redraws every row; an
     * index outside the list clears the choice.
     */
    public void changeItemStatus(int targetPos) {
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).setSelect(i == targetPos);             // 对比点击位置与本身位置
        }

        notifyDataSetChanged();
    }

    /**
     * Returns the stored position field of the selected bean, not its list index; with several
     * selected the last one wins, and with none it returns 0.
     */
    public int getSelectPosition() {
        boolean aisselected;
        int aposition = 0;
        for (int i = 0; i < getData().size(); i++) {
            aisselected = getData().get(i).isSelect();
            if (aisselected) {
                aposition = getData().get(i).getPosition();
            }
        }
        return aposition;

    }
}
