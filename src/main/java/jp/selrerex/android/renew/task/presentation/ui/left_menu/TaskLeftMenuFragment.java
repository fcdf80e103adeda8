/*
 * Shows the task folders as a tree in a side menu and hands folder choices to the rest of the task
 * screen. When the view is ready it reads the TaskParams stored by newInstance, passes the
 * provider number to the presenter, marks the saved folder id as selected, and asks the presenter
 * for the tree. Only TASK and TASK_DEFAULT folders switch: they post a SwitchFolderEvent and move
 * focus to the tapped node. One holder is built per folder, and the holder for the current folder
 * is remembered. Errors go to the host TaskActivity.
 */
package jp.selrerex.android.renew.task.presentation.ui.left_menu;

import android.os.Bundle;

import javax.inject.Inject;

import jp.selrerex.android.data.task.TaskParams;
import jp.selrerex.android.renew.core.custom.menu_tree.TreeBaseFragment;
import jp.selrerex.android.renew.core.custom.menu_tree.node.MenuTreeNode;
import jp.selrerex.android.renew.core.custom.menu_tree.node.MenuTreeHolder;
import jp.selrerex.android.renew.presentation.utils.EventBusUtils;
import jp.selrerex.android.renew.task.date.TaskSettings;
import jp.selrerex.android.renew.task.presentation.ui.left_menu.holder.LeftMenuItemHolder;
import jp.selrerex.android.renew.task.presentation.ui.left_menu.event.SwitchFolderEvent;
import jp.selrerex.android.renew.task.presentation.ui.left_menu.di.LeftMenuActions;
import jp.selrerex.android.renew.task.presentation.ui.left_menu.di.LeftMenuPresenter;
import jp.selrerex.android.renew.task.presentation.ui.left_menu.di.LeftMenuView;
import jp.selrerex.android.renew.task.presentation.ui.main.TaskActivity;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.FolderItem;

public class TaskLeftMenuFragment extends TreeBaseFragment<LeftMenuView, LeftMenuActions> implements LeftMenuView {

    @Inject
    LeftMenuPresenter leftMenuPresenter;

    /**
     * Casts the host, so hosting this fragment in any other Activity throws ClassCastException
     * when an error is shown.
     */
    private TaskActivity getTaskActivity() {
        return (TaskActivity) getActivity();
    }

    public static TaskLeftMenuFragment newInstance(TaskParams taskParams) {
        Bundle bundle = new Bundle();
        TaskLeftMenuFragment taskLeftMenuFragment = new TaskLeftMenuFragment();
        // The key must match the one read in onViewReady, or the params are lost.
        bundle.putSerializable("task_params", taskParams);
        taskLeftMenuFragment.setArguments(bundle);
        return taskLeftMenuFragment;
    }

    @Override
    protected LeftMenuActions initPresenter() {
        return leftMenuPresenter;
    }

    @Override
    protected void onViewReady(Bundle savedInstance) {
        // Without arguments, the presenter keeps its default provider number of 0 and
        // selectedFolderId is left unchanged.
        if (getArguments() != null) {
            TaskParams taskParams = (TaskParams) getArguments().getSerializable("task_params");
            leftMenuPresenter.setProviderNo(taskParams.getProviderNo());
            selectedFolderId = taskParams.getFolderId();
        }
        // Passing false means a failed first load only shows the reload button, with no error
        // dialog.
        leftMenuPresenter.setupMenuTree(getSessionIdFromActivity(), false);
    }

    @Override
    protected void getFolderList(FolderItem folderItem) {
        // No implement
    }

    @Override
    protected boolean isSwitchFolder(FolderItem folderItem) {
        FolderType folderTypeEnum = folderItem.getFolderType();
        // Every other folder type returns false, so tapping it never switches the task list.
        return folderTypeEnum == FolderType.TASK || folderTypeEnum == FolderType.TASK_DEFAULT;
    }

    @Override
    protected void switchFolder(FolderItem folderItem, MenuTreeNode treeNode) {
        // The event is posted before focus moves, so listeners see the new folder even if focusing
        // fails.
        EventBusUtils.post(new SwitchFolderEvent(folderItem));
        setFocusCurrentFolder(treeNode);
    }

    @Override
    protected void hideLeftMenu() {
        // No implement
    }

    @Override
    protected int getServiceProviderNo() {
        return leftMenuPresenter.getProviderNo();
    }

    @Override
    protected String getActionUrl() {
        return leftMenuPresenter.getActionUrl();
    }

    @Override
    protected MenuTreeHolder createMenuTreeHolder(FolderItem folderItem) {
        boolean currentNode = isCurrentNode(folderItem);
        LeftMenuItemHolder leftMenuItemHolder = new LeftMenuItemHolder(getActivity(), this, currentNode);
        // If more than one folder counts as current, currentHolder ends up pointing to the last
        // holder created.
        if (currentNode) {
            this.currentHolder = leftMenuItemHolder;
        }
        return leftMenuItemHolder;
    }

    @Override
    protected void reloadMenuTree() {
        // Passing true makes a failed reload also report the error through handleError, not only
        // show the reload button.
        leftMenuPresenter.setupMenuTree(getSessionIdFromActivity(), true);
    }

    @Override
    protected FontScale getAppScaleLevel() {
        return TaskSettings.getInstance().getScaleLevel();
    }

    @Override
    public void showError(String title, String message, boolean isNeedStatusCode) {
        getTaskActivity().showError(title, message, isNeedStatusCode);
    }

    @Override
    public void hideReloadButton() {
        rlContainerMenuTree.hideFabReload();
    }

    @Override
    public void showReloadButton() {
        rlContainerMenuTree.showFabReload();
    }
}
