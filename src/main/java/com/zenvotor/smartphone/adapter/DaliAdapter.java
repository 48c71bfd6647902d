/*
 * Builds each address row from an entry in oldModels, formats its label, and colours it by its
 * contrast code. When the entry has a new address, newModels is searched for a model with a
 * matching short address, and that model is drawn in a second, right-hand cell. Each bind does a
 * linear scan of newModels, and the result goes into the shared rightDaliModel field, which is
 * reset before every scan.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.DaliModel;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Each row shows an address from oldModels. When that address has a new address, the matching entry
 * from newModels is shown beside it.
 */
public class DaliAdapter extends BaseQuickAdapter<DaliModel, BaseViewHolder> {

    private List<DaliModel> oldModels ;
    private List<DaliModel> newModels ;
    /**
     * Scratch field reused by every convert call; it holds the newModels match for the row
     * currently being bound.
     */
    private DaliModel rightDaliModel;
    private Context c;

    public DaliAdapter(int layoutResId,List<DaliModel> oldModels,List<DaliModel> newModels,  Context context) {
        super(layoutResId, oldModels);
        this.oldModels = oldModels;
        this.newModels = newModels;
        this.c = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DaliModel daliModel) {
        baseViewHolder.setText(R.id.tv_address, daliModel.getName());
        ImageView im_add_new = (ImageView) baseViewHolder.findView(R.id.im_add_new);
        RelativeLayout rl_address_item1 = (RelativeLayout) baseViewHolder.findView(R.id.rl_address_item1);
        // A name longer than two characters whose second-to-last character is a digit already
        // carries its number and is shown as is.
        if(
                (daliModel.getName().length()>2)&&Character.isDigit(daliModel.getName().charAt(daliModel.getName().length()-2))
        ){
            baseViewHolder.setText(R.id.tv_address,daliModel.getName());
        }else {
            String number = "";
            if (daliModel.getShortaddr() != null) {
                // The short address is parsed as hexadecimal; for example "0A" becomes "10" before
                // it is passed to CommonUtils.addZero with width 2.
                number = Integer.parseInt(daliModel.getShortaddr(),16) + "";
                number = CommonUtils.addZero(2, number);
            }
            // Names longer than five characters get a dot between name and number; shorter ones
            // get the number appended directly.
            if ((daliModel.getName().length()>5)){
                baseViewHolder.setText(R.id.tv_address,daliModel.getName()+"."+number);
            }else{
                baseViewHolder.setText(R.id.tv_address,daliModel.getName()+number);
            }
        }

        // Contrast "1", "2" and "3" pick the dali_die, dali_newly and dali_change texts with red,
        // green and yellow backgrounds; empty or other values clear the text and use
        // circle_shape5.
        if (!TextUtils.isEmpty(daliModel.getContrast())) {
            if (daliModel.getContrast().equals("1")) {
                baseViewHolder.setText(R.id.tv_contrast, c.getString(R.string.dali_die));
                baseViewHolder.setBackgroundResource(R.id.rl_address_item, R.drawable.circle_shape_red);
            } else if (daliModel.getContrast().equals("2")) {
                baseViewHolder.setText(R.id.tv_contrast, c.getString(R.string.dali_newly));
                baseViewHolder.setBackgroundResource(R.id.rl_address_item, R.drawable.circle_shape_green);
            } else if (daliModel.getContrast().equals("3")) {
                baseViewHolder.setText(R.id.tv_contrast, c.getString(R.string.dali_change));
                baseViewHolder.setBackgroundResource(R.id.rl_address_item, R.drawable.circle_shape_yellow);
            } else {
                baseViewHolder.setText(R.id.tv_contrast, "");
                baseViewHolder.setBackgroundResource(R.id.rl_address_item, R.drawable.circle_shape5);
            }
        } else {
            baseViewHolder.setText(R.id.tv_contrast, "");
            baseViewHolder.setBackgroundResource(R.id.rl_address_item, R.drawable.circle_shape5);
        }

        // A non-empty new address hides the add icon and shows the right-hand cell; otherwise the
        // add icon shows and the right-hand cell is hidden.
        if(!TextUtils.isEmpty(daliModel.getNewaddr())){
            im_add_new.setVisibility(View.GONE);
            rl_address_item1.setVisibility(View.VISIBLE);
            rightDaliModel = null;
            //判断新增地址是否在DrivesList2中存在
            for(int j = 0; j< newModels.size(); j++){
                // The loop does not break, so if several newModels share the short address, the
                // last one wins.
                if(newModels.get(j).getShortaddr().equals(daliModel.getNewaddr())){
                    rightDaliModel = newModels.get(j);
                }
            }
            // With no match, the right-hand cell is still shown, but its text and background are
            // not set in this bind.
            if(rightDaliModel != null){
                baseViewHolder.setText(R.id.tv_address1, rightDaliModel.getName());
                if (!TextUtils.isEmpty(rightDaliModel.getContrast())) {
                    if (rightDaliModel.getContrast().equals("1")) {
                        baseViewHolder.setText(R.id.tv_contrast1, c.getString(R.string.dali_die));
                        baseViewHolder.setBackgroundResource(R.id.rl_address_item1, R.drawable.circle_shape_red);
                    } else if (rightDaliModel.getContrast().equals("2")) {
                        baseViewHolder.setText(R.id.tv_contrast1, c.getString(R.string.dali_newly));
                        baseViewHolder.setBackgroundResource(R.id.rl_address_item1, R.drawable.circle_shape_green);
                    } else if (rightDaliModel.getContrast().equals("3")) {
                        baseViewHolder.setText(R.id.tv_contrast1, c.getString(R.string.dali_change));
                        baseViewHolder.setBackgroundResource(R.id.rl_address_item1, R.drawable.circle_shape_yellow);
                    } else {
                        baseViewHolder.setText(R.id.tv_contrast1, "");
                        baseViewHolder.setBackgroundResource(R.id.rl_address_item1, R.drawable.circle_shape5);
                    }
                } else {
                    baseViewHolder.setText(R.id.tv_contrast1, "");
                    baseViewHolder.setBackgroundResource(R.id.rl_address_item1, R.drawable.circle_shape5);
                }
            }
        }
        else{
            im_add_new.setVisibility(View.VISIBLE);
            rl_address_item1.setVisibility(View.GONE);

        }
    }

    @Override
    public int getItemCount() {
        // The count comes from the list passed in as oldModels.
        return oldModels.size();
    }
}
