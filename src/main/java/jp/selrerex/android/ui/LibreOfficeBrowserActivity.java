/*
 * Hosts a JavaScript-enabled web view on the editing URL built from the start response and session
 * id, and lets the user save the edited file into a folder picked from a provider's folder tree.
 * The Save toolbar item lists upload providers in an action sheet. Picking one clicks the page's
 * save menu and requests that provider's top folders, shown as a tree menu whose folders load
 * their children on demand. Choosing a folder asks for a file name and sends a save request.
 * Requests go through startNetAccess by request code, run in doNetAccess and finish in
 * postNetAccess, with fields carrying the context between the start of a request and its response.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.DimenRes;
import jp.selrerex.android.res.DrawableRes;
import jp.selrerex.android.res.StringRes;
import jp.selrerex.android.data.session.ResponseException2;
import jp.selrerex.android.ui.top.LeftMenuTreeListener;
import jp.selrerex.android.ui.top.SelectMode;
import jp.selrerex.android.ui.top.TreeMenuBuilder;
import jp.selrerex.android.ui.top.icontop.IconTopNode;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.android.ui.view.ToolbarActionListener;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.android.ui.VisibilityListener;
import jp.selrerex.android.ui.YesNoListener;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.data.filemanager.FileItem;
import jp.selrerex.common.data.filemanager.FileManagerFolderItem;
import jp.selrerex.common.data.filemanager.FileManagerService;
import jp.selrerex.common.data.filemanager.FileUploadResponse;
import jp.selrerex.common.data.filemanager.FolderCount;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuResponse;
import jp.selrerex.common.data.fileedit.EditUrlResponse;
import jp.selrerex.common.data.fileedit.FileEditService;
import jp.selrerex.common.data.fileedit.FileRequest;
import jp.selrerex.common.data.fileedit.ProviderService;
import jp.selrerex.common.data.fileedit.UploadFileListHolder;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.service.ServiceItem;

public class LibreOfficeBrowserActivity extends TimerBaseActivity implements LeftMenuTreeListener {

    WebView wvLibreOffice;
    /**
     * Starts empty, so the save sheet has no entries when the intent carries no provider list.
     */
    List<ProviderService> uploadFileServiceItemList = new ArrayList<>();

    /**
     * Request codes passed to startNetAccess and matched in both doNetAccess and postNetAccess, so
     * each must be distinct.
     */
    private final static int REQ_GET_FOLDER_TREE = 88;
    private final static int REQ_GET_FOLDER_TREE_SELECT = 89;
    private final static int REQ_SAVE_EDIT_FILE = 86;
    /**
     * folderId and providerNo are set when a folder is chosen and read by doFileEditedSave;
     * fileNameTemp keeps the last name sent so the conflict dialog can show it.
     */
    private String fileName, fileNameTemp, editMethod, folderId;
    private FrameLayout root;
    private TreeMenuBuilder menuTree;
    private int providerNo;
    /**
     * fileEditResponse supplies both the page URL and the file path sent on save;
     * currentFolderItem and currentServiceItem record which node or provider a pending tree
     * request belongs to, because postNetAccess only receives the response.
     */
    private EditUrlResponse fileEditResponse;
    private FolderItem currentFolderItem;
    private ServiceItem currentServiceItem;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.internal_onCreate();
    }

    @Override
    protected void internal_onCreate() {
        setContentView(LayoutIds.libre_office_browser);

        Intent i = getIntent();
        wvLibreOffice = (WebView) findViewById(IdRes.wv_libre_office);
        // The Save action drives the page through a javascript: URL, which needs scripting
        // enabled.
        wvLibreOffice.getSettings().setJavaScriptEnabled(true);
        root = (FrameLayout) findViewById(IdRes.root);

        // The extra is dereferenced without a check, so the activity cannot start without it.
        fileEditResponse = (EditUrlResponse)i.getSerializableExtra("START_EDIT_RESPONSE");
        wvLibreOffice.loadUrl(fileEditResponse.buildUrl(getSessionId()));

        editMethod = i.getStringExtra("EDIT_METHOD");
        fileName = i.getStringExtra("FILE_NAME");


        // Optional extra; without it uploadFileServiceItemList keeps its empty default.
        UploadFileListHolder uploadFileListHolder =
                (UploadFileListHolder)i.getSerializableExtra("UPLOAD_FILE_SERVICE_ITEM_LIST");
        if (null != uploadFileListHolder) {
            uploadFileServiceItemList = uploadFileListHolder.getServiceItemList();
        }

        setToolbarItem();

        // Read once and reused as the web view's bottom margin whenever the keyboard hides, so the
        // toolbar does not cover the page.
        final int toolbarHeight = (int) getResources().getDimension(DimenRes.ToolBarHeight);
        setKeyboardListener(new VisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                // Only margin layout params can carry the bottom margin; with any other kind the
                // toolbar and layout are left unchanged.
                if (!(wvLibreOffice.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
                    return;
                }

                // Keyboard shown: toolbar disabled and margin 0, letting the page use the full
                // height; keyboard hidden: margin equals the toolbar height and the toolbar is
                // re-enabled and shown.
                int bottomMargin = 0;
                if (visible) {
                    disableToolbar();
                } else {
                    bottomMargin = toolbarHeight;
                    enableToolbar();
                    showToolbar();
                }

                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) wvLibreOffice.getLayoutParams();
                int leftMargin = 0;
                int topMargin = 0;
                int rightMargin = 0;
                // Left, top and right margins are reset to 0 on every change, overriding any
                // layout values.
                params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
                // Margin changes take effect only after a new layout pass.
                wvLibreOffice.requestLayout();
            }
        });
    }


    @Override
    protected boolean onBackActionFired() {
        // The activity closes only through the dialog's Yes, or after a successful save.
        showDialogBackConfirm();
        return false;
    }

    private void showDialogBackConfirm() {
        showYesNoDialog(
                getString(StringRes.YesNo_NoticeTitle),
                getString(StringRes.YesNo_CloseBrowserView), new YesNoListener() {
                    @Override
                    public void performYes() {
                        LibreOfficeBrowserActivity.this.finish();
                    }

                    @Override
                    public void performNo() {
                    }
                });
    }
    @Override
    public void onBackPressed() {
        showDialogBackConfirm();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.wvLibreOffice.destroy();
    }

    @Override
    public void onServiceAction(ServiceItem serviceItemSelected, View v) {
        // Choosing a provider entry rebuilds the tree from that provider's top-level folders.
        getTree(serviceItemSelected);
    }

    @Override
    public void onFolderAction(IconTopNode folderNodesSelected, View v, TextView tv, boolean isLongPress) {

        // Stored for doFileEditedSave; fileNameTemp is cleared until a name is actually sent.
        folderId = folderNodesSelected.getFolderItem().getFolderId();
        providerNo = folderNodesSelected.getServiceItem().getProviderNo();
        fileNameTemp = "";
        // 選択ファイル名は自動でセット
        String targetFileName = fileName;
        // The name dialog is prefilled with the file name received in the intent.
        showInputFileNameDialog(targetFileName);
    }

    @Override
    public boolean onLongClickFolderAction(IconTopNode node, View v) {
        return false;
    }

    /**
     * Removes the previous tree's view from parent before building a new one, so repeated provider
     * choices leave a single tree attached.
     */
    protected void createFolderTree(ViewGroup parent, ServiceItem serviceItem, List<FolderItem> folderItems) {

        if (null != this.menuTree && null != this.menuTree.getTreeViewParent()) {
            parent.removeView(this.menuTree.getTreeViewParent());
        }

        this.menuTree = new TreeMenuBuilder(serviceItem, this, SelectMode.NORMAL, this);
        this.menuTree.createMenuTree(parent, folderItems);

        this.setScalableViewSize();
    }

    @Override
    public void onClosed() {
        // Cleared so the next createFolderTree does not try to remove a closed tree's view.
        this.menuTree = null;
    }

    @Override
    public void onGetFolderList(final ServiceItem parentServiceItem, FolderItem parentFolderItem) {
        // The cast requires the expanded folder to be a FileManagerFolderItem; its folder count is
        // sent with the request.
        FolderCount request = new FolderCount(
                getSessionId(),
                parentServiceItem.getProviderNo(),
                parentFolderItem.getFolderId(),
                ((FileManagerFolderItem)parentFolderItem).getFolderCount());

        showNetDialog(getString(StringRes.NetDialog_GetMenuTree));
        // Saved before the request so postNetAccess knows where to insert the returned
        // sub-folders.
        currentFolderItem = parentFolderItem;
        startNetAccess(REQ_GET_FOLDER_TREE_SELECT, request);
    }


    public void getTree(ServiceItem currentServiceItem) {
        FolderSearchRequest request = new FolderSearchRequest(getSessionId(), currentServiceItem.getProviderNo());
        // Saved before startNetAccess because getTreeList and postNetAccess both read it.
        this.currentServiceItem = currentServiceItem;

        showNetDialog(getString(StringRes.NetDialog_NetTitle),
                getString(StringRes.NetDialog_GetWebPage),
                false);
        this.startNetAccess(REQ_GET_FOLDER_TREE,request);
    }

    @Override
    protected void checkResponseCode(ApiResponse response) throws ResponseException2 {
        // A save conflict (639) is handled in postNetAccess
        if (null != response && 639 == response.getCode() && response instanceof FileUploadResponse) {
            return;
        }
        super.checkResponseCode(response);
    }

    @Override
    protected ApiResponse doNetAccess(int requestCode, ApiRequest request) throws NetAccessException {
        // Each case casts the request to the type its starter created: getTree, onGetFolderList or
        // doFileEditedSave.
        switch(requestCode) {
            case REQ_GET_FOLDER_TREE:
                return this.getTreeList((FolderSearchRequest) request);
            case REQ_GET_FOLDER_TREE_SELECT:
                return this.getFolderSelected((FolderCount) request);
            case REQ_SAVE_EDIT_FILE:
                return this.saveEditFile((FileRequest) request);
            default:
                return super.doNetAccess(requestCode,request);
        }
    }

    private ApiResponse getFolderSelected(FolderCount menuRequest) throws HttpException, ConnectionException2, ServerException {

        final long start = PerfTimer.start();
        // Go find a menu structure to fill in
        menuRequest.setIsRecursive(false);
        MenuResponse menuResponse = null;

        final FileManagerService dao =
                this.getDataAccessInstance(FileManagerService.class);
        menuResponse = dao.getFolderTree(menuRequest);

        PerfTimer.end(start);
        return menuResponse;
    }

    private ApiResponse getTreeList(FolderSearchRequest menuRequest) throws HttpException, ConnectionException2, ServerException {

        final long start = PerfTimer.start();

        // Go find a menu structure to fill in
        menuRequest.setIsRecursive(false);
        MenuResponse menuResponse = null;

        // Only a provider whose URI is exactly "FileManager.do" is queried; for any other the
        // method returns null.
        if (currentServiceItem.getUri().equals("FileManager.do")) {
            final FileManagerService dao =
                    this.getDataAccessInstance(FileManagerService.class);
            menuResponse = dao.getMenuTree(menuRequest);
        }

        PerfTimer.end(start);
        return menuResponse;
    }

    protected void setToolbarItem() {

        // Back sits in slot 0 and Save in slot 5; the listener below is attached by index, so Save
        // must stay at index 5.
        ToolbarItem[] items = {
                createBackToolbarItem(this),
                null,
                null,
                null,
                null,
                new ToolbarItem("Save", getResources().getDrawable(DrawableRes.baseline_cloud_upload_white_36))
        };

        items[5].setActionListener(new ToolbarActionListener(){

            @Override
            public void onActionFired() {
                final ActionSheetDialog sheet = createActionSheet();
                List<ActionItem> items = new ArrayList<>();
                // One sheet entry per upload provider, in list order.
                for (final ProviderService uploadFileServiceItem : uploadFileServiceItemList) {
                    String providerName = uploadFileServiceItem.getServiceName();
                    ActionItem item =
                            new ActionItem(providerName);

                    item.setActinListener(new ActionListener(){

                        @Override
                        public void onActionFired() {
                            // Clicks the first child of the page element with id menu-save, then
                            // looks up the provider by number and requests its folder tree.
                            wvLibreOffice.loadUrl("javascript:document.getElementById('menu-save').childNodes[0].click()");
                            ServiceItem serviceItem = getServiceItem(uploadFileServiceItem.getProviderNo());
                            getTree(serviceItem);
                        }
                    });
                    items.add(item);
                }
                sheet.setActionSheetItems(items);
                sheet.setLogoutButtonEnable(false);
                showActionSheet(sheet);
            }

        });


        this.replaceToolbarItems(items);

    }

    public void showInputFileNameDialog(String fileName) {
        FragmentManager fm = getSupportFragmentManager();
        String tag = FileNameDialogFragment.class.getSimpleName();
        FileNameDialogFragment.newInstance(
                getString(StringRes.message_confirm_save_edit_file_dialog), fileName)
                .show(fm, tag);
    }

    /**
     * fileName is sent as the message id and kept in fileNameTemp; isConfirmed becomes the
     * overwrite flag of the request.
     */
    public void doFileEditedSave(String fileName, boolean isConfirmed) {
        fileNameTemp = fileName;

        FileRequest request = new FileRequest(getSessionId());
        request.setFileEditMethod(editMethod);
        // The file is identified by the path from the start response, not by the new name.
        request.setFileId(fileEditResponse.getFilePath());
        request.setProviderNo(providerNo);
        request.setFolderId(folderId);
        request.setMessageId(fileName);
        request.setOverWrite(isConfirmed);

        showNetDialog(getString(StringRes.NetDialog_NetTitle),
                getString(StringRes.NetDialog_GetWebPage),
                false);
        startNetAccess(REQ_SAVE_EDIT_FILE, request);
    }

    /**
     * ブラウザファイルの保存
     */
    private ApiResponse saveEditFile(FileRequest request) throws HttpException, ServerException {
         final FileEditService fileSaveService =
                this.getDataAccessInstance(FileEditService.class);
        ApiResponse response = fileSaveService.saveFile(request);

        return response;
    }

    @Override
    protected boolean postNetAccess(int endpointId, ApiResponse response) {

        // If the base handling returns false, this method stops without dismissing the network
        // dialog.
        if (!super.postNetAccess(endpointId, response)) {
            return false;
        }
        this.dismissNetDialog();

        switch (endpointId) {
            case REQ_GET_FOLDER_TREE:
                MenuResponse menuResponse = (MenuResponse) response;
                this.createFolderTree(root, currentServiceItem, menuResponse.getMenus());
                break;
            case REQ_GET_FOLDER_TREE_SELECT:
                menuResponse = (MenuResponse) response;
                // Adds the fetched children under the folder saved in onGetFolderList.
                menuTree.insertSubMenuFolder(menuResponse.getMenus(), currentFolderItem);
                break;
            case REQ_SAVE_EDIT_FILE:
                // A 639 result with error files opens the conflict dialog for the first error file
                // and the attempted name, and the activity stays open; a 639 with no error files
                // also leaves it open, without a dialog.
                if (639 == response.getCode()) {
                    FileUploadResponse uploadResponse = (FileUploadResponse) response;
                    List<FileItem> errorFileList = uploadResponse.getErrorFileList();
                    if (null != errorFileList && 0 < errorFileList.size()) {
                        if (639 == response.getCode()) {
                            FragmentManager fm = getSupportFragmentManager();
                            String tag = FileSaveConflictDialogFragment.class.getSimpleName();
                            FileSaveConflictDialogFragment.newInstance(errorFileList.get(0), fileNameTemp)
                                    .show(fm, tag);
                        }
                        return true;
                    }
                } else {
                    // Any other code that passed checkResponseCode counts as saved: the folder id
                    // goes back to the caller and the activity closes.
                    Intent intent = new Intent();
                    intent.putExtra("KEY_FOLDER_ID_RESULT", folderId);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;

            default:
                break;
        }

        return true;
    }

    /**
     * Register <i>callback</i> to be invoked when the visibility of the keyboard in the app is changed.
     *
     * @param listener the callback.
     */
    public final void setKeyboardListener(final VisibilityListener listener) {
        // The first child of the content view is the view measured against the visible window
        // frame.
        final View activityRootView = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean wasOpened;

            // Reused on every layout pass instead of allocating a new Rect.
            private final Rect r = new Rect();

            @Override
            public void onGlobalLayout() {
                // Conclude whether the keyboard is shown or not.
                activityRootView.getWindowVisibleDisplayFrame(r);
                // Example: root height 1920 and visible frame 1100 give 820, so the keyboard
                // counts as shown; a visible frame of 1860 gives 60, so it counts as hidden.
                int heightDiff = activityRootView.getRootView().getHeight() - r.height();
                boolean isShown = heightDiff > 100;

                // The listener is called only on a change; wasOpened starts false, so layouts
                // without a keyboard never call it.
                if (isShown == this.wasOpened) {
                    return;
                }

                this.wasOpened = isShown;
                listener.onVisibilityChanged(isShown);
            }
        });
    }

}
