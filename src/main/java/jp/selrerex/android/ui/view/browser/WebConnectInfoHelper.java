/*
 * Copies a ServiceAccount's property list into a ConnectionSettings object, then logs the result.
 * Host, home URL, user ID, password and connect type are each read from the list by the ids 1 to 5
 * in turn.
 */
package jp.selrerex.android.ui.view.browser;

import android.util.Log;

import java.util.List;

import jp.selrerex.android.data.file.ConnectionSettings;
import jp.selrerex.android.data.file.ServiceAccountUtil;
import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.data.preference.ServiceAccount;

/**
 * ConectionSettings のデータから, 接続先情報を取得するするための helper class.
 *
 *
 */

class WebConnectInfoHelper {
	private static final int WEB_HOST = 1;
	private static final int WEB_HOMEURL = 2;
	private static final int WEB_USERID = 3;
	private static final int WEB_PASSWD = 4;
	private static final int WEB_CONNECTTYPE = 5;

	public static void log(
			final ConnectionSettings mobileUrlData) {
		Log.i("WebViewManager", "1=" + mobileUrlData.getHostUrl());
		Log.i("WebViewManager", "2=" + mobileUrlData.getHomeUtl());
		Log.i("WebViewManager", "3=" + mobileUrlData.getUserId());
		// パスワードはログに出さない
		Log.i("WebViewManager", "4=" + (mobileUrlData.getPassword() != null ? "****" : null));
		Log.i("WebViewManager", "5=" + mobileUrlData.getConnectType());
	}

	public static void setData(
			final ConnectionSettings mobileUrlData,
			final ServiceAccount serviceAccount) {
		// A null account leaves mobileUrlData unchanged and only logs an error.
		if (serviceAccount == null) {
			Log.e("WebViewManager", "create illigalAgument");
			return;
		}
		List<PropertyItem> list = serviceAccount.getList();
		mobileUrlData.setHostUrl(ServiceAccountUtil.getTextFromId(list, WEB_HOST));
		mobileUrlData.setHomeUrl(ServiceAccountUtil.getTextFromId(list, WEB_HOMEURL));
		mobileUrlData.setUserId(ServiceAccountUtil.getTextFromId(list, WEB_USERID));
		mobileUrlData.setPassword(ServiceAccountUtil
				.getTextFromId(list, WEB_PASSWD));
		mobileUrlData.setConnectType(ServiceAccountUtil
				.getTextFromId(list, WEB_CONNECTTYPE));
		log(mobileUrlData);
	}
}
