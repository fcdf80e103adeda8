/*
 * Application subclass that fixes this build's settings. It disables the URL setting, supplies a
 * fixed default URI, and maps the call action to the call widget provider. It uses a separate
 * certificate policy for the secure browser service when it connects outside the listed prefixes.
 * It also supplies logo and login-button drawables, enables call blocking, and registers three
 * mail-detail settings from string resources when it starts.
 */
package jp.selrerex.android.ui;

import android.appwidget.AppWidgetProvider;

import java.util.EnumSet;

import jp.selrerex.android.app.onedertalk.R;
import jp.selrerex.android.security.CertificatePolicy;
import jp.selrerex.android.ui.businesschat.BusinessChatApplication;
import jp.selrerex.android.widget.WidgetCallProvider;
import jp.selrerex.common.ssl.CertificateError;

public class SelrerexApplicationExtend extends BusinessChatApplication {

	@Override
	protected boolean isDisableUrlSetting() {
		return true;
	}

	@Override
	public String getDefaultUri() {
		return "https://app.chat.example/gw";
	}

	@Override
	public Class<? extends AppWidgetProvider> dispatchWidgetProvider(CallAction callAction) {
		// Only the call action has its own provider here; every other action falls back to the
		// parent class.
		switch (callAction) {
		case call:
			return WidgetCallProvider.class;
		}

		return super.dispatchWidgetProvider(callAction);
	}

	@Override
	public CertificatePolicy getDefaultCertificatePolicy(String serviceId) {
		// pass stays false only when the service ID is "securebrowserservice", the context URI is
		// non-null, and that URI starts with none of the listed prefixes.
		boolean pass = false;

		// セキュアブラウザが指定アドレス以外に接続する場合は独自のポリシーを返す
		if ("securebrowserservice".equals(serviceId)) {
			String strUri = getContextUri();

			if (strUri != null) {
				// Lower-casing makes the prefix test case-insensitive for the URI, so every entry
				// in the array must itself be lower case.
				strUri = strUri.toLowerCase();

				String[] addresses = new String[] {
						"https://groupware.example",
				};

				for (String address : addresses) {
					if (strUri.startsWith(address)) {
						pass = true;
						break;
					}
				}
			} else {
				// With no context URI there is nothing to compare, so the parent policy applies.
				pass = true;
			}
		} else {
			pass = true;
		}

		if (pass) {
			return super.getDefaultCertificatePolicy(serviceId);
		} else {
			// The policy for an unlisted destination includes every CertificateError value.
			return new CertificatePolicy(
					serviceId, false, false,
					EnumSet.allOf(CertificateError.class));
		}
	}

	@Override
	public int getAppLogoResourceId() {
		return R.drawable.app_logo;
	}

	@Override
	public int getLoginButtonResourceID() {
		return R.drawable.login_darkblue;
	}

	@Override
	public boolean isCallBlockEnabled() {
		return true;
	}


	@Override
	public void onCreate() {
		super.onCreate();

		/*
		 * アプリごとの独自設定を登録しておく。
		 */

		setGlobalSetting("maildetail_newmail_scheme", getString(R.string.MAILDETAIL_SCHEME));
		// These settings are registered once, after the parent's onCreate has run.
		setGlobalSetting("maildetail_newmail_host", getString(R.string.MAILDETAIL_HOST));
		setGlobalSetting("maildetail_newmail_pathprefix", getString(R.string.MAILDETAIL_PATH_PREFIX));
	}
}
