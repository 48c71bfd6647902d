/*
 * Binds serial-port rows with a name, an "id(usersid)" address line, and edit and delete icons.
 * Taps on these icons are passed on through two optional callback interfaces.
 */
package com.zenvotor.smartphone.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.ProjectBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 *    desc   : 串口适配
 */
public class SerialAdapter extends BaseQuickAdapter<ProjectBean, BaseViewHolder> {

    public SerialAdapter(int layoutResId, List<ProjectBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, ProjectBean item) {
        ImageView img_edit = helper.getView(R.id.img_edit);
        ImageView img_delete = helper.getView(R.id.img_delete);
        TextView tv_serial_name = helper.getView(R.id.tv_serial_name);
        TextView tv_serial_adr = helper.getView(R.id.tv_serial_adr);
        // The position is looked up at tap time with getItemPosition, so it matches the item's
        // current place even after the list changes; a tap does nothing while its callback is
        // unset.
        img_edit.setOnClickListener(v -> {
            if (myNetToSerial != null) {
                myNetToSerial.OnSerial(getItemPosition(item));
            }
        });
        img_delete.setOnClickListener(v -> {
            if (netDelete != null) {
                netDelete.OnDelete(getItemPosition(item));
            }
        });
        tv_serial_name.setText(item.getName());
        // For example, id 3 with usersid 12 shows "3(12)".
        tv_serial_adr.setText(item.getId()+"("+item.getUsersid()+")");

    }

    public void setNetToSerial(NetToSerial mySetBack) {
        this.myNetToSerial = mySetBack;
    }

    private NetToSerial myNetToSerial;

    /**
     * Receives the position of the row whose edit icon was tapped.
     */
    public interface NetToSerial {
        void OnSerial(int position);
    }

    public void setNetDelete(NetDelete myDelete) {
        this.netDelete = myDelete;
    }

    private NetDelete netDelete;
    /**
     * Receives the position of the row whose delete icon was tapped.
     */
    public interface NetDelete {
        void OnDelete(int position);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
