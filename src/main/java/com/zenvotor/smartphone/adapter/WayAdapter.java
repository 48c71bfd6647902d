/*
 * Lists ElseBean entries either as a model row with an optional value bar and add button, or as a
 * plain class label. Taps go back to the caller through two listener interfaces. Binding stores
 * the row's position as the item view's tag, so the click listener made once per holder can report
 * it. Analog models get a slider that shows the value live and writes the final value back into
 * the bean itself. The caller therefore reads results from the same list it passed in.
 */
package com.zenvotor.smartphone.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.custom.SlideSeekBar;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.ArrayList;
import java.util.List;

public class WayAdapter extends RecyclerView.Adapter<WayAdapter.RecVH> {

    private List<ElseBean> list = new ArrayList<>();
    private Context context;
    private OnItemClickListener mItemClickListener;
    private OnChildClickListener mChildClickListener;
    /**
     * When true, analog rows hide their slider.
     */
    private boolean mSeekBar;

    public WayAdapter(Context activity, List<ElseBean> lists, boolean seekBar) {
        context = activity;
        list = lists;
        mSeekBar = seekBar;
    }

    /**
     * With no listener set, row taps are ignored.
     */
    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }


    public void setChildClickListener(OnChildClickListener onChildClickListener) {
        this.mChildClickListener = onChildClickListener;
    }

    public interface OnItemClickListener {
        /**
         * RecyclerView的item的点击事件
         */
        void onItemClick(int position);
    }

    public interface OnChildClickListener {
        /**
         * RecyclerView的item中添加按钮的点击事件
         */
        void onChildClick(int position);
    }

    @NonNull
    @Override
    public RecVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One listener per holder reads the position from the tag written in onBindViewHolder, so
        // it reports the row currently bound without being re-created.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_waydata, parent, false);
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick((int) v.getTag());
                }
            }
        });
        return new RecVH(inflate);
    }


    @Override
    public void onBindViewHolder(@NonNull RecVH holder, @SuppressLint("RecyclerView") int position) {
        // A non-null model selects the data layout; a null model shows only the name as a class
        // label and hides the add button.
        if (list.get(position).getModel() != null) {
            holder.rl_data.setVisibility(View.VISIBLE);
            holder.tv_class.setVisibility(View.GONE);
            holder.tv_name.setText(list.get(position).getTitle());
            holder.img_skip.setVisibility(View.GONE);
            holder.rl_add.setVisibility(View.VISIBLE);
            showModelData(list.get(position), holder);
        } else {
            holder.rl_data.setVisibility(View.GONE);
            holder.tv_class.setVisibility(View.VISIBLE);
            holder.tv_class.setText(list.get(position).getName());
            holder.rl_add.setVisibility(View.GONE);
        }

        // The else branch resets the background, because a holder can be bound again.
        if (list.get(position).isIscheck()) {
            holder.itemView.setBackgroundResource(R.drawable.seek_text_bg);
        } else {
            holder.itemView.setBackgroundResource(R.color.transparent);
        }
        holder.itemView.setTag(position);
        // The listener is replaced on every bind so it carries this bind's position.
        holder.iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChildClickListener != null) {
                    mChildClickListener.onChildClick(position);
                }
            }
        });
    }

    private void showModelData(ElseBean Datas, RecVH holder) {
        if (Datas.getModel() != null) {
            // "digitals" rows restore the bar's inflated visibility, except type "4", which hides
            // it.
            if (Datas.getModel().equals("digitals")) {              // 数字
                if (Datas.getType() != null && Datas.getType().equals("4")) {
                    holder.ll_bar.setVisibility(View.GONE);
                } else {
                    holder.ll_bar.setVisibility(holder.barVisibility);
                }
            } else if (Datas.getModel().equals("analogs") || Datas.getModel().startsWith("analogs-")) { //模拟
                if (mSeekBar) holder.ll_bar.setVisibility(View.GONE);
                else holder.ll_bar.setVisibility(View.VISIBLE);
                // The label starts at the bean's min, and the bar spans min to max.
                holder.tv_min.setText("" + Datas.getMin());
                holder.isb_bar.setMin(Datas.getMin());
                holder.isb_bar.setMax(Datas.getMax());

                // Progress below the min is raised to it: with min 10, progress 4 gives 10.
                // Dragging only updates the label; the bean's value is written, as a string, only
                // on release.
                holder.isb_bar.setOnSeekChangeListener(new OnSeekChangeListener() {
                    @Override
                    public void onSeeking(SeekParams seekParams) {
                        int value = seekParams.progress;
                        if (value < Datas.getMin()) {
                            value = Datas.getMin();
                        }
                        holder.tv_min.setText("" + value);

                    }

                    @Override
                    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                        int value = seekBar.getProgress();
                        if (value < Datas.getMin()) {
                            value = Datas.getMin();
                        }
                        Datas.setValue(String.valueOf(value));
                    }
                });  //滚动
            } else {
                holder.ll_bar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Using the position as view type gives each row its own holder pool, so a slider listener
     * bound for one position is not reused by another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class RecVH extends RecyclerView.ViewHolder {
        TextView tv_name, iv_add, tv_min, tv_class;
        ImageView img_skip;
        LinearLayout ll_bar;
        /**
         * Visibility of ll_bar as inflated, captured before any bind changes it; digital rows
         * restore it.
         */
        int barVisibility;
        SlideSeekBar isb_bar;
        RelativeLayout rl_add, rl_data;

        public RecVH(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_title);
            img_skip = itemView.findViewById(R.id.img_skip);
            iv_add = itemView.findViewById(R.id.iv_add);
            ll_bar = itemView.findViewById(R.id.ll_bar);
            barVisibility = ll_bar.getVisibility();
            tv_min = itemView.findViewById(R.id.tv_min);
            isb_bar = itemView.findViewById(R.id.isb_bar);
            rl_add = itemView.findViewById(R.id.rl_add);
            tv_class = itemView.findViewById(R.id.tv_class);
            rl_data = itemView.findViewById(R.id.rl_data);
        }
    }
}
