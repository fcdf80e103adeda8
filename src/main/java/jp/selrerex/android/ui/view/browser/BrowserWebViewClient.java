/*
 * Forwards WebView callbacks for the browser screen to WebBrowserActivity, and answers the
 * requests the WebView holds open: form resubmission, HTTP authentication and TLS certificate
 * errors. Page start, page finish, resource load, scale change and URL override events are logged
 * and passed on to the activity. Each pending Message, HttpAuthHandler or SslErrorHandler is
 * answered either at once or later from a dialog button or cancel listener.
 */
package jp.selrerex.android.ui.view.browser;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import jp.selrerex.android.data.file.ConnectionSettings;
import jp.selrerex.android.data.file.SslErrorHelper;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.security.SslErrorInfo;
import jp.selrerex.android.ui.WebBrowserActivity;

public class BrowserWebViewClient extends WebViewClient {
	
	private static String LOGTAG = "browser";
	
	private WebBrowserActivity _activity;
	/**
	 * Chooses the certificate error path; when null, certificate errors are left to httpsHandler.
	 */
	private final ConnectionSettings connectInfo;
    /**
     * Consulted only when connectInfo is null or uses a reverse proxy, to decide whether a
     * certificate error may be ignored.
     */
    private final CertificateErrorHandler httpsHandler;

	public BrowserWebViewClient(WebBrowserActivity activity, ConnectionSettings connectInfo, CertificateErrorHandler httpsHandler) {
		_activity = activity;
		this.connectInfo = connectInfo;
        this.httpsHandler = httpsHandler;
	}
	
	@Override
	public void onFormResubmission(WebView view, Message dontResend,
			Message resend) {
		onFormResubmissionLocal(view, dontResend, resend);
	}
	
	/**
	 * Asks the user whether to post the form data again; the WebView waits for one of the two
	 * Messages to be sent back. Yes sends resend, while No and cancelling the dialog both send
	 * dontResend. A null Message is skipped, so nothing is sent for that choice.
	 */
	private void onFormResubmissionLocal(WebView view, final Message dontResend,
			final Message resend) {
		Log.v(LOGTAG, "onFormResubmission");
		
		final String title = _activity.getString(StringRes2.YesNo_NoticeTitle);
		final String message = _activity.getString(StringRes2.YesNo_ConfirmFormResubmission);
		final String btnYes = _activity.getString(StringRes2.YesNo_YesBtnLabel);
		final String btnNo = _activity.getString(StringRes2.YesNo_NoBtnLabel);
		
		new AlertDialog.Builder(_activity)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(btnYes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								if (resend != null)
									resend.sendToTarget();
							}
						})
				.setNegativeButton(btnNo, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (dontResend != null)
							dontResend.sendToTarget();
					}
				})
				.setOnCancelListener(
						new DialogInterface.OnCancelListener() {
							
						@Override
						public void onCancel(DialogInterface dialog) {
							if (dontResend != null)
								 dontResend.sendToTarget();
							}
						}).show();
	}
	@Override
	public void onLoadResource(WebView view, String url) {
		Log.v(LOGTAG, "onLoadResource");
		super.onLoadResource(view, url);
		_activity.onLoadResource(view, url);		
	}
	@Override
	public void onPageFinished(WebView view, String url) {
        Log.v("TIME", "onPageFinished:" + url + " title=" + view.getTitle());
		Log.v(LOGTAG, "onPageFinished:" + url + " title=" + view.getTitle());
		_activity.onPageFinished(view, url);
		super.onPageFinished(view, url);
	}
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Log.v("TIME", "onPageStarted:" + url);
		Log.v(LOGTAG, "onPageStarted:" + url);
		super.onPageStarted(view, url, favicon);
		_activity.onPageStarted(view, url, favicon);
	}
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		Log.e(LOGTAG, ":" + errorCode + ":description:" + description + ":" + failingUrl);
        // An attachment URL is offered to the activity's override logic; if the activity takes it,
        // the error page is cleared and nothing is reported. If the activity declines, the error
        // is still not forwarded, because only the else branch reports errors.
        if (WebBrowserActivity.isAttachUrl(failingUrl)) {
            Log.v(LOGTAG, "onReceivedError:errorCode isAttachUrl");
            if (_activity.shouldOverrideUrlLoading(view, failingUrl)) {
                Log.v(LOGTAG, "onReceivedError:errorCode shouldOverrideUrlLoading stop");
                _activity.clearView(
                        view
                );
                return;
            }
        } else {
		    _activity.onReceivedError(view, errorCode, description, failingUrl);
        }
	}
	
	/**
	 * Inflates the browser_basicauth layout into a login dialog. OK first stores the typed
	 * credentials in the WebView under host and realm, so a later request for the same pair can
	 * reuse them, then proceeds with them. Cancel or dismissing with back cancels the request.
	 */
	private void showHttpAuthDialog(final WebView view, final HttpAuthHandler handler, final String host, final String realm,
			final String prevUsername, final String prevPassword, final String certificate) {
		final View textEntryView = LayoutInflater.from(_activity).inflate(LayoutIds.browser_basicauth, null);
		AlertDialog.Builder b = new AlertDialog.Builder(_activity);
		b.setTitle("Enter the password").setView(textEntryView);
		b.setPositiveButton(
			    "OK",
			    new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						final String username = ((EditText) textEntryView.findViewById(IdRes.Auth_Id)).getText().toString();
						final String password = ((EditText) textEntryView.findViewById(IdRes.Auth_Password)).getText().toString();
						view.setHttpAuthUsernamePassword(host, realm, username, password);
					    handler.proceed(username, password);
					}
				}).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				handler.cancel();
			}
		}).setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				handler.cancel();
			}
		});
		b.show();
	}
	@Override
	public void onReceivedHttpAuthRequest(final WebView view,
			final HttpAuthHandler handler, final String host,
			final String realm) {
		Log.v(LOGTAG, "onReceivedHttpAuthRequest");
		
		String[] up = null;
		// Saved credentials are read only when the handler allows it and the view exists; a result
		// that does not hold exactly two entries is dropped, so a one-element array leads to the
		// dialog.
		if(handler.useHttpAuthUsernamePassword() && view != null) {
			up = view.getHttpAuthUsernamePassword(host, realm);
			if (up != null && up.length != 2) {
				up = null;
			}
		}
		String name = null;
		String password = null;
		
		if (up != null) {
			name = up[0];
			password = up[1];
		}
			
		// Both entries must be non-null to skip the dialog; a saved name with a null password
		// still prompts the user.
		if(name != null && password != null) {
			handler.proceed(name, password);
		} else {
			showHttpAuthDialog(view, handler, host, realm, null, null, null); 
		}
	}
    /**
     *SSLエラーが発生した場合呼ばれる.
     */
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// With settings that use no reverse proxy, the error is ignored only when useNewProxyImpl
		// is set, and otherwise it is logged and cancelled. With no settings or a reverse proxy,
		// the error is turned into SslErrorInfo for httpsHandler to judge. Any branch that does
		// not return ends in cancel.
		if (connectInfo != null && !connectInfo.useReverseProxy()) {
			if (connectInfo.useNewProxyImpl()) {
				handler.proceed();
				return;
			} else {
				Log.e(LOGTAG, "unsupported connectInfo");
			}
		} else {
            SslErrorInfo sei = SslErrorHelper.createSSLErrorInfo(error);
            if (httpsHandler.ignoreError(sei)) {
                    handler.proceed();
                    return;
            }
        }
		handler.cancel();
	}
	@Override
	public void onScaleChanged(WebView view, float oldScale,
			float newScale) {
		Log.v(LOGTAG, "onScaleChanged");
        _activity.onScaleChanged(view, oldScale, newScale);
		super.onScaleChanged(view, oldScale, newScale);
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.v(LOGTAG, "shouldOverrideUrlLoading:" + url);
		// Returning true tells the WebView the activity handled the URL, so the WebView does not
		// load it itself.
		return _activity.shouldOverrideUrlLoading(view, url);
	}
}
