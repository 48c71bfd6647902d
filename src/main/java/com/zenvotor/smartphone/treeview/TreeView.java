/*
 * Keeps a flat list of rows to show. It is built by walking from root depth-first and descending
 * only into expanded nodes, and each node's position is set to its index in that list. Expand,
 * collapse, add and delete change the nodes, then refreshTreeView rebuilds the list; selection
 * changes only redraw. The adapter gets a view type per row from the factory, creates a layout and
 * binder for that type, sets the click listeners on every bind, and gives the binder the whole row
 * list.
 */
package com.zenvotor.smartphone.treeview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the nodes under root as an indented list: a node's children appear right below it while
 * it is expanded. A click on a row opens or closes its node. Rows come from the factory by level.
 * refreshTreeView rebuilds the shown rows from the nodes (after children or expansion changed);
 * updateTreeView only redraws them.
 */
public class TreeView implements SelectableTreeAction {
    private final TreeNode root;
    private final Context context;
    private final BaseNodeViewFactory factory;
    /**
     * Rows in display order; only collect rebuilds this list.
     */
    private final List<TreeNode> shown = new ArrayList<>();
    private RecyclerView recyclerView;
    private final Adapter adapter = new Adapter();

    public TreeView(TreeNode root, Context context, BaseNodeViewFactory factory) {
        this.root = root;
        this.context = context;
        this.factory = factory;
        // Built here so the adapter has rows before getView is first called.
        collect();
    }

    public View getView() {
        // The RecyclerView is made on the first call; later calls return the same one.
        if (recyclerView == null) {
            recyclerView = new RecyclerView(context);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
        }
        return recyclerView;
    }

    public void refreshTreeView() {
        collect();
        // Rebinds every row, so the new positions and listeners take effect.
        adapter.notifyDataSetChanged();
    }

    public void updateTreeView() {
        adapter.notifyDataSetChanged();
    }

    private void collect() {
        shown.clear();
        addShown(root);
    }

    private void addShown(TreeNode node) {
        // Example: root has A (expanded, with A1 and A2) and B (collapsed, with B1). The rows are
        // A, A1, A2, B at positions 0 to 3, and B1 keeps whatever position it had.
        for (TreeNode child : node.getChildren()) {
            child.setPosition(shown.size());
            shown.add(child);
            if (child.isExpanded()) addShown(child);
        }
    }

    /** The shown rows; a node's position is its index here. */
    List<TreeNode> getShownNodes() {
        return shown;
    }

    private void toggle(TreeNode node, BaseNodeViewBinder binder) {
        boolean expand = !node.isExpanded();
        node.setExpanded(expand);
        // Rebuilt before the callback, so the binder sees the new rows.
        refreshTreeView();
        binder.onNodeToggled(node, expand);
    }

    @Override
    public void expandAll() {
        // Level -1 means every level.
        setExpanded(root, true, -1);
        refreshTreeView();
    }

    @Override
    public void expandLevel(int level) {
        setExpanded(root, true, level);
        refreshTreeView();
    }

    @Override
    public void expandNode(TreeNode node) {
        if (node == null) return;
        node.setExpanded(true);
        refreshTreeView();
    }

    @Override
    public void collapseAll() {
        setExpanded(root, false, -1);
        root.setExpanded(true);
        refreshTreeView();
    }

    @Override
    public void collapseLevel(int level) {
        setExpanded(root, false, level);
        refreshTreeView();
    }

    @Override
    public void collapseNode(TreeNode node) {
        if (node == null) return;
        node.setExpanded(false);
        refreshTreeView();
    }

    @Override
    public void toggleNode(TreeNode node) {
        if (node == null) return;
        node.setExpanded(!node.isExpanded());
        refreshTreeView();
    }

    private void setExpanded(TreeNode node, boolean expanded, int level) {
        for (TreeNode child : node.getChildren()) {
            // Recurses into every child whatever its level, so deep levels are reached even
            // through collapsed nodes.
            if (level == -1 || child.getLevel() == level) child.setExpanded(expanded);
            setExpanded(child, expanded, level);
        }
    }

    @Override
    public List<TreeNode> getAllNodes() {
        List<TreeNode> all = new ArrayList<>();
        // Preorder over all nodes, whatever their expansion, root excluded.
        addAll(root, all);
        return all;
    }

    private void addAll(TreeNode node, List<TreeNode> all) {
        for (TreeNode child : node.getChildren()) {
            all.add(child);
            addAll(child, all);
        }
    }

    @Override
    public void addNode(TreeNode parent, TreeNode node) {
        if (parent == null || node == null) return;
        parent.addChild(node);
        refreshTreeView();
    }

    @Override
    public void deleteNode(TreeNode node) {
        // The root has no parent, so deleting it does nothing.
        if (node == null || node.getParent() == null) return;
        node.getParent().getChildren().remove(node);
        refreshTreeView();
    }

    @Override
    public void selectNode(TreeNode treeNode) {
        setSelected(treeNode, true);
    }

    @Override
    public void deselectNode(TreeNode treeNode) {
        setSelected(treeNode, false);
    }

    private void setSelected(TreeNode node, boolean selected) {
        // Selection spreads to the whole subtree under the node.
        if (node == null) return;
        node.setSelected(selected);
        for (TreeNode child : node.getChildren()) {
            setSelected(child, selected);
        }
        updateTreeView();
    }

    @Override
    public void selectAll() {
        // Every node is visited, so no recursion is needed.
        for (TreeNode node : getAllNodes()) node.setSelected(true);
        updateTreeView();
    }

    @Override
    public void deselectAll() {
        for (TreeNode node : getAllNodes()) node.setSelected(false);
        updateTreeView();
    }

    /** Every selected node of the tree, in tree order. */
    @Override
    public List<TreeNode> getSelectedNodes() {
        List<TreeNode> selected = new ArrayList<>();
        for (TreeNode node : getAllNodes()) {
            if (node.isSelected()) selected.add(node);
        }
        return selected;
    }

    private class Adapter extends RecyclerView.Adapter<BaseNodeViewBinder> {

        @Override
        public int getItemViewType(int position) {
            // The int returned here comes back in onCreateViewHolder as level.
            return factory.getViewType(shown.get(position));
        }

        @NonNull
        @Override
        public BaseNodeViewBinder onCreateViewHolder(@NonNull ViewGroup parent, int level) {
            View view = LayoutInflater.from(context).inflate(factory.getNodeLayoutId(level), parent, false);
            BaseNodeViewBinder binder = factory.getNodeViewBinder(view, level);
            binder.setTreeView(TreeView.this);
            return binder;
        }

        @Override
        public void onBindViewHolder(@NonNull BaseNodeViewBinder binder, int position) {
            TreeNode node = shown.get(position);
            // Listeners are set on every bind because holders are reused for other rows; each
            // lambda holds the node of this bind.
            View trigger = binder.getToggleTriggerViewId() == 0 ? binder.itemView
                    : binder.itemView.findViewById(binder.getToggleTriggerViewId());
            if (trigger != null) {
                trigger.setOnClickListener(v -> toggle(node, binder));
            }
            if (binder instanceof CheckableNodeViewBinder) {
                CheckableNodeViewBinder checkable = (CheckableNodeViewBinder) binder;
                View check = binder.itemView.findViewById(checkable.getCheckableViewId());
                if (check != null) {
                    check.setOnClickListener(v -> {
                        // Flips the selection of the node and its subtree, then tells the binder.
                        boolean select = !node.isSelected();
                        setSelected(node, select);
                        checkable.onNodeSelectedChanged(node, select);
                    });
                }
            }
            // Called last, so a binder can replace the listeners set above.
            binder.bindView(shown, position);
        }

        @Override
        public int getItemCount() {
            return shown.size();
        }
    }
}
