/*
 * Binds the lower list of a custom rule's actions. Each row shows a name and reports taps on its
 * two areas as a position plus a type code. When shown, a row draws a rounded background that
 * depends on its place in the list. onItemMove reorders rows by moving the item inside drives and
 * notifying the view.
 */
package com.zenvotor.smartphone.adapter;

import android.view.View;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.DebugBean;
import com.zenvotor.smartphone.inter.ItemTouchHelperAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 *    desc   : 自定义规则动作下面列表
 */
public class SortLowAdapter extends BaseQuickAdapter<DebugBean.DigitalBean, BaseViewHolder>
        implements ItemTouchHelperAdapter {

    /**
     * The list given to the constructor; the item count, the background shape and moves all read
     * this reference.
     */
    private List<DebugBean.DigitalBean> drives;

    public SortLowAdapter(int layoutResId, List<DebugBean.DigitalBean> data) {
        super(layoutResId, data);
        drives = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, DebugBean.DigitalBean item) {
        // Type 1 is reported for the rl_next area and type 2 for rl_chosen, with the position
        // taken from getItemPosition at tap time.
        helper.getView(R.id.rl_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myClickListener != null) {
                    myClickListener.OnClick(getItemPosition(item), 1);
                }
            }
        });
        helper.getView(R.id.rl_chosen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myClickListener != null) {
                    myClickListener.OnClick(getItemPosition(item), 2);
                }
            }
        });
        helper.setText(R.id.tv_name, item.getName());
        if (item.isShow()) {
            // A single shown row is rounded on all corners; in longer lists the first row is
            // rounded on top, the last at the bottom, and the rest use the plain shape, e.g. four
            // rows get up, plain, plain, down.
            if (drives.size() == 1) {
                helper.getView(R.id.bg_change).setBackgroundResource(R.drawable.circle_shape7_all);
            } else {
                if (getItemPosition(item) == 0) {
                    helper.getView(R.id.bg_change).setBackgroundResource(R.drawable.circle_shape7_up);
                } else if (getItemPosition(item) + 1 == drives.size()) {
                    helper.getView(R.id.bg_change).setBackgroundResource(R.drawable.circle_shape7_down);
                } else {
                    helper.getView(R.id.bg_change).setBackgroundResource(R.drawable.circle_shape7);
                }
            }
        } else {
            helper.getView(R.id.bg_change).setBackgroundResource(R.drawable.circle_shape6);
        }
    }

    @Override
    public int getItemCount() {
        return drives.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setOnItemClickListener(OnItemClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    private OnItemClickListener myClickListener;

    public interface OnItemClickListener {
        void OnClick(int position, int type);
    }

    /**
     * Removes the item and then inserts it at toPosition, e.g. moving 0 to 2 in A,B,C,D gives
     * B,C,A,D; notifyItemMoved animates the change without a full rebind.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        DebugBean.DigitalBean card = drives.get(fromPosition);
        drives.remove(fromPosition);
        drives.add(toPosition, card);
        notifyItemMoved(fromPosition, toPosition);
    }
}
