/*
 * Copies a web service account's properties into ConnectionSettings and logs the result.
 * Properties are looked up by fixed numeric IDs 1 to 5 through ServiceAccountUtil.getTextFromId.
 * The same numbers label the log lines, and the password is logged only as a fixed mask.
 */
package jp.selrerex.android.ui;

import android.util.Log;

import java.util.List;

import jp.selrerex.android.data.file.ConnectionSettings;
import jp.selrerex.android.data.file.ServiceAccountUtil;
import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.data.preference.ServiceAccount;

/**
 * WEBサービスアカウントから接続情報を取得する情報
 */
class WebAccountSupport {
	/**
	 * Property IDs in the account's list; log prints each setting after its matching number.
	 */
	private static final int WEB_HOST = 1;
	private static final int WEB_HOMEURL = 2;
	private static final int WEB_USERID = 3;
	private static final int WEB_PASSWD = 4;
	private static final int WEB_CONNECTTYPE = 5;

	/** 接続情報をログ出力する(パスワードは伏せる)
	 * 
	 * @param settings
	 */
	public static void log(ConnectionSettings settings) {
		Log.i(WebBrowserActivity.LOGTAG,"1="+settings.getHostUrl());
		Log.i(WebBrowserActivity.LOGTAG,"2="+settings.getHomeUtl());
		Log.i(WebBrowserActivity.LOGTAG,"3="+settings.getUserId());
		// The password value is never read here, so it does not appear in the log.
		Log.i(WebBrowserActivity.LOGTAG,"4="+"****");
		Log.i(WebBrowserActivity.LOGTAG,"5="+settings.getConnectType());
	}

	/** WEBサービスアカウントから接続情報を取得して格納する
	 * 
	 * @param settings
	 * @param account
	 */
	public static void setData(ConnectionSettings settings, ServiceAccount account) {
		// A null account only logs an error, and settings are left exactly as they were.
		if(account == null) {
			Log.e(WebBrowserActivity.LOGTAG,"create illigalAgument");
			return;
		}

		List<PropertyItem> list = account.getList();
		
		settings.setHostUrl(ServiceAccountUtil.getTextFromId(list, WEB_HOST));
		settings.setHomeUrl(ServiceAccountUtil.getTextFromId(list, WEB_HOMEURL));
		settings.setUserId(ServiceAccountUtil.getTextFromId(list, WEB_USERID));
		settings.setPassword(ServiceAccountUtil.getTextFromId(list, WEB_PASSWD));
		settings.setConnectType(ServiceAccountUtil.getTextFromId(list, WEB_CONNECTTYPE));
		
		// This runs after all five setters, so the log shows the values just stored.
		log(settings);
	}
}
