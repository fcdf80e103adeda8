package jp.selrerex.android.renew.core.custom.menu_tree;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.CoreStyleIds;
import jp.selrerex.android.renew.core.LayoutIds;
import jp.selrerex.android.renew.core.ViewIds;
import jp.selrerex.android.renew.core.base.BaseActivity;
import jp.selrerex.android.renew.core.base.BaseFragment;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;
import jp.selrerex.android.renew.core.base.ModernMenuBaseActivity;
import jp.selrerex.android.renew.core.base.mvp.MvpView;
import jp.selrerex.android.renew.core.base.mvp.Presenter;
import jp.selrerex.android.renew.core.custom.menu_tree.node.ExpandFolderClickListener;
import jp.selrerex.android.renew.core.custom.menu_tree.node.MenuTreeHolder;
import jp.selrerex.android.renew.core.custom.menu_tree.node.MenuTreeNode;
import jp.selrerex.android.renew.core.custom.menu_tree.node.TreeNodeClickListener;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.common.data.mail.FolderItem;

/**
 * Base of the folder tree menus (mail, memo, task). It builds one node per folder, loads sub
 * folders when a folder's arrow is tapped for the first time, and routes a tap on a folder either
 * to a folder switch or, for a folder that cannot be shown, to opening it.
 */
public abstract class TreeBaseFragment<V extends MvpView, P extends Presenter<V>> extends BaseFragment<V, P>
        implements MenuTreeCallback, ExpandFolderClickListener<FolderItem>, TreeNodeClickListener<FolderItem> {
    protected AndroidTreeView treeViewRoot;
    protected MenuTreeNode rootNode;
    protected ProgressBar prgLoading;
    protected MenuTreeContainer rlContainerMenuTree;
    protected MenuTreeHolder currentHolder;
    protected String selectedFolderId;
    /** The node whose sub folders are being loaded; addChildList adds to it. */
    protected MenuTreeNode expandingNode;

    @Inject
    protected CompiledErrorDump dumpToIgnoreCompiledError;

    protected abstract String getActionUrl();

    protected abstract MenuTreeHolder createMenuTreeHolder(FolderItem folderItem);

    protected abstract int getServiceProviderNo();

    protected abstract boolean isSwitchFolder(FolderItem folderItem);

    protected abstract void switchFolder(FolderItem folderItem, MenuTreeNode node);

    protected abstract void getFolderList(FolderItem folderItem);

    protected abstract FontScale getAppScaleLevel();

    protected abstract void reloadMenuTree();

    protected abstract void hideLeftMenu();

    @Override
    protected int getResourceLayout() {
        return LayoutIds.fragment_menu_tree;
    }

    @Override
    protected void onSetMenuToolbar() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        prgLoading = (ProgressBar) view.findViewById(ViewIds.prg_loading);
        rlContainerMenuTree = (MenuTreeContainer) view.findViewById(ViewIds.rl_menu_tree);
        rlContainerMenuTree.setReloadClickedListener(this);
        return view;
    }

    protected String getSessionIdFromActivity() {
        if (getActivity() instanceof BaseActivity) {
            return ((BaseActivity<?, ?>) getActivity()).getSessionId();
        }
        return null;
    }

    /**
     * The current folder is the one the screen was opened with or switched to last.
     */
    protected boolean isCurrentNode(FolderItem folderItem) {
        return folderItem != null && selectedFolderId != null && selectedFolderId.equals(folderItem.getFolderId());
    }

    /**
     * Only one row stays highlighted: the previous one is cleared first.
     */
    public void setFocusCurrentFolder(MenuTreeNode node) {
        if (node == null || node.getViewHolder() == null) {
            return;
        }
        if (currentHolder != null) {
            currentHolder.setSelected(false);
        }
        currentHolder = node.getViewHolder();
        currentHolder.setSelected(true);
        if (node.getValue() instanceof FolderItem) {
            selectedFolderId = ((FolderItem) node.getValue()).getFolderId();
        }
    }

    public void showLoading() {
        prgLoading.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        prgLoading.setVisibility(View.INVISIBLE);
    }

    @Override
    public void menuTreeReload() {
        rlContainerMenuTree.hideFabReload();
        reloadMenuTree();
    }

    public void resetThemeFromRoot() {
        if (rlContainerMenuTree != null && getActivity() instanceof ModernMenuBaseActivity) {
            rlContainerMenuTree.setReloadTheme(((ModernMenuBaseActivity) getActivity()).getPrimaryColor());
        }
    }

    /**
     * Builds the tree from the top folders. A null or empty list keeps the tree shown now.
     */
    public void initTree(List<FolderItem> folderItems) {
        if (folderItems == null || folderItems.isEmpty()) {
            return;
        }
        rlContainerMenuTree.removeAllViews();
        expandingNode = null;
        rootNode = MenuTreeNode.root();
        for (FolderItem folderItem : folderItems) {
            rootNode.addChild(createNode(folderItem));
        }
        treeViewRoot = new AndroidTreeView(getActivity(), rootNode);
        treeViewRoot.setDefaultAnimation(false);
        treeViewRoot.setDefaultContainerStyle(CoreStyleIds.TreeNodeStyleCustom);
        treeViewRoot.setUseAutoToggle(false);
        treeViewRoot.setDefaultNodeClickListener(this);
        treeViewRoot.setScaleLevel(getAppScaleLevel());
        rlContainerMenuTree.addView(treeViewRoot.getView());
        rootNode.setExpanded(true);
    }

    private MenuTreeNode createNode(FolderItem folderItem) {
        MenuTreeNode node = new MenuTreeNode(folderItem).setViewHolder(createMenuTreeHolder(folderItem));
        if (folderItem.getChildList() != null) {
            for (FolderItem child : folderItem.getChildList()) {
                node.addChild(createNode(child));
            }
        }
        return node;
    }

    /**
     * Adds the loaded sub folders to the node being expanded and opens it; with none, its arrow
     * is hidden.
     */
    public void addChildList(List<FolderItem> folderList) {
        MenuTreeNode node = expandingNode;
        expandingNode = null;
        if (node == null || treeViewRoot == null) {
            return;
        }
        if (folderList == null || folderList.isEmpty()) {
            node.hideArrow();
            return;
        }
        for (FolderItem folderItem : folderList) {
            node.addChild(createNode(folderItem));
        }
        treeViewRoot.expandNode(node);
    }

    @Override
    public void onExpandFolderClick(MenuTreeNode node, FolderItem folderItem) {
        if (!node.isEmptyChildren()) {
            treeViewRoot.toggleNode(node);
        } else if (expandingNode == null || prgLoading.getVisibility() != View.VISIBLE) {
            // Other taps wait only while a load is shown; a failed load leaves the tree usable.
            expandingNode = node;
            getFolderList(folderItem);
        }
    }

    @Override
    public void onNodeClicked(MenuTreeNode node, FolderItem folderItem) {
        if (isSwitchFolder(folderItem)) {
            switchFolder(folderItem, node);
        } else {
            // A folder that cannot be shown opens or closes like a tap on its arrow.
            onExpandFolderClick(node, folderItem);
        }
    }
}
