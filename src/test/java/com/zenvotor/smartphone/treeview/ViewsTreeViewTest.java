/*
 * Builds a small tree (root, zone, category "light", two leaves) and checks that the tree view's
 * RecyclerView adapter counts only the rows currently visible as nodes expand and collapse. It
 * also checks that getSelectedNodes still finds a selected leaf while that leaf is hidden.
 */
package com.zenvotor.smartphone.treeview;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** ED-6: the action tree shows a node's children only while it is expanded; picks are read back. */
@RunWith(RobolectricTestRunner.class)
public class ViewsTreeViewTest {

    @Test
    public void expandShowsChildrenAndSelectedLeavesAreReturned() {
        TreeNode root = TreeNode.root();
        TreeNode zone = new TreeNode("zone");
        TreeNode category = new TreeNode("light");
        TreeNode lamp = new TreeNode("lamp");
        TreeNode spot = new TreeNode("spot");
        category.setLevel(1);
        lamp.setLevel(2);
        spot.setLevel(2);
        category.addChild(lamp);
        category.addChild(spot);
        zone.addChild(category);
        root.addChild(zone);
        // Every level gets the platform's one-line list row and no binder; the test reads only row
        // counts and positions, never bound content.
        TreeView treeView = new TreeView(root, ApplicationProvider.getApplicationContext(), new BaseNodeViewFactory() {
            @Override
            public int getNodeLayoutId(int level) {
                return android.R.layout.simple_list_item_1;
            }

            @Override
            public BaseNodeViewBinder getNodeViewBinder(View view, int level) {
                return null;
            }
        });
        RecyclerView.Adapter<?> rows = ((RecyclerView) treeView.getView()).getAdapter();
        // With nothing expanded only zone is a row; the root itself is not counted.
        assertEquals(1, rows.getItemCount());
        treeView.expandNode(zone);
        treeView.expandNode(category);
        // Zone, light, lamp and spot give 4 rows, with spot last at index 3.
        assertEquals(4, rows.getItemCount());
        assertEquals(3, spot.getPosition());
        // Collapsing zone hides its whole subtree, category's expanded children too, so the count
        // drops back to 1.
        treeView.collapseNode(zone);
        assertEquals(1, rows.getItemCount());

        // spot is selected while hidden, so the selection has to be found in the tree and not
        // among the visible rows.
        spot.setSelected(true);
        List<TreeNode> selected = treeView.getSelectedNodes();
        assertEquals(1, selected.size());
        assertEquals("spot", selected.get(0).getValue());
    }
}
