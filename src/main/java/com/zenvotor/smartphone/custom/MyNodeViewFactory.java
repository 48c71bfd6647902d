/*
 * Maps a node's depth in the tree to the row layout and the binder that fills it, so both methods
 * must agree level by level for a row to bind its own views.
 */
package com.zenvotor.smartphone.custom;

import android.view.View;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.treeview.BaseNodeViewBinder;
import com.zenvotor.smartphone.treeview.BaseNodeViewFactory;

/**
 * Rows of the action tree: level 0 zones, level 1 categories (open / close / current), level 2
 * device points.
 */
public class MyNodeViewFactory extends BaseNodeViewFactory {

    @Override
    public int getNodeLayoutId(int level) {
        switch (level) {
            case 0:
                return R.layout.item_first_level;
            case 1:
                return R.layout.item_second_level;
            // Every level from 2 upward lands here, so deeper nodes reuse the third-level row.
            default:
                return R.layout.item_third_level;
        }
    }

    @Override
    public BaseNodeViewBinder getNodeViewBinder(View view, int level) {
        switch (level) {
            case 0:
                return new FirstLevelNodeViewBinder(view);
            case 1:
                return new SecondLevelNodeViewBinder(view);
            // Must match the layout chosen for the same level above.
            default:
                return new ThirdLevelNodeViewBinder(view);
        }
    }
}
