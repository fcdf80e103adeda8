/*
 * Turns a custom URI string into intent parameters for the target screen.
 */
package jp.selrerex.common.uri;

import jp.selrerex.android.params.IntentParams;

/**
 * 独自URIからインテントパラメータを作成するためのファンクタ。
 */
public interface UriConverter {
	IntentParams apply(String uriString);
}
