/*
 * Binds project rows and turns every button tap into a Message sent to the supplied Handler,
 * leaving the actions themselves to that Handler. Each message carries an action code in what and
 * the item's current adapter position in arg1. The debug value picks the layout: "gone" shows a
 * template note and a price block instead of the button bar. Any other value shows the button bar,
 * and a missing value shows the note without the price block. The status text, compared with a
 * localized string, picks the product icon.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.ProjectBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ProjectAdapter extends BaseQuickAdapter<ProjectBean, BaseViewHolder> {

    private Handler handler;
    private Context context;
    private AutoTransition autoTransition;

    public ProjectAdapter(int layoutResId, List<ProjectBean> data, Context context, Handler handler) {
        super(layoutResId, data);
        this.handler = handler;
        this.context = context;
    }

    /**
     * Gives each position its own view type, so a holder is only reused for the same position and
     * views hidden or shown by an earlier bind of that row stay as they were.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ProjectBean item) {
        TextView projectName = helper.getView(R.id.project_name);
        TextView projectTime = helper.getView(R.id.project_time);
        ImageView ivDown = helper.getView(R.id.tv_down);
        ImageView ivEdit = helper.getView(R.id.tv_edit);
        ImageView ivModels = helper.getView(R.id.tv_models);
        ImageView ivBackup = helper.getView(R.id.tv_backup);
        ImageView ivRestores = helper.getView(R.id.tv_restores);
        ImageView ivVerify = helper.getView(R.id.bt_verify);
        ImageView ivDelete = helper.getView(R.id.bt_delete);
        ImageView ivMore = helper.getView(R.id.im_product2);


        TextView tvModelType = helper.getView(R.id.tv_model_type);
        ImageView imProduct = helper.getView(R.id.im_product);
        LinearLayout llButton = helper.getView(R.id.ll_button);

        ImageView tv_show = helper.getView(R.id.tv_show);
        // The name is shown with the id in parentheses, for example a project named Home with id
        // 12 reads Home(12).
        projectName.setText(item.getName() + "(" + item.getId() + ")");
        projectTime.setText(item.getCreateTime());

        if (item.getStatus() != null) {
            // The status is compared against the localized string resource, so the active icon
            // appears only when the stored status matches that text in the current language.
            if (item.getStatus().equals(context.getString(R.string.useing))) {
                imProduct.setBackgroundResource(R.mipmap.test_product_act);
            } else {
                imProduct.setBackgroundResource(R.mipmap.test_product);
            }
        }
        if (item.getDebug() != null) {
            if (item.getDebug().equals("gone")) {
                // The note replaces the text only when non-empty; otherwise the view keeps
                // whatever text it already had.
                if(item.getTemplatenote() != null && item.getTemplatenote().length() > 0){
                    tvModelType.setText(item.getTemplatenote());
                }
                tvModelType.setVisibility(View.VISIBLE);
                llButton.setVisibility(View.GONE);
                ImageView im_product2 = helper.getView(R.id.im_product2);
                im_product2.setVisibility(View.GONE);
                TextView knx_price = helper.getView(R.id.knx_price);
                knx_price.setVisibility(View.VISIBLE);
                // A price of "0" shows the price type in a dimmed color; any other price shows the
                // original price struck through in knx_paid and the discounted price in knx_price.
                // getPrice must be non-null here.
                if (item.getPrice().equals("0")) {
                    knx_price.setTextColor(context.getResources().getColor(R.color.white30));
                    knx_price.setText(item.getPricetype());
                } else {
                    TextView knx_paid = helper.getView(R.id.knx_paid);
                    knx_paid.setVisibility(View.VISIBLE);
                    knx_paid.setText(item.getPrice());
                    knx_paid.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
                    knx_price.setText(item.getDiscprice());
                }

            } else {
                tvModelType.setVisibility(View.GONE);
                llButton.setVisibility(View.VISIBLE);
            }
        } else {
			 if(item.getTemplatenote() != null && item.getTemplatenote().length() > 0){
                tvModelType.setText(item.getTemplatenote());
            }
            tvModelType.setVisibility(View.VISIBLE);
            llButton.setVisibility(View.GONE);
        }
        ivDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Action codes sent to the Handler are 1 down, 2 edit, 3 models, 4 backup, 5
                // restore, 6 verify, 7 delete and 100 for the more icon. The position is looked up
                // with getItemPosition at tap time, so it follows rows that moved after binding.
                Message message = Message.obtain();
                message.what = 1;
                message.arg1 = getItemPosition(item);
                handler.sendMessage(message);
            }
        });

        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = Message.obtain();
                message.what = 2;
                message.arg1 = getItemPosition(item);
                handler.sendMessage(message);
            }
        });

        ivModels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = Message.obtain();
                message.what = 3;
                message.arg1 = getItemPosition(item);
                handler.sendMessage(message);
            }
        });
        ivBackup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = Message.obtain();
                message.what = 4;
                message.arg1 = getItemPosition(item);
                handler.sendMessage(message);
            }
        });
        ivRestores.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = Message.obtain();
                message.what = 5;
                message.arg1 = getItemPosition(item);
                handler.sendMessage(message);
            }
        });

        ivVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = Message.obtain();
                message.what = 6;
                message.arg1 = getItemPosition(item);
                handler.sendMessage(message);
            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = Message.obtain();
                message.what = 7;
                message.arg1 = getItemPosition(item);
                handler.sendMessage(message);
            }
        });
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = Message.obtain();
                message.what = 100;
                message.arg1 = getItemPosition(item);
                handler.sendMessage(message);
            }
        });

        boolean[] isShow = {true};
        tv_show.setOnClickListener(v -> {
        });
    }
    /**
     * Animates the next layout changes under the given view with a 400 ms AutoTransition, creating
     * a new transition object on every call.
     */
    private void beginDelayedTransition(ViewGroup view) {
        autoTransition = new AutoTransition();
        autoTransition.setDuration(400);
        TransitionManager.beginDelayedTransition(view, autoTransition);
    }
    /**
     * Converts dp to pixels with the display density, adding 0.5 to round: 10 dp at density 2.0
     * gives 20.5, truncated to 20.
     */
    private int dip2px(float dpVale) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpVale * scale + 0.5f);
    }

    /**
     * Inverse of dip2px with the same rounding: 45 px at density 2.0 gives 22.5 + 0.5 = 23.
     */
    private int px2dip(float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

}
