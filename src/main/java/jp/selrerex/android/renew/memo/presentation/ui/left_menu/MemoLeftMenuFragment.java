/*
 * Left-hand folder tree for the memo screens, built on TreeBaseFragment. newInstance stores the
 * starting Folder in the arguments. onViewReady passes that folder's provider number to the
 * injected presenter, marks its folder id as selected and asks the presenter to build the tree;
 * reloadMenuTree makes the same request with true instead of false. Only note folders can be
 * switched to: switchFolder announces the choice on the event bus and moves focus, and
 * createMenuTreeHolder remembers the holder of the current folder. Errors are shown by the hosting
 * MemoActivity.
 */
package jp.selrerex.android.renew.memo.presentation.ui.left_menu;

import android.os.Bundle;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.util.ScaleLevelManager;
import jp.selrerex.android.renew.core.custom.menu_tree.TreeBaseFragment;
import jp.selrerex.android.renew.core.custom.menu_tree.node.MenuTreeHolder;
import jp.selrerex.android.renew.core.custom.menu_tree.node.MenuTreeNode;
import jp.selrerex.android.renew.memo.presentation.ui.left_menu.adapter.FolderNodeAdapter;
import jp.selrerex.android.renew.memo.presentation.ui.left_menu.event.FolderSwitchEvent;
import jp.selrerex.android.renew.memo.presentation.ui.left_menu.di.MemoLeftMenuPresenter;
import jp.selrerex.android.renew.memo.presentation.ui.left_menu.di.MemoLeftMenuPresenterContract;
import jp.selrerex.android.renew.memo.presentation.ui.left_menu.di.MemoLeftMenuView;
import jp.selrerex.android.renew.memo.presentation.ui.main.MemoActivity;
import jp.selrerex.android.renew.presentation.utils.EventBusUtils;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.Folder;
import jp.selrerex.common.data.mail.FolderItem;

public class MemoLeftMenuFragment extends TreeBaseFragment<MemoLeftMenuView, MemoLeftMenuPresenterContract> implements MemoLeftMenuView {

    /**
     * Set by MemoLeftMenuFragmentInjector; initPresenter returns it unchecked, so injection has to
     * happen before that call.
     */
    @Inject
    MemoLeftMenuPresenter leftMenuPresenter;

    public static MemoLeftMenuFragment newInstance(Folder item) {

        Bundle args = new Bundle();
        MemoLeftMenuFragment fragment = new MemoLeftMenuFragment();
        // The same key is read back in onViewReady.
        args.putSerializable("service_params", item);
        fragment.setArguments(args);

        return fragment;
    }

    //#region Presenter:

    @Override
    protected MemoLeftMenuPresenterContract initPresenter() {
        return leftMenuPresenter;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // Without arguments the provider number and the selected folder are left as they were, but
        // the tree is still requested.
        if (getArguments() != null) {
            final Folder params = (Folder) getArguments().getSerializable("service_params");
            // getServiceProviderNo reads this value back from the presenter, so it reflects the
            // Folder passed to newInstance.
            leftMenuPresenter.setProviderNo(params.getProviderNo());
            this.selectedFolderId = params.getFolderId();
        }
        // The first build passes false; reloadMenuTree passes true for the same session id taken
        // from the host activity.
        leftMenuPresenter.setupMenuTree(getSessionIdFromActivity(), false);
    }

    @Override
    protected int getServiceProviderNo() {
        return leftMenuPresenter.getProviderNo();
    }

    @Override
    protected void getFolderList(FolderItem subFolderItem) {
    }

    @Override
    public void showError(String title, String message, boolean f) {
        getMemoActivity().showError(title, message, f);
    }

    @Override
    protected void hideLeftMenu() {
    }

    @Override
    protected void reloadMenuTree() {
        leftMenuPresenter.setupMenuTree(getSessionIdFromActivity(), true);
    }

    @Override
    public void hideReloadButton() {
        rlContainerMenuTree.hideFabReload();
    }

    @Override
    public void showReloadButton() {
        rlContainerMenuTree.showFabReload();
    }
    //#endregion

    @Override
    protected boolean isSwitchFolder(FolderItem item) {
        // Only NOTE and NOTE_DEFAULT folders can be switched to; every other folder type returns
        // false.
        FolderType folderType = item.getFolderType();
        return folderType == FolderType.NOTE || folderType == FolderType.NOTE_DEFAULT;
    }

    @Override
    protected void switchFolder(FolderItem item, MenuTreeNode parentTreeNode) {
        // Other screens learn of the new folder through the event bus rather than a direct call;
        // focus then moves to parentTreeNode.
        EventBusUtils.post(new FolderSwitchEvent(item));
        setFocusCurrentFolder(parentTreeNode);
    }

    @Override
    protected String getActionUrl() {
        return "";
    }

    @Override
    protected MenuTreeHolder createMenuTreeHolder(FolderItem item) {
        // When isCurrentNode reports the item as current, the holder is built with that flag and
        // remembered in currentHolder; if several items match, the last holder created wins.
        boolean equalsFolder = isCurrentNode(item);
        final FolderNodeAdapter holder = new FolderNodeAdapter(getActivity(), this, equalsFolder);
        if (equalsFolder) {
            currentHolder = holder;
        }
        return holder;
    }

    @Override
    protected FontScale getAppScaleLevel() {
        return ScaleLevelManager.getInstance().getScaleLevel();
    }

    /**
     * Casts the host activity, so hosting this fragment anywhere other than MemoActivity would
     * make showError throw ClassCastException.
     */
    private MemoActivity getMemoActivity() {
        return (MemoActivity) getActivity();
    }
}
