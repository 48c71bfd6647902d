/*
 * Binds timer rows to a list: each SystemModel's JSON is parsed into a TimerBean, whose time,
 * name, repeat rule, action and working flag become the row's title, subtitle, action texts and
 * switch. covertTimeStr turns a comma-separated weekday list into localized labels, using a static
 * map shared by all instances. onBindViewHolder wires each row's delete view to a confirmation
 * dialog from showDialogcustom. Confirming hands the timerid and key of the row at that position
 * to the fragment's deleteScene. convert also tracks the largest timerid seen, which getMaxId
 * exposes.
 */
package com.zenvotor.smartphone.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.TimerBean;
import com.zenvotor.smartphone.fragment.LinkageTimerFragment;
import com.zenvotor.smartphone.inter.LinkageSwitchListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ez.stream.JsonUtils;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LinkageTimerAdapter extends BaseQuickAdapter<SystemModel, BaseViewHolder> {
    /**
     * Maps the weekday digits "1" to "7" to their localized labels; it is static, so one copy
     * serves every instance, and covertTimeStr fills it lazily.
     */
    private static Map<String, String> weekDayMap = new HashMap<>();
    /**
     * Largest timerid seen in convert; it only rises and counts only rows bound so far.
     */
    private int maxId = 0;
    /**
     * Same list handed to the base adapter, so the delete handler reads the row shown at a
     * position.
     */
    List<SystemModel> timerData;
    private Context mContext;
    private LinkageTimerFragment linkageTimerFragment;
    private TextView mDelete;
    private LinkageSwitchListener linkageSwitchListener;
    /**
     * Holds the dialog most recently built by showDialogcustom; both of its buttons dismiss it
     * through this field.
     */
    public AlertDialog alert = null;
    private AlertDialog.Builder mBuilder = null;
    private View view_custom;

    /**
     * The context is the fragment's activity, read once here, so the fragment must be attached
     * when the adapter is built.
     */
    public LinkageTimerAdapter(int layoutResId, List<SystemModel> data, LinkageTimerFragment context) {
        super(layoutResId, data);
        this.timerData = data;
        this.linkageTimerFragment = context;
        this.mContext = context.getActivity();
    }

    public int getMaxId() {
        return maxId;
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemModel item) {
        String itemJson = item.getJsonString();
        TimerBean timerBean = JsonUtils.fromJson(itemJson, TimerBean.class);
        String titleName = timerBean.getTime();
        int wk = timerBean.getWorking();
        // The literal times "sunrise" and "sunset" are swapped for their labels; any other value
        // is shown as stored.
        if ("sunrise".equals(titleName)) {
            titleName = mContext.getString(R.string.edit_sunrise);
        } else if ("sunset".equals(titleName)) {
            titleName = mContext.getString(R.string.edit_sunset);
        }
        if (timerBean.getTimerid() > maxId) {
            maxId = timerBean.getTimerid();
        }
        String subTitle = timerBean.getName(), singTime = "";
        // The repeat text depends on repeattype. "single" shows the single label. "date" turns a
        // repeat such as "3-15" into 3 + month label + 15 + day label. Any other type treats
        // repeat as a weekday list for covertTimeStr.
        if ("single".equals(timerBean.getRepeattype())) {
            singTime = mContext.getString(R.string.edit_single);
        } else if ("date".equals(timerBean.getRepeattype())) {
            singTime = timerBean.getRepeat().replace("-", mContext.getString(R.string.month)) + mContext.getString(R.string.day);
        } else {
            singTime = covertTimeStr(timerBean.getRepeat(), mContext);
        }
        Map<String, Object> push = null;
        // Same action rule as the real-time rows: action 1 shows the push_notice label and action
        // 4 the page_voice label. A push map replaces goName with its contents, prefixed
        // "platform:" when the platform text contains the ruoqi label.
        String gotype = "", goName = timerBean.getGo_name();
        push = timerBean.getPush();
        if (timerBean.getAction() == 1) {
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
                        goName = platform + ":" + goName;
                    }
                }

            }
        } else if (timerBean.getAction() == 4) {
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
        // When working is 0, both the title and the subtitle are gray and the switch is off;
        // otherwise they are blue and the switch is on.
        if (wk == 0) {
            helper.setTextColor(R.id.tv_timer_name, mContext.getResources().getColor(R.color.gray));
            helper.setTextColor(R.id.tv_action_timer, mContext.getResources().getColor(R.color.gray));
            switchButton.setChecked(false);
        } else {
            helper.setTextColor(R.id.tv_timer_name, mContext.getResources().getColor(R.color.blue));
            helper.setTextColor(R.id.tv_action_timer, mContext.getResources().getColor(R.color.blue));
            switchButton.setChecked(true);
        }
        helper.setText(R.id.tv_timer_name, titleName);
        // The subtitle joins the timer name and the repeat text with a full-width comma, e.g. name
        // + "，" + weekend label.
        helper.setText(R.id.tv_action_timer, subTitle + "，" + singTime);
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
                        // Dismiss first, then reparse the JSON to get the timerid, which is sent
                        // as the scene id together with the model key as a string.
                        alert.dismiss();
                        TimerBean timerBean = JsonUtils.fromJson(timerData.get(position).getJsonString(), TimerBean.class);
                        String sid = timerBean.getTimerid() + "";
                        String delKey = timerData.get(position).getKey() + "";
                        linkageTimerFragment.deleteScene(sid, delKey);
                    }
                });
            }
        });
    }


    public TextView showDialogcustom(String tip, String content, String sure, String cancel) {
        // Creates a fresh builder, view and dialog on each call; setCancelable(false) leaves the
        // two buttons as the only way to close it.
        mBuilder = new AlertDialog.Builder(mContext);
        view_custom = linkageTimerFragment.getLayoutInflater().inflate(R.layout.view_dialog, null, false);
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
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(alert.getWindow().getAttributes());
        // The width is WRAP_CONTENT, so the dialog sizes to its content instead of a fixed width.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        alert.getWindow().setAttributes(lp);
        return mSure;
    }

    /**
     * Converts a weekday list such as "1,3,5" into labels joined by "/", while the exact lists for
     * days 1 to 5, days 6 and 7, and all seven days each get a single word. It returns "" when
     * anything throws, e.g. when a null input fails in split.
     */
    private static String covertTimeStr(String singtime, Context context) {
        String singTimeStr = "";
        try {
            // Refilled whenever the stored label for "1" differs from the current one, so a
            // language change is picked up.
            if (weekDayMap.isEmpty() || !context.getString(R.string.edit_one).equals(weekDayMap.get("1"))) {
                weekDayMap.put("1", context.getString(R.string.edit_one));
                weekDayMap.put("2", context.getString(R.string.edit_two));
                weekDayMap.put("3", context.getString(R.string.edit_three));
                weekDayMap.put("4", context.getString(R.string.edit_four));
                weekDayMap.put("5", context.getString(R.string.edit_five));
                weekDayMap.put("6", context.getString(R.string.edit_six));
                weekDayMap.put("7", context.getString(R.string.edit_seven));
            }
            // Only these exact strings match; "5,4,3,2,1" or a list with spaces falls through to
            // the per-day path.
            if ("1,2,3,4,5".equals(singtime)) {
                singTimeStr = context.getString(R.string.work_day);
            } else if ("6,7".equals(singtime)) {
                singTimeStr = context.getString(R.string.weekend);
            } else if ("1,2,3,4,5,6,7".equals(singtime)) {
                singTimeStr = context.getString(R.string.every_day);
            } else {
                String days = "";
                // A token longer than one character is kept as it stands, and a one-character
                // token is looked up in weekDayMap.
                String[] daysArray = singtime.split(",");
                if (daysArray.length == 1) {
                    if (daysArray[0].length() > 1) {
                        days = daysArray[0];
                    } else {
                        // A lone one-character token outside 1 to 7 gives null, which is returned
                        // as is.
                        days = weekDayMap.get(daysArray[0]);
                    }
                } else {
                    // Example: "1,3" builds "/L1/L3", and the leading slash is cut below to give
                    // "L1/L3". An unmatched one-character token shows up as the text null.
                    for (int i = 0; i < daysArray.length; i++) {
                        if (daysArray[i].length() > 1) {
                            days += "/" + daysArray[i];
                        } else {
                            String cday = weekDayMap.get(daysArray[i]);
                            days += "/" + cday;
                        }
                    }
                    if (!TextUtils.isEmpty(days)) {
                        days = days.substring(1);
                    }
                }
                singTimeStr = days;

            }
        } catch (Exception e) {
            // The failure is printed and the empty default is returned, so the subtitle shows the
            // name and the comma with no repeat text.
            e.printStackTrace();
        }
        return singTimeStr;
    }

    public LinkageSwitchListener getLinkageSwitchListener() {
        return linkageSwitchListener;
    }

    public void setLinkageSwitchListener(LinkageSwitchListener linkageSwitchListener) {
        this.linkageSwitchListener = linkageSwitchListener;
    }
}
