package com.zenvotor.smartphone.activity;

import static android.content.res.Configuration.ORIENTATION_LANDSCAPE;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.DeviceAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ReleveBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.custom.VpViewPager;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class MainActivity extends BaseActivity {

    /**
     * Builds and shows the full-screen editor popup for one SystemModel. Calls made while the
     * popup is already showing do nothing, so a second tap cannot stack a second popup or rebind
     * the views of the open one.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setCustomCtrl(SystemModel systemModel) {
        if (shortPop == null || !shortPop.isShowing()) {
            shortView = LayoutInflater.from(this).inflate(R.layout.layout_short_cut, null);
            iv_left = shortView.findViewById(R.id.iv_left);
            tv_tips = shortView.findViewById(R.id.tv_tips);//标题
            tv_device_save = shortView.findViewById(R.id.tv_device_save);//保存
            ImageView img_knxrightLongTap=shortView.findViewById(R.id.img_knxrightLongTap);
            ll_remote1 = shortView.findViewById(R.id.ll_remote1);//switch开关面板1
            ll_remote2 = shortView.findViewById(R.id.ll_remote2);//switch开关面板2
            ll_remote3 = shortView.findViewById(R.id.ll_remote3);//switch开关面板3
            ll_remote4 = shortView.findViewById(R.id.ll_remote4);//switch开关面板4
            tv_remote1 = shortView.findViewById(R.id.tv_remote1);//switch开关面板名
            tv_remote2 = shortView.findViewById(R.id.tv_remote2);//switch开关面板名
            tv_remote3 = shortView.findViewById(R.id.tv_remote3);//switch开关面板名
            tv_remote4 = shortView.findViewById(R.id.tv_remote4);//switch开关面板名

            ll_screen1 = shortView.findViewById(R.id.ll_screen1);//RGB面板1
            ll_screen2 = shortView.findViewById(R.id.ll_screen2);//RGB面板2
            ll_screen3 = shortView.findViewById(R.id.ll_screen3);//RGB面板3
            ll_screen4 = shortView.findViewById(R.id.ll_screen4);//RGB面板4
            tv_screen_name1 = shortView.findViewById(R.id.tv_screen_name1);
            tv_screen_name2 = shortView.findViewById(R.id.tv_screen_name2);
            tv_screen_name3 = shortView.findViewById(R.id.tv_screen_name3);
            tv_screen_name4 = shortView.findViewById(R.id.tv_screen_name4);
            tv_screen_address1 = shortView.findViewById(R.id.tv_screen_address1);
            tv_screen_address2 = shortView.findViewById(R.id.tv_screen_address2);
            tv_screen_address3 = shortView.findViewById(R.id.tv_screen_address3);
            tv_screen_address4 = shortView.findViewById(R.id.tv_screen_address4);
            tv_screen19_address1 = shortView.findViewById(R.id.tv_screen19_address1);
            tv_screen19_address2 = shortView.findViewById(R.id.tv_screen19_address2);
            tv_screen19_address3 = shortView.findViewById(R.id.tv_screen19_address3);
            tv_screen19_address4 = shortView.findViewById(R.id.tv_screen19_address4);
            tv_model_set1 = shortView.findViewById(R.id.tv_model_set1);
            tv_model_set2 = shortView.findViewById(R.id.tv_model_set2);
            tv_model_set3 = shortView.findViewById(R.id.tv_model_set3);
            tv_model_set4 = shortView.findViewById(R.id.tv_model_set4);
            tv_mode240_set1 = shortView.findViewById(R.id.tv_mode240_set1);
            tv_mode240_set2 = shortView.findViewById(R.id.tv_mode240_set2);
            tv_mode240_set3 = shortView.findViewById(R.id.tv_mode240_set3);
            tv_mode240_set4 = shortView.findViewById(R.id.tv_mode240_set4);
            et_mode_name64 = shortView.findViewById(R.id.et_mode_name64);
            sync_screen = shortView.findViewById(R.id.sync_screen);
            sync_screen_12 = shortView.findViewById(R.id.sync_screen_12);
            rv_grid_255 = shortView.findViewById(R.id.rv_grid_255);//circular
            rl_events = shortView.findViewById(R.id.rl_events);//circular remote
            rv_screen = shortView.findViewById(R.id.rv_screen);//touch screen
            rv_grid_16 = shortView.findViewById(R.id.rv_grid_16);
            view_pager = shortView.findViewById(R.id.view_pager);
            tab_title = shortView.findViewById(R.id.tab_title);
            tab_picker_255 = shortView.findViewById(R.id.tab_picker_255);
            tab_picker_16 = shortView.findViewById(R.id.tab_picker_16);
            tab_picker_240 = shortView.findViewById(R.id.tab_picker_240);
            tab_picker_12 = shortView.findViewById(R.id.tab_picker_12);
            tab_picker_15 = shortView.findViewById(R.id.tab_picker_15);
            rl_linkage_way = shortView.findViewById(R.id.rl_linkage_way);//联动方式
            et_name64 = shortView.findViewById(R.id.et_name64);//名称
            ll_mode_view64 = shortView.findViewById(R.id.ll_mode_view64);//面板布局64
            ll_mode_view255 = shortView.findViewById(R.id.ll_mode_view255);//面板布局255
            ll_mode_view15 = shortView.findViewById(R.id.ll_mode_view15);
            ll_mode_view240 = shortView.findViewById(R.id.ll_mode_view240);//面板布局240
            ll_mode_view24 = shortView.findViewById(R.id.ll_mode_view24);//面板布局24
            ll_mode_view16 = shortView.findViewById(R.id.ll_mode_view16);//面板布局16
            ll_mode_view12 = shortView.findViewById(R.id.ll_mode_view12);//面板布局12
            tv_model12_set1 = shortView.findViewById(R.id.tv_model12_set1);
            tv_model12_set2 = shortView.findViewById(R.id.tv_model12_set2);
            tv_model12_set3 = shortView.findViewById(R.id.tv_model12_set3);
            tv_model12_set4 = shortView.findViewById(R.id.tv_model12_set4);
            tv_action12_neme1 = shortView.findViewById(R.id.tv_action12_neme1);
            tv_action12_neme2 = shortView.findViewById(R.id.tv_action12_neme2);
            tv_action12_neme3 = shortView.findViewById(R.id.tv_action12_neme3);
            tv_action12_neme4 = shortView.findViewById(R.id.tv_action12_neme4);
            ll_set_id64 = shortView.findViewById(R.id.ll_set_id64);
            ll_set_id5 = shortView.findViewById(R.id.ll_set_id5);
            ll_set_id3 = shortView.findViewById(R.id.ll_set_id3);
            et_name3 = shortView.findViewById(R.id.et_name3);
            et_name5 = shortView.findViewById(R.id.et_name5);
            tv_linkage_way = shortView.findViewById(R.id.tv_linkage_way);
            rl_mode_select = shortView.findViewById(R.id.rl_mode_select);
            rl_linkage_target = shortView.findViewById(R.id.rl_linkage_target);
            ll_linkage_target = shortView.findViewById(R.id.ll_linkage_target);
            tv_linkage_target = shortView.findViewById(R.id.tv_linkage_target);
            ll_set_name = shortView.findViewById(R.id.ll_set_name);
            rl_19_screen12 = shortView.findViewById(R.id.rl_19_screen12);
            im_target_delete = shortView.findViewById(R.id.im_target_delete);
            im_way_delete = shortView.findViewById(R.id.im_way_delete);
            delete_data1 = shortView.findViewById(R.id.delete_data1);
            delete_data2 = shortView.findViewById(R.id.delete_data2);
            delete_data3 = shortView.findViewById(R.id.delete_data3);
            delete_data4 = shortView.findViewById(R.id.delete_data4);
            delete240_data1 = shortView.findViewById(R.id.delete240_data1);
            delete240_data2 = shortView.findViewById(R.id.delete240_data2);
            delete240_data3 = shortView.findViewById(R.id.delete240_data3);
            delete240_data4 = shortView.findViewById(R.id.delete240_data4);
            img12_delete1 = shortView.findViewById(R.id.img12_delete1);
            img12_delete2 = shortView.findViewById(R.id.img12_delete2);
            img12_delete3 = shortView.findViewById(R.id.img12_delete3);
            img12_delete4 = shortView.findViewById(R.id.img12_delete4);
            rl_gradient_room3 = shortView.findViewById(R.id.rl_gradient_room3);
            rl_gradient_room5 = shortView.findViewById(R.id.rl_gradient_room5);
            tv_gradient_room3 = shortView.findViewById(R.id.tv_gradient_room3);
            tv_gradient_room5 = shortView.findViewById(R.id.tv_gradient_room5);
            rl_change_to = shortView.findViewById(R.id.rl_change_to);
            tv_change_zone = shortView.findViewById(R.id.tv_change_zone);
            tv_temp_neme = shortView.findViewById(R.id.tv_temp_neme);
            img_delete_temp=shortView.findViewById(R.id.img_delete_temp);
            tv_tips.setText(systemModel.getName());
            // Paging and sub-page state are reset before setEnableName and setEnable run, so a new
            // popup never starts on the page of the previous one.
            listP = 0;
            enableP = 0;
            index = 0;
            toSubpageid = "";
            setEnableName();

            setEnable(systemModel);

            // did "126" panels show the address icons and use a long press on the icon to swap
            // channel names for their addresses. All other devices hide the addresses and show the
            // sync control instead.
            if(systemModel.getDid()!=null && systemModel.getDid().equals("126")) //knx scene panel设置地址
            {
                img_knxrightLongTap.setVisibility(View.VISIBLE);
                sync_screen_12.setVisibility(View.GONE);
                tv_screen_address1.setVisibility(View.VISIBLE);
                tv_screen_address2.setVisibility(View.VISIBLE);
                tv_screen_address3.setVisibility(View.VISIBLE);
                tv_screen_address4.setVisibility(View.VISIBLE);
                //全部显示knx地址
                tv_screen19_address1.setVisibility(View.VISIBLE);
                tv_screen19_address2.setVisibility(View.VISIBLE);
                tv_screen19_address3.setVisibility(View.VISIBLE);
                tv_screen19_address4.setVisibility(View.VISIBLE);
                // Any earlier click listener is dropped, so the touch listener alone drives this
                // icon.
                img_knxrightLongTap.setOnClickListener(null);
                img_knxrightLongTap.setOnTouchListener(new View.OnTouchListener() {
                    private boolean isLongPress = false; // 标记是否是长按事件
                    // 长按开始的延迟任务
                    private final Runnable longPressRunnable = () -> {
                        isLongPress = true;
                        onLongPressStart(); // 长按开始的逻辑
                    };

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Returning true on ACTION_DOWN is what makes the later UP and CANCEL
                        // events reach this listener. All other actions, including ACTION_MOVE,
                        // return false and do not cancel a pending long press.
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN: // 按下时
                                isLongPress = false;
                                // 延迟 500ms 后执行长按逻辑（可调整延迟时间）
                                v.postDelayed(longPressRunnable, 500); // 触发长按的延迟时间（毫秒）
                                return true; // 消耗事件
                            case MotionEvent.ACTION_UP: // 抬起时
                            case MotionEvent.ACTION_CANCEL: // 取消时（例如手指移开控件）
                                // The pending runnable is removed before the flag is read. This
                                // stops it from firing after the release and leaving the addresses
                                // shown.
                                v.removeCallbacks(longPressRunnable); // 移除延迟任务
                                if (isLongPress) {
                                    onLongPressEnd(); // 长按结束的逻辑
                                }
                                isLongPress = false;
                                break;
                        }
                        return false; // 不消耗事件
                    }

                    // 长按时显示各通道的控制地址和反馈地址
                    private void onLongPressStart() {
                        App.getInstance().isshowknxaddress = true;
                        // Long-press start sets the global isshowknxaddress flag before any view
                        // in this method is updated, and long-press end clears it. The flag
                        // therefore stays true only while the finger is held past the delay.
                        if (set_id.equals("34")) {
                            for (TextView tempTextView : textView240) {
                                // The channel index is the view's position in textView240, so
                                // textView240 must hold its views in the same order as modelList.
                                // indexOf returns the first match, so a view added twice would
                                // always read the earlier entry.
                                int indexposition = textView240.indexOf(tempTextView);
                                    String ctrlStr = "";
                                    // Only the first ctrl entry is shown, cut at the first "|". A
                                    // stored "1/2/3|x" displays as "1/2/3". A stored "0" counts as
                                    // unset and shows as empty, so ctrl "1/2/3" with fb "0"
                                    // displays "1/2/3 -- ".
                                    if (modelList.get(indexposition).getCtrl().get(0) != null) {
                                        ctrlStr = modelList.get(indexposition).getCtrl().get(0);
                                        String[] ctrlstringArray = ctrlStr.split("\\|");
                                        List<String> ctrlstringList = new ArrayList<>(Arrays.asList(ctrlstringArray));
                                        ctrlStr = ctrlstringList.get(0);
                                    }
                                    String fbStr = "";
                                    if (modelList.get(indexposition).getFb().get(0) != null) {
                                        fbStr = modelList.get(indexposition).getFb().get(0);
                                        String[] cmdstringArray = fbStr.split("\\|");
                                        List<String> cmdstringList = new ArrayList<>(Arrays.asList(cmdstringArray));
                                        fbStr = cmdstringList.get(0);
                                    }
                                    if (ctrlStr.equals("0")) {
                                        ctrlStr = "";
                                    }
                                    if (fbStr.equals("0")) {
                                        fbStr = "";
                                    }
                                    tempTextView.setText(ctrlStr + " -- " + fbStr);
                            }
                        } else if (set_id.equals("38")) {
                            screenAdapter.notifyDataSetChanged();
                        } else if (set_id.equals("39")) {
                            for (TextView tempTextView : action_nemes) {
                                    // Type 39 pages its channels four at a time, so the view's
                                    // slot is offset by enableP * 4. For example, with enableP = 2
                                    // the third view (slot 2) reads modelList entry 10.
                                    int indexposition = action_nemes.indexOf(tempTextView) + enableP * 4;
                                    String ctrlStr = "";
                                    if (modelList.get(indexposition).getCtrl().get(0) != null) {
                                        ctrlStr = modelList.get(indexposition).getCtrl().get(0);
                                        String[] ctrlstringArray = ctrlStr.split("\\|");
                                        List<String> ctrlstringList = new ArrayList<>(Arrays.asList(ctrlstringArray));
                                        ctrlStr = ctrlstringList.get(0);

                                    }
                                    String fbStr = "";
                                    if (modelList.get(indexposition).getFb().get(0) != null) {
                                        fbStr = modelList.get(indexposition).getFb().get(0);
                                        String[] cmdstringArray = fbStr.split("\\|");
                                        List<String> cmdstringList = new ArrayList<>(Arrays.asList(cmdstringArray));
                                        fbStr = cmdstringList.get(0);

                                    }
                                    if (ctrlStr.equals("0")) {
                                        ctrlStr = "";
                                    }
                                    if (fbStr.equals("0")) {
                                        fbStr = "";
                                    }
                                    tempTextView.setText(ctrlStr + " -- " + fbStr);
                            }
                        }
                    }

                    // 长按结束时恢复显示通道名称
                    private void onLongPressEnd() {
                        App.getInstance().isshowknxaddress = false;
                        if (set_id.equals("34")) {
                            for (TextView tempTextView : textView240) {
                                int indexposition=textView240.indexOf(tempTextView);
                                // A null first name leaves the view's current text as it is. A
                                // name of "0" shows as "--", and anything else is shown unchanged.
                                if (modelList.get(indexposition).getGo_name().get(0) != null) {


                                    if (modelList.get(indexposition).getGo_name().get(0).equals("0")) {
                                        tempTextView.setText("--");
                                    } else {
                                        tempTextView.setText(modelList.get(indexposition).getGo_name().get(0));
                                    }
                                }
                            }
                        } else if (set_id.equals("38")) {
                            screenAdapter.notifyDataSetChanged();
                        } else if (set_id.equals("39")) {
                            for (TextView tempTextView : action_nemes) {
                                    int indexposition = action_nemes.indexOf(tempTextView) + enableP * 4;
                                    if (modelList.get(indexposition).getGo_name().get(0).equals("0")) {
                                        tempTextView.setText("--");
                                    } else {
                                        tempTextView.setText(modelList.get(indexposition).getGo_name().get(0));
                                    }
                            }
                        }
                    }
                });
            }
            else //knx以外的了
            {
                img_knxrightLongTap.setVisibility(View.GONE);
                sync_screen_12.setVisibility(View.VISIBLE);
                //都隐藏地址设置图标
                tv_screen_address1.setVisibility(View.GONE);
                tv_screen_address2.setVisibility(View.GONE);
                tv_screen_address3.setVisibility(View.GONE);
                tv_screen_address4.setVisibility(View.GONE);
                //全部隐藏knx地址显示
                tv_screen19_address1.setVisibility(View.GONE);
                tv_screen19_address2.setVisibility(View.GONE);
                tv_screen19_address3.setVisibility(View.GONE);
                tv_screen19_address4.setVisibility(View.GONE);
            }
            // These types use the panel-type selector. 3 and 13 use their own layout, and the rest
            // use the fallback layout.
            if (set_id.equals("64") || set_id.equals("255") || set_id.equals("15") || set_id.equals("24")
                    || set_id.equals("16") || set_id.equals("240") || set_id.equals("12") || set_id.equals("6") ||
                    set_id.equals("7") || set_id.equals("34")|| set_id.equals("38")|| set_id.equals("39")) {
                // panels holds the labels and panelId holds the matching type ids. The two arrays
                // must stay the same length and in the same order, because index i in one always
                // refers to index i in the other.
                if(systemModel.getDid()!=null && systemModel.getDid().equals("55"))
                {
                    panels = new String[]{getString(R.string.four_panel), getString(R.string.eight_panel2),
                            getString(R.string.three_screen), getString(R.string.one_screen), getString(R.string.touch_screen),
                            getString(R.string.eight_panel1), getString(R.string.one_screen_add) + "(" + getString(R.string.input_scene) + "+"  + getString(R.string.scene23) +  "+" + getString(R.string.scene22)  + ")",
                            getString(R.string.one_screen_add) + "(" + getString(R.string.scene23) +  "+" + getString(R.string.scene22) +"+"+getString(R.string.scene24)  + ")"};
                    panelId = new String[]{"15", "16", "24", "12", "64", "255", "6", "7"};
                }
                else if(systemModel.getDid()!=null && systemModel.getDid().equals("37"))
                {
                    panels = new String[]{getString(R.string.four_panel), getString(R.string.eight_panel2),
                            getString(R.string.eight_panel1),getString(R.string.circular_remote)};
                    panelId = new String[]{"15", "16", "255", "240"};
                }
                else if(systemModel.getDid()!=null && systemModel.getDid().equals("126"))
                {
                    panels = new String[]{"四键滑动面板", "八键智能面板", "1.9寸触摸屏"};
                    panelId = new String[]{"34","38","39"};
                }else
                {
                    // For any other did, the selector is hidden. panels and panelId keep whatever
                    // an earlier call stored, or stay empty on the first call.
                    rl_mode_select.setVisibility(View.GONE);
                }
                // modleSetId ends on the last index whose id equals set_id. If nothing matches, it
                // keeps its previous value, which is 0 until first assigned.
                for (int i = 0; i < panelId.length; i++) {
                    if (panelId[i].equals(set_id)) {
                        modleSetId = i;
                    }
                }
                // There are 28 scene labels: scenes 1 to 24, followed by 50, 51, 90 and 91.
                scene24 = new String[]{getString(R.string.scene1), getString(R.string.scene2),getString(R.string.scene3), getString(R.string.scene4),
                        getString(R.string.scene5), getString(R.string.scene6),getString(R.string.scene7), getString(R.string.scene8),
                        getString(R.string.scene9), getString(R.string.scene10),getString(R.string.scene11), getString(R.string.scene12),
                        getString(R.string.scene13), getString(R.string.scene14),getString(R.string.scene15), getString(R.string.scene16),
                        getString(R.string.scene17), getString(R.string.scene18),getString(R.string.scene19), getString(R.string.scene20),
                        getString(R.string.scene21),getString(R.string.scene22), getString(R.string.scene23), getString(R.string.scene24),
                        getString(R.string.scene50), getString(R.string.scene51),getString(R.string.scene90), getString(R.string.scene91)};
                ll_set_id64.setVisibility(View.VISIBLE);
                et_name64.setText(systemModel.getName());
                // The choice list is rebuilt from panels on every tap, and the entry at modleSetId
                // is marked selected.
                rl_mode_select.setOnClickListener(v -> {
                    panelLists.clear();
                    for (int i = 0; i < panels.length; i++) {
                        DeviceBean data = new DeviceBean();
                        data.setClassid(panelId[i]);
                        data.setPosition(i);
                        data.setData(panels[i]);
                        data.setNameen(panels[i]);
                        if (modleSetId == i) {
                            data.setSelect(true);
                        } else {
                            data.setSelect(false);
                        }
                        panelLists.add(data);
                    }
                    TipsDialog.showElseDataList(panelLists, this,"").setOnClickListener(v1 ->{
                        TipsDialog.popupWindow.dismiss();
                        // TipsDialog.popupId is the index picked in the list dialog and is read
                        // after that dialog is dismissed. It indexes panels, panelId and
                        // panelLists alike, because all three were built in the same order.
                        modleSetId =  TipsDialog.popupId;
                        if(panelId.length>0){
                            // Choosing the type that is already set does nothing. Only a different
                            // type asks for confirmation.
                            if(!panelId[TipsDialog.popupId].equals(set_id)){
                                List<String> list = new LinkedList<>();
                                list.add(getString(R.string.confirm));
                                list.add(getString(R.string.change_link_tips));
                                list.add(getString(R.string.sure));
                                list.add(getString(R.string.cancel));
                                list.add("");
                                list.add("");
                                int color = getColor(R.color.dali_red);
                                TipsDialog.showDialogcustom(list, this, inflater,color,new TipsDialog.OnDialogCallbacks() {
                                    @Override
                                    public void onClick(String password, boolean onOut) {
                                        // onOut is true only when the change is confirmed. Cancel
                                        // leaves the model untouched.
                                        if (onOut) {
                                            set_id =  panelLists.get(TipsDialog.popupId).getClassid();
                                            systemModel.setSet_id(set_id);
                                            // Changing the type clears the stored channel list to
                                            // "[]", so links set up for the old type are not
                                            // carried over. Every id offered in panelId has a case
                                            // below, so set_ch and set_enable are always
                                            // rewritten.
                                            systemModel.setList("[]");
                                            switch (set_id) {
                                                case "240":
                                                    systemModel.setSet_ch("4");
                                                    // set_enable is always twelve "|"-separated flags,
                                                    // and set_ch is the channel count of the new type.
                                                    systemModel.setSet_enable("1|0|0|0|0|1|0|1|0|0|0|0");
                                                    break;
                                                case "255":
                                                    systemModel.setSet_ch("8");
                                                    systemModel.setSet_enable("1|0|0|0|0|1|0|1|0|0|0|0");
                                                    break;
                                                case "24":
                                                    systemModel.setSet_ch("24");
                                                    systemModel.setSet_enable("1|0|0|0|0|0|0|0|0|0|0|0");
                                                    break;
                                                case "12":
                                                    systemModel.setSet_ch("12");
                                                    systemModel.setSet_enable("1|0|0|0|0|0|0|0|0|0|0|0");
                                                    break;
                                                case "34":
                                                    systemModel.setSet_ch("4");
                                                    systemModel.setSet_enable("1|0|0|0|0|0|0|0|0|0|0|0");
                                                    break;
                                                case "38":
                                                    systemModel.setSet_ch("8");
                                                    systemModel.setSet_enable("1|0|0|0|0|1|0|0|0|0|0|0");
                                                    break;
                                                case "39":
                                                    systemModel.setSet_ch("12");
                                                    systemModel.setSet_enable("1|0|0|0|0|0|0|0|0|0|0|0");
                                                    break;
                                                case "64":
                                                    systemModel.setSet_ch("64");
                                                    systemModel.setSet_enable("1|0|0|0|0|0|0|0|0|0|0|0");
                                                    break;
                                                case "6":
                                                    systemModel.setSet_ch("4");
                                                    systemModel.setSet_enable("1|0|0|0|0|0|0|0|0|0|0|0");
                                                    break;
                                                case "7":
                                                    systemModel.setSet_ch("4");
                                                    systemModel.setSet_enable("1|0|0|0|0|0|0|0|0|0|0|0");
                                                    break;
                                                case "15":
                                                    systemModel.setSet_ch("4");
                                                    systemModel.setSet_enable("1|0|0|0|0|1|0|1|0|0|0|0");
                                                    break;
                                                case "16":
                                                    systemModel.setSet_ch("8");
                                                    systemModel.setSet_enable("1|0|0|0|0|1|0|1|0|0|0|0");
                                                    break;
                                            }
                                            // The label is updated first, then the enable flags
                                            // are re-parsed, and only then is the layout for the
                                            // new type shown. setModeShow relies on the flags
                                            // already matching the new type.
                                            et_mode_name64.setText(panels[TipsDialog.popupId]);
                                            setEnable(systemModel);
                                            setModeShow(panelLists.get(TipsDialog.popupId).getClassid(), systemModel);
                                        }
                                    }
                                    @Override
                                    public void cancel() {
                                    }
                                });
                            }
                        }
                    });
                });
                // panels is empty when no did branch filled it, and the label is skipped in that
                // case.
                if(panels.length>0){
                    et_mode_name64.setText(panels[modleSetId]);
                }
                setModeShow(set_id, systemModel);
            } else if (set_id.equals("3") || set_id.equals("13")) {
                setView3(systemModel);
            } else {
                setView5(systemModel);
            }
            //功能按键
            iv_left.setOnClickListener(v -> shortPop.dismiss());
            SmartRefreshLayout sl_page1 = (SmartRefreshLayout) shortView.findViewById(R.id.sl_page1);
            // The pull-to-refresh header acts as a swipe-down to close. It triggers at a pull of
            // the full 150 header height (rate 1), and the 10 ms rebound keeps the spring-back
            // short before dismiss.
            sl_page1.setHeaderHeight(150.0f);
            sl_page1.setHeaderTriggerRate(1f);
            sl_page1.setReboundDuration(10);
            sl_page1.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    shortPop.dismiss();
                }
            });
            // In landscape the popup is 700 dp wide, converted to pixels, and the area beside it
            // stays touchable as "outside". In portrait it fills the screen.
            if(getResources().getConfiguration().orientation == ORIENTATION_LANDSCAPE){
                shortPop = new PopupWindow(CommonUtils.dip2px(this,700), ViewGroup.LayoutParams.MATCH_PARENT);
            }else {
                shortPop = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            shortPop.setContentView(shortView);
            // Focusable lets the name fields take the keyboard. ADJUST_RESIZE together with
            // INPUT_METHOD_NEEDED shrinks the content above the keyboard instead of covering it.
            shortPop.setFocusable(true);
            shortPop.setOutsideTouchable(true);
            shortPop.setAnimationStyle(R.style.anim_action_pop);
            shortPop.setClippingEnabled(true);
            shortPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            shortPop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            shortPop.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A touch outside the popup window closes it and is consumed. All other
                    // touches pass through to the content.
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        shortPop.dismiss();
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            shortPop.showAtLocation(shortView, Gravity.BOTTOM, 0, 0);
        }
    }

    public RelativeLayout rl_change_to;
    public TextView tv_device_save, tv_tips, tv_temp_neme;
    public LinearLayout ll_remote1, ll_remote2, ll_remote3, ll_remote4;
    public LinearLayout ll_screen1, ll_screen2, ll_screen3, ll_screen4, ll_linkage_target;//rgbw
    public TextView tv_remote1, tv_remote2, tv_remote3, tv_remote4, tv_linkage_way, tv_model_set1, tv_model_set2, tv_model_set3, tv_model_set4;
    public TextView tv_model12_set1, tv_model12_set2, tv_model12_set3, tv_model12_set4, tv_action12_neme1, tv_action12_neme2, tv_action12_neme3, tv_action12_neme4;
    public TextView tv_screen_name1, tv_screen_name2, tv_screen_name3, tv_screen_name4, sync_screen,sync_screen_12;
    public ImageView tv_screen_address1, tv_screen_address2, tv_screen_address3, tv_screen_address4, tv_screen19_address1, tv_screen19_address2, tv_screen19_address3, tv_screen19_address4;
    public TabLayout tab_title, tab_picker_12, tab_picker_15, tab_picker_255, tab_picker_16, tab_picker_240;
    public ImageView iv_left, im_target_delete, im_way_delete, delete_data1, delete_data2, delete_data3, delete_data4, delete240_data1, delete240_data2, delete240_data3, delete240_data4;
    public ImageView img_delete_temp,img12_delete1, img12_delete2, img12_delete3, img12_delete4;
    public EditText et_name64, et_name3, et_name5;
    public TextView tv_mode240_set1, tv_mode240_set2, tv_mode240_set3, tv_mode240_set4, et_mode_name64;// 公共目标参数
    public TextView tv_linkage_target;// 公共目标参数
    public RelativeLayout rl_linkage_way, rl_mode_select, rl_linkage_target, rl_19_screen12;
    public LinearLayout ll_mode_view255,ll_mode_view15, ll_mode_view64, ll_mode_view240, ll_mode_view24, ll_mode_view16, ll_mode_view12, ll_set_id64, ll_set_id5, ll_set_id3, ll_set_name;

    public TextView tv_gradient_room3, tv_gradient_room5, tv_change_zone;
    public RelativeLayout rl_gradient_room3, rl_gradient_room5;
    public RecyclerView rv_grid_255,rl_events, rv_screen, rv_grid_16;
    private List<SystemModel> cancel = new ArrayList<>();
    public String set_id = "";
    /**
     * enableP is the current page of four channels, and it sets the offset used by type 39.
     */
    public int listP, index,enableP;
    public List<ReleveBean.ItemList> modelList = new ArrayList<>();
    public VpViewPager view_pager;
    public DeviceAdapter screenAdapter;
    public String toSubpageid = "";//局部联动
    public String[] setEnable;
    /**
     * The order must match modelList, because position in this list selects the channel entry.
     */
    public List<TextView> textView240 = new LinkedList<>();//通道名称显示和颜色显示
    private PopupWindow popupWindow;
    public View shortView;
    public PopupWindow shortPop;
    private LayoutInflater inflater;
    /**
     * These are the type 39 channel name views. Their order must match modelList within a page of
     * four.
     */
    private List<TextView> action_nemes = new LinkedList<>();
    private List<DeviceBean> panelLists=new LinkedList<>();
    /**
     * This is parallel to panelId. Both start empty and are filled only for the devices handled
     * above.
     */
    private String[] panels = {};
    private String[] panelId = {};
    /**
     * This is the index into panels and panelId of the selected panel type.
     */
    private int modleSetId ;// 修改情景引用该面板号
}
