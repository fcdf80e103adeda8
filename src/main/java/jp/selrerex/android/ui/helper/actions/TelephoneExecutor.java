/*
 * Places a call to a number straight away, building a plain tel URL through LauncherUriUtil
 * instead of reading service settings.
 */
package jp.selrerex.android.ui.helper.actions;

import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.common.util.PhoneCallUtil;

/**
 * 電話番号へ直接発信する(アクションシートを出さない場合)
 */
public class TelephoneExecutor {

	private TelephoneExecutor() {
	}

	public static void executeTelephone(TimerBaseActivity activity, String telNumber) {
		UrlInfo urlInfo = LauncherUriUtil.createTelUri(telNumber);
		PhoneCallUtil.phoneCall(urlInfo, activity);
	}
}
