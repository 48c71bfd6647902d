/*
 * Shows SystemModel entries as rows with a title, an add or into icon and, for some checked
 * entries, a seek bar with a value label. onBindViewHolder first resets each row to the unchecked
 * look. For checked items it then uses getCountTime to decide whether the bar appears. While the
 * bar is dragged the label follows it, and when the drag stops the progress is written back into
 * the model, so the next bind shows the chosen value. Row taps and add-icon taps go to one
 * listener: type 0 for the row and R.id.iv_add for the icon.
 */
package com.zenvotor.smartphone.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.SystemModel;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.ArrayList;
import java.util.List;


public class AutoAdapter extends RecyclerView.Adapter<AutoAdapter.RecVH> {

    private Activity context;
    private List<SystemModel> list = new ArrayList<>();



    private int isAction;
    public AutoAdapter(Activity context, List<SystemModel> list, int isSwitchPage ) {
        this.context = context;
        // The caller's list replaces the empty default, and getItemCount reads its size, so a null
        // argument would throw when the list is first counted.
        this.list = list;
        this.isAction = isSwitchPage;

    }

    public class RecVH extends RecyclerView.ViewHolder {

        TextView tvTitle;
        LinearLayout llBar;
        TextView tvMin;

        IndicatorSeekBar isb_bar;

        ImageView ivAdd;
        ImageView ivInto;

        public RecVH(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_if);
            llBar = itemView.findViewById(R.id.ll_bar);
            tvMin = itemView.findViewById(R.id.tv_min);
            isb_bar = itemView.findViewById(R.id.isb_bar);
            ivAdd = itemView.findViewById(R.id.iv_add);
            ivInto = itemView.findViewById(R.id.iv_into);
        }
    }


    private OnItemClickListener mItemClickListener;


    //自定义的item点击事件接口
    public interface OnItemClickListener {
        void onItemClick(int position,int type);
    }

    //建立接口和监听的关联
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public RecVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_child, parent, false);
        // The position is read from the tag that onBindViewHolder sets on the item view, so this
        // relies on the view having been bound.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemClickListener!=null){
                    mItemClickListener.onItemClick((int)view.getTag(),0);
                }
            }
        });
        return new RecVH(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecVH holder, final int position) {

        // A holder can be bound more than once, so each bind starts from the unchecked defaults:
        // bar hidden, into icon shown, add icon gone.
        holder.llBar.setVisibility(View.INVISIBLE);

        holder.ivAdd.setVisibility(View.GONE);
        holder.ivInto.setVisibility(View.VISIBLE);

        if (list.get(position).isChecked()){
            holder.ivAdd.setVisibility(View.VISIBLE);
            holder.ivInto.setVisibility(View.GONE);
            // Values below 4, and the values 8 and 10, keep the bar hidden. Any other value, such
            // as 5, shows it with the item's min, max and current.
            if (list.get(position).getCountTime()<4){ //非开关控制类
                holder.llBar.setVisibility(View.INVISIBLE);
            }else if (list.get(position).getCountTime()==8 ||
                    list.get(position).getCountTime()==10){ //场景类
                holder.llBar.setVisibility(View.INVISIBLE);
            }else {
                holder.llBar.setVisibility(View.VISIBLE);
                holder.tvMin.setText(""+ list.get(position).getMin());
                holder.isb_bar.setMax(list.get(position).getMax());
                holder.isb_bar.setMin(list.get(position).getMin());
                holder.isb_bar.setProgress(list.get(position).getCurrent());
                // A current of 0 leaves the label at min. Otherwise the label and progress both
                // show current. For example, min 10 and current 40 give progress 40 and the label
                // "40".
                if (list.get(position).getCurrent() != 0){
                    holder.tvMin.setText("" + list.get(position).getCurrent());
                    holder.isb_bar.setProgress( list.get(position).getCurrent());
                }
                // Each bind replaces the previous listener. The new listener captures this bind's
                // position, so the write-back goes to that list entry.
                holder.isb_bar.setOnSeekChangeListener(new OnSeekChangeListener() {
                    @Override
                    public void onSeeking(SeekParams seekParams) {
                        holder.tvMin.setText("" + seekParams.progress);
                    }

                    @Override
                    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                        // The value is stored only when the drag ends; intermediate values only
                        // change the label.
                        list.get(position).setCurrent(seekBar.getProgress());
                    }
                });
            }
        }

        holder.tvTitle.setText(list.get(position).getName());
        holder.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemClickListener!=null){
                    // The type passed here is the view's resource id, which tells it apart from
                    // the 0 used for whole-row taps.
                    mItemClickListener.onItemClick(position,R.id.iv_add);
                }
            }
        });

        // The row click listener created in onCreateViewHolder reads this tag.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so RecyclerView reuses a holder only for the same
        // position.
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
