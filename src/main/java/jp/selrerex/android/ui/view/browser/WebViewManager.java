/*
 * Manages a set of WebView tabs for one host activity, each tab tied to a provider number whose
 * connection settings, HTTPS options and proxy id are kept in a table shared by all of that
 * provider's tabs. createWebView registers each view in two lookup maps, one keyed by id and one
 * by WebView. For a provider seen for the first time it then either loads a launch URL, or fetches
 * proxy properties, waits for URL access control, sets up the proxy and finally loads the
 * generated home URL. The chrome and view clients call back through the WebViewHost methods to
 * report progress, titles, errors, SSL errors and URL overrides, which are routed to listeners,
 * cookie handling and session recovery. The maps and the provider table are guarded by one lock,
 * while cleanup and destroyWebView wipe cookies and storage and destroy the views.
 */
package jp.selrerex.android.ui.view.browser;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewManager;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;

import jp.co.allatro.android.https.HttpsHandler;
import jp.co.allatro.android.https.HttpsOptions;
import jp.co.allatro.android.localproxyservice.AttachListener;
import jp.co.allatro.android.localproxyservice.ExecCallback;
import jp.selrerex.android.data.url.UrlSessionFilter;
import jp.selrerex.android.data.file.ConnectionSettings;
import jp.selrerex.android.data.file.ServiceAccountUtil;
import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.data.file.SslErrorHelper;
import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.security.CertificatePolicy;
import jp.selrerex.android.security.SslErrorInfo;
import jp.selrerex.android.ui.LinkifyBaseActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.TabWebBrowserActivity;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.UiHost;
import jp.selrerex.android.ui.async.BrowserCloseBridge;
import jp.selrerex.android.ui.bookmark.BookmarkManager;
import jp.selrerex.android.ui.fragment.ResponseChoice;
import jp.selrerex.android.ui.fragment.WebBrowserFragment;
import jp.selrerex.android.ui.helper.actions.LinkActionHelper;
import jp.selrerex.android.ui.util.CookieSupport;
import jp.selrerex.android.ui.util.SchemeUrlUtil;
import jp.selrerex.android.ui.util.UriSchemeHandler;
import jp.selrerex.android.ui.util.WebViewProxySetter;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.android.ui.view.ToolbarActionListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.android.ui.error.ResourceMessageException;
import jp.selrerex.android.ui.view.browser.custom.Capture;
import jp.selrerex.android.ui.view.browser.custom.CaptureUri;
import jp.selrerex.android.ui.view.browser.filechooser.FileChooserHandler;
import jp.selrerex.android.ui.view.browser.filechooser.FileChooserHandlerFactory;
import jp.selrerex.android.ui.view.container.PageType;
import jp.selrerex.android.ui.view.container.ServicePage;
import jp.selrerex.android.ui.view.container.ServiceUIListener;
import jp.selrerex.common.core.session.SessionManager;
import jp.selrerex.common.data.bookmark.UrlAccessControl;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.ssl.CertificateDialogManager;
import jp.selrerex.common.ssl.CertificateRuleStore;
import jp.selrerex.common.util.StringUtils;
import jp.selrerex.common.util.callbacks.ResultCallback;

public class WebViewManager<T extends Activity> implements WebViewHost, ServicePage{
	/**
	 * Fallback tab title prefix; createTitle appends the tab index, so the tab with index 3 gets
	 * "Tab-3".
	 */
	private static String TAB_TITLE_FOR_MISSING = "Tab-";
	private static final String TAG = "WebViewManager";
	T activity;
	final TimerBaseActivity timerBaseActivity;
	Context context;
	UiHost controller;
	private final boolean isDebugMode;
	private WebViewWindowListener mainListener;
	private ServiceUIListener uiListener;
	/**
	 * Lock for id2InfoMap, view2InfoMap, webServiceInfoMap, count and lastWebViewIndex; pendings
	 * is guarded by its own monitor instead.
	 */
	private final Object sync = new Object();
	private final String databasePath;
	
	/**
	 * Static, so generated ids such as "id_0", "id_1" keep increasing across every instance in the
	 * process and do not repeat after a manager is recreated.
	 */
	private static int count;
	
	
	/**
	 * id2InfoMap and view2InfoMap must describe the same tabs: every put and remove in this class
	 * updates both under sync.
	 */
	private Map<String, ManagedWebViewInfo> id2InfoMap = new HashMap<String, ManagedWebViewInfo>();
	private Map<WebView, ManagedWebViewInfo> view2InfoMap = new HashMap<WebView, ManagedWebViewInfo>();
	/**
	 * One entry per provider number, shared by all tabs of that provider; created on that
	 * provider's first createWebView and removed only by cleanup.
	 */
	private SparseArray<ProviderConnectionInfo> webServiceInfoMap = new SparseArray<ProviderConnectionInfo>();
	/**
	 * Tabs whose page reported a session error and that wait for onRefreshSession; only the first
	 * addition to an empty list notifies the listener.
	 */
	private final List<ManagedWebViewInfo> pendings = new ArrayList<ManagedWebViewInfo>();
	
	final boolean canLongClick;
	
	private final boolean isAppliConnect;
	
	/**
	 * Captured from the first WebView created and never overwritten, so getOriginalUserAgent still
	 * returns the default after setAllwebViewUserAgent has changed every view.
	 */
	private String originalUserAgent = null;
	
	public BookmarkManager bookmarkModule;
	
	public UrlSessionFilter sessionUrlManager;
	
	FileAccess fileAccess;
	List<ServiceItem> serviceList;           //アプリケーション間リンクのサービスリスト
	
	List<ServiceAccount> accountList;       //アプリケーション間リンクのアカウントリスト
	/**
	 * Page titles that onPageFinished compares against to detect server-side session failures.
	 */
	final String SESSION_ERROR = "selrerex session error";
	final String SESSION_NOTFOUND = "selrerex session not found";
	/**
	 * Holds the same title text that applyAdditionalTitleCheck compares against with its own
	 * literal.
	 */
	final String NCOM_ERR_TITLE1 = "インフォメーション";
	
	private final FragmentManager fragmentManager;
	
	/**
	 * mId, mWeblinkHomeUrl, mWebView, mProviderNo, mWebServiceInfo, mAttachHandler, mProxyCookie
	 * and mWebViewManager carry state across the asynchronous steps from createWebView through
	 * OnAftergetProperties to OnAfterGetUrlAccessControl; each new-provider createWebView
	 * overwrites them.
	 */
	String mId;
	private String mWeblinkHomeUrl;
	
	private WebView mWebView;
	
	private int mProviderNo;
	
	private ProviderConnectionInfo mWebServiceInfo;
	private AttachListener mAttachHandler;
	private String mProxyCookie;
	WebViewManager mWebViewManager;
	public UrlAccessControl mUrlAccessControlUtil = null;
	
	/**
	 * Log tag used by the user-agent related methods.
	 */
	private static String UAIMPLETAG = "browser:UAIMPL";

	/**
	 * Collects the debug flag, the copy-and-paste permission, a private "localstorage" directory
	 * for WebView databases, the service and account lists, and whether the server offers the
	 * "UrlAccessControl" function. These are then passed with the caller's arguments to the
	 * private constructor, with the TimerBaseActivity serving as both the context and the UiHost.
	 */
	@SuppressWarnings("deprecation")
	@android.annotation.SuppressLint("JavascriptInterface")
	public static <T2 extends Activity> WebViewManager newInstance(
			TimerBaseActivity timerBaseActivity,
			T2 activity,
			WebViewWindowListener listener,
			boolean isAppliConnect,
			FragmentManager fragmentManager,
			BrowserLaunchParams mcForGwConf,
			boolean useOAuthMode,
			WebView proxySetWebview,
			Map<String, CertificatePolicy> certificatePolicies,
			final Map<String, CertificateDialogManager> dialogManagerMap,
			final ResultCallback<ResponseChoice> certEventConsumer,
			final boolean isLoggedIn) {

		SelrerexApplication app = timerBaseActivity.getSelrerexApplication();
		boolean isDebugMode = app.isDebugMode();
		app.getAppPreferences();

        boolean canLongClick = timerBaseActivity.isEnableCopyAndPaste();
		// getDir creates the directory on first use; its path becomes the WebSettings database
		// path of every tab.
		String databasePath = timerBaseActivity.getApplicationContext().getDir(
                "localstorage", Context.MODE_PRIVATE).getPath();
		List<ServiceItem> serviceList = timerBaseActivity.getServiceList();
		List<ServiceAccount> accountList = timerBaseActivity.getAccountList();
		
		boolean useUrlAccessControl = app.getServerAvailableFunctions().isFunctionAvailable("UrlAccessControl");
		
		WebViewManager newInstance = new WebViewManager<T2>(
				timerBaseActivity,
				activity,
				timerBaseActivity,
				isDebugMode,
				listener,
				canLongClick,
				databasePath,
				serviceList,
				accountList,
				isAppliConnect,
				fragmentManager, 
				mcForGwConf,
				useOAuthMode, proxySetWebview, certificatePolicies, dialogManagerMap, certEventConsumer, useUrlAccessControl, isLoggedIn);
		return newInstance;
	}
	
	/**
	 * Stores the settings and builds one CertificateErrorHandler per service type from
	 * dialogManagerMap. It also prepares the cookie utility and, when the web-service cache is
	 * off, wipes cookies left from earlier runs.
	 */
	private WebViewManager(TimerBaseActivity activity,
			T hostActivity, UiHost controller,
			boolean isDebugMode,
			WebViewWindowListener listener,
			boolean canLongClick,
			String databasePath,
			List<ServiceItem> serviceList, List<ServiceAccount> accountList,
			boolean isAppliConnect,
			FragmentManager fragmentManager,
			BrowserLaunchParams mcForGwConf,
			boolean useOAuthMode,
			WebView proxySetWebview,
			Map<String, CertificatePolicy> certificatePolicies,
			final Map<String, CertificateDialogManager> dialogManagerMap,
			final ResultCallback<ResponseChoice> certEventConsumer,
			boolean useUrlAccessControl, boolean isLoggedIn) {
		
		this.activity = hostActivity;
		this.context = activity;
		this.controller = controller;
		this.isDebugMode = isDebugMode;
		this.mainListener = listener;
		this.canLongClick = canLongClick;
		this.databasePath = databasePath;
		this.serviceList = serviceList;          //アプリケーション間リンク
		this.accountList = accountList;          //アプリケーション間リンク
		this.isAppliConnect = isAppliConnect;
		this.fragmentManager = fragmentManager;
		this.timerBaseActivity = activity;
		this.mcForGwConf = mcForGwConf;
		this.useOAuthMode = useOAuthMode;
		// Cookie helper bound to the WebView used for proxy setup; shouldOverrideUrlLoading and
		// onLoadResource use it to attach the proxy cookie to URLs.
		this.cookieController = new BrowserCookieUtil(proxySetWebview);
		this.forceNewTab = false;
		// Indexes start at 1, so the first tab's fallback title is "Tab-1".
		this.lastWebViewIndex = 1;
		this.certificatePolicies = certificatePolicies;
		this.httpsHandlers = new HashMap<String, CertificateErrorHandler>();
		this.certEventConsumer = certEventConsumer;
		this.useUrlAccessControl = useUrlAccessControl;
		this.mLoggedIn = isLoggedIn;

		// Handlers are keyed by service type; createWebView and onReceivedSslError look them up by
		// "securebrowserdirect" or "securebrowserservice", and a key absent from dialogManagerMap
		// yields a null handler.
		for (Map.Entry<String, CertificateDialogManager> entry: dialogManagerMap.entrySet()) {
			String serviceType = entry.getKey();
			CertificateDialogManager dialogManager = entry.getValue();
			this.httpsHandlers.put(serviceType,
					new CertificateErrorHandler(controller, fragmentManager, dialogManager, certEventConsumer));
		}
		
		useWebServiceCache = timerBaseActivity.getSelrerexApplication().getUseWebServiceCache();
		// prepare runs before clearAllCookie, so the clearing acts on a cookie store that has
		// already been set up.
		BrowserCookieUtil.prepare(this.context);
		if (!useWebServiceCache) {
			BrowserCookieUtil.clearAllCookie(this.context);
		}
	}
	
	@Override
	public void clearView(final WebView webview) {
		if (Looper.getMainLooper().equals(Looper.myLooper())) {
			clearViewInternal(webview);
		} else {
			webview.post(new Runnable() {
				@Override
				public void run() {
					clearViewInternal(webview);
				}
			});
		}
	}

	/**
	 * Blanks the current page by running a script through a javascript: URL that empties the first
	 * body element. A null view is ignored, and exceptions from loadUrl are swallowed.
	 */
	static void clearViewInternal(WebView webview) {
		if (null == webview) {
			return;
		}
		try {
			StringBuffer js = new StringBuffer();
			js.append("{");
			js.append("    var body = document.getElementsByTagName('body')[0];");
			js.append("    body.innerHTML='';");
			js.append("}");
			webview.loadUrl("javascript:" + js.toString());
		} catch (Exception e) {
		}
	}

	/**
	 * Clears the cookie and storage state shared by all WebViews, plus this view's cache
	 * (including disk files, because of the true argument), form data and history. createWebView
	 * calls it when the first tab is registered and destroyWebView when the last one is removed.
	 */
	private void clearVolatileData(WebView webview) {
		clearCookieAndStorage();
		webview.clearCache(true);
		webview.clearFormData();
		webview.clearHistory();
	}

	/**
	 * Wipes cookies and storage, clears the application's proxy cookie when needed, destroys every
	 * registered view, empties both maps, and resets each provider's proxy before dropping the
	 * provider table.
	 */
	public void cleanup() {
		clearCookieAndStorage();
		timerBaseActivity.getSelrerexApplication().clearProxyCookieIfNeeds();

		synchronized (sync) {
			WebView excepted = null;
			// One view is held back so that clearVolatileData, which needs a live WebView for
			// clearCache, can run on it before it too is destroyed. HashMap order is unspecified,
			// so which view is held back is arbitrary.
			for (Map.Entry<String, ManagedWebViewInfo> e : id2InfoMap.entrySet()) {
				ManagedWebViewInfo info = e.getValue();
				if (excepted == null) {
					excepted = info.view;
				} else {
					postWebViewDestroy(info.view);
				}
			}
			if (excepted != null) {
				clearVolatileData(excepted);
				postWebViewDestroy(excepted);
			}
			id2InfoMap.clear();
			view2InfoMap.clear();

			// resetProxy only acts for providers that use the new proxy implementation and were
			// assigned a proxyId by setProxy.
			for (int i = 0; i < webServiceInfoMap.size(); i++) {
				ProviderConnectionInfo providerInfo = webServiceInfoMap.valueAt(i);
				resetProxy(controller.getApplication(), providerInfo.connectInfo, providerInfo.proxyId);
			}
			webServiceInfoMap.clear();
		}
	}

	/**
	 * Returns true only when a reset was attempted and did not throw. A null connectInfo or
	 * proxyId, or the old proxy implementation, returns false; so does an exception, after its
	 * stack trace is printed.
	 */
	public static boolean resetProxy(Application application, ConnectionSettings connectInfo, Integer proxyId) {
		try {
			if (connectInfo != null && connectInfo.useNewProxyImpl() && proxyId != null) {
				WebViewProxySetter.resetProxy(application, proxyId);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Cookie syncing is started here and stopped in onPause, matching the activity lifecycle.
	 */
	public void onResume() {
		Log.v(TAG, "onResume");
		BrowserCookieUtil.startSync();
	}

	public void onPause() {
		Log.v(TAG, "onPause");
		BrowserCookieUtil.stopSync();
	}
	
	/**
	 * With no listener to decide what to do, the view is destroyed directly.
	 */
	private void onCloseWindow(String id) {
		if (mainListener != null) {
			mainListener.onCloseWindow(this, id);
		} else {
			Log.d(TAG, "onCloseWindow: listener missing. webView(" + id + ") destroyed");
			destroyWebView(id);
		}
	}
	/**
	 * Keeps progress moving forward within a load. A value equal to the stored one, or lower than
	 * it, is dropped unless it is 0, which marks a new load. Example: with 40 stored, 30 is
	 * ignored, 0 is accepted and resets, and 100 is accepted.
	 */
	private void onProgressChanged(ManagedWebViewInfo webViewInfo, int newProgress) {
		if (webViewInfo == null) {
			return;
		}
		if (webViewInfo.progress == newProgress) {
			return;
		}
		if ((newProgress != 0) && (newProgress <= webViewInfo.progress)) {
			return; // ignore
		}
		webViewInfo.progress = newProgress;
		if (mainListener != null) {
			mainListener.onProgressChanged(this, webViewInfo.id, newProgress);
		}
		// The toolbar is rebuilt only at the start and the end of a load, because getToolbarItems
		// shows Cancel only while progress is between 1 and 99.
		if (uiListener != null) {
			if ((newProgress == 0) || (newProgress >= 100)) {
				uiListener.onToolbarChanged(this, webViewInfo.id);
			}
		}

		WebViewEventListener weakListener = webViewInfo.getListener();
		if (weakListener != null) {
			weakListener.onProgressChanged(webViewInfo.id, newProgress);
		}
		// At 100 FileAccess is told the load finished and the loading flag is cleared. Any lower
		// value seen while the flag is still set reports a cancel once, since the flag is cleared
		// at the same time.
		if (fileAccess != null) {
			if (newProgress >= 100){
				fileAccess.finishedLoadResource(webViewInfo.providerNo);
				webViewInfo.isLoading = false;
			}
			else {
				if (webViewInfo.isLoading) {
					webViewInfo.isLoading = false;
					fileAccess.canceledLoadResource(webViewInfo.providerNo);
				}
			}
		}
	}
	
	/**
	 * Derives the display title and notifies both listeners only when it differs from the stored
	 * one. A null result becomes "", which both compares cleanly and clears the title shown by
	 * listeners.
	 */
	private void onReceivedTitle(ManagedWebViewInfo webViewInfo, String title, String url) {
		String newTitle = createTitle(webViewInfo, title, url);
		if (newTitle == null) {
			newTitle = ""; // for reset
		}
		if (newTitle.equals(webViewInfo.title)) {
			return;
		}
		webViewInfo.title = newTitle;
		if (mainListener != null) {
			mainListener.onReceivedTitle(this, webViewInfo.id, newTitle);
		}
		WebViewEventListener weakListener = webViewInfo.getListener();
		if (weakListener != null) {
			weakListener.onReceivedTitle(webViewInfo.id, newTitle);
		}
	}

	private String createTitle(ManagedWebViewInfo webViewInfo, String title, String url) {
		if ("about:blank".equals(title)) {
			return title;
		}
		String newTitle = BrowserTitles.ignoreTitleFromWebView(title, url);
		if (((newTitle == null) || (newTitle.length() == 0)) && !isUrlForSession(webViewInfo.providerNo, url)) {
			ProviderConnectionInfo providerInfo = getWebServiceInfo(webViewInfo.providerNo);
			// Relies on the provider entry existing for this tab; getWebServiceInfo returns null
			// otherwise.
			if ((providerInfo.connectInfo == null) || !providerInfo.connectInfo.useReverseProxy()) {
				newTitle = null;
				try {
					newTitle = new URL(url).getHost();
				} catch (MalformedURLException e) {
				}
			}
			if ((newTitle == null) || (newTitle.length() == 0)) {
				newTitle = TAB_TITLE_FOR_MISSING + webViewInfo.index;
			}
		}
		return newTitle;
	}
	
	/**
	 * Returns null until the URL access control step has completed. Otherwise it returns Back, Go
	 * and a third item: Cancel while progress is between 1 and 99, else the bookmark item, or null
	 * when no bookmark module is set.
	 */
	@Override
	public List<ToolbarItem> getToolbarItems(Resources r, final String webViewId) {
		if (isUrlAccessControlLoaded) {
			List<ToolbarItem> toolbar = new ArrayList<ToolbarItem>(3);
			toolbar.add(createBackToolbarItem(r, webViewId));
			toolbar.add(createGoToolbarItem(r, webViewId));
	
			ToolbarItem last = null;
			ManagedWebViewInfo info = getWebViewInfo(webViewId);
			if ((info != null) && (info.progress != 0) && (info.progress < 100)) {
				last = createCancelToolbarItem(r, webViewId);
			} else {
				if (bookmarkModule == null) {
					toolbar.add(null);
					return toolbar;
				}
				last = bookmarkModule.ifNeedBookmarkToolbarItem();
			}
			toolbar.add(last);
			return toolbar;
		}
		return null;
	}

	/**
	 * The action looks the view up by id when fired, so it does nothing once the tab has been
	 * destroyed.
	 */
	private ToolbarItem createBackToolbarItem(Resources r, final String webViewId) {
		ToolbarItem toolbar1 = new ToolbarItem("Back",
				r.getDrawable(DrawableRes2.toolbar_back));
		toolbar1.setActionListener(new ToolbarActionListener() {
			@Override
			public void onActionFired() {
				String targetId = webViewId;
				WebView targetView = getWebView(targetId);
				if (targetView != null) {
					if (targetView.canGoBack()) {
						targetView.goBack();
					} else {
						Log.v(TAG, "canGoBack=false.");
					}
				}
			}

		});
		return toolbar1;
	}

	private ToolbarItem createGoToolbarItem(Resources r, final String webViewId) {
		ToolbarItem toolbar1 = new ToolbarItem("Go",
				r.getDrawable(DrawableRes2.toolbar_go));
		toolbar1.setActionListener(new ToolbarActionListener() {

			@Override
			public void onActionFired() {
				WebView targetView = getWebView(webViewId);
				if (targetView != null) {
					if (targetView.canGoForward()) {
						targetView.goForward();
					}
				}
			}

		});
		return toolbar1;
	}

	/**
	 * Reports the cancellation to FileAccess before stopping the view, so an attachment download
	 * in progress for the provider is told first.
	 */
	private ToolbarItem createCancelToolbarItem(Resources r, final String webViewId) {
		ToolbarItem toolbar1 = new ToolbarItem("Cancel",
				r.getDrawable(DrawableRes2.toolbar_ic_cancel));
		toolbar1.setActionListener(new ToolbarActionListener() {

			@Override
			public void onActionFired() {
				ManagedWebViewInfo webViewInfo = getWebViewInfo(webViewId);
				if (webViewInfo != null) {
					if (fileAccess != null) {
						fileAccess.canceledLoadResource(webViewInfo.providerNo);
					}
					webViewInfo.view.stopLoading();
				}
			}

		});
		return toolbar1;
	}

	/**
	 * Registers a new tab and returns its id, generating "id_" plus a counter when none is given.
	 * A provider seen for the first time gets its connection settings, HTTPS options and table
	 * entry here, and starts the asynchronous home-page sequence. A provider already known reuses
	 * its entry, and the new tab gets no automatic load.
	 */
	@Override
	public String createWebView(int providerNo, String webViewId, String weblinkHomeUrl) {	
		ProviderConnectionInfo webSerciceInfo;
		int index;
		
		boolean isNewService = false;
		synchronized (sync) {
			int i = webServiceInfoMap.indexOfKey(providerNo);
			if (i < 0) {
				isNewService = true;
				// Null when the service is not enabled for the browser or no account matches; such
				// a provider is treated as direct, with no proxy.
				ConnectionSettings connectInfo = createConnectInfo(providerNo, serviceList, accountList);
				String serviceCode = "securebrowserdirect";
				if (connectInfo != null) {
					serviceCode = "securebrowserservice";
				}
				CertificatePolicy policy = certificatePolicies.get(serviceCode);
				// Server certificate checking stays on unless a policy exists for the service code
				// and turns it off.
				boolean https = (policy == null) || (policy.checkServerTrust());
				CertificateErrorHandler handler = this.httpsHandlers.get(serviceCode);
				HttpsOptions httpsSettings = new HttpsOptions(https, handler);
				// An empty home URL is stored as null, so later null checks cover both cases.
				if ((weblinkHomeUrl == null) || (weblinkHomeUrl.length() <= 0)) {
					weblinkHomeUrl = null;
				}

                webSerciceInfo = new ProviderConnectionInfo(
                        providerNo, connectInfo, weblinkHomeUrl, httpsSettings);
                webServiceInfoMap.put(providerNo, webSerciceInfo);
				updateHomeUrl(webSerciceInfo);

				// A single FileAccess is created for the first provider and shared by all later
				// ones; the requireNonNull below relies on this having happened.
				if(fileAccess == null){
					fileAccess = new FileAccess(context, controller, fragmentManager, isAppliConnect);
					fileAccess.addNetAccess(timerBaseActivity);
				}
			} else {
				webSerciceInfo = webServiceInfoMap.get(providerNo);
				String oldWeblnkHomeUrl = webSerciceInfo.weblinkHomeUrl;
				
				// The first home URL given for a provider stays in effect; later differing values
				// are only logged.
				if ((weblinkHomeUrl != null) && !weblinkHomeUrl.equals(oldWeblnkHomeUrl)) {
					Log.d(TAG, "new weblinkhomeUrl is ignored. (old=" + oldWeblnkHomeUrl  + ", new=" + weblinkHomeUrl + ")");
				}
			}
			if (webViewId == null) {
				webViewId = "id_" + count++;
			}
			index = lastWebViewIndex++;
		}

		ProviderDownloadListener downloadListener= new ProviderDownloadListener(
				Objects.requireNonNull(fileAccess), providerNo, webSerciceInfo.connectInfo);
		// The WebView is built outside the lock; only registering it in the maps needs sync.
		this.mWebView = createNewWebViewTab(context, downloadListener);
		WebView webView = mWebView;
		ManagedWebViewInfo webViewInfo = new ManagedWebViewInfo(webViewId, webView, providerNo, index);
		// Validates session data for the new tab before it becomes reachable through the maps.
		WebBrowserFragment.validateSessionInfo(this, webViewInfo, context);
		
		synchronized (sync) {
			// Registering the first tab wipes volatile data left by earlier views, since WebView
			// caches and storage are shared process-wide.
			if (id2InfoMap.size() == 0) {
				clearVolatileData(webViewInfo.view);
			}
			id2InfoMap.put(webViewInfo.id, webViewInfo);
			view2InfoMap.put(webViewInfo.view, webViewInfo);
		}

		// Tabs for a provider that is already set up return now; loading their content is left to
		// the caller.
		if (!isNewService) {
			return webViewId;
		}

		// A launch URL from the launch parameters wins over the home-page sequence, which is then
		// skipped entirely.
		if (processMcforGWIntent(mcForGwConf, webSerciceInfo, webViewInfo)) {
			return webViewId;
		}

		ConnectionSettings connectInfo = webSerciceInfo.connectInfo;
		
		// These fields are read by OnAfterGetUrlAccessControl once the asynchronous steps
		// complete.
		mWeblinkHomeUrl = webSerciceInfo.weblinkHomeUrl;
		mWebServiceInfo = webSerciceInfo;
		mProviderNo = providerNo;
		
		// Direct providers go straight to the access-control step; proxied ones first load the
		// proxy properties.
		if (webSerciceInfo.connectInfo == null) {
			checkGetUrlAccessControl();
		} else {
			AttachListener attachHandler = fileAccess.createAttachHandler(providerNo, connectInfo);
			
			applyConnectInfo(attachHandler, webSerciceInfo, webViewId);
		}
		
		return webViewId;
	}
	
	/**
	 * Takes the launch path from the launch URI with its leading "/link" removed (for example
	 * "/link/top" gives "/top"), or from the shortcut URL, which overrides it. The path is loaded
	 * in the new tab and stored as the provider's weblink home URL. Returns false when there are
	 * no launch parameters or no path.
	 */
	private boolean processMcforGWIntent(BrowserLaunchParams mcForGwConf,
			final ProviderConnectionInfo providerInfo,
			final ManagedWebViewInfo webViewInfo) {
		if (mcForGwConf != null) {
			String path = null;
			if (mcForGwConf.uri != null) {
				// The URI path must start with "/link" or be at least five characters long; a
				// shorter path makes substring throw.
				path = mcForGwConf.uri.getPath().substring("/link".length());
			}
			if (mcForGwConf.shortcut) {
				path = mcForGwConf.url;
			}
			if (path != null) {
				webViewInfo.view.loadUrl(path);
				providerInfo.weblinkHomeUrl = path;
				return true;
			}								
		}
		return false;
	}
	
	/**
	 * Checks device capability and setting validity, then shows a progress dialog and loads proxy
	 * properties asynchronously, using the new-proxy home URL when that implementation is on. The
	 * callback dismisses the dialog and continues in OnAftergetProperties.
	 */
	private void applyConnectInfo(
			final AttachListener attachHandler,
			final ProviderConnectionInfo info,
			final String webViewId) {
		final ProviderConnectionInfo serviceInfo = info;
		ConnectionSettings connectInfo = serviceInfo.connectInfo;
		String url = connectInfo.getHostUrl();
		if (connectInfo.useNewProxyImpl()) {
			url = connectInfo.getHomeUrlForNewProxy();
		}
		if (!CookieSupport.isProxyDeviceCapabilitySufficient(controller, connectInfo)) {
			return;
		}
		if (!connectInfo.isValidSetting()) {
			WebBrowserFragment.showInvalidSettingMessage(controller);
			return;
		}
		controller.showNetDialog("Get proxy properties");
		final UiHost uiHost = this.controller;
		CertificatePolicy policy = certificatePolicies.get("securebrowserservice");
		CertificateRuleStore ignoringRuleStore = (policy != null) ? policy.getIgnoringRuleStore() : null;

		// The proxy cookie is read now, before the asynchronous load, and handed through to
		// setProxy.
		final String proxyCookie = timerBaseActivity.getSelrerexApplication().getProxyCookie();
		CookieSupport.loadProxyProperties(url, ignoringRuleStore, context, new ResultCallback<Properties>() {
			@Override
			public void callback(Properties properties) {
				uiHost.dismissNetDialog();
				
				OnAftergetProperties(uiHost, properties, attachHandler, serviceInfo, proxyCookie,
						WebViewManager.this, webViewId);
			}
		});
	}

	/**
	 * Stops if an SSL error dialog was shown for the properties or the new-proxy conditions fail.
	 * Otherwise it stores the attach handler, cookie, manager and tab id in fields for
	 * OnAfterGetUrlAccessControl, then moves on to the access-control step.
	 */
	public void OnAftergetProperties(UiHost uiHost, Properties properties, AttachListener mAttachHandler2, ProviderConnectionInfo mWebServiceInfo2,
			String mProxyCookie2, WebViewManager mWebViewManager2, String webViewId) {
		if (CookieSupport.showSslErrorDialog(uiHost, properties, mWebViewManager2.certEventConsumer)) {
			return;
		}
		if (!CookieSupport.isNewProxyConditionValid(uiHost, mWebServiceInfo2.connectInfo, properties)) {
			return;
		}

		this.mAttachHandler = mAttachHandler2;
		this.mProxyCookie = mProxyCookie2;
		this.mWebViewManager = mWebViewManager2;
		this.mId = webViewId;
		
		checkGetUrlAccessControl();
		
	}

	/**
	 * Gates getToolbarItems and getActionSheetItems; set once the sequence reaches the home-page
	 * load, or the proxy set by setProxy succeeds.
	 */
	public boolean isUrlAccessControlLoaded = false;
	/**
	 * With access control on and a logged-in user, the fetch is started on a TabWebBrowserActivity
	 * and OnAfterGetUrlAccessControl is not called from here. Any other host activity stops the
	 * sequence at this point. Otherwise the method continues immediately.
	 */
	private void checkGetUrlAccessControl() {
		if ( useUrlAccessControl && mLoggedIn) {
			if (activity instanceof TabWebBrowserActivity){
				((TabWebBrowserActivity) activity).startGetUrlAccessControl();
			}
		} else {
			OnAfterGetUrlAccessControl();
		}
	}

	/**
	 * For a direct provider the loaded flag is set at once. A real provider number (not -1) with
	 * no connection settings means createConnectInfo found no usable service or account, so an
	 * invalid-setting message is shown. Only provider -1 loads the weblink home URL. Proxied
	 * providers set the flag and load the home URL only after setProxy succeeds.
	 */
	public void OnAfterGetUrlAccessControl() {
		if (mWebServiceInfo.connectInfo == null) {
			
			isUrlAccessControlLoaded = true;
			if (existsProviderNoParam(mProviderNo)) {
				WebBrowserFragment.showInvalidSettingMessage(controller);
			} else {
				if (mWeblinkHomeUrl != null) {
					mWebView.loadUrl(mWeblinkHomeUrl);
				}
			}
			
		} else {
			setProxy(controller, mAttachHandler, mWebServiceInfo, mProxyCookie, new Runnable() {
				@Override
				public void run() {
					isUrlAccessControlLoaded = true;
					OnAfterSetProxy(mWebViewManager, mId);
				}
			});
		}
	}
	
	static void OnAfterSetProxy(WebViewHost webViewManager, String webViewId) {
		webViewManager.loadHomeUrl(webViewId);
	}
	
	/**
	 * With the new proxy implementation, the proxy id is stored and the callback runs on
	 * completion: result 1 sets the cookie header and then runs run, while any other result shows
	 * an error and run is skipped. In every other case run executes immediately. An exception is
	 * printed and run does not execute.
	 */
	private static void setProxy(
			final UiHost uiHost,
			final AttachListener attachHandler, 
			final ProviderConnectionInfo serviceInfo, 
			final String proxyCookie,
			final Runnable run) {
		try {
			ConnectionSettings connectInfo = serviceInfo.connectInfo;
			HttpsOptions httpsSettings = serviceInfo.httpsSettings;
			if (connectInfo != null) {
				if (connectInfo.useNewProxyImpl()) {
					serviceInfo.proxyId = WebViewProxySetter.setProxy(
							uiHost.getApplication(), 
							connectInfo.getProxySettingInfo(),
							new ExecCallback() {
								@Override
								public void exec(int result) {
									if (result == 1) {
										WebViewProxySetter.setCookieHeader(proxyCookie, uiHost.getApplication());
										run.run();
									} else {
										CookieSupport.showProxyErrorMessage(uiHost, result);
									}
								}
							}, attachHandler, httpsSettings, true);
					return;
				}
				Log.v(TAG, "connectInfo.useNewProxyImpl():false: run.run()");
			} else {
				Log.v(TAG, "connectInfo is null: run.run()");
			}
			run.run();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds settings only for a service that CookieSupport allows in the browser and that has a
	 * matching account; otherwise logs and returns null.
	 */
	private static ConnectionSettings createConnectInfo(int providerNo, List<ServiceItem> serviceList, List<ServiceAccount> accountList) {
		Log.d(TAG, "providerID=" + providerNo);

        ConnectionSettings connectInfo;
        ServiceItem serviceInfo = ServiceItemUtil.getServiceItem(serviceList, providerNo);

        if ( CookieSupport.isEnableBrowser(serviceInfo) ) {
			ServiceAccount accountInfo = ServiceAccountUtil.find(accountList, providerNo);
			if (accountInfo != null) {
                connectInfo = new ConnectionSettings();
                connectInfo.setmTargetProviderNo(providerNo);
                WebConnectInfoHelper.setData(connectInfo, accountInfo);
				return connectInfo;
			}
		}
		Log.e(TAG, "not found");
		return null;
	}

	/**
	 * The upload directory is cleaned before the map entry is removed, because
	 * cleanupUploadTempDir finds the tab through the map. Removing the last tab also wipes shared
	 * volatile data.
	 */
	@Override
	public void destroyWebView(String webViewId) {
		synchronized (sync) {
			cleanupUploadTempDir(webViewId);
			ManagedWebViewInfo info = id2InfoMap.remove(webViewId);
			if (info != null) {
				WebView view = info.view;
				view2InfoMap.remove(view);
				if (id2InfoMap.size() == 0) {
					clearVolatileData(view);
				}
				postWebViewDestroy(view);
			}
		}
	}

	/**
	 * Deletes the tab's file-chooser upload directory and drops the handler; the lock taken by
	 * getWebViewInfo is reentrant, so calling it inside destroyWebView's sync block is allowed.
	 */
	private void cleanupUploadTempDir(String webViewId) {
		ManagedWebViewInfo info = getWebViewInfo(webViewId);
		if (info != null) {
			FileChooserHandler h = info.getFilechooserhandler();
			if (h != null) {
				h.clearUploadDir(context);
				info.setFilechooserhandler(null);
			}
		}
	}

	/**
	 * Stops the view and detaches its clients, so no further callbacks reach this manager. A view
	 * that cannot be detached from its parent is left undestroyed. Galaho devices destroy it at
	 * once; otherwise destroy is delayed by 3000 ms on a Handler bound to the calling thread's
	 * Looper, which that thread must therefore have.
	 */
	private void postWebViewDestroy(final WebView webview) {
		webview.stopLoading();
		webview.clearView();
		webview.removeAllViews();
		webview.freeMemory();
		
		webview.setWebChromeClient(null);
		webview.setWebViewClient(null);
		
		if (!removeFromSuperView(webview)) {
			return;
		}
		if (((TimerBaseActivity)activity).isGalaho()) {
			webview.destroy();
			return;
		}
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				Log.v(TAG, "webview.destroy:" + webview);
				try {
					webview.destroy();
				} catch (Throwable e) {
					Log.e(TAG, e.getMessage());
				}
			}
		};
		Handler handler = new Handler();
		handler.postDelayed(runnable, 3000L);
	}

	/**
	 * Returns true when the view is null, has no parent, or was removed from a ViewManager parent;
	 * false only when the parent is not a ViewManager.
	 */
	public static boolean removeFromSuperView(View v) {
		if (v != null) {
			ViewParent parent = v.getParent();
			if (parent != null) {
				Log.d(TAG, "removeFromSuperView:" + v);
				if (!(parent instanceof ViewManager)) {
					Log.e(TAG, "removeFromSuperView failed (parent=" + v + ")");
					return false;
				}
				((ViewManager)parent).removeView(v);
			}
		}
		return true;
	}

	/**
	 * Builds one tab's WebView with this manager behind its chrome and view clients, the
	 * provider's download listener, touch and long-click handlers, settings, cookie configuration
	 * and a JavaScript bridge named "mococallback".
	 */
	private WebView createNewWebViewTab(final Context context, DownloadListener downloadListener) {
		
		final WebView webview = new ManagedWebViewBrowser(context);
		if (isDebugMode) {
			if ((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)) {
			}
		}
		webview.setClickable(true);
		webview.setWebChromeClient(new ManagedBrowserChromeClient(activity, controller, this, webview));
		webview.setWebViewClient(new ManagedBrowserWebViewClient(context, this));
		
		webview.setDownloadListener(downloadListener);
		
		// Sets isLongTap so the following ACTION_UP does not start or finish action mode, and
		// returns canLongClick as whether the long click is consumed.
		webview.setOnLongClickListener(new View.OnLongClickListener(){
			@Override
			public boolean onLongClick(View v) {
				isLongTap = true;
				return canLongClick;			//ロングクリック非許可と指定されている場合はfalseを返す
			}
		});
		
		// Always returns false, so the WebView still processes every touch. On a tap that was not
		// a long press, a tap on an edit field starts action mode and any other tap finishes it.
		webview.setOnTouchListener(new View.OnTouchListener(){
			@Override
			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			public boolean onTouch(View v, MotionEvent e){
				switch(e.getAction()){
				case MotionEvent.ACTION_DOWN:
					isLongTap = false;
					break;
					
				case MotionEvent.ACTION_UP:
					WebView.HitTestResult result = webview.getHitTestResult();
					if ( result != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB ) {
						if ( result.getType() == WebView.HitTestResult.EDIT_TEXT_TYPE)	{	
							if(!isLongTap)
								webview.startActionMode(null);
						} else{
							if(!isLongTap)
								((WebMenuCtrlView)webview).finishActionMode();
						}
					}
					break;
				default:
					break;
				}
				return false;
			}
		});
		
		setSettings(webview, databasePath);
		BrowserCookieUtil.configureWebView(webview);
		
		// In appli-connect mode the bridge is a JsErrorBridge, which applyAdditionalTitleCheck
		// calls through sendHtml. Otherwise, on API 17 and later, the bridge finishes the host
		// activity when called, and onPageFinished triggers it in OAuth mode.
		if (isAppliConnect) {
			JsErrorBridge jsErrorBridge = new JsErrorBridge(this,
					timerBaseActivity);
			webview.addJavascriptInterface(jsErrorBridge, "mococallback");
		} else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)) {
			BrowserCloseBridge bind = new BrowserCloseBridge(
					new Runnable() {
						@Override
						public void run() {
							timerBaseActivity.finish();
						}
					});
			webview.addJavascriptInterface(bind, "mococallback");
		}
		// Only the first created view supplies the original user agent.
		if (originalUserAgent == null) {
			originalUserAgent = webview.getSettings().getUserAgentString();
		}
		return webview;
	}

	/**
	 * Enables JavaScript, multiple windows, DOM storage and databases, and turns off saved
	 * passwords and form data. Through reflection it then sets the settings object's private
	 * mBuiltInZoomControls field back to false when that field exists; when it does not, the
	 * fallback hides the on-screen zoom controls instead.
	 */
	@SuppressWarnings("deprecation")
	private void setSettings(WebView webview, String databasePath) {
		WebSettings s = webview.getSettings();
		s.setJavaScriptEnabled(true);
		s.setGeolocationEnabled(true);
		s.setSupportMultipleWindows(true);
		s.setSavePassword(false);
		s.setSaveFormData(false);
		s.setSupportZoom(true);
		s.setBuiltInZoomControls(true);

		s.setDomStorageEnabled(true);
		s.setJavaScriptCanOpenWindowsAutomatically(true);
		s.setDatabaseEnabled(true);
		s.setDatabasePath(databasePath);
		s.setUseWideViewPort(true);
		
		{
			try {
				Class<?> cls = s.getClass();
				Log.v(TAG, "WebSettings " + cls.getName());
				Field field = cls.getDeclaredField("mBuiltInZoomControls");
				field.setAccessible(true);
				field.set(s, false);
			} catch (Exception e) {
				Log.w(TAG, e.getMessage());
				setDisplayZoomControls(s, false);
			}
		}
	}

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setDisplayZoomControls(WebSettings s, boolean visible) {
        s.setDisplayZoomControls(visible);
    }

	/**
	 * Clearing the proxy cookie first makes getHomeCookie return null, so the next http navigation
	 * runs validatehomecookie instead of reusing the old cookie.
	 */
	@Override
	public void loadHomeUrl(String webViewId) {
		ManagedWebViewInfo info = getWebViewInfo(webViewId);
		if (info == null) {
			return;
		}
		clearProxyCookie(info);
		loadHomeUrlOnly(info);
	}

	private void clearProxyCookie(ManagedWebViewInfo info) {
		setHomeCookie(info.providerNo, null);
	}

	/**
	 * Resets isError so that onPageStarted and onPageFinished do not blank the page being loaded.
	 */
	final void loadHomeUrlOnly(ManagedWebViewInfo info) {
		Log.v(TAG, "loadHomeUrlOnly");
		String url = getHomeUrl(info);
		if (url != null) {
			info.isError = false;
			info.view.loadUrl(url);
		}
	}
	
	private ProviderConnectionInfo getWebServiceInfo(int providerNo) {
		synchronized (sync) {
			ProviderConnectionInfo info = webServiceInfoMap.get(providerNo);
			if (info == null) {
				Log.e(TAG, "WebServiceInfo missing");
			}
			return info;
		}
	}

	/**
	 * Direct providers use their weblink home URL as stored. Proxied providers rebuild the URL on
	 * every call, which also stores it in homeUrl and picks up the current session id.
	 */
	private String getHomeUrl(ManagedWebViewInfo info) {
		ProviderConnectionInfo providerInfo = getWebServiceInfo(info.providerNo);
		if (providerInfo == null) {
			return null;
		}
		ConnectionSettings connect = providerInfo.connectInfo;
		if (connect == null)  {
			return providerInfo.weblinkHomeUrl;
		}
		return updateHomeUrl(providerInfo);
	}

	/**
	 * The new proxy implementation uses its own home URL with no path parameter. The old one uses
	 * the host URL and passes its home path as the path parameter. Any exception leaves homeUrl
	 * null.
	 */
	private String updateHomeUrl(ProviderConnectionInfo providerInfo) {
		String newHomeUrl = null;
		ConnectionSettings connectInfo = providerInfo.connectInfo;
		if (connectInfo == null) {
			return null;
		}
		try {
			if(connectInfo.useNewProxyImpl()) {
				newHomeUrl = createHomeUrl(providerInfo, connectInfo.getHomeUrlForNewProxy(), null, false);
			}
			else {
				newHomeUrl = createHomeUrl(providerInfo, connectInfo.getHostUrl(), connectInfo.getHomeUtl(), false);
			}
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, "UnsupportedEncodingException:" + e.getMessage(), e);
		} catch (Exception e) {
			Log.e(TAG, e.getLocalizedMessage());
		}
		providerInfo.homeUrl = newHomeUrl;
		return newHomeUrl;
	}

	@Override
	public WebView getWebView(String webViewId) {
		ManagedWebViewInfo info = getWebViewInfo(webViewId);
		if (info != null) {
			return info.view;
		}
		return null;
	}

	/**
	 * False when no session URL filter is set.
	 */
	public boolean isUrlForSession(int providerNo, String url) {
		if (sessionUrlManager == null) {
			return false;
		}
		return sessionUrlManager.isUrlForSession(providerNo, url);
	}
	
	/**
	 * Applies one user agent to every registered tab under the lock; views created later keep
	 * their default user agent.
	 */
	@Override
	public void setAllwebViewUserAgent(String ua) {
		Log.w(UAIMPLETAG, "setAllwebViewUserAgent");

		synchronized (sync) {
			for (Map.Entry<String, ManagedWebViewInfo> e : id2InfoMap.entrySet()) {
				ManagedWebViewInfo info = e.getValue();
				if (info != null) {
					WebSettings s = info.view.getSettings();
					s.setUserAgentString(ua);
				}
			}
		}
	}

	/**
	 * Logs each tab's id, title and user agent. The size is read before the lock is taken, so it
	 * may differ from the entries that are iterated.
	 */
	public void dumpwebView() {
		Log.w(UAIMPLETAG, "dumpwebView");
		Log.v(UAIMPLETAG, "id2InfoMap.size():" + id2InfoMap.size());
		
		synchronized (sync) {
			for (Map.Entry<String, ManagedWebViewInfo> e : id2InfoMap.entrySet()) {
				ManagedWebViewInfo info = e.getValue();
				if (info != null) {
					String id = info.id;
					WebView webView = info.view;
					dumpwebview("WebView(" + id + ")", webView);
				}
			}
		}
	}
	private void dumpwebview(String message, WebView webView) {
		Log.v(UAIMPLETAG, "");
		Log.v(UAIMPLETAG, message);
		Log.v(UAIMPLETAG, "" + webView);
		if (webView != null) {
			WebSettings settings = webView.getSettings();
			Log.v(UAIMPLETAG, "title:" + webView.getTitle());
			Log.v(UAIMPLETAG, "ua:" + settings.getUserAgentString());
		}
	}

	@Override
	public ManagedWebViewInfo getWebViewInfo(String webViewId) {
		synchronized (sync) {
			return id2InfoMap.get(webViewId);
		}
	}

	public ManagedWebViewInfo getWebViewInfo(WebView webView) {
		synchronized (sync) {
			return view2InfoMap.get(webView);
		}
	}

	@Override
	public String getWebViewId(WebView webView) {
		ManagedWebViewInfo info = getWebViewInfo(webView);
		if (info != null) {
			return info.id;
		} 
		return null;
	}

	/**
	 * Only looks up the tab; no scale data is kept.
	 */
	@Override
	public void onScaleChanged(WebView view, float oldScale, float newScale) {
		getWebViewInfo(view);
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		onProgressChanged(getWebViewInfo(view), newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		ManagedWebViewInfo webViewInfo = getWebViewInfo(view);
		if (webViewInfo == null) {
			return;
		}
		onReceivedTitle(webViewInfo, title, view.getUrl());
	}

	/**
	 * Returning null refuses the window, which happens for unknown views or when no listener is
	 * set. The final false distinguishes this request from the forced-new-tab path in
	 * shouldOverrideUrlLoading, which passes true.
	 */
	@Override
	public WebView onCreateWindow(WebView view, boolean isDialog,
			boolean isUserGesture) {
		ManagedWebViewInfo info = getWebViewInfo(view);
		if (mainListener == null || info == null) {
			return null;
		}
		
		return mainListener.onCreateWindow(this, info.id, isDialog, isUserGesture, false);
	}
	@Override
	public void onCloseWindow(WebView view) {
		String id = getWebViewId(view);
		onCloseWindow(id);
	}


	/**
	 * The first page start clears isInitialzing, which is what later allows forced-new-tab
	 * navigation for this tab. The title is reset to the URL-derived title and progress restarts
	 * at 0. An error left from the previous load blanks the page.
	 */
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		Log.v(TAG, "onPageStarted:" + url);
		ManagedWebViewInfo info = getWebViewInfo(view);
		if (info == null) {
			return;
		}

		info.isInitialzing = false;
		onReceivedTitle(info, null, url);
        onProgressChanged(info, 0);
		if (info.isError) {
			Log.e(TAG, "XXXXXXXXXXxx:onPageStarted:clearView");
			clearView(view);
			info.isError = false;
		}
	}

	/**
	 * Returning true stops the WebView from loading the URL itself. Unknown views or providers are
	 * blocked. The branches are tried in order: app custom scheme, tel, mailto, OAuth redirect,
	 * attachment, capture, other non-http schemes, and finally http and https.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		ManagedWebViewInfo info = getWebViewInfo(view);
		if (info == null) {
			return true;
		}
		ProviderConnectionInfo providerInfo = getWebServiceInfo(info.providerNo);
		if (providerInfo == null) {
			return true;
		}
		SelrerexApplication mApp = timerBaseActivity.getSelrerexApplication();
		if (url == null) {
			// URLがない場合は何もしない
		} else if (SchemeUrlUtil.isSchemeUrl(mApp.getCustomSchemeUrl(), url)) {
			// A valid custom-scheme URL is handed to UriSchemeHandler and the activity closes; an
			// invalid one is just blocked.
			if(UriSchemeHandler.isValid(timerBaseActivity.getServiceList(), timerBaseActivity.getAccountList(), mApp.getCustomSchemeUrl(), url)) {
				UriSchemeHandler.setUrlScheme(url);
				timerBaseActivity.finish();
			}
			return true;
		} else if (url.startsWith("tel:")) {
			// With tel-link launch settings and a configured URI, the number after "tel:" is
			// URL-encoded and appended as "tel=" to that URI. For example "tel:0312345678" passes
			// "0312345678". If no app can handle the intent, the action sheet appears only in
			// app-boot mode; otherwise it is always shown.
			if( (mcForGwConf != null) && mcForGwConf.isTellink && !StringUtils.isEmpty( mcForGwConf.txt050uri )) {

				// 直接ダイアラアプリを起動するパターン
				// 文字列でIntent作成
				StringBuilder sb = new StringBuilder(url);
				String tel = sb.substring(4);
				Uri uri = Uri.parse( mcForGwConf.txt050uri +
									"tel=" + mApp.getUrlEncodeStr(tel));
				Intent phontIntent = new Intent( Intent.ACTION_VIEW, uri );
				// intentに対応アプリが存在するか
				if ( timerBaseActivity.checkImplicitIntent( timerBaseActivity.getApplicationContext(), phontIntent ) ) {
					//OK,startActivity
					timerBaseActivity.startActivity(phontIntent);
					return true;
				}
				else{
					// 対応アプリがない場合
					if (mcForGwConf.appBootMode) {
						// アプリ起動モードの場合、ダイアログ確認する。
						LinkActionHelper.showTelNoActionSheet(timerBaseActivity, url);
					}
					return true;
				}
			}
			else{
				LinkActionHelper.showTelNoActionSheet(timerBaseActivity, url);
				return true;
			}
		}else if (url.startsWith("mailto:")) {
			// A bare "mailto:" is blocked with no action; mail opens only when ServiceItemUtil
			// allows new mail.
			if(url.length() > "mailto:".length()){
				String address = url.substring("mailto:".length());
	    	    if(ServiceItemUtil.enableNewMail(accountList, serviceList)){
	    	    	UriSchemeHandler.mailTo(timerBaseActivity, address);
	    	    }
			}
    	    return true;
        }else if (UriSchemeHandler.isOAuthLoginRedirectURI(mApp, url)) {
        	Intent intent = new Intent();
    		intent.setData(Uri.parse(url));
    		activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
			return true;
		} else if ((fileAccess != null) && (FileAccess.isAttachUrl(url))) {
			
			int providerNo = info.providerNo;
			ConnectionSettings connectInfo = providerInfo.connectInfo;
			return fileAccess.shouldOverrideUrlLoadingAttach(providerNo, connectInfo, url);
		} else if (url.startsWith(Capture.Scheme + ":") && info.getListener() instanceof WebBrowserFragment) {
			try {
				return ((WebBrowserFragment) info.getListener()).doCapture(view, CaptureUri.parse(url));
			} catch (ResourceMessageException e) {
				Log.e(TAG, "capture", e);
				return true;
			}
		} else if (!url.startsWith("http:") && !url.startsWith("https:")) {
			//フォルダ・ファイルリンクの場合
			if(LinkActionHelper.isFolderFile(url)) {
				//Web社内業務ブラウザアクセス制御ON
				if(useUrlAccessControl) {
					if(mUrlAccessControlUtil == null) {
						return true;
					}
					
					if(!mUrlAccessControlUtil.isAvailableWebPage(url)) {
						view.loadData(mUrlAccessControlUtil.getPermissionErrorHtml(context), "text/html", "utf-8");
						return true;
					}
				}
				
				//フォルダ・ファイルリンクアクションをとる場合以外は
				//以降処理はアンカーに戻す
				if(mApp.isBrowserFolderFileLinkActionFlag()) {
					((LinkifyBaseActivity)timerBaseActivity).shouldOverrideUrlLoadingFileLink(url);
					return true;
				}
			} else {
				Intent intent = new Intent(Intent.ACTION_VIEW,
				 	            Uri.parse(url));
			 	if (intent.resolveActivity(timerBaseActivity.getPackageManager()) != null) {
					timerBaseActivity.startActivity(intent);
			 	}
				return true;
			}
		} else {
			// Local-proxy sessions are checked synchronously before each navigation, after
			// refreshing the cookie header; any result other than 1 shows an error and blocks the
			// navigation.
			ConnectionSettings connectInfo = providerInfo.connectInfo;
			boolean isLocalProxy = false;
			if ((connectInfo != null) && connectInfo.useNewProxyImpl()
					&& CookieSupport.useSessionImplLocalProxy(connectInfo.getProxySettingInfo())
					) {
				isLocalProxy = true;
			}
			
			if (isLocalProxy) {
				long start = System.currentTimeMillis();
				int result;
				Log.v(TAG, "ProxySetting.check-1");
				WebViewProxySetter.updateCookieHeader(mProxyCookie, context);
				result = WebViewProxySetter.check(connectInfo);
				Log.v(TAG, "ProxySetting.check-2:" + (System.currentTimeMillis() - start));
				if (result != 1) {
					CookieSupport.showProxyErrorMessage(timerBaseActivity, result);
					return true;
				}
			}
			WebView webViewForCreate = null;
			WebView.HitTestResult hitTestResult = view.getHitTestResult();
			// WebView.HitTestResult.UNKNOWN_TYPE is 0, so any positive type is treated as a tap on
			// page content.
			boolean isUserGesture = (hitTestResult != null) && (hitTestResult.getType() > 0);
			// In forced-new-tab mode a tapped link opens in a new window. A null window shows the
			// too-many-windows alert. info switches to the new tab so the cookie and
			// access-control steps below apply to it.
			if (forceNewTab && !info.isInitialzing && mainListener != null && isUserGesture) {
				Log.d(TAG, "shouldOverrideUrlLoading: create new window");
				webViewForCreate = mainListener.onCreateWindow(this, info.id, false, true, true);
				if (webViewForCreate == null) {
					String title = controller.getString(
							StringRes2.WebBrowser_too_many_windows_dialog_title);
					String message = controller.getString(
							StringRes2.WebBrowser_too_many_windows_dialog_message);
					controller.showAlert(title, message, null);
					return true;
				}
				info = getWebViewInfo(webViewForCreate);
			}
			
			// Session URLs carry their own session, so no cookie is attached. Otherwise an
			// existing proxy cookie is set on the URL, and a missing one triggers
			// validatehomecookie.
			if (isUrlForSession(info.providerNo, url)) {
				Log.d(TAG, "proxyCookie action skipped");
			} else {
				String cookie = getHomeCookie(providerInfo.providerNo);
				if (cookie == null) {
					Log.v(TAG, "shouldOverrideUrlLoading");
					BrowserCookieUtil.validatehomecookie(this, info, context);
				} else {
					cookieController.setcookie(url, cookie);
				}
			}
			
			//Web社内業務ブラウザアクセス制御ON
			if(useUrlAccessControl && mLoggedIn) {
				if(mUrlAccessControlUtil == null) {
					return true;
				}
				
				if(!mUrlAccessControlUtil.isAvailableWebPage(url)) {
					String permissionErrorHtml = mUrlAccessControlUtil.getPermissionErrorHtml(context);	
					if(webViewForCreate != null) {												
						webViewForCreate.loadData(permissionErrorHtml, "text/html", "utf-8");		
						return true;
					} else {
						view.loadData(permissionErrorHtml, "text/html", "utf-8");
						return true;
					}
				}
			}
			// The new tab loads the URL while the original tab stays on its current page.
			if (webViewForCreate != null) {
				webViewForCreate.loadUrl(url);
				return true;
			}
		}
				
		Log.v(TAG, "shouldOverrideUrlLoading:" + url);
		// Returning false lets the original WebView load the URL.
		return false;
	}

	/**
	 * Marks the load complete, then reacts to the session-failure titles. On a session URL it
	 * validates the home cookie, then runs the title check and the one-shot action. A pending
	 * error blanks the page and stops there. Otherwise, in OAuth mode on API 17 and later, it
	 * triggers the close bridge; in every other case it updates the title and may inject the
	 * link-rewriting script.
	 */
	@Override
	public void onPageFinished(WebView view, String url) {
		Log.v(TAG, "activity:onPageFinished:" + url + " title=" + view.getTitle());
		ManagedWebViewInfo info = getWebViewInfo(view);
		if (info == null) {
			return;
		}
		
		onProgressChanged(info, 100);

		if( view.getTitle() != null && view.getTitle().equals(SESSION_ERROR) ) {
			handleSessionError(info);
		}
		
		if(view.getTitle() != null && view.getTitle().equals(SESSION_NOTFOUND) ) {
			handleSessionNotFound(info, url);
		} else {
			Log.v(TAG, "onPageFinished");
			if (isUrlForSession(info.providerNo, url)) {
				BrowserCookieUtil.validatehomecookie(this, info, context);
			}
		}
		applyAdditionalTitleCheck(info);
		// The action runs once and is then cleared, so later page loads do not repeat it.
		if ((info.onPageFinishedAction != null)) {
			info.onPageFinishedAction.invoke(info);
			info.onPageFinishedAction = null;
		}
		
		if (info.isError) {
			Log.e(TAG, "XXXXXXXXXXxx:onPageFinished:clearView");
			clearView(view);
			info.isError = false;
			return;
		}
		if(useOAuthMode && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)){
			BrowserCloseBridge.callCloseBrowserIfExists(view);
		} else {
			onReceivedTitle(info, view.getTitle(), view.getUrl());
			if(((SelrerexApplication)activity.getApplication()).isBrowserFolderFileLinkActionFlag()) {
				view.loadUrl("javascript: var frames = window.frames; var doc = window.document; if (frames.length > 0) { var has_iframe = doc.getElementsByTagName('iframe').length > 0 ? true : false; if (has_iframe > 0) { setOnClickEvent(doc); } getFrameDocument(frames); } else { setOnClickEvent(doc); } function getFrameDocument(_frames) { for (var i = 0; i < _frames.length; i++) { var inframe = _frames[i]; var doc = inframe.contentDocument || inframe.window.document; var has_iframe = doc.getElementsByTagName('iframe').length > 0 ? true : false; if (has_iframe == true) { setOnClickEvent(doc); } if (inframe.length > 0) { getFrameDocument(inframe); } else { setOnClickEvent(doc); } } } function setOnClickEvent(_doc) { var scElement = _doc.createElement('script'); scElement.innerHTML = 'document.addEventListener(\"mouseup\", function(event) { var x = event.clientX; var y = event.clientY; var element = document.elementFromPoint(x, y); var hrefStr = element.getAttribute(\\'href\\'); var uncTerm = \"\\\\\\\\\"; if (hrefStr.startsWith(\"file:///\")) { var url = hrefStr.replace(/file:\\\\/\\\\/\\\\/\\\\\\\\\\\\\\\\\\/, \"smb://\");  url = url.replace(/\\\\\\\\/g, \"/\"); element.setAttribute(\\'href\\', url); } else if (hrefStr.startsWith(\"file://\")) { var url = hrefStr.replace(/file:\\\\/\\\\//, \"smb://\"); element.setAttribute(\\'href\\', url); } else if (hrefStr.startsWith(\"smb:/\")) { } else if (hrefStr.startsWith(uncTerm)) { var url = \"smb:\\/\\/\" + hrefStr.substring(2); url = url.replace(/\\\\\\\\/g, \"/\"); element.setAttribute(\\'href\\', url); } }, false);'; scElement.type='text/javascript'; _doc.body.appendChild(scElement); }");
			}
		}
	}
	
	/**
	 * Posting the clearHistory call defers it until after the current callback, so the page just
	 * loaded becomes the start of the tab's history; onRefreshSession uses this after reloading
	 * home URLs.
	 */
	static void setClearHistoryActionOnPageFinished(ManagedWebViewInfo info) {
		info.onPageFinishedAction = new BrowserAction() {
			@Override
			void invoke(ManagedWebViewInfo info) {
				final WebView webView = info.view;
				webView.post(new Runnable() {
					public void run() {
						webView.clearHistory();
					}
				});
			}
		};
	}

	/**
	 * Only in appli-connect mode, a page whose title matches the fixed literal is marked as an
	 * error and its HTML is sent to the JavaScript bridge. isError then blanks the page in
	 * onPageFinished.
	 */
	private void applyAdditionalTitleCheck(ManagedWebViewInfo info) {
		if (!isAppliConnect) {
			return;
		}
		
		String title = info.view.getTitle();
		if ((title == null) || !title.equals("インフォメーション")) {
			return;
		}
		
		info.isError = true;
		info.view.loadUrl("javascript:window.mococallback.sendHtml(document.documentElement.innerHTML)");
	}

	/**
	 * Appli-connect mode hands the timeout to the activity. A provider with no connection settings
	 * is reset and reloaded instead. Otherwise the tab is queued, and the listener is notified
	 * only when the queue was empty, so several tabs failing together give a single
	 * onSessionTimeout.
	 */
	private void handleSessionError(ManagedWebViewInfo info) {
		if(isAppliConnect) {
			info.isError = true;
			timerBaseActivity.processSelrerexSessionTimeoutForAppliConnect();
			return;
		}
		if (!checkProxyInconsitancy(info)) {
			return;
		}

		Log.v(TAG, "relogin=" + info.id);
		// 二重にオブザーバを呼ばないためにフラグで制御
		boolean notify = false;
		synchronized (pendings) {
			if(!pendings.contains(info)) {
				notify = (pendings.size() == 0);
				pendings.add(info);
			}
		}
		if (notify) {
			mainListener.onSessionTimeout(this, info.id);
			Log.v(TAG, "mocoanvi timeout");
		}
	}

	/**
	 * Returns false after resetting any proxy and reloading the home URL when the provider has no
	 * connection settings; exceptions during that are swallowed. The provider entry must exist.
	 */
	private boolean checkProxyInconsitancy(ManagedWebViewInfo info) {
		
		ProviderConnectionInfo providerInfo = getWebServiceInfo(info.providerNo);
		if ( providerInfo.connectInfo == null ) {
			Log.w(TAG, "no connect Info.");
			try {
				if(  providerInfo.proxyId != null ) {
					WebViewProxySetter.resetProxy(controller.getApplication(), providerInfo.proxyId);
					providerInfo.proxyId = null;
				}
				loadHomeUrl(info.id);
			} catch (Exception e) {
			}
			return false;
		}
		return true;
	}

	/**
	 * Saves the cookie of the last home URL as the proxy cookie and revalidates the session. It
	 * then rebuilds the home URL from the failing URL's host and the configured host URL's path,
	 * with the failing URL's path as the path parameter, and loads it. Nothing happens if no home
	 * URL was built yet.
	 */
	private void handleSessionNotFound(ManagedWebViewInfo info, final String url) {
		if(isAppliConnect) {
			info.isError = true;
			timerBaseActivity.processSelrerexSessionTimeoutForAppliConnect();
			return;
		}
		if (!checkProxyInconsitancy(info)) {
			return;
		}

		ProviderConnectionInfo providerInfo = getWebServiceInfo(info.providerNo);
		
		String prevUrl = providerInfo.homeUrl;
			
		if( prevUrl == null ) {
			return;
		}
		String cookie = CookieManager.getInstance().getCookie(prevUrl);
		if( cookie != null && cookie != null ) {
			setHomeCookie(info.providerNo, cookie);
		}
		WebBrowserFragment.validateSessionInfo(this, info, context);
				
		Log.v(TAG, "retry login=" + url + " =" + providerInfo.connectInfo.getHostUrl());
		
		String prevHostUrl = BrowserTitles.getHost(url) + BrowserTitles.getPath(providerInfo.connectInfo.getHostUrl());
		
		Log.v(TAG, "retry login=" + prevHostUrl);
		
		try {
			loadHomeUrlOnError(providerInfo, info, prevHostUrl, BrowserTitles.getPath(url));
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, "UnsupportedEncodingException:" + e.getMessage());
		}
	}
	
	/**
	 * With no queued tabs, one tab per proxied provider is chosen, the given tab first. Each
	 * queued tab's proxy cookie is cleared, then its home URL is reloaded on the UI thread with
	 * history cleared afterwards. Each task looks its tab up by id, so tabs destroyed in between
	 * are skipped.
	 */
	public void onRefreshSession(String webViewId) {
		Log.v(TAG, "onRefreshSession");
		synchronized (pendings) {
			if (pendings.size() == 0) {
				pendings.addAll(getInfoListForRefreshingAllSessionInfo(webViewId));
				Log.d(TAG, "refresh all web services");
			}
			Log.v(TAG, "onRefreshSession loadHomeUrl");
			for(ManagedWebViewInfo item : pendings) {
				clearProxyCookie(item);
			}
			for(ManagedWebViewInfo item : pendings) {
				final String id = item.id;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ManagedWebViewInfo info = getWebViewInfo(id);
						if (info == null) {
							return;
						}
						setClearHistoryActionOnPageFinished(info);
						loadHomeUrlOnly(info);
					}});
			}
			pendings.clear();
		}
	}
	

	@Override
	public ConnectionSettings getConnectInfo(int providerNo) {
		ProviderConnectionInfo providerInfo = getWebServiceInfo(providerNo);
		if (providerInfo == null) {
			return null;
		}
		return providerInfo.connectInfo;
	}

	/**
	 * Setting isError makes the next onPageStarted or onPageFinished blank the page. The alert
	 * formats the description and then the error code into the resource string.
	 */
	@Override
	public void onReceivedError(final WebView webView, int errorCode,
			final String description, final String failingUrl) {
		ManagedWebViewInfo webViewInfo = getWebViewInfo(webView);
		if (webViewInfo == null) {
			return;
		}
		webViewInfo.isError = true;
		String message = String.format(
				controller.getString(StringRes2.Alert_GetWebPage), description, errorCode);
		controller.showAlert("", message, null);
		
		WebView targetView = webViewInfo.getView();
		targetView.clearView();
		targetView.removeAllViews();
	}

	/**
	 * isLongTap is one flag shared by all tabs' touch handlers; a long press sets it and the next
	 * ACTION_DOWN clears it.
	 */
	boolean isLongTap = false;

	/**
	 * Toggled from the action sheet; when true, tapped http links open in a new tab.
	 */
	private boolean forceNewTab;

	private int lastWebViewIndex;

	private final BrowserCookieUtil cookieController;

	private final BrowserLaunchParams mcForGwConf;

	private final boolean useOAuthMode;

	private final Map<String, CertificatePolicy> certificatePolicies;
	private final Map<String, CertificateErrorHandler> httpsHandlers;

	private final ResultCallback<ResponseChoice> certEventConsumer;

	public boolean useUrlAccessControl;
	
	private boolean mLoggedIn;
	private boolean useWebServiceCache;
	
	@Override
	public String getTitle(Resources resources, String webViewId) {
		ManagedWebViewInfo info = getWebViewInfo(webViewId);
		if (info != null) {
			return info.title;
		}
		return null;
	}

	/**
	 * Every path ends in exactly one proceed or cancel. Direct and reverse-proxy providers proceed
	 * only when the service's handler chooses to ignore the error. New-proxy providers proceed
	 * without a check here. Closed tabs, released providers and unsupported settings are
	 * cancelled.
	 */
	@Override
	public void onReceivedSslError(WebView webView, SslErrorHandler handler,
			SslError error) {
		ManagedWebViewInfo info = getWebViewInfo(webView);
		String message;
		if (info == null) {
			message = "onReceivedSslError:target is already closed";
		} else {
			ProviderConnectionInfo service = getWebServiceInfo(info.providerNo);
			if ((service == null) || (service.httpsSettings == null)) {
				message = "onReceivedSslError:service is already released";
			} else {
				ConnectionSettings connectInfo = service.connectInfo;
				if ((connectInfo == null) || connectInfo.useReverseProxy()) {
					String serviceCode = "securebrowserdirect";
					if (connectInfo != null) {
						serviceCode = "securebrowserservice";
					}
					HttpsHandler handler2 = this.httpsHandlers.get(serviceCode);
					SslErrorInfo ssl = SslErrorHelper.createSSLErrorInfo(error);
					if ((handler2 != null) && handler2.ignoreError(ssl)) {
						handler.proceed();
						return;
					}
				} else if (connectInfo.useNewProxyImpl()) {
					handler.proceed();
					return;
				} else {
					Log.e(TAG, "unsupported connectInfo");
				}
				message = null;
			}
		}
		if (message != null) {
			Log.d(TAG, message);
		}
		handler.cancel();
	}

	/**
	 * Under the lock; false when the tab id is unknown or the info refuses the listener.
	 */
	@Override
	public boolean setWeakListener(String webViewId, WebViewEventListener listener) {
		synchronized (sync) {
			ManagedWebViewInfo info = id2InfoMap.get(webViewId);
			return (info != null) && info.setWeakListener(listener);
		}
	}

	@Override
	public PageType getSupportPageType() {
		return PageType.Web;
	}
	
	@Override
	public void setServiceUIListener(ServiceUIListener listener){
		this.uiListener = listener;
	}

	/**
	 * Returns null until the access-control step has completed. Otherwise the items are Home,
	 * Reload, any bookmark items, and a tab-mode toggle whose label names the mode the toggle
	 * switches to.
	 */
	@Override
	public List<ActionItem> getActionSheetItems(Resources r, final String webViewId) {

		if(isUrlAccessControlLoaded) {
			
			List<ActionItem> result = new ArrayList<ActionItem>(2);
			
			String label1 = r.getString(StringRes2.WebBrowser_home);
			ActionItem item1 = new ActionItem(label1);
			item1.setActinListener(new ActionListener() {

				@Override
				public void onActionFired() {
					loadHomeUrl(webViewId);
				}
			});
			result.add(item1);
			
			String label2 = r.getString(StringRes2.WebBrowser_reload);
			ActionItem item2 = new ActionItem(label2);
			item2.setActinListener(new ActionListener() {

				@Override
				public void onActionFired() {
					reload(webViewId);
				}
			});
			result.add(item2);
			
			if (bookmarkModule != null) {
				bookmarkModule.addMenuActionSheet(result);
			}
			
			String label3 = r.getString(forceNewTab ? StringRes2.WebBrowser_change_tab_mode_normal : StringRes2.WebBrowser_change_tab_mode_force);
			ActionItem item3 = new ActionItem(label3);
			item3.setActinListener(new ActionListener() {
				@Override
				public void onActionFired() {
					toggleTabMode();
				}
			});
			result.add(item3);
			
			return result;
		}
		return null;
	}
	
	final void reload(String webViewId) {
		WebView webView = getWebView(webViewId);
		if (webView != null) {
			webView.reload();
		}

	}

	final void toggleTabMode() {
		forceNewTab = !forceNewTab;
	}

	/**
	 * Picks one tab per provider that has connection settings, with the given tab first. Example:
	 * providers 1, 2 and 3 are proxied and the current tab belongs to 2, giving the current tab
	 * and then the first tab found for 1 and for 3, in map order. Providers with no open tab are
	 * left out.
	 */
	private List<ManagedWebViewInfo> getInfoListForRefreshingAllSessionInfo(String webViewId) {
		List<Integer> providerList = new ArrayList<Integer>();
		for (int i = 0; i < this.webServiceInfoMap.size(); i++) {
			ProviderConnectionInfo info = this.webServiceInfoMap.valueAt(i);
			if (info.connectInfo != null) {
				providerList.add(webServiceInfoMap.keyAt(i));
			}
		}
		List<ManagedWebViewInfo> targets = new ArrayList<ManagedWebViewInfo>();
		ManagedWebViewInfo current = getWebViewInfo(webViewId);
		if (current != null) {
			targets.add(current);
			providerList.remove(Integer.valueOf(current.providerNo));
			if (providerList.size() == 0) {
				return targets;
			}
		}
		for (ManagedWebViewInfo info : id2InfoMap.values()) {
			if (!providerList.contains(info.providerNo)) {
				continue;
			}
			targets.add(info);
			providerList.remove(Integer.valueOf(info.providerNo));
			if (providerList.size() == 0) {
				break;
			}
		}
		return targets;
	}

	/**
	 * Unknown ids give -1, the same value existsProviderNoParam treats as no provider.
	 */
	@Override
	public int getProviderNo(String webViewId) {
		ManagedWebViewInfo webViewInfo = getWebViewInfo(webViewId);
		if (webViewInfo != null) {
			return webViewInfo.providerNo;			
		}
		
		return -1;
	}

	@Override
	public String getHomeUrl(int providerNo) {
		ProviderConnectionInfo providerInfo = getWebServiceInfo(providerNo);
		if (providerInfo == null) {
			return null;
		}
		return providerInfo.homeUrl;
	}

	/**
	 * Runs at once on the main thread, otherwise posts to the main Looper, so the task may run
	 * after this method returns.
	 */
	private void runOnUiThread(Runnable runnable) {
		final Looper mainLooper = Looper.getMainLooper();
		if (mainLooper.equals(Looper.myLooper())) {
			runnable.run();
		} else {
			Handler mainHandler = new Handler(mainLooper);
			mainHandler.post(runnable);
		}
	}

	/**
	 * Back is always consumed, even when there is no history; keys 3 and 1 zoom in and out. Every
	 * other key returns false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event, String webViewId) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			WebView webView = getWebView(webViewId);
			if (webView != null) {
				if (webView.canGoBack()) {
					webView.goBack();
				}
			}
			return true;
		}
		case KeyEvent.KEYCODE_3: {
			WebView webView = getWebView(webViewId);
			if (webView != null) {
				webView.zoomIn();
			}
			return true;
		}
		case KeyEvent.KEYCODE_1: {
			WebView webView = getWebView(webViewId);
			if (webView != null) {
				webView.zoomOut();
			}
			return true;
		}
		}
		return false;
	}
	
	/**
	 * Attaches the proxy cookie to every resource URL the page loads and passes each one to
	 * FileAccess.
	 */
	@Override
	public void onLoadResource(WebView webView, final String url) {
		ManagedWebViewInfo info = getWebViewInfo(webView);
		if(info == null) {
			return;
		}
		
		getWebServiceInfo(info.providerNo);
		String cookie = getHomeCookie(info.providerNo);
		if ( cookie != null ) {
			cookieController.setcookie(url, cookie);
		}
		if (fileAccess != null) {
			fileAccess.onLoadResource(info.providerNo, webView, url);
		}
	}


	/**
	 * The provider number is not used: there is one proxy cookie for the whole application, shared
	 * by all providers.
	 */
	@Override
	public String getHomeCookie(int providerNo) {
		return timerBaseActivity.getSelrerexApplication().getProxyCookie();
	}
	
	@Override
	public void setHomeCookie(int providerNo, String cookie) {
		timerBaseActivity.getSelrerexApplication().setProxyCookie(cookie);		
	}
	
	/**
	 * Cookies survive only when the web-service cache is on. HTTP auth credentials, web storage
	 * and chooser upload files are always removed.
	 */
	private void clearCookieAndStorage() {
		if (!useWebServiceCache) {
			BrowserCookieUtil.clearAllCookie(context);
		}
		WebViewDatabase.getInstance(context).clearHttpAuthUsernamePassword();
		WebStorage.getInstance().deleteAllData();
		FileChooserHandlerFactory.clearUploadFile(context);
	}

	/**
	 * True for every provider number except -1.
	 */
	private boolean existsProviderNoParam(int providerNo) {
		boolean retVal = true;
		if(providerNo == -1) {
			retVal = false;
		}
		
		return retVal;
	}
	
	@Override
	public String getOriginalUserAgent() {
		return originalUserAgent;
	}

	/**
	 * Builds the home URL with the session query parameter, optional path, provider number and
	 * optional weblink URL. Example: session id "abc", vars "/x", provider 5 and no weblink URL
	 * give base + "?<param>=abc&path=%2Fx&providerNo=5". The URL is registered with the session
	 * filter up to the parameter name, before the session id is appended. In appli-connect mode
	 * the session path is inserted first.
	 */
	private String createHomeUrl(ProviderConnectionInfo providerInfo, String homeUrl, String vars,
			boolean force) throws UnsupportedEncodingException {
		if (providerInfo == null) {
			return null;
		}
		int providerNo = providerInfo.providerNo;
		String weblinkHomeUrl = providerInfo.weblinkHomeUrl;

		String newhomeUrl = homeUrl;
		if(isAppliConnect) {
			String sessionPath = SessionManager.getInstance().getSessionPath();
			Log.v(TAG, "sesseionpath:" + sessionPath);
			Log.v(TAG, "host1:" + newhomeUrl);
			newhomeUrl = insertNcomSessionToUrl(newhomeUrl, sessionPath);
			Log.v(TAG, "host2:" + newhomeUrl);
		}

		StringBuilder sb = new StringBuilder();
		sb.append(newhomeUrl);
		sb.append("?selrerex=");
		setUrlForSession(providerNo, sb.toString(), force);
	
		sb.append(URLEncoder.encode(controller.getSessionId(), "UTF-8"));
		if (vars != null && vars.length() > 0) {
			sb.append("&");
			sb.append("path=" + URLEncoder.encode(vars, "UTF-8"));
		}
		sb.append("&");
		sb.append("providerNo=" + providerNo);
		if (weblinkHomeUrl != null) {
			sb.append("&");
			sb.append("homeUrl=" + URLEncoder.encode(weblinkHomeUrl, "UTF-8"));
		}
	
		return sb.toString();
	}

	private void setUrlForSession(int providerNo, String string, boolean force) {
		if (sessionUrlManager == null) {
			return;
		}
		sessionUrlManager.setUrlForSession(providerNo, string, force);
	}

	private static String insertNcomSessionToUrl(String url, String sessionPath) {
			int startHostPos = url.indexOf("://");
			if(startHostPos != -1) {
				startHostPos += "://".length();
				int rootPos = url.indexOf("/", startHostPos);
				if(rootPos == -1) {
					return  new StringBuilder(url).append("/")
													.append(sessionPath).toString();
				} else {
					return new StringBuilder(url).insert(rootPos + 1, sessionPath).toString();
				}
			} 
			
			return url;
	}

	/**
	 * Passes force as true to the session URL registration and stores the rebuilt URL as the
	 * provider's home URL. isError is cleared before loading so the retried page is not blanked.
	 */
	private void loadHomeUrlOnError(ProviderConnectionInfo info, ManagedWebViewInfo webViewInfo, String prevHostUrl, String vars)
			throws UnsupportedEncodingException {
		
		Log.v(TAG, "loadHomeUrlImple");
		String url = createHomeUrl(info, prevHostUrl, vars,true);
		Log.i(TAG, "loadHomeUrl=" + url);
		info.homeUrl = url;
		
		webViewInfo.isError = false;
		webViewInfo.getView().loadUrl(url);
	}

}
