/*
 * Picks the UrlScheme behaviour for a URI string by looking at its prefix.
 */
package jp.selrerex.common.urlscheme;

import android.net.Uri;

public class UrlSchemeFactory {

	public static UrlScheme getURLSchemeBehavior(Uri scheme) {
		return getURLSchemeBehavior(scheme == null ? null : scheme.toString());
	}

	/**
	 * Prefixes are checked case-sensitively, extplusc first and then st465call. For example
	 * "st465call:123" gives St465UrlScheme, "tel:123" gives the default handler, and null gives a
	 * default handler over Uri.EMPTY.
	 */
	public static UrlScheme getURLSchemeBehavior(String scheme) {
		if (scheme == null) {
			return new DefaultUrlScheme(Uri.EMPTY);
		} else if (scheme.startsWith(ExtPlusUrlScheme.URLSCHEME)) {
			return new ExtPlusUrlScheme(Uri.parse(scheme));
		} else if (scheme.startsWith(St465UrlScheme.URLSCHEME)) {
			return new St465UrlScheme(Uri.parse(scheme));
		} else {
			return new DefaultUrlScheme(Uri.parse(scheme));
		}
	}
}
