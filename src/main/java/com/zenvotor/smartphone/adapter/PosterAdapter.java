/*
 * Binds SystemModel entries as control tiles and sends their changes over UDP through
 * ControlWithUdp. A "digitals" item is a push button showing an image, a colour or its name;
 * touches swap pressed and normal looks and send "31" on release. An "analogs" item shows an icon,
 * a name and a seek bar whose final position is sent when the drag stops. Items with no category
 * show only the name. The controller list, system bean, ip and callback from the constructor are
 * passed unchanged to every send.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.ControlCallBack;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.utils.BitmapUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.List;

public class PosterAdapter extends BaseQuickAdapter<SystemModel, BaseViewHolder> {

    private Context context;
    /**
     * Display mode for digital tiles. With an icon, 1 hides the name, and 2 shows the name and
     * colours it on press.
     */
    private int type;
    private SystemBean systemBean;
    private List<ControllersBean> controllersBeans;
    private String ip;
    private ControlCallBack back;

    public PosterAdapter(int layoutResId, List<SystemModel> data, Context context, int type, List<ControllersBean> controllersBeans, SystemBean systemBean, String ip, ControlCallBack back) {
        super(layoutResId, data);
        this.context = context;
        this.type = type;
        this.controllersBeans = controllersBeans;
        this.systemBean = systemBean;
        this.ip = ip;
        this.back = back;
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemModel item) {
        if (item.getCategory() != null) {
            if (item.getCategory().equals("digitals")) {
                helper.setVisible(R.id.rl_digitals, true);
                RelativeLayout rl_analogs = helper.getView(R.id.rl_analogs);
                rl_analogs.setVisibility(View.GONE);

                //处理图片
                String path = item.getIcon();
                ImageView icon = helper.getView(R.id.iv_poster);
                // With no icon, the names RED, GRE, YEL and BLU (in any case) pick a coloured
                // background, and any other name is shown as text.
                if (path == null || path.equals("")) {
                    helper.setVisible(R.id.iv_poster, false);
                    if (item.getName().equalsIgnoreCase("RED")) {
                        helper.setBackgroundResource(R.id.rl_digitals, R.drawable.shape_red);
                    } else if (item.getName().equalsIgnoreCase("GRE")) {
                        helper.setBackgroundResource(R.id.rl_digitals, R.drawable.shape_green);
                    } else if (item.getName().equalsIgnoreCase("YEL")) {
                        helper.setBackgroundResource(R.id.rl_digitals, R.drawable.shape_yellow);
                    } else if (item.getName().equalsIgnoreCase("BLU")) {
                        helper.setBackgroundResource(R.id.rl_digitals, R.drawable.shape_blue);
                    } else {
                        helper.setVisible(R.id.tv_poster, true);
                        helper.setText(R.id.tv_poster, item.getName());
                    }

                } else {
                    helper.setVisible(R.id.iv_poster, true);
                    path = path.substring(0, path.length() - 4);
                    path = path + "@2x.png";
                    Bitmap b = BitmapUtils.getAssetsBitmap(context, path);
                    Glide.with(context).load(b).into(icon);

                    if (type == 1) {
                        helper.setVisible(R.id.tv_poster, false);
                    } else if (type == 2) {
                        helper.setVisible(R.id.tv_poster, true);
                        helper.setText(R.id.tv_poster, item.getName());
                    }
                }
                // The touch handling is attached whether the tile shows an image or only a colour
                // or name.
                setTouchListener(helper, item, icon, this.type);
            }

            //模拟开关
            else if (item.getCategory().equals("analogs")) {
                RelativeLayout rl_digitals = helper.getView(R.id.rl_digitals);
                rl_digitals.setVisibility(View.GONE);
                helper.setVisible(R.id.rl_analogs, true);

                //处理图标
                String path = item.getIcon();
                ImageView icon = helper.getView(R.id.iv_icon);
                if (path == null || path.equals("")) {
                    helper.setVisible(R.id.iv_icon, false);
                } else {
                    helper.setVisible(R.id.iv_icon, true);
                    path = path.substring(0, path.length() - 4);
                    path = path + "@2x.png";
                    Bitmap b = BitmapUtils.getAssetsBitmap(context, path);
                    Glide.with(context).load(b).into(icon);
                }

                helper.setText(R.id.tv_name, item.getName());
                TextView tv_custom_vol = helper.getView(R.id.tv_custom_vol);
                initSeekBar(helper, item, tv_custom_vol);
            }
        } else {
            // An item without a category becomes a plain name tile with the analog layout hidden.
            helper.setVisible(R.id.rl_digitals, true);
            helper.setVisible(R.id.rl_analogs, false);
            helper.setVisible(R.id.iv_poster, false);
            helper.setVisible(R.id.tv_poster, true);
            helper.setText(R.id.tv_poster, item.getName());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so no holder is reused for another row.
        return position;
    }


    private void initSeekBar(BaseViewHolder helper, SystemModel item, TextView tv_custom_vol) {

        IndicatorSeekBar customSeekBar = helper.getView(R.id.isb_custom);
        // Range and starting position come from the item, and the label starts at the item's
        // value.
        customSeekBar.setMin(item.getMin());
        customSeekBar.setMax(item.getMax());
        customSeekBar.setProgress(item.getValue());
        tv_custom_vol.setText(item.getValue() + "");

        customSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // The label follows the drag, but nothing is sent until the touch ends.
                tv_custom_vol.setText(seekParams.progress + "");
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // The final progress is sent as a decimal string, such as "42".
                sendUdpBag(item, String.valueOf(seekBar.getProgress()));
            }
        });

    }

    private void setTouchListener(BaseViewHolder helper, SystemModel item, ImageView icon, int type) {

        RelativeLayout rl_poster = helper.findView(R.id.rl_poster);
        // Returning true consumes every event so the tile receives the whole gesture.
        rl_poster.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressDown(helper, item, icon, type);
                        break;
                    case MotionEvent.ACTION_UP:
                        pressUp(helper, item, icon, type);
                        // Release sends the fixed value "31". Movement only restores the normal
                        // look and sends nothing, so a drag that ends with a release still sends.
                        sendUdpBag(item, "31");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        pressUp(helper, item, icon, type);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }


    /**
     * 按下
     */
    private void pressDown(BaseViewHolder helper, SystemModel item, ImageView icon, int type) {
        String path = item.getIcon();
        if (type == 1) {
            if (path == null || path.equals("")) {
                helper.setTextColor(R.id.tv_poster, context.getResources().getColor(R.color.colorAccent));
            } else {
                path = path.substring(0, path.length() - 4);
                path = path + "_act@2x.png";
                Bitmap bitmapDown = BitmapUtils.getAssetsBitmap(context, path);
                RequestOptions options = new RequestOptions();
                options.placeholder(icon.getDrawable());
                options.dontAnimate();
                Glide.with(context).load(bitmapDown).apply(options).into(icon);
            }
        } else if (type == 2) {
            helper.setTextColor(R.id.tv_poster, context.getResources().getColor(R.color.colorAccent));
        }
    }

    /**
     * 抬起
     */
    private void pressUp(BaseViewHolder helper, SystemModel item, ImageView icon, int type) {
        // Mirrors pressDown: the normal 2x asset comes back, or the name returns to white.
        String path = item.getIcon();
        if (type == 1) {
            if (path == null || path.equals("")) {
                helper.setTextColor(R.id.tv_poster, context.getResources().getColor(R.color.white));
            } else {
                path = path.substring(0, path.length() - 4);
                path = path + "@2x.png";
                Bitmap bitmapUp = BitmapUtils.getAssetsBitmap(context, path);
                RequestOptions options1 = new RequestOptions();
                options1.placeholder(icon.getDrawable());
                options1.dontAnimate();
                Glide.with(context).load(bitmapUp).apply(options1).into(icon);
            }
        } else if (type == 2) {
            helper.setTextColor(R.id.tv_poster, context.getResources().getColor(R.color.white));
        }
    }

    /**
     * Items without an id send nothing. The controller sid is looked up from the item and the
     * controller list before each send.
     */
    private void sendUdpBag(SystemModel systemModel, String value) {
        if (systemModel.getId() != null) {
            int sid = ControlWithUdp.getSid(systemModel, controllersBeans);
            ControlWithUdp.sendUdpBag(context, systemBean, controllersBeans, sid, systemModel, ip, value, false, back);
        }
    }
}
