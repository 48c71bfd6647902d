/*
 * Lists Timebean entries as a label and a date, with a filled circle for selected ones, and wires
 * delete and label clicks on every bind. The date list is the adapter's own data list, so delete
 * removes from it directly. notifyDataSetChanged then rebinds every row, which refreshes the
 * positions the click handlers captured. Tapping the label hands the entry to
 * LinkageRealActivity.showAddDate.
 */
package com.zenvotor.smartphone.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.LinkageRealActivity;
import com.zenvotor.smartphone.bean.Timebean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class TrolleyAdapter extends BaseQuickAdapter<Timebean, BaseViewHolder> {

    private LinkageRealActivity c;
    /**
     * Same list object as the adapter's data, so changes to it show after a notify.
     */
    private List<Timebean> date;
    private TextView tvGala;
    private TextView mDelete;

    public interface OnItemClickListener{
        void onItemClick(View v, int position);
    }

    public TrolleyAdapter(int layoutResId, @Nullable List<Timebean> data, LinkageRealActivity context) {
        super(layoutResId, data);
        this.date = data;
        this.c = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, Timebean item) {
        // A null or empty festival falls back to the default label.
        if(!TextUtils.isEmpty(item.getFestival())){
            helper.setText(R.id.tv_gala,item.getFestival());
        }else {
            helper.setText(R.id.tv_gala,c.getString(R.string.cust));
        }
        helper.setText(R.id.iv_date,item.getDate());
        if (item.isSelect()){
            helper.setBackgroundResource(R.id.rl_add, R.drawable.circle_shape2);
        }else {
            helper.setBackgroundResource(R.id.rl_add, R.drawable.circle_shape);
        }
    }

    private OnItemClickListener mOnItemClickListener;

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // These fields hold the views of the row bound most recently; listeners are attached to
        // those views at once.
        mDelete = (TextView)holder.getView(R.id.tv_delete);
        tvGala = (TextView)holder.getView(R.id.tv_gala);

        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the position captured when this row was bound.
                date.remove(position);
                notifyDataSetChanged();
            }
        });

        tvGala.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the entry up by that same captured position and passes it to the activity
                // for editing.
                c.showAddDate(date.get(position));
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
