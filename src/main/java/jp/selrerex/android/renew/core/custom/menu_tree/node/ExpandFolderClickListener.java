package jp.selrerex.android.renew.core.custom.menu_tree.node;

/**
 * A tap on the expand arrow of a tree node.
 */
public interface ExpandFolderClickListener<E> {
    void onExpandFolderClick(MenuTreeNode node, E value);
}
