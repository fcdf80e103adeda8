/*
 * Keeps the messaging registration id and the app version stored alongside it in the default
 * SharedPreferences, through one process-wide instance. createInstance must be called with a
 * Context before getInstance, which returns null until then. Later createInstance calls return the
 * first instance and ignore their Context.
 */
package jp.selrerex.android.ui.preference;

import android.content.Context;

/**
 * FCMプリファレンス
 */
public final class FcmPrefs extends BasePrefs {

	private static FcmPrefs instance;


	private static final String AppSharedPref_UcServiceEnableFlg = "AppSharedPref_UcServiceEnableFlg";

	private static final String AppSharedPref_FcmRegId = "AppSharedPref_FcmRegId";
	private static final String AppSharedPref_FcmAppVersion = "AppSharedPref_FcmAppVersion";

    /**
     * The Context passed on the first call decides which preferences every later caller uses.
     */
    public static FcmPrefs createInstance(Context context) {
		if (instance == null) {
			instance = new FcmPrefs(context);
		}
		return instance;
	}

	public static FcmPrefs getInstance() {
		return instance;
	}

	private FcmPrefs(Context context) {
		super(context);
	}

	/**
	 * アプリケーションバージョンを取得する
	 * @return アプリケーションバージョン
	 */
	public final String getAppVersion() {
		// Returns null until setAppVersion has stored a value.
		return getStringValue(AppSharedPref_FcmAppVersion, null);
	}

	/**
	 * 登録IDを取得する
	 * @return 登録ID
	 */
	public final String getRegistorationID() {
		// Returns null when no id has been stored yet.
		return getStringValue(AppSharedPref_FcmRegId, null);
	}

	/**
	 * アプリケーションバージョンを設定する
	 * @param value アプリケーションバージョン
	 */
	public final void setAppVersion(String value) {
		setStringValue(AppSharedPref_FcmAppVersion, value);
	}

	/**
	 * 登録IDを設定する
	 * @param value 登録ID
	 */
	public final void setRegistorationID(String value) {
		setStringValue(AppSharedPref_FcmRegId, value);
	}

}
