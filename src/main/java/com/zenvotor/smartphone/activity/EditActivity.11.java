package com.zenvotor.smartphone.activity;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.ElseListAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.custom.MyNodeViewFactory;
import com.zenvotor.smartphone.database.ClassesBeanDao;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.zenvotor.smartphone.inter.OnStartDragListener;
import com.zenvotor.smartphone.treeview.TreeNode;
import com.zenvotor.smartphone.treeview.TreeView;
import com.zenvotor.smartphone.utils.BitmapUtils;
import com.zenvotor.smartphone.utils.LocalCacheUtils;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.kyleduo.switchbutton.SwitchButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * This screen edits a set of actions. A popup tree of zone, category and device lets the user pick
 * devices, and each picked device becomes an ElseBean row in checkedList.
 */
public class EditActivity extends BaseActivity implements OnStartDragListener {

    /**
     * This count appears in brackets after whichever mode label is active.
     */
    private int ifNumber = 0;
    private boolean isUpData = false;
    private List<ZonesBean> zonesBeans = new ArrayList<>();
    private SystemModelDao systemModelDao = new SystemModelDao(this);

    private ZonesBeanDao zonesBeanDao = new ZonesBeanDao(this);
    private ClassesBeanDao classesBeanDao = new ClassesBeanDao(this);
    private ItemsBeanDao itemsBeanDao = new ItemsBeanDao(this);

    @BindView(R.id.iv_edit_pic)
    ImageView ivEditPic;

    @BindView(R.id.iv_clear)
    Button iv_clear;
    @BindView(R.id.tv_any)
    TextView tvAny;

    @BindView(R.id.img_elseadd)
    Button imgElseadd;
    @BindView(R.id.tv_all)
    TextView tvAll;

    @BindView(R.id.tv_action)
    Button tv_action;

    private String sn;
    private String pic;
    private String repeat;
    private TextView dateChose;

    /**
     * These are the actions shown by elseListAdapter. Rows are added from the action popup and
     * removed only through the clear dialog.
     */
    public List<ElseBean> checkedList = new ArrayList<>();

    public ElseListAdapter elseListAdapter;

    private AlertDialog alert = null;

    private TreeNode root;
    private TreeView treeView;
    public View popupView;
    private String zoneid;

    private SystemModel systemModel = new SystemModel();

    public PopupWindow popupWindow;

    private void showDateDialog() {
        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM 月 dd 日");
                // repeat holds only month and day, for example "03-07", with no year, matching the
                // month/day-only picker.
                SimpleDateFormat sf = new SimpleDateFormat("MM-dd");
                repeat = sf.format(date);
                dateChose.setText(repeat);
            }
        })
                .setType(new boolean[]{false, true, true, false, false, false})// 只显示月、日
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setSubmitText(getString(R.string.sure))//确认按钮文字
                .setTitleSize(15)//标题文字大小
                .setTitleText(getString(R.string.date_select))//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(getResources().getColor(R.color.gray))//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.gray))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.gray))//取消按钮文字颜色
                .setLabel(getString(R.string.year), getString(R.string.month), getString(R.string.day), getString(R.string.hour), getString(R.string.minute), getString(R.string.second))
                .isCenterLabel(false)
                .isDialog(true)//是否显示为对话框样式
                .build();
        // This puts the picker's container across the full width at the bottom with no side
        // margins, and the dialog window below is laid out the same way.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        params.leftMargin = 0;
        params.rightMargin = 0;
        ViewGroup ll_pickview = pvTime.getDialogContainerLayout();
        ll_pickview.setLayoutParams(params);
        Window window = pvTime.getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The picker is shown against popupView, the view of the most recently opened action
        // popup.
        pvTime.show(popupView);//弹出时间选择器
    }

    /**
     * "or" highlights the "any" label and shows ifNumber beside it. Any other non-null mode
     * highlights "all" instead, and null leaves both labels unchanged.
     */
    private void showIfMode(String mode) {
        if (mode != null) {
            if (mode.equals("or")) {
                tvAny.setTextColor(getResources().getColor(R.color.colorAccent));
                tvAll.setTextColor(Color.WHITE);
                tvAny.setText(getString(R.string.edit_any) + "(" + ifNumber + ")");
                tvAll.setText(getString(R.string.edit_all));

            } else {
                tvAny.setTextColor(Color.WHITE);
                tvAll.setTextColor(getResources().getColor(R.color.colorAccent));
                tvAny.setText(getString(R.string.edit_any));
                tvAll.setText(getString(R.string.edit_all) + "(" + ifNumber + ")");

            }
        }
    }


    private void initElseData() {
        Bitmap bitmap = null;
        if (pic != null && pic.length() > 0) {
            String path = pic.substring(0, pic.length() - 4);
            path += "@2x.png";
            bitmap = BitmapUtils.getAssetsBitmap(this, path);
        }
        if (bitmap == null) {
            bitmap = LocalCacheUtils.getBitmapFromLocal(pic);
        }
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.common_scene_bg);
        }
        Glide.with(this).asBitmap().load(bitmap).into(ivEditPic);
        // isUpData is set on every tap of these buttons, even if the dialog or popup that opens is
        // then cancelled.
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearDialog();
                isUpData = true;
            }
        });
        tv_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActionTakeDialog();
                isUpData = true;
            }
        });
        imgElseadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showElseDataList(true);
                isUpData = true;
            }
        });
    }


    /**
     * The list is cleared only when the user confirms. An already empty list shows a toast
     * instead. The dialog is closed in both cases.
     */
    private void showClearDialog() {
        TextView mSure = showDialogcustom(getString(R.string.tips), getString(R.string.clear_action), getString(R.string.sure), getString(R.string.cancel_no));
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkedList != null && checkedList.size() > 0) {
                    checkedList.clear();
                    elseListAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(EditActivity.this, getString(R.string.no_action), Toast.LENGTH_SHORT).show();
                }
                alert.dismiss();
            }
        });
    }

    /**
     * The popup is built only when none is showing. Each opening inflates a new view and a new
     * tree, so earlier tree selections are not kept, and the global link flag is reset to true.
     */
    private void showActionTakeDialog() {
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupView = LayoutInflater.from(this).inflate(R.layout.item_actiontake, null);
            App.getInstance().setLink(true);
            TextView tv_sure = (TextView) popupView.findViewById(R.id.tv_sure);
            LinearLayout ll_link = (LinearLayout) popupView.findViewById(R.id.ll_link);
            SwitchButton sb_link = (SwitchButton) popupView.findViewById(R.id.sb_location);
            SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) popupView.findViewById(R.id.smartRefreshLayout);

            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActionDatas();
                }
            });
            // Tapping the row flips the global link flag and sets the switch to match it, so the
            // two stay in step.
            ll_link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (App.getInstance().isLink()) {
                        sb_link.setChecked(false);
                        App.getInstance().setLink(false);
                    } else {
                        sb_link.setChecked(true);
                        App.getInstance().setLink(true);
                    }
                }
            });
            RelativeLayout rl_content = (RelativeLayout) popupView.findViewById(R.id.rl_content);
            showActionList(rl_content);

            // Pull-to-refresh is used as a close gesture here. A trigger rate of 1.0 means the
            // pull must reach the full 150 header height before the popup is dismissed. The short
            // rebound keeps the header from lingering.
            smartRefreshLayout.setHeaderHeight(150);
            smartRefreshLayout.setHeaderTriggerRate(1.0f);
            smartRefreshLayout.setReboundDuration(10);
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });
            //初始化popwindow
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            popupWindow.setContentView(popupView);
            // This is ARGB: alpha 0xA8 (168/255) gives a black dim of about two thirds opacity
            // behind the sheet.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#A8000000")));
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);//点击外部关闭
            popupWindow.setAnimationStyle(R.style.anim_action_pop);//自定义动画
            popupWindow.setClippingEnabled(true);

            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            // An outside touch dismisses the popup and is consumed by returning true. All other
            // events return false and reach the popup content.
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        //点击弹窗外部时关闭
                        popupWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        }
    }

    private void showActionList(ViewGroup container) {
        root = TreeNode.root();
        buildTree(root);
        treeView = new TreeView(root, this, new MyNodeViewFactory());
        View view = treeView.getView();
        //List展开
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        view.setLayoutParams(lp);
        container.addView(view);
        // The zone nodes are expanded only when zoneid is not "0", so "0" means no zone is
        // preselected. zoneid must be set before this runs, because equals is called on it
        // directly.
        if (!zoneid.equals("0")) {
            List<TreeNode> nodes = root.getChildren();
            if (nodes != null && nodes.size() > 0) {
                for (TreeNode node : nodes) {
                    ZonesBean zonesBean = (ZonesBean) node.getValue();
                    if (zoneid.equals(zonesBean.getZoneid())) {
                        treeView.expandNode(node);
                    }
                }
            }
        }
    }

    /**
     * The tree has three levels: zones at 0, the curtain, light and comfort categories at 1, and
     * devices at 2. Devices are queried per zone using this screen's sn.
     */
    private void buildTree(TreeNode root) {
        try {
            List<ZonesBean> zonesBeans = zonesBeanDao.queryForAll();
            if (zonesBeans != null) {
                for (ZonesBean zone : zonesBeans) {
                    //第一级 房间
                    TreeNode node1 = new TreeNode(zone);
                    node1.setLevel(0);
                    List<String> titleList = new ArrayList<>();
                    titleList.add(getString(R.string.tv_curtain));
                    titleList.add(getString(R.string.tv_light));
                    titleList.add(getString(R.string.tv_cozy));
                    for (String name : titleList) {
                        //第二级 分类
                        TreeNode node2 = new TreeNode(name);
                        node2.setLevel(1);
                        List<SystemModel> models = new ArrayList<>();
                        // Categories are matched by their display strings, so the labels in
                        // titleList and the checks here and in switchString must use the same
                        // resources.
                        if (name.equals(getString(R.string.tv_cozy))) {
                            List<SystemModel> thers = systemModelDao.queryForzone(sn, zone.getZoneid(), "Thermostat");
                            List<SystemModel> hvacs = systemModelDao.queryForzone(sn, zone.getZoneid(), "Hvac");
                            List<SystemModel> frehs = systemModelDao.queryForzone(sn, zone.getZoneid(), "FreshAir");
                            if (thers != null) {
                                models.addAll(thers);
                            }
                            if (hvacs != null) {
                                models.addAll(hvacs);
                            }
                            if (frehs != null) {
                                models.addAll(frehs);
                            }
                        } else {
                            List<SystemModel> digitals = systemModelDao.queryForcategory(sn, switchString(name), zone.getZoneid(), "digitals");
                            List<SystemModel> analogs = systemModelDao.queryForcategory(sn, switchString(name), zone.getZoneid(), "analogs");

                            List<SystemModel> colores = systemModelDao.queryForcategory(sn, switchString(name), zone.getZoneid(), "color");
                            List<SystemModel> rgbes = systemModelDao.queryForcategory(sn, switchString(name), zone.getZoneid(), "rgb");
                            List<SystemModel> rgbwes = systemModelDao.queryForcategory(sn, switchString(name), zone.getZoneid(), "rgbw");
                            List<SystemModel> rgbfes = systemModelDao.queryForcategory(sn, switchString(name), zone.getZoneid(), "rgbwa");
                            List<SystemModel> rgbwfes = systemModelDao.queryForcategory(sn, switchString(name), zone.getZoneid(), "rgbwaf");
                            // A digital or analog in the curtain or light category is kept only
                            // when its item belongs to class "11", or when it has no item row at
                            // all.
                            if (digitals != null && digitals.size() > 0) {
                                for (SystemModel model : digitals) {
                                    ItemsBean itemsBean = itemsBeanDao.queryForsub(model.getSn(), model.getSubpageid());
                                    if (itemsBean != null) {
                                        if (itemsBean.getClassesid().equals("11")) {
                                            models.add(model);
                                        }
                                    } else {
                                        models.add(model);
                                    }
                                }
                            }
                            if (analogs != null && analogs.size() > 0) {
                                for (SystemModel model : analogs) {
                                    ItemsBean itemsBean = itemsBeanDao.queryForsub(model.getSn(), model.getSubpageid());
                                    if (itemsBean != null) {
                                        if (itemsBean.getClassesid().equals("11")) {
                                            models.add(model);
                                        }
                                    } else {
                                        models.add(model);
                                    }
                                }
                            }
                            // Each colour-type light is replaced by its own analog channels, found
                            // under the category "analogs-" plus its id. The name is prefixed with
                            // the light's name, so a light "Desk" with id 5 and a channel "Level"
                            // gives "Desk.Level" from category "analogs-5".
                            if (colores != null && colores.size() > 0) {
                                for (SystemModel model : colores) {
                                    List<SystemModel> temps = systemModelDao.queryForcat(sn, model.getModel(), model.getSubpageid(), "analogs-" + model.getId());
                                    if (temps != null) {
                                        for (SystemModel temp : temps) {
                                            temp.setName(model.getName() + "." + temp.getName());
                                            models.add(temp);
                                        }
                                    }
                                }
                            }
                            if (rgbes != null && rgbes.size() > 0) {
                                for (SystemModel model : rgbes) {
                                    List<SystemModel> temps = systemModelDao.queryForcat(sn, model.getModel(), model.getSubpageid(), "analogs-" + model.getId());
                                    if (temps != null) {
                                        for (SystemModel temp : temps) {
                                            temp.setName(model.getName() + "." + temp.getName());
                                            models.add(temp);
                                        }
                                    }
                                }
                            }
                            if (rgbwes != null && rgbwes.size() > 0) {
                                for (SystemModel model : rgbwes) {
                                    List<SystemModel> temps = systemModelDao.queryForcat(sn, model.getModel(), model.getSubpageid(), "analogs-" + model.getId());
                                    if (temps != null) {
                                        for (SystemModel temp : temps) {
                                            temp.setName(model.getName() + "." + temp.getName());
                                            models.add(temp);
                                        }
                                    }
                                }
                            }
                            if (rgbfes != null && rgbfes.size() > 0) {
                                for (SystemModel model : rgbfes) {
                                    List<SystemModel> temps = systemModelDao.queryForcat(sn, model.getModel(), model.getSubpageid(), "analogs-" + model.getId());
                                    if (temps != null) {
                                        for (SystemModel temp : temps) {
                                            temp.setName(model.getName() + "." + temp.getName());
                                            models.add(temp);
                                        }
                                    }
                                }
                            }
                            if (rgbwfes != null && rgbwfes.size() > 0) {
                                for (SystemModel model : rgbwfes) {
                                    List<SystemModel> temps = systemModelDao.queryForcat(sn, model.getModel(), model.getSubpageid(), "analogs-" + model.getId());
                                    if (temps != null) {
                                        for (SystemModel temp : temps) {
                                            temp.setName(model.getName() + "." + temp.getName());
                                            models.add(temp);
                                        }
                                    }
                                }
                            }
                            // One "all colour temperature" entry is added per zone whenever any
                            // plain colour light exists there. It is a built entry with sn and
                            // subpageid "-" and min, max and value 0. Its model is "Light", so the
                            // filter below always keeps it.
                            if (colores != null && colores.size() > 0) {
                                SystemModel allModel = new SystemModel();
                                allModel.setName(getString(R.string.all_color_temp));
                                allModel.setModel("Light");
                                allModel.setTitle(getString(R.string.all_color_temp));
                                allModel.setCategory("Temp");
                                allModel.setMax(0);
                                allModel.setMin(0);
                                allModel.setValue(0);
                                allModel.setSn("-");
                                allModel.setSubpageid("-");
                                models.add(allModel);
                            }
                        }
                        // This is the per-device filter. A device needs a name and a model. For
                        // Blind only analogs are kept, and for Light every entry is kept. For
                        // Thermostat, Hvac and FreshAir only digitals with value 31 and analogs
                        // whose type is not "0" are kept. Any other model is dropped.
                        if (models.size() > 0) {
                            for (SystemModel model : models) {
                                if (model.getName() != null) {
                                    if (model.getModel() != null) {
                                        if (model.getModel().equals("Blind")) {
                                            if (model.getCategory().equals("analogs")) {
                                                TreeNode treeNode = new TreeNode(model);
                                                treeNode.setLevel(2);
                                                node2.addChild(treeNode);
                                            }
                                        } else if (model.getModel().equals("Light")) {
                                            TreeNode treeNode = new TreeNode(model);
                                            treeNode.setLevel(2);
                                            node2.addChild(treeNode);
                                        } else if (model.getModel().equals("Thermostat")
                                                || model.getModel().equals("Hvac")
                                                || model.getModel().equals("FreshAir")) {
                                            if (model.getCategory().equals("digitals")) {
                                                if (model.getValue() == 31) {
                                                    TreeNode treeNode = new TreeNode(model);
                                                    treeNode.setLevel(2);
                                                    node2.addChild(treeNode);
                                                }
                                            } else if (model.getCategory().equals("analogs")) {
                                                if (!model.getType().equals("0")) {
                                                    TreeNode treeNode = new TreeNode(model);
                                                    treeNode.setLevel(2);
                                                    node2.addChild(treeNode);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // A category with no devices is left out, and a zone with no categories is
                        // left out, so the tree holds only zones that have something selectable.
                        if (node2.hasChild()) {
                            node1.addChild(node2);
                        }
                    }
                    if (node1.hasChild()) {
                        root.addChild(node1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This maps a curtain or light label to its model name, "Blind" or "Light". Any other label
     * gives null. The cozy label never gets here because it has its own branch above.
     */
    private String switchString(String str) {
        String subpageid = null;
        if (str.equals(getString(R.string.tv_curtain))) {
            subpageid = "Blind";
        } else if (str.equals(getString(R.string.tv_light))) {
            subpageid = "Light";
        }
        return subpageid;
    }

    /**
     * A selection must hold between 1 and 999 nodes. Over 999, nothing is added. Nodes whose
     * device has no zoneid are skipped. Rows are appended with no duplicate check, so picking the
     * same device again adds it twice.
     */
    private void getActionDatas() {
        List<TreeNode> nodes = treeView.getSelectedNodes();
        if (nodes != null && nodes.size() > 0) {
            // 999 is the largest selection accepted in one confirm.
            if (nodes.size() > 999) {
                Toast.makeText(this, getString(R.string.at_most), Toast.LENGTH_SHORT).show();
            } else {
                for (TreeNode node : nodes) {
                    SystemModel systemModel = (SystemModel) node.getValue();
                    if (systemModel.getZoneid() != null) {
                        checkedList.add(setListData(systemModel));
                    }
                }
                elseListAdapter.notifyDataSetChanged();
                if (popupWindow.isShowing())
                    popupWindow.dismiss();
            }
        } else {
            Toast.makeText(this, getString(R.string.select_one), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This builds one action row from a device. Blind and Light rows are titled Zone.Class.Name
     * with a delay of 2. Every other row also includes the item name, Zone.Class.Item.Name, with a
     * delay of 10, so it needs an item row to exist. The class is found by the item's classesid if
     * there is an item, otherwise by the device's subpageid.
     */
    private ElseBean setListData(SystemModel model) {
        ZonesBean zonesBean = zonesBeanDao.queryForid(model.getZoneid());
        // The item is looked up with this screen's sn, not the device's own sn.
        ItemsBean itemsBean = itemsBeanDao.queryForsub(sn, model.getSubpageid());
        ClassesBean classesBean = null;
        if (itemsBean != null) {
            classesBean = classesBeanDao.queryForsub(sn, itemsBean.getClassesid());
        } else {
            classesBean = classesBeanDao.queryForsub(sn, model.getSubpageid());
        }
        ElseBean data = new ElseBean();
        data.setId(model.getId());
        data.setName(model.getName());
        if (model.getModel().equals("Blind")
                || model.getModel().equals("Light")) {
            data.setTitle(zonesBean.getName() + "." + classesBean.getName() + "." + model.getName());
            data.setDelay(2);
        } else {
            data.setTitle(zonesBean.getName() + "." + classesBean.getName() + "." + itemsBean.getName() + "." + model.getName());
            data.setDelay(10);
        }
        // The numeric value is stored as text, so 31 becomes "31".
        data.setValue(model.getValue() + "");
        data.setType(model.getType());
        // The device's category, such as "analogs", goes into the row's model field.
        data.setModel(model.getCategory());
        data.setMin(model.getMin());
        data.setMax(model.getMax());
        return data;
    }
}
