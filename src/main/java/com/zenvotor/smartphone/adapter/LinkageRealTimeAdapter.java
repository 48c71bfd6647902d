/*
 * Binds linkage rows to a list: each SystemModel carries a JSON string that convert parses into a
 * LinkBean, which fills the condition text, action type, action text and on/off switch, while
 * tracking the largest linkid seen. onBindViewHolder wires each row's delete view to a
 * confirmation dialog built by showDialogcustom. Confirming reparses the row at that position and
 * passes its linkid and key to the owning fragment's deleteScene. The dialog is kept in the alert
 * field so the confirm handler can dismiss it.
 */
package com.zenvotor.smartphone.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.LinkBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.fragment.LinkageRealTimeFragment;
import com.zenvotor.smartphone.inter.LinkageSwitchListener;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ez.stream.JsonUtils;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.List;
import java.util.Map;

public class LinkageRealTimeAdapter extends BaseQuickAdapter<SystemModel, BaseViewHolder> {
    /**
     * Largest linkid seen by convert; it only rises and covers just the items that have been bound
     * so far, not the whole list.
     */
    private int maxId = 0;
    /**
     * Same list handed to the base adapter, so the delete handler reads the row the adapter shows
     * at a position.
     */
    List<SystemModel> timerData;
    private Context mContext;
    private LinkageRealTimeFragment linkageRealTimeFragment;
    private TextView mDelete;
    private LinkageSwitchListener linkageSwitchListener;
    /**
     * Holds the dialog most recently created by showDialogcustom; both of its buttons dismiss it
     * through this field.
     */
    public AlertDialog alert = null;
    private AlertDialog.Builder mBuilder = null;
    private View view_custom;

    /**
     * The context is the fragment's activity, read once here, so the fragment must already be
     * attached to an activity when the adapter is built.
     */
    public LinkageRealTimeAdapter(int layoutResId, List<SystemModel> data, LinkageRealTimeFragment context) {
        super(layoutResId, data);
        this.timerData = data;
        this.linkageRealTimeFragment = context;
        this.mContext = context.getActivity();
    }

    public int getMaxId() {
        return maxId;
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemModel item) {
        String itemJson = item.getJsonString();

        // Parsed anew on every bind; nothing is cached per item.
        LinkBean linkBean = JsonUtils.fromJson(itemJson, LinkBean.class);
        int wk = linkBean.getWorking();
        if (linkBean.getLinkid() > maxId) {
            maxId = linkBean.getLinkid();
        }
        String subTitle = linkBean.getIf_name();
        Map<String, Object> push = null;
        // goName starts as the bean's go_name and is replaced only when action is 1 or 4 and a
        // push map exists.
        String gotype = "", goName = linkBean.getGo_name();
        push = linkBean.getPush();
        // Action 1 starts with the push_notice label. For example, push {contents: "Hi", platform:
        // P}, where P contains the ruoqi label, turns gotype into the page_voice label and goName
        // into "P:Hi"; a missing contents gives "P:".
        if (linkBean.getAction() == 1) {
            gotype = mContext.getString(R.string.push_notice);
            if (push != null) {
                if (push.get("contents") != null) {
                    goName = push.get("contents").toString();
                } else {
                    goName = "";
                }
                if (push.get("platform") != null) {
                    String platform = push.get("platform").toString();
                    if (platform.contains(mContext.getString(R.string.ruoqi))) {
                        gotype = mContext.getString(R.string.page_voice);
                        goName =  platform + ":" + goName;
                    }
                }

            }
        } else if (linkBean.getAction() == 4) {
            // Action 4 always shows the page_voice label, so the platform check below only changes
            // goName here.
            gotype = mContext.getString(R.string.page_voice);
            if (push != null) {
                if (push.get("contents") != null) {
                    goName = push.get("contents").toString();
                } else {
                    goName = "";
                }
                if (push.get("platform") != null) {
                    String platform = push.get("platform").toString();
                    if (platform.contains(mContext.getString(R.string.ruoqi))) {
                        gotype = mContext.getString(R.string.page_voice);
                        goName = platform + ":" + goName;
                    }
                }

            }
        }
        SwitchButton switchButton = helper.getView(R.id.sw_action_btn);
        // A working value of 0 gives gray text and an unchecked switch; any other value gives blue
        // text and a checked switch.
        if (wk == 0) {
            helper.setTextColor(R.id.tv_action_timer, mContext.getResources().getColor(R.color.gray));
            switchButton.setChecked(false);
        } else {
            helper.setTextColor(R.id.tv_action_timer, mContext.getResources().getColor(R.color.blue));
            switchButton.setChecked(true);
        }


        helper.setText(R.id.tv_action_timer, subTitle);
        helper.setText(R.id.tv_action_type, gotype);
        helper.setText(R.id.tv_action, goName);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        // The base bind runs convert first; the delete listener is then replaced on every bind and
        // uses the position passed to that bind.
        super.onBindViewHolder(holder, position);
        mDelete = holder.getView(R.id.tv_delete);
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete asks for confirmation first; the returned view is the dialog's confirm
                // button.
                final TextView mSure = showDialogcustom(mContext.getString(R.string.tips), mContext.getString(R.string.delete_time), mContext.getString(R.string.system_delete),
                        mContext.getString(R.string.cancel_no));
                mSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismiss first, then reparse the JSON to get the linkid, which is sent as
                        // the scene id together with the model key as a string.
                        alert.dismiss();
                        LinkBean linkBean = JsonUtils.fromJson(timerData.get(position).getJsonString(), LinkBean.class);
                        String sid = linkBean.getLinkid() + "";
                        String delKey = timerData.get(position).getKey() + "";
                        linkageRealTimeFragment.deleteScene(sid, delKey);
                    }
                });
            }
        });
    }

    public TextView showDialogcustom(String tip, String content, String sure, String cancel) {
        // Creates a fresh builder, view and dialog on each call; setCancelable(false) leaves the
        // two buttons as the only way to close it.
        mBuilder = new AlertDialog.Builder(mContext);
        view_custom = linkageRealTimeFragment.getLayoutInflater().inflate(R.layout.view_dialog, null, false);
        mBuilder.setView(view_custom);
        mBuilder.setCancelable(false);
        alert = mBuilder.create();


        TextView title = view_custom.findViewById(R.id.titlelayout);
        title.setText(tip);
        TextView tvDetail = view_custom.findViewById(R.id.tv_detail);
        tvDetail.setText(content);
        TextView mSure = view_custom.findViewById(R.id.btn_close);
        mSure.setText(sure);
        TextView mCancel = view_custom.findViewById(R.id.btn_blog);
        mCancel.setText(cancel);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });

        // A transparent window background lets the inflated layout's own shape show.
        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alert.show();
        // The attributes are copied from the shown window and written back with only the width
        // (250 passed through CommonUtils.dip2px) and the height changed.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(alert.getWindow().getAttributes());
        lp.width = CommonUtils.dip2px(mContext, 250);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        alert.getWindow().setAttributes(lp);
        // The caller sets the confirm action; this method only wires cancel.
        return mSure;

    }

    public LinkageSwitchListener getLinkageSwitchListener() {
        return linkageSwitchListener;
    }

    public void setLinkageSwitchListener(LinkageSwitchListener linkageSwitchListener) {
        this.linkageSwitchListener = linkageSwitchListener;
    }
}
