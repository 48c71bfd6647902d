package com.zenvotor.smartphone.treeview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Holder of one tree row. bindView gets the list of shown rows and the row's index in it, so a
 * binder can look at its neighbours. treeView is set by the tree before the first bind.
 */
public abstract class BaseNodeViewBinder extends RecyclerView.ViewHolder {
    protected TreeView treeView;

    public BaseNodeViewBinder(View itemView) {
        super(itemView);
    }

    void setTreeView(TreeView treeView) {
        this.treeView = treeView;
    }

    public abstract void bindView(List<TreeNode> treeNodes, int point);

    /** Id of the view whose click opens or closes the node; 0 means the whole row. */
    public int getToggleTriggerViewId() {
        return 0;
    }

    /** Called after the node was opened (expand true) or closed by a click on this row. */
    public void onNodeToggled(TreeNode treeNode, boolean expand) {
    }
}
