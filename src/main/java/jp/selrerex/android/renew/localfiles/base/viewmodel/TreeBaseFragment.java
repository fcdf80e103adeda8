/*
 * Abstract fragment that shows ServiceItem entries as a one-level tree inside a MenuTreeContainer,
 * with a loading spinner and a reload button. onCreateView inflates the layout and routes the
 * container's reload click to menuTreeReload, which hides the button and calls the subclass's
 * reloadMenuTree. initTree builds a fresh root whose children each get a holder from
 * createMenuTreeHolder, and registers this fragment as the node click listener. On a click,
 * isSwitchService picks between switching service and openNewService. A switch records the
 * provider number that isCurrentNode later compares against.
 */
package jp.selrerex.android.renew.localfiles.base.viewmodel;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.LayoutIds;
import jp.selrerex.android.renew.core.CoreStyleIds;
import jp.selrerex.android.renew.core.ViewIds;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;
import jp.selrerex.android.renew.core.base.ModernMenuBaseActivity;
import jp.selrerex.android.renew.core.custom.menu_tree.AndroidTreeView;
import jp.selrerex.android.renew.core.custom.menu_tree.MenuTreeCallback;
import jp.selrerex.android.renew.core.custom.menu_tree.MenuTreeContainer;
import jp.selrerex.android.renew.core.custom.menu_tree.node.ExpandFolderClickListener;
import jp.selrerex.android.renew.core.custom.menu_tree.node.MenuTreeHolder;
import jp.selrerex.android.renew.core.custom.menu_tree.node.MenuTreeNode;
import jp.selrerex.android.renew.core.custom.menu_tree.node.TreeNodeClickListener;
import jp.selrerex.android.renew.localfiles.presentation.ui.main.LocalFileActivity;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.common.data.service.ServiceItem;

public abstract class TreeBaseFragment extends android.support.v4.app.Fragment
        implements MenuTreeCallback, ExpandFolderClickListener<ServiceItem>, TreeNodeClickListener<ServiceItem> {
    protected AndroidTreeView treeViewRoot;
    protected MenuTreeNode rootNode;
    protected ProgressBar prgLoading;
    protected MenuTreeContainer rlContainerMenuTree;
    protected MenuTreeHolder currentHolder;
    /**
     * Written only when a switching click happens and read by isCurrentNode. It starts at the int
     * default of 0.
     */
    protected int selectedProviderNo;

    protected abstract String getActionUrl();

    protected abstract MenuTreeHolder createMenuTreeHolder(ServiceItem serviceItem);

    protected abstract int getServiceProviderNo();

    protected abstract boolean isSwitchService(ServiceItem serviceItem);

    protected abstract void switchServiceItem(ServiceItem serviceItem, MenuTreeNode node);

    protected abstract void getServiceList(ServiceItem sItem);

    protected abstract FontScale getAppScaleLevel();

    @Inject
    protected CompiledErrorDump dumpToIgnoreCompiledError;

    public LocalFileActivity getBaseActivity() {
        return (LocalFileActivity) getActivity();
    }

    /**
     * Yields null while the fragment has no activity.
     */
    protected String getSessionIdFromActivity() {
        if (getBaseActivity() == null)
            return null;

        return getBaseActivity().getSessionId();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.fragment_menu_tree, container, false);
        // The views are looked up through the two overridable id getters below. The container must
        // exist in the inflated layout, because its reload listener is set on the next lines
        // without a check.
        prgLoading = (ProgressBar) rootView.findViewById(getResourceLoadingId());
        rlContainerMenuTree = (MenuTreeContainer) rootView.findViewById(getResourceTreeContainerId());
        rlContainerMenuTree.setReloadClickedListener(this);
        return rootView;
    }

    protected int getResourceLoadingId() {
        return ViewIds.prg_loading;
    }

    protected int getResourceTreeContainerId() {
        return ViewIds.rl_menu_tree;
    }

    /**
     * Clears the previous holder's selection first, so at most one holder is marked selected. The
     * node must already have a view holder.
     */
    public void setFocusCurrentService(MenuTreeNode node) {
        if (currentHolder != null)
            currentHolder.setSelected(false);
        currentHolder = node.getViewHolder();
        currentHolder.setSelected(true);
    }

    /**
     * prgLoading is assigned only in onCreateView, so these two methods work only after the view
     * exists.
     */
    public void hideLoading() {
        prgLoading.setVisibility(View.INVISIBLE);
    }

    public void showLoading() {
        prgLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void menuTreeReload() {
        rlContainerMenuTree.hideFabReload();
        reloadMenuTree();
    }

    protected abstract void reloadMenuTree();

    protected abstract void hideLeftMenu();

    @Override
    public void onNodeClicked(MenuTreeNode node, ServiceItem value) {
        if (isSwitchService(value)) {
            selectedProviderNo = value.getProviderNo();
            hideLeftMenu();
            switchServiceItem(value, node);
        } else {
            openNewService(value);
        }
    }

    protected boolean isCurrentNode(ServiceItem node) {
        // A serviceId of -1 never counts as current, even when the provider matches. For example,
        // with selectedProviderNo 3, an item with provider 3 and id -1 gives false.
        if (node != null && node.getServiceId() != -1) {
            return selectedProviderNo == node.getProviderNo();
        }
        return false;
    }

    public void resetThemeFromRoot() {
        // Does nothing when there is no container yet or the host is not a ModernMenuBaseActivity.
        if (rlContainerMenuTree != null && getActivity() instanceof ModernMenuBaseActivity)
            rlContainerMenuTree.setReloadTheme(((ModernMenuBaseActivity) getActivity()).getPrimaryColor());
    }

    public void initTree(List<ServiceItem> listServiceItem) {
        // A null or empty list leaves any existing tree in place.
        if (listServiceItem == null || listServiceItem.isEmpty()) return;
        // Removes the old tree view first, so repeated calls replace the tree instead of stacking
        // trees.
        rlContainerMenuTree.removeAllViews();
        rootNode = MenuTreeNode.root();
        for (ServiceItem serItem : listServiceItem) {
            MenuTreeNode treeNode = new MenuTreeNode(serItem).setViewHolder(createMenuTreeHolder(serItem));
            rootNode.addChild(treeNode);
        }
        treeViewRoot = new AndroidTreeView(getActivity(), rootNode);
        treeViewRoot.setDefaultAnimation(false);
        treeViewRoot.setDefaultContainerStyle(CoreStyleIds.TreeNodeStyleCustom);
        treeViewRoot.setUseAutoToggle(false);
        // With this as the default listener, node clicks arrive at onNodeClicked.
        treeViewRoot.setDefaultNodeClickListener(this);
        treeViewRoot.setScaleLevel(getAppScaleLevel());
        rlContainerMenuTree.addView(treeViewRoot.getView());
        // The root is expanded after its view is added, so its children are shown.
        rootNode.setExpanded(true);
    }

    private void openNewService(ServiceItem node) {
    }
}
