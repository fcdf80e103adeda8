/*
 * Ties a WebMenuCtrlView to a WebBrowserActivity and logs loading, focus and client calls before
 * delegating them. A preference can switch it to a software layer. Each measure pass compares the
 * screen height with the view's height plus the toolbar, then tells the activity to drop or create
 * its toolbar. Stopping a load also tells the activity the load was cancelled and calls
 * BrowserTitles.cancelConnection.
 */
package jp.selrerex.android.ui.view.browser;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.webkit.WebViewClient;

import java.util.ArrayList;

import jp.selrerex.android.res.DimenRes;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.WebBrowserActivity;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;

/**
 * WebView
 */
public class WebViewBrowser extends WebMenuCtrlView {
    private static String LOGTAG = WebViewBrowser.class.getSimpleName();

    /**
     * Kept so that measuring and stopping can call back into the owning activity.
     */
    private WebBrowserActivity _activity;

    /**
     * コンストラクタ
     */
    public WebViewBrowser(WebBrowserActivity activity) {
        super(activity);
        _activity = activity;

        SelrerexApplication app = (SelrerexApplication)activity.getApplication();
        SharedPreferences prefs = app.getAppPreferences();
        // Same preference as ManagedWebViewBrowser: true switches to software rendering, and a
        // missing preference counts as false.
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
        Log.v(LOGTAG, "onChildViewAdded");
    }

    /**
     * レイアウトの計測イベント
     * @param width
     * @param height 
     */
    @Override
    protected void onMeasure(int width, int height) {
        // The toolbar height is added to the height offered by the parent, so the comparison
        // covers the view plus the toolbar.
        int toolbarHeigth = getResources().getDimensionPixelSize(DimenRes.ToolBarHeight);
        int currentHeight = (MeasureSpec.getSize(height) + toolbarHeigth);

        Activity activity = (Activity)this.getContext();
        Rect rect = new Rect();
        View decorView = activity.getWindow().getDecorView();
        decorView.getWindowVisibleDisplayFrame(rect);
        // The top of the visible display frame is taken as the status bar height.
        int statusBarHeight = rect.top;
        int screenHeight = AndroidDeviceHelper.getDisplaySize(activity.getWindowManager().getDefaultDisplay()).getHeight();
        // Space left unaccounted for. For example, a 1920 px screen, a 72 px frame top, a 1000 px
        // spec and a 150 px toolbar give 1920 - 72 - 1150 = 698.
        int diff = screenHeight - statusBarHeight - currentHeight;

        // A visible progress layout also takes screen space, so its height is subtracted too.
        if ((_activity.getProgressLayout() != null) && (_activity.getProgressLayout().getVisibility() == View.VISIBLE)) {
            diff -= _activity.getProgressLayout().getHeight();
        }

        Log.v(LOGTAG, "diff=" + diff + " screenHeight=" + screenHeight + " statusBarHeight=" + statusBarHeight + " height=" + currentHeight);
        // More than 128 px left over removes the toolbar, as 698 in the example does, while 100
        // would recreate it. One of the two calls is made on every measure pass.
        if (diff > 128) {
            _activity.disableToolbar();
        }
        else {
            _activity.createToolbar();
        }

        // The measurement itself is left to the superclass after the toolbar decision.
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
        // The activity is notified after the WebView has stopped, and then the BrowserTitles
        // connection is cancelled.
        super.stopLoading();
        _activity.canceledLoadResource();
        BrowserTitles.cancelConnection();
    }
}
