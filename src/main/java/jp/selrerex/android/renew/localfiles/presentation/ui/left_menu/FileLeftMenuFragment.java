/*
 * Shows a left-menu tree built from a single service item. newInstance stores the item in the
 * fragment arguments, and onViewCreated reads it back, records its provider number and hands a
 * one-element list to the base class's initTree. During tree construction the base class calls
 * createMenuTreeHolder for each item, and the node matching the current selection is remembered as
 * currentHolder. The font scale reported to the base class is fixed at medium.
 */
package jp.selrerex.android.renew.localfiles.presentation.ui.left_menu;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.renew.core.custom.menu_tree.node.MenuTreeNode;
import jp.selrerex.android.renew.core.custom.menu_tree.node.MenuTreeHolder;
import jp.selrerex.android.renew.localfiles.base.viewmodel.TreeBaseFragment;
import jp.selrerex.android.renew.localfiles.presentation.ui.left_menu.node.FileLeftMenuNode;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.common.data.service.ServiceItem;

public class FileLeftMenuFragment extends TreeBaseFragment {

    static String KEY_PARAMS = "KEY_SERVICE_ITEM";

    List<ServiceItem> modifiableMenus = new ArrayList<>();

    /**
     * Packs the item into the arguments as a Serializable, which keeps it across fragment
     * recreation; onViewCreated expects to find it under KEY_PARAMS.
     */
    public static FileLeftMenuFragment newInstance(ServiceItem serviceItem) {
        Bundle args = new Bundle();
        FileLeftMenuFragment fragment = new FileLeftMenuFragment();
        args.putSerializable(KEY_PARAMS, serviceItem);

        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void hideLeftMenu() {

    }

    /**
     * If the arguments or the stored item are missing, nothing is assigned and no tree is built.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ServiceItem serviceItem;
        Bundle arguments = getArguments();
        if (arguments != null) {
            serviceItem = (ServiceItem) arguments.getSerializable(KEY_PARAMS);
            if (serviceItem != null) {
                // Assigned before initTree so that getServiceProviderNo already returns this
                // item's provider while the tree is being built.
                selectedProviderNo = serviceItem.getProviderNo();
                // Clearing first keeps the list at exactly one item, even when the view is created
                // again for the same fragment instance.
                modifiableMenus.clear();
                modifiableMenus.add(serviceItem);
                initTree(modifiableMenus);
            }

        }
    }

    @Override
    public void onExpandFolderClick(MenuTreeNode node, ServiceItem nodeData) {
    }

    @Override
    protected void reloadMenuTree() {
    }

    @Override
    public void switchServiceItem(ServiceItem serviceItem, MenuTreeNode node) {

    }

    /**
     * Each node is created already highlighted or not. The selected one is also stored in
     * currentHolder, so the base class keeps a reference to the highlighted holder.
     */
    @Override
    protected MenuTreeHolder createMenuTreeHolder(ServiceItem serviceItem) {
        boolean isSelected = isCurrentNode(serviceItem);

        FileLeftMenuNode fileLeftMenuNode = new FileLeftMenuNode(getActivity(), isSelected);

        if (isSelected) {
            currentHolder = fileLeftMenuNode;
        }

        return fileLeftMenuNode;
    }

    @Override
    protected void getServiceList(ServiceItem serviceItem) {

    }

    @Override
    protected boolean isSwitchService(ServiceItem serviceItem) {
        return (serviceItem.getProviderNo() != selectedProviderNo) || (serviceItem.getProviderNo() == selectedProviderNo);
    }

    @Override
    protected int getServiceProviderNo() {
        return selectedProviderNo;
    }

    @Override
    protected String getActionUrl() {
        return null;
    }

    @Override
    protected FontScale getAppScaleLevel() {
        return FontScale.MEDIUM;
    }
}
