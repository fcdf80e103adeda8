/*
 * Lists the actions the administrator terminal screen can run, from fetching terminal info to
 * registering the terminal or changing its usage type, each paired with a fixed string name that
 * getValueFromString maps back to the constant.
 */
package jp.selrerex.android.ui.admin;

/**
 * 管理者端末実行アクションの列挙型です。
 */
enum ExecuteAction {

	/** 利用端末情報取得 */
	GET_TERMINAL_INFO("getTerminalInfo"),

	/** 未登録を選択した際の処理。 */
	REGISTER_TERMINAL("registerTerminal"),

	/** 専用端末として登録する。 */
	REGISTER_TERMINAL_AS_PROPRIETARY("registerTerminalAsProprietary"),

	/** 共有端末として手動承認で登録する。 */
	REGISTER_TERMINAL_AS_SHARED_MANUAL("registerTerminalAsSharedManual"),

	/** 共有端末として自動承認で登録する。 */
	REGISTER_TERMINAL_AS_SHARED_AUTO("registerTerminalAsSharedAuto"),

	/** 専用端末へ変更。 */
	UPDATE_TERMINAL_USAGE_TYPE_TO_PROPRIETARY("updateTerminalUsageTypeToProprietary"),

	/** 共有端末(手動)へ変更。 */
	UPDATE_TERMINAL_USAGE_TYPE_TO_SHARED_MANUAL("updateTerminalUsageTypeToSharedManual"),

	/** 共有端末(自動)へ変更。 */
	UPDATE_TERMINAL_USAGE_TYPE_TO_SHARED_AUTO("updateTerminalUsageTypeToSharedAuto");
	

	/** 文字列で保持されているアクションの名称。 */
	private String value;

	ExecuteAction(String value) {
		this.value = value;
	}

	/**
	 * 引数の文字列に対応するアクションを返します。該当しない場合は GET_TERMINAL_INFO を返します。
	 * 
	 * @param value
	 *            管理者端末実行アクション（文字列）
	 * @return 管理者端末実行アクション（ExecuteAction）
	 */
	public static ExecuteAction getValueFromString(String value) {
		// Matching is exact and case-sensitive over all constants; null or an unmatched string,
		// e.g. "RegisterTerminal", falls back to GET_TERMINAL_INFO, while "registerTerminal" gives
		// REGISTER_TERMINAL.
		if (value != null) {
			for (ExecuteAction d : values()) {
				if (value.equals(d.getValue())) {
					return d;
				}
			}
		}
		return GET_TERMINAL_INFO;
	}

	/**
	 * 管理者端末実行アクション（文字列）を戻します。
	 * 
	 * @return 管理者端末実行アクション（文字列）
	 */
	public String getValue() {
		return value;
	}
}
