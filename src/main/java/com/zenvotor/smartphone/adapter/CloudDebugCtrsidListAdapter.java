/*
 * Shows a list of names, each with a status label taken from debuglist at the same index. A value
 * of "0" shows 正常运行 (normal running) in blue, "1" shows 调试 (debug) in red, and any other value
 * shows 离线 (offline) in white. Tapping the name passes the bound position to the listener
 * registered through setOnItemClickListener.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.SystemBean;

import java.util.List;

public class CloudDebugCtrsidListAdapter extends RecyclerView.Adapter<CloudDebugCtrsidListAdapter.MyViewHolder>{

    /**
     * Row count comes from this list alone, so debuglist must hold at least as many entries or
     * binding a later row throws IndexOutOfBoundsException.
     */
    private List<String> mList;
    private List<String> debuglist;
    private Context mContext;
    /**
     * Dereferenced on every tap with no null check, so setOnItemClickListener must be called
     * before the list can be clicked.
     */
    private OnItemClickListener listener;
    private SystemBean systemBean;

    public CloudDebugCtrsidListAdapter(Context mContext, List<String> mList,List<String> debuglist,SystemBean systemBean) {
        this.mContext=mContext;
        this.mList=mList;
        this.debuglist=debuglist;
        this.systemBean = systemBean;
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }
    @Override
    public CloudDebugCtrsidListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView=LayoutInflater.from(mContext).inflate(R.layout.item_cloudctrsid,parent,false);
        return new CloudDebugCtrsidListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final CloudDebugCtrsidListAdapter.MyViewHolder holder, final int position) {

        // The listener is reattached on each bind, so a recycled holder drops the click target of
        // the row it showed before.
        holder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position captured is the one from the bind call, not the holder's current
                // adapter position.
                listener.onItemClick(position);
            }
        });


        final String titleStr=mList.get(position);
        holder.tv.setText(titleStr);
        // equals is called on this entry, so debuglist must not contain null; for example "2" or
        // "" falls through to the offline branch.
        String isdebug = debuglist.get(position);
        if(isdebug.equals("0")){
            holder.righttv.setText("正常运行");
            holder.righttv.setTextColor(mContext.getResources().getColor(R.color.blue));
        }else if(isdebug.equals("1")){
            holder.righttv.setText("调试");
            holder.righttv.setTextColor(mContext.getResources().getColor(R.color.poster_red));
        }else{

            holder.righttv.setText("离线");
            holder.righttv.setTextColor(mContext.getResources().getColor(R.color.white));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv;
        private TextView righttv;

        public MyViewHolder(final View itemView) {
            super(itemView);
            tv=itemView.findViewById(R.id.ctrsidleft);
            righttv=itemView.findViewById(R.id.ctrsidright);
        }
    }
}
