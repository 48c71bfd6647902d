/*
 * Shows light groups as rows, each with a name header, a nested list of that group's devices drawn
 * by DeviceTypeAdapter, and a select-all icon. Clicking a device or the icon changes the selected
 * flags directly on the group's device beans, which are the same objects the nested adapter draws.
 * After each change the nested adapter is refreshed. A touch listener on the nested list keeps its
 * scrolling from being taken over by the outer list.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.LightsBean;
import com.zenvotor.smartphone.custom.ChildRecyclerview;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

/**
 * Each row is bound from one LightsBean, and controllersBeans is handed unchanged to every nested
 * DeviceTypeAdapter.
 */
public class LightAdapter extends BaseQuickAdapter<LightsBean, BaseViewHolder> {

    private List<LightsBean> lights;
    /**
     * One flag shared by all rows. It is recomputed from the devices at the start of every
     * select-all click, so it carries no state from one click to the next.
     */
    private boolean isAll = false;
    private Context c;
    public List<ControllersBean> controllersBeans;

    public LightAdapter(int layoutRes, List<LightsBean> data, Context context, List<ControllersBean> controllersBean) {
        super(layoutRes, data);
        this.c = context;
        this.lights = data;
        this.controllersBeans = controllersBean;
    }

    @Override
    protected void convert(BaseViewHolder helper, LightsBean item) {
        RelativeLayout tv_class = helper.getView(R.id.tv_class);
        TextView name = helper.getView(R.id.tv_class_name);
        ChildRecyclerview rv_light_class = helper.getView(R.id.rv_light_class);
        ImageView im_all_class = helper.getView(R.id.im_all_class);

        // A group with no devices hides both its header and its device list, but the rest of the
        // binding below still runs.
        if (item.getDevices().size() < 1) {
            rv_light_class.setVisibility(View.GONE);
            tv_class.setVisibility(View.GONE);
        }

        name.setText(item.getName());

        // A new nested adapter is built on every bind, so its click listener always captures the
        // bean bound in this call.
        DeviceTypeAdapter deviceTypeAdapter = new DeviceTypeAdapter(c, item.getDevices(), controllersBeans);
        rv_light_class.setLayoutManager(new CustomLinearLayoutManager(c));
        rv_light_class.setAdapter(deviceTypeAdapter);
        HorizontalDividerItemDecoration.Builder builder = new HorizontalDividerItemDecoration.Builder(c);
        builder.color(c.getResources().getColor(R.color.upload_bg));
        builder.marginResId(R.dimen.dp_20, R.dimen.dp_20);
        // convert can run again on the same holder, so a divider is added only when none is
        // present. Without this check, each rebind would stack another divider.
        if (rv_light_class.getItemDecorationCount() == 0) {
            rv_light_class.addItemDecoration(builder.build());
        }
        deviceTypeAdapter.setOnItemClickListener(new DeviceTypeAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position) {
                // Toggles the clicked device between "0" and "1"; any value other than "0" is
                // reset to "0". Deselecting a device also resets the select-all icon to pick_up.
                // The selected value must be non-null here.
                if (item.getDevices().get(position).getSelected().equals("0")) {
                    item.getDevices().get(position).setSelected("1");
                    deviceTypeAdapter.notifyDataSetChanged();
                } else {
                    item.getDevices().get(position).setSelected("0");
                    deviceTypeAdapter.notifyDataSetChanged();
                    im_all_class.setBackgroundResource(R.mipmap.pick_up);
                }
            }
        });
        im_all_class.setOnClickListener(v -> {
            // First checks whether every device is already "1". For flags ["1","0","1"] the result
            // is false, so every device is set to "1" and the icon becomes pick_on. An empty
            // device list counts as all selected and takes the clearing branch.
            isAll = true;
            for (int i = 0; i < item.getDevices().size(); i++) {
                if (item.getDevices().get(i).getSelected().equals("0")) {
                    isAll = false;
                }
            }
            if (isAll) {
                isAll = false;
                for (int i = 0; i < item.getDevices().size(); i++) {
                    item.getDevices().get(i).setSelected("0");
                }
                im_all_class.setBackgroundResource(R.mipmap.pick_up);
            } else {
                isAll = true;
                for (int i = 0; i < item.getDevices().size(); i++) {
                    item.getDevices().get(i).setSelected("1");
                }
                im_all_class.setBackgroundResource(R.mipmap.pick_on);
            }
            deviceTypeAdapter.notifyDataSetChanged();
        });
        rv_light_class.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        // On down and move, the parent is asked not to intercept, so the nested
                        // list receives the whole gesture. On up the parent may intercept again.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Returning false leaves the event to the nested RecyclerView's own handling.
                return false;
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Giving every position its own view type means RecyclerView only reuses a holder for the
        // same position.
        return position;
    }
}
