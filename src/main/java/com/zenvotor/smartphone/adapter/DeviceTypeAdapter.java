/*
 * Binds a list of device-type entries into rows. Each row shows a label, an rl_next area that is
 * always hidden, and a background chosen by selection state and row position. The constructor
 * supplies the context, the entries and the controllers list. The public controllersBeans field is
 * read again on every bind, so replacing or editing it takes effect when rows rebind. All binding
 * happens in the payload overload, and the plain overload does nothing. A tap reports the row's
 * current layout position to the listener set through setOnItemClickListener, and taps are ignored
 * until one is set.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.DeviceTypeBean;

import java.util.List;

/**
 * 设备类别清单
 */
public class DeviceTypeAdapter extends RecyclerView.Adapter<DeviceTypeAdapter.MyViewHolder> {
    private Context context;
    private List<DeviceTypeBean.ListBean> mDatas;
    private OnItemClickListener myClickListener;
    public List<ControllersBean> controllersBeans;

    /**
     * Returning the position makes every row its own view type, so a holder is only reused for the
     * same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public DeviceTypeAdapter(Context context, List<DeviceTypeBean.ListBean> deviceTypeBeans, List<ControllersBean> controllers) {
        this.context = context;
        mDatas = deviceTypeBeans;
        controllersBeans = controllers;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int arg1) {
        return new DeviceTypeAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.test_drives_item, parent, false));
    }


    /**
     * Left empty because RecyclerView calls the payload overload below, which does all the
     * binding.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position, List payloads) {

        // With a sid and at least one controller, the label adds the controller id and classen. If
        // no controller's sid matches, tv_name shows classcn alone; if several match, the last one
        // wins.
        if (mDatas.get(position).getSid() != null && controllersBeans.size() > 0) {
            holder.tv_name.setText(mDatas.get(position).getClasscn());
            for (int i = 0; i < controllersBeans.size(); i++) {
                // Every controller needs a non-null sid, since equals is called on it; the entry's
                // sid is already known to be non-null here.
                if (controllersBeans.get(i).getSid().equals(mDatas.get(position).getSid())) {
                    holder.tv_name.setText(mDatas.get(position).getClasscn() + " (" + controllersBeans.get(i).getControllersid() + ") (" + mDatas.get(position).getClassen() + ")");
                }

            }
        } else {
            holder.tv_name.setText(mDatas.get(position).getClasscn());
        }

        holder.rl_next.setVisibility(View.GONE);

        // getSelected must not be null. Selected rows get corners by place: a lone row is rounded
        // all round, the first row on top, the last row on the bottom and the rest plain. For
        // example, position 2 of 3 gives 2 + 1 == 3 and takes circle_shape7_down. Unselected rows
        // use circle_shape6.
        if (mDatas.get(position).getSelected().equals("1")) {
            if (mDatas.size() == 1) {
                holder.bg_change.setBackgroundResource(R.drawable.circle_shape7_all);

            } else {
                if (position == 0) {
                    holder.bg_change.setBackgroundResource(R.drawable.circle_shape7_up);
                } else if (position + 1 == mDatas.size()) {
                    holder.bg_change.setBackgroundResource(R.drawable.circle_shape7_down);
                } else {
                    holder.bg_change.setBackgroundResource(R.drawable.circle_shape7);

                }
            }
        } else {
            holder.bg_change.setBackgroundResource(R.drawable.circle_shape6);

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myClickListener != null) {
                    // The position is read at click time rather than captured at bind time, so it
                    // stays correct after rows move.
                    myClickListener.OnClick(holder.getLayoutPosition());

                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        RelativeLayout rl_next;
        RelativeLayout bg_change;

        public MyViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            rl_next = view.findViewById(R.id.rl_next);
            bg_change = view.findViewById(R.id.bg_change);
        }
    }


    public void setOnItemClickListener(OnItemClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }


    public interface OnItemClickListener {
        void OnClick(int position);

    }


}
