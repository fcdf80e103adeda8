/*
 * Handles a VIEW intent from a URL scheme. It stores the URL in the application, reads the
 * extensionNum and remoteNum parameters, and posts a callback request to the call control server
 * through CucmCallbackClient. An SSL certificate error opens a certificate dialog and a network
 * error shows an alert. Finish follows on each of these paths, and the UiHost members return null
 * or do nothing.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import java.util.Map;

import jp.selrerex.android.ui.util.CucmCallbackClient;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.SslCertificateException;

/**
 * コールバック発信処理のためのActivity
 * コールバック発信用のURISchemaを扱う
 */
public class CucmCallBackActivity extends BaseActivity implements UiHost {
	@Override
	protected void onCreate(Bundle savedInstanceState) {

	    super.onCreate(savedInstanceState);

	    // URLスキームから起動された場合の処理
	    Intent intent = getIntent();
	    // A launch from any other action skips the callback and goes straight to finish.
	    if(Intent.ACTION_VIEW.equals(intent.getAction())) {
	    	// URLスキームの設定
	    	String url = intent.getDataString();
	    	Log.i("CucmCallBackActivity", "url : " + url);
	    	mApplication.setUrlScheme(url);
	    	
	    	//　内線と外線の取得
	    	Map<String, String> prm = mApplication.getUrlSchemeParams();
	    	String extensionNumber = prm.get("extensionNum");
	    	String remoteNumber = prm.get("remoteNum");

	    	Log.d("CucmCallBackActivity","extensionNum : " + extensionNumber);
	    	Log.d("CucmCallBackActivity","remoteNum : " + remoteNumber);

	    	// コールバック発信（コールバックコントローラで処理）
	    	String url2 = mApplication.getCallCtlServerUrl();
	    	CucmCallbackClient tmp = new CucmCallbackClient(url2);
			// コールバックを発信
		    try {
				// The request runs inside onCreate, before finish, with the numbers taken from the
				// URL parameters, which may be null when absent.
				tmp.postCallBack(extensionNumber, remoteNumber);
			} catch (SslCertificateException sslE) {
				showCertificateDialog(sslE.getDestDomain(),sslE.getSSLException(),selrerexCertificateId, null);
			} catch (NetAccessException e) {
				showAlert("error", "コールバック発信に失敗しました");
			}
	    }
	    this.finish();
	  }

	public ActionSheetDialog createActionSheet() {
		return null;
	}
	public void showActionSheet(ActionSheetDialog as) {
	}
	@Override
	public Handler getHandler() {
		return null;
	}

}
