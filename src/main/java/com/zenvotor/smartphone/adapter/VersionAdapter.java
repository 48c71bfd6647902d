/*
 * Lists VersionBean rows with their model and name. A row shows a "new" marker when the part of
 * the name before its first dot equals getVersion, and an update marker otherwise.
 */
package com.zenvotor.smartphone.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.VersionBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class VersionAdapter extends BaseQuickAdapter<VersionBean, BaseViewHolder> {

    private List<VersionBean> list;

    public VersionAdapter(int layoutResId, @Nullable List<VersionBean> data) {
        super(layoutResId, data);
        this.list = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, VersionBean versionBean) {
        String version = versionBean.getName();
        // Keeps the text before the first dot, e.g. "3.2.1" gives "3"; a name with no dot throws
        // here.
        version = version.substring(0, version.indexOf("."));
        helper.setText(R.id.tv_type, versionBean.getModel());
        helper.setText(R.id.tv_version, versionBean.getName());
        // E.g. name "3.2.1" with version "3" shows the new marker, and with version "4" the update
        // marker.
        if (version.equals(versionBean.getVersion())){
            helper.setVisible(R.id.tv_version_new,true);
            helper.setVisible(R.id.tv_update,false);
        }else {
            helper.setVisible(R.id.tv_version_new,false);
            helper.setVisible(R.id.tv_update,true);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

    }
}
