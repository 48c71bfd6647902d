/*
 * Binds PictureBean items into a picture grid and picks the image source by the type given at
 * construction. Sources are an app icon, asset paths under several folders, a local cache keyed by
 * URL, or a remote download for type 4. After the image, every row shows the pick_on or pick_up
 * mark from the item's check flag.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.PictureBean;
import com.zenvotor.smartphone.utils.BitmapUtils;
import com.zenvotor.smartphone.utils.LocalCacheUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PictureChooseAdapter extends BaseQuickAdapter<PictureBean, BaseViewHolder> {

    private Context context;
    private int type;
    /**
     * Refers to the same list handed to super, not a copy made here.
     */
    private List<PictureBean> list= new ArrayList<>();

    public PictureChooseAdapter(int layoutResId, List<PictureBean> data,Context context,int type) {
        super(layoutResId, data);
        this.context = context;
        this.list = data;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, PictureBean item) {

        if(type == 1){
            String path = item.getPath();
            Bitmap b = BitmapUtils.getAppIcon(context,path);
            ImageView icon = helper.getView(R.id.iv_scene);
            Glide.with(context).asBitmap().load(b).into(icon);
        }else if(type == 2){
            // Types 2, 3, 5 and 7 differ only in the asset folder prefixed to the item path.
            String path = "/models/scene/" +item.getPath();
            Bitmap b = BitmapUtils.getAssetsBitmap(context, path);
            ImageView icon = helper.getView(R.id.iv_scene);
            Glide.with(context).asBitmap().load(b).into(icon);
        }else if(type == 3){
            String path = "/zones/" +item.getPath();
            Bitmap b = BitmapUtils.getAssetsBitmap(context, path);
            ImageView icon = helper.getView(R.id.iv_scene);
            Glide.with(context).asBitmap().load(b).into(icon);
        }else if(type == 4){
            ImageView icon = helper.getView(R.id.iv_scene);
            String path = item.getUrl();
            // The local cache is tried first. A hit skips the whole download branch.
            Bitmap bmp = LocalCacheUtils.getBitmapFromLocal(path);
            if(bmp == null){

                // num is the text between "phone/" and the last four characters. For example,
                // "a/phone/120.jpg" gives "120", so num is 120. A parse failure prints the stack
                // trace and leaves num at 0.
                int num = 0;
                String str = path;
                if(str.contains("phone/")){
                    try {
                        str = str.substring( str.indexOf("phone/")+6,str.length()-4);
                        num = Integer.parseInt(str);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The host comes from the "hosts.cdn" system property or a built-in default,
                // followed by "/themes/gallery/" and the item URL.
                String finalPath = System.getProperty("hosts.cdn", "http://cdn.themes.example") + "/themes/gallery/" +path;
                // Only numbers above 100 are fetched remotely. Anything else, including a URL
                // without "phone/", shows the placeholder background.
                if(num > 100){
                    Glide.with(context).asBitmap().load(finalPath).into(icon);
                    // Downloads the image and its background variant into the local cache off the
                    // main thread, so later binds hit the cache lookup.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            LocalCacheUtils.downLoadBitmap(finalPath);
                            // Every "phone" in the URL is replaced, so ".../phone/120.jpg" becomes
                            // ".../phone/bg/120.jpg".
                            String bgUrl = finalPath.replace("phone", "phone/bg");
                            LocalCacheUtils.downLoadBitmap(bgUrl);
                        }
                    }).start();
                }else {
                    // Clearing cancels any pending Glide load into this view before the
                    // placeholder background is set.
                    Glide.with(context).clear(icon);
                    icon.setBackground(context.getDrawable(R.mipmap.common_scene_bg));
                }
            }else {
                Glide.with(context).asBitmap().load(bmp).into(icon);
            }
            if(bmp!=null){
                Glide.with(context).asBitmap().load(bmp).into(icon);
            }
        }else if(type == 5){
            String path = "/class/" +item.getPath();
            Bitmap b = BitmapUtils.getAssetsBitmap(context, path);
            ImageView icon = helper.getView(R.id.iv_scene);
            Glide.with(context).asBitmap().load(b).into(icon);
        }else if(type == 6){
            // Type 6 reads only the local cache and never downloads.
            String path = item.getUrl();
            Bitmap bmp = LocalCacheUtils.getBitmapFromLocal(path);
            ImageView icon = helper.getView(R.id.iv_scene);
            if(bmp != null){
                Glide.with(context).asBitmap().load(bmp).into(icon);
            }else {
                Glide.with(context).clear(icon);
                icon.setBackground(context.getDrawable(R.mipmap.common_scene_bg));
            }
        }else if(type == 7){
            String path = "/pages/" + item.getPath();
            Bitmap b = BitmapUtils.getAssetsBitmap(context, path);
            ImageView icon = helper.getView(R.id.iv_scene);
            Glide.with(context).asBitmap().load(b).into(icon);
        }else {
            // Any other type loads the cached bitmap as is, which may be null.
            String path = item.getUrl();
            Bitmap bmp = LocalCacheUtils.getBitmapFromLocal(path);
            ImageView icon = helper.getView(R.id.iv_scene);
            Glide.with(context).asBitmap().load(bmp).into(icon);
        }

        // Set on every bind so a reused view shows the current check state.
        if(item.isCheck()){
            helper.setBackgroundResource(R.id.ig_pick,R.mipmap.pick_on);
        }else {
            helper.setBackgroundResource(R.id.ig_pick,R.mipmap.pick_up);
        }

    }
}
