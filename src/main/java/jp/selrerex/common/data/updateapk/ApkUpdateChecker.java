/*
 * Offers one static check for a newer APK, handing the work to ApkUpdateHelper.needUpdate with the
 * given top activity.
 */
package jp.selrerex.common.data.updateapk;

import jp.selrerex.android.ui.BaseTopActivity;

/**
 * アプリ更新の有無を確認するクラス
 */
public class ApkUpdateChecker {

	/**
	 * Private so the class is used only through its static method.
	 */
	private ApkUpdateChecker() {
	}

	/**
	 * 取得済みのAPK情報に、インストール済みより新しい版があるかを判定します
	 *
	 * @param activity トップ画面
	 * @return 更新がある場合true
	 */
	public static boolean needUpdate(BaseTopActivity activity) {
		return ApkUpdateHelper.needUpdate(activity);
	}
}
