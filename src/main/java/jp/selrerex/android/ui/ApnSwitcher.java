/*
 * Switches the device's preferred mobile APN to the one stored in preferences before network
 * access, then later restores the APN that was in use at the first check. StartChangeApn
 * classifies the state through CheckState. Negative codes are outcomes (skip, reselect, error),
 * and a positive code is the id of the APN to switch to. That APN is set and then watched by a
 * Handler-polled runnable until mobile data drops and reconnects. On success a 30-second delayed
 * task calls RestoreApn, which sets the startup APN back and runs a similar watcher guarded by the
 * static m_bRestoreLock.
 */
package jp.selrerex.android.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.List;

import jp.selrerex.android.data.file.ApnInfo;
import jp.selrerex.android.data.file.ApnManager;
import jp.selrerex.android.data.file.WifiStateChecker;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.view.LoggingProgressDialog;
import jp.selrerex.common.data.ApiRequest;

/**
 * m_bRestoreLock is 0 when idle, 1 once a restore watcher is posted, and 2 after that watcher sees
 * the link drop or waits past its limit. The switching watcher keeps waiting while it is 1 or
 * more.
 */
public class ApnSwitcher {
	// デフォルトAPNを保持
	static private String strDefaultApnName = "invalid";
	// 切り替えAPN処理実行タイミング
	Handler m_hApnHandler = new Handler();
	// 切り替えAPN処理を格納するRunnable
	private Runnable m_runApnThread = null;
	
	// 保存動作のロック用
	static public Object objApnLock = new Object();
	// APN安全復帰保存用のロック用
	static public Object objSafeRestoreLock = new Object();
	// 安全復帰APN施行タイミング用
	Handler m_hSafeRestoreApnHandler = new Handler();
	// カウンタ周期
	private static final int RENEW_INTERVAL = 100;
	// ログタグ
	private static final String TAG = "APNDebug";
	// 安全復帰APN処理を格納するRunnable
	private Runnable m_runSafeRestoreApnThread = null;
	
	/**
	 * Snapshot taken when the select dialog opens; the click handler indexes into it by the chosen
	 * position, so it has to match the items shown.
	 */
	List<ApnInfo> apnList;
	// RestoreApnLock用変数
	static int m_bRestoreLock;
	// ユーザーが選択したAPNを格納する変数
	String strSelectApnName = "";
	
	/**
	 * Static, so one delayed auto-restore is shared across instances; StartDelayedRestoreApn
	 * replaces it and killAutoRestoreApnThread removes it.
	 */
	private static Handler m_hRestoreApnHandler = new Handler();
	private static Runnable m_runRestoreApnThread; 
	/**
	 * Set after an APN-only switch (status 0, no request) so that RestoreApnForResumeWebBrowser
	 * restores once later.
	 */
	private static boolean m_bWebBrowser; 
	
	BaseActivity m_BaseActivity;
	ApnManager apnUtil;
    LoggingProgressDialog mNetDialog;
	/**
	 * Status and request handed to startNetAccess after a successful switch, and replayed when the
	 * user picks an APN from the dialog.
	 */
	int m_nStatus;
	ApiRequest m_Request;
	/**
	 * Progress-dialog text saved before it is replaced by the switching message; it is shown again
	 * once the switch succeeds.
	 */
	String m_strNextProcDlgMsg;
	/**
	 * When true, picking an APN reopens the network dialog before the switch restarts.
	 */
	boolean m_bReSelect;
	
	ApnSwitcher(BaseActivity activity) {
		m_BaseActivity = activity;
		apnUtil = new ApnManager(m_BaseActivity);
	}
	
	/**
	 * APNの状態をチェックし、必要であればAPNを切り替えます
	 */
	public void StartChangeApn(int status, ApiRequest request, LoggingProgressDialog dlg) {

		
		m_nStatus = status;
		m_Request = request;

		String storeapnid = m_BaseActivity.getResources().getString(StringRes2.AppSharedPref_StoreApnIdKey);
		// An unset preference falls back to the "unestablished" string, which then appears in the
		// -13 and -14 error messages.
		String defaultApnName = m_BaseActivity.mAppPrefs.getString(storeapnid, m_BaseActivity.getString(StringRes2.ChangeApn_Unestablished));
		int iState;
		
		/*
		 * ダイアログを表示しないときとかはnullがくるはずなので、
		 * nullがきても前回のダイアログを保持する。
		 */
		if (dlg != null){
			mNetDialog = dlg;
		}
		
		// Any pending 30-second auto-restore is cancelled first so it cannot set the old APN back
		// in the middle of this switch.
		killAutoRestoreApnThread();

		// 強制アンロックチェック
		if((m_runSafeRestoreApnThread == null) && (m_bRestoreLock != 0)){
			Log.w(TAG, "force unlock restore");
			synchronized (objSafeRestoreLock) {
				m_bRestoreLock = 0;
			}
		}
		
		// CheckState(false) gives a negative outcome code, 0 when the stored APN is already in
		// use, or the positive id of the APN to switch to.
		iState = CheckState(false);
		switch (iState) {
		case 0:
			// 自動APN復帰処理開始
			StartDelayedRestoreApn();
			
			// OK処理開始
			onApnSettingSuccess();
			return;
			
		// ---------------
		// 切り替え不要・その他
		// ---------------
		case -1:	// キャリアがAPNをサポートしていないので返す。
		case -2:	// wifiが有効なアクセス
		case -3:	// 切り替えが無効
			// OK処理開始
			onApnSettingSuccess();
			return;
			
		// ---------------
		// APNを選択し直す
		// ---------------
		case -4:	// 現在のAPNが取得できない
		case -8:	// 指定のAPNが見つからない
		case -6:	// 指定のAPNのIDが無効
		case -5:	// 3Gが無効
			// These codes mean the stored APN cannot be used as it is, so the user picks one;
			// picking saves it and calls StartChangeApn again.
			showApnSelectDialog();
			return;
			
		// ---------------
		// SIMカードのエラー
		// ---------------
		case -10:	// SIMカードが存在しない
		case -11:
		case -9:
			onApnSettingError(m_BaseActivity.getString(StringRes2.Alert_NetAlertTitle),
					m_BaseActivity.getString(StringRes2.Alert_ApnErrorSimCard));
			return;
			
		// ---------------
		// システムエラー
		// ---------------
		case -7:
			onApnSettingError(m_BaseActivity.getString(StringRes2.Alert_NetAlertTitle),
					m_BaseActivity.getString(StringRes2.Alert_ApnError));
			return;
			
		case -12:
			onApnSettingSuccess();
			return;
			
		// ---------------
		// APNの書き込み権限無効（かつ他エラー）
		// ---------------
		case -13:
			onApnSettingError(m_BaseActivity.getString(StringRes2.Alert_NetAlertTitle),
					String.format(m_BaseActivity.getString(StringRes2.Alert_ApnPermissionError), defaultApnName));
			return;

		case -14:
			onApnSettingError(m_BaseActivity.getString(StringRes2.Alert_NetAlertTitle),
					String.format(m_BaseActivity.getString(StringRes2.Alert_ApnErrorMissing2), defaultApnName));
			return;
			
		// ---------------
		// 切り替え先のAPNのID
		// ---------------
		default:		// 普通に動作させる。
			// Any positive code is an APN id from the device list; for example, a return of 5
			// makes APN 5 preferred before the watcher starts.
			ApnManager util = this.apnUtil;
			
			Log.d(TAG, "ChangeAPN >> " + 
					util.getApn(iState).getId() + " : " + 
					this.apnUtil.getApn(iState).getName());
			
			this.apnUtil.setDefaultApn(iState);
			
			if(mNetDialog != null){
				String strMessage = m_BaseActivity.getString(StringRes2.NetDialog_ChangeAPNMessage);

				// Only a message other than the switching text is saved, so a repeated switch does
				// not replace the original message with the switching one.
				if(!mNetDialog.strMessage.equals(strMessage)){
					// ダイアログからメッセージ取得
					m_strNextProcDlgMsg = mNetDialog.strMessage;
				}
				
				m_BaseActivity.updateNetDialogMessage(strMessage);
			}

			m_runApnThread = SafeTransitionApnThread();
			Log.i(TAG, "SafeTransitionApnThread >> Start");
			
			// The watcher first runs after 1 ms on this object's Handler and then reposts itself
			// every 100 ms.
			m_hApnHandler.postDelayed(m_runApnThread, 1);
			
			return;
		}
	}
	
	/**
	 * APNの切り替えが有効かどうかを返します
	 */
	public boolean isChangeApn(){
		String changeApnKey = m_BaseActivity.getResources().getString(StringRes2.AppSharedPref_ChangeApnKey);
		// A missing preference means switching is off.
		return m_BaseActivity.mAppPrefs.getBoolean(changeApnKey, false);
	}
	
	public boolean isWriteApnSettingPermission(){
		return apnUtil.isWriteApnSetting();
	}
	
	
	protected void killAutoRestoreApnThread(){
		m_hRestoreApnHandler.removeCallbacks(m_runRestoreApnThread);
		Log.w(TAG, "AutoRestoreThread() >> Kill");
	}
	
	/**
	 * APNの安全復帰スレッドを生成します
	 */
	private Runnable CreateSafeRestoreApnThread(){
		return new Runnable() {
			private int count = 0;
			private int state = 0;
			
			public void run() {
				boolean check = false;
				// Reposting delay; it drops to 1 ms after reconnecting so that state 2 runs at
				// once.
				long interval = 100;

				if (state == 0) {
					count++;
					check = checkConnect();
					
					Log.w(TAG, "RestoreCheck : " + check);

					if (check == false) {
						Log.i(TAG, "SafeRestoreApnThread() >> Stop APN");

						state = 1;
						count = 0;
						synchronized (objSafeRestoreLock) {
							m_bRestoreLock = 2;
						}
					} else {
						// Even if no drop is seen, after 101 polls it moves on to waiting for
						// reconnection.
						if (count > RENEW_INTERVAL) {
							state = 1;
							count = 0;
							synchronized (objSafeRestoreLock) {
								m_bRestoreLock = 2;
							}
						}
					}
				} else if (state == 1) {

					count++;
					check = checkConnect();
					
					Log.d(TAG, "RestoreCheck : " + check);
					
					if (check == true) {
						Log.w(TAG, "SafeRestoreApnThread() >> Restore APN Successed");
						state = 2;
						count = 0;
						interval = 1;
					} else {
						if (count > RENEW_INTERVAL) {
							// タイムアウトしたのでロックを解除して終了
							synchronized (objSafeRestoreLock) {
								// Returning without reposting ends the watcher after the timeout.
								m_bRestoreLock = 0;
							}
							return;
						}
					}
				} else if (state == 2) {
					safeRestoreApnCancel();
					return;
				}
				
				m_hSafeRestoreApnHandler.postDelayed(this, interval);
			}
		};
		
	}
	

	/**
	 * Checks in order: Wi-Fi on (-2), no SIM (-10), one operator skipped (-1), switching disabled
	 * (-3). It then branches on whether APN settings are writable. With isReturn true and writable
	 * settings it returns 0 at once.
	 */
	protected int CheckState(boolean isReturn) {

		// wifiが有効かどうかチェックする
		if (new WifiStateChecker(m_BaseActivity).IsEnable()) {
			Log.w(TAG, "wifiが有効なのでAPN切り替えを飛ばします。");
			return -2;
		}

		TelephonyManager tm = (TelephonyManager)m_BaseActivity.getSystemService(Context.TELEPHONY_SERVICE);
		String strOperatorName = tm.getSimOperatorName();	// 移動体通信事業者
		// simの状態を所得
		int simState = tm.getSimState();
		Log.i(TAG, "SimState : " + simState);
		
		// simが存在しなかったらアラートを表示する
		if (simState == TelephonyManager.SIM_STATE_ABSENT){
			Log.w(TAG, "SIMがない");
			return -10;
		}

		// キャリアがAPNをサポートしていない場合を飛ばす
		if(strOperatorName.equals("KDDI")){
			Log.w(TAG, "キャリアがAPNをサポートしていないので切り替え処理を飛ばします。");
			return -1;
		}

		// そもそも切り替えが敵用されてなかったら終了
		if(isChangeApn() == false){
			return -3;
		}
		
		// 書き込み権限がないとき
		if(!isWriteApnSettingPermission()){
			String storeapnid = m_BaseActivity.getResources().getString(StringRes2.AppSharedPref_StoreApnIdKey);
			String defaultApnName = m_BaseActivity.mAppPrefs.getString(storeapnid, m_BaseActivity.getString(StringRes2.ChangeApn_Unestablished));
			
			try{
				String currApnId = apnUtil.getCurrentPreferredApn().getName();
				// 指定のAPNに切り替わっている
				if(defaultApnName.equals(currApnId)){
					Log.w(TAG, "APN設定の書き込み権限が無効。APNが指定のものに既に切り替わっている。");
					return 0;
				}	else {
					List<ApnInfo> apnList = apnUtil.getApnList();
					for(ApnInfo info :apnList){
						// 名前が一致してIDが有効なものを検索する
						if(info.getName().equals(defaultApnName) && info.getId() > 0){
							Log.w(TAG, "APN設定の書き込み権限が無効。APNが指定のものに切り替わっていない。");
							return -13;
						}
					}
					// メジャーエラー
					Log.w(TAG, "APN設定の書き込み権限が無効。指定したAPNが端末に登録されていない。");
					return -14;
				}
			}catch(Exception e){
				Log.e(TAG, "CheckState() >> " + e.toString());
				return -7;
			}
		} else {
			
			// 復帰処理時だけ権限が有効な機種に対するスルー処理
			// 復帰処理時
			if(isReturn){
				return 0;
			}

			String storeapnid = m_BaseActivity.getResources().getString(StringRes2.AppSharedPref_StoreApnIdKey);
			String defaultApnName = m_BaseActivity.mAppPrefs.getString(storeapnid, m_BaseActivity.getString(StringRes2.ChangeApn_Unestablished));
			ApnManager util = this.apnUtil;
			
			ApnInfo currentPreApn = util.getCurrentPreferredApn();
			
			if(currentPreApn == null){
				Log.w(TAG, "APNの設定が存在しません。 name = " + defaultApnName);
				return -4;
			}
			
			// Records the APN in use before the first switch so RestoreApn can return to it; it
			// stays until RestoreApn resets it to "invalid".
			if(strDefaultApnName.equals("invalid")){
				strDefaultApnName = currentPreApn.getName();
				Log.i(TAG, "DeviceCurrentAPN : " + currentPreApn.getId() + " : " + currentPreApn.getName());
			}
			
			// 既に切り替わっているかどうかを判定する
			if(currentPreApn.getName().equals(defaultApnName)) {
				if(checkConnect()){
					Log.w(TAG, "既にAPNが切り替わっている。");
					return 0;
				}
				Log.w(TAG, "3Gが無効");
				return -5;
			} else {
				try {
					List<ApnInfo> apnList = util.getApnList();
					
					// The first name match decides: a positive id is returned as the target,
					// anything else gives -6; no match falls through to -8.
					for(ApnInfo info :apnList){
						// 名前が一致するものを検索する
						if(info.getName().equals(defaultApnName)) {
							if(info.getId() > 0){
								return (int) info.getId();
							}
							Log.w(TAG, "目的のAPNが取得できたが、IDが無効 ApnId = " + info.getId());
							return -6;
						}
					}
				}catch(Exception e){
					Log.e(TAG, "CheckState() >> " + e.toString());
					return -7;
				}
			}
		}
		
		// 指定のAPNが見つからない
		return -8;
	}
	
	/**
	 * Replaces any pending auto-restore with a new one that calls RestoreApn after 30 seconds
	 * (1000 * 30 ms).
	 */
	final void StartDelayedRestoreApn(){
		if(m_runRestoreApnThread != null){
			Log.e(TAG, "AutoRestoreApn >> remove thread");
			synchronized(m_runRestoreApnThread){
				m_hRestoreApnHandler.removeCallbacks(m_runRestoreApnThread);
			}
		}
		
		Log.i(TAG, "AutoRestoreApn >> start thread");
		m_runRestoreApnThread = new Runnable(){
			public void run() {
				Log.w(TAG, "AutoRestoreApn >> proccess restore APN");
				RestoreApn();
			}
		};
		
		m_hRestoreApnHandler.postDelayed(m_runRestoreApnThread, 1000 * 30);
	}
	
	/**
	 * APNの切り替えを戻すを安全に行う
	 * @return 既に元のAPNに戻っていればtrue
	 */
	public boolean RestoreApn(){

		// The pending auto-restore is dropped because this call either is that restore or
		// supersedes it.
		killAutoRestoreApnThread();

		// With isReturn true, CheckState never yields a positive id here; only a negative code,
		// such as Wi-Fi on, no SIM or switching off, aborts with false.
		int returnValue = CheckState(true);
		if(returnValue < 0)		return false;
		
		// If the preferred APN already matches the recorded startup APN, it returns true.
		// Otherwise the first list entry with that name becomes preferred, a restore watcher
		// starts, and it returns false. Every path resets the recorded name to "invalid".
		synchronized(objApnLock){
			String changeApnKey = m_BaseActivity.getResources().getString(StringRes2.AppSharedPref_ChangeApnKey);
			boolean changeApn = m_BaseActivity.mAppPrefs.getBoolean(changeApnKey, false);
			ApnInfo prefApnInfo = apnUtil.getCurrentPreferredApn();
			List<ApnInfo> apnInfo = apnUtil.getApnList();
			
			if(prefApnInfo != null){
				if(changeApn == true){
					if(prefApnInfo.getName().equals(strDefaultApnName)){
						strDefaultApnName = "invalid";
						return true;
					} else {
						
						for(int i = 0, len = apnInfo.size(); i < len; i++){
							ApnInfo info = apnInfo.get(i);
							
							// 起動時のAPNと合致するか
							if(info.getName().equals(strDefaultApnName)){
								
								Log.e("APNDebug", "RestoreAPN >> " + info.getId() + " : " + info.getName());
								
								apnUtil.setDefaultApn(info.getId());
								
								// 遅延処理にかける
								safeRestoreApn();
								break;
							}
						}
					}
				}
			}
			
			strDefaultApnName = "invalid";
			return false;
		}
	}

	/**
	 * Stops the restore watcher and clears the lock, which lets a waiting switching watcher
	 * continue.
	 */
	protected void safeRestoreApnCancel(){
		m_hSafeRestoreApnHandler.removeCallbacks(m_runSafeRestoreApnThread);
		Log.e(TAG, "SafeRestoreApnThread() >> Kill");
		synchronized (objSafeRestoreLock) {
			m_bRestoreLock = 0;
		}
	}
	
	/**
	 * Uses the same drop-then-reconnect states as the restore watcher. If state 1 times out after
	 * 101 polls, APN selection reopens. After reconnecting, it restores the dialog text, arms the
	 * 30-second restore and reports success.
	 */
	private Runnable SafeTransitionApnThread(){
		return new Runnable() {
			private int count = 0;
			private int state = 0;
			
			public void run() {
				// While the lock is 1 or 2, it reposts every 100 ms so switching waits for a
				// running restore.
				if(m_bRestoreLock >= 1){
					Log.i(TAG, "SafeRestoreLock");
					m_hApnHandler.postDelayed(this, 100);
					return;
				}
				
				if(m_bRestoreLock != 0)	safeRestoreApnCancel();

				if (state == 0) {
					count++;
					boolean check = checkConnect();
					
					Log.w(TAG, "Check : " + check);
					
					if (!check) {
						Log.i(TAG, "SafeTransitionApnThread() >> Stop APN");
						
						state = 1;
						count = 0;
					} else {
						if (count > RENEW_INTERVAL) {
							state = 1;
							count = 0;
						}
					}
				} else if (state == 1) {
					count++;
					boolean check = checkConnect();
					
					Log.d(TAG, "Check : " + check);
					
					if(check) {
						Log.w(TAG, "SafeTransitionApnThread() >> Change APN Successed");
						state = 2;
						count = 0;
					} else {
						if (count > RENEW_INTERVAL) {
							Log.e(TAG, "Check : Timeout!");
							onApnSettingTimeOut();
							showApnSelectDialog();
							return;
						}
					}
				} else if (state == 2) {
					// APN切り替え成功
					if(mNetDialog != null){
						m_BaseActivity.updateNetDialogMessage(m_strNextProcDlgMsg.toString());
					}
					
					StartDelayedRestoreApn();
					onApnSettingSuccess();
					return;
				}
				
				m_hApnHandler.postDelayed(this, 100);
			}
			
			private void onApnSettingTimeOut(){
			}
		};
	}
	
	/**
	 * Status 0 with no request means only the APN was wanted. In that case the auto-restore is
	 * cancelled, the activity is told, and m_bWebBrowser defers the restore to
	 * RestoreApnForResumeWebBrowser. Every other case continues to startNetAccess with the saved
	 * status and request.
	 */
	final void onApnSettingSuccess(){
		if(m_nStatus == 0){
			if(m_Request == null){		// APNの切り替えのみ
				killAutoRestoreApnThread();
				m_BaseActivity.onDidFinishedApnSetting();
				m_bWebBrowser = true;
				return;
			}
		}
		// 総合的な成功処理に移行
		m_BaseActivity.startNetAccess(m_nStatus, m_Request, true);
	}
	
	/**
	 * An error ends the network flow: the activity is notified, the progress dialog is closed and
	 * an alert is shown.
	 */
	private void onApnSettingError(String title, String message){
		m_BaseActivity.onExecuteNetAccess();
		m_BaseActivity.dismissNetDialog();
		m_BaseActivity.showAlert(title, message);
	}
	
	/**
	 * Starts the restore watcher after 100 ms and sets the lock to 1, which makes any switching
	 * watcher wait.
	 */
	private void safeRestoreApn(){
		m_runSafeRestoreApnThread = CreateSafeRestoreApnThread();
		m_hSafeRestoreApnHandler.postDelayed(m_runSafeRestoreApnThread, RENEW_INTERVAL);
		Log.i(TAG, "SafeRestoreApnThread >> Start");
		synchronized (objSafeRestoreLock) {
			m_bRestoreLock = 1;
		}
	}
	
	/**
	 * Returns true when any network of mobile type reports connected; Wi-Fi is not considered.
	 */
	final boolean checkConnect(){
		boolean check = false;
		ConnectivityManager con = (ConnectivityManager)m_BaseActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// すべての通信情報取得
		NetworkInfo[] info = con.getAllNetworkInfo();
		for(NetworkInfo in : info){
			// モバイル回線で接続されているか
			if (in.getType() == ConnectivityManager.TYPE_MOBILE
				&&
			    in.isConnected()	) {
				check = true;	// ●3g接続されている
				break;
			}
		}
		return check;
	}
	
	/**
	 * 後で行うネットワーク接続のステータスとリクエストを保持する。
	 */
	public void reservNetAccess(int status, ApiRequest req){
		m_nStatus = status;
		m_Request = req;
	}
	
	/**
	 * Storing a name also turns switching on, so CheckState no longer returns -3 afterwards.
	 */
	final void saveApnName(String apnName){
		SharedPreferences.Editor e = m_BaseActivity.mAppPrefs.edit();
		e.putString(m_BaseActivity.getResources().getString(StringRes2.AppSharedPref_StoreApnIdKey), apnName);
		e.putBoolean(m_BaseActivity.getResources().getString(StringRes2.AppSharedPref_ChangeApnKey), true);
		e.commit();
	}

	final void showApnSelectDialog(){
		showApnSelectDialog(false);
	}

	/**
	 * Lists every device APN by name. The dialog cannot be dismissed with back, so the user must
	 * pick an APN or press cancel.
	 */
	public void showApnSelectDialog(boolean bReSelect){
		m_bReSelect = bReSelect;
		// ダイアログ表示（選択されるまで動作停止）
		AlertDialog.Builder builder = new AlertDialog.Builder(m_BaseActivity);
		
		apnList = apnUtil.getApnList();

		int len = apnList.size();
		CharSequence[] items = new CharSequence[len];
		for(int i = 0; i < len; i++){
			items[i] = apnList.get(i).getName();
		}
		builder.setTitle(m_BaseActivity.getString(StringRes2.ChangeApn_SelectDialogTitle));
		builder.setItems(items, new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which) {
				// Picking saves the name and reruns StartChangeApn with the saved status and
				// request, passing null so the current progress dialog is kept.
				strSelectApnName = apnList.get(which).getName();
				
				saveApnName(strSelectApnName);
				if(m_bReSelect){
					String strMessage = m_BaseActivity.getString(StringRes2.NetDialog_ChangeAPNMessage);
					m_BaseActivity.showNetDialog(strMessage);
				}
				StartChangeApn(m_nStatus, m_Request, null);
			}
		});
		builder.setNegativeButton(m_BaseActivity.getString(StringRes2.NetDialog_CancelLabel),
				new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int which) {
						Log.e("APNDebug", "キャンセルボタン押しました");
						// Cancel closes the progress dialog and hands control back to the
						// activity.
						m_BaseActivity.dismissNetDialog();
						m_BaseActivity.onNetDialogCancelClicked();
					}
				});
		builder.setCancelable(false);
		builder.create().show();
	}
	
	/**
	 * ブラウザの遷移によるフォーカス移動を検知して、APNを戻す
	 */
	public void RestoreApnForResumeWebBrowser(){
		// Clearing the flag right after means RestoreApn runs at most once per APN-only switch.
		if(m_bWebBrowser){
			RestoreApn();
			m_bWebBrowser = false;
		}
	}
	
	/*
	 * APN切り替え監視スレッドを停止する
	 */
	public void onCancel() {
		// Stops only the switching watcher; the restore watcher and the auto-restore are left as
		// they are.
		m_hApnHandler.removeCallbacks(m_runApnThread);
		Log.e(TAG, "SafeTransitionApnThread() >> Kill");
	}
}
