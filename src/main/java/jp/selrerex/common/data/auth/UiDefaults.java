package jp.selrerex.common.data.auth;

/**
 * ログインユーザーの設定値(ログイン系APIのレスポンス)
 */
public class UiDefaults extends jp.selrerex.common.data.license.UiDefaults {
	private static final long serialVersionUID = 1L;

	public UiDefaults() {
	}
}
