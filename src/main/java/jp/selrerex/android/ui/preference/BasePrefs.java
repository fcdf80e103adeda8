/*
 * Wraps one SharedPreferences file, either a named file opened with a given mode or the app's
 * default preferences, with typed getters and setters. Getters without a default return false, 0,
 * 0L or null for a missing key. Each setter opens its own editor and writes with commit, which
 * stores the value before returning.
 */
package jp.selrerex.android.ui.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Map;
import java.util.Set;

import jp.selrerex.android.ui.util.PerfTimer;

/**
 * アプリケーション設定 プリファレンス
 */
public class BasePrefs {
	/**
	 * Chosen once in the constructor and shared by every read and write of the instance.
	 */
	protected final SharedPreferences sharedPreferences;

	protected BasePrefs(Context context, String name, int mode) {
		sharedPreferences = context.getSharedPreferences(name, mode);
	}

	protected BasePrefs(Context context) {
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public boolean getBoolValue(String key) {
		return sharedPreferences.getBoolean(key, false);
	}

	public boolean getBoolValue(String key, boolean defValue) {
		return sharedPreferences.getBoolean(key, defValue);
	}

	/**
	 * A fresh editor on each call; callers batching several changes must call commit or apply on
	 * it themselves.
	 */
	public SharedPreferences.Editor getEditor() {
		return sharedPreferences.edit();
	}

	public int getIntValue(String key) {
		return sharedPreferences.getInt(key, 0);
	}

	public int getIntValue(String key, int defValue) {
		return sharedPreferences.getInt(key,defValue);
	}

	public long getLongValue(String key) {
		return sharedPreferences.getLong(key, 0L);
	}

	public long getLongValue(String key, long defValue) {
		return sharedPreferences.getLong(key,defValue);
	}

	public String getStringValue(String key) {
		return sharedPreferences.getString(key, null);
	}

	public String getStringValue(String key, String defValue) {
		return sharedPreferences.getString(key, defValue);
	}

	public void printAll() {
		// Passes every stored key and value to PerfTimer.debug with the "[%s]:[%s]" pattern.
		Map<String, ?> prefs = sharedPreferences.getAll();
		Set<String> keys = prefs.keySet();
		for (String key: keys) {
			PerfTimer.debug("[%s]:[%s]", key, prefs.get(key));
		}
	}

	public void setBoolValue(String key, boolean value) {
		SharedPreferences.Editor editor = getEditor();
		editor.putBoolean(key, value);
		// commit writes synchronously; its boolean result is not passed back to the caller, and
		// the same holds for the other setters.
		editor.commit();
	}

	public void setIntValue(String key, int value) {
		SharedPreferences.Editor editor = getEditor();
		editor.putInt(key, value);
		editor.commit();
	}

	public void setLongValue(String key, long value) {
		SharedPreferences.Editor editor = getEditor();
		editor.putLong(key, value);
		editor.commit();
	}

	public void setStringValue(String key, String value) {
		SharedPreferences.Editor editor = getEditor();
		editor.putString(key, value);
		editor.commit();
	}


}
