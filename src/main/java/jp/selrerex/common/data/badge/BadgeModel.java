package jp.selrerex.common.data.badge;

import java.io.Serializable;

/**
 * バッジの件数データ
 */
public class BadgeModel implements Serializable {
	private static final long serialVersionUID = 1L;

	private int unReadCount;

	public BadgeModel() {
	}

	public BadgeModel(int unReadCount) {
		this.unReadCount = unReadCount;
	}

	public int getUnReadCount() {
		return unReadCount;
	}

	public void setUnReadCount(int unReadCount) {
		this.unReadCount = unReadCount;
	}
}
