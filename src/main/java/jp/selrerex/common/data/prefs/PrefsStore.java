/*
 * Reads the local-file user ID, auth key and offline service list, and saves the ID and the list;
 * the auth key has no save method of its own.
 */
package jp.selrerex.common.data.prefs;

import java.util.List;

import jp.selrerex.common.data.storage.OfflineService;

/**
 * ローカルファイル機能が使う設定値の保存先
 */
public interface PrefsStore {

	public String getUserIdForLocalFile();

	public String getAuthKey();

	public List<OfflineService> getOfflineService();

	public void saveUserIdForLocalFile(String userId);

	public void saveOfflineService(List<OfflineService> services);
}
