/*
 * Binds one tree row to a SystemModel. It builds a dotted label from the class and item records
 * found by serial and subpage id. Depending on the model's category it shows a seek bar, an on/off
 * switch or neither, and it keeps the row's selection icon in step with its TreeNode. User changes
 * are written into the SystemModel and passed to sendBag, which looks up the system record and its
 * controllers before handing off to ControlWithUdp. Selection clicks change the shared TreeNode
 * list and ask the tree view to redraw.
 */
package com.zenvotor.smartphone.custom;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.database.ClassesBeanDao;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.treeview.BaseNodeViewBinder;
import com.zenvotor.smartphone.treeview.TreeNode;
import com.kyleduo.switchbutton.SwitchButton;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.List;

public class ThirdLevelNodeViewBinder extends BaseNodeViewBinder {
    /**
     * These widgets are found once in the constructor and rebound on every bindView call, so each
     * bind must reset their visibility, text and listeners for the new model.
     */
    TextView tv_item;
    LinearLayout ll_bar;
    TextView tv_max;
    IndicatorSeekBar isb_bar;
    SwitchButton sb_bar;
    ImageView iv_item;
    View hView;

    /**
     * Each binder creates its own DAOs from the application context. They are queried
     * synchronously inside bindView and sendBag.
     */
    ClassesBeanDao classesBeanDao = new ClassesBeanDao(App.getInstance().getApplicationContext());
    ItemsBeanDao itemsBeanDao = new ItemsBeanDao(App.getInstance().getApplicationContext());
    SystemBeanDao systemBeanDao = new SystemBeanDao(App.getInstance().getApplicationContext());
    SystemModelDao systemModelDao = new SystemModelDao(App.getInstance().getApplicationContext());
    ControllersBeanDao controllersBeanDao = new ControllersBeanDao(App.getInstance().getApplicationContext());

    public ThirdLevelNodeViewBinder(View itemView) {
        super(itemView);
        tv_item = itemView.findViewById(R.id.tv_item);
        ll_bar = itemView.findViewById(R.id.ll_bar);
        tv_max = itemView.findViewById(R.id.tv_max);
        isb_bar = itemView.findViewById(R.id.isb_bar);
        sb_bar = itemView.findViewById(R.id.sb_bar);
        iv_item = itemView.findViewById(R.id.iv_item);
        hView = itemView;
    }

    @Override
    public void bindView(List<TreeNode> treeNodes,int point) {
        TreeNode treeNode = treeNodes.get(point);
        SystemModel systemModel = (SystemModel) treeNode.getValue();
        // The icon is set from the node's current selection on every bind, because the same views
        // may already show an earlier state.
        if(treeNode.isSelected())
            iv_item.setImageResource(R.mipmap.pick_on);
        else
            iv_item.setImageResource(R.mipmap.pick_up);
        // The listener captures this bind's treeNode and treeNodes list, and the next bind
        // replaces it.
        iv_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(systemModel.getCategory().equals("Temp")){
                    if(treeNode.isSelected()){
                        iv_item.setImageResource(R.mipmap.pick_up);
                        treeNode.setSelected(false);
                        // Walks backwards from the node just before this one down to index 0,
                        // treating getPosition() as the node's index in treeNodes.
                        for(int i=treeNode.getPosition()-1;i>-1;i--){
                            if(treeNodes.get(i).getChildren().size()==0){
                                SystemModel systemModel1 = (SystemModel) treeNodes.get(i).getValue();
                                // A leaf whose min is 2000 or whose max is 6500 gets the same
                                // selection as this node. A leaf with min 2000 and max 100
                                // matches; one with min 0 and max 255 does not.
                                if(systemModel1.getMin()==2000||systemModel1.getMax()==6500)
                                    treeNodes.get(i).setSelected(false);
                            }
                        }
                        treeView.updateTreeView();
                    }else {
                        iv_item.setImageResource(R.mipmap.pick_on);
                        treeNode.setSelected(true);
                        for(int i=treeNode.getPosition()-1;i>-1;i--){
                            if(treeNodes.get(i).getChildren().size()==0){
                                SystemModel systemModel1 = (SystemModel) treeNodes.get(i).getValue();
                                if(systemModel1.getMin()==2000||systemModel1.getMax()==6500)
                                    treeNodes.get(i).setSelected(true);
                            }
                        }
                        treeView.refreshTreeView();
                    }
                }else {
                    //根据父节点下已经选中的子节点来判断是否展示父节点
                    if (treeNode.isSelected()) {
                        iv_item.setImageResource(R.mipmap.pick_up);
                        treeNode.setSelected(false);
                        // The parent is redrawn only when its selected-child count drops to zero.
                        // If one of three children was selected, deselecting it leaves 0 and
                        // triggers a redraw; if two were selected, 1 remains and nothing is
                        // redrawn.
                        if (treeNode.getParent().getSelectedChildren().size() == 0) {
                            treeView.updateTreeView();
                        }
                    } else {
                        iv_item.setImageResource(R.mipmap.pick_on);
                        treeNode.setSelected(true);
                        // A count of exactly 1 right after selecting means this is the parent's
                        // first selected child, so the redraw happens only on that transition.
                        if (treeNode.getParent().getSelectedChildren().size() == 1) {
                            treeView.updateTreeView();
                        }
                    }
                }
            }
        });
        // The label uses the fullest chain it can find. With class "Hall", item "Lights" and model
        // "Dimmer" it reads "Hall.Lights.Dimmer", and it falls back to the model name alone.
        ItemsBean itemsBean = itemsBeanDao.queryForsub(systemModel.getSn(), systemModel.getSubpageid());
        ClassesBean classesBean;
        if(itemsBean!=null){
            classesBean = classesBeanDao.queryForsub(systemModel.getSn(),itemsBean.getClassesid());
            if(classesBean!=null){
                tv_item.setText(classesBean.getName()+"."+itemsBean.getName()+"."+systemModel.getName());
            }else {
                tv_item.setText(systemModel.getName());
            }
        }else {
            // With no item record, the subpage id is looked up directly as a class id, giving
            // "Class.Name".
            classesBean = classesBeanDao.queryForsub(systemModel.getSn(),systemModel.getSubpageid());
            if(classesBean!=null){
                tv_item.setText(classesBean.getName()+"."+systemModel.getName());
            }else {
                tv_item.setText(systemModel.getName());
            }
        }
        // Digital rows hide the seek bar, and only type "4" shows the switch.
        if(systemModel.getCategory().equals("digitals")){
            ll_bar.setVisibility(View.GONE);
            sb_bar.setVisibility(View.GONE);
            if(systemModel.getType().equals("4")){
                sb_bar.setVisibility(View.VISIBLE);
                // Only a value of 31 shows as on; any other value shows as off.
                if(systemModel.getValue()==31){
                    sb_bar.setChecked(true);
                }else {
                    sb_bar.setChecked(false);
                }
                setViewListener(systemModel);
            }
        }else if(systemModel.getCategory().equals("analogs")||systemModel.getCategory().startsWith("color")||systemModel.getCategory().startsWith("rgb")
                ||systemModel.getCategory().startsWith("rgbw")||systemModel.getCategory().startsWith("rgbwa")||systemModel.getCategory().startsWith("rgbwaf")){
            ll_bar.setVisibility(View.VISIBLE);
            sb_bar.setVisibility(View.GONE);
            // tv_max shows the current value, not the maximum.
            tv_max.setText(systemModel.getValue()+"");
            // The range comes from the model, so the bar's scale differs per row.
            isb_bar.setMin(systemModel.getMin());
            isb_bar.setMax(systemModel.getMax());
            isb_bar.setProgress(systemModel.getValue());
            setViewListener(systemModel);
        }else if(systemModel.getCategory().startsWith("analogs-")){
            // A category such as "analogs-12" splits into ["analogs", "12"]. The id "12" is used
            // to find another model, and the label becomes that model's name, a dot, and this
            // model's name, replacing the label set above.
            String[] idArray = systemModel.getCategory().split("-");
            if(idArray.length>=2){
                String id = idArray[1];
                if(!TextUtils.isEmpty(id)) {
                    SystemModel pmodel = loadSystemModelData(systemModel.getSn(), systemModel.getSubpageid(), systemModel.getModel(), "", id);
                    if (pmodel != null) {
                        tv_item.setText(pmodel.getName()+"."+systemModel.getName());
                    }
                }
            }
            ll_bar.setVisibility(View.VISIBLE);
            sb_bar.setVisibility(View.GONE);
            tv_max.setText(systemModel.getValue()+"");
            isb_bar.setMin(systemModel.getMin());
            isb_bar.setMax(systemModel.getMax());
            isb_bar.setProgress(systemModel.getValue());
            setViewListener(systemModel);
        }else {
            // The old listener is removed first. setViewListener attaches none for categories
            // outside the handled set, so these bars only display the value.
            isb_bar.setOnSeekChangeListener(null);
            ll_bar.setVisibility(View.VISIBLE);
            sb_bar.setVisibility(View.GONE);
            tv_max.setText(systemModel.getValue()+"");
            isb_bar.setMin(systemModel.getMin());
            isb_bar.setMax(systemModel.getMax());
            isb_bar.setProgress(systemModel.getValue());
            setViewListener(systemModel);
        }
        // Temp rows reach the final else branch above, and both controls are hidden here after it.
        if(systemModel.getCategory().equals("Temp")){
            ll_bar.setVisibility(View.GONE);
            sb_bar.setVisibility(View.GONE);
        }
    }

    /**
     * Attaches the control listener that matches the category, using the same category tests as
     * bindView. Any other category gets no listener.
     */
    private void setViewListener(SystemModel systemModel) {
        if(systemModel.getCategory().equals("digitals")){
            sb_bar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(sb_bar.isChecked()) {
                        // The switch writes 31 when checked and 30 otherwise. The note is set to
                        // "action" before sending.
                        systemModel.setValue(31);
                    }
                    else {
                        systemModel.setValue(30);
                    }
                    systemModel.setNote("action");
                    sendBag(systemModel);
                }
            });
        }else if(systemModel.getCategory().equals("analogs")||systemModel.getCategory().startsWith("analogs-")
                ||systemModel.getCategory().startsWith("color")||systemModel.getCategory().startsWith("rgb")
                ||systemModel.getCategory().startsWith("rgbw")||systemModel.getCategory().startsWith("rgbwa")||systemModel.getCategory().startsWith("rgbwaf")){
            isb_bar.setOnSeekChangeListener(new OnSeekChangeListener()
            {

                @Override
                public void onSeeking(SeekParams seekParams) {
                    // While dragging, only the label changes. The value is stored and sent on
                    // release, so each drag produces one send.
                    tv_max.setText(seekParams.progress+"");
                }

                @Override
                public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                    // The model object is changed in place, so the new value stays in the tree
                    // node's data after the send.
                    systemModel.setValue(seekBar.getProgress());
                    sendBag(systemModel);
                }
            });
        }
    }

    /**
     * Sends only when the app reports a link. It returns silently if there is no system record for
     * the serial or no controllers for its client id.
     */
    private void sendBag(SystemModel systemModel){
        if(App.getInstance().isLink()){
            SystemBean systemBean = systemBeanDao.queryForsn(systemModel.getSn());
            if(systemBean == null){
                return;
            }
            List<ControllersBean> controllersBeans = controllersBeanDao.queryForid(systemBean.getClientsid());
            if(controllersBeans==null || controllersBeans.size()<=0){
                return;
            }
            // ControlWithUdp picks the sid from the model and the controller list. The value then
            // goes out as its decimal string, together with the server address from App.
            int sid = ControlWithUdp.getSid(systemModel,controllersBeans);
            //发送给控制器
            ControlWithUdp.sendUdpBag(App.getInstance().getApplicationContext(),systemBean,controllersBeans,sid,
                    systemModel, App.getInstance().getServerIp(),String.valueOf(systemModel.getValue()),false, App.getInstance().back);
        }
    }

    /**
     * Queries models by serial, model id, page id and id. The category argument is not passed to
     * the query.
     */
    private SystemModel loadSystemModelData(String sn,String pageid,String systemid,String category,String id){
        SystemModel systemModel=null;
        try {
            if (systemModelDao == null) {
                return null;
            }
            List<SystemModel> list;
            list = systemModelDao.queryForcatId(sn,systemid,pageid,id);
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    // Entries whose category starts with "analogs-" are skipped, and when several
                    // match, the last one in the list wins.
                    if(!(list.get(i).getCategory().startsWith("analogs-")))
                        systemModel = list.get(i);
                }
            }
        }catch (Exception e){
            // On an exception, the stack trace is printed and whatever match was found before it
            // is returned, which may be null.
            e.printStackTrace();
        }
        return systemModel;
    }
}
