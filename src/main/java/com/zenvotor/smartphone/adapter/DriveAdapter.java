/*
 * Shows a reorderable list of LogBean rows with a name, an optional id or time text, and a
 * background that marks shown rows. Each row has two click targets that report the item's current
 * position, with code 1 for rl_next and code 2 for rl_chosen. The drives field keeps the list
 * passed to the constructor, and getItemCount and onItemMove both work on it. The lower flag hides
 * rl_next on every row.
 */
package com.zenvotor.smartphone.adapter;

import android.view.View;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.LogBean;
import com.zenvotor.smartphone.inter.ItemTouchHelperAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 设备清单
 */
public class DriveAdapter extends BaseQuickAdapter<LogBean, BaseViewHolder>  implements ItemTouchHelperAdapter {

    private OnItemClickListener myClickListener;

    private List<LogBean> drives;
    private boolean mLower;


    public void setOnItemClickListener(OnItemClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public DriveAdapter(int layoutResId, List<LogBean> data,boolean lower) {
        super(layoutResId, data);
        drives = data;
        mLower = lower;
    }

    @Override
    protected void convert(BaseViewHolder helper, LogBean item) {

        helper.getView(R.id.rl_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myClickListener != null) {
                    // getItemPosition looks the item up when it is tapped, so the reported index
                    // follows any reordering done since binding.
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

        helper.setText(R.id.tv_name, item.getWords());

        // Only the models "Client" and "about" set tv_name_id, to the id and to times
        // respectively; other models leave it as it is.
        if (item.getModels() != null) {
            if (item.getModels().equals("Client")) {
                helper.setText(R.id.tv_name_id, item.getId());

            }else if(item.getModels().equals("about")){
                helper.setText(R.id.tv_name_id, item.getTimes());

            }
        }

        if(mLower){
            helper.setVisible(R.id.rl_next, false);
        }


        // Shown rows get corners by place: a sole row is rounded all round, the first row on top,
        // the last row on the bottom and the others plain. Rows that are not shown get a
        // transparent background.
        if (item.isShow()) {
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
            helper.getView(R.id.bg_change).setBackgroundResource(R.color.transparent);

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

    public interface OnItemClickListener {
        void OnClick(int position, int i);

    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Removes then inserts: moving 0 to 2 in [A, B, C] gives [B, C] and then [B, C, A].
        // notifyItemMoved lets RecyclerView animate the move without rebinding all rows.
        LogBean prev = drives.get(fromPosition);
        drives.remove(fromPosition);
        drives.add(toPosition, prev);
        notifyItemMoved(fromPosition, toPosition);

    }
}
