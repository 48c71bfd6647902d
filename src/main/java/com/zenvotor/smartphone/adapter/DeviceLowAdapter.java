/*
 * Shows a reorderable list of DebugBean.ItemsBean rows, each with two click targets that report
 * the row's current position and a button code to one listener. Backgrounds depend on where the
 * item sits in the list, so the first, last, middle and only items get different rounded shapes.
 * Drag moves go through onItemMove, which reorders the same list that the adapter was built with,
 * so positions and counts stay in step with it.
 */
package com.zenvotor.smartphone.adapter;

import android.view.View;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.DebugBean;
import com.zenvotor.smartphone.inter.ItemTouchHelperAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class DeviceLowAdapter extends BaseQuickAdapter<DebugBean.ItemsBean, BaseViewHolder> implements ItemTouchHelperAdapter {

    private DeviceLowAdapter.OnItemClickListener myClickListener;
    private List<DebugBean.ItemsBean> drives;
    /**
     * 最外层不显示下一级按钮
     */
    private boolean mLower;

    /**
     * item 点击回调接口
     */
    public interface OnItemClickListener {
        /**
         * Button is 1 for the rl_next area and 2 for the rl_chosen area.
         */
        void OnClick(int position, int button);
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        myClickListener = clickListener;
    }

    public DeviceLowAdapter(int layoutResId, List<DebugBean.ItemsBean> data, boolean lower) {
        super(layoutResId, data);
        drives = data;
        mLower = lower;
    }

    @Override
    protected void convert(BaseViewHolder helper, DebugBean.ItemsBean item) {
        helper.getView(R.id.rl_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myClickListener != null) {
                    // The position is looked up when the click happens, not when the row is bound,
                    // so it is still correct after items have been moved.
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
        // True hides rl_next; false leaves its visibility unchanged.
        if (mLower) {
            helper.setVisible(R.id.rl_next, false);
        }

        // Only shown items get the grouped shapes; for a three-item list, positions 0, 1 and 2 get
        // the up, middle and down shapes.
        if (item.isShow()) {
            if (drives.size() == 1) {
                helper.getView(R.id.bg_change).setBackgroundResource(R.drawable.circle_shape7_all);
            } else {
                if (getItemPosition(item) == 0) {
                    helper.getView(R.id.bg_change).setBackgroundResource(R.drawable.circle_shape7_up);
                } else if ((getItemPosition(item) + 1) == drives.size()) {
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

    @Override
    public void onItemMove(int fromPosition, int toPosition) {

        // Remove-then-insert shifts the items in between; for example, moving from 0 to 2 in
        // [A,B,C] gives [B,C,A], and the view is told about the same move.
        DebugBean.ItemsBean item = drives.get(fromPosition);
        drives.remove(fromPosition);
        drives.add(toPosition, item);
        notifyItemMoved(fromPosition, toPosition);
    }

}
