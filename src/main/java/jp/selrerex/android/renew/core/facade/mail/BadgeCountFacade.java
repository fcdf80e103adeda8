/*
 * Passes a session id and provider number straight to the injected badge count service and returns
 * its Observable of the badge count; no request object is built and no other work is done here.
 */
package jp.selrerex.android.renew.core.facade.mail;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.data.remote.mail.BadgeCountService;
import jp.selrerex.common.data.badge.BadgeCount;

public class BadgeCountFacade {

    BadgeCountService badgeCountRepository;

    @Inject
    public BadgeCountFacade(BadgeCountService badgeCountRepository) {
        this.badgeCountRepository = badgeCountRepository;
    }

    public Observable<BadgeCount> getBadgeCount(String sessionId, int providerNo) {
        return badgeCountRepository.getBadgeCount(sessionId, providerNo);
    }
}
