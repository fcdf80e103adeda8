package jp.selrerex.common.data.login;

/**
 * ログインユーザーの設定値(ログイン系APIのレスポンス)
 */
public class UiDefaults extends jp.selrerex.common.data.settings.UiDefaults {
	private static final long serialVersionUID = 1L;

	public UiDefaults() {
	}
}
