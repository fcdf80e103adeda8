/*
 * Maps each security check type to a string resource id and builds alert text from it with a
 * Context. For the blacklist and whitelist checks, the application's error app list is filled into
 * that text.
 */
package jp.selrerex.android.ui.util;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.util.StringUtils;

/**
 * セキュリティアラート <br>
 * アラートの文言をmap型で管理する
 */
public class SecurityAlerts {

	private static final String TAG = "an";

	/**
	 * アラート文言、key:セキュリティ検出項目、 value:セキュリティ検出時のアラート文言
	 */
	static HashMap<SecurityCheckType, Integer> mSecurityViolations = new HashMap<>();

	static  {

		// SAFETY is stored with 0 but never looked up, because getAlertMessage returns early for
		// it.
		mSecurityViolations.put(SecurityCheckType.SAFETY, 0);

		mSecurityViolations.put(SecurityCheckType.USB_DEBUG_MODE, StringRes2.Login_AlertUsbDebug);

		mSecurityViolations.put(SecurityCheckType.ROOTED, StringRes2.Login_AlertRooted);

		mSecurityViolations.put(SecurityCheckType.NOTRUNNIG_WHITE_LIST, StringRes2.Login_AlertRunningWhiteList);

		mSecurityViolations.put(SecurityCheckType.NOEXIST_WHITE_LIST, StringRes2.Login_AlertWhiteList);

		mSecurityViolations.put(SecurityCheckType.EXIST_BLACK_LIST, StringRes2.Login_AlertBlackList);

		mSecurityViolations.put(SecurityCheckType.SCREEN_MIRRORING_DISABLED, StringRes2.screen_mirror_unavailable);
	}

	/**
	 * 引数のタイプに対応する、アラート文言を取得する。<br>
	 * 引数のタイプが存在しない場合は、アラート文言を"(空)"にして返却する。
	 *
	 * @param type
	 *            セキュリティ検出項目
	 * @return アラート文言
	 */
	public static String getAlertMessage(SecurityCheckType type, Context ctx, SelrerexApplication application) {
		// Stays empty for SAFETY and whenever the lookup or formatting throws.
		String message = "";

		try {
			if(type == SecurityCheckType.SAFETY) {
				return message;
			}
			// A type with no entry, such as null, makes get return null, and unboxing it throws;
			// the catch below then leaves the message empty, which is the "(空)" case described
			// above.
			message = ctx.getString((mSecurityViolations.get(type)).intValue());
            if(type == SecurityCheckType.EXIST_BLACK_LIST || type == SecurityCheckType.NOTRUNNIG_WHITE_LIST || type == SecurityCheckType.NOEXIST_WHITE_LIST) {
                List<String> blackErrAppList = application.getErrAppList();
                if(blackErrAppList != null && !blackErrAppList.isEmpty()) {
                    // The app names are joined with newlines and passed as the one format
                    // argument, so the resource text's specifier receives the whole list. An empty
                    // or null list leaves the raw resource text unformatted.
                    message = String.format(message, StringUtils.join(blackErrAppList.toArray(new String[blackErrAppList.size()]), "\n"));
                }
            }
		} catch (Exception e) {
			// Failures are only logged; the caller still receives whatever message was set before
			// the exception.
			Log.e(TAG, e.getLocalizedMessage());
		}
		return message;
	}

}
