/*
 * Contract that supplies a BadgeCount as an Observable for a login and flag.
 */
package jp.selrerex.android.renew.core.data.remote.mail;

import io.reactivex.Observable;

import jp.selrerex.common.data.badge.BadgeCount;

public interface BadgeCountService {

  Observable<BadgeCount> getBadgeCount(String login,int modFlg);
}
