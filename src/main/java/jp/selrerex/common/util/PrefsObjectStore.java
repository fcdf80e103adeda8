/*
 * Stores objects in SharedPreferences as Java-serialized bytes encoded into a Base64 string, and
 * reads them back the same way. saveObj serializes with toSaveString and writes through saveStr,
 * while readObj with a key loads the string and decodes it with the string overload. Each write
 * and remove commits synchronously. Failures are logged rather than thrown, except from the public
 * string-decoding readObj.
 */
package jp.selrerex.common.util;

import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class PrefsObjectStore {

	private static final String TAG = "SharedPre";

	private static void closeQuietly(InputStream is) {
		if (is != null) {
			try {
				is.close();
			} catch (IOException e) {
				Log.e(TAG, "closeQuietly", e);
			}
		}
	}

	private static void closeQuietly(OutputStream is) {
		if (is != null) {
			try {
				is.close();
			} catch (IOException e) {
				Log.e(TAG, "closeQuietly", e);
			}
		}
	}

	@SuppressWarnings("unchecked")
	public static <T> T readObj(SharedPreferences sp, String key) {
		try {
			// "0" is the default for a missing key, so a stored value of exactly "0" also reads as
			// absent. That case and any decoding failure both log a warning and return null.
			String obj = sp.getString(key, "0");
			if (obj != null && !obj.equals("0")) {
				return (T) readObj(obj);
			}
		} catch (Exception e) {
			Log.e(TAG, "readObj", e);
		}
		Log.w(TAG, "Not found readObj key=" + key);
		return null;
	}

	public static <T> T readObj(String val) throws IOException,
			ClassNotFoundException {
		// Uses the same Base64.DEFAULT flag as toSaveString. Both streams are closed in finally,
		// and a stored null object returns null.
		byte[] base64Bytes = Base64.decode(val, Base64.DEFAULT);
		ByteArrayInputStream bis = null;
		ObjectInputStream ois = null;
		Object readObjVal = null;
		try {
			bis = new ByteArrayInputStream(base64Bytes);
			ois = new ObjectInputStream(bis);
			readObjVal = ois.readObject();
			if (readObjVal != null) {
				@SuppressWarnings("unchecked")
				T t = (T) readObjVal;
				return t;
			}
		} finally {
			closeQuietly(bis);
			closeQuietly(ois);
		}
		return null;
	}

	public static void removeObj(SharedPreferences sp, String key) {
		Log.i(TAG, "removeObj key=" + key);
		try {
			SharedPreferences.Editor spEditor = sp.edit();
			spEditor.remove(key);
			// commit writes synchronously, so the key is gone from storage when this returns.
			spEditor.commit();
		} catch (Exception e) {
			Log.e("SharedPreferencesUtil", "removeObj", e);
		}
	}

	public static void saveObj(SharedPreferences sp, String key, Object obj) {
		try {
			// If serialization fails, nothing is written and the previous value under the key
			// stays.
			String val = toSaveString(obj);
			saveStr(sp, key, val);
		} catch (Exception e) {
			Log.e("SharedPreferencesUtil", "saveObj", e);
		}
	}

	public static void saveStr(SharedPreferences sp, String key, String val) {
		Log.i(TAG, "save key=" + key);
		try {
			SharedPreferences.Editor spEditor = sp.edit();
			spEditor.putString(key, val);
			spEditor.commit();
		} catch (Exception e) {
			Log.e("SharedPreferencesUtil", "save", e);
		}
	}

	/**
	 * オブジェクトをシリアライズしてBase64文字列にする
	 */
	private static String toSaveString(Object obj) throws IOException {
		ByteArrayOutputStream bos = null;
		ObjectOutputStream oos = null;
		try {
			bos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(bos);
			oos.writeObject(obj);
			// Bytes are taken after writeObject has returned, while the streams are still open.
			byte[] bytes = bos.toByteArray();
			return Base64.encodeToString(bytes, Base64.DEFAULT);
		} finally {
			closeQuietly(bos);
			closeQuietly(oos);
		}
	}
}
