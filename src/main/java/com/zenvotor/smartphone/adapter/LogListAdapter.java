/*
 * Renders log entries: each row shows the entry's time and words, colours the words by error
 * level, and shows or hides log_page according to the entry's show flag.
 */
package com.zenvotor.smartphone.adapter;

import android.graphics.Color;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.LogBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class LogListAdapter extends BaseQuickAdapter<LogBean, BaseViewHolder>{
    List<LogBean> list;
    public LogListAdapter(int layoutResId, List<LogBean> data) {
        super(layoutResId, data);
        list = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, LogBean item) {
        // A null time clears tv_log.
        if(item.getTimes()!=null){
            helper.setText(R.id.tv_log, item.getTimes());
        }else{
            helper.setText(R.id.tv_log, "");
        }
        helper.setText(R.id.tv_log_text, item.getWords());
        // error 2 is red, 1 is yellow and any other value is white, so a recycled row never keeps
        // an earlier colour.
        if(item.getError()==2){
            helper.setTextColor(R.id.tv_log_text, Color.RED);
        }else if(item.getError()==1){
            helper.setTextColor(R.id.tv_log_text, Color.YELLOW);
        }
        else{
            helper.setTextColor(R.id.tv_log_text, Color.WHITE);
        }
        // Visibility is set both ways for the same reason, so a reused row never keeps an old
        // state.
        if(item.isShow())
            helper.setVisible(R.id.log_page, true);
        else if(!item.isShow())
            helper.setVisible(R.id.log_page, false);
    }


    @Override
    public int getItemCount() {
        // The count comes straight from the list given to the constructor, not from the base
        // class.
        return list.size();
    }
}
