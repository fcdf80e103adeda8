package jp.selrerex.common.data.access;

/**
 * ログインユーザーの設定値(ログイン系APIのレスポンス)
 */
public class UiDefaults extends jp.selrerex.common.data.a.UiDefaults {
	private static final long serialVersionUID = 1L;

	public UiDefaults() {
	}
}
