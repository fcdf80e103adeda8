package jp.selrerex.common.data.home;

/**
 * ホームUI(HomeUI.do)のAPI
 */
public interface BadgeCountService extends jp.selrerex.common.data.badge.BadgeCountService {
}
