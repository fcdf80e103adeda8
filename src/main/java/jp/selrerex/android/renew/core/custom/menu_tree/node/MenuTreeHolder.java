package jp.selrerex.android.renew.core.custom.menu_tree.node;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Builds the row of one tree node. The holder's view is the row followed by a container for the
 * children's views, which AndroidTreeView fills and shows when the node is expanded.
 */
public abstract class MenuTreeHolder<E> {
    protected Context context;
    protected ExpandFolderClickListener<E> expandFolderClickListener;
    protected MenuTreeNode mNode;
    private View mView;
    private View nodeView;
    private ViewGroup nodeItemsView;
    private int containerStyle;

    public MenuTreeHolder(Context context, ExpandFolderClickListener<E> expandFolderClickListener) {
        this.context = context;
        this.expandFolderClickListener = expandFolderClickListener;
    }

    public abstract View createNodeView(MenuTreeNode node, E value);

    void setNode(MenuTreeNode node) {
        this.mNode = node;
    }

    public MenuTreeNode getNode() {
        return mNode;
    }

    public void setContainerStyle(int containerStyle) {
        this.containerStyle = containerStyle;
    }

    public boolean isInitialized() {
        return mView != null;
    }

    /**
     * The row view, built on the first call.
     */
    @SuppressWarnings("unchecked")
    public View getNodeView() {
        if (nodeView == null) {
            nodeView = createNodeView(mNode, (E) mNode.getValue());
        }
        return nodeView;
    }

    public ViewGroup getNodeItemsView() {
        getView();
        return nodeItemsView;
    }

    public View getView() {
        if (mView == null) {
            LinearLayout wrapper = new LinearLayout(context);
            wrapper.setOrientation(LinearLayout.VERTICAL);
            wrapper.addView(getNodeView(), new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Context itemsContext = containerStyle != 0 ? new ContextThemeWrapper(context, containerStyle) : context;
            LinearLayout items = new LinearLayout(itemsContext, null, containerStyle);
            items.setOrientation(LinearLayout.VERTICAL);
            items.setVisibility(View.GONE);
            wrapper.addView(items, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            nodeItemsView = items;
            mView = wrapper;
        }
        return mView;
    }

    /**
     * Called when the node opens (true) or closes (false); rows with an arrow turn it.
     */
    public void toggle(boolean active) {
    }

    /**
     * Highlights the row of the current folder or service.
     */
    public void setSelected(boolean selected) {
    }
}
