package jp.selrerex.android.renew.core.custom.menu_tree.node;

import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the menu tree: its value (a folder or a service), its children and the holder that
 * builds its row. The root node has no value and no row.
 */
public class MenuTreeNode {
    private final Object value;
    private final List<MenuTreeNode> children = new ArrayList<>();
    private MenuTreeNode parent;
    private MenuTreeHolder viewHolder;
    private boolean expanded;
    private boolean selected;
    private ImageView ivArrow;

    public MenuTreeNode(Object value) {
        this.value = value;
    }

    public static MenuTreeNode root() {
        MenuTreeNode root = new MenuTreeNode(null);
        root.expanded = true;
        return root;
    }

    public boolean isRoot() {
        return parent == null && value == null;
    }

    public Object getValue() {
        return value;
    }

    public MenuTreeNode getParent() {
        return parent;
    }

    /**
     * Depth below the root: the root's children are level 1.
     */
    public int getLevel() {
        int level = 0;
        MenuTreeNode node = parent;
        while (node != null) {
            level++;
            node = node.parent;
        }
        return level;
    }

    public MenuTreeNode setViewHolder(MenuTreeHolder viewHolder) {
        this.viewHolder = viewHolder;
        if (viewHolder != null) {
            viewHolder.setNode(this);
        }
        return this;
    }

    public MenuTreeHolder getViewHolder() {
        return viewHolder;
    }

    public MenuTreeNode addChild(MenuTreeNode child) {
        child.parent = this;
        children.add(child);
        return this;
    }

    public MenuTreeNode addChildren(MenuTreeNode... nodes) {
        for (MenuTreeNode node : nodes) {
            addChild(node);
        }
        return this;
    }

    public List<MenuTreeNode> getChildren() {
        return children;
    }

    public int size() {
        return children.size();
    }

    public boolean isEmptyChildren() {
        return children.isEmpty();
    }

    public boolean isLeaf() {
        return children.isEmpty();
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

    public ImageView getIvArrow() {
        return ivArrow;
    }

    public void setIvArrow(ImageView ivArrow) {
        this.ivArrow = ivArrow;
    }

    /**
     * For a folder that turned out to have no sub folders. INVISIBLE keeps the row's alignment.
     */
    public void hideArrow() {
        if (ivArrow != null) {
            ivArrow.setVisibility(View.INVISIBLE);
        }
    }
}
