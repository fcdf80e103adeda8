/*
 * Bridges the WebView chrome callbacks for one browser tab to the browser activity that hosts it.
 * A window-open request is checked against the activity's window limit. If it passes, a new tab is
 * created and its WebView is handed back through the transport message; a close request closes
 * this client's tab. Geolocation prompts, JavaScript alerts and confirms, and progress updates go
 * to the activity's dialogs and progress bar. File-chooser requests, from the overridden callback
 * and from the openFileChooser overloads, get a handler from the factory. That handler is started
 * against the activity and then registered with it.
 */
package jp.selrerex.android.ui.view.browser;

import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.WebBrowserActivity;
import jp.selrerex.android.ui.YesNoListener;
import jp.selrerex.android.ui.view.browser.filechooser.FileChooserHandler;
import jp.selrerex.android.ui.view.browser.filechooser.FileChooserHandlerFactory;

/**
 * Each instance is bound to one tab, and the callbacks act on that tab rather than on the WebView
 * argument they receive.
 */
public class BrowserChromeClient extends WebChromeClient {
    private static String LOGTAG = "browser";
    private WebBrowserActivity _activity = null;
    private WebViewTab webviewTab = null;
    /**
     * Both request codes are passed to every file-chooser handler this class creates.
     */
    private static final int INTENT_CODE = 5999;
    public static final int REQUEST_FOR_CAMERA = 5998;

    public BrowserChromeClient(final WebBrowserActivity activity, final WebViewTab webviewTab) {
        _activity = activity;
        this.webviewTab = webviewTab;
    }

    private String getWebViewId(final WebView webView)
    {
        // Builds the id from the WebView's hashCode, for example a hash of 12345 gives
        // "dir_12345".
        return "dir_" + Integer.toString(webView.hashCode());
    }

    private String getWebViewId(final WebViewTab tab)
    {
        // Falls back to the fixed "dir_unknown" when the tab or its WebView is missing, so the
        // result is never null.
        if(tab != null && tab.getWebView() != null)
        {
            return "dir_" + Integer.toString(tab.getWebView().hashCode());
        }
        return "dir_unknown";
    }

    /**
     * Fixed feature switches read by the callbacks below. Because the multiple-dialog switch
     * returns false, dialog requests are handled like ordinary new-tab requests.
     */
    private boolean enableMaxWindowCountCheck() {
        return true;
    }

    private boolean enableMultipleDialogCheck() {
        return false;
    }

    private boolean enableFileUpload() {
        return true;
    }

    /**
     * win.openなど
     */
    @Override
    public boolean onCreateWindow(final WebView view,
                                  final boolean isDialog,
                                  final boolean isUserGesture,
                                  final android.os.Message resultMsg) {

        Log.e(LOGTAG, "onCreateWindow:dialog:" + isDialog);

        // 連続してダイアログを開く禁止にする
        final boolean oldDialog = isDialog && webviewTab.getSubWebView() != null;

        // oldDialog and enableMultipleDialogCheck
        final boolean oldDialogFlag = oldDialog && enableMultipleDialogCheck();

        // ウィンドウ作成上限に達しているかチェックする
        final boolean isLimitOver = enableMaxWindowCountCheck() && ! _activity.canCreateNewWindow();

        // 上限に達している場合はエラーダイアログを表示
        if(oldDialogFlag || isLimitOver) {
            // When both conditions hold, the repeated-dialog title and message win over the
            // window-limit ones.
            final String title = oldDialogFlag ?
                    _activity.getString(StringRes2.WebBrowser_too_many_subwindows_dialog_title) :
                    _activity.getString(StringRes2.WebBrowser_too_many_windows_dialog_title);
            final String message = oldDialogFlag ?
                    _activity.getString(StringRes2.WebBrowser_too_many_subwindows_dialog_message) :
                    _activity.getString(StringRes2.WebBrowser_too_many_windows_dialog_message);

            _activity.showAlert(title, message, null);
            // Returning false tells the WebView that no window was created, and resultMsg is never
            // sent.
            return false;
        }
        else {
            createWindow(isDialog, resultMsg);
        }
        return true;
    }

    private void createWindow(final boolean isDialog, Message resultMsg) {
        // resultMsg.obj must hold the WebViewTransport that receives the new window's view; the
        // cast throws if it holds anything else.
        final WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;

        WebView subView = null;
        // Sub-WebView path, which reuses this tab's sub view; with enableMultipleDialogCheck
        // returning false, this branch is not taken.
        if (isDialog && enableMultipleDialogCheck()) {
            // windowの第3引数にdialogがセットされていた場合サブメニューとして表示
            _activity.setSubWebView(webviewTab);

            _activity.setWebViewTab(webviewTab);
            _activity.setContentView();
            subView = webviewTab.getSubWebView();
        } else {
            // 新しいタブを生成
            WebViewTab tab = _activity.createNewWebViewTab();
            // Records this tab as the parent of the new tab before the new tab becomes the current
            // one.
            tab.setParentWevViewTab(webviewTab);

            _activity.setWebViewTab(tab);
            _activity.setContentView();
            subView = tab.getWebView();
        }

        // The view must be set on the transport before the message is sent, because sending it
        // delivers the new WebView to the page that asked for the window.
        transport.setWebView(subView);
        resultMsg.sendToTarget();
    }

    /**
     * win.close
     */
    @Override
    public void onCloseWindow(WebView w) {
        Log.e(LOGTAG, "onCloseWindow:" + w);

        // Closes the tab this client is bound to, whichever WebView w is.
        webviewTab.closeWebView();
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        Log.v(LOGTAG, "onGeolocationPermissionsShowPrompt " + origin);
         // 位置情報機能（GPS・無線LAN・基地局）1つでも使用可能ならfalse
         String locationProviders = Settings.Secure.getString(_activity.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
         Log.v(LOGTAG, "locationProviders: " + locationProviders);
         // A null or empty providers string means no location provider is enabled; any non-empty
         // value, such as "gps", counts as enabled.
         boolean isGeolocationSettingOFF = (locationProviders == null || locationProviders.equals(""));

         // trueは位置情報機能の無効化を表す
         if (isGeolocationSettingOFF) {
             Log.v(LOGTAG, "isGeolocationSettingOFF=true; return;");
             // Denies without retaining the decision (third argument false), so the same origin is
             // asked again next time.
             callback.invoke(origin, false, false);
             return;
         }

         // 以後はjsからの要求アリ
         String title = _activity.getString(StringRes2.WebBrowserView_ConfirmUseGeolocation_Title);
         String message = String.format(_activity.getString(StringRes2.WebBrowserView_ConfirmUseGeolocation_Message), origin);

         // Both answers are retained (third argument true), so the WebView remembers the user's
         // choice for this origin.
         _activity.showYesNoDialog(title, message, new YesNoListener() {
             @Override
             public void performNo() {
                callback.invoke(origin, false, true);
             }

             @Override
             public void performYes() {
                callback.invoke(origin, true, true);
             }
         });
    }

    @Override
    public boolean onJsAlert(final WebView view, final String url, final String message, final JsResult result) {
        Log.v(LOGTAG, "setWebChromeClient " + message);
        // Passes on the activity's result, which tells the WebView whether the dialog was handled
        // and whether JsResult will be confirmed or cancelled later.
        return _activity.showAlertDirect(message, result);
    }

    @Override
    public boolean onJsConfirm(final WebView view, final String url, final String message, final JsResult result) {
        Log.v(LOGTAG, "onJsConfirm");
        return _activity.showYesNoDialogDirect(message, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        _activity.setProgressBarValue(newProgress);
    }


    @Override
    public boolean onShowFileChooser(final WebView webView, final ValueCallback<Uri[]> filePathCallback, final FileChooserParams fileChooserParams) {


        Log.v("", "getFileChooser: 5.0 =< current ");

        // Returning false tells the WebView that this client does not handle the request.
        if(!enableFileUpload())
        {
            Log.v("", "FileUpload is disable.");
            return false;
        }

        // Logs the chooser parameters only; nothing in this block affects the handler built below.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Log.v("", "getFilenameHint:" + fileChooserParams.getFilenameHint());
            Log.v("", "isCaptureEnabled:" + fileChooserParams.isCaptureEnabled());
            Log.v("", "mode:" + fileChooserParams.getMode());
            Log.v("", " MODE_OPEN:" + fileChooserParams.MODE_OPEN);
            Log.v("", " MODE_SAVE:" + fileChooserParams.MODE_SAVE);
            Log.v("", " MODE_OPEN_MULTIPLE:" + fileChooserParams.MODE_OPEN_MULTIPLE);
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            if(acceptTypes != null){
                for(int i = 0; i < acceptTypes.length; i++){
                    Log.v("", "acceptTypes[" + i + "]:" + acceptTypes[i]);
                }
            }
        }
        // The handler gets this tab's id rather than the id of the webView argument.
        FileChooserHandler fileChooserHandler = FileChooserHandlerFactory.createHandler(
                INTENT_CODE, REQUEST_FOR_CAMERA, getWebViewId(webviewTab), filePathCallback, fileChooserParams);
        try {
            // The handler is registered with the activity only after startActivity succeeds. If no
            // activity can handle the intent, the handler is dropped and false is returned without
            // invoking filePathCallback.
            fileChooserHandler.startActivity(_activity);
            _activity.setFilechooserhandler(fileChooserHandler);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public void openFileChooser(final ValueCallback<Uri> uploadMsg) {
        Log.v("", "getFileChooser: 3.0 > current");

        if(!enableFileUpload())
        {
            Log.v("", "FileUpload is disable.");
            return;
        }

        // Delegates with empty accept-type and capture strings, whereas the two-argument form
        // passes a null capture.
        openFileChooser(uploadMsg, "", "");
    }

    public void openFileChooser(final ValueCallback<Uri> uploadMsg, final String acceptType) {
        Log.v("", "getFileChooser: 3.0 =< current ");
        Log.v("", "acceptType:" + acceptType);

        if(!enableFileUpload())
        {
            Log.v("", "FileUpload is disable.");
            return;
        }

        openFileChooser(uploadMsg, acceptType, null);

    }

    public void openFileChooser(final ValueCallback<Uri> uploadMsg,
                                final String acceptType, final String capture) {
        Log.v("", "getFileChooser: 4.1 =< current ");
        Log.v("", "acceptType:" + acceptType);
        Log.v("", "capture:" + capture);
        if(!enableFileUpload())
        {
            Log.v("", "FileUpload is disable.");
            return;
        }

        // Same sequence as onShowFileChooser, but for the single-Uri callback; a failed start
        // completes the callback with null instead of returning a flag.
        FileChooserHandler fileChooserHandler = FileChooserHandlerFactory.createHandler(
                INTENT_CODE, REQUEST_FOR_CAMERA, getWebViewId(webviewTab), uploadMsg, acceptType, capture);
        try {
            fileChooserHandler.startActivity(_activity);
            _activity.setFilechooserhandler(fileChooserHandler);
        } catch (ActivityNotFoundException e) {
            // 起動できるアクティビティがない場合はnullを返す
            uploadMsg.onReceiveValue(null);
        }
    }

}
