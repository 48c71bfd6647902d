/*
 * Binds search result rows that show each item's data text, optionally colored by its class id,
 * and give the selected row a highlighted background. changeItemStatus keeps at most one item
 * selected and redraws every row. convert then shows the choice through each item's select flag.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 *    desc   : 搜索
 */
public class SeekAdapter extends BaseQuickAdapter<DeviceBean, BaseViewHolder> {

    private Context context;
    /**
     * When true, convert colors the text by class id; it is fixed at construction.
     */
    private boolean mColor;
    /**
     * A palette indexed by class id: entry 0 is login_bg and entries 1 to 33 are rgb_mode1 to
     * rgb_mode33, so a class id maps straight to its mode color.
     */
    private int[] textColors;

    public SeekAdapter(int layoutResId, List<DeviceBean> data, Context mContext, boolean isColor) {
        super(layoutResId, data);
        context = mContext;
        mColor = isColor;
        textColors = new int[]{mContext.getColor(R.color.login_bg),
                mContext.getColor(R.color.rgb_mode1),
                mContext.getColor(R.color.rgb_mode2),
                mContext.getColor(R.color.rgb_mode3),
                mContext.getColor(R.color.rgb_mode4),
                mContext.getColor(R.color.rgb_mode5),
                mContext.getColor(R.color.rgb_mode6),
                mContext.getColor(R.color.rgb_mode7),
                mContext.getColor(R.color.rgb_mode8),
                mContext.getColor(R.color.rgb_mode9),
                mContext.getColor(R.color.rgb_mode10),
                mContext.getColor(R.color.rgb_mode11),
                mContext.getColor(R.color.rgb_mode12),
                mContext.getColor(R.color.rgb_mode13),
                mContext.getColor(R.color.rgb_mode14),
                mContext.getColor(R.color.rgb_mode15),
                mContext.getColor(R.color.rgb_mode16),
                mContext.getColor(R.color.rgb_mode17),
                mContext.getColor(R.color.rgb_mode18),
                mContext.getColor(R.color.rgb_mode19),
                mContext.getColor(R.color.rgb_mode20),
                mContext.getColor(R.color.rgb_mode21),
                mContext.getColor(R.color.rgb_mode22),
                mContext.getColor(R.color.rgb_mode23),
                mContext.getColor(R.color.rgb_mode24),
                mContext.getColor(R.color.rgb_mode25),
                mContext.getColor(R.color.rgb_mode26),
                mContext.getColor(R.color.rgb_mode27),
                mContext.getColor(R.color.rgb_mode28),
                mContext.getColor(R.color.rgb_mode29),
                mContext.getColor(R.color.rgb_mode30),
                mContext.getColor(R.color.rgb_mode31),
                mContext.getColor(R.color.rgb_mode32),
                mContext.getColor(R.color.rgb_mode33)
        };
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceBean item) {
        helper.setText(R.id.tv_class, item.getData());
        if (mColor){
            // When coloring is on, the class id must parse as an integer, and only 1 to 33 are
            // used, e.g. "5" gives rgb_mode5, while 0 or 34 leave the color unchanged.
            int colorType = Integer.parseInt(item.getClassid());
            if (colorType<34&&colorType>0){
                helper.setTextColor(R.id.tv_class, textColors[colorType]);
            }
        }

        // Both branches set a background, so a row that loses selection also loses its highlight.
        if (item.isSelect()){
            helper.setBackgroundResource(R.id.item_color, R.drawable.seek_text_bg);
        }else {
            helper.setBackgroundResource(R.id.item_color, R.color.cancel_dialog);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Marks only the item at position as selected and clears every other item; a position outside
     * the list clears them all. notifyDataSetChanged then rebinds every row so the old highlight
     * disappears.
     */
    public void changeItemStatus(int position) {
        for (int i = 0; i < getData().size(); i++) {
            DeviceBean person = getData().get(i);
            person.setSelect(i == position);
        }
        this.notifyDataSetChanged();
    }
}
