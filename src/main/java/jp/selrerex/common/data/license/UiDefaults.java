package jp.selrerex.common.data.license;

/**
 * ログインユーザーの設定値(ログイン系APIのレスポンス)
 */
public class UiDefaults extends jp.selrerex.common.data.login.UiDefaults {
	private static final long serialVersionUID = 1L;

	public UiDefaults() {
	}
}
