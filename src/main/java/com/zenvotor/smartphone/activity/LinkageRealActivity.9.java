package com.zenvotor.smartphone.activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.LinkageRealAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.custom.EditDialog;
import com.zenvotor.smartphone.custom.VoiceDialog;
import com.zenvotor.smartphone.database.ClassesBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.zenvotor.smartphone.inter.LinkageOperListener;
import com.zenvotor.smartphone.inter.OnStartDragListener;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.OrderStringUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import java.util.ArrayList;
import java.util.List;

public class LinkageRealActivity extends BaseActivity implements OnStartDragListener, LinkageOperListener {

    public View popupView;
    public PopupWindow popupWindow;
    public LinkageRealAdapter elseAdapter;
    private TextView tv_name;
    private RecyclerView recyclerView;
    private ImageView iv_up;
    LinearLayout reScenePage;
    @BindView(R.id.set_item_value)
    LinearLayout setValue;
    private RelativeLayout relativeLayout;
    private RelativeLayout rl_page;
    private RelativeLayout yy_page;
    private int clickType = 0;
    private List<ElseBean> checkedList = new ArrayList<>();
    private SystemModelDao systemModelDao = new SystemModelDao((this));
    private ZonesBeanDao zonesBeanDao = new ZonesBeanDao(this);
    private ClassesBeanDao classesBeanDao = new ClassesBeanDao(this);
    private int mType = 0;
    private boolean isZonePage;
    private int scenePage;
    private String sn;
    private String name;
    private RelativeLayout sysScenes;

    public void showElseDataList(boolean isShow) {
        //把Recycleview嵌套进PopupWindow显示
        // 一个自定义的布局，作为显示的内容
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupView = LayoutInflater.from(this).inflate(R.layout.item_datalist, null);
            recyclerView = popupView.findViewById(R.id.rv_else);
            recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
            iv_up = popupView.findViewById(R.id.iv_up);
            tv_name = popupView.findViewById(R.id.tv_up);
            TextView tv_cancel = popupView.findViewById(R.id.tv_cancel);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });
            //推送点击事件
            relativeLayout = popupView.findViewById(R.id.rl_push);
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // clickType 0 blocks push and voice actions with an "unsupported" toast, the
                    // same rule as the yy_page handler.
                    if (clickType == 0) {
                        Toast.makeText(LinkageRealActivity.this, getString(R.string.unsupport_push), Toast.LENGTH_SHORT).show();
                    } else {
                        showPushDialog();
                    }
                }
            });

            reScenePage = popupView.findViewById(R.id.re_scene_page);
            rl_page = popupView.findViewById(R.id.rl_page);
            yy_page = popupView.findViewById(R.id.yy_page);
            rl_page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showZoneList(true);
                }
            });
            sysScenes = popupView.findViewById(R.id.sys_scenes);
            sysScenes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSysScenes();
                }
            });
            yy_page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickType == 0) {
                        Toast.makeText(LinkageRealActivity.this, getString(R.string.unsupport_push), Toast.LENGTH_SHORT).show();
                    } else {
                        showVoice(true);
                    }
                }
            });
            // The order matters. showZoneList runs last, so its adapter and up-arrow listener
            // replace the voice ones, and the popup opens on the zone list.
            showVoice(false);
            showZoneList(false);
            if (clickType == 0) {
                reScenePage.setVisibility(View.GONE);
            }
            rl_page.setVisibility(View.GONE);

            SmartRefreshLayout slPage1 = popupView.findViewById(R.id.sl_page1);
            // Trigger rate 1 means the pull has to reach the full 150px header height before the
            // refresh fires. Here the refresh only closes the popup.
            slPage1.setHeaderHeight(150);
            slPage1.setHeaderTriggerRate(1);
            slPage1.setReboundDuration(10);
            slPage1.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    popupWindow.dismiss();
                }
            });
            // In landscape the popup is 700dp wide. In portrait it fills the whole screen.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏
                popupWindow = new PopupWindow(CommonUtils.dip2px(this, 700),
                        ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                //竖屏
                popupWindow = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT);
            }
            popupWindow.setContentView(popupView);

            // With isShow false the popup is still shown, focusable and dismissable, but its
            // content is invisible and its background is fully transparent.
            if (isShow) {
                popupView.setVisibility(View.VISIBLE);
                // A mostly opaque black backdrop dims the activity behind the list.
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#A8000000")));
            } else {
                popupView.setVisibility(View.INVISIBLE);
                popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            }
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.anim_seek_select);
            popupWindow.setClippingEnabled(true);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
            // Returning true for ACTION_OUTSIDE consumes the touch after dismissing. Every other
            // event passes through to the popup content.
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                // 用于消耗事件使用 当用户点击外部的时将会自动消失
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        popupWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        }
    }

    private void showPushDialog() {
        EditDialog editDialog = new EditDialog(this);
        editDialog.setYesOnclickListener(new EditDialog.onYesOnclickListener() {
            @Override
            public void onYesClick(String yesStr, String content, int type) {
                // mType keeps the dialog's type shifted up by one. A type of 0 is stored as 1.
                mType = type + 1;
                Log.d("LinkageRealActivity", "type = " + yesStr);
                Log.d("LinkageRealActivity", "content = " + content);
                // Empty content leaves the dialog open with a prompt, so no blank push item is
                // ever added.
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(LinkageRealActivity.this, getString(R.string.edit_message), Toast.LENGTH_SHORT).show();
                } else {
                    editDialog.dismiss();
                    String title = "";
                    // A null label falls back to the default notification label. Either way the
                    // title becomes "label:content".
                    if (yesStr == null) {
                        title = getString(R.string.zntz) + ":";
                    } else {
                        title = yesStr + ":";
                    }
                    ElseBean eBean = new ElseBean();
                    eBean.setDelay(2);
                    eBean.setName(content);
                    eBean.setTitle(title + content);
                    // Push items carry model "push" and action 1, with the same delay of 2 used by
                    // every item built here.
                    eBean.setModel("push");
                    eBean.setAction(1);
                    List<ElseBean> eBeans = new ArrayList<>();
                    eBeans.add(eBean);
                    addClick(eBeans);
                }
            }
        });

        editDialog.setNoOnclickListener(new EditDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                editDialog.dismiss();

            }
        });
        editDialog.show();

    }

    private void showVoiceDialog() {
        VoiceDialog voiceDialog = new VoiceDialog(this);
        voiceDialog.setYesOnclickListener(new VoiceDialog.onYesOnclickListener() {
            @Override
            public void onYesClick(String yesStr, String content, int type) {
                mType = type + 1;
                Log.d("LinkageRealActivity", "type = " + yesStr);
                Log.d("LinkageRealActivity", "content = " + content);
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(LinkageRealActivity.this, getString(R.string.edit_message), Toast.LENGTH_SHORT).show();
                } else {
                    voiceDialog.dismiss();
                    String titleName = "";
                    if (yesStr == null) {
                        titleName = getString(R.string.Voice_broadcast) + ":";
                    } else {
                        titleName = yesStr + ":";
                    }
                    ElseBean eBean = new ElseBean();
                    eBean.setDelay(2);
                    eBean.setName(content);
                    eBean.setTitle(getString(R.string.ruoqi) + titleName + content);
                    // Voice items use model "voice" and action 4. Their title is prefixed with the
                    // ruoqi string.
                    eBean.setModel("voice");
                    eBean.setAction(4);
                    // Unlike push items, a voice item is also put into checkedList, which every
                    // adapter built afterwards receives.
                    checkedList.add(eBean);
                    List<ElseBean> eBeans = new ArrayList<>();
                    eBeans.add(eBean);
                    addClick(eBeans);
                }
            }
        });

        voiceDialog.setNoOnclickListener(new VoiceDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                voiceDialog.dismiss();

            }
        });

        voiceDialog.show();
    }


    //展示全局场景
    private void showSysScenes() {
        reScenePage.setVisibility(View.GONE);
        List<ElseBean> eBeans = new ArrayList<>();
        // Only global scenes for this sn are listed, sorted by OrderStringUtils. A null or empty
        // result leaves the list empty instead of failing.
        List<SystemModel> systemModels = systemModelDao.queryForscene(sn, "Scene", "globals", "0");
        if (systemModels != null && systemModels.size() > 0) {
            List<SystemModel> scenes = OrderStringUtils.listSort(systemModels);
            for (SystemModel s : scenes) {
                ElseBean eBean = new ElseBean();
                eBean.setId(s.getId());
                eBean.setName(s.getName());
                eBean.setTitle(s.getName());
                eBean.setDelay(2);
                eBean.setModel("digitals");
                eBean.setType(s.getType());
                // Global scenes use the same "digitals" model and value "31" as the switch-page
                // entries in showClassList.
                eBean.setValue("31");
                eBeans.add(eBean);
            }
        }
        elseAdapter = new LinkageRealAdapter(this, eBeans, true, checkedList, true);
        recyclerView.setAdapter(elseAdapter);
        iv_up.setVisibility(View.VISIBLE);
        tv_name.setText(getString(R.string.global_scene));
        // From the global scene list, the up arrow always returns to the normal zone list.
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showZoneList(false);
            }
        });
    }

    private void showZoneList(boolean isSwitchPage) {
        if (isSwitchPage) {
            reScenePage.setVisibility(View.GONE);
            iv_up.setVisibility(View.VISIBLE);
            tv_name.setText(getString(R.string.page_switch));
        } else {
            reScenePage.setVisibility(View.VISIBLE);
            iv_up.setVisibility(View.GONE);
            tv_name.setText("");
        }
        // clickType 0 always hides the scene-page row, whichever mode set it visible above.
        if (clickType == 0) {
            reScenePage.setVisibility(View.GONE);
        }
        rl_page.setVisibility(View.GONE);
        List<ElseBean> eBeans = new ArrayList<>();
        List<ZonesBean> zonesBeans = zonesBeanDao.queryForsn(sn);
        if (zonesBeans != null && zonesBeans.size() > 0) {
            for (ZonesBean z : zonesBeans) {
                ElseBean eBean = new ElseBean();
                eBean.setId(z.getZoneid());
                eBean.setName(z.getName());
                // The switch page skips hidden zones. The normal zone list shows every zone,
                // hidden or not.
                if (isSwitchPage) {
                    if (!z.isHide()) {
                        eBeans.add(eBean);
                    }
                } else {
                    eBeans.add(eBean);
                }
            }
        }
        elseAdapter = new LinkageRealAdapter(this, eBeans, false, checkedList, isSwitchPage);
        recyclerView.setAdapter(elseAdapter);
        elseAdapter.setItemClickListener(new LinkageRealAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the filtered eBeans list captured here, not the full
                // zonesBeans result.
                showClassList(eBeans.get(position).getId(), eBeans.get(position).getName(), isSwitchPage);
            }
        });
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String string = tv_name.getText().toString();
                // The up arrow only acts while the title still reads page_switch. In normal mode
                // the title is empty and the arrow is hidden.
                if (string.equals(getString(R.string.page_switch))) {
                    showZoneList(false);
                }
            }
        });
    }

    private void showVoice(boolean isSwitchPage) {
        if (isSwitchPage) {
            reScenePage.setVisibility(View.GONE);
            iv_up.setVisibility(View.VISIBLE);
            tv_name.setText(getString(R.string.page_voice));
        } else {
            reScenePage.setVisibility(View.VISIBLE);
            iv_up.setVisibility(View.GONE);
            tv_name.setText("");
        }
        List<ElseBean> eBeans = new ArrayList<>();
        ElseBean z = new ElseBean();
        // The voice page shows one fixed entry with an empty id. Tapping it opens the voice dialog
        // instead of a sub-list.
        z.setId("");
        z.setName(getString(R.string.test_ruoqi));
        eBeans.add(z);
        elseAdapter = new LinkageRealAdapter(this, eBeans, false, checkedList, isSwitchPage);
        recyclerView.setAdapter(elseAdapter);
        elseAdapter.setItemClickListener(new LinkageRealAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                showVoiceDialog();
            }
        });
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String string = tv_name.getText().toString();
                // Going back from the voice page lands on the normal zone list, not the
                // switch-page one.
                if (string.equals(getString(R.string.page_voice))) {
                    showZoneList(false);
                }
            }
        });
    }

    //分类列表
    private void showClassList(final String zoneId, final String zoneName, boolean isSwitchPage) {
        reScenePage.setVisibility(View.GONE);
        List<ElseBean> classList = new ArrayList<>();
        List<ClassesBean> classesBeans = classesBeanDao.queryForzoneid(sn, zoneId);
        if (classesBeans != null && classesBeans.size() > 0) {
            for (ClassesBean classesBean : classesBeans) {
                ElseBean z = new ElseBean();
                // Both id and subpageid hold the class's subpage id.
                z.setId(classesBean.getSubpageid());
                z.setName(classesBean.getName());
                z.setSubpageid(classesBean.getSubpageid());
                if (isSwitchPage) {
                    // Titles take the form "zone.class" in both modes. Only the switch page also
                    // sets action 2.
                    z.setTitle(zoneName + "." + classesBean.getName());
                    z.setAction(2);
                } else {
                    z.setTitle(zoneName + "." + classesBean.getName());
                }
                z.setDelay(2);
                // On the switch page, Scene, Light, Blind and Security classes become grade-1
                // "digitals" entries with fixed type and value. Grade 1 marks them as leaves, so
                // the click handler below does not open a model list for them.
                if (classesBean.getModels().equals("Scene") || classesBean.getModels().equals("Light") ||
                        classesBean.getModels().equals("Blind") || classesBean.getModels().equals("Security")) {
                    if (isSwitchPage) {
                        z.setGrade(1);
                        z.setModel("digitals");
                        z.setType("4");
                        z.setValue("31");
                    } else {
                        z.setModel(classesBean.getModels());
                    }
                } else {
                    z.setModel(classesBean.getModels());
                }

                // Filter rules: on the switch page Scene classes are never listed. When isZonePage
                // is set and scenePage is 2, the class named inter_ai is also left out, on both
                // the switch page and the normal page.
                if (isZonePage) {
                    if (scenePage == 2) {
                        if (!(classesBean.getName().equals(getString(R.string.inter_ai))
                        )) {
                            if (isSwitchPage) {
                                if (!classesBean.getModels().equals("Scene")) {
                                    classList.add(z);
                                }
                            } else {
                                classList.add(z);
                            }
                        }
                    } else {
                        if (isSwitchPage) {
                            if (!classesBean.getModels().equals("Scene")) {
                                classList.add(z);
                            }
                        } else {
                            classList.add(z);
                        }
                    }
                } else {
                    if (isSwitchPage) {
                        if (!classesBean.getModels().equals("Scene")) {
                            classList.add(z);
                        }
                    } else {
                        classList.add(z);
                    }
                }
            }
            // When clickType is 0 the first class the query returns for this zone is dropped from
            // the list. This depends on the order classesBeanDao returns. The isEmpty check keeps
            // a zone with no matching classes from throwing.
            if (clickType == 0 && !classList.isEmpty()) {
                classList.remove(0);
            }
        }
        iv_up.setVisibility(View.VISIBLE);
        tv_name.setText(zoneName);
        elseAdapter = new LinkageRealAdapter(this, classList, false, checkedList, isSwitchPage);
        recyclerView.setAdapter(elseAdapter);
        elseAdapter.setItemClickListener(new LinkageRealAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // On the switch page only grade-0 entries drill down to the model list. Grade-1
                // entries set above do nothing on click.
                if (isSwitchPage) {
                    if (classList.get(position).getGrade() == 0) {
                        showModelList(zoneId, zoneName, classList.get(position).getName(),
                                classList.get(position).getModel(), classList.get(position), isSwitchPage);
                    }
                } else {
                    showModelList(zoneId, zoneName, classList.get(position).getName(),
                            classList.get(position).getModel(), classList.get(position), isSwitchPage);
                }
            }
        });
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String string = tv_name.getText().toString();
                // Going back returns to the zone list in the same mode, but only while the title
                // still shows this zone's name.
                if (zoneName.equals(string)) {
                    showZoneList(isSwitchPage);
                }
            }
        });


    }


}
