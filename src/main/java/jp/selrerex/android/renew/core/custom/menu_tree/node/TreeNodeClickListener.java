package jp.selrerex.android.renew.core.custom.menu_tree.node;

/**
 * A tap on a tree node.
 */
public interface TreeNodeClickListener<E> {
    void onNodeClicked(MenuTreeNode node, E value);
}
