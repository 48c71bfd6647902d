/*
 * Contract for a tree view's expand, collapse and toggle operations, aimed at every node, one
 * level or one node, plus listing, adding and deleting nodes.
 */
package com.zenvotor.smartphone.treeview;

import java.util.List;

public interface BaseTreeAction {
    void expandAll();

    void expandLevel(int level);

    void expandNode(TreeNode node);

    void collapseAll();

    void collapseLevel(int level);

    void collapseNode(TreeNode node);

    void toggleNode(TreeNode node);

    List<TreeNode> getAllNodes();

    void addNode(TreeNode parent, TreeNode node);

    void deleteNode(TreeNode node);
}
