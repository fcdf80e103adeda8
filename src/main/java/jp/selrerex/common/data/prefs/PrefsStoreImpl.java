/*
 * Backs PrefsStore with the application's SharedPreferences, fetched afresh on each call. The
 * offline service list is stored as one JSON string converted with Gson. Saving the user ID also
 * records the application's current auth key under its own key. Every write uses commit, so the
 * write finishes before the method returns.
 */
package jp.selrerex.common.data.prefs;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.storage.OfflineService;

/**
 * アプリケーションのSharedPreferencesに保存するPrefsStore
 */
public class PrefsStoreImpl implements PrefsStore {

	/** ローカルファイル用ユーザIDのキー */
	private static final String KEY_USER_ID_FOR_LOCAL_FILE = "AppSharedPref_LocalFileUserId";

	/** ローカルファイル用認証キーのキー */
	private static final String KEY_AUTH_KEY_FOR_LOCAL_FILE = "AppSharedPref_LocalFileAuthKey";

	/** オフラインサービス一覧(JSON)のキー */
	private static final String KEY_OFFLINE_SERVICE = "AppSharedPref_LocalFileOfflineService";

	private SharedPreferences getPrefs() {
		return SelrerexApplication.getInstance().getAppPreferences();
	}

	@Override
	public String getUserIdForLocalFile() {
		return getPrefs().getString(KEY_USER_ID_FOR_LOCAL_FILE, null);
	}

	/** The auth key of the user whose local files are kept, saved with the user ID; null before the first save. */
	@Override
	public String getAuthKey() {
		return getPrefs().getString(KEY_AUTH_KEY_FOR_LOCAL_FILE, null);
	}

	@Override
	public List<OfflineService> getOfflineService() {
		String json = getPrefs().getString(KEY_OFFLINE_SERVICE, null);
		// When nothing has been saved yet, this returns an empty list rather than null.
		if (json == null) {
			return new ArrayList<OfflineService>();
		}
		List<OfflineService> services = new Gson().fromJson(json,
				new TypeToken<List<OfflineService>>() {
				}.getType());
		// Gson returns null when the stored text is the JSON literal null, as after saving a null
		// list, so that case also yields an empty list.
		return (services != null) ? services : new ArrayList<OfflineService>();
	}

	@Override
	public void saveUserIdForLocalFile(String userId) {
		getPrefs().edit().putString(KEY_USER_ID_FOR_LOCAL_FILE, userId)
				.putString(KEY_AUTH_KEY_FOR_LOCAL_FILE, SelrerexApplication.getInstance().getAuthKey()).commit();
	}

	@Override
	public void saveOfflineService(List<OfflineService> services) {
		getPrefs().edit().putString(KEY_OFFLINE_SERVICE, new Gson().toJson(services)).commit();
	}
}
