/*
 * Shows SystemModel entries, each with a delete button and, by category, either a −/+ stepper for
 * analogs or an on/off switch for digital type "4". Both controls edit the models in the caller's
 * list directly. Deleting removes the entry from that list, rebinds all rows and reports the
 * position to the registered listener.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.SystemModel;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class AddListAdapter extends RecyclerView.Adapter<AddListAdapter.RecVH> {

    private List<SystemModel> list = new ArrayList<>();
    private Context context;

    /**
     * Keeps the caller's list reference, so removals and value edits are visible to the caller.
     */
    public AddListAdapter(Context context, List<SystemModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_addlist, parent, false);
        return new RecVH(view);
    }

    @Override
    public void onBindViewHolder(RecVH holder, final int position) {
        holder.tv_title.setText(list.get(position).getTitle());
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes by element, refreshes every row, then reports this bind's position. The
                // listener is called without a null check, so it must be set before any delete.
                list.remove(list.get(position));
                notifyDataSetChanged();
                listener.onItemClick(position);
            }
        });
        // A null category, or one other than "analogs" or "digitals", hides both the stepper and
        // the switch.
        if (list.get(position).getCategory() != null) {
            if (list.get(position).getCategory().equals("analogs")) {
                holder.tv_value.setText("" + list.get(position).getCurrent());
                holder.switchButton.setVisibility(View.GONE);
                holder.ll_bar.setVisibility(View.VISIBLE);
                holder.tv_small_bar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Decrements by one until current equals min. For example, with min 5,
                        // current 7 becomes 6, while current 5 stays 5.
                        int min = list.get(position).getMin();
                        int max = list.get(position).getMax();
                        int current = list.get(position).getCurrent();
                        if (current == min) {
                            list.get(position).setCurrent(min);
                        } else {
                            list.get(position).setCurrent(current - 1);
                        }
                        holder.tv_value.setText("" + list.get(position).getCurrent());
                    }
                });
                holder.tv_big_bar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Increments by one until current equals max. For example, with max 10,
                        // current 9 becomes 10 and then stays 10.
                        int min = list.get(position).getMin();
                        int max = list.get(position).getMax();
                        int current = list.get(position).getCurrent();
                        if (current == max) {
                            list.get(position).setCurrent(max);
                        } else {
                            list.get(position).setCurrent(current + 1);
                        }
                        holder.tv_value.setText("" + list.get(position).getCurrent());
                    }
                });
            } else if (list.get(position).getCategory().equals("digitals")) {
                // The type is read without a null check, so digital entries must have a non-null
                // type.
                if (list.get(position).getType().equals("4")) {
                    holder.switchButton.setVisibility(View.VISIBLE);
                    holder.ll_bar.setVisibility(View.GONE);
                    // 31 shows the switch on and any other value shows it off.
                    if (list.get(position).getValue() == 31) {
                        holder.switchButton.setChecked(true);
                    } else {
                        holder.switchButton.setChecked(false);
                    }
                    // Listens for clicks rather than checked changes, so the setChecked calls
                    // during bind never write a value. Each click flips the value between 30 and
                    // 31, and the bounds check skips rows removed since this bind.
                    holder.switchButton.setOnClickListener(view -> {
                        if (list == null || position >= list.size()) return;
                        if (list.get(position).getValue() == 31) {
                            if (list != null && list.size()>0 && position < list.size())
                            list.get(position).setValue(30);
                        } else {
                            if (list != null && list.size()>0 && position < list.size())
                            list.get(position).setValue(31);
                        }
                    });
                } else {
                    holder.switchButton.setVisibility(View.GONE);
                    holder.ll_bar.setVisibility(View.GONE);
                }
            } else {
                holder.switchButton.setVisibility(View.GONE);
                holder.ll_bar.setVisibility(View.GONE);
            }
        } else {
            holder.switchButton.setVisibility(View.GONE);
            holder.ll_bar.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row views of item_addlist, looked up once per holder.
     */
    public class RecVH extends RecyclerView.ViewHolder {
        TextView tv_title;
        ImageView iv_delete;
        LinearLayout ll_bar;
        SwitchButton switchButton;
        TextView tv_small_bar;
        TextView tv_big_bar;
        TextView tv_value;

        public RecVH(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            ll_bar = itemView.findViewById(R.id.ll_bar);
            switchButton = itemView.findViewById(R.id.sb_bar);
            tv_small_bar = itemView.findViewById(R.id.tv_small_bar);
            tv_big_bar = itemView.findViewById(R.id.tv_big_bar);
            tv_value = itemView.findViewById(R.id.tv_value);
        }
    }

    /**
     * Receives the bound position of the row whose delete button was pressed.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
