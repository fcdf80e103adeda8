package jp.selrerex.common.data.config;

/**
 * ログインユーザーの設定値(ログイン系APIのレスポンス)
 */
public class UiDefaults extends jp.selrerex.common.data.base.UiDefaults {
	private static final long serialVersionUID = 1L;

	public UiDefaults() {
	}
}
