/*
 * Binds each ClassesBean into a tile that shows an icon, a name, a translucent background and
 * markers for BLE tools. The icon file name is built from the item's icon path and read from the
 * app assets. A bundled image is used instead when that path is null or empty. Every position is
 * its own view type, so each row gets a holder made only for it, and onItemViewHolderCreated sizes
 * that holder by the layout manager in use.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.utils.BitmapUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class SubAdapter extends BaseQuickAdapter<ClassesBean, BaseViewHolder> {

    /**
     * Base value for the tile background opacity; convert turns it into an alpha with the formula
     * noted there.
     */
    private int mAlpha;
    private Context c;

    public SubAdapter(int layoutResId, @Nullable List<ClassesBean> data, Context context, int Alpha) {
        super(layoutResId, data);
        c = context;
        mAlpha = Alpha;
    }

    @Override
    protected void onItemViewHolderCreated(BaseViewHolder viewHolder, int viewType) {
        // a grid's tile fills its column; a strip's is as wide as its content
        if (getRecyclerView().getLayoutManager() instanceof GridLayoutManager) viewHolder.itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassesBean item) {
        String path = item.getIcon();
        if (path==null || path.equals("")){
            helper.setImageResource(R.id.iv_class, R.mipmap.diy);
        }else {

            path = path.substring(0,item.getIcon().length() - 4);

            if (path.contains("home_down_security")){
                path = path.replace("home_down_security","securitysystem");
            }

            if (path.contains("home_down_sensor")){
                path = path.replace("home_down_sensor","security");
            }

            path = path + "@2x.png";
            Bitmap bitmap = BitmapUtils.getAssetsBitmap(c, path);
            Glide.with(c).load(bitmap).into((ImageView) helper.getView(R.id.iv_class));
        }
        helper.setText(R.id.tv_class, item.getName());
        View bgView = helper.findView(R.id.item_view);
        // Opacity is mAlpha * 1.5 + 100, truncated: mAlpha 0 gives 100 and mAlpha 100 gives 250,
        // so only values up to 103 stay within the 0–255 alpha range.
        bgView.getBackground().setAlpha((int) (mAlpha * 1.5) + 100);

        // BLE tool tiles swap between the device and service pick markers by checked state, and
        // hide the check marker once the new-guide flag is set; every other tile hides all four
        // markers.
        if(item.isBLEtool()){
            if(item.isBLENewGuide()){
                helper.setVisible(R.id.iv_service_check, false);
            }else{
                helper.setVisible(R.id.iv_service_check, true);
            }
            if(item.isChecked()){
                helper.setVisible(R.id.ig_bledevice_pick, false);
                helper.setVisible(R.id.ig_bleservice_pick, true);
                helper.setVisible(R.id.iv_bleservice_back, true);
            }else{
                helper.setVisible(R.id.ig_bledevice_pick, true);
                helper.setVisible(R.id.ig_bleservice_pick, false);
                helper.setVisible(R.id.iv_bleservice_back, false);
            }
        }else{
            helper.setVisible(R.id.iv_bleservice_back, false);
            helper.setVisible(R.id.iv_service_check, false);
            helper.setVisible(R.id.ig_bleservice_pick, false);
            helper.setVisible(R.id.ig_bledevice_pick, false);
        }
    }

    /**
     * Only stores the value; tiles already bound keep their old opacity until they are bound
     * again.
     */
    public void setmAlpha(int Alpha) {
        mAlpha = Alpha;
    }

    @Override
    public int getItemViewType(int position) {
        // A distinct type per position keeps RecyclerView from giving one position's holder to
        // another.
        return position;
    }
}
