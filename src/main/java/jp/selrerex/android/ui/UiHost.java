/*
 * Gives UI code access to the hosting Activity. Resources, system services, alerts, dialogs,
 * action sheets, activity launches, session data and network start all go through it, so tasks and
 * helpers need no concrete Activity class.
 */
package jp.selrerex.android.ui;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Handler;

import javax.net.ssl.SSLException;

import jp.selrerex.android.ui.fragment.ResponseChoice;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.util.callbacks.ResultCallback;

/**
 * ActivityのUIへのアクセス用インタフェース
 *
 */
public interface UiHost {
	Resources getResources();
	Application getApplication();
	SelrerexApplication getSelrerexApplication();
	String getString(int resourceId);
	ContentResolver getContentResolver();
	PackageManager getPackageManager();
	<T> T getDataAccessInstance(Class<T> key);
	Handler getHandler();
	void finish();
	void showAlert(String title, String err,AlertCallback callback);
	void showAlertOnUiThread(String title, String err,AlertCallback callback);
	void showNetDialog(String text);
	void dismissNetDialog();
	/**
	 * Callers fill the sheet built here with items, then pass it to showActionSheet.
	 */
	ActionSheetDialog createActionSheet();
	void showActionSheet(ActionSheetDialog dialog);
	boolean isFinishing();
	void startActivityForResult(Intent intent, int requestFile);
	void startActivity(Intent intent);
	String getSessionId();
	void setGlobalObject(String key,Object obj);
	void showYesNoDialog(String title, String message, YesNoListener dialogHandler);
	void showYesNoDialogOnUiThread(String title, String message, YesNoListener dialogHandler);
	/**
	 * 証明書エラー時に証明書ポップアップを表示する。
	 *
	 * @param url アクセス先.
	 * @param e SSLエラー例外.
	 * @param errorMessage エラーメッセージ
	 * @param callback 選択結果を受け取るコールバック
	 */
	void showCertificateDialog(final String url, final SSLException e,
			final String errorMessage, final ResultCallback<ResponseChoice> callback);
	/**
	 * 通信処理開始.
	 *
	 * @param id 通信種別.
	 * @param req 通信内容
	 */
	void startNetAccess(int id, ApiRequest req);
}
