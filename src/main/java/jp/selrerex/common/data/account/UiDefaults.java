package jp.selrerex.common.data.account;

/**
 * ログインユーザーの設定値(ログイン系APIのレスポンス)
 */
public class UiDefaults extends jp.selrerex.common.data.auth.UiDefaults {
	private static final long serialVersionUID = 1L;

	public UiDefaults() {
	}
}
