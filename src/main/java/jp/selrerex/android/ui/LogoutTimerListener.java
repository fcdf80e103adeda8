/*
 * Timer callback for logout expiry. It marks the timeout on the application, then asks the
 * application to save, and starts a background logout only when doSaveAction returns false.
 */
package jp.selrerex.android.ui;

import android.util.Log;

import jp.selrerex.android.ui.util.TimeListener;

/*** ログアウトタイマー割り込み通知 ***/
class LogoutTimerListener implements TimeListener {
	final SelrerexApplication application;

	LogoutTimerListener(SelrerexApplication application){
		super();
		this.application = application;
	}

	@Override
	public void onTimeArrived(){
		Log.i("SelrerexApplication", "Logout timer exipred.");
		
		// 時間切れフラグを立て、保存処理が行われなければバックグラウンドログアウト処理を呼び出す
		application.mTimeoutFlag = true;
		if(!application.doSaveAction()){
			application.doLogoutBackground();
		}
	}
}
