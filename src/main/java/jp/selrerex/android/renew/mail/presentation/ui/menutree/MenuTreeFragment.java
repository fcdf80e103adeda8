/*
 * Drives the folder tree of the mail left menu on top of TreeBaseFragment. onViewReady reads
 * MailListParams from the arguments and passes the provider number and root URI to the presenter.
 * It then starts loading the tree unless the root URI is empty or names one of the skipped pages.
 * The presenter reports back through the MenuTreeView methods: it adds child folders, toggles the
 * progress bar and the reload button, and sends errors on to MailActivity. Choosing a folder hides
 * the left menu, posts the folder on AppEventBus and moves focus to that folder's node.
 */
package jp.selrerex.android.renew.mail.presentation.ui.menutree;

import android.os.Bundle;
import android.view.View;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.data.mail.MailListParams;
import jp.selrerex.android.renew.core.custom.menu_tree.TreeBaseFragment;
import jp.selrerex.android.renew.core.custom.menu_tree.node.MenuTreeNode;
import jp.selrerex.android.renew.mail.composition.AppEventBus;
import jp.selrerex.android.renew.mail.composition.MailMenuState;
import jp.selrerex.android.renew.mail.presentation.ui.main.MailActivity;
import jp.selrerex.android.renew.mail.presentation.ui.menutree.di.MenuTreePresenter;
import jp.selrerex.android.renew.mail.presentation.ui.menutree.di.MenuTreePresenterContract;
import jp.selrerex.android.renew.mail.presentation.ui.menutree.di.MenuTreeView;
import jp.selrerex.android.renew.mail.presentation.ui.menutree.node.FolderNodeView;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.filemanager.FileManagerFolderItem;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.util.StringUtils;

/**
 * <p>
 * メニューツリーFragment Class
 */
public class MenuTreeFragment
        extends TreeBaseFragment<MenuTreeView, MenuTreePresenterContract> implements MenuTreeView {

    /**
     * MenuTreeFragment_MembersInjector assigns this field directly, so it must stay non-private.
     * initPresenter hands this same object to the base class.
     */
    @Inject
    MenuTreePresenter menuTreePresenter;

    /**
     * Casts the host, so hosting this fragment in any other activity throws ClassCastException.
     * Before the fragment is attached, getActivity returns null, and so does this method.
     */
    private MailActivity getMailActivity() {
        return (MailActivity) getActivity();
    }

    /**
     * Set only in onViewReady, from the "params" argument; it stays null when that argument is
     * absent.
     */
    private MailListParams mMailBundleParams;

    // 読み込み処理の可否
    private boolean isEnableLoadingMenuTree() {

        // Requires mMailBundleParams to be non-null; onViewReady checks this before calling.
        String rootUri = mMailBundleParams.getRootUri();

        // 切り替わったフォルダがない場合は、読み込み処理をしない
        if (StringUtils.isEmpty(rootUri)) {
            return false;
        }
        //ポップアップ・下書き・(主にサービスで取得するもの) の場合に読み込み処理をしないようにする
        switch (rootUri) {
            // A String switch compares with equals, so only these exact page names turn loading
            // off.
            case "Pop.do":
            case "Draft.do":
            case "Svgt.do":
            case "Announce.do":
                return false;
            default:
                return true;
        }
    }

    public MenuTreeFragment() {

    }

    public static MenuTreeFragment newInstance() {
        Bundle args = new Bundle();
        MenuTreeFragment fragment = new MenuTreeFragment();
        // The empty Bundle makes getArguments non-null, but callers must still put MailListParams
        // under "params", or onViewReady skips all setup.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected FolderNodeView createMenuTreeHolder(FolderItem folder) {
        // for checking if current frame is opened
        boolean isCurrentNode = isCurrentNode(folder);
        FolderNodeView holder = new FolderNodeView(getActivity(), this, isCurrentNode);
        if (isCurrentNode) {
            // When several nodes count as current, currentHolder ends up as the last holder built
            // for one of them.
            currentHolder = holder;
        }

        return holder;
    }

    @Override
    protected String getActionUrl() {
        return menuTreePresenter.getActionUrl();
    }

    @Override
    protected FontScale getAppScaleLevel() {
        return MailMenuState.getInstance().getScaleLevel();
    }

    public void getFileFolderTree(FileManagerFolderItem folder) {
        menuTreePresenter.getFolderTree(folder, getSessionId());
    }

    @Override
    protected void getFolderList(FolderItem folder) {
        menuTreePresenter.getFolderList(folder, getSessionId());
    }

    @Override
    protected int getServiceProviderNo() {
        return menuTreePresenter.getProviderNo();
    }

    @Override
    public String getSessionId() {
        return getSessionIdFromActivity();
    }

    @Override
    protected void hideLeftMenu() {

        getMailActivity().hideLeftMenu();
    }

    @Override
    public void hideLoading() {
        prgLoading.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideReloadButton() {
        rlContainerMenuTree.hideFabReload();
    }

    @Override
    protected MenuTreePresenterContract initPresenter() {
        return menuTreePresenter;
    }

    @Override
    protected boolean isSwitchFolder(FolderItem folder) {
        FolderType folderType = folder.getFolderType();
        // Exactly these six types count as switchable; every other FolderType returns false.
        return folderType == FolderType.MAIL ||
                folderType == FolderType.SERVICEDRAFT ||
                folderType == FolderType.PUBLIC ||
                folderType == FolderType.TRASH ||
                folderType == FolderType.UNKNOWN ||
                folderType == FolderType.SENT;
    }

    @Override
    public void onGetChildFolder(List<FolderItem> folderList) {

        addChildList(folderList);
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The cast throws if "params" holds some other Serializable type.
            mMailBundleParams = (MailListParams) getArguments().getSerializable("params");
            if (mMailBundleParams != null) {

                // Presenter state and selectedFolderId are set here, before setupMenuTree starts
                // the load below.
                menuTreePresenter.setProviderNo(MailMenuState.getInstance().getMenuTreeProvideNo());
                menuTreePresenter.setActionUrl(mMailBundleParams.getRootUri());
                selectedFolderId = mMailBundleParams.getFolderId();
            }


            // An empty or excluded root URI skips both the load and the reload listener, so such
            // pages show no tree and reload clicks are not handled here.
            if (mMailBundleParams != null && isEnableLoadingMenuTree()) {
                menuTreePresenter.setupMenuTree(getSessionId(), false);
                rlContainerMenuTree.setReloadClickedListener(this);
            }
        }
    }

    @Override
    protected void reloadMenuTree() {
        // Uses the same call as the first load, so a reload runs with the current session and with
        // the provider number and action URL set in onViewReady.
        menuTreePresenter.setupMenuTree(getSessionId(), false);
    }

    public void resetTheme(MenuTreeNode node) {
        if (node == null) {
            return;
        }

        // A row not built yet (its parent never opened) takes the theme when it is built.
        if (node.getViewHolder() instanceof FolderNodeView && node.getViewHolder().isInitialized()) {
            ((FolderNodeView) node.getViewHolder()).setThemeUnreadView();
        }
        // Recurses depth first through every child, so one call on the root rethemes every built
        // row in the tree; a null child list marks a leaf.
        List<MenuTreeNode> list = node.getChildren();
        if (list != null) {
            for (MenuTreeNode item : list) {
                resetTheme(item);
            }
        }
    }

    @Override
    public void resetThemeFromRoot() {
        // The base class resets its theme first, then every built folder row is rethemed, starting
        // from rootNode.
        super.resetThemeFromRoot();
        resetTheme(rootNode);
    }

    @Override
    public void showError(String confirmKey, String errorMessage, boolean logout) {

        getMailActivity().showError(confirmKey, errorMessage, logout);
    }

    @Override
    public void showLoading() {
        prgLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void showReloadButton() {
        rlContainerMenuTree.showFabReload();
    }

    @Override
    protected void switchFolder(FolderItem folder, MenuTreeNode node) {

        // The null check covers a selection that arrives after the fragment has lost its activity.
        // The event is still posted and focus still moves to the node.
        if (getMailActivity() != null) {

            getMailActivity().hideLeftMenu();
        }
        // The chosen FolderItem goes to AppEventBus subscribers before focus moves to its node.
        AppEventBus.post(folder);
        setFocusCurrentFolder(node);
    }
}
