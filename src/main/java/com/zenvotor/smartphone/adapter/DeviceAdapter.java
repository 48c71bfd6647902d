/*
 * Binds one row per ReleveBean.ItemList, showing its first name or, failing that, its channel. It
 * walks the item's go_name entries at the indices whose DeviceBean in deviceBeans is selected. For
 * each such index it sets a mode label from deviceLists by linkage type, a class label, and the
 * delete icon's visibility. When the app-wide isshowknxaddress flag is on, the class label is
 * replaced by the first ctrl and fb segments. Later selected indices overwrite what earlier ones
 * wrote.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ReleveBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DeviceAdapter extends BaseQuickAdapter<ReleveBean.ItemList, BaseViewHolder> {

    private Context c;
    private List<DeviceBean> deviceBeans;
    /**
     * Indexed by linkage type minus one to get the mode label text.
     */
    private List<DeviceBean> deviceLists;

    public DeviceAdapter(int layoutResId, List<ReleveBean.ItemList> data, List<DeviceBean> deviceBeans, List<DeviceBean> devices, Context context) {
        super(layoutResId, data);
        this.c = context;
        this.deviceBeans = deviceBeans;
        deviceLists = devices;
    }

    @Override
    protected void convert(BaseViewHolder helper, ReleveBean.ItemList item) {

        // Falls back to the channel when the name list is null or empty, or its first entry is
        // empty.
        if (item.getName() == null || item.getName().isEmpty() || TextUtils.isEmpty(item.getName().get(0))) {
            helper.setText(R.id.tv_number, item.getCh());
        } else{
            helper.setText(R.id.tv_number, item.getName().get(0));
        }

        ImageView screenaddressinfo = (ImageView) helper.findView(R.id.tv_screen8_address1);
        if(screenaddressinfo!=null){
            screenaddressinfo.setVisibility(View.VISIBLE);
        }

        ImageView delete_data = (ImageView) helper.getView(R.id.delete_data);
        helper.setText(R.id.tv_model_set, c.getString(R.string.select_mode));
        // Only indices that exist in deviceBeans and are selected there touch the row; with none
        // selected, tv_model_set keeps the select_mode prompt set just above.
        for (int i = 0; i < item.getGo_name().size(); i++) {
            if ((deviceBeans.size() > i) && deviceBeans.get(i).isSelect()) {
                if ((item.getGo_name().get(i)).equals("0")) {
                    helper.setText(R.id.tv_class, "--");
                    delete_data.setVisibility(View.GONE);
                } else {
                    delete_data.setVisibility(View.VISIBLE);
                    int linkage_type = 0;
                    // A null linkage type counts as 0, which shows the first deviceLists entry;
                    // type 3, for example, shows deviceLists entry 2.
                    if (item.getLinkage_type().get(i) != null) {
                        linkage_type = Integer.parseInt(item.getLinkage_type().get(i));
                    }

                    if (linkage_type > 0) {

                        helper.setText(R.id.tv_model_set, deviceLists.get(linkage_type - 1).getData());
                    } else {
                        helper.setText(R.id.tv_model_set, deviceLists.get(0).getData());
                    }

                    String logicsNo = "";
                    // For linkage type 5 the count of logic entries is appended, e.g. a go_name of
                    // "12" with four logics shows "12(4)"; if the lookup throws, nothing is
                    // appended.
                    if (linkage_type == 5) {
                        try {
                            logicsNo = "(" + item.getLogics().get(i).size() + ")";
                        } catch (Exception e) {
                        }
                    }

                    helper.setText(R.id.tv_class, item.getGo_name().get(i) + logicsNo);
                    // Shown only when both lists exist; if either is null, the class label becomes
                    // "--".
                    if (App.getInstance().isshowknxaddress) {
                        if (item.getCtrl() != null && item.getFb() != null) {

                            String ctrlinputString = item.getCtrl().get(i);
                            // Only the part before the first "|" is used from each value; a value
                            // of "0" is shown as empty, so ctrl "1/2/3|x" with fb "0" gives "1/2/3
                            // -- ".
                            String[] ctrlstringArray = ctrlinputString.split("\\|");
                            List<String> ctrlstringList = new ArrayList<>(Arrays.asList(ctrlstringArray));

                            String ctrlStr = ctrlstringList.get(0);
                            String cmdinputString = item.getFb().get(i);
                            String[] cmdstringArray = cmdinputString.split("\\|");
                            List<String> cmdstringList = new ArrayList<>(Arrays.asList(cmdstringArray));

                            String fbStr = cmdstringList.get(0);
                            if (ctrlStr.equals("0")) {
                                ctrlStr = "";
                            }
                            if (fbStr.equals("0")) {
                                fbStr = "";
                            }

                            helper.setText(R.id.tv_class, ctrlStr + " -- " + fbStr);

                        } else {
                            helper.setText(R.id.tv_class, "--");
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
