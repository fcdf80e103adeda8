/*
 * Keeps process-wide static state: the properties fetched from the proxy home, and the last SSL
 * failure of that fetch with its host. The blocking getProxyProperties(url, ...) first clears the
 * SSL fields, then may record a new failure. A later showSslErrorDialog consumes that failure
 * once, so it has to run after the fetch. The remaining methods check whether the connection
 * settings, the device and the fetched properties allow the new proxy path, and which way of
 * passing the session applies. When a check fails, they show the invalid-setting message through
 * UiHost. Every access to the static fields holds the class lock.
 */
package jp.selrerex.android.ui.util;

import android.app.Application;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Properties;

import javax.net.ssl.SSLException;

import jp.co.allatro.android.httpproxyservice.ProxyServiceHelper;
import jp.selrerex.android.data.file.ConnectionSettings;
import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.UiHost;
import jp.selrerex.android.ui.fragment.ResponseChoice;
import jp.selrerex.android.ui.fragment.WebBrowserFragment;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.ssl.CertificateRuleStore;
import jp.selrerex.common.util.callbacks.ResultCallback;

/**
 * セキュアブラウザのプロキシ経由のセッション(Cookie)の扱い.
 * <pre>
 * セッション情報をサーバー側プロキシへ渡す方式:
 *  ・UserAgent   : プロキシを直接使う(ローカルプロキシなし)場合、User-Agentに付与する
 *  ・LocalProxy  : ローカルプロキシ(プロキシサービスアプリ)がCookieヘッダーを付与する
 *  ・Cookie      : WebViewのCookieとして設定する
 * プロキシホームから取得したプロパティ(proxyhome)を保持する.
 * </pre>
 */
public class CookieSupport {

    public static final String LOGTAG = "CookieSupport";

    /** プロキシホームから取得したプロパティ */
    private static Properties sProxyProperties;

    /** プロパティ取得時に発生したSSLエラー(証明書確認ダイアログ表示用) */
    private static SSLException sSslError;

    /** SSLエラーが発生したURLのホスト */
    private static String sSslErrorHost;

    private CookieSupport() {
    }

    /**
     * Synchronized static methods lock CookieSupport.class, the same lock the fetch uses for the
     * SSL fields, so the getter and setter don't interleave with those blocks.
     */
    public static synchronized Properties getProxyProperties() {
        return sProxyProperties;
    }

    public static synchronized void setProxyProperties(Properties properties) {
        sProxyProperties = properties;
    }

    /**
     * プロキシホームからプロパティを取得する(通信を行うためUIスレッドから呼ばないこと).
     * SSLエラーの場合はエラーを保持してnullを返し、{@link #showSslErrorDialog}で確認ダイアログを表示する.
     *
     * @param url               プロキシホームのURL
     * @param ignoringRuleStore 無視する証明書エラーの規則(未使用の場合null)
     * @param context           コンテキスト(プロキシのCookieの取得に使用)
     * @return プロパティ / 取得できない場合null
     */
    public static Properties getProxyProperties(String url, CertificateRuleStore ignoringRuleStore,
                                                Context context) {
        // The earlier SSL error is cleared before anything else, so showSslErrorDialog reports
        // only a failure from this call. A null url returns null right after this reset.
        synchronized (CookieSupport.class) {
            sSslError = null;
            sSslErrorHost = null;
        }
        if (url == null) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            URL target = new URL(url);
            connection = (HttpURLConnection) target.openConnection();
            // Connecting waits at most 10 seconds, while reading the response may take up to 120
            // seconds.
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(120 * 1000);
            // The proxy cookie is sent only when the application context is the app's own
            // Application subclass and it holds a cookie. Otherwise the request goes out without a
            // Cookie header.
            if (context != null && context.getApplicationContext() instanceof SelrerexApplication) {
                String cookie = ((SelrerexApplication) context.getApplicationContext()).getProxyCookie();
                if (cookie != null) {
                    connection.setRequestProperty("Cookie", cookie);
                }
            }
            // Any status outside 200–299 gives null. For example, 302 / 100 is 3, so a redirect is
            // rejected, while 204 / 100 is 2 and passes.
            if (connection.getResponseCode() / 100 != 2) {
                Log.w(LOGTAG, "proxy properties status=" + connection.getResponseCode());
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                Properties properties = new Properties();
                // Properties.load reads the body as key=value lines decoded as ISO 8859-1; the
                // stream is closed in the finally block even if parsing fails.
                properties.load(in);
                return properties;
            } finally {
                in.close();
            }
        } catch (SSLException e) {
            synchronized (CookieSupport.class) {
                sSslError = e;
                sSslErrorHost = hostOf(url);
            }
            Log.w(LOGTAG, "proxy properties ssl error", e);
            return null;
        } catch (IOException e) {
            Log.w(LOGTAG, "proxy properties error", e);
            return null;
        } finally {
            // Runs on every return path, including the non-2xx and exception returns, so the
            // connection is always released.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * A url that can't be parsed (MalformedURLException is an IOException) falls back to the whole
     * string, so the dialog still gets a host label.
     */
    private static String hostOf(String url) {
        try {
            return new URL(url).getHost();
        } catch (IOException e) {
            return url;
        }
    }

    /**
     * プロキシホームのプロパティを非同期で取得する. 結果は{@link #setProxyProperties}で保持された後、コールバックへ通知される.
     */
    public static void loadProxyProperties(String url, CertificateRuleStore ignoringRuleStore, Context context,
                                           ResultCallback<Properties> callback) {
        // ProxyPropertiesTask receives the url as its execute argument; the callback, rule store
        // and context go to its constructor.
        new ProxyPropertiesTask(callback, ignoringRuleStore, context).execute(url);
    }

    /**
     * プロパティ取得時にSSLエラーがあった場合は証明書の確認ダイアログを表示する
     *
     * @return ダイアログを表示した場合true
     */
    public static boolean showSslErrorDialog(UiHost uiHost, Properties properties,
                                             ResultCallback<ResponseChoice> certEventConsumer) {
        SSLException error;
        String host;
        // Both fields are read and cleared in one locked step, so each recorded error leads to at
        // most one dialog, even when two threads call this.
        synchronized (CookieSupport.class) {
            error = sSslError;
            host = sSslErrorHost;
            sSslError = null;
            sSslErrorHost = null;
        }
        if (error == null) {
            return false;
        }
        // The network progress dialog is dismissed before the certificate dialog is shown in its
        // place.
        uiHost.dismissNetDialog();
        uiHost.showCertificateDialog(host, error, "securebrowserservice", certEventConsumer);
        return true;
    }

    /**
     * 証明書確認ダイアログの応答を記録する
     */
    public static void handleSSLCertVerifyResponse(FragmentManager fragmentManager, ResponseChoice choice) {
        Log.d(LOGTAG, "ssl cert verify response=" + choice);
    }

    /**
     * プロキシホームのプロパティが取得できたか(新方式の接続条件)を確認する. 取得できない場合は設定不正のメッセージを表示する.
     */
    public static boolean isNewProxyConditionValid(UiHost uiHost, ConnectionSettings connectInfo,
                                                   Properties properties) {
        // Settings that are null or not on the new proxy implementation pass without needing any
        // properties.
        if (connectInfo == null || !connectInfo.useNewProxyImpl()) {
            return true;
        }
        // When no properties were obtained, the new-proxy setting counts as invalid and the
        // progress dialog is closed before the message.
        if (properties == null) {
            uiHost.dismissNetDialog();
            WebBrowserFragment.showInvalidSettingMessage(uiHost);
            return false;
        }
        return true;
    }

    /**
     * 端末がプロキシ設定の方式に対応しているか. ローカルプロキシを使う設定でプロキシサービスアプリが無い場合は設定不正のメッセージを表示する.
     */
    public static boolean isProxyDeviceCapabilitySufficient(UiHost uiHost, ConnectionSettings connectInfo) {
        if (connectInfo == null || !connectInfo.useNewProxyImpl()) {
            return true;
        }
        ProxySettingParser info = connectInfo.getProxySettingInfo();
        // Only a local-proxy setting needs the proxy service app. A null parse result or a
        // non-local setting passes even when that app is absent.
        if (info != null && info.isValidSettinfForLocalProxy()
                && !ProxyServiceHelper.isProxyServiceInstalled(uiHost.getApplication())) {
            WebBrowserFragment.showInvalidSettingMessage(uiHost);
            return false;
        }
        return true;
    }

    /**
     * ローカルプロキシの確認結果がエラーの場合のメッセージを表示する
     *
     * @param result ローカルプロキシの確認結果(1以外)
     */
    public static void showProxyErrorMessage(UiHost uiHost, int result) {
        // The result code is only logged; every code passed here leads to the same invalid-setting
        // message.
        Log.w(LOGTAG, "proxy check result=" + result);
        uiHost.dismissNetDialog();
        WebBrowserFragment.showInvalidSettingMessage(uiHost);
    }

    /**
     * ローカルプロキシ(プロキシサービスアプリ)がセッションの受け渡しに使えるか
     */
    public static boolean isSessionImplLocalProxySupported() {
        Application app = SelrerexApplication.getInstance();
        // A null application instance gives false instead of asking ProxyServiceHelper.
        return app != null && ProxyServiceHelper.isProxyServiceInstalled(app);
    }

    /**
     * WebViewのCookieでセッションを受け渡せるか
     */
    public static boolean isSessionImplCookieSupported() {
        // Returns true unconditionally, so the Cookie way is reported as available on every
        // device.
        return true;
    }

    public static void printSupportedSessionImpl() {
        // UserAgent is written as true without any check, unlike the other two ways.
        Log.d(LOGTAG, "session impl: UserAgent=true, Cookie=" + isSessionImplCookieSupported()
                + ", LocalProxy=" + isSessionImplLocalProxySupported());
    }

    /**
     * ローカルプロキシ経由でセッションを受け渡すか
     */
    public static boolean useSessionImplLocalProxy(ProxySettingParser info) {
        // Needs a valid local-proxy setting and the installed proxy service app; either one
        // missing gives false.
        return info != null && info.isValidSettinfForLocalProxy() && isSessionImplLocalProxySupported();
    }

    /**
     * User-Agentでセッションを受け渡すか(ローカルプロキシを使わずにプロキシへ直接接続する場合)
     */
    public static boolean useSessionImplUserAgent(ProxySettingParser info) {
        // Requires the local-proxy check to be false, which useSessionImplLocalProxy requires to
        // be true, and additionally a valid chained-proxy setting.
        return info != null && info.isValidSettinfForChainedProxy() && !info.isValidSettinfForLocalProxy();
    }

    /**
     * 接続設定がローカルプロキシを使うか
     */
    public static boolean useLocalProxy(ConnectionSettings connectInfo) {
        // Null settings, or settings not on the new proxy implementation, give false before the
        // proxy setting is parsed.
        return connectInfo != null && connectInfo.useNewProxyImpl()
                && useSessionImplLocalProxy(connectInfo.getProxySettingInfo());
    }

    /**
     * サービスがブラウザとして利用できるか
     */
    public static boolean isEnableBrowser(ServiceItem serviceItem) {
        // Only the service's visibility decides here; its URI is not checked.
        return serviceItem != null && serviceItem.isVisibleService();
    }

    /**
     * タブブラウザーを使うか. プロバイダ指定なし(-1)、またはブラウザサービスのプロバイダの場合に使う.
     */
    public static boolean useTabBrowser(List<ServiceItem> serviceList, List<ServiceAccount> accountList,
                                        int providerNo) {
        // A provider number of -1 means none was given, so the tab browser is used without looking
        // up any service.
        if (providerNo == -1) {
            return true;
        }
        // When no service matches the provider number, the result is null and so false. A service
        // whose URI is anything other than WebBrowser.do also gives false; the literal-first
        // equals handles a null URI.
        ServiceItem item = ServiceItemUtil.getServiceItem(serviceList, providerNo);
        return item != null && "WebBrowser.do".equals(item.getUri());
    }
}
