/*
 * Base for tree node views: a node's level serves as its view type, and subclasses map each level
 * to a layout and binder.
 */
package com.zenvotor.smartphone.treeview;

import android.view.View;

public abstract class BaseNodeViewFactory {
    public int getViewType(TreeNode node) {
        return node.getLevel();
    }

    public abstract int getNodeLayoutId(int level);

    public abstract BaseNodeViewBinder getNodeViewBinder(View view, int level);
}
