/*
 * Fixed set of task repeat kinds. Each constant keeps a lower-case string that getType returns.
 */
package jp.selrerex.common.data.task;

/**
 * タスクの繰り返し種別
 */
public enum RepeatType {
	NONE("none"),
	DAILY("daily"),
	/**
	 * Returns "weekly" from getType, even though the constant's own name differs.
	 */
	WEEKSLY("weekly"),
	MONTHLY("monthly"),
	YEARLY("yearly");

	/** 種別の文字列 */
	private final String mType;

	private RepeatType(String type) {
		mType = type;
	}

	/**
	 * 種別の文字列を取得します
	 *
	 * @return 種別の文字列
	 */
	public String getType() {
		return mType;
	}
}
