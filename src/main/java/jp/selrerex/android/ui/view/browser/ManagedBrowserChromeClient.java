/*
 * Connects a WebView's chrome callbacks to the app. Window opening and closing, progress and
 * titles go to the WebViewHost. JavaScript alerts, confirms and geolocation prompts become dialogs
 * through UiHost. A file input builds a FileChooserHandler, stores it on the view's WebViewInfo
 * through setFileChooserHandler, and only then starts its activity. Every handler built here gets
 * the same two request codes.
 */
package jp.selrerex.android.ui.view.browser;

import android.app.Activity;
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
import jp.selrerex.android.ui.AlertCallback;
import jp.selrerex.android.ui.UiHost;
import jp.selrerex.android.ui.YesNoListener;
import jp.selrerex.android.ui.view.browser.filechooser.FileChooserHandler;
import jp.selrerex.android.ui.view.browser.filechooser.FileChooserHandlerFactory;
import jp.selrerex.android.ui.view.browser.filechooser.FileChooserHandlerHolder;

public class ManagedBrowserChromeClient<T extends Activity> extends WebChromeClient {
	private static String LOGTAG = "WebChromeClientMain2";
	private T activity;
	private UiHost controller;
	private WebViewHost webViewManager;
    private WebView webView;
    
    /**
     * Request codes passed to each FileChooserHandler created by the factory calls below.
     */
    private final int INTENT_CODE = 5999;
	private final int REQUEST_FOR_CAMERA = 5998;

	public ManagedBrowserChromeClient(T activity, UiHost controller, WebViewHost webViewManager, WebView wv) {
		this.activity = activity;
		this.controller = controller;
		this.webViewManager = webViewManager;
        this.webView = wv;
	}
	
	private boolean enableFileUpload() {
		return true;
	}

    /**
     * The view's id selects its WebViewInfo, which must implement FileChooserHandlerHolder.
     * Otherwise IllegalArgumentException is thrown, and the callers catch only
     * ActivityNotFoundException.
     */
    private void setFileChooserHandler(WebView view, FileChooserHandler handler) {
        String webViewId = webViewManager.getWebViewId(view);
        WebViewInfo info = webViewManager.getWebViewInfo(webViewId);
        if (info instanceof FileChooserHandlerHolder) {
            ((FileChooserHandlerHolder) info).setFilechooserhandler(handler);
        } else {
            throw new IllegalArgumentException("controller must implement IFileChooserHandlerHolder interface");
        }
    }
    
	@Override
	public void onCloseWindow(WebView view) {
		Log.e(LOGTAG, "onCloseWindow:" + view);
		if(webViewManager != null)
			webViewManager.onCloseWindow(view);
	}
	/**
	 * 新しいウィンドウを開こうとした.
	 * ＊ここでWebViewとのバインディングを行う
	 */
	@Override
	public boolean onCreateWindow(WebView view, boolean isDialog,
			boolean isUserGesture, Message resultMsg) {
		// A null result means the host refused another window. An alert is shown, and false tells
		// the WebView that no window was created.
		WebView newWebView = webViewManager.onCreateWindow(view, isDialog, isUserGesture);
		if (newWebView == null) {
			String title = controller.getString(StringRes2.WebBrowser_too_many_windows_dialog_title);
			String message = controller.getString(StringRes2.WebBrowser_too_many_windows_dialog_message);
			controller.showAlert(title, message, null);
			
			return false;
		}
		
		// The transport in resultMsg.obj hands the new WebView back. Sending the message completes
		// the creation, and without it the new window is never bound.
		final WebView.WebViewTransport transport = (WebView.WebViewTransport)resultMsg.obj;
		transport.setWebView(newWebView);
		resultMsg.sendToTarget();
		
		return true;
	}
	@Override
	public void onGeolocationPermissionsShowPrompt(
			final String origin, final GeolocationPermissions.Callback callback) {
		Log.v(LOGTAG, "onGeolocationPermissionsShowPrompt " + origin);
		String locationProviders = Settings.Secure.getString(
				controller.getContentResolver(),
                Settings.Secure.LOCATION_PROVIDERS_ALLOWED);

        Log.v(LOGTAG, "locationProviders: " + locationProviders);
        // A null or empty provider list counts as location being off.
        boolean isGeolocationSettingOFF = (locationProviders == null || locationProviders.equals("")) ? true : false;

        if (isGeolocationSettingOFF) {
        	Log.v(LOGTAG, "isGeolocationSettingOFF=true; return;");
			// Denied with retain false, so the decision is not stored and a later request from
			// this origin arrives here again.
			callback.invoke(origin, false, false);
        	return;
        }
		
		String title = controller.getString(StringRes2.WebBrowserView_ConfirmUseGeolocation_Title);
		String format = controller.getString(StringRes2.WebBrowserView_ConfirmUseGeolocation_Message);
		// The message format takes the origin as its only argument.
		String message = String.format(format, origin);
		controller.showYesNoDialog(title, message, new YesNoListener() {
			
			@Override
			public void performYes() {
				// Yes allows the origin and retains the decision. No, below, also retains its
				// denial.
				callback.invoke(origin, true, true);				
			}
			
			@Override
			public void performNo() {
				callback.invoke(origin, false, true);
			}
		});
	}
	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			final JsResult result) {
		Log.v(LOGTAG, "setWebChromeClient " + message);
		// Returning true makes the page wait for result. The alert's callback answers it with
		// cancel, which ends the JavaScript alert.
		controller.showAlertOnUiThread("browser", message, new AlertCallback() {
			
			@Override
			public void perform() {
				result.cancel();
			}
		});
		
		return true;
	}
	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			final JsResult result) {
		Log.v(LOGTAG, "onJsConfirm");
		// Yes calls confirm and No calls cancel, which the page's confirm() sees as true and
		// false.
		controller.showYesNoDialogOnUiThread("browser", message, new YesNoListener() {
			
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
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// Unlike onCreateWindow, this checks for a null host before forwarding.
		if(webViewManager != null)
			webViewManager.onProgressChanged(view, newProgress);
	}
    /**
     * ページタイトルが受信した場合に呼ばれる.
     * ここでは別に何もしている訳ではない.
     * WebViewManagerに通知してるだけ
     */
	@Override
	public void onReceivedTitle(WebView view, String title) {
		if (webViewManager != null)
			webViewManager.onReceivedTitle(view, title);		
	}
    /**
     * Android5.0以降のファイル選択.
     */
    @Override
    public boolean onShowFileChooser(
            WebView webView, ValueCallback<Uri[]> filePathCallback,
            FileChooserParams fileChooserParams) {

            Log.v("", "getFileChooser: 5.0 =< current ");
            if (!enableFileUpload()) {
                Log.v("", "FileUpload is disable.");
                return false;
            }

            // for Debug params
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Log.v("", "getFilenameHint:" + fileChooserParams.getFilenameHint());
                Log.v("", "isCaptureEnabled:" + fileChooserParams.isCaptureEnabled());
                Log.v("", "mode:" + fileChooserParams.getMode());
                Log.v("", " MODE_OPEN:" + FileChooserParams.MODE_OPEN);
                Log.v("", " MODE_SAVE:" + FileChooserParams.MODE_SAVE);
                Log.v("", " MODE_OPEN_MULTIPLE:" + (FileChooserParams.MODE_OPEN+1));
                String[] at = fileChooserParams.getAcceptTypes();
                if (at != null) {
                    for (int i = 0; i < at.length; i++) {
                        Log.v("", "acceptTypes[" + i + "]:" + at[i]);
                    }
                }
            }

            // The handler is keyed by the id of the webView parameter, which shadows the field
            // here.
            FileChooserHandler fileChooserHandler = FileChooserHandlerFactory
                    .createHandler(INTENT_CODE, REQUEST_FOR_CAMERA, webViewManager.getWebViewId(webView)
                            , filePathCallback, fileChooserParams);
            // If no activity can take the chooser intent, false is returned, so the WebView does
            // not wait on filePathCallback.
            try {
                setFileChooserHandler(webView, fileChooserHandler);
                fileChooserHandler.startActivity(activity);
            } catch (ActivityNotFoundException e) {
                return false;
            }
            // True promises that the handler will answer filePathCallback later.
            return true;
    }
	/**
	 * Android3.0未満のファイル選択.
	 */
	public void openFileChooser(ValueCallback<Uri> uploadMsg) {
		Log.v("", "getFileChooser: 3.0 > current");
		if (!enableFileUpload()) {
			Log.v("", "FileUpload is disable.");
			return;
		}

		// Passes empty strings for acceptType and capture. The one-type overload passes null for
		// capture instead.
		openFileChooser(uploadMsg, "", "");
	}

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        Log.v("", "getFileChooser: 3.0 =< current ");
        Log.v("", "acceptType:" + acceptType);
        if (!enableFileUpload()) {
            Log.v("", "FileUpload is disable.");
            return;
        }

        openFileChooser(uploadMsg, acceptType, null);
    }
	/**
	 * Android4.1以降のファイル選択.
	 */
    @Override
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        Log.v("", "getFileChooser: 4.1 =< current ");
        // for Debug request param
        Log.v("", "acceptType:" + acceptType);
        Log.v("", "capture:" + capture);

        if (!enableFileUpload()) {
            Log.v("", "FileUpload is disable.");
            return;
        }

        // This overload has no WebView parameter. The handler is keyed and stored using the
        // WebView given to the constructor.
        FileChooserHandler fileChooserHandler = FileChooserHandlerFactory
            .createHandler(INTENT_CODE, REQUEST_FOR_CAMERA, webViewManager.getWebViewId(webView),
                    uploadFile, acceptType, capture);
        try {
            setFileChooserHandler(webView, fileChooserHandler);
            fileChooserHandler.startActivity(activity);
        } catch (ActivityNotFoundException e) {
            // Sends null so the page's file input is released instead of being left waiting for an
            // answer.
            uploadFile.onReceiveValue(null);
        }
    }
}
