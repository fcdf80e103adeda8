package jp.selrerex.android.ui;

import android.annotation.TargetApi;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.text.Spanned;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.allatro.android.httpproxyservice.ProxyServiceHelper;
import jp.co.allatro.android.localproxyservice.AttachListener;
import jp.co.allatro.android.localproxyservice.ExecCallback;
import jp.co.allatro.android.https.HttpsOptions;
import jp.co.allatro.android.pdfrenderingservice.PDFRenderingServiceUtil;
import jp.selrerex.android.security.CertificatePolicy;
import jp.selrerex.android.data.file.ConnectionSettings;
import jp.selrerex.android.data.file.FileBrowseUtil;
import jp.selrerex.android.data.file.ServiceAccountUtil;
import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.data.url.UrlSessionFilter;
import jp.selrerex.android.params.WebParams;
import jp.selrerex.android.res.ArrayRes;
import jp.selrerex.android.res.DimenRes;
import jp.selrerex.android.res.DrawableRes;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutRes;
import jp.selrerex.android.res.StringRes;
import jp.selrerex.android.ui.async.BrowserCloseBridge;
import jp.selrerex.android.ui.bookmark.BookmarkManager;
import jp.selrerex.android.ui.error.ResourceMessageException;
import jp.selrerex.android.ui.fragment.PasswordDialogFragment;
import jp.selrerex.android.ui.fragment.ReadWritePasswordDialogFragment;
import jp.selrerex.android.ui.fragment.ResponseChoice;
import jp.selrerex.android.ui.helper.actions.LinkActionHelper;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;
import jp.selrerex.android.ui.util.CookieSupport;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.ProxySettingParser;
import jp.selrerex.android.ui.util.SchemeUrlUtil;
import jp.selrerex.android.ui.util.UriSchemeHandler;
import jp.selrerex.android.ui.util.WebViewProxySetter;
import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.android.ui.view.ToolbarActionListener;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.android.ui.view.browser.BrowserChromeClient;
import jp.selrerex.android.ui.view.browser.BrowserCookieUtil;
import jp.selrerex.android.ui.view.browser.BrowserTitles;
import jp.selrerex.android.ui.view.browser.BrowserWebViewClient;
import jp.selrerex.android.ui.view.browser.CertificateErrorHandler;
import jp.selrerex.android.ui.view.browser.WebViewBrowser;
import jp.selrerex.android.ui.view.browser.WebViewTab;
import jp.selrerex.android.ui.view.browser.custom.Capture;
import jp.selrerex.android.ui.view.browser.custom.CaptureUri;
import jp.selrerex.android.ui.view.browser.filechooser.FileChooserHandler;
import jp.selrerex.android.ui.view.browser.filechooser.FileChooserHandlerFactory;
import jp.selrerex.android.ui.view.browser.filechooser.FileChooserHandlerHolder;
import jp.selrerex.common.company.token.CompanyToken;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.bookmark.UrlAccessControl;
import jp.selrerex.common.data.bookmark.UrlAccessControlApi;
import jp.selrerex.common.data.bookmark.UrlAccessControlRequest;
import jp.selrerex.common.data.bookmark.UrlAccessControlResponse;
import jp.selrerex.common.data.callhistory.CallHistoryRequest;
import jp.selrerex.common.data.callhistory.CallHistoryService;
import jp.selrerex.common.data.convert.ConvertMethod;
import jp.selrerex.common.data.convert.ConvertMethodInfo;
import jp.selrerex.common.data.convert.ConvertRequest;
import jp.selrerex.common.data.mail.AttachItem;
import jp.selrerex.common.data.mail.MailPageResult;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.updateapk.ApkUpdateHelper;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.ssl.CertificateDialogManager;
import jp.selrerex.common.ssl.CertificateError;
import jp.selrerex.common.ssl.CertificateRuleStore;
import jp.selrerex.common.util.StringUtils;
import jp.selrerex.common.util.callbacks.Callback;
import jp.selrerex.common.util.callbacks.ResultCallback;

public class WebBrowserActivity extends LinkifyBaseActivity implements FileChooserHandlerHolder {
	static String LOGTAG = "browser";
	public static final String PROVIDER_NO_KEY = "ProviderNo";
	
	/**
	 * When false, clear() and initView() wipe every cookie before use; onCreate copies it from the
	 * application's web-service-cache setting.
	 */
	private boolean useWebServiceCache = false;

	/**
	 * Request code for a login screen: an OK result rebuilds the view with initView and a cancel
	 * finishes the browser.
	 */
	private final int RESULT_FOR_LOGIN = 1;

	/**
	 * Read in onCreate from the server's available functions; when true, pages load only after the
	 * rules arrive, and each http, https or folder-file navigation is checked against
	 * mUrlAccessControlUtil.
	 */
	boolean useUrlAccessControl;

	
	/**
	 * Given to every BrowserWebViewClient, for main and sub views alike, so all tabs report
	 * certificate errors through the one validator built in onCreate.
	 */
	private CertificateErrorHandler httpsHandler;
	/**
	 * Carries the policy's server-trust check and the certificate handler into the proxy set up by
	 * setProxy.
	 */
	private HttpsOptions httpsSettings;

	private float orgInitialScale = -11;
	private int initialScale = -1;

	/**
	 * Set to true under the activity's monitor on the first session-error page and never cleared,
	 * so the re-login prompt appears at most once per activity instance.
	 */
	private boolean _relogin = false;

	/**
	 * Tab limit checked by canCreateNewWindow: a new window is allowed only while fewer than this
	 * many tabs are open.
	 */
	public static int MAX_WINDOWCOUNT = 20;

	/**
	 * Every open tab in the order it was added; getLastWebViewTab returns the last one. All adds
	 * and removes, and most reads, synchronize on this list.
	 */
	private List<WebViewTab> webviewTabList = new ArrayList<WebViewTab>();
	

	
	private final int WC = ViewGroup.LayoutParams.WRAP_CONTENT;
	private final int FP = AndroidDeviceHelper.VG_MATCH_PARENT;

	/**
	 * Visible tab and its view; setWebViewTab updates both and lays out the screen again only when
	 * the view actually changes.
	 */
	private WebViewTab currentWebviewTab;

	WebViewBrowser currentWebview;

	/**
	 * URL of the last resource reported by onLoadResource; the empty string means none is pending.
	 * finishedLoadResource may convert it once progress reaches 100, and canceledLoadResource
	 * drops it.
	 */
	private String mUrlForLoadResource = "";
	/**
	 * Copied from the application in processMcforGWIntent; together with txt050uri it lets
	 * shouldOverrideUrlLoading send tel: links to another app.
	 */
	private boolean isTellink = false;
	
	private String txt050uri = null;
	
	/**
	 * When the redirected tel: intent has no handler, true falls back to the phone-number action
	 * sheet and false consumes the link with no action.
	 */
	private boolean appBootMode = false;

	/**
	 * Page loaded when there are no connection settings, taken from a shortcut or mail-link URL;
	 * when set, loadHomeUrlImple also passes it as the homeUrl parameter.
	 */
	private String weblinkHomeUrl = null;

	/**
	 * Shared with the bookmark module; loadHomeUrlImple registers session URLs in it per provider,
	 * and the page callbacks ask it whether a URL is one of them.
	 */
	private UrlSessionFilter sessionUrlManager;
	/**
	 * Set through setFilechooserhandler; onActivityResult gives it the first matching result and
	 * then drops it, and permission code 5998 is routed to it.
	 */
	FileChooserHandler filechooserhandler = null;

	/**
	 * From the launch parameters; when true, restartActivity just finishes instead of relaunching
	 * the browser.
	 */
	private boolean finishAtRefreshSession = false;

	public static final String UTF8 = "utf8";

	/**
	 * In OAuth mode no bookmark module is created, the service-list toolbar slot is null, and
	 * finished pages are passed to BrowserCloseBridge on API 17 and later.
	 */
	private boolean useOAuthMode;
	
	/**
	 * Built from the access-control response in postNetAccess. While it is null and access control
	 * is on, shouldOverrideUrlLoading blocks every http, https and folder-file navigation.
	 */
	UrlAccessControl mUrlAccessControlUtil = null;
	/**
	 * Gates the toolbar and the menu action sheet: createTopToolbar and showActionSheet add their
	 * items only once this is true.
	 */
	boolean isUrlAccessControlLoaded = false;

	Application app;

	private BookmarkManager bookmarkModule;

	/**
	 * Random 16-character key created per instance, handed to BookmarkManager and given back when
	 * the module is disposed.
	 */
	private String globalKeyBookmark;

    /**
     * Status for the access-control request: doNetAccess makes the API call under it and
     * postNetAccess builds the rules from its response.
     */
    private static final int STATUS_GET_URL_ACCESS_CONTROL = 10;

	ProgressBar bar = null;
	LinearLayout mainLayout = null;
	LinearLayout progressLayout = null;

	/**
	 * Number of toolbar slots: 6 when the application reports a non-zero interface type, otherwise
	 * 5.
	 */
	public int BOX_NUM;
	boolean isLongTap = false;
	public static final String ATTACH_SCHEME = "attach:";

	// not 10 or 11: those are the bookmark screens' (BookmarkUiEvent), whose results are taken first
	private static final int REQUEST_IMAGE_CAPTURE = 12;

	private static final int REQUEST_PREVIEW = 9;

	/**
	 * Set when a load fails or an error page is recognised; the next onPageStarted or
	 * onPageFinished blanks the page body and clears it, and each home load resets it.
	 */
	private boolean isError = false;
	/**
	 * Full session URL last built by loadHomeUrlImple; the cookie stored for this URL is read as
	 * the proxy cookie.
	 */
	private String homeurl = "";
	
	/**
	 * Page titles compared with the loaded page's title: the first two trigger the session-error
	 * and session-not-found handling, the third the appli-connect error check.
	 */
	final String SESSION_ERROR = "selrerex session error";
	final String SESSION_NOTFOUND = "selrerex session not found";
	final String NCOM_ERR_TITLE1 	= "インフォメーション";


	/**
	 * View that launched the current capture; reset to null when the capture request cannot be
	 * parsed.
	 */
	private WebView reciveWebview = null;
	/**
	 * Controller for the latest attachment job; each start method replaces it, and doNetAccess and
	 * postNetAccess pass every request to it first.
	 */
	private AttachNetController mFileConvert;

	/**
	 * Null when the provider's service item is not browser-enabled or has no account; many paths
	 * then fall back to weblinkHomeUrl.
	 */
	private ConnectionSettings connectInfo;
	private boolean mIsNoConnectInfo;

	/**
	 * Parsed capture request kept across the camera activity and saved as CAPTURE in the instance
	 * state, so its result URI is still known after the activity is recreated.
	 */
	Capture captureSchme = null;

	private String UAIMPLETAG = "browser:UAIMPL";
	private String orgUserAgent = null;

	private String COOKIEIMPLETAG = "browser:COOKIEIMPL";
	
	/**
	 * Canonical origins that already received the proxy cookie in this activity; setcookie skips
	 * any origin already in this set.
	 */
	private Set<String> urlset = new HashSet<String>();
	/**
	 * Handle returned by WebViewProxySetter.setProxy; resetProxy and checkProxyInconsitancy
	 * release it and set it back to null.
	 */
	private Integer proxyId;
	private ResultCallback<ResponseChoice> certEventConsumer;

	/**
	 * Hidden WebView created on first use in setcookie and added to mainLayout; it loads each
	 * origin right after that origin's cookie is set.
	 */
	WebView cookieWebView = null;
	


	/**
	 * Replaces mFileConvert with a controller for this URL and the intent's provider number, so
	 * from now on the net-access callbacks serve this conversion.
	 */
	final void startConvertToJpegOrSvgt(String targetUrl)
	{
		Log.v(LOGTAG, "startConvertToJpegOrSvgt");
		int providerNo = getProviderNoFromIntent();
		mFileConvert = new AttachNetController(this, providerNo, targetUrl);
		mFileConvert.startConvertToJepgOrSvgt();
	}
	
	/**
	 * Does not start the conversion while the PDF rendering service is missing; the user is
	 * offered an update or a download instead and the method returns.
	 */
	final void startConvertToPdf(String targetUrl, int width, String orgFileName)
	{
		//PDFレンダリングサービスのインストール確認
		if (!PDFRenderingServiceUtil.isPDFRenderingServiceInstalled(mApplication)) {
			// PDFRenderingServiceアプリのアップデート可否判定
			if (ApkUpdateHelper.availableUpdateApk(WebBrowserActivity.this, "pdfrenderingservice")) {
				ApkUpdateHelper.downloadWithConfirm(WebBrowserActivity.this, "pdfrenderingservice");
				return;
			}
			//ダウンロード処理
			FileBrowseUtil.confirmPDFRenderingServiceApplicationDownload(this);
			return;
		}

		// width is the quality value of the chosen PDF convert method.
		int providerNo = getProviderNoFromIntent();
		mFileConvert = new AttachNetController(this, providerNo, targetUrl);
		mFileConvert.startConvertToPdf(width, orgFileName);
	}

	/**
	 * Only PDF file names need the rendering service; any other attachment is downloaded straight
	 * away.
	 */
	final void startDownloadAttach(String targetUrl, String orgFileName)
	{
		if(FileBrowseUtil.isPdfFileName(orgFileName))
		{
			//PDFレンダリングサービスのインストール確認
			if (!PDFRenderingServiceUtil.isPDFRenderingServiceInstalled(mApplication)) {
				// PDFRenderingServiceアプリのアップデート可否判定
				if (ApkUpdateHelper.availableUpdateApk(WebBrowserActivity.this, "pdfrenderingservice")) {
					ApkUpdateHelper.downloadWithConfirm(WebBrowserActivity.this, "pdfrenderingservice");
					return;
				}
				//ダウンロード処理
				FileBrowseUtil.confirmPDFRenderingServiceApplicationDownload(this);
				return;
			}
		}

		int providerNo = getProviderNoFromIntent();
		mFileConvert = new AttachNetController(this, providerNo, targetUrl);
		mFileConvert.startDownloadAttach(orgFileName);
	}
	
	/**
	 * Returns true only after a camera intent was started for a Picture target; other targets, or
	 * a null intent, return false so the WebView loads the URL itself. A parse failure clears
	 * reciveWebview and rethrows.
	 */
	private boolean doCapture(WebView ws, final CaptureUri captureuri) throws ResourceMessageException
	{
		long from = PerfTimer.start();
		reciveWebview = ws;
		try {
		captureSchme = Capture.parse(captureuri);
		
		Intent in = null;
		Uri resultUri;
		switch(captureSchme.getTarget())
		{
		case Picture:
			// The title is the current epoch-millisecond count followed by .jpg.
			long binddate = System.currentTimeMillis();
			String title = "" + binddate;
			String toriname = title + ".jpg";
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.TITLE, toriname);
			values.put(MediaStore.Images.Media.MIME_TYPE, captureSchme.getOutputFileMimeType());
			// A MediaStore row is inserted first so the camera has a content URI to write to; the
			// URI is kept in captureSchme for results that carry no data.
			resultUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			captureSchme.setResultUri(resultUri);
			in = captureSchme.createIntent();
			if (in != null) {
				startActivityForResult(in, REQUEST_IMAGE_CAPTURE);
				return true;
			}
			break;
		default:
		}
		
		return false;
		}catch(ResourceMessageException ex)
		{
			reciveWebview = null;
			throw ex;
		}finally {
			PerfTimer.end(from);
		}
	}

	/**
	 * Acts only on a successful capture result; a cancelled capture does nothing.
	 */
	private void onCaptureActivityResult(int requestCode, int resultCode, Intent data)
	{
		long from = PerfTimer.start();
		if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
			Uri resultUri;
			// The URI in the result intent takes priority; otherwise the one stored before launch
			// is used.
			if (data != null && data.getData() != null) {
				PerfTimer.debug("result data side");
				resultUri = data.getData();
			} else {
				PerfTimer.debug("result uri side");
				resultUri = captureSchme.getResultUri();
			}
			captureSchme.doActivityResult(new CaptureImageTask(this), resultUri);
		}
		PerfTimer.end(from);
	}

	public boolean doAttachUrl(String inUrl)
	{
		try {

			String[] params = inUrl.split(":");

			String targeturl = URLDecoder.decode(params[1], UTF8); //encodeを逆変換したいのでdecode

			String archiveExtension = params[2];
            String orgFileName = URLDecoder.decode(params[3],UTF8);

            // Archives go to the zip listing when zip browsing is allowed; otherwise the
            // not-supported alert is shown.
            if (FileBrowseUtil.isValidArchive(orgFileName, archiveExtension, mApplication)) {
                //圧縮ファイルの場合の処理
                if (!FileBrowseUtil.isBrowseable("zip", mApplication, true)) {
                    showAlert(getString(StringRes.AttachList_NotSupportAttachFileTitle), getString(StringRes.AttachList_NotSupportAttachFileMessage));
                } else {
                    startZipListActivityDirect(targeturl, orgFileName);
                }
            }
            else
            {
                String extension = FileBrowseUtil.extractExtension(orgFileName);
                if (FileBrowseUtil.isBrowseable(extension, mApplication, true)) {
                    if (FileBrowseUtil.isMultiBrowseAvailable(mApplication)) {
                        String realExtension = FileBrowseUtil.extractExtension(orgFileName);

                        boolean directBrowse = FileBrowseUtil.isDirectBrowseAvailable(realExtension, mApplication);
                        List<ConvertMethodInfo> convertMethodList = FileBrowseUtil.getAvailableFileConvertMethods(realExtension, mApplication);

                        // Continues only if the file can be shown directly or converted. Then
                        // direct view with no convert method downloads, one convert method without
                        // direct view converts at once, and any other mix, e.g. direct view plus
                        // one method or two methods, opens the choice sheet.
                        if (directBrowse || convertMethodList.size() >= 1) {
                            // In appli-connect mode the options are cut down to the primary one,
                            // so the user is not asked to choose.
                            if (isAppliConnect()) {
                                boolean browseable = FileBrowseUtil.isDirectBrowsePrimary(realExtension, directBrowse, convertMethodList);

                                ConvertMethodInfo convertMethod = FileBrowseUtil.extractPrimaryFileConvertMethod(realExtension, directBrowse, convertMethodList);
                                convertMethodList.clear();
                                if (convertMethod != null) convertMethodList.add(convertMethod);

                                directBrowse = browseable;
                            }
                            //単一ブラウザで開く判定
                            if (directBrowse && convertMethodList.size() < 1) {
                                //直接表示
                                startDownloadAttach(targeturl, orgFileName);
                            } else if (!directBrowse && convertMethodList.size() == 1) {
                                //単一変換
                                ConvertMethod method = convertMethodList.get(0).getMethod();
                                // JPEG and SVGT share one conversion path; PDF uses the method's
                                // quality as the page width.
                                if (method == ConvertMethod.JPEG || method == ConvertMethod.SVGT) {
                                    startConvertToJpegOrSvgt(targeturl);
                                } else if (method == ConvertMethod.PDF) {
                                    int width = convertMethodList.get(0).getQuality();
                                    startConvertToPdf(targeturl, width, orgFileName);
                                }
                            } else {
                                //実ブラウザ選択処理
                                showFileBrowseActionSheet(directBrowse, convertMethodList, targeturl, orgFileName);
                            }

                        } else {
                            showAlert(getString(StringRes.AttachList_NotSupportAttachFileTitle), getString(StringRes.AttachList_NotSupportAttachFileMessage));
                        }
                    } else {
                        // Without multi-browse support every browsable type is converted to an
                        // image.
                        startConvertToJpegOrSvgt(targeturl);
                    }
                } else {
                    showAlert(getString(StringRes.AttachList_NotSupportAttachFileTitle), getString(StringRes.AttachList_NotSupportAttachFileMessage));
                }
            }

			// true is returned even when an alert was shown instead of opening the file.
			return true;

		} catch (UnsupportedEncodingException e1) {
			Log.e(LOGTAG, e1.getMessage(), e1);
			return false;
		}
	}

	/**
	 * Offers direct view first, then each convert method in list order, with the logout button
	 * hidden.
	 */
	private void showFileBrowseActionSheet(boolean directBrowse, List<ConvertMethodInfo> convertMethodList,
			final String targetUrl, final String orgFileName) {
		ActionSheetDialog actionSheet = createActionSheet();
		List<ActionItem> actionItems = new ArrayList<ActionItem>();
		if (directBrowse) {
			ActionItem actionitem = new ActionItem(getString(StringRes.FileBrowse_DirectBrowse));
			actionitem.setActinListener(new ActionListener() {
				@Override
				public void onActionFired() {
					startDownloadAttach(targetUrl, orgFileName);
				}
			});
			actionItems.add(actionitem);
		}
		for (ConvertMethodInfo methodInfo : convertMethodList) {
			ActionItem actionitem = new ActionItem(methodInfo.getName());
			if (methodInfo.getMethod() != ConvertMethod.JPEG && methodInfo.getMethod() != ConvertMethod.SVGT) {
				if (methodInfo.getMethod() == ConvertMethod.PDF) {
					// Copied into a final local so each PDF item keeps its own quality.
					final int quality = methodInfo.getQuality();
					actionitem.setActinListener(new ActionListener() {
						@Override
						public void onActionFired() {
							startConvertToPdf(targetUrl, quality, orgFileName);
						}
					});
				}
			} else {
				actionitem.setActinListener(new ActionListener() {
					@Override
					public void onActionFired() {
						startConvertToJpegOrSvgt(targetUrl);
					}
				});
			}
			actionItems.add(actionitem);
		}
		actionSheet.setActionSheetItems(actionItems);
		actionSheet.setLogoutButtonEnable(false);
		showActionSheet(actionSheet);
	}

	/**
	 * Wraps the archive URL in a one-attachment mail body so ZipAttachListActivity can expand it;
	 * the item has number 0, size 0 and zip expansion turned on.
	 */
	private void startZipListActivityDirect(String inUrl, String orgFileName) {
		int providerNo = getProviderNoFromIntent();
		MailPageResult mailPageResult = AttachNetController.createMailBodyResponse(providerNo, inUrl);
		mailPageResult.getMailItem().setMailType("P");
		AttachItem aitem = new AttachItem();
		int fileNo = 0;
		aitem.setFileNo(fileNo);
		int size = 0;
		aitem.setSize(size);
		aitem.setFilename(orgFileName);
		aitem.setAttachStatus("I");
		aitem.setZipExpand(true);
		mailPageResult.getMailItem().addAttachItem(aitem);

		Intent intent = new Intent(this, ZipAttachListActivity.class);
		intent.putExtra("MailBody", mailPageResult);
		intent.putExtra("Mode", 2);
		startActivity(intent);
	}

	/**
	 * True only when the settings use the local proxy and the installed proxy service supports the
	 * attach scheme; then attach links reach doAttachUrl through the proxy's AttachListener
	 * instead of shouldOverrideUrlLoading.
	 */
	final boolean useAttachSchemeLocalProxy() {
		boolean  attachSchemelocalProxy = false;
		boolean js1 = ProxyServiceHelper.isProxyServiceAttachSchemeSupportVersion(this.getApplication());
		attachSchemelocalProxy = CookieSupport.useLocalProxy(connectInfo);
		attachSchemelocalProxy = attachSchemelocalProxy && js1;

		return attachSchemelocalProxy;
	}

	/**
	 * Returns capture group 1 of the match at the zero-based index, or null when there are fewer
	 * matches. e.g. text a1b2, regex [a-z](\d) and index 1 give 2. The pattern needs at least one
	 * group.
	 */
	public static String findMatchIndex(String text, String regex, int flags, int index) {
		return internalfindMatchIndex(Pattern.compile(regex, flags).matcher(text), 0, index);
	}

	/**
	 * Recurses once per match skipped, so the depth equals index.
	 */
	private static String internalfindMatchIndex(Matcher matcher, int current, int index) {
		if (matcher.find()) {
			String group = matcher.group(1);
			if (current == index) {
				return group;
			}
			return internalfindMatchIndex(matcher, current + 1, index);
		}
		return null;
	}
	
	public void loadHomeUrlImple(String webpath, String homeurl) throws UnsupportedEncodingException
	{
		loadHomeUrlImple(webpath, homeurl, false);
	}
	
	protected void loadHomeUrlImple(String webpath, String homeurl, boolean isRetry)
			throws UnsupportedEncodingException {
		Log.v(LOGTAG, "loadHomeUrlImple");
		
		// Cleared so the new load is not blanked by the error handling in the page callbacks.
		isError = false;

		//ncom
		if (isAppliConnect() ) {
			//ncomモードの場合はセッション情報をつけ加える
			CompanyToken ct = CompanyToken.getInstance();
			String sessionpath = ct.getSessionPath();
			Log.v(LOGTAG, "sesseionpath:" + sessionpath);

			Log.v(LOGTAG, "host1:" + webpath);

			webpath = insertNcomSessionToUrl(webpath, sessionpath);

			Log.v(LOGTAG, "host2:" + webpath);

		}

		//ncom end
		
		StringBuilder sb = new StringBuilder();
		sb.append(webpath);
		sb.append("?selrerex=");

		int providerNo = getProviderNoFromIntent();
		// Registered before the session id is appended, so the value stored for this provider ends
		// at ?selrerex=; isRetry comes from the retry path in handleSessionNotFound.
		sessionUrlManager.setUrlForSession(providerNo, sb.toString(), isRetry);
		sb.append(URLEncoder.encode(getSessionId(), "UTF-8"));
		if (homeurl != null && homeurl.length() > 0) {
			sb.append("&");
			sb.append("path=" + URLEncoder.encode(homeurl, "UTF-8"));
		}
		sb.append("&");
		sb.append("providerNo=" + getProviderNoFromIntent());
		if (weblinkHomeUrl!=null) {
			sb.append("&");
			sb.append("homeUrl=" + URLEncoder.encode(weblinkHomeUrl, "UTF-8"));	
		}
		
		String loadhomeurl = sb.toString();

		Log.i(LOGTAG, "loadHomeUrl=" + webpath);

		this.homeurl= loadhomeurl;
		WebViewBrowser ws = currentWebview;
		ws.loadUrl(loadhomeurl);
	}

	

	private static String insertNcomSessionToUrl(String ncomurl, String sessionpath) {
		// ホスト直後のパス先頭にセッションパスを挿入する
		int hostIndex = ncomurl.indexOf("://");
		if(hostIndex != -1)
		{
			int filterStartIndex = hostIndex + 3;
			int IndexMath = ncomurl.indexOf("/", filterStartIndex);

			if( IndexMath == -1 )
			{
				StringBuilder sb = new StringBuilder(ncomurl);
				sb.append("/");
				sb.append(sessionpath);
				return sb.toString();
			}

			StringBuilder sb = new StringBuilder(ncomurl);
			sb.insert(IndexMath+1, sessionpath);
			return sb.toString();
		}

		return ncomurl;
	}



	/**
	* @see android.app.Activity#onCreate(android.os.Bundle)
	*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CookieSupport.printSupportedSessionImpl();
		app = this.getApplication();
		WebParams params = WebParams.readFrom(getIntent());

		finishAtRefreshSession = params.finishAtRefreshSession;

		this.useOAuthMode = params.useOAuthMode;
		sessionUrlManager = new UrlSessionFilter();
		if(!useOAuthMode)
		{
			// A fresh key for each instance; onDestroy and restartActivity pass it back to
			// dispose.
			globalKeyBookmark = StringUtils.generateRandomString(16);
			bookmarkModule = new BookmarkManager(this,getProviderNoFromIntent(), new WebBrowserUiHandler(this), globalKeyBookmark);
			bookmarkModule.tabEnable = false;
			bookmarkModule.sessionUrlManager = sessionUrlManager;

			// Each net status the bookmark module uses is mapped to that module, so its requests
			// go through this activity's net access.
			for( Integer cmd : bookmarkModule.getNetStatusList()) {
				addNetAccessMap(cmd, bookmarkModule);
			}
		}
		
		boolean webCacheAvailable = false;
        SelrerexApplication application = (SelrerexApplication)getApplication();
        BOX_NUM = (application != null && application.getUserInterfaceType() != 0) ? 6 : 5;

		connectInfo = createConnectInfo();
		boolean isNoConnectInfo = connectInfo == null;
		certEventConsumer = new ResultCallback<ResponseChoice>()
		{
			@Override
			public void callback(ResponseChoice value)
			{
				CookieSupport.handleSSLCertVerifyResponse(getSupportFragmentManager(), value);	
			}
		};
		
		// The certificate policy depends on whether proxy-service settings exist; the validator is
		// registered by its id and wrapped in the handler shared by every WebViewClient.
		String certificatePolicyName = isNoConnectInfo ? "securebrowserdirect" 
				: "securebrowserservice";
		
		CertificatePolicy policy = mApplication.getCertificatePolicy(certificatePolicyName);
		CertificateRuleStore store = policy.getIgnoringRuleStore();
		EnumSet<CertificateError> ignorable = policy.getIgnorable();
		CertificateDialogManager sslvalidator = new CertificateDialogManager(
				store, ignorable);
		this.certificateValidators.put(sslvalidator.getManagerId(), sslvalidator);
		httpsHandler = new CertificateErrorHandler(this,  getSupportFragmentManager(), sslvalidator, certEventConsumer);

		httpsSettings = new HttpsOptions(policy.checkServerTrust(), httpsHandler);
		
		webCacheAvailable = (application != null && application.getUseWebServiceCache());
		useWebServiceCache = webCacheAvailable;

		BrowserTitles.cancelConnection();
		BrowserCookieUtil.prepare(this);

		// initView creates the first tab before anything else, because clear, processMcforGWIntent
		// and the load paths below all use currentWebview.
		initView(savedInstanceState);
		clear(currentWebview);
		this.createTopToolbar();
		this.disableToolbar();
		this.createToolbar();
		if (bookmarkModule != null) {
			bookmarkModule.startGetBookmark();
		}
		
		Intent intent = getIntent();
		Uri uri = intent.getData();
		// An mcfgw launch with a URL has already loaded that URL, so startup ends here and skips
		// the proxy and access-control chain.
		if(processMcforGWIntent(uri, params)) return;
		
		parseMailLinkIntent(params);
		useUrlAccessControl = mApplication.getServerAvailableFunctions().isFunctionAvailable("UrlAccessControl");
		mIsNoConnectInfo = isNoConnectInfo;
		// Without connection settings, an explicit provider number means that provider's settings
		// are unusable; otherwise the weblink home URL is loaded, after the access-control rules
		// if they are on.
		if(isNoConnectInfo)
		{
			if(existsProviderNoParam())
			{
				this.showInvalidSettingMessage(this);
				return;
			}
			else
			{
				if(this.useUrlAccessControl)
				{
					startGetUrlAccessControl();
					return;
				}
				else
				{
					isUrlAccessControlLoaded = true;
					WebViewBrowser ws = currentWebview;
					ws.loadUrl(weblinkHomeUrl);
					return;
				}
			}
		}

		String homeUrlForProxy =connectInfo.getHostUrl();
		if (connectInfo.useNewProxyImpl()) {
			homeUrlForProxy = connectInfo.getHomeUrlForNewProxy();
		}
		
		// Stops here, before any page is loaded, when the device cannot support this proxy
		// configuration.
		if(!CookieSupport.isProxyDeviceCapabilitySufficient(this, connectInfo))
		{
			return;
		}
		if (!connectInfo.isValidSetting()) 
		{
			this.showInvalidSettingMessage(this);
			return;
		}
		
		
			
			// OnAftergetProperties dismisses this dialog as its first step.
			showNetDialog("Get proxy properties");
			
			CookieSupport.loadProxyProperties(homeUrlForProxy, store, this,
					new PropertiesCallback(this));
	}
	
	/**
	 * The alert's only action finishes the given activity.
	 */
	private void showInvalidSettingMessage(final BaseActivity activity)
	{
		activity.showAlert(
				activity.getString(StringRes.WebBrowserView_InvalidServiceSettings_Title),
				activity.getString(StringRes.WebBrowserView_InvalidServiceSettings_Message),
				new AlertCallback() {								
					@Override
					public void perform()
					{
						activity.finish();
					}
				});		
	}
	
	/**
	 * Returns null when the provider's service item is not browser-enabled or no account exists
	 * for it.
	 */
	private ConnectionSettings createConnectInfo()
	{
		int providerNo = getProviderNoFromIntent();
        Log.d(LOGTAG, "providerID=" + providerNo);

		if(CookieSupport.isEnableBrowser(ServiceItemUtil.getServiceItem(getServiceList(), providerNo)))
		{
			ServiceAccount account = ServiceAccountUtil.find(getAccountList(), providerNo);
			if(account != null)
			{
				ConnectionSettings connectSettings = new ConnectionSettings();
				connectSettings.setmTargetProviderNo(providerNo);
				WebAccountSupport.setData(connectSettings, account);
				return connectSettings;
			}
		}
        Log.e(LOGTAG, "not found");
		return null;
	}
	
	private boolean existsProviderNoParam()
	{
		// -1 is the value for an intent without a provider number.
		return getProviderNoFromIntent() != -1;
	}
	
	/**
	 * Only in mcfgw mode: loads the data URI's path minus its first five characters, or the
	 * shortcut URL, and records it as the home URL. Returns false when neither is present, so
	 * normal startup continues.
	 */
	private boolean processMcforGWIntent(Uri uri, WebParams params)
	{
		if(mApplication.isMcfgwMode())
		{
			isTellink = mApplication.isTelLinkActionFlag();
			txt050uri = mApplication.getZero50plusActionUri();
			appBootMode = mApplication.isAppBootMode();
			String url = null;
			if(uri != null)
			{
				url = uri.getPath().substring(5);
				currentWebview.loadUrl(url);
			}
			else if(params.isShortcut)
			{
				url = params.url;
				currentWebview.loadUrl(url);
			}
			else
			{
				return false;
			}
			
			weblinkHomeUrl = url;
			return true;
			
			
		}
		else
		{
			return false;
		}
	}
	
	private void parseMailLinkIntent(WebParams params)
	{
		String url = params.url;
		boolean mailLinkMode = (url != null && url.length() > 0);
		if (mailLinkMode) {
			weblinkHomeUrl = url;
		}
	}
	
	/**
	 * Stops when an SSL error dialog was shown or the new-proxy conditions fail; otherwise fetches
	 * the access-control rules or goes straight on to proxy setup.
	 */
	final void OnAftergetProperties(Properties props)
	{
		dismissNetDialog();
		if(CookieSupport.showSslErrorDialog(this, props, certEventConsumer))
		{
			return;
		}
		
		if(!CookieSupport.isNewProxyConditionValid(this, connectInfo, props))
		{
			return;			
		}
		
		if (useUrlAccessControl) {
			startGetUrlAccessControl();
		} else {
			OnAfterGetUrlAccessControl();
		}
	}
	
	private void startGetUrlAccessControl()
	{
		UrlAccessControlRequest request = new UrlAccessControlRequest(getSessionId());
		// With a reverse proxy the request carries -1 instead of the intent's provider number.
		boolean providerNoFixed = connectInfo != null && connectInfo.useReverseProxy();
		
		int providerNo = providerNoFixed ? -1 : getProviderNoFromIntent();
		
		request.setProviderNo(providerNo);
        showNetDialog(getString(StringRes.NetDialog_GetUrlAccessControl));
        startNetAccess(STATUS_GET_URL_ACCESS_CONTROL, request);
	}
	
	/**
	 * With settings, installs the proxy and loads the home URL once the callback runs; without
	 * them, marks access control as loaded and loads the weblink home URL.
	 */
	private void OnAfterGetUrlAccessControl()
	{
		if(!mIsNoConnectInfo) {
			setProxy(this.connectInfo, new Runnable() {
	            @Override
	            public void run() {
	            	OnAfterSetProxy();
				}
	        });
		}
		else 
		{
			isUrlAccessControlLoaded = true;
			WebViewBrowser ws = currentWebview;
			ws.loadUrl(this.weblinkHomeUrl);
		}
	}
	
	final void OnAfterSetProxy()
	{
		loadHomeUrl();
	}

	private boolean isFileConvertTarget(String url) {
		boolean targetResource = false;
		String fileName = extractFileNameFromUrl(url);
		if (fileName != null) {
			if(!fileName.contains("."))
			{
				return false;
			}
			String ext = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
			if(StringUtils.isEmpty(ext))
			{
				return false;
			}
			String[] ignore = getResources().getStringArray(ArrayRes.BrowserFileConvertTargetExtensions);
			if (Arrays.asList(ignore).contains(ext)) {
				targetResource = true;
			}
		}
		return targetResource;

	}

	/**
	 * Takes the last path segment. An unparsable URL is treated as a path itself, and a
	 * URISyntaxException falls back to the undecoded URL path.
	 */
	private String extractFileNameFromUrl(String url) {
		URL InmageURL = null;
		String path = url;
		try {
			InmageURL = new URL(url);
			path = InmageURL.toURI().getPath();
		} catch (MalformedURLException e) {
		} catch (URISyntaxException e) {
			path = InmageURL.getPath();
		}
		if (path.contains("/")) {
			int lastindex = path.lastIndexOf("/");
			path = path.substring(lastindex + 1);

		}
		return path;
	}
	
	/**
	 * Only for the new proxy implementation: the cookie stored for homeurl becomes the
	 * application's proxy cookie and is pushed to the views; nothing happens when there is no
	 * cookie.
	 */
	private void validatehomecookie(WebView ws)
	{

		if (connectInfo != null && connectInfo.useNewProxyImpl()) {
			
			CookieManager cm = CookieManager.getInstance();
			String webCookie = cm.getCookie(homeurl);
			
			if (webCookie != null && webCookie.length() > 0) {
				
				mApplication.setProxyCookie(webCookie);
				
				this.validateSessionInfo(ws);
				
			}
		}

		
	}
	
	private void validateUserAgent(WebView ws, String webCookie) {

		boolean setUA = CookieSupport.useSessionImplUserAgent(getProxySettingInfo());
		if (!setUA) {
			return;
		}
		
		Log.v(UAIMPLETAG, "validateUserAgent");

		
		String nowUA = null;

		if(!(connectInfo != null && connectInfo.useNewProxyImpl()))
		{
			Log.v(UAIMPLETAG, "no connectInfo");
			return;
		}
		
		
		nowUA = ws.getSettings().getUserAgentString();
		
		Log.v(UAIMPLETAG, "ws.getUserAgentString()");
		
		// A trailing @ means the suffix is already there, so it is rebuilt from orgUserAgent
		// rather than appended again.
		if (nowUA.endsWith("@")) {
			//2回呼ばれたとき
			nowUA = orgUserAgent + "@" + webCookie + "@";	
			
			dumpwebView();

			setAllwebViewUserAgent(nowUA);
			return;
			
		} else {
			orgUserAgent = nowUA;
			
		}

		
				
		// The cookie is also sent through the proxy's cookie header.
		if (webCookie != null) {
			nowUA = orgUserAgent + "@" + webCookie + "@";
			
			setAllwebViewUserAgent(nowUA);
			
			WebViewProxySetter.updateCookieHeader(webCookie, this);
			
			Log.v(UAIMPLETAG, "updateuseragent");
		} else {
			Log.v(UAIMPLETAG, "proxyCookie is null");
		}

	}
	
	private ProxySettingParser getProxySettingInfo()
	{
		if(this.connectInfo == null)
		{
			return null;
		}
		return connectInfo.getProxySettingInfo();
	}

	/**
	 * User-agent mode takes priority; otherwise local-proxy mode only refreshes the proxy cookie
	 * header, and with neither mode nothing is done.
	 */
	public void validateSessionInfo(WebView ws) {
		String webCookie = mApplication.getProxyCookie();
		boolean validateUA = CookieSupport.useSessionImplUserAgent(getProxySettingInfo());
		if (validateUA) {
			validateUserAgent(ws, webCookie);
			return;
		}
		
		boolean validateLocalProxy = CookieSupport.useSessionImplLocalProxy(getProxySettingInfo());
		if (validateLocalProxy) {
			WebViewProxySetter.updateCookieHeader(webCookie, this);
		}
		
	}

	/**
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		Log.v(LOGTAG, "onDestroy");
		// Caches and cookies are cleared while the current view still exists; then the references
		// are dropped and every tab is closed under the list lock.
		clear(currentWebview);
		currentWebview = null;
		currentWebviewTab = null;
		if (mainLayout != null)
		{
			mainLayout.removeAllViews();
		}
		synchronized (webviewTabList) {
			for (WebViewTab t : webviewTabList) {
				t.closeWebViewTab();
			}	
		}
		
		weblinkHomeUrl = null;
		if (bookmarkModule != null) {
			bookmarkModule.dispose(globalKeyBookmark);
		}
		
		mApplication.clearProxyCookieIfNeeds();
		super.onDestroy();

	}

	/**
	 * Only Yes in the confirmation finishes the browser; false is returned at once.
	 */
	@Override
	protected boolean onBackActionFired() {
		// Ask if we really should finish this activity
		showYesNoDialog(getString(StringRes.YesNo_NoticeTitle),
				getString(StringRes.YesNo_CloseBrowserView),
				new YesNoListener() {

					public void performNo() {
						// DO nothing!!!
					}

					public void performYes() {
						finish();
					}

				});
		return false;

	}

	/**
	 * Builds the dialog directly instead of going through the base class. It cannot be cancelled,
	 * so only a button closes it, and each button dismisses before calling the listener, which may
	 * be null.
	 */
	protected void showYesNoDialogDirect(final String title,
			final String message, final YesNoListener listener) {
	
		// ダイアログ表示
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(LayoutRes.yesno_dialog);
		dialog.setTitle(title);
		dialog.setCancelable(false);

		// メッセージ
		final TextView message_view = (TextView) dialog
				.findViewById(IdRes.YesNo_Message);
		message_view.setText(message);

		// Yesボタン
		final Button btn = (Button) dialog.findViewById(IdRes.YesNo_YesBtn);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (listener != null) {
					listener.performYes();
				}
			}
		});

		// Noボタン
		final Button btnNo = (Button) dialog.findViewById(IdRes.YesNo_NoBtn);
		btnNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (listener != null) {
					listener.performNo();
				}
			}
		});
		onShowYesNoDialog();
		dialog.show();
	}

	/**
	 * Read again from the launch intent on every call.
	 */
	private int getProviderNoFromIntent() {
		return WebParams.readProviderNoFromIntent(getIntent());
	}

	/**
	 * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Connection settings are kept in the application under this class rather than in the
		// bundle; onRestoreInstanceState reads them back the same way.
		super.onSaveInstanceState(outState);
		
		Log.v(LOGTAG, "onSaveInstanceState");

		// Save connect information.
		mApplication.saveInstance(this.getClass(), connectInfo);
		outState.putInt("SCALE", initialScale);
		outState.putSerializable("CAPTURE", captureSchme);
	}

	/**
	 * @see android.app.Activity#onRestoreInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		connectInfo = (ConnectionSettings) mApplication.restoreInstance(this
				.getClass());
		captureSchme = (Capture) savedInstanceState.getSerializable("CAPTURE");
		Log.v(LOGTAG, "onSaveInstanceState");
	}

	/**
	 * Null is ignored. Cookies are wiped only when the web-service cache is off, while the cache,
	 * form data, history, HTTP auth credentials, web storage and pending upload files are always
	 * cleared.
	 */
	void clear(WebView ws) {
		if (ws == null) {
			return;
		}
		Log.v(LOGTAG, "clear");
		
		if (!useWebServiceCache) {
			BrowserCookieUtil.clearAllCookie(this);
		} 
		
		
		ws.clearCache(true);
		ws.clearFormData();

		ws.clearHistory();

		WebViewDatabase.getInstance(this).clearHttpAuthUsernamePassword();
		WebStorage.getInstance().deleteAllData();

		FileChooserHandlerFactory.clearUploadFile(this);
	}

	public void clearView(final WebView view) {

		// WebView must be used from the UI thread, so calls from other threads post the work to
		// mHandler.
		if(isLooperThread()){
			clearViewInternal(view);
			return;
		}
		mHandler.post(new Runnable() {public void run() {
			clearViewInternal(view);
				}});
	}

	public void clearViewInternal(final WebView view) {
		if(view != null)
		{
			try {
				// Empties the body through a javascript: URL and leaves the rest of the document
				// in place.
				StringBuffer sb = new StringBuffer();
				sb.append("{");
				sb.append("    var body = document.getElementsByTagName('body')[0];");
				sb.append("    body.innerHTML='';"); 
				sb.append("}");
				String elementRemoveScript = sb.toString();			
				view.loadUrl("javascript:" + elementRemoveScript);				
			}catch(Exception ex)
			{
				//なんでもException握り潰す。
			}
		}
	}

	public void dumpwebView() {
		Log.w(UAIMPLETAG, "dumpwebView");
		Log.v(UAIMPLETAG, "webviewTabList.size():" + webviewTabList.size());
		synchronized (webviewTabList) {
			for (int i = 0; i < webviewTabList.size(); i++) {
				WebViewTab t = webviewTabList.get(i);
				dumpwebview("MainWebView", t.getMainWebView());
				dumpwebview("SubWebView", t.getSubWebView());
			}
		}
		
	}

	private void dumpwebview(String title, WebView ws) {
		Log.v(UAIMPLETAG, "");
		Log.v(UAIMPLETAG, title);
		Log.v(UAIMPLETAG, "" + ws);
		if (ws == null) {
			return;
		}
		Log.v(UAIMPLETAG, "title:" + ws.getTitle());
		Log.v(UAIMPLETAG, "ua set:" + (ws.getSettings().getUserAgentString() != null));
	}

	/**
	 * Returns early when a view already exists, so a second call, e.g. after a login result, keeps
	 * the current tab; the toolbar is enabled either way.
	 */
	private void initView(Bundle savedInstanceState) {
		Log.v(LOGTAG, "initView2");
		WebViewBrowser ws = null;
		try {
			this.enableToolbar();
			if (currentWebview != null) {
				return;
			}

			WebViewTab t = createNewWebViewTab();
			setWebViewTab(t);
			ws = currentWebview;
			if (!useWebServiceCache) {
				BrowserCookieUtil.clearAllCookie(this);
			}
			
			ws.requestFocus();
		} catch (Exception e) {
			Log.v(this.toString(), e.getMessage(), e);
		}

	}

	private boolean isActiveWindow(WebView view) {
		return (currentWebview == view);
	}

	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		Log.v(LOGTAG, "activity:onPageStarted:" + url);
		try {
			// A BadTokenException means the window is gone, so the error blanking below is skipped
			// as well.
			if (bar != null) {
				bar.setProgress(0);
				refreshLoadingState(true);
			}
		} catch (WindowManager.BadTokenException e) {
			Log.e(LOGTAG, "BadTokenException:" + e.getMessage());
			return;
		}
		if (isError) {
			Log.e(LOGTAG, "XXXXXXXXXXxx:onPageStarted:clearView");
			clearView(view);
			isError = false;
		}
	}

	public void onPageFinished(WebView view, String url) {

		Log.v(LOGTAG, "activity:onPageFinished:" + url + " title=" + view.getTitle());

		// Callbacks from background tabs are ignored.
		if (!isActiveWindow(view)) {
			return;
		}
		
		refreshLoadingState(false);

		// The two title checks exclude each other; a page with neither title that is a session URL
		// gets its home cookie revalidated.
		if (view.getTitle() != null && view.getTitle().equals(SESSION_ERROR)) {
			handleSessionError(view);
		}
		
		if (view.getTitle() != null && view.getTitle().equals(SESSION_NOTFOUND)) {
			handleSessionNotFound(view, url);
		}
		else
		{
			Log.v(LOGTAG, "onPageFinished");
			if (sessionUrlManager.isUrlForSession(getProviderNoFromIntent(), url)) {
				this.validatehomecookie(view);
			}
		}
		// May set isError after asking the bridge for the page HTML; the block below then blanks
		// the page and clears the flag.
		applyAdditionalTitleCheck(view);
		
		if (isError) {
			Log.e(LOGTAG, "XXXXXXXXXXxx:onPageFinished:clearView");
			clearView(view);
			isError =false;
		} else {
			// OAuth mode hands the view to BrowserCloseBridge and skips the folder-link script.
			if (useOAuthMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				BrowserCloseBridge.callCloseBrowserIfExists(view);
				return;
			}

			SelrerexApplication mApp = (SelrerexApplication) getApplication();
			if (mApp.isBrowserFolderFileLinkActionFlag()) {
                view.loadUrl("javascript: var frames = window.frames;" +
                        " var doc = window.document;" +
                        " if (frames.length > 0) {" +
                        " var has_iframe = doc.getElementsByTagName('iframe').length > 0 ? true : false;" +
                        " if (has_iframe > 0) { setOnClickEvent(doc); } getFrameDocument(frames); }" +
                        " else { setOnClickEvent(doc); }" +
                        " function getFrameDocument(_frames) {" +
                        " for (var i = 0; i < _frames.length; i++) {" +
                        " var inframe = _frames[i];" +
                        " var doc = inframe.contentDocument || inframe.window.document;" +
                        " var has_iframe = doc.getElementsByTagName('iframe').length > 0 ? true : false;" +
                        " if (has_iframe == true) { setOnClickEvent(doc); }" +
                        " if (inframe.length > 0) { getFrameDocument(inframe); } else { setOnClickEvent(doc); } } } function setOnClickEvent(_doc) {" +
                        " var scElement = _doc.createElement('script');" +
                        " scElement.innerHTML = 'document.addEventListener(\"mouseup\", function(event) { var x = event.clientX; var y = event.clientY; var element = document.elementFromPoint(x, y); var hrefStr = element.getAttribute(\\'href\\'); var uncTerm = \"\\\\\\\\\"; if (hrefStr.startsWith(\"file:///\")) { var url = hrefStr.replace(/file:\\\\/\\\\/\\\\/\\\\\\\\\\\\\\\\\\/, \"smb://\");  url = url.replace(/\\\\\\\\/g, \"/\"); element.setAttribute(\\'href\\', url); } else if (hrefStr.startsWith(\"file://\")) { var url = hrefStr.replace(/file:\\\\/\\\\//, \"smb://\"); element.setAttribute(\\'href\\', url); } else if (hrefStr.startsWith(\"smb:/\")) { } else if (hrefStr.startsWith(uncTerm)) { var url = \"smb:\\/\\/\" + hrefStr.substring(2); url = url.replace(/\\\\\\\\/g, \"/\"); element.setAttribute(\\'href\\', url); } }, false);';" +
                        " scElement.type='text/javascript';" +
                        " _doc.body.appendChild(scElement); }");
			}
		}
	}

	/**
	 * Only in appli-connect mode: the error title sets isError and sends the page HTML to the
	 * mococallback bridge.
	 */
	private void applyAdditionalTitleCheck(WebView view) {
		if(isAppliConnect())
		{
			String sessionError = view.getTitle();
			if (sessionError != null && sessionError.equals(NCOM_ERR_TITLE1)) {
				isError = true;
				view.loadUrl("javascript:window.mococallback.sendHtml(document.documentElement.innerHTML)");
			}
		}
	}

	private void handleSessionNotFound(WebView view, String url) {
		
		// Appli-connect sessions go to the timeout processing instead of a retry.
		if(isAppliConnect())
		{
			isError = true;
			processSelrerexSessionTimeoutForAppliConnect();
			return;
		}
		if(!checkProxyInconsitancy())
		{
			return;
		}
		
		CookieManager cm = CookieManager.getInstance();
		String homecookie = cm.getCookie(homeurl);
		if (homecookie != null) {
			if (homecookie != null) {
				mApplication.setProxyCookie(homecookie);
			}
		}
		
		
		validateSessionInfo(view);
		// The retry URL joins BrowserTitles.getHost of the failing URL with BrowserTitles.getPath
		// of the configured host URL, and the failing URL's path becomes the home path.
		String homeUrl = connectInfo.getHostUrl();
		Log.v(LOGTAG, "retry login=" + url + " =" + homeUrl);
		homeUrl = BrowserTitles.getHost(url) + BrowserTitles.getPath(homeUrl);
		Log.v(LOGTAG, "retry login=" + homeUrl);
		try {
			loadHomeUrlImple(homeUrl, BrowserTitles.getPath(url), true);
		} catch (UnsupportedEncodingException e1) {
			Log.e(LOGTAG, "UnsupportedEncodingException:" + e1.getMessage());
		}
	}
	

	private void handleSessionError(WebView view) {

		if(isAppliConnect())
		{
			isError = true;
			processSelrerexSessionTimeoutForAppliConnect();
			return;
		}
		
		if(!checkProxyInconsitancy())
		{
			return;
		}
		
		// The flag is tested and set in one synchronized block, so error pages arriving together
		// show a single prompt.
		boolean show = false;
		Log.v(LOGTAG, "relogin=" + _relogin);
		synchronized (this) {
			if(!_relogin)
			{
				show = true;
				_relogin = true;
			}
		}
		if(show){
			showReLogin(getString(StringRes.Alert_SessionAlertTitle),
					getString(StringRes.Alert_SessionTimeout));
			Log.v(LOGTAG, "mocoanvi timeout");
		}
		
		return;
	}
	
	/**
	 * Without connection settings, releases any proxy, reloads the weblink home page and returns
	 * false so the caller stops; any exception is ignored. Returns true when settings exist.
	 */
	private boolean checkProxyInconsitancy() {
		if(connectInfo == null)
		{
			Log.w(LOGTAG, "no connect Info.");
			try {
				if(proxyId != null)
				{
					final Application app = getApplication();
					WebViewProxySetter.resetProxy(app, this.proxyId);
					proxyId = null;
				}				
				loadHomeUrl();				
			}catch(Exception ex)
			{
				
			}
			return false;
		}
		return true;
	}

	/**
	 * True once the user has moved beyond the start page: several tabs, a sub view, history in
	 * either direction, or a current URL that is neither a session URL nor the weblink home. A
	 * null URL counts as not loaded.
	 */
	boolean firstPageLoaded() {
		if (webviewTabList.size() > 1) {
			return true;
		}
		if (currentWebviewTab != null && currentWebviewTab.getSubWebView() != null) {
			return true;
		}
		if (currentWebview == null) {
			return false;
		}
		if (currentWebview.canGoBack()) {
			return true;
		}
		if (currentWebview.canGoForward()) {
			return true;
		}
		String url = currentWebview.getUrl();
		if (url == null) {
			Log.d(LOGTAG, "loadProxyProperties ssl error");
			return false;
		}
		int providerNo = getProviderNoFromIntent();
		boolean isHomeUrl = url.equals(weblinkHomeUrl);
		return !sessionUrlManager.isUrlForSession(providerNo, url) && !isHomeUrl;
	}


	/**
	 * Three cases: no settings loads the weblink home, the new proxy uses its own home URL without
	 * a path, and otherwise the host URL is used with the configured home path.
	 */
	public void loadHomeUrl() {

		Log.v(LOGTAG, "loadHomeUrl");
		
		isError = false;
		try {
			
			if(connectInfo == null)
			{
				WebViewBrowser ws = currentWebview;
				ws.loadUrl(this.weblinkHomeUrl);
				return;
			}
			
			if(connectInfo.useNewProxyImpl())
			{
				loadHomeUrlImple(connectInfo.getHomeUrlForNewProxy(), null);
				return;
			}
			loadHomeUrlImple(connectInfo.getHostUrl(), connectInfo.getHomeUtl());
		} catch (UnsupportedEncodingException e1) {
			Log.e(LOGTAG, "UnsupportedEncodingException:" + e1.getMessage(), e1);
		}
	}

	public void loadNotifyUrl() {
		isError = false;
		Log.v(LOGTAG, "loadNotifyUrl");
		// Only resets the error flag and shows the net dialog.
		showNetDialog(getString(StringRes.NetDialog_GetWebPage));
	}

	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		// The flag makes the next page callback blank the view; the error text and code are shown
		// in an alert.
		isError = true;

		String alertMessage = String.format(
				getString(StringRes.Alert_GetWebPage), description, errorCode);
		showAlert("", alertMessage);

		WebViewBrowser ws = currentWebview;
		ws.clearView();
		ws.removeAllViews();
	}

	public void onScaleChanged(WebView view, float oldScale, float newScale) {
	}


	/**
	 * Only the active view stays visible; main and sub views of every other tab are set to GONE.
	 */
	private void setWebViewVisibility(WebView wv) {
		synchronized(webviewTabList)
		{
			for (WebViewTab t : webviewTabList) {
				setVisibility(t.getMainWebView(), wv);
				setVisibility(t.getSubWebView(), wv);
				
			}	
		}
		
	}

	private void setVisibility(WebView webview, WebView activeview) {
		if (webview == null)
			return;
		webview.setVisibility((webview == activeview) ? View.VISIBLE
				: View.GONE);

	}

	@Override
	protected void onResume() {
		Log.v(LOGTAG, "onResume");
		// super.onResume still runs after finish, as the activity lifecycle requires.
		if(isInvalidPincode()){
			finish();
		}

		super.onResume();
		// Started here and stopped in onPause, so cookies sync only while the browser is in front.
		CookieSyncManager.getInstance().startSync();

	}

	/**
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		Log.v(LOGTAG, "onPause");

		CookieSyncManager.getInstance().stopSync();
		
		super.onPause();

	}

	/**
	 * @see android.app.Activity#onStop()
	 */
	@Override
	public void onStop() {
		Log.v(LOGTAG, "onStop");

		super.onStop();
	}

	@Override
	public void onUserInteraction() {
		Log.v(LOGTAG, "onUserInteraction");
		super.onUserInteraction();
	}

	/**
	 * @see android.app.Activity#onConfigurationChanged(android.content.res.Configuration)
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.v(LOGTAG, "onConfigurationChanged");
		super.onConfigurationChanged(newConfig);
		// Rebuilds the layout so the progress panel and the view's margins are created again.
		setContentView();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// On Galaho, key 1 zooms out and key 3 zooms in on key down; the event is still passed on.
		if (mApplication.isGalaho() && event.getAction() == KeyEvent.ACTION_DOWN) {
			int keyCode = event.getKeyCode();
			if (keyCode == KeyEvent.KEYCODE_1) {
				currentWebview.zoomOut();
			} else if (keyCode == KeyEvent.KEYCODE_3) {
				currentWebview.zoomIn();
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		// Back goes back in history, or closes the view when there is none; false is returned
		// either way.
		if (currentWebview.canGoBack()) {
			currentWebview.goBack();
		} else {
			closeWebView(currentWebview);
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// File-chooser results are handled first and end here. Bookmark request codes are checked
		// next, ahead of login, capture and code 1333, which restarts on OK and finishes on
		// cancel.
		if (filechooserhandler != null && filechooserhandler.isTargetRequest(requestCode)) {
			filechooserhandler.handleResultIntent(this, resultCode, data);
			filechooserhandler = null;
			return;
		}
		if (bookmarkModule != null && bookmarkModule.isResponsibleUIRequestCode(requestCode)) {
			bookmarkModule.onActivityResult(requestCode, resultCode, data);
			createTopToolbar();
		} else if (requestCode == RESULT_FOR_LOGIN) {
			switch (resultCode) {
				case RESULT_OK:
					if (isDebugMode()) {
						Log.d(getClass().getSimpleName(), "Login!!");
					}
					initView(null);
					break;
				case RESULT_CANCELED:
					finish();
					break;
				default:
					break;
			}
		} else if (requestCode == REQUEST_IMAGE_CAPTURE) {
			onCaptureActivityResult(requestCode, resultCode, data);
		} else if (requestCode == 1333) {
			switch (resultCode) {
				case RESULT_OK:
					restartActivity();
					break;
				case RESULT_CANCELED:
					finish();
					break;
				default:
					break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Only code 5998 is routed to the file chooser; any other code throws in debug mode and is
		// ignored otherwise.
		if (requestCode != 5998) {
			if (isDebugMode()) {
				throw new RuntimeException("program error");
			}
		} else if (filechooserhandler != null) {
			filechooserhandler.handlePermissionResult(this, requestCode);
		}
	}

	public void setContentView() {
	
		Log.d(LOGTAG, "setContentView:" + currentWebview);
		// Reuses mainLayout when it exists. Each call builds a new progress panel and removes the
		// previous one, so only one remains; the current view is added only when it has no parent.
		LinearLayout r = null;
		if (mainLayout == null) {
			r = new LinearLayout(this);
		} else {
			r = mainLayout;
		}
		r.setOrientation(LinearLayout.VERTICAL);

		// ロードパネル
		LinearLayout p = new LinearLayout(this);
		p.setOrientation(LinearLayout.HORIZONTAL);
		bar = new ProgressBar(this, null,
				android.R.attr.progressBarStyleHorizontal);
		bar.setMax(100);
		bar.setVisibility(View.VISIBLE);
		// A 10-pixel bar with weight 1, hidden until refreshLoadingState shows the panel.
		p.addView(bar, new LinearLayout.LayoutParams(FP, 10, 1.0f));
		p.setVisibility(View.GONE);


		final int statusBarHeight = getStatusBarHeight();
		final int displayHeight = AndroidDeviceHelper.getDisplaySize(getWindowManager().getDefaultDisplay()).getHeight();
		final int toolbarHeight = getResources().getDimensionPixelSize(DimenRes.ToolBarHeight);
		final int webViewHeight = displayHeight - statusBarHeight - toolbarHeight;

		Log.d(LOGTAG, "statusBarHeight = " + statusBarHeight);
		Log.d(LOGTAG, "displayHeight = " + displayHeight);
		Log.d(LOGTAG, "toolbarHeight = " + toolbarHeight);
		Log.d(LOGTAG, "webViewHeight = " + webViewHeight);

		LinearLayout.LayoutParams wvLayoutParams = new LinearLayout.LayoutParams(FP, FP);
		// The bottom margin of toolbar height keeps the toolbar from covering the page.
		wvLayoutParams.setMargins(0, 0, 0, toolbarHeight);

		
		if(progressLayout != null)
		{
			r.removeView(progressLayout);
		}
		
		r.addView(p,
				new LinearLayout.LayoutParams(FP, WC));
		setWebViewVisibility(currentWebview);

		if (currentWebview.getParent() == null) {
			r.addView(currentWebview, wvLayoutParams);
		}
		
		// setContentView is called only the first time; later calls change the layout that is
		// already attached.
		if (mainLayout == null) {
			setContentView(r, new ViewGroup.LayoutParams(FP, FP));
		}
		mainLayout = r;
		progressLayout = p;
	    currentWebview.requestFocus();
		
	}

	private int getStatusBarHeight() {
		// Reads the platform status_bar_height dimension, or 0 when it cannot be found.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			return getResources().getDimensionPixelSize(resourceId);
		}
		return 0;
	}

	@Override
	public void showActionSheet() {
		// Home and reload are added only after access control has loaded.
		if(isUrlAccessControlLoaded)
		{
			this.prepareMenuActionSheet();
		}
		super.showActionSheet();
	}
	
	private void prepareMenuActionSheet() {
		// Home and reload come first, then any bookmark items.
		List<ActionItem> actionItems = new ArrayList<ActionItem>(2);

		Resources res = this.getResources();

		final String home = res.getString(StringRes.WebBrowser_home);
		ActionItem actionitem = new ActionItem(home);
		actionitem.setActinListener(new ActionListener() {
			@Override
			public void onActionFired() {
				loadHomeUrl();
			}
		});
		actionItems.add(actionitem);
		
		final String reload = res.getString(StringRes.WebBrowser_reload);
		ActionItem actionitemReload = new ActionItem(reload);
		actionitemReload.setActinListener(new ActionListener() {
			@Override
			public void onActionFired() {
				reload();
				
				
			}
		});
		actionItems.add(actionitemReload);

		if(bookmarkModule != null)		
		{
			bookmarkModule.addMenuActionSheet(actionItems);
		}
		this.setMenuActionSheetItem(actionItems);
	}

	final void reload() {
		WebViewBrowser ws = currentWebview;
		ws.reload();
		
	
	}

	

	private ToolbarItem[] createToolbarItems() {

		// Slots are filled in order and unfilled ones stay null. e.g. interface type 1 with
		// BOX_NUM 6: back, menu, service list (null in OAuth mode), this class's back, go, then
		// cancel while loading or a bookmark item; type 0 with 5 slots skips the service list.
		ToolbarItem[] items = new ToolbarItem[this.BOX_NUM];

		int i = 0;

		// This is LinkifyBaseActivity's back item; the later unqualified createBackToolbarItem
		// call resolves to this class's version.
		items[i++] = LinkifyBaseActivity.createBackToolbarItem(this);
		items[i++] = LinkifyBaseActivity.createIcMenuToolbarItem(this);
		if(mApplication.getUserInterfaceType() == 1)
		{
			items[i++] = (!useOAuthMode) ? createServiceListToolbarItem(this): null;
		}
		items[i++] = createBackToolbarItem(this);
		items[i++] = createGoToolbarItem(this);

		if (progressLayout != null
				&& progressLayout.getVisibility() == View.VISIBLE) {
			items[i++] = createCancelToolbarItem(this);
		} else {
			if (bookmarkModule != null) {
				bookmarkModule.addToolbarItem(items, 1, i++);
			}
		}

		return items;
	}

	public static ToolbarItem createReloadToolbarItem(
			final WebBrowserActivity activity) {
		ToolbarItem item = new ToolbarItem("Menu", activity.getResources()
				.getDrawable(DrawableRes.toolbar_reload));
		item.setActionListener(new ToolbarActionListener() {

			@Override
			public void onActionFired() {
				activity.reload();
			}
		});
		return item;
	}

	/**
	 * Restarts the browser through restartActivity, which may just finish it.
	 */
	public static ToolbarItem createGoToolbarItem(
			final WebBrowserActivity activity) {
		ToolbarItem item = new ToolbarItem("Collapse", activity.getResources()
				.getDrawable(DrawableRes.toolbar_go));
		item.setActionListener(new ToolbarActionListener() {

			@Override
			public void onActionFired() {
				activity.restartActivity();
			}
		});
		return item;
	}

	public static ToolbarItem createHomeToolbarItem(
			final WebBrowserActivity activity) {
		ToolbarItem item = new ToolbarItem("Menu", activity.getResources()
				.getDrawable(DrawableRes.toolbar_ic_home));
		item.setActionListener(new ToolbarActionListener() {

			@Override
			public void onActionFired() {
				// With access control on, the rules are fetched again and the home page loads
				// after them.
				if(activity.useUrlAccessControl)
				{
					activity.startGetUrlAccessControl();
				}
				else
				{
					activity.loadHomeUrl();
				}
			}
		});
		return item;
	}

	public static ToolbarItem createBackToolbarItem(
			final WebBrowserActivity activity) {
		ToolbarItem item = new ToolbarItem("Collapse", activity.getResources()
				.getDrawable(DrawableRes.toolbar_back));
		item.setActionListener(new ToolbarActionListener() {

			@Override
			public void onActionFired() {
				WebViewBrowser ws = activity.currentWebview;
				if (ws.canGoBack()) {
					ws.goBack();
				} else {
					activity.closeWebView(ws);
				}
			}
		});
		return item;
	}

	public static ToolbarItem createCancelToolbarItem(
			final WebBrowserActivity activity) {
		ToolbarItem item = new ToolbarItem("Collapse", activity.getResources()
				.getDrawable(DrawableRes.toolbar_ic_cancel));
		item.setActionListener(new ToolbarActionListener() {

			@Override
			public void onActionFired() {

				WebViewBrowser ws = activity.currentWebview;
				ws.stopLoading();
			}
		});
		return item;
	}

	final void createTopToolbar() {
		// Does nothing until the access-control step has completed.
		if(this.isUrlAccessControlLoaded)
		{
			replaceToolbarItems(createToolbarItems());
			this.updateToolbar();
		}		
	}

	@Override
	public void showAlert(String title, String message, AlertCallback action) {
		super.showAlert(title, message, action);
	}

	protected void showAlertDirect(String title, String message,
			AlertCallback action) {
		// Goes to showAlertInternal directly and bypasses showAlert.
		showAlertInternal(title, message, action);
	}

	final void restartActivity() {
		// When set, a refresh only closes the browser.
		if (finishAtRefreshSession) {
			finish();
		} else {

			Log.v(LOGTAG, "onResume loadHomeUrl");

			mApplication.setProxyCookie(null);
			
			Class<?> clazz = WebBrowserActivity.class;
			Intent intent = new Intent(this, clazz);
			intent.putExtras(getIntent().getExtras());
			
			if (bookmarkModule != null) {
				bookmarkModule.dispose(globalKeyBookmark);
			}
			
			startActivity(intent);
			// finishNoStopProxy skips resetProxy, so the proxy held by proxyId stays in place
			// while the new instance starts; the proxy cookie was cleared above.
			finishNoStopProxy();

		}

	}
	
	@Override
	public void finish() {
		// Each finish variant releases the proxy before the activity closes.
		this.resetProxy();
		super.finish();
	}
	
	@Override
	protected void finish(int resultCode) {
		this.resetProxy();
		super.finish(resultCode);
	}
	
	@Override
	protected void finish(int resultCode, Intent intent) {
		this.resetProxy();
		super.finish(resultCode, intent);
	}
	
	final void resetProxy()
	{
		try {
			// Only the new proxy implementation holds a proxyId; setting it to null makes later
			// calls do nothing, and exceptions are only printed.
			if(connectInfo != null && connectInfo.useNewProxyImpl() && proxyId != null)
			{
				final Application app = getApplication();		
				WebViewProxySetter.resetProxy(app, this.proxyId);
				proxyId = null;
			}
			
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
	public void finishNoStopProxy(){
		super.finish();
	}

	public void closeWebView(WebView view) {
		Log.w(LOGTAG, "closeWebView:" + view);
		if (view == null) {
			return;
		}
		Log.v(LOGTAG, "webviewTabList.size():" + webviewTabList.size());
		synchronized (webviewTabList) {
			// Searches from the newest tab; a view found in no tab is ignored, and the current
			// view's history is logged afterwards.
			for (int i = webviewTabList.size() - 1; i >= 0; i--) {
				WebViewTab t = webviewTabList.get(i);
				Log.v(LOGTAG, "t:" + t + ":i:" + i);
				if (view != t.getMainWebView() && view != t.getSubWebView()) {
					continue;
				}
				t.closeWebView(view);
				WebBackForwardList history = currentWebview.copyBackForwardList();
				int size = history.getSize();
				Log.v(LOGTAG, "dump history");
				for (int j = 0; j < size; j++) {
					WebHistoryItem historyItem = history.getItemAtIndex(j);
					Log.w(LOGTAG, "url:" + historyItem.getUrl());
				}
				return;
			}
		}
	}

	public void setSubWebView(WebViewTab t) {
		BrowserTitles.cancelConnection();
		// A sub view gets its own chrome client, web client and download listener, but none of the
		// long-click, touch, cookie setup or JavaScript bridge given to main views.
		WebViewBrowser ws = new WebViewBrowser(this);
		t.setSubWebView(ws);
		orgInitialScale = ws.getScale();

		ws.setClickable(true);

		BrowserChromeClient wc = new BrowserChromeClient(this, t);
		ws.setWebChromeClient(wc);
		
		BrowserWebViewClient wv = new BrowserWebViewClient(this, connectInfo, httpsHandler);
		ws.setWebViewClient(wv);
		
		ws.setDownloadListener(new DownloadStartListener(this));

		setSettings(ws);
	}

	public WebViewTab createNewWebViewTab() {

		BrowserTitles.cancelConnection();
		
		WebViewBrowser ws = new WebViewBrowser(this);

		if (this.getSelrerexApplication().isDebugMode()) {
			int sdkVersion = Build.VERSION.SDK_INT;
		}
		
		
		WebViewTab t = new WebViewTab(this, ws);
		orgInitialScale = ws.getScale();

		ws.setClickable(true);
		
		
		BrowserChromeClient wc = new BrowserChromeClient(this, t);
		ws.setWebChromeClient(wc);
		
		t.setWebChromeClientMain(wc);
		
		BrowserWebViewClient wv = new BrowserWebViewClient(this, connectInfo, httpsHandler);
		ws.setWebViewClient(wv);
		
		DownloadStartListener dowlnloader = new DownloadStartListener(this);
		ws.setDownloadListener(dowlnloader);

		// long click
		ws.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Records the long tap and returns false so the WebView's own long-press handling
				// still runs.
				isLongTap = true;
				return false;
			}
		});

		// touch
		ws.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				WebView view = (WebView) v;
				// Gives the view focus on any touch and returns false so the WebView still handles
				// the event.
				if (!view.hasFocus()) {
					view.requestFocus();
				}
				return false;
			}
		});

		setSettings(ws);		
		BrowserCookieUtil.configureWebView(ws);
		
		// The bridge is exposed as mococallback: appli-connect uses MobileConnectErrorBridge,
		// others use BrowserCloseBridge on API 17 and later, and older APIs return without a
		// bridge.
		Object ji = null;
		if(isAppliConnect())
		{
			ji = new MobileConnectErrorBridge(this);
		}
		else 
		{
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
				return t;
			}
			ji = new BrowserCloseBridge(
					new Runnable()
					{
						@Override
						public void run() {
							// Bridge calls arrive off the UI thread, so closing the current tab's
							// view is posted to mHandler.
							mHandler.post(
									new Runnable() {
										public void run() {
											closeWebView(currentWebviewTab.getWebView());
										}
									}
							);
						}
					}
					);
		}
		ws.addJavascriptInterface(ji, "mococallback");
		
		return t;
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setDisplayZoomControls(WebSettings setting, boolean val) {
		setting.setDisplayZoomControls(val);
	}

	private void setSettings(WebView ws) {
		WebSettings setting = ws.getSettings();
		// JavaScript, multiple windows, DOM storage and a database in the private localstorage
		// directory are on, while password and form-data saving are off.
		setting.setJavaScriptEnabled(true);
		setting.setGeolocationEnabled(true);
		setting.setSupportMultipleWindows(true);
		setting.setSavePassword(false);
		setting.setSaveFormData(false);

		setting.setSupportZoom(true);

		setting.setBuiltInZoomControls(true);

		
		
		setting.setDomStorageEnabled(true);

		setting.setJavaScriptCanOpenWindowsAutomatically(true);

	    setting.setDatabaseEnabled(true);
		String path = getApplicationContext().getDir("localstorage",
				Context.MODE_PRIVATE).getPath();
	 
		setting.setDatabasePath(path);

		setting.setUseWideViewPort(true);

		// Applies the session cookie to the new view through its user agent or the proxy header.
		validateSessionInfo(ws);
		
		// Zoom stays enabled but the on-screen controls are hidden, first by clearing the
		// mBuiltInZoomControls field through reflection and, when that fails, through
		// setDisplayZoomControls.
		try {
			Log.v(LOGTAG, "WebSettings " + setting.getClass().getName());
			String fieldName = "mBuiltInZoomControls";
			Field targetField = setting.getClass().getDeclaredField(fieldName);

			targetField.setAccessible(true);
			targetField.set(setting, false);
		} catch (Exception e) {
			Log.w(LOGTAG, e.getMessage());
			
			this.setDisplayZoomControls(setting, false);
		}
	}

	public void setWebViewTab(WebViewTab t) {
		synchronized (webviewTabList) {
			// Adding a tab that is already listed leaves the list unchanged.
			if (!webviewTabList.contains(t)) {
				webviewTabList.add(t);
			}
		}
		
		WebView ws = t.getWebView();
		if (ws != currentWebview) {
			currentWebview = (WebViewBrowser) ws;
			setContentView();
		}
		currentWebviewTab = t;

	}

	public WebViewTab getLastWebViewTab() {
		synchronized (webviewTabList) {
			// Returns null when no tab exists.
			if (webviewTabList.size() == 0) {
				return null;
			}
			return webviewTabList.get(webviewTabList.size() - 1);

		}
		
	}

	public int getWebViewTabCount() {
		synchronized (webviewTabList) {
			return webviewTabList.size();
		}
		
	}

	public LinearLayout getProgressLayout() {
		return progressLayout;
	}

	public boolean canCreateNewWindow() {
		synchronized (webviewTabList) {
			// e.g. with the limit at 20, 19 open tabs allow a new window and 20 do not.
			if (webviewTabList.size() < WebBrowserActivity.MAX_WINDOWCOUNT) {
				return true;
			}
			return false;
		}
		
	}

	public void removeWebViewTab(WebViewTab t) {
		// Only the main view is taken out of the layout before the tab leaves the list.
		removeFromMainView(t.getMainWebView());
		synchronized (webviewTabList) {
			webviewTabList.remove(t);
		}
	}

	public void removeFromMainView(WebView tv) {
		synchronized (webviewTabList) {
			mainLayout.removeView(tv);
		}
		
	}



	public void setAllwebViewUserAgent(String userAgent) {
		Log.w(UAIMPLETAG, "setAllwebViewUserAgent");
		synchronized (webviewTabList) {
			for (int i = 0; i < webviewTabList.size(); i++) {
				WebViewTab t = webviewTabList.get(i);

				if (t == null) {
					continue;
				}

				// Only main views get the agent; sub views and null tabs are skipped.
				WebView wv = t.getMainWebView();
				if (wv != null) {
					wv.getSettings().setUserAgentString(userAgent);
				}
			}
		}
		
	}

	public synchronized void finishedLoadResource() {
		Log.v(LOGTAG, "finishedLoadResource");
		// Nothing is pending, e.g. after canceledLoadResource.
		if (StringUtils.isEmpty(mUrlForLoadResource)) {
			return;
		}
		if (CookieSupport.getProxyProperties() != null) {
			String attachMode = CookieSupport.getProxyProperties().getProperty(
					"attach_control");
			// Conversion starts only when attach_control is absent or not redirect, ignoring case,
			// and the extension is a target; without proxy properties nothing is converted. The
			// pending URL is cleared in all these cases.
			if ((attachMode == null || !attachMode.equalsIgnoreCase("redirect"))
					&& isFileConvertTarget(mUrlForLoadResource)) {
				this.startConvertToJpegOrSvgt(mUrlForLoadResource);
			}
		}
		mUrlForLoadResource = "";
	}

	public synchronized void canceledLoadResource() {
		Log.v(LOGTAG, "canceledLoadResource");
		mUrlForLoadResource = "";
	}

	public synchronized void onLoadResource(WebView view, String url) {
		Log.v(LOGTAG, "onLoadResource:" + url);
		// The cookie is pushed for the resource's origin before the URL is recorded as pending.
		setcookie(view, url, mApplication.getProxyCookie());
		mUrlForLoadResource = url;
	}

	private void setcookie(WebView view, String url, String webCookie) {

		// Runs only when the session-cookie implementation is supported and a proxy cookie exists.
		boolean session_impl = CookieSupport.isSessionImplCookieSupported();

		if (!session_impl) {
			return;
		}

		Log.v(COOKIEIMPLETAG, "setcookie:" + url);		

		/*
		 * HOSTS形式でmoconavi形式のCookie の場合、取得できた値が変わっても設定済の場合にはSkipする
		 */

		CookieManager cookieManager = CookieManager.getInstance();
		if (webCookie != null) {
			Log.v(COOKIEIMPLETAG, "ma.getCookie(url)");
			Log.v(COOKIEIMPLETAG, "setcookie:update using cookie manager");
			String canonical = getCanonicalizedURL(url);
			
			
			
			
			// Each origin is set and loaded once per activity; after syncing, the hidden
			// cookieWebView loads the origin.
			if (urlset.contains(canonical) == false) {

				cookieManager.setCookie(canonical, webCookie);
				

				CookieSyncManager cs = CookieSyncManager.getInstance();

				cs.sync();
				if (cookieWebView == null) {
					cookieWebView = new WebView(this);
					cookieWebView.setVisibility(View.INVISIBLE);
					mainLayout.addView(cookieWebView);
				}

				urlset.add(canonical);

				cookieWebView.loadUrl(canonical);

				Log.v(COOKIEIMPLETAG, "updated;" + canonical);
			} else {
				Log.v(COOKIEIMPLETAG, "skip setcookie;" + canonical);
			}

		}

	}

	private String getCanonicalizedURL(String url) {
		try {
			URL inmageURL = new URL(url);
			StringBuilder builder = new StringBuilder();
			builder.append(inmageURL.getProtocol());
			builder.append("://");
			builder.append(inmageURL.getHost());
			if (inmageURL.getPort() != -1) {
				builder.append(":");
				builder.append(inmageURL.getPort());
			}
			builder.append("/");
			return builder.toString();
		} catch (MalformedURLException e) {
			return url;
		}

	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		// Returning true cancels the WebView's own load. Checks run in order: custom scheme, tel,
		// mailto, capture, attach, http/https, folder file, then any other scheme.
		if (url != null) {

			// Valid custom-scheme URLs are stored and close the browser; invalid ones are consumed
			// with no action.
			if (SchemeUrlUtil.isSchemeUrl(mApplication.getCustomSchemeUrl(), url)) {
				if (UriSchemeHandler.isValid(getServiceList(), getAccountList(), mApplication.getCustomSchemeUrl(), url)) {
					UriSchemeHandler.setUrlScheme(url);
					finish();
				}
				return true;
			} else if (url.startsWith("tel:") || url.startsWith("Tel:")) {
				
				
				if(mApplication.isMcfgwMode() && isTellink && !StringUtils.isEmpty(txt050uri)){
					
					StringBuilder sb = new StringBuilder(url);
					// "tel:" and "Tel:" have the same length, so the number is cut correctly for
					// both. e.g. tel:123 becomes <txt050uri>tel=123 after encoding.
					String tel_no = sb.substring("tel:".length());
					
					String telUrl = txt050uri + "tel=" + mApplication.getUrlEncodeStr(tel_no);
					Uri uri = Uri.parse(telUrl);
					
					final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					boolean resolveActivity = checkImplicitIntent(getApplicationContext(), intent);
					if(resolveActivity){
						startActivity(intent);
						return true;
					}else{
						if(appBootMode){
							//Activityが取得できない場合は電話番号リンクと同じ動作
							LinkActionHelper.showTelNoActionSheet(this, url);
						}
						
						return true;
					}
				}
				LinkActionHelper.showTelNoActionSheet(this, url);
			
				return true;
			} else if (url.startsWith("mailto:")) {
				// A bare mailto: and a disabled mail service both consume the link without action.
				if (url.length() > "mailto:".length()) {
					String mailaddr = url.substring("mailto:".length());
					
					if (ServiceItemUtil.enableNewMail(
							this.getAccountList(), this.getServiceList())) {
						UriSchemeHandler.mailTo(this, mailaddr);
					}
				}
				return true;

			} else if (url.startsWith(Capture.Scheme + ":")) {
				try {
					// A capture that cannot be parsed is logged and the load is cancelled.
					return doCapture(view, CaptureUri.parse(url));
				} catch (ResourceMessageException e) {
					PerfTimer.err(e);
					return true;
				}
			} else if (WebBrowserActivity.isAttachUrl(url)) {
				// With the attach-scheme proxy, the proxy's AttachListener handles the link; both
				// paths drop any pending resource conversion.
				if (useAttachSchemeLocalProxy()) {
					canceledLoadResource();
					return true;
				}
				
				canceledLoadResource();
				return doAttachUrl(url);
			} else if (url.startsWith("http:") || url.startsWith("https:")) {
				
				// Session URLs are skipped; otherwise a missing proxy cookie is taken from the
				// home page, and an existing one is pushed for this URL's origin.
				if (sessionUrlManager.isUrlForSession(getProviderNoFromIntent(), url)) {
					Log.d(LOGTAG, "proxyCookie action skipped");
				}
				else
				{
					String webCookie = mApplication.getProxyCookie();
					if (webCookie == null) {
						Log.v(LOGTAG, "shouldOverrideUrlLoading");
						validatehomecookie(view);
					} else {
						setcookie(view, url, webCookie);
					}	
				}
				
				boolean localProxyMode = false;
				
				if (connectInfo != null && connectInfo.useNewProxyImpl()) {
						localProxyMode =
								CookieSupport.useSessionImplLocalProxy(connectInfo.getProxySettingInfo());
				}
					
				
				if (localProxyMode) {

					
					long start = System.currentTimeMillis();
					Log.v(LOGTAG, "ProxySetting.check-1");
					WebViewProxySetter.updateCookieHeader(mApplication.getProxyCookie(), this);
					int result = WebViewProxySetter.check(connectInfo);
					long end = System.currentTimeMillis();
					Log.v(LOGTAG, "ProxySetting.check-2:" + (end - start));
					// Any check result other than 1 shows the proxy error and cancels the load.
					if(result != 1)
					{
						CookieSupport.showProxyErrorMessage(this, result);
						return true;
					}
				
				
				}

				if(useUrlAccessControl)
				{
					// Until the rules arrive every page is blocked; a denied page is replaced in
					// place by the permission error HTML.
					if (mUrlAccessControlUtil == null) {
						return true;
					}
					if (!mUrlAccessControlUtil.isAvailableWebPage(url)) {
						String errorHtml = mUrlAccessControlUtil.getPermissionErrorHtml(this);
						view.loadData(errorHtml, "text/html", "utf-8");
						return true;
					}
				}
			} else if (LinkActionHelper.isFolderFile(url)) {
				if(useUrlAccessControl)
				{
					if (mUrlAccessControlUtil == null) {
						return true;
					}
					if (!mUrlAccessControlUtil.isAvailableWebPage(url)) {
						String errorHtml = mUrlAccessControlUtil.getPermissionErrorHtml(this);
						view.loadData(errorHtml, "text/html", "utf-8");
						return true;
					}
				}
				// With the folder-link flag set, folder-file links are handled natively and the
				// WebView does not load them.
				if (mApplication.isBrowserFolderFileLinkActionFlag()) {
                    shouldOverrideUrlLoadingFileLink(url);
					return true;
				}
			} else {
				// Other schemes open in an external app when one can handle them; otherwise the
				// WebView tries to load them.
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (i.resolveActivity(this.getPackageManager()) != null) {
                    startActivity(i);
                    return true;
                }
			}

		}

		Log.v(LOGTAG, "shouldOverrideUrlLoading:" + url);
		return false;
	}
	
	public static boolean isAttachUrl(String url) {
		// Case-sensitive prefix check.
		return url.startsWith(WebBrowserActivity.ATTACH_SCHEME);
	}

	public boolean showAlertDirect(String message, final JsResult result) {
		// Returning true tells the WebView the dialog is handled; the page waits until the alert
		// confirms the result.
		showAlertDirect("browser", message, new AlertCallback() {
			@Override
			public void perform() {
				result.confirm();

			}
		});
		return true;
	}

	public boolean showYesNoDialogDirect(String message, final JsResult result) {
		// Yes confirms and No cancels the JavaScript confirm.
		showYesNoDialogDirect("browser", message, new YesNoListener() {

			@Override
			public void performYes() {
				result.confirm();
			}

			@Override
			public void performNo() {
				result.cancel();
			}

		});
		return true;
	}

	private void setProxy(ConnectionSettings connectInfo, final Runnable run) {
		try {
		// With the new proxy implementation the callback is handed to ProxyExecCallback together
		// with the current cookies and is not run here; otherwise it runs at once. Exceptions are
		// printed.
		if(connectInfo != null) {
			if (connectInfo.useNewProxyImpl()) {
				AttachListener localProxy = null;
				if (useAttachSchemeLocalProxy()) {
					localProxy = new AttachListener() {

						@Override
						public void attach(String param) {
							doAttachUrl(param);
						}

					};
				}
				final String cookies = mApplication.getProxyCookie();
				ExecCallback propertyRunnalbe = new ProxyExecCallback(this, cookies, run);

				Application app = getApplication();

				proxyId = WebViewProxySetter
								.setProxy(
										app, 
										connectInfo.getProxySettingInfo(), 
										propertyRunnalbe, 
										localProxy, 
										httpsSettings,
										true);
				return;
			}
			Log.v(LOGTAG, "connectInfo.useNewProxyImpl():false: run.run()");
		} else {
			Log.v(LOGTAG, "connectInfo is null: run.run()");
		}
		run.run();
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	@Override
	protected boolean postNetAccess(int status, ApiResponse res) {
		Log.v(LOGTAG, "postNetAccess");

		// The base class and then the file-convert controller may reject the response; only after
		// both accept it are this activity's statuses handled.
		boolean succeeded = super.postNetAccess(status, res);
		if(!succeeded) return false;
		
		boolean successed = postNetAccessFileConvert(status, res);
		if(!successed) return false;
		
		switch (status) {
		case STATUS_GET_URL_ACCESS_CONTROL:

    		this.dismissNetDialog();
			UrlAccessControlResponse res1 = (UrlAccessControlResponse)res;
			mUrlAccessControlUtil = new UrlAccessControl(res1.getControlType(), res1.getControlRuleList());

			OnAfterGetUrlAccessControl();

    		
    		break;
		// Status 910 calls phoneCall after the call-history request.
		case 910:
			phoneCall();
			break;
		default:
			break;
		}

		return true;
	}

	@Override
	protected ApiResponse doNetAccess(int status, ApiRequest request) throws NetAccessException {
		Log.v(LOGTAG, "doNetAccess");

		// Any non-null response from the file-convert controller is returned, whatever the status.
		ApiResponse res = doNetAccessFileConvert(status, request);
		if (res != null) {
			return res;
		}
		
		switch (status) {
		case STATUS_GET_URL_ACCESS_CONTROL:
			UrlAccessControlApi service = getDataAccessInstance(UrlAccessControlApi.class);
			res = service.getUrlAccessControl((UrlAccessControlRequest) request);
			break;
		case 910:
			if (request instanceof CallHistoryRequest) {
				CallHistoryService callHistoryService = 
					this.getDataAccessInstance(CallHistoryService.class);				
				if (callHistoryService != null) {
					res = callHistoryService.saveCallHistory((CallHistoryRequest)request);
				}
			}
			break;
		default:
			res = super.doNetAccess(status, request);
			break;
		}

		return res;
	}

	private ApiResponse doNetAccessFileConvert(int status, ApiRequest request) 
		throws HttpException, ConnectionException2, ServerException {
		// Returns null when there is no controller or it does not handle the request.
		if(mFileConvert == null) return null;
		
		ApiResponse res = mFileConvert.doNetAccess(status, request);
		if (res == null) return null;
		int errorCode = res.getCode();
		// Status 500 with code 491 asks for the read password and 492 for both passwords; the
		// dialog resubmits the same status and request, and the response is still returned.
		if (status == 500 && (errorCode == 491 || errorCode == 492)) {
			final int accessCode = status;

			final ApiRequest inputRequest = request;
			final FragmentManager fragmentManager = getSupportFragmentManager();
			if (errorCode == 491) {
				PasswordDialogFragment.PasswordFragment fragment = new PasswordDialogFragment.PasswordFragment(this, new PasswordDialogFragment.OnClickDialogListener() {
					// パスワード入力後
					@Override
					public void onPositiveBtnClicked(Spanned result) {
						readPasswordCheck(accessCode, inputRequest, result.toString());
					}
				});
				fragment.show(fragmentManager, "password_dialog");	
				return res;
			}
			if (errorCode == 492) {

				PasswordDialogFragment.ReadWritePasswordFragment fragment = new PasswordDialogFragment.ReadWritePasswordFragment(this, new ReadWritePasswordDialogFragment.OnClickDialogListener() {
					// 編集パスワード入力後
					@Override
					public void onPositiveBtnClicked(Spanned readPw, Spanned writePw) {
						readWritePasswordCheck(accessCode, inputRequest, readPw.toString(), writePw.toString());
					}
				});

				fragment.show(fragmentManager, "password_read_write_dialog");
			}

		}	
		
		
		
		return res;
	}
	
	private boolean postNetAccessFileConvert(int status, ApiResponse res) 
	{
		if (mFileConvert == null) return true;
		
		return mFileConvert.postNetAccess(status, res);
		
	}

	@Override
	protected void readPasswordCheck(int status, ApiRequest request, String password) {
		// The request must be a ConvertRequest; the password is set on it before it is sent again.
		ConvertRequest convertRequest = (ConvertRequest)request;
		convertRequest.setFilePasswordForRead(password);
		showNetDialog(this.getString(StringRes.NetDialog_GetAttach));
		startNetAccess(status, request);
	}

	@Override
	protected void readWritePasswordCheck(int status, ApiRequest request, String passwordForRead, String passwordForWrite) {
		ConvertRequest convertnRequest = (ConvertRequest)request;
		convertnRequest.setFilePasswordForRead(passwordForRead);
		convertnRequest.setFilePasswordForWrite(passwordForWrite);
		showNetDialog(this.getString(StringRes.NetDialog_GetAttach));
		startNetAccess(status, request);
	}

	@Override
	protected void onNetDialogCancelClicked() {
		Log.d(LOGTAG, "onNetDialogCancelClicked");
		// Stops the current page load and calls BrowserTitles.cancelConnection before the base
		// class handles the cancel.
		if (currentWebview != null) {
			currentWebview.stopLoading();
		}
		BrowserTitles.cancelConnection();
		super.onNetDialogCancelClicked();
	}

	@Override
	public FileChooserHandler getFilechooserhandler() {
		return filechooserhandler;
	}

	@Override
	public void setFilechooserhandler(FileChooserHandler filechooserhandler) {
		this.filechooserhandler = filechooserhandler;
	}

	public void setProgressBarValue( int val ){
		// 100 hides the panel and checks the pending resource for conversion; any other value
		// while the panel is hidden shows it and drops the pending URL. e.g. 30 while hidden shows
		// the panel, and 60 while shown only moves the bar.
		bar.setProgress(val);
		if (val == 100) {
			refreshLoadingState(false);
			finishedLoadResource();
		}
		else{
			if (progressLayout.getVisibility() == View.GONE) {
				refreshLoadingState(true);
				canceledLoadResource();
			}
		}
	}

	private void refreshLoadingState(boolean isLoading) {
		Log.v(LOGTAG, "refreshLoadingState:" + isLoading);
		// The toolbar is rebuilt in both states so the cancel item and the bookmark item swap
		// places.
		if (isLoading) {
			if (progressLayout != null) {
				progressLayout.setVisibility(View.VISIBLE);	
			}
			this.createTopToolbar();
			BrowserTitles.cancelConnection();
		}
		else {
			if (progressLayout != null) {
				progressLayout.setVisibility(View.GONE);
			}
			
			this.createTopToolbar();
		}
	}
}
