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

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.ElseAdapter;
import com.zenvotor.smartphone.adapter.ElseListAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.PictureBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.custom.EditDialog;
import com.zenvotor.smartphone.custom.VoiceDialog;
import com.zenvotor.smartphone.database.ClassesBeanDao;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.zenvotor.smartphone.inter.OnStartDragListener;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.OrderStringUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class EditActivity extends BaseActivity implements OnStartDragListener {
    private List<ElseBean> modelList = new ArrayList<>();          //界面数据
    private List<SystemModel> zoneList = new ArrayList<>();    //页面，模型数据
    public int action = 0;                                        //0不动作，2切换页面
    private RecyclerView recyclerView;
    public ElseAdapter elseAdapter;
    public ElseListAdapter elseListAdapter;

    private boolean isSwitchPage = false;                           //判断是否是切换页面
    private TextView tv_name;
    private RelativeLayout rl_page, sysScenes, yy_page;
    private List<ZonesBean> zonesBeans = new ArrayList<>();        //页面集合
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private ZonesBeanDao zonesBeanDao = new ZonesBeanDao(this);
    private ClassesBeanDao classesBeanDao = new ClassesBeanDao(this);
    private ItemsBeanDao itemsBeanDao = new ItemsBeanDao(this);
    private ElseBean elseBean = new ElseBean();
    public List<ElseBean> checkedList = new ArrayList<>();
    private ImageView iv_up;
    public PopupWindow popupWindow;
    public View popupView;
    private List<PictureBean> classList = new LinkedList<>();
    private String sn;
    private int mType = 1;
    private RelativeLayout relativeLayout;
    private String name, contents;

    LinearLayout reScenePage;
    private SystemModel systemModel = new SystemModel();

    /**
     * Inflates a new popup view on every call and rebinds recyclerView, iv_up, tv_name and the
     * other view fields to it, so the show* methods only work after this has run. When is is false
     * the popup still opens, but its content is invisible and its background transparent.
     */
    public void showElseDataList(boolean is) {
        popupView = LayoutInflater.from(this).inflate(R.layout.item_datalist, null);
        recyclerView = popupView.findViewById(R.id.rv_else);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        iv_up = popupView.findViewById(R.id.iv_up);
        tv_name = popupView.findViewById(R.id.tv_up);
        TextView tv_confirm = popupView.findViewById(R.id.tv_cancel);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    action = 0;
                    popupWindow.dismiss();
                }
            }
        });
        relativeLayout = popupView.findViewById(R.id.rl_push);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The push dialog opens only while checkedList does not contain the elseBean
                // field, going by ElseBean's equality. Otherwise only a hint toast is shown.
                if (!checkedList.contains(elseBean)) {
                    showPushDialog();
                } else {
                    Toast.makeText(EditActivity.this, getString(R.string.hint_push), Toast.LENGTH_SHORT).show();
                }
            }
        });
        rl_page = popupView.findViewById(R.id.rl_page);
        yy_page = popupView.findViewById(R.id.yy_page);
        reScenePage = popupView.findViewById(R.id.re_scene_page);
        rl_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action = 2;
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
                showVoice(true);
            }
        });
        // The voice list is built first and then replaced by the zone list, so the zone list's
        // adapter and back-arrow listener are the ones left installed when the popup opens.
        showVoice(false);
        showZoneList(false);
        SmartRefreshLayout smartRefreshLayout = popupView.findViewById(R.id.sl_page1);
        // Pull-to-refresh is used as a pull-down-to-close gesture. With a trigger rate of 1.0 the
        // drag must reach the full 150 header height before onRefresh dismisses the popup.
        smartRefreshLayout.setHeaderHeight(150);
        smartRefreshLayout.setHeaderTriggerRate(1.0f);
        smartRefreshLayout.setReboundDuration(10);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                popupWindow.dismiss();
            }
        });

        // In landscape the popup is 700dp wide, converted to pixels for this screen. In portrait
        // it fills the screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            popupWindow = new PopupWindow(CommonUtils.dip2px(this, 700),
                    ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        popupWindow.setContentView(popupView);
        if (is) {
            popupView.setVisibility(View.VISIBLE);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#A8000000")));
        } else {
            popupView.setVisibility(View.INVISIBLE);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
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
        // A tap outside the popup dismisses it and is consumed, so it does not reach the views
        // below.
        popupWindow.setTouchInterceptor((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                popupWindow.dismiss();
                return true;
            }
            return false;
        });
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 推送通知对话框
     */
    private void showPushDialog() {
        EditDialog editDialog = new EditDialog(EditActivity.this);
        editDialog.setYesOnclickListener(new EditDialog.onYesOnclickListener() {
            @Override
            public void onYesClick(String title, String contentStr, int type) {
                // The dialog's type is 0-based and mType stores it 1-based, e.g. a dialog type of
                // 0 is stored as 1.
                mType = type + 1;
                Log.d("EditActivity", "type = " + title);
                Log.d("EditActivity", "content = " + contentStr);
                contents = contentStr;
                // Empty content keeps the dialog open and shows a hint. Nothing is added to
                // checkedList.
                if (TextUtils.isEmpty(contentStr)) {
                    Toast.makeText(EditActivity.this, getString(R.string.edit_message), Toast.LENGTH_SHORT).show();
                } else {
                    editDialog.dismiss();
                    // A null title falls back to the default label, and a colon is always
                    // appended. For example, a title of "Notice" with content "hi" gives the entry
                    // title "Notice:hi".
                    if (title == null) {
                        title = getString(R.string.zntz) + ":";
                    } else {
                        title = title + ":";
                    }
                    // A push entry always gets model "push", action 1 and delay 2.
                    ElseBean elseBean = new ElseBean();
                    elseBean.setDelay(2);
                    elseBean.setName(contents);
                    elseBean.setTitle(title + contentStr);
                    elseBean.setModel("push");
                    elseBean.setAction(1);
                    // Entries are appended without a duplicate check. elseListAdapter must already
                    // be assigned, or the notify call throws.
                    checkedList.add(elseBean);
                    elseListAdapter.notifyDataSetChanged();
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
        VoiceDialog voiceDialog = new VoiceDialog(EditActivity.this);
        voiceDialog.setYesOnclickListener(new VoiceDialog.onYesOnclickListener() {
            @Override
            public void onYesClick(String title, String contentStr, int type) {
                mType = type + 1;
                Log.d("EditActivity", "type = " + title);
                Log.d("EditActivity", "content = " + contentStr);
                contents = contentStr;
                if (TextUtils.isEmpty(contentStr)) {
                    Toast.makeText(EditActivity.this, getString(R.string.edit_message), Toast.LENGTH_SHORT).show();
                } else {
                    voiceDialog.dismiss();
                    if (title == null) {
                        title = getString(R.string.Voice_broadcast) + ":";
                    } else {
                        title = title + ":";
                    }
                    // A voice entry always gets model "voice", action 4 and delay 2. Otherwise it
                    // is built exactly like a push entry.
                    ElseBean elseBean = new ElseBean();
                    elseBean.setDelay(2);
                    elseBean.setName(contents);
                    elseBean.setTitle(title + contentStr);
                    elseBean.setModel("voice");
                    elseBean.setAction(4);
                    checkedList.add(elseBean);
                    elseListAdapter.notifyDataSetChanged();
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

    /**
     * Rebuilds modelList from the sorted global scenes. Each scene becomes a "digitals" entry with
     * value "31" that keeps the scene's own type. When no scenes exist the list is shown empty.
     */
    private void showSysScenes() {
        reScenePage.setVisibility(View.GONE);
        modelList.clear();
        List<SystemModel> systemModels = systemModelDao.queryForscene(sn, "Scene", "globals", "0");
        if (systemModels != null && systemModels.size() > 0) {
            List<SystemModel> list = OrderStringUtils.listSort(systemModels);
            for (SystemModel systemModel : list) {
                ElseBean elseBean = new ElseBean();
                elseBean.setId(systemModel.getId());
                elseBean.setName(systemModel.getName());
                elseBean.setTitle(systemModel.getName());
                elseBean.setDelay(2);
                elseBean.setModel("digitals");
                elseBean.setType(systemModel.getType());
                elseBean.setValue("31");
                modelList.add(elseBean);
            }
        }
        elseAdapter = new ElseAdapter(EditActivity.this, modelList, true, checkedList, isSwitchPage);
        recyclerView.setAdapter(elseAdapter);
        iv_up.setVisibility(View.VISIBLE);
        tv_name.setText(getString(R.string.global_scene));
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes back to the top-level zone list, where the scene rows are visible again.
                showZoneList(false);
            }
        });
    }

    /**
     * is true means page-switch mode: zones marked hidden are left out and the back arrow is
     * shown. is false is the top-level list, which shows every zone along with the scene rows. The
     * local zoneList and zonesBeans hide the fields of the same name, so the fields are never
     * changed here.
     */
    private void showZoneList(boolean is) {
        if (is) {
            reScenePage.setVisibility(View.GONE);
            iv_up.setVisibility(View.VISIBLE);
            tv_name.setText(getString(R.string.page_switch));
        } else {
            reScenePage.setVisibility(View.VISIBLE);
            iv_up.setVisibility(View.GONE);
            tv_name.setText("");
        }
        List<ElseBean> zoneList = new ArrayList<>();
        List<ZonesBean> zonesBeans = zonesBeanDao.queryForsn(sn);
        if (zonesBeans != null && zonesBeans.size() > 0) {
            for (ZonesBean zonesBean : zonesBeans) {
                ElseBean elseBean = new ElseBean();
                elseBean.setId(zonesBean.getZoneid());
                elseBean.setName(zonesBean.getName());
                if (is) {
                    if (!zonesBean.isHide()) {
                        zoneList.add(elseBean);
                    }
                } else {
                    zoneList.add(elseBean);
                }
            }
        }
        // The adapter receives is, so the same list renders differently in page-switch mode and in
        // browse mode.
        elseAdapter = new ElseAdapter(EditActivity.this, zoneList, false, checkedList, is);
        recyclerView.setAdapter(elseAdapter);
        elseAdapter.setItemClickListener(new ElseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                showClassList(zoneList.get(position).getId(), zoneList.get(position).getName(), is);
            }
        });
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title text acts as the view state: the arrow only goes back while the title
                // still reads page_switch.
                String trim = tv_name.getText().toString();
                if (trim.equals(getString(R.string.page_switch))) {
                    showZoneList(false);
                }
            }
        });
    }

    /**
     * The list holds at most one entry, added only when this sn has at least one "Voice" item.
     * Tapping it opens the voice dialog whatever its position.
     */
    private void showVoice(boolean is) {
        if (is) {
            reScenePage.setVisibility(View.GONE);
            iv_up.setVisibility(View.VISIBLE);
            tv_name.setText(getString(R.string.page_voice));
        } else {
            reScenePage.setVisibility(View.VISIBLE);
            iv_up.setVisibility(View.GONE);
            tv_name.setText("");
        }
        List<ElseBean> zoneList = new ArrayList<>();
        List<ItemsBean> items = itemsBeanDao.queryFormodel(sn, "Voice");
        if (items != null && items.size() > 0) {
            ElseBean elseBean = new ElseBean();
            elseBean.setId("");
            elseBean.setName(getString(R.string.test_ruoqi));
            zoneList.add(elseBean);
        }
        elseAdapter = new ElseAdapter(EditActivity.this, zoneList, false, checkedList, is);
        recyclerView.setAdapter(elseAdapter);
        elseAdapter.setItemClickListener(new ElseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                showVoiceDialog();
            }
        });
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String trim = tv_name.getText().toString();
                if (trim.equals(getString(R.string.page_voice))) {
                    showZoneList(false);
                }
            }
        });
    }

    /**
     * Lists the classes of one zone. The title of each entry is zoneName + "." + class name, e.g.
     * zone "Hall" and class "Lamp" give "Hall.Lamp".
     */
    private void showClassList(String zoneid, String zoneName, boolean is) {
        reScenePage.setVisibility(View.GONE);
        List<ElseBean> classList = new ArrayList<>();
        List<ClassesBean> classesBeans = classesBeanDao.queryForzoneid(sn, zoneid);
        if (classesBeans != null && classesBeans.size() > 0) {
            for (ClassesBean classesBean : classesBeans) {
                ElseBean elseBean = new ElseBean();
                elseBean.setId(classesBean.getSubpageid());
                elseBean.setName(classesBean.getName());
                elseBean.setSubpageid(classesBean.getSubpageid());
                if (is) {
                    elseBean.setTitle(zoneName + "." + classesBean.getName());
                    // Marks the entry as a page switch, matching action 2 in the activity's own
                    // action codes.
                    elseBean.setAction(2);
                } else {
                    elseBean.setTitle(zoneName + "." + classesBean.getName());
                }
                elseBean.setDelay(2);
                // getModels() must not be null here, or equals throws. In page-switch mode the
                // Scene, Light, Blind and Security classes become grade-1 "digitals" entries with
                // type "4" and value "31". In browse mode they keep their own model.
                if (classesBean.getModels().equals("Scene") || classesBean.getModels().equals("Light")
                        || classesBean.getModels().equals("Blind") || classesBean.getModels().equals("Security")) {
                    if (is) {
                        elseBean.setGrade(1);
                        elseBean.setModel("digitals");
                        elseBean.setType("4");
                        elseBean.setValue("31");
                    } else {
                        elseBean.setModel(classesBean.getModels());
                    }
                } else {
                    elseBean.setModel(classesBean.getModels());
                }
                if (is) {
                    // 切换页面时不列出场景
                    if (!classesBean.getModels().equals("Scene")) {
                        classList.add(elseBean);
                    }
                } else {
                    classList.add(elseBean);
                }
            }
        }
        iv_up.setVisibility(View.VISIBLE);
        tv_name.setText(zoneName);
        elseAdapter = new ElseAdapter(EditActivity.this, classList, false, checkedList, is);
        recyclerView.setAdapter(elseAdapter);
        elseAdapter.setItemClickListener(new ElseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (is) {
                    // In page-switch mode only grade-0 entries open the model list. The grade-1
                    // entries built above do nothing when tapped.
                    if (classList.get(position).getGrade() == 0) {
                        showModelList(zoneid, zoneName, classList.get(position).getName(), classList.get(position).getModel(), classList.get(position), is);
                    }
                } else {
                    showModelList(zoneid, zoneName, classList.get(position).getName(), classList.get(position).getModel(), classList.get(position), is);
                }
            }
        });
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String trim = tv_name.getText().toString();
                // Goes back to the zone list in the same mode, but only while the title still
                // shows this zone's name.
                if (zoneName.equals(trim)) {
                    showZoneList(is);
                }
            }
        });
    }

}
