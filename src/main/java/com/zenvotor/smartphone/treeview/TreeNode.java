package com.zenvotor.smartphone.treeview;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of the action tree. The value is whatever the level holds (a zone, a category name,
 * a device point). Levels are set by the builder; the root is level -1 and is never shown.
 * position is the node's index in the tree's list of shown rows, kept by TreeView. type is the
 * choice a binder stores on the node (0 none).
 */
public class TreeNode {
    private Object value;
    private int level;
    private TreeNode parent;
    private List<TreeNode> children = new ArrayList<>();
    private boolean expanded;
    private boolean selected;
    private int position = -1;
    private int type;

    public TreeNode(Object value) {
        this.value = value;
    }

    public static TreeNode root() {
        TreeNode root = new TreeNode(null);
        root.setLevel(-1);
        root.setExpanded(true);
        return root;
    }

    public boolean isRoot() {
        return parent == null && level == -1;
    }

    public Object getValue() {
        return value;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public TreeNode getParent() {
        return parent;
    }

    public void addChild(TreeNode child) {
        if (child == null) return;
        child.parent = this;
        children.add(child);
    }

    public List<TreeNode> getChildren() {
        return children;
    }

    /** Takes the list as the node's children and makes this node their parent. */
    public void setChildren(List<TreeNode> children) {
        this.children = children == null ? new ArrayList<>() : children;
        for (TreeNode child : this.children) {
            child.parent = this;
        }
    }

    public boolean hasChild() {
        return !children.isEmpty();
    }

    public List<TreeNode> getSelectedChildren() {
        List<TreeNode> selectedChildren = new ArrayList<>();
        for (TreeNode child : children) {
            if (child.isSelected()) selectedChildren.add(child);
        }
        return selectedChildren;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
