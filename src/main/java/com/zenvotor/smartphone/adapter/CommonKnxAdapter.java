/*
 * Binds each DeviceBean to a row showing its name with the driver count in parentheses, then the
 * kyvalue1, 3, 5, 7 and 9 strings in their own fields. The keyvalue7 field is full white for
 * driver ids 13, 14 and 18 and dimmed for the rest. A null kyvalue9 is shown as "--".
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CommonKnxAdapter extends BaseQuickAdapter<DeviceBean, BaseViewHolder> {
    private Context context;
    private TextView contents;
    public CommonKnxAdapter(int layoutResId, List<DeviceBean> data,Context context) {
        super(layoutResId, data);
        this.context = context;
    }
    @Override
    protected void convert(BaseViewHolder helper, DeviceBean item) {
        // The view is looked up fresh for every row, so the field only ever holds the view of the
        // row bound last.
        contents = helper.findView(R.id.contents);
        contents.setText(item.getName()+"("+item.getDrivercount()+")");
        TextView keyvalue1 = helper.findView(R.id.knx1);
        keyvalue1.setText(item.getKyvalue1());
        TextView keyvalue3 = helper.findView(R.id.knx3);
        keyvalue3.setText(item.getKyvalue3());
        TextView keyvalue5 = helper.findView(R.id.knx5);
        keyvalue5.setText(item.getKyvalue5());
        TextView keyvalue7 = helper.findView(R.id.knx7);
        keyvalue7.setText(item.getKyvalue7());
        // The driver id is compared as text, so "013" does not match, and a null id throws. Both
        // branches set a colour so a recycled row never keeps the previous row's colour.
        if(item.getSequencedriverid().equals("13") ||item.getSequencedriverid().equals("14")||item.getSequencedriverid().equals("18")){
            keyvalue7.setTextColor(context.getResources().getColor(R.color.white));
        }else{
            keyvalue7.setTextColor(context.getResources().getColor(R.color.white30));
        }
        TextView keyvalue9 = helper.findView(R.id.knx9);
        // Only kyvalue9 gets a null fallback; the other values go straight to setText.
        if(item.getKyvalue9() == null){
            keyvalue9.setText("--");
        }else{
            keyvalue9.setText(item.getKyvalue9());
        }



    }
}
