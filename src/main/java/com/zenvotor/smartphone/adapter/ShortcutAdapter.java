/*
 * Binds a bar of shortcut cells. The constructor fills a fourteen-slot icon list once through
 * BitmapUtils.getAssetsBitmap. convert then picks one of four layouts per item from its url and id
 * strings: a linkage button, an empty cell, an add button, or a labeled shortcut. Every icon is
 * chosen by index into that list.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.LogBean;
import com.zenvotor.smartphone.utils.BitmapUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.LinkedList;
import java.util.List;

/**
 *    desc   :首页顶部快捷栏
 */
public class ShortcutAdapter extends BaseQuickAdapter<LogBean, BaseViewHolder> {

    /**
     * The order is fixed: 0 light, 1 blind, 2 music, 3 device, 4 null, 5 scene, 6 debug, 7
     * setting, 8 bak, 9 light_act, 10 blind_act, 11 icon_act, 12 return, 13 add; convert depends
     * on these indices.
     */
    List<Bitmap> icons;

    public ShortcutAdapter(int layoutResId, List<LogBean> data, Context context) {
        super(layoutResId, data);
        icons = new LinkedList<>();
        icons.clear();
        Bitmap icon1 = BitmapUtils.getAssetsBitmap(context, "/images/ai/ai_light@3x" + ".png");
        Bitmap icon2 = BitmapUtils.getAssetsBitmap(context, "/images/ai/ai_blind@3x" + ".png");
        Bitmap icon3 = BitmapUtils.getAssetsBitmap(context, "/images/ai/ai_music@3x" + ".png");
        Bitmap icon4 = BitmapUtils.getAssetsBitmap(context, "/images/ai/ai_device@3x" + ".png");
        Bitmap icon5 = BitmapUtils.getAssetsBitmap(context, "/images/ai/ai_scene@3x" + ".png");
        Bitmap icon6 = BitmapUtils.getAssetsBitmap(context, "/images/ai/ai_debug@3x" + ".png");
        Bitmap icon7 = BitmapUtils.getAssetsBitmap(context, "/images/ai/ai_setting@3x" + ".png");
        Bitmap icon8 = BitmapUtils.getAssetsBitmap(context, "/images/ai/ai_bak@3x" + ".png");
        Bitmap icon9 = BitmapUtils.getAssetsBitmap(context, "/images/ai/ai_light_act@3x" + ".png");
        Bitmap icon10 = BitmapUtils.getAssetsBitmap(context, "/images/ai/ai_blind_act@3x" + ".png");
        Bitmap icon11 = BitmapUtils.getAssetsBitmap(context, "/images/ai/ai_icon_act@3x" + ".png");
        Bitmap icon12 = BitmapUtils.getAssetsBitmap(context, "/images/ai/ai_return@3x" + ".png");
        Bitmap icon13 = BitmapUtils.getAssetsBitmap(context, "/images/ai/ai_add@3x" + ".png");
        icons.add(icon1);
        icons.add(icon2);
        icons.add(icon3);
        icons.add(icon4);
        // This null fills index 4, which puts scene at index 5, so url "6" gives anInt - 1 = 5 and
        // model "5" also gives the scene icon.
        icons.add(null);
        icons.add(icon5);
        icons.add(icon6);
        icons.add(icon7);
        icons.add(icon8);

        icons.add(icon9);
        icons.add(icon10);
        icons.add(icon11);

        icons.add(icon12);
        icons.add(icon13);
    }

    @Override
    protected void convert(BaseViewHolder holder, LogBean logBean) {

        ImageView img_shortcut_0 = holder.findView(R.id.img_shortcut_0);
        ImageView img_shortcut = holder.findView(R.id.img_shortcut);
        ImageView img_add_action = holder.findView(R.id.img_add_action);
        TextView tv_shortcut = holder.findView(R.id.tv_shortcut);
        TextView tv_shortcut_zone = holder.findView(R.id.tv_shortcut_zone);
        LinearLayout ll_shortcut_view = holder.findView(R.id.ll_shortcut_view);

        // url "5" is the linkage button: words "1" shows icon_act at index 11, and any other words
        // shows return at index 12.
        if (logBean.getUrl().equals("5")) {
            //联动按钮
            img_shortcut_0.setVisibility(View.VISIBLE);
            img_add_action.setVisibility(View.GONE);
            img_shortcut.setVisibility(View.GONE);
            ll_shortcut_view.setVisibility(View.GONE);
            if (logBean.getWords().equals("1")) {
                img_shortcut_0.setImageBitmap(icons.get(11));
            } else {
                img_shortcut_0.setImageBitmap(icons.get(12));
            }
        } else if (logBean.getUrl().equals("0")) {
            // url "0" hides every view, leaving the cell empty.
            img_add_action.setVisibility(View.GONE);
            img_shortcut_0.setVisibility(View.GONE);
            img_shortcut.setVisibility(View.GONE);
            ll_shortcut_view.setVisibility(View.GONE);
        } else if (logBean.getId().equals("0")) {
            //添加按钮
            img_shortcut_0.setVisibility(View.GONE);
            // Any other url combined with an id of "0" is the add button, shown with icon 13.
            img_shortcut.setVisibility(View.GONE);
            ll_shortcut_view.setVisibility(View.GONE);
            img_add_action.setVisibility(View.VISIBLE);
            img_add_action.setImageBitmap(icons.get(13));
        } else {
            img_shortcut_0.setVisibility(View.GONE);
            img_add_action.setVisibility(View.GONE);

            img_shortcut.setVisibility(View.VISIBLE);
            ll_shortcut_view.setVisibility(View.VISIBLE);
            // The url must be numeric here, since it is parsed as an integer.
            int anInt = Integer.parseInt(logBean.getUrl());
            if (logBean.getWords().equals("1")) {
                //没有开灯状态
                tv_shortcut_zone.setVisibility(View.GONE);
                // Uses the icon at url minus one, e.g. url "3" gives index 2, music, and the zone
                // text is hidden.
                img_shortcut.setImageBitmap(icons.get(anInt - 1));
            } else {
                // Otherwise the icon comes from models, which must also be numeric because it is
                // parsed before the switch.
                tv_shortcut_zone.setVisibility(View.VISIBLE);
                int aInt = Integer.parseInt(logBean.getModels());
                switch (logBean.getModels()) {
                    // Models "0" and "1" show the light or the blind, switching to the act variant
                    // at 9 or 10 when isShow is true.
                    case "0":
                        if (logBean.isShow()) {
                            img_shortcut.setImageBitmap(icons.get(9));
                        } else {
                            img_shortcut.setImageBitmap(icons.get(0));
                        }
                        break;
                    case "1":
                        if (logBean.isShow()) {
                            img_shortcut.setImageBitmap(icons.get(10));
                        } else {
                            img_shortcut.setImageBitmap(icons.get(1));
                        }
                        break;
                    case "2":
                    case "3":
                    case "5":
                    case "6":
                    case "7":
                    case "8":
                        // Models 2, 3 and 5 to 8 index the list directly, e.g. "7" gives setting;
                        // any other model, including "4", sets no image.
                        img_shortcut.setImageBitmap(icons.get(aInt));
                        break;
                }
            }
            // A dotted name is split into zone and label, e.g. "Hall.Lamp" gives zone "Hall" and
            // label "Lamp"; with more dots the zone ends at the first dot and the label starts
            // after the last, so "A.B.C" gives "A" and "C". This also overrides the GONE set above
            // for words "1".
            if (logBean.getName().contains(".")) {
                String label = logBean.getName().substring(logBean.getName().lastIndexOf(".") + 1, logBean.getName().length());
                String zone = logBean.getName().substring(0, logBean.getName().indexOf("."));
                tv_shortcut.setText(label);
                tv_shortcut_zone.setText(zone);
                tv_shortcut_zone.setVisibility(View.VISIBLE);
            } else {
                // Without a dot, the whole name becomes the label, and the zone keeps its space
                // but is not drawn.
                tv_shortcut_zone.setVisibility(View.INVISIBLE);
                tv_shortcut.setText(logBean.getName());
            }
        }
    }
}
