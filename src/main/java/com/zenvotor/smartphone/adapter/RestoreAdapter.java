/*
 * Lists restore entries by name and forwards each row's restore and delete taps as Messages to the
 * Handler given in the constructor.
 */
package com.zenvotor.smartphone.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.RestoreBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class RestoreAdapter extends BaseQuickAdapter<RestoreBean, BaseViewHolder> {

    private Handler handler;
    /**
     * The parameter named context is the Handler that receives the click messages.
     */
    public RestoreAdapter(int layoutResId, List<RestoreBean> data, Handler context) {
        super(layoutResId, data);
        handler = context;
    }

    /**
     * One view type per position, so a holder is never shared between rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    @Override
    protected void convert(BaseViewHolder helper, final RestoreBean item) {

        TextView project_name = helper.getView(R.id.project_name);
        ImageView tv_restores = helper.getView(R.id.tv_restores);
        ImageView tv_delete = helper.getView(R.id.tv_delete);
        project_name.setText(item.getName());
        tv_restores.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 8 comes from the restore icon and code 9 from the delete icon; arg1 is the
                // row position looked up at tap time with getItemPosition, so it stays correct
                // after rows move.
                Message message= Message.obtain();
                message.what=8;
                message.arg1 = getItemPosition(item);
                handler.sendMessage(message);
            }
        });

        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message= Message.obtain();
                message.what=9;
                message.arg1 = getItemPosition(item);
                handler.sendMessage(message);
            }
        });

    }
}
