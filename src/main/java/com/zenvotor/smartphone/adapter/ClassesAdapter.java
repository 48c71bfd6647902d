/*
 * Shows DebugBean.ClasseBean items as reorderable rows, following the same pattern as the zone
 * list: a name, a "next" area that can be hidden and a "chosen" area. The list passed to the
 * constructor is kept as drives and is also the base adapter's data, so drag moves in onItemMove
 * change the displayed order and getItemCount counts the same list. Clicks on either area call one
 * listener with the current position and a code. A selected row's shape depends on where it sits
 * in the list.
 */
package com.zenvotor.smartphone.adapter;

import android.view.View;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.DebugBean;
import com.zenvotor.smartphone.inter.ItemTouchHelperAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ClassesAdapter extends BaseQuickAdapter<DebugBean.ClasseBean, BaseViewHolder> implements ItemTouchHelperAdapter {


    /**
     * This is shared with the base adapter; reordering it here is what moves rows on screen.
     */
    private List<DebugBean.ClasseBean> drives;
    private boolean mLower; //下级是否显示
    public ClassesAdapter(int layoutResId, List<DebugBean.ClasseBean> data, boolean lower) {
        super(layoutResId, data);
        drives = data;
        mLower = lower;
    }
    @Override
    protected void convert(BaseViewHolder helper, final DebugBean.ClasseBean item) {

        // getItemPosition runs at click time, so the position it reports follows later moves of
        // this item.
        helper.getView(R.id.rl_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myClickListener != null) {
                    // Code 1 means the next area was tapped; code 2, below, means the chosen area.
                    myClickListener.OnClick(getItemPosition(item),1);
                }
            }
        });
        helper.getView(R.id.rl_chosen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myClickListener != null) {
                    myClickListener.OnClick(getItemPosition(item),2);
                }
            }
        });
        helper.setText(R.id.tv_name, item.getName());

        ///判断是否显示下一级
        if(mLower){
            // The next area is hidden for all rows when lower is true, because mLower never
            // changes after construction.
            helper.setVisible(R.id.rl_next, false);
        }

        ///是否被选中
        if (item.isShow() == true) {

            // For example, in a list of four items a selected item at position 3 matches the
            // last-row test, since 3 + 1 == 4, and gets the _down shape.
            if (drives.size() == 1) {
                helper.getView(R.id.bg_change).setBackgroundResource(R.drawable.circle_shape7_all);
            } else if (getItemPosition(item) == 0) {
                helper.getView(R.id.bg_change).setBackgroundResource(R.drawable.circle_shape7_up);
            } else if ((getItemPosition(item) + 1) == drives.size()) {
                helper.getView(R.id.bg_change).setBackgroundResource(R.drawable.circle_shape7_down);
            } else {
                helper.getView(R.id.bg_change).setBackgroundResource(R.drawable.circle_shape7);
            }



        } else {

            // Unselected rows always use circle_shape6, whatever their position.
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
        // Remove, then insert: moving 2 to 0 in [A,B,C] gives [A,B], then [C,A,B]. The indices
        // must be valid for the list.
        DebugBean.ClasseBean prev = drives.get(fromPosition);
        drives.remove(fromPosition);
        drives.add(toPosition, prev);
        notifyItemMoved(fromPosition, toPosition);
    }





    //=================================点击监听===============================
    private OnItemClickListener myClickListener;

    public interface OnItemClickListener {
        void OnClick(int postion, int typa);
    }
    public void setOnItemClickListener(ClassesAdapter.OnItemClickListener listener) {
        myClickListener = listener;
    }


}
