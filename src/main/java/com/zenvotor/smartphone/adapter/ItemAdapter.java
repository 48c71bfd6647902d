/*
 * Binds each ItemsBean row of a device list to its view, choosing what to show from the item's
 * model string. Thermostat, Hvac and FreshAir rows look up the zone name and the row's stored
 * analog and digital SystemModel entries through the two DAOs, then write temperature texts, the
 * switch state and style or mode icons. Several passes write the same views in turn, so the last
 * matching pass decides what is shown. Streaming and SIP rows show a cached picture named after
 * the subpage id, and any other model gets a fixed asset icon and its name. The flag set through
 * setIsFromDebugEdit changes the climate rows into a compact one-label form on their next bind.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.zenvotor.smartphone.utils.BitmapUtils;
import com.zenvotor.smartphone.utils.LocalCacheUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.List;

/**
 * Row data comes from the list given to the constructor; zone and SystemModel details are queried
 * again through the DAOs on every bind rather than kept in the adapter.
 */
public class ItemAdapter extends BaseQuickAdapter<ItemsBean, BaseViewHolder> {

    // Created before the constructor body runs, so the context is still null here
    private ZonesBeanDao zonesBeanDao = new ZonesBeanDao(this.context);
    /**
     * convert queries this for a row's analogs and digitals, keyed by serial number, model,
     * subpage id and category name.
     */
    private SystemModelDao systemModelDao = new SystemModelDao(this.context);
    /**
     * Boxed and defaulting to false; convert unboxes it, so it must not be set to null.
     */
    private Boolean isFromDebugEdit = false;

    /**
     * Serial number copied from the SystemBean at construction and used as the first key of every
     * SystemModel query.
     */
    private String sn;
    private Context context;
    /**
     * Only its mode is read, to decide whether Streaming and SIP rows show their cached picture.
     */
    private SystemBean mSystemBean;
    private boolean isCustom;

    /**
     * systemBean must not be null because its serial number is read at once; the context stored
     * here is the one convert uses for assets, colours and Glide.
     */
    public ItemAdapter(int layoutResId, List<ItemsBean> data, Context context, SystemBean systemBean, boolean bool) {
        super(layoutResId, data);
        this.context = context;
        this.mSystemBean = systemBean;
        this.isCustom = bool;
        this.sn = systemBean.getSn();
    }

    /**
     * item.getModels() must not be null, since equals is called on it to pick the branch; only the
     * climate branch reads SystemModel rows and applies the debug-edit flag.
     */
    @Override
    protected void convert(BaseViewHolder helper, ItemsBean item) {
        // Looked up for every row but used only in the climate branch; when no zone matches,
        // tv_zone is not written and the combined label below gets no zone name.
        ZonesBean zonesBean = zonesBeanDao.queryForid(item.getZoneid());
        if (item.getModels().equals("Thermostat") || item.getModels().equals("Hvac")  || item.getModels().equals("FreshAir")) {
            // 名字
            if (zonesBean != null) {
                helper.setText(R.id.tv_zone, zonesBean.getName());
            }
            helper.setText(R.id.tv_name, item.getName());

            // The code below reads these lists by index: analogs 0 and 1 feed tv_set and tv_temp,
            // analogs 2 and 3 are an alternate pair for the same two views, and digitals 0 and 1
            // are the states compared against 31 and 11.
            List<SystemModel> analogs = systemModelDao.queryForcat(sn, item.getModels(),item.getSubpageid(), "analogs");
            List<SystemModel> digitals = systemModelDao.queryForcat(sn, item.getModels(),item.getSubpageid(), "digitals");
            // 设置温度
            if (analogs != null && analogs.size() > 0) {
                // The value is clamped into [min, max] for display, while the 0 to 40 test uses
                // the raw value: with min 16 and max 30, a raw 35 shows "30°c", a raw 0 shows "--"
                // and a raw 45 blanks the text.
                int temp = analogs.get(0).getValue();
                if (temp < analogs.get(0).getMin()) {
                    temp = analogs.get(0).getMin();
                } else if (temp > analogs.get(0).getMax()) {
                    temp = analogs.get(0).getMax();
                }
                if (analogs.get(0).getValue() >= 0 && analogs.get(0).getValue() <= 40) {
                    if (analogs.get(0).getValue() == 0) {
                        helper.setText(R.id.tv_set, "--");
                    } else {
                        helper.setText(R.id.tv_set, temp + "°c");
                    }
                } else {
                    helper.setText(R.id.tv_set, "");
                }

                // tv_number is made visible only when the second reading is non-zero; a zero shows
                // "--", and a raw 22 shows "22°".
                if (analogs.size() > 1) {
                    if (analogs.get(1).getValue() == 0) {
                        helper.setText(R.id.tv_temp, "--");
                    } else {
                        helper.setVisible(R.id.tv_number,true);
                        if (analogs.get(1).getValue() >= 0 && analogs.get(1).getValue() <= 40) {
                            helper.setText(R.id.tv_temp, analogs.get(1).getValue() + "°");
                        } else {
                            helper.setText(R.id.tv_temp, "");
                        }
                    }
                }

            }

            // Digitals 0 and 1 are read throughout this block, so it needs at least two entries;
            // with fewer, only the analog texts above are set.
            if (digitals != null && digitals.size() > 1) {

                //thermostat
                if (analogs != null && analogs.size() > 3 && digitals.get(1).getCountProgress() == 11) {
                    if (analogs != null && analogs.size() > 0) {
                        int temp = analogs.get(2).getValue();
                        if (temp < analogs.get(2).getMin()) {
                            temp = analogs.get(2).getMin();
                        } else if (temp > analogs.get(2).getMax()) {
                            temp = analogs.get(2).getMax();
                        }
                        if (analogs.get(2).getValue() == 0) {
                            helper.setText(R.id.tv_set, "--");
                        } else {
                            helper.setText(R.id.tv_set, temp + "°c");
                        }
                        if (analogs.size() > 1) {
                            if (analogs.get(3).getValue() >= 0 && analogs.get(3).getValue() <= 40) {
                                if (analogs.get(3).getValue() == 0) {
                                    helper.setText(R.id.tv_temp, "--");
                                } else {
                                    helper.setText(R.id.tv_temp, analogs.get(3).getValue() + "°");
                                }
                            } else {
                                helper.setText(R.id.tv_temp, "");
                            }
                        }
                    }
                }
                // Runs after the block above, so when the second digital is 31 the texts go back
                // to indices 0 and 1 even if the countProgress pass had replaced them; here the
                // tv_set value also skips the 0 to 40 test.
                if (digitals.get(1).getValue() == 31 && analogs != null && analogs.size() > 0) {
                    int temp = analogs.get(0).getValue();
                    if (temp < analogs.get(0).getMin()) {
                        temp = analogs.get(0).getMin();
                    } else if (temp > analogs.get(0).getMax()) {
                        temp = analogs.get(0).getMax();
                    }
                    if (analogs.get(0).getValue() == 0) {
                        helper.setText(R.id.tv_set, "--");
                    } else {
                        helper.setText(R.id.tv_set, temp + "°c");
                    }
                    if (analogs.size() > 1) {
                        if (analogs.get(1).getValue() >= 0 && analogs.get(1).getValue() <= 40) {
                            if (analogs.get(1).getValue() == 0) {
                                helper.setText(R.id.tv_temp, "--");
                            } else {
                                helper.setText(R.id.tv_temp, analogs.get(1).getValue() + "°");
                            }
                        } else {
                            helper.setText(R.id.tv_temp, "");
                        }
                    }
                }
                // Fetched once and shared by the model branches below, which set its checked state
                // and, for some cases, its background.
                SwitchButton button = (SwitchButton) helper.findView(R.id.sb_thermostat);
                // Returns true only for ACTION_MOVE, so move events are consumed before the switch
                // sees them, while down and up events still reach its own touch handling.
                button.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        boolean is = false;
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_MOVE:
                                is = true;
                                break;

                        }
                        return is;
                    }
                });


                if (item.getModels().equals("Thermostat")) {
                    helper.setVisible(R.id.tv_number,true);
                    // Each id is a decimal string; it is turned into hex and its last two hex
                    // digits parsed back, which gives the low byte of the id, and that byte modulo
                    // 10 picks the target view. For id 4613, hex 1205 gives 05, so 5 % 10 = 5 and
                    // the iv_style case runs. An id from 0 to 15 gives a one-digit hex string and
                    // the substring call throws, and a non-numeric id makes parseInt throw.
                    for (int i = 0; i < digitals.size(); i++) {
                        int Number = Integer.parseInt(digitals.get(i).getId());
                        String Id_hex = Integer.toHexString(Number);
                        int Number1 = Integer.parseInt(Id_hex.substring(Id_hex.length() - 2, Id_hex.length()), 16);

                        //设置图标

                        switch (Number1 % 10) {
                            case 5:
                            case 6:
                            case 7:
                            case 8:

                                if (digitals.get(i).getValue() == 31) {

                                    if (digitals.get(1).getValue() == 31) {
                                        String icon = digitals.get(i).getIcon();
                                        String path = icon.substring(0, icon.length() - 4);
                                        path += "_act@2x.png";
                                        Bitmap bitmapOn = BitmapUtils.getAssetsBitmap(context, path);
                                        helper.setVisible(R.id.iv_style, true);
                                        ImageView imageView = helper.getView(R.id.iv_style);
                                        RequestOptions requestOptions = new RequestOptions();
                                        // The current drawable is used as the placeholder and
                                        // animation is off, so the view keeps its old image while
                                        // Glide loads the new bitmap.
                                        requestOptions.placeholder(imageView.getDrawable());
                                        requestOptions.dontAnimate();
                                        Glide.with(context).load(bitmapOn)
                                                .apply(requestOptions)
                                                .into(imageView);
                                    } else {
                                        String icon = digitals.get(i).getIcon();
                                        String path = icon.substring(0, icon.length() - 4);
                                        path += "@2x.png";
                                        Bitmap bitmapOn = BitmapUtils.getAssetsBitmap(context, path);
                                        helper.setVisible(R.id.iv_style, true);
                                        ImageView imageView = helper.getView(R.id.iv_style);
                                        RequestOptions requestOptions = new RequestOptions();
                                        requestOptions.placeholder(imageView.getDrawable());
                                        requestOptions.dontAnimate();
                                        Glide.with(context).load(bitmapOn)
                                                .apply(requestOptions)
                                                .into(imageView);
                                    }
                                }
                                break;

                            // Remainders 2, 3, 4 and 9 send the icon to iv_mode under the same 31
                            // rule; remainders 0 and 1 draw nothing.
                            case 2:
                            case 3:
                            case 4:
                            case 9:

                                if (digitals.get(i).getValue() == 31) {

                                    if (digitals.get(1).getValue() == 31) {
                                        String icon = digitals.get(i).getIcon();
                                        String path = icon.substring(0, icon.length() - 4);
                                        path += "_act@2x.png";
                                        Bitmap bitmapOn = BitmapUtils.getAssetsBitmap(context, path);
                                        helper.setVisible(R.id.iv_mode, true);
                                        ImageView imageView = helper.getView(R.id.iv_mode);
                                        RequestOptions requestOptions = new RequestOptions();
                                        requestOptions.placeholder(imageView.getDrawable());
                                        requestOptions.dontAnimate();
                                        Glide.with(context).load(bitmapOn)
                                                .apply(requestOptions)
                                                .into(imageView);
                                    } else {
                                        String icon = digitals.get(i).getIcon();
                                        String path = icon.substring(0, icon.length() - 4);
                                        path += "@2x.png";
                                        Bitmap bitmapOn = BitmapUtils.getAssetsBitmap(context, path);
                                        helper.setVisible(R.id.iv_mode, true);
                                        ImageView imageView = helper.getView(R.id.iv_mode);
                                        RequestOptions requestOptions = new RequestOptions();
                                        requestOptions.placeholder(imageView.getDrawable());
                                        requestOptions.dontAnimate();
                                        Glide.with(context).load(bitmapOn)
                                                .apply(requestOptions)
                                                .into(imageView);
                                    }

                                }
                                break;

                        }

                        //判断开关状态
                        if (analogs != null && analogs.size() > 3) {
                            if (digitals.get(1).getValue() == 11 || digitals.get(1).getValue() == 31) {
                                helper.setBackgroundResource(R.id.sb_thermostat, R.drawable.style_button_orange);
                                button.setChecked(true);
                                helper.setTextColor(R.id.tv_set, context.getColor(R.color.white));
                            } else if (digitals.get(0).getValue() == 11 || digitals.get(0).getValue() == 31) {
                                button.setChecked(false);
                                helper.setTextColor(R.id.tv_set, context.getColor(R.color.upload_bg));
                            } else {
                                button.setChecked(false);
                                helper.setTextColor(R.id.tv_set, context.getColor(R.color.upload_bg));
                            }
                            if (digitals.get(1).getValue() == 31) {
                                helper.setBackgroundResource(R.id.sb_thermostat, R.drawable.light_btn_bg);
                                button.setChecked(true);
                                helper.setTextColor(R.id.tv_set, context.getColor(R.color.white));
                            }
                        } else {
                            // With three or fewer analogs only a 31 in the second digital checks
                            // the switch, and no background is set here.
                            if (digitals.get(1).getValue() == 31) {
                                button.setChecked(true);
                                helper.setTextColor(R.id.tv_set, context.getColor(R.color.white));
                            } else if (digitals.get(0).getValue() == 31) {
                                button.setChecked(false);
                                helper.setTextColor(R.id.tv_set, context.getColor(R.color.upload_bg));
                            } else {
                                button.setChecked(false);
                                helper.setTextColor(R.id.tv_set, context.getColor(R.color.upload_bg));
                            }

                        }
                    }
                } else if (item.getModels().equals("Hvac")) {
                    // Hvac rows always get the orange background; a 31 in the second digital
                    // checks the switch, otherwise a 31 in the first unchecks it, and any other
                    // pair leaves the switch as it was.
                    helper.setVisible(R.id.tv_number,true);
                    helper.setBackgroundResource(R.id.sb_thermostat, R.drawable.style_button_orange);
                    //判断开关状态
                    if (digitals.get(1).getValue() == 31) {
                        button.setChecked(true);
                        helper.setTextColor(R.id.tv_set, context.getColor(R.color.white));
                    } else if (digitals.get(0).getValue() == 31) {
                        button.setChecked(false);
                        helper.setTextColor(R.id.tv_set, context.getColor(R.color.upload_bg));
                    }
                    //设置图标
                    for (SystemModel model : digitals) {
                        int Number = Integer.parseInt(model.getId());
                        String Id_hex = Integer.toHexString(Number);
                        int Number1 = Integer.parseInt(Id_hex.substring(Id_hex.length() - 2, Id_hex.length()), 16);
                        // Only remainder 3 is handled: the fixed hot icon goes to iv_style, using
                        // the _act file when both this digital and the second one are 31.
                        switch (Number1 % 10) {
                            case 3:

                                if (model.getValue() == 31 && digitals.get(1).getValue() == 31) {
                                    String icon = digitals.get(2).getIcon();
                                    icon.substring(0, icon.length() - 4);
                                    String path = "/models/thermostat/hot_act@2x.png";
                                    Bitmap bitmapOn = BitmapUtils.getAssetsBitmap(context, path);
                                    helper.setVisible(R.id.iv_style, true);
                                    ImageView imageView = helper.getView(R.id.iv_style);
                                    RequestOptions requestOptions = new RequestOptions();
                                    requestOptions.placeholder(imageView.getDrawable());
                                    requestOptions.dontAnimate();
                                    Glide.with(context).load(bitmapOn)
                                            .apply(requestOptions)
                                            .into(imageView);
                                    helper.setVisible(R.id.iv_mode,true);

                                } else {
                                    String icon = digitals.get(2).getIcon();
                                    icon.substring(0, icon.length() - 4);
                                    String path = "/models/thermostat/hot@2x.png";
                                    Bitmap bitmapOn = BitmapUtils.getAssetsBitmap(context, path);
                                    helper.setVisible(R.id.iv_style, true);
                                    ImageView imageView = helper.getView(R.id.iv_style);
                                    RequestOptions requestOptions = new RequestOptions();
                                    requestOptions.placeholder(imageView.getDrawable());
                                    requestOptions.dontAnimate();
                                    Glide.with(context).load(bitmapOn)
                                            .apply(requestOptions)
                                            .into(imageView);
                                    helper.setVisible(R.id.iv_mode,true);

                                }
                                break;

                        }

                    }
                    // Applied after the loop, so Hvac rows end with iv_mode hidden.
                    helper.setVisible(R.id.iv_mode, false);

                } else if (item.getModels().equals("FreshAir")) {
                    //判断开关状态

                    if(digitals.get(1).getValue() == 31){
                        // As for Hvac, only a 31 in the second or the first digital changes the
                        // switch; otherwise it keeps its earlier state.
                        button.setChecked(true);
                        helper.setTextColor(R.id.tv_set, context.getColor(R.color.white));
                    }else if(digitals.get(0).getValue() == 31){
                        button.setChecked(false);
                        helper.setTextColor(R.id.tv_set, context.getColor(R.color.upload_bg));
                    }

                    for (int i = 0; i < digitals.size(); i++) {
                        //设置图标
                        int Number = Integer.parseInt(digitals.get(i).getId());
                        String Id_hex = Integer.toHexString(Number);
                        int Number1 = Integer.parseInt(Id_hex.substring(Id_hex.length() - 2, Id_hex.length()), 16);

                        // Remainders 5 to 8 follow the same iv_style rule as Thermostat rows;
                        // FreshAir has no iv_mode case.
                        switch (Number1 % 10) {
                            case 5:
                            case 6:
                            case 7:
                            case 8:

                                if(digitals.get(i).getValue() == 31){

                                    if(digitals.get(1).getValue() == 31){
                                        String icon = digitals.get(i).getIcon();
                                        String path = icon.substring(0,icon.length()-4);
                                        path+="_act@2x.png";
                                        Bitmap bitmapOn = BitmapUtils.getAssetsBitmap(context, path);
                                        helper.setVisible(R.id.iv_style,true);
                                        ImageView imageView = helper.getView(R.id.iv_style);
                                        RequestOptions requestOptions = new RequestOptions();
                                        requestOptions.placeholder(imageView.getDrawable());
                                        requestOptions.dontAnimate();
                                        Glide.with(context).load(bitmapOn)
                                                .apply(requestOptions)
                                                .into(imageView);
                                    }else{
                                        String icon = digitals.get(i).getIcon();
                                        String path = icon.substring(0,icon.length()-4);
                                        path+="@2x.png";
                                        Bitmap bitmapOn = BitmapUtils.getAssetsBitmap(context, path);
                                        helper.setVisible(R.id.iv_style, true);
                                        ImageView imageView = helper.getView(R.id.iv_style);
                                        RequestOptions requestOptions = new RequestOptions();
                                        requestOptions.placeholder(imageView.getDrawable());
                                        requestOptions.dontAnimate();
                                        Glide.with(context).load(bitmapOn)
                                                .apply(requestOptions)
                                                .into(imageView);
                                    }
                                }
                                break;

                        }

                        // Entries at indices 2, 3 and 4 whose value is 31 also load their plain
                        // @2x icon into iv_style after the remainder switch. Glide keeps only the
                        // latest request on a view, so this replaces an _act icon chosen for the
                        // same entry, and the last matching entry's icon is the one that stays.
                        if(i>1 && i<5 ){
                            if(digitals.get(i).getValue() == 31){

                                String icon = digitals.get(i).getIcon();
                                String path = icon.substring(0,icon.length()-4);
                                path+="@2x.png";
                                Bitmap bitmapOn = BitmapUtils.getAssetsBitmap(context, path);
                                helper.setVisible(R.id.iv_style, true);
                                ImageView imageView = helper.getView(R.id.iv_style);
                                RequestOptions requestOptions = new RequestOptions();
                                requestOptions.placeholder(imageView.getDrawable());
                                requestOptions.dontAnimate();
                                Glide.with(context).load(bitmapOn)
                                        .apply(requestOptions)
                                        .into(imageView);
                            }
                        }
                    }
                    // These views are hidden as the last step of the FreshAir branch.
                    helper.setVisible(R.id.iv_mode, false);
                    helper.setVisible(R.id.tv_set,false);
                    helper.setVisible(R.id.tv_number,false);
                }
            }
            //是否来自debugEdit设置
            if (isFromDebugEdit) {
                // When the orientation is not landscape, the thermostat view is forced to a height
                // of 160; LayoutParams heights are in pixels, so its size on screen depends on the
                // display density.
                if (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    ViewGroup.LayoutParams layoutParams = helper.getView(R.id.tv_thermostat).getLayoutParams();
                    layoutParams.height = 160;
                    helper.getView(R.id.tv_thermostat).setLayoutParams(layoutParams);
                }
                if (zonesBean != null) {
                    // Zone and item names are joined into one label that stands in for the zone,
                    // separator and name views hidden below; without a zone the label is not
                    // written but is still made visible.
                    helper.setText(R.id.thermLefttextniew, zonesBean.getName() + " | " + item.getName());
                }
                helper.getView(R.id.thermLefttextniew).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_zone).setVisibility(View.GONE);
                helper.getView(R.id.tv_zoneline).setVisibility(View.GONE);
                helper.getView(R.id.tv_name).setVisibility(View.GONE);
                helper.getView(R.id.tv_set).setVisibility(View.GONE);
                helper.getView(R.id.tv_number).setVisibility(View.GONE);
                helper.getView(R.id.ll_thermostat).setVisibility(View.GONE);
                helper.getView(R.id.iv_style).setVisibility(View.GONE);
                helper.getView(R.id.iv_mode).setVisibility(View.GONE);
            } else {
                // Outside debug edit the combined label is hidden and the regular texts and switch
                // container are shown; iv_style and iv_mode are left as the model branch set them.
                helper.getView(R.id.thermLefttextniew).setVisibility(View.GONE);
                helper.getView(R.id.tv_zone).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_zoneline).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_name).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_set).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_number).setVisibility(View.VISIBLE);
                helper.getView(R.id.ll_thermostat).setVisibility(View.VISIBLE);
            }
        } else if (item.getModels().equals("Streaming") || item.getModels().equals("SIP")) {
            // The cached picture is looked up by subpage id plus ".png"; it is set only when a
            // bitmap exists and the system's mode is 1, otherwise tv_movie keeps what it had.
            String path = item.getSubpageid() + ".png";
            Bitmap bitmap = LocalCacheUtils.getBitmapFromLocal(path);
            if (bitmap != null) {
                if (mSystemBean.getMode() == 1) {
                    helper.setImageBitmap(R.id.tv_movie, bitmap);
                }
            }
            //名字
            try {
                // A failure while setting the name is printed and ignored, so the bind still
                // completes.
                helper.setText(R.id.tv_camera, item.getName());
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            //设置图标
            String path;
            // Models without a listed path fall back to the watch icon; each path is an asset path
            // loaded through BitmapUtils.
            if (item.getModels().equals("MediaService")) {  //media
                path = "/devices/listen/default@2x.png";
            } else if (item.getModels().equals("Streaming")) {  //camera
                path = "/devices/camera/default@2x.png";
            } else if (item.getModels().equals("SecuritySystem")) { //security
                path = "/devices/security/default@2x.png";
            } else { //other
                path = "/devices/watch/default@2x.png";
            }
            // 设置名称和图标
            try {
                // Asset loading, the Glide call and the name share one try, so if either of the
                // first two fails, tv_class is not given the name.
                Bitmap bitmap = BitmapUtils.getAssetsBitmap(context, path);
                Glide.with(context).load(bitmap).into((ImageView) helper.getView(R.id.iv_class));
                helper.setText(R.id.tv_class, item.getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so RecyclerView never hands a holder bound for
        // one position to a different position; state left on a row's views only carries over to
        // later binds of that same position.
        return position;
    }

    /**
     * Takes effect on each row's next bind; this call does not rebind anything itself.
     */
    public void setIsFromDebugEdit(Boolean isFromDebugEdit) {
        this.isFromDebugEdit = isFromDebugEdit;
    }

}
