package jp.selrerex.common.data.badgeext;

import jp.selrerex.common.data.badge.BadgeCountService;

/**
 * ホームUI(HomeUI.do)のAPI(拡張)
 */
public interface BadgeCountServiceExt extends BadgeCountService {
}
