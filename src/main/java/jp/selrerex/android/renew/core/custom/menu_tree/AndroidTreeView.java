/*
 * Builds the whole view tree on getView. Each row comes from the node's holder, or from an
 * instance of the default holder class created by reflection. addNode and expandNode call each
 * other, so expanded nodes get their children's rows built recursively. Each setter only stores a
 * value, so the setters must be called before getView, or before the nodes they should affect are
 * first expanded. useAnimation is only stored and returned by isUseAnimation.
 */
package jp.selrerex.android.renew.core.custom.menu_tree;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.lang.reflect.Constructor;

import jp.selrerex.android.renew.core.custom.menu_tree.node.MenuTreeHolder;
import jp.selrerex.android.renew.core.custom.menu_tree.node.MenuTreeNode;
import jp.selrerex.android.renew.core.custom.menu_tree.node.TreeNodeClickListener;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.android.ui.util.ScalableViewUtil;

/**
 * Shows a MenuTreeNode tree as nested rows in a scroll view. The root has no row; its children are
 * always shown. A child's rows are built when its node is first expanded.
 */
public class AndroidTreeView {
    private final Context context;
    private final MenuTreeNode root;
    private boolean useAnimation;
    /**
     * Passed to every holder before its view is first built, because the holder creates its child
     * container with this style.
     */
    private int containerStyle;
    /**
     * When true, a tap on a row also opens or closes it after the click listener has run.
     */
    private boolean useAutoToggle = true;
    /**
     * Adds horizontal scrolling inside the vertical scroll, so wide rows can scroll sideways.
     */
    private boolean use2dScroll;
    private TreeNodeClickListener nodeClickListener;
    private Class<? extends MenuTreeHolder> defaultViewHolderClass;
    private FontScale scaleLevel;

    public AndroidTreeView(Context context, MenuTreeNode root) {
        this.context = context;
        this.root = root;
    }

    public void setDefaultAnimation(boolean useAnimation) {
        this.useAnimation = useAnimation;
    }

    public void setDefaultContainerStyle(int containerStyle) {
        this.containerStyle = containerStyle;
    }

    public void setUseAutoToggle(boolean useAutoToggle) {
        this.useAutoToggle = useAutoToggle;
    }

    public void setUse2dScroll(boolean use2dScroll) {
        this.use2dScroll = use2dScroll;
    }

    public void setDefaultNodeClickListener(TreeNodeClickListener listener) {
        this.nodeClickListener = listener;
    }

    /**
     * Holder class for nodes added without one; it needs a (Context, ExpandFolderClickListener)
     * constructor and gets a null listener.
     */
    public void setDefaultViewHolder(Class<? extends MenuTreeHolder> viewHolderClass) {
        this.defaultViewHolderClass = viewHolderClass;
    }

    public void setScaleLevel(FontScale scaleLevel) {
        this.scaleLevel = scaleLevel;
    }

    public View getView() {
        LinearLayout rootContainer = new LinearLayout(context);
        rootContainer.setOrientation(LinearLayout.VERTICAL);
        for (MenuTreeNode child : root.getChildren()) {
            addNode(rootContainer, child);
        }
        // The root has no row, so only its flag is set; its children's rows are already added.
        root.setExpanded(true);
        ViewGroup scroll;
        if (use2dScroll) {
            scroll = new ScrollView(context);
            HorizontalScrollView horizontal = new HorizontalScrollView(context);
            horizontal.addView(rootContainer);
            scroll.addView(horizontal);
        } else {
            scroll = new ScrollView(context);
            scroll.addView(rootContainer);
        }
        // The scroll view fills whatever parent it is added to.
        scroll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return scroll;
    }

    private MenuTreeHolder holderOf(MenuTreeNode node) {
        MenuTreeHolder holder = node.getViewHolder();
        // A node's own holder wins. If the node has none and no default class is set, null comes
        // back and addNode skips the node together with its whole subtree.
        if (holder == null && defaultViewHolderClass != null) {
            try {
                Constructor<? extends MenuTreeHolder> constructor = defaultViewHolderClass.getConstructor(
                        Context.class, jp.selrerex.android.renew.core.custom.menu_tree.node.ExpandFolderClickListener.class);
                // Default holders get no expand-arrow listener, so arrow taps on them reach
                // nobody.
                holder = constructor.newInstance(context, null);
                node.setViewHolder(holder);
            } catch (Exception e) {
                // Any reflection failure, such as a missing constructor or one that throws, is
                // rethrown unchecked with the cause kept.
                throw new IllegalStateException("Could not create the view holder " + defaultViewHolderClass, e);
            }
        }
        return holder;
    }

    private void addNode(ViewGroup container, final MenuTreeNode node) {
        MenuTreeHolder holder = holderOf(node);
        if (holder == null) {
            return;
        }
        // Set before getView, because the holder builds its child container on the first getView
        // call.
        holder.setContainerStyle(containerStyle);
        View view = holder.getView();
        // A view can have only one parent in Android, so a row that is still attached elsewhere is
        // detached first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Scaling is only applied when the row is a ViewGroup, whose text views can then be
        // resized.
        if (scaleLevel != null && holder.getNodeView() instanceof ViewGroup) {
            ScalableViewUtil.setTextSizeForTextView((ViewGroup) holder.getNodeView(), scaleLevel);
        }
        // The click listener sees the node in its state before any toggle, because the toggle runs
        // after it.
        holder.getNodeView().setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onClick(View v) {
                if (nodeClickListener != null) {
                    nodeClickListener.onNodeClicked(node, node.getValue());
                }
                if (useAutoToggle) {
                    toggleNode(node);
                }
            }
        });
        // A node that is already expanded gets its children's rows now, which recurses through
        // expandNode.
        if (node.isExpanded()) {
            expandNode(node);
        }
    }

    public void toggleNode(MenuTreeNode node) {
        if (node.isExpanded()) {
            collapseNode(node);
        } else {
            expandNode(node);
        }
    }

    public void expandNode(MenuTreeNode node) {
        // The flag is set even when the node has no holder, so the state stays consistent for a
        // later rebuild.
        node.setExpanded(true);
        MenuTreeHolder holder = node.getViewHolder();
        if (holder == null) {
            return;
        }
        ViewGroup items = holder.getNodeItemsView();
        // Rows of children added since the last expansion are built now.
        for (MenuTreeNode child : node.getChildren()) {
            MenuTreeHolder childHolder = holderOf(child);
            // A child gets a row only if its holder has never built its view, or if that view sits
            // outside this node's container. Rows already under the container are skipped, so
            // expanding again adds no duplicates.
            if (childHolder != null && (!childHolder.isInitialized() || childHolder.getView().getParent() != items)) {
                addNode(items, child);
            }
        }
        items.setVisibility(View.VISIBLE);
        holder.toggle(true);
    }

    public void collapseNode(MenuTreeNode node) {
        // Only the container is hidden: the children's rows stay built, so expanding again shows
        // them without rebuilding.
        node.setExpanded(false);
        MenuTreeHolder holder = node.getViewHolder();
        if (holder == null) {
            return;
        }
        holder.getNodeItemsView().setVisibility(View.GONE);
        holder.toggle(false);
    }

    public boolean isUseAnimation() {
        return useAnimation;
    }
}
