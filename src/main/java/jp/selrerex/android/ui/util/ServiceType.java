/*
 * Lists the types of custom-scheme URL, and maps the type word of a URL to one of them.
 */
package jp.selrerex.android.ui.util;

/**
 * アプリ独自スキーマURL({customscheme}://種別...)の種別
 */
public enum ServiceType {
	/** ブラウザ(…://web?url=&amp;providerid=) */
	WEB("web"),
	/** 新規メール(…://newmail?...) */
	NEW_MAIL("newmail"),
	/** 電話発信(…://tel?no=) */
	TEL("tel"),
	/** 統合コミュニケーション(…://uc/history、…://uc/address) */
	UC("uc"),
	/** アプリの起動のみ(…://active) */
	ACTIVE("active");

	/** スキーマURLの種別部分 */
	private final String key;

	private ServiceType(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	/**
	 * 種別部分の文字列から種別を取得する(大文字小文字は区別しない)
	 *
	 * @return 種別 / 該当しない場合はnull
	 */
	public static ServiceType fromKey(String key) {
		if (key == null) {
			return null;
		}
		for (ServiceType type : values()) {
			// The match ignores case, so "NewMail" and "newmail" both give NEW_MAIL. Any word not
			// listed falls through to null.
			if (type.key.equalsIgnoreCase(key)) {
				return type;
			}
		}
		return null;
	}
}
