/*
 * Shows one slider row per SystemModel, with its range and current position taken from the model.
 * When the user lets go of the slider, its integer progress is sent as a string through
 * ControlWithUdp. That call uses the controllers list, system bean, IP and callback passed to the
 * constructor.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.ControlCallBack;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.List;

public class CustomFunAdapter extends BaseQuickAdapter<SystemModel, BaseViewHolder> {

    private Context c;
    /**
     * The controllers list is used twice: to resolve the sid for a model and again in the send
     * call itself.
     */
    private List<ControllersBean> controllersBeans;
    private SystemBean systemBean;
    private String ip;
    private ControlCallBack back;

    public CustomFunAdapter(int layoutResId, List<SystemModel> data, Context context, List<ControllersBean> controllersBeans, SystemBean systemBean, String ip, ControlCallBack back) {
        super(layoutResId, data);
        this.c = context;
        this.controllersBeans =controllersBeans;
        this.systemBean = systemBean;
        this.ip = ip;
        this.back = back;
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemModel item) {

        helper.setText(R.id.tv_name,item.getName());

        IndicatorSeekBar seekBar = (IndicatorSeekBar) helper.getView(R.id.isb_progress_seekbar);
        seekBar.setMin(item.getMin());
        seekBar.setMax(item.getMax());
        // Min and max are set before progress, so the starting value is placed within the model's
        // own range.
        seekBar.setProgress(item.getValue());

        seekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            // Sends only on release and not while seeking, so one drag produces a single packet; a
            // final position of 42 is sent as "42".
            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                sendUdpBag(item,seekBar.getProgress()+"");
            }
        });

    }

    private void sendUdpBag(SystemModel systemModel, String s) {
        // Models with no id are never sent.
        if (systemModel.getId() == null) {
            return;
        }
        // The sid is worked out from the model and the controllers list just before each send.
        int sid = ControlWithUdp.getSid(systemModel,controllersBeans);

        ControlWithUdp.sendUdpBag(c,systemBean,controllersBeans,sid,systemModel,ip,s,false,back);

    }
}
