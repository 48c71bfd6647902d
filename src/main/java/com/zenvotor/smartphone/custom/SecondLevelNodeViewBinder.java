/*
 * Binds a second-level row of a tree view that offers three mutually exclusive choices, numbered
 * 1, 2 and 3 in the click handlers, and keeps the chosen number in the node's type. On bind it
 * restores the highlight from the node's type. A tap on an unhighlighted cell goes through
 * setViewSelected, which stores the type and rebuilds the node's children from SystemModelDao when
 * the row's label matches. It then writes values into those children when the type differs from
 * lastType, and marks them selected. A tap on the highlighted cell clears the choice, and
 * expanding a row with nothing chosen picks choice 3.
 */
package com.zenvotor.smartphone.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.treeview.BaseNodeViewBinder;
import com.zenvotor.smartphone.treeview.TreeNode;
import com.zenvotor.smartphone.utils.MySPUtils;

import java.util.ArrayList;
import java.util.List;

public class SecondLevelNodeViewBinder extends BaseNodeViewBinder {
    TextView tv_class;
    TextView iv_open;
    TextView iv_close;
    TextView iv_current;
    ImageView iv_status;
    RelativeLayout rl_open;
    RelativeLayout rl_close;
    RelativeLayout rl_current;
    /**
     * At most one of these three flags is true. They track which cell is highlighted and decide
     * whether a tap selects or deselects.
     */
    boolean isOpenSelected = false;
    boolean isCloseSelected = false;
    boolean isCurrentSelected = false;
    /**
     * Read once, when the binder is created, from shared preferences under the key "sn" with an
     * empty default. setTreeData passes it to every DAO query it makes, while setValueStatus uses
     * each child's own sn instead.
     */
    String sn = (String) MySPUtils.getParam(App.getInstance().getApplicationContext(), "sn", "");
    SystemModelDao systemModelDao = new SystemModelDao(App.getInstance().getApplicationContext());
    /**
     * Set by each click listener just before it calls setViewSelected or setViewUnSelected;
     * onNodeToggled sets it to 3.
     */
    int type;
    /**
     * lastType is the type whose values were last written to the children of the bound node. It
     * follows the node's type on every bind and goes back to 0 on deselection, so choosing a type
     * always writes its values.
     */
    int lastType;

    /**
     * Caches the row's views once per holder, so each bind only updates them.
     */
    public SecondLevelNodeViewBinder(View itemView) {
        super(itemView);
        tv_class = itemView.findViewById(R.id.tv_class);
        iv_open = itemView.findViewById(R.id.iv_open);
        iv_close = itemView.findViewById(R.id.iv_close);
        iv_current = itemView.findViewById(R.id.iv_current);
        iv_status = itemView.findViewById(R.id.iv_status);
        rl_open = itemView.findViewById(R.id.rl_open);
        rl_close = itemView.findViewById(R.id.rl_close);
        rl_current = itemView.findViewById(R.id.rl_current);
    }

    @Override
    public void bindView(List<TreeNode> treeNodes, int point) {
        final TreeNode treeNode = treeNodes.get(point);
        tv_class.setText(treeNode.getValue().toString());
        // The highlight and flags come from the node's stored type, so a recycled row shows this
        // node's choice rather than the previous node's.
        setShowStatus(treeNode);
        // Copying the node's type here lets setViewSelected skip rewriting child values when the
        // requested type equals what the node already holds.
        lastType = treeNode.getType();

        //设置图标状态（展开状态、收起状态）
        if (treeNode.isExpanded()) {
            iv_status.setImageResource(R.mipmap.up);
        } else {
            iv_status.setImageResource(R.mipmap.down);
        }

        // Each listener captures this bind's node, so rebinding the holder replaces them. A tap on
        // a highlighted cell clears the choice; otherwise it selects that cell's type, here 1.
        rl_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 1;
                if (isOpenSelected) {
                    setViewUnSelected(treeNode);
                } else {
                    setViewSelected(treeNode, type);
                }
            }
        });

        // Tapping this cell while type 1 is chosen switches straight to type 2, with no deselect
        // step in between.
        rl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 2;
                if (isCloseSelected) {
                    setViewUnSelected(treeNode);
                } else {
                    setViewSelected(treeNode, type);
                }
            }
        });

        rl_current.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 3;
                if (isCurrentSelected) {
                    setViewUnSelected(treeNode);
                } else {
                    setViewSelected(treeNode, type);
                }
            }
        });
    }

    @Override
    public void onNodeToggled(TreeNode treeNode, boolean expand) {
            // Only expansion with no cell highlighted triggers an automatic selection of type 3,
            // so a choice the user made survives collapsing and re-expanding; collapsing only
            // flips the icon.
            if (expand) {
                if(!isOpenSelected&&!isCloseSelected&&!isCurrentSelected){
                    type=3;
                    setViewSelected(treeNode,type);
                }
                iv_status.setImageResource(R.mipmap.up);
            } else {
                iv_status.setImageResource(R.mipmap.down);
            }
        }


    /**
     * 显示当前状态
     * @param treeNode
     */
    private void setShowStatus(TreeNode treeNode) {
        // Mirrors the node's stored type onto the cells without touching children, values or
        // lastType. There is no default branch, so an unlisted type leaves the previous highlight
        // and flags in place.
        switch (treeNode.getType()){
            case 0:
                //都没有点击
                isOpenSelected = false;
                isCloseSelected = false;
                isCurrentSelected = false;
                iv_open.setBackgroundResource(R.color.transparent);//打开
                iv_close.setBackgroundResource(R.color.transparent);//关闭
                iv_current.setBackgroundResource(R.color.transparent);//当前
                break;
            case 1:
                //打开被点击
                iv_open.setBackgroundResource(R.drawable.system_selected);//打开
                iv_close.setBackgroundResource(R.color.transparent);//关闭
                iv_current.setBackgroundResource(R.color.transparent);//当前
                isOpenSelected = true;
                isCloseSelected = false;
                isCurrentSelected = false;
                break;
            case 2:
                iv_close.setBackgroundResource(R.drawable.system_selected);//关闭
                iv_open.setBackgroundResource(R.color.transparent);//打开
                iv_current.setBackgroundResource(R.color.transparent);//当前
                isCloseSelected = true;
                isOpenSelected = false;
                isCurrentSelected = false;
                break;
            case 3:
                iv_current.setBackgroundResource(R.drawable.system_selected);//当前
                iv_close.setBackgroundResource(R.color.transparent);//关闭
                iv_open.setBackgroundResource(R.color.transparent);//打开
                isCurrentSelected = true;
                isOpenSelected = false;
                isCloseSelected = false;
                break;
        }
    }


    /**
     * 设置第二层选中状态
     * @param treeNode
     * @param type
     */
    private void setViewSelected(TreeNode treeNode, int  type) {
        // Unlike setShowStatus, this path also changes data: after the highlight it stores the
        // type in the node, rebuilds the children, may rewrite their values and selects them.
        switch (type) {
            case 1:
                //打开被点击
                iv_open.setBackgroundResource(R.drawable.system_selected);//打开
                iv_close.setBackgroundResource(R.color.transparent);//关闭
                iv_current.setBackgroundResource(R.color.transparent);//当前
                isOpenSelected = true;
                isCloseSelected = false;
                isCurrentSelected = false;
                break;
            case 2:
                iv_close.setBackgroundResource(R.drawable.system_selected);//关闭
                iv_open.setBackgroundResource(R.color.transparent);//打开
                iv_current.setBackgroundResource(R.color.transparent);//当前
                isCloseSelected = true;
                isOpenSelected = false;
                isCurrentSelected = false;
                break;
            case 3:
                iv_current.setBackgroundResource(R.drawable.system_selected);//当前
                iv_close.setBackgroundResource(R.color.transparent);//关闭
                iv_open.setBackgroundResource(R.color.transparent);//打开
                isCurrentSelected = true;
                isOpenSelected = false;
                isCloseSelected = false;
                break;
        }
        //设置当前状态类别
        treeNode.setType(type);
        // Children are rebuilt before the value step and the selection step, so both of those act
        // on the new child list rather than the old one.
        setTreeData(treeNode,type);
        //设置数值状态
        if(type!=lastType) {
            // Worked case: node bound with type 1 (lastType 1), user taps cell 2. setTreeData
            // lists devices for the second status; then 2 differs from 1, so digitals get 30 and
            // analog-like models their min, and lastType becomes 2.
            setValueStatus(treeNode,type);
            lastType=type;
        }
        // The message appears whenever the node ends up with no children, including nodes whose
        // label setTreeData ignores and that had none to begin with.
        if(treeNode.getChildren().size()==0) Toast.makeText(App.getInstance().getApplicationContext(), "当前状态下无已开启设备", Toast.LENGTH_SHORT).show();
        //设置下级选中状态
        setSelectedStatus(treeNode, true);
    }

    /**
     * 取消选中状态
     * @param treeNode
     */
    private void setViewUnSelected(TreeNode treeNode) {
        // Deselection clears only the highlight, the children's selected flags, the node type and
        // lastType. Child values keep what the last selection wrote.
        isOpenSelected = false;
        isCloseSelected = false;
        isCurrentSelected = false;
        iv_open.setBackgroundResource(R.color.transparent);//打开
        iv_close.setBackgroundResource(R.color.transparent);//关闭
        iv_current.setBackgroundResource(R.color.transparent);//当前
        //设置下级选中状态
        setSelectedStatus(treeNode, false);
        treeNode.setType(0);
        lastType = 0;
    }

    /**
     * 设置选中状态
     *
     * @param treeNode
     * @param status
     */
    private void setSelectedStatus(TreeNode treeNode, boolean status) {
        List<TreeNode> list = treeNode.getChildren();
        // Null or empty child lists skip the loops, but the refresh below still runs, so the
        // highlight change is redrawn.
        if (list != null && list.size() > 0) {
            if(status) {
                for (TreeNode node : list) {
                    node.setSelected(true);
                }
            }else{
                for (TreeNode node : list) {
                    node.setSelected(false);
                }
            }
        }
        // Redraws the whole tree so child rows pick up their new selected flags and any children
        // rebuilt by setTreeData.
        treeView.refreshTreeView();
    }

    /**
     * 更改数据参数
     * @param treeNode
     * @param type
     */
    private void setValueStatus(TreeNode treeNode, int  type){
        //设置数值状态
        List<TreeNode> list = treeNode.getChildren();
        // Writes into the child models in memory only; nothing here saves them back through the
        // DAO.
        if (list != null && list.size() > 0) {
                for (TreeNode node : list) {
                    SystemModel systemModel = (SystemModel) node.getValue();
                    // Children with no category are left unchanged.
                    if(systemModel.getCategory()!=null) {
                        // Digital points take fixed codes: 31 for type 1 and 30 for type 2. Type 3
                        // reloads the value stored for the same sn, id and category, replacing any
                        // code written by an earlier type 1 or 2.
                        if (systemModel.getCategory().equals("digitals")) {
                            if(type==1){
                                systemModel.setValue(31);
                            }else if (type==2){
                                systemModel.setValue(30);
                            }else if (type==3){
                                SystemModel systemModel2 = systemModelDao.queryForid(systemModel.getSn(), systemModel.getId(), systemModel.getCategory());
                                systemModel.setValue(systemModel2.getValue());
                            }
                        } else if (systemModel.getCategory().equals("analogs") || systemModel.getCategory().startsWith("analogs-") || systemModel.getCategory().startsWith("color") || systemModel.getCategory().startsWith("rgb") || systemModel.getCategory().startsWith("rgbw") || systemModel.getCategory().startsWith("rgbwa") || systemModel.getCategory().startsWith("rgbwaf")) {
                            // Analog, color and rgb-prefixed categories go to their max for type 1
                            // and their min for type 2; e.g. a model with min 0 and max 100
                            // becomes 100 or 0. Type 3 reloads the stored value as for digitals.
                            if(type==1){
                                systemModel.setValue(systemModel.getMax());
                            }else if (type==2){
                                systemModel.setValue(systemModel.getMin());
                            }else if (type==3){
                                SystemModel systemModel2 = systemModelDao.queryForid(systemModel.getSn(), systemModel.getId(), systemModel.getCategory());
                                systemModel.setValue(systemModel2.getValue());
                            }
                    }
                }
            }
        }
    }

    /**
     * 设置treeView的树形内容
     * @param treeNode
     * @param type
     */
    private void setTreeData(TreeNode treeNode, int type) {
        // Only a node whose label equals this fixed text gets its children rebuilt; any other node
        // keeps its existing children for every type.
        if (treeNode.getValue().toString().equals("舒适")) {
            List<TreeNode> treeNodes = treeNode.getChildren();
            // The zone id for the queries comes from the parent node's value, so this node's
            // parent must hold a ZonesBean.
            ZonesBean zonesBean = (ZonesBean) treeNode.getParent().getValue();
            // The list returned by getChildren is emptied before any query runs.
            treeNodes.clear();
            List<SystemModel> systemModels = new ArrayList<>();
            switch (type) {
                case 1:
                    // Types 1 and 2 gather Thermostat, Hvac and FreshAir models in that order,
                    // filtered by the status string passed to queryForname; a null result from any
                    // query is skipped.
                    List<SystemModel> therList = systemModelDao.queryForname(sn, zonesBean.getZoneid(), "Thermostat","开机");
                    List<SystemModel> hvacList = systemModelDao.queryForname(sn, zonesBean.getZoneid(), "Hvac","开机");
                    List<SystemModel> freshAir = systemModelDao.queryForname(sn, zonesBean.getZoneid(), "FreshAir","开机");
                    if (therList != null) {
                        systemModels.addAll(therList);
                    }
                    if (hvacList != null) {
                        systemModels.addAll(hvacList);
                    }
                    if (freshAir != null) {
                        systemModels.addAll(freshAir);
                    }
                    // When all three queries come back empty, setChildren is not called and the
                    // cleared list is what remains.
                    if (systemModels.size() > 0) {
                        for (SystemModel systemModel1 : systemModels) {
                            TreeNode treeNode1 = new TreeNode(systemModel1);
                            treeNode1.setLevel(2);
                            treeNodes.add(treeNode1);
                        }
                        treeNode.setChildren(treeNodes);
                    }
                    break;
                case 2:
                    List<SystemModel> therList2 = systemModelDao.queryForname(sn, zonesBean.getZoneid(), "Thermostat","关机");
                    List<SystemModel> hvacList2 = systemModelDao.queryForname(sn, zonesBean.getZoneid(), "Hvac","关机");
                    List<SystemModel> freshAir2 = systemModelDao.queryForname(sn, zonesBean.getZoneid(), "FreshAir","关机");
                    if (therList2 != null) {
                        systemModels.addAll(therList2);
                    }
                    if (hvacList2 != null) {
                        systemModels.addAll(hvacList2);
                    }
                    if (freshAir2 != null) {
                        systemModels.addAll(freshAir2);
                    }
                    if (systemModels.size() > 0) {
                        for (SystemModel systemModel1 : systemModels) {
                            TreeNode treeNode1 = new TreeNode(systemModel1);
                            treeNode1.setLevel(2);
                            treeNodes.add(treeNode1);
                        }
                        treeNode.setChildren(treeNodes);
                    }
                    break;
                case 3:
                    // Type 3 loads every model of the three kinds in the zone and keeps only those
                    // that pass the checks below.
                    List<SystemModel> therList3 = systemModelDao.queryForzone(sn, zonesBean.getZoneid(), "Thermostat");
                    List<SystemModel> hvacList3 = systemModelDao.queryForzone(sn, zonesBean.getZoneid(), "Hvac");
                    List<SystemModel> freshAir3 = systemModelDao.queryForzone(sn, zonesBean.getZoneid(), "FreshAir");
                    if (therList3 != null) {
                        systemModels.addAll(therList3);
                    }
                    if (hvacList3 != null) {
                        systemModels.addAll(hvacList3);
                    }
                    if (freshAir3 != null) {
                        systemModels.addAll(freshAir3);
                    }
                    if (systemModels.size() > 0) {
                        for (SystemModel systemModel1 : systemModels) {
                            // Digital models are kept only when their value is 31, the same code
                            // setValueStatus writes for type 1.
                            if (systemModel1.getCategory().equals("digitals")) {
                                if (systemModel1.getValue() == 31) {
                                    TreeNode treeNode1 = new TreeNode(systemModel1);
                                    treeNode1.setLevel(2);
                                    treeNodes.add(treeNode1);
                                }
                            } else if (systemModel1.getCategory().equals("analogs")){
                                // Analog models are kept when their type string is not "0" and
                                // their value is at least their min; e.g. value 0 with min 0
                                // passes, value -1 with min 0 does not. Any other category is
                                // dropped.
                                if(!systemModel1.getType().equals("0")&&systemModel1.getValue()>=systemModel1.getMin()){
                                    TreeNode treeNode1 = new TreeNode(systemModel1);
                                    treeNode1.setLevel(2);
                                    treeNodes.add(treeNode1);
                                }
                            }
                        }
                    }
                    // Unlike types 1 and 2, the filtered list is set back even when it is empty.
                    treeNode.setChildren(treeNodes);
                    break;
            }
        }
    }
}
