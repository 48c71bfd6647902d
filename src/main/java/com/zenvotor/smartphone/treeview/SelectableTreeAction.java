/*
 * Extends the tree actions with selecting or deselecting one node or all of them, and with reading
 * the current selection.
 */
package com.zenvotor.smartphone.treeview;

import java.util.List;

public interface SelectableTreeAction extends BaseTreeAction{

    void selectNode(TreeNode treeNode);
    void deselectNode(TreeNode treeNode);
    void selectAll();
    void deselectAll();

    List<TreeNode> getSelectedNodes();
}
