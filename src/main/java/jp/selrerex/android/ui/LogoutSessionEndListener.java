/*
 * When the logout session ends, starts a background logout on the application. Error and normal
 * endings take the same path.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.logout.LogoutSessionListener;

/*** ログアウトコネクション切断を監視して強制ログアウトを起動する ***/
class LogoutSessionEndListener implements LogoutSessionListener {
	final SelrerexApplication application;

	LogoutSessionEndListener(SelrerexApplication application){
		super();
		this.application = application;
	}

	@Override
	public void onLogoutSessionEnd(boolean isError){
		application.doLogoutBackgroundSelrerex();
	}
}
