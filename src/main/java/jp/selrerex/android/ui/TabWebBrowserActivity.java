/*
 * Runs a tabbed in-app web browser in which each tab is a WebBrowserFragment paged by a ViewPager
 * through ContentPagerAdapter, mirrored by a TabBar, and keyed by a window id string that
 * WebViewManager uses to create, find and destroy the tab's WebView. onCreate reads WebParams and
 * extras from the launching Intent, builds the bookmark module (outside OAuth mode), certificate
 * validators and the WebViewManager, then opens the first tab. mCurrentWindowId is the shared
 * state that toolbar building, the action sheet, key handling and the bookmark callbacks all read;
 * updateTabActivityStatus is where it changes together with the toolbar. Network work runs through
 * doNetAccess and postNetAccess keyed by status codes. In OAuth pre-login mode, accounts, services
 * and the session id come from the Intent and the OAuth info instead of the superclass.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.data.url.UrlSessionFilter;
import jp.selrerex.android.data.file.ConnectionSettings;
import jp.selrerex.android.params.WebParams;
import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.security.CertificatePolicy;
import jp.selrerex.android.ui.bookmark.BookmarkManager;
import jp.selrerex.android.ui.bookmark.BookmarkUiHandler;
import jp.selrerex.android.ui.bookmark.WebStatus;
import jp.selrerex.android.ui.fragment.ResponseChoice;
import jp.selrerex.android.ui.fragment.WebBrowserFragment;
import jp.selrerex.android.ui.util.CookieSupport;
import jp.selrerex.android.ui.util.KeyboardVisibilityUtil;
import jp.selrerex.android.ui.util.VisibilityListener;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.android.ui.view.ToolbarActionListener;
import jp.selrerex.android.ui.view.browser.BrowserLaunchParams;
import jp.selrerex.android.ui.view.browser.WebViewHost;
import jp.selrerex.android.ui.view.browser.WebViewManager;
import jp.selrerex.android.ui.view.browser.WebViewWindowListener;
import jp.selrerex.android.ui.view.browser.ManagedWebViewInfo;
import jp.selrerex.android.ui.view.browser.filechooser.FileChooserHandler;
import jp.selrerex.android.ui.view.container.ContainerCallback;
import jp.selrerex.android.ui.view.container.ContainerPage;
import jp.selrerex.android.ui.view.container.ContentContainerListener;
import jp.selrerex.android.ui.view.container.ContentPagerAdapter;
import jp.selrerex.android.ui.view.container.PageType;
import jp.selrerex.android.ui.view.container.ServicePage;
import jp.selrerex.android.ui.view.container.ServiceUIListener;
import jp.selrerex.android.ui.view.container.TabBar;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.callhistory.CallHistoryRequest;
import jp.selrerex.common.data.callhistory.CallHistoryService;
import jp.selrerex.common.data.bookmark.UrlAccessControl;
import jp.selrerex.common.data.bookmark.UrlAccessControlApi;
import jp.selrerex.common.data.bookmark.UrlAccessControlRequest;
import jp.selrerex.common.data.bookmark.UrlAccessControlResponse;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.ssl.CertificateDialogManager;
import jp.selrerex.common.ssl.CertificateError;
import jp.selrerex.common.ssl.CertificateRuleStore;
import jp.selrerex.common.util.StringUtils;
import jp.selrerex.common.util.callbacks.ResultCallback;

/**
 * タブ切り替え対応ブラウザ
 *
 */
public class TabWebBrowserActivity extends LinkifyBaseActivity implements WebViewWindowListener, ContainerCallback,
        ContentContainerListener {

    private static final String TAG = "TabWebBrowserActivity";
    /**
     * Upper bound on open tabs, checked by addWebTab before a tab is created; it is public, static
     * and not final, so other code can change it.
     */
    public static int MAX_WINDOWCOUNT = 20;
    /**
     * Intent extra keys written only by the six-argument startActivity and read back in onCreate.
     */
    private static final String OAUTH_PRE_LOGIN = "OAuthPreLogin";
    private static final String SERVICE_ACC_LIST = "ServiceAccList";
    private static final String SERVICE_ITEM_LIST = "ServiceList";

    /**
     * Status code that startGetUrlAccessControl passes to startNetAccess; doNetAccess and
     * postNetAccess branch on it.
     */
    private static final int STATUS_GET_URL_ACCESS_CONTROL = 10;


    /**
     * Window id of the tab shown now; stays null when onCreate opens no tab, and getServiceUI then
     * falls back to the WebViewManager.
     */
    String mCurrentWindowId;
    TabBar mTabBar;
    ViewPager mPager;
    ContentPagerAdapter mAdapter;
    WebViewManager mWebViewManager;

    /**
     * When true, prepareToolbar appends a close button and getToolbarDefaultSize reserves one
     * extra slot for it.
     */
    boolean useCloseButton = false;

    /**
     * When true, prepareMenuActionSheet appends a close-tab item once URL access control has
     * loaded.
     */
    boolean useCloseMenu = true;
    /**
     * Copied from WebParams; makes refreshSessionDependentModule finish the activity instead of
     * refreshing after a re-login.
     */
    private boolean finishAtRefreshSession = false;
    /**
     * Copied from WebParams; in OAuth mode no bookmark module is built and the default toolbar is
     * initialized with false.
     */
    boolean useOAuthMode = false;
    /**
     * Read from the OAUTH_PRE_LOGIN extra; when true the login check is skipped and account list,
     * service list and session id come from the Intent and OAuth info.
     */
    private boolean oAuthPreLogin = false;
    private List<ServiceAccount> mServiceAccountList;
    private List<ServiceItem> mServiceItemList;

    /**
     * Stays null in OAuth mode, so each use is guarded by a null check.
     */
    BookmarkManager bookmarkModule;
    /**
     * Random 16-character key given to BookmarkManager on creation and to dispose in onDestroy, so
     * both calls refer to the same registration.
     */
    private String globalKeyBookmark;

    /**
     * Guard that lets only one re-login dialog open at a time; set in showReLogin and cleared in
     * onCreate and refreshSessionDependentModule, each time under synchronized(this).
     */
    boolean onReLogin;

    /**
     * Request code for the login screen; onActivityResult finishes the browser when that screen
     * returns RESULT_CANCELED.
     */
    private final int RESULT_FOR_LOGIN = 1;

    /**
     * Registers the keyboard listener each time the content view changes: the toolbar is disabled
     * while the soft keyboard is shown and rebuilt when it hides.
     */
    @Override
    public void onContentChanged() {
        Activity activity = this;
        VisibilityListener listener = new VisibilityListener() {

            @Override
            public void onVisibilityChanged(boolean keyboardShown) {
                if (keyboardShown) {
                    disableToolbar();
                } else {
                    createToolbar();
                }
            }
        };
        jp.selrerex.android.ui.util.KeyboardVisibilityUtil.setKeyboardVisibilityListener(activity, listener);
    }

    /**
     * Opens a blank tab that uses the same provider as the given window and returns its new id, or
     * null when MAX_WINDOWCOUNT tabs are open (with 20 tabs and a limit of 20 nothing is created).
     * The WebView is created with no URL; callers load one afterwards or hand the WebView to the
     * page.
     */
    final String addWebTab(WebViewHost webViewHost, String windowId) {
        if (mAdapter.getCount() >= MAX_WINDOWCOUNT) {
            return null;
        }
        int providerNo = webViewHost.getProviderNo(windowId);

        String subWindowId = webViewHost.createWebView(providerNo, null, null);

        WebBrowserFragment fragment = WebBrowserFragment.newInstance(providerNo, subWindowId);
        String title = webViewHost.getTitle(getResources(), subWindowId);
        openContent(fragment, subWindowId, title);
        return subWindowId;
    }

    /**
     * Used when page script closes its window: with more than one tab only that tab closes,
     * otherwise the activity finishes at once without the confirmation shown by
     * closeContentWithCheck.
     */
    private void closeContentByWebChromeClient(final String windowId) {
        if (mAdapter.getCount() > 1) {
            closeContent(windowId);
        } else {
            finish();
        }
    }

    /**
     * Closing the last remaining tab goes through onBackActionFired, so the user is asked before
     * the browser closes; with more tabs the tab simply closes.
     */
    final void closeContentWithCheck(String windowId) {
        if (mAdapter.getCount() > 1) {
            closeContent(windowId);
        } else {
            onBackActionFired();
        }
    }

    /**
     * Returns null when there is no window id; the listener captures windowId, so it closes the
     * tab the sheet was built for even if the current tab changes later.
     */
    private ActionItem createCloseActionSheetItem(Resources resources, final String windowId) {
        if (windowId == null) {
            return null;
        }

        ActionItem item = new ActionItem(resources.getString(StringRes2.WebBrowser_close_tab));
        item.setActinListener(new ActionListener() {

            @Override
            public void onActionFired() {
                closeContentWithCheck(windowId);
            }
        });
        return item;
    }

    /**
     * Same contract as the action sheet item: null without a window id, and the captured id
     * decides which tab is closed.
     */
    private ToolbarItem createCloseToolbarItem(Resources resources, final String windowId) {
        if (windowId == null) {
            return null;
        }

        ToolbarItem item = new ToolbarItem("Close", resources.getDrawable(DrawableRes2.toolbar_ic_delete));
        item.setActionListener(new ToolbarActionListener() {

            @Override
            public void onActionFired() {
                closeContentWithCheck(windowId);
            }
        });
        return item;
    }


    /**
     * 最初のページが正常に読み込み状態かを調べる
     * @return true:読み込み完了、false:読み込み未完了
     */
    final boolean firstPageLoaded() {
        // More than one pager child view means a second tab exists, which counts as loaded without
        // looking at history.
        int count = mPager.getChildCount();
        if (count > 1) {
            return true;
        }

        WebView webView = getCurrentWebView();
        if (webView != null) {
            // With no back history, forward history still proves a navigation happened.
            if (webView.canGoBack() == false) {
                if (webView.canGoForward()) {
                    return true;
                }

                // A WebView that has no URL has not loaded anything, so the first page is not
                // loaded.
                String currentUrl = webView.getUrl();
                if (currentUrl == null) {
                    Log.d(TAG, "loadProxyProperties ssl error");
                    return false;
                }

                // The launch URL and provider are read again from the Intent; while the tab still
                // shows that URL or a session URL of the provider, the first page is treated as
                // not yet loaded.
                WebParams webParams = WebParams.readFrom(getIntent());
                int providerNo = webParams.getProviderNo();
                String url = webParams.url;

                boolean isSameUrl = currentUrl.equals(url);
                boolean isSessionUrl = mWebViewManager.isUrlForSession(providerNo, currentUrl);
                if (isSessionUrl || isSameUrl) {
                    return false;
                }
            }

            // Any back history or a URL different from the launch and session URLs counts as
            // loaded; the ResponseChoice callback in onCreate finishes the activity when this
            // returns false.
            return true;
        }
        return false;
    }

    /**
     * May return null when the id is unknown or no tab is open, which is why callers check the
     * result.
     */
    final WebView getCurrentWebView() {
        return mWebViewManager.getWebView(mCurrentWindowId);

    }

    /**
     * Prefers the active fragment when it implements ServicePage and otherwise falls back to the
     * WebViewManager; it returns null only when that fallback is null, as after onDestroy.
     */
    final ServicePage getServiceUI(final String windowId) {
        Fragment fragment = mAdapter.getActiveFragment(windowId);
        ServicePage activePage = null;
        if (fragment != null && fragment instanceof ServicePage) {
            activePage = (ServicePage) fragment;
        }

        if (activePage == null) {
            activePage = mWebViewManager;
        }
        return activePage;
    }


    /**
     * True only in OAuth mode while the application reports no login; onSessionTimeout and
     * onDismissAlertDialog use this to close the browser instead of offering a re-login.
     */
    final boolean isPreLoginOAuthMode() {
        if (useOAuthMode == true && mApplication.isLogin() == false) {
            return true;
        }
        return false;
    }

    /**
     * Posts the load to mHandler so it runs after the caller returns; with openTab a new tab with
     * the current tab's provider receives the URL but the pager is not switched to it, and at the
     * tab limit an alert is shown instead.
     */
    final void loadUrlOnActivityHandler(final String url, final boolean openTab) {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                WebView webView;
                if (openTab == true) {
                    WebViewHost webViewHost = mWebViewManager;
                    String currentWindowId = mCurrentWindowId;
                    String subWindowId = addWebTab(webViewHost, currentWindowId);
                    if (subWindowId == null) {
                        String title = getString(StringRes2.WebBrowser_too_many_windows_dialog_title);
                        String message = getString(StringRes2.WebBrowser_too_many_windows_dialog_message);
                        showAlert(title, message, null);
                        Log.d(TAG, "");
                        return;
                    }
                    webView = webViewHost.getWebView(subWindowId);
                    if (webView == null) {
                        return;
                    }
                } else {
                    webView = getCurrentWebView();
                }

                webView.loadUrl(url);
            }
        });
    }

    /**
     * Rebuilt on the UI thread and only when the current page is a Web page, because bookmark
     * state only affects the web toolbar.
     */
    final void onBookmarkToolbarChanged() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                ServicePage activePage = getServiceUI(mCurrentWindowId);
                if (activePage == null) {
                    return;
                }
                if (activePage.getSupportPageType() == PageType.Web) {
                    refreshToolbar(activePage, mCurrentWindowId);
                }
            }
        });
    }

    /**
     * Called through the WebViewManager's ServiceUIListener from any tab; refreshToolbar drops the
     * request unless windowId is the current tab, so background tabs cannot replace the visible
     * toolbar.
     */
    final void onWebToolbarChanged(final ServicePage sender, final String windowId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshToolbar(sender, windowId);
            }
        });
    }

    /**
     * Collects the page's own items, then the close item; until URL access control has loaded
     * setMenuActionSheetItem is not called, so the sheet keeps the items it already had.
     */
    private void prepareMenuActionSheet(String windowId) {
        final ServicePage activePage = getServiceUI(windowId);
        List<ActionItem> actionSheetItems = new ArrayList<ActionItem>();
        if (activePage != null) {
            List<ActionItem> items = activePage.getActionSheetItems(getResources(), windowId);
            if (items != null) {
                actionSheetItems.addAll(items);
            }
        }

        if (mWebViewManager.isUrlAccessControlLoaded) {
            if (useCloseMenu) {
                ActionItem closeItem = createCloseActionSheetItem(getResources(), windowId);
                if (closeItem != null) {
                    actionSheetItems.add(closeItem);
                }
            }

            setMenuActionSheetItem(actionSheetItems);
        }
    }

    final void prepareToolbar(String windowId) {
        ServicePage activePage = getServiceUI(windowId);
        prepareToolbar(activePage, windowId);
    }

    /**
     * The toolbar holds the default items plus this page's items, e.g. 3 defaults and 2 page items
     * reset the toolbar to 5 slots.
     */
    private void prepareToolbar(ServicePage activePage, String windowId) {
        List<ToolbarItem> toolbarItems = new ArrayList<ToolbarItem>();
        if (activePage != null) {
            List<ToolbarItem> items = activePage.getToolbarItems(getResources(), windowId);
            if (items != null) {
                toolbarItems.addAll(items);
            }
        }

        if (useCloseButton) {
            ToolbarItem closeItem = createCloseToolbarItem(getResources(), mCurrentWindowId);
            if (closeItem != null) {
                toolbarItems.add(closeItem);
            }
        }

        // offset is the number of non-default slots; toArray fills an array of that length, so
        // when fewer items exist the remaining slots are null, and when more exist a larger array
        // is returned.
        int items = getToolbarDefaultItemNum() + toolbarItems.size();
        int offset = getToolbarDefaultSize() - getToolbarDefaultItemNum();

        resetToolbarItems(items);
        addToolbarItems(toolbarItems.toArray(new ToolbarItem[offset]));
        updateToolbar();
    }

    /**
     * Called after a re-login (bookmark doPostReLogin, or request code 1333 returning RESULT_OK);
     * clearing onReLogin lets a later session timeout show the re-login dialog again before
     * WebViewManager, toolbar and bookmarks are refreshed.
     */
    final void refreshSessionDependentModule() {
        if (finishAtRefreshSession) {
            finish();
            return;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (TabWebBrowserActivity.this) {
                    onReLogin = false;
                }
                if (mWebViewManager != null) {
                    mWebViewManager.onRefreshSession(mCurrentWindowId);
                }

                prepareToolbar(mCurrentWindowId);
                if (bookmarkModule != null) {
                    bookmarkModule.startGetBookmark();
                }
            }
        });
    }

    /**
     * Only the current tab may rebuild the toolbar; a null current id blocks every refresh.
     */
    final void refreshToolbar(ServicePage activePage, String callerWindowId) {
        if (mCurrentWindowId != null && mCurrentWindowId.equals(callerWindowId)) {
            prepareToolbar(activePage, callerWindowId);
        }
    }

    /**
     * The PageType extra set to Web is what makes onCreate open the first web tab; WebParams adds
     * the URL, provider and flags.
     */
    public static void startActivity(Activity parent, WebParams webParams) {
        Intent intent = new Intent(parent, TabWebBrowserActivity.class);
        // この書き方が良くない。WebParams, PageType 両方とも関与しているため
        intent.putExtra("PageType", PageType.Web);
        webParams.writeTo(intent);
        parent.startActivity(intent);
    }

    /**
     * Both lists are copied into ArrayList so they can be stored as Serializable extras; the copy
     * constructor throws on a null list, so both must be non-null.
     */
    public static void startActivity(Activity parent, WebParams webParams, boolean preLogin,
            int requestCode, List<ServiceAccount> accList, List<ServiceItem> itemlist) {
        ArrayList<ServiceAccount> aList = new ArrayList<ServiceAccount>(accList);
        ArrayList<ServiceItem> iList = new ArrayList<ServiceItem>(itemlist);

        Intent intent = new Intent(parent, TabWebBrowserActivity.class);
        intent.putExtra(SERVICE_ACC_LIST, aList);
        intent.putExtra(SERVICE_ITEM_LIST, iList);
        intent.putExtra(OAUTH_PRE_LOGIN, preLogin);

        // この書き方が良くない。WebParams, PageType 両方とも関与しているため
        intent.putExtra("PageType", PageType.Web);
        webParams.writeTo(intent);

        parent.startActivityForResult(intent, requestCode);
    }

    /**
     * Switching tabs always goes through here, so the current id and the toolbar change together;
     * closeContent uses it after removing the current tab.
     */
    final void updateTabActivityStatus(String windowId) {
        mCurrentWindowId = windowId;
        prepareToolbar(windowId);
    }

    /**
     * Maps the window id to its adapter position and renames the tab bar entry at that position.
     */
    private void updateTitle(String windowId, String title) {
        int position = mAdapter.getItemPosition(windowId);
        mTabBar.updateTabBarItem(position, title);
    }

    /**
     * In pre-login mode the user is not logged in yet, so the superclass login check is skipped.
     */
    @Override
    public void checkLogin() {
        if (oAuthPreLogin) {
            Log.d(TAG, "skipping TimerBaseActivity login check");
            return;
        }

        super.checkLogin();
    }


    /**
     * Returns the removed tab's position, or -1 for a null id; positions are read before removal
     * because removing a tab shifts the later ones. Closing current C in [A,B,C] (target 2 equals
     * last 2) selects position 1, B; closing current B (target 1, last 2) keeps position 1, which
     * is C after removal. Closing a non-current tab leaves mCurrentWindowId as it is. Callers
     * remove a tab only when more than one exists, because closing the only current tab would
     * select position -1.
     */
    public int closeContent(String windowId) {
        if (windowId == null) {
            return -1;
        }

        int targetPosition = mAdapter.getItemPosition(windowId);
        if (targetPosition >= 0) {
            int currentPosition = mAdapter.getItemPosition(mCurrentWindowId);
            int lastPosition = mAdapter.getCount() - 1;
            mTabBar.removeTabBarItem(targetPosition);
            mAdapter.removeContent(windowId);
            mWebViewManager.destroyWebView(windowId);

            if (windowId.equals(mCurrentWindowId)) {
                int newPosition;
                if (targetPosition != lastPosition) {
                    newPosition = targetPosition;
                } else {
                    newPosition = targetPosition - 1;
                }

                String newWindowId = mAdapter.getItemId(newPosition);
                updateTabActivityStatus(newWindowId);

                mPager.setCurrentItem(newPosition);
                mTabBar.updateIndicatorPosition(newPosition, 0, true);
            }
        } else {
            // For an unknown id nothing is removed and the current tab is re-synced from the
            // pager's selected item.
            Log.d(TAG, "closeContent: id(" + windowId + ") not found");
            String newWindowId = mAdapter.getItemIdFromPagerPosition(mPager.getCurrentItem());
            updateTabActivityStatus(newWindowId);

        }
        return targetPosition;
    }

    /**
     * On devices where isGalaho reports true, keys 1 and 3 are also passed to the active page; the
     * event still goes through normal dispatch afterwards.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mApplication.isGalaho()) {
            ServicePage activePage = getServiceUI(mCurrentWindowId);
            if (activePage != null) {
                String windowId = mCurrentWindowId;
                int keyCode = event.getKeyCode();
                switch (keyCode) {
                case KeyEvent.KEYCODE_1:
                case KeyEvent.KEYCODE_3:
                    activePage.onKeyDown(event.getKeyCode(), event, windowId);
                    break;
                default:
                    break;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Runs on the network path for each status: the URL access control fetch, status 910 only for
     * a CallHistoryRequest (otherwise the response stays null), and every other status in the
     * superclass.
     */
    @Override
    protected ApiResponse doNetAccess(int status, ApiRequest request) throws NetAccessException {

        ApiResponse response = null;

        switch (status) {
        case STATUS_GET_URL_ACCESS_CONTROL:
            UrlAccessControlApi urlAccessControlService  = getDataAccessInstance(UrlAccessControlApi.class);
            response = urlAccessControlService.getUrlAccessControl((UrlAccessControlRequest) request);
            break;
        case 910:
            if (request instanceof CallHistoryRequest) {
                CallHistoryService saveHistoryService  = getDataAccessInstance(CallHistoryService.class);
                if (saveHistoryService != null) {
                    response = saveHistoryService.saveCallHistory((CallHistoryRequest) request);
                }
            }
            break;
        default:
            response = super.doNetAccess(status, request);
            break;
        }
        return response;
    }
    /**
     * Only the six-argument startActivity sets OAUTH_PRE_LOGIN, and it also stores both lists, so
     * in pre-login mode these fields come from that Intent.
     */
    @Override
    public List<ServiceAccount> getAccountList() {
        if (oAuthPreLogin) {
            return mServiceAccountList;
        } else {
            return super.getAccountList();
        }
    }

    /**
     * Same source as getAccountList: the service list from the Intent while pre-login is active,
     * otherwise the superclass list.
     */
    @Override
    public List<ServiceItem> getServiceList() {
        if (oAuthPreLogin) {
            return mServiceItemList;
        } else {
            return super.getServiceList();
        }
    }

    @Override
    public Object getServiceManager(int status, String windowId) {
        return mWebViewManager;
    }

    /**
     * Before login the session id comes from the application's OAuth info rather than the
     * superclass session.
     */
    @Override
    public String getSessionId() {
        if (oAuthPreLogin) {
            return mApplication.getOAuthInfo().getAuthSessionId();
        }
        return super.getSessionId();
    }

    /**
     * Adds one slot for the close button appended by prepareToolbar.
     */
    @Override
    public int getToolbarDefaultSize() {
        if (useCloseButton) {
            return (super.getToolbarDefaultSize() + 1);
        } else {
            return super.getToolbarDefaultSize();
        }
    }

    /**
     * The default toolbar is built with false in OAuth mode and true otherwise.
     */
    @Override
    protected ToolbarItem[] initializeDefaultToolbarItems() {
        return initializeDefaultToolbarItems(!useOAuthMode);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // extra handling
        if (mWebViewManager != null) {
            // A result for the current tab's file chooser is handled first and returns without
            // reaching the superclass.
            ManagedWebViewInfo webViewInfo = mWebViewManager.getWebViewInfo(mCurrentWindowId);
            if (webViewInfo != null) {
                FileChooserHandler filechooserhandler = webViewInfo.getFilechooserhandler();
                if (filechooserhandler != null) {
                    if (filechooserhandler.isTargetRequest(requestCode)) {
                        filechooserhandler.handleResultIntent(this, resultCode, data);
                        return;
                    }
                }
            }
        }

        // Bookmark request codes go to the bookmark module, then the bookmark toolbar is
        // refreshed; login code 1 and code 1333 are handled below, and the superclass runs in
        // every case except the file chooser path.
        if (bookmarkModule != null && bookmarkModule.isResponsibleUIRequestCode(requestCode)) {
            bookmarkModule.onActivityResult(requestCode, resultCode, data);
            onBookmarkToolbarChanged();
        } else {

            if (requestCode == RESULT_FOR_LOGIN) {
                switch (resultCode) {
                case RESULT_OK:
                    if (isDebugMode()) {
                        Log.d(getClass().getSimpleName(), "Login!!");
                    }
                    break;
                case RESULT_CANCELED:
                    finish();
                    break;
                default:
                    break;
                }
            }
            else if (requestCode == 1333) {
                switch (resultCode) {
                case RESULT_OK:
                    refreshSessionDependentModule();
                    break;
                case RESULT_CANCELED:
                    finish();
                    break;
                default:
                    break;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * The browser closes only when the user confirms; No leaves everything open, and the method
     * returns false.
     */
    @Override
    protected boolean onBackActionFired() {
        String title = getString(StringRes2.YesNo_NoticeTitle);
        String message = getString(StringRes2.YesNo_CloseBrowserView);

        showYesNoDialog(title, message, new YesNoListener() {
            @Override
            public void performYes() {
                Log.v(TAG, "onBackActionFired");
                finish();
            }

            @Override
            public void performNo() {

            }
        });

        return false;
    }

    /**
     * Script-initiated close, handled without confirmation by closeContentByWebChromeClient.
     */
    @Override
    public void onCloseWindow(WebViewHost sender, final String windowId) {
        closeContentByWebChromeClient(windowId);
    }

    /**
     * Launch values are read and stored before super.onCreate, so any override of this class that
     * reads them already sees them while the superclass runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        String url = null;
        WebParams webParams = null;
        PageType pageType = null;
        List<ServiceAccount> accList = null;
        List<ServiceItem> itemList = null;
        int providerNo = 0;
        {
            Intent intent = getIntent();
            webParams = WebParams.readFrom(intent);
            providerNo = webParams.getProviderNo();

            pageType = (PageType) intent.getSerializableExtra("PageType");
            // Unchecked casts of the extras; both lists are null when the activity was started
            // without them.
            accList = (ArrayList<ServiceAccount>) intent.getSerializableExtra(SERVICE_ACC_LIST);
            itemList = (ArrayList<ServiceItem>) intent.getSerializableExtra(SERVICE_ITEM_LIST);
            mServiceAccountList = accList;
            mServiceItemList = itemList;
            oAuthPreLogin =  intent.getBooleanExtra(OAUTH_PRE_LOGIN, false);

            url = webParams.url;
        }

        synchronized (this) {
            onReLogin = false;
        }
        finishAtRefreshSession = webParams.finishAtRefreshSession;
        useOAuthMode = webParams.useOAuthMode;

        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.tabactivity_main);

        // One filter instance is shared by the bookmark module and WebViewManager, so both use the
        // same set of session URLs.
        UrlSessionFilter sessionUrlManager;
        sessionUrlManager = new UrlSessionFilter();

        // Bookmarks exist only outside OAuth mode; the module is registered as handler for its own
        // net statuses below.
        if (useOAuthMode == false) {
            globalKeyBookmark = StringUtils.generateRandomString(16);
            bookmarkModule = new BookmarkManager(this, providerNo, new BookmarkUiHandler() {

                @Override
                public void doPostReLogin() {
                    refreshSessionDependentModule();
                }

                @Override
                public WebStatus getCurrentWebStatus() {
                    WebView webView = getCurrentWebView();
                    if (webView != null) {
                        return new WebStatus(webView);
                    }
                    return null;
                }

                @Override
                public String getCurrentWebUrl() {
                    WebView webView = getCurrentWebView();
                    if (webView != null) {
                        return webView.getUrl();
                    }

                    return null;
                }

                // When URL access control is enabled, loads are dropped until the rule list has
                // arrived, and a denied URL shows the permission error HTML in the current tab
                // instead of loading.
                @Override
                public void loadUrl(String url, boolean openNewWebView) {
                    if (mWebViewManager.useUrlAccessControl) {
                        if (mWebViewManager.mUrlAccessControlUtil == null) {
                            return;
                        } else {
                            if (mWebViewManager.mUrlAccessControlUtil.isAvailableWebPage(url) == false) {
                                String permissionErrorHtml = mWebViewManager.mUrlAccessControlUtil
                                        .getPermissionErrorHtml(getCurrentWebView().getContext());
                                getCurrentWebView().loadData(permissionErrorHtml, "text/html", "utf-8");
                                return;
                            }
                        }
                    }
                    loadUrlOnActivityHandler(url, openNewWebView);
                }

                @Override
                public void onToolbarChanged() {
                    onBookmarkToolbarChanged();
                }

                // Copies each map entry into the Intent extras; the result comes back through
                // onActivityResult, which routes it by isResponsibleUIRequestCode.
                @Override
                public void startActivityForResult(Class<? extends android.app.Activity> activityClass,
                        Map<String, Serializable> params, int requestCode) {
                    Intent intent = new Intent(getActivity(), activityClass);
                    if (params != null) {
                        for (Map.Entry<String, Serializable> entry : params.entrySet()) {
                            intent.putExtra(entry.getKey(), entry.getValue());
                        }
                    }
                    getActivity().startActivityForResult(intent, requestCode);
                }

                private TimerBaseActivity getActivity() {
                    return TabWebBrowserActivity.this;
                }

            }, globalKeyBookmark);
            bookmarkModule.tabEnable = true;
            bookmarkModule.sessionUrlManager = sessionUrlManager;

            // Each status the bookmark module reports is mapped to it, so those network calls are
            // handled by the module instead of doNetAccess here.
            for (int status : bookmarkModule.getNetStatusList()) {
                addNetAccessMap(status, bookmarkModule);
            }
        }

        boolean useReverseProxy = isAppliConnect();
        FragmentManager fragmentManager = getSupportFragmentManager();
        TabPageChangeListener tabPageListener = new TabPageChangeListener(this);
        BrowserLaunchParams launchParams = BrowserLaunchParams.newInstance(getSelrerexApplication(), getIntent());

        // An invisible 0x0 WebView is added only when CookieSupport reports session cookie
        // support, and is passed to WebViewManager; otherwise null is passed.
        WebView dummyWebView = null;
        if (CookieSupport.isSessionImplCookieSupported() == true) {
            dummyWebView = new WebView(this);
            dummyWebView.setVisibility(View.INVISIBLE);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(0, 0);
            addContentView(dummyWebView, params);
        }

        // Each named certificate policy contributes its ignoring rule store and ignorable errors
        // to a CertificateDialogManager; the validators also go into the inherited
        // certificateValidators map.
        String[] names = new String[] { "securebrowserservice", "securebrowserdirect" };
        Map<String, CertificatePolicy> certificatePolicies = new HashMap<String, CertificatePolicy>();
        Map<String, CertificateDialogManager> certValidators = new HashMap<String, CertificateDialogManager>();
        for (String name : names) {
            CertificatePolicy policy = mApplication.getCertificatePolicy(name);

            CertificateRuleStore store = policy.getIgnoringRuleStore();
            EnumSet<CertificateError> errors = policy.getIgnorable();
            CertificateDialogManager certValidator = new CertificateDialogManager(store, errors);

            certificatePolicies.put(name, policy);
            certValidators.put(name, certValidator);
        }
        certificateValidators.putAll(certValidators);

        // A null choice is ignored; any other choice finishes the browser when the first page has
        // not loaded yet.
        ResultCallback<ResponseChoice> callback = new ResultCallback<ResponseChoice>() {

            @Override
            public void callback(ResponseChoice res) {
                if (res == null) {
                    Log.d(TAG, "null event ignored");
                    return;
                }

                if (firstPageLoaded() == false) {
                    finish();
                }
            }
        };

        // The activity is passed as three collaborators and receives window, container and session
        // callbacks from the manager.
        mWebViewManager = WebViewManager.newInstance(this, this,
                this, useReverseProxy, fragmentManager, launchParams, useOAuthMode, dummyWebView,
                certificatePolicies, certValidators, callback, mApplication.isLogin());

        mWebViewManager.sessionUrlManager = sessionUrlManager;
        mWebViewManager.bookmarkModule = bookmarkModule;
        mWebViewManager.setServiceUIListener(new ServiceUIListener() {
            @Override
            public void onToolbarChanged(ServicePage sender, String windowId) {
                onWebToolbarChanged(sender, windowId);
            }
        });

        // The same TabPageChangeListener serves tab bar taps and pager swipes, which keeps both
        // views on the same position.
        mTabBar = (TabBar) findViewById(IdRes.tabbar);
        mTabBar.setOnTabBarListener(tabPageListener);

        mAdapter = new ContentPagerAdapter(fragmentManager);

        mPager = (ViewPager) findViewById(IdRes.pager);
        mPager.setAdapter(mAdapter);
        mPager.setOnPageChangeListener(tabPageListener);

        WebBrowserFragment fragment = null;
        String windowId = null;
        String title = null;
        // Only PageType.Web opens a tab here; with no page type or another type mCurrentWindowId
        // stays null.
        if (pageType != null) {
            switch (pageType) {
            case Web:
                windowId = mWebViewManager.createWebView(providerNo, null, url);
                title = mWebViewManager.getTitle(getResources(), windowId);
                fragment = WebBrowserFragment.newInstance(providerNo, windowId);
                break;
            default:
                break;
            }
            if (fragment != null) {
                mCurrentWindowId = openContent(fragment, windowId, title);
            }
        }

        // Builds the toolbar even when no tab was opened, using the fallback page from
        // getServiceUI.
        prepareToolbar(mCurrentWindowId);

        if (bookmarkModule != null) {
            bookmarkModule.startGetBookmark();
        }
    }

    /**
     * Opens a popup as a new tab; for a foreground window the switch is posted so it runs after
     * this callback has returned the new WebView.
     */
    @Override
    public WebView onCreateWindow(WebViewHost sender, String windowId, boolean isDialog, boolean hasGesture,
            final boolean background) {
        windowId = addWebTab(sender, windowId);
        if (windowId != null) {
            if (background == false) {
                final String finalId = windowId;
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        showPage(finalId);
                    }
                });
            }
        }

        return sender.getWebView(windowId);
    }

    /**
     * The manager is cleaned up and set to null, and later callbacks check it for null; the
     * bookmark module is disposed with the key it was created with.
     */
    @Override
    protected void onDestroy() {
        Log.v(TAG, "onDestroy");
        super.onDestroy();
        if (mWebViewManager != null) {
            mWebViewManager.cleanup();
            mWebViewManager = null;
        }

        if (bookmarkModule != null) {
            bookmarkModule.dispose(globalKeyBookmark);
        }
    }

    /**
     * In pre-login OAuth mode dismissing an alert closes the browser, which ends the session
     * timeout alert flow.
     */
    @Override
    public void onDismissAlertDialog() {
        enableToolbar();
        if (isPreLoginOAuthMode()) {
        	finish();
        }
    }

    /**
     * The active page handles the key and its result is returned; the superclass only sees keys
     * when there is no page.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ServicePage activePage = getServiceUI(mCurrentWindowId);
        if (activePage != null) {
            return activePage.onKeyDown(keyCode, event, mCurrentWindowId);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onProgressChanged(WebViewHost sender, String windowId, int newProgress) {
    }

    /**
     * Page titles from WebViewManager rename the matching tab.
     */
    @Override
    public void onReceivedTitle(WebViewHost sender, String windowId, String title) {
        updateTitle(windowId, title);
    }

    /**
     * Request code 5998 is passed to the current tab's file chooser handler; any code is logged in
     * debug mode.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if ( requestCode == 5998 && mWebViewManager != null ) {
            ManagedWebViewInfo webViewInfo = mWebViewManager.getWebViewInfo(mCurrentWindowId);
            if ( webViewInfo != null ) {
                FileChooserHandler filechooserhandler = webViewInfo.getFilechooserhandler();
                if ( filechooserhandler != null ) {
                    filechooserhandler.handlePermissionResult(this, requestCode);
                }
            }
        }
        if ( isDebugMode() ) {
            Log.d(TAG, "onRequestPermissionsResult: requestCode=" + requestCode);
        }
    }

    /**
     * Pause is forwarded to WebViewManager when it exists and then to the adapter's pages.
     */
    @Override
    protected void onPause() {
        Log.v(TAG, "onPause");
        super.onPause();

        if (mWebViewManager != null) {
            mWebViewManager.onPause();
        }

        mAdapter.onPause();
    }

    /**
     * Finishes when isInvalidPincode reports true; resume is then forwarded to WebViewManager and
     * the adapter.
     */
    @Override
    protected void onResume() {
        Log.v(TAG, "onResume");
        if (isInvalidPincode()) {
            finish();
        }
        super.onResume();
        if (mWebViewManager != null) {
            mWebViewManager.onResume();
        }
        mAdapter.onResume();
    }

    /**
     * Runs on mHandler; pre-login sessions get a plain alert whose dismissal finishes the browser,
     * while others get the re-login dialog, which showReLogin allows only once at a time.
     */
    @Override
    public void onSessionTimeout(WebViewHost sender, String windowId) {
        final String title = getString(StringRes2.Alert_SessionAlertTitle);

        mHandler.post(new Runnable() {

            @Override
            public void run() {
                if (isPreLoginOAuthMode()) {
                    String message = getString(StringRes2.Alert_SessionTimeoutOk);
                    showAlert(title, message);
                }
                else {

                    String message = getString(StringRes2.Alert_SessionTimeout);
                    showReLogin(title, message);
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * The adapter adds the fragment class with its arguments at position -1; only when it returns
     * an id is this activity set as the page callback and a tab bar item inserted at the adapter's
     * position.
     */
    public String openContent(ContainerPage page, String windowId, String title) {
        Fragment fragment = page.castToFragment();

        Bundle args = fragment.getArguments();
        String newWindowId = mAdapter.addContent(fragment.getClass(), args, -1, windowId, title);

        if (newWindowId != null) {
            page.setCallback(this);

            int newPosition = mAdapter.getItemPosition(newWindowId);
            mTabBar.addTabBarItem(newPosition, title, newWindowId);
        }
        return newWindowId;
    }

    /**
     * The superclass decides first; a false result returns at once. The URL access control
     * response becomes the manager's UrlAccessControl, the manager is notified, and status 910
     * continues with phoneCall.
     */
    @Override
    protected boolean postNetAccess(int status, ApiResponse response) {
        boolean hasResponse = false;
        hasResponse = super.postNetAccess(status, response);
        if (hasResponse == false) {
            return hasResponse;
        }
        switch ( status ) {
        case STATUS_GET_URL_ACCESS_CONTROL:
            dismissNetDialog();
            UrlAccessControlResponse urlAccessControlres = ( UrlAccessControlResponse ) response;

            mWebViewManager.mUrlAccessControlUtil = new UrlAccessControl(urlAccessControlres.getControlType(),
                    urlAccessControlres.getControlRuleList());

            mWebViewManager.OnAfterGetUrlAccessControl();
            break;
        case 910:
            phoneCall();
            break;
        }

        return hasResponse;
    }

    @Override
    public void requestClose(ContainerPage page, boolean animated) {
        // The fragment's tag is used as its window id, as in updateTitle(ContainerPage).
        Fragment fragment = page.castToFragment();
        closeContentWithCheck(fragment.getTag());
    }

    @Override
    public void showActionSheet() {
        // The sheet is rebuilt for the current tab right before the superclass shows it.
        prepareMenuActionSheet(mCurrentWindowId);
        super.showActionSheet();
    }

    /**
     * A null id is ignored; otherwise the pager moves to the tab's adapter position.
     */
    public void showPage(final String windowId) {
        if (windowId != null) {
            int position = mAdapter.getItemPosition(windowId);
            mPager.setCurrentItem(position);
        }
    }

    /**
     * アラートボタンの onclick からのログイン要求に対して排他制御を施す
     */
    @Override protected void showReLogin(final String title, final String message) {
        // Check and set happen under the same lock, so when several alert buttons request a login
        // only the first opens the dialog.
        synchronized (this) {
            if ( this.onReLogin == true ) {
                return;
            }
            else {
                this.onReLogin = true;
            }
        }

        super.showReLogin(title, message);
    }

    /**
     * URLアクセス制限リストの取得
     */
    public void startGetUrlAccessControl() {
        // The provider number is read from the Intent; through a reverse proxy -1 is sent instead,
        // and the progress dialog shown here is dismissed in postNetAccess.
        UrlAccessControlRequest urlAccessControlreq = new UrlAccessControlRequest(getSessionId());
        Intent intent = getIntent();
        WebParams webParams = WebParams.readFrom(intent);
        int providerNo = webParams.getProviderNo();
        ConnectionSettings connectInfo = mWebViewManager.getConnectInfo(providerNo);
        if (connectInfo != null) {
            if (connectInfo.useReverseProxy()) {
                // リバースプロキシ経由の場合はプロバイダ番号を指定しない
                providerNo = -1;
            }
        }
        urlAccessControlreq.setProviderNo(providerNo);
        showNetDialog(getString(StringRes2.NetDialog_GetUrlAccessControl));
        startNetAccess(STATUS_GET_URL_ACCESS_CONTROL, urlAccessControlreq);
    }

    /**
     * The window id comes from the fragment's tag and the title from the page itself.
     */
    @Override
    public void updateTitle(ContainerPage page) {
        Fragment fragment = page.castToFragment();
        String windowId = fragment.getTag();
        String title = page.getTitle();

        updateTitle(windowId, title);
    }
}
