/*
 * Resolves links tapped in shown content to a file or a folder on a provider, then opens a folder
 * listing or picks a way to view or edit the file. shouldOverrideUrlLoadingFileLink cleans the URL
 * and either reuses a FileLinkInfo cached in folderFileData or asks the server for the link (id
 * 55); postNetAccess builds and caches a FileLinkInfo from that reply and hands it to doWithItem.
 * Folder links lead to a file list request (56), preceded by fetching the provider's available
 * functions (83) when the service has none yet, with mTargetLinkItem carrying the folder across
 * that round trip. File links open a zip list or go through actionFile, which chooses between
 * download, conversion, editing and an action sheet. Requests start with startNetAccess, run in
 * doNetAccess and finish in postNetAccess.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;

import java.net.URLDecoder;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.data.file.FileBrowseUtil;
import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.res.StringRes;
import jp.selrerex.android.ui.util.ActionCode;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.FunctionInfo;
import jp.selrerex.common.data.convert.ConvertMethod;
import jp.selrerex.common.data.convert.ConvertMethodInfo;
import jp.selrerex.common.data.fileedit.FileEditMethod;
import jp.selrerex.common.data.filemanager.AttachStatus;
import jp.selrerex.common.data.filemanager.FileItem;
import jp.selrerex.common.data.filemanager.FileLinkInfo;
import jp.selrerex.common.data.filemanager.FileLinkRequest;
import jp.selrerex.common.data.filemanager.FileLinkResponse;
import jp.selrerex.common.data.filemanager.FileListRequest;
import jp.selrerex.common.data.filemanager.FileListResult;
import jp.selrerex.common.data.filemanager.FileManagerService;
import jp.selrerex.common.data.service.ServiceApi;
import jp.selrerex.common.data.service.ServiceListResponse;
import jp.selrerex.common.data.service.ServiceRequest;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;

/**
 * Adds link handling on top of the file list base, using the inherited mFileId, mFileName,
 * editMethod and fileFolderId fields as the hand-off to download, convert and edit calls.
 */
public class LinkifyBaseActivity extends FileListBaseActivity {

    /**
     * Folder link waiting for its service functions; set by actionAvailableFunctions and read when
     * reply 83 arrives, and each new call overwrites it, so only the latest pending folder is
     * resumed.
     */
    private FileLinkInfo mTargetLinkItem;
    /**
     * リンクディレクトリ
     */
    Map<String, FileLinkInfo> folderFileData = new HashMap<String, FileLinkInfo>();

    /**
     * フォルダーリンクの場合サービス情報の取得を行う
     */
    final void actionAvailableFunctions(FileLinkInfo fileItem) {
        // Stored before the request so that postNetAccess case 83 can go on to actionFileList for
        // this same folder.
        mTargetLinkItem = fileItem;
        showNetDialog(getString(StringRes.FileManager_NetDlgMsg_GetFolderTree));
        ServiceRequest request = new ServiceRequest(getSessionId());
        request.setmProviderNo(fileItem.getProviderNo());

        // The reply is handled in postNetAccess case 83.
        startNetAccess(83, request);
    }

    /**
     * ファイルの変換・ダウンロード処理
     * @param fileItem　ターゲットのファイル
     */
    final void actionFile(FileLinkInfo fileItem){
        // Worked case: with no direct browse, one PDF conversion and no edit methods, the
        // single-conversion branch calls doConvertToPdf with that method's quality and no dialog
        // is shown.
        String ext;
        // ファイルの種別と、サービスの機能に応じて動作を分岐。
        if(FileBrowseUtil.isMultiBrowseAvailable(mApplication)){
            // 当該アプリの種別に対応するブラウザ操作変換の設定をチェック
            ext = FileBrowseUtil.extractExtension(fileItem.getFilename());
            boolean isDirectBrowse = FileBrowseUtil.isDirectBrowseAvailable(ext, mApplication);
            List<ConvertMethodInfo> converts = FileBrowseUtil.getAvailableFileConvertMethods(ext, mApplication);
            List<FileEditMethod> editMethods = FileBrowseUtil.getAvailableFileEditMethod(ext, mApplication);
            int editCnt = editMethods.size();

            // ダイレクトも変換もない場合は、非対応のアラートを出して帰る
            if(!isDirectBrowse &&
                converts.size() < 1 &&
                editCnt < 1){
                showAlert(getString(StringRes.AttachList_NotSupportAttachFileTitle),
                        getString(StringRes.AttachList_NotSupportAttachFileMessage));
                return;
            }

            // aPPli接続中は優先される閲覧方法のみに絞る
            if(isAppliConnect()){
                // While the appli is connected, converts shrinks to at most the one primary method
                // and isDirectBrowse becomes whether direct browsing is primary, so the branches
                // below see at most one conversion.
                boolean isDirectPrimary = FileBrowseUtil.isDirectBrowsePrimary(
                        ext, isDirectBrowse, converts);
                ConvertMethodInfo primaryMethod = FileBrowseUtil.extractPrimaryFileConvertMethod(ext, isDirectBrowse, converts);
                converts.clear();
                if(primaryMethod != null){
                    converts.add(primaryMethod);
                }
                isDirectBrowse = isDirectPrimary;
            }

            // ダイレクト閲覧のみの場合は即時ダウンロード
            if(isDirectBrowse &&
                    converts.size() < 1 &&
                    editCnt < 1){
                // 即時ダウンロード処理
                mFileId = fileItem.getFileId();
                // mFileId and mFileName are set before doDownloadAttach because the action sheet's
                // direct-browse item fills the same fields the same way.
                mFileName = fileItem.getFilename();
                doDownloadAttach(mFileId,mFileName);
                return;
            }

            // 変換方法が1つだけの場合は選択ダイアログを表示しない
            if(!isDirectBrowse &&
                    converts.size() == 1 && editCnt < 1){
                // 変換が1つだけ
                ConvertMethodInfo m = converts.get(0);
                // A single conversion other than JPEG, SVGT or PDF matches neither branch and the
                // method returns with no action.
                if(m.getMethod() == ConvertMethod.JPEG ||
                        m.getMethod() == ConvertMethod.SVGT){
                    // JPEG/SVGT変換
                    doConvertToJpegOrSvgt(fileItem);
                }else if(m.getMethod() == ConvertMethod.PDF){
                    // PDFの場合はPDF変換（直接）
                    mFileId = fileItem.getFileId();
                    mFileName = fileItem.getFilename();
                    doConvertToPdf(m.getQuality());
                }
                return;
            }

            // getUploadFileServicesForEdit takes no arguments, so the file id, edit method, name
            // and parent folder are stored in fields first.
            if(editCnt == 1 && !isDirectBrowse &&
                    converts.size() < 1){
                // 編集が1つだけ
                String method = editMethods.get(0).getMethod();
                // 即時編集開始(アップロードプロバイダリストも取得して）
                mFileId = fileItem.getFileId();
                editMethod = method;
                mFileName = fileItem.getFilename();
                fileFolderId = fileItem.getParentFolderId();
                getUploadFileServicesForEdit();
                return;
            }

            // 上記で落ちなかったら選択ダイアログを表示
            showFileBrowseActionSheet(isDirectBrowse,converts, fileItem,editMethods);
        }else{
            // マルチブラウズ非対応の場合はJPEGか、SVGTかのいずれか
            doConvertToJpegOrSvgt(fileItem);
        }
    }

    /**
     * アクセス可能なフォルダーのときファイルリスト画面へ
     */
    final void actionFileList(FileLinkInfo fileItem){
        // The folder's file id serves as the folder id of the list request; the reply is handled
        // in postNetAccess case 56.
        showNetDialog(getString(StringRes.FileManager_NetDlgMsg_GetFolderTree));
        // Folderを取得した場合はファイルリスト画面へ遷移
        String folderId = fileItem.getFileId();
        int providerNo = fileItem.getProviderNo();
        // Whether the listing includes subfolders depends on the service entry found for the
        // link's provider number.
        boolean includeFolder = ServiceItemUtil.isAvailableFileListIncludeFolder(
                ServiceItemUtil.getServiceItem(getServiceList(), fileItem.getProviderNo()));
        FileListRequest flRequest = new FileListRequest(
                getSessionId(), providerNo, folderId,"","", 0, includeFolder);
        startNetAccess(56, flRequest);
    }

    /**
     * Only link types "folder" and "file" are acted on; any other type is ignored. Folder handling
     * and non-zip file handling are posted to mHandler, while a zip link starts the zip list
     * screen at once.
     */
    private void doWithItem(final FileLinkInfo item){
        if(item.getLinkType().equals("folder")){
            mHandler.post(new Runnable(){
                @Override
                public void run(){
                    // A non-null function list means the service's functions are already known, so
                    // the folder can be listed directly; otherwise they are fetched first.
                    if(ServiceItemUtil.getServiceItem(getServiceList(), item.getProviderNo())
                            .getAvailableFunctions() != null){
                        actionFileList(item);
                    }else{
                        actionAvailableFunctions(item);
                    }
                }
            });
        }else if(item.getLinkType().equals("file")){
            if(item.isZipExpand()){
                startZipListActivity(item.getFileId(), item.getFilename());
            }else{
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        actionFile(item);
                    }
                });
            }
        }
    }

    /**
     * フォルダーリンクもしくは、ファイルリンク処理
     */
    private ApiResponse getFileLink(FileLinkRequest request)
            throws HttpException, ConnectionException2, ServerException{
        FileManagerService service
        = getDataAccessInstance(FileManagerService.class);
        // Runs inside doNetAccess for id 55; exceptions propagate to the caller of doNetAccess.
        return service.getFileLinkAction(request);
    }

    /**
     * ファイルリスト取得
     */
    private ApiResponse getFileList(FileListRequest request)
            throws HttpException, ConnectionException2, ServerException{
        FileManagerService service
        = getDataAccessInstance(FileManagerService.class);
        return service.getFileList(request);
    }

    /**
     * ファイル名をURLから取り出す
     */
    private String getFileName(String url){
        // The trailing separator goes first so that a path ending in a separator yields its last
        // segment, not an empty string. Example: "\\srv\share\a.txt\" trims to "\\srv\share\a.txt"
        // and, splitting on the last backslash, gives "a.txt"; smb: and file: URLs split on '/'
        // instead, and with no separator the whole string is returned.
        url = removeLastString(url);
        int end = url.lastIndexOf(((!url.startsWith("smb:")
                            && !url.startsWith("file:"))? '\\' : '/'));
        if(end > -1){
            url = url.substring(end+1, url.length());
        }
        return url;
    }

    /**
     * URL末尾の区切り文字を削除する
     */
    private String removeLastString(String url){
        // Removes at most one trailing separator, '/' for smb: and file: URLs and backslash
        // otherwise; for example "file:/x/y/" becomes "file:/x/y".
        if(url.startsWith("smb:") || url.startsWith("file:")){
            if(url != null &&
                    (url.length() > 0) &&
                    (url.charAt(url.length() - 1) == '/')){
                url = url.substring(0, url.length() - 1);
            }
        }else{
            if(url != null &&
                    (url.length() > 0) &&
                    (url.charAt(url.length() - 1) == '\\')){
                url = url.substring(0, url.length() - 1);
            }
        }
        return url;
    }

    protected void doConvertToJpegOrSvgt(FileItem fileItem){
        // Sets mFileId from the item; status NONE requests the file with conversion, while
        // SUCCESS, DOING and PRINTING fetch it without conversion.
        AttachStatus status = AttachStatus.NONE;
        switch(status){
            case NONE:
                mFileId = fileItem.getFileId();
                doGetFileWithConvert(mFileId);
                break;
            case SUCCESS:
            case DOING:
            case PRINTING:
                mFileId = fileItem.getFileId();
                doGetFile(mFileId);
                break;
            default:
                // 返って終わり
                break;
        }
    }

    @Override
    protected ApiResponse doNetAccess(int interfaceId, ApiRequest request)
            throws NetAccessException {
        // The id is mapped through ActionCode before matching; each cast assumes the request type
        // that startNetAccess was given with that id, and other ids go to the base class.
        switch(ActionCode.getNetInterfaceId(interfaceId)){
            case 55:
                return getFileLink((FileLinkRequest) request);
            case 56:
                return getFileList((FileListRequest) request);
            case 83:
                return getAvailableFunctions((ServiceRequest)request);
            default:
                return super.doNetAccess(interfaceId, request);
        }
    }

    protected ApiResponse getAvailableFunctions(ServiceRequest request)
        throws HttpException, ServerException {
        return getDataAccessInstance(ServiceApi.class).getAvailableFunctions(request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // PerfTimer measures how long the whole onCreate takes.
        long start = PerfTimer.start();
        super.onCreate(savedInstanceState);

        // Set after super.onCreate so these values replace anything the base class set up.
        setUrl("FileManager.do");
        setMenuId(FolderType.UNKNOWN);
        PerfTimer.end(start);
    }

    @Override
    protected boolean postNetAccess(int interfaceId, ApiResponse response) {
        // The base result is returned for case 83 and for ids not handled here, while 55 and 56
        // always return true.
        boolean success = super.postNetAccess(interfaceId, response);
        // 処理成功であればtrue
        switch(interfaceId){
            case 55:
                FileLinkResponse fileLinkResponse = (FileLinkResponse) response;
                // Trimming the trailing separator keeps the cache key and file id in the same form
                // that shouldOverrideUrlLoadingFileLink looks up.
                String url = removeLastString(fileLinkResponse.getNormalizedLinkPath());

                // The current folder and provider are set before doWithItem acts on the link.
                setFolderId(url);
                setProviderNo(fileLinkResponse.getProviderNo());
                FileLinkInfo fileItem = new FileLinkInfo();
                fileItem.setFilename(getFileName(url));
                // isConvert on the new item supplies the value passed to isBrowseable along with
                // the extension of the name taken from the path.
                fileItem.setConvert(FileBrowseUtil.isBrowseable(
                        FileBrowseUtil.extractExtension(fileItem.getFilename()),
                        mApplication, fileItem.isConvert()));
                fileItem.setStatus(AttachStatus.NONE);
                // The path itself is the file id, so for a folder actionFileList sends it as the
                // folder id.
                fileItem.setFileId(url);
                fileItem.setZipExpand(fileLinkResponse.getZipExpand());
                fileItem.setLinkType(fileLinkResponse.getLinkType());
                fileItem.setProviderNo(fileLinkResponse.getProviderNo());
                // ディレクトリリストに追加
                folderFileData.put(url, fileItem);
                doWithItem(fileItem);
                return true;
            case 83:
                // A reply with no pending folder is ignored.
                if(mTargetLinkItem != null){
                    ServiceListResponse slRes = (ServiceListResponse)response;
                    List<FunctionInfo> functions = slRes.getAvailableFunctions();
                    // Functionが帰って来たときのみ設定
                    if(response != null && functions != null){
                        // サービスにFunction情報をセット
                        setServiceAvailableFunctions(mTargetLinkItem.getProviderNo(), slRes.getAvailableFunctions());
                    }
                    // 遡ってイベントを処理
                    actionFileList(mTargetLinkItem);
                }
                break;
            case 56:
                FileListResult folder = (FileListResult) response;
                // The screen class comes from the application's dispatch, and IsLink tells it the
                // list was opened from a link.
                SelrerexApplication app = (SelrerexApplication) getApplication();
                Class<?> clazz = app.dispatchActivity(ActivityScreen.FILELIST_ACTIVITY);
                Intent i = new Intent(LinkifyBaseActivity.this, clazz);
                i.putExtra("Folder", folder);
                // リンクからの表示であることを渡す
                i.putExtra("IsLink", true);
                startActivity(i);
                return true;
        }
        return success;
    }

    /**
     * Always returns true. Example: "unc:%5C%5Csrv%5Cshare%5C" loses "unc:", decodes to
     * "\\srv\share\", then trims to "\\srv\share" before the cache lookup; if decoding throws, the
     * error is logged and the undecoded text is used.
     */
    public boolean shouldOverrideUrlLoadingFileLink(String url) {
        // unc:スキームを削除
        if(url.startsWith("unc:")){
            url = url.substring(4, url.length());
        }
        try{
            url = URLDecoder.decode(url, "UTF-8");
        } catch (Exception e) {
            PerfTimer.err(e);
        }

        // NFCに正規化
        url = removeLastString(url);
        // NFC makes composed and decomposed spellings of the same name give one key.
        url = Normalizer.normalize(url, Normalizer.Form.NFC);

        FileLinkInfo linkItem = folderFileData.get(url);
        if(linkItem != null){
            setFolderId(linkItem.getFileId());
            setProviderNo(linkItem.getProviderNo());
            doWithItem(linkItem);
        }else{
            showNetDialog(getString(StringRes.FileManager_NetDiaMsg_FolderFileLink));
            // Not cached yet, so the server resolves the link; the reply goes to postNetAccess
            // case 55.
            startNetAccess(55, new FileLinkRequest(getSessionId(), url));
        }
        return true;
    }

    /**
     * ファイルブラウズの選択肢を表示
     */
    protected void showFileBrowseActionSheet(boolean canDirectPreview,
            List<ConvertMethodInfo> converts, final FileItem fileItem, List<FileEditMethod> encodes){
        // ダイアログ表示
        // マルチ連携で方法確認
        ActionSheetDialog dialog = createActionSheet();

        // Items are added in order: direct browse, then each conversion, then each edit method.
        List<ActionItem> items = new ArrayList<ActionItem>();
        if(canDirectPreview){
            ActionItem ap = new ActionItem(getString(StringRes.FileBrowse_DirectBrowse));
            ap.setActinListener(new ActionListener() {
                @Override
                public void onActionFired() {
                    mFileId = fileItem.getFileId();
                    mFileName = fileItem.getFilename();
                    doDownloadAttach(mFileId,mFileName);
                }
            });
            items.add(ap);
        }
        for (final ConvertMethodInfo info : converts) {
            ActionItem actionItem = new ActionItem(info.getName());
            // A conversion that is neither JPEG, SVGT nor PDF still gets an item, but with no
            // listener.
            if(info.getMethod() == ConvertMethod.JPEG ||
                    info.getMethod() == ConvertMethod.SVGT){
                actionItem.setActinListener(new ActionListener() {
                    @Override
                    public void onActionFired() {
                        doConvertToJpegOrSvgt(fileItem);
                    }
                });
            }else if(info.getMethod() == ConvertMethod.PDF){
                // The quality is copied into a final local so the listener can use it.
                final int quality = info.getQuality();
                actionItem.setActinListener(new ActionListener() {
                    @Override
                    public void onActionFired() {
                        mFileId = fileItem.getFileId();
                        mFileName = fileItem.getFilename();
                        doConvertToPdf(quality);
                    }
                });
            }
            items.add(actionItem);
        }

        for (final FileEditMethod e : encodes) {
            // Only the key "fileEdit.online.0.name" gets a label; any other edit method shows with
            // an empty label.
            String editName = "";
            if(e.getKey().equals("fileEdit.online.0.name")){
                editName = getString(StringRes.fileedit_online_0_name);
            }
            ActionItem item = new ActionItem(editName);
            item.setActinListener(new ActionListener() {
                @Override
                public void onActionFired() {
                    mFileId = fileItem.getFileId();
                    editMethod = e.getMethod();
                    mFileName = fileItem.getFilename();
                    fileFolderId = fileItem.getParentFolderId();
                    getUploadFileServicesForEdit();
                }
            });
            items.add(item);
        }

        dialog.setActionSheetItems(items);
        // The logout button is turned off for this sheet.
        dialog.setLogoutButtonEnable(false);
        showActionSheet(dialog);
    }
}
