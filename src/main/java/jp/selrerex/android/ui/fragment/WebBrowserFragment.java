/*
 * Hosts a WebView owned by a WebViewHost, with a thin load-progress bar above it, and runs camera
 * captures that pages request. onCreate rebuilds WebViewState from saved state or from the
 * arguments of newInstance. onCreateView builds mainlayout; onActivityCreated finds the host
 * through the activity, detaches the WebView from any old parent and adds it below the bar.
 * Progress events from the host show or hide the bar. doCapture starts the camera with code 10;
 * onActivityResult passes the result to a new CaptureTask. captureSchme is saved so a capture
 * survives recreation of the activity.
 */
package jp.selrerex.android.ui.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.selrerex.android.data.file.ConnectionSettings;
import jp.selrerex.android.res.DimenRes;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.AlertCallback;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.UiHost;
import jp.selrerex.android.ui.error.ResourceMessageException;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;
import jp.selrerex.android.ui.util.CookieSupport;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.ProxySettingParser;
import jp.selrerex.android.ui.util.WebViewProxySetter;
import jp.selrerex.android.ui.view.browser.BrowserTitles;
import jp.selrerex.android.ui.view.browser.WebViewHost;
import jp.selrerex.android.ui.view.browser.WebViewInfo;
import jp.selrerex.android.ui.view.browser.WebViewEventListener;
import jp.selrerex.android.ui.view.browser.WebViewManager;
import jp.selrerex.android.ui.view.browser.custom.Capture;
import jp.selrerex.android.ui.view.browser.custom.CaptureUri;
import jp.selrerex.android.ui.view.container.ContainerCallback;
import jp.selrerex.android.ui.view.container.ContainerPage;
import jp.selrerex.android.ui.view.container.ContentContainerListener;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;

public class WebBrowserFragment extends BaseFragment implements
        WebViewEventListener, ContainerPage {
    /** ログ出力用のタグ */
    private static String LOGTAG = "WebBrowserFragment";

    private ContainerCallback mCallback;
    /**
     * The latest title from onReceivedTitle, returned by getTitle; it is null until the first
     * title arrives.
     */
    private String mTitle;

    /** WebViewの状態 */
    private WebViewState state;

    /** {@link WebViewHost}のインスタンス */
    private WebViewHost webViewManager;

    /**
     * Used only to write a debug log when a login result comes back with RESULT_OK.
     */
    private final int RESULT_FOR_LOGIN = 1;

    /** 元の拡大率 */
    private float orgInitialScale = -11;

    /** 拡大率 */
    private int initialScale = -1;

    private final int WC = LinearLayout.LayoutParams.WRAP_CONTENT;
    private final int FP = AndroidDeviceHelper.VG_MATCH_PARENT;

    /**
     * bar and progressLayout are set to null in onDestroyView; the progress methods check for
     * null, so late progress events after that are ignored.
     */
    private ProgressBar bar = null;
    private ViewGroup rootView = null;

    private LinearLayout progressLayout = null;
    /**
     * Built in createContentView; onActivityCreated adds the WebView to it, so onCreateView must
     * run first.
     */
    LinearLayout mainlayout;
    /** キャプチャ要求元のWebView */
    private WebView reciveWebview = null;

    /**
     * Package-visible so CaptureTask can read it. It is restored in onCreate, replaced by
     * doCapture and saved in onSaveInstanceState, so it survives recreation while the camera app
     * is in front.
     */
    Capture captureSchme = null;
    /**
     * Code 9 is the one CaptureTask uses when the activity starts the preview; code 10 is the
     * camera request checked in onCaptureActivityResult.
     */
    private static final int REQUEST_PREVIEW = 9;
    private static final int REQUEST_IMAGE_CAPTURE = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the arguments; on first creation only the arguments from
        // newInstance exist.
        Bundle state = savedInstanceState;
        if (state == null) {
            state = getArguments();
        }
        this.state = new WebViewState(state);
        // Bundle.getSerializable returns null for a missing key, so captureSchme stays null until
        // doCapture sets it.
        captureSchme = (Capture) state.getSerializable("CAPTURE");
        CookieSupport.printSupportedSessionImpl();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Kept so onDestroyView can remove its children, including the shared WebView.
        rootView = createContentView(inflater, container, savedInstanceState);
        return rootView;
    }

    /**
     * ローカルプロキシ方式の場合、ホームのクッキーをヘッダーに設定する。
     * @param host
     * @param info
     * @param ctx
     */
    public static void validateSessionInfo(WebViewHost host, WebViewInfo info,
            Context ctx) {
        // In user-agent session mode nothing is done; in local-proxy mode the home cookie goes
        // into the proxy header; in any other mode nothing happens. A null setting gives a null
        // parser to CookieSupport.
        ConnectionSettings setting = host.getConnectInfo(info.getProviderNo());
        String homeCookie = host.getHomeCookie(info.getProviderNo());
        if (CookieSupport.useSessionImplUserAgent(getProxySettingInfo(setting))) {
            return;
        }
        else if (CookieSupport.useSessionImplLocalProxy(getProxySettingInfo(setting))) {
            WebViewProxySetter.updateCookieHeader(homeCookie, ctx);
        }
    }

    private static ProxySettingParser getProxySettingInfo(ConnectionSettings s) {
        return (s == null) ? null : s.getProxySettingInfo();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onAttach has already checked that the activity implements ContentContainerListener, so
        // this cast holds.
        final ContentContainerListener controller = (ContentContainerListener) getActivity();
        Object obj =
                controller.getServiceManager(state.providerNo, null);

        // The service object must be a WebViewHost; otherwise the fragment fails at once with a
        // ClassCastException.
        if (!(obj instanceof WebViewHost)) {
            throw new ClassCastException(controller.toString() +
                    " must support IWebViewManager");
        }

        WebView view = null;
        webViewManager = (WebViewHost) obj;
        try {
            WebViewInfo wvi = webViewManager.getWebViewInfo(state.webViewId);
            // With no WebViewInfo the method returns early, so no WebView is added and no listener
            // is registered.
            if (wvi == null)
                return;
            view = wvi.getView();
            this.orgInitialScale = view.getScale();
            if (savedInstanceState != null) {
                Log.d(LOGTAG, "onCreate:savedInstanceState is not null.");
            }
            view.requestFocus();
        }
        catch (Exception ex) {
            Log.v(toString(), ex.getMessage(), ex);
        }

        // The host keeps the WebView across fragment instances, so it may still sit in an earlier
        // layout; a View can have only one parent, so it is detached before addView.
        if (view.getParent() != null) {
            Log.e(LOGTAG, "webView(id=" + state.webViewId + ") has parentView");
            WebViewManager.removeFromSuperView(view);
        }

        int toolbarHeight = getResources()
                .getDimensionPixelSize(DimenRes.ToolBarHeight);
        Log.d(LOGTAG, "toolbarHeight = " + toolbarHeight);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                FP, // 横幅
                FP); // 高さ
        
        //ツールバーの高さ分、下の余白を空ける
        params.setMargins(0, 0, 0, toolbarHeight);
        // Added after the progress row, so the bar sits above the page.
        mainlayout.addView(view, params);
        view.requestFocus();
        // Registers this fragment for progress and title events for its WebView; onDestroyView
        // clears it again.
        webViewManager.setWeakListener(state.webViewId, this);
    }
    /**
     * Stops the current load if the WebView still exists, then cancels the pending connection in
     * BrowserTitles.
     */
    protected void onNetDialogCancelClicked() {
        Log.d(LOGTAG, "onNetDialogCancelClicked");
        WebView web = this.webViewManager.getWebView(state.webViewId);
        if (web != null) {
            web.stopLoading();
        }
        BrowserTitles.cancelConnection();
    }

    @Override
    public void onResume() {
        Log.v(LOGTAG, "onResume");
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode,
                                                    int resultCode,
                                                    Intent intent) {
        // A RESULT_CANCELED from any request, a cancelled camera included, closes this fragment
        // with finish().
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RESULT_FOR_LOGIN && isDebugMode())
                Log.d(getClass().getSimpleName(), "Login!!");
        }
        else if (resultCode == Activity.RESULT_CANCELED) {
            finish();
        }
        // Capture handling runs for every result, because onCaptureActivityResult checks the
        // request and result codes itself.
        onCaptureActivityResult(requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onPause() {
        Log.v(LOGTAG, "onPause");
        super.onPause();
    }

    @Override
    public void onStop() {
        Log.v(LOGTAG, "onStop");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // The listener is cleared before the views are removed, so the host stops calling back
        // into a fragment whose views are gone.
        webViewManager.setWeakListener(state.webViewId, null);
        if (rootView != null) {
            // Removing all children also detaches the shared WebView, so the next fragment can add
            // it to its own layout.
            rootView.removeAllViews();
        }
        bar = null;
        progressLayout = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Log.v(LOGTAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Checks the activity contract at attach time, before onActivityCreated relies on it.
        if (!(activity instanceof ContentContainerListener)) {
            throw new ClassCastException(activity.toString() +
                    " must implement IServiceActivity");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.v(LOGTAG, "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.v(LOGTAG, "onSaveInstanceState");
        // Writes the WebViewState keys that onCreate reads back through new WebViewState(state),
        // plus the current capture scheme.
        state.writeTo(outState);
        outState.putInt("SCALE", initialScale);
        outState.putSerializable("CAPTURE", captureSchme);
    }

    /**
     * Builds the arguments from the provider number and WebView id; onCreate reads them when there
     * is no saved state.
     */
    public static WebBrowserFragment newInstance(int providerNo, String webViewID) {
        Bundle ret = new WebViewState(providerNo, webViewID).createBundle();
        WebBrowserFragment fragment = new WebBrowserFragment();
        fragment.setArguments(ret);
        return fragment;
    }


    /**
     * コンテンツ画面を作成する。
     * @param inflater {@link LayoutInflater}
     * @param parent {@link ViewGroup}
     * @param state {@link Bundle}
     * @return {@link ViewGroup}
     */
    private ViewGroup createContentView(
            LayoutInflater inflater,
            ViewGroup parent,
            Bundle state) {
        Log.v(LOGTAG, "createContentView");
        Context ctx = inflater.getContext();
        // Layout: a vertical mainlayout whose first child is a horizontal row with a 10-pixel
        // progress bar of weight 1; the WebView is added later.
        mainlayout = new LinearLayout(ctx);
        mainlayout.setOrientation(LinearLayout.VERTICAL);
        
        LinearLayout viewlayout = new LinearLayout(ctx);
        viewlayout.setOrientation(LinearLayout.HORIZONTAL);

        bar = new ProgressBar(ctx, null, android.R.attr.progressBarStyleHorizontal);
        // A maximum of 100 matches the 0–100 progress values that onProgressChanged passes in.
        bar.setMax(100);
        bar.setVisibility(ProgressBar.VISIBLE);
        viewlayout.addView(bar,
                new LinearLayout.LayoutParams(
                        FP, // 横幅
                        10, // 高さ
                        1));// ウェイト
        // Hidden at first; setProgressBarValue shows it once a load below 100 is reported.
        viewlayout.setVisibility(View.GONE);
        mainlayout.addView(viewlayout,
                new LinearLayout.LayoutParams(
                        FP, // 横幅
                        WC)); // 高さ

        progressLayout = viewlayout;
        return mainlayout;
    }

    /**
     * WebView画面表示時のプログレスバーを更新する。
     * @param rate
     */
    private void setProgressBarValue(int rate) {
        // Example: rate 30 while the row is GONE shows it; rate 100 or more hides it. Below 100
        // the row is only shown when it is currently GONE.
        try {
            if (bar != null) {
                bar.setProgress(rate);
            }

            if (rate >= 100) {
                refreshLoadingState(false);
            }
            else if (progressLayout != null &&
                    progressLayout.getVisibility() == View.GONE) {
                refreshLoadingState(true);
            }
        }
        catch (WindowManager.BadTokenException e) {
            Log.e(LOGTAG, "BadTokenException:" + e.getMessage());
        }
    }

    /**
     * Both branches return when progressLayout is null, so calls after onDestroyView do nothing.
     */
    private void refreshLoadingState(boolean isLoading) {
        Log.v(LOGTAG, "refreshLoadingState:" + isLoading);
        if (isLoading) {
            if (progressLayout == null)
                return;
            progressLayout.setVisibility(View.VISIBLE);
        }
        else {
            if (progressLayout == null)
                return;
            progressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRestoreInstance(Serializable restored) {
    }

    @Override
    public Serializable onSaveInstance() {
        // This page keeps no extra state; everything it needs is saved in onSaveInstanceState.
        return null;
    }

    public void onUserInteraction() {
        Log.v(LOGTAG, "onUserInteraction");
    }

    /**
     * not impl support
     */
    @Override
    public boolean postNetAccess(int requestCode, ApiResponse response) {
        // This page makes no network calls itself, so a call here is only logged; it returns true.
        Log.e(LOGTAG, "unexpected postNetAccess");
        return true;
    }

    @Override
    public void showAlert(String title, String message, AlertCallback callback) {
        super.showAlert(title, message, callback);
    }

    /**
     * finish child browser
     */
    @Override
    public void finish() {
        super.finish();
    }

    /**
     * webview fragment
     */
    @Override
    public Fragment castToFragment() {
        return this;
    }

    @Override
    public void setCallback(ContainerCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public int getFragmentId() {
        return 1179648;
    }

    /**
     * get title name
     */
    @Override
    public String getTitle() {
        return this.mTitle;
    }

    /**
     * not impl support
     */
    @Override
    public ApiResponse doNetAccess(int requestCode, ApiRequest request) {
        Log.e(LOGTAG, "unexpected doNetAccess");
        // Not supported: it logs the call and returns null, so callers get no response.
        return null;
    }

    /**
     * set progress
     */
    @Override
    public void onProgressChanged(String url, int newProgress) {
        // The url is ignored; every progress event from the host drives the same bar.
        setProgressBarValue(newProgress);
    }

    /**
     * set title
     */
    @Override
    public void onReceivedTitle(String url, String title) {
        // The url is not checked, so the last reported title wins.
        this.mTitle = title;
    }

    /**
     * Shows the invalid-settings alert; its callback finishes the controller when the user
     * confirms.
     */
    public static void showInvalidSettingMessage(final UiHost controller) {
        controller.showAlert(
                controller.getString(StringRes2.WebBrowserView_InvalidServiceSettings_Title),
                controller.getString(StringRes2.WebBrowserView_InvalidServiceSettings_Message), 
                new AlertCallback() {
                    @Override
                    public void perform() {
                        controller.finish();
                    }
                }
        );
    }

    private void onCaptureActivityResult(final int requestCode,
            final int resultCode,
            final Intent data) {
        long t = PerfTimer.start();
        TimerBaseActivity activity = (TimerBaseActivity) getActivity();
        // Only a successful camera result (code 10) is handled; every other code just records
        // timing.
        if (requestCode == REQUEST_IMAGE_CAPTURE &&
                resultCode == android.app.Activity.RESULT_OK) {
            Uri uri = null;
            // The Uri comes from the result Intent when it has one; otherwise the MediaStore Uri
            // that doCapture stored with setResultUri is used.
            if (data != null && data.getData() != null) {
                PerfTimer.debug("result data side");
                uri = data.getData();
            }
            else {
                PerfTimer.debug("result uri side");
                uri = captureSchme.getResultUri();
            }
            // A new CaptureTask is made for each result, because an AsyncTask can run only once.
            captureSchme.doActivityResult(new CaptureTask(this, activity), uri);
        }
        PerfTimer.end(t);
    }
    
    /**
     * Parses the request into captureSchme. Only the Picture target starts the camera, and it
     * returns true only when an Intent was created and started; other targets return false. On
     * ResourceMessageException the remembered WebView is cleared and the exception is rethrown.
     */
    public boolean doCapture(final WebView webview, final CaptureUri uri) throws ResourceMessageException {
        boolean ret = false;
        TimerBaseActivity activity = (TimerBaseActivity) getActivity();
        long t = PerfTimer.start();
        this.reciveWebview = webview;
        try {
            Intent intent = null;
            captureSchme = Capture.parse(uri);
            switch (captureSchme.getTarget()) {
                case Picture:
                    // The MediaStore title is the current milliseconds plus ".jpg".
                    String materail_name = System.currentTimeMillis() + ".jpg";
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, materail_name);
                    values.put(MediaStore.Images.Media.MIME_TYPE, captureSchme.getOutputFileMimeType());
                    // The new MediaStore row becomes the result location; onCaptureActivityResult
                    // falls back to it when the camera returns no data.
                    Uri externaluri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    captureSchme.setResultUri(externaluri);
                    intent = captureSchme.createIntent();
                    if (intent != null) {
                        startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
                        ret = true;
                    }
                    break;
                default:
                    break;
            }
        }
        catch (ResourceMessageException e) {
            this.reciveWebview = null;
            throw e;
        }
        finally {
            PerfTimer.end(t);
        }
        return ret;
    }

    /**
     * Returns capture group 1 of the index-th match, counting from 0, or null when there are fewer
     * matches. Example: "a=1&a=2" with "a=(\\d)" and index 1 gives "2". The pattern needs at least
     * one group, or group(1) throws.
     */
    public static String findMatchIndex(final String webviewurl, final String pattern, final int flags, final int index) {
        String ret = null;
        Pattern compile = Pattern.compile(pattern, flags);
        Matcher matcher = compile.matcher(webviewurl);
        ret = internalfindMatchIndex(matcher, 0, index);
        return ret;
    }
    
    /**
     * Each recursion step uses one more match; depth counts the matches used so far. A negative
     * index never equals depth, so it walks every match and returns null.
     */
    private static String internalfindMatchIndex(Matcher matcher, int depth, int index) {
        if (matcher.find()) {
            String ret = matcher.group(1);
            if (depth == index)
                return ret;
            else
                return internalfindMatchIndex(matcher, depth + 1, index);
        }
        else
            return null;
    }

}
