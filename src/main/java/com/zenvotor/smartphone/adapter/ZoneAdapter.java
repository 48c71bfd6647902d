/*
 * Shows ZonesBean tiles with a picture, a name and, for BLE tool entries, selection marks. The
 * picture comes first from app assets, then from a local preview cache. Failing both, it is either
 * loaded from the network and cached in the background, or replaced by a built-in default image.
 * The shared bitmap field holds only the picture of the row being bound and is reset on each bind.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.utils.BitmapUtils;
import com.zenvotor.smartphone.utils.LocalCacheUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ZoneAdapter extends BaseQuickAdapter<ZonesBean, BaseViewHolder> {
    private Context context;
    private Bitmap bitmap = null;

    public ZoneAdapter(int layoutResId, @Nullable List<ZonesBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void onItemViewHolderCreated(BaseViewHolder viewHolder, int viewType) {
        // a grid's tile fills its column; a strip's is as wide as its content
        if (getRecyclerView().getLayoutManager() instanceof GridLayoutManager) viewHolder.itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected void convert(BaseViewHolder helper, ZonesBean item) {
        // The icon is hidden on every row.
        helper.setVisible(R.id.iv_icon, false);
        // Rows that are not BLE tools hide all four selection views, so a rebound holder shows
        // none.
        if (item.isBLEtool()) {
            if (item.isBLENewEdit()) { //新编辑界面打开时隐藏选择框
                helper.setVisible(R.id.iv_check, false);
            } else { //普通模式下
                helper.setVisible(R.id.iv_check, true);
            }
            // Checked rows show the picked mark with its background; unchecked rows show only the
            // device mark.
            if (item.isChecked()) {
                helper.setVisible(R.id.ig_bledevice_pick, false);
                helper.setVisible(R.id.ig_ble_pick, true);
                helper.setVisible(R.id.iv_ble_back, true); //增加背景
            } else {
                helper.setVisible(R.id.ig_bledevice_pick, true);
                helper.setVisible(R.id.iv_ble_back, false);
                helper.setVisible(R.id.ig_ble_pick, false);
            }
        } else {
            helper.setVisible(R.id.iv_ble_back, false);
            helper.setVisible(R.id.iv_check, false);
            helper.setVisible(R.id.ig_ble_pick, false);
            helper.setVisible(R.id.ig_bledevice_pick, false);
        }

        // A null or empty pic leaves iv_pic as it was.
        if (item.getPic() != null && item.getPic().length() > 0) {
            bitmap = null;
            //图片从asset中获取
            if (!item.getPic().contains("phone/")) {
                String str = item.getPic().substring(0, item.getPic().length() - 4);
                str = str + "@2x.png";
                bitmap = BitmapUtils.getAssetsBitmap(context, str);//通过图片名称获取
            }
            // The cache is looked up under "preview/" plus the raw pic name.
            if (bitmap == null) bitmap = LocalCacheUtils.getBitmapFromLocal("preview/" + item.getPic());
            if (bitmap == null) {
                String url = item.getPic();
                int num = 0;
                if (item.getPic().contains("phone/")) {
                    try {
                        // Takes the number between "phone/" and the extension, so "phone/123.jpg"
                        // gives 123; a non-numeric name leaves num at 0.
                        url = url.substring(url.indexOf("phone/") + 6, url.length() - 4);
                        num = Integer.parseInt(url);
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
                // The host comes from the "hosts.cdn" system property when it is set.
                String finalUrl = System.getProperty("hosts.cdn", "http://cdn.gallery.example") + "/themes/gallery/" + item.getPic();
                // For example, 123 loads from the network, while 100 or less, or a name without
                // "phone/", gets the default scene.
                if (num > 100) { // 编号大于100时从网络加载并缓存到本地
                    Glide.with(context).load(finalUrl).into((ImageView) helper.getView(R.id.iv_pic));
                    // The downloads run off the UI thread: the image itself, then a counterpart
                    // URL made by replacing every "phone" with "phone/bg".
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            LocalCacheUtils.downLoadBitmap(finalUrl);
                            String Url = finalUrl.replace("phone", "phone/bg");
                            LocalCacheUtils.downLoadBitmap(Url);
                        }
                    }).start();
                } else { // 否则使用默认场景图
                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.common_scene_bg);
                    Glide.with(context).load(bitmap).into((ImageView) helper.getView(R.id.iv_pic));
                }
            } else {
                Glide.with(context).load(bitmap).into((ImageView) helper.getView(R.id.iv_pic));
            }
        }
        // The time and progress views are hidden on every row.
        helper.setVisible(R.id.tv_time, false);
        helper.setVisible(R.id.apb, false);
        helper.setText(R.id.tv_home, item.getName());
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
