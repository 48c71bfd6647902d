/*
 * Binds each scene row: the name, a text color taken from the scene's JSON "working" flag and its
 * list string, and, for scenes of type "Trigger", an on/off switch and a summary of their logics.
 * convert first calls showProgress, which plays a one-shot ring animation on a row flagged as
 * chosen and then clears the flag. The same JSON is parsed twice: once with org.json for the
 * color, and once into SmartSetBean for the switch and the action label.
 */
package com.zenvotor.smartphone.adapter;

import android.animation.Animator;
import android.content.Context;
import android.view.View;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.SmartSetBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.custom.ProgressView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ez.stream.JsonUtils;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *    desc   : 场景列表
 */

public class SceneAdapter extends BaseQuickAdapter<SystemModel, BaseViewHolder> {

    private Context context;

    public SceneAdapter(int layoutResId, List<SystemModel> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemModel item) {
        helper.setText(R.id.tv_home, item.getName());
        // "[]" stands for an empty list, and a null or zero-length list string is treated the same
        // way, so the color check below needs only one comparison.
        String listDate = "[]";
        if (item.getList() != null && item.getList().length() > 0) {
            listDate = item.getList();
        }

        String result = item.getJsonString();
        showProgress(helper, item);
        if (result != null) {
            // Stays "0" when the JSON has no "working" key or cannot be parsed, and "0" leads to
            // the sb_line color.
            String data = "0";
            try {
                data = new JSONObject(result).getString("working");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A working scene gets sb_line when its list is empty, back_btn when it is a Trigger
            // with a list, and white otherwise; when the JSON string is null, no color is set at
            // all.
            if (data.equals("1")) {
                if (listDate.equals("[]")) {
                    helper.setTextColor(R.id.tv_home, context.getColor(R.color.sb_line));
                } else {
                    if ("Trigger".equals(item.getSceneType())) {
                        helper.setTextColor(R.id.tv_home, context.getColor(R.color.back_btn));
                    } else {
                        helper.setTextColor(R.id.tv_home, context.getColor(R.color.white));
                    }
                }
            } else {
                helper.setTextColor(R.id.tv_home, context.getColor(R.color.sb_line));
            }
        }
        if (item.getSceneType() != null && item.getSceneType().equals("Trigger")) {
            //显示触发型按钮
            SmartSetBean smartSetBean = null;
            try {
                String jsonString = item.getJsonString();
                smartSetBean = JsonUtils.fromJson(jsonString, SmartSetBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            SwitchButton switchButton = helper.findView(R.id.sw_action_btn);

            // The switch is on only when working equals 1, so a parse failure leaves the bean null
            // and the switch off.
            if (smartSetBean != null && smartSetBean.getWorking() == 1) {
                switchButton.setChecked(true);
            } else {
                switchButton.setChecked(false);
            }
            // With several logics, the first one's name carries the count, e.g. three logics whose
            // first is "Door" give "Door(3)"; with no logics, tv_action is not set.
            if (smartSetBean != null && smartSetBean.getLogics().size() > 0) {
                if (smartSetBean.getLogics().size() > 1) {
                    helper.setText(R.id.tv_action, smartSetBean.getLogics().get(0).getNameX() + "(" + smartSetBean.getLogics().size() + ")");
                } else {
                    helper.setText(R.id.tv_action, smartSetBean.getLogics().get(0).getNameX());
                }
            }
        }

    }

    /**
     * Each position gets its own view type, so no row is rebound into a holder made for another
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    //圆圈扩散闪烁效果显示
    private void showProgress(BaseViewHolder helper, SystemModel item) {
        // Only rows marked chosen animate, and the flag is reset at the end of this block so a
        // later rebind does not replay the ring.
        if (item.isChoose()) {
            ProgressView bar = helper.getView(R.id.my_progress);
            bar.setColor(context.getResources().getColor(R.color.back_selected));
            bar.setRadius(10.0f);
            bar.setProgress(1024);
            bar.setDuration(500);
            bar.setVisibility(View.VISIBLE);
            bar.startAnim();
            bar.getAnimator().addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Hides the ring once its animation ends.
                    bar.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            item.setChoose(false);
        }
    }
}
