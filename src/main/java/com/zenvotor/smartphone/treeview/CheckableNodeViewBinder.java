/*
 * Binder for node views that hold a checkable view, whose id subclasses supply; the
 * selection-change hook does nothing unless overridden.
 */
package com.zenvotor.smartphone.treeview;

import android.view.View;

public abstract class CheckableNodeViewBinder extends BaseNodeViewBinder {

    public abstract int getCheckableViewId();

    public CheckableNodeViewBinder(View itemView) {
        super(itemView);
    }

    public void onNodeSelectedChanged(TreeNode treeNode, boolean selected) {
    }
}
