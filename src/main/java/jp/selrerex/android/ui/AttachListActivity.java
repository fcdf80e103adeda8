/*
 * Lists the attachments of one mail and lets the user choose how to open each one: download it
 * directly, convert it on the server for viewing, convert it to PDF and then fetch the PDF, or
 * start an online edit. Each request is started through startNetAccess with an action code.
 * doNetAccess makes the matching API call, usually choosing the API class from the URL held in
 * mData. postNetAccess then passes the response to a postNetAccess* handler, which may start the
 * next request in a chain. The selected file number, name, edit method and zip settings are kept
 * in fields between a request and its response, so they must be set before the request starts.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.allatro.android.pdfrenderingservice.PDFRenderingServiceUtil;
import jp.co.allatro.android.pdfviewer.PdfViewerActivity;
import jp.selrerex.android.data.file.AttachListState;
import jp.selrerex.android.data.file.FileBrowseUtil;
import jp.selrerex.android.data.file.FolderInfo;
import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.fragment.PasswordDialogFragment;
import jp.selrerex.android.ui.fragment.PasswordDialogFragment.ReadWritePasswordFragment;
import jp.selrerex.android.ui.fragment.ResultCallback;
import jp.selrerex.android.ui.util.VersionUtil;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.android.ui.view.ToolbarActionListener;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.AttachListAdapter;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.Event2;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.bookmark.WebBrowserApi;
import jp.selrerex.common.data.config.AttachFileUploadConfig;
import jp.selrerex.common.data.convert.ConvertMethod;
import jp.selrerex.common.data.convert.ConvertMethodInfo;
import jp.selrerex.common.data.convert.ConvertRequest;
import jp.selrerex.common.data.convert.ConvertResponse;
import jp.selrerex.common.data.convert.FileConverter;
import jp.selrerex.common.data.convert.PdfFileRequest;
import jp.selrerex.common.data.convert.PdfFileResponse;
import jp.selrerex.common.data.filemanager.FileManagerService;
import jp.selrerex.common.data.mail.AttachDownloadResult;
import jp.selrerex.common.data.mail.AttachItem;
import jp.selrerex.common.data.mail.AttachRequest;
import jp.selrerex.common.data.mail.AttachStatus;
import jp.selrerex.common.data.mail.AttachView;
import jp.selrerex.common.data.mail.ConvAttachResult;
import jp.selrerex.common.data.mail.ExchangeApi;
import jp.selrerex.common.data.mail.ImapApi;
import jp.selrerex.common.data.mail.MailActionConfig;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailPageResult;
import jp.selrerex.common.data.mail.MailRequest;
import jp.selrerex.common.data.mail.NotesApi;
import jp.selrerex.common.data.mail.PopMailActions;
import jp.selrerex.common.data.mail.ZipAttachRequest;
import jp.selrerex.common.data.fileedit.EditUrlResponse;
import jp.selrerex.common.data.fileedit.FileEditInfo;
import jp.selrerex.common.data.fileedit.FileEditMethod;
import jp.selrerex.common.data.fileedit.FileEditService;
import jp.selrerex.common.data.fileedit.ProviderService;
import jp.selrerex.common.data.fileedit.StartEditRequest;
import jp.selrerex.common.data.fileedit.UploadFileListHolder;
import jp.selrerex.common.data.fileedit.UploadInfo;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.updateapk.ApkUpdateHelper;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;

public class AttachListActivity extends TimerBaseActivity {
	
	/**
	 * Intent extra keys read in onCreate and onNewIntent. MailBody carries a MailPageResult and
	 * MailItem carries a MailItem.
	 */
	public static final String MODE_KEY = "Mode";
	public static final String MAIL_BODY_KEY = "MailBody";
	public static final String MAIL_ITEM_KEY = "MailItem";

	public static final String BUSINESSCHAT_THUMB = "businesschatThumb";
	public static final String BUSINESSCHAT_TOKEN = "businesschatToken";
	public static final String BUSINESSCHAT_FILE_ID = "businesschatFileID";

	/**
	 * Display modes taken from the Mode extra. CONV_MODE is the default when the extra is absent.
	 */
	public static final int VIEW_MODE = 1;
	public static final int CONV_MODE = 2;
	
	/**
	 * Action codes passed to startNetAccess and matched in both doNetAccess and postNetAccess.
	 * STATUS_GET_MENU_TREE is only handled in doNetAccess, where it is delegated to the
	 * superclass.
	 */
	public static final int STATUS_CONV_ATTACH = 100;
	public static final int STATUS_VIEW_ATTACH = 200;
	public static final int STATUS_GET_ATTACH = 300;
	public static final int STATUS_DOWNLOAD_ATTACH = 400;
	public static final int STATUS_CONVERT_TO_PDF = 500;
	public static final int STATUS_GET_PDF_FILE = 600;
	public static final int STATUS_GET_MENU_TREE = 700;
	
	/**
	 * 添付ファイルリストのアダプター
	 */
	AttachListAdapter mAdapter;
	/**
	 * 添付ファイルリストビュー
	 */
	private ListView mListView;
	/**
	 * 画面のリフレッシュ時、初回実行か否かのフラグ
	 */
	private boolean mShowFirst = true;
	/**
	 * ファイル表示モード
	 */
	private int mMode;
	/**
	 * メールの情報
	 */
	private MailPageResult mData;
	/**
	 * メールのヘッダー情報
	 */
	private MailItem mMailItem;
	/**
	 * 変換後のPDFファイルの画質
	 */
	private int mConvertQuality;
	/**
	 * 添付ファイル番号
	 */
	int mFileNo;
	/**
	 * 添付ファイル名
	 */
	String mFileName;
	/**
	 * ファイル編集機能のUploadファイルサービス一覧
	 */
	private List<ProviderService> uploadFileServiceItemList = new ArrayList<ProviderService>();
	/** ファイル更新中か否かのフラグ */
	private boolean isFileEdit;

	/** zipファイルの添付ファイルかどうかを判別 */
	boolean mInZipFile;
	/** zipファイルのパスワードを保持 */
	String mZipPassword;

	/** ファイル編集機能の利用方法 */
	String editMethod;

	/** 同期API化フラグ */
	private boolean mbSyncGetAttach = false;
	
	/**
	 * 添付ファイルアップロードの設定情報
	 */
	protected AttachFileUploadConfig attachFileUploadConfig;
	

	/**
	 * Precondition: in CONV_MODE the intent must carry MailBody, because its mail item supplies
	 * the list; in any other mode it must carry MailItem instead.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(LayoutIds.attachlist);
		setInstanceDataName();

        // Kept for canUpload and isExistUploadableService, which read its enable flag and service
        // IDs.
        attachFileUploadConfig = getSelrerexApplication().getAttachFileUploadConfig();

		Intent intent = getIntent();
		mMode = intent.getIntExtra(MODE_KEY, CONV_MODE);
		mData = (MailPageResult)intent.getSerializableExtra(MAIL_BODY_KEY);
		mMailItem = (MailItem)intent.getSerializableExtra(MAIL_ITEM_KEY);

		List<AttachItem> list = null;
		
		if (mMode == CONV_MODE)
		{
			list = mData.getMailItem().getAttachList();
		}
		else
		{
			list = mMailItem.getAttachList();
		}

		// Depends on the server version. When true, tapping an attachment that has not been
		// converted yet fetches it at once through doGetAttach; when false, the tap only marks it
		// for the batch conversion started from the toolbar.
		mbSyncGetAttach = VersionUtil.enableGetAttach(mApplication.getServerVersion());
		Log.i(getClass().getSimpleName(), "mbSyncGetAttach="+mbSyncGetAttach);

		mAdapter = buildAttachListAdapter(list, mMode == CONV_MODE, mbSyncGetAttach);
		mAdapter.setScaleLevel(getScaleLevel());
		mListView = (ListView)findViewById(IdRes.AttachList_ListView);
		// The padding footer is added as not selectable, so taps on it never reach the click
		// listener and positions still match adapter rows.
		mListView.addFooterView(new PaddingView(this), null, false);
		mListView.setAdapter(mAdapter);
		// Click handling and the toolbar exist only in CONV_MODE, so in other modes tapping a row
		// starts no request.
		if (mMode == CONV_MODE)
		{
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					public void onItemClick(AdapterView<?> parent, View v, int position, long id)
					{
						// Items the adapter reports as not convertible show an alert and never
						// reach the dispatch logic.
						if (!mAdapter.isConvert(position))
						{
							String title = getString(StringRes2.AttachList_NotSupportAttachFileTitle);
							String message = getString(StringRes2.AttachList_NotSupportAttachFileMessage);
							showAlert(title, message);
						}
						else
						{
							AttachItem item = (AttachItem)mAdapter.getItem(position);
							attachItemClicked(item, position);
						}
					}
				});
            //ツールバー
            setToolbarItem();
		}
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		// Reads only the MailBody extra and swaps the adapter's list in place. This path therefore
		// relies on the new intent carrying CONV_MODE data.
		mData = (MailPageResult)intent.getSerializableExtra(MAIL_BODY_KEY);
		mMode = intent.getIntExtra(MODE_KEY, CONV_MODE);
		List<AttachItem> list = mData.getMailItem().getAttachList();
		mAdapter.setAttachItemList(list);
		// More than ten attachments triggers the over-limit alert; for example, 11 attachments
		// shows it and 10 does not.
		if (mData.getMailItem().getAttach() > 10)
		{
			String title = getString(StringRes2.AttachList_AttachListTitle);
			String message = getString(StringRes2.AttachList_OverMaxListMessage);
			showAlert(title, message);
		}
		super.onNewIntent(intent);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		// The saved state is kept by the application under this class rather than in the Bundle,
		// and may be null if nothing was saved.
		AttachListState state = (AttachListState)mApplication.restoreInstance(getClass());
		if (state != null)
		{
			mMode = state.getMode();
			mData = state.getData();
			// The adapter list is replaced only in CONV_MODE, the only mode that restores a list
			// from mData.
			if (mMode == CONV_MODE && mData != null)
			{
				List<AttachItem> list = mData.getMailItem().getAttachList();
				mAdapter.setAttachItemList(list);
			}
			mShowFirst = state.getShowFirst();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// mShowFirst is cleared before any check, so the over-limit alert appears at most once per
		// saved state. It stays cleared across restores because onSaveInstanceState saves the
		// flag.
		if (mShowFirst)
		{
			mShowFirst = false;
			// When mData holds a polling event that the superclass handles, the alert is skipped.
			// In VIEW_MODE mData may be null, and existPollingResponse then returns false.
			if (existPollingResponse(mData))
			{
				return;
			}
			MailItem mailItem = null;
			if (mMode == CONV_MODE)
			{
				mailItem = mData.getMailItem();
			}
			else
			{
				mailItem = mMailItem;
			}
			if (mailItem.getAttach() > 10)
			{
				String title = getString(StringRes2.AttachList_AttachListTitle);
				String message = getString(StringRes2.AttachList_OverMaxListMessage);
				showAlert(title, message);
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// isFileEdit becomes true once an edit session starts (postNetAccessStartEditFile). From
		// then on, any state saved earlier remains the one that is restored.
		if (!isFileEdit)
		{
			// ファイル更新中は呼ばれないようにしたい
			AttachListState state = new AttachListState();
			state.setData(mData);
			state.setShowFirst(mShowFirst);
			state.setMode(mMode);
			mApplication.saveInstance(getClass(), state);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	protected boolean postNetAccess(int action, ApiResponse response)
	{
		// A false result from the superclass stops dispatch, and the progress dialog is then left
		// for the superclass to manage.
		if (!super.postNetAccess(action, response))
		{
			return false;
		}

		// The dialog is dismissed before dispatch because several handlers immediately start
		// another request that shows a new dialog.
		dismissNetDialog();

		switch (action)
		{
		case STATUS_CONV_ATTACH:
			postNetAccessConvAttach(response);
			break;
		case STATUS_VIEW_ATTACH:
			postNetAccessViewAttach(response);
			break;
		case STATUS_GET_ATTACH:
			postNetAccessGetAttach(response);
			break;
		case STATUS_DOWNLOAD_ATTACH:
			postNetAccessDownloadAttach(response);
			break;
		case STATUS_CONVERT_TO_PDF:
			postNetAccessConvertToPdf((ConvertResponse) response);
			break;
		case STATUS_GET_PDF_FILE:
			postNetAccessGetPdfFile((PdfFileResponse) response);
			break;
		// ファイル編集サービス情報取得
		case 87:
			postNetAccessGetUploadFileServices((UploadInfo)response);
			break;
		// ファイル編集の開始
		case 85:
			postNetAccessStartEditFile((EditUrlResponse)response);
			break;
		}
		return true;
	}

	/**
	 * Builds the sheet entries in a fixed order: direct browse first, then one entry per
	 * conversion method, then one per edit method. Each listener copies the attachment's number
	 * and name into the fields before starting its request, because the response handlers read
	 * those fields rather than the item.
	 */
	private void showFileBrowseActionSheet(boolean existDirectBrowse, final List<ConvertMethodInfo> convertMethods, final AttachItem attachItem, final int pos, final boolean inZipFile, final String zipPassword, final List<FileEditMethod> availableFileEditMethodList)
	{
		ActionSheetDialog sheet = createActionSheet();
		List<ActionItem> action_item_list = new ArrayList<ActionItem>();
		if (existDirectBrowse)
		{
			ActionItem directItem = new ActionItem(getString(StringRes2.FileBrowse_DirectBrowse));
			directItem.setActinListener(new ActionListener(){
					@Override
					public void onActionFired()
					{
						mFileNo = attachItem.getFileNo();
						mFileName = attachItem.getFilename();
						// 従来どおり、データをそのままサーバーより取得
						doDownloadAttach(mFileNo, mFileName, inZipFile, zipPassword);
					}
				});
			action_item_list.add(directItem);
		}
		for (final ConvertMethodInfo method2 : convertMethods)
		{
			ActionItem item = new ActionItem(method2.getName());

			ActionListener listener;
			// Only JPEG, SVGT and PDF methods get a listener. An entry for any other method is
			// still added to the sheet, but it has no action.
			if (method2.getMethod() == ConvertMethod.JPEG || method2.getMethod() == ConvertMethod.SVGT)
			{
				listener = new ActionListener(){
					@Override
					public void onActionFired()
					{
						// 従来どおり変換実行
						doConvertToJpegOrSvgt(attachItem, pos, inZipFile, zipPassword);
					}
				};
				item.setActinListener(listener);
			}
			else if (method2.getMethod() == ConvertMethod.PDF)
			{
				// The quality is captured per method, so each PDF entry converts with its own
				// setting.
				final int quality = method2.getQuality();
				listener = new ActionListener(){
					@Override
					public void onActionFired()
					{
						// PDFへ変換
						mFileName = attachItem.getFilename();
						mFileNo = attachItem.getFileNo();
						doConvertToPdf(mFileNo, inZipFile, zipPassword, quality);
					}
				};
				item.setActinListener(listener);
			}
			action_item_list.add(item);
		}
		for (final FileEditMethod method : availableFileEditMethodList)
		{
			String text = "";
			// Only the key fileEdit.online.0.name maps to a label string. Entries with any other
			// key are added with empty text.
			if (method.getKey().equals("fileEdit.online.0.name")) text = getString(StringRes2.fileedit_online_0_name);
			ActionItem item = new ActionItem(text);
			item.setActinListener(new ActionListener()
			{
				@Override
				public void onActionFired()
				{
					mFileNo = attachItem.getFileNo();
					editMethod = method.getMethod();
					mFileName = attachItem.getFilename();
					mInZipFile = inZipFile;
					mZipPassword = zipPassword;

					// An edit first fetches the upload services. The edit request itself is sent
					// from postNetAccessGetUploadFileServices, which reads the fields set just
					// above.
					getUploadFileServices();
				}
			});
			action_item_list.add(item);
		}

		sheet.setActionSheetItems(action_item_list);
		sheet.setLogoutButtonEnable(false);
		showActionSheet(sheet);
	}

	/**
	 * Chooses the mail API by mData's URL and returns null for any URL not listed. getAttach and
	 * downloadAttach follow the same pattern with the same five URLs.
	 */
	private ConvAttachResult convAttach(AttachRequest request)
		throws HttpException, ConnectionException2, ServerException
	{
		String action = mData.getUrl();
		if (action.equals("Pop.do"))
		{
			PopMailActions api = getDataAccessInstance(PopMailActions.class);
			return api.convAttach(request);
		}
		else if (action.equals("Exchange.do"))
		{
			ExchangeApi api = getDataAccessInstance(ExchangeApi.class);
			return api.convAttach(request);
		}
		else if (action.equals("Imap.do"))
		{
			ImapApi api = getDataAccessInstance(ImapApi.class);
			return api.convAttach(request);
		}
		else if (action.equals("Notes.do"))
		{
			NotesApi api = getDataAccessInstance(NotesApi.class);
			return api.convAttach(request);
		}
		else if (action.equals("Svgt.do"))
		{
			MailActionConfig api = getDataAccessInstance(MailActionConfig.class);
			return api.convAttach(request);
		}
		return null;
	}

	/**
	 * Unlike the other dispatchers, this also accepts the WebBrowser.do and FileManager.do URLs.
	 * An unknown URL is logged before null is returned.
	 */
	private AttachView viewAttach(MailRequest request)
		throws HttpException, ConnectionException2, ServerException
	{
		String action = mData.getUrl();
		if (action.equals("Pop.do"))
		{
			PopMailActions api = getDataAccessInstance(PopMailActions.class);
			return api.viewAttach(request);
		}
		else if (action.equals("Exchange.do"))
		{
			ExchangeApi api = getDataAccessInstance(ExchangeApi.class);
			return api.viewAttach(request);
		}
		else if (action.equals("Imap.do"))
		{
			ImapApi api = getDataAccessInstance(ImapApi.class);
			return api.viewAttach(request);
		}
		else if (action.equals("Notes.do"))
		{
			NotesApi api = getDataAccessInstance(NotesApi.class);
			return api.viewAttach(request);
		}
		else if (action.equals("Svgt.do"))
		{
			MailActionConfig api = getDataAccessInstance(MailActionConfig.class);
			return api.viewAttach(request);
		}
		else if(action.equals("WebBrowser.do"))
		{
			WebBrowserApi api = getDataAccessInstance(WebBrowserApi.class);
			return api.viewAttach(request);
		}
		else if(action.equals("FileManager.do"))
		{
			FileManagerService api = getDataAccessInstance(FileManagerService.class);
			return api.viewAttach(request);
		}
		Log.w(getClass().getSimpleName(), "viewAttach unknown action:"+action);
		return null;
	}

	private MailPageResult getAttach(AttachRequest request)
		throws HttpException, ConnectionException2, ServerException
	{
		String action = mData.getUrl();
		if (action.equals("Pop.do"))
		{
			PopMailActions api = getDataAccessInstance(PopMailActions.class);
			return api.getAttach(request);
		}
		else if (action.equals("Exchange.do"))
		{
			ExchangeApi api = getDataAccessInstance(ExchangeApi.class);
			return api.getAttach(request);
		}
		else if (action.equals("Imap.do"))
		{
			ImapApi api = getDataAccessInstance(ImapApi.class);
			return api.getAttach(request);
		}
		else if (action.equals("Notes.do"))
		{
			NotesApi api = getDataAccessInstance(NotesApi.class);
			return api.getAttach(request);
		}
		else if (action.equals("Svgt.do"))
		{
			MailActionConfig api = getDataAccessInstance(MailActionConfig.class);
			return api.getAttach(request);
		}
		return null;
	}

	/**
	 * Extension point used by doNetAccess for STATUS_GET_ATTACH, so a subclass can replace how the
	 * fetch is made without touching the dispatch.
	 */
	protected MailPageResult getAttachForOverride(AttachRequest request)
		throws HttpException, ConnectionException2, ServerException
	{
		return getAttach(request);
	}

	protected AttachDownloadResult downloadAttach(AttachRequest request)
		throws HttpException, ConnectionException2, ServerException
	{
		String action = mData.getUrl();
		if (action.equals("Pop.do"))
		{
			PopMailActions api = getDataAccessInstance(PopMailActions.class);
			return api.downloadAttach(request);
		}
		else if (action.equals("Exchange.do"))
		{
			ExchangeApi api = getDataAccessInstance(ExchangeApi.class);
			return api.downloadAttach(request);
		}
		else if (action.equals("Imap.do"))
		{
			ImapApi api = getDataAccessInstance(ImapApi.class);
			return api.downloadAttach(request);
		}
		else if (action.equals("Notes.do"))
		{
			NotesApi api = getDataAccessInstance(NotesApi.class);
			return api.downloadAttach(request);
		}
		else if (action.equals("Svgt.do"))
		{
			MailActionConfig api = getDataAccessInstance(MailActionConfig.class);
			return api.downloadAttach(request);
		}
		return null;
	}

	/**
	 * Conversion to PDF and the PDF file fetch always go to FileConverter, whatever mData's URL
	 * is.
	 */
	private ConvertResponse convertToPdf(ConvertRequest request)
		throws HttpException, ServerException
	{
		FileConverter api = getDataAccessInstance(FileConverter.class);
		return api.convert(request);
	}

	private PdfFileResponse getPdfFile(PdfFileRequest request)
		throws HttpException, ServerException
	{
		FileConverter api = getDataAccessInstance(FileConverter.class);
		return api.getFile(request);
	}

	@Override
	protected ApiResponse doNetAccess(final int action, ApiRequest request)
		throws NetAccessException
	{
		ApiResponse response = null;
		switch (action)
		{
		case STATUS_CONV_ATTACH:
			response = convAttach((AttachRequest)request);
			break;
		case STATUS_VIEW_ATTACH:
			response = viewAttach((MailRequest)request);
			break;
		case STATUS_GET_ATTACH:
			response = getAttachForOverride((AttachRequest)request);
			break;
		case STATUS_DOWNLOAD_ATTACH:
			response = downloadAttach((AttachRequest)request);
			break;
		case STATUS_CONVERT_TO_PDF:
			response = convertToPdf((ConvertRequest)request);
			break;
		case STATUS_GET_PDF_FILE:
			response = getPdfFile((PdfFileRequest)request);
			break;
		case STATUS_GET_MENU_TREE:
			response = super.doNetAccess(action, request);
			break;
		
		// ファイル編集サービス情報取得
		case 87:
			response = startGetUploadFileServices((FileEditInfo)request);
			break;
		// ファイル編集の開始
		case 85:
			response = startEditFile((StartEditRequest)request);
			break;
		default:
			response = super.doNetAccess(action, request);
			break;
		}

		// For PDF conversion, code 491 opens the single-password dialog and code 492 opens the
		// read/write password dialog. Each dialog's callback resends this same request object
		// under the same action, with the entered passwords set on it.
		int code = response.getCode();
		if ((action == STATUS_CONVERT_TO_PDF) && (code == 491 || code == 492)) {
            FragmentManager fm = getSupportFragmentManager();
            if ( code == 491 ) {
                PasswordDialogFragment.PasswordFragment fragment = new PasswordDialogFragment.PasswordFragment(AttachListActivity.this,
                        new ResultCallback<PasswordDialogFragment.PasswordFragment>() {
                            @Override
                            public void callback(PasswordDialogFragment.PasswordFragment data) {
                                readPasswordCheck(action, request, data.getPassword());
                            }
                        });
                fragment.show(fm, "password_dialog");
            } else if ( code == 492 ) {
                ReadWritePasswordFragment fragment = new ReadWritePasswordFragment(AttachListActivity.this,
                        new ResultCallback<ReadWritePasswordFragment>() {
                            @Override
                            public void callback(ReadWritePasswordFragment data) {
                                readWritePasswordCheck(action, request, data.getReadPassword(), data.getWritePassword());
                            }
                        });
                fragment.show(fm, "password_read_write_dialog");
            }
        }
		// After a successful (200) conversion or zip request that carried a non-empty zip
		// password, the password is stored in the application under
		// providerNo+folderId+fileNo+messageId. For example, provider 3, folder INBOX, file 2 and
		// message m1 give "3+INBOX+2+m1". A password is stored only when none is recorded yet for
		// that key.
		if ((request instanceof ConvertRequest || request instanceof ZipAttachRequest) && code == 200)
		{
			String key = "";
			if (request instanceof ConvertRequest) {
				ConvertRequest convReq = (ConvertRequest)request;
				if(convReq.getZipPassword() != null && !convReq.getZipPassword().equals("") ) {
					key += convReq.getProviderNo();
					key += "+" + convReq.getFolderId();
					key += "+" + convReq.getFileNo();
					key += "+" + convReq.getMessageId();
					if (mApplication.getZipPassword(key).equals("")) {
						mApplication.setZipPassword(key, convReq.getZipPassword());
					}
				}
			} else if (request instanceof ZipAttachRequest) {
				ZipAttachRequest zipAttachReq = (ZipAttachRequest)request;
				if (zipAttachReq.getPassword() != null && !zipAttachReq.getPassword().equals("") ) {
					key += zipAttachReq.getProviderNo();
					key += "+" + zipAttachReq.getFolderId();
					ArrayList<Integer> list = new ArrayList<Integer>();
					// A zip request can list several files, but only the first file number goes
					// into the key.
					key += "+" + zipAttachReq.getFileNoList().get(0);
					key += "+" + zipAttachReq.getMessageId();
					if (mApplication.getZipPassword(key).equals("")) {
						mApplication.setZipPassword(key, zipAttachReq.getPassword());
					}
				}
			}
		}
		return response;
	}

   /**
    * The request must be a ConvertRequest. The read password is set on it, and the same action is
    * restarted with a fresh progress dialog.
    */
   protected void readPasswordCheck(int action,  ApiRequest request, String password) {
        ConvertRequest req = (ConvertRequest)request;
        req.setFilePasswordForRead(password);
        // サーバーと通信開始
        showNetDialog(getString(StringRes2.NetDialog_GetAttach));
        startNetAccess(action, request);
    }

    /**
     * Same as readPasswordCheck, but sets both the read and the write password before resending.
     */
    protected void readWritePasswordCheck(int action,  ApiRequest request, String passwordForRead, String passwordForWrite) {
        ConvertRequest req = (ConvertRequest)request;
        req.setFilePasswordForRead(passwordForRead);
        req.setFilePasswordForWrite(passwordForWrite);
        // サーバーと通信開始
        showNetDialog(getString(StringRes2.NetDialog_GetAttach));
        startNetAccess(action, request);
    }


	private void postNetAccessConvAttach(ApiResponse response)
	{
		// A response that carries a polling event handled by existPollingResponse ends here
		// without the completion alert.
		if (existPollingResponse(response))
		{
			return;
		}

		// The message text depends on whether the server is store-less. Confirming the alert
		// closes this screen.
		showAlert(
			getString(StringRes2.AttachList_ConvAttachTitle),
			getString(mApplication.isStoreLessServer()
				? StringRes2.AttachList_ConvAttachMessage
				: StringRes2.AttachList_ConvAttachMessage_Not_StoreLessServer
			),
			new AlertCallback()
			{
				public void perform()
				{
					finish();
				}
			}
			);
	}

	private void postNetAccessViewAttach(ApiResponse response)
	{
		// The view data reaches SvgtActivity through the global object "SvgtResponse" rather than
		// the intent. mFileNo must already hold the file number requested in doViewAttach.
		AttachView view = (AttachView)response;

		// folderId,menuIdなどは前画面から引き継いだmDataから設定する
		FolderInfo info = new FolderInfo(mData);

		Intent intent = new Intent(this, SvgtActivity.class);
		setGlobalObject("SvgtResponse", view);
		intent.putExtra("MailItem", mData.getMailItem());
		intent.putExtra("fileNo", mFileNo);
		intent.putExtra("Action", info);
		startActivity(intent);
	}

	private void postNetAccessGetAttach(ApiResponse response)
	{
		MailPageResult result = (MailPageResult) response;

		// An empty attachment list is only logged, and no view request follows.
		if (result.getMailItem().getAttachList().size() == 0) {
			Log.e(this.getClass().getSimpleName(), "postNetAccess NotFound AttachList");
			return;
		}

		// Merges the returned statuses into the mail's own attachment list and refreshes the
		// adapter with it, so the rows show the new status.
		List<AttachItem> list = updateAttachList(result.getMailItem().getAttachList());
		if (list != null && list.size() > 0) {
			mAdapter.setAttachItemList(list);
		}

		list =result.getMailItem().getAttachList();
		// Starts from the first returned item and switches to the one whose number matches
		// mFileNo. If none matches, the first item's status decides.
		AttachItem item = list.get(0);

		for (AttachItem item2 :list)
		{
			if (item2.getFileNo() == mFileNo)
			{// 該当する添付ファイル
				item = item2;
			}
		}

		// Only PRINTING or SUCCESS continue. Any other status stops here after logging.
		if (!isOkStatus(item)) {
			Log.e(this.getClass().getSimpleName(), "postNetAccess NotFound AttachList");
			return;
		}

		// The view request is posted to mHandler, so it starts after this handler has returned
		// instead of running inside it.
		mHandler.post(new Runnable() {
			public void run() {
				doViewAttach(mFileNo);
			}
		});
	}

	private void postNetAccessDownloadAttach(ApiResponse response)
	{
		AttachDownloadResult result = (AttachDownloadResult)response;

		// Only PDF file names open the viewer. For other names this handler starts nothing.
		if ( FileBrowseUtil.isPdfFileName(mFileName) ) {

			Intent intent = new Intent(this,PdfViewerActivity.class);

			// The viewer receives the bytes and the name through global objects, not intent
			// extras.
			setGlobalObject("PdfData", result.getData());
 			setGlobalObject("PdfName", mFileName);

			startActivity(intent);
		}
	}

	private boolean isOkStatus(AttachItem item)
	{
		return AttachStatus.PRINTING.equals(item.getAttachStatus())
			|| AttachStatus.SUCCESS.equals(item.getAttachStatus());
	}

	/**
	 * 添付ファイルリストのアイテム選択時の処理
	 * @param item 添付ファイルアイテム
	 * @param pos 添付ファイルアイテムのポジション
	 */
	public void attachItemClicked(final AttachItem item, final int pos)
	{
		// zipファイルの添付ファイルではない
		dispatchAttachItemClickedAction(item, pos, false, null);
	}

	/**
	 * 添付ファイルのファイル形式による処理分岐(表示方法選択肢を表示)
	 */
	protected void dispatchAttachItemClickedAction(final AttachItem item, final int pos, final boolean inZipFile, final String zipPassword)
	{
		// Without multi-browse every tap goes to doConvertToJpegOrSvgt. With it, the checks below
		// run in order, and the first that matches acts and returns.
		if (FileBrowseUtil.isMultiBrowseAvailable(mApplication))
		{// マルチブラウズ版
			String pathname = item.getFilename();
			String extension = FileBrowseUtil.extractExtension(pathname);

			boolean existDirectBrowse = FileBrowseUtil.isDirectBrowseAvailable(extension, mApplication);
			List<ConvertMethodInfo> convertMethods = FileBrowseUtil.getAvailableFileConvertMethods(extension, mApplication);
			List<FileEditMethod> availableFileEditMethodList = FileBrowseUtil.getAvailableFileEditMethod(extension, mApplication);
			// Despite its name, method holds the number of available edit methods.
			int method = availableFileEditMethodList.size();

			// With neither direct browse nor any conversion method, the file cannot be shown at
			// all. This check comes before the edit-only case, so a file that can only be edited
			// also ends here.
			if (!existDirectBrowse && convertMethods.size() < 1)
			{// 直接表示もファイル変換もできないため、使用不可表示
				String title = getString(StringRes2.AttachList_NotSupportAttachFileTitle);
				String message = getString(StringRes2.AttachList_NotSupportAttachFileMessage);
				showAlert(title, message);
				return;
			}

			// When connected to an app, only the primary way of showing the file is kept. The
			// conversion list is rebuilt to hold the primary method or nothing.
			if (isAppliConnect())
			{// アプリ連携時はプライマリの表示方法のみ
				boolean directBrowseAvailable = existDirectBrowse;
				existDirectBrowse = FileBrowseUtil.isDirectBrowsePrimary(extension, directBrowseAvailable, convertMethods);
			
				ConvertMethodInfo primary = FileBrowseUtil.extractPrimaryFileConvertMethod(extension, directBrowseAvailable, convertMethods);
				convertMethods.clear();
				if (primary != null)
				{// プライマリのファイル変換方式が定義されている
					convertMethods.add(primary);
				}
			}

			// Example: direct browse available, no conversions and no edit methods means the file
			// is downloaded without showing the sheet.
			if (existDirectBrowse && convertMethods.size() < 1 && method < 1)
			{// 従来どおり、データをそのままサーバより取得
				mFileNo = item.getFileNo();
				mFileName = item.getFilename();
				doDownloadAttach(mFileNo, mFileName, inZipFile, zipPassword);
				return;
			}

			// Example: no direct browse, exactly one PDF method and no edit methods converts
			// straight to PDF with that method's quality. A single method of another kind returns
			// without doing anything.
			if (!existDirectBrowse && convertMethods.size() == 1 && method < 1)
			{
				if (convertMethods.get(0).getMethod() == ConvertMethod.JPEG || convertMethods.get(0).getMethod() == ConvertMethod.SVGT)
				{
					// 従来どおり変換実行
					doConvertToJpegOrSvgt(item, pos, inZipFile, zipPassword);
					return;
				}
				else if (convertMethods.get(0).getMethod() == ConvertMethod.PDF)
				{
					// PDFへ変換
					mFileName = item.getFilename();
					mFileNo = item.getFileNo();
					doConvertToPdf(mFileNo, inZipFile, zipPassword, convertMethods.get(0).getQuality());
					return;
				}
				return;
			}

			// A single edit method, with nothing else available, starts the edit flow directly by
			// fetching upload services.
			if (method == 1 && !existDirectBrowse && convertMethods.size() < 1)
			{// 該当するファイル編集方式が1つのみ存在
				String m = availableFileEditMethodList.get(0).getMethod();
				mFileNo = item.getFileNo();
				this.editMethod = m;
				mFileName = item.getFilename();
				mInZipFile = inZipFile;
				mZipPassword = zipPassword;

				getUploadFileServices();
				return;
			}

			// 表示方法選択肢を表示
			showFileBrowseActionSheet(existDirectBrowse, convertMethods, item, pos, inZipFile, zipPassword, availableFileEditMethodList);
		}
		else
		{// 従来どおり、変換実行
			doConvertToJpegOrSvgt(item, pos, inZipFile, zipPassword);
		}
	}

	/**
	 * 添付ファイルのファイルタイプに応じてシンプルモードorSVGTファイルに変換します。
	 *
	 * @param item 添付ファイルアイテム
	 * @param pos 添付ファイルアイテムのポジション
	 */
	final void doConvertToJpegOrSvgt(AttachItem item, int pos, boolean inZipFile, String zipPassword)
	{
		// The status comes from the adapter row at pos, not from item. NONE either fetches the
		// file now or marks the row for batch conversion, depending on mbSyncGetAttach. PRINTING
		// and SUCCESS already have view data on the server, so they go straight to the view
		// request. Other statuses are ignored.
		AttachStatus status = mAdapter.getAttachStatus(pos);

		switch (status)
		{
		case NONE:
			if (mbSyncGetAttach) {
				mFileNo = item.getFileNo();

				doGetAttach(mFileNo, inZipFile, zipPassword);
			} else {
				mAdapter.setItemSelected(pos);
			}
			break;
		case PRINTING:
		case SUCCESS:
			mFileNo = item.getFileNo();
			doViewAttach(mFileNo);
			break;
		default:
			break;
		}
	}

	/**
	 * 選択したファイルの表示データをサーバーより取得します。
	 * @param fileNo ファイル番号
	 */
	final void doViewAttach(int fileNo)
	{
		// Every request field except the file number comes from mData, so this path needs the
		// CONV_MODE mail data.
		int providerNo = mData.getProviderNo();
		String folderId = mData.getFolderId();
		FolderType folderType = mData.getMenuId();
		MailType mailType = mData.getMailItem().getMailType();
		String messageId = mData.getMailItem().getMessageId();

		MailRequest request = new MailRequest(getSessionId(),
				providerNo, folderId, folderType, mailType,
				messageId, fileNo);

		showNetDialog(getString(StringRes2.NetDialog_ViewAttach));
		startNetAccess(STATUS_VIEW_ATTACH, request);
	}

	/**
	 * 選択したファイルのファイルデータをサーバーよりダウンロードします。
	 * @param fileNo ファイル番号
	 * @param fileName ファイル名
	 * @param inZipFile zipの添付ファイルかのフラグ
	 * @param zipPassword zipのパスワード
	 */
	protected void doDownloadAttach(int fileNo, String fileName, boolean inZipFile, String zipPassword)
	{
		// PDF downloads need the rendering service app. When it is missing, the user is offered an
		// update or a choice of download source, and no request is sent.
		if (FileBrowseUtil.isPdfFileName(fileName)		// PDFファイル
			&& !PDFRenderingServiceUtil.isPDFRenderingServiceInstalled(mApplication))
		{// PDFRenderingServiceアプリ未導入
			if (ApkUpdateHelper.availableUpdateApk(this, "pdfrenderingservice"))
			{
				// アップデートの確認ダイアログを表示
				ApkUpdateHelper.downloadWithConfirm(this, "pdfrenderingservice");
				return;
			}
			else
			{
				// ダウンロード先選択ダイアログを表示
				FileBrowseUtil.confirmPDFRenderingServiceApplicationDownload(this);
				return;
			}
		}

		int providerNo = mData.getProviderNo();
		String folderId = mData.getFolderId();
		FolderType folderType = mData.getMenuId();
		MailType mailType = mData.getMailItem().getMailType();
		String messageId = mData.getMailItem().getMessageId();

		// The request takes a list of file numbers, but here it always holds exactly one.
		List<Integer> fileNoList = new ArrayList<Integer>();
		fileNoList.add(Integer.valueOf(fileNo));

		AttachRequest request = new AttachRequest(getSessionId(),
				providerNo, folderId, folderType, mailType,
				messageId, fileNoList);

		showNetDialog(getString(StringRes2.NetDialog_DownloadAttach));
		startNetAccess(STATUS_DOWNLOAD_ATTACH, request);
	}

	protected void doConvertToPdf(int fileNo, boolean inZipFile, String zipPassword, int quality)
	{
		// PDF conversion needs the rendering service app whatever the file type, and shows the
		// same update or download prompts when it is missing.
		if ( !PDFRenderingServiceUtil.isPDFRenderingServiceInstalled(mApplication) )
		{// PDFRenderingServiceアプリ未導入
			if (ApkUpdateHelper.availableUpdateApk(this, "pdfrenderingservice"))
			{
				// アップデートの確認ダイアログを表示
				ApkUpdateHelper.downloadWithConfirm(this, "pdfrenderingservice");
				return;
			}
			else
			{
				// ダウンロード先選択ダイアログを表示
				FileBrowseUtil.confirmPDFRenderingServiceApplicationDownload(this);
				return;
			}
		}

		// Saved for postNetAccessConvertToPdf, which has to request the converted file with the
		// same quality.
		mConvertQuality = quality;

		int providerNo = mData.getProviderNo();
		String folderId = mData.getFolderId();
		String messageId = mData.getMailItem().getMessageId();
		ConvertMethod method = ConvertMethod.PDF;

		ConvertRequest request = new ConvertRequest(getSessionId(), method, providerNo, folderId, messageId, fileNo, quality );
		request.setInZipFile(inZipFile);
		request.setZipPassword(zipPassword);

		showNetDialog(getString(StringRes2.NetDialog_GetAttach));
		startNetAccess(STATUS_CONVERT_TO_PDF, request);
	}

	private void postNetAccessConvertToPdf(ConvertResponse response)
	{
		// Conversion and retrieval are separate calls. A successful conversion chains to fetching
		// the PDF, using the file number and quality saved when the conversion started.
		doGetPdfFile(mFileNo, mConvertQuality);
	}

	protected void doGetPdfFile(int fileNo, int quality)
	{
		int providerNo = mData.getProviderNo();
		String folderId = mData.getFolderId();
		String messageId = mData.getMailItem().getMessageId();
		ConvertMethod method = ConvertMethod.PDF;

		PdfFileRequest request = new PdfFileRequest(getSessionId(), method, providerNo, folderId, messageId, fileNo, quality );

		showNetDialog(getString(StringRes2.NetDialog_ViewAttach));
		startNetAccess(STATUS_GET_PDF_FILE, request);
	}

	private void postNetAccessGetPdfFile(PdfFileResponse response)
	{
		Intent intent = new Intent(this,PdfViewerActivity.class);

		setGlobalObject("PdfData", response.getFileData());
		// The viewer name is the base name of mFileName with its name changed to a PDF one.
		setGlobalObject("PdfName", FileBrowseUtil.convertFilenameToPdf(FileBrowseUtil.getFileName(mFileName)));

		startActivity(intent);
	}

	protected MailPageResult getMailData()
	{
		return mData;
	}

	protected MailItem getMailItem()
	{
		return mMailItem;
	}

	/**
	 * Sends every attachment currently selected in the adapter in one conversion request. With
	 * nothing selected, no request or dialog appears.
	 */
	public void doConvAttach()
	{
		int providerNo = mData.getProviderNo();
		String folderId = mData.getFolderId();
		FolderType folderType = mData.getMenuId();
		MailType mailType = mData.getMailItem().getMailType();
		String messageId = mData.getMailItem().getMessageId();

		List<AttachItem> items = mAdapter.getSelectedItem();

		if (items == null || items.size() == 0)
		{
			return;
		}

		List<Integer> fileNoList = new ArrayList<Integer>();
		for (AttachItem item : items)
		{
			fileNoList.add(Integer.valueOf(item.getFileNo()));
		}

		AttachRequest request = new AttachRequest(getSessionId(),
				providerNo, folderId, folderType, mailType,
				messageId, fileNoList);

		showNetDialog(getString(StringRes2.NetDialog_ConvAttach));
		startNetAccess(STATUS_CONV_ATTACH, request);
	}

	/**
	 * Copies statuses into the mail's attachment list by matching file numbers, and changes those
	 * items in place. Returned items without a match are skipped. An empty response list returns
	 * null, and the caller then leaves the adapter unchanged.
	 */
	private List<AttachItem> updateAttachList(List<AttachItem> resList)
	{
		List<AttachItem> mailItemList = null;
		if (resList.size() == 0)
		{
			return null;
		}
		if (mMode == CONV_MODE)
		{
			mailItemList = mData.getMailItem().getAttachList();
		}
		else
		{
			mailItemList = mMailItem.getAttachList();
		}

		for (AttachItem resItem : resList)
		{
			for (AttachItem attachItem: mailItemList)
			{
				if (attachItem.getFileNo() == resItem.getFileNo())
				{// 該当する添付ファイル
					attachItem.setAttachStatus(resItem.getAttachStatus());
				}
			}
		}

		return mailItemList;
	}

	/**
	 * 添付ファイルリストのアダプター作成
	 * @param list 添付ファイルリスト
	 * @param mode 変換モードか否かのフラグ
	 * @param syncGetAttachEnable 同期APIで添付ファイルを取得するか否かのフラグ
	 * @return 添付ファイルリストのアダプター
	 */
	protected AttachListAdapter buildAttachListAdapter(List<AttachItem> list, boolean mode, boolean syncGetAttachEnable)
	{
		return new AttachListAdapter(this, list, mode, syncGetAttachEnable);
	}

	/**
	 * 選択したファイルデータをサーバーより取得します。
	 * @param fileNo ファイル番号
	 * @param inZipFile zipの添付ファイルかのフラグ
	 * @param zipPassword zipのパスワード
	 */
	protected void doGetAttach(int fileNo, boolean inZipFile, String zipPassword)
	{
		int providerNo = mData.getProviderNo();
		String folderId = mData.getFolderId();
		FolderType folderType = mData.getMenuId();
		MailType mailType = mData.getMailItem().getMailType();
		String messageId = mData.getMailItem().getMessageId();

		List<Integer> fileNoList = new ArrayList<Integer>();
		fileNoList.add(Integer.valueOf(fileNo));

		AttachRequest request = new AttachRequest(getSessionId(),
				providerNo, folderId, folderType, mailType,
				messageId, fileNoList);

		showNetDialog(getString(StringRes2.NetDialog_GetAttach));
		startNetAccess(STATUS_GET_ATTACH, request);
	}

	@Override
	public boolean existPollingResponse(ApiResponse response)
	{
		// A null response, such as mData in VIEW_MODE, counts as having no polling response.
		if (response == null)
		{
			return false;
		}
		Event2 event = response.getEvent();
		if (event != null)
		{
			String eventMessageId = event.getEventMailItem().getMessageId();
			String messageId;
			if (response instanceof MailPageResult)
			{
				messageId = ((MailPageResult) response).getMailItem().getMessageId();
			}
			else if (response instanceof ConvAttachResult)
			{
				messageId = mData.getMailItem().getMessageId();
			}
			else
			{
				messageId = "";
			}
			// 表示中のメールに対するイベントは処理済みとしない
			if (messageId.equals(eventMessageId))
			{
				return false;
			}
		}
		return super.existPollingResponse(response);
	}

	public AttachListAdapter getAdapter()
	{
		return mAdapter;
	}

	public MailPageResult getData()
	{
		return mData;
	}

	protected ListView getListView()
	{
		return mListView;
	}

	/**
	 * 添付ファイルアップロードの利用可否フラグを返却するメソッド
	 * @return 添付ファイルアップロードの利用可否フラグ
	 */
	protected boolean canUpload() {
        // Upload is allowed only when the service list allows attachment upload for this provider,
        // the config enable value is exactly 1, and at least one configured upload service is
        // present.
        boolean attachUploadEnable = (attachFileUploadConfig.enable == 1 ? true : false);
        return (
                ServiceItemUtil.isAvailableAttachmentUpload(getServiceList(), getMailData().getProviderNo())
                && attachUploadEnable
                && isExistUploadableService());
    }

    protected boolean isExistUploadableService() {
        boolean ret = false;
        // Service IDs are compared as strings. For example, a service with ID 12 matches the
        // config entry "12". The search stops at the first match, and a null service list gives
        // false.
        String[] sIdAry = attachFileUploadConfig.serviceID;
        List<ServiceItem> serviceItemList = getServiceList();
        if (serviceItemList != null) {
            for (int i=0; i<serviceItemList.size(); i++) {
                ServiceItem serviceItem = serviceItemList.get(i);
                if (Arrays.asList(sIdAry).contains(Integer.toString(serviceItem.getServiceId()))) {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * ファイル編集機能のUploadファイルサービス一覧を取得
     */
	final void getUploadFileServices() {
		// editMethod must be set before this is called, because it is copied into the request. The
		// response comes back through postNetAccess as action 87.
		FileEditInfo request = new FileEditInfo(getSessionId());
		request.setFileEditMethod(this.editMethod);

		showNetDialog(getString(StringRes2.NetDialog_GetWebPage));
		startNetAccess(87, request);
	}

	/**
	 * Uploadファイルサービス取得APIのリクエストを送信します。
	 * @param fileEdit Uploadファイルサービス取得リクエストデータ
	 * @return Uploadファイルサービス取得APIからのレスポンスデータ
	 */
	private UploadInfo startGetUploadFileServices(FileEditInfo fileEdit) throws HttpException, ServerException {
		FileEditService service = getDataAccessInstance(FileEditService.class);
		return service.getUploadFileServices(fileEdit);
	}

	/**
	 * Uploadファイルサービス取得APIのレスポンスがあった場合の処理
	 * @param response Uploadファイルサービス取得APIからのレスポンスデータ
	 */
	private void postNetAccessGetUploadFileServices(UploadInfo response) {
		if (response == null) {
			return;
		}

		// The list is stored even when empty. When it is empty, the server's text is shown as an
		// error and no edit starts.
		this.uploadFileServiceItemList = response.getUploadFileServices();
		if (response.getUploadFileServices().isEmpty()) {
			String title = getString(StringRes2.Generic_Error);
			String text = response.getText();
			showAlert(title, text);
		} else {
			doFileEdit(this.editMethod);
		}
	}

	/**
     * ファイル編集機能の実行
     * @param selectEditServiceID 選択されたファイル編集方式
     */
	protected void doFileEdit(String selectEditServiceID) {

		// All values come from fields set when the attachment was chosen and from mData. The
		// response comes back as action 85.
		StartEditRequest request = new StartEditRequest(getSessionId());
		request.setFileEditMethod(selectEditServiceID);
		request.setFileNo(this.mFileNo);
		request.setMessageId(this.mData.getMailItem().getMessageId());
		request.setProviderNo(this.mData.getProviderNo());
		request.setFolderId(this.mData.getFolderId());
		request.setInZipFile(this.mInZipFile);
		request.setZipPassword(this.mZipPassword);

		showNetDialog(getString(StringRes2.NetDialog_GetWebPage));
		startNetAccess(85, request);
	}

	/**
	 * ファイル編集受付APIのリクエストを送信します。
	 * @param fileEdit ファイル編集受付リクエストデータ
	 * @return ファイル編集受付APIからのレスポンスデータ
	 */
	private ApiResponse startEditFile(StartEditRequest fileEdit) throws HttpException, ServerException {
		FileEditService service = getDataAccessInstance(FileEditService.class);
		return service.startEdit(fileEdit);
	}

	/**
	 * ファイル編集受付APIのレスポンスがあった場合の処理
	 * @param response ファイル編集受付APIからのレスポンスデータ
	 */
	private void postNetAccessStartEditFile(EditUrlResponse response) {
		// isFileEdit is set before the editor is launched, so the onSaveInstanceState call that
		// can follow no longer overwrites the saved state.
		if (response == null) {
			return;
		}

		// ファイル編集受付おっけ
		isFileEdit = true;

		// The service list fetched earlier is wrapped in a holder so it can travel as a single
		// intent extra.
		UploadFileListHolder uploadFileListHolder = new UploadFileListHolder();
		uploadFileListHolder.setServiceItemList(this.uploadFileServiceItemList);

		// The editor activity class is resolved through the application, and it is started for a
		// result with request code 108.
		Class<?> libreOfficeBrowserActivity = getSelrerexApplication().dispatchActivity(ActivityScreen.LIBRE_OFFICE_BROWSER_ACTIVITY);
		Intent i = new Intent(this, libreOfficeBrowserActivity);
		i.putExtra("START_EDIT_RESPONSE", response);
		i.putExtra("EDIT_METHOD", this.editMethod);
		i.putExtra("FILE_NAME", mFileName);
		i.putExtra("UPLOAD_FILE_SERVICE_ITEM_LIST", uploadFileListHolder);
		this.startActivityForResult(i, 108);
	}

	/**
	 * 画面上のボタンを作成します。
	 */
	protected void setToolbarItem()
	{
		// Three slots are passed. The first two are left empty, and only the third has a button,
		// which starts the batch conversion of the selected attachments.
		ToolbarItem[] items = new ToolbarItem[3];
		items[0] = null;
		items[1] = null;
		items[2] = new ToolbarItem("Convert", getResources().getDrawable(DrawableRes2.toolbar_exec_convert));
		items[2].setActionListener(new ToolbarActionListener()
			{
				public void onActionFired()
				{
					doConvAttach();
				}
			});
		addToolbarItems(items);
	}
}
