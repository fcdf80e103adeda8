/*
 * Builds file-manager requests for the selected file, sends each through startNetAccess under an
 * integer action code, and handles the results. doNetAccess maps each code to a service call and
 * passes any other code to the parent; postNetAccess maps the same code to a handler once the
 * parent accepts the response. Handlers often start the next request or open a viewer or editor
 * activity. The selected file travels between these steps in mFileId, mFileName, editMethod,
 * fileFolderId and mConvertQuality, which the action-sheet listeners set before the first request.
 * For example, code 67 (convert to PDF) leads to 68 (fetch PDF) and then to PdfViewerActivity, and
 * code 87 (upload services) leads to 85 or 96 and then to the editor activity.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import jp.co.allatro.android.pdfrenderingservice.PDFRenderingServiceUtil;
import jp.co.allatro.android.pdfviewer.PdfViewerActivity;
import jp.selrerex.android.R;
import jp.selrerex.android.data.file.FileBrowseUtil;
import jp.selrerex.android.data.file.FolderInfo;
import jp.selrerex.android.ui.fragment.PasswordDialogFragment;
import jp.selrerex.android.ui.fragment.ResultCallback;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.convert.ConvertMethod;
import jp.selrerex.common.data.convert.ConvertMethodInfo;
import jp.selrerex.common.data.convert.ConvertRequest;
import jp.selrerex.common.data.convert.ConvertResponse;
import jp.selrerex.common.data.convert.FileConverter;
import jp.selrerex.common.data.convert.PdfFileRequest;
import jp.selrerex.common.data.convert.PdfFileResponse;
import jp.selrerex.common.data.fileedit.EditUrlResponse;
import jp.selrerex.common.data.fileedit.FileEditInfo;
import jp.selrerex.common.data.fileedit.FileEditMethod;
import jp.selrerex.common.data.fileedit.FileEditService;
import jp.selrerex.common.data.fileedit.NewFileRequest;
import jp.selrerex.common.data.fileedit.ProviderService;
import jp.selrerex.common.data.fileedit.StartEditRequest;
import jp.selrerex.common.data.fileedit.UploadFileListHolder;
import jp.selrerex.common.data.fileedit.UploadInfo;
import jp.selrerex.common.data.filemanager.AttachStatus;
import jp.selrerex.common.data.filemanager.FileConvertRequest;
import jp.selrerex.common.data.filemanager.FileDetailRequest;
import jp.selrerex.common.data.filemanager.FileItem;
import jp.selrerex.common.data.filemanager.FileListRequest;
import jp.selrerex.common.data.filemanager.FileManagerService;
import jp.selrerex.common.data.filemanager.FileStatus;
import jp.selrerex.common.data.mail.AttachDownloadResult;
import jp.selrerex.common.data.mail.AttachItem;
import jp.selrerex.common.data.mail.AttachRequest;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailPageResult;
import jp.selrerex.common.data.updateapk.ApkUpdateHelper;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;

/**
 * ファイルリストのベースActivityクラス。
 */
public class FileListBaseActivity extends TimerBaseActivity {

	
	private WebLinkActionHelper	weblinkdelegate;

	/**
	 * Compared with "FileManager.do" by the file-manager wrappers for codes 64, 65 and 66, which
	 * reach FileManagerService only on a match.
	 */
	private String mUrl;
	/**
	 * Stays 0 until setProviderNo is called, and is copied into every request built here.
	 */
	private int mProviderNo = 0;
	private String mFolderId;
	private FolderType mMenuId;
	/**
	 * Kept by doConvertToPdf so that the PDF fetch after a successful code 67 response asks for
	 * the same quality.
	 */
	private int mConvertQuality;

	/**
	 * Sent as the file number of every edit-start request built by doFileEdit.
	 */
	public static final int	EDIT_FILE_NO_DEFAULT = 0;
	
	//アップロード可能なサービスリスト
	private List<ProviderService> uploadFileServiceItemList = new ArrayList<ProviderService>();
	
	/**
	 * Set from the chosen item's parent folder by the edit action; doFileEdit sends it instead of
	 * getFolderId().
	 */
	protected String fileFolderId;
	/**
	 * Set by the action-sheet listeners; the PDF name, the editor extras and the direct-browse PDF
	 * check all read it.
	 */
	public String mFileName;
	/**
	 * Set by the action-sheet listeners; later steps such as doGetFile in the convert follow-up
	 * read it rather than taking an id from the response.
	 */
	public String mFileId;
	/**
	 * Set by the edit action from the chosen FileEditMethod, then sent in the upload-service,
	 * edit-start and new-file requests and passed to the editor.
	 */
	public String editMethod;
	
	/**
	 * コンストラクタ
	 */
	public FileListBaseActivity() {
		// Created once per activity instance, with this activity passed to it.
		weblinkdelegate = new WebLinkActionHelper(this);
	}

	/**
	 * URLを取得する。
	 * @return URL
	 */
	protected String getUrl() {
		return mUrl;
	}

	/**
	 * URLを設定する。
	 * @param url URL
	 */
	protected void setUrl(String url) {
		mUrl = url;
	}

	
	/**
	 * 企業グローバルIDを取得する。
	 * @return 企業グローバルID
	 */
	public int getProviderNo() {
		return mProviderNo;
	}

	/**
	 * 企業グローバルIDを設定する。
	 * @param providerNo 企業グローバルID
	 */
	public void setProviderNo(int providerNo) {
		mProviderNo = providerNo;
	}

	/**
	 * フォルダIDを取得する。
	 * 
	 * @return フォルダID
	 */
	protected String getFolderId() {
		return mFolderId;
	}

	/**
	 * フォルダIDを設定する。
	 * 
	 * @param folderId
	 *            フォルダID
	 */
	protected void setFolderId(String folderId) {
		mFolderId = folderId;
	}

	/**
	 * メニューIDを取得する。
	 * 
	 * @return メニューID
	 */
	protected FolderType getMenuId() {
		return mMenuId;
	}

	/**
	 * メニューIDを設定する。
	 * 
	 * @param menuId
	 *            メニューID
	 */
	protected void setMenuId(FolderType menuId) {
		mMenuId = menuId;
	}

	/**
	 * ファイル編集の開始を要求する。
	 */
	protected void doFileEdit(){

		// Reads editMethod, mFileId and fileFolderId, so the edit action must set them first;
		// mFileId goes out as the message id.
		StartEditRequest request = new StartEditRequest(getSessionId());
		request.setFileEditMethod(editMethod);
		request.setFileNo(EDIT_FILE_NO_DEFAULT);
		request.setMessageId(mFileId);
		request.setProviderNo(getProviderNo());
		request.setFolderId(fileFolderId);
		request.setInZipFile(false);

		//ネットワークアクセス
		showNetDialog(getString(R.string.NetDialog_GetWebPage));
		// The EditUrlResponse comes back to postNetAccessStartEditFile, which opens the editor.
		startNetAccess(85, request);
	}

	/**
	 * ファイル指定
	 * 
	 * @param fileId ファイルID
	 */
	protected void doGetFile(String fileId) {

		int providerNo = getProviderNo();

		// Uses the current provider number; the result reaches postNetAccessGetFile through code
		// 65.
		FileDetailRequest request = new FileDetailRequest(getSessionId(), providerNo, fileId, 1);

		//ネットワークアクセス
		showNetDialog(getString(R.string.FileManager_NetDiaMsg_GetFile));
		// Reaches SvgtActivity only if the returned FileStatus carries data.
		startNetAccess(65, request);
	}

	/**
	 * ファイル指定(コンバート要求付き)
	 * 
	 * @param fileId ファイルID
	 */
	protected void doGetFileWithConvert(String fileId) {

		int providerNo = getProviderNo();

		// Asks the server to convert the file; postNetAccessGetFileWithConvert handles the status
		// it returns.
		FileConvertRequest request = new FileConvertRequest(getSessionId(), providerNo, fileId, 1);

		//ネットワークアクセス
		showNetDialog(getString(R.string.FileManager_NetDiaMsg_CnvFile));
		// On an accepted status the follow-up fetches the file with doGetFile under code 65.
		startNetAccess(64, request);
	}

	protected void doConvertToJpegOrSvgt(int currentPage) {
		
	}

	/**
	 * ファイル指定(PDFファイル生成要求).
	 * @param quality 変換品質
	 */
	protected void doConvertToPdf(int quality) {

		// Without the PDF rendering service, the user is offered an automatic update if one is
		// available, otherwise a download prompt; in both cases no request is sent.
		if (!PDFRenderingServiceUtil.isPDFRenderingServiceInstalled(mApplication)) {

			// 自動アップデートができる場合
			if (ApkUpdateHelper.availableUpdateApk(this, "pdfrenderingservice")) {
				ApkUpdateHelper.downloadWithConfirm(this, "pdfrenderingservice");
				return;
			}

			FileBrowseUtil.confirmPDFRenderingServiceApplicationDownload(this);
			return;
		}

		// Stored before sending so that the follow-up fetch, and any password retry of this same
		// request, keep the quality.
		mConvertQuality = quality;
		
		int providerNo = getProviderNo();
		String folderId = getFolderId();

		// Uses the folder from getFolderId and the mFileId set by the PDF action, so that action
		// must run first.
		ConvertRequest request = new ConvertRequest(getSessionId(), ConvertMethod.PDF, providerNo, folderId, mFileId, 0, mConvertQuality);
		request.setInZipFile(false);
		
		//ネットワークアクセス
		showNetDialog(getString(R.string.NetDialog_GetAttach));
		// If the response code is 491 or 492, doNetAccess opens a password dialog before
		// returning.
		startNetAccess(67, request);
	}

	/**
	 * 変換済みPDFファイルの取得要求.
	 * @param quality 変換品質
	 */
	private void doGetPdfFile(int quality) {

		int providerNo = getProviderNo();
		String folderId = getFolderId();

		// Called only from postNetAccessConvertToPdf, once the conversion response has passed
		// postNetAccess.
		PdfFileRequest request = new PdfFileRequest(getSessionId(), ConvertMethod.PDF, providerNo, folderId, mFileId, 0, quality);

		//ネットワークアクセス
		showNetDialog(getString(R.string.NetDialog_ViewAttach));
		startNetAccess(68, request);

	}

	/**
	 * Starts the upload-service lookup for editing, with a null extension and isEdit set to true.
	 */
	public void getUploadFileServicesForEdit(){
		getUploadFileServices(null, true);
	}

	/**
	 * Starts the upload-service lookup for a new file of the given extension, with isEdit set to
	 * false.
	 */
	protected void getUploadFileServicesForAddNew(String extension) {
		getUploadFileServices(extension, false);
	}

	
	/**
	 * Sends editMethod, the edit flag and the extension; postNetAccessGetUploadFileServices
	 * branches on the isEdit and extension values it reads back from the UploadInfo.
	 */
	final void getUploadFileServices(String extension, boolean isEdit) {

		FileEditInfo fileEditInfo = new FileEditInfo(getSessionId());
		fileEditInfo.setFileEditMethod(editMethod);
		fileEditInfo.setEdit(isEdit);
		fileEditInfo.setExtension(extension);

		//ネットワークアクセス
		showNetDialog(getString(R.string.NetDialog_GetWebPage));
		startNetAccess(87, fileEditInfo);
	}

	/**
	 * Sends editMethod and the extension; the EditUrlResponse reaches postNetAccessCreateNewFile
	 * through code 96.
	 */
	protected void createNewFile(String extension){
		NewFileRequest request = new NewFileRequest(getSessionId());
		request.setFileEditMethod(editMethod);
		request.setExtension(extension);
		
		//ネットワークアクセス
		showNetDialog(getString(R.string.NetDialog_GetWebPage));
		startNetAccess(96, request);
	}

	/**
	 * 通信を行う
	 * 
	 * @param action アクション
	 * @param request リクエスト
	 * @return レスポンス
	 * @throws NetAccessException ネットワークアクセス例外
	 */
	@Override
	protected ApiResponse doNetAccess(int action, final ApiRequest request) throws NetAccessException {

		ApiResponse response;
		
		// Each case casts the request to the type built by the matching do method, so a code must
		// only be sent with that request type.
		switch (action) {
		case 64:
			response = getFileWithConvert((FileConvertRequest) request);
			break;
		case 67:
			response = convertToPdf((ConvertRequest) request);
			break;
		case 68:
			response = getPdfFile((PdfFileRequest) request);
			break;
		case 65:
			response= getFile((FileDetailRequest)request);
			break;
		case 66:
			response = downloadAttach((AttachRequest) request);
			break;
		case 87:
			response = startGetUploadFileServices((FileEditInfo) request);
			break;
		case 85: 
			response = startEditFile((StartEditRequest) request);
			break;
		case 96:
			response = startCreateNewFile((NewFileRequest) request);
			break;
		default:
			response = super.doNetAccess(action, request);
			break;
		}
		// A final copy of the action, so the dialog callbacks below can capture it.
		final int requestCode = action;
		int responseCode = response.getCode();

		// PDF変換でパスワードが必要な場合は入力ダイアログを表示する
		if ((67 == requestCode)
				&& (responseCode == 491
						|| responseCode == 492)) {

			// For code 67, response 491 asks for one password and 492 asks for a read and a write
			// password. Each callback sets the passwords on the same request object and resends it
			// under code 67, so another 491 or 492 opens the dialog again.
			FragmentManager fragmentManager = getSupportFragmentManager();
			
			if (responseCode == 491) {
				
				PasswordDialogFragment.PasswordFragment dialogFragment = new PasswordDialogFragment.PasswordFragment(this,
						new ResultCallback<PasswordDialogFragment.PasswordFragment>() {

					@Override
					public void callback(final PasswordDialogFragment.PasswordFragment obj) {
						readPasswordCheck(requestCode, request, obj.getPassword());
					}

				});
				dialogFragment.show(fragmentManager, "password_dialog");

			} else if (responseCode == 492) {
				
				PasswordDialogFragment.ReadWritePasswordFragment dialogFragment = new PasswordDialogFragment.ReadWritePasswordFragment(this,
						new ResultCallback<PasswordDialogFragment.ReadWritePasswordFragment>() {

					@Override
					public void callback(final PasswordDialogFragment.ReadWritePasswordFragment obj) {
						readWritePasswordCheck(requestCode, request, obj.getReadPassword(), obj.getWritePassword());
					}

				});
				dialogFragment.show(fragmentManager, "password_read_write_dialog");

			}

		}
		
		// The response is returned even when a dialog was shown, so it still goes on to
		// postNetAccess.
		return response;
	}

	
	/**************************************************************************
	 * ネットワークアクセス関連
	 **************************************************************************/

	private AttachDownloadResult downloadAttach(AttachRequest request) throws HttpException, ConnectionException2, ServerException {

		// Uses FileManagerService only when the URL is "FileManager.do".
		if (getUrl().equals("FileManager.do")) {
			FileManagerService service = getDataAccessInstance(FileManagerService.class);
			return service.downloadAttach(request);
		}

		return null;
	}

	private ApiResponse getFileList(FileListRequest request) throws HttpException, ConnectionException2, ServerException {

		if (getUrl().equals("FileManager.do")) {
			FileManagerService service = getDataAccessInstance(FileManagerService.class);
			return service.getFileList(request);
		}

		return null;
	}

	private ApiResponse getFile(FileDetailRequest request) throws HttpException, ConnectionException2, ServerException {
		
		if(getUrl().equals("FileManager.do")){
			FileManagerService service = getDataAccessInstance(FileManagerService.class);
			return service.getFile(request);
		}
		
		return null;
	}
	
	private ApiResponse getFileWithConvert(FileConvertRequest request) throws HttpException, ConnectionException2, ServerException {
		
		if(getUrl().equals("FileManager.do")){
			FileManagerService service = getDataAccessInstance(FileManagerService.class);
			return service.convertFile(request);
		}
		
		return null;
	}

	/**
	 * Unlike the file-manager wrappers, it calls FileConverter whatever the URL is.
	 */
	private ConvertResponse convertToPdf(ConvertRequest request) throws HttpException, ServerException {
		
		FileConverter dataAccess = getDataAccessInstance(FileConverter.class);
		return dataAccess.convert(request);
	}

	private PdfFileResponse getPdfFile(PdfFileRequest request) throws HttpException, ServerException {
		
		FileConverter dataAccess = getDataAccessInstance(FileConverter.class);
		return dataAccess.getFile(request);
	}

	/**
	 * Runs for code 87; its UploadInfo goes to postNetAccessGetUploadFileServices.
	 */
	private UploadInfo startGetUploadFileServices(FileEditInfo fileEditInfo) throws HttpException, ServerException {

		FileEditService service = getDataAccessInstance(FileEditService.class);
		return service.getUploadFileServices(fileEditInfo);
	}

	private ApiResponse startCreateNewFile(NewFileRequest request) throws HttpException, ServerException {
		FileEditService service = getDataAccessInstance(FileEditService.class);
		return service.createNewFile(request);
	}

	
	/**************************************************************************
	 * ネットワークアクセス後の処理
	 **************************************************************************/

	/**
	 * 通信結果表示処理
	 * 
	 * @param action アクション
	 * @param response レスポンス
	 */
	@Override
	protected boolean postNetAccess(int action, ApiResponse response) {

		// If the parent rejects the response, the dialog stays up and none of the handlers below
		// run.
		if (!super.postNetAccess(action, response)) {
			return false;
		}

		// Dismissed before dispatch because several handlers start another request, which shows
		// its own dialog.
		dismissNetDialog();

		switch (action) {
		case 64:
			postNetAccessGetFileWithConvert((FileStatus) response);
			break;
		case 67:
			postNetAccessConvertToPdf((ConvertResponse) response);
			break;
		case 68:
			postNetAccessGetPdfFile((PdfFileResponse) response);
			break;
		case 65:
			postNetAccessGetFile((FileStatus) response);
			break;
		case 66:
			postNetAccessDownloadAttach(response);
			break;
		case 87:
			postNetAccessGetUploadFileServices((UploadInfo) response);
			break;
		case 85:
			postNetAccessStartEditFile((EditUrlResponse) response);
			break;
		case 96:
			postNetAccessCreateNewFile((EditUrlResponse) response);
			break;
		default:
			break;
		}

		return true;
	}

	/**
	 * The service list is stored before the empty check, so the editor extras carry the most
	 * recent list. For example, the edit action sends an empty extension with isEdit true, which
	 * leads to doFileEdit. A new-file lookup with an empty extension does nothing further.
	 */
	protected void postNetAccessGetUploadFileServices(UploadInfo uploadInfo) {
		if (uploadInfo == null)
			return;

		uploadFileServiceItemList = uploadInfo.getUploadFileServices();
		if (uploadInfo.getUploadFileServices().isEmpty())
			return;

		if (uploadInfo.isEdit()){
			doFileEdit();
		}else{
			if (!uploadInfo.getExtension().isEmpty()) {
				createNewFile(uploadInfo.getExtension());
			}
		}
	}
	
	/**
	 * Accepts DOING, PRINTING and SUCCESS only. Any other value, null included, gives false,
	 * because equals is called on the enum's string.
	 */
	private boolean isOkStatus(String status){
		if(AttachStatus.DOING.toString().equals(status) || AttachStatus.PRINTING.toString().equals(status) || AttachStatus.SUCCESS.toString().equals(status)){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Does nothing in this class, so the reported statuses have an effect only where a subclass
	 * overrides it.
	 */
	protected void updateConvertStatus(String trackingId, String status){
		return;
	}
	
	/**
	 * Reports the status first. Only an accepted status leads on to the file fetch.
	 */
	private void postNetAccessGetFileWithConvert(FileStatus fileStatus) {
		
		String status = fileStatus.getStatus();
		updateConvertStatus(fileStatus.getFileId(), status);
		
		if(!isOkStatus(status)){
			Log.e(this.getClass().getSimpleName(), "postNetAccessGetFileWithConvert convert failed");
			return;
		}
		
		// Posting through mHandler runs doGetFile after the current handler returns, using the
		// mFileId stored earlier.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				doGetFile(mFileId);		
			}
		});
	}

	/**
	 * The response body is not read; reaching this point is enough to fetch the PDF with the
	 * stored quality.
	 */
	private void postNetAccessConvertToPdf(ConvertResponse dataItem) {
		
		doGetPdfFile(mConvertQuality);
	}

	private void postNetAccessGetPdfFile(PdfFileResponse result) {
	
		// The PDF bytes and the display name go through global objects under the keys "PdfData"
		// and "PdfName", not through the intent.
		setGlobalObject("PdfData", result.getFileData());
		// The display name is derived from mFileName by FileBrowseUtil.getFileName and then
		// convertFilenameToPdf.
		setGlobalObject("PdfName", FileBrowseUtil.convertFilenameToPdf(FileBrowseUtil.getFileName(mFileName)));

		startActivity(new Intent(this, PdfViewerActivity.class));
	}

	
	/**
	 * Reports the server's status, stops with a log entry if no data came back, and otherwise
	 * reports SUCCESS whatever status the server gave.
	 */
	private void postNetAccessGetFile(FileStatus fileStatus){
		
		String status = fileStatus.getStatus();
		updateConvertStatus(fileStatus.getFileId(), status);

		if(fileStatus.getData() == null){
			Log.e(this.getClass().getSimpleName(), "postNetAccessGetFile NotFound File");
			return;
		}
		
		updateConvertStatus(fileStatus.getFileId(), AttachStatus.SUCCESS.toString());
		
		// Packs the current URL, provider, folder and menu into a FolderInfo for the viewer's
		// "Action" extra.
		ApiResponse folderResponse = new ApiResponse();
		folderResponse.setUrl(getUrl());
		folderResponse.setProviderNo(getProviderNo());
		folderResponse.setFolderId(getFolderId());
		folderResponse.setMenuId(getMenuId());
		
		FolderInfo actionInfo = new FolderInfo(folderResponse);
		Intent intent = new Intent(this, SvgtActivity.class);
		// The whole FileStatus goes to the viewer as a global object, not as an intent extra.
		setGlobalObject("SvgtResponse", fileStatus);

		// A minimal MailItem, holding the file id as its message id and the UNKNOWN mail type,
		// goes along as the "MailItem" extra.
		MailItem item = new MailItem();
		item.setMessageId(fileStatus.getFileId());
		item.setMailType(MailType.UNKNOWN.toString());
		intent.putExtra("MailItem", item);
		intent.putExtra("Action", actionInfo);
		startActivity(intent);
	}

	private void postNetAccessDownloadAttach(ApiResponse response) {
		AttachDownloadResult result = (AttachDownloadResult)response;

		// The PDF check uses mFileName, set by the direct-browse action, and the data goes through
		// the same global keys as the converted PDF.
		if (FileBrowseUtil.isPdfFileName(mFileName)) {
			// PDFファイルの場合はPDFviewerでファイルを開く
			setGlobalObject("PdfData", result.getData());
			setGlobalObject("PdfName", mFileName);
			startActivity(new Intent(this, PdfViewerActivity.class));
			return;
		}
		
	}
	
	/**
	 * The cast holds because only code 67 requests, which are ConvertRequests, reach this method
	 * through the dialog callback.
	 */
	protected void readPasswordCheck(int requestCode, ApiRequest request, String requestPassword) {
		((ConvertRequest) request).setFilePasswordForRead(requestPassword);
		showNetDialog(getString(R.string.NetDialog_GetAttach));
		startNetAccess(requestCode, request);
		return;
	}
	
	/**
	 * Sets both passwords on the same request object and resends it under the original code.
	 */
	protected void readWritePasswordCheck(int requestCode, ApiRequest request,
			String requestReadPassword, String requestWritePassword) {
		ConvertRequest req = (ConvertRequest)request;
		req.setFilePasswordForRead(requestReadPassword);
		req.setFilePasswordForWrite(requestWritePassword);
		showNetDialog(getString(R.string.NetDialog_GetAttach));
		startNetAccess(requestCode, request);
	}
	
	/**
	 * Items are added in a fixed order: direct browse when the flag is set, then one item per
	 * convert method, then one per edit method. Listeners store the chosen file in fields before
	 * starting a request, because the later steps read those fields.
	 */
	protected void showFileBrowseActionSheet(boolean directBrowse, // 直接ブラウズ表示
			List<ConvertMethodInfo> convertMenthods, final FileItem fileItem, final int currentPage, final List<FileEditMethod> fileEdit) {

		ActionSheetDialog actionSheet = createActionSheet();
		List<ActionItem> actionItems = new ArrayList<ActionItem>();

		if (directBrowse) {
			ActionItem actionItem = new ActionItem(getString(R.string.FileBrowse_DirectBrowse));

			actionItem.setActinListener(new ActionListener() {
				@Override
				public void onActionFired() {

					mFileId = fileItem.getFileId();
					mFileName = fileItem.getFilename();
					doDownloadAttach(mFileId, mFileName);
				}
			});

			actionItems.add(actionItem);
		}

		for (ConvertMethodInfo convertMethodInfo : convertMenthods) {
			ActionItem actionItem = new ActionItem(convertMethodInfo.getName());
			
			// JPEG and SVGT items pass the page the sheet was opened with; any method other than
			// JPEG, SVGT or PDF gets an item with no listener.
			if((convertMethodInfo.getMethod() == ConvertMethod.JPEG) || 
				(convertMethodInfo.getMethod() == ConvertMethod.SVGT)) {
				actionItem.setActinListener(new ActionListener() {
					@Override
					public void onActionFired() {
						doConvertToJpegOrSvgt(currentPage);
					}
				});
			}else if(convertMethodInfo.getMethod() == ConvertMethod.PDF) {
				// Captured for each item, so two PDF entries with different qualities each send
				// their own value.
				final int quality = convertMethodInfo.getQuality();
				actionItem.setActinListener(new ActionListener() {
					@Override
					public void onActionFired() {
						mFileId = fileItem.getFileId();
						mFileName = fileItem.getFilename();
						doConvertToPdf(quality);
					}
				});
			}
			
			actionItems.add(actionItem);
		}
		
		for(final FileEditMethod fileEditMethodInfo : fileEdit){
			
			String key = "";
			
			// Only this key maps to a string resource; any other key gives an item with an empty
			// label.
			if(fileEditMethodInfo.getKey().equals("fileEdit.online.0.name"))
				key = getString(R.string.fileedit_online_0_name);
			
			ActionItem actionItem = new ActionItem(key);
			actionItem.setActinListener(new ActionListener() {
				@Override
				public void onActionFired() {
					mFileId = fileItem.getFileId();
					editMethod = fileEditMethodInfo.getMethod();
					mFileName = fileItem.getFilename();
					fileFolderId = fileItem.getParentFolderId();
					// Matches getUploadFileServicesForEdit except that it sends an empty extension
					// instead of null.
					getUploadFileServices("", true);
				}
			});

			actionItems.add(actionItem);
		}
			
		actionSheet.setActionSheetItems(actionItems);
		actionSheet.setLogoutButtonEnable(false);
		showActionSheet(actionSheet);
	}

	
	/**
	 * Does nothing on a null response. Otherwise it opens the editor class resolved by the
	 * application, passing the response, the method, the name and the stored service list, under
	 * request code 108.
	 */
	private void postNetAccessStartEditFile(EditUrlResponse response) {
		
		if(response == null)
			return;
		
		UploadFileListHolder holder = new UploadFileListHolder();
		holder.setServiceItemList(uploadFileServiceItemList);

		Class<?> cls = getSelrerexApplication().dispatchActivity(ActivityScreen.LIBRE_OFFICE_BROWSER_ACTIVITY);
		
		//編集画面へ
		Intent intent = new Intent(FileListBaseActivity.this, cls);
		intent.putExtra("START_EDIT_RESPONSE", response);
		intent.putExtra("EDIT_METHOD", editMethod);
		intent.putExtra("FILE_NAME", mFileName);
		intent.putExtra("UPLOAD_FILE_SERVICE_ITEM_LIST", holder);
		startActivityForResult(intent, 108);
		
	}
	
	/**
	 * Uses the same extras and request code as the edit path; only the response differs.
	 */
	private void postNetAccessCreateNewFile(EditUrlResponse response) {
		
		if(response == null)
			return;
		
		UploadFileListHolder holder = new UploadFileListHolder();
		holder.setServiceItemList(uploadFileServiceItemList);

		Class<?> activityCls = getSelrerexApplication().dispatchActivity(ActivityScreen.LIBRE_OFFICE_BROWSER_ACTIVITY);
		
		Intent intent = new Intent(FileListBaseActivity.this, activityCls);
		intent.putExtra("START_EDIT_RESPONSE", response);
		intent.putExtra("EDIT_METHOD", editMethod);
		intent.putExtra("FILE_NAME", mFileName);
		intent.putExtra("UPLOAD_FILE_SERVICE_ITEM_LIST", holder);
		startActivityForResult(intent, 108);
		
	}
	
	/**
	 * Only PDF names need the rendering service; other names go straight to the request.
	 */
	protected void doDownloadAttach(String messageId, String fileName) {

		if (FileBrowseUtil.isPdfFileName(fileName) && !PDFRenderingServiceUtil.isPDFRenderingServiceInstalled(mApplication)) {

			// 自動アップデートができる場合
			if (ApkUpdateHelper.availableUpdateApk(this, "pdfrenderingservice")) {
				ApkUpdateHelper.downloadWithConfirm(this, "pdfrenderingservice");
				return;
			}

			FileBrowseUtil.confirmPDFRenderingServiceApplicationDownload(this);
			return ;
		}

		int providerNo = getProviderNo();
		String folderId = getFolderId();
		FolderType menuId = getMenuId();
		// Holds a single file number, 0, with the mail type set to UNKNOWN.
		List<Integer> fileNoList = new ArrayList<Integer>();	// 選択されたファイルのファイルNOリスト
		MailType mailType = MailType.UNKNOWN;
		
		fileNoList.add(0);
		
		final AttachRequest request = new AttachRequest(getSessionId(), providerNo,
			folderId, menuId, mailType, messageId, fileNoList);
		
		//ネットワークアクセス
		showNetDialog(getString(R.string.NetDialog_DownloadAttach));
		// The AttachDownloadResult reaches postNetAccessDownloadAttach through code 66.
		startNetAccess(66, request);
	}

	/**
	 * Sends no request. It builds the mail-body response locally and adds one zip entry with file
	 * number 0, size 0 and zip expansion on, then opens ZipAttachListActivity in mode 2.
	 */
	protected void startZipListActivity(String messageId, String fileName) {
		MailPageResult response = AttachNetController.createMailBodyResponse(getProviderNo(), messageId);
		response.getMailItem().setMailType("P");
		response.setUrl("FileManager.do");
		
		AttachItem zipAttachItem = new AttachItem();
		zipAttachItem.setFileNo(0);
		zipAttachItem.setSize(0);
		zipAttachItem.setFilename(fileName);
		zipAttachItem.setAttachStatus("I");
		zipAttachItem.setZipExpand(true);
		
		response.getMailItem().addAttachItem(zipAttachItem);

		Intent intent = new Intent(FileListBaseActivity.this, ZipAttachListActivity.class);
		intent.putExtra("MailBody", response);
		intent.putExtra("Mode", 2);

		startActivity(intent);
	}

	/**
	 * Called by doNetAccess for code 85; unlike the other wrappers it is protected, so subclasses
	 * can override it.
	 */
	protected ApiResponse startEditFile(StartEditRequest request)
			throws HttpException, ServerException {
		
		FileEditService service = getDataAccessInstance(FileEditService.class);
		
		return service.startEdit(request);
	}

}
