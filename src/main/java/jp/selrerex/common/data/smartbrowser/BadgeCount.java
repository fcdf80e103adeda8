package jp.selrerex.common.data.smartbrowser;

import java.io.Serializable;
import java.util.List;

public class BadgeCount implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<BadgeItem> badgeModel;

	public BadgeCount() {
	}

	public List<BadgeItem> getBadgeModel() {
		return badgeModel;
	}
}
