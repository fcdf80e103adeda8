/*
 * Shows one page of a file-manager folder listing and handles browsing, search, paging, bulk and
 * swipe file operations, and uploads from the camera or a document picker. A FileListResult
 * arrives in the launching intent as mData. Each later fetch goes out through doGetFileList as
 * request type 57, passes through doNetAccess and postNetAccess, and refreshFileList then replaces
 * mData and rebuilds the list with its paging footer. mFolderStacks holds the ancestor folder ids.
 * The isGotoParentFolder, isPageNotReload and isSelectedTree flags are set before a fetch and
 * decide how that stack changes when the response lands. Uploads and copy, move and delete take
 * the same start-and-post path as request types 82 and 81, and on success reload the current page
 * through doUpdate.
 */
package jp.selrerex.android.ui;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import jp.selrerex.android.data.session.ResponseException2;
import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.permission.PermissionUtils;
import jp.selrerex.android.ui.util.DeviceInfo;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.android.ui.util.ImageGalleryCleaner;
import jp.selrerex.android.ui.util.ParamKey;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.android.ui.view.ToolbarActionListener;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.FileListAdapter;
import jp.selrerex.android.ui.view.ListButtonListener;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.SwipeListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.android.ui.view.mail.ListItemCallbacks;
import jp.selrerex.android.ui.view.mail.ListSwipeTouchListener;
import jp.selrerex.android.ui.view.mail.MailAttachHost;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.config.FileOperationConfig;
import jp.selrerex.common.data.edit.FileEditItem;
import jp.selrerex.common.data.fileedit.FileEditMethod;
import jp.selrerex.common.data.filemanager.FileItem;
import jp.selrerex.common.data.filemanager.FileManagerFolderItem;
import jp.selrerex.common.data.filemanager.FileListResult;
import jp.selrerex.common.data.filemanager.FileListRequest;
import jp.selrerex.common.data.filemanager.FileManagerService;
import jp.selrerex.common.data.filemanager.FileOperationRequest;
import jp.selrerex.common.data.filemanager.FileOperationResponse;
import jp.selrerex.common.data.filemanager.FileUploadRequest;
import jp.selrerex.common.data.filemanager.FileUploadResponse;
import jp.selrerex.common.data.filemanager.FolderInfo;
import jp.selrerex.common.data.filemanager.UploadFile;
import jp.selrerex.common.data.convert.ConvertMethod;
import jp.selrerex.common.data.convert.ConvertMethodInfo;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.util.StringUtils;
import jp.selrerex.android.data.file.FileBrowseUtil;
import jp.selrerex.android.data.file.FileChooserState;
import jp.selrerex.android.data.file.SearchCondition;
import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.data.media.FileUploadHelper;
import jp.selrerex.android.data.media.FileUtil;

/**
 * Filelist Infomation
 */

public class FileListActivity extends FileListBaseActivity {

    /**
     * The current listing: folder id, page number, paging flags, provider and items. Most methods
     * read it without a null check, so internal_onCreate must set it from the intent before any of
     * them run; refreshFileList replaces it after each fetch.
     */
    protected FileListResult mData;
    /**
     * Besides the rows, the adapter holds the bulk mode and the selected items, which the toolbar
     * actions and the operation error message read back.
     */
    protected FileListAdapter mAdapter;
    protected ListView mListView;
    protected String fileName;
    protected String filePath;

    protected ViewGroup mSimpleSearch;

    /**
     * When this is true as a file-list response arrives, postNetAccess rebuilds mFolderStacks from
     * mTargetFolder's parent chain. offFlags clears it after each response, error or cancel.
     */
    protected boolean isSelectedTree;
    /**
     * Read from the ISLINK_KEY extra. When true, the folder stack stays empty, so the back button
     * stays hidden, and move and copy are turned off; delete does not look at it.
     */
    protected boolean isLink = false;
    /**
     * Saved and restored with the instance state; the first onResume clears it.
     */
    private boolean mShowFirst = true;
    /**
     * Starts as CONV_MODE and nothing in this class reassigns it, so the item-click listener and
     * the toolbar set-up in internal_onCreate run.
     */
    private int mMode = CONV_MODE;
    /**
     * Passed to the adapter and read in doConvertToJpegOrSvgt. When true, a file with no
     * conversion yet is fetched with conversion at once instead of only being selected.
     */
    private boolean mbSyncGetAttach = true;

    private Button nextButton;
    private Button prevButton;
    private ViewGroup prevNextContainer;
    private PaddingView paddingView;
    EditText mSimpleSearchText;
    private Button mSimpleSearchBtn;
    ImageButton mGotoParent;
    /**
     * Search state sent with every list fetch. clearSearchCondition resets it to mode 0, and the
     * search box actions set mode 10 with the typed text.
     */
    SearchCondition mSearchCondition = new SearchCondition();
    /**
     * Created near the end of internal_onCreate; switchBulkMode does nothing until it exists.
     */
    ListSwipeTouchListener mSwipeListener;
    /**
     * When going to a parent, the top view carries the old page as it slides off. When entering a
     * folder, the bottom view shows the old page beneath the new one as it slides in.
     */
    private ImageView mAnimationView_Top;
    private ImageView mAnimationView_Bottom;
    private View mMainView;
    /**
     * Snapshot of the main view taken just before a folder change; bitmapRelease recycles it and
     * sets it back to null.
     */
    private Bitmap mAnimationBitmap;

    /**
     * Row whose swipe menu opened the move or copy tree. It is marked selected, and subclasses can
     * read it back through getTargetListRow.
     */
    private View mTargetListRow;

    /**
     * Gate for both folder animations; internal_onCreate turns it on.
     */
    private boolean functionAnimationEnable = false;

    /**
     * Files waiting to upload. It is kept after a conflict response so the overwrite retry can
     * resend it, and cleared after a successful upload or a new pick.
     */
    protected ArrayList<UploadFile> mUpdateList = new ArrayList<UploadFile>();
    /**
     * Folder last requested through actionFileFolder; it is read back when isSelectedTree asks for
     * the stack to be rebuilt.
     */
    protected FolderItem mTargetFolder;
    /**
     * Ancestor folder ids from the root to the direct parent of the shown folder; the last entry
     * is where the back button goes. An empty stack counts as the root and hides the back button.
     */
    private ArrayList<String> mFolderStacks = new ArrayList<String>();
    private boolean isGotoParentFolder;// 親フォルダへの移動中か
    private boolean isPageNotReload;// ページ遷移からの再読込みするか。真:リロードしない

    /**
     * Set when a capture or document result comes back. The next onResume clears it and calls
     * SelrerexApplication.getChangeToSelrerexFocus once.
     */
    private boolean mSelectedFile;

    /**
     * Capture handler. Its request codes route activity and permission results back to it, so it
     * is saved with the instance state, and it is dropped once its result URI has been taken.
     */
    private MailAttachHost mFileChooserHandler;

    /**
     * Background task that prepares a picked file. A new pick or the net dialog's cancel button
     * cancels the previous one, so only one is live at a time.
     */
    AsyncTask mAsyncTask;

    /**
     * Created only on the device model that DeviceInfo singles out. It records the gallery's last
     * image id before a capture so that deleteLastImageInGalleryIfNeeded can act after the result.
     */
    private ImageGalleryCleaner galleryManager;

    /**
     * Intent extra keys: FOLDERITEM_KEY carries the folder whose parent chain seeds the stack,
     * FILELIST_KEY the initial FileListResult, and ISLINK_KEY the link flag.
     */
    public static final String FOLDERITEM_KEY = "FolderItem";
    public static final int CONV_MODE = 2;
    public static final String FILELIST_KEY = "Folder";
    public static final String ISLINK_KEY = "IsLink";
    public static final int VIEW_MODE = 1;

    /**
     * Request codes for activity results and permission requests. onActivityResult and
     * onRequestPermissionsResult tell the flows apart by these values, so they must stay distinct.
     */
    public static final int RESULT_FOR_CAPTURE = 400;
    public static final int RESULT_FOR_DOCUMENT = 401;
    public static final int RESULT_FOR_CONFLICT = 402;
    public static final int REQUEST_FOR_CAMERA = 403;
    public static final int REQUEST_FOR_STORAGE_PERMISSION = 404;
    public static final int REQUEST_FOR_CLEAN_GALLERY_PERMISSION = 405;

    /**
     * Permissions that must be granted before the document picker opens.
     */
    static final List<String> REQUIRED_PERMISSIONS = Collections.singletonList
            (Manifest.permission.READ_EXTERNAL_STORAGE);

    /**
     * True when the granted set contains every entry of REQUIRED_PERMISSIONS, so an empty granted
     * set gives false.
     */
    public static boolean hasValidFeatureWithGrantedPermissions(@NonNull Collection<String>
                                                                        permissions) {
        return permissions.containsAll(REQUIRED_PERMISSIONS);
    }

    /**
     * Builds a sheet with one entry per new-file template. Choosing an entry records its edit
     * method and a default name, made of the localized default file name, a dot and the template's
     * value, and then asks for upload services for that value.
     */
    final void openActionSheetAddNewFile(List<FileEditItem> items) {
        ActionSheetDialog dialog = createActionSheet();
        List<ActionItem> actionItems = new ArrayList<ActionItem>();
        for (final FileEditItem editItem : items) {
            ActionItem actionItem = new ActionItem(editItem.getName());
            actionItem.setActinListener(new ActionListener() {
                @Override
                public void onActionFired() {
                    editMethod = editItem.getEditMethod();
                    mFileName = getString(StringRes2.default_new_file_name) + "." + editItem.getValue();
                    getUploadFileServicesForAddNew(editItem.getValue());
                }
            });
            actionItems.add(actionItem);
        }
        dialog.setActionSheetItems(actionItems);
        dialog.setLogoutButtonEnable(false);
        showActionSheet(dialog);
    }

    /**
     * Seeds the stack with the folder's parent id. This happens only when the stack is still
     * empty, the listing is not a link and the server gave a non-empty parent id. It runs after
     * setFolderStack and after a pop on the way up, so it fills in the parent only when nothing
     * else did.
     */
    private void addFolderStack(FolderInfo folderInfo) {
        if (!isLink && mFolderStacks.size() == 0 && folderInfo != null && !StringUtils.isEmpty(folderInfo.getParentFolderId())) {
            mFolderStacks.add(folderInfo.getParentFolderId());
        }
    }

    private boolean isRootFolderPath() {
        return mFolderStacks.size() == 0;
    }

    /**
     * Rebuilds the stack by walking the FolderItem parent chain upward and inserting each id at
     * index 0, so the list ends up root first with the direct parent last. The walk stops at the
     * first ancestor with an empty id. For a chain root > A > B with non-empty ids and B passed
     * in, the stack becomes [root, A]. The stack stays empty for folders that cannot include
     * subfolders, for links and for a null item.
     */
    private void setFolderStack(FolderItem folderItem) {
        mFolderStacks.clear();
        if (!canIncludeFolder() || folderItem == null || isLink) {
            return;
        }
        while ((folderItem = folderItem.getParent()) != null) {
            if (folderItem.getFolderId() == null || StringUtils.isEmpty(folderItem.getFolderId())) {
                break;
            }
            mFolderStacks.add(0, folderItem.getFolderId());
        }
    }

    /**
     * Depth passed to each new FileManagerFolderItem: the stack size minus one, or 0 for an empty
     * stack. With [root, A] it is 1.
     */
    private int getFolderCount() {
        if (mFolderStacks.size() == 0) {
            return 0;
        }
        return mFolderStacks.size() - 1;
    }

    private String getParentFolderId(String folderId) {
        String[] strings = folderId.split("\\\\");
        String folderName = null;
        for (int index = strings.length - 1; index > 0; index++) {
            folderName = strings[index];
            if (folderName.length() > 0) {
                break;
            }
        }
        // 末尾が円マークの場合は中身がない階層なので、折りたたむ
        final int removeMarkerLength = folderId.endsWith("\\") ? 1 : 0;
        return folderId.substring(0, folderId.length() - folderName.length() - removeMarkerLength);
    }

    /**
     * Asks the provider's service item whether listings may contain folders. The answer gates the
     * back button, the folder stack and the include-folder flag in each fetch.
     */
    protected boolean canIncludeFolder() {
        return ServiceItemUtil.isAvailableFileListIncludeFolder(getServiceItem(mData.getProviderNo()));
    }

    /**
     * Swipe actions and the bulk toolbar item need the provider to allow file moves and at least
     * one of move, copy or delete to be allowed by both config and folder.
     */
    protected boolean canMoveFile() {
        if (ServiceItemUtil.isAvailableFileMove(getServiceItem(mData.getProviderNo()))) {
            return canMove() || canCopy() || canDelete();
        }
        return false;
    }

    /**
     * Upload needs the provider to allow it, the config to enable either file upload or the
     * camera, and the current folder to accept uploads.
     */
    protected boolean canUploadFile() {
        FileOperationConfig fileOperationConfig = mApplication.getFileOperationConfig();
        if (ServiceItemUtil.isAvailableFileUpload(getServiceItem(mData.getProviderNo()))) {
            return (fileOperationConfig.getUploadable() > 0
                    || fileOperationConfig.getCameraEnable() > 0) && mData.getFolderInfo().canUpload();
        }
        return false;
    }

    /**
     * A config flag counts as on when it is greater than zero. Move and copy also need a non-link
     * listing and the folder's source permission; delete needs only the config and the folder.
     */
    final boolean canMove() {
        final boolean isMovable = mApplication.getFileOperationConfig().getMovable() > 0;
        return isMovable && !isLink && mData.getFolderInfo().canMoveFrom();
    }

    final boolean canCopy() {
        final boolean isCopyable = mApplication.getFileOperationConfig().getCopiable() > 0;
        return isCopyable && !isLink && mData.getFolderInfo().canCopyFrom();
    }

    final boolean canDelete() {
        final boolean isDeletable = mApplication.getFileOperationConfig().getDeletable() > 0;
        return isDeletable && mData.getFolderInfo().canDelete();
    }

    /**
     * Reloads the current folder and page. Both navigation flags are cleared first, so the folder
     * stack stays as it is.
     */
    final void doUpdate() {
        isPageNotReload = false;
        isGotoParentFolder = false;
        showNetDialog(getString(StringRes2.FileManager_NetDlgMsg_GetFileList_New));
        doGetFileList(mData.getFolderId(), mData.getPage());
    }

    /**
     * Called after every file-list response, error and cancel, so a stale flag cannot change the
     * stack on a later fetch.
     */
    private void offFlags() {
        isGotoParentFolder = false;
        isPageNotReload = false;
        isSelectedTree = false;
    }

    /**
     * Moves one level up. The target is the last stack entry, and the two flags make postNetAccess
     * pop that entry and play the parent animation when the response arrives.
     */
    final void gotoParentFolder() {
        isGotoParentFolder = true;
        isPageNotReload = true;
        String folderId = mFolderStacks.get(mFolderStacks.size() - 1);
        if (isRootFolderPath()) {
            showAlert("Warning:", "Yet in the root folder!!!");
            return;
        }
        final FolderType folderType = FolderType.FILEMANAGER_FOLDER;
        FileManagerFolderItem folderItem = new FileManagerFolderItem(folderId, folderType.toString(), null, -1, getFolderCount());
        actionFileFolder(folderItem);
    }

    /**
     * Empties both animation views before recycling, so no view draws a recycled bitmap. A null
     * bitmap means there is nothing to release.
     */
    final void bitmapRelease() {
        if (mAnimationBitmap == null) {
            return;
        }
        mAnimationView_Top.setVisibility(View.INVISIBLE);
        mAnimationView_Top.setImageBitmap(null);
        mAnimationView_Bottom.setImageBitmap(null);
        mAnimationBitmap.recycle();
        mAnimationBitmap = null;
    }

    /**
     * Turns the drawing cache on only for the copy. Copying lets the snapshot outlive the cache
     * that is turned off right after.
     */
    private Bitmap getCurrentViewImage() {
        mMainView.setDrawingCacheEnabled(true);
        Bitmap bFile = Bitmap.createBitmap(mMainView.getDrawingCache());
        mMainView.setDrawingCacheEnabled(false);
        return bFile;
    }

    /**
     * Entering a folder: the old page goes into the bottom view, and the main view, refreshed
     * right after this call, slides in from its right edge to x 0 over 300 ms. The bitmap is
     * released when the animation ends.
     */
    private void folderAnimationToFolder() {
        if (!functionAnimationEnable) {
            return;
        }
        bitmapRelease();
        mAnimationBitmap = getCurrentViewImage();
        mAnimationView_Bottom.setImageBitmap(mAnimationBitmap);

        Animation anim = new TranslateAnimation(mMainView.getWidth(), 0, 0, 0);
        anim.setDuration(300);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                bitmapRelease();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        mMainView.startAnimation(anim);
    }

    /**
     * Going up: the old page sits in the top view and slides right by the view's own width over
     * 300 ms, uncovering the list refreshed right after; releasing the bitmap hides the top view
     * again.
     */
    private void folderAnimationToParent() {
        if (!functionAnimationEnable) {
            return;
        }
        bitmapRelease();
        mAnimationBitmap = getCurrentViewImage();
        mAnimationView_Top.setImageBitmap(mAnimationBitmap);
        mAnimationView_Top.setVisibility(View.VISIBLE);

        Animation anim = new TranslateAnimation(0, mAnimationView_Top.getWidth(), 0, 0);
        anim.setDuration(300);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                bitmapRelease();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        mAnimationView_Top.startAnimation(anim);
    }

    /**
     * Opens a subfolder. isPageNotReload makes the response push the current folder id onto the
     * stack; the depth is taken before that push.
     */
    private void folderItemClicked(int position) {
        isPageNotReload = true;
        FileItem lItem = (FileItem) mAdapter.getItem(position);
        final FolderType folderType = FolderType.FILEMANAGER_FOLDER;
        FileManagerFolderItem folderItem = new FileManagerFolderItem(lItem.getFileId(), folderType.toString(), null, -1, getFolderCount());
        actionFileFolder(folderItem);
    }

    /**
     * Every folder change drops the search condition and fetches page 0 of the target.
     */
    protected void actionFileFolder(FileManagerFolderItem targetFolder) {
        mTargetFolder = targetFolder;
        clearSearchCondition();
        showNetDialog(getString(StringRes2.FileManager_NetDlgMsg_GetFileList));
        doGetFileList(targetFolder.getFolderId(), 0);
    }

    /**
     * Decides how to open a file. Zip entries open a zip listing. With multi-browse on, the routes
     * for the file's extension are direct browse, conversions and edit methods; no route at all
     * gives the unsupported alert. In app-connect mode the conversions shrink to at most the
     * primary one, and direct follows the primary choice. A single route runs at once; several
     * show the action sheet.
     */
    private void fileItemClicked(int position) {
        FileItem lItem = (FileItem) mAdapter.getItem(position);
        if (lItem.isZipExpand()) {
            mFileId = lItem.getFileId();
            startZipListActivity(mFileId, lItem.getFilename());

        } else if (FileBrowseUtil.isMultiBrowseAvailable(mApplication)) {
            String extension = FileBrowseUtil.extractExtension(lItem.getFilename());
            boolean direct = FileBrowseUtil.isDirectBrowseAvailable(extension, mApplication);
            List<ConvertMethodInfo> methods = FileBrowseUtil.getAvailableFileConvertMethods(extension, mApplication);
            List<FileEditMethod> editMethods = FileBrowseUtil.getAvailableFileEditMethod(extension, mApplication);
            int editCount = editMethods.size();
            int convCount = methods.size();
            if (!direct && convCount < 1 && editCount < 1) {
                showAlert(getString(StringRes2.AttachList_NotSupportAttachFileTitle),
                        getString(StringRes2.AttachList_NotSupportAttachFileMessage));
                return;
            }

            // アプリ連携の場合
            if (isAppliConnect()) {
                boolean directPrimary = FileBrowseUtil.isDirectBrowsePrimary(extension, direct, methods);
                ConvertMethodInfo methodInfo = FileBrowseUtil.extractPrimaryFileConvertMethod(extension, direct, methods);
                methods.clear();
                if (methodInfo != null) {
                    methods.add(methodInfo);
                }
                direct = directPrimary;
            }

            // 直接ブラウズする場合
            if (direct && methods.size() < 1 && editCount < 1) {
                mFileId = lItem.getFileId();
                mFileName = lItem.getFilename();
                doDownloadAttach(mFileId, mFileName);

                // 変換メニューが1つだけの場合
            } else if (!direct && methods.size() == 1 && editCount < 1) {
                if (methods.get(0).getMethod() == ConvertMethod.JPEG
                        || methods.get(0).getMethod() == ConvertMethod.SVGT) {
                    doConvertToJpegOrSvgt(position);
                } else if (methods.get(0).getMethod() == ConvertMethod.PDF) {
                    mFileId = lItem.getFileId();
                    mFileName = lItem.getFilename();
                    doConvertToPdf(methods.get(0).getQuality());
                }

            } else if (editCount == 1 && !direct && methods.size() < 1) {
                String fileFixMethod = editMethods.get(0).getMethod();
                mFileId = lItem.getFileId();
                editMethod = fileFixMethod;
                mFileName = lItem.getFilename();
                fileFolderId = lItem.getParentFolderId();
                getUploadFileServicesForEdit();
            } else {
                showFileBrowseActionSheet(direct, methods, lItem, position, editMethods);
            }

        } else {
            // マルチブラウズを使わない場合
            doConvertToJpegOrSvgt(position);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // internal_onCreate looks up views from this layout, so setContentView must come first.
        setContentView(LayoutIds.filelist);
        setInstanceDataName();
        internal_onCreate();

        // 初回起動時のみアップロード用フォルダを削除
        if (savedInstanceState == null) {
            clearUploadDir();
        }
    }

    protected ListView getListView() {
        return (ListView) findViewById(IdRes.FileList_ListView);
    }

    /**
     * Builds the upload sheet from the config: camera when enabled, document pick when uploads are
     * enabled, and new file when multi-browse offers templates. The camera entry first requests
     * the gallery-cleaning permissions when any are needed and missing, and the permission
     * callback then starts the capture. The document entry checks the storage read permission in
     * the same way.
     */
    protected void prepareFileSelectorActionSheet() {
        ActionSheetDialog dialog = createActionSheet();
        FileOperationConfig fileOperationConfig = mApplication.getFileOperationConfig();
        List<ActionItem> actionItems = new ArrayList<ActionItem>();

        if (fileOperationConfig.getCameraEnable() > 0) {
            ActionItem actionItem = new ActionItem(getString(StringRes2.MailEdit_UseCamera));
            actionItem.setActinListener(new ActionListener() {
                @Override
                public void onActionFired() {
                    FileListActivity activity = FileListActivity.this;
                    List<String> requiredPermissions = new ArrayList<String>();
                    requiredPermissions.addAll(getRequiredPermissionsForCleanGallery());
                    // An empty list, which is what every device other than the one DeviceInfo
                    // checks gets, skips the request and starts the capture at once.
                    if (requiredPermissions.size() != 0 && !PermissionUtils.hasPermissions(activity, requiredPermissions)) {
                        ActivityCompat.requestPermissions(activity, requiredPermissions.toArray(new String[0]), REQUEST_FOR_CLEAN_GALLERY_PERMISSION);
                        return;
                    }
                    startTakePicture();
                }
            });
            actionItems.add(actionItem);
        }

        if (fileOperationConfig.getUploadable() > 0) {
            ActionItem actionItem = new ActionItem(getString(StringRes2.MailEdit_AttachFire));
            actionItem.setActinListener(new ActionListener() {
                @Override
                public void onActionFired() {
                    if (hasValidFeatureWithGrantedPermissions(PermissionUtils.currentGrantedPermissions(FileListActivity.this, REQUIRED_PERMISSIONS))) {
                        startOpenDocumentActivity();
                    } else {
                        ActivityCompat.requestPermissions(FileListActivity.this, REQUIRED_PERMISSIONS.toArray(new String[0]), REQUEST_FOR_STORAGE_PERMISSION);
                    }
                }
            });
            actionItems.add(actionItem);
        }

        if (FileBrowseUtil.isMultiBrowseAvailable(mApplication)) {
            final List<FileEditItem> items = new ArrayList<FileEditItem>(FileBrowseUtil.getAvailableFileNewMethod(mApplication));
            if (!items.isEmpty()) {
                ActionItem actionItem = new ActionItem(getString(StringRes2.string_add_new_file));
                actionItem.setActinListener(new ActionListener() {
                    @Override
                    public void onActionFired() {
                        openActionSheetAddNewFile(items);
                    }
                });
                actionItems.add(actionItem);
            }
        }
        dialog.setActionSheetItems(actionItems);
        dialog.setLogoutButtonEnable(false);
        showActionSheet(dialog);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    /**
     * On the device DeviceInfo singles out, the gallery's last image id is saved first so the
     * result can clean up after the capture. The handler is kept in mFileChooserHandler for the
     * result and permission callbacks. When no activity can take the intent, nothing happens.
     */
    final void startTakePicture() {
        if (DeviceInfo.isLenovoTB3601LV()) {
            galleryManager = new ImageGalleryCleaner(this);
            galleryManager.saveLastImageIdInGallery();
        }

        mFileChooserHandler = FileUploadHelper.createHandler(RESULT_FOR_CAPTURE, REQUEST_FOR_CAMERA, "attach_camera");
        try {
            mFileChooserHandler.startActivity(this);
        } catch (ActivityNotFoundException e) {
            // do nothing if activity is not found.
        }
    }

    /**
     * KitKat and later use the open-document picker limited to openable items, and older releases
     * use ACTION_PICK. Any MIME type is accepted, and the result returns under
     * RESULT_FOR_DOCUMENT.
     */
    final void startOpenDocumentActivity() {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
        } else {
            intent = new Intent();
            intent.setType("*/*");
            intent.setAction(Intent.ACTION_PICK);
        }
        startActivityForResult(intent, RESULT_FOR_DOCUMENT);
    }

    /**
     * Keeps the list order. An empty input gives an empty list, which doFileCopy and doFileMove
     * treat as an error.
     */
    final List<String> getSendableFileIds(List<FileItem> selectedFile) {
        List<String> result = new ArrayList<String>();
        for (FileItem item : selectedFile) {
            result.add(item.getFileId());
        }
        return result;
    }

    /**
     * Delete goes out as operation type delete with an empty target folder, and its response
     * returns as request type 81.
     */
    final void showDeleteConfirm(final List<FileItem> items) {
        showYesNoDialog(
                getResources().getString(StringRes2.FileManager_DeleteConfirmTitle),
                getResources().getString(StringRes2.FileManager_DeleteConfirm),
                new YesNoListener() {
                    @Override
                    public void performYes() {
                        List<String> targetIds = getSendableFileIds(items);
                        doOperationRequest(targetIds, "delete", "");
                    }

                    @Override
                    public void performNo() {
                        // do nothing
                    }
                });
    }

    /**
     * Also empties the search box so that it matches the reset condition.
     */
    private void clearSearchCondition() {
        mSearchCondition.resetCondition();
        mSearchCondition.setSearchMode(0);
        mSimpleSearchText.setText("");
    }

    /**
     * Toolbar entry that toggles bulk mode and clears the search box first.
     */
    protected ToolbarItem getBulkItem() {
        ToolbarItem bulkItem = new ToolbarItem("Bulk", getResources()
                .getDrawable(DrawableRes2.toolbar_ic_bulkaction));
        bulkItem.setActionListener(new ToolbarActionListener() {

            @Override
            public void onActionFired() {
                if (mSimpleSearchText != null) {
                    mSimpleSearchText.setText("");
                }
                switchBulkMode(!mAdapter.getBulkMode());
            }
        });
        return bulkItem;
    }

    protected ToolbarItem getFileManagerUploadItem() {
        ToolbarItem fileManagerUploadItem = new ToolbarItem("FileUpload", getResources()
                .getDrawable(DrawableRes2.toolbar_ic_attach_upload));
        fileManagerUploadItem.setActionListener(new ToolbarActionListener() {

            @Override
            public void onActionFired() {
                prepareFileSelectorActionSheet();
            }
        });
        return fileManagerUploadItem;
    }

    protected View getTargetListRow() {
        return mTargetListRow;
    }

    protected void setTargetListRow(View view) {
        mTargetListRow = view;
    }

    /**
     * Order matters. mData must come from the intent before the folder-stack set-up and the
     * provider, menu, url and folder id setters use it. The search row, back button, list, paging
     * footer, animation views and swipe listener are wired next. mSwipeListener is created last,
     * so switchBulkMode has no effect until this method ends.
     */
    @Override
    protected void internal_onCreate() {
        functionAnimationEnable = true;// 画面アニメーション有効
        Intent intent = getIntent();
        mData = (FileListResult) intent.getSerializableExtra(FILELIST_KEY);
        isLink = intent.getBooleanExtra(ISLINK_KEY, false);

        // The swipe check runs each time it is asked, so it follows later changes to mData and the
        // folder permissions; swiping is off when isGalaho() is true or file operations are not
        // allowed.
        mAdapter = new FileListAdapter(this, mMode == CONV_MODE, mbSyncGetAttach, new SwipeListener() {
            @Override
            public boolean canSwipe() {
                return !isGalaho() && canMoveFile();
            }
        });
        mAdapter.setScaleLevel(getScaleLevel());

        FolderItem folderItem = (FolderItem) intent.getSerializableExtra(FOLDERITEM_KEY);
        // setFolderStack runs first, so addFolderStack seeds the parent id only when the chain
        // gave no ancestors.
        setFolderStack(folderItem);
        addFolderStack(mData.getFolderInfo());
        setProviderNo(mData.getProviderNo());
        setMenuId(mData.getMenuId());
        setUrl(mData.getUrl());
        setFolderId(mData.getFolderId());

        mSimpleSearch = (ViewGroup) findViewById(IdRes.FileList_Search);
        mSimpleSearchText = (EditText) mSimpleSearch.findViewById(IdRes.Search_Input);
        mSimpleSearchText.setHint(StringRes2.FileManager_Hint_SimpleSearch);
        mSimpleSearchText.setRawInputType(InputType.TYPE_CLASS_TEXT);
        mSimpleSearchText.setOnFocusChangeListener(handleToolbarListener());
        mSimpleSearchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performOnGetForcus(view);
            }
        });

        mSimpleSearchBtn = (Button) mSimpleSearch.findViewById(IdRes.Search_Btn);
        mSimpleSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A search leaves bulk mode and rejects text that fails the length check under
                // ParamKey.fromAddr. Otherwise it fetches page 1 of the current folder with search
                // mode 10.
                switchBulkMode(false);
                String newText = mSimpleSearchText.getText().toString().trim();
                dismissInputMethodKey(mSimpleSearchText);
                if (!checkInputLength(ParamKey.fromAddr, newText)) {
                    String title = getInputLengthErrorTitle();
                    String message = getInputLengthErrorMessage(ParamKey.fromAddr);
                    showAlert(title, message);
                    mSimpleSearchText.requestFocus();
                    return;
                }

                mSearchCondition.resetCondition();
                mSearchCondition.setSearchMode(10);
                mSearchCondition.setSearchBody(newText);
                doPage(null);
            }
        });
        mSimpleSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switchBulkMode(false);
                dismissInputMethodKey(mSimpleSearchText);
                mSearchCondition.resetCondition();
                mSearchCondition.setSearchMode(10);
                mSearchCondition.setSearchBody(v.getText().toString().trim());
                doPage(null);
                return true;
            }
        });
        mSimpleSearchBtn.setNextFocusDownId(IdRes.FileList_ListView);
        if (!isGalaho()) {
            // Replaces the focus listener set above. While the box has focus the back button is
            // hidden, and showBackBtn brings it back when focus is lost.
            mSimpleSearchText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        mGotoParent.setVisibility(View.GONE);
                        performOnGetForcus(v);
                    } else {
                        showBackBtn();
                        performOnLostFocus(v);
                    }
                }
            });
        }

        mGotoParent = (ImageButton) mSimpleSearch.findViewById(IdRes.Back_Btn);
        mGotoParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoParentFolder();
            }
        });
        showBackBtn();

        mListView = getListView();

        // mMode is CONV_MODE here, so rows are clickable and the normal toolbar is set.
        if (mMode == CONV_MODE) {
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onListItemClick(parent, view, position);
                }
            });
            setToolbarItem();
        }

        final FontScale fontScale = getScaleLevel();
        // Footer with the previous and next buttons, inflated without attaching; setFileList adds
        // it only when another page exists.
        prevNextContainer = (ViewGroup) getLayoutInflater().inflate(LayoutIds.prev_next_buttons, mListView, false);
        prevButton = (Button) prevNextContainer.findViewById(IdRes.Prev_Btn);
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doPreviousPage();
            }
        });
        nextButton = (Button) prevNextContainer.findViewById(IdRes.Next_Btn);
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doNextPage();
            }
        });
        paddingView = new PaddingView(this);

        // When isGalaho() is true, focus changes on the paging buttons make the search row
        // unfocusable, and focus changes on the list make it focusable again.
        if (isGalaho()) {
            mListView.setItemsCanFocus(true);
            View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    setSimpleSearchFocusable(false);
                }
            };
            prevButton.setOnFocusChangeListener(focusChangeListener);
            nextButton.setOnFocusChangeListener(focusChangeListener);
            mListView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    setSimpleSearchFocusable(true);
                }
            });
        }
        ScalableViewUtil.setScalableViewSize(prevNextContainer, fontScale);
        // The first render uses the data from the intent.
        setFileList(mData.getFileItems(), mData.existPreviousPage(), mData.existNextPage());

        // フォルダ移動アニメーション用画像
        mAnimationView_Top = (ImageView) findViewById(IdRes.BMAnimationIView_Top);
        mAnimationView_Top.setVisibility(View.INVISIBLE);
        mAnimationView_Bottom = (ImageView) findViewById(IdRes.BMAnimationIView_Bottom);
        mAnimationView_Bottom.setVisibility(View.VISIBLE);
        mMainView = findViewById(IdRes.FileList_MainView);

        // The swipe listener reports raw list positions that include headers;
        // convToMailDataPosition removes the header count before mData is indexed.
        mSwipeListener = new ListSwipeTouchListener(mListView,
                new ListItemCallbacks() {

                    @Override
                    public void OnClickListView(AdapterView<?> parentView,
                                                View childView, int position, long id) {
                        onListItemClick(parentView, childView, position);
                    }

                    @Override
                    public boolean OnLongClickListView(AdapterView<?> parentView,
                                                       View childView, int position, long id) {
                        FileItem lItem = isPostionInnerMailData(position) ? mData.getFileItems().get(convToMailDataPosition(position)) : null;
                        // lItem is null outside the data range, but the order of the && checks
                        // stops before it is used. A long press on a non-folder file toggles bulk
                        // mode and, when entering bulk mode, selects the pressed row.
                        if (isPostionInnerMailData(position) && canMoveFile()
                                && !lItem.isFolderType()) {
                            switchBulkMode(!mAdapter.getBulkMode());
                            if (mAdapter.getBulkMode()) {
                                mAdapter.setItemSelected(convToMailDataPosition(position));
                            }
                            mAdapter.notifyDataSetChanged();
                            return true;
                        } else {
                            return false;
                        }
                    }

                    @Override
                    public boolean enableSwipe(View view, int position) {
                        // Rows outside the data, such as footers, can swipe, and so can file rows;
                        // folder rows cannot.
                        return !isPostionInnerMailData(position)
                                || !mData.getFileItems().get(convToMailDataPosition(position)).isFolderType();
                    }

                }, this);

        mListView.setOnTouchListener(mSwipeListener);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        // A touch scroll closes any open swipe menu.
                        mSwipeListener.reset();
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        break;
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // Swipe-menu buttons act on one file only when that row's menu is showing and the position
        // lies inside mData. Positions here index mData directly.
        mAdapter.setOnListButtonListener(new ListButtonListener() {
            @Override
            public void onMove(ViewGroup anchor, int position) {
                if (isSwiping(position)) {
                    if (!isGalaho()) {
                        anchor.setSelected(true);
                        setTargetListRow(anchor);
                    }
                    FileItem lItem = mData.getFileItems().get(position);
                    showFolderTreeForMove(convToList(lItem));
                }
            }

            @Override
            public void onDelete(int position) {
                if (isSwiping(position)) {
                    FileItem lItem = mData.getFileItems().get(position);
                    showDeleteConfirm(convToList(lItem));
                }
            }

            @Override
            public void onCopy(ViewGroup anchor, int position) {
                if (isSwiping(position)) {
                    if (!isGalaho()) {
                        anchor.setSelected(true);
                        setTargetListRow(anchor);
                    }
                    FileItem lItem = mData.getFileItems().get(position);
                    showFolderTreeForCopy(convToList(lItem));
                }
            }

            @Override
            public boolean isSwiping(int position) {
                return mSwipeListener.moptionsDisplay
                        && mSwipeListener.isSwiping(position) && position >= 0
                        && position < mData.getFileItems().size();
            }

            @Override
            public boolean canMove() {
                return FileListActivity.this.canMove();
            }

            @Override
            public boolean canCopy() {
                return FileListActivity.this.canCopy();
            }

            @Override
            public boolean canDelete() {
                return FileListActivity.this.canDelete();
            }

        });
    }

    /**
     * Wraps one item for the list-based confirm and folder-tree methods.
     */
    final List<FileItem> convToList(FileItem item) {
        List<FileItem> items = new ArrayList<FileItem>();
        items.add(item);
        return items;
    }

    /**
     * Takes a raw list position. With one header, position 0 maps to -1 and gives false, and
     * position 1 maps to item 0.
     */
    final boolean isPostionInnerMailData(int position) {
        int pos = convToMailDataPosition(position);
        return pos >= 0 && pos < mData.getFileItems().size();
    }

    final int convToMailDataPosition(int position) {
        return position - mListView.getHeaderViewsCount();
    }

    /**
     * The back button shows only when the stack holds a parent and the provider allows folders in
     * listings.
     */
    final void showBackBtn() {
        mGotoParent.setVisibility(isRootFolderPath() || !canIncludeFolder() ? View.GONE : View.VISIBLE);
    }

    /**
     * Both footers are removed before being added back, so repeated calls do not stack duplicates.
     * The padding footer goes last, below the paging footer. Footers are added as not selectable,
     * so taps on them are not item clicks.
     */
    protected void setFileList(List<FileItem> items, boolean hasPrev, boolean hasNext) {
        if (hasPrev) {
            prevButton.setVisibility(View.VISIBLE);
        } else {
            prevButton.setVisibility(View.GONE);
        }
        if (hasNext) {
            nextButton.setVisibility(View.VISIBLE);
        } else {
            nextButton.setVisibility(View.GONE);
        }

        mListView.removeFooterView(prevNextContainer);
        mListView.removeFooterView(paddingView);
        if (hasPrev || hasNext) {
            mListView.addFooterView(prevNextContainer, null, false);
        }
        mListView.addFooterView(paddingView, null, false);

        // The adapter is set again after the footers change, and focus moves from the search box
        // to the list.
        mAdapter.setFileItems(items);
        mListView.invalidate();
        mListView.setAdapter(mAdapter);
        performOnLostFocus(mSimpleSearchText);
        mListView.requestFocus();
    }

    /**
     * Handles responses after the base class accepts them. For a file list, the navigation flags
     * change the folder stack before the new data replaces mData. For an upload, a conflict opens
     * the conflict screen; otherwise the upload directory, search and queue are cleared and the
     * page reloads. For an operation, a failure shows an alert that reloads on close, and success
     * leaves bulk mode and reloads.
     */
    @Override
    protected boolean postNetAccess(int requestType, ApiResponse result) {
        if (super.postNetAccess(requestType, result) == false) {
            return false;
        }

        dismissNetDialog();
        switch (requestType) {
            case 57:
                FileListResult lResult = (FileListResult) result;
                if (isPageNotReload) {
                    switchBulkMode(false);
                    if (isGotoParentFolder) {
                        // Going up: drop the entry just navigated to, then re-seed from the
                        // server's parent id if the stack became empty.
                        mFolderStacks.remove(mFolderStacks.size() - 1);
                        folderAnimationToParent();
                        addFolderStack(lResult.getFolderInfo());
                    } else {
                        // Entering a subfolder: mData still describes the folder being left, so
                        // its id becomes the new last parent. From folder A with stack [root],
                        // opening B gives [root, A].
                        mFolderStacks.add(mData.getFolderId());
                        folderAnimationToFolder();
                    }
                }
                // A tree choice overrides the stack changes above with the chosen folder's chain.
                if (isSelectedTree) {
                    setFolderStack(mTargetFolder);
                }
                refreshFileList(lResult);
                showBackBtn();
                offFlags();
                break;
            case 82:
                FileUploadResponse response = (FileUploadResponse) result;
                List<FileItem> errorFileList = response.getErrorFileList();
                // Response code 639 with error files opens FileUploadConflictActivity with the
                // server's entry and a description of the local file, using only the first element
                // of each list. The answer returns as RESULT_FOR_CONFLICT.
                if (errorFileList != null && errorFileList.size() > 0 && 639 == response.getCode()) {
                    Intent intent = new Intent(this, FileUploadConflictActivity.class);
                    intent.putExtra("FileInfo_old", errorFileList.get(0));

                    UploadFile uploadFile = mUpdateList.get(0);
                    FileItem fileItemNew = new FileItem();
                    fileItemNew.setFilename(uploadFile.getFilename());
                    // setUploadFileData loaded the bytes before sending. The size label is their
                    // count formatted by FileUtil.humanReadableByteCount with B appended.
                    String byteCountStr = FileUtil.humanReadableByteCount(uploadFile.getSendData().length) + "B";
                    fileItemNew.setSizeStr(byteCountStr);

                    // The modification time is formatted in a fixed time zone, independent of the
                    // device setting.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
                    String dateStr = simpleDateFormat.format(new Date(uploadFile.getLastModified()));

                    fileItemNew.setDateStr(dateStr);
                    intent.putExtra("FileInfo_new", fileItemNew);

                    startActivityForResult(intent, RESULT_FOR_CONFLICT);
                } else {
                    clearUploadDir();
                    clearSearchCondition();
                    mUpdateList.clear();
                    doUpdate();
                }
                break;
            case 81:
                FileOperationResponse operation = (FileOperationResponse) result;
                List<String> errorFileIdList = operation.getErrorFileIdList();
                // Failed ids are matched against the adapter's selected items, and their names go
                // into the message one per line.
                if (errorFileIdList != null && errorFileIdList.size() > 0) {
                    List<String> errorFileNames = new ArrayList<String>();
                    for (String errorFileId : errorFileIdList) {
                        for (FileItem selectedItem : mAdapter.getSelectedItem()) {
                            if (selectedItem.getFileId().equals(errorFileId)) {
                                errorFileNames.add(selectedItem.getFilename());
                            }
                        }
                    }
                    String filenames = TextUtils.join("\n", errorFileNames);
                    String message = getString(StringRes2.FileManager_FileOpreation_Failed_Files, operation.getText(), filenames);
                    showFileOperationErrorAlert(getString(StringRes2.MailMove_ErrorTitle), message);
                } else if (operation.getCode() == 638) {
                    showFileOperationErrorAlert(getString(StringRes2.MailMove_ErrorTitle), operation.getText());
                } else {
                    switchBulkMode(false);
                    doUpdate();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Closing the alert leaves bulk mode and reloads, so the list is fetched again after a failure
     * too.
     */
    private void showFileOperationErrorAlert(String title, String message) {
        showAlert(title, message, new AlertCallback() {
            @Override
            public void perform() {
                switchBulkMode(false);
                doUpdate();
            }
        });
    }

    @Override
    protected ApiResponse doNetAccess(int requestType, ApiRequest request)
            throws NetAccessException {
        // Routes this activity's three request types to the service calls; other types go to the
        // base class.
        switch (requestType) {
            case 57:
                return getFileList((FileListRequest) request);
            case 82:
                return fileUpload((FileUploadRequest) request);
            case 81:
                return fileOperation((FileOperationRequest) request);
            default:
                return super.doNetAccess(requestType, request);
        }
    }

    /**
     * ファイルリスト取得を行う
     */
    private ApiResponse getFileList(FileListRequest request) throws NetAccessException {
        ApiResponse response = null;
        // Only the FileManager.do url is served; for any other url the response is null.
        if (mData.getUrl().equals("FileManager.do")) {
            FileManagerService executor = getDataAccessInstance(FileManagerService.class);
            response = executor.getFileList(request);
        }
        return response;
    }

    /**
     * ファイルアップロードを行う
     */
    private ApiResponse fileUpload(FileUploadRequest request) throws NetAccessException {
        ApiResponse response = null;
        // Same url gate as getFileList.
        if (mData.getUrl().equals("FileManager.do")) {
            FileManagerService executor = getDataAccessInstance(FileManagerService.class);
            response = executor.fileUpload(request);
        }
        return response;
    }

    private ApiResponse fileOperation(FileOperationRequest request) throws NetAccessException {
        ApiResponse response = null;
        // Same url gate as getFileList.
        if (mData.getUrl().equals("FileManager.do")) {
            FileManagerService executor = getDataAccessInstance(FileManagerService.class);
            response = executor.fileOperation(request);
        }
        return response;
    }

    /**
     * A null search body is sent as an empty string, and the include-folder flag follows
     * canIncludeFolder. The response arrives in postNetAccess as type 57.
     */
    private void doGetFileList(String folderId, int pageNo) {
        String text = mSearchCondition.getSearchBody();
        FileListRequest lRequest = new FileListRequest(getSessionId(),
                getProviderNo(),
                folderId,
                text == null ? "" : text,
                "",
                pageNo,
                canIncludeFolder());
        startNetAccess(57, lRequest);
    }

    /**
     * State is kept in the application object keyed by this class, not in the Bundle, and
     * onSaveInstanceState writes it. Restoring redraws the list when data was saved and brings
     * back the upload queue and capture handler, so a pending capture result can still be handled.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        FileChooserState state = (FileChooserState) mApplication.restoreInstance(getClass());
        if (state != null) {
            mData = state.getData();
            if (mData != null) {
                refreshFileList(mData);
            }
            mShowFirst = state.getShowFirst();
            mUpdateList = state.getUpdateList();
            mFileChooserHandler = state.getFileChooserHandler();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent with a listing replaces the current one; one without FILELIST_KEY leaves
        // the list as it is.
        FileListResult data = (FileListResult) intent.getSerializableExtra(FILELIST_KEY);
        if (data != null) {
            refreshFileList(data);
        }
        super.onNewIntent(intent);
    }

    /**
     * Re-applying the current bulk mode rebuilds the toolbar, whose items depend on the new
     * folder's permissions.
     */
    private void refreshFileList(FileListResult data) {
        mData = data;
        setFileList(mData.getFileItems(), mData.existPreviousPage(), mData.existNextPage());
        switchBulkMode(mAdapter.getBulkMode());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Pairs with onRestoreInstanceState; the listing, first-show flag, upload queue and
        // capture handler are stored in the application object.
        FileChooserState state = new FileChooserState();
        state.setData(mData);
        state.setShowFirst(mShowFirst);
        state.setUpdateList(mUpdateList);
        state.setFileChooserHandler(mFileChooserHandler);
        mApplication.saveInstance(getClass(), state);
        super.onSaveInstanceState(outState);
    }

    /**
     * Paging and search keep the folder stack by clearing both navigation flags. A null page means
     * page 1.
     */
    protected void doPage(Integer page) {
        isPageNotReload = false;
        isGotoParentFolder = false;
        int number = page == null ? 1 : page;
        showNetDialog(getString(StringRes2.FileManager_NetDlgMsg_GetFileList));
        doGetFileList(mData.getFolderId(), number);
    }

    protected void doNextPage() {
        int page = mData.getPage() + 1;
        doPage(page);
    }

    /**
     * From page 3 this requests page 2. At page 1 or below it also leaves bulk mode, clears the
     * search and requests page 1.
     */
    public void doPreviousPage() {
        int page = mData.getPage();
        if (page <= 1) {
            switchBulkMode(false);
            clearSearchCondition();
            page = 1;
        } else if (page > 1) {
            page--;
        }
        doPage(page);
    }

    /**
     * リストアイテムのクリック動作
     */
    protected void onListItemClick(AdapterView<?> parent, View v, int position) {
        // The position arrives with headers included and is converted once here.
        // isPostionInnerMailData gets the header count added back because it expects a raw
        // position. In bulk mode a file tap only calls setItemSelected. Files the adapter marks as
        // neither convertible nor editable get the unsupported alert.
        performOnLostFocus(mSimpleSearchText);
        // ヘッダー分の換算
        position = position - ((ListView) parent).getHeaderViewsCount();

        if (mAdapter.isFolder(position)) {
            // フォルダの場合
            folderItemClicked(position);
        } else {
            if (isPostionInnerMailData(position + ((ListView) parent).getHeaderViewsCount())
                    && mAdapter.getBulkMode()) {
                mAdapter.setItemSelected(position);
                mAdapter.notifyDataSetChanged();
                return;
            }
            // サポートされていないファイルが選択された場合
            if (!mAdapter.isConvert(position) && !mAdapter.isEditAvailable(position)) {
                showAlert(getString(StringRes2.AttachList_NotSupportAttachFileTitle),
                        getString(StringRes2.AttachList_NotSupportAttachFileMessage));
                return;
            }

            fileItemClicked(position);
        }
    }

    private void clearUploadDir() {
        // A fresh handler is created only to reach its clearUploadDir; a null handler skips the
        // step.
        MailAttachHost handler = FileUploadHelper.createHandler(RESULT_FOR_CAPTURE, REQUEST_FOR_CAMERA, "attach_camera");
        if (handler != null) {
            handler.clearUploadDir(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Capture and document results fall through to the upload code after the switch. Conflict,
        // 108 and unknown codes go to the base class and return early; a 108 result without extras
        // returns without doing so. After a conflict, answer 1 resends the kept queue with
        // overwrite on, and any other answer leaves it unsent. Code 108 reloads when the folder it
        // reports is the one the edited file came from.
        switch (requestCode) {
            case RESULT_FOR_CAPTURE:
                if (resultCode == RESULT_OK) {// カメラ撮影
                    if (DeviceInfo.isLenovoTB3601LV() && galleryManager != null) {
                        if (PermissionUtils.hasPermissions(this, ImageGalleryCleaner.getRequiredPermissions())) {
                            galleryManager.deleteLastImageInGalleryIfNeeded();
                        }
                    }
                }
                break;
            case RESULT_FOR_DOCUMENT:
                break;
            case RESULT_FOR_CONFLICT:
                if (resultCode == RESULT_OK) {
                    int answer = data.getExtras().getInt("overwrite");
                    switch (answer) {
                        case 1:
                            doFileUploadRequest(true);
                            break;
                    }
                }
                super.onActivityResult(requestCode, resultCode, data);
                return;
            case 108:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle == null) {
                        return;
                    }
                    String folderId = bundle.getString("KEY_FOLDER_ID_RESULT");
                    if (fileFolderId.equals(folderId)) {
                        doUpdate();
                    }
                }
                super.onActivityResult(requestCode, resultCode, data);
                return;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                return;
        }

        // カメラ撮影・ファイル選択の結果をアップロード対象にする
        mSelectedFile = true;
        // A new pick replaces the queue and clears the upload directory. Document picks take their
        // extension from the URI's MIME type. Camera results use jpg and consume the handler. A
        // result with no matching handler gets the unsupported alert, and a null URI gets the
        // failure alert.
        if (resultCode == RESULT_OK) {
            clearUploadDir();
            mUpdateList.clear();
            Uri uri = null;
            String extension;
            if (requestCode == RESULT_FOR_DOCUMENT) {
                uri = data.getData();
                extension = FileUploadHelper.getExtensionFromMimeType(this, uri);
            } else if (mFileChooserHandler != null) {
                if (mFileChooserHandler.isTargetRequest(requestCode)) {
                    uri = mFileChooserHandler.handleResultUri(this, resultCode, data);
                    mFileChooserHandler = null;
                    extension = "jpg";
                } else {
                    extension = null;
                }
            } else {
                showUploadFileFailedAlert();
                extension = null;
            }
            if (extension == null) {
                showUploadFileUnsupportedAlert();
                return;
            }
            if (uri == null) {
                showUploadFileFailedAlert();
                return;
            }
            UploadFile uploadFile = new UploadFile();
            uploadFile.setUri(uri);
            uploadFile.setFilename(FileUploadHelper.getFileName(this, uri));
            uploadFile.setFileType(extension);
            // The net dialog stays up while the task runs, and its cancel button cancels the task
            // through onNetDialogCancelClicked.
            showNetDialog("", getString(StringRes2.MailEdit_DialogMessage_Compress), true);
            if (mAsyncTask != null) {
                mAsyncTask.cancel(true);
            }
            mAsyncTask = new FileListLoadTask(this, this);
            mAsyncTask.execute(uploadFile);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Copy, move and delete all go out from the current folder as request type 81; the operation
     * type string and the target folder id tell them apart.
     */
    final void doOperationRequest(List<String> targetIds, String operationType, String targetFolderId) {
        FileOperationRequest request = new FileOperationRequest(getSessionId(), getProviderNo(),
                operationType, mData.getFolderId(), targetIds, targetFolderId);
        showNetDialog(getString(StringRes2.FileManager_NetDlgMsg_GetFileList));
        startNetAccess(81, request);
    }

    /**
     * An empty selection shows an error instead of the confirm. On yes, the copy targets
     * folderItem's id.
     */
    protected void doFileCopy(final FolderItem folderItem, List<FileItem> items) {
        final List<String> targetIds = getSendableFileIds(items);
        if (targetIds.size() == 0) {
            showAlert(getResources().getString(StringRes2.MailMove_ErrorTitle),
                    getResources().getString(StringRes2.MailMove_FolderError));
            return;
        }
        showYesNoDialog(
                getResources().getString(StringRes2.FileManager_CopyConfirmTitle),
                getResources().getString(StringRes2.FileManager_CopyConfirm),
                new YesNoListener() {
                    @Override
                    public void performYes() {
                        doOperationRequest(targetIds, "copy", folderItem.getFolderId());
                    }

                    @Override
                    public void performNo() {
                    }
                });
    }

    /**
     * Same flow as doFileCopy, with operation type move.
     */
    protected void doFileMove(final FolderItem folderItem, List<FileItem> items) {
        final List<String> targetIds = getSendableFileIds(items);
        if (targetIds.size() == 0) {
            showAlert(getResources().getString(StringRes2.MailMove_ErrorTitle),
                    getResources().getString(StringRes2.MailMove_FolderError));
            return;
        }
        showYesNoDialog(
                getResources().getString(StringRes2.FileManager_MoveConfirmTitle),
                getResources().getString(StringRes2.FileManager_MoveConfirm),
                new YesNoListener() {
                    @Override
                    public void performYes() {
                        doOperationRequest(targetIds, "move", folderItem.getFolderId());
                    }

                    @Override
                    public void performNo() {
                    }
                });
    }

    /**
     * Does nothing in this class; being protected, it and showFolderTreeForCopy can be overridden.
     */
    protected void showFolderTreeForMove(final List<FileItem> items) {
    }

    protected void showFolderTreeForCopy(final List<FileItem> items) {
    }

    /**
     * getMaxSize is multiplied by 1024 and compared with the queued total plus the new file. With
     * max 10 the limit is 10240: a queue of 4000 plus a file of 7000 gives 11000 and fails, while
     * a file of 6000 gives 10000 and passes.
     */
    final boolean isValidUploadFileSize(int fileSize) {
        FileOperationConfig fileOperationConfig = mApplication.getFileOperationConfig();
        return (getUploadFileSize() + fileSize) <= fileOperationConfig.getMaxSize() * 1024;
    }

    /**
     * Queues the file only when it fits, then sends the whole queue. Otherwise only the size alert
     * shows and the queue is unchanged.
     */
    final void doFileUploadRequest(UploadFile uploadFile, boolean overwrite) {
        if (isValidUploadFileSize(uploadFile.getSize())) {
            mUpdateList.add(uploadFile);
            doFileUploadRequest(overwrite);
            return;
        }
        showUploadFileSizeAlert();
    }

    /**
     * Loads the bytes of the queued files first, so files that cannot be read drop out of the
     * queue before the request is built. overwrite becomes 1 or 0 in the request.
     */
    private void doFileUploadRequest(boolean overwrite) {
        setUploadFileData();
        FileUploadRequest request = new FileUploadRequest(getSessionId(), getProviderNo(),
                mData.getFolderId(), mUpdateList, overwrite ? 1 : 0);
        showNetDialog(getString(StringRes2.FileManager_NetDiaMsg_Upload));
        startNetAccess(82, request);
    }

    /**
     * Counts loaded bytes where they exist and the declared size otherwise.
     */
    private long getUploadFileSize() {
        long uploadFileSize = 0;
        for (int index = 0; index < mUpdateList.size(); index++) {
            UploadFile uploadFile = mUpdateList.get(index);
            byte[] sendData = uploadFile.getSendData();
            int size = (sendData == null || sendData.length <= 0) ? uploadFile.getSize() : sendData.length;
            uploadFileSize += size;
        }
        return uploadFileSize;
    }

    // 送信データ未取得のファイルを読み込み、読めないものは一覧から外す
    private void setUploadFileData() {
        if (mUpdateList != null) {
            // Runs backwards so that removing an entry does not shift entries still to be visited.
            // Only files with a positive declared size and no bytes yet are read.
            for (int index = mUpdateList.size() - 1; index >= 0; index--) {
                UploadFile uploadFile = mUpdateList.get(index);
                byte[] sendData = uploadFile.getSendData();
                if ((sendData == null || sendData.length == 0) && uploadFile.getSize() > 0) {
                    byte[] fileData = FileUploadHelper.getInputStream(this, uploadFile.getUri());
                    if (fileData != null) {
                        uploadFile.setSendData(fileData);
                    } else {
                        mUpdateList.remove(uploadFile);
                    }
                }
            }
        }
    }

    protected void showUploadFileFailedAlert() {
        showAlert(getString(StringRes2.MailEdit_GetFileErrorTitle),
                getString(StringRes2.MailEdit_GetFileErrorMessage));
    }

    protected void showUploadFileUnsupportedAlert() {
        showAlert(getString(StringRes2.MailEdit_UnsupportedFileTitle),
                getString(StringRes2.MailEdit_UnsupportedFileMessage));
    }

    protected void showUploadFileSizeAlert() {
        showAlert(getString(StringRes2.FileManager_UploadSizeOverTitle),
                getString(StringRes2.FileManager_UploadSizeOverMessage));
    }

    /**
     * Failed or cancelled requests still clear the navigation flags, so the flags cannot apply to
     * a later response.
     */
    @Override
    protected void postNetAccessError(int requestType, ApiRequest request) {
        offFlags();
    }

    @Override
    protected void postNetCanceled(int requestType, ApiRequest request) {
        offFlags();
    }

    /**
     * Also stops a running file-loading task.
     */
    @Override
    protected void onNetDialogCancelClicked() {
        super.onNetDialogCancelClicked();
        if (mAsyncTask != null) {
            mAsyncTask.cancel(true);
        }
    }

    /**
     * Toggles focusability of the three search-row controls together.
     */
    final void setSimpleSearchFocusable(boolean focusEnab) {
        mSimpleSearchText.setFocusable(focusEnab);
        mSimpleSearchBtn.setFocusable(focusEnab);
        mGotoParent.setFocusable(focusEnab);
    }

    /**
     * Builds up to four items: back, then copy, move and delete when each is allowed; unused slots
     * stay null. Each action needs at least one selected item, otherwise the unselected alert
     * shows. Copy and move open the folder tree, and delete asks for confirmation. PerfTimer
     * measures only the building.
     */
    protected void setBulkModeToolbarItem() {
        final long start = PerfTimer.start();
        resetToolbarItems();
        ToolbarItem[] items = new ToolbarItem[4];
        int size = 0;

        ToolbarItem backItem = new ToolbarItem("Back", getResources()
                .getDrawable(DrawableRes2.toolbar_ic_cancel));
        backItem.setActionListener(new ToolbarActionListener() {

            @Override
            public void onActionFired() {
                switchBulkMode(!mAdapter.getBulkMode());
            }
        });
        items[size++] = backItem;

        if (canCopy()) {
            ToolbarItem copyItem = new ToolbarItem("Copy", getResources().getDrawable(DrawableRes2.toolbar_ic_copy));
            copyItem.setActionListener(new ToolbarActionListener() {

                @Override
                public void onActionFired() {
                    if (mAdapter.isSelectedItem()) {
                        // 未選択の場合はエラー表示
                        showFolderTreeForCopy(mAdapter.getSelectedItem());
                    } else {
                        showAlert(getResources().getString(
                                StringRes2.FileManager_UnselectedFileTitle), getResources()
                                .getString(StringRes2.FileManager_UnselectedFile));
                    }
                }
            });
            items[size++] = copyItem;
        }

        if (canMove()) {
            ToolbarItem moveItem = new ToolbarItem("Move", getResources().getDrawable(DrawableRes2.toolbar_ic_mail_move));
            moveItem.setActionListener(new ToolbarActionListener() {

                @Override
                public void onActionFired() {
                    if (mAdapter.isSelectedItem()) {
                        // 未選択の場合はエラー表示
                        showFolderTreeForMove(mAdapter.getSelectedItem());
                    } else {
                        showAlert(getResources().getString(
                                StringRes2.FileManager_UnselectedFileTitle), getResources()
                                .getString(StringRes2.FileManager_UnselectedFile));
                    }
                }
            });
            items[size++] = moveItem;
        }

        if (canDelete()) {
            ToolbarItem deleteItem = new ToolbarItem("Delete", getResources().getDrawable(DrawableRes2.toolbar_ic_delete));
            deleteItem.setActionListener(new ToolbarActionListener() {
                @Override
                public void onActionFired() {
                    if (mAdapter.isSelectedItem()) {
                        showDeleteConfirm(mAdapter.getSelectedItem());
                    } else {
                        showAlert(getResources().getString(
                                StringRes2.FileManager_UnselectedFileTitle), getResources()
                                .getString(StringRes2.FileManager_UnselectedFile));
                    }
                }
            });
            items[size++] = deleteItem;
        }
        PerfTimer.end(start);
        replaceToolbarItems(items);
    }

    /**
     * Slot 0 gets the bulk item when file operations are allowed, and the upload item goes in the
     * next free slot. With only upload allowed, items[0] is upload; with both, items is [bulk,
     * upload, null].
     */
    protected void setToolbarItem() {
        resetToolbarItems();
        ToolbarItem[] items = new ToolbarItem[3];
        boolean canMoveFile = canMoveFile();
        int size = 0;
        if (canMoveFile) {
            items[0] = getBulkItem();
            size = 1;
        }
        if (canUploadFile()) {
            items[size] = getFileManagerUploadItem();
        }
        addToolbarItems(items);
    }

    /**
     * The toolbar is rebuilt on every call, even when the mode is unchanged, because permissions
     * may change with new data. Any open swipe menu is closed first, and swiping is turned off
     * while bulk mode is on. The disable and enable calls run in that order on each call.
     */
    protected void switchBulkMode(boolean mode) {
        if (mSwipeListener != null) {
            mSwipeListener.reset();
            if (mAdapter.getBulkMode() != mode) {
                mAdapter.setBulkMode(mode);
                mAdapter.notifyDataSetChanged();
                mAdapter.resetItemSelected();
                mSwipeListener.setEnabled(!mode);
            }
            if (mAdapter.getBulkMode()) {
                setBulkModeToolbarItem();
            } else {
                setToolbarItem();
            }
            disableToolbar();
            enableToolbar();
        }
    }

    /**
     * Updates the first item with a matching id and redraws; an unknown id changes nothing.
     */
    @Override
    protected void updateConvertStatus(String fileId, String attachStatus) {
        List<FileItem> items = mData.getFileItems();
        for (FileItem fileItem : items) {
            if (fileItem.getFileId().equals(fileId)) {
                fileItem.setAttachStatus(attachStatus);
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * JPEG/SVGT変換したファイルを取得する
     */
    @Override
    protected void doConvertToJpegOrSvgt(int position) {
        // For NONE, with mbSyncGetAttach, which this class leaves true, the file is fetched with
        // conversion; otherwise the row is only selected. DOING, SUCCESS and PRINTING fetch the
        // file as it is. Other statuses do nothing.
        FileItem lItem = (FileItem) mAdapter.getItem(position);
        switch (mAdapter.getAttachStatus(position)) {
            case NONE:
                // 同期取得の場合は変換取得、それ以外は選択状態にする
                if (mbSyncGetAttach) {
                    mFileId = lItem.getFileId();
                    doGetFileWithConvert(mFileId);
                } else {
                    mAdapter.setItemSelected(position);
                }
                break;
            case DOING:
            case SUCCESS:
            case PRINTING:
                mFileId = lItem.getFileId();
                doGetFile(mFileId);
                break;
        }
    }

    @Override
    protected void checkResponseCode(ApiResponse response)
            throws ResponseException2 {
        // Codes 444 and 635 to 638 skip the base class check and reach postNetAccess. Code 639
        // does so only on upload responses, where it opens the conflict screen. Every other code,
        // and a null response, goes to the base class.
        if (response != null) {
            int code = response.getCode();
            switch (code) {
                case 444:
                case 635:
                case 636:
                case 637:
                case 638:
                    return;
                case 639:
                    if (response instanceof FileUploadResponse) {
                        return;
                    }
                    break;
            }
        }
        super.checkResponseCode(response);
    }

    @Override
    public boolean existPollingResponse(ApiResponse response) {
        // A null response, or a file-list result that carries an event, counts as no polling
        // response; other responses go to the base class.
        if (response == null) {
            return false;
        }
        if (response.getEvent() != null && response instanceof FileListResult) {
            return false;
        }
        return super.existPollingResponse(response);
    }

    @Override
    protected void onResume() {
        // Reacts once after returning from a capture or a document pick. mShowFirst is cleared on
        // the first resume.
        if (mSelectedFile) {
            mSelectedFile = false;
            SelrerexApplication.getChangeToSelrerexFocus();
        }
        super.onResume();
        if (mShowFirst) {
            mShowFirst = false;
            if (existPollingResponse(mData)) {
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Camera permission results go to the capture handler, and storage grants open the picker.
        // Gallery-cleaning grants start the capture, checked against this result's own grant array
        // rather than the current state. A denial leaves things as they are. Unknown codes throw
        // only in debug mode.
        switch (requestCode) {
            case REQUEST_FOR_CAMERA: {
                mFileChooserHandler.handlePermissionResult(this, requestCode);
                break;
            }
            case REQUEST_FOR_STORAGE_PERMISSION: {
                if (hasValidFeatureWithGrantedPermissions(PermissionUtils.currentGrantedPermissions(this, REQUIRED_PERMISSIONS))) {
                    startOpenDocumentActivity();
                }
                break;
            }
            case REQUEST_FOR_CLEAN_GALLERY_PERMISSION: {
                if (PermissionUtils.grantedPermissionsFromResult(permissions, grantResults)
                        .containsAll(getRequiredPermissionsForCleanGallery())) {
                    startTakePicture();
                }
                break;
            }
            default:
                if (isDebugMode()) {
                    throw new RuntimeException("program error");
                }
                break;
        }
    }

    /**
     * Empty on every device except the one DeviceInfo checks, so elsewhere the camera entry needs
     * no extra permission.
     */
    final List<String> getRequiredPermissionsForCleanGallery() {
        if (DeviceInfo.isLenovoTB3601LV()) {
            return ImageGalleryCleaner.getRequiredPermissions();
        } else {
            return Collections.emptyList();
        }
    }
}
