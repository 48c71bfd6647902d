/*
 * Binds a first-level tree row by writing the node's value into the row's zone TextView, using the
 * value itself when it is a String and the name when it is a ZonesBean. Expanding or collapsing
 * the node changes nothing in the row.
 */
package com.zenvotor.smartphone.custom;

import android.view.View;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.treeview.BaseNodeViewBinder;
import com.zenvotor.smartphone.treeview.TreeNode;

import java.util.List;

public class FirstLevelNodeViewBinder extends BaseNodeViewBinder {
   TextView tv_zone;

    public FirstLevelNodeViewBinder(View itemView) {
        super(itemView);
        // findViewById returns null when the row layout lacks this id, so both branches check
        // tv_zone before setting text.
        tv_zone = itemView.findViewById(R.id.tv_zone);
    }

    @Override
    public void bindView(List<TreeNode> mNodes, int point) {
        final TreeNode node = mNodes.get(point);

        // Nodes holding a String show that String as their text.
        // Any other value must be a ZonesBean, or the cast throws.
        if(!(node.getValue() instanceof String)){
            ZonesBean zonesBean =(ZonesBean) node.getValue();
            if (tv_zone != null) {
                tv_zone.setText(zonesBean.getName());
            }
        } else if (tv_zone != null) {
            tv_zone.setText((String) node.getValue());
        }
    }

    @Override
    public void onNodeToggled(TreeNode treeNode, boolean expand) {

    }
}
