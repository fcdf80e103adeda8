/*
 * Helpers for the push WebSocket. createConnectInfo builds a ConnectInfo from the first service
 * account that has a push server URL and auth key, using a device token that getToken creates once
 * and keeps in app preferences. convertBundle and the two toBundle methods turn an incoming JSON
 * message into a Bundle. ignoreSSLContext and isNetworkAvailable serve PushWsConnector's
 * connection attempts.
 */
package jp.selrerex.android.ui.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import javax.net.ssl.SSLContext;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.util.PrefsObjectStore;
import jp.selrerex.common.util.StringUtils;

public class PushWsUtil {
	public static Bundle convertBundle(String message) {
		Bundle bundle = new Bundle();
		try {
			JSONObject json = new JSONObject(message);
			// A message wrapped under a GCM key holds the real JSON as a string. For example,
			// {"GCM":"{\"data\":{\"k\":1}}"} gives a Bundle with k = "1". Any JSON error,
			// including a missing data object, returns an empty Bundle.
			if (json.has("GCM")) {
				json = new JSONObject(json.getString("GCM"));
			}
			bundle = toBundle(json.getJSONObject("data"));
		} catch (JSONException e) {
			// 何もしない
		}
		return bundle;
	}

	private static String convertWebUrl(String url, String token) {
		Uri uri = Uri.parse(url);
		String scheme = "https".equals(uri.getScheme()) ? "wss" : "ws";
		return uri.buildUpon().scheme(scheme).appendPath("ws").appendQueryParameter("token", token).build().toString();
	}

	public static ConnectInfo createConnectInfo(Context context) {
		SelrerexApplication application = (SelrerexApplication) context.getApplicationContext();
		List<ServiceAccount> serviceList = application.getWebSocketServiceAccunt();
		if (serviceList != null) {
			for (ServiceAccount sa : serviceList) {
				String serverUrl = getText("push_server_url", sa.getList());
				String authKey = getText("push_auth_key", sa.getList());
				String token = PushWsUtil.getToken(application);
				if (!StringUtils.isEmpty(serverUrl) && !StringUtils.isEmpty(authKey) && !StringUtils.isEmpty(token)) {
					ConnectInfo connectInfo = new ConnectInfo();
					connectInfo.url = convertWebUrl(serverUrl, token);
					// The user id sent is the fixed string push_auth_key, with the account's auth
					// key as the password.
					connectInfo.id = PushWsUtil.KEY_AUTHKEY;
					connectInfo.password = authKey;
					return connectInfo;
				}
			}
		}
		return null;
	}

	private static String getText(String key, List<PropertyItem> items) {
		// Returns the text of the first item whose key matches, or null when none does.
		for (PropertyItem item : items) {
			if (key.equals(item.getKey())) {
				return item.getText();
			}
		}
		return null;
	}

	private static final String KEY_AUTHKEY = "push_auth_key";
	private static final String DEVICETOKEN = "websocket_deviceToken";

	public static String getToken(SelrerexApplication application) {
		SharedPreferences prefs = application.getAppPreferences();
		String token = prefs.getString(DEVICETOKEN, null);
		if (StringUtils.isEmpty(token)) {
			// A missing or empty stored token is replaced by websocket: plus a random UUID and
			// saved, so later calls return the same value.
			token = "websocket:" + UUID.randomUUID().toString();
			PrefsObjectStore.saveStr(prefs, DEVICETOKEN, token);
		}
		return token;
	}

	/**
	 * プラットフォーム標準の方法でサーバー証明書を検証する SSLContext を返す。
	 */
	public static SSLContext ignoreSSLContext() throws NoSuchAlgorithmException {
		SSLContext sslContext = SSLContext.getInstance("TLS");
		try {
			// Null key managers, trust managers and random source make init use the platform
			// defaults. A KeyManagementException is rethrown unchecked.
			sslContext.init(null, null, null);
		} catch (KeyManagementException e) {
			throw new RuntimeException("Failed to initialize an SSLContext.", e);
		}
		return sslContext;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager)
				context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		// False when there is no active network or the active network is not connected.
		return info != null && info.isConnected();
	}

	// -------------------------------------------------------- JSON <=> Bundle

	/**
	 * JSONObject を Bundle に変換する
	 *
	 * @param json 変換を行うJSONObject
	 * @return 変換した Bundle
	 */
	public static Bundle toBundle(JSONObject json) {
		Bundle bundle = new Bundle();
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			String value = null;
			// A JSON null is stored as a null string under its key. Nested objects become nested
			// Bundles and arrays become Bundle lists. Any other value is stored as its string
			// form, for example true as "true".
			if (!json.isNull(key)) {
				Object o = json.opt(key);
				if (o instanceof JSONObject) {
					bundle.putBundle(key, toBundle((JSONObject) o));
					continue;
				} else if (o instanceof JSONArray) {
					bundle.putParcelableArrayList(key, toBundle((JSONArray) o));
					continue;
				} else {
					value = String.valueOf(o);
				}
			}
			bundle.putString(key, value);
		}
		return bundle;
	}

	/**
	 * JSONArray を ArrayList<Bundle> に変換する
	 *
	 * @param array 変換を行うJSONArray
	 * @return 変換した ArrayList<Bundle>
	 */
	private static ArrayList<Bundle> toBundle(JSONArray array) {
		ArrayList<Bundle> bundleList = new ArrayList<Bundle>();
		for (int i = 0, n = array.length(); i < n; i++) {
			// Each object element is converted to its own Bundle; other elements are skipped.
			JSONObject o = array.optJSONObject(i);
			if (o != null) {
				bundleList.add(toBundle(o));
			}
		}
		return bundleList;
	}
}
