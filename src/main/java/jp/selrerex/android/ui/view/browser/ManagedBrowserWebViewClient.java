/*
 * Connects the WebView's callbacks to a WebViewHost and handles two prompts itself. Page start and
 * finish, resource loads, scale changes, SSL errors and URL overrides are logged and forwarded to
 * the host. Form resubmission and HTTP authentication are answered here with AlertDialogs. Errors
 * on attachment URLs go through the host's shouldOverrideUrlLoading, and the host's
 * onReceivedError is skipped for them.
 */
package jp.selrerex.android.ui.view.browser;

import android.app.AlertDialog;
import android.content.Context;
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

import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.common.util.StringUtils;

public class ManagedBrowserWebViewClient extends WebViewClient {
	private static String LOGTAG = "WebViewClientMain2";
	private Context context;
	private WebViewHost webViewManager;

	public ManagedBrowserWebViewClient(Context context, WebViewHost webviewmanager) {
		this.context = context;
		webViewManager = webviewmanager;
	}

	/**
	 * The yes button sends resend. The no button and dismissing the dialog (back key or a tap
	 * outside) both send dontResend, so a cancelled dialog still answers the WebView's pending
	 * message. Each message is checked for null before it is sent.
	 */
	private void onFormResubmissionLocal(final WebView view,
			final Message dontResend, final Message resend) {
		Log.v(LOGTAG, "onFormResubmission");
		final String title = context.getString(StringRes2.YesNo_NoticeTitle);
		final String msg = context.getString(StringRes2.YesNo_ConfirmFormResubmission);
		final String yesButton = context.getString(StringRes2.YesNo_YesBtnLabel);
		final String noButton = context.getString(StringRes2.YesNo_NoBtnLabel);
		new AlertDialog.Builder(context).setTitle(title).setMessage(
				msg).setPositiveButton(yesButton,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (resend != null) {
							resend.sendToTarget();
						}
					}
				}).setNegativeButton(noButton,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (dontResend != null) {
							dontResend.sendToTarget();
						}
					}
				}).setOnCancelListener(
				new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						if (dontResend != null) {
							dontResend.sendToTarget();
						}
					}
				}).show();
	}

	/**
	 * ベーシック認証ダイアログ表示する.
	 * @param webview WebView
	 * @param handler HTTPのパスワード要求handler
	 * @param url ホスト
	 * @param realm REALM
	 * @param username ユーザーID
	 * @param password パスワード
	 * @param preferences プリファレンス
	 */
	private void showHttpAuthDialog(final WebView webview,
			final HttpAuthHandler handler,
			final String url, final String realm,
			String username, String password,
			final String preferences) {
		// The inflated layout is captured by the OK listener, which reads the ID and password
		// fields from it only when the button is pressed.
		View layout = LayoutInflater.from(context).inflate(LayoutIds.browser_basicauth, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Enter the password").setView(layout);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// ダイアログの中のテキストボックスのテキストを取得
				EditText edt1 = (EditText) layout.findViewById(IdRes.Auth_Id);
				EditText edt2 = (EditText) layout.findViewById(IdRes.Auth_Password);
				String id = edt1.getText().toString();
				String passwd = edt2.getText().toString();
				// Storing the pair in the WebView lets onReceivedHttpAuthRequest reuse it for the
				// same host and realm without showing the dialog again.
				webview.setHttpAuthUsernamePassword(url, realm, id, passwd);
				handler.proceed(id, passwd);
			}
		});
		builder.setNegativeButton("CANCEL",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						handler.cancel();
					}
				});
		// The CANCEL button and a dismissed dialog both cancel the handler, so the auth request
		// gets an answer either way.
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				handler.cancel();
			}
		});
		builder.show();
	}

	@Override
	public void onFormResubmission(final WebView view,
			final Message dontResend, final Message resend) {
		onFormResubmissionLocal(view, dontResend, resend);
	}

	@Override
	public void onLoadResource(final WebView view, final String url) {
		Log.v(LOGTAG, "onLoadResource");
		super.onLoadResource(view, url);
		webViewManager.onLoadResource(view, url);
	}

	@Override
	public void onPageFinished(final WebView view, final String url) {
		Log.v("TIME", "onPageFinished:" + url + " title="+ view.getTitle());
		Log.v(LOGTAG, "onPageFinished:" + url + " title="+ view.getTitle());
		webViewManager.onPageFinished(view, url);
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
		Log.v("TIME", "onPageStarted:" + url);
		Log.v(LOGTAG, "onPageStarted:" + url);
		super.onPageStarted(view, url, favicon);
		webViewManager.onPageStarted(view, url, favicon);
	}

	/**
	 * onReceivedError.
	 *
	 * 添付ファイルの URL の場合は shouldOverrideUrlLoading に回す.
	 */
	@Override
	public void onReceivedError(final WebView view, final int errorCode,
			final String description, final String failingUrl) {
		Log.e(LOGTAG, ":" + errorCode + ":description:" + description + ":"
				+ failingUrl);
		// Example: an attachment URL that fails to load is offered to the host as a navigation. If
		// the host takes it (returns true), the view is cleared so the error page is not shown. If
		// the host returns false, the error is simply dropped.
		if (FileAccess.isAttachUrl(failingUrl)) {
			Log.v(LOGTAG, "onReceivedError:errorCode isAttachUrl");
			if (webViewManager.shouldOverrideUrlLoading(view, failingUrl)) {
				Log.v(LOGTAG, "onReceivedError:errorCode shouldOverrideUrlLoading stop");
				webViewManager.clearView(view);
			}
		} else {
			webViewManager.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

	/**
	 * HTTP 認証要求があった場合のイベントハンドラー
	 */
	@Override
	public void onReceivedHttpAuthRequest(final WebView view, final HttpAuthHandler handler,
			final String host, final String realm) {
		Log.v(LOGTAG, "onReceivedHttpAuthRequest");
		// Saved credentials are used only when the handler allows it, a view is present, the
		// WebView returns exactly two entries, and both entries are non-null. In every other case
		// the dialog asks the user.
		boolean useHttpAuthUsernamePassword = handler.useHttpAuthUsernamePassword();
		String password = null;
		String username = null;
		if (useHttpAuthUsernamePassword && view != null) {
			// Get the authentication info from the existing WebView
			String[] haup = view.getHttpAuthUsernamePassword(host, realm);
			if (haup != null && haup.length == 2) {
				username = haup[0];
				password = haup[1];
			}
		}

		if (password != null && username != null) {
			handler.proceed(username, password);
			
		} else {
			showHttpAuthDialog(view, handler, host, realm, null,
					null, null);
		}
	}

	@Override
	public void onReceivedSslError(final WebView view, final SslErrorHandler handler,
			final SslError error) {
		webViewManager.onReceivedSslError(view, handler, error);
	}

	/**
	 * WebView の View Scale(auto fit 時の scale) が変わった時に呼び出される.
	 */
	@Override
	public void onScaleChanged(final WebView view, final float oldScale, final float newScale) {
		Log.v(LOGTAG, "onScaleChanged");
		webViewManager.onScaleChanged(view, oldScale, newScale);
		super.onScaleChanged(view, oldScale, newScale);
	}

	/**
	 * shouldOverrideUrlLoading.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		Log.v(LOGTAG, "shouldOverrideUrlLoading:" + url);
		// An empty URL returns false without asking the host, so the WebView loads it itself.
		if (StringUtils.isEmpty(url)) {
			return false;
		}
		return webViewManager.shouldOverrideUrlLoading(view, url);
	}
}
