/*
 * Opens URLs either in the app's own browser screens or through the system ACTION_VIEW intent, and
 * can ask the server how a given link should be opened. The query is asynchronous:
 * doQueryWeblinkAction saves the URL to open in queryUrl and sends a STATUS_QUERY_WEBLINKACTION
 * request through the fragment or the activity. doNetqueryWebLinkAction performs the server call,
 * and postNetAccess then picks the browser from the returned action type. The static open methods
 * need no instance, and the in-app overloads all end in one private method that chooses between
 * the tab browser and WebBrowserActivity.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import jp.selrerex.android.params.WebParams;
import jp.selrerex.android.res.StringRes;
import jp.selrerex.android.ui.fragment.BaseFragment;
import jp.selrerex.android.ui.util.CookieSupport;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.bookmark.WebBrowserApi;
import jp.selrerex.common.data.bookmark.WebLinkActionInfo;
import jp.selrerex.common.data.bookmark.WebLinkActionRequest;
import jp.selrerex.common.data.bookmark.WebLinkActionResponse;
import jp.selrerex.common.data.bookmark.WebLinkActionType;

public class WebLinkActionHelper {
    /**
     * Request code for the link-action query; isWebLinkRequest(int) and postNetAccess compare
     * against it.
     */
    public static final int STATUS_QUERY_WEBLINKACTION = 53;

    /**
     * When fragment is set, requests are routed through it, but the activity is still used for the
     * dialog, strings and data access.
     */
    TimerBaseActivity activity;
    BaseFragment fragment;
    String queryUrl = null;

    public WebLinkActionHelper(BaseFragment fragment) {
        this.fragment = fragment;
        // The activity is taken from the fragment and cast, so the fragment must be hosted by a
        // TimerBaseActivity.
        this.activity = (TimerBaseActivity) fragment.getActivity();
    }

    public WebLinkActionHelper(TimerBaseActivity activity) {
        this.activity = activity;
    }

    public static boolean isHttpOrHttpsScheme(String urlStr) {
        if (urlStr == null) {
            return false;
        }
        if (urlStr.startsWith("http://") || urlStr.startsWith("https://")) {
            return true;
        }
        return false;
    }

    public static boolean isWebLinkRequest(int status) {
        return status == STATUS_QUERY_WEBLINKACTION;
    }

    public static boolean isWebLinkRequest(ApiRequest request) {
        return request instanceof WebLinkActionRequest;
    }

    public static void openOAuthURL(BaseActivity activity, Integer providerNo, String url) {
        // The in-app browser in OAuth mode is used only when a provider number is given and the
        // activity is a TimerBaseActivity; otherwise the URL goes to the system viewer.
        if (providerNo != null && activity instanceof TimerBaseActivity) {
            openURLWithSelrerexBrW((TimerBaseActivity) activity, url, providerNo.intValue(), false, false, true);
        } else {
            openURLWithViewIntent(activity, url);
        }
    }

    public static void openURLWithSelrerexBrW(TimerBaseActivity activity, String url) {
        // Without a provider number the browser gets -1; every caller of the private method passes
        // checkExternal as false.
        openURLWithSelrerexBrW(activity, url, -1, false, false, false);
    }

    public static void openURLWithSelrerexBrW(TimerBaseActivity activity, String url,
            int providerNo) {
        openURLWithSelrerexBrW(activity, url, providerNo, false, false, false);
    }

    public static void openURLWithSelrerexBrW(TimerBaseActivity activity, String url,
            int providerNo, boolean display) {
        openURLWithSelrerexBrW(activity, url, providerNo, false, display, false);
    }

    private static void openURLWithSelrerexBrW(TimerBaseActivity activity,
            String url, int providerNo, boolean checkExternal, boolean display, boolean isOAuth) {

        WebParams webParams = new WebParams(url, Integer.valueOf(providerNo), checkExternal,
                display, isOAuth);

        // タブブラウザーを使うかどうか
        boolean isUseTabBrowser = activity.getSelrerexApplication().isBrowserTabEnable()
                && CookieSupport.useTabBrowser(activity.getServiceList(), activity.getAccountList(), providerNo);
        // The tab browser needs both the application's tab setting and CookieSupport's decision
        // for these services, accounts and provider; otherwise the same WebParams are written into
        // an intent for WebBrowserActivity.
        if (isUseTabBrowser) {
            TabWebBrowserActivity.startActivity(activity, webParams);
        } else {
            Intent intent = new Intent(activity, WebBrowserActivity.class);
            webParams.writeTo(intent);
            activity.startActivity(intent);
        }
    }

    public static void openURLWithViewIntent(Activity activity, String url) {
        // Any app that handles ACTION_VIEW for the URI may open it; if none does, startActivity
        // throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }

    private void startNetAccess(int requestId, ApiRequest request) {
        // A fragment, when present, takes the request; otherwise the activity does.
        if (fragment != null) {
            fragment.startNetAccess(requestId, request);
        } else {
            activity.startNetAccess(requestId, request);
        }
    }
    private void startQueryWeblinkAction(String targetUrl, String openingUri) {
        WebLinkActionRequest req = new WebLinkActionRequest(targetUrl, openingUri);
        // The progress dialog is always shown on the activity, even when the request goes through
        // the fragment.
        activity.showNetDialog(activity.getString(StringRes.NetDialog_QueryWebLinkActionMessage));
        startNetAccess(STATUS_QUERY_WEBLINKACTION, req);
    }

    /**
     * Blocking server call that returns the action type and provider number that postNetAccess
     * reads.
     */
    public WebLinkActionResponse doNetqueryWebLinkAction(WebLinkActionRequest request)
            throws HttpException, ConnectionException2, ServerException {
        WebBrowserApi webBrowserApi = activity.getDataAccessInstance(WebBrowserApi.class);
        return webBrowserApi.queryWebLinkAction(request);
    }

    public boolean doQueryWeblinkAction(String targetUrl, String openingUri) {
        // The opening URI, not the target URL, is what postNetAccess later opens, and a
        // setQueryUrl call made before the reply arrives replaces it. The method always returns
        // true.
        queryUrl = openingUri;
        startQueryWeblinkAction(targetUrl, openingUri);
        return true;
    }

    public boolean postNetAccess(int requestId, ApiResponse response) {
        // Any other code is ignored and true is returned either way; UNKNOWN, or any type not
        // listed, opens nothing.
        if (requestId == STATUS_QUERY_WEBLINKACTION) {
            WebLinkActionResponse weblinkResp = (WebLinkActionResponse) response;
            WebLinkActionInfo actionInfo = weblinkResp.getWeblinkactionInfo();
            WebLinkActionType actionType = actionInfo.getLinkactionType();
            // Service-routed links open in the in-app browser with the provider number from the
            // reply, and direct ones with provider -1.
            if (WebLinkActionType.INAPPBROWSERVIASERVICE == actionType) {
                // アプリ内ブラウザで開く
                openURLWithSelrerexBrW(activity, queryUrl, actionInfo.getProviderNo());
            } else if (WebLinkActionType.INAPPBROWSERDIRECT == actionType) {
                // 外部からのアプリ内ブラウザで開く
                openURLWithSelrerexBrW(activity, queryUrl);
            } else if (WebLinkActionType.STANDARDBROWSER == actionType) {
                // デフォルトブラウザで開く
                openURLWithViewIntent(activity, queryUrl);
            } else if (WebLinkActionType.UNKNOWN == actionType) {
                // 何もしない
            }
        }
        return true;
    }

    /**
     * Replaces the URL that the next query reply opens in postNetAccess.
     */
    public void setQueryUrl(String url) {
        this.queryUrl = url;
    }
}
