/*
 * Logs the current session out on the server, then clears the session on the application whether
 * or not the server call succeeds.
 */
package jp.selrerex.android.ui;

import android.util.Log;

import jp.selrerex.common.data.service.ServiceApi;
import jp.selrerex.common.data.service.ServiceRequest;

/*** バックグラウンドログアウトランナブル ***/
class BackgroundLogoutRunnable implements Runnable {
	final SelrerexApplication application;
	final ServiceApi service;

	BackgroundLogoutRunnable(SelrerexApplication application, ServiceApi service){
		super();
		this.application = application;
		this.service = service;
	}

	@Override
	public void run(){
		// ログアウトする
		if(application.isDebugMode()) Log.d(getClass().getSimpleName(), "Logout execute.");
		// With no session there is nothing to log out, so it returns without calling the server or
		// clearing anything.
		if(application.mSession == null){
			return;
		}
		String sessionId = null;
		if(application.mSession != null) sessionId = application.mSession.getSessionId();
		ServiceRequest request = new ServiceRequest(sessionId);
		try{
			// A failure here is only logged and does not reach the thread that runs this task.
			service.logoutUser(request);
		}catch(Exception e){
			Log.e(getClass().getSimpleName(), "Background logout", e);
		}finally{
			// This is in finally so the local session is cleared even when logoutUser throws.
			application.clearSession();
		}
	}
}
