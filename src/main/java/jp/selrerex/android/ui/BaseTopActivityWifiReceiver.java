/*
 * Watches connectivity broadcasts and offers to switch the VPN as a configured Wi-Fi network comes
 * and goes. When the network drops after a listed Wi-Fi was in use, it asks after one second
 * whether to reconnect the VPN with stored temporary credentials. When a listed SSID connects, it
 * marks Wi-Fi as in use and asks after five seconds whether to disconnect the VPN. Static counters
 * on BaseTopActivity and the application's Wi-Fi flag carry state between broadcasts. The
 * receiving context must be a BaseTopActivity.
 */
package jp.selrerex.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.os.Handler;
import android.util.Log;

import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.util.AnyConnectHelper;
import jp.selrerex.android.ui.util.LoginUrlParams;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.util.StringUtils;

final class BaseTopActivityWifiReceiver extends BroadcastReceiver {

		/**
		 * Set on every broadcast; the callbacks and isTranslationSSID cast it to BaseTopActivity.
		 */
		Context mContext;

		YesNoListener disconnectedCallback;
		YesNoListener connectedCallback;

		/**
		 * Starts the VPN client with the named profile and prefills the user and password. It
		 * registers success and error URIs, and the success URI carries the URL-encoded user id,
		 * password and auth key back to the app. A NetAccessException from the helper is shown as
		 * an error alert on the activity.
		 */
		protected void anyConnect_Connect(Context context, String profileName,
				String userId, String password, String authKey) {

			final long timerId = PerfTimer.start();

			final LoginUrlParams params = new LoginUrlParams();

			params.setPrefillUserName(userId);
			params.setPrefillPassword(password);

			params.setOnSuccess("selrerex://vpn-notify?state=success&userid="
					+ Uri.encode(userId) + "&password=" + Uri.encode(password)
					+ "&authkey=" + Uri.encode(authKey));
			params.setOnError("selrerex://vpn-notify?state=error");

			try {
				AnyConnectHelper.connectName(context, profileName, params);

			} catch (NetAccessException ne) {
				final BaseTopActivity baseActivity = (BaseTopActivity) context;
				final String errorTitle = context
						.getString(StringRes2.Generic_Error);
				final String errorMsg = context
						.getString(StringRes2.Alert_AnyConnectAppError);
				baseActivity.showAlert(errorTitle, errorMsg);

			}

			PerfTimer.end(timerId);
		}

		protected void anyConnect_DisConnect(Context context) {
			final long timerId = PerfTimer.start();
			AnyConnectHelper.disconnect(context);
			PerfTimer.end(timerId);
		}

		/**
		 * Returns true when connectSSID exactly equals one entry of the comma-separated list.
		 * Entries are not trimmed: "a, b" splits into "a" and " b", so "b" does not match.
		 */
		protected boolean isTranslationSSID(String connectSSID) {

			final long timerId = PerfTimer.start();
			
			BaseTopActivity activity = (BaseTopActivity) mContext;

			final String[] ssid = activity.mApplication.getWifiSSIDList()
					.split(",");

			for (int count = 0; count < ssid.length; count++) {
				if (ssid[count].equals(connectSSID)) {
					return true;
				}
			}

			PerfTimer.end(timerId);
			
			return false;
		}

		@Override
		public void onReceive(Context context, Intent intent) {

			final long timerId = PerfTimer.start();

			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// A null active network means there is no connection at all.
			NetworkInfo netInfo = cm.getActiveNetworkInfo();

			// Read before this broadcast changes anything. It tells whether a listed Wi-Fi was
			// marked in use when the network dropped.
			final boolean beforeWifiFlag = ((BaseTopActivity) context).mApplication.isWifiConectFlag();

			mContext = context;

			// 汎用的な表題
			final String DIALOG_TITLE = context
					.getString(StringRes2.YesNo_NoticeTitle);

			// ネットワークに接続されていなくて、かつ、beforeWifiFlag==trueの場合（＝ネットワークから切断された場合）
			if (netInfo == null && beforeWifiFlag) {

				// Counts disconnect broadcasts since the last answer. For example, three drops
				// before the user answers post only one dialog, and either answer resets the count
				// to zero so the next drop prompts again.
				BaseTopActivity.countWifiDisConnect++;

				String DIALOG_MSG = context
						.getString(StringRes2.YesNo_VPN_WifiDisConnectMessage);

				// The callback is rebuilt on every disconnect broadcast, but the posted dialog
				// keeps the instance it was given when the count was 1.
				disconnectedCallback = new YesNoListener() {
					public void performNo() {
						BaseTopActivity.countWifiDisConnect = 0;
					}

					public void performYes() {
						BaseTopActivity.countWifiDisConnect = 0;

						// An empty configured profile falls back to the application's
						// VPN_PROFILE_NAME.
						final String profileName = StringUtils.isEmpty(((BaseTopActivity) mContext).mApplication
								.getAnyConnectClientConnectionProfile()) ? ((BaseTopActivity) mContext).mApplication.VPN_PROFILE_NAME
								: ((BaseTopActivity) mContext).mApplication
										.getAnyConnectClientConnectionProfile();

						final String userId = ((BaseTopActivity) mContext).mApplication
								.getAnyConnectTempUserId();
						final String password = ((BaseTopActivity) mContext).mApplication
								.getAnyConnectTempPassword();
						final String authKey = ((BaseTopActivity) mContext).mApplication
								.getAnyConnectTempAuthKey();

						// After the reconnect attempt the flag is cleared, so later broadcasts
						// with no network no longer count as leaving the listed Wi-Fi.
						anyConnect_Connect(mContext, profileName, userId,
								password, authKey);
						((BaseTopActivity) mContext).mApplication
								.setWifiConectFlag(false);
					}
				};

				// １回のみ出す様にする
				if (BaseTopActivity.countWifiDisConnect == 1) {
					// The dialog runs one second later on this thread's looper rather than inside
					// onReceive.
					final Handler handler = new Handler();
					final YesNoDialogRunnable runErrorAlert = new YesNoDialogRunnable();
					runErrorAlert.setContext(context);
					runErrorAlert.setMessage(DIALOG_MSG);
					runErrorAlert.setTitle(DIALOG_TITLE);
					runErrorAlert.setDialoghandler(disconnectedCallback);

					handler.postDelayed(runErrorAlert, 1 * 1000);
				}

				Log.d("WifiReceiver", "Don't have Wifi Connection");

				return;

			} else if (netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_WIFI) {

				// The Wi-Fi manager is a static field on BaseTopActivity, so it has to be set
				// before a Wi-Fi broadcast arrives.
				WifiInfo connectWifi = BaseTopActivity.mWifiManager.getConnectionInfo();

				String SSID = connectWifi.getSSID();

				if (isTranslationSSID(SSID)) {

					// Counts connect broadcasts for a listed Wi-Fi. Only the first posts a dialog,
					// and either answer resets the count to zero.
					BaseTopActivity.countWifiConnect++;

					// The flag is set before any answer, so the next broadcast without a network
					// is treated as leaving this Wi-Fi even if the user never responds.
					String DIALOG_MSG = context
							.getString(StringRes2.YesNo_VPN_WifiConnectMessage);

					((BaseTopActivity) mContext).mApplication
							.setWifiConectFlag(true);

					connectedCallback = new YesNoListener() {
						public void performNo() {
							BaseTopActivity.countWifiConnect = 0;
						}

						public void performYes() {
							BaseTopActivity.countWifiConnect = 0;
							anyConnect_DisConnect(mContext);
						}
					};

					// １回のみ出す様にする
					if (BaseTopActivity.countWifiConnect == 1) {
						final Handler handler = new Handler();
						final YesNoDialogRunnable runErrorAlert = new YesNoDialogRunnable();
						runErrorAlert.setContext(context);
						runErrorAlert.setMessage(DIALOG_MSG);
						runErrorAlert.setTitle(DIALOG_TITLE);
						runErrorAlert.setDialoghandler(connectedCallback);

						// Waits five seconds before showing the disconnect-VPN prompt, compared
						// with one second for the reconnect prompt.
						handler.postDelayed(runErrorAlert, 5 * 1000);
					}

				}

				PerfTimer.end(timerId);
			}

		}
	}
