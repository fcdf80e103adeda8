package jp.selrerex.common.data.home;

/**
 * ホームUI(HomeUI.do)のAPI
 */
public interface HomeUiApi extends jp.selrerex.common.data.badge.BadgeCountService {
}
