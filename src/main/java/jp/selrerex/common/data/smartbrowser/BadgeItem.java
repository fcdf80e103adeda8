package jp.selrerex.common.data.smartbrowser;

import java.io.Serializable;

public class BadgeItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private int type;
	private int unReadCount;

	public BadgeItem() {
	}

	public int getType() {
		return type;
	}

	public int getUnReadCount() {
		return unReadCount;
	}
}
