/*
 * Extends the attachment list so ZIP attachments are expanded into entries that can be opened or
 * downloaded, with a password for encrypted ones. Building the adapter starts ZipAttachListTask on
 * the not-yet-expanded items, and finishedTask merges the returned ZipInfo results into the
 * adapter. Gets and downloads flagged as ZIP build a one-file ZipAttachRequest and start a net
 * access; the overridden getAttachForOverride and downloadAttach then send such requests to a
 * backend picked from the page URL: a mail API first, then the web browser API, then the file
 * manager.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import jp.co.allatro.android.pdfrenderingservice.PDFRenderingServiceUtil;
import jp.selrerex.android.data.file.FileBrowseUtil;
import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.ui.fragment.PasswordDialogFragment.PasswordFragment;
import jp.selrerex.android.ui.view.AttachListAdapter;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.android.ui.view.ZipAttachItem;
import jp.selrerex.android.ui.view.ZipAttachListAdapter;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.bookmark.WebBrowserApi;
import jp.selrerex.common.data.filemanager.FileManagerClient;
import jp.selrerex.common.data.filemanager.FileManagerService;
import jp.selrerex.common.data.mail.AttachDownloadResult;
import jp.selrerex.common.data.mail.AttachItem;
import jp.selrerex.common.data.mail.AttachRequest;
import jp.selrerex.common.data.mail.ExchangeApi;
import jp.selrerex.common.data.mail.ImapApi;
import jp.selrerex.common.data.mail.MailActionConfig;
import jp.selrerex.common.data.mail.MailApi;
import jp.selrerex.common.data.mail.MailPageResult;
import jp.selrerex.common.data.mail.NotesApi;
import jp.selrerex.common.data.mail.PopMailActions;
import jp.selrerex.common.data.mail.ZipAttachRequest;
import jp.selrerex.common.data.mail.ZipInfo;
import jp.selrerex.common.data.updateapk.ApkUpdateHelper;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.view.ToolbarActionListener;
import jp.selrerex.android.ui.fragment.ResultCallback;

public class ZipAttachListActivity extends AttachListActivity {

	/**
	 * Read from the launching intent in onCreate; getStringExtra yields null for an absent extra,
	 * so these may be null afterwards rather than empty.
	 */
	String mBusinesschatToken ="";
	String mBusinesschatFileID ="";
	String mBusinesschatThumb ="";

	
	/**
	 * A PDF entry needs the PDF rendering service; if it is not installed, the user is offered an
	 * update of it when one is available, otherwise a download prompt, and no request is sent.
	 */
	private void doDownloadZipAttach(int fileNo, String fileName, String password)
	{
		if (FileBrowseUtil.isPdfFileName(fileName)) {
			if (!PDFRenderingServiceUtil.isPDFRenderingServiceInstalled(mApplication)) {
				if (ApkUpdateHelper.availableUpdateApk(this, "pdfrenderingservice")) {
					ApkUpdateHelper.downloadWithConfirm(this, "pdfrenderingservice");
				} else {
					FileBrowseUtil.confirmPDFRenderingServiceApplicationDownload(this);
				}
				return;
			}
		}	
		
		// The same five values from the parent's page data are gathered in doGetZipAttach and in
		// both getZipAttachList overloads.
		MailPageResult data = super.getData();
		int providerNo = data.getProviderNo();
		String folderId = data.getFolderId();
		FolderType menuId = data.getMenuId();	
		MailType mailType = data.getMailItem().getMailType();
		String messageId = data.getMailItem().getMessageId();
		
		List<Integer> fileNos = new ArrayList<Integer>();
		fileNos.add(fileNo);	
		ZipAttachRequest zipRequest = new ZipAttachRequest(
				getSessionId(), 
				providerNo, 
				folderId, 
				menuId, 
				mailType, 
				messageId, 
				fileNos);
		zipRequest.setPassword(password);
		showNetDialog(getString(StringRes2.NetDialog_DownloadAttach));
		// Request code 400 marks a download; doGetZipAttach builds the same request but starts it
		// with 300 and another progress message.
		startNetAccess(400, zipRequest);
	}

	private void doGetZipAttach(int fileNo,String password)
	{
		MailPageResult data = super.getData();
		int providerNo = data.getProviderNo();
		String folderId = data.getFolderId();	
		FolderType menuId = data.getMenuId();
		MailType mailType = data.getMailItem().getMailType();
		String messageId = data.getMailItem().getMessageId();
		
		List<Integer> fileNos = new ArrayList<Integer>();
		fileNos.add(fileNo);		
		ZipAttachRequest zipRequest = new ZipAttachRequest(
				getSessionId(), 
				providerNo, 
				folderId, 
				menuId, 
				mailType, 
				messageId, 
				fileNos);
		zipRequest.setPassword(password);
		showNetDialog(getString(StringRes2.NetDialog_GetAttach));
		startNetAccess(300, zipRequest);
	}
	/**
	 * Backends are tried in a fixed order. For example, Imap.do is served by ImapApi, while
	 * WebBrowser.do finds no mail API and goes to the browser API; the file manager resolves only
	 * for FileManager.do.
	 */
	private AttachDownloadResult downloadZipAttach(ZipAttachRequest zipRequest)
			throws HttpException, ConnectionException2, ServerException {
		String url = getData().getUrl();
		MailApi service = getMailService(url);
		if (service != null) {
			return service.downloadZipAttach(zipRequest);
		}
		WebBrowserApi webBrowser = getWebBrowser(url);
		if(webBrowser!=null){
			return webBrowser.downloadZipAttach(zipRequest);
		}else {
			FileManagerService fileManager  = getFileManager(url); 
			return fileManager.downloadZipAttach(zipRequest);
		}
	}
	/**
	 * Only ZipAttachRequest instances take the ZIP path; any other request goes to the parent
	 * unchanged.
	 */
	@Override
	protected AttachDownloadResult downloadAttach(AttachRequest request)
			throws HttpException, ConnectionException2, ServerException {
		if (request instanceof ZipAttachRequest) {
			ZipAttachRequest zipRequest = (ZipAttachRequest) request;
			return downloadZipAttach(zipRequest);
		}
		return super.downloadAttach(request);
	}
	private MailPageResult getZipAttach(ZipAttachRequest zipRequest)
			throws HttpException, ConnectionException2, ServerException {
		String url = getData().getUrl();
		MailApi service = getMailService(url);
		if (service != null) {
			return service.getZipAttach(zipRequest);
		}
		WebBrowserApi webBrowser = getWebBrowser(url);
		if(webBrowser!=null){
			return webBrowser.getZipAttach(zipRequest);
		}else {
			FileManagerService fileManager  = getFileManager(url); 
			return fileManager.getZipAttach(zipRequest);
		}
	}
	@Override
	protected MailPageResult getAttachForOverride(AttachRequest request)
			throws HttpException, ConnectionException2, ServerException {
		if (request instanceof ZipAttachRequest) {
			ZipAttachRequest zipRequest = (ZipAttachRequest) request;
			return getZipAttach(zipRequest);
		}
		return super.getAttachForOverride(request);
	}
	
	/**
	 * Repeated adapter builds do not re-expand anything, because createZipTask picks only items
	 * whose expand state is still 0.
	 */
	@Override
	protected AttachListAdapter buildAttachListAdapter(List<AttachItem> list,
			boolean connectEnc, boolean connectChain) {
		Log.d("ZipAttachListActivity", "buildAttachListAdapter");
		createZipTask(list);
		return new ZipAttachListAdapter(this, list, connectEnc, connectChain);
	}

	@Override
	protected void doGetAttach(int fileNo,boolean zipAttach,String password) {

		if (zipAttach) {
			doGetZipAttach(fileNo,password);
			
		} else {
			super.doGetAttach(fileNo, false, password);
		}

	}
	@Override
	protected void doDownloadAttach(int fileNo, String fileName,boolean zipAttach, String password) {

		if (zipAttach) {
			doDownloadZipAttach(fileNo, fileName, password);
		} else {
			super.doDownloadAttach(fileNo, fileName, false, password);
		}
	}

	@Override
	public void attachItemClicked(AttachItem selected, int selectedIndex) {
		if (selected instanceof ZipAttachItem) {
			String zipPass = null;
			ZipAttachItem zipattach = (ZipAttachItem)selected;

			if(zipattach.getZipEntry().isEncrypted())
			{
				// Stored passwords are keyed by provider, folder, file number and message ID
				// joined with plus signs; provider 2, folder INBOX, file 5 and message m1 give
				// 2+INBOX+5+m1.
				String key = String.valueOf(getData().getProviderNo())+"+"+
						     getData().getFolderId()+"+"+
						     String.valueOf(selected.getFileNo())+"+"+
							 getData().getMailItem().getMessageId();
	
				zipPass = mApplication.getZipPassword(key);
	
				// An empty stored password opens the password dialog and returns; its
				// PasswordRetryCallback dispatches this item later with the typed password.
				if(zipPass.equals("")){
					FragmentManager fm = getSupportFragmentManager();
					PasswordFragment diag = new PasswordFragment(this, 
							new PasswordRetryCallback(this, selected, selectedIndex));
		
					diag.show(fm, "password_dialog");
					return;
				}
			}
			// Unencrypted entries reach here with a null password.
			dispatchAttachItemClickedAction(selected, selectedIndex, true, zipPass);
			
		} else
			super.attachItemClicked(selected, selectedIndex);
	}
	

	/**
	* ZIP展開の実行
	* @param items 所有しているファイルリスト
	*/
	protected void createZipTask(List<AttachItem> items) 
	{
		// Moving each picked item to state 1 before the task runs keeps a later call from queuing
		// it twice; the task still runs with an empty list when nothing qualifies.
		List<AttachItem> tasks = new ArrayList<AttachItem>();
		for (AttachItem item : items) {

			// 未展開のものだけを展開中にして対象にする
			if (item.isZipExpand()
					&& item.getZipExpandState() == 0) {
				item.setZipExpandState(1);
				tasks.add(item);
			}
		}
		new ZipAttachListTask(this).execute(tasks);
	}

	/**
	 * ZIP展開の終了
	 * @param items 展開されたファイル一覧
	 */
	protected void finishedTask(List<ZipInfo> items) {
		// The cast relies on the adapter being the ZipAttachListAdapter that
		// buildAttachListAdapter creates; the list is refreshed once, after all results are added.
		ZipAttachListAdapter adapter = (ZipAttachListAdapter) getAdapter();
	
		for (ZipInfo item : items) {
			Log.d("ZipAttachListActivity",
					"on getZipAttachList no=" + item.getFileNo());
			adapter.addZipEntries(item);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * ZIP展開の取得
	 * @param fileNo ファイルID
	 * @return 展開されたファイル一覧
	 * @throws NetAccessException
	 */
	protected ZipInfo getZipAttachList(int fileNo) throws NetAccessException {
		// Uses a plain AttachRequest with no password, and the same backend order as
		// downloadZipAttach.
		MailPageResult data = super.getData();
		int providerNo = data.getProviderNo();
		String folderId = data.getFolderId();
		FolderType menuId = data.getMenuId();
		MailType mailType = data.getMailItem().getMailType();
		String messageId = data.getMailItem().getMessageId();

		List<Integer> fileNos = new ArrayList<Integer>();
		fileNos.add(fileNo);
		AttachRequest request = new AttachRequest(getSessionId(), providerNo,
				folderId, menuId, mailType, messageId, fileNos);
		String url = getData().getUrl();
		MailApi service = getMailService(url);
		if (service != null) {
			return service.getZipAttachList(request);
		}
		WebBrowserApi webBrowser = getWebBrowser(url);
		if(webBrowser!=null){
			return webBrowser.getZipAttachList(request);
		}else{
			FileManagerService manager = getFileManager(url);
			return manager.getZipAttachList(request);
		}
	}

	/**
	 * ZIP展開の取得
	 * @param fileNo ファイルID
	 * @return 展開されたファイル一覧
	 * @throws NetAccessException
	 */
	protected ZipInfo getZipAttachList(int fileNo, String su,String rm,String zipPass) throws NetAccessException 
	{
		// su, rm and zipPass reach only the file manager path, which casts the service to
		// FileManagerClient; mail and browser backends get the request without them.
		MailPageResult data = super.getData();
		int providerNo = data.getProviderNo();
		String folderId = data.getFolderId();
		FolderType menuId = data.getMenuId();
		MailType mailType = data.getMailItem().getMailType();
		String messageId = data.getMailItem().getMessageId();

		List<Integer> fileNos = new ArrayList<Integer>();
		fileNos.add(fileNo);
		AttachRequest request = new AttachRequest(getSessionId(), providerNo,
				folderId, menuId, mailType, messageId, fileNos);
		String url = getData().getUrl();
		MailApi service = getMailService(url);
		if (service != null) {
			return service.getZipAttachList(request);
		}
		WebBrowserApi webBrowser = getWebBrowser(url);
		if(webBrowser!=null){
			return webBrowser.getZipAttachList(request);
		}else {
			FileManagerService manager = getFileManager((url));
			return ((FileManagerClient)manager).getZipAttachList(request, su, rm, zipPass);
		}
	}

	/**
	 * Exact, case-sensitive match; any other URL yields null and callers fall through to the file
	 * manager.
	 */
	public WebBrowserApi getWebBrowser(String url) {
		Class clazz = null;
		if (url.equals("WebBrowser.do")) {
			clazz = WebBrowserApi.class;
		}
		if (clazz == null)
			return null;
		return (WebBrowserApi) getDataAccessInstance(clazz);
	}
	/**
	 * All five checks run, but the strings differ, so at most one sets clazz; any other URL
	 * returns null.
	 */
	@Override
	public MailApi getMailService(String url) {
		Class clazz = null;
		if (url.equals("Pop.do")) {
			clazz = PopMailActions.class;
		}
		if (url.equals("Exchange.do")) {
			clazz = ExchangeApi.class;
		}
		if (url.equals("Imap.do")) {
			clazz = ImapApi.class;
		}
		if (url.equals("Notes.do")) {
			clazz = NotesApi.class;
		}
		if (url.equals("Svgt.do")) {
			clazz = MailActionConfig.class;
		}
		if (clazz == null)
			return null;
		return (MailApi) getDataAccessInstance(clazz);
	}

	public FileManagerService getFileManager(String url) {
		Class clazz = null;
		if (url.equals("FileManager.do")) {
			clazz = FileManagerService.class;
		}
		if (clazz == null)
			return null;
		return (FileManagerService) getDataAccessInstance(clazz);
	}

	/**
	 * Extras are read before super.onCreate, so they are already set if the parent's setup calls
	 * back into this class.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		Intent intent = getIntent();
		mBusinesschatToken = intent.getStringExtra("businesschatToken");
		mBusinesschatFileID = intent.getStringExtra("businesschatFileID");
		mBusinesschatThumb = intent.getStringExtra("businesschatThumb");
		
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void setToolbarItem() {
		
		// Slots 0 and 1 stay null; only the third slot carries a button.
		ToolbarItem[] items = new ToolbarItem[3];
		items[0] = null;
		items[1] = null;
		items[2] = new ToolbarItem("Charset",
				getResources().getDrawable(DrawableRes2.toolbar_charset));
		
		items[2].setActionListener(new NextCharsetActionListener(this));
		addToolbarItems(items);
	}
	

	static class NextCharsetActionListener implements ToolbarActionListener{
		
		final ZipAttachListActivity activity;
		
		
		
		NextCharsetActionListener(ZipAttachListActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onActionFired() {
			ZipAttachListAdapter adapter = (ZipAttachListAdapter)activity.getAdapter();
			adapter.nextCharset();
		}
		
		
	}

	/**
	 * Re-dispatches the item and index captured when the dialog opened, with zipAttach true and
	 * the typed password.
	 */
	static class PasswordRetryCallback implements ResultCallback<PasswordFragment> {

		final ZipAttachListActivity activity;
		final AttachItem selected;
		
		final int selectedIndex;
		
		PasswordRetryCallback(ZipAttachListActivity activity, AttachItem selected, int selectedIndex) {
			this.activity = activity;
			this.selected = selected;
			this.selectedIndex = selectedIndex;
		}

		@Override
		public void callback(PasswordFragment fragment) {
			activity.dispatchAttachItemClickedAction(selected, selectedIndex, true, fragment.getPassword()); 
		}

		
		
	}
}
