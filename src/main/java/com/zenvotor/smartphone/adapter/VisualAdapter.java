/*
 * Binds each ReleveBean.ItemList row to a two-variant layout and fills it from the device entries
 * marked selected. The item carries per-device lists (go_name, linkage_type, logics), which are
 * read at the same index as the selected entry in deviceBeans. deviceLists supplies the label for
 * a linkage type. Even and odd positions show different parts of the layout, so each text is
 * written to both the plain view and the "1"-suffixed view.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ReleveBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class VisualAdapter extends BaseQuickAdapter<ReleveBean.ItemList, BaseViewHolder> {
    private Context context;
    /**
     * Parallel to the item's per-device lists: index i here selects index i in go_name,
     * linkage_type and logics.
     */
    private List<DeviceBean> deviceBeans;
    /**
     * Label list indexed by linkage type minus one; entry 0 also serves type 0 or an absent type.
     */
    private List<DeviceBean> deviceLists;
    public VisualAdapter(int layoutResId, @Nullable List<ReleveBean.ItemList> data, List<DeviceBean> lists, List<DeviceBean> list, Context context) {
        super(layoutResId, data);
        this.context = context;
        deviceBeans = lists;
        deviceLists = list;
    }

    @Override
    protected void convert(BaseViewHolder helper, ReleveBean.ItemList item) {
        int pos = getItemPosition(item);
        if (pos % 2 == 0) {
            helper.setVisible(R.id.top_seg, true);
        } else {
            helper.setVisible(R.id.ll_name, false);
            helper.setVisible(R.id.ll_name1, true);
        }
        helper.setText(R.id.tv_number, item.getCh());
        helper.setText(R.id.tv_number1, item.getCh());
        ImageView delete_data = helper.getView(R.id.delete_data);
        // Defaults that stay when no selected device assigns a linkage, since the loop only
        // overwrites them.
        helper.setText(R.id.tv_model_set, context.getString(R.string.select_mode));
        helper.setText(R.id.tv_model_set1, context.getString(R.string.select_mode));
        // Every selected device writes the same views, so with several selected the last one in
        // list order remains.
        for (int i = 0; i < deviceBeans.size(); i++) {
            if (deviceBeans.get(i).isSelect()) {
                if (item.getGo_name().get(i).equals("0")) {
                    helper.setText(R.id.tv_class, "--");
                    helper.setText(R.id.tv_class1, "--");
                    delete_data.setVisibility(View.GONE);
                } else {
                    delete_data.setVisibility(View.VISIBLE);
                    int linkageType = 0;
                    if (item.getLinkage_type().get(i) != null) {
                        linkageType = Integer.parseInt(item.getLinkage_type().get(i));
                    }
                    // Example: linkage_type "5" reads deviceLists.get(4); null keeps 0 and uses
                    // deviceLists.get(0).
                    if (linkageType > 0) {
                        helper.setText(R.id.tv_model_set, deviceLists.get(linkageType - 1).getData());
                        helper.setText(R.id.tv_model_set1, deviceLists.get(linkageType - 1).getData());
                    } else {
                        helper.setText(R.id.tv_model_set, deviceLists.get(0).getData());
                        helper.setText(R.id.tv_model_set1, deviceLists.get(0).getData());
                    }
                    String countSuffix = "";
                    if (linkageType == 5) {
                        // Only type 5 adds a count, e.g. go_name "Hall" with three logics becomes
                        // "Hall(3)"; any failure reading logics leaves the suffix empty.
                        try {
                            countSuffix = "(" + item.getLogics().get(i).size() + ")";
                        } catch (Exception ignored) {

                        }
                    }
                    helper.setText(R.id.tv_class, item.getGo_name().get(i) + countSuffix);
                    helper.setText(R.id.tv_class1, item.getGo_name().get(i) + countSuffix);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
