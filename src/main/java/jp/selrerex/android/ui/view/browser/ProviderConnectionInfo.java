/*
 * Holds one provider's connection setup. The provider number, ConnectionSettings and HttpsOptions
 * are fixed at construction. The home URL, web-link home URL and proxy id stay mutable, and
 * homeUrl and proxyId start as null.
 */
package jp.selrerex.android.ui.view.browser;

import jp.co.allatro.android.https.HttpsOptions;
import jp.selrerex.android.data.file.ConnectionSettings;

/**
 * WebView に接続する際の設定情報.
 *
 */
class ProviderConnectionInfo {

	/**
	 * プロバイダー情報の番号
	 */
	final int providerNo;
	/**
	 * 接続先情報.
	 */
	final ConnectionSettings connectInfo;
	/**
	 * ホームの接続先.
	 */
	String homeUrl;
	/**
	 * Webリンクの接続先.
	 */
	String weblinkHomeUrl;
	/**
	 * 現在のproxyId
	 */
	Integer proxyId;
	/**
	 * HTTPS の設定.
	 */
	final HttpsOptions httpsSettings;

	ProviderConnectionInfo(int providerNo, ConnectionSettings connectInfo,
			String weblinkHomeUrl, HttpsOptions httpsSettings) {
		this.providerNo = providerNo;
		this.connectInfo = connectInfo;
		this.httpsSettings = httpsSettings;
		this.weblinkHomeUrl = weblinkHomeUrl;
	}
}
