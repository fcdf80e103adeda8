/*
 * Holds a URL and phone number pair. getUri derives the launch URL from the base URL and leaves
 * the stored value unchanged.
 */
package jp.selrerex.android.ui.helper.actions;

import android.net.Uri;

/**
 * 発信に使うURLと電話番号の組.
 * 元のURL(base)にはアプリ向けのパラメータ(a_ia、a_scheme等の「a_」で始まるもの)が含まれることがあり、
 * {@link #getUri()}はそれらを除いた起動用のURLを返す.
 */
public class UrlInfo {

	/** 元のURL */
	private final Uri baseUri;

	/** 電話番号 */
	private final String telno;

	public UrlInfo(Uri baseUri, String telno) {
		this.baseUri = baseUri;
		this.telno = telno;
	}

	public Uri getBaseUri() {
		return baseUri;
	}

	public String getTelno() {
		return telno;
	}

	/**
	 * 起動用のURL(「a_」で始まるクエリパラメータを除いたもの)
	 */
	public Uri getUri() {
		// Null, opaque, or query-less URIs are returned unchanged.
		if (baseUri == null || !baseUri.isHierarchical() || baseUri.getQuery() == null) {
			return baseUri;
		}
		Uri.Builder builder = baseUri.buildUpon().clearQuery();
		for (String name : baseUri.getQueryParameterNames()) {
			if (name.startsWith("a_")) {
				continue;
			}
			for (String value : baseUri.getQueryParameters(name)) {
				builder.appendQueryParameter(name, value);
			}
		}
		return builder.build();
	}

	@Override
	public String toString() {
		return "UrlInfo{" +
				"baseUri=" + baseUri +
				", telno='" + telno + '\'' +
				'}';
	}
}
