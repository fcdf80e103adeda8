/*
 * Passes local-file cleanup to the controller of the LocalFileServiceManager provider registered
 * under 9000: one method asks it to auto-delete an entry by type and key, and the other deletes
 * everything.
 */
package jp.selrerex.android.ui.util;

import jp.selrerex.android.app.localfile.service.LocalFileServiceManager;

/**
 * LocalFile関連Utilクラス
 */
public class LocalFileUtil {

	/**
	 * LocalFileからファイルを取り除く
	 * @param type 種別
	 * @param key 対象のキー
	 */
	public static void checkAutoDelete(String type, String key) {
		LocalFileServiceManager.getInstance().
		getLocalFileServiceProvider(9000).getLocalFileController().checkAutoDelete(type, key);
	}

	/**
	 * LocalFileから全ファイルを取り除く
	 */
	public static void clearLocalFileData() {
		LocalFileServiceManager.getInstance().
		getLocalFileServiceProvider(9000).getLocalFileController().deleteAll();
	}
}
