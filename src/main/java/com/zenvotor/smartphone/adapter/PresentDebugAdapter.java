/*
 * Shows a list of menu titles, each with a fixed right-hand label picked by matching the title
 * text, and reports row clicks to a single listener by position. It inflates item_presentdebug for
 * each holder, binds the title and label in onBindViewHolder, and takes its item count from the
 * given list.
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

public class PresentDebugAdapter extends RecyclerView.Adapter<PresentDebugAdapter.MyViewHolder>{
    private Context mContext;

    private List<String> mList;
    private SystemBean systemBean;
    private OnItemClickListener listener;


    public PresentDebugAdapter(Context context, List<String> list, SystemBean systembean) {
        mContext = context;
        mList = list;
        systemBean = systembean;

    }

    /**
     * Receives the adapter position of a tapped title row.
     */
    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    //对外公布，让外部使用
    public void setOnItemClickListener(OnItemClickListener listener) {

        this.listener = listener;
    }

    @Override
    public PresentDebugAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_presentdebug,
                parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The listener field is read when the click happens, so it may be set after binding; the
        // position passed is the one captured at bind time.
        holder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(position);
            }
        });

        // Starts empty, so a title that matches none of the cases below, like the KNX tool entry,
        // shows no right-hand label.
        String titleRightStr = new String();
        String titleStr = mList.get(position);
        holder.tv.setText(titleStr);
        // Titles are compared exactly against fixed strings, and several titles share the same
        // label text.
        if (titleStr.equals("设备和区域")){
            titleRightStr = "新建/编辑";
        }else if (titleStr.equals("DALI工具")){
            titleRightStr = "编辑/初始化";
        }else if (titleStr.equals("房间")){
            titleRightStr = "重命名";
        }else if (titleStr.equals("灯光")){
            titleRightStr = "重命名";
        }else if (titleStr.equals("面板/触摸屏")){
            titleRightStr = "联动";
        }else if (titleStr.equals("遥控器")){
            titleRightStr = "重命名/联动";
        }else if (titleStr.equals("窗帘")){
            titleRightStr = "重命名/联动";
        }else if (titleStr.equals("空调/地暖/新风")){
            titleRightStr = "重命名/联动";
        }else if (titleStr.equals("用户场景")){
            titleRightStr = "新建/编辑";
        }else if (titleStr.equals("自动化")){
            titleRightStr = "新建/编辑";
        }else if (titleStr.equals("定时/联动")){
            titleRightStr = "新建/编辑";
        }else if (titleStr.equals("KNX配置工具")){
            titleRightStr = "";
        }
        holder.righttv.setText(titleRightStr);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Holds the title view and the right-hand label view found in the inflated row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv;
        private TextView righttv;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.presentdebugItem);
            righttv = itemView.findViewById(R.id.presentrightItem);
        }
    }
}
