/*
 * Serializable pair made of a badge type and an unread count. Both values are fixed at
 * construction because there are no setters.
 */
package jp.selrerex.common.data.smartbrowser;

import java.io.Serializable;

/**
 * バッジ件数の1件(種別と未読件数)
 */
public class BadgeItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private BadgeType type;
	private int unReadCount;

	/**
	 * Leaves the type null and the count 0.
	 */
	public BadgeItem() {
	}

	public BadgeItem(BadgeType type, int unReadCount) {
		this.type = type;
		this.unReadCount = unReadCount;
	}

	public BadgeType getType() {
		return type;
	}

	public int getUnReadCount() {
		return unReadCount;
	}
}
