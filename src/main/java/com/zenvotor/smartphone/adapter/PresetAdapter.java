/*
 * Shows a list of plain strings, one per row of the given layout, with each string written into
 * that row's tv_camera view.
 */
package com.zenvotor.smartphone.adapter;

import com.zenvotor.smartphone.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Camera preset names ("Preset001"…) in the preset popup.
 */
public class PresetAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * layoutResId must name a layout that has a tv_camera view.
     */
    public PresetAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_camera, item);
    }
}
