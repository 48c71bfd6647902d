/*
 * Binds DeviceBean rows showing the classid as the name, a press value built from data, govalue
 * and logicscount, and a mode label picked by link_type. A data value of "0" means nothing is set:
 * the press shows "--" and the delete icon is hidden. Each position is its own view type.
 */
package com.zenvotor.smartphone.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.MainActivity;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class EventAdapter extends BaseQuickAdapter<DeviceBean, BaseViewHolder> {

    private MainActivity mainActivity;

    public EventAdapter(int layoutResId, List<DeviceBean> data, MainActivity mainActivity) {
        super(layoutResId, data);
        this.mainActivity = mainActivity;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DeviceBean item) {
        ImageView im_press_delete = (ImageView) helper.getView(R.id.im_press_delete);
        TextView tv_pleasepress = (TextView) helper.getView(R.id.tv_pleasepress);

        helper.setText(R.id.tv_name, item.getClassid());

        // data, logicscount and link_type must not be null, since equals is called on each of
        // them.
        if (item.getData().equals("0")) {
            helper.setText(R.id.tv_press, "--");
            im_press_delete.setVisibility(View.GONE);

        } else {
            if (item.getType() == 2) {
                // Type 2 reads govalue as hexadecimal and adds it after a dot with a percent sign.
                // Data "3" and govalue "1A" give "3.26%", and a logicscount of "2" makes it
                // "3.26%(2)". A govalue that is not hex throws NumberFormatException.
                int num = Integer.parseInt(item.getGovalue(), 16);

                if (item.getLogicscount().equals("0")) {
                    helper.setText(R.id.tv_press, item.getData() + "." + num + "%");
                } else {
                    helper.setText(R.id.tv_press, item.getData() + "." + num + "%" + "(" + item.getLogicscount() + ")");

                }


            } else {
                if (item.getLogicscount().equals("0")) {
                    helper.setText(R.id.tv_press, item.getData());
                } else {
                    helper.setText(R.id.tv_press, item.getData() + "(" + item.getLogicscount() + ")");

                }
            }

            im_press_delete.setVisibility(View.VISIBLE);
        }

        // link_type "4" and "5" pick their own labels, while "0" and any other value keep this
        // default.
        String label = "请选择模式";
        if (item.getLink_type().equals("0")) {
            tv_pleasepress.setText(label);
        } else {
            if (item.getLink_type().equals("4")) {
                label = "开关交替";
            } else if (item.getLink_type().equals("5")) {
                label = "场景动作";
            }
            tv_pleasepress.setText(label);

        }

    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
