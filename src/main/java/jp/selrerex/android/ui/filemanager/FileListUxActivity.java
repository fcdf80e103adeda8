/*
 * Gives the file list a pull-to-refresh list and a folder tree panel used to pick a folder, either
 * to open it or as the target of a copy or move of selected files. Each open first checks the
 * global "FolderList" tree: if it belongs to the current provider the fragment shows at once,
 * otherwise request type 1 fetches it and postNetAccess caches it and shows the tree for the
 * stored mode. mMenuTreeMode and mSelectedItem carry the chosen operation through to onClick,
 * which validates the folder before acting. closeFolderTree removes the panel and restores the
 * toolbar.
 */
package jp.selrerex.android.ui.filemanager;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import jp.selrerex.base.res.DrawableIds;
import jp.selrerex.base.res.LayoutIds;
import jp.selrerex.base.res.StringIds;
import jp.selrerex.base.res.ViewIds;
import jp.selrerex.android.ui.FileListActivity;
import jp.selrerex.android.ui.address.FolderClickListener;
import jp.selrerex.android.ui.address.FolderManagerTreeFragment;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.view.ToolbarActionListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.filemanager.FileItem;
import jp.selrerex.common.data.filemanager.FileManagerFolderItem;
import jp.selrerex.common.data.filemanager.FileManagerService;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuResponse;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;

public class FileListUxActivity extends FileListActivity implements FolderClickListener {

    /**
     * Values held in mMenuTreeMode: MODE_NONE opens the tapped folder, while MODE_COPY and
     * MODE_MOVE send mSelectedItem to it.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_COPY = 1;
    private static final int MODE_MOVE = 2;

    /**
     * Set before the tree is shown, either directly or by doGetMenuTree, so postNetAccess can pick
     * the matching show method.
     */
    int mMenuTreeMode;

    private FolderManagerTreeFragment mFolderTreeFragment = null;
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Files chosen for a copy or move; stored by showFolderTreeForCopy and showFolderTreeForMove
     * and read when a target folder is tapped.
     */
    private List<FileItem> mSelectedItem;

    /**
     * Only a FileManagerFolderItem carries folder info; any other FolderItem is treated as not
     * allowed, and canMove below does the same.
     */
    private boolean canCopy(FolderItem FolderItem) {
        return (FolderItem instanceof FileManagerFolderItem) ? ((FileManagerFolderItem) FolderItem).getFolderInfo().canCopyTo() : false;
    }

    private boolean canMove(FolderItem FolderItem) {
        return (FolderItem instanceof FileManagerFolderItem) ? ((FileManagerFolderItem) FolderItem).getFolderInfo().canMoveTo() : false;
    }

    /**
     * Does nothing when no tree is shown. When isGalaho is true it restores the focus that
     * showFolderTree blocked; otherwise it clears the highlighted target row. It then removes the
     * fragment and rebuilds the toolbar for bulk or normal mode.
     */
    final void closeFolderTree() {
        if(mFolderTreeFragment != null) {
            if (isGalaho()) {
                mSimpleSearch.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
                mListView.setFocusable(true);
            } else {
                View v = getTargetListRow();
                if(v!= null) {
                    v.setSelected(false);
                }
                setTargetListRow(null);
            }
            getSupportFragmentManager().beginTransaction().remove(mFolderTreeFragment).commit();
            if(mAdapter.getBulkMode()) {
                setBulkModeToolbarItem();
            }
            else {
                setToolbarItem();
            }
            // The same disable-then-enable pair as in showFolderTree, run after the items are
            // swapped.
            disableToolbar();
            enableToolbar();
            // Nulling the field marks the tree as closed, so a second call is a no-op.
            mFolderTreeFragment = null;
        }
    }

    /**
     * The mode is recorded first because the reply arrives later in postNetAccess, which uses it
     * to decide which tree to show.
     */
    final void doGetMenuTree(int mode) {
        mMenuTreeMode = mode;
        FolderSearchRequest request = new FolderSearchRequest(getSessionId(), getProviderNo());
        showNetDialog(getString(StringIds.NetDialog_GetMenuTree));
        // request type 1: menu tree
        startNetAccess(1, request);
    }

    private void setFolderTreeToolbarItem() {
        ToolbarItem[] items = new ToolbarItem[1];
        // The single Back item closes the tree.
        items[0] = new ToolbarItem("Back", getResources().getDrawable(DrawableIds.toolbar_ic_cancel));
        items[0].setActionListener(new ToolbarActionListener() {
            @Override
            public void onActionFired() {
                closeFolderTree();
            }
        });
        replaceToolbarItems(items);
    }

    final void showFolderTree() {
        if(isGalaho()) {
            // When isGalaho is true, the search box and list stop taking focus while the tree is
            // open.
            mSimpleSearch.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            mListView.setFocusable(false);
        }
        // Replaces whatever sits in the address fragment container, so a second call swaps the
        // tree instead of stacking it.
        mFolderTreeFragment = FolderManagerTreeFragment.getInstance(mData.getProviderNo(), "Select");
        getSupportFragmentManager().beginTransaction().replace(ViewIds.AddressFragment_Container, mFolderTreeFragment).commit();
        setFolderTreeToolbarItem();
        disableToolbar();
        enableToolbar();
    }

    @Override
    public ApiResponse doNetAccess(int type, ApiRequest request) throws NetAccessException {
        // Type 1 is the menu tree fetch started by doGetMenuTree; all other types go to the base
        // activity.
        switch(type) {
        case 1:
            return getMenuTree((FolderSearchRequest)request);
        default:
            return super.doNetAccess(type, request);
        }
    }

    @Override
    protected ListView getListView() {
        // Falls back to the base list view before onCreate sets up the pull-to-refresh view, and
        // always when isGalaho is true, since it is never created then.
        return mPullToRefreshListView != null ?
                    mPullToRefreshListView.getRefreshableView() : super.getListView();
    }

    protected MenuResponse getMenuTree(FolderSearchRequest request) throws HttpException, ConnectionException2, ServerException {
        final long start = PerfTimer.start();
        MenuResponse response = null;
        // Only a data URL equal to FileManager.do is served; any other URL yields a null response.
        if(mData.getUrl().equals("FileManager.do")) {
            FileManagerService service = getDataAccessInstance(FileManagerService.class);
            response = service.getMenuTree(request);
        }
        PerfTimer.end(start);
        return response;
    }

    /**
     * In every mode, a favorite group or the folder currently listed is rejected with an alert.
     * Otherwise MODE_NONE opens the folder, while copy and move first need the folder's permission
     * before acting on mSelectedItem.
     */
    @Override
    public void onClick(FolderItem folderItem) {
        String title;
        String message;
        switch(mMenuTreeMode) {
        case MODE_NONE:
            if (folderItem.getFolderType().equals(FolderType.FILEMANAGER_FAVOLITE_GROUP)){
                title = getResources().getString(StringIds.MailMove_ErrorTitle);
                message = getResources().getString(StringIds.FileManager_MoveToError);
                showAlert(title, message);
                return;
            }else if(mData.getFolderId().equals(folderItem.getFolderId())) {
                title = getResources().getString(StringIds.MailMove_ErrorTitle);
                message = getResources().getString(StringIds.MailMove_FolderError);
                showAlert(title, message);
                return;
            }else{
                // isSelectedTree is raised before actionFileFolder opens the folder, and the tree
                // closes afterwards.
                isSelectedTree = true;
                actionFileFolder((FileManagerFolderItem)folderItem);
                closeFolderTree();
            }
            break;

        case MODE_COPY:
            if (folderItem.getFolderType().equals(FolderType.FILEMANAGER_FAVOLITE_GROUP)){
                title = getResources().getString(StringIds.MailMove_ErrorTitle);
                message = getResources().getString(StringIds.FileManager_CopyError);
                showAlert(title, message);
                return;
            }else if(mData.getFolderId().equals(folderItem.getFolderId())) {
                title = getResources().getString(StringIds.MailMove_ErrorTitle);
                message = getResources().getString(StringIds.MailMove_FolderError);
                showAlert(title, message);
                return;
            }else if(canCopy(folderItem)){
                // Unlike MODE_NONE, the tree is left open here; postNetAccess closes it on a type
                // 81 reply.
                doFileCopy(folderItem, mSelectedItem);
                return;
            }else{
                title = getResources().getString(StringIds.MailMove_ErrorTitle);
                message = getResources().getString(StringIds.FileManager_CopyError);
                showAlert(title, message);
                return;
            }

        case MODE_MOVE:
            if (folderItem.getFolderType().equals(FolderType.FILEMANAGER_FAVOLITE_GROUP)){
                title = getResources().getString(StringIds.MailMove_ErrorTitle);
                message = getResources().getString(StringIds.FileManager_MoveError);
                showAlert(title, message);
                return;
            }else if(mData.getFolderId().equals(folderItem.getFolderId())) {
                title = getResources().getString(StringIds.MailMove_ErrorTitle);
                message = getResources().getString(StringIds.MailMove_FolderError);
                showAlert(title, message);
                return;
            }else if(canMove(folderItem)){
                doFileMove(folderItem, mSelectedItem);
                return;
            }else{
                title = getResources().getString(StringIds.MailMove_ErrorTitle);
                message = getResources().getString(StringIds.FileManager_MoveError);
                showAlert(title, message);
                return;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When isGalaho is true the base layout is kept: no pull-to-refresh view is set up, and
        // setInstanceDataName and internal_onCreate are not called here.
        if (!isGalaho()) {
            setContentView(LayoutIds.filelist_ux);

            mPullToRefreshListView = (PullToRefreshListView) findViewById(ViewIds.FileList_ListView);
            mPullToRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Pulling the list loads the previous page; postNetAccess and the error and
                    // cancel hooks end the refresh animation.
                    doPreviousPage();
                }
            });

            setInstanceDataName();
            internal_onCreate();
        }
        // The container that showFolderTree fills is laid over the content only when
        // canIncludeFolder or canMoveFile holds and isLink is false.
        if ((canIncludeFolder() || canMoveFile()) && !isLink) {
            LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            addContentView(li.inflate(LayoutIds.address_tree_container, null),
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public boolean postNetAccess(int type, ApiResponse response) {
        // The base result is returned unchanged, and the refresh indicator is stopped on every
        // reply.
        boolean ret = super.postNetAccess(type, response);
        if(mPullToRefreshListView != null) {
            mPullToRefreshListView.onRefreshComplete();
        }

        switch(type) {

        case 1:
            // Caching the tree under FolderList lets later opens skip the fetch while the provider
            // number matches.
            setGlobalObject("FolderList", response);
            switch(mMenuTreeMode){
            case MODE_NONE:
                showFolderTree();
                break;
            case MODE_COPY:
                showFolderTreeForCopy(mSelectedItem);
                break;
            case MODE_MOVE:
                showFolderTreeForMove(mSelectedItem);
                break;
            }
            break;

        // A type 81 reply closes any open tree.
        case 81:
            closeFolderTree();
            break;
        }
        return ret;
    }

    @Override
    protected void postNetAccessError(int type, ApiRequest request) {
        super.postNetAccessError(type, request);
        if(mPullToRefreshListView != null) {
            mPullToRefreshListView.onRefreshComplete();
        }
    }

    @Override
    protected void postNetCanceled(int type, ApiRequest request) {
        super.postNetCanceled(type, request);
        if(mPullToRefreshListView != null) {
            mPullToRefreshListView.onRefreshComplete();
        }
    }

    @Override
    protected void setFileList(List<FileItem> fileList, boolean isFileManager, boolean append) {
        super.setFileList(fileList, isFileManager, append);
        if(mPullToRefreshListView != null) {
            // The release label differs for the file manager list; both labels come from string
            // resources.
            if (isFileManager) {
                mPullToRefreshListView.getLoadingLayoutProxy().setReleaseLabel(
                    getString(StringIds.FileManager_pull_to_refresh_release_label));
            } else {
                mPullToRefreshListView.getLoadingLayoutProxy().setReleaseLabel(
                    getString(StringIds.pull_to_refresh_release_label));
            }
        }
    }

    @Override
    protected void setToolbarItem() {
        resetToolbarItems();

        // Up to three slots, filled in order: bulk, tree and upload. Unused slots stay null and
        // are passed on as they are.
        ToolbarItem[] items = new ToolbarItem[3];
        int index = 0;
        if(canMoveFile()) {
            items[index++] = getBulkItem();
        }
        if(canIncludeFolder() && !isLink) {
            items[index] = new ToolbarItem("New", getResources().getDrawable(DrawableIds.toolbar_ic_folder_tree));
            items[index].setActionListener(new ToolbarActionListener() {
                @Override
                public void onActionFired() {
                    MenuResponse menuTree = (MenuResponse)FileListUxActivity.this.getGlobalObject("FolderList");
                    // A cached tree is reused only for the same provider; otherwise it is fetched
                    // and then shown from postNetAccess.
                    if(menuTree != null && menuTree.getProviderNo() == FileListUxActivity.this.getProviderNo()) {
                        mMenuTreeMode = MODE_NONE;
                        FileListUxActivity.this.showFolderTree();
                    } else {
                        doGetMenuTree(MODE_NONE);
                    }
                }
            });
            index++;
        }
        if(canUploadFile()) {
            items[index++] = getFileManagerUploadItem();
        }
        addToolbarItems(items);
    }

    @Override
    protected void showFolderTreeForCopy(List<FileItem> mSelectedItem){
        this.mSelectedItem = mSelectedItem;
        MenuResponse menuTree = (MenuResponse)FileListUxActivity.this.getGlobalObject("FolderList");
        if(menuTree != null && menuTree.getProviderNo() == getProviderNo()) {
            mMenuTreeMode = MODE_COPY;
            FileListUxActivity.this.showFolderTree();
        } else {
            doGetMenuTree(MODE_COPY);
        }
    }

    @Override
    protected void showFolderTreeForMove(List<FileItem> mSelectedItem){
        this.mSelectedItem = mSelectedItem;
        MenuResponse menuTree = (MenuResponse)FileListUxActivity.this.getGlobalObject("FolderList");
        if(menuTree != null && menuTree.getProviderNo() == getProviderNo()) {
            mMenuTreeMode = MODE_MOVE;
            FileListUxActivity.this.showFolderTree();
        } else {
            doGetMenuTree(MODE_MOVE);
        }
    }

}
