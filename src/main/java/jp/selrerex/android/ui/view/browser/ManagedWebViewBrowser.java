/*
 * Wraps WebMenuCtrlView as a browser view that can be forced to software rendering by a
 * preference. It logs focus, load, post and client calls before passing each one to the superclass
 * unchanged. Stopping a load also calls BrowserTitles.cancelConnection. Unlike WebViewBrowser, it
 * has no ties to an owning activity, and its measuring uses the default behaviour.
 */
package jp.selrerex.android.ui.view.browser;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.webkit.WebViewClient;

import java.util.ArrayList;

import jp.selrerex.android.ui.SelrerexApplication;

/**
 * WebView
 */
public class ManagedWebViewBrowser extends WebMenuCtrlView {
    private static String LOGTAG = "WebViewBrowser";

    /**
     * コンストラクタ
     */
    public ManagedWebViewBrowser(Context context) {
        super(context);

        // Both casts must hold or a ClassCastException is thrown: the context must be an Activity,
        // unlike the superclass init, which also accepts other contexts, and its application must
        // be a SelrerexApplication.
        Activity activity = (Activity)context;
        SelrerexApplication app = (SelrerexApplication)activity.getApplication();
        SharedPreferences prefs = app.getAppPreferences();
        // When UnuseAccelerator is true the view draws with a software layer instead of hardware
        // acceleration. A missing preference counts as false and leaves the layer type as it is.
        if (prefs.getBoolean("UnuseAccelerator", false)) {
            Log.v(LOGTAG, "set LAYER_TYPE_SOFTWARE null");
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction) {
        Log.v(LOGTAG, "addFocusables");
        super.addFocusables(views, direction);
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction,
            int focusableMode) {
        Log.v(LOGTAG, "addFocusables");
        super.addFocusables(views, direction, focusableMode);
    }

    @Override
    public boolean dispatchUnhandledMove(View focused, int direction) {
        Log.v(LOGTAG, "dispatchUnhandledMove:" + focused + ":direction:" + direction);
        Log.v(LOGTAG, "Parent:" + focused.getParent().getClass().getName());
        Log.v(LOGTAG, "RootView:" + focused.getRootView().getClass().getName());
        return super.dispatchUnhandledMove(focused, direction);
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        Log.v(LOGTAG, "loadData=" + encoding);
        super.loadData(data, mimeType, encoding);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data,
            String mimeType, String encoding, String historyUrl) {
        Log.v(LOGTAG, "loadDataWithBaseURL=" + encoding);
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void loadUrl(String url) {
        Log.v(LOGTAG, "loadUrl:" + url);
        Log.v(LOGTAG, "loadUrl2:" + url);
        super.loadUrl(url);
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        // Only logs; the superclass handling of the added child is not invoked.
        Log.v(LOGTAG, "onChildViewAdded");
    }

    /**
     * レイアウトの計測イベント
     * @param width
     * @param height
     */
    @Override
    protected void onMeasure(int width, int height) {
        super.onMeasure(width, height);
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        Log.v(LOGTAG, "postUrl");
        super.postUrl(url, postData);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        Log.i(LOGTAG, "setWebViewClient" + client);
        super.setWebViewClient(client);
    }

    /**
     * 停止イベント
     */
    @Override
    public void stopLoading() {
        // The WebView's own loading is stopped first, then the static
        // BrowserTitles.cancelConnection is called as well.
        super.stopLoading();
        BrowserTitles.cancelConnection();
    }
}
