/*
 * Binds each PropertyBean row of a parameter list as either a choice list or a text field, and
 * edits the bean in place. A row of type "2" splits its '|'-separated option and select strings.
 * Tapping that row opens a bottom popup that lists the options through SeekAdapter. A tap inside
 * the popup records the position, and the confirm button writes the index and value back into the
 * bean and the row label. Any other row shows an EditText whose watcher copies each edit into the
 * bean's value. The popup and the point fields are shared adapter state, so only the latest popup
 * is tracked.
 */
package com.zenvotor.smartphone.adapter;

import static android.content.res.Configuration.ORIENTATION_LANDSCAPE;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.PropertyBean;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.LinkedList;
import java.util.List;

public class ParamAdapter extends BaseQuickAdapter<PropertyBean, BaseViewHolder> {

    /**
     * Index string of the row bound most recently; convert sets it and then reads it to pick the
     * displayed option.
     */
    private String index;
    /**
     * Split results of the last bound choice row, overwritten on every bind of a type "2" row.
     */
    private String[] select;
    private String[] optioncn;
    private View popupView;
    /**
     * Chooses which of point1, point2 or point3 a popup tap writes. Any value other than 1 or 2
     * writes point3, the one the confirm handler in convert reads.
     */
    public int pageSet = 0;
    public int point1 = 0;
    public int point2 = 0;
    public int point3 = 0;
    /**
     * The popup created by the latest showElseDataList call. The confirm, cancel and outside-touch
     * handlers all read this field rather than a captured instance.
     */
    public PopupWindow popupWindow;

    public ParamAdapter(int layoutResId, List<PropertyBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PropertyBean item) {

        // New lists on every bind. The click listeners capture them, so each row's popup and
        // confirm work on that row's own options.
        List<DeviceBean> paramBean = new LinkedList<>();
        List<String> mOptioncn = new LinkedList<>();
        List<String> mSelect = new LinkedList<>();

        index = item.getIndex();
        TextView tvItemName = helper.getView(R.id.tv_item_name);
        TextView tvItemList = helper.getView(R.id.tv_item_list);
        EditText etItemEdit = helper.getView(R.id.et_item_edit);
        // The previous watcher is stored as a tag on the EditText. Removing it first stops a
        // reused view from writing into an earlier bean, including during the setText below.
        Object oldWatcher = etItemEdit.getTag(R.id.et_item_edit);
        if (oldWatcher instanceof TextWatcher) {
            etItemEdit.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        TextView tvNameInterpret = helper.getView(R.id.tv_name_interpret);

        RelativeLayout rlItemList = helper.getView(R.id.rl_item_list);
        RelativeLayout rlItemEdit = helper.getView(R.id.rl_item_edit);
        tvItemName.setText(item.getName());

        if (item.getType().equals("2")) {

            paramBean.clear();
            // The split uses an escaped regex for a literal pipe, so "Low|Mid|High" gives three
            // options.
            optioncn = item.getOption().split("\\|");
            select = item.getSelect().split("\\|");

            // Each option becomes an unselected DeviceBean that uses the same string for data,
            // nameen and classid. The option is also kept in mOptioncn for lookup by position.
            for (String string : optioncn) {
                DeviceBean deviceBean = new DeviceBean();
                deviceBean.setSelect(false);
                deviceBean.setData(string);
                deviceBean.setNameen(string);
                deviceBean.setClassid(string);
                paramBean.add(deviceBean);
                mOptioncn.add(string);
            }
            // Select values are kept only when the string has more than one part. A select string
            // without '|' leaves mSelect empty, so confirm stores the option text instead.
            if (select.length > 1) {
                for (String string : select) {
                    mSelect.add(string);
                }
            }
            rlItemList.setVisibility(View.VISIBLE);
            if (optioncn != null) {
                // The stored index is parsed as an int and picks the label. Index "1" with
                // "Low|Mid|High" shows "Mid", and a non-numeric index throws
                // NumberFormatException.
                tvItemList.setText(optioncn[Integer.parseInt(index)]);
            }
        } else {
            rlItemEdit.setVisibility(View.VISIBLE);
            etItemEdit.setText(item.getValue());
        }

        if (item.getNote() != null) {
            tvNameInterpret.setText(item.getNote());
        }

        // The watcher is attached on every row, including choice rows, and is added only after the
        // text has been set above.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                item.setValue(etItemEdit.getText().toString());
            }
        };
        etItemEdit.addTextChangedListener(watcher);
        // The tag is keyed by the view id so that the next convert on this holder can find this
        // watcher and remove it.
        etItemEdit.setTag(R.id.et_item_edit, watcher);


        rlItemList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets point3 to the row's stored index before the popup opens, so it starts on
                // the current choice.
                point3 = Integer.parseInt(item.getIndex());
                // The popup is shown first and returns its confirm button, which is wired here
                // with this row's lists.
                TextView textView = showElseDataList(paramBean);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Acts only while the popup is still open. point3 starts at this row's
                        // stored index when the popup opens, so confirming without tapping keeps
                        // the current option. When select values exist, they must have at least as
                        // many entries as the options, since the same position indexes both.
                        if (ParamAdapter.this.popupWindow.isShowing()) {
                            ParamAdapter.this.popupWindow.dismiss();
                            item.setIndex(point3 + "");
                            if (mSelect != null && mSelect.size() > 0) {
                                item.setValue(mSelect.get(point3));
                            } else {
                                item.setValue(mOptioncn.get(point3));
                            }
                            // The row label always shows the option text, even when the stored
                            // value came from the select list.
                            tvItemList.setText(mOptioncn.get(point3));
                        }
                    }
                });
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView never reuses a holder across
        // different positions.
        return position;
    }

    /**
     * Inflates the popup, fills it with a SeekAdapter over the given list and shows it at the
     * bottom. It returns the unwired confirm TextView, and the caller must attach the confirm
     * action. Every call replaces popupWindow.
     */
    public TextView showElseDataList(List<DeviceBean> basis) {
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.item_log_cat, null);
        RecyclerView topSelect = popupView.findViewById(R.id.rv_else);
        final SeekAdapter seekAdapter = new SeekAdapter(R.layout.item_seek_model, basis, getContext(), false);
        topSelect.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        topSelect.setAdapter(seekAdapter);

        TextView changeText = popupView.findViewById(R.id.tv_seek_text);
        changeText.setText("参数选择");


        // With pageSet at 1 or 2, a tap goes to point1 or point2 and point3 keeps its opening
        // value.
        seekAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                if (pageSet == 1) {
                    point1 = i;
                } else if (pageSet == 2) {
                    point2 = i;
                } else {
                    point3 = i;
                }
                seekAdapter.changeItemStatus(i);
            }
        });

        TextView seek_no = popupView.findViewById(R.id.seek_no);

        seek_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the popup and leaves the bean and the point fields unchanged.
                if (ParamAdapter.this.popupWindow.isShowing()) {
                    ParamAdapter.this.popupWindow.dismiss();
                }
            }
        });

        TextView seek_yes = popupView.findViewById(R.id.seek_yes);

        //判断横竖屏加载
        int screenOrientation = getContext().getResources().getConfiguration().orientation;

        // Landscape uses a fixed 500 x 300 dp window, and portrait uses full width by 350 dp.
        // dip2px turns dp into pixels.
        if (screenOrientation == ORIENTATION_LANDSCAPE) {
            popupWindow = new PopupWindow(CommonUtils.dip2px(getContext(), 500), CommonUtils.dip2px(getContext(), 300));
        } else {
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(getContext(), 350));
        }
        //设置ContentView
        popupWindow.setContentView(popupView);
        //设置可获取焦点
        popupWindow.setFocusable(true);
        //指定任意位置消失
        popupWindow.setOutsideTouchable(true);
        //设置动画
        popupWindow.setAnimationStyle(R.style.anim_seek_select);
        //设置裁剪
        popupWindow.setClippingEnabled(true);

        // Pans the window for the soft keyboard instead of resizing it.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });


        // Touches outside the window dismiss the popup and are consumed. All other events return
        // false so the popup content still handles them.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    ParamAdapter.this.popupWindow.dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });

        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        return seek_yes;
    }
}
