/*
 * Holds one connection's settings (connection type, home URL, host URL, user ID, password, target
 * provider number) and judges whether they can be used. Setting the host URL also parses it into
 * proxy info, which both the new-method check and the proxy home URL read, so setHostUrl must run
 * before getHomeUrlForNewProxy. Connection type "2" selects the new method, while "1" or null
 * selects reverse proxy.
 */
package jp.selrerex.android.data.file;

import java.io.Serializable;

import jp.selrerex.android.ui.util.ProxySettingParser;

/**
 * 接続設定
 * 
 * 
 */
public class ConnectionSettings implements Serializable {

	private static final long serialVersionUID = 1L;

	/** リバースプロキシの設定値 */
	private static final String CONNECT_TYPE_REVERSE_PROXY = "1";

	/** プロキシホーム(新方式)の設定値 */
	private static final String CONNECT_TYPE_PROXYHOME = "2";

	/** 接続方式 */
	private String connectType;

	/** ホームURLの文字列 */
	private String homeUrl;

	/** 接続先ホストの文字列 */
	private String hostUrl;

	/** 利用者ID */
	private String userId;

	/** 利用者パスワード */
	private String password;

	/** プロキシ設定情報 */
	private ProxySettingParser proxySettingInfo;

	/*
	 * ************************************************************
	 * 
	 * 公開メソッド
	 * 
	 * ************************************************************
	 */

	/**
	 * 接続方式の値を取得
	 * 
	 * @return 接続方式
	 */
	public String getConnectType() {
		return connectType;
	}
	
	/**
	 * プロキシホームのURLを取得
	 * @return プロキシホームURL
	 */
	public String getHomeUrlForNewProxy() {
		return getBaseUrlForNewProxy() + "proxyhome";
	}

	public String getHomeUtl() {
		return homeUrl;
	}

	public String getHostUrl() {
		return hostUrl;
	}

	public String getPassword() {
		return password;
	}

	public ProxySettingParser getProxySettingInfo() {
		return proxySettingInfo;
	}

	public String getUserId() {
		return userId;
	}

	/*
	 * ************************************************************
	 * 
	 * パブリックアクセサ
	 * 
	 * ************************************************************
	 */
	
	public boolean isValidSetting() {
		return isValidHomeUrl() && isValidhostUrl();
	}

	/**
	 * 接続方式を設定する
	 * 
	 * "1"の場合、リバースプロキシ
	 * "2"の場合、新方式
	 * 
	 * @param connectType
	 */
	public void setConnectType(String connectType) {
		this.connectType = connectType;
	}

	public void setHomeUrl(String homeUrl) {
		this.homeUrl = homeUrl;
	}

	/**
	 * 接続先のURL設定 プロキシ設定を行う
	 * 
	 * @param hostUrl
	 */
	public void setHostUrl(String hostUrl) {
		this.hostUrl = hostUrl;
		// A fresh parser is built on each call, so proxySettingInfo follows the most recently set
		// hostUrl and never keeps values from an earlier one.
		ProxySettingParser proxySettingParser = new ProxySettingParser(8080);
		proxySettingParser.parse(this.hostUrl);
		proxySettingInfo = proxySettingParser;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/*
	 * ************************************************************
	 * 
	 * 非公開メソッド
	 * 
	 * ************************************************************
	 */

	/**
	 * プロキシホーム(新方式)関連のURLの共通ベースを取得
	 * @return プロキシホーム(新方式)関連URLの共通ベース
	 */
	private String getBaseUrlForNewProxy() {
		return "https://" + proxySettingInfo.getHomeHost() + "/";
	}

	/**
	 * ホームURLの設定値が有効か
	 * 
	 * @return true:有効の場合
	 */
	private boolean isValidHomeUrl() {
		if (useNewProxyImpl()) {
			return isValidUrl(homeUrl);
		} else {
			return true;
		}
	}

	/**
	 * httpから始まっているか
	 * 
	 * @param url 有効チェックするURL
	 * @return true:有効の場合
	 */
	private boolean isValidUrl(String url) {
		return !(url == null || !(url.startsWith("http://")
				|| url.startsWith("https://")));
	}

	/**
	 * 接続先ホストの設定値が有効か
	 * 
	 * @return true:有効の場合
	 */
	private boolean isValidhostUrl() {
		if (useNewProxyImpl()) {
			return proxySettingInfo != null && proxySettingInfo.isValidProxyInfo();
		} else {
			return isValidUrl(hostUrl);
		}
	}

	/**
	 * 新方式を使うか
	 * 
	 * @return true:新方式を使う場合
	 */
	public boolean useNewProxyImpl() {
		return CONNECT_TYPE_PROXYHOME.equals(connectType);
	}

	/**
	 * リバースプロキシを利用する設定になっているか
	 * @return true：使う場合
	 */
	public boolean useReverseProxy() {
		// An unset type counts as reverse proxy, so a new instance returns true here and false
		// from useNewProxyImpl.
		return (CONNECT_TYPE_REVERSE_PROXY.equals(connectType) || connectType == null);	// nullでもリバプロとみなします。
	}

	/** ログイン対象のProviderNo */
	private int mTargetProviderNo;

	/**
	 * Returns 0 until setmTargetProviderNo is called.
	 */
	public int getmTargetProviderNo() {
		return mTargetProviderNo;
	}

	public void setmTargetProviderNo(int mTargetProviderNo) {
		this.mTargetProviderNo = mTargetProviderNo;
	}
}
